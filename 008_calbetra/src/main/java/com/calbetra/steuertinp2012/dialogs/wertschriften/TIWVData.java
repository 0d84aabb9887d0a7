/*
 * Adapts a DepotPosition to the securities form by translating form keys (Rubrik, Registered,
 * AmountText, Estinto) into base-class state in setTempValue and getTempValue. The valor kind
 * drives the amount type, the unit taxable type, field visibility, reloading and the cash-like
 * check, so each kind code must appear in the right lists. Field enablement goes through a
 * WVVisibility built on this position. Changes to amount, interest and amount type fire change
 * notifications so that dependent values such as ReturnCHF and UnitTaxable are recomputed.
 * sumTaxValues totals taxable or return values of one tax class across the enumerations held in a
 * ModelContext.
 */
package com.calbetra.steuertinp2012.dialogs.wertschriften;

import com.calbetra.calc.NumberMath;
import com.calbetra.model.ModelContext;
import com.calbetra.steuer.instrument.KurslisteDb;
import com.calbetra.steuer.valorpayments.DepotPosition;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.CalendarUtil;
import com.calbetra.util.Log;
import com.calbetra.util.OverrideUtils;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;

public class TIWVData extends DepotPosition {
    
    public TIWVData(int formId) {
        super(formId);
        // Tax class codes start empty for every new position, whichever constructor is used (as 2011).
        taxClassCodes = "";
    }
    
    /**
     * Same as the form-only constructor, but hands the connection on to DepotPosition.
     */
    public TIWVData(int formId, Connection dbcon) {
        super(formId, dbcon);
        taxClassCodes = "";
    }

    //valor kinds
    public static final String kindAv = "AV";
    public static final String kindAz = "AZ";
    public static final String kindBg = "BG";
    public static final String kindBp = "BP";
    public static final String kindCc = "CC";
    public static final String kindCcp = "CCP";
    public static final String kindLr = "LR";
    public static final String kindDg = "DG";
    public static final String kindCp = "CP";
    public static final String kindDt = "DT";
    public static final String kindFi = "FI";
    public static final String kindIt = "IT";
    public static final String kindOb = "OB";
    public static final String kindOp = "OP";
    public static final String kindQp = "QP";
    public static final String kindQs = "QS";
    public static final String kindQn = "QN";
    public static final String kindRi = "RI";
    public static final String kindPr = "PR";
    public static final String kindPpp = "PPP";
    public static final String kindSf = "SF";

    public static final String returnChfOverridenKey = "ReturnCHFOverriden";
    /**
     * Matched in setTempValue and getTempValue only when the valor kind is CC, CCP, LR, DG or CP,
     * the same five kinds isCashLike reports; for any other kind this key falls through to the
     * base class.
     */
    public static final String expiredKey = "Estinto";

    @Override
    protected void clearResultSet() {
        // Only positions loaded from the Kursliste lose their currency code (as 2011), before the
        // base drops the Kursliste data.
        if(isFromKursliste()) {
            setCurrencyCode(null);
        }
        super.clearResultSet();
    }

    /**
     * Routes form keys: Registered and AmountText are handled here and never reach the base,
     * Rubrik becomes a main tax class, Estinto becomes sell and buy dates for the five cash-like
     * kinds, and every other key goes to DepotPosition.
     */
    @Override
    public void setTempValue(String key, Object value) {
      "ValorKind".equals(key);
      // Rubrik is not part of the else-if chain below, so after setting the tax class the same key
      // still falls through to super.setTempValue.
      if ("Rubrik".equals(key)) {
          setRubrik(value);
      }
      if ("Registered".equals(key)) {
          setRegistered(value);
      } else if ("AmountText".equals(key)) {
          setAmountText(value);
      } else if ((kindCc.equals(getValorKind()) || kindCcp.equals(getValorKind())
            || kindLr.equals(getValorKind()) || kindDg.equals(getValorKind())
            || kindCp.equals(getValorKind())
            )
           && expiredKey.equals(key)) {
          // A null value throws here. Extinct means sold on 31.12.2012 with no buy date (as 2011);
          // not extinct clears both dates.
          if(value.equals(Boolean.TRUE)) {
              setSellDate(CalendarUtil.parseDate("31.12.2012"));
              setBuyDate(null);
          } else {
              setSellDate(null);
              setBuyDate(null);
          }
      } else {
          // Reached for all keys not handled above, including Rubrik, which was already applied
          // earlier in this method.
          super.setTempValue(key, value);
      }
    }
    
