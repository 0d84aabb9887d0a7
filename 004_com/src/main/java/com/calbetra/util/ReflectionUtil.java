package com.calbetra.util;

public interface ReflectionUtil {

	com.calbetra.preferences.adapter.UserPreferencesAdapter newInstance(java.lang.String text);
}
