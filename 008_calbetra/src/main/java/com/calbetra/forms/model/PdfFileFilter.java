package com.calbetra.forms.model;

import com.calbetra.resource.FormsMessages;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.filechooser.FileFilter;

/**
 * PdfFileFilter
 * 
 * Accepts directories and PDF files.
 */
public class PdfFileFilter 
    extends FileFilter
    implements FilenameFilter
{
    private String description = FormsMessages.getString("pdf.description"); 
    
    public PdfFileFilter() {}
    
    /**
     * Return true if the given file should be included in
     * the result list for the viewed directory.
     * This is used by Swing's JFileChooser.
     * @param file a File
     * @return a boolean
     */
    @Override
    public boolean accept(File file) {
        if(file.isDirectory()) {
            return true;
        }
        String filename = file.getPath();
        // The match ignores case on the full path, so "scan.PDF" is accepted.
        return filename.toLowerCase().endsWith(getExtension());
    }
    
    /**
     * Return true if the given file should be included in
     * the result list for the viewed directory.
     * AWT's FileDialog.setFilenameFilter() uses this method
     * 
     * @param file a File
     * @return a boolean
     */
    public boolean accept(File dir, String filename) {
        // Lets the same rule serve AWT's FilenameFilter by joining the directory and the name.
        return accept(new File(dir, filename));
    }
    
    /**
     * Return the file type description. 
     * This string is shown by the file chooser.
     * @return a String
     */
    @Override
    public String getDescription() {
        return description;
    }
    
    /** 
     * Return the file extension.
     * @return a String
     */
    public String getExtension() {
        return ".pdf";
    }
}
