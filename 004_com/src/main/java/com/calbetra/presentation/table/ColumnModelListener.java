package com.calbetra.presentation.table;

public interface ColumnModelListener {

	default void scale(double value) {
	}
}
