/*
 * Collects form pages into one document and prints it through the Java print system, acting as its
 * own Pageable and Printable. startPrinting obtains a PrinterJob and opens a status dialog. The
 * print methods turn form sets into PrintPage2 objects and add them to pendingPages, either
 * directly or through five side queues that flushPages merges. showPrintDialog flushes queues 1 to
 * 3, shows the system dialog and starts the job, which then calls getPageFormat and print for each
 * pending page. print draws any background PDF, a copy overlay and the page. resetPrinting
 * releases the pages, drops the PDF and runs the callback stored by stopPrinting.
 */
package com.calbetra.forms.print;

import com.calbetra.forms.FormUtils;
import com.calbetra.forms.model.FormDescriptor;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.pdf.IcePdfRenderer;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.model.ModelContext;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFFrame;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

public class PrintUtilities2 implements PrintUtilitiesImpl, Pageable, Printable {
    /** 360 dpi rendering/printing */
	public static final int DPI_HIGH = 360;
    /** 300 dpi rendering/printing */
	public static final int PRINT_DPI = 300;
	/**
	 * Horizontal offset for the vertical copy overlay, in the 1/300-inch units that apply after
	 * print scales the graphics.
	 */
	public static final int CENTER_OFFSET = 120;
	public static final int POINTS_PER_INCH = 72;
	public static final int LINE_SPACING = 28;
	public static final int A4_WIDTH = 595;
	public static final int A4_HEIGHT = 841;
	public static final int PRINTABLE_WIDTH = A4_WIDTH - 100;
	public static final int MAX_LINE_WIDTH = 700;
	
    /**
     * getCellInsets returns this one shared instance, so a caller that changes its public fields
     * changes them for every later caller.
     */
    private static final Insets CELL_INSETS = new Insets (5, 10, 5, 5);
	
	private PrinterJob printerJob = null;
	/**
	 * The document in print order; the printer job reads its size and reads its entries by index.
	 * A page printed in several copies appears several times as the same object.
	 */
	private Vector pendingPages;
	/**
	 * Five side queues with indexes 0 to 4. Pages wait here until flushPages appends them to
	 * pendingPages, and the time of that flush decides where they fall in the document.
	 */
	private Vector[] pageQueues;
	private PrintStatusDialog previewWindow;
	private IFPreferencesModel preferences;
	/**
	 * Set by cancelPrinting and checked at the start of each print call; only startPrinting clears
	 * it again.
	 */
	private boolean cancelled = false;
	/**
	 * Callback stored by stopPrinting and run once by resetPrinting.
	 */
	private Runnable onFinish;
	
	private String configSubdir;
	private IcePdfRenderer backgroundPdf;
	private String pdfName;
	/**
	 * The page being rendered; it is non-null only inside print, so getCurrentOccurrenceIndex
	 * falls back to 0 at any other time.
	 */
	private PrintPage2 currentPage;
	/**
	 * Orientation of the page format at page 0. It is checked for later pages when
	 * PlatformUtils.isMacAppBundle is true.
	 */
	private int currentOrientation = PageFormat.PORTRAIT;
	
	public PrintUtilities2() {
		pendingPages = new Vector();
		// One queue for each index that flushPages accepts; an index outside 0 to 4 throws.
		pageQueues = new Vector[5];
		for (int i = 0; i < 5; i++) {
			pageQueues[i] = new Vector();
		}
	}
	
	public void cancelPrinting() {
		// Cancelling stops the system print loop, and the flag makes any further print call report
		// no page.
		if (printerJob != null) {
			printerJob.cancel();
		}
		cancelled = true;
	}
	
	public void resetPrinting() {
		// clear backgroundPdf so it is loaded again next time
		clearBackgroundPdf();
		printerJob = null;
		this.previewWindow = null;
		// Releases each page; pendingPages itself is replaced by the next startPrinting.
		Enumeration pages = pendingPages.elements();
		while (pages.hasMoreElements()) {
			((PrintPage2)pages.nextElement()).release();
		}
		// Runs the stored callback once and clears it, so a second reset does not run it again.
		if (onFinish != null) {
			onFinish.run();
			onFinish = null;
		}
	}
	 
