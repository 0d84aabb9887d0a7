/*
 * Resolves localized strings, messages and titles, and for a wizard state also its title and
 * WizardStep with the help of a ModelSource. ModelSource, DataTable and FormModel all hand out
 * instances of it.
 */
package com.calbetra.fk.api.model;

public interface AccessibilityInfo {

	java.lang.String getString(java.util.Locale locale, java.lang.String text);

	java.lang.String getStateTitle(java.util.Locale locale, com.calbetra.fk.api.wizard.WizardState wizardState, com.calbetra.fk.api.model.ModelSource modelSource);

	java.lang.String getMessage(java.util.Locale locale, java.lang.String text);

	com.calbetra.fk.api.wizard.step.WizardStep getStep(com.calbetra.fk.api.model.ModelSource modelSource, com.calbetra.fk.api.wizard.WizardState wizardState);

	/**
	 * Takes a panel id together with the ModelSource and DataValue it is asked for, besides the
	 * locale.
	 */
	java.lang.String getTitle(java.util.Locale locale, java.lang.String panelId, com.calbetra.fk.api.model.ModelSource modelSource, com.calbetra.fk.api.data.DataValue dataValue);

	java.lang.String getName();
}
