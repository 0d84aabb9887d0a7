package com.calbetra.desktop.attachments.storage;

public class DefaultAttachmentStorage implements com.calbetra.desktop.attachments.storage.AttachmentStorage {

	public DefaultAttachmentStorage(java.lang.Object value) {
	}

	public java.io.File getRootDirectory() {
		return null;
	}

	public java.lang.Object getBaseDirectory() {
		return null;
	}
}
