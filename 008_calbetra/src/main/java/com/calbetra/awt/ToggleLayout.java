/*
 * Layout manager for up to three parts. A toggle component sits on the left at full height. A
 * collapsed component runs across the top of the remaining width, and an expanded component fills
 * the space below it, visible only while expanded. Components register under the string
 * constraints COLLAPSED, EXPANDED or TOGGLE, with null meaning COLLAPSED, and a second add under
 * the same constraint replaces the reference. setExpanded flips the state, sets the expanded
 * component's visibility and revalidates the parent. The size methods add the toggle width to the
 * wider stacked part and sum the stacked heights, counting the expanded part only while expanded.
 */
package com.calbetra.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

public class ToggleLayout implements LayoutManager2
{
    /**
     * Constraint strings accepted by addLayoutComponent and getComponent. Any other string is
     * rejected when adding.
     */
    public static final String COLLAPSED = "Collapsed";
    public static final String EXPANDED = "Expanded";
    public static final String TOGGLE = "Toggle";

    private Component collapsedComponent = null;
    private Component expandedComponent  = null;
    private Component toggleComponent    = null;
    
    /**
     * The layout starts collapsed, so a component added as EXPANDED is hidden right away to match.
     */
    private boolean expanded = false;
    private int hgap;
    private int vgap;

    public ToggleLayout()
    {
        this(0, 0);
    }
    
    public ToggleLayout(int hgap, int vgap)
    {
        this.hgap = hgap;
        this.vgap = vgap;
    }

    public void addLayoutComponent(Component comp, Object constraints)
    {
        synchronized (comp.getTreeLock()) {
            // Non-string constraints are rejected. A null constraint passes to the string version,
            // where it means COLLAPSED.
            if ((constraints == null) || (constraints instanceof String)) {
                addLayoutComponent((String) constraints, comp);
            } else {
                throw new IllegalArgumentException(
                    "cannot add to layout: constraint must be a string (or null)");
            }
        }
    }

    public void addLayoutComponent(String name, Component comp)
    {
        // Registration takes the AWT tree lock, as layoutContainer does, so slots do not change in
        // the middle of a layout pass.
        synchronized (comp.getTreeLock()) {
            if (name == null) {
                name = COLLAPSED;
            }
            if (COLLAPSED.equals(name)) {
                collapsedComponent = comp;
            } else if (EXPANDED.equals(name)) {
                expandedComponent = comp;
                // Brings a newly added expanded component's visibility into line with the current
                // state, which setExpanded keeps in step afterwards.
                expandedComponent.setVisible(expanded);
            } else if (TOGGLE.equals(name)) {
                toggleComponent = comp;
            } else {
                throw new IllegalArgumentException(
                    "cannot add to layout: unknown constraint: " + name);
            }
        }
    }
    
