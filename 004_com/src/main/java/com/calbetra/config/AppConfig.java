package com.calbetra.config;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The application's configuration, the bundle {@code config/application} (with a localized
 * variant for the localized entries).
 */
public final class AppConfig {

	private static final String BUNDLE = "config/application";
	private static final AppConfig INSTANCE = new AppConfig();

	private AppConfig() {
	}

	public static AppConfig getInstance() {
		return INSTANCE;
	}

	private static String entry(String key, Locale locale) {
		try {
			ResourceBundle b = ResourceBundle.getBundle(BUNDLE, locale);
			return b.containsKey(key) ? b.getString(key).trim() : null;
		} catch (MissingResourceException e) {
			return null;
		}
	}

	/** The entry of the key, or null. */
	public String getString(String key) {
		return entry(key, Locale.ROOT);
	}

	public String getProperty(String key) {
		return getString(key);
	}

	/** Whether the entry is "true" or "yes"; the default when there is none. */
	public boolean getBoolean(String key, boolean dflt) {
		String v = getString(key);
		return v == null ? dflt : "true".equalsIgnoreCase(v) || "yes".equalsIgnoreCase(v);
	}

	/** The entry of the key in the locale's variant of the configuration, or null. */
	public String getLocalizedString(String key, Locale locale) {
		return entry(key, locale != null ? locale : Locale.getDefault());
	}
}
