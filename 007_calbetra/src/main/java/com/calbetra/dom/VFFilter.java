package com.calbetra.dom;

import com.calbetra.model.IFList;
import com.calbetra.swing.event.IFTableModelEvent;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * View column function for filtering a table. Parameters: [0] id of "key"
 * column. The "key" column contains the value which determines whether a
 * row is passed to the output. For example, a "key" column could say
 * "yes" or "no" for each row, or "car", "person", "night" for each row.
 * [1..n] a list of values which effectively allow a row to pass. For
 * example, one could provide the list of parameters "car person" which
 * would allow any row in the View which has "car" or "person" in the
 * key column to pass through.
 */
public class VFFilter implements ViewColumnFunction {

	/**
	 * Values are passed through from this column when the key matches.
	 */
	private IFList resultList = null;
	private IFList keyList = null; 
	private Vector allowedValues = new Vector();
	
	public VFFilter() {
	}
		
	/**
	 * @see com.calbetra.dom.ViewColumnFunction#reset()
	 */
	public void reset() {
	}

	public Object getValueAt(int sourceRow, int subRow, int subCol) {
		return null;			
	}
	/**
	 * @see com.calbetra.dom.ViewColumnFunction#getValue(int, int, int)
	 */
	public Object getValue(int sourceRow, int subRow, int subCol) {
		// Requires that setup ran and found the key column.
		Object key = keyList.getValue(sourceRow);
		// Matches by equals against the parameter strings, so the key column's values compare as
		// strings.
		if (allowedValues.contains(key)) {
			return resultList.getValue(sourceRow);
		} else {
			return null;
		}
	}

	/**
	 * @see com.calbetra.dom.ViewColumnFunction#isOverridden(int, int)
	 */
	public boolean isOverridden(int sourceRow, int subCol) {
		return false;
	}
	
	/**
	 * @see
	 *      com.calbetra.dom.ViewColumnFunction#handlesEvent(IFTableModelEvent)
	 */
	public boolean handlesEvent(IFTableModelEvent e) {
		return false;
	}

	/**
	 * @see
	 *      com.calbetra.dom.ViewColumnFunction#setup(com.calbetra.dom.ViewColumn, String)
	 */
	public void setup(ViewColumn v, String params) {
		// Allowed values accumulate across repeated setup calls because the vector is never
		// cleared.
		resultList = v.getSourceColumn();
		StringTokenizer st = new StringTokenizer(params, " ");
		if (st.hasMoreTokens()) {
			// The first token names the key column. Every following token is an allowed value, and
			// duplicates are harmless.
			String keyListId = st.nextToken();
			keyList = v.getTable().getColumnByName(keyListId);
		}
		while (st.hasMoreTokens()) {
			allowedValues.addElement(st.nextToken());
		}								
	}
}
