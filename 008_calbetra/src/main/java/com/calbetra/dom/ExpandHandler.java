package com.calbetra.dom;

/**
 * Expands the rows of a view (View2): each source row that passes the view's filter is repeated
 * as many times as the handler counts for it. The class is named in the view's definition and
 * set up with the view and its parameter string.
 */
public interface ExpandHandler {
	public void setup(View2 view, String setupString);

	/**
	 * Forgets computed counts.
	 */
	public void reset();

	/**
	 * Returns how many view rows the source row gives.
	 */
	public int getCount(int sourceIndex);
}
