/*
 * Holds one securities-list entry on top of ValorContext and adds per-entry state that the base
 * class does not keep: nation, Pauschal and its percentage, BehaltUSA, region, NettoErgebnisBund,
 * the Mitarbeiter and Sperrfrist flags, return currency and conversion factor, and import markers.
 * All of it passes through the key-based setValue/getValue pair. Two static tables keyed by the
 * type code decide which fields are enabled and which are hidden, and most getters and editability
 * checks consult them. Rows move between an IFTableModel and this object through loadFromModel and
 * storeToModel, using a column-name suffix; while loading, the importing flag suppresses automatic
 * tax-class switching and the KO default in setUnitTaxable. updateAutoTaxClass runs from
 * applyRecord, prepare, setAmount, setMutations and setReturnCHF: it moves the tax class to 2 when
 * the return is zero or negative, and puts back the saved class once the return turns positive
 * again.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften;

import com.calbetra.util.DateUtils;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.MessageBox;
import com.calbetra.util.HashtableUtils;
import com.calbetra.util.BooleanUtil;
import com.calbetra.steuer.instrument.KurslisteDb;
import com.calbetra.steuer.wv.ValorContext;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Component;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * The constructor fixes the inherited switches for every instance, and several overrides below
 * (getValue, isFieldHidden, getTaxableCHF) replace the base behaviour with rules that depend on
 * the type code and on whether a listed valor is attached.
 */
public class SZnPWVData extends ValorContext {
    /**
     * These type codes are compared against getType(). They key fieldsByType and
     * hiddenFieldsByType, make up the SHARE, BOND and UNIT groups, and select the branches in
     * getAccountValor and isFieldEditable.
     */
    public static final String TYPE_AK = "AK";
    public static final String TYPE_AF = "AF";
    public static final String TYPE_US = "US";
    public static final String TYPE_ST = "ST";
    public static final String TYPE_EG = "EG";
    public static final String TYPE_AS = "AS";
    public static final String TYPE_DA = "DA";
    public static final String TYPE_DF = "DF";
    public static final String TYPE_FG = "FG";
    public static final String TYPE_GS = "GS";
    public static final String TYPE_GF = "GF";
    public static final String TYPE_KK = "KK";
    public static final String TYPE_LK = "LK";
    public static final String TYPE_OB = "OB";
    public static final String TYPE_KO = "KO";
    public static final String TYPE_OP = "OP";
    public static final String TYPE_PS = "PS";
    public static final String TYPE_PC = "PC";
    public static final String TYPE_PK = "PK";
    public static final String TYPE_SP = "SP";
    public static final String TYPE_SK = "SK";
    public static final String TYPE_DV = "DV";
    public static final String TYPE_UE = "UE";
    public static final String TYPE_GA = "GA";
    /**
     * Rubrik is not stored anywhere. getRubrik derives it from the tax class (2 gives 0, 1 gives
     * 1, anything else gives -1), and setRubrik maps it back.
     */
    public static final String KEY_RUBRIK = "Rubrik";
    /**
     * DA1 is TRUE only while the tax class is 3. Setting it switches the class between 3 and 2.
     */
    public static final String KEY_DA1 = "DA1";
    public static final String TYPE_TB = "TB";
    public static final String VALUE_MITARBEITER = "Mitarbeiter";
    
    /**
     * Each of these keys is handled by setValue/getValue and also serves, after the suffix, as a
     * column name in the table model. Renaming the string would break the column lookups in
     * loadFromModel and storeToModel.
     */
    public static final String KEY_UNIT_TAXABLE = "UnitTaxable";
    public static final String KEY_GRATIS_AKTIEN = "GratisAktien";
    public static final String KEY_MITARBEITER_ANTEILE = "MitarbeiterAnteile";
    public static final String KEY_SPERRFRIST = "Sperrfrist";
    public static final String KEY_IMPORTED = "Imported";
    public static final String KEY_SEVERITY = "severity";
    public static final String KEY_TAXABLE_CURRENCY = "TaxableCurrency";
    public static final String KEY_RETURN_CURRENCY = "ReturnCurrency";
    public static final String KEY_RETURN_CONVERSION_FACTOR = "ReturnConversionFactor";
    public static final String KEY_NOT_CHECKED = "not.checked";
    public static final String KEY_ACCOUNT_VALOR = "AccountValor";
    /**
     * These are the two values getAccountValor can return. Most types map to one of them, or to
     * null, regardless of the stored accountValor field.
     */
    public static final String VALOR_VAL = "VAL";
    public static final String VALOR_ACC = "ACC";
    public static final String KEY_KL_INFO = "KLInfo";
    public static final String KEY_NATION = "Nation";
    public static final String KEY_PAUSCHAL = "Pauschal";
    public static final String KEY_PAUSCHAL_PROZENTE = "PauschalProzente";
    public static final String KEY_BEHALT_USA = "BehaltUSA";
    public static final int YEAR = 2010;
    public static final String KEY_REGION = "Region";
    public static final String KEY_NETTO_ERGEBNIS_BUND = "NettoErgebnisBund";
    public static final String KEY_TAX_CLASS_AUTO_CHANGED = "TaxClassAutoChanged";
    /**
     * The string itself, not the constant name, forms the table column name, so stored rows are
     * only found again as long as it stays exactly as written.
     */
    public static final String KEY_ORIGINAL_TAX_CLASS = "OrigianlTaxClass";
    public static final String KEY_VALOR_BEZEICHNUNG = "ValorBezeichnung";
    public static final String KEY_VALOR_BEZEICHNUNG_DA = "ValorBezeichnungDA";
    /**
     * These back the keyed extras. Their getters return them only while the matching field is
     * shown for the current type, so a hidden field reads as null even when a value is stored.
     */
    private String nation;
    private Number pauschal;
    private Number pauschalProzente;
    private Number behaltUsa;
    private Number nettoErgebnisBund;
    /**
     * REGION_NONE is static, so it is already initialised when this instance field is set, even
     * though it is declared further down. The region therefore starts at -1 rather than null.
     */
    private Number region = REGION_NONE;
    public static final Integer REGION_NONE = new Integer(-1);
    public static final Integer REGION_ZERO = new Integer(0);
    public static final Integer REGION_ONE = new Integer(1);
    public static final Integer REGION_TWO = new Integer(2);
    /**
     * Both flags start FALSE rather than null. Callers use Boolean.TRUE.equals or
     * BooleanUtil.isTrue on them, so a later null set through setMitarbeiterAnteile also reads as
     * not set.
     */
    private Boolean mitarbeiterAnteile = new Boolean(false);
    private Boolean gratisAktien = new Boolean(false);
    /**
     * Null means no Sperrfrist. When it is set, isFieldHidden hides Mutations and
     * getSperrfristFactor may scale the taxable value of AK entries.
     */
    private Calendar sperrfrist;
    /**
     * Only the UE type reads this field back in getAccountValor. setAccountValor ignores writes
     * for every other type.
     */
    private Object accountValor = VALOR_ACC;
    /**
     * Formats mutation amounts in getValorInfoText. The constructor limits it to 0–3 fraction
     * digits without grouping, so 1234.5678 prints as 1234.568 and 2.0 as 2.
     */
    private NumberFormat numberFormat = NumberFormat.getNumberInstance(IFDateField.getDefaultLocale());
    /**
     * The Integer values that getRubrik returns and setRubrik compares against with equals.
     */
    public static final Integer VALUE_NEG_ONE = new Integer(-1);
    public static final Integer VALUE_ONE = new Integer(1);
    public static final Integer VALUE_ZERO = new Integer(0);
    public static final Integer VALUE_TWO = new Integer(2);
    /**
     * getAmountType returns 1 for share types, 0 for bond types and 2 for unit types, and
     * getUnitTaxableType returns 1 or 0 for the first two groups. An unlisted entry of these types
     * therefore cannot change its amount type.
     */
    private static final String[] SHARE_TYPES = {TYPE_AK, TYPE_AF, TYPE_AS, TYPE_GS, TYPE_PS};
    private static final String[] BOND_TYPES = {TYPE_FG, TYPE_OB, TYPE_KO, TYPE_ST};
    private static final String[] UNIT_TYPES = {TYPE_KK, TYPE_PK, TYPE_SK, TYPE_PC};
    /**
     * This local list hides ValorContext.VALOR_FIELDS. The constructor attaches listeners to these
     * fields and loadFromModel collects imported values for them, while setValorNumber explicitly
     * uses the inherited list.
     */
    public static final String[] VALOR_FIELDS = {"ConversionFactor", "TaxableCHF", "ReturnCHF"};
    /**
     * Static and shared by all instances. A type listed here reports its fields as enabled in
     * isEnabledField. It also holds the codes PA and PG, which have no constants.
     */
    private static Hashtable fieldsByType = new Hashtable();
    /**
     * Stays null until the first loadFromModel. Afterwards, any key present in it makes
     * isBlockedField return true, and setFieldChanged adds or removes keys.
     */
    private HashMap importedValues = null;
    /**
     * True only for the duration of loadFromModel. While it is set, updateAutoTaxClass does
     * nothing and setUnitTaxable keeps a null value for KO.
     */
    private boolean importing = false;
    /**
     * Set only inside the restore block of setValorNumber. It makes setAmountType refire its
     * dependent fields even when the amount type did not change.
     */
    private boolean restoringMutations = false;
    private Boolean imported;
    private String severity = null;
    /**
     * Holds the tax class that was in force before the type switched to DV, so that setValorKind
     * can restore it when leaving DV. It is -1 if no DV switch has happened.
     */
    private int previousUnitType = -1;
    /**
     * Static and shared. isFieldHidden consults it only for unlisted entries.
     */
    private static Hashtable hiddenFieldsByType = new Hashtable();
    /**
     * autoChanged and originalTaxClass form a pair managed by updateAutoTaxClass. originalTaxClass
     * holds the class from before the automatic switch and is -1 when no switch is active.
     */
    private boolean autoChanged = false;
    private int originalTaxClass = -1;
    /**
     * The return amount in the entry's own currency. For foreign-currency account types,
     * computeReturn multiplies it by the conversion factor.
     */
    private Long returnCurrency = null;
    /**
     * Null means no explicit factor. getReturnConversionFactor then falls back to the middle
     * exchange rate of the currency.
     */
    private Number returnConversionFactor = null;
    static {
        // Fields listed for a type are reported as enabled by isEnabledField. Any field not
        // listed, and any type without an entry, is decided by ValorContext.
        fieldsByType.put(TYPE_AF, new String[] { KEY_RUBRIK, "ReturnCHF", "ValorInfo", "Amount", KEY_UNIT_TAXABLE});
        fieldsByType.put(TYPE_AK, new String[] { KEY_RUBRIK, "ReturnCHF", "ValorInfo", "Amount", KEY_UNIT_TAXABLE});
        fieldsByType.put(TYPE_AS, new String[] { KEY_RUBRIK, "ReturnCHF", "ValorInfo", "Amount", KEY_UNIT_TAXABLE});
        fieldsByType.put(TYPE_DA, new String[] { KEY_RUBRIK, "TaxableCHF", "ReturnCHF", "ValorInfo"});
        fieldsByType.put(TYPE_DF, new String[] { KEY_RUBRIK, "ReturnCHF", "Sell", "ValorInfo", KEY_UNIT_TAXABLE});
        fieldsByType.put(TYPE_DV, new String[] { "ValorNumber", "ValorInfo"});
        fieldsByType.put(TYPE_EG, new String[] { KEY_RUBRIK, "ReturnCHF"});
        fieldsByType.put(TYPE_FG, new String[] { KEY_RUBRIK, "ReturnCHF", "Sell", "Interest", "ValorInfo"});
        fieldsByType.put(TYPE_GF, new String[] { KEY_RUBRIK, "TaxableCHF", "ReturnCHF", "ValorNumber", "ValorInfo"});
        fieldsByType.put(TYPE_GS, new String[] { KEY_RUBRIK, "ReturnCHF", "ValorInfo", "Amount", KEY_UNIT_TAXABLE});
        fieldsByType.put(TYPE_KK, new String[] { KEY_RUBRIK, "TaxableCHF", "ReturnCHF", "ValorNumber", "ValorInfo"});
        fieldsByType.put(TYPE_KO, new String[] { KEY_RUBRIK, "ReturnCHF", "Sell", "Interest", "ValorInfo"});
        fieldsByType.put(TYPE_LK, new String[] { KEY_RUBRIK, "TaxableCHF", "ReturnCHF", "ValorNumber", "ValorInfo"});
        fieldsByType.put(TYPE_OB, new String[] { KEY_RUBRIK, "ReturnCHF", "Sell", "Interest", "ValorInfo"});
        fieldsByType.put(TYPE_OP, new String[] { KEY_RUBRIK, "ReturnCHF", KEY_UNIT_TAXABLE});
        fieldsByType.put("PA", new String[] { KEY_RUBRIK, "TaxableCHF", "ReturnCHF", "ValorInfo", "Amount"});
        fieldsByType.put(TYPE_PC, new String[] { KEY_RUBRIK, "TaxableCHF", "ReturnCHF", "ValorNumber", "ValorInfo"});
        fieldsByType.put(TYPE_PS, new String[] { KEY_RUBRIK, "ReturnCHF", "Amount", "ValorInfo", KEY_UNIT_TAXABLE});
        fieldsByType.put(TYPE_PK, new String[] { KEY_RUBRIK, "TaxableCHF", "ReturnCHF", "ValorNumber", "ValorInfo"});
        fieldsByType.put("PG", new String[] { KEY_RUBRIK, "TaxableCHF", "ReturnCHF", "ValorInfo", "Amount"
        });
        fieldsByType.put(TYPE_SK, new String[] { KEY_RUBRIK, "TaxableCHF", "ReturnCHF", "ValorNumber", "ValorInfo"});
        fieldsByType.put(TYPE_ST, new String[] { KEY_RUBRIK, "ReturnCHF", "ValorInfo", "Amount"});
        fieldsByType.put(TYPE_SP, new String[] { KEY_RUBRIK, "TaxableCHF", "ReturnCHF", "ValorNumber", "ValorInfo", "Sell", "Buy"});
        fieldsByType.put(TYPE_TB, new String[] { KEY_RUBRIK, "TaxableCHF", "ReturnCHF", "ValorInfo", "Amount", KEY_REGION});
        fieldsByType.put(TYPE_UE, new String[] { KEY_RUBRIK, "ReturnCHF"});

        // These are hidden only for unlisted entries, because isFieldHidden returns false whenever
        // a listed valor is attached.
        hiddenFieldsByType.put(TYPE_AK, new String[] {"Interest"});
        hiddenFieldsByType.put(TYPE_AF, new String[] {"Interest"});
        hiddenFieldsByType.put(TYPE_AS, new String[] {"Interest"});
        hiddenFieldsByType.put(TYPE_DA, new String[] {"AmountType", "Amount", "UnitTaxableType", KEY_UNIT_TAXABLE, "ConversionFactor", "Mutations"});
        hiddenFieldsByType.put(TYPE_GS, new String[] {"Interest"});
        hiddenFieldsByType.put(TYPE_GF, new String[] {"Interest", "AmountType", "Amount", "UnitTaxableType", KEY_UNIT_TAXABLE, "ConversionFactor", "Mutations"});
        hiddenFieldsByType.put(TYPE_KK, new String[] {"Interest", "AmountType", "UnitTaxableType", "Mutations"});
        hiddenFieldsByType.put(TYPE_LK, new String[] {"Interest", "AmountType", "Amount", "UnitTaxableType", KEY_UNIT_TAXABLE, "ConversionFactor", "Mutations"});
        hiddenFieldsByType.put(TYPE_PS, new String[] {"Interest"});
        hiddenFieldsByType.put(TYPE_PC, new String[] {"Interest", "AmountType", "UnitTaxableType", KEY_UNIT_TAXABLE, "Mutations"});
        hiddenFieldsByType.put(TYPE_PK, new String[] {"Interest", "AmountType", "UnitTaxableType", "Mutations"});
        hiddenFieldsByType.put(TYPE_SK, new String[] {"Interest", "AmountType", "UnitTaxableType", KEY_UNIT_TAXABLE, "Mutations"});
        hiddenFieldsByType.put(TYPE_SP, new String[] {"Interest", "AmountType", "Amount", "UnitTaxableType", KEY_UNIT_TAXABLE, "ConversionFactor", "Mutations"});
        hiddenFieldsByType.put(TYPE_DV, new String[] {"Interest", "AmountType", "Amount", "UnitTaxableType", KEY_UNIT_TAXABLE, "ConversionFactor", "Mutations"});
    }
    
    
    /**
     * Opens the Kursliste connection named by the decimal string of n and passes it to the
     * two-argument constructor.
     */
    public SZnPWVData(int n) {
        this(n, KurslisteDb.openKursliste(String.valueOf(n)));
    }

