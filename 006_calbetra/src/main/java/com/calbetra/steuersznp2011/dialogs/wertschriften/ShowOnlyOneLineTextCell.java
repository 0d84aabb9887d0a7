/*
 * A table text cell that shows only the first line of its text, shortened from the end until it
 * fits the cell's width inside its border. Whenever the border or bounds change, the current value
 * is applied again, because the space available for text depends on both.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

import com.calbetra.swing.table.TextTableCell;

import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.border.Border;

public class ShowOnlyOneLineTextCell extends TextTableCell {

	public ShowOnlyOneLineTextCell(boolean b) {
		super(b);
	}

	@Override
	public void setBorder(Border border) {
		super.setBorder(border);
		// The check skips the re-apply while no document exists yet.
		if (getDocument() != null) {
			setValue(getValue());
		}		
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		if (getDocument() != null) {
			setValue(getValue());
		}		
	}

	@Override
	public void setText(String t) {
		if(t!=null) {
		   if(t.indexOf("\n")>-1) 
		   {
		     // Everything from the first newline on is dropped, so "Alpha\nBeta" becomes "Alpha".
		     t = t.substring(0,t.indexOf("\n"));
		   }
		Rectangle bounds = getBounds();
		Font f = getFont();
		Border border = getBorder();
		Insets insets = border.getBorderInsets(this);
		// A border must be set before non-null text arrives, since its insets are read without a
		// null check.
		int width = bounds.width - insets.left - insets.right;
		int currentTextWidth = getFontMetrics(f).stringWidth(t);
		   
		   // One character at a time is removed until the text fits: if "Alpha" measures 30 pixels
		   // and the width is 20, it drops to "Alph" and so on, down to "" if nothing fits.
		   while (t.length() > 0 && currentTextWidth > width) {
		     // keep chopping off last char until the string fits in the window
		     t = t.substring(0, t.length() -1);
		     currentTextWidth = getFontMetrics(f).stringWidth(t);
		   }
		}
		super.setText(t);
	}
    
}
