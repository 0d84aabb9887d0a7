/*
 * A wizard state identified by its dialog id; Wizard extends it.
 */
package com.calbetra.fk.api.wizard;

public interface WizardState {

	java.lang.String getDialogId();
}
