/*
 * Keeps a copy table in step with one repeating section of a form set. The table edits its own
 * copied columns, and initializeRows writes them back: it first grows or shrinks the repeat's
 * instances to the table's real rows (row count minus working rows), then copies each column by
 * row index into its source list. An optional note column, added by setupColumn, is filled from a
 * note instance found under the repeat name and written back by writeColumnValues. cleanUp reaches
 * the base class only when persistent is set.
 */
package com.calbetra.forms.swing;

import com.calbetra.dom.NoteInstancesNode;
import com.calbetra.dom.NotesNode;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.IFList;
import com.calbetra.model.list.ListNode;
import com.calbetra.swing.table.CopyTableModel;

/**
 * Table model over a repeating form section, with an optional note column
 * whose values are kept in a note instance.
 */
public class FormRepeatTableModel extends CopyTableModel {

	protected FormsetNode formModel;
	protected String repeatName;
	protected boolean persistent;

	protected NoteInstancesNode valueNode = null;
	private String valueKey;
	private int noteColumn = -1;

	public FormRepeatTableModel(FormsetNode formModel, String repeatName) {
		this(formModel, repeatName, false, false);
	}

	public FormRepeatTableModel(FormsetNode formModel, String repeatName,
			boolean persistent) {
		this(formModel, repeatName, persistent, false);
	}

	public FormRepeatTableModel(FormsetNode formModel, String repeatName,
			boolean persistent, boolean addRowExtender) {
		super(addRowExtender);
		this.formModel = formModel;
		this.repeatName = repeatName;
		this.persistent = persistent;
	}

	/**
	 * The note column is appended after the columns already present, so call this once the other
	 * columns exist. The named element is cast to NotesNode, so any other element type throws
	 * ClassCastException. One value per real row is copied.
	 */
	public void setupColumn(String name, String containerId) {
		NotesNode container = (NotesNode) formModel.getModel().findElement(name);
		valueNode = container.findNoteInstance(repeatName);
		valueKey = containerId;
		noteColumn = getColumnCount();
		IFList list = new ListNode(formModel.getModel());
		list.setEntryType("text");
		for (int i = 0; i < getRowCount() - getWorkingRowCount(); i++)
			list.addValue(valueNode.getInstanceValue(valueKey, i));

		addColumnToSource(list, true, false);
	}

	public void cleanUp() {
		if (persistent)
			super.cleanUp();
	}

	public void initializeRows() {
		int rowCount = getRowCount() - getWorkingRowCount();
		FormNode repeat = formModel.getForm(repeatName);
		// This loop ends only if each call raises the repeat's instance count.
		while (rowCount > repeat.getInstanceCount())
			formModel.applyToMasterGroup(repeatName);
		while (rowCount < repeat.getInstanceCount()) {
			// Removes the last instance by its indexed name, so with 3 instances and 1 row it
			// removes index 2, then index 1.
			String prefix = FormNode.appendIndex(repeatName, repeat.getInstanceCount() - 1);
			formModel.removeInstance(prefix);
		}
		for (int ci = 0; ci < getColumnCount(); ci++)
			if (ci == noteColumn || getSourceColumn(ci) != null) {
				IFList column = getColumn(ci);
				IFList modelColumn = getSourceColumn(ci);
				if (ci == noteColumn) {
					writeColumnValues(column);
				} else {
					// Copies stop at the shorter of the real rows and the model list, so a short
					// model list is never written past its end.
					for (int ri = 0; ri < column.size() - workingRowCount && ri < modelColumn.size(); ri++)
						modelColumn.setValue(column.getValue(ri), ri);

				}
			}

		for (int ci = 0; ci < getHiddenColumnCount(); ci++)
			if (getSourceHiddenColumn(ci) != null) {
				IFList column = getHiddenColumn(ci);
				IFList modelColumn = getSourceHiddenColumn(ci);
				for (int ri = 0; ri < column.size() - workingRowCount && ri < modelColumn.size(); ri++)
					modelColumn.setValue(column.getValue(ri), ri);

			}

	}

	/**
	 * Rows are inserted at the front; surplus rows are removed from the end, as the repeat
	 * instances are. Then every row is overwritten by index.
	 */
	private void writeColumnValues(IFList column) {
		// For example, 4 rows over 2 instances runs addInstance(0) and addInstance(1); 1 row over
		// 3 instances runs removeInstance(2) and removeInstance(1).
		int rowCount = getRowCount() - getWorkingRowCount();
		int modelCount = valueNode.getInstanceCount(repeatName);
		if (rowCount > modelCount) {
			for (int ri = 0; ri < rowCount - modelCount; ri++)
				valueNode.addInstance(ri);

		} else if (modelCount > rowCount)
			for (int ri = 0; ri < modelCount - rowCount; ri++)
				valueNode.removeInstance(modelCount - 1 - ri);

		for (int ri = 0; ri < rowCount; ri++)
			valueNode.setInstanceValue(valueKey, ri, column.getValue(ri));

	}

	/**
	 * Gives -1 for "note" until setupColumn has run.
	 */
	public int getColumnIndex(String columnName) {
		if (columnName.equals("note"))
			return noteColumn;
		else
			return super.getColumnIndex(columnName);
	}
}
