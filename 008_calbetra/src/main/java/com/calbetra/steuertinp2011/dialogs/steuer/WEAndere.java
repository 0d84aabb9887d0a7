/*
 * Shows a modal dialog titled Altri redditi, with a WEAnderePanel on top and an OkCancelPanel
 * below it whose cancel button is hidden and which carries a note area. The dialog is built once
 * in the constructor through lazy getters. Once a model is bound, afterBinding passes it to the
 * inner panel, and prepareCommit forwards to that panel's afterSave.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.dialogs.OkCancelPanel;
import com.calbetra.swing.IFDialog;

public class WEAndere extends IFDialog {

    /**
     * Declared as a static field of its own.
     */
    private static final long SERIAL_VERSION_ID = 4352370123950805965L;

    private javax.swing.JPanel contentPane = null;
    
    private OkCancelPanel notePanel = null;
    
    private WEAnderePanel mainPanel = null;

    /**
     * This is the default constructor
     */
    public WEAndere() {
        super();
        initialize();
    }

    /**
     * @param owner the owning frame
     */
    public WEAndere( java.awt.Frame owner) {
        super(owner);
        initialize();
    }

    /**
     * This method initializes contentPane
     */
    private javax.swing.JPanel getDialogContentPane() {
        // Built once; later calls return the same pane.
        if (contentPane == null) {
            try {
                contentPane = new javax.swing.JPanel();
                contentPane.setName("IFDialogContentPane");
                contentPane.setLayout( new java.awt.GridBagLayout());
                java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
                gridBagConstraints1.gridx = 0;
                gridBagConstraints1.gridy = 1;
                gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
                // The recursive getDialogContentPane() calls return at once because contentPane is
                // already assigned; the note panel goes on row 1 and stretches only horizontally.
                getDialogContentPane().add( getNotePanel(), gridBagConstraints1);
                java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                // Only the main panel has weights and BOTH fill, so it takes all extra space when
                // the dialog grows.
                gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints.weightx = 1.0;
                gridBagConstraints.weighty = 1.0;
                gridBagConstraints.insets = new java.awt.Insets(12, 12, 0, 12);
                getDialogContentPane().add( getMainPanel(), gridBagConstraints);
            }
            catch (Throwable e) {
                handleError(e);
            }
        }
        return contentPane;
    }
    
    private OkCancelPanel getNotePanel() {
        if ( notePanel == null) {
            try {
                notePanel = new OkCancelPanel();
                notePanel.setName("JOKCancelPanel");
                // Only the cancel button is hidden; the note settings follow.
                notePanel.setCancelShown(false);
                notePanel.setNoteId("NotaAltreRedditi");
                notePanel.setNoteTitle("Note");
            }
            catch (Throwable e) {
                handleError(e);
            }
        }
        return notePanel;
    }
    
    /**
     * Public so callers can reach the inner panel; it is created at most once.
     */
    public WEAnderePanel getMainPanel() {
        if ( mainPanel == null) {
            try {
                mainPanel = new WEAnderePanel();
                mainPanel.setName("MainPanel");
            }
            catch (Throwable e) {
                handleError(e);
            }
        }
        return mainPanel;
    }

    /**
     * No-op: errors from the getters and initialize() are dropped.
     */
    private void handleError(Throwable e) {
        // errors while building the dialog are ignored
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        try {
            this.setName("AufstellungWeitereEinkuenfte");
            this.setDefaultCloseOperation( javax.swing.JDialog.DISPOSE_ON_CLOSE);
            this.setSize( 828, 350);
            this.setModal(true);
            this.setTitle("Altri redditi");
            this.setContentPane( getDialogContentPane());
        }
        catch (Throwable e) {
            handleError(e);
        }
        // pack() runs after the try block, even if setup failed, and resizes the dialog to its
        // content's preferred size, replacing the 828 by 350 set above.
        pack();
        positionNear( getOwnerFrame());
    }

    @Override
    public void afterBinding() {
        // Gives the inner panel the same model object the dialog was bound to.
        getMainPanel().setModel( getModel());
    }
    
    @Override
    public void prepareCommit() {
        // Lets the inner panel run its afterSave step when the dialog prepares to commit.
        getMainPanel().afterSave();
    }
}
