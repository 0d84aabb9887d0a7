package com.calbetra.core.lock;

public interface ScopeLock {

	boolean tryAcquire();

	void release();

	void setController(com.calbetra.forms.swing.controller.wizard.FormsProgressWizardTMController formsProgressWizardTMController);
}
