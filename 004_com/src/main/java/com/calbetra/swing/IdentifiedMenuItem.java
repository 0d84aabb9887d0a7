package com.calbetra.swing;

public class IdentifiedMenuItem extends javax.swing.JMenuItem {

	private java.lang.String id;


	public java.lang.String getId() {
		return id;
	}

	public IdentifiedMenuItem(java.lang.Object value) {
	}

	public static java.lang.String nameFor(java.lang.Object identifiedMenu) {
		return null;
	}

	public void setId(java.lang.String text) {
		this.id = text;
	}
}
