package com.calbetra.core.event;

/**
 * The context an action runs in: one action holds it at a time, and the controllers of the
 * dialogs the action opens are attached to it.
 */
public interface EventContext extends com.calbetra.core.env.Environment, com.calbetra.core.display.DisplayContainer {

	boolean acquire();

	void release();

	/** Attaches the controller of a dialog the action opened. */
	default void attach(Object controller) {
	}

	/** The controller of a wizard the action started runs in this context. */
	@Override
	default Object register(com.calbetra.swing.controller.WizardTMController controller) {
		attach(controller);
		return controller;
	}

	/** Gives the context up when the action can't go on. */
	@Override
	default Object abort() {
		release();
		return null;
	}
}
