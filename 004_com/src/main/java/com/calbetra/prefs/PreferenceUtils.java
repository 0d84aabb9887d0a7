/*
 * Parser.toBoolean hands the text and the default to Parsers.BooleanParser.parse, the same call
 * that Converters and Preferences2.getBoolean make.
 */
package com.calbetra.prefs;

import com.calbetra.config.Parsers;

/**
 * Helpers for preference values.
 */
public final class PreferenceUtils {

	private PreferenceUtils() {
	}

	public static final class Parser {

		private Parser() {
		}

		public static boolean toBoolean(String value, boolean defaultValue) {
			return Parsers.BooleanParser.parse(value, defaultValue);
		}
	}
}
