package com.calbetra.swing;

public class IdentifiedCheckBoxMenuItem extends javax.swing.JCheckBoxMenuItem {

	public void setId(java.lang.String text) {
		
	}
}
