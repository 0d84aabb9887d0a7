/*
 * Checked exception that Importer.importData declares. Besides passing the message and cause on,
 * it exposes a file year and an expected year as Object values.
 */
package com.calbetra.fk.api.importer;

public class YearImportException extends java.lang.Exception {

	private static final long serialVersionUID = 1L;

	public YearImportException() {
	}

	public YearImportException(String message) {
		super(message);
	}

	public YearImportException(String message, Throwable cause) {
		super(message, cause);
	}

	public java.lang.Object getFileYear() {
		return null;
	}

	public java.lang.Object getExpectedYear() {
		return null;
	}
}
