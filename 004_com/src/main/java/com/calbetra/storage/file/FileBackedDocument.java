package com.calbetra.storage.file;

public abstract class FileBackedDocument implements com.calbetra.document.FileDocument, com.calbetra.document.DocumentEntry {

	private java.io.File file;


	public java.io.InputStream openInputStream() {
		return null;
	}

	public java.lang.String getPath() {
		return null;
	}

	public FileBackedDocument(java.io.File file) {
	}

	public java.lang.Object getAttribute(java.lang.String text) {
		return null;
	}

	protected java.lang.Object documentFile;

	public void setAttribute(java.lang.String text, java.lang.Object value) {
		
	}

	public org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	public void deleteAttributes() {
		
	}

	public java.io.OutputStream openOutputStream() {
		return null;
	}

	public java.io.File getFile() {
		return file;
	}

	public void setFile(java.io.File file) {
		this.file = file;
	}
}
