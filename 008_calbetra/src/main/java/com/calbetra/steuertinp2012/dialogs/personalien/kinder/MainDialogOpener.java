package com.calbetra.steuertinp2012.dialogs.personalien.kinder;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.util.ComponentFinder;
import com.calbetra.swing.event.ITableButtonListener;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.table.IFTable;
import com.calbetra.util.Log;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * This class handles the button event supplied by SteuertINP if the children button is pressed 
 * SteuertINP sends it after a button inside a table has been pressed
 */
public class MainDialogOpener implements ITableButtonListener {
	
	private MainChildrenAction childrenAction;
	
	public MainDialogOpener() {
		childrenAction = new MainChildrenAction();
	}
	
	/**
	 * Runs the action to be executed
	 */
	public void onButtonEvent(TableButtonEvent event) {
		// The ActionEvent id carries the table row index of the pressed button.
		childrenAction.actionPerformed(new ActionEvent(event.getSource(), event.getRowIndex(), ""));
	}
	
	/**
	 * Checks if an action is available
	 */
	public boolean isButtonEnabled() {
		if (childrenAction != null) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns the action to be executed
	 * @return {@link Action}
	 */
	public Action getButtonAction() {
		// Unlike the external care opener, this returns the shared instance, so setDialogAllowed
		// affects it.
		return childrenAction;
	}
	
	public void setDialogAllowed(boolean allowed) {
		childrenAction.setDialogAllowed(allowed);
	}
	
	/**
	 * This class provides a generic action, which can open dialogs associated with the clicked
	 * external button.
	 */
	public class MainChildrenAction extends AbstractAction {		
		
		private static final long serialVersionUID = -990978169848406160L;	
		private ComponentFinder eventLookup; // Finds the parent components by referencing a subcomponent
		private boolean dialogAllowed;
		
		{
			eventLookup = new ComponentFinder();
			dialogAllowed = true; // default: allowed
		}
		
		public void setDialogAllowed(boolean allowed){
			dialogAllowed = allowed;
		}
		
		/**
		 * Opens the dialog if allowed, otherwise confirms the owning dialog
		 */
		public void actionPerformed(ActionEvent event) {
			
			if(dialogAllowed){			
				
				IFTable table = eventLookup.findAncestor(IFTable.class, event);
				Hashtable params = new Hashtable();				
				
				if(table != null){				
					 // Transfer the event ID (which is the index of the table row in which the button was pushed)
					params.put("PARAM_SELECTED_ROW_INDEX", event.getID());
				}
				
				MainDialog dialog = new MainDialog();				
				// The child dialog is told not to open further dependent dialogs, which prevents
				// endless nesting when its own buttons are pressed.
				params.put("PARAM_OPEN_DEPENDENT_DIALOG_ALLOWED", Boolean.FALSE);
				dialog.setDipData(params);
				
				IFDialog dlg = WizardFormDialog.createFromPanel(dialog, eventLookup.findAncestor(IFFrame.class, event));				
				// Throws NullPointerException if the event source has no enclosing FormsMainPanel.
				dlg.setModelContext(eventLookup.findAncestor(FormsMainPanel.class, event).getModel());
				dlg.setVisible(true);
				
			} else{
				
				FormsMainPanel owningDialog = eventLookup.findAncestor(FormsMainPanel.class, event);
				
				if(owningDialog == null){
					Log.info(getClass().getName() + ".actionPerformed: No owner FormsMainPanel found for " + event.getSource());
				}
				else{
					// When dialogs are not allowed, the button confirms the enclosing form with
					// the OK command instead.
					owningDialog.executeCommand(owningDialog, "OK", null);
				}
			}
		}
	}
}
