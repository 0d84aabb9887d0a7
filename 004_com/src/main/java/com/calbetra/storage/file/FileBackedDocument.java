/*
 * Backs a document with one File. Both streams open that file directly. getAttribute answers five
 * fixed names from the file's current state and sends any other name to a map that setAttribute
 * fills. After setFile, the streams and file attributes follow the new file, while the map keeps
 * its entries.
 */
package com.calbetra.storage.file;

import com.calbetra.document.DocumentEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A document stored in a file. The file gives the attributes "display-name", "display-path",
 * "last-modified", "file-length" and "file-length-formatted"; other attributes are kept in memory.
 */
public abstract class FileBackedDocument implements DocumentEntry {

	protected File documentFile;

	private final Map<String, Object> attributes = new HashMap<>();

	public FileBackedDocument(File file) {
		this.documentFile = file;
	}

	public void setFile(File file) {
		this.documentFile = file;
	}

	public File getFile() {
		return documentFile;
	}

	public InputStream openInputStream() throws IOException {
		return new FileInputStream(documentFile);
	}

	public OutputStream openOutputStream() throws IOException {
		// FileOutputStream truncates an existing file on opening, so its old content is gone
		// before anything is written.
		return new FileOutputStream(documentFile);
	}

	public Object getAttribute(String name) {
		// A null name throws NullPointerException from the string switch; an unknown name gives
		// null unless setAttribute stored it.
		switch (name) {
		case "display-name":
			return documentFile.getName();
		case "display-path":
			return documentFile.getPath();
		case "last-modified":
			return new Date(documentFile.lastModified());
		case "file-length":
			return documentFile.length();
		case "file-length-formatted":
			// Rounds up to whole kilobytes: 1025 bytes gives (1025 + 1023) / 1024 = 2, shown as "2
			// KB" with the locale's grouping, and an empty file gives "0 KB".
			return NumberFormat.getIntegerInstance().format((documentFile.length() + 1023) / 1024) + " KB";
		default:
			return attributes.get(name);
		}
	}

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	/** Forgets the attributes kept besides the file. */
	public void deleteAttributes() throws IOException {
		attributes.clear();
	}

	public Logger getLogger() {
		return LoggerFactory.getLogger(getClass());
	}

	@Override
	public String toString() {
		return String.valueOf(documentFile);
	}

	public String getPath() {
		return documentFile.getPath();
	}
}
