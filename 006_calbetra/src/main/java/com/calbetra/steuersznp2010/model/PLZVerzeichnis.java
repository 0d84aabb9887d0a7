/*
 * Looks up the municipality name for a postal code in an HSQL database, opened lazily through one
 * static connection shared by all callers.
 */
package com.calbetra.steuersznp2010.model;

import com.calbetra.util.HsqlConnector;
import com.calbetra.util.ErrorLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Bietet einfachen Zugriff auf die PLZ-Gemeinde Datenbank.
 */
public class PLZVerzeichnis {
    private static final String GEMEINDE_QUERY = "select GEMEINDE from plzverzeichnis where PLZ = ?";
	private static Connection connection = null;

    public static void init() {
        // The path resolves to "plzverzeichnis2010/plzverzeichnis". A failed open leaves
        // connection null, so the next lookup tries again.
        connection = HsqlConnector.getHsqlConnection("plzverzeichnis" + 2010 + "/plzverzeichnis");
        if (connection == null)
            ErrorLog.logError("plzverzeichnis: Initialization of DB failed!");
    }

    public static String findGemeinde(Object plz) {
        String result = null;
        
        if (connection == null)
            init();
        if (connection == null)
            return null;
        
		try (PreparedStatement s = connection.prepareStatement(GEMEINDE_QUERY)) {
            // plz must not be null, since its string form is bound as the query parameter.
            String value = plz.toString();
            s.setString(1, value);
            ResultSet res = s.executeQuery();
			// Only the first matching row is used; no match leaves result null.
			if (res.next()) {
				result = res.getString(1);
			}
		} catch (SQLException e) {
			ErrorLog.logError("plzverzeichnis: DB query failed: " + e);
			return null;
		}
		return result;
    }

}
