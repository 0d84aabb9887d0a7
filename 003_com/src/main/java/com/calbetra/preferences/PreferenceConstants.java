/*
 * Collects constant preference key names for use with the preferences models.
 */
package com.calbetra.preferences;

public interface PreferenceConstants {
	
	public static final String DEBUG_KEY = "debug";
}
