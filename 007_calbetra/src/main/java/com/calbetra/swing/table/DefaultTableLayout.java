/*
 * Lays out one child component per column of the shared TableColumnModel, side by side from the
 * left inset. The i-th child of the container gets the i-th column's width, and consecutive
 * children are separated by the model's column spacing. The size methods add up the same column
 * widths, so the container must hold at least as many children as the model has columns, in column
 * order.
 */
package com.calbetra.swing.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class DefaultTableLayout implements LayoutManager, PrintGraphics {

    public DefaultTableLayout(TableColumnModel tablecolumnmodel) {
        // Alignment 1 centres each child vertically inside the insets; with any other value every
        // child stays at the top inset.
        alignment = 1;
        columnModel = tablecolumnmodel;
    }

    public void addComponent(Component component, Object obj)
    {
        // Only a String or null constraint is accepted, and addLayoutComponent ignores it, so the
        // constraint never affects placement.
        synchronized(component.getTreeLock()) {
            if(obj == null || (obj instanceof String))
                addLayoutComponent((String)obj, component);
            else
                throw new IllegalArgumentException("cannot add to layout: constraint must be a string (or null)");
        }
    }

    public void addLayoutComponent(String s, Component component) {
    }

    void checkTarget(Container container)
    {
        if(container.getLayout() != this)
            throw new IllegalArgumentException("wrong target for IFDefaultTableLayout");
        else
            return;
    }

    public float getLayoutAlignmentX(Container container1) {
        return 0.0F;
    }

    public float getLayoutAlignmentY(Container container1) {
        return 0.0F;
    }

    public void invalidateLayout(Container container1) {
    }

    public void layoutContainer(Container container) {
synchronized(container.getTreeLock()) {
        Insets insets = container.getInsets();
        Dimension dimension = container.getSize();
        int i = insets.left;
        int j = columnModel.getColumnCount();
        int l = i;
        int i1 = insets.top;
        for(int j1 = 0; j1 < j; j1++)
        {
            IFTableColumn tablecolumn = columnModel.getColumn(j1);
            Component component = container.getComponent(j1);
            int k1 = component.getPreferredSize().height;
            if(alignment == 1)
                i1 = insets.top + (dimension.height - insets.top - insets.bottom - k1) / 2;
            component.setBounds(l, i1, tablecolumn.getWidth(), k1);
            // With left inset 0, widths 50 and 80 and spacing 1, the children start at x = 0 and x
            // = 51.
            l += tablecolumn.getWidth() + columnModel.getColumnSpacing();
        }

}
    }

    public Dimension maximumLayoutSize(Container container) {
        int i = 0;
        // Width is unbounded (Integer.MAX_VALUE); height is the tallest child maximum plus the
        // vertical insets.
        int j = 0x7fffffff;
        Insets insets = container.getInsets();
        int k = columnModel.getColumnCount();
        for(int l = 0; l < k; l++) {
            Component component = container.getComponent(l);
            i = Math.max(i,component.getMaximumSize().height);
        }
        return new Dimension(j, i + insets.top + insets.bottom);
    }

    public Dimension minimumLayoutSize(Container container) {
        Insets insets = container.getInsets();
        int i = 0;
        int j = insets.left + insets.right;
        int k = columnModel.getColumnCount();
        for(int l = 0; l < k; l++) {
            IFTableColumn tablecolumn = columnModel.getColumn(l);
            Component component = container.getComponent(l);
            i = Math.max(i,component.getMinimumSize().height);
            j += tablecolumn.getWidth();
        }
        // Spacing is counted only between columns: widths 50 and 80, spacing 1 and zero insets
        // give 131. With zero columns the (k - 1) term subtracts one spacing.
        return new Dimension(j + (k - 1) * columnModel.getColumnSpacing(), i + insets.top + insets.bottom);
    }

    public Dimension preferredLayoutSize(Container container) {
        Insets insets = container.getInsets();
        int i = 0;
        int j = insets.left + insets.right;
        int k = columnModel.getColumnCount();
        for(int l = 0; l < k; l++) {
            IFTableColumn tablecolumn = columnModel.getColumn(l);
            Component component = container.getComponent(l);
            i = Math.max(i,component.getPreferredSize().height);
            j += tablecolumn.getWidth();
        }
        return new Dimension(j + (k - 1) * columnModel.getColumnSpacing(), i + insets.top + insets.bottom);
    }

    public void removeLayoutComponent(Component component) {
    }

    public void setAlignment(int i) {
        alignment = i;
    }

    public TableColumnModel getColumnModel() {
        return columnModel;
    }

    protected int alignment;
    protected TableColumnModel columnModel;
}
