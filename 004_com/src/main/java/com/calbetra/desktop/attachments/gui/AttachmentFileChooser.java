package com.calbetra.desktop.attachments.gui;

public class AttachmentFileChooser extends javax.swing.JFileChooser {

	public void setInitialFile(java.lang.Object value) {
		
	}

	public java.lang.String getCategoryName() {
		return null;
	}
}