    /**
     * super must run first, because addFactorListener calls getField, which must already return
     * the inherited fields. The remaining lines fix the base-class switches for every entry.
     */
    public SZnPWVData(int n, Connection _connection) {
        super(n, _connection);
        // These are static setters on KurslisteDb, so they affect every user of that class in the
        // process, not just this entry.
        KurslisteDb.setStrictCategory(false);
        KurslisteDb.setShowLabels(false);
        setUseExactAmounts(false);
        setAutoForward(true);
        setIncludeDividends(false);
        mutationsForward = true;
        locked = true;
        // With 0 to 3 fraction digits and no grouping, a mutation amount of 1500 prints as 1500
        // and 0.12345 as 0.123.
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(3);
        numberFormat.setGroupingUsed(false);
        taxableOverride = true;
        inclusiveEnd = false;
        // storeReturn rounds returns to whole numbers for any class whose letter appears in this
        // string.
        roundingClasses = "ABD";
        for (int i=0; i<VALOR_FIELDS.length; i++) {
            addFactorListener(VALOR_FIELDS[i]);
        }
    }

    /**
     * Whenever the field receives a non-null value, its changed mark is cleared. Through
     * setFieldChanged this removes the key from importedValues, so the field stops counting as
     * blocked by an imported value.
     */
    private void addFactorListener(final String fieldName) {
        getField(fieldName).addValueChangedListener(new ValueChangedListener() {
            public void valueChanged(ValueChangedEvent e) {
                if (getValue(fieldName) != null) {
                    setFieldChanged(fieldName, false);
                }
            }
        });
    }



    /**
     * Routes each known key to its typed setter and every other key to ValorContext. beginUpdate
     * runs after every key, including the delegated ones.
     */
    public void setValue(String key, Object value) {
        // Rubrik is not part of the else-if chain: after setting it, the same key also falls
        // through to super.setValue in the last branch.
        if (KEY_RUBRIK.equals(key)) {
            setRubrik(value);
        }
        if (KEY_NATION.equals(key)) {
            setNation(value);
        }
        else if (KEY_DA1.equals(key)) {
            setDA1(value);
        }
        else if (KEY_PAUSCHAL.equals(key)) {
            setPauschal(value);
        }
        else if (KEY_PAUSCHAL_PROZENTE.equals(key)) {
            setPauschalProzente(value);
        }
        else if (KEY_SPERRFRIST.equals(key)) {
            setSperrfrist(value);
        }
        else if (KEY_BEHALT_USA.equals(key)) {
            setBehaltUSA(value);
        }
        else if (KEY_MITARBEITER_ANTEILE.equals(key)) {
            // Only an explicit FALSE clears the Sperrfrist. A null or TRUE value leaves it as it
            // was.
            setMitarbeiterAnteile(value);
            if (Boolean.FALSE.equals(value)) {
                setSperrfrist(null);
            }
        }
        else if (KEY_GRATIS_AKTIEN.equals(key)) {
            setGratisAktien(value);
        }
        else if (KEY_ACCOUNT_VALOR.equals(key)) {
            setAccountValor(value);
        }
        else if (KEY_TAX_CLASS_AUTO_CHANGED.equals(key)) {
            setTaxClassAutoChanged(value);
        }
        else if (KEY_ORIGINAL_TAX_CLASS.equals(key)) {
            setOriginalTaxClass(value);
        }
        else if (KEY_REGION.equals(key)) {
            setRegion(value);
        }
        else if (KEY_NETTO_ERGEBNIS_BUND.equals(key)) {
            setNettoErgebnisBund(value);
        }
        else if (KEY_IMPORTED.equals(key)) {
            setImported(value);
        }
        else if (KEY_SEVERITY.equals(key)) {
            setSeverity(value);
        }
        else if (KEY_RETURN_CURRENCY.equals(key)) {
            setReturnCurrency(value);
        }
        else if (KEY_RETURN_CONVERSION_FACTOR.equals(key)) {
            setReturnConversionFactor(value);
        }
        else {
            super.setValue(key, value);
        }
        // Runs for every key, so a batch of setValue calls, as in loadFromModel, triggers one
        // beginUpdate per key.
        beginUpdate();
    }


    /**
     * For account types in a non-CHF currency, the value is first passed with a null key and then
     * with the given key. In every other case only the keyed call runs.
     */
    public void setTaxable(Object value, String key) {
        if (isAccountType() && !isBaseCurrency())
            super.setTaxable(value, null);
        super.setTaxable(value, key);
    }

    /**
     * A non-Number value clears the factor. A change from null, or a new value unequal to the old
     * one, fires with a null key; setting the same value again fires only
     * KEY_RETURN_CONVERSION_FACTOR.
     */
    public void setReturnConversionFactor(Object value)
    {
        Number old = returnConversionFactor;
        if (value instanceof Number)
            returnConversionFactor = (Number) value;
        else
            returnConversionFactor = null;
        if (old==null && value!=null)
            fireFieldChanged(null);
        else if (old!=null && !old.equals(value))
            fireFieldChanged(null);
        else
            fireFieldChanged(KEY_RETURN_CONVERSION_FACTOR);
    }

    private void setReturnCurrency(Object value)
    {
        // The value is cast to Long, so any other Number type passed here throws
        // ClassCastException.
        returnCurrency = value != null ? (Long)value : null;
    }

    /**
     * Without a valor record the base name is used. Otherwise the title comes from KurslisteDb for
     * the current result set.
     */
    public String getValorName()
    {
        if (getValorRecord() == null)
            return super.getValorName();
        else
            return KurslisteDb.getInstrumentTitle(getConnection(), getResultSet());
    }

    /**
     * Builds the amount summary for foreign-currency account types. For example, with Currency
     * USD, Amount 1000, return currency 25 and no overrides, the result is "STW USD 1000 / BE USD
     * 25". A null prefix adds nothing.
     */
    private String buildAmountText(String prefix)
    {
        StringBuffer ret = new StringBuffer();
        if (prefix != null)
        {
            ret.append(prefix).append(" ");
        }
        // The investment part appears only while TaxableCHF is not overridden, and the return part
        // only while ReturnCHF is not overridden. With both overridden the text is empty, apart
        // from any prefix.
        boolean hasInvestment = getValue("Amount") != null && !hasOverride("TaxableCHF");
        boolean hasReturn = getValue(KEY_RETURN_CURRENCY) != null && !hasOverride("ReturnCHF");
        if (hasInvestment)
        {
            ret.append("STW ").append(getValue("Currency")).append(" ").append(getValue("Amount"));
            if (hasReturn)
                ret.append(" / ");
        }
        if (hasReturn)
            ret.append("BE ").append(getValue("Currency")).append(" ").append(getValue(KEY_RETURN_CURRENCY));
        return ret.toString();
    }

