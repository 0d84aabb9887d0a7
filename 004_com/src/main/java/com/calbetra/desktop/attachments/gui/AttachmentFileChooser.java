package com.calbetra.desktop.attachments.gui;

public class AttachmentFileChooser extends javax.swing.JFileChooser {

	private java.lang.Object initialFile;


	public void setInitialFile(java.lang.Object value) {
		this.initialFile = value;
	}

	public java.lang.String getCategoryName() {
		return null;
	}
}
