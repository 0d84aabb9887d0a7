/*
 * Builds a fixed-size Swing summary panel for securities assets: a grid of read-only taxable-value
 * and gross-income totals for the A and B lists, editable deduction fields, column headers, two
 * separator lines, an administration-expense row and an attachment notice. Every child component
 * comes from a private getter that creates it on the first call and caches it in a field.
 * getContentPanel pulls them all into one GridBagLayout, so each is added once. The constructor
 * runs initialize, which installs that grid and asks for focus; when form data changes, the four
 * A/B total model ids are registered as shadowed ids after the superclass has handled the data.
 */
package com.calbetra.steuertinp2012.dialogs.wertschriften;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Implements InputValueListener, so onInputValueChanged is called when an input value event
 * reaches this panel; the other callback, onFormDataChanged, is an override of the superclass.
 */
public class ZsfngWertschriften extends FormsMainPanel implements InputValueListener{

	private static final long serialVersionUID = 1L;
	private JLabel labelPatrimonyWithWithholding = null;
	private JLabel labelPatrimonyWithoutWithholding = null;
	private JLabel labelDeductBusinessSecurities = null;
	private JLabel labelTotalPatrimony = null;
	private JLabel labelTaxableSubstance = null;
	private JLabel labelDate31122012 = null;
	private JLabel labelGrossIncome = null;
	private JLabel labelYear2012 = null;
	/**
	 * Root grid of the panel, filled once by getContentPanel; every field below except the
	 * admin-expense row and the notice lives in it directly.
	 */
	private JPanel contentPanel = null;
	private IFLine lineBottom = null;
	private IFLine lineTop = null;
	private IFInfoButton infoButton = null;
	private IFIntegerField securitiesAdminExpenseField = null;
	private FormsManualButton manualButton = null;
	private JPanel adminExpensePanel = null;
	private JLabel labelAdminExpense = null;
	private JPanel importantPanel = null;
	private JLabel labelImportant = null;
	private JLabel labelAttachments = null;
	private JLabel labelCertificates = null;
	/**
	 * Data fields are created lazily by their getters; reading these fields directly before the
	 * matching getter has run yields null, so code should go through the getters.
	 */
	private IFFloatField lordIncomeDeductionField = null;
	private IFFloatField totalGrossIncomeField = null;
	private IFIntegerField totalTaxableValueField = null;
	private IFFloatField totalGrossIncomeAField = null;
	private IFFloatField totalGrossIncomeBField = null;
	private IFIntegerField totalTaxableValueAField = null;
	private IFIntegerField totalTaxableValueBField = null;
	private JLabel labelQualifiedParticipations = null;
	private IFFloatField carryForwardDField = null;
	private IFIntegerField marketValueTotalField = null;
	/**
	 * Unlike the other fields it has no null initializer, but Java defaults it to null, so the
	 * lazy check in its getter behaves the same.
	 */
	private IFIntegerField securitiesDeductionField;
	
	/**
	 * Runs the superclass constructor first so the inherited setters used by initialize (title,
	 * size, resizable) work on a fully built base panel.
	 */
	public ZsfngWertschriften() {
		super();
		
		initialize();
		
	}
	
	/**
	 * Returns the cached float field for model id F24_RedditoAziendale, building it on the first
	 * call; it is not set read-only, so the user can type a value here. It sits in column 3 of the
	 * row 6 deduction line.
	 */
	private IFFloatField getLordIncomeDeductionField() {
		if (lordIncomeDeductionField == null) {
			lordIncomeDeductionField = new IFFloatField();
			lordIncomeDeductionField.setName("FieldDeduzioneRedditoLord");
			lordIncomeDeductionField.setUpdateMode(3);
			lordIncomeDeductionField.setModelId("F24_RedditoAziendale");
			lordIncomeDeductionField.setColumns(10);
		}
				return lordIncomeDeductionField;
	}
	/**
	 * Returns the cached integer field for model id F13_142Wertschriftenspesen. It is left
	 * editable and lives inside the admin-expense sub-panel, not directly in the main grid.
	 */
	private IFIntegerField getSecuritiesAdminExpenseField() {
		if (securitiesAdminExpenseField == null) {
			securitiesAdminExpenseField = new IFIntegerField();
			securitiesAdminExpenseField.setName("FieldSpeseAmministrazioneTitoli");
			securitiesAdminExpenseField.setModelId("F13_142Wertschriftenspesen");
			securitiesAdminExpenseField.setColumns(10);
			securitiesAdminExpenseField.setUpdateMode(3);
		}
		return securitiesAdminExpenseField;
	}

