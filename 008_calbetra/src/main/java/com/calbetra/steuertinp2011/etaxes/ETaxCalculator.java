/*
 * Base class for expression functions that feed a MunicipalTax calculator. eval first calls the
 * subclass's readInputs, which reads the operand values and passes them to initialize. It then
 * calls computeResult, which asks that calculator for one figure. initialize clears the cached
 * fields, builds a new MunicipalTax on each evaluation, derives a household level and passes the
 * commune, tax year and both amounts to the calculator. The protected fields keep the last
 * evaluation's inputs, so subclasses can check them for NaN or null.
 */
package com.calbetra.steuertinp2011.etaxes;

import com.calbetra.calc.NumberMath;
import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.steuertinp2011.model.DocumentSupport;
import com.calbetra.tax2.MunicipalTax;

public abstract class ETaxCalculator extends OpFunction {
	protected double primaryAmount = Double.NaN;
	protected double secondaryAmount = Double.NaN;
	protected String householdType = null;
	protected String communeCode = null;
	protected double fixedAmount = Double.NaN;
	protected MunicipalTax calculator;

	public ETaxCalculator() {
		super();
	}

	/**
	 * Leaves calculator alone; initialize replaces it right after calling this.
	 */
	public void resetFields() {
		this.primaryAmount = Double.NaN;
		this.secondaryAmount = Double.NaN;
		this.householdType = null;
		this.fixedAmount = Double.NaN;
		this.communeCode = null;
	}
	
	@Override
	public Object eval() {
		// Order matters: computeResult uses the calculator that readInputs creates through
		// initialize, and that field is null until initialize has run.
		readInputs();
		return computeResult();
	}

	abstract public Object computeResult();

	abstract public void readInputs();
	
	public void initialize(Number childNumber, String maritalStatus, String communeCode, Number primaryAmount, Number secondaryAmount) {
		resetFields();
		this.calculator = new MunicipalTax();
		// Both a null amount and a NaN conversion leave the field at NaN.
		if(primaryAmount != null && !Double.isNaN(NumberMath.toDoubleOrNaN(primaryAmount))) {
			this.primaryAmount = NumberMath.toDoubleOrNaN(primaryAmount);
		} else {
			this.primaryAmount = Double.NaN;
		}
		if(secondaryAmount != null && !Double.isNaN(NumberMath.toDoubleOrNaN(secondaryAmount))) {
			this.secondaryAmount = NumberMath.toDoubleOrNaN(secondaryAmount);
		} else {
			this.secondaryAmount = Double.NaN;
		}
		// married, registered partnership or with children counts as a couple ("2"), otherwise single ("1")
		if((maritalStatus != null &&
				(maritalStatus.startsWith("Coniugato") ||
						maritalStatus.startsWith("In unione domestica registrata"))) ||
			(childNumber != null &&	childNumber.intValue() > 0)) {
			householdType = "2";
		} else {
			householdType = "1";
		}
		this.calculator.setLevel(householdType);

		this.communeCode = communeCode;
		this.calculator.setName(this.communeCode);

		this.calculator.setYear(String.valueOf(DocumentSupport.TAX_YEAR));
		// Secondary goes to the canton rate and primary to the commune rate; a NaN is passed on as
		// is.
		this.calculator.setCantonRate(this.secondaryAmount);
		this.calculator.setCommuneRate(this.primaryAmount);
		
		
	}

	public double getPrimaryAmount() {
		return primaryAmount;
	}

	public double getSecondaryAmount() {
		return secondaryAmount;
	}
	
	public String getCommuneCode() {
		return communeCode;
	}

	public double getFixedAmount() {
		return fixedAmount;
	}

	public String getHouseholdType() {
		return householdType;
	}
	
	/**
	 * Call only after initialize, since each evaluation builds a new calculator and drops earlier
	 * values.
	 */
	public void setParameter(final String name, final Number value) {
		this.calculator.putExtraValue(name, value);
	}
	
	/**
	 * Only "numberDependentPeople" is recognised; any other name gives 0.0.
	 */
	public double getDoubleParameter(final String name) {
		if (name.equals("numberDependentPeople")) {
			return this.calculator.getDependentCount();
		}
		return 0.0;
	}
}
