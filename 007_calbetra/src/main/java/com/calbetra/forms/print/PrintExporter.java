/*
 * Collects rendered form pages and feeds them to a java.awt.print PrinterJob, serving both as the
 * Pageable that lists the pages and as the Printable that draws each one. Forms and items are
 * rendered into five layer buffers, and flushLayer moves a buffer's elements onto the page list at
 * instance, form or page-break boundaries, depending on the page break mode. A job must first be
 * started by beginPrintJob or pageSetup, because most entry points return early while printerJob
 * is null. During printing, print installs the printer graphics as the base state and passes this
 * exporter to the page element's render method. The drawing methods take layout units and divide
 * them by 5 to get points, and nested layers live on a stack of graphics states that beginLayer
 * pushes and disposeGraphics pops.
 */
package com.calbetra.forms.print;

import com.calbetra.font.ErrorLog;
import com.calbetra.font.PlatformUtils;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.model.FieldResolver;
import com.calbetra.forms.model.FormInstanceNode;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.i18n.Messages;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.swing.IFFrame;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.font.LineMetrics;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Prints forms and formsets through the Java printing API.
 */
public class PrintExporter implements PrintExporter2, PrintListener, Pageable ,
		Printable {
	public static final int SCREEN_DPI = 360;
	public static final int EXPORT_DPI = 360;
	public static final int LEFT_MARGIN_POINTS = 144;
	public static final int POINTS_PER_INCH = 72;
	public static final int A4_WIDTH_POINTS = 595;
	public static final int A4_HEIGHT_POINTS = 841;
	/**
	 * EXPORT_DPI / POINTS_PER_INCH is 360 / 72 = 5 in exact integer division, so this is 595 * 5 =
	 * 2975 layout units; the height below is 841 * 5 = 4205.
	 */
	public static final int A4_WIDTH_SCALED = A4_WIDTH_POINTS * (EXPORT_DPI / POINTS_PER_INCH);
	public static final int A4_HEIGHT_SCALED = A4_HEIGHT_POINTS * (EXPORT_DPI / POINTS_PER_INCH);
	
	/**
	 * Insets order is top, left, bottom, right, so the left margin is the widest at 10.
	 */
	private static final Insets MARGIN = new Insets(5,10,5,5);

	// Stores current printing properties.
	private PrinterJob printerJob = null;

	
	/**
	 * Pages that are ready to print.
	 */
	private Vector pages;
	
	/**
	 * Pages in progress, one buffer per layer, until they are flushed
	 * to pages.
	 */
	private Vector[] pageBuffers;
	
	/**
	 * When set, page rendering and queueing are routed through this preview window, and print
	 * synchronizes on its tree lock.
	 */
	private PreviewWindow previewDialog;
	private boolean showHidden = false;
	
	private IFPreferencesModel preferences;
	/**
	 * Set by cancel and cleared by beginPrintJob; while true, print reports NO_SUCH_PAGE for every
	 * page.
	 */
	private boolean cancelled = false;
	private Runnable finishAction;
	
	/**
	 * One-based number of the page print is currently drawing, or 0 before the first page.
	 */
	private int pageNumber = 0;
	private PrintElement currentPage;
	protected boolean scaleToFit = true;
 
	/**
	 * Mode 0 flushes layers 1 to 3 after every form page or item, and mode 2 also flushes layer 3
	 * after each whole form.
	 */
	private int pageBreakMode = 2;
	private String headerText = null;
	protected boolean fullBleed = false;
	protected boolean grayscale = false;
	
	protected PrintSettings options;
 
	/**
	 * When null, drawWatermark draws nothing.
	 */
	private PrintOptions watermark = null;

	/**
	 * Use gray instead of black?
	 */
	protected boolean blackToGray = false;
	
	/**
	 * Discard output?  If this is true, flushed layer buffers are dropped
	 * instead of being added to the pages.
	 */
	protected boolean suppressOutput = false;
	
	
	/**
	 * Tracks page state as for nested layers.
	 */
	private class PageState {
		int offset;
		int x,y,width,height; // Bounds of current layer.
		Graphics2D graphics;
	}
	
	/**
	 * Stack of page layers.  The base layer is the full page.
	 */
	private Stack stateStack = new Stack();
	
	/**
	 * Five buffers are allocated because flushLayer indexes pageBuffers directly by layer number.
	 * The pushed state is the base layer, and print later fills in its graphics.
	 */
	public PrintExporter() {
		pages = new Vector();
		pageBuffers = new Vector[5];
		for (int i = 0; i < 5; i++) {
			pageBuffers[i] = new Vector();
		}
		// Initialize main layer.
		PageState state = new PageState();
		stateStack.push(state);
	}
	
	public void cancel() {
		// The flag is set even without a job, so a later print call on this exporter stops at
		// once.
		if (printerJob!=null) printerJob.cancel();
		cancelled = true;
	}
	public void reset() {
		// Each page element is released, and the finish action runs at most once because it is
		// cleared after it runs.
		printerJob = null;
		previewDialog = null;
		Enumeration enumeration = pages.elements();
		while (enumeration.hasMoreElements()) {
			PrintElement element = (PrintElement) enumeration.nextElement();
			element.release();
		}
		if (finishAction!=null) {
			finishAction.run();
			finishAction = null;
		}
	}
	
	/**
	 * Prints using standard platform dialog.
	 * @return true if the user confirmed the print dialog
	 */
	public boolean showPrintDialog() {
		try {
			// Layers 1 to 3 may still hold buffered pages, so they are flushed first to make sure
			// the dialog and the job see them.
			flushLayer(1);	
			flushLayer(2);	
			flushLayer(3);	
			if (printerJob == null) return false;
			boolean result = printerJob.printDialog();
			if (result) printerJob.print();
			return result;
		} catch (PrinterAbortException e) {
			return false;
		} catch (PrinterException e) {
			ErrorLog.log(e);
			return false;
		}
	}
	
	public void addFormPage(
		IFFrame frame,
		FormsetNode formset,
		int i,
		boolean queue) {
		if (printerJob!=null) {
			String instanceName;
			// The frame's tree lock is held for the whole step, so the form model is not changed
			// while it is resolved and rendered.
			synchronized (frame.getTreeLock()) {
				instanceName = formset.getInstanceName(i);
				FormNode form = formset.getForm(instanceName);
				form.updateLazyElements(instanceName, false);
				FieldResolver fr = formset.getFormsetDefinition();
				FormInstanceNode formSetNode = fr.resolveFormNode(instanceName, this);
				// A page is rendered if it was queued explicitly or if the form marks this
				// instance as printed; otherwise only the layer flushes below run.
				if (queue || form.isPrinted(instanceName)) {
					if (previewDialog!=null) {
						previewDialog.startFormset(formset);
					}
					PrintElement printpages = formSetNode.print(this, pageBuffers, fr, instanceName, showHidden);
					if (printpages!=null) {
						// The same element is added once per copy, for example three times when
						// getCopies returns 3, but only once when queued.
						int count = queue ? 1: formSetNode.getCopies();
						for (int j=0; j<count; j++) pages.addElement(printpages);
					}
					flushLayer(0);
				}
				// Layer 1 is flushed at the end of an instance, so its buffered pages follow that
				// instance's output.
				if (formSetNode.isLastOfInstance()) flushLayer(1);
				if (pageBreakMode == 0) {
					flushLayer(1);
					flushLayer(2);
					flushLayer(3);
				}
			}
		}		
	}
	
	public void addItem(IFFrame frame, FieldResolver parent, String instanceName) {
		if (printerJob!=null) {
			synchronized (frame.getTreeLock()) {
				FormInstanceNode formSetNode = parent.resolveFormNode(instanceName, this);
				if (previewDialog!=null) previewDialog.startFormset(null);
				PrintElement printpages = formSetNode.print(this, pageBuffers, parent, instanceName, showHidden);
				if (printpages!=null) {
					pages.addElement(printpages);
				}
				flushLayer(0);
				
				if (formSetNode.isLastOfInstance()) flushLayer(1);
				// Unlike addFormPage, this uses the global default break mode, not this exporter's
				// pageBreakMode field.
				if (PrintUtils.getDefaultPageBreakMode()==0) {
					flushLayer(1);
					flushLayer(2);
					flushLayer(3);					
				}
			}
		}	
	}
	
	public void addForm(IFFrame frame, FormsetNode formset, boolean queue) {
		if (printerJob==null) {
			return;
		}
		// Each instance index from 0 to count minus 1 is rendered in order, and then the
		// form-level layers are flushed.
		int b = formset.countInstances();
		for (int i=0; i<b; i++) {
			addFormPage(frame, formset, i, queue);
		}
		flushLayer(2);
		if (pageBreakMode == 2) {
			flushLayer(3);
		}
	}
	

	// Draw text using the current transform, logging any exception
	// instead of failing the page.
	private void drawText(Graphics2D graphics, String text, float x, float y) {
		
		try {
			graphics.drawString(text, x, y);
		} catch (Exception e) {
			ErrorLog.logException(e);
		}
	}
	/**
	 * Appends a layer's buffered elements to the page list in order, unless output is suppressed,
	 * and then gives the layer a new empty buffer. The buffer is emptied in both cases, so
	 * suppressed output is lost, not deferred.
	 */
	public void flushLayer(int layer) {
		if (!suppressOutput) {
			Enumeration enumeration = pageBuffers[layer].elements();
			while (enumeration.hasMoreElements()) {
				pages.addElement(enumeration.nextElement());
			}
		}
		pageBuffers[layer] = new Vector();
	}
	

	

	
	public Insets getMargin() {
		return MARGIN;
	}
	
	
	/* (non-Javadoc)
	 * @see java.awt.print.Pageable#getNumberOfPages()
	 */
	public int getNumberOfPages() {
		if (pages==null) return 0;
		return pages.size();
	}
	
	private PrintElement getPage(int i) {
		// Index errors from the Vector are rethrown as IndexOutOfBoundsException, which print
		// turns into NO_SUCH_PAGE.
		if (pages==null) throw new IndexOutOfBoundsException();
		try {
			return (PrintElement) pages.elementAt(i);
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new IndexOutOfBoundsException();
		}
	}
	
	/* (non-Javadoc)
	 * @see java.awt.print.Pageable#getPageFormat(int)
	 */
	public PageFormat getPageFormat(int i) {
		/*
		 * The page element remembers what orientation to use.
		 */
		int orientation = getPage(i).getOrientation();
		PageFormat result = getDefaultPageFormat();
		if (orientation == 1) {
			result.setOrientation(PageFormat.LANDSCAPE);
		} else {
			result.setOrientation(PageFormat.PORTRAIT);
		}
		return result;
	}
	
	
	/**
	 * Converts the page size from points to 360 dpi layout units; for example an A4 portrait page
	 * of 595 by 841 points gives 2975 by 4205. It needs an active printer job because
	 * getDefaultPageFormat returns null without one.
	 */
	public Dimension getPageSize(int orientation) {
        PageFormat format = getDefaultPageFormat();
		if (orientation == 1) {
			format.setOrientation(PageFormat.LANDSCAPE);
		} else {
			format.setOrientation(PageFormat.PORTRAIT);
		}
		return new Dimension((int) Math.round(format.getWidth()*SCREEN_DPI/POINTS_PER_INCH), 
				(int) Math.round(format.getHeight()*SCREEN_DPI/POINTS_PER_INCH));
	}
	

	/* (non-Javadoc)
	 * @see java.awt.print.Pageable#getPrintable(int)
	 */
	public Printable getPrintable(int i) {
		if (pages==null) {
			throw new IndexOutOfBoundsException();
		}
		if (i<0 || i >= pages.size()) {
			throw new IndexOutOfBoundsException();
		}
		return this;
	}
	
	public PageFormat getDefaultPageFormat() {
		if (printerJob==null) return null;
		PageFormat result = printerJob.defaultPage();
		// The mask only records whether any paper preference exists; if none does, the printer's
		// default paper stays unchanged.
		int mask = 0;
		// Apply the stored paper preferences to the default page.
		Double paperWidth = preferences.getDouble("paperWidth", null);
		mask |= paperWidth!=null ? 1 : 0;
		Double paperHeight = preferences.getDouble("paperHeight", null);
		mask |= paperHeight!=null ? 1 : 0;
		Rectangle2D imageArea = preferences.getRectangle("imageArea");
		mask |= imageArea!=null ? 1 : 0;
		if (mask!=0) {
			Paper paper = result.getPaper();
			if (paperWidth!=null || paperHeight!=null) {
				// A missing dimension keeps the printer default, so storing only a width still
				// keeps the default height.
				double w = paperWidth!=null ? paperWidth.doubleValue() : paper.getWidth();
				double h = paperHeight!=null ? paperHeight.doubleValue() : paper.getHeight();
				paper.setSize(w,h);
			}

			if (imageArea!=null) {
				paper.setImageableArea(imageArea.getX(), imageArea.getY(), 
						imageArea.getWidth(), imageArea.getHeight());
			}
			result.setPaper(paper);
		}

		Integer orientation = preferences.getInteger("orientation", null);
		if (orientation!=null) {
			result.setOrientation(orientation.intValue());
		}
		// validatePage lets the printer adjust values it cannot honor, such as an imageable area
		// beyond the paper.
		return printerJob.validatePage(result);
	}

	public boolean isEnabled() {
		return true;
	}

	/**
	 * Shows the platform page dialog and stores each value that differs from the current defaults
	 * in the preferences. It returns true only when the paper width or height changed; a change of
	 * only the imageable area or orientation is saved but returns false.
	 */
	public boolean pageSetup(IFPreferencesModel prefs) {
		preferences = prefs;
		printerJob = PrinterJob.getPrinterJob();
		if (printerJob==null) {
			return false;
		}
		PageFormat initial = getDefaultPageFormat();
		Paper original = initial.getPaper();
		
		PageFormat custom = printerJob.pageDialog(initial);
		// The comparisons below use the validated format, so values the printer would adjust
		// anyway are not stored.
		custom = printerJob.validatePage(custom);
		Paper result = custom.getPaper();
		
		boolean changed = false;
		if (result.getWidth() != original.getWidth()) {
			preferences.setDouble("paperWidth", new Double(result.getWidth()));
			changed = true;
		}
		if (result.getHeight() != original.getHeight()) {
			preferences.setDouble("paperHeight", new Double(result.getHeight()));
			changed = true;
		}
		
		if (result.getImageableX()!=original.getImageableX()
				|| result.getImageableY()!=original.getImageableY()
				|| result.getImageableWidth()!=original.getImageableWidth()
				|| result.getImageableHeight() != original.getImageableHeight()) {
			preferences.setRectangle("imageArea", 
					new Rectangle2D.Double(result.getImageableX(), result.getImageableY(),
							result.getImageableWidth(), result.getImageableHeight()));
		}
		if (custom.getOrientation()!=initial.getOrientation()) {
			preferences.setInteger("orientation", new Integer(custom.getOrientation()));
		}
		return changed;
	}
	
	/**
	 * Called by the PrinterJob once per page index; an index past the page list makes getPage
	 * throw, which ends the job with NO_SUCH_PAGE.
	 */
	public int print(Graphics graphics, PageFormat format, int page)
		throws PrinterException {
		try {
			if (cancelled) {
				return NO_SUCH_PAGE;
			}
			// Without a preview window, a fresh object makes the synchronized block a no-op, so
			// the same code path serves both cases.
			Object lock = previewDialog!=null ? previewDialog.getTreeLock() : new Object();
			synchronized (lock) {
				// The clip covers the whole page in points, so drawing is not limited to the
				// imageable area here.
				graphics.setClip(new Rectangle2D.Double(0,0,format.getWidth(), format.getHeight()));	
				currentState().graphics = (Graphics2D) graphics;
				this.currentPage = getPage(page);
				pageNumber = page + 1;
				if (previewDialog!=null) {
					previewDialog.setCurrentPage(page+1);
				}
				// The watermark is drawn before the page content, so the content paints over it.
				drawWatermark((Graphics2D) graphics, format);
				currentPage.render(this);	
			}
			return PAGE_EXISTS;
		} catch (IndexOutOfBoundsException e) {
			return NO_SUCH_PAGE;
		} catch (Throwable e) {
			ErrorLog.log(e);
			// Any other failure is logged and reported as a PrinterException, which stops the
			// print job.
			throw new PrinterException();
		}
	}

	/**
	 * With a preview window open, the request is handed to the window; otherwise the page is
	 * rendered into the buffers immediately. The two methods that follow use the same pattern.
	 */
	public void queueFormPage(IFFrame f, FormsetNode formset, int i, boolean queue) {
		if (printerJob==null) {
			return;
		}
		if (previewDialog!=null) {
			previewDialog.queueFormPage(formset, i, queue);
		} else addFormPage(f, formset, i, queue);
	}
	
	public void queueItem(IFFrame f, FieldResolver parent, String instanceName) {
		if (printerJob==null) {
			return;
		}
		if (previewDialog!=null) {
			previewDialog.queueItem(parent, instanceName);
		} else addItem(f, parent, instanceName);
	}
	
	public void queueForm(IFFrame f, FormsetNode formset, boolean queue) {
		if (printerJob==null) {
			return;
		}
		if (previewDialog!=null) {
			previewDialog.queueForm(formset, queue);
		} else addForm(f, formset, queue);
	}

	
	/**
	 * Adds a finished page element directly to the page list, bypassing the layer buffers.
	 */
	public void addPage(IFFrame f, PrintElement page) {
		if (printerJob==null) {
			return;
		}
		pages.addElement(page);
	}
	

	
	// Watermark modes: 1 horizontal, 2 vertical (one character per line), 3 rotated.
	private void drawWatermark(Graphics2D graphics, PageFormat format) {
		if (watermark!=null) {
			// A copy of the page graphics is used, so the scale, font and rotation set below do
			// not leak into the page rendering.
			final Graphics2D g = (Graphics2D) graphics.create();
			try {				
				if (watermark.mode==1) {
					// The page graphics is in points; 0.2 lets the font and position be in layout units.
					g.scale(0.2, 0.2);
					g.setFont(FormUtils.getFont(500, false, false));
					g.setColor(Color.lightGray);
					FontMetrics metrics = g.getFontMetrics();
					// The cast applies to getWidth before the multiply, so a width of 595.28
					// points becomes 595 * 360 / 72 = 2975 layout units.
					int pageWidth = (int) format.getWidth()*SCREEN_DPI/POINTS_PER_INCH;
					int pageHeight = (int) format.getHeight()*SCREEN_DPI/POINTS_PER_INCH;
					int x = (pageWidth - metrics.stringWidth(watermark.text)) / 2; // Center text horizontally.
					// Adding the max ascent puts the text's top near the vertical middle of the
					// page rather than its baseline.
					int y = pageHeight/2 + metrics.getMaxAscent();
					drawText(g, watermark.text, x, y);
				} else if (watermark.mode==2) {
					// Each character is drawn on its own line in a column centered at 144 plus
					// half the widest advance, and the column is centered vertically using the
					// text length times the line height.
					g.setFont(FormUtils.getFont(500, false, false));
					g.setColor(Color.lightGray);	
					FontMetrics metrics = g.getFontMetrics();	
					int width = metrics.getMaxAdvance();
					int pageHeight = (int) format.getHeight()*SCREEN_DPI/POINTS_PER_INCH;
					int x = LEFT_MARGIN_POINTS + width/2;
					int y = (pageHeight - watermark.text.length()*metrics.getHeight())/2 + metrics.getMaxAscent();
					for (int i=0; i<watermark.text.length(); i++) {		
						// Each character is centered on the column by subtracting half its own
						// width.
						int cx = x - metrics.charWidth(watermark.text.charAt(i))/2;
						drawText(g, watermark.text.substring(i,i+1), cx, y);
						y += metrics.getHeight();
					}	
				} else if (watermark.mode == 3) {
					// Font size and offsets are in layout units, so they are multiplied by 0.2 to
					// get points.
					g.setFont(FormUtils.scaleFont(FormUtils.getFont(watermark.fontSize, watermark.bold, watermark.italic), 0.2));
					g.setColor(watermark.color);
					g.translate( (float) (int) Math.round(watermark.offsetX*0.2), (float) (int) Math.round(watermark.offsetY*0.2));
					// The angle is in degrees and converted to radians; it is negated so a
					// positive angle turns the text counterclockwise on the page, whose y axis
					// points down.
					g.rotate(-watermark.angle*2*Math.PI/360);
					drawText(g, watermark.text, 0, 0);
				} 
			} finally {
				g.dispose();
			}
		}
	}

	/**
	 * Starts a new job: it clears the page list and buffers, resets cancellation, and names the
	 * job after the document's filename or a localized default title. It returns true whenever a
	 * PrinterJob exists, even if the preview window fails to open.
	 */
	public boolean beginPrintJob(IFFrame f, PrintOptions watermark) {
		this.watermark = watermark;
		preferences = BaseApplication.getCurrentApplication().getPreferences();
		pages = new Vector();
		for (int i = 0; i < 5; i++) {
			pageBuffers[i] = new Vector();
		}
		printerJob = PrinterJob.getPrinterJob();
		cancelled = false;
		if (printerJob==null) return false;
		// From here the PrinterJob asks this object for the page count, formats and printables.
		printerJob.setPageable(this);
		String filename = null;
		if (f!=null && f.getDocument() !=null) 
			filename = f.getDocument().getFilename();
		if (filename==null) {
			filename = Messages.getString("print.jobtitle");
		}
		printerJob.setJobName(filename);
		try {
			previewDialog = new PreviewWindow(f);
			previewDialog.setExporter(this);
			previewDialog.setVisible(true);
		} catch (Exception e) {
			// Exceptions from the preview dialog are logged and ignored.
			ErrorLog.log(e);
			
		}
		return true;
	}
	
	/**
	 * The action is stored for reset to run; finishing the preview is requested only when both a
	 * job and a preview window exist.
	 */
	public void setFinishAction(IFFrame f, Runnable finish) {
		this.finishAction = finish;
		if (printerJob!=null && previewDialog!=null) {
			previewDialog.finishPreview();
		}
	}
	
	public void drawEmptyBox(Rectangle box, Insets padding) {
	}

	public void measureBlock(Rectangle box, Insets padding, FontMetrics metrics) {
	}
	
	/**
	 * Only the box's size is used; the text is placed relative to the current graphics origin,
	 * which beginLayer moves to the layer's corner.
	 */
	public void drawTextBlock(
			Rectangle box,
			Insets padding,
			String text,
			int alignment,
			Font font) {
		
		if (text == null || text.length() == 0) {
			return;
		}

		Graphics2D graphics = currentState().graphics;
		graphics.setColor(Color.black);
		graphics.setFont(scaleFont(font));	
		// The padded inner rectangle is computed in layout units and then divided by 5; for
		// example a 100-wide box with left and right padding of 10 gives 80 units, or 16 points.
		int x=0, y=0, width=box.width, height=box.height;
		if (padding!=null) {
			x += padding.left;
			y += padding.top;
			width -= padding.left + padding.right;
			height -= padding.top + padding.bottom;
		}
		Rectangle2D textRect = new Rectangle2D.Float();
		textRect.setRect(scaleValue((float) x), scaleValue((float) y), scaleValue((float) width), scaleValue((float) height));
		drawAligned(graphics, textRect, text, alignment);
	}

	public void drawImageUrl(URL url, int x, int y, int width, int height, Component observer) {
		try {
			Image image = Toolkit.getDefaultToolkit().getImage(url);
			// MediaTracker blocks until the image has loaded, so it is fully available before it
			// is drawn; any failure, including an interrupted wait, is logged and the image is
			// skipped.
			MediaTracker tracker = new MediaTracker(observer);
			tracker.addImage(image, 0);
			tracker.waitForID(0);
			// The scaled copy lets x, y, width and height stay in layout units.
			Graphics2D g = (Graphics2D) createScaledGraphics();
			try {
				g.drawImage(image, x, y, width, height, observer);
			} finally {
				g.dispose();
			}
		} catch (Throwable e) {
			ErrorLog.log(e);
		}
	}

	public void drawColoredText(Rectangle box, Insets padding, String text, int alignment,
			Color foreground, Font font) {
		if (text == null || text.length() == 0) {
			return;
		}

		Graphics2D graphics = currentState().graphics;
		graphics.setColor(foreground);
		graphics.setFont(scaleFont(font));
		
		int x=0, y=0, width=box.width, height=box.height;
		if (padding!=null) {
			x += padding.left;
			y += padding.top;
			width -= padding.left + padding.right;
			height -= padding.top + padding.bottom;
		}
		Rectangle2D textRect = new Rectangle2D.Float();
		textRect.setRect(scaleValue((float) x), scaleValue((float) y), scaleValue((float) width), scaleValue((float) height));
		drawAligned(graphics, textRect, text, alignment);		
	
	}
	
	/**
	 * Places one line of text in rect: left by default, centered or right-aligned for
	 * JLabel.CENTER or JLabel.RIGHT. The line is centered vertically; for example a rect height of
	 * 20, line height of 12 and ascent of 9 put the baseline at y + 4 + 9 = 13.
	 */
	private void drawAligned(Graphics2D graphics, Rectangle2D rect, String text, int alignment) {
		FontMetrics metrics = graphics.getFontMetrics();
		LineMetrics lineMetrics = metrics.getLineMetrics(text, graphics);
		// The measured width is divided by the platform font scale, so on the affected runtimes it
		// grows by 1/0.9 before alignment.
		double width = metrics.getStringBounds(text, graphics).getWidth()/getFontScale();
		double x = rect.getX();
		double y = rect.getY();
		switch (alignment) {
			case JLabel.CENTER: 
				x += (rect.getWidth()-width)/2; break;
			case JLabel.RIGHT:
				x += rect.getWidth()-width;	break;
		}
		drawText(graphics, text, (float) (x), (float) (y + (rect.getHeight() - lineMetrics.getHeight())/2 + lineMetrics.getAscent()));
	}
	
	/**
	 * Compensates for text width differences on some Mac OS X Java runtimes.
	 */
	private double getFontScale() {
		// Platform value 1 selects the correction; for Java 1.5 it also needs mrj.version to sort
		// at or after the given string under String.compareTo, while any 1.6 runtime gets 0.9.
		if (PlatformUtils.getPlatform() == 1) {
			String version = System.getProperty("java.version");
			String macVersion = System.getProperty("mrj.version");
			if (version.startsWith("1.5")) {
				if ("1050.1.5.0_16-284".compareTo(macVersion) <= 0) {
					return .9;
				}
			} else if (version.startsWith("1.6")) {
				return .9;
			}
		}
		return 1;
	}

	public void drawLine(int x1, int y1, int x2, int y2, int width, Color color) {
		Graphics2D graphics = currentState().graphics;
		// Despite its name, this is the scaled stroke width; for example a width of 10 layout
		// units gives a 2-point stroke.
		float y2s = scaleValue((float) width);
		graphics.setStroke(new BasicStroke(y2s, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
		graphics.setColor(adjustColor(color, false));
		Line2D line = new Line2D.Float();
		// Offset vertical and horizontal lines by half the stroke width.
		boolean vertical = (x1==x2);
		boolean horizontal = (y1==y2);
		// For vertical and horizontal lines the stroke is shifted by half its width, so it lies to
		// the right of or below the given coordinate instead of centered on it; with a 2-point
		// stroke the shift is 1 point.
		if (vertical) {
			line.setLine(scaleValue((float) x1) + y2s/2, scaleValue((float) y1), scaleValue((float) x2) + y2s/2, scaleValue((float) y2));
		} else if (horizontal) {
			line.setLine(scaleValue((float) x1), scaleValue((float) y1) + y2s/2, scaleValue((float) x2), scaleValue((float) y2) + y2s/2);	
		} else {
			line.setLine(scaleValue((float) x1), scaleValue((float) y1), scaleValue((float) x2), scaleValue((float) y2));
		}
		graphics.draw(line);
	}

	public void drawBox(int x, int y, int width, int height, int lineWidth, Color lineColor, Color fillColor) {
		Graphics2D graphics = currentState().graphics;
		Rectangle2D rect = new Rectangle2D.Float();
		rect.setRect(scaleValue((float) x), scaleValue((float) y), scaleValue((float) width), scaleValue((float) height));
		// The fill covers the whole rectangle, and the border is drawn over it afterward.
		if (fillColor!=null) {
			graphics.setColor(adjustColor(fillColor, true));
			graphics.fill(rect);
		}
		if (lineColor!=null && lineWidth > 0) {
			float lineWidthS = scaleValue((float) lineWidth);
			BasicStroke stroke = new BasicStroke(lineWidthS, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
			// Insetting the outline by half the stroke keeps the stroke inside the box; a
			// lineWidth of 5 gives a 1-point stroke inset by 0.5 point on each side.
			float lw = (float) lineWidthS/2; // Half width as offset for inset.
			rect.setRect(scaleValue((float) x) + lw, scaleValue((float) y) + lw, 
							scaleValue((float) width) - 2*lw, scaleValue((float) height) - 2*lw);
			graphics.setStroke(stroke);	
			graphics.setColor(adjustColor(lineColor, false));
			graphics.draw(rect);
		}
	}

	public void drawGradientBox(int x, int y, int width, int height, Color color1, Color color2) {
		Graphics2D graphics = currentState().graphics;
		Rectangle2D rect = new Rectangle2D.Float();
		rect.setRect(scaleValue((float) x), scaleValue((float) y), scaleValue((float) width), scaleValue((float) height));
		// Both gradient points have y 0, so the color changes only from the box's left edge to its
		// right edge.
		GradientPaint paint = new GradientPaint(scaleValue((float) x), 0, 
				adjustColor(color1, true), scaleValue((float) (x+width)), 0, adjustColor(color2, true));
		graphics.setPaint(paint);
		graphics.fill(rect);	
	}

	public void drawRotatedText(
			Rectangle box,
			Insets padding,
			String text,
			int alignment,
			Color color,
			Font font) {

		if (text == null || text.length() == 0) {
			return;
		}

		Graphics2D graphics = currentState().graphics;			
		// Move to lower left corner and rotate -90 degrees.
		graphics.translate(0, scaleValue((float) box.height));
		graphics.rotate(-Math.PI/2);
		graphics.setColor(adjustColor(color, false));
		graphics.setFont(scaleFont(font));	
		
		// After the rotation the text runs along the box's height, so the width and height are
		// swapped and top and bottom padding shorten the run length.
		int x=0, y=0, width=box.height, height=box.width; // Swap for rotation.
		if (padding!=null) {
			x += padding.top;
			y += padding.left;
			width -= padding.top + padding.bottom;
			height -= padding.left + padding.right;
		}
		Rectangle2D textRect = new Rectangle2D.Float();
		textRect.setRect(scaleValue((float) x), scaleValue((float) y), scaleValue((float) width), scaleValue((float) height));

		drawAligned(graphics, textRect, text, alignment);
	}

	/**
	 * Lines are broken with the unscaled metrics against the layout width, then drawn with the
	 * scaled font starting at the scaled top padding. A maxLines of 0 means no limit.
	 */
	public void wrapText(
			Rectangle box,
			Insets padding,
			String string,
			int maxLines,
			Font font,
			FontMetrics metrics) {
		if (string==null || string.length()==0) {
			return;
		}

		Graphics2D graphics = currentState().graphics;
		float width = box.width;
		if (padding!=null) {
			width -= padding.left + padding.right;
		}
		int offset = 0;
		int[] breaks = wrapLines(string, (int) width, metrics);
		int b;
		if (maxLines==0) {
			b = breaks.length;
		} else {
			b = Math.min(breaks.length, maxLines);
		}
		float y = padding==null ? 0 : scaleValue((float) padding.top);
		Font scaledFont = scaleFont(font);
		FontMetrics scaledMetrics = graphics.getFontMetrics(scaledFont);
		graphics.setFont(scaledFont);
		graphics.setColor(Color.BLACK);
		for (int i=0; i<b; i++) {
			int nextOffset;
			// Each line runs from its start offset to the next one, and the last runs to the end
			// of the string.
			if (i < breaks.length-1) {
				nextOffset = breaks[i+1];
			} else {
				nextOffset = string.length();
			}
			// Trimming drops the space the break was taken at and the newline that ended the line.
			String line = string.substring(offset, nextOffset).trim();
			Rectangle2D lineRect = scaledMetrics.getStringBounds(line, graphics);
			lineRect.setFrame(padding==null ? 0 : scaleValue((float) padding.left), y, lineRect.getWidth(), lineRect.getHeight());
			// A blank line is not drawn but still moves y down by its measured height.
			if (line.length() > 0) {
				drawAligned(graphics, lineRect, line, JLabel.LEFT);
			}
			offset = nextOffset;
			y += lineRect.getHeight();
		}
	}


	/**
	 * Pops the state pushed by the matching beginLayer and disposes its graphics copy, so each
	 * open call must be paired with exactly one call here.
	 */
	public void disposeGraphics() {
		popState().graphics.dispose();
	}

	/**
	 * For the base page state this and getLayerWidth return 0, because its bounds are never
	 * assigned.
	 */
	public int getLayerHeight() {
		return currentState().height;
	}

	public int getLayerWidth() {
		return currentState().width;
	}

	public int getPageNumberValue() {
		return pageNumber;
	}
	public int getPageBreakMode() {
		return pageBreakMode;
	}
	
	/**
	 * The copy is scaled by 0.2 so callers can draw in layout units; callers must dispose it.
	 */
	public Graphics createScaledGraphics() {
		Graphics2D g = (Graphics2D) currentState().graphics.create();
        g.scale(0.2, 0.2);
        return g;
	}

	/**
	 * Returns the start offset of each line, with index 0 always first for non-empty text and an
	 * empty array for empty text. Lines end at a newline, which is consumed, or before the first
	 * character that would exceed 95% of the width.
	 */
	public int[] wrapLines(String text, int width, FontMetrics metrics) {
		final double FUDGE = .95f; // Leave a little slack in the line width.
		int[] noresult = new int[1];
		int maxwidth = (int) (FUDGE * width);
		int currentwidth;
		Vector breaks = new Vector();
		int i = 0;
		int len = text.length();
		int lastbreak;
		int attrstart;
		char c;
		while (i < len) {
			breaks.addElement(new Integer(i));
			lastbreak = -1;
			currentwidth = 0;
			attrstart = i;
			while (i < len) {
				if ((c=text.charAt(i))=='\n') {
					i++;
					break;
				}
				// Check for wrapping.
				int w = metrics.charWidth(c);
				// For example with a width of 100, so a limit of 95, and 10-unit characters, "aaaa
				// bbbbbbb" overflows at index 9; the last space is at 4, so the next line starts
				// at 5 and the result is [0, 5].
				if (currentwidth + w > maxwidth) {
					// A space at index 0 is not accepted as a break point, so such a line is cut
					// at the overflowing character instead.
					if (lastbreak > 0) {
						i = lastbreak + 1;
						break;
					} else {
						if (i==attrstart) {
							// Make sure we advance at least one char so we don't loop forever.
							// (We may exceed the maximum width.)
							i++; 
						}
						break; // break out of chars, force a cut.
					}
				}
				if (c==' ') {
					lastbreak = i;
				} 
				currentwidth += w;
				i++;
			}
		}
		int[] result = new int[breaks.size()];
		for (i=0; i<result.length; i++) {
			result[i] = ((Integer) breaks.elementAt(i)).intValue();
		}
		return result;
	}

	public double getScale() {
		return 1;
	}

	public boolean isDoubleSided() {
		return false;
	}
	
	/**
	 * Used for lines, borders and fills. Black becomes gray when blackToGray is set; otherwise, in
	 * grayscale mode, non-white fills become their average-channel gray, such as (200, 100, 0) to
	 * (100, 100, 100), and non-white strokes become black.
	 */
	public Color adjustColor(Color color, boolean fill) {
		if (color==null) return null;
		if (blackToGray && Color.black.equals(color)) {
			return Color.gray;
		} else if (grayscale && !Color.white.equals(color)) {
			if (fill) {
				int lum = (color.getRed() + color.getGreen() + color.getBlue())/3;
				return new Color(lum, lum, lum);				
			} else {
				return Color.black;
			}
		}
		return color;
	}
	public void openLayer(int top, int left, int width, int height) {
		beginLayer(top, left, width, height);
	}
	
	/**
	 * Pushes a state whose graphics copy is translated to the layer's corner and clipped to the
	 * layer's size in points; for example x 50 and width 500 move the origin by 10 points and clip
	 * to 100 points.
	 */
	public void beginLayer(int x, int y, int width, int height) {
		PageState pageState = new PageState();
		pageState.x = x;
		pageState.y = y;
		pageState.width = width;
		pageState.height = height;
		pageState.graphics = (Graphics2D) currentState().graphics.create();
		// Move the origin to the layer and clip to its bounds.
		pageState.graphics.translate(scaleValue((float) x), scaleValue((float) y));
		Rectangle2D clip = new Rectangle2D.Float();
		clip.setRect(0, 0, scaleValue((float)width), scaleValue((float) height));
		pageState.graphics.setClip(clip);
		pushState(pageState);	
	}
	
	public void openRegion(int top, int left, int width, int height) {
		beginLayer(top, left, width, height);
	}
	public void openBlock(int top, int left, int width, int height) {
		beginLayer(top, left, width, height);
	}
	
	/**
	 * Converts layout units at 360 dpi to points at 72 dpi; for example 360 units become 72
	 * points, or one inch.
	 */
	private float scaleValue(float value) {
		return value / 5.0F;	
	}
	
	/**
	 * Font sizes are in layout units too, so a size of 50 becomes a 10-point font.
	 */
	private Font scaleFont(Font font) {
		return font.deriveFont(font.getSize2D() / 5.0F);
	}
	
	public void setPageBreakMode(int f) {
		pageBreakMode = f;
	}
	public void setScaleToFit(boolean scaleToFit) {
		this.scaleToFit = scaleToFit;
	}

	public void setHeaderText(String headerText) {
		this.headerText = headerText;
	}
	public void setFullBleed(boolean fullBleed) {
		this.fullBleed = fullBleed;
	}

	public void exportStream(OutputStream stream) {
	}

	public void setGrayscale(boolean grayscale) {
		this.grayscale = grayscale;
	}	
	public void setShowHidden(boolean b) {
		this.showHidden = b;		
	}
	
	public void printHeader(IFFrame frame) {
		if (headerText!=null) {
			PrintUtils.drawHeader(frame, headerText);
		}
	}
	public boolean isScaleToFit() {
		return scaleToFit;
	}
	
	public boolean isFullBleed() {
		return fullBleed;
	}
	
	/**
	 * The top of the stack is the layer that drawing calls currently target; it is the base page
	 * state when no layer is open.
	 */
	protected PageState currentState() {
		return (PageState) stateStack.peek();
	}

	private PageState popState() {
		return (PageState) stateStack.pop();
	}
	private void pushState(PageState state) {
		stateStack.push(state);
	}

	/**
	 * Reports the copy index of the page element being printed, or 0 before print has set a page.
	 */
	public int getCurrentCopies() {
		return currentPage!=null ? currentPage.getCopyIndex() : 0;
	}
	public void setSuppressOutput(boolean suppressOutput) {
		this.suppressOutput = suppressOutput;
	}


}