	/**
	 * Returns the cached read-only float field with model id F24_25RiportoACode150, shown as the
	 * gross-income total at the bottom of column 3 (row 9), below the separator lines.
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
	 * Returns the cached taxable-value total for column 2, row 9. It is both non-editable and
	 * disabled, so the user can neither type in it nor focus it.
	 */
	private IFIntegerField getTotalTaxableValueField() {
		if (totalTaxableValueField == null) {
			totalTaxableValueField = new IFIntegerField();
			totalTaxableValueField.setName("FieldTotaleValoreImponibile");
			totalTaxableValueField.setOpaque(false);
			totalTaxableValueField.setColumns(10);
			// A disabled text component paints its text in the disabled colour, so setting it to
			// black keeps the total as readable as the editable fields instead of greyed out.
			totalTaxableValueField.setDisabledTextColor(Color.BLACK);
			totalTaxableValueField.setEditable(false);
			totalTaxableValueField.setHorizontalAlignment(SwingConstants.RIGHT);
			totalTaxableValueField.setModelId("F24_TotaleValoreImponibile");
			totalTaxableValueField.setUpdateMode(3);
			totalTaxableValueField.setEnabled(false);
		}
		return totalTaxableValueField;
	}

	/**
	 * Returns the cached read-only gross income for list A, placed in column 3, row 2. Its model
	 * id F22_TotRedditoLordoARiporto is one of the four marked as shadowed in onFormDataChanged.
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
	 * Returns the cached read-only gross income for list B, placed in column 3, row 3; its model
	 * id F23_TotRedditoLordoB is also passed to addShadowedId.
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
	 * Returns the cached taxable value for list A in column 2, row 2; disabled and non-editable,
	 * with black disabled text and right alignment so its digits line up with the other integer
	 * totals. Model id F22_TotValoreImponibileA is shadowed in onFormDataChanged.
	 */
	private IFIntegerField getTotalTaxableValueAField() {
		if (totalTaxableValueAField == null) {
			totalTaxableValueAField = new IFIntegerField();
			totalTaxableValueAField.setName("FieldTotValoreImponibileA");
			totalTaxableValueAField.setOpaque(false);
			totalTaxableValueAField.setColumns(10);
			totalTaxableValueAField.setDisabledTextColor(Color.BLACK);
			totalTaxableValueAField.setUpdateMode(3);
			totalTaxableValueAField.setEditable(false);
			totalTaxableValueAField.setHorizontalAlignment(SwingConstants.RIGHT);
			totalTaxableValueAField.setEnabled(false);
			totalTaxableValueAField.setModelId("F22_TotValoreImponibileA");
		}
		return totalTaxableValueAField;
	}
	/**
	 * Returns the cached taxable value for list B in column 2, row 3, configured like the A field;
	 * model id F23_TotValoreImponibileB is the fourth shadowed id.
	 */
	private IFIntegerField getTotalTaxableValueBField() {
		if (totalTaxableValueBField == null) {
			totalTaxableValueBField = new IFIntegerField();
			totalTaxableValueBField.setName("FieldTotValoreImponibileB");
			totalTaxableValueBField.setOpaque(false);
			totalTaxableValueBField.setColumns(10);
			totalTaxableValueBField.setDisabledTextColor(Color.BLACK);
			totalTaxableValueBField.setUpdateMode(3);
			totalTaxableValueBField.setEditable(false);
			totalTaxableValueBField.setHorizontalAlignment(SwingConstants.RIGHT);
			totalTaxableValueBField.setEnabled(false);
			totalTaxableValueBField.setModelId("F23_TotValoreImponibileB");
		}
		return totalTaxableValueBField;
	}
	/**
	 * Returns the cached manual button, tied to the topic spese_ammin_titoli; it sits at the left
	 * of the admin-expense row, next to the label and field it documents.
	 */
	private FormsManualButton getManualButton() {
		if (manualButton == null) {
			manualButton = new FormsManualButton();
			manualButton.setName("FormsManualButton1");
			manualButton.setManualTopic("spese_ammin_titoli");
		}
		return manualButton;
	}

