/*
 * Holds one securities or account entry for a tax dialog, extending ValorContext with extra
 * properties: nation, flat rate, withheld US amount, region, federal net result, employee and free
 * shares, blocking date, account type, and a return currency with its conversion factor. setValue
 * and getValue route these property names to dedicated accessors and pass every other name to the
 * superclass. The setters fire change events so that dependent fields refresh. Two static tables,
 * keyed by valor kind, decide which fields are required, enabled or hidden. When no record is
 * loaded, several getters derive defaults from the kind. loadFromModel and storeToModel copy the
 * extra properties to and from table-model columns named with a prefix, and adjustTaxClassState
 * moves the main tax class to 2 while the return is not positive.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

import com.calbetra.util.DateUtils;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.OverrideUtils;
import com.calbetra.util.MessageBox;
import com.calbetra.util.BooleanUtil;
import com.calbetra.steuer.instrument.KurslisteDb;
import com.calbetra.steuer.wv.ValorContext;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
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
import java.util.Map;

/**
 * Valor data with some additional (display) properties.
 *
 */
public class SZnPWVData extends ValorContext {

   // valor kinds
   public static final String KIND_SHARE = "AK";
   /**
    * The kind codes are compared with getValorKind(). Many methods below test the same codes as
    * string literals (for example "DV", "KO", "AK"), so a changed code has to be changed in both
    * places.
    */
   public static final String KIND_FUND = "AF";
   public static final String KIND_US = "US";
   public static final String KIND_PARTICIPATION = "ST";
   public static final String KIND_CONDOMINIUM = "EG";
   public static final String KIND_ASSET_SHARE = "AS";
   public static final String KIND_DEPOSIT = "DA";
   public static final String KIND_DERIVATIVE = "DF";
   public static final String KIND_CLAIM = "FG";
   public static final String KIND_GOVERNMENT = "GS";
   public static final String KIND_FUND_GROUP = "GF";
   public static final String KIND_CURRENT_ACCOUNT = "KK";
   public static final String KIND_LIFE_INSURANCE = "LK";
   public static final String KIND_BOND = "OB";
   public static final String KIND_CASH_BOND = "KO";
   public static final String KIND_OPTION = "OP";
   public static final String KIND_PREFERRED_SHARE = "PS";
   public static final String KIND_PARTICIPATION_CERT = "PC";
   public static final String KIND_PARTICIPATION_SHARE = "PK";
   public static final String KIND_STRUCTURED_PRODUCT = "SP";
   public static final String KIND_SAVINGS = "SK";
   public static final String KIND_CURRENCY_HOLDING = "DV";// Devisenbestand
   public static final String KIND_OTHER_RECEIVABLE = "UE";
   public static final String KIND_GENERAL_ASSET = "GA";
   // extra properties
   public static final String PROP_CATEGORY = "Rubrik";
   /**
    * getDepositFlag is TRUE only while the main tax class is 3. setDepositFlag maps TRUE to class
    * 3 and any other value to class 2.
    */
   public static final String PROP_DEPOSIT_FLAG = "DA1";
   /**
    * This is a kind code even though it sits among the property names. kindProperties gives it a
    * field list, acceptsValor refuses every valor number for it, and the federal net result can be
    * enabled only for this kind.
    */
   public static final String KIND_TIME_DEPOSIT = "TB";
   public static final String PROP_EMPLOYEE = "Mitarbeiter";
   public static final String PROP_UNIT_TAXABLE = "UnitTaxable";
   public static final String PROP_FREE_SHARES = "GratisAktien";
   public static final String PROP_EMPLOYEE_SHARES = "MitarbeiterAnteile";
   public static final String PROP_BLOCKING_PERIOD = "Sperrfrist";
   public static final String PROP_IMPORTED = "Imported";
   public static final String PROP_SEVERITY = "severity";
   public static final String PROP_TAXABLE_CURRENCY = "TaxableCurrency";
   public static final String PROP_RETURN_CURRENCY = "ReturnCurrency";
   public static final String PROP_RETURN_CONVERSION_FACTOR = "ReturnConversionFactor";
   public static final String PROP_NOT_CHECKED = "not.checked";
   public static final String PROP_ACCOUNT_VALOR = "AccountValor";

   /**
    * getAccountValor returns one of these two markers per kind. Only kind "UE" returns the stored
    * accountType, which setAccountValor can change.
    */
   public static final String ACCOUNT_TYPE_VALOR = "VAL";
   public static final String ACCOUNT_TYPE_ACCOUNT = "ACC";

   // Classification display of asset values
   public static final String PROP_KL_INFO = "KLInfo";

   // country fields
   public static final String PROP_NATION = "Nation";
   public static final String PROP_FLAT_RATE = "Pauschal";
   public static final String PROP_FLAT_RATE_PERCENT = "PauschalProzente";
   public static final String PROP_WITHHELD_US = "BehaltUSA";

   public static final int TAX_YEAR = 2011;

   public static final String PROP_REGION = "Region";
   public static final String PROP_NET_RESULT_FEDERAL = "NettoErgebnisBund";

   // automatic tax class change, passed back to the model
   public static final String PROP_TAX_CLASS_AUTO_CHANGED = "TaxClassAutoChanged";
   /**
    * The string value is used as a column-name suffix in storeToModel and loadFromModel, so it has
    * to match the model's column names exactly as spelled.
    */
   public static final String PROP_ORIGINAL_TAX_CLASS = "OrigianlTaxClass";

   // valor descriptions
   public static final String PROP_VALOR_DESCRIPTION = "ValorBezeichnung";
   public static final String PROP_VALOR_DESCRIPTION_DA = "ValorBezeichnungDA";

   // pseudo-columns that aggregate values for different tax classes
   public static final String PROP_TAXABLE_CHF_A = "TaxableCHFA";
   public static final String PROP_TAXABLE_CHF_B = "TaxableCHFB";
   public static final String PROP_TAXABLE_CHF_D = "TaxableCHFD";
   public static final String PROP_RETURN_CHF_A = "ReturnCHFA";
   public static final String PROP_RETURN_CHF_B = "ReturnCHFB";
   public static final String PROP_RETURN_CHF_D = "ReturnCHFD";

   // flat rate support
   private String nationCode;
   private Number flatRate;
   private Number flatRatePercent;
   private Number withheldUsa;
   private Number netResultFederal;
   /**
    * region starts as VALUE_NONE (-1) rather than null, so setRegion takes its "changed" branch on
    * the first assignment.
    */
   private Number region = VALUE_NONE;
   /**
    * These are distinct boxed instances created with new Integer, so compare them with equals and
    * never with ==.
    */
   public static final Integer VALUE_NONE = new Integer( -1 );
   public static final Integer VALUE_ZERO = new Integer( 0 );
   public static final Integer VALUE_ONE = new Integer( 1 );
   public static final Integer VALUE_TWO = new Integer( 2 );

   // employee fields
   private Boolean employeeShares = new Boolean( false );
   private Boolean freeShares = new Boolean( false );
   private Calendar blockingDate;

   /**
    * Read only for kind "UE" by getAccountValor. setAccountValor changes it only for that kind.
    */
   private Object accountType = ACCOUNT_TYPE_ACCOUNT;

   /**
    * Formats mutation amounts in buildSummaryText. The constructor allows 0 to 3 fraction digits
    * and no grouping, so 2.0 prints as "2", 1234.5 as "1234.5" and 0.12345 as "0.123", using the
    * locale's decimal separator.
    */
   private NumberFormat numberFormat = NumberFormat.getNumberInstance( IFDateField
      .getDefaultLocale() );;

   /**
    * getCategory and setCategory map CHOICE_ONE to main tax class 1 and CHOICE_ZERO to class 2.
    * Every other class, including 3 and "no class", maps to CHOICE_NONE.
    */
   public static final Integer CHOICE_NONE = new Integer( -1 );
   public static final Integer CHOICE_ONE = new Integer( 1 );
   public static final Integer CHOICE_ZERO = new Integer( 0 );
   public static final Integer CHOICE_TWO = new Integer( 2 );

   /**
    * These lists are consulted only when no record is loaded. Kinds in UNIT_KINDS give amount type
    * 1 and unit-taxable type 1, INTEREST_KINDS give 0, and shareKinds give amount type 2. The
    * lists are checked in that order.
    */
   private static final String[] UNIT_KINDS = new String[] { "AK", "AF",
         "AS", "GS", "PS" };

   private static final String[] INTEREST_KINDS = new String[] { "FG",
         "OB", "KO", "ST" };

   private static final String[] shareKinds = { "KK", "PK", "SK", "PC" };

   /**
    * The constructor attaches change listeners to these fields, and loadFromModel records which of
    * them were imported.
    */
   public static final String[] SUMMED_PROPERTIES = new String[] {
         "ConversionFactor", "TaxableCHF", "ReturnCHF" };

   /**
    * Each kind's list serves two purposes: hasRequiredFields requires a non-null value for every
    * listed name, and isEnabledField returns true for every listed name. Kinds without an entry,
    * such as "US" or "GA", have no required fields and leave enabling to the superclass.
    */
   private static Map<String, String[]> kindProperties = new HashMap<>();
   /**
    * Read by isHidden, and only while no record is loaded. With a record, no field is hidden by
    * kind.
    */
   private static Map<String, String[]> kindHiddenProperties = new HashMap<>();
   static {
      kindProperties.put(KIND_FUND, new String[] { PROP_CATEGORY,
            "ReturnCHF", "ValorInfo", "Amount", "UnitTaxable" });
      kindProperties.put(KIND_SHARE, new String[] { PROP_CATEGORY,
            "ReturnCHF", "ValorInfo", "Amount", "UnitTaxable" });
      kindProperties.put(KIND_ASSET_SHARE, new String[] { PROP_CATEGORY,
            "ReturnCHF", "ValorInfo", "Amount", "UnitTaxable" });
      kindProperties.put(KIND_DEPOSIT, new String[] { PROP_CATEGORY,
            "TaxableCHF", "ReturnCHF", "ValorInfo" });
      kindProperties.put(KIND_DERIVATIVE, new String[] { PROP_CATEGORY,
            "ReturnCHF", "Sell", "ValorInfo", "UnitTaxable" });
      kindProperties.put(KIND_CURRENCY_HOLDING, new String[] {
            "ValorNumber", "ValorInfo" });
      kindProperties
            .put(KIND_CONDOMINIUM, new String[] { PROP_CATEGORY,
                  "ReturnCHF" });
      kindProperties.put(KIND_CLAIM, new String[] { PROP_CATEGORY,
            "ReturnCHF", "Sell", "Interest", "ValorInfo" });
      kindProperties.put(KIND_FUND_GROUP, new String[] { PROP_CATEGORY,
            "TaxableCHF", "ReturnCHF", "ValorNumber", "ValorInfo" });
      kindProperties.put(KIND_GOVERNMENT, new String[] { PROP_CATEGORY,
            "ReturnCHF", "ValorInfo", "Amount", "UnitTaxable" });
      kindProperties.put(KIND_CURRENT_ACCOUNT, new String[] {
            PROP_CATEGORY, "TaxableCHF", "ReturnCHF", "ValorNumber",
            "ValorInfo" });
      kindProperties.put(KIND_CASH_BOND, new String[] { PROP_CATEGORY,
            "ReturnCHF", "Sell", "Interest", "ValorInfo" });
      kindProperties.put(KIND_LIFE_INSURANCE, new String[] { PROP_CATEGORY,
            "TaxableCHF", "ReturnCHF", "ValorNumber", "ValorInfo" });
      kindProperties.put(KIND_BOND, new String[] { PROP_CATEGORY,
            "ReturnCHF", "Sell", "Interest", "ValorInfo" });
      kindProperties.put(KIND_OPTION, new String[] { PROP_CATEGORY,
            "ReturnCHF", "UnitTaxable" });
      kindProperties
            .put("PA", new String[] { PROP_CATEGORY, "TaxableCHF",
                  "ReturnCHF", "ValorInfo", "Amount" });
      kindProperties.put(KIND_PARTICIPATION_CERT, new String[] {
            PROP_CATEGORY, "TaxableCHF", "ReturnCHF", "ValorNumber",
            "ValorInfo" });
      kindProperties.put(KIND_PREFERRED_SHARE, new String[] { PROP_CATEGORY,
            "ReturnCHF", "Amount", "ValorInfo", "UnitTaxable" });
      kindProperties.put(KIND_PARTICIPATION_SHARE, new String[] {
            PROP_CATEGORY, "TaxableCHF", "ReturnCHF", "ValorNumber",
            "ValorInfo" });
      kindProperties
            .put("PG", new String[] { PROP_CATEGORY, "TaxableCHF",
                  "ReturnCHF", "ValorInfo", "Amount" });
      kindProperties.put(KIND_SAVINGS, new String[] { PROP_CATEGORY,
            "TaxableCHF", "ReturnCHF", "ValorNumber", "ValorInfo" });
      kindProperties.put(KIND_PARTICIPATION, new String[] { PROP_CATEGORY,
            "ReturnCHF", "ValorInfo", "Amount" });
      kindProperties.put(KIND_STRUCTURED_PRODUCT, new String[] {
            PROP_CATEGORY, "TaxableCHF", "ReturnCHF", "ValorNumber",
            "ValorInfo", "Sell", "Buy" });
      kindProperties.put(KIND_TIME_DEPOSIT, new String[] { PROP_CATEGORY,
            "TaxableCHF", "ReturnCHF", "ValorInfo", "Amount", "Region" });
      kindProperties.put(KIND_OTHER_RECEIVABLE, new String[] { PROP_CATEGORY,
            "ReturnCHF" });
      
      kindHiddenProperties.put(KIND_SHARE, new String[] { "Interest" });
      kindHiddenProperties.put(KIND_FUND, new String[] { "Interest" });
      kindHiddenProperties.put(KIND_ASSET_SHARE, new String[] { "Interest" });
      kindHiddenProperties.put(KIND_DEPOSIT, new String[] { "AmountType",
            "Amount", "UnitTaxableType", "UnitTaxable", "ConversionFactor",
            "Mutations" });
      kindHiddenProperties.put(KIND_GOVERNMENT, new String[] { "Interest" });
      kindHiddenProperties.put(KIND_FUND_GROUP, new String[] { "Interest",
            "AmountType", "Amount", "UnitTaxableType", "UnitTaxable",
            "ConversionFactor", "Mutations" });
      kindHiddenProperties.put(KIND_CURRENT_ACCOUNT, new String[] {
            "Interest", "AmountType", "UnitTaxableType", "Mutations" });
      kindHiddenProperties.put(KIND_LIFE_INSURANCE, new String[] {
            "Interest", "AmountType", "Amount", "UnitTaxableType",
            "UnitTaxable", "ConversionFactor", "Mutations" });
      kindHiddenProperties.put(KIND_PREFERRED_SHARE, new String[] { "Interest" });
      kindHiddenProperties.put(KIND_PARTICIPATION_CERT, new String[] {
            "Interest", "AmountType", "UnitTaxableType", "UnitTaxable",
            "Mutations" });
      kindHiddenProperties.put(KIND_PARTICIPATION_SHARE, new String[] {
            "Interest", "AmountType", "UnitTaxableType", "Mutations" });
      kindHiddenProperties.put(KIND_SAVINGS, new String[] { "Interest",
            "AmountType", "UnitTaxableType", "UnitTaxable", "Mutations" });
      kindHiddenProperties.put(KIND_STRUCTURED_PRODUCT, new String[] {
            "Interest", "AmountType", "Amount", "UnitTaxableType",
            "UnitTaxable", "ConversionFactor", "Mutations" });
      kindHiddenProperties.put(KIND_CURRENCY_HOLDING, new String[] {
            "Interest", "AmountType", "Amount", "UnitTaxableType",
            "UnitTaxable", "ConversionFactor", "Mutations" });
   }

