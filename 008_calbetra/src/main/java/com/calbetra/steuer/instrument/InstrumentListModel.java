/*
 * Supplies a Swing list of one institution's instrument valor numbers, each shown with its
 * localized title kind when one is known. The constructor reads the TITELART rows for the default
 * locale's language once, into a map keyed by group id and type id. Callers set the institution,
 * group and type, which only stores them, and then call reload, which picks a query from the
 * filters that are set, fills two parallel vectors of valor numbers and group-type keys, and
 * notifies listeners. getElementAt joins a valor number with the title kind its key maps to.
 */
package com.calbetra.steuer.instrument;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractListModel;

import com.calbetra.util.StringUtils;

public class InstrumentListModel extends AbstractListModel {
    private static final long serialVersionUID = -8800060189872230166L;

    /**
     * Public query templates whose {n} markers are filled into the SQL text: here {0} takes the
     * FROM position and {1} the institution id, and the filter forms add group and type inside
     * quotes.
     */
    public static final String SQL_TABLE_QUERY             = "SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM {0} WHERE INSTITUTION_ID = {1} ORDER BY VALORNUMBER";
    public static final String SQL_ALL_QUERY               = "SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM SHARE WHERE INSTITUTION_ID = {0} "+
                                                             "ORDER BY VALORNUMBER "+
                                                             "UNION "+
                                                             "SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM FUND WHERE INSTITUTION_ID = {0} "+
                                                             "ORDER BY VALORNUMBER "+
                                                             "UNION "+
                                                             "SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM BOND WHERE INSTITUTION_ID = {0} "+
                                                             "ORDER BY VALORNUMBER "+
                                                             "UNION "+
                                                             "SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM DEVT WHERE INSTITUTION_ID = {0} "+
                                                             "ORDER BY VALORNUMBER";
    public static final String SQL_TABLE_FILTER_QUERY      = "SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM {0} "+
                                                             "WHERE INSTITUTION_ID = {1} "+
                                                             "AND INSTRUMENT_GROUP = '{2}' "+
                                                             "AND INSTRUMENT_TYPE = '{3}' "+
                                                             "ORDER BY VALORNUMBER";
    public static final String SQL_FILTER_QUERY            = "SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM SHARE "+
                                                             "WHERE INSTITUTION_ID = {0} "+
                                                             "AND INSTRUMENT_GROUP = '{1}' "+
                                                             "AND INSTRUMENT_TYPE = '{2}' "+
                                                             "ORDER BY VALORNUMBER "+
                                                             "UNION "+
                                                             "SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM FUND "+
                                                             "WHERE INSTITUTION_ID = {0} "+
                                                             "AND INSTRUMENT_GROUP = '{1}' "+
                                                             "AND INSTRUMENT_TYPE = '{2}' "+
                                                             "ORDER BY VALORNUMBER "+
                                                             "UNION "+
                                                             "SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM BOND "+
                                                             "WHERE INSTITUTION_ID = {0} "+
                                                             "AND INSTRUMENT_GROUP = '{1}' "+
                                                             "AND INSTRUMENT_TYPE = '{2}' "+
                                                             "ORDER BY VALORNUMBER "+
                                                             "UNION "+
                                                             "SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM DEVT "+
                                                             "WHERE INSTITUTION_ID = {0} "+
                                                             "AND INSTRUMENT_GROUP = '{1}' "+
                                                             "AND INSTRUMENT_TYPE = '{2}' "+
                                                             "ORDER BY VALORNUMBER";

