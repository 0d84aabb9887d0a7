package com.calbetra.swing;

public class ActionMenuItem extends javax.swing.JMenuItem {

	private java.lang.String id;


	public static java.lang.String componentName(javax.swing.JMenu jMenu) {
		return null;
	}

	public void setId(java.lang.String text) {
		this.id = text;
	}

	public ActionMenuItem(java.lang.String text) {
	}
}
