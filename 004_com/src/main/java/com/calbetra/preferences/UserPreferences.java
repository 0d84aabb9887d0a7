package com.calbetra.preferences;

public interface UserPreferences {

	boolean getBoolean(java.lang.String text, boolean flag);

	java.lang.String getString(java.lang.String text, java.lang.String text2);

	void putBoolean(java.lang.Object value, boolean flag);
}
