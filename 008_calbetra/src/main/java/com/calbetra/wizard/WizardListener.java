package com.calbetra.wizard;

import java.util.EventListener;

/**
 * Interface used to attach DialogWizard listeners.
 */
public interface WizardListener extends EventListener {

	/**
	 * Invoked when the state of a wizard changes.
	 */
	void stateChanged(StateChangeEvent e);
}
