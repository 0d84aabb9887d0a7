/*
 * Lays a model's rows out inside a rectangular form area and draws them on screen, to a printer
 * Graphics, or through a PrintSession export. Rows are either stacked or, when the table is
 * transposed, placed side by side as strips. Callers set the area, row gap, layout name and
 * overflow column before connect and setModel3, then paginate. The fitting methods find how many
 * rows fit a page from a given start row, and printRows or exportTable render that range. Each
 * fitting or rendering call first runs updateInsertState, which tracks a carry-over row at the top
 * of continuation pages, then applyScale, which sets the fonts, bounds and column positions that
 * the rendering code reads from shared fields.
 */
package com.calbetra.forms.table;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.swing.table.TableColumnModel;
import com.calbetra.swing.table.VerticalLayout;
import com.calbetra.util.ComponentHelper;
import com.calbetra.util.Log;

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
 * Table whose rows are laid out in a scaled form area and can be painted,
 * printed and exported page by page.
 */
public class FormNoteTable extends IFTable {

    private static final long serialVersionUID = -6806423527081703954L;

    /**
     * Form area in unscaled units, copied in by setArea; getScaledBounds multiplies these four
     * values by a scale.
     */
    private int areaX;

    private int areaY;

    private int areaWidth;

    private int areaHeight;

    /**
     * Unscaled font at size 40 from which applyScale derives scaledFont for printing.
     */
    private Font baseFont;

    private FormSet formModel;

    /**
     * Print-scale font and metrics filled by applyScale; both are null until its first call.
     */
    private Font scaledFont;

    private FontMetrics scaledFontMetrics;

    /**
     * Area rectangle at the last print scale. printRows, exportRows and exportTable read it, so
     * applyScale must have run before them.
     */
    private Rectangle scaledBounds;

    /**
     * Screen scale from setScale, also handed to each new row in createRow and to the overflow
     * tracker.
     */
    private double scale = 1.0;

    /**
     * When non-null, connect builds a FormRowFactory from it, and print and export skip their own
     * column separators.
     */
    private String layoutName;

    private int layoutMode = 0;

    /**
     * Unscaled space added after every row; scaleRowGap converts it for a given scale.
     */
    protected int rowGap;

    private Color rowBackground = FormsDocumentRegistry.LIGHT_YELLOW;

    // Overflow support
    private int overflowColumnIndex = -1;

    /**
     * Name of the model column that drives per-row fonts; setModel3 resolves it to
     * overflowColumnIndex, which otherwise keeps its initial -1.
     */
    private String overflowColumnName;

    /**
     * Created by setModel3 when an overflow column exists. loadFont(row) is called on it before a
     * row is built, updated, scaled, printed or exported, and every column reads fonts from it.
     */
    private CellFont overflowTracker;

    /**
     * Enables carry-over rows on continuation pages; while false, updateInsertState keeps the
     * offset at 0 and getRowForIndex maps indexes directly.
     */
    private boolean insertMode = false;

    /**
     * Number of extra rows shown ahead of the model rows; getDisplayRowCount adds it, and
     * toModelRowIndex and getRowForIndex subtract it.
     */
    private int insertOffset = 0;

    /**
     * Start row of the last call that changed insertOffset, so repeated calls for the same page do
     * not count the inserted row twice.
     */
    private int lastInsertIndex = -1;

    public FormNoteTable() {
        super();
        setUpdateMode(0);
        // The empty border leaves one pixel on top, left and right but none at the bottom.
        setBorder(BorderFactory.createEmptyBorder(1, 1, 0, 1));
        setBackground(FormUtils.getFormBackground());
        // Use text color as grid color.
        setGridColor(SystemColor.textText);
        setOpaque(false);

        setSelectionMode(0);
        // Unscaled base; applyScale scales this font, and setScale builds its screen font from the
        // same size 40.
        baseFont = FormUtils.getFont(40.0F, false, false);
    }

    /**
     * Returns the index of the first display row, from fromRow on, that no longer fits into
     * availableHeight at the given scale, or the display row count when all remaining rows fit.
     * Each row adds its height plus the scaled gap. Example: rows of height 30, gap 2 and 100
     * available from row 0 give running totals of 32, 64 and 96, then 128 exceeds 100, so 3 is
     * returned.
     */
    public int findRowFittingHeight(double scale, int fromRow, int availableHeight) {
        // Must run first, because it may raise insertOffset, which grows the display row count and
        // shifts the rows fetched through getRowForIndex.
        boolean wasInsertRow = updateInsertState(fromRow);
        applyScale(scale);
        validate();
        int rowCount = getDisplayRowCount();
        int lastRow = rowCount;
        if (isTransposed()) {
            int currentHeight = 0;
            int width = 0;
            for (int row = fromRow; row < rowCount; row++) {
                FormTableRow r = getRowForIndex(fromRow, row);
                width = r.getHeight(scale);
                // In transposed layout each row is a strip as wide as the widest scaled column, so
                // that width is the amount added per row.
                width = (int) Math.round(columnModel.getMaxColumnWidth() * scale);
                currentHeight += width + scaleRowGap(scale);
                if (currentHeight > availableHeight) {
                    lastRow = row;
                    break;
                }
            }
            // Only a page starting at row 0 or below stores its break row as the model's overflow
            // start index; later pages leave it unchanged.
            if (getModel() != null && fromRow <= 0) {
                ((FormTableModel)getModel()).setOverflowStartIndex(lastRow);
            }
            // With log category 16 enabled, the break is forced to row 5 on the first page and to
            // at least row 10 on later pages when the model has no minimum row count.
            if (Log.isCategoryEnabled(16)) {
                if (fromRow <= 0) {
                    lastRow = 5;
                }
                else if (lastRow < 10 && getMinimumRowCount() == 0) {
                    lastRow = 10;
                }
            }
        }
        else {
            int currentHeight = 0;
            int height = 0;
            for (int row = fromRow; row < rowCount; row++) {
                FormTableRow r = getRowForIndex(fromRow, row);
                height = r.getHeight(scale);
                currentHeight += height + scaleRowGap(scale);
                if (currentHeight > availableHeight) {
                    lastRow = row;
                    break;
                }
            }
            if (getModel() != null && fromRow <= 0) {
                ((FormTableModel)getModel()).setOverflowStartIndex(lastRow);
            }
            if (Log.isCategoryEnabled(16)) {
                if (fromRow <= 0) {
                    lastRow = 5;
                }
                else if (lastRow < 10 && getMinimumRowCount() == 0) {
                    lastRow = 10;
                }
            }
        }
        // When every row fits, the start row is the last one, and updateInsertState has just
        // counted an inserted row, fromRow is returned instead of the row count.
        if (lastRow == rowCount) {
            if (fromRow == lastRow - 1) {
                if (wasInsertRow) {
                    return fromRow;
                }
            }
        }
        return lastRow;
    }