	/**
	 * Returns the cached info button shown in column 1 of row 6, beside the business-securities
	 * deduction label, so the explanation is one click away from the fields it concerns.
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("InfoButton");
			infoButton.setToolTipText("Reddito di capitali aziendali");
			// The info text uses explicit newlines to break the message into lines, with a blank
			// line between the two sentences.
			infoButton.setInfo("Dedurre i capitali ed i redditi aziendali a conto economico / bilancio\n" +
					"dichiarati a pagina A e B dell'elenco titoli.\n\n" +
					"Questi ammontari devono figurare nei redditi dichiarati\n" +
					"alla cifra 2 della dichiarazione d'imposta.");
		}
		return infoButton;
	}
	
	
	/**
	 * Label for the admin-expense row; text and its position are both left-aligned so it hugs the
	 * manual button in the sub-panel.
	 */
	private JLabel getAdminExpenseLabel() {
		if (labelAdminExpense == null) {
			labelAdminExpense = new JLabel();
			labelAdminExpense.setName("JLabel1");
			labelAdminExpense.setText("4.2 Spese di amministrazione titoli");
			labelAdminExpense.setHorizontalAlignment(SwingConstants.LEFT);
			labelAdminExpense.setHorizontalTextPosition(SwingConstants.LEFT);
		}
		return labelAdminExpense;
	}
	
	/**
	 * Bold heading of the attachment notice; the two following labels hold the sentence it
	 * introduces.
	 */
	private JLabel getImportantLabel() {
		if (labelImportant == null) {
			labelImportant = new JLabel();
			labelImportant.setName("JLabel10");
			// A 12-point bold Arial font is set explicitly, so this heading stands out from the
			// default label font used everywhere else.
			labelImportant.setFont(new Font("Arial", Font.BOLD, 12));
			labelImportant.setText("Importante:");
		}
		return labelImportant;
	}
	
