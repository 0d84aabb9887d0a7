/*
 * An abstract text field bound to a model id and value context, with date display settings and an
 * inhibit-edition flag. Its setters only record these values.
 */
package com.calbetra.swing;

public abstract class ModelDateField extends javax.swing.JTextField {

	private java.lang.String modelId;
	private java.lang.String valueContext;
	private boolean inhibitEdition;
	private int dateLength;
	private boolean displayDefaultYear;


	public org.slf4j.Logger getLogger() {
		// Looks the logger up by the runtime class on each call, so a subclass logs under its own
		// name.
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	public java.lang.String getModelId() {
		return modelId;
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

	public void setDateLength(int index) {
		this.dateLength = index;
	}

	public void setDisplayDefaultYear(boolean flag) {
		this.displayDefaultYear = flag;
	}

	public boolean getInhibitEdition() {
		// Reports the flag from setInhibitEdition; the flag does not change the field's editable
		// state by itself.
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
