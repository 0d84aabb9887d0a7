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
 * An enumeration of all of the components in a container that are
 * enabled, including those components placed inside splitpanes,
 * tabbed panes and scroll panes.
 */
public class EnabledComponentsEnumeration implements Enumeration
{
    /**
     * Keeps track of the index of the next component of each container
     * that we've descended into.  When a container has been completely
     * enumerated, its index is popped off the stack and the parent's
     * index moves on to the next component.
     */
    private Stack indexStack = new Stack();
 
    /**
     * Container we're currently in
     */
    private Container currentContainer;

    /**
     * Root of the container which keeps out from ascending any
     * further than we were originally.
     */
    private Container rootContainer;

    /**
     * Component returned by the next call to {@link #nextElement}.
     * Set to null when the traversal is complete.
     */
    private Component nextComponent;

    /**
     * Create a new enumeration for returning all the enabled components in
     * the container, including multiple levels of containers or
     * containers nested in various scroll panes.
     *
     * @param container The top level container.
     */
    public EnabledComponentsEnumeration(
        Container    container
    ) {
        // As in the descendant enumeration, the constructor's call to nextElement skips the root
        // and primes the first enabled child.
        this.rootContainer     = container;
        descend(container);
        nextComponent          = container;
        nextElement();
    }

    /**
     * The index of the next component that will be returned from the
     * current container.  This value is incremented when
     * {@link #nextElement} is called and is reset to zero when
     * {@link #descend} is called.
     *
     * @return Index
     */
    private final int peekIndex(
    ) {
        return ((Integer) indexStack.peek()).intValue();
    }

    /**
     * @see Enumeration#hasMoreElements
     */
    public boolean hasMoreElements(
    ) {
        return (nextComponent != null);
    }

    /**
     * A helper function that wraps the code required to retrieve the
     * next index from the traversal stack and set the next index to
     * be the next index value.
     *
     * @return Next index and advance the index for next traversal.
     */
    private final int nextIndex(
    ) {
        Integer thisIndex = (Integer) indexStack.pop();
        indexStack.push(new Integer(thisIndex.intValue() + 1));
        return thisIndex.intValue();
    }

    /**
     * @see Enumeration#nextElement
     */
    public Object nextElement(
    ) {
        if (nextComponent == null) {
            throw new NoSuchElementException();
        }

        Component thisComponent = nextComponent;

        //
        // Basic algorithm is to search through the current container
        // for the next enabled component, descending into containers to
        // put them on the stack.  If there aren't any components left, we
        // ascend out of a container.
        //
        while (indexStack.size() > 0) {
            if (peekIndex() < currentContainer.getComponentCount()) {
                int      thisIndex;
                boolean  enabled;
                Component component;

                //
                // In a tabbed pane, check whether the tab is enabled...
                //
                if (currentContainer instanceof JTabbedPane) {
                    JTabbedPane tabs = (JTabbedPane) currentContainer;
                    // The enabled state is read from the tab at the index before it is advanced,
                    // so a disabled tab hides its whole page.
                    enabled   = tabs.isEnabledAt(peekIndex());
                    component = currentContainer.getComponent(nextIndex());
                }

                //
                // ...otherwise check whether the component is enabled
                // and visible.
                //
                else {
                    component = currentContainer.getComponent(nextIndex());
                    // Invisible components count as disabled, so hidden subtrees are skipped
                    // entirely.
                    enabled   = component.isEnabled() && component.isVisible();
                }

                // Skip disabled components; otherwise decide whether to
                // descend into the component.
                if (enabled) {
                    // A scroll pane won't be marked as disabled even
                    // though the content (typically a panel) might be.
                    if (component instanceof JScrollPane) {
                        component = ((JScrollPane) component).getViewport();
                        if (component != null) {
                            component =
                                ((JViewport) component).getView();
                        }
                        if (component == null) {
                            continue;
                        }
                    }
                    if (component instanceof JTabbedPane) {
                        descend((JTabbedPane) component);
                    }
                    else if (component instanceof JSplitPane) {
                        descend((JSplitPane) component);
                    }
                    else if (component instanceof JPanel) {
                        if (component instanceof IFPanel) {
                            // An IFPanel is entered only when its own validation is disabled. A
                            // panel that validates itself is returned whole.
                            if (!((IFPanel) component)
                                    .getValidationEnabled())
                            {
                                descend((IFPanel) component);
                            }
                        }
                        else if (!(component instanceof IFTable)) {
                            descend((JPanel) component);
                        }
                    }

                    // Cache the component so that we can query this
                    // element in the next call.
                    nextComponent = component;
                    break;
                }
            }
            else {
                // A disabled component loops around without breaking; only an exhausted container
                // causes traversal to move up.
                ascend();
            }
        }

        //
        // If no further component was found, the traversal is complete.
        //
        if (nextComponent == thisComponent) {
            nextComponent = null;
        }

        return thisComponent;
    }
    /**
     * Ascends out of the current container if it isn't the root container
     * we started with; at the root, the traversal ends.
     */
    private final void ascend(
    ) {
        if (currentContainer == rootContainer) {
            currentContainer = null;
        }
        else {
            currentContainer = currentContainer.getParent();

            //
            // Ignore panels nested inside view ports that have been
            // extracted from scroll panes
            //
            if (currentContainer instanceof JViewport) {
                currentContainer = currentContainer.getParent();
                if (currentContainer != null) {
                    currentContainer = currentContainer.getParent();
                }
            }
        }

        //
        // Pop off the old loop index; leave the parent loop index as
        // is so that it moves to the next container in sequence.
        //
        indexStack.pop();
    }
    /**
     * Expands the container so that traversal will descend into it instead
     * of simply popping out to the container's parent.
     */
    private final void descend(
        Container container
    ) {
        currentContainer = container;
        indexStack.push(new Integer(0));
    }
}
