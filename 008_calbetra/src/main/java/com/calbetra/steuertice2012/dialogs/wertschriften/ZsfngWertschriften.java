/*
 * Builds a fixed-size Swing summary panel with two value columns, one of taxable substance values
 * and one of gross income values, for rows A and B, a qualified-holdings row, a business deduction
 * row and a totals row, followed by a management-expenses strip and a two-line notice. Every
 * component is created lazily by its own getter. The constructor's call to initialize reaches
 * getContentPane, which calls the other getters in turn, so the whole tree exists once
 * construction ends. When the form data changes, the superclass handles it first and then four
 * model keys are registered on it. Any input value event recomputes the gross-income total from A,
 * B and the deduction, and writes the result into the total field.
 */
package com.calbetra.steuertice2012.dialogs.wertschriften;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Zusammenfassung Wertschriften
 */

public class ZsfngWertschriften extends FormsMainPanel implements InputValueListener {

	/**
	 * Fixed serial version id for this serializable Swing panel; changing it makes previously
	 * serialized instances unreadable.
	 */
	private static final long serialVersionUID = 478113484315732965L;

	/**
	 * Captions and column headers of the grid; like every component field here, each stays null
	 * until its getter first runs.
	 */
	private JLabel labelWithTaxCredit = null;
	private JLabel labelWithoutTaxCredit = null;
	private JLabel labelBusinessSecurities = null;
	private JLabel labelTotalAssets = null;
	private JLabel labelTaxableSubstance = null;
	private JLabel labelDate2012 = null;
	private JLabel labelGrossIncome = null;
	private JLabel labelYear = null;
	/**
	 * Grid holding every row of the summary; built once by getContentPane and added by initialize.
	 */
	private JPanel contentPane = null;
	/**
	 * The two separator lines span both value columns in rows 7 and 8, between the deduction row
	 * and the totals row.
	 */
	private IFLine lineBottom = null;
	private IFLine lineTop = null;
	/**
	 * Info button placed in column 1 of the business deduction row.
	 */
	private IFInfoButton infoButton = null;
	private FormsManualButton manualButton = null;
	/**
	 * One-row strip with the manual button, its caption and the management-expenses field; placed
	 * in grid row 10.
	 */
	private JPanel panelExpenses = null;
	private JLabel labelManagementExpenses = null;
	/**
	 * Notice block with a bold heading and two text lines; placed in grid row 11, the last row.
	 */
	private JPanel panelImportant = null;

	private JLabel labelImportant = null;
	private JLabel labelAttachments = null;
	private JLabel labelCertificates = null;
	/**
	 * Column 3, row 6: the business income deduction, which recalculateTotal subtracts.
	 */
	private IFFloatField fieldDeductionGrossIncome = null;
	/**
	 * Integer field at the right end of panelExpenses.
	 */
	private IFIntegerField fieldManagementExpenses = null;
	/**
	 * Column 3, row 9: the net gross income, which recalculateTotal overwrites on every run.
	 */
	private IFFloatField fieldTotalGrossIncome = null;
	/**
	 * Column 2, row 9: the total taxable substance.
	 */
	private IFIntegerField fieldTotalTaxableValue = null;
	/**
	 * Column 3, rows 2 and 3: the gross income of A and B, which are the two summands in
	 * recalculateTotal.
	 */
	private IFFloatField fieldTotGrossIncomeA = null;
	private IFFloatField fieldTotGrossIncomeB = null;
	/**
	 * Column 2, rows 2 and 3: the taxable substance of A and B.
	 */
	private IFIntegerField fieldTotTaxableA = null;
	private IFIntegerField fieldTotTaxableB = null;

	/**
	 * This is the default constructor
	 */
	public ZsfngWertschriften() {
		// The superclass must be set up before initialize, which calls setTitle, setResizable and
		// add on it.
		super();
		// Builds the complete component tree, so each getter's null branch runs exactly once,
		// during this call.
		initialize();
	}

