package com.calbetra.preferences;

public interface UserPreferences extends com.calbetra.preferences.AppPreferences {

	boolean getBoolean(java.lang.String text, boolean flag);

	java.lang.String getString(java.lang.String text, java.lang.String text2);

	default java.lang.String getString(java.lang.String key) {
		return getString(key, null);
	}

	void putBoolean(java.lang.Object value, boolean flag);

	java.lang.String getProperty(java.lang.String text);

	int getInt(java.lang.String text, int index);

	void setBoolean(java.lang.String text, boolean flag);
}
