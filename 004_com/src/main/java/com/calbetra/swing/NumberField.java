package com.calbetra.swing;

public class NumberField extends javax.swing.JTextField {

	public java.lang.Object setMinimumValue(double value) {
		return null;
	}

	public void setMaximumValue(double value) {
		
	}

	public void setValue(int index) {
		
	}

	public java.util.Collection<java.lang.String> getValue() {
		return null;
	}
}
