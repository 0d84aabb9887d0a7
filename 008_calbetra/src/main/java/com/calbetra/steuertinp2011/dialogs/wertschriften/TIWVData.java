/*
 * Adapts a depot position to the securities dialog by mapping its valor kind onto amount types,
 * tax classes, field visibility and reload and update rules. It also translates the dialog keys
 * Rubrik, AmountText, Registered and Estinto into inherited fields. setTempValue and getTempValue
 * are the entry points: they intercept these keys and pass everything else to the base class.
 * getTempValue first returns null for any field that WVVisibility disables. The setters for
 * interest, amount and amount type announce changes to the values derived from them. readFromModel
 * and writeToModel also carry the Registered flag and finish with endUpdate, and the aggregate
 * getters sum values per tax class over all table rows.
 */
package com.calbetra.steuertinp2011.dialogs.wertschriften;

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

public class TIWVData extends DepotPosition
{
    /**
     * Valor kind codes compared against getValorKind(). CC, CCP, LR, DG and CP form the group
     * checked by isPrincipalKind and by the Estinto handling in setTempValue and getTempValue.
     */
    public static final String KIND_AV = "AV";
    public static final String KIND_AZ = "AZ";
    public static final String KIND_BG = "BG";
    public static final String KIND_BP = "BP";
    public static final String KIND_CC = "CC";
    public static final String KIND_CCP = "CCP";
    public static final String KIND_LR = "LR";
    public static final String KIND_DG = "DG";
    public static final String KIND_CP = "CP";
    public static final String KIND_DT = "DT";
    public static final String KIND_FI = "FI";
    public static final String KIND_IT = "IT";
    public static final String KIND_OB = "OB";
    public static final String KIND_OP = "OP";
    public static final String KIND_QP = "QP";
    public static final String KIND_QS = "QS";
    public static final String KIND_QN = "QN";
    public static final String KIND_RI = "RI";
    public static final String KIND_PR = "PR";
    public static final String KIND_PPP = "PPP";
    public static final String KIND_SF = "SF";

    /**
     * Texts exchanged under AMOUNT_TEXT_KEY. setAmountText maps them to amount types 0, 1 and 2,
     * and getAmountText maps them back.
     */
    public static final String NOMINAL_VALUE_LABEL = "Valore nominale";
    public static final String QUANTITY_LABEL = "Quantit\u00e0";
    public static final String BALANCE_LABEL = "Saldo";

    public static final String RUBRIK_KEY = "Rubrik";
    public static final String AMOUNT_TEXT_KEY = "AmountText";
    public static final String RETURN_CHF_OVERRIDDEN_KEY = "ReturnCHFOverriden";
    public static final String EXTINCT_KEY = "Estinto";
    public static final String VALOR_NUMBER_COPY_KEY = "ValorNumberCopy";
    public static final String REGISTERED_KEY = "Registered";

    /**
     * Receives this instance; isFieldEnabled delegates to it, so every field it hides reads as
     * null through getTempValue.
     */
    private WVVisibility visibility = new WVVisibility(this);
    /**
     * Held only in this class, not in the inherited fields. It starts as FALSE and is copied to
     * and from the table model by readFromModel and writeToModel.
     */
    private Boolean registered = Boolean.FALSE;

    public TIWVData(int depot)
    {
        super(depot);
        // Resets the inherited taxClassCodes to an empty string after the base constructor has
        // run.
        taxClassCodes = "";
    }

    public TIWVData(int depot, Connection con)
    {
        super(depot, con);
        taxClassCodes = "";
    }

    @Override
    protected void clearResultSet()
    {
        // For a position loaded from the database, the currency code is dropped before the base
        // class clears the result set.
        if (isFromDatabase()) {
            setCurrencyCode(null);
        }
        super.clearResultSet();
    }
    
