/*
 * Reads a per-year HSQL price-list database and turns its instrument, payment, legend, currency
 * and country rows into display text, tax figures and Swing combo and table models. openConnection
 * opens the year's database. findInstrument then finds a valor's row in one of four instrument
 * tables and returns a result set left on that row, and most other methods read their columns from
 * it. Lookups go through the private query helper, which binds every value as a string parameter.
 * Code that reads a result to its end closes the statement. Static switches (showLegends,
 * showDetails, priceMode, includeUnsold) are shared by all callers and change the text, price and
 * category results.
 */
package com.calbetra.steuer.instruments;

import com.calbetra.steuer.instrument.InstrumentConstants;
import com.calbetra.util.HsqlConnector;
import com.calbetra.util.CalendarUtil;
import com.calbetra.util.Log;
import com.calbetra.util.StringUtils;
import com.calbetra.calc.NumberMath;
import com.calbetra.steuer.wv.Valor;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IFVectorTable;
import com.calbetra.bundles.TaxBundle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ComboBoxModel;

/**
 * Holds only static members; the private constructor keeps it from being instantiated.
 */
public class KurslisteQueries implements InstrumentConstants {
  /**
   * Set by openConnection to the most recently opened connection; being static, a later call for
   * another year replaces it.
   */
  private static java.sql.Connection currentConnection = null;
  
  private KurslisteQueries() {}
  
  /**
   * Opens the database at kursliste<year>/kursliste through HsqlConnector, so year "X" gives the
   * path "kursliste" + "X" + "/kursliste".
   */
  public static java.sql.Connection openConnection(String year) {
    java.sql.Connection con = HsqlConnector.getHsqlConnection("kursliste" + 
      year + 
      "/kursliste");
    currentConnection = con;
    return con;
  }

  /**
   * Each {0} marker becomes a bound parameter in query; the four instrument tables share the
   * VALORNUMBER key that findInstrument searches one after another.
   */
  public static final String SHARE_BY_VALOR_SQL = "SELECT * FROM SHARE WHERE VALORNUMBER = {0}";
  public static final String FUND_BY_VALOR_SQL = "SELECT * FROM FUND WHERE VALORNUMBER = {0}";
  public static final String DEVT_BY_VALOR_SQL = "SELECT * FROM DEVT WHERE VALORNUMBER = {0}";
  public static final String BOND_BY_VALOR_SQL = "SELECT * FROM BOND WHERE VALORNUMBER = {0}";
  /**
   * The quoted markers '{0}' and '{1}' lose their quotes in query, so the instrument group and the
   * language are both bound as plain string parameters.
   */
  private static final String TITLE_GROUP_DESC_SQL = 
    "SELECT TITELGRUPPE_BESCHREIBUNG FROM TITELGRUPPE WHERE TITELGRUPPE_ID = '{0}' AND LANGUAGE = '{1}'";
  public static final String INSTITUTION_IDENT_SQL = 
    "SELECT INSTITUTION_IDENTIFIER, INSTITUTION_IDENTIFIER_APPENDIX FROM INSTITUTION " +
    "WHERE INSTITUTION_ID = {0}";
  public static final String PAYMENT_BY_VALOR_SQL = 
    "SELECT * FROM PAYMENT WHERE VALORNUMBER = {0}";
  /**
   * Built by appending to PAYMENT_BY_VALOR_SQL, so the valor marker stays {0} and the single bound
   * value still lines up; FREE_PAYMENT_SQL below works the same way.
   */
  public static final String UNASCERTAINED_PAYMENT_SQL = 
    PAYMENT_BY_VALOR_SQL + " AND PAYMENT_ASCERTAINED = 0";
  private static final String FREE_PAYMENT_SQL = 
    PAYMENT_BY_VALOR_SQL + " AND GRATIS = 1";
  public static final String LEGEND_BY_VALOR_SQL = 
    "SELECT * FROM LEGEND WHERE VALORNUMBER = {0}";
  public static final String LEGEND_BY_PAYMENT_SQL = 
    "SELECT * FROM LEGEND WHERE PAYMENT_ID = {0}";
  public static final String LEGEND_WITHOUT_PAYMENT_SQL = 
    "SELECT * FROM LEGEND WHERE VALORNUMBER = {0} AND PAYMENT_ID = 0";
  /**
   * Ordered by shortcut; getCurrencyIsoVector appends the rows in this order after the default and
   * extra currencies.
   */
  private static final String CURRENCY_ISO_LIST_SQL = 
    "SELECT CURRENCY_ISO_SHORTCUT" + 
    " FROM CURRENCY_ISO" +
    " WHERE CURRENCY_ISO_SHORTCUT != NULL" +
    " AND LANGUAGE = '{0}' ORDER BY CURRENCY_ISO_SHORTCUT";
  /**
   * Neither currency-note query has markers, so buildEndPriceCurrencyModel runs them on a plain
   * Statement; priceMode picks which of the two it uses.
   */
  private static final String CURRENCY_MIDDLE_PRICE_SQL =
    "SELECT * FROM CURRENCY_NOTE" +
    " WHERE YEAR_MIDDLE_PRICE != NULL ORDER BY CURRENCY_SHORTCUT";
  private static final String CURRENCY_END_PRICE_SQL =
    "SELECT * FROM CURRENCY_NOTE" +
    " WHERE YEAR_END_PRICE != NULL ORDER BY CURRENCY_SHORTCUT";
  private static final String COUNTRY_ISO_LIST_SQL =
    "SELECT COUNTRY_ISO_SHORTCUT, COUNTRY_ISO FROM COUNTRY_ISO" +
    " WHERE COUNTRY_ISO_SHORTCUT != NULL" +
    " AND LANGUAGE = '{0}'" +
    " ORDER BY COUNTRY_ISO";
  /**
   * Pairs each currency note with its country's localized name through COUNTRY =
   * COUNTRY_ISO_SHORTCUT; as an inner join, it drops notes whose country has no entry in the
   * requested language.
   */
  private static final String CURRENCY_COUNTRY_JOIN_SQL =
    "SELECT CURRENCY_SHORTCUT" + 
    ", INSTRUMENT_IDENTIFIER" + 
    ", COUNTRY_ISO" +
    " FROM CURRENCY_NOTE, COUNTRY_ISO" +
    " WHERE COUNTRY_ISO.LANGUAGE = '{0}' AND CURRENCY_NOTE.COUNTRY" +
    " = COUNTRY_ISO.COUNTRY_ISO_SHORTCUT" +
    " ORDER BY INSTRUMENT_IDENTIFIER";
  private static final String INSTITUTION_COUNTRY_SQL =
    "SELECT COUNTRY" +
    " FROM INSTITUTION" +
    " WHERE INSTITUTION_ID = {0}";
  private static final String CURRENCY_NOTE_BY_SHORTCUT_SQL = 
  	"SELECT * FROM CURRENCY_NOTE" +
  	" WHERE CURRENCY_SHORTCUT = '{0}'";
  
