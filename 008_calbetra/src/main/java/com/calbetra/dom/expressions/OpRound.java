/*
 * Function round: passes its first operand as a double and its second as an int decimal count to
 * NumberMath.roundToDecimals, and returns the result as a Double.
 */
package com.calbetra.dom.expressions;

import com.calbetra.calc.NumberMath;
import com.calbetra.util.Log;

public class OpRound
    extends OpFunction
    {
    public static final String 	ROUND_NAME	= "round";

    @Override
    public Object eval()
	{
	Number a = null, b = null;
	try {
	    a = (Number)operands[0].eval();
	} catch (ClassCastException cce) {
	    Log.error("\\round one of the operands " + operands[0].toString() + "is not a number."); 
	    return null;
	}
	// A null value returns null without a log and without evaluating the second operand.
	if (a==null)
	    return null;

	try {
	    b = (Number)operands[1].eval();
	} catch (ClassCastException cce) {
	    Log.error("\\round: one of the operands " + operands[1].toString() + "is not a number."); 
	    return null;
	}
	if (b==null){
	    Log.error("\\round: Range is null, which is not allowed");
	    return null;
	}
	// intValue drops the fraction of the count, so 2.7 counts as 2.
	return new Double(NumberMath.roundToDecimals(a.doubleValue(),b.intValue()));
        }


    @Override
    public int arity()
	{
	return 2;
	}

    @Override
    public String getOpName()
	{
	return ROUND_NAME;
	}

}
