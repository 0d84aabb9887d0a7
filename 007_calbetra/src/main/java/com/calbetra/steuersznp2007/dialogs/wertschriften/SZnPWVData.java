/*
 * Models one securities position of a tax return year on top of SecurityModel, with rules keyed on
 * the position-kind codes: which fields are hidden, default amount and unit-taxable types, the
 * fixed account/valor choice and which inputs are enabled. setValue and getValue send this class's
 * own keys (nation, flat-rate amount and percent, BehaltUSA, employee shares, GratisAktien,
 * lock-up date, Rubrik, DA1, tax-class auto-change state) to its fields and all other keys to the
 * superclass. The setters report each change through notifyChanged. Whether a database result set
 * is attached decides much of the behaviour: without one, the hidden-field table and the kind
 * defaults apply, and with one the superclass values win. readFromTable and writeToTable move the
 * extra values through prefixed table columns, with the importing flag set during reads to hold
 * back automatic defaults and tax-class switching, and the sum methods total values per tax-class
 * letter over a table's rows.
 */
package com.calbetra.steuersznp2007.dialogs.wertschriften;

import com.calbetra.util.CalendarUtil;
import com.calbetra.font.Dialogs;
import com.calbetra.util.ErrorLog;
import com.calbetra.model.DictionaryUtil;
import com.calbetra.steuer.db.Database;
import com.calbetra.steuer.securities.SecurityModel;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.BooleanUtil;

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
 * Adds its own values and kind-dependent rules to SecurityModel; most overrides defer to the
 * superclass once a result set is attached or when no kind rule matches.
 */
public class SZnPWVData extends SecurityModel {

	/**
	 * Position-kind codes compared with getValorKind(); the field tables built in the constructor,
	 * the share and bond lists and the long branch chains in getAccountValor and isButtonEnabled
	 * are keyed on them.
	 */
	public static final String KIND_AK = "AK";

	public static final String KIND_AF = "AF";

	public static final String KIND_US = "US";

	public static final String KIND_PA = "PA";
	
	public static final String KIND_PG = "PG";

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
	
	/**
	 * Value ids that setValue and getValue route to this class's own fields instead of the
	 * superclass; most of them also name the prefixed table columns in readFromTable and
	 * writeToTable.
	 */
	public static final String RUBRIK_KEY = "Rubrik";

	public static final String DA1_KEY = "DA1";

	public static final String MITARBEITER_KEY = "Mitarbeiter";

	public static final String UNIT_TAXABLE_KEY = "UnitTaxable";

	public static final String GRATIS_AKTIEN_KEY = "GratisAktien";
	
	public static final String MITARBEITER_ANTEILE_KEY = "MitarbeiterAnteile";
	
	public static final String SPERRFRIST_KEY = "Sperrfrist";

	public static final String ACCOUNT_VALOR_KEY = "AccountValor";

	/**
	 * The two values getAccountValor returns for fixed kinds; only kind UE answers with the stored
	 * accountValor choice.
	 */
	public static final String ACCOUNT_VAL = "VAL";

	public static final String ACCOUNT_ACC = "ACC";
	
	public static final String KL_INFO_KEY = "KLInfo";
	
	public static final String NATION_KEY = "Nation";
	
	public static final String PAUSCHAL_KEY = "Pauschal";
	
	public static final String PAUSCHAL_PROZENTE_KEY = "PauschalProzente";
	
	public static final String BEHALT_USA_KEY = "BehaltUSA";

	public static final int REFERENCE_YEAR = 2007;
	
	/**
	 * Persisted through table columns so that an automatic tax-class switch can still be undone
	 * after the position is read back from a table.
	 */
	public static final String TAX_CLASS_AUTO_CHANGED_KEY = "TaxClassAutoChanged";

	public static final String ORIGINAL_TAX_CLASS_KEY = "OrigianlTaxClass";
	
	private String nation;
	
	/**
	 * At most one of pauschalAmount and pauschalPercent is held at a time: each setter clears the
	 * other, and the getter of the missing one derives it from the return of the main tax class.
	 */
	private Number pauschalAmount;
	
	private Number pauschalPercent;
	
	private Number behaltUSA;
	
	/**
	 * Defaults to false; computeTaxable, getKLInfo and isButtonEnabled only act on employee shares
	 * when this is true.
	 */
	private Boolean mitarbeiterAnteile = new Boolean(false);
	
	private Boolean gratisAktien = new Boolean(false);

	private Calendar sperrfrist;
	
	/**
	 * Only consulted for kind UE; starts as ACC, and setAccountValor turns a null choice into VAL.
	 */
	private Object accountValor = ACCOUNT_ACC;
	
	/**
	 * Formats mutation amounts in getKLInfo; the constructor sets it to no grouping and zero to
	 * three decimals, so 12000 prints with no separator and 1.23456 is rounded to three places.
	 */
	private NumberFormat numberFormat = NumberFormat
			.getNumberInstance(IFDateField.getDefaultLocale());

	/**
	 * Rubrik values: getRubrik gives valueZero for main tax class 2, valueOne for class 1 and
	 * noneValue otherwise, and setRubrik maps them back to those classes.
	 */
	public static final Integer noneValue = new Integer(-1);

	public static final Integer valueOne = new Integer(1);

	public static final Integer valueZero = new Integer(0);

	public static final Integer valueTwo = new Integer(2);

	/**
	 * Without a result set, kinds in this list default the amount type and unit-taxable type to 1,
	 * and kinds in bondPositionCodes default them to 0.
	 */
	private static final String[] sharePositionCodes = { KIND_AK, KIND_AF, KIND_AS,
			KIND_GS, KIND_PS, KIND_PA };

	private static final String[] bondPositionCodes = { KIND_FG, KIND_OB, KIND_KO,
			KIND_PG, KIND_ST };

	/**
	 * Fields whose import marks readTaxClassFields records; the constructor gives each a listener
	 * that removes the mark once the field gets a value, so the field stops being read-only.
	 */
	public static final String[] listedFields = { "ConversionFactor", "TaxableCHF",
			"ReturnCHF", UNIT_TAXABLE_KEY };

	/**
	 * Per kind, the field ids that isHiddenField reports as hidden whether or not a result set is
	 * attached.
	 */
	private Hashtable valorInfoFields = new Hashtable();

	/**
	 * Stays null until the first readFromTable; while it is null, isReadOnlyField and
	 * onFlagChanged ignore it.
	 */
	private Vector importedFields = null;

	/**
	 * True only inside readFromTable; it keeps setUnitTaxable from defaulting KO to 100 and stops
	 * adjustTaxClassForReturn from switching classes while the table values are applied.
	 */
	private boolean importing = false;

	/**
	 * Set while setValorNumber writes cached values back, so setAmountType re-applies the
	 * unit-taxable type even when the amount type itself did not change.
	 */
	private boolean refreshingMutations = false;

	/**
	 * Main tax class saved when the kind becomes DV, which forces class 0; -1 until that happens.
	 */
	private int savedValorType = -1;

	private Hashtable hiddenFields = new Hashtable();

	/**
	 * Records an automatic switch to class 2 made by adjustTaxClassForReturn; origianlTaxClass
	 * keeps the class to restore, or -1 when nothing was switched.
	 */
	private boolean taxClassAutoChanged = false;

	private int origianlTaxClass = -1;

	/**
	 * Opens the connection for the database named by the year, e.g. "2007" for year 2007.
	 */
	public SZnPWVData(int year) {
		this(year, Database.openConnection(String.valueOf(year)));
	}

