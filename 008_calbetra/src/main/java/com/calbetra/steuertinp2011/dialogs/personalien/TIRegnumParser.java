package com.calbetra.steuertinp2011.dialogs.personalien;

import com.calbetra.swing.IFTextValueParser;

/**
 * Parsing/validation for Regnum field
 */
public class TIRegnumParser implements IFTextValueParser {

    /**
     * Text longer than 7 characters after trimming is rejected. Null or shorter text returns null,
     * meaning valid. Characters are counted, not checked to be digits.
     */
    public String validate(String text) {
        if ((text != null) && (text.trim().length() > 7))
            return "Il numero registro ha al massimo 7 cifre.";
        else
            return null;
    }

    /**
     * Interprets the given text and returns a corresponding object.
     *
     * @return the trimmed text, or <code>null</code> if the text is <code>null</code>.
     */
    public Object parse(String text) {
        // Surrounding spaces are removed, so "  123 " is stored as "123".
        if (text != null)
            return text.trim();
        else return null;
    }

    /**
     * Converts an object to a text String which may be used for user interface
     * text fields.
     *
     * @param value the source object. Arbitrary object.
     * @return the formattet String or <code>null</code> if there is no value.
     */
    public String format(Object value) {
        // Whatever object is stored is shown through its toString().
        if (value != null)
            return value.toString();
        else
            return null;
    }
}
