/*
 * Spells a long in English words. convert splits the absolute value into three-digit groups from
 * the low end, spells each one through wordsUnder1000 and wordsUnder100 using the fixed word
 * tables, appends the scale word for its place and joins the groups with ", ". Zero and the sign
 * are handled before the loop; toWords is the instance entry point and main prints sample results.
 */
package com.calbetra.numbers;

/**
 * English implementation of NumberNameFormat.
 */
public class EnglishNumberFormat extends NumberNameFormat {
  private static final String[] UNITS = new String[] { "", "one", "two",
      "three", "four", "five", "six", "seven", "eight", "nine", "ten",
      "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen",
      "seventeen", "eighteen", "nineteen" };
  private static final String[] TENS = new String[] { "", "ten", "twenty",
      "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety" };
  private static final String[] HUNDREDS = new String[] { "", "one hundred",
      "two hundred", "three hundred", "four hundred", "five hundred",
      "six hundred", "seven hundred", "eight hundred", "nine hundred" };
  /**
   * Indexed by group place; used when a group is exactly 1, so 1000 gives "one thousand" without
   * going through wordsUnder1000.
   */
  private static final String[] BIG_SINGULAR = new String[] { "one",
      "one thousand", "one million", "one billion", "one trillion",
      "one quadrillion", "one quintillion", "one sextillion" };
  private static final String[] BIG_PLURAL = new String[] { "", "thousand",
      "million", "billion", "trillion", "quadrillion", "quintillion",
      "sextillion" };

  /**
   * Return the English word representation of a given number.
   */
  public static String convert(long number) {
    if (number == 0) {
      return "zero";
    }

    String prefix = "";

    if (number < 0) {
      number = -number;
      prefix = "minus ";
    }

    String soFar = "";
    int place = 0;

    do {
      // abs keeps the group positive even when negation overflowed (Long.MIN_VALUE stays negative,
      // and -...808 % 1000 is -808); for the same reason the loop runs until number is 0 rather
      // than above 0.
      long n = Math.abs(number % 1000);
      // Zero groups add nothing: 1001234 gives groups 234, 1, 1 and reads "one million, one
      // thousand, two hundred thirty-four".
      if (n > 1) {
        soFar = wordsUnder1000( (int) n) +
            (place == 0 ? "" : " " + BIG_PLURAL[place]) + ", " + soFar;
      } else if (n == 1) {
        soFar = BIG_SINGULAR[place] + ", " + soFar;
      }
      number /= 1000;
      place++;
    } while (number != 0);

    // A nonzero input leaves at least one nonzero group, so soFar always ends in ", " and is at
    // least two characters long.
    return (prefix + soFar.substring(0, soFar.length() - 2)); // leave off
    // trailing comma
    // and space
  }

  private static String wordsUnder100(int n) {
    // 0 to 19 come straight from the table; 0 maps to "", which is how an empty remainder adds
    // nothing.
    if (n < UNITS.length) {
      return UNITS[n];
    }
    if ((n % 10) > 0) {
      // 47 gives "forty" + "-" + "seven"; exact tens such as 40 take the next branch.
      return TENS[n / 10] + "-" + UNITS[n % 10];
    } else {
      return TENS[n / 10];
    }
  }

  private static String wordsUnder1000(int n) {
    if (n < 100) { return wordsUnder100(n); }
    // 300 gives "three hundred", and 376 gives "three hundred seventy-six", with no "and".
    if ((n % 100) == 0) {
      return HUNDREDS[n / 100];
    }
    return HUNDREDS[n / 100] + " " + wordsUnder100(n % 100);

  }

  /**
   * Return the English word representation of a given number.
   */
  public String toWords(long number) {
    return convert(number);
  }

  public static void main( String[] args ) {
    for ( int i = 0; i < 30; i++ ) {
      System.out.println( "" + i + ": " + convert( i ) );
    }

    for ( int i = 3; i < 10; i++ ) {
      System.out.println( "" + (i * 10) + ": " + convert( i * 10 ) );
    }

    long[] values = new long[] { 100, 376, 1000, 3864, 10000, 48756, 100000,
        76305, 1000000, 8762947 };

    for ( int i = 0; i < values.length; i++ ) {
      System.out.println( "" + values[i] + ": " + convert( values[i] ) );
    }
  }
}