	public SZnPWVData(int year, Connection connection) {
		super(year, connection);
		Database.setStrict(false);
		Database.setCached(false);

		setUnitTaxableIncluded(false);
		setReturnOverride(true);
		setSignedInput(false);
		mutationsForward = true;

		numberFormat.setMinimumFractionDigits(0);
		numberFormat.setMaximumFractionDigits(3);
		numberFormat.setGroupingUsed(false);

		// For each kind listed here, the named fields are reported hidden by isHiddenField; kinds
		// without an entry fall through to the superclass.
		valorInfoFields.put(KIND_AK, new String[] {"ValorInfo", "Amount" });
		valorInfoFields.put(KIND_AF, new String[] {"ValorInfo", "Amount" });
		valorInfoFields.put(KIND_PA, new String[] {"ValorInfo", "Amount" });
		valorInfoFields.put(KIND_PG, new String[] {"ValorInfo", "Amount" });
		valorInfoFields.put(KIND_ST, new String[] {"ValorInfo", "Amount" });

		valorInfoFields.put(KIND_AS, new String[] { "ValorInfo", "Amount" });

		valorInfoFields.put(KIND_DA, new String[] { "ValorInfo" });

		valorInfoFields.put(KIND_DF, new String[] {"Sell", "ValorInfo" });

		valorInfoFields.put(KIND_FG, new String[] {"Sell", "Interest", "ValorInfo" });

		valorInfoFields.put(KIND_GS, new String[] {"ValorInfo", "Amount" });

		valorInfoFields.put(KIND_GF, new String[] {"ValorNumber", "ValorInfo" });

		valorInfoFields.put(KIND_KK, new String[] {"ValorNumber", "ValorInfo" });
		
		valorInfoFields.put(KIND_LK, new String[] {"ValorNumber", "ValorInfo" });

		valorInfoFields.put(KIND_OB, new String[] {"Sell", "Interest", "ValorInfo" });

		valorInfoFields.put(KIND_KO, new String[] {"Sell", "Interest", "ValorInfo" });

		valorInfoFields.put(KIND_PS, new String[] { "Amount", "ValorInfo" });

		valorInfoFields.put(KIND_PC, new String[] {"ValorNumber", "ValorInfo" });

		valorInfoFields.put(KIND_PK, new String[] {"ValorNumber", "ValorInfo" });

		valorInfoFields.put(KIND_SK, new String[] {"ValorNumber", "ValorInfo" });

		valorInfoFields.put(KIND_SP, new String[] {"ValorNumber", "ValorInfo",
				"Sell", "Buy" });

		valorInfoFields.put(KIND_DV, new String[] {"ValorNumber", "ValorInfo" });

		// fields hidden while there is no result set
		hiddenFields.put(KIND_AK, new String[] {"Interest" });
		hiddenFields.put(KIND_AF, new String[] {"Interest" });
		hiddenFields.put(KIND_AS, new String[] {"Interest" });
		hiddenFields.put(KIND_DA, new String[] {"AmountType", "Amount",
				"UnitTaxableType", "UnitTaxable", "ConversionFactor", "Mutations" });
		hiddenFields.put(KIND_GS, new String[] {"Interest" });
		hiddenFields.put(KIND_GF, new String[] {"Interest", "AmountType",
				"Amount", "UnitTaxableType", "UnitTaxable", "ConversionFactor",
				"Mutations" });
		hiddenFields.put(KIND_KK, new String[] {"Interest", "AmountType",
				"Amount", "UnitTaxableType", "UnitTaxable", "ConversionFactor",
				"Mutations" });
		hiddenFields.put(KIND_LK, new String[] {"Interest", "AmountType",
				"Amount", "UnitTaxableType", "UnitTaxable", "ConversionFactor",
				"Mutations" });
		
		hiddenFields.put(KIND_PS, new String[] {"Interest" });

		hiddenFields.put(KIND_PC, new String[] {"Interest", "AmountType",
				"Amount", "UnitTaxableType", "UnitTaxable", "ConversionFactor",
				"Mutations" });

		hiddenFields.put(KIND_PK, new String[] {"Interest", "AmountType",
				"Amount", "UnitTaxableType", "UnitTaxable", "ConversionFactor",
				"Mutations" });

		hiddenFields.put(KIND_SK, new String[] {"Interest", "AmountType",
				"Amount", "UnitTaxableType", "UnitTaxable", "ConversionFactor",
				"Mutations" });

		hiddenFields.put(KIND_SP, new String[] {"Interest", "AmountType",
				"Amount", "UnitTaxableType", "UnitTaxable", "ConversionFactor",
				"Mutations" });

		hiddenFields.put(KIND_DV, new String[] {"Interest", "AmountType",
				"Amount", "UnitTaxableType", "UnitTaxable", "ConversionFactor",
				"Mutations" });

		// Runs after the superclass constructor, because findElement has to return an element for
		// each listed field id.
		for (int i = 0; i < listedFields.length; i++) {
			addChangeListener(listedFields[i]);
		}

	}

	/**
	 * Any non-null value in the field clears its imported mark through onFlagChanged(id, false),
	 * so isReadOnlyField stops reporting it; setting the field to null leaves the mark as it is.
	 */
	private void addChangeListener(final String id) {
		findElement(id).addValueChangedListener(new ValueChangedListener() {
			public void valueChanged(ValueChangedEvent event) {
				if (getValue(id) != null) {
					onFlagChanged(id, false);
				}
			}
		});
	}

	/**
	 * Dispatches the own keys to their setters and all other ids to the superclass, then calls
	 * beginUpdate after every call, even one that changed nothing.
	 */
	public void setValue(String id, Object value) {

		if (RUBRIK_KEY.equals(id))
			setRubrik(value);
		else if (NATION_KEY.equals(id))
			setNation(value);
		else if (DA1_KEY.equals(id))
			setDA1(value);
		else if (PAUSCHAL_KEY.equals(id))
			setPauschal(value);
		else if (PAUSCHAL_PROZENTE_KEY.equals(id))
			setPauschalProzente(value);
		else if (SPERRFRIST_KEY.equals(id))
			setSperrfrist(value);
		else if (BEHALT_USA_KEY.equals(id))
			setBehaltUSA(value);
		else if (MITARBEITER_ANTEILE_KEY.equals(id))
			setMitarbeiterAnteile(value);
		else if (GRATIS_AKTIEN_KEY.equals(id))
			setGratisAktien(value);
		else if (ACCOUNT_VALOR_KEY.equals(id))
			setAccountValor(value);
		else if (TAX_CLASS_AUTO_CHANGED_KEY.equals(id))
			setTaxClassAutoChanged(value);
		else if (ORIGINAL_TAX_CLASS_KEY.equals(id))
			setOrigianlTaxClass(value);
		else
			super.setValue(id, value);

		beginUpdate();
	}

	/**
	 * Without a security number the name typed for the position is used directly; with one, the
	 * database lookup uses the valor number and the model's year.
	 */
	public String getValorName() { 
		if (getSecurityNumber() == null)
			 return super.getValorName(); 
		else {
			String listed = Database.getValorNameFor(getConnection(), getValorNumber(), getYear());
			// a number that the price list doesn't hold (an account's) keeps the name typed for it
			return listed != null ? listed : super.getValorName();
		}

	}
	/** As getValorName. */
	public String getDisplayName() {
		return getValorName();
	}

	/**
	 * Order matters: Currency while averaging, employee shares, GratisAktien and the lock-up date
	 * are answered before the hidden check, so they stay readable for every kind. Any other id
	 * that the kind hides reads as null while no result set is attached.
	 */
	public Object getValue(String id) {
		if ("Currency".equals(id) && averageFlag)
			return super.getValue("Currency");
		if (MITARBEITER_ANTEILE_KEY.equals(id))
			return getMitarbeiterAnteile();
		if (GRATIS_AKTIEN_KEY.equals(id))
			return getGratisAktien();
		if (SPERRFRIST_KEY.equals(id))
			return getSperrfrist();
		if (!hasResultSet()) {
			if (isHiddenForValor(id))
				return null;
			}

		if (RUBRIK_KEY.equals(id))
			return getRubrik();
		if (ACCOUNT_VALOR_KEY.equals(id))
			return getAccountValor();
		if (NATION_KEY.equals(id))
			return getNation();
		if (DA1_KEY.equals(id))
			return getDA1();
		if (PAUSCHAL_KEY.equals(id))
			return getPauschal();
		if (PAUSCHAL_PROZENTE_KEY.equals(id))
			return getPauschalProzente();
		if (BEHALT_USA_KEY.equals(id))
			return getBehaltUSA();
		if (TAX_CLASS_AUTO_CHANGED_KEY.equals(id))
			return getTaxClassAutoChanged();
		if (ORIGINAL_TAX_CLASS_KEY.equals(id))
			return getOrigianlTaxClass();
		
		return super.getValue(id);
	}

