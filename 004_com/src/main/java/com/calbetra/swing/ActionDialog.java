package com.calbetra.swing;

import com.calbetra.swing.actions.ISwingAction;

import java.util.HashMap;
import java.util.Map;

/**
 * A dialog that keeps the actions its buttons run, by key, so that buttons of the same
 * configuration share one action: the actions of its buttons and the dialog actions that open
 * further dialogs.
 */
public abstract class ActionDialog extends javax.swing.JDialog {

	private static final long serialVersionUID = 1L;

	private final Map<String, ISwingAction> actions = new HashMap<>();
	private final Map<String, ISwingAction> dialogActions = new HashMap<>();

	protected ActionDialog(java.awt.Window owner) {
		super(owner);
	}

	public ISwingAction getAction(String key) {
		return actions.get(key);
	}

	public void putAction(String key, ISwingAction action) {
		actions.put(key, action);
	}

	public ISwingAction getDialogAction(String key) {
		return dialogActions.get(key);
	}

	/** Keeps the action under the key; gives the action kept there before, or null. */
	public Object putDialogAction(String key, Object action) {
		return dialogActions.put(key, (ISwingAction) action);
	}
}
