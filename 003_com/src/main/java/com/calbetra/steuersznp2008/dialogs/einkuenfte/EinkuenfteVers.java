/*
 * Builds and drives the pensions and daily-allowance form panel. It is a vertical stack of five
 * titled sections: AHV/IV pensions, pillar-2 pensions, other annuities, foreign pensions and
 * loss-of-income benefits. Most sections have a column for the husband or single person and a
 * column for the wife or partner. The constructor lays out the widgets through lazy getters, each
 * creating its component once and binding it to a model id. loadValues, which onModelChanged runs
 * again, then reads the model to set spouse names as headers, enabled states from birth dates and
 * marital status, and imported markers on the read-only totals. The detail buttons send action
 * commands that executeCommand turns into sub-dialogs sharing the same model, and most branches
 * refresh the matching imported marker when the dialog is accepted.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.common.BoldFonts;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.steuersznp2008.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFPlaceholderPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Every widget lives in a field that stays null until its getter first runs. Several labels
 * (wifeLabel, wholeLabel, ahvPensionLabel and others) have no getter of their own and are created
 * inside the panel getter that places them.
 */
public class EinkuenfteVers extends FormMainPanel {

	private JPanel pensionAhvPanel = null;

	private JPanel otherPensionsPanel = null;

	private JPanel pillar2PensionPanel = null;

	private JPanel lossOfIncomePanel = null;

	private IFIntegerField ahvHusbandField = null;

	private IFIntegerField eoPensionHusbandTotalField = null;

	private IFIntegerField annuityHusbandField = null;

	private IFDialogButton pensionHusbandButton = null;

	private IFDialogButton annuityHusbandButton = null;

	private IFDialogButton eoPensionHusbandButton = null;

	private IFIntegerField pillar2HusbandTotalField = null;

	private JLabel supplementLabel = null;

	private JLabel singleLabel = null;

	private IFInfoButton infoButton = null;

	private JLabel pensionFundLabel = null;

	private JLabel otherPensionsLabel = null;

	private JLabel ahvPensionLabel = null;

	private IFComboBox supplementAhvHusbandCombo = null;

	private IFComboBox disabilityPensionHusbandCombo = null;

	private JLabel lossOfIncomeLabel = null;

	private IFPanel disabilityHintPanel = null;

	private JLabel hintLabel = null;

	private JLabel wholeLabel = null;

	private JLabel fullDisabilityLabel = null;

	/**
	 * Wraps pensionWifeButton and sits at column 5, row 3 of the AHV panel, next to the wife's
	 * full-disability combo.
	 */
	private IFPlaceholderPanel pensionWifePlaceholder = null;

	private IFIntegerField ahvWifeField = null;

	private IFComboBox disabilityPensionWifeCombo = null;

	private IFIntegerField pillar2WifeTotalField = null;

	private IFDialogButton pensionWifeButton = null;

	private IFIntegerField annuityWifeTotalField = null;

	private IFDialogButton annuityWifeButton = null;

	private IFIntegerField eoPensionWifeTotalField = null;

	private JLabel socialInsuranceLabel = null;

	private IFDialogButton eoPensionWifeButton = null;

	private JPanel foreignPensionsPanel = null;

	private IFIntegerField foreignPensionTotalField = null;

	private JLabel foreignPensionsLabel = null;

	private IFDialogButton foreignPensionSingleButton = null;

	private IFIntegerField foreignPensionPartnerTotalField = null;

	private IFDialogButton foreignPensionPartnerButton = null;

	/**
	 * Header of the wife column in the AHV panel, created inside getPensionAhvPanel. loadValues
	 * makes it bold and replaces its text with K1_EhefrauName when that value is present.
	 */
	private JLabel wifeLabel = null;

	private IFPlaceholderPanel pensionHusbandPlaceholder = null;

	/**
	 * Whether the taxpayer is married or not.
	 */
	private boolean married = false;
	/**
	 * Set on the first loadValues call, so the eight button listeners are registered only once
	 * even though onModelChanged calls loadValues again.
	 */
	private boolean listenersAdded = false;

	private JLabel lifeInsuranceLabel = null;

	/**
	 * This is the default constructor
	 */
	public EinkuenfteVers() {
		super();
		// Builds the whole widget tree and fills the yes/no combos; no model value is read here,
		// that happens in loadValues.
		initialize();
	}

