/*
 * Makes a wizard handler for a wizard step; createHandler returns null, so callers must handle a
 * null handler.
 */
package com.calbetra.wizard.handler;

public final class WizardFactory {

	private WizardFactory() {
	}

	public static com.calbetra.wizard.handler.WizardHandler createHandler(com.calbetra.fk.api.wizard.step.WizardStep wizardStep) {
		return null;
	}
}
