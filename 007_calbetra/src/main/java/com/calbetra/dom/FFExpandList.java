package com.calbetra.dom;

import com.calbetra.font.ErrorLog;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.swing.table.IFTableModel;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Expand function. The first parameter is the "fix count", the number of
 * non-list columns before the expanded ones. Subsequent parameters are the
 * names of columns in the source table that contain lists.
 * <p>
 * For each row, the function returns the maximum length of those lists
 * plus the fix count.
 */

public class FFExpandList implements ExpandFunction {
	private Vector expandLists;
	/**
	 * Stays 1 when the first parameter is missing or not an integer; setup only logs that case.
	 */
	private int fixCount = 1;
	
	public void setup(View view, String params) {
		expandLists = new Vector();
		IFTableModel model = view.getSourceModel();
		StringTokenizer st = new StringTokenizer(params, " ");
		try {
			// An unparsable first token is still consumed, so it is never read as a column name.
			fixCount = Integer.parseInt(st.nextToken());
		} catch (Exception e) {
			ErrorLog.logMessage("FFExpandList.setup: must provide fix count as first parameter!");
		}
		while (st.hasMoreTokens()) {
			String columnName = st.nextToken();
			int col = model.getColumnIndex(columnName);
			if (col >= 0) {
				IFList column = model.getColumn(col);
				// Only columns whose entries are lists are kept; other named columns are logged
				// and skipped.
				if ("list".equals(column.getEntryType())) {
					expandLists.addElement(column);			
				} else {
					ErrorLog.logMessage("FFExpandList.setup: column '" + columnName + "' should have 'list' as entry type.");
				}
			} else {
				ErrorLog.logMessage("FFExpandList.setup: column '" + columnName + "' does not exist in source table.");
			}
		}
	}
	
	public void reset() {
	}

	public int getExpandedCount(int sourceRow) {
		int count = 0;
		Enumeration lists = expandLists.elements();
		while (lists.hasMoreElements()) {
			IFList list = (IFList)lists.nextElement();
			IFListElement e = list.getEntry(sourceRow);
			// Entries that are not lists add nothing, so a row with no lists yields just the fix
			// count.
			if (e instanceof IFList) {
				count = Math.max(count, ((IFList)e).size());
			}
		}
		// Example: fix count 1 with lists of lengths 3 and 5 gives 5 + 1 = 6 rows.
		return count + fixCount;
	}

}
