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
 * An enumeration of all of the components in a container, descending into
 * tabbed panes, split panes, panels and the views of scroll panes.
 */
public class DescendantComponentsEnumeration implements Enumeration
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
     * When set, the contents of {@link IFPanel}s are not enumerated.
     */
    private boolean descendIntoPanels;

    /**
     * Create a new enumeration for returning all the components in
     * the container, including multiple levels of containers or
     * containers nested in various scroll panes.
     *
     * @param container The top level container.
     * @param descendIntoPanels If true, the contents of IFPanels are
     *  skipped.
     */
    public DescendantComponentsEnumeration(
        Container    container,
        boolean      descendIntoPanels
    ) {
        // The root is pushed first and then returned by the first nextElement call. The
        // constructor's own nextElement call advances nextComponent to the first child and
        // discards the root.
        this.descendIntoPanels = descendIntoPanels;
        this.rootContainer     = container;
        descend(container);
        nextComponent          = container;
        nextElement();
    }

    /**
     * The index of the next component that will be retrieved from the
     * current container.  This value is incremented when
     * {@link #nextElement} is called.
     *
     * @return Index or 0 if we haven't explored any of the components
     *  of the root container.
     */
    private final int peekIndex(
    ) {
        // This requires a non-empty stack; callers check the stack size first.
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
        // The index is post-incremented: it returns 0 and leaves 1 on the stack.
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
        // for the next component, descending into containers to put
        // them on the stack.  If there aren't any components left, we
        // ascend out of a container.
        //
        while (indexStack.size() > 0) {
            if (peekIndex() < currentContainer.getComponentCount()) {
                int thisIndex = nextIndex();
                Component component = currentContainer.getComponent(thisIndex);
                // A scroll pane is replaced by its view, so the pane itself is never returned. An
                // empty viewport yields null, which is skipped.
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
                        // The contents of IFPanels are entered only when the flag is false,
                        // despite its name.
                        if (!this.descendIntoPanels) {
                            descend((IFPanel) component);
                        }
                    }
                    else if (!(component instanceof IFTable)) {
                        descend((JPanel) component);
                    }
                }
                nextComponent = component;
                // After a descend, the next call resumes inside the new container, giving a
                // depth-first, pre-order walk.
                break;
            }
            // When the current container is exhausted, traversal moves up a level and continues in
            // the parent.
            ascend();
        }

        //
        // If no further component was found, the traversal is complete.
        //
        if (nextComponent == thisComponent) {
            // If the loop emptied the stack without finding a component, nextComponent is still
            // the element being returned; clearing it ends the enumeration.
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
            // This relies on descended containers being direct children of their parent in the
            // hierarchy, except for scroll pane views.
            currentContainer = currentContainer.getParent();

            //
            // Ignore panels nested inside view ports that have been
            // extracted from scroll panes
            //
            if (currentContainer instanceof JViewport) {
                // A view taken from a scroll pane has the viewport and then the scroll pane as
                // ancestors. Skipping both returns traversal to the container that held the scroll
                // pane, whose index is next on the stack.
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