	/**
	 * This method initializes fieldDeductionGrossIncome
	 * 
	 * @return IFFloatField
	 */
	private IFFloatField getFieldDeductionGrossIncome() {
		// The first call creates and configures the field, and later calls return the same
		// instance, so the field is added to the grid only once.
		if (fieldDeductionGrossIncome == null) {
			fieldDeductionGrossIncome = new IFFloatField();
			// This is the component name only; the visible caption comes from a separate label in
			// column 0.
			fieldDeductionGrossIncome.setName("FieldDeduzioneRedditoLord");
			// Update mode 3 is the value given to all eleven bound fields in this panel.
			fieldDeductionGrossIncome.setUpdateMode(3);
			// The value behind this model id is the one read as the deduction in recalculateTotal.
			fieldDeductionGrossIncome.setModelId("F24_RedditoAziendale");
			// Ten columns set the preferred width; the grid cell does not fill, so this width is
			// the width shown.
			fieldDeductionGrossIncome.setColumns(10);
		}
		return fieldDeductionGrossIncome;
	}

	/**
	 * Lazily builds the integer field for management expenses; it gets the same update mode as the
	 * other bound fields.
	 */
	private IFIntegerField getFieldManagementExpenses() {
		if (fieldManagementExpenses == null) {
			fieldManagementExpenses = new IFIntegerField();
			fieldManagementExpenses.setName("FieldSpeseAmministrazioneTitoli");
			fieldManagementExpenses.setModelId("F203_SpeseTitoli");
			fieldManagementExpenses.setColumns(10);
			fieldManagementExpenses.setUpdateMode(3);

		}
		return fieldManagementExpenses;
	}

	/**
	 * This method initializes fieldTotalGrossIncome
	 * 
	 * @return IFFloatField
	 */
	private IFFloatField getFieldTotalGrossIncome() {
		if (fieldTotalGrossIncome == null) {
			fieldTotalGrossIncome = new IFFloatField();
			fieldTotalGrossIncome.setName("FieldTotaleRedditoLordo");
			fieldTotalGrossIncome.setColumns(10);
			// Whatever is stored under this id is replaced on every recalculateTotal run,
			// including by null when the sum of A and B is null.
			fieldTotalGrossIncome.setModelId("F24_25RiportoACode150");
			fieldTotalGrossIncome.setUpdateMode(3);

		}
		return fieldTotalGrossIncome;
	}

	/**
	 * This method initializes fieldTotalTaxableValue
	 * 
	 * @return IFIntegerField
	 */
	private IFIntegerField getFieldTotalTaxableValue() {
		if (fieldTotalTaxableValue == null) {
			fieldTotalTaxableValue = new IFIntegerField();
			fieldTotalTaxableValue.setName("FieldTotaleValoreImponibile");
			fieldTotalTaxableValue.setColumns(10);
			// Black disabled text keeps the total readable even if the field is disabled.
			fieldTotalTaxableValue.setDisabledTextColor(Color.black);
			// Right alignment matches the other column-2 integer fields, so their digits line up
			// vertically.
			fieldTotalTaxableValue.setHorizontalAlignment(SwingConstants.RIGHT);
			fieldTotalTaxableValue.setModelId("F24_TotaleValoreImponibile");
			fieldTotalTaxableValue.setUpdateMode(3);
		}
		return fieldTotalTaxableValue;
	}

	/**
	 * This method initializes fieldTotGrossIncomeA
	 * 
	 * @return IFFloatField
	 */
	private IFFloatField getFieldTotGrossIncomeA() {
		if (fieldTotGrossIncomeA == null) {
			fieldTotGrossIncomeA = new IFFloatField();
			fieldTotGrossIncomeA.setName("FieldTotRedditoLordoA");
			fieldTotGrossIncomeA.setUpdateMode(3);
			// This id is one of the four keys that onFormDataChanged registers on the form data.
			fieldTotGrossIncomeA.setModelId("F22_TotRedditoLordoARiporto");
			fieldTotGrossIncomeA.setColumns(10);

		}
		return fieldTotGrossIncomeA;
	}

