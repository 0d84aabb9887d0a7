package com.calbetra.swing;

public interface WizardActionItem {

	java.lang.String getWizardId();

	java.lang.String getToolTipText();

	java.lang.Object getWizardCommand();

	com.calbetra.fk.api.model.ModelSource getStateId();
}
