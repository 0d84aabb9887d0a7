/*
 * Shows a modal, fixed-size information dialog that explains how a question is answered for
 * privileged dividend taxation. Both constructors call initialize(), which sets the size and
 * installs the panel from getMainContentPanel() as content pane. That panel places the icon, the
 * wrapped read-only text and a confirm-only button panel in a two-column GridBagLayout. Each child
 * is created by a lazy getter on first use. beforeModelSet() fits the window to its content and
 * positions it relative to its owner.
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
 * Infodialog zur privilegierten Besteuerung.
 */
public class IPrivilegierteBesteuerung extends IFDialog {
    
    /**
     * Content pane; built once by getMainContentPanel() during initialize().
     */
    private JPanel mainPanel = null;
    
    private IFOKCancelPanel buttonPanel = null;
    
    private JTextArea infoTextArea = null;
    
    private IFLabel iconLabel = null;
    
    public IPrivilegierteBesteuerung() {
        
        super();
        // Must follow super() so the dialog exists before its size, content pane and title are
        // set.
        initialize();
    }
    
    /**
     * @param owner
     */
    public IPrivilegierteBesteuerung(Frame owner) {
        
        super(owner);
        initialize();
    }
    
    /**
     * This method initializes this
     */
    private void initialize() {

        this.setSize(new Dimension(457, 341));
        // Installing the content pane creates the button panel, text area and icon label through
        // their getters.
        this.setContentPane(getMainContentPanel());
        this.setUseShadowModel(false);
        this.setResizable(false);
        this.setModal(true);
        this.setTitle("Privilegierte Dividendenbesteuerung");   
    }

    /**
     * This method initializes jPanel
     *  
     * @return javax.swing.JPanel
     */
    private JPanel getMainContentPanel() {

        // Column 0 holds only the icon, anchored NORTH so it stays at the top when the text grows.
        // Column 1 holds the text in row 0 and the buttons in row 1.
        if (mainPanel == null) {
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.anchor = GridBagConstraints.NORTH;
            gridBagConstraints2.insets = new Insets(12, 12, 0, 0);
            gridBagConstraints2.gridy = 0;
            GridBagConstraints jTextAreaLayoutConstraints1 = new GridBagConstraints();
            // Fill BOTH with weightx and weighty 1.0 gives the text area all spare space. The
            // 12-pixel insets keep it clear of the icon and the dialog edges.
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
            // Placement comes from each constraint's gridx and gridy, so the order of these add
            // calls is free.
            mainPanel.add(getButtonPanel(), jOKCancelPanel2LayoutConstraints1);
            mainPanel.add(getInfoTextArea(), jTextAreaLayoutConstraints1);
            mainPanel.add(getIconLabel(), gridBagConstraints2);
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
            // Only the confirm button remains visible.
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
            // color, so it looks like a label. It cannot be edited, but its text keeps the normal
            // text color instead of turning grey.
            infoTextArea.setOpaque(false);
            infoTextArea.setWrapStyleWord(true);
            infoTextArea.setDisabledTextColor(SystemColor.textText);
            // Wrapping at word boundaries with 40 columns sets the preferred width and breaks the
            // long text into lines.
            infoTextArea.setLineWrap(true);
            infoTextArea.setColumns(40);
            infoTextArea
                    .setText("Nach Erfassung der betreffenden Wertschrift mit Vermögensart \"Privilegierte Dividendenbest. AG\" resp. \"Privilegierte Dividendenbest. GmbH\" wird die Bruttodividende automatisch abgefüllt und die Frage mit \"Ja\" beantwortet.");
            infoTextArea.setEnabled(false);
        }

        return infoTextArea;
    }
    
    /**
     * Passt die Fenstergrösse an den Inhalt an und zentriert den Dialog
     * über dem Besitzer.
     */
    public void beforeModelSet() {
        // The first pack gives the wrapping text area its width, so the second pack can fit the
        // dialog height to the wrapped lines.
        pack();
        pack();
        positionNear(getOwner());
    }
    
    /**
     * This method initializes iconLabel
     *  
     * @return com.calbetra.swing.IFLabel	
     */
    private IFLabel getIconLabel() {
        // Created only on the first call, from getMainContentPanel(); later calls return the same
        // label.
        if (iconLabel == null) {
            iconLabel = new IFLabel();
            iconLabel.setIconName("information2");
            iconLabel.setIconSize(2);
        }
        return iconLabel;
    }
}
