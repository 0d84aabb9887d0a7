/*
 * A table of rows, each with its own DataContext. getContext, canRemove and remove take a row
 * index, indexOf maps a context back to its index, and remove is the one method that declares
 * InvalidContextException.
 */
package com.calbetra.fk.api.data;

public interface DataTable {

	void addRow();

	int getRowCount();

	com.calbetra.fk.api.action.ActionDefinition getDeleteAction();

	com.calbetra.fk.api.model.AccessibilityInfo getDefinition();

	boolean canRemove(int index);

	void remove(int index) throws com.calbetra.fk.api.data.InvalidContextException;

	java.util.List<com.calbetra.fk.api.data.DataContext> getContexts();

	com.calbetra.fk.api.data.DataContext getContext(int index);

	/**
	 * This overloads Object.equals rather than overriding it, because it takes a DataTable; a call
	 * whose argument is typed as Object goes to Object.equals instead.
	 */
	boolean equals(com.calbetra.fk.api.data.DataTable dataTable);

	int indexOf(com.calbetra.fk.api.data.DataContext dataContext);
}
