package com.calbetra.forms.print;

public interface PageInfo {

	java.lang.String getBackground();

	int getOrientation();

	boolean getBackgroundPage();

	float getPaperSizeScale();

	java.lang.Object render(com.calbetra.forms.print.PrintJob printJob);

	int getPageSize();
}
