package com.calbetra.messages;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of the forms in a locale, from the bundle iffc_forms. A missing text reads as its key
 * between exclamation marks, unless it is asked for as optional: then it is null.
 */
public final class Messages2 {

	private static final String BUNDLE_NAME = "iffc_forms";

	private Messages2() {
	}

	private static String find(Locale locale, String key) {
		if (key == null) {
			return null;
		}
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale != null ? locale : Locale.getDefault());
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return null;
		}
	}

	/**
	 * The text of the key, its {0}... placeholders filled from the arguments; when optional, null
	 * for a missing key.
	 */
	public static String lookup(Locale locale, String key, boolean optional, Object[] args) {
		String text = find(locale, key);
		if (text == null) {
			return optional ? null : '!' + key + '!';
		}
		if (args == null || args.length == 0) {
			return text;
		}
		return new MessageFormat(text, locale != null ? locale : Locale.getDefault()).format(args);
	}

	public static String getString(Locale locale, String key) {
		return lookup(locale, key, false, null);
	}

	public static String getString(Locale locale, String key, Object[] args) {
		return lookup(locale, key, false, args);
	}

	public static String getString(Locale locale, String key, boolean optional, Object[] args) {
		return lookup(locale, key, optional, args);
	}

	public static String findString(Locale locale, String key, boolean optional, Object[] args) {
		return lookup(locale, key, optional, args);
	}

	public static String get(Locale locale, String key) {
		return lookup(locale, key, false, null);
	}

	public static String getMessage(Locale locale, String key) {
		return lookup(locale, key, false, null);
	}

	public static String getMessage(Locale locale, String key, Object[] args) {
		return lookup(locale, key, false, args);
	}

	public static String getMessage(Locale locale, String key, boolean optional, Object[] args) {
		return lookup(locale, key, optional, args);
	}

	/** The text with its placeholders filled, as a {@link MessageFormat} does it. */
	public static String format(Locale locale, String key, Object[] args) {
		return new MessageFormat(lookup(locale, key, false, null), locale != null ? locale : Locale.getDefault())
				.format(args != null ? args : new Object[0]);
	}
}
