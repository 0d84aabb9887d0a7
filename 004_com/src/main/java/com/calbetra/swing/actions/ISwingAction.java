package com.calbetra.swing.actions;

import javax.swing.Action;

/**
 * An action of the forms' windows: it knows the buttons that show it, the component it acts for
 * and its context, and can be copied for another button.
 */
public interface ISwingAction extends Action {

	void addComponent(Object component);

	void removeComponent(Object component);

	void attachComponent(Object component);

	void detachComponent(Object component);

	ISwingAction copy();

	void setContextId(Object contextId);

	void updateState();

	void setOwnerComponent(Object component);
}
