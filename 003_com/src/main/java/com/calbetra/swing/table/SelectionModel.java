/*
 * Keeps the ordered list of selected table rows and notifies registered IFTableSelectionListener
 * instances of each change. addRow selects a row and first clears the others unless multi-select
 * is on or control is held. An optional IFTableSelectionController may veto that change. removeRow
 * and clearSelection deselect rows one at a time and fire a change carrying a null row for each
 * removal. Rows learn their state through setSelected.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

/**
 * <p>Handles row selection for use in IFTable.</p>
 *
 */
public class SelectionModel {

  /** Whether more than one row may be selected at a time. */
  protected boolean multiSelect;
  /** Currently selected rows. */
  protected Vector selectedRows;

  /** Listeners notified of selection changes. */
  protected EventListenerList listenerList;
  /**
   * Holds the row whose selection was refused. The next addRow for that same row does nothing
   * except clear this field.
   */
  protected IFTableRow anchorRow = null;

  protected IFTableSelectionController selectionController;

  public SelectionModel(boolean multiSelect) {
    listenerList = new EventListenerList();
    this.multiSelect = multiSelect;
    selectedRows = new Vector();
  }

  public void addSelectionListener(IFTableSelectionListener listener) {
    listenerList.add(IFTableSelectionListener.class, listener);
  }

  public void clearSelection() {
    // Ends because removeRow deletes the first element on each pass; getSelectedRow therefore also
    // returns the earliest selected row.
    while (selectedRows.size() > 0) {
      IFTableRow row = (IFTableRow)selectedRows.firstElement();
      removeRow(row);
    }
  }

  protected void fireSelectionChanged(IFTableRow row) {
    Object[] listeners = listenerList.getListenerList();
    IFTableSelectionListener l = null;
    IFTableSelectionEvent e = new IFTableSelectionEvent(this, row);
    // EventListenerList stores class and listener pairs in one flat array, so stepping by two from
    // the end calls listeners in reverse order of registration.
    for(int i = listeners.length - 2; i >= 0; i -= 2) {
      if(listeners[i] == IFTableSelectionListener.class) {
	l = (IFTableSelectionListener)listeners[i + 1];
	l.selectionChanged(e);
      }
    }
  }

  public void removeRow(IFTableRow row) {
    // The row is marked unselected even when it is not in the list; the event fires only if it was
    // actually selected.
    row.setSelected(false, false);
    if (!selectedRows.contains(row)) return;
    selectedRows.removeElement(row);
    fireSelectionChanged((IFTableRow)null);
  }

  public IFTableRow getSelectedRow() {
    if (selectedRows.size() == 0) return null;
    return (IFTableRow)selectedRows.firstElement();
  }

  public void removeSelectionListener(IFTableSelectionListener listener) {
    listenerList.remove(IFTableSelectionListener.class, listener);
  }

  public void addRow(IFTableRow row, boolean controlDown, final boolean scroll) {
    if (selectedRows.contains(row)) return;
    if (row == anchorRow) {
      anchorRow = null;
    }
    else {
      if (selectionController != null && !selectionController.isSelectionAllowed()) {
        // selection change refused: return focus to the currently selected row
        anchorRow = row;
        // A veto assumes something is already selected, because firstElement throws on an empty
        // Vector.
        final IFTableRow firstRow = (IFTableRow)selectedRows.firstElement();
        // Focus is handed back later on the event thread, after the current event has finished.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            firstRow.requestFirstCellFocus();
          }
        });
        return;
      }
      // In single-select mode with control held, the new row is added without clearing the others.
      if (!multiSelect && !controlDown) {
        clearSelection();
      }
      selectedRows.addElement(row);
      row.setSelected(true, scroll);
      fireSelectionChanged(row);
    }
  }

  public IFTableSelectionController getSelectionController() {
    return selectionController;
  }

  public void setSelectionController(IFTableSelectionController selectionController) {
    this.selectionController = selectionController;
  }

  public EventListenerList getListenerList() {
    return listenerList;
  }
}
