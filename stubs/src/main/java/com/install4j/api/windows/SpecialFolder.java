// Stand-in for the install4j installer/runtime API, which is not served by any registry.
// Written from the calls this project makes; only the members it uses are present.
package com.install4j.api.windows;

/** The Windows shell folders the project asks for, with their place below the user's home. */
public enum SpecialFolder {
    APPDATA("AppData/Roaming"),
    LOCAL_APPDATA("AppData/Local"),
    DESKTOP("Desktop"),
    DOCS("Documents"),
    FAVORITES("Favorites"),
    PROGRAMS("AppData/Roaming/Microsoft/Windows/Start Menu/Programs");

    final String relativePath;

    SpecialFolder(String relativePath) {
        this.relativePath = relativePath;
    }
}
