package com.calbetra.plaf.windows;

import com.install4j.api.windows.RegistryRoot;
import com.install4j.api.windows.WinRegistry;

/**
 * Reads the Windows registry through the installer runtime's registry access. The hives are
 * given by their Win32 handle values.
 */
public class Registry {
    public static final int HKEY_CLASSES_ROOT = 0x80000000;
    public static final int HKEY_CURRENT_USER = 0x80000001;
    public static final int HKEY_LOCAL_MACHINE = 0x80000002;

    /** The KEY_READ access right. */
    public static final int KEY_READ = 131097;

    private Registry() {
    }

    /**
     * Opens the key with the given path below the hive, or returns null for an unknown hive or
     * an empty path. Only read access is supported.
     */
    public static RegistryKey openKey(int root, String path, int access) {
        RegistryRoot hive = toRoot(root);
        if (hive == null || path == null || path.length() == 0)
            return null;
        // the registry uses backslashes; the callers give the path with slashes
        return new RegistryKey(hive, path.replace('/', '\\'));
    }

    /**
     * The value with the given name of the key ("" for the key's default value), or null if the
     * key has no such value.
     */
    public static Object queryValue(RegistryKey key, String name) {
        if (key == null)
            return null;
        Object value = WinRegistry.getValue(key.getRoot(), key.getPath(), name);
        if (value instanceof WinRegistry.ExpandString)
            return value.toString();
        return value;
    }

    private static RegistryRoot toRoot(int root) {
        switch (root) {
            case HKEY_CLASSES_ROOT:
                return RegistryRoot.HKEY_CLASSES_ROOT;
            case HKEY_CURRENT_USER:
                return RegistryRoot.HKEY_CURRENT_USER;
            case HKEY_LOCAL_MACHINE:
                return RegistryRoot.HKEY_LOCAL_MACHINE;
            default:
                return null;
        }
    }
}
