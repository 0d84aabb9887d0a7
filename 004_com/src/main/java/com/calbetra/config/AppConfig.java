package com.calbetra.config;

public final class AppConfig {

	private AppConfig() {
	}

	public static com.calbetra.config.AppConfig getInstance() {
		return null;
	}

	public static boolean getProperty(java.lang.String text) {
		return false;
	}

	public static boolean getBoolean(java.lang.String text, boolean flag) {
		return false;
	}

	public static java.lang.String getString(java.lang.String text) {
		return null;
	}

	public static java.lang.String getLocalizedString(java.lang.String text, java.util.Locale locale) {
		return null;
	}
}
