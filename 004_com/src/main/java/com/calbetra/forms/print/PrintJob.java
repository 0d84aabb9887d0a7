/*
 * Prints a PageSource through the JDK print API and serves as the renderer that its pages draw
 * through. printDocument gets a PrinterJob, registers this object as its Pageable and shows the
 * print dialog. On confirmation the JDK asks getPageFormat and getPrintable for each page and
 * calls print. print loads the page's background PDF, applies the macOS rotation and global
 * scaling, paints the background and watermark, then lets the PageInfo render itself by calling
 * the drawing methods. A stack of canvas states holds the current Graphics2D and colours:
 * pushClipRegion pushes a translated, clipped child and disposeGraphics pops it.
 */
package com.calbetra.forms.print;

import com.calbetra.util.Platform;
import com.calbetra.render.PageRenderer;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.forms.pdf.IcePdfRenderer;
import com.calbetra.forms.layout.swing.FormDefaults;
import com.calbetra.launch.LaunchUtil;
import com.calbetra.messages.Messages2;
import com.calbetra.graphics.ShapeDrawer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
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
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.swing.SwingConstants;

/**
 * A print job provides necessary services for the
 * iFactory print infrastructure. It handles the
 * JDK print dialog and performs the actual page
 * setup and delivery to the printer. It also
 * provides services for laying out and printing
 * a page.
 *<p>
 * Layout coordinates are given in units of 1/360 inch
 * and are divided by five to obtain printer points.
 */
public class PrintJob extends PrintSettings implements Pageable, Printable, PageRenderer
{

    /**
     * The label is used only as the image observer and MediaTracker target in drawImage; it is
     * never shown.
     */
    private Component component = new Label();
    /**
     * The constructor pushes the root entry, and print gives it the page's Graphics2D. Each
     * pushClipRegion stacks a child on top and disposeGraphics pops it, so drawing calls always
     * use the top entry.
     */
    private Stack<CanvasState> canvasStack = new Stack<>();

    public static final int INTERNAL_DPI = 360;
    public static final int PRINT_DPI = 360;
    /**
     * 360 * 2 / 5 = 144 layout units.
     */
    public static final int ONE_PRINT_CM = PRINT_DPI * 2 / 5;
    public static final int SCREEN_DPI = 72;
    public static final int SCREEN_PAGE_WIDTH=595;
    public static final int SCREEN_PAGE_HEIGHT=841;
    /**
     * 595 * 360 / 72 = 2975 layout units; PAGE_HEIGHT is likewise 841 * 360 / 72 = 4205.
     */
    public static final int PAGE_WIDTH = SCREEN_PAGE_WIDTH*PRINT_DPI/SCREEN_DPI;
    public static final int PAGE_HEIGHT = SCREEN_PAGE_HEIGHT*PRINT_DPI/SCREEN_DPI;
    /**
     * Insets take top, left, bottom, right, so the left margin is 10 and the others 5; getMargins
     * hands out this one static instance.
     */
    private static final Insets margins = new Insets(5, 10, 5, 5);
    private PrinterJob printerJob = null;
    private boolean printCancelled = false;
    private Runnable onFinished;
    private int currentPage = 0;
    private PageInfo currentPageInfo;

    protected boolean drawHeaders = true;
    protected boolean drawFooters = false;
    protected boolean grayscale = false;
    private Watermark watermark = null;
    protected boolean blackToGray = false;
    private int sheetIndex = 0;
    /**
     * Orientation reported for page index 0; print compares later pages against it to decide
     * whether to rotate on macOS.
     */
    private int initialOrientation = PageFormat.PORTRAIT;

    private PageSource document;

    private String jobTitle;
    private IcePdfRenderer backgroundPdf;
    private String backgroundPath;
    private OffsetDateTime creationTime;
    /**
     * print applies it only when it is below 1.0, and setGlobalScale keeps it in the range (0, 1].
     */
    private float globalScale = 1.0f;
    private boolean squeezeEnabled = true;
    /**
     * Lowest horizontal scale that drawAlignedText may squeeze text to; 0.5 at most halves a
     * string's width.
     */
    private float squeezeFactor = .5f;

    /**
     * 构造函数
     */
    public PrintJob() {
        creationTime = OffsetDateTime.now();
        // Root canvas; print assigns its graphics for each page before the page renders.
        CanvasState canvasState = new CanvasState();
        canvasStack.push(canvasState);
    }

    /**
     * 取消打印
     */
    public void cancelPrint() {
        // Cancelling the JDK job stops its print loop. The flag also makes print return
        // NO_SUCH_PAGE for any later page and makes printDocument report the job as cancelled.
        if (printerJob != null) {
            printerJob.cancel();
        }
        printCancelled = true;
    }

    /**
     * 清除打印作业并执行结束回调
     */
    public void clearJob() {
        // Once the job is dropped, createPageFormat returns null. The callback is cleared after it
        // runs, so a second call does not run it again.
        printerJob = null;
        if (onFinished != null) {
            onFinished.run();
            onFinished = null;
        }
    }

