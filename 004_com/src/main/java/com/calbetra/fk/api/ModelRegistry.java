/*
 * A static lookup of a model descriptor by string; getDescriptor returns null.
 */
package com.calbetra.fk.api;

public final class ModelRegistry {

	private ModelRegistry() {
	}

	public static com.calbetra.fk.api.model.ModelDescriptor getDescriptor(java.lang.String text) {
		return null;
	}
}
