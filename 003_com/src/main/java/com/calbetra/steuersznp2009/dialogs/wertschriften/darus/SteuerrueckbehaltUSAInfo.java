/*
 * Shows an information dialog explaining when the additional US withholding tax can be refunded
 * and that the country field must contain the abbreviation US. Both constructors call buildDialog,
 * which turns off the shadow model, sets the name, title and size, installs the content pane,
 * packs the dialog and positions it near its owner frame. The content pane getter creates the
 * message panel, which holds an information icon beside one read-only text area, with a default
 * button panel underneath.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften.darus;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFTextArea;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class SteuerrueckbehaltUSAInfo extends IFDialog {
    private IFDefaultButtonPanel buttonPanel = null;
    private JPanel contentPane = null;
    private IFTextArea infoArea = null;
    private IFLabel infoLabel = null;
    private JPanel messagePanel = null;
    public SteuerrueckbehaltUSAInfo() {
	super();
	buildDialog();
    }

    public SteuerrueckbehaltUSAInfo(Frame owner) {
	super(owner);
	buildDialog();
    }

    /**
     * This method initializes buttonPanel
     *
     * @return com.calbetra.swing.IFDefaultButtonPanel
     */
    private IFDefaultButtonPanel getButtonPanel() {
	if (buttonPanel == null) {
	    buttonPanel = new IFDefaultButtonPanel();
	    buttonPanel.setName("IFDefaultButtonPanel1");
	}
	return buttonPanel;
    }
    /**
     * This method initializes contentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getDialogContentPane() {
	if (contentPane == null) {
	    contentPane = new JPanel();
	    contentPane.setName("IFDialogContentPane");
	    contentPane.setLayout(new GridBagLayout());
	    GridBagConstraints c = new GridBagConstraints();
	    c.gridx = 0;
	    c.gridy = 0;
	    c.fill = GridBagConstraints.BOTH;
	    c.weightx = 1.0;
	    c.weighty = 1.0;
	    c.insets = new Insets(12, 12, 12, 12);
	    // This call to getDialogContentPane returns the field already assigned, so there is no
	    // recursion. The message panel fills the pane with a 12-pixel margin.
	    getDialogContentPane().add(getMessagePanel(), c);
	}
	return contentPane;
    }
    /**
     * This method initializes infoArea
     *
     * @return com.calbetra.swing.IFTextArea
     */
    private IFTextArea getInfoArea() {
	if (infoArea == null) {
	    infoArea = new IFTextArea();
	    infoArea.setName("IFTextArea1");
	    infoArea.setLineWrap(true);
	    infoArea.setWrapStyleWord(true);
	    // The \n splits the text into two paragraphs, and word wrapping at 40 columns breaks the
	    // rest into lines.
	    infoArea.setText("Der zusätzliche Steuerrückbehalt USA kann nur erstattet werden, wenn die Sammelausweise der Steuerdepotverzeichnisse oder sämtliche Coupons-Abrechnungen eingereicht werden. \nDamit Sie von Ihren US-Dividenden den Steuerrückbehalt USA beantragen können, müssen Sie im Eingabefeld Staat den Kürzel US erfassen.");
	    infoArea.setColumns(40);
	    infoArea.setDisabledTextColor(java.awt.Color.black);
	    infoArea.setOpaque(false);
	    infoArea.setEditable(false);
	    infoArea.setEnabled(false);
	}
	return infoArea;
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
	    infoLabel.setText("");
	    infoLabel.setIconSize(2);
	    infoLabel.setIconName("information2");
	}
	return infoLabel;
    }
    /**
     * This method initializes messagePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getMessagePanel() {
	if (messagePanel == null) {
	    messagePanel = new JPanel();
	    messagePanel.setName("JPanel1");
	    messagePanel.setLayout(new GridBagLayout());
	    GridBagConstraints c = null;

	    c = new GridBagConstraints();
	    c.gridy = 0;
	    c.gridx = 0;
	    // Anchored NORTH so the icon stays at the top of row 0 beside the multi-line text instead
	    // of being centred vertically, which is the default anchor.
	    c.anchor = java.awt.GridBagConstraints.NORTH;
	    c.insets = new Insets(0, 0, 0, 4);
	    getMessagePanel().add(getInfoLabel(), c);

	    c = new GridBagConstraints();
	    c.gridy = 0;
	    c.gridx = 1;
	    c.fill = java.awt.GridBagConstraints.BOTH;
	    c.weightx = 1;
	    getMessagePanel().add(getInfoArea(), c);	    

	    // The button panel spans both columns in row 1, 8 pixels below the text.
	    c = new GridBagConstraints();
	    c.gridy = 1;
	    c.gridx = 0;
	    c.gridwidth = 2;
	    c.fill = java.awt.GridBagConstraints.BOTH;
	    c.weightx = 1;
	    c.insets = new Insets(8, 0, 0, 0);
	    getMessagePanel().add(getButtonPanel(), c);
	}
	return messagePanel;
    }
    /**
     * This method initializes this
     */
    private void buildDialog() {
	
	this.setUseShadowModel(false);
	
	this.setName("SteuerRueckbehaltUSA");
	this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	// This size is replaced by the one the following pack calls compute from the contents.
	this.setSize(480, 213);
	this.setTitle("Zusätzlicher Steuerrückbehalt USA");
	this.setContentPane(getDialogContentPane());
	pack();
	pack();
	
	positionNear(getOwnerFrame());	
    }
}
