/*
 * Contract for launching a wizard: its id, a target state id and a WizardCommand.
 */
package com.calbetra.swing;

public interface WizardLauncher {

	java.lang.String getWizardId();




	java.lang.String getStateId();

	com.calbetra.swing.WizardCommand getWizardCommand();
}
