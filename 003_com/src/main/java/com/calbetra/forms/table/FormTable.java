/*
 * Shows a form's table in a Swing panel, scales it from the form's unscaled rectangle, and splits,
 * prints and exports its rows page by page. Rows are stacked top to bottom, or in vertical layout
 * placed side by side as slots as wide as the widest column. Two scales are kept apart: setScale
 * drives the on-screen look through the scale field, while applyScale fills scaledFont,
 * scaledMetrics, scaledBounds and each column's print layout for the pagination, print and export
 * methods. findPageEnd or findPrintPageEnd picks each page's end row, and printRows or exportTable
 * then draws that range, building rows that are not present. When a key column is set, the shared
 * rowUpdater must load a row's fonts before that row is created, scaled, filled or printed.
 */
package com.calbetra.forms.table;

import com.calbetra.util.Log;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.TableColumnModel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.swing.table.VerticalTableLayout2;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * The table component used on forms, taking its properties from the form.
 */
public class FormTable extends IFTable
{
    /**
     * Unscaled rectangle of the table on the form, set by setOriginBounds; getScaledBounds derives
     * every scaled rectangle from these four values.
     */
    private int                originX;
    private int                originY;
    private int                areaWidth;
    private int                areaHeight;
    /**
     * Unscaled font that applyScale scales into scaledFont for printing and export.
     */
    private Font               baseFont;
    /**
     * Set only by connect, and only when the root is a FormsDocument.
     */
    private FormSet     dataModel;
    /**
     * scaledFont, scaledMetrics and scaledBounds hold the results of the latest applyScale and are
     * null until it first runs; the print and export code reads scaledBounds and so needs
     * applyScale to have run first.
     */
    private Font               scaledFont;
    private FontMetrics        scaledMetrics;
    private Rectangle          scaledBounds;
    /**
     * Screen scale from setScale; new rows are scaled with it in createRow, even during printing,
     * and it sets the scroll step.
     */
    private double             scale = 1.0;
    /**
     * When non-null, connect builds a FormRowFactory from it, and print and export skip the
     * header-row and column separator lines.
     */
    private String             rowFactoryName;
    /**
     * Passed to FormRowFactory only inside connect, so it must be set before connect to take
     * effect.
     */
    private int                rowFactoryMode = 0;
    /**
     * Unscaled gap added to every row's height, or to every slot's width in vertical layout;
     * scaledSpacing scales it.
     */
    protected int              cellSpacing;
    /**
     * setGridColor2 copies a new value onto the columns' backgrounds; this initial value is only
     * stored.
     */
    private Color              gridColor2 = FormsDocumentRegistry.LIGHT_YELLOW;
    /**
     * -1 means no key column; setModel3 resolves it from keyColumnName, and a value of zero or
     * more makes it create rowUpdater.
     */
    private int                keyColumnIndex = -1;
    private String             keyColumnName;
    /**
     * Created only in setModel3; loadFont(i) is called before row i is created, rescaled, filled
     * or printed so that the cell fonts match row i.
     */
    private CellFont           rowUpdater;

    /**
     * Sets fixed update and selection modes, a border with no bottom edge, a see-through
     * background and a base font from the size expression 10 * 4, which setScale multiplies by the
     * screen scale.
     */
    public FormTable()
    {
        super();
        setUpdateMode(0);
        setBorder(BorderFactory.createEmptyBorder(1, 1, 0, 1));
        setBackground(FormUtils.getFormBackground());
        setGridColor(SystemColor.textText);
        setOpaque(false);
        setSelectionMode(0);
        baseFont = FormUtils.getFont(10 * 4, false, false);
    }


