/*
 * Holds one securities position for a tax year and derives its year-end amount, its taxable value
 * and its return (income) values for the tax classes A, B and C. Setting a valor number looks the
 * instrument up through KurslisteDb. While a row is loaded, price, interest, name, nominal units
 * and type come from that row, and the setters for those values ignore input. Values travel
 * between this object and an IFTableModel row through readFromModel and writeToModel, which send
 * every column name through setTempValue and getTempValue. Most setters call notifyChanged, which
 * refreshes the cached FieldEntry objects unless updateDepth is above zero, as it is during bulk
 * reads and instrument loads.
 */
package com.calbetra.steuer.valorpayments;

import com.calbetra.calc.NumberMath;
import com.calbetra.descriptor.PackageLoader;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.resource.TaxMessages;
import com.calbetra.steuer.instrument.KurslisteDb;
import com.calbetra.steuer.instrument.SearchDialog;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.CalendarUtil;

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
 * One position of the securities list for a tax year. If the valor is
 * found in the Kursliste database, most values are taken from there.
 */
public class DepotPosition implements ModelContext {
	/**
	 * Suffix appended to a column or action name to form the name of the button field tied to it,
	 * e.g. "TaxableCHF" becomes "TaxableCHFButton".
	 */
	public static final String BUTTON_TOKEN = "Button";
	
	// Actions
	public static final String CONVERT_ACTION = "CONVERT";
	/**
	 * Action names dispatched by executeCommand to the matching dialog.
	 */
	public static final String DIVIDENDS_ACTION = "DIVIDENDS";
	public static final String MUTATIONS_ACTION = "MUTATIONS";
	public static final String SEARCH_ACTION = "SEARCH";
	
	/**
	 * Shared by every instance and fixed to the default locale when the class loads; getPrintInfo
	 * uses it to format mutation amounts.
	 */
	protected static NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
	
	/**
	 * Divisor that turns a percentage price into a fraction in computeTaxable.
	 */
	private final static Double HUNDRED = new Double(100.0);
	/**
	 * Conversion factor returned for CHF positions and whenever no exchange rate can be looked up.
	 */
	protected final static Double ONE = new Double(1.0);
	
	protected final static String CHF_CODE = "CHF";
	
	public final static String US_CODE = "US";
	
	// Keys of amountType dictionary
	public static final int NO_AMOUNT_TYPE = -1;
	/**
	 * Values of amountType: a nominal amount, a number of pieces, or an account balance.
	 * NO_AMOUNT_TYPE (-1) marks an unset type and is also what setTempValue uses for a non-numeric
	 * input.
	 */
	public static final int AMOUNT_TYPE_NOMINAL = 0;
	public static final int AMOUNT_TYPE_STOCK = 1;
	public static final int AMOUNT_TYPE_BALANCE = 2;

	// Keys of unitTaxableType dictionary
	public static final int UNIT_TYPE_ZERO = 0;
	/**
	 * Values of unitTaxableType: ZERO means the unit price is a percentage of the nominal amount,
	 * ONE means it is a price per piece.
	 */
	public static final int UNIT_TYPE_ONE = 1;
	
	// Keys used in mutations dictionaries
	public final static String DATE_KEY = "date";
	/**
	 * Keys inside each mutation Hashtable; WHAT_KEY holds KIND_BUY or KIND_SELL, which kindSign
	 * maps to +1 and -1.
	 */
	public final static String WHAT_KEY = "what";
	public final static String KIND_BUY = "buy";
	public final static String KIND_SELL = "sell";
	
	public final static String AMOUNT_KEY = "amount";

	// Column names for accessing a model value or constructing a dialog element.
	public static final String MAIN_TAX_CLASS_COLUMN = "MainTaxClass";
	public static final String TAX_CLASSES_COLUMN = "TaxClasses";
	public static final String VALOR_NAME_COLUMN = "ValorName";
	public static final String VALOR_INFO_COLUMN = "ValorInfo";
	public static final String VALOR_NUMBER_COLUMN = "ValorNumber";
	public static final String VALOR_KIND_COLUMN = "ValorKind";
	public static final String PRINT_INFO_COLUMN = "PrintInfo";
	
	public static final String CURRENCY_COLUMN = "Currency";
	public static final String CONVERSION_FACTOR_COLUMN = "ConversionFactor";	
	public static final String AMOUNT_COLUMN = "Amount";
	public static final String AMOUNT_TYPE_COLUMN = "AmountType";
	
	public static final String UNIT_TAXABLE_COLUMN = "UnitTaxable";
	public static final String UNIT_TAXABLE_TYPE_COLUMN = "UnitTaxableType";
	public static final String TAXABLE_CHF_COLUMN = "TaxableCHF";
	public static final String BUY_COLUMN = "Buy";
	public static final String SELL_COLUMN = "Sell";
	public static final String RETURN_CHF_COLUMN = "ReturnCHF";
	
	public static final String IS_KURSLISTEN_VALOR_COLUMN = "IsKurslistenValor";
	public static final String IS_UNCHANGED_COLUMN = "IsUnchanged";
	public static final String IS_IUP_COLUMN = "IsIup";

	public static final String MUTATIONS_COLUMN = "Mutations";
	public static final String AMOUNT_OVERRIDES_COLUMN = "AmountOverrides";
	public static final String MUTATIONS_FORWARD_COLUMN = "MutationsForward";
	
	public static final String UNIT_NOMINAL_COLUMN = "UnitNominal";
	public static final String CODE_COLUMN = "Code";
	public static final String INTEREST_COLUMN = "Interest";
	
	public static final String UNIT_TAXABLE_BUTTON = UNIT_TAXABLE_COLUMN + BUTTON_TOKEN;
	public static final String TAXABLE_CHF_BUTTON = TAXABLE_CHF_COLUMN + BUTTON_TOKEN;
	public static final String RETURN_CHF_BUTTON = RETURN_CHF_COLUMN + BUTTON_TOKEN;
	public static final String DIVIDENDS_BUTTON = DIVIDENDS_ACTION + BUTTON_TOKEN;
	public static final String MUTATIONS_BUTTON = MUTATIONS_ACTION + BUTTON_TOKEN;
	public static final String SEARCH_BUTTON = SEARCH_ACTION + BUTTON_TOKEN;
	
	
	/**
	 * Columns that readFromModel reads back on every load, in this order. Valor number comes first
	 * because setting it may load a database row, and that row decides whether VALOR_COLUMNS are
	 * read at all.
	 */
	public static final String[] MUTATION_COLUMNS = {
		VALOR_NUMBER_COLUMN,
		AMOUNT_COLUMN,
		AMOUNT_OVERRIDES_COLUMN,
		MUTATIONS_COLUMN,
		MUTATIONS_FORWARD_COLUMN,
		BUY_COLUMN,
		SELL_COLUMN,
		CODE_COLUMN
	};
	
	/**
	 * Columns describing the instrument. They are read from the model only when no database row is
	 * loaded, and isFieldVisible hides them while one is loaded.
	 */
	public static final String[] VALOR_COLUMNS = {
		MAIN_TAX_CLASS_COLUMN,
		VALOR_INFO_COLUMN,
		VALOR_KIND_COLUMN,
		UNIT_TAXABLE_COLUMN,
		CURRENCY_COLUMN,
		INTEREST_COLUMN,
		AMOUNT_TYPE_COLUMN,
		UNIT_TAXABLE_TYPE_COLUMN
	};
	
	/**
	 * Derived or display-only columns: writeToModel writes them, but readFromModel never reads
	 * them back, and setTempValue ignores all of them.
	 */
	public static final String[] FLAG_COLUMNS = {
		TAX_CLASSES_COLUMN,
		IS_KURSLISTEN_VALOR_COLUMN,
		IS_UNCHANGED_COLUMN,
		VALOR_NAME_COLUMN,
		PRINT_INFO_COLUMN,
		UNIT_NOMINAL_COLUMN
	};
	
	// Constants used to identify taxation class
	public final static int TAX_CLASS_NONE = 0;
	/**
	 * Tax class constants, mapped to the codes "A", "B" and "C" by taxClassCode. NONE and any
	 * other value map to "X".
	 */
	public final static int TAX_CLASS_A = 1;
	public final static int TAX_CLASS_B = 2;
	public final static int TAX_CLASS_C = 3;

	/**
	 * Cache of FieldEntry objects keyed by column name, filled lazily by findElement;
	 * notifyChanged refreshes only the entries already in it.
	 */
	private Hashtable entriesByName = new Hashtable();

	private Connection connection;
	/**
	 * Instrument row from KurslisteDb, or null. Its presence switches many getters from the stored
	 * fields to database values, and most getters and setters test it first.
	 */
	private ResultSet resultSet;
	
	/**
	 * Amount held at year end. amountOn starts from it and undoes the mutations dated after the
	 * requested date.
	 */
	protected Number amount;
	private boolean enabled = true;
	private boolean buttonsEnabled = false;
	private String currencyCode;
	private int amountType = NO_AMOUNT_TYPE;
	
	/** Vector of Hashtables containing the "date", "what" and the "amount" */
	protected Vector mutations;
	protected Calendar buyDate;
	protected Calendar sellDate;
	/** Maps from date (string) to amount (number) */
	private Hashtable amountOverrides;
	/**
	 * Defaults to changeAllowed in readFromModel when the model row carries no value for it.
	 */
	protected boolean mutationsForward;
	private boolean changeAllowed = false;
	private boolean calculated = true;
	
	private Number unitTaxable;
	private String valorName;
	
	protected Hashtable taxableChf = new Hashtable();
	/**
	 * Starts at -1, so computeTaxable returns null until a type is set or a row is loaded.
	 */
	private int unitTaxableType = -1;
	private Number interest;
	private Number conversionFactor;
	
	private Hashtable returnChf = new Hashtable();

	/**
	 * Compared with equals in setValorNumber; a change triggers a reload through loadValor.
	 */
	private Object valorNumber;
	
	private int year;
	protected Calendar yearEnd;
	/**
	 * Set by beginUpdate, reset by endUpdate and at the end of readFromModel; it does not block
	 * notifications itself.
	 */
	private boolean updating = false;
	
	/**
	 * While above zero, notifyChanged does nothing. Bulk operations increment it in a try block
	 * and decrement it in finally, so an exception cannot leave notifications switched off.
	 */
	protected int updateDepth = 0;
	protected String taxClassesText;
	/**
	 * Starts at -1, which matches no TAX_CLASS constant, so until a class is set taxClassCode
	 * gives "X" and the NONE-specific branches are not taken.
	 */
	protected int mainTaxClass = -1;
	protected Object valorKind;
	protected Object code;
	