	/**
	 * This method initializes fieldTotGrossIncomeB
	 * 
	 * @return IFFloatField
	 */
	private IFFloatField getFieldTotGrossIncomeB() {
		if (fieldTotGrossIncomeB == null) {
			fieldTotGrossIncomeB = new IFFloatField();
			fieldTotGrossIncomeB.setName("FieldTotRedditoLordoB");
			fieldTotGrossIncomeB.setUpdateMode(3);
			// Also registered in onFormDataChanged, together with the A counterpart.
			fieldTotGrossIncomeB.setModelId("F23_TotRedditoLordoB");
			fieldTotGrossIncomeB.setColumns(10);

		}
		return fieldTotGrossIncomeB;
	}

	/**
	 * This method initializes fieldTotTaxableA
	 * 
	 * @return IFIntegerField
	 */
	private IFIntegerField getFieldTotTaxableA() {
		if (fieldTotTaxableA == null) {
			fieldTotTaxableA = new IFIntegerField();
			fieldTotTaxableA.setName("FieldTotValoreImponibileA");
			fieldTotTaxableA.setColumns(10);
			fieldTotTaxableA.setDisabledTextColor(Color.black);
			fieldTotTaxableA.setUpdateMode(3);
			fieldTotTaxableA.setHorizontalAlignment(SwingConstants.RIGHT);
			// Registered in onFormDataChanged, like the income ids of A and B.
			fieldTotTaxableA.setModelId("F22_TotValoreImponibileA");
		}
		return fieldTotTaxableA;
	}

	/**
	 * This method initializes fieldTotTaxableB
	 * 
	 * @return IFIntegerField
	 */
	private IFIntegerField getFieldTotTaxableB() {
		if (fieldTotTaxableB == null) {
			fieldTotTaxableB = new IFIntegerField();
			fieldTotTaxableB.setName("FieldTotValoreImponibileB");
			fieldTotTaxableB.setColumns(10);
			fieldTotTaxableB.setDisabledTextColor(Color.black);
			fieldTotTaxableB.setUpdateMode(3);
			fieldTotTaxableB.setHorizontalAlignment(SwingConstants.RIGHT);
			// The fourth key registered in onFormDataChanged.
			fieldTotTaxableB.setModelId("F23_TotValoreImponibileB");
		}
		return fieldTotTaxableB;
	}

	/**
	 * This method initializes manualButton
	 * 
	 * @return FormsManualButton
	 */
	private FormsManualButton getManualButton() {
		if (manualButton == null) {
			manualButton = new FormsManualButton();
			manualButton.setName("FormsManualButton1");
			// Topic key handed to the manual button, which is the first cell of panelExpenses.
			manualButton.setManualTopic("spese_ammin_titoli");

		}
		return manualButton;
	}