   /**
    * Constructor for SZnPWVData.
    */
   public SZnPWVData( int year ) {
      // Opens the price-list connection for the year, with the year passed as its decimal string,
      // and delegates to the two-argument constructor.
      this( year, KurslisteDb.openKursliste( String.valueOf( year ) ) );
   }

   /**
    * Constructor for SZnPWVData.
    */
   public SZnPWVData( int year, Connection c ) {
      // The superclass must be initialised first because the flags and the listener setup below
      // use inherited state. The KurslisteDb calls are made on the class rather than on this
      // instance, so their effect is not limited to this object.
      super( year, c );
      KurslisteDb.setStrictCategory( false );
      KurslisteDb.setShowLabels( false );
      setUseExactAmounts( false );
      setAutoForward( true );
      setIncludeDividends( false );
      mutationsForward = true;
      locked = true;
      numberFormat.setMinimumFractionDigits( 0 );
      numberFormat.setMaximumFractionDigits( 3 );
      numberFormat.setGroupingUsed( false );
      // taxableOverride makes the taxable value overridable.
      taxableOverride = true;
      this.inclusiveEnd = false;

      // storeReturn rounds a return to whole units only when its class letter occurs in this
      // string. Classes "A", "B" and "D" are rounded, while "M" and "X" are not.
      this.roundingClasses = "ABD";

      // listen to aggregated fields
      for ( int i = 0; i < SZnPWVData.SUMMED_PROPERTIES.length; i++ )
         listenToField( SZnPWVData.SUMMED_PROPERTIES[ i ] );
   }

   /**
    * When a summed field changes and now holds a value, setFieldChanged(name, false) is called.
    * Outside an import, that removes the field from importedValues, so isBlockedField stops
    * treating it as imported.
    */
   private void listenToField( final String fieldName ) {
      getField( fieldName ).addValueChangedListener( new ValueChangedListener() {
         public void valueChanged( ValueChangedEvent evt ) {
            Object fv = getValue( fieldName );
            if ( fv != null ) {
               setFieldChanged( fieldName, false );
            }
         };
      } );
   }

   /*
    * setValue()
    */
   @Override
   public void setValue( String name, Object val ) {
      // Category is tested outside the else-if chain, so a category value is also passed to
      // super.setValue by the final else. Every call, whichever branch it takes, ends with
      // beginUpdate().
      if ( PROP_CATEGORY.equals( name ) ) {
         setCategory( val );
      }

      if ( PROP_NATION.equals( name ) ) {
         setNation( val );
      }
      else if ( PROP_DEPOSIT_FLAG.equals( name ) ) {
         setDepositFlag( val );
      }
      else if ( PROP_FLAT_RATE.equals( name ) ) {
         setFlatRate( val );
      }
      else if ( PROP_FLAT_RATE_PERCENT.equals( name ) ) {
         setFlatRatePercent( val );
      }
      else if ( PROP_BLOCKING_PERIOD.equals( name ) ) {
         setBlockingDate( val );
      }
      else if ( PROP_WITHHELD_US.equals( name ) ) {
         setWithheldUsa( val );
      }
      else if ( PROP_EMPLOYEE_SHARES.equals( name ) ) {
         // Setting employee shares to FALSE also clears the blocking date. As a result,
         // getDiscountFactor returns 1 and isHidden no longer hides "Mutations" because of a
         // blocking date.
         setEmployeeShares( val );
         if ( Boolean.FALSE.equals( val ) ) {
            setBlockingDate( null );
         }
      }
      else if ( PROP_FREE_SHARES.equals( name ) ) {
         setFreeShares( val );
      }
      else if ( PROP_ACCOUNT_VALOR.equals( name ) ) {
         setAccountValor( val );
      }
      else if ( PROP_TAX_CLASS_AUTO_CHANGED.equals( name ) ) {
         setTaxClassAutoChanged( val );
      }
      else if ( PROP_ORIGINAL_TAX_CLASS.equals( name ) ) {
         setOriginalTaxClass( val );
      }
      else if ( PROP_REGION.equals( name ) ) {
         setRegion( val );
      }
      else if ( PROP_NET_RESULT_FEDERAL.equals( name ) ) {
         setNetResultFederal( val );
      }
      else if ( PROP_IMPORTED.equals( name ) ) {
         setImported( val );
      }
      else if ( PROP_SEVERITY.equals( name ) ) {
         setSeverity( val );
      }
      else if ( PROP_RETURN_CURRENCY.equals( name ) ) {
         setReturnCurrency( val );
      }
      else if ( PROP_RETURN_CONVERSION_FACTOR.equals( name ) ) {
         setReturnConversionFactor( val );
      }
      else {
         super.setValue( name, val );
      }
      beginUpdate();
   }

   @Override
   public void setTaxable( Object val, String taxClass ) {
      // For kinds with a separate tax class, such as accounts in a foreign currency, the value is
      // first stored with a null class and then with the given class. The event id is "ReturnCHF"
      // plus the class letter, for example "ReturnCHFB".
      if ( isTaxClassKind() ) {
         if ( !isCurrencyChf() ) {
            super.setTaxable( val, null );
         }
      }
      super.setTaxable( val, taxClass );
      fireChanged( "ReturnCHF" + taxClass );
   }

   private Number returnConversionFactor = null;

   /**
    * A non-Number value clears the factor. The comparison uses the raw argument: going from null
    * to any non-null value, or from one factor to a different one, fires a full refresh with
    * fireChanged(null). For example, 1.05 followed by 1.05 fires only the factor's own field.
    */
   public void setReturnConversionFactor( Object val ) {
      Number oldVal = returnConversionFactor;
      if ( val instanceof Number ) {
         returnConversionFactor = (Number)val;
      }
      else {
         returnConversionFactor = null;
      }
      if ( oldVal == null && val != null ) {
         fireChanged( null );
      }
      else if ( oldVal != null && !oldVal.equals( val ) ) {
         fireChanged( null );
      }
      else {
         fireChanged( PROP_RETURN_CONVERSION_FACTOR );
      }
   }

   private Long returnCurrency = null;

   private void setReturnCurrency( Object val ) {
      // Only null or a Long are accepted. Any other type fails the cast and is not caught here.
      returnCurrency = ( val != null ? (Long)val : null );
      // The return in francs derives from it, as from the factor, so its field follows.
      fireChanged( "ReturnCHF" );
   }

   @Override
   public String getValorName() {
      // With a record loaded, the title comes from the price list for the current result set.
      // Without one, the superclass name is used.
      if ( getRecord() == null )
         return super.getValorName();
      else
         return KurslisteDb.getInstrumentTitle( getConnection(), getResultSet() );
   }

   /**
    * Builds the foreign-currency part of the classification text. For example, with Currency
    * "EUR", Amount 1000, ReturnCurrency 25 and no overrides, it returns "STW EUR 1000 / BE EUR
    * 25". If givenInFront is "X", the result starts with "X ". If neither value applies, it
    * returns only givenInFront plus its blank, or "".
    */
   private String buildAmountText( String givenInFront ) {
      StringBuffer buffer = new StringBuffer();

      if ( givenInFront != null ) {
         buffer.append( givenInFront );
         buffer.append( " " ); // a blank in between the previous value and this
                               // text
      }

      // A part is shown only when its foreign value is present and its CHF field has no override.
      // An override means the CHF value was entered directly, so it was not converted.
      boolean convert = ( getValue( "Amount" ) != null && !hasOverride( "TaxableCHF" ) );
      boolean convert2 = ( getValue( "ReturnCurrency" ) != null && !hasOverride( "ReturnCHF" ) );

      if ( convert ) {
         buffer.append( "STW " );
         buffer.append( getValue( "Currency" ) );
         buffer.append( " " );
         buffer.append( getValue( "Amount" ) );
         if ( convert2 ) {
            buffer.append( " / " );
         }
      }
      if ( convert2 ) {
         buffer.append( "BE " );
         buffer.append( getValue( "Currency" ) );
         buffer.append( " " );
         buffer.append( getValue( "ReturnCurrency" ) );
      }

      return buffer.toString();
   }

   /**
    * Appends the classification text after a comma when there is any. For example, a name "N" with
    * text "T" gives "N, T", and an empty text gives just "N".
    */
   public String getValorDescription() {
      String name = getValorName();
      String text = getKlInfo();

      if ( "".equals( text ) ) {
         return name;
      }
      else {
         return name + ", " + text;
      }
   }

   /**
    * Unlike getValorDescription, this uses the free-text ValorInfo and always the summary text,
    * never the foreign-amount text.
    */
   public String getValorDescriptionDA() {
      String name = getValorInfo();
      String text = buildSummaryText();

      if ( "".equals( text ) ) {
         return name;
      }
      else {
         return name + ", " + text;
      }
   }

