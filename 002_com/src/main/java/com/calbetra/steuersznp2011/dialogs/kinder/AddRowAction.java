/*
 * Wraps the owner table's InsertRowAction so that, just before a row is inserted, the dialog's
 * pendingChildId holds the base table's current row index.
 */
package com.calbetra.steuersznp2011.dialogs.kinder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class AddRowAction extends AbstractAction {

	private static final long serialVersionUID = -3236777575465108621L;
	Action action;
	final RowActionsTable owner;

	AddRowAction(RowActionsTable owner) {
		super();
		this.owner = owner;
		action = owner.new InsertRowAction();
	}

	public void actionPerformed(ActionEvent arg0) {
		owner.dialog.pendingChildId = owner.dialog.getBaseTable().getCurrentRow();
		action.actionPerformed(arg0);
	}
}
