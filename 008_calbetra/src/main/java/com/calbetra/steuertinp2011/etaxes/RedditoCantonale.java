/*
 * Returns the cantonal total from four operands: secondary amount, marital status, child count and
 * primary amount, with no commune code.
 */
package com.calbetra.steuertinp2011.etaxes;

public class RedditoCantonale extends ETaxCalculator {
	@Override
	public Object computeResult() {
		Double result = new Double(0d);
		// A null or NaN secondary amount yields 0. initialize always sets householdType, so that
		// test only matters before the first evaluation.
		if (!Double.isNaN(this.secondaryAmount) && this.householdType != null) {
			result = new Double(this.calculator.cantonalTotal());
		}
		return result;
	}

	@Override
	public int arity() {
		return 4;
	}

	@Override
	public void readInputs() {

		Number secondaryAmount = (Number)this.operands[0].eval();
		String maritalStatus = (String)this.operands[1].eval();
		Number childNumber = (Number)this.operands[2].eval();
		Number primaryAmount = (Number)this.operands[3].eval();
		
		initialize(childNumber,maritalStatus,null,primaryAmount,secondaryAmount);
	}
	
}
