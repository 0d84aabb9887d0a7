/*
 * Wraps a DebugSettingsPanel in a dialog, with an OK/Cancel panel underneath, and ties the panel
 * into the dialog's binding cycle. The child panels are built lazily by their getters, so the
 * single getContentPanel call in init builds the whole component tree. afterBinding passes the
 * bound model down to the settings panel, and prepareCommit has the panel apply its checkbox state
 * before the commit goes ahead.
 */
package com.calbetra.debug;

import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * DebugSettingsDialog is a utility dialog for turning on and off debugging
 * with a graphic interface.
 */
public class DebugSettingsDialog extends IFDialog {

    private IFOKCancelPanel okCancelPanel = null;
    private JPanel contentPanel = null;
    private JPanel buttonPanel = null;
    private DebugSettingsPanel settingsPanel = null;

    /**
     * This is the default constructor
     */
    public DebugSettingsDialog() {
        super();
        // Both constructors end in init, so the layout and placement are the same whichever owner
        // is given.
        init();
    }
    /**
     * Creates the dialog with the given owner frame
     */
    public DebugSettingsDialog(Frame frame) {
        super(frame);
        init();
    }
    
    private void init() {
        setContentPane(getContentPanel());
        setSize(451, 318);
        setTitle("Debug Settings");
        // pack resizes the window to its preferred size, so it replaces the 451x318 set just
        // above.
        pack();
        // Positioning comes after pack so that it uses the final window size.
        positionNear(getOwnerFrame());
    }

    /**
     * This method initializes okCancelPanel	
     * 	
     * @return com.calbetra.swing.IFOKCancelPanel	
     */
    private IFOKCancelPanel getOkCancelPanel() {
        if (okCancelPanel == null) {
            okCancelPanel = new IFOKCancelPanel();
        }
        return okCancelPanel;
    }

    /**
     * This method initializes contentPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            contentPanel = new JPanel();
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.insets = new Insets(12, 12, 0, 12);
            gridBagConstraints1.weightx = 1D;
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.weighty = 1D;
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 1;
            gridBagConstraints11.insets = new Insets(12, 12, 12, 12);
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            contentPanel.setLayout(new GridBagLayout());
            // The OK/Cancel row has no vertical weight, so any extra height goes to row 0, which
            // fills BOTH with weighty 1.
            contentPanel.add(getOkCancelPanel(), gridBagConstraints11);
            // buttonPanel holds the settings panel, not buttons; it sits in row 0 above the
            // OK/Cancel panel.
            contentPanel.add(getButtonPanel(), gridBagConstraints1);
        }
        return contentPanel;
    }
    /**
     * This method initializes buttonPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new BorderLayout());
            buttonPanel.add(getSettingsPanel(), BorderLayout.CENTER);
        }
        return buttonPanel;
    }
    /**
     * This method initializes settingsPanel	
     * 	
     * @return com.calbetra.debug.DebugSettingsPanel	
     */
    private DebugSettingsPanel getSettingsPanel() {
        if (settingsPanel == null) {
            settingsPanel = new DebugSettingsPanel();
        }
        return settingsPanel;
    }

    @Override
    public void afterBinding() {
        // The settings panel needs this model in afterSave to reach the application preferences.
        getSettingsPanel().setModel(getModel());
    }
    @Override
    public void prepareCommit() {
        // Calls afterSave directly, so the log mask and the "debug" preference are written as part
        // of preparing the commit.
        getSettingsPanel().afterSave();
    }
    
}
