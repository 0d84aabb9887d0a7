/*
 * Shows an information window with an icon and a wrapped text about refunding the additional US
 * tax withholding and entering the US abbreviation in the country field, placed above the standard
 * button panel. Both constructors call initialize, which installs the content pane. The content
 * pane's getter builds the info panel, and through it the label, the text and the button panel,
 * each created once and cached in its field.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften.darus;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFTextArea;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

@SuppressWarnings("nls")
public class SteuerrueckbehaltUSAInfo extends IFDialog {
	private IFDefaultButtonPanel buttonPanel = null;
	private JPanel dialogContentPane = null;
	private IFTextArea infoText = null;
	private IFLabel infoLabel = null;

	private JPanel mainPanel = null;
	/**
	 * default constructor
	 */
	public SteuerrueckbehaltUSAInfo() {
		super();
		initialize();
	}
	/**
	 * constructor
	 * @param owner the owner Frame
	 */
	public SteuerrueckbehaltUSAInfo(Frame owner)
	{
		super( owner );
		initialize();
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
	 * This method initializes dialogContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getDialogContentPane() {
		if (dialogContentPane == null) {
			dialogContentPane = new JPanel();
			dialogContentPane.setName("IFDialogContentPane");
			dialogContentPane.setLayout(new GridBagLayout());
			// The content pane has one cell filling the whole window, with weight 1 in both
			// directions and a 12-pixel margin. The nested getter call below returns the field
			// already assigned, not a new panel.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.insets = new Insets(12, 12, 12, 12);
			getDialogContentPane().add(getInfoPanel(), gridBagConstraints);
		}
		return dialogContentPane;
	}
	/**
	 * This method initializes infoText
	 *
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getInfoText() {
		if (infoText == null) {
			infoText = new IFTextArea();
			infoText.setName("IFTextArea1");
			infoText.setLineWrap(true);
			infoText.setWrapStyleWord(true);
			// The embedded \n starts the second sentence on a new line, and word wrapping handles
			// the rest within 40 columns.
			infoText
					.setText("Der zus\u00e4tzliche Steuerr\u00fcckbehalt USA kann nur erstattet werden, wenn die Sammelausweise der Steuerdepotverzeichnisse oder s\u00e4mtliche Coupons-Abrechnungen eingereicht werden. \nDamit Sie von Ihren US-Dividenden den Steuerr\u00fcckbehalt USA beantragen k\u00f6nnen, m\u00fcssen Sie im Eingabefeld Staat den K\u00fcrzel US erfassen."); //$NON-NLS-1$
			infoText.setColumns(40);
			// The text is disabled, not editable and not opaque, so it cannot be focused or
			// edited. The black disabled colour keeps it from being greyed, and the panel
			// background shows through.
			infoText.setDisabledTextColor(java.awt.Color.black);
			infoText.setOpaque(false);
			infoText.setEditable(false);
			infoText.setEnabled(false);
		}
		return infoText;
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
	 * This method initializes mainPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getInfoPanel() {
		if (mainPanel == null) {
			// The icon sits at (0,0), anchored NORTH so it stays at the top when the text beside
			// it wraps to several lines. The text at (1,0) has weightx, so it gets the spare
			// width. The button panel lies in row 1, spanning both columns with 8 pixels above it.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.weightx = 1.0D;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
			gridBagConstraints.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(8, 0, 0, 0);
			mainPanel = new JPanel();
			mainPanel.setName("JPanel1");
			mainPanel.setLayout(new GridBagLayout());
			getInfoPanel().add(getInfoLabel(), gridBagConstraints);
			getInfoPanel().add(getInfoText(), gridBagConstraints3);
			getInfoPanel().add(getButtonPanel(), gridBagConstraints2);
		}
		return mainPanel;
	}
	/**
	 * This method initializes this dialog
	 */
	private void initialize() {
		setWantsShadowModel(false);
		this.setName("SteuerRueckbehaltUSA");
		// Closing disposes the window instead of only hiding it.
		this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		// The pack calls below replace this size with the preferred size of the content.
		this.setSize(480, 213);
		this.setTitle("Zus\u00e4tzlicher Steuerr\u00fcckbehalt USA");  //$NON-NLS-1$
		this.setContentPane(getDialogContentPane());
		this.pack();
		this.pack();
		positionNear(getOwnerFrame());
	}

}
