package com.calbetra.desktop.attachments.model;

public class AttachmentTableModel extends javax.swing.table.AbstractTableModel {

	public AttachmentTableModel(java.util.List<java.lang.String> list, java.util.List<com.calbetra.desktop.attachments.model.Attachment> list2, java.util.Locale locale) {
	}

	public java.lang.String getFilePath(int index) {
		return null;
	}

	public java.lang.Object getAttachment(int index) {
		return null;
	}

	public void reloadFromTreeSelection(java.io.File file, com.calbetra.fk.impl.model.FormModel formModel, java.io.FileFilter fileFilter, com.calbetra.desktop.attachments.storage.AttachmentStorage attachmentStorage) {
		
	}
}
