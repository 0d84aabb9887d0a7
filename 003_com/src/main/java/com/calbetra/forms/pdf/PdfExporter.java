/*
 * Collects the pages of a print job and writes them as an XSL-FO document, which the FOP Driver
 * then turns into PDF. printElement prepares a writer, either a fresh temporary file or the one
 * given to the constructor. The add and print callbacks queue PrintBlock pages, either straight
 * into the page list or into five staging layers that flushStage appends in layer order. printThen
 * (or the status dialog) calls showPrintDialog, which emits one page-sequence per queued page;
 * each page's render call comes back into the draw methods, which print absolutely positioned
 * block-containers. finishPrinting converts the temporary file to PDF on the stream given to
 * writeOutput, then runs the stored callback.
 */
package com.calbetra.forms.pdf;

import com.calbetra.common.ColorDefaults;
import com.calbetra.common.Log;
import com.calbetra.common.MessageFormatter;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.model.FormDescriptor;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.print.PrintBlock;
import com.calbetra.forms.print.PrintOptions;
import com.calbetra.forms.print.PrintPage;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.swing.IFFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import javax.swing.SwingConstants;

import org.apache.avalon.framework.logger.ConsoleLogger;
import org.apache.fop.apps.Driver;
import org.apache.fop.apps.FOPException;
import org.apache.fop.messaging.MessageHandler;
import org.xml.sax.InputSource;

/**
 * A print renderer for FO (formatting objects), gets translated for FOP into
 * PDF format.
 */
public class PdfExporter implements PrintRenderer {

    /** The number of degrees per turn (360). */
    public static final double DEGREES_PER_TURN = 360.00;

    /**
     * Internal layout units; through toPt the width is 592.4pt (about 209mm) and the height
     * 839.0pt (about 296mm), matching the FO page master.
     */
    public static final int PAGE_WIDTH = 2962;
    public static final int PAGE_HEIGHT = 4195;

    public static final double SCALE = 11.88;

    /**
     * Returned by getCellInsets: top 5, left 10, bottom 5, right 5 units.
     */
    private static final Insets MARGINS = new Insets(5, 10, 5, 5);

    // state

    private Vector pages;
    /**
     * Five staging queues indexed 0 to 4; flushStage(n) appends queue n to pages in insertion
     * order and replaces it with an empty one.
     */
    private Vector layers[];
    /**
     * Read back through getZoom and set by setPageNumber; a value of 0 flushes layers 1 to 3 after
     * every form, and 2 flushes layer 3 after every formset.
     */
    private int stopLevel = 2;
    /**
     * When set, addFormPage, printFormSetPages and printThen hand the work to the dialog instead
     * of doing it inline.
     */
    private PrintStatusDialog previewDialog;
    /**
     * Run once at the end of finishPrinting and then cleared, so it never fires twice for one job.
     */
    private Runnable onFinish;
    /**
     * Checked before each page in showPrintDialog and writePage; printElement clears it for a new
     * job.
     */
    private boolean cancelled = false;
    private boolean showPreview = true;
    /**
     * Receives the FO markup; while it is null the add and print callbacks do nothing.
     */
    private PrintWriter out;
    /**
     * Target of the PDF bytes that FOP writes; it is not closed here.
     */
    private OutputStream pdfStream;
    /**
     * Non-null only when printElement created its own FO file, and only then does finishPrinting
     * run FOP.
     */
    private File tempFile = null;
    /**
     * The constructor pushes a base entry, so the stack is not empty before any drawBox.
     */
    private Stack stateStack = new Stack();
    /**
     * One-based number of the page written last, reported by getPageCount; -1 until a page is
     * written.
     */
    private int pageNumber = -1;
    private PrintBlock currentPage;
    /**
     * Returned by isAborted and set by the writer constructor or setEmbedded.
     */
    private boolean embedded = false;
    /**
     * When true, flushStage drops staged pages instead of appending them; set through setPreview.
     */
    protected boolean discardPending = false;
    private String documentTitle = null;

    /** Kind of a box that is closed with a block-container end tag. */
    private static final int ROOT_KIND = 0;

    /**
     * Holds the value given to setPrintMode, which getOrientation returns.
     */
    private int indent = ROOT_KIND;

