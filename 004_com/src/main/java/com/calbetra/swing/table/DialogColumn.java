/*
 * A column that exposes a dialog id.
 */
package com.calbetra.swing.table;

public interface DialogColumn {

	java.lang.String getDialogId();
}
