/*
 * A checked exception whose three constructors take nothing, a message, or a message with the
 * cause it wraps; its serialVersionUID is fixed at 1.
 */
package com.calbetra.preferences.adapter.exception;

public class UserPreferencesAdapterExeption extends java.lang.Exception {

	private static final long serialVersionUID = 1L;

	public UserPreferencesAdapterExeption() {
	}

	public UserPreferencesAdapterExeption(String message) {
		super(message);
	}

	public UserPreferencesAdapterExeption(String message, Throwable cause) {
		super(message, cause);
	}
}