    /** State of the current box. */
    private class BoxState {
        /**
         * Only ROOT_KIND is used, and reset closes a block-container for it.
         */
        int kind;
        /**
         * Geometry of the box opened by drawBox; the base entry keeps all zeros.
         */
        int x, y, width, height;
    }

    /**
     * Constructor.
     */
    public PdfExporter(PrintWriter out) {
        // Writing to a caller-supplied writer leaves tempFile null, so no FOP conversion runs; the
        // caller gets raw FO markup and no status dialog.
        this();
        embedded = true;
        this.out = out;
        showPreview = false;
    }

    /**
     * Constructor.
     */
    public PdfExporter() {
        // Five layers, matching the 0 to 4 indexes that flushStage and printThen use.
        pages = new Vector();
        layers = new Vector[5];
        for (int i = 0; i < layers.length; i++)
            layers[i] = new Vector();
        // Base entry so peekState has a box before any drawBox; with only it present, getFirstPage
        // and getLastPage return 0.
        BoxState box = new BoxState();
        box.kind = ROOT_KIND;
        stateStack.push(box);
    }

    /** Pushes a new state. */
    private BoxState pushState(int boxKind) {
        BoxState box = new BoxState();
        box.kind = boxKind;
        stateStack.push(box);
        return box;
    }

    /** Pops the current state and returns its kind. */
    private int popState() {
        // A reset with no matching drawBox pops the base entry, and the next peek or pop then
        // throws EmptyStackException.
        BoxState box = (BoxState)stateStack.pop();
        return box.kind;
    }

    protected BoxState peekState() {
        return (BoxState)stateStack.peek();
    }

    /**
     * Initiate cancellation of the currently running print job.  After this
     * is called, the job should be released and the appropriate cleanup
     * operations done.
     */
    public void cancelPrinting() {
        cancelled = true;
    }

    /**
     * Called to indicate that generation of the document content has completed.
     * The call should not return until the specified Runnable callback has
     * finished.  From this point on, methods related to printing return
     * information about the results of the print job.
     */
    public void finishPrinting() {
        // A page added several times for copies is finished once per entry, because the list holds
        // the same object repeatedly.
        Enumeration e = pages.elements();
        while (e.hasMoreElements()) {
            PrintBlock page = (PrintBlock)e.nextElement();
            page.finish();
        }

        if (tempFile != null) {
            FileInputStream in = null;
            try {
                // The FO file must be fully written and closed before FOP reads it; clearing out
                // also makes later add callbacks no-ops.
                out.flush();
                out.close();
                out = null;

                Driver driver = new Driver();
                // Only errors are logged by FOP, both through its message handler and through the
                // driver.
                ConsoleLogger logger = new ConsoleLogger(ConsoleLogger.LEVEL_ERROR);
                MessageHandler.setScreenLogger(logger);
                driver.setLogger(logger);
                driver.setRenderer(Driver.RENDER_PDF);
                in = new FileInputStream(tempFile);
                driver.setInputSource(new InputSource(in));
                driver.setOutputStream(pdfStream);
                // Reads the FO file as a SAX source and renders PDF into pdfStream; any failure is
                // logged and the job still reaches the callback below.
                driver.run();

            } catch (FileNotFoundException ex) {
                Log.logError(ex);
            } catch (IOException ex) {
                Log.logError(ex);
            } catch (FOPException ex) {
                Log.logError(ex);
            } finally {
                if (in != null) {
                    try { in.close(); } catch (IOException ex) { Log.logError(ex); }
                }
            }
        }

        // Runs whether or not the conversion succeeded.
        if (onFinish != null) {
            onFinish.run();
            onFinish = null;
        }
    }

    /**
     * Writes the FO document for all collected pages.  Progress can be
     * monitored via the <code>PrintStatusDialog</code>.
     *
     * @return false if printing was cancelled before the end of the document
     */
    public boolean showPrintDialog() {

        // Layer 3 is appended here so its pages are counted by the loop below.
        flushStage(3);

        out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        // Root defaults of Helvetica at 8pt apply wherever writeFont sets no size or style.
        out.println("<root xmlns=\"http://www.w3.org/1999/XSL/Format\""
                          +" font-family=\"Helvetica\" font-size=\"8pt\">");

        out.println("\t<layout-master-set>");
        out.println("\t\t<simple-page-master master-name=\"frame\""
                             +" page-height=\"296mm\" page-width=\"209mm\">");
        out.println("\t\t\t<region-body region-name=\"frame-body\"/>");
        out.println("\t\t</simple-page-master>");
        out.println("\t\t<page-sequence-master master-name=\"frame-one-page-only\">");
        out.println("\t\t\t<single-page-master-reference master-reference=\"frame\"/>");
        out.println("\t\t</page-sequence-master>");
        out.println("\t</layout-master-set>");

        // Each page gets its own page-sequence; on cancel this returns false before closing the
        // root element.
        for (int i = 0; i < this.getNumberOfPages(); i++) {
            writePage(i);
            if (cancelled) return false;
        }

        out.println("</root>");

        return true;
    }