  /**
   * Column names read from result sets. Several names hold the same value (LANGUAGE, VALORNUMBER,
   * INSTRUMENT_GROUP, CURRENCY and others), so changing one constant leaves the others pointing at
   * the old column.
   */
  private static final String COUNTRY_COLUMN = "COUNTRY";
  private static final String COUNTRY_ISO_ID_COLUMN = "COUNTRY_ISO_ID";
  private static final String COUNTRY_ISO_SHORTCUT_COLUMN = "COUNTRY_ISO_SHORTCUT";
  private static final String LANGUAGE_COLUMN = "LANGUAGE";
  private static final String COUNTRY_ISO_COLUMN = "COUNTRY_ISO";
  private static final String CURRENCY_ISO_ID_COLUMN = "CURRENCY_ISO_ID";
  private static final String CURRENCY_ISO_SHORTCUT_COLUMN = "CURRENCY_ISO_SHORTCUT";
  private static final String LANGUAGE_COLUMN_2 = "LANGUAGE";
  private static final String CURRENCY_ISO_TABLE = "CURRENCY_ISO";
  public static final String INSTITUTION_ID_COLUMN = "INSTITUTION_ID";
  public static final String VALOR_NUMBER_COLUMN = "VALORNUMBER";
  private static final String YEAR_END_PRICE_COLUMN = "YEAR_END_PRICE";
  private static final String NOMINAL_AMOUNT_COLUMN = "NOMINAL_AMOUNT";
  private static final String INTEREST_RATE_COLUMN = "INTEREST_RATE";
  private static final String CURRENCY_COLUMN = "CURRENCY";
  private static final String ISSUE_DATE_COLUMN = "ISSUE_DATE";
  private static final String REDEMPTION_DATE_COLUMN = "REDEMPTION_DATE";
  private static final String QUOTATION_TYPE_COLUMN = "QUOTATION_TYPE";
  private static final String INSTRUMENT_GROUP_COLUMN = "INSTRUMENT_GROUP";
  private static final String INSTRUMENT_IDENT_APPENDIX_COLUMN = "INSTRUMENT_IDENTIFIER_APPENDIX";
  public static final String INSTRUMENT_IDENT_COLUMN = "INSTRUMENT_IDENTIFIER";
  private static final String INSTRUMENT_GROUP_COLUMN_2 = "INSTRUMENT_GROUP";
  private static final String INSTRUMENT_TYPE_COLUMN = "INSTRUMENT_TYPE";
  private static final String ISSUE_PRICE_COLUMN = "ISSUE_PRICE";
  private static final String REDEMPTION_PRICE_COLUMN = "REDEMPTION_PRICE";
  public static final String INSTITUTION_ID_COLUMN_2 = "INSTITUTION_ID";
  public static final String VALOR_NUMBER_COLUMN_2 = "VALORNUMBER";
  public static final String SEQUENCE_NUMBER_COLUMN = "SEQUENZNUMMER";
  public static final String ENTRY_NUMBER_COLUMN = "EINTRAGNUMMER";
  public static final String YEAR_COLUMN = "JAHR";
  public static final String PAYMENT_ID_COLUMN = "PAYMENT_ID";
  public static final String EX_DATE_COLUMN = "EX_DATE";
  public static final String PAYMENT_DATE_COLUMN = "PAYMENT_DATE";
  public static final String COUPON_COLUMN = "COUPON";
  public static final String VALUE_CHF_COLUMN = "VALUE_CHF";
  public static final String CURRENCY_COLUMN_2 = "CURRENCY";
  public static final String VALUE_CURRENCY_COLUMN = "VALUE_CURRENCY";
  public static final String CAPITAL_GAIN_COLUMN = "CAPITAL_GAIN";
  public static final String IUP_COLUMN = "IUP";
  public static final String WITH_HOLDING_TAX_COLUMN = "WITH_HOLDING_TAX";
  public static final String VALUE_CHF_WITH_HOLDING_COLUMN = "VALUE_CHF_WITH_HOLDINGTAX";
  public static final String SIGN_COLUMN = "SIGN";
  public static final String FREE_COLUMN = "GRATIS";
  public static final String LAST_MDATE_COLUMN = "LASTMDATE";
  public static final String INTEREST_RATE_21_COLUMN = "ZINSSATZ21";
  public static final String INTEREST_DATE_21_COLUMN = "ZINSDAT21";
  /**
   * Holds INSTITUTION_IDENTIFIER; getInstitutionName reads it and the next constant from the
   * INSTITUTION row.
   */
  public static final String INSTRUMENT_IDENT_COLUMN_2 = "INSTITUTION_IDENTIFIER";
  private static final String INSTRUMENT_IDENT_APPENDIX_COLUMN_2 = "INSTITUTION_IDENTIFIER_APPENDIX";
  private static final String TITLE_GROUP_DESC_COLUMN = "TITELGRUPPE_BESCHREIBUNG";
  public static final String TEXT_COLUMN = "TEXT";
  public static final String EFFECTIVE_COLUMN = "EFFECTIVE";
  public static final String EFFECTIVE_TO_COLUMN = "EFFECTIVE_TO";
  private static final String CURRENCY_NOTE_ID_COLUMN = "CURRENCY_NOTE_ID";
  private static final String VALOR_NUMBER_COLUMN_3 = "VALORNUMBER";
  private static final String ISIN_COLUMN = "ISIN";
  private static final String INSTRUMENT_TYPE_COLUMN_2 = "INSTRUMENT_TYPE";
  private static final String INSTRUMENT_IDENT_COLUMN_3 = "INSTRUMENT_IDENTIFIER";
  private static final String INSTRUMENT_IDENT_APPENDIX_COLUMN_3 = "INSTRUMENT_IDENTIFIER_APPENDIX";
  private static final String COUNTRY_COLUMN_2 = "COUNTRY";
  private static final String CURRENCY_SHORTCUT_COLUMN = "CURRENCY_SHORTCUT";
  private static final String DENOMINATION_COLUMN = "DENOMINATION";
  private static final String QUOTATION_TYPE_COLUMN_2 = "QUOTATION_TYPE";
  private static final String YEAR_END_PRICE_COLUMN_2 = "YEAR_END_PRICE";
  private static final String YEAR_END_PRICE_NOTE_COLUMN = "YEAR_END_PRICE_NOTE";
  private static final String YEAR_MIDDLE_PRICE_COLUMN = "YEAR_MIDDLE_PRICE";
  
  
  /**
   * True only for a non-null string that StringUtils.isDigits accepts; findInstrument uses it to
   * reject input before any query runs.
   */
  public static boolean isValidValor(String valorNumber) {
    if (valorNumber == null || !StringUtils.isDigits(valorNumber)) {
      return false;
    }
    return true;
  }

  /**
   * Replaces each marker {i} with a JDBC ? placeholder and binds values[i] with setString, so
   * every value is sent as a string parameter and never pasted into the SQL text. A marker in
   * single quotes loses its quotes as well: "ID = '{0}' AND LANGUAGE = '{1}'" becomes "ID = ? AND
   * LANGUAGE = ?". Each marker {0} to {n-1} must occur in the template. A missing one makes
   * indexOf return -1, and the substring call then throws. Only the first occurrence of a marker
   * is replaced. The statement stays open so the returned result set can be read; the caller closes
   * it through the result set's getStatement once done.
   */
  private static ResultSet query(Connection con, String template, String[] values) throws SQLException {
    String sql = template;
    for (int i = 0; i < values.length; i++) {
      String marker = "{" + i + "}";
      // A quoted marker is removed together with its quotes, so end skips the marker plus two
      // quote characters; '{0}' spans 5 characters.
      int start = sql.indexOf("'" + marker + "'");
      int end;
      if (start >= 0) {
        end = start + marker.length() + 2;
      } else {
        // An unquoted marker is replaced on its own, leaving the surrounding text as it was.
        start = sql.indexOf(marker);
        end = start + marker.length();
      }
      sql = sql.substring(0, start) + "?" + sql.substring(end);
    }
    PreparedStatement ps = con.prepareStatement(sql);
    for (int i = 0; i < values.length; i++) {
      // JDBC parameters are 1-based, so values[0] goes to parameter 1. The ? marks bind by
      // position, so values line up only when the markers appear in the template in index order,
      // {0} before {1}.
      ps.setString(i + 1, values[i]);
    }
    return ps.executeQuery();
  }
  
  /**
   * Searches SHARE, FUND, BOND and DEVT in that order and returns the first result set that has a
   * row, already moved onto it by next(), so callers read columns without calling next again. Its
   * statement stays open and the caller must close it. An empty result has its statement closed
   * before the next table is tried. Returns null for a null connection, a valor that is not all
   * digits, or a valor found in none of the tables. A query failure propagates as SQLException.
   */
  public static ResultSet findInstrument(Connection con, String valorNumber) throws SQLException {
	
    ResultSet rs;
    
    if (con == null || !isValidValor(valorNumber)) {
      return null;
    }

    rs = null;
    
   	rs = query(con, SHARE_BY_VALOR_SQL, new String[] {
      valorNumber
    });
   	if (rs.next()) {
   	   return rs;
   	}
   	rs.getStatement().close();
   	rs = query(con, FUND_BY_VALOR_SQL, new String[] {
      valorNumber
    });
    if (rs.next()) {
      return rs;
    }
    rs.getStatement().close();
    rs = query(con, BOND_BY_VALOR_SQL, new String[] {
      valorNumber
    });
    if (rs.next()) {
      return rs;
    }
    rs.getStatement().close();
    rs = query(con, DEVT_BY_VALOR_SQL, new String[] {
      valorNumber
    });
    if (rs.next()) {
      return rs;
    }
    rs.getStatement().close();
    
    return null;
  }
  
