package com.calbetra.forms.events;

public interface PageEvent {

	boolean getFormId();

	java.util.List<java.lang.Integer> getPageIndices();
}
