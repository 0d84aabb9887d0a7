package com.calbetra.swing;

public interface ActionDialog {

	com.calbetra.swing.actions.ISwingAction getAction(java.lang.String text);

	void putAction(java.lang.String text, com.calbetra.swing.actions.ISwingAction iSwingAction);

	com.calbetra.swing.actions.ISwingAction getDialogAction(java.lang.String text);

	java.lang.Object putDialogAction(java.lang.String text, java.lang.Object configurableDialogAction);
}
