/*
 * Contract for a wizard action item: its wizard id, state id, command and tooltip.
 */
package com.calbetra.swing;

public interface WizardActionItem {

	java.lang.String getWizardId();

	java.lang.String getToolTipText();

	java.lang.Object getWizardCommand();

	java.lang.String getStateId();
}
