package com.calbetra.dom;

import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.PropertyHolder;
import com.calbetra.swing.event.IFTableModelEvent;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Set the source BEFORE calling <code>setup</code>.
 */
public class VFDictGet implements ValueFunction {

	private Vector keys = new Vector();
	private IFList list = null;

	/**
	 * setupString must be the following:
	 * 
	 * key1 key2 key3 ...
	 */
	public void setup(ViewColumnNode source, String setupString) {
		// setup replaces the keys, so calling it again does not add to earlier keys.
		this.keys = new Vector();
		StringTokenizer st = new StringTokenizer(setupString, " ");
		while (st.hasMoreTokens()) {
			this.keys.addElement(st.nextToken());
		}
		// Reads the source at setup time, so it must be set beforehand or list stays null and
		// every value is null.
		this.list = source.getSource();
	}

	public void reset() {
	}

	/**
	 * @param entryIndex
	 *            is assumed not to be >size of list...
	 * @param key
	 *            index!!! not key...
	 * 
	 */
	public Object getValue(int entryIndex, int key, int level) {
		// key is a position in the configured key list, not a key name; out-of-range positions and
		// non-PropertyHolder entries give null.
		if (this.list != null && key < this.keys.size()) {
			IFListElement obj = this.list.getEntry(entryIndex);
			if (obj instanceof PropertyHolder) {
				return ((PropertyHolder) obj).getOverrideValue((String) this.keys
						.elementAt(key));
			}
		}
		return null;
	}

	/**
	 * see getValue...
	 */
	public Object getValueAt(int addr, int key, int level) {
		return getValue(addr, key, level);
	}

	/**
	 * see getValue...
	 */
	public boolean isOverridden(int addr, int key) {
		if (this.list != null && key < this.keys.size()) {
			IFListElement obj = this.list.getEntry(addr);
			if (obj instanceof PropertyHolder) {
				return ((PropertyHolder) obj).hasProperty((String) this.keys.elementAt(key));
			}
		}
		return false;
	}

	public boolean affectedBy(IFTableModelEvent e) {
		return false;
	}
}
