package com.calbetra.util;

public final class YearUtils {

	private YearUtils() {
	}

	public static java.lang.Object normalizeYear(int index) {
		return null;
	}
}
