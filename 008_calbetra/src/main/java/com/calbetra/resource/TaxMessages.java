package com.calbetra.resource;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Provides a convenient means for retrieving localized messages
 * from the properties file for the resource bundle for taxpayer.
 */
public class TaxMessages {

	private static final String BUNDLE_NAME = "iffc_steuer";
	
	private static ResourceBundle bundle = null;
	private static Locale locale;

	private TaxMessages() {
	}

	/**
	 * The bundle reloads when the default locale changes, so a later Locale.setDefault takes
	 * effect on the next lookup.
	 */
	private static void loadBundle() {
		if (bundle == null || !(Locale.getDefault().equals(locale))){
			locale = Locale.getDefault();
			bundle = ResourceBundle.getBundle(BUNDLE_NAME);
		}
	}

	/**
	 * Gets the string with the specified key from the
	 * resource bundle.
	 */
	public static String getString(String key) {
		try {
			loadBundle();
			return bundle.getString(key);
		} catch (Throwable t) {
			// A missing key or bundle returns the key wrapped in exclamation marks, e.g.
			// "!title!", so gaps show in the UI instead of throwing.
			return '!' + key + '!';
		}
	}
	
	/**
	 * Returns the bundle used by this class.
	 */
	public static ResourceBundle getBundle() {
		try {
			loadBundle();
			return bundle;
		} catch (Throwable t) {
			// Null means the bundle could not be loaded.
			return null;
		}
	}
}
