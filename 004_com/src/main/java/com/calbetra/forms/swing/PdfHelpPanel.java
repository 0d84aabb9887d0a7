package com.calbetra.forms.swing;

public class PdfHelpPanel extends java.awt.Component {

	public com.calbetra.viewer.pdf.PdfViewer getViewer() {
		return null;
	}
}
