package com.calbetra.preferences;

public interface PreferenceModel {

	void putString(java.lang.String text, java.lang.String text2);

	void putBoolean(java.lang.String text, java.lang.Object value);

	void putValue(java.lang.String text, java.lang.Object value);

	boolean getBoolean(java.lang.String text, boolean flag);
}
