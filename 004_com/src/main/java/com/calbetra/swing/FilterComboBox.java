package com.calbetra.swing;

public abstract class FilterComboBox extends javax.swing.JComboBox {

	public javax.swing.text.JTextComponent getEditorComponent() {
		return null;
	}

	public org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	protected boolean acceptSelection() {
		return false;
	}

	public void setEditorText(java.lang.String text) {
		
	}

	public boolean isEditionInProgress() {
		return false;
	}

	public void setEditionInProgress(boolean flag) {
		
	}


	public void addHighlightPainter(com.calbetra.swing.BackgroundTextPainter backgroundTextPainter) {
		
	}
}