    /**
     * Find the row index which represents the end of a page for data which
     * starts at start row and contains pageHeight pixels.
     */
    public int findPageEnd(double scale, int startRow, int pageHeight)
    {
        // Scale first so that the row heights and column widths read below match the requested
        // scale; applyScale already calls validate itself.
        applyScale(scale);
        validate();

        // Index of the first working row, which equals the number of data rows; it is also the
        // result when every remaining row fits on the page.
        int lastStart = getModel().getRowCount() - getModel().getWorkingRowCount();
        int numRows = lastStart;
        int total = 0;
        int maxRows = 0;

        // In vertical layout, rows sit side by side, so pageHeight is compared with the summed
        // slot widths: the widest column scaled plus scaled spacing. Example: width 50, scale 2,
        // spacing 3 gives 100 + 6 = 106 per slot; with pageHeight 300 the totals run 106, 212,
        // 318, so from row 0 the result is 2.
        if (isVerticalLayout())
            {
                for (int i = startRow; i < lastStart; i++)
                    {
                        int height = getFormRow(i).getHeight(scale);
                        total += (int) Math.round(columnModel.getMaxColumnWidth() * scale) + scaledSpacing(scale);
                        if (total > pageHeight)
                            {
                                numRows = i;
                                break;
                            }
                    }

                // remember where the first page ends in the table model
                if (getModel() != null && startRow <= 0)
                    ((FormTableModel) getModel()).setOverflowStartIndex(numRows);

                // The overflow index was stored above from the measured end, before this debug
                // flag can force the fixed indexes 5 or 10.
                if (Log.isFlagSet(16))
                    {
                        // with this flag set, paginate in small chunks
                        if (startRow <= 0)
                            return 5;
                        else if (numRows < 10 && getMinRowCount() == 0)
                            return 10;
                    }

                // The result is an absolute row index that ends the page, exclusive, not a count
                // relative to startRow.
                return numRows;    
            }

        // Stacked layout: each row adds its scaled height plus scaled spacing. Example: rows 30
        // high with spacing 2 add 32 each; with pageHeight 100 the totals are 32, 64, 96, 128, so
        // from row 0 the page ends at index 3 and holds rows 0 to 2.
        for (int i = startRow; i < lastStart; i++)
            {
                total += getFormRow(i).getHeight(scale) + scaledSpacing(scale);
                if (total > pageHeight)
                    {
                        numRows = i;
                        break;
                    }
            }

        // remember where the first page ends in the table model
        if (getModel() != null && startRow <= 0)
            ((FormTableModel) getModel()).setOverflowStartIndex(numRows);

        // Same debug override as the vertical branch, but assigned to numRows rather than returned
        // directly.
        if (Log.isFlagSet(16))
            {
                // with this flag set, paginate in small chunks
                if (startRow <= 0)
                    numRows = 5;
                else if (numRows < 10 && getMinRowCount() == 0)
                    numRows = 10;
            }

        return numRows;
    }


    /**
     * Find the row index which represents the end of a page for data which
     * starts at start row and contains pageHeight pixels.
     */
    public int findPrintPageEnd(PrintSession pr, int startRow, int pageHeight)
    {
        // Same search as findPageEnd, but at the session's print scale; applyScale validates, so
        // no separate validate call is needed.
        applyScale(pr.getPrintScaleFactor());

        int lastStart = getModel().getRowCount() - getModel().getWorkingRowCount();
        int numRows = lastStart;
        int total = 0;
        int maxRows = 0;

        if (isVerticalLayout())
            {
                for (int i = startRow; i < lastStart; i++)
                    {
                        int height = getFormRow(i).getHeight(pr.getPrintScaleFactor());
                        // Slot widths use the session's scale factor exactly as findPageEnd does
                        // with its scale argument.
                        total += (int) Math.round(columnModel.getMaxColumnWidth() * pr.getPrintScaleFactor())  + scaledSpacing(pr.getPrintScaleFactor());
                        if (total > pageHeight)
                            {
                                numRows = i;
                                break;
                            }
                    }

                // remember where the first page ends in the table model
                if (getModel() != null && startRow <= 0)
                    ((FormTableModel) getModel()).setOverflowStartIndex(numRows);

                if (Log.isFlagSet(16))
                    {
                        // with this flag set, paginate in small chunks
                        if (startRow <= 0)
                            return 5;
                        else if (numRows < 10 && getMinRowCount() == 0)
                            return 10;
                    }

                return numRows;    
            }

        for (int i = startRow; i < lastStart; i++)
            {
                // Stacked rows are measured with the session overload of getHeight rather than the
                // scale-only overload.
                total += getFormRow(i).getHeight(pr) + scaledSpacing(pr.getPrintScaleFactor());
                if (total > pageHeight)
                    {
                        numRows = i;
                        break;
                    }
            }

        // remember where the first page ends in the table model
        if (getModel() != null && startRow <= 0)
            ((FormTableModel) getModel()).setOverflowStartIndex(numRows);

        if (Log.isFlagSet(16))
            {
                // with this flag set, paginate in small chunks
                if (startRow <= 0)
                    numRows = 5;
                else if (numRows < 10 && getMinRowCount() == 0)
                    numRows = 10;
            }

        return numRows;
    }


    public void updateScrollPaneBorder() 
    {
        // form tables leave the scroll pane border unchanged
    }


    /**
     * Loads row rowIndex's fonts before the row exists so that it is built with them; either way
     * the row is cast to FormTableRow and scaled to the screen scale, so factory rows must
     * implement FormTableRow.
     */
    protected IFTableRow createRow(int rowIndex)
    {
        if (rowUpdater != null)
            rowUpdater.loadFont(rowIndex);
        IFTableRow row = null;
        // Without a row factory each row is a FormTableRowPanel.
        if (rowFactory == null)
            {
                row = new FormTableRowPanel(this);
                row.setSelectionMode(selectionMode);
                ((FormTableRow) row).scale(scale);
            }
        else
            {
                row = rowFactory.createRow(this, rowIndex, selectionMode);
                ((FormTableRow) row).scale(scale);
            }

        return row;
    }


    /**
     * -1 clears the stored first-page end; the next findPageEnd or findPrintPageEnd call that
     * starts at row 0 or lower sets it again.
     */
    public void resetOverflowStart()
    {
        if (getModel() != null)
            ((FormTableModel) getModel()).setOverflowStartIndex(-1);
    }


