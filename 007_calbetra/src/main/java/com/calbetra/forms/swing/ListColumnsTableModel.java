/*
 * Shows a set of lists as table columns, with the row count taken from the first list. An extra
 * last column, read from and written to a note instance, appears only after setValueSource has
 * found a notes container. The model listens to each added list and reports cell changes for
 * change type 3. Rows are added through the form set's master group and removed by instance name,
 * and moving rows is refused.
 */
package com.calbetra.forms.swing;

import com.calbetra.dom.NoteInstancesNode;
import com.calbetra.dom.NotesNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.IFList;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.table.BaseTableModel2;

import java.util.Vector;

public class ListColumnsTableModel extends BaseTableModel2 implements ListChangedListener {
	private Vector columns;
	private FormsetNode formModel;
	private String repeatName;
	protected NoteInstancesNode valueNode = null;
	private String valueKey;
	
	public ListColumnsTableModel(FormsetNode formModel, String repeatName) {
		columns = new Vector();
		this.formModel = formModel;
		this.repeatName = repeatName;
	}

	public void addColumn(IFList column) {
		if (column != null){
			columns.addElement(column);
			column.addListChangedListener(this);
		}
	}
	/**
	 * The row argument is not used; the new row is reported at the old row count, that is,
	 * appended at the end.
	 */
	public boolean addRowBefore(int row) {
		int modelRow = getRowCount();
		formModel.applyToMasterGroup(repeatName);
		fireRowsInserted(modelRow, modelRow);
		return true;
	}
	public int getColumnCount() {
		if (valueNode != null)
			return columns.size() + 1;
		else
			return columns.size();
	}
	private int indexOfColumn(IFList column) {
		return columns.indexOf(column);
	}
	/**
	 * The note column has no total and gives null.
	 */
	public Object getColumnTotal(int column) {
	    if (column < 0 || column >= columns.size())
	    	return null;
	    else
	    	return ((IFList)columns.elementAt(column)).getTotal();
	}
	public int getMinimumRowCount() {
		return 0;
	}
	/**
	 * Assumes every list is as long as the first.
	 */
	public int getRowCount() {
		if (columns.size() == 0)
			return 0;
		else
			return ((IFList)columns.elementAt(0)).size();
	}
	public Object getValue(int row, int column) {
		if (column >= 0) {
			if (column < columns.size())
				return ((IFList)columns.elementAt(column)).getValue(row);
			if (valueNode != null) {
				return valueNode.getInstanceValue(valueKey, row);
			}
		}
		return null;
	}
	public int getWorkingRowCount() {
		return 0;
	}
	public boolean isSelfExtending() {
		return false;
	}
	public void listChanged(ListChangedEvent event) {
		// Only change type 3 is passed on, for the one row and the column holding that list; lists
		// not added here are ignored.
		if (event.getChangeType() == 3) {
			int column = indexOfColumn((IFList)event.getSource());
			if (column != -1)
				fireCellsChanged(event.getRow(), event.getRow(), column);
		}
	}
	public boolean moveRow(int row1, int row2) {
		return false;
	}
	public boolean removeRow(int row) {
		// The row is padded to two digits, so row 4 removes "name-04" and row 12 removes
		// "name-12".
		String tag = String.valueOf(row);
		if (tag.length() < 2)
			tag = (new StringBuffer("0")).append(tag).toString();
		formModel.removeInstance((new StringBuffer(String.valueOf(repeatName))).append("-").append(tag).toString());
		fireRowsDeleted(row, row);
		// Returns false when the last row was removed; otherwise all rows from the removed one to
		// the end are reported changed.
		if (row < getRowCount()) {
			fireCellsChanged(row, getRowCount() - 1, -1);
			return true;
		} else {
			return false;
		}
	}
	public void setValue(int row, int column, Object value) {
		if (column >= 0) {
		    if (column < columns.size())
			    ((IFList)columns.elementAt(column)).setValue(value, row);
	        else if (valueNode != null)
		        valueNode.setInstanceValue(valueKey, row, value);
		}
	}
    public void setSelfExtending(boolean selfExtending) {
    }
    /**
     * Takes effect only for a notes container and a non-empty key; in any other case the earlier
     * note source stays.
     */
    public void setValueSource(String vc, String key) {
		NotesNode keeper = null;
		ValueModel cont = formModel.getModel().findElement(vc);
		if (cont != null && (cont instanceof NotesNode))
			keeper = (NotesNode)cont;
		if (keeper != null && key.length() != 0) {
			valueNode = keeper.findNoteInstance(repeatName);
			valueKey = key;
		}
	}
	/**
	 * Gives null for the note column.
	 */
	public IFList getColumn(int column) {
		if (column < 0 || column >= columns.size())
			return null;
		else
			return (IFList)columns.elementAt(column);
	}
}
