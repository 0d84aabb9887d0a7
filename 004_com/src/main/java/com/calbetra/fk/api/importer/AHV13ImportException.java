/*
 * Checked exception that Importer.importData declares alongside ImportException and
 * YearImportException. Its constructors pass the message and cause on to Exception.
 */
package com.calbetra.fk.api.importer;

public class AHV13ImportException extends java.lang.Exception {

	private static final long serialVersionUID = 1L;

	public AHV13ImportException() {
	}

	public AHV13ImportException(String message) {
		super(message);
	}

	public AHV13ImportException(String message, Throwable cause) {
		super(message, cause);
	}
}
