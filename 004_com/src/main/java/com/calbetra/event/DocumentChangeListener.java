package com.calbetra.event;

public interface DocumentChangeListener {

	void documentChanged(com.calbetra.event.DocumentChangeEvent documentChangeEvent);
}
