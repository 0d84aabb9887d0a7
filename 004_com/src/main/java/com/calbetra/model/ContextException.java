/*
 * A checked exception declared by ModelTree's getValue, getValueContext and updateValue;
 * constructors take nothing, a message, or both with a cause.
 */
package com.calbetra.model;

public class ContextException extends java.lang.Exception {

	private static final long serialVersionUID = 1L;

	public ContextException() {
	}

	public ContextException(String message) {
		super(message);
	}

	public ContextException(String message, Throwable cause) {
		super(message, cause);
	}
}
