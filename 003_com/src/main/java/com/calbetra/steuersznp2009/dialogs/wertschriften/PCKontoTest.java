/*
 * Validates account numbers written as three parts split by dashes. isValidNumber joins the parts
 * into single digits, and isValidChecksum runs a table-driven check over those digits. isValid
 * adapts any object to this check, and printExamples prints the results for sample strings.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

/**
 * Validation API for PC-Konto checksums.
 */
public class PCKontoTest {
	protected static final int[] checksumTable = new int[] { 0, 9, 4, 6, 8, 2, 7, 1, 3, 5 };

	public static void printExamples(String[] args) {
		System.out.println(isValidNumber("40-578263-3"));
		System.out.println(isValidNumber("80-151-4"));
		System.out.println(isValidNumber("40-588263-3"));
		System.out.println(isValidNumber("30-106-1"));
		System.out.println(isValidNumber("ouagadougou"));
		System.out.println(isValidNumber((String) null));
		System.out.println(isValidNumber("30-oooooo-20"));
	}

	public static boolean isValidChecksum(int[] digits) {
		if (digits.length != 9) {
			return false;
		}
		int checksum = 0;
		for (int i = 0; i < digits.length; i++) {
			// Each step adds the next digit to the running value, takes the result modulo 10, and
			// looks that up in the table; the number passes only if the chain ends on 0.
			checksum = checksumTable[(checksum + digits[i]) % 10];
		}
		return (checksum == 0) ? true : false;
	}

	public static boolean isValid(Object s) {
		if (s == null) {
			return true;
		} else if (s instanceof String) {
			return isValidNumber((String) s);
		}
		return false;
	}

	public static boolean isValidNumber(String s) {
		// A null string counts as valid, the same as in isValid.
		if (s == null) {
			return true;
		}
		int p1 = s.indexOf("-");
		if (p1 == -1) {
			return false;
		}
		int p2 = s.lastIndexOf("-");
		if (p2 <= p1) {
			return false;
		}
		String accountNoSec1 = s.substring(0, p1);
		String accountNoSec2 = s.substring(p1 + 1, p2);
		String accountNoSec3 = s.substring(p2 + 1);
		// The middle part is left-padded to six digits. For example, "80-151-4" becomes 80, 000151
		// and 4, nine digits in all. Any other total length fails the nine-digit check, and a
		// non-digit character, such as an extra dash, fails parsing and returns false.
		while (accountNoSec2.length() < 6) {
			accountNoSec2 = "0" + accountNoSec2;
		}
		String digitString = accountNoSec1 + accountNoSec2 + accountNoSec3;

		int[] digits = new int[digitString.length()];
		try {
			for (int i = 0; i < digits.length; i++) {
				digits[i] = Integer.parseInt(digitString.substring(i, i + 1));
			}
		} catch (NumberFormatException nfe) {
			return false;
		}
		return PCKontoTest.isValidChecksum(digits);
	}

}
