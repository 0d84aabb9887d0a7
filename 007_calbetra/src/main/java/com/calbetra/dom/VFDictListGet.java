/*
 * Shows one view row as the view column's own source value in sub column 0, followed by one value
 * per element of a list of dictionaries held in another column of the model. setup reads two
 * space-separated parameters: the list column's name and the dictionary key. Each later sub column
 * n reads that key's override value from list element n - 1.
 */
package com.calbetra.dom;

import com.calbetra.util.ErrorLog;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.PropertyHolder;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.IFTableModel;

import java.util.StringTokenizer;

public class VFDictListGet implements ValueFunction {
	// parameters
	protected String key = null;
	protected IFList listColumn = null;
	protected int columnIndex = -1;
	protected IFList defaultList = null;

	public void setup(ViewColumnNode v, String params) {
		StringTokenizer st = new StringTokenizer(params, " ");
		try {
			IFTableModel model = v.getTable().getModel2();
			columnIndex = model.getColumnIndex(st.nextToken());
			if (columnIndex >= 0) {
				listColumn = model.getColumn(columnIndex);
			}
			key = st.nextToken();
		} catch (Exception e) {
			ErrorLog.logMessage("VFDictListGet.setup: error reading params: '" + params + "'");
			ErrorLog.logException(e);
		}
		
		defaultList = v.getSource();
	}

	public void reset() {
		// After reset both lists are null, so getValue returns null and isOverridden returns false
		// until setup runs again.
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
				// Skips past the default column: with a default list, sub column 3 reads list
				// element 2; without one, it reads element 3.
				--subCol;
			}
		}
		if (listColumn != null) {
			IFListElement listElement = listColumn.getEntry(sourceRow);
			if (listElement instanceof IFList) {
				IFListElement dictEntry = ((IFList) listElement).getEntry(subCol);
				if (dictEntry instanceof PropertyHolder) {
					return ((PropertyHolder) dictEntry).getOverrideValue(key);
				}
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
	public boolean isOverridden(int sourceRow, int subCol  ) {
		boolean isOverridden = false;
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
				IFListElement dictEntry = ((IFList) listElement).getEntry(subCol);
				if (dictEntry instanceof PropertyHolder) {
					isOverridden = ((PropertyHolder) dictEntry).hasProperty(key);
				}
			} 
		}
		return isOverridden;
	}
	
	/**
	 * @see
	 *      com.calbetra.dom.ViewColumnFunction#handlesEvent(IFTableModelEvent)
	 */
	public boolean affectedBy(IFTableModelEvent e) {
		// An unresolved column name leaves columnIndex at -1, so no event matches.
		if (columnIndex >= 0) {
			if (e.getColumn() == columnIndex) {
				return true;
			}
		}
		return false;
	}

}
