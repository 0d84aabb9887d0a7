package com.calbetra.swing;

public abstract class IntegerTextField extends javax.swing.JTextField {

	public void setModelId(java.lang.String text) {
		
	}

	public void setValueContext(java.lang.String text) {
		
	}

	public void setInhibitEdition(boolean flag) {
		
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
