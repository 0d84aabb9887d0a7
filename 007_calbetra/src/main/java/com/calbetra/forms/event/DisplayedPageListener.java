/*
 * Callback interface whose single method receives a page number.
 */
package com.calbetra.forms.event;

import java.util.EventListener;

public interface DisplayedPageListener extends EventListener {
	void pageDisplayed(int page);
}
