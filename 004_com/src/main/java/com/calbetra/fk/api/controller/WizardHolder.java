package com.calbetra.fk.api.controller;

public interface WizardHolder {

	void setWizard(com.calbetra.fk.api.wizard.WizardFlow wizardFlow);

	boolean dialogChanged();

	boolean contextChanged();

	com.calbetra.fk.api.wizard.WizardFlow getWizard();
}
