/*
 * Builds a fixed-size summary form for securities and other assets, laid out as a grid with two
 * value columns beside the row captions. Each component comes from a lazy getter that creates and
 * configures it on first call and returns the same instance afterwards, so getContentPanel and
 * initialize share one set of components. Every value field is bound to a form-model entry through
 * setModelId; only three of them accept input: the two deduction fields and the
 * administration-cost field. When new form data arrives, onFormDataChanged passes the model ids of
 * the four page A/B total fields to the data object.
 */
package com.calbetra.steuertinp2011.dialogs.wertschriften;

import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class defines the Riepilogo beni patrimoniali dialog.
 */
public class ZsfngWertschriften extends com.calbetra.forms.swing.FormsMainPanel implements com.calbetra.swing.event.InputValueListener {
    private static final long formVersion = 1;

	/**
	 * Captions for the column headers and row titles of contentPanel; each is built once by its
	 * own getter.
	 */
	private JLabel adminCostLabel = null;
	private JLabel preventiveTaxLabel = null;
	private JLabel nonPreventiveTaxLabel = null;
	private JLabel securitiesDeductionLabel = null;
	private JLabel totalAssetsLabel = null;
	private JLabel taxableSubstanceLabel = null;
	private JLabel asOfDateLabel = null;
	private JLabel grossIncomeLabel = null;
	private JLabel yearLabel = null;

	/**
	 * Captions for the notice block and for the row of qualified holdings; qualifiedHoldingLabel
	 * has no getter and is created inside getContentPanel.
	 */
	private JLabel importantLabel = null;
	private JLabel attachmentLabel1 = null;
	private JLabel attachmentLabel2 = null;
	private JLabel qualifiedHoldingLabel = null;

	/**
	 * Separator placed in grid row 8, spanning both value columns under topLine.
	 */
	private IFLine bottomLine = null;

	/**
	 * Separator placed in grid row 7, spanning both value columns just below the deduction row.
	 */
	private IFLine topLine = null;

	/**
	 * Sub-panels: adminCostRowPanel and importantNoticePanel sit inside contentPanel, and
	 * contentPanel is the single child added to this form.
	 */
	private JPanel adminCostRowPanel = null;
	private JPanel contentPanel = null;
	private JPanel importantNoticePanel = null;
	
	/**
	 * Whole-number value fields; all except substanceDeductionField are disabled and non-editable,
	 * so they only show model values.
	 */
	private IFIntegerField totalTaxableValueField = null;
	private IFIntegerField taxableValueAField = null;
	private IFIntegerField taxableValueBField = null;
	private IFIntegerField venalValueTotalField = null;
	private IFIntegerField substanceDeductionField = null;
	
	/**
	 * Decimal value fields for the income column; all except incomeDeductionField are
	 * non-editable.
	 */
	private IFFloatField incomeDeductionField = null;
	private IFFloatField totalGrossIncomeField = null;
	private IFFloatField totalGrossIncomeAField = null;
	private IFFloatField totalGrossIncomeBField = null;
	private IFFloatField carryForwardDField = null;
	
	/**
	 * Lives in adminCostRowPanel, not directly in the main grid, and is one of the three input
	 * fields.
	 */
	private IFIntegerField securitiesAdminCostField = null;
	private com.calbetra.forms.swing.FormsManualButton manualButton = null;
	private com.calbetra.swing.IFInfoButton infoButton = null;
	/**
	 * Builds the full component tree right away through initialize, so the getters after this
	 * point only return existing instances.
	 */
	public ZsfngWertschriften() {
		super();
		initialize();
	}
	
	/**
	 * Editable decimal field placed at row 6, column 3, beside substanceDeductionField in the
	 * deduction row.
	 */
	private IFFloatField getIncomeDeductionField() {
		if (incomeDeductionField == null) {
			incomeDeductionField = new IFFloatField();
			incomeDeductionField.setName("FieldDeduzioneRedditoLord");
			incomeDeductionField.setUpdateMode(3);
			incomeDeductionField.setModelId("F24_RedditoAziendale");
			incomeDeductionField.setColumns(10);
		}
		return incomeDeductionField;
	}
	
