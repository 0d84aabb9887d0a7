package com.calbetra.desktop.attachments.renderers;

import javax.swing.BorderFactory;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a text cell with room around the text.
 */
public class TextCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	/** The text's left, top and bottom margins, in pixels. */
	public TextCellRenderer(int left, int top, int bottom) {
		setBorder(BorderFactory.createEmptyBorder(top, left, bottom, 0));
	}
}
