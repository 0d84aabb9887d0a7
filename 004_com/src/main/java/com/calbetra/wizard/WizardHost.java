/*
 * Wizard host whose id is null unless an implementation overrides getWizardId.
 */
package com.calbetra.wizard;

public interface WizardHost {

	default java.lang.String getWizardId() {
		return null;
	}
}
