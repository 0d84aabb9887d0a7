/*
 * Sets up a command button with no margin, border or filled background that cannot take focus,
 * showing the "view" icon at icon size 1 with centred text, so it draws as a bare icon.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

import com.calbetra.steuer.wv.CommandButton;

import java.awt.Insets;

import javax.swing.SwingConstants;

public class WVZoomCommandButton extends CommandButton
{
	public WVZoomCommandButton()
	{
		super();
		setMargin(new Insets(0, 0, 0, 0));
		setHorizontalTextPosition(SwingConstants.CENTER);
		setDefaultCapable(false);
		setRequestFocusEnabled(false);
		setFocusableFlag(false);
		setBorderPainted(false);
		setContentAreaFilled(false);
		setIconName("view");
		setIconSize(1);
	}

}
