package com.calbetra.forms.pdf;

import com.calbetra.font.ColorDefaults;
import com.calbetra.font.ErrorLog;
import com.calbetra.font.FileUtil;
import com.calbetra.font.PlatformUtils;
import com.calbetra.forms.model.FormContainer;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.print.PrintElement;
import com.calbetra.forms.print.PrintExporter2;
import com.calbetra.forms.print.PrintOptions;
import com.calbetra.forms.print.PrintItem;
import com.calbetra.swing.IFFrame;
import com.calbetra.util.StringUtils;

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

import org.apache.avalon.framework.logger.ConsoleLogger;
import org.apache.fop.apps.Driver;
import org.apache.fop.apps.FOPException;
import org.apache.fop.messaging.MessageHandler;
import org.xml.sax.InputSource;

/**
 * Implementation of <code>PrintExporter2</code> designed to produce PDF files,
 * using Apache FOP.
 *<p>
 * Before Apache FOP can be invoked, we spool the XSL-FO
 * document to a temporary file. When we have all the data, we flush
 * the file, and invoke the Apache machinery. Any exceptions are
 * logged.
 *<p>
 * Conversion to PDF happens only when no writer was supplied to the
 * constructor; the result goes to the stream given by
 * <code>setOutputStream</code>.
 */
public class PdfExporter implements PrintExporter2 {
    static public final double FULL_ANGLE = 360.0;
    
    // Page size in 360ths of an inch: 209mm wide, by 296mm high.
    public static final int PAGE_SHORT_SIDE = 2962;
    public static final int PAGE_LONG_SIDE = 4195;
    public static final double DEFAULT_LINE_HEIGHT = 11.88;
    private static final Insets DEFAULT_MARGINS = new Insets(5, 10, 5, 5);
    
    
    // Everything we send, before printing to the device, goes in a 
    // synthetic 'page'.
    private Vector pages;   
    // In case formfeeds are inserted, we need to keep the items that
    // have appeared before the insert in a separate layer.
    private Vector layers[];
    private int phase = 2;
    // A dialog, if we're adding previews.
    private PreviewDialog preview;
    private Runnable finishAction;
    // Set to true when the print job is cancelled.
    private boolean cancelled = false;
    // This is set to false when we are given a PrintWriter by the
    // caller.
    private boolean showPreview = true;
    // Destination for the XSL-FO document.
    private PrintWriter writer;
    private OutputStream outputStream;
    // Temporary file holding the XSL-FO document, deleted
    // automatically when we terminate.
    private File tempFile = null;
    private Stack stateStack = new Stack();
    // The page number currently being written.
    private int currentPage = -1;
    private PrintItem currentItem;
    // Set when the writer was supplied by the caller.
    private boolean usesGivenWriter = false;
    // This is used to signal that we are in the process of generating
    // a section page, and don't want to flush the layers into the
    // page list.
    protected boolean suppressFlush=false;
    private String title = null;
    
    static private final int KIND_NONE = 0;
    
    //========== Helpers =================================
    
    /// State saved for each open block.
    private class PageState {
        int kind;
        int x;
        int y;
        int width;
        int height;
    }
    
    private PageState pushState(int kind) {
        PageState state = new PageState();
        state.kind = kind;
        stateStack.push(state);
        return state;
    }
    
    private int popKind() {
        return ((PageState) stateStack.pop()).kind;
    }
    
    protected PageState peekState() { 
        return ((PageState) stateStack.peek()); 
    }
    
    //========= Communicate with the rest of the app ====
    
    public void cancel() {
        cancelled = true;
    }
    
