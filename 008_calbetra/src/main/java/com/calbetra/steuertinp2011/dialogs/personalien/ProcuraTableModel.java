/*
 * Adapts a set of IFList objects to a table model with a single column, whose rows correspond to
 * instances kept in a FormsetNode under a row prefix. Reads and writes go to the list picked by
 * the column index, and changes in registered lists are relayed as cell events. Adding or removing
 * a row first calls into the store, then fires the matching row event.
 */
package com.calbetra.steuertinp2011.dialogs.personalien;

import java.util.ArrayList;

public class ProcuraTableModel extends com.calbetra.swing.table.BaseTableModel2 implements com.calbetra.swing.event.ListChangedListener {

	private java.util.List<com.calbetra.model.IFList> rows;
	private com.calbetra.forms.model.FormsetNode store;
	private String rowPrefix;

	/**
	 * Leaves rows, store and rowPrefix null, so addList, getRowCount and the row operations need
	 * the two-argument constructor.
	 */
	public ProcuraTableModel() {
	}

	public ProcuraTableModel(com.calbetra.forms.model.FormsetNode store, String rowPrefix) {
		rows = new ArrayList<com.calbetra.model.IFList>();			
		this.store = store;
		this.rowPrefix = rowPrefix;
	}

	public void addList(com.calbetra.model.IFList list) {
		rows.add(list);
		list.addListChangedListener(this);
		
	}

	public boolean addRowBefore(int rowNumber) {
		// rowNumber is not used; the index reported as updated is the row count taken before
		// applyToMasterGroup runs.
		int newRow = getRowCount();
		store.applyToMasterGroup(rowPrefix);
		fireRowsUpdated(newRow, newRow);
		return true;
	}

	public int getColumnCount()
	{
		return 1;
	} 

	public int getMinimumRowCount()
	{
		return 0;
	} // method getMinimumRowCount

	public int getRowCount()
	{
		// The row count comes from the first list alone; with no lists it is 0.
		if (rows.size() == 0) return 0;
		return rows.get(0).size();
	} // method getRowCount

	public Object getFirstColumnValue(int rowIndex)
	{
		return getValue(rowIndex, 0);
	} // method getFirstColumnValue

	public Object getValue(int rowIndex, int columnIndex)
	{
		com.calbetra.model.IFList list = rows.get(columnIndex);
		return list.getValue(rowIndex);
	} // method getValue

	public int getWorkingRowCount()
	{
		return 0;
	} // method getWorkingRowCount

	public boolean isSelfExtending()
	{
		return false;
	} // method isSelfExtending

	public void listChanged(com.calbetra.swing.event.ListChangedEvent changeEvent) {
		switch (changeEvent.getType()) {
			// Only events of type 3 are relayed, and only for lists registered through addList;
			// all others are ignored.
			case 3:
				int col = indexOfList((com.calbetra.model.IFList)changeEvent.getSource());
				if (col != -1) {
					fireCellsChanged(changeEvent.getIndex(), changeEvent.getIndex(), col);
				}
				break;
		}
	}

	public boolean moveRow(int sourceRow, int destinationRow) {
		return false;
	}

	public boolean removeRow(int rowIndex) {
		// instance ids carry the row index padded to two digits
		String realRowIndex = String.valueOf(rowIndex);
		// For example, index 3 removes rowPrefix-03 and index 12 removes rowPrefix-12; indexes of
		// 100 or more get no padding.
		if (realRowIndex.length() < 2) realRowIndex = "0" + realRowIndex;
		store.removeInstance(new StringBuilder().append(rowPrefix).append("-").append(realRowIndex).toString());
		fireRowsDeleted(rowIndex, rowIndex);
		// If rows remain at or after the removed index, cells from that index to the last row are
		// refreshed in column 0.
		if (rowIndex < (getRowCount()))
			fireCellsChanged(rowIndex, (getRowCount()-1), 0);
		return true;
	}

	public void setSelfExtending(boolean selfextend) {
		
	}

	public void setValue(int rowIndex, int columnIndex, Object value) {
		com.calbetra.model.IFList list = rows.get(columnIndex);
		list.setValue(value, rowIndex);		
	}

	public int indexOfList(com.calbetra.model.IFList list) {
		return rows.indexOf(list);
	}
	@Override
	public com.calbetra.model.IFList getColumn(int index) {
		return null;
	}
}
