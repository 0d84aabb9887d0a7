/*
 * Collects form pages into an ordered list of PrintItems and then serves that list to a
 * java.awt.print PrinterJob, acting as both the job's Pageable and its Printable. Extra pages from
 * a form are first buffered per section in sectionPages, and flushSection moves a section's buffer
 * onto the end of the page list. startPrinting must run first: it creates the job, clears the
 * lists and opens a preview. Each printForm or printFormSet call then goes either to the preview
 * or to the collect methods, and showPrintDialog flushes the remaining sections and runs the job.
 * print() draws each page at 300 dpi over an optional PDF background and watermark; finishPrinting
 * releases that state and runs the stored callback.
 */
package com.calbetra.forms.print;

import com.calbetra.font.ErrorLog;
import com.calbetra.font.PlatformUtils;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.model.FieldResolver;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormSetNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.pdf.PdfBackground;
import com.calbetra.i18n.Messages;
import com.calbetra.model.IFModel;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.swing.IFFrame;

import java.awt.Color;
import java.awt.Dimension;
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
 * Print back end that collects form pages and prints them through a Java
 * PrinterJob, optionally on top of a PDF background.
 */
public class PrintUtilities2 implements PrintUtilitiesImpl, Pageable, Printable{

    public static final int DEGREES_PER_TURN = 360;

    /**
     * Resolution that page items draw in; print() scales the graphics by POINTS_PER_INCH/DPI,
     * which is 72/300 = 0.24, so 300 units span one inch on paper.
     */
    public static final int DPI = 300;

    /**
     * Left offset, in 300-dpi units, of the vertical text column drawn by watermark mode 2.
     */
    public static final int TEXT_X_OFFSET = 120;

    public static final int POINTS_PER_INCH = 72;

    public static final int SMALL_MARGIN = 28;

    public static final int A4_WIDTH_POINTS = 595;

    public static final int A4_HEIGHT_POINTS = 841;

    public static final int MAX_WIDTH_POINTS = 495;

    public static final int MAX_HEIGHT_POINTS = 700;

    /**
     * One shared instance is returned to every caller of getCellInsets: top 5, left 10, bottom 5,
     * right 5.
     */
    private static final Insets CELL_INSETS = new Insets(5, 10, 5, 5);

    /**
     * Stays null until startPrinting or pageSetup creates a job; the collect and print methods do
     * nothing while it is null.
     */
    private PrinterJob printerJob = null;

    /**
     * Page list in print order; an element's index is the pageIndex that the PrinterJob passes to
     * getPageFormat and print().
     */
    private Vector pages;

    /**
     * One buffer per section constant; collectExtraPrintPages fills them, and flushSection appends
     * a buffer to pages and then replaces it.
     */
    private Vector[] sectionPages;

    /**
     * When set, print requests go to the preview, and print() synchronizes on the preview's tree
     * lock.
     */
    private PreviewWindow previewWindow;

    private IFPreferencesModel preferences;

    /**
     * Set by cancelPrinting so that print() reports no more pages; only startPrinting clears it.
     */
    private boolean cancelled = false;

    private Runnable finishCallback;

    /**
     * Taken from the frame's FormsDocument in startPrinting; it is placed in the resource path of
     * PDF backgrounds.
     */
    private String formName;

    private PdfBackground pdfBackground;

    /**
     * Name of the background held in pdfBackground, so consecutive pages that share a background
     * load it only once.
     */
    private String backgroundName = null;

    /**
     * Non-null only while print() is drawing a page; getCurrentOccurrenceIndex reads it.
     */
    private PrintItem currentItem;

    public PrintUtilities2()
    {
        pages = new Vector();
        // Five buffers, one for each section constant from HEADER_SECTION (0) to SUMMARY_SECTION
        // (4).
        sectionPages = new Vector[5];
        for (int i=0; i<5; i++) {
            sectionPages[i] = new Vector();
        }
    }

