/*
 * A WizardState that reports availability for a DataModel and completion for a FormModel, finds a
 * WizardState for a ModelSource, and has an id.
 */
package com.calbetra.fk.api.wizard;

public interface Wizard extends WizardState {

	boolean isAvailable(com.calbetra.fk.api.model.DataModel dataModel);

	boolean isFinished(com.calbetra.fk.impl.model.FormModel formModel);

	com.calbetra.fk.api.wizard.WizardState findState(com.calbetra.fk.api.model.ModelSource modelSource);

	java.lang.String getId();
}
