/*
 * Stacks one component per column vertically, pairing component i with column i of the model. Each
 * component sits at its column's scaled y and gets the column's scaled height minus the inherited
 * gap field offset. Every component has the same width: the model's largest column width times the
 * column's scale.
 */
package com.calbetra.forms.table;

import com.calbetra.swing.table.DefaultTableLayout2;
import com.calbetra.swing.table.TableColumnModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Enumeration;

public class VerticalRowLayout extends DefaultTableLayout2
{
    public VerticalRowLayout(TableColumnModel model)
    {
        super(model);
    }
    
    public VerticalRowLayout(TableColumnModel model, int gap)
    {
        super(model);
        // The gap is stored in the inherited offset field after the superclass constructor runs.
        offset = gap;
    }

    public void setGap(int gap)
    {
        offset = gap;
    }
    
    public void layoutContainer(Container cont)
    {
        synchronized (cont.getTreeLock())
        {
            Insets oi = cont.getInsets();
            int i = 0;
            FormColumn column;
            Component cont2;

            for (Enumeration e = model.getColumns(); e.hasMoreElements();)
            {
                column = (FormColumn)e.nextElement();
		        cont2 = cont.getComponent(i++);
		        
		        // Example: a maximum column width of 200 at scale 1.25 gives width 250, and a
		        // scaled height of 30 with offset 2 gives height 28.
		        cont2.setBounds(
		            oi.left, 
		            oi.top + column.getScaledY(), 
		            (int)Math.round(model.getMaxColumnWidth() * column.getScale()), 
		            column.getScaledHeight() - offset);
            }
        }
    }

    public Dimension maximumLayoutSize(Container cont)
    {
        // The height is unbounded. The width is the widest child maximum plus the left and right
        // insets.
        int h = Integer.MAX_VALUE;
        int w = 0;
        Insets oi = cont.getInsets();
        int i = 0;

        for (Enumeration e = model.getColumns(); e.hasMoreElements();)
        {
            e.nextElement();
            w = Math.max(w, cont.getComponent(i++).getMaximumSize().width);
        }
        return new Dimension(w + oi.left + oi.right, h);
    }

    public Dimension minimumLayoutSize(Container cont)
    {
        Insets oi = cont.getInsets();
        int h = oi.top + oi.bottom;
        int i = 0;
        int w = 0;
        FormColumn column;

        for (Enumeration e = model.getColumns(); e.hasMoreElements();)
        {
            column = (FormColumn)e.nextElement();
            w = Math.max(w, cont.getComponent(i++).getMinimumSize().width);
            // Heights are summed with no offset subtracted, and the top and bottom insets are
            // already in the starting value.
            h += column.getScaledHeight();
        }
        return new Dimension(w + oi.left + oi.right, h);
    }

    public Dimension preferredLayoutSize(Container cont)
    {
        Insets oi = cont.getInsets();
        int h = 0;
        int w = 0;
        int i = 0;
        FormColumn column;
        Component cont2;

        for (Enumeration e = model.getColumns(); e.hasMoreElements();)
        {
            column = (FormColumn)e.nextElement();
            cont2 = cont.getComponent(i++);
            // Each child is validated first so that its preferred width is current.
            cont2.validate();
            w = Math.max(w, cont2.getPreferredSize().width);
            h += column.getScaledHeight();
        }
        // Only one offset is subtracted, for the last component. For example, three columns of
        // height 30 with offset 2 and no insets give 88.
        return new Dimension(w + oi.left + oi.right, h - offset + oi.top + oi.bottom);
    }
}
