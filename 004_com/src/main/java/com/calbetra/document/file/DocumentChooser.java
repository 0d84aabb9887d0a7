/*
 * A document manager whose createDocument(File) hands the file to the subclass's newEntry, so each
 * kind of store builds its own entry; the dialog and filter methods here return null.
 */
package com.calbetra.document.file;

public abstract class DocumentChooser implements com.calbetra.document.DocumentManager {

	public com.calbetra.document.Document showNewDocumentDialog(java.awt.Frame frame, java.lang.String title, java.lang.String docType, com.calbetra.document.Document document) {
		return null;
	}

	public DocumentChooser(java.lang.String text) {
	}

	/** The entry of the given file, as the chooser's kind of store makes it. */
	protected abstract com.calbetra.document.DocumentEntry newEntry(java.io.File file);

	/**
	 * Overloads rather than overrides the interface's createDocument(String), whose default still
	 * returns null.
	 */
	public com.calbetra.document.DocumentEntry createDocument(java.io.File file) {
		return newEntry(file);
	}

	public com.calbetra.filter.FileNameFilter[] getFilters(java.lang.String text, java.lang.String text2) {
		return null;
	}

	public com.calbetra.document.Document chooseDocument(java.awt.Frame frame, java.lang.Object value, java.lang.String docType, java.lang.String filterId, com.calbetra.document.Document document) {
		return null;
	}
}
