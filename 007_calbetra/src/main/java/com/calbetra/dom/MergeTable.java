/*
 * Presents a DOM element as a table whose rows are its child nodes, each cast to ValueSource, and
 * relays change events from a source table model named by the element's "source" attribute.
 * loadFromDOM runs lazily on the first getState or getValueAt call and subscribes this object to
 * the source model, so that model's events are re-fired to this object's own listeners. getState
 * reports the source model's row count, while getValueAt reads the child rows.
 */
package com.calbetra.dom;

import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.IFTableModel;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;

public class MergeTable
	extends BaseNode
	implements TableSource, IFTableModelListener {

	public static final String MERGE_TABLE_NAME = "merge-table";

	/**
	 * Child rows in document order; while null, loadFromDOM has not run yet, so the field also
	 * serves as the loaded flag.
	 */
	private Vector rows;
	/**
	 * Stays null when no container is found under the "source" name, in which case getState
	 * returns 0.
	 */
	private IFTableModel tableModel;

	public MergeTable(Element element) {
		super(element);
	}

	public void addTableModelListener(IFTableModelListener l) {
		listenerList.add(IFTableModelListener.class, l);
	}

	/**
	 * The count comes from the source model, not from rows, so it can differ from the number of
	 * rows getValueAt can reach.
	 */
	public int getState() {
		if (rows == null) {
			loadFromDOM();
		}
		if (tableModel != null) {
			return tableModel.getRowCount();
		}
		return 0;
	}

	/**
	 * Column comes before row here. A row outside 0..rows.size()-1 gives null instead of throwing.
	 */
	public Object getValueAt(int column, int row) {
		if (rows == null) {
			loadFromDOM();
		}
		if (row >= 0 && row < rows.size()) {
			return ((ValueSource) rows.elementAt(row)).getColumnValue(column);
		}
		return null;
	}

	public void removeTableModelListener(IFTableModelListener l) {
		listenerList.remove(IFTableModelListener.class, l);
	}

	/**
	 * The guard on rows makes repeat calls no-ops, so the listener is added to the source model
	 * only once. Each child node must be a ValueSource or the cast throws.
	 */
	public void loadFromDOM() {
		if (rows == null) {
			tableModel =
				(IFTableModel) getModel().getValueContainer(getAttribute("source"));
			if (tableModel != null) {
				tableModel.addModelListener(this);
			}
			rows = new Vector();
			ChildNodeEnumeration e =
				new ChildNodeEnumeration(element.getChildNodes());
			while (e.hasMoreElements()) {
				ValueSource value = (ValueSource) e.nextElement();
				rows.addElement(value);
			}
			super.loadFromDOM();
		}
	}

	public void onRowsInserted(final IFTableModelEvent e) {
		fireRowsInserted(e.getStartingRow(), e.getEndingRow());
	}

	/**
	 * Any other id is mapped to the position of the first child row with that row id, which
	 * becomes the third argument; the event is dropped when no child row matches.
	 */
	public void onRowChanged(final IFTableModelEvent e) {
		// -1 stands for any row
		if (e.getRowId() == -1) {
			fireRowChanged(e.getStartingRow(), e.getEndingRow(), -1);
		} else {
			ValueSource source = findRowById(e.getRowId());
			if (source != null) {
				int index = rows.indexOf(source);

				if (index >= 0) {
					fireRowChanged(e.getStartingRow(), e.getEndingRow(), index);
				}
			}
		}
	}
	
	private ValueSource findRowById(int id) {
		for (Enumeration e = rows.elements(); e.hasMoreElements();) {
			ValueSource value = (ValueSource)e.nextElement();
			if (value.getRowId() == id) {
				return value;
			}
		}
		return null;
	}

	public void onRowsDeleted(IFTableModelEvent e) {
		fireRowsDeleted(e.getStartingRow(), e.getEndingRow());
	}

	public void onRowsChanged(IFTableModelEvent e) {
		fireRowsChanged(e.getStartingRow(), e.getEndingRow());
	}

	/**
	 * Listeners are stored as (type, listener) pairs; one event object is built only once a
	 * matching listener is found and is shared by all of them; the other fire methods repeat this
	 * pattern.
	 */
	protected void fireRowsInserted(final int startingRow, final int endingRow) {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		IFTableModelEvent e = null;

		// Notify those that are interested in this event
		for (int i=0; i<=listeners.length-2; i+=2) {
			if (listeners[i] == IFTableModelListener.class) {
				if (e == null) {
					e = new IFTableModelEvent(this, startingRow, endingRow);
				}
				((IFTableModelListener)listeners[i+1]).onRowsInserted(e);
			}
		}
	}

	protected void fireRowChanged(final int startingRow, final int endingRow, final int column) {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		IFTableModelEvent e = null;

		// Notify those that are interested in this event
		for (int i=0; i<=listeners.length-2; i+=2) {
			if (listeners[i] == IFTableModelListener.class) {
				if (e == null) {
					e = new IFTableModelEvent(this, startingRow, endingRow, column);
				}
				((IFTableModelListener)listeners[i+1]).onRowChanged(e);
			}
		}
	}

	protected void fireRowsDeleted(final int startingRow, final int endingRow) {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		IFTableModelEvent e = null;

		// Notify those that are interested in this event
		for (int i=0; i<=listeners.length-2; i+=2) {
			if (listeners[i] == IFTableModelListener.class) {
				if (e == null) {
					e = new IFTableModelEvent(this, startingRow, endingRow);
				}
				((IFTableModelListener)listeners[i+1]).onRowsDeleted(e);
			}
		}
	}

	protected void fireRowsChanged(final int startingRow, final int endingRow) {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		IFTableModelEvent e = null;

		// Notify those that are interested in this event
		for (int i=0; i<=listeners.length-2; i+=2) {
			if (listeners[i] == IFTableModelListener.class) {
				if (e == null) {
					e = new IFTableModelEvent(this, startingRow, endingRow);
				}
				((IFTableModelListener)listeners[i+1]).onRowsChanged(e);
			}
		}
	}
	
	public IFTableModel getTableModel() {
		return tableModel;
	}

}
