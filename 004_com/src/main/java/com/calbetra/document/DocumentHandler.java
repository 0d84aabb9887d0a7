package com.calbetra.document;

public interface DocumentHandler {

	void setFormIds(java.lang.String[] strings);

	com.calbetra.document.Document2 showExportDialog(java.lang.Object formsDesktop, java.lang.String text, java.lang.String text2, java.lang.Object value, com.calbetra.document.Document2 document2, java.lang.String text3);

	com.calbetra.document.Document2 showSaveDialog(java.lang.Object formsDesktop, java.lang.String text, java.lang.String text2, java.lang.String text3, com.calbetra.document.Document2 document2);
}
