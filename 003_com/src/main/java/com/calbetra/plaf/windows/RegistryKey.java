package com.calbetra.plaf.windows;

import com.install4j.api.windows.RegistryRoot;

/**
 * An opened key of the Windows registry: its hive and its path below the hive.
 */
public class RegistryKey {
    private final RegistryRoot root;
    private final String path;

    RegistryKey(RegistryRoot root, String path) {
        this.root = root;
        this.path = path;
    }

    public RegistryRoot getRoot() {
        return root;
    }

    public String getPath() {
        return path;
    }

    public String toString() {
        return root + "\\" + path;
    }
}
