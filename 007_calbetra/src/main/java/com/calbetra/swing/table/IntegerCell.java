/*
 * Holds whole numbers in a number cell, rounding any other Number to an Integer and formatting
 * without fraction digits.
 */
package com.calbetra.swing.table;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.Locale;

public class IntegerCell
extends AbstractNumberTableCell
{
  protected static NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());

  public IntegerCell(boolean fill)
  {
    super(fill);
  }
  
  public Number parseNumber(Object value)
  {
    if (value instanceof Integer)
      return (Integer)value;
    // Math.round rounds halves upward, so 2.5 becomes 3 and -2.5 becomes -2; non-numbers give
    // null.
    if (value instanceof Number)
      return new Integer((int)Math.round(((Number)value).doubleValue()));
    else
      return null;
  }
  
  /**
   * The format is static, so every instance shares it.
   */
  protected NumberFormat createNumberFormat()
  {
    numberFormat.setMaximumFractionDigits(0);
    return numberFormat;
  }

  public void setCellBackground(Color color)
  {
    setBackground(color);
  }
}
