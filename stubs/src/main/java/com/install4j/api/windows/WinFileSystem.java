// Stand-in for the install4j installer/runtime API, which is not served by any registry.
// Written from the calls this project makes; only the members it uses are present.
package com.install4j.api.windows;

import java.io.File;

/** Locates Windows shell folders. */
public final class WinFileSystem {
    private WinFileSystem() {
    }

    /**
     * The folder for the given special folder, below the user.home directory; for example
     * DOCS is user.home/Documents. The folder is not created. The stand-in has no all-users
     * folders, so the same folder is returned whatever allUsers says.
     *
     * @return null if no special folder is given
     */
    public static File getSpecialFolder(SpecialFolder folder, boolean allUsers) {
        if (folder == null) {
            return null;
        }
        return new File(System.getProperty("user.home"), folder.relativePath.replace('/', File.separatorChar));
    }
}
