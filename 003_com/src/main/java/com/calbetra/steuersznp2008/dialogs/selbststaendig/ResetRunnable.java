package com.calbetra.steuersznp2008.dialogs.selbststaendig;

// Clears the working flag of the Grundangaben panel owning the action.
class ResetRunnable implements Runnable {
	/**
	 * The action is held rather than the panel, so the panel is reached through the action at run
	 * time.
	 */
	final Grundangaben.NewEntryAction action;
	ResetRunnable(final Grundangaben.NewEntryAction action) {
		this.action = action;
	}

	public void run() {
		action.owner.suppressPrompt = false;
	}
	
}
