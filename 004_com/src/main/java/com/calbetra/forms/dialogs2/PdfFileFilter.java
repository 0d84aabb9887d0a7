package com.calbetra.forms.dialogs2;

import com.calbetra.messages.Messages2;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

public class PdfFileFilter extends FileFilter implements
        FilenameFilter {

    /**
     * Resolved once per instance with the default locale at construction time.
     */
    private String description = Messages2.getMessage(Locale.getDefault(),
            "pdf.description", new Object[0]);

    /**
     * Whether the given file is accepted by this filter.
     */
    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }

        // Compares the whole path ignoring case, so "a.PDF" is accepted.
        return f.getPath().toLowerCase(Locale.ROOT)
                .endsWith(getExtension().toLowerCase(Locale.ROOT));
    }

    /**
     * The description of this filter.
     */
    @Override
    public String getDescription() {
        return this.description;
    }

    public String getExtension() {
        return ".pdf";
    }

    @Override
    public boolean accept(File dir, String name) {
        // Lets the same filter serve as a java.io.FilenameFilter for directory listings.
        return accept(new File(dir, name));
    }

}
