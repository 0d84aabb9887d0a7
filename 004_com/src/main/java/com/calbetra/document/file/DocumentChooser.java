package com.calbetra.document.file;

public abstract class DocumentChooser implements com.calbetra.document.DocumentManager {

	public com.calbetra.document.Document showNewDocumentDialog(java.awt.Frame frame, java.lang.String text, java.lang.String text2, com.calbetra.document.Document document) {
		return null;
	}

	public DocumentChooser(java.lang.String text) {
	}

	public com.calbetra.filter.FileNameFilter[] getFilters(java.lang.String text, java.lang.String text2) {
		return null;
	}

	public com.calbetra.document.Document chooseDocument(java.awt.Frame frame, java.lang.Object value, java.lang.String text, java.lang.String text2, com.calbetra.document.Document document) {
		return null;
	}
}
