/*
 * Callback that a preferences model invokes with a PreferenceChangeEvent after storing a value.
 */
package com.calbetra.preferences;

import java.util.EventListener;

public interface PreferenceListener extends EventListener {

	public void preferenceChanged(PreferenceChangeEvent e);

}
