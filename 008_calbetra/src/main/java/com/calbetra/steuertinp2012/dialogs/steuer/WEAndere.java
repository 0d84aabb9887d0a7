/*
 * Shows a modal dialog titled "Altri redditi" that holds a WEAnderePanel above an OkCancelPanel,
 * with the cancel button hidden and the note id "NotaAltreRedditi". Both constructors run
 * initDialog, which installs the lazily built content pane, packs the dialog and positions it near
 * its owner. afterBinding passes the dialog's model to the inner panel, and prepareCommit calls
 * that panel's afterSave.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.dialogs.OkCancelPanel;
import com.calbetra.swing.IFDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class WEAndere extends IFDialog {

    private static final long serialVersionUID = 4352370123950805965L;
    private JPanel contentPanel = null;
    private OkCancelPanel cancelPanel = null;
    private WEAnderePanel mainPanel = null;

	/**
     * This is the default constructor
     */
    public WEAndere() {
        super();
        initDialog();
    }

    /**
     * @param owner
     */
    public WEAndere(Frame owner) {
        super(owner);
        initDialog();
    }

    /**
     * This method initializes content
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel() {
        // The nested this.getContentPanel() calls return the field directly, because contentPanel
        // is assigned before them, so they do not recurse.
        if (contentPanel == null) {
            try {
                contentPanel = new JPanel();
                contentPanel.setName("IFDialogContentPane");
                contentPanel.setLayout(new GridBagLayout());
                {
                    // Cancel panel
                    GridBagConstraints gbc = new GridBagConstraints();
                    gbc.gridx = 0;
                    gbc.gridy = 1;
                    gbc.fill = GridBagConstraints.HORIZONTAL;
                    gbc.insets = new Insets(12, 12, 12, 12);
                    this.getContentPanel().add(getCancelPanel(), gbc);
                }
                {
                    // Main panel
                    GridBagConstraints gbc = new GridBagConstraints();
                    gbc.gridx = 0;
                    gbc.gridy = 0;
                    gbc.fill = GridBagConstraints.BOTH;
                    // The main panel in row 0 fills both ways and takes all extra space, while the
                    // button panel in row 1 only stretches horizontally; both sit inside 12-pixel
                    // margins, the main panel with no bottom margin.
                    gbc.weightx = 1.0;
                    gbc.weighty = 1.0;
                    gbc.insets = new Insets(12, 12, 0, 12);
                    this.getContentPanel().add(getMainPanel11(), gbc);
                }
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return contentPanel;
    }

    /**
     * This method initializes cancelPanel
     * 
     * @return com.calbetra.forms.dialogs.OkCancelPanel
     */
    private OkCancelPanel getCancelPanel() {
        if (cancelPanel == null) {
            try {
                cancelPanel = new OkCancelPanel();
                cancelPanel.setName("JOKCancelPanel");
                cancelPanel.setCancelShown(false);
                cancelPanel.setNoteId("NotaAltreRedditi");
                cancelPanel.setNoteTitle("Note");
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return cancelPanel;
    }

    /**
     * This method initializes mainPanel
     * 
     * @return com.calbetra.steuertinp2012.dialogs.steuer.WEAnderePanel
     */
    private WEAnderePanel getMainPanel11() {
        if (mainPanel == null) {
            try {
                mainPanel = new WEAnderePanel();
                mainPanel.setName("MainPanel");
            } catch (Throwable e) {
                handleError(e);
            }
        }
        return mainPanel;
    }

    /**
     * Errors during setup are ignored.
     * 
     * @param aThrowable
     */
    private void handleError(Throwable aThrowable) {
    }

    /**
     * This method initializes this
     */
    private void initDialog() {
        try {
            this.setName("AufstellungWeitereEinkuenfte");
            this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            this.setSize(828, 350);
            this.setModal(true);
            this.setTitle("Altri redditi");
            this.setContentPane(getContentPanel());
        } catch (Throwable e) {
            handleError(e);
        }
        // pack() resizes the dialog to its preferred size after the content pane is set, replacing
        // the 828 by 350 passed to setSize; it runs outside the try block.
        this.pack();
        this.positionNear(this.getOwnerFrame());
    }
    
    /**
     * @see IFDialog#afterBinding()
     */
    @Override
    public void afterBinding() {
    	// Hands the dialog's model to WEAnderePanel, so the inner panel works on the same model as
    	// this dialog.
    	getMainPanel11().setModel(this.getModel());
    }
    /**
     * @see IFDialog#prepareCommit()
     */
    @Override
    public void prepareCommit() {
    	// From prepareCommit, the inner panel runs its afterSave step.
    	getMainPanel11().afterSave();
    }

}