	/**
	 * This method initializes infoButton
	 * 
	 * @return IFInfoButton
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("InfoButton");
			infoButton.setToolTipText("Informazioni dettagliate");
			// The double newline separates the two sentences of the info text into paragraphs.
			String info = "Dedurre i capitali ed i redditi aziendali a conto economico / bilancio\n"
					+ "dichiarati a pagina A e B dell'elenco titoli.\n\n"
					+ "Questi ammontari devono figurare nei redditi dichiarati\n"
					+ "alla cifra 2 della dichiarazione d'imposta.";

			infoButton.setInfo(info);
		}
		return infoButton;
	}

	/**
	 * This method initializes labelManagementExpenses
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelManagementExpenses() {
		if (labelManagementExpenses == null) {
			labelManagementExpenses = new JLabel();
			labelManagementExpenses.setName("JLabel1");
			labelManagementExpenses.setText("4.2 Spese di amministrazione titoli");
			// Left alignment keeps the caption directly beside the manual button in its strip.
			labelManagementExpenses.setHorizontalAlignment(SwingConstants.LEFT);
			labelManagementExpenses.setHorizontalTextPosition(SwingConstants.LEFT);
		}
		return labelManagementExpenses;
	}

	/**
	 * This method initializes labelImportant
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelImportant() {
		if (labelImportant == null) {
			labelImportant = new JLabel();
			labelImportant.setName("JLabel10");
			// Bold Arial 12 sets the heading apart from the two plain text lines beside it.
			labelImportant.setFont(new Font("Arial", Font.BOLD, 12));
			labelImportant.setText("Importante:");
		}
		return labelImportant;
	}

	/**
	 * This method initializes labelAttachments
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelAttachments() {
		if (labelAttachments == null) {
			labelAttachments = new JLabel();
			labelAttachments.setName("JLabel11");
			// The sentence continues in labelCertificates, which sits one row lower in the same
			// column of panelImportant.
			labelAttachments.setText("allegare le attestazioni dei libretti e dei conti bancari, delle obbligazioni,");
		}
		return labelAttachments;
	}

	/**
	 * This method initializes labelCertificates
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelCertificates() {
		if (labelCertificates == null) {
			labelCertificates = new JLabel();
			labelCertificates.setName("JLabel111");
			labelCertificates.setText("dei buoni di cassa come pure l'originale delle distinte e delle cedole");
		}
		return labelCertificates;
	}

	/**
	 * This method initializes labelWithTaxCredit
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelWithTaxCredit() {
		if (labelWithTaxCredit == null) {
			labelWithTaxCredit = new JLabel();
			labelWithTaxCredit.setName("JLabel2");
			labelWithTaxCredit.setText("Beni patrimoniali con imposta preventiva");
		}
		return labelWithTaxCredit;
	}

	/**
	 * This method initializes labelWithoutTaxCredit
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelWithoutTaxCredit() {
		if (labelWithoutTaxCredit == null) {
			labelWithoutTaxCredit = new JLabel();
			labelWithoutTaxCredit.setName("JLabel3");
			labelWithoutTaxCredit.setText("Beni patrimoniali senza imposta preventiva");
		}
		return labelWithoutTaxCredit;
	}

	/**
	 * This method initializes labelBusinessSecurities
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelBusinessSecurities() {
		if (labelBusinessSecurities == null) {
			labelBusinessSecurities = new JLabel();
			labelBusinessSecurities.setName("JLabel4");
			labelBusinessSecurities.setText("Dedurre i titoli aziendali in base alla contabilit\u00e0");
		}
		return labelBusinessSecurities;
	}

	/**
	 * This method initializes labelTotalAssets
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelTotalAssets() {
		if (labelTotalAssets == null) {
			labelTotalAssets = new JLabel();
			labelTotalAssets.setName("JLabel5");
			labelTotalAssets.setText("Totale beni patrimoniali");
		}
		return labelTotalAssets;
	}

	/**
	 * This method initializes labelTaxableSubstance
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelTaxableSubstance() {
		if (labelTaxableSubstance == null) {
			labelTaxableSubstance = new JLabel();
			labelTaxableSubstance.setName("JLabel6");
			labelTaxableSubstance.setText("Sostanza impon.");
		}
		return labelTaxableSubstance;
	}

	/**
	 * This method initializes labelDate2012
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelDate2012() {
		if (labelDate2012 == null) {
			labelDate2012 = new JLabel();
			labelDate2012.setName("JLabel7");
			// The date is fixed text, shown in row 1 under the column-2 header.
			labelDate2012.setText("al 31.12.2012");
		}
		return labelDate2012;
	}

	/**
	 * This method initializes labelGrossIncome
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelGrossIncome() {
		if (labelGrossIncome == null) {
			labelGrossIncome = new JLabel();
			labelGrossIncome.setName("JLabel8");
			labelGrossIncome.setText("Reddito lordo");
		}
		return labelGrossIncome;
	}

	/**
	 * This method initializes labelYear
	 * 
	 * @return JLabel
	 */
	private JLabel getLabelYear() {
		if (labelYear == null) {
			labelYear = new JLabel();
			labelYear.setName("JLabel9");
			// The year is fixed text, shown in row 1 under the column-3 header.
			labelYear.setText("2012");
		}
		return labelYear;
	}