	/**
	 * First line of the attachment notice; the sentence is split across two labels because a
	 * JLabel does not wrap plain text on its own.
	 */
	private JLabel getAttachmentsLabel() {
		if (labelAttachments == null) {
			labelAttachments = new JLabel();
			labelAttachments.setName("JLabel11");
			labelAttachments.setText("allegare le attestazioni dei libretti e dei conti bancari, delle obbligazioni,");
		}
		return labelAttachments;
	}
	/**
	 * Second line of the attachment notice, placed directly under the first in column 1 of the
	 * notice panel.
	 */
	private JLabel getCertificatesLabel() {
		if (labelCertificates == null) {
			labelCertificates = new JLabel();
			labelCertificates.setName("JLabel111");
			labelCertificates.setText("dei buoni di cassa come pure l'originale delle distinte e delle cedole");
		}
		return labelCertificates;
	}
	/**
	 * Row 2 label in column 0; its values are the list A fields in columns 2 and 3 of the same
	 * row.
	 */
	private JLabel getPatrimonyWithWithholdingLabel() {
		if (labelPatrimonyWithWithholding == null) {
			labelPatrimonyWithWithholding = new JLabel();
			labelPatrimonyWithWithholding.setName("JLabel2");
			labelPatrimonyWithWithholding.setText("Beni patrimoniali con imposta preventiva");
		}
		return labelPatrimonyWithWithholding;
	}
	/**
	 * Row 3 label in column 0; its values are the list B fields in columns 2 and 3 of the same
	 * row.
	 */
	private JLabel getPatrimonyWithoutWithholdingLabel() {
		if (labelPatrimonyWithoutWithholding == null) {
			labelPatrimonyWithoutWithholding = new JLabel();
			labelPatrimonyWithoutWithholding.setName("JLabel3");
			labelPatrimonyWithoutWithholding.setText("Beni patrimoniali senza imposta preventiva");
		}
		return labelPatrimonyWithoutWithholding;
	}
	/**
	 * Row 6 label in column 0, followed by the info button in column 1 and the two editable
	 * deduction fields in columns 2 and 3.
	 */
	private JLabel getDeductBusinessLabel() {
		if (labelDeductBusinessSecurities == null) {
			labelDeductBusinessSecurities = new JLabel();
			labelDeductBusinessSecurities.setName("JLabel4");
			labelDeductBusinessSecurities.setText("Dedurre i titoli aziendali in base alla contabilità");
		}
		return labelDeductBusinessSecurities;
	}
	/**
	 * Row 9 label in column 0 for the two totals shown below the separator lines.
	 */
	private JLabel getTotalPatrimonyLabel() {
		if (labelTotalPatrimony == null) {
			labelTotalPatrimony = new JLabel();
			labelTotalPatrimony.setName("JLabel5");
			labelTotalPatrimony.setText("Totale beni patrimoniali");
		}
		return labelTotalPatrimony;
	}
	/**
	 * First line of the column 2 header (row 0); getDate31122012Label supplies the second line in
	 * row 1.
	 */
	private JLabel getTaxableSubstanceLabel() {
		if (labelTaxableSubstance == null) {
			labelTaxableSubstance = new JLabel();
			labelTaxableSubstance.setName("JLabel6");
			labelTaxableSubstance.setText("Sostanza impon.");
		}
		return labelTaxableSubstance;
	}
	private JLabel getDate31122012Label() {
		if (labelDate31122012 == null) {
			labelDate31122012 = new JLabel();
			labelDate31122012.setName("JLabel7");
			labelDate31122012.setText("al 31.12.2012");
		}
		return labelDate31122012;
	}
	/**
	 * First line of the column 3 header (row 0); getYearLabel supplies the second line in row 1.
	 */
	private JLabel getGrossIncomeLabel() {
		if (labelGrossIncome == null) {
			labelGrossIncome = new JLabel();
			labelGrossIncome.setName("JLabel8");
			labelGrossIncome.setText("Reddito lordo");
		}
		return labelGrossIncome;
	}
	private JLabel getYearLabel() {
		if (labelYear2012 == null) {
			labelYear2012 = new JLabel();
			labelYear2012.setName("JLabel9");
			labelYear2012.setText("2012");
		}
		return labelYear2012;
	}
	
	
	/**
	 * Lower of the two separator lines; it fills columns 2 and 3 of row 8, directly above the
	 * totals in row 9.
	 */
	private IFLine getBottomLine() {
		if (lineBottom == null) {
			lineBottom = new IFLine();
			lineBottom.setName("JLineBottom");
		}
		return lineBottom;
	}
	/**
	 * Upper separator line, filling columns 2 and 3 of row 7.
	 */
	private IFLine getTopLine() {
		if (lineTop == null) {
			lineTop = new IFLine();
			lineTop.setName("JLineTop");
		}
		return lineTop;
	}
	/**
	 * Builds, once, a one-row sub-panel: manual button, label and integer field side by side.
	 */
	private JPanel getAdminExpensePanel() {
		if (adminExpensePanel == null) {
			adminExpensePanel = new JPanel();
			adminExpensePanel.setName("JPanel1");
			adminExpensePanel.setLayout(new GridBagLayout());
			GridBagConstraints gbc1 = new GridBagConstraints();
			gbc1.gridx = 0;
			gbc1.gridy = 0;
			gbc1.anchor = GridBagConstraints.NORTHWEST;
			// The 8-pixel right gap keeps the label from touching the manual button.
			gbc1.insets = new Insets(0,0,0,8);
			GridBagConstraints gbc2 = new GridBagConstraints();
			gbc2.gridx = 1;
			gbc2.gridy = 0;
			gbc2.anchor = GridBagConstraints.WEST;
			// Only this column has a non-zero weight, so all surplus width goes to the label; for
			// example, 100 spare pixels all widen column 1 and the field stays at its preferred
			// size on the right.
			gbc2.weightx = 1.0;
			gbc2.insets = new Insets(0,0,0,4);
			GridBagConstraints gbc3 = new GridBagConstraints();
			gbc3.gridx = 2;
			gbc3.gridy = 0;
			gbc3.fill = GridBagConstraints.NONE;
			gbc3.weightx = 0.0;
			gbc3.insets = new Insets(0,0,0,2);
			// EAST with fill NONE keeps the field at its ten-column preferred width, pinned to the
			// right edge of the sub-panel.
			gbc3.anchor = GridBagConstraints.EAST;
			adminExpensePanel.add(getManualButton(), gbc1);
			adminExpensePanel.add(getAdminExpenseLabel(), gbc2);
			adminExpensePanel.add(getSecuritiesAdminExpenseField(), gbc3);
		}
		return adminExpensePanel;
	}
	/**
	 * Builds, once, the notice: the bold heading in column 0 and the two text lines stacked in
	 * column 1 on rows 0 and 1.
	 */
	private JPanel getImportantPanel() {
		if (importantPanel == null) {
			importantPanel = new JPanel();
			importantPanel.setName("JPanel2");
			importantPanel.setLayout(new GridBagLayout());
			GridBagConstraints gbc1 = new GridBagConstraints();
			gbc1.gridx = 0;
			gbc1.gridy = 0;
			gbc1.anchor = GridBagConstraints.WEST;
			// Calling the getter inside its own construction is safe here: importantPanel is
			// already assigned above, so the null check fails and the same panel is returned
			// without recursion.
			getImportantPanel().add(getImportantLabel(), gbc1);
			GridBagConstraints gbc2 = new GridBagConstraints();
			gbc2.gridx = 1;
			gbc2.gridy = 0;
			gbc2.anchor = GridBagConstraints.WEST;
			gbc2.weightx = 1.0;
			// The 8-pixel left inset puts a gap after the heading; the second line uses the same
			// inset, so both text lines start at the same x position.
			gbc2.insets = new Insets(0,8,0,0);
			getImportantPanel().add(getAttachmentsLabel(), gbc2);
			GridBagConstraints gbc3 = new GridBagConstraints();
			gbc3.gridx = 1;
			gbc3.gridy = 1;
			gbc3.anchor = GridBagConstraints.WEST;
			gbc3.insets = new Insets(0,8,0,0);
			getImportantPanel().add(getCertificatesLabel(), gbc3);
			
		}
		return importantPanel;
	}
	/**
	 * Builds the main grid once; later calls return the same panel. Rows used: 0 and 1 for column
	 * headers, 2 and 3 for lists A and B, 4 for qualified participations, 6 for deductions, 7 and
	 * 8 for separators, 9 for totals, 10 for the admin-expense row and 11 for the notice. Row 5
	 * holds nothing.
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			// Row 4, column 2: market value total; fill NONE keeps it at its preferred ten-column
			// width.
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.gridy = 4;
			gridBagConstraints6.weightx = 0.0;
			gridBagConstraints6.insets = new Insets(0, 2, 2, 4);
			gridBagConstraints6.gridx = 2;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.NONE;
			gridBagConstraints7.gridy = 4;
			gridBagConstraints7.weightx = 0.0;
			gridBagConstraints7.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints7.gridx = 3;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints11.gridy = 4;
			// This label is created inline, unlike the rest, and is placed only through the field,
			// in row 4, column 0.
			labelQualifiedParticipations = new JLabel();
			labelQualifiedParticipations.setName("JLabel4");
			labelQualifiedParticipations.setText("Partecipazioni qualificate nella sostanza privata");
			contentPanel = new JPanel();
			contentPanel.setName("JWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			// Column 0 of the grid holds the row captions; each caption is anchored WEST with an
			// 8-pixel right inset that separates it from the value columns.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 0.0;
			gridBagConstraints1.insets = new Insets(0,0,2,8);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0,0,2,8);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 6;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0,0,4,8);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 9;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0,0,8,8);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.insets = new Insets(0, 2, 2, 4);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.gridy = 3;
			gridBagConstraints8.insets = new Insets(0, 2, 2, 4);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 9;
			gridBagConstraints9.insets = new Insets(0, 2, 8, 4);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.insets = new Insets(0, 2, 0, 8);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 2;
			gridBagConstraints13.gridy = 1;
			gridBagConstraints13.insets = new Insets(0, 2, 4, 8);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 3;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.insets = new Insets(0, 2, 0, 2);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 3;
			gridBagConstraints15.gridy = 1;
			gridBagConstraints15.insets = new Insets(0, 2, 4, 2);
			// The separator constraints span two columns and fill horizontally, so each line is
			// exactly as wide as the two value columns together.
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 2;
			gridBagConstraints16.gridy = 7;
			gridBagConstraints16.gridwidth = 2;
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.weightx = 0.0;
			gridBagConstraints16.insets = new Insets(0,0,1,0);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 2;
			gridBagConstraints17.gridy = 8;
			gridBagConstraints17.gridwidth = 2;
			gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints17.weightx = 0.0;
			gridBagConstraints17.insets = new Insets(0,0,4,0);
			// Column 3 values for rows 2 and 3; the small bottom insets (2 pixels) keep the list
			// rows tight, while rows 6 and 9 use 4 and 8 to open space before the next group.
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 3;
			gridBagConstraints18.gridy = 2;
			gridBagConstraints18.weightx = 0.0;
			gridBagConstraints18.anchor = GridBagConstraints.CENTER;
			gridBagConstraints18.insets = new Insets(0, 0, 2, 2);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 3;
			gridBagConstraints19.gridy = 3;
			gridBagConstraints19.weightx = 0.0;
			gridBagConstraints19.anchor = GridBagConstraints.CENTER;
			gridBagConstraints19.insets = new Insets(0,0,2,2);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 3;
			gridBagConstraints21.gridy = 4;
			gridBagConstraints21.weightx = 0.0;
			gridBagConstraints21.insets = new Insets(0,0,4,2);
			gridBagConstraints21.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 3;
			gridBagConstraints22.gridy = 9;
			gridBagConstraints22.weightx = 0.0;
			gridBagConstraints22.anchor = GridBagConstraints.EAST;
			gridBagConstraints22.insets = new Insets(0,0,8,2);
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 1;
			gridBagConstraints23.gridy = 4;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.insets = new Insets(0,0,4,8);
			// Row 10, column 0: the admin-expense sub-panel stretches horizontally, but only
			// across column 0, whose width is set by the widest caption.
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 0;
			gridBagConstraints27.gridy = 10;
			gridBagConstraints27.gridwidth = 1;
			gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints27.weightx = 0.0;
			gridBagConstraints27.weighty = 0.0;
			gridBagConstraints27.insets = new Insets(0,0,4,0);
			// Row 11 spans all four columns, so the two-line notice can run under the whole grid.
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 0;
			gridBagConstraints28.gridy = 11;
			gridBagConstraints28.gridwidth = 4;
			gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints28.weightx = 0.0;
			gridBagConstraints28.weighty = 0.0;
			gridBagConstraints28.insets = new Insets(0,0,0,0);
			// Row 6, columns 3 and 2: the two editable deduction fields, next to the info button
			// in column 1.
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 3;
			gridBagConstraints41.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints41.gridy = 6;
			GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
			gridBagConstraints46.gridx = 2;
			gridBagConstraints46.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints46.gridy = 6;
			GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
			gridBagConstraints47.gridx = 1;
			gridBagConstraints47.gridy = 6;
			gridBagConstraints47.anchor = GridBagConstraints.WEST;

			//Add components to the panel
			contentPanel.add(getInfoButton(), gridBagConstraints47);
			// No column here has a non-zero weightx, so GridBagLayout keeps every column at its
			// preferred width and centres the whole grid in the panel.
			contentPanel.add(getPatrimonyWithWithholdingLabel(), gridBagConstraints1);
			contentPanel.add(getPatrimonyWithoutWithholdingLabel(), gridBagConstraints2);
			contentPanel.add(getDeductBusinessLabel(), gridBagConstraints3);
			contentPanel.add(getTotalPatrimonyLabel(), gridBagConstraints4);
			contentPanel.add(getTotalTaxableValueAField(), gridBagConstraints5);
			contentPanel.add(getTotalTaxableValueBField(), gridBagConstraints8);
			contentPanel.add(getSecuritiesDeductionField(), gridBagConstraints46);
			contentPanel.add(getTotalTaxableValueField(), gridBagConstraints9);
			contentPanel.add(getTaxableSubstanceLabel(), gridBagConstraints12);
			contentPanel.add(getDate31122012Label(), gridBagConstraints13);
			contentPanel.add(getGrossIncomeLabel(), gridBagConstraints14);
			contentPanel.add(getYearLabel(), gridBagConstraints15);
			contentPanel.add(getTopLine(), gridBagConstraints16);
			contentPanel.add(getBottomLine(), gridBagConstraints17);
			contentPanel.add(getTotalGrossIncomeAField(), gridBagConstraints18);
			contentPanel.add(getTotalGrossIncomeBField(), gridBagConstraints19);
			contentPanel.add(getTotalGrossIncomeField(), gridBagConstraints22);
			contentPanel.add(getAdminExpensePanel(), gridBagConstraints27);
			contentPanel.add(getImportantPanel(), gridBagConstraints28);
			contentPanel.add(getLordIncomeDeductionField(), gridBagConstraints41);
			contentPanel.add(labelQualifiedParticipations, gridBagConstraints11);
			contentPanel.add(getCarryForwardDField(), gridBagConstraints7);
			contentPanel.add(getMarketValueTotalField(), gridBagConstraints6);
			
		}
		return contentPanel;
	}
	
	/**
	 * Sets the panel's name, title and a fixed 650 x 389 size with resizing off, then adds the
	 * grid in the BorderLayout centre. It runs once from the constructor.
	 */
	private void initialize() {
		//Set the properties of the panel
		setName("ZsfngWertschriften");
		setTitle("Riepilogo beni patrimoniali");
		setSize(650, 389);
		setResizable(false);
		// The content panel must be added before the focus request below, because the deduction
		// field only becomes part of this panel through it.
		add(getContentPanel(), BorderLayout.CENTER); // add the content panel
		// The securities deduction field is editable and enabled, so it can take the initial
		// focus.
		getSecuritiesDeductionField().requestFocus();
	}
	/**
	 * Called for each input value event that reaches this listener; it delegates to refresh.
	 */
	@Override
	public void onInputValueChanged(InputValueEvent arg0) {
		refresh();
	}
	/**
	 * Hands the new data to the superclass first, then marks the model ids of the four read-only
	 * A/B total fields as shadowed on that same data object.
	 */
	@Override
	public void onFormDataChanged(ExtendedFormData data){
		super.onFormDataChanged(data);
		
		// These four ids are exactly the model ids set on the A and B gross-income and
		// taxable-value fields in their getters.
		data.addShadowedId("F22_TotRedditoLordoARiporto");
		data.addShadowedId("F23_TotRedditoLordoB");
		data.addShadowedId("F22_TotValoreImponibileA");
		data.addShadowedId("F23_TotValoreImponibileB");
	}
	
