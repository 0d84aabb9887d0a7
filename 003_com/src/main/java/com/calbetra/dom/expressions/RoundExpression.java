package com.calbetra.dom.expressions;

import com.calbetra.util.Log;
import com.calbetra.calc.NumberMath;

/**
 * Call: \round arg1 arg2
 * Parameters:
 *	arg1 - number to round
 *	arg2 - number of decimal places
 *
 * Returns the rounded value
 */
public class RoundExpression extends OperatorExpression {

	public static final String ROUND_NAME = "round";

	public Object eval() {
		Number first = null;
		Number second = null;
		try {
			first = (Number) operands[0].eval();
		} catch (ClassCastException e) {
			// if arg1 is no Number
			Log.warn("\\round one of the operands "+operands[0].toString()+"is not a number.");
			return null;
		}
		
		// if arg1 is not set
		if (first == null) {
			// An unset value is passed through as null without a warning, unlike an unset place
			// count.
			return null;
		}
		
		// arg2 is the amount of decimal places
		try {
			second = (Number) operands[1].eval();
		} catch (ClassCastException e) {
			// if arg2 is no Number
			Log.warn("\\round: one of the operands "+operands[1].toString()+"is not a number.");
			return null;
		}
		
		// if arg2 is not set
		if(second == null){
			Log.warn("\\round: Range is null, which is not allowed");
			return null;
		}

		// The result is always a Float, so a double result narrower than float precision loses
		// digits; the places count is truncated by intValue, so 2.7 places means 2.
		return new Float(NumberMath.round(first.doubleValue(), second.intValue()));

	}

	public int getArity() {
		return 2;
	}

	public String getName2() {
		return ROUND_NAME;
	}

}