	/**
	 * This method initializes lineBottom
	 * 
	 * @return IFLine
	 */
	private IFLine getLineBottom() {
		// Upper and lower separator, rows 7 and 8 across columns 2 and 3.
		if (lineBottom == null) {
			lineBottom = new IFLine();
			lineBottom.setName("JLineBottom");
		}
		return lineBottom;
	}

	/**
	 * This method initializes lineTop
	 * 
	 * @return IFLine
	 */
	private IFLine getLineTop() {
		if (lineTop == null) {
			lineTop = new IFLine();
			lineTop.setName("JLineTop");
		}
		return lineTop;
	}

	/**
	 * This method initializes panelExpenses
	 * 
	 * @return JPanel
	 */
	private JPanel getPanelExpenses() {
		if (panelExpenses == null) {
			panelExpenses = new JPanel();
			panelExpenses.setName("JPanel1");
			// One row of three cells: manual button, caption, field.
			panelExpenses.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
			// Leaves 8 px between the button and the caption.
			gridBagConstraints13.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.weightx = 0.0D;
			// Leaves 4 px between the caption and the field.
			gridBagConstraints14.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 2;
			gridBagConstraints15.gridy = 0;
			gridBagConstraints15.fill = GridBagConstraints.NONE;
			// Only this last cell has weight, so any extra width of the strip goes to it. Because
			// fill is NONE and the anchor is WEST, the field keeps its own width and stays next to
			// the caption.
			gridBagConstraints15.weightx = 1.0;
			gridBagConstraints15.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			panelExpenses.add(getManualButton(), gridBagConstraints13);
			panelExpenses.add(getLabelManagementExpenses(), gridBagConstraints14);
			panelExpenses.add(getFieldManagementExpenses(), gridBagConstraints15);
		}
		return panelExpenses;
	}

	/**
	 * This method initializes panelImportant
	 * 
	 * @return JPanel
	 */
	private JPanel getPanelImportant() {
		if (panelImportant == null) {
			// The field is assigned before the adds below, and those adds call getPanelImportant()
			// again. Because the field is no longer null at that point, those calls return this
			// same panel instead of recursing without end.
			panelImportant = new JPanel();
			panelImportant.setName("JPanel2");
			panelImportant.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			getPanelImportant().add(getLabelImportant(), gridBagConstraints10);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			// Weight 1.0 gives column 1 the spare width; with the WEST anchor, both text lines
			// stay left-aligned next to the heading.
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.insets = new Insets(0, 8, 0, 0);
			getPanelImportant().add(getLabelAttachments(), gridBagConstraints11);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			// The second text line goes in row 1 of column 1, under the first, so column 0 stays
			// empty below the heading.
			gridBagConstraints12.gridy = 1;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(0, 8, 0, 0);
			getPanelImportant().add(getLabelCertificates(), gridBagConstraints12);
		}
		return panelImportant;
	}

