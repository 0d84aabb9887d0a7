package com.calbetra.forms.casemanager;

public class SortKeyComboModel extends javax.swing.DefaultComboBoxModel {

	public java.lang.Object getSortKey() {
		return null;
	}

	public void setSortKey(java.lang.String text) {
		
	}
}
