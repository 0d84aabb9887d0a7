package com.calbetra.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/** An invisible border. Its single target is to provide spacing around the content components. 
 *  It extends EtchedBorder but paints nothing.
 */
public class IFInvisibleBorder extends EtchedBorder {
	/**
	 * Extra spacing in pixels, added on every side to the etched border's own insets.
	 */
	private static int horizontalInset = 2;
	private static int verticalInset = 2;

	public Border getTitledBorder() {
		return UIManager.getBorder("TitledBorder.border");
	}

	@Override
	public java.awt.Insets getBorderInsets(Component c) {
		// Adds to the returned insets, for example etched 2 plus 2 gives 4 on each side.
		Insets insets = super.getBorderInsets(c);
		insets.top += verticalInset;
		insets.left += horizontalInset;
		insets.bottom += verticalInset;
		insets.right += horizontalInset;
		return insets;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width,
			int height) {
	}
}