	protected boolean useNominalUnits = true;
	/**
	 * When true, writeTaxableChf rounds the taxable values to whole numbers before storing them.
	 */
	protected boolean roundValues = true;
	
	/** Codes of the tax classes whose return values are rounded */	
	protected String taxClassCodes = "ABC";
	protected boolean flag8 = false;
	
	protected boolean dialogOpen = false;
	protected boolean keepTaxable = false;
	protected boolean returnChfEditable = false;
	/**
	 * Control how amountOn treats the buy and sell dates and the mutations on those dates: whether
	 * the boundary day itself still counts as held, and whether year-end mutations are included.
	 */
	protected boolean afterSellDate = true;
	protected boolean beforeBuyDate = false;
	protected boolean sellDateInclusive = true;
	protected boolean showFooter = false;
	protected boolean showHeader = false;
	protected boolean saved = true;
	
	/** Construct a <CODE>DepotPosition</CODE> for a particular year and
	 * database connection.
	 * 
	 * @param year The tax year of this depot position.
	 * @param connection Database connection to use
	 */
	public DepotPosition(int year, Connection connection) {
		// yearEnd is 31 December of the tax year, because Calendar months are zero-based (11 is
		// December). Every year-end comparison in isZeroAmount and amountOn uses it.
		super();
		this.year = year;
		this.yearEnd = new GregorianCalendar(this.year, 11, 31);
		this.connection = connection;
	}

	public DepotPosition(int year) {
		// Opens the price list database named after the year, e.g. "2023", and passes its
		// connection to the main constructor.
		this(year, KurslisteDb.openKursliste(String.valueOf(year)));
	}

	/**
	 * Refreshes one cached entry, or all of them when column is null. Nothing happens while
	 * updateDepth is above zero, so bulk operations call this once at the end. Entries never
	 * requested through findElement are not refreshed, because they do not exist yet.
	 */
	protected void notifyChanged(String column) {
		if (updateDepth == 0) {
			// Marks the position as updating; the flag stays set until endUpdate, writeToModel,
			// readFromModel or recalculate resets it.
			beginUpdate();
			if (column == null) {
				Enumeration valueModels = entriesByName.elements();
				while (valueModels.hasMoreElements() ) {
					FieldEntry entry = (FieldEntry)valueModels.nextElement();
					entry.refresh();
				}
			} else {
				FieldEntry entry = (FieldEntry)entriesByName.get(column);
				if (entry != null) {
					entry.refresh();
				}
			}
		}
	}

	public void initialize() {
		switch (year) {
			default:
				return;
		}
	}

	public Number amountOn(Calendar date) {
		// Same as amountOn(date, true): a date-keyed override, if present, takes priority over the
		// calculated amount.
		return amountOn(date, true);
	}

	/**
	 * Return the amount at the given date.
	 * Searches backwards in mutations from the end of the year to
	 * the given date, and subtracts the buys and adds the sells.
	 *
	 * @param date The date for which the amount is returned.
	 * @param override Whether to give preference to overriden values
	 *
	 * @return The overriden or calculated amount, or null if date is null.
	 */
	public Number amountOn(Calendar date, boolean override) {
		if (date == null) {
			return null;
		}
		// Before the buy date, or on it unless beforeBuyDate is set, the position held nothing. A
		// null buyDate never matches, because Calendar.before and after return false for a
		// non-Calendar argument.
		if (beforeBuyDate && date.before(buyDate)
			|| !beforeBuyDate && !(buyDate == null) && !date.after(buyDate)) {
			return new Double(0);
		} else if (afterSellDate && date.after(sellDate)
			|| !afterSellDate && !(sellDate == null) && !date.before(sellDate)) {
			return new Double(0);
		} else if (override && amountOverrides != null) {
			// Overrides are keyed by the formatted date string, so the override map must use the
			// same CalendarUtil format.
			String dateKey = CalendarUtil.formatDate(date);
			Object overrideValue = amountOverrides.get(dateKey);
			if (overrideValue != null) {
				return (Number)overrideValue;
			}
		}
		if (mutations != null) {
			// Works backwards from the year-end amount. A buy dated on or after the requested date
			// is subtracted and a sell is added back. Example: amount 100, buy 30 on 1 June, sell
			// 20 on 1 September, date 1 March, default flags: 100 - 30 + 20 = 90.
			double result = (amount != null ? amount.doubleValue() : 0);
			int count = 0;
			Enumeration en = mutations.elements();
			while (en.hasMoreElements()) {
				Hashtable mutation = (Hashtable)en.nextElement();
				if (mutation != null) {
					Object mutationDate = mutation.get(DATE_KEY);
					if (mutationDate != null) {
						Object what = mutation.get(WHAT_KEY);
						int kindSign = kindSign(what);
						// Sells: by default a sell on the requested day itself is undone; with
						// afterSellDate false, only sells strictly after that day are undone. In
						// both cases only mutations up to year end are counted (on year end itself
						// only when sellDateInclusive).
						if (kindSign == -1) {
							if (afterSellDate) {
								if (!date.after(mutationDate)
								 && (sellDateInclusive ? !yearEnd.before(mutationDate) : yearEnd.after(mutationDate))) {
									result = result - kindSign * NumberMath.toDoubleOrNaN(mutation.get(AMOUNT_KEY));
									++count;
								}
							} else {
								if (date.before(mutationDate)
								 && (sellDateInclusive ? !yearEnd.before(mutationDate) : yearEnd.after(mutationDate))) {
									result = result - kindSign * NumberMath.toDoubleOrNaN(mutation.get(AMOUNT_KEY));
									++count;
								}
							}
						} else {
							if (beforeBuyDate) {
								if (date.before(mutationDate)
								 && (sellDateInclusive ? !yearEnd.before(mutationDate) : yearEnd.after(mutationDate))) {
									result = result - kindSign * NumberMath.toDoubleOrNaN(mutation.get(AMOUNT_KEY));
									++count;
								}
							} else {
								if (!date.after(mutationDate)
								 && (sellDateInclusive ? !yearEnd.before(mutationDate) : yearEnd.after(mutationDate))) {
									result = result - kindSign * NumberMath.toDoubleOrNaN(mutation.get(AMOUNT_KEY));
									++count;
								}
							}
						}
					}
				}
			}
			// When no mutation qualified, the stored amount is returned unchanged, which may be
			// null, instead of a fresh Double.
			if (count == 0) {
				return amount;
			} else {
				return new Double(result);
			}
		} else {
			return amount;
		}
	}

	/**
	 * Year-end amount, forced to 0 when isZeroAmount finds the position sold, not yet bought or
	 * empty at year end.
	 */
	public Number currentAmount() {
		if (isZeroAmount()) {
			return new Double(0);
		} else {
			return amount;
		}
	}

	/**
	 * Maps a mutation kind to its direction: buy +1, sell -1, anything else (including null) 0.
	 */
	public static int kindSign(Object value) {
		if (KIND_BUY.equals(value)) {
			return 1;
		} else if (KIND_SELL.equals(value)) {
			return -1;
		} else {
			return 0;
		}
	}

	public Hashtable getAmountOverrides() {
		return amountOverrides;
	}

	/**
	 * The map is stored as given and not copied, so later changes by the caller are seen here as
	 * well.
	 */
	public void setAmountOverrides(Hashtable overrides) {
		this.amountOverrides = overrides;
		notifyChanged(null);
	}

	public Calendar getBuyDate() {
		return buyDate;
	}

	/**
	 * Anything that is not a Calendar clears the date; a notification fires only when the stored
	 * date actually changes.
	 */
	public void setBuyDate(Object buyDate) {
		if (buyDate instanceof Calendar) {
			if (!buyDate.equals(this.buyDate)) {
				this.buyDate = (Calendar)buyDate;
				notifyChanged(null);
			}
		} else if (this.buyDate != null) {
			this.buyDate = null;
			notifyChanged(null);
		}
	}

	public Enumeration getMutations() {
		return (mutations != null ? mutations.elements() : null);
	}

	/**
	 * Each mutation Hashtable is cloned, so edits to the caller's entries do not leak in, although
	 * the values inside them are shared. Null entries are kept as null, and a null enumeration
	 * removes the mutation list entirely.
	 */
	public void setMutations(Enumeration mutationsEnum) {
		if (mutationsEnum != null) {
			mutations = new Vector();
			while (mutationsEnum.hasMoreElements()) {
				Hashtable m = (Hashtable)mutationsEnum.nextElement();
				Hashtable copy = (m != null ? (Hashtable)m.clone() : null);
				mutations.addElement(copy);
			}
		} else {
			mutations = null;
		}
		notifyChanged(null);
	}

	public boolean isMutationsForward() {
		return mutationsForward;
	}

	/**
	 * The inverse of writeToModel().
	 * Copy all values from the given model to this depotPosition.
	 * @param model The IFTableModel from which to read.
	 * @param row The row of the model to read from.
	 * @param prefix The prefix to put before the column name
	 */
	public void readFromModel(IFTableModel model, int row, String prefix) {
		// updateDepth is raised so that the many setters called below do not each refresh every
		// entry; one full refresh runs after the finally block.
		try {
			updateDepth++;
			for (int i = 0; i < MUTATION_COLUMNS.length; i++) {
				setTempValue(MUTATION_COLUMNS[i], getModelValue(model, prefix + MUTATION_COLUMNS[i], row));
			}
			// A valor number read above may have loaded a database row; in that case the database
			// supplies these values, and the valor setters would ignore them anyway.
			if (resultSet == null) {
				for (int i = 0; i < VALOR_COLUMNS.length; i++) {
					setTempValue(VALOR_COLUMNS[i], getModelValue(model, prefix + VALOR_COLUMNS[i], row));
				}
			}
			// Taxable and return values are read last because how they are parsed depends on
			// resultSet and mainTaxClass, both set by the steps above.
			readTaxableChf(model, row, prefix);
			readReturnChf(model, row, prefix);
			readConversionFactor(model, row, prefix);

			// A missing MutationsForward value falls back to the changeAllowed setting.
			if (getModelValue(model, prefix + MUTATIONS_FORWARD_COLUMN, row) == null) {
				setMutationsForward(changeAllowed);
			}
		} finally {
			updateDepth--;
			// Also clears the updating flag set by any earlier notifyChanged.
			updating = false;
		}
		notifyChanged(null);
	}