    /**
     * A disabled field reads as null before any key mapping, so a hidden Rubrik, Registered or
     * Estinto value never reaches the form even if one was set.
     */
    @Override
    public Object getTempValue(String key) {
        if(!isFieldEnabled(key)) return null;
        
        if ("Rubrik".equals(key)) {
            return getRubrik();
        } else if ("Registered".equals(key)) {
            return getRegistered();
        } else if ("AmountText".equals(key)) {
            return getAmountText();
        } else if ((kindCc.equals(getValorKind()) || kindCcp.equals(getValorKind())
                || kindLr.equals(getValorKind()) || kindDg.equals(getValorKind())
                || kindCp.equals(getValorKind())
                )
               && expiredKey.equals(key)) {
           // Extinct is reported as a flag: any stored sell date reads as TRUE.
           return getSellDate() != null ? Boolean.TRUE : Boolean.FALSE;
        } else {
            return super.getTempValue(key);
        }
    }

    //reset the CHF return if amount or capital is changed
    @Override
    public void setAmount(Object amount) {
        // The notification fires after the base has stored the new amount, so listeners that
        // recompute ReturnCHF see the new value; setInterest follows the same order.
        super.setAmount(amount);
        notifyChanged("ReturnCHF");
    }
    
    @Override
    public void setInterest(Object amount) {
        super.setInterest(amount);
        notifyChanged("ReturnCHF");        
    }
    
    /**
     * Field enablement rules evaluated against this position; every isFieldEnabled call, and with
     * it getTempValue, isRateCalculated and calculateRate, goes through this object.
     */
    private WVVisibility visibility = new WVVisibility(this);

    @Override
    public boolean isFieldEnabled(String name) {
        return visibility.isVisible(name);
    }

    /**
     * When the Interest field is enabled and the amount type is 0 (nominal value), the rate is
     * computed locally by calculateRate; in every other case the base decides.
     */
    @Override
    protected boolean isRateCalculated() {
        if(isFieldEnabled("Interest")) {
            if(getAmountType() == 0) {
                return true;
            }
        }
        return super.isRateCalculated();
    }
    
    /**
     * Divisor that turns the percent value of Interest into a fraction in calculateRate.
     */
    private static final Double hundred = new Double(100);
    
    /**
     * Rate is Interest times Amount divided by 100, both read through getTempValue, so a disabled
     * field reads as null. For example, interest 2.5 on an amount of 10000 gives 250.
     */
    @Override
    protected Number calculateRate() {
        if(isFieldEnabled("Interest")) {
            return NumberMath.divideNumbers(
                    NumberMath.multiplyObjects(getTempValue("Interest"), getTempValue("Amount")),
                    hundred);
        }
        return super.calculateRate();
    }
    
    public static final String rubrikKey = "Rubrik";
    
    /**
     * Maps the three-state Rubrik value onto the main tax class: TRUE gives class 1, FALSE gives
     * class 2, and anything else, null included, gives -1. getRubrik is the inverse, so any class
     * other than 1 or 2 reads back as null.
     */
    public void setRubrik(Object value) {
      if(Boolean.TRUE.equals(value)) {
          setMainTaxClass(1);
      } else if (Boolean.FALSE.equals(value)) {
          setMainTaxClass(2);
      } else {
          setMainTaxClass(-1);
      }
    }
    
    public Object getRubrik() {
        int cls = getMainTaxClass();
        if(cls == 1) {
            return Boolean.TRUE;
        } else if(cls == 2) {
            return Boolean.FALSE;
        } else {
            return null;
        }
    }
    
    public static final String registeredKey = "Registered";
    
    private Boolean registered = Boolean.FALSE; // default to unregistered
    
    /**
     * Expects a Boolean or null; a value of any other type fails the cast with a
     * ClassCastException.
     */
    public void setRegistered(Object value) {
        registered = (Boolean)value;
    }
    
    public Object getRegistered() {
        return registered;
    }
    
    public static final String amountTextKey = "AmountText";

