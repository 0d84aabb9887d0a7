package com.calbetra.swing;

public class IdentifiedMenu extends javax.swing.JMenu {

	public java.lang.String getMenuId() {
		return null;
	}

	public IdentifiedMenu(java.lang.String text) {
	}
}
