package com.calbetra.swing.actions;

public interface ISwingAction extends javax.swing.Action {

	void removeComponent(java.lang.Object configurableDialogButton);

	void addComponent(java.lang.Object configurableDialogButton);

	java.util.Collection<java.lang.String> getValue(java.lang.String text);

	void actionPerformed(java.awt.event.ActionEvent actionEvent);

	com.calbetra.swing.actions.ISwingAction copy();

	void setContextId(java.lang.Object value);

	void detachComponent(java.lang.Object configurableDialogButton);

	void attachComponent(java.lang.Object configurableDialogButton);

	void updateState();

	void putValue(java.lang.String text, java.lang.Object value);

	void setOwnerComponent(java.lang.Object value);
}
