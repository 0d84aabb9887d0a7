/*
 * Gives a row count, cells by row and column, and registration of table listeners.
 */
package com.calbetra.dom;

import com.calbetra.swing.event.IFTableModelListener;

public interface TableModelSource {

  int getRowCount();

  Object getCell(int row, int col); 

  void addTableModelListener(IFTableModelListener listener);

  void removeTableModelListener(IFTableModelListener listener);

}