	/**
	 * Returns null while the nation field is disabled, but keeps the stored value for when it is
	 * enabled again.
	 */
	public String getNation() {
		if (isFieldEnabled(NATION_KEY)) {
			return nation;
		}
		return null;
	}
		
	/**
	 * Stores the value's toString() and notifies only on a real change, so setting the same nation
	 * twice sends no second notification.
	 */
	public void setNation(Object value) {
		if ((nation == null && value != null) || nation != null 
				&& !nation.equals(value)) {
			if (null == value)
				nation = null;
			else
				nation = value.toString();
			notifyChanged(NATION_KEY);
		}

	}

	// Percentage of the flat-rate amount relative to the return of the main tax class
	public Number getPauschalProzente() {
		// With no stored percent it is derived as pauschalAmount divided by the main class's
		// return, scaled by 100 as an integer; e.g. an amount of 150 against a return of 1000
		// gives 15.
		if (isFieldEnabled(PAUSCHAL_PROZENTE_KEY)) {
			if (pauschalPercent == null) {
				String class2 = taxClassLetter(getMainTaxClass());
				Number szValue = getReturnCHF(class2);
				return BooleanUtil.scaleInt(BooleanUtil.divide(pauschalAmount,
						szValue), 100);
			} else {
				return pauschalPercent;
			}
		}
		return null;
	}


	/**
	 * A Number replaces the percent and drops the amount, so getPauschal then derives the amount;
	 * any other value only clears the percent. Both ids are notified because each displayed value
	 * depends on the other.
	 */
	public void setPauschalProzente(Object value) {
		if ((pauschalPercent == null && value != null)
				|| (pauschalPercent != null && !pauschalPercent.equals(value))) {
			try {
				if (value instanceof Number) {
					pauschalPercent = (Number) value;
					pauschalAmount = null;
				} else {
					pauschalPercent = null;
				}
				notifyChanged(PAUSCHAL_PROZENTE_KEY);
				notifyChanged(PAUSCHAL_KEY);
			} catch (Exception e) {
				ErrorLog.exception(e);
			}
		}

	}


	/**
	 * With no stored amount it is derived as percent times the main class's return divided by 100;
	 * e.g. 15 percent of a return of 1000 gives 150.
	 */
	public Number getPauschal() {
		if (isFieldEnabled(PAUSCHAL_KEY)) {
			if (pauschalAmount == null) {
				String class2 = taxClassLetter(getMainTaxClass());
				Number szValue = getReturnCHF(class2);
				return BooleanUtil.divide(BooleanUtil.multiply(pauschalPercent, szValue), new Double(100.00));
			} else {
				return pauschalAmount;
			}
		}
		return null;
	}

	public void setPauschal(Object amount) {
		if ((pauschalAmount == null && amount != null)
				|| (pauschalAmount != null && !pauschalAmount.equals(amount))) {
			try {
				if (amount instanceof Number) {
					pauschalAmount = (Number) amount;
					pauschalPercent = null;
				} else {
					pauschalAmount = null;
				}

				notifyChanged(PAUSCHAL_KEY);
				notifyChanged(PAUSCHAL_PROZENTE_KEY);
			} catch (Exception e) {
				ErrorLog.exception(e);
			}
		}

	}
	
	public Number getBehaltUSA() {
		if (isFieldEnabled(BEHALT_USA_KEY)) {
			return behaltUSA;
		}
		return null;
	}

	/**
	 * Non-Number values clear the stored amount; the change notification is sent on every call,
	 * not only when the value differed.
	 */
	public void setBehaltUSA(Object value) {
		if ((behaltUSA == null && value != null)
				|| (behaltUSA != null && !behaltUSA.equals(value))) {
			if (value instanceof Number)
				behaltUSA = (Number) value;
			else
				behaltUSA = null;
		}
		notifyChanged(BEHALT_USA_KEY);
	}


	/**
	 * A value that is not a Boolean throws ClassCastException, which is logged and leaves the flag
	 * unchanged. TaxableCHF and the lock-up date are notified because computeTaxable and
	 * isButtonEnabled depend on this flag.
	 */
	public void setMitarbeiterAnteile(Object value) {
		try {
			mitarbeiterAnteile = (Boolean) value;
			notifyChanged(MITARBEITER_ANTEILE_KEY);	
			notifyChanged("TaxableCHF");
			notifyChanged(SPERRFRIST_KEY);
		} catch (Exception e) {
			ErrorLog.exception(e);
		}
	}

	/**
	 * Takes effect only without a result set; with one, applyDatabaseRow sets the flag from the
	 * database for the security number and year.
	 */
	public void setGratisAktien(Object value) {
		try {
			if (!hasResultSet()) {
				gratisAktien = (Boolean) value;
				notifyChanged(GRATIS_AKTIEN_KEY);	
			}
		} catch (Exception e) {
			ErrorLog.exception(e);
		}
	}

	/**
	 * After the superclass applies the row, re-checks the automatic tax-class switch against the
	 * new return, then reloads the GratisAktien flag from the database.
	 */
	protected void applyDatabaseRow() {
		super.applyDatabaseRow();
		adjustTaxClassForReturn(getReturnCHF(null));
		gratisAktien = new Boolean(Database.isGratisAktien(getConnection(),
				getSecurityNumber(), getYear()));
	}

	/**
	 * A value that is not a Calendar is logged and ignored; TaxableCHF is notified because
	 * computeTaxable scales it by the years left until the lock-up year.
	 */
	public void setSperrfrist(Object value) {
		try {
			sperrfrist = (Calendar) value;
			notifyChanged("TaxableCHF");
			notifyChanged(SPERRFRIST_KEY);	
		} catch (Exception e) {
			ErrorLog.exception(e);
		}
	}

	/**
	 * Compares with the type from before the superclass call. On a change, or while setValorNumber
	 * restores values, type 1 forces unit-taxable type 1 and type 0 forces type 0. Other types
	 * leave the unit-taxable type alone, but the dependent fields are still notified.
	 */
	public void setAmountType(int amountType) {
		int atype = getAmountType();
		super.setAmountType(amountType);
		if ((atype != getAmountType()) || refreshingMutations) {
			if (amountType == 1) {
				setUnitTaxableType(1);
			} else if (amountType == 0) {
				setUnitTaxableType(0);
			}
			notifyChanged("UnitTaxable");
			notifyChanged("UnitTaxableType");
			notifyChanged("MUTATIONSButton");
		}
	}