    /**
     * With no column model an empty enumeration is returned, so callers such as setGridColor2 loop
     * zero times instead of failing.
     */
    public Enumeration getCellEnumeration()
    {
        if (getColumnModel() != null)
            return getColumnModel().getColumns();
        else
            return new Vector().elements();
    }


    public int getCellSpacing()
    {
        return cellSpacing;
    }


    /**
     * Returns null when there is no column model; otherwise casts column i to FormColumn.
     */
    public FormColumn getCell(int i)
    {
        if (getColumnModel() == null)
            return null;

        return (FormColumn) getColumnModel().getColumn(i);
    }


    /**
     * Rows at or after the working row index report 0. Otherwise scaled spacing is added, e.g.
     * cellSpacing 3 at scale 1.5 adds Math.round(4.5) = 5 to the row's scaled height.
     */
    public int getRowHeight(double scale, int row)
    {
        applyScale(scale);
        validate();

        if (row < getModel().getRowCount() - getModel().getWorkingRowCount())
            return getFormRow(row).getHeight(scale) + scaledSpacing(scale);
        else
            return 0;
    }


    /**
     * Print-scale version of getRowHeight; the row height comes from the session overload.
     */
    public int getPrintRowHeight(PrintSession pr, int row)
    {
        applyScale(pr.getPrintScaleFactor());

        if (row < getModel().getRowCount() - getModel().getWorkingRowCount())
            return getFormRow(row).getHeight(pr) + scaledSpacing(pr.getPrintScaleFactor());
        else
            return 0;
    }


    /**
     * Reads the model field directly and treats a missing model as no minimum.
     */
    public int getMinRowCount()
    {
        if (model != null)
            return model.getMinimumRowCount();
        else
            return 0;
    }


    /**
     * Asking for the whole preferred size lets an enclosing scroll pane size its viewport to show
     * the entire table.
     */
    public Dimension getPreferredScrollableViewportSize()
    {
        return getPreferredSize();
    }


    /**
     * Valid only after applyScale has run; null before that.
     */
    public Font getScaledFont()
    {
        return scaledFont;
    }


    public FontMetrics getScaledMetrics()
    {
        return scaledMetrics;
    }


    // kludge to get the row height of a FormTable when the FormTableRow
    // has not been created yet
    public int getRangeHeight(double scale, int startRow, int endRow)
    {
        // No applyScale here: each row is measured with the passed scale, but the layout reflects
        // whatever scale was applied last.
        validate();

        int total = 0;
        for (int i = startRow; i < endRow; i++) 
            {
                // Sums rows startRow up to endRow, exclusive. A missing row is built temporarily
                // only under debug flag 16; otherwise an error is logged and the row adds nothing.
                FormTableRow row = getFormRow(i);
                if (row != null)
                    total += row.getHeight(scale) + scaledSpacing(scale);
                else if (Log.isFlagSet(16))
                    total += buildRow(i).getHeight(scale) + scaledSpacing(scale);
                else
                    Log.error("FormTable.getPrintHeight(): illegal row index " + i);
            }

        return total;
    }


    // kludge to get the row height of a FormTable when the FormTableRow
    // has not been created yet
    public int getPrintRangeHeight(PrintSession pr, int startRow, int endRow)
    {
        // Print-session variant of getRangeHeight with the same handling of missing rows.
        validate();
        int total = 0;
        for (int i = startRow; i < endRow; i++)
            {
                FormTableRow row = getFormRow(i);
                if (row != null)
                    total += row.getHeight(pr) + scaledSpacing(pr.getPrintScaleFactor());
                else if (Log.isFlagSet(16))
                    total += buildRow(i).getHeight(pr) + scaledSpacing(pr.getPrintScaleFactor());
                else
                    Log.error("FormTable.getPrintHeight(): illegal row index " + i);
            }

        return total;
    }


    /**
     * Returns -1 without a model. For example, 12 model rows with 1 working row put the working
     * row at index 11; exportTable treats 0 or less as having no data rows.
     */
    public int getWorkingRowIndex()
    {
        // the working row follows the data rows; its index is computed
        // from the table model

        if (model == null)
            return -1;

        return model.getRowCount() - model.getWorkingRowCount();
    }


    /**
     * Assumes child component i is row i; any index past the child count yields null, which
     * callers use to decide whether to build the row.
     */
    public FormTableRow getFormRow(int i)
    {
        if (i >= getComponentCount())
            return null;

        return (FormTableRow) getComponent(i);
    }


    /**
     * Creates a row that this method does not add to the table and fills every column through
     * updateCell, so rows not on screen can still be measured, printed or exported.
     */
    protected FormTableRow buildRow(int rowIndex)
    {
        FormTableRow row = (FormTableRow) createRow(rowIndex);
        for (int col = 0; col < getColumnCount(); col++)
            updateCell(rowIndex, col, row, getColumn(col));

        return row;
    }


    /**
     * Rounds half up after scaling, e.g. cellSpacing 3 at scale 0.5 gives Math.round(1.5) = 2.
     */
    public int scaledSpacing(double scale)
    {
        if (cellSpacing == 0)
            return 0;

        return (int) Math.round(cellSpacing * scale);
    }