	/**
	 * This method initializes contentPane
	 * 
	 * @return JPanel
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			// Grid plan: column 0 holds captions, column 1 the info button, column 2 taxable
			// substance and column 3 gross income. Rows 0–1 are headers, rows 2–3 are A and B, row
			// 4 is qualified holdings, row 6 is the deduction, rows 7–8 are lines, row 9 is
			// totals, and rows 10–11 are the sub-panels. Row 5 holds nothing, so it takes no
			// height.
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridy = 6;
			// Insets are ordered top, left, bottom, right: 2 px on the left, 2 px below and 8 px
			// on the right of the cell.
			gridBagConstraints27.insets = new Insets(0, 2, 2, 8);
			gridBagConstraints27.gridx = 2;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.fill = GridBagConstraints.NONE;
			gridBagConstraints31.gridy = 4;
			gridBagConstraints31.weightx = 0.0D;
			gridBagConstraints31.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints31.gridx = 3;
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.fill = GridBagConstraints.NONE;
			gridBagConstraints30.gridy = 4;
			gridBagConstraints30.weightx = 0.0D;
			gridBagConstraints30.insets = new Insets(0, 2, 2, 8);
			gridBagConstraints30.gridx = 2;
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 0;
			gridBagConstraints29.anchor = GridBagConstraints.WEST;
			gridBagConstraints29.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints29.gridy = 4;
			// This label is created inline rather than by a getter; its field is declared further
			// down and is set only here.
			labelQualifiedHoldings = new JLabel();
			labelQualifiedHoldings.setName("JLabel4");
			labelQualifiedHoldings.setText("Partecipazioni qualificate nella sostanza privata");
			contentPane = new JPanel();
			contentPane.setName("JWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 0.0D;
			gridBagConstraints.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 3;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 6;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			// Row 6 uses a 4 px bottom inset, more than the 2 px of rows 2 to 4, which leaves room
			// above the separator lines.
			gridBagConstraints2.insets = new Insets(0, 0, 4, 8);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 9;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			// The 8 px bottom inset on the totals row separates it from the expenses strip below.
			gridBagConstraints3.insets = new Insets(0, 0, 8, 8);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.insets = new Insets(0, 2, 2, 8);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.insets = new Insets(0, 2, 2, 8);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 9;
			gridBagConstraints6.insets = new Insets(0, 2, 8, 8);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.insets = new Insets(0, 2, 0, 8);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.insets = new Insets(0, 2, 4, 8);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 3;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.insets = new Insets(0, 0, 0, 2);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 3;
			gridBagConstraints16.gridy = 1;
			gridBagConstraints16.insets = new Insets(0, 4, 4, 2);
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 2;
			gridBagConstraints32.gridy = 7;
			// With gridwidth 2 and HORIZONTAL fill, the line stretches across both value columns.
			gridBagConstraints32.gridwidth = 2;
			gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints32.weightx = 0.0D;
			gridBagConstraints32.insets = new Insets(0, 0, 1, 0);
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.gridx = 2;
			gridBagConstraints33.gridy = 8;
			gridBagConstraints33.gridwidth = 2;
			gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints33.weightx = 0.0D;
			gridBagConstraints33.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 3;
			gridBagConstraints20.gridy = 2;
			gridBagConstraints20.weightx = 0.0D;
			gridBagConstraints20.insets = new Insets(0, 0, 2, 2);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 3;
			gridBagConstraints21.gridy = 3;
			gridBagConstraints21.weightx = 0.0D;
			gridBagConstraints21.insets = new Insets(0, 0, 2, 2);
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 3;
			gridBagConstraints22.gridy = 6;
			gridBagConstraints22.weightx = 0.0D;
			gridBagConstraints22.insets = new Insets(0, 0, 4, 2);
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 3;
			gridBagConstraints23.gridy = 9;
			gridBagConstraints23.weightx = 0.0D;
			gridBagConstraints23.insets = new Insets(0, 0, 8, 2);
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 1;
			gridBagConstraints24.gridy = 6;
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints24.insets = new Insets(0, 0, 4, 8);
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.gridy = 10;
			// Spans all four columns and fills horizontally, so the strip is as wide as the grid.
			gridBagConstraints25.gridwidth = 4;
			gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints25.weightx = 0.0D;
			gridBagConstraints25.weighty = 0.0D;
			gridBagConstraints25.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 0;
			gridBagConstraints26.gridy = 11;
			gridBagConstraints26.gridwidth = 4;
			gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints26.weightx = 0.0D;
			gridBagConstraints26.weighty = 0.0D;
			gridBagConstraints26.insets = new Insets(0, 0, 0, 0);
			// This takes effect although it comes after the other settings, because the
			// constraints object is read only when add is called below.
			gridBagConstraints22.fill = GridBagConstraints.NONE;
			// GridBagLayout copies each constraints object when add is called, so the placement
			// depends on the constraints and not on the order of the add calls.
			contentPane.add(getLabelWithTaxCredit(), gridBagConstraints);
			contentPane.add(getLabelWithoutTaxCredit(), gridBagConstraints1);
			contentPane.add(getLabelBusinessSecurities(), gridBagConstraints2);
			contentPane.add(getLabelTotalAssets(), gridBagConstraints3);
			contentPane.add(getFieldTotTaxableA(), gridBagConstraints4);
			contentPane.add(getFieldTotTaxableB(), gridBagConstraints5);
			contentPane.add(getFieldTotalTaxableValue(), gridBagConstraints6);
			contentPane.add(getLabelTaxableSubstance(), gridBagConstraints7);
			contentPane.add(getLabelDate2012(), gridBagConstraints8);
			contentPane.add(getLabelGrossIncome(), gridBagConstraints9);
			contentPane.add(getLabelYear(), gridBagConstraints16);
			contentPane.add(getLineTop(), gridBagConstraints32);
			contentPane.add(getLineBottom(), gridBagConstraints33);
			contentPane.add(getFieldTotGrossIncomeA(), gridBagConstraints20);
			contentPane.add(getFieldTotGrossIncomeB(), gridBagConstraints21);
			contentPane.add(getFieldDeductionGrossIncome(), gridBagConstraints22);
			contentPane.add(getFieldTotalGrossIncome(), gridBagConstraints23);
			contentPane.add(getInfoButton(), gridBagConstraints24);
			contentPane.add(getPanelExpenses(), gridBagConstraints25);
			contentPane.add(getPanelImportant(), gridBagConstraints26);
			// The qualified-holdings caption uses the same row-4 constraints style as the other
			// captions in column 0.
			contentPane.add(labelQualifiedHoldings, gridBagConstraints29);
			contentPane.add(getFieldTotalVenalValue(), gridBagConstraints30);
			contentPane.add(getFieldReportD(), gridBagConstraints31);
			contentPane.add(getFieldSubstanceDeduction(), gridBagConstraints27);
		}
		return contentPane;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setName("ZsfngWertschriften");
		// The size is fixed and cannot be resized. Since every grid weight in the content pane is
		// zero, the grid keeps its preferred size and GridBagLayout centers it in any extra space.
		this.setSize(new Dimension(623, 305));
		this.setTitle("Riepilogo beni patrimoniali");
		this.setResizable(false);
		// The content pane is the only component added here, passed with the BorderLayout.CENTER
		// constraint.
		this.add(getContentPane(), BorderLayout.CENTER);
	}

	/**
	 * Lets the superclass handle the new form data first, then registers on it the four model ids
	 * of the A and B fields in both value columns.
	 */
	@Override
	public void onFormDataChanged(ExtendedFormData moduleDaten) {
		super.onFormDataChanged(moduleDaten);
		moduleDaten.registerKey("F22_TotRedditoLordoARiporto");
		moduleDaten.registerKey("F23_TotRedditoLordoB");
		moduleDaten.registerKey("F22_TotValoreImponibileA");
		moduleDaten.registerKey("F23_TotValoreImponibileB");
	}

