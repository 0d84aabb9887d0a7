/*
 * Supplies, for any execution context, the value in one column of the table model owned by the
 * parent table node. initialize must run before getValue, since it caches the parent and resolves
 * the "source" attribute to a column index; change listeners are ignored.
 */
package com.calbetra.dom;

import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.table.IFTableModel;

import org.w3c.dom.Element;

public class ColumnReferenceNode extends BaseElementNode implements ValueProvider {
	public static final String COLUMN_REFERENCE = "column-reference";

	private int sourceColumn;
	private TableNode table;

	public ColumnReferenceNode(Element elem) {
		super(elem);
	}

	public void addChangeListener(ListChangedListener listener) {
	}

	public Object getValue(int executionContext) {
		return getTable().getValue(executionContext, sourceColumn);
	}

	public void removeChangeListener(ListChangedListener listener) {
	}

	@Override
	public void initialize() {
		// The parent object must be a TableNode, otherwise this cast throws ClassCastException.
		table = (TableNode)getParentObject();
		sourceColumn = getTable().getColumnIndex(getAttribute("source"));
	}

	private IFTableModel getTable() {
		return table.getModel();
	}

	public int getSourceColumn() {
		return sourceColumn;
	}

}
