package com.calbetra.forms.model;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.file.NameTransformFileFilter;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A generic FileFilter that accepts a list of file extensions and
 * can be initialized with a custom description.
 */
public class ExtensionFileFilter extends NameTransformFileFilter {
    /** the file extensions this filter accepts */
    private Vector extensions;
    /** the file extensions names as Vector of Strings */
    private Vector filterNames;
    /** flag whether to accept directories */
    private boolean acceptDirectories = true;
    /** a custom description of the filter, may be <code>null</code> */
    private String customDescription = null;
    
    /**
     * Extensions in ext must be lowercase with a leading dot, because getFileExtension produces
     * that form. The name vector is stored but not used by accept.
     */
    public ExtensionFileFilter(Vector ext, Vector name, boolean dirs) {
        this(ext, name, dirs, null);
    }
    
    public ExtensionFileFilter(Vector ext, Vector name, boolean dirs, String desc) {
        extensions = ext;
        filterNames = name;
        acceptDirectories = dirs;
        customDescription = desc;
    }
    
    public boolean accept(File path) {
        if (path.isDirectory())
            return acceptDirectories;
        
        String fileExt = getFileExtension(path);
        for (Enumeration e = extensions.elements(); e.hasMoreElements(); ) {
            if (fileExt.equals(e.nextElement()))
                return true;
        }
        
        return false;
    }

    private static String getFileExtension(File file) {
        String filename = file.getName();
        
        // A name with no dot, or whose only dot is at index 0, yields "", which matches only if ""
        // is in the extension list.
        int sep = filename.lastIndexOf('.');
        if (sep > 0)
            return filename.substring(sep).toLowerCase();
        else
            return "";   
    }
     
    public String getDescription() {
        if (customDescription != null)
            return customDescription;
        else
            return FormsBundle.getText("supportedfiles.title");
    }

    public String transformName(String name) {
        return name;
    }
}
