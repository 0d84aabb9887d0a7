/*
 * Looks up a DialogAwareAction by a string key.
 */
package com.calbetra.swing;

public interface ActionProvider {

	com.calbetra.actions.DialogAwareAction getAction(java.lang.String text);
}
