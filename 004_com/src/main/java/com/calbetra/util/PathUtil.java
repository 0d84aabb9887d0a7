package com.calbetra.util;

public final class PathUtil {

	private PathUtil() {
	}

	public static java.lang.String getExtension(java.lang.String text) {
		return null;
	}

	public static extension appendExtension(java.lang.String text, java.lang.String text2) {
		return null;
	}

	public interface extension {
	}
}