	/**
	 * Ignored unless the kind is UE; null becomes VAL, and only a real change is notified.
	 */
	public void setAccountValor(Object account) {
		if (KIND_UE.equals(getValorKind())) {
			if (account == null)
				account = ACCOUNT_VAL;
			if (!account.equals(accountValor)) {
				accountValor = account;
				notifyChanged(ACCOUNT_VALOR_KEY);
			}
		}
	}


	
	/**
	 * Builds a space-separated summary: gMA or gMO with the lock-up date for employee shares of
	 * kind AK or OP, the valor pattern, signatures from the database, then the mutations. Empty
	 * parts are left out and the result is trimmed. For example, a buy of 100 and a sell of 20.5
	 * give "<day-month> K 100/<day-month> V 20.5".
	 */
	public String getKLInfo() {
		String gMA = "";
		String gMO = "";
		String valor = null;
		String signature = "";
		String klKto = "";

		DateFormat formatter = DateFormat.getDateInstance(DateFormat.SHORT, IFDateField.getDefaultLocale());
		
		if (Boolean.TRUE.equals(getMitarbeiterAnteile()) && getSperrfrist() != null
				&& KIND_AK.equals(getValorKind())) {
			gMA = "gMA:" + formatter.format(getSperrfrist().getTime());
		}
		if (Boolean.TRUE.equals(getMitarbeiterAnteile()) && getSperrfrist() != null
				&& KIND_OP.equals(getValorKind())) {
			gMO = "gMO:" + formatter.format(getSperrfrist().getTime());
		}
		// For each database row of the security: kind DF adds "IUP" when the IUP column is "Y",
		// and every non-blank SIGN adds its trimmed text. An SQLException is logged and the
		// signature collected so far is kept.
		if (getSecurityNumber() != null) {
			valor = Database.formatPattern(this, "{0}-{1}");
			// query valor database
			ResultSet rs = null;
			try {
				rs = Database.queryRows(getConnection(),
						getSecurityNumber());
				while (rs.next()) {
					if (KIND_DF.equals(this.getValorKind())) {
						if ("Y".equals(rs.getString("IUP"))) {
							signature += "IUP ";
						}
					}
					String sign = rs.getString("SIGN");
					if (sign != null && sign.trim().length() > 0) {
						signature += sign.trim() + " ";
					}
				}
			} catch (SQLException e) {
				ErrorLog.exception(e);
			} finally {
				if (rs != null) {
					try {
						rs.close();
					} catch (SQLException e) {
						ErrorLog.exception(e);
					}
				}
			}
			signature = signature.trim();
		}
		// Each mutation is a Hashtable with date, what and amount: "buy" prints K, "sell" prints
		// V, anything else "?", and entries are joined with "/". getMutations returns null when
		// mutations are hidden or the amount type is balance, which leaves this empty.
		String mutations = "";
		Enumeration strength = getMutations();
		if (strength != null) {
			while (strength.hasMoreElements()) {
				if (mutations.length() > 0) {
					mutations += "/";
				}
				Hashtable row = (Hashtable) strength.nextElement();
				Object date = row.get("date");
				mutations += CalendarUtil.formatDayMonth(date, false);
				Object value = row.get("what");
				if ("buy".equals(value)) {
					mutations += " K ";
				} else if ("sell".equals(value)) {
					mutations += " V ";
				} else {
					mutations += " ? ";
				}
				Object amount = row.get("amount");
				if (amount != null) {
					mutations += numberFormat.format(amount);
				}
			}
		}

		String result = "";
		if (gMA != "") {
			result += gMA + " ";
		}
		if (gMO != "") {
			result += gMO + " ";
		}		
		if (valor != null) {
			result += valor + " ";
		}
		if (signature.length() > 0) {
			result += signature + " ";
		}
		if (mutations.length() > 0) {
			result += mutations;
		}
		return result.trim();
	}

	/**
	 * Kind DV always gives noneValue; otherwise main classes 3, 0 and -1 also give noneValue,
	 * which validate treats as a missing answer unless DA1 is set.
	 */
	public Integer getRubrik() {
		
		if (KIND_DV.equals(getValorKind()))
			return noneValue;
		else {
			int main = getMainTaxClass();
			if (main == 2)
				return valueZero;
			else if (main == 1)
				return valueOne;
			else
				return noneValue;
		}
	}


	/**
	 * True only for main tax class 3.
	 */
	public Boolean getDA1() {
		if (getMainTaxClass() == 3)
			return Boolean.TRUE;
		else
			return Boolean.FALSE;
	}

	/**
	 * valueOne selects class 1, valueZero selects class 2 and anything else selects -1; DA1 is
	 * notified because getDA1 derives from the main class.
	 */
	public void setRubrik(Object value) {

		if (valueOne.equals(value))
			setMainTaxClass(1);
		else if (valueZero.equals(value))
			setMainTaxClass(2);
		else
			setMainTaxClass(-1);
		notifyChanged(DA1_KEY);
	}

	/**
	 * TRUE selects class 3; any other value, including null, selects class 2.
	 */
	public void setDA1(Object value) {

		if (Boolean.TRUE.equals(value))
			setMainTaxClass(3);
		else
			setMainTaxClass(2);

		notifyChanged(DA1_KEY);
	}

	/**
	 * Defaults the code to "P" when the superclass has none.
	 */
	public Object getCode() {
		Object code = super.getCode();
		if (code == null) {
			return "P";
		}
		return code;
	}

	/**
	 * With a result set the superclass decides. Without one, a kind that hides UnitTaxableType
	 * gives -1, share kinds give 1, bond kinds give 0, and other kinds use the superclass; e.g.
	 * kind OB gives 0 and kind GF gives -1.
	 */
	public int getUnitTaxableType() {
		if (hasResultSet()) {
			return super.getUnitTaxableType();
		} else {
			if (isHiddenForValor("UnitTaxableType")) {
				return -1;
			}
			Object kind = getValorKind();
			for (int i = 0; i < sharePositionCodes.length; i++) {
				if (sharePositionCodes[i].equals(kind)) {
					return 1;
				}
			}
			for (int i = 0; i < bondPositionCodes.length; i++) {
				if (bondPositionCodes[i].equals(kind)) {
					return 0;
				}
			}
			return super.getUnitTaxableType();
		}
	}

	/**
	 * For kind KO outside an import, null becomes 100, so the value cannot be cleared through this
	 * method; clearAmount reaches the superclass directly to clear it.
	 */
	public void setUnitTaxable(Object amount) {
		if (!importing && KIND_KO.equals(getValorKind()) && amount == null)
			amount = new Double(100.00);
		super.setUnitTaxable(amount);
	}

	public void clearAmount() {
		super.setUnitTaxable(null);
	}

	/**
	 * Without a result set, amount type 2 reports no unit-taxable value even if one is stored.
	 */
	public Number getUnitTaxable() {
		if (hasResultSet()) {
			return super.getUnitTaxable();
		}
		if (getAmountType() == 2) {
			return null;
		} else {
			return super.getUnitTaxable();
		}
	}

	/**
	 * Uses the same kind defaults as getUnitTaxableType, and the check on whether UnitTaxableType
	 * is hidden also decides -1 here.
	 */
	public int getAmountType() {
		if (hasResultSet()) {
			return super.getAmountType();
		} else {
			if (isHiddenForValor("UnitTaxableType")) {
				return -1;
			}
			Object kind = getValorKind();
			for (int i = 0; i < sharePositionCodes.length; i++) {
				if (sharePositionCodes[i].equals(kind)) {
					return 1;
				}
			}
			for (int i = 0; i < bondPositionCodes.length; i++) {
				if (bondPositionCodes[i].equals(kind))
					return 0;
			}
			return super.getAmountType();
		}
	}

	/**
	 * Fixed per kind as VAL, ACC or null; only UE returns the stored choice, and an unknown or
	 * null kind gives null.
	 */
	public Object getAccountValor() {
		Object kind = getValorKind();
		if (KIND_AK.equals(kind)) {
			return ACCOUNT_VAL;
		} else if (KIND_AF.equals(kind)) {
			return ACCOUNT_VAL;
		} else if (KIND_US.equals(kind)) {
			return ACCOUNT_VAL;
		} else if (KIND_PA.equals(kind)) {
			return ACCOUNT_VAL;
		} else if (KIND_PG.equals(kind)) {
			return null;
		} else if (KIND_ST.equals(kind)) {
			return null;
		} else if (KIND_EG.equals(kind)) {
			return ACCOUNT_ACC;
		} else if (KIND_AS.equals(kind)) {
			return ACCOUNT_VAL;
		} else if (KIND_DA.equals(kind)) {
			return null;
		} else if (KIND_DF.equals(kind)) {
			return ACCOUNT_VAL;
		} else if (KIND_FG.equals(kind)) {
			return null;
		} else if (KIND_GS.equals(kind)) {
			return ACCOUNT_VAL;
		} else if (KIND_GF.equals(kind)) {
			return ACCOUNT_ACC;
		} else if (KIND_KK.equals(kind)) {
			return ACCOUNT_ACC;
		} else if (KIND_LK.equals(kind)) {
			return ACCOUNT_ACC;
		} else if (KIND_OB.equals(kind)) {
			return ACCOUNT_VAL;
		} else if (KIND_KO.equals(kind)) {
			return ACCOUNT_VAL;
		} else if (KIND_OP.equals(kind)) {
			return ACCOUNT_VAL;	
		} else if (KIND_PS.equals(kind)) {
			return ACCOUNT_VAL;
		} else if (KIND_PC.equals(kind)) {
			return ACCOUNT_ACC;
		} else if (KIND_PK.equals(kind)) {
			return ACCOUNT_ACC;
		} else if (KIND_SP.equals(kind)) {
			return ACCOUNT_ACC;
		} else if (KIND_SK.equals(kind)) {
			return ACCOUNT_ACC;
		} else if (KIND_DV.equals(kind)) {
			return ACCOUNT_VAL;
		} else if (KIND_UE.equals(kind)) {
			return accountValor;
		}
		return null;
	}

