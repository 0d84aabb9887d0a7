/*
 * Exposes one column of the parent MergeTable as a list. init resolves the column named by the
 * "source" attribute to an index, and get reads the cell at that index for a given row from the
 * parent's table model. init must run before get, because both the parent table and the index are
 * unset until then.
 */
package com.calbetra.dom;

import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.table.IFTableModel;

import org.w3c.dom.Element;

public class ColumnReference extends DomNode implements ObservableList {

	public ColumnReference( Element e) {
		super( e);
	}

	public Object get( int row) {
		return getTable().getValue( row, columnIndex);
	}
	
	public void addListChangedListener( ListChangedListener l) {
	}

	public void removeListChangedListener( ListChangedListener l) {
	}

	public int size() { return columnIndex; }
	
	private IFTableModel getTable() {
		return parentTable.getTableModel();
	}

	// DOM import
	
	public void init() {
		parentTable = (MergeTable) getParentNode();
		// The cast above requires the DOM parent to be a MergeTable; any other parent throws
		// ClassCastException.
		columnIndex = getTable().getColumnIndex( getAttribute("source"));
	}
	
	// private members

	private MergeTable parentTable;
	private int columnIndex;
	
	
	public static final String COLUMN_REFERENCE_TAG = "column-reference";
}
