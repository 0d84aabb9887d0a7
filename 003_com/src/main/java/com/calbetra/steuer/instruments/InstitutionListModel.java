/*
 * Loads institution rows over a JDBC connection into a Swing list model. Callers set the search
 * text and filter settings, then call load(). load() picks one of four SQL templates, fills four
 * parallel vectors row by row and tells listeners that the whole list changed. The display text,
 * size and id lookups all read those vectors at the same index.
 */
package com.calbetra.steuer.instruments;

import com.calbetra.util.StringUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.AbstractListModel;

public class InstitutionListModel extends AbstractListModel {
  public static final int MODE_STANDARD = 0;
  public static final int MODE_CHARACTER = 1;
  
  /**
   * This template alone has no ORDER BY, so rows come back in whatever order the database returns
   * them.
   */
  private static final String ALL_INSTITUTIONS_QUERY = "SELECT INSTITUTION_ID, INSTITUTION_IDENTIFIER, INSTITUTION_IDENTIFIER_APPENDIX, " +
                            "CITY\tFROM INSTITUTION";
  private static final String SEARCH_QUERY = "SELECT INSTITUTION_ID, INSTITUTION_IDENTIFIER, INSTITUTION_IDENTIFIER_APPENDIX, " +
                            "CITY FROM INSTITUTION WHERE UPPER(INSTITUTION_IDENTIFIER) LIKE '{0}' " +
                            "OR UPPER(INSTITUTION_IDENTIFIER_APPENDIX) LIKE '{0}' " +
                            "OR UPPER(INSTITUTION_IDENTIFIER + ' ' + INSTITUTION_IDENTIFIER_APPENDIX) LIKE '{0}' " +
                            "ORDER BY UPPER(INSTITUTION_IDENTIFIER), INSTITUTION_IDENTIFIER_APPENDIX, CITY";
  /**
   * {0} is filled with a column name, not a quoted value, and rows qualify when that column holds
   * 'Y'.
   */
  private static final String FILTER_QUERY = "SELECT INSTITUTION_ID, INSTITUTION_IDENTIFIER, INSTITUTION_IDENTIFIER_APPENDIX, " +
                            "CITY FROM INSTITUTION WHERE {0} = 'Y'" +
                            "ORDER BY UPPER(INSTITUTION_IDENTIFIER), INSTITUTION_IDENTIFIER_APPENDIX, CITY";
  private static final String SEARCH_FILTER_QUERY = "SELECT INSTITUTION_ID, INSTITUTION_IDENTIFIER, INSTITUTION_IDENTIFIER_APPENDIX, " +
                             "CITY  FROM " +
                            "INSTITUTION WHERE (UPPER(INSTITUTION_IDENTIFIER) LIKE '{0}' " +
                            "OR UPPER(INSTITUTION_IDENTIFIER_APPENDIX) LIKE '{0}' " +
                            "OR UPPER(INSTITUTION_IDENTIFIER + ' ' + INSTITUTION_IDENTIFIER_APPENDIX) LIKE '{0}') " +
                            "AND {1} LIKE 'Y'" +
                            "ORDER BY UPPER(INSTITUTION_IDENTIFIER), INSTITUTION_IDENTIFIER_APPENDIX, CITY";
  
  
  private Connection connection;
  
  private Vector identifiers = new Vector();
  private Vector appendices = new Vector();
  private Vector cities = new Vector();
  private Vector ids = new Vector();
  
  /**
   * These settings take effect only at the next load(). filterCondition is only tested for null,
   * while filterColumn supplies the column to test.
   */
  private String searchText;
  private String filterCondition;
  private String filterColumn;
  
  
  public InstitutionListModel(Connection connection) {
    super();
    this.connection = connection;
  }
  
