package com.calbetra.swing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo entries: a shown label and the value it stands for.
 */
public class ComboModel extends DefaultComboBoxModel<String> {

	private static final long serialVersionUID = 1L;

	private final List<Object> values = new ArrayList<>();

	public void addEntry(String label, String value) {
		values.add(value);
		addElement(label);
	}

	/** The value of the entry at index, or the label itself for entries added without a value. */
	Object getValueAt(int index) {
		if (index < 0 || index >= getSize()) {
			return null;
		}
		return index < values.size() ? values.get(index) : getElementAt(index);
	}

	int indexOfValue(Object value) {
		int i = values.indexOf(value);
		return i >= 0 ? i : getIndexOf(value);
	}
}