	protected void readConversionFactor(IFTableModel model, int row, String prefix) {
		// A missing column or a non-numeric cell both clear the factor, so getConversionFactor
		// falls back to CHF or the database rate.
		int convCol = model.getColumnIndex(prefix + CONVERSION_FACTOR_COLUMN);
		if (convCol >= 0) {
			Object factor = model.getValue(row, convCol);
			if (factor instanceof Number) {
				this.conversionFactor = (Number)factor;
			} else {
				this.conversionFactor = null;
			}
		} else {
			this.conversionFactor = null;
		}
	}


	/** Read the overrides for taxable CHF into the depot-position. */
	protected void readTaxableChf(IFTableModel model, int row, String prefix) {
		// In the model, a class's calculated value is stored under its code (e.g. "A") and a user
		// override under the code with "-ovr" appended (e.g. "A-ovr"). In memory, taxableChf holds
		// only overrides, keyed by plain code.
		taxableChf.clear();
		Hashtable taxable = (Hashtable)getModelValue(model, prefix + TAXABLE_CHF_COLUMN, row);
		if (taxable != null) {
			if (resultSet == null) {
				// Without a database row and without a main tax class, the map holds the entered
				// values per class under plain keys and is copied as it is.
				if (mainTaxClass == TAX_CLASS_NONE) {
					Enumeration en = taxable.keys();
					while (en.hasMoreElements()) {
						Object key = en.nextElement();
						taxableChf.put(key, taxable.get(key));
					}
				} else {
					// With a single class, only its override is taken back, e.g. "B-ovr" 500
					// becomes "B" 500; the calculated "B" entry is dropped because computeTaxable
					// recreates it.
					String code = taxClassCode(mainTaxClass);
					if (taxable.containsKey(code + "-ovr")) {
						taxableChf.put(code, taxable.get(code + "-ovr"));
					}
				}
			} else {
				String code = taxClassCode(mainTaxClass);
				if (taxable.containsKey(code + "-ovr")) {
					taxableChf.put(code, taxable.get(code + "-ovr"));
				}
			}
		}
	}

	/** Read the overrides (and auto calculated values if necessary)
	    for returnable CHF into depotPosition. */
	protected void readReturnChf(IFTableModel model, int row, String prefix) {
		// Mirrors writeReturnChf. Where calculated values exist (database row, or editable
		// return), only the "-ovr" entries are kept, with the suffix removed, e.g. "A-ovr" becomes
		// "A". Otherwise every key holds an entered value and is copied.
		returnChf.clear();
		Hashtable returnData = (Hashtable)getModelValue(model, prefix + RETURN_CHF_COLUMN, row);
		if (returnData != null) {
			if (resultSet != null || canEditReturnChf()) {
				Enumeration en = returnData.keys();
				while (en.hasMoreElements()) {
					String key = (String)en.nextElement();
					if (key.endsWith("-ovr")) {
						returnChf.put(key.substring(0, key.length() - "-ovr".length()), returnData.get(key));
					}
				}
			} else {
				Enumeration en = returnData.keys();
				while (en.hasMoreElements()) {
					Object key = en.nextElement();
					returnChf.put(key, returnData.get(key));
				}
			}
		}
	}

	/** As writeToModel. */
	public boolean commitTableValue(IFTableModel model, int row, String prefix) { return writeToModel(model, row, prefix); }

	/**
	 * Write all values held by this depotPosition to the given
	 * model and row.
	 * @param model The IFTableModel to which to write all the values.
	 * @param row The row of the model.
	 * @param prefix The prefix to put before the column name
	 * @return true.
	 */
	public boolean writeToModel(IFTableModel model, int row, String prefix) {
		// The tax classes text is rebuilt first because TAX_CLASSES_COLUMN in FLAG_COLUMNS reads
		// it through getTempValue.
		buildTaxClassText();
		for (int i = 0; i < MUTATION_COLUMNS.length; i++) {
			// Each column gets both its value and its imported value. Columns missing from the
			// model are skipped inside setModelValue and setModelImportedValue.
			setModelValue(model, prefix + MUTATION_COLUMNS[i], row, getTempValue(MUTATION_COLUMNS[i]));
			setModelImportedValue(model, prefix + MUTATION_COLUMNS[i], row, getImportedValue(MUTATION_COLUMNS[i]));
		}
		for (int i = 0; i < VALOR_COLUMNS.length; i++) {
			setModelValue(model, prefix + VALOR_COLUMNS[i], row, getTempValue(VALOR_COLUMNS[i]));
			setModelImportedValue(model, prefix + VALOR_COLUMNS[i], row, getImportedValue(VALOR_COLUMNS[i]));
		}
		for (int i = 0; i < FLAG_COLUMNS.length; i++) {
			setModelValue(model, prefix + FLAG_COLUMNS[i], row, getTempValue(FLAG_COLUMNS[i]));
			setModelImportedValue(model, prefix + FLAG_COLUMNS[i], row, getImportedValue(FLAG_COLUMNS[i]));
		}
		writeTaxableChf(model, row, prefix);
		writeReturnChf(model, row, prefix);
		writeConversionFactor(model, row, prefix);
		// Clears the updating flag; the method always returns true.
		endUpdate();
		return true;
	}

	protected void writeConversionFactor(IFTableModel model, int row, String prefix) {
		int convCol = model.getColumnIndex(prefix + CONVERSION_FACTOR_COLUMN);
		if (convCol >= 0) {
			// Writes the stored factor, not getConversionFactor(), so a derived CHF or database
			// rate is not saved as if entered by hand.
			model.setValue(row, convCol, this.conversionFactor);
			model.setImportedValue(row, convCol, getImportedValue(CONVERSION_FACTOR_COLUMN));
		}
	}

	/** Write the overrides/calculated values for taxable CHF into the model */
	protected void writeTaxableChf(IFTableModel model, int row, String prefix) {
		// Rebuilds the model Hashtable from scratch: the calculated value under the class code
		// and, where allowed, the override under code + "-ovr". With roundValues, 1234.56 is
		// stored as the Long 1235.
		Hashtable taxable = new Hashtable();
		if (isFieldEnabled(TAXABLE_CHF_COLUMN)) {
			// With a database row, isFieldVisible in this class reports TAXABLE_CHF_COLUMN hidden,
			// so only the calculated value is written here.
			if (resultSet != null) {
				String overrideKey = taxClassCode(mainTaxClass);
				if (isZeroAmount()) {
					taxable.put(overrideKey, new Double(0));
				} else {
					Number calculated = computeTaxable();
					if (calculated != null) {
						if (roundValues) {
							calculated = new Long(Math.round(calculated.doubleValue()));
						}
						taxable.put(overrideKey, calculated);
					}
					if (isFieldVisible(TAXABLE_CHF_COLUMN) && taxableChf.containsKey(overrideKey)) {
						Object value = taxableChf.get(overrideKey);
						if (roundValues) {
							value = new Long(Math.round(((Number)value).doubleValue()));
						}
						taxable.put(overrideKey + "-ovr", value);
					}
				}
			} else {
				// With no main class, each of A, B and C is written with its entered value, and
				// classes without a value are left out.
				if (mainTaxClass == TAX_CLASS_NONE) {
					int[] classes = {TAX_CLASS_A, TAX_CLASS_B, TAX_CLASS_C};
					for (int i = 0; i < classes.length; i++) {
						String overrideKey = taxClassCode(classes[i]);
						Number value = getTaxableChf(overrideKey);
						if (value != null) {
							taxable.put(overrideKey, value);
						}
					}
				} else {
					String overrideKey = taxClassCode(mainTaxClass);
					if (isZeroAmount()) {
						taxable.put(overrideKey, new Double(0));
					} else {
						Number calculated = computeTaxable();
						if (calculated != null) {
							if (roundValues) {
								calculated = new Long(Math.round(calculated.doubleValue()));
							}
							taxable.put(overrideKey, calculated);
						}
						// Here the override is also written when only the button field is visible,
						// so an override entered through the conversion dialog is kept.
						if ((isFieldVisible(TAXABLE_CHF_COLUMN) || isFieldVisible(TAXABLE_CHF_BUTTON)) && taxableChf.containsKey(overrideKey)) {
							Object value = taxableChf.get(overrideKey);
							if (roundValues) {
								value = new Long(Math.round(((Number)value).doubleValue()));
							}
							taxable.put(overrideKey + "-ovr", value);
						}
					}
				}
			}
		}
		// Replaces the whole cell, so stale classes from an earlier write disappear.
		setModelValue(model, prefix + TAXABLE_CHF_COLUMN, row, taxable);
		setModelImportedValue(model, prefix + TAXABLE_CHF_COLUMN, row, getImportedValue(TAXABLE_CHF_COLUMN));
	}

