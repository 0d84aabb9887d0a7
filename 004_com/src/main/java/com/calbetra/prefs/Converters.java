/*
 * Has two nested holders, Booleans.parse and BooleanConverter.toBoolean. Both pass the text and
 * the default straight to Parsers.BooleanParser.parse, so they give the same answer for any input,
 * null included.
 */
package com.calbetra.prefs;

import com.calbetra.config.Parsers;

/**
 * Converters for preference values read as text.
 */
public final class Converters {

	private Converters() {
	}

	public static final class Booleans {

		private Booleans() {
		}

		public static boolean parse(String value, boolean defaultValue) {
			return Parsers.BooleanParser.parse(value, defaultValue);
		}
	}

	public static final class BooleanConverter {

		private BooleanConverter() {
		}

		public static boolean toBoolean(String value, boolean defaultValue) {
			return Parsers.BooleanParser.parse(value, defaultValue);
		}
	}
}
