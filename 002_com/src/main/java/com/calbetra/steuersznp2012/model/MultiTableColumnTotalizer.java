package com.calbetra.steuersznp2012.model;

import com.calbetra.util.ErrorLog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.swing.IFNumberField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ColumnTotalizer;

/**
 * defines several columns and a field where the total of
 * those columns is shown.
 */
public class MultiTableColumnTotalizer extends ColumnTotalizer
{
  protected int[]    columnIndexes;
  protected String[] columnNames;


  public MultiTableColumnTotalizer (int[] columnIndexes, IFNumberField total){
    // -1 tells the base class there is no single column; the columns are kept here instead.
    super (-1);
    // The arrays are copied, so later changes to the caller's array do not affect this totalizer.
    this.columnIndexes = new int[columnIndexes.length];
    for (int i = 0; i < this.columnIndexes.length; i++){
      this.columnIndexes[i] = columnIndexes[i];
    }
    this.totalField = total;
  }


  public MultiTableColumnTotalizer (String[] columnNames, IFNumberField total){
    super (-1);
    this.columnNames = new String[columnNames.length];
    for (int i = 0; i < columnNames.length; i++){
      this.columnNames[i] = columnNames[i];
    }
    this.totalField = total;
  }


  /**
   * grab the desired columns out of the
   * given model.
   */
  @Override
  public void attach (IFTableModel model){
    // Names are turned into indexes only once, against the first model attached; indexes given
    // directly are kept as they are.
    if (columnIndexes == null && columnNames != null){
      columnIndexes = new int[columnNames.length];
      for (int i = 0; i < columnIndexes.length; i++){
        columnIndexes[i] = model.getColumnIndex (columnNames[i]);
      }
    }
    // The total is computed right away, so the field is filled before any cell changes.
    model.addModelListener (this);
    updateTotal2 (model);
  }


  /**
   * this is called when a cell in a table changes.
   */
  @Override
  public void rowsUpdated (IFTableModelEvent modelEvent){
    boolean doTotal = false;

    // The total is recomputed only when the changed column is one of ours; changes to other
    // columns are ignored.
    for (int i = 0; i < columnIndexes.length; i++){
      doTotal |= (columnIndexes[i] == modelEvent.getColumn ());
    }// for

    if (doTotal){
      updateTotal2 ((IFTableModel) modelEvent.getSource ());
    }// if
  }


  /**
   * this function must be overridden by subclasses
   * if there is no total field or no column indexes.
   * otherwise, it sums up the columns.
   */
  @Override
  public void updateTotal2 (IFTableModel model){
    if (totalField == null){
      ErrorLog.error ("MultiTableColumnTotalizer: must override updateTotal() if m_total == null.");
    }else if (columnIndexes == null){
      ErrorLog.error ("MultiTableColumnTotalizer: must override updateTotal() if m_columnIndexs == null.");
    }else{
      // The sum starts as null and BooleanUtil.sum takes care of it, so a totalizer with no columns
      // sets a null value.
      Number sum = null;
      boolean imported = false;

      for (int i = 0; i < columnIndexes.length; i++){
        sum = BooleanUtil.sum (sum, model.getColumnTotal (columnIndexes[i]));
        // The total is flagged as imported if any one of its columns is imported.
        imported |= model.getColumn (columnIndexes[i]).isImported ();
      }// for
      totalField.setValue (sum);
      totalField.setImported (imported);
    }// else
  }


}
