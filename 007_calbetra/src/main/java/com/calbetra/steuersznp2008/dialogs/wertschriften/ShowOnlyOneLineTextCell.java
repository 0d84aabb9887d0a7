package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.swing.table.TextFieldTableCell;

import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.border.Border;

/**
 * Table cell that shows only the first line of its text, cut to the width of the cell.
 *
 */
public class ShowOnlyOneLineTextCell extends TextFieldTableCell {

	public ShowOnlyOneLineTextCell(boolean inRenderer) {
		super(inRenderer);
	}

	/**
	 * Truncation depends on the border insets, so the current value is reapplied after each border
	 * change.
	 */
	public void setBorder(Border border) {
		super.setBorder(border);

		// This guard covers calls that come before a document exists, as can happen during
		// construction.
		if (this.getDocument() != null)
			this.setValue(cellValue);
	}
	
	/**
	 * A new width changes how much text fits, so the value is cut again.
	 */
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		
		if (this.getDocument() != null)
			this.setValue(cellValue);
	}
	
	/**
	 * Only the first line is kept, then characters are dropped from the end until the text fits.
	 * Example: "Zins\nRest" becomes "Zins". A null text is passed on unchanged.
	 */
	public void setText(String text) {
		
		if(text != null) {
			if(text.indexOf("\n")>-1) {
				text = text.substring(0,text.indexOf("\n"));				
			}
			
			// get the bounds and borders
			Rectangle bounds = this.getBounds();
			Border border = this.getBorder();
			// This assumes a border is always set; a null border throws a NullPointerException
			// here.
			Insets insets = border.getBorderInsets(this);
			
			// bounds width minus insets
			int borders = bounds.width - insets.left - insets.right;
			
			FontMetrics metrics = this.getFontMetrics(this.getFont());
					
			// width of the text
			int textWidth = metrics.stringWidth(text);
			
			// remove the text until it fits
			while (text.length() > 0 && textWidth > borders) {
				text = text.substring(0, text.length()-1);
				textWidth = metrics.stringWidth(text);
			}			
		}
		
		super.setText(text);
		
	}
	
}