    /**
     * reload joins SELECT_COLUMNS, a table name and one of the two conditions; the table name is
     * concatenated because JDBC cannot bind it as a ? parameter, and only a name returned by
     * tableForGroup is ever used.
     */
    private static final String SELECT_COLUMNS             = "SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM ";
    private static final String TABLE_CONDITION            = " WHERE INSTITUTION_ID = ? ORDER BY VALORNUMBER";
    private static final String TABLE_FILTER_CONDITION     = " WHERE INSTITUTION_ID = ? "+
                                                             "AND INSTRUMENT_GROUP = ? "+
                                                             "AND INSTRUMENT_TYPE = ? "+
                                                             "ORDER BY VALORNUMBER";
    /**
     * Holds four placeholders, one per table, each bound to the institution id; UNION drops
     * identical rows and the single ORDER BY sorts the combined result.
     */
    private static final String PARAM_ALL_QUERY            = "SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM SHARE WHERE INSTITUTION_ID = ? "+
                                                             "UNION "+
                                                             "SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM FUND WHERE INSTITUTION_ID = ? "+
                                                             "UNION "+
                                                             "SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM BOND WHERE INSTITUTION_ID = ? "+
                                                             "UNION "+
                                                             "SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM DEVT WHERE INSTITUTION_ID = ? "+
                                                             "ORDER BY VALORNUMBER";
    /**
     * Holds twelve placeholders in groups of three (institution, group, type) per table, in the
     * order SHARE, FUND, BOND, DEVT, matching the i * 3 + n positions reload binds.
     */
    private static final String PARAM_FILTER_QUERY         = "SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM SHARE "+
                                                             "WHERE INSTITUTION_ID = ? "+
                                                             "AND INSTRUMENT_GROUP = ? "+
                                                             "AND INSTRUMENT_TYPE = ? "+
                                                             "ORDER BY VALORNUMBER "+
                                                             "UNION "+
                                                             "SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM FUND "+
                                                             "WHERE INSTITUTION_ID = ? "+
                                                             "AND INSTRUMENT_GROUP = ? "+
                                                             "AND INSTRUMENT_TYPE = ? "+
                                                             "ORDER BY VALORNUMBER "+
                                                             "UNION "+
                                                             "SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM BOND "+
                                                             "WHERE INSTITUTION_ID = ? "+
                                                             "AND INSTRUMENT_GROUP = ? "+
                                                             "AND INSTRUMENT_TYPE = ? "+
                                                             "ORDER BY VALORNUMBER "+
                                                             "UNION "+
                                                             "SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM DEVT "+
                                                             "WHERE INSTITUTION_ID = ? "+
                                                             "AND INSTRUMENT_GROUP = ? "+
                                                             "AND INSTRUMENT_TYPE = ? "+
                                                             "ORDER BY VALORNUMBER";
    /**
     * May be null, in which case the constructor loads no title kinds.
     */
    private Connection connection;
    private String instrumentGroup;
    private String instrumentType;
    private String institutionId;
    
    /**
     * Parallel vectors: index i in both belongs to the same result row, so every add to one is
     * paired with an add to the other. reload replaces both with new vectors.
     */
    private Vector   valorNumbers   = new Vector();
    private Vector   groupTypeKeys  = new Vector();
    /**
     * Maps "TITELGRUPPE_ID-TITELART_ID" to the TITELART text; filled only by the constructor.
     */
    private Hashtable titleKinds;

