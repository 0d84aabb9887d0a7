/*
 * Function abs: returns the absolute value of its one operand, keeping the type for Long and
 * Double values.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.Log;

public class OpAbs
    extends OpFunction
    {
    public static final String ABS_NAME	= "abs";

    @Override
    public Object eval()
	{
	Number a = null;
	try {
	    a = (Number)operands[0].eval();
	    if (a instanceof Long){
	      long lval = a.longValue();
	      return new Long(Math.abs(lval));
	    }else{
	      if (a instanceof Double){
		double dval = a.doubleValue();
		return new Double(Math.abs(dval));
	      }else{
		// Any other Number type, such as Integer, gives null, and so does a null operand because
		// instanceof fails on null.
		return null;
	      }
	  }
	} catch (ClassCastException cce) {
	    Log.error("\\abs: operand " + operands[0].toString() + " is not a number.");
	    return null;
	}
	
	}

    @Override
    public int arity()
	{
	return 1;
	}

    @Override
    public String getOpName()
	{
	return ABS_NAME;
	}

}
