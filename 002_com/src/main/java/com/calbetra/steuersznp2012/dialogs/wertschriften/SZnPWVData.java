/*
 * Holds the editing state of one securities entry in a tax declaration. It sits on top of the base
 * valor context model and adds per-kind field rules, extra fields and an automatic tax-class
 * switch. Values enter through setValue and leave through getValue; both send the ids this class
 * owns to their own setters and getters and pass every other id to the base. loadFromModel and
 * storeToModel copy these values between a table row and the model. The static REQUIRED_FIELDS and
 * HIDDEN_FIELDS maps, keyed by kind code, decide which fields must be filled, which are hidden
 * and, through isEnabledField, which are active. The importedValues map, the importing and
 * applyingTable flags, and autoChanged with originalTaxClass are shared by many methods, so the
 * order of calls in loadFromModel, setValorNumber and prepare matters.
 */
package com.calbetra.steuersznp2012.dialogs.wertschriften;

import com.calbetra.util.DateUtils;
import com.calbetra.util.ErrorLog;
import com.calbetra.font.Dialogs;
import com.calbetra.util.HashtableUtils;
import com.calbetra.util.BooleanUtil;
import com.calbetra.steuer.instrument.KurslisteDb;
import com.calbetra.steuer.wv.ValorContext;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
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
 * Most rules compare kind codes with getKind(). isEnabledField, getTaxableCHF and getYearFactor
 * also read getValorKind(), so both accessors affect behaviour.
 */
public class SZnPWVData extends ValorContext
{

    /**
     * taxClassName and taxClassIndex map main class numbers 1, 2 and 3 to A, B and D. C has no
     * number of its own and is only tested as the literal "C" in taxClassIndexOf.
     */
    public static final String TAX_CLASS_A = "A";
    public static final String TAX_CLASS_B = "B";
    public static final String TAX_CLASS_C = "C";
    public static final String TAX_CLASS_D = "D";

    /**
     * Kind codes are compared as strings with equals. They key REQUIRED_FIELDS and HIDDEN_FIELDS
     * and choose branches in most accessors below.
     */
    public static final String KIND_SHARE = "AK";
    public static final String KIND_FUND = "AF";
    public static final String KIND_US_SECURITY = "US";
    public static final String KIND_PARTICIPATION = "ST";
    public static final String KIND_CO_OWNERSHIP = "EG";
    public static final String KIND_ASSET = "AS";
    public static final String KIND_DEPOSIT_ACCOUNT = "DA";
    public static final String KIND_DERIVATIVE = "DF";
    public static final String KIND_RECEIVABLE = "FG";
    public static final String KIND_GS = "GS";
    public static final String KIND_GF = "GF";
    public static final String KIND_KK = "KK";
    public static final String KIND_LK = "LK";
    public static final String KIND_BOND = "OB";
    public static final String KIND_CONVERTIBLE = "KO";
    public static final String KIND_OPTION = "OP";
    public static final String KIND_PS = "PS";
    public static final String KIND_PC = "PC";
    public static final String KIND_PK = "PK";
    public static final String KIND_SP = "SP";
    public static final String KIND_SK = "SK";
    public static final String KIND_DV = "DV";
    public static final String KIND_UNKNOWN = "UE";
    public static final String KIND_GA = "GA";

    /**
     * CATEGORY and DA1 are not stored values but views of the main tax class: getCategory and
     * getDa1 derive them, and setCategory and setDa1 write the main class.
     */
    public static final String CATEGORY = "Rubrik";
    public static final String DA1 = "DA1";
    public static final String KIND_TB = "TB";
    public static final String EMPLOYEE = "Mitarbeiter";
    public static final String UNIT_TAXABLE = "UnitTaxable";

    /**
     * These ids double as column suffixes: storeToModel and loadFromModel look up the column named
     * prefix + id.
     */
    public static final String FREE_SHARES = "GratisAktien";
    public static final String EMPLOYEE_SHARES = "MitarbeiterAnteile";
    public static final String IS_KEP = "IsKEP";
    public static final String BLOCKING_PERIOD = "Sperrfrist";
    public static final String IMPORTED = "Imported";

    public static final String SEVERITY = "severity";


    /**
     * For the distribution kinds in a foreign currency, computeReturn multiplies the
     * RETURN_CURRENCY value by the RETURN_CONVERSION_FACTOR value.
     */
    public static final String TAXABLE_CURRENCY = "TaxableCurrency";
    public static final String RETURN_CURRENCY = "ReturnCurrency";
    public static final String RETURN_CONVERSION_FACTOR = "ReturnConversionFactor";


    public static final String REMARKS_USER = "RemarksUser";

    public static final String NOT_CHECKED = "not.checked";

    /**
     * getAccountValor derives VAL or ACC from the kind. Only the UE kind returns the stored
     * accountValor.
     */
    public static final String ACCOUNT_VALOR = "AccountValor";
    public static final String ACCOUNT_TYPE_VAL = "VAL";
    public static final String ACCOUNT_TYPE_ACC = "ACC";

    /**
     * storeToModel writes the text from getKlInfo into the column named prefix + KL_INFO.
     */
    public static final String KL_INFO = "KLInfo";

    public static final String NATION = "Nation";
    public static final String FLAT_RATE = "Pauschal";
    public static final String FLAT_RATE_PERCENT = "PauschalProzente";
    public static final String WITHHELD_USA = "BehaltUSA";

    public static final int YEAR = 2012;
    /**
     * Each getter of these fields returns the stored value only while isFieldActive holds for its
     * id. Otherwise it returns null, but the stored value is kept.
     */
    private String nation;
    private Number flatRateAmount;
    private Number flatRatePercent;
    private Number withheldUsa;
    private Number netResultFederal;
    /**
     * Starts as VALUE_UNSET, not null, so the first setRegion call takes the non-null branch: a
     * null or non-number clears the field. After that, only a Number can set it again. VALUE_UNSET
     * is declared further down, but because it is static it is already initialized when instances
     * are built.
     */
    private Number region = VALUE_UNSET;

    public static final Integer VALUE_UNSET = new Integer( -1 );
    public static final Integer VALUE_ZERO = new Integer( 0 );
    public static final Integer VALUE_ONE = new Integer( 1 );
    public static final Integer VALUE_TWO = new Integer( 2 );

    public static final String REGION = "Region";

    public static final String NET_RESULT_FEDERAL = "NettoErgebnisBund";

    /**
     * Both flags start as FALSE rather than null, so the Boolean.TRUE.equals and
     * BooleanUtil.isTrue checks read false until a value is set.
     */
    private Boolean employeeShares = new Boolean( false );
    private Boolean freeShares = new Boolean( false );
    private Calendar blockingDate;
    private String remarks;
    /**
     * Starts as ACC, but setAccountValor replaces null with VAL. A UE entry loaded from an empty
     * column therefore ends up with VAL.
     */
    private Object accountValor = ACCOUNT_TYPE_ACC;
    /**
     * The constructor configures this format for 0 to 3 fraction digits with no grouping.
     * buildValorInfo uses it only for mutation amounts; for example 1234.5678 becomes 1234.568
     * with the locale's decimal sign.
     */
    private NumberFormat amountFormat = NumberFormat.getNumberInstance( IFDateField.getDefaultLocale() );

    /**
     * getCategory maps main class 1 to CATEGORY_ONE and class 2 to CATEGORY_ZERO. Note the
     * crossing: ZERO stands for class 2. Every other class maps to CATEGORY_NONE, and setCategory
     * reverses the mapping.
     */
    public static final Integer CATEGORY_NONE = new Integer( -1 );
    public static final Integer CATEGORY_ONE = new Integer( 1);
    public static final Integer CATEGORY_ZERO = new Integer( 0 );
    public static final Integer CATEGORY_TWO = new Integer( 2 );


    /**
     * For a non-database valor, getAmountType and getUnitTaxableType return 1 for these kinds and
     * 0 for the bond-like kinds. getAmountType returns 2 for the distribution kinds.
     */
    private static final String[] SHARE_LIKE_KINDS = {
            KIND_SHARE, KIND_FUND, KIND_ASSET, KIND_GS, KIND_PS
    };

    private static final String[] BOND_LIKE_KINDS = {
            KIND_RECEIVABLE, KIND_BOND, KIND_CONVERTIBLE, KIND_PARTICIPATION
    };

    private static final String[] DISTRIBUTION_KINDS = {
            KIND_KK, KIND_PK, KIND_SK, KIND_PC
    };


    public static final String TAX_CLASS_AUTO_CHANGED = "TaxClassAutoChanged";
    public static final String ORIGINAL_TAX_CLASS = "OrigianlTaxClass";
    public static final String VALOR_DESCRIPTION = "ValorBezeichnung";
    public static final String VALOR_DESCRIPTION_DA = "ValorBezeichnungDA";
    public static final String TAXABLE_CHF_A = "TaxableCHFA";
    public static final String TAXABLE_CHF_B = "TaxableCHFB";
    public static final String TAXABLE_CHF_D = "TaxableCHFD";
    public static final String RETURN_CHF_A = "ReturnCHFA";
    public static final String RETURN_CHF_B = "ReturnCHFB";
    public static final String RETURN_CHF_D = "ReturnCHFD";

    /**
     * The constructor puts a clear listener on each of these ids, and collectImportedValues
     * records the imported value of each of them.
     */
    public static String[] VALUE_FIELDS = { "ConversionFactor", "TaxableCHF", "ReturnCHF" };
    /**
     * Maps a kind to the ids that hasRequiredFields checks for non-null and that isEnabledField
     * always reports as enabled. A kind without an entry passes the check. The keys "PA" and "PG"
     * have no constant.
     */
    private static Map<String, String[]> REQUIRED_FIELDS = new HashMap<String, String[]>();

    /**
     * Maps a field id to its imported value. The field counts as blocked while its key is present,
     * even with a null value. The map is null until the first loadFromModel, so setFieldChanged
     * and removeResolvedImports do nothing before then.
     */
    private HashMap importedValues = null;
    /**
     * True only while loadFromModel runs. During that time it stops updateAutoTaxClass, the
     * convertible default in setUnitTaxable, and key removal in setFieldChanged.
     */
    private boolean importing = false;
    /**
     * True while setValorNumber replays saved values. It makes setAmountType refire its dependent
     * fields even when the effective type did not change.
     */
    private boolean applyingTable = false;
    private Boolean importedFlag;
    private String severity = null;


    /**
     * Holds the main class that was in force before setValorKind switched to DV and forced class
     * 0. It stays -1 if that never happened.
     */
    private int savedTaxClass = -1;

    /**
     * Maps a kind to the ids that isFieldHidden reports as hidden, for non-database valors only.
     */
    private static Map<String, String[]> HIDDEN_FIELDS = new HashMap<String, String[]>();