  /**
   * Reads CURRENCY from the row the result set is on; null for a null result set or for a read
   * error, which is logged.
   */
  public static String getCurrency(ResultSet rs) {
    if (rs == null) {
      return null;
    }
    
    try {
      return rs.getString(CURRENCY_COLUMN);
    } catch (SQLException se) {
      Log.logThrowable(se);
      return null;
    }
  }
  
  /**
   * Builds "identifier - appendix" from the INSTITUTION row, with each part trimmed and left out
   * when its column is SQL NULL. Identifier X with appendix Y gives "X - Y", and an appendix alone
   * gives " - Y". A null id or no matching row gives the empty string, a logged SQL error returns
   * what was built so far, and the result is never null.
   */
  public static String getInstitutionName(Connection con, String institutionID) {
    String institutionName = "";

    try {
      ResultSet rs = null;
      
      String identifier;
      String identifier_appendix;
      if (institutionID == null) {
        return institutionName;
      }
      // The id is trimmed before binding, so surrounding blanks in the instrument row do not stop
      // the match.
      rs = query(con, INSTITUTION_IDENT_SQL, new String[] {
        institutionID.trim()
      });
      try {
      if (rs.next()) {
        identifier = rs.getString(INSTRUMENT_IDENT_COLUMN_2);
        if (identifier != null) {
          institutionName = new StringBuffer(String.valueOf(institutionName)).append(identifier.trim()).toString();
        }
        identifier_appendix = rs.getString(INSTRUMENT_IDENT_APPENDIX_COLUMN_2);
        if (identifier_appendix != null) {
          institutionName = new StringBuffer(String.valueOf(institutionName)).append(" - ").append(identifier_appendix.trim()).toString();
        }
        
      }
      } finally {
        // Closing in finally releases the statement even when reading a column fails.
        rs.getStatement().close();
      }
    }
    catch (SQLException e) {
      Log.logThrowable(e);
    }


    return institutionName;
  }

  /**
   * Only bonds and DEVT.COMBINEDPRODUCT types have a rate, as decided by hasInterestRate. For them
   * INTEREST_RATE is read with getDouble, which gives 0.0 for SQL NULL. The Valor's result set
   * must already be on the instrument row, and a read error is logged and gives null.
   */
  public static Number getInterestRate(Valor valor) {
    try {
      ResultSet rs = valor.getResultSet();
    	if (!hasInterestRate(rs)) {
    		return null;
    	}
    	return new Double(rs.getDouble(INTEREST_RATE_COLUMN));
    } catch (SQLException se) {
    	Log.logThrowable(se);
    	return null;
    }
  }
  
  /**
   * Read from the current row; null when the column is SQL NULL or the read fails, which is
   * logged.
   */
  public static String getInstrumentIdentAppendix(ResultSet rs) {
    try {
      return rs.getString(INSTRUMENT_IDENT_APPENDIX_COLUMN);
    } catch (SQLException e) {
      Log.logThrowable(e);
    }
    
    return null;
  }

  /**
   * Same pattern as getInstrumentIdentAppendix, for the INSTRUMENT_IDENTIFIER column.
   */
  public static String getInstrumentIdent(ResultSet rs) {
    try {
      return rs.getString(INSTRUMENT_IDENT_COLUMN);
    } catch (SQLException e) {
      Log.logThrowable(e);
    }

    return null;
  }
  
  /**
   * Joins a labelled issue price and a labelled redemption price, each a TaxBundle text followed
   * directly by the trimmed value. Either part is skipped when SQL NULL, and the final trim drops
   * the leading space. Gives the empty string when neither price is set or when the read fails.
   */
  public static String getPriceText(ResultSet instrument) {
    String priceText = "";
    
    try {
      String price;
      
      price = instrument.getString(ISSUE_PRICE_COLUMN);
      if (price != null) {
        priceText = new StringBuffer(String.valueOf(priceText)).
          append(" ").
          append(TaxBundle.getText("info.em%")).
          append(price.trim()).
          toString();
      }
      
      price = instrument.getString(REDEMPTION_PRICE_COLUMN);
      if (price != null) {
        priceText = new StringBuffer(String.valueOf(priceText)).
          append(" ").
          append(TaxBundle.getText("info.remb%")).
          append(price.trim()).
          toString();
      }
    } catch (SQLException e) {
      Log.logThrowable(e);
    }
    
    return priceText.trim();
  }
  
  /**
   * Static display switches shared by every caller: showLegends adds LEGEND rows to the payment
   * texts, and showDetails controls the dated and valued parts of each payment line and how
   * getFullDescription joins them.
   */
  private static boolean showLegends = true;
  private static boolean showDetails = true;
  
  public static void setShowLegends(boolean showLegends) {
    KurslisteQueries.showLegends = showLegends;
  }

  public static void setShowDetails(boolean showDetails) {
    KurslisteQueries.showDetails = showDetails;
  }
  
  /**
   * Builds one line per payment row of the instrument's valor. Each line holds the payment date
   * and the CHF gross value when showDetails is on, then the sign, which is shown either way; a
   * row with nothing to show adds no line. With showLegends on, each non-empty formatted legend of
   * the valor follows as its own line. Lines end in a newline that the final trim removes from the
   * last one. A SQL error is logged and the text built so far is returned, trimmed.
   */
  public static String getPaymentText(Connection con, ResultSet instrument) {
    String paymentText = "";

    try {
      ResultSet rs = queryPayments(con, instrument);
      try {
      while (rs.next()) {
        String str = "";

        String paymentDate = rs.getString(PAYMENT_DATE_COLUMN);
        if (showDetails && paymentDate != null) {
          str = new StringBuffer(String.valueOf(str)).append(" ").append(TaxBundle.getText("info.date")).append(paymentDate.trim()).toString();
        }

        String valueCHF = rs.getString(VALUE_CHF_COLUMN);
        if (showDetails && valueCHF != null) {
            str = new StringBuffer(String.valueOf(str)).append(" ").append(TaxBundle.getText("info.brutto")).append(valueCHF.trim()).toString();
        }

        String sign = rs.getString(SIGN_COLUMN);
        if (sign != null) {
          str = new StringBuffer(String.valueOf(str)).append(" ").append(sign.trim()).toString();
        }

        str = str.trim();
        if (str.length() > 0) {
          paymentText = new StringBuffer(String.valueOf(paymentText)).append(str).append("\n").toString();
        }
      }
      } finally {
        // Closing here, before the legend query runs, frees the payment cursor even when reading a
        // row fails.
        rs.getStatement().close();
      }
      
      // The legend lookup uses the valor number from the instrument row, not the payment rows, so
      // legends appear even for a valor with no payments.
      if (showLegends) {
        String valor = instrument.getString(VALOR_NUMBER_COLUMN);
        rs = queryLegends(con, valor);
        try {
        while (rs.next()) {
          String legend = formatLegend(rs).trim();
          if (legend.length() > 0)
            paymentText = new StringBuffer(String.valueOf(paymentText)).
              append(legend).
              append("\n").
              toString();
        }
        } finally {
          rs.getStatement().close();
        }
      }    
    } catch (SQLException e) {
      Log.logThrowable(e);
    }
    
    return paymentText.trim();
  }
  
