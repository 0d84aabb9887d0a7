// Stand-in for the install4j installer/runtime API, which is not served by any registry.
// Written from the calls this project makes; only the members it uses are present.
package com.install4j.runtime.util;

/** Boxes a script's result so evaluate can return it as an Object. */
public final class PrimitiveWrapper {
    private PrimitiveWrapper() {
    }

    public static Object wrap(boolean value) {
        return Boolean.valueOf(value);
    }

    /** Objects, null included, are returned unchanged. */
    public static Object wrap(Object value) {
        return value;
    }
}