    /**
     * Same step in both directions: 20 times the screen scale, e.g. 25 at scale 1.25.
     */
    public int getScrollableUnitIncrement(Rectangle rect, int orientation, int direction)
    {
        return (int) (Math.round(20 * scale));
    }


    private boolean hasRowFactoryName()
    {
        if (rowFactoryName != null)
            return true;
        else
            return false;
    }


    public boolean isFormEditable()
    {
        return isSelfExtending2();
    }


    public boolean isLazyModel()
    {
        if (getModel() == null)
            return false;
        else
            return ((FormTableModel) getModel()).isLazy();
    }


    /**
     * Vertical layout draws a top edge and a horizontal line under each column's scaled bottom,
     * then one vertical line after each row slot; stacked layout draws the same pattern turned
     * sideways.
     */
    protected void paintGridLines(Graphics g)
    {
        g.setColor(getGridColor());

        Dimension sz = getSize();
        TableColumnModel colModel = getColumnModel();
        if (isVerticalLayout())
            {
                int y;
                if (colModel != null)
                    {
                        int cc = colModel.getColumnCount();
                        g.drawLine(0, y = 0, sz.width, y);
                        for (int i = 0; i < cc; i++)
                            {
                                FormColumn col = (FormColumn) colModel.getColumn(i);
                                y = col.getScaledY() + col.getScaledHeight();
                                g.drawLine(0, y, sz.width - 1, y);
                            }
                    }

                int x = 0;
                int y2 = sz.height;
                // With a row factory and no visible horizontal scroll bar, the row lines stop 17
                // pixels short of the bottom edge.
                if (this.rowFactory != null && !isHorizontalScrollBarVisible())
                    y2 -= 17;
                g.drawLine(x, 0, x, y2 - 1);

                for (int r = 0; r < getComponentCount(); r++)
                    {
                        // Steps past each row's width plus one pixel for the line itself.
                        x += getComponent(r).getSize().width + 1;
                        g.drawLine(x, 0, x, y2 - 1);
                    }
                return;
            }

        int x;
        if (colModel != null)
            {
                int cc = colModel.getColumnCount();
                g.drawLine(x = 0, 0, x, sz.height);
                for (int i = 0; i < cc; i++)
                    {
                        FormColumn col = (FormColumn) colModel.getColumn(i);
                        x = col.getScaledX() + col.getScaledWidth();
                        g.drawLine(x, 0, x, sz.height - 1);
                    }
            }

        int y = 0;
        int x2 = sz.width;
        // Mirror of the vertical case: with a row factory and no visible vertical scroll bar, the
        // row lines stop 17 pixels short of the right edge.
        if (this.rowFactory != null && !isVerticalScrollBarVisible())
            x2 -= 17;
        g.drawLine(0, y, x2 - 1, y);

        for (int r = 0; r < getComponentCount(); r++)
            {
                y += getComponent(r).getSize().height + 1;
                g.drawLine(0, y, x2 - 1, y);
            }
    }

    
    /**
     * Counts a scroll bar only when the table sits in a JViewport whose parent is a JScrollPane;
     * any other parent gives false.
     */
    protected boolean isVerticalScrollBarVisible()
    {
        Container parent = getParent();
        if (parent instanceof JViewport)
            {
                parent = parent.getParent();
                if (parent instanceof JScrollPane)
                    {
                        JScrollBar vbar = ((JScrollPane) parent).getVerticalScrollBar();
                        if (vbar != null)
                            return vbar.isVisible();
                    }
            }
        return false;
    }

    
    protected boolean isHorizontalScrollBarVisible()
    {
        Container parent = getParent();
        if (parent instanceof JViewport)
            {
                parent = parent.getParent();
                if (parent instanceof JScrollPane)
                    {
                        JScrollBar hbar = ((JScrollPane) parent).getHorizontalScrollBar();
                        if (hbar != null)
                            return hbar.isVisible();
                    }
            }
        return false;
    }


