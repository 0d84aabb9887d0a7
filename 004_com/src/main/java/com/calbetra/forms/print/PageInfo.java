package com.calbetra.forms.print;

/**
 * A page a print job prints: its size and orientation, the page of a PDF form printed beneath it,
 * and the drawing of its fields.
 */
public interface PageInfo {

	/** The path of the background PDF, or null. */
	String getBackground();

	/** The index of the background PDF's page beneath this page, or -1 for none. */
	int getBackgroundPage();

	/** 0 for portrait, 1 for landscape. */
	int getOrientation();

	float getPaperSizeScale();

	int getPageSize();

	/** Draws the page's content on the job's current page. */
	void render(PrintJob job);
}