    /**
     * Cancels the printing process if it has started.
     */
    public void cancelPrinting() 
    {
        // The flag is set even without a job, so a later print() call still returns NO_SUCH_PAGE.
        if (printerJob!=null) {
            printerJob.cancel();
        }
        cancelled = true;
    }

    /**
     * Cleans up after printing has finished and runs the finish callback.
     */
    public void finishPrinting()
    {
        // The background and job are dropped first, so the callback runs after printing state is
        // cleared; the pages list itself is kept until startPrinting replaces it.
        releaseBackground();
        printerJob = null;
        previewWindow = null;
        Enumeration e = pages.elements();
        while (e.hasMoreElements()) {
            PrintItem item = (PrintItem) e.nextElement();
            item.reset();
        }
        if (finishCallback!=null) {
            finishCallback.run();
            // Cleared after running, so a second finishPrinting does not run the same callback
            // again.
            finishCallback = null;
        }
    }

    /**
     * Shows the print ui prompting the user for printing options.
     * @return true if printing actually started.
     */
    public boolean showPrintDialog()
    {
        try {
            // Body, footer and page sections still buffered are appended in this order before the
            // dialog, so the job sees the full page count.
            flushSection(PrintExporter2.BODY_SECTION);
            flushSection(PrintExporter2.FOOTER_SECTION);
            flushSection(PrintExporter2.PAGE_SECTION);
            if (printerJob==null) {
                return false;
            }
            // printDialog returns false when the user dismisses it; only a confirmed dialog starts
            // print(), and the result reports which happened.
            boolean ok = printerJob.printDialog();
            if (ok) {
                printerJob.print();
            }
            return ok;
        } catch (PrinterAbortException ex) {
            return false;
        } catch (PrinterException ex) {
            ErrorLog.logException(ex);
            return false;
        }
    }

    /**
     * Collects the pages of one instance of a form set.
     */
    public void collectInstancePages(IFFrame frame, final FormsetNode formsetNode, final int instanceIndex, boolean override)
    {
        if (printerJob!=null) {
            // The form model is read under the frame's tree lock so that it does not change while
            // being resolved.
            synchronized (frame.getTreeLock()) {
                String formName = formsetNode.getInstanceName(instanceIndex);
                FormNode form = formsetNode.getForm(formName);
                form.updateLazyElements(formName, false);
                FieldResolver model = formsetNode.getFormsetDefinition();
                IFModel xmlModel = formsetNode.getModel();
                FormSetNode root = model.resolveFormSet(formName, (PrintExporter2) null);
                // With override the form is collected whatever its printed flag says.
                if (override || form.isPrinted(formName)) {
                    if (previewWindow!=null) {
                        previewWindow.beginForm(formsetNode);
                    }
                    PrintItem page = root.newFixedPage();
                    if (page!=null) {
                        // The same PrintItem is added once per copy, e.g. three copies give three
                        // list entries that refer to one object; override forces a single copy.
                        int limit = override ? 1 : root.getCopies();
                        for (int i=0; i<limit; i++) {
                            pages.addElement(page);
                        }
                    }
                    // Extra pages land in the section buffers, and the header section is flushed
                    // at once so its pages follow the fixed page.
                    root.collectExtraPrintPages(sectionPages, xmlModel, model, formName, -1);
                    flushSection(PrintExporter2.HEADER_SECTION);
                }
                if (root.isLastOfInstance()) {
                    flushSection(PrintExporter2.BODY_SECTION);
                }
                // On pass 0 the body, footer and page sections are flushed after every instance;
                // on other passes footer and page pages stay buffered for collectFormsetPages.
                if (PrintUtils.getPrintPass()==0) {
                    flushSection(PrintExporter2.BODY_SECTION);
                    flushSection(PrintExporter2.FOOTER_SECTION);
                    flushSection(PrintExporter2.PAGE_SECTION);
                }
            }
        }
    }

