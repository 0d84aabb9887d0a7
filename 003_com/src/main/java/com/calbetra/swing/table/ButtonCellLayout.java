/*
 * Lays out a container that holds at most one button and one cell component, each registered under
 * the BUTTON or CELL constraint string and kept in its own field. layoutContainer makes the button
 * a square. Its side is the smaller of the button's and the cell's minimum heights. The button
 * goes at the left, right or centre of the container, and the cell gets the width that is left.
 * The three size queries add that square width to the cell's size. When no cell is registered,
 * they use an empty cell 16 pixels high.
 */
package com.calbetra.swing.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

public class ButtonCellLayout implements LayoutManager {
    public static final String BUTTON_KEY = "BUTTON";
    public static final String CELL_KEY = "CELL";
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int CENTER = 2;

    private int alignment;
    private Component buttonComponent;
    private Component cellComponent;

    public ButtonCellLayout(int align) {
        this.alignment = align;
    }

    /**
     * Only null or String constraints get through to addLayoutComponent; any other type raises
     * IllegalArgumentException. The registration runs while holding the added component's tree
     * lock.
     */
    public void add(Component p1, Object p2) {
        synchronized(p1.getTreeLock())
        {
            if ((p2 == null) || (p2 instanceof String)) {
                this.addLayoutComponent((String)p2, p1);
            } else {
                throw new IllegalArgumentException("cannot add to layout: constraint must be a string (or null)");
            }
        }
    }

    /**
     * A null or unknown key is ignored, so that component takes no part in layout. A second
     * component under the same key replaces the first.
     */
    public void addLayoutComponent(java.lang.String p1, java.awt.Component p2) {
        if (BUTTON_KEY.equals(p1)) {
            this.buttonComponent = p2;
        } else if (CELL_KEY.equals(p1)) {
            this.cellComponent = p2;
        }
    }

    /**
     * Throws IllegalArgumentException when the container does not use this very instance as its
     * layout manager.
     */
    void checkContainer(Container p) {
        if (p.getLayout() != this)
            throw new IllegalArgumentException("wrong target for IFButtonCellLayout");
    }

    public float getLayoutAlignmentX(java.awt.Container p1) {
        return 0.0f;
    }

    public float getLayoutAlignmentY(java.awt.Container p1) {
        return 0.0f;
    }

    public void invalidateLayout(java.awt.Container p1) {
    }

    public void layoutContainer(java.awt.Container p1) {
        Dimension ps, bs;
        synchronized(p1.getTreeLock())
        {
            ps = p1.getSize();
            if (this.buttonComponent != null) {
                bs = this.buttonComponent.getMinimumSize();
            } else {
                bs = new Dimension(0, 0);
            }

            if (this.cellComponent != null) {
                Dimension cps = this.cellComponent.getMinimumSize();
                // The button is squared to the smaller minimum height. For example, a 20x22 button
                // beside a cell 18 high becomes 18x18.
                bs.height = Math.min(bs.height, cps.height);
                bs.width = bs.height;
                switch (this.alignment) {
                    case RIGHT:
                        // With RIGHT, the cell runs from x 0 up to the button. A container 200
                        // wide and a button side of 18 give the cell width 182, and the button is
                        // then placed at x 182. CENTER has no case here, so the cell keeps its
                        // current bounds.
                        this.cellComponent.setBounds(0, 0, (ps.width - bs.width), cps.height);
                        break;
                    case LEFT:
                        this.cellComponent.setBounds(bs.width, 0, (ps.width - bs.width), cps.height);
                        break;
                }
            } else {
                // Without a cell, the button height becomes 16 and its width stays at the button's
                // own minimum width, or 0 when there is no button.
                bs.height = 16;
            }

            if (this.buttonComponent != null) {
                switch (this.alignment) {
                    case RIGHT:
                        this.buttonComponent.setBounds(ps.width - bs.width, 0, bs.width, bs.height);
                        break;
                    case LEFT:
                        this.buttonComponent.setBounds(0, 0, bs.width, bs.height);
                        break;
                    case CENTER:
                        // Centred on the container width: (200 - 18) / 2 puts the button at x 91.
                        this.buttonComponent.setBounds((ps.width - bs.width) / 2, 0, bs.width, bs.height);
                        break;
                }
            }
        }
    }

    public java.awt.Dimension maximumLayoutSize(java.awt.Container p1) {
        Dimension d;
        if (this.cellComponent != null) {
            d = this.cellComponent.getMaximumSize();
        } else {
            d = new Dimension(0, 16);
        }

        if (this.buttonComponent != null) {
            // The button counts as at most a square as tall as the cell. A maximum cell of 100x20
            // with a button maximum width of 30 gives 120x20.
            d.width += Math.min(d.height, this.buttonComponent.getMaximumSize().width);
        }

        return d;
    }

    public java.awt.Dimension minimumLayoutSize(java.awt.Container p1) {
        Dimension d;
        if (this.cellComponent != null) {
            d = this.cellComponent.getMinimumSize();
        } else {
            d = new Dimension(0, 16);
        }

        if (this.buttonComponent != null) {
            d.width += Math.min(d.height, this.buttonComponent.getMinimumSize().width);
        }

        return d;
    }

    public java.awt.Dimension preferredLayoutSize(java.awt.Container p1) {
        Dimension d;
        if (this.cellComponent != null) {
            d = this.cellComponent.getPreferredSize();
        } else {
            d = new Dimension(0, 16);
        }

        if (this.buttonComponent != null) {
            d.width += Math.min(d.height, this.buttonComponent.getPreferredSize().width);
        }

        return d;
    }

    /**
     * Clears whichever slot holds this exact component; a component in neither slot changes
     * nothing.
     */
    public void removeLayoutComponent(java.awt.Component p1) {
        if (p1 == this.buttonComponent) {
            this.buttonComponent = null;
        } else if (p1 == this.cellComponent) {
            this.cellComponent = null;
        }
    }
}
