/*
 * Static access to form definitions by text and to registry instances by value; its private
 * constructor prevents direct instantiation.
 */
package com.calbetra.core.registry;

public final class FormRegistry {

	private FormRegistry() {
	}

	public static com.calbetra.fk.api.form.FormDefinition getForm(java.lang.String text) {
		return null;
	}

	public static com.calbetra.core.registry.FormRegistry getInstance(java.lang.Object value) {
		return null;
	}
}
