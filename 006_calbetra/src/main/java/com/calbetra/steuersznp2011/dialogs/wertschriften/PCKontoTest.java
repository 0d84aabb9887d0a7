package com.calbetra.steuersznp2011.dialogs.wertschriften;

/**
 * Check whether the String given is a valid SPP Postcontocheck account number.
 */
public class PCKontoTest {
	// Prueftabelle
	protected static final int[] checkTable = { 0, 9, 4, 6, 8, 2, 7, 1, 3, 5 };

	/**
	 * test routine
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		System.out.println(PCKontoTest.isValidAccountNumber("40-578263-3")); // true
		System.out.println(PCKontoTest.isValidAccountNumber("80-151-4")); // true
		System.out.println(PCKontoTest.isValidAccountNumber("40-588263-3")); // false
		System.out.println(PCKontoTest.isValidAccountNumber("30-106-1")); // false
		System.out.println(PCKontoTest.isValidAccountNumber("ouagadougou")); // false
		// A null account counts as valid because the field is optional.
		System.out.println(PCKontoTest.isValidAccountNumber(null)); // true
		System.out.println(PCKontoTest.isValidAccountNumber("30-oooooo-20")); // false
	}

	/**
	 * validate the long digit number
	 * 
	 * @param digits the nine digits of the account number
	 * @return true if the check digit matches
	 */
	public static boolean isValidDigits(int[] digits) {
		// Exactly nine digits are required: two for the prefix, six for the padded middle part and
		// one check digit; other lengths give false.
		if (digits.length != 9) {
			return false;
		}

		int nLen7 = 0;
		for (int i = 0; i < digits.length; i++) {
			nLen7 = checkTable[(nLen7 + digits[i]) % 10];
		}
		// Valid only if running the table over all nine digits, check digit included, ends at 0.
		if (nLen7 == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Is the input a valid post office account number ? <p>
	 * A null input is also deemed valid.
	 * 
	 * @param input
	 * @return
	 */
	
	public static boolean isValid(Object input) {
		// Null counts as valid because the field is optional; any non-String value is invalid.
		if (input == null) {
			return true; // no input means valid but optional
		}

		if (input instanceof String) {
			return isValidAccountNumber((String) input);
		} else {
			return false;
		}
	}

	/**
	 * Check if the Post account number we got is syntactically correct.
	 * 
	 * @param acctno
	 * @return
	 */
	public static boolean isValidAccountNumber(String acctno) {
		// Expects "prefix-number-check"; e.g. "80-151-4" pads to "80" + "000151" + "4", giving
		// nine digits.
		if (acctno == null) {
			return true; // no input is valid but optional
		}

		int hyphen1position = acctno.indexOf("-");
		if (hyphen1position == -1) {
			return false;
		}

		int hyphen2position = acctno.lastIndexOf("-");
		// Needs two different hyphens; with only one, lastIndexOf equals indexOf and the input is
		// rejected.
		if (hyphen2position <= hyphen1position) {
			return false;
		}

		String part1 = acctno.substring(0, hyphen1position);
		String part2 = acctno.substring(hyphen1position + 1, hyphen2position);
		String part3 = acctno.substring(hyphen2position + 1);

		// prepend zeroes to the middle part if the middle part is too short
		while (part2.length() < 6) {
			part2 = "0" + part2;
		}

		// long number without the two hyphens
		String digits = part1 + part2 + part3;

		// check if all of them are digits
		int[] digitlist = new int[digits.length()];
		try {
			for (int i = 0; i < digitlist.length; i++)
				digitlist[i] = Integer.parseInt(digits.substring(i, i + 1));
		} catch (NumberFormatException numberformatexc) {
			return false;
		}

		return isValidDigits(digitlist);
	}
}
