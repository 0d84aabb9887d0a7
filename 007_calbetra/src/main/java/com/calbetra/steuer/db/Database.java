package com.calbetra.steuer.db;

import com.calbetra.util.CalendarUtil;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.HsqlConnector;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Hashtable;

/**
 * Access to the securities price list (Kursliste) of a tax year. The list is an HSQLDB database
 * in the folder "kursliste" + year (database name "kursliste"), relative to the working
 * directory, opened read-only through HsqlConnector.
 * <p>
 * Instruments are kept in the tables SHARE, FUND, BOND and DEVT (key VALORNUMBER), their
 * payments in PAYMENT, remarks in LEGEND, issuers in INSTITUTION and year end exchange rates in
 * CURRENCY_NOTE. Most methods take the connection and the instrument row found by findValor.
 */
public class Database {

    /**
     * A holding of a listed security, as the securities model (steuer.securities.SecurityModel)
     * keeps it: the price list row and connection, the tax year and the units held on a date.
     */
    public interface Position {

        public ResultSet getResultSet();

        public Connection getConnection();

        public int getYear();

        public Calendar getYearEnd();

        /** The units held on the given date (nominal amounts divided by the unit nominal). */
        public Number getScaledAmountOn(Calendar date);
    }

    private static final String[] INSTRUMENT_TABLES = {"SHARE", "FUND", "BOND", "DEVT"};

    private static final String PAYMENT_QUERY = "SELECT * FROM PAYMENT WHERE VALORNUMBER = ?";
    private static final String GRATIS_QUERY = "SELECT * FROM PAYMENT WHERE VALORNUMBER = ? AND GRATIS = 1";
    private static final String INSTITUTION_QUERY = "SELECT * FROM INSTITUTION WHERE INSTITUTION_ID = ?";
    private static final String CURRENCY_NOTE_QUERY = "SELECT * FROM CURRENCY_NOTE WHERE CURRENCY_SHORTCUT = ?";

    private static final String BASE_CURRENCY = "CHF";

    /** the connection opened last; used by the lookups that get no connection */
    private static Connection currentConnection = null;

    /** open connections by year, reused by openConnection while caching is on */
    private static Hashtable connections = new Hashtable();

    private static boolean strict = false;
    private static boolean cached = true;

    private Database() {
    }

    private static Connection open(String year) {
        Connection con = HsqlConnector.getHsqlConnection("kursliste" + year + "/kursliste");
        currentConnection = con;
        return con;
    }

    /**
     * Opens a new connection to the price list of the given year; the caller closes it.
     *
     * @return the connection or null when the list isn't installed
     */
    public static Connection connect(String year) {
        return open(year);
    }

    /**
     * Returns a connection to the price list of the given year. While caching is on, a connection
     * opened before for the same year is handed out again as long as it is open.
     *
     * @return the connection or null when the list isn't installed
     */
    public static Connection openConnection(String year) {
        if (cached) {
            Connection con = (Connection) connections.get(year);
            try {
                if (con != null && !con.isClosed()) {
                    currentConnection = con;
                    return con;
                }
            } catch (SQLException e) {
                ErrorLog.exception(e);
            }
            con = open(year);
            if (con != null) {
                connections.put(year, con);
            }
            return con;
        }
        return open(year);
    }

    /**
     * Strict classification: a Swiss security with payments without withholding tax is class B
     * even when it also has payments with withholding tax; a foreign share with withheld payments
     * is class A even when it also has other taxable payments.
     */
    public static void setStrict(boolean value) {
        strict = value;
    }

    /** Whether openConnection reuses the open connection of a year. */
    public static void setCached(boolean value) {
        cached = value;
    }

