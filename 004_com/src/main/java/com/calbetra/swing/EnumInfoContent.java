package com.calbetra.swing;

public class EnumInfoContent extends javax.swing.JPanel {

	public void setModelId(java.lang.String text) {
		
	}
}
