package com.calbetra.launch;

import java.util.Locale;

/**
 * The platform the program runs on.
 */
public final class LaunchUtil {

	private LaunchUtil() {
	}

	/** 1 on Windows, 2 on macOS, 0 elsewhere. */
	public static int getPlatformCode() {
		String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
		return os.startsWith("windows") ? 1 : os.startsWith("mac") ? 2 : 0;
	}

	/** Whether the program runs inside another (the system property calbetra.embedded). */
	public static boolean isEmbedded() {
		return Boolean.getBoolean("calbetra.embedded");
	}
}
