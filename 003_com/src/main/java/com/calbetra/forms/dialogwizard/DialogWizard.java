/*
 * Runs a wizard whose steps either open a dialog built by DialogFactory or, for command steps,
 * send a command to an owner. The open dialog is kept in a field, and canAdvance lets the wizard
 * move on only once that dialog agrees to close; it is then disposed and the model saved with
 * AUTO_SAVE.
 */
package com.calbetra.forms.dialogwizard;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.model.CommandHandler;
import com.calbetra.swing.IFWizardDialog;
import com.calbetra.wizard.AbstractWizard;
import com.calbetra.wizard.StateElementNode;

import java.awt.Frame;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

import org.xml.sax.SAXException;

public class DialogWizard extends AbstractWizard {
	protected IFWizardDialog dialog = null;
	protected CommandHandler owner = null;

	public DialogWizard(Frame parent, String elementPath, String modelKey) throws IOException, SAXException {
		super(parent, elementPath, modelKey);
		// The owner is taken from the parent frame only when the frame handles commands; setOwner
		// can replace it.
		if (parent instanceof CommandHandler) {
			this.owner = (CommandHandler)parent;
		}
	}

	public boolean canAdvance() {
		if (dialog != null) {
			if (dialog.canClose()) {
				dialog.dispose();
				dialog = null;
				model.executeCommand(getFrame(), "AUTO_SAVE", null);
				return true;
			} else {
				return false;
			}
		}
		return true;
	}

	public void setOwner(CommandHandler owner) {
		this.owner = owner;
	}

	public void onStateChanged(StateElementNode state) {

		// A command step sends its dialog-class attribute as the command name and saves the wizard
		// state without opening a dialog.
		if ("command".equals(state.getAttribute("type"))) {
			if (owner != null) {
				owner.executeCommand(frame,  state.getAttribute("dialog-class"), null);
			}
			saveState();
		} else {
			dialog = (IFWizardDialog)DialogFactory.createDialog(state.getAttribute("dialog-class"), frame);
			if (dialog != null) {
				Hashtable parameters = state.getParameters();
				if (parameters != null) {
					dialog.setParameters(parameters);
				}

				// The dialog is wired to this wizard and its model, and shown, on the Swing event
				// thread after this method returns.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						dialog.setWizard(DialogWizard.this);
						dialog.setModel(getModel());

						dialog.setVisible(true);
					}
				});
			}
		}
	}

	public void reload() {
	}
}
