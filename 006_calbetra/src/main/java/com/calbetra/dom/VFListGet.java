/*
 * Maps a view row's cells onto a list held in another source-table column. setup resolves the
 * column named in params to an index and its list, and also keeps the view column's own list. If
 * that own list exists, target column 0 shows its value and column n shows element n-1 of the
 * row's list entry; otherwise column n shows element n. After reset both lists are null, so
 * getValue returns null and isOverridden false.
 */
package com.calbetra.dom;

import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.ErrorLog;

import java.util.StringTokenizer;

public class VFListGet implements ViewFunction {
	protected IFList columnList = null;
	/**
	 * Stays -1 until setup resolves a column; a negative value leaves columnList null and makes
	 * affects return false.
	 */
	protected int columnIndex = -1;
	protected IFList sourceList = null;

	/**
	 * @param col    column supplying the source list
	 * @param params name of the list column in the source table
	 */
	public void setup(ColumnNode col, String params) {
		StringTokenizer toks = new StringTokenizer(params, " ");

		// Empty params make nextToken throw NoSuchElementException, which is caught and logged
		// here.
		try {
			IFTableModel model = col.getView().getModel();
			columnIndex = model.getColumnIndex(toks.nextToken());
			if (columnIndex >= 0) {
				columnList = model.getColumn(columnIndex);
			}
		} catch (Exception ex) {
			ErrorLog.error(new StringBuilder().append("VFDictListGet.setup: error reading params: '").append(params).append("'").toString());
			ErrorLog.exception(ex);
		}
		// Set outside the try so the view's own list is kept even when params fail to parse.
		sourceList = col.getList();
	}


	public void reset() {
		// columnIndex is not cleared, so affects can still return true after reset.
		columnList = null;
		sourceList = null;
	}


	/**
	 * With a source list, column 0 is its value and the list entries follow.
	 */
	public Object getValue(int targetRow, int targetCol, int sourceColumn) {
		if (sourceList != null) {
			if (targetCol == 0) {
				return sourceList.getValue(targetRow);
			} else {
				// Example: with a source list, targetCol 3 reads element 2 of the row's list
				// entry; without one it reads element 3.
				targetCol -= 1;
			}
		}
		if (columnList != null) {
			IFListElement elem = columnList.getEntry(targetRow);
			if (elem instanceof IFList) {
				return ((IFList) elem).getValue(targetCol);
			}
		}
		return null;
	}

	public Object getDisplayValue(int targetRow, int targetCol, int sourceColumn) {
		return getValue(targetRow, targetCol, sourceColumn);
	}


	public boolean isOverridden(int row, int col) {
		if (sourceList != null) {
			if (col == 0) {
				return sourceList.isOverridden(row);
			} else {
				// The same one-column shift as in getValue keeps override state lined up with the
				// value shown.
				col -= 1;
			}
		}
		if (columnList != null) {
			IFListElement elem = columnList.getEntry(row);
			if (elem instanceof IFList) {
				return ((IFList) elem).isOverridden(col);
			}
		}
		return false;
	}

	public boolean affects(IFTableModelEvent e) {
		if (columnIndex >= 0) {
			// Only the changed column of the event is compared; its row plays no part.
			if (e.getChangedColumn() == columnIndex) {
				return true;
			}
			return false;
		}
		return false;
	}
}