	@Override
	public void setTempValue(String instanceName, Object value) {
		// The two if-chains are independent. Rubrik goes through setRubrik and is then still
		// forwarded to the base class by the second chain. ValorKind also reaches
		// super.setTempValue through the second chain.
		if ("ValorKind".equals(instanceName)) {
            // a change of the valor kind needs no extra handling here
      	} else if (RUBRIK_KEY.equals(instanceName)) {
            setRubrik(value);
		}
		if (REGISTERED_KEY.equals(instanceName)) {
			setRegistered(value);
		} else if (AMOUNT_TEXT_KEY.equals(instanceName)) {
            setAmountText(value);
        } else if (KIND_CC.equals(getValorKind()) || KIND_CCP.equals(getValorKind()) || KIND_LR.equals(getValorKind()) || KIND_DG.equals(getValorKind()) || KIND_CP.equals(getValorKind()))
        {
            if (!EXTINCT_KEY.equals(instanceName)) {
                super.setTempValue(instanceName, value);
            } else {
                // Extinct sets the sell date to 31.12.2011 and clears the buy date; not extinct
                // clears both dates. getTempValue reads the flag back as sellDate != null.
                if (value.equals(Boolean.TRUE)) {
                    setSellDate(CalendarUtil.parseDate("31.12.2011"));
                    setBuyDate(null);
                } else {
                    setSellDate(null);
                    setBuyDate(null);
                }
            }
        } 
        else {
			super.setTempValue(instanceName, value);
		}
	}
    
    /**
     * Delegates to the visibility rules of {@link WVVisibility}.
     */
    @Override
    public boolean isFieldEnabled(String id) 
    {
        return visibility.isVisible(id);
    }

    @Override
    public Object getTempValue(String instanceName) {
        // Disabled fields return null before any key-specific branch, so Rubrik, Registered and
        // AmountText are also null while hidden.
        if (!isFieldEnabled(instanceName)) {
            return null;
        }
        if (RUBRIK_KEY.equals(instanceName)) {
            return getRubrik();
        }
    	if (REGISTERED_KEY.equals(instanceName)) {
			return getRegistered();
		}
        if (AMOUNT_TEXT_KEY.equals(instanceName)) {
            return getAmountText();
        } else if (KIND_CC.equals(getValorKind()) || KIND_CCP.equals(getValorKind()) || KIND_LR.equals(getValorKind()) || KIND_DG.equals(getValorKind()) || KIND_CP.equals(getValorKind()))
        {
            if (!EXTINCT_KEY.equals(instanceName)) {
                return super.getTempValue(instanceName);
            } else {
                // Any sell date counts as extinct, whether or not it is the date that setTempValue
                // writes.
                if (getSellDate() != null) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            }
        } else {
            return super.getTempValue(instanceName);
        }
    }

    /**
     * Factor used by calculateRate to turn the interest-to-amount ratio into percent.
     */
    private static final Double HUNDRED2 = new Double(100);

    @Override
    public void setInterest(Object interest)
    {
        super.setInterest(interest);
        // ReturnCHF is announced as changed whenever the interest or the amount is set, so
        // anything bound to it refreshes.
        notifyChanged("ReturnCHF");
    }

    @Override
    public void setAmount(Object amount)
    {
        super.setAmount(amount);
        notifyChanged("ReturnCHF");
    }

    @Override
    protected boolean isRateCalculated()
    {
        // With interest enabled and a nominal amount type (0), the rate is always calculated here;
        // every other case follows the base rule.
        if (isFieldEnabled("Interest") && getAmountType() == 0) {
            return true;
        }
        return super.isRateCalculated();
    }

    /**
     * Interest in percent of the amount when the interest field is enabled.
     */
    @Override
    protected Number calculateRate()
    {
        if (isFieldEnabled("Interest")) {
            // Example: interest 250 and amount 10000 give 250 / 10000 * 100 = 2.5.
            return NumberMath.multiplyObjects(NumberMath.divideObjects(getTempValue("Interest"), getTempValue("Amount")), HUNDRED2);
        }
        return super.calculateRate();
    }

    @Override
    protected int taxClassIndex(Object value)
    {
        // Tax class codes map as A to 1 and both B and C to 2. Any other value, including null,
        // gives -1.
        if ("A".equals(value)) {
            return 1;
        } else if ("B".equals(value)) {
            return 2;
        } else if ("C".equals(value)) {
            return 2;
        } else {
            return -1;
        }
    }

    @Override
    protected int taxClassIndexAlt(Object value)
    {
        // Same mapping as taxClassIndex: A to 1, B and C to 2, everything else to -1.
        if ("A".equals(value)) {
            return 1;
        } else if ("B".equals(value)) {
            return 2;
        } else if ("C".equals(value)) {
            return 2;
        } else {
            return -1;
        }
    }

