/*
 * Spells a long integer out in Spanish words. The instance method toWords passes to the static
 * toWords2, which splits the absolute value into six-digit groups. Each group is spelled through
 * thousandsToWords, hundredsToWords and unitsToWords, using the static word tables, and is
 * followed by its scale word.
 */
package com.calbetra.numbers;

public class SpanishNumberWords extends NumberNameFormat
{

	/**
	 * Indexed by value from 0 to 29; every number below 30 is a single word, so unitsToWords reads
	 * it straight from here.
	 */
	private static final String[] UNITS = {
		"",	
		"uno",
		"dos",
		"tres",
		"cuatro",
		"cinco",	
		"seis",	
		"siete",	
		"ocho",	
		"nueve",	
		"diez",	
		"once",	
		"doce",	
		"trece",	
		"catorce",	
		"quince",	
		"diecis\u00e9is",	
		"diecisiete",	
		"dieciocho",	
		"diecinueve",	
		"veinte",
		"veintiuno",
		"veintid\u00f3s",
		"veintitr\u00e9s",
		"veinticuatro",
		"veinticinco",
		"veintis\u00e9is",
		"veintisiete",
		"veintiocho",
		"veintinueve",
	};
	/**
	 * Indexed by tens digit; only entries 3 to 9 are reached, because values under 30 come from
	 * UNITS.
	 */
	private static final String[] TENS= {
		"",	
		"diez",	
		"veinti",	
		"treinta",
		"cuarenta",
		"cincuenta",
		"sesenta",
		"setenta",
		"ochenta",
		"noventa",
	};	
		private static final String[] HUNDREDS = {
		"",	
		"ciento",	
		"doscientos",
		"trescientos",
		"cuatrocientos",
		"quinientos",
		"seiscientos",
		"setecientos",
		"ochocientos",
		"novecientos",
	};
	/**
	 * Indexed by group number; used when a whole six-digit group equals 1, so 1000001 gives "un
	 * millón uno".
	 */
	private static final String[] SCALE_SINGULAR = {
		"uno",
		"un mill\u00f3n",
		"un bill\u00f3n",
		"un trill\u00f3n",
	};
	private static final String[] SCALE_PLURAL = {
		"",
		"millones",
		"billones",
		"trillones",
	};
	
	/**
	 * Reads the number in six-digit groups, lowest first; for 2000003 the lower group gives "tres"
	 * and the upper group gives "dos millones", so the result is "dos millones tres".
	 */
	public static String toWords2(long number) { 		
		
		if(number == 0)
		{
			return "cero";
		}
		 String s ="";
		String ret ="";
		String sign ="";
		int exp =0;
		if(number < 0)
		{
			sign = "menos ";
		}
		
		number = Math.abs(number);
		 // process the number in groups of six digits, lowest group first
		 while(number > 0)
		 {
			 if(number%1000000>1)
			 {
				 s = thousandsToWords((int)(number%1000000));
				 s +=" "+SCALE_PLURAL[exp]+" ";
				 s +=""+ret;
			 }
			 else if(number%1000000==1)
			 {
				 s = SCALE_SINGULAR[exp] + " "+ret;
			 }
			
			 // When a group is 0, neither branch runs and s still holds the previous result, so
			 // ret is unchanged; 1000000 gives "un millón".
			 ret = s;
		
			 exp++;
			 number/= 1000000;
		 }
		
		return sign + ret.trim();
	}

	private static String unitsToWords(int number) {
		if(number < UNITS.length)
		{
			return UNITS[number];
		}
		
		// From 30 on, the words are joined with "y": 76 gives "setenta y seis", and 70 gives
		// "setenta".
		if(number%10 > 0)
		{
			String s = TENS[number/10]+" y "+UNITS[number%10];
			return s;
		}else
		return TENS[number/10];
		
	}

	private static String hundredsToWords(int number) {
		if(number < 100)
			return unitsToWords(number);
		
		// Exactly 100 is "cien"; 376 gives "trescientos" plus "setenta y seis".
		if(number% 100 == 0)
		{
			if(number == 100)
				return "cien";
			return HUNDREDS[number/100]; 
		}else
		{
			String s = HUNDREDS[number/100] +" "+ unitsToWords(number%100);
			return s;
		}
		
	}
	
	private static String thousandsToWords(int number) {
		if(number <= 999)
		{
			return hundredsToWords(number);
		}
		// A leading 1 thousand is plain "mil": 3864 gives "tres mil ochocientos sesenta y cuatro",
		// and 1000 gives "mil " with the space trimmed later.
		String s = (number/1000 == 1 ? "mil " : hundredsToWords(number/1000)+" mil ")+hundredsToWords(number%1000);
		return s;
	}
	 public String toWords(long number) {
		 return toWords2(number);
	 }
	
	public static void main(String arg[])
	{
		for(int i =0;i<30;i++)
		System.out.println(i+": "+toWords2(i));
		
		for( int i =3;i<10;i++	)
		System.out.println(i*10+": "+toWords2(i*10));
		
	
		long n[] ={100,376,1000, 3864,10000,48756,100000,76305,1000000,8762947  };
		for( int i =0;i<n.length	;i++)
		System.out.println(n[i]+": "+toWords2(n[i]));
		
		
	}
	
}
