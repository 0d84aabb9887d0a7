/*
 * An abstract JComponent base that holds a string id, null until setId is called.
 */
package com.calbetra.swing;

public abstract class IdentifiedComponent extends javax.swing.JComponent {

	private java.lang.String id;


	public java.lang.String getId() {
		return id;
	}

	public void setId(java.lang.String text) {
		this.id = text;
	}
}
