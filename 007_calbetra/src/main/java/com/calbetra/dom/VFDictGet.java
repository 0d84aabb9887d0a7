/*
 * Fills sub column n of each view row with the value that the row's dictionary in the source
 * column holds for the n-th key given to setup. It also reports, key by key, whether that value is
 * overridden. setup must run first to fill the keys and the source column.
 */
package com.calbetra.dom;

import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ValueProvider;
import com.calbetra.swing.event.IFTableModelEvent;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Fill-function that retrieves values for specific keys in a dict. Params: a
 * list of keys, one per sub column
 */
public class VFDictGet implements ViewColumnFunction {

	private Vector keys = new Vector();
	private IFList sourceList = null;

	public void setup(ViewColumn v, String params) {
		keys = new Vector();
		// Keys are split on spaces, so a key cannot contain one; params "a b" gives sub column 0
		// the key a and sub column 1 the key b.
		StringTokenizer st = new StringTokenizer(params, " ");
		while (st.hasMoreTokens()) {
			keys.addElement(st.nextToken());
		}
		sourceList = v.getSourceColumn();
	}

	public void reset() {

	}

	/**
	 * @see com.calbetra.dom.ViewColumnFunction#getValue(int, int, int)
	 */
	public Object getValue(int sourceRow, int subRow, int subCol) {
		Object value = null;
		// A missing source column, a sub column past the last key, or a row entry that is not a
		// ValueProvider all give null.
		if (sourceList != null && subCol < keys.size()) {
			IFListElement dictEntry = sourceList.getEntry(sourceRow);
			if (dictEntry instanceof ValueProvider) {
				value = ((ValueProvider) dictEntry).getValueForKey((String) keys.elementAt(subCol));
			}
		}
		return value;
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
		boolean isOverridden = false;
		if (sourceList != null && subCol < keys.size()) {
			IFListElement dictEntry = sourceList.getEntry(sourceRow);
			if (dictEntry instanceof ValueProvider) {
				isOverridden = ((ValueProvider)dictEntry).isOverriddenForKey((String) keys.elementAt(subCol));
			}
		}
		return isOverridden;
	}

	/**
	 * @see
	 *      com.calbetra.dom.ViewColumnFunction#handlesEvent(IFTableModelEvent)
	 */
	public boolean handlesEvent(IFTableModelEvent e) {
		return false;
	}

}
