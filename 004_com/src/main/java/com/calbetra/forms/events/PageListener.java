package com.calbetra.forms.events;

public interface PageListener {

	void pageChanged(int index);
}