	/**
	* Write the overrides/calculated values for returnable CHF into the model.
	* For Kursliste-values, the calculated values are written together with the overrides.
	*/
	protected void writeReturnChf(IFTableModel model, int row, String prefix) {
		// Database case: class A gets the withholding income, and the main class gets the total
		// income, except that a class A position stores its total under B. Each value is rounded
		// only if its class code is in taxClassCodes.
		if (resultSet != null) {
			Hashtable returnData = new Hashtable();
			if (isFieldEnabled(RETURN_CHF_COLUMN)) {
				Number withheld = KurslisteDb.calcWithholdingIncome(this);
				if (withheld != null) {
						if (taxClassCodes.indexOf("A") >= 0) {
							withheld = new Long(Math.round(withheld.doubleValue()));
						}
					returnData.put(taxClassCode(TAX_CLASS_A), withheld);
				}
				Number gross = KurslisteDb.calcTotalIncome(this);
				if (gross != null) {
					if (mainTaxClass == TAX_CLASS_A) {
						if (taxClassCodes.indexOf("B") >= 0) {
							gross = new Long(Math.round(gross.doubleValue()));
						}
						returnData.put(taxClassCode(TAX_CLASS_B), gross);
					} else {
						if (taxClassCodes.indexOf(taxClassCode(mainTaxClass)) >= 0) {
							gross = new Long(Math.round(gross.doubleValue()));
						}
						returnData.put(taxClassCode(mainTaxClass), gross);
					}
				}
				// Overrides are added under code + "-ovr" next to the calculated values, matching
				// what readReturnChf strips back off.
				Enumeration overrides = returnChf.keys();
				while (overrides.hasMoreElements()) {
					Object key = overrides.nextElement();
					Object value = returnChf.get(key);
					if (taxClassCodes.indexOf(key.toString()) >= 0) {
						value = new Long(Math.round(((Number)value).doubleValue()));
					}
					returnData.put(key + "-ovr", value);
				}
			}
			setModelValue(model, prefix + RETURN_CHF_COLUMN, row, returnData);
		} else {
			Hashtable returnData = new Hashtable();
			if (isFieldEnabled(RETURN_CHF_COLUMN)) {
				// Only editable positions store a default under the plain code and their overrides
				// under "-ovr". Otherwise the entered values go under plain keys, as readReturnChf
				// expects.
				if (canEditReturnChf()) {
					Number returnValue = getDefaultReturnChf();
					if (returnValue != null) {
						if (taxClassCodes.indexOf(taxClassCode(mainTaxClass)) >= 0) {
							returnValue = new Long(Math.round(returnValue.doubleValue()));
						}
						returnData.put(taxClassCode(mainTaxClass), returnValue);
					}
				}
				Enumeration overrides = returnChf.keys();
				while (overrides.hasMoreElements()) {
					Object key = overrides.nextElement();
					Object value = returnChf.get(key);
					if (taxClassCodes.indexOf(key.toString()) >= 0) {
						value = new Long(Math.round(((Number)value).doubleValue()));
					}
					if (canEditReturnChf()) {
						returnData.put(key + "-ovr", value);
					} else {
						returnData.put(key, value);
					}
				}
			}
			setModelValue(model, prefix + RETURN_CHF_COLUMN, row, returnData);
			// Unlike the database branch, this one also writes the imported value for the column.
			setModelImportedValue(model, prefix + RETURN_CHF_COLUMN, row, getImportedValue(RETURN_CHF_COLUMN));
		}
	}

	/**
	 * Builds a comma list of the classes that apply, e.g. "A, B"; the last two characters cut off
	 * the trailing ", ". No class gives an empty string.
	 */
	protected void buildTaxClassText() {
		taxClassesText = "";
		if (hasTaxClass("A")) {
			taxClassesText = taxClassesText + "A, ";
		}
		if (hasTaxClass("B")) {
			taxClassesText = taxClassesText + "B, ";
		}
		if (hasTaxClass("C")) {
			taxClassesText = taxClassesText + "C, ";
		}
		if (taxClassesText.length() > 0) {
			taxClassesText = taxClassesText.substring(0, taxClassesText.length() - 2);
		}
	}

