/*
 * Models one securities position for a single tax year: its holding, buy and sell dates,
 * mutations, currency and tax class, and from these the taxable and return values in francs.
 * Setting a valor number makes loadValor fetch a record through KurslisteQueries. While that
 * ResultSet is held, most getters read the record and the setters of SETTING_FIELDS do nothing.
 * loadRow and saveRow move state to and from an IFTableModel row whose columns are named by a
 * prefix plus a key constant, and getValue and setValue route those keys to the typed getters and
 * setters. Each change calls notifyChanged, which fires the SettingValue containers made by
 * getValueContainer unless suspendDepth is above zero.
 */
package com.calbetra.steuer.wv;

import com.calbetra.bundles.TaxBundle;
import com.calbetra.util.CalendarUtil;
import com.calbetra.calc.NumberMath;
import com.calbetra.model.IFApplication;
import com.calbetra.model.ModelContext;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.ValueModel;
import com.calbetra.steuer.instruments.KurslisteQueries;
import com.calbetra.steuer.instrument.SearchDialog;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.descriptor.PackageLoader;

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
 * Implements ModelContext so forms and tables can read, write and observe every value by a string
 * key instead of through the typed accessors.
 */
public class Valor implements ModelContext {
  public static final String BUTTON_KEY = "Button";

  public static final String CONVERT_ACTION = "CONVERT";

  public static final String DIVIDENDS_ACTION = "DIVIDENDS";

  public static final String MUTATIONS_ACTION = "MUTATIONS";

  public static final String SEARCH_ACTION = "SEARCH";

  /**
   * Shared by all instances and fixed to the default locale when the class loads; getPrintInfo
   * uses it to group the whole-number part of mutation amounts.
   */
  protected static NumberFormat numberFormat = 
          NumberFormat.getNumberInstance(Locale.getDefault());

  private static final Double ONE_HUNDRED = new Double(100.0);

  private static final Double ONE = new Double(1.0);

  private static final String CHF_CODE = "CHF";

  public static final String US_CODE = "US";

  /**
   * Amount type codes. UNDEFINED_TYPE stays until readRecord or a row sets one, and setValue maps
   * any non-Number to it.
   */
  public static final int UNDEFINED_TYPE = -1;

  public static final int NOMINAL_TYPE = 0;

  public static final int PIECES_TYPE = 1;

  public static final int BALANCE_TYPE = 2;

  /**
   * Unit taxable types that choose the formula in computeTaxable. PERCENT_TAX takes the unit value
   * as a percentage of the franc amount; UNIT_TAX multiplies it by the unit count.
   */
  public static final int PERCENT_TAX = 0;

  public static final int UNIT_TAX = 1;

  /**
   * Keys inside each mutation Hashtable: the date, the kind ("buy" or "sell", read by
   * mutationSign) and the quantity moved.
   */
  public static final String DATE_KEY = "date";

  public static final String WHAT_KEY = "what";
  public static final String BUY_KIND = "buy";
  public static final String SELL_KIND = "sell";
  public static final String AMOUNT_KEY = "amount";
  
  public static final String MAIN_TAX_CLASS_KEY = "MainTaxClass";

  public static final String TAX_CLASSES_KEY = "TaxClasses";

  public static final String VALOR_NAME_KEY = "ValorName";

  public static final String VALOR_INFO_KEY = "ValorInfo";

  public static final String VALOR_NUMBER_KEY = "ValorNumber";

  public static final String VALOR_KIND_KEY = "ValorKind";

  public static final String PRINT_INFO_KEY = "PrintInfo";

  public static final String CURRENCY_KEY = "Currency";

  public static final String CONVERSION_FACTOR_KEY = "ConversionFactor";

  public static final String AMOUNT_FIELD = "Amount";

  public static final String AMOUNT_TYPE_KEY = "AmountType";

  public static final String UNIT_TAXABLE_KEY = "UnitTaxable";

  public static final String UNIT_TAXABLE_TYPE_KEY = "UnitTaxableType";

  public static final String TAXABLE_CHF_KEY = "TaxableCHF";

  public static final String BUY_KEY = "Buy";

  public static final String SELL_KEY = "Sell";

  public static final String RETURN_CHF_KEY = "ReturnCHF";

  public static final String IS_KURSLISTEN_VALOR_KEY = "IsKurslistenValor";

  public static final String IS_UNCHANGED_KEY = "IsUnchanged";

  public static final String MUTATIONS_KEY = "Mutations";

  public static final String AMOUNT_OVERRIDES_KEY = "AmountOverrides";

  public static final String MUTATIONS_FORWARD_KEY = "MutationsForward";

  public static final String UNIT_NOMINAL_KEY = "UnitNominal";

  public static final String CODE_KEY = "Code";

  public static final String INTEREST_KEY = "Interest";

  public static final String UNIT_TAXABLE_BUTTON_KEY = "UnitTaxableButton";

  public static final String TAXABLE_CHF_BUTTON_KEY = "TaxableCHFButton";

  public static final String RETURN_CHF_BUTTON_KEY = "ReturnCHFButton";

  public static final String DIVIDENDS_BUTTON_KEY = "DIVIDENDSButton";

  public static final String MUTATIONS_BUTTON_KEY = "MUTATIONSButton";

  public static final String SEARCH_BUTTON_KEY = "SEARCHButton";

  /**
   * Read back by loadRow for every row. VALOR_NUMBER_KEY comes first so the price-list record is
   * loaded, or dropped, before loadRow decides whether to read SETTING_FIELDS.
   */
  public static final String[] VALUE_FIELDS = 
      new String[] { VALOR_NUMBER_KEY, AMOUNT_FIELD, AMOUNT_OVERRIDES_KEY, 
                     MUTATIONS_KEY, MUTATIONS_FORWARD_KEY, BUY_KEY, 
                     SELL_KEY, CODE_KEY };

  /**
   * Values that come from the record when one is held. loadRow reads them only without a record,
   * and isEnabledFor disables each of them while one is held. MAIN_TAX_CLASS_KEY must be loaded
   * before the override maps, which are filtered by the main class.
   */
  public static final String[] SETTING_FIELDS = 
      new String[] { MAIN_TAX_CLASS_KEY, VALOR_INFO_KEY, VALOR_KIND_KEY, 
                     UNIT_TAXABLE_KEY, CURRENCY_KEY, INTEREST_KEY, 
                     AMOUNT_TYPE_KEY, UNIT_TAXABLE_TYPE_KEY };

  /**
   * Derived or display values that saveRow writes into the row; loadRow never reads them back and
   * setValue ignores most of them.
   */
  public static final String[] FLAG_FIELDS = 
      new String[] { TAX_CLASSES_KEY, IS_KURSLISTEN_VALOR_KEY, 
                     IS_UNCHANGED_KEY, VALOR_NAME_KEY, PRINT_INFO_KEY, 
                     UNIT_NOMINAL_KEY };

  /**
   * Tax class indices. taxClassCode turns CLASS_A to CLASS_C into "A" to "C" and every other
   * index, NO_CLASS included, into "X".
   */
  public static final int NO_CLASS = 0;

  public static final int CLASS_A = 1;

  public static final int CLASS_B = 2;

  public static final int CLASS_C = 3;
  
  /**
   * Maps a key to its SettingValue, filled lazily by getValueContainer; notifyChanged can only
   * reach containers that were already requested.
   */
  private Hashtable valueContainers = new Hashtable();

  private Connection connection;

  /**
   * Non-null exactly while the valor was found in the price list; hasDbRecord reflects it, and
   * many getters, setters and isEnabledFor switch on it.
   */
  private ResultSet resultSet;

  protected Number amount;

  private boolean reportSelected = true;

  private boolean taxableButtonsEnabled = false;

  private String currencyCode;

  private int amountType = UNDEFINED_TYPE;

  /**
   * Cloned mutation maps in entry order. Entries may be null, and amountAt, getPrintInfo and the
   * first/last date lookups skip or tolerate them.
   */
  protected Vector mutations;

  protected Calendar buyDate;

  protected Calendar sellDate;

  /**
   * Holding overrides keyed by the CalendarUtil.formatDate text of a day; amountAt returns the
   * stored Number for that day instead of rolling mutations back.
   */
  private Hashtable amountOverrides;

  protected boolean mutationsForward;

  private boolean forwardDefault = false;

  private boolean showHint = true;

  private Number unitTaxable;

  private String valorName;

  /**
   * Taxable overrides keyed by class code. With a main class only that class's code is held, since
   * setTaxableOverride and setMainTaxClass rebuild the map; with NO_CLASS any code may be present.
   */
  protected Hashtable taxableOverrides = new Hashtable();

  private int unitTaxableType = UNDEFINED_TYPE;

  private Number interest;

  /**
   * An entered factor, used only without a record and cleared whenever the currency changes.
   */
  private Number conversionFactor;

  /**
   * Return overrides keyed by class code, kept under the same rules as taxableOverrides.
   */
  private Hashtable returnOverrides = new Hashtable();

  private Object valorNumber;

  private int year;

  /**
   * Midnight of 31 December of the year; GregorianCalendar months are zero-based, so 11 is
   * December. It bounds which mutations amountAt counts and decides isEmptyPosition.
   */
  protected Calendar yearEnd;

  /**
   * Set by beginUpdate on the first unsuspended notification and cleared by endUpdate, saveRow and
   * loadRow; isUpdating reports it.
   */
  private boolean updating = false;

  /**
   * A nesting counter rather than a flag, so loadRow and loadValor can each suspend notifications,
   * and one ending does not resume them while the other still runs.
   */
  protected int suspendDepth = 0;

  protected String taxClassList;

  /**
   * Starts at -1, which is not NO_CLASS. Until a class is set, getTaxableFor and getReturnFor take
   * their single-class paths and taxClassCode yields "X".
   */
  protected int mainTaxClass = -1;

  protected Object valorKind;

  protected Object code;

  protected boolean preferUnitTaxable = true;

  /**
   * roundAmounts rounds saved taxable values. roundingClasses lists the class letters whose saved
   * return values are rounded, checked with indexOf, so "AC" rounds classes A and C only.
   */
  protected boolean roundAmounts = true;

  protected String roundingClasses = "ABC";

  protected boolean exempt = false;

