package com.calbetra.wizard;

/**
 * Event a wizard sends its WizardListeners when it moves: the source is the wizard, the depth
 * the index of its current state.
 */
public class WizardEvent extends StateChangeEvent {

	public WizardEvent(Object source, int index) {
		super(source, index);
	}
}
