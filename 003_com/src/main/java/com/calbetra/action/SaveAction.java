/*
 * Dispatches a SAVE command through the frame. When a registered dialog is visible, SAVE is sent
 * with the dialog as source only if its commit succeeds.
 */
package com.calbetra.action;

import com.calbetra.bundles.CoreBundle;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SaveAction extends AbstractAction {
	
	private IFFrame frame;
	private IFDialog dialog;

	public SaveAction(IFFrame frame) {
		putValue(SHORT_DESCRIPTION, CoreBundle.getText("common.save"));
		putValue(NAME, CoreBundle.getText("common.save"));
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		if ((dialog == null) || !dialog.isVisible()) {
			// With no visible dialog, the component that fired the event becomes the command
			// source.
			frame.dispatchCommand((Component)e.getSource(), "SAVE", null);
		}
		else if (dialog.commit()) {
			frame.dispatchCommand(dialog, "SAVE", null);
		}
	}
	
	public void setDialog(IFDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * Clears the reference only when the closing dialog is the registered one.
	 */
	public void onDialogClosed(IFDialog dlg) {
		if (dialog == dlg) {
			dialog = null;
		}
	}
	
}
