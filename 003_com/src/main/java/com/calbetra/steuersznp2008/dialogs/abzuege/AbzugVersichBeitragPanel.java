/*
 * Builds a Swing form for insurance premium and savings-interest deductions as a column of four
 * sub-panels: life and accident premiums, health insurance (premium, payment interval, subsidy and
 * deductible total), savings interest with a total, and canton and federal maximum deductions with
 * a yes/no question. Every component is created lazily by its own getter and cached in a field, so
 * buildLayout, applyModelSuffix and afterModelSet all reach the same instances. Components are
 * bound to model elements by model id. applyModelSuffix appends "02" to each id. afterModelSet
 * reuses that suffix to fill the empty yes/no value from a suggested one, so applyModelSuffix must
 * run before it for the lookup to match the radio panel's id.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.model.ValueModel;
import com.calbetra.steuersznp2008.dialogs.utilities.ComboUtilities;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFInvisibleBorder;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Form to display the insurance premium and savings interest deductions
 * 
 */
public class AbzugVersichBeitragPanel extends IFPanel {

	public static final int MODE_DEFAULT = 1;
	/**
	 * Stays null until applyModelSuffix sets it to "02". afterModelSet appends it to the element
	 * ids it looks up, so both methods must use the same suffix for those ids to match the
	 * components' ids.
	 */
	private String modelSuffix = null;//model suffix
	private IFInfoButton infoButton = null;
	private JLabel healthPremiumLabel = null;//health premium label
	private JLabel interestLabel = null;//interest label
	private JLabel totalLabel = null;//total label 
	private JLabel accidentPremiumLabel = null;//accident premium label
	private JLabel deductedContributionsLabel = null;//deducted contributions label
	private JLabel healthSubsidyLabel = null;//health subsidy label
	private JLabel deductibleLabel = null;//deductible label
	private JLabel cantonLabel = null;//label
	private JLabel federalLabel = null;//label
	private JLabel lifePremiumLabel = null;//label
	private JPanel maxDeductionPanel = null;
	private JPanel healthInsurancePanel = null;
	private IFRadioButton yesButton = null;
	private IFRadioButton noButton = null;
	private IFRadioPanel maximaRadioPanel = null;
	private IFIntegerField totalPremiumField = null;
	private IFIntegerField premiumReductionField = null;
	private IFComboBox healthComboBox = null;
	private IFIntegerField healthPremiumField = null;
	private IFIntegerField healthTotalField = null;
	private IFIntegerField lifeInsuranceField = null;
	private IFIntegerField savingsInterestField = null;
	private IFIntegerField privateAccidentField = null;
	private IFIntegerField totalDeductionField = null;
	private JPanel interestPanel = null;//interests panel
	private JPanel insurancePanel = null;//insurance panel
	private IFIntegerField federalTotalField = null;
	private IFIntegerField cantonTotalField = null;
	private JLabel contributionsLabel = null;

