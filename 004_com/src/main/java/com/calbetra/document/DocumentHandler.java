package com.calbetra.document;

public interface DocumentHandler {

	void setFormIds(java.lang.String[] strings);

	com.calbetra.document.Document2 showExportDialog(com.calbetra.forms.swing.actionbuilders.FormsDesktop formsDesktop, java.lang.String text, java.lang.String text2, java.lang.Object value, com.calbetra.document.Document2 document2, java.lang.String text3);

	com.calbetra.document.Document2 showSaveDialog(com.calbetra.forms.swing.actionbuilders.FormsDesktop formsDesktop, java.lang.String text, java.lang.String text2, java.lang.String text3, com.calbetra.document.Document2 document2);
}
