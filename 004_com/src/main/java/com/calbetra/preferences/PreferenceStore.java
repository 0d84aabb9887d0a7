package com.calbetra.preferences;

/**
 * The store the preference panels read their settings from and write them to.
 */
public interface PreferenceStore {

	boolean getBoolean(java.lang.String key, boolean defaultValue);

	java.lang.Integer getInteger(java.lang.String key, java.lang.Integer defaultValue);

	void setBoolean(java.lang.String key, boolean value);

	void setInteger(java.lang.String key, java.lang.Object value);
}
