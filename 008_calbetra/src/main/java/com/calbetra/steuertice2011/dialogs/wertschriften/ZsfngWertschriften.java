/*
 * Builds a fixed-size Swing summary panel of asset and securities values, where each field is
 * bound to a model id and laid out on a GridBagLayout grid. The constructor calls initialize,
 * which calls getContentPane. That single call creates every component through the lazily
 * initialising getters and places it in one of four columns and twelve rows. When an
 * InputValueEvent arrives, recalculateTotal adds the A and B gross income fields, subtracts the
 * deduction field, floors the result at zero and writes it into the total gross income field.
 * onFormDataChanged lets the superclass handle the form data first, then adds four of the fields'
 * model ids to it.
 */
package com.calbetra.steuertice2011.dialogs.wertschriften;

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
 * Implementing InputValueListener means any event delivered to this panel runs recalculateTotal on
 * the panel's own fields.
 */
public class ZsfngWertschriften extends FormsMainPanel implements InputValueListener {

	private static final long serialVersionUID = 478113484315732965L;
	/**
	 * Every component field starts null and is filled by its getter on first call. After the
	 * constructor returns, each holds the instance placed in the content pane.
	 */
	private JLabel taxedAssetsLabel = null;
	private JLabel untaxedAssetsLabel = null;
	private JLabel companySecuritiesLabel = null;
	private JLabel totalAssetsLabel = null;
	private JLabel taxableSubstanceLabel = null;
	private JLabel date31122011Label = null;
	private JLabel grossIncomeLabel = null;
	private JLabel yearLabel = null;
	private JPanel contentPane = null;
	private IFLine bottomLine = null;
	private IFLine topLine = null;
	private IFInfoButton infoButton = null;
	/**
	 * Editable amount shown in the top panel below the grid. Nothing in this class reads its
	 * value.
	 */
	private IFIntegerField administrationCostsField = null;
	private FormsManualButton manualButton = null;
	private JPanel topPanel = null;
	private JLabel administrationCostsLabel = null;
	private JPanel notePanel = null;
	private JLabel importantLabel = null;
	private JLabel attachmentsLabel = null;
	private JLabel couponsLabel = null;
	/**
	 * deductionIncomeField, totalGrossIncomeField and the A and B float fields below are the
	 * inputs and the output of recalculateTotal. The total is computed as A plus B minus
	 * deduction, floored at zero.
	 */
	private IFFloatField deductionIncomeField = null;
	private IFFloatField totalGrossIncomeField = null;
	/**
	 * Integer taxable-value fields for column 2: A in row 2, B in row 3 and the total in row 9. No
	 * code here computes one from the others.
	 */
	private IFIntegerField totalTaxableValueField = null;
	private IFFloatField totalGrossIncomeAField = null;
	private IFFloatField totalGrossIncomeBField = null;
	private IFIntegerField totalTaxableValueAField = null;
	private IFIntegerField totalTaxableValueBField = null;
	/**
	 * Unlike the other components, this label has no getter. It is created inside getContentPane,
	 * so it stays null until the content pane is built.
	 */
	private JLabel partecipazioniLabel = null;
	/**
	 * marketValueTotalField and modulo8RiportoDField fill row 4 beside partecipazioniLabel. Both
	 * are made non-editable in their getters.
	 */
	private IFIntegerField marketValueTotalField = null;
	private IFFloatField modulo8RiportoDField = null;
	/**
	 * Sits in column 2, row 6, the taxable-value column, opposite deductionIncomeField in the
	 * gross-income column.
	 */
	private IFIntegerField  capitalDeductionField= null;


	/**
	 * This is the default constructor
	 */
	public ZsfngWertschriften() {
		// initialize builds the whole component tree in one pass, so every field exists as soon as
		// the constructor returns.
		super();
		initialize();
	}


	/**
	 * Created once and then reused. recalculateTotal reads its value as the amount subtracted from
	 * the A plus B sum, and the field is placed in column 3, row 6.
	 */
	private IFFloatField getDeductionIncomeField() {
		if (deductionIncomeField == null) {
			deductionIncomeField = new IFFloatField();
			deductionIncomeField.setName("FieldDeduzioneRedditoLord");
			// Every field in this class that receives a model id is given update mode 3.
			deductionIncomeField.setUpdateMode(3);
			deductionIncomeField.setModelId("F24_RedditoAziendale");
			deductionIncomeField.setColumns(10);
		}
		return deductionIncomeField;
	}

