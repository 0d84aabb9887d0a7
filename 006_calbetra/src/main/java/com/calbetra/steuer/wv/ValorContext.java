/*
 * Keeps one securities position of a tax year and links it to a table row and to per-field value
 * containers. The position holds its valor number, amount, buy and sell dates, mutations,
 * currency, and taxable and return values per tax class. loadFromModel reads a row and
 * storeToModel writes it back. Every setter routes through fireChanged, which refreshes the cached
 * containers unless suspendDepth is above zero. An open KurslisteDb ResultSet makes most getters
 * read listed data, and most setting setters then ignore input. Amounts on a date are derived
 * backwards from the year-end amount by undoing later mutations.
 */
package com.calbetra.steuer.wv;

import com.calbetra.util.DateUtils;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.i18n.TaxResources;
import com.calbetra.steuer.instrument.KurslisteDb;
import com.calbetra.steuer.instrument.SearchDialog;
import com.calbetra.steuer.valorpayments.ConvertDialog;
import com.calbetra.steuer.valorpayments.DepotPosition;
import com.calbetra.steuer.valorpayments.FieldEntry;
import com.calbetra.steuer.valorpayments.MutationsDialog;
import com.calbetra.steuer.valorpayments.ValorPaymentDialog;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.BooleanUtil;

import java.awt.Component;
import java.awt.Frame;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * ValorContext encapsulates a wertschriften row value.
 */
public class ValorContext extends DepotPosition {

	/*
	* Constants.
	*/
	public static final String BUTTON = "Button";
	/**
	 * CONVERT, DIVIDENDS, MUTATIONS and SEARCH are the actions handleEvent dispatches; with BUTTON
	 * appended they give the button field names that isFieldEditable checks.
	 */
	public static final String CONVERT = "CONVERT";
	public static final String DIVIDENDS = "DIVIDENDS";
	public static final String MUTATIONS = "MUTATIONS";
	public static final String SEARCH = "SEARCH";
	
	/**
	 * Shared by every instance; buildPrintInfo formats mutation amounts with it, in the default
	 * locale taken when the class is loaded.
	 */
	protected static NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
	
	private static final Double	ONE_HUNDRED			= new Double(100.0);
	protected static final Double ONE = new Double(1.0);
	protected static final String CHF = "CHF";
	public static final String US = "US";
	
	/**
	 * With STOCK the amount is a piece count and is multiplied by the unit nominal to get stock;
	 * with the other types the amount is the stock and is divided to get the nominal. UNSET is the
	 * start value and what setValue stores for a non-number.
	 */
	public static final int UNSET = -1;
	public static final int NOMINAL = 0;
	public static final int STOCK = 1;
	public static final int BALANCE = 2;
	
	/**
	 * computeTaxable uses these: ZERO treats the unit taxable as a percentage of the unit value,
	 * ONE multiplies the nominal by the taxable base; applyRecord picks ZERO for percent-quoted
	 * records.
	 */
	public static final int UNIT_TYPE_ZERO = 0;
	public static final int UNIT_TYPE_ONE = 1;
	
	/**
	 * Keys inside one mutation Hashtable: DATE holds a Calendar, WHAT holds BUY_WHAT or SELL_WHAT,
	 * AMOUNT_KEY the quantity.
	 */
	public static final String DATE = "date";
	public static final String WHAT = "what";
	public static final String BUY_WHAT = "buy";
	public static final String SELL_WHAT = "sell";
	public static final String AMOUNT_KEY = "amount";
	
	public static final String MAIN_TAX_CLASS = "MainTaxClass";
	public static final String TAX_CLASSES = "TaxClasses";

	public static final String VALOR_NAME = "ValorName";
	public static final String VALOR_INFO = "ValorInfo";
	public static final String VALOR_NUMBER = "ValorNumber";
	public static final String VALOR_KIND = "ValorKind";
	public static final String PRINT_INFO = "PrintInfo";
	
	public static final String CURRENCY = "Currency";
	public static final String CONVERSION_FACTOR = "ConversionFactor";
	
	public static final String AMOUNT = "Amount";
	public static final String AMOUNT_TYPE = "AmountType";
	public static final String UNIT_TAXABLE = "UnitTaxable";
	public static final String UNIT_TAXABLE_TYPE = "UnitTaxableType";
	public static final String TAXABLE_CHF = "TaxableCHF";
	public static final String BUY = "Buy";
	public static final String SELL = "Sell";
	
	public static final String RETURN_CHF = "ReturnCHF";
	
	public static final String IS_KURSLISTEN_VALOR = "IsKurslistenValor";
	public static final String IS_UNCHANGED = "IsUnchanged";
	public static final String IS_IUP = "IsIup";
	
	public static final String MUTATIONS_KEY = "Mutations";
	public static final String AMOUNT_OVERRIDES = "AmountOverrides";
	public static final String MUTATIONS_FORWARD = "MutationsForward";
	public static final String UNIT_NOMINAL = "UnitNominal";
	public static final String CODE = "Code";
	public static final String INTEREST = "Interest";
	
	public static final String UNIT_TAXABLE_BUTTON = UNIT_TAXABLE + BUTTON;
	public static final String TAXABLE_CHF_BUTTON = TAXABLE_CHF + BUTTON;
	public static final String RETURN_CHF_BUTTON = RETURN_CHF + BUTTON;
	public static final String DIVIDENDS_BUTTON = DIVIDENDS + BUTTON;
	public static final String MUTATIONS_BUTTON = MUTATIONS + BUTTON;
	public static final String SEARCH_BUTTON = SEARCH + BUTTON;
	
	/**
	 * Row columns are named prefix + field. VALOR_NUMBER comes first, so the record is looked up
	 * before loadFromModel decides whether to read SETTING_FIELDS.
	 */
	public static final String[] VALOR_FIELDS = 
		{VALOR_NUMBER, AMOUNT, AMOUNT_OVERRIDES, MUTATIONS_KEY, 
		 MUTATIONS_FORWARD, BUY, SELL, CODE};
		 
	/**
	 * Read from the row only when no record was found, since a record supplies these and most of
	 * their setters ignore input while it is open; MAIN_TAX_CLASS leads so loadTaxable and
	 * loadReturn see the class.
	 */
	public static final String[] SETTING_FIELDS = 
		{MAIN_TAX_CLASS, VALOR_INFO, VALOR_KIND, UNIT_TAXABLE, 
		 CURRENCY, INTEREST, AMOUNT_TYPE, UNIT_TAXABLE_TYPE};
	
	/**
	 * Derived values that storeToModel writes; loadFromModel never reads them and setValue ignores
	 * every one of them.
	 */
	public static final String[] INFO_FIELDS = 
		{TAX_CLASSES, IS_KURSLISTEN_VALOR, IS_UNCHANGED, VALOR_NAME, PRINT_INFO, UNIT_NOMINAL};

	/**
	 * These match taxClassIndex: "A" 1, "B" 2, "C" 3, "M" CLASS_NONE; with CLASS_NONE the position
	 * keeps values for several classes, one override entry per letter.
	 */
	public static final int CLASS_NONE = 0;
	public static final int CLASS_A = 1;
	public static final int CLASS_B = 2;
	public static final int CLASS_C = 3;

	/*
	* Member variables.
	*/
	private Hashtable fieldsByName = new Hashtable();
	private Connection connection;
	/**
	 * Open record of the listed instrument, or null for a manual entry; only loadValorRecord and
	 * closeResultSet replace or close it.
	 */
	private ResultSet resultSet;
	/**
	 * Quantity at year end; computeAmount starts from it and undoes the mutations after the asked
	 * date.
	 */
	protected Number amount;
	private boolean editable = true;
	private boolean buttonsEnabled = false;
	private String currency;
	private int amountType = -1;
	protected Vector mutations;
	protected Calendar buyDate;
	protected Calendar sellDate;
	/**
	 * Amounts entered for specific dates, keyed by DateUtils.format of the date; computeAmount
	 * returns a match directly.
	 */
	private Hashtable amountOverrides;
	protected boolean mutationsForward;
	private boolean autoForward = false;
	private boolean includeDividends = true;
	
	private Number unitTaxable;
	private String valorName;
	/**
	 * Taxable overrides by class letter; with a main class set, setTaxable, loadTaxable and
	 * setMainTaxClass leave at most one key, that class's letter.
	 */
	protected Hashtable taxableOverrides = new Hashtable();
	private int unitTaxableType = UNSET;
	private Number interest;
	private Number conversionFactor;
	/**
	 * Return overrides by class letter; with a record, getReturnCHF falls back to KurslisteDb
	 * values for a class without an entry here.
	 */
	private Hashtable returnOverrides = new Hashtable();
	private Object valorNumber;
	private int year;
	/**
	 * Dec 31 of the year at midnight; cut-off for mutations in computeAmount and for the buy and
	 * sell checks in isZeroValued.
	 */
	protected Calendar yearEnd;
	/**
	 * Set by beginUpdate on each unsuspended fireChanged; cleared by endUpdate, storeToModel and
	 * the end of loadFromModel.
	 */
	private boolean updating = false;
	/**
	 * Nesting counter: while it is above zero fireChanged does nothing, so a bulk load refreshes
	 * once at its end.
	 */
	protected int suspendDepth = 0;
	protected String taxClassLabel;
	/**
	 * One of the CLASS_* values or UNSET; it picks the override-map layout and the branches of the
	 * taxable and return getters.
	 */
	protected int mainTaxClass = UNSET;
	protected Object valorKind;
	protected Object code;
	
	/**
	 * True by default: a manual taxable base is the unit taxable as entered; when false it is
	 * converted with the conversion factor in getTaxableBase.
	 */
	protected boolean useExactAmounts = true;
	
	/*
	* Tax classes whose values are rounded, default is ABC.
	*/
	protected boolean roundValues = true;
	/**
	 * Letters of the classes whose return values storeReturn rounds to whole numbers; taxable
	 * values follow roundValues instead.
	 */
	protected String roundingClasses = "ABC";
	protected boolean locked = false;

