/*
 * Function sign maps its numeric operand to the shared Long constants 1, -1 or 0. Null and NaN
 * both give 0, since neither comparison holds for NaN, and a non-number is logged and gives null.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.Log;

public class Sign extends OpFunction {

  public static final String NAME = "sign";

  private static final Long ZERO = new Long(0);
  private static final Long ONE = new Long(1);
  private static final Long MINUS_ONE = new Long(-1);

  public Object eval() {
      Number obj = null;
      try {
          obj = (Number) operands[0].eval();
      }
      catch (ClassCastException e) {
          Log.error("\\sign: the operand " + operands[0].toString() + "is not a number.");
          return null;
      }
      if (obj == null) {
         return ZERO;
      }
      if (obj.doubleValue() > 0) {
         return ONE;
      }
      if (obj.doubleValue() < 0) {
         return MINUS_ONE;
      }
      return ZERO;
  }

  public int arity() {
     return 1;
  }
}
