package com.calbetra.swing;

/**
 * Validates, parses and formats the text of an {@link IFTextField}.
 */
public interface IFTextValueParser
{
    /**
     * Returns an error message for an invalid text, null if the text is valid.
     */
    public String validate( String text );

    /**
     * Returns the value for a valid text.
     */
    public Object parse( String text );

    /**
     * Returns the text shown for a value.
     */
    public String format( Object value );
}
