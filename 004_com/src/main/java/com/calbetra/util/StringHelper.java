/*
 * Tests whether text is empty, treating null the same as the empty string.
 */
package com.calbetra.util;

/**
 * Tests on texts.
 */
public final class StringHelper {

	private StringHelper() {
	}

	public static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}
}
