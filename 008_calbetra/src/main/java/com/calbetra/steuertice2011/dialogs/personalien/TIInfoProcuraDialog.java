/*
 * Builds a modal, non-resizable information dialog stating that contractual representation
 * requires a written power of attorney, and pointing to the button that opens its forms. Each
 * component is created on first call to its getter and cached in a field, so later calls return
 * the same instance. getContentPanel pulls in every other getter and places the pieces on a
 * GridBagLayout. initialize installs that panel as the content pane, packs the dialog and
 * positions it. Both constructors call initialize right after the superclass constructor, so the
 * dialog is fully built once constructed.
 */
package com.calbetra.steuertice2011.dialogs.personalien;

import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFTextArea;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This class implements an information dialog about powers of attorney.
 */
public class TIInfoProcuraDialog extends IFDialog {

	private static final long serialVersionUID7 = -4778778076668211143L;
	private JPanel contentPane = null;
	private IFLabel infoLabel = null;
	private IFDefaultButtonPanel buttonPanel = null;
	private IFTextArea displayArea = null;
	private IFLabel referenceIcon = null;
	private JLabel modulesLabel = null;
	private JLabel casesLabel = null;

	/**
	 * TIInfoProcuraDialog constructor
	 */
	public TIInfoProcuraDialog() {
		super();
		initialize();
	}

	/**
	 * TIInfoProcuraDialog constructor
	 * @param owner The dialog's owner.
	 */
	public TIInfoProcuraDialog(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return IFDefaultButtonPanel	
	 */
	private IFDefaultButtonPanel getButtonPanel() {
		// Created once; a second call returns the cached panel without renaming it.
		if (buttonPanel == null) {
			buttonPanel = new IFDefaultButtonPanel(); 
			buttonPanel.setName("ButtonSchliessen");
		}
		return buttonPanel;
	}

	/**
	 * This method initializes displayArea	
	 * 	
	 * @return IFTextArea	
	 */
	private IFTextArea getDisplayArea() {
		if (displayArea == null) {
			displayArea = new IFTextArea();
			displayArea.setName("Display");
			// Word wrapping together with the 40 columns set below gives the area its preferred
			// width, and lines break at word boundaries.
			displayArea.setLineWrap(true);
			// Not opaque, so the panel background shows through and the area looks like a
			// multi-line label.
			displayArea.setOpaque(false);
			displayArea.setWrapStyleWord(true);
			displayArea.setText("La rappresentanza contrattuale è ammessa unicamente in presenza di una procura scritta.");
			displayArea.setColumns(40);
			// A disabled text area would otherwise use the look-and-feel's disabled colour; this
			// keeps the text black.
			displayArea.setDisabledTextColor(Color.black);
			// Disabled and non-editable together stop the user from changing or selecting the
			// message.
			displayArea.setEnabled(false);
			displayArea.setEditable(false);
		}
		return displayArea;
	}

	/**
	 * This method initializes casesLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCasesLabel() {
		if (casesLabel == null) {
			casesLabel = new JLabel();
			casesLabel.setName("JLabel");
			casesLabel.setText("per casi di procura generale o limitata.");
			// The value 1 equals SwingConstants.TOP.
			casesLabel.setVerticalTextPosition(1);
		}
		return casesLabel;
	}

	/**
	 * This method initializes modulesLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getModulesLabel() {
		if (modulesLabel == null) {
			modulesLabel = new JLabel();
			modulesLabel.setName("JLabel1");
			modulesLabel.setText("I moduli per la procura possono essere richiamati tramite il pulsante");
			modulesLabel.setVerticalTextPosition(1);
		}
		return modulesLabel;
	}

	/**
	 * This method initializes infoLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getInfoLabel() {
		if (infoLabel == null) {
			infoLabel = new IFLabel();
			infoLabel.setName("JLabel2");
			// The label shows only the named icon, so its text is empty.
			infoLabel.setIconName("information2");
			infoLabel.setText("");
		}
		return infoLabel;
	}

	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("JWizardDialogContentPane");
			// Grid layout: row 0 holds the info icon (column 0) and the message (columns 1-2). Row
			// 1 holds the modules sentence (column 1) and the reference icon (column 2). Row 2
			// holds the cases sentence (column 1). Row 4 holds the button panel across all three
			// columns.
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints buttonConstraints = new GridBagConstraints();
			buttonConstraints.gridx = 0;
			buttonConstraints.gridy = 4;
			buttonConstraints.gridwidth = 3;
			buttonConstraints.fill = GridBagConstraints.HORIZONTAL;
			buttonConstraints.insets = new Insets(12, 12, 12, 12);
			GridBagConstraints infoConstraints = new GridBagConstraints();
			infoConstraints.gridx = 0;
			infoConstraints.gridy = 0;
			infoConstraints.anchor = GridBagConstraints.NORTH;
			infoConstraints.insets = new Insets(12, 12, 4, 12);
			GridBagConstraints displayConstraints = new GridBagConstraints();
			displayConstraints.gridx = 1;
			displayConstraints.gridy = 0;
			displayConstraints.gridwidth = 2;
			displayConstraints.fill = GridBagConstraints.HORIZONTAL;
			displayConstraints.anchor = GridBagConstraints.WEST;
			displayConstraints.insets = new Insets(12, 4, 0, 12);
			GridBagConstraints iconConstraints = new GridBagConstraints();
			iconConstraints.gridx = 2;
			iconConstraints.gridy = 1;
			iconConstraints.anchor = GridBagConstraints.WEST;
			iconConstraints.insets = new Insets(0, 4, 4, 12);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.insets = new Insets(0, 4, 0, 4);
			// This nested getContentPanel call returns the panel assigned above instead of
			// re-entering the block. If the assignment were moved after this point, the call would
			// recurse.
			getContentPanel().add(getModulesLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 4, 4, 4);
			contentPane.add(getButtonPanel(), buttonConstraints);
			contentPane.add(getInfoLabel(), infoConstraints);
			contentPane.add(getDisplayArea(), displayConstraints);
			// Column 2 of row 1 puts the icon directly after the sentence ending in "pulsante", so
			// the icon completes that sentence.
			contentPane.add(getReferenceIcon(), iconConstraints);
			getContentPanel().add(getCasesLabel(), gridBagConstraints2);
		}
		return contentPane;
	}

	/**
	 * This method initializes referenceIcon	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getReferenceIcon() {
		if (referenceIcon == null) {
			referenceIcon = new IFLabel();
			referenceIcon.setName("ReferenceIcon");
			// Centering the text both ways draws the letter over the middle of the document icon.
			referenceIcon.setText("P");
			referenceIcon.setHorizontalTextPosition(SwingConstants.CENTER);
			referenceIcon.setIconName("document_plain");
			referenceIcon.setVerticalTextPosition(SwingConstants.CENTER);
		}
		return referenceIcon;
	}

	/**
	 * Initialize the dialog.
	 */
	private void initialize() {
		this.setName("AntragBesteuerung");
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		// pack below replaces this size with the content's preferred size.
		this.setSize(542, 263);
		this.setModal(true);
		this.setTitle(FormsMessages.getString("infodialog.title"));
		// The content pane must be set before pack, because pack sizes the window from it.
		// Positioning comes last, so it uses the packed size.
		this.setContentPane(getContentPanel());
		this.pack();
		this.positionNear(getOwnerFrame());
	}

}
