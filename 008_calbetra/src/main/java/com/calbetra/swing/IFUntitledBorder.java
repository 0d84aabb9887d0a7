/*
 * Border that paints the look and feel's TitledBorder.border two pixels inside its area on each
 * side. It reports the etched border's insets widened by the same margin, so content clears the
 * drawn line.
 */
package com.calbetra.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * A border with no associated title label.
 */
public class IFUntitledBorder extends EtchedBorder {
	private static int horizontalInset = 2;
	private static int verticalInset = 2;
	
	public Border getInnerBorder() {
		return UIManager.getBorder("TitledBorder.border");
	}
	
	public Insets getBorderInsets(Component c) {
		Insets insets = super.getBorderInsets(c);
		insets.top += verticalInset;
		insets.left += horizontalInset;
		insets.bottom += verticalInset;
		insets.right += horizontalInset;
		return insets;
	}
	
	public void paintBorder(Component c, Graphics g, int x, int y, int width,
	int height) {
		// Shrinks the area by the inset on each side; e.g. at 0,0 with 100x50 the inner border
		// paints at 2,2 sized 96x46.
		getInnerBorder().paintBorder(c, g, x + horizontalInset, y + verticalInset,
			width - 2 * horizontalInset, height - 2 * verticalInset);
	}
}
