/*
 * A holder of a static factory for mapping nodes; its private constructor prevents instances.
 */
package com.calbetra.core.mapping;

public final class MappingNodeUtils {

	private MappingNodeUtils() {
	}

	public static com.calbetra.mappings.jaxb.MappingNode of(java.lang.Object value) {
		return null;
	}
}
