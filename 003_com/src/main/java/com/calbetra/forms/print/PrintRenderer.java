/*
 * Declares the contract for a form print back end, with no implementation. It covers print job
 * control (mode, dialog, cancel, finish, ready and abort state), collecting pages from formsets,
 * page count and geometry queries, and drawing primitives for boxes, rules, cell text, images,
 * gradients and shadows. It also has job settings such as duplex, collate, preview, grayscale,
 * title and page number, and a way to write the result to an output stream.
 */
package com.calbetra.forms.print;

import com.calbetra.forms.model.FormsetNode;
import com.calbetra.swing.IFFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.OutputStream;
import java.net.URL;

public interface PrintRenderer {
    public static final int KIND_NONE = 0;
    public static final int KIND_HORIZONTAL = 1;
    public static final int KIND_VERTICAL = 2;
    public static final int KIND_ROTATED = 3;
    public static final int KIND_TEXT = 4;
    public static final int KIND_FONT = 5;

    /**
     * Orientation codes; PrintUtilities2 compares page orientations with LANDSCAPE only and prints
     * every other value, REVERSE included, as portrait.
     */
    public static final int PORTRAIT = 0;
    public static final int LANDSCAPE = 1;
    public static final int REVERSE = 2;

    public void setPrintMode(int mode);

    public int getOrientation();

    public void cancelPrinting();

    public void finishPrinting();

    public boolean showPrintDialog();

    public void addFormPages(IFFrame frame, FormsetNode formset, int index, boolean ignore);

    public void addFormSetPages(IFFrame frame, FormsetNode formset, boolean ignore);
    
    public Insets getCellInsets();

    /**
     * PrintUtilities2 has a method with this signature that indexes an array of five staged
     * queues, so there the stage must be 0 to 4 or the call throws.
     */
    public void flushStage(int stage);

    public int getNumberOfPages();

    /**
     * In PrintUtilities2 the method of this name takes an orientation code, not a page index, and
     * returns the size in 300 dpi print units.
     */
    public Dimension getPageSize(int i);

    public void printFormPage(IFFrame frame, FormsetNode form, int index, boolean ignore);

    public void printFormSetPages(IFFrame frame, FormsetNode form, boolean ignore);

    public void printPdfPage(IFFrame frame, PrintPage printPage);

    public boolean printElement(IFFrame frame, PrintOptions options);

    /**
     * The Runnable is named as a block to run when printing is done; the timing is up to the
     * implementation.
     */
    public void printThen(IFFrame frame, Runnable doneBlock);

    public void drawBox(int x, int y, int width, int height);

    public void drawFrame(int x, int y, int width, int height);

    public void drawHorizontalRule(int x1, int x2, int y, int cap);

    public void drawVerticalRule(int x1, int x2, int y, int cap);

    public void reset();

    public double getScale();

    public int getFirstPage();
    public int getLastPage();
    public int getPageCount();
    public int getPageIndex();

    public void drawImage(URL url, int x, int y, int width, int height, Component imageObserver);
    
    public void drawTextCentered(Rectangle bounds, Insets insets, String text, int vert, Color color, Font font);
    
    public void drawText(Rectangle bounds, Insets insets, String text, int wrap, Font font);
    
    public void drawCellBorder(Rectangle bounds, Insets insets);

    public void drawColoredText(Rectangle bounds, Insets insets, String text, int wrap, Color textColor, Font font);

    public void fillGradientBox(int x1, int x2, int y1, int y2, int wrap, Color top, Color bottom);

    public void fillBox(int x1, int x2, int y1, int y2, Color top, Color bottom);

    public void drawShadowBox(int x1, int y1, int x2, int y2, int clip, Color shadow);

    public void drawTextMetrics(Rectangle bounds, Insets insets, String text,
                            int vert, Font font, FontMetrics fonm);

    public void measureCell(Rectangle num, Insets insets, FontMetrics fonm);

    public Color adjustColor(Color color, boolean forText);

    public int getZoom();

    public Graphics getGraphics();

    public void writeOutput(OutputStream out);

    public void setPageNumber(int pageNum);

    public void setDuplex(boolean duplex);

    public void setTitle(String title);

    public void setCollate(boolean collate);

    public void setPreview(boolean preview);
    
    public void setGrayscale(boolean gray);

    public void setAbortOnError(boolean on);

    public boolean isAborted();

    public boolean isReady();

    public int [] wrapText(String text, int width, FontMetrics fm);


}
