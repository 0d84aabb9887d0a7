/*
 * Accepts directories and files whose lowercased suffix, from the last dot onward, equals the one
 * configured extension, and rejects names starting with "_UNSAVED_". It supplies that extension as
 * the default for file names and keeps a label alongside.
 */
package com.calbetra.forms.dialogs2;

import com.calbetra.filter.FileNameFilter;
import com.calbetra.util.FileNameUtil;

import java.io.File;

public class SingleExtensionFilter extends FileNameFilter {

    private String extension;

    private String label;

    private String description;

    public SingleExtensionFilter(String extension, String label,
            String description) {
        this.extension = extension;
        this.label = label;
        this.description = description;
    }

    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        // This prefix check runs before the extension test, so "_UNSAVED_a.xml" is refused even
        // when its suffix matches.
        if (f.getName().startsWith("_UNSAVED_")) {
            return false;
        }
        // The compared suffix includes the dot and is lowercased, so a configured ".xml" matches
        // "A.XML" but an uppercase extension never matches.
        if (fileExtension(f).equals(extension)) {
            return true;
        }
        return false;
    }

    private static String fileExtension(File f) {
        String s = f.getName();
        int i = s.lastIndexOf('.');

        // Index 0 (a name like ".cfg") yields an empty suffix.
        if (i > 0) {
            return s.substring(i).toLowerCase();
        }
        return "";
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    public String getFileExtension() {
        return this.extension;
    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public String withDefaultExtension(String fileName) {
        // Unlike ExtensionListFilter, this always applies its single extension as the default.
        return FileNameUtil.ensureExtension(fileName, extension);
    }

}
