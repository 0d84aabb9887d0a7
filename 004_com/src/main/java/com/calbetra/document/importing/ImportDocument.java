package com.calbetra.document.importing;

import com.calbetra.storage.file.FileBackedDocument;

import java.io.File;

/**
 * A file data are imported from; it may be encrypted.
 */
public class ImportDocument extends FileBackedDocument {

	private boolean encrypted;

	public ImportDocument(File file) {
		super(file);
	}

	public void setEncrypted(boolean flag) {
		this.encrypted = flag;
	}

	public boolean isEncrypted() {
		return encrypted;
	}
}
