package com.calbetra.swing;

public class TextAreaField extends javax.swing.JTextArea {

	private boolean linebreaksAllowed;
	private boolean caretPositionToTheEnd;
	private java.lang.String modelId;
	private java.lang.String valueContext;
	private boolean inhibitEdition;


	public void setLinebreaksAllowed(boolean flag) {
		this.linebreaksAllowed = flag;
	}

	protected boolean monospaceFont;


	public void setCaretPositionToTheEnd(boolean flag) {
		this.caretPositionToTheEnd = flag;
	}

	public void setModelId(java.lang.String text) {
		this.modelId = text;
	}

	public void setValueContext(java.lang.String text) {
		this.valueContext = text;
	}

	public void setInhibitEdition(boolean flag) {
		this.inhibitEdition = flag;
	}

	protected boolean enabledLocked;

	protected boolean backgroundLocked;

	/** Called when the model value the field shows has changed; the text is set by the form field. */
	public void update(com.calbetra.fk.api.data.ModelEvent event) {
	}
}
