/*
 * Connects a table button to an external-care dialog. A button event becomes an ActionEvent whose
 * id carries the row index. The inner action reads that index back and either opens an
 * ExternalCareDialog on the same model as the owning panel, or, when dependent dialogs are turned
 * off, sends the owning panel's "OK" command. The child dialog is always told not to open
 * dependent dialogs itself, so nesting stops after one level.
 */
package com.calbetra.steuertinp2011.dialogs.personalien.kinder;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.MainColCode;
import com.calbetra.swing.IComponentAwareAction;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.event.ITableButtonListener;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.table.DefaultTableRow;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.util.ComponentFinder;
import com.calbetra.util.Log;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ExternalCareDialogOpener implements ITableButtonListener {
	private ExternalCareAction externalCareAction = new ExternalCareAction();
	public void onButtonEvent(TableButtonEvent e) {
		// The ActionEvent id field holds the row index, not an event type; actionPerformed reads
		// it back with getID.
		externalCareAction.actionPerformed(new ActionEvent(e.getSource(), e.getRowIndex(), ""));
	}
	public boolean isButtonEnabled() {
		// The field is assigned at construction and never cleared here, so this reports true.
		if (externalCareAction != null) {
			return true;
		}
		return false;
	}
	public Action getButtonAction() {
		// Returns a new action with its own openDialog flag, which starts true;
		// setOpenDependentDialogAllowed changes only the instance used by onButtonEvent.
		return new ExternalCareAction();
	}
	public void setOpenDependentDialogAllowed(boolean openDialog) {
		externalCareAction.setOpenDialog(openDialog);
	}
	public class ExternalCareAction extends AbstractAction implements IComponentAwareAction {
		private static final long serialVersionUID = -990978169848406160L;
		private ComponentFinder finder = new ComponentFinder();
		private Component component;
		private boolean openDialog = true;
		public void actionPerformed(ActionEvent e) {
			if (openDialog) {
				IFTable table = finder.findAncestor(IFTable.class, e);
				Hashtable hash = new Hashtable();
				if (table != null) {
					// The int from getID is autoboxed to an Integer; the row index is only passed
					// when the event source sits inside an IFTable.
					hash.put("PARAM_SELECTED_ROW_INDEX", e.getID());
				}
				ExternalCareDialog externalCareDialog = new ExternalCareDialog();
				//disable dependent popups
				hash.put("PARAM_OPEN_DEPENDENT_DIALOG_ALLOWED", Boolean.FALSE);
				externalCareDialog.setDipData(hash);
				// The new dialog's parent frame and, below, its model both come from the ancestors
				// of the event source, so the child edits the same model as the panel that opened
				// it.
				IFDialog dialog = WizardFormDialog.createFromPanel(externalCareDialog, finder.findAncestor(IFFrame.class, e));
				dialog.setModel2(finder.findAncestor(FormsMainPanel.class, e).getModel());
				dialog.setVisible(true);
			} else {
				FormsMainPanel fmp = finder.findAncestor(FormsMainPanel.class, e);
				if (fmp == null) {
					Log.info(getClass().getName() + ".actionPerformed: No owner FormsMainPanel found for " + e.getSource());
				} else {
					// With dialogs turned off, pressing the button sends the owning panel's "OK"
					// command instead of opening a nested dialog.
					fmp.executeCommand(fmp, "OK", null);
				}
			}
		}
		public void setOpenDialog(boolean openDialog) {
			this.openDialog = openDialog;
		}
		public void setComponent(Component c) {
			this.component = c;
		}
		@Override
		public boolean isEnabled() {
			// isEnabled needs a component set through setComponent; without one the action stays
			// disabled.
			if (component != null) {
				try {
					IFTableModel tableModel = finder.findAncestor(IFTable.class, component).getModel();
					DefaultTableRow tr = finder.findAncestor(DefaultTableRow.class, component);
					// Enabled only when the row's HAS_EXTERNAL_CARE cell equals Boolean.TRUE; null
					// or any other value disables it.
					return Boolean.TRUE.equals(tableModel.getValue(tr.getRowIndex(), tableModel.getColumnIndex(MainColCode.HAS_EXTERNAL_CARE.getModelId())));
				}
				catch (NullPointerException e) {
					Log.errorWithCause(getClass().getName() + ".isEnabled", e);
					return false;
				}
			}
			return false;
		}
	}
}