    private static boolean isValidValor(Object valorNumber) {
        if (valorNumber == null) {
            return false;
        }
        String valor = valorNumber.toString().trim();
        if (valor.length() == 0 || valor.length() > 18) {
            return false;
        }
        for (int i = 0; i < valor.length(); i++) {
            if (!Character.isDigit(valor.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static long valorKey(Object valorNumber) {
        return Long.parseLong(valorNumber.toString().trim());
    }

    private static void close(ResultSet rs) {
        if (rs == null) {
            return;
        }
        try {
            rs.getStatement().close();
        } catch (SQLException e) {
            ErrorLog.exception(e);
        }
    }

    /**
     * Finds the instrument with the given valor number in the tables SHARE, FUND, BOND and DEVT,
     * in this order. The returned result set is positioned on the instrument row.
     *
     * @return the row or null when there is no connection, the number isn't a valor number or the
     *         valor isn't listed
     */
    public static ResultSet findValor(Connection connection, String valorNumber) throws SQLException {
        if (connection == null || !isValidValor(valorNumber)) {
            return null;
        }
        for (int i = 0; i < INSTRUMENT_TABLES.length; i++) {
            PreparedStatement query = connection.prepareStatement(
                "SELECT * FROM " + INSTRUMENT_TABLES[i] + " WHERE VALORNUMBER = ?");
            query.setLong(1, valorKey(valorNumber));
            ResultSet rs = query.executeQuery();
            if (rs.next()) {
                return rs;
            }
            query.close();
        }
        return null;
    }

    private static String getString(ResultSet rs, String column) {
        if (rs == null) {
            return null;
        }
        try {
            return rs.getString(column);
        } catch (SQLException e) {
            ErrorLog.exception(e);
            return null;
        }
    }

    private static Number getNumber(ResultSet rs, String column) {
        if (rs == null) {
            return null;
        }
        try {
            double value = rs.getDouble(column);
            if (rs.wasNull()) {
                return null;
            }
            return new Double(value);
        } catch (SQLException e) {
            ErrorLog.exception(e);
            return null;
        }
    }

    /** The instrument group, e.g. SHARE, FUND, BOND, DEVT, OPTION. */
    public static String getSecurityType(ResultSet rs) {
        return getString(rs, "INSTRUMENT_GROUP");
    }

    /** The instrument type, e.g. DEVT.INDEXBASKET. */
    public static String getSecuritySubtype(ResultSet rs) {
        return getString(rs, "INSTRUMENT_TYPE");
    }

    public static String getValorKind(ResultSet rs) {
        return getString(rs, "INSTRUMENT_TYPE");
    }

    public static String getCurrency(ResultSet rs) {
        return getString(rs, "CURRENCY");
    }

    /** The nominal value of one unit, or null. */
    public static Number getNominal(Connection connection, ResultSet rs) {
        return getNumber(rs, "NOMINAL_AMOUNT");
    }

    /**
     * The taxable value (year end price) of one unit, in percent of the nominal value for
     * securities quoted in percent.
     */
    public static Number getUnitTaxable(Connection connection, ResultSet rs) {
        return getNumber(rs, "YEAR_END_PRICE");
    }

    /** Whether the year end price is quoted in percent of the nominal value. */
    public static boolean isUnitTaxableNominal(Connection connection, ResultSet rs) {
        return "PERCENT".equals(getString(rs, "QUOTATION_TYPE"));
    }

    /** Whether the holding is counted in units (pieces) rather than as a nominal amount. */
    public static boolean isUnitAmount(ResultSet rs) {
        return !"PERCENT".equals(getString(rs, "QUOTATION_TYPE"));
    }

    private static boolean isInterestBearing(ResultSet rs) {
        return "BOND".equals(getString(rs, "INSTRUMENT_GROUP"))
            || "DEVT.COMBINEDPRODUCT".equals(getString(rs, "INSTRUMENT_TYPE"));
    }

    /** The interest rate of an interest bearing security (bond, combined product), else null. */
    public static Number getInterest(Position model) {
        ResultSet rs = model.getResultSet();
        if (rs == null || !isInterestBearing(rs)) {
            return null;
        }
        return getNumber(rs, "INTEREST_RATE");
    }

    /**
     * The year end rate of a currency in CHF per unit (the listed price divided by the
     * denomination when that is above 1). CHF gives 1.
     *
     * @return the rate or null when the currency isn't listed
     */
    public static Number getConversionFactor(Connection connection, String currency) {
        if (currency == null || BASE_CURRENCY.equalsIgnoreCase(currency)) {
            return new Double(1.);
        }
        if (connection == null) {
            return null;
        }
        try {
            PreparedStatement query = connection.prepareStatement(CURRENCY_NOTE_QUERY);
            query.setString(1, currency);
            ResultSet rs = query.executeQuery();
            if (!rs.next()) {
                return null;
            }
            double price = rs.getDouble("YEAR_END_PRICE");
            if (rs.wasNull()) {
                return null;
            }
            double denomination = rs.getDouble("DENOMINATION");
            if (denomination > 1.) {
                price /= denomination;
            }
            return new Double(price);
        } catch (SQLException e) {
            ErrorLog.exception(e);
            return null;
        }
    }

    /** The payments (PAYMENT rows) of a valor; columns EX_DATE, PAYMENT_DATE, VALUE_CHF, SIGN, IUP, ... */
    public static ResultSet queryRows(Connection connection, Object valorNumber) throws SQLException {
        PreparedStatement query = connection.prepareStatement(PAYMENT_QUERY);
        query.setLong(1, isValidValor(valorNumber) ? valorKey(valorNumber) : -1L);
        return query.executeQuery();
    }

    /** Whether the valor has a payment in free shares (GRATIS). */
    public static boolean isGratisAktien(Connection connection, Object valorNumber, int year) {
        if (connection == null || !isValidValor(valorNumber)) {
            return false;
        }
        try {
            PreparedStatement query = connection.prepareStatement(GRATIS_QUERY);
            try {
                query.setLong(1, valorKey(valorNumber));
                return query.executeQuery().next();
            } finally {
                query.close();
            }
        } catch (SQLException e) {
            ErrorLog.exception(e);
            return false;
        }
    }

    /**
     * One line of a legend row: "effective[/effective to] text".
     */
    public static String getLegendText(ResultSet legend) throws SQLException {
        String effective = legend.getString("EFFECTIVE");
        String effectiveTo = legend.getString("EFFECTIVE_TO");
        String text = legend.getString("TEXT");
        String result = "";
        if (effective != null) {
            result = effective;
        }
        if (effectiveTo != null) {
            result += "/" + effectiveTo;
        }
        if (text != null) {
            result += " " + text;
        }
        return result.trim();
    }

    private static ResultSet findInstitution(Connection connection, ResultSet rs) throws SQLException {
        String id = rs.getString("INSTITUTION_ID");
        if (connection == null || id == null) {
            return null;
        }
        PreparedStatement query = connection.prepareStatement(INSTITUTION_QUERY);
        query.setString(1, id.trim());
        ResultSet institution = query.executeQuery();
        if (institution.next()) {
            return institution;
        }
        query.close();
        return null;
    }

    private static String getInstitutionName(Connection connection, ResultSet rs) throws SQLException {
        ResultSet institution = findInstitution(connection, rs);
        if (institution == null) {
            return null;
        }
        try {
            String name = institution.getString("INSTITUTION_IDENTIFIER");
            return name != null ? name.trim() : null;
        } finally {
            close(institution);
        }
    }

    private static String append(String text, String part) {
        if (part == null || part.trim().length() == 0) {
            return text;
        }
        if (text.length() == 0) {
            return part.trim();
        }
        return text + ", " + part.trim();
    }

    /** The name of a listed security: "issuer, identifier, appendix". */
    public static String getValorName(Connection connection, ResultSet rs) {
        String name = "";
        try {
            name = append(name, getInstitutionName(connection, rs));
            name = append(name, rs.getString("INSTRUMENT_IDENTIFIER"));
            name = append(name, rs.getString("INSTRUMENT_IDENTIFIER_APPENDIX"));
        } catch (SQLException e) {
            ErrorLog.exception(e);
        }
        return name;
    }

    /**
     * The description of a listed security: its name, for bonds and derivatives the term, and
     * for interest bearing securities the rate.
     */
    public static String getValorInfo(Connection connection, ResultSet rs) {
        String info = getValorName(connection, rs);
        String term = formatTerm(rs, "Laufzeit {0}-{1}");
        if (term != null) {
            info = append(info, term);
        }
        if (isInterestBearing(rs)) {
            String rate = getString(rs, "INTEREST_RATE");
            if (rate != null) {
                info = append(info, "Zins " + rate.trim() + "%");
            }
        }
        return info;
    }

    /** The name of the listed security with the given valor number: "issuer, appendix". */
    public static String getValorNameFor(Connection connection, Object valorNumber, int year) {
        try {
            ResultSet rs = findValor(connection, valorNumber != null ? valorNumber.toString() : null);
            if (rs == null) {
                return null;
            }
            String name = "";
            name = append(name, getInstitutionName(connection, rs));
            name = append(name, rs.getString("INSTRUMENT_IDENTIFIER_APPENDIX"));
            return name;
        } catch (SQLException e) {
            ErrorLog.exception(e);
            return null;
        }
    }

    private static boolean hasTerm(ResultSet rs) {
        String group = getString(rs, "INSTRUMENT_GROUP");
        return "BOND".equals(group) || "DEVT".equals(group);
    }

    private static String formatTerm(ResultSet rs, String pattern) {
        if (rs == null || !hasTerm(rs)) {
            return null;
        }
        String issue = getString(rs, "ISSUE_DATE");
        String redemption = getString(rs, "REDEMPTION_DATE");
        return MessageFormat.format(pattern, new Object[] {
            issue != null ? issue.trim() : "?", redemption != null ? redemption.trim() : "?"});
    }

    /**
     * Formats the term of a listed bond or derivative: {0} is the issue date, {1} the redemption
     * date ("?" when missing).
     *
     * @return the text or null for other securities and manual ones
     */
    public static String formatPattern(Position model, String pattern) {
        return formatTerm(model.getResultSet(), pattern);
    }

    private static Calendar lookupDate(Object valorNumber, String column) {
        try {
            ResultSet rs = findValor(currentConnection, valorNumber != null ? valorNumber.toString() : null);
            if (rs == null || !hasTerm(rs)) {
                return null;
            }
            return CalendarUtil.parseDate(rs.getString(column));
        } catch (SQLException e) {
            ErrorLog.exception(e);
            return null;
        }
    }

    /** The redemption date of a listed bond or derivative (its last day in the depot), or null. */
    public static Calendar getSellDateFor(Object valorNumber) {
        return lookupDate(valorNumber, "REDEMPTION_DATE");
    }

    /** The issue date of a listed bond or derivative (its first day in the depot), or null. */
    public static Calendar getBuyDateFor(Object valorNumber) {
        return lookupDate(valorNumber, "ISSUE_DATE");
    }

    /*
     * Returns and tax classes
     */

    private static boolean isTaxablePayment(ResultSet payment) throws SQLException {
        return !"1".equals(trim(payment.getString("CAPITAL_GAIN")));
    }

    private static boolean isWithheld(ResultSet payment) throws SQLException {
        return "1".equals(trim(payment.getString("WITH_HOLDING_TAX")));
    }

    private static String trim(String value) {
        return value != null ? value.trim() : null;
    }

    /**
     * The date that decides on a payment: for the type DEVT the issue day in the given year, else
     * the ex date, or the payment date when the ex date is missing, or January 1st when the ex
     * date lies after the payment date.
     */
    private static Calendar getPaymentDate(ResultSet rs, ResultSet payment, int year) throws SQLException {
        if ("DEVT".equals(getString(rs, "INSTRUMENT_TYPE"))) {
            Calendar issue = CalendarUtil.parseDate(getString(rs, "ISSUE_DATE"));
            if (issue != null) {
                issue.set(Calendar.YEAR, year);
            }
            return issue;
        }
        String exDate = payment.getString("EX_DATE");
        String payDate = payment.getString("PAYMENT_DATE");
        if (exDate == null && payDate == null) {
            return null;
        }
        if (exDate == null) {
            return CalendarUtil.parseDateWithDefaultYear(payDate.trim(), year);
        }
        Calendar ex = CalendarUtil.parseDateWithDefaultYear(exDate.trim(), year);
        if (payDate != null) {
            Calendar pay = CalendarUtil.parseDateWithDefaultYear(payDate.trim(), year);
            if (ex != null && pay != null && ex.after(pay)) {
                return CalendarUtil.parseDate("1.1." + year);
            }
        }
        return ex;
    }

    private static final int WITHHELD = 0;
    private static final int NOT_WITHHELD = 1;

    /**
     * Sums the taxable payments of the model's security, each times the units held on the
     * payment's date. WITHHELD sums the gross amounts subject to withholding tax, NOT_WITHHELD the
     * amounts without.
     *
     * @return the sum in CHF or null when no payment counts
     */
    private static Number sumReturn(Position model, int kind) {
        ResultSet rs = model.getResultSet();
        Connection connection = model.getConnection();
        if (rs == null || connection == null) {
            return null;
        }
        double sum = 0.;
        boolean found = false;
        ResultSet payment = null;
        try {
            payment = queryRows(connection, rs.getString("VALORNUMBER"));
            while (payment.next()) {
                if (!isTaxablePayment(payment)) {
                    continue;
                }
                double value;
                if (kind == WITHHELD) {
                    value = payment.getDouble(isWithheld(payment) ? "VALUE_CHF" : "VALUE_CHF_WITH_HOLDINGTAX");
                } else {
                    if (isWithheld(payment)) {
                        continue;
                    }
                    value = payment.getDouble("VALUE_CHF");
                }
                if (payment.wasNull()) {
                    continue;
                }
                Calendar date = getPaymentDate(rs, payment, model.getYear());
                if (date == null) {
                    continue;
                }
                Number units = model.getScaledAmountOn(date);
                if (units == null) {
                    continue;
                }
                sum += value * units.doubleValue();
                found = true;
            }
        } catch (SQLException e) {
            ErrorLog.exception(e);
            return null;
        } finally {
            close(payment);
        }
        return found ? new Double(sum) : null;
    }

    /** The return subject to withholding tax (class A) of the model's listed security. */
    public static Number getReturnClassA(Position model) {
        return sumReturn(model, WITHHELD);
    }

    /** The return without withholding tax (class B or C) of the model's listed security. */
    public static Number getReturnOtherClass(Position model) {
        return sumReturn(model, NOT_WITHHELD);
    }

    private static boolean hasPayment(Position model, int kind) throws SQLException {
        ResultSet payment = queryRows(model.getConnection(), model.getResultSet().getString("VALORNUMBER"));
        try {
            while (payment.next()) {
                if (isTaxablePayment(payment)) {
                    if (kind == WITHHELD) {
                        if (isWithheld(payment) || payment.getString("VALUE_CHF_WITH_HOLDINGTAX") != null) {
                            return true;
                        }
                    } else if (!isWithheld(payment)) {
                        return true;
                    }
                }
            }
            return false;
        } finally {
            close(payment);
        }
    }

    /**
     * Classifies the model's listed security: "A" (return subject to withholding tax), "B"
     * (return without withholding tax) or "C" (foreign shares).
     *
     * @return the class letter or null without a listed security or for other foreign groups
     */
    public static String getMainTaxClass(Position model) {
        ResultSet rs = model.getResultSet();
        Connection connection = model.getConnection();
        if (rs == null || connection == null) {
            return null;
        }
        try {
            String group = rs.getString("INSTRUMENT_GROUP");
            ResultSet institution = findInstitution(connection, rs);
            String country = institution != null ? trim(institution.getString("COUNTRY")) : null;
            close(institution);
            if ("CH".equals(country)) {
                if (hasPayment(model, NOT_WITHHELD)) {
                    if (strict || !hasPayment(model, WITHHELD)) {
                        return "B";
                    }
                }
                return "A";
            }
            if ("SHARE".equals(group)) {
                if (hasPayment(model, WITHHELD)) {
                    if (strict || !hasPayment(model, NOT_WITHHELD)) {
                        return "A";
                    }
                }
                return "C";
            } else if ("FUND".equals(group) || "DEVT".equals(group) || "BOND".equals(group)) {
                return "B";
            }
        } catch (SQLException e) {
            ErrorLog.exception(e);
        }
        return null;
    }

    /**
     * Whether the holding changed during the year so that the list's payments don't all apply to
     * the year end holding: true when on the date of a taxable payment the model holds another
     * number of units than at the end of the year.
     */
    public static boolean isChanged(Position model) {
        ResultSet rs = model.getResultSet();
        Connection connection = model.getConnection();
        if (rs == null || connection == null) {
            return false;
        }
        Number atEnd = model.getScaledAmountOn(model.getYearEnd());
        ResultSet payment = null;
        try {
            payment = queryRows(connection, rs.getString("VALORNUMBER"));
            while (payment.next()) {
                if (!isTaxablePayment(payment)) {
                    continue;
                }
                Calendar date = getPaymentDate(rs, payment, model.getYear());
                if (date == null) {
                    continue;
                }
                Number units = model.getScaledAmountOn(date);
                if (units == null ? atEnd != null
                    : atEnd == null || units.doubleValue() != atEnd.doubleValue()) {
                    return true;
                }
            }
        } catch (SQLException e) {
            ErrorLog.exception(e);
        } finally {
            close(payment);
        }
        return false;
    }
}
