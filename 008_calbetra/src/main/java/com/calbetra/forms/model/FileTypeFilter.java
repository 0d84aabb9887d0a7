package com.calbetra.forms.model;

import com.calbetra.files.BaseFileFilter;
import com.calbetra.resource.FormsMessages;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class FileTypeFilter extends BaseFileFilter {
    private Vector extensions;
    private Vector types;
    private boolean acceptDirectories = true;
    private String customDescription = null;
    
    /**
     * File Type Filter constructor
     * @param extensions Vector of extensions
     * @param types Vector of File Type things
     * @param acceptDirectories Return true if Directories are acceptable
     */
    public FileTypeFilter(Vector extensions, Vector types, boolean acceptDirectories) {
        // A null description makes getDescription fall back to the localized default.
        this(extensions, types, acceptDirectories, null);
    }
    
    /** 
     * File Type Filter constructor [with custom desc]
     * @param extensions Vector of extensions
     * @param types Vector of File Type things
     * @param acceptDirectories Return true if Directories are acceptable
     * @param customDescription String to override the default description
     */
    public FileTypeFilter(Vector extensions, Vector types, boolean acceptDirectories, String customDescription) {
        this.extensions = extensions;
        this.types = types;
        this.acceptDirectories = acceptDirectories;
        this.customDescription = customDescription;
    }

    
    /**
     * @see com.calbetra.files.BaseFileFilter#accept(java.io.File)
     */
    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return acceptDirectories;
        }
        // extensionOf lower-cases and keeps the dot, so entries in extensions must look like
        // ".pdf" to ever match.
        String fileExtension = extensionOf(file);
        for (Enumeration e = extensions.elements(); e.hasMoreElements();) {
            if (fileExtension.equals(e.nextElement())) {
                return true;
            }
        }
        return false;
    }

    private static String extensionOf(File file) {
        String extension = "";
        String filename = file.getName();
        // A name whose only dot is its first character, like ".pdf", has no extension and is
        // rejected.
        int index = filename.lastIndexOf('.');
        if (index > 0) {
            extension = filename.substring(index).toLowerCase();
        }
        return extension;
    }

    /**
     * @see com.calbetra.files.BaseFileFilter#getDescription()
     */
    @Override
    public String getDescription() {
        if (null != customDescription) { 
            return customDescription;
        } else {
            return FormsMessages.getString("supportedfiles.title");
        }
    }

    /**
     * @see com.calbetra.files.BaseFileFilter#normalizeName(java.lang.String)
     */
    @Override
    public String normalizeName(String filename) {
        // Names are returned unchanged; no normalization applies to this filter.
        return filename;
    }

}
