/*
 * Turns form pages into a java.awt.print job by acting as both the Pageable and the Printable
 * handed to a PrinterJob. startPrinting makes a new job and resets the page list. The printForm
 * and printFormSet methods, or a preview dialog they pass to, then fill an ordered list of
 * PrintBlock pages, with extra pages held in five staged queues until flushStage moves them over.
 * showPrintDialog flushes stages 1 to 3, and the job then pulls each page through print. print
 * paints a cached background PDF for the page's form, scales to 300 dpi units, draws an optional
 * overlay and lets the block paint itself. finishPrinting releases the pages and runs the callback
 * stored by stopPrinting.
 */
package com.calbetra.forms.print;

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

/**
 * Utility for printing forms using the java.awt.print.Printable interface
 */
public class PrintUtilities2 implements PrintUtilitiesImpl, Pageable, Printable{

  
	/**
	 * Page content is drawn in these print units; one point equals DPI / POINTS_PER_INCH units, so
	 * 72 points become 300 units.
	 */
	public static final int MAX_TICKS = 360;
	
	//print files on 300 dpi
	public static final int DPI = 300;

	
    /** left margin of the vertical header, in print units */

    public static final int MARGIN_TICKS = 120;

    /** Constants for point sizes and popular paper widths (in points) */

    public static final int POINTS_PER_INCH = 72;
    public static final int LINE_HEIGHT = 28;
    public static final int A4_WIDTH = 595;
    public static final int A4_HEIGHT = 841;
    public static final int HALF_PAGE_WIDTH = 495;
    public static final int HALF_PAGE_HEIGHT = 700;

    // cell insets for text.
    private static final Insets cellInsets = new Insets(5, 10, 5, 5);

    /**
     * Null until pageSetup or startPrinting; most page-adding methods do nothing while it is null.
     */
    private PrinterJob printerJob = null;

    /**
     * Pages in job order; the index here is the page index the job passes to print, getPageFormat
     * and getPrintable.
     */
    private Vector pages;

    /**
     * Extra pages held per stage until flushStage appends them to pages or drops them.
     */
    private Vector[] stagePages;

    /**
     * Set by startPrinting; when present, printForm calls are handed to it instead of adding pages
     * directly.
     */
    private PreviewDialog progressDialog;
    
    private IFPreferencesModel preferences;

    /**
     * Once set, print reports NO_SUCH_PAGE for every page, which ends the job; only startPrinting
     * clears it.
     */
    private boolean cancelled = false;
    
    /**
     * Run once by finishPrinting, then cleared.
     */
    private Runnable onFinished;
    
    /**
     * Document type from startPrinting; it picks the folder the background PDFs are loaded from.
     */
    private String variantName;
    
    /**
     * Background PDF cache keyed by backgroundFormName, so consecutive pages of one form load it
     * only once.
     */
    private IcePdfRenderer background;

    private String backgroundFormName;

    /**
     * Only non-null while print is painting a page.
     */
    private PrintBlock currentPage;

    /**
     * Allocates the five stage queues that flushStage indexes; startPrinting refills them.
     */
    public PrintUtilities2() {
        pages = new Vector();
        stagePages = new Vector[5];
        for (int i = 0; i < 5; i++) {
            stagePages[i] = new Vector();
        }
    }
    
    /**
     * Sets the flag as well as cancelling the job, so any later print call stops at once.
     */
    public void cancelPrinting() {
        if (printerJob != null) {
            printerJob.cancel();
        }
        cancelled = true;
    }
    
    public void finishPrinting() {
        clearBackground();
        printerJob = null;
        progressDialog = null;
        // Releases each entry in pages; pages itself is kept.
        Enumeration en = pages.elements();
        while (en.hasMoreElements()) {
            ((PrintBlock) en.nextElement()).release();
        }
        if (onFinished != null) {
            onFinished.run();
            onFinished = null;
        }
    }

    public boolean showPrintDialog() {
        try {
            // Flushing stages 1 to 3 first puts any still-staged pages into the job before the
            // user sees the dialog.
            flushStage(1);
            flushStage(2);
            flushStage(3);
            if (printerJob == null)
                return false;
            // print runs only when the user confirms the dialog, and the return value reports that
            // confirmation.
            boolean print = printerJob.printDialog();
            if (print)
                printerJob.print();
            return print;
        } catch (PrinterAbortException pae) {
            // Ignore; will occur if user cancels printing.
            return false;
        } catch (PrinterException pe) {
            Log.error(pe);
            return false;
        }
    }

