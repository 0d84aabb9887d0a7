/*
 * Checks account numbers written as prefix-middle-suffix. The middle part is left-padded with
 * zeros to six digits and the three parts are joined. The resulting digits must number exactly
 * nine and must pass a table-driven check-digit loop. main prints the result for a set of sample
 * inputs.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

public class PCKontoTest {

    // 0, 9, 4, 6, 8, 2, 7, 1, 3, 5
	protected static final int[] checkDigitTable = new int[] {
	    0, 9, 4, 6, 8, 2, 7,  1, 3, 5
	};
	
	public static void main(String[] args) {
		System.out.println(isValidAccountNumber("40-578263-3"));
		System.out.println(isValidAccountNumber("80-151-4"));
		System.out.println(isValidAccountNumber("40-588263-3"));
		System.out.println(isValidAccountNumber("30-106-1"));
		System.out.println(isValidAccountNumber("ouagadougou"));
		System.out.println(isValidAccountNumber((String)null));
		System.out.println(isValidAccountNumber("30-oooooo-20"));
	}
	
	public static boolean isValidChecksum(int[] digits) {
		if (digits.length != 9) {
			return false;
		}
		
		int checksum = 0;
		for (int i = 0; i < digits.length; i++) {
			// Each step adds a digit to the running value and uses the last digit of that sum to
			// pick the next value from checkDigitTable. The number is valid only if the final
			// value is 0.
			checksum = checkDigitTable[(checksum + digits[i]) % 10];	
		}
		return (checksum == 0 ? true : false);
	}
	
	public static boolean isValid(Object o) {
		if (o == null) {
			return true;
		}
		else if (o instanceof String) {
			return isValidAccountNumber((String)o);
		}
		else {
			return false;
		}
	}
	
	public static boolean isValidAccountNumber(String string) {
		// A null value is accepted here, and isValid accepts null as well.
		if (string == null) {
			return true;
		}
		int start = string.indexOf("-");
		if (start == -1) {
			return false;
		} 
		else {
			int end = string.lastIndexOf("-");
			// end <= start means there is only one hyphen, as in "12-345", and the input is
			// rejected.
			if (end <= start) {
				return false;
			}
			String prefix = string.substring(0,start);
			String middle = string.substring(start + 1, end);
			String suffix = string.substring(end + 1);
			// pad the middle part to six digits
			while (middle.length() < 6) {
				middle = (new StringBuffer("0").append(middle)).toString();
			}
			// Example: "80-151-4" gives prefix 80, middle 000151 and suffix 4, joined as
			// 800001514, which is nine digits. Any input that does not join to nine digits fails
			// in isValidChecksum.
			string = (new StringBuffer(String.valueOf(prefix)).append(middle).append(suffix)).toString();
			int[] digits = new int[string.length()];
			try {
				for (int i = 0; i < digits.length; i++) {
					digits[i] = Integer.parseInt(string.substring(i,i + 1));
				}
			} catch(NumberFormatException nfe) {
				// A non-digit character, such as the letters in "30-oooooo-20", ends the check
				// with false.
				return false;
			}
			return isValidChecksum(digits);
		}
	}
	
}
