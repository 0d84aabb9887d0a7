package com.calbetra.steuersznp2012.dialogs.kinder;

import com.calbetra.swing.table.TableView;

/**
 * Its add and delete actions record the affected rows on the owning dialog, then run the table's
 * default behaviour.
 */
class RowActionsTable extends TableView {
	
	private static final long serialVersionUID = 6978395991287297018L;
	
	final ChildrenDataDialog dialog;
	
	RowActionsTable(ChildrenDataDialog dialog) {
		this.dialog = dialog;
	}

	/** The selected row, as the row actions want it: none or one. */
	int[] getSelectedRows() {
		int row = getSelectedRowIndex();
		return row < 0 ? new int[0] : new int[] { row };
	}

	@Override
	public void installDefaultActions() {
		// Delete row action
		putAction("TAB_DEL_ROW", new com.calbetra.steuersznp2012.dialogs.kinder.DeleteRowAction(this));
		putAction("TAB_ADD_ROW", new com.calbetra.steuersznp2012.dialogs.kinder.AddRowAction(this));

		super.installDefaultActions();
		
	}
}
