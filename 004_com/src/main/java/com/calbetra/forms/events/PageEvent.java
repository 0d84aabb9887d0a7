package com.calbetra.forms.events;

/**
 * An event on pages of a form: the form and the indices of the pages.
 */
public interface PageEvent {

	String getFormId();

	java.util.List<java.lang.Integer> getPageIndices();
}
