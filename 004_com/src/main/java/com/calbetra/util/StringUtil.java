package com.calbetra.util;

public final class StringUtil {

	private StringUtil() {
	}

	public static java.lang.String asString(java.lang.Object value) {
		return null;
	}

	public static java.lang.Object removeSuffix(java.lang.Object value, java.lang.String text) {
		return null;
	}

	public static boolean isEmpty(java.lang.Object value) {
		return false;
	}
}
