/*
 * Finds the nearest enclosing component of a given type, starting either from a component or from
 * an event's source.
 */
package com.calbetra.swing.util;

import java.awt.Component;
import java.util.EventObject;

public class ComponentFinder {
    public ComponentFinder() {
    }


    public <E extends Component>E findAncestor(Class<E> type, EventObject source) {
        Object o = source.getSource();
        if (!(o instanceof Component)) {
            return null;
        }
        return findAncestor(type, (Component) o);
    }

    public <E extends Component>E findAncestor(Class<E> type, Component source) {
        
        // A null source fails instanceof, so null is returned.
        if (!(source instanceof Component)) {
            return null;
        }
        Component c = source;
        // The source itself counts if it matches; the walk stops at the root, whose parent is
        // null.
        while (c != null && !type.isInstance(c)) {
            c = c.getParent();
        }
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        return null;
    }
    
}
