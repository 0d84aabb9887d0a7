/*
 * Spells a long in Italian as one run-together word. Unlike the three-digit converters, convert
 * groups by six digits. wordsUnder1000000 builds the thousands inside a group with "mille" or
 * "mila", and the scale tables add milioni, bilioni and trilioni for higher groups. wordsUnder100
 * drops the final vowel of the tens word before uno and otto.
 */
package com.calbetra.numbers;

/**
 * Italian implementation of NumberNameFormat.
 */
public class ItalianNumberFormat extends NumberNameFormat {
  private static final String[] UNITS_TO_19 = new String[] { "", "uno",
      "due", "tre", "quattro", "cinque", "sei", "sette", "otto", "nove",
      "dieci", "undici", "dodici", "tredici", "quattordici", "quindici",
      "sedici", "diciassette", "diciotto", "diciannove" };
  /**
   * Used only for the ones digit of 21 to 99, so 23 gives "ventitrè"; 0 to 19 come from
   * UNITS_TO_19.
   */
  private static final String[] UNITS = new String[] { "", "uno", "due",
      "trè", "quattro", "cinque", "sei", "sette", "otto", "nove" };
  private static final String[] TENS = new String[] { "", "dieci", "venti",
      "trenta", "quaranta", "cinquanta", "sessanta", "settanta", "ottanta",
      "novanta" };
  private static final String[] SINGULAR_SCALES = new String[] { "uno",
      "unmilione", "unbilione", "untrilione" };
  private static final String[] PLURAL_SCALES = new String[] { "", "milioni",
      "bilioni", "trilioni" };

  /**
   * Return the word representation of a given number.
   */
  public static String convert(long number) {
    if (number == 0) {
      return "zero";
    }

    String prefix = "";

    if (number < 0) {
      number = -number;
      prefix = "meno ";
    }

    String soFar = "";
    int place = 0;

    do {
      // 8762947 splits into 762947, spelled "settecentosessantaduemilanovecentoquarantasette", and
      // 8, spelled "ottomilioni"; later groups go in front.
      long n = number % 1000000;
      if (n > 1) {
        soFar = wordsUnder1000000( (int)(number % 1000000)) +
            PLURAL_SCALES[place] +
            soFar;
      } else if (n == 1) {
        // A group of exactly 1 takes the singular word: 1000000 gives "unmilione", and at place 0
        // it gives "uno".
        soFar = SINGULAR_SCALES[place] + soFar;
      }
      number /= 1000000;
      place++;
    } while (number > 0);

    return (prefix + soFar.trim());
  }

  private static String wordsUnder100(int num) {
    if (num < UNITS_TO_19.length) {
      return UNITS_TO_19[num];
    }

    int onesPlace = num % 10;

    switch (onesPlace) {
      case 0:
        return TENS[num / 10];

      case 1: // remove last vowel of the tens word and add "uno"
      case 8: // remove last vowel of the tens word and add "otto"

        String str = TENS[num / 10];
        int end = str.length();

        // Drops the final vowel of the tens word: 21 gives "vent" + "uno" = "ventuno", 38 gives
        // "trentotto".
        str = str.substring(0, end - 1);

        return str + UNITS[onesPlace];

      default:
        return TENS[num / 10] + UNITS[onesPlace]; // general case for 2-9
    }
  }

  private static String wordsUnder1000(int num) {
    if (num < 100) { return wordsUnder100(num); }

    String str = "cento";

    if (num > 199) {
      // 100 to 199 is plain "cento"; from 200 the hundreds digit comes first, so 300 gives
      // "trecento".
      str = UNITS_TO_19[num / 100] + str;
    }

    if ( (num % 100) == 0) {
      return str;
    }
    return str + wordsUnder100(num % 100);
  }

  private static String wordsUnder1000000(int num) {
    if (num < 1000) { return wordsUnder1000(num); }

    if (num < 2000) {
      // 1000 to 1999 use "mille" with no count: 1500 gives "millecinquecento" and 1000 gives just
      // "mille", since wordsUnder1000(0) is "".
      return "mille" + wordsUnder1000(num % 1000);
    } else {
      // 3864 gives "tre" + "mila" + "ottocentosessantaquattro".
      return wordsUnder1000(num / 1000) + "mila" + wordsUnder1000(num % 1000);
    }
  }

  /**
   * Return the word representation of a given number.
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