    /**
     * Draws rows startRow up to endRow, exclusive, onto g at the global print scale, stopping at
     * the working row.
     */
    public void printRows(Graphics g, int startRow, int endRow)
    {
        // compute rows to print, width, height

        double scaleAdjust = PrintUtils.getPrintScale();

        // applyScale sets scaledFont, scaledBounds and each column's print layout, all of which
        // the drawing below reads.
        applyScale(scaleAdjust);
        validate();

        g.setFont(scaledFont);

        int total = 0;
        final int workingRow = getWorkingRowIndex();

        if (isVerticalLayout())
            {
                int left = 0;
                for (int i = startRow; i < endRow; i++)
                    {
                        // A break rather than continue: nothing after the working row is printed
                        // unless debug flag 16 is set.
                        if (i == workingRow && !Log.isFlagSet(16))
                            break; // leave the working row out

                        if (rowUpdater != null)
                            rowUpdater.loadFont(i);
                        FormTableRow row = getFormRow(i);
                        // A row with no component yet is built on the fly, and the rowUpdater
                        // fonts loaded just above apply to it.
                        if (row == null) // handle case where this row is not currently present build it
                            row = buildRow(i);

                        // Each slot is the widest column at print scale plus spacing; the clip
                        // height leaves off the 17-pixel strip kept by getScaledBounds.
                        int width = (int) Math.round(columnModel.getMaxColumnWidth() * scaleAdjust) + scaledSpacing(scaleAdjust);
                        // The derived Graphics is translated and clipped to this slot so the row
                        // draws from its own origin, while r2 gives the same slot in scaled form
                        // coordinates.
                        Graphics g2 = g.create(left, 0, width, scaledBounds.height - 17);
                        Rectangle r2 = new Rectangle(scaledBounds.x + left, scaledBounds.y, width, scaledBounds.height - 17);

                        try
                            {
                                row.print(g2, i, r2);
                            }
                        finally
                            {
                                // The finally releases the derived Graphics even if print throws.
                                g2.dispose(); // must do this
                            }

                        left += width;

                        if (isGridVisible())
                            {
                                PrintUtils.setPrintColor(g, getGridColor(), false);
                                // The separator sits on the last pixel of the slot just drawn.
                                g.drawLine(left - 1, 0, left - 1, scaledBounds.height - 17);
                            }
                    }

                // Outer frame, and when no row factory name is set, a line under every column's
                // printed bottom edge.
                if (isGridVisible())
                    {
                        PrintUtils.setPrintColor(g, getGridColor(), false);
                        g.drawRect(0, 0, scaledBounds.width - 1, scaledBounds.height - 17);

                        if (!hasRowFactoryName())
                            // header row separator
                            for (int i = 0; i < getColumnCount(); i++)
                                {
                                    int y = ((FormColumn) getColumn(i)).getPrintY() + ((FormColumn) getColumn(i)).getPrintHeight();
                                    g.drawLine(0, y, scaledBounds.width - 1, y);
                                }
                    }

                return;
            }

        // Stacked layout: each row is as tall as its print-scale height plus spacing and as wide
        // as the scaled bounds less the 17-pixel strip.
        int top = 0;
        for (int i = startRow; i < endRow; i++)
            {
                if (i == workingRow && !Log.isFlagSet(16))
                    break; // leave the working row out

                if (rowUpdater != null)
                    rowUpdater.loadFont(i);
                FormTableRow row = getFormRow(i);
                if (row == null) // handle case where this row is not currently present build it
                    row = buildRow(i);

                int height = row.getHeight(scaleAdjust) + scaledSpacing(scaleAdjust);
                Graphics g2 = g.create(0, top, scaledBounds.width - 17, height);
                Rectangle r2 = new Rectangle(scaledBounds.x, scaledBounds.y + top, scaledBounds.width - 17, height);

                try
                    {
                        row.print(g2, i, r2);
                    }
                finally
                    {
                        g2.dispose(); // must do this
                    }

                top += height;

                if (isGridVisible())
                    {
                        PrintUtils.setPrintColor(g, getGridColor(), false);
                        // The separator sits on the last pixel row of the row just drawn.
                        g.drawLine(0, top - 1, scaledBounds.width - 17, top - 1);
                    }
            }

        if (isGridVisible())
            {
                PrintUtils.setPrintColor(g, getGridColor(), false);
                g.drawRect(0, 0, scaledBounds.width - 17 - 1, scaledBounds.height - 1);

                // Starts at column 1 because the frame already draws the left edge of column 0.
                if (!hasRowFactoryName())
                    // column separators
                    for (int i = 1; i < getColumnCount(); i++)
                        {
                            int x = ((FormColumn) getColumn(i)).getPrintX();
                            g.drawLine(x, 0, x, scaledBounds.height - 1);
                        }
            }
    }


