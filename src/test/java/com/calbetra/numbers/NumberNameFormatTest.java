/*
 * Checks that getInstance chooses the formatter by the locale's language and ignores its country,
 * so Swiss Italian still gets Italian words.
 */
package com.calbetra.numbers;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

/** getInstance finds the language's own words; a language without a class falls back to German. */
public class NumberNameFormatTest {

    @Test
    public void theLocaleChoosesTheLanguage() {
        assertEquals("Trois Cents", NumberNameFormat.getInstance(new Locale("fr", "FR")).toWords(300));
        // Compared with the Italian class's own output, so the test holds whatever words that
        // class gives for 21.
        assertEquals(new ItalianNumberNameFormat().toWords(21), NumberNameFormat.getInstance(new Locale("it", "CH")).toWords(21));
        assertEquals(new GermanNumberNameFormat().toWords(21), NumberNameFormat.getInstance(new Locale("pt", "BR")).toWords(21));
    }

    @Test
    public void spanishGivesSpanishWords() {
        assertEquals("veintiuno", NumberNameFormat.getInstance(new Locale("es", "ES")).toWords(21));
    }
}
