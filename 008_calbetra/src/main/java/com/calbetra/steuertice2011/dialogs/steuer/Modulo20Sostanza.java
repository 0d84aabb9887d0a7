/*
 * Shows the wealth-and-income summary page as a grid of labelled integer fields. Each field is
 * bound by model id to a model entry and grouped under headings for assets, liabilities, gross
 * income and deductions, with a fixed reference date at the top. Two rows, the business movable
 * assets total and the business income total, have a button beside them that opens a detail
 * dialog. The constructor calls initialize, which builds the content pane; its getter builds the
 * main panel and with it every label, and only then are fonts, listeners and minimum values set.
 * executeCommand maps the buttons' command strings to a new detail panel in a wizard dialog that
 * receives this panel's model.
 */
package com.calbetra.steuertice2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.util.PlatformUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Extends FormsMainPanel, which supplies setDialogTitle, getModel, getParentFrame and the
 * executeCommand hook overridden below.
 */
public class Modulo20Sostanza extends FormsMainPanel {

	private static final long serialVersionUID = 2425708146675304626L;
	/**
	 * Outer panel added to this form in initialize. It holds only mainPanel, stretched to fill it.
	 */
	private JPanel contentPane = null;
	private JPanel mainPanel = null;
	/**
	 * The labels are created inside getMainPanel rather than lazily, so they stay null until that
	 * method has run once.
	 */
	private JLabel labelMobiliareAssets = null;
	private IFIntegerField fieldMobiliareTotal = null;
	private JLabel labelParticipations = null;
	private JLabel labelOtherMovables = null;
	private JLabel labelCommunityDebts = null;
	private JLabel labelAgriculturalIncome = null;
	private JLabel labelCommunityIncome = null;
	private JLabel labelOtherIncome = null;
	private JLabel labelSecuritiesExpenses = null;
	private JLabel labelCommunityDeductions = null;
	private IFIntegerField fieldParticipation = null;
	private IFIntegerField fieldOtherMovables = null;
	private IFIntegerField fieldCommunityDebts = null;
	private IFIntegerField fieldAgriculturalIncome = null;
	private IFIntegerField fieldCommunityOtherIncome = null;
	private IFIntegerField fieldOtherIncome = null;
	private IFIntegerField fieldSecuritiesExpenses = null;
	private IFIntegerField fieldCommunityDeductions = null;
	private JLabel labelSituationDate = null;
	private JLabel labelReferenceDate = null;
	private JLabel labelLiabilities = null;
	private JLabel labelGrossIncome = null;
	private JLabel labelDeductions = null;
	private JLabel labelIncomeAbroad = null;
	private JLabel labelWealthAbroad = null;
	private JLabel labelAssets = null;
	private JLabel labelBusinessIncome = null;
	private IFIntegerField fieldBusinessIncomeTotal = null;
	/**
	 * Buttons that open the detail dialogs. Their action command strings are the ones
	 * executeCommand tests.
	 */
	private IFDialogButton buttonBusiness = null;
	private IFDialogButton buttonMobiliare = null;

	public Modulo20Sostanza() {
		super();
		initialize();
	}