    /**
     * Items are released before conversion. FOP runs only when beginDocument made its own temp
     * file, meaning no writer was supplied.
     */
    public void finishDocument() {
        Enumeration elements = pages.elements();
        while (elements.hasMoreElements()) ((PrintItem) elements.nextElement()).release();
        if (tempFile != null) {
            try {
                // The writer must be flushed and closed before FOP reads the temp file, or the
                // document would be incomplete.
                writer.flush();
                writer.close();
                Driver driver = new Driver();
                ConsoleLogger logger = new ConsoleLogger(ConsoleLogger.LEVEL_ERROR);
                MessageHandler.setScreenLogger(logger);
                driver.setLogger(logger);
                driver.setRenderer(Driver.RENDER_PDF);
                FileInputStream input = new FileInputStream(tempFile);
                try {
                    driver.setInputSource(new InputSource(input));
                    // outputStream has to be set through setOutputStream beforehand. This method does
                    // not close it.
                    driver.setOutputStream(outputStream);
                    driver.run();
                } finally {
                    input.close();
                }
            } catch (FileNotFoundException e) {
                ErrorLog.logException(e);
            } catch (IOException e) {
                ErrorLog.logException(e);
            } catch (FOPException e) {
                ErrorLog.logException(e);
            }
        }
        // The finish action runs at most once, even if FOP failed.
        if (finishAction != null) {
            finishAction.run();
            finishAction = null;
        }
    }
    
    public boolean writeDocument() {
        // Layer 3 is moved into the page list first, so writeDocument sees every page.
        flushLayer(3);
        writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        writer.println("<root xmlns=\"http://www.w3.org/1999/XSL/Format\" font-family=\"Helvetica\" font-size=\"8pt\">");
	
        writer.println("\t<layout-master-set>");
        writer.println("\t\t<simple-page-master master-name=\"frame\" page-height=\"296mm\" page-width=\"209mm\">");
        writer.println("\t\t\t<region-body region-name=\"frame-body\"/>");
        writer.println("\t\t</simple-page-master>");
        writer.println("\t\t<page-sequence-master master-name=\"frame-one-page-only\">");
        writer.println("\t\t\t<single-page-master-reference master-reference=\"frame\"/>");
        writer.println("\t\t</page-sequence-master>");
        writer.println("\t</layout-master-set>");

        for (int i = 0; i < getNumberOfPages(); i++) {
            printPage(i);
            // On cancel, the root element is left unclosed and false is returned.
            if (cancelled) return false;
        }
        writer.println("</root>");
        return true;
    }
    
    /** 
     * Print an individual field. 
     */
    public void printItem(IFFrame frame, FormsetNode formset, int i, boolean abort) {
        if (writer != null) {
            String instance = formset.getInstanceName(i);
            FormNode node = formset.getForm(instance);
            // Make sure the node is up to date.
            node.updateLazyElements(instance, true);
            // Get the form's container
            FormContainer container = formset.getFormsetDefinition().getContainer(instance, false);
            // Do we print an actual form?
            if (abort || node.isPrinted(instance)) {
                if (preview != null) preview.setCurrentFormset(formset);
                PrintItem item = container.newPageFor(this);
                if (item != null) {
                    // An aborted print writes one copy. Otherwise the same item is added once per
                    // copy.
                    int copies = abort ? 1 : container.getCopies();
                    for (int j = 0; j < copies; j++) pages.addElement(item);
                }
                // Extra pages, if any
                container.printExtraPages(this, layers, formset, instance, -1);
                // Layer 0 holds the extra pages for this instance and is flushed right after the
                // main page, keeping them in order.
                flushLayer(0);
            }
            // If it is the last of a formset, flush the section layer.
            if (container.isLastOfInstance()) flushLayer(1);
            // In this phase, everything is flushed right away.
            if (getPhase() == 0) {
                flushLayer(1);
                flushLayer(2);
                flushLayer(3);
            }
        }
    }

    /** 
     * Print a record. 
     */
    public void printRecord(IFFrame frame, FormsetNode formset, boolean abort) {
        if (writer != null) {
            int n = formset.countInstances();
            for (int i = 0;  i < n; i++) printItem(frame, formset, i, abort);
            // All of the sections of this record are in place, flush 'em.
            flushLayer(2);
            // Only phase 2 (the default) flushes layer 3 after each record.
            if (getPhase() == 2) flushLayer(3);
        }
    }

    /** 
     * Drop the contents of the current build layer (for insertion
     * of new pages.)
     */
    public void flushLayer(int level) {
        if (!suppressFlush) {
            // With suppressFlush set, the layer is discarded rather than moved into the page list.
            // Either way it is reset.
            Enumeration elements = layers[level].elements();
            while (elements.hasMoreElements()) pages.addElement(elements.nextElement());
        }
        layers[level] = new Vector();
    }
    
