package com.calbetra.deductions.children.functions;

import com.calbetra.util.ConnectionFactory;
import com.calbetra.util.ErrorLog;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * This class loads the DB if configured correctly and provides methods
 * to query for deductions in various ways.
 */
public class DeductionConfigDB {

  /**
   * Created eagerly; getDB() hands out this single instance only once a connection exists.
   */
  private static DeductionConfigDB m_db = new DeductionConfigDB();
  
  private static Connection s_dbConnection = null;

  /**
   * opens the connection to the DB
   */
  public static void openConnection() {
    s_dbConnection = ConnectionFactory.createConnection("deductions/deductions");
    if (s_dbConnection == null) {
      ErrorLog.error("children deductions: Initialization of DB failed!");
    }
  }

  /**
   * Checks if the DB was initialized and returns the database or returns null
   * if initialization was not successful.
   *
   * @return  deductions database or null
   */
  public static DeductionConfigDB getDB() {
    // The connection is opened lazily on first use and retried on every call while it is still
    // null.
    if (s_dbConnection == null) {
      openConnection();
    }
    return s_dbConnection == null ? null : m_db;
  }
  
  private DeductionConfigDB() {
  }
  
  private static final String DEDUCTIONS_QUERY = "select LOWER, UPPER, COEFF %s from DEDUCTIONS"
    + " where FUNCTION = ? AND YEAR = ? order by LOWER ASC";

  /**
   * Queries the deductions for a given function, year and arguments.
   * @param functionName the function name
   * @param year the year of the deductions
   * @param args additional column names to select, or null for the default columns
   * @return the rows of the result as arrays of doubles, or null if the query failed
   */
  public double[][] queryDeductions(String functionName,int year,String ... args) {
    try {
      // The %s receives extra column names as raw text, so they become part of the SQL rather than
      // bound parameters.
      String sql = String.format(DEDUCTIONS_QUERY, createCustomColumnQuery(args));
      try (PreparedStatement preparedStatement = s_dbConnection.prepareStatement(sql)) {
      preparedStatement.setString(1,functionName);
      // YEAR is bound as a double, so the int year is widened before comparison.
      preparedStatement.setDouble(2,year);
      final ResultSet rs = preparedStatement.executeQuery();
      List<double[]> d = new ArrayList<double[]>();
      boolean moreRows = rs.next();
      // Three fixed columns plus the custom ones; with null args the two default columns
      // DEDUCTION_TYPE and SCALE are counted.
      int nargs = 3+(args==null?2:args.length);
      for ( ; moreRows ; moreRows=rs.next()) {
        double ds[] = new double[nargs];
        for (int q=0;q<nargs;q++) {
          // Non-DOUBLE columns are read as an ASCII stream and only the first byte is kept, so a
          // text value becomes the code of its first character, or 0 when null or unreadable.
          boolean isNumber = rs.getMetaData().getColumnType(q+1) == Types.DOUBLE;
          if (isNumber) {
            ds[q] = rs.getDouble(q+1);
          } else {
            double qq = 0;
            try {
              InputStream is = rs.getAsciiStream(q+1);
              qq = is == null ? 0 : is.read();
            } catch (IOException iOException) {
              qq = 0;
            }
            ds[q] = qq;
          }
        }
        // UPPER must not be below LOWER
        if (ds[1] < ds[0]) {
          // Raising UPPER to LOWER keeps each row a valid closed interval for the binary search
          // over [LOWER, UPPER].
          ds[1] = ds[0];
        }
        
        d.add(ds);
      }
      // An empty result yields an empty array, not null; null is only returned on SQLException.
      double[][] dds = d.toArray(new double[d.size()][nargs]);
      return dds;
      }
    } catch (SQLException ex) {
      ErrorLog.error("deductions: DB query failed: "+ex);
      return null;
    }
  }

  /**
   * creates the query string for all desired columns
   * @param args the column names
   * @return the column names as a string
   */
  private String createCustomColumnQuery(String[] args) {
    // Null selects the default columns; an empty array adds no columns and leaves only LOWER,
    // UPPER, COEFF.
    if (args == null) {
      return ", DEDUCTION_TYPE, SCALE";
    }
    StringBuilder sb = new StringBuilder();
    String comma = ", ";
    for (String arg : args) {
      sb.append(comma).append(arg);
    }
    return sb.toString();
  }

  /**
   * Reports the number of deduction rows of some functions for the year 2011.
   */
  public static void logDeductionSizes(String ... symbols) {
    for (String needle : new String[] { "szfa", "szfm", "szc" }) {
      // getDB() returns null when no connection can be opened, and queryDeductions returns null on
      // a failed query.
      double[][] segments = getDB() == null ? null : getDB().queryDeductions(needle,2011);
      if (segments != null) {
        Logger.getLogger(DeductionConfigDB.class.getName()).info(String.format("there are %d elements in %s array", segments.length, needle));
      }
    }
  }

  private static final String DEDUCTION_QUERY
  = "select COEFF from DEDUCTIONS where FUNCTION = ? AND YEAR = ? AND LOWER <= %d AND UPPER >= %d";

  /**
   * Returns the deduction for a given value.
   * @param functionName name of the deduction function
   * @param year the year of the deduction
   * @param key the key value to the deduction function
   * @return the coefficient
   */
  public static Object getDirectDeduction(String functionName, int year, int key) {
    // The key is formatted into the SQL text as an integer while function name and year stay bound
    // parameters.
    String sql = String.format(DEDUCTION_QUERY, key, key);
    try (PreparedStatement preparedStatement = s_dbConnection.prepareStatement(sql)) {
      preparedStatement.setString(1, functionName);
      preparedStatement.setDouble(2, year);
      ResultSet rs = preparedStatement.executeQuery();
      if (rs.next()) {
        // Only a DOUBLE coefficient is returned; any other column type yields null.
        if (rs.getMetaData().getColumnType(1) != Types.DOUBLE) {
          Logger.getLogger(DeductionConfigDB.class.getName()).warning("expected DOUBLE, got " + rs.getMetaData().getColumnType(1));
          return null;
        }
        return rs.getDouble(1);
      }
      // No matching range yields null, the same as a failed query.
      return null;
    }
    catch (SQLException ex) {
      ErrorLog.error("deductions: DB query failed: " + ex);
      return null;
    }
  }
    
}
