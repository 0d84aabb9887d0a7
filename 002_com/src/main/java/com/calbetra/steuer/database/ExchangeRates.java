package com.calbetra.steuer.database;

import com.calbetra.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The currency lookups of the securities price list that the price list queries
 * (steuer.instruments.KurslisteQueries) don't hold: the currency of a country.
 */
public class ExchangeRates {

    private static final String COUNTRY_CURRENCY_SQL =
        "SELECT CURRENCY_ISO_SHORTCUT FROM COUNTRY_ISO WHERE COUNTRY_ISO_SHORTCUT = ?";

    private ExchangeRates() {
    }

    /**
     * The currency (ISO shortcut) of the country with the given alpha-2 code in the price list
     * behind the connection, or null if the list holds none for it.
     */
    public static String getCurrency(Connection connection, String alpha2Code) {
        if (connection == null || alpha2Code == null)
            return null;
        try {
            PreparedStatement st = connection.prepareStatement(COUNTRY_CURRENCY_SQL);
            try {
                st.setString(1, alpha2Code.toUpperCase());
                ResultSet rs = st.executeQuery();
                return rs.next() ? rs.getString(1) : null;
            } finally {
                st.close();
            }
        } catch (SQLException e) {
            Log.logThrowable(e);
            return null;
        }
    }
}
