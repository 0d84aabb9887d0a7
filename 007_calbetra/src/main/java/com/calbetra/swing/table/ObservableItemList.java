package com.calbetra.swing.table;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Non-swing list container to back combo boxes
 */

public class ObservableItemList implements ListDataSource {

	/**
	 * Holds ComboListModel instances; each is told to update its selection after every change.
	 */
	protected Vector listeners = new Vector();
	protected Vector items = new Vector();
	protected Vector values = new Vector();

	public ObservableItemList() {}

	public void addItem(Object item) {
		addItem(item, null);
	}

	public void addItem(Object item, Object value) {
		// Items are kept as strings; a null item stays null.
		items.addElement(item != null ? item.toString() : null);
		values.addElement(value);
		notifyListeners();
	}

	public void addListener(ComboListModel listener) {
		listeners.addElement(listener);
	}

	public boolean containsItem(Object item) {
		if (item == null) {
			return false;
		} else {
			return items.contains(item);
		}
	}

	public Object getItemAt(int pos) {
		if (pos >= 0 && pos < items.size()) {
			return items.elementAt(pos);  
		} else {
			// A position out of range returns the placeholder "?" instead of throwing.
			return "?";
		}
	}

	public Object getValueAt(int pos) {
		if (pos >= 0 && pos < values.size()) {
			Object value = values.elementAt(pos);
			// A row with no separate value uses its item text as its value.
			if (value == null)
				value = items.elementAt(pos);
			return value;
		} else {
			return null;
		}
	}

	public int indexOfItem(Object item) {
		if (item == null) {
			return -1;
		} else {
			return items.indexOf(item);
		}
	}

	public int indexOfValue(Object value) {
		if (value == null) {
			return -1;
		} else {
			return values.indexOf(value);
		}
	}

	public int getItemCount() {
		return items.size();
	}

	public void insertItem(Object newItem, int destinationPos) {
		// The item list and the value list grow together, so items after the insertion point keep
		// their values.
		items.insertElementAt(newItem != null ? newItem.toString() : null,
							  destinationPos);
		values.insertElementAt(null, destinationPos);
		notifyListeners();
	}

	/**
	 * Removes all items and notifies the listeners.
	 */
	public void removeAllItems() {
		// Fresh vectors replace the old ones, so any held reference to the old contents is left
		// unchanged.
		items = new Vector();
		values = new Vector();
		notifyListeners();
	}

	public void removeItem(Object item) {
		int pos = items.indexOf(item);
		if (pos >= 0) {
			items.removeElementAt(pos);
			values.removeElementAt(pos);
		}
		notifyListeners();
	}

	public void removeItemAt(int pos) {
		// Items and values shrink together, so later positions keep their values.
		items.removeElementAt(pos);
		values.removeElementAt(pos);
		notifyListeners();
	}

	/**
	 * The new label takes the old one's place and keeps its value; an unknown old label changes
	 * nothing.
	 */
	public void replaceItem(Object newItem, Object oldItem) {
		int pos = items.indexOf(oldItem);
		if (pos >= 0) {
			items.setElementAt(newItem, pos);
			notifyListeners();
		}
	}

	public void removeListener(ComboListModel listener) {
		listeners.removeElement(listener);
	}

	/**
	 * Notifies all registered listeners of a change.
	 */
	public void notifyListeners() {
		Enumeration e = listeners.elements();
		while (e.hasMoreElements()) {
			((ComboListModel)e.nextElement()).updateSelection();
		}
	}
}
