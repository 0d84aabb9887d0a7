package com.calbetra.prefs;

public interface PreferenceValues {

	java.lang.Object Flag = null;
}