	private void refresh(){
	}
	/**
	 * Returns the cached market value total for row 4, column 2; read-only, disabled and
	 * right-aligned like the other integer totals, with model id F801_ValoreVenaleTotale.
	 */
	private IFIntegerField getMarketValueTotalField() {
		if (marketValueTotalField == null) {
			marketValueTotalField = new IFIntegerField();
			// Disabled together with the black disabled text colour below, so the value stays
			// readable although the user cannot focus or edit it.
			marketValueTotalField.setEnabled(false);
			marketValueTotalField.setOpaque(false);
			marketValueTotalField.setDisabledTextColor(Color.BLACK);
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
	 * Returns the cached read-only float field with model id F801_801D, shown in row 4, column 3
	 * beside the market value total.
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
	 * Returns the cached integer field with model id F24_34CapitaleAziendale, placed in row 6,
	 * column 2. It is never disabled or made read-only, and initialize asks for focus on it.
	 */
	private IFIntegerField getSecuritiesDeductionField() {
		if (securitiesDeductionField == null) {
			securitiesDeductionField = new IFIntegerField();
			securitiesDeductionField.setDisabledTextColor(Color.BLACK);
			securitiesDeductionField.setColumns(10);
			securitiesDeductionField.setHorizontalAlignment(SwingConstants.RIGHT);
			securitiesDeductionField.setModelId("F24_34CapitaleAziendale");
			securitiesDeductionField.setUpdateMode(3);
			securitiesDeductionField.setName("fieldDeduzioneSostanza");
		}
		return securitiesDeductionField;
	}

}
