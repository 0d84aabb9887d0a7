package com.calbetra.disabledcolor;

import com.calbetra.swing.IFDialog;

import java.awt.Frame;

/**
 * Init the Swing text field default disabled color to be the color we want to
 * display, and save the current color so that we can set it back.
 */
public class DisabledColorDialog extends IFDialog {
	private static final long serialVersionUID6 = 2986967741448232078L;

	/**
	 * Swing UI defaults which we change and then restore
	 */
	private DisabledColorDefaults defaults = new DisabledColorDefaults();

    /**
     * The defaults object is created in the field initializer, so originals are saved before
     * super(owner) builds the dialog.
     */
    public DisabledColorDialog(Frame owner) {
		super(owner);
        defaults.install();
	}
	
	/**
	 * Create a new dialog without an owner
	 */
	public DisabledColorDialog() {
		this(null);
	}
	
	/**
	 * Colors are restored before children disconnect, so the global defaults are back before the
	 * rest of the teardown.
	 */
	@Override
	public void disconnectChildren() {
		defaults.restore();
		super.disconnectChildren();
	}
}