    /**
     * True only for an IndexedTableModel whose overflow start index equals row.
     */
    protected boolean isInsertRow(int row) {
        if (getModel() instanceof IndexedTableModel) {
            if (((IndexedTableModel)getModel()).findOverflowStartIndex() == row) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets insertOffset for a page starting at fromRow and returns true only when this call added
     * one more inserted row. Outside insert mode, or for row 0, the offset is reset to 0; at the
     * overflow start row it is set to 1. Any other positive start row different from
     * lastInsertIndex increments it: offset 1 at start 12 becomes 2 and returns true, while a
     * second call with 12 leaves it at 2 and returns false.
     */
    protected boolean updateInsertState(int fromRow) {
        int lastInsertOffset = insertOffset;
        try {
            if (!isInsertMode()) {
                insertOffset = 0;
                return false;
            }
            if (fromRow == 0) {
                insertOffset = 0;
                return false;
            }
            if (isInsertRow(fromRow)) {
                insertOffset = 1;
                return false;
            }
            else if (fromRow > 0 && fromRow != lastInsertIndex) {
                insertOffset++;
                return true;
            }
            else {
                return false;
            }
        }
        finally {
            // Runs on every return path, so lastInsertIndex follows each change of the offset,
            // including resets to 0.
            if (lastInsertOffset != insertOffset) {
                lastInsertIndex = fromRow;
            }
        }
    }

    /**
     * Print counterpart of findRowFittingHeight with the same result and side effects. The scale
     * comes from the session, and in row layout each row is measured against the session.
     */
    public int findPrintRowFitting(PrintSession session, int fromRow, int availableHeight) {
        boolean wasInsertRow = updateInsertState(fromRow);
        applyScale(session.getPrintScaleFactor());
        int currentHeight = 0;
        int rowCount = getDisplayRowCount();
        int lastRow = rowCount;
        if (isTransposed()) {
            int height = 0;
            int width = 0;
            for (int row = fromRow; row < rowCount; row++) {
                FormTableRow r = getRowForIndex(fromRow, row);
                height = r.getHeight(session.getPrintScaleFactor());
                width = (int) Math.round(columnModel.getMaxColumnWidth() * session.getPrintScaleFactor());
                currentHeight += width + scaleRowGap(session.getPrintScaleFactor());
                if (currentHeight > availableHeight) {
                    lastRow = row;
                    break;
                }
            }
            if (getModel() != null && fromRow <= 0) {
                ((FormTableModel)getModel()).setOverflowStartIndex(lastRow);
            }
            if (Log.isCategoryEnabled(16)) {
                if (fromRow <= 0) {
                    lastRow = 5;
                }
                else if (lastRow < 10 && getMinimumRowCount() == 0) {
                    lastRow = 10;
                }
            }
        }
        else {
            int height = 0;
            for (int row = fromRow; row < rowCount; row++) {
                FormTableRow r = getRowForIndex(fromRow, row);
                height = r.getHeight(session);
                currentHeight += height + scaleRowGap(session.getPrintScaleFactor());
                if (currentHeight > availableHeight) {
                    lastRow = row;
                    break;
                }
            }
            if (getModel() != null && fromRow <= 0) {
                ((FormTableModel)getModel()).setOverflowStartIndex(lastRow);
            }
            if (Log.isCategoryEnabled(16)) {
                if (fromRow <= 0) {
                    lastRow = 5;
                }
                else if (lastRow < 10 && getMinimumRowCount() == 0) {
                    lastRow = 10;
                }
            }
        }
        if (lastRow == rowCount) {
            if (fromRow == lastRow - 1) {
                if (wasInsertRow) {
                    return fromRow;
                }
            }
        }
        return lastRow;
    }

    /**
     * Converts a display row back to a model row by removing the rows inserted ahead; display row
     * 7 with offset 1 is model row 6.
     */
    public int toModelRowIndex(int row) {
        return row - insertOffset;
    }

    /**
     * Left empty so the enclosing scroll pane's border stays as it is.
     */
    @Override
    public void adjustScrollPaneBorder() {
    }

    /**
     * Builds one row component: a FormTableRowPanel when no row factory exists, otherwise the
     * factory's row. Either way it gets the current selection mode and is scaled to the screen
     * scale.
     */
    @Override
    protected IFTableRow createRow(int row) {
        // The tracker is pointed at this row before the row is built and scaled.
        if (overflowTracker != null) {
            overflowTracker.loadFont(row);
        }
        Object r = null;
        if (rowFactory == null) {
            r = new FormTableRowPanel(this);
            ((FormTableRow)r).setSelectionMode(selectionMode);
            ((FormTableRow)r).scale(scale);
        }
        else {
            r = rowFactory.createRow(this, row, selectionMode);
            ((FormTableRow)r).scale(scale);
        }
        return (FormTableRow)r;
    }

    /**
     * Sets the model's overflow start index to -1; without a model nothing happens.
     */
    public void resetOverflowStartIndex() {
        if (getModel() != null) {
            ((FormTableModel)getModel()).setOverflowStartIndex(-1);
        }
    }

    /**
     * Enumerates the column model's columns; the enumeration is empty when there is no column
     * model.
     */
    public Enumeration getRowEnumeration() {
        if (getColumnModel() != null) {
            return getColumnModel().getColumns();
        }
        else {
            return new Vector().elements();
        }
    }

    public int getRowGap() {
        return rowGap;
    }

    /**
     * Column at the index cast to FormColumn, or null when there is no column model.
     */
    public FormColumn getRowComponent(int index) {
        if (getColumnModel() == null) {
            return null;
        }
        return (FormColumn)getColumnModel().getColumn(index);
    }

    /** As getRowComponent. */
    public FormColumn getFormColumn(int index) { return getRowComponent(index); }

    /** As getColumnCount. */
    public int getFormColumnCount() { return getColumnCount(); }

    /** As getColumnModel. */
    public TableColumnModel getFormColumnModel() { return getColumnModel(); }

    /**
     * Height of one existing row component at the scale, plus the scaled gap. Indexes at or beyond
     * the model rows minus working rows give 0, and no insert offset is applied.
     */
    public int getRowHeight(double scale, int rowIndex) {
        applyScale(scale);
        validate();
        int rowCount = 0;
        rowCount = getModel().getRowCount() - getModel().getWorkingRowCount();
        if (rowIndex < rowCount) {
            return getFormRow(rowIndex).getHeight(scale) + scaleRowGap(scale);
        }
        else {
            return 0;
        }
    }

    /**
     * Same as getRowHeight, but the row is measured against the print session at its scale.
     */
    public int getPrintRowHeight(PrintSession session, int rowIndex) {
        applyScale(session.getPrintScaleFactor());
        int rowCount = 0;
        rowCount = getModel().getRowCount() - getModel().getWorkingRowCount();
        if (rowIndex < rowCount) {
            return getFormRow(rowIndex).getHeight(session) + scaleRowGap(session.getPrintScaleFactor());
        }
        else {
            return 0;
        }
    }

    /**
     * Minimum row count of the model, or 0 without one.
     */
    public int getMinimumRowCount() {
        if (model != null) {
            return model.getMinimumRowCount();
        }
        else {
            return 0;
        }
    }

    /**
     * The viewport asks for the whole preferred size, so the scroll pane does not cap the table's
     * visible area.
     */
    @Override
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    /**
     * Valid only after applyScale, and reflects the last print scale, not the screen scale.
     */
    public Font getScaledFont() {
        return scaledFont;
    }

    public FontMetrics getScaledFontMetrics() {
        return scaledFontMetrics;
    }

    /**
     * Sums row heights plus scaled gaps for display rows from fromRow up to toRow, exclusive, as
     * getRowForIndex returns them on a page starting at fromRow. A missing row is built on demand
     * only with log category 16 enabled; otherwise it is logged and adds nothing.
     */
    public int getPrintHeight(double scale, int fromRow, int toRow) {
        validate();
        int height = 0;
        FormTableRow row;
        for (int i = fromRow; i < toRow; i++) {
            row = getRowForIndex(fromRow, i);
            if (row != null) {
                height += row.getHeight(scale) + scaleRowGap(scale);
            }
            else if (Log.isCategoryEnabled(16)) {
                row = buildRow(i);
                height += row.getHeight(scale) + scaleRowGap(scale);
            }
            else {
                Log.error("FormTable.getPrintHeight(): illegal row index " + i);
            }
        }
        return height;
    }

    /**
     * Session-based variant of the sum above, with each row measured against the session.
     */
    public int getPrintHeight(PrintSession session, int fromRow, int toRow) {
        validate();
        int height = 0;
        FormTableRow row;
        for (int i = fromRow; i < toRow; i++) {
            row = getRowForIndex(fromRow, i);
            if (row != null) {
                height += row.getHeight(session) + scaleRowGap(session.getPrintScaleFactor());
            }
            else if (Log.isCategoryEnabled(16)) {
                row = buildRow(i);
                height += row.getHeight(session) + scaleRowGap(session.getPrintScaleFactor());
            }
            else {
                Log.error("FormTable.getPrintHeight(): illegal row index " + i);
            }
        }
        return height;
    }

    /**
     * Model rows minus working rows plus inserted rows, or -1 when no model is set. Example: 25
     * rows, 1 working row and offset 1 give 25.
     */
    public int getDisplayRowCount() {
        if (model == null) {
            return -1;
        }
        else {
            return model.getRowCount() - model.getWorkingRowCount() + insertOffset;
        }
    }

    /**
     * Row component at the index, or null when the index is past the last component.
     */
    public FormTableRow getFormRow(int index) {
        if (index >= getComponentCount()) {
            return null;
        }
        return (FormTableRow)getComponent(index);
    }

    /**
     * Maps a display index on a page starting at startIndex to a row. In insert mode on a
     * continuation page, the start row itself is a freshly built carry-over row, and later indexes
     * are shifted back by insertOffset onto existing components.
     */
    protected FormTableRow getRowForIndex(int startIndex, int rowIndex) {
        boolean insert = startIndex > 0 && isInsertMode();
        if (insert) {
            if (rowIndex == startIndex) {
                return buildInsertRow(rowIndex);
            }
            rowIndex -= insertOffset;
        }
        return getFormRow(rowIndex);
    }

    /**
     * Builds a row that has no component and fills each of its cells from the model through
     * updateCell.
     */
    protected FormTableRow buildRow(int rowIndex) {
        FormTableRow formRow = (FormTableRow)createRow(rowIndex);
        for (int colIx = 0; colIx < getColumnCount(); colIx++) {
            this.updateCell(rowIndex, colIx, formRow, getColumn(colIx));
        }
        return formRow;
    }

    /**
     * Builds the carry-over row. Integer and float columns flagged to sum get the sum of model
     * values, text columns their carry-over text, and all other cells null. Example: rowIndex 20
     * with offset 2 sums 19 rows, model rows 0 to 18.
     */
    protected FormTableRow buildInsertRow(int rowIndex) {
        FormTableRow formRow = (FormTableRow)createRow(rowIndex);
        for (int colIx = 0; colIx < getColumnCount(); colIx++) {
            IFTableColumn column = getColumn(colIx);
            Object value = null;
            if (column instanceof IntegerColumn && ((IntegerColumn)column).isSumInSpecial()) {
                Number sum = sumColumn(column, rowIndex - insertOffset + 1);
                // Integer sums are stored as Long and float sums as Double; a null sum leaves the
                // cell empty.
                value = sum == null ? null : Long.valueOf(sum.longValue());
            }
            else if (column instanceof FloatColumn && ((FloatColumn)column).getSumInSpecial()) {
                Number sum = sumColumn(column, rowIndex - insertOffset + 1);
                value = sum == null ? null : Double.valueOf(sum.doubleValue());
            }
            else if (column instanceof TextColumn) {
                value = ((TextColumn)column).getCarryoverText();
            }
            else if (column instanceof TextColumn2) {
                value = ((TextColumn2)column).getCarryoverText();
            }
            // Every carry-over cell gets the same font arguments, whatever its column type.
            formRow.setCellFont(colIx, null, Integer.valueOf(3), null);
            formRow.setCellValue(colIx, value);
        }
        return formRow;
    }

    /**
     * Adds the column's model values for rows 0 to rowCount - 1 with NumberMath.addObjects,
     * starting from null; returns null when rowCount is 0 or less.
     */
    protected Number sumColumn(IFTableColumn column, int rowCount) {
        Number number = null;
        int modelIndex = column.getModelIndex();
        for (int row = 0; row < rowCount; row++) {
            number = NumberMath.addObjects(number, model.getValue(row, modelIndex));
        }
        return number;
    }

    /**
     * Rounds the unscaled gap at the scale: gap 3 at scale 1.5 is 4.5, which rounds to 5. A zero
     * gap stays 0 at any scale.
     */
    public int scaleRowGap(double scale) {
        if (rowGap == 0)
            return 0;
        return (int) Math.round(rowGap * scale);
    }

    /**
     * One scroll step is 20 units at the screen scale, for example 15 pixels at scale 0.75.
     */
    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        return (int) Math.round(20 * scale);
    }

    private boolean hasLayoutName() {
        if (layoutName != null)
            return true;
        return false;
    }

    public boolean isFixedLayout() {
        return isSelfExtending2();
    }

    /**
     * False without a model; otherwise asks the FormTableModel, so any model set here must be one.
     */
    public boolean isLazyModel() {
        if (getModel() == null)
            return false;
        return ((FormTableModel)getModel()).isLazy();
    }

    /**
     * Draws the screen grid. In row layout there is a vertical line at each column's scaled right
     * edge and a horizontal line after each row component, stepping by component height plus 1.
     * Transposed layout swaps the roles, using each column's scaled bottom edge and each
     * component's width.
     */
    @Override
    protected void paintGrid(Graphics g) {
        g.setColor(getGridColor());
        int x, y;
        Dimension d = getSize();
        TableColumnModel cm = getColumnModel();

        if (isTransposed()) {
            if (cm != null) {
                int cc = cm.getColumnCount();
                x = 0;
                g.drawLine(0, x, d.width, x);
                for (y = 0; y < cc; y++) {
                    FormColumn c = (FormColumn)cm.getColumn(y);
                    x = c.getScaledY() + c.getScaledHeight();
                    g.drawLine(0, x, d.width - 1, x);
                }
            }
            y = 0;
            x = 0;
            int h = d.height;
            // With a row factory and no visible horizontal scroll bar, the bottom 17 pixels are
            // left free of row separators.
            if (rowFactory != null && !isHorizontalScrollBarVisible()) {
                h -= 17;
            }
            g.drawLine(x, y, x, h - 1);
            for (y = 0; y < getComponentCount(); ++y) {
                x += (getComponent(y).getSize()).width + 1;
                g.drawLine(x, 0, x, h - 1);
            }
        }
        else {
            if (cm != null) {
                int cc = cm.getColumnCount();
                x = 0;
                g.drawLine(x, 0, x, d.height);
                for (y = 0; y < cc; y++) {
                    FormColumn c = (FormColumn)cm.getColumn(y);
                    x = c.getScaledX() + c.getScaledWidth();
                    g.drawLine(x, 0, x, d.height - 1);
                }
            }
            y = 0;
            x = 0;
            int w = d.width;
            // Same reservation on the right side when the vertical scroll bar is hidden.
            if (rowFactory != null && !isVerticalScrollBarVisible()) {
                w -= 17;
            }
            g.drawLine(0, y, w - 1, y);
            for (x = 0; x < getComponentCount(); ++x) {
                y += (getComponent(x).getSize()).height + 1;
                g.drawLine(0, y, w - 1, y);
            }
        }
    }

    /**
     * True only when the table sits directly in a JScrollPane's viewport and that pane's vertical
     * bar is visible.
     */
    protected boolean isVerticalScrollBarVisible() {
        Container c = getParent();
        if (c instanceof JViewport) {
            c = c.getParent();
            if (c instanceof JScrollPane) {
                JScrollBar b = ((JScrollPane)c).getVerticalScrollBar();
                if (b != null) {
                    return b.isVisible();
                }
            }
        }
        return false;
    }

    /**
     * Horizontal counterpart of the check above.
     */
    protected boolean isHorizontalScrollBarVisible() {
        Container c = getParent();
        if (c instanceof JViewport) {
            c = c.getParent();
            if (c instanceof JScrollPane) {
                JScrollBar b = ((JScrollPane)c).getHorizontalScrollBar();
                if (b != null) {
                    return b.isVisible();
                }
            }
        }
        return false;
    }

    /**
     * Prints the rows from start (inclusive) to end (exclusive) at the print
     * scale, followed by the grid if it is visible.
     */
    public void printRows(Graphics g, int start, int end) {
        // Insert state comes first, so the display count and row mapping below match this page.
        updateInsertState(start);
        Graphics g2 = null;
        Rectangle r2;

        // Uses the scale from PrintUtils, not the screen scale; applyScale sets the scaledFont and
        // scaledBounds used below.
        double scale = PrintUtils.getPrintScale();
        applyScale(scale);
        validate();

        g.setFont(scaledFont);
        // The loop stops at this count unless log category 16 is enabled, in which case rows
        // beyond it are built through buildRow.
        int lastRow = getDisplayRowCount();

        if (isTransposed()) {
            int width = 0;
            int offsetX = 0;
            for (int i = start; i < end; i++) {
                if ((i == lastRow) && !Log.isCategoryEnabled(16)) {
                    break;
                }
                if (overflowTracker != null) {
                    overflowTracker.loadFont(i);
                }

                FormTableRow row;
                row = getRowForIndex(start, i);
                if (row == null) {
                    row = buildRow(i);
                }

                // Each transposed row prints in a strip as wide as the widest scaled column plus
                // the scaled gap, with the scroll bar thickness taken off its height.
                width = (int) Math.round(columnModel.getMaxColumnWidth() * scale) + scaleRowGap(scale);

                // The child Graphics is clipped and translated to the strip, and it is disposed in
                // the finally block even when printing the row throws.
                g2 = g.create(offsetX, 0, width, scaledBounds.height - getScrollBarThickness());
                r2 = new Rectangle(scaledBounds.x + offsetX, scaledBounds.y, width, scaledBounds.height - getScrollBarThickness());

                try {
                    row.print(g2, i, r2);
                }

                finally {
                    g2.dispose();
                }

                // A grid line goes one pixel inside the right edge of each strip.
                offsetX += width;
                if (isGridVisible()) {
                    PrintUtils.setPrintColor(g, getGridColor(), false);
                    g.drawLine(offsetX - 1, 0, offsetX - 1, scaledBounds.height - getScrollBarThickness());
                }
            }
            if (isGridVisible()) {
                PrintUtils.setPrintColor(g, getGridColor(), false);
                g.drawRect(0, 0, scaledBounds.width - 1, scaledBounds.height - getScrollBarThickness());

                int x;
                // Without a layout name, a line is drawn under each column's print position.
                if (!hasLayoutName()) {
                    for (int i = 0; i < getColumnCount(); ++i) {
                        x = ((FormColumn)getColumn(i)).getPrintY() + ((FormColumn)getColumn(i)).getPrintHeight();
                        g.drawLine(0, x, scaledBounds.width - 1, x);
                    }
                }
            }
        }

        else {
            int height = 0;
            int offsetY = 0;
            for (int i = start; i < end; i++) {
                if ((i == lastRow) && !Log.isCategoryEnabled(16)) {
                    break;
                }
                if (overflowTracker != null) {
                    overflowTracker.loadFont(i);
                }

                FormTableRow row;
                row = getRowForIndex(start, i);
                if (row == null) {
                    row = buildRow(i);
                }

                height = row.getHeight(scale) + scaleRowGap(scale);

                // The clip width leaves room for the scroll bar; r2 describes the same band in
                // scaled area coordinates.
                g2 = g.create(0, offsetY, scaledBounds.width - getScrollBarThickness(), height);
                r2 = new Rectangle(scaledBounds.x, scaledBounds.y + offsetY, scaledBounds.width - getScrollBarThickness(), height);

                try {
                    row.print(g2, i, r2);
                }

                finally {
                    g2.dispose();
                }

                offsetY += height;
                if (isGridVisible()) {
                    PrintUtils.setPrintColor(g, getGridColor(), false);
                    g.drawLine(0, offsetY - 1, scaledBounds.width - getScrollBarThickness(), offsetY - 1);
                }
            }
            if (isGridVisible()) {
                PrintUtils.setPrintColor(g, getGridColor(), false);
                g.drawRect(0, 0, scaledBounds.width - getScrollBarThickness() - 1, scaledBounds.height - 1);
                int x;
                if (!hasLayoutName()) {
                    // Starts at 1 because the left edge of the first column is already drawn by
                    // the frame just above.
                    for (int i = 1; i < getColumnCount(); ++i) {
                        x = ((FormColumn)getColumn(i)).getPrintX();
                        g.drawLine(x, 0, x, scaledBounds.height - 1);
                    }
                }
            }
        }
    }

    /**
     * Fixed, unscaled 17 pixels, reserved in getScaledBounds and subtracted from print and export
     * rectangles.
     */
    protected int getScrollBarThickness() {
        return 17;
    }

    /**
     * Exports transposed rows side by side through the session, using scaledBounds from an earlier
     * applyScale, which exportTable performs before calling. With rows present it exports each row
     * from start up to end, stopping at lastRow unless log category 16 is enabled. With no rows
     * and a visible session, it repeats one blank template row across the width. Errors from a
     * row's export are logged, so the remaining rows still export.
     */
    public void exportRows(PrintSession session, int start, int end, int lastRow, double scale) {
        Rectangle r2;

        int offsetX = 0;
        if (lastRow > 0) {
            int width = 0;
            for (int i = start; i < end; i++) {
                if ((i == lastRow) && !Log.isCategoryEnabled(16)) {
                    break;
                }
                if (overflowTracker != null) {
                    overflowTracker.loadFont(i);
                }
                FormTableRow row;
                row = getRowForIndex(start, i);
                if (row == null) {
                    row = buildRow(i);
                }
                width = (int) Math.round(columnModel.getMaxColumnWidth() * scale) + scaleRowGap(scale);
                session.drawLine(offsetX, 0, width, scaledBounds.height - getScrollBarThickness());
                r2 = new Rectangle(scaledBounds.x + offsetX, scaledBounds.y, width, scaledBounds.height - getScrollBarThickness());
                try {
                    row.export(session, i, r2);
                }
                catch (Throwable t) {
                    Log.errorThrowable(t);
                }
                finally {
                    // The overlay is cleared after each row whether or not its export failed.
                    session.clearOverlay();
                }
                offsetX += width;
                if (isGridVisible()) {
                    session.drawBox(offsetX - 1, 0, offsetX - 1, scaledBounds.height - getScrollBarThickness(), 1, session.adjustColor(
                            getGridColor(), false));
                }

            }
        }
        else if (session.isVisible()) {
            // Example: area width 200 and strip width 60 give strips at 0, 60 and 120, and the
            // next would end at 240, so it is skipped. Separators fall only inside the area, at
            // 59, 119 and 179.
            FormTableRow row = (FormTableRow)createRow(0);
            int width = (int) Math.round(columnModel.getMaxColumnWidth() * scale) + scaleRowGap(scale);
            while (offsetX + width <= scaledBounds.width) {
                session.drawLine(offsetX, 0, width, scaledBounds.height - getScrollBarThickness());
                r2 = new Rectangle(scaledBounds.x + offsetX, scaledBounds.y, width, scaledBounds.height - getScrollBarThickness());
                try {
                    row.export(session, 0, r2);
                }
                catch (Throwable t) {
                    Log.errorThrowable(t);
                }
                finally {
                    session.clearOverlay();
                }
                offsetX += width;
                if (offsetX < scaledBounds.width) {
                    session.drawBox(offsetX - 1, 0, offsetX - 1, scaledBounds.height - getScrollBarThickness(), 1, Color.gray);
                }
            }
        }
        // Frames the area and, without a layout name, draws a line under each column's print
        // position.
        if (isGridVisible()) {
            int w = session.getPageHeight();
            session.fillBox(0, 0, w, scaledBounds.height - getScrollBarThickness(), 1, session.adjustColor(getGridColor(), false), null);
            if (!hasLayoutName()) {
                for (int i = 0; i < getColumnCount(); ++i) {
                    int y = ((FormColumn)getColumn(i)).getPrintY() + ((FormColumn)getColumn(i)).getPrintHeight();
                    session.drawBox(0, y, w - 1, y, 1, session.adjustColor(getGridColor(), false));
                }
            }
        }
    }

    /**
     * Exports rows from start to end. Transposed tables go to exportRows, and row layout is
     * handled here with rows stacked top to bottom. The order of steps matches printRows: insert
     * state, scale from the session, then the row loop.
     */
    public void exportTable(PrintSession session, int start, int end) {
        updateInsertState(start);
        Rectangle r2;

        double scale = session.getPrintScaleFactor();
        applyScale(scale);
        validate();
        int lastRow = getDisplayRowCount();

        if (isTransposed()) {
            exportRows(session, start, end, lastRow, scale);
        }

        else {
            int height = 0;
            int offsetY = 0;
            if (lastRow > 0) {
                for (int i = start; i < end; i++) {
                    if ((i == lastRow) && !Log.isCategoryEnabled(16)) {
                        break;
                    }
                    if (overflowTracker != null) {
                        overflowTracker.loadFont(i);
                    }
                    FormTableRow row;
                    row = getRowForIndex(start, i);
                    if (row == null) {
                        FormTableRow r = buildRow(i);
                        row = r;
                    }
                    // Height is measured against the session, and the gap is scaled at the session
                    // scale.
                    height = row.getHeight(session) + scaleRowGap(scale);
                    session.drawLine(0, offsetY, scaledBounds.width - getScrollBarThickness(), height);
                    r2 = new Rectangle(scaledBounds.x, scaledBounds.y + offsetY, scaledBounds.width - getScrollBarThickness(), height);
                    try {
                        row.export(session, i, r2);
                    }
                    catch (Throwable t) {
                        Log.errorThrowable(t);
                    }
                    finally {
                        session.clearOverlay();
                    }
                    offsetY += height;
                    if (isGridVisible()) {
                        session.drawBox(0, offsetY - 1, scaledBounds.width - getScrollBarThickness(), offsetY - 1, 1, session.adjustColor(
                                getGridColor(), false));
                    }
                }
            }
            else if (session.isVisible()) {
                // As in exportRows, a visible empty table is filled with blank template rows as
                // long as another whole row fits the area height.
                FormTableRow row = (FormTableRow)createRow(0);
                height = row.getHeight(session) + scaleRowGap(scale);
                while (offsetY + height <= scaledBounds.height) {
                    session.drawLine(0, offsetY, scaledBounds.width - getScrollBarThickness(), height);
                    r2 = new Rectangle(scaledBounds.x, scaledBounds.y + offsetY, scaledBounds.width - getScrollBarThickness(), height);
                    try {
                        row.export(session, 0, r2);
                    }
                    catch (Throwable t) {
                        Log.errorThrowable(t);
                    }
                    finally {
                        session.clearOverlay();
                    }
                    offsetY += height;
                    if (offsetY < scaledBounds.height) {
                        session.drawBox(0, offsetY - 1, scaledBounds.width - getScrollBarThickness(), offsetY - 1, 1, Color.gray);
                    }
                }
            }
            // After the rows, frames the area and, without a layout name, draws a separator at
            // each column's print x from the second column on.
            if (isGridVisible()) {
                int w = session.getPageWidth();
                session.fillBox(0, 0, scaledBounds.width - getScrollBarThickness(), w, 1, session.adjustColor(getGridColor(), false), null);
                int x;
                if (!hasLayoutName()) {
                    for (int i = 1; i < getColumnCount(); ++i) {
                        x = ((FormColumn)getColumn(i)).getPrintX();
                        session.drawBox(x, 0, x, w - 1, 1, session.adjustColor(getGridColor(), false));
                    }
                }
            }
        }
    }

    /**
     * Screen counterpart of applyScale. It stores the scale, sets a font of size 40 times the
     * scale, rescales the overflow tracker, lays out each column for the screen, rescales every
     * row component, then revalidates.
     */
    public void setScale(double scale) {
        this.scale = scale;
        int x = getScaledBounds(scale).x;
        setFont(FormUtils.getFont((float) (40.0 * scale), false, false));
        if (overflowTracker != null) {
            overflowTracker.setScale(this.scale);
        }
        if (getColumnModel() != null) {
            for (Enumeration cols = getColumnModel().getColumns(); cols.hasMoreElements();) {
                if (isTransposed()) {
                    // In transposed layout, columns are positioned on both axes from the area
                    // origin and its scaled corner.
                    int lastY = getScaledBounds(scale).y;
                    ((FormColumn)cols.nextElement()).applyScreenLayout(areaX, x, areaY, lastY, scale);
                }
                else {
                    ((FormColumn)cols.nextElement()).applyScreenScale(this.areaX, x, scale);
                }
            }
            // Each row is rescaled after the tracker loads its font; this runs only when a column
            // model exists.
            for (int i = 0; i < getComponentCount(); i++) {
                if (overflowTracker != null) {
                    overflowTracker.loadFont(i);
                }
                getFormRow(i).scale(scale);
            }
        }
        this.revalidate();
    }

    /**
     * Scales each corner and rounds it separately, then takes the size as the difference, with the
     * scroll bar thickness kept unscaled. Example: area at 100,50 of size 300x200 at scale 1.5
     * gives x 150 and y 75. The right edge minus 17, which is 383, scales to 575, so the width is
     * 575 - 150 + 17 = 442, and the height is 525 - 75 = 450. Transposed, the width becomes 600 -
     * 150 = 450 and the height 350 - 75 + 17 = 292.
     */
    public Rectangle getScaledBounds(double scale) {
        int x = (int) Math.round(areaX * scale);
        int y = (int) Math.round(areaY * scale);
        int endX = (int) Math.round((areaX + areaWidth - getScrollBarThickness()) * scale);
        int endY = (int) Math.round((areaY + areaHeight) * scale);
        int width = endX - x + getScrollBarThickness();
        int height = endY - y;
        if (isTransposed()) {
            int rightX = (int) Math.round((areaX + areaWidth) * scale);
            width = rightX - x;
            int bottomY = (int) Math.round((areaY + areaHeight - getScrollBarThickness()) * scale);
            height = bottomY - y + getScrollBarThickness();

        }
        return new Rectangle(x, y, width, height);
    }

    /**
     * Prepares print-scale state: scaled font and metrics, scaled bounds, and each column's print
     * layout, then validates. The fitting methods, printRows and exportTable call it before
     * reading these fields.
     */
    public void applyScale(double scale) {
        scaledFont = FormUtils.scaleFont(baseFont, scale);
        scaledFontMetrics = getFontMetrics(scaledFont);
        scaledBounds = getScaledBounds(scale);

        if (getColumnModel() != null) {
            for (Enumeration cols = getColumnModel().getColumns(); cols.hasMoreElements();) {
                if (isTransposed()) {
                    ((FormColumn)cols.nextElement()).applyPrintLayout(areaX, scaledBounds.x, areaY, scaledBounds.y, scale);
                }
                else {
                    ((FormColumn)cols.nextElement()).applyPrintScale(areaX, scaledBounds.x, scale);
                }
            }
        }
        this.validate();
    }

    /**
     * Replaces all columns with the given ones, giving each a running offset: x from the widths in
     * row layout, y from the heights when transposed. Widths 80, 120 and 50 yield offsets 0, 80
     * and 200. Without a column model nothing changes.
     */
    public void setRowComponents(FormColumn[] comps) {
        int offset = 0;
        int height = 0;
        TableColumnModel cm = getColumnModel();
        if (cm != null) {
            while (cm.getColumnCount() > 0) {
                cm.removeColumn(0);
            }
            for (int i = 0; i < comps.length; i++) {
                FormColumn comp = comps[i];
                if (isTransposed()) {
                    comp.setYOffset(height);
                    height += comp.getHeight();
                    cm.addColumn(comp);
                }
                else {
                    comp.setXOffset(offset);
                    offset += comp.getWidth();
                    cm.addColumn(comp);
                }

            }
        }
    }

    /**
     * Maps lazy mode onto IFTable's self-extending flag.
     */
    public void setLazyMode(boolean lazy) {
        setSelfExtending(lazy);
    }

    public void setRowGap(int rowGap) {
        this.rowGap = rowGap;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    /**
     * Copies the area; it takes effect at the next setScale or applyScale.
     */
    public void setArea(Rectangle area) {
        this.areaX = area.x;
        this.areaY = area.y;
        this.areaWidth = area.width;
        this.areaHeight = area.height;
    }

    /**
     * Fills one cell from the model. With a column, the model index comes from the column.
     * Readonly combines the table state, the column's per-row state and a model-disabled cell, and
     * mandatory combines column and model. Without a column, col itself is used as the model
     * index.
     */
    @Override
    protected void updateCell(int row, int col, IFTableRow iftRow, IFTableColumn column) {
        if (column != null) {
            // The tracker is loaded for this row before the column's screen font is copied into
            // the cell.
            if (overflowTracker != null) {
                overflowTracker.loadFont(row);
                ((FormTableRow)iftRow).setCellFont(col, ((FormColumn)column).getScreenFont());
            }
            iftRow.setCellValue(col, model.getValue(row, column.getModelIndex()));
            iftRow.setCellForeground(col, model.getForeground(row, column.getModelIndex()));
            iftRow.setCellReadonly(col, isReadonly() || column.isReadonly(row) || !model.isEnabled(row, column.getModelIndex()));
            iftRow.setCellImported(col, model.isImported(row, column.getModelIndex()));
            iftRow.setCellMandatory(col, column.isMandatory() || model.isMandatory(row, column.getModelIndex()));
        }
        else {
            iftRow.setCellValue(col, model.getValue(row, col));
            iftRow.setCellForeground(col, model.getForeground(row, col));
            iftRow.setCellReadonly(col, isReadonly() || !model.isEnabled(row, col));
            iftRow.setCellImported(col, model.isImported(row, col));
            iftRow.setCellMandatory(col, model.isMandatory(row, col));
        }
    }

    /**
     * Passes the flag to the FormTableModel; nothing happens without a model.
     */
    public void setLazyUpdating(boolean flag) {
        if (getModel() != null)
            ((FormTableModel)getModel()).updateLazy(flag);
    }

    @Override
    public Insets getInsets() {
        // Fixed insets, independent of the empty border set in the constructor.
        return new Insets(1, 1, 1, 0);
    }

    public Color getRowBackground() {
        return rowBackground;
    }

    /**
     * Applies the colour to every column in the column model; row components are not touched here.
     */
    public void setRowBackground(Color rowBackground) {
        this.rowBackground = rowBackground;
        for (Enumeration rowEnum = getRowEnumeration(); rowEnum.hasMoreElements();) {
            FormColumn comp = (FormColumn)rowEnum.nextElement();
            comp.setBackground(rowBackground);
        }
    }

    public int getAreaWidth() {
        return areaWidth;
    }

    public double getScale() {
        return scale;
    }

    /**
     * After connecting, keeps the document's form set. A layout name set before this call makes
     * rows come from a FormRowFactory with the current layout mode, so setLayoutName and
     * setLayoutMode must come before connect.
     */
    @Override
    public void connect(ModelContext model) {
        super.connect(model);
        if (model instanceof FormsDocument)
            formModel = ((FormsDocument)model).getConfig();
        if (layoutName != null) {
            rowFactory = new FormRowFactory(layoutName, layoutMode);
        }
    }

    public FormSet getFormModel() {
        return formModel;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    /**
     * Requires the table's layout to be a VerticalLayout, since the cast throws otherwise.
     */
    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
        ((VerticalLayout)getLayout()).setGap(0);
    }

    public String getLayoutName() {
        return layoutName;
    }

    /**
     * Resolves the overflow column before handing the model to IFTable. setOverflowColumnName must
     * therefore come first, and columns must already be in the column model to receive the tracker
     * as their font source.
     */
    @Override
    public void setModel3(IFTableModel model) {
        if (overflowColumnName != null) {
            overflowColumnIndex = model.getColumnIndex(overflowColumnName);
        }
        if (overflowColumnIndex >= 0) {
            overflowTracker = new CellFont(model, overflowColumnIndex);
            overflowTracker.setScale(scale);
            TableColumnModel cm = getColumnModel();
            if (cm != null) {
                for (int i = 0; i < cm.getColumnCount(); i++) {
                    FormColumn col = (FormColumn)cm.getColumn(i);
                    if (col != null) {
                        col.setFontSource(overflowTracker);
                    }
                }
            }
        }
        super.setModel3(model);
    }

    public String getOverflowColumnName() {
        return overflowColumnName;
    }

    /**
     * Read only by the next setModel3 call.
     */
    public void setOverflowColumnName(String overflowColumnName) {
        this.overflowColumnName = overflowColumnName;
    }

    public boolean isInsertMode() {
        return insertMode;
    }

    /**
     * Takes effect at the next updateInsertState call, which every fitting, print and export entry
     * point makes.
     */
    public void setInsertMode(boolean insertMode) {
        this.insertMode = insertMode;
    }

    /**
     * Fixed row height from the form definition (row-height); 0 means the rows size themselves.
     */
    private int formRowHeight = 0;

    public void setFormRowHeight(int height) {
        formRowHeight = height;
    }

    public int getFormRowHeight() {
        return formRowHeight;
    }

    /**
     * Takes the form set of the form the table sits on; connect does the same with its model.
     */
    public void setFormContext(ModelContext context) {
        if (context instanceof FormsDocument)
            formModel = ((FormsDocument)context).getConfig();
    }

    /**
     * A table can be sorted when one of its columns can.
     */
    public boolean isSortable() {
        for (Enumeration e = getRowEnumeration(); e.hasMoreElements();) {
            if (((IFTableColumn)e.nextElement()).isSortable())
                return true;
        }
        return false;
    }

    /**
     * True when one of the columns shows a header.
     */
    public boolean hasColumnHeader() {
        for (Enumeration e = getRowEnumeration(); e.hasMoreElements();) {
            if (((IFTableColumn)e.nextElement()).getHeaderRenderer() != null)
                return true;
        }
        return false;
    }

    /**
     * Class name of the table model, or null before a model is set.
     */
    public String getTableModelName() {
        return getModel() != null ? getModel().getClass().getName() : null;
    }

    /**
     * Falls back to the enclosing FormTablePanel's id when this table has none.
     */
    @Override
    public String toString() {
        // Without an own model id, use the id of the enclosing table container.
        String modelId = getModelId();
        if (modelId == null) {
            // With no enclosing FormTablePanel and no own id, the id is printed as null.
            FormTablePanel container = ComponentHelper.findAncestor(FormTablePanel.class, this);
            if (container != null) {
                modelId = container.getModelId();
            }
        }
        return String.format("%s[id=%s]", getClass().getName(), modelId);
    }

}
