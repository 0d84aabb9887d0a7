/*
 * Stores a help target id through its getter and setter. Loading help info or state, adding help
 * menu items and building a help id produce null or no effect, and the constructor does not keep
 * the button.
 */
package com.calbetra.forms.swing;

public class PdfViewerHelper {

	private java.lang.String helpTargetId;


	public PdfViewerHelper(com.calbetra.forms.layout.swing.PdfViewerButton pdfViewerButton) {
	}

	public java.lang.String getHelpTargetId() {
		return helpTargetId;
	}

	public void setHelpTargetId(java.lang.String text) {
		this.helpTargetId = text;
	}

	public void loadHelpInfo(com.calbetra.fk.api.model.ModelSource modelSource, java.util.Locale locale) {
		
	}

	public java.lang.Object loadState(java.util.Map<java.lang.String,java.lang.String> map) {
		return null;
	}

	public void addHelpInfoToMenu(javax.swing.JPopupMenu menu) {
		
	}

	public java.lang.String buildHelpId() {
		return null;
	}
}
