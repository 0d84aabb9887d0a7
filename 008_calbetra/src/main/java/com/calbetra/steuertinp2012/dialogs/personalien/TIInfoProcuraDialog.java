/*
 * Shows a fixed, modal information dialog about written powers of attorney, with a close button.
 * Each component is built lazily by its getter, and getDialogContentPane places them in a grid.
 * initialize installs that pane, packs the dialog to the preferred sizes and then positions it
 * near the owner frame. The labels and the two document icons form sentences: the module text ends
 * at the "P" icon, the general/limited-case text ends at the "PE" icon, and the foreign-domicile
 * line follows below.
 */
package com.calbetra.steuertinp2012.dialogs.personalien;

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

public class TIInfoProcuraDialog extends IFDialog 
{
	private static final long serialVersionUID = -5431748652844399119L;

	private JPanel dialogContentPane = null;

	private IFLabel infoIcon = null;

	private IFDefaultButtonPanel closeButtonPanel = null;

	private IFTextArea displayArea = null;

	private IFLabel referenceIcon = null;

	private JLabel moduleLabel = null;

	private JLabel generalCaseLabel = null;

	private JLabel foreignLabel = null;

	private IFLabel referenceIcon2 = null;
	
	/**
	 * No args constructor 
	 */
	public TIInfoProcuraDialog()
	{
		// Creates the dialog with no owning frame.
		this(null);
	}

	/**
	 * @param owner the owning frame
	 */
	public TIInfoProcuraDialog(Frame owner)
	{
		super(owner);
		// initialize runs after the superclass constructor, so the owner is already set when
		// positionNear reads it.
		initialize();
	}

	/**
	 * Returns the Close button panel
	 * @return IFDefaultButtonPanel
	 */
	private IFDefaultButtonPanel getCloseButtonPanel()
	{
		if (closeButtonPanel == null)
		{
			closeButtonPanel = new IFDefaultButtonPanel();
			closeButtonPanel.setName("ButtonSchliessen");
		}
		return closeButtonPanel;
	}

