/*
 * Builds a modal, fixed-size dialog that tells the user, in Italian, where to get forms the
 * program does not contain. Both constructors run initialize, which installs the dialog panel as
 * content pane, packs the dialog and places it near the owner frame. The panel puts an information
 * icon and a read-only text area in one row, with the button panel underneath. Each part is built
 * once by its getter and kept in a field.
 */
package com.calbetra.steuertinp2011.dialogs;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Dialog telling the user where to get forms that are not contained in the program.
 */
public class WeitereFormulare extends IFDialog {
	private static final long serialVersionUID = 7010506265365467351L;

	private IFLabel infoIcon = null;
	private IFDefaultButtonPanel buttonPanel = null;
	private JPanel dialogPanel = null;
	private JTextArea textArea = null;

	public WeitereFormulare() {
		initialize();
	}

	public WeitereFormulare(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes ContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDialogPanel() {
		if (dialogPanel == null) {
			dialogPanel = new JPanel();
			dialogPanel.setName("DialogPanel");

			dialogPanel.setLayout(new GridBagLayout());
			GridBagConstraints cnsButton = new GridBagConstraints();
			cnsButton.gridx = 0;
			cnsButton.gridy = 1;
			// Spanning both columns puts the button panel under both icon and text, and fill
			// HORIZONTAL stretches it across the full width.
			cnsButton.gridwidth = 2;
			cnsButton.fill = GridBagConstraints.HORIZONTAL;
			cnsButton.insets = new Insets(8, 12, 12, 12);
			GridBagConstraints cnsIcon = new GridBagConstraints();
			cnsIcon.gridx = 0;
			cnsIcon.gridy = 0;
			cnsIcon.anchor = GridBagConstraints.NORTH;
			cnsIcon.insets = new Insets(12, 12, 4, 4);
			// getDialogPanel() here returns the field assigned above instead of recursing, because
			// dialogPanel is no longer null at this point.
			getDialogPanel().add(getInfoIcon(), cnsIcon);
			GridBagConstraints cnsText = new GridBagConstraints();
			cnsText.gridx = 1;
			cnsText.gridy = 0;
			cnsText.anchor = GridBagConstraints.WEST;
			cnsText.insets = new Insets(12, 4, 4, 12);
			// Weights of 1 give the text cell all extra space, so the text area grows while the
			// north-anchored icon keeps its size.
			cnsText.weightx = 1.0D;
			cnsText.weighty = 1.0D;
			cnsText.fill = GridBagConstraints.BOTH;
			dialogPanel.add(getButtonPanel(), cnsButton);
			dialogPanel.add(getTextArea(), cnsText);
		}
		return dialogPanel;
	}

	/**
	 * This method initializes InfoIcon
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getInfoIcon() {
		if (infoIcon == null) {
			infoIcon = new IFLabel();
			infoIcon.setName("InfoIcon");
			infoIcon.setIconName("information2");
			infoIcon.setText("");
		}
		return infoIcon;
	}

	/**
	 * This method initializes ButtonPanel
	 * 
	 * @return com.calbetra.swing.IFDefaultButtonPanel
	 */
	private IFDefaultButtonPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new IFDefaultButtonPanel();
			buttonPanel.setName("SchliessenButton");
		}
		return buttonPanel;
	}

	/**
	 * This method initializes TextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getTextArea() {
		if (textArea == null) {
			textArea = new JTextArea();
			textArea.setName("TextWeitereFormulare");
			// Not opaque, so the panel background shows behind the message.
			textArea.setOpaque(false);
			textArea
					.setText("Se servono moduli non contenuti in questo programma,\n"
							+ "utilizzare i moduli ricevuti per posta.\n\n"
							+ "Alcuni moduii sono scaricabili anche dal sito Internet www.ti.ch/fisco ");
			// The area is disabled so it takes no input, and the black disabled colour keeps the
			// message from being drawn greyed out.
			textArea.setDisabledTextColor(Color.black);
			textArea.setEditable(false);
			textArea.setEnabled(false);
		}
		return textArea;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setName("FormularStatus");
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setTitle("Altri moduli");
		this.setVisible(false);
		this.setModal(true);
		this.setResizable(false);
		this.setContentPane(getDialogPanel());
		// pack sizes the dialog from the panel's preferred sizes before positionNear places it
		// relative to the owner frame.
		pack();
		positionNear(getOwnerFrame());
	}

}
