package com.calbetra.forms.model;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts files by extension for a Swing file chooser and for java.io listing.
 */
public class
    ExtensionFileFilter
extends
    FileFilter
implements
    FilenameFilter
{
    private String extension;
    private String alternateExtension;
    private String description;

    /**
     * Creates a new ExtensionFileFilter for the specified extension.
     *
     * @param anExtension Describes the extension of files accepted.
     * @param aDescription Describes this filter. Diagnostic.
     */
    public ExtensionFileFilter(String anExtension, String anAlternateExtension, String aDescription) {
        extension = anExtension;
        alternateExtension = anAlternateExtension;
        description = aDescription;
    }

    /* javax.swing.filechooser.FileFilter */

    /**
     * Implements the accept method for javax.swing.JFileChooser.
     *
     * @param aFile The file to test.
     */
    public boolean
    accept(File aFile) {
        // Directories are always accepted so the chooser can browse into them.
        if (aFile.isDirectory()) { return true; } // Always show directories
        // Names that begin with "_UNSAVED_" are hidden whatever their extension.
        if (aFile.getName().startsWith("_UNSAVED_")) { return false; } // Skip unsaved
        // Both the main extension and the alternate extension are compared
        // for matching.
        if (extractExtension(aFile).equals(extension)) { return true; }
        if (extractExtension(aFile).equals(alternateExtension)) { return true; }
        return false;
    }

    public String
    getDescription() {
        return description;
    }

    public String
    getFilterExtension() {
        return extension;
    }
    
    
    public String
    getAlternateExtension() {
        return alternateExtension;
    }

    /* java.io.FilenameFilter */

    public boolean
    accept(File aDir, String aFilename) {
        return accept(new File(aDir, aFilename));
    }

    /**
     * Returns the lowercased suffix with its dot, e.g. "Tax.XML" gives ".xml"; a leading dot such
     * as ".profile" or no dot gives "".
     */
    private static String
    extractExtension(File aFile) {
    	String filename = aFile.getName();
        int i = filename.lastIndexOf('.');
        if (i > 0) {
            return filename.substring(i).toLowerCase();
        }
        return "";
    }
}