	/**
	 * Builds the content pane on the first call. The nested getContentPane call returns the field
	 * just assigned, since it is no longer null, so the main panel goes into this new pane and no
	 * second pane is made. Weights of 1 and fill BOTH let the main panel take all the space.
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout()); 
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			getContentPane().add(getMainPanel(), gridBagConstraints);
		}
		return contentPane;
	}

	/**
	 * Builds the grid on the first call. Column 0 holds labels, column 1 holds fields anchored
	 * right, and column 2 holds the two dialog buttons. Rows 0 and 1 carry the date header, row 2
	 * the page title, rows 3 to 6 the assets, 7 and 8 the liabilities, 9 to 14 the income and 15
	 * to 17 the deductions. Creating the labels here is what makes them usable later in
	 * initialize.
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			GridBagConstraints buttonMobiliareConstraints = new GridBagConstraints();
			labelBusinessIncome = new JLabel();
			GridBagConstraints labelBusinessIncomeConstraints = new GridBagConstraints();
			GridBagConstraints fieldBusinessIncomeConstraints = new GridBagConstraints();
			GridBagConstraints buttonBusinessConstraints = new GridBagConstraints();
			labelAssets = new JLabel();
			labelWealthAbroad = new JLabel();
			labelIncomeAbroad = new JLabel();
			labelDeductions = new JLabel();
			labelGrossIncome = new JLabel();
			labelLiabilities = new JLabel();
			GridBagConstraints labelLiabilitiesConstraints = new GridBagConstraints();
			GridBagConstraints labelGrossIncomeConstraints = new GridBagConstraints();
			GridBagConstraints labelDeductionsConstraints = new GridBagConstraints();
			GridBagConstraints labelIncomeAbroadConstraints = new GridBagConstraints();
			GridBagConstraints labelWealthAbroadConstraints = new GridBagConstraints();
			GridBagConstraints labelAssetsConstraints = new GridBagConstraints();
			labelReferenceDate = new JLabel();
			labelSituationDate = new JLabel();
			GridBagConstraints labelSituationDateConstraints = new GridBagConstraints();
			GridBagConstraints labelReferenceDateConstraints = new GridBagConstraints();
			GridBagConstraints fieldCommunityDeductionsConstraints = new GridBagConstraints();
			GridBagConstraints fieldSecuritiesExpensesConstraints = new GridBagConstraints();
			GridBagConstraints fieldOtherIncomeConstraints = new GridBagConstraints();
			GridBagConstraints fieldCommunityOtherIncomeConstraints = new GridBagConstraints();
			GridBagConstraints fieldAgriculturalIncomeConstraints = new GridBagConstraints();
			GridBagConstraints fieldCommunityDebtsConstraints = new GridBagConstraints();
			GridBagConstraints fieldOtherMovablesConstraints = new GridBagConstraints();
			GridBagConstraints fieldParticipationConstraints = new GridBagConstraints();
			labelCommunityDeductions = new JLabel();
			labelSecuritiesExpenses = new JLabel();
			labelOtherIncome = new JLabel();
			labelCommunityIncome = new JLabel();
			labelAgriculturalIncome = new JLabel();
			labelCommunityDebts = new JLabel();
			labelOtherMovables = new JLabel();
			labelParticipations = new JLabel();
			labelMobiliareAssets = new JLabel();
			GridBagConstraints labelMobiliareAssetsConstraints = new GridBagConstraints();
			GridBagConstraints fieldMobiliareTotalConstraints = new GridBagConstraints();
			GridBagConstraints labelParticipationsConstraints = new GridBagConstraints();
			GridBagConstraints labelOtherMovablesConstraints = new GridBagConstraints();
			GridBagConstraints labelCommunityDebtsConstraints = new GridBagConstraints();
			GridBagConstraints labelAgriculturalIncomeConstraints = new GridBagConstraints();
			GridBagConstraints labelCommunityIncomeConstraints = new GridBagConstraints();
			GridBagConstraints labelOtherIncomeConstraints = new GridBagConstraints();
			GridBagConstraints labelSecuritiesExpensesConstraints = new GridBagConstraints();
			GridBagConstraints labelCommunityDeductionsConstraints = new GridBagConstraints();
			mainPanel = new JPanel();
			mainPanel.setName("JPanel1");
			mainPanel.setLayout(new GridBagLayout());
			
			// Row 4 is the first data row under the assets heading in row 3.
			labelMobiliareAssetsConstraints.gridx = 0;
			labelMobiliareAssetsConstraints.gridy = 4;
			labelMobiliareAssetsConstraints.insets = new java.awt.Insets(0,0,0,4);
			labelMobiliareAssetsConstraints.anchor = GridBagConstraints.WEST;
			labelMobiliareAssets.setText("1.2 Attivo mobiliare aziendale");
			fieldMobiliareTotalConstraints.gridx = 1;
			fieldMobiliareTotalConstraints.gridy = 4;
			// fill NONE keeps each field at its preferred twelve-column width instead of
			// stretching it. The EAST anchor pushes the field to the right edge of column 1.
			fieldMobiliareTotalConstraints.fill = java.awt.GridBagConstraints.NONE;
			fieldMobiliareTotalConstraints.insets = new java.awt.Insets(0,0,0,4);
			fieldMobiliareTotalConstraints.anchor = GridBagConstraints.EAST;
			labelParticipationsConstraints.gridx = 0;
			labelParticipationsConstraints.gridy = 5;
			labelParticipationsConstraints.insets = new java.awt.Insets(0,0,4,8);
			labelParticipationsConstraints.anchor = GridBagConstraints.WEST;
			labelParticipations.setText("1.4 Partecipazioni a comunioni ereditarie e indivisioni");
			labelOtherMovablesConstraints.gridx = 0;
			labelOtherMovablesConstraints.gridy = 6;
			labelOtherMovablesConstraints.insets = new java.awt.Insets(0,0,4,4);
			labelOtherMovablesConstraints.anchor = GridBagConstraints.WEST;
			labelOtherMovables.setText("1.5 Altri beni mobili");
			labelCommunityDebtsConstraints.gridx = 0;
			labelCommunityDebtsConstraints.gridy = 8;
			labelCommunityDebtsConstraints.insets = new java.awt.Insets(0,0,4,4);
			labelCommunityDebtsConstraints.anchor = GridBagConstraints.WEST;
			labelCommunityDebts.setText("2.3 Debiti da comunioni ereditarie o altre indivisioni");
			labelAgriculturalIncomeConstraints.gridx = 0;
			labelAgriculturalIncomeConstraints.gridy = 12;
			labelAgriculturalIncomeConstraints.insets = new java.awt.Insets(0,0,4,4);
			labelAgriculturalIncomeConstraints.anchor = GridBagConstraints.WEST;
			labelAgriculturalIncome.setText("3.4 Reddito da agricoltura e selvicoltura");
			labelCommunityIncomeConstraints.gridx = 0;
			labelCommunityIncomeConstraints.gridy = 13;
			labelCommunityIncomeConstraints.insets = new java.awt.Insets(0,0,4,4);
			labelCommunityIncomeConstraints.anchor = GridBagConstraints.WEST;
			labelCommunityIncome.setText("3.5 Reddito da comunioni ereditarie e indivisioni");
			labelOtherIncomeConstraints.gridx = 0;
			labelOtherIncomeConstraints.gridy = 14;
			labelOtherIncomeConstraints.insets = new java.awt.Insets(0,0,4,4);
			labelOtherIncomeConstraints.anchor = GridBagConstraints.WEST;
			labelOtherIncome.setText("3.6 Altri redditi");
			labelSecuritiesExpensesConstraints.gridx = 0;
			labelSecuritiesExpensesConstraints.gridy = 16;
			labelSecuritiesExpensesConstraints.insets = new java.awt.Insets(0,0,4,4);
			labelSecuritiesExpensesConstraints.anchor = GridBagConstraints.WEST;
			labelSecuritiesExpenses.setText("4.2 Spese di amministrazione dei titoli");
			labelCommunityDeductionsConstraints.gridx = 0;
			labelCommunityDeductionsConstraints.gridy = 17;
			// The last row's label and field have a bottom inset of 0, where the other data rows
			// use 4, so no gap trails the final row.
			labelCommunityDeductionsConstraints.insets = new java.awt.Insets(0,0,0,4);
			labelCommunityDeductionsConstraints.anchor = GridBagConstraints.WEST;
			labelCommunityDeductions.setText("4.4 Deduzioni da comunioni ereditarie e indivisioni");
			fieldParticipationConstraints.gridx = 1;
			fieldParticipationConstraints.gridy = 5;
			fieldParticipationConstraints.fill = java.awt.GridBagConstraints.NONE;
			fieldParticipationConstraints.anchor = GridBagConstraints.EAST;
			fieldParticipationConstraints.insets = new java.awt.Insets(0,0,4,4);
			fieldOtherMovablesConstraints.gridx = 1;
			fieldOtherMovablesConstraints.gridy = 6;
			fieldOtherMovablesConstraints.fill = java.awt.GridBagConstraints.NONE;
			fieldOtherMovablesConstraints.anchor = GridBagConstraints.EAST;
			fieldOtherMovablesConstraints.insets = new java.awt.Insets(0,0,4,4);
			fieldCommunityDebtsConstraints.gridx = 1;
			fieldCommunityDebtsConstraints.gridy = 8;
			fieldCommunityDebtsConstraints.fill = java.awt.GridBagConstraints.NONE;
			fieldCommunityDebtsConstraints.anchor = GridBagConstraints.EAST;
			fieldCommunityDebtsConstraints.insets = new java.awt.Insets(0,0,4,4);
			fieldAgriculturalIncomeConstraints.gridx = 1;
			fieldAgriculturalIncomeConstraints.gridy = 12;
			fieldAgriculturalIncomeConstraints.fill = java.awt.GridBagConstraints.NONE;
			fieldAgriculturalIncomeConstraints.anchor = GridBagConstraints.EAST;
			fieldAgriculturalIncomeConstraints.insets = new java.awt.Insets(0,0,4,4);
			fieldCommunityOtherIncomeConstraints.gridy = 13;
			fieldCommunityOtherIncomeConstraints.gridx = 1;
			fieldCommunityOtherIncomeConstraints.fill = java.awt.GridBagConstraints.NONE;
			fieldCommunityOtherIncomeConstraints.anchor = GridBagConstraints.EAST;
			fieldCommunityOtherIncomeConstraints.insets = new java.awt.Insets(0,0,4,4);
			fieldOtherIncomeConstraints.gridx = 1;
			fieldOtherIncomeConstraints.gridy = 14;
			fieldOtherIncomeConstraints.fill = java.awt.GridBagConstraints.NONE;
			fieldOtherIncomeConstraints.anchor = GridBagConstraints.EAST;
			fieldOtherIncomeConstraints.insets = new java.awt.Insets(0,0,4,4);
			fieldSecuritiesExpensesConstraints.gridx = 1;
			fieldSecuritiesExpensesConstraints.gridy = 16;
			fieldSecuritiesExpensesConstraints.fill = java.awt.GridBagConstraints.NONE;
			fieldSecuritiesExpensesConstraints.anchor = GridBagConstraints.EAST;
			fieldSecuritiesExpensesConstraints.insets = new java.awt.Insets(0,0,4,4);
			fieldCommunityDeductionsConstraints.gridx = 1;
			fieldCommunityDeductionsConstraints.gridy = 17;
			fieldCommunityDeductionsConstraints.fill = java.awt.GridBagConstraints.NONE;
			fieldCommunityDeductionsConstraints.anchor = GridBagConstraints.EAST;
			fieldCommunityDeductionsConstraints.insets = new java.awt.Insets(0,0,0,4);
			// The date header sits over column 1, the field column, in rows 0 and 1. The date is
			// fixed label text, not a bound field.
			labelSituationDateConstraints.gridx = 1;
			labelSituationDateConstraints.gridy = 0;
			labelSituationDateConstraints.insets = new java.awt.Insets(0,0,0,4);
			labelSituationDate.setText("Situazione al");
			labelReferenceDateConstraints.gridx = 1;
			labelReferenceDateConstraints.gridy = 1;
			labelReferenceDateConstraints.insets = new java.awt.Insets(0,0,0,4);
			labelReferenceDate.setText("31.12.2011");
			labelLiabilitiesConstraints.gridx = 0;
			labelLiabilitiesConstraints.gridy = 7;
			labelLiabilitiesConstraints.anchor = GridBagConstraints.WEST;
			// Heading rows get a larger top inset to set them apart from the rows above. Passivo,
			// Attivo and Deduzioni use 8, Reddito lordo uses 4 and the income title uses 12. Most
			// headings also add a 2-pixel bottom inset.
			labelLiabilitiesConstraints.insets = new java.awt.Insets(8,0,2,4);
			labelLiabilities.setText("Passivo:");
			labelGrossIncomeConstraints.gridx = 0;
			labelGrossIncomeConstraints.gridy = 10;
			labelGrossIncomeConstraints.anchor = GridBagConstraints.WEST;
			labelGrossIncomeConstraints.insets = new java.awt.Insets(4,0,2,4);
			labelGrossIncome.setText("Reddito lordo:");
			labelDeductionsConstraints.gridx = 0;
			labelDeductionsConstraints.gridy = 15;
			labelDeductionsConstraints.anchor = GridBagConstraints.WEST;
			labelDeductionsConstraints.insets = new java.awt.Insets(8,0,2,4);
			labelDeductions.setText("Deduzioni:");
			labelIncomeAbroadConstraints.gridx = 0;
			labelIncomeAbroadConstraints.gridy = 9;
			labelIncomeAbroadConstraints.anchor = GridBagConstraints.WEST;
			labelIncomeAbroadConstraints.insets = new java.awt.Insets(12,0,0,4);
			labelIncomeAbroad.setText("Redditi in Svizzera e all'estero:");
			labelWealthAbroadConstraints.gridx = 0;
			labelWealthAbroadConstraints.gridy = 2;
			labelWealthAbroadConstraints.anchor = GridBagConstraints.WEST;
			labelWealthAbroadConstraints.insets = new java.awt.Insets(0,0,0,4);
			labelWealthAbroad.setText("Sostanza in Svizzera e all'estero:");
			labelAssetsConstraints.gridx = 0;
			labelAssetsConstraints.gridy = 3;
			labelAssetsConstraints.insets = new java.awt.Insets(8,0,2,4);
			labelAssetsConstraints.anchor = GridBagConstraints.WEST;
			labelAssets.setText("Attivo:");
			labelBusinessIncomeConstraints.gridx = 0;
			labelBusinessIncomeConstraints.gridy = 11;
			labelBusinessIncomeConstraints.insets = new java.awt.Insets(0,0,4,4);
			labelBusinessIncomeConstraints.anchor = GridBagConstraints.WEST;
			labelBusinessIncome.setText("3.3 Reddito aziendale");
			fieldBusinessIncomeConstraints.gridx = 1;
			fieldBusinessIncomeConstraints.gridy = 11;
			fieldBusinessIncomeConstraints.fill = java.awt.GridBagConstraints.NONE;
			fieldBusinessIncomeConstraints.insets = new java.awt.Insets(0,0,4,4);
			fieldBusinessIncomeConstraints.anchor = GridBagConstraints.EAST;
			// Both buttons share column 2, beside the business income field in row 11 and the
			// business movable assets total in row 4. Their constraints set no anchor, so the
			// default CENTER applies.
			buttonBusinessConstraints.gridx = 2;
			buttonBusinessConstraints.gridy = 11;
			buttonBusinessConstraints.insets = new java.awt.Insets(0,0,4,0);
			buttonMobiliareConstraints.gridx = 2;
			buttonMobiliareConstraints.gridy = 4;
			buttonMobiliareConstraints.insets = new java.awt.Insets(0,0,4,0);
			// GridBagLayout places each component by its gridx and gridy, so the order of these
			// add calls does not change the layout.
			mainPanel.add(labelMobiliareAssets, labelMobiliareAssetsConstraints);
			mainPanel.add(getFieldMobiliareTotal(), fieldMobiliareTotalConstraints);
			mainPanel.add(labelParticipations, labelParticipationsConstraints);
			mainPanel.add(labelOtherMovables, labelOtherMovablesConstraints);
			mainPanel.add(labelCommunityDebts, labelCommunityDebtsConstraints);
			mainPanel.add(labelAgriculturalIncome, labelAgriculturalIncomeConstraints);
			mainPanel.add(labelCommunityIncome, labelCommunityIncomeConstraints);
			mainPanel.add(labelOtherIncome, labelOtherIncomeConstraints);
			mainPanel.add(labelSecuritiesExpenses, labelSecuritiesExpensesConstraints);
			mainPanel.add(labelCommunityDeductions, labelCommunityDeductionsConstraints);
			mainPanel.add(getFieldParticipation(), fieldParticipationConstraints);
			mainPanel.add(getFieldOtherMovables(), fieldOtherMovablesConstraints);
			mainPanel.add(getFieldCommunityDebts(), fieldCommunityDebtsConstraints);
			mainPanel.add(getFieldAgriculturalIncome(), fieldAgriculturalIncomeConstraints);
			mainPanel.add(getFieldCommunityOtherIncome(), fieldCommunityOtherIncomeConstraints);
			mainPanel.add(getFieldOtherIncome(), fieldOtherIncomeConstraints);
			mainPanel.add(getFieldSecuritiesExpenses(), fieldSecuritiesExpensesConstraints);
			mainPanel.add(getFieldCommunityDeductions(), fieldCommunityDeductionsConstraints);
			mainPanel.add(labelSituationDate, labelSituationDateConstraints);
			mainPanel.add(labelReferenceDate, labelReferenceDateConstraints);
			mainPanel.add(labelLiabilities, labelLiabilitiesConstraints);
			mainPanel.add(labelGrossIncome, labelGrossIncomeConstraints);
			mainPanel.add(labelDeductions, labelDeductionsConstraints);
			mainPanel.add(labelIncomeAbroad, labelIncomeAbroadConstraints);
			mainPanel.add(labelWealthAbroad, labelWealthAbroadConstraints);
			mainPanel.add(labelAssets, labelAssetsConstraints);
			mainPanel.add(labelBusinessIncome, labelBusinessIncomeConstraints);
			mainPanel.add(getFieldBusinessIncomeTotal(), fieldBusinessIncomeConstraints);
			mainPanel.add(getButtonBusiness(), buttonBusinessConstraints);
			mainPanel.add(getButtonMobiliare(), buttonMobiliareConstraints);
		}
		return mainPanel;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setName("ProcuraStranieriDialog");
		this.setDialogTitle("Sostanza in Svizzera e all'estero");
		this.setHelpText("Note");
		this.setFooterText("NotaSostanza");
		this.add(getContentPane(), java.awt.BorderLayout.CENTER);
		// These labels exist only after the getContentPane call on the line above has built
		// mainPanel. Moved above that line, these calls would act on null fields.
		labelWealthAbroad.setFont(PlatformUtils.getDefaultFont());
		labelIncomeAbroad.setFont(PlatformUtils.getDefaultFont());
        // This panel is registered as the listener on both buttons. The command strings set in
        // getButtonBusiness and getButtonMobiliare must stay equal to those tested in
        // executeCommand.
        getButtonBusiness().addActionListener(this);
        getButtonMobiliare().addActionListener(this);
        // Agricultural income and community income get Double.NaN as their minimum value, like the
        // amount column in AttivoMobiliareAziendale. The other fields here keep whatever
        // IFIntegerField sets by default.
        getFieldAgriculturalIncome().setMinValue(Double.NaN);
        getFieldCommunityOtherIncome().setMinValue(Double.NaN);
	}

	/**
	 * Uses the same model id as the total field in AttivoMobiliareAziendale, so this row and that
	 * dialog's total refer to the same model entry.
	 */
	private IFIntegerField getFieldMobiliareTotal() {
		if (fieldMobiliareTotal == null) {
			fieldMobiliareTotal = new IFIntegerField();
			fieldMobiliareTotal.setColumns(12);
			fieldMobiliareTotal.setUpdateMode(3);
			fieldMobiliareTotal.setModelId("F202_AttivoMobiliareAziendaleTotal");
		}
		return fieldMobiliareTotal;
	}

