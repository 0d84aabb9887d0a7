/*
 * Sets up a CommandButton as a flat, non-focusable button drawing the "view" icon, with no margin,
 * border or filled background.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften;

import com.calbetra.steuer.wv.CommandButton;

import java.awt.Insets;

import javax.swing.AbstractButton;

public class WVZoomCommandButton extends CommandButton
{
	public WVZoomCommandButton()
	{
		super();
		setMargin(new Insets(0, 0, 0, 0));
		setHorizontalTextPosition(AbstractButton.CENTER);
		setDefaultCapable(false);
		setRequestFocusEnabled(false);
		setFocusableFlag(false);
		setBorderPainted(false);
		setContentAreaFilled(false);
		setIconName("view");
		setDisplayMode(1);
	}
}