    /**
     * Joins the valor name and getKlInfo with a comma, and returns the name alone when the info
     * text is empty.
     */
    public String getValorDescription() {
        String bez = getValorName();
        String valor = getKlInfo();
        if ("".equals(valor))
            return bez;
        return bez + ", " + valor;
    }

    /**
     * Same pattern as getValorDescription, but it starts from the base ValorInfo and adds
     * getValorInfoText.
     */
    public String getValorDescriptionDA() {
        String bez = getValorInfo();
        String da = getValorInfoText();
        if ("".equals(da)) {
            return bez;
        }
        return bez + ", " + da;
    }

    public Object getValue(String key) {
        // With convertDialogOpen the currency is returned even when the field is hidden for
        // the type.
        if ("Currency".equals(key) && convertDialogOpen)
            return super.getValue("Currency");
        // These three keys are answered before the shown/hidden gate, so they come back even when
        // the field is hidden for the current type.
        if (KEY_MITARBEITER_ANTEILE.equals(key)) {
            return getMitarbeiterAnteile();
        }
        if (KEY_GRATIS_AKTIEN.equals(key)) {
            return getGratisAktien();
        }
        if (KEY_SPERRFRIST.equals(key)) {
            return getSperrfrist();
        }
        // Any other key is answered only for MainTaxClass, Code, Imported, listed valors, or
        // fields shown for the type. For unlisted entries a hidden field still yields null, and
        // every key that fails the gate returns null.
        if ("MainTaxClass".equals(key) || "Code".equals(key) || KEY_IMPORTED.equals(key) || isListedValor() || isFieldShown(key)) {
            if (!isListedValor() && isFieldHidden(key))
                return null;
            if (KEY_RUBRIK.equals(key)) {
                return getRubrik();
            }
            else if (KEY_ACCOUNT_VALOR.equals(key)) {
                return getAccountValor();
            }
            else if (KEY_NATION.equals(key)) {
                return getNation();
            }
            else if (KEY_DA1.equals(key)) {
                return getDA1();
            }
            else if (KEY_PAUSCHAL.equals(key)) {
                return getPauschal();
            }
            else if (KEY_PAUSCHAL_PROZENTE.equals(key)) {
                return getPauschalProzente();
            }
            else if (KEY_BEHALT_USA.equals(key)) {
                return getBehaltUSA();
            }
            else if (KEY_TAX_CLASS_AUTO_CHANGED.equals(key)) {
                return getTaxClassAutoChanged();
            }
            else if (KEY_ORIGINAL_TAX_CLASS.equals(key)) {
                return getOriginalTaxClass();
            }
            else if (KEY_REGION.equals(key)) {
                return getRegion();
            }
            else if (KEY_NETTO_ERGEBNIS_BUND.equals(key)) {
                return getNettoErgebnisBund();
            }
            else if (KEY_IMPORTED.equals(key)) {
                return getImported();
            }
            else if (KEY_VALOR_BEZEICHNUNG.equals(key)) {
                return getValorDescription();
            }
            else if (KEY_VALOR_BEZEICHNUNG_DA.equals(key)) {
                return getValorDescriptionDA();
            }
            else if (KEY_SEVERITY.equals(key)) {
                return severity;
            }
            else if (KEY_RETURN_CURRENCY.equals(key)) {
                return getReturnCurrency();
            }
            else if (KEY_RETURN_CONVERSION_FACTOR.equals(key)) {
                return getReturnConversionFactor();
            }
            else {
                return super.getValue(key);
            }
        } else
            return null;
            
    }
    /**
     * Uses the explicit factor when one is set. Otherwise it falls back to the middle exchange
     * rate of the entry currency, and to ONE when no currency is set.
     */
    private Number getReturnConversionFactor() {
        if (returnConversionFactor != null)
            return returnConversionFactor;
        String currency = getCurrency();
        if (currency != null)
            return KurslisteDb.getMiddleExchangeRate(getConnection(), currency);
        return ONE;
    }
    
    public Boolean getImported() {
        return imported;
    }
    /** As getImported. */
    public Boolean isImported() {
        return getImported();
    }

    public void setImported(Object value) {
        // The value is cast to Boolean. Null is accepted and leaves the flag unset.
        imported = (Boolean) value;
    }

    public String getNation() {
        if (isFieldShown(KEY_NATION)) {
            return nation;
        }
        return null;
    }
    
    public void setNation(Object value) {
        // Fires only when the value really changes. A non-null value is stored as its toString().
        if (nation == null && value != null || nation != null && !nation.equals(value)) {
            if (value == null)
                nation = null;
            else
                nation = value.toString();
            fireFieldChanged(KEY_NATION);
        }
    }
    
    /**
     * When no percentage is stored, it is derived from pauschal and the main-class return via
     * BooleanUtil.divide and then scaleInt with 100. Only one of the two values is ever stored at
     * a time.
     */
    public Number getPauschalProzente() {
        if (isFieldShown(KEY_PAUSCHAL_PROZENTE)) {
            if (pauschalProzente == null) {
                Number val = getReturnCHF(taxClassName(getMainTaxClass()));
                return BooleanUtil.scaleInt(BooleanUtil.divide(pauschal, val), 100);
            }
            return pauschalProzente;
        }
        return null;
    }
    
    
    public void setPauschalProzente(Object value) {
        // Storing a number clears pauschal, so the amount is derived from the percentage from then
        // on. A non-Number clears only the percentage. Both keys fire because each one's displayed
        // value depends on the other.
        if (pauschalProzente == null && value != null
         || pauschalProzente != null && !pauschalProzente.equals(value)) {
            try {
                if (value instanceof Number) {
                    pauschalProzente = (Number) value;
                    pauschal = null;
                }
                else {
                    pauschalProzente = null;
                }
                fireFieldChanged(KEY_PAUSCHAL_PROZENTE);
                fireFieldChanged(KEY_PAUSCHAL);
            }
            catch (Exception e) {
                ErrorLog.log(e);
            }
        }
    }
    
    /**
     * When no amount is stored, it is computed as the percentage times the main-class return,
     * divided by 100. For example, 15 and a return of 200 give 30.
     */
    public Number getPauschal() {
        if (isFieldShown(KEY_PAUSCHAL)) {
            if (pauschal == null) {
                Number val = getReturnCHF(taxClassName(getMainTaxClass()));
                return BooleanUtil.divide(BooleanUtil.multiply(pauschalProzente, val), new Double(100));
            }
            return pauschal;
        }
        return null;
    }
    
    public void setPauschal(Object value) {
        // Mirrors setPauschalProzente: a stored amount clears the percentage, a non-Number clears
        // only the amount, and both keys fire.
        if (pauschal == null && value != null
         || pauschal != null && !pauschal.equals(value)) {
            try {
                if (value instanceof Number) {
                    pauschal = (Number) value;
                    pauschalProzente = null;
                }
                else {
                    pauschal = null;
                }
                fireFieldChanged(KEY_PAUSCHAL);
                fireFieldChanged(KEY_PAUSCHAL_PROZENTE);
            }
            catch (Exception e) {
                ErrorLog.log(e);
            }
        }
    }
    
    public Number getBehaltUSA() {
        if (isFieldShown(KEY_BEHALT_USA)) {
            return behaltUsa;
        }
        return null;
    }

    /**
     * A non-Number clears the value when it differs. KEY_BEHALT_USA fires on every call, whether
     * or not anything changed.
     */
    public void setBehaltUSA(Object value) {
        if (behaltUsa == null && value != null || behaltUsa != null && !behaltUsa.equals(value)) {
            if (value instanceof Number)
                behaltUsa = (Number)value;
            else
                behaltUsa = null;
        }
        fireFieldChanged(KEY_BEHALT_USA);
    }

    public Number getRegion() {
        if (isFieldShown(KEY_REGION)) {
            return region;
        }
        return null;
    }

    /**
     * From a null region only a Number is accepted. From a set region, any unequal value replaces
     * it, and a non-Number turns it into null. The change fires only when the stored value
     * changes.
     */
    public void setRegion(Object value) {
        
        if (region != null) {
            if (!region.equals(value)) {
                if (value instanceof Number)
                    region = (Number)value;
                else
                    region = null;
                fireFieldChanged(KEY_REGION);
            }
        } else if (value instanceof Number) {
            region = (Number)value;
            fireFieldChanged(KEY_REGION);
        }
    }

    public Number getNettoErgebnisBund() {
        if (isFieldShown(KEY_NETTO_ERGEBNIS_BUND)) {
            return nettoErgebnisBund;
        }
        return null;
    }

    /**
     * Same rule as setRegion: from null only a Number takes effect, and otherwise an unequal value
     * replaces it, with a non-Number becoming null.
     */
    public void setNettoErgebnisBund(Object value) {
        if (nettoErgebnisBund != null) {
            if (!nettoErgebnisBund.equals(value)) {
                if (value instanceof Number)
                    nettoErgebnisBund = (Number)value;
                else
                    nettoErgebnisBund = null;
                fireFieldChanged(KEY_NETTO_ERGEBNIS_BUND);
            }
        } else if (value instanceof Number) {
            nettoErgebnisBund = (Number)value;
            fireFieldChanged(KEY_NETTO_ERGEBNIS_BUND);
        }
    }

