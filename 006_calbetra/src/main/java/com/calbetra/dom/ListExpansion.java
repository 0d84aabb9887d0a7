package com.calbetra.dom;

/**
 * Row function of a View: tells how many times each source row is shown. Named by the view's
 * filter-function attribute and created by class name.
 */
public interface ListExpansion
{
	public void configure(View view, String params);

	public int getCount(int sourceIndex);
}