	/**
	 * This method initializes ahvHusbandField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getAhvHusbandField() {
		// Lazy creation: the first call builds and configures the field, and later calls return
		// the same instance, so the panel getter and loadValues work on one component.
		if (ahvHusbandField == null) {
			ahvHusbandField = new IFIntegerField();
			ahvHusbandField.setName("AhvIvMann02");
			// Update mode 6 appears only on the two editable AHV amount fields; the read-only
			// totals and the combos use 3.
			ahvHusbandField.setUpdateMode(6);
			ahvHusbandField.setModelId("RE1_AHVMann");
			ahvHusbandField.setColumns(9);
		}
		return ahvHusbandField;
	}

	/**
	 * This method initializes eoPensionHusbandTotalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEoPensionHusbandTotalField() {
		// Read-only total for the husband's loss-of-income benefits, shown from
		// RE1_EorenteMannBetragTotal. No update method sets an imported marker on it.
		if (eoPensionHusbandTotalField == null) {
			eoPensionHusbandTotalField = new IFIntegerField();
			eoPensionHusbandTotalField.setUpdateMode(3);
			eoPensionHusbandTotalField.setModelId("RE1_EorenteMannBetragTotal");
			eoPensionHusbandTotalField.setColumns(9);
			eoPensionHusbandTotalField.setEditable(false);
		}
		return eoPensionHusbandTotalField;
	}

	/**
	 * This method initializes infoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getInfoButton() {
		// Sits in column 0 of the loss-of-income panel, spanning rows 1 to 3 beside the three
		// labels. Its text tells which daily allowances belong in that section.
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("FormsInfoButton1");
			infoButton
					.setInfoText("Hier sind u.a. die Taggelder der Arbeitslosen- resp. bei Invalidität der Invaliden- und Krankenversicherung einzutragen\nDie Selbstständigerwerbenden müssen diese Einkünfte im Jahresabschluss aufführen.");
		}
		return infoButton;
	}

	/**
	 * This method initializes annuityHusbandButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getAnnuityHusbandButton() {
		// LEIBRENTEMANN is the string executeCommand matches to open the annuity dialog for the
		// husband. A zero margin keeps the button small, and setDefaultCapable(false) keeps it
		// from becoming the root pane's default button.
		if (annuityHusbandButton == null) {
			annuityHusbandButton = new IFDialogButton();
			annuityHusbandButton.setMargin(new Insets(0, 0, 0, 0));
			annuityHusbandButton.setActionCommand("LEIBRENTEMANN");
			annuityHusbandButton.setDefaultCapable(false);
		}
		return annuityHusbandButton;
	}

	/**
	 * This method initializes supplementLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getSupplementLabel() {
		// Label for the yes/no supplement combo on row 4 of the AHV panel.
		if (supplementLabel == null) {
			supplementLabel = new JLabel();
			supplementLabel.setName("JLabel");
			supplementLabel.setText("Beziehen Sie Ergänzungsleistungen der AHV");
		}
		return supplementLabel;
	}

	/**
	 * This method initializes pensionAhvPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPensionAhvPanel() {
		// Grid of the AHV/IV section. Column 0 holds the row labels, column 2 the husband's or
		// single person's inputs, column 3 his placeholder, column 4 the wife's inputs and column
		// 5 her placeholder. Row 0 holds the headers, row 1 the AHV amounts, row 3 the
		// full-disability combos and row 4 the supplement combo. The constraint objects are
		// declared out of order, so match each one to its add call below, not to its number.
		if (pensionAhvPanel == null) {
			// Husband placeholder cell: column 3, row 3.
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 3;
			gridBagConstraints12.gridy = 3;
			// Wife header cell, spanning columns 4 and 5 on row 0.
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 4;
			gridBagConstraints11.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.gridy = 0;
			wifeLabel = new JLabel();
			wifeLabel.setText("Ehefrau");
			wifeLabel.setName("labelPartner");
			// Wife full-disability combo: column 4, row 3.
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.NONE;
			gridBagConstraints10.gridy = 3;
			gridBagConstraints10.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridx = 4;
			// Wife AHV amount: column 4, row 1.
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.NONE;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridx = 4;
			// Wife placeholder cell: column 5, row 3.
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 5;
			gridBagConstraints8.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints8.gridy = 3;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			ahvPensionLabel = new JLabel();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			pensionAhvPanel = new JPanel();
			pensionAhvPanel.setName("JPanel11");
			pensionAhvPanel.setLayout(new GridBagLayout());
			pensionAhvPanel.setBorder(BorderFactory.createTitledBorder("Rente(n) der AHV/IV (zu 100 %, inkl. Kinderrenten)"));
			// Husband/single header, spanning columns 2 and 3 on row 0.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 0.0;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.insets = new Insets(0, 0, 2, 4);
			// Husband AHV amount: column 2, row 1.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 2, 4);
			// Supplement question label: column 0, row 4.
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 4;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 4, 2, 8);
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			// AHV label on row 1. Its weightx of 1.0 gives column 0 all spare width, so the amount
			// columns keep their preferred size.
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(0, 4, 0, 8);
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			ahvPensionLabel.setText("AHV- / IV-Rente (ohne allfällige Ergänzungsleistungen)");
			// The supplement combo spans columns 2 to 4 and is centered there; this panel has no
			// separate wife combo for this question.
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridwidth = 3;
			gridBagConstraints3.gridy = 4;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints3.anchor = GridBagConstraints.CENTER;
			// Husband full-disability combo: column 2, row 3, level with the hint text in column
			// 0.
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.weightx = 0.0;
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.insets = new Insets(0, 0, 2, 4);
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			// Disability hint panel: column 0, row 3.
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.insets = new Insets(0, 4, 2, 8);
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			pensionAhvPanel.add(getSingleLabel(), gridBagConstraints1);
			pensionAhvPanel.add(getSupplementLabel(), gridBagConstraints6);
			pensionAhvPanel.add(getAhvHusbandField(), gridBagConstraints);
			pensionAhvPanel.add(ahvPensionLabel, gridBagConstraints2);
			pensionAhvPanel.add(getSupplementAhvHusbandCombo(), gridBagConstraints3);
			pensionAhvPanel.add(getDisabilityPensionHusbandCombo(), gridBagConstraints4);
			// getDisabilityHintPanel also creates wholeLabel. loadValues reads that field
			// directly, so this call is what makes it non-null.
			pensionAhvPanel.add(getDisabilityHintPanel(), gridBagConstraints5);
			// Each placeholder is given the pension button that getPillar2PensionPanel also adds
			// to its own grid; this panel getter runs first in initialize.
			pensionAhvPanel.add(getPensionWifePlaceholder(), gridBagConstraints8);
			pensionAhvPanel.add(getAhvWifeField(), gridBagConstraints9);
			pensionAhvPanel.add(getDisabilityPensionWifeCombo(), gridBagConstraints10);
			pensionAhvPanel.add(wifeLabel, gridBagConstraints11);
			pensionAhvPanel.add(getPensionHusbandPlaceholder(), gridBagConstraints12);
		}
		return pensionAhvPanel;
	}

	/**
	 * This method initializes otherPensionsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getOtherPensionsPanel() {
		// One-row grid. The label in column 0 takes the spare width, the husband total and button
		// use columns 2 and 3, and the wife total and button use columns 4 and 5, the same column
		// numbers as the pillar-2 and foreign sections.
		if (otherPensionsPanel == null) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 5;
			gridBagConstraints8.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints8.gridy = 0;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.NONE;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints7.anchor = GridBagConstraints.EAST;
			gridBagConstraints7.gridx = 4;
			otherPensionsPanel = new JPanel();
			otherPensionsPanel.setName("JPanel121");
			otherPensionsPanel.setBorder(BorderFactory.createTitledBorder(null, "Übrige Renten, Leibrenten, Verpfründung"));
			otherPensionsPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.fill = GridBagConstraints.NONE;
			gridBagConstraints9.anchor = GridBagConstraints.EAST;
			gridBagConstraints9.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			otherPensionsLabel = new JLabel();
			otherPensionsLabel.setText("Übrige Renten (inkl. Kinderrenten)");
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 3;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints3.insets = new Insets(0, 4, 4, 8);
			otherPensionsPanel.add(getAnnuityHusbandField(), gridBagConstraints9);
			otherPensionsPanel.add(otherPensionsLabel, gridBagConstraints3);
			otherPensionsPanel.add(getAnnuityHusbandButton(), gridBagConstraints);
			otherPensionsPanel.add(getAnnuityWifeTotalField(), gridBagConstraints7);
			otherPensionsPanel.add(getAnnuityWifeButton(), gridBagConstraints8);
		}
		return otherPensionsPanel;
	}

	/**
	 * This method initializes pillar2PensionPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPillar2PensionPanel() {
		// Same one-row layout as the other-pensions section, for the pension-fund totals with
		// their RENTEMANN and RENTEFRAU buttons.
		if (pillar2PensionPanel == null) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 5;
			gridBagConstraints8.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints8.gridy = 0;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.NONE;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints7.anchor = GridBagConstraints.EAST;
			gridBagConstraints7.gridx = 4;
			pensionFundLabel = new JLabel();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			pillar2PensionPanel = new JPanel();
			pillar2PensionPanel.setName("JPanel31");
			pillar2PensionPanel.setLayout(new GridBagLayout());
			pillar2PensionPanel.setBorder(BorderFactory.createTitledBorder(null, "Pensionen und IV-Renten aus 2. Säule"));
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 3;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(0, 4, 4, 8);
			pensionFundLabel.setText("Rente(n) der Pensionskasse (inkl. Kinderrenten)");
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			pillar2PensionPanel.add(getPillar2HusbandTotalField(), gridBagConstraints3);
			pillar2PensionPanel.add(getPensionHusbandButton(), gridBagConstraints);
			pillar2PensionPanel.add(pensionFundLabel, gridBagConstraints2);
			pillar2PensionPanel.add(getPillar2WifeTotalField(), gridBagConstraints7);
			pillar2PensionPanel.add(getPensionWifeButton(), gridBagConstraints8);
		}
		return pillar2PensionPanel;
	}

	/**
	 * This method initializes lossOfIncomePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getLossOfIncomePanel() {
		// Column 0 holds the info button across rows 1 to 3. Column 1 has a heading on row 1 and a
		// two-line description on rows 2 and 3; socialInsuranceLabel ends with "Unfall- und " and
		// continues in lifeInsuranceLabel. The totals and buttons in columns 2 to 5 each span rows
		// 2 and 3, with the buttons anchored to the bottom.
		if (lossOfIncomePanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 4, 4, 8);
			gridBagConstraints.gridy = 3;
			lifeInsuranceLabel = new JLabel();
			lifeInsuranceLabel.setText("Lebensversicherung usw. (soweit nicht im Lohnausweis enthalten)");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 5;
			gridBagConstraints1.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints1.gridheight = 2;
			gridBagConstraints1.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints1.gridy = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 4, 0, 8);
			gridBagConstraints2.gridy = 2;
			socialInsuranceLabel = new JLabel();
			socialInsuranceLabel.setText("Arbeitslosenkasse, AHV (Mutterschaft), Krankenkasse, Unfall- und ");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.anchor = GridBagConstraints.CENTER;
			gridBagConstraints3.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints3.gridheight = 2;
			gridBagConstraints3.gridx = 4;
			lossOfIncomeLabel = new JLabel();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			lossOfIncomePanel = new JPanel();
			lossOfIncomePanel.setName("JPanel51");
			lossOfIncomePanel.setLayout(new GridBagLayout());
			lossOfIncomePanel.setBorder(BorderFactory.createTitledBorder(null, "Erwerbsausfallentschädigung"));
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.insets = new Insets(0, 4, 4, 4);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.insets = new Insets(0, 4, 4, 8);
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.weightx = 0.0D;
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.anchor = GridBagConstraints.CENTER;
			gridBagConstraints5.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints5.gridheight = 2;
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints4.gridheight = 2;
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 4, 0, 8);
			gridBagConstraints6.gridy = 1;
			lossOfIncomeLabel.setText("Erwerbsausfallentschädigungen und Taggelder:");
			// gridheight is set here, apart from the rest of gridBagConstraints7, so the info
			// button covers rows 1 to 3 beside all three labels.
			gridBagConstraints7.gridheight = 3;
			lossOfIncomePanel.add(getInfoButton(), gridBagConstraints7);
			lossOfIncomePanel.add(getEoPensionHusbandTotalField(), gridBagConstraints5);
			lossOfIncomePanel.add(getEoPensionHusbandButton(), gridBagConstraints4);
			lossOfIncomePanel.add(lossOfIncomeLabel, gridBagConstraints6);
			lossOfIncomePanel.add(getEoPensionWifeTotalField(), gridBagConstraints3);
			lossOfIncomePanel.add(socialInsuranceLabel, gridBagConstraints2);
			lossOfIncomePanel.add(getEoPensionWifeButton(), gridBagConstraints1);
			lossOfIncomePanel.add(lifeInsuranceLabel, gridBagConstraints);
		}
		return lossOfIncomePanel;
	}

	/**
	 * This method initializes singleLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getSingleLabel() {
		// Header of the husband/single column. loadValues sets it bold and replaces its text with
		// K1_EhemannName when that value is present.
		if (singleLabel == null) {
			singleLabel = new JLabel();
			singleLabel.setName("labelEinzel");
			singleLabel.setText("Ehemann / Alleinstehende(r)");
		}
		return singleLabel;
	}

	/**
	 * This method initializes annuityHusbandField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getAnnuityHusbandField() {
		// Read-only annuity total for the husband. updateAnnuityHusbandImported marks it from the
		// persistence of RE1_LeibrenteBetrag02.
		if (annuityHusbandField == null) {
			annuityHusbandField = new IFIntegerField();
			annuityHusbandField.setColumns(9);
			annuityHusbandField.setEditable(false);
			annuityHusbandField.setModelId("RE1_LeibrenteTotalMann");
			annuityHusbandField.setUpdateMode(3);
		}
		return annuityHusbandField;
	}

	/**
	 * This method initializes pillar2HusbandTotalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getPillar2HusbandTotalField() {
		// Read-only pillar-2 total for the husband. updatePillar2HusbandImported marks it from
		// RE1_RenteSaeule2Betrag02.
		if (pillar2HusbandTotalField == null) {
			pillar2HusbandTotalField = new IFIntegerField();
			pillar2HusbandTotalField.setName("");
			pillar2HusbandTotalField.setEditable(false);
			pillar2HusbandTotalField.setColumns(9);
			pillar2HusbandTotalField.setModelId("RE1_RenteSaeule2TotalMann");
			pillar2HusbandTotalField.setUpdateMode(3);
		}
		return pillar2HusbandTotalField;
	}

	/**
	 * This method initializes pensionHusbandButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getPensionHusbandButton() {
		// RENTEMANN opens the pension dialog with "ehefrau" set to "no". pensionHusbandPlaceholder
		// is given this same button.
		if (pensionHusbandButton == null) {
			pensionHusbandButton = new IFDialogButton();
			pensionHusbandButton.setMargin(new Insets(0, 0, 0, 0));
			pensionHusbandButton.setActionCommand("RENTEMANN");
			pensionHusbandButton.setDefaultCapable(false);
		}
		return pensionHusbandButton;
	}

	/**
	 * Disable controls with according dates, after initialization.
	 */
	private void disableAfterBirthDate() {

		Calendar cal;
		// Both flags start false and end up true exactly when the matching combo gets disabled, so
		// a missing birth date leaves the combo as loadValues set it.
		boolean enable = false;
		boolean enableWife = false;

		// X_GEBDAT must hold a Calendar or null, or the cast throws ClassCastException.
		// Calendar.before returns true only if K3_GEB6502 is also a Calendar with a later time,
		// and false for any other value. For example, a birth date earlier than K3_GEB6502 yields
		// true, and the husband's full-disability combo is disabled.
		cal = (Calendar) (getModel3().getValue("X_GEBDAT"));
		if (cal != null)
			enable = cal.before(getModel3().getValue(
					"K3_GEB6502"));
		if (enable) {
			getDisabilityPensionHusbandCombo().setEnabled(false);
		}

		// Same test for the wife, using X_EFGEBDAT against the same K3_GEB6502 value.
		cal = (Calendar) (getModel3().getValue("X_EFGEBDAT"));
		if (cal != null)
			enableWife = cal.before(getModel3().getValue(
					"K3_GEB6502"));
		if (enableWife) {
			getDisabilityPensionWifeCombo().setEnabled(false);
		}

	}

