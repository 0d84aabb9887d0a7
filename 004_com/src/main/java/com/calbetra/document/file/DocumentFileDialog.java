/*
 * Base for document file dialogs, holding in fileFactory the chooser that makes documents; the
 * choose and name methods here return null and clearFileFilters does nothing.
 */
package com.calbetra.document.file;

public abstract class DocumentFileDialog {

	/**
	 * Looks the logger up by the runtime class on each call, so a subclass logs under its own
	 * name.
	 */
	public org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	protected DocumentChooser fileFactory;

	public com.calbetra.forms.fileinfo.InfoFileAttributes chooseFile(java.awt.Frame frame, java.lang.String title, java.lang.String docType, java.lang.String filterId, com.calbetra.document.FileDocument fileDocument) {
		return null;
	}

	public java.lang.String getInitialFileName(com.calbetra.filter.FileNameFilter fileNameFilter, java.lang.String text) {
		return null;
	}

	public void clearFileFilters(javax.swing.JFileChooser chooser) {
		
	}
}
