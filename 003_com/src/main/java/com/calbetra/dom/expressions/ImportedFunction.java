/*
 * Asks its operand whether its value was imported, through evalImported, and gives false for a
 * null operand; AbstractExpression answers false by default.
 */
package com.calbetra.dom.expressions;

public class ImportedFunction extends OperatorExpression {

	public static final String IMPORTED_NAME = "imported";

	public Object eval() {
		if(operands[0] != null)
		return new Boolean(operands[0].evalImported());
		else
		return Boolean.FALSE;
	}


	public int getArity() {
		return 1;
	}

	public String getName2() {
		return IMPORTED_NAME;
	}
	
	

}