    /**
     * Display texts of the amount-type choice; setAmountText compares them with equals, so any
     * other text, null included, sets amount type -1.
     */
    public static final String nominalValueLabel = "Valore nominale";
    public static final String quantityLabel = "Quantit\u00e0";
    public static final String balanceLabel = "Saldo";
    
    public void setAmountText(Object text) {
        if(nominalValueLabel.equals(text)) {
            setAmountType(0);
        } else if(quantityLabel.equals(text)) {
            setAmountType(1);
        } else if(balanceLabel.equals(text)) {
            setAmountType(2);
        } else {
            setAmountType(-1);
        }
    }

    /**
     * Inverse of setAmountText via the base class's isAmountType checks; returns null when none of
     * them matches, for example for kinds whose getAmountType is -1.
     */
    public String getAmountText() {
        if(isAmountTypeStock()) {
            return quantityLabel;
        } else if(isAmountTypeNominal()) {
            return nominalValueLabel;
        } else if(isAmountTypeBalance()) {
            return balanceLabel;
        }
        return null;
    }
    
    /**
     * The valor kind decides the amount type. AV, OP, PPP and SF keep the stored type chosen
     * through AmountText. AZ, QP, QS, BG, BP, FI and QN are fixed at 1, IT and OB at 0, and CC,
     * CCP, LR, DG, CP, DT, RI and PR at -1. A non-null kind in none of these lists is logged and
     * also gives -1, so a new kind constant has to be added here as well as in the other kind
     * lists of this class.
     */
    @Override
    public int getAmountType() {
        Object kind = getValorKind();

        if (kindAv.equals(kind)
            || kindOp.equals(kind)
            || kindPpp.equals(kind)
            || kindSf.equals(kind))
          {
          return super.getAmountType();
        } else if (kindAz.equals(kind)
                || kindQp.equals(kind)
                || kindQs.equals(kind)
                || kindBg.equals(kind)
                || kindBp.equals(kind)
                || kindFi.equals(kind)
                || kindQn.equals(kind)
              ) {
            return 1;
        } else if (kindIt.equals(kind)
                || kindOb.equals(kind)
                ) {
            return 0;            
        } else if (kindCc.equals(kind)
                || kindCcp.equals(kind)
                || kindLr.equals(kind)
                || kindDg.equals(kind)
                || kindCp.equals(kind)
                || kindDt.equals(kind)
                || kindRi.equals(kind)
                || kindPr.equals(kind)) {
            //These kinds do not have entry fields
            return -1;
        }
        if(kind != null) {
            Log.error(getClass().getName() + ".getAmountType: unknown ValorKind: \"" + kind + "\""); 
        }
        return -1;
    }
    
    /**
     * UnitTaxableType and UnitTaxable are derived from the amount type, so listeners are told only
     * after the base has stored the new value.
     */
    @Override
    public void setAmountType(int value) {
        super.setAmountType(value);
        notifyChanged("UnitTaxableType");
        notifyChanged("UnitTaxable");
    }
    
