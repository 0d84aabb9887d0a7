/*
 * A static lookup of a text provider by string; lookup returns null.
 */
package com.calbetra.fk.api;

public final class TextProviders {

	private TextProviders() {
	}

	public static com.calbetra.fk.api.model.TextProvider lookup(java.lang.String text) {
		return null;
	}
}
