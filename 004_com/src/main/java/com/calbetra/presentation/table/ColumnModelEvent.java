package com.calbetra.presentation.table;

public interface ColumnModelEvent {

	int getIndex();
}