	public boolean showPrintDialog() {
		try {
			// Moves pages still held in queues 1, 2 and 3 into the document so they print with it.
			flushPages(1);
			flushPages(2);
			flushPages(3);
			if (printerJob == null) {
				return false;
			}
			boolean ok = printerJob.printDialog();
			
			if (ok) {
				// Prints only when the user confirms; the job then calls back into getPageFormat
				// and print.
				printerJob.print();
			}
			
			return ok;
		}
		catch (PrinterAbortException e) {
			// A cancelled or aborted job counts as not printed and is not logged.
			return false;
		}
		catch (PrinterException e) {
			Log.errorThrowable(e);
		}
		return false;
	}
	
	public void printFormPage(IFFrame parent, FormsetNode formset, int occurrence, boolean single) {
		if (printerJob != null) {
			// The occurrence index selects a form name in the set, and that name selects both the
			// form node and its print descriptor.
			String formID = formset.getFormNameAt(occurrence);
			FormNode form = formset.getForm(formID);
			form.updateLazyElements(formID, false);
			FormSet master = formset.getDataModel();
			ModelContext model = formset.getModel();
			FormDescriptor fd = master.getPrintForm(formID, null);
			// With single set the form prints even when it is marked as not printed. Otherwise
			// such forms add no pages, though the queue flushes below still run.
			if (single || form.isPrinted(formID)) {
				if (previewWindow != null) {
					previewWindow.updateForm(formset);
				}
				PrintPage2 p = fd.createBlankPage(model);
				if (p != null) {
					// The same page object is added copies times; a single print always gives one
					// copy.
					int copies = single ? 1 : fd.getCopies();
					for (int i = 0; i < copies; i++) {
						pendingPages.addElement(p);
					}	
				}
				// now get extra pages defined by components in the template
				fd.collectExtraPrintPages(pageQueues, model, master, formID, -1);
				// Extra pages in queue 0 follow their form at once; queue 1 waits for the last
				// form of the instance.
				flushPages(0);
			}
			if (fd.isLastOfInstance()) {
				flushPages(1);
			}
			// In print mode 0 every queue except 4 is flushed after each form, so all extra pages
			// follow their own form.
			if (PrintUtils.getPrintMode() == 0) {
				flushPages(1);
				flushPages(2);
				flushPages(3);
			}
		}
	}

	/**
	 * Same flow as printFormPage, but for a form outside a form set, always with one copy and
	 * without the isPrinted check.
	 */
	public void printDocument(IFFrame parent, FormSet formset, String formID) {
		if (printerJob != null) {
			FormDescriptor fd = formset.getPrintForm(formID, null);
			if (previewWindow != null) {
				previewWindow.updateForm(null);
			}
			PrintPage2 p = fd.createBlankPage(formset.getModel());
			if (p != null) {
				pendingPages.addElement(p);
			}
			// now get extra pages defined by components in the template
			fd.collectExtraPrintPages(pageQueues, formset.getModel(), formset, formID, -1);
			flushPages(0);
			if (fd.isLastOfInstance()) {
				flushPages(1);
			}
			if (PrintUtils.getPrintMode() == 0) {
				flushPages(1);
				flushPages(2);
				flushPages(3);
			}
		}
	}
	// print all forms in a set (only converts model to form - does not
	// popup print dialog or render pages)
	public void printFormSet2(IFFrame parent, FormsetNode formset,
			boolean single) {
		if (printerJob == null) return;
		// Visits every instance of the set in order. Queue 2 is flushed once after the whole set,
		// and queue 3 is flushed as well in print mode 2.
		int len = formset.getTotalInstanceCount();
		for (int i = 0; i < len; i++) {
			printFormPage(parent, formset, i, single);
		}
		flushPages(2);
		if (PrintUtils.getPrintMode() == 2) flushPages(3);	
	}
	/**
	 * Move pages in the specified queue to the document
	 * @param queue - index of the page queue
	 */
	public void flushPages(int queue) {
		// When extra forms are suppressed, the queued pages are dropped rather than moved, because
		// the queue is replaced in both cases.
		if(!PrintUtils.isSuppressExtraForms()) {
			Enumeration pages = pageQueues[queue].elements();
			while (pages.hasMoreElements()) {
				pendingPages.addElement(pages.nextElement());
			}
		}
		pageQueues[queue] = new Vector();
	}

