/*
 * Spells a long in Italian as one word, taking six digits at a time. Thousands are built inside
 * each group with mille or mila, then the group is scaled by milioni, bilioni or trilioni. Groups
 * are prepended with no separator; groups of 0 add nothing and groups of exactly 1 use the
 * singular names. The main method prints sample values.
 */
package com.calbetra.numbers;

public class ItalianNumberNameFormat extends NumberNameFormat {
  private final static String[] teens = {
    "", "uno", "due", "tre", "quattro", "cinque", "sei", "sette",
    "otto", "nove", "dieci", "undici", "dodici", "tredici", "quattordici", "quindici",
    "sedici", "diciassette", "diciotto", "diciannove"
  };
  
  /**
   * Used only after a tens word, where three takes its accent, so 23 gives "ventitrè". teens holds
   * the plain forms used for 3 alone and for hundreds.
   */
  private final static String[] units = {
    "", "uno", "due", "trè", "quattro", "cinque", "sei", "sette",
    "otto", "nove"
  };
  
  private final static String[] tens = {
    "", "dieci", "venti", "trenta", "quaranta", "cinquanta", "sessanta",
    "settanta", "ottanta", "novanta"
  };

  private final static String[] scaleSingular = {
    "uno", "unmilione", "unbilione", "untrilione"
  };
  
  private final static String[] scalePlural = {
    "", "milioni", "bilioni", "trilioni"
  };
  
  public static String spell(long num) {
    if (num == 0) return "zero";
    
    String prefix = num < 0 ? "meno ": "";
    num = Math.abs(num);
    
    String text = "";
    int scaleIdx = 0;
    
    while (num > 0) {
      // pick off last six digits
      if (num % 1000000 > 1)
	text = belowMillion((int)(num % 1000000)) + scalePlural[scaleIdx] + text;
      else if (num % 1000000 == 1)
        text = scaleSingular[scaleIdx] + text;
      
      // drop the last six digits
      num /= 1000000;
      scaleIdx++;
    }

    return prefix + text.trim();
  }
  
  // helper functions
  private static String belowHundred(int num) {
    if (num < teens.length)
      return teens[num];
    else
      switch (num % 10) {
      case 0:
        return tens[num / 10];

      // Example: 21 becomes "ventuno" and 28 becomes "ventotto".
      case 1:
      case 8:
        // the tens word loses its final vowel before "uno" and "otto"
        return tens[num / 10].substring(0, tens[num / 10].length() - 1) + units[num % 10];

      default:
        return tens[num / 10] + units[num % 10];
      }
  }
  
  private static String belowThousand(int num) {
    String text = "cento";

    if (num < 100)
        return belowHundred(num);
    else {
      // From 200 up, the count word comes from teens, so 376 gives "trecentosettantasei". 100 to
      // 199 use cento alone, as in 150 "centocinquanta".
      if (num > 199)
	text = teens[num / 100] + text;

      if (num % 100 > 0)
	return text + belowHundred(num % 100);
      else
	return text;
    }
  }
  
  private static String belowMillion(int num) {
    if (num < 1000)
      return belowThousand(num);
    else
      if (num < 2000)
	return "mille" + belowThousand(num % 1000);
      else
	return belowThousand(num / 1000) + "mila" + belowThousand(num % 1000);
  }
  
  public String toWords(long num) {
    return ItalianNumberNameFormat.spell(num);
  }
  
  public static void main(String [] args) {
    // test
    
    for (int i = 0; i < 30; i++)
      System.out.println(i + ": " + spell(i));
    
    for (int i = 3; i < 10; i++)
      System.out.println(i * 10 + ": " + spell(i * 10));
    
    long [] samples = {100, 376, 1000, 3864, 10000, 48756, 100000, 76305, 1000000, 8762947};
    
    for (int i = 0; i < samples.length; i++)
      System.out.println(samples[i] + ": " + spell(samples[i]));
  }
}
