/*
 * Shows a modal, fixed-size information dialog with an icon, a wrapped read-only text and a single
 * confirm button. Both constructors end in initialize(), which sets the size and installs the
 * panel from getMainContentPanel() as content pane. That panel puts the icon top left, the text to
 * its right and the button panel below the text. beforeModelSet() fits the window to its content
 * and positions it relative to its owner.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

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
 * Infodialog zu den Mitarbeiteraktien/-optionen
 */
public class IMitarbeiteraktien extends IFDialog {
    
    /**
     * Content pane; null until getMainContentPanel() builds it during initialize().
     */
    private JPanel mainPanel = null;
    
    private IFOKCancelPanel buttonPanel = null;
    
    private JTextArea infoTextArea = null;
    
    private IFLabel iconLabel = null;
    
    public IMitarbeiteraktien() {
        
        super();
        initialize();
    }
    
    /**
     * @param owner
     */
    public IMitarbeiteraktien(Frame owner) {
        
        super(owner);
        initialize();
    }
    
    /**
     * This method initializes this
     */
    private void initialize() {

        this.setSize(new Dimension(457, 341));
        // Installing the content pane creates every child component, because getMainContentPanel()
        // calls the other getters.
        this.setContentPane(getMainContentPanel());
        this.setUseShadowModel(false);
        this.setResizable(false);
        this.setModal(true);
        this.setTitle("Mitarbeiteraktien/-optionen");   
    }

    /**
     * This method initializes jPanel
     *  
     * @return javax.swing.JPanel
     */
    private JPanel getMainContentPanel() {

        // The grid has two columns. Column 0 holds only the icon, anchored NORTH so it stays at
        // the top as the text grows. Column 1 holds the text in row 0 and the buttons in row 1.
        if (mainPanel == null) {
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.anchor = GridBagConstraints.NORTH;
            gridBagConstraints2.insets = new Insets(12, 12, 0, 0);
            gridBagConstraints2.gridy = 0;
            iconLabel = new IFLabel();
            iconLabel.setIconName("information2");
            iconLabel.setIconSize(2);
            GridBagConstraints jTextAreaLayoutConstraints1 = new GridBagConstraints();
            // Fill BOTH with weightx and weighty 1.0 gives the text area all spare space in both
            // directions.
            jTextAreaLayoutConstraints1.fill = GridBagConstraints.BOTH;
            jTextAreaLayoutConstraints1.gridy = 0;
            jTextAreaLayoutConstraints1.weightx = 1.0;
            jTextAreaLayoutConstraints1.weighty = 1.0;
            jTextAreaLayoutConstraints1.insets = new Insets(12, 12, 0, 12);
            jTextAreaLayoutConstraints1.gridx = 1;
            GridBagConstraints jOKCancelPanel2LayoutConstraints1 = new GridBagConstraints();
            // Default fill NONE and anchor CENTER keep the button panel at its preferred size,
            // centered under the text.
            jOKCancelPanel2LayoutConstraints1.gridx = 1;
            jOKCancelPanel2LayoutConstraints1.insets = new Insets(12, 12, 12, 12);
            jOKCancelPanel2LayoutConstraints1.weightx = 1.0;
            jOKCancelPanel2LayoutConstraints1.gridy = 1;
            mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());
            // The order of the add calls does not matter here, since each cell comes from its
            // constraints.
            mainPanel.add(getButtonPanel(), jOKCancelPanel2LayoutConstraints1);
            mainPanel.add(getInfoTextArea(), jTextAreaLayoutConstraints1);
            mainPanel.add(iconLabel, gridBagConstraints2);
        }

        return mainPanel;
    }
    
    /**
     * This method initializes jOKCancelPanel
     *  
     * @return com.calbetra.swing.IFOKCancelPanel
     */
    private IFOKCancelPanel getButtonPanel() {

        if (buttonPanel == null) {
            buttonPanel = new IFOKCancelPanel();
            // Hides cancel, leaving only the confirm button.
            buttonPanel.setCancelShown(false);
        }

        return buttonPanel;
    }

    /**
     * This method initializes jTextArea
     *  
     * @return javax.swing.JTextArea
     */
    private JTextArea getInfoTextArea() {

        if (infoTextArea == null) {
            infoTextArea = new JTextArea();
            // The area is non-opaque, disabled and uses SystemColor.textText as its disabled
            // color, so it reads like a plain label. It cannot be edited, yet its text is not
            // greyed out.
            infoTextArea.setOpaque(false);
            infoTextArea.setWrapStyleWord(true);
            infoTextArea.setDisabledTextColor(SystemColor.textText);
            // Line wrapping at word boundaries with 40 columns sets the preferred width of the
            // text block.
            infoTextArea.setLineWrap(true);
            infoTextArea.setColumns(40);
            infoTextArea
                    .setText("Die Frage wird mit \"Ja\" beantwortet, wenn Sie bei der betreffenden Wertschrift mit der Vermögensart \"Aktien\" oder \"Optionen\" das Feld \"Mitarbeiteraktien\" / \"Mitarbeiteroptionen\" anhaken.");
            infoTextArea.setEnabled(false);
        }

        return infoTextArea;
    }
    
    /**
     * Passt die Fenstergrösse an den Inhalt an und zentriert den Dialog
     * über dem Besitzer.
     */
    public void beforeModelSet() {
        // Packed twice: the first pack gives the wrapping text area its width, and the second can
        // then fit the height to the wrapped lines.
        pack();
        pack();
        positionNear(getOwner());
    }
}