    /**
     * 打开打印对话框，确认后开始打印
     */
    public boolean runPrintDialog() {
        // printDialog returns false when the user dismisses the dialog. Only a confirmed dialog
        // starts printing, which calls back into getPageFormat, getPrintable and print for each
        // page printed. A PrinterAbortException from a cancelled job is swallowed without logging.
        try {
            if (printerJob != null) {
                boolean cfm = printerJob.printDialog();
                if (cfm) {
                    printerJob.print();
                }
                return cfm;
            }
        } catch (PrinterAbortException e) {
        } catch (PrinterException e) {
            getLogger().error("Can't print.", e);
        }
        return printCancelled;
    }

    private void printAttachments() {
        // Each attachment file is sent straight to the selected print service with its format
        // auto-detected. The loop stops early once printing is cancelled, and a failing file is
        // logged while the rest still print.
        if (document.getAttachments() != null) {
            for (String fileName : (List<String>) (List) document.getAttachments()) {
                if (printCancelled)
                    break;
                try {
                    PrintService ps = printerJob.getPrintService();
                    FileInputStream is = new FileInputStream(new File(fileName));
                    SimpleDoc doc = new SimpleDoc(is, DocFlavor.INPUT_STREAM.AUTOSENSE, null);
                    ps.createPrintJob().print(doc, new HashPrintRequestAttributeSet());
                    is.close();
                } catch (final IOException | PrintException exc) {
                    getLogger().error("Can't print attachments.", exc);
                }
            }
        }
    }

    private void drawText(final Graphics2D g, String text, float x, float y) {
        // Any exception from drawString is logged and swallowed, so one bad string does not abort
        // the page.
        try {
            g.drawString(text,x, y);
        } catch (final Exception exc) {
            getLogger().error("Can't draw string.", exc);
        }
    }

    /**
     * 返回打印页边距。
     *
     * @return 页边距
     */
    public Insets getMargins() {
        return margins;
    }

    @Override
    public PageFormat getPageFormat(int pageIndex) {
        // Orientation 1 means landscape and any other value gives portrait. Each call builds a
        // fresh PageFormat from the print preferences and the current printer job.
        int pageOrientation = document.getPage(pageIndex).getOrientation();
        PageFormat pf = createPageFormat();

        if (pageOrientation == 1) {
            pf.setOrientation(PageFormat.LANDSCAPE);
        } else {
            pf.setOrientation(PageFormat.PORTRAIT);
        }

        return pf;
    }

    public Dimension getPageDimension(int lsOr) {
        PageFormat pf = createPageFormat();

        // Example: for a format 595 points wide, the width becomes 595 * 360 / 72 = 2975 layout
        // units, matching PAGE_WIDTH.
        if (lsOr == 1) {
            pf.setOrientation(PageFormat.LANDSCAPE);
        } else {
            pf.setOrientation(PageFormat.PORTRAIT);
        }

        return new Dimension((int) Math.round(pf.getWidth() * PRINT_DPI / SCREEN_DPI),
                (int) Math.round(pf.getHeight() * PRINT_DPI / SCREEN_DPI));
    }

    @Override
    public Printable getPrintable(int pageIndex) {
        // Following the Pageable contract, an index out of range throws; every valid page is
        // printed by this same object.
        if (pageIndex < 0 || pageIndex >= document.getPageCount())
            throw new IndexOutOfBoundsException();
        return this;
    }

    public PageFormat createPageFormat() {
        // Returns null while no printer job exists, that is, before printDocument gets one or
        // after clearJob.
        return printerJob != null ? PageFormats.create(IFDefaultApplication.getInstance().getPrintPreferences(), printerJob) : null;
    }

    public boolean supportsPageRange() {
        return true;
    }

