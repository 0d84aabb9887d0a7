/*
 * Creates rows for a FormNoteArea as FormRowPanel instances scaled to the host table's current
 * scale.
 */
package com.calbetra.forms.table;

import com.calbetra.common.Log;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.swing.table.IFTableRowFactory;

public class NoteRowFactory
  implements IFTableRowFactory {

  public NoteRowFactory() {
  }
  public IFTableRow createRow(IFTable rhost, int rowIndex, int selectionMode) {
    try {
      FormTableRow row =  new FormRowPanel((FormNoteArea) rhost, selectionMode);
      row.scale( ((FormTable) rhost).getScale());
      return row;
    } catch (ClassCastException ex) {
      Log.warning("FormNoteRowFactory.createRow: table is not a FormNoteArea!");
      return null;
    }
  }

} // end of NoteRowFactory
