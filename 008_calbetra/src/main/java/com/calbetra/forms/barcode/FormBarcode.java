package com.calbetra.forms.barcode;

import com.a.a.a.g;
import com.a.a.d;
import com.calbetra.forms.FormDynamicComponent;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.File;
import java.net.MalformedURLException;

import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 * Component that paints the barcodes of a BarcodeGroupNode in a grid
 * of rows and columns.
 */
public class FormBarcode extends JPanel implements FormDynamicComponent {

	/** Default for the height of barcode bars */
	public static final double DEFAULT_BAR_HEIGHT_CM = 0.08;

	/** Default of narrow bar width */
	public static final double DEFAULT_NARROW_BAR_WIDTH_CM = 0.033;

	// properties and their defaults --------------------------------------------------------------
	/** The horizontal gap between two barcodes */
	protected int horizontalGap = 20;

	/** The vertical gap between two barcodes */
	protected int verticalGap = 20;

	/** The start x coordinate of the barcode component */
	protected int x;

	/** The start y coordinate of the barcode component */
	protected int y;

	/** The width of the barcode component */
	protected int width;

	/** The height of the barcode component */
	protected int height;

	/** The number of barcode rows displayed by the barcode component */
	protected int rows = 2;

	/** The number of barcode columns displayed by the barcode component */
	protected int columns = 2;

	/** The id of the model node this barcode is bound to */
	protected String modelId;

	/** The DynamicElement node */
	protected BarcodeGroupNode barcodeNode;

	/** The scale factor */
	protected double scaleFactor;

	/** The zoom scale factor used during printing */
	protected double zoom;

	/** Current bounding rect */
	protected Rectangle bounds;

	/** The bar height in centimeters */
	protected double barHeightCm = DEFAULT_BAR_HEIGHT_CM;

	/** The narrow bar width in centimeters */
	protected double narrowBarWidthCm = DEFAULT_NARROW_BAR_WIDTH_CM;

	// constructors -------------------------------------------------------------------------------
	/**
	 * Default constructor.
	 */
	public FormBarcode() {
		// A null layout manager means placement comes only from setBounds in scale.
		super(null);
		setBackground(Color.white);
		setOpaque(false);
	}

	// FormBarcode methods ------------------------------------------------------------------------

	/**
	 * Computes the end barcode index: the start index + rows * columns,
	 * capped at the row count.
	 *
	 * @param zoom the zoom factor
	 * @param start the start index
	 * @return <code>int</code>
	 */
	public int computeStopIndex(double zoom, int start, Dimension pageSize) {
		// Example: rows 2, columns 2, start 3 and a row count of 5 give min(5, 7) = 5. zoom and
		// pageSize are not used.
		return Math.min(getRowCount(), start + (rows * columns));
	}

	/**
	 * Computes the end barcode index: the start index + rows * columns,
	 * capped at the row count.
	 *
	 * @param session the print session
	 * @param start the start index
	 * @return <code>int</code>
	 */
	public int computeStopIndex(PrintSession session, int start, Dimension pageSize, boolean finalStopIndex) {
		return Math.min(getRowCount(), start + (rows * columns));
	}
	
	public int getRealStopIndex(int startIndex) {
		return startIndex;
	}
	
	public void connect(ModelContext context) {
		barcodeNode = (BarcodeGroupNode) context.findElement(modelId);
	}

	public void disconnect() {
	}

	public void finishedPrinting() {
	}

	/**
	 * Returns the final index for rendering. This is equivalent to the row count for a FormBarcode.
	 *
	 * @return <code>int</code> the final stop index.
	 */
	public int getFinalStopIndex() {
		return getRowCount();
	}

	/**
	 * Return the minimum height of this object.
	 *
	 * @return <code>int</code> the minimum height
	 */
	public int getMinimumHeight(double zoom, int start) {
		// bounds stays null until getBounds(double) has run, so every height getter here depends
		// on that call first.
		return bounds.height;
	}

	public int getMinimumHeight(PrintSession session, int start) {
		return bounds.height;
	}

	/**
	 * Returns the model id of this instance.
	 * @return <code>String</code> The model id of this instance.
	 */
	public String getModelId() {
		return modelId;
	}

