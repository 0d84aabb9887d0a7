package com.calbetra.swing.actions;

public interface ISwingAction extends javax.swing.Action {

	void removeComponent(com.calbetra.forms.layout.swing.ConfigurableDialogButton configurableDialogButton);

	void addComponent(com.calbetra.forms.layout.swing.ConfigurableDialogButton configurableDialogButton);

	java.util.Collection<java.lang.String> getValue(java.lang.String text);

	void actionPerformed(java.awt.event.ActionEvent actionEvent);

	com.calbetra.swing.actions.ISwingAction copy();

	void setContextId(java.lang.Object value);

	void detachComponent(com.calbetra.forms.swing.ConfigurableDialogButton configurableDialogButton);

	void attachComponent(com.calbetra.forms.swing.ConfigurableDialogButton configurableDialogButton);

	void updateState();

	void putValue(java.lang.String text, java.lang.Object value);

	void setOwnerComponent(java.lang.Object value);
}
