/*
 * Base java.text.Format for spelling whole numbers as words: a subclass supplies toWords, and
 * format appends its result. getInstance picks a subclass by the locale's language, creates it by
 * reflection and caches it per Locale, so every later call for an equal locale returns the same
 * object. Parsing is not supported.
 */
package com.calbetra.numbers;

import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Hashtable;
import java.util.Locale;

public abstract class NumberNameFormat extends Format {
    private static Hashtable cache = new Hashtable();

    public static NumberNameFormat getInstance(Locale locale) {
  		NumberNameFormat ifmt = (NumberNameFormat)cache.get(locale);

  		if (ifmt == null) {
    		NumberNameFormat fmt = null;
    		// The class is named after the language in English, for example "fr" giving
    		// FrenchNumberNameFormat; the Spanish one alone is SpanishNumberWords.
    		String className = "com.calbetra.numbers." + locale.getDisplayLanguage(Locale.ENGLISH) + "NumberNameFormat";
    		if ("es".equals(locale.getLanguage()))
    			className = "com.calbetra.numbers.SpanishNumberWords";

    		try {
      			fmt = (NumberNameFormat) Class.forName(className).newInstance();
    		} catch (Throwable e) {
			    // couldn't find a language class, so return a German one
			    fmt = new GermanNumberNameFormat();
    		}

	    	// The fallback is cached as well, so a locale with no matching class is looked up only
	    	// once.
	    	cache.put(locale, fmt);
		    ifmt = fmt;
  		}

  		return ifmt;
	}

	public static NumberNameFormat getInstance() {
  		return getInstance(Locale.getDefault());
	}

    protected NumberNameFormat() {
    }
  
    // subclasses will fill in toWords(long num)
    public abstract String toWords(long num);
  
    // Format's abstract methods are implemented with toWords
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition fieldPosition) {
        // With INTEGER_FIELD, the position brackets exactly the appended words, starting at the
        // buffer's old length.
        if (fieldPosition.getField() == NumberFormat.INTEGER_FIELD) {
            fieldPosition.setBeginIndex(toAppendTo.length());
        }
	
        // Numbers are reduced with longValue, so 3.7 is spelled as three. Any other object appends
        // NaN.
        if (obj instanceof Number)
            toAppendTo.append(toWords(((Number)obj).longValue()));
        else
            toAppendTo.append("NaN");

        if (fieldPosition.getField() == NumberFormat.INTEGER_FIELD) {
            fieldPosition.setEndIndex(toAppendTo.length());
        }            

        return toAppendTo;
    }

    public Object parseObject(String source, ParsePosition pos) {
	    // Format.parseObject(String) calls this method, so it throws as well.
	    throw new IllegalArgumentException("parse not supported");
    }

    private static void printExample(NumberNameFormat nf, long l) {
        System.out.println(l + " = " + nf.toWords(l));
    }
    
    public static void main(String[] args) {
        NumberNameFormat nf = NumberNameFormat.getInstance(new Locale("fr", "FR"));
        
        printExample(nf, 300);
        printExample(nf, 300000);
        printExample(nf, 300000000);
        printExample(nf, 300000000000L);
        
        printExample(nf, 301);
        printExample(nf, 301000);
        printExample(nf, 301000000);
        printExample(nf, 301000000000L);
        
        printExample(nf, 300);
        printExample(nf, 300300);
        printExample(nf, 300300300);
        printExample(nf, 300300300300L);          
    }
}
