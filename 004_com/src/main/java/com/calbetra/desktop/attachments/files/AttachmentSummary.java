/*
 * Adds up the count and total byte size of the files given to it. When a validator is set, it also
 * records the names of files that do not pass. Null or missing files are ignored.
 */
package com.calbetra.desktop.attachments.files;

import com.calbetra.desktop.attachments.validation.AttachmentValidator;
import com.calbetra.desktop.attachments.validation.ValidationResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AttachmentSummary {

    private long totalSize;
    private int fileCount;
    private List<String> invalidFileNames = new ArrayList<String>();

    private AttachmentValidator validator;
    private List<File> files = new ArrayList<File>();

    public AttachmentSummary() {
        this(null);
    }

    public AttachmentSummary(AttachmentValidator validator) {
        setValidator(validator);
    }

    /**
     * A file that fails validation is still counted, added to the total size and kept in files.
     * Its name is also recorded as invalid.
     */
    public void addFile(File f) {
        if (f == null || !f.exists()) return;

        if (getValidator() != null && ValidationResult.OK != validator.validate(f)) invalidFileNames.add(f.getName());

        totalSize += f.length();
        files.add(f);
        fileCount++;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public int getFileCount() {
        return fileCount;
    }

    /**
     * Returns the internal list itself, so changes made by the caller affect this summary.
     */
    public List<String> getInvalidFileNames() {
        return invalidFileNames;
    }

    public AttachmentValidator getValidator() {
        return validator;
    }

    public void setValidator(AttachmentValidator validator) {
        this.validator = validator;
    }

    public String toString() {
        return "total:" + fileCount + " - size:" + totalSize;
    }

    public List<File> getFiles() {
        return files;
    }

}
