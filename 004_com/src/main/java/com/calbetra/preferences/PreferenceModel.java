/*
 * Writes preferences as text, as a flag or as any value, and reads a flag back with a default;
 * putBoolean takes an Object.
 */
package com.calbetra.preferences;

public interface PreferenceModel {

	void putString(java.lang.String key, java.lang.String value);

	void putBoolean(java.lang.String key, java.lang.Object value);

	void putValue(java.lang.String key, java.lang.Object value);

	boolean getBoolean(java.lang.String key, boolean defaultValue);
}