    static
    {
        REQUIRED_FIELDS.put( KIND_FUND, new String[] { CATEGORY, "ReturnCHF", "ValorInfo", "Amount", UNIT_TAXABLE } );
        REQUIRED_FIELDS.put( KIND_SHARE, new String[] { CATEGORY, "ReturnCHF", "ValorInfo", "Amount", UNIT_TAXABLE } );
        REQUIRED_FIELDS.put( KIND_ASSET, new String[] { CATEGORY, "ReturnCHF", "ValorInfo", "Amount", UNIT_TAXABLE } );
        REQUIRED_FIELDS.put( KIND_DEPOSIT_ACCOUNT, new String[] { CATEGORY, "TaxableCHF", "ReturnCHF", "ValorInfo" } );
        REQUIRED_FIELDS.put( KIND_DERIVATIVE, new String[] { CATEGORY, "ReturnCHF", "Sell", "ValorInfo", UNIT_TAXABLE } );
        REQUIRED_FIELDS.put( KIND_DV, new String[] { "ValorNumber", "ValorInfo" } );
        REQUIRED_FIELDS.put( KIND_CO_OWNERSHIP, new String[] { CATEGORY, "ReturnCHF" } );
        REQUIRED_FIELDS.put( KIND_RECEIVABLE, new String[] { CATEGORY, "ReturnCHF", "Sell", "Interest", "ValorInfo" } );
        REQUIRED_FIELDS.put( KIND_GF, new String[] { CATEGORY, "TaxableCHF", "ReturnCHF", "ValorNumber", "ValorInfo" } );
        REQUIRED_FIELDS.put( KIND_GS, new String[] { CATEGORY, "ReturnCHF", "ValorInfo", "Amount", UNIT_TAXABLE } );
        REQUIRED_FIELDS.put( KIND_KK, new String[] { CATEGORY, "TaxableCHF", "ReturnCHF", "ValorNumber", "ValorInfo" } );
        REQUIRED_FIELDS.put( KIND_CONVERTIBLE, new String[] { CATEGORY, "ReturnCHF", "Sell", "Interest", "ValorInfo" } );
        REQUIRED_FIELDS.put( KIND_LK, new String[] { CATEGORY, "TaxableCHF", "ReturnCHF", "ValorNumber", "ValorInfo" } );
        REQUIRED_FIELDS.put( KIND_BOND, new String[] { CATEGORY, "ReturnCHF", "Sell", "Interest", "ValorInfo" } );
        REQUIRED_FIELDS.put( KIND_OPTION, new String[] { CATEGORY, "ReturnCHF", UNIT_TAXABLE } );
        REQUIRED_FIELDS.put( "PA", new String[] { CATEGORY, "TaxableCHF", "ReturnCHF", "ValorInfo", "Amount" } );
        REQUIRED_FIELDS.put( KIND_PC, new String[] { CATEGORY, "TaxableCHF", "ReturnCHF", "ValorNumber", "ValorInfo" } );
        REQUIRED_FIELDS.put( KIND_PS, new String[] { CATEGORY, "ReturnCHF", "Amount", "ValorInfo", UNIT_TAXABLE } );
        REQUIRED_FIELDS.put( KIND_PK, new String[] { CATEGORY, "TaxableCHF", "ReturnCHF", "ValorNumber", "ValorInfo" } );
        REQUIRED_FIELDS.put( "PG", new String[] { CATEGORY, "TaxableCHF", "ReturnCHF", "ValorInfo", "Amount"} );
        REQUIRED_FIELDS.put( KIND_SK, new String[] { CATEGORY, "TaxableCHF", "ReturnCHF", "ValorNumber", "ValorInfo" } );
        REQUIRED_FIELDS.put( KIND_PARTICIPATION, new String[] { CATEGORY, "ReturnCHF", "ValorInfo", "Amount" } );
        REQUIRED_FIELDS.put( KIND_SP, new String[] { CATEGORY, "TaxableCHF", "ReturnCHF", "ValorNumber", "ValorInfo", "Sell", "Buy" } );
        REQUIRED_FIELDS.put( KIND_TB, new String[] { CATEGORY, "TaxableCHF", "ReturnCHF", "ValorInfo", "Amount", REGION } );
        REQUIRED_FIELDS.put( KIND_UNKNOWN, new String[] { CATEGORY, "ReturnCHF" } );
        HIDDEN_FIELDS.put( KIND_SHARE, new String[] { "Interest" } );
        HIDDEN_FIELDS.put( KIND_FUND, new String[] { "Interest" } );
        HIDDEN_FIELDS.put( KIND_ASSET, new String[] { "Interest" } );
        HIDDEN_FIELDS.put( KIND_DEPOSIT_ACCOUNT, new String[] { "AmountType", "Amount", "UnitTaxableType", "UnitTaxable", "ConversionFactor", "Mutations" } );
        HIDDEN_FIELDS.put( KIND_GS, new String[] { "Interest" } );
        HIDDEN_FIELDS.put( KIND_GF, new String[] { "Interest", "AmountType", "Amount", "UnitTaxableType", "UnitTaxable", "ConversionFactor", "Mutations" } );
        HIDDEN_FIELDS.put( KIND_KK, new String[] { "Interest", "AmountType", "UnitTaxableType", "Mutations" } );
        HIDDEN_FIELDS.put( KIND_LK, new String[] { "Interest", "AmountType", "Amount", "UnitTaxableType", "UnitTaxable", "ConversionFactor", "Mutations" } );
        HIDDEN_FIELDS.put( KIND_PS, new String[] { "Interest" } );
        HIDDEN_FIELDS.put( KIND_PC, new String[] { "Interest", "AmountType", "UnitTaxableType", "UnitTaxable", "Mutations" } );
        HIDDEN_FIELDS.put( KIND_PK, new String[] { "Interest", "AmountType", "UnitTaxableType", "Mutations" } );
        HIDDEN_FIELDS.put( KIND_SK, new String[] { "Interest", "AmountType", "UnitTaxableType", "UnitTaxable", "Mutations" } );
        HIDDEN_FIELDS.put( KIND_SP, new String[] { "Interest", "AmountType", "Amount", "UnitTaxableType", "UnitTaxable", "ConversionFactor", "Mutations" } );
        HIDDEN_FIELDS.put( KIND_DV, new String[] { "Interest", "AmountType", "Amount", "UnitTaxableType", "UnitTaxable", "ConversionFactor", "Mutations" } );
    }

    /**
     * Opens the price list named by the year written as decimal text, then delegates to the
     * two-argument constructor.
     */
    public SZnPWVData( int year )
    {
        this( year, KurslisteDb.openKursliste( String.valueOf( year ) ) );
    }

    /**
     * super must run first because getField, used by addClearListener below, reads fields owned by
     * the base model.
     */
    public SZnPWVData( int year, Connection connection )
    {
        super( year, connection );
        // Both settings are made on the KurslisteDb class, not on this connection.
        KurslisteDb.setStrictCategory( false );
        KurslisteDb.setShowLabels( false );
        setUseExactAmounts( false );
        setAutoForward( true );
        setIncludeDividends( false );
        mutationsForward = true;
        locked = true;
        // Mutation amounts print with up to three decimals and no thousands separators.
        amountFormat.setMinimumFractionDigits( 0 );
        amountFormat.setMaximumFractionDigits( 3 );
        amountFormat.setGroupingUsed( false );

        taxableOverride = true;
        inclusiveEnd = false;
        // Returns of these classes are rounded in storeReturn; the string is searched with
        // indexOf.
        roundingClasses = TAX_CLASS_A + TAX_CLASS_B + TAX_CLASS_D;
        // Each VALUE_FIELDS id gets a listener that lifts its import block once it holds a value.
        for( int i = 0; i < VALUE_FIELDS.length; i++ )
            addClearListener( VALUE_FIELDS[i] );
    }

    /**
     * When the field receives a non-null value, setFieldChanged(id, false) removes the id from
     * importedValues so the field is no longer blocked. During loadFromModel the removal is
     * skipped, because setFieldChanged checks the importing flag.
     */
    private void addClearListener( final String id )
    {
        getField( id ).addValueChangedListener( new ValueChangedListener()
        {
            public void valueChanged( ValueChangedEvent e )
            {
                // A change to null leaves the block in place.
                if( getValue( id ) != null )
                    setFieldChanged( id, false );
            }
        } );
    }


    /**
     * Ids handled here keep their own state; all others go to the base model. Every write ends
     * with beginUpdate.
     */
    @Override
    public void setValue( String id, Object value )
    {
        if( CATEGORY.equals( id ) )
        {
            setCategory( value );
        }
        else if( NATION.equals( id ) )
        {
            setNation( value );
        }
        else if( DA1.equals( id ) )
        {
            setDa1( value );
        }
        else if( FLAT_RATE.equals( id ) )
        {
            setFlatRate( value );
        }
        else if( FLAT_RATE_PERCENT.equals( id ) )
        {
            setFlatRatePercent( value );
        }
        else if( BLOCKING_PERIOD.equals( id ) )
        {
            setBlockingDate( value );
        }
        else if( REMARKS_USER.equals( id ) )
        {
            setRemarks( value );
        }
        else if( WITHHELD_USA.equals( id ) )
        {
            setWithheldUsa( value );
        }
        else if( EMPLOYEE_SHARES.equals( id ) )
        {
            setEmployeeShares( value );
            // Clearing employee shares also clears the blocking date. Through setBlockingDate this
            // refires TaxableCHF, so getYearFactor falls back to 1.0.
            if( Boolean.FALSE.equals( value ) )
                setBlockingDate( null );
        }
        else if( FREE_SHARES.equals( id ) )
        {
            setFreeShares( value );
        }
        else if( ACCOUNT_VALOR.equals( id ) )
            setAccountValor( value );
        else if( TAX_CLASS_AUTO_CHANGED.equals( id ) )
            setTaxClassAutoChanged( value );
        else if( ORIGINAL_TAX_CLASS.equals( id ) )
            setOriginalTaxClass( value );
        else if( REGION.equals( id ) )
        {
            setRegion( value );
        }
        else if( NET_RESULT_FEDERAL.equals( id ) )
        {
            setNetResultFederal( value );
        }
        else if( IMPORTED.equals( id ) )
        {
            setImported( value );
        }
        else if( SEVERITY.equals( id ) )
        {
            setSeverity( value );
        }
        else if( RETURN_CURRENCY.equals( id ) )
        {
            setReturnCurrency( value );
        }
        else if( RETURN_CONVERSION_FACTOR.equals( id ) )
        {
            setReturnConversionFactor( value );
        }
        else
            super.setValue( id, value );
        // Runs after every write, including ids passed to the base.
        beginUpdate();
    }

    /**
     * For the distribution kinds in a foreign currency, the value is first written with a null
     * suffix and then with the given suffix. ReturnCHF with the same suffix is refired after the
     * write.
     */
    @Override
    public void setTaxable( Object value, String endFix )
    {
        if (isSpecialKind() && !isChfCurrency())
            super.setTaxable( value, null );
        super.setTaxable( value, endFix );
        fireFieldChanged( "ReturnCHF" + endFix );
    }

    /**
     * A non-Number clears the factor. A real change fires with a null id; a repeat of the same
     * value fires only this id. The comparison uses the raw argument: with an old value of 1.2,
     * passing 1.2 fires RETURN_CONVERSION_FACTOR, and passing "x" clears the factor and fires
     * null.
     */
    public void setReturnConversionFactor( Object value )
    {
        Number old = returnConversionFactor;
        if( value instanceof Number )
            returnConversionFactor = (Number) value;
        else
            returnConversionFactor = null;
        if( old == null && value != null )
            fireFieldChanged( null );
        else if( old != null && !old.equals( value ) )
            fireFieldChanged( null );
        else
            fireFieldChanged( RETURN_CONVERSION_FACTOR );
    }

    /**
     * Expects a Long or null. Any other type fails the cast with a ClassCastException.
     */
    private void setReturnCurrency( Object value )
    {
        returnCurrency = value != null ? (Long) value : null;
    }


    /**
     * When a price-list record is loaded, the name comes from KurslisteDb.describeInstitution for
     * the current result set and year. Without a record, the base name is used.
     */
    @Override
    public String getValorName()
    {
        if (getValorRecord() == null)
            return super.getValorName();
        return KurslisteDb.describeInstitution( getConnection(), getResultSet(), getYear() );
    }

    /**
     * Appends the taxable part only when Amount is set and TaxableCHF has no override, and the
     * return part only when a return currency value is set and ReturnCHF has no override. Both
     * parts use the Currency field. Example with no prefix, Currency USD, Amount 1000 and return
     * currency 50: "STW USD 1000 / BE USD 50".
     */
    private String buildCurrencyText (String currencyText)
    {
        StringBuffer buffer = new StringBuffer();
        if ( currencyText != null)
        {
            buffer.append( currencyText );
            buffer.append( " " );
        }
        boolean first = (getValue( "Amount" ) !=null && !hasOverride( "TaxableCHF" ));
        boolean second = (getValue( RETURN_CURRENCY ) !=null && !hasOverride( "ReturnCHF" ));
        if (first)
        {
            buffer.append( "STW ");
            buffer.append( getValue( "Currency" ));
            buffer.append( " ");
            buffer.append( getValue( "Amount" ));
            if (second)
                buffer.append( " / ");

        }
        if (second)
        {
            buffer.append( "BE " );
            buffer.append( getValue( "Currency" ));
            buffer.append( " ");
            buffer.append( getValue( RETURN_CURRENCY ));
        }
        return buffer.toString();
    }

    /**
     * getKlInfo always returns a string, so the result is the name alone or the name, a comma and
     * the info.
     */
    public String getValorDescription()
    {
        String info = getValorName();
        String valorInfo = getKlInfo();
        if( "".equals( valorInfo ) )
            return info;
        return info + ", " + valorInfo;
    }

    /**
     * Unlike getValorDescription, this uses the base valor info and always buildValorInfo, even
     * for distribution kinds in a foreign currency.
     */
    public String getValorDescriptionDA()
    {
        String info = getValorInfo();
        String valorInfo = buildValorInfo();
        if( "".equals( valorInfo ) )
            return info;
        return info + ", " + valorInfo;
    }

