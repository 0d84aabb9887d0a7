// Stand-in for the install4j installer/runtime API, which is not served by any registry.
// Written from the calls this project makes; only the members it uses are present.
package com.install4j.api.windows;

/** Looks up the program associated with a file extension. */
public final class WinAssociations {
    private WinAssociations() {
    }

    /**
     * The open command for the extension, found as on Windows through the (in-memory) registry:
     * the default value of HKEY_CLASSES_ROOT\.ext names a file type, and the default value of
     * HKEY_CLASSES_ROOT\type\shell\open\command holds the command.
     *
     * @param extension the extension, with or without its leading dot
     * @return the command, or null if nothing is associated
     */
    public static String getExecutable(String extension) {
        if (extension == null || extension.isEmpty()) {
            return null;
        }
        String ext = extension.startsWith(".") ? extension : "." + extension;
        Object type = WinRegistry.getValue(RegistryRoot.HKEY_CLASSES_ROOT, ext, "");
        if (type == null || type.toString().isEmpty()) {
            return null;
        }
        Object command = WinRegistry.getValue(RegistryRoot.HKEY_CLASSES_ROOT,
                type + "\\shell\\open\\command", "");
        return command == null ? null : command.toString();
    }
}
