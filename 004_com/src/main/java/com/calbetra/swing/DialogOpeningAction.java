package com.calbetra.swing;

/**
 * Marks an action that opens a dialog.
 */
public interface DialogOpeningAction {
}
