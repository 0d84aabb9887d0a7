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
  /** The column of the child's name. */
  private String nameId = "K1_KINAM";
  /**
   * Creates an IFTableRowFactory that uses a PauschKindTableRow to create its
   * rows, each showing the given year text.
   */
  public PauschTableRowFactory(String year)
  {
    yearText = year;
  }

  /** Rows whose child's name stands in the column nameId. */
  public PauschTableRowFactory(String year, String nameId)
  {
    this(year);
    this.nameId = nameId;
  }

  /**
   * The row index passed in is not used; the table finds each row's position itself through
   * indexOfRow.
   */
  public IFTableRow createRow(IFTable table, int i, int selectionMode) {
    PauschKindTableRow row = new PauschKindTableRow((TableView) table, selectionMode, nameId);
    row.setYear(yearText);
    return row;
  }
}
