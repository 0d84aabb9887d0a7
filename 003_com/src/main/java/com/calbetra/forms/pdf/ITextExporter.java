/*
 * Renders form pages into a PDF through the PDF library's direct content stream. printElement
 * creates the Document and a PdfWriter on the stream given to writeOutput, so writeOutput must
 * come first. The add methods then collect PrintPage objects into pages, holding some in the five
 * pendingPages stages until flushStage appends them. printThen, or the status dialog, exports each
 * page: exportPage sizes it, imports a background page, draws the watermark and calls
 * page.render(this), which calls back into the drawing methods. Those methods share a stack of
 * ClipState origins, pushed by drawBox and popped by reset, and convert form units with toPoints
 * and flipY.
 */
package com.calbetra.forms.pdf;

import com.calbetra.common.Log;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.model.ElementFactory;
import com.calbetra.forms.model.FormDescriptor;
import com.calbetra.forms.model.FormDocument;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.print.PrintOptions;
import com.calbetra.forms.print.PrintPage;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.IFFrame;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfShading;
import com.lowagie.text.pdf.PdfShadingPattern;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * PrintRenderer callback target: each drawing method reads the innermost ClipState for its origin
 * and writes to writer's direct content, so it may only be called between document.open and
 * document.close.
 */
public class ITextExporter implements PrintRenderer 
{
    /**
     * When true, printElement opens a PrintStatusDialog; the PrintWriter constructor clears it, so
     * that instance prints directly.
     */
    private boolean interactive = true;
    /**
     * Null until printElement succeeds and again after finishPrinting; the add and print methods
     * do nothing while it is null.
     */
    private Document document;
    private PdfWriter writer;
    /**
     * Current page size in points; flipY reads its height, so exportPage refreshes it after
     * switching orientation and before any drawing.
     */
    private Rectangle pageRect;
    private OutputStream output;
    private boolean restricted;
    /**
     * Document type taken in printElement, appended straight after "/config/pdf" with no
     * separator: configSet "x" and background "bg.pdf" give the resource "/config/pdfx/bg.pdf".
     */
    private String configSet;
    /**
     * Name of the background last requested; it changes even when the resource is missing, so
     * later pages with the same name do not retry the lookup.
     */
    private String backgroundName;
    private PdfReader backgroundReader;
    /**
     * Set by setPreview; while true, flushStage drops staged pages instead of appending them to
     * pages.
     */
    protected boolean suppressFlush = false;
    private int printMode;
    
    public static final double FULL_CIRCLE_DEGREES = 360.0D;
    /**
     * Root clip size and portrait page size in form units; getPageSize swaps the two for
     * landscape.
     */
    public static final int A4_WIDTH_PT_SCALED = 2962;
    public static final int A4_HEIGHT_PT_SCALED = 4195;
    public static final float A4_HEIGHT_INCHES = 11.69F;
    public static final float A4_WIDTH_INCHES  = 8.27F;
    public static final float POINTS_PER_INCH  = 72F;
    public static final float A4_HEIGHT_POINTS = 841.68F;
    public static final float A4_WIDTH_POINTS  = 595.44006F;
    /**
     * In form units, so toPoints gives a 100 point watermark.
     */
    private static final int WATERMARK_FONT_SIZE = 500;
    /**
     * Insets takes top, left, bottom, right: 5 top, 10 left, 5 bottom, 5 right.
     */
    private static final Insets PAGE_MARGINS = new Insets(5, 10, 5, 5);
    /**
     * Runs once when the class loads, so FontFactory can resolve installed font families by name
     * in toPdfFont.
     */
    protected static boolean FONTS_REGISTERED = registerFonts();
    
    /**
     * Pages in export order; one PrintPage object appears once per copy, so an index names a
     * printed page, not a distinct object.
     */
    private Vector pages;
    /**
     * Five staging lists indexed by stage 0 to 4; collectPages may place extra pages here, and
     * flushStage moves them into pages at the point in the sequence where it is called.
     */
    private Vector[] pendingPages;
    /**
     * Read through getZoom: 0 flushes stages 1 to 3 after every form, and 2 flushes stage 3 after
     * every form set.
     */
    private int pageBreakMode = 2;
    /**
     * Set only in interactive mode; when present, adding and printing are routed through the
     * dialog instead of running here.
     */
    private PrintStatusDialog progressListener;
    private Runnable onComplete;
    protected boolean grayscale = false;
    private PrintOptions options = null;
    protected boolean blackToGray = false;
    private String helpPath = null;
    protected boolean dialogMode = false;
    /**
     * Set by cancelPrinting and cleared by printElement; exportPage returns at once while it is
     * set.
     */
    private boolean aborted = false;
    
    /**
     * Stack of ClipState; the root pushed by the constructor stays at the bottom, and exportPage
     * disposes its Graphics2D after each page.
     */
    private Stack stateStack;
    /**
     * One-based number of the last page exported, -1 before any; getPageCount returns it.
     */
    private int pageIndex;
    private PrintPage currentPage;