    /**
     * While the convert dialog is open, Currency comes straight from the base. Employee shares,
     * free shares, blocking period and remarks are returned whatever the field state. The
     * REMARKS_USER test matches any id contained in "RemarksUser", such as "Remarks". Other ids
     * are returned only for MainTaxClass, Code, IMPORTED, a database valor or an active field.
     * Non-database valors also get null for hidden fields.
     */
    @Override
    public Object getValue( String s )
    {
        if ("Currency".equals( s ) && convertDialogOpen)
            return super.getValue( "Currency" );
        else
        if( EMPLOYEE_SHARES.equals( s ) )
            return getEmployeeShares();
        else if( FREE_SHARES.equals( s ) )
            return getFreeShares();
        else if( BLOCKING_PERIOD.equals( s ) )
            return getBlockingDate();
        else if( REMARKS_USER.indexOf( s ) != -1 )
            return getRemarks( s );
        else if( "MainTaxClass".equals( s ) || "Code".equals( s ) || IMPORTED.equals( s ) || isDatabaseValor() || isFieldActive( s ) )
        {
            if( !isDatabaseValor() && isFieldHidden( s ) )
                return null;
            if( CATEGORY.equals( s ) )
                return getCategory();
            else if( ACCOUNT_VALOR.equals( s ) )
                return getAccountValor();
            else if( NATION.equals( s ) )
                return getNation();
            else if( DA1.equals( s ) )
                return getDa1();
            else if( FLAT_RATE.equals( s ) )
                return getFlatRate();
            else if( FLAT_RATE_PERCENT.equals( s ) )
                return getFlatRatePercent();
            else if( WITHHELD_USA.equals( s ) )
                return getWithheldUsa();
            else if( TAX_CLASS_AUTO_CHANGED.equals( s ) )
                return isTaxClassAutoChanged();
            else if( ORIGINAL_TAX_CLASS.equals( s ) )
                return getOriginalTaxClass();
            else if( REGION.equals( s ) )
                return getRegion();
            else if( NET_RESULT_FEDERAL.equals( s ) )
                return getNetResultFederal();
            else if( IMPORTED.equals( s ) )
                return getImported();
            else if( VALOR_DESCRIPTION.equals( s ) )
                return getValorDescription();
            else if( VALOR_DESCRIPTION_DA.equals( s ) )
                return getValorDescriptionDA();
            else if( SEVERITY.equals( s ) )
                return severity;
            else if( RETURN_CURRENCY.equals( s ) )
                return getReturnCurrency();
            else if ( RETURN_CONVERSION_FACTOR.equals( s ) )
                return getReturnConversionFactor();
            else
                return super.getValue( s );
        }
        else
            return null;
    }

    /**
     * An explicit factor wins. Next comes the database factor of the currency, and
     * ONE only when no currency is set.
     */
    private Number getReturnConversionFactor()
    {
        if (returnConversionFactor != null)
            return returnConversionFactor;
        String cur = getCurrency();
        if (cur != null)
        {
            return KurslisteDb.getExchangeRate( getConnection(), cur );
        }
        else
            return ONE;
    }

    /**
     * Null until set through setImported or loaded from the IMPORTED column.
     */
    public Boolean getImported()
    {
        return importedFlag;
    }

    /**
     * A non-Boolean value fails the cast, and the exception is not caught here.
     */
    public void setImported( Object obj )
    {
        importedFlag = (Boolean) obj;
    }

    public String getNation()
    {
        if( isFieldActive( NATION ) )
            return nation;
        else
            return null;
    }

    /**
     * Fires only on a real change and stores the text form of the value, so a number 7 is kept as
     * "7".
     */
    public void setNation( Object obj )
    {
        if( nation == null && obj != null || nation != null && !nation.equals( obj ) )
        {
            if( obj == null )
                nation = null;
            else
                nation = obj.toString();
            fireFieldChanged( NATION );
        }
    }

    /**
     * Flat rate amount and percent are one value. Whichever was set last is stored, and the other
     * is derived from the gross return of the main class.
     */
    public Number getFlatRatePercent()
    {
        // The derived percent relies on getReturnCHF for the main class name, so it follows
        // whatever return the class currently reports.
        if( isFieldActive( FLAT_RATE_PERCENT ) )
        {
            if( flatRatePercent == null )
            {
                // e.g. an amount of 150 on a return of 1000 gives 150 / 1000 × 100 = 15.
                Number rate = getReturnCHF( taxClassName( getMainTaxClass() ) );
                rate = BooleanUtil.multiplyBy( BooleanUtil.divide( flatRateAmount, rate), 100 );
                return rate;
            }
            else
                return flatRatePercent;
        }
        else
            return null;
    }

    /**
     * Storing a percent clears the amount, so getFlatRate then derives the amount from it. A
     * non-number clears only the percent and leaves the amount as it was. Both ids fire because
     * each value is shown as derived from the other.
     */
    public void setFlatRatePercent( Object obj )
    {
        if( flatRatePercent == null && obj != null || flatRatePercent != null && !flatRatePercent.equals( obj ) )
        {
            try
            {
                if( obj instanceof Number )
                {
                    flatRatePercent = (Number) obj;
                    flatRateAmount = null;
                }
                else
                    flatRatePercent = null;
                fireFieldChanged( FLAT_RATE_PERCENT );
                fireFieldChanged( FLAT_RATE );
            }
            catch( Exception e )
            {
                ErrorLog.logException( e );
            }
        }
    }

    /**
     * Mirror of getFlatRatePercent: a stored amount wins, and otherwise the amount is computed
     * from the stored percent.
     */
    public Number getFlatRate()
    {
        if( isFieldActive( FLAT_RATE ) )
        {
            if( flatRateAmount == null)
            {
                // e.g. 15 percent of a return of 1000 gives 15 × 1000 / 100 = 150.
                Number rate = getReturnCHF( taxClassName( getMainTaxClass() ) );
                rate = BooleanUtil.divide( BooleanUtil.multiply( flatRatePercent,rate ), new Double (100.0));
                return rate;
            }
            else
                return flatRateAmount;
        }
        else
            return null;
    }

    /**
     * Storing an amount clears the percent. Class D taxable and return are refired because
     * isEnabledField enables the DV class D fields whenever getFlatRate is non-null.
     */
    public void setFlatRate( Object obj )
    {
        if( flatRateAmount == null && obj != null || flatRateAmount != null && !flatRateAmount.equals( obj ) )
        {
            try
            {
                if( obj instanceof Number )
                {
                    flatRateAmount = (Number) obj;
                    flatRatePercent = null;
                }
                else
                    flatRateAmount = null;
                fireFieldChanged( FLAT_RATE );
                fireFieldChanged( FLAT_RATE_PERCENT );
                fireFieldChanged( TAXABLE_CHF_D );
                fireFieldChanged( RETURN_CHF_D );
            }
            catch( Exception e )
            {
                ErrorLog.logException( e );
            }
        }
    }

    public Number getWithheldUsa()
    {
        if( isFieldActive( WITHHELD_USA ) )
            return withheldUsa;
        else
            return null;
    }

    /**
     * Unlike setNation, this fires its three ids even when the value did not change. The class D
     * fields are refired because a withheld amount enables them for DV entries.
     */
    public void setWithheldUsa( Object obj )
    {
        if( withheldUsa == null && obj != null || withheldUsa != null && !withheldUsa.equals( obj ) )
        {
            if( obj instanceof Number )
                withheldUsa = (Number) obj;
            else
                withheldUsa = null;
        }
        fireFieldChanged( WITHHELD_USA );
        fireFieldChanged( TAXABLE_CHF_D );
        fireFieldChanged( RETURN_CHF_D);
    }


    public Number getRegion()
    {
        if( isFieldActive( REGION ) )
            return region;
        else
            return null;
    }

    /**
     * Example: right after construction region is -1, and setRegion(null) sets it to null and
     * fires. A later setRegion("x") finds region null, sees a non-Number and does nothing.
     */
    public void setRegion( Object obj )
    {
        if( region != null )
        {
            if( !region.equals( obj ) )
            {
                if( obj instanceof Number )
                    region = (Number) obj;
                else
                    region = null;
                fireFieldChanged( REGION );
            }
        }
        else
        {
            if( obj instanceof Number )
            {
                region = (Number) obj;
                fireFieldChanged( REGION );
            }
        }
    }

    public Number getNetResultFederal()
    {
        if( isFieldActive( NET_RESULT_FEDERAL ) )
            return netResultFederal;
        else
            return null;
    }

    /**
     * Starts null, so only a Number can set it the first time. Once set, any different value
     * replaces it, and a non-number clears it.
     */
    public void setNetResultFederal( Object obj )
    {
        if( netResultFederal != null )
        {
            if( !netResultFederal.equals( obj ) )
            {
                if( obj instanceof Number )
                    netResultFederal = (Number) obj;
                else
                    netResultFederal = null;
                fireFieldChanged( NET_RESULT_FEDERAL );
            }
        }
        else
        {
            if( obj instanceof Number )
            {
                netResultFederal = (Number) obj;
                fireFieldChanged( NET_RESULT_FEDERAL );
            }
        }
    }


    /**
     * A non-Boolean value makes the cast throw; the exception is logged, and the stored flag and
     * the fired ids stay unchanged. TaxableCHF and MUTATIONSButton are refired because editability
     * and getYearFactor read this flag.
     */
    public void setEmployeeShares( Object obj )
    {
        try
        {
            employeeShares = (Boolean) obj;
            fireFieldChanged( EMPLOYEE_SHARES );
            fireFieldChanged( "TaxableCHF" );
            fireFieldChanged( BLOCKING_PERIOD );
            fireFieldChanged( "MUTATIONSButton" );
        }
        catch( Exception e )
        {
            ErrorLog.logException( e );
        }
    }

    /**
     * Database valors take this flag from the database in applyRecord, so user input is ignored for
     * them.
     */
    public void setFreeShares( Object value )
    {
        // For a database valor the value is ignored and nothing fires.
        try
        {
            if( !isDatabaseValor() )
            {
                freeShares = (Boolean) value;
                fireFieldChanged( FREE_SHARES );
            }
        }
        catch( Exception exception )
        {
            ErrorLog.logException( exception );
        }
    }

    /**
     * super.applyRecord runs first so that the record and the result set are loaded before the
     * price-list income and the free-share flag are read. freeShares is set directly rather than
     * through setFreeShares, which ignores database valors.
     */
    @Override
    protected void applyRecord()
    {
        super.applyRecord();
        // After loading, the automatic class switch is checked against the overall return.
        updateAutoTaxClass( getReturnCHF( null ) );
        freeShares = new Boolean( KurslisteDb.hasFreePayment( getConnection(), getResultSet(), getYear() ) );
    }

    /**
     * Accepts null or a Calendar; any other type is logged and changes nothing. TaxableCHF is
     * refired because getYearFactor reads the blocking year, and isFieldHidden hides Mutations
     * while a date is set.
     */
    public void setBlockingDate( Object value )
    {
        try
        {
            blockingDate = (Calendar) value;
            fireFieldChanged( "TaxableCHF" );
            fireFieldChanged( BLOCKING_PERIOD );
        }
        catch( Exception e )
        {
            ErrorLog.logException( e );
        }
    }

    /**
     * A non-String is logged and the old remarks stay.
     */
    public void setRemarks( Object value )
    {
        try
        {
            remarks = (String) value;
            fireFieldChanged( REMARKS_USER );
        }
        catch( Exception exception )
        {
            ErrorLog.logException( exception );
        }
    }

    /**
     * Compares the effective type before and after, because getAmountType can ignore the stored
     * value for kinds in the fixed lists. Dependent fields refire only on an effective change or
     * during a replay. A requested type of 1 or 0 also sets the unit taxable type to match; other
     * values, such as 2, leave it alone.
     */
    @Override
    public void setAmountType( int unitType )
    {
        int oldType = getAmountType();
        super.setAmountType( unitType );
        int newType = getAmountType();
        if( oldType != newType || applyingTable )
        {
            if( unitType == 1 )
                setUnitTaxableType( 1 );
            else if( unitType == 0 )
                setUnitTaxableType( 0 );
            fireFieldChanged( UNIT_TAXABLE );
            fireFieldChanged( "UnitTaxableType" );
            fireFieldChanged( "MUTATIONSButton" );
            fireFieldChanged( "TaxableCHF" );
        }
    }

    /**
     * Only UE entries keep a stored account valor; for any other kind the call does nothing. Null
     * becomes VAL, and the field fires only on a change.
     */
    public void setAccountValor( Object value )
    {
        if( KIND_UNKNOWN.equals( getKind() ) )
        {
            if( value == null )
                value = ACCOUNT_TYPE_VAL;
            if( !value.equals( accountValor ) )
            {
                accountValor = value;
                fireFieldChanged( ACCOUNT_VALOR );
            }

        }
    }