  /**
   * Same layout as getPaymentText, but each detailed line carries the ex-date, payment date,
   * coupon, the value in payment currency under the gross label and the CHF value under the
   * taxable label, followed by the sign.
   */
  public static String getPaymentDetailText(Connection con, ResultSet instrument) {
    String paymentDetailText = "";
    
    try {
      ResultSet rs = queryPayments(con, instrument);
      try {
      while (rs.next()) {
        String str = "";
        
        String exdate = rs.getString(EX_DATE_COLUMN);
        if (showDetails && exdate != null) {
          str = new StringBuffer(String.valueOf(str)).append(" ").append(TaxBundle.getText("info.exdate")).append(exdate.trim()).toString();
        }

        String paymentDate = rs.getString(PAYMENT_DATE_COLUMN);
        if (showDetails && paymentDate != null) {
          str = new StringBuffer(String.valueOf(str)).append(" ").append(TaxBundle.getText("info.date")).append(paymentDate.trim()).toString();
        }

        String coupon = rs.getString(COUPON_COLUMN);
        if (showDetails && coupon != null) {
          str = new StringBuffer(String.valueOf(str)).append(" ").append(TaxBundle.getText("info.coupon")).append(coupon.trim()).toString();
        }
        
        String valueCurrency = rs.getString(VALUE_CURRENCY_COLUMN);
        if (showDetails && valueCurrency != null) {
          str = new StringBuffer(String.valueOf(str)).append(" ").append(TaxBundle.getText("info.brutto")).append(valueCurrency.trim()).toString();
        }

        String valueCHF = rs.getString(VALUE_CHF_COLUMN);
        if (showDetails && valueCHF != null) {
          str = new StringBuffer(String.valueOf(str)).append(" ").append(TaxBundle.getText("info.steuerbar")).append(valueCHF.trim()).toString();
        }

        String sign = rs.getString(SIGN_COLUMN);
        if (sign != null) {
          str = new StringBuffer(String.valueOf(str)).append(" ").append(sign.trim()).toString();
        }

        str = str.trim();
        if (str.length() > 0) {
          paymentDetailText = new StringBuffer(String.valueOf(paymentDetailText)).append(str).append("\n").toString();
        }
      }
      } finally {
        rs.getStatement().close();
      }
      
      if (showLegends) {
        String valor = instrument.getString(VALOR_NUMBER_COLUMN);
        rs = queryLegends(con, valor);
        try {
        while (rs.next()) {
          String legend = formatLegend(rs).trim();
          if (legend.length() > 0)
            paymentDetailText = new StringBuffer(String.valueOf(paymentDetailText)).
              append(legend).
              append("\n").
              toString();
        }
        } finally {
          rs.getStatement().close();
        }
      }        
    } catch (SQLException e) {
      Log.logThrowable(e);
    }

    return paymentDetailText.trim();
  }

  /**
   * Joins with commas the institution name, the instrument identifier and its appendix, then adds
   * the title-group description in parentheses. Bond and DEVT group rows get a term
   * "issue-redemption" with "?" for a missing date, and rows accepted by hasInterestRate get the
   * rate followed by "%". The institution name is never null, so a missing institution leaves the
   * title starting with ", ". Errors are logged and the title built so far is returned.
   */
  public static final String getDescription(Connection con, ResultSet instrument) {
    String title = "";
    
    try {
      String institutionName = getInstitutionName(con, instrument.getString(INSTITUTION_ID_COLUMN));
      if (institutionName != null) title = institutionName;
      
      String instrumentIdent = getInstrumentIdent(instrument);
      if (instrumentIdent != null)
        title = new StringBuffer(String.valueOf(title)).
          append(", ").
          append(instrumentIdent).
          toString();
      
      String instrumentIdentAppendix = getInstrumentIdentAppendix(instrument);
      if (instrumentIdentAppendix != null)
        title = new StringBuffer(String.valueOf(title)).
          append(", ").
          append(instrumentIdentAppendix).
          toString();
      
      // The description lookup uses the instrument group as title-group key and the default
      // locale's language.
      String titleGroupDescription = getTitleGroupDescription(con, instrument);
      if (titleGroupDescription != null)
      title = new StringBuffer(String.valueOf(title)).
        append(" (").
        append(titleGroupDescription).
        append(")").
        toString();
    
      String instrumentGroup = getInstrumentGroup(instrument);
      String issueDateColumn = getIssueDateColumn(instrumentGroup);
      String redemptionDateColumn = getRedemptionDateColumn(instrumentGroup);
      if (issueDateColumn != null && redemptionDateColumn != null) {
        String issueDate = instrument.getString(issueDateColumn);
        String redemptionDate = instrument.getString(redemptionDateColumn);
        title = new StringBuffer(String.valueOf(title)).
          append(", ").
          append(TaxBundle.getText("info.laufzeit")).
          append(" ").
          append(issueDate != null ? issueDate : "?").
          append("-").append(redemptionDate != null ? redemptionDate : "?").toString();
      }
    
      if (hasInterestRate(instrument)) {
        // Read as a string, so the rate keeps the database's own formatting rather than a
        // double's.
        String interestRate = instrument.getString(INTEREST_RATE_COLUMN);
        if (interestRate != null) {
          title = new StringBuffer(String.valueOf(title)).
            append(", ").
            append(TaxBundle.getText("zins")).
            append(" ").
            append(interestRate).append("%").
            toString();
        }
      }
    } catch (NumberFormatException ne) {
      Log.logThrowable(ne);
    } catch (SQLException se) {
      Log.logThrowable(se);
    }
    
    return title;
  }
  
  /**
   * Keeps only the institution name plus ", appendix" when an appendix is set; identifier, title
   * group, term and rate are left out.
   */
  public static final String getShortDescription(Connection con, ResultSet instrument, int year) {
    String title = "";
    
    try {
      String institutionName = getInstitutionName(con, instrument.getString(INSTITUTION_ID_COLUMN));
      if (institutionName != null) title = institutionName;
      
      String instrumentIdentAppendix = getInstrumentIdentAppendix(instrument);
      if (instrumentIdentAppendix != null)
        title = new StringBuffer(String.valueOf(title)).
          append(", ").
          append(instrumentIdentAppendix).
          toString();
      
    } catch (NumberFormatException ne) {
      Log.logThrowable(ne);
    } catch (SQLException se) {
      Log.logThrowable(se);
    }
    
    return title;
  }
  
  /**
   * Only bond and DEVT group rows have a term. Their issue and redemption dates, "?" where SQL
   * NULL, are passed as two values to StringUtils.format with the given text. Returns null for
   * other groups, for a Valor without a result set, or on a logged read error.
   */
  public static final String getTermText(Valor valor, String text) {
	  try {
	    ResultSet instrument = valor.getResultSet();
	    if (instrument == null) {
	      return null;
	    }

	    String instrumentGroup = getInstrumentGroup(instrument);
	    String issueDateColumn = getIssueDateColumn(instrumentGroup);
	    String redemptionDateColumn = getRedemptionDateColumn(instrumentGroup);
	    if (issueDateColumn != null && redemptionDateColumn != null) {
	        String issueDate = instrument.getString(issueDateColumn);
	        String redemptionDate = instrument.getString(redemptionDateColumn);
	        String laufzeit = 
	          StringUtils.format(text, new String[] {
	            issueDate != null ? issueDate : "?",
	            redemptionDate != null ? redemptionDate : "?"
	          });
	        return laufzeit;
	    }
	    
	    return null;

	  } catch (SQLException se) {
	    Log.logThrowable(se);
	    return null;
	  }
  }

  /**
   * Null when IUP is SQL NULL or blank; otherwise the IUP label followed by "Y" when the trimmed
   * value is exactly "1", and "N" for any other value.
   */
  public static final String getIupText(ResultSet instrument) {
    try {
      String iupColumn = instrument.getString(IUP_COLUMN);
      if (iupColumn == null || "".equals(iupColumn.trim())) {
        return null;
      }
      
      return new StringBuffer(String.valueOf(TaxBundle.getText("info.iup"))).append(" ").append("1".equals(iupColumn.trim()) ? "Y" : "N").toString();
    } catch (SQLException se) {
      Log.logThrowable(se);
      return null;
    }
  }
  