   /*
    * getValue()
    */
   @Override
   public Object getValue( String name ) {
      // While the conversion dialog is open, Currency skips every rule below. The employee,
      // free-share and blocking getters are returned before any visibility check, so they are
      // readable even when hidden.
      if ( "Currency".equals( name ) && convertDialogOpen ) {
         return super.getValue( "Currency" );
      }
      if ( PROP_EMPLOYEE_SHARES.equals( name ) ) {
         return getEmployeeShares();
      }
      else if ( PROP_FREE_SHARES.equals( name ) ) {
         return getFreeShares();
      }
      else if ( PROP_BLOCKING_PERIOD.equals( name ) ) {
         return getBlockingDate();
      }
      // Without a record, an invisible field reads as null, except MainTaxClass, Code and
      // Imported. Callers such as isEmptyEntry and hasRequiredFields therefore see hidden values
      // as missing.
      if ( !"MainTaxClass".equals( name ) && !"Code".equals( name )
            && !"Imported".equals( name ) && !hasRecord()
            && !isFieldVisible( name ) ) {
         return null;
      }
      if ( !hasRecord() ) {
         // const fields
         if ( isHidden( name ) ) {
            return null;
         }
      }
      // extra fields
      if ( PROP_CATEGORY.equals( name ) ) {
         return getCategory();
      }
      else if ( PROP_ACCOUNT_VALOR.equals( name ) ) {
         return getAccountValor();
      }
      else if ( PROP_NATION.equals( name ) ) {
         return getNation();
      }
      else if ( PROP_DEPOSIT_FLAG.equals( name ) ) {
         return getDepositFlag();
      }
      else if ( PROP_FLAT_RATE.equals( name ) ) {
         return getFlatRate();
      }
      else if ( PROP_FLAT_RATE_PERCENT.equals( name ) ) {
         return getFlatRatePercent();
      }
      else if ( PROP_WITHHELD_US.equals( name ) ) {
         return getWithheldUsa();
      }
      else if ( PROP_TAX_CLASS_AUTO_CHANGED.equals( name ) ) {
         return getTaxClassAutoChanged();
      }
      else if ( PROP_ORIGINAL_TAX_CLASS.equals( name ) ) {
         return getOriginalTaxClass();
      }
      else if ( PROP_REGION.equals( name ) ) {
         return getRegion();
      }
      else if ( PROP_NET_RESULT_FEDERAL.equals( name ) ) {
         return getNetResultFederal();
      }
      else if ( PROP_IMPORTED.equals( name ) ) {
         return getImported();
      }
      else if ( PROP_VALOR_DESCRIPTION.equals( name ) ) {
         return getValorDescription();
      }
      else if ( PROP_VALOR_DESCRIPTION_DA.equals( name ) ) {
         return getValorDescriptionDA();
      }
      else if ( PROP_SEVERITY.equals( name ) ) {
         return severityText;
      }
      else if ( PROP_RETURN_CURRENCY.equals( name ) ) {
         return getReturnCurrency();
      }
      else if ( PROP_RETURN_CONVERSION_FACTOR.equals( name ) ) {
         return getReturnConversionFactor();
      }
      else {
         return super.getValue( name );
      }
   }

   private Number getReturnConversionFactor() {
      // Lookup order: the explicit factor, then the mean rate of the entry's currency, then
      // ONE when there is no currency.
      if ( this.returnConversionFactor != null ) {
         return this.returnConversionFactor;
      }
      else {
         String currency = getCurrency();
         if ( currency != null ) {
            return KurslisteDb.getMiddleExchangeRate( this.getConnection(), currency );
         }
         else {
            return ONE;
         }
      }
   }

   /**
    * Can be null until a Boolean is set through setImported.
    */
   public Boolean getImported() {
      return imported;
   }

   public void setImported( Object val ) {
      // Any non-Boolean, non-null value fails the cast, and the exception is not caught here.
      imported = (Boolean)val;
   }

   /**
    * A stored code is hidden as null when the field is not visible, so storeToModel, which reads
    * through getValue, writes null in that case.
    */
   public String getNation() {
      if ( isFieldVisible( PROP_NATION ) ) {
         return nationCode;
      }
      else {
         return null;
      }
   }

   public void setNation( Object val ) {
      // Fires only on a real change, including a change to or from null. Non-null values are
      // stored as their toString().
      if ( ( nationCode == null && val != null )
            || ( nationCode != null && !nationCode.equals( val ) ) ) {
         if ( val == null ) {
            nationCode = null;
         }
         else {
            nationCode = val.toString();
         }
         fireChanged( PROP_NATION );
      }
   }

   /**
    * When only the flat rate is stored, the percentage is derived from flatRate and the return of
    * the main tax class, using BooleanUtil division and scaling by 100. getFlatRate performs the
    * reverse derivation.
    */
   public Number getFlatRatePercent() {
      if ( isFieldVisible( PROP_FLAT_RATE_PERCENT ) ) {
         if ( flatRatePercent == null ) {
            Number returnValue = getReturnCHF( getTaxClassName( this
                  .getMainTaxClass() ) );
            return BooleanUtil.scaleInt( BooleanUtil.divide( flatRate,
                  returnValue ), 100 );
         }
         else
            return flatRatePercent;
      }
      else {
         return null;
      }
   }

   public void setFlatRatePercent( Object obj ) {
      // A Number becomes the stored percentage and clears flatRate, so getFlatRate then derives
      // its value. A non-Number clears the percentage but leaves flatRate as it is. Both fields
      // are refreshed because each displays a value derived from the other.
      if ( ( flatRatePercent == null && obj != null )
            || ( flatRatePercent != null && !flatRatePercent.equals( obj ) ) ) {
         try {
            if ( obj instanceof Number ) {
               flatRatePercent = (Number)obj;
               flatRate = null;
            }
            else {
               flatRatePercent = null;
            }
            fireChanged( PROP_FLAT_RATE_PERCENT );
            fireChanged( PROP_FLAT_RATE );
         }
         catch ( Exception ex ) {
            ErrorLog.record( ex );
         }
      }
   }

   public Number getFlatRate() {
      if ( isFieldVisible( PROP_FLAT_RATE ) ) {
         if ( flatRate == null ) {
            Number returnValue = getReturnCHF( getTaxClassName( this
                  .getMainTaxClass() ) );
            Number res = BooleanUtil.multiply( flatRatePercent, returnValue );
            return BooleanUtil.divide( res, new Double( 100.0 ) );
         }
         else
            return flatRate;
      }
      else {
         return null;
      }
   }

   public void setFlatRate( Object obj ) {
      // Mirrors setFlatRatePercent. The "D" pseudo-columns are refreshed as well, because the flat
      // rate is counted toward class D in isEnabledField and in getPauschalD.
      if ( ( flatRate == null && obj != null )
            || ( flatRate != null && !flatRate.equals( obj ) ) ) {
         try {
            if ( obj instanceof Number ) {
               flatRate = (Number)obj;
               flatRatePercent = null;
            }
            else {
               flatRate = null;
            }
            fireChanged( PROP_FLAT_RATE );
            fireChanged( PROP_FLAT_RATE_PERCENT );
            fireChanged( "TaxableCHFD" );
            fireChanged( "ReturnCHFD" );
         }
         catch ( Exception ex ) {
            ErrorLog.record( ex );
         }
      }
   }

   public Number getWithheldUsa() {
      if ( isFieldVisible( PROP_WITHHELD_US ) ) {
         return withheldUsa;
      }
      else {
         return null;
      }
   }

   /**
    * The value is stored only when it differs, but the change events below fire on every call.
    */
   public void setWithheldUsa( Object val ) {
      if ( ( withheldUsa == null && val != null )
            || ( withheldUsa != null && !withheldUsa.equals( val ) ) ) {
         if ( val instanceof Number ) {
            withheldUsa = (Number)val;
         }
         else {
            withheldUsa = null;
         }
      }
      fireChanged( PROP_WITHHELD_US );
      fireChanged( "TaxableCHFD" );
      fireChanged( "ReturnCHFD" );
   }

   public Number getRegion() {
      if ( isFieldVisible( PROP_REGION ) ) {
         return this.region;
      }
      else {
         return null;
      }
   }

   /**
    * From the initial -1 or any other Number, a non-Number sets region to null. Once it is null,
    * only a Number can set it again, and a null argument fires nothing.
    */
   public void setRegion( Object val ) {
      if ( this.region != null ) {
         if ( !this.region.equals( val ) ) {
            if ( val instanceof Number ) {
               this.region = (Number)val;
            }
            else {
               this.region = null;
            }
            fireChanged( PROP_REGION );
         }
      }
      else {
         if ( val instanceof Number ) {
            this.region = (Number)val;
            fireChanged( PROP_REGION );
         }
      }
   }

   public Number getNetResultFederal() {
      if ( isFieldVisible( PROP_NET_RESULT_FEDERAL ) ) {
         return netResultFederal;
      }
      else {
         return null;
      }
   }

   /**
    * Same scheme as setRegion, except that the field starts as null, so the first assignment needs
    * a Number.
    */
   public void setNetResultFederal( Object val ) {
      if ( this.netResultFederal != null ) {
         if ( !this.netResultFederal.equals( val ) ) {
            if ( val instanceof Number ) {
               netResultFederal = (Number)val;
            }
            else {
               netResultFederal = null;
            }
            fireChanged( PROP_NET_RESULT_FEDERAL );
         }
      }
      else {
         if ( val instanceof Number ) {
            this.netResultFederal = (Number)val;
            fireChanged( PROP_NET_RESULT_FEDERAL );
         }
      }
   }

   // EMPLOYEE_SHARES
   public void setEmployeeShares( Object val ) {
      // A non-Boolean value is logged and leaves employeeShares unchanged, because the cast fails
      // before the assignment. The taxable value is refreshed because getDiscountFactor and
      // isFieldEditable depend on this flag.
      try {
         employeeShares = (Boolean)val;
         fireChanged( PROP_EMPLOYEE_SHARES );
         fireChanged( "TaxableCHF" );
         fireChanged( PROP_BLOCKING_PERIOD );
         fireChanged( "MUTATIONSButton" );
      }
      catch ( Exception ex ) {
         ErrorLog.record( ex );
      }
   }

   // FREE_SHARES
   public void setFreeShares( Object val ) {
      // Free shares can be set by hand only without a record. With a record, applyRecord takes the
      // value from the price list.
      try {
         if ( !hasRecord() ) {
            freeShares = (Boolean)val;
            fireChanged( PROP_FREE_SHARES );
         }
      }
      catch ( Exception ex ) {
         ErrorLog.record( ex );
      }

   }

   @Override
   protected void applyRecord() {
      // After the record's values are applied, the tax class is re-evaluated against the current
      // return, and the free-share flag is taken from the price list.
      super.applyRecord();
      adjustTaxClassState( getReturnCHF( null ) );
      freeShares = new Boolean( KurslisteDb.hasFreePayment( getConnection(),
            getRecord(), getYear() ) );
   }
   
   // BLOCKING_DATE
   public void setBlockingDate( Object val ) {
      // A non-Calendar value is logged and ignored. The taxable value is refreshed because
      // getDiscountFactor uses the blocking year.
      try {
         blockingDate = (Calendar)val;
         fireChanged( "TaxableCHF" );
         fireChanged( PROP_BLOCKING_PERIOD );
      }
      catch ( Exception ex ) {
         ErrorLog.record( ex );
      }
   }

   @Override
   public void setAmountType( int type ) {
      // The unit-taxable type follows the amount type only on a real change, or while
      // setValorNumber restores values. Type 1 gives 1 and type 0 gives 0, while other types such
      // as 2 leave it unchanged.
      int old = getAmountType();
      super.setAmountType( type );
      if ( old != getAmountType() || restoring ) {
         if ( type == 1 ) {
            setUnitTaxableType( 1 );
         }
         else if ( type == 0 ) {
            this.setUnitTaxableType( 0 );
         }
         fireChanged( PROP_UNIT_TAXABLE );
         fireChanged( "UnitTaxableType" );
         fireChanged( "MUTATIONSButton" );
         fireChanged( "TaxableCHF" );
      }
   }

   // ACCOUNT_VALOR
   public void setAccountValor( Object val ) {
      // Ignored for every kind except "UE". A null value counts as ACCOUNT_TYPE_VALOR, and the
      // event fires only when the stored type changes.
      if ( KIND_OTHER_RECEIVABLE.equals( getValorKind() ) ) { // Forderung
         if ( val == null ) {
            val = ACCOUNT_TYPE_VALOR;
         }
         if ( !val.equals( accountType ) ) {
            accountType = val;
            fireChanged( PROP_ACCOUNT_VALOR );
         }
      }
   }

   public String getKlInfo() {
      // Kinds with a separate tax class in a foreign currency show the converted amounts. All
      // other entries show the summary text.
      if ( isTaxClassKind() && !isCurrencyChf() ) {
         return buildAmountText( null );
      }
      else {
         return buildSummaryText();
      }
   }

