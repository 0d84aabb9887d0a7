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

/**
 * Back end interface through which form pages and their elements are
 * collected, drawn or exported.
 */
public interface PrintExporter2 {

    /**
     * Section indices also index the section page buffers, so they must stay contiguous from 0.
     */
    static final int HEADER_SECTION = 0;

    static final int BODY_SECTION = 1;

    static final int FOOTER_SECTION = 2;

    static final int PAGE_SECTION = 3;

    static final int SUMMARY_SECTION = 4;

    /**
     * Backends that keep one buffer per section up to SUMMARY_SECTION have no buffer for this
     * index.
     */
    static final int DETAIL_SECTION = 5;

    /**
     * Alignment values passed to the text and label drawing methods.
     */
    static final int ALIGN_LEFT = 0;

    static final int ALIGN_CENTER = 1;

    static final int ALIGN_RIGHT = 2;

    public void cancel();

    public void reset();

    /**
     * Returns true only if printing actually started; a missing job or a cancelled dialog returns
     * false.
     */
    public boolean showPrintDialog();

    /**
     * Collects the pages for a form instance.
     */
    public void collectInstancePages(IFFrame frame, FormsetNode form, int index, boolean force);

    /**
     * Collects the pages for a complete form set.
     */
    public void collectFormsetPages(IFFrame frame, FormsetNode root, boolean force);

    /**
     * Breaks out a section onto the current pages.
     */
    public void flushSection(int section);

    /**
     * Returns the insets of a standard table cell.
     */
    public Insets getCellInsets();

    /**
     * Returns the number of pages already collected.
     */
    public int getNumberOfPages();

    /**
     * Page size in printer pixels for the given orientation, where 1 is landscape.
     */
    public Dimension getPageSize(int orientation);

    /**
     * Prints an entire form.
     */
    public void printForm(IFFrame frame, FormsetNode root, int index, boolean force);

    /**
     * Prints a form set.
     */
    public void printFormSet(IFFrame frame, FormsetNode root, boolean force);

    /**
     * Basic drawing operation for backend interface implementations.
     */
    public void printElement(IFFrame frame, PdfBackground element);

    /**
     * Applies a new set of options to a printing operation.
     */
    public boolean applyOptions(IFFrame frame, PrintOptions options);

    /**
     * Stores a call back to run when prining finishes.
     */
    public void setFinishCallback(IFFrame frame, Runnable callback);

    /**
     * Sets the size of the element area and its left and top padding.
     */
    public void setBounds(int width, int height, int padLeft, int padTop);

    public void setPadding(int padLeft, int padRight, int padBottom, int padTop);

    public void setClipBounds(int x, int y, int width, int height);

    public void fillRect(int x, int y, int width, int height);

    /**
     * Releases resources.
     */
    public void releaseResources();

    public double getScale();

    public int getCurrentPage();

    public int getRowCount();

    public int getPassMode();

    public int getLinesPerPage();

    public void drawImage(URL url, int x, int y, int width, int height, Component component);

    public void drawText(Rectangle r, Insets i, String text, int align, Color color, Font f);

    public void drawLabel(Rectangle r, Insets i, String l, int align, Font f);

    public void drawCellBox(Rectangle cellBounds, Insets cellInsets);

    public void drawTextBox(Rectangle r, Insets i, String text, int align, Color color, Font f);

    public void drawBorderedBox(int x, int y, int width, int height, int id, Color fill, Color shadow);

    public void drawFilledBox(int x, int y, int width, int height, Color fill, Color shadow);

    public void drawLine(int x1, int y1, int x2, int y2, int round, Color f);

    public void drawLabelMetrics(Rectangle r, Insets i, String v, int align, Font f, FontMetrics fm);

    public void measureCell(Rectangle r, Insets i, FontMetrics fm);

    /**
     * Adjusts a colour for output; black asks for a monochrome result.
     */
    public Color adjustColor(Color c, boolean black);

    public int getTextHeight();

    public Graphics getGraphics();

    public void writeTo(OutputStream out);

    public void setCurrentPage(int i);

    public void setDoubleSided(boolean doubleSided);

    public void setTitle(String title);

    public void setCollate(boolean collate);

    public void setDebug(boolean debug);

    public void setShowGrid(boolean showGrid);

    public void setPreview(boolean flag);

    public boolean isColor();

    public boolean isCancelled();

    /**
     * Returns per-character widths of s from index on, measured with the given metrics.
     */
    public int[] getStringWidths(String s, int index, FontMetrics fm);

}