	/**
	 * This is the default constructor
	 */
	public AbzugVersichBeitragPanel() {
		// The superclass is set up first; buildLayout then calls every panel getter, which in turn
		// builds every component, so the whole component tree exists once the constructor returns.
		super();
		buildLayout();
	}
	/**
	 * This method initializes premiumReductionField 
	 *
	 * @return IFIntegerField
	 */
	private IFIntegerField getPremiumReductionField() {
		// The null check makes each getter build its component once. Later calls, such as those in
		// applyModelSuffix, get the instance already placed in the layout rather than a new,
		// unattached one.
		if (premiumReductionField == null) {
			premiumReductionField = new IFIntegerField();
			premiumReductionField.setName("AbzuegeVerbilligung");
			// Only the base id is set here. applyModelSuffix later reads it back and appends the
			// suffix, so the final id is "F81_ABZKV" plus "02".
			premiumReductionField.setModelId("F81_ABZKV");
			premiumReductionField.setColumns(8);
			premiumReductionField.setUpdateMode(3);
		}
		return premiumReductionField;
	}
	/**
	 * This method initializes contributionsLabel 
	 *
	 * @return JLabel
	 */
	private JLabel getContributionsLabel() {
		if (contributionsLabel == null) {
			contributionsLabel = new JLabel();
			contributionsLabel.setName("BeitraegeLabel");
			contributionsLabel.setText("Leisten Sie Beiträge an die Säule 2 oder 3a?");
		}
		return contributionsLabel;
	}
	/**
	 * This method initializes federalTotalField 
	 *
	 * @return IFIntegerField
	 */
	private IFIntegerField getFederalTotalField() {
		if (federalTotalField == null) {
			federalTotalField = new IFIntegerField();
			federalTotalField.setName("Bund");
			// The federal, canton, health-total and total-deduction fields all get this same
			// read-only setup: transparent, not editable and disabled, so the user cannot type
			// into them and they show only the value held under their model id.
			federalTotalField.setOpaque(false);
			federalTotalField.setColumns(8);
			// A disabled text field normally draws its text in the look-and-feel's disabled color;
			// forcing black keeps the shown amount as legible as in the editable fields beside it.
			federalTotalField.setDisabledTextColor(Color.black);
			federalTotalField.setEditable(false);
			federalTotalField.setEnabled(false);
			federalTotalField.setModelId("F81_BVERSTOTOAL");
			federalTotalField.setUpdateMode(3);
		}
		return federalTotalField;
	}
	/**
	 * This method initializes healthComboBox 
	 *
	 * @return IFComboBox
	 */
	private IFComboBox getHealthComboBox() {
		if (healthComboBox == null) {
			healthComboBox = new IFComboBox();
			healthComboBox.setName("ComboKranken");
			healthComboBox.setSelectionMode(0);
			healthComboBox.setModelId("F81_COMBOKRANK");
			healthComboBox.setUpdateMode(3);
		}
		return healthComboBox;
	}
	/**
	 * This method initializes infoButton 
	 *
	 * @return IFInfoButton
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("FormsInfoButton");
			infoButton.setText("");
			infoButton.setActionCommand("INFOMAX");
			// This text sits on the button in the top-left cell of the maximum-deduction panel,
			// next to the yes/no question and the two maximum amounts it refers to.
			infoButton.setInfoText("Falls das entsprechende Maximum nicht erreicht wird, " +
							"wird die niedrigere effektive Zahl eingesetzt.");
		}
		return infoButton;
	}
	/**
	 * This method initializes healthPremiumLabel 
	 * 
	 * @return JLabel
	 */
	private JLabel getHealthPremiumLabel() {
		if (healthPremiumLabel == null) {
			healthPremiumLabel = new JLabel();
			healthPremiumLabel.setName("JLabel1111");
			healthPremiumLabel.setText("Prämien für Krankenversicherung");
		}
		return healthPremiumLabel;
	}
	/**
	 * This method initializes interestLabel 
	 * 
	 * @return JLabel
	 */
	private JLabel getInterestLabel() {
		if (interestLabel == null) {
			interestLabel = new JLabel();
			interestLabel.setName("JLabel12");
			interestLabel.setText("Zinsen von Sparkapitalien");
		}
		return interestLabel;
	}
	/**
	 * This method initializes totalLabel 
	 *
	 * @return JLabel
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel22");
			totalLabel.setText("Total");
		}
		return totalLabel;
	}
	/**
	 * This method initializes accidentPremiumLabel 
	 * 
	 * @return JLabel
	 */
	private JLabel getAccidentPremiumLabel() {
		if (accidentPremiumLabel == null) {
			accidentPremiumLabel = new JLabel();
			accidentPremiumLabel.setName("JLabel3111");
			accidentPremiumLabel.setText("Prämien für Unfallversicherung");
		}
		return accidentPremiumLabel;
	}
	/**
	 * This method initializes deductedContributionsLabel 
	 * 
	 * @return JLabel
	 */
	private JLabel getDeductedContributionsLabel() {
		if (deductedContributionsLabel == null) {
			deductedContributionsLabel = new JLabel();
			deductedContributionsLabel.setName("JLabel4111");
			deductedContributionsLabel.setText("Abzüglich erhaltene Beiträge an die");
		}
		return deductedContributionsLabel;
	}
	/**
	 * This method initializes healthSubsidyLabel 
	 * 
	 * @return JLabel
	 */
	private JLabel getHealthSubsidyLabel() {
		if (healthSubsidyLabel == null) {
			healthSubsidyLabel = new JLabel();
			healthSubsidyLabel.setName("JLabel5111");
			healthSubsidyLabel.setText("Prämienverbilligung der Krankenversicherung");
		}
		return healthSubsidyLabel;
	}
	/**
	 * This method initializes deductibleLabel 
	 * 
	 * @return JLabel
	 */
	private JLabel getDeductibleLabel() {
		if (deductibleLabel == null) {
			deductibleLabel = new JLabel();
			deductibleLabel.setName("JLabel6111");
			deductibleLabel.setText("Abzugsberichtigt");
		}
		return deductibleLabel;
	}
	/**
	 * This method initializes cantonLabel 
	 *
	 * @return JLabel
	 */
	private JLabel getCantonLabel() {
		if (cantonLabel == null) {
			cantonLabel = new JLabel();
			cantonLabel.setName("JLabel7");
			cantonLabel.setText("Kanton");
		}
		return cantonLabel;
	}
	/**
	 * This method initializes federalLabel 
	 *
	 * @return JLabel
	 */
	private JLabel getFederalLabel() {
		if (federalLabel == null) {
			federalLabel = new JLabel();
			federalLabel.setName("JLabel8");
			federalLabel.setText("Bund");
		}
		return federalLabel;
	}
	/**
	 * This method initializes lifePremiumLabel 
	 * 
	 * @return JLabel
	 */
	private JLabel getLifePremiumLabel() {
		if (lifePremiumLabel == null) {
			lifePremiumLabel = new JLabel();
			lifePremiumLabel.setName("JLabel91");
			lifePremiumLabel.setText("Prämien für Lebensversicherungen");
		}
		return lifePremiumLabel;
	}
	/**
	 * This method initializes maxDeductionPanel 
	 *
	 * @return JPanel
	 */
	private JPanel getMaxDeductionPanel() {
		if (maxDeductionPanel == null) {
			// The grid for the maximum-deduction panel: row 0 holds the info button, then the
			// "Kanton" and "Bund" headings in columns 1 and 2. Rows 1 and 2 in column 0 hold the
			// yes/no radio panel. Row 2 holds the canton and federal totals under their headings.
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(0, 4, 4, 4);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.gridheight = 2;
			gridBagConstraints6.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			// With weightx and weighty 1 on the radio panel's cell only, column 0 and rows 1 to 2
			// take all spare space, which keeps the heading and total columns at their preferred
			// width on the right.
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.weighty = 1.0D;
			gridBagConstraints6.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.anchor = GridBagConstraints.EAST;
			gridBagConstraints5.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 1;
			gridBagConstraints31.gridy = 0;
			gridBagConstraints31.insets = new Insets(4, 4, 4, 4);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 2;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.insets = new Insets(4, 4, 4, 4);
			maxDeductionPanel = new JPanel();
			maxDeductionPanel.setName("JPanel1");
			maxDeductionPanel.setBorder(BorderFactory.createTitledBorder(null, "Höchstabzüge", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			maxDeductionPanel.setLayout(new GridBagLayout());
			// The add order does not decide placement; GridBagLayout positions each component by
			// the gridx and gridy of its constraints, so the federal total still ends up in column
			// 2, row 2.
			maxDeductionPanel.add(getFederalTotalField(), gridBagConstraints4);
			maxDeductionPanel.add(getCantonLabel(), gridBagConstraints31);
			maxDeductionPanel.add(getFederalLabel(), gridBagConstraints21);
			maxDeductionPanel.add(getCantonTotalField(), gridBagConstraints5);
			maxDeductionPanel.add(getMaximaRadioPanel(), gridBagConstraints6);
			maxDeductionPanel.add(getInfoButton(), gridBagConstraints11);
		}
		return maxDeductionPanel;
	}
	/**
	 * This method initializes healthInsurancePanel 
	 *
	 * @return JPanel
	 */
	private JPanel getHealthInsurancePanel() {
		if (healthInsurancePanel == null) {
			// The health panel grid: row 0 is label, premium, payment-interval combo and computed
			// total in columns 0 to 3. Rows 1 and 2 hold the two-line subsidy label with the
			// reduction field. Row 3 holds the deductible label and the total deduction. Column 3
			// carries every amount that feeds into the result.
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.anchor = GridBagConstraints.EAST;
			gridBagConstraints8.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 3;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.anchor = GridBagConstraints.EAST;
			gridBagConstraints10.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 3;
			gridBagConstraints11.gridy = 1;
			// The premium-reduction field spans rows 1 and 2 because its label is split over those
			// two rows, and with EAST anchoring it sits in the right-hand column below the health
			// total.
			gridBagConstraints11.gridheight = 2;
			gridBagConstraints11.anchor = GridBagConstraints.EAST;
			gridBagConstraints11.insets = new Insets(0, 4, 0, 4);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 3;
			gridBagConstraints12.gridy = 3;
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			gridBagConstraints12.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 1;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(0, 4, 0, 4);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 2;
			// Spanning three columns lets the long subsidy label use the width under the premium
			// field and combo box instead of stretching column 0.
			gridBagConstraints14.gridwidth = 3;
			gridBagConstraints14.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints14.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 3;
			gridBagConstraints15.gridwidth = 3;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(4, 4, 2, 4);
			healthInsurancePanel = new JPanel();
			healthInsurancePanel.setName("JPanel11");
			healthInsurancePanel.setBorder(BorderFactory.createTitledBorder(null, "Krankenversicherung", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			healthInsurancePanel.setLayout(new GridBagLayout());
			healthInsurancePanel.add(getHealthPremiumLabel(), gridBagConstraints7);
			healthInsurancePanel.add(getHealthPremiumField(), gridBagConstraints8);
			healthInsurancePanel.add(getHealthComboBox(), gridBagConstraints9);
			healthInsurancePanel.add(getHealthTotalField(), gridBagConstraints10);
			healthInsurancePanel.add(getPremiumReductionField(), gridBagConstraints11);
			healthInsurancePanel.add(getTotalDeductionField(), gridBagConstraints12);
			healthInsurancePanel.add(getDeductedContributionsLabel(), gridBagConstraints13);
			healthInsurancePanel.add(getHealthSubsidyLabel(), gridBagConstraints14);
			healthInsurancePanel.add(getDeductibleLabel(), gridBagConstraints15);
		}
		return healthInsurancePanel;
	}
	/**
	 * This method initializes interestPanel 
	 *
	 * @return JPanel
	 */
	private JPanel getInterestPanel() {
		if (interestPanel == null) {
			// Two label and field rows: savings interest on row 0 and the overall total on row 1.
			// Only the label column has weightx, so the fields stay right-aligned at their
			// eight-column width.
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridy = 0;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.weightx = 1.0D;
			gridBagConstraints16.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridy = 1;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.weightx = 1.0D;
			gridBagConstraints17.insets = new Insets(0, 4, 0, 4);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 1;
			gridBagConstraints18.gridy = 0;
			gridBagConstraints18.anchor = GridBagConstraints.EAST;
			gridBagConstraints18.insets = new Insets(0, 4, 2, 4);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 1;
			gridBagConstraints19.gridy = 1;
			gridBagConstraints19.anchor = GridBagConstraints.EAST;
			gridBagConstraints19.insets = new Insets(0, 4, 0, 4);
			interestPanel = new JPanel();
			interestPanel.setName("JPanel2");
			// Unlike the maximum-deduction and health panels, this panel and the insurance panel
			// carry no titled border, so they read as plain rows at the top and bottom of the
			// form.
			interestPanel.setBorder(new IFInvisibleBorder());
			interestPanel.setLayout(new GridBagLayout());
			interestPanel.add(getInterestLabel(), gridBagConstraints16);
			interestPanel.add(getTotalLabel(), gridBagConstraints17);
			interestPanel.add(getSavingsInterestField(), gridBagConstraints18);
			interestPanel.add(getTotalPremiumField(), gridBagConstraints19);
		}
		return interestPanel;
	}
	/**
	 * This method initializes insurancePanel 
	 *
	 * @return JPanel
	 */
	private JPanel getInsurancePanel() {
		if (insurancePanel == null) {
			// Same two-row label and field pattern as the interest panel, for life and accident
			// premiums. The accident field's insets of 4 on all sides leave a little more space
			// under the last row.
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.gridy = 0;
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.weightx = 1.0D;
			gridBagConstraints20.insets = new Insets(0, 4, 0, 4);
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 1;
			gridBagConstraints22.gridy = 0;
			gridBagConstraints22.anchor = GridBagConstraints.EAST;
			gridBagConstraints22.insets = new Insets(0, 4, 0, 4);
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.gridy = 1;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.weightx = 1.0D;
			gridBagConstraints23.insets = new Insets(2, 4, 0, 4);
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 1;
			gridBagConstraints24.gridy = 1;
			gridBagConstraints24.anchor = GridBagConstraints.EAST;
			gridBagConstraints24.insets = new Insets(4, 4, 4, 4);
			insurancePanel = new JPanel();
			insurancePanel.setName("JPanel3");
			insurancePanel.setBorder(new IFInvisibleBorder());
			insurancePanel.setLayout(new GridBagLayout());
			insurancePanel.add(getLifePremiumLabel(), gridBagConstraints20);
			insurancePanel.add(getLifeInsuranceField(), gridBagConstraints22);
			insurancePanel.add(getAccidentPremiumLabel(), gridBagConstraints23);
			insurancePanel.add(getPrivateAccidentField(), gridBagConstraints24);
		}
		return insurancePanel;
	}
	/**
	 * This method initializes yesButton 
	 *
	 * @return IFRadioButton
	 */
	private IFRadioButton getYesButton() {
		if (yesButton == null) {
			yesButton = new IFRadioButton();
			yesButton.setName("JRadioButton1");
			// Starts out selected. afterModelSet may then place a suggested value in the radio
			// panel's model element when that element is still empty.
			yesButton.setSelected(true);
			yesButton.setText("Ja");
			yesButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return yesButton;
	}
	/**
	 * This method initializes noButton 
	 *
	 * @return IFRadioButton
	 */
	private IFRadioButton getNoButton() {
		if (noButton == null) {
			noButton = new IFRadioButton();
			noButton.setName("JRadioButton2");
			noButton.setText("Nein");
			noButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return noButton;
	}
	/**
	 * This method initializes cantonTotalField 
	 *
	 * @return IFIntegerField
	 */
	private IFIntegerField getCantonTotalField() {
		if (cantonTotalField == null) {
			cantonTotalField = new IFIntegerField();
			cantonTotalField.setName("Kanton");
			cantonTotalField.setOpaque(false);
			cantonTotalField.setColumns(8);
			cantonTotalField.setDisabledTextColor(Color.black);
			cantonTotalField.setEditable(false);
			cantonTotalField.setEnabled(false);
			cantonTotalField.setModelId("F81_KVERSTOTOAL");
			cantonTotalField.setUpdateMode(3);
		}
		return cantonTotalField;
	}
	/**
	 * This method initializes healthPremiumField 
	 *
	 * @return IFIntegerField
	 */
	private IFIntegerField getHealthPremiumField() {
		if (healthPremiumField == null) {
			healthPremiumField = new IFIntegerField();
			healthPremiumField.setName("KrankenPraemie");
			healthPremiumField.setModelId("F81_KRANKV");
			healthPremiumField.setColumns(8);
			healthPremiumField.setUpdateMode(3);
		}
		return healthPremiumField;
	}
	/**
	 * This method initializes healthTotalField 
	 *
	 * @return IFIntegerField
	 */
	private IFIntegerField getHealthTotalField() {
		if (healthTotalField == null) {
			healthTotalField = new IFIntegerField();
			healthTotalField.setName("KrankenTotal");
			healthTotalField.setOpaque(false);
			healthTotalField.setColumns(8);
			healthTotalField.setDisabledTextColor(Color.black);
			healthTotalField.setEditable(false);
			healthTotalField.setEnabled(false);
			healthTotalField.setModelId("F81_TOTKRANKVERS");
			healthTotalField.setUpdateMode(3);
		}
		return healthTotalField;
	}
	/**
	 * This method initializes lifeInsuranceField 
	 *
	 * @return IFIntegerField
	 */
	private IFIntegerField getLifeInsuranceField() {
		if (lifeInsuranceField == null) {
			lifeInsuranceField = new IFIntegerField();
			lifeInsuranceField.setName("Lebensversicherung");
			lifeInsuranceField.setModelId("F81_LEBENSV");
			lifeInsuranceField.setColumns(8);
			lifeInsuranceField.setUpdateMode(3);
		}
		return lifeInsuranceField;
	}
	/**
	 * This method initializes maximaRadioPanel 
	 *
	 * @return IFRadioPanel
	 */
	private IFRadioPanel getMaximaRadioPanel() {
		if (maximaRadioPanel == null) {
			// The question label spans columns 0 and 1 and fills horizontally. The "Ja" and "Nein"
			// buttons follow in columns 2 and 3, so the answers sit to the right of the question
			// on one row.
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 2;
			gridBagConstraints25.gridy = 0;
			gridBagConstraints25.anchor = GridBagConstraints.WEST;
			gridBagConstraints25.insets = new Insets(0, 4, 0, 4);
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 3;
			gridBagConstraints26.gridy = 0;
			gridBagConstraints26.anchor = GridBagConstraints.WEST;
			gridBagConstraints26.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 0;
			gridBagConstraints27.gridy = 0;
			gridBagConstraints27.gridwidth = 2;
			gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints27.insets = new Insets(0, 0, 0, 4);
			maximaRadioPanel = new IFRadioPanel();
			maximaRadioPanel.setName("MaximaRadioPanel");
			maximaRadioPanel.setValueType(0);
			maximaRadioPanel.setLayout(new GridBagLayout());
			// afterModelSet looks up this id, with the suffix appended, to decide whether to fill
			// in the suggested answer.
			maximaRadioPanel.setModelId("F81_OHNEBEITRAG");
			maximaRadioPanel.setUpdateMode(3);
			maximaRadioPanel.add(getYesButton(), gridBagConstraints25);
			maximaRadioPanel.add(getNoButton(), gridBagConstraints26);
			maximaRadioPanel.add(getContributionsLabel(), gridBagConstraints27);
		}
		return maximaRadioPanel;
	}
	/**
	 * This method initializes privateAccidentField 
	 *
	 * @return IFIntegerField
	 */
	private IFIntegerField getPrivateAccidentField() {
		if (privateAccidentField == null) {
			privateAccidentField = new IFIntegerField();
			privateAccidentField.setName("PrivatUnfall");
			privateAccidentField.setModelId("F81_UNFV");
			privateAccidentField.setColumns(8);
			privateAccidentField.setUpdateMode(3);
		}
		return privateAccidentField;
	}
	/**
	 * This method initializes totalPremiumField 
	 *
	 * @return IFIntegerField
	 */
	private IFIntegerField getTotalPremiumField() {
		if (totalPremiumField == null) {
			totalPremiumField = new IFIntegerField();
			totalPremiumField.setName("Total");
			// Unlike the disabled totals, this field and the savings-interest field stay enabled
			// and only lose editability, so they keep the normal enabled look while still
			// rejecting typing.
			totalPremiumField.setEditable(false);
			totalPremiumField.setColumns(8);
			totalPremiumField.setModelId("F81_TOTPRAEMZINS");
			totalPremiumField.setUpdateMode(3);
		}
		return totalPremiumField;
	}
	/**
	 * This method initializes totalDeductionField 
	 *
	 * @return IFIntegerField
	 */
	private IFIntegerField getTotalDeductionField() {
		if (totalDeductionField == null) {
			totalDeductionField = new IFIntegerField();
			totalDeductionField.setName("TotalAbzug");
			totalDeductionField.setOpaque(false);
			totalDeductionField.setColumns(8);
			totalDeductionField.setDisabledTextColor(Color.black);
			totalDeductionField.setEditable(false);
			totalDeductionField.setEnabled(false);
			totalDeductionField.setModelId("F81_ABZBERECHT");
			totalDeductionField.setUpdateMode(3);
		}
		return totalDeductionField;
	}
	/**
	 * This method initializes savingsInterestField 
	 *
	 * @return IFIntegerField
	 */
	private IFIntegerField getSavingsInterestField() {
		if (savingsInterestField == null) {
			savingsInterestField = new IFIntegerField();
			savingsInterestField.setName("ZinsenSparkapital");
			savingsInterestField.setColumns(8);
			// The field is explicitly enabled but then made non-editable, so the savings interest
			// shows in normal colors yet comes only from its model element.
			savingsInterestField.setEnabled(true);
			savingsInterestField.setModelId("F81_ZINSENSPAR");
			savingsInterestField.setEditable(false);
			savingsInterestField.setUpdateMode(3);
		}
		return savingsInterestField;
	}
	/**
	 * Builds the panel layout.
	 */
	private void buildLayout() {
		// The top-level grid is one column. Rows 0 to 2 get the insurance, health and interest
		// panels through these three constraints, and row 3 gets the maximum-deduction panel
		// through the inline constraints below. All four use weightx 1 with BOTH fill, so they
		// share the full width.
		GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
		gridBagConstraints28.gridx = 0;
		gridBagConstraints28.gridy = 0;
		gridBagConstraints28.fill = GridBagConstraints.BOTH;
		gridBagConstraints28.weightx = 1.0D;
		GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
		gridBagConstraints29.gridx = 0;
		gridBagConstraints29.gridy = 1;
		gridBagConstraints29.fill = GridBagConstraints.BOTH;
		gridBagConstraints29.weightx = 1.0D;
		gridBagConstraints29.insets = new Insets(0, 0, 2, 0);
		GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
		gridBagConstraints30.gridx = 0;
		gridBagConstraints30.gridy = 2;
		gridBagConstraints30.fill = GridBagConstraints.BOTH;
		gridBagConstraints30.weightx = 1.0D;

		//======== this ========
		setName("AbzugVersichBeitragPanel");
		setLayout(new GridBagLayout());
		// A fixed starting size for the panel. Once it sits inside a parent layout, its size is
		// decided by that layout, and the grid here only sets the arrangement within it.
		setSize(603, 404);

		// Weighty is 0.0 here, as it is in the other three constraints by default, so no row takes
		// extra height and surplus vertical space goes to the GridBagLayout margins rather than to
		// one sub-panel.
		add(getMaxDeductionPanel(), new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// Adding interest, insurance and health in this order still yields insurance, health,
		// interest, maximum from top to bottom, because only gridy decides the row.
		add(getInterestPanel(), gridBagConstraints30);
		add(getInsurancePanel(), gridBagConstraints28);
		add(getHealthInsurancePanel(), gridBagConstraints29);

		// This call comes after the panels are added, and it reaches the combo box already placed
		// in the health panel, because its getter returns the cached instance.
		ComboUtilities.fillPaymentIntervalBox(getHealthComboBox());
	}
	/**
	 * Appends the suffix to the model id of each component that has one. Each line reads the
	 * current id and writes it back extended, so a second call would extend it again, for example
	 * "F81_LEBENSV" to "F81_LEBENSV02" and then "F81_LEBENSV0202".
	 */
	public void applyModelSuffix(int serialId) {
		// The suffix is the same for any argument value, and it is kept in the field so that
		// afterModelSet can build matching ids.
		modelSuffix = "02";
		// Worked example: the life-insurance field's id goes from "F81_LEBENSV" to
		// "F81_LEBENSV02". The next eleven lines do the same for the other bound components.
		getLifeInsuranceField().setModelId(getLifeInsuranceField().getModelId()+ modelSuffix);
		getPrivateAccidentField().setModelId(getPrivateAccidentField().getModelId()+ modelSuffix);
		getHealthPremiumField().setModelId(getHealthPremiumField().getModelId()+ modelSuffix);
		getHealthComboBox().setModelId(getHealthComboBox().getModelId()+ modelSuffix);
		getHealthTotalField().setModelId(getHealthTotalField().getModelId()+ modelSuffix);
		getPremiumReductionField().setModelId(getPremiumReductionField().getModelId()+ modelSuffix);
		getTotalDeductionField().setModelId(getTotalDeductionField().getModelId()+ modelSuffix);
		getSavingsInterestField().setModelId(getSavingsInterestField().getModelId()+ modelSuffix);
		getTotalPremiumField().setModelId(getTotalPremiumField().getModelId()+ modelSuffix);
		getMaximaRadioPanel().setModelId(getMaximaRadioPanel().getModelId()+ modelSuffix);
		getCantonTotalField().setModelId(getCantonTotalField().getModelId()+ modelSuffix);
		// These twelve calls cover every component in the panel that receives a model id, so no
		// bound field keeps its unsuffixed id.
		getFederalTotalField().setModelId(getFederalTotalField().getModelId()+ modelSuffix);
	}
	/**
	 * Check model content needed for use
	 */
	protected void afterModelSet() {
		// The superclass hook runs first, so whatever it sets up for the model is in place before
		// the value check below.
		super.afterModelSet();
		// Check if field 'ohne Beitrag' has a value, else take the suggested one
		ValueModel valueContainer = getModel().findElement("F81_OHNEBEITRAG"+ modelSuffix);
		// The suggestion is applied only when there is no current value and the element is
		// editable. An answer already stored is kept, and a read-only element is left unchanged.
		if (valueContainer.getCurrentValue() == null && valueContainer.isEditable()) {
			// The suggested answer comes from a sibling element, whose id is the same base with
			// "Vorschlag" before the suffix, for example "F81_OHNEBEITRAGVorschlag02".
			valueContainer.setValue2(getModel().getValue("F81_OHNEBEITRAGVorschlag"+ modelSuffix));
		}
	}
} // end of AbzugVersichBeitragPanel
// Local Variables:
// mode: java
// End:
