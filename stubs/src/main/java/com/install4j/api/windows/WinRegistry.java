// Stand-in for the install4j installer/runtime API, which is not served by any registry.
// Written from the calls this project makes; only the members it uses are present.
package com.install4j.api.windows;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Windows registry, kept in memory for the life of the process: values are stored in a static
 * map keyed by root, key path and value name. Key paths and value names are compared ignoring
 * case, as on Windows; the empty value name stands for the key's default value.
 */
public final class WinRegistry {
    private static final Map<List<Object>, Object> VALUES = new ConcurrentHashMap<>();

    private WinRegistry() {
    }

    /** The stored value, or null if the value was never set. */
    public static Object getValue(RegistryRoot root, String keyName, String valueName) {
        if (root == null || keyName == null) {
            return null;
        }
        return VALUES.get(entryKey(root, keyName, valueName));
    }

    /**
     * Stores the value, replacing any value stored before.
     *
     * @return true if stored, false if the root, key or value is null
     */
    public static boolean setValue(RegistryRoot root, String keyName, String valueName, Object value) {
        if (root == null || keyName == null || value == null) {
            return false;
        }
        VALUES.put(entryKey(root, keyName, valueName), value);
        return true;
    }

    private static List<Object> entryKey(RegistryRoot root, String keyName, String valueName) {
        return Arrays.asList(root,
                keyName.toLowerCase(Locale.ROOT),
                valueName == null ? "" : valueName.toLowerCase(Locale.ROOT));
    }

    /** A string value whose %VARIABLE% references are meant to be expanded when used. */
    public static class ExpandString {
        private final String value;

        public ExpandString(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
