/*
 * Modal, non-resizable information dialog telling the user that codes 155, 156 and 157 are filled
 * in automatically from securities of the partial-taxation asset kind. initialize builds the
 * content lazily through the getters: an icon label, a read-only wrapped text and an OK-only
 * button panel. beforeBinding then sizes the dialog to its content and places it near its owner.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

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
import javax.swing.SwingConstants;

public class IPrivilegierteBesteuerung extends IFDialog {

	private JPanel contentPanel = null;

	private IFOKCancelPanel okCancelPanel = null;

	private JTextArea infoArea = null;

	private IFLabel infoLabel = null;

	public IPrivilegierteBesteuerung() {
		super();
		initialize();
	}

	public IPrivilegierteBesteuerung(Frame aFrame) {
		super(aFrame);
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize()
	{
		// This size holds only until beforeBinding packs the dialog to the preferred size of its
		// content.
		this.setSize(new Dimension(457, 341));
		this.setContentPane(getContentPanel());
		setWantsShadowModel(false);
		setResizable(false);
		setModal(true);
		setTitle("Privilegierte Dividendenbesteuerung");
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			// The icon sits in column 0, row 0, anchored north so it stays at the top when the
			// text grows taller.
			GridBagConstraints gbc_SwitchLanguageButton = new GridBagConstraints();
			gbc_SwitchLanguageButton.gridx = 0;
			gbc_SwitchLanguageButton.anchor = GridBagConstraints.NORTH;
			gbc_SwitchLanguageButton.insets = new Insets(12, 12, 0, 0);
			gbc_SwitchLanguageButton.gridy = 0;

			// The text takes column 1, row 0, with both weights 1.0, so it gets all extra width
			// and height.
			GridBagConstraints gridBagGridConstraints2 = new GridBagConstraints();
			gridBagGridConstraints2.fill = GridBagConstraints.BOTH;
			gridBagGridConstraints2.gridy = 0;
			gridBagGridConstraints2.weightx = 1.0;
			gridBagGridConstraints2.weighty = 1.0;
			gridBagGridConstraints2.insets = new Insets(12, 12, 0, 12);
			gridBagGridConstraints2.gridx = 1;
			// The button panel goes below the text in column 1, row 1, with no fill, so it keeps
			// its own size.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.insets = new Insets(12, 12, 12, 12);
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.gridy = 1;
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(getOkCancelPanel(), gridBagConstraints);
			contentPanel.add(getInfoArea(), gridBagGridConstraints2);
			contentPanel.add(getInfoLabel(), gbc_SwitchLanguageButton);
		}
		return contentPanel;
	}

	/**
	 * This method initializes okCancelPanel	
	 * 	
	 * @return com.calbetra.swing.IFOKCancelPanel	
	 */
	private IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
			// Only OK is shown.
			okCancelPanel.setCancelShown(false);
		}
		return okCancelPanel;
	}

	/**
	 * This method initializes infoArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getInfoArea() {
		if (infoArea == null) {
			infoArea = new JTextArea();
			infoArea.setOpaque(false);
			infoArea.setWrapStyleWord(true);
			infoArea.setDisabledTextColor(SystemColor.textText);
			infoArea.setLineWrap(true);
			infoArea.setColumns(40);
			infoArea.setText("Die Codes 155, 156 und 157 werden nach Erfassen der betreffenden Wertschrift(en) mit Verm\u00f6gensart \"Teilbesteuerung Beteiligungsertr\u00e4ge\" automatisch abgef\u00fcllt.");
			// Disabled so the user cannot edit the text; the disabled colour set above keeps it in
			// the system text colour.
			infoArea.setEnabled(false);
		}
		return infoArea;
	}

	/**
	 * packs the dialog and centers it on its owner
	 */
	@Override
	public void beforeBinding() {
		pack();
		pack();
		// Positioning comes after packing so it uses the final dialog size.
		positionNear(getOwner());
	}
	
	private IFLabel getInfoLabel()
	{
		if(infoLabel==null)
		{
			infoLabel = new IFLabel();
			infoLabel.setIconName("information2");
			infoLabel.setIconSize(SwingConstants.LEFT);
		}
		return infoLabel;
	}

}