    /**
     * Distribution kinds in a foreign currency show the currency text from buildCurrencyText; all
     * other entries show buildValorInfo.
     */
    public String getKlInfo()
    {
        if (isSpecialKind() && !isChfCurrency())
            return buildCurrencyText( null );
        return buildValorInfo();
    }

    /**
     * Joins, with single spaces: the employee-share mark for AK or OP, the price-list term, the
     * IUP flag and payment signs, and the mutations. Empty parts are skipped and the result is
     * trimmed. A SQLException is logged and keeps the signs read so far. Example with two
     * mutations (buy 10, then sell 5): "<date1> K 10/<date2> V 5".
     */
    public String buildValorInfo()
    {
        String ma = "";
        String gratis = "";
        String akt = null;
        String pmg = "";
        String mut = "";
        DateFormat dateFormat = DateFormat.getDateInstance( DateFormat.SHORT, IFDateField.getDefaultLocale() );
        if( Boolean.TRUE.equals( getEmployeeShares() ) && getBlockingDate() != null && KIND_SHARE.equals( getKind() ) )
            ma = "gMA:" + dateFormat.format( getBlockingDate().getTime() );
        if( Boolean.TRUE.equals( getEmployeeShares() ) && getBlockingDate() != null && KIND_OPTION.equals( getKind() ) )
            gratis = "gMO:" + dateFormat.format( getBlockingDate().getTime() );

        if( getValorRecord() != null )
        {
            akt = KurslisteDb.formatTerm( this, "{0}-{1}" );
            try
            {
                if( ( KIND_DERIVATIVE.equals( getKind() ) || KIND_BOND.equals( getKind() ) ) && getValorRecord().getInt( "IUP" ) == 1 )
                    pmg = pmg + "IUP ";
                // try-with-resources closes the payment result set even when reading a row fails.
                try( ResultSet rset = KurslisteDb.queryPayments( getConnection(), getResultSet() ) )
                {
                    while( rset.next() )
                    {
                        String pm = rset.getString( "SIGN" );
                        if( pm != null && pm.trim().length() > 0 )
                            pmg = pmg + pm.trim() + " ";
                    }
                }
            }
            catch( SQLException ex )
            {
                ErrorLog.logException( ex );
            }
            pmg = pmg.trim();
        }

        // Null when Mutations is hidden or the amount type is a balance type, and then no mutation
        // text is added.
        Enumeration mutations = getMutations();

        if( mutations != null )
        {
            while( mutations.hasMoreElements() )
            {
                if( mut.length() > 0 )
                    mut = mut + "/";
                Hashtable mutation = (Hashtable) mutations.nextElement();
                Object date = mutation.get( "date" );
                mut = mut + DateUtils.format( date, false );
                Object what = mutation.get( "what" );
                if( "buy".equals( what ) )
                    mut = mut + " K ";
                else if( "sell".equals( what ) )
                    mut = mut + " V ";
                else
                    mut = mut + " ? ";
                Object amount = mutation.get( "amount" );
                if( amount != null )
                    mut = mut + amountFormat.format( amount );
            }
        }

        String ret = "";
        if( ma != "" )
            ret = ret + ma + " ";
        if( gratis != "" )
            ret = ret + gratis + " ";
        if( akt != null )
            ret = ret + akt + " ";
        if( pmg.length() > 0 )
            ret = ret + pmg + " ";
        if( mut.length() > 0 )
            ret = ret + mut;
        return ret.trim();
    }

    /**
     * DV entries have no category. Otherwise only main classes 1 and 2 map to a category.
     */
    public Integer getCategory()
    {
        if( KIND_DV.equals( getKind() ) )
            return CATEGORY_NONE;
        int cat = getMainTaxClass();
        if( cat == 2 )
            return CATEGORY_ZERO;
        else if( cat == 1 )
            return CATEGORY_ONE;
        else
            return CATEGORY_NONE;
    }


    /**
     * True only for main class 3, the class that taxClassName maps to D.
     */
    public Boolean getDa1()
    {
        if( getMainTaxClass() == 3 )
            return Boolean.TRUE;
        else
            return Boolean.FALSE;
    }


    /**
     * Anything other than CATEGORY_ONE or CATEGORY_ZERO, null included, sets class -1. DA1 is
     * refired because it reads the same main class.
     */
    public void setCategory( Object value )
    {
        if( CATEGORY_ONE.equals( value ) )
            setMainTaxClass( 1 );
        else if( CATEGORY_ZERO.equals( value ) )
            setMainTaxClass( 2 );
        else
            setMainTaxClass( -1 );
        fireFieldChanged( DA1 );
    }

    /**
     * Clearing the flag always sets class 2, even if the class was 1 before.
     */
    public void setDa1( Object value )
    {
        if( Boolean.TRUE.equals( value ) )
        {
            setMainTaxClass( 3 );
        }
        else
        {
            setMainTaxClass( 2 );
        }
        fireFieldChanged( DA1 );
    }

    /**
     * Defaults to "P" when the base has no code. isFieldHidden and isEnabledField compare this
     * result with "G".
     */
    @Override
    public Object getCode()
    {
        Object ret = super.getCode();
        if (ret == null)
            return "P";
        else return ret;
    }

    /**
     * For non-database valors: a hidden UnitTaxableType gives -1, share-like kinds give 1 and
     * bond-like kinds give 0. Otherwise the amount type is mirrored while AmountType is visible.
     * Example: an EG entry with amount type 2 gives -1. If AmountType is hidden, the base value is
     * used.
     */
    @Override
    public int getUnitTaxableType()
    {
        if( isDatabaseValor() )
            return super.getUnitTaxableType();
        {
            if( isFieldHidden( "UnitTaxableType" ) )
                return -1;
            Object kind = getKind();
            for( int i = 0; i < SHARE_LIKE_KINDS.length; i++ )
                if( SHARE_LIKE_KINDS[i].equals( kind ) )
                    return 1;
            for( int i = 0; i < BOND_LIKE_KINDS.length; i++ )
                if( BOND_LIKE_KINDS[i].equals( kind ) )
                    return 0;

            if( !isFieldHidden( "AmountType" ) )
            {
                int pt = getAmountType();
                if( pt == 1 )
                    return 1;
                else if( pt == 0 )
                    return 0;
                else
                    return -1;
            }
            return super.getUnitTaxableType();
        }
    }

    /**
     * Outside an import, clearing the unit taxable value of a KO entry resets it to 100.0 instead.
     */
    @Override
    public void setUnitTaxable( Object value )
    {
        if (!importing && KIND_CONVERTIBLE.equals( getKind() ) && value == null )
        {
            value = new Double( 100.0);
        }
        super.setUnitTaxable( value );
    }

    /**
     * Calls the base directly, which bypasses the KO default, so a null value sticks.
     */
    public void resetAmount()
    {
        super.setUnitTaxable(null);
    }



    /**
     * Non-database entries of amount type 2 have no unit taxable value.
     */
    @Override
    public Number getUnitTaxable()
    {
        if( isDatabaseValor() )
        {
            return super.getUnitTaxable();
        }
        else
        {
            if( getAmountType() == 2 )
                return null;
            else
                return super.getUnitTaxable();
        }
    }

    /**
     * Fixed kind lists win over the stored type. Example: KK gives 2 and PS gives 1. A kind that
     * hides UnitTaxableType, such as GF, gives -1.
     */
    @Override
    public int getAmountType()
    {
        if( isDatabaseValor() )
            return super.getAmountType();
        {
            Object kind = getKind();
            for( int i = 0; i < SHARE_LIKE_KINDS.length; i++ )
                if( SHARE_LIKE_KINDS[i].equals( kind ) )
                    return 1;
            for( int i = 0; i < BOND_LIKE_KINDS.length; i++ )
                if( BOND_LIKE_KINDS[i].equals( kind ) )
                    return 0;

            for( int i = 0; i < DISTRIBUTION_KINDS.length; i++ )
                if( DISTRIBUTION_KINDS[i].equals( kind ) )
                    return 2;


            if( isFieldHidden( "UnitTaxableType" ) )
                return -1;
            else
                return super.getAmountType();
        }
    }

    /**
     * The account type is fixed by kind. UE returns the value stored by setAccountValor, and kinds
     * that are not listed give null.
     */
    public Object getAccountValor()
    {
        Object kind = getKind();

        if( KIND_SHARE.equals( kind ) )
            return ACCOUNT_TYPE_VAL;
        else if( KIND_FUND.equals( kind ) )
            return ACCOUNT_TYPE_VAL;
        else if( KIND_US_SECURITY.equals( kind ) )
            return ACCOUNT_TYPE_VAL;
        else if( KIND_PARTICIPATION.equals( kind ) )
            return null;
        else if( KIND_CO_OWNERSHIP.equals( kind ) )
            return ACCOUNT_TYPE_ACC;
        else if( KIND_ASSET.equals( kind ) )
            return ACCOUNT_TYPE_VAL;
        else if( KIND_DEPOSIT_ACCOUNT.equals( kind ) )
            return null;
        else if( KIND_DERIVATIVE.equals( kind ) )
            return ACCOUNT_TYPE_VAL;
        else if( KIND_RECEIVABLE.equals( kind ) )
            return null;
        else if( KIND_GS.equals( kind ) )
            return ACCOUNT_TYPE_VAL;
        else if( KIND_GF.equals( kind ) )
            return ACCOUNT_TYPE_ACC;
        else if( KIND_KK.equals( kind ) )
            return ACCOUNT_TYPE_ACC;
        else if( KIND_LK.equals( kind ) )
            return ACCOUNT_TYPE_ACC;
        else if( KIND_BOND.equals( kind ) )
            return ACCOUNT_TYPE_VAL;
        else if( KIND_CONVERTIBLE.equals( kind ) )
            return ACCOUNT_TYPE_VAL;
        else if( KIND_OPTION.equals( kind ) )
            return ACCOUNT_TYPE_VAL;
        else if( KIND_PS.equals( kind ) )
            return ACCOUNT_TYPE_VAL;
        else if( KIND_PC.equals( kind ) )
            return ACCOUNT_TYPE_ACC;
        else if( KIND_PK.equals( kind ) )
            return ACCOUNT_TYPE_ACC;
        else if( KIND_SP.equals( kind ) )
            return ACCOUNT_TYPE_ACC;
        else if( KIND_SK.equals( kind ) )
            return ACCOUNT_TYPE_ACC;
        else if( KIND_DV.equals( kind ) )
            return ACCOUNT_TYPE_ACC;
        else if( KIND_UNKNOWN.equals( kind ) )
            return accountValor;
        else
            return null;
    }

    /**
     * Switching to DV saves the main class and forces class 0. Switching away while the class is
     * still 0 restores the saved class. KO and FG get a bond unit taxable of 100 when none is set,
     * ST forces amount type 0, and for non-database entries of undetermined type EG gets 2 while
     * every other kind gets 1.
     */
    @Override
    public void setValorKind( Object value )
    {
        super.setValorKind( value );

        if( KIND_DV.equals( value ) )
        {
            savedTaxClass = getMainTaxClass();
            setMainTaxClass( 0 );
        }
        else if( getMainTaxClass() == 0 )
            setMainTaxClass( savedTaxClass );
        if ( KIND_CONVERTIBLE.equals( value ) && getBondUnitTaxable() == null )
            setBondUnitTaxable(new Double(100.0));
        if ( KIND_RECEIVABLE.equals( value ) && getBondUnitTaxable() == null )
            setBondUnitTaxable(new Double(100.0));

        if( KIND_PARTICIPATION.equals( value ) )
            setAmountType( 0 );
        if( !isDatabaseValor() && getAmountType() == -1 )
        {
            if( KIND_CO_OWNERSHIP.equals( value ) )
                setAmountType( 2 );
            else
                setAmountType( 1 );
        }
    }

