package com.calbetra.forms.events;

public interface FormNavigationListener {

	void formChanged(com.calbetra.forms.events.FormEvent formEvent);

	void pagesInserted(com.calbetra.forms.events.PageEvent pageEvent);

	void pagesDeleted(com.calbetra.forms.events.PageEvent pageEvent);

	void rangeChanged(com.calbetra.forms.events.PageRangeEvent pageRangeEvent);

	void pagesRotated(com.calbetra.forms.events.PageEvent pageEvent);

	void pagesChanged(com.calbetra.forms.events.PageEvent pageEvent);
}
