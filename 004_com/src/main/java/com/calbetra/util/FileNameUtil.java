package com.calbetra.util;

public final class FileNameUtil {

	private FileNameUtil() {
	}

	public static java.lang.String ensureExtension(java.lang.String text, java.lang.String text2) {
		return null;
	}
}
