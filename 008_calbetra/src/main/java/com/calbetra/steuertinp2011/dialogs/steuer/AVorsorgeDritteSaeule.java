/*
 * Builds a non-resizable deduction screen for pillar 3A contributions: a numbered heading, a note
 * asking for certificates, and two integer fields, one for the taxpayer and one for the spouse or
 * registered partner. The constructor calls initialize, which sets the form title, name and window
 * title, turns off resizing and adds the content pane from getContentPane. That pane fetches each
 * label and field through its getter. Each getter creates its component once and keeps it in its
 * ivj field.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFIntegerField;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AVorsorgeDritteSaeule extends FormsMainPanel {
	private JPanel ivjWizardAwareDialogContentPane = null;
	private JLabel ivjJLabel12 = null;
	private JLabel ivjLabelText2 = null;
	private JLabel ivjLabelText3 = null;
	private JLabel ivjLabelText4 = null;
	private JLabel ivjJLabel1 = null;
	private IFIntegerField ivjValueEF = null;
	private IFIntegerField ivjValueEM = null;

	public AVorsorgeDritteSaeule() {
		super();
		
		initialize();
	}
	
	/**
	 * Return the JLabel1 property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabel1() {
		if (ivjJLabel1 == null) {
			try {
				ivjJLabel1 = new javax.swing.JLabel();
				ivjJLabel1.setName("JLabel1");
				ivjJLabel1.setText("12.");
			} catch (java.lang.Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return ivjJLabel1;
	}

	/**
	 * Return the JLabel2 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel12() {
		if (ivjJLabel12 == null) {
			try {
				ivjJLabel12 = new JLabel();
				ivjJLabel12.setName("JLabel2");
				ivjJLabel12.setText("Contributi alla previdenza individuale vincolata (3. Pilastro A)");
			} catch (java.lang.Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return ivjJLabel12;
	}
	
	/**
	 * Return the LabelText2 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLabelText2() {
		if (ivjLabelText2 == null) {
			try {
				ivjLabelText2 = new javax.swing.JLabel();
				ivjLabelText2.setName("LabelText2");
				ivjLabelText2.setText("(allegare attestazioni)");
			} catch (java.lang.Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return ivjLabelText2;
	}
	
	/**
	 * Return the LabelText3 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLabelText3() {
		if (ivjLabelText3 == null) {
			try {
				ivjLabelText3 = new javax.swing.JLabel();
				ivjLabelText3.setName("LabelText3");
				ivjLabelText3.setText("Contribuente");
			} catch (java.lang.Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return ivjLabelText3;
	}
	
	/**
	 * Return the LabelText4 property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLabelText4() {
		if (ivjLabelText4 == null) {
			try {
				ivjLabelText4 = new javax.swing.JLabel();
				ivjLabelText4.setName("LabelText4");
				ivjLabelText4.setText("Moglie/ Partner registrato");
			} catch (java.lang.Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return ivjLabelText4;
	}
	
	/**
	 * Return the ValueEF property value.
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getValueEF() {
		if (ivjValueEF == null) {
			try {
				ivjValueEF = new com.calbetra.swing.IFIntegerField();
				ivjValueEF.setName("ValueEF");
				// Both fields are 12 columns wide and use update mode 3. This one is bound to the
				// F13_122 id and sits beside the partner label.
				ivjValueEF.setColumns(12);
				ivjValueEF.setUpdateMode(3);
				ivjValueEF.setModelId("F13_122Saeule3aEF");
			} catch (java.lang.Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return ivjValueEF;
	}
	
	/**
	 * Return the ValueEM property value.
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getValueEM() {
		if (ivjValueEM == null) {
			try {
				ivjValueEM = new com.calbetra.swing.IFIntegerField();
				ivjValueEM.setName("ValueEM");
				ivjValueEM.setUpdateMode(3);
				// Bound to the F13_121 id and placed beside the taxpayer label in row 2.
				ivjValueEM.setModelId("F13_121Saeule3aEM");
				ivjValueEM.setColumns(12);
			} catch (java.lang.Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return ivjValueEM;
	}
	
	/**
	 * Return the WizardAwareDialogContentPane property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPane() {
		if (ivjWizardAwareDialogContentPane == null) {
			try {
				ivjWizardAwareDialogContentPane = new JPanel();
				ivjWizardAwareDialogContentPane.setName("WizardAwareDialogContentPane");
				ivjWizardAwareDialogContentPane.setLayout(new java.awt.GridBagLayout());
				// No constraint sets a weight, so GridBagLayout keeps every cell at its preferred
				// size and centres the whole grid in the pane.
				java.awt.GridBagConstraints gbc;
				
				// Each component gets a fresh GridBagConstraints, so no setting carries over from
				// one cell to the next.
				gbc = new java.awt.GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 0;
				gbc.insets = new java.awt.Insets(0, 0, 0, 4);
				ivjWizardAwareDialogContentPane.add(getJLabel1(), gbc);
				
				gbc = new java.awt.GridBagConstraints();
				gbc.gridx = 1;
				gbc.gridy = 0;
				// The heading and the note span columns 1 and 2, so they sit above both the row
				// labels and the fields. Column 0 holds only the number label.
				gbc.gridwidth = 2;
				gbc.anchor = java.awt.GridBagConstraints.WEST;
				gbc.insets = new java.awt.Insets(0, 0, 0, 8);
				ivjWizardAwareDialogContentPane.add(getJLabel12(), gbc);
				
				gbc = new java.awt.GridBagConstraints();
				gbc.gridx = 1;
				gbc.gridy = 1;
				gbc.gridwidth = 2;
				gbc.anchor = java.awt.GridBagConstraints.WEST;
				gbc.insets = new java.awt.Insets(0, 0, 4, 8);
				ivjWizardAwareDialogContentPane.add(getLabelText2(), gbc);
				
				gbc = new java.awt.GridBagConstraints();
				gbc.gridx = 1;
				gbc.gridy = 2;
				gbc.anchor = java.awt.GridBagConstraints.WEST;
				// The bottom inset of 2 separates the taxpayer row from the partner row, and the
				// right inset of 8 keeps each label clear of its field.
				gbc.insets = new java.awt.Insets(0, 0, 2, 8);
				ivjWizardAwareDialogContentPane.add(getLabelText3(), gbc);
				
				gbc = new java.awt.GridBagConstraints();
				gbc.gridx = 1;
				gbc.gridy = 3;
				gbc.anchor = java.awt.GridBagConstraints.WEST;
				gbc.insets = new java.awt.Insets(0, 0, 0, 8);
				ivjWizardAwareDialogContentPane.add(getLabelText4(), gbc);
				
				// The fields go in column 2, anchored EAST so they line up on the right under the
				// heading. ValueEM is in row 2 next to the taxpayer label, and ValueEF is in row 3
				// next to the partner label.
				gbc = new java.awt.GridBagConstraints();
				gbc.gridx = 2;
				gbc.gridy = 2;
				gbc.anchor = java.awt.GridBagConstraints.EAST;
				gbc.insets = new java.awt.Insets(0, 0, 2, 0);
				ivjWizardAwareDialogContentPane.add(getValueEM(), gbc);
				
				gbc = new java.awt.GridBagConstraints();
				gbc.gridx = 2;
				gbc.gridy = 3;
				gbc.anchor = java.awt.GridBagConstraints.EAST;
				gbc.insets = new java.awt.Insets(0, 0, 0, 0);
				ivjWizardAwareDialogContentPane.add(getValueEF(), gbc);
			} catch (java.lang.Throwable ivjExc) {
				logError(ivjExc);
			}
		}
		return ivjWizardAwareDialogContentPane;
	}
	
	/**
	 * Exceptions are ignored.
	 * 
	 * @param ivjExc
	 *            java.lang.Throwable
	 */
	@Override
	protected void logError(java.lang.Throwable ivjExc) {
	}
	
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		// logError is empty in this class, so any exception in these steps or in the getters is
		// dropped without trace and the screen shows as far as it was built.
		try {
			setFormTitle("contributi_previdenza_i");
			setName("Vorsorge");
			setTitle("Deduzioni - Previdenza individuale vincolata");
			setResizable(false);
			// "Center" is the value of BorderLayout.CENTER; the pane is added with it to the
			// inherited layout.
			add(getContentPane(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			logError(ivjExc);
		}
	}
}
