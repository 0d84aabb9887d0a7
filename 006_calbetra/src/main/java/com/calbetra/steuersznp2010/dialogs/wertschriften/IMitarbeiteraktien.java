/*
 * Shows a modal, non-resizable information dialog that explains when the employee shares question
 * is answered with "Ja". It shows an information icon on the left, the wrapped explanation beside
 * it, and a button panel below with only OK visible. Both constructors call initialize, which
 * installs the content panel that getContentPanel builds lazily. beforeBinding then sizes the
 * dialog to its contents and places it near its owner.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften;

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

/**
 * Info dialog relating to employee shares
 * 
 */
public class IMitarbeiteraktien extends IFDialog {
    
    
    /**
     * Built once by getContentPanel and installed as the content pane in initialize.
     */
    private JPanel contentPanel = null;

    private IFOKCancelPanel buttonPanel = null;

    private JTextArea infoTextArea = null;

    private IFLabel infoLabel = null;

    /**
     * Creates the dialog.
     * 
     */
    public IMitarbeiteraktien() {
        super();
        initialize();
    }

    public IMitarbeiteraktien(Frame owner) {
        // Passes the owner frame to IFDialog; beforeBinding later positions the dialog relative to
        // this owner.
        super(owner);
        initialize();
    }
    
    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        // The initial size is replaced by pack() in beforeBinding.
        this.setSize(new Dimension(457, 341));
        this.setContentPane(getContentPanel());
        setWantsShadowModel(false);
        this.setResizable(false);
        this.setModal(true);
        this.setTitle("Mitarbeiteraktien/-optionen");        
    }

    /**
     * This method initializes contentPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            // Icon cell in column 0, row 0, anchored NORTH so the icon stays at the top of the
            // text row instead of being centred beside it vertically.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.anchor = GridBagConstraints.NORTH;
            gridBagConstraints.insets = new Insets(12, 12, 0, 0);
            gridBagConstraints.gridy = 0;
            infoLabel = new IFLabel();
            infoLabel.setIconKey("information2");
            infoLabel.setIconSize(2);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            // Text cell with fill BOTH and weights 1.0, so the text area takes all spare space in
            // row 0.
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.weighty = 1.0;
            gridBagConstraints2.insets = new Insets(12, 12, 0, 12);
            gridBagConstraints2.gridx = 1;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            // Button cell in row 1 under the text, column 1; without fill it keeps its preferred
            // size, centred in the cell.
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.gridy = 1;
            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());
            contentPanel.add(getButtonPanel(), gridBagConstraints1);
            contentPanel.add(getInfoTextArea(), gridBagConstraints2);
            contentPanel.add(infoLabel, gridBagConstraints);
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
            // With cancel hidden the panel shows only the OK button.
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
            // The area is disabled below so it cannot be edited or focused; this colour keeps the
            // disabled text in the normal text colour instead of greyed out.
            infoTextArea.setDisabledTextColor(SystemColor.textText);
            // Wrapping by word inside the 40 columns set below, which give the preferred width
            // that pack uses.
            infoTextArea.setLineWrap(true);
            infoTextArea.setColumns(40);
            infoTextArea.setText("Die Frage wird mit \"Ja\" beantwortet, wenn Sie bei der betreffenden Wertschrift mit der Verm\u00f6gensart \"Aktien\" oder \"Optionen\" das Feld \"Mitarbeiteraktien\" / \"Mitarbeiteroptionen\" anhaken und ein Kaufdatum erfassen.");
            infoTextArea.setEnabled(false);
        }
        return infoTextArea;
    }

    /**
     * Packs the dialog and centers it on its owner.
     */
    public void beforeBinding() {
        this.pack();
        this.pack();
        positionNear(getOwner());
    }

}
