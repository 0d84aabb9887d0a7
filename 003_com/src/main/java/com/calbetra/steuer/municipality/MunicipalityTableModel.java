/*
 * Read-only table model that searches municipalities and foreign countries by a user pattern and
 * shows both result lists as one row sequence, municipalities first and countries after them.
 * search() rebuilds both lists from two queries on the given connection and then notifies
 * listeners. getRowCount and getValue map one row index across the two lists. An optional list of
 * excluded names filters municipality rows. Editing methods return false or do nothing.
 */
package com.calbetra.steuer.municipality;

import com.calbetra.model.IFList;
import com.calbetra.swing.table.BaseTableModel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Municipality Table Model
 */
public class MunicipalityTableModel extends BaseTableModel
{
    
    /**
     * The column is uppercased for a case-insensitive match, so the parameter must already be
     * uppercase with SQL wildcards, as search builds it.
     */
    private static final String SQL_MUNICIPALITY_QUERY =  
    "SELECT GEMEINDE_BEZEICHNUNG, POLITISCHE_GEMEINDE, KANTON_CODE, BFS_NUMMER " +
    "FROM GEMEINDE WHERE UPPER(GEMEINDE_BEZEICHNUNG) LIKE ? " + 
    "ORDER BY GEMEINDE_BEZEICHNUNG, POLITISCHE_GEMEINDE";
    

    /**
     * Country rows carry a single column, so getValue returns null for columns 1 to 3 of a country
     * row.
     */
    private static final String SQL_COUNTRY_QUERY =  
    "SELECT LAND_BEZEICHNUNG "+
    "FROM LAND WHERE UPPER(LAND_BEZEICHNUNG) LIKE ? " +
    "AND UPPER(LAND_BEZEICHNUNG) != 'SCHWEIZ'"+
    "ORDER BY LAND_BEZEICHNUNG";        
        

    /**
     * Each element is a Vector of four strings: municipality name, political municipality, canton
     * code and BFS number.
     */
    private Vector municipalityRows;
    private Vector countryRows;

    /**
     * Null means no filtering; set through setExcludedNames.
     */
    private Vector excludedNames;
    
    public MunicipalityTableModel()
    {
        municipalityRows = new Vector();
        countryRows = new Vector();
    }
    
    /**
     * Returns false.
     */
    public boolean addRowBefore(int row)
    {
        return false;
    }

    public int getColumnCount()
    {
        return 4;
    }
    
    public int getMinimumRowCount()
    {
        return 0;
    }

    /**
     * Gets the number of rows.
     *
     * @return The number of rows.
     */    
    public int getRowCount()
    {
        return municipalityRows.size() + countryRows.size();
    }
    
    /**
     * A row below municipalityRows.size() reads a municipality row; otherwise r minus that size
     * indexes countryRows. Example: with 3 municipality and 2 country rows, r=4 reads country row
     * 1 and r=5 returns null. Columns outside the row's size also give null.
     */
    public Object getValue(int r, int c) 
    {
        if (r<0) return null;
        Vector rowdata = null;
        if (r< municipalityRows.size())
        {
            rowdata = (Vector) municipalityRows.elementAt(r);
        }
        else
        {
            if (r-municipalityRows.size()<countryRows.size())
            {
                rowdata = (Vector) countryRows.elementAt(r-municipalityRows.size());
            }
        }
        if (rowdata==null) return null;
                
        if (c<0 || c>=rowdata.size()) return null;
        return rowdata.elementAt(c);
    }

    /**
     * Returns 0.
     */
    public int getWorkingRowCount()
    {
        return 0;
    }

    /**
     * True only inside the municipality block, so callers can tell the two kinds of rows apart.
     */
    public boolean isMunicipalityRow(int r)
    {
        if (r<0 || r>=municipalityRows.size()) return false;
        return true;
    }
    
    public boolean isSelfExtending()
    {
        return false;
    }
    
    public boolean moveRow(int fromRow, int toRow) 
    {
        return false;
    }

