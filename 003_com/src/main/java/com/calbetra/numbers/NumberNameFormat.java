package com.calbetra.numbers;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Abstract base class giving ability to format a number into text. Any Number
 * input is accepted and truncated to its integer (long) portion; other
 * objects are formatted as "NaN". Parsing is not supported. The package
 * contains English, Limited English, French, German and Italian subclasses.
 */
public abstract class NumberNameFormat extends Format
{
  /**
   * Maps Locale to its NumberNameFormat; Hashtable is synchronized, but two threads can still both
   * build an instance for the same locale before either puts it, and the last put wins.
   */
  private static Hashtable cache = new Hashtable();

  /**
   * Factory method to get NumberNameFormat objects. Tries to load
   * com.calbetra.text.IFNumberNameFormat_[language]_[country], then the same
   * name without the country part, and falls back to GermanNumberFormat.
   * Results are cached per locale.
   * 
   * @param loc the Locale to format for.
   * @return An instance of the NumberNameFormat implementation for the given
   *         locale.
   */
  public static NumberNameFormat forLocale(Locale loc) {
    NumberNameFormat format = (NumberNameFormat)cache.get(loc);
    if (format == null) {
      NumberNameFormat result = null;
      // The class name always ends in "_" plus the country, which is empty when the locale has
      // none, e.g. "..._fr_FR" or "..._fr_".
      String factory =
        "com.calbetra.text.IFNumberNameFormat_" + loc.getLanguage() +
          "_" + loc.getCountry();

      try {
        Class formatClass = Class.forName(factory);
        result = (NumberNameFormat)formatClass.newInstance();
      }
      catch (Throwable e) {
        // retry with the language-only class name
        String str;
        // Removing "_" plus the country, of whatever length, e.g. "_fr_FR" becomes "_fr" and
        // "_fr_" becomes "_fr".
        str = factory.substring(0, factory.length() - loc.getCountry().length() - 1);
        try {
          Class formatClass = Class.forName(str);
          result = (NumberNameFormat)formatClass.newInstance();
        } catch (Throwable e2) {
          // Any locale without a matching class falls back to German, and that choice is cached
          // for the locale.
          result = new GermanNumberFormat();
        }
      }
      format = result;
      cache.put(loc, format);
    }
    return format;
  }

  /**
   * Returns a NumberNameFormat object using
   * forLocale( Locale.getDefault( ) ).
   * 
   * @return the format for the default locale
   */
  public static NumberNameFormat getDefaultFormat() {
    return forLocale(Locale.getDefault());
  }

  protected NumberNameFormat() {}

  public abstract String toWords(long value);

  /** Wrapper for toWords function. */
  public StringBuffer format(Object arg, StringBuffer result,
      FieldPosition fp) {
    // Field 0 marks the whole text: the begin index is set before the append and the end index
    // after it.
    if (fp.getField() == 0) {
      fp.setBeginIndex(result.length());
    }
    if (arg instanceof Number) {
      // Fractions are truncated by longValue, e.g. 3.9 is written as "three".
      result.append(toWords(((Number)arg).longValue()));
    }
    else {
      result.append("NaN");
    }
    if (fp.getField() == 0) {
      fp.setEndIndex(result.length());
    }
    return result;
  }

  public Object parseObject(String source, ParsePosition pos)
  {
    throw new IllegalArgumentException("parse not supported");
  }

  private static void printExample(NumberNameFormat formatter, long number)
  {
    System.out.println(number+" = "+formatter.toWords(number));
  }
  /**
   * Prints French samples; the thousands group has no plural "s" on hundreds, the other groups do.
   */
  public static void main(String [] args)
  {
    NumberNameFormat formatter =
      NumberNameFormat.forLocale(new Locale("fr","FR"));
    printExample(formatter, 300);
    printExample(formatter, 300000);
    printExample(formatter, 300000000);
    printExample(formatter, 300000000000L);

    printExample(formatter, 301);
    printExample(formatter, 301000);
    printExample(formatter, 301000000);
    printExample(formatter, 301000000000L);

    printExample(formatter, 300);
    printExample(formatter, 300300);
    printExample(formatter, 300300300);
    printExample(formatter, 300300300300L);
  }
}
