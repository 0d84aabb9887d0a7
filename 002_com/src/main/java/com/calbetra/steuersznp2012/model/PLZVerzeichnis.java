/*
 * Looks up a municipality name for a postal code in an embedded HSQL database, opening one static
 * connection on demand and reusing it for later lookups.
 */
package com.calbetra.steuersznp2012.model;

import com.calbetra.util.HsqlConnector;
import com.calbetra.util.ErrorLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PLZVerzeichnis
{
  
  private static final String MUNICIPALITY_QUERY = "select GEMEINDE from plzverzeichnis where PLZ = ?";
  
  private static Connection connection = null;
  
  public static void initialize()
  {
    // A failed connection is only logged and leaves the field null, so lookupMunicipality checks
    // for it.
    connection = HsqlConnector.getHsqlConnection("plzverzeichnis" + 2012 + "/plzverzeichnis");
    if (connection == null)
      ErrorLog.warn("plzverzeichnis: Initialization of DB failed!");
  }
  
  public static String lookupMunicipality(Object plzObj)
  {
    String result = null;
    
    // Initialisation is retried on every lookup while the connection is still null; if it fails
    // again the lookup returns null.
    if (connection == null)
      initialize();
    
    if (connection == null)
      return null;
    
    // try-with-resources closes the statement, and closing a statement also closes its result set.
    try (PreparedStatement stat = connection.prepareStatement(MUNICIPALITY_QUERY))
    {
      // plzObj must be non-null; a number such as 8001 is matched as the text "8001", and only the
      // first matching row is returned.
      stat.setString(1, plzObj.toString());
      ResultSet rs = stat.executeQuery();
      if(rs.next())
      {
        String plz = rs.getString(1);
        result = plz;
      }
    }
    catch(SQLException e)
    {
      ErrorLog.warn("plzverzeichnis: DB query failed: " + e);
      return null;
    }
    
    return result;
  }
  
}
