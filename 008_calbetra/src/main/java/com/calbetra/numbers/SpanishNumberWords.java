/*
 * Spells a long integer out in Spanish words. numberToWords cuts the value into six-digit groups
 * and names each group with thousandsWords, which builds on threeDigitWords, twoDigitWords and the
 * word tables. It then adds the scale word for that group's place, and toWords passes the
 * NumberNameFormat call to it.
 */
package com.calbetra.numbers;

public class SpanishNumberWords extends NumberNameFormat {

    /**
     * Indexed by value from 0 to 29, since each number below thirty is a single word; the empty
     * entry 0 lets a zero part add nothing.
     */
    private static final String[] units = {
		"",	
		"uno", "dos", "tres", "cuatro", "cinco", "seis", "siete", "ocho", "nueve",
		"diez", "once", "doce", "trece", "catorce", "quince", "diecis\u00e9is", 
		"diecisiete", "dieciocho", "diecinueve",
		"veinte", "veintiuno", "veintid\u00f3s", "veintitr\u00e9s", "veinticuatro", 
		"veinticinco", "veintis\u00e9is", "veintisiete", "veintiocho", "veintinueve" 
    };

    /**
     * Indexed by the tens digit; twoDigitWords reads it only for values of 30 and up, adding " y "
     * and a unit word when the last digit is nonzero, so 47 gives "cuarenta y siete".
     */
    private static final String[] tens = {
		"",             // 0
		"diez",         // 10
		"veinti",       // 20
		"treinta",      // 30
		"cuarenta",     // 40
		"cincuenta",    // 50
		"sesenta",      // 60
		"setenta", 	    // 70
		"ochenta", 	    // 80
		"noventa" 	    // 90
    };

    /**
     * Indexed by the hundreds digit; entry 1 is the form used before more digits, as in "ciento
     * uno", while threeDigitWords names an even 100 itself.
     */
    private static final String[] hundreds = {
		"",	            // 0
		"ciento",       // 100
		"doscientos",   // 200
		"trescientos",	// 300
		"cuatrocientos",// 400
		"quinientos",   // 500
		"seiscientos",  // 600
		"setecientos",  // 700
		"ochocientos",  // 800
		"novecientos" 	// 900
    };

    /**
     * Indexed by group place, each place worth a million times the last; a group of exactly 1
     * takes the singular word alone, and a larger group takes its number words then the plural.
     */
    private static final String scaleSingular[] = {"uno", "un mill\u00f3n", "un bill\u00f3n", "un trill\u00f3n"};
    private static final String scalePlural[] = {"", "millones", "billones", "trillones"};

    public static String  numberToWords(long amount) {
        
        // Zero needs its own case because the group loop would give an empty string for it.
        if (amount == 0)
            return "cero";
		String prefix = "";
        if (amount < 0) {
            // Put before the words, so -5 gives "menos cinco".
            prefix =  "menos ";
            amount = Math.abs(amount);
        }
			
        String words = "";
        
        int place = 0;
        // Each pass takes the low six digits; 8762947 gives 762947 at place 0, then 8 at place 1,
        // for "ocho millones setecientos sesenta y dos mil novecientos cuarenta y siete".
        do {
            // Groups of 0 add nothing, so 2000003 gives "dos millones tres".
            if (amount%1000000 > 1)
                words = thousandsWords((int)(amount%1000000)) + " " + 
							scalePlural[place] + " " + words;
            else if (amount%1000000 == 1)
                words = scaleSingular[place] + " " + words;
            amount /= 1000000;
            place++;
        } while (amount > 0);
        return prefix + words.trim();
    }

    private static String twoDigitWords(int amount) {
        if (amount < units.length)
            return units[amount];
        else if (amount % 10 > 0)
            return tens[amount / 10] + " y " + units[amount % 10];
        else
            return tens[amount / 10];
    }

    private static String threeDigitWords(int amount) {
        if (amount < 100)
            return twoDigitWords(amount);
        // An even hundred stands alone; 100 alone is "cien".
        if (amount == 100)
            return "cien";
        if (amount % 100 == 0)
            return hundreds[amount / 100];
        return hundreds[amount / 100] + " " + twoDigitWords(amount%100);
    }
    
    /**
     * Takes 0 to 999999; 3864 gives "tres mil ochocientos sesenta y cuatro", 1000 gives "mil ".
     */
    private static String thousandsWords(int amount) {
        // A thousands part of exactly 1 is plain "mil", with no "uno" before it.
        if (amount < 1000)
            return threeDigitWords(amount);
        else
            return (amount / 1000 == 1 ? "mil " : threeDigitWords(amount / 1000) + " mil ") + 
         	    threeDigitWords(amount % 1000);
    }

    @Override
    public String toWords(long amount) {
        return numberToWords(amount);
    }
    //----------------------------------------------------------------------
    // To exercise the code
    //----------------------------------------------------------------------

    public static void main(String[] args) {

        // Prints 0 to 29, the single-word forms.
        for (int i = 0; i < 30; i++) {
            System.out.println(i + ": " + numberToWords(i));
        }	
        for (int i = 3; i < 10; i++) {
            System.out.println(i*10 + ": " + numberToWords(i*10));
        }	
        long[] tests = {100, 376,
			1000, 3864, 
			10000, 48756,
			100000, 76305,
			1000000, 8762947};
        for (int i = 0; i < tests.length; i++) {
            System.out.println(tests[i] + ": " + numberToWords(tests[i]));
        }
    }
}
