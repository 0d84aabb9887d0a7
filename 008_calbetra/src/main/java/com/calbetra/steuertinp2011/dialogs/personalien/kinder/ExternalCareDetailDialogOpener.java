/*
 * Opens the external care detail dialog for the table row whose button was pressed. onButtonEvent
 * wraps the table event in an ActionEvent whose id carries the row index. The nested action builds
 * the parameters from that row, creates a wizard dialog around a new ExternalCareDetailDialog that
 * shares the enclosing panel's form model, and shows it. When the dialog is accepted, it fires
 * rowsDeleted on the table for that row index.
 */
package com.calbetra.steuertinp2011.dialogs.personalien.kinder;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.ExternalCareDetailColCode;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.util.ComponentFinder;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.ITableButtonListener;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.table.IFTable;
import com.calbetra.util.ComponentHelper;
import com.calbetra.util.Log;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ExternalCareDetailDialogOpener implements ITableButtonListener {
  private ExternalCareDetailAction action = new ExternalCareDetailAction();

  @Override public void onButtonEvent(TableButtonEvent aEvent) {
    // The ActionEvent id is reused to carry the row index; actionPerformed reads it back with
    // getID.
    action.actionPerformed(new ActionEvent(aEvent.getSource(), aEvent.getRowIndex(), ""));
  }

  @Override public boolean isButtonEnabled() {
    return true;
  }

  @Override public Action getButtonAction() {
    return action;
  }

  public class ExternalCareDetailAction extends AbstractAction {
    private static final long serialVersionUID = -5700522325576758837L;
    private ComponentFinder dialogFinder = new ComponentFinder();

    @Override public void actionPerformed(ActionEvent event) {
      IFDialog ownerDialog = dialogFinder.findAncestor(IFDialog.class, event);
      if (ownerDialog == null) {
        Log.info(getClass().getName() + ".actionPerformed: No owner IFDialog found for " + event.getSource());
      }
      else {
        // Stores values still held by the focused editor before the row is read.
        ComponentHelper.internalizeFocusedValues(ownerDialog);
      }
      Hashtable dipData = new Hashtable();
      IFTable table = dialogFinder.findAncestor(IFTable.class, event);
      int ix = event.getID();
      if (table != null) {
        // The filter value is the row's first column. The row index is stored as an Integer
        // through autoboxing, which the %d format in the detail dialog accepts.
        dipData.put(DialogParams.filterValueKey, table.getModel().getValue(ix, 0));
        dipData.put(DialogParams.selectedRowIndexKey, ix);
      }
      dipData.put(DialogParams.filterColumnModelIdKey, ExternalCareDetailColCode.ID.getModelId());
      ExternalCareDetailDialog panel = new ExternalCareDetailDialog();
      panel.setDipData(dipData);
      IFDialog dialog =
          WizardFormDialog.createFromPanel(panel, dialogFinder.findAncestor(IFFrame.class, event));
      dialog.setModel2(dialogFinder.findAncestor(FormsMainPanel.class, event).getModel());
      dialog.setVisible(true);
      // Only an accepted dialog triggers rowsDeleted on the owning table.
      if(dialog.getAccepted()) {
        table.rowsDeleted(new IFTableModelEvent(event.getSource(), ix));
      }
    }
  }
}
