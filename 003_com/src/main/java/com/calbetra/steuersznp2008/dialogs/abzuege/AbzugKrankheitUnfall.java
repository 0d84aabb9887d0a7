/*
 * Builds the Swing form panel for illness and accident cost deductions. It has a top section of
 * check boxes for the persons claimed and a cost section of integer fields and buttons laid out in
 * a grid. The constructor runs initLayout, whose lazy getters create every component and give each
 * field or box its model id. initialize, reached through onModelBound, must wait until the data
 * model is set, because it casts that model, loads spouse data, relabels the two person boxes and
 * registers this panel as action listener. Action commands set in the getters are matched in
 * executeCommand, where most open a sub-dialog sharing this panel's data model and the 'Andere'
 * box only toggles its button; onFormDataChanged adds two further ids to the form data store.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.common.BoldFonts;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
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
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class AbzugKrankheitUnfall extends FormMainPanel
{
	/**
	 * Every component field starts null and is filled the first time its getter runs. The labels
	 * have no getters: they are created inside getGeneralPanel and getCostPanel, so they stay null
	 * until those methods run.
	 */
	private IFPanel generalPanel = null;
	private IFCheckBox singlePersonCheckBox = null;
	private IFCheckBox wifeCheckBox = null;
	private IFCheckBox childrenCheckBox = null;
	private IFCheckBox otherCheckBox = null;
	private IFPanel costPanel = null;
	private IFLabel deductibleAndInsuredLabel = null;
	private IFLabel dentistLabel = null;
	private IFLabel hospitalLabel = null;
	private IFLabel otherCostLabel = null;
	private IFLabel thirdPartyLabel = null;
	private IFLabel subtotalLabel = null;
	private IFLabel selfRetentionLabel = null;
	private IFLabel totalLabel = null;
	private IFLabel homeCostLabel = null;
	private IFLabel careHomeExtraCostLabel = null;
	private IFDialogButton otherButton = null;
	private IFIntegerField selfRetentionAmountField = null;
	private IFDialogButton selfRetentionButton = null;
	private IFIntegerField dentistAmountField = null;
	private IFIntegerField homeAmountField = null;
	private IFIntegerField otherTotalField = null;
	private IFIntegerField thirdPartyAmountField = null;
	private IFIntegerField selfPaidField = null;
	private IFIntegerField selfRetentionField = null;
	private IFIntegerField deductibleField = null;
	private IFIntegerField totalDeductibleCareField = null;
	private IFIntegerField careCostField = null;
	private IFLabel cantonLabel = null;
	private IFLabel federalLabel = null;
	private IFDialogButton dentistButton = null;
	private IFDialogButton homeButton = null;
	private IFDialogButton otherCostButton = null;
	private IFDialogButton thirdPartyButton = null;
	private IFDialogButton careButton = null;
	private IFLabel introLabel = null;

	/**
	 * The two panel getters called by initLayout call every component getter, so all fields are
	 * non-null once the constructor returns, before any model is bound.
	 */
	public AbzugKrankheitUnfall()
	{
		super();
		initLayout();
	}

	/**
	 * Casts the data model to ModelContext first, so it must not run before a model is set. After
	 * that it sets fonts and names, wires listeners and syncs the 'Andere' button.
	 */
	public void initialize()
	{
		// Comes before the two setText calls below, which take the names from DialogUtilities
		// after it has been given this model.
		loadSpouseInfo(getDataModel());
		Font font = BoldFonts.getBoldFont();
		getSinglePersonCheckBox().setFont(font);
		getWifeCheckBox().setFont(font);
		getOtherCheckBox().setFont(font);
		getChildrenCheckBox().setFont(font);
		// Overwrites the fixed placeholder texts set in getSinglePersonCheckBox and
		// getWifeCheckBox with the names from DialogUtilities.
		getSinglePersonCheckBox().setText(DialogUtilities.getHusbandName());
		getWifeCheckBox().setText(DialogUtilities.getWifeName());

		// Only these seven buttons and the 'Andere' box get this panel as listener. The amount
		// fields and the other three check boxes get none here. Each action command set in a
		// getter is one of the strings executeCommand compares against.
		getOtherButton().addActionListener(this);
		getThirdPartyButton().addActionListener(this);
		getCareButton().addActionListener(this);
		getHomeButton().addActionListener(this);
		getSelfRetentionButton().addActionListener(this);
		getOtherCostButton().addActionListener(this);
		getDentistButton().addActionListener(this);
		getOtherCheckBox().addActionListener(this);

		// Sets the button to match the box's current state, since no 'isAndere' command has fired
		// yet at this point.
		updateOtherButtonState();
	}

	/**
	 * Runs initialize once the dialog has bound the panel to its model: the framework cannot call it
	 * by that name, which many panels hold privately.
	 */
	protected void onModelBound()
	{
		initialize();
	}

	/**
	 * Throws ClassCastException if the data model handed in is not a ModelContext.
	 */
	private void loadSpouseInfo(Object model)
	{
		DialogUtilities.loadSpouseInfo((ModelContext) model);
	}

	/**
	 * Stacks the two section panels in one column. consTaxpayerPanels puts the general panel in
	 * row 0 and consGeneralPanel puts the cost panel in row 1, so read the placement from gridy,
	 * not from the variable names.
	 */
	private void initLayout()
	{
		GridBagConstraints consGeneralPanel = new GridBagConstraints();
		consGeneralPanel.gridx = 0;
		consGeneralPanel.fill = GridBagConstraints.BOTH;
		consGeneralPanel.gridy = 1;
		GridBagConstraints consTaxpayerPanels = new GridBagConstraints();
		consTaxpayerPanels.gridx = 0;
		consTaxpayerPanels.fill = GridBagConstraints.BOTH;
		consTaxpayerPanels.gridy = 0;
		this.setLayout(new GridBagLayout());
		this.setHelpTopic("krankheits_und_unfallkosten");
		this.setName("krankheitsUnfallkosten");
		this.setScrollable(false);
		// Fixed size of 570 by 441 with scrolling turned off, so the cost grid below has to fit
		// within that area.
		this.setSize(570, 441);
		this.setTitle("Krankheits- und Unfallkosten");
		this.add(getGeneralPanel(), consTaxpayerPanels);
		this.add(getCostPanel(), consGeneralPanel);
	}

	/**
	 * This method initializes generalPanel
	 *
	 * @return com.calbetra.swing.IFPanel
	 */
	private IFPanel getGeneralPanel()
	{
		// Built only on the first call; later calls return the same panel, so its children are
		// added exactly once.
		if (generalPanel == null)
		{
			// Grid plan: the intro text spans columns 0 to 7 of row 0. The person boxes sit in
			// columns 0 and 5 of rows 1 and 2, and the 'Andere' button is in column 7 of row 2.
			// That column's weightx of 1 gives it all the spare width, so the boxes stay packed to
			// the left.
			GridBagConstraints constraints20 = new GridBagConstraints();
			constraints20.gridx = 0;
			constraints20.gridwidth = 8;
			constraints20.anchor = GridBagConstraints.WEST;
			constraints20.insets = new Insets(4, 4, 2, 0);
			constraints20.gridy = 0;
			introLabel = new IFLabel();
			introLabel
					.setText("Ich/wir mache/n für folgende Personen Aufwendungen geltend:");
			GridBagConstraints constraints19 = new GridBagConstraints();
			constraints19.gridx = 7;
			constraints19.weightx = 1.0D;
			constraints19.anchor = GridBagConstraints.WEST;
			constraints19.gridy = 2;
			GridBagConstraints constraints18 = new GridBagConstraints();
			constraints18.gridx = 5;
			constraints18.anchor = GridBagConstraints.WEST;
			constraints18.insets = new Insets(4, 4, 4, 4);
			constraints18.gridy = 2;
			GridBagConstraints constraints17 = new GridBagConstraints();
			constraints17.insets = new Insets(4, 4, 4, 4);
			constraints17.gridy = 1;
			constraints17.anchor = GridBagConstraints.WEST;
			constraints17.gridx = 5;
			GridBagConstraints constraints16 = new GridBagConstraints();
			constraints16.insets = new Insets(4, 4, 4, 4);
			constraints16.gridy = 1;
			constraints16.anchor = GridBagConstraints.WEST;
			constraints16.fill = GridBagConstraints.NONE;
			constraints16.gridx = 0;
			GridBagConstraints constraints15 = new GridBagConstraints();
			constraints15.insets = new Insets(4, 4, 4, 4);
			constraints15.gridy = 2;
			constraints15.anchor = GridBagConstraints.WEST;
			constraints15.gridx = 0;
			generalPanel = new IFPanel();
			generalPanel.setLayout(new GridBagLayout());
			generalPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Allgemeines", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));
			generalPanel.add(getChildrenCheckBox(), constraints15);
			generalPanel.add(getSinglePersonCheckBox(), constraints16);
			generalPanel.add(getWifeCheckBox(), constraints17);
			generalPanel.add(getOtherCheckBox(), constraints18);
			generalPanel.add(getOtherButton(), constraints19);
			generalPanel.add(introLabel, constraints20);
		}
		return generalPanel;
	}

	/**
	 * This method initializes singlePersonCheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getSinglePersonCheckBox()
	{
		if (singlePersonCheckBox == null)
		{
			singlePersonCheckBox = new IFCheckBox();
			singlePersonCheckBox.setHorizontalTextPosition(SwingConstants.RIGHT);
			singlePersonCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
			singlePersonCheckBox.setUpdateMode(3);
			// Placeholder only; initialize replaces it with the husband's name from
			// DialogUtilities.
			singlePersonCheckBox.setText("Einzelperson / Ehemann");
			// The model id is the key that ties this box to its entry in the data model; every
			// field and box in this panel is bound the same way.
			singlePersonCheckBox.setModelId("F91_Einzel");
		}
		return singlePersonCheckBox;
	}

	/**
	 * This method initializes wifeCheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getWifeCheckBox()
	{
		if (wifeCheckBox == null)
		{
			wifeCheckBox = new IFCheckBox();
			wifeCheckBox.setModelId("F91_Frau");
			// Placeholder only; initialize replaces it with the wife's name.
			wifeCheckBox.setText("Ehefrau");
			wifeCheckBox.setUpdateMode(3);
		}
		return wifeCheckBox;
	}

	/**
	 * This method initializes childrenCheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getChildrenCheckBox()
	{
		if (childrenCheckBox == null)
		{
			childrenCheckBox = new IFCheckBox();
			childrenCheckBox.setModelId("F91_Kind");
			childrenCheckBox.setText("Kinder (unter Personalien aufgeführte Kinder)");
			childrenCheckBox.setUpdateMode(3);
		}
		return childrenCheckBox;
	}

	/**
	 * This method initializes otherCheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getOtherCheckBox()
	{
		if (otherCheckBox == null)
		{
			otherCheckBox = new IFCheckBox();
			otherCheckBox.setModelId("F91_Andere");
			otherCheckBox.setText("Andere");
			otherCheckBox.setUpdateMode(3);
			// The 'isAndere' command is what executeCommand uses to re-sync otherButton whenever
			// this box is clicked.
			otherCheckBox.setActionCommand("isAndere");
		}
		return otherCheckBox;
	}

	/**
	 * This method initializes costPanel
	 * 
	 * @return com.calbetra.swing.IFPanel
	 */
	private IFPanel getCostPanel()
	{
		// Built only on the first call, like getGeneralPanel, so the cost components are added
		// once.
		if (costPanel == null)
		{
			// Cost grid plan: labels in column 1, amounts right-aligned in column 3 with weightx 1
			// each, and sub-dialog buttons in column 4. Rows 0 to 3 and 5 to 8 hold the cost
			// lines. Row 10 heads the care section with 'Kanton' over column 2 and 'Bund' over
			// column 3. Rows 11 and 12 hold the two care labels beside two fields and one button,
			// each spanning both rows. Nothing sits in rows 4 or 9, and GridBagLayout gives empty
			// rows no height.
			GridBagConstraints constraints50 = new GridBagConstraints();
			constraints50.gridx = 4;
			constraints50.insets = new Insets(0, 4, 0, 4);
			constraints50.gridheight = 2;
			constraints50.gridy = 11;
			GridBagConstraints constraints49 = new GridBagConstraints();
			constraints49.gridx = 4;
			constraints49.insets = new Insets(0, 4, 0, 4);
			constraints49.gridy = 5;
			GridBagConstraints constraints48 = new GridBagConstraints();
			constraints48.gridx = 4;
			constraints48.insets = new Insets(0, 4, 0, 4);
			constraints48.gridy = 3;
			GridBagConstraints constraints47 = new GridBagConstraints();
			constraints47.gridx = 4;
			constraints47.insets = new Insets(0, 4, 0, 4);
			constraints47.gridy = 2;
			GridBagConstraints constraints46 = new GridBagConstraints();
			constraints46.gridx = 4;
			constraints46.insets = new Insets(0, 4, 0, 4);
			constraints46.gridy = 1;
			GridBagConstraints constraints45 = new GridBagConstraints();
			constraints45.gridx = 3;
			constraints45.anchor = GridBagConstraints.CENTER;
			constraints45.insets = new Insets(4, 4, 0, 4);
			constraints45.gridy = 10;
			federalLabel = new IFLabel();
			federalLabel.setText("Bund");
			GridBagConstraints constraints44 = new GridBagConstraints();
			constraints44.gridx = 2;
			constraints44.insets = new Insets(4, 4, 0, 4);
			constraints44.anchor = GridBagConstraints.CENTER;
			constraints44.gridy = 10;
			cantonLabel = new IFLabel();
			cantonLabel.setText("Kanton");
			GridBagConstraints constraints43 = new GridBagConstraints();
			constraints43.fill = GridBagConstraints.NONE;
			constraints43.gridy = 11;
			constraints43.weightx = 1.0D;
			constraints43.insets = new Insets(4, 4, 4, 4);
			constraints43.anchor = GridBagConstraints.CENTER;
			constraints43.gridheight = 2;
			constraints43.gridx = 2;
			GridBagConstraints constraints42 = new GridBagConstraints();
			constraints42.fill = GridBagConstraints.NONE;
			constraints42.gridy = 11;
			constraints42.weightx = 1.0D;
			constraints42.insets = new Insets(4, 4, 4, 4);
			constraints42.anchor = GridBagConstraints.EAST;
			constraints42.gridheight = 2;
			constraints42.gridx = 3;
			GridBagConstraints constraints41 = new GridBagConstraints();
			constraints41.fill = GridBagConstraints.NONE;
			constraints41.gridy = 8;
			constraints41.weightx = 1.0D;
			constraints41.insets = new Insets(4, 4, 4, 4);
			constraints41.anchor = GridBagConstraints.EAST;
			constraints41.gridx = 3;
			GridBagConstraints constraints40 = new GridBagConstraints();
			constraints40.fill = GridBagConstraints.NONE;
			constraints40.gridy = 7;
			constraints40.weightx = 1.0D;
			constraints40.insets = new Insets(4, 4, 4, 4);
			constraints40.anchor = GridBagConstraints.EAST;
			constraints40.gridx = 3;
			GridBagConstraints constraints39 = new GridBagConstraints();
			constraints39.fill = GridBagConstraints.NONE;
			constraints39.gridy = 6;
			constraints39.weightx = 1.0D;
			constraints39.insets = new Insets(4, 4, 4, 4);
			constraints39.anchor = GridBagConstraints.EAST;
			constraints39.gridx = 3;
			GridBagConstraints constraints38 = new GridBagConstraints();
			constraints38.fill = GridBagConstraints.NONE;
			constraints38.gridy = 5;
			constraints38.weightx = 1.0D;
			constraints38.insets = new Insets(4, 4, 4, 4);
			constraints38.anchor = GridBagConstraints.EAST;
			constraints38.gridx = 3;
			GridBagConstraints constraints37 = new GridBagConstraints();
			constraints37.fill = GridBagConstraints.NONE;
			constraints37.gridy = 3;
			constraints37.weightx = 1.0D;
			constraints37.insets = new Insets(4, 4, 4, 4);
			constraints37.anchor = GridBagConstraints.EAST;
			constraints37.gridx = 3;
			GridBagConstraints constraints36 = new GridBagConstraints();
			constraints36.fill = GridBagConstraints.NONE;
			constraints36.gridy = 2;
			constraints36.weightx = 1.0D;
			constraints36.insets = new Insets(4, 4, 4, 4);
			constraints36.anchor = GridBagConstraints.EAST;
			constraints36.gridx = 3;
			GridBagConstraints constraints35 = new GridBagConstraints();
			constraints35.fill = GridBagConstraints.NONE;
			constraints35.gridy = 1;
			constraints35.weightx = 1.0D;
			constraints35.anchor = GridBagConstraints.EAST;
			constraints35.insets = new Insets(4, 4, 4, 4);
			constraints35.gridx = 3;
			GridBagConstraints constraints34 = new GridBagConstraints();
			constraints34.gridx = 4;
			constraints34.insets = new Insets(0, 4, 0, 4);
			constraints34.gridy = 0;
			GridBagConstraints constraints33 = new GridBagConstraints();
			constraints33.fill = GridBagConstraints.NONE;
			constraints33.gridy = 0;
			constraints33.weightx = 1.0D;
			constraints33.anchor = GridBagConstraints.EAST;
			constraints33.insets = new Insets(4, 4, 4, 4);
			constraints33.gridx = 3;
			GridBagConstraints constraints32 = new GridBagConstraints();
			constraints32.gridx = 1;
			constraints32.anchor = GridBagConstraints.WEST;
			constraints32.insets = new Insets(0, 4, 4, 0);
			constraints32.gridwidth = 1;
			constraints32.gridy = 12;
			careHomeExtraCostLabel = new IFLabel();
			careHomeExtraCostLabel.setText("gemachte Mehrkosten von Alters- und Pflegeheimen");
			GridBagConstraints constraints31 = new GridBagConstraints();
			constraints31.gridx = 1;
			constraints31.anchor = GridBagConstraints.WEST;
			constraints31.insets = new Insets(0, 4, 4, 0);
			constraints31.gridwidth = 1;
			constraints31.gridy = 11;
			homeCostLabel = new IFLabel();
			homeCostLabel
					.setText("Anstelle der Pauschalabzüge für HE-Bezüger, effektiv geltend");
			GridBagConstraints constraints30 = new GridBagConstraints();
			constraints30.gridx = 1;
			constraints30.anchor = GridBagConstraints.WEST;
			constraints30.insets = new Insets(4, 4, 4, 4);
			constraints30.gridwidth = 1;
			constraints30.gridy = 8;
			totalLabel = new IFLabel();
			totalLabel.setText("Total");
			GridBagConstraints constraints29 = new GridBagConstraints();
			constraints29.gridx = 1;
			constraints29.anchor = GridBagConstraints.WEST;
			constraints29.insets = new Insets(4, 4, 4, 4);
			constraints29.gridwidth = 2;
			constraints29.gridy = 7;
			selfRetentionLabel = new IFLabel();
			// By the rule this text states, a net income of 40000 gives a retention of 1200. This
			// class only shows the text and computes nothing itself.
			selfRetentionLabel
					.setText("Abzüglich Selbstbehalt: 3% des Nettoeinkommens (3% von Ziffer 4, Formular 1)");
			GridBagConstraints constraints28 = new GridBagConstraints();
			constraints28.gridx = 1;
			constraints28.anchor = GridBagConstraints.WEST;
			constraints28.insets = new Insets(4, 4, 4, 4);
			constraints28.gridwidth = 1;
			constraints28.gridy = 6;
			subtotalLabel = new IFLabel();
			subtotalLabel.setText("Zwischentotal");
			GridBagConstraints constraints27 = new GridBagConstraints();
			constraints27.gridx = 1;
			constraints27.anchor = GridBagConstraints.WEST;
			constraints27.insets = new Insets(4, 4, 4, 4);
			constraints27.gridwidth = 1;
			constraints27.gridy = 5;
			thirdPartyLabel = new IFLabel();
			thirdPartyLabel
					.setText("Abzüglich Kostenbeteiligung Dritter (Versicherungen etc.)");
			GridBagConstraints constraints26 = new GridBagConstraints();
			constraints26.gridx = 1;
			constraints26.insets = new Insets(4, 4, 4, 4);
			constraints26.anchor = GridBagConstraints.WEST;
			constraints26.gridy = 3;
			otherCostLabel = new IFLabel();
			otherCostLabel.setText("Übrige Kosten (Art der angefallenen Kosten)");
			GridBagConstraints constraints25 = new GridBagConstraints();
			constraints25.gridx = 1;
			constraints25.anchor = GridBagConstraints.WEST;
			constraints25.insets = new Insets(4, 4, 4, 4);
			constraints25.gridwidth = 2;
			constraints25.gridy = 2;
			hospitalLabel = new IFLabel();
			hospitalLabel
					.setText("Kosten für Aufenthalte in Spitälern, Heilstätten usw. ohne Beteiligung der Krankenkasse ");
			GridBagConstraints constraints24 = new GridBagConstraints();
			constraints24.anchor = GridBagConstraints.WEST;
			constraints24.gridy = 1;
			constraints24.insets = new Insets(4, 4, 4, 4);
			constraints24.gridwidth = 1;
			constraints24.gridx = 1;
			dentistLabel = new IFLabel();
			dentistLabel
					.setText("Zahnarztkosten abzüglich Leistungen der Krankenkasse ");
			GridBagConstraints constraints23 = new GridBagConstraints();
			constraints23.anchor = GridBagConstraints.WEST;
			constraints23.gridx = 1;
			constraints23.gridy = 0;
			constraints23.gridwidth = 2;
			constraints23.insets = new Insets(4, 4, 4, 4);
			deductibleAndInsuredLabel = new IFLabel();
			deductibleAndInsuredLabel
					.setText("Selbstbehalt und Kosten gemäss Abrechnung der Krankenkasse");
			costPanel = new IFPanel();
			costPanel.setLayout(new GridBagLayout());
			costPanel.setBorder(BorderFactory.createTitledBorder(null, "Kosten",
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));
			// Labels go first, then fields and buttons. Each component's place comes from its own
			// constraints, so changing the add order does not move anything on screen.
			costPanel.add(deductibleAndInsuredLabel, constraints23);
			costPanel.add(dentistLabel, constraints24);
			costPanel.add(hospitalLabel, constraints25);
			costPanel.add(otherCostLabel, constraints26);
			costPanel.add(thirdPartyLabel, constraints27);
			costPanel.add(subtotalLabel, constraints28);
			costPanel.add(selfRetentionLabel, constraints29);
			costPanel.add(totalLabel, constraints30);
			costPanel.add(homeCostLabel, constraints31);
			costPanel.add(careHomeExtraCostLabel, constraints32);
			costPanel.add(getSelfRetentionAmountField(), constraints33);
			costPanel.add(getSelfRetentionButton(), constraints34);
			costPanel.add(getDentistAmountField(), constraints35);
			costPanel.add(getHomeAmountField(), constraints36);
			costPanel.add(getOtherTotalField(), constraints37);
			costPanel.add(getThirdPartyAmountField(), constraints38);
			costPanel.add(getSelfPaidField(), constraints39);
			costPanel.add(getSelfRetentionField(), constraints40);
			costPanel.add(getDeductibleField(), constraints41);
			// Must stay ahead of the careCostField line, because getCareCostField writes to
			// totalDeductibleCareField and needs that field to exist already.
			costPanel.add(getTotalDeductibleCareField(), constraints42);
			costPanel.add(getCareCostField(), constraints43);
			costPanel.add(cantonLabel, constraints44);
			costPanel.add(federalLabel, constraints45);
			costPanel.add(getDentistButton(), constraints46);
			costPanel.add(getHomeButton(), constraints47);
			costPanel.add(getOtherCostButton(), constraints48);
			costPanel.add(getThirdPartyButton(), constraints49);
			costPanel.add(getCareButton(), constraints50);
		}
		return costPanel;
	}

	/**
	 * This method initializes otherButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getOtherButton()
	{
		// Opens the 'Andere' sub-dialog through the 'andere' command. updateOtherButtonState keeps
		// it enabled only while the 'Andere' box is ticked.
		if (otherButton == null)
		{
			otherButton = new IFDialogButton();
			otherButton.setActionCommand("andere");
		}
		return otherButton;
	}

	/**
	 * This method initializes selfRetentionAmountField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSelfRetentionAmountField()
	{
		// Amount field in row 0, on the line for retention and costs per the insurer's statement,
		// with the 'selbstbehalt' button beside it.
		if (selfRetentionAmountField == null)
		{
			selfRetentionAmountField = new IFIntegerField();
			selfRetentionAmountField.setColumns(8);
			selfRetentionAmountField.setUpdateMode(3);
			selfRetentionAmountField.setModelId("F91_SelbstbehaltBetrag.0");
		}
		return selfRetentionAmountField;
	}

	/**
	 * This method initializes selfRetentionButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getSelfRetentionButton()
	{
		if (selfRetentionButton == null)
		{
			// Its command is 'selbstbehalt', but executeCommand passes the shared sub panel the
			// key 'selbst' rather than the command name.
			selfRetentionButton = new IFDialogButton();
			selfRetentionButton.setActionCommand("selbstbehalt");
		}
		return selfRetentionButton;
	}

	/**
	 * This method initializes dentistAmountField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getDentistAmountField()
	{
		// Amount field in row 1, beside the dentist cost label and the 'zahnarzt' button.
		if (dentistAmountField == null)
		{
			dentistAmountField = new IFIntegerField();
			dentistAmountField.setColumns(8);
			dentistAmountField.setUpdateMode(3);
			dentistAmountField.setModelId("F91_ZahnarztBetrag.0");
		}
		return dentistAmountField;
	}

	/**
	 * This method initializes homeAmountField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getHomeAmountField()
	{
		// Despite its name, this field sits in row 2 beside the hospital stay label and the 'heim'
		// button, not in the care rows 11 and 12.
		if (homeAmountField == null)
		{
			homeAmountField = new IFIntegerField();
			homeAmountField.setColumns(8);
			homeAmountField.setUpdateMode(3);
			homeAmountField.setModelId("F91_HeimBetrag.0");
		}
		return homeAmountField;
	}

	/**
	 * This method initializes otherTotalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getOtherTotalField()
	{
		// Field in row 3 for the other costs line, next to the 'uebrige' button.
		if (otherTotalField == null)
		{
			otherTotalField = new IFIntegerField();
			otherTotalField.setColumns(8);
			otherTotalField.setUpdateMode(3);
			otherTotalField.setModelId("F91_UebrigeTot");
		}
		return otherTotalField;
	}

	/**
	 * This method initializes thirdPartyAmountField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getThirdPartyAmountField()
	{
		// Field in row 5 for third-party cost shares, next to the 'dritte' button.
		if (thirdPartyAmountField == null)
		{
			thirdPartyAmountField = new IFIntegerField();
			thirdPartyAmountField.setColumns(8);
			thirdPartyAmountField.setUpdateMode(3);
			thirdPartyAmountField.setModelId("F91_DritteBetrag.0");
		}
		return thirdPartyAmountField;
	}

	/**
	 * This method initializes selfPaidField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSelfPaidField()
	{
		// Field in row 6 on the subtotal line, which has no button.
		if (selfPaidField == null)
		{
			selfPaidField = new IFIntegerField();
			selfPaidField.setColumns(8);
			selfPaidField.setUpdateMode(3);
			selfPaidField.setModelId("F91_Selbstgetragen");
		}
		return selfPaidField;
	}

	/**
	 * This method initializes selfRetentionField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSelfRetentionField()
	{
		// Field in row 7 on the line whose label spans columns 1 and 2 and states the 3%
		// retention.
		if (selfRetentionField == null)
		{
			selfRetentionField = new IFIntegerField();
			selfRetentionField.setColumns(8);
			selfRetentionField.setUpdateMode(3);
			selfRetentionField.setModelId("F91_Selbstbehalt");
		}
		return selfRetentionField;
	}

	/**
	 * This method initializes deductibleField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getDeductibleField()
	{
		// Field in row 8 on the 'Total' line.
		if (deductibleField == null)
		{
			deductibleField = new IFIntegerField();
			deductibleField.setColumns(8);
			deductibleField.setUpdateMode(3);
			deductibleField.setModelId("F91_Abziehbar");
		}
		return deductibleField;
	}

	/**
	 * This method initializes totalDeductibleCareField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalDeductibleCareField()
	{
		// Field under the 'Bund' header in column 3, spanning rows 11 and 12.
		if (totalDeductibleCareField == null)
		{
			totalDeductibleCareField = new IFIntegerField();
			totalDeductibleCareField.setColumns(8);
			totalDeductibleCareField.setUpdateMode(3);
			totalDeductibleCareField.setModelId("F91_TotAbziehbarPflegekostenBeide");
		}
		return totalDeductibleCareField;
	}

	/**
	 * This method initializes careCostField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getCareCostField()
	{
		// Field under the 'Kanton' header in column 2, spanning rows 11 and 12. It carries the
		// same model id as totalDeductibleCareField.
		if (careCostField == null)
		{
			careCostField = new IFIntegerField();
			careCostField.setColumns(8);
			careCostField.setModelId("F91_TotAbziehbarPflegekostenBeide");
			careCostField.setUpdateMode(3);
			// Dereferences totalDeductibleCareField, so it throws NullPointerException unless
			// getTotalDeductibleCareField has run first, as it does in getCostPanel.
			totalDeductibleCareField.setModelId("F91_TotAbziehbarPflegekostenBeide");
		}
		return careCostField;
	}

	/**
	 * This method initializes dentistButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getDentistButton()
	{
		if (dentistButton == null)
		{
			// The 'zahnarzt' command makes executeCommand open the shared sub panel with the key
			// 'zahnarzt'.
			dentistButton = new IFDialogButton();
			dentistButton.setActionCommand("zahnarzt");
		}
		return dentistButton;
	}

	/**
	 * This method initializes homeButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getHomeButton()
	{
		if (homeButton == null)
		{
			// The 'heim' command opens the shared sub panel with the key 'heim'; this button sits
			// in row 2, the hospital line.
			homeButton = new IFDialogButton();
			homeButton.setActionCommand("heim");
		}
		return homeButton;
	}

	/**
	 * This method initializes otherCostButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getOtherCostButton()
	{
		if (otherCostButton == null)
		{
			// The 'uebrige' command opens the shared sub panel with the key 'uebrige'.
			otherCostButton = new IFDialogButton();
			otherCostButton.setActionCommand("uebrige");
		}
		return otherCostButton;
	}

	/**
	 * This method initializes thirdPartyButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getThirdPartyButton()
	{
		if (thirdPartyButton == null)
		{
			// The 'dritte' command opens the shared sub panel with the key 'dritte'.
			thirdPartyButton = new IFDialogButton();
			thirdPartyButton.setActionCommand("dritte");
		}
		return thirdPartyButton;
	}

	/**
	 * This method initializes careButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getCareButton()
	{
		if (careButton == null)
		{
			// The 'he' command opens the Pflegekosten panel, not the shared sub panel. The button
			// spans rows 11 and 12 in column 4.
			careButton = new IFDialogButton();
			careButton.setActionCommand("he");
		}
		return careButton;
	}

	/**
	 * The button's enabled state follows the box on every call, whatever it was before. For
	 * example, unticking the box after it was ticked disables the button again.
	 */
	private void updateOtherButtonState()
	{
		if (getOtherCheckBox().isSelected())
		{
			getOtherButton().setEnabled(true);
		}
		else
		{
			getOtherButton().setEnabled(false);
		}
	}

	/**
	 * Compares the command against each action command set in the getters, in order; a null
	 * command throws NullPointerException at the first equals. Every dialog branch builds a fresh
	 * panel, wraps it in a dialog owned by this panel's frame and gives it this panel's data model
	 * before showing it.
	 */
	public void executeCommand(Component source, String command, Object state)
	{
		if (command.equals("andere"))
		{
			// The only dialog branch that applies no parameters, because
			// AbzugKrankheitUnfallAndere is not the shared sub panel.
			IFDialog dialog = DialogAction.createDialogForPanel(
					new AbzugKrankheitUnfallAndere(), getOwnerFrame());
			dialog.setDataModel(getDataModel());
			dialog.setVisible(true);
		}
		else if (command.equals("selbstbehalt"))
		{
			// The five AbzugKrankheitUnfallSub branches differ only in the one key they map to
			// 'yes'. Here the key is 'selbst'; the others use their own command name. In each
			// branch the parameters are applied before the data model is set.
			IFDialog dialog = DialogAction.createDialogForPanel(
					new AbzugKrankheitUnfallSub(), getOwnerFrame());
			Hashtable hashtable = new Hashtable();
			hashtable.put("selbst", "yes");
			dialog.applyParameters(hashtable);
			dialog.setDataModel(getDataModel());
			dialog.setVisible(true);
		}
		else if (command.equals("zahnarzt"))
		{
			IFDialog dialog = DialogAction.createDialogForPanel(
					new AbzugKrankheitUnfallSub(), getOwnerFrame());
			Hashtable hashtable = new Hashtable();
			hashtable.put("zahnarzt", "yes");
			dialog.applyParameters(hashtable);
			dialog.setDataModel(getDataModel());
			dialog.setVisible(true);
		}
		else if (command.equals("heim"))
		{
			IFDialog dialog = DialogAction.createDialogForPanel(
					new AbzugKrankheitUnfallSub(), getOwnerFrame());
			Hashtable hashtable = new Hashtable();
			hashtable.put("heim", "yes");
			dialog.applyParameters(hashtable);
			dialog.setDataModel(getDataModel());
			dialog.setVisible(true);
		}
		else if (command.equals("uebrige"))
		{
			IFDialog dialog = DialogAction.createDialogForPanel(
					new AbzugKrankheitUnfallSub(), getOwnerFrame());
			Hashtable hashtable = new Hashtable();
			hashtable.put("uebrige", "yes");
			dialog.applyParameters(hashtable);
			dialog.setDataModel(getDataModel());
			dialog.setVisible(true);
		}
		else if (command.equals("dritte"))
		{
			IFDialog dialog = DialogAction.createDialogForPanel(
					new AbzugKrankheitUnfallSub(), getOwnerFrame());
			Hashtable hashtable = new Hashtable();
			hashtable.put("dritte", "yes");
			dialog.applyParameters(hashtable);
			dialog.setDataModel(getDataModel());
			dialog.setVisible(true);
		}
		else if (command.equals("he"))
		{
			// Sends the key 'he' to the Pflegekosten panel, the same command string that brought
			// control here.
			IFDialog dialog = DialogAction.createDialogForPanel(new Pflegekosten(),
					getOwnerFrame());
			Hashtable hashtable = new Hashtable();
			hashtable.put("he", "yes");
			dialog.applyParameters(hashtable);
			dialog.setDataModel(getDataModel());
			dialog.setVisible(true);
		}
		else if (command.equals("isAndere"))
		{
			// Opens no dialog; only re-syncs otherButton after the 'Andere' box was clicked.
			updateOtherButtonState();
		}
		else
		{
			// Commands not matched above, from any component, are left to FormMainPanel.
			super.executeCommand(source, command, state);
		}
	}

	/**
	 * Registers the model ids this panel depends on in addition to its own fields.
	 */
	public void onFormDataChanged(ExtendedFormData store)
	{
		// Both ids are added before super.onFormDataChanged runs, so the store already holds them
		// when the superclass processes it.
		store.addSpecialId("F92_PauschalDiaetAbzug");
		store.addSpecialId("K3_Nettoeinkommen");
		super.onFormDataChanged(store);
	}
}
