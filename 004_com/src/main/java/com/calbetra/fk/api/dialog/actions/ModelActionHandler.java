package com.calbetra.fk.api.dialog.actions;

import com.calbetra.swing.ModelActionContext;

/**
 * A model action a dialog offers as a button: its id, and what it does in the dialog's context.
 */
public interface ModelActionHandler {

	String getActionId();

	void handle(ModelActionContext context);
}