    public Insets getMargins() { return DEFAULT_MARGINS; }
    public float getScale() { return 1F; }
    
    /**
     * The constructor pushes a base state with zero width and height, so until a block is open
     * this returns 0, not the page default.
     */
    public int currentHeight() {
        PageState state = peekState();
        // peekState throws EmptyStackException on an empty stack rather than returning null.
        return state != null ? state.height : PAGE_LONG_SIDE;
    }

    public int currentWidth() {
        PageState state = peekState();
        return state != null ? state.width : PAGE_SHORT_SIDE;
    }

    /** 
     * Return the post-pagination page count. 
     */
    public int getNumberOfPages() { 
        return pages == null ? 0 : pages.size();
    }
    
    private PrintItem getItem(int i) {
        // Failures are reported as IndexOutOfBoundsException, which printPage swallows to end
        // quietly.
        if (pages == null) throw new IndexOutOfBoundsException();
        try {
            return (PrintItem) pages.elementAt(i);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IndexOutOfBoundsException();
        }
    }

    /** 
     * Get the dimensions of the given page. 
     */
    public Dimension getPageSize(int page) {
        // Only page 1 is reported as landscape (long side across); every other page is portrait.
        return page == 1 ?
            new Dimension(PAGE_LONG_SIDE, PAGE_SHORT_SIDE) : 
            new Dimension(PAGE_SHORT_SIDE, PAGE_LONG_SIDE);
    }
    
    public void printPage(int i) {
        try {
            if (cancelled) return;
            currentItem = getItem(i);
            currentPage = i + 1;
            if (preview != null) preview.setCurrentPage(i + 1);  
	    
            writer.println("<page-sequence master-reference=\"frame-one-page-only\">");
            writer.println("<flow flow-name=\"frame-body\" text-align=\"start\">");
            currentItem.printTo(this);
            writer.println("</flow>");
            writer.println("</page-sequence>");
        } catch (IndexOutOfBoundsException e) {
        } catch (Throwable t) { ErrorLog.logThrowable(t); }
    }
    
    /** 
     * Send an individual field directly. 
     */
    public void printField(IFFrame frame, FormsetNode formset, int i, boolean abort) {
        if (writer != null) {
            if (preview != null) {
                preview.previewItem(formset, i, abort);
            } else {
                printItem(frame, formset, i, abort);
            }
        }
    }

    /** 
     * Send an individual form directly.
     */
    public void printForm(IFFrame frame, FormsetNode formset, boolean abort) {
        if (writer != null) {
            if (preview != null) {
                preview.previewForm(formset, abort);
            } else {
                printRecord(frame, formset, abort);
            }
        }
    }

    /** 
     * Send some sort of interesting thing to the device.
     */
    public void addElement(IFFrame frame, PrintElement element) {
        if (writer != null) pages.addElement(element);
    }

    /** 
     * Start the printing activity. 
     */
    public boolean beginDocument(IFFrame frame, PrintOptions options) {
        try {
            // With no supplied writer, the FO goes to a UTF-8 temp file that finishDocument later
            // converts. A supplied writer skips conversion.
            if (writer == null || tempFile != null) {
                String name = PlatformUtils.getTempDirectory() + 
                    "pdfexport" + System.currentTimeMillis() + ".xml";
                tempFile = new File(name);
                tempFile.deleteOnExit();
                writer = new PrintWriter(
                    new OutputStreamWriter(new FileOutputStream(tempFile),"UTF-8"));
            } else {
                tempFile = null;
            }
            // We buffer everything until the end
            pages =  new Vector();
            // Assumes the layers array exists, which the constructor guarantees, and resets all
            // five layers for the new job.
            for (int i = 0; i < 5; i++) layers[i] = new Vector();
            cancelled = false;
            // With a preview open, writing waits until the dialog calls back. If the dialog fails
            // to open, the job falls through to direct output.
            if (showPreview) {
                try {
                    preview = new PreviewDialog(frame);
                    preview.setExporter(this);
                    preview.setVisible(true);
                    // Don't print the job until it is 
                    // done being previewed
                    return true; 
                } catch (Exception ex) {
                    ErrorLog.logException(ex);
                }
            }
            // If we don't have a preview dialog, go see 'writeDocument'.
            return true;
        } catch (Exception e) {
            ErrorLog.logException(e);
            return false;
        }
    }

