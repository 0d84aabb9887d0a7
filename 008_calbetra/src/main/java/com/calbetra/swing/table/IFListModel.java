package com.calbetra.swing.table;

/**
 * A list of labels, each with an associated value, as shown by list boxes and combo boxes.
 * Listeners hear of every change.
 */
public interface IFListModel {

	/** Adds a label that is its own value. */
	void add(Object label);

	/** Adds a label with its value. */
	void addItem(Object label, Object value);

	void insertItem(Object label, int index);

	void removeItem(Object label);

	void removeItemAt(int index);

	void clear();

	boolean contains(Object label);

	/** The label at the index; "?" for an index out of range. */
	Object getLabel(int index);

	/** The value at the index (the label when it has none); null for an index out of range. */
	Object getValue(int index);

	int indexOfLabel(Object label);

	int indexOfValue(Object value);

	int size();

	void addListener(IFListModelListener listener);

	void removeListener(IFListModelListener listener);
}
