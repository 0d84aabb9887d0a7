/*
 * Shows export and save dialogs for a document type and returns the chosen storage document;
 * setFormIds passes form ids in as an array.
 */
package com.calbetra.document;

public interface DocumentHandler {

	void setFormIds(java.lang.String[] strings);

	com.calbetra.document.Document2 showExportDialog(java.lang.Object formsDesktop, java.lang.String title, java.lang.String docType, java.lang.Object value, com.calbetra.document.Document2 document2, java.lang.String fileName);

	com.calbetra.document.Document2 showSaveDialog(java.lang.Object formsDesktop, java.lang.String title, java.lang.String docType, java.lang.String filterId, com.calbetra.document.Document2 document2);
}
