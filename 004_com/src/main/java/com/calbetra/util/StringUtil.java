package com.calbetra.util;

/**
 * Small string helpers.
 */
public final class StringUtil {

	private StringUtil() {
	}

	/** The value's text, or "" for null. */
	public static String asString(Object value) {
		return value == null ? "" : value.toString();
	}

	/** The text without the suffix when it ends with it. */
	public static String removeSuffix(Object text, String suffix) {
		String s = asString(text);
		return suffix != null && s.endsWith(suffix) ? s.substring(0, s.length() - suffix.length()) : s;
	}

	/** Whether the value is null or its text is empty. */
	public static boolean isEmpty(Object value) {
		return value == null || value.toString().isEmpty();
	}

	/** The extension of a path with its dot, or null. */
	public static String getExtension(String path) {
		return TextUtil.getExtension(path);
	}
}