    @Override
    protected String taxClassCode(int index)
    {
        // Reverse mapping: 1 gives A, while 2 and 3 both give B, and any other index gives "". A
        // code C read in therefore comes back as B (C to 2 to B).
        switch (index) {
            case 1: return "A";
            case 2: return "B";
            case 3: return "B";
            default: return "";
        }
    }

    public void setRubrik(Object indexNdx)
    {
        // Rubrik is a three-state Boolean. TRUE sets main tax class 1 and FALSE sets 2; anything
        // else, including null, clears it to -1.
        if (Boolean.TRUE.equals(indexNdx)){
            setMainTaxClass(1);
        } else if (Boolean.FALSE.equals(indexNdx)){
            setMainTaxClass(2);
        }else{
            setMainTaxClass(-1);
        }
    }

    public Object getRubrik()
    {
        Object obj;
        int ndx;

        ndx = getMainTaxClass();
        // Reverse of setRubrik: a main tax class of 3 or -1 reads as null.
        if (1 == ndx) {
            obj = Boolean.TRUE;
        } else if (2 == ndx) {
            obj = Boolean.FALSE;
        } else {
            obj = null;
        }
        return obj;
    }
    
    public void setRegistered(Object indexNdx) {
    	// Accepts only a Boolean or null; any other type fails on the cast.
    	registered = (Boolean) indexNdx;
    }
    
    public Object getRegistered() {
    	return registered;
	}

    public void setAmountText(Object value)
    {
        // Unknown text or null sets amount type -1.
        if (NOMINAL_VALUE_LABEL.equals(value)) {
            setAmountType(0);
        } else if (QUANTITY_LABEL.equals(value)) {
            setAmountType(1);
        } else if (BALANCE_LABEL.equals(value)) {
            setAmountType(2);
        } else {
            setAmountType(-1);
        }
    }

    public String getAmountText()
    {
        // Checked in the order quantity, nominal, balance; if none matches, the result is null.
        if (isAmountTypeStock()) {
            return QUANTITY_LABEL;
        } else if (isAmountTypeNominal()) {
            return NOMINAL_VALUE_LABEL;
        } else if (isAmountTypeBalance()) {
            return BALANCE_LABEL;
        }
        return null;
    }

    @Override
    public int getAmountType()
    {
        // AV, OP, PPP and SF keep the stored amount type. AZ, QP, QS, BG, BP, FI and QN are fixed
        // at 1, IT and OB at 0, and the principal kinds plus DT, RI and PR at -1.
        Object kind = getValorKind();
        if (KIND_AV.equals(kind) || KIND_OP.equals(kind) || KIND_PPP.equals(kind) || KIND_SF.equals(kind)) {
            return super.getAmountType();
        } else if (KIND_AZ.equals(kind) || KIND_QP.equals(kind) || KIND_QS.equals(kind)
                   || KIND_BG.equals(kind) || KIND_BP.equals(kind) || KIND_FI.equals(kind) || KIND_QN.equals(kind))
        {
            return 1;
        } else if (KIND_IT.equals(kind) || KIND_OB.equals(kind)) {
            return 0;
        } else if (KIND_CC.equals(kind) || KIND_CCP.equals(kind) || KIND_LR.equals(kind) || KIND_DG.equals(kind) || KIND_CP.equals(kind)
                   || KIND_DT.equals(kind) || KIND_RI.equals(kind) || KIND_PR.equals(kind))
        {
            return -1;
        }

        // A null kind gives -1 silently. Any other unlisted kind, such as "UE" from mapValorKind,
        // is logged as an error before -1 is returned.
        if (kind == null) {
            return -1;
        }
        Log.error(getClass().getName() + ".getAmountType: unknown ValorKind: \"" + kind + "\"");
        return -1;
    }

    @Override
    public void setAmountType(int type)
    {
        super.setAmountType(type);
        // Unit taxable type and unit taxable are derived from the amount type, so both are
        // announced after every change.
        notifyChanged("UnitTaxableType");
        notifyChanged("UnitTaxable");
    }

