/*
 * Swing action behind the "Kinder erfassen" button. It either confirms the enclosing form or opens
 * the children base-data dialog on the same data model. Which path runs depends on whether the
 * configuration set through setDialogConfiguration lists BASE_DATA among its callers.
 * ExternalCareDialog sets that configuration in initModel.
 */
package com.calbetra.steuersznp2012.dialogs.kinder;

import com.calbetra.deductions.children.gui.DialogCode;
import com.calbetra.deductions.children.gui.DialogConfiguration;
import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.util.ComponentLocator;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Action class to open the basic children data dialog.
 */
public class OpenChildrenDialogAction extends AbstractAction {

	private static final long serialVersionUID = 8168594807525554336L;
	private DialogConfiguration dialogConfiguration = null;
	private ComponentLocator componentLocator = null;

	public OpenChildrenDialogAction() {
		super();
		componentLocator = new ComponentLocator();
		putValue(NAME, "Kinder erfassen");			
		putValue(SHORT_DESCRIPTION, "erm\u00F6glicht Erfassung weiterer Kinder");
		// The icon is looked up through AppFonts.getIconPath and loaded from the classpath
		// relative to this class.
		putValue(SMALL_ICON, new ImageIcon(getClass().getResource(
				AppFonts.getIconPath("view", 0, false))));
	}
	
	public void actionPerformed(ActionEvent arg0) {
		/*
		 * find the form that contains the event source
		 */
		FormDialog comp = componentLocator.findAncestor(FormDialog.class, arg0);
		// The configuration must be set before the first click, because isCaller is called on it
		// here.
		if (dialogConfiguration.isCaller(DialogCode.BASE_DATA)) {
			/*
			 * if we are in base data dialog, i just can close
			 */
			comp.handleAction(comp, "OK", null);
		} else {
			// The new dialog receives the same caller set, so it can tell it was reached from this
			// dialog.
			ChildrenDataDialog cdd = new ChildrenDataDialog(dialogConfiguration == null ?
					null : dialogConfiguration.getCallers());
			Frame owner = componentLocator.findAncestor(Frame.class, arg0);
			IFDialog dialog = DialogFactory.createDialog(cdd, owner);
			dialog.applyParameters(new Hashtable<>());
			// Both dialogs share one data model, so children entered there show in the table here.
			dialog.setDataModel(comp.getDataModel());
			dialog.setVisible(true);
		}
	}

	/**
	 * @param dialogConfiguration the dialogConfiguration to set
	 */
	public void setDialogConfiguration(DialogConfiguration dialogConfiguration) {
		this.dialogConfiguration = dialogConfiguration;
	}	

}
