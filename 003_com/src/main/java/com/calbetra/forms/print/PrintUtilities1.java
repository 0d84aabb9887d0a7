/*
 * Turns forms and formsets into PrintBlock pages and sends them to an AWT PrintJob, either drawing
 * each page at once or buffering it in pages for a later pass. startPrinting must run first: it
 * obtains the job, reads the copy count and resets the buffers. The add and print methods then
 * feed pages in, or hand them to the preview dialog when one is open. Extra pages that form
 * descriptors collect into five section vectors are moved into the output by flushStage.
 * stopPrinting flushes the remaining sections, prints the buffer and calls finishPrinting, which
 * ends the job. A background PDF is loaded for a page and cached by form name while following
 * pages share it.
 */
package com.calbetra.forms.print;

import com.calbetra.awt.IFPrinter;
import com.calbetra.bundles.FormsBundle;
import com.calbetra.common.Log;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.model.ElementFactory;
import com.calbetra.forms.model.FormDescriptor;
import com.calbetra.forms.model.FormDocument;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.pdf.IcePdfRenderer;
import com.calbetra.model.IFModel;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.swing.IFFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class PrintUtilities1 implements PrintUtilitiesImpl {
	/**
	 * Size returned by getPageSize for every index.
	 */
	public static final int A4_WIDTH = 595;
	public static final int A4_HEIGHT = 841;
	/**
	 * Used for the look-and-feel origin shift in createPrintGraphics and as the left offset of the
	 * vertical watermark.
	 */
	public static final int MARGIN_OFFSET = 28;

	private static final Insets CELL_INSETS = new Insets(1, 2, 1, 1);
	private static final Dimension PAGE_SIZE = new Dimension(A4_WIDTH, A4_HEIGHT);

	/**
	 * When true, pages go straight to the job through printBlock instead of into pages, and
	 * startPrinting creates no preview dialog.
	 */
	private boolean printImmediately = true;
	private PrintJob printJob = null;
	private int copies = 1;
	/**
	 * True repeats the whole page run once per copy; false repeats each page copies times before
	 * moving to the next page.
	 */
	private boolean copiesOuter = true;
	private Vector pages;

	/**
	 * One pending vector per section stage 0 to 4, filled by FormDescriptor.collectExtraPrintPages
	 * and emptied by flushStage.
	 */
	private Vector[] sectionPages;
	
	private PreviewDialog previewDialog;
	private boolean cancelled = false;
	private Runnable onFinished;
	private String doctype;
	private IcePdfRenderer pdfRenderer;
	private String backgroundFormName;
	/**
	 * Page last drawn by renderPage; printBlock does not set it.
	 */
	private PrintBlock currentBlock;

	public PrintUtilities1() {
		super();
		pages = new Vector();
		sectionPages = new Vector[5];
		for (int i = 0; i < 5; i++) {
			sectionPages[i] = new Vector();
		}
	}

	/**
	 * Whether print page setup dialog should be shown before printing; always false here
	 */
	public boolean hasPageSetup() {
		return false;
	}

	/**
	 * Print page setup dialog is not supported; always returns false
	 */
	public boolean pageSetup(IFPreferencesModel pref) {
		return false;
	}

	/**
	 * Is text rotation supported in drawString()
	 */
	public boolean supportsTextRotation() {
		return false;
	}

	/**
	 * Get insets of table cells
	 */
	public Insets getCellInsets() {
		return CELL_INSETS;
	}

	/**
	 * Font scale coefficient
	 */
	public float getFontMetricsCorrection() {
		return 0.95f;
	}

	/**
	 * Get Print Job
	 */
	public PrintJob getPrintJob() {
		return printJob;
	}

	/**
	 * Get number of pages in this job
	 */
	public int getNumberOfPages() {
		if (pages == null) {
			return 0;
		}
		return pages.size();
	}

	/**
	 * Get page of specific index
	 *
	 * @throws IndexOutOfBoundsException
	 *             if number of pages is less that index
	 */
	private PrintBlock getPage(int index) {
		if (pages == null) {
			throw new IndexOutOfBoundsException();
		}

		try {
			return (PrintBlock) pages.elementAt(index);
		} catch (ArrayIndexOutOfBoundsException x) {
			throw new IndexOutOfBoundsException();
		}
	}

	private Graphics createPrintGraphics() {
		// With AWT PrintJob each getGraphics call yields the Graphics of a new page, so callers
		// must dispose it to finish that page; drawing is clipped to the job's page dimension.
		Graphics g = printJob.getGraphics();
		g.setClip(new Rectangle(new Point(0, 0), printJob.getPageDimension()));

		// shift origin to compensate for printer margins
		switch (PlatformUtils.getLookAndFeelType()) {
		// Look-and-feel type 1 shifts the origin up and left, by (-14, -28) on macOS and by (-7,
		// -14) elsewhere; other types keep the origin.
		case 1:
			if (PlatformUtils.isMacOS()) {
				g.translate(-MARGIN_OFFSET / 2, -MARGIN_OFFSET);
				break;
			}
			g.translate(-MARGIN_OFFSET / 4, -MARGIN_OFFSET / 2);
			break;
		default:
			break;
		}
		return g;
	}

	/**
	 * Get size of page of specific index
	 *
	 * @see java.awt.Dimension
	 */
	public Dimension getPageSize(int index) {
		// The index is ignored; every page reports the same size.
		return PAGE_SIZE;
	}

	/**
	 * Printing scale coefficient
	 */
	public double getPrintScale() {
		return 0.2d;
	}

	private void renderPage(Graphics g, int index) {
		try {
			// With a preview open, its tree lock keeps drawing from overlapping preview painting;
			// without one, locking a new object excludes nothing.
			synchronized (previewDialog != null ? previewDialog.getTreeLock() : new Object()) {
				currentBlock = getPage(index);
				// Page numbers are 1-based, so buffer index 0 prints as page 1.
				PrintUtils.setPageNumber(index + 1);
				if (previewDialog != null) {
					previewDialog.setCurrentPage(index + 1);
				}
				// Layers are drawn in this order, so the background PDF paints over the watermark
				// and the block's content paints over both.
				drawWatermark(g);

				// load background pdf if print block has it
				loadBackgroundPdf(currentBlock);

				// paint background
				if ((currentBlock.getBackgroundForm() != null) && (currentBlock.getBackgroundPageIndex() >= 0) && (pdfRenderer != null)) {
					pdfRenderer.paintPage(currentBlock.getBackgroundPageIndex(), g, IcePdfRenderer.PRINT_RENDERING_HINT, IcePdfRenderer.BOUNDARY_CROPBOX, 0f, 1.0f);
				}

				currentBlock.draw(g);
			}
		} catch (Throwable e) {
			Log.error(e);
		}
	}

	/**
	 * Add form page to print buffer
	 *
	 * @param selectedForm
	 *            formset node
	 * @param selectedIndex
	 *            selected form
	 */
	public void printForm(IFFrame frame, FormsetNode selectedForm, int selectedIndex, boolean allPages) {
		// Calls are ignored when no job is active; they go to the preview dialog only when a
		// preview exists and pages are buffered.
		if (printJob != null) {
			if (previewDialog != null && printImmediately == false) {
				previewDialog.printForm(selectedForm, selectedIndex, allPages);
			}
			else {
				addFormPages(frame, selectedForm, selectedIndex, allPages);
			}
		}
	}

	public void printForm(IFFrame frame, ElementFactory elementFactory, String formId) {
		if (printJob != null) {
			if (previewDialog != null && printImmediately == false) {
				previewDialog.printForm(elementFactory, formId);
			}
			else {
				addFormPage(frame, elementFactory, formId);
			}
		}
	}

	/**
	 * Add formset pages to print buffer
	 *
	 * @param selectedForm
	 *            formset node
	 */
	public void printFormSet(IFFrame frame, FormsetNode selectedForm, boolean firstOnly) {
		if (printJob != null) {
			if (previewDialog != null && printImmediately == false) {
				previewDialog.printFormSet(selectedForm, firstOnly);
			}
			else {
				addFormSetPages(frame, selectedForm, firstOnly);
			}
		}
	}

	/**
	 * Print a single block right away
	 */
	private void printBlock(PrintBlock block) {
		Graphics g = createPrintGraphics();
		try {
			// No buffer index exists in immediate mode, so the global page counter is advanced per
			// printed block.
			PrintUtils.setPageNumber(PrintUtils.getPageNumber() + 1);
			drawWatermark(g);
			loadBackgroundPdf(block);
			if ((block.getBackgroundForm() != null) && (block.getBackgroundPageIndex() >= 0) && (pdfRenderer != null)) {
				pdfRenderer.paintPage(block.getBackgroundPageIndex(), g, IcePdfRenderer.PRINT_RENDERING_HINT, IcePdfRenderer.BOUNDARY_CROPBOX, 0f, 1.0f);
			}
			block.draw(g);
		} catch (Throwable x) {
			Log.error(x);
		} finally {
			// Disposing in finally closes the page even when drawing throws.
			g.dispose();
		}
	}

	/**
	 * Add print block page to print buffer
	 *
	 * @param page
	 *            print block page
	 */
	public void printPage(IFFrame frame, PrintBlock page) {
		if (printJob != null) {
			// Ignored when no job is active. In immediate mode the page is printed right away;
			// otherwise it is buffered.
			if (printImmediately) {
				printBlock(page);
			} else {
				// Buffered pages are drawn later by printAllPages.
				pages.addElement(page);
			}
		}
	}

	private void drawWatermark(Graphics g) {
		PrintOptions options = PrintUtils.getOptions();
		if (options != null) {
			// Mode 1 centres the text horizontally with its baseline at mid-height: a 600-wide
			// page and a 400-wide string give x = 100.
			if (options.mode == 1) {
				g.setFont(FormUtils.getFont(100, false, false));
				g.setColor(Color.black);
				FontMetrics fm = g.getFontMetrics();
				Dimension d = printJob.getPageDimension();
				int x = (d.width - fm.stringWidth(options.text)) / 2;
				int y = d.height / 2;
				PrintUtils.drawText(g, options.text, x, y);
			} else if (options.mode == 2) {
				g.setFont(FormUtils.getFont(100, false, false));
				g.setColor(Color.lightGray);
				FontMetrics fm = g.getFontMetrics();
				Dimension d = printJob.getPageDimension();
				// Mode 2 writes the text downward one character per line, each centred on x; the
				// block is centred vertically, so 5 characters with line height 100 on an 800-high
				// page start at y = 150 plus the maximum ascent.
				int x = MARGIN_OFFSET + fm.getMaxAdvance() / 2;
				int y = (d.height - options.text.length() * fm.getHeight()) / 2 + fm.getMaxAscent();
				for (int i = 0; i < options.text.length(); i++) {
					int cx = x - fm.charWidth(options.text.charAt(i)) / 2;
					PrintUtils.drawText(g, options.text.substring(i, i + 1), cx, y);
					y += fm.getHeight();
				}
			} else if (options.mode == 3) {
				// Mode 3 scales font size and position by getPrintScale, so options.x = 1000 lands
				// at x = 200.
				g.setFont(FormUtils.scaleFont(FormUtils.getFont(options.fontSize, false, false), getPrintScale()));
				g.setColor(options.color);
				int x = (int) Math.round(options.x * getPrintScale());
				int y = (int) Math.round(options.y * getPrintScale());
				PrintUtils.drawText(g, options.text, x, y);
			}
		}
	}

	/**
	 * Start printing process
	 */
	public boolean startPrinting(IFFrame frame, IFPreferencesModel model) {
		// doctype is kept for the background PDF resource path; every per-job counter and buffer
		// is reset here.
		doctype = ((FormDocument)frame.getDocumentModel()).getDoctype();
		cancelled = false;
		PrintUtils.setPageNumber(0);
		pages = new Vector();
		for (int i = 0; i < 5; i++) {
			sectionPages[i] = new Vector();
		}
		Properties properties = new Properties();

		String jobTitle = null;
		if (frame != null) {
			if (frame.getDocumentModel() != null) {
				jobTitle = frame.getDocumentModel().getDisplayName();
			}
		}
		if (jobTitle == null) {
			jobTitle = FormsBundle.getText("print.jobtitle");
		}

		// IFPrinter.getPrintJob fills properties, and the copy count is read from it, defaulting
		// to 1 when the entry is missing or not an Integer; false is returned when no job is
		// obtained.
		printJob = IFPrinter.getPrintJob(frame, jobTitle, properties);
		if (printJob != null) {
			Object x = properties.get("awt.print.numCopies");
			copies = (x instanceof Integer) ? ((Integer) x).intValue() : 1;

			if (PrintUtils.previewEnabled && printImmediately == false) {
				previewDialog = new PreviewDialog(frame);
				previewDialog.setPrinter(this);
				previewDialog.setVisible(true);
			} else {
				previewDialog = null;
			}
			return true;
		}
		return false;
	}

	/**
	 * Stop printing process
	 */
	public void stopPrinting(IFFrame frame, Runnable onFinished) {
		// Stored first because finishPrinting runs it; when a preview is open, cancelPreview is
		// called here instead of flushing and finishPrinting.
		this.onFinished = onFinished; // call when stop_printing finished
		if (printJob != null) {
			if (previewDialog != null) {
				previewDialog.cancelPreview();
			} else {
				try {
					// Stages 1 to 4 are flushed in order; stage 0 is flushed by each add call.
					flushStage(1);
					flushStage(2);
					flushStage(3);
					flushStage(4);
					if (printImmediately == false) {
						printAllPages();
					}
					PrintUtils.setFrame(frame);
				} finally {
					// finally ends the job and releases the PDF even if flushing or printing
					// throws.
					finishPrinting();
				}
			}
		}
	}

	/**
	 * Release resources
	 */
	public void finishPrinting() {
		// Releases the cached PDF, ends the job, calls reset on each buffered page, and runs
		// onFinished once before clearing it so it cannot run again.
		releaseBackgroundPdf();
		if (printJob != null) {
			printJob.end();
		}
		printJob = null;
		previewDialog = null;
		Enumeration enm = pages.elements();
		while (enm.hasMoreElements()) {
			PrintBlock page = (PrintBlock) enm.nextElement();
			page.reset();
		}
		if (onFinished != null) {
			onFinished.run();
			onFinished = null;
		}
	}

	/**
	 * Cancel printing; does nothing in this implementation
	 */
	public void cancelPrinting() {
	}

	/**
	 * Print all buffered pages
	 *
	 * @return true if job was not cancelled
	 */
	public boolean printAllPages() {
		// Stages 1 to 3 are moved into the buffer before the pass.
		if (printJob != null) {
			flushStage(1);
			flushStage(2);
			flushStage(3);
			if (copiesOuter) {
				// With pages A and B and two copies this prints A B A B; the branch below prints A
				// A B B.
				for (int i = 0; i < copies; i++) {
					for (int page = 0; page < getNumberOfPages(); page++) {
						Graphics g = createPrintGraphics();
						try {
							renderPage(g, page);
						} finally {
							g.dispose();
						}
						// cancelled is checked after each page, so printing stops at the next page
						// boundary.
						if (cancelled) {
							return false;
						}
					}
					if (cancelled) {
						return false;
					}
				}
				return true;
			}

			for (int page = 0; page < getNumberOfPages(); page++) {
				for (int i = 0; i < copies; i++) {
					Graphics g = createPrintGraphics();
					try {
						renderPage(g, page);
					} finally {
						g.dispose();
					}
					if (cancelled) {
						return false;
					}
				}
				if (cancelled) {
					return false;
				}
			}
			return true;
		}
		// Without an active job nothing prints and false is returned.
		return false;
	}

	/**
	 * Add formset page to buffer
	 *
	 * @param selectedForm
	 *            formset node
	 * @param index
	 *            index of form
	 */
	public void addFormPages(IFFrame frame, FormsetNode selectedForm, int index, boolean allPages) {
		if (printJob != null) {
			// The frame's tree lock is held while form data is read and pages are queued.
			synchronized (frame.getTreeLock()) {
				String formId = selectedForm.getFormIdAt(index);
				FormNode formNode = selectedForm.getForm(formId);
				// Lazy elements are updated before the descriptor is read.
				formNode.updateLazyElements(formId, false);
				ElementFactory data = selectedForm.getFormsetData();
				IFModel model = selectedForm.getModel();
				FormDescriptor formDescriptor = data.getDescriptor(formId, (PrintContext) null);
				if (allPages || formNode.isPrintable(formId)) {
					if (previewDialog != null) {
						previewDialog.setFormSet(selectedForm);
					}
					PrintBlock page = formDescriptor.createBlankPage();
					if (page != null) {
						// Forms printed as part of all pages print once; otherwise the
						// descriptor's copy count is used, and the same PrintBlock is queued that
						// many times, so a count of 3 adds three references to one block.
						int copyCount = (allPages) ? 1 : formDescriptor.getCopies();
						for (int i = 0; i < copyCount; i++) {
							if (printImmediately) {
								printBlock(page);
							} else {
								pages.addElement(page);
							}
						}
					}
					formDescriptor.collectExtraPrintPages(sectionPages, model, data, formId, -1);
					// Stage 0 is flushed right away, so a form's extra pages follow its own page;
					// unlike addFormPage, this only happens for forms that pass the printable
					// check.
					flushStage(0);
				}
				// Stage 1 is flushed after the last instance of a form; flush mode 0 also flushes
				// stages 1 to 3 after every form.
				if (formDescriptor.isLastOfInstance()) {
					flushStage(1);
				}
				if (PrintUtils.getSectionFlushMode() == 0) {
					flushStage(1);
					flushStage(2);
					flushStage(3);
				}
			}
		}
	}
	/**
	 * Queues one page for a form outside any formset, ignoring the printable check and copy count
	 * that addFormPages applies.
	 */
	public void addFormPage(IFFrame frame, ElementFactory data, String formId) {
		if (printJob != null) {
			IFModel model = data.getModel();
			FormDescriptor formDescriptor = data.getDescriptor(formId, (PrintContext) null);
			if (previewDialog != null) {
				previewDialog.setFormSet(null);
			}
			PrintBlock page = formDescriptor.createBlankPage();
			if (page != null) {
				if (printImmediately) {
					printBlock(page);
				} else {
					pages.addElement(page);
				}
			}
			formDescriptor.collectExtraPrintPages(sectionPages, model, data, formId, -1);
			flushStage(0);

			if (formDescriptor.isLastOfInstance()) {
				flushStage(1);
			}
			if (PrintUtils.getSectionFlushMode() == 0) {
				flushStage(1);
				flushStage(2);
				flushStage(3);
			}
		}
	}

	/**
	 * Add formset pages to buffer
	 *
	 * @param selectedForm
	 *            formset node
	 */
	public void addFormSetPages(IFFrame frame, FormsetNode selectedForm, boolean allPages) {
		if (printJob != null) {
			// Each instance is added in order; stage 2 is flushed after all of them, and stage 3
			// only in flush mode 2.
			int formCount = selectedForm.getInstanceCount();
			for (int i = 0; i < formCount; i++) {
				addFormPages(frame, selectedForm, i, allPages);
			}
			flushStage(2);
			if (PrintUtils.getSectionFlushMode() == 2) {
				flushStage(3);
			}
		}
	}

	/**
	 * Print or buffer the pending pages of a specific section
	 *
	 * @param type
	 *            section index
	 */
	public void flushStage(int type) {
		// When section printing is disabled, the pending pages are dropped rather than output.
		if (!PrintUtils.isSectionPrintingDisabled()) {
			Vector typePages = sectionPages[type];
			if (printImmediately) {
				Enumeration enm = typePages.elements();
				while (enm.hasMoreElements()) {
					PrintBlock page = (PrintBlock) enm.nextElement();
					printBlock(page);
				}
			} else {
				Enumeration enm = typePages.elements();
				while (enm.hasMoreElements()) {
					pages.addElement(enm.nextElement());
				}
			}
		}
		// The vector is always replaced, so each section page is output at most once.
		sectionPages[type] = new Vector();
	}

	public void bindFrame(IFFrame frame) {
		PrintUtils.setFrame(frame);
	}

	public boolean isPreviewEnabled() {
		return PrintUtils.previewEnabled;
	}


	/**
	 * Load bakground PDF if available
	 * @param page
	 */
	public void loadBackgroundPdf(PrintBlock page) {
		// release background pdf, if form page has another background pdf or no background pdf
		if ((backgroundFormName != null) && (!backgroundFormName.equals(page.getBackgroundForm()))) {
			releaseBackgroundPdf();
		}

		// load background pdf if not loaded yet
		if ((page.getBackgroundForm() != null) && (!page.getBackgroundForm().equals(backgroundFormName))) {
			backgroundFormName = page.getBackgroundForm();

			// The path joins /config/pdf, the doctype, a slash and the form name: doctype X and
			// name f.pdf give /config/pdfX/f.pdf.
			StringBuffer path = new StringBuffer("/config/pdf").append(doctype).append("/").append(backgroundFormName);

			InputStream is = getClass().getResourceAsStream(path.toString());
			if (is != null) {
				final BufferedInputStream bos = new BufferedInputStream(is);
				pdfRenderer = new IcePdfRenderer();
				try {
					pdfRenderer.loadDocument(bos, backgroundFormName);
				} catch (Exception e) {
					// On a load error the renderer is dropped, so renderPage skips painting.
					e.printStackTrace();
					pdfRenderer.dispose();
					pdfRenderer = null;
				}
			} else {
				// The name stays recorded while pdfRenderer stays null, so following pages with
				// the same background skip both the lookup and the painting.
				Log.warn(new StringBuffer("PrintUtilities2 - loadBackgroundPDF(PrintPage page): ").append(path).append(" not found").toString());
			}
		}
	}


	/**
	 * Dispose pdf renderer and release resources
	 */
	public void releaseBackgroundPdf() {
		if (pdfRenderer != null) {
			pdfRenderer.dispose();
		}
		// Both fields are cleared, so the next page with a background loads it again.
		pdfRenderer = null;
		backgroundFormName = null;
	}

	public int getCurrentOccurrenceIndex() {
		// Returns 0 until renderPage has drawn a page.
		if(currentBlock != null) {
			return currentBlock.getOccurrenceIndex();
		}
		return 0;
	}
}