	/**
	 * This method initializes administrationCostsField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getAdministrationCostsField() {
		// Created only on the first call. getTopPanel puts it in column 2 with weightx 1.0, so
		// spare width in the top row goes to this cell, while fill NONE keeps the field at its
		// 10-column width.
		if (administrationCostsField == null) {
			administrationCostsField = new IFIntegerField();
			administrationCostsField.setName("FieldSpeseAmministrazioneTitoli");
			administrationCostsField.setModelId("F203_SpeseTitoli");
			administrationCostsField.setColumns(10);
			administrationCostsField.setUpdateMode(3);
		}
		return administrationCostsField;
	}


	/**
	 * Output of recalculateTotal, placed in column 3, row 9. Its value is overwritten on every
	 * input event, so anything typed into it is replaced at the next recalculation.
	 */
	private IFFloatField getTotalGrossIncomeField() {
		if (totalGrossIncomeField == null) {
			totalGrossIncomeField = new IFFloatField();
			totalGrossIncomeField.setName("FieldTotaleRedditoLordo");
			totalGrossIncomeField.setColumns(10);
			totalGrossIncomeField.setModelId("F24_25RiportoACode150");
			totalGrossIncomeField.setUpdateMode(3);
		}
		return totalGrossIncomeField;
	}


	/**
	 * Taxable-value total in column 2, row 9. Unlike the gross income total, no code here
	 * recalculates it.
	 */
	private IFIntegerField getTotalTaxableValueField() {
		if (totalTaxableValueField == null) {
			totalTaxableValueField = new IFIntegerField();
			totalTaxableValueField.setName("FieldTotaleValoreImponibile");
			totalTaxableValueField.setColumns(10);
			// Black disabled text keeps the number readable if the field is disabled. Right
			// alignment lines it up with the other figures in column 2.
			totalTaxableValueField.setDisabledTextColor(Color.black);
			totalTaxableValueField.setHorizontalAlignment(SwingConstants.RIGHT);
			totalTaxableValueField.setModelId("F24_TotaleValoreImponibile");
			totalTaxableValueField.setUpdateMode(3);
		}
		return totalTaxableValueField;
	}


	/**
	 * First summand of recalculateTotal, shown in column 3, row 2 beside the taxed-assets label.
	 * Its model id is one of the four that onFormDataChanged adds.
	 */
	private IFFloatField getTotalGrossIncomeAField() {
		if (totalGrossIncomeAField == null) {
			totalGrossIncomeAField = new IFFloatField();
			totalGrossIncomeAField.setName("FieldTotRedditoLordoA");
			totalGrossIncomeAField.setUpdateMode(3);
			totalGrossIncomeAField.setModelId("F22_TotRedditoLordoARiporto");
			totalGrossIncomeAField.setColumns(10);
		}
		return totalGrossIncomeAField;
	}


	/**
	 * Second summand of recalculateTotal, shown in column 3, row 3 beside the untaxed-assets
	 * label. Its model id is also added in onFormDataChanged.
	 */
	private IFFloatField getTotalGrossIncomeBField() {
		if (totalGrossIncomeBField == null) {
			totalGrossIncomeBField = new IFFloatField();
			totalGrossIncomeBField.setName("FieldTotRedditoLordoB");
			totalGrossIncomeBField.setUpdateMode(3);
			totalGrossIncomeBField.setModelId("F23_TotRedditoLordoB");
			totalGrossIncomeBField.setColumns(10);
		}
		return totalGrossIncomeBField;
	}


	/**
	 * Taxable value for row 2 in column 2. Its model id matches the string added in
	 * onFormDataChanged, so both must change together.
	 */
	private IFIntegerField getTotalTaxableValueAField() {
		if (totalTaxableValueAField == null) {
			totalTaxableValueAField = new IFIntegerField();
			totalTaxableValueAField.setName("FieldTotValoreImponibileA");
			totalTaxableValueAField.setColumns(10);
			totalTaxableValueAField.setDisabledTextColor(Color.black);
			totalTaxableValueAField.setUpdateMode(3);
			totalTaxableValueAField.setHorizontalAlignment(SwingConstants.RIGHT);
			totalTaxableValueAField.setModelId("F22_TotValoreImponibileA");
		}
		return totalTaxableValueAField;
	}


