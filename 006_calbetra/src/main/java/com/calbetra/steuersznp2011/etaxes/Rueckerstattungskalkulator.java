/*
 * Reads numeric fields by key from a ModelContext and combines them through BooleanUtil helpers
 * into three refund figures: a capped refund scaled by a caller-supplied factor, the withholding
 * total, and a share of gross yield. Negative results are turned into zero.
 */
package com.calbetra.steuersznp2011.etaxes;

import com.calbetra.model.ModelContext;
import com.calbetra.util.BooleanUtil;

/**
 * Computes refund figures from values read by key out of the attached ModelContext; every method
 * returns null while no model is set.
 */
public class Rueckerstattungskalkulator {
    /**
     * Public and mutable, so callers may swap the model directly; each method reads it afresh
     * through getModel on every call.
     */
    public ModelContext model = null;
    
    public Rueckerstattungskalkulator() {}
    public Rueckerstattungskalkulator(ModelContext model) {
        this();
        setModel(model);
    }
    
    public ModelContext getModel() {
        return model;
    }
    
    public void setModel(ModelContext model) {
        this.model = model;
    }
    
      /**
       * Sums two ratio terms as deductions, rounds them, subtracts them from the gross yield
       * total, scales by einbehalten, then caps the result at the lump-sum total and raises
       * negatives to zero.
       */
      public Number calculateCappedRefund(Number einbehalten) {
      if (getModel() == null) {
            return null;
        }
      Number dArbFeld1 = (Number) getModel().getValue("K3_KSZINSTOT02");
      Number dArbFeld2 = (Number) getModel().getValue("W32_DarusSteuerwertTotal");
      Number dArbFeld6 = (Number) getModel().getValue("K4_VWTOT02");
      Number dArbFeld7 = (Number) getModel().getValue("K3_KVVW02");
      Number dArbFeld3a = (Number) getModel().getValue("W32_DarusBruttoertragTotal");
      Number dArbFeld4 = (Number) getModel().getValue("W22_TotalBruttoertragAB");
      Number dArbFeld5 = (Number) getModel().getValue("W32_DarusPauschalTotal");
      // anteilige Abzuege, auf ganze Betraege gerundet
      Number dArbFeld8 = BooleanUtil.add(
      BooleanUtil.zeroIfNull(
        BooleanUtil.divide(BooleanUtil.multiply(
               dArbFeld1, 
               dArbFeld2), 
                  dArbFeld6)                   ), 
       BooleanUtil.zeroIfNull(BooleanUtil.divide(BooleanUtil.multiply(
              dArbFeld7, 
              dArbFeld3a), 
           dArbFeld4)));
       if (dArbFeld8!=null) dArbFeld8= Math.round(dArbFeld8.doubleValue());
       Number dArbFeld9 = BooleanUtil.multiply(BooleanUtil.subtract(dArbFeld3a, dArbFeld8), einbehalten);
       Long dArbFeld10 = null;
      
     // hoechstens die Pauschale
     if (dArbFeld9!=null && dArbFeld5!=null) {
       // Both sides are rounded before the cap, so 1234.6 against a lump sum of 1000.2 gives
       // min(1235, 1000) = 1000; if either is null the result stays null here.
       dArbFeld10 = Math.min(Math.round(dArbFeld9.doubleValue()), Math.round(dArbFeld5.doubleValue()));
       }
     if (BooleanUtil.toLong(dArbFeld10)<0) dArbFeld10=new Long(0L);
     return dArbFeld10;
      }
      
 public Number getWithholdingTotal() { // negative Werte zaehlen als 0
   if(getModel()==null) return null;
   Number dArbFeld1 = (Number) getModel().getValue("W32_DarusRueckbehaltTotal");
   // A null value passes through unchanged; only a present negative value becomes 0.
   if (dArbFeld1!=null && dArbFeld1.doubleValue()<0) dArbFeld1=new Long(0L);     
   return dArbFeld1; 
 } 
   
      public Number getTaxOnYield() {  // 35 % des Bruttoertrags A, nicht negativ
        if (getModel() == null) {
            return null;
        }
        Number dArbFeld1 = BooleanUtil.multiplyByFactor((Number) getModel().getValue("W22_BruttoErtragA"), 0.35);
        if (BooleanUtil.toDouble(dArbFeld1)<0)  dArbFeld1= 0L;
        return dArbFeld1;
      }
}
