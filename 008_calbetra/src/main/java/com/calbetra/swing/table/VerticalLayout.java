/*
 * Stacks a container's children top to bottom in index order, each stretched to the container's
 * inner width and given its preferred height, with a fixed pixel gap between neighbours. The size
 * methods add up each child's maximum, minimum or preferred height plus one gap, then remove the
 * trailing gap and add the top and bottom insets. The only shared state is the gap, and no
 * children are recorded, so each call reads the container's current children.
 */
package com.calbetra.swing.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/*
 * A layout manager implementation for table cells.
 * Supports only vertical layouts with fixed gap width (integer number
 * of pixels).
 */

public class VerticalLayout implements LayoutManager {
    
    public VerticalLayout() {
    }
    
    /**
     * Under the component's tree lock, any constraint that is neither a String nor null is
     * rejected with IllegalArgumentException before it reaches addLayoutComponent, which stores
     * nothing.
     */
    public void addComponent(Component c, Object o) {
        synchronized(c.getTreeLock()) {
            // check that c is a String (or null)
            if (o != null && !(o instanceof String)) {
                throw new IllegalArgumentException("cannot add to layout: constraint must be a string (or null)");
            }
            addLayoutComponent((String)o, c);
        }
    }
    
    public void addLayoutComponent(String name, Component comp) {
    }
    
    void checkTarget(Container target){
        if (target.getLayout() != this) {
            throw new IllegalArgumentException("wrong target for IFDefaultTableLayout");
        }
    }
    
    public float getLayoutAlignmentX(Container target) {
        return 0.0f;
    }
    
    public float getLayoutAlignmentY(Container target) {
        return 0.0f;
    }
    
    public void invalidateLayout(Container target) {
    }
    
    public void layoutContainer(Container container) {
        synchronized(container.getTreeLock()) {
            Insets insets = container.getInsets();
            Dimension size = container.getSize();
            int x = insets.left;
            int y = insets.top;
            // Every child gets this same width, the container width less the left and right
            // insets, whatever its own preferred width.
            int width = size.width - (insets.left + insets.right);
            for (int i=0; i < container.getComponentCount(); i++) {
                Component comp = container.getComponent(i);
                Dimension pref = comp.getPreferredSize();
                comp.setBounds(x, y, width, pref.height);
                // The next child starts below this one plus the gap; with top inset 2, gap 1 and
                // heights 20 and 30, children sit at y 2 and 23.
                y += pref.height + gap;
            }
        }
    }
    
    public Dimension maximumLayoutSize(Container container) {
        int maxHeight = 0;
        // Width is unbounded; only the height is limited, by the children's summed maximum
        // heights.
        int maxWidth = Integer.MAX_VALUE;
        Insets insets = container.getInsets();
        
        for (int i=0; i < container.getComponentCount(); i++) {
            Component comp = container.getComponent(i);
            maxHeight += comp.getMaximumSize().height + gap;
        }
        
        return new Dimension(maxWidth,
                maxHeight + insets.top + insets.bottom - gap);
    }
    
    public Dimension minimumLayoutSize(Container container) {
        int minWidth = 0;
        int minHeight = 0;
        Insets insets = container.getInsets();
        // Minimum width is just the horizontal insets; the children's minimum widths are not
        // consulted.
        minWidth = insets.left + insets.right;
        
        for (int i=0; i < container.getComponentCount(); i++) {
            Component comp = container.getComponent(i);
            minHeight += comp.getMinimumSize().height + gap;
        }
        
        return new Dimension(minWidth,
                minHeight + insets.top + insets.bottom - gap);
    }
    
    public Dimension preferredLayoutSize(Container container) {
        int prefWidth = 0;
        int prefHeight = 0;
        Insets insets = container.getInsets();
        
        for (int i=0; i < container.getComponentCount(); i++) {
            Component comp = container.getComponent(i);
            Dimension pref = comp.getPreferredSize();
            prefHeight += pref.height + gap;
            prefWidth = Math.max(prefWidth, pref.width);
        }
        
        // For children 20 and 30 high with gap 1, the height is 20+1+30+1-1 = 51 plus the insets;
        // the width is the widest child plus the insets.
        return new Dimension(prefWidth + insets.left + insets.right,
                prefHeight + insets.top + insets.bottom - gap);
    }
    
    public void removeLayoutComponent(Component comp) {
    }
    
    //--- attributes ----------------------
    
    private int gap = 1;
    
    //--- accessors
    
    /**
     * Return gap width
     */
    public int getGap() {
        return gap;
    }
    
    /**
     * Set space between two components.
     * @param g gap in pixel (>= 0)
     */
    public void setGap(int g) {
        // The value is stored as given and read by every layout and size call, so it shows at the
        // next layout.
        gap = g;
    }
}
