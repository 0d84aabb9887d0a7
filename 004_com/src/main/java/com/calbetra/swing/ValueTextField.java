package com.calbetra.swing;

public class ValueTextField extends javax.swing.JTextField {

	private java.lang.String value;


	public boolean getValue() {
		return false;
	}

	public void setValue(java.lang.String text) {
		this.value = text;
	}
}
