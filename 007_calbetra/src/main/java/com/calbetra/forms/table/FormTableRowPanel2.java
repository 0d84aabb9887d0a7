/*
 * Provides a table row panel whose child components are cells, one per column and in column order,
 * that it lays out, measures, scales and renders. getHeight, in either form, records the tallest
 * cell as rowHeight. print and export use rowHeight as each cell's clip height, so a height call
 * has to come before rendering. scale keeps the factor, rescales the layout's column spacing and
 * gives each cell its column's scaled font. Selecting the row moves keyboard focus to the first
 * editable cell.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.print.PrintExporter2;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.RowPanel;
import com.calbetra.swing.table.TableColumnModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JComponent;

public class FormTableRowPanel2 extends RowPanel implements FormTableRow {
    
    /**
     * Tallest cell height from the last getHeight call, never below 1; print and export reuse it
     * as the clip height.
     */
    protected int rowHeight;
    
    protected double scale;
    
    public FormTableRowPanel2(IFTable table) {
        super(table);
        setOpaque(true);
    }
    
    public boolean cellsValid() {
        return true;
    }
    
    public LayoutManager createLayout(TableColumnModel cm) {
        return new HeaderLayout(cm);
    }
    
    /**
     * Passes a cell's action to the parent FormTable, with the column, this row and the
     * component's position in the panel; anything thrown, including a failed cast of the parent,
     * is swallowed.
     */
    protected void reportCellComponent(int col, Component comp) {
        int index = indexOfComponent(comp);
        try {
            ((FormTable)getParent()).handleAction(comp, col, this, index);
        } catch(Throwable t) {}
    }
    
    /**
     * The height argument is not read: each cell's adjustScale result for its column competes and
     * the largest wins, with a floor of 1; cells returning 12, 18 and 0 give 18.
     */
    public int getHeight(double height) {
        rowHeight = 1;
        FormTable table = (FormTable)getTable();
        // Component i is cast to FormTableCell and paired with column i, so children must be cells
        // in column order.
        for(int i = 0; i < getComponentCount(); i++) {
            FormTableCell comp = (FormTableCell)getComponent(i);
            FormTableColumn col = table.getColumn2(i);
            rowHeight = Math.max(rowHeight, comp.adjustScale(col));
        }
        return rowHeight;
    }

    public int getHeight(PrintExporter2 e) {
        rowHeight = 1;
        FormTable table = (FormTable)getTable();
        for (int i = 0; i < getComponentCount(); i++) {
            FormTableCell comp = (FormTableCell)getComponent(i);
            FormTableColumn col = table.getColumn2(i);
            rowHeight = Math.max(rowHeight, comp.adjustScale(e, col));
        }
        return rowHeight;
    }
    
    public void print(Graphics g, int p, Rectangle area) {
        g.setColor(Color.black);
        Rectangle area2 = new Rectangle();
        // Column spacing converted to print scale and kept at least 1; spacing 2 at print scale
        // 0.4 gives round(0.8) = 1, and this is subtracted from each cell's width.
        int spacing = Math.max(1, (int)Math.round(getColumnModel().getColumnSpacing() * PrintUtils.getPrintScale()));
        for (int i=0; i < getComponentCount(); i++) {
            FormTableCell comp = (FormTableCell)getComponent(i);
            FormTableColumn col = ((FormTable)getTable()).getColumn2(i);
            // The cell draws in a Graphics confined to its column, shifted by the column's print
            // left; area2 holds the same column in page coordinates but keeps the full area
            // height.
            Graphics g2 = g.create(col.getPrintLeft(), 0, col.getPrintWidth()-spacing, rowHeight);
            area2.x = area.x + col.getPrintLeft();
            area2.y = area.y;
            area2.width = col.getPrintWidth()-spacing;
            area2.height = area.height;
            try {
                g2.setFont(col.getPrintFont());
                comp.print(g2, col, area2);
            } finally {
                // Disposed in finally so each created Graphics is released even if a cell's print
                // throws.
                g2.dispose();
            }
        }
    }
    
    public void export(PrintExporter2 exp, int p, Rectangle area) {
        Rectangle area2 = new Rectangle();
        for (int i=0; i < getComponentCount(); i++) {
            FormTableCell comp = (FormTableCell)getComponent(i);
            FormTableColumn col = ((FormTable)getTable()).getColumn2(i);
            // Unlike print, the export clip spans the full column width with no spacing
            // subtracted.
            exp.pushClip(col.getPrintLeft(), 
                         0, 
                         col.getPrintWidth(), 
                         rowHeight);
            area2.x = area.x + col.getPrintLeft();
            area2.y = area.y;
            area2.width = col.getPrintWidth();
            area2.height = area.height;
            try {
                comp.export(exp, col, area2);
            }
            finally {
                // Popping in finally keeps pushClip and popClip paired when a cell's export
                // throws.
                exp.popClip();
            }
        }
    }

    public void requestFirstCellFocus() {
        for (int i=0; i < getComponentCount(); i++) {
            FormTableCell comp = (FormTableCell)getComponent(i);
            // Readonly cells are skipped; if every cell is readonly, focus does not move.
            if (!comp.isReadonly()) {
                comp.requestCellFocus();
                return;
            }
        }
    }
    
    public void updateMandatory() {
        
    }
    
    public void scale(double factor) {
        scale = factor;
        TableColumnModel cm = getColumnModel();
        ((HeaderLayout)getLayout()).setColumnSpacing(Math.max(1, (int)Math.round(cm.getColumnSpacing() * factor)));
        // Loops over the column model's count and indexes components with it, so there must be a
        // component for every column.
        int cc = cm.getColumnCount();
        for(int i = 0; i < cc; i++)
            ((JComponent)getComponent(i)).setFont(((FormTableColumn)cm.getColumn(i)).getScaledFont());
        // Revalidating makes the layout run again with the new spacing and fonts.
        revalidate();
    }
    
    public void setSelected(boolean b, boolean notifyListeners) {
        super.setSelected(b, notifyListeners);
        // Only selection moves focus, and not when focus is already inside this row, so a cell the
        // user is in keeps it.
        if (b && !hasFocusWithin()) {
            requestFirstCellFocus();
        }
    }
    
    public double getScale() {
        return scale;
    }
    
    public void setCellFont(int column, Font font) {
        JComponent comp2 = (JComponent)getComponent(column);
        if(comp2 != null)
            comp2.setFont(font);
    }
}
