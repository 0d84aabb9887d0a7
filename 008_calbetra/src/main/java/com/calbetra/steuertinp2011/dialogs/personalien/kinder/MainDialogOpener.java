/*
 * Opens the children dialog from a table button, the counterpart of the external-care opener. The
 * row index travels in the ActionEvent id. MainDialog reads that index as a row of the
 * external-care table. getButtonAction returns the same action that onButtonEvent uses, so
 * setOpenDependentDialogAllowed affects both. The action does not override isEnabled.
 */
package com.calbetra.steuertinp2011.dialogs.personalien.kinder;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.event.ITableButtonListener;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.util.ComponentFinder;
import com.calbetra.util.Log;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class MainDialogOpener implements ITableButtonListener {
	private MainChildrenAction mainChildrenAction = new MainChildrenAction();
	public void onButtonEvent(TableButtonEvent e) {
		// The ActionEvent id field carries the row index, which actionPerformed reads with getID.
		mainChildrenAction.actionPerformed(new ActionEvent(e.getSource(), e.getRowIndex(), ""));
	}
	public boolean isButtonEnabled() {
		if (mainChildrenAction != null) {
			return true;
		}
		return false;
	}
	public Action getButtonAction() {
		return mainChildrenAction;
	}
	public void setOpenDependentDialogAllowed(boolean openDialog) {
		mainChildrenAction.setOpenDialog(openDialog);
	}
	public class MainChildrenAction extends AbstractAction {
		private static final long serialVersionUID = -990978169848406160L;
		private ComponentFinder finder = new ComponentFinder();
		private boolean openDialog = true;
		public void setOpenDialog(boolean openDialog) {
			this.openDialog = openDialog;
		}
		public void actionPerformed(ActionEvent e) {
			if (openDialog) {
				IFTable table = finder.findAncestor(IFTable.class, e);
				Hashtable hash = new Hashtable();
				if (table != null) {
					// The index is only passed when the event source lies inside an IFTable.
					hash.put("PARAM_SELECTED_ROW_INDEX", Integer.valueOf(e.getID()));
				}
				MainDialog mainDialog = new MainDialog();
				//disable dependent popups
				hash.put("PARAM_OPEN_DEPENDENT_DIALOG_ALLOWED", Boolean.FALSE);
				mainDialog.setDipData(hash);
				IFDialog dialog = WizardFormDialog.createFromPanel(mainDialog, finder.findAncestor(IFFrame.class, e));
				dialog.setModel2(finder.findAncestor(FormsMainPanel.class, e).getModel());
				dialog.setVisible(true);
			} else {
				FormsMainPanel fmp = finder.findAncestor(FormsMainPanel.class, e);
				if (fmp == null) {
					Log.info(getClass().getName() + ".actionPerformed: No owner FormsMainPanel found for " + e.getSource());
				} else {
					// With dialogs turned off, the owning panel's "OK" command runs; a missing
					// panel is only logged.
					fmp.executeCommand(fmp, "OK", null);
				}
			}
		}
	}
}
