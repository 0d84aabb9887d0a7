/*
 * Function max: the larger of two numbers as a Double, or null when either operand is missing.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.Log;

public class OpMax
    extends OpFunction
    {
    public static final String MAX_NAME	= "max";

    @Override
    public Object eval()
	{
	Number a = null, b = null;
	try {
	    // A NullPointerException from evaluation is dropped without a log and a non-number is
	    // logged, and both leave the value null.
	    a = (Number)operands[0].eval();
	} catch (NullPointerException  npe) {
	} catch (ClassCastException cce) {
	    Log.error("\\max: operand " + operands[0].toString() + " is not a number.");
	}
	try {
	    b = (Number)operands[1].eval();
	} catch (NullPointerException  npe) {
	} catch (ClassCastException cce) {
	    Log.error("\\max: operand " + operands[1].toString() + " is not a number.");
	}
	
	if (a==null){
	    return null;
	}else{
	    if (b==null){
		return null;
	    }else{
		// When both are present, 2 and a Long 5 give the Double 5.0.
		return new Double(Math.max(a.doubleValue(), b.doubleValue()));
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
	return MAX_NAME;
	}

    }
