/*
 * Holds one security position for a tax year and computes from it the amounts, taxable values and
 * returns in Swiss francs. The position is made of the valor's identity, its amount, buy and sell
 * dates, mutations, currency and tax class, plus per-class overrides for the taxable value and the
 * return. When a valor number is found in the database, a ResultSet is kept; while it is present,
 * many getters read through Database and many setters ignore input. Values move by key:
 * readFromTable and writeToTable copy one IFTableModel row (column name = prefix + key), and
 * getTempValue/setTempValue route the same keys to getters and setters. Each setter calls
 * notifyChanged, which fires the ValueContainer that findElement created for a key, or every
 * container for a null key; notifications are dropped while updateDepth is above zero, so a bulk
 * load raises one change at its end.
 */
package com.calbetra.steuer.securities;

import com.calbetra.descriptor.PackageLoader;
import com.calbetra.util.CalendarUtil;
import com.calbetra.model.IFApplication;
import com.calbetra.model.ModelContext;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.ValueModel;
import com.calbetra.resource.TaxMessages;
import com.calbetra.steuer.db.Database;
import com.calbetra.steuer.instrument.SearchDialog;
import com.calbetra.steuer.valorpayments.ConvertDialog;
import com.calbetra.steuer.valorpayments.FieldEntry;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.BooleanUtil;