	/**
	 * Every field getter here follows one pattern: create on the first call, set twelve columns,
	 * update mode 3 and a model id, then return the same instance on later calls. getMainPanel and
	 * initialize both rely on getting that one instance.
	 */
	private IFIntegerField getFieldParticipation() {
		if (fieldParticipation == null) {
			fieldParticipation = new IFIntegerField();
			fieldParticipation.setColumns(12);
			fieldParticipation.setUpdateMode(3);
			fieldParticipation.setModelId("F202_Partecipazione");
		}
		return fieldParticipation;
	}

	private IFIntegerField getFieldOtherMovables() {
		if (fieldOtherMovables == null) {
			fieldOtherMovables = new IFIntegerField();
			fieldOtherMovables.setColumns(12);
			fieldOtherMovables.setUpdateMode(3);
			fieldOtherMovables.setModelId("F202_AltriBeni");
		}
		return fieldOtherMovables;
	}

	private IFIntegerField getFieldCommunityDebts() {
		if (fieldCommunityDebts == null) {
			fieldCommunityDebts = new IFIntegerField();
			fieldCommunityDebts.setColumns(12);
			fieldCommunityDebts.setUpdateMode(3);
			fieldCommunityDebts.setModelId("F202_DebitiComunioni");
		}
		return fieldCommunityDebts;
	}

