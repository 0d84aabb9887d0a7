/*
 * Declares one call that opens an external file, given an AWT component and a string.
 */
package com.calbetra.forms;

public interface DocumentOpener {

	void openExternalFile(java.awt.Component component, java.lang.String text);
}