    /**
     * Collects the pages of a single form.
     */
    public void collectFormPages(IFFrame frame, FieldResolver model, String formName)
    {
        if (printerJob!=null) {
            synchronized (frame.getTreeLock()) {
                // Unlike the form set path, no printed flag or copy count applies here: at most
                // one fixed page is added.
                FormSetNode root = model.resolveFormSet(formName, (PrintExporter2) null);
               
                if (previewWindow!=null) {
                    previewWindow.beginForm(null);
                }
                PrintItem page = root.newFixedPage();
                if (page!=null) {
                    pages.addElement(page);
                }
                root.collectExtraPrintPages(sectionPages, model.getModel(), model, formName, -1);
                flushSection(PrintExporter2.HEADER_SECTION);

                if (root.isLastOfInstance()) {
                    flushSection(PrintExporter2.BODY_SECTION);
                }
                
                if (PrintUtils.getPrintPass()==0) {
                    flushSection(PrintExporter2.BODY_SECTION);
                    flushSection(PrintExporter2.FOOTER_SECTION);
                    flushSection(PrintExporter2.PAGE_SECTION);
                }
                
            }
        }
    }

    /**
     * Collects the pages of all instances of a form set.
     */
    public void collectFormsetPages(IFFrame frame, FormsetNode formsetNode, boolean override)
    {
        if (printerJob!=null) {
            int count = formsetNode.countInstances();
            // Instances are collected in index order; afterwards the footer section is always
            // flushed, and the page section only on pass 2.
            for (int i=0; i<count; i++) {
                collectInstancePages(frame, formsetNode, i, override);
            }
            flushSection(PrintExporter2.FOOTER_SECTION);
            if (PrintUtils.getPrintPass()==2) {
                flushSection(PrintExporter2.PAGE_SECTION);
            }
        }
    }

    /**
     * Flushes a section out into pages.
     */
    public void flushSection(int which)
    {
        // The buffer is replaced even when flushing is disabled, so its pages are dropped rather
        // than kept for a later flush.
        if (!PrintUtils.isFlushDisabled()) {
            Enumeration e = sectionPages[which].elements();
            while (e.hasMoreElements()) {
                pages.addElement(e.nextElement());
            }
        }
        sectionPages[which] = new Vector();
    }

    public Insets getCellInsets()
    {
        return CELL_INSETS;
    }

    public float getFontMetricsCorrection()
    {
        return 0.95F;
    }

    public PrinterJob getPrinterJob()
    {
        return printerJob;
    }

    /**
     * Returns the number of pages collected so far.
     */
    public int getNumberOfPages()
    {
        // Without a page list the document reports zero pages.
        if (pages==null) {
            return 0;
        }
        return pages.size();
    }

    /**
     * Gets a page by index if possible.
     */
    private PrintItem getPrintItem(int pageIndex)
    {
        // Vector.elementAt throws ArrayIndexOutOfBoundsException for a negative or too large
        // index; it is rethrown as IndexOutOfBoundsException, which print() turns into
        // NO_SUCH_PAGE.
        if (pages==null) {
            throw new IndexOutOfBoundsException();
        }
        try {
            return (PrintItem) pages.elementAt(pageIndex);
        } catch (ArrayIndexOutOfBoundsException ex) {
            throw new IndexOutOfBoundsException();
        }
    }
    
   
    /**
     * Each page gets its own orientation: item orientation 1 means landscape, any other value
     * portrait, on top of the format built from preferences.
     */
    public PageFormat getPageFormat(int pageIndex) {
        PageFormat pageFormat = null;
        PrintItem item = (PrintItem) this.getPrintItem(pageIndex);
        int orient = item.getOrientation();
        pageFormat = this.createPageFormat();
        if(orient == 1) {
            pageFormat.setOrientation(PageFormat.LANDSCAPE);
        } else {
            pageFormat.setOrientation(PageFormat.PORTRAIT);
        }
        return pageFormat;
    }

   
    public Dimension getPageSize(int orient) {
        PageFormat pageFormat = this.createPageFormat();
        if(orient == 1) {
            pageFormat.setOrientation(PageFormat.LANDSCAPE);
        } else {
            pageFormat.setOrientation(PageFormat.PORTRAIT);
        }
        // Points are converted to 300-dpi units, e.g. a 612 by 792 point portrait page gives
        // 612*300/72 = 2550 by 792*300/72 = 3300; landscape swaps the two.
        int width = (int) Math.round((pageFormat.getWidth()*DPI/POINTS_PER_INCH));
        int height = (int) Math.round((pageFormat.getHeight()*DPI/POINTS_PER_INCH));
        return new Dimension(width,height);
    }

