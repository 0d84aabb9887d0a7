/*
 * Renders filled-in forms into a PDF with iText. Form instances become PrintElement pages that are
 * either appended straight to the page list or staged in five layer lists and moved into it when
 * each layer is flushed; exportPage then opens one PDF page per element, stamps an optional
 * background page and a watermark, and lets the element call back into the draw and clip methods.
 * All drawing coordinates are in units five times finer than PDF points, measured from the
 * top-left, and are offset by a stack of clip states whose top entry is the current region. The
 * expected sequence is setOutput, start, the export or addPage calls, and then finish, which
 * exports every page and closes the document unless a preview dialog takes over.
 */
package com.calbetra.forms.pdf;

import com.calbetra.font.ErrorLog;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.model.FieldResolver;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.model.PrinterNode;
import com.calbetra.forms.print.PrintElement;
import com.calbetra.forms.print.PrintExporter2;
import com.calbetra.forms.print.PrintOptions;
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

import javax.swing.SwingConstants;

/**
 * Drawing callbacks write straight to the writer's direct content, so they only work while
 * exportPage has a page open.
 */
public class ITextExporter implements PrintExporter2 {
    /**
     * Fixed margins reported by getMargins.
     */
    private static final Insets DEFAULT_MARGINS = new Insets(5, 10, 5, 5);
    private static final int DEFAULT_FONT_SIZE = 500;
    /**
     * Full-page size in drawing units. It is used as the root clip region and by getPageDimension,
     * with the two values swapped for mode 1.
     */
    public static final int PAGE_WIDTH_PX = 2962;
    public static final int PAGE_HEIGHT_PX = 4195;
    public static final float A4_HEIGHT_INCHES = 11.69f;
    public static final float A4_WIDTH_INCHES = 8.27f;
    public static final float POINTS_PER_INCH = 72;
    /**
     * These equal the inch sizes above times 72 points per inch: 11.69 × 72 = 841.68 and 8.27 × 72
     * = 595.44.
     */
    public static final float A4_HEIGHT_PT = 841.68F;
    public static final float A4_WIDTH_PT = 595.44006F;
    public static final double DEGREES_PER_TURN = 360.0;
    /**
     * Final page order for export. The same element object can appear more than once when several
     * copies are requested.
     */
    private Vector pages; // of PrintElement
    /**
     * Staging lists indexed 0 to 4. flushLayer moves a list's contents to the end of pages, so the
     * order of flushes decides where each group of pages lands.
     */
    private Vector[] layers; // one Vector of PrintElement per layer
    /**
     * Mode 0 flushes layers 1 to 3 after every entry. Mode 2, the default, also flushes layer 3 at
     * the end of each model.
     */
    private int pageMode = 2;
    private PreviewDialog previewDialog;
    private Runnable onFinish;

    protected boolean grayscale = false;
    /**
     * Options passed to start. drawWatermark reads their mode, text, font, colour, position and
     * angle.
     */
    private PrintOptions watermark = null;
    protected boolean blackToGray = false;
    /**
     * Despite its name, openInViewer hands this string to PrintUtils.openFile.
     */
    private String watermarkText = null;
    
    /**
     * Only stored and reported. Page orientation in exportPage comes from each element instead.
     */
    protected boolean landscape = false;

    private boolean cancelled = false;
    private boolean showPreview = true;

    private Document document;
    private String configSuffix;

    private PdfWriter writer;
    private Rectangle pageSize;
    private OutputStream output;

    /**
     * One clip region: x and y are absolute offsets from the page origin, and width and height are
     * in drawing units. graphics is the lazily created page-wide Graphics2D that belongs to this
     * region.
     */
    private class ClipState {
        int x, y, width, height;
        Graphics2D graphics;
    }
    /**
     * The bottom entry is the whole-page root pushed by the constructor. clipTo pushes regions and
     * restoreClip pops them, so calls must pair up.
     */
    private Stack stateStack = new Stack();

    /**
     * One-based number of the page most recently started by exportPage, or -1 before any page.
     */
    private int lastPageIndex = -1;
    private PrintElement currentPage; // getCurrentPageIndex() reads its page index
    private boolean singlePass = false;

    /**
     * Path of the background last requested, and the reader for it. Keeping the path lets
     * consecutive pages with the same background skip reloading.
     */
    private String currentBackgroundPath = null;
    private PdfReader backgroundReader = null;

    private boolean skipEmpty = false;

    protected boolean noLayers = false;

    /**
     * Runs once, when the class loads, so that FontFactory can resolve system font families by
     * name in toPdfFont.
     */
    private static boolean registerFonts() {
        FontFactory.registerDirectories();
        return true;
    }

    protected static boolean fontsRegistered = registerFonts();

    /**
     * Used for output without a preview: single-pass mode is set and the preview dialog is
     * switched off. The writer argument is not stored.
     */
    public ITextExporter(PrintWriter writer) {
        this();
        singlePass = true;
        showPreview = false;
    }

