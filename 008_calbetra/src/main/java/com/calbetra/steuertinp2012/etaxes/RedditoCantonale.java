/*
 * Four-operand function returning calculator.cantonalTotal(), or 0 when operand 0, stored as the
 * secondary amount, is missing or not convertible.
 */
package com.calbetra.steuertinp2012.etaxes;

/**
 * Computes the cantonal income tax.
 */
public class RedditoCantonale extends ETaxCalculator {

	@Override
	public Object computeResult() {
		if (Double.isNaN(secondaryAmount) || maritalStatus == null) {
			return new Double(0);
		}
		return new Double(calculator.cantonalTotal());
	}
	
	@Override
	public int arity()
	{
		return 4;
	}

	@Override
	public void prepareInputs() {
		Number cantonalTaxRate = (Number)operands[0].eval();
		String maritalStatus = (String)operands[1].eval();
		// Operand 3 becomes the primary amount, operand 2 only affects the level, and no
		// municipality is passed.
		setInputs((Number)operands[2].eval(), maritalStatus, null, (Number)operands[3].eval(), cantonalTaxRate);
	}
	
	
}
