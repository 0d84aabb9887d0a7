/*
 * Collects the inputs shared by a family of expression functions and hands them to a MunicipalTax
 * calculator. eval first calls prepareInputs, which each subclass implements by evaluating its
 * operands and passing them to setInputs, and then calls computeResult, which reads the result
 * from the calculator. setInputs clears every field and creates a fresh calculator. It then
 * converts the amounts to doubles and derives the level "1" or "2", and pushes the level, the
 * municipality, the year 2012 and both amounts to the calculator. NaN for amounts and null for
 * strings mark an input as unset, and subclasses check for that before computing.
 */
package com.calbetra.steuertinp2012.etaxes;

import com.calbetra.calc.NumberMath;
import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.tax2.MunicipalTax;

/**
 * Base class for etaxes.
 */
public abstract class ETaxCalculator extends OpFunction {

	//The calculator object.
	protected MunicipalTax calculator;
	
	//Input values.
	protected double primaryAmount;
	protected double secondaryAmount;
	protected String maritalStatus;
	protected double tertiaryAmount;
	protected String municipality;
	
	/**
	 * Constructor marks all input values as unset.
	 */
	public ETaxCalculator () {
		// NaN rather than 0 lets computeResult tell an unset amount apart from a real zero, using
		// Double.isNaN.
		primaryAmount = Double.NaN;
		secondaryAmount = Double.NaN;
		maritalStatus = null;
		tertiaryAmount = Double.NaN;
		municipality = null;
	}
	
	public void reset () {
		primaryAmount = Double.NaN;
		secondaryAmount = Double.NaN;
		maritalStatus = null;
		tertiaryAmount = Double.NaN;
		municipality = null;
	}
	
	/**
	 * eval is invoked when the value expression is evaluated.
	 * It is used for the special purpose of interfacing with the 
	 * tax calculator to compute the current value expressed by the
	 * calculator.
	 */
	@Override
	public Object eval () {
		// The order matters: computeResult reads the calculator, and only setInputs, reached
		// through prepareInputs, creates it.
		prepareInputs();
		return computeResult();
	}
	
	abstract public Object computeResult ();
	
	abstract public void prepareInputs ();
	
	public void setInputs (Number numChildren, String cantonalTaxRate, String municipality, Number primaryAmount, Number secondaryAmount) {
		reset();
		// Each call replaces the calculator, so subclasses must call setTaxBase or setParameter
		// after setInputs, or those values are lost.
		calculator = new MunicipalTax();
		if (primaryAmount != null && !Double.isNaN(NumberMath.toDoubleOrNaN(primaryAmount))) {
			this.primaryAmount = NumberMath.toDoubleOrNaN(primaryAmount);
		} else {
			this.primaryAmount = Double.NaN;
		}
		if (secondaryAmount != null && !Double.isNaN(NumberMath.toDoubleOrNaN(secondaryAmount))) {
			this.secondaryAmount = NumberMath.toDoubleOrNaN(secondaryAmount);
		} else {
			this.secondaryAmount = Double.NaN;
		}
		// For example, null text with numChildren 1 gives "2", text starting "Coniugato" gives
		// "2", and null text with 0 children gives "1".
		if ((cantonalTaxRate != null && (cantonalTaxRate.startsWith("Coniugato") || cantonalTaxRate.startsWith("In unione domestica registrata"))) || (numChildren != null && numChildren.intValue() > 0)) {
			maritalStatus = "2";
		} else {
			maritalStatus = "1";
		}
		calculator.setLevel(maritalStatus);
		this.municipality = municipality;
		calculator.setName(this.municipality);
		calculator.setYear(String.valueOf(2012));
		calculator.setCantonRate(this.secondaryAmount);
		calculator.setCommuneRate(this.primaryAmount);
	}
	
	public double getPrimaryAmount () {
		return primaryAmount;
	}
	
	public double getSecondaryAmount () {
		return secondaryAmount;
	}
	
	public String getMunicipality () {
		return municipality;
	}
	
	public double getTertiaryAmount () {
		return tertiaryAmount;
	}
	
	/**
	 * Returns "1" or "2", the level passed to the calculator.
	 */
	public String getMaritalStatus () {
		return maritalStatus;
	}
	
	public void setParameter (String key, Number value) {
		// calculator is only assigned in setInputs, so this must not run before setInputs.
		calculator.putExtraValue(key, value);
	}
	
	public double getDoubleParameter (String key) {
		// Only the key "numberDependentPeople" is answered from the calculator, and any other key
		// yields 0.
		if (key.equals("numberDependentPeople")) {
			return calculator.getDependentCount();
		} else {
			return 0;
		}
	}
}