    /**
     * Returns this object for every existing page index.
     */
    public Printable getPrintable(int pageIndex)
    {
        // The same object prints every page; print() chooses the page from pageIndex.
        if (pages==null) {
            throw new IndexOutOfBoundsException();
        }
        if (pageIndex<0||pageIndex>=pages.size()) {
            throw new IndexOutOfBoundsException();
        }
        return this;
    }

    /**
     * Returns the scaling factor for text widths.
     */
    public double getPrintScale()
    {
        return 0.8333333333333334;
    }

    /**
     * Creates a PageFormat from stored preferences.
     */
    public PageFormat createPageFormat()
    {
        if (printerJob!=null) {
            // Starts from the printer's default page; stored preferences override only the values
            // they contain.
            PageFormat result = printerJob.defaultPage();
            int changes = 0;
            Double width = preferences.getDouble("paperWidth", null);
            changes += (width!=null)?1:0;
            Double height = preferences.getDouble("paperHeight", null);
            changes += (height!=null)?1:0;
            Rectangle2D rect = preferences.getRectangle("imageArea");
            changes += (rect!=null)?1:0;
            if (changes!=0) {
                Paper paper = result.getPaper();
                if (width!=null || height!=null) {
                    // A missing width or height keeps the default paper's value for that
                    // dimension.
                    paper.setSize((width!=null)?width.doubleValue():paper.getWidth(), (height!=null)?height.doubleValue():paper.getHeight());
                }
                if (rect!=null) {
                    paper.setImageableArea(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
                }
                result.setPaper(paper);
            }
            // On look-and-feel type 1 the stored imageable height is replaced, e.g. paper 792 high
            // with imageable X 36 gives 792 - 72 = 720.
            if (PlatformUtils.getLookAndFeelType() == 1) {
                // imageable height becomes the paper height less twice the left margin
                Paper paper = result.getPaper();
                double imageableHeight = paper.getHeight() - 2*paper.getImageableX();
                paper.setImageableArea(paper.getImageableX(), paper.getImageableY(), paper.getImageableWidth(), imageableHeight);
                result.setPaper(paper);
            }
            // Orientation is applied after the paper, so the paper values stay in portrait terms.
            Integer orientation = preferences.getInteger("orientation", null);
            if (orientation!=null) {
                result.setOrientation(orientation.intValue());
            }
            // The job may adjust the format to what the printer supports.
            return printerJob.validatePage(result);
        }
        return null;
    }

    /**
     * Returns true if a page setup dialog exists.
     */
    public boolean hasPageSetup()
    {
        return true;
    }

    /**
     * Prompts the user for page setup.
     */
    public boolean pageSetup(IFPreferencesModel model)
    {
        preferences = model;
        // A new PrinterJob replaces any existing one each time page setup runs.
        printerJob = PrinterJob.getPrinterJob();
        if (printerJob!=null) {
            // The old format is built from current preferences, so only values the user changed in
            // the dialog are written back.
            PageFormat oldFormat = createPageFormat();
            Paper oldPage = oldFormat.getPaper();
            PageFormat result = printerJob.pageDialog(oldFormat);
            PageFormat page = printerJob.validatePage(result);
            Paper newPage = page.getPaper();
            // Only paper size changes set the result; imageable area and orientation are saved but
            // not reported.
            boolean changed = false;
            if (newPage.getWidth()!=oldPage.getWidth()) {
                preferences.setDouble("paperWidth", new Double(newPage.getWidth()));
                changed = true;
            }
            if (newPage.getHeight()!=oldPage.getHeight()) {
                preferences.setDouble("paperHeight", new Double(newPage.getHeight()));
                changed = true;
            }
            if (newPage.getImageableX()!=oldPage.getImageableX()||newPage.getImageableY()!=oldPage.getImageableY()||newPage.getImageableWidth()!=oldPage.getImageableWidth()||newPage.getImageableHeight()!=oldPage.getImageableHeight()) {
                preferences.setRectangle("imageArea", new Rectangle2D.Double(newPage.getImageableX(), newPage.getImageableY(), newPage.getImageableWidth(), newPage.getImageableHeight()));
            }
            if (page.getOrientation()!=oldFormat.getOrientation()) {
                preferences.setInteger("orientation", new Integer(page.getOrientation()));
            }
            return changed;
        }
        return false;
    }

    /**
     * Prints a page.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        try {
            // Returning NO_SUCH_PAGE makes the PrinterJob stop requesting pages.
            if (cancelled) {
                return NO_SUCH_PAGE;
            }
            // Without a preview each call locks a fresh object, so there is no contention; with
            // one, drawing is serialized with the preview's tree lock.
            Object obj = new Object();
            if(previewWindow != null) {
                obj = previewWindow.getTreeLock();
            }
            synchronized(obj) {
                currentItem = getPrintItem(pageIndex);
                // Page numbers given to PrintUtils and the preview are one-based.
                PrintUtils.setCurrentPage(pageIndex + 1);
                if (previewWindow!=null) {
                    previewWindow.setCurrentPage(pageIndex+1);
                }
                loadBackgroundPdf(currentItem);
            
                // The background is drawn in points before the scale change, stretched over the
                // whole page rather than the imageable area, so form content is drawn over it.
                if((currentItem.getBackgroundName() != null) && (currentItem.getBackgroundPage() >= 0) && (pdfBackground != null)) {
                    Rectangle2D clip = new Rectangle2D.Double(0, 0, pageFormat.getWidth(), pageFormat.getHeight());
                    // A copy of the graphics keeps the background's clip away from the later
                    // drawing.
                    Graphics pdfGraphics = graphics.create();
                    try {
                        pdfGraphics.setClip(clip);
                        int scale; 
                        scale = PdfBackground.STRETCH_TO_PAGE;
                        pdfBackground.drawPage(currentItem.getBackgroundPage(), pdfGraphics, scale, PdfBackground.CENTER_ON_PAGE, 0.0f, 1.0f);
                    } finally {
                        pdfGraphics.dispose();
                    }
                }
            
                ((Graphics2D) graphics).scale(0.24, 0.24);
                // After scaling by 0.24 the clip covers the page in 300-dpi units, e.g. 612 points
                // wide becomes 2550.
                graphics.setClip(new Rectangle2D.Double(0, 0, pageFormat.getWidth()*DPI/POINTS_PER_INCH, pageFormat.getHeight()*DPI/POINTS_PER_INCH));
                // The watermark is drawn before the item so page content covers it.
                drawWatermark((Graphics2D) graphics, pageFormat);
                currentItem.draw(graphics);
            }
        } catch (IndexOutOfBoundsException ex) {
            return NO_SUCH_PAGE;
        } catch (Throwable ex) {
            ErrorLog.logException(ex);
            throw new PrinterException();
        } finally {
            // Cleared on every exit path, so the occurrence index reads 0 outside a print() call.
            currentItem = null;
        }
        return PAGE_EXISTS;
    }

    public void printForm(IFFrame frame, FormsetNode formsetNode, final int instanceIndex, boolean override) {
        if (printerJob!=null) {
            if (previewWindow!=null) {
                previewWindow.previewInstance(formsetNode, instanceIndex, override);
            } else {
                collectInstancePages(frame, formsetNode, instanceIndex, override);
            }
        }
    }

    public void printForm(IFFrame frame, FieldResolver model, String formName) {
        if (printerJob!=null) {
            if (previewWindow!=null) {
                previewWindow.previewForm(model, formName);
            } else {
                collectFormPages(frame, model, formName);
            }
        }
    }

    public void printFormSet(IFFrame frame, FormsetNode formsetNode, boolean override) {
        if (printerJob!=null) {
            if (previewWindow!=null) {
                previewWindow.previewFormSet(formsetNode, override);
            } else {
                collectFormsetPages(frame, formsetNode, override);
            }
        }
    }

    /**
     * A page added here bypasses the section buffers and goes straight to the end of the list.
     */
    public void printPage(IFFrame frame, PrintItem item) {
        if (printerJob!=null) {
            pages.addElement(item);
        }
    }

    /**
     * Returns true if this back end needs to map text individually to the java
     * printing font space.
     */
    public boolean printTextGlobal()
    {
        return false;
    }

    /**
     * Draws the watermark for options.mode 1, 2 or 3; without print options or with another mode
     * nothing is drawn.
     */
    private void drawWatermark(Graphics2D g, PageFormat pageFormat)
    {
        PrintOptions options = PrintUtils.getPrintOptions();
        if (options!=null) {
            // A copy of the graphics stops the watermark's font, colour and transform from
            // reaching the page drawing.
            Graphics2D g2 = (Graphics2D) g.create();
            try {
                if (options.mode==1) {
                    g2.setFont(FormUtils.getFont(416, false, false));
                    g2.setColor(java.awt.Color.lightGray);
                    FontMetrics metrics = g2.getFontMetrics();
                    int paperWidth = (int) pageFormat.getWidth()*DPI/POINTS_PER_INCH;
                    int paperHeight = (int) pageFormat.getHeight()*DPI/POINTS_PER_INCH;
                    // Mode 1 centres the text horizontally, e.g. width 2550 and text width 1000
                    // give x = 775, with the baseline one max ascent below mid page.
                    int x = (paperWidth-metrics.stringWidth(options.text))/2;
                    int y = paperHeight/2+metrics.getMaxAscent();
                    PrintUtils.drawString(g2, options.text, x, y);
                } else if (options.mode==2) {
                    g2.setFont(FormUtils.getFont(416, false, false));
                    g2.setColor(java.awt.Color.lightGray);
                    FontMetrics metrics = g2.getFontMetrics();
                    int maxAdvance = metrics.getMaxAdvance();
                    int paperHeight = (int) pageFormat.getHeight()*DPI/POINTS_PER_INCH;
                    int x = TEXT_X_OFFSET+maxAdvance/2;
                    // Mode 2 stacks one character per line, centring the block vertically on the
                    // page.
                    int y = (paperHeight-options.text.length()*metrics.getHeight())/2+metrics.getMaxAscent();
                    for (int i=0; i<options.text.length(); i++) {
                        // Each character is centred on the column's x.
                        int localX = x-metrics.charWidth(options.text.charAt(i))/2;
                        PrintUtils.drawString(g2, options.text.substring(i, i+1), localX, y);
                        y += metrics.getHeight();
                    }
                } else if (options.mode==3) {
                    g2.setFont(FormUtils.scaleFont(FormUtils.getFont(options.fontSize, options.fontStyle, options.fontFace), getPrintScale()));
                    g2.setColor(options.color);
                    // Mode 3 positions and sizes the text with the same scale factor that
                    // getPrintScale returns.
                    g2.translate((float) (options.xPosition*getPrintScale()), (float) (options.yPosition*getPrintScale()));
                    // Degrees become radians and are negated, e.g. rotation 90 turns by -PI/2.
                    g2.rotate(-options.rotation*2*Math.PI/360.0);
                    PrintUtils.drawString(g2, options.text, 0, 0);
                }
            } finally {
                g2.dispose();
            }
        }
    }
    
    public boolean startPrinting(final IFFrame frame, IFPreferencesModel preferences) {       
        // Outside a FormsDocument the previous formName is kept.
        if (frame!=null && frame.getDocument() instanceof FormsDocument) {
            formName = ((FormsDocument) frame.getDocument()).getFormName();
        }
        this.preferences = preferences;
        // Every job starts with an empty page list and five empty section buffers,
        // SUMMARY_SECTION+1 = 5.
        pages = new Vector();
        int limit = PrintExporter2.SUMMARY_SECTION+1;
        for (int ix=0; ix<limit; ix++) {
            sectionPages[ix] = new Vector();
        }
        printerJob = PrinterJob.getPrinterJob();
        cancelled = false;
        if (printerJob!=null) {
            // The job asks this object for page count, formats and printables.
            printerJob.setPageable(this);
            String jobName = null;
            if (frame!=null&&frame.getDocument()!=null) {
                jobName = frame.getDocument().getFilename();
            }
            // Without a document file name the job title comes from the message bundle.
            if (jobName==null) {
                jobName = Messages.getString("print.jobtitle");
            }
            printerJob.setJobName(jobName);
            try {
                // If creating or showing the preview fails, the error is only logged and the job
                // still counts as started.
                previewWindow = new PreviewWindow(frame);
                previewWindow.setPrintable(this);
                previewWindow.setVisible(true);
            } catch (Exception ex) {
                ErrorLog.logException(ex);
            }
            return true;
        }
        return false;
    }

    public void stopPrinting(IFFrame frame, Runnable finishCallback)
    {
        // The callback is stored even without a job; finishPrinting is what runs it.
        this.finishCallback = finishCallback;

        if (printerJob==null) {
            return;
        }
        if (previewWindow!=null) {
            previewWindow.stopPreview();
        }
    }

    /**
     * Returns true if this back end supports text rotation.
     */
    public boolean supportsTextRotation()
    {
        return true;
    }

    public void setFrame(IFFrame frame)
    {
        PrintUtils.setFrame(frame);
    }

    public boolean isBackgroundEnabled() {
        return PrintUtils.backgroundEnabled;
    }

    public void loadBackgroundPdf(PrintItem currentItem) {
        // A page with a different background name releases the loaded one first.
        if((backgroundName != null) && (!backgroundName.equals(currentItem.getBackgroundName()))) {
            releaseBackground();
        }
        // Loading happens only when the name changes, so pages sharing a background reuse it.
        if((currentItem.getBackgroundName() != null) && (!currentItem.getBackgroundName().equals(backgroundName))) {
            backgroundName = currentItem.getBackgroundName();
            String configDir = "/config";
            String dirPath;
            // Without a form name the path is /config/pdf/ plus the background name; otherwise
            // formName is placed directly after /config/pdf.
            if(formName == null) {
                dirPath = configDir + "/pdf/" + backgroundName;
            } else {
                dirPath = configDir + "/pdf" + formName + "/" + backgroundName;
            }
            InputStream in = getClass().getResourceAsStream(dirPath);
            // The name is already recorded, so a missing resource is not looked up again for later
            // pages with the same name.
            if(in == null) {
                ErrorLog.logMessage("PrintUtilities2 - loadBackgroundPDF(PrintPage page): " + dirPath + " not found");
            } else {
                BufferedInputStream backgroundStream = new BufferedInputStream(in);
                pdfBackground = new PdfBackground();
                try {
                    pdfBackground.load(backgroundStream, backgroundName);
                } catch (Exception ex) {
                    ErrorLog.logException(ex);
                    // A failed load leaves no background, and print() then skips drawing one.
                    pdfBackground = null;
                }
            }
            
        }
    }
    
    public void releaseBackground(){
        // Both fields are cleared so the next page with a background loads it anew.
        if(pdfBackground != null) {
            pdfBackground.dispose();
        }
        pdfBackground = null;
        backgroundName = null;
    }
    
    public int getCurrentOccurrenceIndex() {
        int spvIdx = 0;
        // Only a page being drawn in print() supplies an occurrence index; otherwise it is 0.
        if(currentItem != null) {
            spvIdx = currentItem.getOccurrenceIndex();
        } else {
            spvIdx = 0;
        }
        return spvIdx;
    }

}
