/*
 * Lays out the barcodes produced by a BarcodeGroupNode as a grid of rows by columns inside the
 * component's bounds, for screen painting and for export through a PrintRenderer. connect looks up
 * the node by model id. getBounds(scale) must run before print, export or any height query,
 * because it sets the bounds and boundsScale those methods read. Each draw pass points the shared
 * encoder at one item index per cell. Geometry comes from readFromDOM or readV1Attributes in
 * unscaled units and is scaled by computeBounds; most input-value members at the end are empty or
 * return fixed values.
 */
package com.calbetra.forms.barcode;

import com.a.a.a.g;
import com.a.a.d;
import com.calbetra.cells.CellMark;
import com.calbetra.common.Log;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.FormDynamicComponent;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.model.IFModel;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.File;
import java.net.MalformedURLException;

import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 * Displays computed barcodes in a grid of rows and columns.
 */
public class FormBarcode extends JPanel implements FormDynamicComponent {

  public static final double DEFAULT_BAR_HEIGHT_CM = 0.080;
  public static final double DEFAULT_NARROW_BAR_WIDTH_CM = 0.033;
  public static final int DEFAULT_PDF_MAX_ROWS = 80;
  public static final int DEFAULT_PDF_COLUMNS = 11;

  /**
   * Gaps between cells in unscaled units, multiplied by boundsScale when drawing.
   */
  protected int horizontalGap = 20;
  protected int verticalGap = 20;

  protected int x;
  protected int y;
  protected int width;
  protected int height;
  protected int rows = 2;
  protected int columns = 2;

  protected String modelId;
  protected BarcodeGroupNode barcodeGroup;

  /**
   * scale is the last value given to scale(); boundsScale and bounds are set only by getBounds and
   * are read by the draw and height methods.
   */
  protected double scale;
  protected double boundsScale;
  protected Rectangle bounds;

  protected double barHeightCm = DEFAULT_BAR_HEIGHT_CM;
  protected double narrowBarWidthCm = DEFAULT_NARROW_BAR_WIDTH_CM;
  protected int pdfColumns = DEFAULT_PDF_COLUMNS;
  protected int pdfMaxRows = DEFAULT_PDF_MAX_ROWS;

  public FormBarcode() {
    super(null);
    setBackground(Color.white);
    setOpaque(false);
  }

  /**
   * One page holds at most rows*columns items; for 10 items in a 2x2 grid starting at 8, min(10,
   * 12) gives 10.
   */
  public int computeStopIndex(double scale, int startIndex, Dimension pageSize) {
    return Math.min(getItemCount(), startIndex+rows*columns);
  }

  public int computeStopIndex(PrintRenderer renderer, int startIndex, Dimension pageSize, boolean allowOverflow) {
    return Math.min(getItemCount(), startIndex+rows*columns);
  }

  public void connect(IFModel formModel) {
    // The container found under modelId must be a BarcodeGroupNode, or the cast throws
    // ClassCastException.
    barcodeGroup = (BarcodeGroupNode) formModel.getValueContainer(modelId);
  }

  public void disconnect() {
  }

  public void finishedPrinting() {
  }

  public int getFinalStopIndex() {
    return getItemCount();
  }

  /**
   * Reads bounds, so it throws NullPointerException until getBounds has been called.
   */
  public int getMinimumHeight(double scale, int startIndex) {
    return bounds.height;
  }

  public int getMinimumHeight(PrintRenderer renderer, int startIndex) {
    return bounds.height;
  }

  public String getModelId() {
    return modelId;
  }

  public Rectangle getBounds(double scale) {
    boundsScale = scale;
    bounds = computeBounds(boundsScale);
    return bounds;
  }

  public int getHeight(double scale, int start, int stop) {
    return bounds.height;
  }

  public int getHeight(PrintRenderer renderer, int start, int stop) {
    return bounds.height;
  }

  /**
   * Requires connect to have found a node; otherwise barcodeGroup is null and this throws
   * NullPointerException.
   */
  public int getItemCount() {
    return barcodeGroup.getBarcodeEncoder().aS;
  }

  public boolean isConnected() {
    if (barcodeGroup != null) return true;
    return false;
  }

  public boolean isLazy() {
    return true;
  }

  public boolean isPrinted() {
    return true;
  }

  /**
   * Passes rows*columns as the stop index regardless of item count; print skips indices at or past
   * aS.
   */
  public void printScaled(Graphics g) {
    print(g, 0, rows*columns);
  }

  public void export(PrintRenderer renderer) {
    export(renderer, 0, rows*columns);
  }