   /**
    * The summary is joined in this order: employee-share mark, employee-option mark, valor
    * identifier, payment signs, transactions, separated by single blanks. For example, two
    * mutations (buy 10, then sell 2.5) give "<date> K 10/<date> V 2.5". An entry with no record
    * and no mutations returns "".
    */
   public String buildSummaryText() {
      String ma = "";
      String ops = "";
      String valor = null;
      String blockedPositions = "";
      String transactions = "";
      DateFormat dateFormat = DateFormat.getDateInstance( DateFormat.SHORT,
            IFDateField.getDefaultLocale() );

      if ( Boolean.TRUE.equals( getEmployeeShares() ) && getBlockingDate() != null &&
            KIND_SHARE.equals( getValorKind() ) ) {
         ma = "gMA:" + dateFormat.format( getBlockingDate().getTime() );
      }

      if ( Boolean.TRUE.equals( getEmployeeShares() ) && getBlockingDate() != null &&
            KIND_OPTION.equals( getValorKind() ) ) {
         ops = "gMO:" + dateFormat.format( getBlockingDate().getTime() );
      }

      if ( getRecord() != null ) {
         valor = KurslisteDb.getInstrumentIdentifier( getResultSet() );
         try ( ResultSet pos = KurslisteDb.queryPayments( getConnection(),
                  getRecord() ) ) {
            while ( pos.next() ) {
               // This test runs once per payment row, so a "DF" or "OB" record with IUP 1 and
               // three payment rows contributes "IUP IUP IUP".
               if ( KIND_DERIVATIVE.equals( getValorKind() ) ||
                     KIND_BOND.equals( getValorKind() ) ) {
                  if ( getRecord().getInt( "IUP" ) == 1 ) {
                     blockedPositions += "IUP" + " ";
                  }
               }
               String sign = null;
               sign = pos.getString( "SIGN" );
               if ( sign != null && sign.trim().length() > 0 ) {
                  blockedPositions += sign.trim() + " ";
               }
            }
         }
         catch ( SQLException e ) {
            ErrorLog.record( e );
         }
         // Removes the trailing blank that each appended sign leaves.
         blockedPositions = blockedPositions.trim();
      }
      // getMutations returns null when mutations are hidden or the amount type is a balance, so no
      // transactions are listed then.
      Enumeration muts = getMutations();
      if ( muts != null ) {
         while ( muts.hasMoreElements() ) {
            if ( transactions.length() > 0 ) {
               transactions += "/";
            }
            Hashtable mut = (Hashtable)muts.nextElement();
            Object date = mut.get( "date" );
            transactions += DateUtils.formatDate( date, false );
            Object what = mut.get( "what" );

            if ( "buy".equals( what ) ) {
               transactions += " K ";
            }
            else if ( "sell".equals( what ) ) {
               transactions += " V ";
            }
            else {
               transactions += " ? ";
            }
            Object amount = mut.get( "amount" );
            if ( amount != null ) {
               transactions += numberFormat.format( amount );
            }
         }
      }
      String summaryText = "";
      if ( ma != "" ) {
         summaryText += ma + " ";
      }
      if ( ops != "" ) {
         summaryText += ops + " ";
      }
      if ( valor != null ) {
         summaryText += valor + " ";
      }
      if ( blockedPositions.length() > 0 ) {
         summaryText += blockedPositions + " ";
      }
      if ( transactions.length() > 0 ) {
         summaryText += transactions;
      }
      return summaryText.trim();
   }

   public Integer getCategory() {
      // Kind "DV" always reports no category. getMainTaxClass results of 2 and 1 map to
      // CHOICE_ZERO and CHOICE_ONE. Class 3, which is shown through the deposit flag instead, maps
      // to CHOICE_NONE.
      if ( "DV".equals( getValorKind() ) ) {
         return CHOICE_NONE;
      }
      int mainTaxClass = getMainTaxClass();

      if ( mainTaxClass == 2 ) {
         return CHOICE_ZERO;
      }
      else if ( mainTaxClass == 1 ) {
         return CHOICE_ONE;
      }
      else {
         return CHOICE_NONE;
      }
   }

   // DEPOSIT_FLAG
   public Boolean getDepositFlag() {
      if ( getMainTaxClass() == 3 ) {
         return Boolean.TRUE;
      }
      else {
         return Boolean.FALSE;
      }
   }

   // CATEGORY
   public void setCategory( Object val ) {
      // CHOICE_ONE sets class 1, CHOICE_ZERO sets class 2, and anything else, including null, sets
      // class -1. The deposit flag is refreshed because it reads class 3.
      if ( CHOICE_ONE.equals( val ) ) {
         setMainTaxClass( 1 );
      }
      else if ( CHOICE_ZERO.equals( val ) ) {
         setMainTaxClass( 2 );
      }
      else {
         setMainTaxClass( -1 );
      }
      fireChanged( PROP_DEPOSIT_FLAG );
   }

   public void setDepositFlag( Object val ) {
      // Clearing the flag always sets class 2, not the class that was in effect before it was set.
      if ( Boolean.TRUE.equals( val ) ) {
         setMainTaxClass( 3 );
      }
      else {
         setMainTaxClass( 2 );
      }
      fireChanged( PROP_DEPOSIT_FLAG );
   }

   @Override
   public Object getCode() {
      // "P" is the default when the superclass has no code. isHidden relies on this, because it
      // calls getCode().equals without a null check.
      Object result = super.getCode();
      if ( result == null ) {
         return "P";
      }
      else {
         return result;
      }
   }

   @Override
   public int getUnitTaxableType() {
      if ( hasRecord() ) {
         return super.getUnitTaxableType();
      }
      else if ( isHidden( "UnitTaxableType" ) ) {
         return -1;
      }
      else {
         Object kind = getValorKind();
         for ( int i = 0; i < UNIT_KINDS.length; i++ ) {
            if ( UNIT_KINDS[ i ].equals( kind ) ) {
               return 1;
            }
         }
         for ( int i = 0; i < INTEREST_KINDS.length; i++ ) {
            if ( INTEREST_KINDS[ i ].equals( kind ) ) {
               return 0;
            }
         }
         if ( !isHidden( "AmountType" ) ) {
            int amount = getAmountType();
            if ( amount == 1 ) {
               return 1;
            }
            else if ( amount == 0 ) {
               return 0;
            }
            else {
               return -1;
            }
         }
         else {
            return super.getUnitTaxableType();
         }
      }
   }

   @Override
   public void setUnitTaxable( Object arg ) {
      if ( !importing ) {
         if ( "KO".equals( getValorKind() ) ) {
            if ( arg == null ) {
               arg = new Double( 100.0 );
            }
         }
      }
      super.setUnitTaxable( arg );
   }

   public void clearPrice() {
      // Clears the price through the superclass, which avoids the "KO" default in setUnitTaxable.
      super.setUnitTaxable( null );
   }

   @Override
   public Number getUnitTaxable() {
      // Without a record, amount type 2 has no unit price, so null is returned even if a price is
      // stored.
      if ( hasRecord() ) {
         return super.getUnitTaxable();
      }
      else if ( getAmountType() == 2 ) {
         return null;
      }
      else {
         return super.getUnitTaxable();
      }
   }

   @Override
   public int getAmountType() {
      if ( hasRecord() ) {
         return super.getAmountType();
      }
      Object kind = getValorKind();
      for ( int i = 0; i < UNIT_KINDS.length; i++ ) {
         if ( UNIT_KINDS[ i ].equals( kind ) ) {
            return 1;
         }
      }
      for ( int i = 0; i < INTEREST_KINDS.length; i++ ) {
         if ( INTEREST_KINDS[ i ].equals( kind ) ) {
            return 0;
         }
      }
      for ( int i = 0; i < shareKinds.length; i++ ) {
         if ( shareKinds[ i ].equals( kind ) ) {
            return 2;
         }
      }
      if ( isHidden( "UnitTaxableType" ) ) {
         return -1;
      }
      else {
         return super.getAmountType();
      }
   }

   /**
    * Each kind has a fixed account-type marker or null. Only "UE" returns the stored accountType,
    * which defaults to ACCOUNT_TYPE_ACCOUNT.
    */
   public Object getAccountValor() { // Forderung: eigene Bezeichnung
      Object valorKind = getValorKind();
      if ( "AK".equals( valorKind ) ) { // Aktie
         return ACCOUNT_TYPE_VALOR;
      }
      else if ( "AF".equals( valorKind ) ) { // Anlagefond
         return ACCOUNT_TYPE_VALOR;
      }
      else if ( "US".equals( valorKind ) ) {
         return ACCOUNT_TYPE_VALOR;
      }
      else if ( "ST".equals( valorKind ) ) { // Beteiligung
         return null;
      }
      else if ( "EG".equals( valorKind ) ) { // StWE-Anteil
         return ACCOUNT_TYPE_ACCOUNT;
      }
      else if ( "AS".equals( valorKind ) ) { // Aktiensurrogat
         return ACCOUNT_TYPE_VALOR;
      }
      else if ( "DA".equals( valorKind ) ) {
         return null;
      }
      else if ( "DF".equals( valorKind ) ) {
         return ACCOUNT_TYPE_VALOR;
      }
      else if ( "FG".equals( valorKind ) ) { // Forderung ohne Couponabzug

         return null;
      }
      else if ( "GS".equals( valorKind ) ) { // Genussschein
         return ACCOUNT_TYPE_VALOR;
      }
      else if ( "GF".equals( valorKind ) ) { // Geldmarktfond
         return ACCOUNT_TYPE_ACCOUNT;
      }
      else if ( "KK".equals( valorKind ) ) { // Kontokorrent
         return ACCOUNT_TYPE_ACCOUNT;
      }
      else if ( "LK".equals( valorKind ) ) {
         return ACCOUNT_TYPE_ACCOUNT;
      }
      else if ( "OB".equals( valorKind ) ) { // Obligation
         return ACCOUNT_TYPE_VALOR;
      }
      else if ( "KO".equals( valorKind ) ) { // Kassenobligation
         return ACCOUNT_TYPE_VALOR;
      }
      else if ( "OP".equals( valorKind ) ) { // Option
         return ACCOUNT_TYPE_VALOR;
      }
      else if ( "PS".equals( valorKind ) ) {
         return ACCOUNT_TYPE_VALOR;
      }
      else if ( "PC".equals( valorKind ) ) {
         return ACCOUNT_TYPE_ACCOUNT;
      }
      else if ( "PK".equals( valorKind ) ) {
         return ACCOUNT_TYPE_ACCOUNT;
      }
      else if ( "SP".equals( valorKind ) ) { // Strukturiertes Produkt
         return ACCOUNT_TYPE_ACCOUNT;
      }
      else if ( "SK".equals( valorKind ) ) { // Sparkonto
         return ACCOUNT_TYPE_ACCOUNT;
      }
      else if ( "DV".equals( valorKind ) ) { // Devisenbestand
         return ACCOUNT_TYPE_ACCOUNT;
      }
      else if ( "UE".equals( valorKind ) ) { // Forderungen ...
         return accountType;
      }
      else {
         return null;
      }
   }

   /**
    * Holds the main tax class that was in effect before the kind became "DV", so it can be
    * restored when the kind changes again. It stays -1 until the first change to "DV".
    */
   private int savedTaxClass = -1;

   @Override
   public void setValorKind( Object kind ) {
      // "DV" forces class 0 ("M") after saving the current class. A later change to another kind
      // restores the saved class only while the class is still 0. Cash bonds and claims get a
      // price of 100.0 if none is set, "ST" gets amount type 0, and without a record an unset
      // amount type becomes 2 for "EG" and 1 otherwise.
      super.setValorKind( kind );
      if ( "DV".equals( kind ) ) {
         this.savedTaxClass = getMainTaxClass();
         setMainTaxClass( 0 );
      }
      else if ( getMainTaxClass() == 0 ) {
         setMainTaxClass( savedTaxClass );
      }
      if ( KIND_CASH_BOND.equals( kind ) ) {
         if ( getUnitTaxable() == null ) {
            setUnitTaxable( new Double( 100.0 ) );
         }
      }
      if ( KIND_CLAIM.equals( kind ) ) {
         if ( getUnitTaxable() == null ) {
            setUnitTaxable( new Double( 100.0 ) );
         }
      }
      if ( KIND_PARTICIPATION.equals( kind ) ) {
         setAmountType( 0 );
      }
      if ( !hasRecord() ) {
         if ( getAmountType() == -1 ) {
            if ( "EG".equals( kind ) ) {
               setAmountType( 2 );
            }
            else {
               setAmountType( 1 );
            }
         }
      }
   }