	protected boolean convertDialogOpen = false;

	/**
	 * taxableOverride decides whether hasOverride and isOverridable report a taxable override and
	 * whether setUnitTaxable keeps the overrides; returnOverride is what hasReturnOverride reports
	 * without a record.
	 */
	protected boolean taxableOverride = false;
	protected boolean returnOverride = false;
	protected boolean reverseSell = true;
	protected boolean buyFirst = false;
	/**
	 * When true, a sell dated exactly at yearEnd already makes isZeroValued true.
	 */
	protected boolean inclusiveEnd = true;
	
	/**
	 * showMutationsDialog takes the sell date from the last mutation and the buy date from the
	 * first only when these are set; otherwise it clears those dates.
	 */
	protected boolean lastMutationAsSell = false;
	protected boolean firstMutationAsBuy = false;
	
	public ValorContext(int year, Connection connection) {
		super(year, connection);
		this.year = year;
		// The year is fixed here, and yearEnd, derived once from it, serves every date check of
		// the position.
		yearEnd = new GregorianCalendar(this.year, GregorianCalendar.DECEMBER, 31);
		this.connection = connection;
	}

	public ValorContext(int year) {
		// Passes the year as text to KurslisteDb.openKursliste and uses the connection it returns.
		this(year, KurslisteDb.openKursliste(String.valueOf(year)));
	}

	/** The name the 2010 and 2012 depots call; hands on to fireChanged. */
	protected void fireFieldChanged(String fieldName) { fireChanged(fieldName); }

	/**
	 * A null name refreshes every cached container; a name never requested through
	 * getValueContainer is ignored. While suspendDepth is above zero nothing is refreshed and
	 * nothing is queued, so callers that suspend must fire once themselves afterwards.
	 */
	protected void fireChanged(String fieldName) {
		if (suspendDepth == 0) {
			beginUpdate();
			if (fieldName == null) {
				Enumeration e = fieldsByName.elements();
				while (e.hasMoreElements()) {
					((FieldEntry)e.nextElement()).refresh();
				}
			} else {
				FieldEntry f = (FieldEntry)fieldsByName.get(fieldName);
				if (f != null) {
					f.refresh();
				}
			}
		}
	}
	
	public void prepare() {
		switch (year) {
			default:
		}
	}

	/**
	 * Takes the input that a field bound to the position still holds (a field writes its value on
	 * Enter or when it loses the focus) into the position, so that a check and a store of the entry
	 * see it.
	 */
	public void commitInput() {
		Enumeration e = fieldsByName.elements();
		while (e.hasMoreElements()) {
			((FieldEntry)e.nextElement()).commitInput();
		}
	}

	/** The step before an entry is checked and stored: the input is committed (commitInput). */
	public void prepareSave() {
		commitInput();
	}
	
	public Number getAmountAt(Calendar date) {
		return computeAmount(date, true);
	}
	
	public Number computeAmount(Calendar date, boolean useOverrides) {
		// A null date gives null. Calendar.before and after return false for null, so an unset buy
		// or sell date never empties the result; with buyFirst the position is empty strictly
		// before buyDate, otherwise on or before it; with reverseSell strictly after sellDate,
		// otherwise on or after it.
		if (date != null) {
			/*
			* For buy-first types, the first transaction is a 'buy' so if the date is before that date return 0.
			*/
			if (buyFirst && date.before(buyDate) || !buyFirst && buyDate != null && !date.after(buyDate) ||
				reverseSell && date.after(sellDate) || !reverseSell && sellDate != null && !date.before(sellDate)) {
				return new Double(0.0);
			}
			// An entered amount for the exact date wins over anything the mutations would give.
			if (useOverrides && amountOverrides != null) {
				String key = DateUtils.format(date);
				Object override = amountOverrides.get(key);
				if (override != null) {
					return((Number)override);
				}
			}
			if (mutations != null) {
				// Each mutation between the date and yearEnd is undone by subtracting sign ×
				// quantity: with 100 at year end, a buy of 30 in June and a sell of 20 in
				// September, March gives 100 − 30 + 20 = 90; mutations after yearEnd are skipped.
				double result = (amount != null ? amount.doubleValue() : 0.0);
				int mutationCount = 0;
				Enumeration e = mutations.elements();
				while (e.hasMoreElements()) {
					Hashtable mutation = (Hashtable)e.nextElement();
					if (mutation != null) {
						Object mutationDate = mutation.get(DATE);
						if (mutationDate != null) {
							// An unknown WHAT gives sign 0 and takes the buy branch: it counts as
							// a mutation but changes nothing.
							int sign = signOf(mutation.get(WHAT));
							if (sign < 0) {
								// On the mutation day itself a sell is undone when reverseSell and
								// a buy unless buyFirst, so that day's amount is taken as before
								// the mutation in those cases.
								if (reverseSell) {
									if (!date.after(mutationDate) && !yearEnd.before(mutationDate)) {
										result -= sign*BooleanUtil.toDouble(mutation.get(AMOUNT_KEY));
										mutationCount++;
									}
								} else {
									if (date.before(mutationDate) && !yearEnd.before(mutationDate)) {
										result -= sign*BooleanUtil.toDouble(mutation.get(AMOUNT_KEY));
										mutationCount++;
									}
								}
							} else {
								if (buyFirst) {
									if (date.before(mutationDate) && !yearEnd.before(mutationDate)) {
										result -= sign*BooleanUtil.toDouble(mutation.get(AMOUNT_KEY));
										mutationCount++;
									}
								} else {
									if (!date.after(mutationDate) && !yearEnd.before(mutationDate)) {
										result -= sign*BooleanUtil.toDouble(mutation.get(AMOUNT_KEY));
										mutationCount++;
									}
								}
							}
						}
					}
				}
				// With no mutation counted the stored amount object is returned, possibly null;
				// otherwise a new Double, with a null amount taken as 0.
				if (mutationCount == 0) {
					return amount;
				}
				return new Double(result);
			}
			return amount;
		}
		return null;
	}
	
	public Number getAmountNow() {
		// A position sold or not yet bought by year end, or with a zero amount, reports 0 instead
		// of its stored amount.
		if (isZeroValued()) {
			return new Double(0.0);
		}
		return amount;
	}
		
	public static int signOf(Object what) {
		// Only the exact strings BUY_WHAT and SELL_WHAT give a sign; anything else, null included,
		// gives 0.
		if (BUY_WHAT.equals(what)) {
			return 1;
		} else if (SELL_WHAT.equals(what)) {
			return -1;
		}
		return 0;
	}
	
	/**
	* Gets the amountOverrides.
	* @return Returns a Hashtable
	*/
	public Hashtable getAmountOverrides() {
		return amountOverrides;
	}
	/**
	* Sets the amountOverrides.
	* @param amountOverrides The amountOverrides to set
	*/
	public void setAmountOverrides(Hashtable amountOverrides) {
		// Keeps the caller's table itself, so later changes to it reach computeAmount without a
		// refresh.
		this.amountOverrides = amountOverrides;
		fireChanged(null);
	}

	/**
	* Gets the buyDate.
	* @return Returns a Calendar
	*/
	public Calendar getBuyDate() {
		return buyDate;
	}

	/**
	* Sets the buyDate.
	* @param buyDate The buyDate to set
	*/
	public void setBuyDate(Object buyDate) {
		// Any non-Calendar value, null included, clears the date; a refresh fires only when the
		// value changes.
		if (buyDate instanceof Calendar) {
			if (!buyDate.equals(this.buyDate)) {
				this.buyDate = (Calendar)buyDate;
				fireChanged(null);
			}
		} else if (this.buyDate != null) {
			this.buyDate = null;
			fireChanged(null);
		}
	}
	
	public Enumeration getMutations() {
		// Enumerates the live vector; null without mutations, which buildPrintInfo checks.
		if (mutations != null) {
			return mutations.elements();
		}
		return null;
	}

	public void setMutations(Enumeration e) {
		if (e != null) {
			// Each mutation table is cloned (Hashtable.clone copies the table, not its values), so
			// later edits to the caller's tables do not reach this position; null entries stay
			// null and a null enumeration removes all mutations.
			mutations = new Vector();
			while (e.hasMoreElements()) {
				Hashtable m = (Hashtable)e.nextElement();
				m = (m != null ? (Hashtable)m.clone() : null);
				mutations.addElement(m);
			}
		} else {
			mutations = null;
		}
		fireChanged(null);
	}

	public boolean isMutationsForward() {
		return mutationsForward;
	}

	public void loadFromModel(IFTableModel model, int rowIndex, String prefix) {
		try {
			// All setters run with refresh suspended and one full refresh follows. A
			// MUTATIONS_FORWARD column that is absent or null first sets false through setValue
			// and is then replaced by autoForward. Taxable and return are loaded after the
			// settings because their parsing depends on mainTaxClass and on whether a record was
			// found.
			suspendDepth++;
			for (int i = 0; i < VALOR_FIELDS.length; i++) {
				setValue(VALOR_FIELDS[i], getModelValue(model, prefix+VALOR_FIELDS[i], rowIndex));
			}
			if (resultSet == null) {
				for (int i = 0; i < SETTING_FIELDS.length; i++) {
					setValue(SETTING_FIELDS[i], getModelValue(model, prefix+SETTING_FIELDS[i], rowIndex));
				}
			}
			loadTaxable(model, rowIndex, prefix);
			loadReturn(model, rowIndex, prefix);
			loadConversionFactor(model, rowIndex, prefix);
			if (getModelValue(model, prefix+MUTATIONS_FORWARD, rowIndex) == null) {
				setMutationsForward(autoForward);
			}
		} finally {
			suspendDepth--;
			updating = false;
		}
		fireChanged(null);
	}
	
