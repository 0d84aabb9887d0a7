package com.calbetra.util;

/**
 * Texts put together for display.
 */
public class Strings {

    private Strings() {
    }

    /**
     * The texts of the items that are neither null nor empty, joined by the separator; null when
     * there are none.
     */
    public static String join(String separator, Object[] items) {
        StringBuilder joined = new StringBuilder();
        for (Object item : items) {
            if (item == null || item.toString().length() == 0)
                continue;
            if (joined.length() > 0)
                joined.append(separator);
            joined.append(item);
        }
        return joined.length() > 0 ? joined.toString() : null;
    }
}