	/**
	 * The income and deduction fields from here on use model ids with the F203 prefix. The asset
	 * and liability fields above use F202.
	 */
	private IFIntegerField getFieldAgriculturalIncome() {
		if (fieldAgriculturalIncome == null) {
			fieldAgriculturalIncome = new IFIntegerField();
			fieldAgriculturalIncome.setColumns(12);
			fieldAgriculturalIncome.setUpdateMode(3);
			fieldAgriculturalIncome.setModelId("F203_RedditoAgricolta");
		}
		return fieldAgriculturalIncome;
	}

	private IFIntegerField getFieldCommunityOtherIncome() {
		if (fieldCommunityOtherIncome == null) {
			fieldCommunityOtherIncome = new IFIntegerField();
			fieldCommunityOtherIncome.setColumns(12);
			fieldCommunityOtherIncome.setUpdateMode(3);
			fieldCommunityOtherIncome.setModelId("F203_RedditoAltroComunioni");
		}
		return fieldCommunityOtherIncome;
	}

	private IFIntegerField getFieldOtherIncome() {
		if (fieldOtherIncome == null) {
			fieldOtherIncome = new IFIntegerField();
			fieldOtherIncome.setColumns(12);
			fieldOtherIncome.setUpdateMode(3);
			fieldOtherIncome.setModelId("F203_RedditoAltri");
		}
		return fieldOtherIncome;
	}

