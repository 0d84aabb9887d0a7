package com.calbetra.forms.wizard;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.FormsetDialog;
import com.calbetra.model.CommandHandler;
import com.calbetra.model.PropertyHolder;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.util.Log;
import com.calbetra.wizard.StateChangeEvent;
import com.calbetra.wizard.StateElementNode;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

import org.xml.sax.SAXException;

/**
 * Wizard that shows the panel of each state inside one shared dialog.
 */

public class PanelWizard extends com.calbetra.wizard.DialogWizard {

    /**
     * The current dialog. Set null when the dialog is closed.
     */
    protected FormsetDialog dialog = null;
 
    /** 
     * The panel of the current state; null when there is none.
     */
    protected IFMainPanel panel = null;

    protected CommandHandler modelFrame = null;

    public PanelWizard(Frame frame, String path, String name)
        throws IOException, SAXException {
        super(frame, path, name);
        if (frame instanceof CommandHandler) {
            modelFrame = (CommandHandler) frame;
        }
    }

    @Override
    public boolean isValid() {
        // While a panel is open, leaving the state needs a successful commit; the panel is cleared
        // so a second check does not commit again.
        if (panel != null) {
            // Without a dialog (not yet shown, or closed) there is nothing to commit.
            if (dialog == null || dialog.commit()) {
                panel = null;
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

    /**
     * Shows the panel named by <code>state</code> if it is not a
     * command, or executes the command specified by <code>state</code>
     * otherwise.
     */
    @Override
    public void showState(StateElementNode state) {
        // Command states run their command and close the shared dialog instead of showing a panel.
        if (state.isCommand()) {
            if (modelFrame != null) {
                modelFrame.executeCommand(frame, state.getAttribute("dialog-class"), null);
            }
            saveState();
            if (dialog != null) {
                dialog.dispose();
            }
        } else {
            panel = (FormsMainPanel) FormsMainPanel.createPanel(state.getAttribute("dialog-class"));
            if (panel != null) {
                Hashtable params = state.getParameters();
                if (params != null) {
                    panel.setDipData(params);
                }
                // The dialog is created and reused on the event thread; its windowClosed handler
                // clears the field so the next state opens a new dialog.
                SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (dialog == null) {
                                dialog = new FormsetDialog(frame);
                                dialog.addWindowListener(new WindowAdapter() {
                                        public void windowClosed(WindowEvent e) {
                                            dialog = null;
                                        }
                                    });
                                dialog.setWizard(PanelWizard.this);
                                dialog.setModel2(getModel());
                            }
                            dialog.setMainPanel(panel);
                        }
                    });
            }
        }
    }

    protected void restoreNodeIndex() {
        // The status goes to the current state node only when the wizard has states and a current
        // state.
        if (stateNodes != null && wizardNode.getCurrentState() != null) {
            StateElementNode node = wizardNode.getCurrentState();
            node.setVariant(m_savedIndex);
            node.setVisited(true);
        }
    }

    /**
     * Dialog status passed on to the current state node by reload().
     */
    private int m_savedIndex;

    /**
     * Moves to the state at <code>index</code> if the current state is
     * valid, then shows the current state.
     */
    @Override
    public void jumpToState(int index) {
        // When the current panel does not commit, the move is skipped and the open panel is kept.
        if (isValid()) {
            wizardNode.syncStateAt(index, model);
            showState(wizardNode.getCurrentState());
            fireWizardEvent(new StateChangeEvent(this, getHistoryDepth()));
        }
    }

    /**
     * Stores the dialog status in the current state node.
     */
    public void reload() {
        if (panel != null && dialog != null) {
            // m_savedIndex only carries the status into restoreNodeIndex and is reset afterwards.
            m_savedIndex = dialog.getStatus();
            restoreNodeIndex();
            m_savedIndex = 0;
        }
    }

    /**
     * Saves the wizard state in the model element named by
     * <code>modelKey</code>.
     */
    @Override
    public void saveState() {
        if (modelKey != null) {
            try {
                PropertyHolder box = (PropertyHolder) model.findElement(modelKey);
                wizardNode.writeToModel(box);
                model.executeCommand(getFrame(), "AUTO_SAVE", null);
            } catch (Exception e) {
                // These checks only help identify which field was null when the save failed.
                if (wizardNode == null) {
                    Log.error("IFDialogWizard.writeStateToModel(): m_documentElement == null");
                }
                if (model == null) {
                    Log.error("IFDialogWizard.writeStateToModel(): m_model == null");
                }
                Log.errorThrowable(e);
            }
        }
    }

    /**
     * Restores the wizard state from the model element named by
     * <code>modelKey</code>.
     */
    @Override
    public void restoreState(String modelKey) {
        PropertyHolder box =
            (PropertyHolder) model.findElement(modelKey);
        if (box == null) {
            return;
        }
        wizardNode.restoreFromModel(box);
    }

    /**
     * The history depth of the current state is the number of states
     * visited prior to it.
     */
    @Override
    public int getHistoryDepth() {
        // The result is -1 when the current state is not in the history, which makes hasBack
        // false.
        return wizardNode.collectStateNodes(model).indexOf(wizardNode.getCurrentState());
    }

   /**
     * Moves to the previous state in the wizard, if the current state
     * is valid.
     */
    @Override
    public void back() {
        if (isValid()) {
            wizardNode.syncStateAt(getHistoryDepth() - 1, model);
            showState(wizardNode.getCurrentState());
            fireWizardEvent(new StateChangeEvent(this, getHistoryDepth()));
        }
    }

    /**
     * Moves to the next state in the wizard, if the current state
     * is valid.
     */
    @Override
    public void advance() {
        if (isValid()) { 
            wizardNode.syncStateAt(getHistoryDepth() + 1, model);
            showState(wizardNode.getCurrentState());
            fireWizardEvent(new StateChangeEvent(this, getHistoryDepth()));
        }
    }

    /**
     * Returns <code>true</code> iff this wizard has a state to go to
     * prior to the current state.
     */
    @Override
    public boolean hasBack() {
        return (getHistoryDepth() > 0);
    }

}
