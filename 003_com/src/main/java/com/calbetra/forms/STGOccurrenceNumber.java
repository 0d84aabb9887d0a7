/*
 * Label whose printed and exported text is its own text used as a message pattern, filled with the
 * 1-based page number; paint draws nothing on screen.
 */
package com.calbetra.forms;

import com.calbetra.common.MessageFormatter;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.forms.print.PrintUtils;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.SwingConstants;

/**
 * Spreadsheet text component. 
 */
 
 public class STGOccurrenceNumber extends STGText {
	
	public static final String TAGNAME = "occurrence-number";
	
	public STGOccurrenceNumber() {
		super();
		setHorizontalAlignment(SwingConstants.RIGHT);
	}
	
	/**
	 * Screen painting through paint is suppressed; paintText still reaches the inherited painting.
	 */
	public void paint(Graphics gr2d) {
	}

	protected void paintText(Graphics gr2d) {
		super.paint(gr2d);
	}

	/**
	 * The text is the pattern and the occurrence is its only argument, so page index 0 prints as
	 * 1. Empty or null text gives null.
	 */
	protected String textForPrint() {
		String s = getText();	// the logical text associated with the label
		if (s!=null && s.length()>0) {
			// 1-based
			int occurrence = PrintUtils.getPageIndex()+1;
			return MessageFormatter.format(s, new String[]{String.valueOf(occurrence)});
		}
		return null;
	}
	
	/**
	 * Same as textForPrint, but the page index comes from the renderer.
	 */
	protected String exportText(PrintRenderer renderer) {
		String s = getText();	// the logical text associated with the label
		if (s!=null && s.length()>0) {
			// 1-based
			int occurrence = renderer.getPageIndex()+1;
			return MessageFormatter.format(s, new String[]{String.valueOf(occurrence)});
		}
		return null;
	}

	/**
	 * Occurrence number components ignore text parameters.
	 */
	public void paramText(String[] newParams) {}

	public Rectangle getUnscaledBounds() {
		return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
	}

	 public void setUnscaledBounds(Rectangle r) {
		unscaledX = r.x;
		unscaledY = r.y;
		unscaledWidth = r.width;
		unscaledHeight = r.height;
		scale(scaleFactor);
	}

}
