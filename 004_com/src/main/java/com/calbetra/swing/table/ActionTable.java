package com.calbetra.swing.table;

import com.calbetra.core.ActionHandler;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * A table of row components, one below the other, that runs its row action command through its
 * action handler when a row is opened.
 */
public abstract class ActionTable extends JPanel implements RowTable {

	private static final long serialVersionUID = 1L;

	/** A row of an action table. */
	public interface TableRow {
	}

	private boolean editable;
	private java.lang.Object tableModel;
	private ActionHandler actionHandler;
	private RowSelector rowSelector;
	private int selectedIndex = -1;

	protected java.lang.Object rowActionCommand;

	protected ActionTable() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}

	public com.calbetra.fk.api.data.ValueMeta getTableModel() {
		return tableModel instanceof com.calbetra.fk.api.data.ValueMeta ? (com.calbetra.fk.api.data.ValueMeta) tableModel : null;
	}

	public void setRowActionCommand(java.lang.String text) {
		this.rowActionCommand = text;
	}

	public void setEditable(boolean flag) {
		this.editable = flag;
	}

	public boolean isEditable() {
		return editable;
	}

	public int getVisibleColumnCount() {
		return 0;
	}

	/** Called when a row is opened; a subclass runs the row's action. */
	public void rowActivated(TableRow tableRow) {
	}

	public com.calbetra.core.ActionHandler getActionHandler() {
		return actionHandler;
	}

	public void setActionHandler(ActionHandler actionHandler) {
		this.actionHandler = actionHandler;
	}

	public void setTableModel(java.lang.Object problemTableModel) {
		this.tableModel = problemTableModel;
	}

	/** The position of the row among the table's rows, or -1. */
	public int rowIndexOf(TableRow tableRow) {
		return indexOf(tableRow);
	}

	@Override
	public int indexOf(Object row) {
		Component[] rows = getComponents();
		for (int i = 0; i < rows.length; i++) {
			if (rows[i] == row) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public RowSelector getRowSelector() {
		return rowSelector;
	}

	public void setRowSelector(RowSelector rowSelector) {
		this.rowSelector = rowSelector;
	}

	@Override
	public void openRow(Object row) {
		if (row instanceof TableRow) {
			rowActivated((TableRow) row);
		}
	}

	@Override
	public void rowSelectionChanged(Object row, boolean selected) {
		if (selected) {
			selectedIndex = indexOf(row);
		} else if (indexOf(row) == selectedIndex) {
			selectedIndex = -1;
		}
	}

	@Override
	public Object setSelectedIndex(int index) {
		selectedIndex = index;
		return null;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
}
