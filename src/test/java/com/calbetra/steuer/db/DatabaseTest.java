package com.calbetra.steuer.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calbetra.util.HsqlConnector;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The price list rules of the 2007 securities: tax class, returns counted on the units held on
 * each payment's date, year end currency rates.
 */
public class DatabaseTest {

    private static File dir;
    private static Connection connection;

    @BeforeClass
    public static void createPriceList() throws Exception {
        dir = Files.createTempDirectory("kursliste2007").toFile();
        String name = new File(dir, "kursliste").getPath();
        Class.forName("org.hsqldb.jdbcDriver");
        Connection setup = DriverManager.getConnection("jdbc:hsqldb:file:" + name, "SA", "");
        Statement st = setup.createStatement();
        String instrument = "(VALORNUMBER INTEGER, INSTITUTION_ID INTEGER, INSTRUMENT_GROUP VARCHAR(20),"
            + " INSTRUMENT_TYPE VARCHAR(40), INSTRUMENT_IDENTIFIER VARCHAR(80),"
            + " INSTRUMENT_IDENTIFIER_APPENDIX VARCHAR(80), CURRENCY VARCHAR(3), NOMINAL_AMOUNT DOUBLE,"
            + " YEAR_END_PRICE DOUBLE, QUOTATION_TYPE VARCHAR(10), INTEREST_RATE DOUBLE,"
            + " ISSUE_DATE VARCHAR(10), REDEMPTION_DATE VARCHAR(10))";
        for (String table : new String[] {"SHARE", "FUND", "BOND", "DEVT"}) {
            st.execute("CREATE TABLE " + table + instrument);
        }
        st.execute("CREATE TABLE PAYMENT(PAYMENT_ID INTEGER, VALORNUMBER INTEGER, EX_DATE VARCHAR(10),"
            + " PAYMENT_DATE VARCHAR(10), VALUE_CHF DECIMAL(18,6), VALUE_CHF_WITH_HOLDINGTAX DECIMAL(18,6),"
            + " WITH_HOLDING_TAX CHAR(1), CAPITAL_GAIN CHAR(1), GRATIS INTEGER, SIGN VARCHAR(10), IUP CHAR(1))");
        st.execute("CREATE TABLE INSTITUTION(INSTITUTION_ID INTEGER, INSTITUTION_IDENTIFIER VARCHAR(80),"
            + " INSTITUTION_IDENTIFIER_APPENDIX VARCHAR(80), COUNTRY VARCHAR(2))");
        st.execute("CREATE TABLE CURRENCY_NOTE(CURRENCY_SHORTCUT VARCHAR(3), DENOMINATION DOUBLE, YEAR_END_PRICE DOUBLE)");
        st.execute("INSERT INTO INSTITUTION VALUES(1, 'Kantonalbank', NULL, 'CH')");
        st.execute("INSERT INTO INSTITUTION VALUES(2, 'Foreign Corp', NULL, 'US')");
        // a Swiss bond quoted in percent, interest paid with withholding tax
        st.execute("INSERT INTO BOND VALUES(1001, 1, 'BOND', 'BOND.STRAIGHT', '3% Anleihe', NULL, 'CHF',"
            + " 1000, 101.5, 'PERCENT', 3.0, '15.03.2001', '15.03.2011')");
        st.execute("INSERT INTO PAYMENT VALUES(1, 1001, '10.03.2007', '15.03.2007', 30, NULL, '1', '0', 0, NULL, NULL)");
        // a US share: one dividend without withholding tax, one capital gain (never taxable)
        st.execute("INSERT INTO SHARE VALUES(2002, 2, 'SHARE', 'SHARE.COMMON', 'Common', NULL, 'USD',"
            + " NULL, 80, 'PIECE', NULL, NULL, NULL)");
        st.execute("INSERT INTO PAYMENT VALUES(2, 2002, '01.04.2007', '05.04.2007', 2, NULL, '0', '0', 0, NULL, NULL)");
        st.execute("INSERT INTO PAYMENT VALUES(3, 2002, '01.10.2007', '05.10.2007', 3, NULL, '0', '0', 0, NULL, NULL)");
        st.execute("INSERT INTO PAYMENT VALUES(4, 2002, '01.11.2007', '05.11.2007', 50, NULL, '0', '1', 0, NULL, NULL)");
        st.execute("INSERT INTO CURRENCY_NOTE VALUES('USD', 1, 1.13)");
        st.execute("INSERT INTO CURRENCY_NOTE VALUES('JPY', 100, 0.98)");
        st.execute("SHUTDOWN");
        setup.close();

        connection = HsqlConnector.getHsqlConnection(name);
        assertNotNull(connection);
    }