    /**
     * Vertical-layout export, reached only from exportTable, which has already applied the print
     * scale that scaledBounds and the column layouts depend on.
     */
    public void exportRows(PrintSession pr, int startRow, int endRow, int workingRow, double scale)
    {
        int x = 0;
        // workingRow equals the data row count, so above zero means there are data rows to export.
        if (workingRow > 0)
            {
                for (int i = startRow; i < endRow; i++)
                    {
                        if (i == workingRow && !Log.isFlagSet(16))
                            break; // leave the working row out

                        if (rowUpdater != null)
                            rowUpdater.loadFont(i);
                        FormTableRow row = getFormRow(i);
                        if (row == null) // handle case where this row is not currently present build it
                            row = buildRow(i);

                        int width = (int) Math.round(columnModel.getMaxColumnWidth() * scale) + scaledSpacing(scale);
                        // Each slot is framed, exported and then has its overlay cleared in the
                        // finally, even when export throws.
                        pr.drawFrame(x, 0, width, scaledBounds.height - 17);
                        Rectangle r2 = new Rectangle(scaledBounds.x + x, scaledBounds.y, width, scaledBounds.height - 17);

                        try
                            {
                                row.export(pr, i, r2);
                            }
                        catch (Throwable t)
                            {
                                // A failed row is logged and the loop goes on with the next slot.
                                Log.exception(t);
                            }
                        finally
                            {
                                pr.clearOverlay(); // must do this
                            }

                        x += width;

                        if (isGridVisible())
                            pr.drawBox(x - 1, 0, x - 1 , scaledBounds.height - 17, 1, pr.adjustColor(getGridColor(), false));
                    }
            }
        else if (pr.isVisible())
            {
                // With no data rows but a visible session, one unfilled row created for index 0 is
                // exported repeatedly to fill the width with empty slots.
                FormTableRow row = (FormTableRow) createRow(0);

                int width = (int) Math.round(columnModel.getMaxColumnWidth() * scale) + scaledSpacing(scale);
                // Only whole slots are drawn, e.g. width 100 with 30-wide slots gives slots at 0,
                // 30 and 60, because 90 + 30 exceeds 100.
                while (x + width <= scaledBounds.width)
                    {
                        pr.drawFrame(x, 0, width, scaledBounds.height - 17);
                        Rectangle r2 = new Rectangle(scaledBounds.x + x, scaledBounds.y, width, scaledBounds.height - 17);

                        try
                            {
                                row.export(pr, 0, r2);
                            }
                        catch (Throwable t)
                            {
                                Log.exception(t);
                            }
                        finally
                            {
                                pr.clearOverlay(); // must do this
                            }

                        x += width;

                        // Grey separators appear only between slots, not after the last one.
                        if (x < scaledBounds.width)
                            pr.drawBox(x - 1, 0, x - 1, scaledBounds.height - 17, 1, Color.gray);
                    }
            }

        if (isGridVisible())
            {
                // overall border
                int bottom = pr.getPageWidth();
                // The overall border extends over the page width taken from the session.
                pr.fillBox(0, 0, bottom, scaledBounds.height - 17, 1, pr.adjustColor(getGridColor(), false), null);

                if (!hasRowFactoryName())
                    // header row separator
                    for (int i = 0; i < getColumnCount(); i++)
                        {
                            int y = ((FormColumn) getColumn(i)).getPrintY() + ((FormColumn) getColumn(i)).getPrintHeight();
                            pr.drawBox(0, y, bottom - 1, y, 1, pr.adjustColor(getGridColor(), false));
                        }
            }
    }


    public void exportTable(PrintSession pr, int startRow, int endRow)
    {
        // The session's scale is applied once here, so exportRows and the stacked branch both use
        // the same scaledBounds and column print layout.
        double scale = pr.getPrintScaleFactor();
        applyScale(scale);
        validate();

        final int workingRow = getWorkingRowIndex();

        if (isVerticalLayout())
            {
                exportRows(pr, startRow, endRow, workingRow, scale);
                return;
            }

        int y = 0;
        // Same choice as in exportRows: real rows when there are data rows, otherwise empty
        // template rows if the session is visible.
        if (workingRow > 0)
            {
                for (int i = startRow; i < endRow; i++)
                    {
                        if (i == workingRow && !Log.isFlagSet(16))
                            break; // leave the working row out

                        if (rowUpdater != null)
                            rowUpdater.loadFont(i);
                        FormTableRow row = getFormRow(i);
                        if (row == null) // handle case where this row is not currently present build it
                            row = buildRow(i);

                        // Row height comes from the session overload, plus spacing at the session
                        // scale.
                        int height = row.getHeight(pr) + scaledSpacing(scale);
                        pr.drawFrame(0, y, scaledBounds.width - 17, height);
                        Rectangle r2 = new Rectangle(scaledBounds.x, scaledBounds.y + y, scaledBounds.width - 17, height);

                        try
                            {
                                row.export(pr, i, r2);
                            }
                        catch (Throwable t)
                            {
                                Log.exception(t);
                            }
                        finally
                            {
                                pr.clearOverlay(); // must do this
                            }

                        y += height;

                        if (isGridVisible())
                            pr.drawBox(0, y - 1, scaledBounds.width - 17, y - 1, 1, pr.adjustColor(getGridColor(), false));
                    }
            }
        else if (pr.isVisible())
            {
                FormTableRow row = (FormTableRow) createRow(0);

                int height = row.getHeight(pr) + scaledSpacing(scale);
                // Adds template rows while a whole row still fits within the scaled height.
                while (y + height <= scaledBounds.height)
                    {
                        pr.drawFrame(0, y, scaledBounds.width - 17, height);
                        Rectangle r2 = new Rectangle(scaledBounds.x, scaledBounds.y + y, scaledBounds.width - 17, height);

                        try
                            {
                                row.export(pr, 0, r2);
                            }
                        catch (Throwable t)
                            {
                                Log.exception(t);
                            }
                        finally
                            {
                                pr.clearOverlay(); // must do this
                            }

                        y += height;

                        // Grey separators only between template rows, not below the last.
                        if (y < scaledBounds.height)
                            pr.drawBox(0, y - 1, scaledBounds.width - 17, y - 1, 1, Color.gray);
                    }
            }

        if (isGridVisible())
            {
                // overall border
                int bottom = pr.getPageHeight();
                pr.fillBox(0, 0, scaledBounds.width - 17, bottom, 1, pr.adjustColor(getGridColor(), false), null);

                if (!hasRowFactoryName())
                    // column separators
                    for (int i = 1; i < getColumnCount(); i++)
                        {
                            int x = ((FormColumn) getColumn(i)).getPrintX();
                            pr.drawBox(x, 0, x, bottom - 1, 1, pr.adjustColor(getGridColor(), false));
                        }
            }
    }


