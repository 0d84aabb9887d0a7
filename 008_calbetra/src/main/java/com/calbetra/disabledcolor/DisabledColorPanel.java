package com.calbetra.disabledcolor;

import com.calbetra.swing.IFPanel;

import java.awt.LayoutManager;

/**
 * Init the Swing text field default disabled color to be the color we want to
 * display, and save the current color so that we can set it back.
 */
public class DisabledColorPanel extends IFPanel {
	private static final long serialVersionUID = 2986967741448232078L;

	private DisabledColorDefaults defaults;
	
	/**
	 * Every constructor must call this; disconnect() dereferences defaults without a null check.
	 */
	private void initDefaults() {
		defaults = new DisabledColorDefaults();
        defaults.install();
	}
	
	/**
	 * Defaults are installed after the superclass constructor runs, so anything built inside it
	 * sees the old colors.
	 */
	public DisabledColorPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initDefaults();
	}

	public DisabledColorPanel(LayoutManager layout) {
		super(layout);
		initDefaults();
	}

	public DisabledColorPanel() {
		super();
		initDefaults();
	}
	
	@Override
	public void disconnect() {
		defaults.restore();
		super.disconnect();
	}
}
