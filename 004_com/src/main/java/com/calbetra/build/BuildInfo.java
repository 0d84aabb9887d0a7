/*
 * A non-instantiable static holder whose getProperty answers null for every name.
 */
package com.calbetra.build;

public final class BuildInfo {

	private BuildInfo() {
	}

	public static java.lang.Object getProperty(java.lang.String text) {
		return null;
	}
}
