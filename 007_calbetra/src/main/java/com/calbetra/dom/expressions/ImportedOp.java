/*
 * Wraps the operand's evalImported result as a Boolean; an empty operand slot gives false.
 */
package com.calbetra.dom.expressions;

public class ImportedOp extends OpFunction {

	public static final String NAME = "imported";

	public String getName() {
		return NAME;
	}

	public int arity() {
		return 1;
	}

	public Object eval() {
		if (operands[0] != null) {
			return new Boolean(operands[0].evalImported());
		}
		return Boolean.FALSE;
	}

}
