package com.calbetra.forms.events;

/**
 * An event on a span of pages of a form, from one index to another (both included).
 */
public class PageRangeEvent extends PagesMovedEvent {

	private static final long serialVersionUID = 1L;

	/**
	 * @param ascending whether the indices are listed lowest first; descending lets a listener
	 *            delete the pages back to front
	 */
	public PageRangeEvent(Object source, String formId, int from, int to, boolean ascending) {
		super(source, formId);
		if (ascending) {
			for (int i = from; i <= to; ++i) {
				addPageIndex(i);
			}
		} else {
			for (int i = to; i >= from; --i) {
				addPageIndex(i);
			}
		}
	}

	public PageRangeEvent(Object source, String formId, int from, int to) {
		this(source, formId, from, to, true);
	}
}