    /**
     * Finish the print job. 
     */
    public void endDocument(IFFrame frame, Runnable finishAction) {
        this.finishAction = finishAction;
        if (writer != null) {
            if (preview != null) {
                preview.showPages();
            } else {
                try {
                    // Layers 1 to 4 are flushed in order before writing, so no buffered page is
                    // lost. finishDocument runs even if writing throws.
                    flushLayer(1);
                    flushLayer(2);
                    flushLayer(3);
                    flushLayer(4);
                    writeDocument();
                } finally {
                    finishDocument();
                }
            }
        }
    }

    /**
     * Convert an integer number of 'pixels' (really, 360ths of inches)
     * to points.
     */
    private String toPoints(int n) {
        // One unit is 1/360 inch and a point is 1/72 inch, so points are n/5, rounded to one
        // decimal by computing round(2n)/10. Example: 37 units gives round(74)/10 = 7.4pt, and
        // 2962 units gives 592.4pt.
        return Math.round(n * 2) / 10.0 + "pt";
    }
    
    /**
     * Dump the initial "block-container" tag, given a bounding rectangle.
     *
     * @param boxLeft Left edge of the box, in 360ths of an inch.
     * @param boxTop Top edge of the box, in 360ths of an inch.
     * @param boxWidth Width of the box, in 360ths of an inch.
     * @param boxHeight Height of the box, in 360ths of an inch.
     */
    public void openBlock(int boxLeft, int boxTop, int boxWidth, int boxHeight) {
        // Each openBlock must be matched by closeBlock, which pops this state and writes the end
        // tag. drawBorder, drawBox and drawRule all open blocks this way.
        PageState state = pushState(KIND_NONE);
        state.x = boxLeft;
        state.y = boxTop;
        state.width = boxWidth;
        state.height = boxHeight;
        // Left and top are offsets; right and bottom are written as the far edges (left+width,
        // top+height) converted to points.
        String text = "<block-container position=\"absolute\" vertical-align=\"text-bottom\" border-width=\"0px\" left=\"" +
            toPoints(boxLeft) + "\"" +
            " top=\"" + toPoints(boxTop) + "\"" +
            " right=\"" + toPoints(boxLeft + boxWidth) + "\"" +
            " bottom=\"" + toPoints(boxTop + boxHeight) + "\">";
        writer.println(text);
    }

    /**
     * Write the end tag for the block.
     */
    public void closeBlock() {
        // Only KIND_NONE writes an end tag. Closing more blocks than were opened pops the base
        // state, and the next pop then throws.
        switch (popKind()) {
            case KIND_NONE: 
                writer.println("</block-container>");
                break;
        }
    }

    public double getZoom() { return 1; }
    
    /**
     * Add an image to the current output context at the given location.
     *
     * @param url The URL of the image to include.
     * @param x The upper horizontal position of the image's bounding box (360ths of an inch).
     * @param y The upper vertical position of the image's bounding box (360ths of an inch).
     * @param xSize The bounding box's horizontal size (360ths of an inch).
     * @param ySize The bounding box's vertical size (360ths of an inch).
     * @param caller The requesting component (not used here).
     */
    public void addImage(URL url,int x, int y,int xSize, int ySize, Component caller) {
        writer.println("<block>");
        writer.print("<external-graphic");
        writer.print(" content-width=\"" + toPoints(xSize) + "\"");
        writer.print(" content-height=\"" + toPoints(ySize) + "\"");
        writer.print(" src=\"" + StringUtils.escapeHtml(url.toExternalForm(), false) + "\"");
        writer.println("/>");
        writer.println("</block>");
    }

    
    private void writePadding(String prefix, Insets padding) {
        if (padding != null) {
            writer.print(" " + prefix + "-top=\"" + toPoints(padding.top) + "\"" + 
                " " + prefix + "-left=\"" + toPoints(padding.left) + "\"" + 
                " " + prefix + "-bottom=\"" + toPoints(padding.bottom) + "\"" + 
                " " + prefix + "-right=\"" + toPoints(padding.right) + "\"");
        }
    }
    
