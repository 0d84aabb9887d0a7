/*
 * Turns a press on the external-care button in a table row into an action that either opens a
 * nested external-care wizard dialog or confirms the panel holding the button. onButtonEvent
 * converts the TableButtonEvent into an ActionEvent whose ID carries the row index. It hands that
 * event to the single ExternalCareAction held in the field, and setDependentDialogAllowed switches
 * that instance between the two behaviours. Once a component is set, the action's isEnabled reads
 * the row's HAS_EXTERNAL_CARE cell.
 */
package com.calbetra.steuertinp2012.dialogs.personalien.kinder;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.MainColCode;
import com.calbetra.swing.IComponentAwareAction;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.util.ComponentFinder;
import com.calbetra.swing.event.ITableButtonListener;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.table.DefaultTableRow;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.Log;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * This class handles the button event supplied by SteuertINP if the external care button is pressed.<br>
 * SteuertINP sends it after a button inside a table has been pressed
 */
public class ExternalCareDialogOpener implements ITableButtonListener {
	
	private ExternalCareAction externalCareAction;
	
	public ExternalCareDialogOpener() {
		externalCareAction = new ExternalCareAction();
	}
	
	/**
	 * Runs the action (opens the external care dialog or confirms the owning dialog)
	 */
	public void onButtonEvent(TableButtonEvent event) {
		// The row index travels as the ActionEvent ID because actionPerformed reads it back with
		// getID, while the source stays the pressed component so the ancestor lookups can start
		// from it.
		externalCareAction.actionPerformed(new ActionEvent(event.getSource(), event.getRowIndex(), ""));
	}
	
	/**
	 * Checks if an action is available
	 */
	public boolean isButtonEnabled() {
		// The field is assigned in the constructor, so this returns true for every instance.
		if (externalCareAction != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the action to be executed
	 */
	public Action getButtonAction() {
		// Each call builds a new action whose dependentDialogAllowed starts true and is separate
		// from the instance onButtonEvent uses, so setDependentDialogAllowed does not reach it.
		return new ExternalCareAction();
	}

	public void setDependentDialogAllowed(boolean allowed) {
		externalCareAction.setDependentDialogAllowed(allowed);
	}
	
	/**
	 * This class provides a generic action, which can open dialogs associated with the clicked
	 * external button.
	 */
	public class ExternalCareAction extends AbstractAction implements IComponentAwareAction {
		
		private static final long serialVersionUID = -990978169848406160L;			
		private ComponentFinder eventLookup;
		private Component component;
		private boolean dependentDialogAllowed;
		
		{
			eventLookup = new ComponentFinder();
			dependentDialogAllowed = true; // default: allowed
		}
		
		public void actionPerformed(ActionEvent event) {
			if(dependentDialogAllowed) {
				
				IFTable table = eventLookup.findAncestor(IFTable.class, event);
				// These parameters go to the nested panel's setDipData, and the row index is added
				// only when a table ancestor was found for the event.
				Hashtable params = new Hashtable();				
				
				if(table != null){					
					params.put("PARAM_SELECTED_ROW_INDEX", event.getID());					
				}
				
				ExternalCareDialog dialog = new ExternalCareDialog();
				// FALSE stops the nested panel from opening yet another dialog; in
				// MainDialog.setDipData this key turns that panel's external-care button into an
				// OK confirmation.
				params.put("PARAM_OPEN_DEPENDENT_DIALOG_ALLOWED", Boolean.FALSE);
				dialog.setDipData(params);
				
				IFDialog dlg = WizardFormDialog.createFromPanel(dialog, eventLookup.findAncestor(IFFrame.class, event));
				// The nested dialog receives the model of the FormsMainPanel that holds the
				// button; if no such ancestor exists this line throws a NullPointerException.
				dlg.setModelContext(eventLookup.findAncestor(FormsMainPanel.class, event).getModel());
				dlg.setVisible(true);
			}
			else{
				
				FormsMainPanel owningDialog = eventLookup.findAncestor(FormsMainPanel.class, event);
				
				if(owningDialog == null){
					Log.info(getClass().getName() + ".actionPerformed: No owner FormsMainPanel found for " + event.getSource());
				}
				else{
					// With nested dialogs disabled, the button confirms the owning panel through
					// its OK command instead of opening anything.
					owningDialog.executeCommand(owningDialog, "OK", null);
				}
			}
		}
		
		public void setDependentDialogAllowed(boolean allowed){
			dependentDialogAllowed = allowed;
		}
		
		public void setComponent(Component component) {
			this.component = component;
		}
		
		@Override
		public boolean isEnabled() {
			
			// component comes from setComponent, and until it is set the action stays disabled.
			if (component != null){
				try {					
					IFTableModel tableModel = eventLookup.findAncestor(IFTable.class, component).getTableModel();
					DefaultTableRow row = eventLookup.findAncestor(DefaultTableRow.class, component);
					
					// Enabled only when the row's HAS_EXTERNAL_CARE cell holds Boolean.TRUE, so
					// null or FALSE disables it; a row whose checkbox is ticked enables the
					// button.
					return Boolean.TRUE.equals(tableModel.getValue(row.getRowIndex(), tableModel.getColumnIndex(MainColCode.HAS_EXTERNAL_CARE.getModelId())));
					
				} catch (NullPointerException e) {
					Log.errorWithCause(getClass().getName() + ".isEnabled", e);
					return false;
				}
			}
			
			return false;
		}
	}
}
