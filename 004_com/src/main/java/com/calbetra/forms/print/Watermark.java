package com.calbetra.forms.print;

import java.awt.Color;

/**
 * A text printed across the pages of a print job, such as "draft": its text, font, color and how
 * it runs over the page.
 */
public interface Watermark {

	/** How the text runs: along the bottom, up the page, or at its own angle and offsets. */
	enum Orientation {
		HORIZONTAL, VERTICAL, CUSTOM
	}

	Orientation getOrientation();

	void setOrientation(Orientation orientation);

	String getText();

	/** The font size in layout units. */
	int getFontSize();

	boolean isBold();

	boolean isItalic();

	Color getColor();

	/** The angle of a custom watermark, in degrees counterclockwise. */
	int getAngle();

	/** The distance of the text from the page's right edge, across the page or rotated. */
	int getRightOffset(boolean rotated);

	/** The distance of the text from the page's bottom edge, across the page or rotated. */
	int getBottomOffset(boolean rotated);
}
