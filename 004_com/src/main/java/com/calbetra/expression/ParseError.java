/*
 * Extends Exception, not Error, so it is checked and callers must catch or declare it.
 */
package com.calbetra.expression;

public class ParseError extends java.lang.Exception {

	private static final long serialVersionUID = 1L;

	public ParseError() {
	}

	public ParseError(String message) {
		super(message);
	}

	public ParseError(String message, Throwable cause) {
		super(message, cause);
	}
}