	private IFIntegerField getFieldSecuritiesExpenses() {
		if (fieldSecuritiesExpenses == null) {
			fieldSecuritiesExpenses = new IFIntegerField();
			fieldSecuritiesExpenses.setColumns(12);
			fieldSecuritiesExpenses.setUpdateMode(3);
			fieldSecuritiesExpenses.setModelId("F203_SpeseTitoli");
		}
		return fieldSecuritiesExpenses;
	}

	private IFIntegerField getFieldCommunityDeductions() {
		if (fieldCommunityDeductions == null) {
			fieldCommunityDeductions = new IFIntegerField();
			fieldCommunityDeductions.setColumns(12);
			fieldCommunityDeductions.setUpdateMode(3);
			fieldCommunityDeductions.setModelId("F203_AltroDeduzioniComunioni");
		}
		return fieldCommunityDeductions;
	}

	/**
	 * Row 11 field, paired with buttonBusiness in column 2 of the same row.
	 */
	private IFIntegerField getFieldBusinessIncomeTotal() {
		if (fieldBusinessIncomeTotal == null) {
			fieldBusinessIncomeTotal = new IFIntegerField();
			fieldBusinessIncomeTotal.setColumns(12);
			fieldBusinessIncomeTotal.setUpdateMode(3);
			fieldBusinessIncomeTotal.setModelId("F203_RedditoAziendaleTotal");
		}
		return fieldBusinessIncomeTotal;
	}

