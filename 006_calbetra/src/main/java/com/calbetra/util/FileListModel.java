package com.calbetra.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * A list model whose entries are kept in the order given by a comparator: entries are added, then
 * sort() orders them.
 */
public class FileListModel extends AbstractListModel {
	private static final long serialVersionUID = 1L;

	private final Vector items = new Vector();
	private final Comparator comparator;

	public FileListModel(Comparator comparator) {
		this.comparator = comparator;
	}

	public void add(Object item) {
		addElement(item);
	}

	public void addElement(Object item) {
		items.addElement(item);
		fireIntervalAdded(this, items.size() - 1, items.size() - 1);
	}

	/** Orders the entries by the comparator. */
	public void sort() {
		Collections.sort(items, comparator);
		if (!items.isEmpty())
			fireContentsChanged(this, 0, items.size() - 1);
	}

	public Enumeration elements() {
		return items.elements();
	}

	public int getSize() {
		return items.size();
	}

	public Object getElementAt(int index) {
		return items.elementAt(index);
	}
}