	public Insets getCellInsets() {
		return CELL_INSETS;
	}

	public float getFontMetricsCorrection() {
		return 0.95F;
	}

	public PrinterJob getPrinterJob() {
		return printerJob;
	}

	public int getNumberOfPages() {
		if (pendingPages == null) {
			return 0;
		}
		return pendingPages.size();
	}

	private PrintPage2 getPageAt(int pageIndex) {
		if (pendingPages == null) {
			throw new IndexOutOfBoundsException();
		}
		try {
			// Vector.elementAt throws ArrayIndexOutOfBoundsException for a bad index. It is
			// rethrown as the plain IndexOutOfBoundsException that print treats as the end of the
			// document.
			return (PrintPage2)pendingPages.elementAt(pageIndex);
		}
		catch(ArrayIndexOutOfBoundsException e) {
			throw new IndexOutOfBoundsException();
		}
	}

	public PageFormat getPageFormat(int pageIndex) {
		// A page orientation of 1 selects PageFormat.LANDSCAPE; any other value prints portrait.
		int orientation = getPageAt(pageIndex).getOrientation();
		PageFormat fp = getDefaultPageFormat();
		if (orientation == 1) {
			fp.setOrientation(PageFormat.LANDSCAPE);
		}
		else {
			fp.setOrientation(PageFormat.PORTRAIT);
		}
		return fp;
	}
	
	/**
	 * Gets the size of the page in raster pixels based on print resolution
	 * @param orientation - the pages orientation taken from the PrintPage 
	 * @return a Dimension object with height and width
	 */
	public Dimension getPageSize(int orientation) {
		PageFormat fp = getDefaultPageFormat();
		if (orientation == 1) {
			fp.setOrientation(PageFormat.LANDSCAPE);
		}
		else {
			fp.setOrientation(PageFormat.PORTRAIT);
		}
		// Converts the page from 1/72-inch points to 300-dpi pixels. For example, a 595 by 841
		// point page gives round(2479.17) = 2479 by round(3504.17) = 3504.
		return new Dimension((int)Math.round(fp.getWidth() * PRINT_DPI / POINTS_PER_INCH), (int)Math.round(fp.getHeight() * PRINT_DPI / POINTS_PER_INCH));
	}

	public Printable getPrintable(int pageIndex) {
		if (pendingPages == null) {
			throw new IndexOutOfBoundsException();
		}
		if (pageIndex < 0 || pageIndex >= pendingPages.size()) {
			throw new IndexOutOfBoundsException();
		}
		// This same object is the Printable for every valid index, because print looks up the page
		// by its index.
		return this;
	}

	public double getPrintScale() {
		double sres = PRINT_DPI;
		// 300 / 360 = 0.8333, the ratio of the print resolution to the high rendering resolution.
		return sres / (double)DPI_HIGH;
	}

	public PageFormat getDefaultPageFormat() {
		// preferences must already be set by pageSetup or startPrinting. Without a printer job no
		// format exists and null is returned.
		if (printerJob != null) {
			PageFormat f = printerJob.defaultPage();
			int changes = 0;
			
			Double paperWidth =
			       preferences.getDouble("paperWidth", null);
			// Each stored preference that is found sets changes, so the paper is rewritten only
			// when at least one of them exists.
			changes |= (paperWidth != null) ? 1 : 0;
			
			Double paperHeight =
			       preferences.getDouble("paperHeight", null);
			changes |= (paperHeight != null) ? 1 : 0;

			Rectangle2D imageArea =
			       preferences.getRectangle("imageArea");
			changes |= (imageArea != null) ? 1 : 0;
			if (changes != 0) {
				Paper p = f.getPaper();
				// A missing width or height keeps the printer default for that side.
				if (paperWidth != null || paperHeight != null) {
					p.setSize(
					  (paperWidth != null) ? paperWidth.doubleValue()
					                       : p.getWidth(),
				  	  (paperHeight != null) ? paperHeight.doubleValue()
				  	                       : p.getHeight());
				}
				if (imageArea != null) {
					p.setImageableArea(imageArea.getX(), imageArea.getY(),
										imageArea.getWidth(), imageArea.getHeight());
				}
				f.setPaper(p);
			}
			// On platform type 1 the imageable height becomes the paper height minus twice the
			// left margin. For example, a 792 point page with an 18 point margin gives 756, while
			// the imageable origin is kept.
			if (PlatformUtils.getPlatformType() == 1) {
				// make the top and bottom margins as wide as the left margin
				Paper p = f.getPaper();
				double margin = p.getImageableX();
				double height = p.getHeight();
				double imageHeight = height - (2 * margin);
				p.setImageableArea(p.getImageableX(), p.getImageableY(),
				                   p.getImageableWidth(), imageHeight);
				f.setPaper(p);
			}
			// A stored orientation overrides the default; validatePage then fits the result to
			// what the printer allows.
			Integer orient = preferences.getInteger("orientation", null);
			if (orient != null) {
				f.setOrientation(orient.intValue());
			}
			return printerJob.validatePage(f);
		}
		return null;
	}

