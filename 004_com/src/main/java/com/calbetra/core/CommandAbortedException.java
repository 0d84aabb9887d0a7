/*
 * An unchecked exception built with no message, a message, or a message and cause.
 */
package com.calbetra.core;

public class CommandAbortedException extends java.lang.RuntimeException {

	private static final long serialVersionUID = 1L;

	public CommandAbortedException() {
	}

	public CommandAbortedException(String message) {
		super(message);
	}

	public CommandAbortedException(String message, Throwable cause) {
		super(message, cause);
	}
}