    /**
     * Creates the five layer lists and the root clip state covering the whole page. start
     * recreates the lists, but the root state stays for the exporter's lifetime.
     */
    public ITextExporter() {
        pages = new Vector();
        layers = new Vector[5];

        for (int i=0; i<5; i++) {
            layers[i] = new Vector();
        }

        ClipState initState = new ClipState();
        initState.x = 0;
        initState.y = 0;
        initState.width = PAGE_WIDTH_PX;
        initState.height = PAGE_HEIGHT_PX;

        stateStack.push(initState);
    }

    /**
     * The new state starts at zero. clipTo fills it in from the state beneath it.
     */
    private ClipState pushState() {
        ClipState state = new ClipState();
        stateStack.push(state);
        return state;
    }

    private ClipState popState() {
        return (ClipState) stateStack.pop();
    }

    protected ClipState currentState() {
        return (ClipState) stateStack.peek();
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Releases the background reader, closes the PDF if it is open, and disposes each element in
     * pages. onFinish then runs at most once and is cleared. If no document exists, nothing else
     * happens and onFinish is not run.
     */
    public void close() {
        resetBackground();
        if (document != null) {
            if (document.isOpen()) {
                document.close();
            }
            document = null;
            writer = null;
            // Disposal happens after the document is closed, because every page has already been
            // written by then.
            for (Enumeration e = pages.elements(); e.hasMoreElements(); ) {
                PrintElement element = (PrintElement) e.nextElement();
                element.dispose();
            }
        } else {
            return;
        }

        if (onFinish != null) {
            onFinish.run();
            onFinish = null;
        }
    }

    /**
     * Does nothing unless setWatermark supplied a string.
     */
    public void openInViewer(IFFrame parent) {
        if (watermarkText != null) {
            PrintUtils.openFile(parent, watermarkText);
        }
    }

    /**
     * Flushes layer 3 first so its pages are included, then exports in order. The size is read
     * again on each pass and the loop stops early, returning false, once cancel has been called.
     */
    public boolean exportAll() {
        flushLayer(3);
        for (int i=0; i<getNumberOfPages(); i++) {
            exportPage(i);
            if (cancelled) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the page for one instance of a form set and sorts it into layers. The tree lock of
     * the parent keeps the form model steady while the page is created. Nothing happens before
     * start.
     */
    public void exportFieldEntry(IFFrame parent, FormsetNode node, int instance, boolean printNow) {
        if (document == null) {
            return;
        }

        synchronized (parent.getTreeLock()) {
            String instanceName = node.getInstanceName(instance);
            FormNode page = node.getForm(instanceName);
            page.updateLazyElements(instanceName, false);
            FieldResolver resolver = node.getFormsetDefinition();
            // The printer description decides the copy count and whether this instance ends its
            // group, even when nothing is printed.
            PrinterNode printDesc = resolver.getPrinter(instanceName, this);
            if (printNow || page.isPrinted(instanceName)) {
                if (previewDialog != null) {
                    previewDialog.setCurrentForm(node);
                }

                // createPage receives the layer lists, so it may place elements in them rather
                // than returning a page to append directly. A null result adds nothing.
                PrintElement element = printDesc.createPage(this, layers, resolver, instanceName, skipEmpty);
                if (element != null) {
                    // An immediate print makes one copy. Otherwise the description's copy count is
                    // used, and a count of 0 adds no page.
                    int copies = printNow ? 1 : printDesc.getCopies();
                    for (int i=0; i<copies; i++) {
                        pages.addElement(element);
                    }
                }

                // Layer 0 is flushed after every printed entry, so anything createPage staged
                // there follows this entry's pages.
                flushLayer(0);
            }
            // Layer 1 collects pages that must wait until the last entry of an instance group.
            if (printDesc.isLastOfInstance()) {
                flushLayer(1);
            }
            if (pageMode == 0) {
                flushLayer(1);
                flushLayer(2);
                flushLayer(3);
            }
        }
    }

    /**
     * Exports every instance in order, then flushes layer 2. In page mode 2, layer 3 is also
     * flushed so each model's pages stay together.
     */
    public void exportModel(IFFrame parent, FormsetNode node, boolean printNow) {
        if (document == null) {
            return;
        }

        int entries = node.countInstances();
        for (int block = 0; block < entries; block++) {
            exportFieldEntry(parent, node, block, printNow);
        }

        flushLayer(2);
        if (getPageMode() == 2) {
            flushLayer(3);
        }
    }

    /**
     * Appends the layer's elements to pages in their stored order, then empties the layer. With
     * noLayers set, the staged elements are discarded instead of appended. The level must be
     * between 0 and 4.
     */
    public void flushLayer(int level) {
        if (!noLayers) {
            for (Enumeration e = layers[level].elements(); e.hasMoreElements(); ) {
                pages.addElement(e.nextElement());
            }
        }
        layers[level] = new Vector();
    }

    public Insets getMargins() {
        return DEFAULT_MARGINS;
    }

    public float getScale() {
        return 1.0f;
    }

    /**
     * Size of the innermost clip region, in drawing units.
     */
    public int getCurrentHeight() {
        ClipState state = currentState();

        if (state != null) {
            return state.height;
        } else {
            return PAGE_HEIGHT_PX;
        }
    }

    public int getCurrentWidth() {
        ClipState state = currentState();

        if (state != null) {
            return state.width;
        } else {
            return PAGE_WIDTH_PX;
        }
    }

    public int getNumberOfPages() {
        if (pages == null) {
            return 0;
        }
        return pages.size();
    }

    /**
     * Turns the Vector's array exception into IndexOutOfBoundsException, which exportPage catches
     * to end quietly.
     */
    private PrintElement getPage(int pageIndex) {
        if (pages == null) {
            throw new IndexOutOfBoundsException();
        }

        try {
            return (PrintElement) pages.elementAt(pageIndex);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Mode 1 is landscape, so the two page dimensions swap.
     */
    public Dimension getPageDimension(int mode) {
        if (mode == 1) {
            return new Dimension(PAGE_HEIGHT_PX, PAGE_WIDTH_PX);
        } else {
            return new Dimension(PAGE_WIDTH_PX, PAGE_HEIGHT_PX);
        }
    }

    /**
     * Draws the watermark for the current page, before the element's own content, so form drawing
     * covers it. Modes other than 1, 2 and 3 draw nothing.
     */
    private void drawWatermark() {
        if (watermark == null) {
            return;
        }

        PdfContentByte dc = writer.getDirectContent();

        // Mode 1: light-grey text at 500 units, which is 100 pt, centred horizontally on the page.
        if (watermark.mode == 1) {
            Font pdfFont = toPdfFont(FormUtils.getFont(500, false, false), Color.lightGray);
            dc.setColorFill(Color.lightGray);

            dc.beginText();
            try {
                dc.setFontAndSize(pdfFont.getBaseFont(), toPoints(500));

                float x = pageSize.getWidth() / 2;
                // Adds the descent to the vertical midpoint of the page.
                float y = pageSize.getHeight() / 2
                    + pdfFont.getBaseFont().getDescentPoint(watermark.text, toPoints(500));
                dc.showTextAligned(PdfContentByte.ALIGN_CENTER, watermark.text, x, y, 0);
            } finally {
                dc.endText();
            }
        } else if (watermark.mode == 2) {
            Font pdfFont = toPdfFont(FormUtils.getFont(500, false, false), Color.lightGray);
            dc.setColorFill(Color.lightGray);

            dc.beginText();
            try {
                dc.setFontAndSize(pdfFont.getBaseFont(), toPoints(500));

                float x = 198.48003F;
                // Centres the column on the A4 portrait height. For example, 4 characters at 100
                // pt make a 400 pt column; (841.68 - 400) / 2 = 220.84, so the first baseline is
                // at 841.68 - 220.84 = 620.84 minus the ascent.
                float y = A4_HEIGHT_PT - (A4_HEIGHT_PT - watermark.text.length() * pdfFont.getSize()) / 2
                    - pdfFont.getBaseFont().getAscentPoint(watermark.text, toPoints(500));
                for (int i=0; i<watermark.text.length(); i++) {
                    dc.showTextAligned(PdfContentByte.ALIGN_CENTER,
                            watermark.text.substring(i, i + 1), x, y, 0);
                    y -= pdfFont.getSize();
                }
            } finally {
                dc.endText();
            }
        } else if (watermark.mode == 3) {
            Font pdfFont = toPdfFont(FormUtils.getFont(watermark.fontSize,
                        watermark.bold, watermark.italic),
                    watermark.color);
            dc.setColorFill(watermark.color);

            dc.beginText();
            try {
                dc.setFontAndSize(pdfFont.getBaseFont(), toPoints(watermark.fontSize));
                
                float x = toPoints(watermark.x);
                float y = toPdfY(watermark.y);
                dc.showTextAligned(PdfContentByte.ALIGN_LEFT, watermark.text, x, y, watermark.angle);
            } finally {
                dc.endText();
            }
        }
    }

    /**
     * Loads the background PDF named by the element, unless it is the one already loaded or the
     * element has none. The path is recorded before loading, so a missing or broken file is not
     * retried for later pages with the same path.
     */
    public void loadBackground(PrintElement element) {
        if (element.getBackgroundPath() == null
                || element.getBackgroundPath().equals(currentBackgroundPath)) {
            return;
        }

        currentBackgroundPath = element.getBackgroundPath();

        // Resource path built from the form name given to start. For example, suffix "A" and path
        // "bg.pdf" give "/config/pdfA/bg.pdf".
        String resPath = new StringBuffer().append("/config/pdf").append(configSuffix)
            .append("/").append(currentBackgroundPath).toString();
        InputStream stream = this.getClass().getResourceAsStream(resPath);

        if (stream != null) {
            try {
                // The old reader is closed only once a new resource has been found. If the new one
                // then fails to parse, no background is used.
                if (backgroundReader != null) {
                    backgroundReader.close();
                }
                backgroundReader = null;
                stream = new BufferedInputStream(stream);

                backgroundReader = new PdfReader(stream);
            } catch (IOException e) {
                ErrorLog.logException(e);
            } finally {
                try {
                    // The input stream is closed whether or not parsing succeeded.
                    stream.close();
                } catch (Exception e) {
                    ErrorLog.logException(e);
                }
            }
        } else {
            // A missing resource also drops any previously loaded background, so the page is drawn
            // without one.
            ErrorLog.logMessage("ITextExporter - loadBackgroundPDF: " + resPath + " not found");
            if (backgroundReader != null) {
                backgroundReader.close();
            }
            backgroundReader = null;
        }

    }

    /**
     * Writes one page: page size, then background, watermark and the element's drawing, in that
     * order. An index past the end returns silently. Any other error is logged and the rest of
     * that page is abandoned.
     */
    public void exportPage(int index) {
        try {
            if (cancelled) {
                return;
            }
            
            // Locks the preview dialog's tree while drawing. Without a dialog the lock is a fresh
            // object and excludes nothing.
            synchronized (previewDialog != null ? previewDialog.getTreeLock() : new Object()) {
                currentPage = getPage(index);

                // The page size must be set before newPage or open, because iText applies it when
                // the next page begins.
                if (currentPage.getOrientation() == 1) {
                    document.setPageSize(PageSize.A4.rotate());
                } else {
                    document.setPageSize(PageSize.A4);
                }
                pageSize = document.getPageSize();
                
                // The first page opens the document. Every later page starts with newPage.
                if (document.isOpen()) {
                    document.newPage();
                } else {
                    document.open();
                }

                loadBackground(currentPage);
                // Element background pages are zero-based and PdfReader pages are one-based, hence
                // the +1. The template is placed unscaled at the page origin.
                if (currentPage.getBackgroundPath() != null && currentPage.getBackgroundPage() >= 0
                        && backgroundReader != null) {
                    PdfImportedPage page = writer.getImportedPage(backgroundReader,
                            currentPage.getBackgroundPage() + 1);
                    writer.getDirectContent().addTemplate(page, 1, 0, 0, 1, 0, 0);
                }

                drawWatermark();
                
                // Recorded as one-based, matching what the preview dialog is told.
                lastPageIndex = index + 1;
                
                if (previewDialog != null) {
                    previewDialog.setCurrentPage(index + 1);
                }
                
                currentPage.print(this);

                // The root Graphics2D was created against this page's content, so it is disposed
                // here, and getGraphics creates a fresh one for the next page.
                ClipState root = (ClipState) stateStack.firstElement();
                if (root.graphics != null) {
                    root.graphics.dispose();
                    root.graphics = null;
                }
            }
        } catch (IndexOutOfBoundsException e) {
        } catch (Throwable t) {
            ErrorLog.logError(t);
        }
    }

    /**
     * With a preview dialog, the field is queued for the dialog to export. Otherwise it is
     * processed at once.
     */
    public void exportField(IFFrame parent, FormsetNode node, int instance, boolean printNow) {
        if (document == null) {
            return;
        }

        if (previewDialog != null) {
            previewDialog.queueField(node, instance, printNow);
        } else {
            exportFieldEntry(parent, node, instance, printNow);
        }
    }

    /**
     * Same routing as exportField, for every instance of the model.
     */
    public void exportModelAll(IFFrame parent, FormsetNode node, boolean printNow) {
        if (document == null) {
            return;
        }

        if (previewDialog != null) {
            previewDialog.queueModel(node, printNow);
        } else {
            exportModel(parent, node, printNow);
        }
    }

    /**
     * Appends directly to pages, bypassing the layers. Ignored until start has created a document.
     */
    public void addPage(IFFrame parent, PrintElement element) {
        if (document == null) {
            return;
        }

        pages.addElement(element);
    }

    /**
     * Opens a new A4 PDF on the stream given to setOutput, which must therefore be called first.
     * It also clears pages, layers and the cancel flag. Returns false if setup throws. A preview
     * dialog that fails to open is only logged.
     */
    public boolean start(IFFrame parent, PrintOptions options) {
        try {
            FormsDocument doc = (FormsDocument) parent.getDocument();
            configSuffix = doc.getFormName();

            // The print options double as the watermark settings for drawWatermark.
            watermark = options;
            document = new Document(PageSize.A4);
            writer = PdfWriter.getInstance(document, output);
            pageSize = document.getPageSize();

            pages = new Vector();
            for (int i=0; i<5; i++) {
                layers[i] = new Vector();
            }

            cancelled = false;

            if (showPreview) {
                try {
                    previewDialog = new PreviewDialog(parent);
                    previewDialog.setExporter(this);
                    previewDialog.setVisible(true);
                } catch (Exception e) {
                    ErrorLog.logException(e);
                }
            }
        } catch (Exception e) {
            ErrorLog.logException(e);
            return false;
        }

        return true;
    }

    /**
     * The finalizer is stored before the document check, but close only runs it when a document
     * exists. With a preview dialog, the dialog drives the export and the close.
     */
    public void finish(IFFrame parent, Runnable finalizer) {
        this.onFinish = finalizer;
        if (document == null) {
            return;
        }
        if (previewDialog != null) {
            previewDialog.startExport();
        } else {
            try {
                // Staged layers are flushed in order 1 to 4 so any pages still waiting are
                // exported last. Within this class, layer 4 is flushed only here.
                flushLayer(1);
                flushLayer(2);
                flushLayer(3);
                flushLayer(4);
                exportAll();
            } finally {
                close();
            }
        }
    }

    // drawing units are five times finer than PDF points
    private float toPoints(float x) {
        // For example, 500 units become 100 pt.
        return x / 5.0F;
    }

    /**
     * Flips the top-down drawing y onto PDF's bottom-up axis and clamps at 0. On portrait A4,
     * which is 842 pt high, y = 1000 gives 842 - 200 = 642.
     */
    private float toPdfY(float y) {
        return Math.max(0, pageSize.getHeight() - y / 5.0F);
    }

    /**
     * Pushes a region whose x and y are relative to the current region. Its width and height are
     * not intersected with the parent. saveState is matched by restoreState in restoreClip.
     */
    public void clipTo(int x, int y, int width, int height) {
        ClipState current = currentState();
        
        ClipState state = pushState();
        state.x = x + current.x;
        state.y = y + current.y;
        state.width = width;
        state.height = height;

        PdfContentByte dc = writer.getDirectContent();
        dc.saveState();
        // The PDF rectangle starts at its lower-left corner, so the y used is the region's bottom
        // edge, y + height.
        dc.rectangle(toPoints(x + current.x), toPdfY(y + current.y + height),
                toPoints(width), toPoints(height));
        dc.clip();
        dc.newPath();
    }

    /**
     * Pops the innermost region, disposes its shared Graphics2D if one was made, and undoes the
     * PDF clip. Calling it without a matching clipTo unbalances both stacks.
     */
    public void restoreClip() {
        ClipState state = popState();
        if (state.graphics != null) {
            state.graphics.dispose();
        }
        state.graphics = null;

        writer.getDirectContent().restoreState();
    }

    public double getZoomFactor() {
        return 1;
    }

    /**
     * Places the image at x and y relative to the current region, scaled to width by height
     * drawing units. Errors are logged and the image is skipped.
     */
    public void drawImage(URL url, int x, int y, int width, int height, Component parent) {
        try {
            Image awtImage = Toolkit.getDefaultToolkit().getImage(url);
            MediaTracker tracker = new MediaTracker(parent);
            tracker.addImage(awtImage, 0);
            // Blocks until the AWT image is fully loaded, so iText converts complete pixel data.
            tracker.waitForID(0);

            ClipState state = currentState();
            com.lowagie.text.Image image = com.lowagie.text.Image.getInstance(awtImage, null);
            image.setAbsolutePosition(toPoints(state.x + x),
                                      toPdfY(state.y + y));
            // The matrix scales the image to the box size and puts its lower-left corner at the
            // box's bottom edge.
            writer.getDirectContent().addImage(image, toPoints(width), 0, 0, toPoints(height),
                      toPoints(state.x + x), toPdfY(state.y + y + height)); 
        } catch (Throwable t) {
            ErrorLog.logException(t);
        }
    }

    /**
     * Maps an AWT font to an iText font of the same family and style, with the size converted to
     * points. If FontFactory has no embedded base font for the family, or throws, Helvetica is
     * used instead. Null is returned only if Helvetica also fails.
     */
    private Font toPdfFont(java.awt.Font font, Color c) {
        int style = 0;
        if (font.isBold()) {
            style |= Font.BOLD;
        }
        if (font.isItalic()) {
            style |= Font.ITALIC;
        }

        try {
            Font pdfFont = FontFactory.getFont(font.getFamily(), toPoints(font.getSize2D()),
                                               style, c);
            if (pdfFont.getBaseFont() != null) {
                return pdfFont;
            } else {
                return FontFactory.getFont("Helvetica", toPoints(font.getSize2D()), style, c);
            }
        } catch (Exception e) {
            ErrorLog.logException(e);
            try {
                return FontFactory.getFont("Helvetica", toPoints(font.getSize2D()), style, c);
            } catch (Exception e2) {
                ErrorLog.logException(e2);
                return null;
            }
        }
    }

    /**
     * Draws one line of text in the given colour, vertically centred in the box. The position
     * comes from the current region: rect supplies only the size. Margins shrink the box on each
     * side.
     */
    public void drawAlignedText(java.awt.Rectangle rect, Insets margins, String text,
                               int alignment, Color color, java.awt.Font font) {
        try {
            if (text == null || text.length() <= 0) {
                return;
            }
            ClipState state = currentState();
            java.awt.Rectangle textRect = new java.awt.Rectangle(state.x, state.y,
                    rect.width, rect.height);
            
            if (margins != null) {
                textRect.x += margins.left;
                textRect.y += margins.top;
                textRect.width -= margins.left + margins.right;
                textRect.height -= margins.top + margins.bottom;
            }
            
            PdfContentByte dc = writer.getDirectContent();
            dc.setColorFill(color);

            dc.beginText();
            try {
                Font pdfFont = toPdfFont(font, color);
                BaseFont baseFont = pdfFont.getBaseFont();

                float ascent = baseFont.getAscentPoint(text, toPoints(font.getSize2D()));
                float descent = baseFont.getDescentPoint(text, toPoints(font.getSize2D()));
                float textHeight = ascent - descent;

                float rectHeight = toPoints(textRect.height);

                dc.setFontAndSize(baseFont, toPoints(font.getSize2D()));
                // Centres the glyph height in the box. For example, a 100-unit box is 20 pt; with
                // ascent 8 and descent -2, textHeight is 10, so y = bottom + 5 + 2 and the glyphs
                // span bottom + 5 to bottom + 15.
                float y = toPdfY(textRect.y + textRect.height) + (rectHeight - textHeight)/2 - descent;

                // Any alignment other than CENTER or RIGHT is treated as left.
                switch (alignment) {
                    case SwingConstants.CENTER:
                        dc.showTextAligned(PdfContentByte.ALIGN_CENTER,
                                text, toPoints(textRect.x + textRect.width/2f), y, 0);
                        break;

                    case SwingConstants.RIGHT:
                        dc.showTextAligned(PdfContentByte.ALIGN_RIGHT,
                                text, toPoints(textRect.x + textRect.width), y, 0);
                        break;

                    default:
                        dc.showTextAligned(PdfContentByte.ALIGN_LEFT,
                                text, toPoints(textRect.x), y, 0);
                        break;
                }
            } finally {
                dc.endText();
            }
        } catch (Exception e) {
            ErrorLog.logException(e);
        }
    }

    /**
     * Same layout as drawAlignedText but always black, and only CENTER, RIGHT and LEFT draw
     * anything.
     */
    public void drawText(java.awt.Rectangle rect, Insets margins, String text,
            int alignment, java.awt.Font font) {
        try {
            if (text == null || text.length() <= 0) {
                return;
            }
            ClipState state = currentState();
            java.awt.Rectangle textRect = new java.awt.Rectangle(state.x, state.y,
                    rect.width, rect.height);
            
            if (margins != null) {
                textRect.x += margins.left;
                textRect.y += margins.top;
                textRect.width -= margins.left + margins.right;
                textRect.height -= margins.top + margins.bottom;
            }
            
            PdfContentByte dc = writer.getDirectContent();
            dc.setColorFill(Color.black);

            dc.beginText();
            try {
                Font pdfFont = toPdfFont(font, null);
                BaseFont baseFont = pdfFont.getBaseFont();

                float ascent = baseFont.getAscentPoint(text, toPoints(font.getSize2D()));
                float descent = baseFont.getDescentPoint(text, toPoints(font.getSize2D()));
                float textHeight = ascent - descent;

                float rectHeight = toPoints(textRect.height);

                dc.setFontAndSize(baseFont, toPoints(font.getSize2D()));
                float y = toPdfY(textRect.y + textRect.height) + (rectHeight - textHeight)/2 - descent;

                switch (alignment) {
                    case SwingConstants.CENTER:
                        dc.showTextAligned(PdfContentByte.ALIGN_CENTER,
                                text, toPoints(textRect.x + textRect.width/2f), y, 0);
                        break;

                    case SwingConstants.RIGHT:
                        dc.showTextAligned(PdfContentByte.ALIGN_RIGHT,
                                text, toPoints(textRect.x + textRect.width), y, 0);
                        break;

                    case SwingConstants.LEFT:
                        dc.showTextAligned(PdfContentByte.ALIGN_LEFT,
                                text, toPoints(textRect.x), y, 0);
                        break;
                }
            } finally {
                dc.endText();
            }
        } catch (Exception e) {
            ErrorLog.logException(e);
        }
    }

    public void drawEmptyBox(java.awt.Rectangle rect, Insets margins) {
    }

    /**
     * Draws text rotated 90 degrees, so it reads upward. It uses rect's own x and y rather than
     * the current region. Margins are applied to a copy, so the caller's rectangle is unchanged.
     */
    public void drawRotatedText(java.awt.Rectangle rect, Insets margins,
                String text, int alignment, Color color, java.awt.Font font) {
        try {
            if (text == null || text.length() <= 0) {
                return;
            }
            
            if (margins != null) {
                rect = new java.awt.Rectangle(rect);
                rect.x += margins.left;
                rect.y += margins.top;
                rect.width -= margins.left + margins.right;
                rect.height -= margins.top + margins.bottom;
            }

            PdfContentByte dc = writer.getDirectContent();
            dc.setColorFill(color);

            dc.beginText();
            try {
                Font pdfFont = toPdfFont(font, color);
                BaseFont baseFont = pdfFont.getBaseFont();

                float ascent = baseFont.getAscentPoint(text, toPoints(font.getSize2D()));
                float descent = baseFont.getDescentPoint(text, toPoints(font.getSize2D()));
                float textHeight = ascent - descent;
 
                // After rotation the box width is the space across the text, so it is used where
                // the other methods use the box height.
                float rectHeight = toPoints(rect.width);

                dc.setFontAndSize(baseFont, toPoints(font.getSize2D()));
                float x = toPoints(rect.x) + (rectHeight - textHeight)/2 + ascent;

                // The rotated text runs along the box height: LEFT starts at the bottom, RIGHT
                // ends at the top and CENTER is centred on the middle. Other alignments draw
                // nothing.
                switch (alignment) {
                    case SwingConstants.CENTER:
                        dc.showTextAligned(PdfContentByte.ALIGN_CENTER, text,
                                x, toPdfY(rect.y + rect.height/2f), 90);
                        break;

                    case SwingConstants.LEFT:
                        dc.showTextAligned(PdfContentByte.ALIGN_LEFT, text,
                                x, toPdfY(rect.y + rect.height), 90);
                        break;

                    case SwingConstants.RIGHT:
                        dc.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, x, toPdfY(rect.y), 90);
                        break;
                }
            } finally {
                dc.endText();
            }
        } catch (Exception e) {
            ErrorLog.logException(e);
        }
    }

    /**
     * Draws a rectangle in the current region, filling it, stroking it or both. A null line colour
     * keeps whatever stroke colour the content stream already has.
     */
    public void drawRect(int x, int y, int width, int height, int weight, Color line, Color fill) {
        // if we have neither fill nor stroke, nothing to draw
        if (weight <= 0 && fill == null) {
            return;
        }
        
        PdfContentByte dc = writer.getDirectContent();
        dc.setLineWidth(toPoints(weight));
        if (line != null) {
            dc.setColorStroke(line);
        }
        if (fill != null) {
            dc.setColorFill(fill);
        }

        ClipState state = currentState();
        // Insets the path by half the stroke so the stroke stays inside the box. With x 0, width
        // 100 and weight 10, the path runs from 5 to 95, and the 10-unit stroke covers 0 to 100.
        dc.rectangle(toPoints(x + state.x + weight/2f), toPdfY(y + height + state.y - weight/2f),
                     toPoints(width - weight), toPoints(height - weight));
        if (weight > 0) {
            if (fill != null) {
                dc.fillStroke();
            } else {
                dc.stroke();
            }
        } else if (fill != null) {
            dc.fill();
        }
    }

    /**
     * Strokes a line in the current region. Vertical and horizontal lines shift by half the
     * weight, so the stroke lies to the right of, or below, the given coordinate. Diagonal lines
     * are not shifted.
     */
    public void drawLine(int x1, int y1, int x2, int y2, int weight, Color color) {
        PdfContentByte dc = writer.getDirectContent();
        dc.setColorStroke(color);
        dc.setLineWidth(toPoints(weight));

        ClipState state = currentState();
        boolean vertical = x1 == x2;
        boolean horizontal = y1 == y2;

        if (vertical) {
            dc.moveTo(toPoints(x1 + state.x + weight/2f), toPdfY(y1 + state.y));
            dc.lineTo(toPoints(x2 + state.x + weight/2f), toPdfY(y2 + state.y));
        } else if (horizontal) {
            dc.moveTo(toPoints(x1 + state.x), toPdfY(y1 + state.y + weight/2f));
            dc.lineTo(toPoints(x2 + state.x), toPdfY(y2 + state.y + weight/2f));
        } else {
            dc.moveTo(toPoints(x1 + state.x), toPdfY(y1 + state.y));
            dc.lineTo(toPoints(x2 + state.x), toPdfY(y2 + state.y));
        }

        dc.stroke();
    }
    
    /**
     * Draws black text wrapped to the box width, top-aligned, one leading per line. A maxLines of
     * 0 means no limit.
     */
    public void drawWrappedText(java.awt.Rectangle rect, Insets margins,
            String text, int maxLines, java.awt.Font font, FontMetrics metrics) {
        if (text == null || text.length() <= 0) {
            return;
        }
        ClipState state = currentState();
        java.awt.Rectangle textRect = new java.awt.Rectangle(state.x, state.y,
                rect.width, rect.height);

        if (margins != null) {
            textRect.x += margins.left;
            textRect.y += margins.top;
            textRect.width -= margins.left + margins.right;
            textRect.height -= margins.top + margins.bottom;
        }

        int offset = 0;
        // Returns the start index of each line. Line i ends where line i+1 starts, or at the end
        // of the text for the last line.
        int is[] = wrapLines(text, textRect.width, metrics);

        int lines;
        if (maxLines == 0) {
            lines = is.length;
        } else {
            lines = Math.min(is.length, maxLines);
        }
        
        PdfContentByte dc = writer.getDirectContent();
        dc.setColorFill(Color.black);

        dc.beginText();
        try {
            Font pdfFont = toPdfFont(font, null);
            BaseFont baseFont = pdfFont.getBaseFont();
            
            float descent = baseFont.getDescentPoint(text, toPoints(font.getSize2D()));
            // Leading is 1.1 times the font size when no margins are given and 1.0 times
            // otherwise.
            float leading = pdfFont.getCalculatedLeading((margins == null) ? 1.1f : 1.0f);

            // The first baseline sits one leading below the top of the box, corrected by the
            // descent.
            float y = toPdfY(textRect.y) - leading - descent;

            dc.setFontAndSize(baseFont, toPoints(font.getSize2D()));

            for (int i=0; i<lines; i++) {
                // Lines are trimmed. A blank line draws nothing but still moves y down by one
                // leading.
                int next = (i < is.length-1) ? is[i+1] : text.length();
                String line = text.substring(offset, next).trim();
                if (line.length() > 0) {
                    dc.showTextAligned(PdfContentByte.ALIGN_LEFT, line, toPoints(textRect.x), y, 0);
                }
                offset = next;
                y -= leading;
            }
        } finally {
            dc.endText();
        }
    }

    public void drawWrapPlaceholder(java.awt.Rectangle rect, Insets margins,   
            FontMetrics metrics) {
    }

    /**
     * One shared Graphics2D per clip state spans the whole page. Its 0.2 scale matches toPoints,
     * so callers draw in drawing units. Each call returns a new child translated and clipped to
     * the region. restoreClip, or exportPage for the page-level state, disposes only the shared
     * parent.
     */
    public Graphics getGraphics() {
        ClipState state = currentState();
        if (state.graphics == null) {
            state.graphics = writer.getDirectContent().createGraphics(pageSize.getWidth(),
                    pageSize.getHeight());
            // drawing units to points
            state.graphics.scale(0.2, 0.2);
        }
        Graphics2D g = (Graphics2D) state.graphics.create(state.x, state.y,
                state.width, state.height);

        return g;
    }

    /**
     * Splits text into lines by measuring characters with the AWT metrics, and returns the start
     * index of each line. An empty string gives an empty array.
     */
    public int []wrapLines(String text, int width, FontMetrics metrics) {
        int lines[] = new int[1];
        // getScale is 1, so the width is unchanged here.
        width = (int) ((double) width * getScale());

        Vector v = new Vector();

        int pos = 0;
        int len = text.length();
        // Each pass of the outer loop starts a new line at pos, and the inner loop advances pos to
        // the start of the next line.
        while (pos < len) {
            v.addElement(new Integer(pos));
            int nextSpace = -1;
            int here = 0;
            int pt = pos;
            while (pos < len) {
                char c = text.charAt(pos);
                if (c == '\n') {
                    pos++;
                    break;
                }

                int charwidth = metrics.charWidth(c);
                // On overflow, the line breaks after the last space seen. For example, with
                // 10-unit characters and width 30, "ab cd" fits "ab " (the space brings it to
                // exactly 30) and the c overflows, giving starts [0, 3]. If there is no space, the
                // line breaks before the overflowing character.
                if (here + charwidth > width) {
                    if (nextSpace > 0) {
                        pos = nextSpace + 1;
                    } else if (pos == pt) { // no break opportunities!
                        pos++;
                    }
                    break;
                }

                if (c == ' ') {
                    nextSpace = pos;
                }

                here += charwidth;
                pos++;
            }
        }

        int is[] = new int[v.size()];
        for (int i=0; i<is.length; i++) {
            is[i] = ((Integer) v.elementAt(i)).intValue();
        }
        return is;
    }
    
    public void clipToRect(int shiftX, int shiftY, int width, int height) {
        clipTo(shiftX, shiftY, width, height);
    }

    public void clipToBounds(int shiftX, int shiftY, int width, int height) {
        clipTo(shiftX, shiftY, width, height);
    }

    public void clipToArea(int shiftX, int shiftY, int width, int height) {
        clipTo(shiftX, shiftY, width, height);
    }

    public void setVerbose(boolean verbose) {
    }

    public void setSinglePass(boolean sp) {
        singlePass = sp;
    }

    public boolean isSinglePass() {
        return singlePass;
    }

    public void setOutput(OutputStream output) {
        this.output = output;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public void setGrayscale(boolean grayscale) {
        this.grayscale = grayscale;
    }

    public void setWatermark(String watermark) {
        this.watermarkText = watermark;
    }

    public int getLastPageIndex() {
        return lastPageIndex;
    }

    public int getCurrentPageIndex() {
        if (currentPage != null) {
            return currentPage.getPageIndex();
        }

        return 0;
    }

    public int getPageMode() {
        return pageMode;
    }

    /**
     * Checked in this order: null stays null; with blackToGray, black becomes gray; with
     * grayscale, any non-white colour becomes either its RGB average or, when gray is false,
     * black. For example, (200, 100, 0) becomes (100, 100, 100).
     */
    public Color applyColorMode(Color c, boolean gray) {
        if (c == null) {
            return null;
        }
        if (blackToGray && Color.black.equals(c)) {
            return Color.gray;
        }
        if (grayscale && !Color.white.equals(c)) {
            if (gray) {
                int bw = (c.getRed() + c.getGreen() + c.getBlue()) / 3;
                return new Color(bw, bw, bw);
            } else {
                return Color.black;
            }
        }
        return c;
    }

    public boolean isLandscape() {
        return landscape;
    }

    /**
     * Fills the box in the current region with an axial shading that runs left to right: the first
     * colour at the left edge and the second at the right, extended past both ends.
     */
    public void fillGradient(int x, int y, int width, int height, Color topColor,
                             Color bottomColor) {
        ClipState state = currentState();
        PdfContentByte dc = writer.getDirectContent();

        PdfShading shading = PdfShading.simpleAxial(writer,
                toPoints(x + state.x), 0f, toPoints(x + state.x + width), 0f,
                topColor, bottomColor, true, true);
        PdfShadingPattern pattern = new PdfShadingPattern(shading);
        dc.setShadingFill(pattern);

        dc.rectangle(toPoints(x + state.x), toPdfY(y + height + state.y),
                toPoints(width), toPoints(height));
        dc.fill();
    }

    public void setSkipEmpty(boolean skipEmpty) {
        this.skipEmpty = skipEmpty;
    }

    /**
     * Closes any loaded background and forgets its path, so the next page loads its background
     * again.
     */
    public void resetBackground() {
        if (backgroundReader != null) {
            backgroundReader.close();
        }
        backgroundReader = null;
        currentBackgroundPath = null;
    }

    /**
     * When set, flushLayer discards staged pages instead of exporting them.
     */
    public void setNoLayers(boolean noLayers) {
        this.noLayers = noLayers;
    }
}