    public boolean hasExpandedComponent()
    {
        if (expandedComponent != null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Guards setExpanded against a container that uses a different layout manager, by throwing
     * IllegalArgumentException.
     */
    void checkParent(Container parent)
    {
        if (parent.getLayout() != this)
        {
            throw new IllegalArgumentException("wrong parent for IFToggleLayout");
        }
    }
    
    public int getHgap()
    {
        return hgap;
    }
    
    /**
     * Alignment is 0 on both axes, which asks parent layouts that honour it to align this
     * container at its left and top.
     */
    public float getLayoutAlignmentX(Container target)
    {
        return 0.0f;
    }
    
    public float getLayoutAlignmentY(Container target)
    {
        return 0.0f;
    }
    
    /**
     * Returns the component in the named slot. A non-string or unknown constraint returns null, as
     * does an empty slot.
     */
    public Component getComponent(Object constraints)
    {
       if (constraints instanceof String)
       {
           if (TOGGLE.equals(constraints))
           {
               return toggleComponent;
           }
           else if (COLLAPSED.equals(constraints))
           {
               return collapsedComponent;
           }
           else if (EXPANDED.equals(constraints))
           {
               return expandedComponent;
           }
           else
           {
               return null;
           }
       }
       else
       {
           return null;
       }
    }
    
    public int getVgap()
    {
        return vgap;
    }
    
    /**
     * No sizes are cached between calls, so there is nothing to invalidate.
     */
    public void invalidateLayout(Container target)
    {
    }

    public boolean isExpanded() {
        return expanded;
    }
    
    /**
     * Places the parts inside the insets. For example, take a 300x200 container with no insets, a
     * toggle of preferred width 20, hgap 5, a collapsed component of preferred height 30 and vgap
     * 4. The toggle gets (0,0,20,200), the collapsed component (25,0,275,30) and the expanded
     * component (25,34,275,166).
     */
    public void layoutContainer(Container container)
    {
        synchronized (container.getTreeLock()) {
            Insets insets = container.getInsets();
            Dimension size = container.getSize();

            int insetLeft = insets.left;
            int insetRight = size.width - insets.right;
            int insetTop = insets.top;
            int insetBottom = size.height - insets.bottom;

            int xpos = insetLeft;
            int ypos = insetTop;

            if (toggleComponent != null) {
                Dimension d = toggleComponent.getPreferredSize();
                toggleComponent.setBounds(insetLeft, insetTop, d.width, insetBottom - insetTop);
                // With a toggle present, hgap is always added, so the stacked components start
                // after the toggle width plus the gap.
                xpos += d.width;
                xpos += hgap;
            }

            if (collapsedComponent != null) {
                Dimension d;
    
                // The width is set before reading the preferred size, so a component whose
                // preferred height depends on its width, such as wrapping text, reports the height
                // for the width it will get.
                d = collapsedComponent.getSize();
                d.width = (insetRight - xpos);
                collapsedComponent.setSize(d);
                d = collapsedComponent.getPreferredSize();
                collapsedComponent.setBounds(xpos, insetTop, insetRight - xpos, d.height);
                ypos += d.height;
                ypos += vgap;
            }

            if (expandedComponent != null) {
                // The expanded component takes all the space below the collapsed row. It gets
                // these bounds even while collapsed, when it is hidden.
                expandedComponent.setBounds(xpos, ypos, insetRight - xpos, insetBottom - ypos);
            }
        }
    }
        
    /**
     * Same scheme as preferredLayoutSize but with maximum sizes. The collapsed and expanded parts
     * share one column, so width is their maximum and height their sum.
     */
    public Dimension maximumLayoutSize(Container target)
    {
        int globalWidth = 0, globalHeight = 0;

        // Summarize max. column dimension
        
        if (collapsedComponent != null) {
            globalWidth =  collapsedComponent.getMaximumSize().width;
            globalHeight = collapsedComponent.getMaximumSize().height;
        }

        if (expanded && (expandedComponent != null)) {
            globalWidth = Math.max(globalWidth, expandedComponent.getMaximumSize().width);
            globalHeight += expandedComponent.getMaximumSize().height;
        }
        
        // Account for toggle component
        
        if (toggleComponent != null) {
            globalWidth += toggleComponent.getMaximumSize().width;
            globalHeight = Math.max(globalHeight, toggleComponent.getMaximumSize().height);
        }

        // Take gap among columns into account

        if (((collapsedComponent != null) || (expandedComponent != null)) && (toggleComponent != null)) {
            globalWidth += hgap;
        }

        // Take rows gap into account

        if ((collapsedComponent != null) && (expandedComponent != null && expanded)) {
            // The row gap is counted only when both stacked parts are present and the expanded one
            // is shown.
            globalHeight += vgap;
        }

        // Take container insets into account

        Insets insets = target.getInsets();

        // Insets are added last, after all component sizes and gaps.
        globalWidth += insets.left + insets.right;
        globalHeight += insets.top + insets.bottom;
        
        return new Dimension(globalWidth, globalHeight);
    }
    
    /**
     * Minimum sizes combined the same way. Here hgap counts only when a collapsed component, or a
     * shown expanded one, sits beside the toggle.
     */
    public Dimension minimumLayoutSize(Container target)
    {
        int globalWidth = 0, globalHeight = 0;

        // Summarize min. column dimension
        
        if (collapsedComponent != null) {
            globalWidth = collapsedComponent.getMinimumSize().width;
            globalHeight = collapsedComponent.getMinimumSize().height;
        }

        if (expanded && (expandedComponent != null)) {
            globalWidth = Math.max(globalWidth, expandedComponent.getMinimumSize().width);
            globalHeight += expandedComponent.getMinimumSize().height;
        }
        
        // Account for toggle component
        
        if (toggleComponent != null) {
            globalWidth += toggleComponent.getMinimumSize().width;
            globalHeight = Math.max(globalHeight, toggleComponent.getMinimumSize().height);
        }

        // Take gap among columns into account

        if (((collapsedComponent != null) || (expandedComponent != null && expanded)) && (toggleComponent != null)) {
            globalWidth += hgap;
        }

        // Take rows gap into account

        if ((collapsedComponent != null) && (expandedComponent != null && expanded)) {
            globalHeight += vgap;
        }

        // Take container insets into account

        Insets insets = target.getInsets();

        globalWidth += insets.left + insets.right;
        globalHeight += insets.top + insets.bottom;
        
        return new Dimension(globalWidth, globalHeight);
    }

    /**
     * For example, with expanded set, collapsed preferred 200x30, expanded 250x100, toggle 20x60,
     * hgap 5, vgap 4 and no insets: width = max(200, 250) + 20 + 5 = 275, and height = max(30 +
     * 100, 60) + 4 = 134.
     */
    public Dimension preferredLayoutSize(Container target)
    {
        int globalWidth = 0, globalHeight = 0;

        // Summarize preferred column dimension
        
        if (collapsedComponent != null) {
            globalWidth = collapsedComponent.getPreferredSize().width;
            globalHeight = collapsedComponent.getPreferredSize().height;
        }

        if (expanded && (expandedComponent != null)) {
            globalWidth = Math.max(globalWidth, expandedComponent.getPreferredSize().width);
            globalHeight += expandedComponent.getPreferredSize().height;
        }
                
        // Account for toggle component
        
        if (toggleComponent != null) {
            globalWidth += toggleComponent.getPreferredSize().width;
            globalHeight = Math.max(globalHeight, toggleComponent.getPreferredSize().height);
        }

        // Take gap among columns into account

        if ((collapsedComponent != null || expandedComponent != null) &&(toggleComponent != null)) {
            globalWidth += hgap;
        }

        // Take rows gap into account

        if ((collapsedComponent != null) && (expandedComponent != null && expanded)) {
            globalHeight += vgap;
        }

        // Take container insets into account

        Insets insets = target.getInsets();

        globalWidth += insets.left + insets.right;
        globalHeight += insets.top + insets.bottom;
        
        return new Dimension(globalWidth, globalHeight);
    }

    /**
     * Clears whichever slot holds this component, checking toggle, expanded and collapsed in that
     * order. A component that is not registered is ignored.
     */
    public void removeLayoutComponent(Component comp)
    {
        if (comp == toggleComponent)
        {
            toggleComponent = null;
        }
        else if (comp == expandedComponent)
        {
            expandedComponent = null;
        }
        else if (comp == collapsedComponent)
        {
            collapsedComponent = null;
        }
    }
    
    public void setExpanded(Container parent, boolean value)
    {
        // Throws if the parent does not use this layout. A call that does not change the state
        // does nothing, and in particular does not revalidate.
        checkParent(parent);
        if (this.expanded != value)
        {
            this.expanded = value;
            if (expandedComponent != null)
            {
                expandedComponent.setVisible(expanded);
            }
            // validate lays the parent out again so the new visibility is reflected in its layout.
            parent.validate();
        }
    }
 
    /**
     * A new gap applies from the next layout pass. Nothing is revalidated here.
     */
    public void setHgap(int hgap)
    {
        this.hgap = hgap;
    }
    
    public void setVgap(int vgap)
    {
        this.vgap = vgap;
    }
    
}
