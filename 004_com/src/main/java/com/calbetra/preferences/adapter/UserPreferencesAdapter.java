/*
 * Saves a value into a TransientModelImpl; DefaultUserPreferencesAdapter implements it.
 */
package com.calbetra.preferences.adapter;

public interface UserPreferencesAdapter {

	void saveIntoModel(com.calbetra.fk.impl.model.TransientModelImpl transientModelImpl, java.lang.Object value);
}