	public boolean hasPageSetup() {
		return true;
	}

	public boolean pageSetup(IFPreferencesModel preferences) {
		this.preferences = preferences;
		// Each call obtains a fresh job, and that job is then used for printing.
		printerJob = PrinterJob.getPrinterJob();
		if (printerJob != null) {
			PageFormat fp = getDefaultPageFormat();
			Paper pr = fp.getPaper();
			PageFormat fout = printerJob.pageDialog(fp);
			fout = printerJob.validatePage(fout);
			Paper po = fout.getPaper();
			// Only values that differ from the defaults are stored. The result reports only a
			// changed paper size, so a new imageable area or orientation is saved but still
			// returns false.
			boolean changed = false;
			if (po.getWidth() != pr.getWidth()) {
				this.preferences.setDouble("paperWidth", new Double(po.getWidth()));
				changed = true;
			}
			if (po.getHeight() != pr.getHeight()) {
				this.preferences.setDouble("paperHeight", new Double(po.getHeight()));
				changed = true;
			}
			if (   po.getImageableX() != pr.getImageableX()
				|| po.getImageableY() != pr.getImageableY()
			    || po.getImageableWidth() != pr.getImageableWidth()
			    || po.getImageableHeight() != pr.getImageableHeight()) {
				this.preferences.setRectangle("imageArea",
					new Rectangle2D.Double(po.getImageableX(),
				    po.getImageableY(), po.getImageableWidth(),
				    po.getImageableHeight()));
			}
			if (fout.getOrientation() != fp.getOrientation()) {
				this.preferences.setInteger("orientation", new Integer(fout.getOrientation()));
			}
			return changed;
		}
		return false;
	}
	
