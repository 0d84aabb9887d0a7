package com.calbetra.util;

import java.awt.Font;

import javax.swing.UIManager;

/**
 * Fonts of the user interface.
 */
public final class FontUtils {

	private FontUtils() {
	}

	/** The font of labels in the look and feel. */
	public static Font getDefaultFont() {
		Font f = UIManager.getFont("Label.font");
		return f != null ? f : new Font(Font.DIALOG, Font.PLAIN, 12);
	}
}
