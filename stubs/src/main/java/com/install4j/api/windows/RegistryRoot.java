// Stand-in for the install4j installer/runtime API, which is not served by any registry.
// Written from the calls this project makes; only the members it uses are present.
package com.install4j.api.windows;

/** The registry hives the project reads and writes. */
public enum RegistryRoot {
    HKEY_CLASSES_ROOT,
    HKEY_CURRENT_USER,
    HKEY_LOCAL_MACHINE
}
