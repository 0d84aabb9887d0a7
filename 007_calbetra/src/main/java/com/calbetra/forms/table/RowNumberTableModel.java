/*
 * Wraps an IFTableModel and adds a column 0 of 1-based row numbers, plus one trailing working row
 * when self-extending. Column indexes are shifted by one on the way to the wrapped model, and
 * column 0 is never enabled, mandatory, imported or overridden. Row edits only pass through while
 * connected; connect registers this as a listener on the wrapped model and announces fresh data.
 * Writing a non-null value into the working row first appends a real row. The wrapped model's
 * events are re-fired, and the index cells of the following rows are refreshed so their numbers
 * stay right.
 */
package com.calbetra.forms.table;

import com.calbetra.dom.DynamicElement;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.model.FormNodeConstants;
import com.calbetra.model.IFList;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.BaseTableModel2;

import java.awt.Color;

public class RowNumberTableModel extends BaseTableModel2
  implements FormTableModel, FormNodeConstants, IFTableModelListener {
  public static final String indexColumnName = "index";

  private boolean connected = false;
  private IFTableModel model;
  /**
   * Either 0 or 1: the number of extra rows shown past the wrapped model's rows.
   */
  private int workingRowCount = 0;
  /**
   * Set while setValue appends a row, so the rowsInserted callback that follows from the wrapped
   * model is skipped.
   */
  private boolean updatingRow = false;

  public RowNumberTableModel(IFTableModel model, boolean selfExtending) {
    this.model = model;
    if (selfExtending) workingRowCount = 1;
  }

  public boolean addRowBefore(int row) {
    if (isConnected()) {
      return model.addRowBefore(row);
    } else {
      return false;
    }
  }

  public void connect() {
    if (!connected) {
      model.addModelListener(this);
      connected = true;
      fireTableDataChanged();
    }
  }

  public void disconnect() {
    if (connected) {
      model.removeModelListener(this);
      connected = false;
    }
  }

  public int getColumnCount() {
    return model.getColumnCount() + 1;
  }

  /**
   * Example: "index" gives 0, and wrapped column 2 gives 3. An unknown name (a negative wrapped
   * index) gives -1 rather than 0, so it can't be confused with the index column.
   */
  public int getColumnIndex(String columnName) {
    if ( indexColumnName.equals(columnName) ) return 0;
    int modelIndex = model.getColumnIndex(columnName);
    if (modelIndex < 0) return -1;
    return modelIndex + 1;
  }

  public int getMinimumRowCount() {
    return model.getMinimumRowCount();
  }

  /**
   * Example: 5 wrapped rows plus a working row gives 6.
   */
  public int getRowCount() {
    return model.getRowCount() + workingRowCount;
  }

  public Object getValue(int rowIndex, int colIndex) {
    // Row numbers are computed, not stored: row 0 shows 1 and row 4 shows 5. Every other column
    // reads wrapped column col - 1.
    if (colIndex == 0) return new Long(rowIndex + 1);
    else return model.getValue(rowIndex, colIndex-1);
  }

  public int getWorkingRowCount() {
    return workingRowCount;
  }

  public boolean isConnected() {
    return connected;
  }

  public boolean isLazy() {
    return false;
  }

  public boolean isSelfExtending() {
    if (workingRowCount > 0 ) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isEnabled(int row, int col) {
    if (col == 0) {
      return false;
    } else {
      return model.isEnabled(row, col-1);
    }
  }

  public boolean isMandatory(int row, int col) {
    if (col == 0) {
      return false;
    } else {
      // Rows at or past the wrapped row count (the working row) are never mandatory.
      if (row < model.getRowCount()) {
        return model.isMandatory(row, col-1);
      } else {
        return false;
      }
    }
  }

  public boolean isImported(int rowIndex, int col) {
    if (col == 0) {
      return false;
    } else {
      return model.isImported(rowIndex, col -1);
    }
  }

  public boolean moveRow(int fromRow, int toRow) {
    if (! isConnected()) return false;

    // fromRow must be a real row, but toRow may equal the wrapped row count. With 5 rows, moving 4
    // to 5 is passed on, while moving 5 (the working row) or moving to 6 is refused.
    if (fromRow >= model.getRowCount() || toRow > model.getRowCount()) {
      // not allowed
      return false;
    } else {
      return model.moveRow(fromRow, toRow);
    }
  }

  public boolean removeRow(int row) {
    if ( ! isConnected() ) return false;
    if (! canRemoveRow(row) ) return false;
    return model.removeRow(row);
  }

  /**
   * Expects the wrapped model to be a DynamicElement; any other non-null model makes the cast
   * throw ClassCastException.
   */
  public void setOverflowStartIndex(int index) {
    if ( model != null ) {
      ((DynamicElement)model).setOverflowStartIndex(index);
    }
  }

  public void setValue(int row, int col, Object value) {
    if (!isConnected()) return;

    if (col == 0){
      return;
    }

    // Example: with 5 wrapped rows the working row is 5. A non-null value there appends a row
    // (wrapped count becomes 6), refreshes row 5, and announces row 6 as the new working row. The
    // value is then stored in wrapped row 5. A null value adds no row.
    if ( workingRowCount > 0 && value != null && row == model.getRowCount() ) {
      // adding a row
      try {
        updatingRow = true;

        addRowBefore(model.getRowCount());
        // refresh the row that was just added and announce the new working row
        fireCellsChanged(model.getRowCount()-1,
              model.getRowCount()-1, -1);
        fireRowsUpdated(getRowCount()-1, getRowCount()-1);
      }
      finally {
        // Cleared in finally, so a failed append does not leave rowsInserted muted for good.
        updatingRow = false;
      }
    }
    model.setValue(row, col-1, value);
  }

  public void setImported(int row, int col, boolean imported) {
    if (!isConnected()) return;

    if (col == 0) {
      return;
    } else {
      model.setImported(row, col-1, imported);
    }
  }

  public void updateLazy(boolean synch) {
    // lazy tables are not supported
  }

  /**
   * Only real rows can be removed; the working row and anything beyond it are refused.
   */
  public boolean canRemoveRow(int row) {
    if (row < model.getRowCount()) {
      return true;
    } else {
      return false;
    }
  }

  public void rowsInserted(IFTableModelEvent e)
  {
    if (!isConnected() || updatingRow) return;

    fireRowsUpdated(e.getStart(), e.getEnd());
    // renumber the rest of the table
    for(int i = e.getLastRow()+1; i < getRowCount(); i++) {
      fireCellUpdated(i,0);
    }

    if (getWorkingRowCount() > 0) {
      // The trailing working row is refreshed with column -1 after the rows above it change.
      fireCellUpdated(getRowCount() - 1, -1);
    }
  }

  public void rowsDeleted(IFTableModelEvent e) {
    if (! isConnected() ) return;

    // The event's column is used as the column to refresh; the shift below keeps -1 as -1 and
    // otherwise skips past the index column.
    int maxRowToUpdate = e.getFirstRow();
    int currentRow = e.getFirstRow();
    int minRowToUpdate = e.getColumn();

    // shift the column past the index column; -1 stays as it is
    if ( minRowToUpdate != -1) {
      minRowToUpdate = minRowToUpdate + 1;
    }

    if ( (currentRow >= maxRowToUpdate) && (currentRow < getRowCount()) ) {
      fireCellsChanged(maxRowToUpdate, currentRow, minRowToUpdate);
    }
  }

  /**
   * Out-of-range rows count as empty. A row is empty when every data column is null or "", and
   * column 0 is skipped because it always holds a number.
   */
  public boolean rowEmpty(int row) {
    if (row < 0 || row >= getRowCount() ) return true;

    // loop through the columns, skipping the index column
    for(int j = 1; j < getColumnCount(); j++) {
      if ( getValue(row, j) != null && ( ! "".equals(getValue(row, j)) ) ) {
        return false;
      }
    }
    return true;
  }


  public void tableChanged( com.calbetra.swing.event.IFTableModelEvent e) {
    if (! isConnected() ) return;
    fireRowsInserted(e.getStart(), e.getEnd());
    // min and max let the index-cell refresh cover the range whichever order the event gives its
    // first and last rows in.
    int minRow = Math.min( e.getFirstRow(), e.getLastRow() );
    int maxRow = Math.max( e.getFirstRow(), e.getLastRow() );
    for(int i = minRow; i<=maxRow; i++)
    {
      fireCellUpdated(i,0);
    }
  }

  public void rowsUpdated( com.calbetra.swing.event.IFTableModelEvent e) {
    if (! isConnected() ) return;
    fireRowsDeleted(e.getFirstRow(), e.getLastRow());
    // renumber the rest of the table
    for(int i = e.getLastRow(); i < getRowCount(); i++)
    {
      fireCellUpdated(i,0);
    }

    if (getWorkingRowCount() > 0) {
      fireCellUpdated(getRowCount() - 1, -1);
    }

  }

  public boolean isOverridden(int row, int col) {
    if (col == 0) {
      return false;
    }
    return model.isOverridden(row, col-1);
  }

  public Color getForeground(int row, int col) {
	  // Column 0 is never overridden, so it always gets the default foreground.
	  return isOverridden(row, col)? FormUtils.getOverriddenForeground() : FormUtils.getDefaultForeground();
  }

  /**
   * Changes getRowCount by one at once without firing any table event.
   */
  public void setSelfExtending(boolean flag) {
    if (flag) {
      workingRowCount = 1;
    } else {
      workingRowCount = 0;
    }
  }

  /**
   * The index column, and any column while disconnected, has no backing list, so null is returned.
   */
  public IFList getColumn(int col) {
    if (col > 0 && isConnected()) {
      return model.getColumn(col-1);
    } else {
      return null;
    }
  }

  /**
   * -1 is returned when the wrapped model is not an IFAbstractNode.
   */
  public int getInstanceIndex(){
	if (model instanceof IFAbstractNode) {  
		return ((IFAbstractNode)model).getInstanceIndex();
	}
	else return -1;
  }
}
