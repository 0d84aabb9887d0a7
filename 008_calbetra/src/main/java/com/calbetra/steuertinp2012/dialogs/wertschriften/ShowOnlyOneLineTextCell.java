/*
 * Text table cell that shows only the first line of its text, trimming trailing characters until
 * that line fits the width inside the border insets. Border and bounds changes pass lastModelValue
 * through setValue again, because the fitted text depends on both.
 */
package com.calbetra.steuertinp2012.dialogs.wertschriften;

import com.calbetra.swing.table.TextTableCell;

import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.border.Border;

public class ShowOnlyOneLineTextCell extends TextTableCell {
	public ShowOnlyOneLineTextCell(boolean globalFlag) {
		super(globalFlag);
	}
	@Override
	public void setBorder(Border border) {
		super.setBorder(border);
		if (this.getDocument()!=null) setValue(lastModelValue);
	}
	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		if (this.getDocument()!=null) setValue(lastModelValue);
	}
	@Override
	public void setText(String text) {
		if (text !=null ) {
			// Only One-liners in Tables:
			if (text.indexOf("\n") > -1) {
				text = text.substring(0, text.indexOf("\n"));
			}
			// A null text is passed through unfitted; an inner width of zero or less trims the
			// text down to empty.
			Rectangle r = this.getBounds();
			Insets insets = getBorder().getBorderInsets(this);
			int width = r.width -insets.left -insets.right;
			int textWidth = getFontMetrics(getFont()).stringWidth(text);
			// Cut off characters until the text fits into the cell
			while (text.length() > 0 && textWidth > width) {
				text = text.substring(0, text.length()-1);
				textWidth = getFontMetrics(getFont()).stringWidth(text);
			}
		}
		super.setText(text);
	}

}
