/*
 * Spells a long in English, grouping by six digits so that thousands are written inside each group
 * and the scale words are only million, billion and trillion. convert joins the groups with ", ",
 * and wordsUnder1000 joins hundreds to the rest with " and ". toWords is the instance entry point.
 */
package com.calbetra.numbers;

/**
 * Implements a limited English version of NumberNameFormat, which groups
 * numbers by millions.
 */
public class LimitedEnglishNumberFormat extends NumberNameFormat {

  private static final String[] UNITS_TO_19 = { "",
      "one", "two", "three", "four", "five", "six", "seven", "eight", "nine",
      "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen",
      "seventeen", "eighteen", "nineteen" };

  private static final String[] TENS = { "",
      "ten", "twenty", "thirty", "forty", "fifty", "sixty", "seventy",
      "eighty", "ninety" };

  private static final String[] HUNDREDS = { "",
      "one hundred", "two hundred", "three hundred", "four hundred",
      "five hundred", "six hundred", "seven hundred", "eight hundred",
      "nine hundred" };

  private static final String[] BIG_SINGULAR = { "one",
      "one million", "one billion", "one trillion" };

  private static final String[] BIG_PLURAL = { "", "million",
      "billion", "trillion" };

  /**
   * Return the English word representation of a given number.
   */
  public static String convert( long number ) {
    if ( number == 0 ) { return "zero"; }

    String prefix = "";

    if ( number < 0 ) {
      number = -number;
      prefix = "minus ";
    }

    String soFar = "";
    int place = 0;

    do {
      // 1500000 splits into 500000, "five hundred thousand", and 1, "one million", giving "one
      // million, five hundred thousand".
      long n = number % 1000000;
      if ( n > 1 ) {
        soFar = wordsUnder1000000( (int) (number % 1000000) ) +
            (place == 0 ? "" : " " + BIG_PLURAL[place]) + ", " + soFar;
      } else if ( n == 1 ) {
        soFar = BIG_SINGULAR[place] + ", " + soFar;
      }
      number /= 1000000;
      place++;
    } while ( number > 0 );
    // Drops the ", " left after the lowest nonzero group.
    return (prefix + soFar.substring( 0, soFar.length() - 2 ));
  }

  private static String wordsUnder100(int num) {
    if (num < UNITS_TO_19.length)
    {
      return UNITS_TO_19[num];
    }
    if ( (num % 10) > 0 ) {
      // 47 gives "forty-seven", using UNITS_TO_19 for the ones digit.
      return TENS[num / 10] + "-" + UNITS_TO_19[num % 10];
    } else {
      return TENS[num / 10];
    }
  }

  private static String wordsUnder1000(int num) {
    if ( num < 100 ) { return wordsUnder100(num); }
    if ((num % 100) == 0) {
      return HUNDREDS[num / 100];
    }
    // 376 gives "three hundred and seventy-six"; an exact hundred such as 300 has no "and".
    return HUNDREDS[num / 100] + " and " + wordsUnder100(num % 100);
  }

  private static String wordsUnder1000000(int num) {
    if (num < 1000) {
      return wordsUnder1000(num);
    }
    // For an exact thousand the lower part is empty, e.g. 5000 gives "five thousand" and then
    // the group's scale word is appended.
    if ((num % 1000) == 0) {
      return wordsUnder1000(num / 1000) + " thousand";
    }
    // 48756 gives "forty-eight thousand, seven hundred and fifty-six".
    return wordsUnder1000(num / 1000) + " thousand, " + wordsUnder1000(num % 1000);
  }

  /**
   * Return the English word representation of a given number.
   */
  public String toWords(long number) {
    return convert(number);
  }
}