    public void loadBackground(final PageInfo pi) {

        // A loaded background that differs from the page's is released first, and so is any
        // background when the page names none.
        if (backgroundPath != null && !backgroundPath.equals(pi.getBackground()))
            unloadBackground();

        // Reloads only when the page names a different file, so consecutive pages that share a
        // background reuse the loaded PDF. The path is recorded before the resource is opened, so
        // a missing resource is logged once and later pages naming it keep backgroundPdf null.
        if (pi.getBackground() != null && !pi.getBackground().equals(backgroundPath)) {
            backgroundPath = pi.getBackground();
            // The file name is resolved on the classpath beneath the document's resource path.
            String path = document.getResourcePath() + backgroundPath;
            InputStream is = getClass().getResourceAsStream(path);
            if (is != null) {
                BufferedInputStream bis = new BufferedInputStream(is);
                backgroundPdf = new IcePdfRenderer();
                try {
                    backgroundPdf.loadDocument(bis, backgroundPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                getLogger().error("Failed loading the background pdf from path:{}", path);
            }
        }
    }

    public void unloadBackground() {
        // Disposes the PDF and clears the path, so the next loadBackground loads again even for
        // the same file.
        if (backgroundPdf != null)
            backgroundPdf.disposeDocument();
        backgroundPdf = null;
        backgroundPath = null;
    }

    @Override
    public int print(Graphics g, final PageFormat pf, final int pageIndex) throws PrinterException {
        final Graphics printerGraphics = g;
        try {
            // Returning NO_SUCH_PAGE makes the JDK end the job after the pages already sent.
            if (printCancelled)
                return NO_SUCH_PAGE;

            // If getPage throws IndexOutOfBoundsException for a page beyond the document, the
            // catch below turns it into NO_SUCH_PAGE.
            currentPageInfo = document.getPage(pageIndex);
            // currentPage and the document's counter are one-based, so page index 0 is page 1;
            // getPageNumber reports it while the page renders.
            currentPage = pageIndex + 1;
            document.setCurrentPage(pageIndex + 1);

            loadBackground(currentPageInfo);

            if (pageIndex == 0) {
                initialOrientation = pf.getOrientation();
            } else {
                // macOS：后续的非纵向页面需交换纸张宽高并旋转图形上下文
                if (Platform.getOperatingSystem() == Platform.OperatingSystem.MACOS &&
                        !LaunchUtil.isEmbedded() &&
                        pf.getOrientation() != PageFormat.PORTRAIT &&
                        initialOrientation != PageFormat.LANDSCAPE) {

                    // Swaps the paper's width and height, and its imageable width and height,
                    // while keeping the imageable origin. The graphics is then shifted by half the
                    // size difference on both axes and turned a quarter turn about the centre of
                    // the swapped paper. For 595 by 842 paper, pw = 842 and ph = 595, so the shift
                    // is -(595 - 842) / 2 = 123.5 on each axis.
                    Paper paper = pf.getPaper();

                    double pw = paper.getHeight();
                    double ph = paper.getWidth();
                    double imageXPos = paper.getImageableX();
                    double imageYPos = paper.getImageableY();
                    double imageHeight = paper.getImageableHeight();
                    double imageWidth = paper.getImageableWidth();

                    paper.setSize(pw, ph);

                    paper.setImageableArea(imageXPos, imageYPos, imageHeight, imageWidth);

                    pf.setPaper(paper);

                    ((Graphics2D) g).translate(-(ph - pw) / 2, -(ph - pw) / 2);
                    ((Graphics2D) g).rotate(Math.PI * 0.5, pw / 2, ph / 2);

                }
            }

            // 在图形上下文的副本上绘制
            g = g.create();

            // 应用全局缩放
            if (globalScale < 1.0) {
                // Orientation 0 centres the scaled page horizontally. Any other orientation shifts
                // by the full free width and centres vertically. Example: scale 0.8 on a
                // 595-point-wide portrait page translates by 595 * 0.2 / 2 = 59.5 points.
                if (currentPageInfo.getOrientation() == 0)
                    ((Graphics2D) g).translate(pf.getWidth() * (1.0f - globalScale) / 2.0, 0.0);
                else
                    ((Graphics2D) g).translate(pf.getWidth() * (1.0f - globalScale), pf.getHeight() * (1.0f - globalScale) / 2.0);
                ((Graphics2D) g).scale(globalScale, globalScale);
            }

            // Drawn only when the page names a background, its page number is 0 or more and the
            // PDF loaded. It is painted first so that the watermark and page content draw over it.
            if (currentPageInfo.getBackground() != null && currentPageInfo.getBackgroundPage() >= 0 && backgroundPdf != null) {

                // region the background PDF may paint
                Rectangle2D clip = new Rectangle2D.Double(
                        0.0,
                        0.0,
                        pf.getWidth(),
                        pf.getHeight());

                // A separate copy keeps the background's clip and transform changes out of the
                // page graphics.
                Graphics2D pageGd = (Graphics2D) g.create();

                try {
                    pageGd.setClip(clip);

                    float paperSizeScale = currentPageInfo.getPaperSizeScale();

                    backgroundPdf.paintPage(
                            currentPageInfo.getBackgroundPage(),
                            pageGd,
                            IcePdfRenderer.printRenderingHint,
                            IcePdfRenderer.cropBoxBoundary,
                            paperSizeScale,
                            1.0f);

                } finally {
                    pageGd.dispose();
                }
            }
            // Page content is clipped to the page bounds in the current, possibly scaled,
            // coordinates.
            g.setClip(new Rectangle2D.Double(
                    0.0,
                    0.0,
                    pf.getWidth(),
                    pf.getHeight()));

            // The root canvas takes this page's context, so the drawing methods that the page's
            // render calls land on it.
            currentCanvas().graphics = (Graphics2D) g;
            drawWatermark((Graphics2D) g, pf);
            // The page draws itself by calling back into this renderer.
            currentPageInfo.render(this);
            return PAGE_EXISTS;
        } catch (final IndexOutOfBoundsException indExcp) {
            return NO_SUCH_PAGE;
        } catch (final Throwable throwable) {
            getLogger().error("Can't print.", throwable);
            // Any other failure is logged with its cause and reported to the JDK as a plain
            // PrinterException.
            throw new PrinterException();
        } finally {
            // Only the copy made above is disposed; the printer's own graphics belongs to the JDK.
            if (g != printerGraphics)
                g.dispose();
        }
    }

    private void drawWatermark(Graphics2D g, PageFormat pf) {
        if (watermark != null) {
            // Works on a copy, so the watermark's font, colour and transforms do not affect the
            // page.
            Graphics2D wg = (Graphics2D) g.create();
            try {
                // A missing orientation is written back into the watermark as HORIZONTAL, so it
                // persists for later pages.
                if (watermark.getOrientation() == null) {
                    watermark.setOrientation(Watermark.Orientation.HORIZONTAL);
                }

                switch (watermark.getOrientation()) {
                    case CUSTOM :
                        // The font size is converted from layout units to points: 360 gives 72.
                        wg.setFont(document.getFont(watermark.getFontSize() * SCREEN_DPI / PRINT_DPI,
                                watermark.isBold(), watermark.isItalic()));
                        Color color = watermark.getColor();
                        // Any translucent colour is replaced by an opaque light gray.
                        if (color.getAlpha() < 0xFF) {
                            wg.setColor(new Color(0xD9, 0xD9, 0xD9));
                        } else {
                            wg.setColor(color);
                        }
                        // Separate offsets are asked for on orientation 1 pages.
                        boolean horz = currentPageInfo.getOrientation() == 1;

                        FontMetrics textMeasure = wg.getFontMetrics();
                        int width = (int) pf.getWidth();
                        int heigth = (int) pf.getHeight();
                        // The text's right end sits getRightOffset points from the right edge, and
                        // its baseline sits getBottomOffset points above the bottom edge.
                        int x = width - textMeasure.stringWidth(watermark.getText()) - watermark.getRightOffset(horz);
                        int y = heigth - watermark.getBottomOffset(horz);
                        wg.translate(x, y);
                        // The negative angle turns the text counterclockwise by the given degrees,
                        // and the second translate shifts the start along the rotated axes. At
                        // angle 0, cos is 1 and sin is 0, so the shift is zero and the text lands
                        // as in HORIZONTAL.
                        wg.rotate(-watermark.getAngle() * 2 * Math.PI / 360);
                        double rad = -watermark.getAngle() * 2 * Math.PI / 360;
                        double wtext = textMeasure.stringWidth(watermark.getText());
                        wg.translate(-(wtext - Math.cos(rad) * wtext), -(Math.sin(rad) * wtext));
                        drawText(wg, watermark.getText(), 0, 0);
                        break;

                    case HORIZONTAL :
                        wg.setFont(document.getFont(watermark.getFontSize() * SCREEN_DPI / PRINT_DPI,
                                watermark.isBold(), watermark.isItalic()));
                        wg.setColor(watermark.getColor());
                        textMeasure = wg.getFontMetrics();
                        width = (int) pf.getWidth();
                        heigth = (int) pf.getHeight();
                        // Unrotated text is placed from the page's bottom-right corner with the
                        // offsets for non-landscape pages.
                        x = width - textMeasure.stringWidth(watermark.getText()) - watermark.getRightOffset(false);
                        y = heigth - watermark.getBottomOffset(false);

                        drawText(wg, watermark.getText(), x, y);
                        break;

                    case VERTICAL :
                        getLogger().warn(
                                "Vertical orientation has not been reimplemented, so " +
                                        "the watermark may not be printed correctly");
                        // Characters are stacked one per line near the left edge, each centred on
                        // a column cw / 2 to the right of ONE_PRINT_CM.
                        wg.setFont(document.getFont(500, watermark.isBold(), watermark.isItalic()));
                        wg.setColor(watermark.getColor());
                        textMeasure = wg.getFontMetrics();
                        int cw = textMeasure.getMaxAdvance();
                        // Page height is taken in points, like the font metrics used below.
                        width = (int) pf.getHeight();
                        x = ONE_PRINT_CM + cw / 2;
                        String wmText = watermark.getText();
                        // Centres the stack vertically. With 10 characters of line height 20 on an
                        // 842-point page, the first baseline is (842 - 200) / 2 = 321 plus the
                        // maximum ascent.
                        y = ((width - wmText.length() * textMeasure.getHeight()) / 2) +
                                textMeasure.getMaxAscent();
                        for (int i = 0; i < wmText.length(); i++) {
                            int newx = x - textMeasure.charWidth(wmText.charAt(i)) / 2;
                            drawText(wg, wmText.substring(i, i + 1), newx, y);
                            y += textMeasure.getHeight();
                        }
                        break;
                }
            } finally {
                wg.dispose();
            }
        }
    }

    public boolean printDocument(PageSource document, Watermark wmMsg, Runnable onFinished) {
        try {
            // Reset so that a cancel from an earlier job does not stop this one.
            printCancelled = false;
            this.document = document;
            // The document gets the same squeeze settings that drawAlignedText applies.
            this.document.setSqueezeEnabled(isSqueezeEnabled());
            this.document.setSqueezeFactor(getSqueezeFactor());
            watermark = wmMsg;
            this.onFinished = onFinished;

            printerJob = PrinterJob.getPrinterJob();
            if (printerJob != null) {
                // Makes this object the page source, so the JDK asks it for formats, printables
                // and the page count.
                printerJob.setPageable(this);

                // A title set by setJobTitle wins over the localised default.
                String reportName = (this.jobTitle != null) ? this.jobTitle : Messages2.getString(
                        Locale.getDefault(), "print.jobtitle");
                printerJob.setJobName(reportName);

                // beginPrint runs before the dialog, and endPrint in the finally block runs even
                // when the dialog is dismissed or printing fails.
                document.beginPrint();
                // runPrintDialog returns true when the user confirms, so only a dismissed dialog or
                // a cancel during printing sets this flag to true.
                printCancelled = !runPrintDialog() || printCancelled;
            } else {
                // Having no printer job counts as cancelled.
                printCancelled = true;
            }

        } catch (final Exception e) {
            printCancelled = true;
            getLogger().error("Failed rendering.", e);
        } finally {
            document.endPrint();
            // Drops the job and runs the completion callback once, whatever the outcome.
            clearJob();
        }
        // true when no printer job was found, the dialog was dismissed, printing was cancelled or
        // an exception reached this method.
        return printCancelled;
    }

    /**
     * 设置打印作业的标题
     */
    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void drawUnderline(Rectangle rect) {
        int x0 = rect.x;
        // The underline starts 2 units above the cell bottom and is 0.4 points thick. drawLine
        // shifts it down by half its width, so the stroke ends exactly at the cell bottom.
        int y0 = rect.y + rect.height - 2;
        drawLine(x0, y0, x0 + rect.width, y0, 2);
    }

    public void drawInsetBox(Rectangle cell, Insets inset, FontMetrics fm) {
    }

    public void drawCellText(final Rectangle cell, String text, int flow, boolean shrinkToFit) {
        drawCellTextAligned(cell, text, flow, shrinkToFit, false);
    }

    public void drawCellTextAligned(final Rectangle cell, String text, int flow, boolean shrinkToFit, boolean bottomAlign) {
        if (text != null && text.length() > 0) {

            CanvasState canvasState = currentCanvas();
            // Text uses the top canvas's context and colour, or black when no colour is set. The
            // cell is converted from layout units to points before alignment.
            Graphics2D g = canvasState.graphics;

            g.setColor(canvasState.textColor != null ? canvasState.textColor : Color.BLACK);

            int x0 = cell.x;
            int y0 = cell.y;
            int width = cell.width;
            int height = cell.height;
            Rectangle2D target = new Rectangle2D.Float();
            target.setRect(scaleToPoints(x0), scaleToPoints(y0), scaleToPoints(width), scaleToPoints(height));
            drawAlignedText(g, target, text, flow, shrinkToFit);
        }
    }

    public void drawImage(String filename, int x, int y, int nwidth, int nheight) {
        try {
            // Toolkit loads images asynchronously, so the MediaTracker waits until the image is
            // complete before drawing it.
            Image image = Toolkit.getDefaultToolkit().getImage(filename);
            MediaTracker tracker = new MediaTracker(component);
            tracker.addImage(image, 0);
            tracker.waitForID(0);
            // The scaled context takes position and size in layout units, so nwidth 360 draws 72
            // points wide.
            Graphics2D graphics = createScaledGraphics();
            try {
                graphics.drawImage(image, x, y, nwidth, nheight, component);
            } finally {
                graphics.dispose();
            }
        } catch (Throwable e) {
            // Any failure, including an interrupted wait, is logged and the image is skipped.
            getLogger().error("Failed printing image.", e);
        }
    }

    // 将给定字符串定位和打印到一个给定单元格的图形上下文中。
    private void drawAlignedText(Graphics2D g, Rectangle2D target, String text, int flow, boolean shrinkToFit) {
        Font origFont = g.getFont();
        FontMetrics fm = g.getFontMetrics();
        LineMetrics lm = fm.getLineMetrics(text, g);
        double width = fm.getStringBounds(text, g).getWidth();

        // Example with squeeze factor 0.5: text 100 points wide in an 80-point cell scales by 0.8
        // and fits. In a 30-point cell the ratio 0.3 is raised to 0.5, so the text still
        // overflows. Text that already fits keeps scale 1.0.
        if (shrinkToFit && this.isSqueezeEnabled()) {
            double scale = Math.min(1.0, Math.max(this.getSqueezeFactor(), target.getWidth() / width));
            if (scale < 1.0) {
                AffineTransform at = new AffineTransform();
                // Only the horizontal axis is scaled, so the line height and baseline stay
                // unchanged.
                at.scale(scale, 1.0);
                g.setFont(g.getFont().deriveFont(at));
                width *= scale;
            }
        }

        double x, y;
        x = target.getX();
        y = 0.0;

        // Any flow other than CENTER or RIGHT, including LEFT, starts at the left edge of the
        // target.
        switch (flow) {
            case SwingConstants.CENTER :
                // The width reflects any squeeze, so centred and right-aligned text is placed by
                // its drawn width.
                x += (target.getWidth() - width) / 2.0;
                break;
            case SwingConstants.RIGHT :
                x += target.getWidth() - width;
                break;
        }

        // Centres the line height in the target and adds the ascent to get the baseline. A target
        // at y 10 with height 20, line height 12 and ascent 9 gives 10 + 4 + 9 = 23.
        y = target.getY() + (target.getHeight() - lm.getHeight())/2 + lm.getAscent();

        drawText(g, text, (float) x, (float) y);
        // Restores the font so that squeezing affects only this string.
        g.setFont(origFont);
    }

    public void drawLine(int x1, int y1, int x2, int y2, int width) {
        Graphics2D g = currentCanvas().graphics;

        g.setColor(currentCanvas().strokeColor != null ? currentCanvas().strokeColor : Color.BLACK);

        // A width in layout units becomes a stroke width in points: 10 gives 2.
        float lineWidth = scaleToPoints(width);
        g.setStroke(new BasicStroke(lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        Line2D line = new Line2D.Float();
        boolean vertLine = x1 == x2;
        boolean horzLine = y1 == y2;
        // Vertical and horizontal lines are shifted by half the stroke, so the stroke lies right
        // of or below the given coordinate instead of centred on it. A width of 10 units shifts by
        // 1 point, while diagonal lines stay centred.
        if (vertLine) {
            line.setLine(scaleToPoints(x1) + lineWidth / 2, scaleToPoints(y1), scaleToPoints(x2) + lineWidth / 2, scaleToPoints(y2));
        } else if (horzLine) {
            line.setLine(scaleToPoints(x1), scaleToPoints(y1) + lineWidth / 2, scaleToPoints(x2), scaleToPoints(y2) + lineWidth / 2);
        } else {
            line.setLine(scaleToPoints(x1), scaleToPoints(y1), scaleToPoints(x2), scaleToPoints(y2));
        }
        g.draw(line);
    }

    public void drawRect(int x, int y, int width, int height, int linew) {
        CanvasState canvasState = currentCanvas();
        Graphics2D g = canvasState.graphics;

        Rectangle2D target = new Rectangle2D.Float();
        target.setRect(scaleToPoints(x), scaleToPoints(y), scaleToPoints(width), scaleToPoints(height));

        // The fill covers the whole rectangle, and a null fill colour skips it.
        if (canvasState.fillColor != null) {
            g.setColor(canvasState.fillColor);
            g.fill(target);
        }

        // The outline needs a stroke colour and a positive width. It is inset by half the line
        // width so the whole stroke stays inside: linew 10 gives a 2-point stroke centred 1 point
        // in from each side.
        if(canvasState.strokeColor != null && linew > 0) {
            float lineWidth = scaleToPoints(linew);

            BasicStroke stroke = new BasicStroke(lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
            float halfLineWidth = lineWidth / 2;

            target.setRect(scaleToPoints(x) + halfLineWidth, scaleToPoints(y) + halfLineWidth, scaleToPoints(width) - 2 * halfLineWidth, scaleToPoints(height) - 2 * halfLineWidth);

            g.setStroke(stroke);
            g.setColor(canvasState.strokeColor);
            g.draw(target);
        }


    }

    public void drawBox(int x, int y, int width, int height) {
        CanvasState canvasState = currentCanvas();
        Graphics2D g = canvasState.graphics;

        Rectangle2D target = new Rectangle2D.Float();
        target.setRect(scaleToPoints(x), scaleToPoints(y), scaleToPoints(width), scaleToPoints(height));
        // Converted to points, then filled and outlined with the top canvas's colours.
        ShapeDrawer.fillAndStroke(g, target, canvasState.fillColor, canvasState.strokeColor);
    }

    public void drawVerticalText(final Rectangle cell, String text, int flow) {
        if (text != null && text.length() > 0) {

            CanvasState canvasState = currentCanvas();
            Graphics2D g = canvasState.graphics;
            g.setColor(canvasState.textColor);
            // The transform is saved and restored afterwards so the rotation does not reach later
            // drawing.
            AffineTransform savedTransform = g.getTransform();
            g.translate(0, scaleToPoints(cell.height));
            // After moving down by the cell height and a quarter turn counterclockwise, the target
            // swaps width and height, so the text reads bottom to top along the cell.
            g.rotate(-Math.PI / 2);

            int x0 = cell.x;
            int y0 = cell.y;
            int height = cell.height;
            int width = cell.width;
            Rectangle2D target = new Rectangle2D.Float();
            target.setRect(scaleToPoints(x0), scaleToPoints(y0), scaleToPoints(height), scaleToPoints(width));
            drawAlignedText(g, target, text, flow, false);
            g.setTransform(savedTransform);
        }
    }

    public void drawWrappedText(final Rectangle cell, final Insets inset, String text, int lines, Font font, FontMetrics fm) {
        if (text != null && text.length() > 0) {
            CanvasState canvasState = currentCanvas();
            Graphics2D g = canvasState.graphics;
            // Wrapping uses the caller's metrics in layout units, and the insets narrow the
            // available width before wrapping.
            float cellw = cell.width;

            // 如果内插使用它来设置用来进行文本包装的边缘
            if (inset != null)
                cellw -= inset.left + inset.right;

            int pos = 0;
            int[] breaks = wrapLines(text, (int) cellw, fm);
            // A lines value of 0 means no limit; otherwise at most that many lines are drawn and
            // the rest of the text is dropped.
            int lc = lines == 0 ? breaks.length : Math.min(breaks.length, lines);
            float y = (inset != null ? scaleToPoints(inset.top) : 0);

            // scale font
            Font scaledFont = scaleFont(font);
            // After wrapping, drawing switches to the font scaled to points, so the metrics are
            // taken again for that font.
            fm = g.getFontMetrics(scaledFont);
            g.setFont(scaledFont);

            // Wrapped text is always drawn black, whatever the canvas text colour.
            g.setColor(Color.black);
            for (int l = 0; l < lc; l++) {
                // Each line runs to the next break, or to the end of the text for the last line.
                // Trimming drops the trailing space or newline that the break left on it.
                int epos = l < breaks.length - 1 ? breaks[l + 1] : text.length();
                String line = text.substring(pos, epos).trim();
                Rectangle2D lineBounds = fm.getStringBounds(line, g);
                lineBounds.setFrame(inset != null ? scaleToPoints(inset.left) : 0, y, lineBounds.getWidth(), lineBounds.getHeight());
                // An empty line draws nothing but still moves y down by its height.
                if (line.length() > 0)
                    drawAlignedText(g, lineBounds, line, SwingConstants.LEFT, false);
                pos = epos;
                y += lineBounds.getHeight();
            }
        }
    }

    public void disposeGraphics() {
        // Pops the top canvas and disposes its context. Each pushClipRegion needs one matching
        // call, after which drawing goes back to the parent.
        Graphics2D g2d = popCanvas().graphics;
        g2d.dispose();
    }

    public int getCanvasHeight() {
        return currentCanvas().height;
    }

    public int getCanvasWidth() {
        return currentCanvas().width;
    }

    public int getPageNumber() {
        return currentPage;
    }

    public Graphics2D createScaledGraphics() {
        // The copy is scaled by 0.2, so coordinates are given in layout units, and the font is
        // enlarged five times to keep its printed size. The caller owns the returned context and
        // must dispose it.
        Graphics2D gd = (Graphics2D) currentCanvas().graphics.create();
        Font origFont = gd.getFont();

        if (origFont != null) {
            gd.setFont(origFont.deriveFont(origFont.getSize2D() * 5.0f));
        }

        gd.scale(0.2, 0.2);
        return gd;
    }

    public int[] wrapLines(String text, int w, FontMetrics fm) {
        // Returns the start index of each line. A line ends after a newline, which stays with the
        // line it ends, or when the next character would pass 95% of w. In that case it breaks
        // after the last space, or before that character if there is no space.
        int[] breaks = { 0};
        int ww = (int) (w * 0.95f);
        List<Integer> _b = new ArrayList<>();
        int begin = 0;
        int l = text.length();
        while (begin < l) {
            _b.add(new Integer(begin));
            int lastSpace = -1;
            int len = 0;
            int cp = begin;
            while (cp < l) {
                char ch2 = text.charAt(cp);
                if (ch2 == 10) {
                    cp++;
                    break;
                } else {
                    int ndx = fm.charWidth(ch2);
                    // Example with 10-unit characters and w = 40, so ww = 38: "ab cd" reaches 30
                    // after the space at index 2, and 'c' would make 40. The next line therefore
                    // starts at 3 and the result is {0, 3}.
                    if (len + ndx > ww) {
                        if (lastSpace > 0) {
                            cp = lastSpace + 1;
                            break;
                        }
                        // A single character wider than the line is still taken, so each line uses
                        // at least one character and the loop ends.
                        if (cp == begin) {
                            // 单个字符已超出宽度，也放到本行
                            cp++;
                        }
                        break;
                    }
                    if (ch2 == 32) {
                        lastSpace = cp;
                    }
                    len += ndx;
                }
                cp++;
            }
            begin = cp;
        }
        // Empty text yields an empty array.
        breaks = new int[_b.size()];
        for (int i = 0; i < breaks.length; i++) {
            breaks[i] = _b.get(i);
        }
        return breaks;
    }

    public boolean isAsync() {
        return false;
    }

    public Color adjustColor(Color c, boolean fg) {
        if (c != null) {
            // The black-to-gray setting comes before grayscale, and white is never changed.
            if (blackToGray && Color.black.equals(c)) {
                return Color.gray;
            } else if (grayscale && !Color.white.equals(c)) {
                if (fg) {
                    // Foreground colours become the gray of their channel average, so red (255, 0,
                    // 0) becomes (85, 85, 85). Any other non-white background colour becomes
                    // black.
                    int gl = (c.getRed() + c.getGreen() + c.getBlue()) / 3;
                    return new Color(gl, gl, gl);
                } else { // 背景
                    return Color.black;
                }
            }
            return c;
        } else {
            return null;
        }
    }

    public void clipCanvas(int markerBoxXOffset, int markerBoxYOffset, int markerBoxWidth, int markerBoxHeight) {
        // clipCanvas, offsetCanvas and subCanvas all push the same kind of clipped child canvas.
        pushClipRegion(markerBoxXOffset, markerBoxYOffset, markerBoxWidth, markerBoxHeight);
    }

    public void pushClipRegion(final int x1, final int y1, final int w, final int h) {

        CanvasState parent = currentCanvas();
        // The child inherits the parent's colours, and its width and height stay in layout units
        // for getCanvasWidth and getCanvasHeight.
        CanvasState canvasState = new CanvasState();
        canvasState.width = w;
        canvasState.height = h;
        canvasState.fillColor = parent.fillColor;
        canvasState.textColor = parent.textColor;
        canvasState.strokeColor = parent.strokeColor;
        // A copy of the parent context is moved to the child's top-left corner in points and
        // clipped to the child's size, so drawing calls inside use coordinates relative to the
        // child. setClip replaces the inherited clip rather than intersecting with it.
        canvasState.graphics = (Graphics2D) currentCanvas().graphics.create();

        canvasState.graphics.translate(scaleToPoints(x1), scaleToPoints(y1));
        Rectangle2D clip = new Rectangle2D.Float();
        clip.setRect(0.0, 0.0, scaleToPoints(w), scaleToPoints(h));
        canvasState.graphics.setClip(clip);

        pushCanvas(canvasState);
    }

    public void offsetCanvas(final int markerBoxXOffset, final int markerBoxYOffset, final int markerBoxWidth, final int markerBoxHeight) {
        pushClipRegion(markerBoxXOffset, markerBoxYOffset, markerBoxWidth, markerBoxHeight);
    }

    public void subCanvas(final int markerBoxXOffset, final int markerBoxYOffset, final int markerBoxWidth, final int markerBoxHeight) {
        pushClipRegion(markerBoxXOffset, markerBoxYOffset, markerBoxWidth, markerBoxHeight);
    }

    private float scaleToPoints(float f) {
        // Layout units are 1/360 inch and points are 1/72 inch, so 360 becomes 72.
        return f / 5.0f;
    }

    private Font scaleFont(Font font) {
        // A font size given in layout units becomes points: 50 gives 10.
        return font.deriveFont(font.getSize2D() / 5.0f);
    }

    class CanvasState {
        /**
         * Canvas size in layout units, as given to pushClipRegion.
         */
        int width;
        int height;
        Graphics2D graphics;
        /**
         * Colours are stored after adjustColor; a null stroke or fill colour makes drawRect skip
         * that part.
         */
        Color strokeColor;
        Color fillColor;
        Color textColor;
    }

    public void setDrawHeaders(boolean switchOn) {
        drawHeaders = switchOn;
    }

    public void setDrawFooters(boolean switchOn) {
        drawFooters = switchOn;
    }

    public void writeTo(OutputStream out) {
    }

    public void setGrayscale(boolean grayscale) {
        this.grayscale = grayscale;
    }

    public boolean isDrawHeaders() {
        return drawHeaders;
    }

    public boolean isDrawFooters() {
        return drawFooters;
    }

    protected CanvasState currentCanvas() {
        // Stack.peek throws EmptyStackException once every canvas, the root included, has been
        // popped.
        return canvasStack.peek();
    }

    private CanvasState popCanvas() {
        return canvasStack.pop();
    }

    private void pushCanvas(CanvasState canvasState) {
        canvasStack.push(canvasState);
    }

    public int getPageSize() {
        // Returns 0 until print has reached a page.
        return currentPageInfo != null ? currentPageInfo.getPageSize() : 0;
    }

    public int getSheetIndex() {
        return sheetIndex;
    }

    @Override
    public void setSheetIndex(int sheetIndex) {
        this.sheetIndex = sheetIndex;
    }

    public PageSource getDocument() {
        return document;
    }

    public void setFillColor(Color color, boolean ulp) {
        if (color != null) {
            // The boolean goes to adjustColor as its foreground flag. In grayscale mode it chooses
            // the channel-average gray over black, and a null colour clears the fill.
            currentCanvas().fillColor = adjustColor(color, ulp);
        } else {
            currentCanvas().fillColor = null;
        }
    }

    public void setFont(int size, boolean bold,boolean italic) {
        Font font = null;

        // The size is in layout units and is scaled to points after the lookup.
        if (Platform.getOperatingSystem() == Platform.OperatingSystem.MACOS) {
            // 在 macOS 上固定使用 Helvetica 字体
            int fontSizeModifier = bold ? Font.BOLD : Font.PLAIN;
            fontSizeModifier += italic ? Font.ITALIC : Font.PLAIN;
            font = FormDefaults.getFont("Helvetica", fontSizeModifier, size);
        } else {
            font = document.getFont(size, bold, italic);
        }
        font = scaleFont(font);
        currentCanvas().graphics.setFont(font);
    }

    public void setStrokeColor(Color strokeColor, boolean fg) {
        if (strokeColor != null) {
            currentCanvas().strokeColor = adjustColor(strokeColor, fg);
        } else {
            currentCanvas().strokeColor = null;
        }
    }

    public void setTextColor(Color textColor, boolean fg) {
        if (textColor != null) {
            // A null text colour keeps the current one, whereas setFillColor and setStrokeColor
            // clear theirs on null.
            currentCanvas().textColor = adjustColor(textColor, fg);
        }
    }

    @Override
    public int getNumberOfPages() {
        // The number of pages the JDK iterates over; getTotalPageCount asks the document
        // separately.
        return document.getPageCount();
    }

    public PageInfo getCurrentPage() {
        return currentPageInfo;
    }

    public int getTotalPageCount() {
        return document.getTotalPageCount();
    }

    public void setCollated(boolean b) {
    }

    public boolean isCollated() {
        return false;
    }

    public OffsetDateTime getCreationTime() {
        return creationTime;
    }

    @Override
    public void setGlobalScale(float globalScale) {
        // The allowed range is (0, 1], and 1.0 leaves pages unscaled.
        if (globalScale > 1.0 || globalScale <= 0)
            throw new IllegalArgumentException("0 < globalScale <= 1.0 (" + globalScale + ")");

        this.globalScale = globalScale;
    }

    public float getGlobalScale() {
        return globalScale;
    }

    @Override
    public void setSqueezeEnabled(boolean squeezeEnabled) {
        this.squeezeEnabled = squeezeEnabled;
    }

    public boolean isSqueezeEnabled() {
        return squeezeEnabled;
    }

    @Override
    public void setSqueezeFactor(float squeezeFactor) {
        // The allowed range is (0, 1]; the value is the narrowest horizontal scale allowed.
        if (squeezeFactor > 1.0 || squeezeFactor <= 0)
            throw new IllegalArgumentException("0 < squeezeFactor <= 1.0 (" + squeezeFactor + ")");

        this.squeezeFactor = squeezeFactor;
    }

    public float getSqueezeFactor() {
        return squeezeFactor;
    }
}
