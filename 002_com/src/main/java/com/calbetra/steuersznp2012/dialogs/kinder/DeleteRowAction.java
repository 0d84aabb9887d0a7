/*
 * Delete-row action for a RowActionsTable: it stores the filtered selection on the owning dialog,
 * then runs the table's built-in delete action.
 */
package com.calbetra.steuersznp2012.dialogs.kinder;

import com.calbetra.deductions.children.gui.jaxb.ChildrenData;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class DeleteRowAction extends AbstractAction {

	private static final long serialVersionUID = -3236777575465108621L;
	
	final Action delegate;
	
	final RowActionsTable owner;
	
	DeleteRowAction(RowActionsTable owner) {
		super();
		this.owner = owner;
		// The simple name here resolves to the inner class of the owner's table type, not to this
		// top-level class.
		this.delegate = owner.new DeleteRowAction();
	}
	
	public void actionPerformed(ActionEvent arg0) {
		// The selection of none or one row goes through the dialog's filterRows with
		// ChildrenData.ID before it is stored, so the delegate sees the filtered list.
		this.owner.dialog.affectedRows = this.owner.dialog.filterRows(this.owner.dialog.getTable().getSelectedRows(), ChildrenData.ID);
		this.delegate.actionPerformed(arg0);
	}

}
