/*
 * Checks account numbers written as prefix, middle part and check part separated by dashes. The
 * middle part is left-padded with zeros to six digits, the parts are joined, and validateDigits
 * runs the resulting digits through checkTable. isValid accepts null, sends strings to
 * isValidAccountNumber and rejects any other type. main prints the result for several inputs.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften;

public class PCKontoTest {

	/**
	 * Index 0 is never assigned, so it keeps Java's default of 0.
	 */
	protected static final int[] checkTable;

	static {
		checkTable = new int[10];
		checkTable[1] = 9;
		checkTable[2] = 4;
		checkTable[3] = 6;
		checkTable[4] = 8;
		checkTable[5] = 2;
		checkTable[6] = 7;
		checkTable[7] = 1;
		checkTable[8] = 3;
		checkTable[9] = 5;
	}

	public static void main(final String[] args) {
		System.out.println(isValidAccountNumber("40-578263-3"));
		System.out.println(isValidAccountNumber("80-151-4"));
		System.out.println(isValidAccountNumber("40-588263-3"));
		System.out.println(isValidAccountNumber("30-106-1"));
		System.out.println(isValidAccountNumber("ouagadougou"));
		System.out.println(isValidAccountNumber(null));
		System.out.println(isValidAccountNumber("30-oooooo-20"));

	}

	public static boolean validateDigits(final int[] digits) {

		if (digits.length != 9) {
			return false;
		}

		int over = 0;

		for (int i = 0; i < digits.length; i++) {
			// Each step looks up the running value plus the current digit, modulo 10. The input is
			// valid only when the final lookup yields 0.
			over = checkTable[(over + digits[i]) % 10];
		}

		if (over == 0) {
			return true;
		} else {
			return false;
		}

	}

	public static boolean isValid(final Object value) {

		if (value == null) {
			return true;
		}

		if (value instanceof String) {
			return isValidAccountNumber((String)value);
		}

		return false;
	}

	public static boolean isValidAccountNumber(final String number) {
		if (number == null) {
			return true;
		}

		final int firstDash = number.indexOf("-");
		if (firstDash == -1) {
			return false;
		}

		final int lastDash = number.lastIndexOf("-");
		if (lastDash <= firstDash) {
			return false;
		}

		// Example: "80-151-4" gives prefix "80", middle "151" padded to "000151" and suffix "4",
		// joined as "800001514", which has nine digits. A middle part longer than six characters
		// is kept as is. Any digit count other than nine fails in validateDigits.
		String prefix = number.substring(0, firstDash);
		String mid = number.substring(firstDash + 1, lastDash);
		final String suffix = number.substring(lastDash + 1);

		while (mid.length() < 6) {
			mid = new StringBuffer("0").append(mid).toString();
		}

		final String pca = new StringBuffer(prefix).append(mid).append(suffix).toString();

		final int[] digits = new int[pca.length()];

		try {

			for (int i = 0; i < digits.length; i++) {
				// A non-digit character throws NumberFormatException, which turns into false, as
				// happens for "30-oooooo-20".
				digits[i] = Integer.parseInt(pca.substring(i, i + 1));
			}
		} catch (final NumberFormatException nfe) {
			return false;
		}

		return validateDigits(digits);
	}
}
