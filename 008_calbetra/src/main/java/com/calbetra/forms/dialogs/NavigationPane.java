package com.calbetra.forms.dialogs;

import com.calbetra.swing.IFNavigationPanel;

/**
 * The back / next / OK / cancel buttons at the foot of a forms dialog.
 */
public class NavigationPane extends IFNavigationPanel {
	private static final long serialVersionUID = 1L;

	public NavigationPane() {
		super();
	}

	/**
	 * Enables or disables the back button.
	 */
	public void setBackEnabled(boolean enabled) {
		setActionEnabled("WIZARD_PREVIOUS", enabled);
	}
}
