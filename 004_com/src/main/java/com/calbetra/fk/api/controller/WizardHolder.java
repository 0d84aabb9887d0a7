/*
 * A controller model that stores a WizardFlow and reports whether its dialog or its context
 * changed.
 */
package com.calbetra.fk.api.controller;

public interface WizardHolder extends ControllerModel {

	void setWizard(com.calbetra.fk.api.wizard.WizardFlow wizardFlow);

	boolean dialogChanged();

	boolean contextChanged();

	com.calbetra.fk.api.wizard.WizardFlow getWizard();
}