    /**
     * Adds the pages for one instance of a formset: its blank page, repeated per copy, then its
     * staged extras.
     */
    public void addFormPages(IFFrame frame, FormsetNode formset, int inst,
            boolean ignore) {
        if (printerJob == null)
            return;
        // Holding the frame's tree lock keeps the form from changing while its pages are built.
        synchronized (frame.getTreeLock()) {
            String formId = formset.getFormIdAt(inst);
            FormNode fe = formset.getForm(formId);
            fe.updateLazyElements(formId, false);
            ElementFactory data = formset.getFormsetData();
            IFModel model = formset.getModel();
            FormDescriptor descriptor = data.getDescriptor(formId, (PrintRenderer) null);
            // When ignore is true the form is added even if it reports itself not printable, and
            // only once, whatever its copy count.
            if (ignore || fe.isPrintable(formId)) {
                if (progressDialog != null)
                    progressDialog.setFormset(formset);
                PrintBlock page2 = descriptor.createBlankPage();
                if (page2 != null) {
                    int copies = ignore ? 1 : descriptor.getCopies();
                    for (int i = 0; i < copies; i++) {
                        // The same PrintBlock object is added once per copy, so pages may hold it
                        // several times.
                        pages.addElement(page2);
                    }
                }
                descriptor.collectExtraPrintPages(stagePages, model, data, formId, -1);
                // Stage 0 extras always follow their form at once; stage 1 waits for the last
                // instance.
                flushStage(0);
            }
            if (descriptor.isLastOfInstance()) {
                flushStage(1);
            }
            // In collate mode 0 no staging is kept across forms; stages 1 to 3 are flushed after
            // every form.
            if (PrintUtils.getCollateMode() == 0) {
                flushStage(1);
                flushStage(2);
                flushStage(3);
            }
        }
    }

    /**
     * Same sequence as addFormPages for a single form with no formset: one copy, no printable
     * check.
     */
    public void addFormPage(IFFrame frame, ElementFactory data,
            String formId) {
        if (printerJob == null)
            return;
        synchronized (frame.getTreeLock()) {
            FormDescriptor descriptor = data.getDescriptor(formId, (PrintRenderer) null);
            if (progressDialog != null)
                progressDialog.setFormset(null);
            PrintBlock page2 = descriptor.createBlankPage();
            if (page2 != null) {
                pages.addElement(page2);
            }
            descriptor.collectExtraPrintPages(stagePages, data.getDataModel(), data, formId, -1);
            flushStage(0);
            if (descriptor.isLastOfInstance()) {
                flushStage(1);
            }
            if (PrintUtils.getCollateMode() == 0) {
                flushStage(1);
                flushStage(2);
                flushStage(3);
            }
        }
    }
    
    /**
     * Adds every instance in order, then flushes stage 2; stage 3 is flushed here only in collate
     * mode 2, otherwise it waits for showPrintDialog.
     */
    public void addFormSetPages(IFFrame frame, FormsetNode formset,
            boolean ignore) {
        if (printerJob == null)
            return;
        int ninst = formset.getInstanceCount();
        for (int i = 0; i < ninst; i++) {
            addFormPages(frame, formset, i, ignore);
        }
        flushStage(2);
        if (PrintUtils.getCollateMode() == 2) {
            flushStage(3);
        }
    }

    public void flushStage(int stage) {
        // When staged pages are to be skipped they are still cleared below, so they are dropped,
        // not kept for later.
        if (!PrintUtils.shouldSkipStagedPages()) {
            Enumeration en = stagePages[stage].elements();
            while (en.hasMoreElements()) {
                pages.addElement(en.nextElement());
            }
        }
        stagePages[stage] = new Vector();
    }


    public Insets getCellInsets() {
        // The shared static Insets is returned, and Insets fields are public and mutable, so a
        // caller changing it changes it for all callers.
        return cellInsets;
    }


	
	/**
	 * Correction applied to font metrics, which are measured at 72 dpi while
	 * printing is done at 300 dpi.
	 */
	public float getFontMetricsCorrection() {
		return (float) 0.95;
	}
    
