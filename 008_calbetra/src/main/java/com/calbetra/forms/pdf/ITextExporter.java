/*
 * Renders collected form pages into a PDF through iText, writing to the stream given to writeTo.
 * printFrame creates the Document and PdfWriter, and printFormPage, printFormSet2 and
 * printSinglePage collect PdfBackground page handlers into the pages list, either directly or
 * through five leveled section buffers that flushPages moves over. finishPrinting either hands the
 * work to a PrintStatusDialog or flushes the remaining buffers, prints every page through
 * showPrintDialog and printPage, and then calls resetPrinting. Each handler's draw callback uses
 * the drawing methods, which share a stack of GraphicsState frames; drawFrame pushes a clipped
 * frame and clearOverlay pops it, so the two calls must stay balanced. Coordinates are in drawing
 * units that scale divides by 5 to get points, and toPdfY flips them so they measure from the
 * bottom of the page.
 */
package com.calbetra.forms.pdf;

import com.calbetra.forms.FormUtils;
import com.calbetra.forms.model.FormDescriptor;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.print.PdfBackground;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintSettings;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.model.BaseApplication;
import com.calbetra.swing.IFFrame;
import com.calbetra.util.Log;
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
 * Support for printing using IText.
 */

public class ITextExporter implements PrintSession {

    /**
     * Used by printPage to turn 270 degrees into radians for landscape backgrounds.
     */
    public static final double FULL_ANGLE_DEGREES = 360d;
    /**
     * Root frame size in drawing units; scale turns 2962 into 592.4 points and 4195 into 839
     * points.
     */
    public static final int PORTRAIT_WIDTH = 2962;
    public static final int PORTRAIT_HEIGHT = 4195;
    public static final float PAGE_HEIGHT_INCHES = 11.69F;
    public static final float PAGE_WIDTH_INCHES = 8.27F;
    public static final float POINTS_PER_INCH = 72F;
    /**
     * 11.69 * 72 = 841.68 points, and A4_WIDTH_PT is 8.27 * 72 = 595.44 points; the watermark and
     * getGraphics use these rather than the document's page size.
     */
    public static final float A4_HEIGHT_PT = PAGE_HEIGHT_INCHES * POINTS_PER_INCH;
    public static final float A4_WIDTH_PT = PAGE_WIDTH_INCHES * POINTS_PER_INCH;

    /**
     * Watermark size in drawing units; scale(500) gives a 100 point font.
     */
    private static final int DEFAULT_FONT_SIZE = 500;
    /**
     * Insets order is top, left, bottom, right, so cells get 5 units at the top and bottom, 10 on
     * the left and 5 on the right.
     */
    private static final Insets DEFAULT_MARGINS = new Insets(5, 10, 5, 5);

    // Registers the system font directories with iText once, when the class
    // is loaded.
    protected static boolean FONTS_REGISTERED = registerFonts();

    /**
     * Returns true only so the call can initialize the static field; registering the font
     * directories lets toPdfFont find AWT family names through FontFactory.
     */
    private static boolean registerFonts() {
        FontFactory.registerDirectories();
        return true;
    }

    /**
     * Same setup as the default constructor, plus the text output flag that isVisible reports;
     * clearing interactive stops printFrame from opening the status dialog.
     */
    public ITextExporter(PrintWriter out) {
        this();
        textOutput = true;
        interactive = false;
    }

    /**
     * Builds the page list, the section buffers and the root frame, which must stay at the bottom
     * of graphicsStack because printPage reads it with firstElement.
     */
    public ITextExporter() {
        pages = new Vector<>();
        // Five buffers, levels 0 to 4, which are the only valid arguments to flushPages.
        sectionBuffers = new Vector[4 + 1];
        for (int i = 0; i < sectionBuffers.length; i++) {
            sectionBuffers[i] = new Vector<>();
        }
        // The bottom state covers the whole portrait A4 page in drawing units. It is never popped
        // by a balanced drawFrame/clearOverlay pair.
        GraphicsState gs = new GraphicsState();
        gs.originX = 0;
        gs.originY = 0;
        gs.width = PORTRAIT_WIDTH;
        gs.height = PORTRAIT_HEIGHT;
        graphicsStack.push(gs);
    }

    /**
     * The new frame starts with a zero origin and size; drawFrame fills it in right after the
     * push.
     */
    private GraphicsState pushState() {
        GraphicsState gs = new GraphicsState();
        graphicsStack.push(gs);
        return gs;
    }

    /**
     * Must be balanced with pushState; popping the root leaves an empty stack, and currentState
     * then throws EmptyStackException.
     */
    private GraphicsState popState() {
        return (GraphicsState) graphicsStack.pop();
    }

    /**
     * The innermost frame; every drawing method offsets its coordinates by this frame's origin.
     */
    protected GraphicsState currentState() {
        return (GraphicsState) graphicsStack.peek();
    }


    /**
     * Checked at the start of printPage and after each page in showPrintDialog; printFrame clears
     * it for the next session.
     */
    public void cancelPrinting() {
        cancelled = true;
    }

    /**
     * The background reader is closed in every case; the document, the page handlers and the
     * finish callback are handled only when a session is open.
     */
    public void resetPrinting() {
        closeBackground();

        if (document != null) {
            // A document that never received a page was never opened, so close is called only when
            // it is open.
            if (document.isOpen())
                document.close();
            document = null;
            pdfWriter = null;

            // Every page handler is disposed, including each repeat of a handler that was added
            // once per copy.
            for (Enumeration e = pages.elements(); e.hasMoreElements(); ) {
                PdfBackground c = ((PdfBackground) e.nextElement());
                c.dispose();
            }

            // Cleared after running, so a second reset does not run the callback again.
            if (onFinished != null) {
                onFinished.run();
                onFinished = null;
            }
        }
    }

    /**
     * The title comes from setFontName; without one, the frame is left unchanged.
     */
    public void setFrame(IFFrame frame) {
        if (title != null)
            PrintUtils.setFrameTitle(frame, title);
    }