	/**
	 * The superclass sets the kind first. DV saves the main class and forces class 0. Any other
	 * kind, while the class is 0, restores savedValorType, which is -1 if DV was never set. KO and
	 * FG get a unit-taxable value of 100 when none is set, and ST forces amount type 0. Without a
	 * result set, an unset amount type becomes 2 for EG and 1 for every other kind.
	 */
	public void setValorKind(Object kind) {
		super.setValorKind(kind);
		if (KIND_DV.equals(kind)) {
			savedValorType = getMainTaxClass();
			setMainTaxClass(0);
		} else if (getMainTaxClass() == 0) {
			setMainTaxClass(savedValorType);
		}
		
		if (KIND_KO.equals(kind) && getUnitTaxable() == null) {
			setUnitTaxable(new Double(100.00));
		}
	
		if (KIND_FG.equals(kind) && getUnitTaxable() == null) {
			setUnitTaxable(new Double(100.00));
		}
		
		if (KIND_ST.equals(kind)) {
			setAmountType(0);
		}
	
		if (!hasResultSet() && getAmountType() == -1) {
			if (KIND_EG.equals(kind)) {
				setAmountType(2);
			} else {
				setAmountType(1);
			}
		}
	}

	/**
	 * For AK or OP positions linked to a result set, caches the amount and tax row values plus
	 * TaxableCHF and ReturnCHF before the superclass applies the new number.
	 */
	public void setValorNumber(Object valorNumber) {
		Hashtable cache = null;
		if (hasResultSet()
				&& (KIND_AK.equals(getValorKind()) || KIND_OP.equals(getValorKind()))) {
			cache = new Hashtable();
			for (int i = 0; i < ROW_KEYS_AMOUNT.length; i++) {
				putOrRemove(cache, ROW_KEYS_AMOUNT[i], getValue(ROW_KEYS_AMOUNT[i]));
			}
			for (int i = 0; i < ROW_KEYS_TAX.length; i++) {
				putOrRemove(cache, ROW_KEYS_TAX[i], getValue(ROW_KEYS_TAX[i]));
			}
			putOrRemove(cache, "TaxableCHF", getValue("TaxableCHF"));
			putOrRemove(cache, "ReturnCHF", getValue("ReturnCHF"));
			putOrRemove(cache, "ValorNumber", valorNumber);
			putOrRemove(cache, "Currency", "CHF");
		}
		super.setValorNumber(valorNumber);
		// If the new number leaves no result set, the cached figures are written back, except
		// UnitTaxableType, so the values entered for the linked security survive unlinking.
		if (!hasResultSet() && cache != null) {
			refreshingMutations = true;
			try {
				for (int i = 0; i < ROW_KEYS_AMOUNT.length; i++) {
					if (!"UnitTaxableType".equals(ROW_KEYS_AMOUNT[i])) {
						setValue(ROW_KEYS_AMOUNT[i], cache.get(ROW_KEYS_AMOUNT[i]));
					}
				}
				for (int i = 0; i < ROW_KEYS_TAX.length; i++) {
					if (!"UnitTaxableType".equals(ROW_KEYS_TAX[i])) {
						setValue(ROW_KEYS_TAX[i], cache.get(ROW_KEYS_TAX[i]));
					}
				}
				setValue("TaxableCHF", cache.get("TaxableCHF"));
				setValue("ReturnCHF", cache.get("ReturnCHF"));
				notifyChanged(null);
			} finally {
				refreshingMutations = false;
			}
		}
	}


	/**
	 * Hashtable rejects null values, so a null removes the key instead, and the later cache.get
	 * returns null for it.
	 */
	private void putOrRemove(Hashtable cache, Object key, Object value) {
		if (value != null) {
			cache.put(key, value);
		} else {
			cache.remove(key);
		}
	}

	/**
	 * Null when the kind hides mutations without a result set, or when the amount type is balance.
	 */
	public Enumeration getMutations() {
		if (!isHiddenForValor("Mutations") && !isAmountTypeBalance()) {
			return super.getMutations();
		} else {
			return null;
		}
	}

	/**
	 * Gathers every failing check into one message that is shown once, and returns false if any
	 * check failed. Except for OP and UE, a taxable value below -1000 or a return below -100
	 * fails; longValue truncates, so -1000.5 passes and -1500 fails. EG with main class 1 fails. A
	 * set kind other than DV fails when the main class is neither 1, 2 nor 3.
	 */
	public boolean validate(Component parent) {
		boolean validationPassed = true;
		StringBuffer message = new StringBuffer(
				"Folgende ungültige Eingaben wurden festgestellt:");
		
		if (!KIND_OP.equals(getValorKind()) && !KIND_UE.equals(getValorKind())) {
			Number taxable = getTaxable(taxClassLetter(getMainTaxClass()));
			Number szValue = getReturnCHF(taxClassLetter(getMainTaxClass()));
					
			if ((taxable != null && taxable.longValue() < -1000) || 
					(szValue != null && szValue.longValue() < -100)) { 
				message.append("\n\n");
				message
					.append("Sie wollen einen Eintrag mit negativem Steuerwert erfassen.\n");
				message
					.append("Bitte deklarieren Sie Minus-Beiträge im Schuldenverzeichnis.");
				validationPassed = false;
			}
		}

		if (KIND_EG.equals(this.getValorKind()) && 1 == getMainTaxClass()) {
			message.append("\n\nStockwerkeigentümergemeinschaft:");
			message
					.append("\nDie Verrechnungssteuer auf Anteilen an StWE-Gemeinschaften sind");
			message
					.append("\nvon der StWE-Gemeinschaft gesamthaft mit Formular 25 zurückzufordern.");
			message
					.append("\nSetzen Sie bitte den Eintrag 'Verrechnungssteuer' in diesem Dialog auf 'nein'.");
			message
					.append("\n\nHandelt es sich um eine Miteigentümergemeinschaft (z.B. bei Strassen etc.)");
			message
					.append("\nist die Verrechnungssteuer in der Steuererklärung des Beteiligten anteils-");
			message
					.append("\nmässig unter der Vermögensart \"übrige Guthaben\" zu deklarieren.");
			validationPassed = false;
		}
		
		if (!KIND_DV.equals(this.getValorKind()) && this.getValorKind() != null && noneValue.equals(getRubrik())
				&& Boolean.FALSE.equals(getDA1())) {
			message.append("\n\nGeben Sie bitte an, ob ein Verrechnungssteuerabzug gemacht wurde.");
			validationPassed = false;
		}
		
		if (!validationPassed)
			Dialogs.showMessage(parent, message.toString());
		return validationPassed;
	}


	/**
	 * intValue truncates, so a return of 0.5 counts as non-positive; a missing return does not.
	 */
	private boolean isReturnNonPositive() {
		Number value = (Number) getValue("ReturnCHF");
		if (value == null)
			return false;
		if (value.intValue() <= 0)
			return true;
		return false;
	}

