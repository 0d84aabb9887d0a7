/*
 * Spells a long in French words with capitalized parts, one three-digit group at a time, adding
 * Mille, Millions, Milliards and the higher scale names. The hundreds helper is told whether the
 * group is the thousands group, where a round hundred takes no plural s. Parts are joined with
 * spaces and the result is trimmed, which also removes the double space left after the lowest
 * group.
 */
package com.calbetra.numbers;

public class FrenchNumberNameFormat extends NumberNameFormat {
    private final static String[] units = {
        "", "Un", "Deux", "Trois", "Quatre", "Cinq", "Six", "Sept",
        "Huit", "Neuf", "Dix", "Onze", "Douze", "Treize", "Quatorze", "Quinze",
        "Seize", "Dix-sept", "Dix-huit", "Dix-neuf"
    };
  
    private final static String[] tens = {
        "", "Dix", "Vingt", "Trente", "Quarante", "Cinquante", "Soixante",
        "Soixante-dix", "Quatre-vingts", "Quatre-vingt-dix"
    };

    private final static String[] scaleSingular = {
        "Un", "Mille", "Un million", "Un milliard", "Un billion",
        "Un billiard", "Un trillion", "Un trilliard"
    };
    
    private final static String[] scalePlural = {
        "", "Mille", "Millions", "Milliards", "Billions",
        "Billiards", "Trillions", "Trilliards"
    };
    
    public static String spell(long num) {
        if (num == 0) return "Zéro";
        
        String prefix = num < 0 ? "Moins ": "";
        num = Math.abs(num);
        
        String text = "";
        int scaleIdx = 0;
        while (num > 0) {
            // pick off last three digits
            if (num % 1000 > 1)
			text = belowThousand((int)(num % 1000), (scaleIdx != 1)) + " " + scalePlural[scaleIdx] + " " + text;
		    else if (num % 1000 == 1)
			text = scaleSingular[scaleIdx] + " " + text;
            
            // drop the last three digits
            num /= 1000;
            scaleIdx++;
        }
        
        return prefix + text.trim();
    }
    
    // helper functions
    private static String belowHundred(int num) {
      if (num < units.length)
        return units[num];
      else {
        if (num < 100) {
          // Numbers ending in 1 are joined with et, as in 21 "Vingt et Un". 81 and 91 are
          // hyphenated instead, and 71 becomes "Soixante et Onze".
          if (num % 10 == 1) {
       	    	if (num == 71) 
        	    	return tens[6] + " et Onze";
        		else if (num == 81) 
        	    	return "Quatre-vingt-un";
            	else if (num == 91) 
        	    	return "Quatre-vingt-onze";
            	else
            		return tens[num / 10] + " et " + units[1];
            }
          else if (num % 10 > 0) {
            // The seventies and nineties build on 60 and 80 with a teen word: 75 gives
            // "Soixante-quinze" and 95 gives "Quatre-vingt-quinze". 85 gives "Quatre-vingt-cinq".
            if (num / 10 == 7) {
            	return tens[6] + "-" + units[num - 60].toLowerCase();
            } else if (num > 79) {
        	    return "Quatre-vingt-" + units[num - 80].toLowerCase();
        	} else {
            	return tens[num / 10] + "-" + units[num % 10].toLowerCase();
        	}
          }
          else
            return tens[num / 10];
        } else
            return "";
      }
    }
    
    private static String belowThousand(int num, boolean toplevel) {
        if (num < 100)
            return belowHundred(num);
        else if (num < 1000)
            {
          	// For round hundreds, 100 is always "Cent". 200 gives "Deux Cents" at top level and
          	// "Deux Cent" in the thousands group.
          	if (num % 100 == 0) {
            	if (num == 100) 
                	return "Cent";
            	else if (toplevel)
                	return units[num / 100] + " Cents";
            	return units[num / 100] + " Cent";
            } else if (num % 100 == 1) {
        	    if (num == 101) 
        	    	return "Cent Un";
            	else
            		return units[num / 100] + " Cent Un";
            } else if (num < 200) {
            	return "Cent " + belowHundred(num % 100);
        	} else {
            	return units[num / 100] + " Cent " + belowHundred(num % 100);
            }
            }
        else
            return "";
        }
    
    public String toWords(long num) {
        return FrenchNumberNameFormat.spell(num);
    }
}