  /**
   * Starts from getDescription and adds parts by group. Shares, funds, options and DEVT rows get
   * getPaymentDetailText. Bonds and DEVT.COMBINEDPRODUCT types get the price text, the IUP text
   * and the shorter getPaymentText. A null instrument gives the empty string.
   */
  public static final String getFullDescription(Connection con, ResultSet instrument) {
    String fullDescription = "";
    
    try {
      if (instrument == null) {
        return fullDescription;
      }

      fullDescription = getDescription(con, instrument);
        
      String detail = null;
      String group = getInstrumentGroup(instrument);
      String typeText = getInstrumentTypeText(instrument);
      String pricesText = null;
      String iupText = null;

      if ("SHARE".equals(group)) { 
        detail = getPaymentDetailText(con, instrument);
      } else if ("FUND".equals(group)) {
        detail = getPaymentDetailText(con, instrument);
      } else if ("OPTION".equals(group)) {
        detail = getPaymentDetailText(con, instrument);
      } else if ("BOND".equals(group)) {
        iupText = getIupText(instrument);
        pricesText = getPriceText(instrument);
        detail = getPaymentText(con, instrument);
      } else if ("DEVT.COMBINEDPRODUCT".equals(typeText)) { // Strukturierte Produkte
        iupText = getIupText(instrument);
        pricesText = getPriceText(instrument);
        detail = getPaymentText(con, instrument);
      } else if ("DEVT".equals(group)) {
        detail = getPaymentDetailText(con, instrument);        
      }
      
      if (pricesText != null) {
        fullDescription = new StringBuffer(String.valueOf(fullDescription)).
          append(" ").
          append(pricesText).
          toString();
      }
      
      if (iupText != null) {
        fullDescription = new StringBuffer(String.valueOf(fullDescription)).
          append(" ").
          append(iupText).
          toString();
      }
      
      // With showDetails on, the payment text starts on a new line; otherwise it follows after a
      // space. The payment-text methods return the empty string rather than null, so every matched
      // group appends a separator.
      if (detail != null) {
        if (showDetails) {
          fullDescription = new StringBuffer(String.valueOf(fullDescription)).
            append("\n").
            append(detail).
            toString();
        } else {
          fullDescription = new StringBuffer(String.valueOf(fullDescription)).
            append(" ").
            append(detail).
            toString();
        }
      }
      
    } catch (NumberFormatException ne) {
      Log.logThrowable(ne);
    }
    
    return fullDescription;
  }

  /**
   * Returns the open result set of every PAYMENT row for the instrument's valor, positioned before
   * the first row; the caller reads it with next and closes it through getStatement.
   */
  public static ResultSet queryPayments(Connection connection, ResultSet instrument) throws SQLException {
    return query(connection, PAYMENT_BY_VALOR_SQL, new String[] {
      instrument.getString(VALOR_NUMBER_COLUMN)
    });
  }
  
  /**
   * True when any PAYMENT row of the valor has GRATIS = 1; a SQL error is logged through
   * logSqlError and gives false.
   */
  public static boolean hasFreePayment(Connection connection, ResultSet instrument, int year) {
    
    try {
      ResultSet payment = query(connection, FREE_PAYMENT_SQL, new String[] {
        instrument.getString(VALOR_NUMBER_COLUMN)
      });
      try {

      return payment.next();
      } finally {
        payment.getStatement().close();
      }

    } catch (SQLException e) {
      Log.logSqlError(e);
    }
    
    return false;
  }

  /**
   * Same ownership as queryPayments: the caller iterates the returned rows and closes the
   * statement.
   */
  public static ResultSet queryLegends(Connection connection, String valor) throws SQLException {
    return query(connection, LEGEND_BY_VALOR_SQL, new String[] {
      valor
    });
  }

  /**
   * Builds "effective/effectiveTo text" from the current LEGEND row, leaving out each SQL NULL
   * part. Only TEXT set gives the text alone, and only EFFECTIVE_TO set gives "/" followed by that
   * value.
   */
  public static String formatLegend(ResultSet rs) throws SQLException {
    String effective = rs.getString(EFFECTIVE_COLUMN);
    String effectiveTo = rs.getString(EFFECTIVE_TO_COLUMN);
    String text = rs.getString(TEXT_COLUMN);
    
    String legend = "";
    if (effective != null) legend = effective;
    if (effectiveTo != null) legend = new StringBuffer(String.valueOf(legend)).append("/").append(effectiveTo).toString();
    if (text != null) legend = new StringBuffer(String.valueOf(legend)).append(" ").append(text).toString();
    
    return legend.trim();
  }

  public static Number calculateTaxValue(Valor valor) {
	try {
      ResultSet instrument = valor.getResultSet();
      ResultSet payment = queryPayments(valor.getConnection(), valor.getResultSet());
      try {
      double value = Double.NaN;
      while (payment.next()) {
    	  if(isNotCapitalGain(valor, payment))  
    		{
    		 Number paymentValue = getPaymentValueWithoutTax(valor, payment);
    	        if (paymentValue != null) 
        		{
    	          Object date = getEffectiveDate(instrument, payment, valor.getYear());
    	          if (date != null) 
    	        	{
    	        	  // parseDateWithDefaultYear is given the valor's year as its default before
    	        	  // the gross amount is looked up for that day.
    	        	  Number interest = valor.getGrossAmountOn(CalendarUtil.parseDateWithDefaultYear(date.toString(), valor.getYear()));
    	        	  if(interest != null)
    	        	  {
    	        		  if(interest.doubleValue() > 0)
    	        			  value = NumberMath.accumulate(value, interest.doubleValue() * paymentValue.doubleValue());
    	        		  else
    	        			  value = NumberMath.accumulate(value, 0D);
        	        		  
    	        	  }
    				} 
    	          else 
    	            {
    	              if (paymentValue.doubleValue() == 0) {
    	                value = NumberMath.accumulate(value, 0D);
    	              }
    	            }
        		}  
    	}  
      }        
      return NumberMath.toDoubleOrNull(value);
      } finally {
        payment.getStatement().close();
      }
    } catch (SQLException se) {
      Log.logThrowable(se);
    }
    
    return null;
  }

  /**
   * True when any PAYMENT row of the valor has PAYMENT_ASCERTAINED = 0; the Valor's number is cast
   * to String for binding, and a SQL error is logged and gives false.
   */
  public static boolean hasUnascertainedPayments(Valor valor) {
	  
    try {
      ResultSet payment = query(valor.getConnection(), UNASCERTAINED_PAYMENT_SQL, new String[] {
        (String) valor.getValorNumber()
      });
      try {
      
      return payment.next();
      } finally {
        payment.getStatement().close();
      }
    } catch (SQLException e) {
      Log.logThrowable(e);
    }
    
    return false;
  }

  /**
   * True as soon as one payment is neither a capital gain nor flagged WITH_HOLDING_TAX = "1";
   * false when no payment qualifies or on a logged SQL error. getTaxCategory relies on exactly
   * this test.
   */
  public static boolean hasWithholdingPayments(Valor valor) {
    try {
      ResultSet payment = queryPayments(valor.getConnection(), valor.getResultSet());
      try {
      while (payment.next()) {
    	  if(isNotCapitalGain(valor, payment) && isNotWithholding(valor, payment))
    		  return true;
      }        
      } finally {
        payment.getStatement().close();
      }
    } catch (SQLException se) {
      Log.logThrowable(se);
    }
    
    return false;
  }

  /**
   * A payment flagged WITH_HOLDING_TAX = "1" gives VALUE_CHF; any other payment gives
   * VALUE_CHF_WITH_HOLDINGTAX, and getBigDecimal returns null when that column is SQL NULL.
   */
  private static Number getPaymentValueWithTax(Valor valor, ResultSet payment) throws SQLException {
	if ("1".equals(payment.getString(WITH_HOLDING_TAX_COLUMN))) {
	  return payment.getBigDecimal(VALUE_CHF_COLUMN);
	} else {
	  return payment.getBigDecimal(VALUE_CHF_WITH_HOLDING_COLUMN);
	}      
  }
  
  /**
   * Flagged payments give null, so calculateTaxValue skips them; all others give VALUE_CHF.
   */
  private static Number getPaymentValueWithoutTax(Valor valor, ResultSet payment) throws SQLException {
    if ("1".equals(payment.getString(WITH_HOLDING_TAX_COLUMN))) {
      return null;
    } else {
      return payment.getBigDecimal(VALUE_CHF_COLUMN);
    }      
  }

  /**
   * True for flagged payments, or for unflagged ones with a non-null VALUE_CHF_WITH_HOLDINGTAX;
   * hasTaxablePayments uses it to find a payment that carries a value.
   */
  private static boolean hasTaxValue(Valor valor, ResultSet payment) throws SQLException {
    if ("1".equals(payment.getString(WITH_HOLDING_TAX_COLUMN))) {
      return true;
    }
    
    if (payment.getBigDecimal(VALUE_CHF_WITH_HOLDING_COLUMN) != null) {
      return true;
    }
    
    return false;
  }