	/**
	 * Editable whole-number field; getAdminCostRowPanel puts it in the right-hand column of the
	 * cost row, next to the manual button and caption.
	 */
	private IFIntegerField getAdminCostField() {
		if (securitiesAdminCostField == null) {
			securitiesAdminCostField = new IFIntegerField();
			securitiesAdminCostField.setName("FieldSpeseAmministrazioneTitoli");
			securitiesAdminCostField.setModelId("F13_142Wertschriftenspesen");
			securitiesAdminCostField.setColumns(10);
			securitiesAdminCostField.setUpdateMode(3);
		}
		return securitiesAdminCostField;
	}
	
	/**
	 * Read-only decimal total shown at row 9, column 3 of the totals row; it is not disabled, so
	 * it keeps the normal enabled look.
	 */
	private IFFloatField getTotalGrossIncomeField() {
		if (totalGrossIncomeField == null) {
			totalGrossIncomeField = new IFFloatField();
			totalGrossIncomeField.setName("FieldTotaleRedditoLordo");
			totalGrossIncomeField.setEditable(false);
			totalGrossIncomeField.setModelId("F24_25RiportoACode150");
			totalGrossIncomeField.setUpdateMode(3);
			totalGrossIncomeField.setColumns(10);
		}
		return totalGrossIncomeField;
	}
	
	/**
	 * Read-only total at row 9, column 2; disabling it greys it out, and the black disabled text
	 * colour keeps the number readable, while setOpaque(false) lets the panel background show
	 * through.
	 */
	private IFIntegerField getTotalTaxableValueField() {
		if (totalTaxableValueField == null) {
			totalTaxableValueField = new IFIntegerField();
			totalTaxableValueField.setName("FieldTotaleValoreImponibile");
			totalTaxableValueField.setOpaque(false);
			totalTaxableValueField.setColumns(10);
			totalTaxableValueField.setDisabledTextColor(java.awt.Color.black);
			totalTaxableValueField.setEditable(false);
			totalTaxableValueField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			totalTaxableValueField.setModelId("F24_TotaleValoreImponibile");
			totalTaxableValueField.setUpdateMode(3);
			totalTaxableValueField.setEnabled(false);
		}
		return totalTaxableValueField;
	}
	
	/**
	 * Read-only decimal at row 2, column 3; its model id is one of the four that onFormDataChanged
	 * registers on the form data.
	 */
	private IFFloatField getTotalGrossIncomeAField() {
		if (totalGrossIncomeAField == null) {
			totalGrossIncomeAField = new IFFloatField();
			totalGrossIncomeAField.setName("FieldTotRedditoLordoA");
			totalGrossIncomeAField.setUpdateMode(3);
			totalGrossIncomeAField.setEditable(false);
			totalGrossIncomeAField.setModelId("F22_TotRedditoLordoARiporto");
			totalGrossIncomeAField.setColumns(10);
		}
		return totalGrossIncomeAField;
	}
	
	/**
	 * Read-only decimal at row 3, column 3; its model id is also registered in onFormDataChanged.
	 */
	private IFFloatField getTotalGrossIncomeBField() {
		if (totalGrossIncomeBField == null) {
			totalGrossIncomeBField = new IFFloatField();
			totalGrossIncomeBField.setName("FieldTotRedditoLordoB");
			totalGrossIncomeBField.setUpdateMode(3);
			totalGrossIncomeBField.setEditable(false);
			totalGrossIncomeBField.setModelId("F23_TotRedditoLordoB");
			totalGrossIncomeBField.setColumns(10);
		}
		return totalGrossIncomeBField;
	}

	/**
	 * Disabled, transparent, right-aligned whole-number field at row 2, column 2; black disabled
	 * text keeps the value legible.
	 */
	private IFIntegerField getTaxableValueAField() {
		if (taxableValueAField == null) {
			taxableValueAField = new IFIntegerField();
			taxableValueAField.setName("FieldTotValoreImponibileA");
			taxableValueAField.setOpaque(false);
			taxableValueAField.setColumns(10);
			taxableValueAField.setDisabledTextColor(java.awt.Color.black);
			taxableValueAField.setUpdateMode(3);
			taxableValueAField.setEditable(false);
			taxableValueAField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			taxableValueAField.setEnabled(false);
			taxableValueAField.setModelId("F22_TotValoreImponibileA");
		}
		return taxableValueAField;
	}
	
