/*
 * Shows a modal, fixed-size information dialog telling the user that codes 155, 156 and 157 are
 * filled in automatically once securities of a certain asset type are entered. Both constructors
 * call initialize, which installs the content from getContentPanel. That method takes the button
 * panel, text area and icon label from their lazy getters. beforeModelSet packs the dialog to fit
 * the wrapped text and places it near its owner, replacing the size set in initialize.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFOKCancelPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class IPrivilegierteBesteuerung extends IFDialog {
    private JPanel contentPanel = null;
    private IFOKCancelPanel buttonPanel = null;
    private JTextArea infoTextArea = null;
    private IFLabel infoLabel = null;
    public IPrivilegierteBesteuerung() {
        super();
        initialize();
    }
    
    public IPrivilegierteBesteuerung(Frame owner) {
        super(owner);
        initialize();
    }
    
    /**
     * This method initializes this
     *
     */
    private void initialize() {
        this.setSize(new Dimension(457, 341));
        this.setContentPane(getContentPanel());
        this.setUseShadowModel(false);
        this.setResizable(false);
        this.setModal(true);
        this.setTitle("Privilegierte Dividendenbesteuerung");
    }
    
    /**
     * This method initializes contentPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            // The icon cell is column 0, row 0, anchored NORTH so the icon stays level with the
            // first line of text.
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.anchor = GridBagConstraints.NORTH;
            gridBagConstraints2.insets = new Insets(12, 12, 0, 0);
            gridBagConstraints2.gridy = 0;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            // The text cell is column 1, row 0; it fills in both directions and has both weights
            // set to 1.0, so any extra space in the dialog goes to the text.
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.weighty = 1.0D;
            gridBagConstraints.insets = new Insets(12, 12, 0, 12);
            gridBagConstraints.gridx = 1;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            // The button cell is column 1, row 1 with default fill and anchor, so the panel keeps
            // its preferred size and is centred under the text.
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.gridy = 1;
            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());
            contentPanel.add(getButtonPanel(), gridBagConstraints1);
            contentPanel.add(getInfoTextArea(), gridBagConstraints);
            contentPanel.add(getInfoLabel(), gridBagConstraints2);
        }
        return contentPanel;
    }
    
    /**
     * This method initializes buttonPanel
     *
     * @return com.calbetra.swing.IFOKCancelPanel
     */
    private IFOKCancelPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new IFOKCancelPanel();
            // Cancel is hidden, so the dialog offers only OK.
            buttonPanel.setCancelShown(false);
        }
        return buttonPanel;
    }
    
    /**
     * This method initializes infoTextArea
     *
     * @return javax.swing.JTextArea
     */
    private JTextArea getInfoTextArea() {
        if (infoTextArea == null) {
            infoTextArea = new JTextArea();
            infoTextArea.setOpaque(false);
            infoTextArea.setWrapStyleWord(true);
            // Because the area is disabled, this colour is what the text is drawn in; setting it
            // to the normal text colour keeps the text from looking greyed out while it stays
            // uneditable.
            infoTextArea.setDisabledTextColor(SystemColor.textText);
            infoTextArea.setLineWrap(true);
            infoTextArea.setColumns(40);
            infoTextArea.setText("Die Codes 155, 156 und 157 "
                    +"werden nach Erfassen der betreffenden Wertschrift(en) mit "
                    +"Vermögensart \"Teilbesteuerung Beteiligungserträge\" "
                    +"automatisch abgefüllt.");
            infoTextArea.setEnabled(false);
        }
        return infoTextArea;
    }
    
    
    
    public void beforeModelSet() {
        // The first pack gives the wrapping text area its real width, and the second sizes the
        // height to the wrapped lines. Positioning near the owner comes last so it uses the final
        // size.
        this.pack();
        this.pack();
        positionNear(getOwner());
    }

    /**
     * This method initializes infoLabel
     *
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getInfoLabel() {
        // Created on first request like the other parts; getContentPanel is its only caller.
        if (infoLabel == null) {
            infoLabel = new IFLabel();
            infoLabel.setIconName("information2");
            infoLabel.setIconSize(2);
        }
        return infoLabel;
    }
    
}
