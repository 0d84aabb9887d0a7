/*
 * Opens the external-care detail dialog when a table button is pressed, for the row that owns the
 * button. The table's button event is turned into an ActionEvent whose id carries the row index.
 * The action then collects the DialogParams values for that row, builds the detail panel and wraps
 * it in a dialog that shares the calling panel's model. Once the dialog is accepted, the owner
 * table is told that the row changed.
 */
package com.calbetra.steuertinp2012.dialogs.personalien.kinder;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.ExternalCareDetailColCode;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.event.ITableButtonListener;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.util.ComponentFinder;
import com.calbetra.util.ComponentHelper;
import com.calbetra.util.Log;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ExternalCareDetailDialogOpener implements ITableButtonListener {

	private ExternalCareDetailAction detailAction = new ExternalCareDetailAction();

	@Override
	public void onButtonEvent(TableButtonEvent ev) {
		// The row index travels in the ActionEvent id, and actionPerformed reads it back with
		// getID().
		detailAction.actionPerformed(new ActionEvent(ev.getSource(), ev.getRowIndex(), ""));
	}

	@Override
	public boolean isButtonEnabled() {
		return true;
	}

	public Action getButtonAction() {
		return this.detailAction;
	}

	public class ExternalCareDetailAction extends AbstractAction {

		private static final long serialVersionUID = -5700522325576758837L;
		private ComponentFinder componentFinder = new ComponentFinder();

		@Override
		public void actionPerformed(ActionEvent e) {
			
			IFDialog owner = componentFinder.findAncestor(IFDialog.class, e);
			if(owner == null) {
				Log.info(getClass().getName()+".actionPerformed: No owner IFDialog found for " + e.getSource());
			} else {
				// Commits whatever is being typed in the owner dialog, so the values read below
				// are up to date.
				ComponentHelper.internalizeFocusedValues(owner);
			}
			
			Hashtable dipData = new Hashtable();
			IFTable ownerTable = componentFinder.findAncestor(IFTable.class, e);
			int editedExternalCareRowIdx = e.getID();
			if(ownerTable != null) {
				// The filter value is column 0 of the edited row. When no owner table is found,
				// these two keys are left out, and the detail panel's checkParameters then rejects
				// the parameters.
				dipData.put(DialogParams.PARAM_FILTER_VALUE, ownerTable.getModel().getValue(editedExternalCareRowIdx, 0));
				dipData.put(DialogParams.PARAM_SELECTED_ROW_INDEX, editedExternalCareRowIdx);
			}
			dipData.put(DialogParams.PARAM_FILTER_COLUMN_MODEL_ID, ExternalCareDetailColCode.ID.getModelId());
			ExternalCareDetailDialog detailDialog = new ExternalCareDetailDialog();
			// The parameters are set before the model, because the panel's afterModelSet needs
			// them.
			detailDialog.setDipData(dipData);
			IFDialog dlg = WizardFormDialog.createFromPanel(detailDialog, componentFinder.findAncestor(IFFrame.class, e));
			dlg.setModel2(componentFinder.findAncestor(FormsMainPanel.class, e).getModel());

			dlg.setVisible(true);
			
			// getAccepted is read once setVisible returns. On acceptance, the owner table is
			// notified for the edited row so that it can refresh.
			if(dlg.getAccepted()) {
				ownerTable.rowsDeleted(new IFTableModelEvent(e.getSource(), editedExternalCareRowIdx));
			}
		}
	}
}