    /**
     * Callback to add the rendering of form instances to this print job.
     *
     * @param frame the frame that is creating the print job
     * @param formset the formset to render
     * @param instance the index of the instance to render
     * @param showElectronicForm normally false, which means omit the electronic
     *        form itself and just print the accompanying sheets
     */
    public void addFormPages(IFFrame frame, FormsetNode formset, int instance,
                             boolean showElectronicForm) {

        // No-op until printElement or the writer constructor has supplied a writer.
        if (out == null) return;

        String formId = formset.getFormIdAt(instance);
        FormNode form = formset.getForm(formId);
        // Lazy elements are brought up to date before the descriptor builds the page from them.
        form.updateLazyElements(formId, true);
        FormDescriptor formData = formset.getFormsetData().getDescriptor(formId, false);

        // Print the visible form page

        if (showElectronicForm || form.isPrintable(formId)) {

            if (previewDialog != null) previewDialog.setForm(formset);

            PrintBlock page = formData.createPage(this);
            if (page != null) {
                // The same PrintBlock is queued once per copy; for example 3 copies put three
                // entries for one object, rendered three times.
                int copies = showElectronicForm ? 1 : formData.getCopies();
                for (int j = 0; j < copies; j++)
                    pages.addElement(page);
            }

            // Print any extra pages required for the form

            formData.collectExtraPages(this, layers, formset, formId, -1);
            flushStage(0);
        }

        // Layer 1 waits until the last form of an instance so its pages come after all of that
        // instance's forms.
        if (formData.isLastOfInstance())
            flushStage(1);

        // Zoom 0 flushes every later layer after each form, so no pages are held back.
        if (getZoom() == 0) {
            flushStage(1);
            flushStage(2);
            flushStage(3);
        }
    }

    /**
     * Callback to add the rendering of a formset to this print job.
     *
     * @param frame the frame that is creating the print job
     * @param formset the formset to render
     * @param showElectronicForm normally false, which means omit the electronic
     *        form itself and just print the accompanying sheets
     */
    public void addFormSetPages(IFFrame frame, FormsetNode formset,
                                boolean showElectronicForm) {

        if (out == null) return;

        // Loop through the instances in the set

        int instances = formset.getInstanceCount();
        // Each instance goes through addFormPages, which flushes layers 0 and 1 as it goes.
        for (int i = 0; i < instances; i++)
            addFormPages(frame, formset, i, showElectronicForm);

        // Layer 2 pages follow the whole formset; layer 3 is released here only for zoom 2,
        // otherwise it waits for showPrintDialog.
        flushStage(2);

        if (getZoom() == 2)
            flushStage(3);
    }

