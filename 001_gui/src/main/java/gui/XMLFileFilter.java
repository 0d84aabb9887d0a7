package gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class XMLFileFilter extends FileFilter {
    //Accepts all directories and all files whose name ends with "xml".
    public boolean accept(File f) {
        // The check is case-sensitive and needs no dot, so "a.XML" is hidden while "myxml" is
        // shown. Directories pass so the chooser can browse into them.
        if (f.getName().endsWith("xml") || f.isDirectory()) {
            return true;
        }

        return false;
    }

    //The description of this filter
    public String getDescription() {
        return ".xml";
    }

   
}
