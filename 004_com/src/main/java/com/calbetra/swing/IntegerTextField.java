package com.calbetra.swing;

public abstract class IntegerTextField extends javax.swing.JTextField {

	private java.lang.String modelId;
	private java.lang.String valueContext;
	private boolean inhibitEdition;


	public void setModelId(java.lang.String text) {
		this.modelId = text;
	}

	public void setValueContext(java.lang.String text) {
		this.valueContext = text;
	}

	public void setInhibitEdition(boolean flag) {
		this.inhibitEdition = flag;
	}

	public boolean getInhibitEdition() {
		return inhibitEdition;
	}

	public java.awt.Cursor getComponentCursor() {
		return null;
	}

	public boolean isOverridable() {
		return false;
	}

	/** Called when the model value the field shows has changed; the text is set by the form field. */
	public void update(com.calbetra.fk.api.data.ModelEvent event) {
	}
}
