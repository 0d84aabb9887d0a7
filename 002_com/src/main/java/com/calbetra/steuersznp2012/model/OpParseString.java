/*
 * Converts a string containing a parenthesised percentage into a Double fraction for expression
 * evaluation; eval reads its one operand as a String and hands it to the static parsePercent,
 * which other code can also call directly.
 */
package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.ErrorLog;

public class OpParseString extends OpFunction
{

   @Override
   public Object eval()
   {
      String s = (String) operands[0].eval();
      return parsePercent(s);
   }

   @Override
   public int arity()
   {
      return 1;
   }

   /**
    * Reads the integer between the last '(' and the last '%' and returns it
    * as a fraction (e.g. "(25%)" gives 0.25).
    */
   public static Object parsePercent(String s)
   {
      // A null string yields 0.0 rather than null, unlike malformed input, which yields null.
      if (s == null)
      {
         return new Double(0);
      }
      try
      {
         int i = s.lastIndexOf('(');
         int j = s.lastIndexOf('%');

         // Rejects text with no '(' or whose last '%' lies before the last '('; j is -1 when '%'
         // is missing, so that case lands here too, and "a(5%) (x" fails as well.
         if (i == -1 || j < i)
         {
            ErrorLog
                  .warn("percent-number must be between \'(\' and \'%\'.");
            return null;
         }
         else
         {
            String strNumber = s.substring(i + 1, j);

            // first remove all unnecessary whitespace (e.g. "  23    " )
            strNumber = strNumber.trim();

            // Only whole numbers parse: "(12.5%)" throws NumberFormatException and returns null,
            // while "(-5%)" gives -0.05.
            int number = Integer.parseInt(strNumber);

            return new Double(0.01 * number);
         }
      }
      catch (NumberFormatException nfe)
      {
         ErrorLog.warn("String contains no valid Number");
         return null;
      }
   }

}
