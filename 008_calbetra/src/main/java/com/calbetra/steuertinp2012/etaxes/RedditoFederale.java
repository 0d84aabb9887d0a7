/*
 * Five-operand function returning calculator.getTaxableIncome(), or 0 when operand 0, stored as
 * the secondary amount, is unset.
 */
package com.calbetra.steuertinp2012.etaxes;

/**
 * Computes the federal income tax.
 */
public class RedditoFederale extends ETaxCalculator {

	@Override
	public Object computeResult() {
		if (Double.isNaN(secondaryAmount) || maritalStatus == null) {
			return new Double(0);
		}
		double fedAmt = calculator.getTaxableIncome();
		return new Double(fedAmt);
	}
	
	@Override
	public int arity()
	{
		return 5;
	}

	@Override
	public void prepareInputs() {
		Number cantonalTaxRate = (Number)operands[0].eval();
		String maritalStatus = (String)operands[1].eval();
		Number numChildren = (Number)operands[2].eval();
		Number primaryAmount = (Number)operands[3].eval();
		Number numChildrenActual = (Number)operands[4].eval();
		setInputs(numChildren, maritalStatus, null, primaryAmount, cantonalTaxRate);
		// Operand 4 goes to the calculator as the extra value "numberDependentPeople"; operand 2
		// only decides the level in setInputs.
		setParameter("numberDependentPeople", numChildrenActual);
	}
	
	
}
