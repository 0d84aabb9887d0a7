/*
 * Lets through every directory and any file whose extension, taken from the last dot, lowercased
 * and with the dot kept, equals one of the stored extension entries. With exactly one stored
 * entry, normalizeName passes file names to StringUtils.ensureSuffix with that entry.
 */
package com.calbetra.forms.model;

import com.calbetra.files.BaseFileFilter;
import com.calbetra.util.StringUtils;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Filter to let in files with only specific extensions.
 *
 */
public class ExtensionFileFilter extends BaseFileFilter {
    private Vector extensions;
    private String replacement;
    private String description;

    /**
     * Constructor.
     */
    public ExtensionFileFilter(Vector extensions, String replacement, String description) {
        this.extensions = extensions;
        this.replacement = replacement;
        this.description = description;
    }

    /**
     * Accept all directories and files with one of the extensions.
     */
    @Override
    public boolean accept(File f) {
        if (f.isDirectory())
            return true;

        String ext = getExtension(f);

        // Each stored element is compared with equals, so entries must be strings in the form
        // getExtension returns, such as ".xml" rather than "xml" or ".XML".
        for (Enumeration e = extensions.elements(); e.hasMoreElements();) {
            Object extension = e.nextElement();

            if (ext.equals(extension))
                return true;
        }
        return false;
    }

    /*
     * Get the extension of a file.
     */
    private static String getExtension(File f) {
        String ext = null;
        String s = f.getName();
        int i = s.lastIndexOf('.');

        // Requiring i > 0 gives names without a dot, or whose only dot is the first character like
        // ".profile", an empty extension; "Data.TXT" has i = 4 and yields ".txt".
        if (i > 0) {
            ext = s.substring(i);
            ext = ext.toLowerCase();
        } else {
            ext = "";
        }
        return ext;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String normalizeName(String fname) {
        // A single entry is the only unambiguous suffix; with zero or several entries the name is
        // returned unchanged.
        if (extensions.size() == 1)
            return StringUtils.ensureSuffix(fname, (String) extensions.get(0));
        else
            return fname;
    }
}
