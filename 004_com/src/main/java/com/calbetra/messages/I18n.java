package com.calbetra.messages;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Messages from the bundles an application adds, looked up in the order they were added; the
 * forms' own texts are looked up last.
 */
public final class I18n {

	private static final List<String> BUNDLES = new CopyOnWriteArrayList<>();

	private I18n() {
	}

	/** Adds a bundle (or the base name of one) to the bundles messages are looked up in. */
	public static void addBundle(Object bundle) {
		String name = bundle instanceof ResourceBundle ? ((ResourceBundle) bundle).getBaseBundleName()
				: bundle != null ? bundle.toString() : null;
		if (name != null && !BUNDLES.contains(name)) {
			BUNDLES.add(name);
		}
	}

	public static String getMessage(Locale locale, String key, Object[] args) {
		Locale l = locale != null ? locale : Locale.getDefault();
		for (String name : BUNDLES) {
			try {
				ResourceBundle b = ResourceBundle.getBundle(name, l);
				if (b.containsKey(key)) {
					String text = b.getString(key);
					return args == null || args.length == 0 ? text : new MessageFormat(text, l).format(args);
				}
			} catch (MissingResourceException e) {
				// a bundle that can't be loaded has no messages
			}
		}
		return Messages2.lookup(l, key, false, args);
	}
}
