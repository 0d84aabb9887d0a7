package com.calbetra.forms;

import com.calbetra.common.MessageFormatter;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.forms.print.PrintUtils;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.SwingConstants;

/**
 * Page number label whose text is a message pattern filled with the current page and the total
 * page count. A bracketed part of the text is kept only when a total is known.
 */
public class STGPageNumber extends STGText {
	public static final String TAGNAME = "page-number";

	public STGPageNumber() {
		setHorizontalAlignment(SwingConstants.CENTER);
	}
	
	// paints through the inherited text painting
	protected void paintContent(Graphics g) {
		super.paint(g);
	}

	/**
	 * Pattern parameters are the current page, then the total. If '[' sits after the last ']', the
	 * text is returned unbracketed as formatted. Empty or null text gives null.
	 */
	protected String textForPrint() {
		String text = getText();
		if (text != null && text.length() > 0) {
			int page = PrintUtils.currentPage();
			int total = PrintUtils.totalPages();
			String[] params = new String[] { String.valueOf(page), String.valueOf(total) };
			String formatted = MessageFormatter.format(text, params);
			text = formatted;
			
			// check for text in brackets
			int left = formatted.indexOf('[');
			int right = formatted.lastIndexOf(']');
			if (left >= 0 && right > left) {

					// only keep the bracketed text if there is a total page count
					if (total > 0)
						text = formatted.substring(0, left) + formatted.substring(left + 1, right);
					else
						text = formatted.substring(0, left);

					// add anything after the bracketed expression
					if (right < formatted.length()-1)
						text += formatted.substring(right + 1, formatted.length());
			}
			return text;
		}
		return null;
	}
	
	protected String exportText(PrintRenderer renderer) {
		String text = getText();
		if (text != null && text.length() > 0) {

			// page numbers are counted after the renderer's offset
			int orientation = renderer.getOrientation();
			// Both counts are shifted by the orientation. For example, a count of 3 with an
			// orientation of 1 prints as page 2.
			int page = renderer.getPageCount() - orientation;
			int total = renderer.getNumberOfPages() - orientation;
			// With a positive orientation, pages at or before the offset get no number. With zero
			// or a negative orientation, no page is ever skipped.
			if (orientation > 0 && page <= 0)
				return null;	// nothing to print on pages before the offset
				
			String[] params = new String[] { String.valueOf(page), String.valueOf(total) };
			String formatted = MessageFormatter.format(text, params);
			text = formatted;
			
			// check for text in brackets
			int left = formatted.indexOf('[');
			int right = formatted.lastIndexOf(']');
			if (left >= 0 && right > left) {

					// only keep the bracketed text if there is a total page count
					if (total > 0)
						text = formatted.substring(0, left) + formatted.substring(left + 1, right);
					else
						text = formatted.substring(0, left);

					// add anything after the bracketed expression
					if (right < formatted.length()-1)
						text += formatted.substring(right + 1, formatted.length());
			}
			return text;
		}
		return null;
	}

	/**
	 * Parameters come from the print state or the renderer, so supplied ones are not used.
	 */
	public void paramText(String[] params) {
		// ignore
	}

	/**
	 * Nothing is drawn on screen; output happens only through textForPrint or exportText.
	 */
	public void paint(Graphics g) {
		// ignore
	}

	public Rectangle getUnscaledBounds() {
		return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
	}

	public void setUnscaledBounds(Rectangle b) {
		 unscaledX = b.x;
		 unscaledY = b.y;
		 unscaledWidth = b.width;
		 unscaledHeight = b.height;
		 // Rescale at the last factor so the on-screen bounds follow the new unscaled bounds at
		 // once.
		 scale(scaleFactor);
	}

}
