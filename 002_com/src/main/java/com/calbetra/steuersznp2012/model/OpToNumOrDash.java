/*
 * Formats a numeric operand for display, with a dash for null or non-numeric input. Long and
 * Integer values use a shared whole-number format and every other Number the shared decimal
 * format; both are built from the default locale on first use and then kept, so a later locale
 * change is not picked up.
 */
package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.ErrorLog;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Converts null and non-numbers to a dash. Numbers are formatted with the
 * default locale; ' separators are replaced by spaces.
 */

public class OpToNumOrDash extends OpFunction
{
  /**
   * Static caches shared by every instance.
   */
  protected static NumberFormat decimalFormat = null; 
  protected static NumberFormat wholeNumberFormat = null; 

  @Override
  public Object eval()
  {
    Object obj = operands[0].eval();

    String numStr;

    if (obj == null)
    {
      // Null becomes a dash silently, while a non-Number also logs a warning.
      numStr = "-";
    }
    else if (obj instanceof Number == false)
    {
      ErrorLog.warn(getClass().getName() + ".eval: param " + obj + " is not a Number");
      numStr = "-";
    }
    else 
    {
      // Only Long and Integer take the whole-number path; a Double such as 3.0 goes to the decimal
      // format, which shows up to three fraction digits by default, so 1234.5678 is rounded to
      // 1234.568.
      if (obj instanceof Long || obj instanceof Integer)
      {
        numStr = getWholeNumberFormat().format(obj);
      }
      else
      {
        numStr = getDecimalFormat().format(obj);
      }
      
      if (numStr != null && numStr.length() > 0)
      {
        // With an apostrophe grouping separator, -1'234 becomes "-1 234" here and "- 1 234" after
        // the minus step below.
        numStr = numStr.replace('\'', ' ');
        
        if (numStr.startsWith("-"))
        {
          // Put a space after the minus sign
          numStr = "- " + numStr.substring(1);
        }
      }
      else 
      {
        // An empty formatted string also becomes a dash.
        numStr = "-";
      }
    }
    
    return numStr;
  }
  
  protected static NumberFormat getDecimalFormat()
  {
    if (decimalFormat == null)
    {
      decimalFormat = NumberFormat.getNumberInstance(Locale.getDefault());
    }
    
    return decimalFormat;
  }  
  
  protected static NumberFormat getWholeNumberFormat()
  {
    if (wholeNumberFormat == null)
    {
      wholeNumberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
      // Zero fraction digits on both bounds keep integer output free of any decimal part.
      wholeNumberFormat.setMaximumFractionDigits(0);
      wholeNumberFormat.setMinimumFractionDigits(0);
    }
    
    return wholeNumberFormat;
  }  

  @Override
  public int arity()
  {
    return 1;
  }
}