    /**
     * Registering the platform font directories lets toPdfFont look up the AWT family names form
     * fonts use.
     */
    private static boolean registerFonts() {
        FontFactory.registerDirectories();
        return true;
    }

    public ITextExporter(PrintWriter out) {
        // Runs the default constructor first so the stacks and stages exist before the flags
        // change.
        this();
        restricted = true;
        interactive = false;
    }
    
    public ITextExporter() {
        stateStack  = new Stack();
        pageIndex   = -1;
        pendingPages = new Vector[5];
        this.pages     = new Vector();
        for (int i = 0; i < 5; i++) {
            pendingPages[i] = new Vector();
        }
        // Root state covers the whole page at origin 0,0, so drawing outside any drawBox uses page
        // coordinates.
        ClipState root = new ClipState();
        root.originX   = 0;
        root.originY   = 0;
        root.clipWidth  = A4_WIDTH_PT_SCALED;
        root.clipHeight = A4_HEIGHT_PT_SCALED;
        stateStack.push(root);
    }

    /**
     * The new state starts at origin 0,0; drawBox fills in the absolute origin and the size right
     * after pushing.
     */
    private ClipState pushState() {
        ClipState clip = new ClipState();
        stateStack.push(clip);
        return clip;
    }

    private ClipState popState() {
        // Each pop must pair with an earlier push from drawBox; reset pairs it with a PDF
        // restoreState.
        return (ClipState)stateStack.pop();
    }
    
    protected ClipState peekState() {
        return (ClipState)stateStack.peek();
    }
    
    public void cancelPrinting() {
        aborted = true;
    }
    
    /**
     * Background is closed even with no document; the rest runs only while a document exists, so a
     * second call does not run onComplete again.
     */
    public void finishPrinting() {
        closeBackground();
        if (document != null) {
            if (document.isOpen()) {
                document.close();
            }
            document = null;
            writer = null;
            // A page added for several copies is released once per entry.
            for (Enumeration e = pages.elements(); e.hasMoreElements();) {
                PrintPage page = (PrintPage) e.nextElement();
                page.release();
            }
            if (onComplete != null) {
                onComplete.run();
                onComplete = null;
            }
        }
    }
    
    public void showHelp(IFFrame frame) {
        if (helpPath != null) {
            PrintUtils.showHelp(frame, helpPath);
        }
    }
    
    /**
     * Flushes stage 3, then exports every collected page in order; returns false as soon as an
     * export sees aborted, after the current page.
     */
    public boolean showPrintDialog() {
        flushStage(3);
        for (int i = 0; i < getNumberOfPages(); i++) {
            exportPage(i);
            if (aborted) {
                return false;
            }
        }
        return true;
    }

    /**
     * Holds the frame's tree lock while reading the form model, so the form cannot change while
     * its pages are collected.
     */
    public void addFormPages(IFFrame frame, FormsetNode formset, int index, boolean setPrinted) {
        if (document != null) {
            synchronized (frame.getTreeLock()) {
                String formId = formset.getFormIdAt(index);
                FormNode form = formset.getForm(formId);
                // Lazy elements are filled in before the descriptor is built, since collectPages
                // reads the finished form.
                form.updateLazyElements(formId, false);
                ElementFactory format = formset.getFormsetData();
                FormDescriptor desc = format.getDescriptor(formId, this);
                // setPrinted forces the form in even when it is not printable, and then prints a
                // single copy.
                if (setPrinted || form.isPrintable(formId)) {
                    if (progressListener != null) {
                        progressListener.setForm(formset);
                    }
                    PrintPage page = desc.collectPages(this, pendingPages, format, formId, showHidden);
                    if (page != null) {
                        // Copies repeat the same object: getCopies 3 appends one page three times;
                        // 0 appends nothing.
                        int copies = setPrinted? 1 : desc.getCopies();
                        for (int i = 0; i < copies; i++) {
                            pages.addElement(page);
                        }
                    }
                    // Stage 0 is flushed after each printable form, so its pages follow that
                    // form's own pages directly.
                    flushStage(0);
                }
                // Runs even for a form that was skipped, so stage 1 pages still come out at the
                // end of each instance.
                if (desc.isLastOfInstance()) {
                    flushStage(1);
                }
                if (pageBreakMode == 0) {
                    flushStage(1);
                    flushStage(2);
                    flushStage(3);
                }
            }
        }
    }

    /**
     * Adds every instance of the set in index order, then flushes stage 2 once per set.
     */
    public void addFormSetPages(IFFrame frame, FormsetNode formset, boolean setPrinted) {
        if (document != null) {
            int count = formset.getInstanceCount();
            for (int i = 0; i < count; i++) {
                addFormPages(frame, formset, i, setPrinted);
            }
            flushStage(2);
            if (getZoom() == 2) {
                flushStage(3);
            }
        }
    }

    /**
     * stageNum must be 0 to 4 or the array access throws; the stage is emptied either way, so in
     * preview mode its pages are dropped.
     */
    public void flushStage(int stageNum) {
        if (!suppressFlush) {
            for (Enumeration elements = pendingPages[stageNum].elements(); elements.hasMoreElements();) {
                pages.addElement(elements.nextElement());
            }
        }
        pendingPages[stageNum] = new Vector();
    }

