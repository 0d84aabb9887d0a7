/*
 * Single-method callback receiving the IFTable and the column index of a cell action.
 */
package com.calbetra.swing.table;

public interface CellActionCallback {

  void onCellAction(IFTable table, int column);
}
