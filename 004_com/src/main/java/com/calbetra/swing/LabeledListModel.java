/*
 * Holds labels and values in two parallel lists that addEntry grows together, so index i names
 * both the shown label and the value it stands for. The selection is kept apart as an object, not
 * as an index.
 */
package com.calbetra.swing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * A list and combo model of entries that show a label and stand for a value.
 */
public abstract class LabeledListModel extends AbstractListModel<Object> implements ComboBoxModel<Object> {

	private static final long serialVersionUID = 1L;

	private final List<String> labels = new ArrayList<>();
	private final List<Object> values = new ArrayList<>();
	private Object selected;

	public void addEntry(String label, Object value) {
		labels.add(label);
		values.add(value);
		// Reports only the new row; the first entry fires an interval of 0 to 0.
		fireIntervalAdded(this, labels.size() - 1, labels.size() - 1);
	}

	public Object getEntryValue(int index) {
		return values.get(index);
	}

	@Override
	public int getSize() {
		return labels.size();
	}

	@Override
	public Object getElementAt(int index) {
		return labels.get(index);
	}

	@Override
	public void setSelectedItem(Object item) {
		// A combo box passes a label here, since getElementAt returns labels; map an index to its
		// value with getEntryValue.
		selected = item;
		// Indexes -1 to -1 mark a selection change rather than changed rows.
		fireContentsChanged(this, -1, -1);
	}

	@Override
	public Object getSelectedItem() {
		return selected;
	}
}