	/**
	 * Calls DialogUtilities.isMarried() and discards the result, so any effect comes from inside
	 * that call. loadValues runs it twice, before and after the listener block.
	 */
	private void initDialogUtilities() {
		DialogUtilities.isMarried();
		return;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Stacks the five section panels in one column: AHV on row 0, pillar 2 on row 1, other
		// pensions on row 2, foreign pensions on row 3 and loss of income on row 4.
		// gridBagConstraints4 holds row 3 and gridBagConstraints3 holds row 4, so the add calls
		// below do not follow the constraint numbers.
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 3;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 4;
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 2;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		// Only this constraint has weightx 1.0. With all five panels filling horizontally in one
		// column, that weight lets the whole column widen with the form.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		this.setLayout(new GridBagLayout());
        this.setSubtitle("Hauptnotizen");
        this.setHint("NotizSozialVersicherungen");
        this.setHelpTopic("renten_pensionen_private_taggeldversicherungen");
        this.setName("EinkuenfteVers");
		this.setCaption("Renten und Taggelder");
		this.setSize(654, 407);
		this.setFooterVisible(false);
		this.add(getPensionAhvPanel(), gridBagConstraints);
		this.add(getPillar2PensionPanel(), gridBagConstraints1);
		this.add(getOtherPensionsPanel(), gridBagConstraints2);
		this.add(getForeignPensionsPanel(), gridBagConstraints4);
		this.add(getLossOfIncomePanel(), gridBagConstraints3);

		// The three yes/no combos are filled after the panels are built; their getters return the
		// instances already placed in the AHV panel.
		ComboUtilities.fillYesNoBox((JComboBox) (getSupplementAhvHusbandCombo()));
		ComboUtilities
				.fillYesNoBox((JComboBox) (getDisabilityPensionHusbandCombo()));
		ComboUtilities.fillYesNoBox((JComboBox) (getDisabilityPensionWifeCombo()));
    
	}

