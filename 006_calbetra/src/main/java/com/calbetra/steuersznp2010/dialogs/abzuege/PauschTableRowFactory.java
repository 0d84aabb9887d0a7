package com.calbetra.steuersznp2010.dialogs.abzuege;

import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.swing.table.IFTableRowFactory;
import com.calbetra.swing.table.TableView;

/**
 * Every row it creates shows the same year text given to the constructor.
 */
public class PauschTableRowFactory implements IFTableRowFactory {

  private String yearText = "-1";
  /**
   * Creates an IFTableRowFactory that uses a PauschKindTableRow to create its
   * rows, each showing the given year text.
   */
  public PauschTableRowFactory(String year)
  {
    yearText = year;
  }

  /**
   * The row index passed in is not used; the table finds each row's position itself through
   * indexOfRow.
   */
  public IFTableRow createRow(IFTable table, int i, int selectionMode) {
    PauschKindTableRow row = new PauschKindTableRow((TableView) table, selectionMode);
    row.setYear(yearText);
    return row;
  }
}
