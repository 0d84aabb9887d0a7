/*
 * Wizard that creates a new dialog for each state that is not a command. showState either runs the
 * state's "dialog-class" as a command on modelFrame and saves the wizard state, or builds a dialog
 * from that class name, applies the state's parameters and shows it later on the event thread.
 * isValid commits the open dialog before a move: on success it disposes the dialog, clears the
 * field and runs AUTO_SAVE; a failed commit blocks the move.
 */
package com.calbetra.forms.wizard;

import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.model.CommandHandler;
import com.calbetra.swing.IFWizardDialog;
import com.calbetra.wizard.StateElementNode;

import java.awt.Frame;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

import org.xml.sax.SAXException;

/**
 * Wizard that shows a separate dialog for each state.
 */

public class DialogWizard extends com.calbetra.wizard.DialogWizard {

    /**
     * The current dialog. Set null once it has been committed.
     */
    protected IFWizardDialog dialog = null;
    
    /**
     * Taken from the frame when the frame is a CommandHandler, or set through setModelFrame; while
     * null, command states are skipped without running.
     */
    protected CommandHandler modelFrame = null;

    public DialogWizard(Frame frame, String path, String name)
        throws IOException, SAXException {
        super(frame, path, name);
        if (frame instanceof CommandHandler) {
            modelFrame = (CommandHandler) frame;
        }
    }

    @Override
    public boolean isValid() {
        if (dialog != null) {
            if (dialog.commit()) {
                dialog.dispose();
                dialog = null;
                // Reached only after a successful commit, so a rejected commit saves nothing and
                // leaves the dialog open.
                model.executeCommand(getFrame(), "AUTO_SAVE", null);
            } else {
                return false;
            }
        }
        return true;
    }

    public void setModelFrame(CommandHandler frame) {
        modelFrame = frame;
    }

    @Override
    public void showState(StateElementNode state) {
        if ("command".equals(state.getAttribute("type"))) {
            if (modelFrame != null) {
                modelFrame.executeCommand(frame, state.getAttribute("dialog-class"), null);
            }
            // The wizard state is saved even when modelFrame is null and no command ran.
            saveState();
        } else {
            dialog = (IFWizardDialog) WizardFormDialog.createFromClassName(state.getAttribute("dialog-class"), frame);
            if (dialog != null) {
                Hashtable params = state.getParameters();
                if (params != null) {
                    dialog.applyParameters(params);
                }
                // The deferred task reads the dialog field when it runs, attaching the wizard and
                // model just before showing the dialog.
                SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            dialog.setWizard(DialogWizard.this);
                            dialog.setModel2(getModel());
                            dialog.setVisible(true);
                        }
                    });
            }
        }
    }

    public void reload() {
    }

    public IFWizardDialog getDialog() {
        return dialog;
    }

} // DialogWizard