    public PrinterJob getPrinterJob() {
        return printerJob;
    }

    /* implementation of java.awt.print.Pageable  */
    public int getNumberOfPages() {
        // Zero pages gives the job nothing to print.
        if (pages == null)
            return 0;
        return pages.size();
    }

    /**
     * Turns a bad index into IndexOutOfBoundsException, which print catches to report
     * NO_SUCH_PAGE.
     */
    private PrintBlock getPage(int ndx) {
        if (pages == null)
            throw new IndexOutOfBoundsException();
        try {
            return (PrintBlock) pages.elementAt(ndx);
        } catch (ArrayIndexOutOfBoundsException aie) {
            throw new IndexOutOfBoundsException();
        }
    }

    public PageFormat getPageFormat(int ndx) {
        // Each page can have its own orientation; the paper and margins come from
        // createPageFormat.
        int orientation = getPage(ndx).getOrientation();
        PageFormat pf = createPageFormat();
        if (orientation == PrintRenderer.LANDSCAPE)
        	pf.setOrientation(PageFormat.LANDSCAPE);
        else
        	pf.setOrientation(PageFormat.PORTRAIT);

        return pf;
    }

    public Dimension getPageSize(int orientation) {
        PageFormat pf = createPageFormat();
        if (orientation == PrintRenderer.LANDSCAPE)
        	pf.setOrientation(PageFormat.LANDSCAPE);
        else
        	pf.setOrientation(PageFormat.PORTRAIT);

        // Points become print units: a 612 point wide page is 612 * 300 / 72 = 2550 units, rounded
        // to the nearest integer.
        return new Dimension((int) Math.round(pf.getWidth() * DPI / POINTS_PER_INCH),
                (int) Math.round(pf.getHeight() * DPI / POINTS_PER_INCH));
    }

    /**
     * Bounds are checked so the job gets IndexOutOfBoundsException for unknown pages; the same
     * object renders every page.
     */
    public Printable getPrintable(int ndx) {
        if (pages == null)
            throw new IndexOutOfBoundsException();
        if (ndx < 0 || ndx >= pages.size())
            throw new IndexOutOfBoundsException();
        return this;
    }
    /* end java.awt.print.Pageable implementation */

    public double getPrintScale() {
    	// drawOverlay uses this factor for the rotated overlay: a font size and x and y offsets
    	// are multiplied by it, so an x of 120 becomes 100.
    	return 0.8333333333333334; 

    }


