/*
 * Extends Valor with per-kind rules for one position in an editable table. The kind code decides
 * which columns are shown, required, enabled and derived, the default amount and unit types, and
 * the account or valor code. setValue and getValue send this class's extra keys (Nation, Pauschal,
 * BehaltUSA, Sperrfrist, the share flags and the auto tax class state) to their own fields, pass
 * every other key to Valor, and then send change notices. Whether a result set is attached changes
 * many rules, because hiding and most defaults apply only to positions without one. loadRow and
 * saveRow move the extra fields to and from an IFTableModel row under a column prefix, and the sum
 * methods total CHF columns over a model's rows by tax class letter. syncTaxClass moves class 1
 * positions to class 2 while the return is zero or less and moves them back later, keeping its
 * state in autoTaxClass and originalTaxClass.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.util.CalendarUtil;
import com.calbetra.util.OverrideUtils;
import com.calbetra.util.Log;
import com.calbetra.util.Alert;
import com.calbetra.calc.NumberMath;
import com.calbetra.steuer.instruments.KurslisteQueries;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.IFTableModel;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SZnPWVData
	extends com.calbetra.steuer.wv.Valor {

	/**
	 * Kind codes compared against getKind(); they are the keys of columnsByKind and
	 * hiddenColumnsByKind and choose the per-kind branches throughout the class.
	 */
	public static final String kindAK = "AK";
	public static final String kindAF = "AF";
	public static final String kindUS = "US";
	public static final String kindPA = "PA";
	public static final String kindPG = "PG";
	public static final String kindST = "ST";
	public static final String kindEG = "EG";
	public static final String kindAS = "AS";
	public static final String kindDA = "DA";
	public static final String kindDF = "DF";
	public static final String kindFG = "FG";
	public static final String kindGS = "GS";
	public static final String kindGF = "GF";
	public static final String kindKK = "KK";
	public static final String kindLK = "LK";
	public static final String kindOB = "OB";
	public static final String kindKO = "KO";
	public static final String kindOP = "OP";
	public static final String kindPS = "PS";
	public static final String kindPC = "PC";
	public static final String kindPK = "PK";
	public static final String kindSP = "SP";
	public static final String kindSK = "SK";
	public static final String kindDV = "DV";
	public static final String kindUE = "UE";
	public static final String kindGA = "GA";
	/**
	 * Value keys handled here instead of in Valor; saveRow and loadRow append them to the prefix
	 * to find model columns, so their text must match the column names of stored tables.
	 */
	public static final String keyRubrik = "Rubrik";
	public static final String keyDA1 = "DA1";
	public static final String keyMitarbeiter = "Mitarbeiter";
	public static final String keyUnitTaxable = "UnitTaxable";
	public static final String keyGratisAktien = "GratisAktien";
	public static final String keyMitarbeiterAnteile = "MitarbeiterAnteile";
	public static final String keySperrfrist = "Sperrfrist";
	public static final String keyAccountValor = "AccountValor";
	/**
	 * Codes returned by getAccountValor; kind UE is the only kind whose code can be chosen.
	 */
	public static final String codeVAL = "VAL";
	public static final String codeACC = "ACC";
	public static final String keyKLInfo = "KLInfo";
	public static final String keyNation = "Nation";
	public static final String keyPauschal = "Pauschal";
	public static final String keyPauschalProzente = "PauschalProzente";
	public static final String keyBehaltUSA = "BehaltUSA";

	public static final int programYear = 2008;

	/* Members */
	private static final String[] kindsPositive = {kindAK, kindAF, kindAS, kindGS, kindPS, kindPA};
	/**
	 * Kinds whose amount type and unit taxable type default to 0 while no result set is attached;
	 * kindsPositive gives 1 and kindsTwo gives amount type 2.
	 */
	private static final String[] kindsZero = {kindFG, kindOB, kindKO, kindPG, kindST};
	private static final String[] kindsTwo = {kindKK, kindPK};
	/**
	 * Columns watched by watchColumn and checked for import marks in loadRow; an imported one
	 * stays pending until it gets a non-null value.
	 */
	public static final String[] chfColumns = { "ConversionFactor", "TaxableCHF",
												"ReturnCHF"};
	/**
	 * Keys of the auto tax class state, which is saved to and loaded from hidden table columns
	 * like the keys above.
	 */
	public static final String keyTaxClassAutoChanged = "TaxClassAutoChanged";
	public static final String keyOriginalTaxClass = "OrigianlTaxClass";
	/**
	 * Kind to the columns that isRequired reports as required; kinds without an entry fall back to
	 * Valor.
	 */
	private Hashtable columnsByKind = new Hashtable();
	/**
	 * Column ids loaded as imported that have not yet received a value; null until the first
	 * loadRow, so isValueImported and markColumnPending ignore it before then.
	 */
	private Vector pendingColumns = null;
	/**
	 * True only inside loadRow; stops syncTaxClass and the KO default of 100 in setUnitTaxable
	 * from changing stored values.
	 */
	private boolean loadingTable = false;
	/**
	 * True only while setValorNumber writes its snapshot back; makes setAmountType refresh
	 * dependent fields even when the type did not change.
	 */
	private boolean restoringValues = false;
	private String nation;
	/**
	 * getValue returns these flags even when their column is hidden; mitarbeiterAnteile enables
	 * Sperrfrist editing and the scaling in computeTaxable.
	 */
	private Boolean mitarbeiterAnteile = new Boolean(false);
	private Boolean gratisAktien = new Boolean(false);
	private Calendar sperrfrist;
	/**
	 * Only one of pauschalAmount and pauschalPercent is kept; the getter of the other one derives
	 * its value from the return.
	 */
	private Number pauschalAmount;
	private Number pauschalPercent;
	private Number behaltUSAAmount;
	/**
	 * Used only for kind UE; starts as ACC, and setAccountValor turns a null into VAL.
	 */
	private Object accountValor = codeACC;
	/**
	 * Tax class the position had before setKind switched it to DV, which forces class 0; -1 until
	 * that happens.
	 */
	private int savedDisplayMode = -1;
	/**
	 * Formats mutation amounts in getKLInfo with up to three decimals and no grouping, so 1234.5
	 * prints as 1234.5 with the locale's decimal mark.
	 */
	private NumberFormat amountFormat = NumberFormat.getNumberInstance(IFDateField.getDefaultLocale());
	/**
	 * Kind to the columns hidden while no result set is attached; isColumnHidden reads it.
	 */
	private Hashtable hiddenColumnsByKind = new Hashtable();
	/**
	 * True while syncTaxClass has moved the class to 2 on its own; originalTaxClass then holds the
	 * class to restore, which can be -1.
	 */
	private boolean autoTaxClass = false;
	private int originalTaxClass = -1;

	/**
	 * getRubrik maps tax class 1 to rubrikFirst, 2 to rubrikZero and any other class to
	 * rubrikNone.
	 */
	public static final Integer rubrikNone = new Integer(-1);
	public static final Integer rubrikFirst = new Integer(1);
	public static final Integer rubrikZero = new Integer(0);
	public static final Integer rubrikSecond = new Integer(2);

	/* Constructors */
	public SZnPWVData(int valorNumber) {
		// Opens a connection using the valor number's decimal text and passes it to the other
		// constructor.
		this(valorNumber, KurslisteQueries.openConnection(String.valueOf(valorNumber)));
	}

	public SZnPWVData(int valorNumber, java.sql.Connection c) {
		super(valorNumber, c);

		// Settings for this form: no automatic recalculation, mutations on, interest off, tax
		// classes and return editable. roundingClasses lists the class letters whose return
		// saveReturnOverrides rounds to whole units.
		KurslisteQueries.setShowLegends(false);
		KurslisteQueries.setShowDetails(false);
		setAutoRecalculate(false);
		setMutationsEnabled(true);
		setInterestEnabled(false);
		taxClassesEditable = true;

		amountFormat.setMinimumFractionDigits(0);
		amountFormat.setMaximumFractionDigits(3);
		amountFormat.setGroupingUsed(false);

		returnEditable = true;
		roundingClasses = "ABD"; //taxClasses with round up

		//columns to be displayed by default in form type
		columnsByKind.put(kindAK, new String[] {"ValorInfo", "Amount"});
		columnsByKind.put(kindAF, new String[] {"ValorInfo", "Amount"});
		columnsByKind.put(kindPA, new String[] {"ValorInfo", "Amount"});
		columnsByKind.put(kindPG, new String[] {"ValorInfo", "Amount"});
		columnsByKind.put(kindST, new String[] {"ValorInfo", "Amount"});
		columnsByKind.put(kindAS, new String[] {"ValorInfo", "Amount"});
		columnsByKind.put(kindDA, new String[] {"ValorInfo"});
		columnsByKind.put(kindDF, new String[] {"Sell", "ValorInfo"});
		columnsByKind.put(kindFG, new String[] {"Sell", "Interest", "ValorInfo"});
		columnsByKind.put(kindGS, new String[] {"ValorInfo", "Amount"});
		columnsByKind.put(kindGF, new String[] {"ValorNumber", "ValorInfo"});
		columnsByKind.put(kindKK, new String[] {"ValorNumber", "ValorInfo"});
		columnsByKind.put(kindLK, new String[] {"ValorNumber", "ValorInfo"});
		columnsByKind.put(kindOB, new String[] {"Sell", "Interest", "ValorInfo"});
		columnsByKind.put(kindKO, new String[] {"Sell", "Interest", "ValorInfo"});
		columnsByKind.put(kindPS, new String[] {"Amount", "ValorInfo"});
		columnsByKind.put(kindPC, new String[] {"ValorNumber", "ValorInfo"});
		columnsByKind.put(kindPK, new String[] {"ValorNumber", "ValorInfo"});
		columnsByKind.put(kindSK, new String[] {"ValorNumber", "ValorInfo"});
		columnsByKind.put(kindSP, new String[] {"ValorNumber", "ValorInfo", "Sell", "Buy"});
		columnsByKind.put(kindDV, new String[] {"ValorNumber", "ValorInfo"});

		//columns to hide for valors not from the database
		hiddenColumnsByKind.put(kindAK, new String[] {"Interest"});
		hiddenColumnsByKind.put(kindAF, new String[] {"Interest"});
		hiddenColumnsByKind.put(kindAS, new String[] {"Interest"});
		hiddenColumnsByKind.put(kindDA, new String[] {"AmountType", "Amount",
													  "UnitTaxableType", "UnitTaxable",
													  "ConversionFactor", "Mutations"});
		hiddenColumnsByKind.put(kindGS, new String[] {"Interest"});
		hiddenColumnsByKind.put(kindGF, new String[] {"Interest", "AmountType", "Amount",
													  "UnitTaxableType", "UnitTaxable",
													  "ConversionFactor", "Mutations"});
		hiddenColumnsByKind.put(kindKK, new String[] {"Interest", "AmountType",
													  "UnitTaxableType", "Mutations"});
		hiddenColumnsByKind.put(kindLK, new String[] {"Interest", "AmountType", "Amount",
													  "UnitTaxableType", "UnitTaxable",
													  "ConversionFactor", "Mutations"});
		hiddenColumnsByKind.put(kindPS, new String[] {"Interest"});
		hiddenColumnsByKind.put(kindPC, new String[] {"Interest", "AmountType", "Amount",
													  "UnitTaxableType", "UnitTaxable",
													  "ConversionFactor", "Mutations"});
		hiddenColumnsByKind.put(kindPK, new String[] {"Interest", "AmountType",
													  "UnitTaxableType", "Mutations"});
		hiddenColumnsByKind.put(kindSK, new String[] {"Interest", "AmountType", "Amount",
													  "UnitTaxableType", "UnitTaxable",
													  "ConversionFactor", "Mutations"});
		hiddenColumnsByKind.put(kindSP, new String[] {"Interest", "AmountType", "Amount",
													  "UnitTaxableType", "UnitTaxable",
													  "ConversionFactor", "Mutations"});
		hiddenColumnsByKind.put(kindDV, new String[] {"Interest", "AmountType", "Amount",
													  "UnitTaxableType", "UnitTaxable",
													  "ConversionFactor", "Mutations"});

		// Each CHF column gets a listener, so an imported value stops counting as pending once it
		// is filled.
		for (int i = 0; i < chfColumns.length; i++) {
			watchColumn(chfColumns[i]);
		}
	}

	/**
	 * The listener clears the column's pending mark whenever the value changes to something
	 * non-null; a change to null leaves the mark in place.
	 */
	private void watchColumn(final String columnId) {
		getValueContainer(columnId).addValueChangedListener(new ValueChangedListener() {
			public void valueChanged(ValueChangedEvent event) {
				if (getValue(columnId) != null) {
					markColumnPending(columnId, false);
				}
			}
		});
	}

	/* Overridden Methods */
	public void setValue(String id, Object value) {

		// Rubrik also reaches Valor's setValue, because the Nation test starts a new if chain that
		// Rubrik does not match.
		if (keyRubrik.equals(id)) {
			setRubrik(value);
		}
		if (keyNation.equals(id)) {
			setNation(value);
		}
		else if (keyDA1.equals(id)) {
			setDA1(value);
		}
		else if (keyPauschal.equals(id)) {
			setPauschal(value);
		}
		else if (keyPauschalProzente.equals(id)) {
			setPauschalProzente(value);
		}
		else if (SZnPWVData.keySperrfrist.equals(id)) {
			setSperrfrist(value);
		}
		else if (keyBehaltUSA.equals(id)) {
			setBehaltUSA(value);
		}
		else if (keyMitarbeiterAnteile.equals(id)) {
			setMitarbeiterAnteile(value);
		}
		else if (keyGratisAktien.equals(id)) {
			setGratisAktien(value);
		}
		else if (keyAccountValor.equals(id)) {
			setAccountValor(value);
		}
		else if (keyTaxClassAutoChanged.equals(id)) {
			setTaxClassAutoChanged(value);
		}
		else if (keyOriginalTaxClass.equals(id)) {
			setOriginalTaxClass(value);
		}
		else {
			super.setValue(id, value);
		}
		// Every call ends with a general change notice, even when a dedicated setter already sent
		// its own.
		notifyChanged(null);
	}

	public String getValorName() {
		// Without a valor record the name comes from Valor; with one it is read from the record
		// through KurslisteQueries.
		if (getValorRecord() == null) {
			return super.getValorName();
		}
		else {
			return KurslisteQueries.getDescription(getConnection(), getResultSet());
		}
	}

	public Object getValue(String id) {
		// Currency stays with Valor while it is fixed; the three keys that follow are returned
		// even when their column is hidden.
		if ("Currency".equals(id) && currencyFixed) {
			return super.getValue(id);
		}
		else if (keyMitarbeiterAnteile.equals(id)) {
			return getMitarbeiterAnteile();
		}
		else if (keyGratisAktien.equals(id)) {
			return getGratisAktien();
		}
		else if (SZnPWVData.keySperrfrist.equals(id)) {
			return getSperrfrist();
		}
		else if (!(getResultSet() != null) && isColumnHidden(id)) {
			return null;
		}
		else {
			if (keyRubrik.equals(id)) {
				return getRubrik();
			}
			else if (keyAccountValor.equals(id)) {
				return getAccountValor();
			}
			else if (keyNation.equals(id)) {
				return getNation();
			}
			else if (keyDA1.equals(id)) {
				return getDA1();
			}
			else if (keyPauschal.equals(id)) {
				return getPauschal();
			}
			else if (keyPauschalProzente.equals(id)) {
				return getPauschalProzente();
			}
			else if (keyBehaltUSA.equals(id)) {
				return getBehaltUSA();
			}
			else if (keyTaxClassAutoChanged.equals(id)) {
				return getTaxClassAutoChanged();
			}
			else if (keyOriginalTaxClass.equals(id)) {
				return getOriginalTaxClass();
			}
			else {
				return super.getValue(id);
			}
		}
	}

	public String getNation() {
		// Each getter below asks isApplicable for its key; a value stored under a key that does
		// not apply is kept but reads as null.
		if (isApplicable(keyNation)) {
			return nation;
		}
		return null;
	}

	public void setNation(Object value) {
		// A value is stored and announced only when it really changes; a non-null value is kept as
		// its toString text.
		if ((nation == null && value != null) ||
			(nation != null &&
			 !nation.equals(value))) {
			if (value == null) {
				nation = null;
			}
			else {
				nation = value.toString();
			}
			notifyChanged(keyNation);
		}
	}

	public Number getPauschalProzente() {
		if (isApplicable(keyPauschalProzente)) {
			// With only the amount stored, the percentage is derived from the return of the
			// current class letter: amount 30 and return 200 give 30 / 200 * 100 = 15.
			if (pauschalPercent == null) {
				Number rate = getReturnCHF(taxClassLetter(getTaxClass()));
				Number hm = NumberMath.divide(pauschalAmount, rate);
				return NumberMath.multiplyObjectByInt(hm, 100);
			}
			else {
				return pauschalPercent;
			}
		}
		return null;
	}

	public void setPauschalProzente(Object value) {
		// Amount and percentage exclude each other: storing a percentage clears the amount so
		// getPauschal derives it, and both keys are announced. A non-Number clears only the
		// percentage. Number equals also compares type, so a Long 15 replaces a Double 15.0.
		if ((pauschalPercent == null && value != null) ||
			(pauschalPercent != null &&
			 !pauschalPercent.equals(value))) {
			try {
				if (value instanceof Number) {
					pauschalPercent = (Number) value;
					pauschalAmount = null;
				}
				else {
					pauschalPercent = null;
				}
				notifyChanged(keyPauschalProzente);
				notifyChanged(keyPauschal);
			}
			catch (Exception ex) {
				Log.errorThrowable(ex);
			}
		}
	}

	public Number getPauschal() {
		if (isApplicable(keyPauschal)) {
			// Derived from the stored percentage: 15 percent of a return of 200 gives 15 * 200 /
			// 100 = 30.
			if (pauschalAmount == null) {
				Number rate = getReturnCHF(taxClassLetter(getTaxClass()));
				return NumberMath.divide(NumberMath.multiply(pauschalPercent, rate), new Double(100));
			}
			else {
				return pauschalAmount;
			}
		}
		return null;
	}

	public void setPauschal(Object value) {
		// Works like setPauschalProzente in reverse: storing an amount clears the percentage, and
		// a non-Number clears only the amount.
		if ((pauschalAmount == null && value != null) ||
			(pauschalAmount != null &&
			 !pauschalAmount.equals(value))) {
			try {
				if (value instanceof Number) {
					pauschalAmount = (Number) value;
					pauschalPercent = null;
				}
				else {
					pauschalAmount = null;
				}
				notifyChanged(keyPauschal);
				notifyChanged(keyPauschalProzente);
			}
			catch (Exception ex) {
				Log.errorThrowable(ex);
			}
		}
	}

	public Number getBehaltUSA() {
		if (isApplicable(keyBehaltUSA)) {
			return behaltUSAAmount;
		}
		return null;
	}

	public void setBehaltUSA(Object value) {
		// Stores the Number, or null for any other value, only on a change; the notice below is
		// sent even when nothing changed.
		if ((behaltUSAAmount == null && value != null) ||
			(behaltUSAAmount != null &&
			 !behaltUSAAmount.equals(value))) {
			if (value instanceof Number) {
				behaltUSAAmount = (Number) value;
			}
			else {
				behaltUSAAmount = null;
			}
		}
		notifyChanged(keyBehaltUSA);
	}

	public void setMitarbeiterAnteile(Object value) {
		// The cast throws for a non-Boolean, which is logged and leaves the old flag. TaxableCHF
		// and Sperrfrist are announced because the flag affects the taxable value and whether
		// Sperrfrist is editable.
		try {
			mitarbeiterAnteile = (Boolean) value;
			notifyChanged(keyMitarbeiterAnteile);
			notifyChanged("TaxableCHF");
			notifyChanged(keySperrfrist);
		}
		catch (Exception ex) {
			Log.errorThrowable(ex);
		}
	}

	public void setGratisAktien(Object value) {
		try {
			// Only positions without a result set accept the flag; with one, readRecord sets it
			// from the record's free payments for the year.
			if (!(getResultSet() != null)) {
				gratisAktien = (Boolean) value;
				notifyChanged(keyGratisAktien);
			}
		}
		catch (Exception ex) {
			Log.errorThrowable(ex);
		}
	}

	protected void readRecord() {
		super.readRecord();
		// The record is read before the class is synced; the null argument makes syncTaxClass
		// compute the value through KurslisteQueries.
		syncTaxClass(getReturnCHF(null));
		gratisAktien = new Boolean(KurslisteQueries.hasFreePayment(getConnection(), getResultSet(), getYear()));
	}

	public void setSperrfrist(Object value) {
		try {
			// A non-Calendar value throws and is logged, leaving the date unchanged;
			// computeTaxable uses the year of this date.
			sperrfrist = (Calendar) value;
			notifyChanged("TaxableCHF");
			notifyChanged(keySperrfrist);
		}
		catch (Exception ex) {
			Log.errorThrowable(ex);
		}
	}

	public void setAmountType(int typeUnitPrice) {
		// Dependent fields refresh only when the type really changes or a snapshot is being
		// restored. Amount type 1 or 0 sets the same unit taxable type, and type 2 leaves it as it
		// is.
		int oldDis = getAmountType();
		super.setAmountType(typeUnitPrice);
		if (oldDis != getAmountType() || restoringValues) {
			if (typeUnitPrice == 1) {
				setUnitTaxableType(1);
			}
			else if (typeUnitPrice == 0) {
				setUnitTaxableType(0);
			}
			notifyChanged("UnitTaxable");
			notifyChanged("UnitTaxableType");

			notifyChanged("MUTATIONSButton");
			notifyChanged("TaxableCHF");

		}
	}

	public void setAccountValor(Object value) {
		// Only kind UE keeps a chosen code; for other kinds the call does nothing, because
		// getAccountValor fixes their code.
		if (kindUE.equals(getKind())) {
			if (value == null) {
				value = codeVAL;
			}
			if (!value.equals(accountValor)) {
				accountValor = value;
				notifyChanged(keyAccountValor);
			}
		}
	}

	public String getKLInfo() {
		String gMA = "";
		String gMO = "";
		String gd = null;
		String IUP = "";
		String lg = "";
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, IFDateField.getDefaultLocale());
		// gMA and gMO tag a Sperrfrist for flagged positions of kind AK and OP respectively,
		// written as the tag followed by the short locale date.
		if (Boolean.TRUE.equals(getMitarbeiterAnteile()) &&
			getSperrfrist() != null &&
			kindAK.equals(getKind())) {
			gMA = new StringBuffer("gMA:").
				append(df.format(getSperrfrist().getTime())).toString();
		}
		if (Boolean.TRUE.equals(getMitarbeiterAnteile()) &&
			getSperrfrist() != null &&
			kindOP.equals(getKind())) {
			gMO = new StringBuffer("gMO:").
				append(df.format(getSperrfrist().getTime())).toString();
		}
		// With a valor record, the term text and the SIGN of every payment row are collected. The
		// statement and the result set are closed even after an SQL error, which is only logged.
		if (getValorRecord() != null) {
			gd = KurslisteQueries.getTermText(this, "{0}-{1}");
			java.sql.ResultSet rs = null;
			try {
				rs = KurslisteQueries.queryPayments(getConnection(), getResultSet());
				while(rs.next()) {
					// The IUP marker is added once, with the first payment row.
					if (IUP.length() == 0 && kindDF.equals(getKind()) && getValorRecord().getInt("IUP") == 1) {
						IUP += "IUP ";
					}
					String sign = rs.getString("SIGN");
					if (sign != null && sign.trim().length() > 0) {
						IUP += sign.trim() + " ";
					}
				}
			}
			catch (java.sql.SQLException ex) {
				Log.errorThrowable(ex);
			}
			finally {
				if (rs != null) {
					try {
						java.sql.Statement st = rs.getStatement();
						rs.close();
						if (st != null) {
							st.close();
						}
					}
					catch (java.sql.SQLException ex) {
						Log.errorThrowable(ex);
					}
				}
			}
			IUP = IUP.trim();
		}
		// Mutations are joined with slashes, each as its day and month, K for buy, V for sell or ?
		// otherwise, then the amount. A buy of 10 and a sell of 2.5 give "<day> K 10/<day> V 2.5".
		Enumeration en = getMutations();
		if (en != null) {
			while(en.hasMoreElements()) {
				if (lg.length() > 0) {
					lg += "/";
				}
				Hashtable mut = (Hashtable) en.nextElement();
				Object d = mut.get("date");
				lg += CalendarUtil.formatDayMonth(d, false);
				Object at = mut.get("what");
				if ("buy".equals(at)) {
					lg += " K ";
				}
				else if ("sell".equals(at)) {
					lg += " V ";
				}
				else {
					lg += " ? ";
				}
				Object q = mut.get("amount");
				if (q != null) {
					lg += amountFormat.format(q);
				}
			}
		}
		// Non-empty parts are joined with single spaces in the order gMA, gMO, term text, payment
		// signs, mutations, and the result is trimmed.
		String ret ="";
		if (gMA != "") ret += gMA + " ";
		if (gMO != "") ret += gMO + " ";
		if (gd != null) ret += gd + " ";
		if (IUP.length() > 0) ret += IUP + " ";
		if (lg.length() > 0) ret += lg;
		return ret.trim();
	}

	public Integer getRubrik() {
		// Kind DV never has a Rubrik, whatever its class.
		if (kindDV.equals(getKind())) {
			return rubrikNone;
		}
		int clas = getTaxClass();
		if (clas == 2) {
			return rubrikZero;
		}
		else if (clas == 1) {
			return rubrikFirst;
		}
		else {
			return rubrikNone;
		}
	}

	public Boolean getDA1() {
		// DA1 is true exactly when the tax class is 3, which taxClassLetter shows as D.
		if (getTaxClass() == 3) {
			return Boolean.TRUE;
		}
		else {
			return Boolean.FALSE;
		}
	}

	public void setRubrik(Object value) {
		// Reverses getRubrik: rubrikFirst sets class 1, rubrikZero sets class 2, and any other
		// value, null included, sets -1.
		if (rubrikFirst.equals(value)) {
			setTaxClass(1);
		}
		else if (rubrikZero.equals(value)) {
			setTaxClass(2);
		}
		else {
			setTaxClass(-1);
		}
		notifyChanged(keyDA1);
	}

	public void setDA1(Object value) {
		// TRUE sets class 3; any other value, null included, sets class 2.
		if (Boolean.TRUE.equals(value)) {
			setTaxClass(3);
		}
		else {
			setTaxClass(2);
		}
		notifyChanged(keyDA1);
	}

	public Object getCode() {
		Object result = super.getCode();
		// A missing code reads as P.
		if (result == null) {
			return "P";
		}
		else {
			return result;
		}
	}

	public int getUnitTaxableType() {

		// Without a result set the order is: hidden column gives -1, kindsPositive 1, kindsZero 0,
		// then the amount type's 1 or 0 when that column is visible. Kind PS gives 1, and kind KK
		// gives -1 because KK hides UnitTaxableType.
		if ((getResultSet() != null)) return super.getUnitTaxableType();
		//----- default -----------------------------------------------
		if (isColumnHidden("UnitTaxableType")) { return -1; }

		// by kind
		Object kind = getKind();
		for (int i=0; i<kindsPositive.length; i++) {
			if (kindsPositive[i].equals(kind)) {
				return 1;
			}
		}
		for (int i=0; i<kindsZero.length; i++) {
			if (kindsZero[i].equals(kind)) {
				return 0;
			}
		}

		// unknown kind -> check the amount type
		if (!isColumnHidden("AmountType")) {
			int amountType = getAmountType();
			if (amountType == 1) return 1;
			if (amountType == 0) return 0;
			return -1;
		} else {
			return super.getUnitTaxableType();
		}
	}

	public void setUnitTaxable(Object value) {
		// KO turns an empty unit value into 100, except while loadRow runs, so a stored empty
		// value loads as empty.
		if (!loadingTable && kindKO.equals(getKind()) && value == null) {
			value = new Double(100.0);
		}
		super.setUnitTaxable(value);
	}

	public void clearAmount() {
		// Calls Valor directly to skip the KO default, so the value really becomes null.
		super.setUnitTaxable(null);
	}

	public Number getUnitTaxable() {
		if ((getResultSet() != null)) return super.getUnitTaxable();
		// Without a result set, amount type 2 has no unit value.
		if (getAmountType() == 2) {
			return null;
		} else {
			return super.getUnitTaxable();
		}
	}
	/** As getUnitTaxable. */
	public Number getUnitTaxablePerShare() {
		return getUnitTaxable();
	}

	public int getAmountType() {
		// The kind lists decide before Valor: PS gives 1, FG 0, PK 2. Other kinds read -1 if
		// UnitTaxableType is hidden, else Valor's type.
		if ((getResultSet() != null)) return super.getAmountType();
		//----- default -----------------------------------------------
		//(do not use getValue !!)
		Object kind = getKind();
		for (int i=0; i<kindsPositive.length; i++) {
			if (kindsPositive[i].equals(kind)) {
				return 1;
			}
		}
		for (int i=0; i<kindsZero.length; i++) {
			if (kindsZero[i].equals(kind)) {
				return 0;
			}
		}
		for (int i=0; i<kindsTwo.length; i++) {
			if (kindsTwo[i].equals(kind)) {
				return 2;
			}
		}

		if (isColumnHidden("UnitTaxableType")) { return -1; }
		return super.getAmountType();
	}

	public Object getAccountValor() {
		// Each kind has a fixed code; PG, ST, DA, FG and unknown kinds have none, and UE returns
		// the stored choice.
		Object kind = getKind();
		if (kindAK.equals(kind)) {
			return codeVAL;
		}
		else if (kindAF.equals(kind)) {
			return codeVAL;
		}
		else if (kindUS.equals(kind)) {
			return codeVAL;
		}
		else if (kindPA.equals(kind)) {
			return codeVAL;
		}
		else if (kindPG.equals(kind)) {
			return null;
		}
		else if (kindST.equals(kind)) {
			return null;
		}
		else if (kindEG.equals(kind)) {
			return codeACC;
		}
		else if (kindAS.equals(kind)) {
			return codeVAL;
		}
		else if (kindDA.equals(kind)) {
			return null;
		}
		else if (kindDF.equals(kind)) {
			return codeVAL;
		}
		else if (kindFG.equals(kind)) {
			return null;
		}
		else if (kindGS.equals(kind)) {
			return codeVAL;
		}
		else if (kindGF.equals(kind)) {
			return codeACC;
		}
		else if (kindKK.equals(kind)) {
			return codeACC;
		}
		else if (kindLK.equals(kind)) {
			return codeACC;
		}
		else if (kindOB.equals(kind)) {
			return codeVAL;
		}
		else if (kindKO.equals(kind)) {
			return codeVAL;
		}
		else if (kindOP.equals(kind)) {
			return codeVAL;
		}
		else if (kindPS.equals(kind)) {
			return codeVAL;
		}
		else if (kindPC.equals(kind)) {
			return codeACC;
		}
		else if (kindPK.equals(kind)) {
			return codeACC;
		}
		else if (kindSP.equals(kind)) {
			return codeACC;
		}
		else if (kindSK.equals(kind)) {
			return codeACC;
		}
		else if (kindDV.equals(kind)) {
			return codeVAL;
		}
		else if (kindUE.equals(kind)) {
			return accountValor;
		}
		return null;
	}

	/** The asset type is set through setKind, which applies the type's defaults. */
	public void setValorKind(Object value) {
		setKind(value);
	}

	public void setKind(Object value) {
		// The old kind is read before Valor stores the new one, so the class saved when entering
		// DV is the one held before DV.
		Object oldKind = getKind();
		super.setValorKind(value);
		// DV forces class 0. Leaving DV with class 0 restores the saved class, which is -1 if DV
		// was never entered.
		if (kindDV.equals(value)) {
			if (!kindDV.equals(oldKind)) {
				savedDisplayMode = getTaxClass();
			}
			setTaxClass(0);
		}
		else if (getTaxClass() == 0) {
			setTaxClass(savedDisplayMode);
		}
		// KO and FG get a unit value of 100 when they have none.
		if (kindKO.equals(value)) {
			if (getUnitTaxable() == null) {
				setUnitTaxable(new Double(100));
			}
		}
		if (kindFG.equals(value)) {
			if (getUnitTaxable() == null) {
				setUnitTaxable(new Double(100));
			}
		}
		if (kindST.equals(value)) {
			setAmountType(0);
		}
		// Without a result set, a kind whose amount type is still -1 gets 2 for EG and 1 for any
		// other kind.
		if (!(getResultSet() != null) &&
			getAmountType() == -1) {
			if (kindEG.equals(value)) {
				setAmountType(2);
			}
			else {
				setAmountType(1);
			}
		}
	}

	public void setValorNumber(Object value) {
		Hashtable storeCHF = null;
		// Only kinds AK and OP with a result set take a snapshot: every value and setting field
		// plus TaxableCHF and ReturnCHF, with null values left out.
		if ((getResultSet() != null) && (kindAK.equals(getValorKind()) || kindOP.equals(getValorKind()))) {
			storeCHF = new Hashtable();
			for (int i=0; i < VALUE_FIELDS.length; i++) {
				putOrRemove(storeCHF, VALUE_FIELDS[i], getValue(VALUE_FIELDS[i]));
			}
			for (int i=0; i < SETTING_FIELDS.length; i++) {
				putOrRemove(storeCHF, SETTING_FIELDS[i], getValue(SETTING_FIELDS[i]));
			}
			putOrRemove(storeCHF, "TaxableCHF", getValue("TaxableCHF"));
			putOrRemove(storeCHF, "ReturnCHF", getValue("ReturnCHF"));
			putOrRemove(storeCHF, "ValorNumber", value);
			putOrRemove(storeCHF, "Currency", "CHF");
		}
		super.setValorNumber(value);
		// If the new number leaves no result set, the snapshot is written back and UnitTaxableType
		// is skipped. restoringValues is cleared in finally even when a setter throws.
		if (!(getResultSet() != null) && storeCHF != null) {
			int i=0;
			restoringValues = true;
			try {
				for (; i < VALUE_FIELDS.length; i++) {
					if (!"UnitTaxableType".equals(VALUE_FIELDS[i])) {
						setValue(VALUE_FIELDS[i], storeCHF.get(VALUE_FIELDS[i]));
					}
				}
				for (int j=0; j < SETTING_FIELDS.length; j++) {
					if (!"UnitTaxableType".equals(SETTING_FIELDS[j])) {
						setValue(SETTING_FIELDS[j], storeCHF.get(SETTING_FIELDS[j]));
					}
				}
				setValue("TaxableCHF", storeCHF.get("TaxableCHF"));
				setValue("ReturnCHF", storeCHF.get("ReturnCHF"));
				notifyChanged(null);
			}
			finally {
				restoringValues = false;
			}
		}
	}

	/**
	 * Hashtable rejects null values, so a null removes the key instead.
	 */
	private void putOrRemove(Hashtable ht, Object key, Object value) {
		if (value != null) {
			ht.put(key, value);
		}
		else {
			ht.remove(key);
		}
	}


	public Enumeration getMutations() {
		// No mutations are returned when the column is hidden for the kind or the holding is
		// fixed; callers such as getKLInfo must accept null.
		if (!isColumnHidden("Mutations") && !isFixedHolding()) {
			return super.getMutations();
		}
		return null;
	}

	public boolean checkEntries(java.awt.Component parent) {
		boolean ok = true;
		// Both checks can add to one message, which is shown once in an error dialog; the result
		// is false when either check fails.
		StringBuffer msg = new StringBuffer("Folgende ungültige Eingaben wurden festgestellt:");
		if (!kindOP.equals(getKind()) && !kindUE.equals(getKind())) {
			// Kinds OP and UE skip the sign check. longValue truncates, so a taxable value of
			// -1000.5 gives -1000 and passes, while -1001 fails; the return limit is -100.
			Number taxableAmount = getTaxableFor(taxClassLetter(getMainTaxClass()));
			Number taxableReturn = getReturnCHF(taxClassLetter(getTaxClass()));
			if ((taxableAmount != null && taxableAmount.longValue() < -1000) ||
				(taxableReturn != null && taxableReturn.longValue() < -100)) {
				msg.append("\n\nSie wollen einen Eintrag mit negativem Steuerwert erfassen.\n");
				msg.append("Bitte deklarieren Sie Minus-Beiträge im Schuldenverzeichnis.");
				ok = false;
			}

		}
		// Kind EG may not use tax class 1.
		if (kindEG.equals(getKind()) && 1 == getTaxClass()) {
			msg.append("\n\nStockwerkeigentümergemeinschaft:");
			msg.append("\nDie Verrechnungssteuer auf Anteilen an StWE-Gemeinschaften sind\n");
			msg.append("von der StWE-Gemeinschaft gesamthaft mit Formular 25 zurückzufordern.\n");
			msg.append("Setzen Sie bitte den Eintrag 'Verrechnungssteuer' in diesem Dialog auf 'nein'.");
			msg.append("\n\nHandelt es sich um eine Miteigentümergemeinschaft (z.B. bei Strassen etc.)");
			msg.append("\nist die Verrechnungssteuer in der Steuererklärung des Beteiligten anteils-");
			msg.append("\nmässig unter der Vermögensart \"übrige Guthaben\" zu deklarieren.");
			ok = false;
		}
		if (!ok) {
			Alert.showErrorDialog(parent, msg.toString());
		}
		return ok;
	}

	protected void notifyChanged(String id) {
		// Every ReturnCHF notice also refreshes Rubrik and DA1, which follow the tax class that
		// syncTaxClass can change together with the return.
		super.notifyChanged(id);
		if ("ReturnCHF".equals(id)) {
			notifyChanged(keyRubrik);
			notifyChanged(keyDA1);
		}
	}

	protected void updateTaxClassText() {
		// Builds the list from the used classes A, B and D in that order, for example "A, D" when
		// B is unused.
		taxClassList = "";
		if (isClassUsed("A")) {
			taxClassList = "A";
		}
		if (isClassUsed("B")) {
			taxClassList += (taxClassList.length() > 0 ? ", B" : "B");
		}
		if (isClassUsed("D")) {
			taxClassList += (taxClassList.length() > 0 ? ", D" : "D");
		}
	}

	public void fillDefaultSell() {
		// Only a result set supplies the date, and only an empty date in a visible column is
		// filled.
		if ((getResultSet() != null) && getSellDate() == null && !isColumnHidden("Sell")) {
			setSellDate(KurslisteQueries.getRedemptionDate(getResultSet()));
		}
	}

	public void fillDefaultBuy() {
		if ((getResultSet() != null) && getBuyDate() == null && !isColumnHidden("Buy")) {
			setBuyDate(KurslisteQueries.getIssueDate(getResultSet()));
		}
	}

	public void applyDefaults() {
		// DV's class 0 is set before Valor's defaults and FG's unit value of 100 after them, so
		// Valor's defaults cannot replace it; a fixed holding has its amount cleared first.
		if (kindDV.equals(getKind())) {
			setTaxClass(0);
		}
		if (isFixedHolding()) {
			setAmount(null);
		}
		super.applyDefaults();
		if (kindFG.equals(getKind())) {
			setUnitTaxable(new Long(100));
		}
		fillDefaultSell();
	}

	//----------------- Table-Data-Add-Ons ------------------------------

	public boolean saveRow(IFTableModel model, int row, String prefix) {
		// Extra fields go to model columns named prefix plus key. getValue is used so hidden or
		// inapplicable fields are stored as null; Valor then writes its own columns.
		model.setValue(row, model.getColumnIndex(prefix+keyNation), getValue(keyNation));
		model.setValue(row, model.getColumnIndex(prefix+keyBehaltUSA), getValue(keyBehaltUSA));
		model.setValue(row, model.getColumnIndex(prefix+keyPauschal), getValue(keyPauschal));
		model.setValue(row, model.getColumnIndex(prefix+keyPauschalProzente), getValue(keyPauschalProzente));
		model.setValue(row, model.getColumnIndex(prefix+keyGratisAktien), getValue(keyGratisAktien));
		model.setValue(row, model.getColumnIndex(prefix+keyMitarbeiterAnteile), getValue(keyMitarbeiterAnteile));
		model.setValue(row, model.getColumnIndex(prefix+keySperrfrist), getValue(keySperrfrist));
		putModelValue(model, prefix+keyAccountValor, row, getAccountValor());
		putModelValue(model, prefix+keyKLInfo, row, getKLInfo());
		model.setValue(row, model.getColumnIndex(prefix+keyTaxClassAutoChanged), getValue(keyTaxClassAutoChanged));
		model.setValue(row, model.getColumnIndex(prefix+keyOriginalTaxClass), getValue(keyOriginalTaxClass));
		return super.saveRow(model, row, prefix);
	}
	/** As saveRow. */
	public boolean writeRow(IFTableModel model, int row, String prefix) {
		return saveRow(model, row, prefix);
	}

	public void loadRow(IFTableModel model, int row, String prefix) {
		// loadingTable stays true for the whole load and is reset in finally, so syncTaxClass and
		// the KO default leave stored values alone.
		loadingTable = true;
		try {

			// Pending marks start over for every row; imported CHF columns stay pending until they
			// receive a value.
			pendingColumns = new Vector();
			collectImportedColumns(model, row, prefix, chfColumns);

			readImportFlags(model, row, prefix);

			// not visible columns
			setValue("MainTaxClass", model.getValue(row, model.getColumnIndex(prefix+"MainTaxClass")));
			setValue(keyTaxClassAutoChanged, model.getValue(row, model.getColumnIndex(prefix+keyTaxClassAutoChanged)));
			setValue(keyOriginalTaxClass, model.getValue(row, model.getColumnIndex(prefix+keyOriginalTaxClass)));

			super.loadRow(model, row, prefix);

			// With a result set, a main class D stored in the row is applied once more after
			// Valor's load.
			if ((getResultSet() != null)) {
				Object outsideTax = getModelValue(model, prefix+"MainTaxClass", row);
				if ("D".equals(outsideTax)) {
					setValue("MainTaxClass", outsideTax);
				}
			}

			// setAccountValor acts only for kind UE and setGratisAktien only without a result set,
			// so these fields are set after Valor has loaded the row.
			setAccountValor(getModelValue(model, prefix+keyAccountValor, row));
			setValue(keyNation, model.getValue(row, model.getColumnIndex(prefix+keyNation)));
			setValue(keyPauschal, model.getValue(row, model.getColumnIndex(prefix+keyPauschal)));
			setValue(keyPauschalProzente, model.getValue(row, model.getColumnIndex(prefix+keyPauschalProzente)));
			setValue(keyBehaltUSA, model.getValue(row, model.getColumnIndex(prefix+keyBehaltUSA)));
			setValue(SZnPWVData.keyGratisAktien, model.getValue(row, model.getColumnIndex(prefix+keyGratisAktien)));
			setValue(keyMitarbeiterAnteile, model.getValue(row, model.getColumnIndex(prefix+keyMitarbeiterAnteile)));
			setValue(keySperrfrist, model.getValue(row, model.getColumnIndex(prefix+keySperrfrist)));
			// A row without a currency is taken as CHF before recalculating.
			if (getCurrency() == null) {
				setCurrency("CHF");
			}
			recalculate();
		}
		finally {
			loadingTable = false;
		}
	}
	/** As loadRow. */
	public void readRow(IFTableModel model, int row, String prefix) {
		loadRow(model, row, prefix);
	}

	protected void readImportFlags(IFTableModel model, int row, String prefix) {
		super.readImportFlags(model, row, prefix);
	}

	protected void writeImportFlags(IFTableModel model, int row, String prefix) {
		super.writeImportFlags(model, row, prefix);
	}

	private void collectImportedColumns(IFTableModel model, int row, String prefix, String[] ci) {
		for (int i = 0; i < ci.length; i++) {
			String columnId = ci[i];
			// Each imported column is added only once.
			if (model.isImported(row, model.getColumnIndex(prefix+columnId)) &&
				!pendingColumns.contains(columnId)) {
				pendingColumns.add(columnId);
			}
		}
	}
	//----------------- Import Kinds ------------------------------------

	protected Object loadKind(String importName) {
		// Several import names map to the same kind; unknown names are logged and become UE.
		if ("BOND.BOND".equals(importName)) {
			return kindOB;
		}
		else if ("BOND.OPTION".equals(importName)) {
			return kindOB;
		}
		else if ("BOND.CONVERTABLE".equals(importName)) {
			return kindOB;
		}
		else if ("SHARE.BONUS".equals(importName)) {
			return kindAK;
		}
		else if ("SHARE.TRANSFERABLE".equals(importName)) {
			return kindAK;
		}
		else if ("SHARE.BEARERCERT".equals(importName)) {
			return kindAK;
		}
		else if ("SHARE.NOMINAL".equals(importName)) {
			return kindAK;
		}
		else if ("SHARE.PARTCERT".equals(importName)) {
			return kindAK;
		}
		else if ("SHARE.COMMON".equals(importName)) {
			return kindAK;
		}
		else if ("SHARE.PREFERRED".equals(importName)) {
			return kindAK;
		}
		else if ("FUND.ACCUMULATION".equals(importName)) {
			return kindAF;
		}
		else if ("FUND.DISTRIBUTION".equals(importName)) {
			return kindAF;
		}
		else if ("FUND.REALESTATE".equals(importName)) {
			return kindAF;
		}
		else if ("DEVT.INDEXBASKET".equals(importName)) {
			return kindDF;
		}
		else if ("DEVT.COMBINEDPRODUCT".equals(importName)) {
			return kindDF;
		}
		else if ("DEVT.FUNDSIMILARASSET".equals(importName)) {
			return kindAF;
		}
		else {
			Log.warn("Unknown kind: "+importName);
			return kindUE;
		}
	}

	//----------------- TaxClass ----------------------------------------

	protected String taxClassLetter(int taxClass){
		// 1 gives A, 2 B, 3 D, 0 M, and any other class gives X; taxClassIndex maps these letters
		// back.
		if (taxClass == 1) { return "A";}
		if (taxClass == 2) { return "B";}
		if (taxClass == 3) { return "D";}
		if (taxClass == 0) { return "M";}
		return "X";
	}

	protected int classIndexOf(Object tc) {
		// While the class is auto-switched, every letter resolves to the main class index.
		if (autoTaxClass) {
			return mainTaxClass;
		}
		// For AK and AF, class 2 also accepts letter C as index 2 and class 3 accepts B as index
		// 3; all other cases go to Valor.
		if (kindAK.equals(getKind()) || kindAF.equals(getKind())) {
			switch (getTaxClass()) {
				case 2:
					if ("C".equals(tc)) {
						return 2;
					}
					break;
				case 3:
					if ("B".equals(tc)) {
						return 3;
					}
					break;
			}
		}
		return super.classIndexOf(tc);
	}

	//----------------- Update Events & Values --------------------------

	/** The year's class letters (A, B, D and M) are the position's class codes. */
	protected String taxClassCode(int taxClass) {
		return taxClassLetter(taxClass);
	}

	protected int classIndex(Object letter) {
		return taxClassIndex(letter);
	}

	protected void buildTaxClassList() {
		updateTaxClassText();
	}

	public int taxClassIndex(Object o) {
		// Unknown letters and null give -1, so the X from taxClassLetter(5) maps to -1.
		if (o != null) {
			if ("A".equals(o)) { return (1);}
			if ("B".equals(o)) { return (2);}
			if ("D".equals(o)) { return (3);}
			if ("M".equals(o)) {return (0);}
		}
		return (-1);
	}

	protected boolean isRequired(String id) {
		// A null id is logged and counts as not required. Columns listed for the kind are
		// required, and all others are left to Valor.
		if (id == null) {
			Log.warn(getClass().getName()+": id was null");
			return false;
		}
		Object kind = getKind();
		if (kind == null) return false;
		String[] permitted = (String[]) columnsByKind.get(kind);
		if (permitted != null) {
			for (int i=0; i<permitted.length; i++) {
				if (id.equals(permitted[i])) {
					return true;
				}
			}
		}
		return super.isRequired(id);
	}

	protected boolean isEnabledFor(String id) {
		// Without a result set, both unit fields are disabled for amount type 2, which has no unit
		// value.
		if ("UnitTaxableType".equals(id)) {
			if ((getResultSet() != null)) {
				return super.isEnabledFor(id);
			}
			else if (getAmountType() != 2 && super.isEnabledFor(id)) {
				return true;
			}
			else {
				return false;
			}
		}
		else if ("UnitTaxable".equals(id)) {
			if ((getResultSet() != null)) {
				return super.isEnabledFor(id);
			}
			else if (getAmountType() != 2 && super.isEnabledFor(id)) {
				return true;
			}
			else {
				return false;
			}
		}
		else if (keyDA1.equals(id)) {
			// DA1 is editable unless the main class is 1.
			if (super.getMainTaxClass() != 1) {
				return true;
			}
			else {
				return false;
			}
		}
		else if (keyRubrik.equals(id)) {
			// Rubrik is locked while the class is auto-switched; otherwise it follows
			// MainTaxClass.
			if (autoTaxClass) {
				return false;
			}
			return isInputEnabled("MainTaxClass");
		}
		Object kind = getKind();
		// TaxableCHF is editable for PA, PG and flagged AK or OP positions. With a result set
		// Valor may also allow it; without one a fixed list of kinds does.
		if ("TaxableCHF".equals(id)) {
			if ((getResultSet() != null)) {
				if (kindPA.equals(kind) || kindPG.equals(kind) ||
					(kindAK.equals(kind) && NumberMath.isTrue(getMitarbeiterAnteile())) ||
					(kindOP.equals(kind) && NumberMath.isTrue(getMitarbeiterAnteile())) ||
					super.isEnabledFor("TaxableCHF")) {
					return true;
				}
				return false;
			}
			else if (kindDA.equals(kind) || kindGF.equals(kind) || kindKK.equals(kind) || kindLK.equals(kind)
					 || kindPC.equals(kind) || kindPK.equals(kind) || kindSK.equals(kind)
					 || kindSP.equals(kind) || kindDV.equals(kind) || kindPA.equals(kind)
					 || kindPG.equals(kind) || (kindAK.equals(kind) && NumberMath.isTrue(getMitarbeiterAnteile()))
					 || (kindOP.equals(kind) && NumberMath.isTrue(getMitarbeiterAnteile()))) {
				return true;
			}
			return false;
		}
		else if ("ConversionFactor".equals(id)) {
			// ConversionFactor is editable only without a result set and in a currency other than
			// CHF.
			if ((getResultSet() != null)) {
				return false;
			}
			if (isChfCurrency()) return false;
			return true;
		}
		else if (keySperrfrist.equals(id)) {
			return NumberMath.isTrue(getMitarbeiterAnteile());
		}
		else if ("Mutations".equals(id) || "MUTATIONSButton".equals(id)) {
			return (!isFixedHolding());
		}
		return super.isEnabledFor(id);
	}
	/** As isEnabledFor. */
	protected boolean isInputEnabled(String id) {
		return isEnabledFor(id);
	}

	/**
	 * Pending CHF columns count as imported even when Valor has no import mark for them.
	 */
	public boolean isValueImported(String id) {
		if (pendingColumns != null && pendingColumns.contains(id)) {
			return true;
		}
		return super.isValueImported(id);
	}

	protected void markColumnPending(String id, boolean pending) {
		if (pendingColumns != null) {
			// Returns early when the mark already matches, so no notice is sent when nothing
			// changes.
			if (pending == pendingColumns.contains(id)) {
				return;
			}
			if (pending) {
				pendingColumns.addElement(id);
			}
			else {
				pendingColumns.removeElement(id);
			}
			notifyChanged(null);
		}
	}

	protected boolean isColumnHidden(String id) {
		// With a result set nothing is hidden. Without one, a null id is logged and counts as
		// hidden, and a null kind hides nothing.
		if ((getResultSet() != null)) return false;
		if (id == null) {
			Log.warn(getClass().getName()+".isHidden: id was null");
			return true;
		}
		Object kind = getKind();
		if (kind == null) return false;

		String[] hidden = (String[]) hiddenColumnsByKind.get(kind);
		if (hidden != null) {
			for (int i=0; i<hidden.length; i++) {
				if (id.equals(hidden[i])) {
					return true;
				}
			}
		}

		// PK and KK hide Amount and ConversionFactor in CHF, and a null currency counts as CHF.
		if (isPkOrKk() &&
			("Amount".equals(id) ||
			 "ConversionFactor".equals(id))) {
			return isChfCurrency();
		}

		return false;
	}

	/** Whether the position shows the column, i.e. its kind doesn't hide it. */
	public boolean hasField(String id) {
		return !isColumnHidden(id);
	}

	/**
	 * Class A share of TaxableCHF, summed over the saved rows of the model.
	 */
	public Object getTaxableCHFA(IFTableModel model, String prefix) {
		return sumTaxClassColumn(model, prefix, "TaxableCHF", "A");
	}
	/** As getTaxableCHFA. */
	public Object getTotalTaxableA(IFTableModel model, String prefix) {
		return getTaxableCHFA(model, prefix);
	}


	public Object getTaxableCHFB(IFTableModel model, String prefix) {
		return sumTaxClassColumn(model, prefix, "TaxableCHF", "B");
	}
	/** As getTaxableCHFB. */
	public Object getTotalTaxableB(IFTableModel model, String prefix) {
		return getTaxableCHFB(model, prefix);
	}

	public Object getReturnCHFA(IFTableModel model, String prefix) {
		return sumTaxClassColumn(model, prefix, "ReturnCHF", "A");
	}
	/** As getReturnCHFA. */
	public Object getTotalReturnA(IFTableModel model, String prefix) {
		return getReturnCHFA(model, prefix);
	}

	public Object getReturnCHFB(IFTableModel model, String prefix) {
		return sumTaxClassColumn(model, prefix, "ReturnCHF", "B");
	}
	/** As getReturnCHFB. */
	public Object getTotalReturnB(IFTableModel model, String prefix) {
		return getReturnCHFB(model, prefix);
	}

	/**
	 * Pauschal and BehaltUSA are totalled over the rows whose classes include D.
	 */
	public Object getPauschalTotal(IFTableModel model, String prefix) {
		return sumColumnForClass(model, prefix, keyPauschal, "D");
	}
	/** As getPauschalTotal. */
	public Object getTotalFlatRateCredit(IFTableModel model, String prefix) {
		return getPauschalTotal(model, prefix);
	}

	public Object getBehaltUSATotal(IFTableModel model, String prefix) {
		return sumColumnForClass(model, prefix, keyBehaltUSA, "D");
	}
	/** As getBehaltUSATotal. */
	public Object getTotalUsRetention(IFTableModel model, String prefix) {
		return getBehaltUSATotal(model, prefix);
	}

	/**
	 * Sums one class's share of a per-class Hashtable column over the model's rows, leaving out
	 * its working rows. A row counts when its TaxClasses text contains the letter. An override
	 * from OverrideUtils beats the plain entry, and non-Hashtable cells are skipped. Rows {A=100}
	 * and {A=50} with classes "A" and "A, B" give 150 for A; null if no row counts.
	 */
	protected Object sumTaxClassColumn(IFTableModel model, String prefix, String columnId, String taxClass) {
		Number sum = null;
		int classCol = model.getColumnIndex(prefix+"TaxClasses");
		int sumCol = model.getColumnIndex(prefix+columnId);
		int rows = model.getRowCount()-model.getWorkingRowCount();
	    for (int row = 0; row < rows; row++) {
			Object value = model.getValue(row, sumCol);
			String tc = (String) model.getValue(row, classCol);
			if (tc != null && tc.indexOf(taxClass) >= 0) {
				if (value instanceof Hashtable) {
					Object colValue = OverrideUtils.getOverriddenValue((Hashtable) value, taxClass);
					if (colValue == null) {
						value = ((Hashtable) value).get(taxClass);
					}
					else {
						value = colValue;
					}
					sum = NumberMath.add(sum, value);
				}
			}
		}
		return sum;
	}

	/**
	 * Works like sumTaxClassColumn but adds the whole cell, for columns holding one number per
	 * row; a row whose classes lack the letter is skipped.
	 */
	protected Object sumColumnForClass(IFTableModel model, String prefix, String columnId, String taxClass) {
		Number sum = null;
		int classCol = model.getColumnIndex(prefix+"TaxClasses");
		int sumCol = model.getColumnIndex(prefix+columnId);
		int rows = model.getRowCount()-model.getWorkingRowCount();
	    for (int row = 0; row < rows; row++) {
			String tc = (String) model.getValue(row, classCol);
			if (tc != null && tc.indexOf(taxClass) >= 0) {
				sum = NumberMath.add(sum,
					model.getValue(row, sumCol));
			}
		}
		return sum;
	}

	public String resolveEditableField(String id) {
		// For a field that is not editable, names the field to fill instead. For TaxableCHF,
		// amount type -1 leads to AmountType and 2 to Amount. Unit types 0 or 1 lead to the
		// missing amount or unit value, and other unit types to UnitTaxableType. Unit type 1 with
		// a year-end value but no per-share value gives UnitTaxable.
		if (isInputEnabled(id)) {
			return id;
		}
		else {
			if ("TaxableCHF".equals(id)) {
				if (getAmountType() == -1) {
					return "AmountType";
				}
				else if (getAmountType() == 2) {
					return "Amount";
				}
				else {
					int pr = getUnitTaxableType();
					if (pr == 0) {
						if (getGrossAmountOn(getYearEnd()) == null) {
							return "Amount";
						}
						else if (getUnitTaxable() == null)	{
							return "UnitTaxable";
						}
					}
					else if (pr == 1) {
						if (getValueAt(getYearEnd()) == null) {
							return "Amount";
						}
						else if (getUnitTaxablePerShare() == null)	{
							return "UnitTaxable";
						}
					}
					else {
						return "UnitTaxableType";
					}
				}
			}
			return id;
		}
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

	public String getAmountTypeLabel() {
		// ST and PG label their amount Stammanteil.
		if (kindST.equals(getKind()) || kindPG.equals(getKind())) {
			return "Stammanteil";
		}
		else {
			return super.getAmountTypeLabel();
		}
	}


	private boolean isPkOrKk() {
		Object kind = getKind();
		if (kindPK.equals(kind)) {
			return true;
		}
		if (kindKK.equals(kind)) {
			return true;
		}
		return false;
	}

	protected Number computeTaxable() {
		// PK and KK in CHF have no computed taxable value, and isDerived treats their TaxableCHF
		// as entered.
		if (isPkOrKk() && isChfCurrency()) {
			return null;
		}
		Number returnTax = super.computeTaxable();

		// Flagged AK positions with a Sperrfrist are scaled by a factor picked from the Sperrfrist
		// year minus the tax year. A difference of 0 or less keeps the value, 1 uses 0.9434, and
		// 10 or more uses 0.55839. A Sperrfrist three years after the tax year picks 0.83962.
		if (kindAK.equals(getKind())) {
			if (getSperrfrist() != null &&
				NumberMath.isTrue(getMitarbeiterAnteile())) {
				if ((getSperrfrist().get(Calendar.YEAR) - getTaxYear()) < 1) {
					return returnTax;
				}
				if ((getSperrfrist().get(Calendar.YEAR) - getTaxYear()) < 2) {
					return NumberMath.scale(returnTax, 0.9434);
				}
				if ((getSperrfrist().get(Calendar.YEAR) - getTaxYear()) < 3) {
					return NumberMath.scale(returnTax, 0.8900);
				}
				if ((getSperrfrist().get(Calendar.YEAR) - getTaxYear()) < 4) {
					return NumberMath.scale(returnTax, 0.83962);
				}
				if ((getSperrfrist().get(Calendar.YEAR) - getTaxYear()) < 5) {
					return NumberMath.scale(returnTax, 0.79209);
				}
				if ((getSperrfrist().get(Calendar.YEAR) - getTaxYear()) < 6) {
					return NumberMath.scale(returnTax, 0.74726);
				}
				if ((getSperrfrist().get(Calendar.YEAR) - getTaxYear()) < 7) {
					return NumberMath.scale(returnTax, 0.70496);
				}
				if ((getSperrfrist().get(Calendar.YEAR) - getTaxYear()) < 8) {
					return NumberMath.scale(returnTax, 0.66506);
				}
				if ((getSperrfrist().get(Calendar.YEAR) - getTaxYear()) < 9) {
					return NumberMath.scale(returnTax, 0.62741);
				}
				if ((getSperrfrist().get(Calendar.YEAR) - getTaxYear()) < 10) {
					return NumberMath.scale(returnTax, 0.5919);
				}
				if ((getSperrfrist().get(Calendar.YEAR) - getTaxYear()) >= 10) {
					return NumberMath.scale(returnTax, 0.55839);
				}
			}
		}
		return returnTax;
	}

	public Integer getOriginalTaxClass() {
		// Exchanged as objects so the state can be saved to and loaded from table columns through
		// getValue and setValue.
		return new Integer(originalTaxClass);
	}

	public void setOriginalTaxClass(Object value) {
		originalTaxClass = NumberMath.toInt(value);
	}

	public Boolean getTaxClassAutoChanged() {
		return autoTaxClass;
	}

	public void setTaxClassAutoChanged(Object value) {
		autoTaxClass = NumberMath.isTrue(value);
	}

	private void syncTaxClass(Object length) {
		// Does nothing during loadRow. Class 1 or -1 switches to 2 when length is zero or less,
		// remembering the old class. A switched class goes back when length is null or positive.
		// For example, class 1 with a return of 0 becomes 2, and a later return of 40 restores 1.
		if (loadingTable) {
			return;
		}
		int taxClass = getTaxClass();
		if (length == null && (getResultSet() != null)) {
			length = KurslisteQueries.calculateTaxValue(this);
		}
		if (taxClass == 1 || taxClass == -1) {
			if (length != null && NumberMath.toInt(length)<=0) {
				autoTaxClass = true;
				originalTaxClass = taxClass; //could be -1
				setTaxClass(2);
			}
		}
		else {
			if (autoTaxClass && (length == null || NumberMath.toInt(length)>0)) {
				setTaxClass(originalTaxClass);
				autoTaxClass = false;
				originalTaxClass = -1;
			}
		}
	}

	public void setReturnValue(Object length, String valorText) {
		// The class is synced before the override is stored, and Pauschal is announced because its
		// derived amount uses the return.
		syncTaxClass(length);
		super.setReturnOverride(length, valorText);
		notifyChanged(keyPauschal);
	}

	public void setAmount(Object days) {
		// Amount changes can change the return, so the class is synced after Valor stores the
		// amount.
		super.setAmount(days);
		syncTaxClass(getReturnCHF(null));
	}

	protected boolean isClassUsed(String taxClass) {
		// While the class is switched, only the current class letter counts as used.
		if (autoTaxClass) {
			return taxClassLetter(getTaxClass()).equals(taxClass);
		}
		return super.isClassUsed(taxClass);
	}

	/**
	 * While the class is auto-switched, the return is stored under the letter of the base tax
	 * class, and any override under the current class letter plus "-ovr". Classes listed in
	 * roundingClasses are rounded to whole units, so 12.6 becomes 13.
	 */
	protected void saveReturnOverrides(IFTableModel model, int row, String prefix) {
		// Only a switched position with a result set builds its own map. Rounding looks at the
		// main class letter for both entries, and the map is written even when it stays empty.
		if (autoTaxClass && (getResultSet() != null)) {
			Hashtable returnCHF = new Hashtable();
			if (isApplicable("ReturnCHF")) {
				Number rge = KurslisteQueries.calculateTaxValue(this);
				if (rge != null) {
					if (roundingClasses.indexOf(taxClassLetter(getMainTaxClass())) >= 0) {
						rge = new Long(Math.round(rge.doubleValue()));
					}
					returnCHF.put(taxClassLetter(mainTaxClass), rge);
				}
				rge = getReturnOverride(taxClassLetter(getTaxClass()));
				if (rge != null) {
					if (roundingClasses.indexOf(taxClassLetter(getMainTaxClass())) >= 0) {
						rge = new Long(Math.round(rge.doubleValue()));
					}
					returnCHF.put(taxClassLetter(getTaxClass())+"-ovr", rge);
				}
			}
			putModelValue(model, prefix+"ReturnCHF", row, returnCHF);
		}
		else {
			super.saveReturnOverrides(model, row, prefix);
		}
	}

	private boolean isChfCurrency() {
		// A null currency counts as CHF.
		if (getCurrency() != null && !"CHF".equals(getCurrency())) {
			return false;
		}
		return true;
	}

	protected boolean isCurrencyDependent(String id) {
		// The TaxableCHF of PK and KK depends on currency only outside CHF.
		if ("TaxableCHF".equals(id) && isPkOrKk()) {
			return !isChfCurrency();
		}
		return super.isCurrencyDependent(id);
	}

	protected boolean isDerived(String id) {
		// TaxableCHF is never derived for PK or KK in CHF, for kinds DA, GF, LK, PC, SK and SP, or
		// when it is not editable; otherwise Valor decides.
		if ("TaxableCHF".equals(id)) {
			if (isPkOrKk() && isChfCurrency()) {
				return false;
			}
			Object kind = getKind();
			if (kindDA.equals(kind)) {
				return false;
			}
			if (kindGF.equals(kind)) {
				return false;
			}
			if (kindLK.equals(kind)) {
				return false;
			}
			if (kindPC.equals(kind)) {
				return false;
			}
			if (kindSK.equals(kind)) {
				return false;
			}
			if (kindSP.equals(kind)) {
				return false;
			}
			if (!isInputEnabled("TaxableCHF")) {
				return false;
			}
		}
		return super.isDerived(id);
	}

}
