/*
 * Spells a long in short-scale English words, one three-digit group at a time, joining groups with
 * a comma and a space and using no "and" after hundred. The loop prepends each group with its
 * scale word. Groups of 0 add nothing, and groups of 1 use the singular scale name. The main
 * method prints sample values.
 */
package com.calbetra.numbers;

public class EnglishNumberNameFormat extends NumberNameFormat {
  private final static String[] units = {
    "", "one", "two", "three", "four", "five", "six", "seven",
    "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen",
    "sixteen", "seventeen", "eighteen", "nineteen"
  };
  
  private final static String[] tens = {
    "", "ten", "twenty", "thirty", "forty", "fifty", "sixty",
    "seventy", "eighty", "ninety"
  };

  private final static String[] hundreds = {
    "", "one hundred", "two hundred", "three hundred", "four hundred",
    "five hundred", "six hundred", "seven hundred", "eight hundred",
    "nine hundred"
  };

  private final static String[] scaleSingular = {
    "one", "one thousand", "one million", "one billion", "one trillion",
    "one quadrillion", "one quintillion", "one sextillion"
  };
  
  private final static String[] scalePlural = {
    "", "thousand", "million", "billion", "trillion",
    "quadrillion", "quintillion", "sextillion"
  };
  
  public static String spell(long num) {
    if (num == 0) return "zero";
    
    String prefix = num < 0 ? "minus ": "";
    num = Math.abs(num);
    
    String text = "";
    int scaleIdx = 0;
    // The loop tests num != 0 and takes the absolute value of each remainder, so Long.MIN_VALUE,
    // whose Math.abs stays negative, is still spelled group by group.
    while (num != 0) {
      // pick off last three digits
      long n = Math.abs(num % 1000);
      // Example: 1001 first gives "one, ", then "one thousand, one, ", which is trimmed to "one
      // thousand, one". 3864 gives "three thousand, eight hundred sixty-four".
      if (n > 1)
	text = belowThousand((int) n) + (scaleIdx == 0 ? "" : " " + scalePlural[scaleIdx]) + ", " + text;
      else if (n == 1)
	text = scaleSingular[scaleIdx] + ", " + text;
      
      // drop the last three digits
      num /= 1000;
      scaleIdx++;
    }
    
    return prefix + text.substring(0, text.length() - 2);
  }
  
  // helper functions
  private static String belowHundred(int num) {
    // Below 20 the result is a single word. Above that, tens and units are hyphenated, so 47 gives
    // "forty-seven" and 40 gives "forty".
    if (num < units.length)
      return units[num];
    else
      if (num % 10 > 0)
	return tens[num / 10] + "-" + units[num % 10];
      else
	return tens[num / 10];
  }
  
  private static String belowThousand(int num) {
    if (num < 100)
      return belowHundred(num);
    else
      if (num % 100 > 0)
	return hundreds[num / 100] + " " + belowHundred(num % 100);
      else
	return hundreds[num / 100];
  }
  
  public String toWords(long num) {
    return EnglishNumberNameFormat.spell(num);
  }
  
  public static void main(String [] args) {
    // test
    
    // stop at 30 so you can see transition to hyphens
    for (int i = 0; i < 30; i++)
      System.out.println(i + ": " + spell(i));
    
    for (int i = 3; i < 10; i++)
      System.out.println(i * 10 + ": " + spell(i * 10));
    
    long [] samples = {100, 376, 1000, 3864, 10000, 48756, 100000, 76305, 1000000, 8762947};
    
    for (int i = 0; i < samples.length; i++)
      System.out.println(samples[i] + ": " + spell(samples[i]));
  }
}
