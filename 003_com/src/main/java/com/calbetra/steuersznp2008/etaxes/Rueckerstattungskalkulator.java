/*
 * Derives three amounts from numeric values read out of a ModelContext by key: a refund limited by
 * a flat total, a withholding total, and 35 percent of a gross amount. Each calculation returns
 * null while no model is set, so the model must first be given through the constructor or
 * setModel. Negative results are replaced by zero.
 */
package com.calbetra.steuersznp2008.etaxes;

import com.calbetra.calc.NumberMath;
import com.calbetra.model.ModelContext;

public class Rueckerstattungskalkulator {
	public ModelContext model = null;

public Rueckerstattungskalkulator() {
	super();
}

public Rueckerstattungskalkulator(ModelContext model) {
	this();
	setModel(model);
}
/**
 * Computes the refund from the model values, limited by the flat total and never negative.
 * @return java.lang.Number
 * @param summeVermoegensAnlagen java.lang.Number
 */
public Number calculateRefund(Number summeVermoegensAnlagen) {
	if (getModel() == null) 
		return null;

	Number steuerbaresKapitalTotal = (Number)getModel().getValue("K3_KSZINSTOT02");
	Number darusSteuerwertTotal = (Number)getModel().getValue("W32_DarusSteuerwertTotal");
	Number steuerbaresVermoegenTotal = (Number)getModel().getValue("K4_VWTOT02"); 
	Number steuerbaererVermoegensertrag = (Number)getModel().getValue("K3_KVVW02");
	Number darusBruttoertragTotal = (Number)getModel().getValue("W32_DarusBruttoertragTotal");
	Number bruttoErtragVM = (Number)getModel().getValue("W22_TotalBruttoertragAB");
	Number darusPauschalTotal = (Number)getModel().getValue("W32_DarusPauschalTotal");
		
	// Each ratio adds two values and divides the sum by a third, and the two ratios are summed and
	// then rounded to a whole number. For example, (30+10)/100 = 0.4 and (20+20)/50 = 0.8 give
	// 1.2, which rounds to 1, while a sum of 1.5 would round to 2.
	Number verhaeltnis1 = NumberMath.divide(NumberMath.add(steuerbaresKapitalTotal, darusSteuerwertTotal),steuerbaresVermoegenTotal);
	Number verhaeltnis2 = NumberMath.divide(NumberMath.add(steuerbaererVermoegensertrag, darusBruttoertragTotal),bruttoErtragVM);
	Number verhaeltnis = NumberMath.addObjects(verhaeltnis1, verhaeltnis2);
	// The rounding happens only for a non-null sum; a null ratio is passed on as it is to the
	// multiplication below.
	if (verhaeltnis != null) verhaeltnis = new Long(Math.round(verhaeltnis.doubleValue()));
	
	Number schlussreferenz1 = NumberMath.add(NumberMath.multiply(darusBruttoertragTotal,verhaeltnis),summeVermoegensAnlagen);
	Number schlussreferenz2 = darusPauschalTotal;
	Number summeMP;
	// The refund is the smaller of the two rounded values. For example, 20*1+5 = 25 against a flat
	// total of 18 gives 18. If either value is null, the refund is null.
	if (schlussreferenz1 != null && schlussreferenz2 != null)
		summeMP = new Long(Math.min(Math.round(schlussreferenz1.doubleValue()),Math.round(schlussreferenz2.doubleValue())));
	else
		summeMP = null;
	if (NumberMath.toLong(summeMP) < 0)
		summeMP = new Long(0);
		
	return summeMP;
}
/**
 * @return com.calbetra.model.IFModel
 */
public ModelContext getModel() {
	return model;
}

public Number getWithholdingTotal() {

	if (getModel() == null) 
		return null;

	Number total = (Number)getModel().getValue("W32_DarusRueckbehaltTotal");
		
	// A null total stays null; only a negative one is clamped to zero.
	if (total != null && total.doubleValue() < 0)
		total = new Long(0);
	return total;
}
/**
 * @return java.lang.Number
 */
public Number getTaxOn35Percent() {

	if (getModel() == null) 
		return null;

	Number betrag = (Number)getModel().getValue("W22_BruttoErtragA");
	betrag = NumberMath.scale(betrag, .35);
	if (NumberMath.toDouble(betrag) < 0)
		betrag = new Long(0);
	return betrag;
}

public void setModel(ModelContext newModel) {
	model = newModel;
}
}
