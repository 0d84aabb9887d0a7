/*
 * Spells a long as one run-together German word. convert works through three-digit groups from the
 * low end, spells each with wordsUnder1000 and wordsUnder100 and appends that place's plural scale
 * word with no separator. A group of exactly 1 takes the singular scale word instead.
 */
package com.calbetra.numbers;

/**
 * German implementation of NumberNameFormat.
 */
public class GermanNumberFormat extends NumberNameFormat
{
	private static final String[] UNITS = new String[]
	{
		"", "ein", "zwei", "drei", "vier", "fünf", "sechs", "sieben", "acht", "neun", "zehn",
			"elf", "zwölf", "dreizehn", "vierzehn", "fünfzehn", "sechzehn", "siebzehn", "achtzehn", "neunzehn"
	};
	private static final String[] TENS = new String[]
	{
		"", "zehn", "zwanzig", "dreissig", "vierzig", "fünfzig", "sechzig", "siebzig", "achtzig", "neunzig"
	};
	private static final String[] SCALE_SINGULAR = new String[]
	{
		"eins", "eintausend", "einemillion", "einemilliarde", "einebillion", "einebilliarde", "einetrillion", "einetrilliarde"
	};
	private static final String[] SCALE_PLURAL = new String[]
	{
		"", "tausend", "millionen", "milliarden", "billionen", "billiarden", "trillionen", "trilliarden"
	};

	/**
	 * Return the word representation of a given number.
	 */
	public static String convert( long number ) {
		if ( number == 0 ) { return "null"; }

		String prefix = "";

		if ( number < 0 ) {
			number = -number;
			// No trailing space, so -5 gives "minusfünf".
			prefix = "minus";
		}

		String soFar = "";
		int place = 0;

		do {
			long n = number % 1000;
			if ( n > 1 )
			{
				// A units group ending in 01 gets an "s": 101 gives "einhundertein" + "s". For
				// 2001, group 1 gives "eins" and group 2 gives "zweitausend", so the result is
				// "zweitausendeins".
				soFar = wordsUnder1000( (int) (number % 1000) ) + ( place == 0 && n % 100 == 1 ? "s" : "" ) + SCALE_PLURAL[place] + soFar;
			}
			else if ( n == 1 )
			{
				soFar = SCALE_SINGULAR[place] + soFar;
			}
			number /= 1000;
			place++;
		} while ( number > 0 );

		return (prefix + soFar);
	}

	private static String wordsUnder100( int n ) {
		if ( n < UNITS.length ) {
			return UNITS[n];
		}
		if ( (n % 10) > 0 ) {
			// Units come before tens: 47 gives "siebenundvierzig", 21 gives "einundzwanzig".
			return UNITS[n % 10] + "und" + TENS[n / 10];
		}
		else {
			return TENS[n / 10];
		}
	}

	private static String wordsUnder1000( int n ) {
		if ( n < 100 ) { return wordsUnder100( n ); }
		// Always puts a units word before "hundert", so 100 gives "einhundert"; a zero remainder
		// adds "".
		return UNITS[n / 100] + "hundert" + wordsUnder100( n % 100 );
	}

	/**
	 * Return the word representation of a given number.
	 */
	public String toWords( long number ) {
		return convert( number );
	}

}
