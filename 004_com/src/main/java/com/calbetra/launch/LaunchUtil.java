package com.calbetra.launch;

public final class LaunchUtil {

	private LaunchUtil() {
	}

	public static int getPlatformCode() {
		return 0;
	}

	public static boolean isEmbedded() {
		return false;
	}
}