   @Override
   public void setValorNumber( Object arg ) {
      // if we have a record, back up the values that may change
      Hashtable backup = null;
      // For shares and options with a record, the current values are captured before the new
      // number replaces the record. After the call, they are applied again only if no record is
      // loaded any more.
      if ( hasRecord() ) {
         if ( "AK".equals( getValorKind() ) || "OP".equals( getValorKind() ) ) {
            backup = new Hashtable();
            for ( int i = 0; i < VALOR_FIELDS.length; i++ ) {
               putOrRemove( backup, VALOR_FIELDS[ i ],
                     getValue( VALOR_FIELDS[ i ] ) );
            }
            for ( int i = 0; i < SETTING_FIELDS.length; i++ ) {
               putOrRemove( backup, SETTING_FIELDS[ i ],
                     getValue( SETTING_FIELDS[ i ] ) );
            }
            putOrRemove( backup, "TaxableCHF",
                  getValue( "TaxableCHF" ) );
            putOrRemove( backup, "ReturnCHF",
                  getValue( "ReturnCHF" ) );
            putOrRemove( backup, "ValorNumber", arg );
            putOrRemove( backup, "Currency", "CHF" );
         }
      }
      super.setValorNumber( arg );
      if ( !hasRecord() && backup != null ) {
         // apply the returns and taxable again
         restoring = true;
         // restoring makes setAmountType re-derive the unit-taxable type even when the amount type
         // has not changed. The finally block resets the flag even if a setter throws.
         try {
            // skip unit taxable type
            for ( int i = 0; i < VALOR_FIELDS.length; i++ )
               if ( ! "UnitTaxableType".equals( VALOR_FIELDS[ i ] ) ) {
                  setValue( VALOR_FIELDS[ i ],
                        backup.get( VALOR_FIELDS[ i ] ) );
               }
            for ( int i = 0; i < SETTING_FIELDS.length; i++ )
               if ( ! "UnitTaxableType".equals( SETTING_FIELDS[ i ] ) ) {
                  setValue( SETTING_FIELDS[ i ],
                        backup.get( SETTING_FIELDS[ i ] ) );
               }
            setValue( "TaxableCHF",
                  backup.get( "TaxableCHF" ) );
            setValue( "ReturnCHF",
                  backup.get( "ReturnCHF" ) );
            fireChanged( null );
         }
         finally {
            restoring = false;
         }
      }
   }

   /**
    * A Hashtable rejects null values, so null removes the key instead. A later backup.get then
    * returns null, which restores the field as empty.
    */
   private void putOrRemove( Hashtable map, Object key, Object value ) {
      if ( value != null ) {
         map.put( key, value );
      }
      else {
         map.remove( key );
      }
   }

   @Override
   public Enumeration getMutations() {
      // Entries with a balance amount type, or with hidden mutations, report no mutations. This
      // hides them from buildSummaryText and from the superclass's callers of this method.
      if ( !isHidden( "Mutations" ) && !isBalanceAmountType() ) {
         return super.getMutations();
      }
      return null;
   }

   protected boolean hasRequiredFields() {
      // Passes when the kind is unset or has no entry in kindProperties. Otherwise every listed
      // field must read as non-null through getValue.
      Object kind = getValorKind();
      if ( kind == null )
         return true;
      String[] required = kindProperties.get( kind );
      if ( required == null )
         return true;
      for ( int p = 0; p < required.length; p++ ) {
         if ( getValue( required[ p ] ) == null ) {
            return false;
         }
      }
      return true;
   }

   /**
    * A negative value or a condominium flagged for class 1 makes the input invalid: a message is
    * shown and false is returned. Otherwise, missing required fields ask for confirmation, and
    * only answer 0 continues.
    */
   public boolean validateInput( Component parent ) {
      boolean invalid = false;
      boolean incomplete = false;
      StringBuffer buffer = new StringBuffer( "Folgende ung\u00fcltige Eingaben wurden festgestellt:" );
      if ( !hasRequiredFields() ) {
         incomplete = true;
      }
      if ( !"OP".equals( getValorKind() ) && !"UE".equals( getValorKind() ) ) {
         Number taxableVal = getTaxableCHF( getTaxClassName( getMainTaxClass() ) );
         Number returnVal = getReturnCHF( getTaxClassName( getMainTaxClass() ) );
         // longValue truncates, so a taxable value of -1000.9 passes, while -1001 fails. The
         // return threshold is -100. Kinds "OP" and "UE" skip this check.
         if ( ( taxableVal != null && taxableVal.longValue() < -1000 ) ||
               ( returnVal != null && returnVal.longValue() < -100 ) ) {
            buffer.append( "\n\nSie wollen einen Eintrag mit negativem Steuerwert erfassen.\n" );
            buffer.append( "Bitte deklarieren Sie Minus-Beitr\u00e4ge im Schuldenverzeichnis." );
            invalid = true;
         }
      }
      if ( KIND_CONDOMINIUM.equals( getValorKind() ) ) {
         if ( 1 == getMainTaxClass() ) {
            buffer.append( "\n\nStockwerkeigent\u00fcmergemeinschaft:" );
            buffer
                  .append( "\nDie Verrechnungssteuer auf Anteilen an StWE-Gemeinschaften sind\n" );
            buffer
                  .append( "von der StWE-Gemeinschaft gesamthaft mit Formular 25 zur\u00fcckzufordern.\n" );
            buffer
                  .append( "Setzen Sie bitte den Eintrag 'Verrechnungssteuer' in diesem Dialog auf 'nein'." );

            buffer
                  .append( "\n\nHandelt es sich um eine Miteigent\u00fcmergemeinschaft (z.B. bei Strassen etc.)" );
            buffer
                  .append( "\nist die Verrechnungssteuer in der Steuererkl\u00e4rung des Beteiligten anteils-" );
            buffer
                  .append( "\nm\u00e4ssig unter der Verm\u00f6gensart \"\u00fcbrige Guthaben\" zu deklarieren." );
            buffer
                  .append( "\n\nDas Formular 25 kann bei der Eidgen\u00f6ssischen Steuerverwaltung heruntergeladen oder bestellt werden:" );
            buffer
                  .append( "\n\nhttp://www.estv.admin.ch/verrechnungssteuer/dienstleistungen/00253/00625/" );
            invalid = true;
         }
      }
      if ( invalid ) {
         MessageBox.showMessage( parent, buffer.toString() );
      }
      else if ( incomplete ) {
         int response = MessageBox
               .confirm(
                     parent,
                     "Unvollst\u00e4ndige Eingabe",
                     "Sie haben mindestens ein obligatorisches Feld nicht ausgef\u00fcllt. M\u00f6chten Sie trotzdem weiterfahren?" );
         if ( response == 0 ) {
            // means "yes" ...
            return true;
         }
         else {
            return false;
         }
      }
      return !invalid;
   }

   @Override
   protected void fireChanged( String id ) {
      // A change of the total return also refreshes category and deposit flag, which both depend
      // on the main tax class. Their own ids do not match "ReturnCHF", so the call does not
      // repeat.
      super.fireChanged( id );
      if ( "ReturnCHF".equals( id ) ) {
         // update the derived classification display as well
         fireChanged( PROP_CATEGORY );
         fireChanged( PROP_DEPOSIT_FLAG );
      }
   }

   @Override
   protected void buildTaxLabel() {
      // Lists the classes that have an amount, in the order A, B, D. For example, A and D give "A,
      // D", and B alone gives "B".
      taxClassLabel = "";
      if ( hasTaxAmount( "A" ) ) {
         taxClassLabel = "A";
      }
      if ( hasTaxAmount( "B" ) ) {
         taxClassLabel += taxClassLabel.length() > 0 ? ", B" : "B";
      }
      if ( hasTaxAmount( "D" ) ) {
         taxClassLabel += taxClassLabel.length() > 0 ? ", D" : "D";
      }
   }

   public void initSellDefault() {
      // The sell date defaults to the price list's redemption date only while a record is loaded
      // and no sell date is set.
      if ( hasRecord() && getSellDate() == null && !isHidden( "Sell" ) ) {
         setSellDate( KurslisteDb.getRedemptionDate( getResultSet() ) );
      }
   }

   public void initBuyDefault() {
      // The buy date defaults to the issue date under the same conditions as initSellDefault.
      if ( hasRecord() && getBuyDate() == null && !isHidden( "Buy" ) ) {
         setBuyDate( KurslisteDb.getIssueDate( getResultSet() ) );
      }
   }

   @Override
   public void prepare() {
      // inRecalculation makes isSupported return true only while this runs, and the finally block
      // resets it even on failure. Kind "DV" is forced to class 0 and balance entries lose their
      // amount before the superclass prepares. Claims ("FG") get a price of 100 afterwards, and
      // the tax class is re-evaluated last with a null return, which is computed from the price
      // list when a record is loaded.
      try {
         inRecalculation = true;
         if ( "DV".equals( getValorKind() ) ) {
            setMainTaxClass( 0 );
         }
         if ( isBalanceAmountType() ) {
            setAmount( null );
         }
         super.prepare();
         if ( "FG".equals( getValorKind() ) ) { // Forderungen ohne Couponabzug
            setUnitTaxable( new Long( 100 ) );
         }
         initSellDefault();
         adjustTaxClassState( null );
      }
      finally {
         inRecalculation = false;
      }
   }

   @Override
   public boolean storeToModel( IFTableModel model, int row, String name ) {
      // Each column name is the given prefix plus the property name. Values are read through
      // getValue, so fields that are hidden or invisible are written as null.
      model.setValue( row, model.getColumnIndex( name + PROP_NATION ),
            getValue( PROP_NATION ) );
      model.setValue( row, model.getColumnIndex( name + PROP_WITHHELD_US ),
            getValue( PROP_WITHHELD_US ) );
      model.setValue( row, model.getColumnIndex( name + PROP_FLAT_RATE ),
            getValue( PROP_FLAT_RATE ) );
      model.setValue( row,
            model.getColumnIndex( name + PROP_FLAT_RATE_PERCENT ),
            getValue( PROP_FLAT_RATE_PERCENT ) );
      model.setValue( row, model.getColumnIndex( name + PROP_FREE_SHARES ),
            getValue( PROP_FREE_SHARES ) );
      model.setValue( row, model
            .getColumnIndex( name + PROP_EMPLOYEE_SHARES ),
            getValue( PROP_EMPLOYEE_SHARES ) );
      model.setValue( row, model.getColumnIndex( name + PROP_BLOCKING_PERIOD ),
            getValue( PROP_BLOCKING_PERIOD ) );
      setModelValue( model, name + PROP_ACCOUNT_VALOR, row,
            getAccountValor() );
      setModelValue( model, name + PROP_KL_INFO, row, getKlInfo() );
      model
            .setValue( row, model.getColumnIndex( name
                  + PROP_TAX_CLASS_AUTO_CHANGED ),
                  getValue( PROP_TAX_CLASS_AUTO_CHANGED ) );
      model.setValue( row, model
            .getColumnIndex( name + PROP_ORIGINAL_TAX_CLASS ),
            getValue( PROP_ORIGINAL_TAX_CLASS ) );
      model.setValue( row, model.getColumnIndex( name + PROP_REGION ),
            getValue( PROP_REGION ) );
      model.setValue( row, model.getColumnIndex( name
            + PROP_NET_RESULT_FEDERAL ),
            getValue( PROP_NET_RESULT_FEDERAL ) );
      model.setValue( row, model.getColumnIndex( name
            + PROP_VALOR_DESCRIPTION ),
            getValue( PROP_VALOR_DESCRIPTION ) );
      model.setValue( row, model.getColumnIndex( name
            + PROP_VALOR_DESCRIPTION_DA ),
            getValue( PROP_VALOR_DESCRIPTION_DA ) );
      model.setValue( row, model.getColumnIndex( name
            + PROP_IMPORTED ), getValue( PROP_IMPORTED ) );
      model.setValue( row, model.getColumnIndex( name
            + PROP_RETURN_CURRENCY ), getValue( PROP_RETURN_CURRENCY ) );
      // The conversion factor is stored only as an override. A rate derived from the price list is
      // written as null and looked up again on load.
      if ( hasOverride( PROP_RETURN_CONVERSION_FACTOR ) ) {
         model.setValue( row, model.getColumnIndex( name
               + PROP_RETURN_CONVERSION_FACTOR ),
               getValue( PROP_RETURN_CONVERSION_FACTOR ) );
      }
      else {
         model.setValue( row, model.getColumnIndex( name
               + PROP_RETURN_CONVERSION_FACTOR ), null );
      }

      return super.storeToModel( model, row, name );
   }