	protected void loadConversionFactor(IFTableModel model, int rowIndex, String prefix) {
		int column = model.getColumnIndex(prefix + CONVERSION_FACTOR);
		// A missing column or a non-number cell leaves no manual factor, so
		// getConversionFactorValue falls back to 1 or the exchange rate.
		if (column >= 0) {
			Object o = model.getValue(rowIndex, column);
			if (o instanceof Number) {
				conversionFactor = (Number)o;
			} else {
				conversionFactor = null;
			}
		} else {
			conversionFactor = null;
		}		
	}
	
	protected void loadTaxable(IFTableModel model, int rowIndex, String prefix) {
		// The stored table holds computed values under "<letter>" and overrides under
		// "<letter>-ovr". A manual multi-class position takes every key as is; otherwise only the
		// main class's "-ovr" entry is taken, under the plain letter: {"A"=1200, "A-ovr"=1000}
		// with main class A gives {"A"=1000}, and without "A-ovr" no override is kept.
		taxableOverrides.clear();
		Hashtable taxable = (Hashtable)getModelValue(model, prefix+TAXABLE_CHF, rowIndex);
		if (taxable != null) {
			if (resultSet == null) {
				if (mainTaxClass == CLASS_NONE) {
					Enumeration e = taxable.keys();
					while (e.hasMoreElements()) {
						Object key = e.nextElement();
						taxableOverrides.put(key, taxable.get(key));
					}
				} else {
					String key = taxClassName(mainTaxClass);
					if (taxable.containsKey(key+"-ovr")) {
						taxableOverrides.put(key, taxable.get(key+"-ovr"));
					}
				}
			} else {
				String key = taxClassName(mainTaxClass);
				if (taxable.containsKey(key+"-ovr")) {
					taxableOverrides.put(key, taxable.get(key+"-ovr"));
				}
			}
		}
	}
	
	protected void loadReturn(IFTableModel model, int rowIndex, String prefix) {
		// Without a record and without returnOverride the table holds plain values and every key
		// is copied; otherwise only "-ovr" keys are taken, with the suffix cut: {"B"=300,
		// "B-ovr"=250} gives {"B"=250}. The cast there requires String keys.
		returnOverrides.clear();
		Hashtable retrn = (Hashtable)getModelValue(model, prefix+RETURN_CHF, rowIndex);
		if (retrn != null) {
			if (resultSet == null && !hasReturnOverride()) {
				Enumeration e = retrn.keys();
				while (e.hasMoreElements()) {
					Object key = e.nextElement();
					returnOverrides.put(key, retrn.get(key));
				}
			} else {
				Enumeration e = retrn.keys();
				while (e.hasMoreElements()) {
					String key = (String)e.nextElement();
					if (key.endsWith("-ovr")) {
						returnOverrides.put(key.substring(0, key.length()-"-ovr".length()), retrn.get(key));
					}
				}
			}
		}
	}
	
	public boolean storeToModel(IFTableModel model, int rowIndex, String prefix) {
		// buildTaxLabel runs first because TAX_CLASSES in INFO_FIELDS reads taxClassLabel. Each
		// field is written as value and imported value of its column; columns the model lacks are
		// skipped. It ends the update state and returns true in every case.
		buildTaxLabel();
		for (int i = 0; i < VALOR_FIELDS.length; i++) {
			setModelValue(model, prefix+VALOR_FIELDS[i], rowIndex, getValue(VALOR_FIELDS[i]));
			setModelImported(model, prefix+VALOR_FIELDS[i], rowIndex, getImportedValue(VALOR_FIELDS[i]));
		}
		for (int i = 0; i < SETTING_FIELDS.length; i++) {
			setModelValue(model, prefix+SETTING_FIELDS[i], rowIndex, getValue(SETTING_FIELDS[i]));
			setModelImported(model, prefix+SETTING_FIELDS[i], rowIndex, getImportedValue(SETTING_FIELDS[i]));
		}
		for (int i = 0; i < INFO_FIELDS.length; i++) {
			setModelValue(model, prefix+INFO_FIELDS[i], rowIndex, getValue(INFO_FIELDS[i]));
			setModelImported(model, prefix+INFO_FIELDS[i], rowIndex, getImportedValue(INFO_FIELDS[i]));
		}
		storeTaxable(model, rowIndex, prefix);
		storeReturn(model, rowIndex, prefix);
		storeConversionFactor(model, rowIndex, prefix);
		endUpdate();
		return true;
	}
	
	protected void storeConversionFactor(IFTableModel model, int rowIndex, String prefix) {
		// Writes only the manual factor, null included, not the rate getConversionFactorValue
		// would derive.
		int column = model.getColumnIndex(prefix + CONVERSION_FACTOR);
		if (column >= 0) {
			model.setValue(rowIndex, column, conversionFactor);
			model.setImportedValue(rowIndex, column, getImportedValue(CONVERSION_FACTOR));
		}
	}
	
	protected void storeTaxable(IFTableModel model, int rowIndex, String prefix) {
		// An invisible field stores an empty table. With a main class the computed value, or 0 for
		// a zero-valued position, goes under the letter and an override under "<letter>-ovr"; with
		// roundValues both become Longs, 1234.5 turning into 1235. With a record the override is
		// kept only if TAXABLE_CHF is editable, which this class's isFieldEditable denies while a
		// record is open.
		Hashtable ht = new Hashtable();
		if (isFieldVisible(TAXABLE_CHF)) {
			if (resultSet != null) {
				String key = taxClassName(mainTaxClass);
				if (isZeroValued()) {
					ht.put(key, new Double(0.0));
				} else {
					Number value = computeTaxable();
					if (value != null) {
						if (roundValues) {
							value = new Long(Math.round(value.doubleValue()));
						}
						ht.put(key, value);
					}
					if (isFieldEditable(TAXABLE_CHF)) {
						if (taxableOverrides.containsKey(key)) {
							Object override = taxableOverrides.get(key);
							if (roundValues) {
								override = new Long(Math.round(((Number)override).doubleValue()));
							}
							ht.put(key+"-ovr", override);
						}
					}
				}
			} else {
				if (mainTaxClass == CLASS_NONE) {					
					/*
					* This is a mixed set of available numbers.
					* Store the value of each class.
					*/
					final int[] CLASS_IDS = new int [] {CLASS_A, CLASS_B, CLASS_C};
					// For CLASS_NONE, getTaxableCHF returns the stored entry per letter; these go
					// in unrounded and letters without a value are left out.
					for (int i = 0; i < CLASS_IDS.length; i++) {
						String key = taxClassName(CLASS_IDS[i]);
						// if override, get override value
						Number value = getTaxableCHF(key);
						if (value != null) {
							ht.put(key, value);
						}
					}
				} else {
					String key = taxClassName(mainTaxClass);
					if (isZeroValued()) {
						ht.put(key, new Double(0.0));
					} else {
						Number value = computeTaxable();
						if (value != null) {
							if (roundValues) {
								value = new Long(Math.round(value.doubleValue()));
							}
							ht.put(key, value);
						}
						// only save overrides if they are available.
						if ((isFieldEditable(TAXABLE_CHF) || isFieldEditable(TAXABLE_CHF_BUTTON))) {
							if (taxableOverrides.containsKey(key)) {
								Object override = taxableOverrides.get(key);
								if (roundValues) {
									override = new Long(Math.round(((Number)override).doubleValue()));
								}
								ht.put(key+"-ovr", override);
							}
						}
					}
				}
			}
		} 
		setModelValue(model, prefix+TAXABLE_CHF, rowIndex, ht);
		setModelImported(model, prefix+TAXABLE_CHF, rowIndex, getImportedValue(TAXABLE_CHF));
	}
	
	protected void storeReturn(IFTableModel model, int rowIndex, String prefix) {
		// With a record, the KurslisteDb withholding income goes under "A" and the total income
		// under "B" when the main class is A, else under the main letter; each override is added
		// as "<letter>-ovr". Without a record, plain keys are used unless hasReturnOverride holds,
		// matching the two branches of loadReturn. A value becomes a Long only if its letter is in
		// roundingClasses.
		if (resultSet != null) {	
			/*
			* Always store Kursliste values.
			*/
			Hashtable ht = new Hashtable();
			if (isFieldVisible(RETURN_CHF)) {
				Number value = KurslisteDb.calcWithholdingIncome(this);
				if (value != null) {
					if (roundingClasses.indexOf("A") >= 0) {
						value = new Long(Math.round(value.doubleValue()));
					}
					ht.put(taxClassName(CLASS_A), value);
				}
				value = KurslisteDb.calcTotalIncome(this);
				if (value != null) {
					if (mainTaxClass == CLASS_A) {
						if (roundingClasses.indexOf("B") >= 0) {
							value = new Long(Math.round(value.doubleValue()));
						}
						ht.put(taxClassName(CLASS_B), value);
					} else {
						if (roundingClasses.indexOf(taxClassName(mainTaxClass)) >= 0) {
							value = new Long(Math.round(value.doubleValue()));
						}
						ht.put(taxClassName(mainTaxClass), value);
					}
				}
				Enumeration e = returnOverrides.keys();
				while (e.hasMoreElements()) {
					Object key = e.nextElement();
					Object override = returnOverrides.get(key);
					if (roundingClasses.indexOf(key.toString()) >= 0) {
						override = new Long(Math.round(((Number)override).doubleValue()));
					}
					ht.put(key+"-ovr", override);
				}
			}
			setModelValue(model, prefix+RETURN_CHF, rowIndex, ht);
		} else {
			Hashtable ht = new Hashtable();
			if (isFieldVisible(RETURN_CHF)) {
				if (hasReturnOverride()) {
					// computeReturn returns null in this class, so only the override entries are
					// written on this path here.
					Number value = computeReturn();
					if (value != null) {
						if (roundingClasses.indexOf(taxClassName(mainTaxClass)) >= 0) {
							value = new Long(Math.round(value.doubleValue()));
						}
						ht.put(taxClassName(mainTaxClass), value);
					}
				}
				Enumeration e = returnOverrides.keys();
				while (e.hasMoreElements()) {
					Object key = e.nextElement();
					Object value = returnOverrides.get(key);
					if (roundingClasses.indexOf(key.toString()) >= 0) {
						value = new Long(Math.round(((Number)value).doubleValue()));
					}
					if (hasReturnOverride()) {
						ht.put(key+"-ovr", value);
					} else {
						ht.put(key, value);
					}
				}
			}
			setModelValue(model, prefix+RETURN_CHF, rowIndex, ht);
			setModelImported(model, prefix+RETURN_CHF, rowIndex, getImportedValue(RETURN_CHF));
		}
	}
	
