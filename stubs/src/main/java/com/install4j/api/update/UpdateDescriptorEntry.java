// Stand-in for the install4j installer/runtime API, which is not served by any registry.
// Written from the calls this project makes; only the members it uses are present.
package com.install4j.api.update;

import java.net.URL;
import java.util.Locale;

/** One downloadable update: its version, file, size, comment and whether it is an archive. */
public class UpdateDescriptorEntry {
    private final String newVersion;
    private final String fileName;
    private final URL url;
    private final long fileSize;
    private final boolean archive;
    private final String comment;

    /**
     * @param newVersion the version this update installs
     * @param fileName   the bare file name of the download
     * @param url        where the download is fetched from
     * @param fileSize   the size of the download in bytes, negative if unknown
     * @param archive    true if the download is an archive rather than an installer
     * @param comment    text shown with the update; null is kept as an empty string
     */
    public UpdateDescriptorEntry(String newVersion, String fileName, URL url, long fileSize,
                                 boolean archive, String comment) {
        this.newVersion = newVersion;
        this.fileName = fileName;
        this.url = url;
        this.fileSize = fileSize;
        this.archive = archive;
        this.comment = comment == null ? "" : comment;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getFileName() {
        return fileName;
    }

    public URL getURL() {
        return url;
    }

    public boolean isArchive() {
        return archive;
    }

    public String getComment() {
        return comment;
    }

    /** The size for display, e.g. "512 bytes", "12.3 kB" or "2.5 MB"; empty if unknown. */
    public String getFileSizeVerbose() {
        if (fileSize < 0) {
            return "";
        }
        if (fileSize < 1024) {
            return fileSize + " bytes";
        }
        String[] units = {"kB", "MB", "GB", "TB"};
        double size = fileSize;
        int unit = -1;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, "%.1f %s", size, units[unit]);
    }
}
