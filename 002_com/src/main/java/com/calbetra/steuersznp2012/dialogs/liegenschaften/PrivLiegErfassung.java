/*
 * Shows a modal, indeterminate progress dialog while a background thread builds the actual wizard,
 * a PrivLiegErfassungDialog wrapped by DialogFactory, and then hides itself. setVisible(true)
 * starts the thread before the modal show blocks. The thread disposes any earlier wizard, passes
 * parameters, wizard, shadow index and pack setting to the new one, fits its height to the
 * maximized screen bounds and releases the modal wait. With showWizard set, it then shows the
 * wizard through showWizardDialog and afterwards disposes both dialogs. Data given to setModel2 is
 * kept in pendingData and forwarded to the wizard on the event thread; isNextAllowed and dispose
 * also go to the wizard when one exists.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften;

import com.calbetra.model.ModelContext;
import com.calbetra.util.ComponentHelper;
import com.calbetra.util.ErrorLog;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.swing.IFProgressBar;
import com.calbetra.swing.IFWizardDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Fortschrittsdialog, der den eigentlichen Wizard in einem Hintergrund-Thread aufbaut
 * und Daten-, Validierungs- und dispose-Aufrufe an diesen weiterreicht.
 */
public class PrivLiegErfassung extends IFWizardDialog {


	private static final long serialVersionUID = 4717656048254996237L;

	private IFProgressBar progressBar = null;

    private JPanel contentPanel = null;

    private JLabel messageLabel = null;

    /**
     * Handed to the wizard's setPackEnabled when the thread builds it; changes made after that do
     * not reach the current wizard.
     */
    private boolean repack = true;

    /**
     * Last model given to setModel2; it survives a wizard rebuild and is bound again when
     * showWizardDialog runs.
     */
    private ModelContext pendingData;

    /** The parameters the form hands this dialog; the wizard gets a copy. */
    private Hashtable settings = new Hashtable();
    
    /**
     * Created on dialogThread; read and used from the EDT, hence volatile.
     */
    private volatile IFWizardDialog wizardDialog;

    private PrivLiegErfassung.PrivLiegErfassungDialogThread dialogThread;

    /**
     * When false, the thread builds the wizard but neither shows it nor disposes this dialog,
     * leaving showWizardDialog to the caller.
     */
    private boolean showWizard = true;

    public PrivLiegErfassung() {
        super();
        initialize();
    }
    
    public PrivLiegErfassung(Frame frame) {
        super(frame);
        initialize();
    }

    public void setRepack(boolean repack) {
        this.repack = repack;
    }
    
    private void initialize() {
        this.setSize(new Dimension(466, 166));
        this.setContentPane(getContentPanel());
        this.setTitle("Aktion läuft");
        this.setResizable(false);
        // Modal, so super.setVisible(true) blocks its caller until the thread hides this dialog.
        this.setModal(true);
    }

    private JProgressBar getProgressBar() {
        if (progressBar == null) {
            progressBar = new IFProgressBar();
            progressBar.setIndeterminate(true);
        }
        return progressBar;
    }

    /**
     * Puts the message label in row 0 and the progress bar in row 1 below it, both stretched
     * horizontally; the grid rows, not the add order, decide the positions.
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            GridBagConstraints constraintsJLabel = new GridBagConstraints();
            constraintsJLabel.gridx = 0;
            constraintsJLabel.insets = new Insets(12, 12, 12, 12);
            constraintsJLabel.fill = GridBagConstraints.HORIZONTAL;
            constraintsJLabel.gridy = 0;
            messageLabel = new JLabel();
            messageLabel.setText("Kurslistensuche läuft...");
            GridBagConstraints constraintsProgressBar = new GridBagConstraints();
            constraintsProgressBar.gridx = 0;
            constraintsProgressBar.insets = new Insets(0, 12, 12, 12);
            constraintsProgressBar.fill = GridBagConstraints.HORIZONTAL;
            constraintsProgressBar.gridy = 1;
            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());
            contentPanel.add(getProgressBar(), constraintsProgressBar);
            contentPanel.add(messageLabel, constraintsJLabel);
        }
        return contentPanel;
    }

    @Override
    public void setModel2(ModelContext data) {
        // in jedem Fall: Daten fuer spaetere Verwendung abspeichern
        pendingData = data;
        
        // Read once into a local so the volatile field, which dispose or a rebuild can set to
        // null, is not read again later. The runnable reads pendingData only when it runs, so two
        // quick setModel2 calls both bind the later data.
        final IFWizardDialog wizard = wizardDialog;
        if (wizard != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    wizard.setModel2(pendingData);
                }
             });
        }
    }
    
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // Replaces the label's initial text before packing, so pack measures the text that is
            // actually shown.
            messageLabel.setText("Bitte warten...");
            this.pack();
            this.positionNear(getOwner());
            
            // A Thread can be started only once: a finished thread is replaced by a new one.
            if (dialogThread == null || !dialogThread.isAlive()) {
                dialogThread = new PrivLiegErfassungDialogThread();
            }
            dialogThread.start();
            
        }
        
        // The thread was started first because, for this modal dialog, this call does not return
        // until the thread hides it.
        super.setVisible(visible);
    }

    @Override
    public void applyParameters(Hashtable parameters) {
        // Keeps the caller's table by reference and replaces the previous one; the thread clones
        // it when it builds the wizard, so changes made after that do not reach the wizard.
        settings = parameters;
    }

    /**
     * Commands reaching this progress dialog are ignored.
     */
    @Override
    public void executeCommand(Component source, String actionCommand, Object info) {
    }