	public int print(Graphics targetGraphics, PageFormat fp, int pageIndex) throws PrinterException {
		try {
			// After cancelPrinting every page reports NO_SUCH_PAGE, which ends the job.
			if (cancelled) {
				return Printable.NO_SUCH_PAGE;
			}
			// synchronize with the status dialog while rendering the page
			synchronized ((previewWindow != null) ? previewWindow.getTreeLock() : new Object()) {
				currentPage = getPageAt(pageIndex);
				// The page numbers given to PrintUtils and to the dialog start at 1.
				PrintUtils.setPageNumber((pageIndex + 1));
				if (previewWindow != null) {
					previewWindow.setProgress(pageIndex + 1);
				}
				
				// Loads or swaps the background PDF before anything is drawn; pages that share one
				// PDF name reuse the loaded document.
				loadBackgroundPdf(currentPage);
				
				// The orientation of the first page's format is recorded for the checks on later
				// pages.
				if (pageIndex == 0) {
					currentOrientation = fp.getOrientation();
				} else if (PlatformUtils.isMacAppBundle()
						&& (fp.getOrientation() != PageFormat.PORTRAIT)
						&& (currentOrientation != PageFormat.LANDSCAPE)) {
					/* 
					 * Later pages of a job that did not start in landscape:
					 * swap the paper from portrait to landscape and rotate
					 * the graphics like PageFormat.LANDSCAPE
					 */
					double tempHeight;
					double tempX;
					double tempName;

					Paper paper = fp.getPaper();

					tempHeight = paper.getHeight();
					paper.setSize(tempHeight, paper.getWidth());
					tempX = paper.getImageableX();
					tempName = paper.getImageableY();
					// The imageable width and height are swapped as well, and the imageable origin
					// is kept.
					paper.setImageableArea(tempX, tempName, paper.getImageableHeight(), paper.getImageableWidth());
					fp.setPaper(paper);

					((Graphics2D) targetGraphics).translate(-123, -123);

					((Graphics2D) targetGraphics).rotate(Math.PI / 2, (A4_WIDTH / 2), (A4_HEIGHT / 2));
				}
				// A background is drawn only when the page names a PDF, its PDF page index is 0 or
				// more, and the document has loaded.
				if ((currentPage.getPdfName() != null
				     && currentPage.getPdfPageIndex() >= 0) &&
						backgroundPdf != null) {
					// get clip area
					Rectangle2D.Double origRect = new Rectangle2D.Double(0, 0,
						fp.getWidth(), fp.getHeight());

					// render pdf background
					Graphics gc = targetGraphics.create();
					try {
						// The copy takes a clip set to the page in points, and targetGraphics
						// stays unchanged for the overlay and the page.
						gc.setClip(origRect);
						float rotation = 0;
						// Landscape pages (orientation 1) render the PDF rotated by -90 degrees.
						if (currentPage.getOrientation() == 1) {
							rotation = -90;
						}
						backgroundPdf.paintPage(currentPage.getPdfPageIndex(), gc, IcePdfRenderer.printRenderingHint,
		                        IcePdfRenderer.cropBoxBoundary, rotation,
		                        1.0f);
					}
					finally {
						gc.dispose();
					}
				}

				((Graphics2D)targetGraphics).scale(0.24, 0.24);
				// The preceding scale of 0.24, which is 72/300, lets the overlay and the page draw
				// in 300-dpi pixels. The clip covers the whole page in those units, so a page 612
				// points wide becomes 2550 pixels wide.
				targetGraphics.setClip(new Rectangle2D.Double(0, 0, fp.getWidth() * 300 / 72, fp.getHeight() * 300 / 72));

				// The overlay is drawn first, so the page content paints over it.
				drawOverlayText((Graphics2D)targetGraphics, fp);
				currentPage.render(targetGraphics);
				return Printable.PAGE_EXISTS;
			}
		}
		catch (IndexOutOfBoundsException e) {
		}
		catch (Throwable e) {
			// Any other failure is logged and reported as a PrinterException to the print system.
			Log.errorThrowable(e);
			throw new PrinterException();
		}
		finally {
			// Cleared on every exit path, so currentPage is set only while a page renders.
			currentPage = null;
		}
		// Reached when getPageAt finds no page at pageIndex, which tells the job that the document
		// has ended.
		return Printable.NO_SUCH_PAGE;
	}

	/**
	 * Prints a form from a form set
	 */
	public void printForm(IFFrame parent, FormsetNode formset, int occurrence,
			boolean single) {
		// With a status dialog open the form is handed to it; otherwise its pages are built at
		// once.
		if (printerJob != null) {
			if (previewWindow != null) {
				previewWindow.addForm(formset, occurrence, single);
			} else {
				printFormPage(parent, formset, occurrence, single);
			}
		}
	}

	/**
	 * Prints a single form outside of a form set
	 */
	public void printForm(IFFrame parent, FormSet formset, String formID) {
		if (printerJob != null) {
			if (previewWindow != null) {
				previewWindow.addDocument(formset, formID);
			} else {
				printDocument(parent, formset, formID);
			}
		}
		
	}

	/**
	 * Prints an entire form set
	 */
	public void printFormSet(IFFrame parent, FormsetNode formset, boolean single) {
		if (printerJob != null) {
			if (previewWindow != null) {
				previewWindow.addForm(formset, single);
			} else {
				printFormSet2(parent, formset, single);
			}
		}
		
	}

	public void printPage(IFFrame parent, PrintPage2 page) {
		if (printerJob != null) {
			// Adds the page as given, bypassing the queues.
			pendingPages.addElement(page);
		}
	}