  /**
   * True only while the currency converter dialog opened by openConvertDialog is showing.
   */
  protected boolean inHistoryDialog = false;

  /**
   * Lets taxable overrides survive setUnitTaxable and makes them count in isOverridden and
   * isEditable.
   */
  protected boolean taxableOverridable = false;

  protected boolean alwaysReturnFallback = false;

  /**
   * When true, a position still counts on its sell day and amountAt zeroes it only afterwards;
   * when false, it is zero from the sell day on. Sell mutations follow the same cut in amountAt.
   */
  protected boolean useSellDateCutoff = true;

  /**
   * When true, the position already counts on the buy day, and buy mutations on the asked day are
   * treated as done; when false, it is zero up to and including the buy day.
   */
  protected boolean buyAfterSell = false;

  /**
   * Lets a sale dated exactly on 31 December make isEmptyPosition true as well.
   */
  protected boolean sellDateInclusive = true;

  /**
   * These make openMutationsDialog take the sell date from the last mutation and the buy date from
   * the first; when off, that dialog clears the respective date.
   */
  protected boolean lastMutationAsSell = false;

  protected boolean firstMutationAsBuy = false;

  /**
   * The connection is kept as given. A null one leaves isConnected false and makes
   * getConversionFactor fall back to one.
   */
  public Valor(int year, Connection connection) {
    this.year = year;
    this.yearEnd = new GregorianCalendar(this.year, 11, 31);
    this.connection = connection;
  }

  /**
   * Opens the price list for this year through KurslisteQueries, passing the year as text.
   */
  public Valor(int year) {
    this(year, KurslisteQueries.openConnection(String.valueOf(year)));
  }
  
  /**
   * A null key fires every container created so far; otherwise only the container for that key
   * fires, if it exists. beginUpdate sets the updating flag, which stays set until endUpdate or
   * loadRow clears it. While suspendDepth is above zero nothing is fired and the flag is left
   * alone.
   */
  protected void notifyChanged(String key) {
    if (suspendDepth == 0) {
      beginUpdate();
      if (key == null) {
        Enumeration iter = valueContainers.elements();
        while (iter.hasMoreElements()) {
          SettingValue value = (SettingValue)iter.nextElement();
          value.fireValueChanged();
        }
      } else {
        SettingValue value = (SettingValue)valueContainers.get(key);
        if (value != null) {
          value.fireValueChanged();
        }
      }
    }
  }

  public void validate() {
    switch (year) {
    }
  }

  /**
   * Holding on a date with any per-day override applied.
   */
  public Number amountOn(Calendar adate) {
    return amountAt(adate, true);
  }

  /**
   * Derives the holding on adate from the year-end amount. It is zero outside the buy/sell window;
   * otherwise a matching per-day override wins; otherwise every mutation up to year end that falls
   * after adate is undone. Example with the default flags: amount 100, a buy of 30 on 1 June and a
   * sale of 10 on 1 September give, for 1 March, 100 - 30 + 10 = 80. A null adate yields null.
   * Calendar.before and after return false for null, so missing dates set no limit.
   */
  public Number amountAt(Calendar adate, boolean haveOverrides) {
    Number result = null;
    if (adate != null) {
      // Abfrage Kaufdatum
      if ((buyAfterSell && adate.before(buyDate))
          || (!buyAfterSell && buyDate != null && !adate.after(buyDate))
          // Abfrage Verkaufsdatum
          || (useSellDateCutoff && adate.after(sellDate))
          || (!useSellDateCutoff && sellDate != null && !adate.before(sellDate))) {
        // Setting a result here skips both the override lookup and the mutation loop below.
        result = new Double(0.0);
      } else if (haveOverrides && amountOverrides != null) {
        String strDate = CalendarUtil.formatDate(adate);
        Number overriden = (Number)amountOverrides.get(strDate);
        if (overriden != null) {
          result = overriden;
        }
      }
      if (result == null) {
        // Without an amount the roll-back starts from zero, so only the mutations count.
        double ivalue = 0.0;
        if (mutations != null) {
          if (amount != null) {
            ivalue = amount.doubleValue();
          }
          int cnt = 0;
          for (Enumeration iter = mutations.elements(); iter.hasMoreElements();) {
            Hashtable data = (Hashtable)iter.nextElement();
            if (data == null) {
              continue;
            }
            Object mdate = data.get(DATE_KEY);
            if (mdate == null) {
              continue;
            }
            // Unknown kinds have sign 0: they change nothing but still count towards cnt.
            int factor = mutationSign(data.get(WHAT_KEY));
            if (factor < 0) {
              // For a sale with the cutoff, sales on or after adate are undone; without it, only
              // those strictly after adate are undone, so a sale on adate is already gone. Sales
              // after year end never count.
              if (useSellDateCutoff) {
                if (adate.after(mdate) || yearEnd.before(mdate)) {
                  continue;
                }
              } else {
                 if (!adate.before(mdate) || yearEnd.before(mdate)) {
                  continue;
                }
              }
            } else {
              // For a buy with buyAfterSell, only buys strictly after adate are undone, so a buy
              // on adate is already held; otherwise buys on adate are undone too.
              if (buyAfterSell) {
                if (!adate.before(mdate) || yearEnd.before(mdate)) {
                  continue;
                }
              } else {
                if (adate.after(mdate) || yearEnd.before(mdate)) {
                  continue;
                }
              }
            }
            // A buy (sign 1) is subtracted and a sale (sign -1) added back, so the loop walks
            // backwards from the stored amount.
            ivalue -= factor * NumberMath.toDouble(data.get(AMOUNT_KEY));
            cnt++;
          }
          // When no mutation applied, the original amount object is returned unchanged; it may be
          // null or a Long rather than a Double.
          if (cnt == 0) {
            result = amount;
          } else {
            result = new Double(ivalue);
          }
        } else {
          result = amount;
        }
      }
    }
    return result;
  }

  /**
   * The holding used for year-end values: zero when isEmptyPosition holds, otherwise the stored
   * amount, which may be null.
   */
  public Number effectiveAmount() {
    if (isEmptyPosition()) {
      return new Double(0.0);
    } else {
      return amount;
    }
  }

  /**
   * Any value other than the two kind strings, null included, gives 0.
   */
  public static int mutationSign(Object kind) {
    int result = 0;
    if (BUY_KIND.equals(kind)) {
      result = 1;
    } else if (SELL_KIND.equals(kind)) {
      result = -1;
    }
    return result;
  }

  public Hashtable getAmountOverrides() {
    return amountOverrides;
  }

  /**
   * Keeps the caller's table itself, so later changes to it show through without a notification.
   */
  public void setAmountOverrides(Hashtable amountOverrides) {
    this.amountOverrides = amountOverrides;
    notifyChanged(null);
  }

  public Calendar getBuyDate() {
    return buyDate;
  }

  /**
   * Any non-Calendar value, null included, clears the date. Notifications fire only when the date
   * really changes, as judged by Calendar.equals.
   */
  public void setBuyDate(Object value) {
    if (value instanceof Calendar) {
      Calendar newBuyDate = (Calendar)value;
      if (!newBuyDate.equals(buyDate)) {
        buyDate = newBuyDate;
        notifyChanged(null);
      }
    } else if (buyDate != null) {
      buyDate = null;
      notifyChanged(null);
    }
  }

  /**
   * Returns a fresh Enumeration over the live vector on each call, or null when no mutations were
   * set.
   */
  public Enumeration getMutations() {
    Enumeration result = null;
    if (mutations != null) {
      result = mutations.elements();
    }
    return result;
  }

