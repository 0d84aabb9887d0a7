package com.calbetra.model;

import java.util.Vector;

/**
 * Interface for IFactory objects holding string key value pairs
 * Provides property storage and access 
 */

public interface PropertyHolder {
	// Suffix appended to key for the modified value
	public final String OVERRIDE_SUFFIX = "-ovr";

	public void setProperty(String aKey, Object aValue);
	public Object getProperty(String aKey);
	public Object getOverrideValue(String aKey);
	public boolean hasProperty(String aKey);
	public Vector getPropertyNames();
}