	/**
	 * Computes and stores the bounds for the given zoom factor.
	 *
	 * @param zoom The zoom factor.
	 * @return The bounding rectangle.
	 */
	public Rectangle getBounds(double zoom) {
		this.zoom = zoom;
		bounds = computeBounds(this.zoom);

		return bounds;
	}

	/**
	 * Returns the height of the current bounds.
	 *
	 * @return <code>int</code> the height
	 */
	public int getHeight(double zoom, int dummy1, int dummy2) {
		return bounds.height;
	}

	public int getHeight(PrintSession session, int start, int maxRowHeight) {
		return bounds.height;
	}

	/** Returns the row count
	 *  @return The row count
	 */
	public int getRowCount() {
		// Requires connect to have found a node; otherwise this throws NullPointerException.
		return barcodeNode.getEncoder().aS;
	}
	
	/**
	 * Checks for a connected barcode node.
	 *
	 * @return <code>boolean</code> returns true if this instance is connected to a barcode node.
	 */
	public boolean isConnected() {
		if (barcodeNode != null) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isLazy() {
		return true;
	}

	public boolean isPrinted() {
		return true;
	}

	/**
	 * Prints the first rows * columns barcodes.
	 *
	 * @param graphicsContext the graphics context.
	 */
	public void printScaled(Graphics graphicsContext) {
		print(graphicsContext, 0, rows * columns);
	}

	public void export(PrintSession session) {
		export(session, 0, rows * columns);
	}

	/**
	 * Prints the barcodes from index startRow up to maxRows.
	 * @param graphicsContext
	 * @param startRow
	 * @param maxRows
	 */
	public void print(Graphics graphicsContext, int startRow, int maxRows) {

		// nothing to print when not connected
		if (barcodeNode == null) {
			return;
		}

		// compute cell width and height
		int scaledHorizontalGap = (int) Math.round(horizontalGap * zoom);
		int scaledVerticalGap = (int) Math.round(verticalGap * zoom);
		int cellWidth = (bounds.width - ((columns - 1) * scaledHorizontalGap)) / columns;
		int cellHeight = (bounds.height - ((rows - 1) * scaledVerticalGap)) / rows;

		// Print
		Graphics subBarcode;
		int x = 0;
		// y starts one cell plus one gap above zero, so the first row step brings it to 0.
		int y = (-cellHeight) - scaledVerticalGap;

		d encoder = barcodeNode.getEncoder();
		
		// scale painting resolution to the zoom factor and apply bar sizes
		encoder.p = (int) Math.round(360 * zoom / 2.5);
		encoder.K = narrowBarWidthCm;
		encoder.al = barHeightCm;

		encoder.setSize(cellWidth, cellHeight);
		// Indices fill the grid row by row. Positions at or beyond the encoder's count still move
		// the position but paint nothing.
		for (int i = startRow; i < maxRows; i++) {
			if (i % columns == 0) {
				x = 0;
				y += cellHeight + scaledVerticalGap;
			} else {
				x += cellWidth + scaledHorizontalGap;
			}
			if (i < encoder.aS) {
				subBarcode = graphicsContext.create(x, y, cellWidth, cellHeight);
				// dispose sits in finally so each sub-context is released even when paint throws.
				try {
					encoder.aW = i;
					encoder.paint(subBarcode);
				} finally {
					subBarcode.dispose();
				}
			}
		}
		
		// restore screen painting resolution
		encoder.p = (int) (getToolkit().getScreenResolution() / 2.5);
	}

	public void export(PrintSession session, int startRow, int maxRows) {

		// nothing to export when not connected
		if (barcodeNode == null) {
			return;
		}

		// compute cell width and height
		int scaledHorizontalGap = (int) Math.round(horizontalGap * zoom);
		int scaledVerticalGap = (int) Math.round(verticalGap * zoom);
		int cellWidth = (bounds.width - ((columns - 1) * scaledHorizontalGap)) / columns;
		int cellHeight = (bounds.height - ((rows - 1) * scaledVerticalGap)) / rows;

		// Print
		int x = 0;
		int y = (-cellHeight) - scaledVerticalGap;

		d encoder = barcodeNode.getEncoder();

		// scale painting resolution to the zoom factor and apply bar sizes
		encoder.p = (int) Math.round(360 * zoom / 2.5);
		encoder.K = narrowBarWidthCm;
		encoder.al = barHeightCm;

		encoder.setSize(cellWidth, cellHeight);

		Graphics exportGraphics = session.getGraphics();
		// no graphics context: export each barcode as a temporary GIF image
		if (exportGraphics == null) {
			String tempDirectory = PlatformUtils.getTempDirectory();
			// Each image is written to the temp directory as "bc2d" + current millis + "_" + index
			// + ".gif". Any old file with that name is deleted first, and the new one is marked
			// for removal at JVM exit.
			String imageBasename = tempDirectory + "bc2d" + System.currentTimeMillis();

			for (int iRow = startRow; iRow < maxRows; iRow++) {
				if (iRow % columns == 0) {
					x = 0;
					y += cellHeight + scaledVerticalGap;
				} else {
					x += cellWidth + scaledHorizontalGap;
				}
				if (iRow < encoder.aS) {

					// get image
					encoder.aW = iRow;
					String currentImageBasename = imageBasename + "_" + iRow + ".gif";
					File imageFile = new File(currentImageBasename);

					imageFile.delete();
					imageFile.deleteOnExit();

					try {
						g painter = new g(encoder, "GIF", currentImageBasename);
						// The image is drawn only when the painter's flag a is set.
						if (painter.a) {
							session.drawImage(PlatformUtils.toFileUrl(imageFile), x, y, cellWidth, cellHeight, this);
						}
					} catch (MalformedURLException e) {
						Log.errorThrowable(e);
					}
				}
			}
		} 
		// print directly using graphics context
		else {
			try {
				for (int i = startRow; i < maxRows; i++) {
					if (i % columns == 0) {
						x = 0;
						y += cellHeight + scaledVerticalGap;
					} else {
						x += cellWidth + scaledHorizontalGap;
					}
					if (i < encoder.aS) {
						Graphics subBarcode = exportGraphics.create(x, y, cellWidth, cellHeight);
						try {
							encoder.aW = i;
							encoder.paint(subBarcode);
						} finally {
							subBarcode.dispose();
						}
					}
				}
			} finally {
				// The session's graphics context is disposed here, even after a failure, so it
				// cannot be reused after this export.
				exportGraphics.dispose();
			}
		}
		
		// restore screen painting resolution
		encoder.p = (int) (getToolkit().getScreenResolution() / 2.5);
	}

	/**
	 * Reads the given XML Element in the old attribute format; coordinates are multiplied by 5.
	 *
	 * @param element The XML element belonging to the barcode.
	 */
	public void readV1Attributes(Element element) {
		modelId = element.getAttribute("id");
		// Version 1 coordinates are multiplied by 5, so x="10" becomes 50. rows and columns are
		// not scaled.
		x = Integer.parseInt(element.getAttribute("x")) * 5;
		y = Integer.parseInt(element.getAttribute("y")) * 5;
		width = Integer.parseInt(element.getAttribute("width")) * 5;
		height = Integer.parseInt(element.getAttribute("height")) * 5;

		rows = Integer.parseInt(element.getAttribute("rows"));
		columns = Integer.parseInt(element.getAttribute("columns"));
	}

	/**
	 * Reads the given XML Element and attaches it to the model id, retrieved from this XML element.
	 *
	 * @param element The XML element belonging to the barcode.
	 */
	public void readFromDOM(Element element, String version) {
		// Every attribute up to columns is required. A missing one reads as an empty string and
		// throws NumberFormatException.
		modelId = element.getAttribute("model-id");
		x = Integer.parseInt(element.getAttribute("x"));
		y = Integer.parseInt(element.getAttribute("y"));
		width = Integer.parseInt(element.getAttribute("width"));
		height = Integer.parseInt(element.getAttribute("height"));
		rows = Integer.parseInt(element.getAttribute("rows"));
		columns = Integer.parseInt(element.getAttribute("columns"));

		// optional attributes
		if (element.hasAttribute("horizontal-gap")) {
			horizontalGap = Integer.parseInt(element.getAttribute("horizontal-gap"));
		}
		if (element.hasAttribute("vertical-gap")) {
			verticalGap = Integer.parseInt(element.getAttribute("vertical-gap"));
		}
		if (element.hasAttribute("barheight-cm")) {
			barHeightCm = Double.valueOf(element.getAttribute("barheight-cm")).doubleValue();
		}
		if (element.hasAttribute("narrow-barwidth-cm")) {
			narrowBarWidthCm = Double.valueOf(element.getAttribute("narrow-barwidth-cm")).doubleValue();
		}
	}

	/**
	 * Scales this component.
	 *
	 * @param scaleFactor the scale factor.
	 */
	public void scale(double scaleFactor) {
		this.scaleFactor = scaleFactor;
		setBounds(computeBounds(scaleFactor));
	}

	/**
	 * Computes the bounds to unscaled rectangle scaled by <code>factor</code>.
	 * 
	 * @param factor The scale factor
	 * @return The scaled rectangle
	 */
	public Rectangle computeBounds(double factor) {
		Rectangle rect = new Rectangle();
		// Rounding both edges and then subtracting keeps adjacent components flush. Example: x 10,
		// width 15 at factor 1.5 give x 15, right edge round(37.5) = 38 and width 23.
		rect.x = (int) Math.round(x * factor);
		rect.y = (int) Math.round(y * factor);
		rect.width = (int) Math.round((x + width) * factor) - rect.x;
		rect.height = (int) Math.round((y + height) * factor) - rect.y;
		return rect;
	}

	/**
	 * Sets the model id.
	 *
	 * @param modelId the model id.
	 */
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	/**
	 * Returns the vertical gap for this barcode component.
	 */
	public int getVerticalGap() {
		return verticalGap;
	}

	/**
	 * Sets the vertical gap for this barcode component.
	 */
	public void setVerticalGap(int verticalGap) {
		this.verticalGap = verticalGap;
		// Gap setters repaint, but the row, column and bar size setters do not.
		repaint();
	}

	/**
	 * Returns the horizontal gap for this barcode component.
	 */
	public int getHorizontalGap() {
		return horizontalGap;
	}

	/**
	 * Sets the horizontal gap for this barcode component.
	 */
	public void setHorizontalGap(int horizontalGap) {
		this.horizontalGap = horizontalGap;
		repaint();
	}

	public void setEditable(boolean editable) {
	}

	public void updateLazy(boolean update) {
		if (update) {
			barcodeNode.updateLazy();
		}
	}

	public int getIndex() {
		return 0;
	}

	// Property Getters/Setters -------------------------------------------------------------------

	public int getColumns() {
		return columns;
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public double getBarHeightCm() {
		return barHeightCm;
	}

	public void setBarHeightCm(double barHeightCm) {
		this.barHeightCm = barHeightCm;
	}

	public double getNarrowBarWidthCm() {
		return narrowBarWidthCm;
	}

	public void setNarrowBarWidthCm(double narrowBarWidthCm) {
		this.narrowBarWidthCm = narrowBarWidthCm;
	}

	public void addInputValueListener(InputValueListener l) {
	}

	public void reconnect() {
	}

	public Object getValue() {
		return null;
	}

	public boolean inputValid() {
		return false;
	}

	public void internalizeValue() {
	}

	public boolean isImported() {
		return false;
	}

	public boolean isMandatory() {
		return false;
	}

	public boolean isDisplayingMandatory() {
		return isMandatory();
	}

	public void removeInputValueListener(InputValueListener l) {
	}

	public void save() {
	}

	public void setImported(boolean imported) {
	}

	public void setMandatory(boolean mandatory) {
	}

	public void setValue(Object value) {
	}

	public int getDisplayMode() {
		return 0;
	}

	public void setDisplayMode(int mode) {
	}

	public boolean showAsMarked(TooltipSpec text) {
		return true;
	}

	public void showAsUnmarked() {
	}

	public int getUpdateMode() {
		return 3;
	}

	public void setUpdateMode(int mode) {
	}

	public Rectangle getUnscaledBounds() {
		return new Rectangle(x, y, width, height);
	}

	public void setUnscaledBounds(Rectangle unscaledBounds) {
		this.x = unscaledBounds.x;
		this.y = unscaledBounds.y;
		this.width = unscaledBounds.width;
		this.height = unscaledBounds.height;
		// Reapplies the last scale factor. Before scale has been called it is 0, which gives an
		// empty rectangle at the origin.
		scale(scaleFactor);
		validate();
	}

	public void permanentDisable() {}
}
