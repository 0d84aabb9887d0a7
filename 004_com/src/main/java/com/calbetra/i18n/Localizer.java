package com.calbetra.i18n;

import com.calbetra.messages.Messages2;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of the attachment panels in a locale: from the bundle iffc_attachments, else from the
 * forms' texts.
 */
public final class Localizer {

	private Localizer() {
	}

	/** The text of the key, or the key between exclamation marks when it has none. */
	public static String translate(Locale locale, String key) {
		try {
			ResourceBundle b = ResourceBundle.getBundle("iffc_attachments", locale != null ? locale : Locale.getDefault());
			if (b.containsKey(key)) {
				return b.getString(key);
			}
		} catch (MissingResourceException e) {
			// no bundle of the attachments: the forms' texts only
		}
		return Messages2.getString(locale, key);
	}
}
