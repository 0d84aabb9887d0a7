package com.calbetra.util;

import java.awt.Component;

/**
 * Helpers for finding components in the Swing hierarchy.
 */
public final class ComponentUtils {

    private ComponentUtils() {
    }

    /**
     * Returns the component itself or its nearest parent that is an instance of the given type, or
     * null if there is none.
     */
    public static <T> T findParent(Class<T> type, Component component) {
        for (Component c = component; c != null; c = c.getParent()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
        }
        return null;
    }
}
