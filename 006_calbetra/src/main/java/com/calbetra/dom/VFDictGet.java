/*
 * Exposes entries of a column's dictionary rows as view columns: target column n shows the value
 * stored under the n-th key named in setup. Until setup has run, or when the column gives no list,
 * lookups return null or false. affects reports no event as relevant.
 */
package com.calbetra.dom;

import com.calbetra.model.DictionaryEntry;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.swing.event.IFTableModelEvent;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads the values of the given keys from the dictionary entries of a column.
 */
public class VFDictGet implements ViewFunction {
	/**
	 * Key order matters because the target column is used as the index into this vector.
	 */
	private Vector keys = new Vector();
	private IFList listSource = null;

	/**
	 * @param col    column supplying the source list
	 * @param params space separated dictionary keys
	 */
	public void setup(ColumnNode col, String params) {
		// A new vector is made on each setup so repeated setup calls do not pile up keys.
		keys = new Vector();

		StringTokenizer toks = new StringTokenizer(params, " ");

		while (toks.hasMoreTokens()) {
			keys.addElement(toks.nextToken());
		}
		// May be null; getValue and isOverridden both check for that.
		listSource = col.getList();
	}

	public void reset() {
	}


	public Object getValue(int targetRow, int targetCol, int sourceColumn) {
		// With params "a b", targetCol 1 reads key "b", while targetCol 2 or higher, or a row
		// whose entry is not a DictionaryEntry, gives null.
		if (listSource != null && targetCol < keys.size()) {
			IFListElement elem = listSource.getEntry(targetRow);
			if (elem instanceof DictionaryEntry) {
				return ((DictionaryEntry) elem).getValue((String) keys.elementAt(targetCol));
			}
		}
		return null;
	}

	public Object getDisplayValue(int targetRow, int targetCol, int sourceColumn) {
		return getValue(targetRow, targetCol, sourceColumn);
	}


	public boolean isOverridden(int targetRow, int targetCol) {
		if (listSource != null && targetCol < keys.size()) {
			IFListElement elem = listSource.getEntry(targetRow);
			if (elem instanceof DictionaryEntry) {
				return ((DictionaryEntry) elem).isOverridden((String) keys.elementAt(targetCol));
			}
		}
		return false;
	}

	public boolean affects(IFTableModelEvent e) {
		return false;
	}

}