    /**
     * For a database AK or OP valor, the current field values are captured before the number
     * changes. If the new number no longer resolves to a database valor, the captured values are
     * replayed, so the entered data survive the switch.
     */
    @Override
    public void setValorNumber( Object value )
    {
        Hashtable units = null;
        if( isDatabaseValor() && ( KIND_SHARE.equals( getKind() ) || KIND_OPTION.equals( getKind() ) ) )
        {
            units = new Hashtable();
            for( int i = 0; i < VALOR_FIELDS.length; i++ )
                putOrRemove( units, VALOR_FIELDS[i], getValue( VALOR_FIELDS[i] ) );
            for( int i = 0; i < SETTING_FIELDS.length; i++ )
                putOrRemove( units, SETTING_FIELDS[i], getValue( SETTING_FIELDS[i] ) );
            putOrRemove( units, "TaxableCHF", getValue( "TaxableCHF" ) );
            putOrRemove( units, "ReturnCHF", getValue( "ReturnCHF" ) );
            putOrRemove( units, "ValorNumber", value );
            putOrRemove( units, "Currency", "CHF" );
        }

        super.setValorNumber( value );

        // Replays only when the entry was a database valor before the change and is not one after
        // it, since units is non-null only in that case.
        if( !isDatabaseValor() && units != null )
        {
            // applyingTable makes setAmountType refire during the replay. The finally block clears
            // it even if a setter throws.
            applyingTable = true;
            try
            {
                for( int i = 0; i < VALOR_FIELDS.length; i++ )
                {
                    // UnitTaxableType is skipped during the replay.
                    if( !"UnitTaxableType".equals( VALOR_FIELDS[i] ) )
                        setValue( VALOR_FIELDS[i], units.get( VALOR_FIELDS[i] ) );
                }
                for( int i = 0; i < SETTING_FIELDS.length; i++ )
                {
                    if( !"UnitTaxableType".equals( SETTING_FIELDS[i] ) )
                        setValue( SETTING_FIELDS[i], units.get( SETTING_FIELDS[i] ) );
                }
                setValue( "TaxableCHF", units.get( "TaxableCHF" ) );
                setValue( "ReturnCHF", units.get( "ReturnCHF" ) );
                // A null id is fired once after the replay.
                fireFieldChanged( null );
            }
            finally
            {
                applyingTable = false;
            }
        }
    }

    /**
     * Hashtable rejects null values, so a null value removes the key instead of storing it.
     */
    private void putOrRemove( Hashtable units, Object key, Object value )
    {
        if( value != null )
            units.put( key, value );
        else
            units.remove( key );
    }

    /**
     * Null while Mutations is hidden, which for non-database valors includes any entry with a
     * blocking date, or while the amount type is a balance type.
     */
    @Override
    public Enumeration getMutations()
    {
        if( !isFieldHidden( "Mutations" ) && !isBalanceAmountType() )
            return super.getMutations();
        else
            return null;
    }

    /**
     * Reads each required id through getValue, so any field that getValue reports as null, hidden
     * or inactive ones included, counts as missing.
     */
    protected boolean hasRequiredFields()
    {
        Object kind = getKind();
        if( kind == null )
            return true;
        String[] required = REQUIRED_FIELDS.get( kind );
        if( required == null )
            return true;
        int length = required.length;
        for( int i = 0; i < length; i++ )
        {
            String s = required[i];
            if( getValue( s ) == null )
                return false;
        }
        return true;
    }


    /**
     * A missing required field or an empty enabled flat-rate percent is a warning. A negative
     * value or an EG entry in class 1 is an error. Errors show a message and return false, and
     * warnings are then ignored. Warnings alone ask for confirmation, and option 0 continues. With
     * neither, the result is true.
     */
    public boolean validateInput( Component parent )
    {
        boolean hasErrors = false;
        boolean hasWarnings = false;
        StringBuffer msg = new StringBuffer( "Folgende ungültige Eingaben wurden festgestellt:" );
        if( !hasRequiredFields() )
            hasWarnings = true;
        else if( isEnabledField( FLAT_RATE_PERCENT ) && getValue( FLAT_RATE_PERCENT ) == null )
            hasWarnings = true;
        if( !KIND_OPTION.equals( getKind() ) && !KIND_UNKNOWN.equals( getKind() ) )
        {
            // Both checks use only the values of the current main class.
            Number taxableValue = getTaxableCHF( taxClassName( getMainTaxClass() ) );
            Number returnValue = getReturnCHF( taxClassName( getMainTaxClass() ) );
            // longValue truncates toward zero, so a return of -100.9 passes while -101 is an
            // error. The taxable value limit is -1000.
            if( taxableValue != null && taxableValue.longValue() < -1000L ||
                    returnValue != null && returnValue.longValue() < -100L)
            {
                hasErrors = true;
                msg.append( "\n\nSie wollen einen Eintrag mit negativem Steuerwert erfassen.\n" );
                msg.append( "Bitte deklarieren Sie Minus-Beiträge im Schuldenverzeichnis." );
            }
        }
        // An EG entry in main class 1 is always an error, whatever its values.
        if( KIND_CO_OWNERSHIP.equals( getKind() ) && 1 == getMainTaxClass() )
        {
            hasErrors = true;
            msg.append( "\n\nStockwerkeigentümergemeinschaft:" );
            msg.append( "\nDie Verrechnungssteuer auf Anteilen an StWE-Gemeinschaften sind\n" );
            msg.append( "von der StWE-Gemeinschaft gesamthaft mit Formular 25 zurückzufordern.\n" );
            msg.append( "Setzen Sie bitte den Eintrag 'Verrechnungssteuer' in diesem Dialog auf 'nein'." );
            msg.append( "\n\nHandelt es sich um eine Miteigentümergemeinschaft (z.B. bei Strassen etc.)" );
            msg.append( "\nist die Verrechnungssteuer in der Steuererklärung des Beteiligten anteils-" );
            msg.append( "\nmässig unter der Vermögensart \"übrige Guthaben\" zu deklarieren." );
            msg.append( "\n\nDas Formular 25 kann bei der Eidgenössischen Steuerverwaltung heruntergeladen oder bestellt werden:" );
            msg.append( "\n\nhttp://www.estv.admin.ch/verrechnungssteuer/dienstleistungen/00253/00625/" );
        }
        // The message already holds the heading, so only the detail sections differ between
        // errors.
        if( hasErrors )
            Dialogs.showError( parent, msg.toString() );
        else if( hasWarnings )
            if( Dialogs.showConfirm(
                    parent, "Unvollständige Eingabe",
                    "Sie haben mindestens ein obligatorisches Feld nicht ausgefüllt. Möchten Sie trotzdem weiterfahren?" ) == 0 )
                return true;
            else
                return false;
        return !hasErrors;
    }

    /**
     * A ReturnCHF change also refires CATEGORY and DA1, the two views of the main class.
     */
    @Override
    protected void fireChanged( String id )
    {
        super.fireChanged( id );
        if( "ReturnCHF".equals( id ) )
        {
            fireFieldChanged( CATEGORY );
            fireFieldChanged( DA1 );
        }
    }

    /**
     * Example: amounts in A and D give "A, D", and D alone gives "D".
     */
    @Override
    protected void buildTaxLabel()
    {
        taxClassLabel = "";
        if( hasTaxAmount( TAX_CLASS_A ) )
            taxClassLabel = TAX_CLASS_A;
        if( hasTaxAmount( TAX_CLASS_B ) )
            taxClassLabel = taxClassLabel + ( taxClassLabel.length() <= 0 ? TAX_CLASS_B : ( ", " + TAX_CLASS_B ) );
        if( hasTaxAmount( TAX_CLASS_D ) )
            taxClassLabel = taxClassLabel + ( taxClassLabel.length() <= 0 ? TAX_CLASS_D : ( ", " + TAX_CLASS_D ) );
    }

    /**
     * Fills an empty sell date from the price list's redemption date, only when a record is loaded
     * and Sell is visible.
     */
    public void ensureSellDefault()
    {
        if( hasRecord() && getSellDate() == null && !isFieldHidden( "Sell" ) )
            setSellDate( KurslisteDb.getRedemptionDate( getResultSet() ) );
    }

    /**
     * Fills an empty buy date from the price list's issue date under the same conditions.
     */
    public void ensureBuyDefault()
    {
        if( hasRecord() && getBuyDate() == null && !isFieldHidden( "Buy" ) )
            setBuyDate( KurslisteDb.getIssueDate( getResultSet() ) );
    }


    /**
     * Holds the main class that was in force before the automatic switch, and -1 while no switch
     * is active.
     */
    private int originalTaxClass = -1;

    /**
     * Set when updateAutoTaxClass moves the entry to class 2. While set, taxClassIndexOf returns
     * the main class for any code, hasTaxAmount counts only that class, and CATEGORY is not
     * editable.
     */
    private boolean autoChanged = false;

    private Long returnCurrency = null;

    private Number returnConversionFactor = null;


    /**
     * DV is forced to class 0 and a balance type clears the amount before super.prepare. After it,
     * FG gets a bond unit taxable of 100, the sell default is filled and the automatic class is
     * re-evaluated. A null value lets database valors use price-list income.
     */
    @Override
    public void prepare()
    {
        try
        {
            refreshing = true;
            if( KIND_DV.equals( getKind() ) )
                setMainTaxClass( 0 );
            if( isBalanceAmountType() )
                setAmount( null );
            super.prepare();
            if( KIND_RECEIVABLE.equals( getKind() ) )
                setBondUnitTaxable( new Long( 100 ) );
            ensureSellDefault();
            updateAutoTaxClass(null);
        }
        finally
        {
            // Cleared in finally so that a failing prepare does not leave the flag set.
            refreshing = false;

        }
    }


    /**
     * Extra columns are written through getValue, so hidden or inactive fields are stored as null.
     * The base storeToModel runs last.
     */
    @Override
    public boolean storeToModel( IFTableModel model, int row, String prefix )
    {
        model.setValue( row, model.getColumnIndex( prefix + NATION ), getValue( NATION ) );
        model.setValue( row, model.getColumnIndex( prefix + WITHHELD_USA ), getValue( WITHHELD_USA ) );
        model.setValue( row, model.getColumnIndex( prefix + FLAT_RATE ), getValue( FLAT_RATE ) );
        model.setValue( row, model.getColumnIndex( prefix + FLAT_RATE_PERCENT ), getValue( FLAT_RATE_PERCENT ) );
        model.setValue( row, model.getColumnIndex( prefix + FREE_SHARES ), getValue( FREE_SHARES ) );
        model.setValue( row, model.getColumnIndex( prefix + EMPLOYEE_SHARES ), getValue( EMPLOYEE_SHARES ) );
        model.setValue( row, model.getColumnIndex( prefix + BLOCKING_PERIOD ), getValue( BLOCKING_PERIOD ) );
        model.setValue( row, model.getColumnIndex( prefix + REMARKS_USER ), getValue( REMARKS_USER ) );

        setModelValue( model, prefix + ACCOUNT_VALOR, row, getAccountValor() );
        setModelValue( model, prefix + KL_INFO, row, getKlInfo() );
        model.setValue( row, model.getColumnIndex( prefix + TAX_CLASS_AUTO_CHANGED ), getValue( TAX_CLASS_AUTO_CHANGED ) );
        model.setValue( row, model.getColumnIndex( prefix + ORIGINAL_TAX_CLASS ), getValue( ORIGINAL_TAX_CLASS ) );
        model.setValue( row, model.getColumnIndex( prefix + REGION ), getValue( REGION ) );
        model.setValue( row, model.getColumnIndex( prefix + NET_RESULT_FEDERAL ), getValue( NET_RESULT_FEDERAL ) );
        model.setValue( row, model.getColumnIndex( prefix + VALOR_DESCRIPTION ), getValue( VALOR_DESCRIPTION ) );
        model.setValue( row, model.getColumnIndex( prefix + VALOR_DESCRIPTION_DA ), getValue( VALOR_DESCRIPTION_DA ) );
        model.setValue( row, model.getColumnIndex( prefix + IMPORTED ), getValue( IMPORTED ) );
        model.setValue( row, model.getColumnIndex( prefix + RETURN_CURRENCY ), getValue( RETURN_CURRENCY ) );
        // A factor that is not an override is stored as null, so the next load falls back to the
        // database rate.
        if (hasOverride( RETURN_CONVERSION_FACTOR ))
            model.setValue( row, model.getColumnIndex( prefix + RETURN_CONVERSION_FACTOR ), getValue(RETURN_CONVERSION_FACTOR ));
        else
            model.setValue( row, model.getColumnIndex( prefix + RETURN_CONVERSION_FACTOR ), null);
        return super.storeToModel( model, row, prefix );
    }

