/*
 * Supplies tax texts from the iffc_steuer resource bundle, cached in static fields.
 */
package com.calbetra.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

public class TaxResources {

	private static final String BUNDLE_NAME = "iffc_steuer";

	private static ResourceBundle bundle;

	private static Locale locale;

	private TaxResources() {
	}

	/**
	 * Laedt das Sprachbundle, falls noch keines geladen ist oder sich die
	 * Standard-Locale geaendert hat
	 */
	private static void loadBundle() {
		if (bundle == null || !Locale.getDefault().equals(locale)) {
			locale = Locale.getDefault();
			bundle = ResourceBundle.getBundle(BUNDLE_NAME);
		}
	}

	/**
	 * Never throws: a failed load or an unknown key gives the key wrapped in exclamation marks,
	 * e.g. !title!.
	 */
	public static String getString(String aTextName) {
		try {
			loadBundle();
			return bundle.getString(aTextName);
		} catch (Throwable t) {
			return "!" + aTextName + "!";
		}
	}

	/**
	 * Returns null rather than throwing when loading fails.
	 */
	public static ResourceBundle getBundle() {
		try {
			loadBundle();
			return bundle;
		} catch (Throwable t) {
			return null;
		}
	}
}
