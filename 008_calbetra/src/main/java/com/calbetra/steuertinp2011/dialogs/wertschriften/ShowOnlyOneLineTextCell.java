/*
 * Draws table text as one line. setText keeps only the part before the first newline and trims it
 * to the cell's inner width. Border and bounds changes re-run that cut on the last model value,
 * once a document exists.
 */
package com.calbetra.steuertinp2011.dialogs.wertschriften;

import com.calbetra.swing.table.TextTableCell;

import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.border.Border;

public class ShowOnlyOneLineTextCell extends TextTableCell {

	public ShowOnlyOneLineTextCell(boolean globalFlag) {
		super(globalFlag);
	}

	@Override
	public void setBorder(Border newBorder) {
		super.setBorder(newBorder);
		if (getDocument() != null) {
			setValue(lastModelValue);
		}
	}

	@Override
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		if (getDocument() != null) {
			setValue(lastModelValue);
		}
	}

	@Override
	public void setText(String text) {
		if (text != null) {
			if (text.indexOf("\n") > -1) {
				text = text.substring(0, text.indexOf("\n"));
			}
			Rectangle bounds = getBounds();
			Insets insets = getBorder().getBorderInsets(this);
			int limit = bounds.width - insets.left - insets.right;

			// Drops one trailing character per pass until the pixel width fits. For example, width
			// 100 with insets 2 and 2 gives a limit of 96. An empty string also ends the loop.
			while (true) {
				int width = getFontMetrics(getFont()).stringWidth(text);
				if (text.length() > 0 && width > limit) {
					text = text.substring(0, text.length() - 1);
				} else {
					break;
				}
			}
		}
		super.setText(text);
	}
}
