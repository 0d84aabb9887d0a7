package com.calbetra.util;

public final class FileWriteAccess {

	private FileWriteAccess() {
	}

	public static void closeQuietly(java.io.InputStream inputStream) {
		
	}

	public static void allowWrite(java.io.File file) {
		
	}

	public static boolean hasWriteAccess(java.io.File file) {
		return false;
	}
}
