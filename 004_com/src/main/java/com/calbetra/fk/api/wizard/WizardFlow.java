/*
 * A wizard flow that gives its Validation and the next dialog id for a ModelSource.
 */
package com.calbetra.fk.api.wizard;

public interface WizardFlow extends com.calbetra.fk.api.wizard.WizardBase {

	com.calbetra.fk.api.validation.Validation getValidation();

	java.lang.String nextDialogId(com.calbetra.fk.api.model.ModelSource modelSource);
}
