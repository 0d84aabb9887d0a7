/*
 * Value function that passes a row's value through only when the row's key column holds one of the
 * allowed values. setup takes the value list from the view column's source, the key column from
 * the first token of the setup string, and the allowed values from the remaining tokens.
 */
package com.calbetra.dom;

import com.calbetra.model.IFList;
import com.calbetra.swing.event.IFTableModelEvent;

import java.util.StringTokenizer;
import java.util.Vector;

public class VFFilter implements ValueFunction {

	private IFList valueList;
	private IFList keyList;
	private Vector allowedValues;
	
	public VFFilter(){
		this.valueList = null;
		this.keyList = null;
		this.allowedValues = new Vector();
	}

	public void reset() {}

	/**
	 * Returns null for every address; only getValue applies the filter.
	 */
	public Object getValueAt(int addr, int level, int fill) {
		return null;
	}

	/**
	 * Needs a setup string that named a key column, since keyList is otherwise null. The key is
	 * matched with equals against the allowed token strings, so a key that is not a String never
	 * matches.
	 */
	public Object getValue(int addr, int level, int fill) {
		final Object key = this.keyList.getValue(addr);
		if (this.allowedValues.contains(key)) {
			return this.valueList.getValue(addr);
		} 
		return null;
	}

	public boolean affectedBy(IFTableModelEvent e) {
		return false;
	}

	public boolean isOverridden(int addr, int level) {
		return false;
	}

	/**
	 * Example: "status A B" keeps rows whose status column holds "A" or "B".
	 */
	public void setup(ViewColumnNode source, String setupString) {
		this.valueList = source.getSource();
		final StringTokenizer st = new StringTokenizer(setupString, " ");
		if(st.hasMoreTokens()) {
			final String keyColumnName = st.nextToken();
			this.keyList = source.getTable().getColumnByName(keyColumnName);
		}
		while(st.hasMoreTokens()) {
			this.allowedValues.addElement(st.nextToken());
		}
	}

}
