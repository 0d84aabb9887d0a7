/*
 * Positions up to two children of a container, a cell and a button, registered under the "CELL"
 * and "BUTTON" names. The button is made square, no taller than the cell's minimum height, and is
 * placed at the left, right or centre. With left or right alignment the cell gets the remaining
 * width. The size methods add the button's width, capped at the cell's height, to the cell's size,
 * falling back to 0 by 16 when there is no cell. Components added under any other name are not
 * tracked.
 */
package com.calbetra.swing.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Lays out a cell component and a square button beside it.
 */
public class ButtonCellLayout implements LayoutManager
{
    /**
     * addLayoutComponent compares against the literal strings "BUTTON" and "CELL", which equal
     * these constants.
     */
    public static final String BUTTON_CONSTRAINT = "BUTTON";
    public static final String CELL_CONSTRAINT = "CELL";

    /**
     * With ALIGN_CENTER only the button is placed and the cell's bounds are left as they were; any
     * other value places neither.
     */
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_RIGHT = 1;
    public static final int ALIGN_CENTER = 2;

    private int alignment;
    private Component button;
    private Component cell;

    public ButtonCellLayout(int alignment)
    {
        this.alignment = alignment;
    }

    /**
     * Takes the tree lock and accepts a String or null constraint; anything else throws
     * IllegalArgumentException. A null name matches neither slot, so that component is not
     * tracked.
     */
    public void addComponent(Component comp, Object constr)
    {
        synchronized (comp.getTreeLock())
        {
            if (constr == null || constr instanceof String)
            {
                addLayoutComponent((String) constr, comp);
            }
            else
            {
                String exp = "cannot add to layout: constraint must be a string (or null)";
                throw new IllegalArgumentException(exp);
            }
        }
    }

    public void addLayoutComponent(String name, Component comp)
    {
        if ("BUTTON".equals(name))
        {
            button = comp;
        }
        else if ("CELL".equals(name))
        {
            cell = comp;
        }
    }

    /**
     * Throws IllegalArgumentException unless this layout is the one installed on the target.
     */
    void checkContainer(Container target)
    {
        if (target.getLayout() != this)
        {
            throw new IllegalArgumentException("wrong target for IFButtonCellLayout");
        }
    }

    public float getAlignmentX(Container parent)
    {
        return 0.0f;
    }

    public float getAlignmentY(Container parent)
    {
        return 0.0f;
    }

    public void invalidateLayout(Container target)
    {
    }

    public void layoutContainer(Container target)
    {
        synchronized (target.getTreeLock())
        {
            Dimension containerSize = target.getSize();
            Dimension buttonSize;
            if (button != null)
            {
                buttonSize = button.getMinimumSize();
            }
            else
            {
                buttonSize = new Dimension(0, 0);
            }

            if (cell != null)
            {
                Dimension cellSize = cell.getMinimumSize();
                // the button is made square, no higher than the cell
                buttonSize.height = Math.min(buttonSize.height, cellSize.height);
                // Example: a 20x20 button minimum beside a cell 18 high gives an 18x18 button. In
                // a 100-wide container with ALIGN_RIGHT, the cell gets x 0, width 82, and the
                // button x 82.
                buttonSize.width = buttonSize.height;
                
                switch (alignment)
                {
                    case ALIGN_LEFT:
                        cell.setBounds(buttonSize.width, 0, containerSize.width - buttonSize.width, cellSize.height);
                        break;

                    case ALIGN_RIGHT:
                        cell.setBounds(0, 0, containerSize.width - buttonSize.width, cellSize.height);
                        break;

                    case ALIGN_CENTER:
                        break;
                }
            }
            else
            {
                // With no cell, the height is 16 but the width stays the button's minimum width,
                // so the button need not be square.
                buttonSize.height = 16;
            }

            if (button != null)
            {
                switch (alignment)
                {
                    case ALIGN_LEFT:
                        button.setBounds(0, 0, buttonSize.width, buttonSize.height);
                        break;

                    case ALIGN_RIGHT:
                        button.setBounds(containerSize.width - buttonSize.width, 0,
                                         buttonSize.width, buttonSize.height);
                        break;

                    case ALIGN_CENTER:
                        button.setBounds((containerSize.width - buttonSize.width) / 2, 0,
                                         buttonSize.width, buttonSize.height);
                        break;
                }
            }
        }
    }

    public Dimension maximumLayoutSize(Container target)
    {
        Dimension maxSize;
        if (cell != null)
        {
            maxSize = cell.getMaximumSize();
        }
        else
        {
            maxSize = new Dimension(0, 16);
        }

        if (button != null)
        {
            // The button adds at most the cell's height in width, matching the square shape it
            // gets in layoutContainer.
            maxSize.width += Math.min(maxSize.height, button.getMaximumSize().width);
        }

        return maxSize;
    }

    public Dimension minimumLayoutSize(Container target)
    {
        Dimension minSize;
        if (cell != null)
        {
            minSize = cell.getMinimumSize();
        }
        else
        {
            minSize = new Dimension(0, 16);
        }

        if (button != null)
        {
            // Example: a cell minimum of 50x18 and a button minimum 30 wide give 68x18, because
            // the button's share is capped at 18.
            minSize.width += Math.min(minSize.height, button.getMinimumSize().width);
        }

        return minSize;
    }

    public Dimension preferredLayoutSize(Container target)
    {
        Dimension prefSize;
        if (cell != null)
        {
            prefSize = cell.getPreferredSize();
        }
        else
        {
            prefSize = new Dimension(0, 16);
        }

        if (button != null)
        {
            prefSize.width += Math.min(prefSize.height, button.getPreferredSize().width);
        }

        return prefSize;
    }

    /**
     * Clears whichever slot holds the component; any other component is ignored.
     */
    public void removeLayoutComponent(Component comp)
    {
        if (comp == button)
        {
            button = null;
        }
        else if (comp == cell)
        {
            cell = null;
        }
    }
}
