/*
 * Reads a boolean preference by key, with a default value.
 */
package com.calbetra.preferences;

public interface AppPreferences {

	boolean getBoolean(java.lang.String key, boolean defaultValue);
}