	/**
	 * Same display setup as getTaxableValueAField, for row 3, column 2; its model id is registered
	 * in onFormDataChanged.
	 */
	private IFIntegerField getTaxableValueBField() {
		if (taxableValueBField == null) {
			taxableValueBField = new IFIntegerField();
			taxableValueBField.setName("FieldTotValoreImponibileB");
			taxableValueBField.setOpaque(false);
			taxableValueBField.setColumns(10);
			taxableValueBField.setDisabledTextColor(java.awt.Color.black);
			taxableValueBField.setUpdateMode(3);
			taxableValueBField.setEditable(false);
			taxableValueBField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			taxableValueBField.setEnabled(false);
			taxableValueBField.setModelId("F23_TotValoreImponibileB");
		}
		return taxableValueBField;
	}
	
	/**
	 * Help button for the cost row; the topic string given to setManualTopic selects the manual
	 * entry it opens.
	 */
	private com.calbetra.forms.swing.FormsManualButton getManualButton() {
		if (manualButton == null) {
			manualButton = new com.calbetra.forms.swing.FormsManualButton();
			manualButton.setName("FormsManualButton1");
			manualButton.setManualTopic("spese_ammin_titoli");
		}
		return manualButton;
	}
	
	/**
	 * Info button at row 6, column 1 of the main grid; the tooltip gives a short title, and the
	 * longer text uses embedded line breaks so it shows as four lines in two paragraphs.
	 */
	private com.calbetra.swing.IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new com.calbetra.swing.IFInfoButton();
			infoButton.setName("InfoButton");
			infoButton.setToolTipText("Reddito di capitali aziendali");
			infoButton.setInfo("Dedurre i capitali ed i redditi aziendali a conto economico / bilancio\n"+
					           "dichiarati a pagina A e B dell'elenco titoli.\n\n"+
					           "Questi ammontari devono figurare nei redditi dichiarati\n"+
					           "alla cifra 2 della dichiarazione d'imposta.");
		}
		return infoButton;
	}
	
	/**
	 * Caption for the cost row; left alignment of both the text and its position keeps it flush
	 * against the manual button.
	 */
	private JLabel getAdminCostLabel() {
		if (adminCostLabel == null) {
			adminCostLabel = new JLabel();
			adminCostLabel.setName("JLabel1");
			adminCostLabel.setText("4.2 Spese di amministrazione titoli");
			adminCostLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			adminCostLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
		}
		return adminCostLabel;
	}
	
	/**
	 * The only caption with an explicit font (bold, 12 pt), so it stands out at the head of the
	 * notice block.
	 */
	private JLabel getImportantLabel() {
		if (importantLabel == null) {
			importantLabel = new JLabel();
			importantLabel.setName("JLabel10");
			importantLabel.setFont(new java.awt.Font("Arial", Font.BOLD, 12));
			importantLabel.setText("Importante:");
		}
		return importantLabel;
	}
	
	/**
	 * First half of the attachment notice; getImportantNoticePanel places it at row 0, column 1.
	 */
	private JLabel getAttachmentLabel1() {
		if (attachmentLabel1 == null) {
			attachmentLabel1 = new JLabel();
			attachmentLabel1.setName("JLabel11");
			attachmentLabel1.setText("allegare le attestazioni dei libretti e dei conti bancari, delle obbligazioni,");
		}
		return attachmentLabel1;
	}
	
	/**
	 * Second half of the same sentence, placed directly below the first at row 1, column 1, so
	 * both lines share one left edge.
	 */
	private JLabel getAttachmentLabel2() {
		if (attachmentLabel2 == null) {
			attachmentLabel2 = new JLabel();
			attachmentLabel2.setName("JLabel111");
			attachmentLabel2.setText("dei buoni di cassa come pure l'originale delle distinte e delle cedole");
		}
		return attachmentLabel2;
	}
	
	/**
	 * Title of grid row 2, whose value cells are the page A totals.
	 */
	private JLabel getPreventiveTaxLabel() {
		if (preventiveTaxLabel == null) {
			preventiveTaxLabel = new JLabel();
			preventiveTaxLabel.setName("JLabel2");
			preventiveTaxLabel.setText("Beni patrimoniali con imposta preventiva");
		}
		return preventiveTaxLabel;
	}
	
	/**
	 * Title of grid row 3, whose value cells are the page B totals.
	 */
	private JLabel getNonPreventiveTaxLabel() {
		if (nonPreventiveTaxLabel == null) {
			nonPreventiveTaxLabel = new JLabel();
			nonPreventiveTaxLabel.setName("JLabel3");
			nonPreventiveTaxLabel.setText("Beni patrimoniali senza imposta preventiva");
		}
		return nonPreventiveTaxLabel;
	}
	
	/**
	 * Title of grid row 6, the deduction row holding both editable deduction fields.
	 */
	private JLabel getSecuritiesDeductionLabel() {
		if (securitiesDeductionLabel == null) {
			securitiesDeductionLabel = new JLabel();
			securitiesDeductionLabel.setName("JLabel4");
			securitiesDeductionLabel.setText("Dedurre i titoli aziendali in base alla contabilità");
		}
		return securitiesDeductionLabel;
	}
	
	/**
	 * Title of grid row 9, the totals row under the two separator lines.
	 */
	private JLabel getTotalAssetsLabel() {
		if (totalAssetsLabel == null) {
			totalAssetsLabel = new JLabel();
			totalAssetsLabel.setName("JLabel5");
			totalAssetsLabel.setText("Totale beni patrimoniali");
		}
		return totalAssetsLabel;
	}
	
	/**
	 * Header for value column 2 at row 0; the as-of label below it forms the second header line.
	 */
	private JLabel getTaxableSubstanceLabel() {
		if (taxableSubstanceLabel == null) {
			taxableSubstanceLabel = new JLabel();
			taxableSubstanceLabel.setName("JLabel6");
			taxableSubstanceLabel.setText("Sostanza impon.");
		}
		return taxableSubstanceLabel;
	}
	
	/**
	 * Second header line over column 2, at row 1.
	 */
	private JLabel getAsOfDateLabel() {
		if (asOfDateLabel == null) {
			asOfDateLabel = new JLabel();
			asOfDateLabel.setName("JLabel7");
			asOfDateLabel.setText("al 31.12.2011");
		}
		return asOfDateLabel;
	}

	
	/**
	 * Header for value column 3 at row 0; the year label below it forms the second header line.
	 */
	private JLabel getGrossIncomeLabel() {
		if (grossIncomeLabel == null) {
			grossIncomeLabel = new JLabel();
			grossIncomeLabel.setName("JLabel8");
			grossIncomeLabel.setText("Reddito lordo");
		}
		return grossIncomeLabel;
	}
	
	/**
	 * Second header line over column 3, at row 1.
	 */
	private JLabel getYearLabel() {
		if (yearLabel == null) {
			yearLabel = new JLabel();
			yearLabel.setName("JLabel9");
			yearLabel.setText("2011");
		}
		return yearLabel;
	}
	
	/**
	 * Created without size or colour settings; the horizontal fill in getContentPanel stretches it
	 * across the two value columns.
	 */
	private IFLine getBottomLine() {
		if (bottomLine == null) {
			bottomLine = new IFLine();
			bottomLine.setName("JLineBottom");
		}
		return bottomLine;
	}
	
	private IFLine getTopLine() {
		if (topLine == null) {
			topLine = new IFLine();
			topLine.setName("JLineTop");
		}
		return topLine;
	}
	
	/**
	 * Puts the cost row on one line: manual button at column 0, caption at column 1, field at
	 * column 2. Only the caption has a non-zero weightx, so any extra width goes to column 1, and
	 * the field stays pushed to the right edge by its EAST anchor.
	 */
	private JPanel getAdminCostRowPanel() {
		if (adminCostRowPanel == null) {
			adminCostRowPanel = new JPanel();
			adminCostRowPanel.setName("JPanel1");
			adminCostRowPanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints2.insets = new java.awt.Insets(0, 0, 0, 8);
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 4);
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints.weightx = 0.0;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 2);
			gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
			adminCostRowPanel.add(getManualButton(), gridBagConstraints2);
			adminCostRowPanel.add(getAdminCostLabel(), gridBagConstraints1);
			adminCostRowPanel.add(getAdminCostField(), gridBagConstraints);
		}
		return adminCostRowPanel;
	}
	
	/**
	 * Two-column notice: the bold label sits alone in column 0, and both attachment lines sit in
	 * column 1 with an 8-pixel left inset, so the wrapped sentence lines up under its own start.
	 */
	private JPanel getImportantNoticePanel() {
		if (importantNoticePanel == null) {
			importantNoticePanel = new JPanel();
			importantNoticePanel.setName("JPanel2");
			importantNoticePanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
			// The field is assigned before this self-call, so the getter takes the non-null path
			// and returns the panel under construction rather than recursing again.
			getImportantNoticePanel().add(getImportantLabel(), gridBagConstraints3);
			java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.insets = new java.awt.Insets(0, 8, 0, 0);
			getImportantNoticePanel().add(getAttachmentLabel1(), gridBagConstraints11);
			java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 1;
			gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints12.insets = new java.awt.Insets(0, 8, 0, 0);
			getImportantNoticePanel().add(getAttachmentLabel2(), gridBagConstraints12);
		}
		return importantNoticePanel;
	}
	

	/**
	 * This method initializes contentPanel
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		// Builds the main grid. Rows 0–1 are headers, rows 2–4 hold labelled asset rows, row 6
		// holds the deductions, rows 7–8 the separators, row 9 the totals, row 10 the cost row and
		// row 11 the notice. Column 0 has captions, column 1 the info button, and columns 2 and 3
		// the whole-number and decimal values; row 5 is empty.
		if (contentPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints63 = new java.awt.GridBagConstraints();
			gridBagConstraints63.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints63.gridy = 4;
			gridBagConstraints63.weightx = 0.0D;
			gridBagConstraints63.insets = new java.awt.Insets(0, 2, 2, 4);
			gridBagConstraints63.gridx = 2;
			java.awt.GridBagConstraints gridBagConstraints31 = new java.awt.GridBagConstraints();
			gridBagConstraints31.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints31.gridy = 4;
			gridBagConstraints31.weightx = 0.0D;
			gridBagConstraints31.insets = new java.awt.Insets(0, 0, 2, 2);
			gridBagConstraints31.gridx = 3;
			java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints21.insets = new java.awt.Insets(0, 0, 2, 8);
			gridBagConstraints21.gridy = 4;
			// Caption for row 4, created inline and added with gridBagConstraints21 at column 0.
			qualifiedHoldingLabel = new JLabel();
			qualifiedHoldingLabel.setName("JLabel4");
			qualifiedHoldingLabel.setText("Partecipazioni qualificate nella sostanza privata");
			// The panel is created only after the constraints above exist, so nothing is added
			// before its GridBagLayout is set.
			contentPanel = new JPanel();
			contentPanel.setName("JWizardDialogContentPane");
			contentPanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints65 = new java.awt.GridBagConstraints();
			gridBagConstraints65.gridx = 0;
			gridBagConstraints65.gridy = 2;
			gridBagConstraints65.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints65.weightx = 0.0D;
			gridBagConstraints65.insets = new java.awt.Insets(0, 0, 2, 8);
			java.awt.GridBagConstraints gridBagConstraints66 = new java.awt.GridBagConstraints();
			gridBagConstraints66.gridx = 0;
			gridBagConstraints66.gridy = 3;
			gridBagConstraints66.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints66.insets = new java.awt.Insets(0, 0, 2, 8);
			java.awt.GridBagConstraints gridBagConstraints68 = new java.awt.GridBagConstraints();
			gridBagConstraints68.gridx = 0;
			gridBagConstraints68.gridy = 6;
			gridBagConstraints68.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints68.insets = new java.awt.Insets(0, 0, 4, 8);
			java.awt.GridBagConstraints gridBagConstraints69 = new java.awt.GridBagConstraints();
			gridBagConstraints69.gridx = 0;
			gridBagConstraints69.gridy = 9;
			gridBagConstraints69.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints69.insets = new java.awt.Insets(0, 0, 8, 8);
			java.awt.GridBagConstraints gridBagConstraints70 = new java.awt.GridBagConstraints();
			gridBagConstraints70.gridx = 2;
			gridBagConstraints70.gridy = 2;
			gridBagConstraints70.insets = new java.awt.Insets(0, 2, 2, 4);
			java.awt.GridBagConstraints gridBagConstraints71 = new java.awt.GridBagConstraints();
			gridBagConstraints71.gridx = 2;
			gridBagConstraints71.gridy = 3;
			gridBagConstraints71.insets = new java.awt.Insets(0, 2, 2, 4);
			java.awt.GridBagConstraints gridBagConstraints72 = new java.awt.GridBagConstraints();
			gridBagConstraints72.gridx = 2;
			gridBagConstraints72.gridy = 9;
			gridBagConstraints72.insets = new java.awt.Insets(0, 2, 8, 4);
			java.awt.GridBagConstraints gridBagConstraints75 = new java.awt.GridBagConstraints();
			gridBagConstraints75.gridx = 2;
			gridBagConstraints75.gridy = 0;
			gridBagConstraints75.insets = new java.awt.Insets(0, 2, 0, 8);
			java.awt.GridBagConstraints gridBagConstraints76 = new java.awt.GridBagConstraints();
			gridBagConstraints76.gridx = 2;
			gridBagConstraints76.gridy = 1;
			gridBagConstraints76.insets = new java.awt.Insets(0, 2, 4, 8);
			java.awt.GridBagConstraints gridBagConstraints77 = new java.awt.GridBagConstraints();
			gridBagConstraints77.gridx = 3;
			gridBagConstraints77.gridy = 0;
			gridBagConstraints77.insets = new java.awt.Insets(0, 2, 0, 2);
			java.awt.GridBagConstraints gridBagConstraints78 = new java.awt.GridBagConstraints();
			gridBagConstraints78.gridx = 3;
			gridBagConstraints78.gridy = 1;
			gridBagConstraints78.insets = new java.awt.Insets(0, 2, 4, 2);
			java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
			gridBagConstraints16.gridx = 2;
			gridBagConstraints16.gridy = 7;
			gridBagConstraints16.gridwidth = 2;
			gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.weightx = 0.0D;
			gridBagConstraints16.insets = new java.awt.Insets(0, 0, 1, 0);
			java.awt.GridBagConstraints gridBagConstraints26 = new java.awt.GridBagConstraints();
			gridBagConstraints26.gridx = 2;
			gridBagConstraints26.gridy = 8;
			gridBagConstraints26.gridwidth = 2;
			gridBagConstraints26.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints26.weightx = 0.0D;
			gridBagConstraints26.insets = new java.awt.Insets(0, 0, 4, 0);
			java.awt.GridBagConstraints gridBagConstraints81 = new java.awt.GridBagConstraints();
			gridBagConstraints81.gridx = 3;
			gridBagConstraints81.gridy = 2;
			gridBagConstraints81.weightx = 0.0D;
			gridBagConstraints81.anchor = java.awt.GridBagConstraints.CENTER;
			gridBagConstraints81.insets = new java.awt.Insets(0, 0, 2, 2);
			java.awt.GridBagConstraints gridBagConstraints82 = new java.awt.GridBagConstraints();
			gridBagConstraints82.gridx = 3;
			gridBagConstraints82.gridy = 3;
			gridBagConstraints82.weightx = 0.0D;
			gridBagConstraints82.anchor = java.awt.GridBagConstraints.CENTER;
			gridBagConstraints82.insets = new java.awt.Insets(0, 0, 2, 2);
			java.awt.GridBagConstraints gridBagConstraints83 = new java.awt.GridBagConstraints();
			gridBagConstraints83.gridx = 3;
			gridBagConstraints83.gridy = 4;
			gridBagConstraints83.weightx = 0.0D;
			gridBagConstraints83.insets = new java.awt.Insets(0, 0, 4, 2);
			java.awt.GridBagConstraints gridBagConstraints84 = new java.awt.GridBagConstraints();
			gridBagConstraints84.gridx = 3;
			gridBagConstraints84.gridy = 9;
			gridBagConstraints84.weightx = 0.0D;
			gridBagConstraints84.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints84.insets = new java.awt.Insets(0, 0, 8, 2);
			java.awt.GridBagConstraints gridBagConstraints85 = new java.awt.GridBagConstraints();
			gridBagConstraints85.gridx = 1;
			gridBagConstraints85.gridy = 4;
			gridBagConstraints85.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints85.insets = new java.awt.Insets(0, 0, 4, 8);
			java.awt.GridBagConstraints gridBagConstraints86 = new java.awt.GridBagConstraints();
			gridBagConstraints86.gridx = 0;
			gridBagConstraints86.gridy = 10;
			gridBagConstraints86.gridwidth = 1;
			gridBagConstraints86.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints86.weightx = 0.0D;
			gridBagConstraints86.weighty = 0.0D;
			gridBagConstraints86.insets = new java.awt.Insets(0, 0, 4, 0);
			java.awt.GridBagConstraints gridBagConstraints87 = new java.awt.GridBagConstraints();
			gridBagConstraints87.gridx = 0;
			gridBagConstraints87.gridy = 11;
			// Spanning all four columns gives the two-line notice the full form width, unlike the
			// cost row in row 10, which occupies column 0 only.
			gridBagConstraints87.gridwidth = 4;
			gridBagConstraints87.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints87.weightx = 0.0D;
			gridBagConstraints87.weighty = 0.0D;
			gridBagConstraints87.insets = new java.awt.Insets(0, 0, 0, 0);
			gridBagConstraints83.fill = java.awt.GridBagConstraints.NONE;
			java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
			gridBagConstraints22.gridx = 3;
			gridBagConstraints22.insets = new java.awt.Insets(0, 0, 2, 2);
			gridBagConstraints22.gridy = 6;
			java.awt.GridBagConstraints gridBagConstraints33 = new java.awt.GridBagConstraints();
			gridBagConstraints33.gridx = 2;
			gridBagConstraints33.insets = new java.awt.Insets(0, 0, 2, 2);
			gridBagConstraints33.gridy = 6;
			java.awt.GridBagConstraints gridBagConstraints64 = new java.awt.GridBagConstraints();
			gridBagConstraints64.gridx = 1;
			gridBagConstraints64.gridy = 6;
			gridBagConstraints64.anchor = java.awt.GridBagConstraints.WEST;
			// Each add pairs a component with the constraints object built for its cell; swapping
			// two constraint arguments moves the components between cells without any error.
			contentPanel.add(getInfoButton(), gridBagConstraints64);
			contentPanel.add(getPreventiveTaxLabel(), gridBagConstraints65);
			contentPanel.add(getNonPreventiveTaxLabel(), gridBagConstraints66);
			contentPanel.add(getSecuritiesDeductionLabel(), gridBagConstraints68);
			contentPanel.add(getTotalAssetsLabel(), gridBagConstraints69);
			contentPanel.add(getTaxableValueAField(), gridBagConstraints70);
			contentPanel.add(getTaxableValueBField(), gridBagConstraints71);
			// The editable whole-number deduction cell at row 6, column 2; initialize later asks
			// for focus on this same instance.
			contentPanel.add(getSubstanceDeductionField(), gridBagConstraints33);
			contentPanel.add(getTotalTaxableValueField(), gridBagConstraints72);
			contentPanel.add(getTaxableSubstanceLabel(), gridBagConstraints75);
			contentPanel.add(getAsOfDateLabel(), gridBagConstraints76);
			contentPanel.add(getGrossIncomeLabel(), gridBagConstraints77);
			contentPanel.add(getYearLabel(), gridBagConstraints78);
			// The two lines are added in adjacent rows 7 and 8; the 1-pixel and 4-pixel bottom
			// insets space them apart from each other and from the totals row.
			contentPanel.add(getTopLine(), gridBagConstraints16);
			contentPanel.add(getBottomLine(), gridBagConstraints26);
			contentPanel.add(getTotalGrossIncomeAField(), gridBagConstraints81);
			contentPanel.add(getTotalGrossIncomeBField(), gridBagConstraints82);
			contentPanel.add(getTotalGrossIncomeField(), gridBagConstraints84);
			// With gridwidth 1 the cost row fits inside column 0, so the caption column's width
			// also limits this sub-panel.
			contentPanel.add(getAdminCostRowPanel(), gridBagConstraints86);
			contentPanel.add(getImportantNoticePanel(), gridBagConstraints87);
			contentPanel.add(getIncomeDeductionField(), gridBagConstraints22);
			contentPanel.add(qualifiedHoldingLabel, gridBagConstraints21);
			// Row 4 value cells: the read-only decimal in column 3 and, on the next line, the
			// disabled whole-number total in column 2.
			contentPanel.add(getCarryForwardDField(), gridBagConstraints31);
			contentPanel.add(getVenalValueTotalField(), gridBagConstraints63);
		}
		return contentPanel;
	}


	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Sets the form's name and title, fixes its size, then adds the grid; getContentPanel runs
		// here, so every lazy component exists once this method returns.
		this.setName("ZsfngWertschriften");
		setFormTitle("Riepilogo beni patrimoniali");
		// Fixed 650×389 size with resizing turned off; the grid rows all have zero weighty, so
		// they keep their preferred heights inside this size.
		this.setSize(650, 389);
		setResizable(false);
		// The whole grid goes in as one child under the BorderLayout CENTER constraint.
		this.add(getContentPanel(), java.awt.BorderLayout.CENTER);
		// getSubstanceDeductionField returns the instance already placed in the grid, so the focus
		// request targets the visible deduction field, the first input in the deduction row.
		getSubstanceDeductionField().requestFocus();
	}

	/**
	 * Callback of InputValueListener; each value-change event is passed straight to recalculate
	 * without inspecting the event.
	 */
	public void onInputValueChanged(com.calbetra.swing.event.InputValueEvent inputValueEvent) {
		recalculate();
	}
	
	@Override
	public void onFormDataChanged( com.calbetra.model.list.ExtendedFormData data ) {
		super.onFormDataChanged( data );
		
		data.addShadowedId("F22_TotRedditoLordoARiporto");
		data.addShadowedId("F23_TotRedditoLordoB");
		data.addShadowedId("F22_TotValoreImponibileA");
		data.addShadowedId("F23_TotValoreImponibileB");
	}

	private void recalculate() {
	}

    /**
     * Read-only decimal at row 4, column 3; it stays enabled, unlike the whole-number field beside
     * it.
     */
    private IFFloatField getCarryForwardDField() {
    	if (carryForwardDField == null) {
    		carryForwardDField = new IFFloatField();
    		carryForwardDField.setName("modulo8RiportoD");
    		carryForwardDField.setColumns(10);
    		carryForwardDField.setModelId("F801_801D");
    		carryForwardDField.setUpdateMode(3);
    		carryForwardDField.setEditable(false);
    	}
    	return carryForwardDField;
    }

	/**
	 * This method initializes venalValueTotalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getVenalValueTotalField() {
		// Disabled, transparent, right-aligned whole-number field at row 4, column 2; like the
		// other read-only integer fields, it uses black disabled text to stay readable.
		if (venalValueTotalField == null) {
			venalValueTotalField = new IFIntegerField();
			venalValueTotalField.setEnabled(false);
			venalValueTotalField.setOpaque(false);
			venalValueTotalField.setDisabledTextColor(java.awt.Color.black);
			venalValueTotalField.setEditable(false);
			venalValueTotalField.setColumns(10);
			venalValueTotalField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			venalValueTotalField.setModelId("F801_ValoreVenaleTotale");
			venalValueTotalField.setUpdateMode(3);
			venalValueTotalField.setName("FieldTotValoreImponibileB");
		}
		return venalValueTotalField;
	}

	/**
	 * This method initializes substanceDeductionField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSubstanceDeductionField() {
		// The only whole-number field in the main grid that stays enabled and editable; it keeps
		// the right alignment and black disabled-text colour of its read-only neighbours but is
		// not made transparent.
		if (substanceDeductionField == null) {
			substanceDeductionField = new IFIntegerField();
			substanceDeductionField.setDisabledTextColor(java.awt.Color.black);
			substanceDeductionField.setColumns(10);
			substanceDeductionField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			substanceDeductionField.setModelId("F24_34CapitaleAziendale");
			substanceDeductionField.setUpdateMode(3);
			substanceDeductionField.setName("fieldDeduzioneSostanza");
		}
		return substanceDeductionField;
	}

}