    @AfterClass
    public static void close() throws Exception {
        if (connection != null) {
            connection.close();
        }
    }

    /** Holds 'before' units until the given date (exclusive), then 'after' units. */
    private static Database.Position position(final ResultSet row, final Calendar change,
                                              final double before, final double after) {
        return new Database.Position() {
            public ResultSet getResultSet() { return row; }
            public Connection getConnection() { return connection; }
            public int getYear() { return 2007; }
            public Calendar getYearEnd() { return new GregorianCalendar(2007, 11, 31); }
            public Number getScaledAmountOn(Calendar date) {
                return new Double(date.before(change) ? before : after);
            }
        };
    }

    @Test
    public void swissBondWithWithholdingTaxIsClassA() throws Exception {
        ResultSet bond = Database.findValor(connection, "1001");
        assertEquals("BOND", Database.getSecurityType(bond));
        assertTrue(Database.isUnitTaxableNominal(connection, bond));
        assertFalse(Database.isUnitAmount(bond));
        assertEquals(101.5, Database.getUnitTaxable(connection, bond).doubleValue(), 1e-9);

        // 5 units (5000 nominal) held all year
        Database.Position pos = position(bond, new GregorianCalendar(2007, 0, 1), 5, 5);
        assertEquals("A", Database.getMainTaxClass(pos));
        assertEquals(150., Database.getReturnClassA(pos).doubleValue(), 1e-9);
        assertNull(Database.getReturnOtherClass(pos));
        assertEquals(3., Database.getInterest(pos).doubleValue(), 1e-9);
        assertFalse(Database.isChanged(pos));
        assertEquals("15.03.2001-15.03.2011", Database.formatPattern(pos, "{0}-{1}"));
    }

    @Test
    public void foreignShareCountsUnitsHeldOnEachExDate() throws Exception {
        ResultSet share = Database.findValor(connection, "2002");
        assertEquals("SHARE", Database.getSecurityType(share));
        // 10 shares until 30.6., 4 afterwards: 10 x 2 + 4 x 3; the capital gain doesn't count
        Database.Position pos = position(share, new GregorianCalendar(2007, 5, 30), 10, 4);
        assertEquals("C", Database.getMainTaxClass(pos));
        assertEquals(32., Database.getReturnOtherClass(pos).doubleValue(), 1e-9);
        assertNull(Database.getReturnClassA(pos));
        assertTrue(Database.isChanged(pos));
        assertNull(Database.getInterest(pos));
    }

    @Test
    public void yearEndRatesPerCurrencyUnit() {
        assertEquals(1., Database.getConversionFactor(connection, "CHF").doubleValue(), 1e-9);
        assertEquals(1.13, Database.getConversionFactor(connection, "USD").doubleValue(), 1e-9);
        assertEquals(0.0098, Database.getConversionFactor(connection, "JPY").doubleValue(), 1e-9);
        assertNull(Database.getConversionFactor(connection, "XYZ"));
    }

    @Test
    public void unlistedOrMalformedValorsAreNotFound() throws Exception {
        assertNull(Database.findValor(connection, "9999"));
        assertNull(Database.findValor(connection, "1001 OR 1=1"));
        assertNull(Database.findValor(null, "1001"));
        assertFalse(Database.isGratisAktien(connection, "2002", 2007));
    }
}
