/*
 * The default UserPreferencesAdapter; saveIntoModel takes a TransientModelImpl and a value and
 * returns nothing.
 */
package com.calbetra.preferences.adapter;

public class DefaultUserPreferencesAdapter implements com.calbetra.preferences.adapter.UserPreferencesAdapter {

	public void saveIntoModel(com.calbetra.fk.impl.model.TransientModelImpl transientModelImpl, java.lang.Object value) {
		
	}
}
