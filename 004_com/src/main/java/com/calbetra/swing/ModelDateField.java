package com.calbetra.swing;

public abstract class ModelDateField extends javax.swing.JTextField {

	public org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	public java.lang.Object getModelId() {
		return null;
	}

	public void setModelId(java.lang.String text) {
		
	}

	public void setValueContext(java.lang.String text) {
		
	}

	public void setInhibitEdition(boolean flag) {
		
	}

	public void setDateLength(int index) {
		
	}

	public void setDisplayDefaultYear(boolean flag) {
		
	}

	public boolean getInhibitEdition() {
		return false;
	}

	public java.awt.Cursor getComponentCursor() {
		return null;
	}

	public boolean isOverridable() {
		return false;
	}
}
