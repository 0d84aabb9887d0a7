package com.calbetra.forms.layout.swing;

public class ComboArrowButton extends javax.swing.plaf.basic.BasicArrowButton {

	public ComboArrowButton(int index, javax.swing.JComboBox<java.lang.Object> jComboBox) {
	}
}