	/**
	 * A ReturnCHF change also refreshes Rubrik and DA1, since the Rubrik button depends on the
	 * sign of the return.
	 */
	protected void notifyChanged(String id) {
		super.notifyChanged(id);
		if ("ReturnCHF".equals(id)) {
			notifyChanged(RUBRIK_KEY);
			notifyChanged(DA1_KEY);
		}
	}

	/**
	 * Joins the present classes A, B and D with commas; e.g. A and D give "A, D".
	 */
	protected void updateTaxClassText() {
		taxClassText = "";
		if (hasTaxClass("A"))
			taxClassText = "A";
		if (hasTaxClass("B"))
			taxClassText += taxClassText.length() > 0 ? ", B" : "B";
		if (hasTaxClass("D"))
			taxClassText += taxClassText.length() > 0 ? ", D" : "D";
	}

	/**
	 * Fetches a sell date from the database only for a linked position that has none yet.
	 */
	public void ensureSellList() {
		if (this.hasResultSet() && getSellDate() == null && !isHiddenForValor("Sell")) {
			setSellDate(Database.getSellDateFor(getSecurityNumber()));
		}
	}
	
	
	public void ensureBuyList() {
		if (this.hasResultSet() && getBuyDate() == null && !isHiddenForValor("Buy")) {
			setBuyDate(Database.getBuyDateFor(getSecurityNumber()));
		}
	}

	/**
	 * DV forces class 0 and the balance amount type clears the amount before the superclass
	 * refresh. Afterwards the sell date is ensured, and in year 2007 the kind "MK" is replaced by
	 * "LK".
	 */
	public void refresh() {
		if (KIND_DV.equals(getValorKind())) {
			setMainTaxClass(0);
		}
		
		if (this.isAmountTypeBalance()) {
			setAmount(null);
		}
		
		super.refresh();

		ensureSellList();
		
		if (getYear() == 2007 && "MK".equals(getValorKind())) {
			setValorKind("LK");
		}
		
	}


	/**
	 * Writes the own values into prefixed columns before the superclass row; values go through
	 * getValue, so hidden or disabled fields are written as null. Returns the superclass result.
	 */
	public boolean writeToTable(IFTableModel model, int row, String prefix) {
		model.setValue(row, model.getColumnIndex(prefix + NATION_KEY), getValue(NATION_KEY));
		model.setValue(row, model.getColumnIndex(prefix + BEHALT_USA_KEY), getValue(BEHALT_USA_KEY));
		model.setValue(row, model.getColumnIndex(prefix + PAUSCHAL_KEY), getValue(PAUSCHAL_KEY));
		model.setValue(row, model.getColumnIndex(prefix + PAUSCHAL_PROZENTE_KEY), getValue(PAUSCHAL_PROZENTE_KEY));
		model.setValue(row, model.getColumnIndex(prefix + GRATIS_AKTIEN_KEY), getValue(GRATIS_AKTIEN_KEY));
		model.setValue(row, model.getColumnIndex(prefix + MITARBEITER_ANTEILE_KEY), getValue(MITARBEITER_ANTEILE_KEY));
		model.setValue(row, model.getColumnIndex(prefix + SPERRFRIST_KEY), getValue(SPERRFRIST_KEY));
		setColumnValue(model, prefix + ACCOUNT_VALOR_KEY, row, getAccountValor());
		setColumnValue(model, prefix + KL_INFO_KEY, row, getKLInfo());			
		model.setValue(row, model.getColumnIndex(prefix + TAX_CLASS_AUTO_CHANGED_KEY), getValue(TAX_CLASS_AUTO_CHANGED_KEY));
		model.setValue(row, model.getColumnIndex(prefix + ORIGINAL_TAX_CLASS_KEY), getValue(ORIGINAL_TAX_CLASS_KEY));
		return super.writeToTable(model, row, prefix);
	}
	/** As writeToTable. */
	public boolean writeRow(IFTableModel model, int row, String prefix) {
		return writeToTable(model, row, prefix);
	}

	/**
	 * Order: importing is set and the import marks are reset and recorded; the return, main class
	 * and auto-change state are set before the superclass read, then the own fields follow.
	 * importing is cleared in finally even when reading throws.
	 */
	public void readFromTable(IFTableModel model, int row, String prefix) {
		importing = true;
		try {
			importedFields = new Vector();
			readTaxClassFields(model, row, prefix, listedFields);
			readReturn(model, row, prefix);
			setValue("MainTaxClass", model.getValue(row,
					model.getColumnIndex(prefix + "MainTaxClass")));
			setValue(TAX_CLASS_AUTO_CHANGED_KEY, model.getValue(row,
					model.getColumnIndex(prefix + TAX_CLASS_AUTO_CHANGED_KEY)));
			setValue(ORIGINAL_TAX_CLASS_KEY, model.getValue(row,
					model.getColumnIndex(prefix + ORIGINAL_TAX_CLASS_KEY)));
			super.readFromTable(model, row, prefix);
			
			// With a result set, a stored main class "D" is applied again after the superclass
			// read.
			if (hasResultSet()) {
				Object mtc = getColumnValue(model, prefix + "MainTaxClass", row);
				if ("D".equals(mtc)) setValue("MainTaxClass", mtc);	
			}
			
			setAccountValor(getColumnValue(model, prefix + ACCOUNT_VALOR_KEY, row));
			setValue(NATION_KEY, model.getValue(row,
					model.getColumnIndex(prefix + NATION_KEY)));
			setValue(PAUSCHAL_KEY, model.getValue(row,
					model.getColumnIndex(prefix + PAUSCHAL_KEY)));
			setValue(PAUSCHAL_PROZENTE_KEY, model.getValue(row,
					model.getColumnIndex(prefix + PAUSCHAL_PROZENTE_KEY)));
			setValue(BEHALT_USA_KEY, model.getValue(row,
					model.getColumnIndex(prefix + BEHALT_USA_KEY)));
			setValue(GRATIS_AKTIEN_KEY, model.getValue(row,
					model.getColumnIndex(prefix + GRATIS_AKTIEN_KEY)));
			setValue(MITARBEITER_ANTEILE_KEY, model.getValue(row,
					model.getColumnIndex(prefix + MITARBEITER_ANTEILE_KEY)));
			setValue(SPERRFRIST_KEY, model.getValue(row,
					model.getColumnIndex(prefix + SPERRFRIST_KEY)));

			// Positions read without a currency default to CHF.
			if (getCurrency() == null)
				setCurrency("CHF");

			endUpdate();
		} finally {
			importing = false;
		}
	}
	/** As readFromTable. */
	public void readRow(IFTableModel model, int row, String prefix) {
		readFromTable(model, row, prefix);
	}

	protected void readReturn(IFTableModel model, int row, String prefix) {
		super.readReturn(model, row, prefix);
	}

	protected void readTaxable(IFTableModel model, int row, String prefix) {
		super.readTaxable(model, row, prefix);
	}

	/**
	 * Records each listed field whose column the model marks as imported in this row, without
	 * duplicates; isReadOnlyField then treats those fields as read-only.
	 */
	private void readTaxClassFields(IFTableModel model, int row, String prefix,
			String[] fields) {
		for (int i = 0; i < fields.length; i++) {
			String field = fields[i];
			int index = model.getColumnIndex(prefix + field);
			if (model.isImported(row, index)) {
				if (!importedFields.contains(field))
					importedFields.add(field);
			}
		}
	}

	/**
	 * Maps 1 to A, 2 to B, 3 to D and 0 to M, and any other class, -1 included, to B; so
	 * getPauschal uses the B return when no class is chosen.
	 */
	protected String taxClassLetter(int taxClass) {
		if (taxClass == 1) 
			return "A";
		else if (taxClass == 2)
			return "B";
		else if (taxClass == 3)
			return "D";	
		else if (taxClass == 0) {
			return "M";
		} else
			return "B";
	}

