package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.steuer.wv.CommandButton;

/**
 *  Zoom Button der Erfassungtabelle. Als Grafik kommt das 'View' Element zum
 *  Einsatz. Der Button enthaelt keinen Rand oder Hintergrund.
 */
public class WVZoomCommandButton extends CommandButton {

public WVZoomCommandButton() {
	super();
	// Zero margins and no border or fill leave only the 'view' icon visible, so the button fits
	// into a table cell.
	setMargin(new java.awt.Insets(0,0,0,0));
	setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
	setDefaultCapable(false);
	setRequestFocusEnabled(false);
	// Without focus the button never takes the cursor away from the input field being edited.
	setFocusableFlag(false);
	setBorderPainted(false);
	setContentAreaFilled(false);
	setIconName("view");
	setIconSize(1);
}
}