	/**
	 * This must run after the constructor. wholeLabel and wifeLabel are created inside the panel
	 * getters that initialize() calls, and they would be null before that. The button listeners
	 * are registered here rather than in the getters, once per panel, so later calls add no
	 * further registration.
	 */
	public void loadValues() {
        // Runs before any model value below is read.
        DialogUtilities.loadSpouseInfo(getModel3());

		initDialogUtilities();

		// Without this guard, each onModelChanged call would register this panel again on all
		// eight buttons, and Swing would then notify it once per registration on each click.
		if (!listenersAdded) {
		listenersAdded = true;
		getPensionHusbandButton().addActionListener(this);
		getPensionWifeButton().addActionListener(this);
		getAnnuityHusbandButton().addActionListener(this);
		getAnnuityWifeButton().addActionListener(this);
		getEoPensionHusbandButton().addActionListener(this);
		getEoPensionWifeButton().addActionListener(this);
		getForeignPensionPartnerButton().addActionListener(this);
		getForeignPensionSingleButton().addActionListener(this);
		}

		initDialogUtilities();

		// The checks below only ever disable, so the disability combos and the six spouse controls
		// are reset to enabled first. Without this reset, a control grayed by an earlier load
		// would stay grayed after the model changes, for example once the taxpayer is married.
		getDisabilityPensionHusbandCombo().setEnabled(true);
		getDisabilityPensionWifeCombo().setEnabled(true);
		getAhvWifeField().setEnabled(true);
		getPensionWifeButton().setEnabled(true);
		getAnnuityWifeButton().setEnabled(true);
		getEoPensionWifeButton().setEnabled(true);
		getForeignPensionPartnerButton().setEnabled(true);
		// Must follow the reset above and come before disableSpouseControls. This keeps a
		// birth-date disable from being undone, and lets the unmarried case gray the wife's combo
		// whatever her birth date.
		disableAfterBirthDate();
		// Refreshes the imported markers of six of the eight read-only totals; the two
		// loss-of-income totals have no such update.
		updatePillar2HusbandImported();
		updatePillar2WifeImported();

		updateAnnuityHusbandImported();
		updateAnnuityWifeImported();
		updateForeignPensionImported();
		updateForeignPensionPartnerImported();

		// Bold is applied on each load to the stressed word "ganze" in the disability hint and to
		// both column headers.
		wholeLabel.setFont(BoldFonts.getBoldFont());
		getSingleLabel().setFont(BoldFonts.getBoldFont());
		wifeLabel.setFont(BoldFonts.getBoldFont());

	        /*
	         * Customize the name of husband or wife.
	         */
	        String sFirstName = (String)getModel3().getValue("K1_EhemannName");
	        if (sFirstName != null)
	            getSingleLabel().setText(sFirstName);
	        sFirstName = (String)getModel3().getValue("K1_EhefrauName");
	        if (sFirstName != null)
	            wifeLabel.setText(sFirstName);

	        // Gray the spouse fields if the taxpayer is not married.
	        married = NumberMath.isTrue(getModel3().getValue("K1_IstVerheiratet"));
	        if (! married)
	        {
	            disableSpouseControls();
	        }
	}
	

