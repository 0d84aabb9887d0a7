/*
 * A window whose actions are looked up by string: all of them through getActions, one ISwingAction
 * through getAction.
 */
package com.calbetra.swing;

public interface ActionWindow {

	java.lang.Object getActions(java.lang.String text);

	com.calbetra.swing.actions.ISwingAction getAction(java.lang.String text);
}
