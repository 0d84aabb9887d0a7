package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.swing.table.TextFieldCell;

import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.border.Border;

public class ShowOnlyOneLineTextCell extends TextFieldCell {

	public ShowOnlyOneLineTextCell(boolean isSelected) {
		super(isSelected);
	}
	
	public void setBorder(Border border) {
		super.setBorder(border);

		// re-applies the current value so the text is cut to the new insets
		if (getDocument() != null)
			setValue(getValue());
	}

	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);

		// re-applies the current value so the text is cut to the new width
		if (getDocument() != null)
			setValue(getValue());
	}

	public void setText(String text) {
		if (text != null) {
			
			if (text.indexOf("\n") > -1) {
				text = text.substring(0, text.indexOf("\n"));
			}
			
			Rectangle bounds = getBounds();
			Insets borderInsets = getBorder() != null ? getBorder().getBorderInsets(this) : new Insets(0, 0, 0, 0);
			int availableWidth = bounds.width - borderInsets.left - borderInsets.right;

			int textWidth = getFontMetrics(getFont()).stringWidth(text);
			while (text.length() > 0 && textWidth > availableWidth) {
				text = text.substring(0, text.length() - 1);
				textWidth = getFontMetrics(getFont()).stringWidth(text);
			}
		}

		super.setText(text);
	}

}