	/**
	 * After an automatic switch the stored mainTaxClass is returned directly. For AK and AF, class
	 * 2 maps letter C to 2 and class 3 maps letter B to 3; every other case goes to the
	 * superclass.
	 */
	protected int taxClassIndexAlt(Object letter) {
		if (taxClassAutoChanged) {
			return mainTaxClass;
		} else if (KIND_AK.equals(getValorKind())
				|| KIND_AF.equals(getValorKind())) {
			switch (getMainTaxClass()) {
			case 2:
				if ("C".equals(letter))
					return 2;
				break;
			case 3:
				if ("B".equals(letter))
					return 3;
				break;
			}
		}
		return super.taxClassIndexAlt(letter);
	}

	/**
	 * Inverse of taxClassLetter for A, B, D and M, with -1 for null or any other letter; -1 does
	 * not survive the round trip, because taxClassLetter(-1) gives "B", which maps back to 2.
	 */
	public int taxClassIndex(Object letter) {
		if (letter != null) {
			if ("A".equals(letter))
				return 1;
			if ("B".equals(letter))
				return 2;
			if ("D".equals(letter))
				return 3;
			if ("M".equals(letter))
				return 0;
		}
		return -1;
	}

	/**
	 * Fields listed in valorInfoFields for the current kind count as hidden whatever the
	 * result-set state; a null id is logged and treated as not hidden.
	 */
	protected boolean isHiddenField(String id) {
		if (id == null) {
			ErrorLog.logMessage(getClass().getName() + ": id was null");
			return false;
		}
		Object kind = getValorKind();
		if (kind == null)
			return false;
		String[] fields = (String[]) valorInfoFields.get(kind);
		if (fields != null) {
			for (int i = 0; i < fields.length; i++) {
				if (id.equals(fields[i])) {
					return true;
				}
			}
		}
		return super.isHiddenField(id);
	}

	public boolean isButtonEnabled(String id) {
		// Without a result set, amount type 2 disables both the unit-taxable type and the
		// unit-taxable value; otherwise the superclass decides.
		if ("UnitTaxableType".equals(id)) {
			if (hasResultSet()) {
				return super.isButtonEnabled(id);
			}
			if (getAmountType() == 2) {
				return false;
			}
			if (super.isButtonEnabled(id)) {
				return true;
			}
			return false;
		} else if (UNIT_TAXABLE_KEY.equals(id)) {
			if (hasResultSet()) {
				return super.isButtonEnabled(id);
			}
			if (getAmountType() == 2) {
				return false;
			}
			if (super.isButtonEnabled(id)) {
				return true;
			}
			return false;
		} else if (DA1_KEY.equals(id)) {
			if (super.getMainTaxClass() != 1)
				return true;
			return false;
		} else if (RUBRIK_KEY.equals(id)) {
			if (isReturnNonPositive())
				return false;
			return isButtonEnabled("MainTaxClass");
		} else {
			Object kind = getValorKind();
			// With a result set, TaxableCHF is enabled for PA and PG, for AK or OP with employee
			// shares, or when the superclass enables it. Without one, the listed kinds enable it
			// directly and every other kind disables it, with no call to the superclass.
			if ("TaxableCHF".equals(id)) {
				if (hasResultSet()) {
					if (KIND_PA.equals(kind) || KIND_PG.equals(kind)) {
						return true;
					} else if (KIND_AK.equals(kind) 
							&& BooleanUtil.isTrue(getMitarbeiterAnteile())) {
						return true;
					} else if (KIND_OP.equals(kind)
							&& BooleanUtil.isTrue(getMitarbeiterAnteile())) {
						return true;
					} else if (super.isButtonEnabled("TaxableCHF")) {
						return true;
					} else {
						return false;
					}
				} else {
					if (KIND_DA.equals(kind)) {
						return true;
					} else if (KIND_GF.equals(kind)) {
						return true;
					} else if (KIND_KK.equals(kind)) {
						return true;
					} else if (KIND_LK.equals(kind)) {
						return true;
					} else if (KIND_PC.equals(kind)) {
						return true;
					} else if (KIND_PK.equals(kind)) {
						return true;
					} else if (KIND_SK.equals(kind)) {
						return true;
					} else if (KIND_SP.equals(kind)) {
						return true;
					} else if (KIND_DV.equals(kind)) {
						return true;
					} else if (KIND_PA.equals(kind) || KIND_PG.equals(kind)) {
						return true;
					} else if (KIND_AK.equals(kind) 
							&& BooleanUtil.isTrue(getMitarbeiterAnteile())) {
						return true;
					} else if (KIND_OP.equals(kind)
							&& BooleanUtil.isTrue(getMitarbeiterAnteile())) {
						return true;
					} else {
						return false;
					}
				}
			}
			// The lock-up date is editable only for employee shares, and mutations only when the
			// amount type is not balance.
			if (SPERRFRIST_KEY.equals(id)) {
				return BooleanUtil.isTrue(getMitarbeiterAnteile());
			} else if ("Mutations".equals(id)) {
				return (!isAmountTypeBalance());
			} else if ("MUTATIONSButton".equals(id)) {
					return (!isAmountTypeBalance());
			}
			return super.isButtonEnabled(id);
		}
	}

	/**
	 * Fields marked as imported are read-only until the change listener or onFlagChanged removes
	 * the mark.
	 */
	protected boolean isReadOnlyField(String id) {
		if (importedFields != null && importedFields.contains(id))
			return true;
		return super.isReadOnlyField(id);
	}

	/**
	 * Adds or removes the id in the imported set and then calls beginUpdate; before the first
	 * import it does nothing.
	 */
	protected void onFlagChanged(String id, boolean enabled) {
		if (importedFields != null) {
			if (enabled) {
				if (!importedFields.contains(id))
					importedFields.addElement(id);
			} else {
				if (importedFields.contains(id)) {
					importedFields.removeElement(id);
				}
			}
			beginUpdate();
		}
	}

