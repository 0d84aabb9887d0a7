/*
 * A table row whose child components are form cells, one per column, in column order. It lays the
 * cells out vertically or horizontally according to the table and measures its height as the
 * tallest cell's print size. print and export place each cell in a sub-rectangle taken from the
 * matching column's text position and size. scale applies a screen factor to the gap between cells
 * and to each cell's font. In the horizontal layout, print and export read rowHeight, so getHeight
 * must run before them.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumnModel;
import com.calbetra.swing.table.TableRow;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * A panel used to render voucher rows, laid out vertically or horizontally depending on the table.
 */
public class FormTableRowPanel extends TableRow implements FormTableRow {
    /**
     * Set by getHeight; the horizontal branches of print and export use it as the cell height.
     */
    protected int rowHeight;
    /**
     * Last factor passed to scale; 0.0 until scale is first called.
     */
    protected double scaleFactor;

    public FormTableRowPanel(IFTable table) {
        super(table);
    }

    public boolean cellsValid() {
        return true;
    }

    /**
     * The layout class chosen here must match the cast in scale, which checks the same
     * isVerticalLayout flag.
     */
    public LayoutManager createLayout(IFTableColumnModel columnModel) {
        if (table.isVerticalLayout()) {
            return new VerticalRowLayout(columnModel);
        } else {
            return new TableRowLayout(columnModel);
        }
    }

    /**
     * Starts at 1 so a row without cells still reports a height. Cells needing 18 and 22 give 22.
     * Each cell's adjustScale also records the size it later prints at.
     */
    public int getHeight(double scale) {
        rowHeight = 1;

        FormTable table = (FormTable)getTable();
        for (int i = 0; i < getComponentCount(); i++) {
            FormTableCell cell = (FormTableCell)getComponent(i);
            FormColumnBase column = table.getCell(i);
            rowHeight = Math.max(rowHeight, cell.adjustScale(column));

        }

        return rowHeight;
    }

    public int getHeight(PrintRenderer renderer) {
        rowHeight = 1;

        FormTable table = (FormTable)getTable();
        for (int i = 0; i < getComponentCount(); i++) {
            FormTableCell cell = (FormTableCell)getComponent(i);
            FormColumnBase column = table.getCell(i);
            rowHeight = Math.max(rowHeight, cell.adjustScale(renderer, column));

        }

        return rowHeight;
    }

    public void print(Graphics g, int baseline, Rectangle clip) {
        g.setColor(Color.black);

        // draw cells
        Rectangle cellClip = new Rectangle();
        // The margin is scaled to print units and kept at least 1: a margin of 2 at scale 1.5
        // rounds to 3, and a margin of 0 gives 1.
        int columnMargin = Math.max(1, (int)Math.round(getColumns().getColumnMargin() * PrintUtils.getPrintScale()));

        // Vertical layout: every cell spans the full width and is offset down by its column's text
        // Y; its height loses the margin so neighbouring cells keep a gap.
        if (table.isVerticalLayout()) {
            for (int i = 0; i < getComponentCount(); i++) {
                FormTableCell cell = (FormTableCell)getComponent(i);
                FormColumnBase column = ((FormTable)getTable()).getCell(i);

                // The created graphics is translated and clipped to the cell, so the cell draws
                // from its own origin, while cellClip carries the same area in page coordinates.
                Graphics g2 = g.create(0, column.getTextY(), clip.width, column.getTextHeight() - columnMargin);
                cellClip.x = clip.x;
                cellClip.y = clip.y + column.getTextY();
                cellClip.width = clip.width;
                cellClip.height = column.getTextHeight() - columnMargin;
                // make sure graphics are always released
                try {
                    g2.setFont(column.getPrintFont());
                    cell.print(g2, column, cellClip);
                } finally {
                    g2.dispose();
                }
            }
        } else {
            for (int i = 0; i < getComponentCount(); i++) {
                FormTableCell cell = (FormTableCell)getComponent(i);
                FormColumnBase column = ((FormTable)getTable()).getCell(i);

                // Horizontal layout: each cell is offset across by its column's text X and is
                // rowHeight tall, the value from the last getHeight call.
                Graphics g2 = g.create(column.getTextX(), 0, column.getTextWidth() - columnMargin, rowHeight);
                cellClip.x = clip.x + column.getTextX();
                cellClip.y = clip.y;
                cellClip.width = column.getTextWidth() - columnMargin;
                cellClip.height = clip.height;
                // make sure graphics are always released
                try {
                    g2.setFont(column.getPrintFont());
                    cell.print(g2, column, cellClip);
                } finally {
                    g2.dispose();
                }
            }
        }
    }