    /**
     * Currency, return currency and factor are set before loadTaxable so that currency-dependent
     * rules apply to the taxable values. The main class and auto flags are set before the base
     * load, and the extra fields after it, once the kind and the database state are known.
     * importing stays true throughout and is cleared in finally.
     */
    @Override
    public void loadFromModel( IFTableModel model, int row, String prefix )
    {
        importing = true;
        try
        {
            importedValues = new HashMap();
            collectImportedValues( model, row, prefix, VALUE_FIELDS );
            setValue( "Currency", model.getValue(
                    row, model.getColumnIndex( prefix + "Currency" ) ) );
            setValue( RETURN_CURRENCY, model.getValue(
                    row, model.getColumnIndex( prefix + RETURN_CURRENCY ) ) );
            setValue( RETURN_CONVERSION_FACTOR, model.getValue(
                    row, model.getColumnIndex( prefix + RETURN_CONVERSION_FACTOR ) ) );
            loadTaxable( model, row, prefix );
            setValue( "MainTaxClass", model.getValue(
                    row, model.getColumnIndex( prefix + "MainTaxClass" ) ) );
            setValue( TAX_CLASS_AUTO_CHANGED, model.getValue(
                    row, model.getColumnIndex( prefix + TAX_CLASS_AUTO_CHANGED ) ) );

            setValue( ORIGINAL_TAX_CLASS, model.getValue(
                    row, model.getColumnIndex( prefix + ORIGINAL_TAX_CLASS ) ) );
            super.loadFromModel( model, row, prefix );
            // For database valors, a main class read as the code D from the row is applied again
            // after the base load.
            if( isDatabaseValor() )
            {
                Object main = getModelValue( model,
                                 prefix + "MainTaxClass", row );
                if( TAX_CLASS_D.equals( main ) )
                    setValue( "MainTaxClass", main );
            }
            // Placed after the base load because setAccountValor only acts once the kind is UE.
            setAccountValor( getModelValue( model,
                                prefix + ACCOUNT_VALOR, row ) );
            setValue( NATION, model.getValue(
                    row, model.getColumnIndex( prefix + NATION ) ) );
            setValue( FLAT_RATE, model.getValue(
                    row, model.getColumnIndex( prefix + FLAT_RATE ) ) );
            setValue( FLAT_RATE_PERCENT, model.getValue(
                    row, model.getColumnIndex( prefix + FLAT_RATE_PERCENT ) ) );
            setValue( WITHHELD_USA, model.getValue(
                    row, model.getColumnIndex( prefix + WITHHELD_USA ) ) );
            setValue( FREE_SHARES, model.getValue(
                    row, model.getColumnIndex( prefix + FREE_SHARES ) ) );
            setValue( EMPLOYEE_SHARES, model.getValue(
                    row, model.getColumnIndex( prefix + EMPLOYEE_SHARES ) ) );
            setValue( BLOCKING_PERIOD, model.getValue(
                    row, model.getColumnIndex( prefix + BLOCKING_PERIOD ) ) );
            setValue( REMARKS_USER, model.getValue(
                    row, model.getColumnIndex( prefix + REMARKS_USER ) ) );
            setValue( REGION, model.getValue(
                    row, model.getColumnIndex( prefix + REGION ) ) );
            setValue( NET_RESULT_FEDERAL, model.getValue(
                    row, model.getColumnIndex( prefix + NET_RESULT_FEDERAL ) ) );
            setValue( IMPORTED, model.getValue(
                    row, model.getColumnIndex( prefix + IMPORTED ) ) );
            setValue( SEVERITY, model.getValue(
                    row, model.getColumnIndex( prefix + SEVERITY ) ) );

            // An entry loaded without a currency becomes CHF, which isChfCurrency would treat it
            // as anyway.
            if ( getCurrency() == null)
                setCurrency( "CHF" );
            // Imports whose fields now hold a value are dropped before endUpdate.
            removeResolvedImports();
            endUpdate();
        }
        finally
        {
            importing = false;
        }
    }

    @Override
    protected  void loadTaxable( IFTableModel model, int row, String prefix )
    {
        super.loadTaxable( model, row, prefix );
    }

    @Override
    protected void storeTaxable( IFTableModel model, int row, String prefix )
    {
        super.storeTaxable( model, row, prefix );
    }

    /**
     * AS entries also track UNIT_TAXABLE. For TaxableCHF and ReturnCHF, the Total column counts as
     * well, and the value is always read from the Total column. The first value recorded for an id
     * is kept. Example: ReturnCHF not imported but TotalReturnCHF imported stores the total's
     * imported value.
     */
    private void collectImportedValues( IFTableModel model, int row, String prefix, String[] ids )
    {
        String kind = (String) model.getValue(
                row, model.getColumnIndex( prefix + "ValorKind" ) );
        if (kind != null && kind.equals( KIND_ASSET))
            ids = new String[] {"ConversionFactor", "TaxableCHF", "ReturnCHF", UNIT_TAXABLE};
        for( int i = 0; i < ids.length; i++ )
        {
            String id = ids[i];
            int col = model.getColumnIndex( prefix + id );
            int total = "ReturnCHF".equals( id ) || "TaxableCHF".equals( id ) ? model.getColumnIndex( prefix + "Total" + id ) : col;
            if( (model.isImported( row, col ) || model.isImported( row, total )) && !importedValues.containsKey( id ) )
            {
                Object value = model.getImportedValue( row, total );
                importedValues.put( id, value );
            }
        }

    }

    /**
     * Maps price-list type strings to kind codes. Note that BOND.OPTION and BOND.CONVERTABLE map
     * to OB, not to OP or KO. Unknown strings are logged and give UE.
     */
    @Override
    protected Object valorKindFor( String klInfo )
    {
        if( "BOND.BOND".equals( klInfo ) )
            return KIND_BOND;
        else if( "BOND.OPTION".equals( klInfo ) )
            return KIND_BOND;
        else if( "BOND.CONVERTABLE".equals( klInfo ) )
            return KIND_BOND;
        else if( "SHARE.BONUS".equals( klInfo ) )
            return KIND_SHARE;
        else if( "SHARE.TRANSFERABLE".equals( klInfo ) )
            return KIND_SHARE;
        else if( "SHARE.BEARERCERT".equals( klInfo ) )
            return KIND_SHARE;
        else if( "SHARE.NOMINAL".equals( klInfo ) )
            return KIND_SHARE;
        else if( "SHARE.PARTCERT".equals( klInfo ) )
            return KIND_SHARE;
        else if( "SHARE.COMMON".equals( klInfo ) )
            return KIND_SHARE;
        else if( "SHARE.PREFERRED".equals( klInfo ) )
            return KIND_SHARE;
        else if( "FUND.ACCUMULATION".equals( klInfo ) )
            return KIND_FUND;
        else if( "FUND.DISTRIBUTION".equals( klInfo ) )
            return KIND_FUND;
        else if( "FUND.REALESTATE".equals( klInfo ) )
            return KIND_FUND;
        else if( "DEVT.INDEXBASKET".equals( klInfo ) )
            return KIND_DERIVATIVE;
        else if( "DEVT.COMBINEDPRODUCT".equals( klInfo ) )
            return KIND_DERIVATIVE;
        else if( "DEVT.FUNDSIMILARASSET".equals( klInfo ) )
            return KIND_FUND;
        else
        {
            ErrorLog.logMessage( "Unknown kind: " + klInfo );
            return KIND_UNKNOWN;
        }
    }

    /**
     * Class 0 maps to "M" and every number other than 0 to 3 maps to "X". taxClassIndex maps "X"
     * back to -1.
     */
    @Override
    protected String taxClassName( int cat )
    {
        if( cat == 1 )
            return TAX_CLASS_A;
        else if( cat == 2 )
            return TAX_CLASS_B;
        else if( cat == 3 )
            return TAX_CLASS_D;
        else if( cat == 0 )
            return "M";
        else
            return "X";
    }

    /**
     * While auto-switched, every tax code maps to the current main class. For AK and AF, "C" maps
     * to class 2 while in class 2, and "B" maps to class 3 while in class 3. Every other case is
     * left to the base.
     */
    @Override
    protected int taxClassIndexOf( Object tax )
    {
        if( autoChanged )
            return mainTaxClass;
        if( KIND_SHARE.equals( getKind() ) ||
            KIND_FUND.equals( getKind() ) )
            switch( getMainTaxClass() )
            {
                case 2:
                    if( "C".equals( tax ) )
                        return 2;
                    break;

                case 3:
                    if( "B".equals( tax ) )
                        return 3;
                    break;
            }
        return super.taxClassIndexOf( tax );
    }

    /**
     * Inverse of taxClassName for A, B, D and M. Null and any other code give -1.
     */
    @Override
    public int taxClassIndex( Object id )
    {
        if( id != null )
        {
            if( TAX_CLASS_A.equals( id ) )
                return 1;
            if( TAX_CLASS_B.equals( id ) )
                return 2;
            if( TAX_CLASS_D.equals( id ) )
                return 3;
            if( "M".equals( id ) )
                return 0;
        }
        return -1;
    }

    @Override
    protected boolean isEnabledField( String id )
    {
        // Checked in this order: the kind's list, then the flat rate fields for AK, AF and TB in
        // class D, then the federal net result for TB with domicile G and a positive return, then the DV value fields of each class holding a value.
        if( id == null )
        {
            // A null id is logged and treated as disabled.
            ErrorLog.logMessage( getClass().getName() + ": id was null" );
            return false;
        }
        Object kind = getKind();
        // With no kind, no field is enabled.
        if( kind == null )
            return false;
        String[] required = REQUIRED_FIELDS.get( kind );
        if( required != null )
            for( int i = 0; i < required.length; i++ )
                if( id.equals( required[i] ) )
                    return true;
        if( ( FLAT_RATE.equals( id ) || FLAT_RATE_PERCENT.equals( id ) ) && ( ( KIND_SHARE.equals( kind ) || KIND_FUND.equals( kind ) || KIND_TB.equals( kind ) ) && getMainTaxClass() == 3 ) )
            return true;
        else if( NET_RESULT_FEDERAL.equals( id ) && KIND_TB.equals( getValorKind() ) && "G".equals( getCode() ) &&
                 getReturnCHF( null ) != null && getReturnCHF( null ).intValue() > 0 )
            return true;

        else if( KIND_DV.equals( kind ) )
        {
            // For DV entries, each return field of a class is enabled by a taxable value in that
            // class, and each taxable field by a return in that class. The class D pair is also
            // enabled by a flat rate or a withheld USA amount.
            if( RETURN_CHF_A.equals( id ) )
            {
                if( getTaxableCHF( taxClassName( 1 ) ) != null )
                    return true;
                else
                    return false;
            }
            if( RETURN_CHF_B.equals( id ) )
            {
                if( getTaxableCHF( taxClassName( 2 ) ) != null )
                    return true;
                else
                    return false;
            }
            if( RETURN_CHF_D.equals( id ) )
            {
                if( getTaxableCHF( taxClassName( 3 ) ) != null ||
                    getFlatRate() != null ||
                    getWithheldUsa() != null )
                    return true;
                else
                    return false;
            }
            if( TAXABLE_CHF_A.equals( id ) )
            {
                if( getReturnCHF( taxClassName( 1 ) ) != null )
                    return true;
                else
                    return false;
            }
            if( TAXABLE_CHF_B.equals( id ) )
            {
                if( getReturnCHF( taxClassName( 2 ) ) != null )
                    return true;
                else
                    return false;
            }
            if( TAXABLE_CHF_D.equals( id ) )
            {
                if( getReturnCHF( taxClassName( 3 ) ) != null ||
                    getFlatRate() != null ||
                    getWithheldUsa() != null )
                    return true;
                else
                    return false;
            }


        }
        return super.isEnabledField( id );
    }

    /**
     * getValue gives null for inactive fields, so an entry whose only values sit in inactive
     * fields still counts as blank.
     */
    public boolean isBlank()
    {
        if( getValue( "ValorNumber" ) == null &&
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
            getValue( FLAT_RATE ) == null &&
            getValue( WITHHELD_USA ) == null )
            return true;
        return false;
    }