  public void print(Graphics g, int startIndex, int stopIndex) {
    if (barcodeGroup == null) return;
    // Cell size is what remains after the scaled gaps, split evenly: for width 200, 2 columns and
    // hg 20, each cell is (200-20)/2 = 90 pixels, with integer division dropping any remainder.
    int hg = (int) Math.round(horizontalGap*boundsScale);
    int vg = (int) Math.round(verticalGap*boundsScale);
    int w = (bounds.width-hg*(columns-1))/columns;
    int h = (bounds.height-vg*(rows-1))/rows;
    int x = 0;
    // Starts one row above the top so the first index in column 0 advances y to exactly 0.
    int y = -h-vg;
    d enc = barcodeGroup.getBarcodeEncoder();
    // Sets p from boundsScale for this pass; with boundsScale 1.0 it becomes round(144) = 144, and
    // it is reset after the loop.
    enc.p = (int) Math.round(360*boundsScale/2.5);
    enc.K = narrowBarWidthCm;
    enc.al = barHeightCm;
    enc.setSize(w, h);
    for (int i = startIndex; i < stopIndex; i++) {
      // Every index advances the grid position, even ones skipped below, so each item keeps a
      // fixed cell.
      if (i%columns == 0) {
        x = 0;
        y += h+vg;
      }
      else {
        x += w+hg;
      }
      if (i < enc.aS) {
        // A child Graphics translated and clipped to the cell lets the encoder paint at its own
        // origin; it is disposed even if painting throws.
        Graphics gc = g.create(x, y, w, h);
        try {
          // Selects which item the encoder paints.
          enc.aW = i;
          enc.paint(gc);
        }
        finally {
          gc.dispose();
        }
      }
    }
    // Restores p from the screen resolution so later on-screen painting does not keep the print
    // value; at 96 dpi this gives (int) 38.4 = 38.
    enc.p = (int) (getToolkit().getScreenResolution()/2.5);
  }

  public void export(PrintRenderer renderer, int startIndex, int stopIndex) {
    if (barcodeGroup == null) return;
    // As in print, the gaps here are multiplied by boundsScale.
    int hg = (int) Math.round(horizontalGap*boundsScale);
    int vg = (int) Math.round(verticalGap*boundsScale);
    int w = (bounds.width-hg*(columns-1))/columns;
    int h = (bounds.height-vg*(rows-1))/rows;
    int x = 0;
    int y = -h-vg;
    d enc = barcodeGroup.getBarcodeEncoder();
    // Only export writes the PDF column and row limits into the encoder; print leaves whatever
    // values they hold.
    enc.aG = pdfColumns;
    enc.a2 = pdfMaxRows;
    enc.p = (int) Math.round(360*boundsScale/2.5);
    enc.K = narrowBarWidthCm;
    enc.al = barHeightCm;
    enc.setSize(w, h);
    // Renderer graphics are disposed in the finally below once all cells are drawn.
    Graphics g = renderer.getGraphics();
    if (g == null) {
      // no graphics available: write each barcode to a temporary GIF and draw that
      String tmp = PlatformUtils.getTempDirectory()+"bc2d"+System.currentTimeMillis();
      for (int i = startIndex; i < stopIndex; i++) {
        if (i%columns == 0) {
          x = 0;
          y += h+vg;
        }
        else {
          x += w+hg;
        }
        if (i < enc.aS) {
          enc.aW = i;
          String f = tmp+"_"+i+".gif";
          File ff = new File(f);
          // Removes any leftover file of that name, and deleteOnExit schedules the new one for
          // removal when the JVM exits.
          ff.delete();
          ff.deleteOnExit();
          try {
            // The image is drawn only when the a field of the g object built from the encoder,
            // format and path is true; otherwise nothing is drawn in that cell.
            if (new g(enc, "GIF", f).a) {
              renderer.drawImage(PlatformUtils.toFileUrl(ff), x, y, w, h, this);
            }
          }
          catch (MalformedURLException e) {
            // A bad file URL is logged and the loop continues with the next item.
            Log.logException(e);
          }
        }
      }
    }
    else {
      try {
        for (int i = startIndex; i < stopIndex; i++) {
          if (i%columns == 0) {
            x = 0;
            y += h+vg;
          }
          else {
            x += w+hg;
          }
          if (i < enc.aS) {
            Graphics gc = g.create(x, y, w, h);
            try {
              enc.aW = i;
              enc.paint(gc);
            }
            finally {
              gc.dispose();
            }
          }
        }
      }
      finally {
        g.dispose();
      }
    }
    enc.p = (int) (getToolkit().getScreenResolution()/2.5);
  }

  /**
   * Older layout format: the id attribute instead of model-id, positions and sizes multiplied by
   * 5, and no gap, bar size or PDF settings, so those keep their current values.
   */
  public void readV1Attributes(Element e) {
    modelId = e.getAttribute("id");
    x = Integer.parseInt(e.getAttribute("x"))*5;
    y = Integer.parseInt(e.getAttribute("y"))*5;
    width = Integer.parseInt(e.getAttribute("width"))*5;
    height = Integer.parseInt(e.getAttribute("height"))*5;
    rows = Integer.parseInt(e.getAttribute("rows"));
    columns = Integer.parseInt(e.getAttribute("columns"));
  }

