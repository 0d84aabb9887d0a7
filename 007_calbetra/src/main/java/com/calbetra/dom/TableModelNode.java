/*
 * Declares a table view of a node: a state value, cell lookup by column and row, and registration
 * of table listeners.
 */
package com.calbetra.dom;

import com.calbetra.swing.event.IFTableModelListener;

public interface TableModelNode {

  public int getState ();

	public Object getValueAt(int col, int row);

	public void addTableModelListener(IFTableModelListener l);

	public void removeTableModelListener(IFTableModelListener l);

}
