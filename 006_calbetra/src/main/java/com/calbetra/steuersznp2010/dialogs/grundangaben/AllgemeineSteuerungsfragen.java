/*
 * Shows a questionnaire dialog with thirteen yes/no check boxes, each bound by a model id to a
 * Boolean key in the dialog's model, under bold section labels in one GridBagLayout panel. Every
 * box reports changes to onInputValueChanged. Ticking the none box clears the other answer keys
 * through resetAllAnswers, and any other change recomputes the none key through
 * updateNoneCheckBox. configureColumns presets still-empty keys from data entered elsewhere, and
 * validateInput refuses the page until at least one box, the none box included, is ticked. Boxes
 * are created lazily by their getters, and the labels only inside getFormPanel, so initialize has
 * to build the panel before it sets label fonts.
 */
package com.calbetra.steuersznp2010.dialogs.grundangaben;

import com.calbetra.util.AppSettings;
import com.calbetra.util.MessageBox;
import com.calbetra.util.ErrorLog;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.IFList;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AllgemeineSteuerungsfragen extends FormDialog
				implements InputValueListener {

	/**
	 * Built once by getFormPanel and placed in the dialog's centre by initialize.
	 */
	private JPanel formPanel = null;
	/**
	 * Each check box is created by its getter on first call and cached here. getFormPanel,
	 * initialize, validateInput and updateNoneCheckBox therefore all see the same instance.
	 */
	private IFCheckBox representativeCheckBox = null;
	private IFCheckBox childrenCheckBox = null;
	private IFCheckBox selfEmployedCheckBox = null;
	private IFCheckBox employeeCheckBox = null;
	/**
	 * The none box. Its events take the reset path in onInputValueChanged instead of the recompute
	 * path, and its model key is the one updateNoneCheckBox writes.
	 */
	private IFCheckBox noneCheckBox = null;
	/**
	 * Blank placeholder label that getFormPanel adds at column 0, row 14.
	 */
	private JLabel emptyLabel = null;
	private IFCheckBox propertyCheckBox = null;

	private IFCheckBox heirCommunityCheckBox = null;
	private IFCheckBox inheritanceCheckBox = null;
	private IFCheckBox capitalCheckBox = null;
	private IFCheckBox backTaxCheckBox = null;
	
	/**
	 * The labels have no getters. They are created inside getFormPanel and stay null until it has
	 * run, which is why initialize sets their fonts only after building the panel.
	 */
	private JLabel representativeLabel = null;
	private JLabel childrenLabel = null;
	private JLabel incomeLabel = null;
	private JLabel spouseLabel = null;
	private JLabel propertyLabel = null;
	private JLabel specialDeclarationLabel = null;
	private JLabel spouseSpecialLabel = null;
	private IFCheckBox disabilityCheckBox = null;
	private IFCheckBox partnershipCheckBox = null;
	/**
	 * Also created in getFormPanel, together with its row constraints.
	 */
	private JLabel maintenanceLabel = null;
	private IFCheckBox maintenanceCheckBox = null;
	
	/**
	 * This is the default constructor
	 */
	public AllgemeineSteuerungsfragen() {
		// FormDialog is set up first because initialize calls its methods such as setTitleText,
		// setDescription and add.
		super();
		initialize();
	}
	
	/**
	 * Dispatches on which box changed. The none box can reset the other answers, while any other
	 * box only recomputes whether none applies.
	 */
	public void onInputValueChanged(InputValueEvent e) {
		// An identity comparison works because getNoneCheckBox always returns the same cached
		// instance that was registered as a source.
		if (e.getSource() == getNoneCheckBox())
			resetAllAnswers();
		else
			updateNoneCheckBox();
	}

	/**
	 * Box for taking part in a community of heirs, placed at row 22.
	 */
	private IFCheckBox getHeirCommunityCheckBox() {
		if (heirCommunityCheckBox == null) {
			heirCommunityCheckBox = new IFCheckBox();
			heirCommunityCheckBox.setName("Erbengemeinschaft");
			heirCommunityCheckBox.setText("... sind an einer Erbengemeinschaft beteiligt");
			heirCommunityCheckBox.setMargin(new Insets(0, 0, 0, 0));
			heirCommunityCheckBox.setHorizontalTextPosition(AbstractButton.RIGHT);
			heirCommunityCheckBox.setUpdateMode(3);
			// resetAllAnswers writes this same key, so the two literals must match character for
			// character.
			heirCommunityCheckBox.setModelId("IstBeiteiligtErbenGem");
		}
		return heirCommunityCheckBox;
	}

	/**
	 * Box for inheritances or gifts received or given, placed at row 21 just above the heir
	 * community box.
	 */
	private IFCheckBox getInheritanceCheckBox() {
		if (inheritanceCheckBox == null) {
			inheritanceCheckBox = new IFCheckBox();
			inheritanceCheckBox.setName("Erbschaft");
			inheritanceCheckBox.setText("... haben eine Erbschaft, Schenkung oder einen Erbvorzug erhalten oder ausgerichtet");
			inheritanceCheckBox.setMargin(new Insets(0, 0, 0, 0));
			inheritanceCheckBox.setHorizontalTextPosition(AbstractButton.RIGHT);
			inheritanceCheckBox.setUpdateMode(3);
			inheritanceCheckBox.setModelId("HatErbschaft");
		}
		return inheritanceCheckBox;
	}

	/**
	 * Lazily created label with empty text. It has no font or listener and serves only as a layout
	 * entry.
	 */
	private JLabel getEmptyLabel() {
		if (emptyLabel == null) {
			emptyLabel = new JLabel();
			emptyLabel.setName("JLabel1");
			emptyLabel.setText("");
		}
		return emptyLabel;
	}
	
	/**
	 * This method initializes formPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getFormPanel() {
		if (formPanel == null) {
			// The gridy values 4, 8, 11, 13, 20 and 25 are unused. GridBagLayout gives empty rows
			// zero height, so a new row can go into one of these gaps without renumbering the
			// rest.
			java.awt.GridBagConstraints maintenanceCheckBoxGridBagConstraints = new GridBagConstraints();
			maintenanceCheckBoxGridBagConstraints.gridx = 0;
			maintenanceCheckBoxGridBagConstraints.anchor = GridBagConstraints.WEST;
			maintenanceCheckBoxGridBagConstraints.gridy = 16;
			java.awt.GridBagConstraints maintenanceLabelGridBagConstraints = new GridBagConstraints();
			maintenanceLabelGridBagConstraints.gridx = 0;
			maintenanceLabelGridBagConstraints.anchor = GridBagConstraints.WEST;
			maintenanceLabelGridBagConstraints.insets = new Insets(15, 18, 0, 0);
			maintenanceLabelGridBagConstraints.gridy = 15;
			// Created here rather than in a getter, so the field is null until this block runs.
			maintenanceLabel = new JLabel();
			maintenanceLabel.setText("Alimente/Unterhaltsleistungen:");
			java.awt.GridBagConstraints partnershipGridBagConstraints1 = new GridBagConstraints();
			partnershipGridBagConstraints1.gridx = 0;
			partnershipGridBagConstraints1.anchor = GridBagConstraints.WEST;
			partnershipGridBagConstraints1.gridy = 10;
			java.awt.GridBagConstraints disabilityCheckBoxGridBagConstraints1 = new GridBagConstraints();
			// The remaining labels are created eagerly here; their text is set further down.
			spouseSpecialLabel = new JLabel();
			specialDeclarationLabel = new JLabel();
			propertyLabel = new JLabel();
			spouseLabel = new JLabel();
			incomeLabel = new JLabel();
			childrenLabel = new JLabel();
			representativeLabel = new JLabel();
			java.awt.GridBagConstraints representativeLabelGridBagConstraints = new GridBagConstraints();
			java.awt.GridBagConstraints childrenLabelGridBagConstraints = new GridBagConstraints();
			java.awt.GridBagConstraints incomeLabelGridBagConstraints = new GridBagConstraints();
			java.awt.GridBagConstraints spouseLabelGridBagConstraints = new GridBagConstraints();
			java.awt.GridBagConstraints propertyLabelGridBagConstraints = new GridBagConstraints();
			java.awt.GridBagConstraints specialDeclarationLabelGridBagConstraints = new GridBagConstraints();
			java.awt.GridBagConstraints spouseSpecialLabelGridBagConstraints = new GridBagConstraints();
			formPanel = new JPanel();
			formPanel.setName("JPanel1");
			formPanel.setLayout(new GridBagLayout());
			// Constraint for the representative box at row 1. fill BOTH with weightx 1 lets the
			// box take the full width of the panel.
			java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0D;
			java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 3;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
			java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 7;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
			java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 9;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 1.0D;
			// Constraint for the none box. Row 26 is the highest index used, and the 10-pixel top
			// inset sets it apart from the last question at row 24.
			java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 26;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.insets = new Insets(10, 0, 0, 0);
			java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 14;
			gridBagConstraints6.gridwidth = 2;
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.weightx = 1.0D;
			// Constraint for the empty label. It has no fill or weight, only a 4-pixel inset on
			// every side.
			java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 14;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(4, 4, 4, 4);
			java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 19;
			gridBagConstraints8.gridwidth = 2;
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.insets = new Insets(0, 0, 0, 0);
			java.awt.GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 23;
			gridBagConstraints9.gridwidth = 2;
			gridBagConstraints9.fill = GridBagConstraints.BOTH;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.weightx = 1.0D;
			java.awt.GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 21;
			gridBagConstraints10.gridwidth = 2;
			gridBagConstraints10.fill = GridBagConstraints.BOTH;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.weightx = 1.0D;
			java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 22;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.weightx = 1.0D;
			// Section headings use a 15-pixel top inset to open a gap above each new section and
			// an 18-pixel left inset to indent the text. The representative heading at row 0 gets
			// no top gap because it is first.
			representativeLabelGridBagConstraints.gridx = 0;
			representativeLabelGridBagConstraints.gridy = 0;
			representativeLabelGridBagConstraints.insets = new Insets(0, 18, 0, 0);
			representativeLabelGridBagConstraints.anchor = GridBagConstraints.WEST;
			representativeLabel.setText("Vertreter:");
			childrenLabelGridBagConstraints.gridx = 0;
			childrenLabelGridBagConstraints.gridy = 2;
			childrenLabelGridBagConstraints.insets = new Insets(15, 18, 0, 0);
			childrenLabelGridBagConstraints.anchor = GridBagConstraints.WEST;
			childrenLabelGridBagConstraints.gridwidth = 2;
			childrenLabel.setText("Kinder:");
			incomeLabelGridBagConstraints.gridx = 0;
			incomeLabelGridBagConstraints.gridy = 5;
			incomeLabelGridBagConstraints.insets = new Insets(15, 18, 0, 0);
			incomeLabelGridBagConstraints.anchor = GridBagConstraints.WEST;
			incomeLabelGridBagConstraints.gridwidth = 2;
			incomeLabel.setText("Erwerbseinkommen:");
			// The spouse line has top inset 0, so it sits directly under the income heading from
			// row 5 and introduces the employee and self-employed boxes below it.
			spouseLabelGridBagConstraints.gridx = 0;
			spouseLabelGridBagConstraints.gridy = 6;
			spouseLabelGridBagConstraints.insets = new Insets(0, 18, 0, 0);
			spouseLabelGridBagConstraints.gridwidth = 2;
			spouseLabelGridBagConstraints.anchor = GridBagConstraints.WEST;
			spouseLabel.setText("Sie oder Ihre Ehegattin / Ihr Ehegatte ...");
			propertyLabelGridBagConstraints.gridx = 0;
			propertyLabelGridBagConstraints.gridy = 12;
			propertyLabelGridBagConstraints.insets = new Insets(15, 18, 0, 0);
			propertyLabelGridBagConstraints.anchor = GridBagConstraints.WEST;
			propertyLabelGridBagConstraints.gridwidth = 2;
			propertyLabel.setText("Grundst\u00fccke, Liegenschaften:");
			specialDeclarationLabelGridBagConstraints.gridx = 0;
			specialDeclarationLabelGridBagConstraints.gridy = 17;
			specialDeclarationLabelGridBagConstraints.anchor = GridBagConstraints.WEST;
			specialDeclarationLabelGridBagConstraints.insets = new Insets(15, 18, 0, 0);
			specialDeclarationLabelGridBagConstraints.gridwidth = 2;
			specialDeclarationLabel.setText("Sonderdeklarationen:");
			spouseSpecialLabelGridBagConstraints.gridx = 0;
			spouseSpecialLabelGridBagConstraints.gridy = 18;
			spouseSpecialLabelGridBagConstraints.anchor = GridBagConstraints.WEST;
			spouseSpecialLabelGridBagConstraints.insets = new Insets(0, 18, 0, 0);
			spouseSpecialLabelGridBagConstraints.gridwidth = 2;
			spouseSpecialLabel.setText("Sie oder Ihre Ehegattin / Ihr Ehegatte ...");
			// These late assignments still count, because a constraint is only read when its
			// component is added below, and GridBagLayout keeps its own copy at that moment.
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints4.insets = new Insets(0, 0, 0, 0);
			representativeLabelGridBagConstraints.gridwidth = 2;
			disabilityCheckBoxGridBagConstraints1.gridx = 0;
			disabilityCheckBoxGridBagConstraints1.gridy = 24;
			disabilityCheckBoxGridBagConstraints1.anchor = GridBagConstraints.WEST;
			disabilityCheckBoxGridBagConstraints1.fill = GridBagConstraints.BOTH;
			disabilityCheckBoxGridBagConstraints1.weightx = 1.0D;
			disabilityCheckBoxGridBagConstraints1.gridwidth = 2;
			// The first getter call for each box happens here, so building the panel is where most
			// boxes come into being. initialize later receives the same instances.
			formPanel.add(getRepresentativeCheckBox(), gridBagConstraints);
			formPanel.add(getChildrenCheckBox(), gridBagConstraints1);
			formPanel.add(getEmployeeCheckBox(), gridBagConstraints3);
			formPanel.add(getSelfEmployedCheckBox(), gridBagConstraints4);
			formPanel.add(getNoneCheckBox(), gridBagConstraints5);
			formPanel.add(getPropertyCheckBox(), gridBagConstraints6);
			formPanel.add(getEmptyLabel(), gridBagConstraints7);
			formPanel.add(getCapitalCheckBox(), gridBagConstraints8);
			formPanel.add(getBackTaxCheckBox(), gridBagConstraints9);
			formPanel.add(getInheritanceCheckBox(), gridBagConstraints10);
			formPanel.add(getHeirCommunityCheckBox(), gridBagConstraints11);
			// Labels are added through their fields; these were set earlier in this block.
			formPanel.add(representativeLabel, representativeLabelGridBagConstraints);
			formPanel.add(childrenLabel, childrenLabelGridBagConstraints);
			formPanel.add(incomeLabel, incomeLabelGridBagConstraints);
			formPanel.add(spouseLabel, spouseLabelGridBagConstraints);
			formPanel.add(propertyLabel, propertyLabelGridBagConstraints);
			formPanel.add(specialDeclarationLabel, specialDeclarationLabelGridBagConstraints);
			formPanel.add(spouseSpecialLabel, spouseSpecialLabelGridBagConstraints);
			formPanel.add(getDisabilityCheckBox(), disabilityCheckBoxGridBagConstraints1);
			formPanel.add(getPartnershipCheckBox(), partnershipGridBagConstraints1);
			formPanel.add(maintenanceLabel, maintenanceLabelGridBagConstraints);
			formPanel.add(getMaintenanceCheckBox(), maintenanceCheckBoxGridBagConstraints);
		}
		return formPanel;
	}
	
	/**
	 * This method initializes capitalCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */    
	private IFCheckBox getCapitalCheckBox() {
		// Box for capital or liability payments received, or housing-subsidy contributions repaid.
		// It is placed at row 19, first under the special-declaration lines.
		if (capitalCheckBox == null) {
			capitalCheckBox = new IFCheckBox();
			capitalCheckBox.setName("Kapital");
			capitalCheckBox.setText("... haben Kapital- oder Haftplichtleistungen erhalten oder W"
			+"ohnbauf\u00f6rderungsbeitr\u00e4ge zur\u00fcckb"
			+"ezahlt");
			capitalCheckBox.setMargin(new Insets(0, 0, 0, 0));
			capitalCheckBox.setHorizontalTextPosition(AbstractButton.RIGHT);
			capitalCheckBox.setUpdateMode(3);
			capitalCheckBox.setModelId("HatKapitalleistungen");
			
		}
		return capitalCheckBox;
	}
	
	/**
	 * Created like the other boxes, but initialize later gives it the emphasis font, and its
	 * events trigger resetAllAnswers.
	 */
	private IFCheckBox getNoneCheckBox() {
		if (noneCheckBox == null) {
			noneCheckBox = new IFCheckBox();
			noneCheckBox.setName("KeineAngaben");
			noneCheckBox.setText("Keine der obigen Angaben trifft zu");
			noneCheckBox.setMargin(new Insets(0, 0, 0, 0));
			noneCheckBox.setHorizontalTextPosition(AbstractButton.RIGHT);
			// updateNoneCheckBox writes exactly this key. resetAllAnswers does not include it in
			// the keys it clears.
			noneCheckBox.setModelId("NichtsTrifftZu");
			noneCheckBox.setUpdateMode(3);
		}
		return noneCheckBox;
	}
	
	
	/**
	 * This method initializes childrenCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */    
	private IFCheckBox getChildrenCheckBox() {
		// Box for minor children, or adult children in education, on 31 December of the tax year.
		// It is placed at row 3 under the children heading.
		if (childrenCheckBox == null) {
			childrenCheckBox = new IFCheckBox();
			childrenCheckBox.setName("Kinder");
			childrenCheckBox.setText("Am 31.12. des Steuerjahres haben Sie minderjährige Kinder oder vo"
							+"lljährige Kinder in Ausbildung");
			childrenCheckBox.setMargin(new Insets(0, 0, 0, 0));
			childrenCheckBox.setHorizontalTextPosition(AbstractButton.RIGHT);
			childrenCheckBox.setUpdateMode(3);
			childrenCheckBox.setModelId("HatKinder");
			
		}
		return childrenCheckBox;
	}
	
	/**
	 * Box for private land or buildings owned by the taxpayer or spouse during the tax year,
	 * placed at row 14.
	 */
	private IFCheckBox getPropertyCheckBox() {
		if (propertyCheckBox == null) {
			propertyCheckBox = new IFCheckBox();
			propertyCheckBox.setName("Liegenschaften");
			propertyCheckBox.setText("Sie oder Ihre Ehegattin / Ihr Ehegatte besitzen resp. besassen"
			+" w\u00e4hrend des Steuerjahres private Grundst\u00fccke oder Liegenschaften");
			propertyCheckBox.setMargin(new Insets(0, 0, 0, 0));
			propertyCheckBox.setHorizontalTextPosition(AbstractButton.RIGHT);
			propertyCheckBox.setUpdateMode(3);
			// Sets the action command to the same sentence as the label text.
			propertyCheckBox.setActionCommand("Sie oder Ihre Ehegattin / Ihr Ehegatte besitzen resp."
			+" besassen w\u00e4hrend des Steuerjahres private "
			+"Grundst\u00fccke oder Liegenschaften");
			propertyCheckBox.setModelId("HatLiegenschaften");
			
		}
		return propertyCheckBox;
	}
	
	/**
	 * Box for registering a back-taxation declaration, placed at row 23.
	 */
	private IFCheckBox getBackTaxCheckBox() {
		if (backTaxCheckBox == null) {
			backTaxCheckBox = new IFCheckBox();
			backTaxCheckBox.setName("Nachbesteuerung");
			backTaxCheckBox.setText("... wollen eine Nachbesteuerung anmelden");
			backTaxCheckBox.setMargin(new Insets(0, 0, 0, 0));
			backTaxCheckBox.setHorizontalTextPosition(AbstractButton.RIGHT);
			backTaxCheckBox.setUpdateMode(3);
			backTaxCheckBox.setModelId("MitNachbesteuerung");

		}
		return backTaxCheckBox;
	}
	/**
	 * This method initializes selfEmployedCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */    
	private IFCheckBox getSelfEmployedCheckBox() {
		// Box for self-employment including agriculture, placed at row 9 under the spouse line.
		if (selfEmployedCheckBox == null) {
			selfEmployedCheckBox = new IFCheckBox();
			selfEmployedCheckBox.setName("SelbstSt");
			selfEmployedCheckBox.setText("... sind selbstständigerwerbend (inkl. Landwirtschaft)");
			selfEmployedCheckBox.setMargin(new Insets(0, 0, 0, 0));
			selfEmployedCheckBox.setHorizontalTextPosition(AbstractButton.RIGHT);
			selfEmployedCheckBox.setUpdateMode(3);
			selfEmployedCheckBox.setModelId("IstSelbstaendig");

		}
		return selfEmployedCheckBox;
	}
	
	/**
	 * This method initializes employeeCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */    
	private IFCheckBox getEmployeeCheckBox() {
		// Box for employed work, placed at row 7 directly under the spouse line.
		if (employeeCheckBox == null) {
			employeeCheckBox = new IFCheckBox();
			employeeCheckBox.setName("UnselbstSt");
			employeeCheckBox.setText("... sind unselbstständig erwerbstätig");
			employeeCheckBox.setMargin(new Insets(0, 0, 0, 0));
			employeeCheckBox.setHorizontalTextPosition(AbstractButton.RIGHT);
			employeeCheckBox.setUpdateMode(3);
			employeeCheckBox.setModelId("IstUnselbstaendig");

		}
		return employeeCheckBox;
	}
	
	/**
	 * This method initializes representativeCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */    
	private IFCheckBox getRepresentativeCheckBox() {
		// Box for being represented by another person, placed at row 1 under its heading.
		if (representativeCheckBox == null) {
			representativeCheckBox = new IFCheckBox();
			representativeCheckBox.setName("Vertreten");
			representativeCheckBox.setText("Sie werden durch eine andere Person vertreten");
			representativeCheckBox.setMargin(new Insets(0, 0, 0, 0));
			representativeCheckBox.setHorizontalTextPosition(AbstractButton.RIGHT);
			representativeCheckBox.setUpdateMode(3);
			representativeCheckBox.setModelId("HatVertreter");

		}
		return representativeCheckBox;
	}
	/**
	 * This method initializes this
	 */
	private void initialize() {

		// Fixed size of 684 by 554 pixels, because setResizable(false) stops the user from
		// enlarging the dialog to fit longer texts.
		this.setName("AllgemeineSteuerungsfragen");
		this.setResizable(false);
		this.setSize(684, 554);
		this.setTitleText("Allgemeine Angaben zur Steuererkl\u00e4rung");
		this.setDescription("Je nach Auswahl f\u00fchrt Sie der Assistent durch die n\u00f6tigen Eingabemasken.");
		// This call builds the panel and with it every label and most boxes. The font code further
		// down depends on that having happened.
		add(getFormPanel(), BorderLayout.CENTER);

		// All thirteen boxes, the none box included, are registered with this dialog, so each user
		// change reaches onInputValueChanged.
		getRepresentativeCheckBox().addInputValueListener(this);
		getChildrenCheckBox().addInputValueListener(this);
		getMaintenanceCheckBox().addInputValueListener(this);
		getEmployeeCheckBox().addInputValueListener(this);
		getSelfEmployedCheckBox().addInputValueListener(this);
		getPropertyCheckBox().addInputValueListener(this);
		getCapitalCheckBox().addInputValueListener(this);
		getBackTaxCheckBox().addInputValueListener(this);
		getInheritanceCheckBox().addInputValueListener(this);
		getHeirCommunityCheckBox().addInputValueListener(this);
		getDisabilityCheckBox().addInputValueListener(this);
		getPartnershipCheckBox().addInputValueListener(this);
		
		getNoneCheckBox().addInputValueListener(this);
		// Gives the none box a distinct look from the ordinary answers.
		getNoneCheckBox().setFont(AppSettings.emphasisFont());
		
		// This block must stay after add(getFormPanel()). Before that call the label fields are
		// null, and the resulting exception would be caught here, leaving the labels with their
		// default fonts.
		try {
			Font f = AppSettings.getDefaultFont();
			// OR-ing BOLD into the existing style keeps any other style bits. PLAIN (0) becomes
			// BOLD (1), and ITALIC (2) becomes bold italic (3).
			Font f2 = new Font(f.getName(), f.getStyle() | Font.BOLD, f.getSize());
			representativeLabel.setFont(f2);
			childrenLabel.setFont(f2);
			incomeLabel.setFont(f2);
			// Both spouse lines keep the regular default font, so they read as sub-lines under the
			// bold headings.
			spouseLabel.setFont(AppSettings.getDefaultFont());
			propertyLabel.setFont(f2);
			spouseSpecialLabel.setFont(AppSettings.getDefaultFont());
			specialDeclarationLabel.setFont(f2);
			maintenanceLabel.setFont(f2);
		} catch (Exception e) {
			// A failure is only logged and printed. The dialog still opens, with whatever fonts
			// were applied before the exception.
			ErrorLog.logError("AllgemeineSteuerungsfragen - Initialize(): faild to create Font!");
			e.printStackTrace();
		}
	}
	/**
	 * Presets unanswered questions from data already entered elsewhere.
	 */
	protected void configureColumns() {
		// Each block acts only when its key is still null, meaning not yet answered. It can then
		// only set TRUE and never writes FALSE, so any answer the user already gave, TRUE or
		// FALSE, is left alone.
		Object o = null;
		if (getModel().getValue("HatVertreter") == null) {
//			Check X_VFIRMA:
			String str = (String) getModel().getValue("X_VFIRMA");
			if (str != null && !"".equals(str)) {
				getModel().setValue("HatVertreter", Boolean.TRUE);
			}
		}
		if (getModel().getValue("HatKinder") == null) {
//			Check K1_AnzKinder:
			if (getModel().getValue("K1_AnzKinder") != null && BooleanUtil.toInt(getModel().getValue("K1_AnzKinder")) > 0) {
				getModel().setValue("HatKinder", Boolean.TRUE);
			}
		}
		if (getModel().getValue("IstUnselbstaendig") == null) {
//			Check Referenzen K2_HEARBGEBER und K2_EFHEARBGEBER:
			o = getModel().getValue("K2_HEARBGEBER.0");		//Referenz gesetzt?
			Object o1 = getModel().getValue("K2_EFHEARBGEBER.0");
			if (o != null || o1 != null) {
				getModel().setValue("IstUnselbstaendig", Boolean.TRUE);
			}
		}
		if (getModel().getValue("IstSelbstaendig") == null) {
//			Check F101_GESNAME:
			IFList l = (IFList) getModel().getValue("F101_GESNAME");
			if (l != null && l.size() > 0) {
				getModel().setValue("IstSelbstaendig", Boolean.TRUE);
			}
		}
				// This key has no box on this dialog but is preset the same way. Because of trim,
				// whitespace-only text such as "  " counts as empty and leaves it null. The cast
				// requires the value to be a String.
				if (getModel().getValue("HatLandwirtschaft") == null) {
//			Check F121_INHABER:
			o = getModel().getValue("F121_INHABER");
			if (o != null && !"".equals(((String) o).trim())) {
				getModel().setValue("HatLandwirtschaft", Boolean.TRUE);
			}
		}
		
		if (getModel().getValue("HatLiegenschaften") == null) {
//			Check F52_Index:
			IFList l = (IFList) getModel().getValue("F52_Index");
			if (l != null && l.size() > 0) {
				getModel().setValue("HatLiegenschaften", Boolean.TRUE);
			}
		}
	}
	/**
	 * Returns true if at least one check box is selected, otherwise shows a message and returns false.
	 */	
	public boolean validateInput() {
		// Reads the selection state of the boxes, not the model. The page passes as soon as any
		// one of the thirteen boxes is ticked; for example, only the none box ticked returns true.
		// A new box has to be added here, in updateNoneCheckBox, in resetAllAnswers and in the
		// listener registration in initialize.
		if (!getNoneCheckBox().isSelected() &&
					!getRepresentativeCheckBox().isSelected() && 
					!getChildrenCheckBox().isSelected() &&
					!getMaintenanceCheckBox().isSelected() &&
					!getEmployeeCheckBox().isSelected() &&
					!getSelfEmployedCheckBox().isSelected() && 
					!getPartnershipCheckBox().isSelected() &&
					!getPropertyCheckBox().isSelected()&&
					!getCapitalCheckBox().isSelected() &&
					!getBackTaxCheckBox().isSelected() &&
					!getInheritanceCheckBox().isSelected() &&
					!getHeirCommunityCheckBox().isSelected()&&
					!getDisabilityCheckBox().isSelected()) {
						// The error dialog uses this dialog as its parent. Returning false tells
						// the caller the input was rejected.
						MessageBox.showError(this, 
										"Ungültige Eingabe.\n"+
										"Mindestens eine Zeile muss ausgewählt sein.");
						return false;
					}
					return true;
				}
				
	/**
	 * Does something only while the none box is selected. When the user unticks the none box, the
	 * earlier answers are not restored and nothing is written. Every answer key is set to FALSE
	 * rather than null, so configureColumns will not preset them again later.
	 * K1_SpezLeistungenHaftpflicht, which has no box here, is cleared as well.
	 */
	public void resetAllAnswers() {
		if(getNoneCheckBox().isSelected()) {
			getModel().setValue("HatVertreter", Boolean.FALSE);
			getModel().setValue("HatKinder", Boolean.FALSE);
			getModel().setValue("HatAlimenteErhaltenBezahlt", Boolean.FALSE);
			getModel().setValue("IstUnselbstaendig", Boolean.FALSE);
			getModel().setValue("IstSelbstaendig", Boolean.FALSE);
			getModel().setValue("IstBeteiligtKollektivGesell", Boolean.FALSE);
			getModel().setValue("HatLiegenschaften", Boolean.FALSE);
			getModel().setValue("HatKapitalleistungen", Boolean.FALSE);
			getModel().setValue("HatErbschaft", Boolean.FALSE);
			getModel().setValue("K1_SpezLeistungenHaftpflicht", Boolean.FALSE);
			getModel().setValue("IstBeiteiligtErbenGem", Boolean.FALSE);
			getModel().setValue("MitNachbesteuerung", Boolean.FALSE);
			getModel().setValue("MitBehinderung", Boolean.FALSE);
			getModel().setValue("IstBeteiligtKollektivGesell", Boolean.FALSE);
		}
	}

	/**
	 * Recomputes the none answer from the twelve other boxes' selection state. With all twelve
	 * clear it writes TRUE, and otherwise FALSE. For example, ticking only the children box writes
	 * FALSE, and unticking it again with the rest clear writes TRUE.
	 */
	public void updateNoneCheckBox() {
		if(!getRepresentativeCheckBox().isSelected() &&
					!getChildrenCheckBox().isSelected() &&
					!getMaintenanceCheckBox().isSelected() &&
					!getEmployeeCheckBox().isSelected() &&
					!getSelfEmployedCheckBox().isSelected() &&
					!getPropertyCheckBox().isSelected() &&
					!getCapitalCheckBox().isSelected() &&
					!getDisabilityCheckBox().isSelected() &&
					!getBackTaxCheckBox().isSelected() &&
					!getInheritanceCheckBox().isSelected() &&
					!getHeirCommunityCheckBox().isSelected() &&
					!getPartnershipCheckBox().isSelected()) {
						getModel().setValue("NichtsTrifftZu", Boolean.TRUE);
					} else {
						getModel().setValue("NichtsTrifftZu", Boolean.FALSE);
					}

	}
	/**
		* This method initializes disabilityCheckBox	
		* 	
		* @return com.calbetra.swing.IFCheckBox	
		*/    
	private IFCheckBox getDisabilityCheckBox() {
		// Box for disability-related costs, bound to MitBehinderung and placed at row 24, the last
		// answer above the none box.
		if (disabilityCheckBox == null) {
			disabilityCheckBox = new IFCheckBox();
			disabilityCheckBox.setText("... machen behinderungsbedingte Kosten geltend");
			disabilityCheckBox.setMargin(new Insets(0, 0, 0, 0));
			disabilityCheckBox.setUpdateMode(3);
			disabilityCheckBox.setModelId("MitBehinderung");
		}
		return disabilityCheckBox;
	}
	/**
		* This method initializes partnershipCheckBox	
		* 	
		* @return com.calbetra.swing.IFCheckBox	
		*/    
	private IFCheckBox getPartnershipCheckBox() {
		// Box for holding a share in a general or limited partnership, placed at row 10 directly
		// under the self-employed box.
		if (partnershipCheckBox == null) {
			partnershipCheckBox = new IFCheckBox();
			partnershipCheckBox.setName("KollektivGesBeteiligt");
			partnershipCheckBox.setMargin(new Insets(0, 0, 0, 0));
			partnershipCheckBox.setText("... sind an einer Kollektiv- oder Kommanditgesellschaft beteiligt ");
			partnershipCheckBox.setModelId("IstBeteiligtKollektivGesell");
			partnershipCheckBox.setUpdateMode(3);
			partnershipCheckBox.setHorizontalTextPosition(AbstractButton.RIGHT);
		}
		return partnershipCheckBox;
	}
	/**
		* This method initializes maintenanceCheckBox	
		* 	
		* @return com.calbetra.swing.IFCheckBox	
		*/    
	private IFCheckBox getMaintenanceCheckBox() {
		// Box for alimony or maintenance payments received or paid, placed at row 16 under its own
		// heading at row 15.
		if (maintenanceCheckBox == null) {
			maintenanceCheckBox = new IFCheckBox();
			maintenanceCheckBox.setName("Kinder");
			maintenanceCheckBox.setMargin(new Insets(0, 0, 0, 0));
			maintenanceCheckBox.setText("Sie oder Ihre Ehegattin / Ihr Ehegatte haben Alimente oder Unterhaltsleistu"
									+"ngen erhalten / bezahlt");
			maintenanceCheckBox.setModelId("HatAlimenteErhaltenBezahlt");
			maintenanceCheckBox.setUpdateMode(3);
			maintenanceCheckBox.setHorizontalTextPosition(AbstractButton.RIGHT);
		}
		return maintenanceCheckBox;
	}
}
