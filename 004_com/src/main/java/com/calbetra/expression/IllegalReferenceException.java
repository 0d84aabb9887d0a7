/*
 * A checked exception with empty, message and message-with-cause constructors; callers must catch
 * or declare it.
 */
package com.calbetra.expression;

public class IllegalReferenceException extends java.lang.Exception {

	private static final long serialVersionUID = 1L;

	public IllegalReferenceException() {
	}

	public IllegalReferenceException(String message) {
		super(message);
	}

	public IllegalReferenceException(String message, Throwable cause) {
		super(message, cause);
	}
}