	/**
	 * Taxable value for row 3 in column 2. Its model id matches the string added in
	 * onFormDataChanged, so both must change together.
	 */
	private IFIntegerField getTotalTaxableValueBField() {
		if (totalTaxableValueBField == null) {
			totalTaxableValueBField = new IFIntegerField();
			totalTaxableValueBField.setName("FieldTotValoreImponibileB");
			totalTaxableValueBField.setColumns(10);
			totalTaxableValueBField.setDisabledTextColor(Color.black);
			totalTaxableValueBField.setUpdateMode(3);
			totalTaxableValueBField.setHorizontalAlignment(SwingConstants.RIGHT);
			totalTaxableValueBField.setModelId("F23_TotValoreImponibileB");
		}
		return totalTaxableValueBField;
	}


	/**
	 * This method initializes manualButton	
	 * 	
	 * @return com.calbetra.forms.swing.FormsManualButton	
	 */
	private FormsManualButton getManualButton() {
		// Placed at the far left of the top panel. The manual page key is passed as a fixed
		// string.
		if (manualButton == null) {
			manualButton = new FormsManualButton();
			manualButton.setName("FormsManualButton1");
			manualButton.setManualPage("spese_ammin_titoli");
		}
		return manualButton;
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		// The info text is a fixed multi-line string about deducting company capital and income.
		// The button sits in column 1, row 6, on the same row as the two deduction fields.
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("InfoButton");
			infoButton.setToolTipText("Informazioni dettagliate");
			infoButton.setInfo("Dedurre i capitali ed i redditi aziendali a conto economico / "
					+ "bilancio\n"
					+ "dichiarati a pagina A e B dell'elenco titoli.\n\nQuesti ammontari devono figurare nei "
					+ "redditi dichiarati\nalla cifra 2 della dichiarazione d'imposta.");
		}
		return infoButton;
	}

	/**
	 * This method initializes administrationCostsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAdministrationCostsLabel() {
		// The text is built by joining a number prefix with the description. Left alignment and
		// left text position keep it flush left in column 1 of the top panel.
		if (administrationCostsLabel == null) {
			administrationCostsLabel = new JLabel();
			administrationCostsLabel.setName("JLabel1");
			administrationCostsLabel.setText("4.2 " + "Spese di amministrazione titoli");
			administrationCostsLabel.setHorizontalAlignment(SwingConstants.LEFT);
			administrationCostsLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		}
		return administrationCostsLabel;
	}

	/**
	 * This method initializes importantLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getImportantLabel() {
		// Bold Arial 12 sets this heading apart from the two plain note lines to its right.
		if (importantLabel == null) {
			importantLabel = new JLabel();
			importantLabel.setName("JLabel10");
			importantLabel.setFont(new Font("Arial", Font.BOLD, 12));
			importantLabel.setText("Importante:");
		}
		return importantLabel;
	}

	/**
	 * This method initializes attachmentsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAttachmentsLabel() {
		// The note text is split across two labels: this one in row 0 and couponsLabel in row 1 of
		// the note panel. Rewording one usually means rebalancing the other.
		if (attachmentsLabel == null) {
			attachmentsLabel = new JLabel();
			attachmentsLabel.setName("JLabel11");
			attachmentsLabel.setText("allegare le attestazioni dei libretti e dei conti bancari, "
					+ "delle obbligazioni,");
		}
		return attachmentsLabel;
	}

	/**
	 * This method initializes couponsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCouponsLabel() {
		// Continuation of the note, placed in column 1, row 1 so it aligns under attachmentsLabel.
		if (couponsLabel == null) {
			couponsLabel = new JLabel();
			couponsLabel.setName("JLabel111");
			couponsLabel.setText("dei buoni di cassa come pure l'originale delle distinte e delle cedole");
		}
		return couponsLabel;
	}

	/**
	 * This method initializes taxedAssetsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTaxedAssetsLabel() {
		// Row label in column 0, row 2, paired with the A taxable-value and gross-income fields.
		if (taxedAssetsLabel == null) {
			taxedAssetsLabel = new JLabel();
			taxedAssetsLabel.setName("JLabel2");
			taxedAssetsLabel.setText("Beni patrimoniali con imposta preventiva");
		}
		return taxedAssetsLabel;
	}

	/**
	 * This method initializes untaxedAssetsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getUntaxedAssetsLabel() {
		// Row label in column 0, row 3, paired with the B fields.
		if (untaxedAssetsLabel == null) {
			untaxedAssetsLabel = new JLabel();
			untaxedAssetsLabel.setName("JLabel3");
			untaxedAssetsLabel.setText("Beni patrimoniali senza imposta preventiva");
		}
		return untaxedAssetsLabel;
	}

	/**
	 * This method initializes companySecuritiesLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCompanySecuritiesLabel() {
		// Row label in column 0, row 6, paired with capitalDeductionField and
		// deductionIncomeField.
		if (companySecuritiesLabel == null) {
			companySecuritiesLabel = new JLabel();
			companySecuritiesLabel.setName("JLabel4");
			companySecuritiesLabel.setText("Dedurre i titoli aziendali in base alla contabilità");
		}
		return companySecuritiesLabel;
	}

	/**
	 * This method initializes totalAssetsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTotalAssetsLabel() {
		// Row label in column 0, row 9, paired with the two total fields below the separator
		// lines.
		if (totalAssetsLabel == null) {
			totalAssetsLabel = new JLabel();
			totalAssetsLabel.setName("JLabel5");
			totalAssetsLabel.setText("Totale beni patrimoniali");
		}
		return totalAssetsLabel;
	}

	/**
	 * This method initializes taxableSubstanceLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTaxableSubstanceLabel() {
		// Header for column 2 in row 0, above the taxable-value figures.
		if (taxableSubstanceLabel == null) {
			taxableSubstanceLabel = new JLabel();
			taxableSubstanceLabel.setName("JLabel6");
			taxableSubstanceLabel.setText("Sostanza impon.");
		}
		return taxableSubstanceLabel;
	}

	/**
	 * This method initializes date31122011Label	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getDate31122011Label() {
		// Fixed date text under the column 2 header in row 1.
		if (date31122011Label == null) {
			date31122011Label = new JLabel();
			date31122011Label.setName("JLabel7");
			date31122011Label.setText("al 31.12.2011");
		}
		return date31122011Label;
	}

	/**
	 * This method initializes grossIncomeLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getGrossIncomeLabel() {
		// Header for column 3 in row 0, above the gross-income figures.
		if (grossIncomeLabel == null) {
			grossIncomeLabel = new JLabel();
			grossIncomeLabel.setName("JLabel8");
			grossIncomeLabel.setText("Reddito lordo");
		}
		return grossIncomeLabel;
	}

	/**
	 * This method initializes yearLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getYearLabel() {
		// Fixed year text under the column 3 header in row 1.
		if (yearLabel == null) {
			yearLabel = new JLabel();
			yearLabel.setName("JLabel9");
			yearLabel.setText("2011");
		}
		return yearLabel;
	}

	/**
	 * This method initializes bottomLine	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getBottomLine() {
		// Placed in row 8 across columns 2 and 3. With the top line in row 7 it forms the
		// separator directly above the totals in row 9.
		if (bottomLine == null) {
			bottomLine = new IFLine();
			bottomLine.setName("JLineBottom");
		}
		return bottomLine;
	}

	/**
	 * This method initializes topLine	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getTopLine() {
		// Placed in row 7 across columns 2 and 3, directly above the bottom line.
		if (topLine == null) {
			topLine = new IFLine();
			topLine.setName("JLineTop");
		}
		return topLine;
	}

	/**
	 * This method initializes topPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTopPanel() {
		// Lays out a single row of manual button, label and field. The right insets of 8 and 4
		// give the gaps between them, and only the field's cell has weight, so extra width
		// collects at the right end.
		if (topPanel == null) {
			topPanel = new JPanel();
			topPanel.setName("JPanel1");
			topPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 0.0;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			topPanel.add(getManualButton(), gridBagConstraints);
			topPanel.add(getAdministrationCostsLabel(), gridBagConstraints1);
			topPanel.add(getAdministrationCostsField(), gridBagConstraints2);
		}
		return topPanel;
	}

	/**
	 * This method initializes notePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getNotePanel() {
		// The adds below call getNotePanel() again. Those calls return at once only because
		// notePanel is assigned before them; moving the assignment after the adds would recurse
		// without end.
		if (notePanel == null) {
			notePanel = new JPanel();
			notePanel.setName("JPanel2");
			notePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			getNotePanel().add(getImportantLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			// Weight on column 1 lets that column take any extra width, while WEST anchors keep
			// both note lines left-aligned next to the heading.
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 8, 0, 0);
			getNotePanel().add(getAttachmentsLabel(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 8, 0, 0);
			getNotePanel().add(getCouponsLabel(), gridBagConstraints2);
		}
		return notePanel;
	}

	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPane() {
		// Builds the main grid once. Column 0 holds row labels, column 1 the info button, column 2
		// taxable values and column 3 gross income. Rows 0–1 are headers, 2 and 3 the A and B
		// values, 4 qualified holdings, 6 deductions, 7–8 separator lines, 9 totals, 10 the top
		// panel and 11 the note panel; row 5 stays empty. All constraints are built first and the
		// adds follow in one block.
		if (contentPane == null) {
			GridBagConstraints gridBagConstraintsM = new GridBagConstraints();
			gridBagConstraintsM.gridy = 6;
			gridBagConstraintsM.insets = new Insets(0, 2, 2, 8);
			gridBagConstraintsM.gridx = 2;
			GridBagConstraints layouOverflow5 = new GridBagConstraints();
			layouOverflow5.fill = GridBagConstraints.NONE;
			layouOverflow5.gridy = 4;
			layouOverflow5.weightx = 0.0D;
			layouOverflow5.insets = new Insets(0, 0, 2, 2);
			layouOverflow5.gridx = 3;
			GridBagConstraints gridBagConstraintsL = new GridBagConstraints();
			gridBagConstraintsL.fill = GridBagConstraints.NONE;
			gridBagConstraintsL.gridy = 4;
			gridBagConstraintsL.weightx = 0.0D;
			gridBagConstraintsL.insets = new Insets(0, 2, 2, 8);
			gridBagConstraintsL.gridx = 2;
			GridBagConstraints gridBagConstraintsK = new GridBagConstraints();
			gridBagConstraintsK.gridx = 0;
			gridBagConstraintsK.anchor = GridBagConstraints.WEST;
			gridBagConstraintsK.insets = new Insets(0, 0, 2, 8);
			gridBagConstraintsK.gridy = 4;
			partecipazioniLabel = new JLabel();
			partecipazioniLabel.setName("JLabel4");
			partecipazioniLabel.setText("Partecipazioni qualificate nella sostanza privata");
			// The getters called in the add block below each build their component on first use,
			// so every component is added to this grid exactly once.
			contentPane = new JPanel();
			contentPane.setName("JWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 0.0D;
			gridBagConstraints.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 3;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 6;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(0, 0, 4, 8);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 9;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(0, 0, 8, 8);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.gridy = 2;
			gridBagConstraints14.insets = new Insets(0, 2, 2, 8);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 2;
			gridBagConstraints15.gridy = 3;
			gridBagConstraints15.insets = new Insets(0, 2, 2, 8);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 2;
			gridBagConstraints16.gridy = 9;
			gridBagConstraints16.insets = new Insets(0, 2, 8, 8);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 2;
			gridBagConstraints17.gridy = 0;
			gridBagConstraints17.insets = new Insets(0, 2, 0, 8);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 2;
			gridBagConstraints18.gridy = 1;
			gridBagConstraints18.insets = new Insets(0, 2, 4, 8);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 3;
			gridBagConstraints19.gridy = 0;
			gridBagConstraints19.insets = new Insets(0, 0, 0, 2);
			GridBagConstraints gridBagConstraints110 = new GridBagConstraints();
			gridBagConstraints110.gridx = 3;
			gridBagConstraints110.gridy = 1;
			gridBagConstraints110.insets = new Insets(0, 4, 4, 2);
			GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
			// Separator lines span columns 2 and 3 with horizontal fill, so they stretch across
			// both value columns.
			gridBagConstraints111.gridx = 2;
			gridBagConstraints111.gridy = 7;
			gridBagConstraints111.gridwidth = 2;
			gridBagConstraints111.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints111.weightx = 0.0D;
			gridBagConstraints111.insets = new Insets(0, 0, 1, 0);
			GridBagConstraints gridBagConstraints112 = new GridBagConstraints();
			gridBagConstraints112.gridx = 2;
			gridBagConstraints112.gridy = 8;
			gridBagConstraints112.gridwidth = 2;
			gridBagConstraints112.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints112.weightx = 0.0D;
			gridBagConstraints112.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints113 = new GridBagConstraints();
			gridBagConstraints113.gridx = 3;
			gridBagConstraints113.gridy = 2;
			gridBagConstraints113.weightx = 0.0D;
			gridBagConstraints113.insets = new Insets(0, 0, 2, 2);
			GridBagConstraints gridBagConstraints114 = new GridBagConstraints();
			gridBagConstraints114.gridx = 3;
			gridBagConstraints114.gridy = 3;
			gridBagConstraints114.weightx = 0.0D;
			gridBagConstraints114.insets = new Insets(0, 0, 2, 2);
			GridBagConstraints gridBagConstraints115 = new GridBagConstraints();
			gridBagConstraints115.gridx = 3;
			gridBagConstraints115.gridy = 6;
			gridBagConstraints115.weightx = 0.0D;
			gridBagConstraints115.insets = new Insets(0, 0, 4, 2);
			GridBagConstraints gridBagConstraints116 = new GridBagConstraints();
			gridBagConstraints116.gridx = 3;
			gridBagConstraints116.gridy = 9;
			gridBagConstraints116.weightx = 0.0D;
			gridBagConstraints116.insets = new Insets(0, 0, 8, 2);
			GridBagConstraints gridBagConstraints117 = new GridBagConstraints();
			gridBagConstraints117.gridx = 1;
			gridBagConstraints117.gridy = 6;
			gridBagConstraints117.anchor = GridBagConstraints.WEST;
			gridBagConstraints117.insets = new Insets(0, 0, 4, 8);
			GridBagConstraints gridBagConstraints118 = new GridBagConstraints();
			// The top panel and the note panel each span all four columns, in rows 10 and 11.
			gridBagConstraints118.gridx = 0;
			gridBagConstraints118.gridy = 10;
			gridBagConstraints118.gridwidth = 4;
			gridBagConstraints118.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints118.weightx = 0.0D;
			gridBagConstraints118.weighty = 0.0D;
			gridBagConstraints118.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints119 = new GridBagConstraints();
			gridBagConstraints119.gridx = 0;
			gridBagConstraints119.gridy = 11;
			gridBagConstraints119.gridwidth = 4;
			gridBagConstraints119.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints119.weightx = 0.0D;
			gridBagConstraints119.weighty = 0.0D;
			gridBagConstraints119.insets = new Insets(0, 0, 0, 0);
			// This constraint is used for deductionIncomeField in column 3, row 6.
			gridBagConstraints115.fill = GridBagConstraints.NONE;
			contentPane.add(getTaxedAssetsLabel(), gridBagConstraints);
			contentPane.add(getUntaxedAssetsLabel(), gridBagConstraints11);
			contentPane.add(getCompanySecuritiesLabel(), gridBagConstraints12);
			contentPane.add(getTotalAssetsLabel(), gridBagConstraints13);
			contentPane.add(getTotalTaxableValueAField(), gridBagConstraints14);
			contentPane.add(getTotalTaxableValueBField(), gridBagConstraints15);
			contentPane.add(getTotalTaxableValueField(), gridBagConstraints16);
			contentPane.add(getTaxableSubstanceLabel(), gridBagConstraints17);
			contentPane.add(getDate31122011Label(), gridBagConstraints18);
			contentPane.add(getGrossIncomeLabel(), gridBagConstraints19);
			contentPane.add(getYearLabel(), gridBagConstraints110);
			contentPane.add(getTopLine(), gridBagConstraints111);
			contentPane.add(getBottomLine(), gridBagConstraints112);
			contentPane.add(getTotalGrossIncomeAField(), gridBagConstraints113);
			contentPane.add(getTotalGrossIncomeBField(), gridBagConstraints114);
			contentPane.add(getDeductionIncomeField(), gridBagConstraints115);
			contentPane.add(getTotalGrossIncomeField(), gridBagConstraints116);
			contentPane.add(getInfoButton(), gridBagConstraints117);
			contentPane.add(getTopPanel(), gridBagConstraints118);
			contentPane.add(getNotePanel(), gridBagConstraints119);
			// partecipazioniLabel was created at the start of this block, so it is added directly
			// rather than through a getter.
			contentPane.add(partecipazioniLabel, gridBagConstraintsK);
			contentPane.add(getMarketValueTotalField(), gridBagConstraintsL);
			contentPane.add(getModulo8RiportoDField(), layouOverflow5);
			contentPane.add(getCapitalDeductionField(), gridBagConstraintsM);
			
		}
		return contentPane;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Size is fixed at 623 by 305 and resizing is turned off, so the whole grid has to fit
		// inside that area.
		this.setName("ZsfngWertschriften");
		this.setSize(new Dimension(623, 305));
		this.setTitle("Riepilogo beni patrimoniali");
		this.setResizable(false);
		// Calling getContentPane here creates every child component through the getters and
		// attaches the grid at BorderLayout.CENTER.
		this.add(getContentPane(), BorderLayout.CENTER);
	}

	@Override
	public void onFormDataChanged(ExtendedFormData dad) {
		// The superclass handles dad before the four ids are added. The strings are exactly the
		// model ids of the A and B gross-income and taxable-value fields, so renaming one of those
		// ids requires the same change here.
		super.onFormDataChanged(dad);
		dad.addModelId("F22_TotRedditoLordoARiporto");
		dad.addModelId("F23_TotRedditoLordoB");
		dad.addModelId("F22_TotValoreImponibileA");
		dad.addModelId("F23_TotValoreImponibileB");
	}


	/**
	 * This method initializes marketValueTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getMarketValueTotalField() {
		// Disabled, non-editable and non-opaque, so it shows a value without taking input and lets
		// the background show through. Black disabled text keeps the number readable.
		if (marketValueTotalField == null) {
			marketValueTotalField = new IFIntegerField();
			marketValueTotalField.setEnabled(false);
			marketValueTotalField.setOpaque(false);
			marketValueTotalField.setDisabledTextColor(Color.black);
			marketValueTotalField.setEditable(false);
			marketValueTotalField.setColumns(10);
			marketValueTotalField.setHorizontalAlignment(SwingConstants.RIGHT);
			marketValueTotalField.setModelId("F801_ValoreVenaleTotale");
			marketValueTotalField.setUpdateMode(3);
			marketValueTotalField.setName("FieldTotValoreImponibileB");
		}
		return marketValueTotalField;
	}
	
	/**
	 * Non-editable float in column 3, row 4. Unlike marketValueTotalField it is not disabled.
	 */
	private IFFloatField getModulo8RiportoDField() {
		if (modulo8RiportoDField == null) {
			modulo8RiportoDField = new IFFloatField();
			modulo8RiportoDField.setName("modulo8RiportoD");
			modulo8RiportoDField.setColumns(10);
			modulo8RiportoDField.setModelId("F801_801D");
			modulo8RiportoDField.setUpdateMode(3);
			modulo8RiportoDField.setEditable(false);
		}
		return modulo8RiportoDField;
	}

	/**
	 * Adds A and B through NumberMath and subtracts the deduction only when that sum is non-null;
	 * a null sum goes straight to the total field. Each getValue() result is cast to Number, so a
	 * null passes through but a value of another type throws ClassCastException. Example: if the
	 * subtraction yields -499.5, doubleValue() is below 0 and 0 is stored instead.
	 */
	private void recalculateTotal() {
		// Berechne neuen Wert
		Number newValue = NumberMath.addNumbers((Number) getTotalGrossIncomeAField().getValue(),
				(Number) getTotalGrossIncomeBField().getValue());
		if (newValue != null) {
			newValue = NumberMath.subtractNumbers(newValue, (Number) getDeductionIncomeField()
					.getValue());
			// the total is never negative
			if (newValue.doubleValue() < 0) {
				// The literal 0 autoboxes to Integer, so a floored total is stored as Integer 0
				// rather than as whatever Number type NumberMath returned.
				newValue = 0;
			}
		}
		// setValue runs on both paths, so the total is refreshed even when the sum is null.
		getTotalGrossIncomeField().setValue(newValue);
	}

	/**
	 * Every input event triggers a full recalculation; the event is not inspected to see which
	 * field changed.
	 */
	public void inputValueChanged(InputValueEvent e) {
		recalculateTotal();
	}
	


	/**
	 * This method initializes  capitalDeductionField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getCapitalDeductionField() {
		// Integer field in column 2, row 6, opposite deductionIncomeField. No code in this class
		// reads its value.
		if (capitalDeductionField == null) {
			capitalDeductionField = new IFIntegerField();
			capitalDeductionField.setName("fieldDeduzioneSostanza");
			capitalDeductionField.setColumns(10);
			capitalDeductionField.setHorizontalAlignment(SwingConstants.RIGHT);
			capitalDeductionField.setModelId("F24_34CapitaleAziendale");
			capitalDeductionField.setUpdateMode(3);
			capitalDeductionField.setDisabledTextColor(Color.black);
		}
		return capitalDeductionField;
	}

	
	
	
	
}