  /**
   * Flags are compared with the string "1"; SQL NULL or any other value counts as not set, and the
   * same holds in isNotCapitalGain.
   */
  private static boolean isNotWithholding(Valor valor, ResultSet payment) throws SQLException {
    if ("1".equals(payment.getString(WITH_HOLDING_TAX_COLUMN))) {
      return false;
    }
    return true;
  }
  
  private static boolean isNotCapitalGain(Valor valor, ResultSet payment) throws SQLException {
    return !"1".equals(payment.getString(CAPITAL_GAIN_COLUMN));
  }

  /**
   * Mirrors calculateTaxValue but takes each non-capital-gain payment's value from
   * getPaymentValueWithTax: flagged payments contribute VALUE_CHF, the rest contribute
   * VALUE_CHF_WITH_HOLDINGTAX, and payments with no such value are skipped.
   */
  public static Number calculateTaxValueWithHolding(Valor valor) {
	  
    try {
      ResultSet instrument = valor.getResultSet();
      ResultSet payment = queryPayments(valor.getConnection(), valor.getResultSet());
      try {
      double value = Double.NaN;
      while (payment.next()) {
        if (isNotCapitalGain(valor, payment)) {
          Number paymentValue = getPaymentValueWithTax(valor, payment);
          if (paymentValue != null) {
            Object date = getEffectiveDate(instrument, payment, valor.getYear());
            if (date != null) {
            	 Number interest = valor.getGrossAmountOn(CalendarUtil.parseDateWithDefaultYear(date.toString(), valor.getYear())); 
            	 if(interest != null)
            	 {
            		 if(interest.doubleValue() > 0)
            			 value = NumberMath.accumulate(value, interest.doubleValue() * paymentValue.doubleValue());
            		 else
             			  value = NumberMath.accumulate(value, 0D);
            	 }
            } else {
              if (paymentValue.doubleValue() == 0) {
                value = NumberMath.accumulate(value, 0D);
              }
            }
          }
        }
      }        
      
      return NumberMath.toDoubleOrNull(value);
      } finally {
        payment.getStatement().close();
      }
    } catch (SQLException se) {
      Log.logThrowable(se);
    }
    
    return null;
  }
  
  /**
   * True as soon as a non-capital-gain payment passes hasTaxValue; false otherwise or on a logged
   * SQL error.
   */
  public static boolean hasTaxablePayments(Valor valor) {
    try {
      ResultSet payment = queryPayments(valor.getConnection(), valor.getResultSet());
      try {
      while (payment.next()) { 
        if (isNotCapitalGain(valor, payment) && hasTaxValue(valor, payment)) {
          return true;
        }
      }        
      } finally {
        payment.getStatement().close();
      }
    } catch (SQLException se) {
      Log.logThrowable(se);
    }
    
    return false;
  }

  
  
  public static Number getNominalAmount(Connection con, ResultSet instrument) {
    try {
      if (instrument == null) {
        return null;
      } else {
        return NumberMath.toDoubleOrNaN(instrument.getDouble(NOMINAL_AMOUNT_COLUMN));
      }
    } catch (SQLException se) {
      Log.logThrowable(se);
      return null;
    }
  }
  
  /**
   * Same handling as getNominalAmount, for YEAR_END_PRICE.
   */
  public static Number getYearEndPrice(Connection con, ResultSet instrument) {
    try {
      if (instrument == null) {
        return null;
      } else {
        return NumberMath.toDoubleOrNaN(instrument.getDouble(YEAR_END_PRICE_COLUMN));
      }
    } catch (SQLException se) {
      Log.logThrowable(se);
      return null;
    }
  }
  
  /**
   * Only QUOTATION_TYPE "PERCENT" gives true; "PIECE", SQL NULL, any other value, a null
   * instrument or a read error give false.
   */
  public static boolean isPercentQuotation(Connection con, ResultSet instrument) {
    if (instrument == null) {
      return false;
    } else
      try {
        String quotationType = instrument.getString(QUOTATION_TYPE_COLUMN);
        if ("PIECE".equals(quotationType)) {
          return false;
        } else if ("PERCENT".equals(quotationType)) {
          return true;
        } else {
          return false;
        }
      } catch (SQLException se) {
        Log.logThrowable(se);
        return false;
      }
  }
  
  /**
   * Group strings such as SHARE, FUND, OPTION, BOND and DEVT drive the branching in the
   * description, term and tax-category methods.
   */
  public static String getInstrumentGroup(ResultSet instrument) {
    try {
      return instrument.getString(INSTRUMENT_GROUP_COLUMN);
    } catch (SQLException se) {
      Log.logThrowable(se);
      return null;
    }
  }

  public static String getInstrumentType(ResultSet instrument) {
    try {
      return instrument.getString(INSTRUMENT_TYPE_COLUMN);
    } catch (SQLException se) {
      Log.logThrowable(se);
      return null;
    }
  }
  
  /**
   * Runs a second query for the COUNTRY of the instrument's institution; null when no INSTITUTION
   * row matches or on a logged error. getTaxCategory compares the result with "CH".
   */
  public static String getInstitutionCountry(Connection con, ResultSet instrument) {
    try {
      
      String institutionID = instrument.getString(INSTITUTION_ID_COLUMN);
      ResultSet rs = query(con, INSTITUTION_COUNTRY_SQL, new String[] {
        String.valueOf(institutionID)
      });
      try {
      if (!rs.next()) {
        return null;
      }
      return rs.getString(COUNTRY_COLUMN);
      } finally {
        rs.getStatement().close();
      }
    } catch (SQLException se) {
      Log.logThrowable(se);
    }

    return null;
  }

  public static final int TYPE_SHARE = 0;
  public static final int TYPE_FUND  = 1; 
  public static final int TYPE_BOND  = 2;
  
  /**
   * Reads the same column as getInstrumentType; getFullDescription, hasInterestRate and
   * getEffectiveDate compare its value with full type strings such as DEVT.COMBINEDPRODUCT.
   */
  public static String getInstrumentTypeText(ResultSet instrument) {
    try {
      return instrument.getString(INSTRUMENT_TYPE_COLUMN);
    } catch (SQLException se) {
      Log.logThrowable(se);
      return null;
    }
  }

  /**
   * Maps the instrument group to its TITELGRUPPE description in the default locale's language;
   * null when no row exists for that pair or on a logged error.
   */
  public static String getTitleGroupDescription(Connection con, ResultSet instrument) {
    try {
      
      String titleGroup = instrument.getString(INSTRUMENT_GROUP_COLUMN);
      ResultSet rs = query(con, TITLE_GROUP_DESC_SQL, new String[] {
        String.valueOf(titleGroup), Locale.getDefault().getLanguage()
      });
      try {
      if (!rs.next()) {
        return null;
      }
      return rs.getString(TITLE_GROUP_DESC_COLUMN);
      } finally {
        rs.getStatement().close();
      }
    } catch (SQLException se) {
      Log.logThrowable(se);
    }

    return null;
  }

  /**
   * CHF value of one currency unit from the note's year-end price. CHF in any case, or null, gives
   * 1; otherwise YEAR_END_PRICE is divided by DENOMINATION when the denomination exceeds 1, so
   * denomination 100 with price 75 gives 0.75. An unknown shortcut or a logged SQL error also
   * gives 1.
   */
  public static Number getCurrencyDenomPrice(Connection con, String search) {
    if (search == null || search.toUpperCase().equals("CHF")) {
      return new Double(1);
    } else {
      try {
        ResultSet rs = query(con, CURRENCY_NOTE_BY_SHORTCUT_SQL, new String[] {
          search
        });
        try {
        if (rs.next()) {
          double denomination = rs.getDouble(DENOMINATION_COLUMN);
          double yearEndPrice = rs.getDouble(YEAR_END_PRICE_COLUMN);
          if (denomination > 1) {
            yearEndPrice /= denomination;
          }
          return new Double(yearEndPrice);
        }
        } finally {
          rs.getStatement().close();
        }
      } catch (SQLException se) {
        Log.logThrowable(se);
      }
    }
    return new Double(1);
  }

