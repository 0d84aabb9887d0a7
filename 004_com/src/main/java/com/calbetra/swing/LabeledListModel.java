package com.calbetra.swing;

public abstract class LabeledListModel extends javax.swing.AbstractListModel implements javax.swing.ComboBoxModel {

	public java.lang.String getEntryValue(int index) {
		return null;
	}

	public void addEntry(java.lang.Object value, java.lang.String text) {
		
	}
}
