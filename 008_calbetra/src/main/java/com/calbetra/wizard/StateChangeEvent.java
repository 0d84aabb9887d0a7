package com.calbetra.wizard;

import java.util.EventObject;

/**
 * Event sent to WizardListeners when a wizard changes state: the source is the wizard, the depth
 * its history depth (0 = first dialog) after the change.
 */
public class StateChangeEvent extends EventObject {

	private int depth;

	public StateChangeEvent(Object source, int depth) {
		super(source);
		this.depth = depth;
	}

	/**
	 * Returns the history depth of the wizard after the change.
	 */
	public int getDepth() {
		return depth;
	}
}