    public void search(Connection con, String query) 
    {
        // Both lists are replaced before the checks, so a null connection or query leaves an empty
        // model and still notifies listeners.
        municipalityRows = new Vector();
        countryRows = new Vector();
        
        if (con==null)
        {
            fireRowChanged(-1, -1);
            return;
        }
        if (query==null)
        {
            fireRowChanged(-1, -1);
            return;
        }
        query = new String(query.toUpperCase());
        
        String sq = "";
        // Delimiters come back as tokens so each can be translated. Example: "st. g*" becomes
        // "ST.%%G%" here, then "ST.%%G%%" after the trailing wildcard.
        StringTokenizer st = new StringTokenizer(query, "*-. ", true);
        while (st.hasMoreTokens())
        {
            String token = st.nextToken();
            if ("*".equals(token))
            {
                sq= sq + "%";
            }
            else if (" ".equals(token))
            {
                sq= sq + "%";
            }
            else if (".".equals(token))
            {
                sq= sq + ".%";
            }
            else if ("-".equals(token))
            {
                // A hyphen matches any text on either side of it.
                sq= sq + "%-%";
            }
            else
            {
                sq= sq + token;
            }
        }
        // The trailing wildcard makes every search a prefix match.
        sq = sq + "%";
        PreparedStatement st1 = null;
        
        try 
        {           
            st1 = con.prepareStatement(SQL_MUNICIPALITY_QUERY);
            st1.setString(1, sq);
            
            ResultSet rs = st1.executeQuery();                                    
            
            int idx_gname = rs.findColumn("GEMEINDE_BEZEICHNUNG");
            int idx_pname = rs.findColumn("POLITISCHE_GEMEINDE");
            int idx_ccode = rs.findColumn("KANTON_CODE");
            int idx_gcode = rs.findColumn("BFS_NUMMER");

            while (rs.next()) 
            {
                String gname = rs.getString(idx_gname); 
                // Exclusion compares the name exactly as the database returned it, not uppercased.
                if (excludedNames != null && excludedNames.contains(gname)) continue;
                Vector v = new Vector();
                v.addElement(gname); // gemeinde
                v.addElement(rs.getString(idx_pname)); // politische gemeinde
                v.addElement(rs.getString(idx_ccode)); // ccode
                v.addElement(rs.getString(idx_gcode)); // bfs number
                municipalityRows.addElement(v);
            }
        }
        catch (SQLException e) 
        {
            // Rows read before the failure stay in the list, and the country search still runs.
            e.printStackTrace();
        }
        finally
        {
            if (st1 != null) try { st1.close(); } catch (SQLException e) { e.printStackTrace(); }
            // Cleared so that, if the next prepareStatement throws, the second finally does not
            // close this statement again.
            st1 = null;
        }
        
        try 
        {           
            st1 = con.prepareStatement(SQL_COUNTRY_QUERY);
            st1.setString(1, sq);
            
            ResultSet rs = st1.executeQuery();
            
            int idx_name = rs.findColumn("LAND_BEZEICHNUNG");
            
            while (rs.next()) 
            {
                Vector v = new Vector();
                v.addElement(rs.getString(idx_name)); // land
                countryRows.addElement(v);
            }
        }
        catch (SQLException e) 
        {
            e.printStackTrace();
        }
        
        finally
        {
            if (st1 != null) try { st1.close(); } catch (SQLException e) { e.printStackTrace(); }
        }

        // Listeners are notified once, after both lists are filled.
        fireRowChanged(-1, -1);
    }
    
    /**
     * Returns false.
     */
    public boolean removeRow(int row)
    {
        return false;
    }

    public void setSelfExtending(boolean b)
    {
    }

    public void setValue(int r, int c, Object o) 
    {
    }

    /**
     * Returns null.
     */
    public IFList getColumn(int columnIndex)
    {
        return null;
    }

    /**
     * @param vector municipality names to leave out of search results
     */
    public void setExcludedNames(Vector vector)
    {
        // The vector is kept by reference, so later changes to it affect the next search.
        excludedNames = vector;
    }

    
    
}
