/*
 * A checked exception that ModelTree.updateValue declares; its constructors take nothing, a
 * message, or a message with its cause.
 */
package com.calbetra.model;

public class ConstraintsException extends java.lang.Exception {

	private static final long serialVersionUID = 1L;

	public ConstraintsException() {
	}

	public ConstraintsException(String message) {
		super(message);
	}

	public ConstraintsException(String message, Throwable cause) {
		super(message, cause);
	}
}