    /**
     * Returns null when there is no printer job. Otherwise it starts from the job's default page
     * and applies the saved paper width and height, imageable area and orientation, each only if
     * present. preferences must already be set.
     */
    public PageFormat createPageFormat() {
    	PageFormat pf = null;
        if (printerJob != null) {
        	pf = printerJob.defaultPage();
    	
        	int need = 0;
        	 Double width = preferences.getDouble("paperWidth", null);
             need |= ((width != null) ? 1 : 0);
             Double height = preferences.getDouble("paperHeight", null);
             need |= ((height != null) ? 1 : 0);
             Rectangle2D rect = preferences.getRectangle("imageArea");
             need |= ((rect != null) ? 1 : 0);
             
             // need is a bit flag for whether any of the three paper settings was saved; which one
             // is checked again below.
             if (need != 0) {
            	Paper paper = pf.getPaper();
            	if (width != null || height != null)
            		paper.setSize((width != null) ? width.doubleValue() : paper.getWidth(),
            			       (height != null) ? height.doubleValue() : paper.getHeight());
            	if (rect != null)
            		paper.setImageableArea(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
            	pf.setPaper(paper);
             }
             if (PlatformUtils.getLookAndFeelType() == 1)
             {
            	 // Limit the imageable height to the paper height less twice the left margin.
            	 Paper paper = pf.getPaper();
            	 // The imageable height becomes the paper height minus twice the left imageable
            	 // margin, for example 792 - 2 * 72 = 648 points.
            	 double imageHeight = paper.getHeight() - 2*paper.getImageableX();
            	 paper.setImageableArea(paper.getImageableX(), paper.getImageableY(),
            			 paper.getImageableWidth(), imageHeight);
            	 pf.setPaper(paper);
             }
             Integer orientation = preferences.getInteger("orientation", null);
             
             if (orientation != null)
            	 pf.setOrientation(orientation.intValue());
             
             // Validation runs last, so the printer can adjust whatever the preferences asked for.
             pf = printerJob.validatePage(pf);
         }
         
        return pf;
    }

    public boolean hasPageSetup() {
    	return true;
    }
    
    /**
     * Replaces any current printer job with a new one, shows the page dialog from the current
     * settings and saves only the values the user changed.
     */
    public boolean pageSetup(IFPreferencesModel prefs) {
    	preferences = prefs;
    	printerJob = PrinterJob.getPrinterJob();
        if (printerJob != null) {
        	PageFormat opf = createPageFormat();
        	Paper opaper = opf.getPaper();
            PageFormat pf = printerJob.pageDialog(opf);
            pf = printerJob.validatePage(pf);
            Paper npaper = pf.getPaper();
            boolean changed = false;
            if (npaper.getWidth() != opaper.getWidth()) {
            	preferences.setDouble("paperWidth", new Double(npaper.getWidth()));
            	changed = true;
            }
            if (npaper.getHeight() != opaper.getHeight()) {
            	preferences.setDouble("paperHeight", new Double(npaper.getHeight()));
            	changed = true;
            }
            if (npaper.getImageableX() != opaper.getImageableX() ||
            	npaper.getImageableY() != opaper.getImageableY() ||
            	npaper.getImageableWidth() != opaper.getImageableWidth() ||
            	npaper.getImageableHeight() != opaper.getImageableHeight())
            {
            	preferences.setRectangle("imageArea", new Rectangle2D.Double(npaper.getImageableX(), npaper.getImageableY(),
            								  npaper.getImageableWidth(), npaper.getImageableHeight()));
            }
            if (pf.getOrientation() != opf.getOrientation())
            	preferences.setInteger("orientation", new Integer(pf.getOrientation()));
            
            // Only a paper width or height change sets the result; image area and orientation
            // changes are saved without setting it.
            return changed;
        }
        return false;
    }
    
    /**
     * Called by the printer job for each page index, possibly more than once per index.
     */
    public int print(Graphics g, PageFormat pageFormat, int pageIndexB) throws PrinterException {
        try {
            if (cancelled)
                return Printable.NO_SUCH_PAGE;
            
            synchronized (progressDialog != null ? progressDialog.getTreeLock() : new Object()) {
                    currentPage = getPage(pageIndexB);
                PrintUtils.setCurrentPage(pageIndexB+1);
                if (progressDialog != null)
                    progressDialog.showPage(pageIndexB+1);
    
                // Switching to a page of another form disposes the old background PDF and loads
                // the new one.
                this.loadBackgroundPdf(currentPage);
		        if (currentPage.getFormName() != null && currentPage.getPdfPageIndex() >= 0 && background != null) {
		        	// The PDF is painted in point space on a copy of the Graphics, so its clip
		        	// does not carry over to the page drawing below.
		        	Rectangle2D.Double clip = new Rectangle2D.Double(0,0,pageFormat.getWidth(),pageFormat.getHeight());
		        	Graphics clipGraphics = g.create();

		    		try {
		    			clipGraphics.setClip(clip);
		    			background.paintPage(currentPage.getPdfPageIndex(), clipGraphics, IcePdfRenderer.PRINT_RENDERING_HINT, IcePdfRenderer.BOUNDARY_CROPBOX, 0, (float)1.0);
		    		} finally {
		    			clipGraphics.dispose();
		    		}
		        }

		        // Scale from points to 300 dpi print units.
    			((Graphics2D)g).scale(72.0/300.0, 72.0/300.0);
            
                // The clip now uses print units, since the scale above: a 612 by 792 point page
                // clips to 2550 by 3300.
                g.setClip(new Rectangle2D.Double(0, 0, pageFormat.getWidth()*DPI/POINTS_PER_INCH, pageFormat.getHeight()*DPI/POINTS_PER_INCH));
                // The overlay is drawn before the page content, so the content paints over it.
                drawOverlay((Graphics2D) g, pageFormat);
                currentPage.paint(g);
                return Printable.PAGE_EXISTS;
            }
        } catch (IndexOutOfBoundsException ndfe) {
        } catch (Throwable bug) {
            Log.error(bug);
            throw new PrinterException();
        } finally {
            // Cleared in every case, so getCurrentOccurrenceIndex returns 0 outside a page paint.
            currentPage = null;
        }
        return Printable.NO_SUCH_PAGE;
    }

    /**
     * With a preview dialog the request goes to the dialog; otherwise pages are added at once.
     */
    public void printForm(IFFrame frame, FormsetNode formset, int inst,
            boolean ignore) {
        if (printerJob != null) {
            if (progressDialog != null)
                progressDialog.printForm(formset, inst, ignore);
            else
                addFormPages(frame, formset, inst, ignore);
        }
    }

    public void printForm(IFFrame frame, ElementFactory data,
            String formId) {
        if (printerJob != null) {
            if (progressDialog != null)
                progressDialog.printForm(data, formId);
            else
                addFormPage(frame, data, formId);
        }
    }

    public void printFormSet(IFFrame frame, FormsetNode formset,
            boolean ignore) {
        if (printerJob != null) {
            if (progressDialog != null)
                progressDialog.printFormSet(formset, ignore);
            else
                addFormSetPages(frame, formset, ignore);
        }
    }

    /**
     * The block is added as is, with no copies and no staging.
     */
    public void printPage(IFFrame frame, PrintBlock page) {
        if (printerJob != null)
            pages.addElement(page);
    }
    
    // Overlay types: 1 centered watermark, 2 vertical text at the left margin, 3 rotated title.
    private void drawOverlay(Graphics2D g, PageFormat pageFormat) {
    	// No options means no overlay; its coordinates are in print units because print has
    	// already scaled the Graphics.
    	PrintOptions options = PrintUtils.getPrintOptions();
    	if (options != null) {
	        // A copy of the Graphics keeps the overlay's font, colour and transforms off the page
	        // drawing.
	        Graphics2D g1 = (Graphics2D) g.create();
	        try {
		        if (options.type == 1) {
	        		g1.setFont(FormUtils.getFont(416, false, false));
	        		g1.setColor(Color.lightGray);
	        		FontMetrics fmetrics = g1.getFontMetrics();
	        		// The cast applies to the width alone, so the rest is integer math: 612 points
	        		// gives 612 * 300 / 72 = 2550.
	        		int w = (int) pageFormat.getWidth()*DPI/POINTS_PER_INCH;
	        		int h = (int) pageFormat.getHeight()*DPI/POINTS_PER_INCH;
	        		int x = (w - fmetrics.stringWidth(options.text))/2;
            		// Adding the ascent places the baseline so the text's top sits at the page's
            		// mid height.
            		int y = h/2 + fmetrics.getMaxAscent();
            		PrintUtils.drawString(g1, options.text, x, y);
	        	} else if (options.type == 2) {
	        		g1.setFont(FormUtils.getFont(416, false, false));
	        		g1.setColor(Color.lightGray);
	        		FontMetrics fmetrics = g1.getFontMetrics();
	        		// The widest glyph fixes the column, so every letter is centred on the same x.
	        		int width = fmetrics.getMaxAdvance();
	        		int h = (int) pageFormat.getHeight()*DPI/POINTS_PER_INCH;
	        		int x = MARGIN_TICKS+width/2;
            		// The column is centred vertically: 5 letters of height 100 on a 3300 unit
            		// page start at (3300 - 500) / 2 = 1400 plus the ascent.
            		int y = (h - options.text.length()*fmetrics.getHeight())/2 + fmetrics.getMaxAscent();
	        		for (int l = 0; l < options.text.length(); l++) {
	        			int charX = x - fmetrics.charWidth(options.text.charAt(l))/2; 
	        			PrintUtils.drawString(g1, options.text.substring(l,l+1), charX, y);
	        			y += fmetrics.getHeight();
	        		}
	        	} else if (options.type == 3) {
	        		Font font = FormUtils.getFont(options.fontSize, options.bold, options.italic);
	            	font = FormUtils.scaleFont(font, getPrintScale());
	        		g1.setFont(font);
	        		g1.setColor(options.color);
                    g1.translate((float)(options.x* getPrintScale()), (float)(options.y * getPrintScale()));
                    // Degrees become radians and are negated, so a positive angle turns the text
                    // counter-clockwise on the page; 90 gives -π/2.
                    g1.rotate(-((double)options.angle)*2*Math.PI/360);
                    PrintUtils.drawString(g1, options.text, 0,0);
	        	}
 
            } finally {
                g1.dispose();
            }
    	} 	
	}

    /**
     * Resets the page list and stage queues and makes a new job. It sets this object as the job's
     * Pageable, names the job after the document or the bundle default and opens the preview
     * dialog. It returns true whenever a job was obtained, even if the dialog failed.
     */
    public boolean startPrinting(IFFrame frame, IFPreferencesModel prefs) {
        if (frame != null && frame.getDocumentModel() instanceof FormDocument) {
            FormDocument model = (FormDocument) frame.getDocumentModel();
            this.variantName = model.getDoctype();
        }
        preferences = prefs;
        pages = new Vector();
        for (int i = 0; i < 5; i++) {
            stagePages[i] = new Vector();
        }
        printerJob = PrinterJob.getPrinterJob();
        cancelled = false;
        if (printerJob != null) {
            printerJob.setPageable(this);
            String title = null;
            if (frame != null && frame.getDocumentModel() != null) {
                title = frame.getDocumentModel().getDisplayName();
            }
            if (title == null) {
                title = FormsBundle.getText("print.jobtitle");
            }
            printerJob.setJobName(title);
            try {
                progressDialog = new PreviewDialog(frame);
                progressDialog.setPrintUtilities(this);
                progressDialog.setVisible(true);
            } catch (Exception exc) {
            	Log.error(exc);
            }
            return true;
        }
        return false;
    }

    /**
     * The callback is only stored here; finishPrinting runs it.
     */
    public void stopPrinting(IFFrame frame, Runnable onDone) {
        onFinished = onDone;
        if (printerJob != null && progressDialog != null) {
            progressDialog.stopPrinting();
        }
    }
    
    public boolean supportsTextRotation() {
        return true;
    }
    
	public void bindFrame(IFFrame frame) {
		PrintUtils.setFrame(frame);
	}

	public boolean isCompleted() {
		return PrintUtils.completed;
	}

    /**
     * Loads the background PDF of the page's form.
     * 
     * @param page
     */
    public void loadBackgroundPdf(PrintBlock page) {
        // A page with another form name, or none, drops the cached background.
        if (backgroundFormName != null && ! backgroundFormName.equals(page.getFormName())) {
            // flush old form
            this.clearBackground();
        }
        
        if (page.getFormName() != null
                && ! page.getFormName().equals(this.backgroundFormName)) {
        	
            this.backgroundFormName = page.getFormName();
            
        	// Resources come from the classpath under /config; with variant Tax and form a.pdf the
        	// path is /config/pdfTax/a.pdf, with no slash after pdf.
        	String resource = "/config";
        	String filename;
        	
        	if (this.variantName == null) {
        		filename = resource + "/pdf/" + this.backgroundFormName;
        	} else {
        		filename = resource + "/pdf" + this.variantName + "/" + this.backgroundFormName;
        	}
        	InputStream in = this.getClass().getResourceAsStream(filename);
        	
        	if (in != null) {
        		BufferedInputStream bis = new BufferedInputStream(in);
        		this.background = new IcePdfRenderer();
        		
        		try {
					this.background.loadDocument(bis, this.backgroundFormName);
				} catch (Exception e) {
					e.printStackTrace();
					// The form name stays set after a failed load, so later pages of the same form
					// print without a background and skip the load.
					this.background = null;
				}
        	} else {
        		Log.warning("PrintUtilities2 - loadBackgroundPDF(PrintPage page): " + filename + " not found");
        	}
        }
    }
    
    /**
     * Disposes the PDF renderer and forgets the form name, so the next page loads its background
     * again.
     */
    public void clearBackground() {
        if (this.background != null) {
        	this.background.dispose();
        }
        
        this.background = null;
        this.backgroundFormName = null;
    }
    
    public int getCurrentOccurrenceIndex() {
    	if (currentPage != null)
    		return currentPage.getOccurrenceIndex();
    	else
    		return 0;
    }
}
