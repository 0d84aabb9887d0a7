/*
 * Gives one total per row by adding the values under every configured key in that row's dictionary
 * entry; the target column is ignored, so all target columns show the same total. Setup must run
 * first, and affects reports no event as relevant.
 */
package com.calbetra.dom;

import com.calbetra.math.NumberUtil;
import com.calbetra.model.DictionaryEntry;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.swing.event.IFTableModelEvent;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Sums the values of the given keys from the dictionary entries of a column.
 */
public class VFDictGetTotal implements ViewFunction {
	protected Vector keys = new Vector();
	protected IFList listSource = null;

	public void setup(ColumnNode col, String params) {
		// A new vector on each setup stops keys from piling up across calls.
		keys = new Vector();

		StringTokenizer toks = new StringTokenizer(params, " ");

		while (toks.hasMoreTokens()) {
			keys.addElement(toks.nextToken());
		}
		listSource = col.getList();
	}


	public void reset() {
	}


	public Object getValue(int targetRow, int targetCol, int sourceColumn) {
		// Starts as null and is folded through NumberUtil.add one key at a time; with no keys, no
		// list or a row entry that is not a DictionaryEntry, null is returned.
		Number totalValue = null;
		if (listSource != null) {
			IFListElement elem = listSource.getEntry(targetRow);
			if (elem instanceof DictionaryEntry) {
				DictionaryEntry dict = (DictionaryEntry) elem;
				for (int i = 0; i < keys.size(); i++) {
					totalValue = NumberUtil.add(totalValue, dict.getValue((String) keys.elementAt(i)));
				}
				return totalValue;
			}
		}
		return totalValue;
	}

	public Object getDisplayValue(int targetRow, int targetCol, int sourceColumn) {
		return getValue(targetRow, targetCol, sourceColumn);
	}


	/**
	 * Here the column indexes the key list as in VFDictGet, so column 0 reports the override state
	 * of the first key only, not of the whole total.
	 */
	public boolean isOverridden(int row, int col) {
		if (listSource != null && col < keys.size()) {
			IFListElement elem = listSource.getEntry(row);
			if (elem instanceof DictionaryEntry) {
				return ((DictionaryEntry) elem).isOverridden((String) keys.elementAt(col));
			}
		}
		return false;
	}

	public boolean affects(IFTableModelEvent e) {
		return false;
	}

}
