/*
 * Prints forms through an AWT PrintJob, either painting each page onto the job as soon as it is
 * produced or queueing pages and painting them all at the end. startPrinting obtains the job and
 * resets the shared state. The form, document and page entry points then create pages; extra pages
 * returned by form descriptors wait in five stage queues until flushPages releases them.
 * stopPrinting releases the remaining stages, replays any queued pages with the requested copies
 * and collation, then resetPrinting ends the job. Every page is painted in the same order:
 * watermark first, then an optional background PDF page loaded from the classpath and cached by
 * name, then the page's own foreground.
 */
package com.calbetra.forms.print;

import com.calbetra.awt.IFPrinter;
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

	public static final int PAGE_WIDTH = 595;
	public static final int PAGE_HEIGHT = 841;
	public static final int PAGE_MARGIN = 28;
	
	/**
	 * Returned unchanged by getCellInsets; the values are top 1, left 2, bottom 1, right 1.
	 */
	private static final Insets CELL_INSETS = new Insets(1, 2, 1, 1);
	/**
	 * getPageSize returns this one instance for every page index.
	 */
	private static final Dimension PAGE_SIZE = new Dimension(PAGE_WIDTH, PAGE_HEIGHT);
	
	/**
	 * When true, pages go straight to printBufferedPage; when false they are queued in pages and
	 * painted later by showPrintDialog.
	 */
	private boolean printImmediately = true; // print out immediately or wait to present a print dialog?

	private PrintJob printJob = null; 
	// after the print job is established, the graphics associated with the print job can be used to print text

	private int copies = 1; // the number of copies
	/**
	 * Chooses the loop order in showPrintDialog: with pages A and B and two copies, collated
	 * output is A,B,A,B and uncollated output is A,A,B,B.
	 */
	private boolean collate = true; // whether to collate pages after multiple copies
	
	/**
	 * Queue of PrintPage2 objects waiting for showPrintDialog. The same page object may appear
	 * several times when a form asks for several copies.
	 */
	private Vector pages;
	/**
	 * Five extra-page queues, indexed by stage 0 to 4 and filled by collectExtraPrintPages. Stage
	 * 0 is released after each form, 1 after the last form of an instance, 2 after a form set, 3
	 * depending on the print mode, and 4 only in stopPrinting.
	 */
	private Vector[] pendingByStage;
	
	private PrintStatusDialog previewWindow;
	private boolean cancelled = false;
	/**
	 * Set by stopPrinting and run at most once by resetPrinting, which then clears it.
	 */
	private Runnable finishCallback;
	private String formName; // document name (used as parent directory in JAR for PDF)
	/**
	 * The renderer and backgroundPdfName act as a one-entry cache, so consecutive pages that share
	 * a PDF load it only once.
	 */
	private IcePdfRenderer backgroundPdf; // this form's background PDF
	private String backgroundPdfName;

	/**
	 * Set only by paintPage; getCurrentOccurrenceIndex reads it.
	 */
	private PrintPage2 currentPage;
	
	
	/**
	 * Creates empty queues here so getNumberOfPages and flushPages work even before startPrinting
	 * runs.
	 */
	public PrintUtilities1() {
		pages = new Vector();
		pendingByStage = new Vector[5];
		for (int i=0; i<5; i++) {
			pendingByStage[i] = new Vector();
		}
	}

	public void cancelPrinting() {
		
	}
	
	/**
	 * Tears down one print run: disposes the cached PDF, ends the job, resets every queued page,
	 * then runs the finish callback.
	 */
	public void resetPrinting() {
		clearBackgroundPdf();
		if (printJob != null) printJob.end(); // reset print job to force a print dialog to be shown
		printJob = null;
		previewWindow = null;
		for (Enumeration e = pages.elements(); e.hasMoreElements(); ) {
			((PrintPage2) e.nextElement()).reset();
		}
		// The callback is cleared after running, so a second reset does not invoke it again.
		if (finishCallback != null) {
			finishCallback.run();
			finishCallback = null;
		}
	}

	/**
	 * Paints the queued pages onto the job. It returns false when there is no job or when the
	 * cancelled flag is seen after a page, and true once every copy is done. Stages 1 to 3 are
	 * flushed first so their pages are included.
	 */
	public boolean showPrintDialog() {
	    if (printJob != null) {
	        flushPages(1);
	        flushPages(2);
	        flushPages(3);
	        if (collate) {
	            for (int i=0; i<copies; i++) {
	                for (int j=0; j < getNumberOfPages(); j++){
	                    // call print job on these pages
	                    Graphics g = createGraphics();
	                    try {
	                        paintPage(g, j);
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
	        } else {
	            for (int j=0; j < getNumberOfPages(); j++) {
	                for (int i=0; i<copies; i++) {
	                    // call print job on these pages
	                    Graphics g = createGraphics();
	                    try {
	                        paintPage(g, j);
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
	    } else {
	        return false;
	    }
	}
	
	/**
	 * Looks up the form name for the index, refreshes its lazy elements and fetches its print
	 * descriptor. If the form is printable, its blank page is printed or queued, extra pages are
	 * collected into the stage queues, and stage 0 is released at once.
	 */
	public void printFormPage(
	    IFFrame frame, FormsetNode formset, int formIndex, boolean allOccurrences) {
	    if (printJob != null) {
	        String formName = formset.getFormNameAt(formIndex);
	        FormNode form = formset.getForm(formName);
	        form.updateLazyElements(formName, false); 
	        
	        FormSet formsDoc = formset.getDataModel();
	        ModelContext model = formset.getModel();

	        FormDescriptor formDesc = formsDoc.getPrintForm(formName, (PrintSession) null);
	        if (allOccurrences || form.isPrinted(formName)) {
	            if (previewWindow != null) {
	                previewWindow.updateForm(formset);
	            }
	            PrintPage2 mainPage = formDesc.createBlankPage(model);
	            if (mainPage != null){
	                // Example: a descriptor with 3 copies emits the page three times, but when
	                // allOccurrences is set it is emitted once.
	                int printCopies = allOccurrences? 1 : formDesc.getCopies();
	                for (int i=0; i<printCopies; i++) {
	                    if (printImmediately) {
	                        printBufferedPage(mainPage);
	                    } else {
	                        pages.addElement(mainPage);
	                    }
	                }
	            }
	            formDesc.collectExtraPrintPages(pendingByStage, model, formsDoc, formName, -1); 
	            this.flushPages(0);
	        }
	        // This check runs even when the form itself was skipped, so stage 1 pages still come
	        // out after the last form of an instance.
	        if (formDesc.isLastOfInstance()) {
	            flushPages(1);
	        }
	        // In print mode 0, stages 1 to 3 are flushed after every form, so extra pages follow
	        // their own form instead of collecting until the end.
	        if (PrintUtils.getPrintMode() == 0) {
	            flushPages(1);
	            flushPages(2);
	            flushPages(3);
	        }
	    }
	}
	
	/**
	 * Same sequence as printFormPage, but for a named document of a FormSet. It always emits one
	 * copy and has no printed check; the preview is told about a null form set.
	 */
	public void printDocument(IFFrame frame, FormSet formset, String filename) {
	    if (printJob != null) {
	        ModelContext model = formset.getModel();
	        FormDescriptor formDesc = formset.getPrintForm(filename, (PrintSession) null);
	        if (previewWindow != null) {
	            previewWindow.updateForm(null);
	        }
	        PrintPage2 mainPage = formDesc.createBlankPage(model);
	        if (mainPage != null){
	            if (printImmediately) {
	                printBufferedPage(mainPage);
	            } else {
	                pages.addElement(mainPage);
	            }
	        }
	        formDesc.collectExtraPrintPages(pendingByStage, model, formset, filename, -1); 
	        this.flushPages(0);
	        if (formDesc.isLastOfInstance()) {
	            flushPages(1);
	        }
	        if (PrintUtils.getPrintMode() == 0) {
	            flushPages(1);
	            flushPages(2);
	            flushPages(3);
	        }
	    }
	}
	
	/**
	 * Prints every instance in turn, then flushes stage 2. Stage 3 is flushed here only in print
	 * mode 2; in mode 0 printFormPage has already flushed it.
	 */
	public void printFormSet2(IFFrame frame, FormsetNode formset, boolean allOccurrences) {
	    if (printJob != null) {
	        int formCount = formset.getTotalInstanceCount();
	        for (int i=0; i<formCount; i++) {
	            printFormPage(frame, formset, i, allOccurrences);
	        }
	        flushPages(2);
	        if (PrintUtils.getPrintMode() == 2) {
	            flushPages(3);
	        }
	    }
	}
	
	
	/**
	 * Moves one stage's pages to the printer or to the queue. When extra forms are suppressed
	 * nothing is emitted, yet the stage is still emptied, so those pages are dropped.
	 */
	public void flushPages(int stage) {
		if (!PrintUtils.isSuppressExtraForms()) {
			Vector extraPages = pendingByStage[stage];
			if (printImmediately) {
				for (Enumeration e = extraPages.elements(); e.hasMoreElements(); ) {
					printBufferedPage((PrintPage2) e.nextElement());			
				}
			} else {
				for (Enumeration e = extraPages.elements(); e.hasMoreElements(); ) {
					pages.addElement(e.nextElement());			
				}
			}
		}
		// A fresh Vector replaces the old one, so pages already moved into pages keep their own
		// references.
		pendingByStage[stage] = new Vector();
	}
	
	public Insets getCellInsets() {
		return CELL_INSETS;
	}
	
	// 0.95 = 19/20
	public float getFontMetricsCorrection() {
		return 0.95f;
	}
	
	public PrintJob getPrintJob() {
		return printJob;
	}
	
	public int getNumberOfPages() {
		if (pages == null) {
			return 0;
		}
		return pages.size();
	}
	
	/**
	 * Converts Vector's ArrayIndexOutOfBoundsException into the more general
	 * IndexOutOfBoundsException for callers.
	 */
	private PrintPage2 getPage(int pageNumber) {
		if (pages == null) {
			throw new IndexOutOfBoundsException();
		}
		try {
			return (PrintPage2) pages.elementAt(pageNumber);
		}
		catch (ArrayIndexOutOfBoundsException e) {
			throw new IndexOutOfBoundsException();
		}
	}

	/**
	 * Clips drawing to the job's page dimension. On platform type 1 it moves the origin up and
	 * left, by (14, 28) inside an app bundle and (7, 14) otherwise, so content lands that much
	 * nearer the sheet's corner.
	 */
	private Graphics createGraphics() {
		Graphics g = printJob.getGraphics(); 
		g.setClip(new Rectangle(new Point(0, 0), printJob.getPageDimension()));
		switch (PlatformUtils.getPlatformType()) {
			case 1:
				// platform-specific origin offset
				if (PlatformUtils.isMacAppBundle()) {
					g.translate(-14, -28);
				} else {
					g.translate(-7, -14);
				}
				break;
			default:
				break;
		}
        return g;
	}

	public Dimension getPageSize(int index) {
		return PAGE_SIZE;
	}

	/**
	 * Used by drawWatermark mode 3 to scale the font and position; for example, a startPage value
	 * of 1000 gives x = 200.
	 */
	public double getPrintScale() {
		return 0.2;
	}
	
	public boolean hasPageSetup() {
		return false;
	}

	public boolean pageSetup(IFPreferencesModel preferences) {
		return false;
	}

	/**
	 * Paints queued page pageIndex, which is zero-based, while reporting a one-based page number
	 * and progress. Any Throwable is logged so one failing page does not stop the loop in
	 * showPrintDialog.
	 */
	private void paintPage(Graphics g, int pageIndex) {
	    try {
	        // With a preview window, the lock is the dialog's tree lock, keeping its painting out
	        // while printing. Otherwise a new private Object is used, which excludes nothing.
	        Object monitor = previewWindow != null? previewWindow.getTreeLock() : new Object();
	        synchronized (monitor) { // protect paint operations while printing
	            currentPage = getPage(pageIndex); 
	            PrintUtils.setPageNumber(pageIndex + 1);
	            if (previewWindow != null) {
	                previewWindow.setProgress(pageIndex + 1);
	            }
	            drawWatermark(g);
	            loadBackgroundPdf(currentPage);
	            if (currentPage.getPdfName() != null && currentPage.getBackgroundPage() >= 0 
	                 && backgroundPdf != null) {
	                // A page rotation of 1 draws the background PDF turned by -90 degrees; any
	                // other value draws it unrotated.
	                float angle = 
	                    currentPage.getRotation() == 1? -90 : 0;
	                backgroundPdf.paintPage(
	                    currentPage.getBackgroundPage(), g, IcePdfRenderer.printRenderingHint,
	                    IcePdfRenderer.cropBoxBoundary, angle, 1.0f);
	            }
	            // draw foreground here
	            currentPage.paint(g);
	        }
	    } catch (Throwable t) {
	        Log.errorThrowable(t);
	    }
	}
	
	
	/**
	 * When the preview dialog is collecting work, the form is handed to it; otherwise it is
	 * printed now. The two printForm overloads and printFormSet share this rule.
	 */
	public void printForm(IFFrame frame, FormsetNode formset, int formIndex, boolean allOccurrences) {
		if (printJob != null) {
			if (previewWindow != null && !printImmediately) {
				previewWindow.addForm(formset, formIndex, allOccurrences);
			} else {
			    printFormPage(frame, formset, formIndex, allOccurrences);
			}
		}
	}	

	public void printForm(IFFrame frame, FormSet model, String documentName) {
		if (printJob != null) {
			if (previewWindow != null && !printImmediately) {
				previewWindow.addDocument(model, documentName);
			} else {
			    printDocument(frame, model, documentName);
			}
		}
	}
	
	public void printFormSet(IFFrame frame, FormsetNode formset, boolean allOccurrences) {
		if (printJob != null) {
			if (previewWindow != null && !printImmediately) {
				previewWindow.addForm(formset, allOccurrences);
			} else { // print immediately
			    printFormSet2(frame, formset, allOccurrences);
			}
		}
	}

	/**
	 * Paints one page straight onto the job, in the same order as paintPage but without the lock
	 * or progress update. The page counter, zeroed in startPrinting, is incremented first.
	 */
	private void printBufferedPage(PrintPage2 p) {
	    Graphics g = createGraphics();
	    try {
	        PrintUtils.setPageNumber(PrintUtils.getPageNumber() + 1);
	        drawWatermark(g);
	        loadBackgroundPdf(p);
	        if (p.getPdfName() != null && p.getBackgroundPage() >= 0 && backgroundPdf != null) {
	            backgroundPdf.paintPage(p.getBackgroundPage(), g, IcePdfRenderer.printRenderingHint,
	                IcePdfRenderer.cropBoxBoundary, p.getRotation() == 1? -90 : 0, 1.0f);
	        }
	        p.paint(g);
	    } catch (Throwable t) {
	        Log.errorThrowable(t);
	    } finally {
	        // Disposing the Graphics in finally sends the page even if painting failed.
	        g.dispose();
	    }		
	}
	
	/**
	 * Prints the page now or appends it to the queue; the call does nothing while no job is
	 * active.
	 */
	public void printPage(IFFrame frame, PrintPage2 page) {
		// print the page now, or add it to the queue
		if (printJob != null) {
			if (printImmediately) {
				printBufferedPage(page);
			} else {
				pages.addElement(page);
			}
		}
	}

	/**
	 * settings.copies selects the watermark style. Value 1 draws a large black label centred
	 * horizontally with its baseline at mid-height. Value 2 draws it light grey, one character per
	 * line, down the left margin. Value 3 places a scaled label at settings coordinates.
	 */
	private void drawWatermark(Graphics g) {
		// draw the label given by the current print settings, if any
		PrintSettings settings = PrintUtils.getPrintJob();
		if (settings != null) {
		    if (settings.copies == 1) {
		        g.setFont(FormUtils.getFont(100.0f, false, false));
				g.setColor(Color.black);
		        FontMetrics fm = g.getFontMetrics();
		        Dimension size = printJob.getPageDimension();
		        // Example: with a page width of 600 and a label 400 wide, x = 100.
		        int x = (size.width -  fm.stringWidth(settings.copyLabel)) / 2;
		        int y = size.height / 2;
				PrintUtils.drawString(g, settings.copyLabel, x, y);
		    } else if (settings.copies == 2) {
		        // label drawn vertically, one character per line, along the left margin
		        g.setFont(FormUtils.getFont(100.0f, false, false));
		        g.setColor(Color.lightGray);
		        FontMetrics fm = g.getFontMetrics();
		        Dimension size = printJob.getPageDimension();
		        int x = PAGE_MARGIN + fm.getMaxAdvance()/2;
		        // Centres the column vertically: with a page height of 800, 5 characters and a
		        // line height of 120, y starts at 100 plus the ascent.
		        int y = (size.height - settings.copyLabel.length()* fm.getHeight()) / 2 + fm.getMaxAscent();
		        for (int i=0; i<settings.copyLabel.length(); i++) {
		            int charWidth = fm.charWidth(settings.copyLabel.charAt(i));
					PrintUtils.drawString(g, settings.copyLabel.substring(i,i+1), x - charWidth/2, y);
					y += fm.getHeight();
		        }
		    } else if (settings.copies == 3) {
		        Font f = FormUtils.scaleFont( // scale the font to the rendering scale
		            FormUtils.getFont(settings.timeout, false, false), getPrintScale());
		        g.setFont(f);
		        g.setColor(settings.shadeColor);
		        int x = (int) Math.round(settings.startPage * getPrintScale());
		        int y = (int) Math.round(settings.endPage * getPrintScale());
				PrintUtils.drawString(g, settings.copyLabel, x, y);
		    }
		}

	}
	
	/**
	 * Pauses the idle timer (stopPrinting resumes it), records the document type used in PDF
	 * paths, and clears the cancel flag, page counter and all queues. It then asks IFPrinter for a
	 * job titled with the document's display name, or with a message-file title when there is
	 * none. It returns false when no job is obtained.
	 */
	public boolean startPrinting(IFFrame frame, IFPreferencesModel p) {
	    BaseApplication.getInstance().pauseIdleTimer();
	    FormsDocument formsDoc = (FormsDocument) frame.getDocumentModel();
	    formName = formsDoc.getDocType();
		cancelled = false;
		PrintUtils.setPageNumber(0);
		pages = new Vector();
		for (int i=0; i<5; i++) {
			pendingByStage[i] = new Vector();
		}
		Properties printProperties = new Properties();
		String jobname = null;
		if (frame != null && frame.getDocumentModel() != null) {
			jobname = frame.getDocumentModel().getDisplayName();
		}
		if (jobname == null) {
			jobname = FormsMessages.getString("print.jobtitle");
		}
		printJob = IFPrinter.getPrintJob2(frame, jobname, printProperties); 
		if (printJob != null) {
			Object numCopies = printProperties.get("awt.print.numCopies");
			// Falls back to 1 copy when the print properties do not hold an Integer.
			copies = (numCopies instanceof Integer) ? ((Integer) numCopies).intValue() : 1;
			// The preview dialog is created only when preview is enabled and pages are deferred,
			// and it reports back to this object as its listener.
			if (PrintUtils.previewEnabled && !printImmediately) {
				previewWindow = new PrintStatusDialog(frame); 
				previewWindow.setListener(this);
				previewWindow.setVisible(true);
			} else {
				previewWindow = null;
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Stop the print engine and dispose of any page information.
	 * 
	 * @param frame  the application window frame
	 * @param callback  run once printing has been reset
	 */
	public void stopPrinting(IFFrame frame, Runnable callback) {
	    // The outer finally resumes the idle timer on every path, including when there is no job.
	    try {
		    finishCallback = callback;
			if (printJob != null) {
				if (previewWindow != null) {
					// With a preview window, the remaining work is handed to the dialog, and
					// resetPrinting is not called here.
					previewWindow.startPrinting();
				} else {
				    try {
					    flushPages(1);
					    flushPages(2);
					    flushPages(3);
			            flushPages(4);
			            // Queued pages exist only in deferred mode, so only then is there anything
			            // to replay.
			            if (!printImmediately) {
				            showPrintDialog(); 
				        }
					    PrintUtils.setFrame(frame);
					} finally {
	                    // Ending the job and running the callback happen even if flushing or
	                    // painting throws.
	                    resetPrinting();
					}
				}
			}
	    } finally {
	        BaseApplication.getInstance().resumeIdleTimer();
	    }
	}

	public boolean supportsTextRotation() {
		return false;
	}
	
	/**
	 * Pass the frame on to PrintUtils.
	 */
	public void setFrame(IFFrame frame) {
		PrintUtils.setFrame(frame);
	}
	
	/**
	 * Returns the global preview setting rather than asking whether a window is actually showing.
	 */
	public boolean isDialogVisible() {
		return PrintUtils.previewEnabled;
	}
	
	/**
	 * Load the background PDF specified in a form page descriptor
	 * 
	 */
	public void loadBackgroundPdf(PrintPage2 pageDesc) {
	    if (this.backgroundPdfName != null && !backgroundPdfName.equals(pageDesc.getPdfName())) {
	        clearBackgroundPdf();
	    }
		if (pageDesc.getPdfName() != null && !pageDesc.getPdfName().equals(backgroundPdfName)) {
		    this.backgroundPdfName = pageDesc.getPdfName();
		    // The resource path is built by string concatenation from a fixed prefix, formName and
		    // the page's PDF name, and is loaded from the classpath.
		    String pdfPath = "/config/pdf" + formName + "/" + backgroundPdfName;
		    InputStream s = getClass().getResourceAsStream(pdfPath);
		    if (s != null) {
		        s = new BufferedInputStream(s);
			    // The renderer is dropped if loading throws, and the name is already recorded,
			    // so the same PDF is not retried for later pages.
			    backgroundPdf = new IcePdfRenderer();
		        try {
                    backgroundPdf.loadDocument(s, backgroundPdfName);
                } catch (Exception e) {
                    e.printStackTrace();
                    backgroundPdf.disposeDocument();
                    backgroundPdf = null;
                }
		    } else {
		        // A missing resource is only logged; the name stays recorded, so later pages with
		        // that name do not look it up again.
		        Log.info("PrintUtilities2 - loadBackgroundPDF(PrintPage page): " + pdfPath + " not found");
		    }
		}
	}

	/**
	 * Forgetting the name as well as the renderer makes the next page that names a PDF load it
	 * afresh.
	 */
	public void clearBackgroundPdf() {
        if (backgroundPdf != null) {
            backgroundPdf.disposeDocument();
        }
        backgroundPdf = null;
        backgroundPdfName = null;
	}
	
	/**
	 * Returns 0 until paintPage has run, because pages painted by printBufferedPage never set
	 * currentPage.
	 */
	public int getCurrentOccurrenceIndex() {
	    if (currentPage != null) {
	        return currentPage.getOccurrenceIndex();
	    } else {
	        return 0;
	    }
	}

}