    /**
     * @return false if printing was cancelled, true otherwise.
     */
    public boolean showPrintDialog() {

        // Shows no dialog: it flushes level 3, then prints every page in list order and returns
        // false as soon as a cancel is seen after a page.
        flushPages(3);
        for (int i = 0; i < getNumberOfPages(); i++) {
            printPage(i);
            if (cancelled)
                return false;
        }

        return true;
    }

    /**
     * Does nothing until printFrame has created a document. It resolves the form for the instance,
     * lets the descriptor collect its sheets into the section buffers, appends the returned
     * handler to pages once per copy, and then flushes buffers according to the instance end and
     * the print mode.
     */
    public void printFormPage(IFFrame frame, FormsetNode formSetNode, int instanceIndex, boolean preview) {
        if (document != null) {
            String formName = formSetNode.getFormNameAt(instanceIndex);
            FormNode formNode = formSetNode.getForm(formName);
            formNode.updateLazyElements(formName, false);

            FormSet formSet = formSetNode.getDataModel();
            FormDescriptor descriptor = formSet.getPrintForm(formName, this);

            // Don't print forms that should have been skipped
            if (preview || formNode.isPrinted(formName)) {
                if (this.preview != null)
                    this.preview.setCurrentDocument(formSetNode);

                PdfBackground handler = descriptor.collectPages(this, sectionBuffers, formSet, formName, fitToPage);
                if (handler != null) {
                    // With 3 copies and no preview, the same handler object is appended three
                    // times in a row.
                    int copyCount = preview ? 1 : descriptor.getCopies();
                    for (int i = 0; i < copyCount; i++)
                        pages.addElement(handler);
                }
                // Level 0 is flushed right after the form's own pages, so its sheets follow them
                // directly.
                flushPages(0);
            }

            // Runs even when the form was skipped, so the level 1 buffer is still flushed at the
            // end of the instance.
            if (descriptor.isLastOfInstance())
                flushPages(1);

            // In mode 0, levels 1 to 3 are flushed after every form instead of waiting for the end
            // of the set or the session.
            if (pageMode == 0) {
                flushPages(1);
                flushPages(2);
                flushPages(3);
            }
        }
    }

    /**
     * Every instance goes through printFormPage in order, after which level 2 is flushed; level 3
     * is flushed here only in mode 2, the default.
     */
    public void printFormSet2(IFFrame frame, FormsetNode frm, boolean ignoreSkipZeroCondition) {
        if (document != null) {
            int instances = frm.getTotalInstanceCount();
            for (int i = 0; i < instances; i++)
                printFormPage(frame, frm, i, ignoreSkipZeroCondition);
            flushPages(2);
            if (getPrintState() == 2)
                flushPages(3);
        }
    }

    /**
     * Moves the pages buffered at the given level to the page list, unless
     * buffers are discarded, and empties that buffer. The end-of-page level (0) holds the sheets a
     * form prints in its own place, so it is kept when the extra forms are discarded.
     */
    public void flushPages(int pageClass) {
        // With discardBuffers set, flushPages(2) adds nothing and only empties level 2, while
        // flushPages(0) still moves its pages.
        if (!discardBuffers || pageClass == 0) {
            Vector<?> v = sectionBuffers[pageClass];
            for (Enumeration e = v.elements(); e.hasMoreElements(); )
                pages.addElement(e.nextElement());
        }
        // The slot in the shared array is replaced, so later collectPages calls, which receive the
        // array, fill the new empty buffer.
        sectionBuffers[pageClass] = new Vector<>();
    }

    /**
     * The same Insets instance is returned on every call.
     */
    public Insets getCellInsets() {
        return DEFAULT_MARGINS;
    }

    /**
     * measureText multiplies the column width by this value, so a width of 1000 wraps at 980.
     */
    public float getTextScale() {
        return 0.98f;
    }

    /**
     * Returns the current frame's height, 4195 for the root frame, while getPageHeight returns its
     * width.
     */
    public int getPageWidth() {
        GraphicsState state = currentState();
        return (null != state) ? state.height : PORTRAIT_HEIGHT;
    }

    public int getPageHeight() {
        GraphicsState state = currentState();
        return (null != state) ? state.width : PORTRAIT_WIDTH;
    }

    public int getNumberOfPages() {
        return pages == null ? 0 : pages.size();
    }

