/*
 * A type that reports, as a string, the id of a dialog.
 */
package com.calbetra.swing;

public interface DialogHost {

	java.lang.String getDialogId();
}