    private void writeFont(Font font) {
        if (font != null) {
            writer.print(" font-size=\"" + toPoints(font.getSize()) + "\"");
            if (font.isItalic()) writer.print(" font-style=\"italic\"");
            if (font.isBold()) writer.print(" font-weight=\"bold\"");
        }
    }
    
    private void writeColorAttr(String attr, Color c) {
        if (c!=null)
            writer.print(" " + attr + "=\"#" +
                ColorDefaults.toHexString(c) + "\"");
    }

    private String colorStyle(String attr, Color c) {
        return (c != null)
            ? " " + attr + ":#" + ColorDefaults.toHexString(c)
            : "";
    }

    /**
     * Write text spanning the given rectangle, with optional margins and
     * horizontal align. Nothing is written for null or empty text.
     *
     * @param rect The text bounding rectangle (in 360ths of an inch)
     * @param insets Any space that should be inset from the rectangle's boundaries.
     * @param text The source string to display.
     * @param align The horizontal justification specifier.
     * @param color The text color (not used here).
     * @param font The text font.
     */
    public void writeTextBlock(Rectangle rect, Insets insets, String text, 
            int align, Color color, Font font) {
        if ((text != null) && (text.length() > 0)) {
            writer.print("<block");
            // The line height equals the rectangle height in points. Alignment 0 is center, 4 is
            // right, and anything else is start.
            writer.print(" line-height=\"" + toPoints(rect.height) + "\"");
            writeFont(font);
            writePadding("padding", insets);
            switch (align) {
                case 0:
                    writer.print(" text-align=\"center\"");
                    break;
                case 4:
                    writer.print(" text-align=\"right\"");
                    break;
            }
            // The text is XML-escaped so markup characters cannot break the FO document.
            writer.println(">" + FileUtil.escapeXml(text, false) + "</block>");
        }
    }
    
    /**
     * Write text spanning the given rectangle, with optional margins and
     * horizontal align. Nothing is written for null or empty text.
     *
     * @param rect The text bounding rectangle (in 360ths of an inch)
     * @param insets Any space that should be inset from the rectangle's boundaries.
     * @param text The source string to display.
     * @param align The horizontal justification specifier.
     * @param font The text font.
     */
    public void writeText(Rectangle rect, 
            Insets insets, 
            String text, 
            int align, 
            Font font) {
        if ((text != null) && (text.length() > 0)) {
            writer.print("<block");
            writer.print(" line-height=\"" + toPoints(rect.height) + "\"");
            writeFont(font);
            writePadding("padding", insets);
            switch (align) {
                case 0:
                    writer.print(" text-align=\"center\"");
                    break;
                case 4:
                    writer.print(" text-align=\"right\"");
                    break;
            }
            writer.println(">" + FileUtil.escapeXml(text, false) + "</block>");
        }
    }

    /**
     * Draw an underline the width of the given rectangle, along
     * its bottom edge.
     */
    public void drawUnderline(Rectangle rect, Insets insets) {
        writer.print("<block-container position=\"absolute\"");
	writeColorAttr("border-bottom-color", Color.black);
	writer.print(" border-bottom-style=\"solid\"");
        writer.println(" border-bottom-width=\"" + toPoints(1) + "\"" +
            " left=\"0mm\"" +
            " top=\"0mm\"" +
            " right=\"" + toPoints(rect.width) + "\"" +
            " bottom=\"" + toPoints(rect.height) + "\"/>");
    }
    
