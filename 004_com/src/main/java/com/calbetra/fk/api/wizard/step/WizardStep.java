package com.calbetra.fk.api.wizard.step;

public interface WizardStep {

	default java.lang.Class<? extends com.calbetra.fk.api.wizard.step.WizardStep> getClass() {
		return null;
	}
}
