/*
 * Extends the cantonal function with a commune code and a tax base, and returns the calculator's
 * commune tax from six operands.
 */
package com.calbetra.steuertinp2011.etaxes;

import com.calbetra.calc.NumberMath;

public class RedditoComunale extends RedditoCantonale  {
        @Override
        public Object computeResult() {
		// Unlike the parent, there is no NaN guard, so the calculator is asked even when amounts
		// are missing.
		Double result = new Double(this.calculator.communeTax()); 
		return result;
	}

	@Override
	public int arity() {
		return 6;
	}

	@Override
	public void readInputs() {

		Number secondaryAmount = (Number)this.operands[0].eval();
		String maritalStatus = (String)this.operands[1].eval();
		String communeCode = (String)this.operands[2].eval();
		Number childNumber = (Number)this.operands[3].eval();
		Number fixedAmount = (Number)this.operands[4].eval();
		Number primaryAmount = (Number)this.operands[5].eval();

		initialize(childNumber,maritalStatus,communeCode,primaryAmount,secondaryAmount);

		// Assigned after initialize, because initialize resets fixedAmount to NaN.
		this.fixedAmount = NumberMath.toDoubleOrNaN(fixedAmount);
		this.calculator.setTaxBase(this.fixedAmount);
		
	}
	
}