    public void writeRotatedText(Rectangle rect, Insets parentInsets, String text, 
            int align, Color color, Font font) {
        if ((text != null) && (text.length() > 0)) {
            // The block is rotated 90 degrees as a whole. Padding and alignment apply within the
            // rotated frame.
            writer.println("<block-container reference-orientation=\"90\">");
            writer.print("<block");
            writer.print(" line-height=\"" + toPoints(rect.height) + "\"");
            writeFont(font);
            writePadding("padding", parentInsets);
            switch (align) {
                case 0:
                    writer.print(" text-align=\"center\"");
                    break;
                case 4:
                    writer.print(" text-align=\"right\"");
                    break;
            }
            writer.println(">" + FileUtil.escapeXml(text, false) + "</block>");
            writer.println("</block-container>");
        }
    }

    
    // These do nothing in our case.
    public Color adjustColor(Color original, boolean isForeground) { return original; }
    public void drawBackground(int x, int y, int w, int h, Color color, Color background) {}
    
    /**
     * Draw a filled rectangle as a rectangular box with an optional border.
     */
    public void drawFilledRect(int x, int y, int width, int height, int borderWidth,
            Color foregroundColor, Color backgroundColor) {
        writer.print("<block-container position=\"absolute\"");
        writeColorAttr("background-color", backgroundColor);
        if (borderWidth > 0) {
            writeColorAttr("border-color", foregroundColor);
	    writer.print(" border-style=\"solid\"");
            writer.print(" border-width=\"" + toPoints(borderWidth) + "\"");
        }
        // The right and bottom edges pull in by the border width plus one. Example: x=100,
        // width=50, border 2 gives right = 147 units, or 29.4pt.
        writer.println(" left=\"" + toPoints(x) + "\"" + 
            " top=\"" + toPoints(y) + "\"" + 
            " right=\"" + toPoints(x + width - borderWidth - 1) + "\"" + 
            " bottom=\"" + toPoints(y + height - borderWidth - 1) + "\"/>");
    }

    /**
     * Draw a line spanning two points. Horizontal and vertical lines
     * become borders; any other line is written as inline SVG.
     */
    public void drawLine(int x1, int y1, int x2, int y2, int penWidth, Color foregroundColor) {
        boolean isHoriz = y1 == y2;
        boolean isVert = x1 == x2;
        if (isHoriz) {
            writer.print("<block-container position=\"absolute\"");
            writeColorAttr("border-top-color", foregroundColor);
	    writer.print(" border-top-style=\"solid\"");
            // Both ends are shifted left by penWidth. The box is penWidth tall, so the top border
            // draws the line.
            writer.println(" border-top-width=\"" + toPoints(penWidth) + "\"" +
                " left=\"" + toPoints(Math.min(x1, x2) - penWidth) + "\"" +
                " top=\"" + toPoints(y1) + "\"" +
                " right=\"" + toPoints(Math.max(x1, x2) - penWidth) + "\"" +
                " bottom=\"" + toPoints(y1 + penWidth) + "\"/>");
        } else if (isVert) {
            writer.print("<block-container position=\"absolute\"");
            writeColorAttr("border-left-color", foregroundColor);
	    writer.print(" border-left-style=\"solid\"");
            writer.println(" border-left-width=\"" + toPoints(penWidth) + "\"" +
                " left=\"" + toPoints(x1) + "\"" +
                " top=\"" + toPoints(Math.min(y1, y2) - penWidth) + "\"" +
                " right=\"" + toPoints(x1 + penWidth) + "\"" +
                " bottom=\"" + toPoints(Math.max(y1, y2) - penWidth) + "\"/>");
        } else {
            writer.println("<block>");
            writer.print("<instream-foreign-object>");
            writer.print("<svg:svg xmlns:svg=\"http://www.w3.org/2000/svg\"");
            // For a diagonal line, the SVG viewport is the line's bounding box grown by penWidth.
            // The viewBox keeps raw 360ths units, so the endpoints are given unconverted.
            writer.print(" width=\"" + toPoints(Math.abs(x2 - x1) + penWidth)+ "\"");
            writer.print(" height=\"" + toPoints(Math.abs(y2 - y1) + penWidth)+ "\"");
            writer.print(" viewBox=\"" + Math.min(x1, x2) + 
                " " + Math.min(y1, y2) +
                " " + Math.abs(x2 - x1) +
                " " + Math.abs(y2 - y1) +
                "\"");
            writer.println(">");
            writer.print("<svg:line");
            writer.print(" x1=\"" + x1 + "\"");
            writer.print(" y1=\"" + y1 + "\"");
            writer.print(" x2=\"" + x2 + "\"");
            writer.print(" y2=\"" + y2 + "\"");
            writer.print(" stroke-width=\"" + toPoints(penWidth) + "\"");
            writer.print(" style=\"" + colorStyle("stroke", foregroundColor) + "\"");
            writer.println("/>");
            writer.println("</svg:svg>");
            writer.println("</instream-foreign-object>");
            writer.println("</block>");
        }
    }

