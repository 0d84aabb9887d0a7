package com.calbetra.swing.table;

import java.util.Enumeration;
import java.util.Vector;

/**
 * General item list model usable by listboxes and comboboxes.
 * Maintains a list of labels associated with values, and can notify
 * its listeners on changes.
 */
public class ItemListModel implements IFListModel {

	public ItemListModel() {
    super();
	}
	
	/** add item to list */
	public void add(Object v) {
		addItem(v,null);
	}
	
	/** add item and associated object to list */
	public void addItem(Object label, Object obj) {
		// labels are stored as strings
		items.addElement (label != null ? label.toString() : null);
		values.addElement (obj);
		fireChanged();
	}
	
	/** add an IFListModelListener to this object */
	public void addListener (IFListModelListener l) {
		listeners.addElement(l);
	}
	
	/** whether the given object is in the list */
	public boolean contains (Object o) {
		if (o == null) return false;
    // Null never matches, even though a null label can be stored.
    return  items.contains (o);
	}
	
	/** Get a representation for the item at the given index */
	public Object getLabel(int index) {
		if (index >= 0 && index < items.size()) {
			return items.elementAt(index);
		} else {
			// An index out of range returns "?" rather than throwing.
			return "?";
		}
	}
	
	/**
	 * Get the object associated with the label at the given index.
	 * If none was specified (i.e. the label is its own value), returns the label.
	 * Returns the value or null if there is no element at the given index.
	 */
	public Object getValue(int index) {
		if (index >= 0 && index < values.size()) {
			Object value = values.elementAt(index);
			if (value == null) {
				// An item added without a value uses its label as its value.
				value = items.elementAt(index);
			}
			return value;
		} else {
			return null;
		}
	}
	
	/**
	 * Get Index in the list of the given label.
	 * Returns -1 if the object is not in the list.
	 */
	public int indexOfLabel(Object o) {
    if (o == null)
      return -1;
		return items.indexOf(o);
	}
	
	/**
	 * Get selection index for the specified value.
	 * Returns -1 if the value is not in the list.
	 */
	public int indexOfValue(Object o) {
    if (o == null)
      return -1;
		for (int i = 0; i < items.size(); i++) {
			if (o.equals(getValue(i))) return i;
		}
		return -1;
	}
	
	/** Number of elements in this list */
	public int size() {
		return items.size();
	}

  public void insertItem(Object o, int index) {
    items.insertElementAt(o != null ? o.toString() : null, index);
    // items and values stay the same length only when index is within values; otherwise values is
    // left shorter.
    if (index <= values.size()) {
      values.insertElementAt(null, index);
    }
    fireChanged();
  }

	/** remove all elements in this list, notify listeners */
	public void clear() {
		// New vectors are created, so references previously taken to the old ones no longer
		// reflect the list.
		items = new Vector();
		values = new Vector();
		fireChanged();
	}
	
	/**
	 * Delete an item from the list.
	 * Notifies listeners.
	 */
	public void removeItem(Object o) {
		// Only the first matching label is removed; listeners are notified even if nothing was
		// found.
		int index = items.indexOf(o);
		if (index >= 0) {
			items.removeElementAt(index);
			if (index < values.size()) {
				values.removeElementAt(index);
			}
		}
		fireChanged();
	}
	
	/**
	 * Delete an item from the list.
	 * Notifies listeners.
	 */
	public void removeItemAt(int index) {
		// An index out of range throws ArrayIndexOutOfBoundsException before any listener is
		// notified.
		items.removeElementAt(index);
		if (index < values.size()) {
			values.removeElementAt(index);
		}
		fireChanged();
	}

	/** remove IFListModelListener from object */
	public void removeListener(IFListModelListener l) {
		listeners.removeElement(l);
	}
	
	/**
	 * Notify listeners of change.
	 * This is automatically called by addItem() and removeItem().
	 * You may call this manually if you change an item in the list.
	 */
	public void fireChanged() {
		// a general list change message is sent to every listener
		for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
			// Listeners are called in the order they were added; every element must be an
			// IFListModelListener.
			IFListModelListener l = (IFListModelListener)e.nextElement();
			l.listChanged();
		}
	}
	
	protected Vector listeners = new Vector();
	protected Vector items = new Vector();
	protected Vector values = new Vector();
}
