/*
 * A read-only table model over clearing-number search results, with six string columns per row.
 * loadRows drops the current rows and tells listeners. It runs the search when at least one
 * criterion is given and copies each result row into a String array. Finally it announces the new
 * range. Every editing method refuses or ignores the change.
 */
package com.calbetra.steuer.clearing;

import com.calbetra.model.IFList;
import com.calbetra.swing.table.BaseTableModel2;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ClearingTableModel extends BaseTableModel2
{
    /**
     * Each element is a String[6] in the order clearing number, bank name, domicile, zip, city,
     * branch id, the same order as the converter's output lines.
     */
    private Vector rows = new Vector();
    public boolean addRowBefore(int row)
    {
        return false;
    }
    public int getColumnCount()
    {
		return 6;
    }
    public int getMinimumRowCount()
    {
        return 0;
    }
    public int getRowCount()
    {
        return rows.size();
    }
    /**
     * Returns null rather than throwing when the row or the column is out of range.
     */
    public Object getValue(int row, int col)
    {
		if (row < 0)
		{
			return null;
		}
		if (row >= rows.size())
		{
			return null;
		}
		String[] rowArray = (String [])rows.elementAt(row);
		if (col >= 0 && col < rowArray.length)
		{
			return rowArray[col];
		}
		return null;
    }
    public int getWorkingRowCount()
    {
        return 0;
    }
    public boolean isSelfExtending()
    {
        return false;
    }
    public boolean moveRow(int from, int to)
    {
        return false;
    }
	public void loadRows(
		Connection connection,
		String influenzaCodeOrNumber,
		String etat,
		String bezeichnungO,
		String bezeichnungC)
	{
		// Listeners are told that the old rows are gone before the vector is replaced.
		if (getRowCount() > 0)
		{
			fireRangeDeleted(0, getRowCount() - 1);
			rows = new Vector();
		}
		try
		{
			// Without a connection, or with all four criteria null, no query runs and the model
			// stays empty.
			if (connection != null &&
				(influenzaCodeOrNumber != null || etat != null || bezeichnungO != null || bezeichnungC != null))
			{
				ResultSet resultSet = ClearingQueries.search(connection, influenzaCodeOrNumber, etat, bezeichnungO, bezeichnungC);
				if (resultSet != null)
				{
					// findColumn looks the columns up by name, so the query result must contain
					// these column names or a SQLException ends the load.
					int clearingNrCol = resultSet.findColumn("CLEARING_NR");
					int bankNameCol = resultSet.findColumn("BANK_NAME");
					int domicileCol = resultSet.findColumn("DOMIZIL");
					int zipCol = resultSet.findColumn("PLZ");
					int cityCol = resultSet.findColumn("ORT");
					int branchIdCol = resultSet.findColumn("FILIAL_ID");
					String[] rowArray = null;
					while (resultSet.next())
					{
						rowArray = new String[] {
							resultSet.getString(clearingNrCol),
							resultSet.getString(bankNameCol),
							resultSet.getString(domicileCol),
							resultSet.getString(zipCol),
							resultSet.getString(cityCol),
							resultSet.getString(branchIdCol)
						};
						rows.addElement(rowArray);
					}
				}
			}
		}
		catch (SQLException sqlx)
		{
			// The error is only printed. Rows read before the failure stay in the model and are
			// still announced below.
			sqlx.printStackTrace();
		}
		// An update is fired only when rows exist, so an empty result sends only the earlier
		// deletion event.
		if (getRowCount() > 0)
		{
			fireRangeUpdated(0, getRowCount() - 1);
		}
	}
    public boolean removeRow(int row)
    {
        return false;
    }
    public void setValue(int row, int col, Object value)
    {
    }
    public void setSelfExtending(boolean selfExtending)
    {
    }
    public IFList getColumn(int index)
    {
        return null;
    }
}
