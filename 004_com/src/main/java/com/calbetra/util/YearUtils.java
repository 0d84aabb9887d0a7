package com.calbetra.util;

/**
 * Years typed with two digits.
 */
public final class YearUtils {

	private YearUtils() {
	}

	/**
	 * A year below 100 becomes a year of this century, or of the last one when it would lie more
	 * than 20 years ahead; other years stay as they are.
	 */
	public static int normalizeYear(int year) {
		if (year < 0 || year >= 100) {
			return year;
		}
		int now = java.time.Year.now().getValue();
		int century = now / 100 * 100;
		int result = century + year;
		return result > now + 20 ? result - 100 : result;
	}
}
