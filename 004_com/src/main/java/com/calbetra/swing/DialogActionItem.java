/*
 * An item that reports its tooltip text and the id of its dialog.
 */
package com.calbetra.swing;

public interface DialogActionItem {

	java.lang.String getToolTipText();

	java.lang.String getDialogId();
}
