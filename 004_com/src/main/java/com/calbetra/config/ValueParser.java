/*
 * Wraps Parsers.BooleanParser under another name; neither class can be instantiated.
 */
package com.calbetra.config;

/**
 * Parses configuration values.
 */
public final class ValueParser {

	private ValueParser() {
	}

	public static final class BooleanParser {

		private BooleanParser() {
		}

		/**
		 * Delegates unchanged, so missing or unrecognized text yields the default.
		 */
		public static boolean parseBoolean(String value, boolean defaultValue) {
			return Parsers.BooleanParser.parse(value, defaultValue);
		}
	}
}
