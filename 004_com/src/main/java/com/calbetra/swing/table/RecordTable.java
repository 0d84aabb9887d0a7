/*
 * A table that can hold uncommitted edits; callers can check hasPendingEdits, commit them, and
 * read the selection.
 */
package com.calbetra.swing.table;

public interface RecordTable {

	boolean hasPendingEdits();

	void commitPendingEdits();

	java.lang.Object getSelection();
}
