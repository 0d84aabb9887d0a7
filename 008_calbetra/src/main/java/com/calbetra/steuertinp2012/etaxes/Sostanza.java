/*
 * Three-operand function: operand 0 is the tax base, and operands 1 and 2 decide the level. It
 * returns calculator.wealthTaxAmount(), or 0 when the base is unset.
 */
package com.calbetra.steuertinp2012.etaxes;

import com.calbetra.calc.NumberMath;

/**
 * Computes the wealth tax.
 */
public class Sostanza extends ETaxCalculator {
	
	@Override
	public int arity()
	{
		return 3;
	}
	
	@Override
	public void prepareInputs() {
		Number wealth = (Number)operands[0].eval();
		String canton = (String)operands[1].eval();
		setInputs((Number)operands[2].eval(), canton, null, null, null);
		// Assigned after setInputs, which would otherwise reset it to NaN.
		tertiaryAmount = NumberMath.toDoubleOrNaN(wealth);
		calculator.setTaxBase(tertiaryAmount);
	}

	@Override
	public Object computeResult() {
		if (Double.isNaN(tertiaryAmount) || maritalStatus == null) {
			return new Double(0);
		}
		return new Double(calculator.wealthTaxAmount());
	}
	
}