	/**
	 * Has no effect once a result set is attached. A null id is logged and treated as hidden, and
	 * kinds without an entry hide nothing.
	 */
	protected boolean isHiddenForValor(String id) {
		if (hasResultSet())
			return false;
		if (id == null) {
			ErrorLog.logMessage(getClass().getName() + ".isHidden: id was null");
			return true;
		}
		Object kind = getValorKind();
		if (kind == null)
			return false;
		String[] fields = (String[]) hiddenFields.get(kind);
		if (fields == null) {
			return false;
		}
		for (int i = 0; i < fields.length; i++) {
			if (id.equals(fields[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Thin wrappers that total the taxable or return values of tax class A or B, and the flat-rate
	 * or BehaltUSA column of class D, over a table.
	 */
	public Object sumTaxableA(IFTableModel model, String columnName) {
		return sumForTaxClass(model, columnName, "TaxableCHF", "A");
	}

	public Object sumTaxableB(IFTableModel model, String columnName) {
		return sumForTaxClass(model, columnName, "TaxableCHF", "B");
	}

	public Object sumReturnA(IFTableModel model, String columnName) {
		return sumForTaxClass(model, columnName, "ReturnCHF", "A");
	}

	public Object sumReturnB(IFTableModel model, String columnName) {
		return sumForTaxClass(model, columnName, "ReturnCHF", "B");
	}

	public Object sumPauschalD(IFTableModel model, String columnName) {
		return sumColumnForTaxClass(model, columnName, PAUSCHAL_KEY, "D");
	}

	public Object sumBehaltUSAD(IFTableModel model, String columnName) {
		return sumColumnForTaxClass(model, columnName, BEHALT_USA_KEY, "D");
	}
	/** As sumBehaltUSAD. */
	public Object getTotalRueckbehalt(IFTableModel model, String columnName) {
		return sumBehaltUSAD(model, columnName);
	}
	
	
	/**
	 * Visits rows 0 to rowCount minus workingRowCount minus 1. A row counts when its TaxClasses
	 * text contains the letter as a substring; e.g. "A, D" counts for A and D but not for B. Its
	 * value must be a Hashtable, which is resolved by the letter with a direct get as fallback;
	 * the total starts as null.
	 */
	protected Object sumForTaxClass(IFTableModel model, String prefix,
			String code, String taxClass) {
		Number value = null;
		int taxClassesIndex = model.getColumnIndex(prefix + "TaxClasses");
		int tableIndex = model.getColumnIndex(prefix + code);
		int limit = model.getRowCount() - model.getWorkingRowCount();
		for (int rowIndex = 0; rowIndex < limit; rowIndex++) {
			Object fullValue = model.getValue(rowIndex, tableIndex);
			String existingTaxClasses = (String) model.getValue(rowIndex, taxClassesIndex);
			if (existingTaxClasses != null && existingTaxClasses.indexOf(taxClass) >= 0) {
				if (fullValue instanceof Hashtable) {
					Object rowValue = DictionaryUtil.resolve(((Hashtable) fullValue),	taxClass);
					if (rowValue == null)
						rowValue = ((Hashtable) fullValue).get(taxClass);
					value = BooleanUtil.sum(value, rowValue);
				}
			}
		}
		return value;
	}
	
	/**
	 * Same row selection as sumForTaxClass, but sums the plain column value without resolving it
	 * by letter.
	 */
	protected Object sumColumnForTaxClass(IFTableModel model, String prefix,
			String code, String taxClass) {
		Number value = null;
		int taxClassesIndex = model.getColumnIndex(prefix + "TaxClasses");
		int tableIndex = model.getColumnIndex(prefix + code);
		int limit = model.getRowCount() - model.getWorkingRowCount();
		for (int rowIndex = 0; rowIndex < limit; rowIndex++) {
			String existingTaxClasses = (String) model.getValue(rowIndex, taxClassesIndex);
			if (existingTaxClasses != null && existingTaxClasses.indexOf(taxClass) >= 0) {

				Object rowValue = model.getValue(rowIndex, tableIndex);
				value = BooleanUtil.sum(value, rowValue);
			}
		}
		return value;
	}


	/**
	 * For a disabled TaxableCHF, names the field that blocks it: AmountType when unset, Amount for
	 * type 2, and for unit-taxable type 0 or 1 the missing year-end amount or unit value. Any
	 * other type gives UnitTaxableType. In every other case the id comes back unchanged.
	 */
	public String mapFieldName(String id) {
		if (isButtonEnabled(id))
			return id;
		if ("TaxableCHF".equals(id)) {
			if (getAmountType() == -1) {
				return "AmountType";
			}
			if (getAmountType() == 2) {
				return "Amount";
			} else {
				int type = getUnitTaxableType();
				if (type == 0) {
					if (getValueAtDate(getYearEnd()) == null) {
						return "Amount";
					}
					if (getUnitTaxable() == null) {
						return UNIT_TAXABLE_KEY;
					}
				} else if (type == 1) {
					if (getScaledAmountOn(getYearEnd()) == null) {
						return "Amount";
					}
					if (getUnitValue() == null) {
						return UNIT_TAXABLE_KEY;
					}
				} else {
					return "UnitTaxableType";
				}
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
	 * Kinds ST and PG label the amount "Stammanteil"; all others use the superclass label.
	 */
	public String getAmountLabel() {
		if (KIND_ST.equals(getValorKind()) || KIND_PG.equals(getValorKind()))
			return "Stammanteil";
		return super.getAmountLabel();
	}
	
	

	// employee shares: the taxable value is reduced by the number of years until the lock-up ends
	protected Number computeTaxable() {
		Number value = super.computeTaxable();
		// Only kind AK with a lock-up date and employee shares is scaled. The gap is the lock-up
		// year minus the tax year: below 1 leaves the value, and each larger gap up to 10 or more
		// picks the next factor. E.g. lock-up 2010 in 2007 gives a gap of 3, so 10000 is scaled by
		// 0.83962.
		if (KIND_AK.equals(getValorKind()) && getSperrfrist() != null  && BooleanUtil.isTrue(getMitarbeiterAnteile())) {
			if (getSperrfrist().get(Calendar.YEAR) - getYear() < 1) {
				return value;		
			} else if (getSperrfrist().get(Calendar.YEAR) - getYear() < 2) {
				return BooleanUtil.scale(value, 0.9434);
			} else if (getSperrfrist().get(Calendar.YEAR) - getYear() < 3 ) {
				return BooleanUtil.scale(value, 0.8900);
			} else if (getSperrfrist().get(Calendar.YEAR) - getYear() < 4) {
				return BooleanUtil.scale(value, 0.83962);
			} else if (getSperrfrist().get(Calendar.YEAR) - getYear() < 5) {
				return BooleanUtil.scale(value, 0.79209);
			} else if (getSperrfrist().get(Calendar.YEAR) - getYear() < 6) {
				return BooleanUtil.scale(value, 0.74726);
			} else if (getSperrfrist().get(Calendar.YEAR) - getYear() < 7) {
				return BooleanUtil.scale(value, 0.70496);
			} else if (getSperrfrist().get(Calendar.YEAR) - getYear() < 8) {
				return BooleanUtil.scale(value, 0.66506);
			} else if (getSperrfrist().get(Calendar.YEAR) - getYear() < 9) {
				return BooleanUtil.scale(value, 0.62741);
			} else if (getSperrfrist().get(Calendar.YEAR) - getYear() < 10) {
				return BooleanUtil.scale(value, 0.59190); 
			} else if (getSperrfrist().get(Calendar.YEAR) - getYear() >= 10) {
				return BooleanUtil.scale(value, 0.55839);
			}
		}
		return value;
	}

	/**
	 * Returns a new Integer each call, -1 when no automatic switch is recorded.
	 */
	public Integer getOrigianlTaxClass() {
		return new Integer(origianlTaxClass);
	}

	public void setOrigianlTaxClass(Object value) {
		origianlTaxClass = BooleanUtil.toInt(value);
	}

	public Boolean getTaxClassAutoChanged() {
		return taxClassAutoChanged;
	}
	
	public void setTaxClassAutoChanged(Object newValue) {
		taxClassAutoChanged = BooleanUtil.isTrue(newValue);
	}

	// switches to tax class B while the return is not positive and restores the original class afterwards
	private void adjustTaxClassForReturn(Object returnValue) {
		// Skipped while importing, so switch state read from a table stays intact. Class 1 or -1
		// with a return of 0 or less switches to 2; e.g. class 1 with a return of -50 becomes 2
		// with origianlTaxClass 1. Once the return is positive or missing, the remembered class is
		// restored and the record cleared. Other classes without a recorded switch are left alone.
		if (!importing) {
			int taxClass = getMainTaxClass();
			if (taxClass == 1 || taxClass == -1) {
				if (returnValue != null && BooleanUtil.toInt(returnValue) <= 0) {
					taxClassAutoChanged = true;
					origianlTaxClass = taxClass;
					setMainTaxClass(2);
				}
			} else if (taxClassAutoChanged) {
				if (returnValue == null || BooleanUtil.toInt(returnValue) > 0) {
					setMainTaxClass(origianlTaxClass);
					taxClassAutoChanged = false;
					origianlTaxClass = -1;
				}
			}
		}
	}

	/**
	 * Checks the incoming value before the superclass stores it; with a result set, the check is
	 * repeated against the return the superclass actually stored.
	 */
	public void setReturn(Object value, String classes) {
		adjustTaxClassForReturn(value);
		super.setReturn(value, classes);
		if (hasResultSet()) {
			adjustTaxClassForReturn(getReturnCHF(null));
		}
	}
	
	/**
	 * Re-checks the automatic tax-class switch against the stored return after every amount
	 * change.
	 */
	public void setAmount(Object pAmount) {
		super.setAmount(pAmount);
		adjustTaxClassForReturn(getReturnCHF(null));
	}
	
}
