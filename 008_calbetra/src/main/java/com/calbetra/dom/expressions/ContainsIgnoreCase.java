/*
 * Runs the same test as contains after upper-casing both string forms, so Abc and bC give true. A
 * null first operand gives false, and a null second operand gives true.
 */
package com.calbetra.dom.expressions;

public class ContainsIgnoreCase extends OpFunction {
	
	public static final String NAME = "contains_ignore_case";
	
	public Object eval(){
		Object obj1 = operands[0].eval();
		Object obj2 = operands[1].eval();
		if(obj1 == null) return Boolean.FALSE;
		if(obj2 == null) return Boolean.TRUE;
		if(obj1.toString().toUpperCase().indexOf(obj2.toString().toUpperCase()) >= 0){
			return Boolean.TRUE;
		}else{
			return Boolean.FALSE;
		}
	}

	public int arity() {
		return 2;
	}
	public String getOpName() {return NAME;}
}
