/*
 * Wraps the owner table's delete action so that, just before a row is deleted, the dialog's
 * pendingChildId holds the ID value of the base table's current row.
 */
package com.calbetra.steuersznp2011.dialogs.kinder;

import com.calbetra.deductions.children.gui.jaxb.ChildrenData;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class DeleteRowAction extends AbstractAction {

	private static final long serialVersionUID = -3236777575465108621L;
	Action action;
	final RowActionsTable owner;

	DeleteRowAction(RowActionsTable owner) {
		super();
		this.owner = owner;
		// This creates the owner table's inner DeleteRowAction, not another instance of this
		// class.
		action = owner.new DeleteRowAction();
	}

	public void actionPerformed(ActionEvent e) {
		// Read before the wrapped action runs, while the row being deleted is still current.
		owner.dialog.pendingChildId = owner.dialog.getBaseValue(owner.dialog.getBaseTable().getCurrentRow(), ChildrenData.ID);
		action.actionPerformed(e);
	}
}
