package com.calbetra.messages;

public final class Messages2 {

	private Messages2() {
	}

	public static java.lang.String getMessage(java.util.Locale locale, java.lang.String text, java.lang.Object[] objects) {
		return null;
	}

	public static java.lang.String get(java.util.Locale locale, java.lang.String text) {
		return null;
	}

	public static java.lang.String getMessage(java.util.Locale locale, java.lang.String text) {
		return null;
	}

	public static java.lang.String getString(java.util.Locale locale, java.lang.String text) {
		return null;
	}

	public static java.lang.String getString(java.util.Locale locale, java.lang.String text, boolean flag, java.lang.Object[] objects) {
		return null;
	}

	public static java.lang.String format(java.util.Locale locale, java.lang.String text, java.lang.Object[] objects) {
		return null;
	}

	public static java.lang.String getMessage(java.util.Locale locale, java.lang.String text, boolean flag, java.lang.Object[] objects) {
		return null;
	}

	public static java.lang.String lookup(java.util.Locale locale, java.lang.String text, boolean flag, java.lang.Object[] objects) {
		return null;
	}

	public static java.lang.String getString(java.util.Locale locale, java.lang.String text, java.lang.Object[] objects) {
		return null;
	}
}