    @Override
    protected void afterBinding() {
    }
    
    /**
     * Before the thread has built a wizard, or after dispose, the answer comes from IFWizardDialog
     * itself.
     */
    @Override
    public boolean isNextAllowed() {
        if (wizardDialog != null) {
            return wizardDialog.isNextAllowed();
        }
        else {
            return super.isNextAllowed();
        }
    }
    
    /**
     * Disposes the wizard first and clears the field, so later setModel2 and showWizardDialog
     * calls find no wizard to act on.
     */
    @Override
    public void dispose() {
        if (wizardDialog != null) {
            wizardDialog.dispose();
            wizardDialog = null;
        }
        
        super.dispose();
    }

    public void setShowWizard(boolean showWizard) {
        this.showWizard = showWizard;
    }

    /**
     * Does nothing while no wizard exists. Otherwise it binds pendingData, if any, and then shows
     * the wizard; a failure of invokeAndWait is logged, and the wizard is shown anyway.
     */
    public void showWizardDialog() {
        if (wizardDialog != null) {
            // ggf. noch Daten einspielen
            if (pendingData != null) {
                // Bound on the EDT before the wizard shows: its table totals are laid out by the
                // columns the data brings; setVisible below may block if the wizard is modal.
                Runnable bind = new Runnable() {
                    public void run() {
                        wizardDialog.setModel2(pendingData);
                    }
                };
                if (SwingUtilities.isEventDispatchThread()) {
                    bind.run();
                } else {
                    try {
                        SwingUtilities.invokeAndWait(bind);
                    } catch (Exception e) {
                        ErrorLog.log(e);
                    }
                }
            }
            wizardDialog.setVisible(true);
        }
    }

    /**
     * Its steps are ordered so the old wizard is gone before the new one is created, and the
     * progress dialog is hidden before the wizard is shown.
     */
    protected class PrivLiegErfassungDialogThread extends Thread {
        
        /**
         * Re-entry guard for this thread object; it is set when the work starts and cleared in
         * finally.
         */
        boolean running = false;
        
        @Override
        public void run() {
            // Einsprungssperre
            if (!running) {
                try {
                    running = true;

                    // ggf. bestehende Instanz zerstoeren.
                    if (wizardDialog != null) {
                        wizardDialog.dispose();
                    }
                    wizardDialog = null;
                    
                    PrivLiegErfassungDialog pbDialog = new PrivLiegErfassungDialog();
                    wizardDialog = (IFWizardDialog)DialogFactory.createDialog(pbDialog, getOwner()); 
                    wizardDialog.setAutoCenter(false);
                    // The new wizard takes over this dialog's shadow index.
                    wizardDialog.setShadowIndex(getShadowIndex());
                    
                    // the wizard packs itself when its data is bound; repack decides whether it
                    // may pack again when it has to shrink to the screen
                    wizardDialog.setPackEnabled(repack);
                    
                    // A wizard set on this dialog is passed on; otherwise the new dialog keeps its
                    // own.
                    if (getWizard() != null) {
                        wizardDialog.setWizard(getWizard());
                    }
                    
                    // The clone gives the wizard its own copy of the parameter table as it stands
                    // now.
                    wizardDialog.applyParameters((Hashtable) settings.clone());


                    // Example: with maximized bounds at y 0 and height 1040, the wizard keeps its
                    // width and x position, becomes 1040 high and moves to y 0. A null result
                    // leaves the wizard's size and position unchanged.
                    Rectangle maximumBounds = ComponentHelper.getMaximizedBounds();
                    if (maximumBounds != null) {
                        // Hoehe und vertikale Position an die maximalen Grenzen anpassen
                        wizardDialog.setSize(wizardDialog.getWidth(), maximumBounds.height);
                        wizardDialog.setLocation(wizardDialog.getX(), maximumBounds.y);
                    }
                    

                    // Calls the superclass setVisible, bypassing this class's override, so hiding
                    // does not start another thread; hiding also ends the modal wait of whoever
                    // called setVisible(true).
                    PrivLiegErfassung.super.setVisible(false);
                    
                    if (showWizard) {
                        showWizardDialog();
                    }
                }
                finally {
                    // Releases the modal wait even if building failed.
                    PrivLiegErfassung.super.setVisible(false);
                    if (showWizard) {
                        // This dispose also disposes the wizard and clears wizardDialog, so it is
                        // reached only after showWizardDialog has returned.
                        dispose();
                    }
                    
                    running = false;
                }
            }
        }
    }
}