  /**
   * Fresh vectors are made before querying, so a failed query leaves only the rows read before the
   * failure, or none.
   */
  public void load() {
    identifiers = new Vector();
    appendices = new Vector();
    cities = new Vector();
    ids = new Vector();
    
    Statement stmt = null;
    try {
      String search;
      if (searchText != null) {
        // '*' acts as wildcard; single quotes are escaped for the SQL literal
        search = new StringBuffer("%").append(searchText.replace('*', '%').replace("'", "''").toUpperCase()).append("%").toString();
      } else {
        search = "%";
      }
      
      String queryString = null;
      // There are four cases, from searchText and filterCondition being null or not. filterColumn
      // must be non-null whenever filterCondition is. Dots in it become underscores, so a.b names
      // column a_b.
      if (searchText != null && filterCondition != null) {
        // with search text and filter condition
        queryString = StringUtils.format(SEARCH_FILTER_QUERY, new String[] { search, filterColumn.replace('.', '_') });
      } else if (searchText == null && filterCondition != null) {
        // without searchtext but filter
        queryString = StringUtils.format(FILTER_QUERY, new String[] { filterColumn.replace('.', '_') } );
      } else if (searchText != null && filterCondition == null) {
        // with searchtext but without filter
        queryString = StringUtils.format(SEARCH_QUERY, new String[] { search } );
      } else {
        // load all institutions
        queryString = ALL_INSTITUTIONS_QUERY;
      }
      stmt = connection.createStatement();
      ResultSet rs = stmt.executeQuery(queryString);
      int identifierIndex = rs.findColumn("INSTITUTION_IDENTIFIER");
      int appendixIndex = rs.findColumn("INSTITUTION_IDENTIFIER_APPENDIX");
      int cityIndex = rs.findColumn("CITY");
      int idIndex = rs.findColumn("INSTITUTION_ID");
      
      while (rs.next()) {
        String s = rs.getString(idIndex);
        // All four vectors get one entry per row. Null ids and identifiers become empty strings,
        // while null appendices and cities stay null so that getElementAt can leave them out.
        ids.addElement(s != null ? s.trim() : "");
        
        s = rs.getString(identifierIndex);
        identifiers.addElement(s != null ? s.trim() : "");
        
        s = rs.getString(appendixIndex);
        appendices.addElement(s != null ? s.trim() : null);
        
        s = rs.getString(cityIndex);
        cities.addElement(s != null ? s.trim() : null);
        
      }
    } catch (SQLException e) {
      // Errors are only printed, and listeners are still notified after the finally block.
      e.printStackTrace();
    } finally {
      if (stmt != null) {
        try {
          // closing the statement also closes its result set
          stmt.close();
        } catch (SQLException ex) {
          ex.printStackTrace();
        }
      }
    }
    
    // The range -1, -1 signals that the whole list changed rather than one interval.
    fireContentsChanged(this, -1, -1);
  }

  /**
   * Example: identifier Alpha, appendix Nord and city Bern give Alpha - Nord, Bern. With a null
   * appendix and an empty city the result is just Alpha.
   */
  public Object getElementAt(int index) {
    Object e = identifiers.elementAt(index);
    Object o = appendices.elementAt(index);
    
    if (o != null) {
      e = new StringBuffer().append(e).append(" - ").append(o).toString();
    }
    
    o = cities.elementAt(index);
    // The city is skipped when it is null or empty, while the appendix above is skipped only when
    // it is null.
    if (o != null && ((String)o).length() > 0) {
      e = new StringBuffer().append(e).append(", ").append(o).toString();
    }
    
    return e;
    
  }
  
  public String getIdAt(int index) {
    // Returns null for -1, which is what a JList reports with no selection, and for indices past
    // the end. Other negative indices reach the vector and throw.
    if (index == -1 || index >= ids.size()) {
      return null;
    }
    
    return (String)ids.elementAt(index);
  }
  
  public int getSize() {
    // The size follows the identifiers vector, which load() fills in step with the other three.
    return identifiers.size();
  }
  
  public void setSearchText(String searchText) {
    this.searchText = searchText;
  }
  
  public void setFilterColumn(String filterColumn) {
    this.filterColumn = filterColumn;
  }
  
  public void setFilterCondition(String filterCondition) {
    this.filterCondition = filterCondition;
  }
  
}
