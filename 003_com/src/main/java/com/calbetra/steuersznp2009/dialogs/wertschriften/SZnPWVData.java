/*
 * Keeps the state of one Valor position and adds kind-specific rules for which fields are shown,
 * required and editable, and how its tax class is handled. Extra values such as Nation, Pauschal,
 * Region or Sperrfrist live in fields here. setValue and getValue send those keys to dedicated
 * setters and getters and hand every other key to the base class. When the position is bound to a
 * listed record (getResultSet() is non-null), most rules defer to the base class; manual entries
 * use the fieldsByKind and hiddenFieldsByKind tables instead. loadRow and saveRow move the extra
 * values to and from an IFTableModel row, using the prefix plus the key as the column name.
 * updateTaxClass can move a non-positive return to main tax class 2 and later restore the class it
 * had before.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.util.CalendarUtil;
import com.calbetra.util.Log;
import com.calbetra.util.OverrideUtils;
import com.calbetra.calc.NumberMath;
import com.calbetra.steuer.instruments.KurslisteQueries;
import com.calbetra.steuer.wv.Valor;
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
import java.util.Hashtable;
import java.util.Vector;

/**
 * Most extra getters return null when isAvailable reports the key as unavailable, so callers must
 * accept null even when a field has a stored value.
 */
public class SZnPWVData extends Valor {

	/**
	 * Kind codes are compared with getKind() and used as keys of fieldsByKind and
	 * hiddenFieldsByKind and in the kind arrays below; their spelling must match the kind values
	 * the base class stores.
	 */
	public static final String KIND_AK = "AK";
	public static final String KIND_AF = "AF";
	public static final String KIND_US = "US";
	public static final String KIND_ST = "ST";
	public static final String KIND_EG = "EG";
	public static final String KIND_AS = "AS";
	public static final String KIND_DA = "DA";
	public static final String KIND_DF = "DF";
	public static final String KIND_FG = "FG";
	public static final String KIND_GS = "GS";
	public static final String KIND_GF = "GF";
	public static final String KIND_KK = "KK";
	public static final String KIND_LK = "LK";
	public static final String KIND_OB = "OB";
	public static final String KIND_KO = "KO";
	public static final String KIND_OP = "OP";
	public static final String KIND_PS = "PS";
	public static final String KIND_PC = "PC";
	public static final String KIND_PK = "PK";
	public static final String KIND_SP = "SP";
	public static final String KIND_SK = "SK";
	public static final String KIND_DV = "DV";
	public static final String KIND_UE = "UE";
	public static final String KIND_GA = "GA";
	
	// extra keys
	public static final String KEY_RUBRIK = "Rubrik";
	/**
	 * setDA1 and getDA1 map this key to main tax class 3 when true and to class 2 when false or
	 * null.
	 */
	public static final String KEY_DA1 = "DA1";
	/**
	 * Although it sits among the keys, this value is used as a kind: it has required fields in
	 * fieldsByKind, makes TaxableCHF editable, is refused by isAcceptedValor and gets its own
	 * category name.
	 */
	public static final String KIND_TB = "TB";
	public static final String KEY_MITARBEITER = "Mitarbeiter";
	public static final String KEY_UNIT_TAXABLE = "UnitTaxable";
	public static final String KEY_GRATIS_AKTIEN = "GratisAktien";
	public static final String KEY_MITARBEITER_ANTEILE = "MitarbeiterAnteile";
	public static final String KEY_SPERRFRIST = "Sperrfrist";
	public static final String KEY_IMPORTED = "Imported";
	public static final String KEY_ACCOUNT_VALOR = "AccountValor";
	/**
	 * getAccountValor returns one of these two values for every kind with a fixed account type;
	 * only kind UE keeps a stored value.
	 */
	public static final String ACCOUNT_VAL = "VAL";
	public static final String ACCOUNT_ACC = "ACC";
	
	public static final String KEY_KL_INFO = "KLInfo";
	public static final String KEY_NATION = "Nation";
	public static final String KEY_PAUSCHAL = "Pauschal";
	public static final String KEY_PAUSCHAL_PROZENTE = "PauschalProzente";
	public static final String KEY_BEHALT_USA = "BehaltUSA";

	/**
	 * The constructor takes its own taxYear, and computeTaxable uses getTaxYear(), not this
	 * constant.
	 */
	public static final int TAX_YEAR = 2009;
	public static final String KEY_REGION = "Region";
	public static final String KEY_NETTO_ERGEBNIS_BUND = "NettoErgebnisBund";

	public static final String KEY_TAX_CLASS_AUTO_CHANGED = "TaxClassAutoChanged";
	/**
	 * loadRow and saveRow use this string, spelled as it stands, as a column-name suffix, so it
	 * must match the table model's column names exactly.
	 */
	public static final String KEY_ORIGINAL_TAX_CLASS = "OrigianlTaxClass";
	
	public static final String KEY_VALOR_BEZEICHNUNG = "ValorBezeichnung";
	public static final String KEY_VALOR_BEZEICHNUNG_DA = "ValorBezeichnungDA";
	
	private String nation;
	private Number pauschal, pauschalProzente;
	private Number behaltUSA;
	private Number nettoErgebnisBund;
	/**
	 * Starts at DEFAULT_REGION (-1), not null, so setRegion takes its change-detecting branch from
	 * the first call on.
	 */
	private Number region = DEFAULT_REGION;
	
	public static final Integer DEFAULT_REGION = new Integer(-1);
	public static final Integer REGION_ZERO = new Integer(0);
	public static final Integer REGION_ONE = new Integer(1);
	public static final Integer REGION_TWO = new Integer(2);
	
	/**
	 * Both flags start as false rather than null; getKLInfo, isEditable and computeTaxable test
	 * them with Boolean.TRUE.equals or NumberMath.isTrue.
	 */
	private Boolean mitarbeiterAnteile = new Boolean(false);
	private Boolean gratisAktien = new Boolean(false);
	private Calendar sperrfrist;
	/**
	 * Only read when the kind is UE; setAccountValor stores values only for that kind and turns a
	 * null into ACCOUNT_VAL.
	 */
	private Object accountValor = ACCOUNT_ACC;
	/**
	 * Formats mutation amounts in getKLInfo with no grouping and at most three decimals: 2.0
	 * prints as "2" and 1234.5 as "1234.5", with the default locale's decimal separator.
	 */
	private NumberFormat numberFormat = NumberFormat.getNumberInstance(IFDateField.getDefaultLocale());

	/**
	 * These are the Rubrik values. getRubrik maps main class 1 to TAX_CLASS_ONE and main class 2
	 * to TAX_CLASS_ZERO, so the constant's name does not match the class number it stands for.
	 */
	public static final Integer TAX_CLASS_NONE = new Integer(-1);
	public static final Integer TAX_CLASS_ONE = new Integer(1);
	public static final Integer TAX_CLASS_ZERO = new Integer(0);
	public static final Integer TAX_CLASS_TWO = new Integer(2);

	/**
	 * For manual entries, kinds in this array force getAmountType and getUnitTaxableType to 1, and
	 * UNIT_KINDS force both to 0. PRICE_KINDS force only the amount type, to 2.
	 */
	private static final String[] AMOUNT_KINDS = 
	{
		KIND_AK, KIND_AF,
		KIND_AS, 
		KIND_GS, 
		KIND_PS
	};

	private static final String[] UNIT_KINDS = 
	{
		KIND_FG, KIND_OB,
		KIND_KO, KIND_ST
	};

	private static final String[] PRICE_KINDS = 
	{
		KIND_KK, KIND_PK,
		KIND_SK
	};

	/**
	 * The constructor adds a reset listener to each of these fields, and loadRow checks each of
	 * them for an import mark in the table.
	 */
	public static final String[] CHF_FIELDS = 
	{ 
		"ConversionFactor", "TaxableCHF","ReturnCHF"  
	};

	/**
	 * Maps a kind to field ids that isRequired reports as required. A kind missing from the map,
	 * or an id not in its array, falls through to the base class, so this table only adds required
	 * fields and never removes any.
	 */
	private Hashtable fieldsByKind = new Hashtable();

	/**
	 * Stays null until the first loadRow. While it is null, setFieldImported does nothing and
	 * isFieldImported defers to the base class. Each loadRow replaces it with a new, empty Vector.
	 */
	private Vector extraTaxClassFields = null;

	/**
	 * True only while loadRow runs. It makes updateTaxClass return without changes and lets
	 * setUnitTaxable store a null for KO kinds.
	 */
	private boolean loadingTable = false;

	/**
	 * True only inside the restore block of setValorNumber, where it makes setAmountType apply the
	 * unit type and send its notifications even when the amount type did not change.
	 */
	private boolean restoringMutations = false;
	private Boolean imported;

	/**
	 * Holds the main tax class from before a switch to kind DV, which forces class 0. A later kind
	 * change that finds class 0 restores this value. Its -1 start means "none saved".
	 */
	private int savedDaMode = -1;
	/**
	 * Maps a kind to field ids that isHidden reports as hidden for manual entries. Listed records
	 * never consult it.
	 */
	private Hashtable hiddenFieldsByKind = new Hashtable();

	/**
	 * Set by updateTaxClass when it moves the main class to 2. While it is set, classIndexOf,
	 * isClassUsed, saveReturnOverrides and the Rubrik editability take their special paths.
	 */
	private boolean taxClassAutoChanged = false;

	/**
	 * The main class from before an automatic change, or -1 when no change is pending;
	 * updateTaxClass restores it and then resets it to -1.
	 */
	private int originalTaxClass = -1;
	
	/**
	 * Opens the connection through KurslisteQueries with the year as a string, e.g. "2009" for
	 * 2009.
	 */
	public SZnPWVData(int taxYear) {
		this(taxYear, KurslisteQueries.openConnection(String.valueOf(taxYear)));
	}
	