  /**
   * Position, size, rows and columns must be integers or parseInt throws NumberFormatException;
   * the optional attributes keep their field defaults when absent.
   */
  public void readFromDOM(Element e, String title) {
    modelId = e.getAttribute("model-id");
    x = Integer.parseInt(e.getAttribute("x"));
    y = Integer.parseInt(e.getAttribute("y"));
    width = Integer.parseInt(e.getAttribute("width"));
    height = Integer.parseInt(e.getAttribute("height"));
    rows = Integer.parseInt(e.getAttribute("rows"));
    columns = Integer.parseInt(e.getAttribute("columns"));
    if (e.hasAttribute("horizontal-gap")) {
      horizontalGap = Integer.parseInt(e.getAttribute("horizontal-gap"));
    }
    if (e.hasAttribute("vertical-gap")) {
      verticalGap = Integer.parseInt(e.getAttribute("vertical-gap"));
    }
    if (e.hasAttribute("barheight-cm")) {
      barHeightCm = Double.valueOf(e.getAttribute("barheight-cm")).doubleValue();
    }
    if (e.hasAttribute("narrow-barwidth-cm")) {
      narrowBarWidthCm = Double.valueOf(e.getAttribute("narrow-barwidth-cm")).doubleValue();
    }
    if (e.hasAttribute("pdf-max-rows")) {
      pdfMaxRows = Integer.parseInt(e.getAttribute("pdf-max-rows"));
    }
    if (e.hasAttribute("pdf-columns")) {
      pdfColumns = Integer.parseInt(e.getAttribute("pdf-columns"));
    }
  }

  public void scale(double scale) {
    this.scale = scale;
    setBounds(computeBounds(scale));
  }

  /**
   * Width and height are differences of rounded edges rather than rounded products, so components
   * that touch in unscaled units still touch after scaling; for x 3, width 5 and scale 1.5,
   * round(4.5) = 5 and round(12) = 12 give width 7.
   */
  public Rectangle computeBounds(double scale) {
    Rectangle result = new Rectangle();
    result.x = (int) Math.round(x*scale);
    result.y = (int) Math.round(y*scale);
    result.width = (int) Math.round((x+width)*scale)-result.x;
    result.height = (int) Math.round((y+height)*scale)-result.y;
    return result;
  }

  public void setModelId(String modelId) {
    this.modelId = modelId;
  }

  public int getVerticalGap() {
    return verticalGap;
  }

  public void setVerticalGap(int verticalGap) {
    this.verticalGap = verticalGap;
    repaint();
  }

  public int getHorizontalGap() {
    return horizontalGap;
  }

  public void setHorizontalGap(int horizontalGap) {
    this.horizontalGap = horizontalGap;
    repaint();
  }

  public void setWithBorder(boolean withBorder) {
  }

  /**
   * Rebuilds the node's data only when setValue is true, and requires a connected node.
   */
  public void updateLazy(boolean setValue) {
    if (setValue) barcodeGroup.updateLazy();
  }

  public int getIndex() {
    return 0;
  }
  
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

  public int getPdfColumns() {
    return pdfColumns;
  }

  public int getPdfMaxRows() {
    return pdfMaxRows;
  }

  public void setNarrowBarWidthCm(double narrowBarWidthCm) {
    this.narrowBarWidthCm = narrowBarWidthCm;
  }

  public void setPdfColumns(int pdfColumns) {
    this.pdfColumns = pdfColumns;
  }

  public void setPdfMaxRows(int pdfMaxRows) {
    this.pdfMaxRows = pdfMaxRows;
  }
  
  /* UNSUPPORTED MEMBERS */
  public void addInputValueListener(InputValueListener listener) {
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

  public void removeInputValueListener(InputValueListener listener) {
  }

  public void save() {
  }

  public void setImported(boolean imported) {
  }

  public void setMandatory(boolean isMandatory) {
  }

  public void setValue(Object value) {
  }

  public int getDisplayMode() {
    return 0;
  }

  public void setDisplayMode(int displayMode) {
  }

  public void showAsMarked(CellMark mark) {
  }

  public void showAsUnmarked() {
  }

  public int getUpdateMode() {
    return 3;
  }

  public void setUpdateMode(int updateMode) {
  }

  public Rectangle getUnscaledBounds() {
    return new Rectangle(x, y, width, height);
  }

  /**
   * Rescales with the last value given to scale(); before any such call scale is 0.0 and the
   * component gets zero-size bounds.
   */
  public void setUnscaledBounds(Rectangle bounds) {
    this.x = bounds.x;
    this.y = bounds.y;
    this.width = bounds.width;
    this.height = bounds.height;
    scale(scale);
    validate();
  }

  public void permanentDisable() {
  }

}
