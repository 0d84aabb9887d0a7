/*
 * Static access to the application environment; current() and getLocation() both return null, and
 * the private constructor allows no instances.
 */
package com.calbetra.env;

public final class AppEnvironment {

	private AppEnvironment() {
	}

	public static com.calbetra.env.AppEnvironment current() {
		return null;
	}

	public static java.io.File getLocation() {
		return null;
	}
}
