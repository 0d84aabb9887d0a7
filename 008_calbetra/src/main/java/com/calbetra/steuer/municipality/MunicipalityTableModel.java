/*
 * Holds the results of a name search as two lists, municipality rows with four columns followed by
 * country rows with one column, and exposes them as one flat table. search refills both lists from
 * two SQL queries on the caller's connection, turning the user's text into a LIKE pattern, then
 * notifies listeners. getValue and isMunicipalityRow map a flat row index onto the two lists. The
 * editing methods do nothing or return false, so the rows change only through search.
 */
package com.calbetra.steuer.municipality;

import com.calbetra.model.IFList;
import com.calbetra.swing.table.BaseTableModel2;
import com.calbetra.util.StringUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;
import java.util.Vector;

public class MunicipalityTableModel extends BaseTableModel2 {
	
	private static final String MUNICIPALITY_QUERY = "SELECT GEMEINDE_BEZEICHNUNG, POLITISCHE_GEMEINDE, "
			+ "KANTON_CODE, BFS_NUMMER FROM GEMEINDE "
			+ "WHERE UPPER(GEMEINDE_BEZEICHNUNG) LIKE '{0}' "
			+ "ORDER BY GEMEINDE_BEZEICHNUNG, POLITISCHE_GEMEINDE";
	private static final String COUNTRY_QUERY = "SELECT LAND_BEZEICHNUNG FROM LAND "
			+ "WHERE UPPER(LAND_BEZEICHNUNG) LIKE '{0}' "
			+ "AND UPPER(LAND_BEZEICHNUNG) != 'SCHWEIZ'"
			+ "ORDER BY LAND_BEZEICHNUNG";
	/**
	 * Each element is a Vector of column values; search replaces both lists rather than clearing
	 * them.
	 */
	private Vector municipalityRows = new Vector();
	private Vector countryRows = new Vector();
	/**
	 * Null means nothing is excluded; entries are compared by equals against the exact name read
	 * from the database.
	 */
	private Vector excludedRows;
public boolean addRowBefore(int at) {

	return false;
}
public int getColumnCount() {

	// Matches the four municipality columns; country rows have one, so their other columns read as
	// null.
	return 4;
}
public int getMinimumRowCount() {

	return 0;
}

public int getRowCount() {

	return municipalityRows.size() + countryRows.size();
}
/**
 * Municipality rows come first, followed by the country rows.
 */
public Object getValue(int row, int column) {

	// Example: with 3 municipality rows and 4 country rows, row 5 maps to country index 2, and row
	// 7 or above returns null.
	if (row < 0) {
		return null;
	}
	Vector selectedRow = null;
	if (row < municipalityRows.size()) {
		selectedRow = (Vector) municipalityRows.elementAt(row);
	} else if ((row-municipalityRows.size()) < countryRows.size()) {
		selectedRow = (Vector) countryRows.elementAt((row-municipalityRows.size()));
	}
	if (selectedRow == null) {
		return null;
	}
	if (column < 0 || column >= selectedRow.size()) {
		return null;
	}
	return selectedRow.elementAt(column);
}
public int getWorkingRowCount() {

	return 0;
}
public boolean isMunicipalityRow(int row) {

	// True exactly for flat indices in the municipality part, which comes first.
	if (row < 0 || row >= municipalityRows.size()) {
		return false;
	}
	return true;
}
public boolean isSelfExtending() {

	return false;
}
public boolean moveRow(int from, int to) {

	return false;
}
/**
 * Fills the rows with the municipalities and countries matching the search string.
 * '*' and blanks match any text.
 */
public void search(Connection connection, String searchString) {
	
	municipalityRows = new Vector();
	countryRows = new Vector();

	// The tokenizer returns delimiters too: '*' and blank become %, '.' becomes .%, '-' becomes
	// %-%, and a final % is appended. Example: "st. gallen" gives ST, ., blank, GALLEN, so the
	// pattern is ST.%%GALLEN%; an empty string gives % and matches every row. A null connection or
	// search string leaves both lists empty.
	if (connection != null && searchString != null) {
		String upperSearchString = new String(searchString.toUpperCase());
		String searchString2 = "";
		StringTokenizer st = new StringTokenizer(upperSearchString, "*-. ", true);
		while(st.hasMoreTokens()) {
			String temp = st.nextToken();
			if ("*".equals(temp)) {
				searchString2 = searchString2 + "%";
			} else if (" ".equals(temp)) {
				searchString2 = searchString2 + "%";
			} else if (".".equals(temp)) {
				searchString2 = searchString2 + ".%";
			} else if ("-".equals(temp)) {
				searchString2 = searchString2 + "%-%";
			} else {
				searchString2 = searchString2 + temp;
			}
		}
		searchString2 = searchString2 + "%";
		// apostrophes are doubled so the pattern stays a valid SQL string literal
		searchString2 = searchString2.replace("'", "''");
		// Each query has its own statement and catch, so either one can fail while the other still
		// runs; a failing query keeps the rows it read before the error.
		try (Statement stmt = connection.createStatement()) {
			ResultSet rs = stmt.executeQuery(StringUtils.formatTemplate(MUNICIPALITY_QUERY,new String[]{searchString2}));
			int gemeidenameIndex = rs.findColumn("GEMEINDE_BEZEICHNUNG");
			int politischeGemeindeIndex = rs.findColumn("POLITISCHE_GEMEINDE");
			int kantonCodeIndex = rs.findColumn("KANTON_CODE");
			int bfsNummerIndex = rs.findColumn("BFS_NUMMER");
			while (rs.next()) {
				String temp = rs.getString(gemeidenameIndex);
				// Excluded names are skipped before any row is built.
				if(this.excludedRows != null && this.excludedRows.contains(temp)){
					continue;
				}
				Vector row = new Vector();
				row.addElement(temp);
				row.addElement(rs.getString(politischeGemeindeIndex));
				row.addElement(rs.getString(kantonCodeIndex));
				row.addElement(rs.getString(bfsNummerIndex));
				municipalityRows.addElement(row);
			}
		} catch (SQLException se) {
			se.printStackTrace();
		}
		try (Statement stmt = connection.createStatement()) {
			ResultSet rs = stmt.executeQuery(StringUtils.formatTemplate(COUNTRY_QUERY,new String[]{searchString2}));
			int countryIndex = rs.findColumn("LAND_BEZEICHNUNG");
			while (rs.next()) {
				Vector row = new Vector();
				row.addElement(rs.getString(countryIndex));
				countryRows.addElement(row);
			}
		} catch (SQLException se) {
			se.printStackTrace();
		}
	}

	// Listeners are notified after every call, including one that found no rows.
	this.fireRowsChanged(-1, -1);
}


public boolean removeRow(int row) {

	return false;
}
public void setValue(int row, int column, Object value) {
}
public void setSelfExtending(boolean value) {
}

@Override
public IFList getColumn(int column) {
	return null;
}

/**
 * Municipality names that are left out of the search results.
 */
public void setExcludedRows(Vector v){
	// Keeps the caller's Vector itself; later searches read it, so changes to it affect them.
	this.excludedRows = v;
}

}
