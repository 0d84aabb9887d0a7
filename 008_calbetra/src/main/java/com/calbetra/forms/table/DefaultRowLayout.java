/*
 * Lays out one table row horizontally by pairing component i of the container with the i-th column
 * of the TableColumnModel. Each cell is placed at its column's scaled x and is given the column's
 * scaled width minus the gap. The container therefore needs at least as many children as the model
 * has columns, and it must use this layout. Components added by name are not recorded, because all
 * placement comes from the columns.
 */
package com.calbetra.forms.table;

import com.calbetra.swing.table.IndexListener;
import com.calbetra.swing.table.TableColumnModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Enumeration;

public class DefaultRowLayout implements LayoutManager, IndexListener
{
    private TableColumnModel        rowSource;
    private int                     gap; // space that separates the columns.

    public DefaultRowLayout(TableColumnModel source)
    {
        this(source, 1);
    }
    
    public DefaultRowLayout(TableColumnModel source, int gap)
    {
        rowSource   = source;
        this.gap    = gap;
    }

    public void addComponent(Component comp, Object constraints)
    {
        synchronized (comp.getTreeLock())
        {
            // Only null or String constraints are accepted. Anything else throws an exception
            // instead of being ignored.
            if ((constraints == null) || (constraints instanceof String))
            {
                addLayoutComponent((String)constraints, comp);
            }
            else
            {
                throw new IllegalArgumentException("cannot add to layout: constraint must be a string " +
                    "(or null)");
            }
        }
    }

    public void addLayoutComponent(String name, Component comp)
    {
    }

    void checkTarget(Container target)
    {
        // Rejects a container whose layout manager is not this instance.
        if (target.getLayout() != this)
        {
            throw new IllegalArgumentException("wrong target for FTDefaultTableRowLayout");
        }
    }

    public int getGap()
    {
        return gap;
    }

    public float getLayoutAlignmentX(Container target)
    {
        return 0;
    }

    public float getLayoutAlignmentY(Container target)
    {
        return 0;
    }

    public void invalidateLayout(Container target)
    {
    }

    public void layoutContainer(Container cont)
    {
        synchronized (cont.getTreeLock())
        {
            Insets oi = cont.getInsets();
            int i = 0;
            FormColumn fc;
            Component cont2;
    
            for (Enumeration e = rowSource.getColumns(); e.hasMoreElements();)
            {
                fc = (FormColumn)e.nextElement();
                cont2 = cont.getComponent(i++);
    
                // Example: a column at scaled x 40 and width 100, with gap 1 and left inset 2,
                // gives bounds x 42 and width 99. The height is the child's own preferred height.
                cont2.setBounds(
                    oi.left + fc.getScaledX(), oi.top, fc.getScaledWidth() - gap, cont2.getPreferredSize().height);
            }
        }
    }

    public Dimension maximumLayoutSize(Container cont)
    {
        int h = 0;
        // The width is unbounded. The height is the tallest child maximum plus the top and bottom
        // insets.
        int w = Integer.MAX_VALUE;
        Insets oi = cont.getInsets();
        int i = 0;

        for (Enumeration e = rowSource.getColumns(); e.hasMoreElements();)
        {
            e.nextElement();
            h = Math.max(h, cont.getComponent(i++).getMaximumSize().height);
        }
        return new Dimension(w, h + oi.top + oi.bottom);
    }

    public Dimension minimumLayoutSize(Container cont)
    {
        Insets oi = cont.getInsets();
        int h = 0;
        int i = 0;
        int w = oi.left + oi.right;
        FormColumn fc;

        for (Enumeration e = rowSource.getColumns(); e.hasMoreElements();)
        {
            fc = (FormColumn)e.nextElement();
            h = Math.max(h, cont.getComponent(i++).getMinimumSize().height);
            // Column widths are summed with no gap subtracted, plus the left and right insets.
            w += fc.getScaledWidth();
        }
        return new Dimension(w, h + oi.top + oi.bottom);
    }

    public Dimension preferredLayoutSize(Container cont)
    {
        Insets oi = cont.getInsets();
        int h = 0;
        int w = 0;
        int i = 0;
        FormColumn fc;
        Component cont2;

        for (Enumeration e = rowSource.getColumns(); e.hasMoreElements();)
        {
            fc = (FormColumn)e.nextElement();
            cont2 = cont.getComponent(i++);
            // Each child is validated first so that its preferred height is current.
            cont2.validate();
            h = Math.max(h, cont2.getPreferredSize().height);
            w += fc.getScaledWidth();
        }
        // Only one gap is subtracted, for the last cell. For example, three columns of 100 with
        // gap 1 and no insets give 299.
        return new Dimension(w - gap + oi.left + oi.right, h + oi.top + oi.bottom);
    }

    public void removeLayoutComponent(Component comp)
    {
    }

	public void setGap(int gap) {
		this.gap = gap;
	}

    public void indexChanged(int aNewIndex)
    {
    }
}
