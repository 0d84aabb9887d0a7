/*
 * Larger of two numbers as a Double; null when either operand yields null or is not a number.
 */
package com.calbetra.dom.expressions;

import com.calbetra.font.ErrorLog;

public class OpMax extends Operator{

	public static final String NAME = "max";

	public String getName(){
		return NAME;
	}

	public int getArity(){
		return 2;
	}

	public Object eval(){

		Number o1 = null;
		Number o2 = null;
		Double result;
	
		// A NullPointerException while evaluating is swallowed and leaves the value null, so the
		// result is null rather than an error; a non-number is logged.
		try{
			o1 = (Number)operands[0].eval();
		}
		catch(NullPointerException n){}
		catch(ClassCastException ex){
			ErrorLog.log("\\max: operand "+operands[0].toString()+" is not a number.");
		}

		try{
			o2 = (Number)operands[1].eval();
		}
		catch(NullPointerException n){}
		catch(ClassCastException ex){
			ErrorLog.log("\\max: operand "+operands[1].toString()+" is not a number.");
		}
		
		if ((o1==null) ||(o2==null) ) return null;
		result = new Double(Math.max(o1.doubleValue(), o2.doubleValue()) );
		return result;
	}
}
