/*
 * A checked exception with a bare constructor, a message constructor and a constructor taking a
 * message and a cause.
 */
package com.calbetra.data;

public class GroupException extends java.lang.Exception {

	private static final long serialVersionUID = 1L;

	public GroupException() {
	}

	public GroupException(String message) {
		super(message);
	}

	public GroupException(String message, Throwable cause) {
		super(message, cause);
	}
}
