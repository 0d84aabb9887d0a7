/*
 * Shows a modal, non-resizable dialog with an information icon beside a fixed explanatory text
 * about form status values, above a default button panel. Construction builds the panel lazily,
 * packs the dialog and positions it near its owner frame, but leaves it hidden. Closing disposes
 * it, so each showing needs a new instance.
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

public class FormularStatus extends IFDialog  {


	private static final long serialVersionUID = 5341458651556026862L;
	private IFLabel infoLabel = null;
	private IFDefaultButtonPanel closeButtonPanel = null;
	private JPanel dialogPanel = null;
	private JTextArea statusTextArea = null;
	/**
	 * this is the default constructor
	 */
	public FormularStatus() {
		super();
		initialize();
	}

	public FormularStatus(Frame owner) {
		super(owner);
		initialize();
	}


	/**
	 * This method initializes dialogPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDialogPanel() {
		// The field is assigned before the nested getDialogPanel() calls, so those calls return
		// the panel being built instead of recursing. Row 0 holds the icon (column 0) and the text
		// (column 1). Row 1 holds the button panel spanning both columns.
		if (dialogPanel == null) {
			dialogPanel = new JPanel();
			dialogPanel.setName("DialogPanel");
			dialogPanel.setLayout(new GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.insets = new java.awt.Insets(8,12,12,12);
			getDialogPanel().add(getCloseButtonPanel(), gridBagConstraints2);
			GridBagConstraints c01 = new GridBagConstraints();
			c01.gridx = 0;
			c01.gridy = 0;
			c01.anchor = GridBagConstraints.NORTH;
			c01.insets = new Insets (12,12,4,4);
			getDialogPanel().add (this.getInfoLabel(), c01);
			GridBagConstraints c11 = new GridBagConstraints();
			c11.gridx = 1;
			c11.gridy = 0;
			c11.anchor = GridBagConstraints.WEST;
			c11.insets = new Insets (12,4,4,12);
			getDialogPanel().add (this.getStatusTextArea(), c11);
		}
		return dialogPanel;
	}

	/**
	 * This method initializes infoLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getInfoLabel() {
		if (infoLabel == null) {
			infoLabel = new IFLabel();
			infoLabel.setName("InfoIcon");
			infoLabel.setIconName ("information2");
			infoLabel.setText("");
 		}
		return infoLabel;
	}

	/**
	 * This method initializes closeButtonPanel	
	 * 	
	 * @return com.calbetra.swing.IFDefaultButtonPanel	
	 */
	private IFDefaultButtonPanel getCloseButtonPanel() {
		if (closeButtonPanel == null) {
			closeButtonPanel = new IFDefaultButtonPanel();
			closeButtonPanel.setName("SchliessenButton");
		}
		return closeButtonPanel;
	}

	/**
	 * This method initializes statusTextArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getStatusTextArea() {
		if (statusTextArea == null) {
			statusTextArea = new JTextArea();
			statusTextArea.setName("TextFormularStatus");
			// The area is transparent, not editable and disabled. The black disabled-text colour
			// keeps it readable, so it looks like plain text rather than an input field.
			statusTextArea.setOpaque(false);
			statusTextArea.setText("L'indicazione \"Stato\" è solo orientativa. Non appena si inseriscono dati\nin un modulo appare lo stato \"In lavorazione\".\n\nQuando si chiude il modulo viene sempre chiesto se lo si vuole cambiare");
			statusTextArea.setDisabledTextColor (Color.black);
			statusTextArea.setEditable(false);
			statusTextArea.setEnabled(false);

		}
		return statusTextArea;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		setName ("FormularStatus");
		setDefaultCloseOperation (javax.swing.JDialog.DISPOSE_ON_CLOSE);
		setTitle ("Stato della compilazione");
		// Kept hidden here; the caller shows it. Because the dialog is modal, that call blocks
		// until the dialog is closed.
		setVisible (false);
		setModal (true);
		setResizable (false);
		setContentPane (getDialogPanel());
		// Packing comes before positioning so placement uses the dialog's final size.
		pack();
		positionNear(this.getOwnerFrame());
	}

}
