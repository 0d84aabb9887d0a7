package com.calbetra.steuersznp2007.dialogs.wertschriften;

public class PCKontoTest {
  public PCKontoTest() {
  }

  /**
   * Lookup table for the recursive modulo-10 check digit: each step maps (carry + digit) % 10 to
   * the new carry.
   */
  protected static final int[] checkTable = new int[] {0, 9, 4, 6, 8, 2, 7, 1, 3, 5};

  public static void main(String[] args) {
    System.out.println(isValidAccountNumber("40-578263-3")); // true
    System.out.println(isValidAccountNumber("80-151-4")); // true
    System.out.println(isValidAccountNumber("40-588263-3")); //false
    System.out.println(isValidAccountNumber("30-106-1")); // false
    System.out.println(isValidAccountNumber("ouagadougou")); //false
    System.out.println(isValidAccountNumber((String) null)); //true
    System.out.println(isValidAccountNumber("30-oooooo-20")); // false
  }

  /**
   * Checks whether the given array of digits is a valid PC account number.
   *
   * @param digits
   * @return whether the digits form a valid account number
   */
  public static boolean isValidChecksum(int[] digits) {
    // Nine digits are needed: for example 2 + 6 + 1 for "40-578263-3", or after padding "80-151-4"
    // gives 80 000151 4.
    if (digits.length != 9) // PC numbers should consist of 9 digits
    {
      return false;
    }

    int checksum = 0;

    for (int i = 0; i < digits.length; ++i) {
      // A valid number, its check digit included, leaves a carry of 0 after the last digit.
      checksum = checkTable[(checksum + digits[i]) % 10];
    }

    if (checksum == 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Checks whether an object contains a valid account number.
   *
   * @param o An object of type string or null
   * @return Whether the account number is valid
   */
  public static boolean isValidValue(Object o) {
    if (o == null) {
      return true;
    }

    if (o instanceof String) {
      return isValidAccountNumber((String) o);
    } else {
      return false;
    }
  }

  /**
   * Checks whether the given string contains a valid PC account number.
   * The middle part of the number is padded with zeros to six digits.
   *
   * @param s An account number of three parts separated by '-'.
   * @return Whether the account number is valid
   */
  public static boolean isValidAccountNumber(String s) {
    // A null number counts as valid, so an empty optional field passes the check.
    if (s == null) { // account number is optional
      return true;
    }

    int firstIndexOfMinus = s.indexOf("-");
    if (firstIndexOfMinus == -1) {
      return false;
    }

    int lastIndexOfMinus = s.lastIndexOf("-");

    // At least two dashes are required; any text between the first and the last dash becomes the
    // middle part.
    if (lastIndexOfMinus <= firstIndexOfMinus) {
      return false;
    }

    String first = s.substring(0, firstIndexOfMinus);
    String second = s.substring(firstIndexOfMinus + 1, lastIndexOfMinus);
    String third = s.substring(lastIndexOfMinus + 1);

    // The middle part is padded on the left to six digits: "151" becomes "000151". A longer middle
    // part is not cut, so its total length is then checked against nine.
    while (second.length() < 6) // pad with zeros
    {
      second = "0" + second; // pad with zeros
    }

    String allDigits = first + second + third;

    int[] digits = new int[allDigits.length()];

    try { // NumberFormatException is a subclass of RuntimeException
      for (int i = 0; i < digits.length; ++i) {
        // Each character is parsed on its own; a letter or a sign ends the check as invalid.
        digits[i] = Integer.parseInt(allDigits.substring(i, i + 1));
      }
    } catch (NumberFormatException e) {
      return false;
    }

    return isValidChecksum(digits);
  }

}
