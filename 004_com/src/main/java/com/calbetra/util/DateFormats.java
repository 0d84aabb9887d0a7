package com.calbetra.util;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the forms show them.
 */
public final class DateFormats {

	private DateFormats() {
	}

	/** A date or calendar in the medium style of the locale; other values as their text. */
	public static String format(Object value, Locale locale) {
		DateFormat f = DateFormat.getDateInstance(DateFormat.MEDIUM, locale != null ? locale : Locale.getDefault());
		if (value instanceof Calendar) {
			return f.format(((Calendar) value).getTime());
		}
		if (value instanceof Date) {
			return f.format((Date) value);
		}
		return value == null ? "" : value.toString();
	}
}
