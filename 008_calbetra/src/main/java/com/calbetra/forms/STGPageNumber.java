/*
 * A centred page-number text element whose template gets two values, a page number and a page
 * count, and whose bracketed section is kept or dropped depending on that count. Graphics drawing
 * takes both values from PrintUtils, and export derives them from the PrintSession. Its own paint
 * draws nothing on screen; paintText hands painting to the superclass paint.
 */
package com.calbetra.forms;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.util.StringUtils;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.SwingConstants;

public class STGPageNumber extends STGText
{
	public static final String TAGNAME = "page-number";
	
	public STGPageNumber()
	{
		super();
		setHorizontalAlignment(SwingConstants.CENTER);
	}
	
	protected void paintText(Graphics g)
	{
		super.paint(g);
	}

	protected String getDisplayText() {
		String s = getText();
		if (s != null && s.length() > 0) {
			// The occurrence index is used as is here, without adding 1.
			int n = PrintUtils.getOccurrenceIndex();
			int of = PrintUtils.getNumberOfPages();
			s = StringUtils.formatTemplate(s,new String[] {String.valueOf(n),String.valueOf(of)});
			String text = s;
			// brackets delineate variable content, whose presence/absence depends on the "of"

			int leftBracketIndex = s.indexOf('[');
			int rightBracketIndex = s.lastIndexOf(']');
			// Only the first '[' and the last ']' count. With a count above zero the brackets are
			// removed and their content kept; otherwise the content is dropped. Any text after ']'
			// is appended in both cases, e.g. "Page 3[ of 5]" becomes "Page 3 of 5" with count 5
			// and "Page 3" with count 0.
			if (leftBracketIndex >= 0 && rightBracketIndex > leftBracketIndex) {
				if (of > 0) {
					text = s.substring(0,leftBracketIndex)+s.substring(leftBracketIndex+1,rightBracketIndex); // remove literal brackets
				}
				else {
					text = s.substring(0,leftBracketIndex); // discard the brackets and anything between them
				}
				if (rightBracketIndex < s.length()-1) {
					text += s.substring(rightBracketIndex+1,s.length());
				}
			}
			return text;
		}
		else {
			return null;
		}
    }
	
	protected String getExportText(PrintSession s) {
		String text = getText();
		if (text != null && text.length() > 0) {
			// Both values are reduced by getOrientation(). When that is positive and the page
			// value drops to zero or below, no text is exported, e.g. with getMarginTop() 1 and
			// getOrientation() 1.
			int n = s.getMarginTop()-s.getOrientation();
			int of = s.getNumberOfPages()-s.getOrientation();
			if (s.getOrientation() > 0 && n <= 0) {
				return null;
			}
			String formatted = StringUtils.formatTemplate(text,new String[] {String.valueOf(n),String.valueOf(of)});
			text = formatted;
			// brackets delineate variable content, whose presence/absence depends on the "of"

			int leftBracketIndex = formatted.indexOf('[');
			int rightBracketIndex = formatted.lastIndexOf(']');
			// Same bracket handling as getDisplayText.
			if (leftBracketIndex >= 0 && rightBracketIndex > leftBracketIndex) {
				if (of > 0) {
					text = formatted.substring(0,leftBracketIndex)+formatted.substring(leftBracketIndex+1,rightBracketIndex); // remove literal brackets
				}
				else {
					text = formatted.substring(0,leftBracketIndex); // discard the brackets and anything between them
				}
				if (rightBracketIndex < formatted.length()-1) {
					text += formatted.substring(rightBracketIndex+1,formatted.length());
				}
			}
			return text;
		}
		else {
			return null;
		}
    }

	public void paint(Graphics g)
	{
	}
	
	public void paramText(String[] parms)
	{
	}
	
	public Rectangle getUnscaledBounds() { return new Rectangle(x,y,width,height); }
	public void setUnscaledBounds(Rectangle b) { x = b.x; y = b.y; width = b.width; height = b.height; scale(scale); }
}
