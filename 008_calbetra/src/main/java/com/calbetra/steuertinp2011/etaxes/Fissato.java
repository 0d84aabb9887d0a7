/*
 * Looks up a single commune-code operand and returns the calculator's code text, or an empty
 * string for an unknown commune.
 */
package com.calbetra.steuertinp2011.etaxes;

public class Fissato extends ETaxCalculator {
	@Override
	public int arity() {
		return 1;
	}

	@Override
	public void readInputs() {
		String communeCode = (String)this.operands[0].eval();
		initialize(null, null, communeCode, null, null);
	}

	@Override
	public Object computeResult() {
		if(calculator.isKnownCommune()) {
			return this.calculator.communeCodeText();
		}else {
			return "";
		}
	}

}
