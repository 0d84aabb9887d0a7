/*
 * Computes wealth tax from a tax base, marital status and child count; no rates or commune are
 * passed, so both amounts stay NaN.
 */
package com.calbetra.steuertinp2011.etaxes;

import com.calbetra.calc.NumberMath;

public class Sostanza extends ETaxCalculator {
	
	@Override
	public int arity() {
		return 3;
	}

	@Override
	public void readInputs() {
		Number fixedAmount = (Number)this.operands[0].eval();
		String maritalStatus = (String)this.operands[1].eval();
		Number childNumber = (Number)this.operands[2].eval();
		
		initialize(childNumber,maritalStatus,null,null,null);
		
		// Set after initialize, which resets fixedAmount to NaN.
		this.fixedAmount = NumberMath.toDoubleOrNaN(fixedAmount);
		this.calculator.setTaxBase(this.fixedAmount);
	}

	@Override
	public Object computeResult() {
		Double result = new Double(0d);
		// Guards on the base because secondaryAmount is always NaN here; a missing base yields 0.
		if (!Double.isNaN(this.fixedAmount) && this.householdType != null) {
			result = new Double(this.calculator.wealthTaxAmount());
		}
		return result;
	}

}
