/*
 * Declares a page source for printing: the page count and total count, PageInfo by index, the
 * current page, squeeze settings, fonts, and beginPrint and endPrint around a print run.
 */
package com.calbetra.forms.print;

public interface PageSource {

	java.lang.Object getAttachments();

	com.calbetra.forms.print.PageInfo getPage(int index);

	int getPageCount();

	java.lang.String getResourcePath();

	int setCurrentPage(int index);

	java.lang.Object setSqueezeEnabled(boolean flag);

	void setSqueezeFactor(float value);

	void beginPrint();

	java.lang.Object endPrint();

	java.awt.Font getFont(int size, boolean bold, boolean italic);

	int getTotalPageCount();
}