	/**
	 * Gray all the controls related to spouse.
	 */
	private void disableSpouseControls() {
		// Covers the six wife controls that loadValues also re-enables at its start, so the two
		// lists must change together; the wife's read-only totals are left as they are.
		getAhvWifeField().setEnabled(false);
		getDisabilityPensionWifeCombo().setEnabled(false);
        getPensionWifeButton().setEnabled(false);		
        getAnnuityWifeButton().setEnabled(false);		
        getEoPensionWifeButton().setEnabled(false);		
        getForeignPensionPartnerButton().setEnabled(false);		
	}

	/**
	 * Receives form commands from children.
	 * 
	 * @param widget
	 *            the component initiating the command
	 * @param command
	 *            the command to be dispatched (usually one of the
	 *            button names)
	 * @param info
	 *            Optional context information passed along with the
	 *            command.
	 */
	public void executeCommand(Component widget, String command, Object info)
	{
		// command must be non-null because equals is called on it. Each branch builds a fresh
		// dialog and passes "ehefrau" in a Hashtable: "no" for the husband or single person, "yes"
		// for the wife or partner. It then hands the dialog this panel's model through setModel4
		// and shows it. Each string must match a button's action command.
		if (command.equals("RENTEMANN")) {
			IFDialog dialog = DialogFactory.createDialog(
					new RentenPension(), getOwnerFrame());
			Hashtable table = new Hashtable();
			table.put("ehefrau", "no");
			dialog.applyParameters(table);
			dialog.setModel4(getModel3());
			dialog.setVisible(true);
			// getAccepted is read after setVisible returns; only an accepted dialog refreshes the
			// husband's pillar-2 marker.
			if (dialog.getAccepted())
				updatePillar2HusbandImported();
		} else if (command.equals("RENTEFRAU")) {
			IFDialog dialog = DialogFactory.createDialog(
					new RentenPension(), getOwnerFrame());
			Hashtable table = new Hashtable();
			table.put("ehefrau", "yes");
			dialog.applyParameters(table);
			dialog.setModel4(getModel3());
			dialog.setVisible(true);
			// Wife variant of the branch above; it refreshes the wife's pillar-2 marker.
			if (dialog.getAccepted())
				updatePillar2WifeImported();
		} else if (command.equals("LEIBRENTEMANN")) {
			IFDialog dialog = DialogFactory.createDialog(
					new RentenLeib(), getOwnerFrame());
			Hashtable table = new Hashtable();
			table.put("ehefrau", "no");
			dialog.applyParameters(table);
			dialog.setModel4(getModel3());
			dialog.setVisible(true);
			// Refreshes the husband's annuity marker on acceptance.
			if (dialog.getAccepted())
				updateAnnuityHusbandImported();
		} else if (command.equals("LEIBRENTEFRAU")) {
			IFDialog dialog = DialogFactory.createDialog(
					new RentenLeib(), getOwnerFrame());
			Hashtable table = new Hashtable();
			table.put("ehefrau", "yes");
			dialog.applyParameters(table);
			dialog.setModel4(getModel3());
			dialog.setVisible(true);
			// Refreshes the wife's annuity marker on acceptance.
			if (dialog.getAccepted())
				updateAnnuityWifeImported();
		} else if (command.equals("EORENTEMANN")) {
			IFDialog dialog = DialogFactory.createDialog(
					new RentenEO(), getOwnerFrame());
			Hashtable table = new Hashtable();
			table.put("ehefrau", "no");
			dialog.applyParameters(table);
			dialog.setModel4(getModel3());
			dialog.setVisible(true);
		} else if (command.equals("EORENTEFRAU")) {
			IFDialog dialog = DialogFactory.createDialog(
					new RentenEO(), getOwnerFrame());
			Hashtable table = new Hashtable();
			table.put("ehefrau", "yes");
			dialog.applyParameters(table);
			dialog.setModel4(getModel3());
			dialog.setVisible(true);
		} else if (command.equals("AuslRenteEinzel")) {
			IFDialog dialog = DialogFactory.createDialog(
					new RentenAusl(), getOwnerFrame());
			Hashtable table = new Hashtable();
			table.put("ehefrau", "no");
			dialog.applyParameters(table);
			dialog.setModel4(getModel3());
			dialog.setVisible(true);

			if (dialog.getAccepted())
				updateForeignPensionImported();

		} else if (command.equals("AuslRentePartner")) {
			IFDialog dialog = DialogFactory.createDialog(
					new RentenAusl(), getOwnerFrame());
			Hashtable table = new Hashtable();
			table.put("ehefrau", "yes");
			dialog.applyParameters(table);
			dialog.setModel4(getModel3());
			dialog.setVisible(true);

			if (dialog.getAccepted())
				updateForeignPensionPartnerImported();

		} else {
			// Any other command goes unchanged to FormMainPanel's handling.
			super.executeCommand(widget, command, info);
		}
	}

