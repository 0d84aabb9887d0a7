package com.calbetra.swing;

public abstract class IdentifiedComponent extends javax.swing.JComponent {

	public java.lang.String getId() {
		return null;
	}

	public void setId(java.lang.String text) {
		
	}
}
