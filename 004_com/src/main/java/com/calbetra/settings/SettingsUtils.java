/*
 * Holds helpers for settings and can't be instantiated; its nested Booleans class parses a setting
 * string by passing it and the default to Parsers.BooleanParser.
 */
package com.calbetra.settings;

import com.calbetra.config.Parsers;

/**
 * Helpers for settings values.
 */
public final class SettingsUtils {

	private SettingsUtils() {
	}

	public static final class Booleans {

		private Booleans() {
		}

		public static boolean parse(String value, boolean defaultValue) {
			return Parsers.BooleanParser.parse(value, defaultValue);
		}
	}
}