    // returns the page handler at the given index; throws
    // IndexOutOfBoundsException when there is none
    private PdfBackground getCommandAt(int index) {
        // printPage relies on this exception to skip an index that has no page without logging it.
        if (pages == null)
            throw new IndexOutOfBoundsException();

        try {
            return (PdfBackground) pages.elementAt(index);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * The value 1 gets the swapped landscape dimensions; every other value gets the portrait ones.
     */
    public Dimension getPageSize(int pageIndex) {
        return (pageIndex == 1) ? new Dimension(PORTRAIT_HEIGHT, PORTRAIT_WIDTH) : new Dimension(
                PORTRAIT_WIDTH, PORTRAIT_HEIGHT);
    }

    /**
     * Draws on the direct content of the page that is already open, with a style chosen by
     * watermark.copies: 1 centers the label, 2 stacks it letter by letter, and 3 uses the
     * configured settings; any other value draws nothing.
     */
    private void drawWatermark() {
        if (watermark != null) {

            PdfContentByte dc = pdfWriter.getDirectContent();
            if (watermark.copies == 1) {
                // draw the label big and gray, centered on the page
                Font f = toPdfFont(FormUtils.getFont(DEFAULT_FONT_SIZE, false, false), Color.lightGray);
                dc.setColorFill(Color.lightGray);
                dc.beginText();
                try {
                    dc.setFontAndSize(f.getBaseFont(), scale(DEFAULT_FONT_SIZE));
                    float x = pageSize.getWidth() / 2F;
                    // The label's descent at 100 points is added to the page middle, which moves
                    // the baseline down when the descent is negative.
                    float y = pageSize.getHeight() / 2F + f.getBaseFont().getDescentPoint(watermark.copyLabel,
                            scale(DEFAULT_FONT_SIZE));

                    dc.showTextAligned(PdfContentByte.ALIGN_CENTER, watermark.copyLabel, x, y, 0);
                } finally {
                    dc.endText();
                }
            } else if (watermark.copies == 2) {
                // draw the label big and gray, vertically from top to bottom,
                // letter by letter
                Font f = toPdfFont(FormUtils.getFont(DEFAULT_FONT_SIZE, false, false), Color.lightGray);
                dc.setColorFill(Color.lightGray);
                dc.beginText();
                try {
                    dc.setFontAndSize(f.getBaseFont(), scale(DEFAULT_FONT_SIZE));
                    // x is fixed at a third of the A4 width, about 198.5 points, whatever the page
                    // orientation.
                    float x = A4_WIDTH_PT / 3F;
                    // The stacked letters are centered vertically: for "COPY" at 100 points the
                    // stack is 400 points tall, half the remaining 441.68 is 220.84, and the first
                    // baseline is at 620.84 minus the ascent.
                    float y = A4_HEIGHT_PT
                            - ((A4_HEIGHT_PT - watermark.copyLabel.length() * f.getSize()) / 2F)
                            - f.getBaseFont().getAscentPoint(watermark.copyLabel, scale(DEFAULT_FONT_SIZE));

                    for (int i = 0; i < watermark.copyLabel.length(); i++) {
                        dc.showTextAligned(PdfContentByte.ALIGN_CENTER, watermark.copyLabel.substring(i, i + 1), x, y, 0);
                        // Each following letter sits one font size lower.
                        y -= f.getSize();
                    }
                } finally {
                    dc.endText();
                }
            } else if (watermark.copies == 3) {
                // draw the label with the configured font, color, position
                // and angle
                Font f = toPdfFont(FormUtils.getFont(watermark.timeout, watermark.showPageNumbers, watermark.showFrame),
                        watermark.shadeColor);

                dc.setColorFill(watermark.shadeColor);
                dc.beginText();
                try {
                    dc.setFontAndSize(f.getBaseFont(), scale(watermark.timeout));
                    float x = scale(watermark.startPage);
                    // endPage is a drawing-unit y measured from the top, so it is flipped like all
                    // other coordinates.
                    float y = toPdfY(watermark.endPage);

                    dc.showTextAligned(PdfContentByte.ALIGN_LEFT, watermark.copyLabel, x, y, watermark.firstPageNumber);

                } finally {
                    dc.endText();
                }
            }
        }
    }

    /**
     * Name of the background currently in backgroundReader, so that consecutive pages using the
     * same background reuse the reader.
     */
    private String backgroundKey = null;
    private PdfReader backgroundReader = null;

    /**
     * Loads a new reader only when the handler names a background that differs from the cached
     * one; a null name keeps the current reader.
     */
    public void loadBackground(PdfBackground handler) {
        if (handler.getBackgroundName() != null && !handler.getBackgroundName().equals(backgroundKey)) {
            backgroundKey = handler.getBackgroundName();
            // Backgrounds are class-path resources grouped by the document type taken in
            // printFrame. If the resource is missing, a log line is written and the previous
            // reader is closed.
            String path = "/config/pdf" + formCode + "/" + backgroundKey;
            InputStream in = getClass().getResourceAsStream(path);
            if (in != null) {
                try {
                    // backgroundKey is already updated at this point, so if reading fails the
                    // reader stays null and the same name is not retried until another name or
                    // closeBackground resets the key.
                    if (backgroundReader != null)
                        backgroundReader.close();
                    backgroundReader = null;
                    in = new BufferedInputStream(in);
                    backgroundReader = new PdfReader(in);
                } catch (IOException e) {
                    Log.errorThrowable(e);
                } finally {
                    try {
                        in.close();
                    } catch (Exception e) {
                        Log.errorThrowable(e);
                    }
                }
            } else {
                // Without a reader, printPage draws the page with no background.
                Log.info("ITextExporter - loadBackgroundPDF: " + path + " not found");
                if (backgroundReader != null)
                    backgroundReader.close();
                backgroundReader = null;
            }
        }
    }


    /**
     * The document and pdfWriter exist only between printFrame and resetPrinting; the drawing
     * methods use pdfWriter without checking, so they may run only while a page is being printed.
     */
    private Document document;
    private String formCode;
    private PdfWriter pdfWriter;
    /**
     * Size of the current page in points, updated for each page; toPdfY uses its height, so the y
     * flip follows the orientation.
     */
    private Rectangle pageSize;

    /**
     * Prints the page at the given index.
     */
    public void printPage(final int pageIndex) {
        // Opens the page, draws the imported background, then the watermark, then lets the handler
        // draw, so each layer covers the one before it.
        try {
            if (cancelled)
                return;

            // With the status dialog, pages are drawn under its tree lock; without it, a fresh
            // object is used, which excludes nothing.
            Object mutex = (preview != null) ? preview.getTreeLock() : new Object();
            synchronized (mutex) {
                currentCommand = getCommandAt(pageIndex);
                // The page size has to be set before open or newPage, because iText applies it to
                // the next page it starts.
                if (currentCommand.getOrientation() == 1)
                    document.setPageSize(PageSize.A4.rotate());
                else
                    document.setPageSize(PageSize.A4);
                pageSize = document.getPageSize();
                // The first page opens the document and each later page starts a new one.
                if (document.isOpen())
                    document.newPage();
                else
                    document.open();

                loadBackground(currentCommand);
                // PdfReader counts pages from 1 while the handler counts from 0, hence the +1
                // below.
                if (currentCommand.getBackgroundName() != null && currentCommand.getBackgroundPage() >= 0
                        && backgroundReader != null) {

                    PdfImportedPage background = pdfWriter.getImportedPage(backgroundReader,
                            currentCommand.getBackgroundPage() + 1);

                    PdfContentByte c = pdfWriter.getDirectContent();
                    if (1 == currentCommand.getOrientation()) {
                        // rotate the background page ourselves for landscape
                        // orientation
                        double radians = 270 / FULL_ANGLE_DEGREES * Math.PI * 2;
                        c.addTemplate(background, (float) Math.cos(radians), (float) Math.sin(radians),
                                (float) -Math.sin(radians), (float) Math.cos(radians), 0,
                                backgroundReader.getPageSizeWithRotation(currentCommand.getBackgroundPage() + 1)
                                        .rotate().getHeight());
                    } else
                        c.addTemplate(background, 1, 0, 0, 1, 0, 0);
                }

                // draw the watermark above the background page
                drawWatermark();
                // A 1-based page number, returned by getMarginTop.
                currentPageNumber = pageIndex + 1;

                if (preview != null)
                    preview.setCurrentPage(pageIndex + 1);
                // The handler draws the page by calling back into the drawing methods of this
                // class.
                currentCommand.draw(this);
                // getGraphics creates the root frame's Graphics2D lazily for each page; it is
                // disposed here so the next page gets one bound to its own content.
                GraphicsState root = (GraphicsState) graphicsStack.firstElement();
                if (root.graphics != null)
                    root.graphics.dispose();
                root.graphics = null;
            }
        } catch (IndexOutOfBoundsException e) {
            // no page at this index
        } catch (Throwable e) {
            // Any other failure is logged and only this page is lost; showPrintDialog goes on with
            // the next index.
            Log.logThrowable(e);
        }
    }

    /**
     * With the status dialog, the occurrence is handed to the dialog; otherwise it is collected at
     * once. Without a document the call does nothing.
     */
    public void printFormOccurrence(IFFrame frame, FormsetNode doc, int occurrenceIndex, boolean ignoreSkipZeroCondition) {
        if (document != null) {
            if (preview != null)
                preview.addDocument(doc, occurrenceIndex, ignoreSkipZeroCondition);
            else
                printFormPage(frame, doc, occurrenceIndex, ignoreSkipZeroCondition);
        }
    }

    /**
     * Works like printFormOccurrence, but for all instances of the form set.
     */
    public void printFormSetAll(IFFrame frame, FormsetNode doc, boolean ignoreSkipZeroCondition) {
        if (document != null) {
            if (preview != null)
                preview.addDocument(doc, ignoreSkipZeroCondition);
            else
                printFormSet2(frame, doc, ignoreSkipZeroCondition);
        }
    }

    /**
     * Appended straight to pages, which bypasses the section buffers, the copy count and buffer
     * discarding.
     */
    public void printSinglePage(IFFrame iFrame, PdfBackground drawingHandler) {
        if (document != null)
            pages.addElement(drawingHandler);
    }

    /**
     * A null value means pages get no watermark.
     */
    private PrintSettings watermark = null;
    private boolean cancelled = false;
    private boolean interactive = true;
    /**
     * Set through writeTo, which has to be called before printFrame binds the PdfWriter to it.
     */
    private OutputStream outputStream;

    /**
     * Pauses the idle timer, which only finishPrinting resumes, then starts a new session: a fresh
     * document, writer, page list and buffers. It returns false only when setup throws, for
     * example when the frame's model is not a FormsDocument; a failure of the status dialog is
     * logged and still returns true.
     */
    public boolean printFrame(IFFrame frame, PrintSettings watermarkSettings) {
        try {
            // pause the idle timer while printing; finishPrinting resumes it
            BaseApplication.getInstance().pauseIdleTimer();

            formCode = ((FormsDocument) frame.getDocumentModel()).getDocType();
            watermark = watermarkSettings;
            document = new Document(PageSize.A4);
            pdfWriter = PdfWriter.getInstance(document, outputStream);
            pageSize = document.getPageSize();

            // Pages from an earlier session are dropped here, not in resetPrinting.
            pages = new Vector();
            for (int i = 0; i < sectionBuffers.length; i++)
                sectionBuffers[i] = new Vector();

            cancelled = false;

            if (interactive) {
                try {
                    // show the status dialog; printing starts in finishPrinting
                    preview = new PrintStatusDialog(frame);
                    preview.setPrinter(this);
                    preview.setVisible(true);
                    return true;
                } catch (Exception e) {
                    Log.errorThrowable(e);
                }
            }

            return true;
        } catch (Exception e) {
            Log.errorThrowable(e);
        }

        return false;
    }


    /**
     * With the status dialog, the dialog is told to start printing; otherwise levels 1 to 4 are
     * flushed in order, every page is printed and the session is reset. The idle timer is resumed
     * in every case.
     */
    public void finishPrinting(IFFrame frame, Runnable onFinished) {
        try {
            this.onFinished = onFinished;

            if (document != null) {
                if (preview != null) {
                    preview.startPrinting();
                } else {
                    try {
                        flushPages(1);
                        flushPages(2);
                        flushPages(3);
                        // Level 4 is flushed only here, so its pages always come last.
                        flushPages(4);

                        showPrintDialog();
                    } finally {
                        // always close the document and the background reader
                        resetPrinting();
                    }
                }
            }
        } finally {
            // restart the IdleTimer which we paused in printFrame
            BaseApplication.getInstance().resumeIdleTimer();
        }
    }

    /**
     * Converts drawing units to points, for example 2962 to 592.4.
     */
    private float scale(float a) {
        return a / 5F;
    }

    /**
     * Turns a y measured downward in drawing units into a PDF y measured upward, clamped at 0:
     * with a page 842 points high, 1000 gives 842 - 200 = 642.
     */
    private float toPdfY(float pxi) {
        return Math.max(0, pageSize.getHeight() - scale(pxi));
    }

    /**
     * Pushes a frame whose origin is relative to the parent frame and clips PDF output to it; it
     * must be paired with clearOverlay. With the parent at (100, 200), x = y = 50 and height 500,
     * the new origin is (150, 250) and the clip's lower edge is toPdfY(750).
     */
    public void drawFrame(int x, int y, int width, int height) {
        GraphicsState curr = currentState();
        GraphicsState newState = pushState();
        newState.originX = x + curr.originX;
        newState.originY = y + curr.originY;
        newState.width = width;
        newState.height = height;

        PdfContentByte dc = pdfWriter.getDirectContent();
        dc.saveState();
        dc.rectangle(scale(x + curr.originX), toPdfY(y + curr.originY + height), scale(width), scale(height));
        dc.clip();
        // Ending the path without painting it makes the clip take effect without drawing the
        // rectangle.
        dc.newPath();
    }

    /**
     * Pops the innermost frame, disposes the Graphics2D it may have created, and restores the PDF
     * state saved in drawFrame, which removes that frame's clip.
     */
    public void clearOverlay() {
        GraphicsState oldState = popState();
        if (oldState.graphics != null)
            oldState.graphics.dispose();
        oldState.graphics = null;

        PdfContentByte dc = pdfWriter.getDirectContent();
        dc.restoreState();
    }

    public double getPrintScaleFactor() {
        return 1.0d;
    }

    /**
     * Blocks until the image is fully loaded so iText receives complete pixels; an interruption or
     * a load error is logged and nothing is drawn.
     */
    public void drawImage(URL imageUrl, int x, int y, int w, int h, Component observer) {
        try {
            // load the image completely before handing it to iText
            Image image = Toolkit.getDefaultToolkit().getImage(imageUrl);
            MediaTracker tracker = new MediaTracker(observer);
            tracker.addImage(image, 0);
            tracker.waitForID(0);
            GraphicsState gs = currentState();
            com.lowagie.text.Image itImage = com.lowagie.text.Image.getInstance(image, null);
            itImage.setAbsolutePosition(scale(gs.originX + x), toPdfY(gs.originY + y));

            PdfContentByte dc = pdfWriter.getDirectContent();

            // The image is scaled to w by h drawing units, with its lower-left corner at the
            // frame-relative bottom edge y + h.
            dc.addImage(itImage, scale(w), 0, 0, scale(h), scale(gs.originX + x), toPdfY(gs.originY + y + h));
        } catch (Throwable e) {
            Log.errorThrowable(e);
        }
    }

    /**
     * Maps the AWT bold and italic bits onto iText styles and looks up the family at the scaled
     * size, so a 40 unit font becomes 8 points. A font without a BaseFont, or a failed lookup,
     * falls back to Helvetica, and null is returned only if Helvetica also fails.
     */
    private Font toPdfFont(java.awt.Font f, Color clor) {
        int style = Font.NORMAL;
        if (f.isBold())
            style |= Font.BOLD;
        if (f.isItalic())
            style |= Font.ITALIC;

        try {
            Font fnt = FontFactory.getFont(f.getFamily(), scale(f.getSize2D()), style, clor);
            return (fnt.getBaseFont() != null) ? fnt : FontFactory.getFont("Helvetica", scale(f.getSize2D()), style,
                    clor);
        } catch (Exception e1) {
            Log.errorThrowable(e1);
            try {
                return FontFactory.getFont("Helvetica", scale(f.getSize2D()), style, clor);
            } catch (Exception e2) {
                Log.errorThrowable(e2);
            }
        }

        return null;
    }

    /**
     * The box starts at the current frame's origin and takes only its width and height from
     * bounds. The text is centered vertically in the box and aligned horizontally, with any
     * unknown alignment treated as left.
     */
    public void drawTextBox(java.awt.Rectangle bounds, Insets insets, String s, int align, Color clor, java.awt.Font f) {

        try {
            if ((s == null || s.length() <= 0))
                return;

            GraphicsState gs = currentState();
            bounds = new java.awt.Rectangle(gs.originX, gs.originY, bounds.width, bounds.height);

            // With DEFAULT_MARGINS, a 200 by 100 box becomes x + 10, y + 5, width 185 and height
            // 90.
            if (insets != null) {
                bounds.x += insets.left;
                bounds.y += insets.top;
                bounds.width -= (insets.left + insets.right);
                bounds.height -= (insets.top + insets.bottom);
            }

            PdfContentByte dc = pdfWriter.getDirectContent();
            dc.setColorFill(clor);
            dc.beginText();

            try {
                Font pdfFont = toPdfFont(f, clor);
                BaseFont pdfBaseFont = pdfFont.getBaseFont();
                // With a 20 point box height, ascent 6 and descent -2, the text is 8 points high;
                // y starts 6 points above the box bottom, and subtracting the descent puts the
                // baseline 8 points above it.
                float ascent = pdfBaseFont.getAscentPoint(s, scale(f.getSize2D()));
                float descent = pdfBaseFont.getDescentPoint(s, scale(f.getSize2D()));
                float height = ascent - descent;
                float boxHeight = scale(bounds.height);

                dc.setFontAndSize(pdfBaseFont, scale(f.getSize2D()));
                float y = toPdfY(bounds.y + bounds.height) + (boxHeight - height) / 2F;

                // move the baseline up by the descent
                y -= descent;

                switch (align) {
                    case SwingConstants.CENTER:
                        dc.showTextAligned(PdfContentByte.ALIGN_CENTER, s, scale(bounds.x + bounds.width / 2F), y, 0);
                        break;
                    case SwingConstants.RIGHT:
                        dc.showTextAligned(PdfContentByte.ALIGN_RIGHT, s, scale(bounds.x + bounds.width), y, 0);
                        break;
                    case SwingConstants.LEFT:
                    default:
                        dc.showTextAligned(PdfContentByte.ALIGN_LEFT, s, scale(bounds.x), y, 0);
                }
            } finally {
                dc.endText();
            }
        } catch (Exception e) {
            Log.errorThrowable(e);
        }
    }

    /**
     * Same layout as drawTextBox, but always in black; an alignment other than left, right or
     * center draws nothing.
     */
    public void drawText(java.awt.Rectangle bounds, Insets insets, String s, int align, java.awt.Font f) {
        try {
            if ((s == null) || (s.length() <= 0))
                return;

            GraphicsState gs = currentState();
            bounds = new java.awt.Rectangle(gs.originX, gs.originY, bounds.width, bounds.height);

            if (insets != null) {
                bounds.x += insets.left;
                bounds.y += insets.top;
                bounds.width -= (insets.left + insets.right);
                bounds.height -= (insets.top + insets.bottom);
            }

            PdfContentByte dc = pdfWriter.getDirectContent();
            dc.setColorFill(Color.black);
            dc.beginText();

            try {
                Font pdfFont = toPdfFont(f, null);
                BaseFont pdfBaseFont = pdfFont.getBaseFont();

                float ascent = pdfBaseFont.getAscentPoint(s, scale(f.getSize2D()));
                float descent = pdfBaseFont.getDescentPoint(s, scale(f.getSize2D()));
                float height = ascent - descent;
                float boxHeight = scale(bounds.height);

                dc.setFontAndSize(pdfBaseFont, scale(f.getSize2D()));
                float y = toPdfY(bounds.y + bounds.height) + (boxHeight - height) / 2F;

                // move the baseline up by the descent
                y -= descent;

                switch (align) {
                    case SwingConstants.LEFT:
                        dc.showTextAligned(PdfContentByte.ALIGN_LEFT, s, scale(bounds.x), y, 0);
                        break;
                    case SwingConstants.RIGHT:
                        dc.showTextAligned(PdfContentByte.ALIGN_RIGHT, s, scale(bounds.x + bounds.width), y, 0);
                        break;
                    case SwingConstants.CENTER:
                        dc.showTextAligned(PdfContentByte.ALIGN_CENTER, s, scale(bounds.x + bounds.width / 2F), y, 0);
                }
            } finally {
                dc.endText();
            }
        } catch (Exception e) {
            Log.errorThrowable(e);
        }
    }

    public void drawCellBorder(java.awt.Rectangle r, Insets space) {
    }

    /**
     * Draws text rotated 90 degrees so that it reads upward, centered across the box width; left
     * alignment starts at the box bottom, right ends at its top, and center is at the middle.
     * Other alignments draw nothing.
     */
    public void drawColoredText(java.awt.Rectangle bounds, Insets insets, String s, int align, Color clor, java.awt.Font f) {
        try {
            if ((s == null) || (s.length() <= 0))
                return;

            GraphicsState gs = currentState();
            bounds = new java.awt.Rectangle(gs.originX, gs.originY, bounds.width, bounds.height);

            if (insets != null) {
                // A second copy is made before the insets shrink the box.
                bounds = new java.awt.Rectangle(bounds);
                bounds.x += insets.left;
                bounds.y += insets.top;
                bounds.width -= (insets.left + insets.right);
                bounds.height -= (insets.top + insets.bottom);
            }

            PdfContentByte dc = pdfWriter.getDirectContent();
            dc.setColorFill(clor);
            dc.beginText();

            try {
                Font pdfFont = toPdfFont(f, clor);
                BaseFont pdfBaseFont = pdfFont.getBaseFont();

                float ascent = pdfBaseFont.getAscentPoint(s, scale(f.getSize2D()));
                float descent = pdfBaseFont.getDescentPoint(s, scale(f.getSize2D()));
                float height = ascent - descent;
                float boxHeight = scale(bounds.width);

                dc.setFontAndSize(pdfBaseFont, scale(f.getSize2D()));
                // Centers the text height across the box width; since the rotated glyphs extend
                // left of the baseline by the ascent, adding the ascent puts their top at the left
                // of the centered band.
                float x = scale(bounds.x) + (boxHeight - height) / 2F;

                // text is rotated by 90 degrees, so the ascent moves it right
                x += ascent;

                switch (align) {
                    case SwingConstants.LEFT:
                        dc.showTextAligned(PdfContentByte.ALIGN_LEFT, s, x, toPdfY(bounds.y + bounds.height), 90F);
                        break;
                    case SwingConstants.RIGHT:
                        dc.showTextAligned(PdfContentByte.ALIGN_RIGHT, s, x, toPdfY(bounds.y), 90F);
                        break;
                    case SwingConstants.CENTER:
                        dc.showTextAligned(PdfContentByte.ALIGN_CENTER, s, x,
                                toPdfY(bounds.y + bounds.height / 2F), 90F);
                }
            } finally {
                dc.endText();
            }
        } catch (Exception e) {
            Log.errorThrowable(e);
        }
    }

    /**
     * Does nothing when there is neither a border nor an interior. The rectangle is inset by half
     * the border width so the stroke stays inside the box: with bw = 10, x = 0 and w = 100, the
     * path runs from 5 to 95 and the stroke covers 0 to 100.
     */
    public void fillBox(int x, int y, int w, int h, int bw, Color border, Color interior) {
        if ((bw <= 0) && (interior == null))
            return;

        PdfContentByte dc = pdfWriter.getDirectContent();
        dc.setLineWidth(scale(bw));

        if (border != null)
            dc.setColorStroke(border);

        if (interior != null)
            dc.setColorFill(interior);

        GraphicsState gs = currentState();
        float xVal = x + gs.originX + (float) bw / 2F;
        // Despite its name, this is the box's bottom edge, less half the border, in drawing units;
        // flipping it gives the rectangle's lower-left y.
        float height = y + h + gs.originY - ((float) bw / 2F);
        float w2 = w - bw;
        float h2 = h - bw;

        dc.rectangle(scale(xVal), toPdfY(height), scale(w2), scale(h2));

        // Border and interior give fill and stroke, a border alone gives a stroke, and an interior
        // alone gives a fill; with no border color, the current stroke color is used.
        if (bw > 0) {
            if (interior != null)
                dc.fillStroke();
            else
                dc.stroke();
        } else if (interior != null)
            dc.fill();
    }

    /**
     * Strokes a line from (x1, y1) to (x2, y2) in frame coordinates. Vertical lines shift right
     * and horizontal lines shift down by half the width, so the stroke covers x to x + bw, or y to
     * y + bw; diagonal lines are not shifted.
     */
    public void drawBox(int x1, int y1, int x2, int y2, int bw, Color border) {
        PdfContentByte dc = pdfWriter.getDirectContent();
        dc.setColorStroke(border);
        dc.setLineWidth(scale(bw));

        GraphicsState gs = currentState();

        boolean vertical = (x1 == x2);
        boolean horizontal = (y1 == y2);
        if (vertical) {
            dc.moveTo(scale((x1 + gs.originX) + (float) bw / 2F), toPdfY(y1 + gs.originY));
            dc.lineTo(scale((x2 + gs.originX) + (float) bw / 2F), toPdfY(y2 + gs.originY));
        } else if (horizontal) {
            dc.moveTo(scale(x1 + gs.originX), toPdfY((y1 + gs.originY) + (float) bw / 2F));
            dc.lineTo(scale(x2 + gs.originX), toPdfY((y2 + gs.originY) + (float) bw / 2F));
        } else {
            dc.moveTo(scale(x1 + gs.originX), toPdfY(y1 + gs.originY));
            dc.lineTo(scale(x2 + gs.originX), toPdfY(y2 + gs.originY));
        }

        dc.stroke();
    }

    /**
     * Wraps the text with measureText using the AWT metrics and draws at most maxRows lines, or
     * all lines when maxRows is 0, left-aligned from the top of the frame-relative box.
     */
    public void drawMeasuredText(java.awt.Rectangle bounds, Insets insets, String s, int maxRows, java.awt.Font f,
                                 FontMetrics metrics) {
        if ((s == null) || (s.length() <= 0))
            return;

        GraphicsState gs = currentState();
        bounds = new java.awt.Rectangle(gs.originX, gs.originY, bounds.width, bounds.height);

        if (insets != null) {
            bounds.x += insets.left;
            bounds.y += insets.top;
            bounds.width -= (insets.left + insets.right);
            bounds.height -= (insets.top + insets.bottom);
        }

        int offset = 0;

        int[] indices = measureText(s, bounds.width, metrics);

        int bottom = (maxRows == 0) ? indices.length : Math.min(indices.length, maxRows);

        PdfContentByte dc = pdfWriter.getDirectContent();
        dc.setColorFill(Color.black);
        dc.beginText();

        try {
            Font pdfFont = toPdfFont(f, null);
            BaseFont pdfBaseFont = pdfFont.getBaseFont();

            float descent = pdfBaseFont.getDescentPoint(s, scale(f.getSize2D()));
            // The leading is 1.1 times the font size without insets and 1.0 times with them, for
            // example 11 or 10 points for a 10 point font.
            float leading = pdfFont.getCalculatedLeading(insets == null ? 1.1F : 1.0F);
            float y = toPdfY(bounds.y) - leading - descent;

            dc.setFontAndSize(pdfBaseFont, scale(f.getSize2D()));
            for (int i = 0; i < bottom; i++) {
                // Each line runs up to the next line's start, or to the end of the string for the
                // last line; trimming removes spaces and newlines, and a line left empty still
                // moves y down.
                int end = (i < (indices.length - 1)) ? indices[i + 1] : s.length();

                String line = s.substring(offset, end).trim();
                if (line.length() > 0)
                    dc.showTextAligned(PdfContentByte.ALIGN_LEFT, line, scale(bounds.x), y, 0);

                offset = end;
                y -= leading;
            }
        } finally {
            dc.endText();
        }

    }

    public void layoutCell(java.awt.Rectangle bounds, Insets insets, FontMetrics metrics) {
    }

    /**
     * Requires a page being drawn, since it reads currentCommand. The frame's base Graphics2D
     * covers the whole page in its orientation and is scaled by 0.2 so that drawing units map to
     * points like scale; the returned child is moved to the frame's origin and clipped to its
     * size.
     */
    public Graphics getGraphics() {
        GraphicsState gs = currentState();
        if (gs.graphics == null) {
            PdfContentByte dc = pdfWriter.getDirectContent();

            // graphics covering the whole page in its orientation
            float w = (currentCommand.getOrientation() == 0) ? A4_WIDTH_PT : A4_HEIGHT_PT;
            float h = (currentCommand.getOrientation() == 0) ? A4_HEIGHT_PT : A4_WIDTH_PT;
            gs.graphics = dc.createGraphics(w, h);
            gs.graphics.scale(.2, .2);
        }
        return (Graphics2D) gs.graphics.create(gs.originX, gs.originY, gs.width, gs.height);
    }

    // returns the start index of every line when s is wrapped to col_width
    public int[] measureText(String s, int col_width, FontMetrics fontMetrics) {
        // Each line ends at the newline, after the last space before the character that overflows,
        // or at that character itself; a single character too wide for the column still forms its
        // own line, so every pass moves forward. For "ab cd" with 10 unit characters and width 40
        // (39 after scaling), the result is [0, 3].
        int[] returnVal = new int[1];
        int width = 0;
        int start = 0;
        int limit = s.length();
        Vector v = new Vector();
        // The column width is reduced by getTextScale before measuring.
        col_width = (int) ((double) col_width * getTextScale());
        while (start < limit) {
            v.addElement(new Integer(start));
            width = 0;
            char c = 0;
            int i, lastSpace = -1, nextBreak = -1;
            for (i = start; (i < limit) && ((c = s.charAt(i)) != '\n'); i++) {
                int w = fontMetrics.charWidth(c);
                if ((width + w) > col_width) {
                    if (lastSpace > 0)
                        nextBreak = lastSpace + 1;
                    else if (i == start)
                        nextBreak = i + 1;
                    else
                        nextBreak = i;
                    break;
                }
                if (c == ' ')
                    lastSpace = i;
                width += w;
            }

            if ((i == limit) || (c == '\n')) {
                // Skips the newline, so it starts no line of its own; text ending in a newline
                // adds no extra line.
                start = i + 1;
            } else {
                start = nextBreak;
            }
        }
        returnVal = new int[v.size()];
        for (int i = 0; i < returnVal.length; i++)
            returnVal[i] = ((Integer) v.elementAt(i)).intValue();
        return returnVal;
    }

    /**
     * Pushes a clipping frame exactly like drawFrame, so it needs a matching clearOverlay;
     * drawLine does the same.
     */
    public void drawRect(int x, int y, int width, int height) {
        drawFrame(x, y, width, height);
    }

    public void drawLine(int x, int y, int width, int height) {
        drawFrame(x, y, width, height);
    }

    public void drawOval(int x, int y, int width, int height) {
        // only the bounds are used, as a clipping frame
        drawFrame(x, y, width, height);
    }

    public void setDebug(boolean b) {
    }


    /**
     * Set when this ITextExporter is created for a PrintWriter.
     */
    private boolean textOutput = false;

    /**
     * Sets the flag that isVisible reports.
     */
    public void setTextOutput(boolean b) {
        textOutput = b;
    }


    /**
     * Returns the text output flag.
     */
    public boolean isVisible() {
        return textOutput;
    }

    // stream the PDF writer created in printFrame writes to
    public void writeTo(OutputStream outputStream) {
        // Must be called before printFrame.
        this.outputStream = outputStream;
    }

    // print mode: 0 flushes all buffers after every form, 2 flushes the
    // final buffer after every form set
    private int pageMode = 2;

    /**
     * printFormPage flushes after every form only in mode 0, and printFormSet2 flushes level 3
     * only in mode 2; in any other mode, level 3 waits for showPrintDialog.
     */
    public void setPrintMode(int mode) {
        pageMode = mode;
    }

    /**
     * Stores the flag that isReady reports.
     */
    public void setUnderline(boolean compact) {
        this.compact = compact;
    }

    /**
     * Makes adjustColor turn black into gray.
     */
    public void setGrayscale(boolean blackToGray) {
        this.blackToGray = blackToGray;
    }

    /**
     * Makes adjustColor turn every color except white into a gray shade.
     */
    public void setMonochrome(boolean grayscale) {
        this.grayscale = grayscale;
    }

    /**
     * The value is passed to collectPages for every form.
     */
    public void setAntialias(boolean fitToPage) {
        this.fitToPage = fitToPage;
    }

    // page orientation kept for the session, 1 for landscape (each page takes its own from its
    // PdfBackground when drawn)
    private int orientation = 0;

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    private String title = null;

    /**
     * The title is applied to the frame by setFrame.
     */
    public void setFontName(String title) {
        this.title = title;
    }

    /**
     * Returns the 1-based number of the page last started, or -1 before the first.
     */
    public int getMarginTop() {
        return currentPageNumber;
    }

    /**
     * Returns the page index the handler being drawn reports, or 0 before any page has been drawn.
     */
    public int getCurrentPageIndex() {
        return currentCommand != null ? currentCommand.getPageIndex() : 0;
    }

    public int getPrintState() {
        return pageMode;
    }

    // black becomes gray when blackToGray is set; with grayscale, every color
    // but white becomes a gray shade, or black when it may not be shaded.
    public Color adjustColor(Color originalColor, boolean canShade) {
        if (originalColor == null)
            return null;

        if (blackToGray && Color.black.equals(originalColor))
            return Color.gray;

        if (grayscale && !Color.white.equals(originalColor)) {
            if (canShade) {
                int shade = (originalColor.getRed() + originalColor.getGreen() + originalColor.getBlue()) / 3;
                return new Color(shade, shade, shade);
            } else
                return Color.black;
        }

        return originalColor;
    }

    public boolean isReady() {
        return compact;
    }

    /**
     * The shading axis runs horizontally from the box's left edge to its right edge, so the colors
     * change from upperColor to bottomColor left to right and are extended past both ends.
     */
    public void fillArea(int x, int y, int width, int height, Color upperColor, Color bottomColor) {
        GraphicsState gs = currentState();
        PdfContentByte dc = pdfWriter.getDirectContent();

        PdfShading shading = PdfShading.simpleAxial(pdfWriter, scale(x + gs.originX), 0F,
                scale(x + gs.originX + width), 0F, upperColor, bottomColor, true, true);
        PdfShadingPattern pattern = new PdfShadingPattern(shading);
        dc.setShadingFill(pattern);

        dc.rectangle(scale(x + gs.originX), toPdfY(y + height + gs.originY), scale(width), scale(height));
        dc.fill();
    }

    /**
     * When true, flushed page buffers are dropped instead of being added to
     * the pages to print.
     */
    protected boolean discardBuffers = false;

    public void setSuppressExtraForms(boolean discard) {
        discardBuffers = discard;
    }

    /**
     * The key is cleared as well, so the next loadBackground reads the file again even when the
     * name is the same.
     */
    public void closeBackground() {
        if (backgroundReader != null)
            backgroundReader.close();
        backgroundReader = null;
        backgroundKey = null;
    }

    public int getDecimals() {
        return copyCount;
    }

    public void setCopyCount(int copyCount) {
        this.copyCount = copyCount;
    }

    public boolean isActive() {
        return interactive;
    }

    public void setEnabled(boolean interactive) {
        this.interactive = interactive;
    }

    /** Stack of nested drawing frames; the bottom entry covers the page */
    private Stack graphicsStack = new Stack();

    /** Copy count as set by external code */
    private int copyCount = 0;
    /** Number of the page printed last, -1 before the first page */
    private int currentPageNumber = -1;
    // set to true, this ITextExporter prints black as gray.
    protected boolean blackToGray = false;
    // set to true, this ITextExporter prints all colors in some
    // grayscale value (only white stays white).
    protected boolean grayscale = false;
    protected boolean compact = false;
    // passed on to the form descriptors when their pages are collected
    private boolean fitToPage = false;
    private Runnable onFinished = null;

    /** Page handlers in print order */
    private Vector pages;
    /**
     * Five page buffers indexed by level; collectPages adds to them and flushPages moves them to
     * pages.
     */
    private Vector[] sectionBuffers;
    /** Status dialog shown while printing interactively */
    private PrintStatusDialog preview;
    /* Currently-handled drawing class */
    private PdfBackground currentCommand;

    /**
     * Origins are absolute drawing coordinates of the frame; width and height are its size in
     * drawing units. The bottom entry, created in the constructor, covers the whole portrait page.
     */
    private class GraphicsState {
        /**
         * Absolute drawing-unit origin of the frame, including all parent offsets.
         */
        int originX;
        int originY;
        int width;
        int height;
        /**
         * Whole-page graphics created lazily by getGraphics; clearOverlay disposes it for nested
         * frames and printPage for the root frame.
         */
        Graphics2D graphics;
    }
}
