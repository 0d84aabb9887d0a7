/*
 * Builds a form with two yes/no questions, one on flat-rate or expense-based taxation and one on
 * income from a shared depot or an inheritance. Each question is a read-only wrapped text placed
 * above a radio panel that is bound to a model id. The constructor runs buildLayout, which calls
 * each lazy getter once. A getter creates its component on the first call, stores it in its field
 * and returns that same instance afterwards, and the panel getters in turn pull in their buttons.
 * handleAction only hands the given model to DialogUtilities.loadMaritalData.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften.darus;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;

import java.awt.GridBagConstraints;

/**
 * Form with the questions on flat-rate taxation and on shared depots or
 * inheritances for the flat-rate tax credit application.
 */
public class DaRusDialog extends FormDialog {
	/**
	 * These fields stay null until buildLayout has run their getters, and the getters are the only
	 * place that assigns them.
	 */
	private IFTextArea pauschalQuestionText = null;
	private IFRadioPanel pauschalPanel = null;
	private IFRadioButton pauschalYesButton = null;
	private IFRadioButton pauschalNoButton = null;
	private IFTextArea gemeinschaftQuestionText = null;
	private IFRadioPanel gemeinschaftPanel = null;
	private IFRadioButton gemeinschaftNoButton = null;
	private IFRadioButton gemeinschaftYesButton = null;

	/**
	 * Dialog ctor
	 */
	public DaRusDialog() {
		buildLayout();
	}

	private void buildLayout() {

		// Four cells are stacked in column 0: row 0 holds the flat-rate question, row 1 its radio
		// panel, row 2 the shared-depot question and row 3 its panel. The variable names do not
		// follow that order, so gridy alone decides where each component goes.
		GridBagConstraints labelGridBag0 = new GridBagConstraints();
		labelGridBag0.gridx = 0;
		labelGridBag0.anchor = java.awt.GridBagConstraints.NORTHWEST;
		labelGridBag0.gridwidth = 1;
		labelGridBag0.gridy = 3;
		GridBagConstraints textAreaGridBag0 = new GridBagConstraints();
		textAreaGridBag0.fill = java.awt.GridBagConstraints.NONE;
		textAreaGridBag0.gridy = 2;
		textAreaGridBag0.anchor = java.awt.GridBagConstraints.NORTHWEST;
		// Insets are top, left, bottom, right, so this question is indented 4 pixels on the left,
		// while the first question uses 2.
		textAreaGridBag0.insets = new java.awt.Insets(2, 4, 2, 2);
		textAreaGridBag0.gridwidth = 1;
		textAreaGridBag0.gridx = 0;
		GridBagConstraints labelGridBag = new GridBagConstraints();
		labelGridBag.gridx = 0;
		labelGridBag.anchor = java.awt.GridBagConstraints.NORTHWEST;
		labelGridBag.insets = new java.awt.Insets(2, 2, 2, 2);
		labelGridBag.gridwidth = 1;
		labelGridBag.gridy = 1;
		GridBagConstraints textAreaGridBag = new GridBagConstraints();
		textAreaGridBag.fill = java.awt.GridBagConstraints.NONE;
		textAreaGridBag.gridx = 0;
		textAreaGridBag.gridy = 0;
		textAreaGridBag.anchor = java.awt.GridBagConstraints.NORTHWEST;
		textAreaGridBag.insets = new java.awt.Insets(2, 2, 2, 2);
		textAreaGridBag.gridwidth = 1;

		// The layout is set before the add calls below because each add passes GridBagConstraints,
		// which only a GridBagLayout applies.
		this.setLayout(new java.awt.GridBagLayout());
		this.setName("DaRusDialog");
		this.setSize(543, 223);
		setFormTitle("Pauschale Steueranrechnung und zus\u00e4tzlicher Steuerr\u00fcckbehalt USA");
		setHelpId("antrag_auf_pauschale_steueranrechnung");				//$NON-NLS-1$
		this.add(getPauschalQuestionText(), textAreaGridBag);
		this.add(getPauschalPanel(), labelGridBag);
		this.add(getGemeinschaftQuestionText(), textAreaGridBag0);
		this.add(getGemeinschaftPanel(), labelGridBag0);
	}

	/**
	 * 
	 * @param shadowModel
	 *            model passed on to DialogUtilities
	 */
	public void handleAction(ExtendedFormData shadowModel) {
		// The dialog's own controls are not read here; all the work is left to DialogUtilities
		// with the model passed in.
		DialogUtilities.loadMaritalData(shadowModel);
	}

