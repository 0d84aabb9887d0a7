/*
 * Declares one method that gives the id of an action as a string.
 */
package com.calbetra.forms.layout.swing;

public interface ActionIdProvider {

	java.lang.String getActionId();
}
