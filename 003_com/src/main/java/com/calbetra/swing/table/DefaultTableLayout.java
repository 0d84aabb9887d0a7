/*
 * Places a row container's children side by side, one child per column of the shared column model,
 * matched by position. Child i gets the width of column i, and x advances by that width plus the
 * column margin. Each child takes its preferred height and is centered vertically when the
 * alignment is 1. The size methods sum column widths and margins to give the row's extent, and
 * constraint strings are accepted but ignored.
 */
package com.calbetra.swing.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class DefaultTableLayout
implements LayoutManager, ColumnLayoutHook
{
    // alignment 1 centers each component vertically
    protected int verticalAlignment = 1;
    /**
     * Supplies the column count, widths and margin; children beyond the column count are never
     * positioned.
     */
    protected IFTableColumnModel columnModel;

    public DefaultTableLayout(IFTableColumnModel columnModel)
    {
        this.columnModel = columnModel;
    }


    public void addLayoutComponent(Component comp, Object constraints) 
    {
        // Checks under the AWT tree lock; a non-String constraint throws, and a String or null is
        // passed to the name-based method, which does nothing.
        synchronized (comp.getTreeLock()) {
            // Check that the constraints are what we expect.
            if ((constraints != null) && (!(constraints instanceof String))) {
                throw new IllegalArgumentException("cannot add to layout: constraint must be a string (or null)");
            }
            addLayoutComponent((String)constraints, comp);
        }
    }		

    public void addLayoutComponent(String name, Component comp) 
    {
    }

    /**
     * Throws unless the target's layout is this very instance.
     */
    void checkContainer(Container target) {
        if (target.getLayout() != this) {
            throw new IllegalArgumentException("wrong target for IFDefaultTableLayout");
        }
    }
		
    public float getLayoutAlignmentX(Container target) 
    {
        return 0.0f;
    }
		
    public float getLayoutAlignmentY(Container target) 
    {
        return 0.0f;
    }
		
    public void invalidateLayout(Container target) 
    {
    }

    public void layoutContainer(Container parent) 
    {
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            Dimension dim = parent.getSize();
			
            int start = insets.left;
            int count = columnModel.getColumnCount();
            int x = start;
			
            int	y = insets.top;

            for (int i = 0; i < count; i++) {
                // Stops when there are fewer children than columns, leaving the remaining columns
                // empty.
                if (i >= parent.getComponentCount())
                    break;

                IFTableColumn column = columnModel.getColumn(i);
                
                Component comp = parent.getComponent(i);
                int height = comp.getPreferredSize().height;
	
                if (verticalAlignment == 1) {
                    // Example: top and bottom insets of 2, a container height of 30 and a child
                    // height of 20 give y = 2 + (26 - 20) / 2 = 5.
                    y = insets.top +
                        ((dim.height - insets.top - insets.bottom) - height) / 2;
                }

                comp.setBounds(x, y, column.getWidth(), height);
                // Example: with a left inset of 0, widths 100 and 50 and a margin of 1, the
                // children start at x = 0 and x = 101.
                x += column.getWidth() + columnModel.getColumnMargin();
            }
        }
    }
		
    public Dimension maximumLayoutSize(Container target) 
    {
        int h = 0;
        // Width is unbounded; only the height is limited, by the tallest child maximum plus the
        // vertical insets.
        int w = Integer.MAX_VALUE; 

        Insets insets = target.getInsets();
        for (int i = 0, count = columnModel.getColumnCount(); i < count; i++) {
            h = Math.max(h, target.getComponent(i).getMaximumSize().height);
        }
        return new Dimension(w, h + insets.top + insets.bottom);
    }
		
    public Dimension minimumLayoutSize(Container target) 
    {
        Insets insets = target.getInsets();
        int h = 0;
        int w = insets.left + insets.right;
        int count = columnModel.getColumnCount();
        for (int i = 0; i < count; i++) {
            IFTableColumn column = columnModel.getColumn(i);
            h = Math.max(h, target.getComponent(i).getMinimumSize().height);
            w += column.getWidth();
        }
        // Margins lie only between columns, so two columns of 100 and 50 with a margin of 1 and no
        // insets give 151.
        return new Dimension(w + (count - 1) * columnModel.getColumnMargin(), 
                             h + insets.top + insets.bottom);
    }
		
    public Dimension preferredLayoutSize(Container target) 
    {
        Insets insets = target.getInsets();
        int h = 0;
        int w = insets.left + insets.right;
        int count = columnModel.getColumnCount();
        for (int i = 0; i < count; i++)
            try {
                if (i >= target.getComponentCount())
                    break;
                IFTableColumn column = columnModel.getColumn(i);
                h = Math.max(h, target.getComponent(i).getPreferredSize().height);
                w += column.getWidth();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        return new Dimension(w + (count - 1) * columnModel.getColumnMargin(), 
                             h + insets.top + insets.bottom);
    }

    public void removeLayoutComponent(Component comp) 
    {
    }
		
    public void setVerticalAlignment(int alignment)
    {
        verticalAlignment = alignment;
    }

    public IFTableColumnModel getColumnModel()
    {
        return columnModel;
    }
}
