/*
 * Checked exception declared by Importer.importData and Importer.read. Its constructors pass the
 * message and cause on, and isPasswordRequired answers false unless a subclass overrides it.
 */
package com.calbetra.fk.api.importer;

public class ImportException extends java.lang.Exception {

	private static final long serialVersionUID = 1L;

	public ImportException() {
	}

	public ImportException(String message) {
		super(message);
	}

	public ImportException(String message, Throwable cause) {
		super(message, cause);
	}

	public boolean isPasswordRequired() {
		return false;
	}
}
