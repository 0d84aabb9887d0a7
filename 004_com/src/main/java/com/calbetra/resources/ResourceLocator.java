/*
 * Its constructor is private, so only the static methods getDefault and getPath are used; both
 * return null.
 */
package com.calbetra.resources;

public final class ResourceLocator {

	private ResourceLocator() {
	}

	public static com.calbetra.resources.ResourceLocator getDefault() {
		return null;
	}

	public static java.lang.Object getPath(java.lang.Object value) {
		return null;
	}
}
