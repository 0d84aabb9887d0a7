package com.calbetra.swing.table;

import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

/** The IFTableSelectionModel maintains information on selected rows and enables access to selected rows.

    <p>When the selection is changed a
    IFTableSelectionEvent is generated and sent to all
    listeners. 

    @see IFTable
    @see IFTableSelectionEvent
    @see IFTableRow
*/
public class IFTableSelectionModel {

    /** the model is initialized with the multi-select status */
    public IFTableSelectionModel(boolean multiSelect) {
	listeners = new EventListenerList();
	this.multiSelect = multiSelect;
	selectedRows = new Vector();
    }

    public void addSelectionListener(IFTableSelectionListener listener) {
	listeners.add(IFTableSelectionListener.class, listener);
    }
    /** As addSelectionListener. */
    public void addTableSelectionListener(IFTableSelectionListener listener) {
        addSelectionListener(listener);
    }

    public void deselectRow(IFTableRow row) {
	// The row's flag is cleared even when the row is not listed. An event fires only when the list
	// actually changes.
	row.setSelected(false, false);
	if (!selectedRows.contains(row)) {
	    return;
	}
	selectedRows.removeElement(row);
	// A null row in the event marks a deselection.
	fireSelectionChanged((IFTableRow) null);
    }
    /** As deselectRow. */
    public void deselect(IFTableRow row) {
        deselectRow(row);
    }

    public void clearSelection() {
	// Each deselectRow removes the first element, and one event fires per row removed.
	while (selectedRows.size() > 0) {
	    deselectRow((IFTableRow) selectedRows.firstElement());
	}
    }

    protected void fireSelectionChanged(IFTableRow row) {
	Object[] list = listeners.getListenerList();
	// Recreate the event and fire it to all listeners
	IFTableSelectionEvent ev = new IFTableSelectionEvent(this, row);
	// Each listner occupies two elements - the first is the listener class
	//and the second is the listener instance
	for (int i = list.length - 2; i >= 0; i -= 2) {
	    if (list[i] == IFTableSelectionListener.class) {
		((IFTableSelectionListener) list[i+1]).selectionChanged(ev);
	    }
	}
    }

    public IFTableRow getFirstSelectedRow() {
	if (selectedRows.size() == 0) {
	    return null;
	}
	return (IFTableRow) selectedRows.firstElement();
    }
    /** As getFirstSelectedRow. */
    public IFTableRow getSelectedRow() {
        return getFirstSelectedRow();
    }

    /** As getFirstSelectedRow. */
    public IFTableRow getSelectedEntry() {
        return getFirstSelectedRow();
    }

    /** As getFirstSelectedRow. */
    public IFTableRow getSelection() {
        return getFirstSelectedRow();
    }

    public void removeSelectionListener(IFTableSelectionListener listener) {
	listeners.remove(IFTableSelectionListener.class, listener);
    }

    /** Selects the row; other rows stay selected only in multi-select mode or when toggling. */
    /** As selectRow: the row cursor moves to the row. */
    public void moveCursorTo(IFTableRow row, boolean toggle, boolean withFocus) {
        selectRow(row, toggle, withFocus);
    }

    public void selectRow(final IFTableRow row, boolean toggle, boolean withFocus) {
	// An already selected row is left as is, even when toggle is set.
	if (!selectedRows.contains(row)) {

			// a row whose selection was refused by the selection
			// controller is ignored once on the next request
			if (row == pendingRow) {
				pendingRow = null;
			} else if (selectionController != null) {
				if (selectionController.isSelectionAllowed()) {
					// In single-select mode without toggle, the new row replaces the selection.
					// Deselect events fire before the select event.
					if (!multiSelect && !toggle) {
						clearSelection();
					}
					selectedRows.addElement(row);
					row.setSelected(true, withFocus);
					fireSelectionChanged(row);
				} else {
					pendingRow = row;
					// A row must already be selected here, because Vector.firstElement throws on
					// an empty list.
					final IFTableRow first = (IFTableRow) selectedRows.firstElement();
								
					// give the focus back to the currently selected row
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							first.requestFirstCellFocus();
						}
					});
				}
			} else {
				if (!multiSelect && !toggle) {
					clearSelection();
				}
				selectedRows.addElement(row);
				row.setSelected(true, withFocus);
				fireSelectionChanged(row);			}
		}
    }
    /** As selectRow. */
    public void changeSelection(IFTableRow row, boolean toggle, boolean withFocus) {
        selectRow(row, toggle, withFocus);
    }

    /** As selectRow. */
    public void select(IFTableRow row, boolean toggle, boolean withFocus) {
        selectRow(row, toggle, withFocus);
    }

    ///////////////////////////////////////////
    protected boolean multiSelect;
    protected Vector selectedRows;
    protected EventListenerList listeners;

  /**
   * pendingRow tracks the row whose selection was refused by the
   * selection controller.
   */
  protected IFTableRow pendingRow = null;

  protected IFTableSelectionController selectionController; 

  public IFTableSelectionController getSelectionController() {
    return this.selectionController;
  }

  public void setSelectionController(IFTableSelectionController selectionController) {
    this.selectionController = selectionController;
  }
  /** As setSelectionController. */
  public void addSelectionController(IFTableSelectionController selectionController) {
      setSelectionController(selectionController);
  }

  /** As setSelectionController. */
  public void setController(IFTableSelectionController selectionController) {
      setSelectionController(selectionController);
  }

  public EventListenerList getListeners() {
    return this.listeners;
  }
}
