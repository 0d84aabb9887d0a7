package com.calbetra.forms.layout.swing.table;

import com.calbetra.swing.table.ColumnModel;

/**
 * The column model of a form table together with its header height and the space between its
 * columns.
 */
public interface ColumnLayout extends ColumnModel {

	int getHeaderSize();

	void setColumnSpacing(int spacing);
}
