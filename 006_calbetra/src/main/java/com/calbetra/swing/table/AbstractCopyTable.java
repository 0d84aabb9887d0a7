/*
 * Backs a table model with one IFList per visible column, plus hidden IFList columns that stay
 * row-aligned with them. Columns are registered through addColumn and addHiddenColumn, and each
 * registration subscribes this table to the list's change events. Row operations (append, insert,
 * move, remove) are applied to every list in turn and then announced through the inherited fire
 * methods. A working table keeps one extra trailing empty row, and writing a non-null value into
 * it appends a new one. Per-cell enabled and mandatory flags live in lazily created vectors that
 * the row operations keep index-aligned with the lists.
 */
package com.calbetra.swing.table;

import com.calbetra.model.IFList;
import com.calbetra.model.ListModificationException;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.util.ErrorLog;

import java.util.Vector;

public abstract class AbstractCopyTable extends AbstractTableData implements ListChangedListener, RowChangeListener {

  /**
   * Per-column bookkeeping: the backing list, whether the column is active, and two optional
   * per-row flag vectors that stay null until a cell flag is first set.
   */
  private class ColumnState {
    boolean active;
    IFList list;
    Vector enabledFlags;
    Vector mandatoryFlags;
  }

  /**
   * Number of trailing empty rows each column carries for entering new data: 1 when working,
   * otherwise 0. Every count of data rows subtracts this value.
   */
  protected int workingRows;
  /**
   * When false, each registered list has its minimum entry count reset to 0 as it is added.
   */
  protected boolean keepMinEntries;
  /**
   * Passed as the sync argument by moveRow.
   */
  protected boolean moveHidden = true;
  private Vector columns = new Vector();
  private Vector hiddenColumns = new Vector();
  /**
   * Holds -1 until the first column is added, then that column's minimum entry count.
   * getMinimumRowCount treats -1 as 0.
   */
  private int minRowCount = -1;
  /**
   * Holds -1 until the first column is added, then that column's size at that moment. It is used
   * only to warn when later columns differ in length.
   */
  private int columnLength = -1;

  public AbstractCopyTable() {
    this(true, false);
  }

  public AbstractCopyTable(boolean working) {
    this(working, false);
  }

  /**
   * The working flag chooses whether a trailing empty row is kept. For example, (true, false)
   * gives workingRows 1 and resets each list's minimum entries to 0 on registration.
   */
  public AbstractCopyTable(boolean working, boolean keepManEntries) {

    this.keepMinEntries = keepManEntries;
    if (!working)
      this.workingRows = 0;
    else
      this.workingRows = 1;
  }

  /**
   * Resets minimum entries before reading them, so with keepMinEntries false minRowCount becomes
   * 0. A mismatch with earlier columns is only logged. The working row is added before the
   * listener is attached, so this table gets no event for it.
   */
  protected void addColumn(IFList column, boolean active) {

    ColumnState cs = new ColumnState();
    cs.active = active;
    cs.list = column;
    if (!keepMinEntries)
      cs.list.setMinEntries(0);

    if (minRowCount == -1)
      minRowCount = cs.list.getMinEntries();
    else if (minRowCount != cs.list.getMinEntries())
      ErrorLog.warning(
          getClass().getName() + ".addColumn(): minEntries = " + cs.list.getMinEntries() + ", should be " + minRowCount);

    if (columnLength == -1)
      columnLength = cs.list.size();
    else if (columnLength != cs.list.size())
      ErrorLog.warning(getClass().getName() + ".addColumn(): length = " + cs.list.size() + ", should be " + columnLength);

    if (workingRows > 0)
      cs.list.addEmptyEntry();

    columns.addElement(cs);
    cs.list.addListChangedListener(this);
  }

  protected void addColumn(IFList to) {

    addColumn(to, true);
  }

  /**
   * Registers the list the same way as addColumn, but among the hidden columns. listChanged never
   * forwards their events, because indexOfColumn searches visible columns only.
   */
  protected void addHiddenColumn(IFList column, boolean active) {

    ColumnState cs = new ColumnState();
    cs.active = active;
    cs.list = column;
    if (!keepMinEntries)
      cs.list.setMinEntries(0);

    if (minRowCount == -1)
      minRowCount = cs.list.getMinEntries();
    else if (minRowCount != cs.list.getMinEntries())
      ErrorLog.warning("IFCopyAbstractCopyTable.addHiddenColumn(): minEntries = " + cs.list.getMinEntries() + ", should be " + minRowCount);

    if (columnLength == -1)
      columnLength = cs.list.size();
    else if (columnLength != cs.list.size())
      ErrorLog.warning("IFCopyAbstractCopyTable.addHiddenColumn(): length = " + cs.list.size() + ", should be " + columnLength);

    if (workingRows > 0)
      cs.list.addEmptyEntry();

    hiddenColumns.addElement(cs);
    cs.list.addListChangedListener(this);
  }

