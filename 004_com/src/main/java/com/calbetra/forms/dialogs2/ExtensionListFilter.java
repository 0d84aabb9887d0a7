/*
 * Filters files for a file chooser by comparing each file's lowercased suffix, from its last dot
 * onward, against a caller-supplied list, and always lets directories through. When the list holds
 * exactly one entry, it also supplies that extension as the default for file names.
 */
package com.calbetra.forms.dialogs2;

import com.calbetra.filter.FileNameFilter;
import com.calbetra.util.FileNameUtil;

import java.io.File;
import java.util.List;

/**
 * Accept files with a given list of extensions.
 */
public class ExtensionListFilter extends FileNameFilter {

    private List<String> extensions;

    private String description;

    public ExtensionListFilter(List<String> extensions, String description) {
        this.extensions = extensions;
        this.description = description;
    }

    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        // The suffix includes the dot and is lowercased, so list entries only match when written
        // lowercase with a leading dot.
        String extension = fileExtension(f);
        return extensions.contains(extension);
    }

    private static String fileExtension(File f) {
        String s = f.getName();
        // For "Report.PDF" the last dot is at index 6, giving ".pdf"; for ".profile" the index is
        // 0, so the result is an empty string.
        int i = s.lastIndexOf('.');

        if (i > 0) {
            return s.substring(i).toLowerCase();
        }
        return "";
    }

    /**
     * Accepted file descriptions to display in the dialog.
     */
    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public String withDefaultExtension(String fileName) {
        // Only a single entry gives an unambiguous default; an empty or multi-entry list leaves
        // the name unchanged.
        if (extensions.size() == 1) {
            return FileNameUtil.ensureExtension(fileName, extensions.get(0));
        }
        return fileName;
    }

}
