package com.calbetra.swing;

public class NumberField extends javax.swing.JTextField {

	private double maximumValue;
	private int value;


	public java.lang.Object setMinimumValue(double value) {
		return null;
	}

	public void setMaximumValue(double value) {
		this.maximumValue = value;
	}

	public void setValue(int index) {
		this.value = index;
	}

	public java.util.Collection<java.lang.String> getValue() {
		return null;
	}
}
