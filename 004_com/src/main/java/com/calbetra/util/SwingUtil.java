package com.calbetra.util;

public final class SwingUtil {

	private SwingUtil() {
	}

	public static void end(com.calbetra.busy.BusyScope busyScope) {
		
	}

	public static final java.lang.Object PathMode = null;
}
