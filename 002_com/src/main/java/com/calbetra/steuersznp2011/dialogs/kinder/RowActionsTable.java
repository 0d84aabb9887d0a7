package com.calbetra.steuersznp2011.dialogs.kinder;

import com.calbetra.swing.table.TableView;

/**
 * Specialized table shadowing the default add and del actions in order to keep
 * track of the current row before a row is added or deleted.
 * 
 */
class RowActionsTable extends TableView {

	private static final long serialVersionUID = 6978395991287297018L;

	/**
	 * The enclosing dialog, whose pendingChildId the wrapped row actions set.
	 */
	final ChildrenDataDialog dialog;
	
	RowActionsTable(ChildrenDataDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	@Override
	public void installDefaultActions() {
		// The wrappers are registered under the default action keys before the base actions are
		// initialised.
		registerAction("TAB_DEL_ROW", new com.calbetra.steuersznp2011.dialogs.kinder.DeleteRowAction(this));
		registerAction("TAB_ADD_ROW", new com.calbetra.steuersznp2011.dialogs.kinder.AddRowAction(this));
		super.installDefaultActions();
	}
}