    /**
     * Write wrapped text in the given bounding rectangle, with optional
     * margins and maximum line counts.
     *
     * @param rect The bounding rectangle (in 360ths of an inch)
     * @param insets Any space that should be inset from the rectangle's boundaries.
     * @param str The source string to display.
     * @param maxLines The maximum number of vertical lines that can be used
     *        to display the string ('0' means 'no limit').
     */
    public void writeWrappedText(Rectangle rect, 
            Insets insets, 
            String str, 
            int maxLines,
            Font font,
            FontMetrics metrics) {
        if (str == null || str.length() <= 0)
            return;

        Rectangle lineRect = new Rectangle(0,0,rect.width,metrics.getHeight());
	     		    
        if (insets != null) {
            lineRect.x      += insets.left;
            lineRect.y      += insets.top;
            lineRect.width  -= (insets.left+insets.right);
        }
    
        int nChar = 0;
        // The line width already excludes the left and right insets, so each line's break fits
        // inside the padded box.
        int[] lineBreaks = breakLines(str,lineRect.width,metrics);
        int lineCount;

        if (maxLines == 0) {
            lineCount = lineBreaks.length;
        } else {
            lineCount = Math.min(lineBreaks.length,maxLines);
        }

        for (int i=0; i<lineCount; i++) {
            int nextChar;

            // The last line runs to the end of the string. When maxLines cuts the list short, the
            // remaining text is dropped.
            if (i < lineBreaks.length-1) {
                nextChar = lineBreaks[i+1];
            } else {
                nextChar = str.length();
            }

            // Trimming removes the break space and any newline, so they are not written as text.
            String lineString = str.substring(nChar,nextChar).trim();
            writeTextBlock(lineRect, 
                insets, 
                lineString, 
                2,
                Color.black, 
                font);
            nChar = nextChar;
            // Each line moves down by one font height. lineRect.height stays at
            // metrics.getHeight(), and writeTextBlock uses it as the line-height.
            lineRect.y += metrics.getHeight();
        }
    }

    /**
     * Draw a set of light, horizontal lines, in the space of the given rectangle.
     */
    public void drawRuledLines(Rectangle rect, Insets margins, FontMetrics metrics) {
        int lineHeight = metrics.getHeight();
        int startY = 0;
        // Only whole lines that fit are drawn; a last partial band gets no rule.
        while (startY + lineHeight <= rect.height) {
            writer.print("<block-container position=\"absolute\"");
            writeColorAttr("border-bottom-color", Color.gray);
	    writer.print(" border-bottom-style=\"solid\"");
            writer.print(" border-bottom-width=\"" + toPoints(1) + "\"");
            writer.print(" left=\"" + "0mm\"");
            writer.print(" top=\"" + toPoints(startY) + "\"");
            writer.print(" right=\"" + toPoints(rect.width - 1) + "\"");
            writer.print(" bottom=\"" + toPoints(startY + lineHeight - 1) + "\"");
            writer.println("/>");
            startY += lineHeight;
        }
    }
    
    /**
     * No <code>Graphics</code> object is available for this exporter,
     * so this always returns null.
     */
    public Graphics getGraphics() { return null; }
    
