/*
 * Creates table rows as FormTableRowPanel2 instances that carry the factory's name and kind and
 * use the requested selection mode.
 */
package com.calbetra.forms.table;

import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.swing.table.IFTableRowFactory;

public class FormRowFactory implements IFTableRowFactory {
  private String name;
  private int kind;

  public FormRowFactory(String name_, int kind_) {
    name = name_;
    kind = kind_;
  }

  public IFTableRow createRow(IFTable rhost, int rowIndex, int selectionMode) {
    // The host must be a FormTable, or the cast throws ClassCastException.
    FormTableRowPanel2 row = new FormTableRowPanel2(name, kind, (FormTable) rhost);
    row.setSelectionMode(selectionMode);
    return row;
  }
} // end of FormRowFactory