    public InstrumentListModel(Connection conn) {
        super();
        titleKinds = new Hashtable();
        connection = conn;
        if (connection != null) {
            Statement stmt = null;
            try {
                stmt = conn.createStatement();
                // The default locale's language code is written into the quoted literal, so for
                // "de" the condition reads LANGUAGE = 'de'.
                ResultSet rs = stmt.executeQuery(StringUtils.formatTemplate("SELECT TITELGRUPPE_ID, TITELART_ID, TITELART FROM"+
                                                                            " TITELART WHERE LANGUAGE = '{0}'", new String[] {Locale.getDefault().getLanguage()}));
                
                int titelartIx = rs.findColumn("TITELART");
                int gruppeIx   = rs.findColumn("TITELGRUPPE_ID");
                int typeIx     = rs.findColumn("TITELART_ID");
                while (rs.next()) {
                    // Keys are built from the raw column values while reload trims its values, so
                    // getElementAt finds a title kind only when both spellings are equal. A
                    // repeated key overwrites the earlier text, and Hashtable.put throws
                    // NullPointerException for a null TITELART, which the SQLException catch does
                    // not handle.
                    titleKinds.put(rs.getString(gruppeIx) + "-" + rs.getString(typeIx), rs.getString(titelartIx)); 
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                // Closing the statement also closes its result set under JDBC, so the result set
                // needs no close of its own.
                if (stmt != null) {
                    try {
                        stmt.close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    } // end InstrumentListModel
 
    /**
     * Clears both vectors first, so the list is empty whenever no institution is set, no table
     * matches or the query fails. Branch choice: group and type set gives a filtered one-table
     * query; group only gives an unfiltered one-table query; no group gives the four-table query,
     * ignoring any type.
     */
    public void reload() {
        valorNumbers = new Vector();
        groupTypeKeys= new Vector();
        if (institutionId != null) {
            PreparedStatement stmt = null;
            try {
                // the instrument group doubles as the table name
                if (instrumentGroup != null && instrumentType != null) {
                    if (instrumentGroup != null) {
                      // Example: group "share" and type "T" give table SHARE, bound as
                      // (institution id, "SHARE", "T"); the group is upper-cased both as table
                      // name and as column value.
                      String table = tableForGroup(instrumentGroup);
                      if (table != null) {
                          stmt = connection.prepareStatement(SELECT_COLUMNS + table + TABLE_FILTER_CONDITION);
                          stmt.setString(1, institutionId);
                          stmt.setString(2, instrumentGroup.toUpperCase());
                          stmt.setString(3, instrumentType);
                      }
                    } else {
                        stmt = connection.prepareStatement(PARAM_FILTER_QUERY);
                        // For i = 2 (the BOND part) this binds positions 7, 8 and 9.
                        for (int i = 0; i < 4; i++) {
                            stmt.setString(i * 3 + 1, institutionId);
                            stmt.setString(i * 3 + 2, instrumentGroup.toUpperCase());
                            stmt.setString(i * 3 + 3, instrumentType);
                        }
                    }
                } else if (instrumentGroup != null) {
                    // A group with no matching table leaves stmt null, handled below.
                    String table = tableForGroup(instrumentGroup);
                    if (table != null) {
                        stmt = connection.prepareStatement(SELECT_COLUMNS + table + TABLE_CONDITION);
                        stmt.setString(1, institutionId);
                    }
                } else {
                    stmt = connection.prepareStatement(PARAM_ALL_QUERY);
                    for (int i = 1; i <= 4; i++) {
                        stmt.setString(i, institutionId);
                    }
                }
                // An unknown group ends here with an empty list; the finally block still runs but
                // has nothing to close.
                if (stmt == null) {
                    fireContentsChanged(this, -1, -1);
                    return;
                }
                ResultSet rs = stmt.executeQuery();
                int valorNrIx   = rs.findColumn("VALORNUMBER");
                int groupIx     = rs.findColumn("INSTRUMENT_GROUP");
                int typeIx      = rs.findColumn("INSTRUMENT_TYPE");
                // Rows with a null valor number are skipped, and duplicates are detected after
                // trimming, so the first row wins and keeps its group-type key. Example: "100 "
                // from SHARE and "100" from FUND both trim to "100", which UNION keeps apart
                // because the group differs, but only the SHARE row is listed. contains scans the
                // vector linearly, so n rows cost about n²/2 comparisons.
                while (rs.next()) {
                    String val = rs.getString(valorNrIx);
                    if (val != null) {
                        val = val.trim();
                        if (!valorNumbers.contains(val)) {
                            valorNumbers.addElement(val != null ? val.trim() : "");                        
                            String key = rs.getString(groupIx).trim() + "-" + rs.getString(typeIx).trim();
                            groupTypeKeys.addElement(key);
                        }
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                if (stmt != null) {
                    try {
                        stmt.close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Sends one contentsChanged event after both vectors are fully rebuilt; the -1 indices
        // name no particular range.
        fireContentsChanged(this, -1, -1);
    }

    /**
     * Matches case-insensitively and returns the constant itself, so only one of the five fixed
     * names can reach the SQL text. Example: "fund" returns "FUND", and any name outside the list
     * returns null. The group must be non-null, which reload checks before calling.
     */
    private static String tableForGroup(String group) {
        String name = group.toUpperCase();
        String[] tables = {InstrumentConstants.TYPE_SHARE, InstrumentConstants.TYPE_FUND,
                           InstrumentConstants.TYPE_BOND, InstrumentConstants.TYPE_DEVT,
                           InstrumentConstants.TYPE_OPTION};
        for (int i = 0; i < tables.length; i++) {
            if (tables[i].equals(name)) {
                return tables[i];
            }
        }
        return null;
    }

    /**
     * Returns the valor number alone, or with the title kind appended, for instance "123456" with
     * kind K gives "123456 (K)". An index outside 0..getSize()-1 makes Vector.elementAt throw
     * instead of returning null.
     */
    public Object getElementAt(int index) {
        Object val = valorNumbers.elementAt(index);
        Object titleKind = titleKinds.get(groupTypeKeys.elementAt(index));
        if (titleKind != null) {
            val = val + " (" + titleKind + ")";
        }
        return val;
    } //  end getElementAt    

    public int getSize() {
        return valorNumbers.size();
    }

    /**
     * Returns the trimmed valor number without the title kind suffix, or null for an index out of
     * range, so callers can get the key without parsing the display text.
     */
    public String getValorNumber(int index) {
        String errVal = null;
        if (index >= 0 && index < valorNumbers.size()) {
            errVal = (String)valorNumbers.elementAt(index);
        } else {
            errVal = null;
        }
        return errVal;
    }

    /**
     * These setters only store values; the list changes at the next reload.
     */
    public void setInstitutionId(String id) {
        institutionId = id;
    }

    public void setInstrumentType(String aType) {
        instrumentType = aType;
    }

    public void setInstrumentGroup(String group) {
        instrumentGroup = group;
    }

} // end InstrumentListModel
