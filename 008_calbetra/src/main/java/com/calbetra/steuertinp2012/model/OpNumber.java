package com.calbetra.steuertinp2012.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.Log;

/**
 * OpNumber.java
 *
 * This operator takes a string expression and returns as a double value
 * the subexpression. If the subexpression is not a string, an error
 * is flagged. If the string does not hold a by double.valueOf(String)
 * parsable string, 0.0 is the value.
 *
 */
public class OpNumber extends OpFunction
{
  private static Double DEFAULT_VALUE = new Double( 0 );

  @Override
  public Object eval()
  {
    Object value = DEFAULT_VALUE;
    String stringvalue = null;
    Object prenumeric_value = null;

    // first eval. to a string
    if (operands[ 0 ].eval() == null)
    {
      return DEFAULT_VALUE;
    }

    try
    {
      stringvalue = (String) operands[ 0 ].eval();
    }
    catch (ClassCastException e)
    {
      Log.error("\\number: the operand " + operands[ 0 ].toString() + "is not a string.");
      return DEFAULT_VALUE;
    }

    try
    {
      // Double parsing accepts forms like "1e3" and surrounding whitespace; anything unparsable
      // gives 0.0.
      value = new Double( stringvalue );
    }
    catch (NumberFormatException e)
    {
      // swallow it! pass through default value
    }

    return value;
  }

  @Override
  public int arity()
  {
    // 1 args
    return 1;
  }
}
