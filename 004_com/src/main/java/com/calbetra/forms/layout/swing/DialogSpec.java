/*
 * Takes a layout element it does not read, and reports every mouse event as unhandled.
 */
package com.calbetra.forms.layout.swing;

public class DialogSpec {

	public DialogSpec(org.w3c.dom.Element element) {
	}

	public boolean handleMouseEvent(java.awt.event.MouseEvent mouseEvent, java.lang.Object textAreaField) {
		return false;
	}
}
