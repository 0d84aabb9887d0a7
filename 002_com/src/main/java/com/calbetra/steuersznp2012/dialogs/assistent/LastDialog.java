/*
 * Shows the wizard's closing message, a fixed text beside an information icon, with Zurück and
 * Weiter buttons below. Both constructors only run initialize, which builds the content pane
 * through lazy getters and registers the dialog itself as listener for both buttons. It then sizes
 * the window and applies the current wizard state. The buttons identify themselves to that
 * listener by the action commands WIZARD_PREVIOUS and WIZARD_NEXT.
 */
package com.calbetra.steuersznp2012.dialogs.assistent;

import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFWizardDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public class LastDialog extends IFWizardDialog {

    private JPanel contentPane = null;

    private JTextArea messageArea = null;

    private IFLabel infoLabel = null;

    private JPanel buttonPanel = null;

    private IFButton backButton = null;

    private IFButton nextButton = null;

    public LastDialog() {
	super();
	initialize();
    }

    /**
     * Constructor to set the owner frame
     */
    public LastDialog(Frame owner) {
	super(owner);
	initialize();
    }

    /**
     * Build the dialog content pane, laid out with a GridBagLayout
     */
    private JPanel buildContentPane() {
	// Column 0 holds the icon, anchored to the top, and column 1 the message, which takes the
	// spare width. Row 1 spans both columns with the button panel, stretched by fill BOTH.
	if (contentPane == null) {
	    GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
	    contentPane = new JPanel();
	    contentPane.setName("IFDialogContentPane");
	    contentPane.setLayout(new GridBagLayout());
	    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
	    gridBagConstraints1.gridx = 1;
	    gridBagConstraints1.gridy = 0;
	    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
	    gridBagConstraints1.weightx = 1.0D;
	    gridBagConstraints1.insets = new Insets(12, 8, 0, 12);
	    contentPane.add(getMessageArea(), gridBagConstraints1);
	    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
	    gridBagConstraints2.gridx = 0;
	    gridBagConstraints2.gridy = 0;
	    gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTH;
	    gridBagConstraints2.insets = new Insets(12, 12, 4, 4);
	    contentPane.add(getInfoLabel(), gridBagConstraints2);
	    gridBagConstraints21.gridx = 0;
	    gridBagConstraints21.gridy = 1;
	    gridBagConstraints21.gridwidth = 2;
	    gridBagConstraints21.fill = java.awt.GridBagConstraints.BOTH;
	    gridBagConstraints21.insets = new Insets(12, 12, 12, 12);
	    contentPane.add(getButtonPanel(), gridBagConstraints21);
	}
	return contentPane;
    }

    /**
     * This method initializes infoLabel
     * 
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getInfoLabel() {
	if (infoLabel == null) {
	    infoLabel = new IFLabel();
	    infoLabel.setName("JLabel1");
	    infoLabel.setIconName("information2");
	    infoLabel.setText("");
	}
	return infoLabel;
    }

    /**
     * This method initializes messageArea
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getMessageArea() {
	if (messageArea == null) {
	    messageArea = new JTextArea();
	    messageArea.setName("JTextArea1");
	    // Not opaque, so the panel background shows through and the read-only text looks like a
	    // label.
	    messageArea.setOpaque(false);
	    messageArea
		    .setText("Hiermit haben Sie den Assistenten zum Ausf\u00fcllen der Steuererkl\u00e4rung beendet.\n\nHerzliche Gratulation!\n\nBitte die Datei f\u00fcr das n\u00e4chste Steuerjahr aufbewahren.");
	    messageArea.setColumns(1);
	    messageArea.setRows(3);
	    messageArea.setEditable(false);
	}
	return messageArea;
    }

    /** This method initializes this */
    private void initialize() {
	setName("EinkuenfteUnselbstInfoNeben");
	setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	setResizable(false);
	setSize(598, 240);
	setModal(true);
	setTitle("Information");
	setContentPane(buildContentPane());
	// Listeners are added after buildContentPane, which has already created both buttons through
	// their getters.
	getBackButton().addActionListener(this);
	getNextButton().addActionListener(this);
	// Enter triggers Weiter; Zurück is set not default-capable, so it cannot take that role.
	getRootPane().setDefaultButton(getNextButton());
	// pack sizes the window to the preferred size of the content, so it runs after the content
	// pane is set.
	pack();
	// Runs last, once the buttons exist and are registered.
	applyWizardState(getWizardState());
    }

    /**
     * This method initializes buttonPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getButtonPanel() {
	if (buttonPanel == null) {
	    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
	    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
	    buttonPanel = new JPanel();
	    buttonPanel.setLayout(new GridBagLayout());
	    gridBagConstraints5.gridx = 2;
	    gridBagConstraints5.gridy = 0;
	    gridBagConstraints5.anchor = java.awt.GridBagConstraints.EAST;
	    gridBagConstraints3.gridx = 1;
	    gridBagConstraints3.gridy = 0;
	    gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
	    gridBagConstraints3.anchor = java.awt.GridBagConstraints.EAST;
	    // Zurück takes all spare width and is anchored right, which pushes both buttons to the
	    // right edge with 4 pixels between them.
	    gridBagConstraints3.weightx = 1.0D;
	    buttonPanel.add(getBackButton(), gridBagConstraints3);
	    buttonPanel.add(getNextButton(), gridBagConstraints5);
	}
	return buttonPanel;
    }

    /**
     * This method initializes backButton
     * 
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getBackButton() {
	if (backButton == null) {
	    backButton = new IFButton();
	    backButton.setText("Zur\u00fcck");
	    backButton.setDefaultCapable(false);
	    backButton.setActionCommand("WIZARD_PREVIOUS");
	}
	return backButton;
    }

    /**
     * This method initializes nextButton
     * 
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getNextButton() {
	if (nextButton == null) {
	    nextButton = new IFButton();
	    nextButton.setText("Weiter");
	    nextButton.setActionCommand("WIZARD_NEXT");
	}
	return nextButton;
    }

}
