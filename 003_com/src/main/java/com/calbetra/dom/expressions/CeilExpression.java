/*
 * Rounds its single operand up to a whole number and returns it as a Long. A null operand gives
 * null, and a non-Number operand is logged and gives null.
 */
package com.calbetra.dom.expressions;

import com.calbetra.common.Log;

public class CeilExpression extends OperatorExpression {

  public final static String CEIL = "ceil";

  public CeilExpression() {
  }

  public Object eval() {
    Number op = null;
    try {
      op = (Number) operands[0].eval();
    } catch (ClassCastException e) {
      Log.error("\\ceil: the operand " + operands[0].toString() + "is not a number.");
      return null;
    }
    if (op == null) {
      return null;
    }
    // For example, 2.1 gives 3 and -2.1 gives -2.
    return new java.lang.Long((long)Math.ceil(op.doubleValue()));
  }

  public int getArity() {
    return 1;
  }
}
