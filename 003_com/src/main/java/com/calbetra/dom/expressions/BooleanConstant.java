/*
 * Holds a fixed Boolean that eval returns unchanged; any value other than Boolean.TRUE, including
 * null, prints and unparses as $F.
 */
package com.calbetra.dom.expressions;

public class BooleanConstant extends AbstractExpression {
	private Boolean value = null;
	
	public BooleanConstant(Boolean value) {
		this.value=value;
	}
	
	public void disconnectOperands() {}

	public Object eval() {
		return value;
	}
	
	public String toString() {
		if(Boolean.TRUE.equals(value)) return "$T"; else return "$F";
	}

	public String unparse() {
		if(Boolean.TRUE.equals(value)) return "$T"; else return "$F";
	}
	
}
