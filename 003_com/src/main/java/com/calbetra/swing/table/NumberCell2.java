/*
 * A number cell that rounds values to whole Long numbers and formats them with no fraction digits.
 */
package com.calbetra.swing.table;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * A table cell for taking and displaying whole numbers
 */
public class NumberCell2 extends NumberTextCell
{
    /**
     * Created once with the default locale and shared by all instances; createFormat changes it in
     * place.
     */
    protected static NumberFormat numberFormat = NumberFormat.getNumberInstance (Locale.getDefault());


    public Number toNumber (Object value)
    {
        if (value instanceof Long)
            return ((Long) value);

        // Math.round rounds halves upward, so 2.5 becomes 3 and -2.5 becomes -2. Non-numbers give
        // null.
        if (value instanceof Number)
            return new Long(Math.round (((Number) value).doubleValue()));

        return (null);
    }


    protected NumberFormat createFormat()
    {
        numberFormat.setMaximumFractionDigits (0);
        return (numberFormat);
    }


    public void setCellBackground (Color c)
    {
        setBackground (c);
    }
}