	protected void buildTaxLabel() {
		// Joins the letters that carry an amount: main class A plus a positive return under B
		// gives "A, B"; the trailing ", " is cut, and with no letter the label stays empty.
		taxClassLabel = "";
		if (hasTaxAmount("A")) {
			taxClassLabel += "A, ";
		}
		if (hasTaxAmount("B")) {
			taxClassLabel += "B, ";
		}
		if (hasTaxAmount("C")) {
			taxClassLabel += "C, ";
		}
		if (taxClassLabel.length() > 0) {
			taxClassLabel = taxClassLabel.substring(0, taxClassLabel.length()-2);
		}
	}

	protected boolean hasTaxAmount(String clazz) {
		// The main class always counts; for a multi-class position a non-zero taxable value
		// counts; for any class a positive return counts.
		if (clazz.equals(taxClassName(getMainTaxClass()))) {
			return true;
		} else if (mainTaxClass == CLASS_NONE) {
			Number value = getTaxableCHF(clazz);
			if (value != null && value.doubleValue() != 0.0) {
				return true;
			}
		}
		Number value = getReturnCHF(clazz);
		if (value != null && value.doubleValue() > 0.0) {
			return true;
		}
		return false;
	}

	protected void setModelValue(IFTableModel model, String field, int rowIndex, Object value) {
		int column = model.getColumnIndex(field);
		if (column != -1) {
			model.setValue(rowIndex, column, value);
		}
	}
	
	protected void setModelImported(IFTableModel model, String field, int rowIndex, Object value) {
		int column = model.getColumnIndex(field);
		if (column != -1) {
			model.setImportedValue(rowIndex, column, value);
		}
	}
	/** As setModelImported. */
	protected void setImportedModelValue(IFTableModel model, String field, int rowIndex, Object value) {
		setModelImported(model, field, rowIndex, value);
	}
	
	protected Object getModelValue(IFTableModel model, String field, int rowIndex) {
		// A missing column reads as null, the same as an empty cell; the two write helpers above
		// skip it silently.
		int column = model.getColumnIndex(field);
		if (column != -1) {
			return model.getValue(rowIndex, column);
		}
		return null;
	}
	
	/**
	* Sets the mutationsForward.
	* @param mutationsForward The mutationsForward to set
	*/
	public void setMutationsForward(boolean mutationsForward) {
		this.mutationsForward = mutationsForward;
		fireChanged(null);
	}

	public Number getAmount() {
		return amount;
	}

	public void setAmount(Object amount) {
		// A non-number, null included, clears the amount. Number.equals is type-specific, so a
		// Long 5 replacing a Double 5.0 counts as a change and refreshes.
		if (amount instanceof Number) {
			if (!amount.equals(this.amount)) {
				this.amount = (Number)amount;
				fireChanged(null);
			}
		} else if (this.amount != null) {
			this.amount = null;
			fireChanged(null);
		}
	}

	public Calendar getSellDate() {
		return sellDate;
	}

	public void setSellDate(Object sellDate) {
		if (sellDate instanceof Calendar) {
			if (!sellDate.equals(this.sellDate)) {
				this.sellDate = (Calendar)sellDate;
				fireChanged(null);
			}
		} else if (this.sellDate != null) {
			this.sellDate = null;
			fireChanged(null);
		}
	}
	
	public String getCurrency() {
		return currency;
	}
	
	public Number getConversionFactorValue() {
		// A manual factor applies only without a record. Otherwise CHF gives 1, a currency with a
		// connection gives the KurslisteDb exchange rate, and a missing currency or connection
		// falls back to 1.
		if (resultSet == null && conversionFactor != null) {
			return conversionFactor;
		} else {
			String currency = getCurrency();
			if (CHF.equals(currency)) {
				return ONE;
			} else if (connection != null && currency != null) {
				return KurslisteDb.getExchangeRate(connection, currency);
			}
			return ONE;
		}
	}
	
	public boolean hasConnection() {
		return connection != null ? true : false;
	}
	
	public void setCurrency(Object currency) {
		// The given object is compared with the stored String, so a non-String currency with the
		// same text counts as a change. Each change drops the manual conversion factor so the rate
		// is derived anew.
		if (currency != null) {
			if (!currency.equals(this.currency)) {
				this.currency = currency.toString();
				conversionFactor = null;
				fireChanged(null);
			}
		} else if (this.currency != null) {
			this.currency = null;
			conversionFactor = null;
			fireChanged(null);
		}
	}

	public void setConversionFactor(Object conversionFactor) {
		// The old factor is compared with the argument as passed: a factor appearing or changing
		// refreshes every field, while the same number again, or null after null, refreshes only
		// the conversion factor field.
		Number oldValue = this.conversionFactor;
		if (conversionFactor instanceof Number) {
			this.conversionFactor = (Number)conversionFactor;
		} else {
			this.conversionFactor = null;
		}
		if (oldValue == null && conversionFactor != null) {
			fireChanged(null);
		} else if (oldValue != null && !oldValue.equals(conversionFactor)) {
			fireChanged(null);
		} else {
			fireChanged(CONVERSION_FACTOR);
		}
	}

	public void setInterest(Object interest) {
		// Ignored while a record is open, since getInterest then reads the rate from KurslisteDb;
		// the interest and return fields are both refreshed.
		if (resultSet == null) {
			if (interest instanceof Number) {
				this.interest = (Number)interest;
				fireChanged(INTEREST);
				fireChanged(RETURN_CHF);
			} else {
				this.interest = null;
				fireChanged(INTEREST);
				fireChanged(RETURN_CHF);
			}
		}
	}

	public boolean isBuyAmountType() {
		return (getAmountType() == STOCK ? true : false);
	}

	public boolean isNominalAmountType() {
		return (getAmountType() == NOMINAL ? true : false);
	}
	
	public boolean isBalanceAmountType() {
		return (getAmountType() == BALANCE ? true : false);
	}
	
	public boolean isUnitTaxableTypeZero() {
		return (getUnitTaxableType() == 0 ? true : false);
	}
		
	public void setAmountType(int amountType) {
		// Ignored with a record; applyRecord sets amountType directly then. Taxable and return
		// fields refresh too, since computeTaxable and the nominal and stock getters depend on the
		// type.
		if (resultSet == null && amountType != this.amountType) {
			this.amountType = amountType;
			fireChanged(AMOUNT_TYPE);
			fireChanged(RETURN_CHF);
			fireChanged(TAXABLE_CHF);
		}
	}
	
	public Number getReturnCHF(String classKey) {
		// A multi-class position reads only the override map, and a null key sums all entries
		// through BooleanUtil.add. With a main class a null key means that class and an override
		// wins; then a record gives the withholding income for A and the total income for the main
		// class, or for B when the main class is A; other classes give null. Without a record only
		// the main class gets computeReturn, and only when hasReturnOverride.
		if (mainTaxClass == CLASS_NONE) {
			if (returnOverrides != null) {
				Hashtable t = returnOverrides;
				if (classKey != null) {
					return (Number)t.get(classKey);
				} else {
					Number result = null;
					Enumeration e = t.keys();
					while (e.hasMoreElements()) {
						result = BooleanUtil.add(result, t.get(e.nextElement()));
					}
					return result;
				}
			} 
		} else {
			if (classKey == null) {
				classKey = taxClassName(mainTaxClass);
			}
			Object ovr = returnOverrides.get(classKey);
			if (ovr != null) {
				return (Number)ovr;
			}
			int clazz = taxClassIndex(classKey);
			if (resultSet != null) {
				if (clazz == CLASS_A) {
					return KurslisteDb.calcWithholdingIncome(this);
				} else if (mainTaxClass == CLASS_A && clazz == CLASS_B) {
					return KurslisteDb.calcTotalIncome(this);
				} else if (clazz == mainTaxClass) {
					return KurslisteDb.calcTotalIncome(this);
				}
			} else {
				if (clazz == mainTaxClass && hasReturnOverride()) {
					return computeReturn();
				}			
			}
		}
		return null;
	}
	
	protected Number getReturnCHFRaw(String classKey) {
		// Only the stored override, with no fallback to computed or listed values.
		if (classKey == null) {
			classKey = taxClassName(mainTaxClass);
		}
		return (Number)returnOverrides.get(classKey);
	}
	
	/**
	* setReturnCHF
	* - if mainTaxClass == CLASS_NONE:
	*	- returnOverrides keys are the given class keys
	* - else
	*	- the only returnOverrides key is taxClassName(mainTaxClass)
	* @param returnCHF
	* @param classKey
	*/
	public void setReturnCHF(Object returnCHF, String classKey) {
		// A null key on a multi-class position changes nothing and fires nothing; a non-number
		// removes the entry or, with a main class, leaves the map empty.
		if (mainTaxClass == CLASS_NONE) {
			if (classKey != null) {
				if (returnCHF instanceof Number) {
					returnOverrides.put(classKey, returnCHF);
				} else if (returnOverrides.containsKey(classKey)) {
					returnOverrides.remove(classKey);
				}
				fireChanged(RETURN_CHF);
			} 
		} else {
			returnOverrides.clear();
			if (returnCHF instanceof Number) {
				returnOverrides.put(taxClassName(mainTaxClass), returnCHF);
			}
			fireChanged(RETURN_CHF);
		}
	}
	
