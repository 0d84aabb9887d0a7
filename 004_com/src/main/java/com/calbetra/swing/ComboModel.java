package com.calbetra.swing;

public class ComboModel extends javax.swing.DefaultComboBoxModel {

	public void addEntry(java.lang.String text, java.lang.String text2) {
		
	}
}
