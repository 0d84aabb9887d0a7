package com.calbetra.forms.events;

public class PagesMovedEvent {

	public java.util.List<java.lang.Integer> getFrom() {
		return null;
	}

	public java.util.List<java.lang.Integer> getTo() {
		return null;
	}

	public PagesMovedEvent(java.lang.Object formNavigationModel, java.lang.String text, java.lang.Object value, java.lang.Object value2) {
	}

	public PagesMovedEvent() {
	}
}
