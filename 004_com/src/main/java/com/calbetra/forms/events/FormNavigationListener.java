/*
 * Bridges form events to page events. Five form-event callbacks of FormEventListener get defaults
 * that cast the event and call the matching page-event method, so an implementer writes only the
 * page versions and formChanged.
 */
package com.calbetra.forms.events;

/**
 * Listens to the pages of the forms as the navigation shows them; the form events reach it as
 * page events.
 */
public interface FormNavigationListener extends FormEventListener {

	void formChanged(com.calbetra.forms.events.FormEvent formEvent);

	void pagesInserted(com.calbetra.forms.events.PageEvent pageEvent);

	void pagesDeleted(com.calbetra.forms.events.PageEvent pageEvent);

	void rangeChanged(com.calbetra.forms.events.PageRangeEvent pageRangeEvent);

	void pagesRotated(com.calbetra.forms.events.PageEvent pageEvent);

	void pagesChanged(com.calbetra.forms.events.PageEvent pageEvent);

	@Override
	default void pagesInserted(FormPagesEvent event) {
		// The cast throws ClassCastException when the form pages event does not also implement
		// PageEvent.
		pagesInserted((PageEvent) event);
	}

	@Override
	default void pagesDeleted(FormPagesEvent event) {
		pagesDeleted((PageEvent) event);
	}

	@Override
	default void rangeChanged(FormRangeEvent event) {
		// A range event that is not a PageRangeEvent is dropped without any call.
		if (event instanceof PageRangeEvent) {
			rangeChanged((PageRangeEvent) event);
		}
	}

	@Override
	default void pagesRotated(FormPagesEvent event) {
		pagesRotated((PageEvent) event);
	}

	@Override
	default void pagesChanged(FormPagesEvent event) {
		pagesChanged((PageEvent) event);
	}
}
