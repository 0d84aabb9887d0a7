/*
 * Spells a long in French, each word capitalised. convert works through three-digit groups from
 * the low end, spells each with wordsUnder1000, which relies on wordsUnder100 for 0 to 99, appends
 * the scale word for its place and joins everything with spaces. Groups equal to 1 use the
 * singular table, and the plural flag decides whether exact hundreds take "Cents". toWords is the
 * instance entry point.
 */
package com.calbetra.numbers;

/**
 * French implementation of NumberNameFormat.
 */
public class FrenchNumberFormat extends NumberNameFormat {
  private static final String[] UNITS = new String[] { "", "Un", "Deux",
      "Trois", "Quatre", "Cinq", "Six", "Sept", "Huit", "Neuf", "Dix", "Onze",
      "Douze", "Treize", "Quatorze", "Quinze", "Seize", "Dix-sept",
      "Dix-huit", "Dix-neuf" };
  private static final String[] TENS = new String[] { "", "Dix", "Vingt",
      "Trente", "Quarante", "Cinquante", "Soixante", "Soixante-dix",
      "Quatre-vingts", "Quatre-vingt-dix" };
  private static final String[] BIG_SINGULAR = new String[] { "Un", "Mille",
      "Un million", "Un milliard", "Un billion", "Un billiard", "Un trillion",
      "Un trilliard" };
  private static final String[] BIG_PLURAL = new String[] { "", "Mille",
      "Millions", "Milliards", "Billions", "Billiards", "Trillions",
      "Trilliards" };

  /**
   * Return the French word representation of a given number.
   */
  public static String convert(long number) {
    if (number == 0) {
      return "Zéro";
    }

    String prefix = "";

    if (number < 0) {
      number = -number;
      prefix = "Moins ";
    }

    String soFar = "";
    int place = 0;

    do {
      long n = number % 1000;
      if (n > 1) {
        // The plural flag is false only in the thousands group: 300000 gives "Trois Cent Mille",
        // 300000000 gives "Trois Cents Millions". For place 0 the scale word is "", leaving extra
        // spaces.
        soFar = wordsUnder1000((int) (number % 1000), (place != 1)) + " "
            + BIG_PLURAL[place] + " " + soFar;
      } else if (n == 1) {
        // A group of exactly 1 takes the singular word, so 1000 reads "Mille" and 1000000 reads
        // "Un million".
        soFar = BIG_SINGULAR[place] + " " + soFar;
      }
      number /= 1000;
      place++;
    } while (number > 0);

    // trim removes the trailing spaces left by the empty units scale word and by the last
    // separator.
    return (prefix + soFar.trim());
  }

  private static String wordsUnder100(int n) {
    if (n < UNITS.length) {
      return UNITS[n];
    }
    if (n < 100) {
      if ((n % 10) == 1) {
        // From 21 upward, numbers ending in 1 take "et", but 71, 81 and 91 have their own forms.
        if (n == 71) { // 71
          // 71 becomes "Soixante et Onze", built on sixty plus eleven.
          return TENS[6] + " et Onze";
        } else if (n == 81) { // 81
          return "Quatre-vingt-un";
        } else if (n == 91) { // 91
          return "Quatre-vingt-onze";
        } else {
          // 21 gives "Vingt et Un", 61 gives "Soixante et Un".
          return TENS[n / 10] + " et " + UNITS[1]; // "Et un" for #s ending in
          // "1"
        }
      } else if ((n % 10) > 0) {
        if ((n / 10) == 7) { // 70 - 79
          // 72 to 79 are sixty plus 12 to 19: 75 uses UNITS[15] and gives "Soixante-quinze". 70
          // itself takes the last branch and TENS[7].
          return TENS[6] + "-" + UNITS[n - 60].toLowerCase();
        } else if (n > 79) { // 80-99 (non special cases)
          // 82 to 99 are "Quatre-vingt-" plus UNITS[n - 80] without the "s" of TENS[8]: 85 gives
          // "Quatre-vingt-cinq", 95 gives "Quatre-vingt-quinze".
          return "Quatre-vingt-" + UNITS[n - 80].toLowerCase();
        } else {
          return TENS[n / 10] + "-" + UNITS[n % 10].toLowerCase();
        }
      } else {
        return TENS[n / 10];
      }
    }
    // Reached only for n of 100 or more, which wordsUnder1000 never passes here.
    return "";
  }

  private static String wordsUnder1000(int n, boolean plural) {
    if (n < 100) {
      return wordsUnder100(n);
    } else if (n < 1000) {
      // 100 is "Cent"; other exact hundreds are "Deux Cents" when plural or "Deux Cent" inside the
      // thousands group.
      if ((n % 100) == 0) {
        if (n == 100) {
          return "Cent";
        } else {
          if (plural) {
            return UNITS[n / 100] + " Cents";
          } else {
            return UNITS[n / 100] + " Cent";
          }
        }
      } else if ((n % 100) == 1) {
        if (n == 101) {
          return "Cent Un";
        } else {
          return UNITS[n / 100] + " Cent Un";
        }
      } else {
        if (n < 200) {
          // 150 gives "Cent Cinquante", with no leading "Un".
          return "Cent " + wordsUnder100(n % 100);
        } else {
          return UNITS[n / 100] + " Cent " + wordsUnder100(n % 100);
        }
      }
    }
    return "";
  }

  /**
   * Return the French word representation of a given number.
   */
  public String toWords(long number) {
    return convert(number);
  }

}
