/*
 * A file filter that accepts directories and files whose lower-cased extension, dot included,
 * equals the stored extension, while turning away names that start with _UNSAVED_. transformName
 * adds the stored extension to a file name through MessageFormatter; label and description are
 * plain stored values.
 */
package com.calbetra.forms.model;

import com.calbetra.common.MessageFormatter;
import com.calbetra.file.NameTransformFileFilter;

import java.io.File;

public class FileExtensionFilter extends NameTransformFileFilter {

    private String extension;

    private String label;

    private String description;

    public FileExtensionFilter(String extension, String label, String description) {
        this.extension = extension;
        this.label = label;
        this.description = description;
    }

    public boolean accept(File f) {

        // Directories pass regardless of their name.
        if (f.isDirectory()) {
            return true;
        }

        // These names are rejected even when the extension matches.
        if (f.getName().startsWith("_UNSAVED_")) {
            return false;
        }

        String ext = fileExtension(f);
        // The computed extension keeps its dot and is lower-cased, so a stored ".xml" matches
        // "Form.XML" and a stored "xml" matches nothing.
        if (ext.equals(extension)) {
            return true;
        }

        return false;
    }

    private static String fileExtension(File f) {

        String ext = null;
        String s = f.getName();
        int i = s.lastIndexOf('.');
        // i > 0 skips names with no dot and names whose only dot comes first, such as ".hidden";
        // both yield "".
        if (i > 0)
            ext = s.substring(i).toLowerCase();

        return (ext == null ? "" : ext);
    }

    public String getDescription() {
        return description;
    }

    public String getExtension() {
        return extension;
    }

    public String getLabel() {
        return label;
    }

    public String transformName(String filename) {

        return MessageFormatter.withExtension(filename, extension);
    }
}
