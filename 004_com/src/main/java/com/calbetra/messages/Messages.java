package com.calbetra.messages;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The forms' texts in the default locale.
 */
public final class Messages {

	private Messages() {
	}

	/** The bundle of the forms' texts. */
	public static ResourceBundle getInstance() {
		return ResourceBundle.getBundle("iffc_forms");
	}

	public static String format(String key) {
		return Messages2.getString(Locale.getDefault(), key);
	}
}
