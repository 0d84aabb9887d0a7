package com.calbetra.steuer.instrument;

import com.calbetra.calc.NumberMath;
import com.calbetra.resource.TaxMessages;
import com.calbetra.steuer.valorpayments.DepotPosition;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IFVectorTable;
import com.calbetra.util.CalendarUtil;
import com.calbetra.util.HsqlConnector;
import com.calbetra.util.Log;
import com.calbetra.util.StringUtils;

import java.math.BigDecimal;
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
 * API for fetching entries from the kursliste database. The results are presented as JDBC result
 * sets and have to be postprocessed by helper functions from this class.
 * <p/>
 * Most methods take a JDBC connection, which can be obtained with openKursliste.
 *
 * @see com.calbetra.util.HsqlConnector
 */
public class KurslisteDb implements InstrumentConstants {

    private static Connection currentConnection = null;
    public final static String SHARE_QUERY = "SELECT * FROM SHARE WHERE VALORNUMBER = {0}";
    public final static String FUND_QUERY = "SELECT * FROM FUND WHERE VALORNUMBER = {0}";
    public final static String DEVT_QUERY = "SELECT * FROM DEVT WHERE VALORNUMBER = {0}";
    public final static String BOND_QUERY = "SELECT * FROM BOND WHERE VALORNUMBER = {0}";
    private final static String TITLE_GROUP_QUERY = "SELECT TITELGRUPPE_BESCHREIBUNG FROM TITELGRUPPE WHERE TITELGRUPPE_ID = ? AND LANGUAGE = ?";
    public final static String INSTITUTION_QUERY = "SELECT INSTITUTION_IDENTIFIER, INSTITUTION_IDENTIFIER_APPENDIX FROM INSTITUTION WHERE INSTITUTION_ID = {0}";
    public final static String PAYMENT_QUERY = "SELECT * FROM PAYMENT WHERE VALORNUMBER = {0}";
    public final static String UNASCERTAINED_PAYMENT_QUERY = "SELECT * FROM PAYMENT WHERE VALORNUMBER = {0} AND PAYMENT_ASCERTAINED = 0";
    private final static String FREE_PAYMENT_QUERY = "SELECT * FROM PAYMENT WHERE VALORNUMBER = {0} AND GRATIS = 1";
    public final static String LEGEND_QUERY = "SELECT * FROM LEGEND WHERE VALORNUMBER = {0}";
    public final static String LEGEND_BY_PAYMENT_QUERY = "SELECT * FROM LEGEND WHERE PAYMENT_ID = {0}";
    public final static String LEGEND_WITHOUT_PAYMENT_QUERY = "SELECT * FROM LEGEND WHERE VALORNUMBER = {0} AND PAYMENT_ID = 0";
    private final static String CURRENCY_ISO_QUERY = "SELECT CURRENCY_ISO_SHORTCUT FROM CURRENCY_ISO WHERE CURRENCY_ISO_SHORTCUT IS NOT NULL AND LANGUAGE = '{0}' ORDER BY CURRENCY_ISO_SHORTCUT";
    private final static String CURRENCY_MIDDLE_PRICE_QUERY = "SELECT * FROM CURRENCY_NOTE WHERE YEAR_MIDDLE_PRICE IS NOT NULL ORDER BY CURRENCY_SHORTCUT";
    private final static String CURRENCY_END_PRICE_QUERY = "SELECT * FROM CURRENCY_NOTE WHERE YEAR_END_PRICE IS NOT NULL ORDER BY CURRENCY_SHORTCUT";
    private final static String COUNTRY_ISO_QUERY = "SELECT COUNTRY_ISO_SHORTCUT, COUNTRY_ISO FROM COUNTRY_ISO WHERE COUNTRY_ISO_SHORTCUT IS NOT NULL AND LANGUAGE = '{0}' ORDER BY COUNTRY_ISO";
    private final static String CURRENCY_COUNTRY_QUERY = "SELECT CURRENCY_SHORTCUT, INSTRUMENT_IDENTIFIER, COUNTRY_ISO FROM CURRENCY_NOTE, COUNTRY_ISO WHERE COUNTRY_ISO.LANGUAGE = '{0}' AND CURRENCY_NOTE.COUNTRY = COUNTRY_ISO.COUNTRY_ISO_SHORTCUT ORDER BY INSTRUMENT_IDENTIFIER";
    private final static String COUNTRY_CURRENCY_QUERY = "SELECT CURRENCY_ISO_SHORTCUT FROM COUNTRY_ISO WHERE COUNTRY_ISO_SHORTCUT = ?";
    private final static String INSTITUTION_COUNTRY_QUERY = "SELECT COUNTRY FROM INSTITUTION WHERE INSTITUTION_ID = {0}";
    private final static String CURRENCY_NOTE_QUERY = "SELECT * FROM CURRENCY_NOTE WHERE CURRENCY_SHORTCUT = ?";
    private final static String BOND_IUP_QUERY = "SELECT IUP FROM BOND WHERE VALORNUMBER = {0} AND IUP = 1";
    private final static String DEVT_IUP_QUERY = "SELECT IUP FROM DEVT WHERE VALORNUMBER = {0} AND IUP = 1";
    private final static String KEP_PAYMENT_QUERY = "SELECT SIGN FROM PAYMENT WHERE VALORNUMBER = {0} AND SIGN = 'KEP'";

    private final static String COUNTRY_COLUMN = "COUNTRY";
    private final static String COUNTRY_ISO_ID_COLUMN = "COUNTRY_ISO_ID";
    private final static String COUNTRY_ISO_SHORTCUT_COLUMN = "COUNTRY_ISO_SHORTCUT";
    private final static String LANGUAGE_COLUMN = "LANGUAGE";
    private final static String COUNTRY_ISO_TABLE = "COUNTRY_ISO";
    private final static String CURRENCY_ISO_ID_COLUMN = "CURRENCY_ISO_ID";
    private final static String CURRENCY_ISO_SHORTCUT_COLUMN = "CURRENCY_ISO_SHORTCUT";
    private final static String CURRENCY_LANGUAGE_COLUMN = "LANGUAGE";
    private final static String CURRENCY_ISO_TABLE = "CURRENCY_ISO";
    public final static String INSTITUTION_ID_COLUMN = "INSTITUTION_ID";
    public final static String VALORNUMBER_COLUMN = "VALORNUMBER";
    private final static String YEAR_END_PRICE_COLUMN = "YEAR_END_PRICE";
    private final static String NOMINAL_AMOUNT_COLUMN = "NOMINAL_AMOUNT";
    private final static String INTEREST_RATE_COLUMN = "INTEREST_RATE";
    private final static String CURRENCY_COLUMN = "CURRENCY";
    private final static String ISSUE_DATE_COLUMN = "ISSUE_DATE";
    private final static String REDEMPTION_DATE_COLUMN = "REDEMPTION_DATE";
    private final static String QUOTATION_TYPE_COLUMN = "QUOTATION_TYPE";
    private final static String INSTRUMENT_GROUP_COLUMN = "INSTRUMENT_GROUP";
    private final static String INSTRUMENT_IDENTIFIER_APPENDIX_COLUMN = "INSTRUMENT_IDENTIFIER_APPENDIX";
    public final static String INSTRUMENT_IDENTIFIER_COLUMN = "INSTRUMENT_IDENTIFIER";
    private final static String INSTRUMENT_GROUP_NAME_COLUMN = "INSTRUMENT_GROUP";
    private final static String INSTRUMENT_TYPE_COLUMN = "INSTRUMENT_TYPE";
    private final static String ISSUE_PRICE_COLUMN = "ISSUE_PRICE";
    private final static String REDEMPTION_PRICE_COLUMN = "REDEMPTION_PRICE";
    public final static String INSTITUTION_KEY_COLUMN = "INSTITUTION_ID";
    public final static String VALOR_KEY_COLUMN = "VALORNUMBER";
    public final static String SEQUENCE_NUMBER_COLUMN = "SEQUENZNUMMER";
    public final static String ENTRY_NUMBER_COLUMN = "EINTRAGNUMMER";
    public final static String YEAR_COLUMN = "JAHR";
    public final static String PAYMENT_ID_COLUMN = "PAYMENT_ID";
    public final static String EX_DATE_COLUMN = "EX_DATE";
    public final static String PAYMENT_DATE_COLUMN = "PAYMENT_DATE";
    public final static String SIGN_COLUMN = "SIGN";
    public final static String COUPON_COLUMN = "COUPON";
    public final static String VALUE_CHF_COLUMN = "VALUE_CHF";
    public final static String CURRENCY_CODE_COLUMN = "CURRENCY";
    public final static String VALUE_CURRENCY_COLUMN = "VALUE_CURRENCY";
    public final static String CAPITAL_GAIN_COLUMN = "CAPITAL_GAIN";
    public final static String IUP_COLUMN = "IUP";
    public final static String WITH_HOLDING_TAX_COLUMN = "WITH_HOLDING_TAX";
    public final static String VALUE_CHF_WITH_HOLDING_TAX_COLUMN = "VALUE_CHF_WITH_HOLDINGTAX";
    public final static String SIGN_KEY_COLUMN = "SIGN";
    public final static String GRATIS_COLUMN = "GRATIS";
    public final static String LAST_MODIFIED_DATE_COLUMN = "LASTMDATE";
    public final static String INTEREST_RATE_2021_COLUMN = "ZINSSATZ21";
    public final static String INTEREST_DATE_2021_COLUMN = "ZINSDAT21";
    public final static String INSTITUTION_NAME_COLUMN = "INSTITUTION_IDENTIFIER";
    private final static String INSTITUTION_APPENDIX_COLUMN = "INSTITUTION_IDENTIFIER_APPENDIX";
    private final static String TITLE_GROUP_DESCRIPTION_COLUMN = "TITELGRUPPE_BESCHREIBUNG";
    public final static String TEXT_COLUMN = "TEXT";
    public final static String EFFECTIVE_COLUMN = "EFFECTIVE";
    public final static String EFFECTIVE_TO_COLUMN = "EFFECTIVE_TO";

