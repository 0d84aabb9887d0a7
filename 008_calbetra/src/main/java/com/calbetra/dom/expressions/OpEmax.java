/*
 * Function emax: the larger of two numbers, where a missing operand is skipped instead of making
 * the result null.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.Log;

public class OpEmax
    extends OpFunction
    {
    public static final String 	EMAX_NAME	= "emax";

    @Override
    public Object eval()
	{
	Number a = null, b = null;
	try {
	    a = (Number)operands[0].eval();
	} catch (ClassCastException cce) {
	    Log.error("\\max: operand " + operands[0].toString() + " is not a number.");
	}
	try {
	    b = (Number)operands[1].eval();
	} catch (ClassCastException cce) {
	    Log.error("\\max: operand " + operands[1].toString() + " is not a number.");
	}
	// A null or non-numeric operand yields the other operand unchanged, keeping its type (a Long 3
	// stays a Long). The result is null only when both are missing, and otherwise a Double.
	if (a == null){
	    return b;
	}else{
	    if (b == null){
		return a;
	    }else{
		return new Double(Math.max(a.doubleValue(),b.doubleValue()));
	    }
	}
    }


    @Override
    public int arity()
	{
	return 2;
	}

    @Override
    public String getOpName()
	{
	return EMAX_NAME;
	}

    }