   /*
    * loadFromModel()
    */
   @Override
   public void loadFromModel( IFTableModel model, int row, String name ) {
      // importing suppresses adjustTaxClassState, the "KO" price default and the removal of
      // entries in setFieldChanged. The currency and return values are set before loadTaxable and
      // the superclass load, and the main tax class is set before the superclass load. After it, a
      // record's class "D" is applied again. A missing currency becomes "CHF", and pruneImported
      // then drops the imported entries whose values are present.
      importing = true;
      try {
         importedValues = new HashMap<>();
         collectImported( model, row, name, SUMMED_PROPERTIES );
         setValue( "Currency",
               model.getValue( row, model.getColumnIndex( name + "Currency" ) ) );
         setValue( PROP_RETURN_CURRENCY,
               model.getValue( row, model.getColumnIndex( name + PROP_RETURN_CURRENCY ) ) );
         setValue( PROP_RETURN_CONVERSION_FACTOR,
               model.getValue( row, model.getColumnIndex( name + PROP_RETURN_CONVERSION_FACTOR ) ) );
         loadTaxable( model, row, name );
         setValue( "MainTaxClass",
               model.getValue( row, model.getColumnIndex( name
                     + "MainTaxClass" ) ) );
         setValue( PROP_TAX_CLASS_AUTO_CHANGED, model.getValue(
               row, model.getColumnIndex( name
                     + PROP_TAX_CLASS_AUTO_CHANGED ) ) );
         setValue( PROP_ORIGINAL_TAX_CLASS, model.getValue(
               row, model.getColumnIndex( name
                     + PROP_ORIGINAL_TAX_CLASS ) ) );
         super.loadFromModel( model, row, name );
         if ( hasRecord() ) {
            Object mainTaxClass = getModelValue( model, name
                  + "MainTaxClass", row );
            if ( "D".equals( mainTaxClass ) ) {
               setValue( "MainTaxClass", mainTaxClass );
            }
         }
         setAccountValor( getModelValue( model, name
               + PROP_ACCOUNT_VALOR, row ) );
         setValue( PROP_NATION,
               model.getValue( row, model.getColumnIndex( name + PROP_NATION ) ) );
         setValue( PROP_FLAT_RATE,
               model.getValue( row, model.getColumnIndex( name + PROP_FLAT_RATE ) ) );
         setValue( PROP_FLAT_RATE_PERCENT, model.getValue( row,
               model.getColumnIndex( name + PROP_FLAT_RATE_PERCENT ) ) );
         setValue( PROP_WITHHELD_US,
               model.getValue( row, model.getColumnIndex( name + PROP_WITHHELD_US ) ) );
         setValue( PROP_FREE_SHARES,
               model.getValue( row, model.getColumnIndex( name + PROP_FREE_SHARES ) ) );
         setValue( PROP_EMPLOYEE_SHARES,
               model.getValue( row, model.getColumnIndex( name + PROP_EMPLOYEE_SHARES ) ) );
         setValue( PROP_BLOCKING_PERIOD, model.getValue( row,
               model.getColumnIndex( name + PROP_BLOCKING_PERIOD ) ) );
         setValue( PROP_REGION,
               model.getValue( row, model.getColumnIndex( name + PROP_REGION ) ) );
         setValue( PROP_NET_RESULT_FEDERAL, model.getValue( row,
               model.getColumnIndex( name + PROP_NET_RESULT_FEDERAL ) ) );
         setValue( PROP_IMPORTED,
               model.getValue( row, model.getColumnIndex( name + PROP_IMPORTED ) ) );
         setValue( PROP_SEVERITY,
               model.getValue( row, model.getColumnIndex( name + PROP_SEVERITY ) ) );
            if ( getCurrency() == null ) {
               setCurrency( "CHF" );
            }

         pruneImported();
         endUpdate();
      }
      finally {
         importing = false;
      }
   }

   @Override
   protected void loadTaxable( IFTableModel model, int row, String name ) {
      super.loadTaxable( model, row, name );
   }

   @Override
   protected void storeTaxable( IFTableModel model, int row, String name ) {
      super.storeTaxable( model, row, name );
   }

   /**
    * For each property, the first hit is kept. For "ReturnCHF" and "TaxableCHF", the import flag
    * is also checked on the "Total" column, and the imported value is always read from that
    * column. For example, prefix "x" and "ReturnCHF" use column "xTotalReturnCHF".
    */
   private void collectImported( IFTableModel model, int row, String name,
      String[] properties ) {
      for ( int i = 0; i < properties.length; i++ ) {
         String prop = properties[ i ];
         int col = model.getColumnIndex( name + prop );
         int colTotal = ( "ReturnCHF".equals( prop ) || "TaxableCHF"
               .equals( prop ) ) ? model.getColumnIndex( name
               + "Total" + prop ) : col;
         boolean imp = model.isImported( row, col )
               || model.isImported( row, colTotal );
         if ( imp && !importedValues.containsKey( prop ) ) {
            Object value = model.getImportedValue( row, colTotal );
            importedValues.put( prop, value );
         }
      }
   }

   @Override
   protected Object valorKindFor( String xaction ) {
      // BOND kinds
      if ( "BOND.BOND".equals( xaction ) ) {
         return SZnPWVData.KIND_BOND;
      }
      else if ( "BOND.OPTION".equals( xaction ) ) {
         return SZnPWVData.KIND_BOND;
      }
      else if ( "BOND.CONVERTABLE".equals( xaction ) ) {
         return SZnPWVData.KIND_BOND;
      }
      // share kinds
      else if ( "SHARE.BONUS".equals( xaction ) ) {
         return SZnPWVData.KIND_SHARE;
      }
      else if ( "SHARE.TRANSFERABLE".equals( xaction ) ) {
         return SZnPWVData.KIND_SHARE;
      }
      else if ( "SHARE.BEARERCERT".equals( xaction ) ) {
         return SZnPWVData.KIND_SHARE;
      }
      else if ( "SHARE.NOMINAL".equals( xaction ) ) {
         return SZnPWVData.KIND_SHARE;
      }
      else if ( "SHARE.PARTCERT".equals( xaction ) ) {
         return SZnPWVData.KIND_SHARE;
      }
      else if ( "SHARE.COMMON".equals( xaction ) ) {
         return SZnPWVData.KIND_SHARE;
      }
      else if ( "SHARE.PREFERRED".equals( xaction ) ) {
         return SZnPWVData.KIND_SHARE;
      }
      // fund kinds
      else if ( "FUND.ACCUMULATION".equals( xaction ) ) {
         return SZnPWVData.KIND_FUND;
      }
      else if ( "FUND.DISTRIBUTION".equals( xaction ) ) {
         return SZnPWVData.KIND_FUND;
      }
      else if ( "FUND.REALESTATE".equals( xaction ) ) {
         return SZnPWVData.KIND_FUND;
      }
      // derivative kinds
      else if ( "DEVT.INDEXBASKET".equals( xaction ) ) {
         return SZnPWVData.KIND_DERIVATIVE;
      }
      else if ( "DEVT.COMBINEDPRODUCT".equals( xaction ) ) {
         return SZnPWVData.KIND_DERIVATIVE;
      }
      else if ( "DEVT.FUNDSIMILARASSET".equals( xaction ) ) {
         return SZnPWVData.KIND_FUND;
      }
      else {
         // otherwise unknown ...
         ErrorLog.warn( "Unknown kind: " + xaction );
         return KIND_OTHER_RECEIVABLE;
      }
   }

   @Override
   protected String taxClassName( int mainTaxClass ) {
      if ( mainTaxClass == 1 ) {
         return "A";
      }
      else if ( mainTaxClass == 2 ) {
         return "B";
      }
      else if ( mainTaxClass == 3 ) {
         return "D";
      }
      else if ( mainTaxClass == 0 ) {
         return "M";
      }
      else {
         return "X";
      }
   }

   @Override
   protected int taxClassIndexOf( Object taxClass ) {
      // After an automatic change, every letter resolves to the current main class. Otherwise,
      // shares and funds in class 2 treat "C" as index 2, and in class 3 treat "B" as index 3.
      // Everything else is left to the superclass.
      if ( taxClassAutoChanged ) {
         return mainTaxClass;
      }
      else {
         if ( KIND_SHARE.equals( getValorKind() ) ||
               KIND_FUND.equals( getValorKind() ) ) {
            switch ( getMainTaxClass() ) {
               case 2:
                  if ( "C".equals( taxClass ) ) {
                     return 2;
                  }
                  break;
               case 3:
                  if ( "B".equals( taxClass ) ) {
                     return 3;
                  }
                  break;
            }
         }
         return super.taxClassIndexOf( taxClass );
      }
   }

   @Override
   public int taxClassIndex( Object taxClass ) {
      // A null or unknown letter gives -1, which differs from every main tax class used here.
      if ( taxClass != null ) {
         if ( "A".equals( taxClass ) ) {
            return 1;
         }
         else if ( "B".equals( taxClass ) ) {
            return 2;
         }
         else if ( "D".equals( taxClass ) ) {
            return 3;
         }
         else if ( "M".equals( taxClass ) ) {
            return 0;
         }
      }
      return -1;
   }

   @Override
   protected boolean isEnabledField( String name ) {
      // A null name or an unset kind disables the field. Names listed for the kind are enabled.
      // The federal net result is enabled only for "TB" with code "G" and a total return whose
      // intValue is above 0.
      if ( name == null ) {
         ErrorLog.warn( getClass().getName() + ": id was null" );
         return false;
      }
      else {

         Object kind = getValorKind();
         if ( kind == null ) {
            return false;
         }

         String[] curProps = kindProperties.get( kind );
         if ( curProps != null ) {
            for ( int i = 0; i < curProps.length; i++ ) {
               if ( name.equals( curProps[ i ] ) ) {
                  return true;
               }
            }
         }
         if ( PROP_NET_RESULT_FEDERAL.equals( name ) &&
               KIND_TIME_DEPOSIT.equals( getValorKind() ) &&
               "G".equals( getCode() )
               && getReturnCHF( null ) != null &&
               getReturnCHF( null ).intValue() > 0 ) {
            return true;
         }
         if ( KIND_CURRENCY_HOLDING.equals( kind ) ) {
            // For "DV", each pseudo-column is enabled when the other summed field of the same
            // class has a value. Class D is also enabled by a flat rate or a withheld US amount.
            if ( PROP_RETURN_CHF_A.equals( name ) ) {
               return ( getTaxableCHF( getTaxClassName( 1 ) ) != null );
            }
            else if ( PROP_RETURN_CHF_B.equals( name ) ) {
               return ( getTaxableCHF( getTaxClassName( 2 ) ) != null );
            }
            else if ( PROP_RETURN_CHF_D.equals( name ) ) {
               return ( getTaxableCHF( getTaxClassName( 3 ) ) != null )
                     || ( getFlatRate() != null ) || ( getWithheldUsa() != null );
            }
            else if ( PROP_TAXABLE_CHF_A.equals( name ) ) {
               return ( getReturnCHF( getTaxClassName( 1 ) ) != null );
            }
            else if ( PROP_TAXABLE_CHF_B.equals( name ) ) {
               return ( getReturnCHF( getTaxClassName( 2 ) ) != null );
            }
            else if ( PROP_TAXABLE_CHF_D.equals( name ) ) {
               return ( getReturnCHF( getTaxClassName( 3 ) ) != null )
                     || ( getFlatRate() != null ) || ( getWithheldUsa() != null );
            }
         }
         return super.isEnabledField( name );
      }
   }

   /**
    * Return true if no relevant fields have data.
    * 
    */
   public boolean isEmptyEntry() {
      // Every listed value must read as null. Without a record, getValue returns null for
      // invisible fields, so a hidden value does not keep the entry from counting as empty.
      if ( getValue( "ValorNumber" ) == null &&
            getValue( "Amount" ) == null &&
            getValue( "AmountOverrides" ) == null &&
            getValue( "Mutations" ) == null &&
            getValue( "Buy" ) == null &&
            getValue( "Sell" ) == null &&
            getValue( "ValorInfo" ) == null &&
            getValue( "TaxableCHF" ) == null &&
            getValue( "ReturnCHF" ) == null &&
            getValue( "Amount" ) == null &&
            getValue( "Interest" ) == null &&
            getValue( PROP_FLAT_RATE ) == null &&
            getValue( PROP_WITHHELD_US ) == null ) {
         return true;
      }
      else {
         return false;
      }
   }

