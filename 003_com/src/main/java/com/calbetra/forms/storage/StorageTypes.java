package com.calbetra.forms.storage;

/**
 * Some additional storage types for Forms.
 */
public interface StorageTypes {
    /**
     * Storage type identifiers, compared as plain strings alongside the base storage types.
     */
    public static final String pdfExport = "PDF_EXPORT";
    public static final String documentImport = "DOCUMENT_IMPORT";
}
