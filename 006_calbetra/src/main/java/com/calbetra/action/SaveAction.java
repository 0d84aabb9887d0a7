/*
 * A save command that routes to the frame's SAVE handling. When a registered dialog is showing,
 * that dialog's edits are committed first and the dialog becomes the command's source. Dialogs
 * report closing through onDialogClosed, which drops the reference.
 */
package com.calbetra.action;

import com.calbetra.i18n.Messages;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class SaveAction extends AbstractAction {

    private IFFrame frame;
    private IFDialog dialog;

    public SaveAction(IFFrame frame) {
        this.putValue(Action.SHORT_DESCRIPTION, Messages.get("common.save"));

        this.putValue(Action.NAME, Messages.get("common.save"));

        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        // With no dialog, or a hidden one, the component that fired the event is the source.
        if ((dialog == null) || !dialog.isVisible()) {
            frame.handleCommand((Component) e.getSource(), "SAVE", null);
        } else {
            // A false result from acceptChanges cancels the save.
            if (dialog.acceptChanges()) {
                frame.handleCommand(dialog, "SAVE", null);
            }
        }
    }

    public void setDialog(IFDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Compares by identity, so a close from any other dialog leaves the current one registered.
     */
    public void onDialogClosed(IFDialog source) {
        if (this.dialog == source) {
            this.dialog = null;
        }
    }

}
