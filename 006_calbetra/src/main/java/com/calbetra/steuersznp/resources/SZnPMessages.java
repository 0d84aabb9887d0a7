/*
 * Lazily loads and caches the "sznp_messages" resource bundle, reloading it whenever the JVM
 * default locale differs from the locale it was loaded for.
 */
package com.calbetra.steuersznp.resources;

import java.util.Locale;
import java.util.ResourceBundle;

public class SZnPMessages {
	private static final String BUNDLE_NAME = "sznp_messages";
    private static ResourceBundle bundle;
    private static Locale locale;

    private SZnPMessages() {
    }

    private static void loadBundle() {
        if (bundle == null || !Locale.getDefault().equals(locale)) {
            locale = Locale.getDefault();
            bundle = ResourceBundle.getBundle(SZnPMessages.BUNDLE_NAME);
        }
    }

    public static String getString(String key) {
        try {
        	loadBundle();
            return SZnPMessages.bundle.getString(key);
        } catch (Throwable e) {
            // A missing key or a failed load yields the key wrapped in exclamation marks, so
            // "title" becomes "!title!".
            return '!' + key + '!';
        }
    }

    public static ResourceBundle getBundle() {
        try {
        	loadBundle();
            return SZnPMessages.bundle;
        } catch (Throwable e) {
            // Returns null if the bundle cannot be loaded.
            return null;
        }
    }
}
