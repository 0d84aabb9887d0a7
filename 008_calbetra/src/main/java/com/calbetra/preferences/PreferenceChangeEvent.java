/*
 * Carries a changed preference's key and new value to PreferenceListener instances;
 * firePreferenceChanged builds one for each notification, with the model as source.
 */
package com.calbetra.preferences;

import java.util.EventObject;

public class PreferenceChangeEvent extends EventObject {

	private static final long serialVersionUID = 849988273068854986L;
	private String key;
	private Object value;
	
	public PreferenceChangeEvent(Object source, String key, Object value) {
		super(source);
		this.key = key;
		this.value = value;
	}
	public String getKey() {
		return key;
	}
	public Object getValue() {
		return value;
	}
}
