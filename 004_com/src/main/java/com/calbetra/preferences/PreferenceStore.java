package com.calbetra.preferences;

public interface PreferenceStore {

	java.lang.String getBoolean(java.lang.String text, boolean flag);

	java.lang.Object getInteger(java.lang.String text, java.lang.Integer integer);

	void setBoolean(java.lang.String text, boolean flag);

	void setInteger(java.lang.String text, java.lang.Object value);
}
