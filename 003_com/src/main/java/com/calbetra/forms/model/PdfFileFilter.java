package com.calbetra.forms.model;

import com.calbetra.bundles.FormsBundle;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.filechooser.FileFilter;

/**
 * A {@link FileFilter} for pdf files.  
 */
public class PdfFileFilter extends FileFilter implements FilenameFilter {
    
    private String description;
    
    /**
     * Create a new PdfFileFilter.  
     */
    public PdfFileFilter() {
        description = FormsBundle.getText("pdf.description");
    }
    
    /**
     * {@inheritDoc}  This method returns <code>true</code> for directories and for
     * any file whose path ends with this filter's extension.
     */
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        // The match ignores case, so "FILE.PDF" is accepted.
        return file.getPath().toLowerCase().endsWith(getExtension());
    }

    /**
     * {@inheritDoc}.
     */
    public boolean accept(File dir, String name) {
        return accept(new File(dir, name));
    }
    
    /**
     * {@inheritDoc}.  The description of this filter is the text {@code pdf.description} from {@link FormsBundle}.
     */
    public String getDescription() {
        return description;
    }
    
    /**
     * Return extension for this filter.
     */
    public String getExtension() {
        return(".pdf");
    }
 
    
}