    /**
     * The unit fields of non-database entries are locked for amount type 2. DA1 is editable unless
     * the base main class is 1. CATEGORY is locked while auto-switched. TaxableCHF is editable per
     * kind, and for non-database entries only when not zero-valued. Other rules follow per field.
     */
    @Override
    public boolean isFieldEditable( String id )
    {
        if( "UnitTaxableType".equals( id ) )
        {
            if( isDatabaseValor() )
                return super.isFieldEditable( id );
            if( getAmountType() != 2 && super.isFieldEditable( id ) )
                return true;
            else
                return false;
        }
        if( UNIT_TAXABLE.equals( id ) )
        {
            if( isDatabaseValor() )
                return super.isFieldEditable( id );
            if( getAmountType() != 2 && super.isFieldEditable( id ) )
                return true;
            else
                return false;
        }
        else if( DA1.equals( id ) )
        {
            // Reads super.getMainTaxClass rather than this class's own view of it.
            if( super.getMainTaxClass() != 1  )
                return true;
            else
                return false;
        }
        else if( CATEGORY.equals( id ) )
        {
            if( ( autoChanged ))
                return false;
            // Outside the automatic switch, CATEGORY follows whatever decides MainTaxClass.
            return isFieldEditable( "MainTaxClass" );

        }
        else
        {
            Object kind = getKind();
            if( "TaxableCHF".equals( id ) )
            {
                if( isDatabaseValor() )
                    if( KIND_TB.equals( kind ) ||
                        KIND_SHARE.equals( kind ) && BooleanUtil.isTrue( getEmployeeShares() ) ||
                        KIND_OPTION.equals( kind ) && BooleanUtil.isTrue( getEmployeeShares() ) ||
                        super.isFieldEditable( "TaxableCHF" ) )
                        return true;
                    else
                        return false;
                else if( !isZeroValued() &&
                           ( KIND_DEPOSIT_ACCOUNT.equals( kind ) ||
                             KIND_GF.equals( kind ) ||
                             KIND_KK.equals( kind ) ||
                             KIND_LK.equals( kind ) ||
                             KIND_PC.equals( kind ) ||
                             KIND_PK.equals( kind ) ||
                             KIND_SK.equals( kind ) ||
                             KIND_SP.equals( kind ) ||
                             KIND_DV.equals( kind ) ||
                             KIND_TB.equals( kind) ||
                             KIND_SHARE.equals( kind ) && BooleanUtil.isTrue( getEmployeeShares() ) ||
                             KIND_OPTION.equals( kind ) && BooleanUtil.isTrue( getEmployeeShares() )) )
                        return true;
                else
                    return false;
            }
            else if( KIND_DV.equals( kind ) && getMainTaxClass() == 0 && id.startsWith( "TaxableCHF" ) )
            {
                // For a DV entry in class 0, a zero-valued entry locks every per-class taxable
                // field except the class D one.
                if( isZeroValued() && !id.equals( TAXABLE_CHF_D ) )
                    return false;
                else
                    return true;
            }
            else if( "ConversionFactor".equals( id ) )
            {
                // A database valor takes its factor from the price list, and a CHF entry needs
                // none.
                if (isDatabaseValor())
                    return false;
                if (isChfCurrency())
                    return false;
                return true;
            }
            else if( BLOCKING_PERIOD.equals( id ) )
            {
                return BooleanUtil.isTrue( getEmployeeShares() );
            }
            else if ( "Mutations".equals( id ) || "MUTATIONSButton".equals( id ))
            {
                // Balance amount types and employee shares lock mutation entry.
                if (isBalanceAmountType() || BooleanUtil.isTrue( getEmployeeShares() ))
                    return false;
                return true;
            }
            else
                return super.isFieldEditable( id );
        }
    }

    @Override
    public Number getTaxableCHF( String category )
    {
        // Class 0 keeps every class side by side in taxableOverrides. Tax-exempt entries report
        // 0, except the D class of a DV entry. A null category sums all classes; e.g. A 40 plus D
        // 15 gives 55.
        if( mainTaxClass == 0 )
        {
            if( isZeroValued() && ( !KIND_DV.equals( getValorKind() ) || !TAX_CLASS_D.equals( category ) ) )
                return new Long( 0L );
            // A class missing from the map returns null.
            if( category != null )
                return (Number) taxableOverrides.get( category );
            Number ret = null;
            for( Enumeration cats = taxableOverrides.keys(); cats.hasMoreElements(); )
                ret = BooleanUtil.add( ret, taxableOverrides.get( cats.nextElement() ) );
            return ret;
        }
        // Outside class 0, only the current class or an unspecified category has a taxable value;
        // any other class gives null.
        if( category == null || taxClassIndex( category ) == mainTaxClass )
        {
            if( isZeroValued() )
                return new Long( 0L );
            // Where the taxable value is typed in, a stored value for the current class wins over
            // the computed one.
            if( isFieldEditable( "TaxableCHF" ) )
            {
                // Overrides are keyed by class name, for example "A" for main class 1.
                Number value = (Number) taxableOverrides.get( taxClassName( mainTaxClass ) );
                if( value != null )
                    return value;
            }
            // computeTaxable, overridden below, returns null for distribution kinds in CHF and
            // otherwise applies getYearFactor.
            return computeTaxable();
        }
        else
            return null;
    }

    /**
     * Any id present in importedValues is blocked, including ids that setFieldChanged added with a
     * null value.
     */
    @Override
    protected boolean isBlockedField( String key )
    {
        if( importedValues != null && importedValues.containsKey( key ) )
            return true;
        return super.isBlockedField( key );
    }

    /**
     * Marking a field as changed adds its id with a null value unless it is already there, so an
     * imported value is kept. Clearing removes the id except during an import. Both steps need the
     * map created by loadFromModel.
     */
    @Override
    protected void setFieldChanged( String fieldId, boolean on )
    {
        if( importedValues != null )
        {
            if( on )
            {
                if( !importedValues.containsKey( fieldId ) )
                    importedValues.put( fieldId, null );
            }
            else if( !importing && importedValues.containsKey( fieldId ) )
                importedValues.remove( fieldId );
            beginUpdate();
        }
    }

    /**
     * Keys are copied to an array first because removing entries while iterating keySet would
     * throw ConcurrentModificationException. Example: with keys ReturnCHF and TaxableCHF, where
     * only ReturnCHF now has a value, only TaxableCHF remains.
     */
    protected void removeResolvedImports()
    {
        if( importedValues != null )
        {
            Object keys[] = importedValues.keySet().toArray();
            int length = keys.length;
            for( int i = 0; i < length; i++ )
            {
                Object obj = keys[i];
                if( getValue( obj.toString() ) != null )
                    importedValues.remove( obj );
            }

        }
    }

    /**
     * Database valors never hide a field. NET_RESULT_FEDERAL is hidden unless the code is G, and
     * Mutations is hidden while a blocking date exists. A null id is logged and treated as hidden,
     * and with no kind nothing is hidden. Then the kind's list applies. Distribution kinds also
     * hide Amount, ConversionFactor and the return currency when in CHF.
     */
    protected boolean isFieldHidden( String fieldName )
    {
        if( isDatabaseValor() )
            return false;
        if( NET_RESULT_FEDERAL.equals( fieldName ) )
        {
            if (getCode().equals( "G" ))
                return false;
            else
                return true;
        }
        if( "Mutations".equals( fieldName ) && getBlockingDate() != null )
            return true;

        if( fieldName == null )
        {
            ErrorLog.logMessage( getClass().getName() + ".isHidden: id was null" );
            return true;
        }
        else
        {
            Object kind = getKind();
            if( kind == null )
                return false;
            String ids[] = HIDDEN_FIELDS.get( kind );
            if( ids != null )
            {
                for( int i = 0; i < ids.length; i++ )
                    if( fieldName.equals( ids[i] ) )
                        return true;
            }
            if ( isSpecialKind () && ("Amount".equals( fieldName ) ||
                 "ConversionFactor".equals (fieldName) ||
                 RETURN_CURRENCY.equals (fieldName)))
                return isChfCurrency();
            return false;
        }
    }


    /**
     * The A and B sums read per-class hashtables. The D sums read plain columns.
     */
    public Object sumTaxableChfA( IFTableModel model, String param )
    {
        return sumTaxClassHashtables( model, param, "TaxableCHF", TAX_CLASS_A );
    }

    public Object sumTaxableChfB( IFTableModel model, String param )
    {
        return sumTaxClassHashtables( model, param, "TaxableCHF", TAX_CLASS_B );
    }

    public Object sumReturnChfA( IFTableModel model, String param )
    {
        return sumTaxClassHashtables( model, param, "ReturnCHF", TAX_CLASS_A );
    }

    public Object sumReturnChfB( IFTableModel model, String param )
    {
        return sumTaxClassHashtables( model, param, "ReturnCHF", TAX_CLASS_B );
    }

    public Object sumFlatRateD( IFTableModel model, String param )
    {
        return sumTaxClassColumn( model, param, FLAT_RATE, TAX_CLASS_D );
    }


    public Object sumWithheldUsaD( IFTableModel model, String param )
    {
        return sumTaxClassColumn( model, param, WITHHELD_USA, TAX_CLASS_D );
    }

    /**
     * Rows past getRowCount minus getWorkingRowCount are not summed. A row counts only if its
     * TaxClasses text contains the class and its cell is a Hashtable. An overridden entry wins
     * over the plain one. Example: rows "AB" {A:100} and "B" {A:50} give 100 for A.
     */
    protected Object sumTaxClassHashtables( IFTableModel model, String param, String columnId, String taxClass )
    {
        Number sum = null;
        int tipsColumn = model.getColumnIndex( param + "TaxClasses" );
        int column = model.getColumnIndex( param + columnId );
        int count = model.getRowCount() - model.getWorkingRowCount();
        for( int row = 0; row < count; row++ )
        {
            Object value = model.getValue( row, column );
            String taxes = (String) model.getValue( row, tipsColumn );
            if( taxes == null || taxes.indexOf( taxClass ) < 0 || !( value instanceof Hashtable ) )
                continue;
            Object entry = HashtableUtils.getOverriddenValue( (Hashtable) value, taxClass );
            if( entry == null )
                entry = ( (Hashtable) value ).get( taxClass );
            sum = BooleanUtil.add( sum, entry);
        }

        return sum;
    }

    /**
     * Uses the same row filter as sumTaxClassHashtables but adds the plain column value. The class
     * is found by substring, so "AD" matches D.
     */
    protected Object sumTaxClassColumn( IFTableModel model, String param, String columnId, String taxClass )
    {
        Number sum = null;
        int tipsColumn = model.getColumnIndex( param + "TaxClasses" );
        int column = model.getColumnIndex( param + columnId );
        int count = model.getRowCount() - model.getWorkingRowCount();
        for( int i = 0; i < count; i++ )
        {
            String taxes = (String) model.getValue( i, tipsColumn );
            if( taxes != null && taxes.indexOf( taxClass ) >= 0 )
                sum = BooleanUtil.add( sum, model.getValue( i, column ) );
        }

        return sum;
    }

    /**
     * For a TaxableCHF that is not editable, returns the first input still missing. Example:
     * amount type 1, unit type 1 and no nominal value at year end give "Amount". When nothing is
     * missing, the id itself comes back.
     */
    public String resolveField( String fieldId )
    {
        if( isFieldEditable( fieldId ) )
            return fieldId;
        else
        {
            if( "TaxableCHF".equals( fieldId ) )
            {
                if( getAmountType() == -1 )
                    return "AmountType";
                else if( getAmountType() == 2 )
                    return "Amount";
                else
                {
                    int type = getUnitTaxableType();
                    if( type == 0 )
                    {
                        if( getUnitValueAt( getYearEnd() ) == null )
                            return "Amount";
                        if( getBondUnitTaxable() == null )
                            return UNIT_TAXABLE;
                    }
                    else if( type == 1 )
                    {
                        if( getNominalAt( getYearEnd() ) == null )
                            return "Amount";
                        if( getTaxableBase() == null )
                            return UNIT_TAXABLE;
                    }
                    else
                        return "UnitTaxableType";
                }
            }
            return fieldId;
        }
    }


    public Calendar getBlockingDate()
    {
        return blockingDate;
    }

    /**
     * The argument is not used; the single remarks value is returned for every id.
     */
    public String getRemarks( String fieldId )
    {
        return remarks;
    }

    public Boolean getFreeShares()
    {
        return freeShares;
    }

    public Boolean getEmployeeShares()
    {
        return employeeShares;
    }

    private boolean refreshing;

    /**
     * ST and TB use a fixed amount label.
     */
    @Override
    public String getAmountLabel()
    {
        if( KIND_PARTICIPATION.equals( getKind() ) ||
            KIND_TB.equals( getKind() ) )
            return "Stammanteil";
        else
            return super.getAmountLabel();
    }

    /**
     * Matches PK, KK, SK and PC, the same kinds as DISTRIBUTION_KINDS. In a foreign currency these
     * kinds take overrides and compute their return from the currency amount.
     */
    private boolean isSpecialKind()
    {
        Object kind = getKind();
        if (KIND_PK.equals( kind ))
            return true;
        if (KIND_KK.equals( kind ))
            return true;
        if (KIND_SK.equals( kind ))
            return true;
        if (KIND_PC.equals( kind ))
            return true;
        return false;
    }

    /**
     * TB entries never accept a valor, whatever the base would decide.
     */
    @Override
    protected boolean acceptsValor( Object type )
    {
        if (KIND_TB.equals( getKind() ))
            return false;
        return super.acceptsValor( type );
    }

