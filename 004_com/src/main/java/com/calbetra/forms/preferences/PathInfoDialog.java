/*
 * Builds a fixed information dialog whose content is a read-only, word-wrapped text area above the
 * okButton component. Both constructors call initLayout, which creates the content panel lazily,
 * sets the localized title, text and accessible description, then packs the window and centers it
 * on its owner frame.
 */
package com.calbetra.forms.preferences;

import com.calbetra.messages.Messages2;
import com.calbetra.swing.FillerPanel;
import com.calbetra.swing.IFDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class PathInfoDialog extends IFDialog {

	private static final long serialVersionUID = -1459743715903897626L;
    private FillerPanel okButton = null;
    private JPanel contentPanel = null;
    private JTextArea infoArea = null;
    /**
     * This is the default constructor
     */
    public PathInfoDialog() {
        super();
        initLayout();
    }

    /**
     * Passes the owner to the superclass before initLayout runs, so the later centering step can
     * use it.
     */
    public PathInfoDialog(Frame owner) {
        super(owner);
        initLayout();
    }

    /**
     * This method initializes okButton
     *
     * @return com.calbetra.swing.FillerPanel
     */
    private FillerPanel getOkButton() {
        if (okButton == null) {
           okButton = new FillerPanel();
        }
        return okButton;
    }

    /**
     * This method initializes contentPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel() {
        // contentPanel is assigned before the nested getContentPanel() calls below, so those calls
        // return this same panel instead of recursing.
        if (contentPanel == null) {
            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
            getContentPanel().add(getOkButton(), gridBagConstraints1);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.weighty = 1.0D;
            gridBagConstraints.insets = new Insets(12, 12, 12, 12);
            // Only the text area has weight in both directions, so any extra space goes to row 0,
            // while row 1 only stretches horizontally.
            getContentPanel().add(getInfoArea(), gridBagConstraints);
        }
        return contentPanel;
    }

    private JTextArea getInfoArea() {
        if (infoArea == null) {
            infoArea = new JTextArea();
            infoArea.setLineWrap(true);
            infoArea.setOpaque(false);
            infoArea.setWrapStyleWord(true);
            infoArea.setText(Messages2.getMessage(getLocale(), "pathinfodialog.text"));
            infoArea.setColumns(30);
            // The area is disabled so it takes no input or focus but still displays its text;
            // textText keeps that disabled text from looking greyed out, and non-opaque lets the
            // panel background show through.
            infoArea.setDisabledTextColor(SystemColor.textText);
            infoArea.setEditable(false);
            infoArea.setEnabled(false);
        }
        return infoArea;
    }

    /**
     * This method initializes this
     *
     */
    private void initLayout() {
        this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        // pack below resizes the window to its preferred size, so this fixed size does not decide
        // the final dimensions.
        this.setSize(426, 240);
        this.setTitle(Messages2.getMessage(getLocale(), "pathinfodialog.title"));
        this.setContentPane(getContentPanel());
        getAccessibleContext().setAccessibleDescription(getInfoArea().getText());
        this.pack();
        pack();
        // Centering runs after pack so that it uses the final packed size.
        centerOn(getOwnerFrame());
    }

}