	public Number getTaxableCHF(String classKey) {
		// With a main class another letter gives null and a zero-valued position 0. An override
		// counts only while TAXABLE_CHF is editable, so in this class a record's value is always
		// computed.
		if (mainTaxClass == CLASS_NONE) {
			if (classKey != null) {
				return (Number)taxableOverrides.get(classKey);
			} else {
				Number result = null;
				Enumeration e = taxableOverrides.keys();
				while (e.hasMoreElements()) {
					result = BooleanUtil.add(result, taxableOverrides.get(e.nextElement()));
				}
				return result;
			}
		} else {
			if (classKey != null && taxClassIndex(classKey) != mainTaxClass) {
				return null;
			} else {
				if (isZeroValued()) {
					return new Double(0.0);
				}
				Number value = null;
				if (isFieldEditable(TAXABLE_CHF)) {
					value = (Number)taxableOverrides.get(taxClassName(mainTaxClass));
					if (value != null) {
						return value;
					}
				}
				value = computeTaxable();
				return value;
			}
		}
	}
	
	protected Number getTaxableCHFRaw(String classKey) {
		// Only the stored override, with no fallback to a computed value.
		if (classKey == null) {
			classKey = taxClassName(mainTaxClass);
		}
		return (Number)taxableOverrides.get(classKey);
	}

	protected Number computeTaxable() {
		// UNIT_TYPE_ZERO example: a unit value of 10000 and a unit taxable of 102.5 give 10000 ×
		// 102.5 / 100 = 10250. UNIT_TYPE_ONE: 50 units at a taxable base of 20 give 1000. An unset
		// unit taxable type gives null.
		if (isBalanceAmountType()) {
			return getUnitValue();
		} else {
			switch (getUnitTaxableType()) {
				case UNIT_TYPE_ZERO:
					return BooleanUtil.divide(BooleanUtil.multiply(getUnitValue(), getUnitTaxable()), ONE_HUNDRED);
				case UNIT_TYPE_ONE:
					return BooleanUtil.multiply(getNominal(), getTaxableBase());
				default:
					return null;
			}
		}
	}

	protected boolean hasReturnOverride() {
		// An open record always counts as a return override.
		if (hasRecord()) {
			return true;
		} else {
			return returnOverride;
		}
	}
	
	protected Number computeReturn() {
		return null;
	}

	public boolean isLocked() {
		return locked;
	}
	
	/**
	 * 1 to 3 match CLASS_A to CLASS_C, 0 (from "M") CLASS_NONE; -1 equals UNSET.
	 */
	protected int taxClassIndex(Object data) {
		if ("A".equals(data)) {
			return 1;
		} else if ("B".equals(data)) {
			return 2;
		} else if ("C".equals(data)) {
			return 3;
		} else if ("M".equals(data)) {
			return 0;
		}
		return -1;
	}
	
	protected int taxClassIndexOf(Object data) {
		// Like taxClassIndex but without "M", so a category other than A, B or C maps to UNSET,
		// not CLASS_NONE; applyRecord uses it.
		if ("A".equals(data)) {
			return 1;
		} else if ("B".equals(data)) {
			return 2;
		} else if ("C".equals(data)) {
			return 3;
		}
		return -1;
	}
	
	/**
	 * "M" stands for CLASS_NONE and "X" for every other value, including UNSET.
	 */
	protected String taxClassName(int clazz) {
		switch (clazz) {
				case CLASS_A: return "A";
				case CLASS_B: return "B";
				case CLASS_C: return "C";
				case CLASS_NONE: return "M";
				default: return "X";
		}
	}

	/** The name the 2011 depot calls; hands on to taxClassName, which the depots override. */
	protected String getTaxClassName(int clazz) { return taxClassName(clazz); }

	/** The name the 2010 depot calls; hands on to getReturnCHF, which the depots override. */
	public Number getReturnValue(String classKey) { return getReturnCHF(classKey); }

	/** The name the 2012 depot calls; hands on to taxClassName, which the depots override. */
	protected String getTaxClassCode(int clazz) { return taxClassName(clazz); }

	/** The names the 2012 depot calls; hand on to getUnitTaxable/setUnitTaxable, which it overrides. */
	public Number getBondUnitTaxable() { return getUnitTaxable(); }

	public void setBondUnitTaxable(Object unitTaxable) { setUnitTaxable(unitTaxable); }
	
	protected Object valorKindFor(String classification) {
		return null;
	}
	
	public Number getUnitValueAt(Calendar date) {
		// Stock on the date, converted with the current conversion factor rather than one of that
		// date.
		return BooleanUtil.multiply(getStockAt(date), getConversionFactorValue());
	}

	public Number getUnitValue() {
		// Stock now, 0 when zero-valued, times the conversion factor: 200 units at 1.1 give 220.
		return BooleanUtil.multiply(getStock(), getConversionFactorValue());
	}
	
	public Number getNominalAt(Calendar date) {
		// For STOCK the amount is the nominal; for other types it is divided by the unit nominal,
		// 5000 over 1000 giving 5. Without a record, or with a unit nominal of 0, the result is
		// null.
		if (isBuyAmountType()) {
			return getAmountAt(date);
		} else {
			Number size = getUnitNominal();
			if (size != null && size.doubleValue() != 0) {
				return BooleanUtil.divide(getAmountAt(date), size);
			}
		}
		return null;
	}

	public Number getNominal() {
		if (isBuyAmountType()) {
			return getAmountNow();
		} else {
			Number size = getUnitNominal();
			if (size != null && size.doubleValue() != 0) {
				return BooleanUtil.divide(getAmountNow(), size);
			}
		}
		return null;
	}

	public Number getStockAt(Calendar date) {
		// Mirror of getNominalAt: STOCK amounts are multiplied by the unit nominal, other types
		// are already the stock.
		if (!isBuyAmountType()) {
			return getAmountAt(date);
		} else {
			Number size = getUnitNominal();
			if (size != null && size.doubleValue() != 0) {
				return BooleanUtil.multiply(getAmountAt(date), size);
			}
		}
		return null;
	}

	public Number getStock() {
		if (!isBuyAmountType()) {
			return getAmountNow();
		} else {
			Number size = getUnitNominal();
			if (size != null && size.doubleValue() != 0) {
				return BooleanUtil.multiply(getAmountNow(), size);
			}
		}
		return null;
	}
	
	public Number getUnitNominal() {
		// Only a record supplies a unit nominal.
		if (resultSet != null) {
			return KurslisteDb.getNominalAmount(connection, resultSet);
		}
		return null;
	}

	public void setTaxable(Object value, String classKey) {
		// Same layout rules as setReturnCHF, applied to taxableOverrides and the TAXABLE_CHF
		// field.
		if (mainTaxClass == CLASS_NONE) {
			if (classKey != null) {
				if (value instanceof Number) {
					taxableOverrides.put(classKey, value);
				} else {
					if (taxableOverrides.containsKey(classKey)) {
						taxableOverrides.remove(classKey);
					}
				}
				fireChanged(TAXABLE_CHF);
			} 
		} else {
			taxableOverrides.clear();
			if (value instanceof Number) {
				taxableOverrides.put(taxClassName(mainTaxClass), value);
			}
			fireChanged(TAXABLE_CHF);
		}
	}
	
	public Number getUnitTaxable() {
		// A record's year-end price replaces any entered value.
		if (resultSet != null) {
			return KurslisteDb.getYearEndPrice(connection, resultSet);
		}
		return unitTaxable;
	}

	protected Number getTaxableBase() {
		// With a record the year-end price is used as is; see useExactAmounts for the manual case.
		if (resultSet != null) {
			return getUnitTaxable();
		} else {
			if (useExactAmounts) {
				return getUnitTaxable();
			} else {
				return BooleanUtil.multiply(getUnitTaxable(), getConversionFactorValue());
			}
		}
	}
		
	public void setUnitTaxable(Object unitTaxable) {
		// Ignored with a record. Without taxableOverride and with a set unit taxable type, a new
		// unit taxable drops every taxable override so the computed value shows again.
		if (resultSet == null) {
			if (unitTaxable instanceof Number) {
				this.unitTaxable = (Number)unitTaxable;
			} else {
				this.unitTaxable = null;
			}
			fireChanged(UNIT_TAXABLE);
			if (!taxableOverride && getUnitTaxableType() != -1) {
				// abandon all overrides
				taxableOverrides.clear();
			}
			fireChanged(TAXABLE_CHF);
		}
	}

	public void setUnitTaxableType(int unitTaxableType) {
		// Ignored with a record; taxable and return fields refresh too, since both depend on this
		// type.
		if (resultSet == null && this.unitTaxableType != unitTaxableType) {
			this.unitTaxableType = unitTaxableType;
			fireChanged(UNIT_TAXABLE_TYPE);
			fireChanged(TAXABLE_CHF);
			fireChanged(RETURN_CHF);
		}
	}

	public Object getValorNumber() {
		return valorNumber;
	}
	/** As getValorNumber. */
	public Object getValor() {
		return getValorNumber();
	}

	/** As getValorNumber. */
	public Object getValorNumberValue() {
		return getValorNumber();
	}
	
	protected boolean acceptsValor(Object valorKind) {
		return true;
	}
	
	protected void loadValorRecord() {
		// Refresh is suspended here; the caller fires afterwards. The old record is closed only
		// once a new one is found; an unknown number clears the record and a SQLException closes
		// it. valorNumber stays set in every case.
		if (valorNumber != null) {
			try {
				suspendDepth++;
				ResultSet record = KurslisteDb.findInstrument(connection, valorNumber.toString());
				if (record != null) {
					closeResultSet();
					resultSet = record;
					applyRecord();
				} else {
					clearRecord();
				}
			} catch (SQLException e) {
				closeResultSet();
			} finally {
				suspendDepth--;
			}
		}
	}
	
