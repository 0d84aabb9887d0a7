/*
 * Stacks every child of the container top to bottom, each at its preferred height and stretched to
 * the full inner width, with gap pixels between neighbours. The size methods add each child's
 * height plus one gap and subtract a single gap at the end, so n children contribute n - 1 gaps.
 * Components are read straight from the container, so the add and remove callbacks keep no state.
 */
package com.calbetra.swing.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class VerticalTableLayout2 implements LayoutManager
{

    /**
     * Defaults to one pixel; setGap takes effect on the next layout or size query.
     */
    private int gap = 1;

    public VerticalTableLayout2()
    {
    }

    /**
     * Only null or String constraints pass; the accepted component is otherwise ignored by the
     * layout.
     */
    public void addComponent(Component component, Object constraints)
    {
        synchronized(component.getTreeLock())
        {
            if(constraints != null && !(constraints instanceof String))
                throw new IllegalArgumentException("cannot add to layout: constraint must be a string (or null)");
            else
                addLayoutComponent((String)constraints, component);
        }
    }

    public void addLayoutComponent(String name, Component component)
    {
    }

    void checkContainer(Container container)
    {
        if(container.getLayout() != this)
            throw new IllegalArgumentException("wrong target for IFDefaultTableLayout");
        else
            return;
    }

    public float getAlignmentX(Container container)
    {
        return 0.0F;
    }

    public float getAlignmentY(Container container)
    {
        return 0.0F;
    }

    public void invalidateLayout(Container container)
    {
    }

    public void layoutContainer(Container container)
    {
        synchronized(container.getTreeLock())
        {
            Insets insets = container.getInsets();
            Dimension dimension = container.getSize();
            int x = insets.left;
            // Every child gets the same width, the container width less the left and right insets,
            // whatever its own preferred width.
            int width = dimension.width - (insets.left + insets.right);
            int y = insets.top;
            for(int l = 0; l < container.getComponentCount(); l++)
            {
                Component component = container.getComponent(l);
                Dimension dimension1 = component.getPreferredSize();
                component.setBounds(x, y, width, dimension1.height);
                y += dimension1.height + gap;
            }

        }
    }

    public Dimension maximumLayoutSize(Container container)
    {
        int height = 0;
        int width = Integer.MAX_VALUE;
        Insets insets = container.getInsets();
        for(int k = 0; k < container.getComponentCount(); k++)
            height += container.getComponent(k).getMaximumSize().height + gap;

        // Width is unbounded. For example, heights of 20 and 30 with gap 1 give 21 + 31 - 1 = 51,
        // plus the vertical insets.
        return new Dimension(width, (height + insets.top + insets.bottom) - gap);
    }

    public Dimension minimumLayoutSize(Container container)
    {
        Insets insets = container.getInsets();
        int height = 0;
        // Minimum width is only the horizontal insets; the children's minimum widths are not
        // consulted.
        int width = insets.left + insets.right;
        for(int k = 0; k < container.getComponentCount(); k++)
            height += container.getComponent(k).getMinimumSize().height + gap;

        return new Dimension(width, (height + insets.top + insets.bottom) - gap);
    }

    public Dimension preferredLayoutSize(Container container)
    {
        Insets insets = container.getInsets();
        int height = 0;
        int width = 0;
        for(int k = 0; k < container.getComponentCount(); k++)
        {
            Dimension dimension = container.getComponent(k).getPreferredSize();
            height += dimension.height + gap;
            width = Math.max(width, dimension.width);
        }

        // Preferred width is the widest child plus the horizontal insets.
        return new Dimension(width + insets.left + insets.right, (height + insets.top + insets.bottom) - gap);
    }

    public void removeLayoutComponent(Component component)
    {
    }

    public int getGap()
    {
        return gap;
    }

    public void setGap(int newGap)
    {
        gap = newGap;
    }

}