	/**
	 * This method initializes eoPensionHusbandButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getEoPensionHusbandButton() {
		// EORENTEMANN opens the loss-of-income dialog for the husband. The button sits in column 3
		// and spans rows 2 and 3 of that panel.
		if (eoPensionHusbandButton == null) {
			eoPensionHusbandButton = new IFDialogButton();
			eoPensionHusbandButton.setMargin(new Insets(0, 0, 0, 0));
			eoPensionHusbandButton.setActionCommand("EORENTEMANN");
			eoPensionHusbandButton.setDefaultCapable(false);
		}
		return eoPensionHusbandButton;
	}

	/**
	 * This method initializes supplementAhvHusbandCombo
	 * 
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getSupplementAhvHusbandCombo() {
		// Filled with yes/no entries in initialize. It is not editable, so only listed entries can
		// be chosen and no free text can be typed.
		if (supplementAhvHusbandCombo == null) {
			supplementAhvHusbandCombo = new IFComboBox();
			supplementAhvHusbandCombo.setUpdateMode(3);
			supplementAhvHusbandCombo.setModelId("RE1_ErgaenzungAHVMann");
			supplementAhvHusbandCombo.setEditable(false);
		}
		return supplementAhvHusbandCombo;
	}

	/**
	 * This method initializes disabilityPensionHusbandCombo
	 * 
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getDisabilityPensionHusbandCombo() {
		// May be disabled by disableAfterBirthDate; loadValues re-enables it at the start of every
		// load.
		if (disabilityPensionHusbandCombo == null) {
			disabilityPensionHusbandCombo = new IFComboBox();
			disabilityPensionHusbandCombo.setModelId("RE1_VollrenteIVMann");
			disabilityPensionHusbandCombo.setUpdateMode(3);
			disabilityPensionHusbandCombo.setEditable(false);
		}
		return disabilityPensionHusbandCombo;
	}

	/**
	 * Show whether the pillar-2 total of the husband is imported or not.
	 */
	private void updatePillar2HusbandImported() {
		// The marker follows the persistence flag of the amount element RE1_RenteSaeule2Betrag02,
		// not of the displayed total RE1_RenteSaeule2TotalMann. findElement must find the element,
		// since its result is used directly.
		boolean isImported = getModel().findElement(
				"RE1_RenteSaeule2Betrag02").isPersistent();
		getPillar2HusbandTotalField().setImported(isImported);

	}

	/**
	 * Show whether the pillar-2 total of the wife is imported or not.
	 */
	private void updatePillar2WifeImported() {
		// The wife's pillar-2 total is marked from RE1_RenteSaeule2Betrag02Frau.
		boolean isImported = getModel().findElement(
				"RE1_RenteSaeule2Betrag02Frau").isPersistent();
		getPillar2WifeTotalField().setImported(isImported);
	}

	/**
	 * Show whether the annuity total of the husband is imported or not.
	 */
	private void updateAnnuityHusbandImported() {
		// The husband's annuity total is marked from RE1_LeibrenteBetrag02, looked up through
		// getModel3.
		boolean isImported = getModel3()
				.findElement("RE1_LeibrenteBetrag02").isPersistent();
		getAnnuityHusbandField().setImported(isImported);
	}

	/**
	 * Show whether the annuity total of the wife is imported or not.
	 */
	private void updateAnnuityWifeImported() {
		// The wife's annuity total is marked from RE1_LeibrenteBetrag02Frau.
		boolean isImported = getModel().findElement(
				"RE1_LeibrenteBetrag02Frau").isPersistent();
        getAnnuityWifeTotalField().setImported(isImported);
		
	}
	/**
	 * Show whether the foreign pension total is imported or not.
	 */
	private void updateForeignPensionImported() {
		// RE1_AuslRenteTot is displayed, and its marker comes from RE1_AuslrenteBetrag.
		boolean isImported = getModel3()
				.findElement("RE1_AuslrenteBetrag").isPersistent();
		getForeignPensionTotalField().setImported(isImported);		
	}
	/**
	 * Show whether the foreign pension total of the partner is imported or not.
	 */
	private void updateForeignPensionPartnerImported() {
		// RE1_EFAuslRenteTot is displayed, and its marker comes from RE1_EFAuslrenteBetrag.
		boolean isImported = getModel3()
				.findElement("RE1_EFAuslrenteBetrag").isPersistent();
		getForeignPensionPartnerTotalField().setImported(isImported);		
		
	}

