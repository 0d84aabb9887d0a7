/*
 * Reads named values from a ModelContext and derives a refund figure and two related figures from
 * them. calculateRefund combines seven model values through BooleanUtil helpers into a
 * whole-number divisor, scales one value by the caller's share, caps the result by another model
 * value and clamps negatives to zero. Each public calculation returns null while no model is set,
 * so setModel or the model-taking constructor must come first.
 */
package com.calbetra.steuersznp2010.etaxes;

import com.calbetra.util.BooleanUtil;
import com.calbetra.model.ModelContext;

public class Rueckerstattungskalkulator
{
public com.calbetra.model.ModelContext model = null;

public Number calculateRefund(Number nBruttoAnteil)
{
	if (this.getModel() == null)
		return null;
	
	Number nPhase1Eink = (Number)this.getModel().getValue("K3_KSZINSTOT02");
	Number nPhase1VoR = (Number)this.getModel().getValue("W32_DarusSteuerwertTotal");
	Number nPhase2Eink = (Number)this.getModel().getValue("K4_VWTOT02");
	Number nPhase2VoR = (Number)this.getModel().getValue("K3_KVVW02");
	Number lPhase2Parmallensteuer = (Number)this.getModel().getValue("W32_DarusBruttoertragTotal");
	Number lPhase2AbzuegeVorPMB = (Number)this.getModel().getValue("W22_TotalBruttoertragAB");
	Number lPMB = (Number)this.getModel().getValue("W32_DarusPauschalTotal");
	
	Number nDivisor = BooleanUtil.add(BooleanUtil.normalize(
						BooleanUtil.subtract(
								BooleanUtil.multiply(nPhase1Eink, nPhase1VoR),
								nPhase2Eink
						)),
						BooleanUtil.normalize(
								BooleanUtil.subtract(
									BooleanUtil.multiply(nPhase2VoR, lPhase2Parmallensteuer),
									lPhase2AbzuegeVorPMB
								))
						);
					
	// Rounding to a Long happens before the divide, so the quotient below uses a whole-number
	// divisor.
	if (nDivisor != null)
		nDivisor = new Long(Math.round(nDivisor.doubleValue()));
	
	// When either operand is null this product can be null, and then no capped value is built
	// below.
	Number nRueckerstattungP1 = BooleanUtil.multiply(BooleanUtil.divide(lPhase2Parmallensteuer, nDivisor), nBruttoAnteil);
	
	Long lRueckerstattungP2 = null;
	
	// limited to the lump-sum total
	if (nRueckerstattungP1 != null && lPMB != null)
	{
			// Both sides are rounded before comparing, e.g. 123.6 and 100.2 give min(124, 100) =
			// 100.
			lRueckerstattungP2 = new Long(Math.min(Math.round(nRueckerstattungP1.doubleValue()), Math.round(lPMB.doubleValue())));
	}
	
	if (BooleanUtil.longValue(lRueckerstattungP2) < 0)
		return new Long(0);
	else
		return lRueckerstattungP2;
}
/**
 * @return the model
 */
public com.calbetra.model.ModelContext getModel() {
	return model;
}
public Number getWithholding()
{
	if (this.getModel() == null)
		return null;
	
	Number zWithholding = (Number)this.getModel().getValue("W32_DarusRueckbehaltTotal");
	if(zWithholding !=null){
	// A negative total becomes 0, while a null total is returned unchanged as null.
	if (zWithholding.doubleValue()<0){zWithholding=new Long(0);}}
	return zWithholding;
}
public Number getEstimatedTax()
{
	if (this.getModel() == null)
		return null;
	// A negative result becomes 0.
	Number est=  BooleanUtil.percentOf((Number)this.getModel().getValue("W22_BruttoErtragA"),0.35);
	if(BooleanUtil.doubleValue(est)<0){est=new Long(0);}
	return est;
}

public Rueckerstattungskalkulator()
{
}

public Rueckerstattungskalkulator(com.calbetra.model.ModelContext m)
{
	this();
	this.setModel(m);
}
/**
 * @param model the model to set
 */
public void setModel(com.calbetra.model.ModelContext model) {
	this.model = model;
}

}
