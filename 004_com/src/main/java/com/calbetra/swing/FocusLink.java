/*
 * Gives a value context, and a model id that defaults to null.
 */
package com.calbetra.swing;

public interface FocusLink {

	default java.lang.String getModelId() {
		return null;
	}

	java.lang.Object getValueContext();
}