import java.awt.Component;
import java.awt.Frame;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class SecurityModel implements ModelContext, Database.Position {

    /**
     * Appended to a field key or an action name to form the key of its button, as in
     * UnitTaxableButton or SEARCHButton; isButtonEnabled answers for both forms.
     */
    public static final String BUTTON_SUFFIX = "Button";
    
    /**
     * Action names that executeCommand routes to the matching show...Dialog method.
     */
    public static final String CONVERT_ACTION = "CONVERT";
    public static final String DIVIDENDS_ACTION = "DIVIDENDS";
    public static final String MUTATIONS_ACTION = "MUTATIONS";
    public static final String SEARCH_ACTION = "SEARCH";


    /**
     * Shared by all instances; getPrintInfo uses it to print mutation amounts with the default
     * locale's grouping.
     */
    protected static NumberFormat amountFormat = NumberFormat.getNumberInstance(Locale.getDefault());


    /**
     * Divisor that turns a percent rate into a fraction in computeTaxable: a rate of 98.5 on 9000
     * gives 9000 × 98.5 / 100 = 8865.
     */
    private static final Double PERCENT_FACTOR = new Double(100.);
    /**
     * Conversion factor returned for franc positions and whenever no rate can be looked up.
     */
    private static final Double UNIT_FACTOR = new Double(1.);

    /**
     * Currency that needs no conversion. getConversionFactor answers 1 for it, and isButtonEnabled
     * keeps the return button off for it when a database valor is loaded.
     */
    private static final String BASE_CURRENCY = "CHF";

    public static final String COUNTRY_US = "US";
    
    /**
     * Amount types: UNSET before one is chosen, NOMINAL for a face-value amount, UNITS for a piece
     * count that is multiplied by the nominal, and BALANCE for a balance that computeTaxable takes
     * as it is. getAmountLabel picks the field's label from these.
     */
    public static final int UNSET_AMOUNT_TYPE = -1;
    public static final int AMOUNT_TYPE_NOMINAL = 0;
    public static final int AMOUNT_TYPE_UNITS = 1;
    public static final int AMOUNT_TYPE_BALANCE = 2;
    
    /**
     * How the unit taxable value is applied: NOMINAL as a percent of the face value, UNITS as a
     * value per piece. unitTaxableType uses -1 for unset.
     */
    public static final int TAXABLE_TYPE_NOMINAL = 0;
    public static final int TAXABLE_TYPE_UNITS = 1;

    //fields for datatable
    public static final String DATE_KEY = "date";
    /**
     * Keys inside each mutation row: DATE_KEY holds a Calendar, WHAT_KEY holds BUY_WHAT or
     * SELL_WHAT, and AMOUNT_KEY holds the quantity moved.
     */
    public static final String WHAT_KEY = "what";
    public static final String BUY_WHAT = "buy";
    public static final String SELL_WHAT = "sell";
    public static final String AMOUNT_KEY = "amount";

    /**
     * Property keys; each names a column (after a prefix) in readFromTable/writeToTable and a
     * branch in getTempValue/setTempValue.
     */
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
    
    /**
     * TaxableCHF and ReturnCHF also accept a class-letter suffix in getTempValue/setTempValue, so
     * TaxableCHFB addresses class B. Their table cells hold a Hashtable keyed by letter, with
     * override entries under the letter plus -ovr.
     */
    public static final String TAXABLE_CHF_KEY = "TaxableCHF";
    
    public static final String BUY_KEY = "Buy";
    public static final String SELL_KEY = "Sell";
    
    public static final String RETURN_CHF_KEY = "ReturnCHF";
    /**
     * Read-only answers: whether a database valor is loaded, and whether it carries no overrides
     * or changes.
     */
    public static final String IS_KURSLISTEN_KEY = "IsKurslistenValor";
    public static final String IS_UNCHANGED_KEY = "IsUnchanged";
    
    public static final String MUTATIONS_KEY = "Mutations";
    public static final String AMOUNT_OVERRIDES_KEY = "AmountOverrides";    
    public static final String MUTATIONS_FORWARD_KEY = "MutationsForward";
    public static final String UNIT_NOMINAL_KEY = "UnitNominal";

    public static final String CODE_KEY = "Code";
    
    public static final String INTEREST_KEY = "Interest";
    



  //fields from database but may be overwritten
public static final String[] ROW_KEYS_TAX = {
      MAIN_TAX_CLASS_KEY,
      VALOR_INFO_KEY,
      VALOR_KIND_KEY,
      UNIT_TAXABLE_KEY,
      CURRENCY_KEY,
      INTEREST_KEY,
      AMOUNT_TYPE_KEY,
      UNIT_TAXABLE_TYPE_KEY
  };

  /**
   * Button keys derived from field keys. isButtonEnabled disables these three for database valors
   * and, when no valor is loaded, for main class A.
   */
  public static final String UNIT_TAXABLE_BUTTON = UNIT_TAXABLE_KEY + BUTTON_SUFFIX;
  public static final String TAXABLE_CHF_BUTTON = TAXABLE_CHF_KEY + BUTTON_SUFFIX;
  public static final String RETURN_CHF_BUTTON = RETURN_CHF_KEY + BUTTON_SUFFIX;

  public static final String DIVIDENDS_BUTTON = DIVIDENDS_ACTION + BUTTON_SUFFIX;
  public static final String MUTATIONS_BUTTON = MUTATIONS_ACTION + BUTTON_SUFFIX;
  public static final String SEARCH_BUTTON = SEARCH_ACTION + BUTTON_SUFFIX;


  //fields from database or other source
  public static final String[] ROW_KEYS_AMOUNT = {
      VALOR_NUMBER_KEY,
      AMOUNT_FIELD,
      AMOUNT_OVERRIDES_KEY,
      MUTATIONS_KEY,
      MUTATIONS_FORWARD_KEY,
      BUY_KEY,
      SELL_KEY,
      CODE_KEY,
  };

  //various
  public static final String[] ROW_KEYS_TEXT = {
      TAX_CLASSES_KEY,
      IS_KURSLISTEN_KEY,
      IS_UNCHANGED_KEY,
      VALOR_NAME_KEY,
      PRINT_INFO_KEY,
      UNIT_NOMINAL_KEY,
  };

  /**
   * Main tax classes, mapped to letters by taxClassLetter. NONE keeps a separate override per
   * letter, while A, B or C keep a single override under the main letter. Any other value, such as
   * the initial -1, maps to X.
   */
  public static final int TAX_CLASS_NONE = 0;
  public static final int TAX_CLASS_A = 1;
  public static final int TAX_CLASS_B = 2;
  public static final int TAX_CLASS_C = 3;

  /**
   * One ValueContainer per property key, created on demand by findElement; notifyChanged fires
   * only containers that already exist here.
   */
  private Hashtable valueContainers = new Hashtable();

    /**
     * Connection passed to the constructor. When it is null, the search button, the search dialog
     * and the rate lookups are all disabled.
     */
    private Connection connection;
    /**
     * Row of the valor found by loadFromDatabase. While it is non-null, tax data comes from the
     * database, several setters ignore input and the tax buttons are disabled. releaseResultSet
     * closes it together with its statement.
     */
    private ResultSet resultSet;

    /**
     * Treated as the holding at the year end; computeAmount derives the holding on earlier dates
     * by taking back mutations.
     */
    private Number amount;

    private boolean showIndirect = true;

    private String currency;
    
    /**
     * Set by setAmountType, which is ignored while a database valor is loaded, or directly by
     * applyDatabaseRow.
     */
    private int amountType = UNSET_AMOUNT_TYPE;

    /**
     * Rows are Hashtables using DATE_KEY, WHAT_KEY and AMOUNT_KEY. setMutations stores copies, and
     * getFirst/LastMutationDate rely on the vector's order, not on the dates.
     */
    protected Vector mutations;

    private Calendar buyDate;
    private Calendar sellDate;
    
    /**
     * Maps a date formatted by CalendarUtil.formatDate to a Number; computeAmount returns that
     * Number for the date when its cache is used.
     */
    private Hashtable amountOverrides;
    protected boolean mutationsForward;

    /**
     * Default for mutationsForward when a table row has no MutationsForward value.
     */
    private boolean returnOverrideFlag = false;
    private boolean signedInput = true;

    /**
     * Unit taxable value entered by the user; while a result set is held, getUnitTaxable answers
     * the database value instead.
     */
    private Number unitTaxable;
    
    private String valorName;

    /**
     * Taxable overrides keyed by class letter. They are read from and written back to the
     * TaxableCHF cell, and setMainTaxClass replaces the table.
     */
    protected Hashtable taxableOverrides = new Hashtable();

    /**
     * -1 means unset; computeTaxable returns null for it.
     */
    private int unitTaxableType = -1;

    //conversion factor read from the table or set by the user
    private Number conversionFactor;
    
    /**
     * Interest entered by the user; while a result set is held, getInterest reads the database
     * instead.
     */
    private Number interest;

    /**
     * Return overrides keyed by class letter, like taxableOverrides. With a main class, setReturn
     * keeps only the main letter's entry.
     */
    private Hashtable returnOverrides = new Hashtable();

    private Object valorNumber;
    private int year;
    
    /**
     * Reference date for reversing mutations in computeAmount and for the empty-position test.
     */
    private Calendar yearEnd;

    /**
     * updating is set by notifyChanged through beginUpdate, and cleared by endUpdate and at the
     * end of readFromTable. updateDepth counts nested bulk operations during which notifications
     * are suppressed.
     */
    private boolean updating = false;
    protected int updateDepth = 0;

    /**
     * Keeps the given connection, which may be null.
     */
    public SecurityModel(int year, Connection p_connection) {
          this.year = year;
          // Calendar months count from 0, so 11 is December; the date is midnight of 31 December
          // of the tax year.
          yearEnd = new GregorianCalendar(year, 11, 31);
          connection = p_connection;
    }

    public SecurityModel(int year) {
        // Opens the connection through Database, naming it by the year as a string.
        this(year, Database.openConnection(String.valueOf(year)));
    }

    /**
     * Does nothing while updateDepth is positive. A null property fires every registered
     * container; otherwise only the one for that key fires, if findElement has created it. Each
     * call sets updating through beginUpdate.
     */
    protected void notifyChanged(String propertyName) {
          if (updateDepth == 0) {
              beginUpdate();
              if (propertyName == null) {
                  Enumeration conts = valueContainers.elements();
                  while (conts.hasMoreElements()) {
                      ValueContainer container = (ValueContainer)conts.nextElement();
                      container.fireValueChanged();
                  }
                  return;
              }

              ValueContainer cont = (ValueContainer)valueContainers.get(propertyName);
              if (cont != null) {
                  cont.fireValueChanged();
              }
          }
    }


    public void refresh() {
        switch (year) {

        }
    }

    /**
     * Takes the input that a field bound to the position still holds (the focused one: a field
     * writes its value on Enter or when it loses the focus) into the position; a combo box takes
     * the default entry it shows (the amount type's Nennwert) as a dialog's OK has it do.
     */
    public void commitInput() {
        Enumeration conts = valueContainers.elements();
        while (conts.hasMoreElements()) {
            ValueContainer container = (ValueContainer)conts.nextElement();
            FieldEntry.commitInput(container.listeners);
            for (ValueChangedListener bound : container.listeners.getListeners(ValueChangedListener.class)) {
                if (bound instanceof IFComboBox) {
                    ((IFComboBox)bound).save();
                }
            }
        }
    }

    /**
     * Cached variant: an amount override for the date takes precedence.
     */
    public Number getAmountOn(Calendar p_date) {
        return computeAmount(p_date, true);
    }

    /**
     * Works out the amount held on p_date from the year-end amount. Dates outside the buy/sell
     * window give 0. When useCache is true, an override for the formatted date is used next.
     * Otherwise each mutation between p_date and the year end is reversed. A null date gives null.
     */
    public Number computeAmount(Calendar p_date, boolean useCache) {
      if (p_date != null) {

          // Buy boundary: with beforeDateRule, only dates strictly before the buy date give 0; by
          // default the buy date itself also gives 0. Calendar.before and after answer false for a
          // null argument, so a missing buy date never zeroes the amount.
          if (beforeDateRule) {
              if (p_date.before(buyDate)) {
                  return new Double(0.);
              }
          } else if (buyDate != null
              && !p_date.after(buyDate)) {
            return new Double(0.);
          }


          // Sell boundary: with afterDateRule (the default), only dates after the sell date give
          // 0, so the sell date still counts as held; without it, the sell date itself gives 0.
          if (afterDateRule) {
              if (p_date.after(sellDate)) {
                  return new Double(0.);
              }
          } else if (sellDate != null
              && !p_date.before(sellDate)) {
            return new Double(0.);
          }

          if (useCache
              && amountOverrides != null) {
              String dateKey = CalendarUtil.formatDate(p_date);
              Object override = amountOverrides.get(dateKey);
              if (override != null) {
                  return (Number)override;
              }
          }

          // A null amount starts from 0. found records whether any mutation applied; if none did,
          // the stored amount is returned unchanged, even when it is null.
          if (mutations != null) {
              double amountValue = (amount != null) ? amount.doubleValue() : 0.;
              boolean found = false;

              //mutations up to the year end that lie after the date are taken back
              Enumeration rows = mutations.elements();
              while (rows.hasMoreElements()) {
                Hashtable mutationRow = (Hashtable)rows.nextElement();
                if (mutationRow != null) {
                  Object date = mutationRow.get(DATE_KEY);
                  if (date != null) {
                    // sign is +1 for a buy, -1 for a sell and 0 otherwise. Subtracting sign ×
                    // amount undoes the mutation, so a sale is added back and a purchase taken
                    // off. A row with any other what value still sets found while changing
                    // nothing.
                    int sign = directionSign(mutationRow.get(WHAT_KEY));

                    // For sales, afterDateRule also reverses a sale dated on p_date itself;
                    // without it, only later sales are taken back.
                    if (sign < 0) {
                        if (afterDateRule) {
                            if (!p_date.after(date)
                                && !yearEnd.before(date)) {
                                amountValue -= sign * BooleanUtil.toDouble(mutationRow.get(AMOUNT_KEY));
                                found = true;
                            }
                        } else {
                          if (p_date.before(date)
                              && !yearEnd.before(date)) {
                              amountValue -= sign * BooleanUtil.toDouble(mutationRow.get(AMOUNT_KEY));
                              found = true;
                          }
                      }
                    } else {

                        // For purchases, the default also reverses one dated on p_date; with
                        // beforeDateRule, only later purchases are taken off. Example with
                        // defaults: year-end amount 100, a buy of 30 on 1 June and a sell of 10 on
                        // 1 September. On 1 March both are reversed, giving 100 - 30 + 10 = 80; on
                        // 1 October neither applies and 100 is returned.
                        if (beforeDateRule) {
                            if (p_date.before(date)
                                && !yearEnd.before(date)) {
                                amountValue -= sign * BooleanUtil.toDouble(mutationRow.get(AMOUNT_KEY));
                                found = true;
                            }
                        } else {
                            if (!p_date.after(date)
                                && !yearEnd.before(date)) {
                                amountValue -= sign *  BooleanUtil.toDouble(mutationRow.get(AMOUNT_KEY));
                                found = true;
                            }
                        }

                      }
                    }
                  }
              }
              if (!found) {
                  return amount;
              } else {
                  return new Double(amountValue);
              }
          } else {
              return amount;
          }
      }
      return null;
    }

    /**
     * Holding used for taxable and return values: 0 for an empty position, otherwise the year-end
     * amount regardless of mutations.
     */
    public Number getEffectiveAmount() {
        if (isEmptyPosition()) {
            return new Double(0.);
        }

        return amount;
    }

    /**
     * Maps a mutation's what value to +1 for buy, -1 for sell and 0 for anything else, null
     * included.
     */
    public static int directionSign(Object old) {
        if (BUY_WHAT.equals(old)) {
            return 1;
        } else if (SELL_WHAT.equals(old)) {
            return -1;
        } else {
            return 0;
        }
    }

    public Hashtable getAmountOverrides() {
        return amountOverrides;
    }

    /**
     * Stores the given table as it is, without copying, and notifies all keys.
     */
    public void setAmountOverrides(Hashtable p_amountOverrides) {
        amountOverrides = p_amountOverrides;
        notifyChanged(null);
    }

    public Calendar getBuyDate() {
        return buyDate;
    }

    /**
     * Any non-Calendar value, null included, clears the date; notifications fire only on an actual
     * change.
     */
    public void setBuyDate(Object p_date) {
      if (p_date instanceof Calendar) {
          if (!p_date.equals(buyDate)) {
            buyDate = (Calendar)p_date;
            notifyChanged(null);
          }
      } else if (buyDate != null) {
          buyDate = null;
          notifyChanged(null);
      }
    }

    /**
     * Enumerates the live vector; returns null when no mutations were set.
     */
    public Enumeration getMutations() {
        if (mutations != null) {
            return mutations.elements();
        } else {
            return null;
        }
    }

    /**
     * Each row is copied with Hashtable.clone, a shallow copy, so later additions to or removals
     * from the caller's rows don't reach the position; null rows stay null. A null enumeration
     * removes all mutations.
     */
    public void setMutations(Enumeration p_enum) {
        if (p_enum != null) {
            mutations = new Vector();
            while (p_enum.hasMoreElements()) {
                Hashtable row = (Hashtable)p_enum.nextElement();
                Hashtable mutationRow = (row != null) ? ((Hashtable)row.clone()) : null;
                mutations.addElement(mutationRow);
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
     * Loads the position from one table row, reading columns named prefix + key. updateDepth is
     * raised so the setters' notifications are dropped, and one notifyChanged(null) follows once
     * the row is read.
     */
    public void readFromTable(IFTableModel p_table, int p_row, String prefix) {
      try {
          updateDepth++;

          for (int i = 0; i < ROW_KEYS_AMOUNT.length; i++) {
              setValue(ROW_KEYS_AMOUNT[i], getColumnValue(p_table, prefix + ROW_KEYS_AMOUNT[i], p_row));
          }

          //if a valor was selected from the database,
          //the tax data from database can't be overwritten
          if (resultSet == null) {
            for (int i = 0; i < ROW_KEYS_TAX.length; i++) {
                setValue(ROW_KEYS_TAX[i], getColumnValue(p_table, prefix + ROW_KEYS_TAX[i], p_row));
            }
          }

          // readTaxable and readReturn run after the key loops, so they filter the cells by the
          // main tax class and the result set those loops left in place.
          readTaxable(p_table, p_row, prefix);

          readReturn(p_table, p_row, prefix);

          readConversionFactor(p_table, p_row, prefix);

          // A row without a MutationsForward value takes returnOverrideFlag as the default.
          if (getColumnValue(p_table, prefix + MUTATIONS_FORWARD_KEY, p_row) == null) {
              setMutationsForward(returnOverrideFlag);
          }

      } finally {
          // Runs even if reading throws, so notifications resume; updating is cleared here as
          // well.
          updateDepth--;
          updating = false;
      }

      notifyChanged(null);
    }

    /**
     * Only a Number in the ConversionFactor column is kept. Any other value, or a missing column,
     * clears the factor, so getConversionFactor falls back to the rate lookup.
     */
    protected void readConversionFactor(IFTableModel p_table, int p_row, String prefix) {
        int conversionIndex = p_table.getColumnIndex(prefix + CONVERSION_FACTOR_KEY);
        if (conversionIndex >= 0) {
            Object value = p_table.getValue(p_row, conversionIndex);
            if (value instanceof Number) {
                conversionFactor = (Number)value;
            } else {
                conversionFactor = null;
            }
        } else {
          conversionFactor = null;
        }

    }

    /**
     * Rebuilds taxableOverrides from the TaxableCHF cell. With no database valor and class NONE,
     * every letter entry becomes an override. In every other case only the main class's entry
     * under letter + -ovr is kept, stored under the plain letter: with main class B, {B=1200,
     * B-ovr=1500} gives {B=1500}. A missing cell leaves the table empty.
     */
    protected void readTaxable(IFTableModel p_table, int p_row, String prefix) {
      taxableOverrides.clear();
      Hashtable hash = (Hashtable)getColumnValue(p_table, prefix + TAXABLE_CHF_KEY, p_row);
      if (hash != null) {
          if (resultSet == null) {
              if (mainTaxClass == TAX_CLASS_NONE) {
                  Enumeration keys = hash.keys();
                  while (keys.hasMoreElements()) {
                      Object key = keys.nextElement();
                      taxableOverrides.put(key, hash.get(key));
                  }
              } else {
                String key = taxClassLetter(mainTaxClass);
                String ovrKey = key + "-ovr";
                if (hash.containsKey(ovrKey)) {
                  taxableOverrides.put(key, hash.get(ovrKey));
                }
              }
          } else {
            String key = taxClassLetter(mainTaxClass);
            String ovrKey = key + "-ovr";
            if (hash.containsKey(ovrKey)) {
              taxableOverrides.put(key, hash.get(ovrKey));
            }
          }
      }
    }


    /**
     * Rebuilds returnOverrides from the ReturnCHF cell. With neither a database valor nor return
     * detail, every entry is an override. Otherwise only keys ending in -ovr are taken, with the
     * suffix removed: {A=10, B-ovr=25} gives {B=25}. That branch casts the keys to String.
     */
    protected void readReturn(IFTableModel p_table, int p_row, String prefix) {
      returnOverrides.clear();
      Hashtable hash = (Hashtable)getColumnValue(p_table, prefix + RETURN_CHF_KEY, p_row);
      if (hash != null) {
          if (resultSet == null
              && !hasReturnDetail()) {
              Enumeration keys = hash.keys();
              while (keys.hasMoreElements()) {
                  Object key = keys.nextElement();
                  returnOverrides.put(key, hash.get(key));
              }
          } else {
            //only the overrides are read from the table
            Enumeration keys = hash.keys();
            while (keys.hasMoreElements()) {
              String key = (String)keys.nextElement();
              if (key.endsWith("-ovr")) {
                returnOverrides.put(key.substring(0, key.length() - "-ovr".length()), hash.get(key));
              }
            }
          }
      }
    }

    /**
     * Writes the position into one table row under prefix + key; setColumnValue skips columns the
     * table lacks. The class text is rebuilt first so the TaxClasses column is current. The method
     * always returns true and ends with endUpdate, which clears the updating flag.
     */
    public boolean writeToTable(IFTableModel p_table, int p_row, String prefix) {
        updateTaxClassText();

        for (int i = 0; i < ROW_KEYS_AMOUNT.length; i++) {
            setColumnValue(p_table, prefix + ROW_KEYS_AMOUNT[i], p_row, getValue(ROW_KEYS_AMOUNT[i]));
        }

        for (int i = 0; i < ROW_KEYS_TAX.length; i++) {
          setColumnValue(p_table, prefix + ROW_KEYS_TAX[i], p_row, getValue(ROW_KEYS_TAX[i]));
        }

        for (int i = 0; i < ROW_KEYS_TEXT.length; i++) {
          setColumnValue(p_table, prefix + ROW_KEYS_TEXT[i], p_row, getValue(ROW_KEYS_TEXT[i]));
        }

        writeTaxable(p_table, p_row, prefix);

        writeReturn(p_table, p_row, prefix);

        writeConversionFactor(p_table, p_row, prefix);

        endUpdate();

        return true;
    }


    /**
     * Writes the stored factor, null included, rather than the rate looked up by
     * getConversionFactor.
     */
    protected void writeConversionFactor(IFTableModel p_table, int p_row, String prefix) {
        int i = p_table.getColumnIndex(prefix + CONVERSION_FACTOR_KEY);
        if (i >= 0) {
          p_table.setValue(p_row, i, conversionFactor);
        }
    }

    /**
     * Builds the TaxableCHF cell: the computed value goes under the main class letter (0 for an
     * empty position), and, where isButtonEnabled allows, the override goes under letter + -ovr.
     * With roundTaxable both are rounded to a Long, so 1234.5 becomes 1235. An empty Hashtable is
     * still written when isFieldEnabled answers false.
     */
    protected void writeTaxable(IFTableModel p_table, int p_row, String prefix) {
    Hashtable hash = new Hashtable();
    if (isFieldEnabled(TAXABLE_CHF_KEY)) {
      if (resultSet != null) {
        String mainKey = taxClassLetter(mainTaxClass);
        if (isEmptyPosition()) {
          hash.put(mainKey, new Double(0.));
        } else {
          Number calcTax = computeTaxable();
          if (calcTax != null) {
            if (roundTaxable) {
              calcTax = new Long(Math.round(calcTax.doubleValue()));
            }
            hash.put(mainKey, calcTax);
          }
          if (isButtonEnabled(TAXABLE_CHF_KEY)) {
            if (taxableOverrides.containsKey(mainKey)) {
                Object value = taxableOverrides.get(mainKey);
                if (roundTaxable) {
                  value = new Long(Math.round(((Number)value).doubleValue()));
                }
                hash.put(mainKey + "-ovr", value);
            }
          }
        }
      } else {
          // Class NONE has no computed value; the per-letter overrides, unrounded, make up the
          // whole cell.
          if (mainTaxClass == 0) {
              Enumeration keys = taxableOverrides.keys();
              while (keys.hasMoreElements()) {
                  Object old = keys.nextElement();
                  hash.put(old, taxableOverrides.get(old));
              }
          } else {
            String mainKey = taxClassLetter(mainTaxClass);
            if (isEmptyPosition()) {
                hash.put(mainKey, new Double(0.));
            } else {
              Number calcTax = computeTaxable();
              if (calcTax != null) {
                  if (roundTaxable) {
                      calcTax = new Long(Math.round(calcTax.doubleValue()));
                  }
                  hash.put(mainKey, calcTax);
              }

              // Without a database valor, either the field key or the button key enables writing
              // the override.
              if (isButtonEnabled(TAXABLE_CHF_KEY)
                || isButtonEnabled(TAXABLE_CHF_BUTTON)) {
                if (taxableOverrides.containsKey(mainKey)) {
                  Object value = taxableOverrides.get(mainKey);
                  if (roundTaxable) {
                      value = new Long(Math.round(((Number)value).doubleValue()));
                  }
                  hash.put(mainKey + "-ovr", value);
                }
              }
            }
          }
      }
    }

    setColumnValue(p_table, prefix + TAXABLE_CHF_KEY, p_row, hash);
  }

  /**
   * Builds the ReturnCHF cell. For a database valor, class A's return and the other class's return
   * come from Database; the latter goes under B when the main class is A, otherwise under the main
   * letter. Each override follows under key + -ovr. A value is rounded to a Long when its letter
   * occurs in roundingClasses, which by default (ABC) covers every class.
   */
  protected void writeReturn(IFTableModel p_table, int p_row, String prefix) {
      if (resultSet != null) {
          Hashtable hash = new Hashtable();
          if (isFieldEnabled(RETURN_CHF_KEY)) {
            Number calcReturn = Database.getReturnClassA(this);
            if (calcReturn != null) {
              if (roundingClasses.indexOf("A") >= 0) {
                calcReturn = new Long(Math.round(calcReturn.doubleValue()));
              }
              hash.put(taxClassLetter(TAX_CLASS_A), calcReturn);
            }

            calcReturn = Database.getReturnOtherClass(this);
            if (calcReturn != null) {
              if (mainTaxClass == TAX_CLASS_A) {
                if (roundingClasses.indexOf("B") >= 0) {                 
                  calcReturn = new Long(Math.round(calcReturn.doubleValue()));
                }
                hash.put(taxClassLetter(TAX_CLASS_B), calcReturn);
              } else {
                if (roundingClasses.indexOf(taxClassLetter(mainTaxClass)) >= 0) {
                  calcReturn = new Long(Math.round(calcReturn.doubleValue()));
                }
                hash.put(taxClassLetter(mainTaxClass), calcReturn);
              }
            }

            Enumeration keys = returnOverrides.keys();
            while (keys.hasMoreElements()) {
              Object key = keys.nextElement();
              Object value = returnOverrides.get(key);
              if (roundingClasses.indexOf(key.toString()) >= 0) {
                  value = new Long(Math.round(((Number)value).doubleValue()));
              }
              hash.put(key + "-ovr", value);
            }
          }

          setColumnValue(p_table, prefix + RETURN_CHF_KEY, p_row, hash);
      } else {
        // Without a database valor, a computed return exists only with return detail. In that case
        // the overrides get the -ovr suffix; otherwise they are written as plain values, so
        // {C=80.6} is written as {C=81}.
        Hashtable hash = new Hashtable();
        if (isFieldEnabled(RETURN_CHF_KEY)) {
          if (hasReturnDetail()) {
            Number calcReturn = computeReturnFallback();
            if (calcReturn != null) {
              if (roundingClasses.indexOf(taxClassLetter(mainTaxClass)) >= 0) {
                calcReturn = new Long(Math.round(calcReturn.doubleValue()));
              }
              hash.put(taxClassLetter(mainTaxClass), calcReturn);
            }
          }

          Enumeration keys = returnOverrides.keys();
          while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            Object value = returnOverrides.get(key);
            if (roundingClasses.indexOf(key.toString()) >= 0) {
                value = new Long(Math.round(((Number)value).doubleValue()));
            }
            if (hasReturnDetail()) {
              hash.put(key + "-ovr", value);
            } else {
              hash.put(key, value);
            }
          }
        }

        setColumnValue(p_table, prefix + RETURN_CHF_KEY, p_row, hash);
      }
  }

    /**
     * Joins, in A, B, C order, the letters hasTaxClass accepts, then drops the trailing comma and
     * space: A and C give "A, C", and no classes give an empty string.
     */
    protected void updateTaxClassText() {
        taxClassText = "";

        if (hasTaxClass("A")) {
            taxClassText = taxClassText + "A, ";
        }
        if (hasTaxClass("B")) {
            taxClassText = taxClassText + "B, ";
        }
        if (hasTaxClass("C")) {
            taxClassText = taxClassText + "C, ";
        }

        if (taxClassText.length() > 0) {
            taxClassText = taxClassText.substring(0, taxClassText.length() - 2);
        }
    }

    /**
     * A class counts when it is the main class, when it has a taxable override under class NONE,
     * or when its return is positive.
     */
    protected boolean hasTaxClass(String klasse) {
        if (klasse.equals(taxClassLetter(getMainTaxClass()))) {
            return true;
        } else if (mainTaxClass == 0
            && getTaxable(klasse) != null) {
            return true;
        } else {

          Number returnCHF = getReturnCHF(klasse);
          if (returnCHF != null) {
              if (returnCHF.doubleValue() > 0.) {
                  return true;
              }
          }
        }

        return false;
    }


    /**
     * Index -1 marks a column the table doesn't have; the write is then skipped.
     */
    protected void setColumnValue(IFTableModel p_table, String key, int p_row, Object value) {
      int i = p_table.getColumnIndex(key);
      if (i != -1) {
        p_table.setValue(p_row, i, value);
      }
    }

    /**
     * Returns null for a missing column, the same as for an empty cell.
     */
    protected Object getColumnValue(IFTableModel p_table, String key, int p_row) {
      int i = p_table.getColumnIndex(key);
      if (i != -1) {
        return p_table.getValue(p_row, i);
      } else {
        return null;
      }
    }

    /**
     * Notifies all keys; the call made from readFromTable is silenced by its raised updateDepth.
     */
    public void setMutationsForward(boolean b) {
      mutationsForward = b;
      notifyChanged(null);
    }

    public Number getAmount() {
        return amount;
    }

  /**
   * Only a Number is stored; any other value clears the amount. equals also compares the Number
   * type, so replacing a Double 100.0 with a Long 100 counts as a change and notifies.
   */
  public void setAmount(Object amt) {
    if (amt instanceof Number) {
        if (!amt.equals(amount)) {
          amount = (Number)amt;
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

  public void setSellDate(Object p_date) {
    if (p_date instanceof Calendar) {
        if (!p_date.equals(sellDate)) {
          sellDate = (Calendar)p_date;
          notifyChanged(null);
      }
    } else if (sellDate != null) {
        sellDate = null;
        notifyChanged(null);
    }
  }


  /**
   * returns the currency of the security (eg. "CHF", "USD")
   */
  public String getCurrency() {
      return currency;
  }

  /**
   * returns the factor converting the currency of the security into swiss francs
   */
  public Number getConversionFactor() {
      // A user factor counts only when no database valor is loaded. Otherwise francs give 1; a
      // rate is looked up through Database when both a connection and a currency exist, and 1 is
      // the fallback.
      if (resultSet == null
          && conversionFactor != null) {
          return conversionFactor;
      } else {
          String currency = getCurrency();
          if (BASE_CURRENCY.equals(currency)) {
              return UNIT_FACTOR;
          } else {
              if (connection != null && currency != null) {
                return Database.getConversionFactor(connection, currency);
              } else {
                return UNIT_FACTOR;
              }
          }
      }
  }

  public boolean isConnected() {
      if (connection != null) {
        return true;
      } else {
        return false;
      }
  }
  /** As isConnected. */
  public boolean hasConnection() {
      return isConnected();
  }

  /**
   * The stored currency is value.toString(). A change, or clearing it, also drops the user
   * conversion factor, so the new currency's rate applies.
   */
  public void setCurrency(Object value) {
      //the conversion factor is cleared when the currency changes
      if (value != null) {
          if (!value.equals(currency)) {
              currency = value.toString();
              conversionFactor = null;
              notifyChanged(null);
          }
      } else if (currency != null) {
          currency = null;
          conversionFactor = null;
          notifyChanged(null);
      }
  }

  /**
   * A non-Number clears the factor. All keys are notified when a factor appears where none was, or
   * when the previous factor differs from the argument; otherwise only ConversionFactor is
   * notified.
   */
  public void setConversionFactor(Object p_factor) {
      Number old = conversionFactor;
      if (p_factor instanceof Number) {
          conversionFactor = (Number)p_factor;
      } else {
          conversionFactor = null;
      }

      if (old == null && p_factor != null) {
          notifyChanged(null);
      } else if (old != null && !old.equals(p_factor)) {
          notifyChanged(null);
      } else {
        notifyChanged(CONVERSION_FACTOR_KEY);
      }
  }



  /**
   * Ignored while a database valor is loaded, since getInterest then reads the database. A
   * non-Number clears the interest. Interest and ReturnCHF are notified even when the value didn't
   * change.
   */
  public void setInterest(Object p_interest) {
      if (resultSet == null) {
          if (p_interest instanceof Number) {
              interest = (Number)p_interest;
              notifyChanged(INTEREST_KEY);
              notifyChanged(RETURN_CHF_KEY);
          } else {
            interest = null;
            notifyChanged(INTEREST_KEY);
            notifyChanged(RETURN_CHF_KEY);
          }
      }

  }

  /**
   * Each of these tests compares getAmountType with one constant; an unset type matches none of
   * them.
   */
  public boolean isAmountTypeUnits() {
      if (getAmountType() == AMOUNT_TYPE_UNITS) {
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


  /**
   * False for an unset (-1) or units taxable type.
   */
  public boolean isUnitTaxableNominal() {
      if (getUnitTaxableType() == TAXABLE_TYPE_NOMINAL) {
          return true;
      } else {
          return false;
      }
  }


  /**
   * Ignored while a database valor is loaded or when the type is unchanged; a change refreshes the
   * amount type, return and taxable fields.
   */
  public void setAmountType(int p_amountType) {
      if (resultSet == null && p_amountType != amountType) {
          amountType = p_amountType;
          notifyChanged(AMOUNT_TYPE_KEY);
          notifyChanged(RETURN_CHF_KEY);
          notifyChanged(TAXABLE_CHF_KEY);
      }
  }

  /**
   * Class NONE: with a letter, the override for that letter; with null, the sum of all overrides
   * through BooleanUtil.add, starting from null. With a main class, null means the main letter and
   * an override wins. Failing that, the return comes from the database (class A's own, B's when
   * the main class is A, or the main class's), or, with no database valor but with return detail,
   * from computeReturnFallback. Anything else gives null.
   */
  public Number getReturnCHF(String taxClass) {
    if (mainTaxClass == TAX_CLASS_NONE) {
        if (returnOverrides != null) {
          if (taxClass != null) {
              return (Number)returnOverrides.get(taxClass);
          } else {
              Number returns = null;
              Enumeration keys = returnOverrides.keys();
              while (keys.hasMoreElements()) {
                  returns = BooleanUtil.add(returns, returnOverrides.get(keys.nextElement()));
              }
              return returns;
          }
        }
    } else {
        if (taxClass == null) {
            taxClass = taxClassLetter(mainTaxClass);
        }

        Object value = returnOverrides.get(taxClass);
        if (value != null) {
              return (Number)value;
          } else {
              if (resultSet != null) {
                  if (taxClassIndex(taxClass) == TAX_CLASS_A) {
                      return Database.getReturnClassA(this);
                  } else if (mainTaxClass == TAX_CLASS_A
                      && taxClassIndex(taxClass) == TAX_CLASS_B) {
                      return Database.getReturnOtherClass(this);
                  } else if (taxClassIndex(taxClass) == mainTaxClass) {
                      return Database.getReturnOtherClass(this);
                  }
              } else {
                if (taxClassIndex(taxClass) == mainTaxClass) {
                    if (hasReturnDetail()) {
                        return computeReturnFallback();
                    }
                }
              }
          }
    }
    return null;
  }

  /**
   * Only the stored override, with null meaning the main letter; nothing is computed.
   */
  protected Number getReturnRaw(String code) {
    if (code == null) {
        code = taxClassLetter(mainTaxClass);
    }
    return (Number)returnOverrides.get(code);
  }

    /**
     * Class NONE: sets or removes the override for p_key; a null key changes nothing and sends no
     * notification. With a main class, p_key is ignored and the table is reduced to one entry
     * under the main letter, or emptied for a non-Number.
     */
    public void setReturn(Object p_value, String p_key) {
      if (mainTaxClass == TAX_CLASS_NONE) {
          if (p_key != null) {
              if (p_value instanceof Number) {
                  returnOverrides.put(p_key, p_value);
              } else if (returnOverrides.containsKey(p_key)) {
                  returnOverrides.remove(p_key);
              }
              notifyChanged(RETURN_CHF_KEY);
          }
      } else {
          returnOverrides.clear();
          if (p_value instanceof Number) {
              returnOverrides.put(taxClassLetter(mainTaxClass), p_value);
          }
          notifyChanged(RETURN_CHF_KEY);
      }
    }

    /**
     * Class NONE: the per-letter override, or the sum of all of them for null. With a main class,
     * only the main class (or null) gets an answer: 0 for an empty position, the override when
     * isButtonEnabled allows it, and computeTaxable otherwise. Other letters give null.
     */
    public Number getTaxable(String key) {
        if (mainTaxClass == TAX_CLASS_NONE) {
            if (key != null) {
                return (Number)taxableOverrides.get(key);
            } else {
                Number taxableValue = null;
                Enumeration keys = taxableOverrides.keys();
                while (keys.hasMoreElements()) {
                    Object mainKey = keys.nextElement();
                    Object value = taxableOverrides.get(mainKey);
                    taxableValue = BooleanUtil.add(taxableValue, value);
                }
                return taxableValue;
            }
        } else {
            if (key == null || taxClassIndex(key) == mainTaxClass) {
                if (isEmptyPosition()) {
                    return new Double(0.);
                } else if (isButtonEnabled(TAXABLE_CHF_KEY)) {
                    Number taxableOverride = (Number)taxableOverrides.get(taxClassLetter(mainTaxClass));
                    if (taxableOverride != null) {
                        return taxableOverride;
                    }
                }

                return computeTaxable();
            }

            return null;

        }
    }

    /**
     * Balance type: the balance converted to francs. Nominal taxable type: the face value in
     * francs times the unit taxable percent / 100; for example 10000 at factor 0.9 with 98.5 gives
     * 9000 × 98.5 / 100 = 8865. Units taxable type: the holding in pieces times the value per
     * piece, for example 50 × 120 = 6000. An unset taxable type gives null.
     */
    protected Number computeTaxable() {
        if (isAmountTypeBalance()) {
            return getUnitTaxableValue();
        } else {
            switch (getUnitTaxableType()) {
                case TAXABLE_TYPE_NOMINAL:
                    return BooleanUtil.divide
                        (BooleanUtil.multiply(getUnitTaxableValue(), getUnitTaxable())
                        , PERCENT_FACTOR);

                case TAXABLE_TYPE_UNITS:
                    return BooleanUtil.multiply(getScaledReturn(), getUnitValue());
            }
        }
        return null;
    }

    /**
     * A database valor always has return detail; otherwise returnDetailFlag decides.
     */
    protected boolean hasReturnDetail() {
        if (hasResultSet()) {
            return true;
        } else {
            return returnDetailFlag;
        }
    }

    /**
     * Computed return used when no database valor is loaded; it is null here, which leaves only
     * overrides.
     */
    protected Number computeReturnFallback() {
        return null;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Maps a letter to its class constant; anything but A, B or C, null included, gives -1.
     */
    protected int taxClassIndex(Object key) {
        if ("A".equals(key)) {
            return TAX_CLASS_A;
        } else if ("B".equals(key)) {
            return TAX_CLASS_B;
        } else if ("C".equals(key)) {
            return TAX_CLASS_C;
        } else {
          return -1;
        }
    }

    /**
     * Same mapping, used by applyDatabaseRow for the class read from the database.
     */
    protected int taxClassIndexAlt(Object p_class) {
        if ("A".equals(p_class)) {
            return TAX_CLASS_A;
        } else if ("B".equals(p_class)) {
            return TAX_CLASS_B;
        } else if ("C".equals(p_class)) {
            return TAX_CLASS_C;
        } else {
          return -1;
        }
    }

    /**
     * Maps a class constant to its letter; NONE, -1 and any other value give X, which matches no
     * A/B/C override.
     */
    protected String taxClassLetter(int p_class) {
        switch (p_class) {
            case TAX_CLASS_A:
                return "A";

            case TAX_CLASS_B:
                return "B";

            case TAX_CLASS_C:
                return "C";

            default:
                return "X";
        }
    }

    /**
     * Returns null here, so applyDatabaseRow leaves valorKind null.
     */
    protected Object parseValue(String string) {
        return null;
    }


    /******************************************************************************
    * Amounts, Units & Nominals
    ******************************************************************************/

    public Number getValueAtDate(Calendar p_date) {
        // Amount on p_date as a face value (unit counts multiplied by the nominal), times the
        // conversion factor, giving francs.
        return  BooleanUtil.multiply
                (getAmountTimesNominal(p_date)
                , getConversionFactor());
    }

    /**
     * Effective year-end holding as a face value, times the conversion factor.
     */
    public Number getUnitTaxableValue() {
        return BooleanUtil.multiply
            (getUnitTimesNominal()
            , getConversionFactor());
    }

    /**
     * Holding on p_date as a piece count: unit counts as they are, nominal amounts divided by the
     * nominal. Only a database valor provides a nominal, so without a usable one, nominal amounts
     * give null rather than dividing by zero.
     */
    public Number getScaledAmountOn(Calendar p_date) {
        if (isAmountTypeUnits()) {
            //don't divide by nominal, we have units!
            return getAmountOn(p_date);
        } else {
            Number nominal = getNominalValue();
            if (nominal != null
                && nominal.doubleValue() != 0.) {
                return BooleanUtil.divide
                            (getAmountOn(p_date)
                            , nominal);
            } else {
                return null;
            }
        }
    }

    /**
     * Same as getScaledAmountOn, but for the effective year-end holding.
     */
    public Number getScaledReturn() {
        if (isAmountTypeUnits()) {
            //don't divide by nominal, we have units!
            return getEffectiveAmount();
        } else {
            Number nominal = getNominalValue();
            if (nominal != null
                && nominal.doubleValue() != 0.) {
                return BooleanUtil.divide
                            (getEffectiveAmount()
                            , nominal);
            } else {
                return null;
            }
        }
    }

    /**
     * Face value on p_date: nominal amounts as they are, unit counts times the nominal, so 20
     * units at nominal 500 give 10000. A unit count without a nonzero nominal gives null.
     */
    public Number getAmountTimesNominal(Calendar p_date) {
        if (!isAmountTypeUnits()) {
            //don't multiply by nominal if it's not a units type!
            return getAmountOn(p_date);
        } else {
            Number nominal = getNominalValue();
            if (nominal != null
                && nominal.doubleValue() != 0.) {

                return BooleanUtil.multiply
                    (getAmountOn(p_date)
                    , nominal);
            } else {
                return null;
            }
        }
    }

    /**
     * Same as getAmountTimesNominal, but for the effective year-end holding.
     */
    public Number getUnitTimesNominal() {
        if (!isAmountTypeUnits()) {
            //don't multiply by nominal if it's not a units type!
            return getEffectiveAmount();
        } else {
            Number nominal = getNominalValue();
            if (nominal != null
                && nominal.doubleValue() != 0.) {

                return BooleanUtil.multiply
                    (getEffectiveAmount()
                    , nominal);
            } else {
                return null;
            }
        }
    }

    /**
     * The nominal per unit comes only from the database; with no loaded valor it is null.
     */
    public Number getNominalValue() {
        if (resultSet != null) {
          return Database.getNominal(connection, resultSet);
        }
        return null;
    }


    /**
     * Mirrors setReturn, for taxable overrides.
     */
    public void setTaxable(Object p_value, String p_key) {
        if (mainTaxClass == TAX_CLASS_NONE) {
            if (p_key != null) {
                if (p_value instanceof Number) {
                    taxableOverrides.put(p_key, p_value);
                } else if (taxableOverrides.containsKey(p_key)) {
                    taxableOverrides.remove(p_key);
                }
                notifyChanged(TAXABLE_CHF_KEY);
            }
        } else {
            //for main tax class the only one is the override
            taxableOverrides.clear();
            if (p_value instanceof Number) {
                taxableOverrides.put(taxClassLetter(mainTaxClass), p_value);
            }
            notifyChanged(TAXABLE_CHF_KEY);
        }
    }

    public Number getUnitTaxable() {
        if (resultSet != null) {
            return Database.getUnitTaxable(connection, resultSet);
        } else {
          return unitTaxable;
        }
    }

    /**
     * Value per piece: database values are used as given; a user value is multiplied by the
     * conversion factor unless unitTaxableIncluded is set.
     */
    protected Number getUnitValue() {
        if (resultSet != null) {
            return getUnitTaxable();
        } else {
            if (unitTaxableIncluded) {
              return getUnitTaxable();
          } else {
              return BooleanUtil.multiply
                      (getUnitTaxable()
                      , getConversionFactor());
          }
        }
    }


  /**
   * Ignored while a database valor is loaded. Unless taxable overrides are enabled, a change with
   * a known taxable type drops the existing overrides, so the taxable value is recomputed from the
   * new unit value.
   */
  public void setUnitTaxable(Object val) {
      if (resultSet == null) {
          if (val instanceof Number) {
              unitTaxable = (Number)val;
          } else {
              unitTaxable = null;
          }

          notifyChanged(UNIT_TAXABLE_KEY);

          if (!taxableOverrideFlag
              && getUnitTaxableType() != -1) {
              taxableOverrides.clear();
          }

          notifyChanged(TAXABLE_CHF_KEY);
      }
  }

    /**
     * Ignored while a database valor is loaded or when the type is unchanged.
     */
    public void setUnitTaxableType(int p_type) {
        if (resultSet == null && unitTaxableType != p_type) {
            unitTaxableType = p_type;
            notifyChanged(UNIT_TAXABLE_TYPE_KEY);
            notifyChanged(TAXABLE_CHF_KEY);
            notifyChanged(RETURN_CHF_KEY);
        }
    }


    public Object getValorNumber() {
        return valorNumber;
    }
    /** As getValorNumber. */
    public Object getSecurityNumber() {
        return getValorNumber();
    }


    /**
     * Every kind is accepted here, so any new valor number leads to a database lookup.
     */
    protected boolean acceptsValorNumber(Object p_valorKind) {
        return true;
    }


    /**
     * Looks up the valor through Database. On a hit, the previous result set is released before
     * the new one is kept and its row applied; on a miss or an SQLException, the position falls
     * back to user-entered data. updateDepth is raised so the setters called inside send nothing;
     * callers notify afterwards.
     */
    protected void loadFromDatabase() {
      if (valorNumber != null) {
        try {
            updateDepth++;

            ResultSet resultSet = Database.findValor(connection, valorNumber.toString());
            if (resultSet != null) {
                releaseResultSet();
                this.resultSet = resultSet;
                applyDatabaseRow();
            } else {
                clearResultSet();
            }
        } catch (SQLException ex) {
              releaseResultSet();
        } finally {
            updateDepth--;
        }
      }
    }

    /**
     * amountType and unitTaxableType are assigned directly because their setters refuse changes
     * once a result set is present. The main class goes through setMainTaxClass so existing
     * overrides move to the new letter.
     */
    protected void applyDatabaseRow() {
        valorKind = parseValue(Database.getValorKind(resultSet));

        setMainTaxClass(
            taxClassIndexAlt(Database.getMainTaxClass(this)));

        if (Database.isUnitAmount(resultSet)) {
            amountType = AMOUNT_TYPE_UNITS;
        } else {
            amountType = AMOUNT_TYPE_NOMINAL;
        }

        setUnitTaxable(Database.getUnitTaxable(connection, resultSet));


        if (Database.isUnitTaxableNominal(connection, resultSet)) {
            unitTaxableType = TAXABLE_TYPE_NOMINAL;
        } else {
            unitTaxableType = TAXABLE_TYPE_UNITS;
        }

        // setCurrency has no result-set guard, so the database currency replaces the old one and
        // clears any user conversion factor.
        setCurrency(Database.getCurrency(resultSet));
    }

    /**
     * A new non-null number loads the valor if acceptsValorNumber allows it, then notifies all
     * keys. Clearing the number drops the result set under a raised updateDepth and notifies once.
     */
    public void setValorNumber(Object valorKey) {
      if (valorKey != null) {
          if (!valorKey.equals(valorNumber)) {
              valorNumber = valorKey;
              if (acceptsValorNumber(valorKind)) {
                loadFromDatabase();
              }
              notifyChanged(null);
          }
      } else if (valorNumber != null) {
          try {
              updateDepth++;
              valorNumber = null;
              clearResultSet();
          } finally {
              updateDepth--;
          }

          notifyChanged(null);
      }
    }

    protected void clearResultSet() {
        releaseResultSet();
    }

    /**
     * Closes the result set, then the statement that produced it, ignoring close errors; the field
     * is nulled afterwards whenever a result set was held.
     */
    private void releaseResultSet() {
        if (resultSet != null) {
            try {
                Statement statement = resultSet.getStatement();
                resultSet.close();
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException ex) {
            }
            resultSet = null;
        }
    }

    public boolean hasResultSet() {
        if (resultSet != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only a database valor can be unchanged. A return override on the main class, any amount
     * override, or a change reported by Database.isChanged marks it as changed. Without a result
     * set the answer is false.
     */
    public boolean isUnchanged() {
        if (hasResultSet()) {
            //no overrides means no change from database
            if (hasOverride(RETURN_CHF_KEY)) {
                return false;
            }
            //if there is an amount override then we have a change in amounts
            if (amountOverrides != null
                && !amountOverrides.isEmpty()) {
                return false;
            }
            if (Database.isChanged(this)) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

  /**
   * Needs a connection; an accepted choice goes through setValorNumber, which loads the chosen
   * valor.
   */
  public void showSearchDialog(Frame p_parent) {
	 if (connection != null) {
	      SearchDialog dialog = new SearchDialog(p_parent);
	      dialog.loadModels(connection);
	      dialog.setModel2(this);
	      dialog.setVisible(true);
	       if (dialog.getAccepted()) {
		         setValorNumber(dialog.getValue2());
	       }
      }
  }

  /**
   * Dividends are shown only for a database valor.
   */
  public void showDividendsDialog(Frame p_parent) {
      if (resultSet != null) {
        DividendDialog dialog = new DividendDialog(p_parent);
        dialog.setModel2(this);
        dialog.setVisible(true);
      }
  }

  /**
   * After setVisible returns, the sell and buy dates are taken from the last and first mutation
   * rows, but only when lastMutationFlag or firstMutationFlag is set; otherwise those dates are
   * cleared. BUY and SELL are notified explicitly, on top of the setters' own notifications.
   */
  public void showMutationsDialog(Frame p_parent) {
      MutationDialog dialog = new MutationDialog(p_parent);
      dialog.setModel2(this);
      dialog.setVisible(true);

      if (isFieldEnabled(SELL_KEY)) {
          Calendar date = getLastMutationDate();
          if (date != null) {
            setSellDate(date);
          } else {
              setSellDate(null);
          }
      }

      if (isFieldEnabled(BUY_KEY)) {
          Calendar date = getFirstMutationDate();
          if (date != null) {
            setBuyDate(date);
          } else {
            setBuyDate(null);
          }
      }
      notifyChanged(BUY_KEY);
      notifyChanged(SELL_KEY);
  }


  /**
   * Passes the result field's id and whether it is averaged. averageFlag stays true while the
   * dialog is shown and is reset even if showing it throws.
   */
  public void showConvertDialog(Frame p_parent, String p_resultField) {
      ConvertDialog dialog = new ConvertDialog(p_parent);
      Hashtable params = new Hashtable();
      params.put("id", p_resultField);
      params.put("average", (isAverage(p_resultField) ? "yes" : "no"));
      dialog.applyParameters(params);
      try {
          averageFlag = true;
          dialog.setModel2(this);
          dialog.setVisible(true);
      } finally {
          averageFlag = false;
      }
  }


  /**
   * Only the return field is averaged.
   */
  public boolean isAverage(String key) {
      if (RETURN_CHF_KEY.equals(key)) {
          return true;
      }
      return false;
  }

    /**
     * A position is empty when sold on or before the year end, bought after the year end, or
     * holding an amount of exactly 0. Null dates never count, because Calendar.after, before and
     * equals answer false for null. A position sold on 15 November is empty, since yearEnd (31
     * December) is after that date.
     */
    public boolean isEmptyPosition() {
        if (isFieldEnabled(SELL_KEY)
            && (yearEnd.after(sellDate)
                || yearEnd.equals(sellDate))) {
            return true;
        } else if (isFieldEnabled(BUY_KEY)
            && yearEnd.before(buyDate)) {
            return true;
        } else if (isFieldEnabled(AMOUNT_FIELD)
            && amount != null
            && amount.doubleValue() == 0.) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Every field counts as enabled here; writeTaxable, writeReturn, isEmptyPosition and the
     * mutation dialog all consult this method.
     */
    public boolean isFieldEnabled(String key) {
        return true;
    }


  public ValueModel getElement(String key) {
    return null;
  }

  public IFApplication getApplication() {
    return null;
  }

  /**
   * Routes a key to its getter. TaxableCHF and ReturnCHF accept a class-letter suffix: ReturnCHFB
   * asks getReturnCHF for B, while the bare key asks for the main class or, under class NONE, for
   * the sum. The main class is returned as its letter and the type fields as a Long; unknown or
   * null keys give null.
   */
  public Object getTempValue(String key) {
      if (key != null) {
          if (VALOR_NAME_KEY.equals(key)) {
              return getValorName();
          } else if (VALOR_INFO_KEY.equals(key)) {
              return getValorInfo();
          } else if (VALOR_NUMBER_KEY.equals(key)) {
              return getValorNumber();
          } else if (VALOR_KIND_KEY.equals(key)) {
              return getValorKind();
          } else if (CURRENCY_KEY.equals(key)) {
              return getCurrency();
          } else if (CONVERSION_FACTOR_KEY.equals(key)) {
              return getConversionFactor();
          } else if (AMOUNT_FIELD.equals(key)) {
              return getAmount();
          } else if (UNIT_NOMINAL_KEY.equals(key)) {
              return getNominalValue();
          } else if (UNIT_TAXABLE_KEY.equals(key)) {
              return getUnitTaxable();
          } else if (key.startsWith(TAXABLE_CHF_KEY)) {
              if (key.length() > TAXABLE_CHF_KEY.length()) {
                  return getTaxable(key.substring(TAXABLE_CHF_KEY.length()));
              } else {
                  return getTaxable(null);
              }
          } else if (BUY_KEY.equals(key)) {
              return getBuyDate();
          } else if (SELL_KEY.equals(key)) {
              return getSellDate();
          } else if (key.startsWith(RETURN_CHF_KEY)) {
              if (key.length() > RETURN_CHF_KEY.length()) {
                  return getReturnCHF(key.substring(RETURN_CHF_KEY.length()));
              } else {
                  return getReturnCHF(null);
              }
          } else if (MAIN_TAX_CLASS_KEY.equals(key)) {
              return taxClassLetter(getMainTaxClass());
          } else if (TAX_CLASSES_KEY.equals(key)) {
              return getTaxClassText();
          } else if (IS_KURSLISTEN_KEY.equals(key)) {
              return new Boolean(hasResultSet());
          } else if (IS_UNCHANGED_KEY.equals(key)) {
              return new Boolean(isUnchanged());
          } else if (IS_UNCHANGED_KEY.equals(key)) {
              return Boolean.FALSE;
          } else if (MUTATIONS_KEY.equals(key)) {
              return getMutations();
          } else if (AMOUNT_OVERRIDES_KEY.equals(key)) {
              return getAmountOverrides();
          } else if (MUTATIONS_FORWARD_KEY.equals(key)) {
              return new Boolean(isMutationsForward());
          } else if (CODE_KEY.equals(key)) {
              return getCode();
          } else if (INTEREST_KEY.equals(key)) {
              return getInterest();
          } else if (AMOUNT_TYPE_KEY.equals(key)) {
              return new Long(getAmountType());
          } else if (UNIT_TAXABLE_TYPE_KEY.equals(key)) {
              return new Long(getUnitTaxableType());
          } else if (PRINT_INFO_KEY.equals(key)) {
              return getPrintInfo();
          }
      }


      return null;
  }

  /**
   * A return override counts only with return detail and an entry for the main letter. A
   * conversion factor override counts whenever a user factor is stored. A taxable override counts
   * only when overrides are enabled and the main letter has one.
   */
  protected boolean hasOverride(String key) {
      if (RETURN_CHF_KEY.equals(key)) {
          if (hasReturnDetail()
              && returnOverrides.get(taxClassLetter(mainTaxClass)) != null) {
            return true;
          } else {
            return false;
          }
      } else if (CONVERSION_FACTOR_KEY.equals(key)) {
          if (conversionFactor != null) {
              return true;
          } else {
              return false;
          }
      } else if (TAXABLE_CHF_KEY.equals(key)) {

          if (taxableOverrideFlag
              && taxableOverrides.get(taxClassLetter(mainTaxClass)) != null) {
              return true;
          } else {
              return false;
          }
      }
      return false;
    }

    /**
     * Return overrides always apply; taxable ones apply only when taxableOverrideFlag is set.
     */
    protected boolean isOverrideApplicable(String key) {
        if (RETURN_CHF_KEY.equals(key)) {
            return true;
        } else if (TAXABLE_CHF_KEY.equals(key)) {
            return taxableOverrideFlag;
        } else {
            return false;
        }
    }

  /**
   * Decides whether a field or button can be edited. For a database valor, the tax fields, their
   * buttons, the conversion factor and every ROW_KEYS_TAX key are locked, while the return button
   * stays available for foreign currencies. With no database valor, TaxableCHF is editable unless
   * the position is empty, class A locks the three tax buttons, and for other classes a button
   * follows its field by recursing with the field key.
   */
  protected boolean isButtonEnabled(String key) {
      if (resultSet != null) {
          //for valors loaded from the database
          //the tax fields can't be edited
          if (TAXABLE_CHF_KEY.equals(key)) {
              return false;
          } else if (UNIT_TAXABLE_BUTTON.equals(key)) {
              return false;
          } else if (TAXABLE_CHF_BUTTON.equals(key)) {
              return false;
          } else if (RETURN_CHF_BUTTON.equals(key)) {
              //only for foreign currencies we might want to change something
              if (BASE_CURRENCY.equals(getCurrency())) {
                return false;
              }
          } else if (CONVERSION_FACTOR_KEY.equals(key)) {
              return false;
          }

          for (int i = 0; i < ROW_KEYS_TAX.length; i++) {
              if (ROW_KEYS_TAX[i].equals(key)) {
                  return false;
              }
          }
      } else {

        if (TAXABLE_CHF_KEY.equals(key)) {
             return !isEmptyPosition();
        } else if (mainTaxClass == TAX_CLASS_A) {
          //for class A these buttons are disabled
          if (UNIT_TAXABLE_BUTTON.equals(key)) {
              return false;
          } else if (TAXABLE_CHF_BUTTON.equals(key)) {
              return false;
          } else if (RETURN_CHF_BUTTON.equals(key)) {
              return false;
          }


        } else {

          //for other classes a button follows its field
          if (UNIT_TAXABLE_BUTTON.equals(key)) {
              return isButtonEnabled(UNIT_TAXABLE_KEY);
          } else if (TAXABLE_CHF_BUTTON.equals(key)) {
              return isButtonEnabled(TAXABLE_CHF_KEY);
          } else if (RETURN_CHF_BUTTON.equals(key)) {
              return isButtonEnabled(RETURN_CHF_KEY);
          }

        }

      }


      // Shared rules for the action buttons: search needs a connection, dividends need a database
      // valor, and mutations need an amount type other than balance. UnitNominal is never
      // editable, and keys not decided above are enabled.
      if (SEARCH_BUTTON.equals(key)) {
          if (connection != null) {
            return true;
          } else {
            return false;
          }
      } else if (DIVIDENDS_BUTTON.equals(key)) {
          if (resultSet != null) {
            return true;
          } else {
            return false;
          }
      } else if (MUTATIONS_BUTTON.equals(key)) {
          if (!isAmountTypeBalance()) {
            return true;
          } else {
            return false;
          }
      } else if (UNIT_NOMINAL_KEY.equals(key)) {
          return false;
      }

      return true;
    }



    protected boolean isHiddenField(String key) {
        return false;
    }

    protected boolean isReadOnlyField(String string) {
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


    protected void onFlagChanged(String flag, boolean newValue) {
    }

  /**
   * Returns the cached container for a key, creating and registering it on first request so
   * notifyChanged can reach it; a null key gives null.
   */
  public ValueModel findElement(String key) {
      if (key == null) {
        return null;
      } else {
        ValueModel container = (ValueModel)valueContainers.get(key);
        if (container == null) {
          container = new ValueContainer(key, this);
          valueContainers.put(key, container);
        }
        return container;
      }
  }

  public void setApplication(IFApplication app) {
  }


  /**
   * Routes a key to its setter, the inverse of getTempValue. ValorInfo sets the valor name, and
   * suffixed TaxableCHF and ReturnCHF keys target one class letter. The main class arrives as a
   * letter and is converted by taxClassIndex. Type fields accept any Number, and a non-Number
   * resets them to -1. Read-only keys and unknown keys are ignored.
   */
  public void setTempValue(String propName, Object value) {
    if (propName != null) {
      if (VALOR_INFO_KEY.equals(propName)) {
          setValorName(value);
      } else if (VALOR_NUMBER_KEY.equals(propName)) {
          setValorNumber(value);
      } else if (VALOR_KIND_KEY.equals(propName)) {
          setValorKind(value);
      } else if (CURRENCY_KEY.equals(propName)) {
          setCurrency(value);
      } else if (CONVERSION_FACTOR_KEY.equals(propName)) {
          setConversionFactor(value);
      } else if (AMOUNT_FIELD.equals(propName)) {
          setAmount(value);
      } else if (UNIT_TAXABLE_KEY.equals(propName)) {
          setUnitTaxable(value);
      } else if (propName.startsWith(TAXABLE_CHF_KEY)) {
          if (propName.length() > TAXABLE_CHF_KEY.length()) {
              setTaxable(value, propName.substring(TAXABLE_CHF_KEY.length()));
          } else {
              setTaxable(value, null);
          }
      } else if (BUY_KEY.equals(propName)) {
          setBuyDate(value);
      } else if (SELL_KEY.equals(propName)) {
          setSellDate(value);
      } else if (propName.startsWith(RETURN_CHF_KEY)) {
          if (propName.length() > RETURN_CHF_KEY.length()) {
              setReturn(value, propName.substring(RETURN_CHF_KEY.length()));
          } else {
              setReturn(value, null);
          }
      } else if (MAIN_TAX_CLASS_KEY.equals(propName)) {
          setMainTaxClass(taxClassIndex(value));
      } else if (TAX_CLASSES_KEY.equals(propName)) {
          //read-only
      } else if (IS_KURSLISTEN_KEY.equals(propName)) {
          //read-only
      } else if (IS_UNCHANGED_KEY.equals(propName)) {
          //read-only
      } else if (MUTATIONS_KEY.equals(propName)) {
          // The value must be an Enumeration or null, and for AmountOverrides a Hashtable or null;
          // any other type throws ClassCastException at these casts.
          setMutations((Enumeration)value);
      } else if (AMOUNT_OVERRIDES_KEY.equals(propName)) {
          setAmountOverrides((Hashtable)value);
      } else if (MUTATIONS_FORWARD_KEY.equals(propName)) {
          setMutationsForward(Boolean.TRUE.equals(value));
      } else if (CODE_KEY.equals(propName)) {
          setCode(value);
      } else if (INTEREST_KEY.equals(propName)) {
          setInterest(value);
      } else if (AMOUNT_TYPE_KEY.equals(propName)) {
          if (value instanceof Number) {
              setAmountType(((Number)value).intValue());
          } else {
              setAmountType(UNSET_AMOUNT_TYPE);
          }
      } else if (UNIT_TAXABLE_TYPE_KEY.equals(propName)) {
          if (value instanceof Number) {
              setUnitTaxableType(((Number)value).intValue());
          } else {
              setUnitTaxableType(UNSET_AMOUNT_TYPE);
          }
      } else if (PRINT_INFO_KEY.equals(propName)) {
          //read-only
      }
    }
  }

  public PackageLoader getUndoManager() {
    return null;
  }

  public IFModelSupport getModelSupport() {
    return null;
  }


  /**
   * sender must be a Frame, and for CONVERT, parameters must be the result field name as a String;
   * unknown actions do nothing.
   */
  public void executeCommand(Component sender, String action, Object parameters) {
      if (CONVERT_ACTION.equals(action)) {
          showConvertDialog((Frame)sender, (String)parameters);
      } else if (DIVIDENDS_ACTION.equals(action)) {
          showDividendsDialog((Frame)sender);
      } else if (MUTATIONS_ACTION.equals(action)) {
          showMutationsDialog((Frame)sender);
      } else if (SEARCH_ACTION.equals(action)) {
          showSearchDialog((Frame)sender);
      }
  }


  public Calendar getYearEnd() {
      return yearEnd;
  }

    /**
     * The database interest while a valor is loaded, the user value otherwise.
     */
    public Number getInterest() {
        if (resultSet != null) {
            return Database.getInterest(this);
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

    /**
     * Built by updateTaxClassText; null until the first writeToTable.
     */
    protected String taxClassText;

    public String getTaxClassText() {
        return taxClassText;
    }



    /**
     * -1 until a class is set, which taxClassLetter turns into X; 0 is NONE.
     */
    protected int mainTaxClass = -1;

    public int getMainTaxClass() {
        return mainTaxClass;
    }

    /**
     * On a change to A, B or C, both override tables are replaced by new ones holding only the old
     * main class's entry, moved under the new letter. For example, old class B with {B=500}
     * becomes new class C with {C=500}, and everything else is dropped. A change to NONE keeps the
     * tables as they are. All keys are notified.
     */
    public void setMainTaxClass(int p_mainTaxClass) {
        int oldMainTaxClass = mainTaxClass;
        mainTaxClass = p_mainTaxClass;
        if (oldMainTaxClass != mainTaxClass) {
            if (mainTaxClass != 0) {
                //in case of new create a new hashtable
                //and put last value in
                Hashtable oldOvrides = taxableOverrides;
                taxableOverrides = new Hashtable();

                //put last main tax class in new one
                Object oldTaxable = oldOvrides.get(taxClassLetter(oldMainTaxClass));
                if (oldTaxable != null) {
                    taxableOverrides.put(taxClassLetter(mainTaxClass), oldTaxable);
                }

                //same for return
                Hashtable oldReturns = returnOverrides;
                returnOverrides = new Hashtable();
                Object oldReturn = oldReturns.get(taxClassLetter(oldMainTaxClass));
                if (oldReturn != null) {
                    returnOverrides.put(taxClassLetter(mainTaxClass), oldReturn);
                }
            }

          notifyChanged(null);
        }
    }


    /**
     * valorKind is set by setValorKind, or from parseValue in applyDatabaseRow.
     */
    protected Object valorKind;
    protected Object code;

    /**
     * When true, getUnitValue uses a user unit taxable value without applying the conversion
     * factor.
     */
    protected boolean unitTaxableIncluded = true;

    /**
     * roundTaxable rounds taxable cells to whole Longs; roundingClasses lists the letters whose
     * return values writeReturn rounds.
     */
    protected boolean roundTaxable = true;
    protected String roundingClasses = "ABC";


    /**
     * Returns the database name while a valor is loaded.
     */
    public String getValorName() {
        if (resultSet == null) {
          return valorName;
        } else {
          return Database.getValorName(connection, resultSet);
        }
    }

    /**
     * With no database valor, the info is just the name.
     */
    public String getValorInfo() {
        if (resultSet == null) {
            return getValorName();
        } else {
          return Database.getValorInfo(connection, resultSet);
        }

    }




    public Object getValorKind() {
        return valorKind;
    }


    /**
     * Ignored while a database valor is loaded; notifies name, info and print info, which all
     * derive from the name.
     */
    public void setValorName(Object name) {
        if (resultSet == null) {
            valorName = (name != null) ? name.toString() : null;
            notifyChanged(VALOR_NAME_KEY);
            notifyChanged(VALOR_INFO_KEY);
            notifyChanged(PRINT_INFO_KEY);
        }
    }

    /**
     * Starts from the valor info and appends, separated by newlines, one line per mutation row
     * that has a date, a what and an amount. Number amounts lose their fraction through longValue
     * before formatting, so 1500.7 prints as 1500 with the locale's grouping. A null info followed
     * by mutations starts from an empty string; with no mutations, the info is returned unchanged,
     * possibly null.
     */
    public String getPrintInfo() {
        String printInfo = getValorInfo();

        Enumeration rows = getMutations();
        if (rows != null
            && rows.hasMoreElements()) {
            if (printInfo == null) {
                printInfo = "";
            }

            while (rows.hasMoreElements()) {
              Hashtable mutation = (Hashtable)rows.nextElement();
              if (mutation == null) {
                  continue;
              }

              Object dateValue = mutation.get(DATE_KEY);
              Object whatValue = mutation.get(WHAT_KEY);
              Object amountValue = mutation.get(AMOUNT_KEY);
              String dateText = null;
              String amountText = null;
              if (dateValue != null) {
                  dateText = CalendarUtil.formatDate(dateValue);
              }
              if (amountValue instanceof Number) {
                  amountText = amountFormat.format(((Number)amountValue).longValue());
              } else if (amountValue != null) {
                  amountText = amountValue.toString();
              }

              String line = formatMutationLine(dateText, whatValue, amountText);

              if (line != null) {
                if (printInfo.length() > 0) {
                  printInfo += "\n" + line;
                } else {
                  printInfo = printInfo + line;
                }
              }
            }
        }
        return printInfo;
    }



    /**
     * Returns null unless all three parts are present. Buy and sell are replaced by their
     * localized texts, other values print as they are, and the result reads as date what: amount.
     */
    protected String formatMutationLine(String dateText, Object whatValue, String amountText) {
        if (dateText != null
            && whatValue != null
            && amountText != null) {
            if (BUY_WHAT.equals(whatValue)) {
                whatValue = TaxMessages.getString("mutation.what.buy");
            } else if (SELL_WHAT.equals(whatValue)) {
                whatValue = TaxMessages.getString("mutation.what.sell");
            }
            return dateText + " " + whatValue + ": " + amountText;
        } else {
          return null;
        }
    }


    public Object getCode() {
        return code;
    }

    /**
     * Stores any value and notifies only CODE.
     */
    public void setCode(Object value) {
        code = value;
        notifyChanged(CODE_KEY);
    }


    /**
     * Ignored while a database valor is loaded. Setting the first kind only notifies; changing an
     * existing kind, to null included, also reloads the valor when acceptsValorNumber accepts the
     * new kind. Setting null on an unset kind does nothing.
     */
    public void setValorKind(Object kind) {
        if (resultSet == null) {
            if (valorKind == null) {
                if (kind != null) {
                  valorKind = kind;
                  notifyChanged(null);
                }
            } else if (!valorKind.equals(kind)) {
                valorKind = kind;
                if (acceptsValorNumber(valorKind)) {
                  loadFromDatabase();
                }
                notifyChanged(null);
            }
        }
    }


    public int getAmountType() {
        return amountType;
    }

    public boolean isUnitTaxableIncluded() {
        return unitTaxableIncluded;
    }

    public void setUnitTaxableIncluded(boolean include) {
        unitTaxableIncluded = include;
    }


    public boolean isReturnOverride() {
        return returnOverrideFlag;
    }

    /**
     * Only changes the default readFromTable gives to mutationsForward; it sends no notification.
     */
    public void setReturnOverride(boolean override) {
        returnOverrideFlag = override;
    }


    public boolean isSignedInput() {
        return signedInput;
    }

    public void setSignedInput(boolean signedInput) {
        this.signedInput = signedInput;
    }

    public boolean isShowIndirect() {
        return showIndirect;
    }

    public void setShowIndirect(boolean show) {
        showIndirect = show;
    }

    protected boolean locked = false;
    protected boolean averageFlag = false;

    protected boolean taxableOverrideFlag = false;

    protected boolean returnDetailFlag = false;

    /**
     * Date boundary rules for computeAmount: afterDateRule treats the sell date, and sales on the
     * queried date, as still held; beforeDateRule treats the buy date, and purchases on the
     * queried date, as already held.
     */
    protected boolean afterDateRule = true;
    protected boolean beforeDateRule = false;
    /**
     * Let showMutationsDialog take the sell and buy dates from the last and first mutation rows.
     */
    protected boolean lastMutationFlag = false;
    protected boolean firstMutationFlag = false;


    public void setFirstMutationFlag(boolean first) {
        firstMutationFlag = first;
    }

    public void setLastMutationFlag(boolean last) {
        lastMutationFlag = last;
    }

    /**
     * Label for the amount field: piece count, face value or balance, or the combined label while
     * the type is unset.
     */
    public String getAmountLabel() {
        String amountLabel;

        if (isAmountTypeUnits()) {
          amountLabel = "St\u00fcckzahl";
        } else if (isAmountTypeNominal()) {
          amountLabel = "Nennwert";
        } else if (isAmountTypeBalance()) {
          amountLabel = "Saldo";
        } else {
          amountLabel = "Nennwert/St\u00fcckzahl";
        }

        return amountLabel;
    }



    /**
     * Date of the last row in vector order, returned only when lastMutationFlag is set; the cast
     * requires that date to be a Calendar.
     */
    protected Calendar getLastMutationDate() {
        if (mutations != null
            && !mutations.isEmpty()
            && lastMutationFlag) {
            Hashtable row = (Hashtable)mutations.lastElement();
            if (row != null) {
                return (Calendar)row.get(DATE_KEY);
            }
        }

        return null;
    }


    /**
     * Date of the first row in vector order, returned only when firstMutationFlag is set; the cast
     * requires that date to be a Calendar.
     */
    protected Calendar getFirstMutationDate() {
        if (mutations != null
            && !mutations.isEmpty()
            && firstMutationFlag) {
            Hashtable row = (Hashtable)mutations.firstElement();
            if (row != null) {
                return (Calendar)row.get(DATE_KEY);
            }
        }

        return null;
    }


}
