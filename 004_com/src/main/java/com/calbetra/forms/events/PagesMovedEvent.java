package com.calbetra.forms.events;

import java.util.List;

/**
 * Pages of a form moved: the page at each index of one list went to the index at the same place
 * of the other.
 */
public class PagesMovedEvent extends FormRangeEvent {

	private static final long serialVersionUID = 1L;

	/** An event of the form whose lists are filled later. */
	protected PagesMovedEvent(Object source, String formId) {
		super(source, formId);
	}

	public PagesMovedEvent(Object source, String formId, List<Integer> from, List<Integer> to) {
		super(source, formId, from, to);
	}

	public List<Integer> getFrom() {
		return getFromIndices();
	}

	public List<Integer> getTo() {
		return getToIndices();
	}
}
