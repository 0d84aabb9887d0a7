/*
 * A forms main panel that installs the shared disabled and inactive field colors when it is built
 * and restores them on disconnect.
 */
package com.calbetra.disabledcolor;

import com.calbetra.forms.swing.FormsMainPanel;

public class DisabledColorComponent extends FormsMainPanel {
	private static final long serialVersionUID = -5523511371584759458L;

	/**
	 * Swing UI defaults which we change and then restore
	 */
	private DisabledColorDefaults defaults = new DisabledColorDefaults();

	public DisabledColorComponent() {
		super();
		// This runs in the constructor, so the colors change as soon as the panel exists.
		defaults.install();
	}
	
	@Override
	public void disconnect() {
		defaults.restore();
		super.disconnect();
	}
}
