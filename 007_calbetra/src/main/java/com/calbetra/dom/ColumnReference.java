package com.calbetra.dom;

import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.table.IFTableModel;

import org.w3c.dom.Element;

/**
 * Supplies values from a column of the enclosing MergeTable, found by the "source" attribute.
 */
public class ColumnReference extends BaseNode implements ValueSource {

	public ColumnReference( Element e) {
		super( e);
	}

	public Object getValueAt( int row) {
		// Needs loadFromDOM to have run first, because parentTable is set there.
		return getTable().getValue( row, columnIndex);
	}
	
	public void addChangeListener( ListChangedListener l) {
	}

	public void removeChangeListener( ListChangedListener l) {
	}

	public int getSourceColumn() { return columnIndex; }
	
	private IFTableModel getTable() {
		return parentTable.getTableModel();
	}

	// DOM import
	
	public void loadFromDOM() {
		// The parent node has to be a MergeTable, otherwise the cast fails.
		parentTable = (MergeTable) getParentNode();
		// The result is whatever getColumnIndex returns for the "source" name. An unknown name is
		// not checked here.
		columnIndex = getTable().getColumnIndex( getAttr("source"));
	}
	
	// private members

	private MergeTable parentTable;
	private int columnIndex;
	
	
	public static final String COLUMN_REFERENCE_TAG = "column-reference";
}
