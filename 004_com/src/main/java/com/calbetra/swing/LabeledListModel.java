package com.calbetra.swing;

public abstract class LabeledListModel extends javax.swing.AbstractListModel implements javax.swing.ComboBoxModel {

	public java.lang.String getEntryValue(int index) {
		return null;
	}
}
