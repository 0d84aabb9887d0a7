/*
 * Shows one view row as the view column's source value in sub column 0, followed by the elements
 * of a list stored in a named column of the source model, one element per later sub column. setup
 * takes the list column's name as its only parameter, and handlesEvent reports events on that
 * column.
 */
package com.calbetra.dom;

import com.calbetra.font.ErrorLog;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.IFTableModel;

import java.util.StringTokenizer;

public class VFListGet implements ViewColumnFunction {
	// parameters
	protected IFList listColumn = null;
	protected int columnIndex = -1;
	protected IFList defaultList = null;

	public void setup(ViewColumn v, String params) {
		StringTokenizer st = new StringTokenizer(params, " ");
		try {
			IFTableModel model = v.getTable().getSourceModel();
			// An unknown name gives a negative index and leaves listColumn null, so only sub
			// column 0 has a value.
			columnIndex = model.getColumnIndex(st.nextToken());
			if (columnIndex >= 0) {
				listColumn = model.getColumn(columnIndex);
			}
		} catch (Exception e) {
			ErrorLog.logMessage("VFDictListGet.setup: error reading params: '" + params + "'");
			ErrorLog.logException(e);
		}
		
		defaultList = v.getSourceColumn();
	}

	/**
	 * reset clears both lists, so every lookup yields null or false until setup runs again.
	 */
	public void reset() {
		listColumn = null;
		defaultList = null;
	}

	/**
	 * @see com.calbetra.dom.ViewColumnFunction#getValue(int, int, int)
	 */
	public Object getValue(int sourceRow, int subRow, int subCol) {
		if (defaultList != null) {
			if (subCol == 0) {
				return defaultList.getValue(sourceRow);
			} else {
				// Sub column n then maps to list element n - 1; for example, sub column 1 reads
				// element 0.
				--subCol;
			}
		}
		if (listColumn != null) {
			IFListElement listElement = listColumn.getEntry(sourceRow);
			// A row whose entry is not a list yields null here and false in isOverridden.
			if (listElement instanceof IFList) {
				return ((IFList) listElement).getValue(subCol);
			}
		}
		return null;
	}
	
	/**
	 * @see com.calbetra.dom.ViewColumnFunction#getValueAt(int, int, int)
	 */
	public Object getValueAt(int sourceRow, int subRow, int subCol) {
		return getValue(sourceRow, subRow, subCol);
	}
	
	/**
	 * @see
	 *      com.calbetra.dom.ViewColumnFunction#isOverridden(int, int)
	 */
	public boolean isOverridden(int sourceRow, int subCol) {
		if (defaultList != null) {
			if (subCol == 0) {
				return defaultList.isOverridden(sourceRow);
			} else {
				--subCol;
			}
		}
		if (listColumn != null) {
			IFListElement listElement = listColumn.getEntry(sourceRow);
			if (listElement instanceof IFList) {
				return ((IFList) listElement).isOverridden(subCol);
			} 
		}
		return false;
	}
	
	/**
	 * @see
	 *      com.calbetra.dom.ViewColumnFunction#handlesEvent(IFTableModelEvent)
	 */
	public boolean handlesEvent(IFTableModelEvent e) {
		if (columnIndex >= 0) {
			if (e.getColumnIndex() == columnIndex) {
				return true;
			}
		}
		return false;
	}
}
