package com.calbetra.steuersznp2009.etaxes;

import com.calbetra.calc.NumberMath;
import com.calbetra.model.ModelContext;

/**
 * Calculation of the refund
 */
public class Rueckerstattungskalkulator 
{
	/** the model the values are read from */
	public ModelContext model = null;

	public Rueckerstattungskalkulator()	
	{
		super();
	}
	
	public Rueckerstattungskalkulator(ModelContext model)
	{
		this();
		setModel(model);
	}
	
	/**
	 * @return the estimated refund of taxes, never negative
	 */
	public Number calcRefund(Number conversionFactor)
	{
		Number refund = null;
		
		// Without a model nothing can be read, so the refund is null rather than zero.
		if (getModel() == null)
			return refund;
		
		Number  kszinsTot = (Number) getModel().getValue("K3_KSZINSTOT02");

		Number totalDarus = (Number) getModel().getValue("W32_DarusSteuerwertTotal");
		Number taxRate = (Number)getModel().getValue("K4_VWTOT02");
		Number related = (Number) getModel().getValue("K3_KVVW02");
		Number totalDarus2 = (Number) getModel().getValue("W32_DarusBruttoertragTotal");
		Number ganzParl = (Number) getModel().getValue("W22_TotalBruttoertragAB");
		
		Number minus = (Number) getModel().getValue("W32_DarusPauschalTotal");
		// round the deduction to a whole amount
		Number deduction = NumberMath.addObjects(NumberMath.multiplyObjectByDouble(NumberMath.multiplyObjects(NumberMath.subtractObjects(kszinsTot, totalDarus), taxRate), 0.01),
								NumberMath.multiplyObjectByDouble(NumberMath.multiplyObjects(NumberMath.subtractObjects(related, totalDarus2), ganzParl), 0.01));

		// A null deduction means a term was missing; it is only rounded when present.
		if (deduction != null)
			deduction = new Long(Math.round(deduction.doubleValue()));
		
		// The refund starts from the rounded deduction and is capped by the flat total below.
		Number tax = NumberMath.subtract(NumberMath.divide(totalDarus2, deduction), conversionFactor);

		Number howMuchMore = minus;
		
		// Both values are rounded to whole amounts before taking the smaller, so the refund never
		// exceeds the flat total.
		if (tax != null && howMuchMore != null)
			refund = new Long(Math.min(Math.round(tax.doubleValue()), Math.round(howMuchMore.doubleValue())));
			
		// A negative result is clamped to 0, which keeps the "never negative" promise of this
		// method; a null refund passes through unchanged.
		if (NumberMath.toDoubleOrNaN(refund) < 0)
			refund = new Long(0);
		
		return refund;
	}

	/**
	 * @return the model used for getting the values
	 */
	public ModelContext getModel()
	{
		return model;
	}

	/**
	 * @return the total of the withheld withholding tax, never negative
	 */
	public Number getWithholding()
	{
		Number withholding = null;
		
		if (getModel() == null)
			return withholding;
		
		withholding = (Number)getModel().getValue("W32_DarusRueckbehaltTotal");
		// Nur positive Zahlen
		if (withholding != null && withholding.doubleValue() < 0)
			withholding = new Long(0);
		
		return withholding;
	}

	/**
	 * @return 35 percent of the gross yield A, never negative
	 */
	public Number getFlatDeduction()
	{
		Number deduction = null;
		
		if (getModel() == null)
			return deduction;
		
		Number ertrag = (Number)getModel().getValue("W22_BruttoErtragA");
		// Example: a gross yield of 1000 gives a flat deduction of 350.
		deduction = NumberMath.multiplyObjectByDouble(ertrag, 0.35);
		
		// A negative yield would give a negative deduction, so it is clamped to 0.
		if (NumberMath.toDouble(deduction) < 0)
			deduction = new Long(0);
		
		return deduction;
	}
	
	/**
	 * Set the value of the property <code>model</code>.
	 * 
	 * @param model
	 *            the model used for getting the values
  	 */	
	public void setModel(ModelContext model)
	{
		this.model = model;
	}
}
