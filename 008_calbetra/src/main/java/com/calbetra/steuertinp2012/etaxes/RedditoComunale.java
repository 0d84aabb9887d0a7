/*
 * Six-operand variant of the cantonal function that adds a municipality (operand 2) and a tax base
 * (operand 4). It returns calculator.communeTax() without the parent's zero check.
 */
package com.calbetra.steuertinp2012.etaxes;

import com.calbetra.calc.NumberMath;

/**
 * Computes the communal income tax.
 */
public class RedditoComunale extends RedditoCantonale {

	@Override
	public Object computeResult() {
		return new Double(calculator.communeTax());
	}
	
	@Override
	public int arity()
	{
		return 6;
	}

	@Override
	public void prepareInputs() {
		Number cantonalTaxRate = (Number)operands[0].eval();
		String maritalStatus = (String)operands[1].eval();
		String municipality = (String)operands[2].eval();
		Number numChildren = (Number)operands[3].eval();
		Number communeTaxRate = (Number)operands[4].eval();
		setInputs(numChildren, maritalStatus, municipality, (Number)operands[5].eval(), cantonalTaxRate);
		// Set after setInputs, which resets tertiaryAmount to NaN and replaces the calculator that
		// receives the base.
		tertiaryAmount = NumberMath.toDoubleOrNaN(communeTaxRate);
		calculator.setTaxBase(tertiaryAmount);
	}

}
