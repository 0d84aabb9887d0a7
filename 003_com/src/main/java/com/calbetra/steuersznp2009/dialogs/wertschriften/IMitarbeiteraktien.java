/*
 * Shows a modal, non-resizable information dialog that explains when the employee-shares question
 * is answered yes. It contains an icon, a wrapped read-only text and a button panel with only OK.
 * Both constructors run initialize, which builds the content through getContentPanel and its lazy
 * getters. initialize sets a starting size, but beforeModelSet packs the dialog to its preferred
 * size and places it near its owner, so the final size depends on the wrapped text.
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

public class IMitarbeiteraktien extends IFDialog {
    private JPanel contentPanel = null;
    private IFOKCancelPanel buttonPanel = null;
    private JTextArea infoTextArea = null;
    private IFLabel infoLabel = null;
    public IMitarbeiteraktien() {
        super();
        initialize();
    }
    
    public IMitarbeiteraktien(Frame owner) {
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
        this.setTitle("Mitarbeiteraktien/-optionen");
    }
    
    /**
     * This method initializes contentPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            // The icon sits at column 0, row 0, anchored NORTH so it lines up with the top of the
            // text instead of being centred beside it.
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 0;
            gridBagConstraints22.anchor = GridBagConstraints.NORTH;
            gridBagConstraints22.insets = new Insets(12, 12, 0, 0);
            gridBagConstraints22.gridy = 0;
            infoLabel = new IFLabel();
            infoLabel.setIconName("information2");
            infoLabel.setIconSize(2);
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            // The text area at column 1, row 0 fills in both directions and takes all extra width
            // and height.
            gridBagConstraints21.fill = GridBagConstraints.BOTH;
            gridBagConstraints21.gridy = 0;
            gridBagConstraints21.weightx = 1.0D;
            gridBagConstraints21.weighty = 1.0D;
            gridBagConstraints21.insets = new Insets(12, 12, 0, 12);
            gridBagConstraints21.gridx = 1;
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            // The button panel at column 1, row 1 keeps its preferred size (default fill NONE and
            // anchor CENTER), so it is centred under the text column.
            gridBagConstraints11.gridx = 1;
            gridBagConstraints11.insets = new Insets(12, 12, 12, 12);
            gridBagConstraints11.weightx = 1.0D;
            gridBagConstraints11.gridy = 1;
            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());
            contentPanel.add(getButtonPanel(), gridBagConstraints11);
            contentPanel.add(getInfoTextArea(), gridBagConstraints21);
            contentPanel.add(infoLabel, gridBagConstraints22);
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
            // With Cancel hidden, OK is the only button left for closing the dialog.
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
            // The area is non-opaque and disabled, with the disabled colour set to the normal text
            // colour. As a result the text cannot be edited or focused but still reads as ordinary
            // text on the panel background.
            infoTextArea.setOpaque(false);
            infoTextArea.setWrapStyleWord(true);
            infoTextArea.setDisabledTextColor(SystemColor.textText);
            // Word wrapping at 40 columns gives the area its preferred width; its height then
            // follows from how many lines the text wraps into.
            infoTextArea.setLineWrap(true);
            infoTextArea.setColumns(40);
            infoTextArea.setText("Die Frage wird mit \"Ja\" beantwortet, " +
                    "wenn Sie bei der betreffenden Wertschrift mit der "+
                    "Vermögensart \"Aktien\" oder \"Optionen\" das Feld \"Mitarbeiteraktien\" / "+
                    "\"Mitarbeiteroptionen\" anhaken und ein Kaufdatum erfassen.");
            infoTextArea.setEnabled(false);
        }
        return infoTextArea;
    }


    
    public void beforeModelSet() {
        // The dialog is packed twice: the first pass lays out the text area at its width, and the
        // second recomputes the wrapped text's height from that width. Both passes replace the 457
        // by 341 size set in initialize.
        this.pack();
        this.pack();
        // The dialog is positioned only after packing, so the placement uses its final size.
        positionNear(getOwner());
    }

}