  /**
   * Each non-null map is cloned as a shallow Hashtable copy, so later edits by the caller do not
   * change this position; null entries are kept in place. A null argument removes all mutations.
   */
  public void setMutations(Enumeration value) {
    if (value != null) {
      Hashtable mutation;
      mutations = new Vector();
      while (value.hasMoreElements()) {
        mutation = (Hashtable)value.nextElement();
        if (mutation != null) {
          mutation = (Hashtable)mutation.clone();
        }
        mutations.addElement(mutation);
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
   * Setters run under suspendDepth so none fires while the row is half loaded; one full
   * notification follows. VALUE_FIELDS come first because the valor number decides whether a
   * record exists. SETTING_FIELDS follow; they set the main class that the override loaders filter
   * on, and the currency whose setter clears conversionFactor, so the factor is loaded after them.
   * A column missing from the model yields null and clears the matching value.
   */
  public void loadRow(IFTableModel model, int row, String name) {
    try {
      suspendDepth++;
      for (int i = 0; i < VALUE_FIELDS.length; i++) {
        setValue(VALUE_FIELDS[i], getColumnValue(model, name + VALUE_FIELDS[i], row));
      }
      if (resultSet == null) {
        for (int i = 0; i < SETTING_FIELDS.length; i++) {
          setValue(SETTING_FIELDS[i], getColumnValue(model, name + SETTING_FIELDS[i], row));
        }
      }
      loadTaxableOverrides(model, row, name);
      loadReturnOverrides(model, row, name);
      loadConversionFactor(model, row, name);
      // A missing or empty forward column falls back to forwardDefault; a stored value was already
      // applied through VALUE_FIELDS.
      if (getColumnValue(model, name + MUTATIONS_FORWARD_KEY, row) == null) {
        setMutationsForward(forwardDefault);
      }
    } finally {
      suspendDepth--;
      // Cleared in finally, so the flag is reset even when a setter throws.
      updating = false;
    }
    notifyChanged(null);
  }

  /**
   * Only a Number in the column is taken. Anything else, or no such column, leaves no stored
   * factor, so getConversionFactor works one out.
   */
  protected void loadConversionFactor(IFTableModel model, int row, String name) {
    int index = model.getColumnIndex(name + CONVERSION_FACTOR_KEY);
    if (index >= 0) {
      Object obj = model.getValue(row, index);
      if (obj instanceof Number) {
        conversionFactor = (Number)obj;
      } else {
        conversionFactor = null;
      }
    } else {
      conversionFactor = null;
    }
  }

  /**
   * Rebuilds the taxable overrides from the row map written by saveTaxableOverrides. Without a
   * record and with NO_CLASS, every entry is copied as saved. Otherwise only the main class's
   * "-ovr" entry is restored, under the plain code, and the computed value beside it is dropped;
   * with class B, {"B"=1200, "B-ovr"=1500} becomes {"B"=1500}.
   */
  protected void loadTaxableOverrides(IFTableModel model, int row, String name) {
    Hashtable overrides;
    String id;
    taxableOverrides.clear();
    overrides = (Hashtable)getColumnValue(model, name + TAXABLE_CHF_KEY, row);
    if (overrides != null) {
      if (resultSet == null) {
        if (mainTaxClass == NO_CLASS) {
          for (Enumeration iter = overrides.keys(); iter.hasMoreElements();) {
            Object key = iter.nextElement();
            taxableOverrides.put(key, overrides.get(key));
          }
        } else {
          id = taxClassCode(mainTaxClass);
          if (overrides.containsKey(id + "-ovr")) {
            taxableOverrides.put(id, overrides.get(id + "-ovr"));
          }
        }
      } else {
        id = taxClassCode(mainTaxClass);
        if (overrides.containsKey(id + "-ovr")) {
          taxableOverrides.put(id, overrides.get(id + "-ovr"));
        }
      }
    }
  }

  /**
   * Rebuilds the return overrides from the row map written by saveReturnOverrides. Without a
   * record and without the fallback, the entries were saved under plain codes and are all copied.
   * Otherwise only keys ending in "-ovr" are taken, with the suffix cut off, so {"A"=50,
   * "B-ovr"=70} becomes {"B"=70}; in that branch every key must be a String.
   */
  protected void loadReturnOverrides(IFTableModel model, int row, String name) {
    Hashtable overrides;
    returnOverrides.clear();
    overrides = (Hashtable)getColumnValue(model, name + RETURN_CHF_KEY, row);
    if (overrides != null) {
      if (resultSet == null && !usesReturnFallback()) {
        for (Enumeration iter = overrides.keys(); iter.hasMoreElements();) {
          Object key = iter.nextElement();
          returnOverrides.put(key, overrides.get(key));
        }
      } else {
        String key;
        for (Enumeration iter = overrides.keys(); iter.hasMoreElements();) {
          key = (String)iter.nextElement();
          if (key.endsWith("-ovr")) {
            returnOverrides.put(key.substring(0, key.length() - "-ovr".length()), 
                    overrides.get(key));
          }
        }
      }
    }
  }

  /**
   * buildTaxClassList runs first so the TaxClasses flag written below is current. All VALUE,
   * SETTING and FLAG columns are written even when a record supplies the settings, followed by the
   * two computed maps and the factor. Always returns true.
   */
  public boolean saveRow(IFTableModel model, int row, String name) {
    buildTaxClassList();
    for (int i = 0; i < VALUE_FIELDS.length; i++) {
      setColumnValue(model, name + VALUE_FIELDS[i], row, getValue(VALUE_FIELDS[i]));
    }
    for (int i = 0; i < SETTING_FIELDS.length; i++) {
      setColumnValue(model, name + SETTING_FIELDS[i], row, getValue(SETTING_FIELDS[i]));
    }
    for (int i = 0; i < FLAG_FIELDS.length; i++) {
      setColumnValue(model, name + FLAG_FIELDS[i], row, getValue(FLAG_FIELDS[i]));
    }
    saveTaxableOverrides(model, row, name);
    saveReturnOverrides(model, row, name);
    saveConversionFactor(model, row, name);
    endUpdate();
    // the entry is stored in the row
    clearModified();
    return true;
  }

  /**
   * Writes the field itself, null included, rather than getConversionFactor, so a rate looked up
   * for the currency, or the CHF default of one, is not stored as if it had been entered.
   */
  protected void saveConversionFactor(IFTableModel model, int row, String name) {
    int index = model.getColumnIndex(name + CONVERSION_FACTOR_KEY);
    if (index >= 0) {
      model.setValue(row, index, conversionFactor);
    }
  }

  /**
   * Builds the map that loadTaxableOverrides reads back. With a main class it holds the computed
   * value under the class code plus any enabled override under code + "-ovr"; with NO_CLASS, only
   * the per-class overrides from getTaxableFor. An empty position saves 0.0 for its class. With
   * roundAmounts, values become a Long via Math.round, so 1234.5 is stored as 1235. The map is
   * written even when empty.
   */
  protected void saveTaxableOverrides(IFTableModel model, int row, String name) {
    Hashtable toSave = new Hashtable();
    String clsName;
    int[] typeVals;
    // A local variable that hides the amount field throughout this method.
    Number amount;
    if (isVisibleField(TAXABLE_CHF_KEY)) {
      if (resultSet != null) {
        clsName = taxClassCode(mainTaxClass);
        if (isEmptyPosition()) {
          toSave.put(clsName, new Double(0.0));
        } else  {
          amount = computeTaxable();
          if (amount != null) {
            if (roundAmounts) {
              amount = new Long(Math.round(amount.doubleValue()));
            }
            toSave.put(clsName, amount);
          }
          if (isEnabledFor(TAXABLE_CHF_KEY)) {
            if (taxableOverrides.containsKey(clsName)) {
              Object override = taxableOverrides.get(clsName);
              if (roundAmounts) {
                override = new Long(Math.round(((Number)override).doubleValue()));
              }
              toSave.put(clsName + "-ovr", override);
            }
          }
        }
      } else if (mainTaxClass == NO_CLASS) {
        // A NO_CLASS position stores each class's override under its plain code, unrounded, since
        // nothing is computed for it.
        int i;
        typeVals = new int[] { CLASS_A, CLASS_B, CLASS_C };
        for (i = 0; i < typeVals.length; i++) {
          clsName = taxClassCode(typeVals[i]);
          amount = getTaxableFor(clsName);
          if (amount != null) {
            toSave.put(clsName, amount);
          }
        }
      } else {
        clsName = taxClassCode(mainTaxClass);
        if (isEmptyPosition()) {
          toSave.put(clsName, new Double(0.0));
        } else  {
          amount = computeTaxable();
          if (amount != null) {
            if (roundAmounts) {
              amount = new Long(Math.round(amount.doubleValue()));
            }
            toSave.put(clsName, amount);
          }
          // Without a record, an override is kept when either the field or its button is enabled.
          if (isEnabledFor(TAXABLE_CHF_KEY) || isEnabledFor(TAXABLE_CHF_BUTTON_KEY)) {
            if (taxableOverrides.containsKey(clsName)) {
              Object override = taxableOverrides.get(clsName);
              if (roundAmounts) {
                override = new Long(Math.round(((Number)override).doubleValue()));
              }
              toSave.put(clsName + "-ovr", override);
            }
          }
        }
      }
    }
    setColumnValue(model, name + TAXABLE_CHF_KEY, row, toSave);
  }

  /**
   * Builds the map that loadReturnOverrides reads. With a record, class A gets the withholding
   * value; the other computed value goes under B when the main class is A and under the main class
   * otherwise; overrides are saved as code + "-ovr". Without a record, the fallback value, if
   * used, goes under the main class, and overrides carry the "-ovr" suffix only in that case. A
   * class is rounded to a Long when its letter is in roundingClasses, so 12.6 under "C" with "ABC"
   * becomes 13.
   */
  protected void saveReturnOverrides(IFTableModel model, int row, String name) {
    Hashtable toSave;
    String clsName;
    Number amount;
    if (resultSet != null) {
      toSave = new Hashtable();
      if (isVisibleField(RETURN_CHF_KEY)) {
        amount = KurslisteQueries.calculateTaxValueWithHolding(this);
        if (amount != null) {
          // Class A rounding depends on the letter A, whatever the main class is.
          if (roundingClasses.indexOf("A") >= 0) {
            amount = new Long(Math.round(amount.doubleValue()));
          }
          toSave.put(taxClassCode(CLASS_A), amount);
        }
        amount = KurslisteQueries.calculateTaxValue(this);
        if (amount != null) {
          if (mainTaxClass == CLASS_A) {
            if (roundingClasses.indexOf("B") >= 0) {
              amount = new Long(Math.round(amount.doubleValue()));
            }
            toSave.put(taxClassCode(CLASS_B), amount);
          } else {
            clsName = taxClassCode(mainTaxClass);
            if (roundingClasses.indexOf(clsName) >= 0) {
              amount = new Long(Math.round(amount.doubleValue()));
            }
            toSave.put(clsName, amount);
          }
        }
        Object value;
        Object key;
        // Each override is rounded by its own class letter and saved with the suffix, which keeps
        // it apart from the computed entries above.
        for (Enumeration iter = returnOverrides.keys(); iter.hasMoreElements();) {
          key = iter.nextElement();
          value = returnOverrides.get(key);
          if (roundingClasses.indexOf(key.toString()) >= 0) {
            value = new Long(Math.round(((Number)value).doubleValue()));
          }
          toSave.put(key + "-ovr", value);
        }
      }
      setColumnValue(model, name + RETURN_CHF_KEY, row, toSave);
    } else {
      toSave = new Hashtable();
      if (isVisibleField(RETURN_CHF_KEY)) {
        if (usesReturnFallback()) {
          amount = computeReturnFallback();
          if (amount != null) {
            if (roundingClasses.indexOf(taxClassCode(mainTaxClass)) >= 0) {
              amount = new Long(Math.round(amount.doubleValue()));
            }
            toSave.put(taxClassCode(mainTaxClass), amount);
          }
        }
        Object value;
        Object key;
        for (Enumeration iter = returnOverrides.keys(); iter.hasMoreElements();) {
          key = iter.nextElement();
          value = returnOverrides.get(key);
          if (roundingClasses.indexOf(key.toString()) >= 0) {
            value = new Long(Math.round(((Number)value).doubleValue()));
          }
          // The suffix choice must match loadReturnOverrides, which copies plain keys only when no
          // fallback is in use.
          if (usesReturnFallback()) {
            toSave.put(key + "-ovr", value);
          } else {
            toSave.put(key, value);
          }
        }
      }
      setColumnValue(model, name + RETURN_CHF_KEY, row, toSave);
    }
  }

  /**
   * Joins the used class letters in A, B, C order with ", " and cuts the trailing separator: A and
   * C in use give "A, C", and none gives "".
   */
  protected void buildTaxClassList() {
    taxClassList = "";
    if (isClassUsed("A")) {
      taxClassList = taxClassList + "A, ";
    }
    if (isClassUsed("B")) {
      taxClassList = taxClassList + "B, ";
    }
    if (isClassUsed("C")) {
      taxClassList = taxClassList + "C, ";
    }
    if (taxClassList.length() > 0) {
      taxClassList = taxClassList.substring(0, taxClassList.length() - 2);
    }
  }

  /**
   * A class counts when it is the main class, when under NO_CLASS it has a non-zero taxable
   * override, or when its return value is positive; a negative return alone does not count.
   */
  protected boolean isClassUsed(String code) {
    if (code.equals(taxClassCode(getMainTaxClass()))) {
      return true;
    } else {
      Number value;
      if (mainTaxClass == NO_CLASS) {
        value = getTaxableFor(code);
        if (value != null && value.doubleValue() != 0.0) {
          return true;
        }
      }
      value = getReturnFor(code);
      if (value != null && value.doubleValue() > 0.0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Columns the model does not have are skipped silently, so one row layout can omit fields.
   */
  protected void setColumnValue(IFTableModel model, String key, int row, Object value) {
    int column = model.getColumnIndex(key);
    if (column != -1) {
      model.setValue(row, column, value);
    }
  }
  /** As setColumnValue. */
  protected void putModelValue(IFTableModel model, String key, int row, Object value) {
      setColumnValue(model, key, row, value);
  }

  /** As setColumnValue. */
  protected void setTableValue(IFTableModel model, String key, int row, Object value) {
      setColumnValue(model, key, row, value);
  }

  /**
   * Yields null for a missing column, which loadRow then passes to the setters.
   */
  protected Object getColumnValue(IFTableModel model, String key, int row) {
    Object result = null;
    int column = model.getColumnIndex(key);
    if (column != -1) {
      result = model.getValue(row, column);
    }
    return result;
  }
  /** As getColumnValue. */
  protected Object getModelValue(IFTableModel model, String key, int row) {
      return getColumnValue(model, key, row);
  }

  /** As getColumnValue. */
  protected Object getTableValue(IFTableModel model, String key, int row) {
      return getColumnValue(model, key, row);
  }

  /**
   * Notifies every container even when the flag is unchanged.
   */
  public void setMutationsForward(boolean mutationsForward) {
    this.mutationsForward = mutationsForward;
    notifyChanged(null);
  }

  public Number getAmount() {
    return amount;
  }

  /**
   * Number.equals is type-sensitive, so a Long 5 replacing a Double 5.0 counts as a change and
   * notifies. Any non-Number clears the amount.
   */
  public void setAmount(Object value) {
    if (value instanceof Number) {
      if (!value.equals(amount)) {
        amount = (Number)value;
        notifyChanged(null);
      }
    } else if (amount != null) {
      amount = null;
      notifyChanged(null);
    }
  }

  public Calendar getSellDate() {
    return sellDate;
  }

  /**
   * Same rules as setBuyDate.
   */
  public void setSellDate(Object value) {
    if (value instanceof Calendar) {
      Calendar newSellDate = (Calendar)value;
      if (!newSellDate.equals(sellDate)) {
        sellDate = newSellDate;
        notifyChanged(null);
      }
    } else if (sellDate != null) {
      sellDate = null;
      notifyChanged(null);
    }
  }

  public String getCurrency() {
    return currencyCode;
  }

  /**
   * An entered factor counts only without a record. Otherwise CHF gives one, a foreign currency is
   * priced through the connection, and with no connection or no currency the factor falls back to
   * one.
   */
  public Number getConversionFactor() {
    Number result;
    String currency;
    if (resultSet == null && conversionFactor != null) {
      result = conversionFactor;
    } else {
      currency = getCurrency();
      if (CHF_CODE.equals(currency)) {
        result = ONE;
      } else if (connection != null && currency != null) {
        result = KurslisteQueries.getCurrencyDenomPrice(connection, currency);
      } else {
        result = ONE;
      }
    }
    return result;
  }

  public boolean isConnected() {
    boolean result;
    if (connection != null) {
      result = true;
    } else {
      result = false;
    }
    return result;
  }
  /** As isConnected. */
  public boolean hasConnection() {
      return isConnected();
  }

  /**
   * Compares the raw value with the stored text but stores value.toString(). Any change drops an
   * entered conversion factor.
   */
  public void setCurrency(Object value) {
    if (value != null) {
      if (!value.equals(currencyCode)) {
        currencyCode = value.toString();
        // Fremdwährungsberge zurücksetzen
        conversionFactor = null;
        notifyChanged(null);
      }
    } else if (currencyCode != null) {
      currencyCode = null;
      // Fremdwährungsberge zurücksetzen
      conversionFactor = null;
      notifyChanged(null);
    }
  }

  /**
   * Notifies every container when a factor appears or changes. When the argument equals the old
   * factor, or both are null, only the factor's own container fires.
   */
  public void setConversionFactor(Object value) {
    Number old = conversionFactor;
    if (value instanceof Number) {
      conversionFactor = (Number)value;
    } else {
      conversionFactor = null;
    }
    if (old == null && value != null) {
      notifyChanged(null);
    } else if (old != null && !old.equals(value)) {
      notifyChanged(null);
    } else {
      notifyChanged(CONVERSION_FACTOR_KEY);
    }
  }

  /**
   * Ignored while a record is held, since getInterest then reads the record. Otherwise a
   * non-Number clears the entered rate, and both the interest and return containers fire.
   */
  public void setInterest(Object value) {
    if (resultSet == null) {
      if (value instanceof Number) {
        interest = (Number)value;
        notifyChanged(INTEREST_KEY);
        notifyChanged(RETURN_CHF_KEY);
      } else {
        interest = null;
        notifyChanged(INTEREST_KEY);
        notifyChanged(RETURN_CHF_KEY);
      }
    }
  }

  public boolean isPieces() {
    boolean result = false;
    if (getAmountType() == PIECES_TYPE) {
      result = true;
    }
    return result;
  }

  public boolean isNominal() {
    boolean result = false;
    if (getAmountType() == NOMINAL_TYPE) {
      result = true;
    }
    return result;
  }

  public boolean isBalance() {
    boolean result = false;
    if (getAmountType() == BALANCE_TYPE) {
      result = true;
    }
    return result;
  }

  public boolean isPercentTax() {
    boolean result = false;
    if (getUnitTaxableType() == PERCENT_TAX) {
      result = true;
    }
    return result;
  }

  /**
   * Ignored while a record is held, so readRecord assigns amountType directly. computeTaxable and
   * the unit conversions branch on the type, so the taxable and return containers fire as well.
   */
  public void setAmountType(int value) {
    if (resultSet == null && value != amountType) {
      amountType = value;
      notifyChanged(AMOUNT_TYPE_KEY);
      notifyChanged(RETURN_CHF_KEY);
      notifyChanged(TAXABLE_CHF_KEY);
    }
  }

  /**
   * With NO_CLASS only overrides exist: a code gives its own entry, and a null code gives the
   * NumberMath.add sum of all entries, starting from null. With a main class, a null code means
   * that class, and an override wins. Otherwise, with a record, A gives the withholding value, B
   * gives calculateTaxValue when the main class is A, the main class gives calculateTaxValue, and
   * other codes give null. Without a record, only the main class can get the fallback value.
   */
  public Number getReturnFor(String code) {
    Number result = null;
    if (mainTaxClass == NO_CLASS) {
      Hashtable overs;
      if (returnOverrides != null) {
        overs = returnOverrides;
        if (code != null) {
          result = (Number)overs.get(code);
        } else {
          Object value;
          for (Enumeration iter = overs.keys(); iter.hasMoreElements();) {
            value = overs.get(iter.nextElement());
            result = NumberMath.add(result, value);
          }
        }
      }
    } else {
      Object override;
      if (code == null) {
        code = taxClassCode(mainTaxClass);
      }
      override = returnOverrides.get(code);
      if (override != null) {
        result = (Number)override;
      } else {
        if (resultSet != null) {
          if (classIndex(code) == CLASS_A) {
            result = KurslisteQueries.calculateTaxValueWithHolding(this);
          } else if (mainTaxClass == CLASS_A && classIndex(code) == CLASS_B) {
            result = KurslisteQueries.calculateTaxValue(this);
          } else if (classIndex(code) == mainTaxClass) {
            result = KurslisteQueries.calculateTaxValue(this);
          }
        } else if (classIndex(code) == mainTaxClass) {
          if (usesReturnFallback()) {
            result = computeReturnFallback();
          }
        }
      }
    }
    return result;
  }
  /** As getReturnFor. */
  public Number getReturnCHF(String code) {
      return getReturnFor(code);
  }

  /**
   * A null code means the main class. Returns the stored override only, never a computed value.
   */
  protected Number getReturnOverride(String code) {
    if (code == null) {
      code = taxClassCode(mainTaxClass);
    }
    return (Number)returnOverrides.get(code);
  }

  /**
   * With NO_CLASS, the code selects the entry, a non-Number removes it, and a null code does
   * nothing, not even notify. With a main class the code is ignored: the map is emptied and the
   * value stored under the main class, so at most one override remains.
   */
  public void setReturnOverride(Object value, String code) {
    if (mainTaxClass == NO_CLASS) {
      if (code != null) {
        if (value instanceof Number) {
          returnOverrides.put(code, value);
        } else if (returnOverrides.containsKey(code)) {
          returnOverrides.remove(code);
        }
        notifyChanged(RETURN_CHF_KEY);
      }
    } else {
      returnOverrides.clear();
      if (value instanceof Number) {
        returnOverrides.put(taxClassCode(mainTaxClass), value);
      }
      notifyChanged(RETURN_CHF_KEY);
    }
  }

  /**
   * With NO_CLASS only stored overrides are returned, never a computed value, and a null code sums
   * them. With a main class, a null code or that class's code gives 0.0 for an empty position,
   * else the override when the field is enabled, else computeTaxable; any other class gives null.
   */
  public Number getTaxableFor(String code) {
    Number result = null;
    if (mainTaxClass == NO_CLASS) {
      if (code != null) {
        result = (Number)taxableOverrides.get(code);
      } else {
        Object value;
        for (Enumeration iter = taxableOverrides.keys(); iter.hasMoreElements();) {
          value = taxableOverrides.get(iter.nextElement());
          result = NumberMath.add(result, value);
        }
      }
    } else if (code == null || classIndex(code) == mainTaxClass) {
      Object override;
      if (isEmptyPosition()) {
        result = new Double(0.0);
      } else {
        if (isEnabledFor(TAXABLE_CHF_KEY)) {
          override = taxableOverrides.get(taxClassCode(mainTaxClass));
          if (override != null) {
            result = (Number)override;
          } else {
            result = computeTaxable();
          }
        } else {
          result = computeTaxable();
        }
      }
    }
    return result;
  }

  /**
   * A balance position is taxed on its franc amount. PERCENT_TAX takes the franc amount times the
   * unit value over 100, so 10,000 at 98.5 gives 9,850. UNIT_TAX takes the unit count times the
   * unit value, so 200 pieces at 45.5 give 9,100. Any other type gives null.
   */
  protected Number computeTaxable() {
    Number result = null;
    if (isBalance()) {
      result = getChfEffectiveAmount();
    } else {
      switch (getUnitTaxableType()) {
      case PERCENT_TAX:
        result = NumberMath.divide(NumberMath.multiply(
                getChfEffectiveAmount(), getUnitTaxable()), ONE_HUNDRED);
        break;
      case UNIT_TAX:
        result = NumberMath.multiply(getGrossAmount(), computeUnitTaxable());
        break;
      }
    }
    return result;
  }

  /**
   * A record always takes the fallback path; without one, alwaysReturnFallback decides.
   */
  protected boolean usesReturnFallback() {
    boolean result;
    if (hasDbRecord()) {
      result = true;
    } else {
      result = alwaysReturnFallback;
    }
    return result;
  }
  
  protected Number computeReturnFallback() {
    Number result = null;
    return result;
  }
  
  public boolean isExempt() {
    return exempt;
  }
  /** As isExempt. */
  public boolean isTaxExempt() {
      return isExempt();
  }

  /**
   * Only the exact strings "A", "B" and "C" match; "X", lower case or any other object gives -1.
   */
  protected int classIndex(Object obj) {
    int result = -1;
    if ("A".equals(obj)) {
      result = CLASS_A;
    } else if ("B".equals(obj)) {
      result = CLASS_B;
    } else if ("C".equals(obj)) {
      result = CLASS_C;
    }
    return result;
  }

  /**
   * Same mapping as classIndex; readRecord uses this one for the record's tax category.
   */
  protected int classIndexOf(Object obj) {
    int result = -1;
    if ("A".equals(obj)) {
      result = CLASS_A;
    } else if ("B".equals(obj)) {
      result = CLASS_B;
    } else if ("C".equals(obj)) {
      result = CLASS_C;
    }
    return result;
  }
  
  /**
   * Indices outside CLASS_A to CLASS_C, including NO_CLASS and -1, give "X", which setValue reads
   * back as NO_CLASS.
   */
  protected String taxClassCode(int index) {
    String result = "X";
    switch (index) {
    case CLASS_A:
      result = "A";
      break;
    case CLASS_B:
      result = "B";
      break;
    case CLASS_C:
      result = "C";
      break;    
    }
    return result;
  }
  
  protected Object loadKind(String code) {
    return null;
  }

  /**
   * Face value on the date times the conversion factor.
   */
  public Number getChfAmountOn(Calendar date) {
    return NumberMath.multiply(getValueAt(date), getConversionFactor());
  }

  /**
   * Year-end face value times the conversion factor; this is the base of the percentage and
   * balance taxable values.
   */
  public Number getChfEffectiveAmount() {
    return NumberMath.multiply(getNetAmount(), getConversionFactor());
  }

  /**
   * Unit count on the date. A piece holding is already a count; a nominal holding is divided by
   * the record's unit nominal, so 25,000 at 1,000 gives 25. Without a record, or with a zero
   * nominal, a nominal holding gives null.
   */
  public Number getGrossAmountOn(Calendar date) {
    Number result = null;
    if (isPieces()) {
      result = amountOn(date);
    } else {
      Number nominal = getNominalFromDb();
      if (nominal != null && nominal.doubleValue() != 0.0) {
        result = NumberMath.divide(amountOn(date), nominal);
      }
    }
    return result;
  }

  /**
   * Year-end unit count, by the same rule as getGrossAmountOn but from effectiveAmount.
   */
  public Number getGrossAmount() {
    Number result = null;
    if (isPieces()) {
      result = effectiveAmount();
    } else {
      Number nominal = getNominalFromDb();
      if (nominal != null && nominal.doubleValue() != 0.0) {
        result = NumberMath.divide(effectiveAmount(), nominal);
      }
    }
    return result;
  }

  /**
   * Face value on the date, the inverse of getGrossAmountOn: 25 pieces at a nominal of 1,000 give
   * 25,000, and pieces without a record or nominal give null.
   */
  public Number getValueAt(Calendar date) {
    Number result = null;
    if (isPieces()) {
      Number nominal = getNominalFromDb();
      if (nominal != null && nominal.doubleValue() != 0.0) {
        result = NumberMath.multiply(amountOn(date), nominal);
      }
    } else {
      result = amountOn(date);
    }
    return result;
  }

  /**
   * Year-end face value by the same rule, taken from effectiveAmount.
   */
  public Number getNetAmount() {
    Number result = null;
    if (isPieces()) {
      Number nominal = getNominalFromDb();
      if (nominal != null && nominal.doubleValue() != 0.0) {
        result = NumberMath.multiply(effectiveAmount(), nominal);
      }
    } else {
      result = effectiveAmount();
    }
    return result;
  }

  /**
   * Only a record supplies a unit nominal. Without one the result is null, which makes the
   * piece/nominal conversions null.
   */
  public Number getNominalFromDb() {
    Number result = null;
    if (resultSet != null) {
      result = KurslisteQueries.getNominalAmount(connection, resultSet);
    }
    return result;
  }

  /**
   * Same rules as setReturnOverride, applied to taxableOverrides.
   */
  public void setTaxableOverride(Object value, String code) {
    if (mainTaxClass == NO_CLASS) {
      if (code != null) {
        if (value instanceof Number) {
          taxableOverrides.put(code, value);
        } else if (taxableOverrides.containsKey(code)) {
          taxableOverrides.remove(code);
        }
        notifyChanged(TAXABLE_CHF_KEY);
      }
    } else {
      taxableOverrides.clear();
      if (value instanceof Number) {
        taxableOverrides.put(taxClassCode(mainTaxClass), value);
      }
      notifyChanged(TAXABLE_CHF_KEY);
    }
  }

  /**
   * A record's year-end price replaces any entered unit value.
   */
  public Number getUnitTaxable() {
    if (resultSet != null) {
      return KurslisteQueries.getYearEndPrice(connection, resultSet);
    } else {
      return unitTaxable;
    }
  }

  /**
   * With a record, or when preferUnitTaxable is set, the unit value is used as it is; otherwise it
   * is converted, so 50 at a factor of 0.9 gives 45.
   */
  protected Number computeUnitTaxable() {
    if (resultSet != null) {
      return getUnitTaxable();
    } else if (preferUnitTaxable) {
      return getUnitTaxable();
    } else {
      return NumberMath.multiply(getUnitTaxable(), getConversionFactor());
    }
  }

  /**
   * Ignored while a record is held. When overrides are not allowed and a type is set, the taxable
   * overrides are dropped so the value follows the new unit value.
   */
  public void setUnitTaxable(Object value) {
    if (resultSet == null) {
      if (value instanceof Number) {
        unitTaxable = (Number)value;
      } else {
        unitTaxable = null;
      }
      notifyChanged(UNIT_TAXABLE_KEY);
      if (!taxableOverridable && getUnitTaxableType() != UNDEFINED_TYPE) {
        taxableOverrides.clear();
      }
      notifyChanged(TAXABLE_CHF_KEY);
    }
  }

  /**
   * Ignored while a record is held, so readRecord assigns unitTaxableType directly.
   */
  public void setUnitTaxableType(int value) {
    if (resultSet == null && unitTaxableType != value) {
      unitTaxableType = value;
      notifyChanged(UNIT_TAXABLE_TYPE_KEY);
      notifyChanged(TAXABLE_CHF_KEY);
      notifyChanged(RETURN_CHF_KEY);
    }
  }

  public Object getValorNumber() {
    return valorNumber;
  }
  /** As getValorNumber. */
  public Object getValor() {
      return getValorNumber();
  }

  /**
   * The gate before loadValor; it accepts every kind here.
   */
  protected boolean isAcceptedValor(Object kind) {
    return true;
  }

  /**
   * Runs suspended so the setters in readRecord fire nothing; the caller notifies afterwards. A
   * found record replaces the old one after that one is closed; no record, or an SQLException,
   * leaves none held. A null valor number does nothing.
   */
  protected void loadValor() {
    if (valorNumber != null) {
      try {
        suspendDepth++;
        ResultSet aresult =
          KurslisteQueries.findInstrument(connection, valorNumber.toString());
        if (aresult != null) {
          closeResultSet();
          resultSet = aresult;
          readRecord();
        } else {
          clearRecord();
        }
      } catch (SQLException exc) {
        closeResultSet();
      } finally {
        suspendDepth--;
      }
    }
  }

  /**
   * resultSet is already set when this runs. setMainTaxClass moves existing overrides to the
   * record's class. The two type fields are assigned directly because their setters refuse while a
   * record is held. setCurrency comes last and drops any entered conversion factor.
   */
  protected void readRecord() {
    valorKind = loadKind(KurslisteQueries.getInstrumentType(resultSet));
    setMainTaxClass(classIndexOf(KurslisteQueries.getTaxCategory(this)));
    if (KurslisteQueries.isNotBond(resultSet)) {
      amountType = PIECES_TYPE;
    } else {
      amountType = NOMINAL_TYPE;
    }
    setUnitTaxable(KurslisteQueries.getYearEndPrice(connection, resultSet));
    if (KurslisteQueries.isPercentQuotation(connection, resultSet)) {
      unitTaxableType = PERCENT_TAX;
    } else {
      unitTaxableType = UNIT_TAX;
    }
    setCurrency(KurslisteQueries.getCurrency(resultSet));
  }

  /**
   * The number is stored before loadValor so the lookup uses it, and the full notification follows
   * the load. Setting null closes the record under suspension; an equal value changes nothing.
   */
  public void setValorNumber(Object value) {
    if (value != null) {
      if (!value.equals(valorNumber)) {
        valorNumber = value;
        if (isAcceptedValor(valorKind)) {
          loadValor();
        }
        notifyChanged(null);
      }
    } else if (valorNumber != null) {
      try {
        suspendDepth++;
        valorNumber = null;
        clearRecord();
      } finally {
        suspendDepth--;
      }
      notifyChanged(null);
    }
  }

  /**
   * Only closes the record; the entered fields keep their values.
   */
  protected void clearRecord() {
    closeResultSet();
  }

  /**
   * Errors while closing are swallowed and the field is cleared anyway, so hasDbRecord turns false
   * in every case.
   */
  private void closeResultSet() {
    if (resultSet != null) {
      try {
        resultSet.close();
      } catch (SQLException exc) {
      }
      resultSet = null;
    }
  }

  public boolean hasDbRecord() {
    boolean result;
    if (resultSet != null) {
      result = true;
    } else {
      result = false;
    }
    return result;
  }
  /** As hasDbRecord. */
  public boolean isKurslisteEntry() {
      return hasDbRecord();
  }

  /** As hasDbRecord. */
  public boolean isInKursliste() {
      return hasDbRecord();
  }

  /**
   * Only a position with a record can be unchanged. It also needs no return override for its main
   * class, no per-day amount overrides, and no payments that KurslisteQueries reports as
   * unascertained.
   */
  public boolean isUnchanged() {
    boolean result;
    if (hasDbRecord()) {
      if (isOverridden(RETURN_CHF_KEY)) {
        result = false;
      } else if (amountOverrides != null && !amountOverrides.isEmpty()) {
        result = false;
      } else if (KurslisteQueries.hasUnascertainedPayments(this)) {
        result = false;
      } else {
        result = true;
      }
    } else {
      result = false;
    }
    return result;
  }

  /**
   * Needs a connection. The valor number changes only when getAccepted is true after setVisible
   * returns.
   */
  public void openSearchDialog(Frame frame) {
    if (connection != null) {
      SearchDialog dialog = new SearchDialog(frame);
      dialog.loadModels(connection);
      dialog.setModel2(this);
      dialog.setVisible(true);
      if (dialog.getAccepted()) {
        setValorNumber(dialog.getValue2());
      }
    }
  }

  /**
   * Opens only for positions with a record.
   */
  public void openDividendsDialog(Frame frame) {
    if (resultSet != null) {
      DividendDialog dialog = new DividendDialog(frame);
      dialog.setModel2(this);
      dialog.setVisible(true);
    }
  }

  /**
   * After the dialog, the sell and buy dates are rebuilt from the last and first mutation. With
   * lastMutationAsSell or firstMutationAsBuy off, the lookup yields null and the date is cleared.
   * BUY_KEY and SELL_KEY are notified even when unchanged.
   */
  public void openMutationsDialog(Frame frame) {
    MutationsDialog dialog = new MutationsDialog(frame);
    dialog.setModel2(this);
    dialog.setVisible(true);
    if (isVisibleField(SELL_KEY)) {
      Calendar d = getLastMutationDate();
      if (d != null) {
        setSellDate(d);
      } else {
        setSellDate(null);
      }
    }
    if (isVisibleField(BUY_KEY)) {
      Calendar d  = getFirstMutationDate();
      if (d != null) {
        setBuyDate(d);
      } else {
        setBuyDate(null);
      }
    }
    notifyChanged(BUY_KEY);
    notifyChanged(SELL_KEY);
  }

  /**
   * Passes the field key as "id" and asks for averaging only for the return key. inHistoryDialog
   * is set while the dialog is open and reset in finally, even if it throws.
   */
  public void openConvertDialog(Frame frame, String key) {
    CurrencyConverterDialog dialog = new CurrencyConverterDialog(frame);
    Hashtable params = new Hashtable();
    params.put("id", key);
    params.put("average", isReturnKey(key) ? "yes" : "no");
    dialog.applyParameters(params);
    try {
      inHistoryDialog = true;
      dialog.setModel2(this);
      dialog.setVisible(true);
    } finally {
      inHistoryDialog = false;
    }
  }

  public boolean isReturnKey(String key) {
    boolean result = false;
    if (RETURN_CHF_KEY.equals(key)) {
      result = true;
    }
    return result;
  }

  /**
   * Empty when sold before year end (or on 31 December with sellDateInclusive), bought after year
   * end, or holding exactly zero. Calendar.after and before return false for null, so a missing
   * date never makes a position empty.
   */
  public boolean isEmptyPosition() {
    boolean result = false;
    if (isVisibleField(SELL_KEY) && 
        (yearEnd.after(sellDate)
         || sellDateInclusive && yearEnd.equals(sellDate))) {
      result = true;
    } else if (isVisibleField(BUY_KEY) && yearEnd.before(buyDate)) {
      result = true;
    } else if (isVisibleField(AMOUNT_FIELD) && amount != null 
               && amount.doubleValue() == 0.0) {
      result = true;
    }
    return result;
  }

  /**
   * Every field counts as visible here, so each check gated by this method applies.
   */
  public boolean isVisibleField(String name) {
    return true;
  }
  /** As isVisibleField. */
  public boolean isApplicable(String name) {
      return isVisibleField(name);
  }

  /** As isVisibleField. */
  public boolean isAvailable(String name) {
      return isVisibleField(name);
  }

  public ValueModel createValueContainer(String key) {
    return null;
  }

  public IFApplication getApplication() {
    return null;
  }

  /**
   * Maps a key to its getter. Keys starting with TaxableCHF or ReturnCHF pass the rest as a class
   * code, so "TaxableCHFB" asks for class B, while the bare key asks for the main class or, with
   * NO_CLASS, the sum. Type codes come back as Long, flags as Boolean, the main class as its
   * letter; unknown or null keys give null.
   */
  public Object getValue(String key) {
    Object result = null;
    if (key != null) {
      if (VALOR_NAME_KEY.equals(key)) {
        result = getValorName();
      } else if (VALOR_INFO_KEY.equals(key)) {
        result = getValorInfo();
      } else if (VALOR_NUMBER_KEY.equals(key)) {
        result = getValorNumber();
      } else if (VALOR_KIND_KEY.equals(key)) {
        result = getValorKind();
      } else if (CURRENCY_KEY.equals(key)) {
        result = getCurrency();
      } else if (CONVERSION_FACTOR_KEY.equals(key)) {
        result = getConversionFactor();
      } else if (AMOUNT_FIELD.equals(key)) {
        result = getAmount();
      } else if (UNIT_NOMINAL_KEY.equals(key)) {
        result = getNominalFromDb();
      } else if (UNIT_TAXABLE_KEY.equals(key)) {
        result = getUnitTaxable();
      } else if (key.startsWith(TAXABLE_CHF_KEY)) {
        if (key.length() > TAXABLE_CHF_KEY.length()) {
          result = getTaxableFor(key.substring(TAXABLE_CHF_KEY.length()));
        } else {
          result = getTaxableFor(null);
        }
      } else if (BUY_KEY.equals(key)) {
        result = getBuyDate();
      } else if (SELL_KEY.equals(key)) {
        result = getSellDate();
      } else if (key.startsWith(RETURN_CHF_KEY)) {
        if (key.length() > RETURN_CHF_KEY.length()) {
          result = getReturnFor(key.substring(RETURN_CHF_KEY.length()));
        } else {
          result = getReturnFor(null);
        }
      } else if (MAIN_TAX_CLASS_KEY.equals(key)) {
        result = taxClassCode(getMainTaxClass());
      } else if (TAX_CLASSES_KEY.equals(key)) {
        result = getTaxClassList();
      } else if (IS_KURSLISTEN_VALOR_KEY.equals(key)) {
        result = new Boolean(hasDbRecord());
      } else if (IS_UNCHANGED_KEY.equals(key)) {
        result = new Boolean(isUnchanged());
      } else if (IS_UNCHANGED_KEY.equals(key)) {
        result = Boolean.FALSE;
      } else if (MUTATIONS_KEY.equals(key)) {
        result = getMutations();
      } else if (AMOUNT_OVERRIDES_KEY.equals(key)) {
        result = getAmountOverrides();
      } else if (MUTATIONS_FORWARD_KEY.equals(key)) {
        result = new Boolean(isMutationsForward());
      } else if (CODE_KEY.equals(key)) {
        result = getCode();
      } else if (INTEREST_KEY.equals(key)) {
        result = getInterest();
      } else if (AMOUNT_TYPE_KEY.equals(key)) {
        result = new Long(getAmountType());
      } else if (UNIT_TAXABLE_TYPE_KEY.equals(key)) {
        result = new Long(getUnitTaxableType());
      } else if (PRINT_INFO_KEY.equals(key)) {
        result = getPrintInfo();
      }
    }
    return result;
  }

  /**
   * A return counts as overridden only on the fallback path, and a taxable value only when
   * overrides are allowed; both look at the main class entry.
   */
  protected boolean isOverridden(String key) {
    boolean result = false;
    if (RETURN_CHF_KEY.equals(key)) {
      if (usesReturnFallback() && 
          returnOverrides.get(taxClassCode(mainTaxClass)) != null) {
        result = true;
      }
    } else if (CONVERSION_FACTOR_KEY.equals(key)) {
      if (conversionFactor != null) {
        result = true;
      }
    } else if (TAXABLE_CHF_KEY.equals(key)) {
      if (taxableOverridable
          && taxableOverrides.get(taxClassCode(mainTaxClass)) != null) {
        result = true;
      }
    }
    return result;
  }

  /**
   * Return values are always editable; taxable values only when taxableOverridable is set.
   */
  protected boolean isEditable(String key) {
    boolean result = false;
    if (RETURN_CHF_KEY.equals(key)) {
      result = true;
    } else if (TAXABLE_CHF_KEY.equals(key)) {
      result = taxableOverridable;
    }
    return result;
  }

  /**
   * With a record, the taxable field and its buttons, the factor, every setting, and the return
   * button of a CHF position are disabled. Without one, the taxable field follows isEmptyPosition.
   * For class A the three buttons follow taxableButtonsEnabled; otherwise each button follows its
   * field, which recurses one level only, since field keys match no button. The checks at the end
   * apply in both cases.
   */
  protected boolean isEnabledFor(String key) {
    boolean result = true;
    if (resultSet != null) {
      if (TAXABLE_CHF_KEY.equals(key)) {
        result = false;
      } else if (UNIT_TAXABLE_BUTTON_KEY.equals(key)) {
        result = false;
      } else if (TAXABLE_CHF_BUTTON_KEY.equals(key)) {
        result = false;
      } else if (RETURN_CHF_BUTTON_KEY.equals(key)) {
        if (CHF_CODE.equals(getCurrency())) {
          result = false;
        }
      } else if (CONVERSION_FACTOR_KEY.equals(key)) {
        result = false;
      }
      // Runs after the specific checks, so any SETTING_FIELDS key is disabled whatever was decided
      // above.
      for (int i = 0; i < SETTING_FIELDS.length; i++) {
        if (SETTING_FIELDS[i].equals(key)) {
          result = false;
          break;
        }
      }
    } else {
      if (TAXABLE_CHF_KEY.equals(key)) {
        result = !isEmptyPosition();
      } else {
        if (mainTaxClass == CLASS_A) {
          if (UNIT_TAXABLE_BUTTON_KEY.equals(key)) {
            result = taxableButtonsEnabled;
          } else if (TAXABLE_CHF_BUTTON_KEY.equals(key)) {
            result = taxableButtonsEnabled;
          } else if (RETURN_CHF_BUTTON_KEY.equals(key)) {
            result = taxableButtonsEnabled;
          }
        } else {
          if (UNIT_TAXABLE_BUTTON_KEY.equals(key)) {
            result = isEnabledFor(UNIT_TAXABLE_KEY);
          } else if (TAXABLE_CHF_BUTTON_KEY.equals(key)) {
            result = isEnabledFor(TAXABLE_CHF_KEY);
          } else if (RETURN_CHF_BUTTON_KEY.equals(key)) {
            result = isEnabledFor(RETURN_CHF_KEY);
          }
        }
      }
    }
    // These final rules override everything above: search needs a connection, dividends need a
    // record, mutations need a non-balance type, and the unit nominal is never enabled.
    if (SEARCH_BUTTON_KEY.equals(key)) {
      if (connection != null) {
        result = true;
      } else {
        result = false;
      }
    } else if (DIVIDENDS_BUTTON_KEY.equals(key)) {
      if (resultSet != null) {
        result = true;
      } else {
        result = false;
      }
    } else if (MUTATIONS_BUTTON_KEY.equals(key)) {
      result = !isBalance();
    } else if (UNIT_NOMINAL_KEY.equals(key)) {
      result = false;
    }
    return result;
  }

  protected boolean isRequired(String key) {
    return false;
  }

  protected boolean isDerived(String key) {
    return false;
  }

  protected void beginUpdate() {
    updating = true;
  }

  public void endUpdate() {
    updating = false;
  }

  public boolean isUpdating() {
    return updating;
  }

  protected void onChange(String key, boolean bubbles) {
  }

  /**
   * Creates and caches one SettingValue per key on first request, so each key keeps a single
   * container that notifyChanged can fire later.
   */
  public ValueModel getValueContainer(String key) {
    if (key == null) {
      return null;
    } else {
      ValueModel container = 
          (ValueModel)valueContainers.get(key);
      if (container == null) {
        container = new SettingValue(key, this);
        valueContainers.put(key, container);
      }
      return container;
    }
  }

  public void setApplication(IFApplication application) {
  }

  /**
   * Maps a key to its setter. VALOR_INFO_KEY sets the name. Main class "X" means NO_CLASS, and any
   * other unknown text gives -1. A non-Number type becomes -1. Mutations and amount overrides are
   * cast, so a value of another type throws ClassCastException. Flag keys and unknown keys are
   * ignored.
   */
  public void setValue(String key, Object value) {
    if (key != null) {
      if (VALOR_INFO_KEY.equals(key)) {
        setValorName(value);
      } else if (VALOR_NUMBER_KEY.equals(key)) {
        setValorNumber(value);
      } else if (VALOR_KIND_KEY.equals(key)) {
        setValorKind(value);
      } else if (CURRENCY_KEY.equals(key)) {
        setCurrency(value);
      } else if (CONVERSION_FACTOR_KEY.equals(key)) {
        setConversionFactor(value);
      } else if (AMOUNT_FIELD.equals(key)) {
        setAmount(value);
      } else if (UNIT_TAXABLE_KEY.equals(key)) {
        setUnitTaxable(value);
      } else if (key.startsWith(TAXABLE_CHF_KEY)) {
        if (key.length() > TAXABLE_CHF_KEY.length()) {
          setTaxableOverride(value, key.substring(TAXABLE_CHF_KEY.length()));
        } else {
          setTaxableOverride(value, null);
        }
      } else if (BUY_KEY.equals(key)) {
        setBuyDate(value);
      } else if (SELL_KEY.equals(key)) {
        setSellDate(value);
      } else if (key.startsWith(RETURN_CHF_KEY)) {
        if (key.length() > RETURN_CHF_KEY.length()) {
          setReturnOverride(value, key.substring(RETURN_CHF_KEY.length()));
        } else {
          setReturnOverride(value, null);
        }
      } else if (MAIN_TAX_CLASS_KEY.equals(key)) {
        setMainTaxClass(taxClassCode(NO_CLASS).equals(value) ? NO_CLASS : classIndex(value));
      } else if (TAX_CLASSES_KEY.equals(key) ||
                 IS_KURSLISTEN_VALOR_KEY.equals(key) ||
                 IS_UNCHANGED_KEY.equals(key)) {
        // Nicht setzbar
      } else if (MUTATIONS_KEY.equals(key)) {
        setMutations((Enumeration)value);
      } else if (AMOUNT_OVERRIDES_KEY.equals(key)) {
        setAmountOverrides((Hashtable)value);
      } else if (MUTATIONS_FORWARD_KEY.equals(key)) {
        setMutationsForward(Boolean.TRUE.equals(value));
      } else if (CODE_KEY.equals(key)) {
        setCode(value);
      } else if (INTEREST_KEY.equals(key)) {
        setInterest(value);
      }  else if (AMOUNT_TYPE_KEY.equals(key)) {
        if (value instanceof Number) {
          setAmountType(((Number)value).intValue());
        } else {
          setAmountType(-1);
        }
      } else if (UNIT_TAXABLE_TYPE_KEY.equals(key)) {
        if (value instanceof Number) {
          setUnitTaxableType(((Number)value).intValue());
        } else {
          setUnitTaxableType(-1);
        }
      } else if (PRINT_INFO_KEY.equals(key)) {
        // Nicht setzbar
      }
    }
  }

  public PackageLoader getNameRepository() {
    return null;
  }

  public IFModelSupport getSupport() {
    return null;
  }

  /**
   * The requestor is cast to Frame, so any other component throws ClassCastException; unknown
   * commands do nothing.
   */
  public void performAction(Component requestor, String command, Object param) {
    if (CONVERT_ACTION.equals(command)) {
      openConvertDialog((Frame)requestor, (String)param);
    } else if (DIVIDENDS_ACTION.equals(command)) {
      openDividendsDialog((Frame)requestor);
    } else if (MUTATIONS_ACTION.equals(command)) {
      openMutationsDialog((Frame)requestor);
    } else if (SEARCH_ACTION.equals(command)) {
      openSearchDialog((Frame)requestor);
    }
  }

  public Calendar getYearEnd() {
    return yearEnd;
  }

  /**
   * A record's interest rate replaces any entered rate.
   */
  public Number getInterest() {
    if (resultSet != null) {
      return KurslisteQueries.getInterestRate(this);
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
  /** As getResultSet. */
  public ResultSet getValorRecord() {
      return getResultSet();
  }

  public int getYear() {
    return year;
  }
  /** As getYear. */
  public int getTaxYear() {
      return getYear();
  }

  public Connection getConnection() {
    return connection;
  }

  public String getTaxClassList() {
    return taxClassList;
  }

  public int getMainTaxClass() {
    return mainTaxClass;
  }
  /** As getMainTaxClass. */
  public int getTaxClass() {
      return getMainTaxClass();
  }

  /**
   * On a change to a real class, both maps are rebuilt holding only the old class's entry, moved
   * to the new code: a taxable override {"A"=500} becomes {"B"=500} on switching from A to B.
   * Switching to NO_CLASS keeps both maps as they are. Notifies only on change.
   */
  public void setMainTaxClass(int value) {
    int oldValue = mainTaxClass;
    mainTaxClass = value;
    if (oldValue != mainTaxClass) {
      Object override;
      Hashtable hash;
      if (mainTaxClass != NO_CLASS) {
        hash = taxableOverrides;
        taxableOverrides = new Hashtable();
        override = hash.get(taxClassCode(oldValue));
        if (override != null) {
          taxableOverrides.put(taxClassCode(mainTaxClass), override);
        }
        hash = returnOverrides;
        returnOverrides = new Hashtable();
        override = hash.get(taxClassCode(oldValue));
        if (override != null) {
          returnOverrides.put(taxClassCode(mainTaxClass), override);
        }
      }
      notifyChanged(null);
    }
  }
  /** As setMainTaxClass. */
  public void setTaxClass(int value) {
      setMainTaxClass(value);
  }

  /**
   * A record's description replaces the entered name.
   */
  public String getValorName() {
    if (resultSet == null) {
      return valorName;
    } else {
      return KurslisteQueries.getDescription(connection, resultSet);
    }
  }

  /**
   * Without a record the entered name doubles as the info; with one, the record's full description
   * is used.
   */
  public String getValorInfo() {
    if (resultSet == null) {
      return getValorName();
    } else {
      return KurslisteQueries.getFullDescription(connection, resultSet);
    }
  }

  public Object getValorKind() {
    return valorKind;
  }
  /** As getValorKind. */
  public Object getKind() {
      return getValorKind();
  }

  /**
   * Ignored while a record is held. Name, info and print info all fire, since the latter two are
   * built from the name.
   */
  public void setValorName(Object value) {
    if (resultSet == null) {
      valorName = (value != null) ? value.toString() : null;
      notifyChanged(VALOR_NAME_KEY);
      notifyChanged(VALOR_INFO_KEY);
      notifyChanged(PRINT_INFO_KEY);
    }
  }

  /**
   * Appends one line per complete mutation to the valor info, separated by newlines; if the info
   * is null and mutations exist, it starts from "" so there is no leading newline. Amounts are cut
   * to whole numbers by longValue before grouping, so 1000.7 prints as "1,000" in an English
   * locale. Null entries and incomplete mutations are skipped.
   */
  public String getPrintInfo() {
    String result = getValorInfo();
    Enumeration iter = getMutations();
    if (iter != null && iter.hasMoreElements()) {
      if (result == null) {
        result = "";
      }
      while (iter.hasMoreElements()) {
        Hashtable mutation = (Hashtable)iter.nextElement();
        if (mutation == null) {
          continue;
        }
        String formattedDate = null;
        Object date = mutation.get(DATE_KEY);
        Object kind = mutation.get(WHAT_KEY);
        Object iamount = mutation.get(AMOUNT_KEY);
        String formattedAmount = null;
        if (date != null) {
          formattedDate = CalendarUtil.formatDate(date);
        }
        if (iamount instanceof Number) {
          formattedAmount = numberFormat.format(((Number)iamount).longValue());
        } else if (iamount != null) {
          formattedAmount = iamount.toString();
        }
        String info = formatMutation(formattedDate, kind, formattedAmount);
        if (info != null) {
          if (result.length() > 0) {
            result = result + "\n" + info;
          } else {
            result = result + info;
          }
        }
      }
    }
    return result;
  }

  /**
   * A missing date, kind or amount gives null, which getPrintInfo skips. Buy and sell kinds are
   * replaced by their TaxBundle texts; other kinds print as they are.
   */
  protected String formatMutation(String date, Object kind, String amount) {
    String result;
    if (date == null || kind == null || amount == null) {
      result = null;
    } else {
      if (BUY_KIND.equals(kind)) {
        kind = TaxBundle.getText("mutation.what.buy");
      } else if (SELL_KIND.equals(kind)) {
        kind = TaxBundle.getText("mutation.what.sell");
      }
      result = date + " " + kind + ": " + amount;
    }
    return result;
  }

  public Object getCode() {
    return code;
  }

  public void setCode(Object code) {
    this.code = code;
    notifyChanged(CODE_KEY);
  }

  /**
   * Ignored while a record is held. The first non-null kind is stored without a lookup, and a
   * later change reloads the valor if the new kind is accepted. A null kind after a set one counts
   * as a change.
   */
  public void setValorKind(Object value) {
    if (resultSet == null) {
      if (valorKind == null) {
        if (value != null) {
          valorKind = value;
          notifyChanged(null);
        }
      } else if (!valorKind.equals(value)) {
        valorKind = value;
        if (isAcceptedValor(valorKind)) {
          loadValor();
        }
        notifyChanged(null);
      }
    }
  }

  public int getAmountType() {
    return amountType;
  }

  public boolean isPreferUnitTaxable() {
    return preferUnitTaxable;
  }

  public void setPreferUnitTaxable(boolean preferUnitTaxable) {
    this.preferUnitTaxable = preferUnitTaxable;
  }

  public boolean isForwardDefault() {
    return forwardDefault;
  }

  public void setForwardDefault(boolean forwardDefault) {
    this.forwardDefault = forwardDefault;
  }

  public boolean isShowHint() {
    return showHint;
  }

  public void setShowHint(boolean showHint) {
    this.showHint = showHint;
  }

  public boolean isReportSelected() {
    return reportSelected;
  }

  public void setReportSelected(boolean reportSelected) {
    this.reportSelected = reportSelected;
  }

  public void setFirstMutationAsBuy(boolean firstMutationAsBuy) {
    this.firstMutationAsBuy = firstMutationAsBuy;
  }

  public void setLastMutationAsSell(boolean lastMutationAsSell) {
    this.lastMutationAsSell = lastMutationAsSell;
  }
  
  public boolean isTaxableButtonsEnabled() {
    return taxableButtonsEnabled;
  }

  public void setTaxableButtonsEnabled(boolean taxableButtonsEnabled) {
    this.taxableButtonsEnabled = taxableButtonsEnabled;
  }

  /**
   * UNDEFINED and any other type fall to the combined label.
   */
  public String getAmountTypeLabel() {
    String result;
    if (isPieces()) {
      result = "Stückzahl";
    } else if (isNominal()) {
      result = "Nennwert";
    } else if (isBalance()) {
      result = "Saldo";
    } else {
      result = "Nennwert/Stückzahl";
    }
    return result;
  }

  /**
   * Null unless lastMutationAsSell is set and the last entry exists; the date entry must be a
   * Calendar or the cast throws.
   */
  protected Calendar getLastMutationDate() {
    Calendar result = null;
    if (mutations != null && !mutations.isEmpty() && lastMutationAsSell) {
      Hashtable mutation = (Hashtable)mutations.lastElement();
      if (mutation != null) {
        result = (Calendar)mutation.get(DATE_KEY);
      }
    }
    return result;
  }

  /**
   * Same as getLastMutationDate, for the first entry and firstMutationAsBuy.
   */
  protected Calendar getFirstMutationDate() {
    Calendar result = null;
    if (mutations != null && !mutations.isEmpty() && firstMutationAsBuy) {
      Hashtable mutation = (Hashtable)mutations.firstElement();
      if (mutation != null) {
        result = (Calendar)mutation.get(DATE_KEY);
      }
    }
    return result;
  }

  /** Whether the position keeps a begin and end holding around its mutations. */
  protected boolean balanceKept = true;

  protected boolean beginZero = false;

  protected boolean endZero = false;

  private Hashtable importedValues = new Hashtable();

  /**
   * A balance-type position never reports a kept begin and end holding.
   */
  public boolean hasBalance() {
    return balanceKept && !isBalance();
  }

  public void setBeginZero(boolean beginZero) {
    this.beginZero = beginZero;
  }

  public void setEndZero(boolean endZero) {
    this.endZero = endZero;
  }

  /**
   * Only Boolean.TRUE counts; unknown keys and false give false.
   */
  public boolean isValueImported(String key) {
    return Boolean.TRUE.equals(importedValues.get(key));
  }

  public void setValueImported(String key, boolean imported) {
    importedValues.put(key, Boolean.valueOf(imported));
  }

  public IFModelSupport getModelSupport() {
    return getSupport();
  }

  public ValueModel getElement(String key) {
    return getValueContainer(key);
  }

  public ValueModel findElement(String key) {
    return getValueContainer(key);
  }

  /**
   * Reads the live value; there is no separate store for temporary values.
   */
  public Object getTempValue(String key) {
    return getValue(key);
  }

  /**
   * Writes straight through setValue, with its notifications.
   */
  public void setTempValue(String key, Object value) {
    setValue(key, value);
  }

  public PackageLoader getUndoManager() {
    return getNameRepository();
  }

  public void executeCommand(Component requestor, String command, Object param) {
    performAction(requestor, command, param);
  }

  // Settings a year's position makes in its constructor.

  protected boolean autoRecalculate = true;

  protected boolean mutationsEnabled = true;

  protected boolean interestEnabled = true;

  protected boolean taxClassesEditable = false;

  protected boolean returnEditable = false;

  protected boolean conversionEditable = true;

  /** A fixed currency is not taken from the price list. */
  protected boolean currencyFixed = false;

  public void setAutoRecalculate(boolean autoRecalculate) {
    this.autoRecalculate = autoRecalculate;
  }
  /** As setAutoRecalculate. */
  public void setAutoCalculate(boolean autoRecalculate) {
      setAutoRecalculate(autoRecalculate);
  }

  public void setMutationsEnabled(boolean mutationsEnabled) {
    this.mutationsEnabled = mutationsEnabled;
  }

  public boolean isMutationsDisabled() {
    return !mutationsEnabled;
  }
  /** As isMutationsDisabled. */
  public boolean isFixedHolding() {
      return isMutationsDisabled();
  }

  public void setInterestEnabled(boolean interestEnabled) {
    this.interestEnabled = interestEnabled;
  }

  /** Recomputes the derived values and tells every value shown. */
  public void recalculate() {
    // The class list is rebuilt first so TaxClasses is current for the containers fired next;
    // during a suspended load nothing fires.
    buildTaxClassList();
    notifyChanged(null);
  }
  /** As recalculate. */
  public void calculate() {
      recalculate();
  }

  /** Fills the values a new position takes; a year's position adds its own. */
  public void applyDefaults() {
  }

  public String getCategoryName() {
    return getAmountTypeLabel();
  }

  /** Whether the value changes with the currency: the amounts in francs of a foreign position. */
  protected boolean isCurrencyDependent(String key) {
    // A null currency counts as foreign, because CHF_CODE.equals(null) is false.
    return !CHF_CODE.equals(getCurrency()) && (TAXABLE_CHF_KEY.equals(key) || RETURN_CHF_KEY.equals(key));
  }

  /** Reads which values of a row were imported (column prefix + key + "Imported"). */
  protected void readImportFlags(IFTableModel model, int row, String name) {
    // Cleared first so flags from a previous row do not carry over. Only Boolean.TRUE marks a
    // value; for prefix "Pos1" and key "Amount" the column is "Pos1AmountImported".
    importedValues.clear();
    for (int i = 0; i < VALUE_FIELDS.length; i++) {
      int column = model.getColumnIndex(name + VALUE_FIELDS[i] + "Imported");
      if (column >= 0 && Boolean.TRUE.equals(model.getValue(row, column))) {
        importedValues.put(VALUE_FIELDS[i], Boolean.TRUE);
      }
    }
  }

  /**
   * Writes every flag column the model has: keys never flagged write null, and keys set to false
   * write Boolean.FALSE.
   */
  protected void writeImportFlags(IFTableModel model, int row, String name) {
    for (int i = 0; i < VALUE_FIELDS.length; i++) {
      int column = model.getColumnIndex(name + VALUE_FIELDS[i] + "Imported");
      if (column >= 0) {
        model.setValue(row, column, importedValues.get(VALUE_FIELDS[i]));
      }
    }
  }

  /** Whether a value was entered since the position was loaded. */
  protected boolean modified = false;

  public boolean isModified() {
    return modified;
  }

  /**
   * saveRow calls this once the row holds the values.
   */
  public void clearModified() {
    modified = false;
  }
}