  /**
   * Lists currency notes as "shortcut - identifier (country)" with the shortcut as item value.
   * priceMode 1 selects notes with a year-end price and any other mode notes with a middle price.
   * A Valor without a connection gives an empty model, and a logged SQL error keeps the items
   * added so far.
   */
  public static ComboBoxModel buildEndPriceCurrencyModel(Valor valor) {
    IFStaticComboModel model = new IFStaticComboModel();

    Connection con = valor.getConnection();
    if (con != null) {
      try {
        ResultSet rs;
        Statement st = con.createStatement();
        try {
        
        if (priceMode == 1) {
          rs = st.executeQuery(CURRENCY_END_PRICE_SQL);
        } else {
          rs = st.executeQuery(CURRENCY_MIDDLE_PRICE_SQL);
        }
          
        while (rs.next()) {
          String shortcut = rs.getString(CURRENCY_SHORTCUT_COLUMN);
          String instrumentIdent = rs.getString(INSTRUMENT_IDENT_COLUMN);
          String country = rs.getString(COUNTRY_COLUMN_2);
          String option = new StringBuffer().
            append(shortcut).
            append(" - ").
            append(instrumentIdent).
            append(" (").
            append(country).
            append(")").
            toString();
          model.addItemWithValue(option, shortcut);
        }
        } finally {
          // Closing the Statement also closes the result set it produced, so the result set needs
          // no separate close.
          st.close();
        }
      } catch (SQLException se) {
        Log.logThrowable(se);
      }
    }
    return model;
  }
  
  /**
   * Same list as buildEndPriceCurrencyModel, but always built from notes with a year-end price,
   * whatever priceMode is.
   */
  public static ComboBoxModel buildEndPriceCurrencyModelPlain(Valor valor) {
    IFStaticComboModel model = new IFStaticComboModel();
        
    Connection con = valor.getConnection();
    if (con != null) {
      try {
        Statement st = con.createStatement();
        try {
        ResultSet rs = st.executeQuery(CURRENCY_END_PRICE_SQL);
        while (rs.next()) {
          String shortcut = rs.getString(CURRENCY_SHORTCUT_COLUMN);
          String instrumentIdent = rs.getString(INSTRUMENT_IDENT_COLUMN);
          String country = rs.getString(COUNTRY_COLUMN_2);
          String option = new StringBuffer().
            append(shortcut).
            append(" - ").
            append(instrumentIdent).
            append(" (").
            append(country).
            append(")").
            toString();
          model.addItemWithValue(option, shortcut);
        }
        } finally {
          st.close();
        }
      } catch (SQLException se) {
        Log.logThrowable(se);
      }
    }
    return model;
  }
  
  /**
   * Like getCurrencyDenomPrice but based on YEAR_MIDDLE_PRICE. In priceMode 1 a middle price of 0,
   * which getDouble also returns for SQL NULL, is replaced by the year-end price before the
   * division by the denomination.
   */
  public static Number getCurrencyMiddlePrice(Connection con, String search) {
    if (search == null || search.toUpperCase().equals("CHF")) {
      return new Double(1);
    } else {
      try {
        ResultSet rs = query(con, CURRENCY_NOTE_BY_SHORTCUT_SQL, new String[] {
          search
        });
        try {
      
        if (rs.next()) {
          double denomination = rs.getDouble(DENOMINATION_COLUMN);
          double averagePrice = rs.getDouble(YEAR_MIDDLE_PRICE_COLUMN);
          if (priceMode == 1 && averagePrice == 0.0) {
          	averagePrice = rs.getDouble(YEAR_END_PRICE_COLUMN);
          }
          
          if (denomination > 1) {
            averagePrice /= denomination;
          }
          return new Double(averagePrice);
        }
        } finally {
          rs.getStatement().close();
        }
      } catch (SQLException se) {
        Log.logThrowable(se);
      }
    }
    return new Double(1);
  }
  
  /**
   * CHF first, then every ISO currency shortcut for the default locale's language.
   */
  public static Vector getCurrencyIsoList(Connection con) {
    return getCurrencyIsoVector(con, "CHF", null);
  }
  
  /**
   * The default currency always comes first, even without a connection. The additional currencies
   * and then the ISO shortcuts are added only when a connection exists. Additional currencies go
   * in as given and may repeat the default, while the ISO loop uses Vector.contains and skips
   * anything already listed. Default CHF, extras {EUR} and ISO rows CHF, EUR, USD give CHF, EUR,
   * USD.
   */
  public static Vector getCurrencyIsoVector(Connection con, String defaultCurrency, 
      String[] additionalCurrencies) {
    
    Vector v = new Vector();
    v.addElement(defaultCurrency);
    
    if (con != null) {
    
      if (additionalCurrencies != null) {
        for (int i = 0; i < additionalCurrencies.length; i++) {
          v.add(additionalCurrencies[i]);
        }
      }
      
      try {
        ResultSet iso_rs = query(con, CURRENCY_ISO_LIST_SQL, new String[] {
          Locale.getDefault().getLanguage()
        });
        try {
        while (iso_rs.next()) {
          String s = iso_rs.getString(CURRENCY_ISO_SHORTCUT_COLUMN);
          if (!v.contains(s)) {
            v.addElement(s);
          }
        }
        } finally {
          iso_rs.getStatement().close();
        }
      } catch (SQLException se) {
        Log.logThrowable(se);
      }
    }
    
    return v;
  }
  
  /**
   * Reads the currency-country join into three parallel column vectors, one entry per row in
   * identifier order, and wraps them in an IFVectorTable. Without a connection or after a logged
   * error, new IFVectorTable(3, false) is returned instead.
   */
  public static IFTableModel getCurrencyCountryTable(Connection con) {
    
    if (con != null) {
      try {
        ResultSet rs = query(con, CURRENCY_COUNTRY_JOIN_SQL, new String[] {
          Locale.getDefault().getLanguage()
        });
        try {
        Vector currencyCol = new Vector();
        Vector instrumentIdentCol = new Vector();
        Vector countryCol = new Vector();
        
        while (rs.next()) {
          String currencyShortcut = rs.getString(CURRENCY_SHORTCUT_COLUMN);
          String instrumentIdent = rs.getString(INSTRUMENT_IDENT_COLUMN);
          String country = rs.getString(COUNTRY_ISO_COLUMN);
          currencyCol.addElement(currencyShortcut);
          instrumentIdentCol.addElement(instrumentIdent);
          countryCol.addElement(country);
        }
        
        return new IFVectorTable(
          new Vector[] {
            currencyCol, instrumentIdentCol, countryCol 
          }, false);
        } finally {
          rs.getStatement().close();
        }
          
      } catch (SQLException se) {
        Log.logThrowable(se);
      }
    }

    return new IFVectorTable(3, false);
  }
  


  /**
   * Switzerland is always the first entry, labelled "CH " plus its localized name with the value
   * "CH". The COUNTRY_ISO rows for the default language follow as "shortcut name", ordered by
   * name.
   */
  public static ComboBoxModel buildCountryModel(Connection con) {
    IFStaticComboModel model = new IFStaticComboModel();
    model.addItemWithValue(new StringBuffer().
      append("CH ").
      append(TaxBundle.getText("switzerland.name")).
      toString(), "CH");
    
    if (con == null) {
      return model;
    }
    
    try {
      ResultSet rs = query(con, COUNTRY_ISO_LIST_SQL, new String[] {
        Locale.getDefault().getLanguage()
      });
      try {
      while (rs.next()) {
        String shortcut = rs.getString(COUNTRY_ISO_SHORTCUT_COLUMN);
        String longName = rs.getString(COUNTRY_ISO_COLUMN);
        String option = new StringBuffer().
          append(shortcut).
          append(" ").
          append(longName).
          toString();
        model.addItemWithValue(option, shortcut);
      }
      } finally {
        rs.getStatement().close();
      }
    } catch (SQLException se) {
      Log.logThrowable(se);
    }
    
    return model;
  }
  
  /**
   * Only BOND and DEVT groups have issue and redemption date columns; null for any other group
   * tells callers to skip the term.
   */
  public static String getIssueDateColumn(String instrumentGroup) {
    if ("BOND".equals(instrumentGroup) || "DEVT".equals(instrumentGroup)) {
      return ISSUE_DATE_COLUMN;
    } else {
      return null;
    }
  }

