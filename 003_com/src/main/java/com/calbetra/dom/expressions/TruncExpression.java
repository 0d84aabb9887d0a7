/*
 * Returns a Long and gives null when either operand is null or not a Number. Every such case is
 * logged except a null first operand.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.Log;

/**
 * Truncates the first operand down to a multiple of the second operand.
 */
public class TruncExpression extends OperatorExpression {

	public static final String TRUNC = "trunc";

	public Object eval() {
	    Number op = null;
	    Number trunc = null;
	    try {
	      op = (Number) operands[0].eval();
	    } catch (ClassCastException e) {
	      Log.error("\\trunc: one of the operands " + operands[0].toString() + "is not a number.");
	      return null;
	    }
	    if (op == null)
	      return null;
	    try {
	      trunc = (Number) operands[1].eval();
	    } catch (ClassCastException e) {
	      Log.error("\\trunc: one of the operands " + operands[1].toString() + "is not a number.");
	      return null;
	    }
	    if (trunc == null) {
	      Log.error("\\trunc: Range is null, which is not allowed");
	      return null;
	    }
		// The step is taken as longValue, so 2.5 acts as 2. The quotient is floored, so 17 with
		// step 5 gives 15 and -7 with step 5 gives -10.
		return new java.lang.Long((long) (Math.floor(op.doubleValue() / trunc.longValue()) * trunc.longValue()));
	}
	public int getArity() {
		return 2;
	}

	public java.lang.String getName2() {
		return TRUNC;
	}
}
