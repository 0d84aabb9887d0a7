/*
 * Looks up the municipality for a postal code in an HSQL database. One static connection is opened
 * lazily on the first lookup and reused afterwards.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.util.HsqlConnector;
import com.calbetra.util.ErrorLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PLZVerzeichnis
{
  private final static String gemeindeQuery = "select GEMEINDE from plzverzeichnis where PLZ = ?";
  /**
   * Shared by all callers; it stays null after a failed open, so each later lookup tries to open
   * it again.
   */
  private static Connection connection = null;

  public static void openConnection()
  {
    connection = HsqlConnector.getHsqlConnection("plzverzeichnis" + 2011 + "/plzverzeichnis");
    if (connection == null)
    {
      ErrorLog.error("plzverzeichnis: Initialization of DB failed!");
    }
  }
  public static String findGemeinde(Object object)
  {
    if(connection == null)
    {
      openConnection();
    }

    if(connection == null) return null;
    String result = null;

    // try-with-resources closes the statement, and under JDBC that also closes its result set.
    try (PreparedStatement statement = connection.prepareStatement(gemeindeQuery))
    {
      // The code is bound as text via toString, so numbers and strings both work; a null argument
      // throws NullPointerException here.
      statement.setString(1, object.toString());
      ResultSet resultSet = statement.executeQuery();
      // Only the first matching row is used; no match or a SQL error leaves the result null.
      if (resultSet.next())
      {
        result = resultSet.getString(1);
      }
    }
    catch(SQLException e)
    {
      ErrorLog.error("plzverzeichnis: DB query failed: " + e);
    }
    return result;
  }
}