	/**
	 * This method initializes Display
	 *
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getDisplayArea()
	{
		if (displayArea == null)
		{
			displayArea = new IFTextArea();
			displayArea.setName("Display");
			displayArea.setLineWrap(true);
			// Non-opaque, so the dialog background shows through and the text area looks like a
			// label.
			displayArea.setOpaque(false);
			displayArea.setWrapStyleWord(true);
			displayArea.setText("La rappresentanza contrattuale \u00e8 ammessa unicamente in presenza di una procura scritta.");
			// With 40 columns the preferred width is fixed for pack, and word wrapping within that
			// width decides the height.
			displayArea.setColumns(40);
			displayArea.setDisabledTextColor(Color.black);
			// Disabled and non-editable, so the text can be neither focused nor changed; the
			// disabled text colour set above keeps it black instead of the usual disabled grey.
			displayArea.setEnabled(false);
			displayArea.setEditable(false);
		}
		return displayArea;
	}

	/**
	 * This method initializes JLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getGeneralCaseLabel()
	{
		if (generalCaseLabel == null)
		{
			generalCaseLabel = new JLabel();
			generalCaseLabel.setName("JLabel");
			generalCaseLabel.setText("per casi di procura generale o limitata, oppure tramite il pulsante");
			generalCaseLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
		}
		return generalCaseLabel;
	}

	/**
	 * This method initializes JLabel1
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getModuleLabel()
	{
		if (moduleLabel == null)
		{
			moduleLabel = new JLabel();
			moduleLabel.setName("JLabel1");
			moduleLabel.setText("I moduli per la procura possono essere richiamati tramite il pulsante");
			moduleLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
		}
		return moduleLabel;
	}

	/**
	 * This method initializes JLabel2
	 *
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getInfoIcon()
	{
		if (infoIcon == null)
		{
			infoIcon = new IFLabel();
			infoIcon.setName("JLabel2");
			infoIcon.setIconName("information2");
			infoIcon.setText("");
		}
		return infoIcon;
	}

	/**
	 * This method initializes JLabel3
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getForeignLabel()
	{
		if (foreignLabel == null)
		{
			foreignLabel = new JLabel();
			foreignLabel.setName("JLabel3");
			foreignLabel.setText("per la procura domiciliati all'estero");
			foreignLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
		}
		return foreignLabel;
	}

	/**
	 * This method initializes JWizardDialogContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getDialogContentPane()
	{
		if (dialogContentPane == null)
		{
			dialogContentPane = new JPanel();
			dialogContentPane.setName("JWizardDialogContentPane");
			dialogContentPane.setLayout(new GridBagLayout());
			// Prepared first but used last, for the close button row at row 4 spanning all 3
			// columns.
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 4;
			c.gridwidth = 3;
			c.fill = java.awt.GridBagConstraints.HORIZONTAL;
			c.insets = new java.awt.Insets(12, 12, 12, 12);
			GridBagConstraints c1 = new GridBagConstraints();
			c1.gridx = 0;
			c1.gridy = 0;
			c1.anchor = GridBagConstraints.NORTH;
			c1.insets = new Insets(18, 16, 4, 16);
			// The info icon sits at column 0 row 0, and the text area spans columns 1 and 2 of the
			// same row. Rows 1 to 3 put each label in column 1, with its document icon, if any, in
			// column 2.
			getDialogContentPane().add(getInfoIcon(), c1);
			GridBagConstraints consGridBagConstraints = new GridBagConstraints();
			consGridBagConstraints.gridx = 1;
			consGridBagConstraints.gridy = 0;
			consGridBagConstraints.gridwidth = 2;
			consGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			consGridBagConstraints.anchor = GridBagConstraints.WEST;
			consGridBagConstraints.insets = new Insets(16, 4, 0, 16);
			getDialogContentPane().add(getDisplayArea(), consGridBagConstraints);
			GridBagConstraints consGridBagConstraints1 = new GridBagConstraints();
			consGridBagConstraints1.gridx = 2;
			consGridBagConstraints1.gridy = 1;
			consGridBagConstraints1.anchor = GridBagConstraints.WEST;
			consGridBagConstraints1.insets = new Insets(0, 4, 4, 16);
			getDialogContentPane().add(getReferenceIcon(), consGridBagConstraints1);
			GridBagConstraints consGridBagConstraints2 = new GridBagConstraints();
			consGridBagConstraints2.gridx = 1;
			consGridBagConstraints2.gridy = 1;
			consGridBagConstraints2.insets = new Insets(0, 4, 0, 4);
			// No anchor is set, so this label is centred in its cell, unlike the labels below,
			// which anchor west.
			getDialogContentPane().add(getModuleLabel(), consGridBagConstraints2);
			GridBagConstraints consGridBagConstraints3 = new GridBagConstraints();
			consGridBagConstraints3.gridx = 2;
			consGridBagConstraints3.gridy = 2;
			consGridBagConstraints3.anchor = GridBagConstraints.WEST;
			consGridBagConstraints3.insets = new Insets(0, 4, 0, 12);
			getDialogContentPane().add(getReferenceIcon2(), consGridBagConstraints3);
			GridBagConstraints consGridBagConstraints4 = new GridBagConstraints();
			consGridBagConstraints4.gridx = 1;
			consGridBagConstraints4.gridy = 2;
			consGridBagConstraints4.anchor = GridBagConstraints.WEST;
			consGridBagConstraints4.insets = new Insets(0, 4, 4, 4);
			getDialogContentPane().add(getGeneralCaseLabel(), consGridBagConstraints4);
			GridBagConstraints consGridBagConstraints5 = new GridBagConstraints();
			consGridBagConstraints5.gridx = 1;
			consGridBagConstraints5.gridy = 3;
			consGridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			consGridBagConstraints5.anchor = GridBagConstraints.WEST;
			consGridBagConstraints5.insets = new Insets(0, 4, 4, 4);
			// consGridBagConstraints5 fills horizontally, so the foreign-domicile line stretches
			// across column 1 under the general-case label.
			dialogContentPane.add(getCloseButtonPanel(), c);
			dialogContentPane.add(getForeignLabel(), consGridBagConstraints5);
		}
		return dialogContentPane;
	}

	/**
	 * This method initializes IFLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getReferenceIcon()
	{
		if (referenceIcon == null)
		{
			referenceIcon = new IFLabel();
			referenceIcon.setName("ReferenceIcon");
			// Both text positions are CENTER, so the letter is drawn over the middle of the
			// document icon.
			referenceIcon.setText("P");
			referenceIcon.setHorizontalTextPosition(SwingConstants.CENTER);
			referenceIcon.setIconName("document_plain");
			referenceIcon.setVerticalTextPosition(SwingConstants.CENTER);
		}
		return referenceIcon;
	}

	/**
	 * This method initializes IFLabel2	
	 * 	
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getReferenceIcon2()
	{
		if (referenceIcon2 == null)
		{
			referenceIcon2 = new IFLabel();
			referenceIcon2.setName("ReferenceIcon1");
			// Same layout as the "P" icon, labelled "PE".
			referenceIcon2.setText("PE");
			referenceIcon2.setHorizontalTextPosition(SwingConstants.CENTER);
			referenceIcon2.setIconName("document_plain");
			referenceIcon2.setVerticalTextPosition(SwingConstants.CENTER);
		}
		return referenceIcon2;
	}
	
	/**
	 * This method initializes this dialog
	 *
	 */
	private void initialize()
	{
		setName("AntragBesteuerung");
		// Closing through the window frame disposes the dialog; the JFrame constant has the same
		// value dialogs use.
		setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		setResizable(false);
		// Being modal, setVisible(true) blocks the caller until the dialog closes.
		setModal(true);
		setTitle(FormsMessages.getString("infodialog.title"));
		setContentPane(getDialogContentPane());
		// pack runs before positionNear so the final size is known when the position is worked
		// out.
		pack();
		positionNear(getOwnerFrame());
	}
}
