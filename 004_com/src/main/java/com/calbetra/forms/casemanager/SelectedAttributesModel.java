package com.calbetra.forms.casemanager;

import javax.swing.DefaultListModel;

/**
 * The attributes chosen for sorting, in their order; the sort string joins them with commas.
 */
public class SelectedAttributesModel extends DefaultListModel<Object> {

	public SelectedAttributesModel(AvailableAttributesModel available) {
	}

	public void add(Object attribute) {
		if (attribute != null && !contains(attribute)) {
			addElement(attribute);
		}
	}

	public String getSortString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < getSize(); i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(getElementAt(i));
		}
		return sb.toString();
	}

	public Object removeAt(int index) {
		return index >= 0 && index < getSize() ? remove(index) : null;
	}

	/** Moves the element one place down ({@code down}) or up. */
	public void move(int index, boolean down) {
		int other = down ? index + 1 : index - 1;
		if (index < 0 || index >= getSize() || other < 0 || other >= getSize()) {
			return;
		}
		Object o = get(index);
		set(index, get(other));
		set(other, o);
	}

	public boolean canMoveUp(int index) {
		return index > 0 && index < getSize();
	}

	public boolean canMoveDown(int index) {
		return index >= 0 && index < getSize() - 1;
	}

}
