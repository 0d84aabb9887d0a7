/*
 * Holds bank search results in a read-only table model. loadRows clears the current rows, runs
 * ClearingQuery.searchClearings with the given criteria and copies each result row into a
 * six-string array, in the column order given by getColumnCount. The six columns are found by
 * name, so the order of columns in the query result does not matter. Row-editing methods return
 * false or do nothing, so the table can be changed only by calling loadRows again.
 */
package com.calbetra.steuer.clearing;

import com.calbetra.model.IFList;
import com.calbetra.swing.table.BaseTableModel2;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class BankTableModel extends BaseTableModel2 {

	/**
	 * Each element is a String[6] holding CLEARING_NR, BANK_NAME, DOMIZIL, PLZ, ORT and FILIAL_ID,
	 * in that order.
	 */
	private Vector rows=new Vector();

	public boolean addRowBefore(int i) {
		
		return false;
	}

	public int getColumnCount() {
		return 6;// CLEARING_NR,BANK_NAME,DOMIZIL,PLZ,ORT,FILIAL_ID
	}

	@Override
	public IFList getColumn(int index) {
		return null;
	}

	public int getMinimumRowCount() {
		return 0;
	}

	public int getRowCount() {
		return rows.size();
	}

	/**
	 * A row or column outside the stored range gives null instead of an exception.
	 */
	public Object getValue(int row, int col) {
		if(row<0) return null;
		if(row>=rows.size()) return null;
		
		String[] r=(String[])rows.elementAt(row);
		if(col>=0 && col<r.length) {
			return r[col];
		}
		return null;
	}

	public int getWorkingRowCount() {
		return 0;
	}

	public boolean isSelfExtending() {
		return false;
	}

	public boolean moveRow(int i, int j) {
		return false;
	}

	public void loadRows(Connection con,
			String nr,
			String name,
			String domizil,
			String plz) {

		// Listeners are told that rows 0..count-1 are gone before the vector is replaced, so they
		// never read indices that no longer exist.
		if(getRowCount()>0) {
			fireRowsDeleted(0, getRowCount()-1);
			rows=new Vector();
		}
		
		ResultSet rs=null;
		try {
			// With no connection, or with all four criteria null, no query runs and the table
			// stays empty.
			if(con!=null && (nr!=null || name!=null || domizil!=null || plz!=null)) {
				rs=ClearingQuery.searchClearings(con,nr,name,domizil,plz);
				if(rs!=null) {
					int iNR=rs.findColumn("CLEARING_NR");
					int iName=rs.findColumn("BANK_NAME");
					int iDomizil=rs.findColumn("DOMIZIL");
					int iPlz=rs.findColumn("PLZ");
					int iOrt=rs.findColumn("ORT");
					int iFilial=rs.findColumn("FILIAL_ID");

					String[] r=null;

					while(rs.next()) {

						r=new String[] {rs.getString(iNR),
									    rs.getString(iName),
									    rs.getString(iDomizil),
									    rs.getString(iPlz),
									    rs.getString(iOrt),
									    rs.getString(iFilial)
										};
										
						rows.addElement(r);						
					}
				}
			}
		}
		catch(SQLException ex) {
			// On a failure mid-read, the rows added so far are discarded, so no partial result
			// is shown.
			rows=new Vector();
			ex.printStackTrace();
		}
		finally {
			if(rs!=null) {
				try {
					// The statement is taken from the result set before it is closed, because
					// closing the result set alone leaves its statement open.
					Statement st=rs.getStatement();
					rs.close();
					if(st!=null) st.close();
				}
				catch(SQLException ex) {
					ex.printStackTrace();
				}
			}
		}
		
		// An empty result fires no update event, since the deletion event above has already been
		// sent.
		if(getRowCount()>0) {
			fireRowsUpdated(0, getRowCount()-1);
		}
	}
	public boolean removeRow(int i) {
		
		return false;
	}

	public void setValue(int ro, int cols, Object o) {

	}

    public void setSelfExtending(boolean selfExtending) {
    }
	
	
}