  /**
   * Parses the issue date of a bond or DEVT row. Returns null for other groups, for SQL NULL,
   * after a logged error, or for a year-only issue date when no redemption date is available.
   */
  public static Calendar getIssueDate(ResultSet instrument) {
    String instrumentGroup = getInstrumentGroup(instrument);
    String columnName = getIssueDateColumn(instrumentGroup);
    if (columnName != null) {
      try {        	
        String issueDate = instrument.getString(columnName);
        if (issueDate == null) {
          return null;
        }
        Calendar cal = CalendarUtil.parseDate(issueDate);
        if (cal == null) {
          // issue date holds only a year: take day and month from the redemption date
          Calendar redemption = getRedemptionDate(instrument);
          if (redemption != null) {
            // Builds "day.month.issueDate"; Calendar.MONTH is zero-based, so a redemption in June
            // (5) contributes 6.
            cal = CalendarUtil.parseDate(new StringBuffer(String.valueOf(redemption.get(Calendar.DAY_OF_MONTH))).append(".").append(redemption.get(Calendar.MONTH) + 1).append(".").append(issueDate).toString());
          }
        }

        return cal;
      } catch (SQLException se) {
          Log.logThrowable(se);
      }
    }
    return null;
  }

  /**
   * Mirrors getIssueDateColumn, so the two columns are always both present or both absent for a
   * group.
   */
  public static String getRedemptionDateColumn(String instrumentGroup) {
    if ("BOND".equals(instrumentGroup) || "DEVT".equals(instrumentGroup)) {
      return REDEMPTION_DATE_COLUMN; 
    } else {
      return null;
    }
  }
  
  /**
   * Parses REDEMPTION_DATE for bond and DEVT rows with CalendarUtil.parseDate; null for other
   * groups, SQL NULL or a logged error.
   */
  public static Calendar getRedemptionDate(ResultSet instrument) {
    String instrumentGroup = getInstrumentGroup(instrument);
    String columnName = getRedemptionDateColumn(instrumentGroup);
    
    if (columnName != null) {
      try {
        String redemptionDate = instrument.getString(columnName);
        if (redemptionDate == null) {
          return null;
        }
        return CalendarUtil.parseDate(redemptionDate);
      } catch (SQLException se) {
        Log.logThrowable(se);
      }
    }
    
    return null;
  }
  
  /**
   * Picks "A", "B" or "C" from the institution country, the group and the payment checks. A CH
   * institution gets "B" when hasWithholdingPayments holds and includeUnsold is set or no payment
   * is taxable, else "A". A non-CH share gets "A" when there are taxable payments and
   * includeUnsold is set or hasWithholdingPayments is false, else "C". Other funds, DEVT and bonds
   * get "B". Any other group, a Valor without a result set, or a logged SQL error gives null.
   */
  public static String getTaxCategory(Valor valor) {
    String directTax = "A";
    String reclaimTax = "B";
    String tradingProfit = "C";
    String taxCategory = null;
    
    if (valor.getResultSet() != null) {
      try {
        String group = valor.getResultSet().getString(INSTRUMENT_GROUP_COLUMN);
        String country = getInstitutionCountry(valor.getConnection(), valor.getResultSet());
        String rated = directTax;

        // The country test runs first, so a fund or bond of a CH institution follows the CH rule,
        // not the fixed "B".
        if ("CH".equals(country)) {
          if (hasWithholdingPayments(valor) && (includeUnsold || !hasTaxablePayments(valor))) {
            rated = reclaimTax;
          }
          return rated;
          
        } else if ("SHARE".equals(group)) {
          if (!(hasTaxablePayments(valor) && (includeUnsold || !hasWithholdingPayments(valor)))) {
            rated = tradingProfit;
          }
          return rated;
          
        } else if ("FUND".equals(group) || "DEVT".equals(group) || "BOND".equals(group)) {
          return reclaimTax;

        } else {
          taxCategory = null;
        }
      } catch (SQLException se) {
        Log.logThrowable(se);
      }
    }
    
    return taxCategory;
  }

  /**
   * True for any group other than BOND, including SQL NULL; a read error is logged and gives
   * false.
   */
  public static boolean isNotBond(ResultSet instrument) {
    try {
      String instrumentGroup = instrument.getString(INSTRUMENT_GROUP_COLUMN);
      if (!"BOND".equals(instrumentGroup)) {
        return true;
      }
    } catch (SQLException se) {
      Log.logThrowable(se);
    }
    
    return false;
  }
    
  /**
   * True only for group BOND or type DEVT.COMBINEDPRODUCT; every other group or type, a null
   * instrument and a logged read error give false. The group test comes first, so a BOND row is
   * true whatever its type.
   */
  public static boolean hasInterestRate(ResultSet instrument) {
    try {
      if (instrument == null) {
        return false;
      }
      
      String instrumentGroup = instrument.getString(INSTRUMENT_GROUP_COLUMN);
      String instrumentType = instrument.getString(INSTRUMENT_TYPE_COLUMN);
      
      if ("BOND".equals(instrumentGroup)) {
        return true;
      } else if ("DEVT.COMBINEDPRODUCT".equals(instrumentType)) {
        return true;
      } else if ("SHARE".equals(instrumentGroup)) {
        return false;
      } else if ("FUND".equals(instrumentGroup)) {
        return false;
      } else if ("OPTION".equals(instrumentGroup)) {
        return false;
      } else if ("DEVT.INDEXBASKET".equals(instrumentType)) {
        return false;
      }
    } catch (SQLException se) {
      Log.logThrowable(se);
    }
    return false;
  }

  /**
   * When one date is null, the other is returned as given. When both exist, they are parsed with
   * year as default: if date1 falls after date2 the result is the string "1.1." followed by year,
   * otherwise date1 itself. With year Y and date1 after date2 the result is "1.1.Y".
   */
  public static Object pickLaterDate(Object date1, Object date2, int year) {
    Object date;
    
    if (date1 == null || date2 == null) {
      date = (date2 != null) ? date2 : date1;
    } else {
      Calendar cal1 = CalendarUtil.parseDateWithDefaultYear(date1.toString(), year);
      Calendar cal2 = CalendarUtil.parseDateWithDefaultYear(date2.toString(), year);
      if (cal1.after(cal2)) {
        date = new StringBuffer("1.1.").append(year).toString();
      } else {
        date = date1;
      }
    }
    
    return date;
  }
  
  /**
   * For an instrument whose type is exactly "DEVT", the date is its issue date moved into the
   * given year and formatted by CalendarUtil, or null without an issue date. For every other type,
   * the payment's ex-date and payment date go through pickLaterDate, so the payment result set
   * must be on a row.
   */
  public static Object getEffectiveDate(ResultSet instrument, ResultSet payment, int year) {
    try {
      if ("DEVT".equals(getInstrumentTypeText(instrument))) {
        
        Calendar cal = getIssueDate(instrument);
        if (cal != null) {
          cal.set(Calendar.YEAR, year);
          return CalendarUtil.formatDate(cal);
        }
        return null;
      }
      
      Object exDate = payment.getString(KurslisteQueries.EX_DATE_COLUMN); 
      Object payDate = payment.getString(KurslisteQueries.PAYMENT_DATE_COLUMN);
    
      return pickLaterDate(exDate, payDate, year);
    } catch (SQLException se) {
      Log.logThrowable(se); 
    }
    
    return null;
  }
  
  /**
   * 0 by default. Value 1 makes buildEndPriceCurrencyModel list year-end notes and lets
   * getCurrencyMiddlePrice fall back to the year-end price. Being static, it applies to every
   * caller.
   */
  private static int priceMode = 0;
  
  public static void setPriceMode(int priceMode) {
	  KurslisteQueries.priceMode = priceMode;
	}
  
  /**
   * Read only by getTaxCategory, where setting it relaxes the second condition of both the CH rule
   * and the share rule.
   */
  private static boolean includeUnsold = false; 
  
  public static void setIncludeUnsold(boolean includeUnsold) {
    KurslisteQueries.includeUnsold = includeUnsold;
  }
  
}
