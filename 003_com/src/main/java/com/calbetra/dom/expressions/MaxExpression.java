/*
 * Returns the larger of two numeric operands as a Double. When one operand is null or not a
 * Number, it returns the other operand unchanged.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.Log;

/**
 * <b>OpMax</b> is an expression representing a maximum function.
 * It evaluates the maximum of its operands.
 */
public class MaxExpression extends OperatorExpression {

	public static final String MAX = "emax";

	public Object eval() {
      Number op1 = null;
      Number op2 = null;
      // A non-numeric operand is logged and then treated as null, so evaluation continues with the
      // other operand.
      try {
        op1 = (Number) operands[0].eval();
      } catch (ClassCastException e) {
        Log.error("\\max: operand " + operands[0].toString() + " is not a number.");
      }
      try {
        op2 = (Number) operands[1].eval();
      } catch (ClassCastException e) {
        Log.error("\\max: operand " + operands[1].toString() + " is not a number.");
      }
      if(op1 == null) {
        return op2;
      }
      if(op2 == null) {
        return op1;
      }
      // When both operands are present they are compared as doubles, so Long 3 and Long 7 give
      // Double 7.0.
      return new java.lang.Double(Math.max(op1.doubleValue(), op2.doubleValue()));
	}

	public int getArity() {
		return 2;
	}

	public java.lang.String getName2() {
		return MAX;
	}
}
