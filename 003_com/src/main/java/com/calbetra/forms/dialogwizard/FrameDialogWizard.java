/*
 * Runs a wizard whose steps show form panels inside one shared FormsetDialog frame, or run a
 * command through an owner. The navigation methods follow the same sequence: canAdvance lets the
 * current panel close, syncStateAt moves the wizard node to a position in the list of state nodes,
 * onStateChanged loads the new panel or runs the command, and a StateChangeEvent reports the new
 * position. The frame stays open across steps and is dropped only when it closes. Wizard state is
 * written to and read from a PropertyHolder found in the model under a key.
 */
package com.calbetra.forms.dialogwizard;

import com.calbetra.util.Log;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.FormsetDialog;
import com.calbetra.model.CommandHandler;
import com.calbetra.model.PropertyHolder;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.wizard.AbstractWizard;
import com.calbetra.wizard.StateElementNode;
import com.calbetra.wizard.StateChangeEvent;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

import org.xml.sax.SAXException;

public class FrameDialogWizard extends AbstractWizard {
	protected FormsetDialog dialogFrame = null;
	protected IFMainPanel mainPanel = null;
	/**
	 * Step index read from the frame in reload and applied to the current state as its variant.
	 */
	private int savedIndex;
	protected CommandHandler owner2 = null;

	public FrameDialogWizard(Frame parent, String elementPath, String modelKey) throws IOException, SAXException {
		super(parent, elementPath, modelKey);
		if(parent instanceof CommandHandler) {
			owner2 = (CommandHandler)parent;
		}
	}

	public boolean canAdvance() {
		// check if a form panel is currently visible
		if(mainPanel != null) {
			// if a panel is visible, we can close this panel and advance
			if (dialogFrame == null || dialogFrame.canClose()) {
				// A missing frame counts as closable. The frame itself stays open here; only the
				// panel reference is dropped before auto saving.
				mainPanel = null;
				model.executeCommand(getFrame(), "AUTO_SAVE", null);
				return true;
			} else {
				return false;
			}
		}
		return true;
	}

	public void setOwner2(CommandHandler owner) {
		this.owner2 = owner;
	}

	public void onStateChanged(StateElementNode state) {
	
		if(state.isCommand()) {
			if(owner2 != null)
				owner2.executeCommand(frame,  state.getAttribute("dialog-class"), null);
			saveState();
			// Disposing the frame fires windowClosed, whose listener clears dialogFrame, so the
			// next panel step builds a new frame.
			if(dialogFrame != null)
				dialogFrame.dispose();
		} else {
			mainPanel = (FormMainPanel)FormMainPanel.loadFormPanel(state.getAttribute("dialog-class"));
			if(mainPanel != null) {
				Hashtable parameters = state.getParameters();
				if (parameters != null) {
					mainPanel.setDipData(parameters);
				}
		
				// The panel is placed on the Swing event thread later, reusing the frame when one
				// is still open.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// the frame is created once and reused for the following panels
						if (dialogFrame == null) {
							dialogFrame = new FormsetDialog(frame);
							dialogFrame.addWindowListener(new WindowAdapter() {
								public void windowClosed(WindowEvent e) {
									dialogFrame = null;
								}
							});
							dialogFrame.setWizard(FrameDialogWizard.this);
							dialogFrame.setModel2(getModel());
						}
						dialogFrame.setMainPanel(mainPanel);
					}
				});
			}
		}
	}

	protected void applySavedIndex() {
		// Does nothing unless history exists and a current state is set; otherwise the state takes
		// the saved index as its variant and is marked visited.
		if (history != null && wizardNode.getCurrentState() != null) {
			StateElementNode current = wizardNode.getCurrentState();
			current.setVariant(savedIndex);
			current.setVisited(true);
		}
	}
	
	public void jumpToState(int index) {
		// If the current panel refuses to close, the wizard stays put and the open panel is kept.
		if (canAdvance()) {
			wizardNode.syncStateAt(index, model);
			onStateChanged(wizardNode.getCurrentState());
			fireWizardEvent(new StateChangeEvent(this, getHistoryDepth()));
		}
	}

	public void reload() {
		if (mainPanel != null && dialogFrame != null) {
			// Only acts while a frame is showing the panel; savedIndex is reset to 0
			// afterwards so a later call does not reuse a stale step.
			savedIndex = dialogFrame.getStatus();
			applySavedIndex();
			savedIndex = 0;
		}
	}

	public void saveState() {
		// Without a model key there is nowhere to store the state. Failures are logged, with extra
		// lines when wizardNode or model is null, and are not passed on.
		if (modelKey == null) {
			return;
		}
		try {
			PropertyHolder container = (PropertyHolder)model.findElement(modelKey);
			wizardNode.writeToModel(container);
			model.executeCommand(getFrame(), "AUTO_SAVE", null);
		} catch (Exception e) {
			if (wizardNode == null) {
				Log.error("IFDialogWizard.writeStateToModel(): m_documentElement == null");
			}
			if (model == null) {
				Log.error("IFDialogWizard.writeStateToModel(): m_model == null");
			}
			Log.errorThrowable(e);
		}
	}

	public void restoreState(String key) {
		PropertyHolder container = (PropertyHolder)model.findElement(key);
		// An unknown key leaves the wizard state untouched.
		if (container == null) {
			return;
		}
		wizardNode.restoreFromModel(container);
	}

	public int getHistoryDepth() {
		// Gives the position of the current state among the collected state nodes; indexOf gives
		// -1 when it is not in the list, and hasBack then returns false.
		return wizardNode.collectStateNodes(model).indexOf(wizardNode.getCurrentState());
	}

	/**
	* Moves the wizard to the previous state.
	*/
	public void advance() {
		if (canAdvance()) {
			// Moves to the position one below the current one, so from position 2 the node syncs
			// to position 1.
			wizardNode.syncStateAt(getHistoryDepth()-1, model);
			onStateChanged(wizardNode.getCurrentState());
			fireWizardEvent(new StateChangeEvent(this, getHistoryDepth()));
		}
	}

	/**
	* Moves the wizard to the next state.
	*/
	public void finish() {
		if (canAdvance()) {
			// Moves one position up, for example from 2 to 3, with the same close, sync, load and
			// notify steps as advance.
			wizardNode.syncStateAt(getHistoryDepth()+1, model);
			onStateChanged(wizardNode.getCurrentState());
			fireWizardEvent(new StateChangeEvent(this, getHistoryDepth()));
		}
	}

	public boolean hasBack() {
		// True from the second state on, that is, when the current state sits at position 1 or
		// later.
		int index = getHistoryDepth();
		if (index > 0) {
			return true;
		}
		return false;
	}
}
