package com.calbetra.i18n;

import com.calbetra.resource.FormsMessages;

import java.util.ResourceBundle;

/**
 * The texts of the forms dialogs (bundle iffc_forms), as {@link FormsMessages} gives them: a
 * missing key reads as the key between exclamation marks.
 */
public final class Messages {

    private Messages() {
    }

    public static String getString(String key) {
        return FormsMessages.getString(key);
    }

    public static String get(String key) {
        return FormsMessages.getString(key);
    }

    public static String getMessage(String key) {
        return FormsMessages.getString(key);
    }

    public static String findString(String key) {
        return FormsMessages.getString(key);
    }

    public static ResourceBundle getBundle() {
        return FormsMessages.getBundle();
    }

    /** The text of the key in the locale's language; a missing key reads as "!key!". */
    public static String getString(java.util.Locale locale, String key) {
        try {
            return ResourceBundle.getBundle("iffc_forms", locale).getString(key);
        } catch (RuntimeException e) {
            return '!' + key + '!';
        }
    }
}
