package com.calbetra.swing.table;

/**
    A factory for rows for a table.
 */
public interface IFTableRowFactory
{

  /**
    Create a table row for a specified row index
  **/
  IFTableRow createRow(IFTable table, int rowIndex, int colCount);
}
