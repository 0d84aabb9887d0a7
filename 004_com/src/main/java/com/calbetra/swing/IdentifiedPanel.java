/*
 * A JPanel that holds a string id, null until setId assigns one.
 */
package com.calbetra.swing;

public class IdentifiedPanel extends javax.swing.JPanel {

	private java.lang.String id;


	public java.lang.String getId() {
		return id;
	}

	public void setId(java.lang.String text) {
		this.id = text;
	}
}
