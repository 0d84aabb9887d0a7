/*
 * Holds shared string constants used as preference lookup keys.
 */
package com.calbetra.preferences;

public interface PreferenceKeys {
	
	String DEBUG			= "debug";
	String DIP_EXPANDED			= "dipexpanded";
	
}
