package com.calbetra.swing;

import com.calbetra.swing.table.IFTable;

import java.awt.Component;
import java.awt.Container;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Stack;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;

/**
 * A utility class that provides an enumeration of components and its
 * decendants in a depth-first order.
 * 
 */
public class DescendantComponentsEnumeration implements Enumeration {

    /**
     * Holds one next-child index for each open container; the top is for current.
     */
    private Stack indexStack = new Stack();
    private Container current;
    private Container root;
    private Component next;
    private boolean descendPanels;

    /**
     * Generates an enumeration of components and its decendants
     * depth first.  If "descendPanels" is true no decendants of
     * IFPanels will be traversed.
     * @param root
     * @param descendPanels
     */
    public DescendantComponentsEnumeration(Container root, boolean descendPanels) {
        this.descendPanels = descendPanels;
        this.root = root;
        // The root's own index frame is opened first, then nextElement is called once to return
        // the root and look ahead to the first descendant.
        descend(root);
        next = root;
        nextElement();
    }
    
    private final int peekIndex() {
        return ((Integer) indexStack.peek()).intValue();
    }
    
    /**
     * Returns true if there are more objects in the enumeration.
     */
    public boolean hasMoreElements() {
        if(next != null) { return true; }
        
        return false;
    }
    
    private final int nextIndex() {
        Integer tmp =  (Integer) indexStack.pop();
        indexStack.push(new Integer(tmp.intValue() + 1));
        return tmp.intValue();
    }

    /**
     * Returns the current element in the enumeration.
     * Fetches the next element and stores it, if there is one.
     */
    public Object nextElement() {
        if(next == null) { throw new NoSuchElementException(); }
        Component tmp = next;
        while(indexStack.size() > 0) {
            // Once every child is used, the walk goes back to the parent container.
            if(peekIndex() >= current.getComponentCount()) { 
                moveToParent();
            }
            else {
                Component putative = current.getComponent(nextIndex());

                // If the putative component is a scroll pane, we want to traverse the 
                // scroll pane view 
                if(putative instanceof JScrollPane) {
                    // A scroll pane is swapped for its viewport's view, so the viewed component is
                    // what gets returned and walked.
                    putative = ((JScrollPane)putative).getViewport();
                    if(putative != null) { putative = ((JViewport)putative).getView(); }
                    // An empty viewport has no view, which is skipped.
                    if(putative == null) { continue; }
                }
                if(putative instanceof JTabbedPane) {
                    descend((Container)putative);
                } else if (putative instanceof JSplitPane) {
                    descend((Container)putative);
                } else if (putative instanceof JPanel) {
                    if(putative instanceof IFPanel) {
                        // An IFPanel's children are walked only when descendPanels is false, which
                        // is the opposite of what the constructor's comment says.
                        if (!descendPanels) {
                            descend((Container)putative);
                        }
                    }
                    else if (putative instanceof IFTable) {
                        // don't descend
                    }
                    else { 
                        descend((Container)putative);
                    }
                }
                next = putative;
                break;
            }
        }
        // If the stack emptied without finding a component, next is still the element being
        // returned, which marks the end.
        if(next == tmp) { next = null; }

        return tmp;
    }
    
    /**
     * Move exploration to the decendant container's parent.
     */
    private final void moveToParent() {
        if(current == root) {
            current = null;
        }
        else {
            current = current.getParent();
            // A view under a viewport goes up past both the viewport and the scroll pane, matching
            // how the view was reached going down.
            if (current instanceof JViewport) {
                current = current.getParent();
                if(current != null) {
                    current = current.getParent();
                }
            }
        }
        indexStack.pop();
    }
    
    /**
     * Move exploration to the decedant component. 
     */
    private final void descend(Container putative) {
        current = putative;
        indexStack.push(new Integer(0));
    }

}
