package com.calbetra.preferences;

/**
 * The store the preference panels read their settings from and write them to.
 */
public interface PreferenceStore {

	boolean getBoolean(java.lang.String text, boolean flag);

	java.lang.Integer getInteger(java.lang.String text, java.lang.Integer integer);

	void setBoolean(java.lang.String text, boolean flag);

	void setInteger(java.lang.String text, java.lang.Object value);
}
