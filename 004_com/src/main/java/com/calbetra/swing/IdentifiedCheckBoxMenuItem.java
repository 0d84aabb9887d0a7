/*
 * A checkbox menu item that stores a string id set through setId.
 */
package com.calbetra.swing;

public class IdentifiedCheckBoxMenuItem extends javax.swing.JCheckBoxMenuItem {

	private java.lang.String id;


	public void setId(java.lang.String text) {
		this.id = text;
	}
}
