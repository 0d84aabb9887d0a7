package com.calbetra.text;

/**
 * Turns values into their text.
 */
public final class StringUtility {

	private StringUtility() {
	}

	/** The value's text; null for null. */
	public static String asString(Object value) {
		return value != null ? value.toString() : null;
	}
}