    /**
     * Distribution kinds in CHF have no computed taxable value. Any other entry passes the base
     * value and getYearFactor to BooleanUtil.scale.
     */
    @Override
    protected Number computeTaxable()
    {
        if (isSpecialKind() && isChfCurrency())
            return null;
        return BooleanUtil.scale( super.computeTaxable(), getYearFactor() );
    }

    // Factor for blocked employee shares, by the years between the end of the blocking period and the tax year
    protected double getYearFactor()
    {
        // Indexed by the years from the tax year to the blocking year, capped at index 10.
        final double[] factors =
            {
                1.0,
                0.9434,
                0.89,
                0.83962,
                0.79209,
                0.74726,
                0.70496,
                0.66506,
                0.62741,
                0.59190,
                0.55839
            };
        // Applies only to AK by getValorKind, with a blocking date and employee shares set.
        // Example: a blocking year 2 years after the tax year gives factors[2] = 0.89. A
        // difference of 0 or less gives 1.0, and 10 or more gives 0.55839.
        if ( KIND_SHARE.equals( getValorKind() ) && getBlockingDate() != null && BooleanUtil.isTrue ( getEmployeeShares()))
        {
            if ( getBlockingDate().get( Calendar.YEAR ) - getTaxYear () < 1)
                return factors[0];
            else if ( getBlockingDate().get( Calendar.YEAR ) - getTaxYear () < 2)
                return factors[1];
            else if ( getBlockingDate().get( Calendar.YEAR ) - getTaxYear () < 3)
                return factors[2];
            else if ( getBlockingDate().get( Calendar.YEAR) - getTaxYear () < 4)
                return factors[3];
            else if ( getBlockingDate().get( Calendar.YEAR) - getTaxYear () < 5)
                return factors[4];
            else if ( getBlockingDate().get( Calendar.YEAR) - getTaxYear () < 6)
                return factors[5];
            else if ( getBlockingDate().get( Calendar.YEAR) - getTaxYear () < 7)
                return factors[6];
            else if ( getBlockingDate().get( Calendar.YEAR) - getTaxYear () < 8)
                return factors[7];
            else if ( getBlockingDate().get( Calendar.YEAR) - getTaxYear () < 9)
                return factors[8];
            else if ( getBlockingDate().get( Calendar.YEAR) - getTaxYear () < 10)
                return factors[9];
            else
                return factors[10];
        }
        else
            return 1.0;
    }

    /**
     * Returns -1 while no automatic switch is active.
     */
    public Integer getOriginalTaxClass()
    {
        return new Integer( originalTaxClass );
    }

    /**
     * Converts the value with BooleanUtil.toInt, as loaded from the row.
     */
    public void setOriginalTaxClass( Object value )
    {
        originalTaxClass = BooleanUtil.toInt( value );
    }

    public Boolean isTaxClassAutoChanged()
    {
        return autoChanged;
    }

    /**
     * Only a value that BooleanUtil.isTrue accepts sets the flag; anything else clears it.
     */
    public void setTaxClassAutoChanged( Object value )
    {
        autoChanged  = BooleanUtil.isTrue( value );
    }


    // Switches to tax class B while the value is not positive and restores the original class afterwards
    private void updateAutoTaxClass( Object value )
    {
        // Skipped during loadFromModel, so the auto state loaded from the row stays as it was.
        if (!importing)
        {
            int taxClass = getMainTaxClass();
            // With no value given, a database valor is judged by its return from the price list,
            // and by its taxable value when there is no return.
            if (value == null && isDatabaseValor())
                value = com.calbetra.util.ObjectUtils.coalesce( KurslisteDb.calcTotalIncome( this ), computeTaxable() );
            // Class 0 is never switched. The original class is kept so the switch can be undone;
            // e.g. class 1 (A) with a return of 0 moves to 2 (B) and remembers 1.
            if (!autoChanged && taxClass != 0 && value != null && BooleanUtil.toInt( value ) <= 0)
            {
                autoChanged = true;
                originalTaxClass = taxClass;
                setMainTaxClass( 2 );
            }
            else
            if (autoChanged && (value == null || BooleanUtil.toInt( value )> 0))
            {
                // Example: a return that rises to 50 restores the remembered class and clears both
                // the flag and originalTaxClass. A null value also undoes the switch.
                setMainTaxClass( originalTaxClass );
                autoChanged = false;
                originalTaxClass = -1;
            }
        }
    }

    @Override
    public void setReturnCHF( Object value, String endFix )
    {
       // The class switch is decided on the new value before it is stored. The flat rate and the
       // federal net result depend on the return and are refired.
       updateAutoTaxClass( value );
       super.setReturnCHF( value, endFix );
       fireFieldChanged (FLAT_RATE );
       fireFieldChanged (NET_RESULT_FEDERAL );
       fireFieldChanged ("TaxableCHF" + endFix );
    }

    @Override
    public void setAmount( Object value )
    {
        super.setAmount( value );
        // The return depends on the amount, so the automatic class is re-evaluated.
        updateAutoTaxClass( getReturnCHF( null ) );
    }

    @Override
    protected boolean hasTaxAmount( String taxClass )
    {
        // While switched automatically, only the main class counts. Otherwise the main class
        // counts; in class 0, any class with a taxable value or return; else any class with a
        // positive return.
        if( autoChanged )
            return getTaxClassCode( getMainTaxClass() ).equals( taxClass );
        if( taxClass.equals( getTaxClassCode( getMainTaxClass() ) ) )
            return true;
        if( mainTaxClass == 0 )
        {
            Number taxValue = getTaxableCHF( taxClass );
            Number amount = getReturnCHF( taxClass );
            if( amount != null || taxValue != null )
                return true;
        }
        // Example: with main class A and a B return of 20, B counts; a B return of 0 or less does
        // not.
        Number returned = getReturnCHF( taxClass );
        if( returned != null && returned.doubleValue() > 0.0D )
            return true;
        else
            return false;
    }

    @Override
    protected void storeReturn( IFTableModel model, int row, String prefix )
    {
        // Only database valors that were auto-switched build the return hashtable here; all others
        // use the base storage.
        if( autoChanged && isDatabaseValor() )
        {
            Hashtable returnValues = new Hashtable();
            if( isFieldActive( "ReturnCHF" ) )
            {
                Number databaseReturn = KurslisteDb.calcTotalIncome( this );
                if( databaseReturn != null )
                {
                    // Classes listed in roundingClasses ("ABD", set in the constructor) are
                    // rounded to whole units; e.g. 12.5 becomes 13 and 12.49 becomes 12.
                    if( roundingClasses.indexOf( taxClassName( getMainTaxClass() ) ) >= 0 )
                        databaseReturn = new Long( Math.round( databaseReturn.doubleValue() ) );
                    // The price-list return is stored under the class name, for example "B".
                    returnValues.put( taxClassName( mainTaxClass ), databaseReturn );
                }
                Number override = getReturnCHFRaw( taxClassName( getMainTaxClass() ) );
                if( override != null )
                {
                    if( roundingClasses.indexOf( taxClassName( getMainTaxClass() ) ) >= 0 )
                        override = new Long( Math.round( override.doubleValue() ) );
                    // A manual override is stored under the class code plus "-ovr". If neither
                    // value exists, a zero is stored under the code, so the cell is never empty.
                    returnValues.put( getTaxClassCode( getMainTaxClass() ) + "-ovr", override );
                }
                else if( returnValues.isEmpty() )
                    returnValues.put( getTaxClassCode( getMainTaxClass() ), DialogUtilities.zeroValue );
            }
            setModelValue( model, prefix + "ReturnCHF", row, returnValues );
            // The imported ReturnCHF value is written alongside the stored one.
            setImportedModelValue( model, prefix + "ReturnCHF", row, getImportedValue( "ReturnCHF" ) );
        }
        else
            super.storeReturn( model, row, prefix );
    }

    /**
     * A null currency counts as CHF.
     */
    private boolean isChfCurrency()
    {
        if (getCurrency() != null && !"CHF".equals( getCurrency() ))
        {
            return false;
        }
        return true;
    }

    /**
     * For distribution kinds, TaxableCHF and ReturnCHF are overridable only in a foreign currency.
     */
    @Override
    protected boolean isOverridable( String taxId )
    {
        if (  ("TaxableCHF".equals( taxId) || "ReturnCHF".equals( taxId ) ) &&
                isSpecialKind())
            return !isChfCurrency();
        return super.isOverridable( taxId );
    }

    /**
     * For TaxableCHF: distribution kinds count as overridden in a foreign currency with a raw
     * value; DA, GF, LK, PC and SP never do; other kinds need an editable field and then the base
     * decides. The return factor in a foreign currency counts only when it is stored explicitly.
     */
    @Override
    protected boolean hasOverride( String id )
    {
        if ("TaxableCHF".equals( id ))
        {
            boolean fixedRC;

            if( isSpecialKind() )
                return !isChfCurrency() && getTaxableCHFRaw( null ) != null;
            Object kind = getKind();
            if( KIND_DEPOSIT_ACCOUNT.equals( kind ) )
                return false;
            if( KIND_GF.equals( kind ) )
                return false;
            if( KIND_LK.equals( kind ) )
                return false;
            if( KIND_PC.equals( kind ) )
                return false;
            if( KIND_SP.equals( kind ) )
                return false;
            fixedRC = isFieldEditable( "TaxableCHF" );
            if( !fixedRC )
                return false;
        }
        else
        if (RETURN_CONVERSION_FACTOR.equals( id ))
        {
            if (!isChfCurrency())
            {
                if (returnConversionFactor != null)
                    return true;
                else
                    return false;
            }
        }
        return super.hasOverride( id );
    }

    /**
     * Non-database entries never report a KEP payment.
     */
    public boolean isKep()
    {
        if( isDatabaseValor() )
            return KurslisteDb.hasKepPayment( this );
        else
            return false;
    }

    @Override
    public void setMutations( java.util.Enumeration mutations )
    {
        super.setMutations( mutations );
        // The return depends on the mutations, so the automatic class is re-evaluated.
        updateAutoTaxClass( getReturnCHF( null ) );
    }

    /**
     * Expects a String or null; any other type fails the cast.
     */
    public void setSeverity( Object severity )
    {
        this.severity = (String)severity;
    }

    /**
     * Holds the Long stored by setReturnCurrency, or null.
     */
    public Number getReturnCurrency()
    {
        return returnCurrency;
    }

    /**
     * Distribution kinds in a foreign currency always report a return override.
     */
    @Override
    protected boolean hasReturnOverride()
    {
        if( isSpecialKind() && !isChfCurrency() )
            return true;
        else
            return super.hasReturnOverride();
    }

    /**
     * Both values are read through getValue, so an unset factor falls back to the database rate or
     * ONE. Example: 200 × 0.95 gives 190.
     */
    @Override
    protected Number computeReturn()
    {
        if( isSpecialKind() && !isChfCurrency() )
            return BooleanUtil.multiply( getValue( RETURN_CURRENCY ), getValue( RETURN_CONVERSION_FACTOR ) );
        return super.computeReturn();
    }


    @Override
    public Number getReturnCHF( String category )
    {
        // A database valor moved automatically out of class 1 (A) reports its whole return from
        // the price list, unless ReturnCHF is overridden.
        if (hasRecord() && autoChanged && originalTaxClass == 1 && !hasOverride( "ReturnCHF" ) )
            return KurslisteDb.calcTotalIncome( this );
        return super.getReturnCHF( category );
    }

    /**
     * A null result can mean either a field that was marked as changed or one with no import.
     */
    @Override
    public Object getImportedValue( String fieldId )
    {
        return importedValues.get( fieldId );
    }

    /**
     * When a distribution kind gets a different currency, the current TaxableCHF and ReturnCHF are
     * written back through setValue while the old currency is still set. The explicit factor is
     * dropped so that the rate of the new currency applies.
     */
    @Override
    public void setCurrency( Object cur )
    {
        if (cur != null && !cur.equals( getValue( "Currency" )) && isSpecialKind() )
        {
           setValue("TaxableCHF", getValue("TaxableCHF"));
           setValue("ReturnCHF", getValue("ReturnCHF"));
           returnConversionFactor = null;
        }
        super.setCurrency( cur );
    }

    /**
     * The dialog shows 11 rows.
     */
    @Override
    protected Integer getVisibleRowCount()
    {
        return 11;
    }

    @Override
    public boolean isSupported()
    {
        return false;
    }

    /**
     * A database entry with a TaxableCHF override and employee shares always counts as changed.
     */
    @Override
    public boolean isUnchanged()
    {
        if (hasRecord() && hasOverride("TaxableCHF") && BooleanUtil.isTrue( getEmployeeShares() ))
            return false;
        return super.isUnchanged();
    }
}
