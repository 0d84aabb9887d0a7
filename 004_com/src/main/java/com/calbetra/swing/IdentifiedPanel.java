package com.calbetra.swing;

public class IdentifiedPanel extends javax.swing.JPanel {

	public java.lang.String getId() {
		return null;
	}

	public void setId(java.lang.String text) {
		
	}
}