	/**
	 * Button beside the business income total. Its command string AZIENDALE selects the
	 * RedditoAziendale branch in executeCommand.
	 */
	private IFDialogButton getButtonBusiness() {
		if (buttonBusiness == null) {
			buttonBusiness = new IFDialogButton();
			buttonBusiness.setAddMode(false);
			buttonBusiness.setActionCommand("AZIENDALE");
		}
		return buttonBusiness;
	}

	/**
	 * Handles the two button commands and passes every other command to the superclass. Each click
	 * builds a fresh detail panel and a fresh dialog, parented to getParentFrame. The dialog gets
	 * the model returned by getModel through setModel2 before it is shown. Nothing is kept between
	 * clicks.
	 */
	@Override
	public void executeCommand(Component o, String actionCommand, Object message) {
		if (actionCommand.equals("AZIENDALE")) {
	        IFDialog dialog = WizardFormDialog.createFromPanel(new RedditoAziendale(), getParentFrame());
	        dialog.setModel2(getModel());
	        dialog.setVisible(true);
		} else if (actionCommand.equals("MOBILIARE")) {
	        // The MOBILIARE branch opens the asset table panel. That panel's total field shares
	        // its model id with fieldMobiliareTotal on this page.
	        IFDialog dialog = WizardFormDialog.createFromPanel(new AttivoMobiliareAziendale(), getParentFrame());
	        dialog.setModel2(getModel());
	        dialog.setVisible(true);
		} else {
		    super.executeCommand(o, actionCommand, message);
		}
	}

	/**
	 * Button beside the business movable assets total in row 4. Its command string MOBILIARE
	 * selects the AttivoMobiliareAziendale branch in executeCommand.
	 */
	private IFDialogButton getButtonMobiliare() {
		if (buttonMobiliare == null) {
			buttonMobiliare = new IFDialogButton();
			buttonMobiliare.setAddMode(false);
			buttonMobiliare.setActionCommand("MOBILIARE");
		}
		return buttonMobiliare;
	}

}