   @Override
   public boolean isFieldEditable( String name ) {
      // Without a record, amount type 2 locks the unit-taxable type and the unit price, matching
      // getUnitTaxable, which returns null for that type.
      if ( "UnitTaxableType".equals( name ) ) {
         if ( hasRecord() ) {
            return super.isFieldEditable( name );
         }
         else {
            if ( getAmountType() != 2 ) {
               return super.isFieldEditable( name );
            }
            else {
               return false;
            }
         }
      }
      else if ( PROP_UNIT_TAXABLE.equals( name ) ) {
         if ( hasRecord() ) {
            return super.isFieldEditable( name );
         }
         else {
            if ( getAmountType() != 2 ) {
               return super.isFieldEditable( name );
            }
            else {
               return false;
            }
         }
      }
      else if ( PROP_DEPOSIT_FLAG.equals( name ) ) {
         // The deposit flag is locked while the superclass reports class 1.
         if ( super.getMainTaxClass() != 1 ) {
            return true;
         }
         else {
            return false;
         }
      }
      else if ( PROP_CATEGORY.equals( name ) ) {
         // After an automatic tax class change, the category is locked so that the switch is not
         // undone by hand. Otherwise it follows MainTaxClass.
         if ( taxClassAutoChanged ) {
            return false;
         }
         else {
            return isFieldEditable( "MainTaxClass" );
         }
      }
      else {
         Object kind = getValorKind();
         // With a record, the taxable value is editable for "TB", for shares or options marked as
         // employee shares, or wherever the superclass allows it. Without a record, zero-valued
         // entries are locked and only the account-like kinds listed, plus employee shares and
         // options, are editable.
         if ( "TaxableCHF".equals( name ) ) {
            if ( hasRecord() ) {
               if ( KIND_TIME_DEPOSIT.equals( kind )
                     || ( KIND_SHARE.equals( kind ) && BooleanUtil
                           .isTrue( getEmployeeShares() ) )
                     || ( KIND_OPTION.equals( kind ) && BooleanUtil
                           .isTrue( getEmployeeShares() ) )
                     || super.isFieldEditable( "TaxableCHF" ) ) {
                  return true;
               }
               return false;
            }
            else if ( isZeroValued() ) {
               return false;
            }
            else if ( "DA".equals( kind )
                  || KIND_FUND_GROUP.equals( kind )
                  || KIND_CURRENT_ACCOUNT.equals( kind )
                  || KIND_LIFE_INSURANCE.equals( kind )
                  || KIND_PARTICIPATION_CERT.equals( kind )
                  || KIND_PARTICIPATION_SHARE.equals( kind )
                  || KIND_SAVINGS.equals( kind )
                  || KIND_STRUCTURED_PRODUCT.equals( kind )
                  || KIND_CURRENCY_HOLDING.equals( kind )
                  || KIND_TIME_DEPOSIT.equals( kind )
                  || ( KIND_SHARE.equals( kind ) && BooleanUtil
                        .isTrue( getEmployeeShares() ) )
                  || ( KIND_OPTION.equals( kind ) && BooleanUtil
                        .isTrue( getEmployeeShares() ) ) ) {
               return true;
            }
            else {
               return false;
            }
         }
         else {
            // For "DV" in class 0, any name starting with "TaxableCHF", such as "TaxableCHFA", is
            // editable unless the entry is zero-valued.
            if ( KIND_CURRENCY_HOLDING.equals( kind ) ) {
               int mt = getMainTaxClass();
               if ( mt == 0 && name.startsWith( "TaxableCHF" ) ) {
                  if ( isZeroValued() ) {
                     return false;
                  }
                  else {
                     return true;
                  }
               }
            }
            // The conversion factor is locked with a record and for CHF, where there is nothing to
            // convert.
            if ( "ConversionFactor".equals( name ) ) {
               if ( hasRecord() ) {
                  return false;
               }
               else {
                  if ( isCurrencyChf() ) {
                     return false;
                  }
                  else {
                     return true;
                  }
               }
            }
            else if ( PROP_BLOCKING_PERIOD.equals( name ) ) {
               return BooleanUtil.isTrue( getEmployeeShares() );
            }
            else if ( "Mutations".equals( name ) ||
                  "MUTATIONSButton".equals( name ) ) {
               // Mutations cannot be edited for balance entries or for employee shares.
               if ( isBalanceAmountType() || BooleanUtil.isTrue( getEmployeeShares() ) ) {
                  return false;
               }
               else {
                  return true;
               }
            }
            return super.isFieldEditable( name );
         }
      }
   }

   @Override
   public Number getTaxableCHF( String taxClass ) {
      // In class 0, the values come only from the per-class overrides: one class returns its
      // override, and null sums all overrides. In any other class, a different class returns null.
      // For example, in main class 2, asking for "A" (index 1) gives null. Otherwise an editable
      // override wins over computeTaxable.
      if ( this.mainTaxClass == 0 ) {
         if ( isZeroValued() ) {
            return new Long( 0 );
         }
         else {
            if ( taxClass != null ) {
               return (Number)taxableOverrides.get( taxClass );
            }
            else {
               // sum up the totals
               Number subTotal = null;
               for ( Enumeration e = taxableOverrides.keys(); e
                     .hasMoreElements(); ) {
                  Object key = e.nextElement();
                  subTotal = BooleanUtil.add( subTotal, taxableOverrides
                        .get( key ) );
               }
               return subTotal;
            }
         }
      }
      else {
         if ( taxClass != null && taxClassIndex( taxClass ) != this.mainTaxClass ) {
            return null;
         }
         else {
            if ( isZeroValued() ) {
               return new Long( 0 );
            }
            if ( isFieldEditable( "TaxableCHF" ) ) {
               Number result = (Number)taxableOverrides
                     .get( getTaxClassName( this.mainTaxClass ) );
               if ( result != null ) {
                  return result;

               }
            }
            return computeTaxable();
         }
      }
   }

   @Override
   protected boolean isBlockedField( String name ) {
      if ( importedValues != null && importedValues.containsKey( name ) ) {
         return true;
      }
      else {
         return super.isBlockedField( name );
      }
   }

   @Override
   protected void setFieldChanged( String name, boolean tracked ) {
      // Nothing is tracked before the first loadFromModel creates importedValues. A tracked change
      // adds the name with a null value. An untracked change outside an import removes the name,
      // which unblocks the field.
      if ( importedValues != null ) {
         if ( tracked ) {
            if ( !importedValues.containsKey( name ) ) {
               importedValues.put( name, null );
            }
         }
         else if ( !importing && importedValues.containsKey( name ) ) {
            importedValues.remove( name );
         }
         beginUpdate();
      }
   }

   /**
    * Clean up imported values map ...
    */
   protected void pruneImported() {
      // The keys are copied to an array first, so entries can be removed while looping without a
      // ConcurrentModificationException.
      if ( importedValues != null ) {
         for ( Object key : importedValues.keySet().toArray() ) {
            if ( getValue( key.toString() ) != null ) {
               importedValues.remove( key );
            }
         }
      }
   }

   protected boolean isHidden( String name ) {
      // With a record, nothing is hidden. The federal net result is hidden unless the code is "G",
      // and mutations are hidden while a blocking date is set. The null check comes after these
      // tests because constant.equals(null) is false. For kinds with a separate tax class, Amount,
      // ConversionFactor and ReturnCurrency are hidden in CHF.
      if ( hasRecord() ) {
         return false;
      }
      else if ( PROP_NET_RESULT_FEDERAL.equals( name ) ) {
         if ( getCode().equals( "G" ) ) {
            return false;
         }
         else {
            return true;
         }
      }
      else if ( "Mutations".equals( name ) && getBlockingDate() != null ) {
         return true;
      }
      else if ( name == null ) {
         ErrorLog.warn( getClass().getName() + ".isHidden: id was null" );
         return true;
      }
      else {
         Object kind = getValorKind();
         if ( kind == null ) {
            return false;
         }
         else {
            String[] curProps = kindHiddenProperties.get( kind );
            if ( curProps != null ) {
               for ( int i = 0; i < curProps.length; i++ ) {
                  if ( name.equals( curProps[ i ] ) ) {
                     return true;
                  }
               }
            }
            if ( isTaxClassKind()
                  && ( "Amount".equals( name )
                        || "ConversionFactor".equals( name ) || PROP_RETURN_CURRENCY
                        .equals( name ) ) ) {
               return isCurrencyChf();
            }

            return false;
         }
      }
   }

   /**
    * Summed-column helpers read every stored row of the model rather than this entry, using the
    * column prefix given by name.
    */
   public Object getTaxableChfA( IFTableModel model, String name ) {
      return sumHashtableValues( model, name, "TaxableCHF", "A" );
   }

   public Object getTaxableChfB( IFTableModel model, String name ) {
      return sumHashtableValues( model, name, "TaxableCHF", "B" );
   }

   public Object getReturnChfA( IFTableModel model, String name ) {
      return sumHashtableValues( model, name, "ReturnCHF", "A" );
   }

   public Object getReturnChfB( IFTableModel model, String name ) {
      return sumHashtableValues( model, name, "ReturnCHF", "B" );
   }

   public Object getPauschalD( IFTableModel model, String name ) {
      return sumColumnValues( model, name, PROP_FLAT_RATE, "D" );
   }

   public Object getBehaltUsaD( IFTableModel model, String name ) {
      return sumColumnValues( model, name, PROP_WITHHELD_US, "D" );
   }

   /**
    * Only rows before the working rows are summed (row count minus working row count). A row
    * counts when its TaxClasses string contains the letter, for example "A, D" for "D". An
    * overridden amount in the row's Hashtable is preferred over the plain value for that letter.
    */
   protected Object sumHashtableValues( IFTableModel model, String name,
      String fieldName, String taxClass ) {
      Number sum = null;
      int taxClassesCol = model.getColumnIndex( name + "TaxClasses" );
      int valueCol = model.getColumnIndex( name + fieldName );
      int lastRow = model.getRowCount() - model.getWorkingRowCount();
      for ( int i = 0; i < lastRow; i++ ) {
         Object value = model.getValue( i, valueCol );
         String taxClasses = (String)model.getValue( i, taxClassesCol );
         if ( taxClasses != null && taxClasses.indexOf( taxClass ) >= 0 &&
               value instanceof Hashtable ) {
            Object amount = OverrideUtils.getOverriddenValue( (Hashtable)value, taxClass );
            if ( amount == null ) {
               amount = ( (Hashtable)value ).get( taxClass );
            }
            sum = BooleanUtil.add( sum, amount );
         }
      }
      return sum;
   }

   /**
    * Like sumHashtableValues, but it adds each qualifying row's plain column value.
    */
   protected Object sumColumnValues( IFTableModel model, String name,
      String fieldName, String taxClass ) {
      Number sum = null;
      int taxClassesCol = model.getColumnIndex( name + "TaxClasses" );
      int valueCol = model.getColumnIndex( name + fieldName );
      int lastRow = model.getRowCount() - model.getWorkingRowCount();
      for ( int i = 0; i < lastRow; i++ ) {
         String taxClasses = (String)model.getValue( i, taxClassesCol );
         if ( taxClasses != null && taxClasses.indexOf( taxClass ) >= 0 ) {
            sum = BooleanUtil.add( sum, model.getValue( i, valueCol ) );
         }
      }
      return sum;
   }

   public String getRequiredProperty( String name ) {
      // An editable field is its own answer. For a non-editable taxable value, the first missing
      // input is returned: the amount type, the amount for type 2, the amount or unit price for
      // unit-taxable types 0 and 1, or the unit-taxable type itself.
      if ( isFieldEditable( name ) ) {
         return name;
      }
      else if ( "TaxableCHF".equals( name ) ) {
         if ( getAmountType() == -1 ) {
            return "AmountType";
         }
         else if ( getAmountType() == 2 ) {
            return "Amount";
         }
         else {
            int unitTaxableType = getUnitTaxableType();
            if ( unitTaxableType == 0 ) {
               if ( getUnitValueAt( getValuationDate() ) == null ) {
                  return "Amount";
               }
               else if ( getUnitTaxable() == null ) {
                  return PROP_UNIT_TAXABLE;
               }
            }
            else if ( unitTaxableType == 1 ) {
               if ( getNominalAt( getValuationDate() ) == null ) {
                  return "Amount";
               }
               else if ( getTaxableBase() == null ) {
                  return PROP_UNIT_TAXABLE;
               }
            }
            else {
               return "UnitTaxableType";
            }
         }
      }
      return name;
   }

   public Calendar getBlockingDate() {
      return blockingDate;
   }

   public Boolean getFreeShares() {
      return freeShares;
   }

   public Boolean getEmployeeShares() {
      return employeeShares;
   }

   @Override
   public String getAmountLabel() {
      // Participations and time deposits label the amount "Stammanteil". All other kinds use the
      // superclass label.
      if ( KIND_PARTICIPATION.equals( getValorKind() ) ||
            KIND_TIME_DEPOSIT.equals( getValorKind() ) ) {
         return "Stammanteil";
      }
      else {
         return super.getAmountLabel();
      }
   }

   /**
    * These kinds ("PK", "KK", "SK", "PC") take their taxable and return values as direct CHF
    * entries, or as foreign values converted with a factor when the currency is not CHF.
    */
   private boolean isTaxClassKind() {
      Object kind = getValorKind();
      if ( KIND_PARTICIPATION_SHARE.equals( kind ) ) {
         return true;
      }
      else if ( KIND_CURRENT_ACCOUNT.equals( kind ) ) {
         return true;
      }
      else if ( KIND_SAVINGS.equals( kind ) ) {
         return true;
      }
      else if ( KIND_PARTICIPATION_CERT.equals( kind ) ) {
         return true;
      }
      return false;
   }

   @Override
   protected boolean acceptsValor( Object valorNumber ) {
      // Time deposits never accept a valor number, so they are always entered without a price-list
      // record.
      if ( KIND_TIME_DEPOSIT.equals( getValorKind() ) ) {
         return false;
      }
      return super.acceptsValor( valorNumber );
   }

   @Override
   protected Number computeTaxable() {
      // In CHF, these kinds have no computed taxable value, because it is entered directly. All
      // other kinds scale the superclass result by getDiscountFactor().
      if ( isTaxClassKind() && isCurrencyChf() ) {
         return null;
      }
      return BooleanUtil
            .scale( super.computeTaxable(), getDiscountFactor() );

   }

