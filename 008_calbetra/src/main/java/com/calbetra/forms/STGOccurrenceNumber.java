/*
 * A right-aligned text element that fills its template with a 1-based number: the PrintUtils
 * occurrence index plus 1 when drawn through Graphics, and the session's current page index plus 1
 * when exported.
 */
package com.calbetra.forms;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.util.StringUtils;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.SwingConstants;

public class STGOccurrenceNumber extends STGText
{
    public static final String TAGNAME = "occurrence-number";
	
	public STGOccurrenceNumber() {
		super();
		setHorizontalAlignment(SwingConstants.RIGHT);
	}
	
	/**
	 * Painting goes to the superclass paint, because this class's own paint draws nothing on
	 * screen.
	 */
	protected void paintText(Graphics g) {
		super.paint(g);
	}

	/**
	 * Null or empty text yields null rather than a formatted string.
	 */
	protected String getDisplayText() {
		String s = getText();
		if (s != null && s.length() > 0) {
			int n = PrintUtils.getOccurrenceIndex();
			s = StringUtils.formatTemplate(s, new String[] {String.valueOf(n + 1)});
			return s;
		}
		else {
			return null;
		}
    }
	
	protected String getExportText(PrintSession s) {
		String text = getText();
		if (text != null && text.length() > 0) {
			int n = s.getCurrentPageIndex();
			text = StringUtils.formatTemplate(text,new String[] {String.valueOf(n+1)});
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
