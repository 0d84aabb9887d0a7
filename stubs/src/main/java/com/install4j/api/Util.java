// Stand-in for the install4j installer/runtime API, which is not served by any registry.
// Written from the calls this project makes; only the members it uses are present.
package com.install4j.api;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

public final class Util {
    private Util() {
    }

    /** The user's home directory, from the user.home system property. */
    public static String getUserHome() {
        return System.getProperty("user.home");
    }

    /**
     * Opens the folder holding the given path (the path itself if it is a folder) in the desktop's
     * file manager.
     *
     * @throws IOException if the folder does not exist or no desktop can open folders
     */
    public static void showPath(String path) throws IOException {
        File file = new File(path);
        File folder = file.isDirectory() ? file : file.getAbsoluteFile().getParentFile();
        if (folder == null || !folder.isDirectory()) {
            throw new IOException("No folder to show for " + path);
        }
        if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
            throw new IOException("No desktop available to show " + folder);
        }
        Desktop.getDesktop().open(folder);
    }
}