   protected double getDiscountFactor() {
      // Only employee shares of kind "AK" with a blocking date are discounted. The factor is
      // chosen by the blocking year minus getYear(). For example, a difference of 2 gives 0.89, a
      // difference below 1 (including negative) gives 1, and 10 or more gives 0.55839.
      if ( KIND_SHARE.equals( getValorKind() ) &&
            getBlockingDate() != null && BooleanUtil.isTrue( getEmployeeShares() ) ) {
         if ( getBlockingDate().get( Calendar.YEAR ) - getYear() < 1 ) {
            return 1;
         }
         else if ( getBlockingDate().get( Calendar.YEAR ) - getYear() < 2 ) {
            return 0.94340;
         }
         else if ( getBlockingDate().get( Calendar.YEAR ) - getYear() < 3 ) {
            return 0.89;
         }
         else if ( getBlockingDate().get( Calendar.YEAR ) - getYear() < 4 ) {
            return 0.83962;
         }
         else if ( getBlockingDate().get( Calendar.YEAR ) - getYear() < 5 ) {
            return 0.79209;
         }
         else if ( getBlockingDate().get( Calendar.YEAR ) - getYear() < 6 ) {
            return 0.74726;
         }
         else if ( getBlockingDate().get( Calendar.YEAR ) - getYear() < 7 ) {
            return 0.70496;
         }
         else if ( getBlockingDate().get( Calendar.YEAR ) - getYear() < 8 ) {
            return 0.66506;
         }
         else if ( getBlockingDate().get( Calendar.YEAR ) - getYear() < 9 ) {
            return 0.62741;
         }
         else if ( getBlockingDate().get( Calendar.YEAR ) - getYear() < 10 ) {
            return 0.59190;
         }
         else
            return 0.55839;
      }
      else
         return 1;
   }

   /**
    * Set only while loadFromModel runs.
    */
   private boolean importing = false;

   /**
    * Tracks values imported from the model, kept separately from the record.
    * 
    */
   private HashMap importedValues = null;

   /**
    * Set while old values are being restored in setValorNumber.
    * 
    */
   private boolean restoring = false;

   /**
    * Null until setImported or loadFromModel sets it.
    */
   private Boolean imported;

   /**
    * Holds the import severity text.
    * 
    */
   private String severityText = null;

   /**
    * The main tax class in effect before an automatic change, or -1 when none is active.
    */
   private int originalTaxClass = -1;
   private boolean taxClassAutoChanged = false;

   public Integer getOriginalTaxClass() {
      return new Integer( originalTaxClass );
   }

   public void setOriginalTaxClass( Object originalTaxClass ) {
      // Stores the value converted with BooleanUtil.toInt.
      this.originalTaxClass = BooleanUtil.toInt( originalTaxClass );
   }

   public Boolean getTaxClassAutoChanged() {
      return taxClassAutoChanged;
   }

   public void setTaxClassAutoChanged( Object taxClassAutoChanged ) {
      // Anything that BooleanUtil.isTrue does not accept clears the flag.
      this.taxClassAutoChanged = BooleanUtil.isTrue( taxClassAutoChanged );
   }

   private void adjustTaxClassState( Object returnValue ) {
      // Skipped during loadFromModel so that the imported state is kept. A null return with a
      // record is replaced by the price list's total income. For example, class 1 with a return of
      // 0 switches to class 2 and remembers 1; a later return of 50 restores class 1 and resets
      // the saved class to -1. Class 0 never switches automatically.
      if ( !importing ) {
         int mainTaxClass = getMainTaxClass();
         if ( returnValue == null && hasRecord() ) {
            returnValue = KurslisteDb.calcTotalIncome( this );
         }
         if ( !taxClassAutoChanged && mainTaxClass != 0 && returnValue != null
               && BooleanUtil.toInt( returnValue ) <= 0 ) {
            // auto-change
            taxClassAutoChanged = true;
            originalTaxClass = mainTaxClass;
            setMainTaxClass( 2 );
         }
         else if ( taxClassAutoChanged
               && ( returnValue == null || BooleanUtil.toInt( returnValue ) > 0 ) ) {
            // change back to original ...
            setMainTaxClass( originalTaxClass );
            taxClassAutoChanged = false;
            originalTaxClass = -1;
         }
      }
   }

   @Override
   public void setReturnCHF( Object amount, String taxClass ) {
      // The tax class is re-evaluated before the return is stored, because the new amount may
      // start or end an automatic change. The events cover fields derived from the return.
      adjustTaxClassState( amount );
      super.setReturnCHF( amount, taxClass );
      fireChanged( PROP_FLAT_RATE );
      fireChanged( PROP_NET_RESULT_FEDERAL );
      fireChanged( "TaxableCHF" + taxClass );
   }

   @Override
   public void setAmount( Object amount ) {
      // A new amount can change the computed return, so the automatic tax class state is checked
      // again.
      super.setAmount( amount );
      adjustTaxClassState( getReturnCHF( null ) );
   }

   @Override
   protected boolean hasTaxAmount( String taxClass ) {
      // After an automatic change, only the current class counts. Otherwise, a class counts if it
      // is the main class, if class 0 holds any taxable or return value for it, or if its return
      // is above 0.
      if ( taxClassAutoChanged ) {
         return getTaxClassName( getMainTaxClass() ).equals( taxClass );
      }
      else {
         // check to see if the expected tax class is present ...
         if ( taxClass.equals( getTaxClassName( getMainTaxClass() ) ) ) {
            return true;
         }
         if ( mainTaxClass == 0 ) {
            Number takeable = getTaxableCHF( taxClass );
            Number taxable = getReturnCHF( taxClass );
            if ( takeable != null || taxable != null ) {
               return true;
            }

         }
         Number returnAmount = getReturnCHF( taxClass );
         if ( returnAmount != null && returnAmount.doubleValue() > 0.0 ) {
            return true;
         }
         return false;
      }
   }

   /**
    * Transfers the computed return to the model, overriding the rounding
    * policy when the tax class was changed automatically.
    */
   @Override
   protected void storeReturn( IFTableModel model, int row, String name ) {
      // While an automatic change is active with a record, the true total income is stored under
      // the main class letter, and any override under the letter plus "-ovr". Both are rounded for
      // classes in roundingClasses; for example, 12.6 in class B becomes 13. If neither exists, a
      // zero value is stored. When the return is not visible, the Hashtable stays empty.
      if ( taxClassAutoChanged && hasRecord() ) {
         // compute the real return
         Hashtable returns = new Hashtable();
         if ( isFieldVisible( "ReturnCHF" ) ) {
            Number computed = KurslisteDb.calcTotalIncome( this );
            if ( computed != null ) {
               if ( roundingClasses.indexOf( getTaxClassName( getMainTaxClass() ) ) >= 0 ) {
                  computed = new Long( Math.round( computed.doubleValue() ) );
               }
               returns.put( getTaxClassName( this.mainTaxClass ), computed );
            }

            Number override = getReturnCHFRaw( getTaxClassName( getMainTaxClass() ) );
            if ( override != null ) {
               if ( roundingClasses.indexOf( getTaxClassName( getMainTaxClass() ) ) >= 0 ) {
                  override = new Long( Math.round( override.doubleValue() ) );
               }
               returns
                     .put(
                           getTaxClassName( getMainTaxClass() ) + "-ovr",
                           override );
            }
            else if ( returns.isEmpty() ) {
               returns.put( getTaxClassName( getMainTaxClass() ),
                     DialogUtilities.ZERO_VALUE );
            }
         }
         setModelValue( model, name + "ReturnCHF", row, returns );
         setModelImported( model, name + "ReturnCHF", row,
               getImportedValue( "ReturnCHF" ) );
      }
      else {
         super.storeReturn( model, row, name );
      }
   }

   private boolean isCurrencyChf() {
      // A missing currency counts as CHF.
      if ( getCurrency() == null || "CHF".equals( getCurrency() ) ) {
         return true;
      }
      else {
         return false;
      }
   }

   @Override
   protected boolean isOverridable( String name ) {
      // For these kinds, the taxable and return values can be overridden only in a foreign
      // currency.
      if ( ( "TaxableCHF".equals( name ) || "ReturnCHF".equals( name ) ) &&
            isTaxClassKind() ) {
         return !isCurrencyChf();
      }
      else {
         return super.isOverridable( name );
      }
   }

   @Override
   protected boolean hasOverride( String propertyName ) {
      // For these kinds, a taxable override exists only in a foreign currency and only when a raw
      // taxable value is stored. Deposit, fund-group, life-insurance, participation-certificate
      // and structured-product kinds never have one, and neither does a non-editable field. Other
      // cases, and the factor in CHF, fall through to the superclass.
      if ( "TaxableCHF".equals( propertyName ) ) {
         if ( isTaxClassKind() ) {
            if ( isCurrencyChf() ) {
               return false;
            }
            else {
               if ( getTaxableCHFRaw( null ) != null ) {
                  return true;
               }
               else {
                  return false;
               }
            }
         }
         else {
            Object kind = getValorKind();
            if ( KIND_DEPOSIT.equals( kind ) ) {
               return false;
            }
            else if ( KIND_FUND_GROUP.equals( kind ) ) {
               return false;
            }
            else if ( KIND_LIFE_INSURANCE.equals( kind ) ) {
               return false;
            }
            else if ( KIND_PARTICIPATION_CERT.equals( kind ) ) {
               return false;
            }
            else if ( KIND_STRUCTURED_PRODUCT.equals( kind ) ) {
               return false;
            }
            else if ( !isFieldEditable( "TaxableCHF" ) ) {
               // if the field is not editable there cannot be an override
               return false;
            }
         }
      }
      else if ( PROP_RETURN_CONVERSION_FACTOR.equals( propertyName ) ) {
         if ( !isCurrencyChf() ) {
            if ( returnConversionFactor != null ) {
               return true;
            }
            else {
               return false;
            }
         }
      }
      return super.hasOverride( propertyName );
   }

   @Override
   public void setMutations( Enumeration muts ) {
      // New mutations can change the computed return, so the automatic tax class state is checked
      // again.
      super.setMutations( muts );
      adjustTaxClassState( getReturnCHF( null ) );
   }

   public void setSeverity( Object val ) {
      // Only a String or null is accepted, because of the cast.
      severityText = ( val != null ? (String)val : null );
   }

   public Number getReturnCurrency() {
      return returnCurrency;
   }

   @Override
   protected boolean hasReturnOverride() {
      // For these kinds in a foreign currency, the return always counts as overridden because it
      // is computed from the foreign return.
      if ( isTaxClassKind() && !isCurrencyChf() ) {
         return true;
      }
      else {
         return super.hasReturnOverride();
      }
   }

   @Override
   protected Number computeReturn() {
      // The return is the foreign return multiplied by the conversion factor. The factor falls
      // back to the mean exchange rate of the currency when none is stored.
      if ( isTaxClassKind() && !isCurrencyChf() ) {
         return BooleanUtil.multiply( getValue( PROP_RETURN_CURRENCY ),
                  getValue( PROP_RETURN_CONVERSION_FACTOR ) );
      }
      else {
         return super.computeReturn();
      }
   }

   @Override
   public Number getReturnCHF( String taxClass ) {
      // After an automatic change away from class 1, a record without a return override reports
      // the price list's total income, whatever class was asked for.
      if ( hasRecord() ) {
         if ( taxClassAutoChanged && originalTaxClass == 1 ) {
            if ( !hasOverride( "ReturnCHF" ) ) {
               return KurslisteDb.calcTotalIncome( this );
            }
         }
      }
      return super.getReturnCHF( taxClass );
   }

   @Override
   public Object getImportedValue( String property ) {
      // Reads the map that loadFromModel fills. It holds the values of imported summed fields that
      // have not been edited since.
      return importedValues.get( property );
   }

   @Override
   public void setCurrency( Object val ) {
      // Applies only to a real currency change for these kinds. The current taxable value and
      // return are set again through setValue before the superclass switches the currency.
      if ( val != null && !val.equals( getValue( "Currency" ) )
            && isTaxClassKind() ) {
         setValue( "TaxableCHF", getValue( "TaxableCHF" ) );
         setValue( "ReturnCHF", getValue( "ReturnCHF" ) );
         returnConversionFactor = null; // reset so that the rate of the new
                                        // currency is used
      }
      super.setCurrency( val );
   }

   @Override
   protected Integer getVisibleRowCount() {
      // The number of visible rows is always 11.
      return 11;
   }

   /**
    * Set while prepare() runs.
    * 
    */
   private boolean inRecalculation = false;

   @Override
   public boolean isSupported() {
      return inRecalculation;
   }

   @Override
   public boolean isUnchanged() {
      // A record whose taxable value is overridden for employee shares always counts as changed.
      // All other entries use the superclass check.
      if ( hasRecord() && hasOverride( "TaxableCHF" ) && BooleanUtil.isTrue( getEmployeeShares() ) ) {
         return false;
      }
      else {
         return super.isUnchanged();
      }
   }
}