    /**
     * Flushes pages of a certain layer in pending display order.
     *
     * @param layer the layer to write
     */
    public void flushStage(int layer) {
        // An index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        if (!discardPending) {
            Enumeration e = layers[layer].elements();
            while (e.hasMoreElements())
                pages.addElement(e.nextElement());
        }
        // A new Vector replaces the layer, and it does so even when the contents were discarded.
        layers[layer] = new Vector();
    }

    public Insets getCellInsets() { return MARGINS; }

    public float getScale2() {
        return 1f;
    }

    public int getFirstPage() {
        // Height of the innermost open box, or 0 when only the base entry is present.
        BoxState box = peekState();
        if (box != null)
            return box.height;
        else
            return PAGE_HEIGHT;
    }

    public int getLastPage() {
        // Width of the innermost open box.
        BoxState box = peekState();
        if (box != null)
            return box.width;
        else
            return PAGE_WIDTH;
    }

    public int getNumberOfPages() {
        if (pages == null) return 0;
        return pages.size();
    }

    private PrintBlock getPage(int index) {
        // Both a missing list and a bad index come out as IndexOutOfBoundsException, which
        // writePage ignores.
        if (pages == null) throw new IndexOutOfBoundsException();
        try { return (PrintBlock)pages.elementAt(index); }
        catch (ArrayIndexOutOfBoundsException ignore) {
            throw new IndexOutOfBoundsException();
        }
    }

    public Dimension getPageSize(int iPage) {
        // Page index 1 alone gets swapped, landscape dimensions; every other index is portrait.
        if (iPage == 1)
            return new Dimension(PAGE_HEIGHT, PAGE_WIDTH);
        else
            return new Dimension(PAGE_WIDTH, PAGE_HEIGHT);
    }

    public void writePage(int index) {
        try {
            // Cancel is checked here as well, so a page requested after cancelPrinting writes
            // nothing.
            if (cancelled) return;
            currentPage = getPage(index);
            this.pageNumber = index + 1;
            if (previewDialog != null) previewDialog.setCurrentPage(index+1);

            out.println("<page-sequence master-reference=\"frame-one-page-only\">");
            out.println("<flow flow-name=\"frame-body\" text-align=\"start\">");

            // Rendering calls back into the draw methods of this class, which print into the open
            // flow.
            currentPage.render(this);

            out.println("</flow>");
            out.println("</page-sequence>");

        } catch (IndexOutOfBoundsException ignore) {
        } catch (Throwable t) {
            Log.logThrowable(t);
        }
    }

    /**
     * Callback to add an individual form to this print job.
     *
     * @param frame the frame that is creating the print job
     * @param formset the formset to render
     * @param instance the index of the instance to render
     * @param showElectronicForm normally false, which means omit the electronic
     *        form itself and just print the accompanying sheets
     */
    public void addFormPage(IFFrame frame, FormsetNode formset, int instance,
                            boolean showElectronicForm) {
        if (out != null) {
            if (previewDialog != null) {
                // The dialog decides when the page is actually added.
                previewDialog.addPage(formset, instance, showElectronicForm);
            } else
                addFormPages(frame, formset, instance, showElectronicForm);
        }
    }

    /**
     * Callback to add an individual formset to this print job.
     *
     * @param frame the frame that is creating the print job
     * @param formset the formset to render
     * @param showElectronicForm normally false, which means omit the electronic
     *        form itself and just print the accompanying sheets
     */
    public void printFormSetPages(IFFrame frame, FormsetNode formset,
                                  boolean showElectronicForm) {
        if (out != null) {
            if (previewDialog != null) {
                previewDialog.addForm(formset, showElectronicForm);
            } else
                addFormSetPages(frame, formset, showElectronicForm);
        }
    }

    /**
     * Callback to add an individual page to this print job.
     */
    public void printPdfPage(IFFrame frame, PrintPage page) {
        // Goes straight into pages and bypasses the layers, so it lands ahead of any pages still
        // staged.
        if (out != null) pages.addElement(page);
    }

    /**
     * Prepares a new export job and, if enabled, shows the status dialog.
     */
    public boolean printElement(IFFrame frame, PrintOptions opts) {
        try {
            if (out == null) {
                // The temp directory string is joined directly with the file name; the millisecond
                // timestamp keeps successive jobs apart.
                String path = PlatformUtils.getTempDirectory()
                    +"pdfexport" + System.currentTimeMillis() + ".xml";
                tempFile = new File(path);
                // Deletion is deferred to JVM exit because FOP reads the file after writing ends.
                tempFile.deleteOnExit();
                out = new PrintWriter(new OutputStreamWriter(
                          new FileOutputStream(tempFile), "UTF-8"));
            } else tempFile = null;

            // Pages and layers from an earlier job are dropped.
            pages = new Vector();
            for (int i = 0; i < 5; i++)
                layers[i] = new Vector();

            cancelled = false;

            if (showPreview)
                try {
                    previewDialog = new PrintStatusDialog(frame);
                    previewDialog.setPrintJob(this);
                    previewDialog.setVisible(true);
                    // A dialog failure is only logged; the job still reports success.
                    return true;
                } catch (Exception e) {
                    Log.logError(e);
                    return true;
                }

            return true;

        } catch (Exception e) {
            Log.logError(e);
            // False only when the temp file or its writer could not be set up.
            return false;
        }
    }

    /**
     * If a job has been spooled for asynchronous printing, print it. The call
     * should not return until this has completed, then the specified Runnable
     * callback should be called.
     */
    public void printThen(IFFrame frame, Runnable callback) {
        // The callback is stored even on the early return below; it runs only when finishPrinting
        // is reached later.
        onFinish = callback;

        if (out == null) return;

        if (previewDialog != null) {
            previewDialog.startPrinting();
        } else {
            try {
                // Every layer, including 4, is appended before writing so no staged page is lost.
                flushStage(1);
                flushStage(2);
                flushStage(3);
                flushStage(4);
                showPrintDialog();
            } finally {
                // In finally so conversion and the callback happen even if writing throws.
                finishPrinting();
            }
        }
    }

    private String toPt(int unit) {
        // Multiplies by two and divides by ten, so one unit is 0.2pt: 37 units give 74 / 10.0 =
        // 7.4pt.
        double pt = Math.round(unit * 2) / 10.0;
        return pt+"pt";
    }

    /**
     * Opens an absolutely positioned container for a box.
     */
    public void drawBox(int x, int y, int w, int h) {
        // Pushes the geometry so getFirstPage and getLastPage report this box while it is open.
        BoxState box = pushState(ROOT_KIND);
        box.x = x; box.y = y; box.width = w; box.height = h;

        // Opens a container that only reset closes; for (10, 20, 100, 50) it writes left 2.0pt,
        // top 4.0pt, right 22.0pt, bottom 14.0pt.
        out.println("<block-container position=\"absolute\""
                      +" vertical-align=\"text-bottom\""
                      +" border-width=\"0px\""
                      +" left=\"" + toPt(x)+"\""
                      +" top=\"" + toPt(y)+"\""
                      +" right=\"" + toPt(x + w)+"\""
                      +" bottom=\"" + toPt(y + h)+"\">");
    }

    public void reset() {
        // Must be paired one-to-one with drawBox, drawFrame or a rule call.
        int kind = popState();
        switch (kind) {
            case ROOT_KIND : out.println("</block-container>"); break;
        }
    }

    public double getScale() { return 1.0; }

    public void drawImage(URL url, int x, int y, int w, int h,
                          Component caller) {
        out.println("<block>");
        out.print("<external-graphic");
        out.print(" content-width=\"" + toPt(w)+"\"");
        out.print(" content-height=\"" + toPt(h)+"\"");
        // Ampersands and double quotes are escaped so the URL stays a valid attribute value.
        out.print(" src=\"" + url.toExternalForm().replaceAll("&", "&amp;").replaceAll("\"", "&quot;")+"\"");
        out.println("/>");
        out.println("</block>");
    }

    private void writePadding(String prefix, Insets pad) {
        // Writes nothing for null; for prefix "padding" and top 5 it prints padding-top="1.0pt",
        // and likewise for the other sides.
        if (pad != null)
            out.print(""
                        +" " + prefix + "-top=\"" + toPt(pad.top)+"\""
                        +" " + prefix + "-left=\"" + toPt(pad.left)+"\""
                        +" " + prefix + "-bottom=\"" + toPt(pad.bottom)+"\""
                        +" " + prefix + "-right=\"" + toPt(pad.right)+"\"");
    }

    private void writeFont(Font f) {
        if (f != null) {
            // Only size, italic and bold are carried over; the family stays the root's Helvetica.
            out.print(" font-size=\"" + toPt(f.getSize())+"\"");
            if (f.isItalic())
                out.print(" font-style=\"italic\"");
            if (f.isBold())
                out.print(" font-weight=\"bold\"");
        }
    }

    private void writeColor(String property, Color c) {
        // Attribute form, as in background-color="#...".
        if (c != null)
            out.print(" " + property + "=\"#" + ColorDefaults.toHex(c)+"\"");
    }

    private String colorStyle(String property, Color c) {
        // Style-property form for the SVG style attribute; it is empty for null so the attribute
        // stays valid.
        if (c != null)
            return " " + property + ":#" + ColorDefaults.toHex(c);
        else
            return "";
    }

    public void drawTextCentered(Rectangle r, Insets padding, String text, int align,
                                 Color color, Font font) {

        // Null or empty text writes no block at all.
        if (text == null || text.length() <= 0) return;

        out.print("<block");
        // The rectangle's height becomes the line height; its position is not written.
        out.print(" line-height=\"" + toPt(r.height)+"\"");
        writeFont(font);
        writePadding("padding", padding);
        // Alignments other than CENTER and RIGHT add no text-align, leaving the flow's start
        // alignment.
        switch (align) {
            case SwingConstants.CENTER: out.print(" text-align=\"center\""); break;
            case SwingConstants.RIGHT: out.print(" text-align=\"right\""); break;
        }

        // Text is XML-escaped so markup characters cannot break the FO document.
        out.println(">" + MessageFormatter.escapeXml(text, false)+"</block>");
    }

    public void drawText(Rectangle r, Insets padding, String text, int align,
                         Font font) {
        // Same output as drawTextCentered but takes no color.
        if (text == null || text.length() <= 0) return;

        out.print("<block");
        out.print(" line-height=\"" + toPt(r.height)+"\"");
        writeFont(font);
        writePadding("padding", padding);
        switch (align) {
            case SwingConstants.CENTER: out.print(" text-align=\"center\""); break;
            case SwingConstants.RIGHT: out.print(" text-align=\"right\""); break;
        }

        out.println(">" + MessageFormatter.escapeXml(text, false)+"</block>");
    }

    public void drawCellBorder(Rectangle r, Insets padding) {

        // An empty container drawing a 0.2pt black bottom rule, sized from the rectangle at the
        // container's origin.
        out.print("<block-container position=\"absolute\"");
        writeColor("border-bottom-color", Color.black);
        out.print(" border-bottom-style=\"solid\"");
        out.println(" border-bottom-width=\"" + toPt(1)+"\""
                      +" left=\"0mm\""
                      +" top=\"0mm\""
                      +" right=\"" + toPt(r.width)+"\""
                      +" bottom=\"" + toPt(r.height)+"\"/>");
    }

    public void drawColoredText(Rectangle r, Insets padding, String text, int align,
                         Color color, Font font) {
        if (text == null || text.length() <= 0) return;

        // The block is wrapped in a container whose reference orientation is turned 90 degrees.
        out.println("<block-container reference-orientation=\"90\">");

        out.print("<block");
        out.print(" line-height=\"" + toPt(r.height)+"\"");
        writeFont(font);
        writePadding("padding", padding);
        switch (align) {
            case SwingConstants.CENTER: out.print(" text-align=\"center\""); break;
            case SwingConstants.RIGHT: out.print(" text-align=\"right\""); break;
        }

        out.println(">" + MessageFormatter.escapeXml(text, false)+"</block>");

        out.println("</block-container>");
    }

    /**
     * Colors pass through unchanged.
     */
    public Color adjustColor(Color c, boolean selected) { return c; }

    public void fillBox(int x, int y, int w, int h,
                        Color borderC, Color fillC) {
    }

    public void fillGradientBox(int x, int y, int w, int h, int borderW,
                                Color borderC, Color fillC) {
        // An empty positioned container; its background and optional border draw the box.
        out.print("<block-container position=\"absolute\"");
        writeColor("background-color", fillC);
        // A border is written only for a positive width, so a width of 0 yields a plain filled
        // area.
        if (borderW > 0) {
            writeColor("border-color", borderC);
            out.print(" border-style=\"solid\"");
            out.print(" border-width=\"" + toPt(borderW)+"\"");
        }

        // Right and bottom are pulled in by the border width plus one: x 0, w 100, border 2 gives
        // right toPt(97) = 19.4pt.
        out.println(" left=\"" + toPt(x)+"\""
                       +" top=\"" + toPt(y)+"\""
                       +" right=\"" + toPt(x + w - borderW - 1)+"\""
                       +" bottom=\"" + toPt(y + h - borderW - 1)+"\"/>");
    }

    public void drawShadowBox(int x1, int y1, int x2, int y2,
                              int shadowWidth, Color shadowColor) {
        // A segment with both ends equal counts as horizontal, since that case is checked first.
        boolean horizLine = (y1 == y2);
        boolean vertLine = (x1 == x2);

        if (horizLine) {
            out.print("<block-container position=\"absolute\"");
            writeColor("border-top-color", shadowColor);
            out.print(" border-top-style=\"solid\"");
            // Drawn as the top border of a thin container, with both horizontal ends shifted left
            // by the shadow width.
            out.println(" border-top-width=\"" + toPt(shadowWidth)+"\""
                          +" left=\"" + toPt(Math.min(x1, x2) - shadowWidth)+"\""
                          +" top=\"" + toPt(y1)+"\""
                          +" right=\"" + toPt(Math.max(x1, x2) - shadowWidth)+"\""
                          +" bottom=\"" + toPt(y1 + shadowWidth)+"\"/>");

        } else if (vertLine) {
            out.print("<block-container position=\"absolute\"");
            writeColor("border-left-color", shadowColor);
            out.print(" border-left-style=\"solid\"");
            // Drawn as the left border of a thin container, with both vertical ends shifted up by
            // the shadow width.
            out.println(" border-left-width=\"" + toPt(shadowWidth)+"\""
                          +" left=\"" + toPt(x1)+"\""
                          +" top=\"" + toPt(Math.min(y1, y2) - shadowWidth)+"\""
                          +" right=\"" + toPt(x1 + shadowWidth)+"\""
                          +" bottom=\"" + toPt(Math.max(y1, y2) - shadowWidth)+"\"/>");

        } else {
            out.println("<block>");
            out.print("<instream-foreign-object>");

            out.print("<svg:svg xmlns:svg=\"http://www.w3.org/2000/svg\"");
            // A diagonal is drawn as an SVG line; for (0,0) to (30,40) with shadow 5 the size is
            // 7.0pt by 9.0pt.
            out.print(" width=\"" + toPt(Math.abs(x2 - x1) + shadowWidth)+"\"");
            out.print(" height=\"" + toPt(Math.abs(y2 - y1) + shadowWidth)+"\"");
            // The viewBox covers the raw bounding box, here "0 0 30 40", so the line's coordinates
            // stay in layout units.
            out.print(" viewBox=\"" + Math.min(x1, x2)
                                      + " " + Math.min(y1, y2)
                                      + " " + Math.abs(x2 - x1)
                                      + " " + Math.abs(y2 - y1)+"\"");
            out.println(">");

            out.print("<svg:line");
            out.print(" x1=\"" + x1+"\"");
            out.print(" y1=\"" + y1+"\"");
            out.print(" x2=\"" + x2+"\"");
            out.print(" y2=\"" + y2+"\"");
            out.print(" stroke-width=\"" + toPt(shadowWidth)+"\"");
            out.print(" style=\"" + colorStyle("stroke", shadowColor)+"\"");
            out.println("/>");

            out.println("</svg:svg>");

            out.println("</instream-foreign-object>");
            out.println("</block>");
        }
    }

    public void drawTextMetrics(Rectangle r, Insets padding, String text,
                                int align, Font font, FontMetrics metrics) {
        if (text == null || text.length() <= 0) return;
        // Starts at the origin with one line's height, which drawTextCentered uses as the line
        // height.
        Rectangle r1 = new Rectangle(0, 0, r.width, metrics.getHeight());
        if (padding != null) {
            r1.x += padding.left; r1.y += padding.top;
            // Padding narrows the width that wrapText fits each line into.
            r1.width -= padding.left + padding.right;
        }

        int start = 0;
        int lines[] = wrapText(text, r1.width, metrics);
        int count;
        // A nonzero align is a maximum line count; 0 means all lines, so offsets [0, 12, 25] with
        // align 2 draw only the first two.
        if (align == 0) {
            count = lines.length;
        } else {
            count = Math.min(lines.length, align);
        }
        for (int line = 0; line < count; line++) {
            // A line ends where the next begins, and the last one at the end of the text.
            int end =
                (line < lines.length - 1) ? lines[line + 1] : text.length();
            // Trim removes the spaces and newline left at the break points.
            drawTextCentered(r1, padding, text.substring(start, end).trim(),
                             SwingConstants.LEFT, Color.black, font);
            start = end;
            r1.y += metrics.getHeight();
        }
    }

    public void measureCell(Rectangle r, Insets padding, FontMetrics m) {
        // Draws gray ruled lines, one per font line that fully fits: height 40 with a 12-unit line
        // gives lines at y 0, 12 and 24.
        int height = m.getHeight();
        for (int y = 0; (y + height <= r.height); y += height) {
            out.print("<block-container position=\"absolute\"");
            writeColor("border-bottom-color", Color.gray);
            out.print(" border-bottom-style=\"solid\"");
            out.print(" border-bottom-width=\"" + toPt(1)+"\"");
            out.print(" left=\"0mm\"");
            out.print(" top=\"" + toPt(y)+"\"");
            out.print(" right=\"" + toPt(r.width - 1)+"\"");
            out.print(" bottom=\"" + toPt(y + height - 1)+"\"");
            out.println("/>");
        }
    }

    /**
     * Returns null; no Graphics is available for this output.
     */
    public Graphics getGraphics() { return null; }

    /**
     * Returns an array containing integer offsets that mark the start of
     * separate lines to be drawn in wrapping text.
     *
     * @param maxWidth the maximum allowed width of the text, in pixels
     */
    public int[] wrapText(String text, int maxWidth, FontMetrics fm) {
        // getScale2 is 1, so the width is unchanged.
        maxWidth = (int)((double) maxWidth * getScale2());
        Vector v = new Vector();
        int pos = 0;
        int length = text.length();
        // Each pass records one line start; for an empty string the result is an empty array.
        while (pos < length) {
            v.addElement(new Integer(pos));
            int lineLength = 0;
            int newPos = -1;
            int startOfLine = pos;

            while ((pos < length)) {
                char c = text.charAt(pos);
                // A newline ends the line and is consumed, so "ab\n" gives only [0].
                if (c == '\n') {
                    pos++;
                    break;
                }
                int charWidth = fm.charWidth(c);
                // With chars 10 wide and width 30, "ab cd" breaks after the space at index 2 and
                // gives [0, 3].
                if ((lineLength + charWidth > maxWidth)) {
                    // Without a space on the line the break is mid-word at pos; newPos 0 is not
                    // taken, so a space at the very start is not a break point.
                    if (newPos > 0) {
                        pos = newPos + 1;
                    } else {
                        // A character wider than the whole width gets a line of its own, so the
                        // loop always advances.
                        if (pos == startOfLine) pos++;
                    }
                    break;
                }
                if (c == ' ') newPos = pos;
                lineLength += charWidth;
                pos++;
            }
        }

        int[] lines = new int[v.size()];
        for (int i = 0; i < lines.length; i++)
            lines[i] = ((Integer)v.elementAt(i)).intValue();
        return lines;
    }

    public void drawFrame(int x, int y, int width, int height) {
        // Opens a container like drawBox, which needs a matching reset.
        drawBox(x, y, width, height);
    }

    public void drawHorizontalRule(int x, int y, int w, int h) {
        // Same as drawBox; the caller must close it with reset.
        drawBox(x, y, w, h);
    }

    public void drawVerticalRule(int x, int y, int w, int h) {
        // Same as drawBox; the caller must close it with reset.
        drawBox(x, y, w, h);
    }

    public void setAbortOnError(boolean abort) { }
    public void setEmbedded(boolean embedded) { this.embedded = embedded; }
    /**
     * Reports the embedded flag, which the writer constructor sets to true.
     */
    public boolean isAborted() { return embedded; }
    public boolean supportsNativeText() { return false; }
    /**
     * Only stored here; finishPrinting passes it to FOP.
     */
    public void writeOutput(OutputStream oStream) { pdfStream = oStream; }
    /**
     * The level is kept as the zoom that steers layer flushing.
     */
    public void setPageNumber(int level) { stopLevel = level; }
    public void setCollate(boolean enabled) { }
    public void setDuplex(boolean enabled) { }
    public void setTitle(String text) { documentTitle = text; }
    /**
     * Number of the page written last, or -1 before any.
     */
    public int getPageCount() { return pageNumber; }
    public int getPageIndex() {
        // Reports the current page's height, or 0 before any page is written.
        if (currentPage != null)
            return currentPage.getHeight();
        else
            return 0;
    }
    public int getZoom() { return stopLevel; }
    public boolean isReady() { return false; }
    public void setGrayscale(boolean enabled) { }
    public int getOrientation() {return indent; }
    public void setPrintMode(int printMode) { indent = printMode; }
    /**
     * True discards staged pages in flushStage instead of printing them.
     */
    public void setPreview(boolean keep) { discardPending = keep; }
};
