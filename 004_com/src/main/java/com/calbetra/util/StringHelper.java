package com.calbetra.util;

public final class StringHelper {

	private StringHelper() {
	}

	public static boolean isEmpty(java.lang.String text) {
		return false;
	}
}
