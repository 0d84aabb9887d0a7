package com.calbetra.dom;

import com.calbetra.swing.event.IFTableModelEvent;

/**
 * Computes the values of a view column (see ViewColumnNode); the class is named in the column's
 * definition and set up with the column and its parameter string.
 */
public interface ValueFunction {
	public void setup(ViewColumnNode source, String setupString);

	/**
	 * Forgets computed values.
	 */
	public void reset();

	/**
	 * Returns the value for a source row, its repeat count and the view row.
	 */
	public Object getValue(int sourceRow, int repeatCount, int index);

	public Object getValueAt(int sourceRow, int repeatCount, int index);

	public boolean isOverridden(int sourceRow, int repeatCount);

	/**
	 * Whether a change of the source table changes the values.
	 */
	public boolean affectedBy(IFTableModelEvent e);
}