    /**
     * Unlike print, export does not subtract the column margin. It draws a rule around each cell's
     * area before the cell and resets the renderer after every cell, even if the cell throws, so
     * no renderer state carries into the next cell.
     */
    public void export(PrintRenderer renderer, int baseline, Rectangle clip) {
        // draw cells
        Rectangle cellClip = new Rectangle();
        if (table.isVerticalLayout()) {
            for (int i = 0; i < getComponentCount(); i++) {
                FormTableCell cell = (FormTableCell)getComponent(i);
                FormColumnBase column = ((FormTable)getTable()).getCell(i);
                renderer.drawVerticalRule(0, column.getTextY(), clip.width, column.getTextHeight());
                cellClip.x = clip.x;
                cellClip.y = clip.y + column.getTextY();
                cellClip.width = clip.width;
                cellClip.height = column.getTextHeight();
                try {
                    cell.export(renderer, column, cellClip);
                } finally {
                    renderer.reset();
                }
            }
        } else {
            for (int i = 0; i < getComponentCount(); i++) {
                FormTableCell cell = (FormTableCell)getComponent(i);
                FormColumnBase column = ((FormTable)getTable()).getCell(i);
                renderer.drawVerticalRule(column.getTextX(), 0, column.getTextWidth(), rowHeight);
                cellClip.x = clip.x + column.getTextX();
                cellClip.y = clip.y;
                cellClip.width = column.getTextWidth();
                cellClip.height = clip.height;
                try {
                    cell.export(renderer, column, cellClip);
                } finally {
                    renderer.reset();
                }
            }
        }
    }

    public void requestFirstCellFocus() {
        // finds the first editable cell and requests focus on it
        for (int i = 0; i < getComponentCount(); i++) {
            FormTableCell cell = (FormTableCell)getComponent(i);
            // Focus goes to the first cell that is not read-only; a row with only read-only cells
            // requests no focus.
            if (!cell.isReadonly()) {
                cell.requestCellFocus();
                return;
            }
        }
    }

    public void updateMandatory() {
    }

    public void scale(double scale) {
        scaleFactor = scale;

        IFTableColumnModel columns = getColumns();
        if (table.isVerticalLayout()) {
            ((VerticalRowLayout)getLayout()).setGap(Math.max(1, (int)Math.round(columns.getColumnMargin() * scale)));
        } else {
            ((TableRowLayout)getLayout()).setGap(Math.max(1, (int)Math.round(columns.getColumnMargin() * scale)));
        }

        // set cell fonts
        int columnCount = columns.getColumnCount();
        // The row must have at least as many components as the column model has columns, or
        // getComponent throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < columnCount; i++) {
            ((JComponent)getComponent(i)).setFont(((FormColumnBase)columns.getColumn(i)).getScaledFont());
        }
        // Revalidation makes the layout recompute cell sizes with the new gap and fonts.
        revalidate();
    }

    public void setSelected(boolean flag, boolean isEditing) {
        super.setSelected(flag, isEditing);
        // Focus moves only when it is not already inside the row, so a click that selected the row
        // by focusing a particular cell keeps that cell focused.
        if (flag && !hasFocusWithin())
            requestFirstCellFocus();
    }

    public double getScale() {
        return scaleFactor;
    }

    public void setCellFont(int index, Font font) {
        JComponent cell = (JComponent)getComponent(index);
        if (cell != null) {
            cell.setFont(font);
        }
    }

}
