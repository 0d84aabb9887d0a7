/*
 * Lays out a container's children as one vertical stack, pairing child i with column i of the
 * column model. Each child gets the model's maximum column width and its column's height, with the
 * column margin between rows. Preferred and minimum sizes sum the column heights plus margins and
 * take the widest child. Constructing the layout sets the model's default height to 30, and the
 * container must hold at least as many children as the model has columns, since each child is
 * fetched by index.
 */
package com.calbetra.swing.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class DefaultTableLayout2 implements LayoutManager, ColumnLayoutHook {

    /**
     * An alignment of 1 centres each child horizontally; any other value leaves it at the left
     * inset.
     */
    protected int alignment = 1;
    protected IFTableColumnModel model;
    protected int gap = 0;

    public DefaultTableLayout2(IFTableColumnModel model) {
        this.model = model;
        this.model.setDefaultHeight(30);
    }

    /**
     * Only null or String constraints are accepted; anything else is rejected before the no-op
     * addLayoutComponent.
     */
    public void addComponent(Component component, Object obj) {
        synchronized (component.getTreeLock()) {
            if (obj != null && !(obj instanceof String)) {
                throw new IllegalArgumentException("cannot add to layout: constraint must be a string (or null)");
            } else {
                addLayoutComponent((String) obj, component);
                return;
            }
        }
    }

    public void addLayoutComponent(String s, Component component) {
    }

    /**
     * Throws unless this object is the container's layout manager.
     */
    void checkContainer(Container container) {
        if (container.getLayout() != this) {
            throw new IllegalArgumentException("wrong target for IFDefaultTableLayout");
        } else {
            return;
        }
    }

    public float getAlignmentX(Container container) {
        return 0.0F;
    }

    public float getAlignmentY(Container container) {
        return 0.0F;
    }

    public void invalidateLayout(Container container) {
    }

    public void layoutContainer(Container container) {
        synchronized (container.getTreeLock()) {
            Insets insets = container.getInsets();
            Dimension dimension = container.getSize();
            int k = insets.left;
            final int m = model.getColumnCount();
            int x = k;
            int y = insets.top;
            for (int i = 0; i < m; i++) {
                IFTableColumn column = model.getColumn(i);
                Component child = container.getComponent(i);
                int w = child.getPreferredSize().width;
                // The centre is computed from the child's preferred width, while the width set
                // below is the model's maximum column width. For example, with no insets, a
                // 200-pixel container and a preferred width of 80, x is (200 - 80) / 2 = 60.
                if (alignment == 1) {
                    x = insets.left + ((dimension.width - insets.left - insets.right) - w) / 2;
                }
                child.setBounds(x, y, model.getMaxColumnWidth(), column.getHeight());

                // The next child starts below this column's height plus the model's column margin.
                y += column.getHeight() + model.getColumnMargin();

            }
        }
    }

    public Dimension maximumLayoutSize(Container container) {
        int width = 0;
        // Height is unbounded; width is the largest child maximum width plus the horizontal
        // insets.
        int height = Integer.MAX_VALUE;
        Insets insets = container.getInsets();
        final int m = model.getColumnCount();

        for (int i = 0; i < m; i++) {
            width = Math.max(width, container.getComponent(i).getMaximumSize().width);
        }
        return new Dimension(width + insets.left + insets.right, height);
    }

    public Dimension minimumLayoutSize(Container container) {
        final Insets i = container.getInsets();
        int width = 0;
        int height = i.top + i.bottom;
        final int m = model.getColumnCount();
        for (int j = 0; j < m; j++) {
            IFTableColumn c = model.getColumn(j);
            width = Math.max(width, container.getComponent(j).getMinimumSize().width);
            height += c.getHeight();
        }
        // m columns contribute m - 1 margins, one between each pair of rows.
        return new Dimension(width + i.left + i.right, height + (m - 1) * model.getColumnMargin());
    }

    public Dimension preferredLayoutSize(Container container) {
        final Insets i = container.getInsets();
        int width = 0;
        int height = i.top + i.bottom;
        final int m = model.getColumnCount();
        for (int j = 0; j < m; j++) {
            IFTableColumn c = model.getColumn(j);
            width = Math.max(width, container.getComponent(j).getPreferredSize().width);
            height += c.getHeight();
        }

        return new Dimension(width + i.left + i.right, height + (m - 1) * model.getColumnMargin());
    }

    public void removeLayoutComponent(Component component) {
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;

    }

    public IFTableColumnModel getModel() {
        return model;
    }

}
