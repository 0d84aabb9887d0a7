/*
 * Defines a combo box model that also stores one sort key string, set and read back as given, null
 * included.
 */
package com.calbetra.forms.casemanager;

public class SortKeyComboModel extends javax.swing.DefaultComboBoxModel {

	private java.lang.String sortKey;


	public java.lang.String getSortKey() {
		return sortKey;
	}

	public void setSortKey(java.lang.String text) {
		this.sortKey = text;
	}
}
