/*
 * Holds the rows of a name search in two lists, with municipality rows first and country rows
 * after them, exposed as one flat, read-only table of four columns. search rebuilds both lists
 * with two SQL queries that use a LIKE pattern built from the user's text. getValue and
 * isGemeindeRow map a flat row index onto the right list. The editing methods change nothing.
 */
package com.calbetra.steuer.search;

import com.calbetra.model.IFList;
import com.calbetra.swing.table.AbstractIFTableModel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

public class GemeindeTableModel extends AbstractIFTableModel {

	private static final String gemeindeQuery = "SELECT GEMEINDE_BEZEICHNUNG, POLITISCHE_GEMEINDE, KANTON_CODE, BFS_NUMMER FROM GEMEINDE WHERE UPPER(GEMEINDE_BEZEICHNUNG) LIKE ? ORDER BY GEMEINDE_BEZEICHNUNG, POLITISCHE_GEMEINDE";
	private static final String landQuery = "SELECT LAND_BEZEICHNUNG FROM LAND WHERE UPPER(LAND_BEZEICHNUNG) LIKE ? AND UPPER(LAND_BEZEICHNUNG) != 'SCHWEIZ'ORDER BY LAND_BEZEICHNUNG";

  private Vector gemeindeRows = new Vector();
	private Vector landRows = new Vector();
  /**
   * Municipality names dropped from results; null means none are dropped.
   */
  private Vector excludedNames;

  public boolean addRowBefore(int rowNum) {
    return false;  // do nothing
  }
  public int getColumnCount() {
    return 4;
  }
  public int getMinimumRowCount() {
    return 0;
  }
  public int getRowCount() {
    return gemeindeRows.size()+landRows.size();
  }
  /**
   * Indexes below the municipality count read that list, and later ones read the country list
   * shifted by it; e.g. with 3 municipalities, row 4 is country 1. Country rows hold one element,
   * so columns 1 to 3 give null, as does any index out of range.
   */
  public Object getValue(int row, int col) {
		Vector theRow = null;
    if (row < 0) return null;
		if (row < gemeindeRows.size())
		{
    	theRow = (Vector) gemeindeRows.elementAt(row);
		}
		else
		{
			if (row - gemeindeRows.size() < landRows.size())
				theRow = (Vector) landRows.elementAt(row-gemeindeRows.size());
		}
		if (theRow == null) return null;
    if (col < 0 || col >= theRow.size()) return null;
    return theRow.elementAt(col);
  }
  public int getWorkingRowCount() {
    return 0;
  }
	public boolean isGemeindeRow(int row) {
		if (row >= 0 && row < gemeindeRows.size()) return true;
		else return false;
	}
  public boolean isSelfExtending() {
    return false;
  }
  public boolean moveRow(int rowNum, int newRowNum) {
    return false;  // do nothing
  }
  /**
   * Clears both lists first, so a null connection or name leaves an empty table and still notifies
   * listeners.
   */
  public void search(Connection conn, String name) {
    String buf;
		gemeindeRows = new Vector();
		landRows = new Vector();

    if (conn != null && name != null) {

    name = new String(name.toUpperCase());  // the queries compare against upper-cased names

    // turn the input into a LIKE pattern: '*' and ' ' match anything, '.' and '-' allow text around them
    buf = "";
		// Delimiters come back as tokens, e.g. "st. gal*" upper-cased gives ST, ., space, GAL and
		// *, which become ST.%%GAL% before the final % is appended.
		StringTokenizer tokenizer = new StringTokenizer(name, "*-. ", true);
		while (tokenizer.hasMoreTokens())
		{
			String token = tokenizer.nextToken();
			if ("*".equals(token))
			{
				buf = buf + "%";
			}
			else
			{
				if (" ".equals(token))
				{
					buf = buf + "%";
				}
				else
				{
					if (".".equals(token))
					{
						buf = buf + ".%";
					}
					else
					{
						if ("-".equals(token))
						{
							buf = buf + "%-%";
						}
						else
						{
							buf = buf + token;
						}
					}
				}
			}
		}
		// The trailing % makes every search a prefix match, e.g. BERN% also finds BERNECK.
		buf = buf + "%";

    // search gemeinden whose name starts with name
    try (PreparedStatement stmt = conn.prepareStatement(gemeindeQuery)) {

      // Both queries use the same pattern; an SQLException is printed and leaves that list with
      // the rows read before it.
      stmt.setString(1, buf);
      ResultSet res = stmt.executeQuery();
      int nameCol = res.findColumn("GEMEINDE_BEZEICHNUNG");
      int polCol = res.findColumn("POLITISCHE_GEMEINDE");
			int kantonCol = res.findColumn("KANTON_CODE");
			int bfsCol = res.findColumn("BFS_NUMMER");
      while (res.next()) {
        String gemName = res.getString(nameCol);
        // Excluded names are compared with the stored database value, not the upper-cased one.
        if (excludedNames != null && excludedNames.contains(gemName)) continue;
				Vector theRow = new Vector();
        theRow.addElement(gemName);
        theRow.addElement(res.getString(polCol));
				theRow.addElement(res.getString(kantonCol));
				theRow.addElement(res.getString(bfsCol));
        gemeindeRows.addElement(theRow);
      }
    }
    catch (SQLException e) { e.printStackTrace(); }

		// search countries other than Switzerland whose name starts with name
    try (PreparedStatement stmt = conn.prepareStatement(landQuery)) {

      stmt.setString(1, buf);
      ResultSet res = stmt.executeQuery();
      int nameCol = res.findColumn("LAND_BEZEICHNUNG");
      while (res.next()) {
				Vector theRow = new Vector();
        theRow.addElement(res.getString(nameCol));
        landRows.addElement(theRow);
      }
    }
    catch (SQLException e) { e.printStackTrace(); }
    }

    fireRowsChanged(-1, -1);
  }

  public boolean removeRow(int rowNum) {
    return false;  // do nothing
  }

  public void setValue(int row, int col, Object value) {
    // do nothing
  }

  public void setSelfExtending(boolean extending) {
    // do nothing
  }

  @Override
  public IFList getColumn(int col) {
    return null;
  }

  public void setExcludedNames(Vector names) {
    excludedNames = names;
  }
}
