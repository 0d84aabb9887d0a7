/*
 * A ModelSource that adds a ValidationSet, an untyped context, and creation of a WizardRequest
 * from a value.
 */
package com.calbetra.fk.api.model;

public interface RuleModel extends com.calbetra.fk.api.model.ModelSource {

	java.lang.Object getContext();

	com.calbetra.fk.api.validation.ValidationSet getValidationSet();

	com.calbetra.fk.api.wizard.WizardRequest createWizardRequest(java.lang.Object value);
}
