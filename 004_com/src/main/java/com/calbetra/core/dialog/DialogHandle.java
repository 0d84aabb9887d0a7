package com.calbetra.core.dialog;

public interface DialogHandle {

	boolean isAvailable();

	void attach(com.calbetra.forms.swing.controller.WizardDialogController wizardDialogController);

	void reportUnavailable();
}