	/**
	 * Caption of row 4, created inside getContentPane.
	 */
	private JLabel labelQualifiedHoldings = null;

	/**
	 * Column 2, row 4: value of the qualified-holdings row, which the user cannot edit.
	 */
	private IFIntegerField fieldTotalVenalValue = null;

	/**
	 * This method initializes fieldTotalVenalValue
	 * 
	 * @return IFIntegerField
	 */
	private IFIntegerField getFieldTotalVenalValue() {
		if (fieldTotalVenalValue == null) {
			fieldTotalVenalValue = new IFIntegerField();
			// Disabled and not editable, so the user cannot change it. Black disabled text and a
			// non-opaque background make it read as plain text on the panel.
			fieldTotalVenalValue.setEnabled(false);
			fieldTotalVenalValue.setOpaque(false);
			fieldTotalVenalValue.setDisabledTextColor(Color.black);
			fieldTotalVenalValue.setEditable(false);
			fieldTotalVenalValue.setColumns(10);
			fieldTotalVenalValue.setHorizontalAlignment(SwingConstants.RIGHT);
			fieldTotalVenalValue.setModelId("F801_ValoreVenaleTotale");
			fieldTotalVenalValue.setUpdateMode(3);
			fieldTotalVenalValue.setName("FieldTotValoreImponibileB");
		}
		return fieldTotalVenalValue;
	}

