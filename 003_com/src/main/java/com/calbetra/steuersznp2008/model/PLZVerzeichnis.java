/*
 * Looks up a municipality name for a postal code in an HSQL database. One static connection is
 * shared: it is opened lazily on the first lookup and reused for later ones. getCityName returns
 * null when the connection cannot be opened, when the query fails or when no row matches.
 */
package com.calbetra.steuersznp2008.model;

import com.calbetra.util.HsqlConnector;
import com.calbetra.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stellt Funktionen für Referenzdaten PLZ --> Gemeindename
 * 
 */
public class PLZVerzeichnis {
	private final static String QUERY_TEMPLATE = "select GEMEINDE from plzverzeichnis where PLZ = ?";
	private static Connection connection = null;
	
	public static void openDatabase() {
	    // The database path is built from the year 2008 and a fixed name. A null connection is
	    // only logged, so the next lookup tries to open it again.
	    connection = HsqlConnector.getHsqlConnection("plzverzeichnis"+String.valueOf(2008)+"/plzverzeichnis");
	    if (connection == null) Log.error("plzverzeichnis: Initialization of DB failed!");		
	}
	
	public static String getCityName(Object PLZ) {
	    String cityName = null;
	    
	    if (connection == null) openDatabase();
	    if (connection == null) return null;  // kill it if connection still came up negative
	    
    	try (PreparedStatement statement = connection.prepareStatement(QUERY_TEMPLATE)) {
		    // The postal code is bound as a string through toString, so a null argument throws
		    // before any query runs.
		    statement.setString(1, PLZ.toString());
		    ResultSet rs = statement.executeQuery(); 
		    // Only the first matching row is read. Closing the statement through
		    // try-with-resources also closes its result set.
		    if (rs.next()) {
		        cityName = rs.getString(1);
		    }
		} catch (SQLException e) {
		    Log.error("plzverzeichnis: DB query failed: "+e);
		    return null;
		}
		return cityName;	
	}	

}
