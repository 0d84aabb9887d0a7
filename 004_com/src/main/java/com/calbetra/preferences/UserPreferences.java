/*
 * The user's preferences, read as a flag, text, int or raw property and written as flags;
 * Preferences2 implements it.
 */
package com.calbetra.preferences;

public interface UserPreferences extends com.calbetra.preferences.AppPreferences {

	boolean getBoolean(java.lang.String key, boolean defaultValue);

	java.lang.String getString(java.lang.String key, java.lang.String defaultValue);

	/**
	 * Passes a null default, so a key with no value reads as null.
	 */
	default java.lang.String getString(java.lang.String key) {
		return getString(key, null);
	}

	void putBoolean(java.lang.Object key, boolean value);

	java.lang.String getProperty(java.lang.String key);

	int getInt(java.lang.String key, int defaultValue);

	void setBoolean(java.lang.String key, boolean value);
}