	public SZnPWVData(int taxYear, Connection con) {
		super(taxYear,con);
		// These setters are called on the class, not on an instance, so the legend and detail
		// settings apply beyond this position.
		KurslisteQueries.setShowLegends(false);
		KurslisteQueries.setShowDetails(false);

		// Automatic recalculation is off; loadRow calls recalculate explicitly once all of a row's
		// values are set.
		setAutoRecalculate(false);
		setMutationsEnabled(true);	
		setInterestEnabled(false);

		taxClassesEditable = true;
		
		numberFormat.setMinimumFractionDigits(0);
		numberFormat.setMaximumFractionDigits(3);
		numberFormat.setGroupingUsed(false);
		
		returnEditable = true;
		conversionEditable = false;

		// saveRow's override path rounds values of classes A, B and D to whole numbers when their
		// letter appears in this string; class M values keep their fractions.
		roundingClasses = "ABD";

		fieldsByKind.put(KIND_AK, new String[] {"ValorInfo", "Amount" } );
		fieldsByKind.put(KIND_AF, new String[] {"ValorInfo", "Amount" } );
		// Kinds "PA" and "PG" have no constants and appear only here, so they get required fields
		// but no hidden fields.
		fieldsByKind.put("PA", new String[] {"ValorInfo", "Amount" } );
		fieldsByKind.put("PG", new String[] {"ValorInfo", "Amount" } );
		fieldsByKind.put(KIND_ST, new String[] {"ValorInfo", "Amount" } );
		fieldsByKind.put(KIND_AS, new String[] {"ValorInfo", "Amount" } );
		fieldsByKind.put(KIND_DA, new String[] {"ValorInfo" } );
		fieldsByKind.put(KIND_DF, new String[] {"Sell", "ValorInfo" } );
		fieldsByKind.put(KIND_FG, new String[] {"Sell", "Interest", "ValorInfo" } );
		fieldsByKind.put(KIND_GS, new String[] {"ValorInfo", "Amount" } );
		fieldsByKind.put(KIND_GF, new String[] {"ValorNumber", "ValorInfo" } );
		fieldsByKind.put(KIND_KK, new String[] {"ValorNumber", "ValorInfo" } );
		fieldsByKind.put(KIND_LK, new String[] {"ValorNumber", "ValorInfo" } );
		fieldsByKind.put(KIND_OB, new String[] {"Sell", "Interest", "ValorInfo" } );
		fieldsByKind.put(KIND_KO, new String[] {"Sell", "Interest", "ValorInfo" } );
		fieldsByKind.put(KIND_PS, new String[] {"Amount", "ValorInfo" } );
		fieldsByKind.put(KIND_PC, new String[] {"ValorNumber", "ValorInfo" } );
		fieldsByKind.put(KIND_PK, new String[] {"ValorNumber", "ValorInfo" } );
		fieldsByKind.put(KIND_SK, new String[] {"ValorNumber", "ValorInfo" } );
		fieldsByKind.put(KIND_SP, new String[] {"ValorNumber", "ValorInfo","Sell", "Buy" } );
		fieldsByKind.put(KIND_DV, new String[] {"ValorNumber", "ValorInfo" } );
		fieldsByKind.put(KIND_TB, new String[] {"ValorInfo", "Amount" } );

		hiddenFieldsByKind.put(KIND_AK,new String[] { "Interest" } );
		hiddenFieldsByKind.put(KIND_AF,new String[] { "Interest" } );
		hiddenFieldsByKind.put(KIND_AS,new String[] { "Interest" } );
		// DA hides the amount inputs and mutations but keeps Interest visible, unlike the other
		// kinds with long lists.
		hiddenFieldsByKind.put(KIND_DA,new String[] { 
				"AmountType",
				"Amount", 
				"UnitTaxableType", 
				"UnitTaxable", 
				"ConversionFactor", 
				"Mutations" } );
		hiddenFieldsByKind.put(KIND_GS,new String[] { "Interest" } );
		hiddenFieldsByKind.put(KIND_GF,new String[] { 
				"Interest", 
				"AmountType",
				"Amount", 
				"UnitTaxableType", 
				"UnitTaxable", 
				"ConversionFactor", 
				"Mutations" } );
		hiddenFieldsByKind.put(KIND_KK,new String[] { 
				"Interest", 
				"AmountType",
				"UnitTaxableType", 
				"Mutations" } );
		hiddenFieldsByKind.put(KIND_LK,new String[] { 
				"Interest", 
				"AmountType",
				"Amount", 
				"UnitTaxableType", 
				"UnitTaxable", 
				"ConversionFactor", 
				"Mutations" } );
		
		hiddenFieldsByKind.put(KIND_PS,new String[] { "Interest" } );
		hiddenFieldsByKind.put(KIND_PC,new String[] { 
				"Interest", 
				"AmountType",
				"Amount", 
				"UnitTaxableType", 
				"UnitTaxable", 
				"ConversionFactor", 
				"Mutations" } );
		hiddenFieldsByKind.put(KIND_PK,new String[] { 
				"Interest", 
				"AmountType",
				"UnitTaxableType", 
				"Mutations" } );
		hiddenFieldsByKind.put(KIND_SK,new String[] { 
				"Interest", 
				"AmountType",
				"UnitTaxableType", 
				"UnitTaxable", 
				"Mutations" } );
		hiddenFieldsByKind.put(KIND_SP,new String[] { 
				"Interest", 
				"AmountType",
				"Amount", 
				"UnitTaxableType", 
				"UnitTaxable", 
				"ConversionFactor", 
				"Mutations" } );
		hiddenFieldsByKind.put(KIND_DV,new String[] { 
				"Interest", 
				"AmountType",
				"Amount", 
				"UnitTaxableType", 
				"UnitTaxable", 
				"ConversionFactor", 
				"Mutations" } );

		// One listener per CHF field, registered once per instance; afterwards any non-null value
		// entered into these fields clears their import mark.
		for(int i = 0;i < CHF_FIELDS.length;i++)
			addResetListener(CHF_FIELDS[i]);
	}
	
	// clears the imported flag of a field as soon as it gets a value
	private void addResetListener(final String fieldName) {
		// The mark is cleared only when the new value is non-null; clearing a field to null keeps
		// it. Before the first loadRow, setFieldImported does nothing because extraTaxClassFields
		// is still null.
		getValueContainer(fieldName).addValueChangedListener(new ValueChangedListener() {
			public void valueChanged(ValueChangedEvent evt) {
				if(getValue(fieldName) != null)
					setFieldImported(fieldName,false);
			}
		});
	}
	
