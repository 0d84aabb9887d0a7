package com.calbetra.presentation.table;

import java.util.EventObject;

/**
 * A change of a column model at one column index.
 */
public class ColumnModelEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final int index;

	public ColumnModelEvent(Object source, int index) {
		super(source);
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
