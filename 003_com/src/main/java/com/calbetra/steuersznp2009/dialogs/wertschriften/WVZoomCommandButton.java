/*
 * Sets up a borderless, transparent command button with the "view" icon and zero margin that
 * paints no focus and cannot act as the default button.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.steuer.wv.CommandButton;

import java.awt.Insets;

public class WVZoomCommandButton extends CommandButton {
	public WVZoomCommandButton() {
		super();
		setMargin(new Insets(0, 0, 0, 0));
		setHorizontalTextPosition(CENTER);
		setDefaultCapable(false);
		setRequestFocusEnabled(false);
		setFocusPainted(false);
		setBorderPainted(false);
		setContentAreaFilled(false);
		setIconName("view");
		setButtonType(1);
	}
}
