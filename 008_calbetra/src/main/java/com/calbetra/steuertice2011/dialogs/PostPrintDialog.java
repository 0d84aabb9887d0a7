/*
 * Builds a fixed-size information dialog with an icon, a read-only wrapped message and a single OK
 * button. Each constructor calls initialize, which sets the window properties and installs the
 * content pane. buildContentPane wraps getMessagePanel, which places the label, text area and OK
 * panel in a two-row GridBagLayout. Each builder creates its component on the first call and
 * caches it in a field. Later calls, including the self-calls inside the builders, return that
 * cached instance.
 */
package com.calbetra.steuertice2011.dialogs;

import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFTextArea;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JPanel;

public class PostPrintDialog extends IFDialog {
	private static final long serialVersionUID = 4339843545435529752L;
	/**
	 * Each component field stays null until its builder first runs; after that the builder always
	 * returns the same instance.
	 */
	private JPanel contentPane = null;
    private IFOKCancelPanel okCancelPanel = null;
    private IFTextArea messageTextArea = null;
    private IFLabel infoLabel = null;  
    private JPanel messagePanel = null;

    public PostPrintDialog() {

        super();

        initialize();
    }

    /**
     * Creates the dialog with the given owner frame.
     *
     * @param ownerFrame Frame to be parent of this dialog
     */
    public PostPrintDialog(Frame ownerFrame) {

        super(ownerFrame);

        initialize();
    }

    /**
     * This method initializes contentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel buildContentPane () {
        if (contentPane == null) {
            contentPane = new JPanel();
            contentPane.setName("IFDialogContentPane");
            contentPane.setLayout(new GridBagLayout());

            {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();

                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.fill = GridBagConstraints.BOTH;
                gridBagConstraints.weightx = 1.0;
                gridBagConstraints.weighty = 1.0;
                // A 12-pixel margin on every side separates the message panel from the dialog
                // border.
                gridBagConstraints.insets = new Insets(12, 12, 12, 12);
                buildContentPane().add(getMessagePanel(), gridBagConstraints);
            }
        }

        return contentPane;
    }

    /**
     * This method initializes okCancelPanel
     *
     * @return com.calbetra.swing.IFOKCancelPanel
     */
    private IFOKCancelPanel getOkCancelPanel () {
        if (okCancelPanel == null) {
            okCancelPanel = new IFOKCancelPanel();
            okCancelPanel.setName("IFOKCancelPanel1");
            // Only the OK button is shown; the cancel button is hidden.
            okCancelPanel.setCancelShown(false);
            okCancelPanel.setOkText("OK");
        }

        return okCancelPanel;
    }

    /**
     * This method initializes messageTextArea
     *
     * @return com.calbetra.swing.IFTextArea
     */
    private IFTextArea getMessageTextArea () {
        if (messageTextArea == null) {
            messageTextArea = new IFTextArea();
            messageTextArea.setName("IFTextArea1");
            messageTextArea.setLineWrap(true);
            messageTextArea.setWrapStyleWord(true);
            // The message is a fixed literal; nothing in this class lets a caller supply other
            // text.
            messageTextArea.setText("I moduli sono da inviare all'Ufficio di tassazione con il modulo originale del Questionario per le comunioni ereditarie e altre indivisioni, per le compropriet\u00e0 (modulo 20) datato e firmato, in cui, a pagina 4 nelle colonne dei totali, devono essere riportati i totali della sostanza (attivo e passivo) e i totali del reddito lordo e delle deduzioni.");
            // Thirty-five columns fix the preferred width, and word wrapping lets the height grow
            // to fit the whole text.
            messageTextArea.setColumns(35);
            // The area is disabled, so its text colour is set to the normal text colour to keep it
            // from looking greyed out.
            messageTextArea.setDisabledTextColor(SystemColor.textText);
            messageTextArea.setRawValue(true);
            messageTextArea.setEnabled(false);
            messageTextArea.setEditable(false);
        }

        return messageTextArea;
    }

    /**
     * This method initializes infoLabel
     *
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getInfoLabel () {
        if (infoLabel == null) {
            infoLabel = new IFLabel();
            infoLabel.setName("JLabel1");
            infoLabel.setIconName("information2");
            infoLabel.setText("");
        }

        return infoLabel;
    }

    /**
     * This method initializes messagePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getMessagePanel () {
        if (messagePanel == null) {
            messagePanel = new JPanel();
            messagePanel.setName("JPanel1");
            messagePanel.setLayout(new GridBagLayout());

            {
              GridBagConstraints gridBagConstraints = new GridBagConstraints();

              gridBagConstraints.gridx = 0;
              gridBagConstraints.gridy = 0;
              // The icon stays at the top-left of its cell instead of centring against the tall
              // text, with 6 pixels between it and the text.
              gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
              gridBagConstraints.insets = new Insets(0, 0, 0, 6);
              getMessagePanel().add(getInfoLabel(), gridBagConstraints);
            }

            {
              GridBagConstraints gridBagConstraints = new GridBagConstraints();

              gridBagConstraints.gridx = 1;
              gridBagConstraints.gridy = 0;
              // The text area takes all spare width and height, and an 8-pixel bottom inset
              // separates it from the button row.
              gridBagConstraints.fill = GridBagConstraints.BOTH;
              gridBagConstraints.anchor = GridBagConstraints.NORTH;
              gridBagConstraints.weightx = 1.0;
              gridBagConstraints.weighty = 1.0;
              gridBagConstraints.insets = new Insets(0, 0, 8, 0);
              getMessagePanel().add(getMessageTextArea(), gridBagConstraints);
            }

            {
              GridBagConstraints gridBagConstraints = new GridBagConstraints();

              gridBagConstraints.gridx = 0;
              gridBagConstraints.gridy = 1;
              // The OK panel spans both columns; with no fill set, it keeps its preferred size and
              // is centred.
              gridBagConstraints.gridwidth = 2;
              gridBagConstraints.weightx = 1.0;
              getMessagePanel().add(getOkCancelPanel(), gridBagConstraints);
            }
        }

        return messagePanel;
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        setWantsShadowModel(false);
        this.setName("PostPrintDialog");
        // Closing the window from its title bar disposes of the dialog instead of only hiding it.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setResizable(false);
        // pack below resizes the dialog to its preferred size, so this explicit size does not
        // last.
        this.setSize(426, 240);
        this.setTitle("Informazione importante");

        this.setContentPane(buildContentPane());

        pack();

        pack();

        // Positioning comes after pack, so the final size of the dialog is already known when it
        // is placed near the owner frame.
        positionNear(getOwnerFrame());
    }
}