	protected void applyRecord() {
		// amountType and unitTaxableType are assigned directly because their setters ignore input
		// while a record is open: a non-bond gets STOCK, a bond NOMINAL, a percent-quoted price
		// UNIT_TYPE_ZERO. The main class comes from the category through taxClassIndexOf and may
		// move existing overrides.
		valorKind = valorKindFor(KurslisteDb.getInstrumentType(resultSet));
		setMainTaxClass(taxClassIndexOf(KurslisteDb.getCategory(this)));
		if (KurslisteDb.isNotBond(resultSet)) {
			amountType = STOCK;
		} else {
			amountType = NOMINAL;
		}
		setUnitTaxable(KurslisteDb.getYearEndPrice(connection, resultSet));
		if (KurslisteDb.isPercentQuoted(connection, resultSet)) {
			unitTaxableType = UNIT_TYPE_ZERO;
		} else {
			unitTaxableType = UNIT_TYPE_ONE;
		}
		setCurrency(KurslisteDb.getCurrency(resultSet));
	}
	
	public void setValorNumber(Object valorNumber) {
		// Only a different number triggers a lookup, and only if acceptsValor allows the kind,
		// which this class always does. Null clears the record with refresh suspended, then
		// refreshes everything once.
		if (valorNumber != null) {
			if (!valorNumber.equals(this.valorNumber)) {
				this.valorNumber = valorNumber;
				if (acceptsValor(valorKind)) {
					loadValorRecord();
				}
				fireChanged(null);
			}
		} else if (this.valorNumber != null) {
			try {
				suspendDepth++;
				this.valorNumber = null;
				clearRecord();
			} finally {
				suspendDepth--;
			}
			fireChanged(null);
		}	
	}

	protected void clearRecord() {
		closeResultSet();
	}

	private void closeResultSet() {
		// Close errors are ignored and the field is nulled in every case, so hasRecord turns
		// false.
		if (resultSet != null) {
			try {
				resultSet.close();
			} catch (SQLException e) {
			}
			resultSet = null;
		}
	}
	
	public boolean hasRecord() {
		return resultSet != null ? true : false;
	}
	/** As hasRecord. */
	public boolean isDatabaseValor() {
		return hasRecord();
	}

	/** As hasRecord. */
	public boolean isListedValor() {
		return hasRecord();
	}
	