  protected void addHiddenColumn(IFList to) {

    addHiddenColumn(to, true);
  }

  /**
   * Adds one empty entry to every list, plus a default flag where a flag vector exists (enabled
   * TRUE, mandatory FALSE). The reported index is computed after the append: going from 4 to 5
   * rows with workingRows 1 reports row 3.
   */
  public void appendRow() {

    ColumnState cs;

    for (int i = 0; i < getColumnCount(); i++) {

      cs = (ColumnState) columns.elementAt(i);
      cs.list.addEmptyEntry();
      if (cs.enabledFlags != null)
        cs.enabledFlags.addElement(Boolean.TRUE);

      if (cs.mandatoryFlags != null)
        cs.mandatoryFlags.addElement(Boolean.FALSE);
    }
    for (int i = 0; i < getHiddenColumnCount(); i++)
      getHiddenColumn(i).addEmptyEntry();
    fireRowsInserted(getRowCount() - workingRows - 1, getRowCount() - workingRows - 1);
  }

  /**
   * Inserts an empty entry at row in every list and flag vector, with the same defaults as
   * appendRow. row is not checked against the minimum or the working row.
   */
  public boolean addRowBefore(int row) {
    ColumnState cs;

    for (int i = 0; i < getColumnCount(); i++) {

      cs = (ColumnState) columns.elementAt(i);
      cs.list.addEmptyEntryBefore(row);
      if (cs.enabledFlags != null)
        cs.enabledFlags.insertElementAt(Boolean.TRUE, row);
      if (cs.mandatoryFlags != null)
        cs.mandatoryFlags.insertElementAt(Boolean.FALSE, row);
    }
    for (int i = 0; i < getHiddenColumnCount(); i++)
      getHiddenColumn(i).addEmptyEntryBefore(row);
    fireRowsInserted(row, row);
    return true;
  }

  @Override
  public void cleanUp() {
    // Walks upward from the last data row and removes empty rows until it meets a non-empty one,
    // so only trailing blank rows are dropped. With 6 rows and workingRows 1, it starts at row 4.
    for (int i = getRowCount() - workingRows - 1; i >= 0; i--) {
      if (rowEmpty(i))
        removeRow(i);
      else
        break;
    }
  }

  /**
   * Runs when the garbage collector finalizes the table, and logs the class name at level 1.
   */
  public void finalize() throws Throwable {

    super.finalize();

    ErrorLog.log(1, getClass().getName() + " finalized.");
  }

  public IFList getColumn(int index) {

    // An out-of-range index is logged and yields null instead of throwing; getValue relies on that
    // null.
    try {
      return ((ColumnState) columns.elementAt(index)).list;
    } catch (ArrayIndexOutOfBoundsException e) {
      ErrorLog.warning("IFAbstractCopyTable.getColumn(): no such column (" + index + ")");
      return null;
    }
  }

  public int getColumnCount() {

    return columns.size();
  }

  /**
   * Matches by identity, not equals, and returns -1 for any list that is not a visible column,
   * hidden ones included.
   */
  public int indexOfColumn(IFList column) {
    for (int i = 0; i < getColumnCount(); i++)
      if (getColumn(i) == column)
        return i;
    return -1;
  }

  @Override
  public Object getColumnTotal(int col) {

    if (col >= 0 && col < getColumnCount())
      return getColumn(col).getTotal();
    else
      return null;
  }

  public IFList getHiddenColumn(int i) {

    return ((ColumnState) hiddenColumns.elementAt(i)).list;
  }

  public int getHiddenColumnCount() {

    return hiddenColumns.size();
  }

  public Object getHiddenColumnTotal(int col) {

    if (col >= 0 && col < getHiddenColumnCount())
      return getHiddenColumn(col).getTotal();
    else
      return null;
  }

  public Object getHiddenValue(int row, int col) {

    return getHiddenColumn(col).getValue(row);
  }