    /**
     * Screen scaling: stores the scale, resets the table font and rowUpdater scale, lays each
     * column out for the screen, rescales every existing row and revalidates; print scaling
     * through applyScale leaves this field alone.
     */
    public void setScale(double scale)
    {
        this.scale = scale;

        Rectangle r = getScaledBounds(scale);
        // The font size is the constructor's size expression times the scale, rounded.
        setFont(FormUtils.getFont((int) Math.round(10 * 4 * scale), false, false));

        if (rowUpdater != null)
            rowUpdater.setScale(this.scale);

        TableColumnModel colModel = getColumnModel();
        if (colModel != null)
            {
                Enumeration e = getColumnModel().getColumns();
                while (e.hasMoreElements())
                    if (isVerticalLayout())
                        {
                            Rectangle r2 = getScaledBounds(scale);
                            ((FormColumn) e.nextElement()).applyScreenLayout(originX, r.x, originY, r2.y, scale);
                        }
                    else
                        ((FormColumn) e.nextElement()).applyScreenScale(originX, r.x, scale);

                // Rows are rescaled only when a column model exists; each row's fonts are loaded
                // before its scale call.
                for (int i = 0; i < getComponentCount(); i++)
                    {
                        if (rowUpdater != null)
                            rowUpdater.loadFont(i);
                        getFormRow(i).scale(scale);
                    }
            }

        revalidate();
    }


    /**
     * Scales the right and bottom edges separately and subtracts the scaled origin so rounding
     * stays consistent. Example: origin (100, 50), area 300 x 200, scale 1.5, stacked: x 150, y
     * 75, width Math.round(383 * 1.5) = 575 - 150 + 17 = 442, height 375 - 75 = 300. The 17-pixel
     * strip stays unscaled, on the right when stacked and at the bottom in vertical layout.
     */
    public Rectangle getScaledBounds(double scale)
    {
        int x = (int) Math.round(originX * scale);
        int y = (int) Math.round(originY * scale);
        int width = (int) Math.round((originX + areaWidth - 17) * scale) - x + 17;
        int height = (int) Math.round((originY + areaHeight) * scale) - y;

        if (isVerticalLayout())
            {
                width = (int) Math.round((originX + areaWidth) * scale) - x;
                height = (int) Math.round((originY + areaHeight - 17) * scale) - y + 17;
            }

        return new Rectangle(x, y, width, height);
    }


    /**
     * Prepares print-scale state only: scaledFont, scaledMetrics, scaledBounds and each column's
     * print layout; the scale field and on-screen rows are untouched.
     */
    public void applyScale(double s)
    {
        scaledFont = FormUtils.scaleFont(baseFont, s);
        scaledMetrics = getFontMetrics(scaledFont);
        scaledBounds = getScaledBounds(s);

        if (getColumnModel() != null)
            {
                Enumeration e = getColumnModel().getColumns();
                while (e.hasMoreElements())
                    if (isVerticalLayout())
                        ((FormColumn) e.nextElement()).applyPrintLayout(originX, scaledBounds.x, originY, scaledBounds.y, s);
                    else
                        ((FormColumn) e.nextElement()).applyPrintScale(originX, scaledBounds.x, s);
            }

        validate();
    }


    /**
     * Replaces all columns and gives each an unscaled offset equal to the sum of the widths, or in
     * vertical layout the heights, of the columns before it. Example: widths 40, 60 and 30 give
     * offsets 0, 40 and 100. Nothing happens if there is no column model.
     */
    public void setColumns(FormColumn[] cols)
    {
        int pixelOffset = 0;
        int y = 0;

        TableColumnModel colModel = getColumnModel();
        if (colModel != null)
            {
                while (colModel.getColumnCount() > 0)
                    colModel.removeColumnAt(0);

                for (int i = 0; i < cols.length; i++)
		    {
			FormColumn col = cols[i];
                        if (isVerticalLayout())
                            {
                                col.setYOffset(y);
                                y += col.getHeight();
                            }
                        else
                            {
                                col.setXOffset(pixelOffset);
                                pixelOffset += col.getWidth();
                            }
                        colModel.addColumn(col);
                    }
            }
    }


    public void setGridVisible2(boolean visible)
    {
        setGridVisible(visible);
    }


    /**
     * Only stored; the new spacing is used from the next measurement or layout.
     */
    public void setCellSpacing(int i)
    {
        this.cellSpacing = i;
    }


    public void setRowFactoryName(String name)
    {
        this.rowFactoryName = name;
    }


    /**
     * Must be called before any scaling, since getScaledBounds reads these four values.
     */
    public void setOriginBounds(Rectangle r)
    {
        this.originX = r.x;
        this.originY = r.y;
        this.areaWidth = r.width;
        this.areaHeight = r.height;
    }