	/**
	 * Column 3, row 4: the value for the qualified-holdings row.
	 */
	private IFFloatField fieldReportD = null;

	/**
	 * This method initializes fieldReportD
	 * 
	 * @return IFFloatField
	 */
	private IFFloatField getFieldReportD() {
		if (fieldReportD == null) {
			fieldReportD = new IFFloatField();
			fieldReportD.setName("modulo8RiportoD");
			fieldReportD.setColumns(10);
			fieldReportD.setModelId("F801_801D");
			fieldReportD.setUpdateMode(3);
			// Not editable but left enabled, unlike fieldTotalVenalValue, so it keeps the enabled
			// look.
			fieldReportD.setEditable(false);
		}
		return fieldReportD;
	}

	/**
	 * Recomputes the net gross income of the summary as A + B - business deduction and writes it
	 * to the total field. Example: A = 1200.50, B = 300, deduction = 2000 gives -499.50, which
	 * is below zero, so 0 is shown. With A = 1200.50, B = 300 and
	 * deduction = 500 the field shows 1000.50.
	 */
	private void recalculateTotal() {

		// Both values are cast to Number, so a value of any other type would throw
		// ClassCastException here. Only A, B and the deduction feed this total.
		Number total = NumberMath.addNumbers(
				(Number) this.getFieldTotGrossIncomeA().getValue(), 
				(Number) this.getFieldTotGrossIncomeB().getValue()
			);
		// When the sum is null, the subtraction and the clamp are skipped, and null is written to
		// the total field.
		if (total != null) {
			// The deduction is applied after A and B are summed. For example, A = 0, B = 400 and
			// deduction = 150 give 250.
			total = NumberMath.subtractNumbers(
					total,
					(Number) this.getFieldDeductionGrossIncome().getValue());

			// The total never shows a negative amount. When the deduction is larger than A + B,
			// the total is set to 0. The test looks at the full value of the result.
			if (total.doubleValue() < 0) {
				// The literal 0 is boxed as an Integer, so in the clamped case the float field
				// receives an Integer rather than the type returned by the subtraction.
				total = 0;
			}
		}

		// This runs on every path, so the total field always holds the latest result or null.
		this.getFieldTotalGrossIncome().setValue(total);
	}

	/**
	 * Any input value event triggers a full recompute; the event's source and contents are not
	 * examined.
	 */
	public void onInputValueChanged(InputValueEvent e) {
		recalculateTotal();

	}

	/**
	 * Column 2, row 6: the business capital deduction, next to the info button.
	 */
	private IFIntegerField fieldSubstanceDeduction = null;

	/**
	 * This method initializes fieldSubstanceDeduction
	 * 
	 * @return IFIntegerField
	 */
	private IFIntegerField getFieldSubstanceDeduction() {
		if (fieldSubstanceDeduction == null) {
			fieldSubstanceDeduction = new IFIntegerField();
			fieldSubstanceDeduction.setName("fieldDeduzioneSostanza");
			fieldSubstanceDeduction.setColumns(10);
			fieldSubstanceDeduction.setHorizontalAlignment(SwingConstants.RIGHT);
			fieldSubstanceDeduction.setModelId("F24_34CapitaleAziendale");
			fieldSubstanceDeduction.setUpdateMode(3);
			// Black disabled text keeps the value readable if the field is disabled, as with the
			// other column-2 fields.
			fieldSubstanceDeduction.setDisabledTextColor(Color.black);

		}
		return fieldSubstanceDeduction;
	}

}
