package com.calbetra.swing.table;

import com.calbetra.font.ErrorLog;
import com.calbetra.swing.IFNumberField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;

/**
 * <P>Links a TableColumn to an IFNumberField component. Listens to
 * changes in the corresponding table model. The total value of
 * the column is automatically updated and displayed in the
 * associated number field component.</P>
 */
public class ColumnTotalizer
    implements IFTableModelListener
{
  // ------------------------- fields -------------------------

  protected int columnIndex;
  protected String columnName = null;
  protected IFNumberField numberField;

  // ----------------------- constructors -----------------------

  public ColumnTotalizer(int columnIndex, IFNumberField numberField)
  {
    this.columnIndex = columnIndex;
    this.numberField = numberField;
  }

  public ColumnTotalizer(String colName, IFNumberField numField)
  {
    columnName = colName;
    columnIndex = -1;
    numberField = numField;
  }

  public ColumnTotalizer(int colIndex)
  {
    columnIndex = colIndex;
    numberField = null;
  }

  // ---------------------- public methods ----------------------

  public void attach(IFTableModel tableModel)
  {
    // A name is resolved to an index only once, at the first attach; an unknown name leaves the
    // index as the model returns it.
    if (columnIndex == -1 && columnName != null) {
      columnIndex = tableModel.getColumnIndex(columnName);
    }
    tableModel.addModelListener(this);
    updateTotal2(tableModel);
  }

  public void rowsInserted(IFTableModelEvent e)
  {
    updateTotal2((IFTableModel) e.getSource());
  }

  public void rowsUpdated(IFTableModelEvent e)
  {
    // -1 in the event stands for all columns
    if (e.getColumnIndex() == columnIndex ||
        e.getColumnIndex() == -1 ||
        columnIndex == -1) {
      updateTotal2((IFTableModel) e.getSource());
    }
  }

  /**
   * Reordering rows does not change a column total.
   */
  public void rowsMoved(IFTableModelEvent e)
  {

  }

  public void rowsDeleted(IFTableModelEvent e)
  {
    updateTotal2((IFTableModel) e.getSource());
  }

  /**
   * Updates the number field component to display the current
   * total value of the column.
   */
  public void updateTotal2(IFTableModel tableModel)
  {
    // With no number field or no column index the base class only logs; subclasses override
    // updateTotal2 to handle these cases.
    if (numberField == null) {
      ErrorLog.log("TableColumnTotalizer: must override updateTotal() if m_total == null.");
    } else if (columnIndex == -1) {
      ErrorLog.log("TableColumnTotalizer: must override updateTotal() if m_columnIndex == -1.");
    } else {
      numberField.setValue(tableModel.getColumnTotal(columnIndex));
    }
  }
}