    private final static String CURRENCY_NOTE_ID_COLUMN = "CURRENCY_NOTE_ID";
    private final static String VALOR_COLUMN = "VALORNUMBER";
    private final static String ISIN_COLUMN = "ISIN";
    private final static String INSTRUMENT_KIND_COLUMN = "INSTRUMENT_TYPE";
    private final static String INSTRUMENT_ID_COLUMN = "INSTRUMENT_IDENTIFIER";
    private final static String INSTRUMENT_APPENDIX_COLUMN = "INSTRUMENT_IDENTIFIER_APPENDIX";
    private final static String NOTE_COUNTRY_COLUMN = "COUNTRY";
    private final static String CURRENCY_SHORTCUT_COLUMN = "CURRENCY_SHORTCUT";
    private final static String DENOMINATION_COLUMN = "DENOMINATION";
    private final static String QUOTATION_KIND_COLUMN = "QUOTATION_TYPE";
    private final static String END_PRICE_COLUMN = "YEAR_END_PRICE";
    private final static String YEAR_END_PRICE_NOTE_COLUMN = "YEAR_END_PRICE_NOTE";
    private final static String YEAR_MIDDLE_PRICE_COLUMN = "YEAR_MIDDLE_PRICE";

    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    private static boolean showLabels = true;
    private static boolean includeLegends = true;
    private static boolean strictCategory = false;
    private static int priceMode = MODE_ZERO;

    private KurslisteDb() {
    }

    /**
     * Open the kursliste database located in the kursliste[suffix]/kursliste path.
     *
     * @param revDate the suffix of the database directory
     * @return a connection object
     */
    public static Connection openKursliste(String revDate) {
        Connection con = HsqlConnector.getHsqlConnection("kursliste" + revDate + "/kursliste");
        // The last connection opened is kept in a static field, replacing any earlier one without
        // closing it.
        currentConnection = con;
        return con;
    }

    /**
     * Check if the argument is a proper valor nummber.
     *
     * @param valorNumber a supposed valor number
     * @return true if it is !
     */
    public static boolean isValidValor(String valorNumber) {
        if (valorNumber != null && StringUtils.isDigits(valorNumber)) return true;
        return false;
    }

    /**
     * Fetch a result set for a given valor number. The returned result set is positioned at the first element
     * or null if no instrument is found.
     *
     * @param con         the JDBC connection to use
     * @param valorNumber the valor number to use as a key
     * @return a JDBC result set or null
     */
    public static ResultSet findInstrument(Connection con, String valorNumber) throws SQLException {
        ResultSet results = null;

        // Returns null for a missing connection or for any valor that is not all digits. The digit
        // check is the only thing guarding the valor that is spliced into the query templates.
        if (con == null) return null;
        if (!isValidValor(valorNumber)) return null;

        Statement sql = con.createStatement();
        ResultSet res = null;
        // Tables are tried in the fixed order SHARE, FUND, BOND, DEVT, and the first hit wins. All
        // queries share one Statement, so running a new query closes the previous result set; only
        // the returned set stays open.
        results = sql.executeQuery(StringUtils.formatTemplate(SHARE_QUERY, new String[]{valorNumber}));
        if (results.next()) {
            res = results;
        } else {
            results = sql.executeQuery(StringUtils.formatTemplate(FUND_QUERY, new String[]{valorNumber}));
            if (results.next()) {
                res = results;
            } else {
                results = sql.executeQuery(StringUtils.formatTemplate(BOND_QUERY, new String[]{valorNumber}));
                if (results.next()) {
                    res = results;
                } else {
                    results = sql.executeQuery(StringUtils.formatTemplate(DEVT_QUERY, new String[]{valorNumber}));
                    if (results.next()) {
                        res = results;
                    }
                }
            }
        }
        return res;
    }

