/*
 * Keeps one total field equal to the sum of several columns of a table model and marks the total
 * as imported when any of those columns is imported. Columns are given by index or by name; names
 * are resolved to indexes when the totalizer is attached. After attach, every row update on a
 * watched column recomputes the total.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.util.ErrorLog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.swing.IFNumberField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ColumnTotalizer;

public class MultiTableColumnTotalizer extends ColumnTotalizer
{

  /**
   * Set either directly by the index constructor or in attach from columnNames; updateTotal2 needs
   * it to be non-null.
   */
  protected int[]    columnIndexes = null;
  protected String[] columnNames   = null;

  /**
   * Only Total Fields
   */
  public MultiTableColumnTotalizer(int[] columnIndexes, IFNumberField total)
  {
    // Passes -1 to the base class, since the watched columns come from this class's own arrays.
    super(-1);
    this.columnIndexes = new int[columnIndexes.length];
    for (int i = 0; i < this.columnIndexes.length; ++i)
    {
      this.columnIndexes[i] = columnIndexes[i];
    }
    totalField = total;
  }

  /**
   * Only Total Fields
   */
  public MultiTableColumnTotalizer(String[] columnNames, IFNumberField total)
  {
    super(-1);
    this.columnNames = new String[columnNames.length];
    for (int i = 0; i < columnNames.length; ++i)
    {
      this.columnNames[i] = columnNames[i];
    }
    totalField = total;
  }

  @Override
  public void attach(IFTableModel table)
  {
    // Names are resolved only once; later calls to attach keep the first resolved indexes.
    if (columnIndexes == null && columnNames != null)
    {
      columnIndexes = new int[columnNames.length];
      for (int i = 0; i < columnIndexes.length; ++i)
      {
        columnIndexes[i] = table.getColumnIndex(columnNames[i]);
      }
    }
    table.addModelListener(this);
    // Computes the total right away, so the field is correct before any change event arrives.
    updateTotal2(table);
  }

  /**
   * If the change occurs on one of the columns specified in the constructor,
   * then update the total.
   */
  @Override
  public void rowsUpdated(IFTableModelEvent evt)
  {
    boolean doit = false;
    for (int i = 0; i < columnIndexes.length; ++i)
    {
      // Recomputes only when the event's column is one of the watched columns; other columns leave
      // the total as it is.
      doit |= (columnIndexes[i] == evt.getColumn());
    }
    if (doit)
    {
      updateTotal2((IFTableModel) evt.getSource());
    }
  }

  @Override
  public void updateTotal2(IFTableModel source)
  {
    if (totalField == null)
    {
      ErrorLog
          .warn("MultiTableColumnTotalizer: must override updateTotal() if totalField == null.");
    }
    else if (columnIndexes != null)
    {
      Number newTotal = null;
      boolean isAnyImported = false;
      for (int i = 0; i < columnIndexes.length; ++i)
      {
        // Starts from null and adds each column total through BooleanUtil.add, so the result
        // reflects how that helper treats missing values.
        newTotal = BooleanUtil.add(newTotal, source
            .getColumnTotal(columnIndexes[i]));
        // One imported column is enough to mark the whole total as imported.
        isAnyImported |= source.getColumn(columnIndexes[i]).isImported();
      }
      totalField.setValue(newTotal);
      totalField.setImported(isAnyImported);
    }
    else
    {
      ErrorLog
          .warn("MultiTableColumnTotalizer: must override updateTotal() if m_columnIndexs == null.");
    }
  }
}
