/*
 * Looks up the municipality for a postal code in an HSQL database that is opened through
 * HsqlConnector. The connection is held in a static field and opened lazily. findMunicipality
 * returns the GEMEINDE value of the first matching row, or null when the database can't be opened,
 * no row matches, or the query fails.
 */
package com.calbetra.steuersznp2009.model;

import com.calbetra.util.HsqlConnector;
import com.calbetra.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PLZVerzeichnis {
    
    private static final String zipQuery = "select GEMEINDE from plzverzeichnis where PLZ = ?";
    
    private static Connection connection = null;
        
    public static void initDatabase() {
        connection = HsqlConnector.getHsqlConnection(new StringBuffer("plzverzeichnis").append(2009).append("/plzverzeichnis").toString());
        if (connection == null) {
            Log.error("plzverzeichnis: Initialization of DB failed!");
        }
    }
    
    public static String findMunicipality(Object zip) {
        if (connection == null) {
            // A failed open leaves the field null, so each later call tries to open the database
            // again.
            initDatabase();
        }

        if (connection == null) {
            return null;
        }

        ResultSet rs;
        String result = null;
        try (PreparedStatement statement = connection.prepareStatement(zipQuery)) {
            statement.setString(1, zip.toString());
            rs = statement.executeQuery();

            if (rs.next()) {
                result = rs.getString(1);
            } 

        } catch (SQLException e) {
            Log.error("plzverzeichnis: DB query failed: " + e);
        }
        return result;
    }
    
}
