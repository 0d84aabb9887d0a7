/*
 * Builds the Swing panel for medical and accident cost deductions. A top section of checkboxes
 * chooses whose costs are claimed, and a costs section holds integer fields, each tied to a model
 * id, with detail buttons beside several of them. Components are created lazily by their getters,
 * and the constructor lays them all out. Once a model exists, afterModelSet sets the spouse names
 * as captions, registers this panel on the buttons and the Andere checkbox, and syncs the Andere
 * button. Clicks reach executeCommand by action command, which opens a sub-dialog on the same
 * model, passing a one-entry flag table keyed by that command.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege;

import com.calbetra.common.BoldFonts;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.BorderFactory;

/**
 * Extends FormMainPanel, which supplies getModel, getOwnerFrame, setHeading and the superclass
 * executeCommand and onFormDataChanged that this class falls back on.
 */
public class AbzugKrankheitUnfall extends FormMainPanel {

  /**
   * Component references start null and are filled on the first call of the matching getter, so
   * code should reach components through the getters. The exceptions are personsLabel and the
   * plain labels of the costs section, which are created inside the panel builders.
   */
  private IFPanel generalPanel = null;
  private IFCheckBox singlePersonBox = null;
  private IFCheckBox wifeBox = null;
  private IFCheckBox childrenBox = null;
  private IFCheckBox otherBox = null;
  private IFPanel costsPanel = null;
  private IFLabel insuranceCostLabel = null;
  private IFLabel dentalCostLabel = null;
  private IFLabel hospitalCostLabel = null;
  private IFLabel otherCostLabel = null;
  private IFLabel thirdPartyShareLabel = null;
  private IFLabel subtotalLabel = null;
  private IFLabel deductibleLabel = null;
  private IFLabel totalLabel = null;
  private IFLabel effectiveCostLabel = null;
  private IFLabel nursingHomeCostLabel = null;
  /**
   * Opens the dialog for other persons. updateOtherButtonState keeps it disabled unless otherBox
   * is ticked.
   */
  private IFDialogButton otherButton = null;
  private IFIntegerField deductibleAmountField = null;
  private IFDialogButton deductibleButton = null;
  private IFIntegerField dentalAmountField = null;
  private IFIntegerField nursingHomeAmountField = null;
  private IFIntegerField otherTotalField = null;
  private IFIntegerField thirdPartyAmountField = null;
  private IFIntegerField selfPaidField = null;
  private IFIntegerField deductibleField = null;
  private IFIntegerField allowableField = null;
  /**
   * careCostsBothField and careCostsTotalField are both bound to model id
   * F91_TotAbziehbarPflegekostenBeide. The first sits in column 3 under the Bund heading, the
   * second in column 2 under Kanton.
   */
  private IFIntegerField careCostsBothField = null;
  private IFIntegerField careCostsTotalField = null;
  private IFLabel cantonLabel = null;
  private IFLabel federalLabel = null;
  private IFDialogButton dentalButton = null;
  private IFDialogButton nursingHomeButton = null;
  private IFDialogButton otherCostsButton = null;
  private IFDialogButton thirdPartyButton = null;
  private IFDialogButton careHomeButton = null;
  private IFLabel personsLabel = null;

/**
 * The layout is built eagerly here. Listeners and texts that depend on the model are set up later,
 * in afterModelSet.
 */
public AbzugKrankheitUnfall() {
  super();
  initLayout();
}

/**
 * Runs once a model is attached. loadSpouseData receives the model before the two checkbox
 * captions are read from DialogUtilities, so the name lookups always come after the load.
 */
public void afterModelSet() {
  DialogUtilities.loadSpouseData(getModel());

  Font f = BoldFonts.getBoldFont();
  getSinglePersonBox().setFont(f);
  getWifeBox().setFont(f);
  getOtherBox().setFont(f);
  getChildrenBox().setFont(f);
  getSinglePersonBox().setText(DialogUtilities.getHusbandName());
  getWifeBox().setText(DialogUtilities.getWifeName());
  
  // Each button registered here carries an action command that executeCommand matches. A button
  // added here without a matching branch falls through to the superclass executeCommand.
  getOtherButton().addActionListener(this);
  getThirdPartyButton().addActionListener(this);
  getCareHomeButton().addActionListener(this);
  getNursingHomeButton().addActionListener(this);
  getDeductibleButton().addActionListener(this);
  getOtherCostsButton().addActionListener(this);
  getDentalButton().addActionListener(this);
  // The checkbox is also an event source: its command isAndere makes executeCommand re-evaluate
  // the Andere button on every toggle.
  getOtherBox().addActionListener(this);
  // Initial sync, because the box may already be ticked when the dialog opens, and a programmatic
  // selection fires no action event in Swing.
  updateOtherButtonState();
}

/**
 * Stacks the two sections vertically in a GridBagLayout, Allgemeines in row 0 and Kosten in row 1,
 * both filling their cells. Neither constraint sets a weight, so spare width or height of the
 * panel goes to neither section.
 */
private void initLayout() 
{
	//  Hints
	GridBagConstraints constraintsCostsPanel = new GridBagConstraints();
		constraintsCostsPanel.gridx = 0; constraintsCostsPanel.fill = GridBagConstraints.BOTH;
		constraintsCostsPanel.gridy = 1;
	GridBagConstraints constraintsGeneralPanel = new GridBagConstraints();
		constraintsGeneralPanel.gridx = 0; constraintsGeneralPanel.fill = GridBagConstraints.BOTH;
		constraintsGeneralPanel.gridy = 0;

	setLayout(new GridBagLayout());
	setHelpTopic("krankheits_und_unfallkosten");
	setName("krankheitsUnfallkosten");
	setFooterVisible(false);
	setSize(570, 441);
	setHeading("Krankheits- und Unfallkosten");

		add(getGeneralPanel(), constraintsGeneralPanel);
		add(getCostsPanel(), constraintsCostsPanel);
}

/**
 * Builds the Allgemeines section on first call. The intro label spans eight columns in row 0. Row
 * 1 holds the husband box at column 0 and the wife box at column 5. Row 2 holds the children box,
 * the Andere box and the Andere button at columns 0, 5 and 7. The constraint names do not match
 * what they place: constraintsChildBox positions the wife box and constraintsWifeBox the Andere
 * button.
 */
private IFPanel getGeneralPanel() {
	if (generalPanel == null) {
		//  hints
		GridBagConstraints constraintsWifeBox = new GridBagConstraints();
			// Only this cell has weightx 1.0, so all spare row width goes to column 7 and the
			// checkboxes stay packed to the left.
			constraintsWifeBox.gridx = 7; constraintsWifeBox.weightx = 1.0;
			constraintsWifeBox.anchor = GridBagConstraints.WEST; constraintsWifeBox.gridy = 2;
		GridBagConstraints constraintsOtherBox = new GridBagConstraints();
			constraintsOtherBox.gridx = 5; constraintsOtherBox.anchor = GridBagConstraints.WEST;
			constraintsOtherBox.insets = new Insets(4, 4, 4, 4); constraintsOtherBox.gridy = 2;
		GridBagConstraints constraintsChildBox = new GridBagConstraints();
			constraintsChildBox.insets = new Insets(4, 4, 4, 4); constraintsChildBox.gridy = 1;
			constraintsChildBox.anchor = GridBagConstraints.WEST; constraintsChildBox.gridx = 5;
		GridBagConstraints constraintsSingleBox = new GridBagConstraints();
			constraintsSingleBox.insets = new Insets(4, 4, 4, 4); constraintsSingleBox.gridy = 1;
			constraintsSingleBox.anchor = GridBagConstraints.WEST;constraintsSingleBox.fill=GridBagConstraints.NONE;
			constraintsSingleBox.gridx = 0; 
		GridBagConstraints constraintsChildrenBox = new GridBagConstraints();
			constraintsChildrenBox.insets = new Insets(4, 4, 4, 4); constraintsChildrenBox.gridy = 2;
			constraintsChildrenBox.anchor = GridBagConstraints.WEST; constraintsChildrenBox.gridx = 0;
		GridBagConstraints constraintsPersonLabel = new GridBagConstraints();
			constraintsPersonLabel.gridx = 0; constraintsPersonLabel.gridwidth = 8;
			constraintsPersonLabel.anchor = GridBagConstraints.WEST; constraintsPersonLabel.insets = new Insets(4, 4, 2, 0);
			constraintsPersonLabel.gridy = 0;
	
		  //  label
		  personsLabel = new IFLabel();
		  personsLabel.setText("Ich/wir mache/n f\u00fcr folgende Personen Aufwendungen geltend:");
	  
		generalPanel = new IFPanel();
		generalPanel.setLayout(new GridBagLayout());
		generalPanel.setBorder(BorderFactory.createTitledBorder(null, "Allgemeines", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
		generalPanel.add(getChildrenBox(), constraintsChildrenBox);
		generalPanel.add(getSinglePersonBox(), constraintsSingleBox);
		generalPanel.add(getWifeBox(), constraintsChildBox);
		generalPanel.add(getOtherBox(), constraintsOtherBox);
		generalPanel.add(getOtherButton(), constraintsWifeBox);
		generalPanel.add(personsLabel,constraintsPersonLabel);
	}
	return generalPanel;
}

/**
 * Lazily creates the checkbox. Its default caption is replaced by the husband's name in
 * afterModelSet.
 */
private IFCheckBox getSinglePersonBox() {
	if (singlePersonBox == null) {
		singlePersonBox = new IFCheckBox();
		singlePersonBox.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		singlePersonBox.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		singlePersonBox.setUpdateMode(3);
		
		// Placeholder caption, shown only until afterModelSet sets the name.
		singlePersonBox.setText("Einzelperson / Ehemann");
		// Ties the box to model entry F91_Einzel. The other three boxes use F91_Frau, F91_Kind and
		// F91_Andere in the same way.
		singlePersonBox.setModelId("F91_Einzel");
	}
	return singlePersonBox;
}

private IFCheckBox getWifeBox() {
	if (wifeBox == null) {
		wifeBox = new IFCheckBox();
		wifeBox.setModelId("F91_Frau");
		// Placeholder caption, replaced by the wife's name in afterModelSet.
		wifeBox.setText("Ehefrau");
		wifeBox.setUpdateMode(3);
	}
	return wifeBox;
}

private IFCheckBox getChildrenBox() {
	if (childrenBox == null) {
		childrenBox = new IFCheckBox();
		childrenBox.setModelId("F91_Kind");
		childrenBox.setText("Kinder (unter Personalien aufgef\u00fchrte Kinder)");
		childrenBox.setUpdateMode(3);
	}
	return childrenBox;
}

private IFCheckBox getOtherBox() {
	if (otherBox == null) {
		otherBox = new IFCheckBox();
		otherBox.setModelId("F91_Andere");
		otherBox.setText("Andere");
		otherBox.setUpdateMode(3);
		// executeCommand matches this command to toggle the Andere button. The event only arrives
		// after afterModelSet registers this panel as listener.
		otherBox.setActionCommand("isAndere");
	}
	return otherBox;
}

/**
 * Builds the Kosten section on first call. Column 1 holds labels, column 3 the right-anchored
 * amount fields and column 4 the detail buttons. Rows 0 to 3 are cost lines, row 5 the third-party
 * share, and rows 6 to 8 subtotal, deductible and total, which have no buttons. Rows 4 and 9 hold
 * nothing, so GridBag gives them no height. Row 10 carries the Kanton and Bund headings over
 * columns 2 and 3 for the care-cost line in rows 11 and 12.
 */
private IFPanel getCostsPanel() {
	if (costsPanel == null) {
		//  hints
		GridBagConstraints constraintsHeButton = new GridBagConstraints();
			// gridheight 2 centres this button across rows 11 and 12, beside the two-line
			// care-cost caption.
			constraintsHeButton.gridx = 4; constraintsHeButton.insets = new Insets(0, 4, 0, 4);
			constraintsHeButton.gridheight = 2; constraintsHeButton.gridy = 11;
		GridBagConstraints constraintsThirdPartyButton = new GridBagConstraints();
			constraintsThirdPartyButton.gridx = 4; constraintsThirdPartyButton.insets = new Insets(0, 4, 0, 4);
			constraintsThirdPartyButton.gridy = 5;
		GridBagConstraints constraintsOtherCostsButton = new GridBagConstraints();
			constraintsOtherCostsButton.gridx = 4; constraintsOtherCostsButton.insets = new Insets(0, 4, 0, 4);
			constraintsOtherCostsButton.gridy = 3;
		GridBagConstraints constraintsNursingHomeButton = new GridBagConstraints();
			constraintsNursingHomeButton.gridx = 4; constraintsNursingHomeButton.insets = new Insets(0, 4, 0, 4);
			constraintsNursingHomeButton.gridy = 2;
		GridBagConstraints constraintsDentalButton = new GridBagConstraints();
			constraintsDentalButton.gridx = 4; constraintsDentalButton.insets = new Insets(0, 4, 0, 4);
			constraintsDentalButton.gridy = 1;
		GridBagConstraints constraintsFederalLabel = new GridBagConstraints();
			constraintsFederalLabel.gridx = 3; constraintsFederalLabel.anchor = GridBagConstraints.CENTER;
			constraintsFederalLabel.insets = new Insets(4, 4, 0, 4);
			constraintsFederalLabel.gridy = 10;
		GridBagConstraints constraintsCantonLabel = new GridBagConstraints();
			constraintsCantonLabel.gridx = 2; constraintsCantonLabel.insets = new Insets(4, 4, 0, 4);
			constraintsCantonLabel.anchor = GridBagConstraints.CENTER; constraintsCantonLabel.gridy = 10;
		GridBagConstraints constraintsCostsBothField = new GridBagConstraints();
			// Field constraints set weightx 1.0 while label constraints set none, so spare width
			// goes to columns 2 and 3. Fill NONE keeps each field at its eight-column preferred
			// width.
			constraintsCostsBothField.fill = GridBagConstraints.NONE; constraintsCostsBothField.gridy = 11;
			constraintsCostsBothField.weightx = 1.0; constraintsCostsBothField.insets = new Insets(4, 4, 4, 4);
			constraintsCostsBothField.anchor = GridBagConstraints.CENTER; constraintsCostsBothField.gridheight = 2;
			constraintsCostsBothField.gridx = 2;
		GridBagConstraints constraintsCostsBothTotalField = new GridBagConstraints();
			constraintsCostsBothTotalField.fill = GridBagConstraints.NONE; constraintsCostsBothTotalField.gridy = 11;
			constraintsCostsBothTotalField.weightx = 1.0; constraintsCostsBothTotalField.insets = new Insets(4, 4, 4, 4);
			constraintsCostsBothTotalField.anchor = GridBagConstraints.EAST; constraintsCostsBothTotalField.gridheight = 2;
			constraintsCostsBothTotalField.gridx = 3;
		GridBagConstraints constraintsAllowableField = new GridBagConstraints();
			constraintsAllowableField.fill = GridBagConstraints.NONE; constraintsAllowableField.gridy = 8;
			constraintsAllowableField.weightx = 1.0; constraintsAllowableField.insets = new Insets(4, 4, 4, 4);
			constraintsAllowableField.anchor = GridBagConstraints.EAST; constraintsAllowableField.gridx = 3;
		GridBagConstraints constraintsDeductibleField = new GridBagConstraints();
			constraintsDeductibleField.fill = GridBagConstraints.NONE; constraintsDeductibleField.gridy = 7;
			constraintsDeductibleField.weightx = 1.0; constraintsDeductibleField.insets = new Insets(4, 4, 4, 4);
			constraintsDeductibleField.anchor = GridBagConstraints.EAST; constraintsDeductibleField.gridx = 3;
		GridBagConstraints constraintsSelfPaidField = new GridBagConstraints();
			constraintsSelfPaidField.fill = GridBagConstraints.NONE; constraintsSelfPaidField.gridy = 6;
			constraintsSelfPaidField.weightx = 1.0; constraintsSelfPaidField.insets = new Insets(4, 4, 4, 4);
			constraintsSelfPaidField.anchor = GridBagConstraints.EAST; constraintsSelfPaidField.gridx = 3;
		GridBagConstraints constraintsThirdPartyAmountField = new GridBagConstraints();
			constraintsThirdPartyAmountField.fill = GridBagConstraints.NONE; constraintsThirdPartyAmountField.gridy = 5;
			constraintsThirdPartyAmountField.weightx = 1.0; constraintsThirdPartyAmountField.insets = new Insets(4, 4, 4, 4);
			constraintsThirdPartyAmountField.anchor = GridBagConstraints.EAST; constraintsThirdPartyAmountField.gridx = 3;
		GridBagConstraints constraintsOtherTotalField = new GridBagConstraints();
			constraintsOtherTotalField.fill = GridBagConstraints.NONE; constraintsOtherTotalField.gridy = 3;
			constraintsOtherTotalField.weightx = 1.0; constraintsOtherTotalField.insets = new Insets(4, 4, 4, 4);
			constraintsOtherTotalField.anchor = GridBagConstraints.EAST; constraintsOtherTotalField.gridx = 3;
		GridBagConstraints constraintsNursingHomeAmountField = new GridBagConstraints();
			constraintsNursingHomeAmountField.fill = GridBagConstraints.NONE; constraintsNursingHomeAmountField.gridy = 2;
			constraintsNursingHomeAmountField.weightx = 1.0; constraintsNursingHomeAmountField.insets = new Insets(4, 4, 4, 4);
			constraintsNursingHomeAmountField.anchor = GridBagConstraints.EAST; constraintsNursingHomeAmountField.gridx = 3;
		GridBagConstraints constraintsDentalAmountField = new GridBagConstraints();
			constraintsDentalAmountField.fill = GridBagConstraints.NONE; constraintsDentalAmountField.gridy = 1;
			constraintsDentalAmountField.weightx = 1.0; constraintsDentalAmountField.anchor = GridBagConstraints.EAST;
			constraintsDentalAmountField.insets = new Insets(4, 4, 4, 4); constraintsDentalAmountField.gridx = 3;
		GridBagConstraints constraintsDeductibleButton = new GridBagConstraints();
			constraintsDeductibleButton.gridx = 4; constraintsDeductibleButton.insets = new Insets(0, 4, 0, 4);
			constraintsDeductibleButton.gridy = 0;
		GridBagConstraints constraintsDeductibleAmountField = new GridBagConstraints();
			constraintsDeductibleAmountField.fill = GridBagConstraints.NONE; constraintsDeductibleAmountField.gridy = 0;
			constraintsDeductibleAmountField.weightx = 1.0; constraintsDeductibleAmountField.anchor = GridBagConstraints.EAST;
			constraintsDeductibleAmountField.insets = new Insets(4, 4, 4, 4); constraintsDeductibleAmountField.gridx = 3;
		GridBagConstraints constraintsNursingHomeCostLabel = new GridBagConstraints();
			constraintsNursingHomeCostLabel.gridx = 1; constraintsNursingHomeCostLabel.anchor = GridBagConstraints.WEST;
			// The zero top inset here and on the next label keeps the two caption lines in rows 11
			// and 12 close together.
			constraintsNursingHomeCostLabel.insets = new Insets(0, 4, 4, 0); constraintsNursingHomeCostLabel.gridwidth = 1;
			constraintsNursingHomeCostLabel.gridy = 12;
		GridBagConstraints constraintsEffectiveCostLabel = new GridBagConstraints();
			constraintsEffectiveCostLabel.gridx = 1; constraintsEffectiveCostLabel.anchor = GridBagConstraints.WEST;
			constraintsEffectiveCostLabel.insets = new Insets(0, 4, 4, 0); constraintsEffectiveCostLabel.gridwidth = 1;
			constraintsEffectiveCostLabel.gridy = 11;
		GridBagConstraints constraintsTotalLabel = new GridBagConstraints();
			constraintsTotalLabel.gridx = 1; constraintsTotalLabel.anchor = GridBagConstraints.WEST;
			constraintsTotalLabel.insets = new Insets(4, 4, 4, 4); constraintsTotalLabel.gridwidth = 1;
			constraintsTotalLabel.gridy = 8;
		GridBagConstraints constraintsDeductibleLabel = new GridBagConstraints();
			constraintsDeductibleLabel.gridx = 1; constraintsDeductibleLabel.anchor = GridBagConstraints.WEST;
			// gridwidth 2 lets the long caption reach into column 2, which on rows 0 to 8 is
			// otherwise empty. The insurance and hospital labels do the same.
			constraintsDeductibleLabel.insets = new Insets(4, 4, 4, 4); constraintsDeductibleLabel.gridwidth = 2;
			constraintsDeductibleLabel.gridy = 7;
		GridBagConstraints constraintsSubtotalLabel = new GridBagConstraints();
			constraintsSubtotalLabel.gridx = 1; constraintsSubtotalLabel.anchor = GridBagConstraints.WEST;
			constraintsSubtotalLabel.insets = new Insets(4, 4, 4, 4); constraintsSubtotalLabel.gridwidth = 1;
			constraintsSubtotalLabel.gridy = 6;
		GridBagConstraints constraintsThirdPartyShareLabel = new GridBagConstraints();
			constraintsThirdPartyShareLabel.gridx = 1; constraintsThirdPartyShareLabel.anchor = GridBagConstraints.WEST;
			constraintsThirdPartyShareLabel.insets = new Insets(4, 4, 4, 4); constraintsThirdPartyShareLabel.gridwidth = 1;
			constraintsThirdPartyShareLabel.gridy = 5;
		GridBagConstraints constraintsOtherCostLabel = new GridBagConstraints();
			constraintsOtherCostLabel.gridx = 1; constraintsOtherCostLabel.insets = new Insets(4, 4, 4, 4);
			constraintsOtherCostLabel.anchor = GridBagConstraints.WEST; constraintsOtherCostLabel.gridy = 3;
		GridBagConstraints constraintsHospitalCostLabel = new GridBagConstraints();
			constraintsHospitalCostLabel.gridx = 1; constraintsHospitalCostLabel.anchor = GridBagConstraints.WEST;
			constraintsHospitalCostLabel.insets = new Insets(4, 4, 4, 4); constraintsHospitalCostLabel.gridwidth = 2;
			constraintsHospitalCostLabel.gridy = 2;
		GridBagConstraints constraintsDentalCostLabel = new GridBagConstraints();
			constraintsDentalCostLabel.anchor = GridBagConstraints.WEST; constraintsDentalCostLabel.gridy = 1;
			constraintsDentalCostLabel.insets = new Insets(4, 4, 4, 4); constraintsDentalCostLabel.gridwidth = 1;
			constraintsDentalCostLabel.gridx = 1;
		GridBagConstraints constraintsInsuranceCostLabel = new GridBagConstraints();
			constraintsInsuranceCostLabel.anchor = GridBagConstraints.WEST; constraintsInsuranceCostLabel.gridx = 1;
			constraintsInsuranceCostLabel.gridy = 0; constraintsInsuranceCostLabel.gridwidth = 2;
			constraintsInsuranceCostLabel.insets = new Insets(4, 4, 4, 4);
		
		//  labels
		insuranceCostLabel = new IFLabel();
		insuranceCostLabel.setText("Selbstbehalt und Kosten gem\u00e4ss Abrechnung der Krankenkasse");
		dentalCostLabel = new IFLabel();
		dentalCostLabel.setText("Zahnarztkosten abz\u00fcglich Leistungen der Krankenkasse ");
		hospitalCostLabel = new IFLabel();
		hospitalCostLabel.setText("Kosten f\u00fcr Aufenthalte in Spit\u00e4lern, Heilst\u00e4tten usw. ohne Beteiligung der Krankenkasse ");
		otherCostLabel = new IFLabel();
		otherCostLabel.setText("\u00dcbrige Kosten (Art der angefallenen Kosten)");
		thirdPartyShareLabel = new IFLabel();
		thirdPartyShareLabel.setText("Abz\u00fcglich Kostenbeteiligung Dritter (Versicherungen etc.)");
		subtotalLabel = new IFLabel();
		subtotalLabel.setText("Zwischentotal");
		deductibleLabel = new IFLabel();
		deductibleLabel.setText("Abz\u00fcglich Selbstbehalt: 3% des Nettoeinkommens (3% von Ziffer 4, Formular 1)");
		totalLabel = new IFLabel();
		totalLabel.setText("Total");
		effectiveCostLabel = new IFLabel();
		effectiveCostLabel.setText("Anstelle der Pauschalabz\u00fcge f\u00fcr HE-Bez\u00fcger, effektiv geltend");
		nursingHomeCostLabel = new IFLabel();
		nursingHomeCostLabel.setText("gemachte Mehrkosten von Alters- und Pflegeheimen");
		cantonLabel = new IFLabel();
		cantonLabel.setText("Kanton");
		federalLabel = new IFLabel();
		federalLabel.setText("Bund");
	
		costsPanel = new IFPanel();
		costsPanel.setLayout(new GridBagLayout());
		costsPanel.setBorder(BorderFactory.createTitledBorder(null, "Kosten", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
		costsPanel.add(insuranceCostLabel, constraintsInsuranceCostLabel);
		costsPanel.add(dentalCostLabel, constraintsDentalCostLabel);
		costsPanel.add(hospitalCostLabel, constraintsHospitalCostLabel);
		costsPanel.add(otherCostLabel, constraintsOtherCostLabel);
		costsPanel.add(thirdPartyShareLabel, constraintsThirdPartyShareLabel);
		costsPanel.add(subtotalLabel, constraintsSubtotalLabel);
		costsPanel.add(deductibleLabel, constraintsDeductibleLabel);
		costsPanel.add(totalLabel, constraintsTotalLabel);
		costsPanel.add(effectiveCostLabel, constraintsEffectiveCostLabel);
		costsPanel.add(nursingHomeCostLabel, constraintsNursingHomeCostLabel);
		// Row 0's field is bound to F91_SelbstbehaltBetrag.0 and its button sends selbstbehalt,
		// while the row's label names the health-insurance statement. Row 2 likewise pairs the
		// hospital label with F91_HeimBetrag.0 and the heim button.
		costsPanel.add(getDeductibleAmountField(), constraintsDeductibleAmountField);
		costsPanel.add(getDeductibleButton(), constraintsDeductibleButton);
		costsPanel.add(getDentalAmountField(), constraintsDentalAmountField);
		costsPanel.add(getNursingHomeAmountField(), constraintsNursingHomeAmountField);
		costsPanel.add(getOtherTotalField(), constraintsOtherTotalField);
		costsPanel.add(getThirdPartyAmountField(), constraintsThirdPartyAmountField);
		costsPanel.add(getSelfPaidField(), constraintsSelfPaidField);
		costsPanel.add(getDeductibleField(), constraintsDeductibleField);
		costsPanel.add(getAllowableField(), constraintsAllowableField);
		// The cells cross over: getCareCostsBothField goes into the constraintsCostsBothTotalField
		// cell (column 3, Bund) and getCareCostsTotalField into constraintsCostsBothField (column
		// 2, Kanton). This call must come before the next one, because getCareCostsTotalField
		// writes to careCostsBothField.
		costsPanel.add(getCareCostsBothField(), constraintsCostsBothTotalField);
		costsPanel.add(getCareCostsTotalField(), constraintsCostsBothField);
		costsPanel.add(cantonLabel, constraintsCantonLabel);
		costsPanel.add(federalLabel, constraintsFederalLabel);
		costsPanel.add(getDentalButton(), constraintsDentalButton);
		costsPanel.add(getNursingHomeButton(), constraintsNursingHomeButton);
		costsPanel.add(getOtherCostsButton(), constraintsOtherCostsButton);
		costsPanel.add(getThirdPartyButton(), constraintsThirdPartyButton);
		costsPanel.add(getCareHomeButton(), constraintsHeButton);
	}
	return costsPanel;
}

private IFDialogButton getOtherButton() {
	if (otherButton == null) {
		otherButton = new IFDialogButton();
		// executeCommand maps this command to a dialog around a new AbzugKrankheitUnfallAndere,
		// with no parameter table.
		otherButton.setActionCommand("andere");
	}
	return otherButton;
}

/**
 * Each amount getter follows this pattern: eight columns wide, update mode 3 and one F91_ model
 * id. The getters below repeat it with their own ids.
 */
private IFIntegerField getDeductibleAmountField() {
	if (deductibleAmountField == null) {
		deductibleAmountField = new IFIntegerField();
		deductibleAmountField.setColumns(8);
		deductibleAmountField.setUpdateMode(3);
		deductibleAmountField.setModelId("F91_SelbstbehaltBetrag.0");
	}
	return deductibleAmountField;
}

private IFDialogButton getDeductibleButton() {
	if (deductibleButton == null) {
		deductibleButton = new IFDialogButton();
		deductibleButton.setActionCommand("selbstbehalt");
	}
	return deductibleButton;
}

private IFIntegerField getDentalAmountField() {
	if (dentalAmountField == null) {
		dentalAmountField = new IFIntegerField();
		dentalAmountField.setColumns(8);
		dentalAmountField.setUpdateMode(3);
		dentalAmountField.setModelId("F91_ZahnarztBetrag.0");
	}
	return dentalAmountField;
}

private IFIntegerField getNursingHomeAmountField() {
	if (nursingHomeAmountField == null) {
		nursingHomeAmountField = new IFIntegerField();
		nursingHomeAmountField.setColumns(8);
		nursingHomeAmountField.setUpdateMode(3);
		nursingHomeAmountField.setModelId("F91_HeimBetrag.0");
	}
	return nursingHomeAmountField;
}

private IFIntegerField getOtherTotalField() {
	if (otherTotalField == null) {
		otherTotalField = new IFIntegerField();
		otherTotalField.setColumns(8);
		otherTotalField.setUpdateMode(3);
		otherTotalField.setModelId("F91_UebrigeTot");
	}
	return otherTotalField;
}

private IFIntegerField getThirdPartyAmountField() {
	if (thirdPartyAmountField == null) {
		thirdPartyAmountField = new IFIntegerField();
		thirdPartyAmountField.setColumns(8);
		thirdPartyAmountField.setUpdateMode(3);
		thirdPartyAmountField.setModelId("F91_DritteBetrag.0");
	}
	return thirdPartyAmountField;
}

private IFIntegerField getSelfPaidField() {
	if (selfPaidField == null) {
		selfPaidField = new IFIntegerField();
		selfPaidField.setColumns(8);
		selfPaidField.setUpdateMode(3);
		selfPaidField.setModelId("F91_Selbstgetragen");
	}
	return selfPaidField;
}

private IFIntegerField getDeductibleField() {
	if (deductibleField == null) {
		deductibleField = new IFIntegerField();
		deductibleField.setColumns(8);
		deductibleField.setUpdateMode(3);
		deductibleField.setModelId("F91_Selbstbehalt");
	}
	return deductibleField;
}

private IFIntegerField getAllowableField() {
	if (allowableField == null) {
		allowableField = new IFIntegerField();
		allowableField.setColumns(8);
		allowableField.setUpdateMode(3);
		allowableField.setModelId("F91_Abziehbar");
	}
	return allowableField;
}

private IFIntegerField getCareCostsBothField() {
	if (careCostsBothField == null) {
		careCostsBothField = new IFIntegerField();
		careCostsBothField.setColumns(8);
		careCostsBothField.setUpdateMode(3);
		careCostsBothField.setModelId("F91_TotAbziehbarPflegekostenBeide");
	}
	return careCostsBothField;
}

/**
 * Binds to the same id as careCostsBothField. The last line writes to careCostsBothField rather
 * than the field created here, so it needs getCareCostsBothField to have run first. getCostsPanel
 * keeps that order; called first from anywhere else, that line would throw a NullPointerException.
 */
private IFIntegerField getCareCostsTotalField() {
	if (careCostsTotalField == null) {
		careCostsTotalField = new IFIntegerField();
		careCostsTotalField.setColumns(8);
		careCostsTotalField.setModelId("F91_TotAbziehbarPflegekostenBeide");
		careCostsTotalField.setUpdateMode(3);
		careCostsBothField.setModelId("F91_TotAbziehbarPflegekostenBeide");
	}
	return careCostsTotalField;
}

/**
 * These buttons differ only in their action command, which executeCommand maps to a dialog.
 * zahnarzt, heim, uebrige and dritte open AbzugKrankheitUnfallSub; he, set further down, opens
 * Pflegekosten.
 */
private IFDialogButton getDentalButton() {
	if (dentalButton == null) {
		dentalButton = new IFDialogButton();
		dentalButton.setActionCommand("zahnarzt");
	}
	return dentalButton;
}

private IFDialogButton getNursingHomeButton() {
	if (nursingHomeButton == null) {
		nursingHomeButton = new IFDialogButton();
		nursingHomeButton.setActionCommand("heim");
	}
	return nursingHomeButton;
}

private IFDialogButton getOtherCostsButton() {
	if (otherCostsButton == null) {
		otherCostsButton = new IFDialogButton();
		otherCostsButton.setActionCommand("uebrige");
	}
	return otherCostsButton;
}

private IFDialogButton getThirdPartyButton() {
	if (thirdPartyButton == null) {
		thirdPartyButton = new IFDialogButton();
		thirdPartyButton.setActionCommand("dritte");
	}
	return thirdPartyButton;
}

private IFDialogButton getCareHomeButton() {
	if (careHomeButton == null) {
		careHomeButton = new IFDialogButton();
		careHomeButton.setActionCommand("he");
	}
	return careHomeButton;
}

/**
 * Same effect as setEnabled(getOtherBox().isSelected()). Called both at model setup and on every
 * isAndere toggle, so the button always follows the box.
 */
private void updateOtherButtonState() {
	if(getOtherBox().isSelected())
		getOtherButton().setEnabled(true);
	else
		getOtherButton().setEnabled(false);
}

/**
 * Dispatches on the command string. Each dialog branch keeps one order: create the dialog around a
 * new panel for the owner frame, apply any parameters, hand over this panel's model with
 * setModel2, then show it. For example, a click on the dental button arrives as zahnarzt and
 * becomes the table {zahnarzt=yes}, so the shared AbzugKrankheitUnfallSub panel learns by key
 * which command opened it. Ids matching no branch go to the superclass, and a null id throws at
 * the first equals.
 */
public void executeCommand(Component source, String id, Object parameter) {
	if (id.equals("andere")) {
		IFDialog iFDialog = DialogAction.createDialogForPanel(new AbzugKrankheitUnfallAndere(), getOwnerFrame());
		iFDialog.setModel2(getModel());
		iFDialog.setVisible(true);
	}
	else if (id.equals("selbstbehalt")) {
		IFDialog iFDialog = DialogAction.createDialogForPanel(new AbzugKrankheitUnfallSub(), getOwnerFrame());
		// A raw Hashtable with a single entry; the key is the command itself and the value is
		// always the string yes.
		Hashtable parameters = new Hashtable();
		parameters.put("selbst", "yes");
		iFDialog.applyParameters(parameters);
		iFDialog.setModel2(getModel());
		iFDialog.setVisible(true);
	}
	else if (id.equals("zahnarzt")) {
		IFDialog iFDialog = DialogAction.createDialogForPanel(new AbzugKrankheitUnfallSub(), getOwnerFrame());
		Hashtable parameters = new Hashtable();
		parameters.put("zahnarzt", "yes");
		iFDialog.applyParameters(parameters);
		iFDialog.setModel2(getModel());
		iFDialog.setVisible(true);
	}
	else if (id.equals("heim")) {
		IFDialog iFDialog = DialogAction.createDialogForPanel(new AbzugKrankheitUnfallSub(), getOwnerFrame());
		Hashtable parameters = new Hashtable();
		parameters.put("heim", "yes");
		iFDialog.applyParameters(parameters);
		iFDialog.setModel2(getModel());
		iFDialog.setVisible(true);
	}
	else if (id.equals("uebrige")) {
		IFDialog iFDialog = DialogAction.createDialogForPanel(new AbzugKrankheitUnfallSub(), getOwnerFrame());
		Hashtable parameters = new Hashtable();
		parameters.put("uebrige", "yes");
		iFDialog.applyParameters(parameters);
		iFDialog.setModel2(getModel());
		iFDialog.setVisible(true);
	}
	else if (id.equals("dritte")) {
		IFDialog iFDialog = DialogAction.createDialogForPanel(new AbzugKrankheitUnfallSub(), getOwnerFrame());
		Hashtable parameters = new Hashtable();
		parameters.put("dritte", "yes");
		iFDialog.applyParameters(parameters);
		iFDialog.setModel2(getModel());
		iFDialog.setVisible(true);
	}
	else if (id.equals("he")) {
		// Care costs use their own Pflegekosten panel, though it still receives the same style of
		// one-entry flag, keyed he.
		IFDialog iFDialog = DialogAction.createDialogForPanel(new Pflegekosten(), getOwnerFrame());
		Hashtable parameters = new Hashtable();
		parameters.put("he", "yes");
		iFDialog.applyParameters(parameters);
		iFDialog.setModel2(getModel());
		iFDialog.setVisible(true);
	}
	else if (id.equals("isAndere")) {
		// The checkbox toggle only refreshes the Andere button; no dialog opens.
		updateOtherButtonState();
	} else {
	  super.executeCommand(source, id, parameter);
	}
}
/**
 * Before delegating, registers two ids from outside this form's F91_ set, F92_PauschalDiaetAbzug
 * and K3_Nettoeinkommen, as special on the shadow data. The superclass therefore processes the
 * change with them already registered. Both are added again on every call; how a repeat is handled
 * is up to ExtendedFormData.
 */
public void onFormDataChanged(ExtendedFormData shadow) {
  shadow.addSpecialId("F92_PauschalDiaetAbzug");
  shadow.addSpecialId("K3_Nettoeinkommen");
  super.onFormDataChanged(shadow);
}

}
