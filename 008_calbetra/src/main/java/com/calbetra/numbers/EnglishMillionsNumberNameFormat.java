/*
 * Spells a long as English words, taking six digits at a time. Each group is named below a
 * million, with thousand, and, and commas inside it, then scaled by million, billion or trillion.
 * Groups are prepended as the loop moves up, each followed by a comma and a space, and the last
 * two characters are cut off at the end.
 */
package com.calbetra.numbers;

public class EnglishMillionsNumberNameFormat extends NumberNameFormat {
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
    "one", "one million", "one billion", "one trillion"
  };
  
  private final static String[] scalePlural = {
    "", "million", "billion", "trillion"
  };
  
  public static String spell(long num) {
    if (num == 0) return "zero";
    
    String prefix = num < 0 ? "minus ": "";
    num = Math.abs(num);
    
    String text = "";
    int scaleIdx = 0;
    
    while (num > 0) {
      // pick off last six digits
      if (num % 1000000 > 1)
	text = belowMillion((int)(num % 1000000)) + (scaleIdx == 0 ? "" : " " + scalePlural[scaleIdx]) + ", " + text;
      else if (num % 1000000 == 1)
	text = scaleSingular[scaleIdx] + ", " + text;
      
      // drop the last six digits
      num /= 1000000;
      scaleIdx++;
    }
    
    return prefix + text.substring(0, text.length() - 2);
  }
  
  // helper functions
  private static String belowHundred(int num) {
    if (num < units.length)
      return units[num];
    else
      if (num % 10 > 0)
	return tens[num / 10] + "-" + units[num % 10];
      else
	return tens[num / 10];
  }
  
  /**
   * Example: 315 gives "three hundred and fifteen"; and appears only when the last two digits are
   * nonzero.
   */
  private static String belowThousand(int num) {
    if (num < 100)
      return belowHundred(num);
    else
      if (num % 100 > 0)
	return hundreds[num / 100] + " and " + belowHundred(num % 100);
      else
	return hundreds[num / 100];
  }
  
  /**
   * Inside a group, 1000 gives "one thousand"; a nonzero lower part follows after ", ".
   */
  private static String belowMillion(int num) {
    // Example: 12005 gives "twelve thousand, five", with no and because the lower part is under
    // 100.
    if (num < 1000)
      return belowThousand(num);
    else if (num % 1000 == 0)
      return belowThousand(num / 1000) + " thousand";
    else
      return belowThousand(num / 1000) + " thousand, " + belowThousand(num % 1000);
  }
  
  public String toWords(long num) {
    return EnglishMillionsNumberNameFormat.spell(num);
  }
}
