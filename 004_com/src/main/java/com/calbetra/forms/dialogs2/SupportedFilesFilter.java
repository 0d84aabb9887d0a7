package com.calbetra.forms.dialogs2;

import com.calbetra.filter.FileNameFilter;
import com.calbetra.messages.Messages2;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Accept files with a given list of extensions and will show all directories.
 */
public class SupportedFilesFilter extends FileNameFilter {

    private List<String> extensions;

    private boolean includeDirectories = true;

    /**
     * Null means the localized default title is returned.
     */
    private String description = null;

    /**
     * Instantiates a new supported files filter.
     *
     * @param extensions
     *            the extensions
     * @param includeDirectories
     *            whether directories are accepted
     */
    public SupportedFilesFilter(List<String> extensions,
            boolean includeDirectories) {
        this(extensions, includeDirectories, null);
    }

    /**
     * Instantiates a new supported files filter.
     *
     * @param extensions
     *            the extensions
     * @param includeDirectories
     *            whether directories are accepted
     * @param description
     *            the description
     */
    public SupportedFilesFilter(List<String> extensions,
            boolean includeDirectories, String description) {
        this.extensions = extensions;
        this.includeDirectories = includeDirectories;
        this.description = description;
    }

    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) {
            // Directories bypass the extension check, so the flag alone decides them.
            return this.includeDirectories;
        }
        String extension = fileExtension(f);
        return extensions.contains(extension);
    }

    private static String fileExtension(File f) {
        String s = f.getName();
        int i = s.lastIndexOf('.');

        if (i > 0) {
            return s.substring(i).toLowerCase();
        }
        return "";
    }

    @Override
    public String getDescription() {
        if (this.description != null) {
            return this.description;
        }
        // Looked up on each call, so it follows the current default locale.
        return Messages2.getMessage(Locale.getDefault(),
                "supportedfiles.title", new Object[0]);
    }

    @Override
    public String withDefaultExtension(String fileName) {
        // Several extensions are possible, so none is appended.
        return fileName;
    }

}
