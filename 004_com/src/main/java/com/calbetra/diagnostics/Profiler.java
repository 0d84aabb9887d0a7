/*
 * Static start and stop calls around a piece of work; both return null and keep no state, and the
 * private constructor allows no instances.
 */
package com.calbetra.diagnostics;

public final class Profiler {

	private Profiler() {
	}

	public static java.lang.Object start(java.lang.String text) {
		return null;
	}

	public static java.lang.Object stop() {
		return null;
	}
}
