package com.calbetra.core;

public final class DocTypeRegistry {

	private DocTypeRegistry() {
	}

	public static com.calbetra.core.VersionDescriptor getDescriptor(java.lang.String text) {
		return null;
	}

	public static com.calbetra.core.DocTypes getDocTypes() {
		return null;
	}

	public static java.util.List<com.calbetra.core.descriptor.ApplicationDescriptor> getDescriptors() {
		return null;
	}

	public static boolean isExternal(java.lang.String text) {
		return false;
	}
}
