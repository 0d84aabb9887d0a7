/*
 * Spells a long in German as one word, three digits at a time, writing units before tens joined by
 * und. Each group's scale name is appended with no spaces. Groups of 0 add nothing, and groups of
 * exactly 1 use the fixed singular forms such as eintausend or einemillion.
 */
package com.calbetra.numbers;

public class GermanNumberNameFormat extends NumberNameFormat {
    private final static String[] units = {
        "", "ein", "zwei", "drei", "vier", "fünf", "sechs", "sieben",
        "acht", "neun", "zehn", "elf", "zwölf", "dreizehn", "vierzehn", "fünfzehn",
        "sechzehn", "siebzehn", "achtzehn", "neunzehn"
    };
  
    private final static String[] tens = {
        "", "zehn", "zwanzig", "dreissig", "vierzig", "fünfzig", "sechzig",
        "siebzig", "achtzig", "neunzig"
    };

    private final static String[] bigScaleSingular = {
      "eins", "eintausend", "einemillion", "einemilliarde", "einebillion",
      "einebilliarde", "einetrillion", "einetrilliarde"
    };
    
    private final static String[] scalePlural = {
        "", "tausend", "millionen", "milliarden", "billionen",
        "billiarden", "trillionen", "trilliarden"
    };
    
    public static String spell(long num) {
        if (num == 0) return "null";
        
        // No space follows minus, so -2 gives "minuszwei".
        String prefix = num < 0 ? "minus": "";
        num = Math.abs(num);
        
        String text = "";
        int scaleIdx = 0;
        while (num > 0) {
            // pick off last three digits
            if (num % 1000 > 1)
		text = belowThousand((int)(num % 1000)) + (scaleIdx == 0 && num % 100 == 1 ? "s" : "") + scalePlural[scaleIdx] + text;
            else if (num % 1000 == 1)
		text = bigScaleSingular[scaleIdx] + text;
            
            // drop the last three digits
            num /= 1000;
            scaleIdx++;
        }
        
        return prefix + text;
    }
    
    // helper functions
    private static String belowHundred(int num) {
        if (num < units.length)
            return units[num];
        else if (num % 10 > 0)
	    return units[num % 10] + "und" + tens[num / 10];
	else
	    return tens[num / 10];
    }
    
    private static String belowThousand(int num) {
        if (num < 100)
            return belowHundred(num);
        else
            return units[num / 100] + "hundert" + belowHundred(num % 100);
    }
    
    public String toWords(long num) {
        return GermanNumberNameFormat.spell(num);
    }
}
