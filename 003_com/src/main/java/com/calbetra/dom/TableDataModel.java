/*
 * Supplies table cell values and editability, addressed by view column, model column and full
 * model row, and reacts to table change events, reloads and per-column change notices.
 */
package com.calbetra.dom;

import com.calbetra.swing.event.IFTableModelEvent;

public interface TableDataModel
{
   public Object getCellValue(int viewCol, int modelCol, int fullModelRow);
   public boolean isCellEditable( int viewCol, int modelCol );
   public Object getCellValueIfPresent(int viewCol, int modelCol, int fullModelRow);
   public boolean handleTableChanged(IFTableModelEvent e);
   public void reload();
   public void notifyChange( ViewColumnNode vc, String id );
}
