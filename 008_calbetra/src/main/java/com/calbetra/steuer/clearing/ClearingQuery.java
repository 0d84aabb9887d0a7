package com.calbetra.steuer.clearing;

import com.calbetra.util.HsqlConnector;
import com.calbetra.util.Log;
import com.calbetra.util.StringUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ClearingQuery
{
  /**
   * SQL query template to search the clearing database.
   * Parameters are clearing number, bank name, PLZ, and location, in that order.
   */
  public static final String SEARCH_SQL =
    "SELECT CLEARING_NR, BANK_NAME, DOMIZIL, PLZ, ORT, FILIAL_ID "
    + "FROM CLEARING_VERZ WHERE UPPER(CLEARING_NR) LIKE '{0}' "
    + "AND UPPER(BANK_NAME) LIKE '{1}' AND UPPER(PLZ) LIKE '{2}' "
    + "AND UPPER(ORT) LIKE '{3}' ";

  /**
   * Query template to look up a name by clearing number.
   * Takes one parameter, the clearing number, and returns one column, the
   * bank name.
   */
  public static final String BANK_NAME_SQL =
    "SELECT BANK_NAME FROM CLEARING_VERZ WHERE CLEARING_NR = {0}";

  /**
   * Query template to look up a clearing number.
   * Takes one parameter, the clearing number, and returns the clearing number.
   */
  public static final String CLEARING_NR_SQL =
    "SELECT CLEARING_NR FROM CLEARING_VERZ WHERE CLEARING_NR = '{0}'";

  public static final String CLEARING_NR_COLUMN = "CLEARING_NR";
  public static final String BANK_NAME_COLUMN = "BANK_NAME";
  public static final String DOMIZIL_COLUMN = "DOMIZIL";
  public static final String PLZ_COLUMN = "PLZ";
  public static final String ORT_COLUMN = "ORT";
  public static final String FILIAL_ID_COLUMN = "FILIAL_ID";

  /**
   * Connects with the clearing database.
   */
  public static Connection openConnection()
  {
    return HsqlConnector.getHsqlConnection( "clearing/clearing" );
  }

  public static String lookupBankName(Connection connection, String clearingNumber)
  {
	return queryFirstValue(connection, clearingNumber, BANK_NAME_SQL, BANK_NAME_COLUMN);
  }

  public static String lookupClearingNr(Connection connection, String clearingNumber)
  {
	return queryFirstValue(connection, clearingNumber, CLEARING_NR_SQL, CLEARING_NR_COLUMN);
  }

  /**
   * Returns the named column from the first row, or null when the key or connection is null, when
   * no row matches, or when the query fails.
   */
  public static String queryFirstValue(Connection connection, String key, String queryTemplate, String fieldName)
  {
    if ((key == null) || (connection == null)) {
		return null;
	}

    try
    {
      // the template's placeholder, quoted or not, becomes a bound parameter
      String sql = queryTemplate.replace("'{0}'", "?").replace("{0}", "?");
      PreparedStatement statement = connection.prepareStatement(sql);
      try
      {
        statement.setString(1, key);
        ResultSet rs = statement.executeQuery();

        if (!rs.next())
          return null;
        return rs.getString(fieldName);
      }
      finally
      {
        // closing the statement also closes its result set
        statement.close();
      }
    }
    catch (SQLException ex)
    {
      // A failure is only logged and leads to the same null result as no match.
      Log.errorThrowable(ex);
    }
    return null;
  }

  /**
   * Returns those clearing entries that match the specified bank number
   * bank name, and town and zipcode.
   * <p>
   * Parameters are used with the LIKE operator in SQL; a '*' is turned
   * into '%'.
   * Parameters may be null, in which case they match every entry.
   * <p>
   * All patterns match from the beginning, so only the beginning of terms
   * must be specified: when searching based on the town "Hamburg" then
   * "Hamburg-Stellingen" is returned.
   *
   * @param clearingNrPattern a pattern matching a bank clearing number
   * @param bankNamePattern a pattern matching a bank name
   * @param zipCodePattern a pattern matching a zipcode, or null
   * @param townPattern a pattern matching a town name, or null
   * @return pattern matching bank entries
   * @throws SQLException if something goes wrong
   */
  public static ResultSet searchClearings(Connection connection, String clearingNrPattern,
    String bankNamePattern, String zipCodePattern, String townPattern)
  throws SQLException
  {
    String[] patterns = new String[4];
    // Upper-casing matches the UPPER() on each column in SEARCH_SQL, which makes the search
    // case-insensitive.
    patterns[0] = clearingNrPattern != null ? clearingNrPattern.toUpperCase() : "*";
    patterns[1] = bankNamePattern != null ? bankNamePattern.toUpperCase() : "*";
    patterns[2] = zipCodePattern != null ? zipCodePattern.toUpperCase() : "*";
    patterns[3] = townPattern != null ? townPattern.toUpperCase() : "*";
    for (int i=0; i<patterns.length; i++)
    {
      patterns[i] = patterns[i].replace('*', '%');
      // A trailing % is always present, so every pattern is a prefix match. For example "zü*ch"
      // becomes "ZÜ%CH%".
      if (!patterns[i].endsWith("%"))
        patterns[i] += "%";
      // quotes are doubled so the pattern stays inside its SQL string literal
      patterns[i] = patterns[i].replace("'", "''");
    }

    // The caller owns the result set and has to close it along with its statement.
    Statement statement = connection.createStatement();
    ResultSet rs = statement.executeQuery(
        StringUtils.formatTemplate( SEARCH_SQL, patterns )
    );
    return rs;
  }
}
