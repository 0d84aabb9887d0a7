/*
 * A listener that documentChanged calls with a DocumentChangeEvent.
 */
package com.calbetra.event;

public interface DocumentChangeListener extends java.util.EventListener {

	void documentChanged(com.calbetra.event.DocumentChangeEvent documentChangeEvent);
}
