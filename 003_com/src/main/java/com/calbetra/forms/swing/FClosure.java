/*
 * Window listener that, on windowClosed, sets the owning frame's rulesDialog field to null.
 */
package com.calbetra.forms.swing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FClosure extends WindowAdapter
{
	final FormsDesktopFrame frame;

	FClosure(FormsDesktopFrame frame)
	{
		this.frame = frame;
	}

	public void windowClosed(WindowEvent e)
	{
		frame.rulesDialog = null;
	}
}