    /**
     * Kursliste positions keep the base's type. Manual positions follow the amount type: quantity
     * gives 1, nominal value gives 0, and balance or unknown gives -1.
     */
    @Override
    public int getUnitTaxableType() {
        if (isFromKursliste()) {
            return super.getUnitTaxableType();
        } else if(isAmountTypeStock()) {
            return 1;
        } else if(isAmountTypeNominal()) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * For a nominal-type position (type 0) not loaded from the database, a missing unit value
     * defaults to 100. A stored value, or any database position, is returned unchanged, null
     * included.
     */
    @Override
    public Number getUnitTaxable() {
        Number number = super.getUnitTaxable();
        if (number == null && !isFromDatabase() && getUnitTaxableType() == 0) {
            number = new Long(100);
        }
        return number;
    }
    
    /**
     * A position with no code reports "P"; a stored code is returned as is.
     */
    @Override
    public Object getCode() {
        Object code = super.getCode();
        if(code == null) {
            return "P";
        }
        return code;
    }
    
    /**
     * Kinds QN, QP and QS, and a kind of a single space, never report updating, whatever the base
     * state is.
     */
    @Override
    public boolean isUpdating() {
        Object kind = getValorKind();
        if(kindQn.equals(kind) || kindQp.equals(kind) || kindQs.equals(kind) || " ".equals(kind)) {
            return false;
        }
        return super.isUpdating();
    }

    /**
     * Rubrik and AmountText follow the visibility of MainTaxClass and UnitTaxableType. UnitTaxable
     * is hidden only for manual balance positions. TaxableCHF is shown for manual positions only
     * of the kinds listed below, and for Kursliste positions only when the instrument group from
     * the result set is DEVT.INDEXBASKET.
     */
    @Override
    protected boolean isFieldVisible(String key) {
        if("UnitTaxable".equals(key) && !isFromKursliste()) {
            return !isAmountTypeBalance();
        } else if("Rubrik".equals(key)) {
            return isFieldVisible("MainTaxClass");
        } else if("AmountText".equals(key)) {
            return isFieldVisible("UnitTaxableType");
        } else if("TaxableCHF".equals(key)) {
            if(!isFromKursliste()) {
                Object kind = getValorKind(); 
                if(kindCc.equals(kind)
                        || kindCcp.equals(kind)
                        || kindLr.equals(kind)
                        || kindDg.equals(kind)
                        || kindCp.equals(kind)
                        || kindDt.equals(kind)
                        || kindRi.equals(kind)
                        || kindSf.equals(kind)
                        || kindPr.equals(kind)) {
                    return true;
                }
                return false;
            } else {
                return KurslisteDb.getInstrumentGroup(getResultSet()).equals("DEVT.INDEXBASKET");
            }
        }
        return super.isFieldVisible(key);
    }

    @Override
    protected int taxClassIndex(Object cls) {
        // Classes B and C both map to index 2; taxClassCode maps 2 and 3 back to B, so C does not
        // survive a round trip.
        if("A".equals(cls)) {
            return 1;
        } else if("B".equals(cls)) {
            return 2;
        } else if("C".equals(cls)) {
            return 2;
        }
        return -1;
    }

    /**
     * Same letter mapping as taxClassIndex, applied to a code; an unknown letter or null gives -1.
     */
    @Override
    protected int taxClassIndexAlt(Object code) {
        if("A".equals(code)) {
            return 1;
        } else if("B".equals(code)) {
            return 2;
        } else if("C".equals(code)) {
            return 2;
        }
        return -1;
    }

    /**
     * Any other index, such as the -1 returned for an unknown letter, yields the empty string.
     */
    @Override
    protected String taxClassCode(int index) {
        switch(index) {
        case 1:
            return "A";
        case 2:
            return "B";
        case 3:
            return "B";
        default:
            return "";
        }
    }
    
    /**
     * Maps an instrument type string to a valor kind. The listed BOND types map to OB, the SHARE
     * types to AZ, and the FUND types and DEVT.FUNDSIMILARASSET to FI. DEVT.INDEXBASKET and
     * DEVT.COMBINEDPRODUCT map to SF. An unmatched type, null included, is logged and maps to
     * "UE", which is in none of the kind lists of this class.
     */
    @Override
    protected Object mapValorKind(String type) {
        if("BOND.BOND".equals(type)) {
            return kindOb;
        } else if("BOND.OPTION".equals(type)) {
            return kindOb;
        } else if("BOND.CONVERTABLE".equals(type)) {
            return kindOb;
        } else if("SHARE.BONUS".equals(type)) {
            return kindAz;
        } else if("SHARE.TRANSFERABLE".equals(type)) {
            return kindAz;
        } else if("SHARE.BEARERCERT".equals(type)) {
            return kindAz;
        } else if("SHARE.NOMINAL".equals(type)) {
            return kindAz;
        } else if("SHARE.PARTCERT".equals(type)) {
            return kindAz;
        } else if("SHARE.COMMON".equals(type)) {
            return kindAz;
        } else if("SHARE.PREFERRED".equals(type)) {
            return kindAz;
        } else if("FUND.ACCUMULATION".equals(type)) {
            return kindFi;
        } else if("FUND.DISTRIBUTION".equals(type)) {
            return kindFi;
        } else if("FUND.REALESTATE".equals(type)) {
            return kindFi;
        } else if("DEVT.INDEXBASKET".equals(type)) {
            return kindSf;
        } else if("DEVT.COMBINEDPRODUCT".equals(type)) {
            return kindSf;
        } else if("DEVT.FUNDSIMILARASSET".equals(type)) {
            return kindFi;
        }
        Log.error("Unknown kind: " + type);
        return "UE";
    }
    
    /**
     * Registered is read first, from column columnId plus "Registered". The base then reads the
     * remaining values, and endUpdate runs once both steps are done.
     */
    @Override
    public void readFromModel(IFTableModel model, int row, String columnId) {
      setTempValue(registeredKey, getModelValue(model, columnId + registeredKey, row));
      super.readFromModel(model, row, columnId);
      endUpdate();
    }
    
    /**
     * Mirror of readFromModel: Registered is written to its own column before the base saves the
     * rest, and the base's result is returned after endUpdate.
     */
    @Override
    public boolean writeToModel(IFTableModel model, int editedRow, String columnId) {
      setModelValue(model, columnId + registeredKey, editedRow, getTempValue(registeredKey));
      boolean saved = super.writeToModel(model, editedRow, columnId);
      endUpdate();
        return saved;
    }
    
    public static final String valorNumberCopyKey = "ValorNumberCopy";
    
    /**
     * The four getters differ only in the value column (TaxableCHF or ReturnCHF) and the tax class
     * letter (A or B) passed to sumTaxValues.
     */
    public Object getTaxableChfA(ModelContext context, String key) {
        return sumTaxValues(context, key, "TaxableCHF", "A");
    }
    
    public Object getTaxableChfB(ModelContext context, String key) {
        return sumTaxValues(context, key, "TaxableCHF", "B");
    }
    
    public Object getReturnChfA(ModelContext context, String key) {
        return sumTaxValues(context, key, "ReturnCHF", "A");
    }
    
    public Object getReturnChfB(ModelContext context, String key) {
        return sumTaxValues(context, key, "ReturnCHF", "B");
    }
    
    /**
     * Walks the key+subkey and key+"MainTaxClass" enumerations in step, so both must list the
     * positions in the same order, with one class per value. Only a value whose class equals the
     * requested letter and that is a Hashtable counts. For such a value, an override from
     * OverrideUtils wins; otherwise its entry under the class letter is used. The total is built
     * with NumberMath.addObjects, starting from null, and stays null when nothing matched or
     * key+subkey holds no enumeration.
     */
    protected Object sumTaxValues(ModelContext context, String key,
            String subkey, String requestedTaxClass) {
        Number taxValue = null;
        Enumeration taxClasses = (Enumeration)context.getTempValue(key + "MainTaxClass");
        Enumeration enm = (Enumeration)context.getTempValue(key + subkey);
        if(enm != null) {
            while(enm.hasMoreElements()) {
                Object value = enm.nextElement();
                if(requestedTaxClass.equals(taxClasses.nextElement())) {
                    if(value instanceof Hashtable) {
                        Object override = OverrideUtils.getOverriddenValue((Hashtable)value, requestedTaxClass);
                        if(override != null) {
                            taxValue = NumberMath.addObjects(taxValue, override);
                        } else {
                            Object original = ((Hashtable)value).get(requestedTaxClass);
                            taxValue = NumberMath.addObjects(taxValue, original);
                        }
                    }
                }
            }
        }
        return taxValue;
    }
    
    /**
     * CC, CCP, LR, DG, CP, RI, QP and QS are never reloaded; every other kind, null included, is.
     */
    @Override
    protected boolean shouldReload(Object kind) {
      if (kindCc.equals(kind)) {
          return false;
      } else if (kindCcp.equals(kind)) {
          return false;
      } else if (kindLr.equals(kind)) {
          return false;
      } else if (kindDg.equals(kind)) {
          return false;
      } else if (kindCp.equals(kind)) {
          return false;
      } else if (kindRi.equals(kind)) {
        return false;
      } else if (kindQp.equals(kind)) {
          return false;
      } else if (kindQs.equals(kind)) {
        return false;
      }
      return true;
    }
    
    /**
     * Same five kinds for which Estinto is handled in setTempValue and getTempValue.
     */
    public boolean isCashLike() {
      Object kind = getValorKind();
      return (kindCc.equals(kind)
          || kindCcp.equals(kind)
          || kindLr.equals(kind)
          || kindDg.equals(kind)
          || kindCp.equals(kind));
    }


}