	/**
	 * Routes the extra keys to their setters and all other keys to super.setValue.
	 * notifyChanged(null) runs after every call, including for keys the base class handled, so
	 * listeners refresh even when a setter detected no change.
	 */
	public void setValue(String key, Object value) {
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
			setMitarbeiterAnteile(value);
			// Only Boolean.FALSE clears the blocking date; a null value stores null as the flag
			// but keeps the Sperrfrist.
			if (Boolean.FALSE.equals(value)) {
				setSperrfrist(null);
			}
		}
		else if(KEY_GRATIS_AKTIEN.equals(key)) {
			setGratisAktien(value);
		}
		else if(KEY_ACCOUNT_VALOR.equals(key)) {
			setAccountValor(value);
		}
		else if(KEY_TAX_CLASS_AUTO_CHANGED.equals(key)) {
			setTaxClassAutoChanged(value);
		}
		else if(KEY_ORIGINAL_TAX_CLASS.equals(key)) {
			setOriginalTaxClass(value);
		}
		else if(KEY_REGION.equals(key)) {
			setRegion(value);
		}
		else if(KEY_NETTO_ERGEBNIS_BUND.equals(key)) {
			setNettoErgebnisBund(value);
		}
		else if(KEY_IMPORTED.equals(key)) {
			setImported(value);
		}
		else
			super.setValue(key,value);
		notifyChanged(null);
	}
	
	/**
	 * For listed records the name comes from KurslisteQueries for the current result set; without
	 * a valor record the base class name is used.
	 */
	public String getValorName() {
		if(getValorRecord() == null)
			return super.getValorName();
		return KurslisteQueries.getDescription(getConnection(), getResultSet());
	}
	/** As getValorName. */
	public String getValorNameDA() {
		return getValorName();
	}

	/**
	 * Appends the KL info after a comma only when it is non-empty, e.g. name "X" with info "IUP"
	 * gives "X, IUP", and empty info gives just "X".
	 */
	public String getValorDescription() {
		String descr = getValorName();	
		String klInfo = getKLInfo();
		if ("".equals(klInfo))
			return descr;
		else
			return descr + ", " + klInfo;
	}
	
	public String getValorDescriptionDA() {
		String descr = getValorNameDA();	
		String klInfo = getKLInfo();
		if ("".equals(klInfo))
			return descr;
		else
			return descr + ", " + klInfo;
	}
	
	/**
	 * Currency short-circuits to the base class when it is fixed, and the three flag keys are
	 * returned unconditionally. Every other key gets a value only if it is MainTaxClass, Code or
	 * Imported, the position is listed, or the field is visible; otherwise the result is null.
	 */
	public Object getValue(String key) {
		if("Currency".equals(key) && currencyFixed)
			return super.getValue("Currency");
		
		if(KEY_MITARBEITER_ANTEILE.equals(key))
			return getMitarbeiterAnteile();
		else if(KEY_GRATIS_AKTIEN.equals(key))
			return getGratisAktien();
		else if(KEY_SPERRFRIST.equals(key))
			return getSperrfrist();
		else if("MainTaxClass".equals(key) || "Code".equals(key) || KEY_IMPORTED.equals(key) || (getResultSet() != null) || isVisibleField(key)) {
			// For manual entries a hidden key returns null even after passing the gate above, so
			// hidden values also reach saveRow and isEmpty as null.
			if(!(getResultSet() != null) && isHidden(key))
				return null;
			if(KEY_RUBRIK.equals(key))
				return getRubrik();
			else if(KEY_ACCOUNT_VALOR.equals(key))
				return getAccountValor();
			else if(KEY_NATION.equals(key))
				return getNation();
			else if(KEY_DA1.equals(key))
				return getDA1();
			else if(KEY_PAUSCHAL.equals(key))
				return getPauschal();
			else if(KEY_PAUSCHAL_PROZENTE.equals(key))
				return getPauschalProzente();
			else if(KEY_BEHALT_USA.equals(key))
				return getBehaltUSA();
			else if(KEY_TAX_CLASS_AUTO_CHANGED.equals(key))
				return getTaxClassAutoChanged();
			else if(KEY_ORIGINAL_TAX_CLASS.equals(key))
				return getOriginalTaxClass();
			else if(KEY_REGION.equals(key))
				return getRegion();
			else if(KEY_NETTO_ERGEBNIS_BUND.equals(key))
				return getNettoErgebnisBund();
			else if(KEY_IMPORTED.equals(key))
				return getImported();
			else if(KEY_VALOR_BEZEICHNUNG.equals(key))
				return getValorDescription();
			else if(KEY_VALOR_BEZEICHNUNG_DA.equals(key))
				return getValorDescriptionDA();
			// Keys not handled above, including MainTaxClass and Code, are read from the base
			// class.
			return super.getValue(key);
		}
		return null;
	}
	
	public Boolean getImported() {
		return imported;
	}
	/** As getImported. */
	public Boolean getImportedFromPreviousYear() {
		return getImported();
	}

	public void setImported(Object imported) {
		this.imported = (Boolean)imported;
	}
	/** As setImported. */
	public void setImportedFromPreviousYear(Object imported) {
		setImported(imported);
	}

	/**
	 * A stored nation is reported only while the key is available; the field keeps its value
	 * either way.
	 */
	public String getNation() {
		if(isAvailable(KEY_NATION))
			return nation;
		return null;
	}

	/**
	 * Notifies only on a real change. A non-String value is stored through toString(), so a later
	 * equals test compares that string with the next raw value.
	 */
	public void setNation(Object nation) {
		if((this.nation == null && nation != null) || 
		   (this.nation != null && !this.nation.equals(nation))) {
			if(nation == null)
				this.nation = null;
			else
				this.nation = nation.toString();
			notifyChanged(KEY_NATION);
		}
	}
	
	/**
	 * When only the amount was entered, the percentage is derived as amount / return of the main
	 * class × 100, e.g. Pauschal 15 on a return of 100 gives 15.
	 */
	public Number getPauschalProzente() {
		if(isAvailable(KEY_PAUSCHAL_PROZENTE)) {
			if(pauschalProzente == null)
				return NumberMath.multiplyObjectByInt(NumberMath.divideObjects(pauschal,getReturnFor(taxClassLetter(getMainTaxClass()))),100);
			return pauschalProzente;
		}
		return null;
	}

	/**
	 * Amount and percentage are exclusive: storing a Number percentage clears the amount, while a
	 * non-Number such as null clears only the percentage. Both keys are notified because each
	 * getter derives its value from the other field.
	 */
	public void setPauschalProzente(Object pauschalProzente) {
		if(this.pauschalProzente == null && pauschalProzente != null ||
		   this.pauschalProzente != null && !this.pauschalProzente.equals(pauschalProzente)) {
			try {
				if(pauschalProzente instanceof Number) {
					this.pauschalProzente = (Number)pauschalProzente;
					this.pauschal = null;
				}
				else {
					this.pauschalProzente = null;
				}
				notifyChanged(KEY_PAUSCHAL_PROZENTE);
				notifyChanged(KEY_PAUSCHAL);
			}
			catch(Exception ex) { Log.errorThrowable(ex); }
		}
	}

	/**
	 * When only the percentage was entered, the amount is derived as percentage × ReturnCHF of the
	 * main class / 100, e.g. 35 on a return of 200 gives 70.
	 */
	public Number getPauschal() {
		if(isAvailable(KEY_PAUSCHAL)) {
			if(pauschal == null)
				return NumberMath.divide(NumberMath.multiply(pauschalProzente,getReturnCHF(taxClassLetter(getMainTaxClass()))),new Double(100));
			return pauschal;
		}
		return null;
	}

	/**
	 * Mirror of setPauschalProzente: a Number amount clears the percentage, and a non-Number
	 * clears only the amount.
	 */
	public void setPauschal(Object pauschal) {
		if(this.pauschal == null && pauschal != null ||
		   this.pauschal != null && !this.pauschal.equals(pauschal)) {
			try {
				if(pauschal instanceof Number) {
					this.pauschal = (Number)pauschal;
					this.pauschalProzente = null;
				}
				else {
					this.pauschal = null;
				}
				notifyChanged(KEY_PAUSCHAL);
				notifyChanged(KEY_PAUSCHAL_PROZENTE);
			}
			catch(Exception ex) { Log.errorThrowable(ex); }
		}
	}
	
	public Number getBehaltUSA() {
		if(isAvailable(KEY_BEHALT_USA))
			return behaltUSA;
		return null;
	}

	/**
	 * A non-Number value stores null. The notification is sent on every call, even when the value
	 * did not change.
	 */
	public void setBehaltUSA(Object behaltUSA) {
		if(this.behaltUSA == null && behaltUSA != null ||
		   this.behaltUSA != null && !this.behaltUSA.equals(behaltUSA)) {
			if(behaltUSA instanceof Number)
				this.behaltUSA = (Number)behaltUSA;
			else
				this.behaltUSA = null;
		}
		notifyChanged(KEY_BEHALT_USA);
	}

	public Number getRegion() {
		if(isAvailable(KEY_REGION))
			return region;
		else
			return null;
	}
	
	/**
	 * With a non-null current value, any different value replaces it, and a non-Number becomes
	 * null. With a null current value, only a Number is accepted, so passing null or a string then
	 * neither changes the field nor notifies.
	 */
	public void setRegion(Object region) {
		if(this.region != null) {
			if(!this.region.equals(region)) {
				if(region instanceof Number)
					this.region = (Number)region;
				else
					this.region = null;
				notifyChanged(KEY_REGION);
			}
		}
		else if(region instanceof Number) {
			this.region = (Number)region;
			notifyChanged(KEY_REGION);
		}
	}
	
	public Number getNettoErgebnisBund() {
		if(isAvailable(KEY_NETTO_ERGEBNIS_BUND))
			return nettoErgebnisBund;
		else
			return null;
	}
	
	/**
	 * Same rules as setRegion: once null, the field accepts only a Number, and a change is
	 * notified only when the stored value actually differs.
	 */
	public void setNettoErgebnisBund(Object nettoErgebnisBund) {
		if(this.nettoErgebnisBund != null)  {
			if(!this.nettoErgebnisBund.equals(nettoErgebnisBund)) {
				if(nettoErgebnisBund instanceof Number)
					this.nettoErgebnisBund = (Number)nettoErgebnisBund;
				else
					this.nettoErgebnisBund = null;
				notifyChanged(KEY_NETTO_ERGEBNIS_BUND);
			}
		}
		else if(nettoErgebnisBund instanceof Number) {
			this.nettoErgebnisBund = (Number)nettoErgebnisBund;
			notifyChanged(KEY_NETTO_ERGEBNIS_BUND);
		}
	}
	
	/**
	 * A non-Boolean value throws ClassCastException, which is logged, and the old flag stays.
	 * TaxableCHF, Sperrfrist and the mutations button are notified because their editability and
	 * hiding depend on this flag.
	 */
	public void setMitarbeiterAnteile(Object mitarbeiterAnteile) {
		try {
			this.mitarbeiterAnteile = (Boolean)mitarbeiterAnteile;
			notifyChanged(KEY_MITARBEITER_ANTEILE);
			notifyChanged("TaxableCHF");
			notifyChanged(KEY_SPERRFRIST);
			notifyChanged("MUTATIONSButton");
		}
		catch(Exception ex) { Log.errorThrowable(ex); }
	}
	
	/**
	 * Only manual entries accept the flag; for listed records readRecord sets it from
	 * KurslisteQueries.hasFreePayment, and calls here are ignored.
	 */
	public void setGratisAktien(Object gratisAktien) {
		try {
			if(!(getResultSet() != null)) {
				this.gratisAktien = (Boolean)gratisAktien;	
				notifyChanged(KEY_GRATIS_AKTIEN);
			}
		}
		catch(Exception ex) { Log.errorThrowable(ex); }
	}
	
	/**
	 * After the base class reads the record, the tax class is re-evaluated against the whole
	 * return (null letter), then the free-payment flag is derived for the position's year.
	 */
	protected void readRecord() {
		super.readRecord();
		updateTaxClass(getReturnCHF(null));
		this.gratisAktien = new Boolean(KurslisteQueries.hasFreePayment(getConnection(),getResultSet(),getYear()));
	}

	/**
	 * A non-Calendar value is logged as a ClassCastException and leaves the old date in place;
	 * TaxableCHF is notified because computeTaxable discounts by this date.
	 */
	public void setSperrfrist(Object sperrfrist) {
		try {
			this.sperrfrist = (Calendar)sperrfrist;
			notifyChanged("TaxableCHF");
			notifyChanged(KEY_SPERRFRIST);
		}
		catch(Exception ex) { Log.errorThrowable(ex); }
	}

	/**
	 * Compares the amount type before and after super.setAmountType. Because getAmountType can be
	 * fixed by the kind, a call may register no change. Mode 1 sets unit type 1 and mode 0 sets
	 * unit type 0; other modes, such as 2, leave the unit type and only send the notifications.
	 */
	public void setAmountType(int daMode) {
		int oldMode = getAmountType();

		super.setAmountType(daMode);
		if(oldMode != getAmountType() || restoringMutations) {
			if(daMode == 1)
				setUnitTaxableType(1);
			else if(daMode == 0)
				setUnitTaxableType(0);
			notifyChanged("UnitTaxable");
			notifyChanged("UnitTaxableType");
			notifyChanged("MUTATIONSButton");
			notifyChanged("TaxableCHF");
		}
	}

	/**
	 * Only kind UE stores a value; other kinds ignore the call because getAccountValor derives
	 * their account type from the kind.
	 */
	public void setAccountValor(Object accountValor) {
		if("UE".equals(getKind())) {
			if(accountValor == null)
				accountValor = ACCOUNT_VAL;
			if(!accountValor.equals(this.accountValor)) {
				this.accountValor = accountValor;
				notifyChanged(KEY_ACCOUNT_VALOR);
			}
		}
	}
	
	/**
	 * Builds a short info line from up to five parts joined by single spaces: a staff-share or
	 * staff-option tag with the blocking date, the term text for listed records, the IUP flag and
	 * payment signs, and the mutations. Two mutations, a buy of 10 and a sell of 4, add "<date> K
	 * 10/<date> V 4".
	 */
	public String getKLInfo() {
		String mitarbeiterAnteile = "";
		String mitarbeiterOptionen = "";
		String fundInfo = null;
		String ivpInfo = "";
		String kaeufeInfo = "";

		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT,IFDateField.getDefaultLocale());

		// Tags appear only for kinds AK and OP, and only when the flag is TRUE and a blocking date
		// is set.
		if(Boolean.TRUE.equals(getMitarbeiterAnteile()) && getSperrfrist() != null && KIND_AK.equals(getKind())) {
			mitarbeiterAnteile = "gMA:" + dateFormat.format(getSperrfrist().getTime());
		}
		if(Boolean.TRUE.equals(getMitarbeiterAnteile()) && getSperrfrist() != null && KIND_OP.equals(getKind())) {
			mitarbeiterOptionen = "gMO:" + dateFormat.format(getSperrfrist().getTime());
		}
		if(getValorRecord() != null) {
			fundInfo = KurslisteQueries.getTermText(this,"{0}-{1}");
			try {
				// IUP is added once, ahead of the sign rows.
				if((KIND_DF.equals(getKind()) || KIND_OB.equals(getKind())) && getValorRecord().getInt("IUP") == 1) {
					ivpInfo += "IUP ";
				}
				// The result set is closed in finally even if reading fails. A SQLException is
				// logged, and the signs collected so far are kept.
				ResultSet rs = KurslisteQueries.queryPayments(getConnection(),getResultSet());
				try {
					while(rs.next()) {
						String sign = rs.getString("SIGN");
						if(sign != null && sign.trim().length() > 0)
							ivpInfo += sign.trim() + " ";
					}
				}
				finally {
					rs.close();
				}
			}
			catch(SQLException ex) {
				Log.errorThrowable(ex);
			}
			// Removes the trailing space left after the last sign.
			ivpInfo = ivpInfo.trim();
		}
		// getMutations returns null when Mutations is hidden or disabled, so the purchase part is
		// then left out entirely.
		Enumeration it = getMutations();
		if(it != null) {
			while(it.hasMoreElements()) {
				if(kaeufeInfo.length() > 0) {
					kaeufeInfo += "/";
				}
				Hashtable mutation = (Hashtable)it.nextElement();
				Object date = mutation.get("date");
				kaeufeInfo += CalendarUtil.formatDayMonth(date,false);
				
				Object what = mutation.get("what");
				if("buy".equals(what)) {
					kaeufeInfo += " K ";
				}
				else if("sell".equals(what)) {
					kaeufeInfo += " V ";
				}
				else {
					kaeufeInfo += " ? ";
				}

				Object amount = mutation.get("amount");
				if(amount != null) {
					kaeufeInfo += numberFormat.format(amount);
				}
			}
		}
		// Each non-empty part is followed by a space, and the final trim removes the one after the
		// last part.
		String info = "";
		if(mitarbeiterAnteile != "") {
			info += mitarbeiterAnteile + " ";
		}
		if(mitarbeiterOptionen != "") {
			info += mitarbeiterOptionen + " ";
		}
		if(fundInfo != null)
			info += fundInfo + " ";
		if(ivpInfo.length() > 0)
			info += ivpInfo + " ";
		if(kaeufeInfo.length() > 0)
			info += kaeufeInfo;
		return info.trim();
	}
	
	/**
	 * Kind DV has no Rubrik. Otherwise main class 2 gives TAX_CLASS_ZERO, class 1 gives
	 * TAX_CLASS_ONE, and all other classes give TAX_CLASS_NONE.
	 */
	public Integer getRubrik() {
		if(KIND_DV.equals(getKind())) {
			return TAX_CLASS_NONE;
		}
		int taxClass = getMainTaxClass();
		if(taxClass == 2)
			return TAX_CLASS_ZERO;
		if(taxClass == 1)
			return TAX_CLASS_ONE;
		return TAX_CLASS_NONE;
	}

	public Boolean getDA1() {
		if(getMainTaxClass() == 3)
			return Boolean.TRUE;
		return Boolean.FALSE;
	}

	/**
	 * Inverse of getRubrik: any value other than ONE or ZERO, including null, sets main class -1.
	 * DA1 is notified because it derives from the same class.
	 */
	public void setRubrik(Object rubrik) {
		if(TAX_CLASS_ONE.equals(rubrik))
			setMainTaxClass(1);
		else if(TAX_CLASS_ZERO.equals(rubrik))
			setMainTaxClass(2);
		else
			setMainTaxClass(-1);
		notifyChanged(KEY_DA1);
	}

	/**
	 * False or null also switches to class 2, so un-ticking DA1 on a class 1 position moves it to
	 * class 2.
	 */
	public void setDA1(Object da1) {
		if(Boolean.TRUE.equals(da1))
			setMainTaxClass(3);
		else
			setMainTaxClass(2);
		notifyChanged(KEY_DA1);
	}

	/**
	 * Defaults to "P" when the base code is null, so isHidden can call equals("G") on the result
	 * without a null check.
	 */
	public Object getTaxCode() {
		Object value = super.getCode();
		if(value == null)
			return "P";
		return value;
	}

	/**
	 * For manual entries a hidden unit type gives -1, the kind arrays come next, and otherwise a
	 * visible amount type decides: 1 gives 1, 0 gives 0, anything else gives -1. With AmountType
	 * hidden, the base class decides.
	 */
	public int getUnitTaxableType() {
		if((getResultSet() != null))
			return super.getUnitTaxableType();

		if(isHidden("UnitTaxableType"))
			return -1;
		
		Object kind = getKind();
		for(int i = 0;i < AMOUNT_KINDS.length;i++) {
			if(AMOUNT_KINDS[i].equals(kind))
				return 1;
		}
		for(int i = 0;i < UNIT_KINDS.length;i++) {
			if(UNIT_KINDS[i].equals(kind))
				return 0;
		}
		if(!isHidden("AmountType")) {
			switch(getAmountType()) {
			case 1:
				return 1;
			case 0:
				return 0;
			default:
				return -1;
			}
		}
		else
			return super.getUnitTaxableType();
	}
	
	/**
	 * Outside loadRow, a null for kind KO is replaced by 100, so clearing that field shows 100
	 * again. clearAmountOverride writes null to the base class directly to get around this.
	 */
	public void setUnitTaxable(Object amountConversionFactor) {
		if(loadingTable || !KIND_KO.equals(getKind()) || amountConversionFactor != null)
			super.setUnitTaxable(amountConversionFactor);
		else {
			super.setUnitTaxable(new Double(100));
		}
	}

	public void clearAmountOverride() {
		super.setUnitTaxable(null);
	}
	
	/**
	 * For manual entries with amount type 2 there is no unit taxable value, even if the base class
	 * still holds one.
	 */
	public Number getUnitTaxable() {
		if((getResultSet() != null))
			return super.getUnitTaxable();
		
		if(getAmountType() == 2)
			return null;
		else
			return super.getUnitTaxable();
	}
	/** As getUnitTaxable. */
	public Number getAmountUnitTaxable() {
		return getUnitTaxable();
	}
	
	/**
	 * The kind arrays are checked before the base value, so for those kinds setAmountType cannot
	 * change what this returns. Other manual kinds give -1 when UnitTaxableType is hidden.
	 */
	public int getAmountType() {
		if((getResultSet() != null))
			return super.getAmountType();
		
		Object kind = getKind();
		for(int i = 0;i < AMOUNT_KINDS.length;i++) {
			if(AMOUNT_KINDS[i].equals(kind))
				return 1;
		}
		for(int i = 0;i < UNIT_KINDS.length;i++) {
			if(UNIT_KINDS[i].equals(kind))
				return 0;
		}
		for(int i = 0;i < PRICE_KINDS.length;i++) {
			if(PRICE_KINDS[i].equals(kind))
				return 2;
		}
		if(isHidden("UnitTaxableType"))
			return -1;
		return super.getAmountType();
	}
	
	/**
	 * The account type is fixed for each listed kind. ST, DA and FG, and any kind not listed here,
	 * give null, and only UE returns the stored field.
	 */
	public Object getAccountValor() {
		Object kind = getKind();
		if(KIND_AK.equals(kind))
			return ACCOUNT_VAL;
		else if(KIND_AF.equals(kind))
			return ACCOUNT_VAL;
		else if(KIND_US.equals(kind))
			return ACCOUNT_VAL;
		else if(KIND_ST.equals(kind))
			return null;
		else if(KIND_EG.equals(kind))
			return ACCOUNT_ACC;
		else if(KIND_AS.equals(kind))
			return ACCOUNT_VAL;
		else if(KIND_DA.equals(kind))
			return null;
		else if(KIND_DF.equals(kind))
			return ACCOUNT_VAL;
		else if(KIND_FG.equals(kind))
			return null;
		else if(KIND_GS.equals(kind))
			return ACCOUNT_VAL;
		else if(KIND_GF.equals(kind))
			return ACCOUNT_ACC;
		else if(KIND_KK.equals(kind))
			return ACCOUNT_ACC;
		else if(KIND_LK.equals(kind))
			return ACCOUNT_ACC;
		else if(KIND_OB.equals(kind))
			return ACCOUNT_VAL;
		else if(KIND_KO.equals(kind))
			return ACCOUNT_VAL;
		else if(KIND_OP.equals(kind))
			return ACCOUNT_VAL;
		else if(KIND_PS.equals(kind))
			return ACCOUNT_VAL;
		else if(KIND_PC.equals(kind))
			return ACCOUNT_ACC;
		else if(KIND_PK.equals(kind))
			return ACCOUNT_ACC;
		else if(KIND_SP.equals(kind))
			return ACCOUNT_ACC;
		else if(KIND_SK.equals(kind))
			return ACCOUNT_ACC;
		else if(KIND_DV.equals(kind))
			return ACCOUNT_ACC;
		else if(KIND_UE.equals(kind)) {
			return accountValor;
		}
		else
			return null;
	}
	
	/** The asset type is set through setKind, which applies the type's defaults. */
	public void setValorKind(Object valorKind) {
		setKind(valorKind);
	}

	/**
	 * super.setValorKind runs first, so the later checks see the new kind. Example: class 1,
	 * switch to DV, which saves 1 and sets class 0; switching then to AK restores class 1. If no
	 * DV switch happened before, a class 0 position is restored to -1.
	 */
	public void setKind(Object valorKind) {
		super.setValorKind(valorKind);
		if(KIND_DV.equals(valorKind)) {
			savedDaMode = getMainTaxClass();
			setMainTaxClass(0);
		}
		else if(getMainTaxClass() == 0)
			setMainTaxClass(savedDaMode);
		
		// KO and FG start with a unit taxable value of 100 only when none is set yet.
		if(KIND_KO.equals(valorKind) && getUnitTaxable() == null) {
			setUnitTaxable(new Double(100));
		}
		
		if(KIND_FG.equals(valorKind) && getUnitTaxable() == null) {
			setUnitTaxable(new Double(100));
		}
		if(KIND_ST.equals(valorKind)) {
			// Sets amount type 0 after the defaults above; for listed records the base class
			// decides what getAmountType reports.
			setAmountType(0);
		}
		// Kinds in the three kind arrays never give -1 here, so this default only reaches other
		// manual kinds: EG gets 2, the rest get 1.
		if(!(getResultSet() != null) && getAmountType() == -1) {
			if(KIND_EG.equals(valorKind))
				setAmountType(2);
			else
				setAmountType(1);
		}
	}

	/**
	 * For listed AK or OP positions, the entered values are copied before the base class changes
	 * the number. If the position is no longer listed afterwards, they are written back through
	 * setValue. The copy also holds ValorNumber and Currency "CHF", but only VALUE_FIELDS,
	 * SETTING_FIELDS, TaxableCHF and ReturnCHF are restored.
	 */
	public void setValorNumber(Object description) {
		Hashtable exportedValues = null;
		if((getResultSet() != null) && (KIND_AK.equals(getValorKind()) || KIND_OP.equals(getValorKind()))) {
			exportedValues = new Hashtable();
			for(int i = 0;i < VALUE_FIELDS.length;i++) {
				putOrRemove(exportedValues,VALUE_FIELDS[i],getValue(VALUE_FIELDS[i]));
			}
			for(int i = 0;i < SETTING_FIELDS.length;i++) {
				putOrRemove(exportedValues,SETTING_FIELDS[i],getValue(SETTING_FIELDS[i]));
			}
			putOrRemove(exportedValues,"TaxableCHF",getValue("TaxableCHF"));
			putOrRemove(exportedValues,"ReturnCHF",getValue("ReturnCHF"));
			putOrRemove(exportedValues,"ValorNumber",description);
			putOrRemove(exportedValues,"Currency","CHF");
		}
			
		super.setValorNumber(description);
		// keep the entered values when a listed valor becomes a manual entry
		if(!(getResultSet() != null) && exportedValues != null) {
			// Makes setAmountType re-apply the unit type and notify even though the restored mode
			// equals the current one; finally clears the flag even if a setter throws.
			restoringMutations = true;
			try {
				for(int i = 0;i < VALUE_FIELDS.length;i++) {
					// UnitTaxableType is skipped because setAmountType already sets it from the
					// restored amount type.
					if(!"UnitTaxableType".equals(VALUE_FIELDS[i]))
						setValue(VALUE_FIELDS[i],exportedValues.get(VALUE_FIELDS[i]));
				}
				for(int i = 0;i < SETTING_FIELDS.length;i++) {
					if(!"UnitTaxableType".equals(SETTING_FIELDS[i]))
						setValue(SETTING_FIELDS[i],exportedValues.get(SETTING_FIELDS[i]));
				}
				setValue("TaxableCHF",exportedValues.get("TaxableCHF"));
				setValue("ReturnCHF",exportedValues.get("ReturnCHF"));
				notifyChanged(null);
			}
			finally {
				restoringMutations = false;
			}
		}
	}
	
	/**
	 * Hashtable rejects null values, so a null is stored as an absent key, which get later returns
	 * as null again.
	 */
	private void putOrRemove(Hashtable table, Object key, Object value) {
		if(value != null)
			table.put(key,value);
		else
			table.remove(key);
	}

	/**
	 * Hidden or disabled mutations are reported as none, which getKLInfo and isEmpty rely on.
	 */
	public Enumeration getMutations() {
		if(isHidden("Mutations") || isMutationsDisabled())
			return null;
		else
			return super.getMutations();
	}
	
	/**
	 * Collects every failed check into one message and shows one dialog; it returns true when no
	 * check failed. Kinds OP and UE skip the negative test.
	 */
	public boolean validate(Component parent) {
		boolean hasInvalidEntries = false;
		StringBuffer msg = new StringBuffer("Folgende ungültige Eingaben wurden festgestellt:");
		
		if(!KIND_OP.equals(getKind()) && !KIND_UE.equals(getKind())) {
			Number amountTaxable = getTaxableCHF(taxClassLetter(getMainTaxClass()));
			Number unitTaxable = getReturnCHF(taxClassLetter(getMainTaxClass()));
			// longValue truncates toward zero, so a taxable value of -1000.9 becomes -1000 and
			// passes, while -1500 fails; a return of -100.7 passes and -150 fails.
			if(amountTaxable != null && amountTaxable.longValue() < -1000 || unitTaxable != null && unitTaxable.longValue() < -100) {
				hasInvalidEntries = true;
				msg.append("\n\nSie wollen einen Eintrag mit negativem Steuerwert erfassen.\n");
				msg.append("Bitte deklarieren Sie Minus-Beiträge im Schuldenverzeichnis.");
			}	
		}
		// An EG position in main class 1 fails validation in every case, whatever its amounts.
		if(KIND_EG.equals(getKind()) && 1 == getMainTaxClass()) {
			hasInvalidEntries = true;
			msg.append("\n\nStockwerkeigentümergemeinschaft:");
			msg.append("\nDie Verrechnungssteuer auf Anteilen an StWE-Gemeinschaften sind\n");
			msg.append("von der StWE-Gemeinschaft gesamthaft mit Formular 25 zurückzufordern.\n");
			msg.append("Setzen Sie bitte den Eintrag 'Verrechnungssteuer' in diesem Dialog auf 'nein'.");
			msg.append("\n\nHandelt es sich um eine Miteigentümergemeinschaft (z.B. bei Strassen etc.)");
			msg.append("\nist die Verrechnungssteuer in der Steuererklärung des Beteiligten anteils-");
			msg.append("\nmässig unter der Vermögensart \"übrige Guthaben\" zu deklarieren.");
			msg.append("\n\nDas Formular 25 kann bei der Eidgenössischen Steuerverwaltung heruntergeladen oder bestellt werden:");
			msg.append("\n\nhttp://www.estv.admin.ch/verrechnungssteuer/dienstleistungen/00253/00625/");
		}
		if(hasInvalidEntries) {
			Alert.showErrorDialog(parent,msg.toString());
		}
		return !hasInvalidEntries;
	}

	/**
	 * A ReturnCHF change also notifies Rubrik and DA1. Those keys do not lead back here, so the
	 * recursion ends after one level.
	 */
	protected void notifyChanged(String key) {
		super.notifyChanged(key);
		if("ReturnCHF".equals(key)) {
			notifyChanged(KEY_RUBRIK);
			notifyChanged(KEY_DA1);
		}
	}
	
	/**
	 * Lists the used classes in the fixed order A, B, D, e.g. A and D used gives "A, D". Class M
	 * is never listed.
	 */
	protected void updateTaxClassesText() {
		taxClassList = "";
		if(isClassUsed("A"))
			taxClassList = "A";
		if(isClassUsed("B"))
			taxClassList += taxClassList.length() > 0 ? ", B" : "B";
		if(isClassUsed("D"))
			taxClassList += taxClassList.length() > 0 ? ", D" : "D";
	}

	/**
	 * Sets the sell date from the record's redemption date only for listed positions without a
	 * sell date.
	 */
	public void fillSellDefault() {
		if((getResultSet() != null) && getSellDate() == null && !isHidden("Sell"))
			setSellDate(KurslisteQueries.getRedemptionDate(getResultSet()));
	}

	/**
	 * Sets the buy date from the record's issue date only for listed positions without a buy date.
	 */
	public void fillBuyDefault() {
		if((getResultSet() != null) && getBuyDate() == null && !isHidden("Buy"))
			setBuyDate(KurslisteQueries.getIssueDate(getResultSet()));
	}

	/**
	 * The DV class and the cleared amount are set before super.applyDefaults, and the FG unit
	 * value of 100 after it, so that value is the one in effect once this returns.
	 */
	public void applyDefaults() {
		if(KIND_DV.equals(getKind()))
			setMainTaxClass(0);

		if(isMutationsDisabled())
			setAmount(null);

		super.applyDefaults();
		if(KIND_FG.equals(getKind()))
			setUnitTaxable(new Long(100));

		fillSellDefault();
	}
	
	/**
	 * Extra columns are addressed as prefix plus key and filled through getValue, so hidden or
	 * unavailable values are written as null. AccountValor and KLInfo come from their getters
	 * directly, bypassing that gating. The base class writes its own columns last.
	 */
	public boolean saveRow(IFTableModel tableModel, int row, String prefix) {
		tableModel.setValue(row,tableModel.getColumnIndex(prefix + KEY_NATION),getValue(KEY_NATION));
		tableModel.setValue(row,tableModel.getColumnIndex(prefix + KEY_BEHALT_USA),getValue(KEY_BEHALT_USA));
		tableModel.setValue(row,tableModel.getColumnIndex(prefix + KEY_PAUSCHAL),getValue(KEY_PAUSCHAL));
		tableModel.setValue(row,tableModel.getColumnIndex(prefix + KEY_PAUSCHAL_PROZENTE),getValue(KEY_PAUSCHAL_PROZENTE));
		tableModel.setValue(row,tableModel.getColumnIndex(prefix + KEY_GRATIS_AKTIEN),getValue(KEY_GRATIS_AKTIEN));
		tableModel.setValue(row,tableModel.getColumnIndex(prefix + KEY_MITARBEITER_ANTEILE),getValue(KEY_MITARBEITER_ANTEILE));
		tableModel.setValue(row,tableModel.getColumnIndex(prefix + KEY_SPERRFRIST),getValue(KEY_SPERRFRIST));
		setTableValue(tableModel,prefix + KEY_ACCOUNT_VALOR,row,getAccountValor());
		setTableValue(tableModel,prefix + KEY_KL_INFO,row,getKLInfo());
		tableModel.setValue(row,tableModel.getColumnIndex(prefix + KEY_TAX_CLASS_AUTO_CHANGED),getValue(KEY_TAX_CLASS_AUTO_CHANGED));
		tableModel.setValue(row,tableModel.getColumnIndex(prefix + KEY_ORIGINAL_TAX_CLASS),getValue(KEY_ORIGINAL_TAX_CLASS));
		tableModel.setValue(row,tableModel.getColumnIndex(prefix + KEY_REGION),getValue(KEY_REGION));
		tableModel.setValue(row,tableModel.getColumnIndex(prefix + KEY_NETTO_ERGEBNIS_BUND),getValue(KEY_NETTO_ERGEBNIS_BUND));
		tableModel.setValue(row,tableModel.getColumnIndex(prefix + KEY_VALOR_BEZEICHNUNG),getValue(KEY_VALOR_BEZEICHNUNG));
		tableModel.setValue(row,tableModel.getColumnIndex(prefix + KEY_VALOR_BEZEICHNUNG_DA),getValue(KEY_VALOR_BEZEICHNUNG_DA));
		tableModel.setValue(row,tableModel.getColumnIndex(prefix + KEY_IMPORTED),getValue(KEY_IMPORTED));
		return super.saveRow(tableModel,row,prefix);
	}
	/** As saveRow. */
	public boolean writeRow(IFTableModel tableModel, int row, String prefix) {
		return saveRow(tableModel, row, prefix);
	}
	
	/**
	 * Runs with loadingTable set, so updateTaxClass does not reclassify half-loaded data. Import
	 * marks, main class and auto-change state are set before super.loadRow, so the base load
	 * already sees them. The extra values follow, then a default currency of CHF and one
	 * recalculate; finally clears the flag even on failure.
	 */
	public void loadRow(IFTableModel tableModel, int row, String prefix) {
		loadingTable = true;
		try {
			extraTaxClassFields = new Vector();
			markImportedFields(tableModel,row,prefix,CHF_FIELDS);
			readImportFlags(tableModel,row,prefix);
			setValue("MainTaxClass",tableModel.getValue(row, tableModel.getColumnIndex(prefix + "MainTaxClass")));
			setValue(KEY_TAX_CLASS_AUTO_CHANGED,tableModel.getValue(row, tableModel.getColumnIndex(prefix + KEY_TAX_CLASS_AUTO_CHANGED)));
			setValue(KEY_ORIGINAL_TAX_CLASS,tableModel.getValue(row, tableModel.getColumnIndex(prefix + KEY_ORIGINAL_TAX_CLASS)));
			super.loadRow(tableModel,row,prefix);
			// For listed records only a stored class value of "D" is applied again after the base
			// load.
			if((getResultSet() != null)) {
				Object taxClass = getTableValue(tableModel,prefix + "MainTaxClass",row);
				if("D".equals(taxClass))
					setValue("MainTaxClass",taxClass);
			}
			setAccountValor(getTableValue(tableModel,prefix + KEY_ACCOUNT_VALOR,row));
			setValue(KEY_NATION,tableModel.getValue(row, tableModel.getColumnIndex(prefix + KEY_NATION)));
			setValue(KEY_PAUSCHAL,tableModel.getValue(row, tableModel.getColumnIndex(prefix + KEY_PAUSCHAL)));
			setValue(KEY_PAUSCHAL_PROZENTE,tableModel.getValue(row, tableModel.getColumnIndex(prefix + KEY_PAUSCHAL_PROZENTE)));
			setValue(KEY_BEHALT_USA,tableModel.getValue(row, tableModel.getColumnIndex(prefix + KEY_BEHALT_USA)));
			setValue(KEY_GRATIS_AKTIEN,tableModel.getValue(row, tableModel.getColumnIndex(prefix + KEY_GRATIS_AKTIEN)));
			setValue(KEY_MITARBEITER_ANTEILE,tableModel.getValue(row, tableModel.getColumnIndex(prefix + KEY_MITARBEITER_ANTEILE)));
			setValue(KEY_SPERRFRIST,tableModel.getValue(row, tableModel.getColumnIndex(prefix + KEY_SPERRFRIST)));
			setValue(KEY_REGION,tableModel.getValue(row, tableModel.getColumnIndex(prefix + KEY_REGION)));
			setValue(KEY_NETTO_ERGEBNIS_BUND,tableModel.getValue(row, tableModel.getColumnIndex(prefix + KEY_NETTO_ERGEBNIS_BUND)));
			setValue(KEY_IMPORTED,tableModel.getValue(row, tableModel.getColumnIndex(prefix + KEY_IMPORTED)));
			// A row without a currency is loaded as CHF, which isCHF also assumes for a null
			// currency.
			if(getCurrency() == null)
				setCurrency("CHF");
			recalculate();
		}
		finally {
			loadingTable = false;
		}
	}
	/** As loadRow. */
	public void readRow(IFTableModel tableModel, int row, String prefix) {
		loadRow(tableModel, row, prefix);
	}
	
	protected void readImportFlags(IFTableModel tableModel, int row, String prefix) {
		super.readImportFlags(tableModel,row,prefix);
	}
	
	protected void writeImportFlags(IFTableModel tableModel, int row, String prefix) {
		super.writeImportFlags(tableModel,row,prefix);
	}
	
	/**
	 * Adds each field whose column is marked as imported in this row, with no duplicates; fields
	 * that are not marked are left untouched.
	 */
	private void markImportedFields(IFTableModel tableModel, int row, String prefix, String[] fields) {
		for(int i = 0;i < fields.length;i++) {
			String field = fields[i];
			if(tableModel.isImported(row,tableModel.getColumnIndex(prefix + field)) &&
			   !extraTaxClassFields.contains(field)) {
				extraTaxClassFields.add(field);
			}
		}
	}

	/**
	 * Maps a remittance key to a kind, e.g. "FUND.REALESTATE" to AF and "DEVT.INDEXBASKET" to DF.
	 * An unknown or null key is logged and falls back to UE.
	 */
	protected Object loadKind(String remittanceKey) {
		Object kind = null;

		if("BOND.BOND".equals(remittanceKey)) {
			kind = KIND_OB;
		}
		else if("BOND.OPTION".equals(remittanceKey)) {
			kind = KIND_OB;
		}
		else if("BOND.CONVERTABLE".equals(remittanceKey)) {
			kind = KIND_OB;
		}
		else if("SHARE.BONUS".equals(remittanceKey)) {
			kind = KIND_AK;
		}
		else if("SHARE.TRANSFERABLE".equals(remittanceKey)) {
			kind = KIND_AK;
		}
		else if("SHARE.BEARERCERT".equals(remittanceKey)) {
			kind = KIND_AK;
		}
		else if("SHARE.NOMINAL".equals(remittanceKey)) {
			kind = KIND_AK;
		}
		else if("SHARE.PARTCERT".equals(remittanceKey)) {
			kind = KIND_AK;
		}
		else if("SHARE.COMMON".equals(remittanceKey)) {
			kind = KIND_AK;
		}
		else if("SHARE.PREFERRED".equals(remittanceKey)) {
			kind = KIND_AK;
		}
		else if("FUND.ACCUMULATION".equals(remittanceKey)) {
			kind = KIND_AF;
		}
		else if("FUND.DISTRIBUTION".equals(remittanceKey)) {
			kind = KIND_AF;
		}
		else if("FUND.REALESTATE".equals(remittanceKey)) {
			kind = KIND_AF;
		}
		else if("DEVT.INDEXBASKET".equals(remittanceKey)) {
			kind = KIND_DF;
		}
		else if("DEVT.COMBINEDPRODUCT".equals(remittanceKey)) {
			kind = KIND_DF;
		}
		else if("DEVT.FUNDSIMILARASSET".equals(remittanceKey)) {
			kind = KIND_AF;
		}
		else {
			Log.warn("Unknown kind: " + remittanceKey);
			kind = KIND_UE;
		}
		return kind;
	}
	
	/**
	 * Class numbers map 1 to A, 2 to B, 3 to D and 0 to M; any other number, including -1, gives
	 * "X", which taxClassIndex maps back to -1.
	 */
	protected String taxClassLetter(int taxClass) {
		if(taxClass == 1)
			return "A";
		if(taxClass == 2)
			return "B";
		if(taxClass == 3)
			return "D";
		if(taxClass == 0)
			return "M";
		return "X";
	}
	
	/**
	 * After an automatic change, every letter maps to the current main class. For AK and AF, main
	 * class 2 claims letter "C" and main class 3 claims "B"; everything else goes to the base
	 * class.
	 */
	protected int classIndexOf(Object letter) {
		if(taxClassAutoChanged)
			return mainTaxClass;
		if(KIND_AK.equals(getKind()) || KIND_AF.equals(getKind())) {
			switch(getMainTaxClass()) {
			case 2:
				if("C".equals(letter))
					return 2;
				break;
			case 3:
				if("B".equals(letter))
					return 3;
				break;
			}
		}
		return super.classIndexOf(letter);
	}
	
	/** The year's class letters (A, B, D and M) are the position's class codes. */
	protected String taxClassCode(int taxClass) {
		return taxClassLetter(taxClass);
	}

	/**
	 * Uses this year's letter mapping in taxClassIndex instead of the base class's own.
	 */
	protected int classIndex(Object letter) {
		return taxClassIndex(letter);
	}

	protected void buildTaxClassList() {
		updateTaxClassesText();
	}

	/**
	 * Inverse of taxClassLetter: "A" gives 1, "B" 2, "D" 3 and "M" 0; null, "X" or any other value
	 * gives -1.
	 */
	public int taxClassIndex(Object klass) {
		if(klass != null) {
			if("A".equals(klass))
				return 1;
			if("B".equals(klass))
				return 2;
			if("D".equals(klass))
				return 3;
			if("M".equals(klass))
				return 0;
		}
		return -1;
	}

	/**
	 * A null id is logged and treated as not required, and so is a position without a kind.
	 */
	protected boolean isRequired(String id) {

		if(id == null) {
			Log.warn(getClass().getName() + ": id was null");
			return false;
		}
		
		Object kind = getKind();
		if(kind == null)
			return false;
			
		String[] fiels = (String[])fieldsByKind.get(kind);
		if(fiels != null) {
			for(int i = 0;i < fiels.length;i++) {
				if(id.equals(fiels[i]))
					return true;
			}
		}

		return super.isRequired(id);
	}

	/**
	 * Every check goes through getValue, so for manual entries a hidden field counts as empty even
	 * if the base class still holds a value.
	 */
	public boolean isEmpty() {
		if(getValue("ValorNumber") == null &&
		   getValue("Amount") == null &&
		   getValue("AmountOverrides") == null &&
		   getValue("Mutations") == null &&
		   getValue("Buy") == null &&
		   getValue("Sell") == null &&
		   getValue("ValorInfo") == null &&
		   getValue("TaxableCHF") == null &&
		   getValue("ReturnCHF") == null &&
		   getValue("Amount") == null &&
		   getValue("Interest") == null) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * UnitTaxableType and UnitTaxable follow the base class for listed records; for manual entries
	 * they are locked when the amount type is 2.
	 */
	public boolean isEditable(String key) {
		if("UnitTaxableType".equals(key)) {
			if((getResultSet() != null))
				return super.isEditable(key);
			else
				if(getAmountType() != 2 && super.isEditable(key))
					return true;
				else
					return false;
		}
		if("UnitTaxable".equals(key)) {
			if((getResultSet() != null))
				return super.isEditable(key);
			else
				if(getAmountType() != 2 && super.isEditable(key))
					return true;
				else
					return false;
		}
		// DA1 is editable unless the base class main class is 1.
		if(KEY_DA1.equals(key))
			if(super.getMainTaxClass() != 1)
				return true;
			else
				return false;
		// Rubrik is locked while an automatic tax class change is pending; otherwise it follows
		// MainTaxClass.
		if(KEY_RUBRIK.equals(key)) {
			if(taxClassAutoChanged) {
				return false;
			}
			return isEditable("MainTaxClass");
		}
		
		Object kind = getKind();
		// For listed records, TaxableCHF is editable for kind TB, for AK or OP with staff shares,
		// or when the base class allows it. Manual entries need a kind from the list below and
		// must not be tax exempt.
		if("TaxableCHF".equals(key)) {
			if((getResultSet() != null)) {
				if(KIND_TB.equals(kind) ||
				    (KIND_AK.equals(kind) && NumberMath.isTrue(getMitarbeiterAnteile())) ||
				    (KIND_OP.equals(kind) && NumberMath.isTrue(getMitarbeiterAnteile())) ||
				    super.isEditable("TaxableCHF"))
					return true;
				else
					return false;
			}
			else {
				if(isTaxExempt() || !(KIND_DA.equals(kind) || 
							  KIND_GF.equals(kind) || 
							  KIND_KK.equals(kind) || 
							  KIND_LK.equals(kind) || 
							  KIND_PC.equals(kind) || 
							  KIND_PK.equals(kind) || 
							  KIND_SK.equals(kind) ||
							  KIND_SP.equals(kind) ||
							  KIND_DV.equals(kind) || 
							  KIND_TB.equals(kind) ||
							  (KIND_AK.equals(kind) && NumberMath.isTrue(getMitarbeiterAnteile())) ||
							  (KIND_OP.equals(kind) && NumberMath.isTrue(getMitarbeiterAnteile()))))
					return false;
				else
					return true;
			}
		}
		else if(KIND_DV.equals(kind) && getMainTaxClass() == 0 && key.startsWith("TaxableCHF")) {
			if(isTaxExempt())
				return false;
			else
				return true;
		}
		else if("ConversionFactor".equals(key)) {
			if((getResultSet() != null))
				return false;
			else if(isCHF())
				return false;
			else
				return true;
		}
		else if(KEY_SPERRFRIST.equals(key)) {
			return NumberMath.isTrue(getMitarbeiterAnteile());
		}
		else if("Mutations".equals(key) || "MUTATIONSButton".equals(key)) {
			if(isMutationsDisabled() || NumberMath.isTrue(getMitarbeiterAnteile()))
				return false;
			else
				return true;
		}
		else {
			return super.isEditable(key);
		}
	}
	
	/**
	 * In class 0 a letter returns that letter's override, and a null letter sums all overrides,
	 * e.g. A=100 and B=50 give 150, or null when there are none. In other classes, a letter of
	 * another class gives null, exempt positions give 0, an editable field prefers the main
	 * letter's override, and computeTaxable supplies the rest.
	 */
	public Number getTaxableCHF(String letter) {
		if(mainTaxClass == 0) {
			if(isTaxExempt())
				return new Long(0);
			else if(letter != null)
				return (Number)taxableOverrides.get(letter);
			else {
				Number total = null;
				for(Enumeration it = taxableOverrides.keys();it.hasMoreElements();) {
					total = NumberMath.addObjects(total,taxableOverrides.get(it.nextElement()));
				}
				return total;
			}
		}
		else {
			if(letter != null && taxClassIndex(letter) != mainTaxClass)
				return null;

			if(isTaxExempt())
				return new Long(0);
			else if(isEditable("TaxableCHF")) {
				Number value = (Number)taxableOverrides.get(taxClassLetter(mainTaxClass));
				if(value != null)
					return value;
			}
			return computeTaxable();
		}
	}

	/**
	 * Fields marked in the last loaded row count as imported; all others are answered by the base
	 * class's isValueImported.
	 */
	protected boolean isFieldImported(String id) {
		if(extraTaxClassFields != null && extraTaxClassFields.contains(id))
			return true;
		else
			return super.isValueImported(id);
	}
	
	/**
	 * Does nothing before the first loadRow, or when the field is already in the requested state;
	 * a real change notifies all listeners.
	 */
	protected void setFieldImported(String id, boolean value) {
		if(extraTaxClassFields != null) {
			if(value == extraTaxClassFields.contains(id))
				return;
			if(value)
				extraTaxClassFields.addElement(id);
			else
				extraTaxClassFields.removeElement(id);
			notifyChanged(null);
		}
	}

	/**
	 * Listed records hide nothing. For manual entries, NettoErgebnisBund shows only under tax code
	 * "G", Mutations hide once a blocking date is set, a null id is logged and hidden, and a
	 * position without a kind shows everything. After that, the kind table applies, and
	 * subscription kinds hide Amount and ConversionFactor when the currency is CHF.
	 */
	protected boolean isHidden(String id) {
		if((getResultSet() != null))
			return false;
		
		if(KEY_NETTO_ERGEBNIS_BUND.equals(id)) {
			if(getTaxCode().equals("G"))
				return false;
			else
				return true;
		}
		else if("Mutations".equals(id) && getSperrfrist() != null) {
			return true;
		}
		else if(id == null) {
			Log.warn(getClass().getName() + ".isHidden: id was null");
			return true;
		}
		
		Object kind = getKind();
		if(kind == null)
			return false;
			
		String[] fiels = (String[])hiddenFieldsByKind.get(kind);
		if(fiels != null) {
			for(int i = 0;i < fiels.length;i++) {
				if(id.equals(fiels[i]))
					return true;
			}
		}

		if(isSubscriptionKind() && 
		   ("Amount".equals(id) || "ConversionFactor".equals(id)))
			return isCHF();
		return false;
	}
	
	/** Whether the position shows the field, i.e. its kind doesn't hide it. */
	public boolean hasField(String id) {
		return !isHidden(id);
	}

	/**
	 * Sums column TaxableCHF over the rows whose class list contains "A".
	 */
	public Object sumTaxableA(IFTableModel tableModel, String position) {
		return sumByTaxClass(tableModel,position,"TaxableCHF","A");
	}
	/** As sumTaxableA. */
	public Object getTotalTaxableA(IFTableModel tableModel, String position) {
		return sumTaxableA(tableModel, position);
	}
	
	public Object sumTaxableB(IFTableModel tableModel, String position) {
		return sumByTaxClass(tableModel,position,"TaxableCHF","B");
	}
	/** As sumTaxableB. */
	public Object getTotalTaxableB(IFTableModel tableModel, String position) {
		return sumTaxableB(tableModel, position);
	}

	public Object sumReturnA(IFTableModel tableModel, String position) {
		return sumByTaxClass(tableModel,position,"ReturnCHF","A");
	}
	/** As sumReturnA. */
	public Object getTotalReturnA(IFTableModel tableModel, String position) {
		return sumReturnA(tableModel, position);
	}
	
	public Object sumReturnB(IFTableModel tableModel, String position) {
		return sumByTaxClass(tableModel,position,"ReturnCHF","B");
	}
	/** As sumReturnB. */
	public Object getTotalReturnB(IFTableModel tableModel, String position) {
		return sumReturnB(tableModel, position);
	}
	
	public Object sumPauschalD(IFTableModel tableModel, String position) {
		return sumColumnByTaxClass(tableModel,position,KEY_PAUSCHAL,"D");
	}
	/** As sumPauschalD. */
	public Object getTotalFlatRateCredit(IFTableModel tableModel, String position) {
		return sumPauschalD(tableModel, position);
	}

	public Object sumBehaltUSAD(IFTableModel tableModel, String position) {
		return sumColumnByTaxClass(tableModel,position,KEY_BEHALT_USA,"D");
	}
	/** As sumBehaltUSAD. */
	public Object getTotalUsWithholding(IFTableModel tableModel, String position) {
		return sumBehaltUSAD(tableModel, position);
	}

	/**
	 * Sums only saved rows: the working rows are left out of the count, so the loop ends before
	 * them. A row counts when its class list contains the letter and its cell holds a Hashtable;
	 * the override value is preferred over the plain letter entry. Example: rows "A, B" holding
	 * {A: 100} and "B" holding {B: 40} give sumReturnA 100.
	 */
	protected Object sumByTaxClass(IFTableModel tableModel, String position, String returnField, String letter) {
		Number total = null;

		int columnTaxClasses = tableModel.getColumnIndex(position + "TaxClasses");
		int columnReturn = tableModel.getColumnIndex(position + returnField);
		int rowCount = tableModel.getRowCount() - tableModel.getWorkingRowCount();
		for(int row = 0;row < rowCount;row++) {
			Object returnsByClass = tableModel.getValue(row,columnReturn);
			String taxClasses = (String)tableModel.getValue(row,columnTaxClasses);
			if(taxClasses != null && taxClasses.indexOf(letter) >= 0 && returnsByClass instanceof Hashtable) {
				Object value = OverrideUtils.getOverriddenValue((Hashtable)returnsByClass,letter);
				if(value == null)
					value = ((Hashtable)returnsByClass).get(letter);
				total = NumberMath.add(total,value);
			}
		}
		return total;
	}

	/**
	 * Like sumByTaxClass, but it adds the plain column value of each matching row, e.g. the
	 * Pauschal of every row whose class list contains "D".
	 */
	protected Object sumColumnByTaxClass(IFTableModel tableModel, String position, String key, String letter) {
		Number total = null;

		int columnTaxClasses = tableModel.getColumnIndex(position + "TaxClasses");
		int columnReturn = tableModel.getColumnIndex(position + key);
		int rowCount = tableModel.getRowCount() - tableModel.getWorkingRowCount();
		for(int row = 0;row < rowCount;row++) {
			String taxClasses = (String)tableModel.getValue(row,columnTaxClasses);
			if(taxClasses != null && taxClasses.indexOf(letter) >= 0) {
				Object value = tableModel.getValue(row,columnReturn);
				total = NumberMath.add(total,value);
			}
		}
		return total;
	}

	/**
	 * An editable id is its own missing field. For a locked TaxableCHF, the input it is derived
	 * from is named instead: AmountType when the type is undetermined, Amount for type 2, and
	 * otherwise the year-end amount or the unit value, depending on the unit type.
	 */
	public String getMissingField(String id) {
		if(isEditable(id))
			return id;

		if("TaxableCHF".equals(id)) {
			if(getAmountType() == -1)
				return "AmountType";
			else if(getAmountType() == 2)
				return "Amount";
			else switch(getUnitTaxableType()) {
			case 0:
				if(getGrossAmountOn(getYearEnd()) == null)
					return "Amount";
				else if(getUnitTaxable() == null)
					return "UnitTaxable";
				// Both values present: falls out of the switch and returns the id itself.
				break;
			case 1:
				if(getValueAt(getYearEnd()) == null)
					return "Amount";
				else if(getAmountUnitTaxable() == null)
					return "UnitTaxable";
				break;
			default:
				return "UnitTaxableType";
			}
		}
		return id;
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
	 * ST and TB share the category name "Stammanteil"; every other kind takes the base class name.
	 */
	public String getCategoryName() {
		if(KIND_ST.equals(getKind()) || KIND_TB.equals(getKind()))
			return "Stammanteil";
		else
			return super.getCategoryName();
	}
	
	/**
	 * Kinds PK, KK and SK are treated as subscription kinds for hiding, currency dependence and
	 * the derived taxable value.
	 */
	private boolean isSubscriptionKind() {
		Object kind = getKind();
		if(KIND_PK.equals(kind))
			return true;
		if(KIND_KK.equals(kind))
			return true;
		if(KIND_SK.equals(kind))
			return true;
		return false;
	}
	
	/**
	 * A position of kind TB accepts no listed valor, whatever kind is offered.
	 */
	protected boolean isAcceptedValor(Object kind) {
		if(KIND_TB.equals(getKind()))
			return false;
		else
			return super.isAcceptedValor(kind);
	}
	
	/**
	 * Subscription kinds in CHF have no computed taxable value. The discount applies only to kind
	 * AK with the staff-share flag and a blocking date set.
	 */
	protected Number computeTaxable() {
		if(isSubscriptionKind() && isCHF())
			return null;
		Number taxableChf = super.computeTaxable();
	
		// Example: tax year 2009 and a blocking date in 2012 give a difference of 3, which first
		// matches "< 4", so 10000 becomes 8396.2. A date in 2009 or earlier gives no discount, and
		// one in 2025 gets the last factor.
		if(!KIND_AK.equals(getKind()) || getSperrfrist() == null || !NumberMath.isTrue(getMitarbeiterAnteile()))
			return taxableChf;
		else {
			// discount by the number of years the blocking period extends past the tax year
			if(getSperrfrist().get(Calendar.YEAR) - getTaxYear() < 1)
				return taxableChf;
			if(getSperrfrist().get(Calendar.YEAR) - getTaxYear() < 2)
				return NumberMath.multiplyByFactor(taxableChf,0.9434);
			if(getSperrfrist().get(Calendar.YEAR) - getTaxYear() < 3)
				return NumberMath.multiplyByFactor(taxableChf,0.89);
			if(getSperrfrist().get(Calendar.YEAR) - getTaxYear() < 4)
				return NumberMath.multiplyByFactor(taxableChf,0.83962);
			if(getSperrfrist().get(Calendar.YEAR) - getTaxYear() < 5)
				return NumberMath.multiplyByFactor(taxableChf,0.79209);
			if(getSperrfrist().get(Calendar.YEAR) - getTaxYear() < 6)
				return NumberMath.multiplyByFactor(taxableChf,0.74726);
			if(getSperrfrist().get(Calendar.YEAR) - getTaxYear() < 7)
				return NumberMath.multiplyByFactor(taxableChf,0.70496);
			if(getSperrfrist().get(Calendar.YEAR) - getTaxYear() < 8)
				return NumberMath.multiplyByFactor(taxableChf,0.66506);
			if(getSperrfrist().get(Calendar.YEAR) - getTaxYear() < 9)
				return NumberMath.multiplyByFactor(taxableChf,0.62741);
			if(getSperrfrist().get(Calendar.YEAR) - getTaxYear() < 10)
				return NumberMath.multiplyByFactor(taxableChf,0.5919);
			else if(getSperrfrist().get(Calendar.YEAR) - getTaxYear() >= 10)
				return NumberMath.multiplyByFactor(taxableChf,0.55839);
		}
		return taxableChf;
	}

	/**
	 * Boxes the stored class number; -1 means no automatic change is pending.
	 */
	public Integer getOriginalTaxClass() {
		return new Integer(originalTaxClass);
	}
	
	/**
	 * Non-numeric input is converted by NumberMath.toInt, so the field holds a plain int.
	 */
	public void setOriginalTaxClass(Object originalTaxClass) {
		this.originalTaxClass = NumberMath.toInt(originalTaxClass);
	}
	

	public Boolean getTaxClassAutoChanged() {
		return taxClassAutoChanged;
	}

	/**
	 * Any value that NumberMath.isTrue rejects, including null, clears the flag.
	 */
	public void setTaxClassAutoChanged(Object taxClassAutoChanged) {
		this.taxClassAutoChanged = NumberMath.isTrue(taxClassAutoChanged);
	}
	
	// moves a non-positive return to tax class 2 and restores the original class once it is positive again
	private void updateTaxClass(Object taxableAmount) {
		if(loadingTable)
			return;

		int taxClass = getMainTaxClass();
		// With no amount passed in, only listed valors fall back to KurslisteQueries.computeReturn;
		// manual entries with a null amount take the restore path below.
		if(taxableAmount == null && (getResultSet() != null)) {
			taxableAmount = KurslisteQueries.calculateTaxValue(this);
		}

		// A non-positive amount in class 2, 0 or 3 changes nothing, and a null amount in class 1
		// or -1 keeps the class.
		if(taxClass == 1 || taxClass == -1) {
			if(taxableAmount != null && !isPositive(taxableAmount)) {
				taxClassAutoChanged = true;
				originalTaxClass = taxClass;
				setMainTaxClass(2);
			}
		}
		else if(taxableAmount == null || isPositive(taxableAmount)) {
			if(taxClassAutoChanged) {
				setMainTaxClass(originalTaxClass);
				taxClassAutoChanged = false;
				originalTaxClass = -1;
			}
		}
	}


	/**
	 * Numbers compare as doubles, so 0.5 counts as positive; other objects are converted by
	 * NumberMath.toInt first.
	 */
	private static boolean isPositive(Object amount) {
		if(amount instanceof Number)
			return ((Number)amount).doubleValue() > 0;
		return NumberMath.toInt(amount) > 0;
	}

	/**
	 * The new value decides the tax class before the base class stores it as the override;
	 * Pauschal is notified because getPauschal derives from the return.
	 */
	public void setReturnValue(Object conversionFactor, String currency) {
		updateTaxClass(conversionFactor);
		super.setReturnOverride(conversionFactor, currency);
		notifyChanged(KEY_PAUSCHAL);
	}

	/**
	 * After the amount changes, the tax class is re-evaluated against the whole return.
	 */
	public void setAmount(Object amount) {
		super.setAmount(amount);
		updateTaxClass(getReturnCHF(null));
	}
	
	/**
	 * After an automatic change, only the current main letter counts as used, so the class list
	 * shows that letter alone.
	 */
	protected boolean isClassUsed(String letter) {
		if(taxClassAutoChanged)
			return taxClassLetter(getMainTaxClass()).equals(letter);
		else
			return super.isClassUsed(letter);
	}
	
	protected void saveReturnOverrides(IFTableModel tableModel, int row, String prefix) {
		// After an automatic change, a listed valor writes a single entry under the current class
		// letter, plus an optional "<letter>-ovr" override. Classes A, B and D are rounded to
		// whole numbers because roundingClasses is "ABD", so 12.5 is stored as 13.
		if(taxClassAutoChanged && (getResultSet() != null)) {
			Hashtable hash = new Hashtable();
			if(isAvailable("ReturnCHF")) {
				Number taxable = KurslisteQueries.calculateTaxValue(this);
				if(taxable != null) {
					if(roundingClasses.indexOf(taxClassLetter(getMainTaxClass())) >= 0)
						taxable = new Long(Math.round(taxable.doubleValue()));
					hash.put(taxClassLetter(mainTaxClass),taxable);
				}
				Number ovr = getReturnOverride(taxClassLetter(getMainTaxClass()));
				if(ovr != null) {
					if(roundingClasses.indexOf(taxClassLetter(getMainTaxClass())) >= 0)
						ovr = new Long(Math.round(ovr.doubleValue()));
					hash.put(taxClassLetter(getMainTaxClass()) + "-ovr",ovr);
				}
			}
			// The hash is written even when empty, i.e. when ReturnCHF is not available, so older
			// per-class values in that cell are replaced.
			setTableValue(tableModel,prefix + "ReturnCHF",row,hash);
		}
		else
			super.saveReturnOverrides(tableModel,row,prefix);
	}
	
	/**
	 * A null currency counts as CHF.
	 */
	private boolean isCHF() {
		return getCurrency() == null || "CHF".equals(getCurrency());
	}

	/**
	 * For subscription kinds, TaxableCHF depends on the currency only when it is not CHF; other
	 * keys and kinds follow the base class.
	 */
	protected boolean isCurrencyDependent(String key) {
		if("TaxableCHF".equals(key) && isSubscriptionKind()) {
			return !isCHF();
		}
		else {
			return super.isCurrencyDependent(key);
		}
	}
	
	/**
	 * TaxableCHF is not derived for subscription kinds in CHF, for kinds DA, GF, LK, PC and SP, or
	 * whenever it is not editable; in every other case the base class decides.
	 */
	protected boolean isDerived(String key) {
		if("TaxableCHF".equals(key)) {
			if(isSubscriptionKind() && isCHF())
				return false;
			Object kind = getKind();
			if( KIND_DA.equals(kind)) 
				return false;
			if( KIND_GF.equals(kind)) 
				return false;
			if( KIND_LK.equals(kind)) 
				return false;
			if( KIND_PC.equals(kind)) 
				return false;
			if( KIND_SP.equals(kind)) 
				return false;
			if(!isEditable("TaxableCHF"))
				return false;
		}
		return super.isDerived(key);
	}

}
