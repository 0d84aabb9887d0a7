/*
 * Builds a modal, non-resizable information dialog that shows an icon next to a fixed, read-only
 * message, with a button panel underneath. Both constructors run initialize, which installs the
 * panel from getDialogPanel as the content pane. That getter builds the icon label, text area and
 * button panel through their own lazy getters, so each component is created once and cached in its
 * field. pack runs after setContentPane so the dialog is sized to the laid-out components before
 * positionNear places it relative to the owner frame.
 */
package com.calbetra.steuertinp2012.dialogs;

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
 * Dialog mit dem Hinweis, wo weitere Formulare erhältlich sind.
 */
public class WeitereFormulare extends IFDialog
{
	private static final long	serialVersionUID26	= 7010506265365467351L;
	private IFLabel						infoLabel			= null;
	private IFDefaultButtonPanel		closeButtonPanel	= null;
	private JPanel						dialogPanel			= null;
	private JTextArea					infoText			= null;

	public WeitereFormulare()
	{
		super();
		initialize();
	}

	public WeitereFormulare(Frame owner)
	{
		super(owner);
		initialize();
	}

	/**
	 * Liefert das dialogPanel, das als ContentPane verwendet wird.
	 */
	private JPanel getDialogPanel()
	{
		// The grid has three cells: the icon at column 0 of row 0, the message at column 1 of row
		// 0, and the button panel across both columns of row 1. The order of the add calls does
		// not matter, because each constraint fixes its cell.
		if (dialogPanel == null)
		{
			GridBagConstraints gbc1;
			gbc1 = new GridBagConstraints();
			gbc1.gridx = 0;
			gbc1.gridy = 0;
			// Anchoring NORTH keeps the icon level with the first line of a multi-line message.
			gbc1.anchor = GridBagConstraints.NORTH;
			gbc1.insets = new Insets(12, 12, 4, 4);

			GridBagConstraints gbc2;
			gbc2 = new GridBagConstraints();
			gbc2.gridx = 1;
			gbc2.gridy = 0;
			gbc2.anchor = GridBagConstraints.WEST;
			gbc2.insets = new Insets(12, 4, 4, 12);
			// Only this cell has weights, so all extra space goes to the message area.
			gbc2.weightx = 1;
			gbc2.weighty = 1;
			gbc2.fill = GridBagConstraints.BOTH;

			GridBagConstraints gbc3;
			gbc3 = new GridBagConstraints();
			gbc3.gridx = 0;
			gbc3.gridy = 1;
			// Spanning two columns lets the button panel stretch under both the icon and the text.
			gbc3.gridwidth = 2;
			gbc3.fill = GridBagConstraints.HORIZONTAL;
			gbc3.insets = new Insets(8, 12, 12, 12);
			dialogPanel = new JPanel();
			dialogPanel.setName("DialogPanel");
			dialogPanel.setLayout(new GridBagLayout());
			dialogPanel.add(getInfoLabel(), gbc1);
			dialogPanel.add(getCloseButtonPanel(), gbc3);
			dialogPanel.add(getInfoText(), gbc2);
		}
		return dialogPanel;
	}

	/**
	 * Liefert das infoLabel mit dem Info-Icon.
	 */
	private IFLabel getInfoLabel()
	{
		if (infoLabel == null)
		{
			infoLabel = new IFLabel();
			infoLabel.setName("InfoIcon");
			infoLabel.setIconName("information2");
			// The empty text makes the label show only its icon.
			infoLabel.setText("");
		}
		return infoLabel;
	}

	/**
	 * Liefert das closeButtonPanel in Form von SchliessenButton.
	 */
	private IFDefaultButtonPanel getCloseButtonPanel()
	{
		if (closeButtonPanel == null)
		{
			closeButtonPanel = new IFDefaultButtonPanel();
			closeButtonPanel.setName("SchliessenButton");
		}
		return closeButtonPanel;
	}

	/**
	 * Liefert das infoText in Form von jTextArea.
	 */
	private JTextArea getInfoText()
	{
		if (infoText == null)
		{
			infoText = new JTextArea();
			infoText.setName("TextWeitereFormulare");
			// Without opacity the panel's background shows through, so the text area looks like a
			// label.
			infoText.setOpaque(false);
			infoText
					.setText("Se servono moduli non contenuti in questo programma,\nutilizzare i moduli ricevuti per posta.\n\nAlcuni moduii sono scaricabili anche dal sito Internet www.ti.ch/fisco ");
			// Because the area is disabled below, this keeps the text black instead of the greyed
			// disabled colour.
			infoText.setDisabledTextColor(Color.black);
			infoText.setEditable(false);
			// With editing and enabling both off, the user cannot type in the message or focus it.
			infoText.setEnabled(false);
		}
		return infoText;
	}

	/**
	 * Nimmt die notwendigen Initialisierungen vor.
	 */
	private void initialize()
	{
		setName("FormularStatus");
		setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		setTitle("Altri moduli");
		// The dialog stays hidden until the caller calls setVisible(true). Being modal, that call
		// then blocks until the dialog is closed.
		setVisible(false);
		setModal(true);
		setResizable(false);
		setContentPane(getDialogPanel());
		pack();
		positionNear(getOwnerFrame());
	}
}