    public Insets getCellInsets() {
        return PAGE_MARGINS;
    }

    /**
     * wrapText scales the available width by this: 1000 units become 980.
     */
    public float getWidthFactor() {
        return .980f;
    }

    /**
     * Reports the clip height of the innermost ClipState, in form units.
     */
    public int getFirstPage() {
        ClipState state = peekState();
        if (state != null) {
            return state.clipHeight;
        }
        return A4_HEIGHT_PT_SCALED;
    }

    public int getLastPage() {
        ClipState state = peekState();
        if (state != null) {
            return state.clipWidth;
        }
        return A4_WIDTH_PT_SCALED;
    }

    public int getNumberOfPages() {
        if (pages == null) {
            return 0;
        } else {
            return pages.size();
        }
    }

    /**
     * Turns the Vector's array exception into IndexOutOfBoundsException, which exportPage catches
     * quietly, so a bad index exports nothing.
     */
    private PrintPage getPage(int index) {
        if (pages == null) {
            throw new IndexOutOfBoundsException();
        }
        try {
            return (PrintPage)pages.elementAt(index);
        } catch (ArrayIndexOutOfBoundsException aioobe) {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Orientation code 1 is landscape and swaps width and height.
     */
    public Dimension getPageSize(int index) {
        // 1 = landscape
        if (index == 1) {
            return new Dimension(A4_HEIGHT_PT_SCALED, A4_WIDTH_PT_SCALED);
        } else {
            return new Dimension(A4_WIDTH_PT_SCALED, A4_HEIGHT_PT_SCALED);
        }
    }

    /**
     * Paints the watermark on the direct content before the page renders, so form content lands on
     * top of it; options null draws nothing.
     */
    private void drawWatermark() {
        if (options != null) {
            PdfContentByte cb = writer.getDirectContent();
            if (options.mode == 1) {
                // Mode 1 centers the text on the page, with the baseline shifted from the middle
                // by the text's descent.
                Font font = toPdfFont(FormUtils.getFont(WATERMARK_FONT_SIZE, false, false), Color.lightGray);
                cb.setColorFill(Color.lightGray);
                cb.beginText();
                try {
                    cb.setFontAndSize(font.getBaseFont(), toPoints(WATERMARK_FONT_SIZE));
                    float originX = pageRect.getWidth() / 2f;
                    float originY = pageRect.getHeight() / 2f + font.getBaseFont().getDescentPoint(options.text,
                            toPoints(WATERMARK_FONT_SIZE));
                    cb.showTextAligned(PdfContentByte.ALIGN_CENTER, options.text, originX, originY, 0);
                } finally {
                    cb.endText();
                }
            } else if (options.mode == 2) {
                // Mode 2 stacks one character per line, each font size lower; with a 100 point
                // font and 4 characters the first baseline is 841.68 - (841.68 - 400) / 2 - ascent
                // = 620.84 - ascent.
                Font font = toPdfFont(FormUtils.getFont(WATERMARK_FONT_SIZE, false, false), Color.lightGray);
                cb.setColorFill(Color.lightGray);
                cb.beginText();
                try {
                    cb.setFontAndSize(font.getBaseFont(), toPoints(WATERMARK_FONT_SIZE));
                    float originX = 198.48003F;
                    float originY = A4_HEIGHT_POINTS
                            - ((A4_HEIGHT_POINTS - options.text.length() * font.getSize()) / 2f)
                            - font.getBaseFont().getAscentPoint(options.text, toPoints(WATERMARK_FONT_SIZE));
                    // one character per line, stacked downwards
                    for (int i = 0; i < options.text.length(); i++) {
                        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, options.text.substring(i, i + 1), originX,
                                originY, 0);
                        originY -= font.getSize();
                    }
                } finally {
                    cb.endText();
                }
            } else if (options.mode == 3) {
                // Mode 3 uses the caller's font, colour, position in form units and rotation in
                // degrees, left aligned.
                Font font = toPdfFont(FormUtils.getFont(options.fontSize, options.bold, options.italic), options.color);
                cb.setColorFill(options.color);
                cb.beginText();
                try {
                    cb.setFontAndSize(font.getBaseFont(), toPoints(options.fontSize));
                    float originX = toPoints(options.x);
                    float originY = flipY(options.y);
                    cb.showTextAligned(PdfContentByte.ALIGN_LEFT, options.text, originX, originY, options.rotation);
                } finally {
                    cb.endText();
                }
            }
        }
    }

    /**
     * Reloads only when the name differs from the one last requested, so consecutive pages sharing
     * a background reuse one reader.
     */
    public void loadBackground(PrintPage page) {
        if (page.getBackgroundName() != null && !page.getBackgroundName().equals(backgroundName)) {
            backgroundName = page.getBackgroundName();
            String path = new StringBuffer("/config/pdf").append(configSet).append("/").append(backgroundName).toString();
            InputStream in = getClass().getResourceAsStream(path);
            if (in != null) {
                try {
                    // The previous reader is closed before the new resource is read. If the
                    // resource is missing, the old reader is closed as well and no background is
                    // drawn.
                    if (backgroundReader != null) {
                        backgroundReader.close();
                    }
                    backgroundReader = null;
                    in = new BufferedInputStream(in);
                    backgroundReader = new PdfReader(in);
                } catch (IOException e) {
                    Log.error(e);
                } finally {
                    // Closing the buffered wrapper also closes the resource stream beneath it.
                    try {
                        in.close();
                    } catch (Exception e) {
                        Log.error(e);
                    }
                }
            } else {
                Log.warn(new StringBuffer("ITextExporter - loadBackgroundPDF: ").append(path).append(" not found").toString());
                if (backgroundReader != null) {
                    backgroundReader.close();
                }
                backgroundReader = null;
            }
        }
    }

    /**
     * PdfWriter.getInstance in printElement binds to this stream, so it must be set before
     * printElement.
     */
    public void writeOutput(OutputStream out) {
        this.output = out;
    }
    
    /**
     * Without a dialog the lock is a new object, so the block is not serialised against anything
     * else.
     */
    public void exportPage(int index) {
        try {
            if (aborted) {
                return;
            }
            synchronized ((progressListener != null)? progressListener.getTreeLock() : new Object()) {
                currentPage = getPage(index);
                // 1 = landscape
                if (currentPage.getOrientation() == 1) {
                    document.setPageSize(PageSize.A4.rotate());
                } else {
                    document.setPageSize(PageSize.A4);
                }
                pageRect = document.getPageSize();
                if (document.isOpen()) {
                    document.newPage();
                } else {
                    document.open();
                }
                loadBackground(currentPage);
                if ((currentPage.getBackgroundName() != null) && (currentPage.getSourcePage() >= 0) && backgroundReader != null) {
                    // Source page numbers are zero-based here and PdfReader pages are one-based,
                    // so source page 0 imports reader page 1.
                    PdfImportedPage page = writer.getImportedPage(backgroundReader, currentPage.getSourcePage() + 1);
                    // Identity matrix at 0,0 lays the background page over the new page unscaled.
                    writer.getDirectContent().addTemplate(page, 1, 0, 0, 1, 0, 0);
                }
                drawWatermark();
                pageIndex = index + 1;
                if (progressListener != null) {
                    progressListener.setCurrentPage(index+1);
                }
                currentPage.render(this);
                // The root Graphics2D was made on this page's content, so it is disposed and
                // getGraphics builds a new one on the next page.
                ClipState root = (ClipState) stateStack.firstElement();
                if (root.graphics != null) {
                    root.graphics.dispose();
                }
                root.graphics = null;
            }
        } catch (IndexOutOfBoundsException ioobe) {
        } catch (Throwable t) {
            Log.fatal(t);
        }
    }

    /**
     * With a dialog the form set is queued there; otherwise its pages are collected at once.
     */
    public void printFormSetPages(IFFrame frame, FormsetNode formset, boolean setPrinted) {
        if (document != null) {
            if (progressListener != null) {
                progressListener.addForm(formset, setPrinted);
            } else {
                addFormSetPages(frame, formset, setPrinted);
            }
        }
    }

    public void addFormPage(IFFrame frame, FormsetNode formset, int index, boolean setPrinted) {
        if (document != null) {
            if (progressListener != null) {
                progressListener.addPage(formset, index, setPrinted);
            } else {
                addFormPages(frame, formset, index, setPrinted);
            }
        }
    }

    /**
     * Takes a prebuilt page as is, without stages, copies or the tree lock.
     */
    public void addFormPages(IFFrame frame, PrintPage page) {
        if (document != null) {
            pages.addElement(page);
        }
    }

    /**
     * Starts a job: reads the doctype for background paths, opens a fresh A4 document on output
     * and resets pages, stages and aborted; a failure, such as a document model of another type,
     * is logged and returns false.
     */
    public boolean printElement(IFFrame frame, PrintOptions options) {
        try {
            String doctype = ((FormDocument)frame.getDocumentModel()).getDoctype();
            configSet      = doctype;
            this.options = options;
            document = new Document(PageSize.A4);
            writer   = PdfWriter.getInstance(document, output);
            pageRect = document.getPageSize();
            pages = new Vector();
            for (int i = 0; i < 5; i++) {
                pendingPages[i] = new Vector();
            }
            aborted = false;
            if (interactive) {
                try {
                    progressListener = new PrintStatusDialog(frame);
                    progressListener.setPrintJob(this);
                    progressListener.setVisible(true);
                } catch (Exception exception) {
                    Log.error(exception);
                }
            }
            return true;
        } catch (Exception e) {
            Log.error(e);
            return false;
        }
    }
    
    /**
     * Without a dialog, stages 1 to 4 are flushed (stage 0 already went after each form), pages
     * are exported, and finishPrinting runs even if export throws.
     */
    public void printThen(IFFrame frame, Runnable onComplete) {
        this.onComplete = onComplete;
        if (document != null) {
            if (progressListener != null) {
                progressListener.startPrinting();
            } else {
                try {
                    flushStage(1);
                    flushStage(2);
                    flushStage(3);
                    flushStage(4);
                    showPrintDialog();
                } finally {
                    finishPrinting();
                }
            }
        }
    }
    
    // form units are a fifth of a PDF point
    private float toPoints(float value) {
        return value / 5f;
    }
    
    // converts a top-down form y coordinate to a bottom-up PDF y coordinate
    private float flipY(float y) {
        return Math.max(0, pageRect.getHeight() - y / 5f);
    }

    // pushes a new origin and clips drawing to the given area
    public void drawBox(int x, int y, int width, int height) {
        // The new origin is the parent's origin plus x,y, so nested boxes accumulate offsets.
        ClipState state = peekState();
        ClipState cs = pushState();
        cs.originX = x + state.originX;
        cs.originY = y + state.originY;
        cs.clipWidth  = width;
        cs.clipHeight = height;
        PdfContentByte cb = writer.getDirectContent();
        // Saved here and restored by reset, so every drawBox needs exactly one later reset.
        cb.saveState();
        // PDF rectangles start at the lower-left corner, hence flipY of the box's bottom edge y +
        // height.
        cb.rectangle(toPoints(x + state.originX),
                     flipY(y + state.originY + height),
                     toPoints(width), toPoints(height));
        cb.clip();
        // Ending the path without painting applies the clip without drawing the rectangle.
        cb.newPath();
    }

    /**
     * Pops the state pushed by drawBox and restores the PDF state saved there; called without a
     * matching drawBox it would pop the root.
     */
    public void reset() {
        ClipState state = popState();
        if (state.graphics != null) {
            state.graphics.dispose();
        }
        state.graphics = null;
        writer.getDirectContent().restoreState();
    }

    public double getScale() {
        return 1;
    }

    /**
     * MediaTracker waits until the AWT image is fully loaded so the conversion sees its pixels;
     * the image is scaled to width by height and placed with its lower-left corner at y + height;
     * any failure is logged and the image skipped.
     */
    public void drawImage(URL imageURL, int x, int y, int width, int height, Component observer) {
        try {
            Image img = Toolkit.getDefaultToolkit().getImage(imageURL);
            MediaTracker tracker = new MediaTracker(observer);
            tracker.addImage(img, 0);
            tracker.waitForID(0);
            ClipState state = peekState();
            com.lowagie.text.Image image = com.lowagie.text.Image.getInstance(img, null);
            image.setAbsolutePosition(toPoints(state.originX + x), flipY(state.originY + y));
            writer.getDirectContent().addImage(image, toPoints(width), 0, 0, toPoints(height), 
                    toPoints(state.originX + x), flipY(state.originY + y + height));
        } catch (Throwable e) {
            Log.error(e);
        }
    }

    /**
     * Maps AWT bold and italic to PDF style bits and the size to points; an unknown family, with
     * no base font, falls back to Helvetica, and null comes back only when that lookup also fails.
     */
    private Font toPdfFont(java.awt.Font f, Color color) {
        int style = 0;
        if (f.isBold()) {
            style |= Font.BOLD;
        }
        if (f.isItalic()) {
            style |= Font.ITALIC;
        }
        try {
            Font font = FontFactory.getFont(f.getFamily(), toPoints(f.getSize2D()), style, color);
            if (font.getBaseFont() != null) {
                return font;
            } else {
                return FontFactory.getFont("Helvetica", toPoints(f.getSize2D()), style, color);
            }
        } catch (Exception e) {
            Log.error(e);
            try {
                return FontFactory.getFont("Helvetica", toPoints(f.getSize2D()), style, color);
            } catch (Exception e1) {
                Log.error(e1);
            }
        }
        return null;
    }

    public void drawTextCentered(java.awt.Rectangle bounds, Insets margins, String text, int justify, Color color, java.awt.Font f) {
        try {
            if ((text != null) && (text.length() > 0)) {
                ClipState clip = peekState();
                // The box takes its position from the clip origin and only its size from bounds.
                java.awt.Rectangle r = new java.awt.Rectangle(clip.originX, clip.originY,
                        bounds.width, bounds.height);
                if (margins != null) {
                    r.x += margins.left;
                    r.y += margins.top;
                    r.width  -= margins.left + margins.right;
                    r.height -= margins.top + margins.bottom;
                }
                PdfContentByte cb = writer.getDirectContent();
                cb.setColorFill(color);
                cb.beginText();
                try {
                    BaseFont font = toPdfFont(f, color).getBaseFont();
                    float ascent = font.getAscentPoint(text, toPoints(f.getSize2D()));
                    float descent = font.getDescentPoint(text, toPoints(f.getSize2D()));
                    float height = ascent - descent;
                    float h = toPoints(r.height);
                    cb.setFontAndSize(font, toPoints(f.getSize2D()));
                    // Centers the glyph height in the box: box height 100 units (h 20), ascent 8
                    // and descent -2 give height 10 and originY = bottom + 5 + 2 = bottom + 7.
                    float originY = flipY(r.y + r.height) + ((h - height) / 2) - descent;
                    // Justify 0 centers, 4 right-aligns, and any other value left-aligns.
                    switch (justify) {
                        case 0:
                            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text, toPoints(r.x + r.width/2f), originY, 0);
                            break;
                        case 4:
                            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, toPoints(r.x + r.width), originY, 0);
                            break;
                        default:
                            cb.showTextAligned(PdfContentByte.ALIGN_LEFT, text, toPoints(r.x), originY, 0);
                            break;
                    }
                } finally {
                    cb.endText();
                }
            }
        } catch (Exception e) {
            Log.error(e);
        }
    }

    /**
     * Same layout as drawTextCentered but always in black, and justify values other than 0, 2 and
     * 4 draw nothing.
     */
    public void drawText(java.awt.Rectangle bounds, Insets margins, String text, int justify, java.awt.Font f) {
        try {
            if ((text != null) && (text.length() > 0)) {
                ClipState clip = peekState();
                java.awt.Rectangle r = new java.awt.Rectangle(clip.originX, clip.originY,
                        bounds.width, bounds.height);
                if (margins != null) {
                    r.x += margins.left;
                    r.y += margins.top;
                    r.width  -= margins.left + margins.right;
                    r.height -= margins.top + margins.bottom;
                }
                PdfContentByte cb = writer.getDirectContent();
                cb.setColorFill(Color.black);
                cb.beginText();
                try {
                    BaseFont font = toPdfFont(f, null).getBaseFont();
                    float ascent = font.getAscentPoint(text, toPoints(f.getSize2D()));
                    float descent = font.getDescentPoint(text, toPoints(f.getSize2D()));
                    float height = ascent - descent;
                    float h = toPoints(r.height);
                    cb.setFontAndSize(font, toPoints(f.getSize2D()));
                    float originY = flipY(r.y + r.height) + ((h - height) / 2) - descent;
                    switch (justify) {
                        case 0:
                            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text, toPoints(r.x + r.width/2f), originY, 0);
                            break;
                        case 2:
                            cb.showTextAligned(PdfContentByte.ALIGN_LEFT, text, toPoints(r.x), originY, 0);
                            break;
                        case 4:
                            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, toPoints(r.x + r.width), originY, 0);
                            break;
                        default:
                            break;
                    }
                } finally {
                    cb.endText();
                }
            }
        } catch (Exception e) {
            Log.error(e);
        }
    }

    public void drawCellBorder(java.awt.Rectangle bounds, Insets flow) {
    }

    // draws text rotated by 90 degrees
    public void drawColoredText(java.awt.Rectangle bounds, Insets margins, String text, int justify, Color color, java.awt.Font f) {
        try {
            if ((text != null) && (text.length() > 0)) {
                ClipState clip = peekState();
                java.awt.Rectangle r = new java.awt.Rectangle(clip.originX, clip.originY,
                        bounds.width, bounds.height);
                if (margins != null) {
                    r = new java.awt.Rectangle(r);
                    r.x += margins.left;
                    r.y += margins.top;
                    r.width  -= margins.left + margins.right;
                    r.height -= margins.top + margins.bottom;
                }
                PdfContentByte cb = writer.getDirectContent();
                cb.setColorFill(color);
                cb.beginText();
                try {
                    BaseFont font = toPdfFont(f, color).getBaseFont();
                    float ascent = font.getAscentPoint(text, toPoints(f.getSize2D()));
                    float height = ascent - font.getDescentPoint(text, toPoints(f.getSize2D()));
                    float w = toPoints(r.width);
                    cb.setFontAndSize(font, toPoints(f.getSize2D()));
                    float originX = toPoints(r.x) + ((w - height) / 2) + ascent;
                    // Justify 0 centers on the box's middle height, 2 starts at the bottom reading
                    // upward, and 4 ends at the top.
                    switch (justify) {
                        case 0:
                            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text, originX, flipY(r.y + r.height/2f), 90);
                            break;
                        case 2:
                            cb.showTextAligned(PdfContentByte.ALIGN_LEFT, text, originX, flipY(r.y + r.height), 90);
                            break;
                        case 4:
                            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, originX, flipY(r.y), 90);
                            break;
                        default:
                            break;
                    }
                } finally {
                    cb.endText();
                }
            }
        } catch (Exception e) {
            Log.error(e);
        }
    }

    /**
     * cornerArc is used as the stroke width, and the rectangle is inset by half of it so the
     * stroke stays inside the box: x 0, width 100, cornerArc 10 outline from 5 to 95, stroke
     * reaching 0 to 100.
     */
    public void fillGradientBox(int x, int y, int width, int height, int cornerArc, Color frame, Color fill) {
        if ((cornerArc > 0) || (fill != null)) {
            PdfContentByte cb = writer.getDirectContent();
            cb.setLineWidth(toPoints(cornerArc));
            // With frame null the stroke keeps whatever colour was set last on the content.
            if (frame != null) {
                cb.setColorStroke(frame);
            }
            if (fill != null) {
                cb.setColorFill(fill);
            }
            ClipState clip = peekState();
            cb.rectangle(toPoints(x + clip.originX + cornerArc/2f), flipY(y + height + clip.originY - cornerArc/2f),
                    toPoints(width - cornerArc), toPoints(height - cornerArc));
            // Nothing is painted when cornerArc is 0 or less and fill is null, as the outer test
            // shows.
            if (cornerArc > 0) {
                if (fill != null) {
                    cb.fillStroke();
                } else {
                    cb.stroke();
                }
            } else if (fill != null) {
                cb.fill();
            }
        }
    }

    /**
     * Strokes one line from x1,y1 to x2,y2; vertical and horizontal lines are shifted half the
     * width so the stroke lies right of or below the given line, while diagonals stay centered.
     */
    public void drawShadowBox(int x1, int y1, int x2, int y2, int width, Color c) {
        PdfContentByte cb = writer.getDirectContent();
        cb.setColorStroke(c);
        cb.setLineWidth(toPoints(width));
        ClipState clip = peekState();
        boolean vertical = (x1 == x2);
        boolean horizontal = (y1 == y2);
        if (vertical) {
            cb.moveTo(toPoints(x1 + clip.originX + width/2f), flipY(y1 + clip.originY));
            cb.lineTo(toPoints(x2 + clip.originX + width/2f), flipY(y2 + clip.originY));
        } else if (horizontal) {
            cb.moveTo(toPoints(x1 + clip.originX), flipY(y1 + clip.originY + width/2f));
            cb.lineTo(toPoints(x2 + clip.originX), flipY(y2 + clip.originY + width/2f));
        } else {
            cb.moveTo(toPoints(x1 + clip.originX), flipY(y1 + clip.originY));
            cb.lineTo(toPoints(x2 + clip.originX), flipY(y2 + clip.originY));
        }
        cb.stroke();
    }

    /**
     * Wraps with the AWT metrics, then draws the lines with the matching PDF font, one leading
     * apart, left aligned from the box's top; only maxLines limits the count, not the box height.
     */
    public void drawTextMetrics(java.awt.Rectangle bounds, Insets margins, String text, int maxLines, java.awt.Font f, FontMetrics metrics) {
        if ((text != null) && (text.length() > 0)) {
            ClipState clip = peekState();
            java.awt.Rectangle r = new java.awt.Rectangle(clip.originX, clip.originY, bounds.width, bounds.height);
            if (margins != null) {
                r.x += margins.left;
                r.y += margins.top;
                r.width  -= margins.left + margins.right;
                r.height -= margins.top + margins.bottom;
            }            
            int[] lines = wrapText(text, r.width, metrics);
            int start = 0;
            int lineCount = 0;
            // 0 means no line limit
            if (maxLines == 0) {
                lineCount = lines.length;
            } else {
                lineCount = Math.min(lines.length, maxLines);
            }
            PdfContentByte cb = writer.getDirectContent();
            cb.setColorFill(Color.black);
            cb.beginText();
            try {
                Font pdfFont = toPdfFont(f, null);
                BaseFont font = pdfFont.getBaseFont();
                float descent   = font.getDescentPoint(text, toPoints(f.getSize2D()));
                // Leading is 1.1 times the font size without margins and 1 times with them.
                float leading   = pdfFont.getCalculatedLeading((margins == null)? 1.1f : 1f);
                // First baseline sits one leading below the top edge, raised by the descent.
                float y = flipY(r.y) - leading - descent;
                cb.setFontAndSize(font, toPoints(f.getSize2D()));
                for (int i = 0; i < lineCount; i++) {
                    int nextLine = 0;
                    if (i < (lines.length - 1)) {
                        nextLine = lines[i + 1];
                    } else {
                        nextLine = text.length();
                    }
                    // Trimmed lines that are empty are not drawn but still advance y, so blank
                    // lines keep their space.
                    String line = text.substring(start, nextLine).trim();
                    if (line.length() > 0) {
                        cb.showTextAligned(PdfContentByte.ALIGN_LEFT, line, toPoints(r.x), y, 0);
                    }
                    start = nextLine;
                    y -= leading;
                }
            } finally {
                cb.endText();
            }
        }
    }

    public void measureCell(java.awt.Rectangle bounds, Insets margins, FontMetrics metrics) {
    }

    /**
     * One Graphics2D per state is created lazily over the whole page and scaled by 0.2 so form
     * units map to points; the copy returned is translated to the state's origin and clipped to
     * its size.
     */
    public Graphics getGraphics() {
        ClipState state = peekState();
        if (state.graphics == null) {
            state.graphics = writer.getDirectContent().createGraphics(pageRect.getWidth(), pageRect.getHeight());
            state.graphics.scale(.2, .2);
        }
        return (Graphics2D) state.graphics.create(state.originX, state.originY, state.clipWidth, state.clipHeight);
    }
    
    // returns the start offsets of the wrapped lines
    public int[] wrapText(String text, int width, FontMetrics metrics) {
        int[] lines = new int[1];
        width = (int) ((double) width * getWidthFactor());
        Vector offsets = new Vector();
        int charIndex = 0;
        int lineStart = 0;
        int length = text.length();
        while ((charIndex < length) ) {
            offsets.addElement(new Integer(charIndex));
            int lastBreak = -1;
            int lineWidth = 0;
            lineStart = charIndex;
            for (; (charIndex < length); charIndex++)
            {
                char current = text.charAt(charIndex);
                if (current == '\n') {
                    charIndex = charIndex + 1;
                    break;
                }
                int charWidth = metrics.charWidth(current);
                if ((lineWidth + charWidth) > width) {
                    // lastBreak is an absolute index, so a space at index 0 of the text does not
                    // count as a break.
                    if (lastBreak > 0) {
                        charIndex = lastBreak + 1;
                        break;
                    } else {
                        if (charIndex == lineStart) {
                            charIndex = charIndex + 1;
                        }
                        break;
                    }
                }
                if (current == ' ') {
                    lastBreak = charIndex;
                }
                lineWidth = lineWidth + charWidth;
            }
        }
        lines = new int[offsets.size()];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = ((Integer)offsets.elementAt(i)).intValue();
        }
        return lines;
    }

    /**
     * Delegates to drawBox, so it pushes a clip state that needs a later reset.
     */
    public void drawVerticalRule(int x, int y, int y1, int height) {
        drawBox(x, y, y1, height);
    }

    public void drawHorizontalRule(int x, int y, int width, int x2) {
        drawBox(x, y, width, x2);
    }

    public void drawFrame(int topLeftX, int topLeftY, int bottomRightX, int bottomRightY) {
        drawBox(topLeftX, topLeftY, bottomRightX, bottomRightY);
    }

    public void setAbortOnError(boolean abort) {
    }
    
    public void setRestricted(boolean b) {
        this.restricted = b;
    }
    
    public boolean isAborted() {
        return restricted;
    }

    public void setPageNumber(int mode) {
        this.pageBreakMode = mode;
    }
    
    public void setCollate(boolean b) {
        this.dialogMode = b;
    }
    
    public void setDuplex(boolean b) {
        this.grayscale = b;
    }
    
    public void setTitle(String path) {
        this.helpPath = path;
    }
    
    /**
     * Returns -1 until a page is exported, then the one-based number of the last one.
     */
    public int getPageCount() {
        return pageIndex;
    }
    
    public int getPageIndex() {
        if (currentPage != null) {
            return currentPage.getPageNumber();
        }
        return 0;
    }
    
    public int getZoom() {
        return pageBreakMode;
    }
    
    /**
     * Null stays null and blackToGray wins over grayscale; under grayscale white stays, foreground
     * turns black, and a background becomes its channel average: (200,100,0) gives (100,100,100).
     */
    public Color adjustColor(Color textColor, boolean isBackground) {
        if (textColor != null) {
            if (blackToGray && Color.black.equals(textColor)) {
                return Color.gray;
            } else {
                if (grayscale && !Color.white.equals(textColor)) {
                    if (isBackground) {
                        int avg = (textColor.getRed() +  textColor.getGreen() + textColor.getBlue())/3;
                        return new Color(avg, avg, avg);
                    } else {
                        return Color.black;
                    }
                } else {
                    return textColor;
                }
            }
        }
        return null;
    }
        
    public boolean isReady() {
        return dialogMode;
    }

    public void fillBox(int x, int y, int width, int height, Color firstColor, Color lastColor) {
        ClipState clip = peekState();
        PdfContentByte cb = writer.getDirectContent();
        // Axial shading along x from the box's left to right edge, extended past both ends; y
        // plays no part, so the gradient runs left to right over the rectangle filled below.
        PdfShading s = PdfShading.simpleAxial(writer,
                toPoints(x + clip.originX), 0f, toPoints(x + clip.originX + width), 0f,  
                firstColor, lastColor, true, true);
        PdfShadingPattern p = new PdfShadingPattern(s);
        cb.setShadingFill(p);
        cb.rectangle(toPoints(x + clip.originX), flipY(y + height + clip.originY), toPoints(width), toPoints(height));
        cb.fill();
    }

    /**
     * Origin is absolute in form units, including all parent offsets; clip size is the box's own;
     * graphics is created by getGraphics and disposed by reset or exportPage.
     */
    private class ClipState
    {
        int originX;
        int originY;
        int clipWidth;
        int clipHeight;
        Graphics2D graphics;
    }
    
    /**
     * Passed to collectPages when building each form's pages.
     */
    private boolean showHidden = false;
    
    public void setShowHidden(boolean showHidden) {
        this.showHidden = showHidden;
    }
    
    /**
     * Also clears the name, so the next loadBackground reloads even a background with the same
     * name.
     */
    public void closeBackground() {
        if (backgroundReader != null) {
            backgroundReader.close();
        }
        backgroundReader = null;
        backgroundName = null;
    }
    
    public void setPreview(boolean preview) {
        this.suppressFlush = preview;
    }
    
    public int getOrientation() {
        return printMode;
    }
    
    public void setPrintMode(int mode) {
        this.printMode = mode;
    }

}
