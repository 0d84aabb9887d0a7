package com.calbetra.util;

public final class DateFormats {

	private DateFormats() {
	}

	public static java.lang.String format(java.lang.Object value, java.util.Locale locale) {
		return null;
	}
}
