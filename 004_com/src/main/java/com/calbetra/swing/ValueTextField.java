package com.calbetra.swing;

public class ValueTextField extends javax.swing.JTextField {

	private java.lang.String value;


	/** The value the field shows, or null when it shows none. */
	public java.lang.String getValue() {
		return value;
	}

	public void setValue(java.lang.String text) {
		this.value = text;
		setText(text == null ? "" : text);
	}
}
