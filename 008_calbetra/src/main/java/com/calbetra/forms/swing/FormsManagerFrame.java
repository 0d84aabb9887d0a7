package com.calbetra.forms.swing;

import com.calbetra.swing.IFInternalFrame;

/**
 * Common superframe for the forms manager frames.
 */
public abstract class FormsManagerFrame extends IFInternalFrame {

	/**
	 * Implemented by each forms manager frame to show a status message.
	 */
	public abstract void setStatus(String message, boolean option);
}
