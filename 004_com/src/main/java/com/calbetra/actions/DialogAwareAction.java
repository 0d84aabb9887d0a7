package com.calbetra.actions;

public interface DialogAwareAction extends javax.swing.Action {

	void addDialog(com.calbetra.forms.swing.FormsDialog formsDialog);

	void removeDialog(com.calbetra.forms.swing.FormsDialog formsDialog);
}