    /**
     * A non-Boolean value throws ClassCastException, which is logged, and no events fire.
     * TaxableCHF refires because getSperrfristFactor depends on this flag, and MUTATIONSButton
     * refires because isFieldEditable blocks mutations while the flag is true.
     */
    public void setMitarbeiterAnteile(Object value) {
        try {
            
            this.mitarbeiterAnteile = (Boolean) value;
            fireFieldChanged(KEY_MITARBEITER_ANTEILE);
            fireFieldChanged("TaxableCHF");
            fireFieldChanged(KEY_SPERRFRIST);
            fireFieldChanged("MUTATIONSButton");
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    /**
     * Ignored for listed valors, where applyRecord takes the flag from KurslisteDb.hasFreePayment
     * instead.
     */
    public void setGratisAktien(Object value) {
        try {
            if (!isListedValor()) {
                this.gratisAktien = (Boolean) value;
                fireFieldChanged(KEY_GRATIS_AKTIEN);
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    /**
     * After the base class applies the valor record, the automatic tax class is re-evaluated
     * against the current return. The flag for free shares is then overwritten from the Kursliste
     * for the entry's year.
     */
    protected void applyRecord()
    {
        super.applyRecord();
        updateAutoTaxClass(getReturnValue(null));
        gratisAktien = new Boolean(KurslisteDb.hasFreePayment(getConnection(), getResultSet(), getYear()));
    }

    /**
     * TaxableCHF refires because computeTaxable scales the value by getSperrfristFactor, which
     * reads this date.
     */
    public void setSperrfrist(Object value) {
        try {
            this.sperrfrist = (Calendar) value;
            fireFieldChanged("TaxableCHF");
            fireFieldChanged(KEY_SPERRFRIST);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    /**
     * The change is compared after super runs, so a rejected or identical value does nothing
     * unless restoringMutations is set. Amount type 1 maps to unit taxable type 1 and 0 to 0;
     * other values leave the unit taxable type alone but still fire the dependent fields.
     */
    public void setAmountType(int aValue) {
        int oldType = getAmountType();
        super.setAmountType(aValue);
        
        if (oldType != getAmountType() || restoringMutations) {
            if (aValue == 1)
                setUnitTaxableType(1);
            else if (aValue == 0)
                setUnitTaxableType(0);
            fireFieldChanged(KEY_UNIT_TAXABLE);
            fireFieldChanged("UnitTaxableType");
            fireFieldChanged("MUTATIONSButton");
            fireFieldChanged("TaxableCHF");
        }
        
    }

    /**
     * Only the UE type stores a choice, and a null choice becomes VALOR_VAL. For other types the
     * call is ignored, because getAccountValor returns a fixed value for them.
     */
    public void setAccountValor(Object value) {
        if (TYPE_UE.equals(getType())) {
            if (value == null)
                value = VALOR_VAL;
            if (!value.equals(accountValor)) {
                accountValor = value;
                fireFieldChanged(KEY_ACCOUNT_VALOR);
            }
        }
    }

    /**
     * Foreign-currency account types show the amount summary from buildAmountText. All other
     * entries show the valor info text.
     */
    public String getKlInfo() {
        if (isAccountType() && !isBaseCurrency()) {
            return buildAmountText(null);
        } else {
            return getValorInfoText();
        }
    }

    /**
     * Joins up to five parts with spaces: a gMA marker for AK and a gMO marker for OP when the
     * Mitarbeiter flag and a Sperrfrist are set, the instrument identifier, payment flags from the
     * Kursliste, and the mutation list.
     */
    public String getValorInfoText() {
        String marker1 = "";
        String marker2 = "";
        String row1 = null;
        String row2 = "";
        String row3 = "";
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, IFDateField.getDefaultLocale());
        if (Boolean.TRUE.equals(getMitarbeiterAnteile()) && getSperrfrist() != null && TYPE_AK.equals(getType())) {
            marker1 += new StringBuffer("gMA:").append(df.format(getSperrfrist().getTime())).toString();
        }
        if (Boolean.TRUE.equals(getMitarbeiterAnteile()) && getSperrfrist() != null && TYPE_OP.equals(getType())) {
            marker2 += new StringBuffer("gMO:").append(df.format(getSperrfrist().getTime())).toString();
        }
        if (getValorRecord() != null) {
            row1 = KurslisteDb.getInstrumentIdentifier(getResultSet());
            ResultSet rules = null;
            try {
                rules = KurslisteDb.queryPayments(getConnection(), getResultSet());
                while (rules.next()) {
                    // The IUP check sits inside the payment loop, so it is appended once per
                    // payment row. Three payments give "IUP IUP IUP" plus any SIGN values.
                    if ((TYPE_DF.equals(getType()) || TYPE_OB.equals(getType())) && getValorRecord().getInt("IUP") == 1)
                        row2 += "IUP "; //$NON-NLS-1$
                    String sign = rules.getString("SIGN"); //$NON-NLS-1$
                    if (sign != null && sign.trim().length() > 0)
                        row2 += sign.trim() + " ";
                }
            } catch (SQLException exc) {
                ErrorLog.log(exc);
            } finally {
                if (rules != null) {
                    try {
                        rules.close();
                    } catch (SQLException exc) {
                        ErrorLog.log(exc);
                    }
                }
            }
            // row2 is trimmed only when a record exists. Without one it stays "" and is skipped
            // below.
            row2 = row2.trim();
        }
        // getMutations returns null when Mutations is hidden, for example while a Sperrfrist is
        // set, or for balance amount types. The list part is then left empty.
        Enumeration e = getMutations();
        if (e != null) {
            while (e.hasMoreElements()) {
                // Entries are joined with "/". For example, a buy of 100 and a later sell of 50
                // become "<date> K 100/<date> V 50", with an unknown kind shown as "?".
                if (row3.length() > 0)
                    row3 += "/";
                Hashtable line = (Hashtable) e.nextElement();
                Object o = line.get("date"); //$NON-NLS-1$
                row3 += DateUtils.format(o, false);
                Object p = line.get("what"); //$NON-NLS-1$
                if ("buy".equals(p)) //$NON-NLS-1$
                    row3 += " K ";
                else if ("sell".equals(p)) //$NON-NLS-1$
                    row3 += " V ";
                else
                    row3 += " ? ";
                Object q = line.get("amount"); //$NON-NLS-1$
                if (q != null)
                    row3 += numberFormat.format(q);
            }
        }
        String result = "";
        if (marker1 != "")
            result += marker1 + " ";
        if (marker2 != "")
            result += marker2 + " ";
        if (row1 != null)
            result += row1 + " ";
        if (row2.length() > 0)
            result += row2 + " ";
        if (row3.length() > 0)
            result += row3;
        // The final trim removes the trailing space left by whichever part came last.
        return result.trim();
    }

    /**
     * DV entries always report -1. Otherwise tax class 2 maps to 0, 1 maps to 1, and every other
     * class maps to -1.
     */
    public Integer getRubrik() {
        if (TYPE_DV.equals(this.getType()))
            return VALUE_NEG_ONE;
        int t = getTaxClass();
        if (t == 2) {
            return VALUE_ZERO;
        } else if (t == 1) {
            return VALUE_ONE;
        } else {
            return VALUE_NEG_ONE;
        }
    }

    public Boolean getDA1() {
        if (getTaxClass() == 3)
            return Boolean.TRUE;
        return Boolean.FALSE;
    }

    /**
     * 1 selects tax class 1, 0 selects class 2, and anything else, including null, selects -1. DA1
     * fires because it is derived from the same class.
     */
    public void setRubrik(Object value) {
        if (VALUE_ONE.equals(value))
            setTaxClass(1);
        else if (VALUE_ZERO.equals(value))
            setTaxClass(2);
        else
            setTaxClass(-1);
        fireFieldChanged(KEY_DA1);
    }

    /**
     * Clearing DA1 always selects class 2, not the class that was set before DA1.
     */
    public void setDA1(Object value) {
        if (Boolean.TRUE.equals(value))
            setTaxClass(3);
        else
            setTaxClass(2);
        fireFieldChanged(KEY_DA1);
    }

    /**
     * A null code from the base class reads as "P". isFieldHidden relies on this when it calls
     * getCode().equals.
     */
    public Object getCode()
    {
        Object ret = super.getCode();
        if (ret == null)
            return "P";
        return ret;
    }
    
    /**
     * Listed valors defer to the base class. Otherwise a hidden UnitTaxableType gives -1, share
     * types give 1, bond types give 0, and any other type follows the amount type when that field
     * is visible.
     */
    public int getUnitTaxableType()
    {
        if (isListedValor())
            return super.getUnitTaxableType();
        if (isFieldHidden("UnitTaxableType"))
            return -1;
        Object kind = getType();
        for (int i = 0; i < SHARE_TYPES.length; i++)
            if (SHARE_TYPES[i].equals(kind))
                return 1;
        for (int i = 0; i < BOND_TYPES.length; i++)
            if (BOND_TYPES[i].equals(kind))
                return 0;
        if (!isFieldHidden("AmountType"))
        {
            int t = getAmountType();
            if (t == 1)
                return 1;
            else if (t == 0)
                return 0;
            else
                return -1;
        }
        return super.getUnitTaxableType();
    }

    public void setUnitTaxable(Object ci)
    {
        // Outside loading, a KO entry never stores a null unit taxable: null becomes 100. During
        // loadFromModel the stored null is kept.
        if (!importing && TYPE_KO.equals(getType()) && ci == null)
            ci = new Double(100);
        super.setUnitTaxable(ci);
    }

    /**
     * Goes straight to the base setter, so the KO default of 100 in setUnitTaxable does not apply.
     */
    public void clearUnitTaxable()
    {
        super.setUnitTaxable(null);
    }

    /**
     * Amount type 2 has no unit taxable value for unlisted entries, so null is returned whatever
     * is stored.
     */
    public Number getUnitTaxable()
    {
        if (isListedValor())
            return super.getUnitTaxable();
        if (getAmountType() == 2)
            return null;
        return super.getUnitTaxable();
    }

    /**
     * For unlisted entries the type group fixes the amount type: shares 1, bonds 0, unit types 2.
     * Other types give -1 while UnitTaxableType is hidden, and otherwise fall back to the base
     * value.
     */
    public int getAmountType()
    {
        if (isListedValor())
            return super.getAmountType();
        Object kind = getType();
        for (int i = 0; i < SHARE_TYPES.length; i++)
            if (SHARE_TYPES[i].equals(kind))
                return 1;
        for (int i = 0; i < BOND_TYPES.length; i++)
            if (BOND_TYPES[i].equals(kind))
                return 0;
        for (int i = 0; i < UNIT_TYPES.length; i++)
            if (UNIT_TYPES[i].equals(kind))
                return 2;
        if (isFieldHidden("UnitTaxableType"))
            return -1;
        return super.getAmountType();
    }

    /**
     * Each type has a fixed answer. Only UE returns the stored accountValor, and unknown types
     * return null.
     */
    public Object getAccountValor() {
        Object at = getType();
        if (TYPE_AK.equals(at))
            return VALOR_VAL;
        else if (TYPE_AF.equals(at))
            return VALOR_VAL;
        else if (TYPE_US.equals(at))
            return VALOR_VAL;
        else if (TYPE_ST.equals(at))
            return null;
        else if (TYPE_EG.equals(at))
            return VALOR_ACC;
        else if (TYPE_AS.equals(at))
            return VALOR_VAL;
        else if (TYPE_DA.equals(at))
            return null;
        else if (TYPE_DF.equals(at))
            return VALOR_VAL;
        else if (TYPE_FG.equals(at))
            return null;
        else if (TYPE_GS.equals(at))
            return VALOR_VAL;
        else if (TYPE_GF.equals(at))
            return VALOR_ACC;
        else if (TYPE_KK.equals(at))
            return VALOR_ACC;
        else if (TYPE_LK.equals(at))
            return VALOR_ACC;
        else if (TYPE_OB.equals(at))
            return VALOR_VAL;
        else if (TYPE_KO.equals(at))
            return VALOR_VAL;
        else if (TYPE_OP.equals(at))
            return VALOR_VAL;
        else if (TYPE_PS.equals(at))
            return VALOR_VAL;
        else if (TYPE_PC.equals(at))
            return VALOR_ACC;
        else if (TYPE_PK.equals(at))
            return VALOR_ACC;
        else if (TYPE_SP.equals(at))
            return VALOR_ACC;
        else if (TYPE_SK.equals(at))
            return VALOR_ACC;
        else if (TYPE_DV.equals(at))
            return VALOR_ACC;
        else if (TYPE_UE.equals(at)){
            return accountValor;
        }
        else
            return null;
    }

    /**
     * Switching to DV saves the current tax class and forces class 0. Leaving DV with class 0
     * restores the saved class, which is -1 if no DV switch happened before.
     */
    public void setValorKind(Object obj) {
        super.setValorKind(obj);
        if (TYPE_DV.equals(obj)) {
            previousUnitType = getTaxClass();
            setTaxClass(0);
        } else if (getTaxClass() == 0) {
            setTaxClass(previousUnitType);
        }
        // KO and FG get a unit taxable of 100 only when none is set, so an existing value survives
        // a type change.
        if (TYPE_KO.equals(obj) && getUnitTaxable() == null)
            setUnitTaxable(new Double(100));
        if (TYPE_FG.equals(obj) && getUnitTaxable() == null)
            setUnitTaxable(new Double(100));
        if (TYPE_ST.equals(obj))
            setAmountType(0);
        // Unlisted entries without an amount type get 2 for EG and 1 for every other type. For
        // share, bond and unit types getAmountType is fixed anyway, so this branch only affects
        // the remaining types.
        if (!isListedValor() && getAmountType()==-1)
        {
            if (TYPE_EG.equals(obj))
                setAmountType(2);
            else
                setAmountType(1);
        }
        
    }

    /**
     * Only a listed AK or OP entry captures its values before the number changes. If the new
     * number leaves the entry unlisted, those values are written back, so manual input survives
     * detaching from the Kursliste.
     */
    public void setValorNumber(Object value) {
        Hashtable restore = null;
        if (isListedValor() && (TYPE_AK.equals(getType()) || TYPE_OP.equals(getType()))) {
            // keep the entered values so they survive leaving the listed valor
            restore = new Hashtable();
            for (int i=0; i<ValorContext.VALOR_FIELDS.length;i++)
                putOrRemove(restore, ValorContext.VALOR_FIELDS[i], getValue(ValorContext.VALOR_FIELDS[i]));
            for (int i=0; i<SETTING_FIELDS.length; i++)
                putOrRemove(restore, SETTING_FIELDS[i], getValue(SETTING_FIELDS[i]));
            
            putOrRemove(restore, "TaxableCHF", getValue("TaxableCHF"));
            putOrRemove(restore, "ReturnCHF", getValue("ReturnCHF"));
            putOrRemove(restore, "ValorNumber", value);
            // The restored currency is forced to CHF, whatever the listed valor used.
            putOrRemove(restore, "Currency", "CHF");
        }
        super.setValorNumber(value);
        // When the new number is still listed, restore is simply dropped. UnitTaxableType is
        // skipped on restore because getUnitTaxableType derives it for unlisted entries.
        if (!isListedValor() && restore != null) {
            restoringMutations = true;
            try {
                for (int i=0; i<ValorContext.VALOR_FIELDS.length;i++) {
                    if (!"UnitTaxableType".equals(ValorContext.VALOR_FIELDS[i]))
                        setValue(ValorContext.VALOR_FIELDS[i], restore.get(ValorContext.VALOR_FIELDS[i]));
                }
                for (int i=0; i<SETTING_FIELDS.length; i++) {
                    if (!"UnitTaxableType".equals(SETTING_FIELDS[i]))
                        setValue(SETTING_FIELDS[i], restore.get(SETTING_FIELDS[i]));
                }
                
                setValue("TaxableCHF", restore.get("TaxableCHF"));
                setValue("ReturnCHF", restore.get("ReturnCHF"));
                fireFieldChanged(null);
            } finally {
                // Reset in finally so that a failure during restore cannot leave setAmountType
                // permanently refiring.
                restoringMutations = false;
            }
        }
    }

    /**
     * Hashtable rejects null values with a NullPointerException, so a null value removes the key
     * instead. A later restore.get then returns null for it.
     */
    private void putOrRemove(Hashtable h, Object key, Object value) {
        if (value != null)
            h.put(key, value);
        else
            h.remove(key);
    }

    public Enumeration getMutations() {
        // Returns null while Mutations is hidden, for example when a Sperrfrist is set, and for
        // balance amount types. Callers must handle null.
        if (isFieldHidden("Mutations") || isBalanceAmountType()) return null;
        return super.getMutations();
    }

    /**
     * Collects every violation into one message and shows it once. Returns false if any check
     * failed.
     */
    public boolean checkInput(Component parent) {
        boolean valid = true;
        StringBuffer buf = new StringBuffer("Folgende ung\u00fcltige Eingaben wurden festgestellt:"); //$NON-NLS-1$
        if (!TYPE_OP.equals(getType()) && !TYPE_UE.equals(getType()))
        {
            Number val = getTaxableCHF(taxClassName(getMainTaxClass()));
            Number bund = getReturnCHF(taxClassName(getMainTaxClass()));
            // The limits compare truncated long values. For example, a taxable value of -1000.9
            // truncates to -1000 and passes, while -1001 fails; the return limit is -100. OP and
            // UE skip this check.
            if (val != null && val.longValue() < -1000l || bund != null && bund.longValue() < -100l)
            {
                buf.append("\n\n");
                buf.append("Sie wollen einen Eintrag mit negativem Steuerwert erfassen.\n");
                buf.append("Bitte deklarieren Sie Minus-Beitr\u00e4ge im Schuldenverzeichnis.");
                valid = false;
            }
        }
        // EG entries cannot use tax class 1. The message asks the user to change the setting, and
        // the entry stays invalid until then.
        if (TYPE_EG.equals(getType()) && 1 == getTaxClass()) {
            buf.append("\n\n");
            buf.append("Stockwerkeigent\u00fcmergemeinschaft:");
            buf.append("\n");
            buf.append("Die Verrechnungssteuer auf Anteilen an StWE-Gemeinschaften sind\n");
            buf.append("von der StWE-Gemeinschaft gesamthaft mit Formular 25 zur\u00fcckzufordern.\n");
            buf.append("Setzen Sie bitte den Eintrag 'Verrechnungssteuer' in diesem Dialog auf 'nein'.");
            buf.append("\n\n");
            buf.append("Handelt es sich um eine Miteigent\u00fcmergemeinschaft (z.B. bei Strassen etc.)");
            buf.append("\n");
            buf.append("ist die Verrechnungssteuer in der Steuererkl\u00e4rung des Beteiligten anteils-");
            buf.append("\n");
            buf.append("m\u00e4ssig unter der Verm\u00f6gensart \"\u00fcbrige Guthaben\" zu deklarieren.");
            buf.append("\n");
            buf.append("\n");
            buf.append("Das Formular 25 kann bei der Eidgen\u00f6ssischen Steuerverwaltung heruntergeladen oder bestellt werden:");
            buf.append("\n");
            buf.append("\n");
            buf.append("http://www.estv.admin.ch/verrechnungssteuer/dienstleistungen/00253/00625/");
            valid = false;
        }
        if (!valid)
            MessageBox.showError(parent, buf.toString());
        return valid;
    }

    /**
     * A new ReturnCHF can trigger the automatic tax-class switch, so Rubrik and DA1, both derived
     * from the class, are refreshed.
     */
    protected void fireChanged(String key) {
        super.fireChanged(key);
        if ("ReturnCHF".equals(key)) {
            fireFieldChanged(KEY_RUBRIK);
            fireFieldChanged(KEY_DA1);
        }
    }

    /**
     * Lists the classes that hasTaxAmount accepts, in the order A, B, D. For example, A and D give
     * "A, D"; when none match, the label is empty.
     */
    protected void buildTaxLabel()
    {
        taxClassLabel = "";
        if (hasTaxAmount("A")) taxClassLabel = "A";
        if (hasTaxAmount("B")) taxClassLabel += (taxClassLabel.length() > 0 ? ", B" : "B");
        if (hasTaxAmount("D")) taxClassLabel += (taxClassLabel.length() > 0 ? ", D" : "D");
    }

    /**
     * Fills the sell date from the redemption date only when a record exists, no date is set yet
     * and Sell is visible. initBuy does the same with the issue date.
     */
    public void initSell() {
        if (hasRecord() && getSellDate() == null && !isFieldHidden("Sell"))
            setSellDate(KurslisteDb.getRedemptionDate(getResultSet()));
    }

    public void initBuy() {
        if (hasRecord() && getBuyDate() == null && !isFieldHidden("Buy"))
            setBuyDate(KurslisteDb.getIssueDate(getResultSet()));
    }

    /**
     * DV is forced to class 0 and balance amount types lose their amount before the base
     * preparation. Afterwards FG gets a unit taxable of 100 and the sell date is filled in. The
     * automatic tax class is checked last with a null valor, so listed entries use the income from
     * the Kursliste.
     */
    public void prepare()
    {
        if (TYPE_DV.equals(getType()))
            setTaxClass(0);
        if (isBalanceAmountType())
            setAmount(null);
        super.prepare();
        if (TYPE_FG.equals(getType()))
            setUnitTaxable(new Long(100));
        initSell();
        updateAutoTaxClass(null);
    }

    public boolean storeToModel(IFTableModel aModel, int anIndex, String suffix) {
        // Values go through getValue, so a field hidden for the type is stored as null even when a
        // value is held internally.
        aModel.setValue(anIndex, aModel.getColumnIndex(suffix + KEY_NATION), getValue(KEY_NATION));
        aModel.setValue(anIndex, aModel.getColumnIndex(suffix + KEY_BEHALT_USA), getValue(KEY_BEHALT_USA));
        aModel.setValue(anIndex, aModel.getColumnIndex(suffix + KEY_PAUSCHAL), getValue(KEY_PAUSCHAL));
        aModel.setValue(anIndex, aModel.getColumnIndex(suffix + KEY_PAUSCHAL_PROZENTE), getValue(KEY_PAUSCHAL_PROZENTE));
        aModel.setValue(anIndex, aModel.getColumnIndex(suffix + KEY_GRATIS_AKTIEN), getValue(KEY_GRATIS_AKTIEN));
        aModel.setValue(anIndex, aModel.getColumnIndex(suffix + KEY_MITARBEITER_ANTEILE), getValue(KEY_MITARBEITER_ANTEILE));
        aModel.setValue(anIndex, aModel.getColumnIndex(suffix + KEY_SPERRFRIST), getValue(KEY_SPERRFRIST));
        setModelValue(aModel, suffix + KEY_ACCOUNT_VALOR, anIndex, getAccountValor());
        setModelValue(aModel, suffix + KEY_KL_INFO, anIndex, getKlInfo());
        aModel.setValue(anIndex, aModel.getColumnIndex(suffix + KEY_TAX_CLASS_AUTO_CHANGED), getValue(KEY_TAX_CLASS_AUTO_CHANGED));
        aModel.setValue(anIndex, aModel.getColumnIndex(suffix + KEY_ORIGINAL_TAX_CLASS), getValue(KEY_ORIGINAL_TAX_CLASS));
        aModel.setValue(anIndex, aModel.getColumnIndex(suffix + KEY_REGION), getValue(KEY_REGION));
        aModel.setValue(anIndex, aModel.getColumnIndex(suffix + KEY_NETTO_ERGEBNIS_BUND), getValue(KEY_NETTO_ERGEBNIS_BUND));
        aModel.setValue(anIndex, aModel.getColumnIndex(suffix + KEY_VALOR_BEZEICHNUNG), getValue(KEY_VALOR_BEZEICHNUNG));
        aModel.setValue(anIndex, aModel.getColumnIndex(suffix + KEY_VALOR_BEZEICHNUNG_DA), getValue(KEY_VALOR_BEZEICHNUNG_DA));
        aModel.setValue(anIndex, aModel.getColumnIndex(suffix + KEY_IMPORTED), getValue(KEY_IMPORTED));
        aModel.setValue(anIndex, aModel.getColumnIndex(suffix + KEY_RETURN_CURRENCY), getValue(KEY_RETURN_CURRENCY));
        // The factor is written only when it counts as overridden, and cleared otherwise. After
        // reload it is then rebuilt from the exchange rate, not from an old stored value.
        if (hasOverride(KEY_RETURN_CONVERSION_FACTOR))
            aModel.setValue(anIndex, aModel.getColumnIndex(suffix + KEY_RETURN_CONVERSION_FACTOR), getValue(KEY_RETURN_CONVERSION_FACTOR));
        else
            aModel.setValue(anIndex, aModel.getColumnIndex(suffix + KEY_RETURN_CONVERSION_FACTOR), null);
        return super.storeToModel(aModel, anIndex, suffix);
    }
    /** As storeToModel. */
    public boolean storeRow(IFTableModel aModel, int anIndex, String suffix) {
        return storeToModel(aModel, anIndex, suffix);
    }

    /** As storeToModel. */
    public boolean storeToTable(IFTableModel aModel, int anIndex, String suffix) {
        return storeToModel(aModel, anIndex, suffix);
    }

    /**
     * Currency is loaded first so that later base-currency checks use it. The automatic-tax-class
     * flags are loaded before super.loadFromModel so that taxClassIndexOf sees them. Everything
     * runs with importing set, which is reset in finally.
     */
    public void loadFromModel(IFTableModel aModel, int anIndex, String suffix) {
        importing = true;
        try {
            // A fresh map on every load drops the blocked marks of the previous row.
            importedValues = new HashMap();
            collectImportedValues(aModel, anIndex, suffix, VALOR_FIELDS);
            setValue("Currency", aModel.getValue(anIndex, aModel.getColumnIndex(suffix + "Currency")));
            setValue(KEY_RETURN_CURRENCY, aModel.getValue(anIndex, aModel.getColumnIndex(suffix + KEY_RETURN_CURRENCY)));
            setValue(KEY_RETURN_CONVERSION_FACTOR, aModel.getValue(anIndex, aModel.getColumnIndex(suffix + KEY_RETURN_CONVERSION_FACTOR)));
            loadTaxable(aModel, anIndex, suffix);
            setValue("MainTaxClass", aModel.getValue(anIndex, aModel.getColumnIndex(suffix + "MainTaxClass")));
            setValue(KEY_TAX_CLASS_AUTO_CHANGED, aModel.getValue(anIndex, aModel.getColumnIndex(suffix + KEY_TAX_CLASS_AUTO_CHANGED)));
            setValue(KEY_ORIGINAL_TAX_CLASS, aModel.getValue(anIndex, aModel.getColumnIndex(suffix + KEY_ORIGINAL_TAX_CLASS)));
            super.loadFromModel(aModel, anIndex, suffix);
            if (isListedValor())
            {
                // For listed valors a stored main class of D is applied again after the base load,
                // so the Kursliste record does not replace it.
                Object mainTaxClass = getModelValue(aModel, suffix + "MainTaxClass", anIndex);
                if ("D".equals(mainTaxClass))  //$NON-NLS-1$
                        setValue("MainTaxClass", mainTaxClass);
            }
            setAccountValor(getModelValue(aModel, suffix + KEY_ACCOUNT_VALOR, anIndex));
            setValue(KEY_NATION, aModel.getValue(anIndex, aModel.getColumnIndex(suffix + KEY_NATION)));
            setValue(KEY_PAUSCHAL, aModel.getValue(anIndex, aModel.getColumnIndex(suffix + KEY_PAUSCHAL)));
            setValue(KEY_PAUSCHAL_PROZENTE, aModel.getValue(anIndex, aModel.getColumnIndex(suffix + KEY_PAUSCHAL_PROZENTE)));
            setValue(KEY_BEHALT_USA, aModel.getValue(anIndex, aModel.getColumnIndex(suffix + KEY_BEHALT_USA)));
            setValue(KEY_GRATIS_AKTIEN, aModel.getValue(anIndex, aModel.getColumnIndex(suffix + KEY_GRATIS_AKTIEN)));
            setValue(KEY_MITARBEITER_ANTEILE, aModel.getValue(anIndex, aModel.getColumnIndex(suffix + KEY_MITARBEITER_ANTEILE)));
            setValue(KEY_SPERRFRIST, aModel.getValue(anIndex, aModel.getColumnIndex(suffix + KEY_SPERRFRIST)));
            setValue(KEY_REGION, aModel.getValue(anIndex, aModel.getColumnIndex(suffix + KEY_REGION)));
            setValue(KEY_NETTO_ERGEBNIS_BUND, aModel.getValue(anIndex, aModel.getColumnIndex(suffix + KEY_NETTO_ERGEBNIS_BUND)));
            setValue(KEY_IMPORTED, aModel.getValue(anIndex, aModel.getColumnIndex(suffix + KEY_IMPORTED)));
            setValue(KEY_SEVERITY, aModel.getValue(anIndex, aModel.getColumnIndex(suffix + KEY_SEVERITY)));
            // An entry without a currency is treated as CHF, and recalculate then runs on the
            // complete set of loaded values.
            if (getCurrency() == null)
                setCurrency("CHF");
            recalculate();
        } finally {
            importing = false;
        }
    }
    /** As loadFromModel. */
    public void loadRow(IFTableModel aModel, int anIndex, String suffix) {
        loadFromModel(aModel, anIndex, suffix);
    }

    /** As loadFromModel. */
    public void loadFromTable(IFTableModel aModel, int anIndex, String suffix) {
        loadFromModel(aModel, anIndex, suffix);
    }


    protected void loadTaxable(IFTableModel aModel, int anIndex, String suffix) {
        super.loadTaxable(aModel, anIndex, suffix);
    }

    protected void storeTaxable(IFTableModel aModel, int anIndex, String suffix) {
        super.storeTaxable(aModel, anIndex, suffix);
    }

    /**
     * For ReturnCHF and TaxableCHF the imported value is read from the matching Total column. A
     * field counts as imported if either column is marked. A key that is already present is never
     * overwritten, so the first value found wins.
     */
    private void collectImportedValues(IFTableModel aModel, int anIndex, String suffix, String[] fields) {
        for (int i=0; i<fields.length; i++) {
            String key = fields[i];
            int col = aModel.getColumnIndex(suffix + key);
            int imcol = col;
            if ("ReturnCHF".equals(key) || "TaxableCHF".equals(key))
                imcol = aModel.getColumnIndex(suffix + "Total" + key);
            if ((aModel.isImported(anIndex, col) || aModel.isImported(anIndex, imcol)) && !importedValues.containsKey(key)) {
                Object value = aModel.getImportedValue(anIndex, imcol);
                importedValues.put(key, value);
            }
        }
    }

    /**
     * Maps Kursliste kind names to type codes. Any unknown kind, including null, is logged and
     * mapped to UE.
     */
    protected Object valorKindFor(String kind) {
        if ("BOND.BOND".equals(kind)) //$NON-NLS-1$
            return TYPE_OB;
        if ("BOND.OPTION".equals(kind)) //$NON-NLS-1$
            return TYPE_OB;
        if ("BOND.CONVERTABLE".equals(kind)) //$NON-NLS-1$
            return TYPE_OB;
        if ("SHARE.BONUS".equals(kind)) //$NON-NLS-1$
            return TYPE_AK;
        if ("SHARE.TRANSFERABLE".equals(kind)) //$NON-NLS-1$
            return TYPE_AK;
        if ("SHARE.BEARERCERT".equals(kind)) //$NON-NLS-1$
            return TYPE_AK;
        if ("SHARE.NOMINAL".equals(kind)) //$NON-NLS-1$
            return TYPE_AK;
        if ("SHARE.PARTCERT".equals(kind)) //$NON-NLS-1$
            return TYPE_AK;
        if ("SHARE.COMMON".equals(kind)) //$NON-NLS-1$
            return TYPE_AK;
        if ("SHARE.PREFERRED".equals(kind)) //$NON-NLS-1$
            return TYPE_AK;
        if ("FUND.ACCUMULATION".equals(kind)) //$NON-NLS-1$
            return TYPE_AF;
        if ("FUND.DISTRIBUTION".equals(kind)) //$NON-NLS-1$
            return TYPE_AF;
        if ("FUND.REALESTATE".equals(kind)) //$NON-NLS-1$
            return TYPE_AF;
        if ("DEVT.INDEXBASKET".equals(kind)) //$NON-NLS-1$
            return TYPE_DF;
        if ("DEVT.COMBINEDPRODUCT".equals(kind)) //$NON-NLS-1$
            return TYPE_DF;
        if ("DEVT.FUNDSIMILARASSET".equals(kind)) //$NON-NLS-1$
            return TYPE_AF;
        ErrorLog.warn("Unknown kind: " + kind); //$NON-NLS-1$
        return TYPE_UE;
    }

    /**
     * Maps 1, 2, 3 and 0 to A, B, D and M, and every other index to X. taxClassIndex inverts this,
     * with X and unknown names giving -1.
     */
    protected String taxClassName(int anInt) {
        if (anInt == 1)
            return "A"; //$NON-NLS-1$
        if (anInt == 2)
            return "B"; //$NON-NLS-1$
        if (anInt == 3)
            return "D"; //$NON-NLS-1$
        if (anInt == 0)
            return "M"; //$NON-NLS-1$
        return "X"; //$NON-NLS-1$
    }

    /**
     * While the class is auto-changed, the current main class is kept whatever the preselection
     * says. For AK and AF, a preselection of C keeps class 2 and B keeps class 3.
     */
    protected int taxClassIndexOf(Object preselection) {
        if (autoChanged)
            return mainTaxClass;
        if (TYPE_AK.equals(getType()) || TYPE_AF.equals(getType()))
            switch (getTaxClass()) {
                case 2:
                    if ("C".equals(preselection)) //$NON-NLS-1$
                        return 2;
                    break;
                case 3:
                    if ("B".equals(preselection)) //$NON-NLS-1$
                        return 3;
                    break;
            }
        return super.taxClassIndexOf(preselection);
    }

    public int taxClassIndex(Object e) {
        if (e != null) {
            if ("A".equals(e)) //$NON-NLS-1$
                return 1;
            if ("B".equals(e)) //$NON-NLS-1$
                return 2;
            if ("D".equals(e)) //$NON-NLS-1$
                return 3;
            if ("M".equals(e)) //$NON-NLS-1$
                return 0;
        }
        return -1;
    }

    /**
     * A null id is logged and reported as disabled, and an entry without a type enables nothing
     * here. Fields listed for the type are enabled; anything else falls to the NettoErgebnisBund
     * rule and then to the base class.
     */
    protected boolean isEnabledField(String id) {
        if (id == null) {
            ErrorLog.warn(getClass().getName() + ": id was null"); //$NON-NLS-1$
            return false;
        }
        Object type = getType();
        if (type == null) 
            return false;
        String[] fields = (String[]) fieldsByType.get(type);
        if (fields != null) {
            for (int i = 0; i < fields.length; i++) {
                if (id.equals(fields[i])) {
                    return true;
                }
            }
        }
        if (KEY_NETTO_ERGEBNIS_BUND.equals(id) && TYPE_TB.equals(getType())) {
            // Enabled only for TB with code G and a positive return. The check uses intValue, so a
            // return of 0.5 truncates to 0 and does not enable the field.
            if ("G".equals(getCode()) && getReturnCHF(null) != null && getReturnCHF(null).intValue() > 0)
                return true;
        }        
        return super.isEnabledField(id);
    }

    /**
     * An entry counts as empty only when every listed value reads as null. Because getValue
     * returns null for hidden fields, hidden data does not make an entry non-empty.
     */
    public boolean isEmptyEntry() {
        if (getValue("ValorNumber") == null && getValue("Amount") == null
         && getValue("AmountOverrides") == null && getValue("Mutations") == null
         && getValue("Buy") == null && getValue("Sell") == null
         && getValue("ValorInfo") == null && getValue("TaxableCHF") == null
         && getValue("ReturnCHF") == null && getValue("Amount") == null
         && getValue("Interest") == null)
            return true;
        return false;
    }

    public boolean isFieldEditable(String key) {
        // Unit-related fields cannot be edited for amount type 2 on unlisted entries. Otherwise
        // the base rule decides.
        if ("UnitTaxableType".equals(key)) {
            if (isListedValor())
                return super.isFieldEditable(key);
            if (getAmountType() == 2)
                return false;
            if (super.isFieldEditable(key))
                return true;
            return false;
        } else if (KEY_UNIT_TAXABLE.equals(key)) {
            if (isListedValor())
                return super.isFieldEditable(key);
            if (getAmountType() == 2)
                return false;
            if (super.isFieldEditable(key))
                return true;
            return false;
        }
        else if (KEY_DA1.equals(key)) {
            // DA1 is locked only while the base main class is 1.
            if (super.getMainTaxClass() != 1)
                return true;
            return false;
        }
        else if (KEY_RUBRIK.equals(key)) {
            // The Rubrik selector is locked while the tax class is auto-changed, so the user
            // cannot fight updateAutoTaxClass.
            if (autoChanged)
                return false;
            return isFieldEnabled("MainTaxClass");
        }
        Object type = getType();
        if ("TaxableCHF".equals(key)) {
            // On listed valors TaxableCHF stays editable for TB, and for AK or OP once the
            // Mitarbeiter flag is set. Any other type uses the base rule.
            if (isListedValor()) {
                if (TYPE_TB.equals(type) )
                    return true;
                else if ((((TYPE_AK.equals(type) && BooleanUtil.isTrue(getMitarbeiterAnteile())) 
                         || (TYPE_OP.equals(type)))
                        && BooleanUtil.isTrue(getMitarbeiterAnteile())))
                    return true;
                else
                    return super.isFieldEditable("TaxableCHF");
            }
            // On unlisted entries a zero-valued entry is never editable. The account-like types
            // listed below always are, and AK or OP only with the Mitarbeiter flag set.
            if (isZeroValued())
                return false;
            else
                if (TYPE_DA.equals(type)
                || TYPE_GF.equals(type)
                || TYPE_KK.equals(type)
                || TYPE_LK.equals(type)
                || TYPE_PC.equals(type)
                || TYPE_PK.equals(type)
                || TYPE_SK.equals(type)
                || TYPE_SP.equals(type)
                || TYPE_DV.equals(type)
                || TYPE_TB.equals(type))
                    return true;
                else 
                    if (((TYPE_AK.equals(type) && BooleanUtil.isTrue(getMitarbeiterAnteile())) 
                         || (TYPE_OP.equals(type)))
                        && BooleanUtil.isTrue(getMitarbeiterAnteile()))
                        return true;
                    else   
                        return false;
        }
        else if (TYPE_DV.equals(type) && getTaxClass() == 0 && key.startsWith("TaxableCHF")) {
            if (isZeroValued())
                return false;
            return true;
        }
        else if ("ConversionFactor".equals(key)) {
            if (isListedValor())
                return false;
            if (isBaseCurrency())
                return false;
            return true;
        }
        else if (KEY_SPERRFRIST.equals(key)) {
            return BooleanUtil.isTrue(getMitarbeiterAnteile());
        }
        else if ("Mutations".equals(key) || "MUTATIONSButton".equals(key)) {
            if (isBalanceAmountType() || BooleanUtil.isTrue(getMitarbeiterAnteile()))
                return false;
            else
                return true;
        }
        return super.isFieldEditable(key);
    }

    /**
     * In class 0 the per-class overrides are used directly. A named key returns its own override,
     * and a null key sums all of them; for example, A=100 and B=50 give 150. A zero-valued entry
     * returns 0 before any override is looked at.
     */
    public Number getTaxableCHF(String key) {
        if (mainTaxClass == 0)
        {
            if (isZeroValued())
                return new Long(0);
            if (key != null)
                return (Number) taxableOverrides.get(key);
            Number sum = null;
            for (Enumeration e = taxableOverrides.keys(); e.hasMoreElements();) {
                sum = BooleanUtil.add(sum, taxableOverrides.get(e.nextElement()));
            }
            return sum;
        }
        // Outside class 0, asking for any class other than the main one returns null.
        if (key != null && taxClassIndex(key) != mainTaxClass)
            return null;
        if (isZeroValued())
            return new Long(0);
        // An override stored under the main class name takes precedence only while TaxableCHF is
        // enabled. Otherwise the value is computed.
        if (isFieldEnabled("TaxableCHF"))
        {
            Number  ret = (Number) taxableOverrides.get(taxClassName(mainTaxClass));
            if (ret != null)
                return ret;
        }
        return computeTaxable();
    }
    
    /**
     * Keys present in importedValues are blocked before the base rule is asked.
     */
    protected boolean isBlockedField(String key) {
        if (importedValues != null && importedValues.containsKey(key))
            return true;
        return super.isBlockedField(key);
    }

    /**
     * Does nothing before the first load. A true value adds the key with a null value, so it
     * becomes blocked; a false value unblocks it. Either change calls beginUpdate.
     */
    protected void setFieldChanged(String key, boolean value) {
        if (importedValues != null) {
            if (value) {
                if (!importedValues.containsKey(key)) {
                    importedValues.put(key, null);
                }
            } else {
                if (importedValues.containsKey(key))
                    importedValues.remove(key);
            }
            beginUpdate();
        }
    }

    /**
     * Listed valors never hide anything. Unlisted entries check the special rules first, then the
     * per-type table, then the currency rule for account types.
     */
    protected boolean isFieldHidden(String key) {
        if (isListedValor())
            return false;
        if (KEY_NETTO_ERGEBNIS_BUND.equals(key)) {
            // NettoErgebnisBund is shown only for code G. getCode never returns null here, because
            // it falls back to "P".
            if (getCode().equals("G"))
                return false;
            else
                return true;
        }
        else if ("Mutations".equals(key) && getSperrfrist() != null) {
            return true;
        }
        // A null key is logged and treated as hidden, while an entry without a type hides nothing
        // from the table.
        if (key == null) {
            ErrorLog.warn(getClass().getName() + ".isHidden: id was null"); //$NON-NLS-1$
            return true;
        }
        Object type = getType();
        if (type == null) 
            return false;
        String[] fields = (String[]) hiddenFieldsByType.get(type);
        if (fields != null) {
            for (int i = 0; i < fields.length; i++) {
                if (key.equals(fields[i])) {
                    return true;
                }
            }
        }
        // For account types, Amount, ConversionFactor and ReturnCurrency are hidden while the
        // currency is CHF or unset.
        if (isAccountType() && 
           ("Amount".equals(key) || "ConversionFactor".equals(key) || KEY_RETURN_CURRENCY.equals(key)))
            return isBaseCurrency();
        return false;
    }

    public Object sumTaxableA(IFTableModel aModel, String aSuffix) {
        return sumByTaxClass(aModel, aSuffix, "TaxableCHF", "A"); //$NON-NLS-1$
    }
    /** As sumTaxableA. */
    public Object getTotalValueA(IFTableModel aModel, String aSuffix) {
        return sumTaxableA(aModel, aSuffix);
    }

    public Object sumTaxableB(IFTableModel aModel, String aSuffix) {
        return sumByTaxClass(aModel, aSuffix, "TaxableCHF", "B"); //$NON-NLS-1$
    }
    /** As sumTaxableB. */
    public Object getTotalValueB(IFTableModel aModel, String aSuffix) {
        return sumTaxableB(aModel, aSuffix);
    }

    public Object sumReturnA(IFTableModel aModel, String aSuffix) {
        return sumByTaxClass(aModel, aSuffix, "ReturnCHF", "A"); //$NON-NLS-1$
    }

    public Object sumReturnB(IFTableModel aModel, String aSuffix) {
        return sumByTaxClass(aModel, aSuffix, "ReturnCHF", "B"); //$NON-NLS-1$
    }
    /** As sumReturnB. */
    public Object getTotalReturnB(IFTableModel aModel, String aSuffix) {
        return sumReturnB(aModel, aSuffix);
    }

    public Object sumPauschalD(IFTableModel aModel, String aSuffix) {
        return sumColumnByTaxClass(aModel, aSuffix, KEY_PAUSCHAL, "D");
    }
    /** As sumPauschalD. */
    public Object getTotalPausch(IFTableModel aModel, String aSuffix) {
        return sumPauschalD(aModel, aSuffix);
    }

    public Object sumBehaltUSAD(IFTableModel aModel, String aSuffix) {
        return sumColumnByTaxClass(aModel, aSuffix, KEY_BEHALT_USA, "D");
    }
    /** As sumBehaltUSAD. */
    public Object getTotalRueckbehalt(IFTableModel aModel, String aSuffix) {
        return sumBehaltUSAD(aModel, aSuffix);
    }

    /**
     * Only the first getRowCount minus getWorkingRowCount rows are summed. A row counts when its
     * TaxClasses string contains the class letter and its value cell is a Hashtable; an overridden
     * value wins over the plain one. If no row qualifies, the result is null.
     */
    protected Object sumByTaxClass(IFTableModel aModel, String aSuffix, String aKey, String aType) {
        Number sum = null;
        int taxClassIndex = aModel.getColumnIndex(aSuffix + "TaxClasses");
        int valueIndex = aModel.getColumnIndex(aSuffix + aKey);
        int rows = aModel.getRowCount()-aModel.getWorkingRowCount();
        for (int i=0;i<rows;i++)
        {
            Object table = aModel.getValue(i, valueIndex);
            String taxClasses = (String)aModel.getValue(i, taxClassIndex);
            if (taxClasses != null && taxClasses.indexOf(aType) >= 0 && table instanceof Hashtable)
            {
                Object value = HashtableUtils.getOverriddenValue((Hashtable)table, aType);
                if (value == null)
                    value = ((Hashtable)table).get(aType);
                sum = BooleanUtil.add(sum, value);
            }
        }
        return sum;
    }
    /**
     * Like sumByTaxClass, but it adds the plain column value without looking for an override
     * table.
     */
    protected Object sumColumnByTaxClass(IFTableModel aModel, String aSuffix, String aKey, String aType) {
        Number sum = null;
        int taxClassIndex = aModel.getColumnIndex(aSuffix + "TaxClasses");
        int valueIndex = aModel.getColumnIndex(aSuffix + aKey);
        int rows = aModel.getRowCount()-aModel.getWorkingRowCount();
        for (int i=0;i<rows;i++)
        {
            String taxClasses = (String)aModel.getValue(i, taxClassIndex);
            if (taxClasses != null && taxClasses.indexOf(aType) >= 0)
            {
                sum = BooleanUtil.add(sum, aModel.getValue(i, valueIndex));
            }
        }
        return sum;
    }
    
    /**
     * An enabled field is its own answer. For a disabled TaxableCHF this names the first input
     * still missing: the amount type, then the amount, then the unit taxable value or base,
     * depending on the unit taxable type.
     */
    public String getMissingField(String key)
    {
        if(isFieldEnabled(key)) return key;
        
        if("TaxableCHF".equals(key))
        {
            if(getAmountType() == -1) return "AmountType"; 
            if(getAmountType() == 2) return "Amount";
            // Unit type 0 checks the unit value at year end and then the unit taxable, unit type 1
            // checks the nominal and then the taxable base, and any other unit type points at
            // UnitTaxableType itself.
            int at = getUnitTaxableType();
            if(at == 0)    
            {
                if(getUnitValueAt(getYearEnd()) == null)
                    return "Amount";
                if(getUnitTaxable() == null) 
                    return KEY_UNIT_TAXABLE;
            }
            else if(at == 1)
            {
                if(getNominalAt(getYearEnd()) == null) 
                    return "Amount";
                if(getTaxableBase() == null)
                    return KEY_UNIT_TAXABLE;                
            }
            else return "UnitTaxableType";
        }
        return key;
    }
    
    public Calendar getSperrfrist() {
        return sperrfrist;
    }
    
    
    public Boolean getGratisAktien() {
        return gratisAktien;
    }
    
    public Boolean getMitarbeiterAnteile() {
        return mitarbeiterAnteile;
    }

    /**
     * ST and TB use their own amount label, and all other types use the base label.
     */
    public String getAmountLabel() {
        if (TYPE_ST.equals(getType()) || TYPE_TB.equals(getType()))
            return "Stammanteil";
        return super.getAmountLabel();
    }
    
    /**
     * PK, KK, SK and PC count as account types. They are the ones whose taxable value and return
     * can be overridden in foreign currencies.
     */
    private boolean isAccountType() {
        Object type = getType();
        if (TYPE_PK.equals(type))
            return true;
        if (TYPE_KK.equals(type))
            return true;
        if (TYPE_SK.equals(type))
            return true;
        if (TYPE_PC.equals(type))
            return true;
        return false;
    }
    
    /**
     * TB entries never accept a valor, so they stay unlisted.
     */
    protected boolean acceptsValor(Object t) {
        if (TYPE_TB.equals(getType()))
            return false;
        return super.acceptsValor(t);
    }
    
    /**
     * Account types in CHF have no computed taxable value and return null. Everything else is
     * scaled by the Sperrfrist factor, which is 1.0 unless the AK rule applies.
     */
    protected Number computeTaxable() {
        if (isAccountType() && isBaseCurrency())
            return null;
        return BooleanUtil.scale(super.computeTaxable(), getSperrfristFactor());
    }
    
    // discount factor by the number of years the employee shares are blocked
    protected double getSperrfristFactor() {
        if (TYPE_AK.equals(getType()) && getSperrfrist() != null && BooleanUtil.isTrue(getMitarbeiterAnteile())) {
            // The factor depends on the Sperrfrist year minus the tax year. For example, a 2013
            // date with tax year 2010 gives 3, which is not below 3 but below 4, so 0.83962. A
            // date in or before the tax year gives 1.0, and a gap of ten years or more gives
            // 0.55839.
            if (getSperrfrist().get(Calendar.YEAR) - getTaxYear() < 1) {
                return 1.0;
            } else if (getSperrfrist().get(Calendar.YEAR) - getTaxYear() < 2) {
                return 0.94340;
            } else if (getSperrfrist().get(Calendar.YEAR) - getTaxYear() < 3) {
                return 0.89;
            } else if (getSperrfrist().get(Calendar.YEAR) - getTaxYear() < 4) {
                return 0.83962;
            } else if (getSperrfrist().get(Calendar.YEAR) - getTaxYear() < 5) {
                return 0.79209;
            } else if (getSperrfrist().get(Calendar.YEAR) - getTaxYear() < 6) {
                return 0.74726;
            } else if (getSperrfrist().get(Calendar.YEAR) - getTaxYear() < 7) {
                return 0.70496;
            } else if (getSperrfrist().get(Calendar.YEAR) - getTaxYear() < 8) {
                return 0.66506;
            } else if (getSperrfrist().get(Calendar.YEAR) - getTaxYear() < 9) {
                return 0.62741;
            } else if (getSperrfrist().get(Calendar.YEAR) - getTaxYear() < 10) {
                return 0.59190;
            } else {
                return 0.55839;
            }
        } else
            return 1.0;
    }

    public Integer getOriginalTaxClass() {
        // Returns -1 when no automatic switch is active.
        return new Integer(originalTaxClass);
    }

    public void setOriginalTaxClass(Object value) {
        // Converted with BooleanUtil.toInt, since loaded values come back from the table as
        // Objects.
        originalTaxClass = BooleanUtil.toInt(value);
    }

    public Boolean getTaxClassAutoChanged() {
        return autoChanged;
    }

    public void setTaxClassAutoChanged(Object value) {
        autoChanged = BooleanUtil.isTrue(value);
    }

    /**
     * Skipped while importing, so loaded flags stay as stored. For example, class 1 with a return
     * of -5 sets autoChanged, saves 1 and switches to class 2; a later return of 10, or a null
     * one, restores class 1 and clears both fields. Class 0 is never switched.
     */
    private void updateAutoTaxClass(Object valor) {
        if (!importing) {
            int type = getTaxClass();
            if (valor == null && isListedValor())
                valor = KurslisteDb.calcTotalIncome(this);
            if (!autoChanged && type!=0 && valor != null && BooleanUtil.toInt(valor) <= 0) {
                autoChanged = true;
                originalTaxClass = type;
                setTaxClass(2);
            } else if (autoChanged && (valor == null || BooleanUtil.toInt(valor) > 0)) {
                // revert
                setTaxClass(originalTaxClass);
                autoChanged = false;
                originalTaxClass = -1;
            }
        }
    }

    /**
     * The automatic class is checked against the new value before it is stored, so the value lands
     * under the adjusted class. Pauschal and NettoErgebnisBund refire because both depend on the
     * return.
     */
    public void setReturnCHF(Object _el, String _amt) {
        updateAutoTaxClass(_el);
        super.setReturnCHF(_el, _amt);
        fireFieldChanged(KEY_PAUSCHAL);
        fireFieldChanged(KEY_NETTO_ERGEBNIS_BUND);
    }

    /**
     * A new amount changes the return value, so the automatic tax class is re-evaluated after the
     * base setter runs.
     */
    public void setAmount(Object _el) {
        super.setAmount(_el);
        updateAutoTaxClass(getReturnValue(null));
    }

    /**
     * While auto-changed, only the main class counts. Otherwise the main class always counts, in
     * class 0 any class with a taxable value or a return counts, and every other class needs a
     * positive return.
     */
    protected boolean hasTaxAmount(String id) {
        if (autoChanged)
            return taxClassName(getMainTaxClass()).equals(id);
        if (id.equals(taxClassName(getMainTaxClass())))
            return true;
        if (mainTaxClass == 0) {
            Number val = getTaxableCHF(id);
            Number bund = getReturnValue(id);
            if (val != null ||
                    bund != null) {
                return true;
            }
        }
        Number bund = getReturnValue(id);
        if (bund != null && bund.doubleValue() > 0d) {
            return true;
        }
        return false;
    }

    protected void storeReturn(IFTableModel aModel, int anIndex, String aSuffix) {
        // For auto-changed listed entries the return table is built here: the Kursliste income
        // goes under the main class name, an override goes under that name plus "-ovr", and a zero
        // value is stored when neither exists. A hidden ReturnCHF stores an empty table.
        if (autoChanged && isListedValor()) {
            // Special handling of auto changed tax class
            Hashtable values = new Hashtable();
            if (isFieldShown("ReturnCHF")) {
                Number ret = KurslisteDb.calcTotalIncome(this);
                if (ret != null) {
                    // Classes listed in roundingClasses ("ABD" by default) are stored as whole
                    // numbers: 12.6 becomes 13.
                    if (roundingClasses.indexOf(taxClassName(getMainTaxClass())) >= 0)
                        ret = new Long(Math.round(ret.doubleValue()));
                    values.put(taxClassName(mainTaxClass), ret);
                }
                Number ovr = getReturnCHFRaw(taxClassName(getMainTaxClass()));
                if (ovr != null) {

                    if (roundingClasses.indexOf(taxClassName(getMainTaxClass())) >= 0)
                        ovr = new Long(Math.round(ovr.doubleValue()));
                    values.put(taxClassName(getMainTaxClass()) + "-ovr", ovr); //$NON-NLS-1$
                } else if (values.isEmpty())
                {
                    values.put(taxClassName(getMainTaxClass()), DialogUtilities.ZERO_VALUE);
                }
            }
            setModelValue(aModel, aSuffix + "ReturnCHF", anIndex, values);
        } else
            super.storeReturn(aModel, anIndex, aSuffix);
    }

    /**
     * A null currency counts as CHF, so an entry without a currency behaves like a base-currency
     * entry.
     */
    private boolean isBaseCurrency() {
        if (getCurrency() != null && !"CHF".equals(getCurrency()))
            return false;
        return true;
    }

    protected boolean isOverridable(String key) {
        // For account types the taxable value and return can only be overridden in foreign
        // currencies.
        if (("TaxableCHF".equals(key) || "ReturnCHF".equals(key)) && isAccountType()) {
            return !isBaseCurrency();
        }
        return super.isOverridable(key);
    }

    protected boolean hasOverride(String key) {
        // Account types in foreign currencies report an override only when a raw taxable value is
        // set. The other types listed never do, and a disabled field never does; remaining cases
        // fall to the base class.
        if ("TaxableCHF".equals(key)) {
            if (isAccountType()) {
                if (isBaseCurrency()) {
                    return false;
                }
                else {
                    if (getTaxableCHFRaw(null) != null)
                        return true;
                    else 
                        return false;
                }
            }
            else {
                Object type = getType();
                if (TYPE_DA.equals(type)) return false;
                else if (TYPE_GF.equals(type)) return false;
                else if (TYPE_LK.equals(type)) return false;
                else if (TYPE_PC.equals(type)) return false;
                else if (TYPE_SP.equals(type)) return false;
                else if (!isFieldEnabled(key)) return false;
            }
        }
        else
        {
            // In a foreign currency the return factor counts as overridden only when set
            // explicitly. In CHF the base class decides.
            if (KEY_RETURN_CONVERSION_FACTOR.equals(key))
            {
                if (!isBaseCurrency())
                {
                    if (returnConversionFactor != null)
                        return true;
                    return false;
                }
            }
        }
        return super.hasOverride(key);
    }

    /**
     * Mutations change the return, so the automatic tax class is re-evaluated afterwards.
     */
    public void setMutations(Enumeration aVec) {
        super.setMutations(aVec);
        updateAutoTaxClass(getReturnValue(null));
    }

    public void setSeverity(Object value) {
        // The value is cast to String, and any other non-null type throws ClassCastException.
        severity = value != null ? (String)value : null;
    }

    public Number getReturnCurrency() {
        return returnCurrency;
    }

    /**
     * Foreign-currency account types always report a return override, so their return comes from
     * computeReturn rather than the Kursliste.
     */
    protected boolean hasReturnOverride()
    {
        if (isAccountType() && !isBaseCurrency())
            return true;
        return super.hasReturnOverride();
    }

    protected Number computeReturn()
    {
        // Multiplies the return currency amount by the conversion factor. For example, 100 in EUR
        // with a factor of 1.4 gives 140.
        if (isAccountType() && !isBaseCurrency())
            return BooleanUtil.multiplyValues(getValue(KEY_RETURN_CURRENCY), getValue(KEY_RETURN_CONVERSION_FACTOR));
        return super.computeReturn();
    }
    

    public Number getReturnCHF(String id) {
        if (isListedValor()) {
            // For a listed entry auto-switched away from class 1 without a return override, the
            // income is recomputed from the Kursliste instead of read from the switched class.
            if (autoChanged && originalTaxClass == 1 && !hasOverride("ReturnCHF"))
                return KurslisteDb.calcTotalIncome(this);
            else
                return super.getReturnCHF(id);
        }
        else
            return super.getReturnCHF(id);
    }
    /**
     * Reads importedValues directly, so it is meant for use after loadFromModel.
     */
    public Object getImportedValue(String key) {
        return importedValues.get(key);
    }

    public void setCurrency(Object code) {
        // An account type changing to a different currency first writes its current TaxableCHF and
        // ReturnCHF back through setValue. It also drops the explicit return factor, so the rate
        // of the new currency applies.
        if (code != null && !code.equals(getValue("Currency")) && isAccountType()) {
            setValue("TaxableCHF", getValue("TaxableCHF"));
            setValue("ReturnCHF", getValue("ReturnCHF"));
            returnConversionFactor = null;
        }
        super.setCurrency(code);
    }
}