    /**
     * Break a string into an array of lines no longer than the given number of
     * pixels wide. Newlines are respected wherever they appear.
     *
     * @return An array indicating the character offsets in the original
     * string where lines should be broken.
     * @param str The source string to break.
     * @param width The target line limit
     * @param metrics The <code>FontMetrics</code> to use to compute widths.
     */
    public int[] breakLines(String str, int width, FontMetrics metrics) {
        // Returns the character offset where each line starts, not where it ends. An empty string
        // yields an empty array, and the caller then writes nothing.
        int[] breaks = new int[1];
        double scale = getScale();
        // The width is multiplied by getScale, which is always 1 here, so it passes through
        // unchanged.
        int scaledWidth = (int) ((double) width * scale);
        Vector v = new Vector();
        int i = 0;
        final int len = str.length();
        while (i < len) {
            // We always hit here at line start
            v.addElement(new Integer(i));
            int width2 = 0;
            int lineStart = i;
            int lastBlank = -1;
            while (i < len) {
                char c = str.charAt(i);
                // A newline always ends the line, and is consumed so the next line starts after
                // it.
                if (c == '\n') {
                    i++;
                    break;
                } else {
                    int pixels = metrics.charWidth(c);
                    if (width2 + pixels > scaledWidth) {
                        // Breaks just after the last space, so the space ends the old line. The
                        // test is "> 0", so a space at offset 0 never counts as a break point.
                        if (lastBlank > 0) {
                            i = lastBlank + 1;
                            break;
                        }
                            // We overflowed, but we don't have a blank in sight.
                        if (i == lineStart) i++;
                        break;
                    } else {
                        if (c == ' ') lastBlank = i;
                        width2 += pixels;
                    }
                }
                i++;
            }
        }

        int[] lineStarts = new int[v.size()];

        for (int m=0; m<lineStarts.length; m++) {
            lineStarts[m] = ((Integer)v.elementAt(m)).intValue();
        }

        return lineStarts;
    }
    
    /**
     * Open a block container for the given bounds.
     */
    public void drawBorder(int x, int y, int w, int h) {
        openBlock(x, y, w, h);
    }

    /** 
     * Open a block container for the given bounds.
     */
    public void drawBox(int x, int y, int w, int h) { openBlock(x, y, w, h); }
    
    /**
     * Open a block container for the given bounds.
     */
    public void drawRule(int x, int y, int w, int h) { openBlock(x, y, w, h); }
    
    public void setVerbose(boolean flag) {
    }
    
    public void setWriterMode(boolean flag) {
        this.usesGivenWriter = flag;
    }
    public boolean isWriterMode() { return usesGivenWriter; }
    public boolean isMultiPage() { return false; }
    public void setOutputStream(OutputStream stream) {
        outputStream = stream;
    }
    public void setPhase(int phase) { this.phase = phase; }
    public void setTrace(boolean flag) {}
    public void setQuiet(boolean flag) {}
    public void setTitle(String title) {
        this.title = title;
    }
    public int getCurrentPage() { 
        return currentPage;
    }
    public int getItemCount() { 
        return currentItem != null ? currentItem.getItemCount() : 0; 
    }
    public int getPhase() { return phase; }
    
    public boolean isReady() { return false; }
    public void setPreview(boolean flag) {}
    
    //========================= Constructors ======
    
    /**
     * Initialize our chief state vars. If we are given a PrintWriter,
     * set writerMode to true; otherwise, we create our own, and close it
     * when finished.
     */
    public PdfExporter(PrintWriter writer) {
        // A supplied writer turns off preview and PDF conversion, so the caller gets raw XSL-FO.
        this();
        this.usesGivenWriter = true;
        this.writer = writer;
        this.showPreview = false;
    }  
    
    /**
     * Initialize our chief state vars.
     */
    public PdfExporter() {
        this.pages =  new Vector();
        layers = new Vector[5];
        for (int i = 0; i < 5; i++) layers[i] = new Vector();
        // The base state stays at the bottom of the stack, so peekState never fails before any
        // block is opened.
        PageState state = new PageState();
        state.kind = KIND_NONE;
        stateStack.push(state);
    }
    
    /** 
     * Set the 'suppress flush' flag, which blocks moving the layers'
     * contents into the page list.
     * @param flag the new value.
     */
    public void setSuppressFlush(boolean flag) {
        suppressFlush = flag;
    }
}
