/*
 * A value function whose getValueAt turns a zero-based index into a three-digit, one-based label;
 * its other methods do nothing or answer null or false, so the column never reacts to table
 * events.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.dom.ViewColumnNode;
import com.calbetra.dom.ValueFunction;
import com.calbetra.swing.event.IFTableModelEvent;

public class VFIndex implements ValueFunction {

	public void reset() {
		
	}

	public Object getValue(int row, int column, int index) {
		return null;
	}

	public Object getValueAt(int row, int column, int index) {
		String result = String.valueOf(index + 1);
		// pad the one-based number to three digits
		if (index + 1 < 100) {
			result = "0" + result; 
		}
		// Index 4 becomes "5", then "05", then "005"; index 41 becomes "042"; from index 99 on no
		// padding applies, so index 999 gives "1000".
		if (index + 1 < 10) {
			result = "0" + result;
		}
		return result;
	}

	public boolean affectedBy(IFTableModelEvent event) {
		return false;
	}

	public boolean isOverridden(int row, int column) {
		return false;
	}

	public void setup(ViewColumnNode column, String name) {
	}
}
