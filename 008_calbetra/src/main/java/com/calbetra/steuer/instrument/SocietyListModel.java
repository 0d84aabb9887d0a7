/*
 * Swing list model over rows of the INSTITUTION table. Callers set the search text, flag column
 * and filter flag, then call reload. reload picks one of four queries, refills four parallel
 * vectors with one entry per row, and fires a change event. getElementAt joins identifier,
 * appendix and city for display, and getInstitutionId maps a row back to its id. Setters take
 * effect only on the next reload.
 */
package com.calbetra.steuer.instrument;

import com.calbetra.util.StringUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.AbstractListModel;

public class SocietyListModel extends AbstractListModel {
  public static final int TYPE_ALL=0;
  public static final int TYPE_FILTERED=1;

  private static final String SELECT_ALL_QUERY="SELECT INSTITUTION_ID, INSTITUTION_IDENTIFIER, INSTITUTION_IDENTIFIER_APPENDIX, CITY"
    +"\tFROM INSTITUTION";
  private static final String SEARCH_QUERY="SELECT INSTITUTION_ID, INSTITUTION_IDENTIFIER, INSTITUTION_IDENTIFIER_APPENDIX, CITY"
    +" FROM INSTITUTION"
    +" WHERE UPPER(INSTITUTION_IDENTIFIER) LIKE '{0}'"
    +" OR UPPER(INSTITUTION_IDENTIFIER_APPENDIX) LIKE '{0}'"
    +" OR UPPER(INSTITUTION_IDENTIFIER + ' ' + INSTITUTION_IDENTIFIER_APPENDIX) LIKE '{0}'"
    +" ORDER BY UPPER(INSTITUTION_IDENTIFIER), INSTITUTION_IDENTIFIER_APPENDIX, CITY";
  private static final String FLAG_FILTER_QUERY="SELECT INSTITUTION_ID, INSTITUTION_IDENTIFIER, INSTITUTION_IDENTIFIER_APPENDIX, CITY"
    +" FROM INSTITUTION"
    +" WHERE {0} = 'Y'"   
    +"ORDER BY UPPER(INSTITUTION_IDENTIFIER), INSTITUTION_IDENTIFIER_APPENDIX, CITY";
  private static final String SEARCH_FLAG_QUERY="SELECT INSTITUTION_ID, INSTITUTION_IDENTIFIER, INSTITUTION_IDENTIFIER_APPENDIX, CITY "
    +" FROM INSTITUTION"
    +" WHERE (UPPER(INSTITUTION_IDENTIFIER) LIKE '{0}'"
    +" OR UPPER(INSTITUTION_IDENTIFIER_APPENDIX) LIKE '{0}'"
    +" OR UPPER(INSTITUTION_IDENTIFIER + ' ' + INSTITUTION_IDENTIFIER_APPENDIX) LIKE '{0}')"
    +" AND {1} LIKE 'Y'"
    +"ORDER BY UPPER(INSTITUTION_IDENTIFIER), INSTITUTION_IDENTIFIER_APPENDIX, CITY";
  
  /**
   * Four parallel vectors: index i in each holds one field of the same result row, so they are
   * filled together and read by the same index.
   */
  private Vector identifiers = new Vector();
  private Vector identifierAppendices = new Vector();
  private Vector cities = new Vector();
  private Vector institutionIds = new Vector();
  private Connection connection;
  private String flagFilter;
  private String flagColumn;
  private String searchText;

  public SocietyListModel(Connection connection) {
    this.connection=connection;
  }
  
  public void reload() {
    // New vectors are created before querying, so rows from an earlier load never remain, even
    // when the query fails.
    identifiers = new Vector();
    identifierAppendices = new Vector();
    cities = new Vector();
    institutionIds = new Vector();
    try {
      // A null searchText matches everything with a lone %. Otherwise * becomes the SQL wildcard,
      // the text is upper-cased to match the UPPER(...) columns, and % is added on both sides,
      // e.g. 'ab*c' becomes '%AB%C%'.
      String searchPattern="%";
      if(searchText!=null) {
        // quotes are doubled because the pattern is placed inside an SQL string literal
        searchPattern="%" + searchText.replace('*','%').toUpperCase().replace("'","''")+"%";
      }
      String query=null;
      // Both search text and flag set uses SEARCH_FLAG_QUERY, flag only uses FLAG_FILTER_QUERY,
      // search only uses SEARCH_QUERY, and neither uses SELECT_ALL_QUERY. flagColumn gives the
      // column name with dots turned into underscores, e.g. 'a.b' becomes a_b, so it must be set
      // whenever flagFilter is. flagFilter's value only decides whether the flag test applies.
      if(searchText!=null&&flagFilter!=null) query=StringUtils.formatTemplate(SEARCH_FLAG_QUERY,new String[]{searchPattern,flagColumn.replace('.','_')});
      else if(searchText==null&&flagFilter!=null) query=StringUtils.formatTemplate(FLAG_FILTER_QUERY,new String[]{flagColumn.replace('.','_')});
      else if(searchText!=null&&flagFilter==null) query=StringUtils.formatTemplate(SEARCH_QUERY,new String[]{searchPattern});
      else query=SELECT_ALL_QUERY;
      
      Statement stmt=connection.createStatement();
      try {
      ResultSet rset=stmt.executeQuery(query);

      int identifierIndex=rset.findColumn("INSTITUTION_IDENTIFIER");
      int identifierAppendixIndex=rset.findColumn("INSTITUTION_IDENTIFIER_APPENDIX");
      int cityIndex=rset.findColumn("CITY");
      int institutionIdIndex=rset.findColumn("INSTITUTION_ID");
      

      while(rset.next()) {
        String institutionId=rset.getString(institutionIdIndex);
        // Null ids and identifiers are stored as empty strings, but a null appendix or city stays
        // null, which getElementAt uses to leave that part out.
        institutionIds.addElement((institutionId!=null?institutionId.trim():""));

        String identifier=rset.getString(identifierIndex);
        identifiers.addElement(identifier!=null?identifier.trim():"");

        String identifierAppendix=rset.getString(identifierAppendixIndex);
        identifierAppendices.addElement((identifierAppendix!=null?identifierAppendix.trim():null));

        String city=rset.getString(cityIndex);
        cities.addElement(city!=null?city.trim():null);
      }
      } finally {
        stmt.close();
      }
    } catch (SQLException e) {
      // SQL errors are only printed; the change event still fires and shows whatever rows were
      // loaded.
      e.printStackTrace();
    }
    fireContentsChanged(this,-1,-1);
  }
  
  public Object getElementAt(int index) {
    Object obj=identifiers.elementAt(index);
    Object obj2=identifierAppendices.elementAt(index);
    // Example: identifier 'Bank', appendix 'Ost', city 'Bern' gives 'Bank - Ost, Bern'; a null
    // appendix drops the dash part, and a null or empty city drops the comma part.
    if(obj2!=null) obj=obj+" - "+obj2;
    obj2=cities.elementAt(index);
    if(obj2!=null&&((String)obj2).length()>0) obj=obj+", "+obj2;
    return obj;
  }

  public String getInstitutionId(int index) {
    // Returns null for -1 (no selection) or any index past the end.
    if(index!=-1&&index<institutionIds.size()) return (String)institutionIds.elementAt(index);
    else return null;
  }

  public int getSize() {
    return identifiers.size();
  }
  public void setSearchText(String searchText) {
    this.searchText=searchText;
  }
  public void setFlagColumn(String flagColumn) {
    this.flagColumn=flagColumn;
  }
  public void setFilterFlag(String flagFilter) {
    this.flagFilter=flagFilter;
  }
}
