package com.calbetra.model;

/**
 * Thrown when the user declines to save the pending changes of a form, so the action that asked
 * for the save (e.g. moving to a marked field in another row) does not take place.
 */
public class SaveCancelledException extends RuntimeException {

	public SaveCancelledException() {
		super("save cancelled");
	}
}
