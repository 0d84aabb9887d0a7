package com.calbetra.dom;

import com.calbetra.model.IFList;
import com.calbetra.swing.event.IFTableModelEvent;

import java.util.StringTokenizer;
import java.util.Vector;

public class VFFilter implements ViewFunction {
	private IFList resultList = null;
	private IFList keyList = null;
	private Vector allowedValues = new Vector();

	public void reset() {
	}

	public Object getDisplayValue(int sourceRow, int targetColumn, int sourceColumn) {
		return null;
	}

	public Object getValue(int sourceRow, int targetColumn, int sourceColumn) {
		// keyList is null when params were empty; tokens after the key column name are the allowed
		// values, compared as strings.
		Object key = keyList.getValue(sourceRow);
		if (allowedValues.contains(key)) {
			return resultList.getValue(sourceRow);
		}
		return null;
	}

	/**
	 * @param e
	 * @return boolean
	 */
	public boolean affects(IFTableModelEvent e) {
		return false;
	}

	/**
	 * @param row
	 * @param col
	 * @return boolean
	 */
	public boolean isOverridden(int row, int col) {
		return false;
	}

	/**
	 * @param col    column supplying the result list
	 * @param params key column name followed by the allowed key values
	 */
	public void setup(ColumnNode col, String params) {
		resultList = col.getList();

		StringTokenizer toks = new StringTokenizer(params, " ");
		if (toks.hasMoreTokens()) {
			String keyName = toks.nextToken();
			// The first token names the key column in the same view.
			keyList = col.getView().getColumnByName(keyName);
		}

		while (toks.hasMoreTokens()) {
			// Values add up over repeated setup calls because the vector is never cleared.
			allowedValues.addElement(toks.nextToken());
		}
	}

}