	/**
	 * This method initializes pauschalQuestionText
	 * 
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getPauschalQuestionText() {
		if (pauschalQuestionText == null) {
			pauschalQuestionText = new IFTextArea();
			// The text is disabled and not editable, so it cannot be focused or changed. The
			// disabled text colour is set to black so it still reads as normal text rather than
			// greyed out, and word wrapping keeps it within the 50 columns.
			pauschalQuestionText.setEnabled(false);
			pauschalQuestionText
					.setText("Stehen Sie im Genuss einer Pauschalsteuer bzw. einer Besteuerung nach dem Aufwand?"); //$NON-NLS-1$
			pauschalQuestionText.setDisabledTextColor(java.awt.Color.black);
			pauschalQuestionText.setColumns(50);
			pauschalQuestionText.setLineWrap(true);
			pauschalQuestionText.setWrapStyleWord(true);
			pauschalQuestionText.setEditable(false);
			pauschalQuestionText.setName("IFLabel1"); //$NON-NLS-1$
		}
		return pauschalQuestionText;
	}

	/**
	 * This method initializes pauschalPanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getPauschalPanel() {
		if (pauschalPanel == null) {
			// The yes button is added first but placed at gridx 1, and the no button is placed at
			// gridx 0, so the panel shows Nein to the left of Ja, separated by a 4-pixel right
			// inset.
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.anchor = java.awt.GridBagConstraints.WEST;
			constraints1.gridx = 0;
			constraints1.gridy = 0;
			constraints1.insets = new java.awt.Insets(0, 0, 0, 4);
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.anchor = java.awt.GridBagConstraints.WEST;
			constraints.gridy = 0;	
			constraints.gridx = 1;
			pauschalPanel = new IFRadioPanel();
			pauschalPanel.setLayout(new java.awt.GridBagLayout());
			pauschalPanel.setName("PauschalPanel"); //$NON-NLS-1$
			// This id is the Nein entry of the second row in
			// DaRusGenussPauschalSteuerFormularChecker, whose processChange sets both Ja entries
			// of that row to Boolean.FALSE when a change here leaves the value Boolean.TRUE.
			pauschalPanel.setModelId("DARUS21_PauschsteuerNein"); //$NON-NLS-1$
			pauschalPanel.setUpdateMode(3);
			pauschalPanel.setValueType(0);
			pauschalPanel.setDefaultIndex(0);
			pauschalPanel.add(getPauschalYesButton(), constraints);
			pauschalPanel.add(getPauschalNoButton(), constraints1);
		}
		return pauschalPanel;
	}

	/**
	 * This method initializes pauschalYesButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getPauschalYesButton() {
		if (pauschalYesButton == null) {
			pauschalYesButton = new IFRadioButton();
			pauschalYesButton.setName("IFRadioButton31"); //$NON-NLS-1$
			pauschalYesButton.setText("Ja"); //$NON-NLS-1$
		}
		return pauschalYesButton;
	}

	/**
	 * This method initializes pauschalNoButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getPauschalNoButton() {
		if (pauschalNoButton == null) {
			pauschalNoButton = new IFRadioButton();
			pauschalNoButton.setName("IFRadioButton41"); //$NON-NLS-1$
			pauschalNoButton.setText("Nein"); //$NON-NLS-1$
		}
		return pauschalNoButton;
	}

	/**
	 * This method initializes gemeinschaftQuestionText
	 * 
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getGemeinschaftQuestionText() {
		if (gemeinschaftQuestionText == null) {
			gemeinschaftQuestionText = new IFTextArea();
			// This uses the same read-only setup as the first question, but with 40 columns
			// instead of 50.
			gemeinschaftQuestionText.setEnabled(false);
			gemeinschaftQuestionText
					.setText("Werden im Antrag Ertr\u00e4ge aus einem Gemeinschaftsdepot oder einem Erbfall geltend gemacht?"); //$NON-NLS-1$
			gemeinschaftQuestionText.setDisabledTextColor(java.awt.Color.black);
			gemeinschaftQuestionText.setColumns(40);
			gemeinschaftQuestionText.setLineWrap(true);
			gemeinschaftQuestionText.setWrapStyleWord(true);
			gemeinschaftQuestionText.setEditable(false);
			gemeinschaftQuestionText.setName("IFTextArea2"); //$NON-NLS-1$
		}
		return gemeinschaftQuestionText;
	}

	/**
	 * This method initializes gemeinschaftPanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getGemeinschaftPanel() {
		if (gemeinschaftPanel == null) {
			// The layout matches the flat-rate panel, with Nein at gridx 0 and Ja at gridx 1, here
			// added in visual order; both cells carry the 4-pixel right inset.
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.anchor = java.awt.GridBagConstraints.WEST;
			constraints2.gridx = 1;
			constraints2.gridy = 0;
			constraints2.insets = new java.awt.Insets(0, 0, 0, 4);
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.anchor = java.awt.GridBagConstraints.WEST;
			constraints3.gridx = 0;
			constraints3.gridy = 0;
			constraints3.insets = new java.awt.Insets(0, 0, 0, 4);
			gemeinschaftPanel = new IFRadioPanel();
			gemeinschaftPanel.setLayout(new java.awt.GridBagLayout());
			gemeinschaftPanel.setName("GemeinschdepPanel"); //$NON-NLS-1$
			// No row of the checker's table contains this id, so a change to the shared-depot
			// answer falls through both branches of that checker's checkLine.
			gemeinschaftPanel.setModelId("DARUS22_Gemeinschaftsdepot"); //$NON-NLS-1$
			gemeinschaftPanel.setUpdateMode(3);
			gemeinschaftPanel.setValueType(0);
			gemeinschaftPanel.setDefaultIndex(0);
			gemeinschaftPanel.add(getGemeinschaftNoButton(), constraints3);
			gemeinschaftPanel.add(getGemeinschaftYesButton(), constraints2);
		}
		return gemeinschaftPanel;
	}

	/**
	 * This method initializes gemeinschaftNoButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getGemeinschaftNoButton() {
		if (gemeinschaftNoButton == null) {
			gemeinschaftNoButton = new IFRadioButton();
			gemeinschaftNoButton.setName("IFRadioButton42"); //$NON-NLS-1$
			gemeinschaftNoButton.setText("Nein"); //$NON-NLS-1$
		}
		return gemeinschaftNoButton;
	}

	/**
	 * This method initializes gemeinschaftYesButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getGemeinschaftYesButton() {
		if (gemeinschaftYesButton == null) {
			gemeinschaftYesButton = new IFRadioButton();
			gemeinschaftYesButton.setName("IFRadioButton32"); //$NON-NLS-1$
			gemeinschaftYesButton.setText("Ja"); //$NON-NLS-1$
		}
		return gemeinschaftYesButton;
	}

}