    /**
     * Same as {@link #getAmountType()} for stock and nominal amounts,
     * -1 otherwise, unless the position comes from the database.
     */
    @Override
    public int getUnitTaxableType()
    {
        if (isFromDatabase()) {
            return super.getUnitTaxableType();
        } else if (isAmountTypeStock()) {
            return 1;
        } else if (isAmountTypeNominal()) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public Number getUnitTaxable()
    {
        // For manually entered positions with a nominal unit type (0), a missing unit taxable
        // defaults to 100. Database positions never get this default.
        Number ret = super.getUnitTaxable();
        
        if (ret == null && !isFromDatabase())
        {
            if (getUnitTaxableType() == 0)
            {
                ret = new Long(100);
            }
        }
        
        return ret;
    }
    
    @Override
    public Object getCode()
    {
        // A missing code defaults to "P".
        Object ret = super.getCode();
        if (ret == null)
        {
            return "P";
        }
        else
        {
            return ret;
        }
    }

    /**
     * No updates for the kinds QN, QP, QS and for a blank kind.
     */
    @Override
    public boolean isUpdating()
    {
        Object kind = getValorKind();
        // Only a single space counts as blank here; null and the empty string go to the base rule.
        if (KIND_QN.equals(kind)
            || KIND_QP.equals(kind)
            || KIND_QS.equals(kind)
            || " ".equals(kind)
            ){
            return false;
        }
		return super.isUpdating();
    }
    
    @Override
    protected boolean isFieldVisible(String field)
    {
        if ("UnitTaxable".equals(field) && !isFromDatabase()) {
            // For manual positions, unit taxable is hidden when the amount is a balance.
            return ! isAmountTypeBalance();
        } else if (RUBRIK_KEY.equals(field)) {
            return isFieldVisible("MainTaxClass");
        } else if (AMOUNT_TEXT_KEY.equals(field)) {
            return isFieldVisible("UnitTaxableType");
        }  else if ("TaxableCHF".equals(field)) {
            // Manual positions show TaxableCHF only for the listed kinds. Database positions show
            // it only when the instrument group is DEVT.INDEXBASKET.
            if (! isFromDatabase()) {
                Object kind = getValorKind();
                return KIND_CC.equals(kind) || KIND_CCP.equals(kind) || KIND_LR.equals(kind) || KIND_DG.equals(kind) || KIND_CP.equals(kind) || KIND_DT.equals(kind) || KIND_RI.equals(kind) || KIND_SF.equals(kind) || KIND_PR.equals(kind);
            } else {
                return KurslisteDb.getInstrumentGroup(getResultSet()).equals("DEVT.INDEXBASKET");
            }
        } else {
            return super.isFieldVisible(field);
        }
    }
    
    @Override
    protected Object mapValorKind(String group)
    {
        // BOND groups map to OB and SHARE groups to AZ. FUND groups and DEVT.FUNDSIMILARASSET map
        // to FI, while index baskets and combined products map to SF.
        if ("BOND.BOND".equals(group))              return KIND_OB;
        if ("BOND.OPTION".equals(group))            return KIND_OB;
        if ("BOND.CONVERTABLE".equals(group))       return KIND_OB;
        if ("SHARE.BONUS".equals(group))            return KIND_AZ;
        if ("SHARE.TRANSFERABLE".equals(group))     return KIND_AZ;
        if ("SHARE.BEARERCERT".equals(group))       return KIND_AZ;
        if ("SHARE.NOMINAL".equals(group))          return KIND_AZ;
        if ("SHARE.PARTCERT".equals(group))         return KIND_AZ;
        if ("SHARE.COMMON".equals(group))           return KIND_AZ;
        if ("SHARE.PREFERRED".equals(group))        return KIND_AZ;
        if ("FUND.ACCUMULATION".equals(group))      return KIND_FI;
        if ("FUND.DISTRIBUTION".equals(group))      return KIND_FI;
        if ("FUND.REALESTATE".equals(group))        return KIND_FI;

        if ("DEVT.INDEXBASKET".equals(group))           return KIND_SF;
        if ("DEVT.COMBINEDPRODUCT".equals(group))       return KIND_SF;
        if ("DEVT.FUNDSIMILARASSET".equals(group))      return KIND_FI;

        // An unknown group is logged and gets "UE". getAmountType then logs that kind again as
        // unknown and treats it as -1.
        Log.error("Unknown kind: " + group);
        return "UE";
    }
    
	@Override
	public void readFromModel(IFTableModel table, int row, String prefix) {
        // The Registered column is found under prefix + "Registered". The base class then reads
        // its own fields, and endUpdate runs after the base read.
        setTempValue(REGISTERED_KEY, getModelValue(table, prefix  + REGISTERED_KEY, row));

        super.readFromModel(table, row, prefix);
        
        endUpdate();
	}

	@Override
	public boolean writeToModel(IFTableModel table, int row, String column) {
        // Written through getTempValue, so null is stored whenever WVVisibility disables
        // Registered.
        setModelValue(table, column + REGISTERED_KEY, row, getTempValue(REGISTERED_KEY));

        boolean ret = super.writeToModel(table, row, column);
		
        endUpdate();
		
		return ret;
	}

    /**
     * Sum of the TaxableCHF values with tax class A.
     */
    public Object getTaxableCHFA(ModelContext model, String prefix)
    {
        return sumTaxClassValues(model, prefix, "TaxableCHF", "A");
    }

    /**
     * Sum of the TaxableCHF values with tax class B.
     */
    public Object getTaxableCHFB(ModelContext model, String prefix)
    {
        return sumTaxClassValues(model, prefix, "TaxableCHF", "B");
    }

    /**
     * Sum of the ReturnCHF values with tax class A.
     */
    public Object getReturnCHFA(ModelContext model, String prefix)
    {
        return sumTaxClassValues(model, prefix, "ReturnCHF", "A");
    }

    /**
     * Sum of the ReturnCHF values with tax class B.
     */
    public Object getReturnCHFB(ModelContext model, String prefix)
    {
        return sumTaxClassValues(model, prefix, "ReturnCHF", "B");
    }
    
    /**
     * Get field as a sum of those with instance name instanceName and tax class
     * value taxClass.
     */
    protected Object sumTaxClassValues(
            ModelContext model,
            String prefix,
            String instanceName, String taxClass)
    {
        Number value = null;
        // The model returns one enumeration per column, row by row. The tax class enumeration is
        // advanced once per value row, because the equals test runs before the instanceof check.
        Enumeration enumTaxClass = (Enumeration) model.getTempValue(prefix + "MainTaxClass");
        Enumeration enumValue = (Enumeration) model.getTempValue(prefix + instanceName);
        if (enumValue != null) {
            while (enumValue.hasMoreElements()) {
                Object obj = enumValue.nextElement();
                // Each matching row holds a Hashtable keyed by tax class, and an overridden value
                // takes precedence over the plain entry. Example: classes A, B, A whose cells hold
                // 100 and 50 under A give 150 for A. If no row matches, the result stays null.
                if (taxClass.equals(enumTaxClass.nextElement()) && obj instanceof Hashtable) {
                    Object myValue = OverrideUtils.getOverriddenValue((Hashtable)obj, taxClass);
                    if(myValue == null)
                    {
                        myValue = ((Hashtable)obj).get(taxClass);
                    }
                    value = NumberMath.addObjects(value, myValue);
                }
            }
        }
        return value;
    }
    

    @Override
    protected boolean shouldReload(Object currentKind)
    {
        // Kinds CC, CCP, LR, DG, CP, RI, QP and QS are never reloaded. Every other kind, including
        // null, returns true.
        if (KIND_CC.equals(currentKind)){ return false;}
        if (KIND_CCP.equals(currentKind)){ return false;}
        if (KIND_LR.equals(currentKind)){ return false;}
        if (KIND_DG.equals(currentKind)){ return false;}
        if (KIND_CP.equals(currentKind)){ return false;}
        
   
        if (KIND_RI.equals(currentKind)){ return false;}
        
        if (KIND_QP.equals(currentKind)){ return false;}
        if (KIND_QS.equals(currentKind)){ return false;}
        
        return true;
    }

	
	/**
	 * Tells whether the Valor kind is KIND_CC, KIND_CCP, KIND_LR, KIND_DG or KIND_CP.
	 *  
	 * @return true if the kind of the Valor is KIND_CC, KIND_CCP, KIND_LR, KIND_DG or KIND_CP - false otherwise
	 */
	public boolean isPrincipalKind()
	{
		Object kind = getValorKind();
		return KIND_CC.equals(kind) || KIND_CCP.equals(kind) || KIND_LR.equals(kind) || KIND_DG.equals(kind) || KIND_CP.equals(kind);
	}
	
}
