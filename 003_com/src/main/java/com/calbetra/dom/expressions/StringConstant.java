/*
 * Holds a string literal; a null or empty literal is stored as null, so eval returns null for ''
 * while unparse and toString still print ''.
 */
package com.calbetra.dom.expressions;

public class StringConstant extends AbstractExpression {
	private String value = null;
	
	public StringConstant(String value) {
		this.value= value==null || value.length() == 0 ?  null :  value;
	}

	public void disconnectOperands(){
	}

	public Object eval() {
		return value;
	}

	public String unparse() {
		return "'" + (value != null? value : "") + "'";
	}
	
	public String toString() {
		return "'" + (value != null? value : "") + "'";
	}

	
}
