package com.calbetra.launch;

import java.util.Locale;
import java.util.ResourceBundle;

public class Messages {
	private static ResourceBundle bundle;
	private static Locale bundleLocale;
	private static final String BUNDLE_NAME = "iffc_launch";
	
	//private constructor to prevent instantiation
	private Messages() {}

	private static void loadBundle() {
		// The bundle reloads whenever the default locale differs from the one it was loaded for,
		// for example after configureLocales.
		if (bundle == null || !Locale.getDefault().equals(bundleLocale)) {
			bundleLocale = Locale.getDefault();
			bundle = ResourceBundle.getBundle(BUNDLE_NAME);
		}
	}

	/**
	 * Answers the message for the given id. Never throws an exception; instead returns the id
	 * between exclamation marks if the message can't be loaded.
	 */
	
	public static String getMessage(String id) {
		try {
			loadBundle();
			return bundle.getString(id);
		} catch (Throwable e) {
			// Example: a missing "common.ok" gives "!common.ok!".
			return '!' + id + '!';
		}
	}

	/**
	 * Answers the current ResourceBundle, corresponding to the language, or null if it can't be loaded.
	 */
	
	public static ResourceBundle getBundle() {
		try {
			loadBundle();
			return bundle;
		} catch (Throwable e) {
			return null;
		}
	}

}