	/**
	 * A class applies if it is the main class, if it has a non-zero taxable value (only without a
	 * main class), or if its return value is positive.
	 */
	protected boolean hasTaxClass(String code) {
		if (code.equals(taxClassCode(getMainTaxClass()))) {
			return true;
		}
		if (mainTaxClass == TAX_CLASS_NONE) {
			Number taxable = getTaxableChf(code);
			if (taxable != null && taxable.doubleValue() != 0.0) {
				return true;
			}
		}
		Number returnable = getReturnChf(code);
		if (returnable != null && returnable.doubleValue() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Column -1 means the model has no such column; the write is then skipped silently, as in the
	 * two helpers below.
	 */
	protected void setModelValue(IFTableModel model, String columnName, int row, Object value) {
		int column = model.getColumnIndex(columnName);
		if (column != -1) {
			model.setValue(row, column, value);
		}
	}

	protected void setModelImportedValue(IFTableModel model, String columnName, int row, Object value) {
		int column = model.getColumnIndex(columnName);
		if (column != -1) {
			model.setImportedValue(row, column, value);
		}
	}

	protected Object getModelValue(IFTableModel model, String columnName, int row) {
		int column = model.getColumnIndex(columnName);
		if (column != -1) {
			return model.getValue(row, column);
		} else {
			// A missing column reads as null, which the callers treat the same as an empty cell.
			return null;
		}
	}

	public void setMutationsForward(boolean mutatutionsForward) {
		this.mutationsForward = mutatutionsForward;
		notifyChanged(null);
	}

	public Number getAmount() {
		return amount;
	}

	public void setAmount(Object amount) {
		if (amount instanceof Number) {
			// Number.equals also compares types, so Long 5 versus Double 5.0 counts as a change
			// and triggers a refresh.
			if (!amount.equals(this.amount)) {
				this.amount = (Number)amount;
				notifyChanged(null);
			}
		} else if (this.amount != null) {
			this.amount = null;
			notifyChanged(null);
		}
	}

	public Calendar getSellDate() {
		return sellDate;
	}

	public void setSellDate(Object sellDate) {
		if (sellDate instanceof Calendar) {
			if (!sellDate.equals(this.sellDate)) {
				this.sellDate = (Calendar)sellDate;
				notifyChanged(null);
			}
		} else if (this.sellDate != null) {
			this.sellDate = null;
			notifyChanged(null);
		}
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public Number getConversionFactor() {
		// A manually entered factor wins only while no database row is loaded. Otherwise CHF gives
		// 1, and other currencies use the database exchange rate when a connection exists. Without
		// a connection or a currency the result is 1.
		if (resultSet == null && conversionFactor != null) {
			return conversionFactor;
		}
		String currencyCode = getCurrencyCode();
		if (CHF_CODE.equals(currencyCode)) {
			return ONE;
		} else if (connection != null && currencyCode != null) {
			return KurslisteDb.getExchangeRate(connection, currencyCode);
		} else {
			return ONE;
		}
	}
	
	/** Return if this depotPosition has a valid connection. */
	public boolean hasConnection() {
		if (connection != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Changing or clearing the currency also drops a manual conversion factor, so the rate for the
	 * new currency is used.
	 */
	public void setCurrencyCode(Object currencyCode) {
		if (currencyCode != null) {
			if (!currencyCode.equals(this.currencyCode)) {
				this.currencyCode = currencyCode.toString();
				this.conversionFactor = null;
				notifyChanged(null);
			}
		} else if (this.currencyCode != null) {
			this.currencyCode = null;
			this.conversionFactor = null;
			notifyChanged(null);
		}
	}
	
	/**
	 * Compares the old factor with the raw argument. A change from null to a value, or to a
	 * different value, refreshes every entry; an unchanged value refreshes only this column.
	 */
	public void setConversionFactor(Object factor) {
		Number oldFactor = this.conversionFactor;
		if (factor instanceof Number) {
			this.conversionFactor = (Number)factor;
		} else {
			this.conversionFactor = null;
		}
		if (oldFactor == null && factor != null){
			notifyChanged(null);
		} else if (oldFactor != null && !oldFactor.equals(factor)) {
			notifyChanged(null);
		} else {
			notifyChanged(CONVERSION_FACTOR_COLUMN);
		}
	}

	/**
	 * Ignored while a database row is loaded, since getInterest then reads the rate from the
	 * database. Return values depend on the interest, so that entry is refreshed as well.
	 */
	public void setInterest(Object interest) {
		if (this.resultSet == null) {
			if (interest instanceof Number) {
				this.interest = (Number)interest;
				notifyChanged(INTEREST_COLUMN);
				notifyChanged(RETURN_CHF_COLUMN);
			} else {
				this.interest = null;
				notifyChanged(INTEREST_COLUMN);
				notifyChanged(RETURN_CHF_COLUMN);
			}
		}
	}

	public boolean isAmountTypeStock() {
		if (getAmountType() == AMOUNT_TYPE_STOCK) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isAmountTypeNominal() {
		if (getAmountType() == AMOUNT_TYPE_NOMINAL) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isAmountTypeBalance() {
		if (getAmountType() == AMOUNT_TYPE_BALANCE) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isUnitTypeZero() {
		if (getUnitTaxableType() == UNIT_TYPE_ZERO) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Ignored while a database row is loaded, since applyResultSet sets the type directly from the
	 * instrument. Taxable and return values depend on the type, so they are refreshed too.
	 */
	public void setAmountType(int type) {
		if (resultSet == null) {
			if (type != this.amountType) {
				this.amountType = type;
				notifyChanged(AMOUNT_TYPE_COLUMN);
				notifyChanged(RETURN_CHF_COLUMN);
				notifyChanged(TAXABLE_CHF_COLUMN);
			}
		}
	}

	/** Get the CHF return value for the tax-class given as parameter.
	 * This may be real or calculated or overriden. */
	public Number getReturnChf(String taxClassCode) {
		// Without a main class, the per-class entered values are returned as they are, and a null
		// code sums all classes; an empty map gives null.
		if (mainTaxClass == TAX_CLASS_NONE) {
			if (returnChf != null) {
				Hashtable returnData = this.returnChf;
				if (taxClassCode != null) {
					return (Number)returnData.get(taxClassCode);
				} else {
					Number sum = null;
					Enumeration taxClassCodes = returnData.keys();
					while (taxClassCodes.hasMoreElements()) {
						Object taxClassCode2 = taxClassCodes.nextElement();
						Object value = returnData.get(taxClassCode2);
						sum = NumberMath.addObjects(sum, value);
					}
					return sum;
				}
			}
		} else {
			if (taxClassCode == null) {
				taxClassCode = taxClassCode(mainTaxClass);
			}
			// With a main class, an override comes first. Otherwise, with a database row, A gives
			// the withholding income, and B (when the main class is A) or the main class gives the
			// total income. Example: main class A, request "B", no override: calcTotalIncome.
			Object overriden = returnChf.get(taxClassCode);
			if (overriden != null) {
				return (Number)overriden;
			} else {
				int taxclassIndex = taxClassIndex(taxClassCode);
				if (resultSet != null) {
					if (taxclassIndex == TAX_CLASS_A) {
						return KurslisteDb.calcWithholdingIncome(this);
					} else if (mainTaxClass == TAX_CLASS_A && taxclassIndex == TAX_CLASS_B) {
						return KurslisteDb.calcTotalIncome(this);
					} else if (taxclassIndex == mainTaxClass) {
						return KurslisteDb.calcTotalIncome(this);
					} else {
						return null;
					}
				} else if (taxclassIndex == mainTaxClass && canEditReturnChf()) {
					return getDefaultReturnChf();
				} else {
					return null;
				}
			}
		}
		return null;
	}

	/** Return only the overriden value for return chf. No calculation
	 * is ever done here.
	 */
	protected Number getReturnChfOverride(String taxClassCode) {
		// A null code means the main class.
		if (taxClassCode == null) {
			taxClassCode = taxClassCode(mainTaxClass);
		}
		return (Number)returnChf.get(taxClassCode);
	}

	public void setReturnChf(Object value, String taxClassCode) {
		// With no main class, each class keeps its own value and a non-numeric value removes it.
		// With a main class, the map is cleared and holds at most the main class entry, whatever
		// code was passed.
		if (mainTaxClass == TAX_CLASS_NONE) {
			if (taxClassCode != null) {
				if (value instanceof Number) {
					returnChf.put(taxClassCode, value);
				} else if (returnChf.containsKey(taxClassCode)) {
					this.returnChf.remove(taxClassCode);
				}
				notifyChanged(RETURN_CHF_COLUMN);
			}
		} else {
			this.returnChf.clear();
			if (value instanceof Number) {
				this.returnChf.put(taxClassCode(mainTaxClass), value);
			}
			notifyChanged(RETURN_CHF_COLUMN);
		}
	}

	public Number getTaxableChf(String taxClassCode) {
		if (mainTaxClass == TAX_CLASS_NONE) {
			if (taxClassCode != null) {
				return (Number)taxableChf.get(taxClassCode);
			} else {
				Number sum = null;
				Enumeration taxClassCodes = taxableChf.keys();
				while (taxClassCodes.hasMoreElements()) {
					Object taxClassCode2 = taxClassCodes.nextElement();
					Object value = taxableChf.get(taxClassCode2);
					sum = NumberMath.addObjects(sum, value);
				}
				return sum;
			}
		} else {
			// A null code or the main class's code gets a value; any other class gets null. An
			// amount of zero at year end forces 0 before overrides or calculation.
			if (taxClassCode == null || taxClassIndex(taxClassCode) == mainTaxClass) {
				if (isZeroAmount()) {
					return new Double(0);
				} else {
					// An override counts only while the taxable field is visible. In this class
					// that means no database row and a non-zero amount, so a database position
					// always returns the calculated value.
					if (isFieldVisible(TAXABLE_CHF_COLUMN)) {
						Number overriden = (Number)taxableChf.get(taxClassCode(mainTaxClass));
						if (overriden != null) {
							return overriden;
						}
					}
					return computeTaxable();
				}
			} else {
				return null;
			}
		}
	}

	/** Get only the overriden taxable value. If no value for the class
	 * given as parameter has been overriden, null is returned.
	 */
	protected Number getTaxableChfOverride(String taxClassCode) {
		if (taxClassCode == null) {
			taxClassCode = taxClassCode(mainTaxClass);
		}
		return (Number)taxableChf.get(taxClassCode);
	}

	/** Return taxable CHF based on the type of UnitTaxable. This returns
	 * only calculated values without looking at overriden values.
	 */
	protected Number computeTaxable() {
		// Balance positions are taxed at their CHF value. Otherwise the unit type decides.
		// Percentage example: nominal CHF 10000 at a price of 98.5 gives 10000 × 98.5 / 100 =
		// 9850. Per-piece example: 50 shares at 120 gives 6000.
		if (isAmountTypeBalance()) {
			return getNominalValue();
		} else {
			switch (getUnitTaxableType()) {
			case UNIT_TYPE_ZERO: 
				// unitTaxable is a percentage
				return NumberMath.divideNumbers(NumberMath.multiplyNumbers(getNominalValue(), getUnitTaxable()), HUNDRED);
			case UNIT_TYPE_ONE:
				return NumberMath.multiplyNumbers(getTaxableTotal(), getTaxableValueNoRate());
			default:
				return null;
			}
		}
	}

	protected boolean canEditReturnChf() {
		// Positions from the database always allow return overrides; entered positions depend on
		// returnChfEditable.
		if (isFromDatabase()) {
			return true;
		} else {
			return this.returnChfEditable;
		}
	}

	protected Number getDefaultReturnChf() {
		return null;
	}

	public boolean isFlag8() {
		return flag8;
	}

	/**
	 * Any other value gives -1, which matches none of the TAX_CLASS constants, TAX_CLASS_NONE
	 * included.
	 */
	protected int taxClassIndex(Object code) {
		if ("A".equals(code)) {
			return TAX_CLASS_A;
		} else if ("B".equals(code)) {
			return TAX_CLASS_B;
		} else if ("C".equals(code)) {
			return TAX_CLASS_C;
		} else {
			return -1;
		}
	}

	/**
	 * Same mapping, used by applyResultSet to turn the database category into a class.
	 */
	protected int taxClassIndexAlt(Object code) {
		if ("A".equals(code)) {
			return TAX_CLASS_A;
		} else if ("B".equals(code)) {
			return TAX_CLASS_B;
		} else if ("C".equals(code)) {
			return TAX_CLASS_C;
		} else {
			return -1;
		}
	}

	/**
	 * Inverse of taxClassIndex; TAX_CLASS_NONE, -1 and any other index all give "X".
	 */
	protected String taxClassCode(int index) {
		switch (index) {
			case TAX_CLASS_A: return "A";
			case TAX_CLASS_B: return "B";
			case TAX_CLASS_C: return "C";
			default: return "X";
		}
	}

	protected Object mapValorKind(String kind) {
		return null;
	}
	
	public Number getTaxableAmountOn(Calendar date) {
		// Amount on the date in taxable units, converted to CHF with the conversion factor.
		return NumberMath.multiplyNumbers(getUnitAmountOn(date), getConversionFactor());
	}
	
	/**
	 * Year-end value in CHF. Example: a nominal amount of 20000 in a foreign currency at factor
	 * 0.95 gives 19000.
	 */
	public Number getNominalValue() {
		return NumberMath.multiplyNumbers(getTotalValue(), getConversionFactor());
	}
	
	public Number getInterestOn(Calendar date) {
		// Stock positions give the number of pieces on the date. Other positions divide the amount
		// by the nominal units, and missing or zero units give null instead of dividing by zero.
		if (isAmountTypeStock()) {
			return amountOn(date);
		} else {
			Number units = getNominalUnits();
			if (units == null || units.doubleValue() == 0.0) {
				return null;
			} else {
				return NumberMath.divideNumbers(amountOn(date), units);
			}
		}
	}

	/** Return the taxable total at the end of the year. */
	public Number getTaxableTotal() {
		// Stock positions give the year-end number of pieces. Other positions give amount /
		// nominal units, or null without a database row, since nominal units are then null.
		if (isAmountTypeStock()) {
			return currentAmount();
		} else {
			Number units = getNominalUnits();
			if (units == null || units.doubleValue() == 0.0) {
				return null;
			} else {
				return NumberMath.divideNumbers(currentAmount(), units);
			}
		}
	}


	public Number getUnitAmountOn(Calendar date) {
		// Reverse of the above: non-stock positions already hold a value, while pieces are
		// multiplied by the nominal units.
		if (!isAmountTypeStock()) {
			return amountOn(date);
		} else {
			Number units = getNominalUnits();
			if (units == null || units.doubleValue() == 0.0) {
				return null;
			} else {
				return NumberMath.multiplyNumbers(amountOn(date), units);
			}
		}
	}
	
	public Number getTotalValue() {
		// Year-end value in the position's currency: the amount itself for non-stock positions,
		// and pieces × nominal units for stock; null when units are missing or zero.
		if (!isAmountTypeStock()) {
			return currentAmount();
		} else {
			Number units = getNominalUnits();
			if (units == null || units.doubleValue() == 0.0) {
				return null;
			} else {
				return NumberMath.multiplyNumbers(currentAmount(), units);
			}
		}
	}

	/** Return the number of nominal units, or null if there is no ResultSet
	 * loaded for this depot position.
	 */
	public Number getNominalUnits() {
		if (resultSet != null) {
			return KurslisteDb.getNominalAmount(connection, resultSet);
		} else {
			return null;
		}
	}

	/**
	 * Same storage rules as setReturnChf: per-class entries without a main class, otherwise a
	 * single entry under the main class code.
	 */
	public void setTaxableChf(Object value, String taxClassCode) {
		if (mainTaxClass == TAX_CLASS_NONE) {
			if (taxClassCode != null) {
				if (value instanceof Number) {
					taxableChf.put(taxClassCode, value);
				} else if (taxableChf.containsKey(taxClassCode)) {
					taxableChf.remove(taxClassCode);
				}
				notifyChanged(TAXABLE_CHF_COLUMN);
			}
		} else {
			this.taxableChf.clear();
			if (value instanceof Number) {
				this.taxableChf.put(taxClassCode(mainTaxClass), value);
			}
			notifyChanged(TAXABLE_CHF_COLUMN);
		}
	}

	public Number getUnitTaxable() {
		// While a database row is loaded, the year-end price comes from it and the stored
		// unitTaxable is not used.
		if (resultSet != null) {
			return KurslisteDb.getYearEndPrice(connection, resultSet);
		} else {
			return unitTaxable;
		}
	}
	
	/** Return the value of unitTaxable without applying ConversionFactor. */
	protected Number getTaxableValueNoRate() {
		// The unit price is multiplied by the conversion factor only when no row is loaded and
		// useNominalUnits is off.
		if (resultSet != null) {
			return getUnitTaxable();
		} else if (useNominalUnits) {
			return getUnitTaxable();
		} else {
			return NumberMath.multiplyNumbers(getUnitTaxable(), getConversionFactor());
		}
	}

	public void setUnitTaxable(Object unitTaxable) {
		// Ignored while a database row is loaded. A new price drops the taxable overrides, unless
		// keepTaxable is set or the unit type is unset (-1), because they were based on the old
		// price.
		if (resultSet == null) {
			if (unitTaxable instanceof Number) {
				this.unitTaxable = (Number)unitTaxable;
			} else {
				this.unitTaxable = null;
			}
			notifyChanged(UNIT_TAXABLE_COLUMN);
			if (!keepTaxable && getUnitTaxableType() != NO_AMOUNT_TYPE) {
				this.taxableChf.clear();
			}
			notifyChanged(TAXABLE_CHF_COLUMN);
		}
	}

	/**
	 * Ignored while a database row is loaded, since applyResultSet then sets the type directly.
	 */
	public void setUnitTaxableType(int type) {
		if (resultSet == null) {
			if (this.unitTaxableType != type) {
				this.unitTaxableType = type;
				notifyChanged(UNIT_TAXABLE_TYPE_COLUMN);
				notifyChanged(TAXABLE_CHF_COLUMN);
				notifyChanged(RETURN_CHF_COLUMN);
			}
		}
	}

	public Object getValorNumber() {
		return this.valorNumber;
	}

	protected boolean shouldReload(Object kind) {
		return true;
	}

	/**
	 * updateDepth suppresses the notifications fired while the row is applied; setValorNumber
	 * refreshes everything afterwards. A valor not found, or an SQL error, leaves the position
	 * without a database row.
	 */
	protected void loadValor() {
		if (this.valorNumber != null) {
			try {
				updateDepth++;
				ResultSet result = KurslisteDb.findInstrument(connection, valorNumber.toString());
				if (result != null) {
					this.resultSet = result;
					applyResultSet();
				} else {
					this.clearResultSet();
				}
			} catch (SQLException e) {
				this.resultSet = null;
			} finally {
				updateDepth--;
			}
		}			
	}

	/**
	 * The amount type, unit type and kind are set on the fields directly, because their setters
	 * are blocked once resultSet is set. The unit price itself is read from the row by
	 * getUnitTaxable while the row is loaded. Setting the currency also drops any manual
	 * conversion factor.
	 */
	protected void applyResultSet() {
		this.valorKind = mapValorKind(KurslisteDb.getInstrumentType(this.resultSet));
		setMainTaxClass(taxClassIndexAlt(KurslisteDb.getCategory(this)));
		if (KurslisteDb.isNotBond(this.resultSet)) {
			amountType = AMOUNT_TYPE_STOCK;
		} else {
			amountType = AMOUNT_TYPE_NOMINAL;
		}
		setUnitTaxable(KurslisteDb.getYearEndPrice(connection, this.resultSet));
		if (KurslisteDb.isPercentQuoted(this.connection, this.resultSet)) {
			this.unitTaxableType = UNIT_TYPE_ZERO;
		} else {
			this.unitTaxableType = UNIT_TYPE_ONE;
		}
		this.setCurrencyCode(KurslisteDb.getCurrency(this.resultSet));
	}

	/**
	 * A new valor number reloads the instrument when shouldReload allows it, which it always does
	 * in this class, and then refreshes every entry. Clearing the number drops the row with
	 * notifications suppressed, then refreshes once.
	 */
	public void setValorNumber(Object value) {
		if (value != null) {
			if (!value.equals(this.valorNumber)) {
				this.valorNumber = value;
				if (this.shouldReload(this.valorKind)) {
					loadValor();
				}
				notifyChanged(null);
			}
		} else if (this.valorNumber != null) {
			try {
				updateDepth++;
				this.valorNumber = null;
				this.clearResultSet();
			} finally {
				updateDepth--;
			}
			notifyChanged(null);
		}
	}

	protected void clearResultSet() {
		this.resultSet = null;
	}

	/** Returns whether this depot position comes from the database. */
	public boolean isFromDatabase() {
		if (this.resultSet != null) {
			return true;
		} else {
			return false;
		}
	}

	/** As isFromDatabase (the price list is the database). */
	public boolean isFromKursliste() { return isFromDatabase(); }

	/** Returns whether this depot position comes from the database and
	 * has no overridden or unascertained values. */
	public boolean isUnchanged() {
		// A database position counts as unchanged only if it has no return override, no amount
		// overrides and no payments that the price list leaves unascertained.
		if (isFromDatabase()) {
			if (hasFieldValue(RETURN_CHF_COLUMN)) {
				return false;
			}
			if (amountOverrides != null && !amountOverrides.isEmpty()) {
				return false;
			}
			if (KurslisteDb.hasUnascertainedPayments(this)) {
				return false;
			}
			return true;
		} else {
			return false;
		}
	}

	public boolean isIup() {
		if (isFromDatabase()) {
			return KurslisteDb.hasIupBond(this);
		} else {
			return false;
		}
	}

	public void showSearchDialog(Frame parent) {
		// Without a connection there is nothing to search, so no dialog opens. An accepted choice
		// sets the valor number, which loads the instrument.
		if (connection != null) {
			SearchDialog dialog = new SearchDialog(parent);
			dialog.loadModels(connection);
			dialog.setModel2(this);
			dialog.setVisible(true);
			if (dialog.getAccepted()) {
				setValorNumber(dialog.getValue2());
			}
		}
	}

	public void showDividendsDialog(Frame parent) {
		// Payments exist only for instruments from the database, so no dialog opens otherwise.
		if (resultSet != null) {
			ValorPaymentDialog dialog = new ValorPaymentDialog(parent);
			dialog.setModel2(this);
			dialog.setVisible(true);
		}
	}

	public void showMutationsDialog(Frame parent) {
		MutationsDialog dialog = new MutationsDialog(parent);
		Integer rowCount = getVisibleRowCount();
		if (rowCount != null) {
			Hashtable arguments = new Hashtable();
			arguments.put("wvMutationsVisibleRowCount", rowCount);
			dialog.applyParameters(arguments);
		}
		dialog.setModel2(this);
		dialog.setVisible(true);
		// After editing, the sell and buy dates are taken from the last and first mutation in list
		// order. Those helpers return null unless showFooter or showHeader is set, and a null
		// result clears the date.
		if (isFieldEnabled(SELL_COLUMN)) {
			Calendar sellDate = getLastMutationDate();
			if (sellDate != null) {
				setSellDate(sellDate);
			} else {
				setSellDate(null);
			}
		}
		if (isFieldEnabled(BUY_COLUMN)) {
			Calendar buyDate = getFirstMutationDate();
			if (buyDate != null) {
				setBuyDate(buyDate);
			} else {
				setBuyDate(null);
			}
		}
		notifyChanged(BUY_COLUMN);
		notifyChanged(SELL_COLUMN);
	}

	public void showConvertDialog(Frame parent, String columnName) {
		ConvertDialog dialog = new ConvertDialog(parent);
		Hashtable parameters = new Hashtable();
		parameters.put("id", columnName);
		parameters.put("average", isAverage(columnName) ? "yes" : "no");
		parameters.put("displayExchangeRate", isDisplayExchangeRate() ? "yes" : "no");
		dialog.applyParameters(parameters);
		try {
			// dialogOpen stays true only while the modal dialog is showing; the finally block
			// resets it even if the dialog throws.
			dialogOpen = true;
			dialog.setModel2(this);
			dialog.setVisible(true);
		} finally {
			dialogOpen = false;
		}
	}

	public boolean isAverage(String columnName) {
		return isAverageKey(columnName);
	}

	public boolean isDisplayExchangeRate() {
		return false;
	}

	/**
	 * Only the return CHF column is marked as an average for the conversion dialog.
	 */
	public boolean isAverageKey(String propertyName) {
		if (RETURN_CHF_COLUMN.equals(propertyName)) {
			return true;
		}
		return false;
	}

	/** Return whether the amount at the end of the year is zero: sold before
	 * year end, bought after year end or an amount of 0.
	 */
	public boolean isZeroAmount() {
		// True when the position was sold before year end (or on it, with sellDateInclusive),
		// bought after year end, or has an amount of exactly 0. Example for 2023: a sell date of
		// 15 October 2023 gives true. Null dates never match, because Calendar comparisons with
		// null return false.
		if (isFieldEnabled(SELL_COLUMN)) {
			if (yearEnd.after(sellDate)
			|| (sellDateInclusive && yearEnd.equals(sellDate))) {
				return true;
			}
		}
		if (isFieldEnabled(BUY_COLUMN)) {
			if (yearEnd.before(buyDate)) {
				return true;
			}
		}
		if (isFieldEnabled(AMOUNT_COLUMN)) {
			if (!(amount == null) && amount.doubleValue() == 0.0) {
				return true;
			}
		}
		return false;
	}

	public boolean isFieldEnabled(String fieldName) {
		return true;
	}

	// ModelContext methods.


	public ValueModel getElement(String elementName) {
		return null;
	}

	public IFApplication getApplication() {
		return null;
	}

	/**
	 * @see ModelContext#getTempValue(String)
	 */
	public Object getTempValue(String columnName) {
		// Reads a model column. Names starting with TaxableCHF or ReturnCHF carry the class code
		// as a suffix, e.g. "ReturnCHFA" calls getReturnChf("A"); the bare name calls it with
		// null.
		if (columnName == null) {
			return null;
		} else if (VALOR_NAME_COLUMN.equals(columnName)) {
			return getValorName();
		} else if (VALOR_INFO_COLUMN.equals(columnName)) {
			return getValorInfo();
		} else if (VALOR_NUMBER_COLUMN.equals(columnName)) {
			return getValorNumber();
		} else if (VALOR_KIND_COLUMN.equals(columnName)) {
			return getValorKind();
		} else if (CURRENCY_COLUMN.equals(columnName)) {
			return getCurrencyCode();
		} else if (CONVERSION_FACTOR_COLUMN.equals(columnName)) {
			return getConversionFactor();
		} else if (AMOUNT_COLUMN.equals(columnName)) {
			return getAmount();
		} else if (UNIT_NOMINAL_COLUMN.equals(columnName)) {
			return getNominalUnits();
		} else if (UNIT_TAXABLE_COLUMN.equals(columnName)) {
			return getUnitTaxable();
		} else if (columnName.startsWith(TAXABLE_CHF_COLUMN)) {
			if (columnName.length() > TAXABLE_CHF_COLUMN.length()) {
				return getTaxableChf(columnName.substring(TAXABLE_CHF_COLUMN.length()));
			} else {
				return getTaxableChf(null);
			}
		} else if (BUY_COLUMN.equals(columnName)) {
			return getBuyDate();
		} else if (SELL_COLUMN.equals(columnName)) {
			return getSellDate();
		} else if (columnName.startsWith(RETURN_CHF_COLUMN)) {
			if (columnName.length() > RETURN_CHF_COLUMN.length()) {
				return getReturnChf(columnName.substring(RETURN_CHF_COLUMN.length()));
			} else {
				return getReturnChf(null);
			}
		} else if (MAIN_TAX_CLASS_COLUMN.equals(columnName)) {
			return taxClassCode(getMainTaxClass());
		} else if (TAX_CLASSES_COLUMN.equals(columnName)) {
			return getTaxClassesText();
		} else if (IS_KURSLISTEN_VALOR_COLUMN.equals(columnName)) {
			return new Boolean(isFromDatabase());
		} else if (IS_UNCHANGED_COLUMN.equals(columnName)) {
			return new Boolean(isUnchanged());
		} else if (IS_UNCHANGED_COLUMN.equals(columnName)) {
			return Boolean.FALSE;
		} else if (IS_IUP_COLUMN.equals(columnName)) {
			return new Boolean(isIup());
		} else if (MUTATIONS_COLUMN.equals(columnName)) {
			return getMutations();
		} else if (AMOUNT_OVERRIDES_COLUMN.equals(columnName)) {
			return getAmountOverrides();
		} else if (MUTATIONS_FORWARD_COLUMN.equals(columnName)) {
			return new Boolean(isMutationsForward());
		} else if (CODE_COLUMN.equals(columnName)) {
			return getCode();
		} else if (INTEREST_COLUMN.equals(columnName)) {
			return getInterest();
		} else if (AMOUNT_TYPE_COLUMN.equals(columnName)) {
			// Types are written as Long, and setTempValue reads them back through Number.intValue.
			return new Long(getAmountType());
		} else if (UNIT_TAXABLE_TYPE_COLUMN.equals(columnName)) {
			return new Long(getUnitTaxableType());
		} else if (PRINT_INFO_COLUMN.equals(columnName)) {
			return getPrintInfo();
		} else {
			return null;
		}
	}

	protected boolean hasFieldValue(String propertyName) {
		if (RETURN_CHF_COLUMN.equals(propertyName)) {
			// A return override counts as a stored value only where overrides are allowed. A
			// taxable override counts only when keepTaxable is set.
			if (canEditReturnChf() && returnChf.get(taxClassCode(mainTaxClass)) != null) {
				return true;
			}
			return false;
		} else if (CONVERSION_FACTOR_COLUMN.equals(propertyName)) {
			if (conversionFactor != null) {
				return true;
			} else {
				return false;
			}
		} else if (TAXABLE_CHF_COLUMN.equals(propertyName)) {
			if (keepTaxable && taxableChf.get(taxClassCode(mainTaxClass)) != null) {
				return true;
			}
			return false;
		}
		return false;
	}

	/** Return whether the taxable-/returnable-chf-field is saved. */
	protected boolean isFieldSaved(String fieldName) {
		if (RETURN_CHF_COLUMN.equals(fieldName)) {
			return true;
		} else if (TAXABLE_CHF_COLUMN.equals(fieldName)) {
			return keepTaxable;
		} else {
			return false;
		}
	}

	/** Return true if this field is visible. */
	protected boolean isFieldVisible(String fieldName) {
		// With a database row, taxable fields, conversion factor, instrument columns and the price
		// and taxable buttons are hidden, as is the return button for CHF positions. Without a
		// row, the taxable field is shown unless the amount is zero at year end.
		if (resultSet != null) {
			if (TAXABLE_CHF_COLUMN.equals(fieldName)) {
				return false;
			} else if (UNIT_TAXABLE_BUTTON.equals(fieldName)) {
				return false;
			} else if (TAXABLE_CHF_BUTTON.equals(fieldName)) {
				return false;
			} else if (RETURN_CHF_BUTTON.equals(fieldName)) {
				if (CHF_CODE.equals(getCurrencyCode())) {
					return false;
				}
			} else if (CONVERSION_FACTOR_COLUMN.equals(fieldName)) {
				return false;
			}
			for (int i = 0; i < VALOR_COLUMNS.length; ++i) {
				if (VALOR_COLUMNS[i].equals(fieldName)) {
					return false;
				}
			}
		} else {
			if (TAXABLE_CHF_COLUMN.equals(fieldName)) {
				return !isZeroAmount();
			} else {
				// For class A, the buttons follow buttonsEnabled. Otherwise each button follows
				// the visibility of its own column, found by calling this method again.
				if (mainTaxClass == TAX_CLASS_A) {
					if (UNIT_TAXABLE_BUTTON.equals(fieldName)) {
						return this.buttonsEnabled;
					} else if (TAXABLE_CHF_BUTTON.equals(fieldName)) {
						return this.buttonsEnabled;
					} else if (RETURN_CHF_BUTTON.equals(fieldName)) {
						return this.buttonsEnabled;
					}
				} else {
					if (UNIT_TAXABLE_BUTTON.equals(fieldName)) {
						return isFieldVisible(UNIT_TAXABLE_COLUMN);
					} else if (TAXABLE_CHF_BUTTON.equals(fieldName)) {
						return isFieldVisible(TAXABLE_CHF_COLUMN);
					} else if (RETURN_CHF_BUTTON.equals(fieldName)) {
						return isFieldVisible(RETURN_CHF_COLUMN);
					}
				}
			}
		}
		// Shared rules for both cases: search needs a connection, dividends need a database row,
		// mutations are hidden for balances, and nominal units are always hidden. Every other
		// field is visible.
		if (SEARCH_BUTTON.equals(fieldName)) {
			if (connection != null) {
				return true;
			} else {
				return false;
			}
		} else if (DIVIDENDS_BUTTON.equals(fieldName)) {
			if (resultSet != null) {
				return true;
			} else {
				return false;
			}
		} else if (MUTATIONS_BUTTON.equals(fieldName)) {
			return !isAmountTypeBalance();
		} else if (UNIT_NOMINAL_COLUMN.equals(fieldName)) {
			return false;
		}
		return true;
	}

	/**
	 * Return true if this field is read-only.
	 */
	protected boolean isFieldReadOnly(String fieldName) {
		return false;
	}

	/**
	 * Return true if this field's value can be changed.
	 */
	protected boolean isFieldWritable(String fieldName) {
		return false;
	}

	/**
	 * Set the updating flag.
	 */
	protected void beginUpdate() {
		updating = true;
	}

	/**
	 * Reset the updating flag.
	 */
	public void endUpdate() {
		updating = false;
	}


	/**
	 * Return the updating flag. The flag is set by a call to {@link #beginUpdate}
	 * and reset by a call to {@link #endUpdate}.
	 */
	 public boolean isUpdating() {
		return updating;
	 }

	protected void setFieldFlag(String propertyName, boolean value) {
	}

	protected void setFieldValue(String propertyName, Object value) {
		ValueModel element = findElement(propertyName);
		if (element != null) {
			element.setRawValue(value);
		}
	}

	/**
	 * @see ModelContext#findElement(String)
	 */
	public ValueModel findElement(String columnName) {
		// Creates and caches a FieldEntry on first request. Repeated calls return the same object,
		// which is what notifyChanged later refreshes.
		if (columnName == null) {
			return null;
		}
		ValueModel result = (ValueModel)entriesByName.get(columnName);
		if (result == null) {
			result = new FieldEntry(columnName, this);
			entriesByName.put(columnName, result);
		}
		return result;
	}

	public void setApplication(IFApplication application) {
	}

	/**
	 * @see ModelContext#setTempValue(String, Object)
	 */
	public void setTempValue(String columnName, Object object) {
		// Writes a model column into this position through the matching setter. ValorInfo, not
		// ValorName, sets the entered name. Suffixed TaxableCHF and ReturnCHF names carry the
		// class code, and the main class is parsed with taxClassIndex.
		if (columnName != null) {
			if (VALOR_INFO_COLUMN.equals(columnName)) {
				setValorName(object);
			} else if (VALOR_NUMBER_COLUMN.equals(columnName)) {
				setValorNumber(object);
			} else if (VALOR_KIND_COLUMN.equals(columnName)) {
				setValorKind(object);
			} else if (CURRENCY_COLUMN.equals(columnName)) {
				setCurrencyCode(object);
			} else if (CONVERSION_FACTOR_COLUMN.equals(columnName)) {
				setConversionFactor(object);
			} else if (AMOUNT_COLUMN.equals(columnName)) {
				setAmount(object);
			} else if (UNIT_TAXABLE_COLUMN.equals(columnName)) {
				setUnitTaxable(object);
			} else if (columnName.startsWith(TAXABLE_CHF_COLUMN)) {
				if (columnName.length() > TAXABLE_CHF_COLUMN.length()) {
					setTaxableChf(object, columnName.substring(TAXABLE_CHF_COLUMN.length()));
				} else {
					setTaxableChf(object, null);
				}
			} else if (BUY_COLUMN.equals(columnName)) {
				setBuyDate(object);
			} else if (SELL_COLUMN.equals(columnName)) {
				setSellDate(object);
			} else if (columnName.startsWith(RETURN_CHF_COLUMN)) {
				if (columnName.length() > RETURN_CHF_COLUMN.length()) {
					setReturnChf(object, columnName.substring(RETURN_CHF_COLUMN.length()));
				} else {
					setReturnChf(object, null);
				}
			} else if (MAIN_TAX_CLASS_COLUMN.equals(columnName)) {
				setMainTaxClass(taxClassIndex(object));
			} else if (!TAX_CLASSES_COLUMN.equals(columnName)
				&& !IS_KURSLISTEN_VALOR_COLUMN.equals(columnName)
				&& !IS_UNCHANGED_COLUMN.equals(columnName)
				&& !IS_IUP_COLUMN.equals(columnName)){
				if (MUTATIONS_COLUMN.equals(columnName)) {
					setMutations((java.util.Enumeration)object);
				} else if (AMOUNT_OVERRIDES_COLUMN.equals(columnName)) {
					setAmountOverrides((Hashtable)object);
				} else if (MUTATIONS_FORWARD_COLUMN.equals(columnName)) {
					setMutationsForward(Boolean.TRUE.equals(object));
				} else if (CODE_COLUMN.equals(columnName)) {
					setCode(object);
				} else if (INTEREST_COLUMN.equals(columnName)) {
					setInterest(object);
				} else if (AMOUNT_TYPE_COLUMN.equals(columnName)) {
					if (object instanceof Number) {
						setAmountType(((Number)object).intValue());
					} else {
						// A missing or non-numeric type resets it to -1 (unset).
						setAmountType(NO_AMOUNT_TYPE);
					}
				} else if (UNIT_TAXABLE_TYPE_COLUMN.equals(columnName)) {
					if (object instanceof Number) {
						setUnitTaxableType(((Number)object).intValue());
					} else {
						setUnitTaxableType(NO_AMOUNT_TYPE);
					}
				} else if (PRINT_INFO_COLUMN.equals(columnName)) {
					// calculated!
				}
			}
		}
	}
	
	/**
	 * @see ModelContext#getUndoManager()
	 */
	public PackageLoader getUndoManager(){
		return null;
	}

	/**
	 * @see ModelContext#getModelSupport()
	 */
	public IFModelSupport getModelSupport() {
		return null;
	}

	public void executeCommand(Component parent, String action, Object nextValue){
		// nextValue is the column name for the conversion dialog. parent must be a Frame, because
		// each branch casts it.
		if (CONVERT_ACTION.equals(action)) {
			showConvertDialog((Frame)parent, (String)nextValue);
		} else if (DIVIDENDS_ACTION.equals(action)) {
			showDividendsDialog((Frame)parent);
		} else if (MUTATIONS_ACTION.equals(action)) {
			showMutationsDialog((Frame)parent);
		} else if (SEARCH_ACTION.equals(action)) {
			showSearchDialog((Frame)parent);
		}
	}

	public Calendar getYearEnd() {
		return yearEnd;
	}

	/**
	 * True when the interest rate is computed (calculateRate) instead of read from the price list
	 * or the entered value; subclasses of a year override it (hook: the year code reads it).
	 */
	protected boolean isRateCalculated() {
		return false;
	}

	/**
	 * The computed interest rate in percent, used when isRateCalculated() is true.
	 */
	protected Number calculateRate() {
		return null;
	}

	/**
	 * Re-derives the computed values (tax classes text and every field entry) after the position
	 * was loaded or imported; a recomputation is no edit, so the position counts as unchanged.
	 */
	public void recalculate() {
		buildTaxClassText();
		// endUpdate after the full refresh clears the updating flag that notifyChanged set.
		notifyChanged(null);
		endUpdate();
	}

	/** Whether the price list gives the payments in a currency other than CHF. */
	public boolean hasCurrencyValues() {
		return getCurrencyCode() != null && !CHF_CODE.equals(getCurrencyCode());
	}

	/**
	 * Whether the user has confirmed the income computed for a position bought in the tax year;
	 * the confirmation is not kept, so it is asked for again at each entry.
	 */
	public boolean isIncomeConfirmed() {
		return false;
	}

	/** Whether KEP payments (capital contribution reserves) count as income of the position. */
	public boolean isKepIncluded() {
		return false;
	}

	/**
	 * Whether an income that the price list cannot determine stays unknown (null) rather than
	 * counting as zero.
	 */
	public boolean isZeroIfUnknown() {
		return true;
	}

	/** Countries whose issuers are taxed like Swiss ones, besides CH; null for none. */
	public java.util.List<String> getCountryCodes() {
		return null;
	}

	public Number getInterest() {
		// While a database row is loaded, the interest rate comes from it and the entered value is
		// not used.
		if (resultSet != null) {
			return KurslisteDb.getInterestRate(this);
		} else {
			return interest;
		}
	}
	
	public int getUnitTaxableType() {
		return unitTaxableType;
	}

	public ResultSet getResultSet() {
		return resultSet;
	}

	public int getYear() {
		return year;
	}
		
	public Connection getConnection() {
		return connection;
	}
	
	public String getTaxClassesText() {
		return taxClassesText;
	}
	
	public int getMainTaxClass() {
		return mainTaxClass;
	}

	public void setMainTaxClass(int mainTaxClass) {
		// When the class changes to A, B or C, a value stored under the old class code moves to
		// the new one, e.g. taxable "A" 500 becomes "B" 500. Both maps are replaced, so entries
		// for other classes are dropped. Changing to NONE keeps both maps as they are.
		int oldClass = this.mainTaxClass;
		this.mainTaxClass = mainTaxClass;
		if (oldClass != this.mainTaxClass) {
			if (this.mainTaxClass != TAX_CLASS_NONE) {
				Hashtable oldTaxable = this.taxableChf;
				this.taxableChf = new Hashtable();
				Object taxable = oldTaxable.get(taxClassCode(oldClass));
				if (taxable != null) {
					this.taxableChf.put(taxClassCode(this.mainTaxClass), taxable);
				}
				Hashtable oldReturn = this.returnChf;
				this.returnChf = new Hashtable();
				Object returnAmount = oldReturn.get(taxClassCode(oldClass));
				if (returnAmount != null) {
					this.returnChf.put(taxClassCode(this.mainTaxClass), returnAmount);
				}
			}
			notifyChanged(null);
		}
	}

	public String getValorName() {
		// Without a row, the name is the entered one; with a row, it is the instrument description
		// from the database.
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
	
	public Object getValorKind() {
		return valorKind;
	}

	public void setValorName(Object object) {
		// Ignored while a database row is loaded, since the name then comes from the database.
		// Name, info and print info all derive from it, so all three entries are refreshed.
		if (this.resultSet == null) {
			this.valorName = (object != null ? object.toString() : null);
			notifyChanged(VALOR_NAME_COLUMN);
			notifyChanged(VALOR_INFO_COLUMN);
			notifyChanged(PRINT_INFO_COLUMN);
		}
	}

	/**
	 * Return the valor info followed by one line per mutation.
	 */
	public String getPrintInfo() {
		// Appends one line per complete mutation, separated by newlines. Amounts are cut to whole
		// numbers by longValue before locale formatting, e.g. 1234.7 prints as 1234 with the
		// locale's grouping.
		String result = getValorInfo();
		Enumeration muts = getMutations();
		if (muts != null && muts.hasMoreElements()) {
			if (result == null) {
				result = "";
			}
			while (muts.hasMoreElements()) {
				Hashtable mutation = (Hashtable)muts.nextElement();
				if (mutation == null) {
					continue;
				}
				Object date = mutation.get(DATE_KEY);
				Object what = mutation.get(WHAT_KEY);
				Object amount = mutation.get(AMOUNT_KEY);
				String dateString = null;
				String amountString = null;
				if (date != null) {
					dateString = CalendarUtil.formatDate(date);
				}
				if (amount instanceof Number) {
					amountString = numberFormat.format(((Number)amount).longValue());
				} else if (amount != null) {
					amountString = amount.toString();
				}
				String formatted = formatMutationLine(dateString, what, amountString);
				if (formatted != null) {
					if (result.length() > 0) {
						result = result + "\n" + formatted;
					} else {
						result = result + formatted;
					}
				}
			}
		}
		return result;
	}		
	
	
	protected String formatMutationLine(String date, Object what, String amount) {
		// A mutation missing its date, kind or amount prints no line. Buy and sell are replaced by
		// localized labels, and other kinds are printed as they are.
		if (date == null || what == null || amount == null) {
			return null;
		} else {
			if (DepotPosition.KIND_BUY.equals(what)) {
				what = TaxMessages.getString("mutation.what.buy");
			} else if (DepotPosition.KIND_SELL.equals(what)) {
				what = TaxMessages.getString("mutation.what.sell");
			}
			return date + " " + what + ": " + amount; 
		}
	}
	
	public Object getCode() {
		return code;
	}

	public void setCode(Object object) {
		this.code = object;
		notifyChanged(CODE_COLUMN);
	}

	/**
	 * Ignored while a database row is loaded. The first kind set on an empty field only refreshes;
	 * a later change also reloads the instrument when shouldReload allows it.
	 */
	public void setValorKind(Object object) {
		if (this.resultSet == null) {
			if (this.valorKind == null) {
				if (object != null) {
					this.valorKind = object;
					notifyChanged(null);
				}
			} else if (!this.valorKind.equals(object)) {
				this.valorKind = object;
				if (this.shouldReload(this.valorKind)) {
					loadValor();
				}
				notifyChanged(null);
			}
		}
	}

	public int getAmountType() {
		return amountType;
	}
	
	public boolean isUseNominalUnits() {
		return useNominalUnits;
	}
	
	public void setUseNominalUnits(boolean useNominalUnits) {
		this.useNominalUnits = useNominalUnits;
	}
	
	public boolean isChangeAllowed() {
		return changeAllowed;
	}
	
	public void setChangeAllowed(boolean changeAllowed) {
		this.changeAllowed = changeAllowed;
	}
	
	public boolean isCalculated() {
		return calculated;
	}
	
	public void setCalculated(boolean calculated) {
		this.calculated = calculated;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setShowHeader(boolean showHeader) {
		this.showHeader = showHeader;
	}
	
	public void setShowFooter(boolean showFooter) {
		this.showFooter = showFooter;
	}
	
	public boolean isButtonsEnabled() {
		return buttonsEnabled;
	}

	public void setButtonsEnabled(boolean buttonsEnabled) {
		this.buttonsEnabled = buttonsEnabled;
	}
	
	public String getAmountTypeLabel() {
		// German labels matching the stock, nominal and balance types; an unset type gets the
		// combined nominal/pieces label.
		String result;
		if (isAmountTypeStock()) {
			result = "Stückzahl";
		} else if (isAmountTypeNominal()) {
			result = "Nennwert";
		} else if (isAmountTypeBalance()) {
			result = "Saldo";
		} else {
			result = "Nennwert/Stückzahl";
		}
		return result;
	}
	
	protected Calendar getLastMutationDate() {
		if (mutations != null && !mutations.isEmpty() && showFooter) {
			// An empty list gives null. Entries are taken in list order, not sorted by date.
			Hashtable lastMutation = (Hashtable)mutations.lastElement();
			if (lastMutation != null) {
				return (Calendar)lastMutation.get(DATE_KEY);
			}
		}
		return null;
	}

	protected Calendar getFirstMutationDate() {
		// Takes the first entry in list order, and only when showHeader is set; otherwise the
		// result is null.
		if (mutations != null && !mutations.isEmpty() && showHeader){
			Hashtable firstMutation = (Hashtable)mutations.firstElement();
			if (firstMutation != null) {
				return (Calendar)firstMutation.get(DATE_KEY);
			}
		}
		return null;
	}

	public Object getImportedValue(String columnName) {
		return null;
	}
	
	protected Integer getVisibleRowCount() {
		return null;
	}

	/**
	 * @see ModelContext#isSupported()
	 */
	public boolean isSupported(){
		return true;
	}

	/**
	 * @see ModelContext#getFieldNames()
	 */
	public Vector<String> getFieldNames(){
		return null;
	}

	/**
	 * @see ModelContext#isEditable()
	 */
	public boolean isEditable() {
		return false;
	}

	/**
	 * @see ModelContext#isSaved()
	 */
	public boolean isSaved(){
		return saved;
	}

	/**
	 * @see ModelContext#setSaved(boolean)
	 */
	public boolean setSaved(boolean saved){
		// Returns the value just stored.
		this.saved = saved;
		return saved;
	}
}
