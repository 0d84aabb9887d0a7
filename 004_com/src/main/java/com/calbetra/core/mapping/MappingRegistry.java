package com.calbetra.core.mapping;

public final class MappingRegistry {

	private MappingRegistry() {
	}

	public static com.calbetra.mappings.jaxb.MappingsNode forSource(java.lang.Object value) {
		return null;
	}
}
