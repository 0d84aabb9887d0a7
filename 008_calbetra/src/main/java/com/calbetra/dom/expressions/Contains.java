/*
 * Function contains tests whether the string form of the first operand includes that of the
 * second, so 12345 and 34 give true. A null first operand gives false, and a null second operand
 * gives true.
 */
package com.calbetra.dom.expressions;

public class Contains extends OpFunction {

	public static final String NAME = "contains";
	
	public Object eval(){
		Object obj1 = operands[0].eval();
		Object obj2 = operands[1].eval();
		if(obj1 == null) return Boolean.FALSE;
		if(obj2 == null) return Boolean.TRUE;
		if(obj1.toString().indexOf(obj2.toString()) >= 0){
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
