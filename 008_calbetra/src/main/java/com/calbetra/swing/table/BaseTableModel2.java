/*
 * Abstract base for table models that keeps IFTableModelListener objects in an EventListenerList
 * and notifies them through a set of fire methods, several of which are aliases that forward to
 * another. Subclasses supply each column as an IFList through getColumn. The imported-flag
 * accessors, the imported-value accessors and the column-name lookup all route to those lists by
 * column index. Many other IFTableModel methods are default hooks that return fixed values or do
 * nothing, for subclasses to override.
 */
package com.calbetra.swing.table;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFList;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;

import java.awt.Color;
import java.awt.SystemColor;

import javax.swing.event.EventListenerList;

public abstract class BaseTableModel2
  implements IFTableModel
{
  /**
   * Stores listeners as alternating class and listener entries, which is why the fire methods walk
   * the array in pairs.
   */
  protected EventListenerList listeners = new EventListenerList();
  
  public abstract IFList getColumn(int column);

  public void addModelListener(IFTableModelListener l) {
    this.listeners.add(IFTableModelListener.class, l);
  }
  
  public void cleanUp() {}
  
  public void connect() {}
  
  public void disconnect() {}
  
  protected void fireRowsUpdated(int firstRow, int endRow)
  {
    // Snapshot of the listener array, so listeners added or removed during dispatch do not affect
    // this pass. The local name shadows the field.
    Object[] listeners = this.listeners.getListenerList();
    IFTableModelEvent event = null;
    
    // Walks the pairs front to back, so listeners are called in the order they registered. The
    // bound length - 2 keeps i + 1 inside the array.
    for (int i = 0; i <= listeners.length - 2; i += 2) {
      if (listeners[i] == IFTableModelListener.class) {
        // The event is built once, on the first matching listener, and shared by all later ones.
        // With no listeners, no event is created.
        if (event == null) {
          event = new IFTableModelEvent(this, firstRow, endRow);
        }
        ((IFTableModelListener)listeners[(i + 1)]).rowsInserted(event);
      }
    }
  }
  /** As fireRowsUpdated. */
  protected void fireRangeUpdated(int firstRow, int endRow) {
      fireRowsUpdated(firstRow, endRow);
  }

  /** As fireCellsChanged. */
  public void fireRangeReplaced(int firstRow, int endRow, int column) { fireCellsChanged(firstRow, endRow, column); }

  /**
   * Public, unlike most fire methods, and the only one whose event carries a column as well as a
   * row range.
   */
  public void fireCellsChanged(int firstRow, int endRow, int column)
  {
    Object[] listeners = this.listeners.getListenerList();
    IFTableModelEvent event = null;
    
    for (int i = 0; i <= listeners.length - 2; i += 2) {
      if (listeners[i] == IFTableModelListener.class) {
        if (event == null) {
          event = new IFTableModelEvent(this, firstRow, endRow, column);
        }
        ((IFTableModelListener)listeners[(i + 1)]).rowsDeleted(event);
      }
    }
  }
  
  protected void fireRowsChanged(int firstRow, int endRow) {
    fireCellsChanged(firstRow, firstRow, endRow);
  }

  /** As fireRowsChanged: the cell at row and column. */
  protected void fireCellChanged(int row, int column) { fireRowsChanged(row, column); }

  /** As fireRowsChanged: the cell at row and column. */
  protected void fireCellUpdated(int row, int column) { fireRowsChanged(row, column); }
  
  protected void fireRowsInserted(int firstRow, int endRow) {
    Object[] listeners = this.listeners.getListenerList();
    IFTableModelEvent event = null;
    
    for (int i = 0; i <= listeners.length - 2; i += 2) {
      if (listeners[i] == IFTableModelListener.class) {
        if (event == null) {
          event = new IFTableModelEvent(this, firstRow, endRow);
        }
        ((IFTableModelListener)listeners[(i + 1)]).tableChanged(event);
      }
    }
  }
  /** As fireRowsInserted. */
  protected void fireRangeInserted(int firstRow, int endRow) {
      fireRowsInserted(firstRow, endRow);
  }
  
  protected void fireRowsDeleted(int firstRow, int endRow) {
    Object[] listeners = this.listeners.getListenerList();
    IFTableModelEvent event = null;
    
    for (int i = 0; i <= listeners.length - 2; i += 2) {
      if (listeners[i] == IFTableModelListener.class) {
        if (event == null) {
          event = new IFTableModelEvent(this, firstRow, endRow);
        }
        ((IFTableModelListener)listeners[(i + 1)]).rowsUpdated(event);
      }
    }
  }
  /** As fireRowsDeleted. */
  protected void fireRangeDeleted(int firstRow, int endRow) {
      fireRowsDeleted(firstRow, endRow);
  }
  
  /**
   * Both bounds are -1, so fireRowsChanged hands fireCellsChanged -1 for the first row, the end
   * row and the column.
   */
  protected void fireTableDataChanged() {
    fireRowsChanged(-1, -1);
  }
  
  /**
   * Default colours: every cell uses the system text colour, and getBackground returns null for
   * every row.
   */
  public Color getForeground(int row, int column) {
    return SystemColor.textText;
  }
  
  public Color getBackground(int row) {
    return null;
  }
  
  /**
   * Linear scan for the first column whose list has the given instance name. Null lists are
   * skipped, and -1 means no match. name must be non-null once a non-null column is reached,
   * because name.equals is called on it.
   */
  public int getColumnIndex(String name)
  {
    int count = getColumnCount();
    for (int i = 0; i < count; i++) {
      IFList list = getColumn(i);
      if ((list != null) && 
        (name.equals(list.getInstanceName()))) {
        return i;
      }
    }
    
    return -1;
  }
  
  public Object getColumnTotal(int column) {
    return null;
  }
  
  public boolean isEnabled(int row, int column) {
    return true;
  }
  
  /**
   * Delegates to the column's list for the given row. A null column reads as not imported, and
   * setImported on it does nothing.
   */
  public boolean isImported(int row, int column) {
    IFList list = getColumn(column);
    if (list != null) {
      return list.isImported(row);
    }
    
    return false;
  }
  
  public void setImported(int row, int column, boolean imported) {
    IFList list = getColumn(column);
    if (list != null) {
      list.setImported(row, imported);
    }
  }
  
  public void removeModelListener(IFTableModelListener l) {
    this.listeners.remove(IFTableModelListener.class, l);
  }
  
  /**
   * Rows outside 0..getRowCount()-1 count as empty, and so does any row when there are no columns.
   * A cell is non-empty when its value is non-null and not equal to the String "". So a row of
   * nulls and empty strings is empty, while a single Integer 0 or a space makes it non-empty.
   */
  public boolean rowEmpty(int row)
  {
    if ((row < 0) || (row >= getRowCount())) {
      return true;
    }
    
    for (int column = 0; column < getColumnCount(); column++) {
      Object value = getValue(row, column);
      if ((value != null) && (!"".equals(value))) {
        return false;
      }
    }
    return true;
  }
  
  public boolean isOverridden(int row, int column) {
    return false;
  }
  
  public boolean isMandatory(int row, int column) {
    return false;
  }
  
  public IFExpression getLabelExpression() {
    return null;
  }
  
  public IFExpression getVisibilityExpression() {
    return null;
  }
  
  public IFExpression getInitialExpression() {
    return null;
  }
  
  public IFExpression getBoundExpression() {
    return null;
  }
  
  public void setVisibilityExpression(IFExpression expression) {}
  
  public void setEnabledExpression(IFExpression expression) {}
  
  public void setLabelExpression(IFExpression expression) {}
  
  public void setCaptionExpression(IFExpression expression) {}
  
  public boolean skipMinEntries() {
    return true;
  }
  
  public String getNoteId() {
    return null;
  }
  
  public String getNotesId() {
    return null;
  }
  
  /**
   * Same delegation as isImported: a null column gives null, and setImportedValue on it is
   * ignored.
   */
  public Object getImportedValue(int row, int column) {
    IFList list = getColumn(column);
    if (list != null) {
      return list.getImportedValue(row);
    }
    return null;
  }
  
  public void setImportedValue(int row, int column, Object value) {
    IFList list = getColumn(column);
    if (list != null) {
      list.setImportedValue(row, value);
    }
  }
}