	public boolean isUnchanged() {
		// A manual position never counts as unchanged. A listed one does only without a return
		// override, without amount overrides and without unascertained payments reported by
		// KurslisteDb.
		if (hasRecord()) {
			if (hasOverride(RETURN_CHF)) {
				return false;
			} else if (amountOverrides != null && !amountOverrides.isEmpty()) {
				return false;
			} else {
				if (KurslisteDb.hasUnascertainedPayments(this)) {
					return false;
				} else {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isIup() {
		return hasRecord() ? KurslisteDb.hasIupBond(this) : false;
	}
	
	public void showSelectDialog(Frame parent) {
		// Nothing is shown without a connection. The chosen value is taken only when the dialog
		// reports acceptance; setValorNumber then loads its record.
		if (connection != null) {
			SearchDialog dlg = new SearchDialog(parent);
			dlg.loadModels(connection);
			dlg.setModel2(this);
			dlg.setVisible(true);
			if (dlg.getAccepted()) {
				Object value = dlg.getValue2();
				setValorNumber(value);
			}
		}
	}

	public void showDividendsDialog(Frame parent) {
		// Only a listed valor has payments to show.
		if (resultSet != null) {
			ValorPaymentDialog dlg = new ValorPaymentDialog(parent);
			dlg.setModel2(this);
			dlg.setVisible(true);
		}
	}

	public void showMutationsDialog(Frame parent) {
		// After setVisible returns, buy and sell dates are reset from the mutations: with no
		// mutations, or with lastMutationAsSell or firstMutationAsBuy unset, the date is cleared.
		// The row-count property is passed only when getVisibleRowCount gives one, which this
		// class never does.
		MutationsDialog mdlg = new MutationsDialog(parent);
		Integer count = getVisibleRowCount();
		if (count != null) {
			Hashtable ht = new Hashtable();
			ht.put("wvMutationsVisibleRowCount", count);
			mdlg.setProperties(ht);
		}
		mdlg.setModel2(this);
		mdlg.setVisible(true);
		if (isFieldVisible(SELL)) {
			Calendar date = getLastMutationDate();
			if (date != null) {
				setSellDate(date);
			} else {
				setSellDate(null);
			}
		}
		if (isFieldVisible(BUY)) {
			Calendar date = getFirstMutationDate();
			if (date != null) {
				setBuyDate(date);
			} else {
				setBuyDate(null);
			}
		}
		fireChanged(BUY);
		fireChanged(SELL);
	}
	
	public void showConvertDialog(Frame parent, String id) {
		ConvertDialog cdlg = new ConvertDialog(parent);
		Hashtable ht = new Hashtable();
		ht.put("id", id);
		ht.put("average", (isAverageRate(id) ? "yes" : "no"));
		ht.put("displayExchangeRate", (isDisplayExchangeRate() ? "yes" : "no"));
		cdlg.setProperties(ht);
		try {
			// convertDialogOpen stays true while setVisible runs and is reset even if the dialog
			// throws. The id names the converted field; return fields get the average-rate flag.
			convertDialogOpen = true;
			cdlg.setModel2(this);
			cdlg.setVisible(true);
		} finally {
			convertDialogOpen = false;
		}
	}
	
	public boolean isAverageRate(String field) {
		return isReturnField(field);
	}
	
	public boolean isDisplayExchangeRate() {
		return false;
	}
	
	public boolean isReturnField(String field) {
		if (RETURN_CHF.equals(field)) {
			return true;
		}
		return false;
	}

	public boolean isZeroValued() {
		// A sell on Dec 30 zeroes the position, one on Dec 31 only with inclusiveEnd, and a buy
		// after Dec 31 does too; null dates never count, since Calendar.after, before and equals
		// are false for null. The compare uses full timestamps, so Dec 31 with a time after
		// midnight is neither equal nor earlier. A zero amount counts, a null one does not.
		if (isFieldVisible(SELL) && (yearEnd.after(sellDate) || (inclusiveEnd && yearEnd.equals(sellDate)))) {
			return true;
		}
		if (isFieldVisible(BUY) && yearEnd.before(buyDate)) {
			return true;
		}
		if (isFieldVisible(AMOUNT) && amount != null && amount.doubleValue() == 0.0) {
			return true;
		}
		return false;
	}
	
	public boolean isFieldVisible(String field) {
		// Every field is visible here, so each visibility check in this class passes.
		return true;
	}
	/** As isFieldVisible. */
	public boolean isFieldActive(String field) {
		return isFieldVisible(field);
	}

	/** As isFieldVisible. */
	public boolean isFieldShown(String field) {
		return isFieldVisible(field);
	}
	
	public ValueModel getModelField(String name) {
		return null;
	}

	public IFApplication getApplication() {
		return null;
	}

	public Object getValue(String name) {
		// Names starting with TaxableCHF or ReturnCHF carry the class letter after the prefix:
		// "ReturnCHFB" asks getReturnCHF("B"), the bare name the main class or the multi-class
		// sum. Exact names are matched before the prefixes; type fields come back as Long, flags
		// as Boolean, and an unknown name gives null.
		if (name != null) {
			if (VALOR_NAME.equals(name)) {
				return getValorName();
			} else if (VALOR_INFO.equals(name)) {
				return getValorInfo();
			} else if (VALOR_NUMBER.equals(name)) {
				return getValorNumber();
			} else if (VALOR_KIND.equals(name)) {
				return getValorKind();
			} else if (CURRENCY.equals(name)) {
				return getCurrency();
			} else if (CONVERSION_FACTOR.equals(name)) {
				return getConversionFactorValue();
			} else if (AMOUNT.equals(name)) {
				return getAmount();
			} else if (UNIT_NOMINAL.equals(name)) {
				return getUnitNominal();
			} else if (UNIT_TAXABLE.equals(name)) {
				return getUnitTaxable();
			} else if (name.startsWith(TAXABLE_CHF)) {
				if (name.length() > TAXABLE_CHF.length()) {
					return getTaxableCHF(name.substring(TAXABLE_CHF.length()));
				} else {
					return getTaxableCHF(null);
				}
			} else if (BUY.equals(name)) {
				return getBuyDate();
			} else if (SELL.equals(name)) {
				return getSellDate();
			} else if (name.startsWith(RETURN_CHF)) {
				if (name.length() > RETURN_CHF.length()) {
					return getReturnCHF(name.substring(RETURN_CHF.length()));
				} else {
					return getReturnCHF(null);
				}
			} else if (MAIN_TAX_CLASS.equals(name)) {
				// CLASS_NONE comes out as "M", UNSET as "X".
				return taxClassName(getMainTaxClass());
			} else if (TAX_CLASSES.equals(name)) {
				return getTaxClassLabel();
			} else if (IS_KURSLISTEN_VALOR.equals(name)) {
				return new Boolean(hasRecord());
			} else if (IS_UNCHANGED.equals(name)) {
				return new Boolean(isUnchanged());
			} else if (IS_UNCHANGED.equals(name)) {
				return Boolean.FALSE;
			} else if (IS_IUP.equals(name)) {
				return new Boolean(isIup());
			} else if (MUTATIONS_KEY.equals(name)) {
				return getMutations();
			} else if (AMOUNT_OVERRIDES.equals(name)) {
				return getAmountOverrides();
			} else if (MUTATIONS_FORWARD.equals(name)) {
				return new Boolean(isMutationsForward());
			} else if (CODE.equals(name)) {
				return getCode();
			} else if (INTEREST.equals(name)) {
				return getInterest();
			} else if (AMOUNT_TYPE.equals(name)) {
				return new Long(getAmountType());
			} else if (UNIT_TAXABLE_TYPE.equals(name)) {
				return new Long(getUnitTaxableType());
			} else if (PRINT_INFO.equals(name)) {
				return buildPrintInfo();
			}
		} 
		return null;
	}
	
	protected boolean hasOverride(String field) {
		// Only these three fields can hold an override; any other name gives false.
		if (RETURN_CHF.equals(field)) {
			if (!hasReturnOverride() || returnOverrides.get(taxClassName(mainTaxClass)) == null) {
				return false;
			}
		} else if (CONVERSION_FACTOR.equals(field)) {
			if (conversionFactor == null) {
				return false;
			}
		} else if (TAXABLE_CHF.equals(field)) {
			if (!taxableOverride || taxableOverrides.get(taxClassName(mainTaxClass)) == null) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}
	
	protected boolean isOverridable(String field) {
		if (RETURN_CHF.equals(field)) {
			return true;
		} else if (TAXABLE_CHF.equals(field)) {
			return taxableOverride;
		}
		return false;
	}
		
	protected boolean isFieldEditable(String field) {
		// With a record, the taxable field and its buttons, the conversion factor, each setting
		// field and, for CHF, the return button are locked. Without one the taxable field is open
		// unless zero-valued, and the value buttons follow buttonsEnabled for main class A, else
		// their field. Either way search needs a connection, dividends a record, mutations a
		// non-balance type; unit nominal is never editable, anything else is.
		if (resultSet != null) {
			if (TAXABLE_CHF.equals(field)) {
				return false;
			} else if (UNIT_TAXABLE_BUTTON.equals(field)) {
				return false;
			} else if (TAXABLE_CHF_BUTTON.equals(field)) {
				return false;
			} else if (RETURN_CHF_BUTTON.equals(field)) {
				if (CHF.equals(getCurrency())) {
					return false;
				} 
			} else if (CONVERSION_FACTOR.equals(field)) {
				return false;
			} else {
				for (int i = 0; i < SETTING_FIELDS.length; i++) {
					if (SETTING_FIELDS[i].equals(field)) {
						return false;
					}
				}
			}
		} else {
			if (TAXABLE_CHF.equals(field)) {
				return !isZeroValued();
			} else if (mainTaxClass == CLASS_A) {
				if (UNIT_TAXABLE_BUTTON.equals(field)) {
					return buttonsEnabled;
				} else if (TAXABLE_CHF_BUTTON.equals(field)) {
					return buttonsEnabled;
				} else if (RETURN_CHF_BUTTON.equals(field)) {
					return buttonsEnabled;
				}
			} else {
				if (UNIT_TAXABLE_BUTTON.equals(field)) {
					return isFieldEditable(UNIT_TAXABLE);
				} else if (TAXABLE_CHF_BUTTON.equals(field)) {
					return isFieldEditable(TAXABLE_CHF);
				} else if (RETURN_CHF_BUTTON.equals(field)) {
					return isFieldEditable(RETURN_CHF);
				}
			}
		}
		if (SEARCH_BUTTON.equals(field)) {
			if (connection != null) {
				return true;
			}
			return false;
		} else if (DIVIDENDS_BUTTON.equals(field)) {
			if (resultSet != null) {
				return true;
			}
			return false;
		} else if (MUTATIONS_BUTTON.equals(field)) {
			return !isBalanceAmountType() ? true : false;
		} else if (UNIT_NOMINAL.equals(field)) {
			return false;
		}
		return true;
	}
	
	protected boolean isEnabledField(String field) {
		return false;
	}
	
	protected boolean isBlockedField(String field) {
		return false;
	}
	
	protected void beginUpdate() {
		// beginUpdate and endUpdate only toggle the flag that isUpdating reads; nothing in this
		// class waits on it.
		updating = true;
	}
	
	public void endUpdate() {
		updating = false;
	}
	
	public boolean isUpdating() {
		return updating;
	}
	
	protected void setFieldChanged(String name, boolean isChanged) {
	}

	protected void setFieldValue(String name, Object value) {
		ValueModel mf = getValueContainer(name);
		if (mf != null) {
			mf.setValue(value);
		}
	}

	public ValueModel getValueContainer(String fieldName) {
		// Creates one ValorField per name on first request and returns that same instance
		// afterwards; only cached fields get refreshed by fireChanged. A null name gives null and
		// caches nothing.
		if (fieldName == null) {
			return null;
		}
		ValueModel mf = (ValueModel)fieldsByName.get(fieldName);
		if (mf == null) {
			mf = new ValorField(fieldName, this);
			fieldsByName.put(fieldName, mf);
		}
		return mf;
	}
	/** As getValueContainer. */
	public ValueModel getField(String fieldName) {
		return getValueContainer(fieldName);
	}

	public void setApplication(IFApplication app) {
	}

	/** The framework reads, writes, finds and commands a position under the model's names. */
	public Object getTempValue(String name) {
		return getValue(name);
	}

	public void setTempValue(String name, Object value) {
		setValue(name, value);
	}

	public ValueModel findElement(String name) {
		return getValueContainer(name);
	}

	public void executeCommand(Component parent, String action, Object arg) {
		handleEvent(parent, action, arg);
	}

	public Number getInterestOn(Calendar date) {
		// The interest basis on a date is the nominal on that date.
		return getNominalAt(date);
	}

	public boolean isFieldEnabled(String field) {
		return isFieldEditable(field);
	}

	protected boolean isFieldSaved(String field) {
		return isOverridable(field);
	}

	protected boolean hasFieldValue(String field) {
		return hasOverride(field);
	}

	protected void setFieldFlag(String field, boolean value) {
		setFieldChanged(field, value);
	}
	
	public void setValue(String name, Object value) {
		// Mirrors getValue, except that VALOR_INFO sets the valor name and derived names such as
		// VALOR_NAME, TAX_CLASSES, UNIT_NOMINAL and the flags are ignored. Numbers for the two
		// type fields are cut to int and a non-number sets UNSET; MUTATIONS_FORWARD is true only
		// for Boolean.TRUE.
		if (name != null) {
			if (VALOR_INFO.equals(name)) {
				setValorName(value);
			} else if (VALOR_NUMBER.equals(name)) {
				setValorNumber(value);
			} else if (VALOR_KIND.equals(name)) {
				setValorKind(value);
			} else if (CURRENCY.equals(name)) {
				setCurrency(value);
			} else if (CONVERSION_FACTOR.equals(name)) {
				setConversionFactor(value);
			} else if (AMOUNT.equals(name)) {
				setAmount(value);
			} else if (UNIT_TAXABLE.equals(name)) {
				setUnitTaxable(value);
			} else if (name.startsWith(TAXABLE_CHF)) {
				if (name.length() > TAXABLE_CHF.length()) {
					setTaxable(value, name.substring(TAXABLE_CHF.length()));
				} else {
					setTaxable(value, null);
				}
			} else if (BUY.equals(name)) {
				setBuyDate(value);
			} else if (SELL.equals(name)) {
				setSellDate(value);
			} else if (name.startsWith(RETURN_CHF)) {
				if (name.length() > RETURN_CHF.length()) {
					setReturnCHF(value, name.substring(RETURN_CHF.length()));
				} else {
					setReturnCHF(value, null);
				}
			} else if (MAIN_TAX_CLASS.equals(name)) {
				// "M", written for CLASS_NONE, maps back to it; anything but "A", "B", "C" or "M",
				// including the "X" written for UNSET, maps to -1, which is UNSET.
				setMainTaxClass(taxClassIndex(value));
			} else if (TAX_CLASSES.equals(name)) {
				// no-op
			} else if (IS_KURSLISTEN_VALOR.equals(name)) {
				// no-op
			} else if (IS_UNCHANGED.equals(name)) {
				// no-op
			} else if (IS_IUP.equals(name)) {
				// no-op
			} else if (MUTATIONS_KEY.equals(name)) {
				// The value must be an Enumeration or null, the form getValue returns.
				setMutations((Enumeration)value);
			} else if (AMOUNT_OVERRIDES.equals(name)) {
				setAmountOverrides((Hashtable)value);
			} else if (MUTATIONS_FORWARD.equals(name)) {
				setMutationsForward(Boolean.TRUE.equals(value));
			} else if (CODE.equals(name)) {
				setCode(value);
			} else if (INTEREST.equals(name)) {
				setInterest(value);
			} else if (AMOUNT_TYPE.equals(name)) {
				if (value instanceof Number) {
					setAmountType(((Number)value).intValue());
				} else {
					setAmountType(-1);
				}
			} else if (UNIT_TAXABLE_TYPE.equals(name)) {
				if (value instanceof Number) {
					setUnitTaxableType(((Number)value).intValue());
				} else {
					setUnitTaxableType(-1);
				}
			} else if (PRINT_INFO.equals(name)) {
				// no-op
			}
		}
	}

	public com.calbetra.data.DataSource getSupport() {
		return null;
	}

	public IFModelSupport getModelSupport() {
		return null;
	}

	public void handleEvent(Component parent, String action, Object arg) {
		// The parent must be a Frame and, for CONVERT, the argument the field id as a String;
		// other actions are ignored.
		if (CONVERT.equals(action)) {
			showConvertDialog((Frame)parent, (String)arg);
		} else if (DIVIDENDS.equals(action)) {
			showDividendsDialog((Frame)parent);
		} else if (MUTATIONS.equals(action)) {
			showMutationsDialog((Frame)parent);
		} else if (SEARCH.equals(action)) {
			showSelectDialog((Frame)parent);
		}
	}
	
	/**
	* Gets the yearEnd.
	* @return Returns a Calendar
	*/
	public Calendar getYearEnd() {
		return yearEnd;
	}
	/** As getYearEnd. */
	public Calendar getValuationDate() {
		return getYearEnd();
	}
	/**
	* Gets the interest.
	* @return Returns a Number
	*/
	public Number getInterest() {
		// With a record the rate comes from KurslisteDb and any entered interest is ignored.
		if (resultSet != null) {
			return KurslisteDb.getInterestRate(this);
		} else {
			return interest;
		}
	}

	/**
	* Gets the unitTaxableType.
	* @return Returns a int
	*/
	public int getUnitTaxableType() {
		return unitTaxableType;
	}
	
	
	public ResultSet getResultSet() {
		return resultSet;
	}
	/** As getResultSet. */
	public ResultSet getValorRecord() {
		return getResultSet();
	}

	/** As getResultSet. */
	public ResultSet getRecord() {
		return getResultSet();
	}

	/**
	* Gets the year.
	* @return Returns a int
	*/
	public int getYear() {
		return year;
	}
	/** As getYear. */
	public int getTaxYear() {
		return getYear();
	}
	
	/**
	* Gets the connection.
	* @return Returns a Connection
	*/
	public Connection getConnection() {
		return connection;
	}
	
	/**
	* Gets the taxClassLabel.
	* @return Returns a String
	*/
	public String getTaxClassLabel() {
		return taxClassLabel;
	}

	/**
	* Gets the mainTaxClass.
	* @return Returns a int
	*/
	public int getMainTaxClass() {
		return mainTaxClass;
	}
	/** As getMainTaxClass. */
	public int getTaxClass() {
		return getMainTaxClass();
	}

	/**
	* Sets the mainTaxClass.
	* @param mainTaxClass The mainTaxClass to set
	*/
	public void setMainTaxClass(int mainTaxClass) {
		int oldClass = this.mainTaxClass;
		this.mainTaxClass = mainTaxClass;
		// On a change to a class other than CLASS_NONE both maps are rebuilt with at most the old
		// class's entry moved under the new letter: a taxable override 500 under "A" becomes 500
		// under "B", and other letters are dropped. Coming from UNSET the entry under "X" is
		// moved; a change to CLASS_NONE leaves the maps untouched.
		if (oldClass != this.mainTaxClass) {
			if (this.mainTaxClass != CLASS_NONE) {
				Hashtable h = taxableOverrides;
				taxableOverrides = new Hashtable();
				Object o = h.get(taxClassName(oldClass));
				if (o != null) {
					taxableOverrides.put(taxClassName(this.mainTaxClass), o);
				}
				h = returnOverrides;
				returnOverrides = new Hashtable();
				o = h.get(taxClassName(oldClass));
				if (o != null) {
					returnOverrides.put(taxClassName(this.mainTaxClass), o);
				}
			}
			fireChanged(null);
		}
	}
	/** As setMainTaxClass. */
	public void setTaxClass(int mainTaxClass) {
		setMainTaxClass(mainTaxClass);
	}

	/**
	* Gets the valorName.
	* @return Returns a String
	*/
	public String getValorName() {
		// With a record, name and details come from the instrument and setValorName is ignored.
		if (resultSet == null) {
			return valorName;
		} else {
			return KurslisteDb.describeInstrument(connection, resultSet);
		}
	}
	
	public String getValorInfo() {
		if (resultSet == null) {
			return getValorName();
		} else {
			return KurslisteDb.buildDetails(connection, resultSet);
		}
	}
	
	/**
	* Gets the valorKind.
	* @return Returns an Object
	*/
	public Object getValorKind() {
		return valorKind;
	}
	/** As getValorKind. */
	public Object getKind() {
		return getValorKind();
	}

	/** As getValorKind. */
	public Object getType() {
		return getValorKind();
	}

	/**
	* Sets the valorName.
	* @param valorName The valorName to set
	*/
	public void setValorName(Object valorName) {
		if (resultSet == null) {
			// Without a record, VALOR_INFO and PRINT_INFO derive from this name, so their fields
			// refresh too.
			this.valorName = (valorName != null ? valorName.toString() : null);
			fireChanged(VALOR_NAME);
			fireChanged(VALOR_INFO);
			fireChanged(PRINT_INFO);
		}
	}
	
	public String buildPrintInfo() {
		// Appends one newline-separated line per mutation with date, kind and amount. The amount
		// is cut to a whole number, 1500.7 printing as 1500 in locale format. With no mutations
		// the info is returned as is, possibly null.
		String s = getValorInfo();
		Enumeration e = getMutations();
		if (e != null && e.hasMoreElements()) {
			if (s == null) {
				s = "";
			}
			while (e.hasMoreElements()) {
				Hashtable m = (Hashtable)e.nextElement();
				if (m == null) {
					continue;
				}
				Object d = m.get(DATE);
				Object w = m.get(WHAT);
				Object a = m.get(AMOUNT_KEY);
				String date = null;
				String amount = null;
				if (d != null) {
					date = DateUtils.format(d);
				}
				if (a instanceof Number) {
					amount = numberFormat.format(((Number)a).longValue());
				} else if (a != null) {
					amount = a.toString();
				}
				String info = buildPrintLine(date, w, amount);
				if (info != null) {
					if (s.length() > 0) {
						s += "\n" + info;
					} else {
						s += info;
					}
				}
			}
			return s;
		}
		return s;
	}
	
	protected String buildPrintLine(String date, Object what, String amount) {
		// An incomplete mutation gives null and is left out; buy and sell use their TaxResources
		// text, other kinds print as they are.
		if (date != null && what != null && amount != null) {
			if ("buy".equals(what)) {
				what = TaxResources.getString("mutation.what.buy");
			} else if ("sell".equals(what)) {
				what = TaxResources.getString("mutation.what.sell");
			}
			return date + " " + what + ": " + amount;
		}
		return null;
	}
	
	/**
	* Gets the code.
	* @return Returns a Object
	*/
	public Object getCode() {
		return code;
	}

	/**
	* Sets the code.
	* @param code The code to set
	*/
	public void setCode(Object code) {
		this.code = code;
		// Refreshes the CODE field even when the value is unchanged.
		fireChanged(CODE);
	}

	/**
	* Sets the valorKind.
	* @param valorKind The valorKind to set
	*/
	public void setValorKind(Object valorKind) {
		// Ignored with a record. The first kind set only refreshes; a later change retries the
		// lookup for the current valor number, which may open a record.
		if (resultSet == null) {
			if (this.valorKind == null) {
				if (valorKind != null) {
					this.valorKind = valorKind;
					fireChanged(null);
				}
			} else if (!this.valorKind.equals(valorKind)) {
				this.valorKind = valorKind;
				if (acceptsValor(this.valorKind)) {
					loadValorRecord();
				}
				fireChanged(null);
			}
		}
	}
	/**
	* Gets the amountType.
	* @return Returns a int
	*/
	public int getAmountType() {
		return amountType;
	}
	/**
	* Gets the useExactAmounts.
	* @return Returns a boolean
	*/
	public boolean isUseExactAmounts() {
		return useExactAmounts;
	}
	/**
	* Sets the useExactAmounts.
	* @param useExactAmounts The useExactAmounts to set
	*/
	public void setUseExactAmounts(boolean useExactAmounts) {
		this.useExactAmounts = useExactAmounts;
	}
	/**
	* Gets the autoForward.
	* @return Returns a boolean
	*/
	public boolean isAutoForward() {
		return autoForward;
	}
	/**
	* Sets the autoForward.
	* @param autoForward The autoForward to set
	*/
	public void setAutoForward(boolean autoForward) {
		this.autoForward = autoForward;
	}

	/**
	* Gets the includeDividends.
	* @return Returns a boolean
	*/
	public boolean isIncludeDividends() {
		return includeDividends;
	}
	/**
	* Sets the includeDividends.
	* @param includeDividends The includeDividends to set
	*/
	public void setIncludeDividends(boolean includeDividends) {
		this.includeDividends = includeDividends;
	}

	/**
	* Gets the editable.
	* @return Returns a boolean
	*/
	public boolean isEditable() {
		return editable;
	}
	/**
	* Sets the editable.
	* @param editable The editable to set
	*/
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	
	public void setFirstMutationAsBuy(boolean firstMutationAsBuy) {
		// Takes effect the next time the mutations dialog closes.
		this.firstMutationAsBuy = firstMutationAsBuy;
	}
	
	public void setLastMutationAsSell(boolean lastMutationAsSell) {
		this.lastMutationAsSell = lastMutationAsSell;
	}

	public boolean isButtonsEnabled() {
		return buttonsEnabled;
	}

	public void setButtonsEnabled(boolean buttonsEnabled) {
		this.buttonsEnabled = buttonsEnabled;
	}

	public String getAmountLabel() {
		// One label per amount type, and a combined label for UNSET or any other value.
		String label;
		if (isBuyAmountType()) {
			label = "St\u00fcckzahl";
		} else if (isNominalAmountType()) {
			label = "Nennwert";
		} else if (isBalanceAmountType()) {
			label = "Saldo";
		} else {
			label = "Nennwert/St\u00fcckzahl";
		}
		return label;
	}

	protected Calendar getLastMutationDate() {
		// The last element by position in the vector, not by date; its DATE entry must be a
		// Calendar.
		if (mutations != null && !mutations.isEmpty() && lastMutationAsSell) {
			Hashtable mutation = (Hashtable)mutations.lastElement();
			if (mutation != null) {
				return (Calendar)mutation.get(DATE);
			}
		}
		return null;
	}
	
	protected Calendar getFirstMutationDate() {
		if (mutations != null && !mutations.isEmpty() && firstMutationAsBuy) {
			Hashtable mutation = (Hashtable)mutations.firstElement();
			if (mutation != null) {
				return (Calendar)mutation.get(DATE);
			}
		}
		return null;
	}

	public Object getImportedValue(String field) {
		// Null for every field in this class, so storeToModel writes null as the imported value of
		// each column it touches.
		return null;
	}

	protected Integer getVisibleRowCount() {
		return null;
	}

	public boolean isSupported() {
		return true;
	}
	public Vector<String> getFieldNames() {
		return null;
	}
	public boolean isReadOnly() {
		return false;
	}
}
