/*
 * Each public method calls loadBundle first. It caches the bundle together with the default locale
 * it was loaded under, and reloads whenever Locale.getDefault() no longer matches. Failures never
 * escape as exceptions: they come back as marked text or null.
 */
package com.calbetra.bundles;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Static access to the iffc_importer resource bundle, reloaded when the default locale changes.
 */
public class ImporterBundle {
    private static final String bundleName = "iffc_importer";
    private static ResourceBundle bundle;
    private static Locale locale;

    private ImporterBundle() {
    }

    private static void loadBundle() {
        if (bundle == null || !Locale.getDefault().equals(locale)) {
            locale = Locale.getDefault();
            bundle = ResourceBundle.getBundle(bundleName);
        }
    }

    public static String getText(String key) {
        try {
            loadBundle();
            return bundle.getString(key);
        } catch (Throwable t) {
            // Any failure, such as a missing key or bundle, returns the key between exclamation
            // marks, so "title" gives "!title!".
            return new StringBuffer("!").append(key).append("!").toString();
        }
    }

    public static ResourceBundle getBundle() {
        try {
            loadBundle();
            return bundle;
        } catch (Throwable t) {
            return null;
        }
    }
}