	/**
	 * This method initializes disabilityHintPanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel	
	 */
	private IFPanel getDisabilityHintPanel() {
		// Three labels in one row, so loadValues can make wholeLabel bold on its own while the
		// surrounding words keep the normal font. All three labels are created here and have no
		// getters.
		if (disabilityHintPanel == null) {
			fullDisabilityLabel = new JLabel();
			wholeLabel = new JLabel();
			hintLabel = new JLabel();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			disabilityHintPanel = new IFPanel();
			disabilityHintPanel.setLayout(new GridBagLayout());
			hintLabel.setText("Beziehen Sie eine ");
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			wholeLabel.setText("ganze");
			gridBagConstraints15.gridx = 2;
			gridBagConstraints15.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints15.gridy = 0;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			fullDisabilityLabel.setText(" Vollrente der IV");
			disabilityHintPanel.add(hintLabel, gridBagConstraints5);
			disabilityHintPanel.add(wholeLabel, gridBagConstraints9);
			disabilityHintPanel.add(fullDisabilityLabel, gridBagConstraints15);
		}
		return disabilityHintPanel;
	}

	/**
	 * This method initializes pensionWifePlaceholder	
	 * 	
	 * @return com.calbetra.swing.IFPlaceholderPanel	
	 */
	private IFPlaceholderPanel getPensionWifePlaceholder() {
		// Mode 0, wrapping pensionWifeButton; placed at column 5, row 3 of the AHV panel.
		if (pensionWifePlaceholder == null) {
			pensionWifePlaceholder = new IFPlaceholderPanel();
			pensionWifePlaceholder.setMode(0);
			pensionWifePlaceholder.setComponent(getPensionWifeButton());
		}
		return pensionWifePlaceholder;
	}

