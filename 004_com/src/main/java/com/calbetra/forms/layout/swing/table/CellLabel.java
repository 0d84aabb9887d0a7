/*
 * A label for table cells whose constructor ignores both ints; setTextAlignment returns null, and
 * setLabelText only stores its value.
 */
package com.calbetra.forms.layout.swing.table;

public class CellLabel extends javax.swing.JLabel {

	private java.lang.Object labelText;


	public CellLabel(int index, int index2) {
	}

	public java.lang.Object setTextAlignment(int index) {
		return null;
	}

	public void setLabelText(java.lang.Object value) {
		this.labelText = value;
	}
}
