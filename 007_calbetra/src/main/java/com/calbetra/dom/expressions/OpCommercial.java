/*
 * Rounds one number to the nearest multiple of 0.05, returning a Double, or null for a null or
 * non-number operand.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.ErrorLog;

public class OpCommercial extends OpFunction{

	public static final String NAME = "commercial";
	
	public String getName(){
		return NAME;
	}

	public int arity(){
		return 1;
	}

	/**
	 * Round to the nearest multiple of 0.05.
	 */
	public Object eval(){

		Number o1 = null;
		Double result;
		
		try{
			o1 = (Number)operands[0].eval();
		}
		catch(ClassCastException ex){
			ErrorLog.log("\\commercial: operand "+operands[0].toString()+" is not a number.");
		}
		if (o1==null) return null;
		// Example: 1.23 times 20 is 24.6, which rounds to 25, and 25 / 20 gives 1.25.
		result = new Double( Math.round(20.0*o1.doubleValue())/20.0 );
		return result;
	}

}
