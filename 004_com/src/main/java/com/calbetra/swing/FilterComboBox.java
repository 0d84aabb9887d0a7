/*
 * An abstract combo box that keeps editor text and an edition-in-progress flag, and offers its
 * text editor, a selection-accept check and highlight painters.
 */
package com.calbetra.swing;

public abstract class FilterComboBox extends javax.swing.JComboBox {

	private java.lang.String editorText;
	private boolean editionInProgress;


	public javax.swing.text.JTextComponent getEditorComponent() {
		return null;
	}

	/**
	 * Looked up on each call under the concrete subclass's name.
	 */
	public org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	protected boolean acceptSelection() {
		return false;
	}

	public void setEditorText(java.lang.String text) {
		this.editorText = text;
	}

	public boolean isEditionInProgress() {
		return editionInProgress;
	}

	public void setEditionInProgress(boolean flag) {
		this.editionInProgress = flag;
	}


	public void addHighlightPainter(com.calbetra.swing.BackgroundTextPainter backgroundTextPainter) {
		
	}
}