    /**
     * With a column, cells read the model at the column's model index: a cell is read-only if the
     * table, the column or the model says so, and mandatory if the column or the model says so.
     */
    protected void updateCell(int rowIndex, int columnIndex, IFTableRow uiRow, IFTableColumn column)
    {
        if (column != null) // normal case is mapped column
            {
                if (rowUpdater != null)
                {
                    // setModel3 made rowUpdater the columns' font source, so row rowIndex is
                    // loaded before getScreenFont is read.
                    rowUpdater.loadFont(rowIndex);
                    ((FormTableRow) uiRow).setCellFont(columnIndex, ((FormColumn) column).getScreenFont());
                }
                uiRow.setCellValue(columnIndex, model.getValue(rowIndex, column.getModelIndex()));
                uiRow.setCellForeground(columnIndex, model.getForeground(rowIndex, column.getModelIndex()));
                uiRow.setCellReadonly(columnIndex, isReadonly() || column.isReadonly() || ! model.isEnabled(rowIndex, column.getModelIndex()));
                uiRow.setCellImported(columnIndex, model.isImported(rowIndex, column.getModelIndex()));
                uiRow.setCellMandatory(columnIndex, column.isMandatory() || model.isMandatory(rowIndex, column.getModelIndex()));
            }
        else // no column: use the column index directly
            {
                // Without a column, the column index is used as the model index and no cell font
                // is set.
                uiRow.setCellValue(columnIndex, model.getValue(rowIndex, columnIndex));
                uiRow.setCellForeground(columnIndex, model.getForeground(rowIndex, columnIndex));
                uiRow.setCellReadonly(columnIndex, isReadonly() || ! model.isEnabled(rowIndex, columnIndex));
                uiRow.setCellImported(columnIndex, model.isImported(rowIndex, columnIndex));
                uiRow.setCellMandatory(columnIndex, model.isMandatory(rowIndex, columnIndex));
            }
    }


    /**
     * Ignored when there is no model.
     */
    public void setLazy(boolean lazy)
    {
        if (getModel() != null)
            ((FormTableModel) getModel()).updateLazy(lazy);
    }


    /**
     * Fixed insets, returned whatever border is set.
     */
    public Insets getInsets()
    {
        return new Insets(1, 1, 1, 0);
    }


    public Color getGridColor2()
    {
        return gridColor2;
    }


    /**
     * Only columns present now get the color; columns added later by setColumns keep their own
     * background.
     */
    public void setGridColor2(Color c)
    {
        gridColor2 = c;
        // give all cells this color as their background
        Enumeration e = getCellEnumeration();
        while (e.hasMoreElements())
            {
                FormColumn col = (FormColumn) e.nextElement();
                col.setBackground(c);
            }
    }


    public int getAreaWidth()
    {
        return areaWidth;
    }


    public double getScale()
    {
        return scale;
    }


    public void connect(ModelContext root)
    {
        super.connect(root);

        // The settings are taken only from a FormsDocument root. Any other root leaves the earlier
        // value in place.
        if (root instanceof FormsDocument)
            dataModel = ((FormsDocument) root).getConfig();

        // The factory uses the name and mode current at connect; setting them afterwards does not
        // rebuild it.
        if (rowFactoryName != null)
            rowFactory = new FormRowFactory(rowFactoryName, rowFactoryMode);
    }


    public FormSet getDataModel()
    {
        return dataModel;
    }


    public int getRowFactoryMode()
    {
        return rowFactoryMode;
    }


    /**
     * Requires the layout to be a VerticalTableLayout2, otherwise the cast throws
     * ClassCastException.
     */
    public void setRowFactoryMode(int rowFactoryMode)
    {
        this.rowFactoryMode = rowFactoryMode;
	((VerticalTableLayout2) getLayout()).setGap(0);
    }


    public String getRowFactoryName()
    {
        return rowFactoryName;
    }


    /**
     * The key column is resolved and rowUpdater built before super.setModel3 runs, so rows created
     * through createRow during that call can load fonts. Without keyColumnName, the previous
     * keyColumnIndex is kept.
     */
    public void setModel3(IFTableModel model)
    {
        if (keyColumnName != null)
            keyColumnIndex = model.getColumnIndex(keyColumnName);

        if (keyColumnIndex >= 0)
            {
                rowUpdater = new CellFont(model, keyColumnIndex);
                rowUpdater.setScale(scale);
                TableColumnModel colModel = getColumnModel();
                // Only columns present now receive rowUpdater as their font source.
                if (colModel != null)
                    for (int i = 0; i < colModel.getColumnCount(); i++)
                        {
                            FormColumn col = (FormColumn) colModel.getColumn(i);
                            if (col != null)
                                col.setFontSource(rowUpdater);
                        }
            }
    
        super.setModel3(model);
    }


    public String getKeyColumnName()
    {
        return keyColumnName;
    }
    

    /**
     * Only stored; it is resolved into an index at the next setModel3.
     */
    public void setKeyColumnName(String keyColumnName)
    {
        this.keyColumnName = keyColumnName;
    }
}
