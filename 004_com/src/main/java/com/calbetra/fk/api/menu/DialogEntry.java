/*
 * A menu entry that names a dialog id and has a localized label.
 */
package com.calbetra.fk.api.menu;

public interface DialogEntry {

	java.lang.String getDialogId();

	java.lang.String getLabel(java.util.Locale locale);
}