  public int getMinimumRowCount() {

    // Clamps the -1 unset marker, or any negative value, to 0.
    return Math.max(0, minRowCount);
  }

  /**
   * Replaces the value taken from the first registered column.
   */
  public void setMinimumRowCount(int minRowCount) {

    this.minRowCount = minRowCount;
  }

  public int getRowCount() {

    // Column 0 alone defines the row count, working row included.
    if (getColumnCount() == 0)
      return 0;
    else
      return getColumn(0).size();
  }

  public Object getValue(int row, int col) {

    // A missing column makes getColumn return null, and the resulting NullPointerException is
    // turned into a null value.
    try {
      return getColumn(col).getValue(row);
    } catch (NullPointerException e) {
      return null;
    }
  }

  public int getWorkingRowCount() {

    return workingRows;
  }

  public boolean isSelfExtending() {

    if (workingRows != 0)
      return true;
    else
      return false;
  }

  /**
   * Forwards only events of type 3 from visible columns, as a single-cell change at the event's
   * index.
   */
  public void listChanged(ListChangedEvent event) {

    if (event.getType() == 3) {

      int colIndex = indexOfColumn((IFList) event.getSource());

      if (colIndex != -1)
        fireCellChanged(event.getIndex(), colIndex);
    }
  }

  abstract public void initializeModel();

  public void setHiddenValue(int row, int col, Object val) {

    getHiddenColumn(col).setValue(val, row);
  }

  public void setMoveHidden(boolean moveHidden) {
    this.moveHidden = moveHidden;
  }

  public boolean moveRow(int from, int to) {
    return moveRowAndSync(from, to, moveHidden);
  }

  /**
   * Both rows must be at or above the minimum row count, from must be a data row, and to may be at
   * most one past the last data row. With 6 rows and workingRows 1, from is 0..4 and to is 0..5.
   * Flag vectors move by remove-then-insert at to. With sync false, hidden column 0 stays put and
   * hidden columns from index 1 are moved.
   */
  public boolean moveRowAndSync(int from, int to, boolean sync) {

    if (from < getMinimumRowCount() || to < getMinimumRowCount())
      return false;
    if (from >= getRowCount() - workingRows)
      return false;
    if (to > getRowCount() - workingRows)
      return false;

    boolean res = true;
    ColumnState cs;
    Object o;

    for (int i = 0; i < getColumnCount(); i++) {
      cs = (ColumnState) columns.elementAt(i);
      cs.list.moveEntry(from, to);
      if (cs.enabledFlags != null) {
        o = cs.enabledFlags.elementAt(from);
        cs.enabledFlags.removeElementAt(from);
        cs.enabledFlags.insertElementAt(o, to);
      }
      if (cs.mandatoryFlags != null) {
        o = cs.mandatoryFlags.elementAt(from);
        cs.mandatoryFlags.removeElementAt(from);
        cs.mandatoryFlags.insertElementAt(o, to);
      }
    }
    for (int i = (sync ? 0 : 1); i < getHiddenColumnCount(); i++)
      getHiddenColumn(i).moveEntry(from, to);
    if (res)
      fireRowsMoved(from, to);
    return res;
  }

  /**
   * Refuses when the data rows already equal the minimum, or when row is the working row. A
   * ListModificationException in one column is logged and the other columns still proceed. The
   * removal event fires only if every column succeeded.
   */
  public boolean removeRow(int row) {

    if (getRowCount() - workingRows == getMinimumRowCount()) {

      ErrorLog.warning("WARNING: Trying to remove row withing minimum row count.");
      return false;
    }
    if (workingRows > 0 && row == getRowCount() - 1) {

      ErrorLog.warning("WARNING: trying to remove working row.");
      return false;
    }

    boolean result = true;

    ColumnState cs;

    for (int i = 0; i < getColumnCount(); i++) {
      try {
        cs = (ColumnState) columns.elementAt(i);
        cs.list.removeEntryAt(row);
        if (cs.enabledFlags != null)
          cs.enabledFlags.removeElementAt(row);
        if (cs.mandatoryFlags != null)
          cs.mandatoryFlags.removeElementAt(row);
      } catch (ListModificationException e) {
        ErrorLog.warning("WARNING: Field removing in column " + i + " failed.");
        result = false;
      }
    }

    for (int i = 0; i < getHiddenColumnCount(); i++) {
      try {
        getHiddenColumn(i).removeEntryAt(row);
      } catch (ListModificationException e) {
        ErrorLog.warning("WARNING: Field removing in hidden column " + i + " failed.");
        result = false;
      }
    }

    if (result)
      fireRowsRemoved(row, row);
    return result;
  }

