package com.calbetra.forms.events;

public class PageRangeEvent extends com.calbetra.forms.events.PagesMovedEvent {

	public PageRangeEvent(java.lang.Object formNavigationModel, java.lang.String text, int index, int index2, boolean flag) {
	}

	public PageRangeEvent(java.lang.Object formNavigationModel, java.lang.String text, int index, int index2) {
	}

	public boolean getFormId() {
		return false;
	}

	public java.util.List<java.lang.Integer> getFromIndices() {
		return null;
	}

	public java.util.List<java.lang.Integer> getToIndices() {
		return null;
	}
}
