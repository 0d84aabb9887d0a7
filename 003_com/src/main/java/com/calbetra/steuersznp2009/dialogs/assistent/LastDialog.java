/*
 * Shows a modal closing dialog for the assistant: an information icon, a fixed read-only message,
 * and a back and a next button. The content panel, its children and both buttons are built lazily
 * by getters on their first call, and initialize() pulls them all in through getContentPanel()
 * before it wires the buttons. Both buttons report to this dialog as their action listener and are
 * told apart by their action commands. The next button is the root pane's default button.
 */
package com.calbetra.steuersznp2009.dialogs.assistent;

import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFWizardDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class LastDialog extends IFWizardDialog {

	/**
	 * Each component field stays null until its getter first runs, and the getter then keeps
	 * returning that same instance. This is why the listeners added in initialize() land on the
	 * buttons that actually sit in the layout.
	 */
	private JPanel contentPanel = null;
	private JTextArea textArea = null;
	private IFLabel label = null;
	private JPanel buttonPanel = null;
	private IFButton backButton = null;
	private IFButton nextButton = null;

	/**
	 * This is the default constructor
	 */
	public LastDialog() {
		super();
		initialize();
	}

	public LastDialog(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		// Grid: the icon label is at column 0 row 0, the text at column 1 row 0, and the button
		// panel in row 1 across both columns.
		if (contentPanel == null) {
			java.awt.GridBagConstraints constraints; {
				constraints = new java.awt.GridBagConstraints();
				contentPanel = new JPanel();
				contentPanel.setName("IFDialogContentPane");
				contentPanel.setLayout(new GridBagLayout());
			}
			// weightx 1 gives the text column all extra width, so the icon column keeps the
			// label's own size.
			GridBagConstraints constraints6 = new GridBagConstraints();
			constraints6.gridx = 1;
			constraints6.gridy = 0;
			constraints6.anchor = java.awt.GridBagConstraints.WEST;
			constraints6.weightx = 1.0D;
			constraints6.insets = new Insets(12, 8, 0, 12);
			{
				contentPanel.add(getTextArea(), constraints6);
			}
			// NORTH keeps the icon at the top of its cell when the text is taller than the icon.
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 0;
			constraints1.anchor = java.awt.GridBagConstraints.NORTH;
			constraints1.insets = new Insets(12, 12, 4, 4);
			// fill BOTH with gridwidth 2 stretches the button panel over the full width, and its
			// own layout then pushes the buttons to the right.
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.gridwidth = 2;
			constraints.fill = java.awt.GridBagConstraints.BOTH;
			constraints.insets = new Insets(12, 12, 12, 12);
			
			{
				contentPanel.add(getLabel(), constraints1);
			}
			contentPanel.add(getButtonPanel(), constraints);
		}
		return contentPanel;
	}

	/**
	 * This method initializes label	
	 * 	
	 * @return com.calbetra.swing.IFLabel	
	 */
	private IFLabel getLabel() {
		if (label == null) {
			label = new IFLabel();
			label.setName("JLabel1");
			label.setIconName("information2");
			label.setText("");
		}
		return label;
	}

	
	/**
	 * This method initializes textArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getTextArea() {
		if (textArea == null) {
			textArea = new JTextArea();
			textArea.setName("JTextArea1");
			// Not opaque, so the dialog background shows through and the text reads like a label.
			textArea.setOpaque(false);
			textArea.setText("Hiermit haben Sie den Assistenten zum Ausfüllen der Steuererklärung beendet.\n\nHerzliche Gratulation!\n\nBitte die Datei für das nächste Steuerjahr aufbewahren.");
			// JTextArea takes the larger of its text's own size and rows times columns, so all
			// five message lines still show. Without line wrap, each paragraph stays on one line.
			textArea.setColumns(1);
			textArea.setRows(3);
			textArea.setEditable(false);
		}
		return textArea;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setName("EinkuenfteUnselbstInfoNeben");
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		// pack() below resizes the window to the preferred sizes of the layout, so this fixed size
		// does not last.
		this.setSize(598, 240);
		this.setModal(true);
		this.setTitle("Information");
		this.setContentPane(getContentPanel());
		// Both buttons notify this dialog. IFWizardDialog must implement ActionListener for these
		// calls to compile, and the handling lives there.
		getBackButton().addActionListener(this);
		getNextButton().addActionListener(this);
		// Enter in the dialog triggers Weiter; the back button opts out of this with
		// setDefaultCapable(false).
		getRootPane().setDefaultButton(getNextButton());
		this.pack();
		// Runs after pack(), when the window's final size is known.
		positionNear(this.getOwner());
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			java.awt.GridBagConstraints constraints1;

			java.awt.GridBagConstraints constraints; {
				constraints = new java.awt.GridBagConstraints();
				constraints1 = new java.awt.GridBagConstraints();
				buttonPanel = new JPanel();
				buttonPanel.setLayout(new GridBagLayout());
			}
			constraints1.gridx = 2;
			constraints1.gridy = 0;
			constraints1.anchor = java.awt.GridBagConstraints.EAST;
			// weightx 1 on the back button's column absorbs all extra width. With the EAST anchor,
			// both buttons end up at the right edge, with back 4 px left of next.
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.insets = new Insets(0, 0, 0, 4);
			constraints.anchor = java.awt.GridBagConstraints.EAST;
			constraints.weightx = 1.0D;
			
			{
				buttonPanel.add(getBackButton(), constraints);
			}
			{
				buttonPanel.add(getNextButton(), constraints1);
			}
		}
		return buttonPanel;
	}

	/**
	 * This method initializes backButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private com.calbetra.swing.IFButton getBackButton() {
		if (backButton == null) {
			backButton = new com.calbetra.swing.IFButton();
			backButton.setText("Zurück");
			backButton.setDefaultCapable(false);
			// The listener registered in initialize() receives this action command, which is how
			// it tells this button from the next button.
			backButton.setActionCommand("WIZARD_PREVIOUS");
		}
		return backButton;
	}

	/**
	 * This method initializes nextButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private com.calbetra.swing.IFButton getNextButton() {
		if (nextButton == null) {
			nextButton = new com.calbetra.swing.IFButton();
			nextButton.setText("Weiter");
			nextButton.setActionCommand("WIZARD_NEXT");
		}
		return nextButton;
	}

}