	/**
	 * Draws the overlay text of the current print settings onto the page.
	 */
	private void drawOverlayText(Graphics2D targetGraphics, PageFormat fp) {
		// Nothing is drawn when PrintUtils has no current settings.
		PrintSettings ps = PrintUtils.getPrintJob();
		if (ps != null) {
			Graphics2D g = (Graphics2D)targetGraphics.create();
			try {
				// ps.copies selects the overlay style. A value of 1 gives centered horizontal
				// text, 2 gives letters stacked near the left edge, and 3 gives a custom font,
				// color, position and angle; any other value draws nothing.
				if (ps.copies == 1) {
					// standard overlay
 					g.setFont(FormUtils.getFont(416.0F, false, false));
					g.setColor(Color.lightGray);
					FontMetrics fm = g.getFontMetrics();
					// The cast applies before the multiplication, so a width of 612.5 points
					// counts as 612 and gives 612 * 300 / 72 = 2550 pixels.
					int pageWidth = (int)fp.getWidth() * PRINT_DPI / POINTS_PER_INCH;
					int pageHeight = (int)fp.getHeight() * PRINT_DPI / POINTS_PER_INCH;
					int lineWidth =
						fm.stringWidth(ps.copyLabel);
					// Half of the space left beside the label becomes the left offset. The
					// baseline sits one maximum ascent below the middle of the page.
					int offsetX = (pageWidth - lineWidth) / 2;
					int offsetY = pageHeight / 2 + fm.getMaxAscent();
					PrintUtils.drawString(g, ps.copyLabel, offsetX, offsetY);
				} else if (ps.copies == 2) {
					// vertical overlay
 					g.setFont(FormUtils.getFont(416.0F, false, false));
					g.setColor(Color.lightGray);
					FontMetrics fm = g.getFontMetrics();
					int fontWidth = fm.getMaxAdvance();
					int pageHeight = (int)fp.getHeight() * PRINT_DPI / POINTS_PER_INCH;
					// Each letter is centered on this column, which lies half a maximum advance
					// plus CENTER_OFFSET from the left edge.
					int x = fontWidth / 2 + CENTER_OFFSET;
					// The stack of copyLabel.length() lines is centered vertically, with the first
					// baseline one ascent below the top of the stack.
					int y =
						(pageHeight - (ps.copyLabel.length() * fm.getHeight()))
								/ 2 + fm.getMaxAscent();
					for (int i = 0; i < ps.copyLabel.length(); i++) {
						String str = ps.copyLabel.substring(i, i + 1);
						int charX = x - fm.charWidth(ps.copyLabel.charAt(i)) / 2;
						PrintUtils.drawString(g, str, charX, y);
						y += fm.getHeight();
					}
				} else if (ps.copies == 3) {
					// custom overlay
					Font font = FormUtils.getFont(ps.timeout, ps.showPageNumbers, ps.showFrame);
					font = FormUtils.scaleFont(font, getPrintScale());
					g.setFont(font);
					g.setColor(ps.shadeColor);

					double sc = getPrintScale();

					// The position fields are scaled by getPrintScale (0.8333), so a value of 600
					// becomes 500 pixels.
					g.translate((float)(sc * ps.startPage), (float)(sc * ps.endPage));
					// Converts degrees to radians with the sign flipped, so firstPageNumber 90
					// rotates by -pi/2.
					g.rotate(-1 * ps.firstPageNumber * 2 * Math.PI / 360);
					PrintUtils.drawString(g, ps.copyLabel, 0, 0);
				}
			}
			finally {
				g.dispose();
			}
		}
	}

