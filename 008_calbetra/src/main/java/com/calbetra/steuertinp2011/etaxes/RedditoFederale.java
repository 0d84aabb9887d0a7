/*
 * Returns the calculator's taxable income from five operands, after storing the number of
 * dependent people as an extra value on the calculator.
 */
package com.calbetra.steuertinp2011.etaxes;

public class RedditoFederale extends ETaxCalculator {
	@Override
	public Object computeResult() {
		Double result = new Double(0d);
		// A null or NaN secondary amount yields 0 without asking the calculator.
		if (!Double.isNaN(this.secondaryAmount) && this.householdType != null) {
			double x = this.calculator.getTaxableIncome();
			result = new Double(x);
		}
		return result;
	}

	@Override
	public int arity() {
		return 5;
	}

	@Override
	public void readInputs() {

		Number secondaryAmount = (Number)this.operands[0].eval();
		String maritalStatus = (String)this.operands[1].eval();
		Number childNumber = (Number)this.operands[2].eval();
		Number primaryAmount = (Number)this.operands[3].eval();
		Number numberDependentPeople = (Number)this.operands[4].eval();
		
		initialize(childNumber,maritalStatus,null,primaryAmount,secondaryAmount);

		// Must follow initialize, which creates the calculator; the value would be lost on a
		// calculator made earlier.
		this.setParameter("numberDependentPeople",numberDependentPeople);
	}

}
