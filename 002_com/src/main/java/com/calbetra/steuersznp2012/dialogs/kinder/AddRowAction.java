/*
 * Add-row action for a RowActionsTable: it stores the table's current selection (none or one row)
 * on the owning dialog, then runs the table's own insert action.
 */
package com.calbetra.steuersznp2012.dialogs.kinder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class AddRowAction extends AbstractAction {

	private static final long serialVersionUID = -3236777575465108621L;
	
	final Action delegate;
	
	final RowActionsTable owner;
	
	AddRowAction(RowActionsTable owner) {
		super();
		this.owner = owner;
		this.delegate = owner.new InsertRowAction();
	}
	
	public void actionPerformed(ActionEvent arg0) {
		// Set before the delegate runs, so affectedRows already holds the current selection while
		// the insert runs.
		this.owner.dialog.affectedRows = this.owner.dialog.getTable().getSelectedRows();
		this.delegate.actionPerformed(arg0);
	}

}
