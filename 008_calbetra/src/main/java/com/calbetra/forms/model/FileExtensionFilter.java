/*
 * A file filter that passes directories and any file whose lowercase extension equals the stored
 * one, rejects names starting with _UNSAVED_, and appends the extension to names it normalizes.
 */
package com.calbetra.forms.model;

import java.io.File;

import com.calbetra.files.BaseFileFilter;
import com.calbetra.util.StringUtils;

public class FileExtensionFilter extends BaseFileFilter {

    //~ Instance fields --------------------------------------------------------

    private String extension = null;
    private String label = null;
    private String description = null;
    
    //~ Constructors -----------------------------------------------------------

    public FileExtensionFilter(String extension, String label, String description) {
        this.extension = extension;
        this.label = label;
        this.description = description;
    }

    //~ Methods ----------------------------------------------------------------

    @Override
    public boolean accept(File f) {
        if (f.isDirectory())
            return true;
        if(f.getName().startsWith("_UNSAVED_"))
        	return false;
        
        // The extension is compared with its leading dot, so it must be stored lowercase with the
        // dot, such as ".xml"; "Form.XML" yields ".xml" and matches.
        return getFileExtension(f).equals(extension)?true:false;
    }

    private static String getFileExtension(File f) {
        String ext = "";
        String fn = f.getName();
        int i = fn.lastIndexOf('.');
        // A dot at index 0, as in ".profile", or no dot at all gives an empty extension.
        if (i > 0) {
            ext = fn.substring(i).toLowerCase();
        }
        return ext;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Returns the extension.
     * 
     * @return String
     */
    public String getExtension() {
        return extension;
    }

    public String getLabel() {
        return label;
    }

	@Override
	public String normalizeName(String fileName) {
		// The stored extension, dot included, is the suffix ensured on the name.
		return StringUtils.ensureSuffix(fileName, extension);
	}
}
