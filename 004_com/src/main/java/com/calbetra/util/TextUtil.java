package com.calbetra.util;

public final class TextUtil {

	private TextUtil() {
	}

	public static boolean isBlank(java.lang.String text) {
		return false;
	}

	public static java.lang.String getExtension(java.lang.String text) {
		return null;
	}

	public static java.lang.String join(java.lang.String text, java.lang.Object[] objects) {
		return null;
	}

	public static java.lang.String normalizePath(java.lang.String text, java.lang.Object value) {
		return null;
	}
}
