package com.calbetra.swing;

public class ValueTextField extends javax.swing.JTextField {

	public boolean getValue() {
		return false;
	}

	public void setValue(java.lang.String text) {
		
	}
}
