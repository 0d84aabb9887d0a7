package com.calbetra.forms.swing;

/**
 * Setters for the viewer window title and PDF file, implemented by both the viewer button and the
 * forms main panel.
 */
public interface PdfViewerSettings {
	void setDialogTitle(String dialogTitle);
	void setPdfFileName(String pdfFileName); 
}
