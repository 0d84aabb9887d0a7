package com.calbetra.swing;

public abstract class FloatTextField extends javax.swing.JTextField {

	public void setModelId(java.lang.String text) {
		
	}

	public void setValueContext(java.lang.String text) {
		
	}

	public void setInhibitEdition(boolean flag) {
		
	}

	public boolean isOverridable() {
		return false;
	}

	public boolean getInhibitEdition() {
		return false;
	}

	public java.awt.Cursor getComponentCursor() {
		return null;
	}
}