	/**
	 * Sets up variables and does other printing specific setup (called when printing starts, before any pages are printed)
	 */
	public boolean startPrinting(IFFrame parent, IFPreferencesModel preferences) {
		// The idle timer stays paused until stopPrinting resumes it.
		BaseApplication.getInstance().pauseIdleTimer();
		if (parent != null && parent.getDocumentModel() instanceof FormsDocument) {
			// The document type becomes configSubdir, which selects the folder for background PDFs
			// in loadBackgroundPdf.
			this.configSubdir = ((FormsDocument)parent.getDocumentModel()).getDocType();
		}
		this.preferences = preferences;
		// Starts an empty document with empty queues, discarding any pages from an earlier job.
		pendingPages = new Vector();
		for (int i = 0; i < 5; i++) {
			pageQueues[i] = new Vector();
		}
		printerJob = PrinterJob.getPrinterJob();
		cancelled = false;
		if (printerJob != null) {
			// The job reads its pages from this object through the Pageable methods.
			printerJob.setPageable(this);
			String jobName = null;
			if (parent != null) {
				if (parent.getDocumentModel() != null) {
					jobName = parent.getDocumentModel().getDisplayName();
				}
			}
			// Falls back to the localized default title when there is no document name.
			if (jobName == null) {
				jobName = FormsMessages.getString("print.jobtitle");
			}
			printerJob.setJobName(jobName);
			try {
				// create a preview dialog
				previewWindow = new PrintStatusDialog(parent);
				// The dialog reports back to this object as its listener. A failure to create the
				// dialog is only logged, and true is still returned.
				previewWindow.setListener(this);
				previewWindow.setVisible(true);
			}
			catch (Exception e) {
				Log.errorThrowable(e);
			}
			return true;
		}
		return false;
	}

	public void stopPrinting(IFFrame parent, Runnable onFinish) {
		try {
			this.onFinish = onFinish;
			if (printerJob != null) {
				if (previewWindow != null) {
					// Having stored the callback for resetPrinting, tells the status dialog to
					// begin printing.
					previewWindow.startPrinting();
				}
			}
		}
		finally {
			// Resumes the idle timer paused by startPrinting even if the calls above throw.
			BaseApplication.getInstance().resumeIdleTimer();
		}
	}
	
	public boolean supportsTextRotation() {
		return true;
	}
	
	public void setFrame(IFFrame frame) {
		PrintUtils.setFrame(frame);
	}
	
	public boolean isDialogVisible() {
		// Reports the PrintUtils preview flag, not whether previewWindow exists.
		return PrintUtils.previewEnabled;
	}

	// loads the page's background pdf from the config resources unless it is already loaded
	public void loadBackgroundPdf(PrintPage2 page) {
		// A different name, including null, drops the loaded document, so at most one PDF is
		// cached at a time.
		if (pdfName != null && !pdfName.equals(page.getPdfName())) {
			clearBackgroundPdf();
		}
		// Loads only when the page names a PDF that is not loaded yet.
		if (page.getPdfName() != null && !page.getPdfName().equals(pdfName)) {
			
			pdfName = page.getPdfName();
			
			// The resource path is /config/pdf/ plus the name, or with a document type
			// /config/pdf, then configSubdir with no separator added, then / and the name.
			String pdfPath = "/config";
			if (configSubdir == null) {
				pdfPath += "/pdf/" + pdfName;
			} else {
				pdfPath += "/pdf" + configSubdir + "/" + pdfName;
			}
			InputStream pdfStream = getClass().getResourceAsStream(pdfPath);
			if (pdfStream != null) {
				BufferedInputStream bufferedStream = new BufferedInputStream(pdfStream);
			
				backgroundPdf = new IcePdfRenderer();
				try {
					backgroundPdf.loadDocument(bufferedStream,
											   pdfName);
				} catch (Exception ex) {
					// A document that fails to load is dropped, with pdfName set, so no new
					// load is tried for that name.
					ex.printStackTrace();
					backgroundPdf.disposeDocument();
					backgroundPdf = null;
				}
			}
			else {
				// Only a log line is written. pdfName stays set, so pages with this name are not
				// looked up again until another name arrives.
				Log.info("PrintUtilities2 - loadBackgroundPDF(PrintPage page): " + pdfPath + " not found");
			}
		}
	}
	
	public void clearBackgroundPdf() {
		if (backgroundPdf != null) {
			backgroundPdf.disposeDocument();
		}
		// Clearing pdfName as well makes the next page with any PDF name load it again.
		backgroundPdf = null;
		pdfName = null;
	}
	
	public int getCurrentOccurrenceIndex() {
		// Returns 0 whenever no page is being rendered.
		if (currentPage != null) {
			return currentPage.getOccurrenceIndex();
		} else {
			return 0;
		}
	}

}