    /**
     * Returns the currency code for a valor number.
     *
     * @param rec the valor result set
     * @return the currency code (ISO) or null
     */
    public static String getCurrency(ResultSet rec) {
        if (rec != null) {
            // The row must already be positioned; column read errors are logged and reported as
            // null.
            try {
                return rec.getString(CURRENCY_COLUMN);
            } catch (SQLException se) {
                Log.errorThrowable(se);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Fetch the issuer name given its number.
     *
     * @param con           the JDBC connection to use
     * @param institutionId the instutution to query as a string
     * @return the name or an empty string
     */
    public static String getInstitutionName(Connection con, String institutionId) {
        String result = "";
        ResultSet rec;
        try {
            Statement query = con.createStatement();
            try {
                if (institutionId != null) {
                    // The id is trimmed before it goes into the query. The appendix is added after " -
                    // " even when the name was null, so the result can start with the separator.
                    rec = query.executeQuery(StringUtils.formatTemplate(INSTITUTION_QUERY, new String[]{institutionId.trim()}));
                    if (rec.next()) {
                        String inst = rec.getString(INSTITUTION_NAME_COLUMN);
                        if (inst != null) result += inst.trim();
                        inst = rec.getString(INSTITUTION_APPENDIX_COLUMN);
                        if (inst != null) result += " - " + inst.trim();
                    }
                }
            } finally {
                query.close();
            }
        } catch (SQLException se) {
            Log.errorThrowable(se);
        }
        return result;
    }

    /**
     * Return the interest rate for a position entry from the database, if there is any.
     *
     * @param pos the depot position in question
     * @return a Number object or null
     */
    public static Number getInterestRate(DepotPosition pos){
        try {
            ResultSet rec=pos.getResultSet();
            // getDouble reads a NULL rate as 0.0, so a bond without a rate reports 0.0 instead of
            // null.
            if(!isInterestBearing(rec)) return null;
            double rate=rec.getDouble(INTEREST_RATE_COLUMN);
            return new Double(rate);
        } catch (SQLException se) {
            Log.errorThrowable(se);
            return null;
        }
    }

    /**
     * Returns the Instrument Identifier Appendix.
     *
     * @param rec the valor result set
     * @return the description text or null
     */
    public static String getInstrumentIdentifierAppendix(ResultSet rec) {
        try {
            return rec.getString(INSTRUMENT_IDENTIFIER_APPENDIX_COLUMN);
        } catch (SQLException se) {
            Log.errorThrowable(se);
            return null;
        }
    }

    /**
     * Returns the Instrument Identifier.
     *
     * @param rec the valor result set
     * @return the description text or null
     */
    public static String getInstrumentIdentifier(ResultSet rec) {
        try {
            return rec.getString(INSTRUMENT_IDENTIFIER_COLUMN);
        } catch (SQLException se) {
            Log.errorThrowable(se);
            return null;
        }
    }

    /**
     * Returns a human readable price text.
     *
     * @param rec a result set for a valor number
     * @return a single line string
     */
    public static String getPriceText(ResultSet rec) {
        String feed = "";
        try {
            String price = rec.getString(ISSUE_PRICE_COLUMN);
            if (price != null) {
                feed += " " + TaxMessages.getString("info.em%") + price.trim();
            }
            price = rec.getString(REDEMPTION_PRICE_COLUMN);
            if (price != null) {
                feed += " " + TaxMessages.getString("info.remb%") + price.trim();
            }
        } catch (SQLException se) {
            Log.errorThrowable(se);
        }
        return feed.trim();
    }

    /**
     * Returns a human readable payment text.
     *
     * @param con the JDBC connection to use
     * @param rec the record to get the data from
     * @return a string with one line per payment and legend
     */
    public static String getPaymentText(Connection con, ResultSet rec) {
        String feed = "";
        try {
            ResultSet ret = queryPayments(con, rec);
            while (ret.next()) {
                String feed2 = "";

                String income = ret.getString(PAYMENT_DATE_COLUMN);
                // With labels off the date and amount are dropped and only the sign stays on each
                // line. Rows that leave nothing are skipped.
                if (showLabels && income != null) {
                    feed2 += " " + TaxMessages.getString("info.date") + income.trim();
                }
                income = ret.getString(VALUE_CHF_COLUMN);
                if (showLabels && income != null) {
                    feed2 += " " + TaxMessages.getString("info.brutto") + income.trim();
                }
                income = ret.getString(SIGN_COLUMN);
                if (income != null) {
                    feed2 += " " + income.trim();
                }
                feed2 = feed2.trim();
                if (feed2.length() > 0) feed += feed2 + "\n";
            }

            if (includeLegends) {
                // Legends are read for the whole valor, not per payment.
                ret = queryLegends(con, rec.getString(VALORNUMBER_COLUMN));
                while (ret.next()) {
                    String feed2 = getLegendText(ret).trim();
                    if (feed2.length() > 0) feed += feed2 + "\n";
                }
            }
        } catch (SQLException se) {
            Log.errorThrowable(se);
        }
        return feed.trim();
    }

    /**
     * Returns a human readable ex-/payment text.
     *
     * @param con the JDBC connection to use
     * @param rec the record to get the data from
     * @return a string with one line per payment and legend
     */
    public static String getExPaymentText(Connection con, ResultSet rec) {
        String feed = "";
        try {
            ResultSet ret = queryPayments(con, rec);
            while (ret.next()) {
                String feed2 = "";
                String income = ret.getString(EX_DATE_COLUMN);
                if (showLabels && income != null) {
                    feed2 += " " + TaxMessages.getString("info.exdate") + income.trim();
                }
                income = ret.getString(PAYMENT_DATE_COLUMN);
                if (showLabels && income != null) {
                    feed2 += " " + TaxMessages.getString("info.date") + income.trim();
                }
                income = ret.getString(COUPON_COLUMN);
                if (showLabels && income != null) {
                    feed2 += " " + TaxMessages.getString("info.coupon") + income.trim();
                }
                income = ret.getString(VALUE_CURRENCY_COLUMN);
                if (showLabels && income != null) {
                    feed2 += " " + TaxMessages.getString("info.brutto") + income.trim();
                }
                income = ret.getString(VALUE_CHF_COLUMN);
                if (showLabels && income != null) {
                    feed2 += " " + TaxMessages.getString("info.steuerbar") + income.trim();
                }
                income = ret.getString(SIGN_COLUMN);
                if (income != null) {
                    feed2 += " " + income.trim();
                }
                feed2 = feed2.trim();
                if (feed2.length() > 0) feed += feed2 + "\n";
            }

            if (includeLegends) {
                ret = queryLegends(con, rec.getString(VALORNUMBER_COLUMN));
                while (ret.next()) {
                    String feed2 = getLegendText(ret).trim();
                    if (feed2.length() > 0) feed += feed2 + "\n";
                }
            }
        } catch (SQLException se) {
            Log.errorThrowable(se);
        }
        return feed.trim();
    }

    /**
     * Build a one liner describing the security.
     *
     * @param con the JDBC connection to use
     * @param rec the valor result set
     * @return the description text
     */
    public final static String describeInstrument(Connection con, ResultSet rec) {
        String result = "";
        try {
            String desc = getInstitutionName(con, rec.getString(INSTITUTION_KEY_COLUMN));
            if (desc != null) result += desc;
            desc = getInstrumentIdentifier(rec);
            if (desc != null) result += ", " + desc;
            desc = getInstrumentIdentifierAppendix(rec);
            if (desc != null) result += ", " + desc;
            String gruppe = getInstrumentTitle(con, rec);
            // The group title is always appended; a missing title shows as "(null)".
            result += " (" + gruppe + ")";
            String gruppe2 = getInstrumentGroup(rec);
            String emis = getDateColumn(gruppe2);
            String verf = getRedemptionDateColumn(gruppe2);
            // Only BOND and DEVT have term columns; other groups get no term text.
            if (emis != null && verf != null) {
                String from = rec.getString(emis);
                String to = rec.getString(verf);
                result += ", " + TaxMessages.getString("info.laufzeit")
                        + " " + (from != null ? from : "?")
                        + "-" + (to != null ? to : "?");
            }
            if (isInterestBearing(rec)) {
                desc = rec.getString(INTEREST_RATE_COLUMN);
                if (desc != null) result += ", " + TaxMessages.getString("zins") + " " + desc + "%";
            }
        } catch (NumberFormatException se) {
            Log.errorThrowable(se);
        } catch (SQLException se) {
            Log.errorThrowable(se);
        }

        return result;
    }

    /**
     * Build a one liner of the issuer name and the instrument identifier appendix.
     *
     * @param con the JDBC connection to use
     * @param rec the valor result set
     * @param idx not used
     * @return the description text
     */
    public final static String describeInstitution(Connection con, ResultSet rec, int idx) {
        String result = "";
        try {
            String desc = getInstitutionName(con, rec.getString(INSTITUTION_KEY_COLUMN));
            if (desc != null) result += desc;
            desc = getInstrumentIdentifierAppendix(rec);
            if (desc != null) result += ", " + desc;
            return result;
        } catch (NumberFormatException se) {
            Log.errorThrowable(se);
        } catch (SQLException se) {
            Log.errorThrowable(se);
        }
        return result;
    }

    /**
     * Create a human readable text describing the term of the position's security.
     *
     * @param pos the depot position to use
     * @param pattern a template pattern, e.g. "{0} - {1}" (two parameters accepted)
     * @return the formatted string or null
     */
    public final static String formatTerm(DepotPosition pos, String pattern) {
        ResultSet rec = null;
        try {
            rec = pos.getResultSet();
            if (rec == null) return null;
            String grp = getInstrumentGroup(rec);
            String issue = getDateColumn(grp);
            String redem = getRedemptionDateColumn(grp);
            if (issue == null || redem == null) return null;
            String from = rec.getString(issue);
            String to = rec.getString(redem);
            return StringUtils.formatTemplate(pattern, new String[]{from != null ? from : "?", to != null ? to : "?"});
        } catch (SQLException se) {
            Log.errorThrowable(se);
            return null;
        }
    }

    public final static String getIupText(ResultSet rec) {
        String result = "";
        try {
            String iup = rec.getString(IUP_COLUMN);
            // An empty or missing IUP gives null, so the caller adds nothing. Any value other than
            // "1" shows as N.
            if (iup != null && !"".equals(iup.trim())) result = TaxMessages.getString("info.iup")
                    + " " + ("1".equals(iup.trim()) ? "Y" : "N");
            else return null;
        } catch (SQLException se) {
            Log.errorThrowable(se);
            return null;
        }
        return result;
    }


    /**
     * Convenient function for rendering a piece of info text for a
     * security according to the global settings stored for
     * view options.
     *
     * @param con an JDBC connection for DB lookups
     * @param rec a result set with security fields
     * @return a human readable text string
     */
    public final static String buildDetails(Connection con, ResultSet rec) {
        String feed = "";
        try {
            if (rec != null) {
                feed = describeInstrument(con, rec);

                String grp = getInstrumentGroup(rec);
                String art = getInstrumentKind(rec);

                String price = null;
                String payText = null;
                String iup = null;
                if ("SHARE".equals(grp)) {
                    payText = getExPaymentText(con, rec);
                } else if ("FUND".equals(grp)) {
                    payText = getExPaymentText(con, rec);
                } else if ("OPTION".equals(grp)) {
                    payText = getExPaymentText(con, rec);
                } else if ("BOND".equals(grp)) {
                    iup = getIupText(rec);
                    price = getPriceText(rec);
                    payText = getPaymentText(con, rec);
                } else if ("DEVT.COMBINEDPRODUCT".equals(art)) {
                    iup = getIupText(rec);
                    price = getPriceText(rec);
                    payText = getPaymentText(con, rec);
                } else if ("DEVT".equals(grp)) {
                    payText = getExPaymentText(con, rec);
                }
                if (price != null) feed += " " + price;
                if (iup != null) feed += " " + iup;
                // With labels shown the payments go on new lines, otherwise they continue the same
                // line.
                if (payText != null) {
                    if (showLabels) feed += "\n" + payText;
                    else feed += " " + payText;
                }
            }
        } catch (NumberFormatException se) {
            Log.errorThrowable(se);
        }
        return feed;
    }

    /**
     * Get the payments related to the instrument in the passed result set.
     *
     * @param con       the JDBC connection to use
     * @param secRecord a result set of a valor value
     * @return a result set with the payment records for the valor value
     * @throws SQLException on failure
     */
    public static ResultSet queryPayments(Connection con, ResultSet secRecord) throws SQLException {
        Statement query = con.createStatement();
        return query.executeQuery(StringUtils.formatTemplate(PAYMENT_QUERY, new String[]{secRecord.getString(VALORNUMBER_COLUMN)}));
    }

    /**
     * Checks whether the instrument has a payment flagged as gratis.
     *
     * @param con the JDBC connection to use
     * @param securityRecord the instrument record set
     * @param row not used
     * @return true if there is one :)
     */
    public static boolean hasFreePayment(Connection con, ResultSet securityRecord, int row) {
        ResultSet keys = null;
        try {
            Statement query = con.createStatement();
            keys = query.executeQuery(StringUtils.formatTemplate(FREE_PAYMENT_QUERY, new String[]{securityRecord.getString(VALORNUMBER_COLUMN)}));
            return keys.next();
        } catch (SQLException e) {
            Log.logThrowable(e);
            return false;
        }
    }

    /**
     * Get the legends related to the given valor number.
     *
     * @param con      the JDBC connection to use
     * @param valorStr the valor number
     * @return a result set with the legend records for the valor number
     * @throws SQLException on failure
     */
    public static ResultSet queryLegends(Connection con, String valorStr) throws SQLException {
        Statement query = con.createStatement();
        return query.executeQuery(StringUtils.formatTemplate(LEGEND_QUERY, new String[]{valorStr}));
    }

    /**
     * Get a one line Legend text for the current row of the given record set.
     *
     * @param legend record set of a legend
     * @return formatted Legend String
     * @throws SQLException
     */
    public static String getLegendText(ResultSet legend) throws SQLException {
        String eff = legend.getString(EFFECTIVE_COLUMN);
        String till = legend.getString(EFFECTIVE_TO_COLUMN);
        String state = legend.getString(TEXT_COLUMN);
        String text = "";
        if (eff != null) text = eff;
        if (till != null) text += "/" + till;
        if (state != null) text += " " + state;
        return text.trim();
    }

    /**
     * Calculates the total income on a position.
     *
     * @param pos the depot postion
     * @return the absolute amount
     */
    public static Number calcTotalIncome(DepotPosition pos) {
        try {
            ResultSet secRecord = pos.getResultSet();
            ResultSet ret = queryPayments(pos.getConnection(), pos.getResultSet());
            double value = Double.NaN;
            double rate = Double.NaN;
            // Each payment row passes the same filter, valuation and currency conversion as in
            // calcWithholdingIncome; only the amount source differs (getNetValue here,
            // getGrossValue there). Keep the two loops in step when changing either.
            while (ret.next()) {
                if (isTaxablePayment(pos, ret)) {
                    Number income = getNetValue(pos, ret);
                    if (income != null) {
                        Object when = getDateForYear(secRecord, ret, pos.getYear());
                        if (when == null) {
                            // With no usable date the amount can't be converted. A zero amount
                            // still turns the NaN total into 0.0, so a position whose payments are
                            // all zero reports 0 rather than "unknown"; a nonzero amount is
                            // skipped.
                            if (income.doubleValue() == 0.0) value = NumberMath.sumIgnoringNaN(value, 0.0);
                            continue;
                        }
                        Calendar date = CalendarUtil.parseDateWithDefaultYear(when.toString(), pos.getYear());
                        Number conversionRate = pos.getInterestOn(date);
                        if (conversionRate != null) {
                            rate = conversionRate.doubleValue();
                            // A rate of zero or below adds nothing but still marks the total as
                            // known. Example: rate 0.92 and income 100 add 92.0; rate 0 adds 0.0.
                            if (rate > 0.0) value = NumberMath.sumIgnoringNaN(value, rate * income.doubleValue());
                            else value = NumberMath.sumIgnoringNaN(value, 0.0);
                        }
                    }
                }
            }
            if (Double.isNaN(value) && !pos.isZeroIfUnknown()) return new Double(0.0);
            return NumberMath.toDoubleOrNull(value);
        } catch (SQLException e) {
            Log.errorThrowable(e);
            return null;
        }
    }

    /**
     * Checks whether the instrument has payments flagged with pending determination.
     *
     * @param pos the depot position in question
     * @return true if there are pending payments
     */
    public static boolean hasUnascertainedPayments(DepotPosition pos) {
        try {
            Connection con = pos.getConnection();
            Statement query = con.createStatement();
            // getValor is cast to String and inserted unchecked into the query template.
            ResultSet ret = query.executeQuery(StringUtils.formatTemplate(UNASCERTAINED_PAYMENT_QUERY, new String[]{(String) pos.getValorNumber()}));
            return ret.next();
        } catch (SQLException e) {
            Log.errorThrowable(e);
            return false;
        }
    }

    /**
     * Checks that the position has a taxable payment without withholding tax.
     *
     * @param pos the depot position in question
     * @return true if there are such payments
     */
    public static boolean hasTaxablePayment(DepotPosition pos) {
        try {
            ResultSet ret = queryPayments(pos.getConnection(), pos.getResultSet());
            while (ret.next()) {
                if (isTaxablePayment(pos, ret)) {
                    if(isNotWithheld(pos, ret))return true;
                }
            }
        } catch (SQLException e) {
            Log.errorThrowable(e);
        }

        return false;
    }

    private static Number getGrossValue(DepotPosition pos, ResultSet ret) throws SQLException {
        // When the withholding flag is "1", VALUE_CHF already holds the gross amount, except that
        // KEP counts as zero when the position includes KEP. Otherwise the separate
        // with-withholding column is used and may be null.
        if ("1".equals(ret.getString(WITH_HOLDING_TAX_COLUMN))) {
            if ("KEP".equals(ret.getString(SIGN_KEY_COLUMN)) && pos.isKepIncluded()) {
                return new BigDecimal(0);
            } else {
                return ret.getBigDecimal(VALUE_CHF_COLUMN);
            }
        } else {
            return ret.getBigDecimal(VALUE_CHF_WITH_HOLDING_TAX_COLUMN);
        }
    }

    private static Number getNetValue(DepotPosition pos, ResultSet ret) throws SQLException {
        // Rows flagged as withheld contribute no net value, so calcTotalIncome counts only
        // unwithheld payments. Included KEP payments count as zero.
        if ("1".equals(ret.getString(WITH_HOLDING_TAX_COLUMN))) {
            return null;
        } else if ("KEP".equals(ret.getString(SIGN_KEY_COLUMN)) && pos.isKepIncluded()) {
            return new BigDecimal(0);
        } else {
            return ret.getBigDecimal(VALUE_CHF_COLUMN);
        }
    }

    private static boolean hasWithholdingValue(DepotPosition pos, ResultSet ret) throws SQLException {
        if ("1".equals(ret.getString(WITH_HOLDING_TAX_COLUMN))) {
            return true;
        } else if (ret.getBigDecimal(VALUE_CHF_WITH_HOLDING_TAX_COLUMN) != null) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isNotWithheld(DepotPosition pos, ResultSet ret) throws SQLException {
        if (!"1".equals(ret.getString(WITH_HOLDING_TAX_COLUMN))) {
           return true;
        } else {
            return false;
        }
    }

    private static boolean isTaxablePayment(DepotPosition pos, ResultSet ret)
            throws SQLException {
        // capital gains never count; KEP payments only when the position includes them
        return  !("1".equals(ret.getString(CAPITAL_GAIN_COLUMN)))
                &&
                !("KEP".equals(ret.getString(SIGN_KEY_COLUMN)) && !pos.isKepIncluded());
    }

    /**
     * Checks whether the position has the IUP flag set for a bond or devt.
     *
     * @param pos the depot position in question
     * @return true if it has one
     */
    public static boolean hasIupBond(DepotPosition pos) {
        boolean result = false;
        try {
            Connection con = pos.getConnection();
            Statement query = con.createStatement();
            ResultSet ret = query.executeQuery(StringUtils.formatTemplate(BOND_IUP_QUERY, new String[]{(String) pos.getValorNumber()}));
            if (ret.next()) {result = true;}
            // DEVT is queried only when no BOND row has IUP set to 1; the second query reuses, and
            // therefore closes, the first result set.
            if (!result) {
                ret = query.executeQuery(StringUtils.formatTemplate(DEVT_IUP_QUERY, new String[]{(String) pos.getValorNumber()}));
                if (ret.next()) {result = true;}
            }
        } catch (SQLException e) {
            Log.errorThrowable(e);
        }
        return result;
    }

    /**
     * Checks whether the position has a payment flagged with KEP.
     *
     * @param pos the depot position in question
     * @return true if it has a KEP
     */
    public static boolean hasKepPayment(DepotPosition pos) {
        boolean result = false;
        try {
            Connection con = pos.getConnection();
            Statement query = con.createStatement();
            ResultSet ret = query.executeQuery(StringUtils.formatTemplate(KEP_PAYMENT_QUERY, new String[]{(String) pos.getValorNumber()}));
            if (ret.next()) {result = true;}
        } catch (SQLException e) {
            Log.errorThrowable(e);
        }
        return result;
    }

    /**
     * Calculates the total withheld income on a position.
     *
     * @param pos the depot postion
     * @return the absolute amount
     */
    public static Number calcWithholdingIncome(DepotPosition pos) {
        try {
            ResultSet secRecord = pos.getResultSet();
            ResultSet ret = queryPayments(pos.getConnection(), pos.getResultSet());
            double value = Double.NaN;
            double rate = Double.NaN;
            while (ret.next()) {
                if (isTaxablePayment(pos, ret)) {
                    Number income = getGrossValue(pos, ret);
                    if (income != null) {
                        Object when = getDateForYear(secRecord, ret, pos.getYear());
                        if (when == null) {
                            if (income.doubleValue() == 0.0) value = NumberMath.sumIgnoringNaN(value, 0.0);
                            continue;
                        }
                        Calendar date = CalendarUtil.parseDateWithDefaultYear(when.toString(), pos.getYear());
                        Number conversionRate = pos.getInterestOn(date);
                        if (conversionRate != null) {
                            rate = conversionRate.doubleValue();
                            if (rate > 0.0) value = NumberMath.sumIgnoringNaN(value, rate * income.doubleValue());
                            else value = NumberMath.sumIgnoringNaN(value, 0.0);
                        }
                    }
                }
            }
            if (Double.isNaN(value) && !pos.isZeroIfUnknown()) return new Double(0.0);
            return NumberMath.toDoubleOrNull(value);
        } catch (SQLException e) {
            Log.errorThrowable(e);
            return null;
        }
    }

    /**
     * Checks that the position has a taxable payment with withholding tax.
     *
     * @param pos the depot position in question
     * @return true if there are withheld payments
     */
    public static boolean hasWithheldPayment(DepotPosition pos) {
        try {
            ResultSet ret = queryPayments(pos.getConnection(), pos.getResultSet());
            while (ret.next()) {
                if (isTaxablePayment(pos, ret)) {
                    if(hasWithholdingValue(pos, ret))return true;
                }
            }
        } catch (SQLException e) {
            Log.errorThrowable(e);
        }

        return false;
    }

    /**
     * Fetch the nominal amount value stored for the instument.
     *
     * @param con   the JDBC connection to use
     * @param instrument the instrument related result set as record
     * @return the nominal amount value
     */
    public static Number getNominalAmount(Connection con, ResultSet instrument) {
        try {
            if (instrument == null) return null;
            return NumberMath.toDoubleOrNull(instrument.getDouble(NOMINAL_AMOUNT_COLUMN));
        } catch (SQLException se) {
            Log.errorThrowable(se);
        }
        return null;
    }

    /**
     * Fetch the year end price value stored for the instument.
     *
     * @param con   the JDBC connection to use
     * @param instrument the instrument related result set as record
     * @return the year end price value
     */
    public static Number getYearEndPrice(Connection con, ResultSet instrument) {
        try {
            if (instrument == null) return null;
            return NumberMath.toDoubleOrNull(instrument.getDouble(YEAR_END_PRICE_COLUMN));
        } catch (SQLException se) {
            Log.errorThrowable(se);
        }
        return null;
    }

    /**
     * Tells whether the instrument is quoted in percent.
     *
     * @param con   the JDBC connection to use
     * @param instrument the instrument related result set as record
     * @return true if the quotation type is PERCENT
     */
    public static boolean isPercentQuoted(Connection con, ResultSet instrument) {
        if (instrument != null) {
            try {
                String res=instrument.getString(QUOTATION_TYPE_COLUMN);
                // Only the exact value PERCENT counts; PIECE, null and anything else mean not
                // percent-quoted.
                if("PIECE".equals(res))return false;
                if(!"PERCENT".equals(res))return false;
                return true;
            } catch (SQLException se) {
                Log.errorThrowable(se);
                return false;
            }
        } else return false;
    }

    /**
     * Just a shortcut for getting the instrument group.
     *
     * @param rec a result set record
     * @return a string code, such as BOND
     */
    public static String getInstrumentGroup(ResultSet rec) {
        try {
            return rec.getString(INSTRUMENT_GROUP_COLUMN);
        } catch (SQLException se) {
            Log.errorThrowable(se);
        }
        return null;
    }

    /**
     * Just a shortcut for getting the instrument type.
     *
     * @param rec a result set record
     * @return a string code
     */
    public static String getInstrumentType(ResultSet rec) {
        try {
            return rec.getString(INSTRUMENT_TYPE_COLUMN);
        } catch (SQLException se) {
            Log.errorThrowable(se);
        }
        return null;
    }

    /**
     * Get the 2 char country code of the issuing institution of the instrument.
     *
     * @param con       the JDBC connection to use
     * @param secRecord the instrument record
     * @return a country code or null
     */
    public static String getInstitutionCountry(Connection con, ResultSet secRecord) {
        try {
            String inst = secRecord.getString(INSTITUTION_ID_COLUMN);
            Statement query = con.createStatement();
            // A null institution id becomes the literal null in the query text.
            ResultSet rec = query.executeQuery(StringUtils.formatTemplate(INSTITUTION_COUNTRY_QUERY, new String[]{String.valueOf(inst)}));
            if (!rec.next()) return null;
            return rec.getString(COUNTRY_COLUMN);
        } catch (SQLException se) {
            Log.errorThrowable(se);
        }
        return null;
    }

    /**
     * Shorthand method for fetching the type code of the given instrument.
     *
     * @param rec a position record of any instrument
     * @return the instrument type string
     */
    public static String getInstrumentKind(ResultSet rec) {
        try {
            return rec.getString(INSTRUMENT_TYPE_COLUMN);
        } catch (SQLException se) {
            Log.errorThrowable(se);
        }
        return null;
    }

    /**
     * Fetch the primary iso currency(-> iso) by country ISO code.
     *
     * @param con  the JDBC connection to use
     * @param cntr the country ISO code
     * @return an iso code or null
     */
    public static String getCurrencyOfCountry(Connection con, String cntr) {
        try {
            PreparedStatement query = con.prepareStatement(COUNTRY_CURRENCY_QUERY);
            try {
                // String.valueOf turns a null code into the text "null", so the lookup simply finds
                // nothing instead of binding NULL.
                query.setString(1, String.valueOf(cntr));
                ResultSet rec = query.executeQuery();
                if (!rec.next()) return null;
                return rec.getString(CURRENCY_ISO_SHORTCUT_COLUMN);
            } finally {
                query.close();
            }
        } catch (SQLException se) {
            Log.errorThrowable(se);
        }
        return null;
    }

    /**
     * Fetch the title of the valor's group in the default locale's language.
     *
     * @param con       the JDBC connection to use
     * @param secRecord the result set of the valor instrument
     * @return a string designating the intrument type
     */
    public static String getInstrumentTitle(Connection con, ResultSet secRecord) {
        try {
            String inst = secRecord.getString(INSTRUMENT_GROUP_COLUMN);
            PreparedStatement query = con.prepareStatement(TITLE_GROUP_QUERY);
            try {
                query.setString(1, String.valueOf(inst));
                // The title comes in the JVM default language. If no row exists for that language the
                // result is null, which describeInstrument prints as "(null)".
                query.setString(2, Locale.getDefault().getLanguage());
                ResultSet rec = query.executeQuery();
                if (!rec.next()) return null;
                return rec.getString(TITLE_GROUP_DESCRIPTION_COLUMN);
            } finally {
                query.close();
            }
        } catch (SQLException se) {
            Log.errorThrowable(se);
        }
        return null;
    }

    /**
     * Fetches the year end curreny rate for the given currency Shortcut, i.e. ISO code. Note: Use
     * listCurrenciesWith() to get a list of available currencies.
     *
     * @param con  JDBC connection
     * @param cntr the ISO code of the currency
     * @return the rate, i.e. PRICE value as Double object or 1.0
     */
    public static Number getExchangeRate(Connection con, String cntr) {
        return  getExchangeRateOr(con, cntr, 1.0);
    }
    
    /**
     * Fetches the year end curreny rate for the given currency Shortcut, i.e. ISO code. The rate
     * is divided by the denomination when that is greater than 1.
     *
     * @param con  JDBC connection
     * @param cntr the ISO code of the currency
     * @param rate a fallback value, served when the currency can't be found
     * @return the rate, i.e. PRICE value as Double object or the provided fallback rate
     */
    public static Number getExchangeRateOr(Connection con, String cntr, Number rate) {
        // CHF and a null code always yield 1.0, even when a different fallback rate is passed in.
        if (cntr == null || cntr.toUpperCase().equals("CHF")) return new Double(1.0);
        try {
            PreparedStatement query = con.prepareStatement(CURRENCY_NOTE_QUERY);
            try {
                query.setString(1, cntr);
                ResultSet rec = query.executeQuery();
                if (!rec.next()) return rate;
                double frequency = rec.getDouble(DENOMINATION_COLUMN);
                double priceVal = rec.getDouble(END_PRICE_COLUMN);
                // Same per-unit scaling as the middle rate. A currency found with a NULL price yields
                // 0.0, not the fallback rate.
                if(frequency>1.0) priceVal/=frequency;
                return new Double(priceVal);
            } finally {
                query.close();
            }
        } catch (SQLException se) {
            Log.errorThrowable(se);
        }
        return rate;
    }

    /**
     * Builds a combobox model for picking from a list of currencies. The codes are offered with a
     * description and country of origin (currency shortcut -> ISO code). In price mode ONE the
     * currencies with a year end price are listed, otherwise those with a middle price.
     *
     * @param pos some position
     * @return a combobox list model with an item for every listed currency in the database
     */
    public static ComboBoxModel buildCurrencyModel(DepotPosition pos) {
        IFStaticComboModel result = new IFStaticComboModel();
        Connection con = pos.getConnection();
        if (con != null) {
            try {
                Statement query = con.createStatement();
                ResultSet rec=null;
                // MODE_ONE lists currencies that have a year end price; MODE_ZERO, MODE_TWO and
                // any other value list those with a middle price.
                if(priceMode==MODE_ONE){
                    rec = query.executeQuery(CURRENCY_END_PRICE_QUERY);
                } else {
                    rec = query.executeQuery(CURRENCY_MIDDLE_PRICE_QUERY);
                }
                while (rec.next()) {
                    String currencylKey = rec.getString(CURRENCY_SHORTCUT_COLUMN);
                    String currencyName = rec.getString(INSTRUMENT_ID_COLUMN);
                    // CURRENCY_NOTE's own COUNTRY column provides the shown origin, which is a
                    // code, not a translated name.
                    String currencyCountry=rec.getString(COUNTRY_COLUMN);
                    result.addItemWithValue(currencylKey+" - "+ currencyName+" ("+currencyCountry+")", currencylKey);
                }
            } catch (SQLException se) {
                Log.errorThrowable(se);
            }
        }
        return result;
    }

    /**
     * Builds a combobox model for picking from a list of currencies. The codes are offered with a
     * description and country of origin (currency shortcut -> ISO code).
     *
     * @param pos some position
     * @return a combobox list model with an item for every year end price in the database
     */
    public static ComboBoxModel buildYearEndCurrencyModel(DepotPosition pos) {
        IFStaticComboModel result = new IFStaticComboModel();
        Connection con = pos.getConnection();
        if (con != null) {
            try {
                Statement query = con.createStatement();
                ResultSet rec=null;
                rec = query.executeQuery(CURRENCY_END_PRICE_QUERY);
                while (rec.next()) {
                    String currencylKey = rec.getString(CURRENCY_SHORTCUT_COLUMN);
                    String currencyName = rec.getString(INSTRUMENT_ID_COLUMN);
                    String currencyCountry=rec.getString(COUNTRY_COLUMN);
                    result.addItemWithValue(currencylKey+" - "+ currencyName+" ("+currencyCountry+")", currencylKey);
                }
            } catch (SQLException se) {
                Log.errorThrowable(se);
            }
        }
        return result;
    }

    /**
     * Fetches the middle curreny rate for the given currency Shortcut, i.e. ISO code. Note: Use
     * listCurrenciesWith() to get a list of available currencies.
     *
     * @param con  JDBC connection
     * @param cntr the ISO code of the currency
     * @return the rate, i.e. PRICE value as Double object or 1.0
     */
    public static Number getMiddleExchangeRate(Connection con, String cntr) {
        return getMiddleExchangeRateOr(con, cntr, 1.0);
    }

    /**
     * Fetches the middle curreny rate for the given currency Shortcut, i.e. ISO code. In price
     * mode ONE the year end rate is used when no middle rate is stored.
     *
     * @param con  JDBC connection
     * @param cntr the ISO code of the currency
     * @param rate a fallback value, served when the currency can't be found
     * @return the rate, i.e. PRICE value as Double object or the provided fallback rate
     */
    public static Number getMiddleExchangeRateOr(Connection con, String cntr, Number rate) {
        if (cntr == null || cntr.toUpperCase().equals("CHF")) return new Double(1.0);
        try {
            PreparedStatement query = con.prepareStatement(CURRENCY_NOTE_QUERY);
            try {
                query.setString(1, cntr);
                ResultSet rec = query.executeQuery();
                if (!rec.next()) return rate;
                double frequency = rec.getDouble(DENOMINATION_COLUMN);
                double priceVal = rec.getDouble(YEAR_MIDDLE_PRICE_COLUMN);
                // In price mode ONE a middle price of 0.0, which getDouble also returns for SQL NULL,
                // falls back to the year end price. In other modes a zero middle price is returned as
                // 0.0 and not replaced by the fallback rate.
                if (priceMode==MODE_ONE && priceVal == 0.0) priceVal = rec.getDouble(YEAR_END_PRICE_COLUMN);
                // Prices are quoted per denomination units. Example: year end price 70.5 with
                // denomination 100 gives 0.705 per unit. A denomination of 0 or 1, or NULL read as 0,
                // leaves the price unchanged.
                if(frequency > 1.0)priceVal /= frequency;
                return new Double(priceVal);
            } finally {
                query.close();
            }
        } catch (SQLException se) {
            Log.errorThrowable(se);
        }
        return rate;
    }

    /**
     * Lists the ISO currency codes known to the data base.
     *
     * @param con the JDBC connection to use
     * @return a list of strings
     */
    public static Vector listCurrencies(Connection con) {
        return listCurrenciesWith(con, "CHF", (String[]) null);
    }

    /**
     * Lists the ISO currency codes known to the data base. Allows prepending of a first choice.
     *
     * @param con    the JDBC connection to use
     * @param first  initial code to list first
     * @param others array of additional codes listed after the first one
     * @return a list of strings
     */
    public static Vector listCurrenciesWith(Connection con, String first, String[] others) {
        Vector result = new Vector();
        // first is always the first element, even when con is null, and database codes that repeat
        // it or any of the others are skipped. The others themselves are not deduplicated.
        result.addElement(first);
        if (con != null) {
            if (others != null) {
                for (int i = 0; i < others.length; i++) {
                    result.add(others[i]);
                }
            }
            try {
                Statement query = con.createStatement();
                ResultSet rec = query.executeQuery(StringUtils.formatTemplate(CURRENCY_ISO_QUERY, new String[]{Locale.getDefault().getLanguage()}));
                while (rec.next()) {
                    String symbol = rec.getString(CURRENCY_ISO_SHORTCUT_COLUMN);
                    if (!result.contains(symbol)) {
                        result.addElement(symbol);
                    }
                }
            } catch (SQLException se) {
                Log.errorThrowable(se);
            }
        }
        return result;
    }

    /**
     * Returns a table description of all currencies the database has rate data for.
     *
     * @param con the JDBC connection to use
     * @return a table model with the columns shortcut, name and country
     */
    public static IFTableModel buildCurrencyTable(Connection con) {
        if (con != null) {
            try {
                Statement query = con.createStatement();
                ResultSet rec = query.executeQuery(StringUtils.formatTemplate(CURRENCY_COUNTRY_QUERY, new String[]{Locale.getDefault().getLanguage()}));
                Vector cols1 = new Vector();
                Vector cols2 = new Vector();
                Vector cols3 = new Vector();
                while (rec.next()) {
                    String symbol = rec.getString(CURRENCY_SHORTCUT_COLUMN);
                    String name = rec.getString(INSTRUMENT_ID_COLUMN);
                    String cntr = rec.getString(COUNTRY_ISO_TABLE);
                    cols1.addElement(symbol);
                    cols2.addElement(name);
                    cols3.addElement(cntr);
                }
                Vector[] cols = new Vector[]{cols1, cols2, cols3};
                return new IFVectorTable(cols, false);
            } catch (SQLException se) {
                Log.errorThrowable(se);
            }
        }
        // Without a connection, or after an SQL error, an empty three-column table is returned, so
        // callers never receive null.
        return new IFVectorTable(3, false);
    }

    /**
     * Builds a combobox model for picking from a list of countries. The countries are
     * offered with their printable name and their ISO code.
     *
     * @return a combobox list model with an item for every country in the database
     */
    public static ComboBoxModel buildCountryModel(Connection con) {
        IFStaticComboModel result = new IFStaticComboModel();
        // CH is always offered first and is still present when con is null. The query may list CH
        // a second time.
        result.addItemWithValue("CH "+TaxMessages.getString("switzerland.name"), "CH");
        if (con != null) {
            try {
                Statement query = con.createStatement();
                ResultSet rec = query.executeQuery(StringUtils.formatTemplate(COUNTRY_ISO_QUERY, new String[]{Locale.getDefault().getLanguage()}));
                while (rec.next()) {
                    String symbol = rec.getString(COUNTRY_ISO_SHORTCUT_COLUMN);
                    String name = rec.getString(COUNTRY_ISO_TABLE);
                    result.addItemWithValue(symbol+" "+name, symbol);
                }
            } catch (SQLException se) {
                Log.errorThrowable(se);
            }
        }
        return result;
    }

    /**
     * Returns the column holding the date of emission for a
     * given instrument group. DEVT or BOND.
     *
     * @param group the primary instrument group
     */
    public static String getDateColumn(String group) {
        if ("BOND".equals(group) || "DEVT".equals(group)) {
            return ISSUE_DATE_COLUMN;
        }
        return null;
    }

    /**
     * Returns the emission date of a given instrument. For debt instruments this is
     * the start of the lifespan. If the stored value can't be parsed as a date, it is
     * taken as a year and combined with the day and month of the redemption date.
     *
     * @param rec some instrument record set
     * @return a date or null
     */
    public static Calendar getIssueDate(ResultSet rec) {
        String group = getInstrumentGroup(rec);
        String col = getDateColumn(group);
        if (col != null) {
            try {
                String ascertained = rec.getString(col);
                if (ascertained == null) return null;
                Calendar issueDate = CalendarUtil.parseDate(ascertained);
                // If the stored issue value is not a full date, it is treated as a year and
                // combined with the redemption day and month. Example: redemption 15.6.2030 and
                // issue "2020" give "15.6.2020". This only works when getRedemptionDate parses.
                if (issueDate == null) {
                    Calendar redemDate = getRedemptionDate(rec);
                    if (redemDate != null) {
                        issueDate = CalendarUtil.parseDate(redemDate.get(Calendar.DAY_OF_MONTH)
                                + "." + (redemDate.get(Calendar.MONTH) + 1) + "." + ascertained);
                    }
                }
                return issueDate;
            } catch (SQLException se) {
                Log.errorThrowable(se);
            }
        }
        return null;
    }

    /**
     * Returns the column holding the date of expiration for a
     * given instrument group. DEVT or BOND.
     *
     * @param group the primary instrument group
     */
    public static String getRedemptionDateColumn(String group) {
        if ("BOND".equals(group) || "DEVT".equals(group)) {
            return REDEMPTION_DATE_COLUMN;
        }
        return null;
    }

    /**
     * Returns the redemption date of a given instrument. For debt instruments this is
     * the end of the lifespan.
     *
     * @param rec some instrument record set
     * @return a date or null
     */
    public static Calendar getRedemptionDate(ResultSet rec) {
        String group = getInstrumentGroup(rec);
        String col = getRedemptionDateColumn(group);
        if (col != null) {
            try {
                String ascertained = rec.getString(col);
                if (ascertained == null) return null;
                Calendar redemptionDate = CalendarUtil.parseDate(ascertained);
                return redemptionDate;
            } catch (SQLException se) {
                Log.errorThrowable(se);
            }
        }
        return null;
    }

    /**
     * Classifies the position, i.e. determines the tax declaration category.
     *
     * @param pos a depot position
     * @return a tax category code
     */
    public static String getCategory(DepotPosition pos) {
        if (pos.getResultSet() != null) {
            try {
                String instGroup = pos.getResultSet().getString(INSTRUMENT_GROUP_COLUMN);
                String cntrCode = getInstitutionCountry(pos.getConnection(), pos.getResultSet());
                // Issuers from Switzerland, or from the countries the position lists, are treated
                // as domestic. Among these, only a taxable payment with no withholding, or any
                // taxable payment under strict mode, gives category B; everything else is A.
                if ("CH".equals(cntrCode) ||
                        (pos.getCountryCodes() != null && pos.getCountryCodes().contains(cntrCode))) {
                    if (hasTaxablePayment(pos)) {
                        if (strictCategory || !hasWithheldPayment(pos)) {
                            return "B";
                        } else {
                            return "A";
                        }
                    } else {
                        return "A";
                    }
                } else {
                    // Foreign shares give A only when they have withheld payments and, in strict
                    // mode or without taxable payments, no others; otherwise C. Foreign FUND, DEVT
                    // and BOND always give B. Any other group falls through and returns null.
                    if ("SHARE".equals(instGroup)) {
                        if (hasWithheldPayment(pos)) {
                            if (strictCategory || !hasTaxablePayment(pos)) {
                                return "A";
                            } else {
                                return "C";
                            }
                        } else {
                            return "C";
                        }
                    } else if ("FUND".equals(instGroup)) {
                        return "B";
                    } else if ("DEVT".equals(instGroup)) {
                        return "B";
                    } else if ("BOND".equals(instGroup)) {
                        return "B";
                    }

                }
            } catch (SQLException se) {
                Log.errorThrowable(se);
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Tells whether the passed instrument is not a bond.
     *
     * @param rec a result set of an instrument value
     * @return true if it qualifies
     */
    public static boolean isNotBond(ResultSet rec) {
        try {
            if (!"BOND".equals(rec.getString(INSTRUMENT_GROUP_COLUMN))) return true;
        } catch (SQLException se) {
            Log.errorThrowable(se);
        }
        return false;
    }

    /**
     * Checks if the given instrument is expected to bear interest, judged by its
     * instrument group and type.
     *
     * @param rec a result set of an instrument value
     * @return true if it's interest bearing
     */
    public static boolean isInterestBearing(ResultSet rec) {
        try {
            // A missing record is not interest bearing.
            if (rec == null) return false;
            String grp = rec.getString(INSTRUMENT_GROUP_COLUMN);
            String art = rec.getString(INSTRUMENT_TYPE_COLUMN);
            // BOND and DEVT.COMBINEDPRODUCT are the only cases that return true; every other group
            // or type, including the ones listed explicitly, falls through to false.
            if ("BOND".equals(grp)) return true;
            else if ("DEVT.COMBINEDPRODUCT".equals(art)) return true;
            else if ("SHARE".equals(grp)) return false;
            else if ("FUND".equals(grp)) return false;
            else if ("OPTION".equals(grp)) return false;
            else if ("DEVT.INDEXBASKET".equals(art)) return false;
            return false;
        } catch (SQLException se) {
            Log.errorThrowable(se);
        }
        return false;
    }

    /**
     * Picks the date of a payment from its ex date and payment date. If one of the
     * values is null, the other one is returned. If the ex date lies after the payment
     * date, the first of January of the given year is returned, else the ex date.
     *
     * @param one  the ex date as string (some date format)
     * @param two  the payment date as string (some date format)
     * @param year year to consider for parsing and for the first of january
     * @return one of the two, the first of january or null
     */
    public static Object pickLaterDate(Object one, Object two, int year) {
        // If either date is missing, the other is returned; if both are null, the result is null.
        if (one == null || two == null) {
            if (two != null) return two;
            else return one;
        } else {
            Calendar exDate = CalendarUtil.parseDateWithDefaultYear(one.toString(), year);
            Calendar payDate = CalendarUtil.parseDateWithDefaultYear(two.toString(), year);
            // The rule is applied literally: an ex date after the payment date is replaced by
            // January 1st of the target year. Otherwise the ex date is used, even when it is
            // earlier. Example: ex 20.12., pay 5.1., year 2020 gives "1.1.2020".
            if (exDate.after(payDate)) {
                return "1.1."+year;
            } else {
                return one;
            }
        }
    }

    /**
     * Provides the date for a payment of a certain year.
     *
     * @param rec     the record set of the instrument (to discern special handling of debt instruments)
     * @param payment the payment set to analyze
     * @param year    the target year for the payment
     * @return an object holding date info
     */
    public static Object getDateForYear(ResultSet rec, ResultSet payment, int year) {
        try {
            String art = getInstrumentKind(rec);
            // When the instrument type is exactly "DEVT", the payment's own dates are ignored. The
            // issue date's day and month, moved into the target year, are used instead. Without an
            // issue date the result is null, and the calc loops then skip the payment.
            if ("DEVT".equals(art)) {
                Calendar issue = getIssueDate(rec);
                if (issue != null) {
                    // getIssueDate returns a freshly parsed Calendar, so changing its year here
                    // does not affect the record.
                    issue.set(Calendar.YEAR, year);
                    return CalendarUtil.formatDate(issue);
                } else {
                    return null;
                }
            } else {
                return pickLaterDate(payment.getString(EX_DATE_COLUMN), payment.getString(PAYMENT_DATE_COLUMN), year);
            }
        } catch (SQLException se) {
            Log.errorThrowable(se);
            return null;
        }
    }

    /**
     * Tune the printout for the info.
     *
     * @param value TRUE(include legends)
     */
    public static void setIncludeLegends(boolean value) {
        includeLegends = value;
    }

    /**
     * Tune the printout for the info.
     *
     * @param value TRUE(show labels)
     */
    public static void setShowLabels(boolean value) {
        showLabels = value;
    }

    /**
     * Determine the price selection mode.
     *
     * @param mode MODE_ONE selects year end prices
     */
    public static void setPriceMode(int mode) {
        priceMode = mode;
    }

    /**
     * Controls the strict classification of categories, i.e. strict checks for
     * withholding.
     *
     * @param value TRUE(strict)
     */
    public static void setStrictCategory(boolean value) {
        strictCategory = value;
    }

    /**
     * Calculates the total KEP income on a position.
     *
     * @param pos the depot postion
     * @return the absolute amount
     */
    public static Number calcKepIncome(DepotPosition pos) {
        try {
            ResultSet secRecord = pos.getResultSet();
            ResultSet ret = queryPayments(pos.getConnection(), pos.getResultSet());
            double value = Double.NaN;
            double rate = Double.NaN;
            while (ret.next()) {
                // The KEP total selects rows by sign alone. It ignores the capital gain flag and
                // the position's KEP inclusion, and uses VALUE_CHF directly.
                if ("KEP".equals(ret.getString(SIGN_KEY_COLUMN))) {
                    Number income = ret.getBigDecimal(VALUE_CHF_COLUMN);
                    if (income != null) {
                        Object when = getDateForYear(secRecord, ret, pos.getYear());
                        if (when == null) {
                            if (income.doubleValue() == 0.0) value = NumberMath.sumIgnoringNaN(value, 0.0);
                            continue;
                        }
                        Calendar date = CalendarUtil.parseDateWithDefaultYear(when.toString(), pos.getYear());
                        Number conversionRate = pos.getInterestOn(date);
                        if (conversionRate != null) {
                            rate = conversionRate.doubleValue();
                            if (rate > 0.0) value = NumberMath.sumIgnoringNaN(value, rate * income.doubleValue());
                            else value = NumberMath.sumIgnoringNaN(value, 0.0);
                        }
                    }
                }
            }
            if (Double.isNaN(value) && !pos.isZeroIfUnknown()) return new Double(0.0);
            return NumberMath.toDoubleOrNull(value);
        } catch (SQLException e) {
            Log.errorThrowable(e);
            return null;
        }
    }


}
