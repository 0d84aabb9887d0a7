/*
 * Declares table access by row count and cell position, together with registration of table
 * listeners.
 */
package com.calbetra.dom;

import com.calbetra.swing.event.IFTableModelListener;

public interface TableModelSource {

	public int getRowCount();

	public Object getValueAt(int row, int col);

	public void addTableListener(IFTableModelListener l);

	public void removeTableListener(IFTableModelListener l);
};
