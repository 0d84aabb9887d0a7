package com.calbetra.swing;

public class TextAreaField extends javax.swing.JTextArea {

	public void setLinebreaksAllowed(boolean flag) {
		
	}

	protected java.lang.Object monospaceFont;

	protected java.lang.Object BooleanParser;

	public void setCaretPositionToTheEnd(boolean flag) {
		
	}

	public void setModelId(java.lang.String text) {
		
	}

	public void setValueContext(java.lang.String text) {
		
	}

	public void setInhibitEdition(boolean flag) {
		
	}

	protected boolean enabledLocked;

	protected boolean backgroundLocked;
}