  /**
   * A row counts as empty when no visible list reports content for it and every hidden value is
   * null or an empty string.
   */
  public boolean rowEmpty(int row) {

    for (int i = 0; i < getColumnCount(); i++) {
      IFList list = getColumn(i);
      if (list != null && list.hasContent(row))
        return false;
    }

    for (int i = 0; i < getHiddenColumnCount(); i++) {

      if (getHiddenValue(row, i) != null && !"".equals(getHiddenValue(row, i)))
        return false;
    }

    return true;
  }

  public void setSelfExtending(boolean selfExtending) {

    // Intentionally empty: the working row is fixed by the constructor.
  }

  /**
   * A non-null value written into the working row (index getRowCount() - workingRows) appends a
   * new row. For example, with 3 rows and workingRows 1, setting row 2 grows the table to 4 rows.
   */
  public void setValue(int row, int col, Object value) {

    getColumn(col).setValue(value, row);
    if (row == getRowCount() - workingRows && value != null)
      appendRow();
  }

  /**
   * active is set at registration and cleared by disableColumn; no method here sets it back to
   * true.
   */
  protected boolean isColumnEnabled(int col) {

    return ((ColumnState) columns.elementAt(col)).active;
  }

  protected boolean isHiddenColumnEnabled(int col) {
    return ((ColumnState) hiddenColumns.elementAt(col)).active;
  }

  /**
   * Any failure, such as an out-of-range index, is logged instead of thrown.
   */
  public void disableColumn(int column) {

    try {
      ((ColumnState) columns.elementAt(column)).active = false;
    } catch (Throwable t) {
      ErrorLog.log(t);
    }

  }

  /**
   * Without a flag vector every cell in the column is enabled; otherwise only a stored TRUE
   * counts.
   */
  @Override
  public boolean isEnabled(int row, int column) {
    ColumnState cs = (ColumnState) columns.elementAt(column);
    if (cs.enabledFlags != null)
      return Boolean.TRUE.equals(cs.enabledFlags.elementAt(row));
    else
      return true;
  }

  /**
   * Cells are not mandatory until setCellMandatory creates the flag vector.
   */
  @Override
  public boolean isMandatory(int row, int column) {
    ColumnState cs = (ColumnState) columns.elementAt(column);
    if (cs.mandatoryFlags != null)
      return Boolean.TRUE.equals(cs.mandatoryFlags.elementAt(row));
    else
      return false;
  }

  /**
   * On first use the vector is filled with TRUE for every current row, working row included, so
   * later row operations keep it aligned. A cell change is fired only when the stored value
   * actually changes.
   */
  public void setCellEnabled(int row, int column, boolean enabled) {
    ColumnState cs = (ColumnState) columns.elementAt(column);
    if (cs.enabledFlags == null) {
      cs.enabledFlags = new Vector();
      for (int i = 0; i < getRowCount(); i++) {
        cs.enabledFlags.addElement(Boolean.TRUE);
      }
    }
    Boolean newValue = new Boolean(enabled);

    if (!newValue.equals(cs.enabledFlags.elementAt(row))) {
      cs.enabledFlags.setElementAt(newValue, row);
      fireCellChanged(row, column);
    }
  }

  /**
   * Creates the vector lazily as setCellEnabled does, but defaults every row to FALSE.
   */
  public void setCellMandatory(int row, int column, boolean mandatory) {
    ColumnState cs = (ColumnState) columns.elementAt(column);
    if (cs.mandatoryFlags == null) {
      cs.mandatoryFlags = new Vector();
      for (int i = 0; i < getRowCount(); i++)
        cs.mandatoryFlags.addElement(Boolean.FALSE);
    }
    Boolean newValue = new Boolean(mandatory);
    if (!newValue.equals(cs.mandatoryFlags.elementAt(row))) {
      cs.mandatoryFlags.setElementAt(newValue, row);
      fireCellChanged(row, column);
    }
  }

  /**
   * This table supplies no imported values.
   */
  @Override
  public Object getImportedValue(int row, int column) {
    return null;
  }

}
