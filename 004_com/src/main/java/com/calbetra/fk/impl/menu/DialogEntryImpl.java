/*
 * A menu dialog entry that exposes its text key.
 */
package com.calbetra.fk.impl.menu;

public interface DialogEntryImpl {

	java.lang.String getTextKey();
}
