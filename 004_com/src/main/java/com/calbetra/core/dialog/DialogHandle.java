/*
 * Lets callers check whether a dialog is available, attach a wizard controller to it, or report
 * that it is unavailable.
 */
package com.calbetra.core.dialog;

public interface DialogHandle {

	boolean isAvailable();

	void attach(java.lang.Object wizardDialogController);

	void reportUnavailable();
}
