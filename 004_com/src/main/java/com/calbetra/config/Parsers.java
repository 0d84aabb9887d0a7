package com.calbetra.config;

/**
 * Parsers for setting values read as text.
 */
public final class Parsers {

	private Parsers() {
	}

	/** Reads "true", "yes", "on" and "1" as true and "false", "no", "off" and "0" as false. */
	public static final class BooleanParser {

		private BooleanParser() {
		}

		/** The value as a boolean, or the default when it is missing or neither true nor false. */
		public static boolean parse(String value, boolean defaultValue) {
			if (value == null) {
				return defaultValue;
			}
			String v = value.trim().toLowerCase(java.util.Locale.ROOT);
			if (v.equals("true") || v.equals("yes") || v.equals("on") || v.equals("1")) {
				return true;
			}
			if (v.equals("false") || v.equals("no") || v.equals("off") || v.equals("0")) {
				return false;
			}
			return defaultValue;
		}
	}
}
