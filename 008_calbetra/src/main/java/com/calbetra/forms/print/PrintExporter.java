/*
 * Collects form pages into an ordered print list and then draws them through the Java printing
 * API, acting as both the Pageable and the single Printable for every page. A session starts with
 * printFrame (or showPageSetup), which creates the PrinterJob, and printFormPage, printDocument
 * and printFormSet2 ask each form descriptor to collect its pages, keeping the main page in pages
 * and side pages in five pending lists that flushPages moves in. showPrintDialog flushes the
 * remaining lists and runs the job, whose print callback loads any background PDF, draws the
 * watermark and has the page render itself back through the draw methods here. Those methods take
 * model units, 360 per inch, and divide by 5 to reach printer points, drawing on the graphics at
 * the top of a stack that drawFrame pushes and clearOverlay pops. resetPrinting releases the pages
 * and runs the finish callback.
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
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFFrame;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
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
import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class PrintExporter implements PrintSession, PrintJobListener, Pageable, Printable
{
    /**
     * Model coordinates use 360 units per inch against 72 printer points per inch, so one point is
     * 5 model units; toPrintUnits, scaleFont and the 0.2 scales all rest on this ratio.
     */
    public final static int MODEL_UNITS_PER_INCH = 360;
    public final static int DPI_SCALE = MODEL_UNITS_PER_INCH;
    /**
     * 4 * 360 / 10 = 144 model units, 0.4 inch, used as the left offset of the vertical watermark.
     */
    public final static int HALF_PAGE_OFFSET = 4 * MODEL_UNITS_PER_INCH/10;
    public static final int POINTS_PER_INCH = 72;
    
    // A4 PAGE CONSTANTS
    public static final int A4_WIDTH_PT = 595;  // points
    public static final int A4_HEIGHT_PT = 841;
    /**
     * A4 in model units: 595 * 360 / 72 = 2975 wide and 841 * 360 / 72 = 4205 high.
     */
    public static final int A4_WIDTH_MODEL = A4_WIDTH_PT * DPI_SCALE / POINTS_PER_INCH; 
    public static final int A4_HEIGHT_MODEL = A4_HEIGHT_PT * DPI_SCALE / POINTS_PER_INCH; 
    
    /**
     * When set, adjustColor turns pure black into gray before any grayscale step.
     */
    protected boolean softenBlack;
    /**
     * When set, flushPages drops pending lists 1 to 4 instead of moving them to the print list.
     */
    protected boolean directPrint;
    
    /**
     * When set, adjustColor reduces every non-white color: fills to the gray average of their
     * channels, strokes to black.
     */
    protected boolean grayscale;
    protected boolean showHeaders;
    /**
     * Passed to collectPages for each form to choose whether hidden elements are collected.
     */
    private boolean includeHidden;
    private PrinterJob printerJob;
    
    /**
     * Pages in print order; the index given to print and getPageFormat indexes this vector, and a
     * page printed in several copies appears once per copy.
     */
    private Vector pages;    
    /**
     * Five lists, indexed 0 to 4, that collectPages fills with extra pages; they reach pages only
     * through flushPages, which also replaces each with an empty one.
     */
    private Vector[] pendingPageLists;
    private boolean progressEnabled;
    protected PageCanvas context;
    protected boolean visible;
    private IFPreferencesModel preferences;
    private boolean cancelled;   
    
    private Runnable finishCallback;

    
    /**
     * One level of the graphics stack: the Graphics2D in printer points plus the origin and size,
     * in model units, given by drawFrame.
     */
    private class PageState
    {
        Graphics2D graphics;
        int originX;
        int originY;
        int canvasHeight;
        int canvasWidth;
        int spare;
    };
    
    /**
     * Holds PageState entries; the constructor pushes a base entry whose graphics print sets for
     * each page, and drawFrame and clearOverlay push and pop child entries above it.
     */
    private Stack graphicsStack;
    
    
    /**
     * The same object is returned by every getCellInsets call, so a caller that changes it changes
     * it for all.
     */
    private static final Insets defaultMargins = new Insets(5, 10, 5, 5);
    
    private PrintStatusDialog progressDialog;
    
    /**
     * One-based number of the page being printed, set in print and returned by getMarginTop.
     */
    private int currentPageNumber;

    /**
     * Print phase: 0 makes each form flush lists 1 to 3 at once, and 2, the default, lets
     * printFormSet2 flush list 3 after a whole formset.
     */
    private int printPhase;

    /**
     * The page print is drawing, kept so getCurrentPageIndex can report its section.
     */
    private PdfBackground currentPage;

    private String documentName;
    /**
     * Watermark settings given to printFrame; null means no watermark is drawn.
     */
    private PrintSettings watermark;


    private int pageOrientation;
    /**
     * Orientation of the first page printed, recorded in print and compared on later pages on a
     * Mac app bundle.
     */
    private int initialOrientation = PageFormat.PORTRAIT;




    public PrintExporter()
    {
        pages = new Vector();
        currentPageNumber = 0;
        visible = true;
        printPhase = 2;
        documentName = null;
        watermark = null;
        softenBlack = false;
        directPrint = false;
        pendingPageLists = new Vector[5];
        graphicsStack = new Stack();
        PageState initialState = new PageState();
        // Base state that stays at the bottom of the stack; print fills in its graphics before
        // each page renders.
        graphicsStack.push(initialState);
        // The five pending lists must exist before any collectPages call, which receives the array
        // itself.
        for(int i = 0; i < 5; i++)
        {
            pendingPageLists[i] = new Vector();
        }
        
        progressEnabled = true;

        printerJob = null;
        progressDialog = null;
    }
    
    public void cancelPrinting()
    {
        // The job may not have started yet; the flag alone then makes the next print call return
        // NO_SUCH_PAGE, which ends the job.
        if (printerJob != null)
        {
            printerJob.cancel();
        }
        cancelled = true;
    }
    
    
    /**
     * Ends a session: drops the job and dialog, calls release on every entry in the print list and
     * runs the finish callback.
     */
    public void resetPrinting()
    {
        printerJob = null;
        progressDialog = null;
        Enumeration enumeration = pages.elements();
        while (enumeration.hasMoreElements())
        {
            PdfBackground pdfPage = (PdfBackground)enumeration.nextElement();
            pdfPage.release();
        }

        // The callback is cleared after it runs, so a second reset does not run it again.
        if (finishCallback !=null)
        {
            finishCallback.run();
            finishCallback = null;
        }

    }


    private String pdfVariant;
    private IcePdfRenderer backgroundPdf;
    private String backgroundName;
  
    
    /**
     * Flushes lists 1 to 3 first so the page count the dialog and job see includes every pending
     * page; returns false with no job, when the dialog is declined, or when printing fails.
     */
    public boolean showPrintDialog()
    {
        try
        {
            flushPages(1);
            flushPages(2);
            flushPages(3);
            
            if(printerJob == null)
            {
                return false;
            }
            
            boolean ok = printerJob.printDialog();
            if (ok)
            {
                // PrinterJob.print calls back into getNumberOfPages, getPageFormat and print here
                // for each page.
                printerJob.print();
            }
            return ok;        
        }
        catch(PrinterAbortException ex)
        {
            // A cancel during printing arrives as PrinterAbortException and is not logged.
            return false;
        }
        catch(PrinterException ex)
        {
            Log.errorThrowable(ex);
            return false;
        }
    }

    /**
     * Renders one form instance: the descriptor collects its main page, added here, and its side
     * pages into the pending lists, which are flushed by rule: list 0 after each printed form,
     * list 1 at the last form of an instance, lists 1 to 3 at once in phase 0.
     */
    public void printFormPage(IFFrame frame, FormsetNode formset, int formIndex, boolean overrideCheck)
    {
        if(printerJob != null)
        {
            String formName = formset.getFormNameAt(formIndex);
            FormNode form = formset.getForm(formName);
            // updateLazyElements runs before getPrintForm so the descriptor sees the form's
            // current elements.
            form.updateLazyElements(formName, false);
            FormSet dataModel = formset.getDataModel();
            FormDescriptor formDescriptor = dataModel.getPrintForm(formName, this);

            // overrideCheck prints the form even when isPrinted is false.
            if(overrideCheck || form.isPrinted(formName))
            {
                if(progressDialog != null)
                {
                    progressDialog.updateForm(formset);
                }
                PdfBackground pdfPage = formDescriptor.collectPages(this, pendingPageLists, dataModel, formName, includeHidden);
                if(pdfPage != null)
                {
                    // With overrideCheck one copy is added; otherwise the descriptor's count, so
                    // getCopies of 3 adds the same page object three times.
                    int n = 1;
                    if(!overrideCheck)
                    {
                        n = formDescriptor.getCopies();
                    }
                    for(int i = 0; i < n; i++)
                    {
                        pages.addElement(pdfPage);
                    }
                }
                // Runs even when collectPages returned no main page, so list 0 pages still print
                // in place.
                flushPages(0);
            }
            // Checked whether or not the form printed, so list 1 is flushed at the end of each
            // instance.
            if(formDescriptor.isLastOfInstance())
            {
                flushPages(1);
            }
            if(printPhase == 0)
            {
                flushPages(1);
                flushPages(2);
                flushPages(3);
            }
        }
    }

    /**
     * Same flow as printFormPage for a named definition, with no isPrinted check or copy count;
     * the immediate flush of lists 1 to 3 depends on PrintUtils.getPrintMode rather than
     * printPhase.
     */
    public void printDocument(IFFrame frame, FormSet formSet, String defName)
    {
        if(printerJob != null)
        {
            FormDescriptor formDescriptor = formSet.getPrintForm(defName, this);
            if(progressDialog != null)
            {
                progressDialog.updateForm(null);
            }
            PdfBackground pdfPage = formDescriptor.collectPages(this, pendingPageLists, formSet, defName, includeHidden);
            if(pdfPage != null)
            {
                pages.addElement(pdfPage);
            }
            flushPages(0);

            if(formDescriptor.isLastOfInstance())
            {
                flushPages(1);
            }
            if(PrintUtils.getPrintMode() == 0)
            {
                flushPages(1);
                flushPages(2);
                flushPages(3);
            }


        }
    }
    
    /**
     * Prints every instance of the formset in order, then flushes list 2 and, in phase 2, list 3,
     * so those pages follow the whole set.
     */
    public void printFormSet2(IFFrame frame, FormsetNode formset, boolean overrideCheck)
    {
        if(printerJob != null)
        {
            int n = formset.getTotalInstanceCount();
            for(int i = 0; i < n; i++)
            {
                printFormPage(frame, formset, i, overrideCheck);
            }
            flushPages(2);
            if(printPhase == 2)
            {
                flushPages(3);
            }
        }
    }
    
    
    /**
     * Catches and logs any exception from drawString so one bad string does not abort the page.
     */
    private void drawSafeString(Graphics2D g, String text, float x, float y)
    {
        try
        {
            g.drawString(text, x, y);
        }
        catch(Exception ex)
        {
            Log.logThrowable(ex);
        }
    }
    
    /**
     * Moves the pending pages of one list, 0 to 4, onto the print list in order, unless
     * directPrint is set, in which case they are dropped, but for list 0 (end-of-page), the sheets
     * a form prints in its own place. The list is emptied in both cases, so a second flush adds
     * nothing.
     */
    public void flushPages(int direction)
    {
        // List 0 is kept even with directPrint set.
        if(!directPrint || direction == 0)
        {
            Enumeration pl = pendingPageLists[direction].elements();
            while (pl.hasMoreElements())
            {
                pages.addElement(pl.nextElement());
            }
        }
        pendingPageLists[direction] = new Vector();
    }

    /**
     * Adds a finished page straight to the print list, bypassing the pending lists; ignored when
     * no job exists.
     */
    public void printSinglePage(IFFrame frame, PdfBackground pdfPage)
    {
        if(printerJob != null)
        {
            pages.addElement(pdfPage);
        }
    }



    public Insets getCellInsets()
    {
        return defaultMargins;
    }

    public int getNumberOfPages()
    {
        if(pages == null)
            return 0;
        return pages.size();
    }

    /**
     * Turns any out-of-range index into IndexOutOfBoundsException, which print catches to report
     * NO_SUCH_PAGE.
     */
    private PdfBackground pageAt(int pageIndex)
    {
        if(pages == null)
            throw new IndexOutOfBoundsException();
        try
        {
            PdfBackground pdfPage = (PdfBackground) pages.elementAt(pageIndex);
            return pdfPage;
        }
        catch(ArrayIndexOutOfBoundsException ex)
        {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Each page carries its own orientation: 1 means landscape, any other value portrait, applied
     * to the format from buildPageFormat.
     */
    public PageFormat getPageFormat(int pageIndex)
    {
        PdfBackground pdfPage = pageAt(pageIndex);
        int pageOrientation = pdfPage.getOrientation();
        PageFormat pf = buildPageFormat();
        if (pageOrientation == 1)
        {
            pf.setOrientation(PageFormat.LANDSCAPE);
        }
        else
        {
            pf.setOrientation(PageFormat.PORTRAIT);
        }
        return pf;
    }
    
    /**
     * Converts the page size from points to model units, e.g. a width of 595 pt gives round(595 *
     * 360 / 72) = 2975.
     */
    public Dimension getPageSize(int orientation)
    {
        PageFormat pf = buildPageFormat();
        if (orientation == 1)
        {
            pf.setOrientation(PageFormat.LANDSCAPE);
        }
        else
        {
            pf.setOrientation(PageFormat.PORTRAIT);
        }

        int cols = (int) Math.round(pf.getWidth() * MODEL_UNITS_PER_INCH / POINTS_PER_INCH) ;
        int rows = (int) Math.round(pf.getHeight() * MODEL_UNITS_PER_INCH / POINTS_PER_INCH) ;

        return new Dimension(cols, rows);
    }

    /**
     * One Printable serves every page; print picks the page from its index.
     */
    public Printable getPrintable(int pageIndex)
    {
        if(pages == null)
            throw new IndexOutOfBoundsException();
        if(pageIndex < 0 || pageIndex >= pages.size())
            throw new IndexOutOfBoundsException();
        return this;
    }
    
    public boolean isPrintEnabled()
    {
        return true;
    }
    
    
    /**
     * Starts from the job's default page and applies stored preferences: paperWidth and
     * paperHeight each override one side, imageArea the printable area, orientation the
     * orientation; validatePage then fits the result to the printer. Needs preferences set, as
     * printFrame and showPageSetup do, and returns null with no job.
     */
    public PageFormat buildPageFormat()
    {
        if(printerJob != null)
        {
            PageFormat pf = printerJob.defaultPage();
            boolean change = false;

            Double width = preferences.getDouble("paperWidth", null);
            Double height = preferences.getDouble("paperHeight", null);

            Rectangle2D imageable = preferences.getRectangle("imageArea");
            change = width!=null || height!=null || imageable !=null;
            
            if(change)
            {
                Paper p = pf.getPaper();
                if (width !=null || height !=null)
                    {
                        // A stored width alone keeps the default height, and the reverse.
                        double w = width != null ? width.doubleValue() : p.getWidth();
                        double h = height != null ? height.doubleValue() : p.getHeight();
                        
                        p.setSize(w,h);
                    }

                if (imageable != null)
                {
                    p.setImageableArea(imageable.getX(), imageable.getY(), imageable.getWidth(), imageable.getHeight());            
                }
                
                pf.setPaper(p);
            }
            
            Integer o = preferences.getInteger("orientation", null);
            if (o != null)
                pf.setOrientation(o.intValue());
            
            PageFormat validPage = printerJob.validatePage(pf);
            return validPage;
        }
        return null;
    }

    /**
     * Shows the page dialog starting from the stored format and stores in the preferences only the
     * values that changed; the return value is true only when the paper width or height changed.
     */
    public boolean showPageSetup(IFPreferencesModel prefs)
    {
        preferences = prefs;
        printerJob = PrinterJob.getPrinterJob();
        
        if(printerJob != null)
        {
            // Built before the dialog, so the comparison below is against what the dialog was
            // shown with.
            PageFormat oldPageFormat = buildPageFormat();
            Paper oldPaper = oldPageFormat.getPaper();
                        
            PageFormat pf = printerJob.pageDialog(oldPageFormat);
            PageFormat validPage = printerJob.validatePage(pf);
            
            Paper newPaper = validPage.getPaper();
            boolean change = false;
            
            if (newPaper.getWidth() != oldPaper.getWidth())
            {
                preferences.setDouble("paperWidth", new Double(newPaper.getWidth()));
                change = true;
            }
            if (newPaper.getHeight() != oldPaper.getHeight())
            {
                preferences.setDouble("paperHeight", new Double(newPaper.getHeight()));
                change = true;
            }
           
            if (newPaper.getImageableX() != oldPaper.getImageableX() ||
                newPaper.getImageableY() != oldPaper.getImageableY() ||
                newPaper.getImageableWidth() != oldPaper.getImageableWidth() ||
                newPaper.getImageableHeight() != oldPaper.getImageableHeight())
            {
                preferences.setRectangle("imageArea", new Rectangle2D.Double(newPaper.getImageableX(), newPaper.getImageableY(), 
                newPaper.getImageableWidth(), newPaper.getImageableHeight()));
            }
            
            if (validPage.getOrientation() != oldPageFormat.getOrientation())
            {
                preferences.setInteger("orientation", new Integer(validPage.getOrientation()));
            }
            
            return change;
        }
        return false;
    }

    /**
     * Draws one page: checks for cancel, loads the page's background PDF, handles orientation,
     * paints the background clipped to the page, then the watermark and the page's own content on
     * top. The print system may call this more than once for one index, and loadBackground skips
     * reloading a document already open.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int index) throws PrinterException
    {

        try
        {
            // Once cancelled, each call reports no page, which ends the job.
            if (cancelled)
            {
                return Printable.NO_SUCH_PAGE;
            }

            // Holds the progress dialog's tree lock so its progress updates and the drawing do not
            // interleave; with no dialog a new object is locked.
            synchronized ((progressDialog != null) ? progressDialog.getTreeLock() : new Object())
            {
                // An index past the end throws IndexOutOfBoundsException, caught below as
                // NO_SUCH_PAGE.
                currentPage = pageAt(index);
                currentPageNumber = index + 1;
                if (progressDialog != null)
                {
                    progressDialog.setProgress(index + 1);
                }
    
                
                loadBackground(currentPage);

                // rotate if landscape
                if (index == 0)
                {
                    // Only the first page's orientation is recorded; later pages compare against
                    // it.
                    initialOrientation = pageFormat.getOrientation();
                }
                else if (PlatformUtils.isMacAppBundle())
                {
                    // only reorient if different from first page
                    boolean reorient = pageFormat.getOrientation() != PageFormat.PORTRAIT && initialOrientation != PageFormat.LANDSCAPE;
                    // Swaps the paper's width and height and its imageable size, then rotates the
                    // graphics a quarter turn about the A4 centre, (297, 420) in points by integer
                    // division.
                    if (reorient)
                    {
                        Paper paper = pageFormat.getPaper();
                        double paperW = paper.getWidth();
                        double paperH = paper.getHeight();
                        double paperX = paper.getImageableX();
                        double paperY = paper.getImageableY();
                        double paperW2 = paper.getImageableWidth();
                        double paperH2 = paper.getImageableHeight();
                        
                        // swap width and height
                        paper.setSize(paperH, paperW);
                        paper.setImageableArea(paperX, paperY, paperH2, paperW2);
                        pageFormat.setPaper(paper);
                        graphics.translate(-123, -123);
                        
                        ((Graphics2D)graphics).rotate(Math.PI / 2, A4_WIDTH_PT / 2, A4_HEIGHT_PT / 2);
                    }
                }
                
                // The background is painted only when the page names one, has a non-negative page
                // index in it, and the document loaded.
                if (currentPage.getBackgroundName() != null  && currentPage.getPageIndex() >= 0 && backgroundPdf != null)
                {
                    Rectangle2D.Double mClip = new Rectangle2D.Double(0, 0, pageFormat.getWidth(), pageFormat.getHeight());
 				    
                    // A copy of the graphics keeps the background's clip from reaching the page
                    // content.
                    Graphics g0 = graphics.create();
 				    try
 				    {
 				        g0.setClip(mClip);
 				    
 	   				    float rotation = 0.0f;
 	                    // Orientation 1 (landscape) pages paint the background rotated by -90
 	                    // degrees.
 	                    if (currentPage.getOrientation() == 1)
 	                    {
 	                        rotation = -90.0f;
 	                    }
 	 				       
 	 				    backgroundPdf.paintPage(currentPage.getPageIndex(), g0, IcePdfRenderer.printRenderingHint, IcePdfRenderer.cropBoxBoundary, rotation, 1.0f);
 				    }
 				    finally
 				    {
 				        g0.dispose();
 				    }
 	 				        
                }
                
                // resume normal print on top
                graphics.setClip(new Rectangle2D.Double(0, 0, pageFormat.getWidth(), pageFormat.getHeight()));


                // The page graphics becomes the base state's target, so every draw call from
                // render below goes to this page.
                PageState pg = currentState();
                pg.graphics = (Graphics2D)graphics;
                
                // The watermark is drawn before the content, so content overlaps it.
                drawWatermark((Graphics2D)graphics, pageFormat);

                currentPage.render(this);                
            }
            
            return PAGE_EXISTS;        
        }
        
        catch (IndexOutOfBoundsException iob) {
            return Printable.NO_SUCH_PAGE;
        }
        catch (Throwable t)
        {
            // Any other failure is logged and reported to the job as a PrinterException, which
            // stops the print.
            Log.errorThrowable(t);
            throw new PrinterException();
        }
    }
    
    /**
     * Keeps one background PDF open at a time: a page with a different or no background name
     * releases the current one, and a new name is looked up as a class resource under /config.
     */
    public void loadBackground(PdfBackground pdfPage)
    {
        // unload existing doc if not same
        if (backgroundName != null && !backgroundName.equals(pdfPage.getBackgroundName()))
        {
            releaseBackground();
        }
        
        if (pdfPage.getBackgroundName() != null)
        {
            // load background doc
            if (!pdfPage.getBackgroundName().equals(backgroundName))
            {
                // The name is stored before loading, so a missing or failing document is not
                // looked up again for following pages with the same name.
                backgroundName = pdfPage.getBackgroundName();
                String backgroundPath = "/config";


                // Without a variant the path is /config/pdf/NAME; with variant V it is
                // /config/pdfV/NAME, e.g. variant "_a" and name "f.pdf" give /config/pdf_a/f.pdf.
                if (pdfVariant == null)
                {
                    backgroundPath += "/pdf/" + backgroundName;
                }
                else
                {
                    backgroundPath += "/pdf" + pdfVariant + "/" + backgroundName;
                }
                InputStream in = this.getClass().getResourceAsStream(backgroundPath);

                if (in != null)
                {
                    in = new BufferedInputStream(in);
                    backgroundPdf = new IcePdfRenderer();
                    try
                    {
                        backgroundPdf.loadDocument((BufferedInputStream)in, backgroundName);
                    }
                    catch (Exception e)
                    {
                        // On a load failure the renderer is disposed and cleared, so print skips
                        // the background.
                        e.printStackTrace();
                        backgroundPdf.disposeDocument();
                        backgroundPdf = null;
                    }                 
                    
                }
                else
                {
                    Log.info("PrintUtilities2 - loadBackgroundPDF(PrintPage page): " + backgroundPath + " not found");
                }
            }
            
        }
    }
    
    /**
     * Disposes the renderer only if one is loaded; both fields are cleared either way, so the next
     * loadBackground loads afresh.
     */
    public void releaseBackground()
    {
        if (backgroundPdf != null)
            backgroundPdf.disposeDocument();

        backgroundPdf = null;
        backgroundName = null;
    }
    


    
    /**
     * With a progress dialog the form is handed to the dialog instead of rendered here; without
     * one it renders at once through printFormPage.
     */
    public void printFormOccurrence(IFFrame frame, FormsetNode formset, int index, boolean overrideCheck)
    {
        if(printerJob != null)
        {
            if(progressDialog != null)
            {
                progressDialog.addForm(formset, index, overrideCheck);
            }
            else
            {
                printFormPage(frame, formset, index, overrideCheck);
            }
        }
    }

    /**
     * Same dispatch as printFormOccurrence for a named definition, falling back to printDocument.
     */
    public void printDefinition(IFFrame frame, FormSet formSet, String defName)
    {
        if(printerJob != null)
        {
            if(progressDialog != null)
            {
                progressDialog.addDocument(formSet, defName);
            }
            else
            {
                printDocument(frame, formSet, defName);
            }
        }
    }


    /**
     * Same dispatch for all instances of a formset, falling back to printFormSet2.
     */
    public void printFormSetAll(IFFrame frame, FormsetNode formset, boolean overrideCheck)
    {

        if(printerJob != null)
        {
            if(progressDialog != null)
            {
                progressDialog.addForm(formset, overrideCheck);
            }
            else
            {
                printFormSet2(frame, formset, overrideCheck);
            }
        }
    }
    
    
    
    /**
     * Draws one of three watermark styles chosen by watermark.copies, in a copy of the graphics so
     * its scale, font and rotation do not reach the page; any other value draws nothing.
     */
    private void drawWatermark(Graphics2D g, PageFormat pageFormat)
    {
        if(watermark != null)
        {
            Graphics2D g2 = (Graphics2D)g.create();
            try
            {
                // Style 1: one label centered across the page in a 500-unit (100 pt) light gray
                // font, its baseline at mid-height plus the font's ascent.
                if(watermark.copies == 1)
                {
                    // The page graphics is in points; 0.2 lets font and position be in model units.
                    g2.scale(0.2, 0.2);
                    Font font = FormUtils.getFont(500, false, false);
                    g2.setFont(font);
                    g2.setColor(Color.lightGray);
                    FontMetrics fm = g2.getFontMetrics();
                    // Page width in model units, e.g. 595 pt gives 595 * 360 / 72 = 2975; the cast
                    // truncates before multiplying.
                    int pageW = (int)pageFormat.getWidth() * DPI_SCALE / POINTS_PER_INCH;
                    int pageH = (int)pageFormat.getHeight() * DPI_SCALE / POINTS_PER_INCH;
                    int x = (pageW - fm.stringWidth(watermark.copyLabel)) / 2;
                    int y = pageH / 2 + fm.getMaxAscent();
                    drawSafeString(g2, watermark.copyLabel, x, y);
                }
                else if(watermark.copies == 2)
                {
                    // Style 2: the label's characters stacked one per line near the left edge,
                    // centered on 144 units plus half the widest advance, the block centered
                    // vertically.
                    g2.scale(0.2, 0.2);
                    Font font = FormUtils.getFont(500, false, false);
                    g2.setFont(font);
                    g2.setColor(Color.lightGray);
                    FontMetrics fm = g2.getFontMetrics();
                    
                    int w = fm.getMaxAdvance();
                    int pageH = (int)pageFormat.getHeight() * DPI_SCALE / POINTS_PER_INCH;
                    int x = HALF_PAGE_OFFSET + w/2;
                    // The block's height is the label length times the line height, e.g. 5
                    // characters on 600-unit lines take 3000 units, so on a 4205-unit page the
                    // first baseline is 602 plus the ascent.
                    int y = (pageH - watermark.copyLabel.length() * fm.getHeight()) / 2 + fm.getMaxAscent();
                    
                    // one character per line, top to bottom
                    for(int i = 0; i < watermark.copyLabel.length(); i++)
                    {
                        char c = watermark.copyLabel.charAt(i);
                        int xx = x - fm.charWidth(c) / 2;
                        drawSafeString(g2, watermark.copyLabel.substring(i, i+1), xx, y);
                        y += fm.getHeight();
                    }
                    
                }
                else if(watermark.copies == 3)
                {
                    // Style 3: the label drawn at a position and angle taken from the settings;
                    // the font size and offsets are model units reduced by 5, and the rotation is
                    // minus firstPageNumber degrees.
                    Font font = FormUtils.getFont(watermark.timeout, watermark.showPageNumbers, watermark.showFrame);
                    font = FormUtils.scaleFont(font, 1/5.0);
                    g2.setFont(font);
                    g2.setColor(watermark.shadeColor);
                    g2.translate((float)(int)Math.round(watermark.startPage * 0.2), (float)(int)Math.round(watermark.endPage * 0.2));
                    g2.rotate(-watermark.firstPageNumber * 2 * Math.PI / 360);
                    drawSafeString(g2, watermark.copyLabel, 0, 0);
                    
                }
            }
            finally
            {
                g2.dispose();
            }
        }
    }
    
    
    
    /**
     * Starts a session: pauses the idle timer until finishPrinting, resets the page lists, creates
     * the job with this as its Pageable, names it after the document or a default message, and
     * shows the progress dialog when enabled. Returns false when no job is available.
     */
    public boolean printFrame(IFFrame frame, PrintSettings settings)
    {
        BaseApplication.getInstance().pauseIdleTimer();
        if (frame != null && frame.getDocumentModel() instanceof FormsDocument)
        {
            // The document type selects the background PDF folder in loadBackground; other frames
            // keep the previous value.
            pdfVariant = ((FormsDocument)frame.getDocumentModel()).getDocType();
        }
        
        this.watermark = settings;
        preferences = BaseApplication.getInstance().getPreferences();

        
        pages = new Vector();            
        for(int i = 0; i < 5; i++)
            pendingPageLists[i] = new Vector();
        
        printerJob = PrinterJob.getPrinterJob();

        cancelled = false;
        
        if (printerJob != null)
        {
            printerJob.setPageable(this);
            String docName = null;
            if (frame != null && frame.getDocumentModel() != null)
            {
                docName = frame.getDocumentModel().getDisplayName();
            }
				if (docName == null)
					docName = FormsMessages.getString("print.jobtitle");
            printerJob.setJobName(docName);
            
            if (progressEnabled)
            {
                try
                {
                    // create dialog listening for printer java callback               
                    progressDialog = new PrintStatusDialog(frame);
                    progressDialog.setListener(this);
                    // A failure building the dialog is logged and printing continues without it.
                    progressDialog.setVisible(true);

                } catch (Exception e) 
                {
                    Log.errorThrowable(e);
                }
            }

            return true;
        }
        else
        {
            return false;
        }
        
    }
    
    /**
     * Stores the callback that resetPrinting runs and tells the dialog to start; the idle timer
     * resumes in every case, matching the pause in printFrame.
     */
    public void finishPrinting(IFFrame frame, Runnable callback)
    {
        try 
        {
            this.finishCallback = callback;
            if (printerJob !=null)
            {
                if (progressDialog !=null)
                {
                    progressDialog.startPrinting();
                }
            }
        }
        finally 
        {
            BaseApplication.getInstance().resumeIdleTimer();
        }
    }

    public void drawCellBorder(Rectangle cellBounds, Insets margins)
    {
    }

    public void layoutCell(Rectangle cellBounds, Insets margins, FontMetrics metrics)
    {
    }

    /**
     * Draws one line of black text in the cell with the margins taken off its box, converting
     * model units to points; e.g. a 1000-unit cell with margins 10 and 5 leaves 985 units, 197 pt.
     */
    public void drawText(Rectangle cellBounds, Insets margins, String aligned,
            int alignment, Font font)
    {
        if(aligned != null && aligned.length() > 0)
        {
            Graphics2D g = currentState().graphics;

            g.setColor(Color.black);
            Font mf = scaleFont(font);
            
            g.setFont(mf);

            int dx = 0;
            int dy = 0;
            int aw = cellBounds.width;
            int ah = cellBounds.height;
            if(margins != null)
            {
                dx += margins.left;
                dy += margins.top;
                aw -= margins.left + margins.right;
                ah -= margins.top + margins.bottom;
            }

            Rectangle2D needle = new Rectangle2D.Float();
            needle.setRect(
                    toPrintUnits(dx), toPrintUnits(dy), 
                    toPrintUnits(aw), toPrintUnits(ah));
 
            drawAlignedText(g, needle, aligned, alignment);
        }
    }
    
    /**
     * Waits with a MediaTracker until the image has loaded, then draws it through getGraphics,
     * whose 0.2 scale takes x, y, w and h in model units; failures are logged.
     */
    public void drawImage(URL p, int x, int y, int w, int h, Component canvas)
    {
        try
        {
            java.awt.Image im = Toolkit.getDefaultToolkit().getImage(p);
            MediaTracker mediaTracker = new MediaTracker(canvas);
            mediaTracker.addImage(im, 0);
            mediaTracker.waitForID(0);

            Graphics2D g = (Graphics2D)getGraphics();
            try
            {
                g.drawImage(im, x, y, w, h, canvas);
            }
            finally
            {
                g.dispose();
            }
        }
        catch(Throwable t)
        {
            Log.errorThrowable(t);
        }
    }

    /**
     * As drawText but in the given color, set without adjustColor.
     */
    public void drawTextBox(Rectangle cellBounds, Insets margins, String aligned,
            int alignment, Color color, Font font)
    {
        if(aligned != null && aligned.length() > 0)
        {
            Graphics2D g = currentState().graphics;

            g.setColor(color);
            Font mf = scaleFont(font);
            g.setFont(mf);

            int dx = 0;
            int dy = 0;
            int aw = cellBounds.width;
            int ah = cellBounds.height; 
            
            if(margins != null)
            {
                dx += margins.left;
                dy += margins.top;
                aw -= margins.left + margins.right;
                ah -= margins.top + margins.bottom;
            }

            Rectangle2D needle = new Rectangle2D.Float();
            needle.setRect(
                    toPrintUnits(dx), toPrintUnits(dy), 
                    toPrintUnits(aw), toPrintUnits(ah));
            drawAlignedText(g, needle, aligned, alignment);
        }
    }

    /**
     * Places text in the box: alignment 0 centers, 4 right-aligns, any other value left-aligns;
     * the line is centered vertically with its baseline at the box top plus half the spare height
     * plus the ascent. The measured width is divided by fontScale before placing.
     */
    private void drawAlignedText(Graphics2D g, Rectangle2D needle, String aligned, int alignment)
    {
        FontMetrics fm = g.getFontMetrics();
        LineMetrics lm = fm.getLineMetrics(aligned, g);
        double width = fm.getStringBounds(aligned, g).getWidth() / fontScale();
        double x = needle.getX();
        switch(alignment)
        {
            case 0 : // centered
                x += (needle.getWidth() - width) / 2;
                break;
            case 4 : // right
                x += needle.getWidth() - width;
                break;
            default :
                break;
        }
        drawSafeString(g, aligned, (float)x, 
                (float)(needle.getY() + (needle.getHeight() - lm.getHeight()) / 2 + lm.getAscent()));
    }
    
    /**
     * Returns 0.9 on platform type 1 under Java 1.6, or under Java 1.5 when mrj.version sorts at
     * or after a fixed version string; 1 otherwise.
     */
    private double fontScale()
    {
        double scale = 1; // default
        if(PlatformUtils.getPlatformType() == 1)
        {
            String v = System.getProperty("java.version");
            String mrj = System.getProperty("mrj.version");
            if(v.startsWith("1.5"))
            {
                if ("1050.1.5.0_16-284".compareTo(mrj) <= 0)
                    scale = 0.9;
            }
            else if(v.startsWith("1.6"))
            {
                scale = 0.9;
            }
        }
        return scale;
    }

    /**
     * Draws a line of the given model-unit weight; vertical lines shift right and horizontal lines
     * down by half the stroke, so the stroke lies beside the coordinate rather than centered on
     * it, e.g. weight 10 gives a 2 pt stroke shifted 1 pt.
     */
    public void drawBox(int x1, int y1, int x2, int y2, int weight, Color color)
    {
       
        Graphics2D g = currentState().graphics;
        float width = toPrintUnits(weight);
        BasicStroke stroke = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
        
        g.setStroke(stroke);
        
        color = adjustColor(color, false);
        g.setColor(color);
        
        Line2D line = new Line2D.Float();
        boolean v = (x1 == x2);
        boolean h = (y1 == y2);
    
        float off = width / 2f;
  
        
        if (v)
            line.setLine(toPrintUnits(x1) + off, toPrintUnits(y1), toPrintUnits(x2) + off, toPrintUnits(y2));
        else if (h)
            line.setLine(toPrintUnits(x1), toPrintUnits(y1) + off, toPrintUnits(x2), toPrintUnits(y2) + off);
        else
            line.setLine(toPrintUnits(x1), toPrintUnits(y1), toPrintUnits(x2), toPrintUnits(y2));
        
        g.draw(line);
    }

    /**
     * Fills the box with color2 if given, then strokes its border with color when weight is
     * positive.
     */
    public void fillBox(int x, int y, int w, int h, int weight, Color color, Color color2)
    {
        Graphics2D g = currentState().graphics;
        Rectangle2D rect = new Rectangle2D.Float();
        rect.setRect(
                toPrintUnits(x), toPrintUnits(y), 
                toPrintUnits(w), toPrintUnits(h));
        
        if(color2 != null)
        {
            color2 = adjustColor(color2, true);
            g.setColor(color2);
            g.fill(rect);
            
        }
        
        if(color != null && weight > 0)
        {
            float width = toPrintUnits(weight);
            BasicStroke stroke = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
            
            // Half the stroke width; the border below is inset by it on each side, e.g. weight 10
            // gives a 2 pt stroke and a 1 pt inset.
            float off = width / 2f;

            // keep the stroke inside the box
            rect.setRect(
                    toPrintUnits(x) + off, toPrintUnits(y) + off, 
                    toPrintUnits(w) - 2*off, toPrintUnits(h) - 2*off);
           
            g.setStroke(stroke);
            color = adjustColor(color, false);
            g.setColor(color);
            g.draw(rect);
        }
    }
    
    /**
     * Fills with a horizontal gradient from color1 at the left edge to color2 at the right, both
     * passed through adjustColor as fills.
     */
    public void fillArea(int x, int y, int w, int h, Color color1, Color color2)
    {
        Graphics2D g = currentState().graphics;
        Rectangle2D rect = new Rectangle2D.Float();
        rect.setRect(
                toPrintUnits(x), toPrintUnits(y), 
                toPrintUnits(w), toPrintUnits(h));

        g.setPaint(new java.awt.GradientPaint(toPrintUnits(x), 0, adjustColor(color1, true), 
                toPrintUnits(x + w), 0, adjustColor(color2, true)));
        g.fill(rect);
    }

    /**
     * Draws text turned a quarter turn. After the translate and rotate the cell's height is the
     * run length and its width the line height, so the margins swap: top and bottom trim the run,
     * left and right the line box.
     */
    public void drawColoredText(Rectangle cellBounds, Insets margins, String aligned,
            int alignment, Color color, Font font)
    {
        if(aligned != null && aligned.length() > 0)
        {
            Graphics2D g = currentState().graphics;

            // text runs bottom to top
            g.translate(0, toPrintUnits(cellBounds.height));
            g.rotate(Math.PI /-2);
            color = adjustColor(color, false);
            g.setColor(color);
            Font mf = scaleFont(font);
            g.setFont(mf);

            int dx = 0;
            int dy = 0;
            int aw = cellBounds.height;
            int ah = cellBounds.width;
            if(margins != null)
            {
                dx += margins.top;
                dy += margins.left;
                aw -= margins.top + margins.bottom;
                ah -= margins.left + margins.right;
            }

            Rectangle2D needle = new Rectangle2D.Float();
            needle.setRect(
                    toPrintUnits(dx), toPrintUnits(dy), 
                    toPrintUnits(aw), toPrintUnits(ah));
            drawAlignedText(g, needle, aligned, alignment);
        }
    }

    /**
     * Wraps text to the cell width with measureText, using the given metrics for measuring and the
     * scaled font for drawing, and draws each line left-aligned below the last; wrapLimit caps the
     * line count, 0 meaning no cap.
     */
    public void drawMeasuredText(Rectangle cellBounds, Insets margins, String aligned,
            int wrapLimit, Font font, FontMetrics fm)
    {
        if(aligned != null && aligned.length() > 0)
        {
            Graphics2D g = currentState().graphics;

            float cw = cellBounds.width;
            
            if(margins != null)
            {
                cw -= (margins.left + margins.right);
            }
            
            int start = 0;
            // Holds the start offset of each line; a line ends where the next starts, the last at
            // the text end.
            int lines[] = measureText(aligned, (int)cw, fm);

            int n;
            if(wrapLimit == 0)
            {
                n = lines.length;
            }
            else
            {
                n = Math.min(lines.length, wrapLimit);
            }
            
            float y = margins != null ? toPrintUnits(margins.top) : 0;
            
            Font mf = scaleFont(font);
            fm = g.getFontMetrics(mf);
            g.setFont(mf);
            g.setColor(Color.black);
            
            for(int i = 0; i < n; i++)
            {
                int end;
                if(i < lines.length-1)
                {
                    end = lines[i+1];
                }
                else
                {
                    end = aligned.length();
                }
                // Trimmed so the space at a break, or a newline, is not drawn.
                String substring = (aligned.substring(start, end)).trim();
 
                Rectangle2D needle = fm.getStringBounds(substring, g);
                needle.setFrame(
                		margins != null ? toPrintUnits(margins.left) : 0, 
                		y, needle.getWidth(), needle.getHeight());
                if(substring.length() > 0)
                    drawAlignedText(g, needle, substring, 2);
                start = end;
                
                // Advances by the drawn line's height even for an empty line.
                y += needle.getHeight();
            }
        }
    }

    /**
     * Ends a drawFrame (or drawOval, drawLine, drawRect) call by popping its state and disposing
     * its graphics copy; calls must pair with those so the base state stays at the bottom.
     */
    public void clearOverlay()
    {
        PageState finished = popState();
        finished.graphics.dispose();
    }

    /**
     * Width recorded on the current state; the base state never sets it, so it is 0 outside a
     * drawFrame.
     */
    public int getPageWidth()
    {
        PageState pg = currentState();
        return pg.canvasWidth;
    }

    public int getPageHeight()
    {
        PageState pg = currentState();
        return pg.canvasHeight;
    }

    /**
     * One-based number of the page being printed, 0 before printing starts.
     */
    public int getMarginTop()
    {
        return currentPageNumber;
    }

    public int getPrintState()
    {
        return printPhase;
    }


    /**
     * Returns a copy of the current graphics scaled by 0.2 so model units draw at the right size;
     * the caller disposes it.
     */
    public Graphics getGraphics()
    {
        PageState pg = currentState();
        Graphics2D g = (Graphics2D)pg.graphics.create();
        g.scale(0.2, 0.2);
        return g;
    }

    /**
     * Splits text into lines no wider than 95% of width by the given metrics and returns the start
     * offset of each line; width 100 becomes 94, the compound assignment truncating to int. A line
     * breaks at a newline, after its last space when the next character would overflow, or before
     * the overflowing character when it has no space. Empty text gives an empty array.
     */
    public int[] measureText(String paragraph, int width, FontMetrics fm)
    {
        int[] index = new int[1];
        
        // shrink the usable width slightly
        width *= 0.949999988079071;
        
        Vector offsets = new Vector();
        char[] text = paragraph.toCharArray();
        int i = 0;
        int w = 0, start = 0, end = 0;
        
        while (i < text.length)
        {
            offsets.addElement(new Integer(i));
            // Start a new line.
            
            w = 0;
            start = i;
            end = -1;
            
            while (i < text.length)
            {
                char c = text[i];
                
                if (c == '\n') {
                    i++;
                    break;
                }
                
                int cw = fm.charWidth(c);
                 
                if ((w + cw) > width)
                {
                    // Width too wide. Break line at last end.
                    if (end > 0) {
                        // The next line starts after the space, e.g. "ab cd" with room for four
                        // characters gives offsets 0 and 3.
                        i = end + 1;
                        break;
                    } else {
                        // No end. Force Break.
                        if (i == start)
                            i++;
					    // Breaks before the overflowing character; only when it is the first of
					    // its line is it taken, so a character wider than the line gets a line to
					    // itself and the loop always advances.
					    break;
					}
                }
                
                if (c == ' ')
				{
                    end = i;
				}
                
                w += cw;
                i++;
            }
      }

      int[] ii = new int[offsets.size()];
      for(int j = 0; j < ii.length; j++)
      {
          ii[j] = ((Integer)offsets.elementAt(j)).intValue(); 
      }
      return ii;
    }
    
    public double getPrintScaleFactor() 
    {
        return 1;
    }

    public boolean isVisible()
    {
        return false;
    }

    public boolean isDialogVisible()
    {
        return visible;
    }

    public boolean isReady()
    {
        return showHeaders;
    }
    
    /**
     * Returns null for null; with softenBlack, pure black becomes gray and is returned at once;
     * with grayscale, a non-white fill becomes the average of its channels, e.g. (255, 0, 0) gives
     * (85, 85, 85), and a non-white stroke becomes black.
     */
    public Color adjustColor(Color color, boolean fill)
    {
        if(color != null)
        {
            if(softenBlack && Color.black.equals(color))
            {
                return Color.gray;
            }
            if(grayscale && !Color.white.equals(color))
            {
                if(fill)
                {
                    int c = (color.getRed() + color.getGreen() + color.getBlue()) / 3;
                    color = new Color(c, c, c);
                }
                else
                {
                    color = Color.black;
                }
            }
            return color;
        }
        return null;
    }

    /**
     * Top of the graphics stack; peek throws EmptyStackException if the stack is empty.
     */
    protected PageState currentState()
    {
        return (PageState)graphicsStack.peek();
    }

    private PageState popState()
    {
        return (PageState)graphicsStack.pop();
    }

    private void pushState(PageState newState)
    {
        graphicsStack.push(newState);
    }

    public void drawOval(int x, int y, int w, int h)
    {
        drawFrame(x, y, w, h);
    }

    /**
     * Opens a child drawing area: a copy of the current graphics moved to (x, y) and clipped to w
     * by h, all in model units, pushed so later draw calls are relative to it until clearOverlay.
     */
    public void drawFrame(int x, int y, int w, int h)
    {
        PageState e = new PageState();
        e.originX = x;
        e.originY = y;
        e.canvasHeight = w;
        e.canvasWidth = h;

        e.graphics = (Graphics2D)currentState().graphics.create();
        e.graphics.translate(toPrintUnits(x), toPrintUnits(y));
        Rectangle2D area = new Rectangle2D.Float();
        area.setRect(0, 0, toPrintUnits(w), toPrintUnits(h));
        e.graphics.setClip(area);
        pushState(e);
    }

    public void drawLine(int x, int y, int w, int h)
    {
        drawFrame(x, y, w, h);
    }

    public void drawRect(int x, int y, int w, int h)
    {
        drawFrame(x, y, w, h);
    }
  
    
    /**
     * Model units to points, 5 to 1, e.g. 360 units (one inch) give 72.
     */
    private float toPrintUnits(float f)
    {
        return f / 5f;
    }

    /**
     * Sets printPhase, which printFormPage and printFormSet2 read.
     */
    public void setPrintMode(int mode)
    {
        printPhase = mode;
    }

    /**
     * Sets visible, which isDialogVisible returns.
     */
    public void setDebug(boolean flag)
    {
         visible = flag;
    }

    /**
     * Stores the title that setFrame later applies.
     */
    public void setFontName(String text)
    {
        documentName = text;
    }

    /**
     * Sets showHeaders, which isReady returns.
     */
    public void setUnderline(boolean flag)
    {
        showHeaders = flag;
    }

    public void writeTo(OutputStream stream)
    {
    }

    /**
     * Sets grayscale, read by adjustColor.
     */
    public void setMonochrome(boolean flag)
    {
        grayscale = flag;
    }

    /**
     * Sets softenBlack, read by adjustColor.
     */
    public void setGrayscale(boolean flag)
    {
         softenBlack = flag;
    }

    /**
     * Sets includeHidden, passed to collectPages.
     */
    public void setAntialias(boolean flag)
    {
        includeHidden = flag;
    }

    /**
     * Decides whether printFrame shows a progress dialog; read back by isActive.
     */
    public void setEnabled(boolean enabled)
    {
         progressEnabled = enabled;
    }
    
    public boolean isActive()
    {
        return progressEnabled;
    }

    /**
     * Sets directPrint, read by flushPages.
     */
    public void setSuppressExtraForms(boolean flag)
    {
         directPrint = flag;
    }

    /**
     * Applies the title from setFontName, if one was given.
     */
    public void setFrame(IFFrame frame)
    {
        if(documentName != null)
            PrintUtils.setFrameTitle(frame, documentName);
    }


    /**
     * Divides the point size by 5 to take a model-unit size to points, e.g. 50 becomes 10.
     */
    private Font scaleFont(Font font)
    {
        return font.deriveFont(font.getSize2D() / 5f);                
    }    

    /**
     * Section index of the page being printed, or 0 before the first page.
     */
    public int getCurrentPageIndex() 
    {
        if (currentPage !=null)
            return currentPage.getSectionIndex();
        else
            return 0;
    }

    
    public void setOrientation(int orientation)
    {
        this.pageOrientation = orientation;
    }
    
    public int getOrientation()
    {
        return pageOrientation;
    }    

    /**
     * What a caller asks the print for (a preview, the output mode, two-sided, collated, fitted to
     * the page): the printer dialog the print shows sets these, so they are not kept here.
     */
    public void setPreview(boolean preview) { }

    public void setOutputMode(int outputMode) { }

    public void setDuplex(boolean duplex) { }

    public void setCollate(boolean collate) { }

    public void setFitToPage(boolean fitToPage) { }
}
