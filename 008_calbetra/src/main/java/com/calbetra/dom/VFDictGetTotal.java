/*
 * Value function that sums, for one entry of the source list, the override values stored under
 * every configured key. setup reads the keys from the space-separated setup string and takes the
 * list from the view column's source. getValue adds the values with NumberMath, whereas
 * isOverridden checks only the single key at index level.
 */
package com.calbetra.dom;

import com.calbetra.calc.NumberMath;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.PropertyHolder;
import com.calbetra.swing.event.IFTableModelEvent;

import java.util.StringTokenizer;
import java.util.Vector;

public class VFDictGetTotal implements ValueFunction {
	protected Vector keys;
	protected IFList list;

	public VFDictGetTotal() {
		this.keys = new Vector();
		this.list = null;
	}

	public void setup(ViewColumnNode source, String setupString) {
		this.keys = new Vector();
		StringTokenizer st = new StringTokenizer(setupString, " ");
		while (st.hasMoreTokens()) {
			this.keys.addElement(st.nextToken());
		}
		this.list = source.getSource();
	}

	public void reset() {
	}

	/**
	 * @param entryIdx
	 *            is assumed not to be>size of list...
	 */
	public Object getValue(int entryIdx, int col, int level) {
		// Stays null when the list is unset or the entry is not a PropertyHolder. The col and
		// level arguments are ignored, so every key is summed on each call.
		Object total = null;
		if (this.list != null) {
			IFListElement obj = this.list.getEntry(entryIdx);
			if (obj instanceof PropertyHolder) {
				final PropertyHolder ph = (PropertyHolder)obj;
				for (int i = 0; i < this.keys.size(); ++i) {
					total = NumberMath.addObjects(total, ph.getOverrideValue((String)this.keys.elementAt(i)));
				}
				return total;
			}
		}
		return total;
	}

	/**
	 * Passes level as col and fill as level; getValue ignores both, so the result is the same
	 * total.
	 */
	public Object getValueAt(int addr, int level, int fill) {
		return getValue(addr, level, fill);
	}

	/**
	 * A level past the end of the key list returns false instead of throwing.
	 */
	public boolean isOverridden(int addr, int level) {
		if (this.list != null && level < this.keys.size()) {
			IFListElement obj = this.list.getEntry(addr);
			if (obj instanceof PropertyHolder) {
				return ((PropertyHolder)obj).hasProperty((String)this.keys.elementAt(level));
			}
		}
		return false;
	}

	public boolean affectedBy(IFTableModelEvent e) {
		return false;
	}
}