	/**
	 * This method initializes ahvWifeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getAhvWifeField() {
		// Editable like ahvHusbandField, bound to RE1_AHVFrau; disableSpouseControls grays it when
		// the taxpayer is not married.
		if (ahvWifeField == null) {
			ahvWifeField = new IFIntegerField();
			ahvWifeField.setName("AhvIvFrau02");
			ahvWifeField.setModelId("RE1_AHVFrau");
			ahvWifeField.setUpdateMode(6);
			ahvWifeField.setColumns(9);
		}
		return ahvWifeField;
	}

	/**
	 * This method initializes disabilityPensionWifeCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getDisabilityPensionWifeCombo() {
		// Disabled either by disableAfterBirthDate for a wife birth date before K3_GEB6502 or by
		// disableSpouseControls.
		if (disabilityPensionWifeCombo == null) {
			disabilityPensionWifeCombo = new IFComboBox();
			disabilityPensionWifeCombo.setModelId("RE1_VollrenteIVFrau");
			disabilityPensionWifeCombo.setUpdateMode(3);
		}
		return disabilityPensionWifeCombo;
	}

	/**
	 * This method initializes pillar2WifeTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPillar2WifeTotalField() {
		// Read-only pillar-2 total for the wife; its imported marker comes from
		// updatePillar2WifeImported.
		if (pillar2WifeTotalField == null) {
			pillar2WifeTotalField = new IFIntegerField();
			pillar2WifeTotalField.setName("");
			pillar2WifeTotalField.setColumns(9);
			pillar2WifeTotalField.setModelId("RE1_RenteSaeule2TotalFrau");
			pillar2WifeTotalField.setUpdateMode(3);
			pillar2WifeTotalField.setEditable(false);
		}
		return pillar2WifeTotalField;
	}

	/**
	 * This method initializes pensionWifeButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getPensionWifeButton() {
		// RENTEFRAU opens the pension dialog with "ehefrau" set to "yes". The button is grayed
		// when the taxpayer is not married.
		if (pensionWifeButton == null) {
			pensionWifeButton = new IFDialogButton();
			pensionWifeButton.setActionCommand("RENTEFRAU");
			pensionWifeButton.setDefaultCapable(false);
			pensionWifeButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return pensionWifeButton;
	}

	/**
	 * This method initializes annuityWifeTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getAnnuityWifeTotalField() {
		// Read-only annuity total for the wife; its imported marker comes from
		// updateAnnuityWifeImported.
		if (annuityWifeTotalField == null) {
			annuityWifeTotalField = new IFIntegerField();
			annuityWifeTotalField.setEditable(false);
			annuityWifeTotalField.setModelId("RE1_LeibrenteTotalFrau");
			annuityWifeTotalField.setUpdateMode(3);
			annuityWifeTotalField.setColumns(9);
		}
		return annuityWifeTotalField;
	}

	/**
	 * This method initializes annuityWifeButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getAnnuityWifeButton() {
		// LEIBRENTEFRAU opens the annuity dialog for the wife. The button is grayed when the
		// taxpayer is not married.
		if (annuityWifeButton == null) {
			annuityWifeButton = new IFDialogButton();
			annuityWifeButton.setActionCommand("LEIBRENTEFRAU");
			annuityWifeButton.setDefaultCapable(false);
			annuityWifeButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return annuityWifeButton;
	}

	/**
	 * This method initializes eoPensionWifeTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getEoPensionWifeTotalField() {
		// Read-only loss-of-income total for the wife; it sits in column 4 and spans rows 2 and 3.
		if (eoPensionWifeTotalField == null) {
			eoPensionWifeTotalField = new IFIntegerField();
			eoPensionWifeTotalField.setEditable(false);
			eoPensionWifeTotalField.setModelId("RE1_EorenteFrauBetragTotal");
			eoPensionWifeTotalField.setUpdateMode(3);
			eoPensionWifeTotalField.setColumns(9);
		}
		return eoPensionWifeTotalField;
	}

	/**
	 * This method initializes eoPensionWifeButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getEoPensionWifeButton() {
		// EORENTEFRAU opens the loss-of-income dialog for the wife. The button is grayed when the
		// taxpayer is not married.
		if (eoPensionWifeButton == null) {
			eoPensionWifeButton = new IFDialogButton();
			eoPensionWifeButton.setActionCommand("EORENTEFRAU");
			eoPensionWifeButton.setDefaultCapable(false);
			eoPensionWifeButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return eoPensionWifeButton;
	}

	/**
	 * This method initializes foreignPensionsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getForeignPensionsPanel() {
		// One-row grid: the label in column 0 takes the spare width, the single total and button
		// use columns 2 and 3, and the partner total and button use columns 4 and 5.
		if (foreignPensionsPanel == null) {
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.gridx = 5;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.anchor = GridBagConstraints.EAST;
			gridBagConstraints20.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints20.gridx = 4;
			gridBagConstraints20.gridy = 0;
			gridBagConstraints20.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints19.gridy = 0;
			gridBagConstraints19.gridx = 3;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.insets = new Insets(0, 4, 4, 8);
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.gridy = 0;
			gridBagConstraints18.weightx = 1.0;
			gridBagConstraints18.fill = GridBagConstraints.NONE;
			foreignPensionsLabel = new JLabel();
			foreignPensionsLabel.setText("Ausländische  Renten Total");
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.anchor = GridBagConstraints.EAST;
			gridBagConstraints17.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints17.gridx = 2;
			gridBagConstraints17.gridy = 0;
			gridBagConstraints17.fill = GridBagConstraints.NONE;
			foreignPensionsPanel = new JPanel();
			foreignPensionsPanel.setLayout(new GridBagLayout());
			foreignPensionsPanel.setName("jPanelAuslRenten");
			foreignPensionsPanel.setBorder(BorderFactory.createTitledBorder(null, "Ausländische Renten"));
			foreignPensionsPanel.add(getForeignPensionTotalField(), gridBagConstraints17);
			foreignPensionsPanel.add(foreignPensionsLabel, gridBagConstraints18);
			foreignPensionsPanel.add(getForeignPensionSingleButton(), gridBagConstraints19);
			foreignPensionsPanel.add(getForeignPensionPartnerTotalField(), gridBagConstraints20);
			foreignPensionsPanel.add(getForeignPensionPartnerButton(), gridBagConstraints21);
		}
		return foreignPensionsPanel;
	}

	/**
	 * This method initializes foreignPensionTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getForeignPensionTotalField() {
		// Read-only foreign pension total for the husband or single person, marked by
		// updateForeignPensionImported.
		if (foreignPensionTotalField == null) {
			foreignPensionTotalField = new IFIntegerField();
			foreignPensionTotalField.setEditable(false);
			foreignPensionTotalField.setModelId("RE1_AuslRenteTot");
			foreignPensionTotalField.setUpdateMode(3);
			foreignPensionTotalField.setColumns(9);
		}
		return foreignPensionTotalField;
	}

	/**
	 * This method initializes foreignPensionSingleButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getForeignPensionSingleButton() {
		// AuslRenteEinzel opens the foreign pension dialog with "ehefrau" set to "no".
		if (foreignPensionSingleButton == null) {
			foreignPensionSingleButton = new IFDialogButton();
			foreignPensionSingleButton.setActionCommand("AuslRenteEinzel");
			foreignPensionSingleButton.setDefaultCapable(false);
			foreignPensionSingleButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return foreignPensionSingleButton;
	}

	/**
	 * This method initializes foreignPensionPartnerTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getForeignPensionPartnerTotalField() {
		// Read-only foreign pension total for the partner, marked by
		// updateForeignPensionPartnerImported.
		if (foreignPensionPartnerTotalField == null) {
			foreignPensionPartnerTotalField = new IFIntegerField();
			foreignPensionPartnerTotalField.setEditable(false);
			foreignPensionPartnerTotalField.setModelId("RE1_EFAuslRenteTot");
			foreignPensionPartnerTotalField.setUpdateMode(3);
			foreignPensionPartnerTotalField.setColumns(9);
		}
		return foreignPensionPartnerTotalField;
	}

	/**
	 * This method initializes foreignPensionPartnerButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getForeignPensionPartnerButton() {
		// AuslRentePartner opens the foreign pension dialog with "ehefrau" set to "yes". The
		// button is grayed when the taxpayer is not married.
		if (foreignPensionPartnerButton == null) {
			foreignPensionPartnerButton = new IFDialogButton();
			foreignPensionPartnerButton.setActionCommand("AuslRentePartner");
			foreignPensionPartnerButton.setDefaultCapable(false);
			foreignPensionPartnerButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return foreignPensionPartnerButton;
	}

	/**
	 * This method initializes pensionHusbandPlaceholder	
	 * 	
	 * @return com.calbetra.swing.IFPlaceholderPanel	
	 */
	private IFPlaceholderPanel getPensionHusbandPlaceholder() {
		// Mode 0, wrapping pensionHusbandButton; placed at column 3, row 3 of the AHV panel.
		if (pensionHusbandPlaceholder == null) {
			pensionHusbandPlaceholder = new IFPlaceholderPanel();
			pensionHusbandPlaceholder.setMode(0);
			pensionHusbandPlaceholder.setComponent(getPensionHusbandButton());
		}
		return pensionHusbandPlaceholder;
	}


	/**
	 * Lets FormMainPanel handle the change first, then reloads. Enabled states, imported markers
	 * and header names are recomputed from the model each time, while listener registration is
	 * skipped after the first load.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		loadValues();
	}
}
