/*
 * A checked exception, so callers must catch or declare it; it may carry a message and a cause.
 */
package com.calbetra.swing.xml;

public class IFXMLWriteException extends java.lang.Exception {

	private static final long serialVersionUID = 1L;

	public IFXMLWriteException() {
	}

	public IFXMLWriteException(String message) {
		super(message);
	}

	public IFXMLWriteException(String message, Throwable cause) {
		super(message, cause);
	}
}
