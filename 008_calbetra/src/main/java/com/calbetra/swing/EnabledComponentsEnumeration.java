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
 * A utility class that provides an enumeration of enabled components
 * decending from a component.
 * 
 */
public class EnabledComponentsEnumeration implements Enumeration {

    private Stack indexStack = new Stack();
    private Container current;
    private Container root;
    private Component next;

    /**
     * Generates an enumeration of enabled components and its recursive
     * decendants.
     * @param root
     */
    public EnabledComponentsEnumeration(Container root) {
        this.root = root;
        descend(root);
        // Fills the lookahead with the root; the call below returns the root and fetches the first
        // enabled descendant.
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
            if(peekIndex() >= current.getComponentCount()) { 
                moveToParent();
            }
            else {
                boolean enabled;
                Component putative;
                
                if(current instanceof JTabbedPane) {
                    // A tabbed pane's tab enabled state is read before nextIndex moves the index
                    // on. Components in a tabbed pane are only checked with isEnabledAt, not for
                    // visibility.
                    enabled = ((JTabbedPane) current).isEnabledAt(peekIndex());
                    putative = current.getComponent(nextIndex());
                }
                else {
                    putative = current.getComponent(nextIndex());
                    // Components outside tabbed panes must be both enabled and visible.
                    enabled = putative.isEnabled() && putative.isVisible();
                }
                
                
                // A skipped component's children are never walked.
                if(!enabled) { continue; }

                // If the putative component is a scroll pane, we want to traverse the 
                // scroll pane view 
                if(putative instanceof JScrollPane) {
                    putative = ((JScrollPane)putative).getViewport();
                    if(putative != null) { putative = ((JViewport)putative).getView(); }
                    if(putative == null) { continue; }
                }
                if(putative instanceof JTabbedPane) {
                    descend((Container)putative);
                } else if (putative instanceof JSplitPane) {
                    descend((Container)putative);
                } else if (putative instanceof JPanel) {
                    if(putative instanceof IFPanel) {
                        // An IFPanel is walked only while it is not validated.
                        if(!((IFPanel) putative).isValidated()) {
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
        // If no enabled component was found before the stack emptied, the enumeration ends after
        // this element.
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
            // Goes up past both the viewport and the scroll pane, matching how the scroll pane
            // view was reached going down.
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
