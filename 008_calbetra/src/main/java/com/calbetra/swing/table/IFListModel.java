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
	/** As addItem. */
	default void putItem(Object label, Object value) {
		addItem(label, value);
	}

	void insertItem(Object label, int index);

	void removeItem(Object label);

	void removeItemAt(int index);

	void clear();

	boolean contains(Object label);
	/** As contains. */
	default boolean containsItem(Object label) {
		return contains(label);
	}

	/** As contains: whether the key (the label a combo column's item is put under) is in the list. */
	default boolean containsKey(Object key) {
		return contains(key);
	}

	/** The label at the index; "?" for an index out of range. */
	Object getLabel(int index);
	/** As getLabel. */
	default Object getItemAt(int index) {
		return getLabel(index);
	}

	/** As getLabel. */
	default Object getLabelAt(int index) {
		return getLabel(index);
	}

	/** The value at the index (the label when it has none); null for an index out of range. */
	Object getValue(int index);
	/** As getValue. */
	default Object getValueAt(int index) {
		return getValue(index);
	}

	int indexOfLabel(Object label);

	int indexOfValue(Object value);

	int size();
	/** As size. */
	default int getSize() {
		return size();
	}

	void addListener(IFListModelListener listener);

	void removeListener(IFListModelListener listener);
}
