/*
 * Read-only Swing dialog that shows a computed taxable-income breakdown in two value columns, one
 * for the cantonal tax (IC) and one for the federal tax (IFD), and can send the document's
 * print-flagged formsets to a PRINT command. Construction runs initComponents, which builds the
 * content panel and, through it, the scroll pane and the sixty-row detail grid. Every field and
 * most labels come from lazy getters that create one instance and cache it, so later calls return
 * the same object. Each value field is non-editable and carries a model id. beforeBinding
 * overrides a supertype hook: it restyles the heading and total rows, then packs and places the
 * window, so the detail grid must already exist. Column 4 of the grid pairs with the title panel's
 * IC heading and column 5 with its IFD heading, and every model id ending in Bund goes to column
 * 5, or to column 2 under the IFD label of the medical block.
 */
package com.calbetra.steuertinp2012.model;

import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.swing.FormsDesktopFrame;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.util.PlatformUtils;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class IFDICComparazione extends IFDialog {

	private static final long SERIAL_VERSION_UID = 34902336466643058L;

	private static final int INDEX_FIRST = 0;

	/**
	 * Grid column of the cantonal value cells in the detail panel; the title panel also puts its
	 * IC heading at index four, in its own separate grid.
	 */
	private static final int VALUE_FOUR = 4;

	/**
	 * Grid column of the federal value cells; every value field whose model id ends in Bund,
	 * outside the two-row medical block, is added at this index.
	 */
	private static final int VALUE_FIVE = 5;

	/** OK CANCEL PANEL */
	private IFOKCancelPanel okCancelPanel = null;

	/**
	 * Lower-left button whose action forwards a PRINT command to the owner frame; built once by
	 * getPrintButton.
	 */
	private IFButton printButton = null;

	/**
	 * Root content pane holding the title row, the scrolling detail grid, and the print and OK
	 * buttons; built once by getContentPanel.
	 */
	private javax.swing.JPanel contentPanel = null;

	/**
	 * Large year heading at the left of the title panel; created inline in getContentPanel rather
	 * than by a getter.
	 */
	private javax.swing.JLabel yearLabel = null;

	private javax.swing.JLabel ifdTitleLabel = null;

	private javax.swing.JLabel icTitleLabel = null;

	/**
	 * Scroll pane around detailPanel; its preferred size is derived from the grid's preferred
	 * size, so the grid must be complete before this is sized.
	 */
	private javax.swing.JScrollPane scrollPane = null;

	/**
	 * Sixty-row GridBag grid of labels and value cells; every label that beforeBinding
	 * dereferences is created while this panel is built.
	 */
	private javax.swing.JPanel detailPanel = null;

	private javax.swing.JLabel perTaxpayerLabel = null;

	/**
	 * Column-5 cell of row 26 in the detail grid; unlike forfaitCField it is not handed to any
	 * placeholder panel.
	 */
	private com.calbetra.swing.IFIntegerField forfaitBField = null;

	/**
	 * Single shared instance: row 26, column 4 of the detail grid, and also the component given to
	 * both placeholder panels of the title panel.
	 */
	private com.calbetra.swing.IFIntegerField forfaitCField = null;

	private javax.swing.JLabel insuranceLabel = null;

	private com.calbetra.swing.IFIntegerField pillar3aField = null;

	private com.calbetra.swing.IFIntegerField pillar3aFederalField = null;

	private javax.swing.JLabel pillar3aLabel = null;

	private com.calbetra.swing.IFIntegerField contributionsSumField = null;

	private com.calbetra.swing.IFIntegerField contributionsSumFederalField = null;

	private javax.swing.JLabel trainingExpensesLabel = null;

	private javax.swing.JLabel trainingExpensesTotalLabel = null;

	private com.calbetra.swing.IFIntegerField deduction42_6Field = null;

	private com.calbetra.swing.IFIntegerField deduction42_6FederalField = null;

	private com.calbetra.swing.IFIntegerField deduction41_6Field = null;

	private com.calbetra.swing.IFIntegerField deduction41_6FederalField = null;

	private com.calbetra.swing.IFIntegerField deduction42_5SharedField = null;

	private com.calbetra.swing.IFIntegerField deduction42_5Field = null;

	private javax.swing.JLabel otherProfessionalLabel = null;

	private javax.swing.JLabel otherProfessionalTotalLabel = null;

	private com.calbetra.swing.IFIntegerField deduction41_5SharedField = null;

	private com.calbetra.swing.IFIntegerField deduction41_5Field = null;

	private javax.swing.JLabel employeeProfessionalLabel = null;

	private javax.swing.JLabel transportLabel = null;

	private javax.swing.JLabel transportFederalLabel = null;

	private com.calbetra.swing.IFIntegerField deduction41SharedField = null;

	private javax.swing.JLabel accessoryActivityLabel = null;

	private javax.swing.JLabel accessoryActivityTotalLabel = null;

	private javax.swing.JLabel legalContributionsLabel = null;

	private com.calbetra.swing.IFIntegerField nebenAbzug41Field = null;

	private com.calbetra.swing.IFIntegerField nebenAbzug41FederalField = null;

	private javax.swing.JLabel perChildLabel = null;

	private javax.swing.JLabel substanceLabel = null;

	private javax.swing.JLabel assetManagementLabel = null;

	private javax.swing.JLabel securitiesAdministrationLabel = null;

	private javax.swing.JLabel privateInterestLabel = null;

	private javax.swing.JLabel alimentiLabel = null;

	private com.calbetra.swing.IFIntegerField onereFigliField = null;

	private com.calbetra.swing.IFIntegerField totSummeField = null;

	private com.calbetra.swing.IFIntegerField totSummeFederalField = null;

	private com.calbetra.swing.IFIntegerField wertschriftenField = null;

	private com.calbetra.swing.IFIntegerField aSummeField = null;

	private com.calbetra.swing.IFIntegerField aSummeFederalField = null;

	private com.calbetra.swing.IFIntegerField wertschriftenFederalField = null;

	private com.calbetra.swing.IFIntegerField abzug211FederalField;

	private com.calbetra.swing.IFIntegerField abzug211Field;

	private javax.swing.JLabel medicalDeductionLabel;

	private com.calbetra.swing.IFIntegerField abzug212FederalField;

	private com.calbetra.swing.IFIntegerField abzug212Field;

	private javax.swing.JLabel donationsLabel;

	private javax.swing.JLabel supplementaryDeductionsLabel;

	private com.calbetra.swing.IFIntegerField rente41Field;

	private javax.swing.JLabel annuityLabel;

	private com.calbetra.swing.IFIntegerField renteField;

	private com.calbetra.swing.IFIntegerField fremdbetreuungFederalField;

	private com.calbetra.swing.IFIntegerField fremdbetreuungField;

	private javax.swing.JLabel childcareLabel;

	private com.calbetra.swing.IFIntegerField doppelverdienerField;

	private com.calbetra.swing.IFIntegerField doppelverdienerFederalField;

	private javax.swing.JLabel dualIncomeLabel;

	private javax.swing.JLabel otherDeductionsLabel;

	private javax.swing.JLabel deductionsLabel;

	private javax.swing.JLabel taxpayerLabel;

	private javax.swing.JLabel partnerLabel;

	private com.calbetra.swing.IFIntegerField alimentiFederalField;

	private com.calbetra.swing.IFIntegerField alimentiField;

	private javax.swing.JLabel socialDeductionsLabel;

	private javax.swing.JLabel childDeductionLabel;

	private com.calbetra.swing.IFIntegerField abzug221FederalField;

	private com.calbetra.swing.IFIntegerField abzug221Field;

	private javax.swing.JLabel studentDeductionLabel;

	private com.calbetra.swing.IFIntegerField abzug222Field;

	private javax.swing.JLabel dependentPersonLabel;

	private com.calbetra.swing.IFIntegerField abzug223FederalField;

	private com.calbetra.swing.IFIntegerField abzug223Field;

	private javax.swing.JLabel ahvQuotaLabel;

	private com.calbetra.swing.IFIntegerField quoteAhvField;

	private javax.swing.JLabel totalIncomeLabel;

	private com.calbetra.swing.IFIntegerField incomeField;

	private com.calbetra.swing.IFIntegerField incomeFederalField;

	private javax.swing.JLabel totalComprehensiveIncomeLabel;

	private com.calbetra.swing.IFIntegerField totaleComplessivoFederalField;

	private com.calbetra.swing.IFIntegerField incomeSecondField;

	private javax.swing.JLabel taxableIncomeLabel;

	private com.calbetra.swing.IFIntegerField incomeBField;

	private com.calbetra.swing.IFIntegerField einkommenKTextField;

	private javax.swing.JLabel netIncomeLabel;

	private com.calbetra.swing.IFIntegerField nettoFederalField;

	private com.calbetra.swing.IFIntegerField nettoField;

	/**
	 * Unlike the other row labels, created by its own lazy getter rather than inline in
	 * getDetailPanel; beforeBinding reads the field directly, which works only after
	 * getDetailPanel has called that getter.
	 */
	private javax.swing.JLabel totalDeductionsLabel = null;

	private com.calbetra.swing.IFIntegerField totaleDelleDeduzioniFederalField = null;

	private com.calbetra.swing.IFIntegerField totaleDelleDeduzioniField = null;

	private com.calbetra.swing.IFIntegerField nebenAbzug42FederalField = null;

	private com.calbetra.swing.IFIntegerField nebenAbzug42Field = null;

	private javax.swing.JLabel spouseDeductionLabel = null;

	private com.calbetra.swing.IFIntegerField abzugConiugatiFederalField = null;

	private javax.swing.JLabel lotteryWinningsLabel = null;

	private com.calbetra.swing.IFIntegerField tot21Field = null;

	/**
	 * The "+" sign in column 3 of row 1, between the lottery label and its value in column 5.
	 */
	private javax.swing.JLabel plusLabel = null;

	private javax.swing.JLabel pillar2DeductionLabel = null;

	private com.calbetra.swing.IFIntegerField deduzioniFederalField = null;

	private javax.swing.JLabel inheritanceDeductionsLabel = null;

	private com.calbetra.swing.IFIntegerField totDeduzioneField = null;

	private com.calbetra.swing.IFIntegerField totDeduzioneSecondField = null;

	private javax.swing.JLabel disabilityLabel = null;

	private com.calbetra.swing.IFIntegerField grandTotalField = null;

	private com.calbetra.swing.IFIntegerField grandTotalFederalField = null;

	private javax.swing.JLabel doubleHouseholdLabel = null;

	private javax.swing.JLabel insuranceTotalLabel = null;

	private com.calbetra.swing.IFIntegerField expenses42_3Field = null;

	private com.calbetra.swing.IFIntegerField expenses42_3FederalField = null;

	private com.calbetra.swing.IFIntegerField deduction61FederalField = null;

	private com.calbetra.swing.IFIntegerField totalField = null;

	private javax.swing.JLabel taxpayerExpensesTotalLabel = null;

	private javax.swing.JLabel partnerExpensesTotalLabel = null;

	private com.calbetra.swing.IFIntegerField deduction41Field = null;

	/**
	 * Title-panel placeholder at column 2 of its second row; wraps the shared forfait C field.
	 */
	private IFPlaceholderPanel leftPlaceholderPanel = null;

	/**
	 * Title-panel placeholder at column 1 of its second row; wraps the same forfait C field as the
	 * left one.
	 */
	private IFPlaceholderPanel rightPlaceholderPanel = null;

	private javax.swing.JLabel partnerDoubleHouseholdLabel;

	private javax.swing.JLabel weeklyReturnLabel;

	private javax.swing.JLabel partnerWeeklyReturnLabel;

	private com.calbetra.swing.IFIntegerField transportExpenses42Field;

	private com.calbetra.swing.IFIntegerField transportExpenses42FederalField;

	private com.calbetra.swing.IFIntegerField transportExpenses41Field;

	private com.calbetra.swing.IFIntegerField transportExpenses41FederalField;

	private javax.swing.JLabel businessInterestLabel;

	private com.calbetra.swing.IFIntegerField bSummeField;

	private com.calbetra.swing.IFIntegerField bSummeFederalField;

	private com.calbetra.swing.IFIntegerField deduction42FederalField;

	private com.calbetra.swing.IFIntegerField deduction42Field;

	private com.calbetra.swing.IFIntegerField deduction41_4FederalField;

	private com.calbetra.swing.IFIntegerField deduction41_4Field;

	private com.calbetra.swing.IFIntegerField deduction42_4FederalField;

	private com.calbetra.swing.IFIntegerField deduction42_4Field;

	private javax.swing.JLabel substanceDeductionsTotalLabel;

	private javax.swing.JLabel otherDeductionsTotalLabel;

	private javax.swing.JLabel intermediateNetIncomeLabel;

	private javax.swing.JLabel supplementaryDeductionsTotalLabel;

	/**
	 * Small IC heading over column 1 in row 44; it labels only the two medical rows below it,
	 * whose cantonal figures sit in column 1.
	 */
	private javax.swing.JLabel icLabel;

	/**
	 * Small IFD heading over column 2 in row 44, above the federal figures of the two medical
	 * rows.
	 */
	private javax.swing.JLabel ifdLabel;

	private javax.swing.JLabel medicalExpensesLabel;

	private javax.swing.JLabel franchiseLabel;

	private com.calbetra.swing.IFIntegerField substanceDeductionsField;

	private com.calbetra.swing.IFIntegerField substanceDeductionsFederalField;

	private com.calbetra.swing.IFIntegerField otherDeductionsTotalField;

	private com.calbetra.swing.IFIntegerField otherDeductionsTotalFederalField;

	private com.calbetra.swing.IFIntegerField intermediateNetIncomeField;

	private com.calbetra.swing.IFIntegerField intermediateNetIncomeFederalField;

	private com.calbetra.swing.IFIntegerField speseSostenuteField;

	private com.calbetra.swing.IFIntegerField speseSostenuteFederalField;

	private com.calbetra.swing.IFIntegerField franchigiaField;

	private com.calbetra.swing.IFIntegerField franchigiaFederalField;

	private com.calbetra.swing.IFIntegerField abzugSupplementariField;

	private com.calbetra.swing.IFIntegerField abzugSupplementariFederalField;

	private com.calbetra.swing.IFIntegerField sozialAbzuegeFederalField;

	private com.calbetra.swing.IFIntegerField sozialAbzuegeField;

	private javax.swing.JLabel socialDeductionsTotalLabel;

	private com.calbetra.swing.IFIntegerField expenses41_3FederalField;

	private com.calbetra.swing.IFIntegerField expenses41_3Field;

	/**
	 * Creates a new <code>IFDICComparazione</code> instance.
	 */
	public IFDICComparazione() {
		// IFDialog is set up first, so initComponents can call setTitle, setSize and
		// setContentPane on a ready dialog.
		super();
		initComponents();
	}

	/**
	 * Creates a new <code>IFDICComparazione</code> instance.
	 */
	public IFDICComparazione(Frame owner) {
		// Owner handed to IFDialog; the print action acts only when getOwnerFrame returns a
		// FormsDesktopFrame, and beforeBinding positions the window near that frame.
		super(owner);
		initComponents();
	}

	/**
	 * Sets title, sizes and content only; fonts, pack and placement are left to beforeBinding.
	 * Width differs between the two sizes: until pack runs the window is 518 by 761, and
	 * Window.pack later resizes it to its preferred size, which is fixed here at 600 by 761.
	 */
	private void initComponents() {
		setTitle("Calcolo imponibile IC / IFD");
		setSize(new java.awt.Dimension(518, 761));
		setPreferredSize(new java.awt.Dimension(600, 761));
		setWantsShadowModel(false);
		// Calling getContentPanel here builds the whole component tree, including every label
		// field that beforeBinding later dereferences without a null check.
		setContentPane(getContentPanel());
	}

	/**
	 * Gives PlatformUtils' default font to heading and total rows, then packs, fits and positions
	 * the window. It reads label fields directly, so it must run after initComponents has built
	 * the detail grid, or a NullPointerException follows. Fonts are changed before pack so the
	 * layout is validated with them; ordinary item rows keep their existing font.
	 */
	@Override
	protected void beforeBinding() {
		// Row 0 label and both values; incomeFederalField and incomeField share model id
		// F12_9Einkuenfte.
		totalIncomeLabel.setFont(PlatformUtils.getDefaultFont());
		getIncomeFederalField().setFont(PlatformUtils.getDefaultFont());
		getIncomeField().setFont(PlatformUtils.getDefaultFont());

		// Row 2: the column-4 value is bound to F12_9Einkuenfte like row 0, the column-5 value to
		// a Bund id.
		totalComprehensiveIncomeLabel.setFont(PlatformUtils.getDefaultFont());
		getIncomeSecondField().setFont(PlatformUtils.getDefaultFont());
		getTotaleComplessivoFederalField().setFont(PlatformUtils.getDefaultFont());

		// Employee-expenses heading of row 4, the taxpayer sub-heading of row 5 and the taxpayer
		// total label of row 12.
		employeeProfessionalLabel.setFont(PlatformUtils.getDefaultFont());
		taxpayerLabel.setFont(PlatformUtils.getDefaultFont());
		taxpayerExpensesTotalLabel.setFont(PlatformUtils.getDefaultFont());

		// Row 12 values, then the partner sub-heading of row 13.
		getDeduction41Field().setFont(PlatformUtils.getDefaultFont());
		getDeduction41SharedField().setFont(PlatformUtils.getDefaultFont());
		partnerLabel.setFont(PlatformUtils.getDefaultFont());

		// Partner total of row 20, label and both values.
		partnerExpensesTotalLabel.setFont(PlatformUtils.getDefaultFont());
		getDeduction42Field().setFont(PlatformUtils.getDefaultFont());
		getDeduction42FederalField().setFont(PlatformUtils.getDefaultFont());

		// Row 21 values only; legalContributionsLabel already carries HTML bold markup and is left
		// as it is.
		getContributionsSumFederalField().setFont(PlatformUtils.getDefaultFont());
		getContributionsSumField().setFont(PlatformUtils.getDefaultFont());

		// Row 22, third-pillar contributions: label and both values.
		pillar3aLabel.setFont(PlatformUtils.getDefaultFont());
		getPillar3aFederalField().setFont(PlatformUtils.getDefaultFont());
		getPillar3aField().setFont(PlatformUtils.getDefaultFont());

		// Rows 23 and 24 each have a label and only one value, in column 5.
		spouseDeductionLabel.setFont(PlatformUtils.getDefaultFont());
		getAbzugConiugatiFederalField().setFont(PlatformUtils.getDefaultFont());

		pillar2DeductionLabel.setFont(PlatformUtils.getDefaultFont());
		getDeduzioniFederalField().setFont(PlatformUtils.getDefaultFont());

		// Heading of the insurance block, row 25; its per-person items in rows 26 and 27 keep
		// their font.
		insuranceLabel.setFont(PlatformUtils.getDefaultFont());

		// Insurance total, row 28.
		insuranceTotalLabel.setFont(PlatformUtils.getDefaultFont());
		getTotalField().setFont(PlatformUtils.getDefaultFont());
		getDeduction61FederalField().setFont(PlatformUtils.getDefaultFont());

		// Heading of the property block, row 29; its items in rows 30 to 34 keep their font.
		substanceLabel.setFont(PlatformUtils.getDefaultFont());

		// Property total, row 35.
		substanceDeductionsTotalLabel.setFont(PlatformUtils.getDefaultFont());
		getSubstanceDeductionsField().setFont(PlatformUtils.getDefaultFont());
		getSubstanceDeductionsFederalField().setFont(PlatformUtils.getDefaultFont());

		// Row 36, alimony and permanent charges.
		alimentiLabel.setFont(PlatformUtils.getDefaultFont());
		getAlimentiField().setFont(PlatformUtils.getDefaultFont());
		getAlimentiFederalField().setFont(PlatformUtils.getDefaultFont());

		// Heading of row 37 and the other-deductions total of row 40; items in rows 38 and 39 keep
		// their font.
		otherDeductionsLabel.setFont(PlatformUtils.getDefaultFont());
		otherDeductionsTotalLabel.setFont(PlatformUtils.getDefaultFont());
		getOtherDeductionsTotalField().setFont(PlatformUtils.getDefaultFont());
		getOtherDeductionsTotalFederalField().setFont(PlatformUtils.getDefaultFont());

		// Row 41, total of all deductions; the label comes from getTotalDeductionsLabel during
		// grid construction.
		totalDeductionsLabel.setFont(PlatformUtils.getDefaultFont());
		getTotaleDelleDeduzioniField().setFont(PlatformUtils.getDefaultFont());

		getTotaleDelleDeduzioniFederalField().setFont(PlatformUtils.getDefaultFont());

		// Row 42, intermediate net income.
		intermediateNetIncomeLabel.setFont(PlatformUtils.getDefaultFont());
		getIntermediateNetIncomeField().setFont(PlatformUtils.getDefaultFont());
		getIntermediateNetIncomeFederalField().setFont(PlatformUtils.getDefaultFont());

		// Heading of row 43; the IC and IFD sub-headings of row 44 and the supplementary total of
		// row 50 follow, while medical items in rows 45 to 49 keep their font.
		supplementaryDeductionsLabel.setFont(PlatformUtils.getDefaultFont());

		icLabel.setFont(PlatformUtils.getDefaultFont());
		ifdLabel.setFont(PlatformUtils.getDefaultFont());
		supplementaryDeductionsTotalLabel.setFont(PlatformUtils.getDefaultFont());
		getAbzugSupplementariField().setFont(PlatformUtils.getDefaultFont());
		getAbzugSupplementariFederalField().setFont(PlatformUtils.getDefaultFont());

		// Heading of row 51 and social total of row 55; items in rows 52 to 54 keep their font.
		socialDeductionsLabel.setFont(PlatformUtils.getDefaultFont());
		socialDeductionsTotalLabel.setFont(PlatformUtils.getDefaultFont());
		getSozialAbzuegeField().setFont(PlatformUtils.getDefaultFont());
		getSozialAbzuegeFederalField().setFont(PlatformUtils.getDefaultFont());

		// Row 58 label only; getQuoteAhvField keeps its existing font.
		ahvQuotaLabel.setFont(PlatformUtils.getDefaultFont());

		// Row 59, taxable income, label and both values.
		taxableIncomeLabel.setFont(PlatformUtils.getDefaultFont());
		getEinkommenKTextField().setFont(PlatformUtils.getDefaultFont());
		getIncomeBField().setFont(PlatformUtils.getDefaultFont());

		// Row 56, net income, label and both values.
		netIncomeLabel.setFont(PlatformUtils.getDefaultFont());
		getNettoField().setFont(PlatformUtils.getDefaultFont());
		getNettoFederalField().setFont(PlatformUtils.getDefaultFont());

		// Validates the layout with the new fonts and sizes the window to its preferred size, the
		// 600 by 761 fixed in initComponents.
		pack();

		// Placement comes after both sizing steps, relative to getOwnerFrame().
		fitToScreen();
		positionNear(getOwnerFrame());
	}

	/**
	 * Created once and cached; cancel is hidden, leaving a single button, and every value field in
	 * the dialog is non-editable.
	 */
	private IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setCancelShown(false);
		}
		return okCancelPanel;
	}

	/**
	 * @return IFButton
	 */
	private IFButton getPrintButton() {
		// Created once; its action sends a PRINT command with the document's print-flagged
		// formsets to the owner frame.
		if (printButton == null) {
			printButton = new IFButton();

			printButton.setAction(new AbstractAction() {

				private static final long SERIAL_VERSION_UID = -2380789439007792830L;

				@Override
				public void actionPerformed(ActionEvent event) {

					// Owner is looked up on each click rather than captured at construction, so
					// the check below sees the current owner frame.
					Frame parent = getOwnerFrame();

					// For any other owner type, or a null owner, the click does nothing and no
					// message is shown.
					if (parent instanceof FormsDesktopFrame) {
						((FormsDesktopFrame) getOwnerFrame()).executeCommand(parent, "PRINT", buildPrintParams("P1"));
					}
				}

				// Builds the command arguments: the Integer 2 at index 0, then each formset whose
				// print attribute is exactly "P", in the order getFormsets enumerates them.
				// getModel() must return a FormsDocument, or the cast throws ClassCastException.
				private Vector<Object> buildPrintParams(String iFAnhangName) {

					Vector<Object> vec = new Vector<Object>();

					// Always added first, so the vector holds this one element even when no
					// formset is flagged.
					vec.add(Integer.valueOf(2));

					// Include all formsets flagged with "P"
                    for (final Enumeration<?> enumeration = ((FormsDocument) getModel()).getFormsets(); enumeration
                            .hasMoreElements();) {
						// Each enumerated element is cast to FormsetNode; an element of another
						// type would throw ClassCastException here.
						FormsetNode formset = (FormsetNode) enumeration.nextElement();

						// Literal first, so a formset without a print attribute, where the value
						// is null, is simply skipped.
						if ("P".equals(formset.getAttribute(FormsetNode.PRINT_ATTR))) {
							vec.addElement(formset);
						}
					}

					return vec;
				}

			});

			// Set after setAction: a Swing button takes its text from the action when the action
			// is attached, and this action carries no name.
			printButton.setText("Stampa");
		}

		return printButton;
	}

	/**
	 * Builds the root panel once. Row 0 holds the title panel across six columns; row 1 holds the
	 * scroll pane, which takes spare width and height through weights of 1.0; row 2 holds the
	 * print button at the left and the OK panel spanning columns 1 to 5.
	 */
	private javax.swing.JPanel getContentPanel() {
		if (contentPanel == null) {
			java.awt.GridBagConstraints printFit = new java.awt.GridBagConstraints();
			printFit.gridx = 4;
			printFit.anchor = java.awt.GridBagConstraints.CENTER;
			printFit.insets = new Insets(12, 5, 4, 35);
			printFit.gridwidth = 1;
			printFit.gridy = 0;
			java.awt.GridBagConstraints printFIT = new java.awt.GridBagConstraints();
			printFIT.gridx = 3;
			printFIT.anchor = java.awt.GridBagConstraints.CENTER;
			printFIT.insets = new Insets(12, 0, 4, 0);
			printFIT.gridwidth = 1;
			printFIT.gridy = 0;
			// Title row: spans six columns, fills horizontally and has weightx, so the title panel
			// stretches to the dialog's width.
			java.awt.GridBagConstraints gridBagConstraints43 = new java.awt.GridBagConstraints();
			gridBagConstraints43.insets = new Insets(12, 12, 4, 12);
			gridBagConstraints43.gridy = 0;
			gridBagConstraints43.gridx = 0;
			gridBagConstraints43.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints43.weightx = 1.0D;
			gridBagConstraints43.gridwidth = 6;
			gridBagConstraints43.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// Print button cell: column 0 of row 2, anchored SOUTHWEST without fill, so the button
			// keeps its natural size in the lower left.
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(0, 12, 12, 0);
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTHWEST;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints1.gridy = 2;
			// OK panel cell: columns 1 to 5 of row 2, anchored SOUTH and filled horizontally, with
			// a 28-pixel right inset.
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.insets = new Insets(0, 12, 12, 28);
			gridBagConstraints2.gridwidth = 5;
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.SOUTH;
			gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridy = 2;
			// Scroll pane cell, the only one with weighty, so any extra dialog height goes to the
			// scrolling detail area.
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 6;
			gridBagConstraints.insets = new Insets(0, 12, 12, 12);
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.gridx = 0;
			// HTML line breaks stack each value heading over three centred lines, which keeps both
			// headings narrow above their columns.
			icTitleLabel = new JLabel();
			icTitleLabel.setText("<html><div align=center>Imposta<br>cantonale<br>(IC)</div></html>");
			ifdTitleLabel = new JLabel();
			ifdTitleLabel.setText("<html><div align=center>Imposta<br>federale<br>(IFD)</div></html>");
			yearLabel = new JLabel();
			yearLabel.setText("<html><font size=6>Anno 2012</font></html>");
			contentPanel = new javax.swing.JPanel();
			java.awt.GridBagLayout layout = new java.awt.GridBagLayout();
			contentPanel.setLayout(layout);
			// Adding the scroll pane first builds getDetailPanel, which creates all detail labels
			// and value fields.
			contentPanel.add(getScrollPane(), gridBagConstraints);
			JPanel titlePanel = new JPanel();
			titlePanel.setLayout(new java.awt.GridBagLayout());
			// Year label takes the title panel's spare width through weightx, pushing the IC and
			// IFD headings toward the right edge.
			java.awt.GridBagConstraints gbc_yearLabel = new java.awt.GridBagConstraints();
			gbc_yearLabel.gridx = 0;
			gbc_yearLabel.gridy = 0;
			gbc_yearLabel.insets = new Insets(0, 4, 0, 0);
			gbc_yearLabel.weightx = 1.0;
			gbc_yearLabel.anchor = java.awt.GridBagConstraints.WEST;
			gbc_yearLabel.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// IC heading at column 4 of the title panel's own grid; that grid is separate from the
			// detail grid, so only these insets position it relative to the value columns below.
			java.awt.GridBagConstraints gbc_icTitleLabel = new java.awt.GridBagConstraints();
			gbc_icTitleLabel.gridx = 4;
			gbc_icTitleLabel.gridy = 0;
			gbc_icTitleLabel.insets = new Insets(0, 60, 0, 20);
			titlePanel.add(yearLabel, gbc_yearLabel);
			titlePanel.add(icTitleLabel, gbc_icTitleLabel);
			// IFD heading at column 5, right of the IC heading, with its own insets.
			java.awt.GridBagConstraints gbc_ifdTitleLabel = new java.awt.GridBagConstraints();
			gbc_ifdTitleLabel.gridx = 5;
			gbc_ifdTitleLabel.gridy = 0;
			gbc_ifdTitleLabel.insets = new Insets(0, 35, 0, 45);
			titlePanel.add(ifdTitleLabel, gbc_ifdTitleLabel);
			// Second row of the title panel holds the two placeholder panels, both built around
			// the forfait C field.
			java.awt.GridBagConstraints gbc_jPanel = new java.awt.GridBagConstraints();
			gbc_jPanel.gridy = 1;
			gbc_jPanel.gridx = 2;
			gbc_jPanel.insets = new Insets(0, 4, 0, 20);
			gbc_jPanel.anchor = java.awt.GridBagConstraints.WEST;
			titlePanel.add(getLeftPlaceholderPanel(), gbc_jPanel);
			java.awt.GridBagConstraints gbc_jPanel1 = new java.awt.GridBagConstraints();
			gbc_jPanel1.gridy = 1;
			gbc_jPanel1.gridx = 1;
			gbc_jPanel1.insets = new Insets(0, 4, 0, 0);
			gbc_jPanel1.anchor = java.awt.GridBagConstraints.WEST;
			titlePanel.add(getRightPlaceholderPanel(), gbc_jPanel1);
			// Add order does not affect placement here; each component's constraints alone fix its
			// cell.
			contentPanel.add(getOkCancelPanel(), gridBagConstraints2);
			contentPanel.add(getPrintButton(), gridBagConstraints1);
			contentPanel.add(titlePanel, gridBagConstraints43);
		}
		return contentPanel;
	}

	/**
	 * Cached placeholder with size mode 0, wrapping getForfaitCField; it receives the same field
	 * instance that getRightPlaceholderPanel and row 26 of the detail grid use.
	 */
	private IFPlaceholderPanel getLeftPlaceholderPanel() {
		if (leftPlaceholderPanel == null) {
			leftPlaceholderPanel = new IFPlaceholderPanel();
			leftPlaceholderPanel.setComponent(getForfaitCField());
			leftPlaceholderPanel.setSizeMode(0);
		}
		return leftPlaceholderPanel;
	}

	/**
	 * Second cached placeholder, also size mode 0 and also wrapping the single forfait C instance;
	 * it differs from the left one only in where getContentPanel places it.
	 */
	private IFPlaceholderPanel getRightPlaceholderPanel() {
		if (rightPlaceholderPanel == null) {
			rightPlaceholderPanel = new IFPlaceholderPanel();
			rightPlaceholderPanel.setComponent(getForfaitCField());
			rightPlaceholderPanel.setSizeMode(0);
		}
		return rightPlaceholderPanel;
	}

	/**
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getScrollPane() {
		// Wraps the detail grid with a vertical bar always shown and no horizontal bar, so width
		// never scrolls. Preferred size is taken from the grid: 55 pixels wider and 55 shorter; a
		// grid of 500 by 1400 gives a pane of 555 by 1345, so at that size the last 55 pixels are
		// reached by scrolling.
		if (scrollPane == null) {
			scrollPane = new javax.swing.JScrollPane();
			scrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			scrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			scrollPane.setViewportView(getDetailPanel());
			scrollPane.setPreferredSize(new Dimension(getDetailPanel().getPreferredSize().width + 55,
					getDetailPanel().getPreferredSize().height - 55));
		}
		return scrollPane;
	}

	/**
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getDetailPanel() {
		// Built once in two passes: first every label and a GridBagConstraints per cell are
		// created while INDEX_LINE walks the rows, then the panel is created and each component is
		// added with its constraints. Labels start at column 0 and mostly span columns 0 to 3,
		// with a left inset of 4 for headings and totals or 20 for indented items; values go in
		// columns 4 and 5. No cell sets weighty.
		if (detailPanel == null) {

			// grid row index, advanced once per line
			int INDEX_LINE = -1;

			// Starts the counter at 0; after the 59 later increments the taxable-income row is row
			// 59, giving 60 rows. Inserting a row means adding one more increment at that point,
			// and every row below moves down with no further edits.
			INDEX_LINE++;

			// Row 0, total income: label over columns 0 to 3 and values in columns 4 and 5 with
			// fill HORIZONTAL. Column-5 cells here and in most rows get a right inset of 4, the
			// margin kept against the panel's right edge.
			java.awt.GridBagConstraints totalIncomeFieldLabelConstraint = new java.awt.GridBagConstraints();
			totalIncomeFieldLabelConstraint.gridx = 0;
			totalIncomeFieldLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			totalIncomeFieldLabelConstraint.gridy = INDEX_LINE;
			totalIncomeFieldLabelConstraint.gridwidth = 4;
			totalIncomeFieldLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			totalIncomeLabel = new javax.swing.JLabel();
			totalIncomeLabel.setText("Totale dei redditi");
			java.awt.GridBagConstraints totalIncomeFederalFieldConstraint = new java.awt.GridBagConstraints();
			totalIncomeFederalFieldConstraint.gridy = INDEX_LINE;
			totalIncomeFederalFieldConstraint.gridx = VALUE_FOUR;
			totalIncomeFederalFieldConstraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
			totalIncomeFederalFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			java.awt.GridBagConstraints totalIncomeFieldConstraint = new java.awt.GridBagConstraints();
			totalIncomeFieldConstraint.gridy = INDEX_LINE;
			totalIncomeFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			totalIncomeFieldConstraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
			totalIncomeFieldConstraint.gridx = VALUE_FIVE;
			// Row 1, lottery winnings: the label spans only columns 0 to 2 so the "+" label can
			// take column 3, anchored EAST beside column 4, which stays empty; the single value
			// sits in column 5 without fill.
			INDEX_LINE++;
			lotteryWinningsLabel = new javax.swing.JLabel();
			lotteryWinningsLabel.setText("Vincite da lotterie, concorsi, pronostici o simili");
			java.awt.GridBagConstraints lotteryWinningsLabelConstraint = new java.awt.GridBagConstraints();
			lotteryWinningsLabelConstraint.gridx = 0;
			lotteryWinningsLabelConstraint.gridwidth = 3;
			lotteryWinningsLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			lotteryWinningsLabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			lotteryWinningsLabelConstraint.gridy = INDEX_LINE;
			plusLabel = new javax.swing.JLabel();
			plusLabel.setText("+");
			java.awt.GridBagConstraints gridBagConstraint37 = new java.awt.GridBagConstraints();
			gridBagConstraint37.gridx = 3;
			gridBagConstraint37.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraint37.gridy = INDEX_LINE;
			gridBagConstraint37.insets = new java.awt.Insets(0, 0, 0, 0);
			java.awt.GridBagConstraints lotteryWinningsFieldConstraint = new java.awt.GridBagConstraints();
			lotteryWinningsFieldConstraint.gridy = INDEX_LINE;
			lotteryWinningsFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			lotteryWinningsFieldConstraint.gridx = VALUE_FIVE;
			// Row 2, total comprehensive income: the Bund-bound getTotaleComplessivoFederalField
			// goes to column 5 and getIncomeSecondField to column 4.
			INDEX_LINE++;
			java.awt.GridBagConstraints totalComprehensiveIncomeLabelConstraint = new java.awt.GridBagConstraints();
			totalComprehensiveIncomeLabelConstraint.gridx = 0;
			totalComprehensiveIncomeLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			totalComprehensiveIncomeLabelConstraint.gridy = INDEX_LINE;
			totalComprehensiveIncomeLabelConstraint.gridwidth = 4;
			totalComprehensiveIncomeLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			totalComprehensiveIncomeLabel = new javax.swing.JLabel();
			totalComprehensiveIncomeLabel.setText("Totale complessivo dei redditi");
			java.awt.GridBagConstraints totalComprehensiveIncomeFederalFieldConstraint = new java.awt.GridBagConstraints();
			totalComprehensiveIncomeFederalFieldConstraint.gridy = INDEX_LINE;
			totalComprehensiveIncomeFederalFieldConstraint.gridx = VALUE_FOUR;
			totalComprehensiveIncomeFederalFieldConstraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
			totalComprehensiveIncomeFederalFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			java.awt.GridBagConstraints totalComprehensiveIncomeFieldConstraint = new java.awt.GridBagConstraints();
			totalComprehensiveIncomeFieldConstraint.gridy = INDEX_LINE;
			totalComprehensiveIncomeFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			totalComprehensiveIncomeFieldConstraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
			totalComprehensiveIncomeFieldConstraint.gridx = VALUE_FIVE;
			// Row 3: bold HTML heading opening the deductions part; it has no value cells and is
			// not restyled by beforeBinding.
			INDEX_LINE++;
			java.awt.GridBagConstraints deductionsLabelConstraint = new java.awt.GridBagConstraints();
			deductionsLabelConstraint.gridx = 0;
			deductionsLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			deductionsLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			deductionsLabelConstraint.gridwidth = 4;
			deductionsLabelConstraint.gridy = INDEX_LINE;
			deductionsLabel = new javax.swing.JLabel();
			deductionsLabel.setText("<html><font size=4><b>Deduzioni<b></font></html>");
			// Row 4: heading for employees' professional expenses, with no value cells.
			INDEX_LINE++;
			java.awt.GridBagConstraints expensesProfessionalEmployeesLabelConstraint = new java.awt.GridBagConstraints();
			expensesProfessionalEmployeesLabelConstraint.gridx = 0;
			expensesProfessionalEmployeesLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			expensesProfessionalEmployeesLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			expensesProfessionalEmployeesLabelConstraint.gridwidth = 4;
			expensesProfessionalEmployeesLabelConstraint.gridy = INDEX_LINE;
			employeeProfessionalLabel = new javax.swing.JLabel();
			employeeProfessionalLabel.setText("Spese professionali dei dipendenti");
			// Row 5: taxpayer sub-heading, indented by a left inset of 20; rows 6 to 12 belong to
			// it and use model ids starting with F41.
			INDEX_LINE++;
			taxpayerLabel = new javax.swing.JLabel();
			taxpayerLabel.setText("Contribuente:");
			java.awt.GridBagConstraints takerLabelConstraint = new java.awt.GridBagConstraints();
			takerLabelConstraint.gridx = 0;
			takerLabelConstraint.gridy = INDEX_LINE;
			takerLabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			takerLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			takerLabelConstraint.gridwidth = 4;
			// Row 6, taxpayer transport costs; neither value cell sets fill, so both keep the
			// eight-column width their getters request.
			INDEX_LINE++;
			transportLabel = new javax.swing.JLabel();
			transportLabel.setText("Spese di trasporto");
			java.awt.GridBagConstraints grossTransportLabelConstraint = new java.awt.GridBagConstraints();
			grossTransportLabelConstraint.gridx = 0;
			grossTransportLabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			grossTransportLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			grossTransportLabelConstraint.gridwidth = 4;
			grossTransportLabelConstraint.gridy = INDEX_LINE;
			java.awt.GridBagConstraints grossTransportFederalField = new java.awt.GridBagConstraints();
			grossTransportFederalField.gridy = INDEX_LINE;
			grossTransportFederalField.insets = new java.awt.Insets(4, 4, 0, 0);
			grossTransportFederalField.gridx = VALUE_FOUR;
			java.awt.GridBagConstraints gridBagConstraint59 = new java.awt.GridBagConstraints();
			gridBagConstraint59.gridy = INDEX_LINE;
			gridBagConstraint59.insets = new java.awt.Insets(4, 4, 0, 4);
			gridBagConstraint59.gridx = VALUE_FIVE;
			// Row 7, extra costs of a double household; values at columns 4 and 5 without fill.
			INDEX_LINE++;
			doubleHouseholdLabel = new javax.swing.JLabel();
			doubleHouseholdLabel.setText("Spese supplementari per doppia economia domestica");
			java.awt.GridBagConstraints suppdExpensesDoubleHouseholdFieldConstraint = new java.awt.GridBagConstraints();
			suppdExpensesDoubleHouseholdFieldConstraint.gridx = 0;
			suppdExpensesDoubleHouseholdFieldConstraint.gridwidth = 4;
			suppdExpensesDoubleHouseholdFieldConstraint.anchor = java.awt.GridBagConstraints.WEST;
			suppdExpensesDoubleHouseholdFieldConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			suppdExpensesDoubleHouseholdFieldConstraint.gridy = INDEX_LINE;
			java.awt.GridBagConstraints extraExpensesDomesticFederalField = new java.awt.GridBagConstraints();
			extraExpensesDomesticFederalField.gridy = INDEX_LINE;
			extraExpensesDomesticFederalField.insets = new java.awt.Insets(4, 4, 0, 0);
			extraExpensesDomesticFederalField.gridx = VALUE_FOUR;
			java.awt.GridBagConstraints extraExpensesDomesticField = new java.awt.GridBagConstraints();
			extraExpensesDomesticField.gridy = INDEX_LINE;
			extraExpensesDomesticField.insets = new java.awt.Insets(4, 4, 0, 4);
			extraExpensesDomesticField.gridx = VALUE_FIVE;
			// Row 8, extra costs of the weekly return home.
			INDEX_LINE++;
			weeklyReturnLabel = new javax.swing.JLabel();
			weeklyReturnLabel.setText("Spese supplementari per rientro settimanale");
			java.awt.GridBagConstraints suppdExpensesWeeklyReturnFieldConstraint = new java.awt.GridBagConstraints();
			suppdExpensesWeeklyReturnFieldConstraint.gridx = 0;
			suppdExpensesWeeklyReturnFieldConstraint.gridwidth = 4;
			suppdExpensesWeeklyReturnFieldConstraint.anchor = java.awt.GridBagConstraints.WEST;
			suppdExpensesWeeklyReturnFieldConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			suppdExpensesWeeklyReturnFieldConstraint.gridy = INDEX_LINE;
			java.awt.GridBagConstraints extraExpensesWeeklyFederalField = new java.awt.GridBagConstraints();
			extraExpensesWeeklyFederalField.gridx = VALUE_FOUR;
			extraExpensesWeeklyFederalField.gridy = INDEX_LINE;
			extraExpensesWeeklyFederalField.insets = new java.awt.Insets(4, 4, 0, 0);
			java.awt.GridBagConstraints extraExpensesWeeklyField = new java.awt.GridBagConstraints();
			extraExpensesWeeklyField.gridy = INDEX_LINE;
			extraExpensesWeeklyField.insets = new java.awt.Insets(4, 4, 0, 4);
			extraExpensesWeeklyField.gridx = VALUE_FIVE;
			// Row 9, other professional expenses; column 5 gets the Bund-bound field
			// F41_5speseBund and column 4 the F41_5spese field.
			INDEX_LINE++;
			java.awt.GridBagConstraints expensesProfessionalizingFieldConstraint = new java.awt.GridBagConstraints();
			expensesProfessionalizingFieldConstraint.gridx = 0;
			expensesProfessionalizingFieldConstraint.anchor = java.awt.GridBagConstraints.WEST;
			expensesProfessionalizingFieldConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			expensesProfessionalizingFieldConstraint.gridy = INDEX_LINE;
			expensesProfessionalizingFieldConstraint.gridwidth = 4;
			otherProfessionalTotalLabel = new javax.swing.JLabel();
			otherProfessionalTotalLabel.setText("Altre spese professionali");
			java.awt.GridBagConstraints expensesProfessionalizingGrossFederalField = new java.awt.GridBagConstraints();
			expensesProfessionalizingGrossFederalField.gridy = INDEX_LINE;
			expensesProfessionalizingGrossFederalField.insets = new java.awt.Insets(4, 4, 0, 0);
			expensesProfessionalizingGrossFederalField.gridx = VALUE_FOUR;
			java.awt.GridBagConstraints expensesProfessionalizingGrossField = new java.awt.GridBagConstraints();
			expensesProfessionalizingGrossField.gridy = INDEX_LINE;
			expensesProfessionalizingGrossField.insets = new java.awt.Insets(4, 4, 0, 4);
			expensesProfessionalizingGrossField.gridx = VALUE_FIVE;
			// Row 10, training and retraining costs.
			INDEX_LINE++;
			trainingExpensesTotalLabel = new javax.swing.JLabel();
			trainingExpensesTotalLabel.setText("Spese di perfezionamento e riqualificazione");
			java.awt.GridBagConstraints trainingExpensesLabelConstraint = new java.awt.GridBagConstraints();
			trainingExpensesLabelConstraint.gridx = 0;
			trainingExpensesLabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			trainingExpensesLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			trainingExpensesLabelConstraint.gridwidth = 4;
			trainingExpensesLabelConstraint.gridy = INDEX_LINE;
			java.awt.GridBagConstraints trainingExpensesFederalFieldConstraint = new java.awt.GridBagConstraints();
			trainingExpensesFederalFieldConstraint.gridy = INDEX_LINE;
			trainingExpensesFederalFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			trainingExpensesFederalFieldConstraint.gridx = VALUE_FOUR;
			java.awt.GridBagConstraints trainingExpensesFieldConstraint = new java.awt.GridBagConstraints();
			trainingExpensesFieldConstraint.gridy = INDEX_LINE;
			trainingExpensesFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			trainingExpensesFieldConstraint.gridx = VALUE_FIVE;
			// Row 11, side-activity expenses; the column-5 constraint is created before the
			// column-4 one, which has no effect since only gridx decides the column.
			INDEX_LINE++;
			accessoryActivityTotalLabel = new javax.swing.JLabel();
			accessoryActivityTotalLabel.setText("Spese per attivit\u00e0 accessoria dipendente");
			java.awt.GridBagConstraints accestoryActivityLabelConstraint = new java.awt.GridBagConstraints();
			accestoryActivityLabelConstraint.gridx = 0;
			accestoryActivityLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			accestoryActivityLabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			accestoryActivityLabelConstraint.gridwidth = 4;
			accestoryActivityLabelConstraint.gridy = INDEX_LINE;
			java.awt.GridBagConstraints accestoryActivityFieldConstraint = new java.awt.GridBagConstraints();
			accestoryActivityFieldConstraint.gridy = INDEX_LINE;
			accestoryActivityFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			accestoryActivityFieldConstraint.gridx = VALUE_FIVE;
			java.awt.GridBagConstraints accestoryActivityFederalFieldConstraint = new java.awt.GridBagConstraints();
			accestoryActivityFederalFieldConstraint.gridy = INDEX_LINE;
			accestoryActivityFederalFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			accestoryActivityFederalFieldConstraint.gridx = VALUE_FOUR;
			// Row 12, taxpayer total: label returns to a left inset of 4, and both values fill
			// horizontally because their getters set no column count, so they widen to match the
			// eight-column items above.
			INDEX_LINE++;
			taxpayerExpensesTotalLabel = new javax.swing.JLabel();
			taxpayerExpensesTotalLabel.setText("Totale spese professionali contribuente");
			java.awt.GridBagConstraints totalEmployeesExpensesLabelConstraint = new java.awt.GridBagConstraints();
			totalEmployeesExpensesLabelConstraint.gridx = 0;
			totalEmployeesExpensesLabelConstraint.gridwidth = 4;
			totalEmployeesExpensesLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			totalEmployeesExpensesLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			totalEmployeesExpensesLabelConstraint.gridy = INDEX_LINE;
			java.awt.GridBagConstraints totalExpensesFederalFieldConstraint = new java.awt.GridBagConstraints();
			totalExpensesFederalFieldConstraint.gridy = INDEX_LINE;
			totalExpensesFederalFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			totalExpensesFederalFieldConstraint.gridx = VALUE_FOUR;
			totalExpensesFederalFieldConstraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
			java.awt.GridBagConstraints totalExpensesGrossFieldConstraint = new java.awt.GridBagConstraints();
			totalExpensesGrossFieldConstraint.gridy = INDEX_LINE;
			totalExpensesGrossFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			totalExpensesGrossFieldConstraint.gridx = VALUE_FIVE;
			totalExpensesGrossFieldConstraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// Row 13: partner sub-heading; rows 14 to 20 repeat the layout of rows 6 to 12 with
			// model ids starting with F42.
			INDEX_LINE++;
			partnerLabel = new javax.swing.JLabel();
			partnerLabel.setText("Moglie/partner registrato:");
			java.awt.GridBagConstraints berufLabelConstraint = new java.awt.GridBagConstraints();
			berufLabelConstraint.gridx = 0;
			berufLabelConstraint.gridy = INDEX_LINE;
			berufLabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			berufLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			berufLabelConstraint.gridwidth = 4;
			// Row 14, partner transport costs; same column pattern as row 6.
			INDEX_LINE++;
			transportFederalLabel = new javax.swing.JLabel();
			transportFederalLabel.setText("Spese di trasporto");
			java.awt.GridBagConstraints grossTransport42LabelConstraint = new java.awt.GridBagConstraints();
			grossTransport42LabelConstraint.gridx = 0;
			grossTransport42LabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			grossTransport42LabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			grossTransport42LabelConstraint.gridwidth = 4;
			grossTransport42LabelConstraint.gridy = INDEX_LINE;
			java.awt.GridBagConstraints grossTransport42FederalField = new java.awt.GridBagConstraints();
			grossTransport42FederalField.gridy = INDEX_LINE;
			grossTransport42FederalField.insets = new java.awt.Insets(4, 4, 0, 0);
			grossTransport42FederalField.gridx = VALUE_FOUR;
			java.awt.GridBagConstraints grossTransport42Field = new java.awt.GridBagConstraints();
			grossTransport42Field.gridy = INDEX_LINE;
			grossTransport42Field.insets = new java.awt.Insets(4, 4, 0, 4);
			grossTransport42Field.gridx = VALUE_FIVE;
			// Row 15, partner double-household costs.
			INDEX_LINE++;
			partnerDoubleHouseholdLabel = new javax.swing.JLabel();
			partnerDoubleHouseholdLabel.setText("Spese supplementari per doppia economia domestica");
			java.awt.GridBagConstraints suppdExpensesDoubleHousehold42FieldConstraint = new java.awt.GridBagConstraints();
			suppdExpensesDoubleHousehold42FieldConstraint.gridx = 0;
			suppdExpensesDoubleHousehold42FieldConstraint.gridwidth = 4;
			suppdExpensesDoubleHousehold42FieldConstraint.anchor = java.awt.GridBagConstraints.WEST;
			suppdExpensesDoubleHousehold42FieldConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			suppdExpensesDoubleHousehold42FieldConstraint.gridy = INDEX_LINE;
			java.awt.GridBagConstraints extraExpensesDomestic42FederalField = new java.awt.GridBagConstraints();
			extraExpensesDomestic42FederalField.gridx = VALUE_FOUR;
			extraExpensesDomestic42FederalField.gridy = INDEX_LINE;
			extraExpensesDomestic42FederalField.insets = new java.awt.Insets(4, 4, 0, 0);
			java.awt.GridBagConstraints extraExpensesDomestic42Field = new java.awt.GridBagConstraints();
			extraExpensesDomestic42Field.gridx = VALUE_FIVE;
			extraExpensesDomestic42Field.gridy = INDEX_LINE;
			extraExpensesDomestic42Field.insets = new java.awt.Insets(4, 4, 0, 4);
			// Row 16, partner weekly-return costs.
			INDEX_LINE++;
			partnerWeeklyReturnLabel = new javax.swing.JLabel();
			partnerWeeklyReturnLabel.setText("Spese supplementari per rientro settimanale");
			java.awt.GridBagConstraints suppdExpensesWeeklyReturn42FieldConstraint = new java.awt.GridBagConstraints();
			suppdExpensesWeeklyReturn42FieldConstraint.gridx = 0;
			suppdExpensesWeeklyReturn42FieldConstraint.gridwidth = 4;
			suppdExpensesWeeklyReturn42FieldConstraint.anchor = java.awt.GridBagConstraints.WEST;
			suppdExpensesWeeklyReturn42FieldConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			suppdExpensesWeeklyReturn42FieldConstraint.gridy = INDEX_LINE;
			java.awt.GridBagConstraints extraExpensesWeekly42FederalField = new java.awt.GridBagConstraints();
			extraExpensesWeekly42FederalField.gridx = VALUE_FOUR;
			extraExpensesWeekly42FederalField.gridy = INDEX_LINE;
			extraExpensesWeekly42FederalField.insets = new java.awt.Insets(4, 4, 0, 0);
			java.awt.GridBagConstraints extraExpensesWeekly42Field = new java.awt.GridBagConstraints();
			extraExpensesWeekly42Field.gridy = INDEX_LINE;
			extraExpensesWeekly42Field.insets = new java.awt.Insets(4, 4, 0, 4);
			extraExpensesWeekly42Field.gridx = VALUE_FIVE;
			// Row 17, partner other professional expenses; column 5 gets the Bund-bound
			// F42_5speseBund field.
			INDEX_LINE++;
			otherProfessionalLabel = new javax.swing.JLabel();
			otherProfessionalLabel.setText("Altre spese professionali");
			java.awt.GridBagConstraints expensesProfessionalizing42LabelConstraint = new java.awt.GridBagConstraints();
			expensesProfessionalizing42LabelConstraint.gridx = 0;
			expensesProfessionalizing42LabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			expensesProfessionalizing42LabelConstraint.gridwidth = 4;
			expensesProfessionalizing42LabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			expensesProfessionalizing42LabelConstraint.gridy = INDEX_LINE;
			java.awt.GridBagConstraints expensesProfessionalizing42Federal = new java.awt.GridBagConstraints();
			expensesProfessionalizing42Federal.gridy = INDEX_LINE;
			expensesProfessionalizing42Federal.insets = new java.awt.Insets(4, 4, 0, 0);
			expensesProfessionalizing42Federal.gridx = VALUE_FOUR;
			java.awt.GridBagConstraints expensesProfessionalizing42GrossFieldConstraint = new java.awt.GridBagConstraints();
			expensesProfessionalizing42GrossFieldConstraint.gridy = INDEX_LINE;
			expensesProfessionalizing42GrossFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			expensesProfessionalizing42GrossFieldConstraint.gridx = VALUE_FIVE;
			// Row 18, partner training costs.
			INDEX_LINE++;
			trainingExpensesLabel = new javax.swing.JLabel();
			trainingExpensesLabel.setText("Spese di perfezionamento e riqualificazione");
			java.awt.GridBagConstraints trainingExpenses42LabelConstraint = new java.awt.GridBagConstraints();
			trainingExpenses42LabelConstraint.gridx = 0;
			trainingExpenses42LabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			trainingExpenses42LabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			trainingExpenses42LabelConstraint.gridwidth = 4;
			trainingExpenses42LabelConstraint.gridy = INDEX_LINE;
			java.awt.GridBagConstraints trainingExpenses42FederalFieldConstraint = new java.awt.GridBagConstraints();
			trainingExpenses42FederalFieldConstraint.gridy = INDEX_LINE;
			trainingExpenses42FederalFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			trainingExpenses42FederalFieldConstraint.gridx = VALUE_FOUR;
			java.awt.GridBagConstraints trainingExpenses42FieldConstraint = new java.awt.GridBagConstraints();
			trainingExpenses42FieldConstraint.gridy = INDEX_LINE;
			trainingExpenses42FieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			trainingExpenses42FieldConstraint.gridx = VALUE_FIVE;
			// Row 19, partner side-activity expenses.
			INDEX_LINE++;
			accessoryActivityLabel = new javax.swing.JLabel();
			accessoryActivityLabel.setText("Spese per attivit\u00e0 accessoria dipendente");
			java.awt.GridBagConstraints accestoryActivity42LabelConstraint = new java.awt.GridBagConstraints();
			accestoryActivity42LabelConstraint.gridx = 0;
			accestoryActivity42LabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			accestoryActivity42LabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			accestoryActivity42LabelConstraint.gridwidth = 4;
			accestoryActivity42LabelConstraint.gridy = INDEX_LINE;
			java.awt.GridBagConstraints accestoryActivity42FederalFieldConstraint = new java.awt.GridBagConstraints();
			accestoryActivity42FederalFieldConstraint.gridy = INDEX_LINE;
			accestoryActivity42FederalFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			accestoryActivity42FederalFieldConstraint.gridx = VALUE_FOUR;
			java.awt.GridBagConstraints accestoryActivity42FieldConstraint = new java.awt.GridBagConstraints();
			accestoryActivity42FieldConstraint.gridy = INDEX_LINE;
			accestoryActivity42FieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			accestoryActivity42FieldConstraint.gridx = VALUE_FIVE;
			// Row 20, partner total; values fill horizontally for the same reason as row 12.
			INDEX_LINE++;
			partnerExpensesTotalLabel = new javax.swing.JLabel();
			partnerExpensesTotalLabel.setText("Totale spese professionali moglie/partner registrato");
			java.awt.GridBagConstraints totalEmployeesExpenses42LabelConstraint = new java.awt.GridBagConstraints();
			totalEmployeesExpenses42LabelConstraint.gridx = 0;
			totalEmployeesExpenses42LabelConstraint.gridwidth = 4;
			totalEmployeesExpenses42LabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			totalEmployeesExpenses42LabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			totalEmployeesExpenses42LabelConstraint.gridy = INDEX_LINE;
			java.awt.GridBagConstraints totalExpenses42FederalFieldConstraint = new java.awt.GridBagConstraints();
			totalExpenses42FederalFieldConstraint.gridy = INDEX_LINE;
			totalExpenses42FederalFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			totalExpenses42FederalFieldConstraint.gridx = VALUE_FOUR;
			totalExpenses42FederalFieldConstraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
			java.awt.GridBagConstraints totalExpenses42GrossFieldConstraint = new java.awt.GridBagConstraints();
			totalExpenses42GrossFieldConstraint.gridy = INDEX_LINE;
			totalExpenses42GrossFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			totalExpenses42GrossFieldConstraint.gridx = VALUE_FIVE;
			totalExpenses42GrossFieldConstraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// Row 21, legal contributions: one label mixes an HTML bold part with plain reference
			// text; both values fill horizontally and set no column count.
			INDEX_LINE++;
			legalContributionsLabel = new javax.swing.JLabel();
			legalContributionsLabel.setText("<html><b>Contributi di legge</b> (punto 11 dichiarazione)</html>");
			java.awt.GridBagConstraints legalContributionsLabelConstraint = new java.awt.GridBagConstraints();
			legalContributionsLabelConstraint.gridx = 0;
			legalContributionsLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			legalContributionsLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			legalContributionsLabelConstraint.gridy = INDEX_LINE;
			legalContributionsLabelConstraint.gridwidth = 4;
			java.awt.GridBagConstraints legalContributionsFederalField = new java.awt.GridBagConstraints();
			legalContributionsFederalField.gridy = INDEX_LINE;
			legalContributionsFederalField.insets = new java.awt.Insets(4, 4, 0, 0);
			legalContributionsFederalField.gridx = VALUE_FOUR;
			legalContributionsFederalField.fill = java.awt.GridBagConstraints.HORIZONTAL;
			java.awt.GridBagConstraints legalContributionsField = new java.awt.GridBagConstraints();
			legalContributionsField.gridy = INDEX_LINE;
			legalContributionsField.insets = new java.awt.Insets(4, 4, 0, 4);
			legalContributionsField.gridx = VALUE_FIVE;
			legalContributionsField.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// Row 22, third-pillar contributions; the label's weightx of 1.0, with row 25 and row
			// 45, puts extra width into the label columns so columns 4 and 5, which carry no
			// weight, stay at their preferred width.
			INDEX_LINE++;
			java.awt.GridBagConstraints contribution3aImportLabelConstraint = new java.awt.GridBagConstraints();
			contribution3aImportLabelConstraint.gridx = 0;
			contribution3aImportLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			contribution3aImportLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			contribution3aImportLabelConstraint.gridwidth = 4;
			contribution3aImportLabelConstraint.weightx = 1.0;
			contribution3aImportLabelConstraint.gridy = INDEX_LINE;
			pillar3aLabel = new javax.swing.JLabel();
			pillar3aLabel.setText("Contributi alla previdenza individuale vincolata (3 Pilastro A)");
			java.awt.GridBagConstraints contribution3aFederalField = new java.awt.GridBagConstraints();
			contribution3aFederalField.gridy = INDEX_LINE;
			contribution3aFederalField.insets = new java.awt.Insets(4, 4, 0, 0);
			contribution3aFederalField.gridx = VALUE_FOUR;
			contribution3aFederalField.fill = java.awt.GridBagConstraints.HORIZONTAL;
			java.awt.GridBagConstraints contribution3aField = new java.awt.GridBagConstraints();
			contribution3aField.gridy = INDEX_LINE;
			contribution3aField.insets = new java.awt.Insets(4, 4, 0, 4);
			contribution3aField.gridx = VALUE_FIVE;
			contribution3aField.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// Row 23, spouse federal deduction: only a column-5 cell exists and column 4 stays
			// blank; the value constraint is created before the label constraint, which does not
			// matter.
			INDEX_LINE++;
			java.awt.GridBagConstraints contribution3A_2Field = new java.awt.GridBagConstraints();
			contribution3A_2Field.gridy = INDEX_LINE;
			contribution3A_2Field.insets = new java.awt.Insets(4, 4, 0, 4);
			contribution3A_2Field.gridx = VALUE_FIVE;
			contribution3A_2Field.fill = java.awt.GridBagConstraints.HORIZONTAL;
			java.awt.GridBagConstraints abzugBundLabelConstraint = new java.awt.GridBagConstraints();
			abzugBundLabelConstraint.gridx = 0;
			abzugBundLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			abzugBundLabelConstraint.gridwidth = 4;
			abzugBundLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			abzugBundLabelConstraint.gridy = INDEX_LINE;
			spouseDeductionLabel = new javax.swing.JLabel();
			spouseDeductionLabel.setText("Deduzione federale per i coniugi/partner registrati");
			// Row 24, second-pillar annuity deduction: again only a column-5 value.
			INDEX_LINE++;
			java.awt.GridBagConstraints abzugBundFederalField = new java.awt.GridBagConstraints();
			abzugBundFederalField.gridy = INDEX_LINE;
			abzugBundFederalField.insets = new java.awt.Insets(4, 4, 0, 4);
			abzugBundFederalField.gridx = VALUE_FIVE;
			abzugBundFederalField.fill = java.awt.GridBagConstraints.HORIZONTAL;
			java.awt.GridBagConstraints pillar2DeductionLabelConstraint = new java.awt.GridBagConstraints();
			pillar2DeductionLabelConstraint.gridx = 0;
			pillar2DeductionLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			pillar2DeductionLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			pillar2DeductionLabelConstraint.gridwidth = 4;
			pillar2DeductionLabelConstraint.gridy = INDEX_LINE;
			pillar2DeductionLabel = new javax.swing.JLabel();
			pillar2DeductionLabel.setText("Deduzione rendita II pilastro");
			// Row 25, heading of the insurance block, with weightx like row 22 and no value cells.
			INDEX_LINE++;
			java.awt.GridBagConstraints insuranceLabelConstraint = new java.awt.GridBagConstraints();
			insuranceLabelConstraint.gridx = 0;
			insuranceLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			insuranceLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			insuranceLabelConstraint.gridwidth = 4;
			insuranceLabelConstraint.gridy = INDEX_LINE;
			insuranceLabelConstraint.weightx = 1.0;
			insuranceLabel = new javax.swing.JLabel();
			insuranceLabel.setText("Oneri assicurativi e interessi di capitali a risparmio");
			// Row 26, per taxpayer: forfait C at column 4 and forfait B at column 5; the forfait C
			// instance is also used by the title panel's placeholders.
			INDEX_LINE++;
			java.awt.GridBagConstraints forfatCFieldConstraint = new java.awt.GridBagConstraints();
			forfatCFieldConstraint.gridy = INDEX_LINE;
			forfatCFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			forfatCFieldConstraint.gridx = VALUE_FOUR;
			java.awt.GridBagConstraints forfatBFieldConstraint = new java.awt.GridBagConstraints();
			forfatBFieldConstraint.gridy = INDEX_LINE;
			forfatBFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			forfatBFieldConstraint.gridx = VALUE_FIVE;
			java.awt.GridBagConstraints tPerTakerLabelConstraint = new java.awt.GridBagConstraints();
			tPerTakerLabelConstraint.gridx = 0;
			tPerTakerLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			tPerTakerLabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			tPerTakerLabelConstraint.gridwidth = 4;
			tPerTakerLabelConstraint.gridy = INDEX_LINE;
			perTaxpayerLabel = new javax.swing.JLabel();
			perTaxpayerLabel.setText("Per contribuente (e la moglie/partner registrato)");
			// Row 27, per dependent child or person: only a column-5 value.
			INDEX_LINE++;
			java.awt.GridBagConstraints gridBagConstraint64 = new java.awt.GridBagConstraints();
			gridBagConstraint64.gridy = INDEX_LINE;
			gridBagConstraint64.insets = new java.awt.Insets(4, 4, 0, 4);
			gridBagConstraint64.gridx = VALUE_FIVE;
			java.awt.GridBagConstraints tPerChildLabelConstraint = new java.awt.GridBagConstraints();
			tPerChildLabelConstraint.gridx = 0;
			tPerChildLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			tPerChildLabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			tPerChildLabelConstraint.gridwidth = 4;
			tPerChildLabelConstraint.gridy = INDEX_LINE;
			perChildLabel = new javax.swing.JLabel();
			perChildLabel.setText("Per ogni figlio/persona bisognosa a carico");
			// Row 28, insurance total; both values fill horizontally.
			INDEX_LINE++;
			insuranceTotalLabel = new javax.swing.JLabel();
			insuranceTotalLabel.setText("Totale Oneri assicurativi");
			java.awt.GridBagConstraints gridBagConstraint65 = new java.awt.GridBagConstraints();
			gridBagConstraint65.gridx = 0;
			gridBagConstraint65.insets = new java.awt.Insets(4, 4, 0, 0);
			gridBagConstraint65.gridwidth = 4;
			gridBagConstraint65.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraint65.gridy = INDEX_LINE;
			java.awt.GridBagConstraints gridBagConstraint90 = new java.awt.GridBagConstraints();
			gridBagConstraint90.gridy = INDEX_LINE;
			gridBagConstraint90.insets = new java.awt.Insets(4, 4, 0, 0);
			gridBagConstraint90.gridx = VALUE_FOUR;
			gridBagConstraint90.fill = java.awt.GridBagConstraints.HORIZONTAL;
			java.awt.GridBagConstraints gridBagConstraint105 = new java.awt.GridBagConstraints();
			gridBagConstraint105.gridy = INDEX_LINE;
			gridBagConstraint105.insets = new java.awt.Insets(4, 4, 0, 4);
			gridBagConstraint105.gridx = VALUE_FIVE;
			gridBagConstraint105.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// Row 29, heading of the real-estate and movable-assets block.
			INDEX_LINE++;
			substanceLabel = new javax.swing.JLabel();
			substanceLabel.setText("Sostanza immobiliare e mobiliare");
			java.awt.GridBagConstraints substanceLabelConstraint = new java.awt.GridBagConstraints();
			substanceLabelConstraint.gridx = 0;
			substanceLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			substanceLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			substanceLabelConstraint.gridwidth = 4;
			substanceLabelConstraint.gridy = INDEX_LINE;
			// Row 30, property management and maintenance costs.
			INDEX_LINE++;
			java.awt.GridBagConstraints ownerLabelConstraint42 = new java.awt.GridBagConstraints();
			ownerLabelConstraint42.gridx = 0;
			ownerLabelConstraint42.anchor = java.awt.GridBagConstraints.WEST;
			ownerLabelConstraint42.insets = new java.awt.Insets(4, 20, 0, 0);
			ownerLabelConstraint42.gridwidth = 4;
			ownerLabelConstraint42.gridy = INDEX_LINE;
			assetManagementLabel = new javax.swing.JLabel();
			assetManagementLabel.setText("Spese di gestione e manutenzione di immobili");
			java.awt.GridBagConstraints gridBagConstraint80 = new java.awt.GridBagConstraints();
			gridBagConstraint80.gridy = INDEX_LINE;
			gridBagConstraint80.insets = new java.awt.Insets(4, 4, 0, 0);
			gridBagConstraint80.gridx = VALUE_FOUR;
			java.awt.GridBagConstraints gridBagConstraint91 = new java.awt.GridBagConstraints();
			gridBagConstraint91.gridy = INDEX_LINE;
			gridBagConstraint91.insets = new java.awt.Insets(4, 4, 0, 4);
			gridBagConstraint91.gridx = VALUE_FIVE;
			// Row 31, securities administration costs; the column-5 constraint is built before the
			// column-4 one, which does not change placement.
			INDEX_LINE++;
			java.awt.GridBagConstraints wertesEditLabelConstraint = new java.awt.GridBagConstraints();
			wertesEditLabelConstraint.gridx = 0;
			wertesEditLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			wertesEditLabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			wertesEditLabelConstraint.gridwidth = 4;
			wertesEditLabelConstraint.gridy = INDEX_LINE;
			securitiesAdministrationLabel = new javax.swing.JLabel();
			securitiesAdministrationLabel.setText("Spese di amministrazione dei titoli");
			java.awt.GridBagConstraints wertsEditFederalField = new java.awt.GridBagConstraints();
			wertsEditFederalField.gridy = INDEX_LINE;
			wertsEditFederalField.insets = new java.awt.Insets(4, 4, 0, 4);
			wertsEditFederalField.gridx = VALUE_FIVE;
			java.awt.GridBagConstraints wertsEditGrossField = new java.awt.GridBagConstraints();
			wertsEditGrossField.gridy = INDEX_LINE;
			wertsEditGrossField.insets = new java.awt.Insets(4, 4, 0, 0);
			wertsEditGrossField.gridx = VALUE_FOUR;
			// Row 32, private interest on debts.
			INDEX_LINE++;
			privateInterestLabel = new javax.swing.JLabel();
			privateInterestLabel.setText("Interessi passivi privati");
			java.awt.GridBagConstraints privateDebtLabelConstraint = new java.awt.GridBagConstraints();
			privateDebtLabelConstraint.gridx = 0;
			privateDebtLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			privateDebtLabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			privateDebtLabelConstraint.gridwidth = 4;
			privateDebtLabelConstraint.gridy = INDEX_LINE;
			java.awt.GridBagConstraints privateDebtGrossField = new java.awt.GridBagConstraints();
			privateDebtGrossField.gridy = INDEX_LINE;
			privateDebtGrossField.insets = new java.awt.Insets(4, 4, 0, 0);
			privateDebtGrossField.gridx = VALUE_FOUR;
			java.awt.GridBagConstraints privateDebtFederalField = new java.awt.GridBagConstraints();
			privateDebtFederalField.gridy = INDEX_LINE;
			privateDebtFederalField.insets = new java.awt.Insets(4, 4, 0, 4);
			privateDebtFederalField.gridx = VALUE_FIVE;
			// Row 33, business interest on debts.
			INDEX_LINE++;
			businessInterestLabel = new javax.swing.JLabel();
			businessInterestLabel.setText("Interessi passivi aziendali");
			java.awt.GridBagConstraints pKWDebtLabelConstraint = new java.awt.GridBagConstraints();
			pKWDebtLabelConstraint.gridx = 0;
			pKWDebtLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			pKWDebtLabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			pKWDebtLabelConstraint.gridwidth = 4;
			pKWDebtLabelConstraint.gridy = INDEX_LINE;
			java.awt.GridBagConstraints pKWDebtFederalField = new java.awt.GridBagConstraints();
			pKWDebtFederalField.gridy = INDEX_LINE;
			pKWDebtFederalField.gridx = VALUE_FOUR;
			pKWDebtFederalField.insets = new java.awt.Insets(4, 4, 0, 0);
			java.awt.GridBagConstraints pKWDebtFieldConstraint = new java.awt.GridBagConstraints();
			pKWDebtFieldConstraint.gridy = INDEX_LINE;
			pKWDebtFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			pKWDebtFieldConstraint.gridx = VALUE_FIVE;
			// Row 34, deductions from communities of heirs, placed just before the block total.
			INDEX_LINE++;
			inheritanceDeductionsLabel = new javax.swing.JLabel();
			inheritanceDeductionsLabel.setText("Deduzioni da comunioni ereditarie");
			java.awt.GridBagConstraints domesticHeritageLabelConstraint = new java.awt.GridBagConstraints();
			domesticHeritageLabelConstraint.gridx = 0;
			domesticHeritageLabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			domesticHeritageLabelConstraint.gridwidth = 4;
			domesticHeritageLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			domesticHeritageLabelConstraint.gridy = INDEX_LINE;
			java.awt.GridBagConstraints domesticHeritageGrossFieldConstraint = new java.awt.GridBagConstraints();
			domesticHeritageGrossFieldConstraint.gridy = INDEX_LINE;
			domesticHeritageGrossFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			domesticHeritageGrossFieldConstraint.gridx = VALUE_FOUR;
			java.awt.GridBagConstraints domesticHeritageFederalFieldConstraint = new java.awt.GridBagConstraints();
			domesticHeritageFederalFieldConstraint.gridy = INDEX_LINE;
			domesticHeritageFederalFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			domesticHeritageFederalFieldConstraint.gridx = VALUE_FIVE;
			// Row 35, property-block total; values fill horizontally.
			INDEX_LINE++;
			substanceDeductionsTotalLabel = new javax.swing.JLabel();
			substanceDeductionsTotalLabel.setText("Totale deduzioni sostanza");
			java.awt.GridBagConstraints grossDebtTakerLabelConstraint = new java.awt.GridBagConstraints();
			grossDebtTakerLabelConstraint.gridx = 0;
			grossDebtTakerLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			grossDebtTakerLabelConstraint.gridwidth = 4;
			grossDebtTakerLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			grossDebtTakerLabelConstraint.gridy = INDEX_LINE;
			java.awt.GridBagConstraints tot42FederalConstraint = new java.awt.GridBagConstraints();
			tot42FederalConstraint.gridy = INDEX_LINE;
			tot42FederalConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			tot42FederalConstraint.gridx = VALUE_FOUR;
			tot42FederalConstraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
			java.awt.GridBagConstraints tot42FieldConstraint = new java.awt.GridBagConstraints();
			tot42FieldConstraint.gridy = INDEX_LINE;
			tot42FieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			tot42FieldConstraint.gridx = VALUE_FIVE;
			tot42FieldConstraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// Row 36, alimony, permanent charges and life annuities; values fill horizontally.
			INDEX_LINE++;
			alimentiLabel = new javax.swing.JLabel();
			alimentiLabel.setText("Alimenti, oneri permanenti e rendite vitalizie");
			java.awt.GridBagConstraints alimentiLabelConstraint = new java.awt.GridBagConstraints();
			alimentiLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			alimentiLabelConstraint.gridwidth = 4;
			alimentiLabelConstraint.gridx = 0;
			alimentiLabelConstraint.gridy = INDEX_LINE;
			alimentiLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			java.awt.GridBagConstraints alimentiFederalFieldConstraint = new java.awt.GridBagConstraints();
			alimentiFederalFieldConstraint.gridy = INDEX_LINE;
			alimentiFederalFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			alimentiFederalFieldConstraint.gridx = VALUE_FOUR;
			alimentiFederalFieldConstraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
			java.awt.GridBagConstraints alimentiFieldConstraint = new java.awt.GridBagConstraints();
			alimentiFieldConstraint.gridx = VALUE_FIVE;
			alimentiFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			alimentiFieldConstraint.gridy = INDEX_LINE;
			alimentiFieldConstraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// Row 37, heading of the other-deductions block.
			INDEX_LINE++;
			java.awt.GridBagConstraints otherDeductionsLabelConstraint = new java.awt.GridBagConstraints();
			otherDeductionsLabelConstraint.gridx = 0;
			otherDeductionsLabelConstraint.gridwidth = 4;
			otherDeductionsLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			otherDeductionsLabelConstraint.gridy = INDEX_LINE;
			otherDeductionsLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			otherDeductionsLabel = new javax.swing.JLabel();
			otherDeductionsLabel.setText("Altre deduzioni");
			// Row 38, deduction from the spouses' earned income; column 5 gets the Bund-bound
			// field.
			INDEX_LINE++;
			dualIncomeLabel = new javax.swing.JLabel();
			dualIncomeLabel.setText("Dal reddito dell'attivit\u00e0 lucrativa dei coniugi");
			java.awt.GridBagConstraints workIncomeLabelConstraint = new java.awt.GridBagConstraints();
			workIncomeLabelConstraint.gridx = 0;
			workIncomeLabelConstraint.gridwidth = 4;
			workIncomeLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			workIncomeLabelConstraint.gridy = INDEX_LINE;
			workIncomeLabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			java.awt.GridBagConstraints workIncomeFederalFieldConstraint = new java.awt.GridBagConstraints();
			workIncomeFederalFieldConstraint.gridy = INDEX_LINE;
			workIncomeFederalFieldConstraint.gridx = VALUE_FOUR;
			workIncomeFederalFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			java.awt.GridBagConstraints workIncomeFieldConstraint = new java.awt.GridBagConstraints();
			workIncomeFieldConstraint.gridy = INDEX_LINE;
			workIncomeFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			workIncomeFieldConstraint.gridx = VALUE_FIVE;
			// Row 39, deduction on life annuities received.
			INDEX_LINE++;
			annuityLabel = new javax.swing.JLabel();
			annuityLabel.setText("Sulle rendite vitalizie ricevute");
			java.awt.GridBagConstraints age_incomeLabelConstraint = new java.awt.GridBagConstraints();
			age_incomeLabelConstraint.gridx = 0;
			age_incomeLabelConstraint.gridwidth = 4;
			age_incomeLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			age_incomeLabelConstraint.gridy = INDEX_LINE;
			age_incomeLabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			java.awt.GridBagConstraints age_incomeFederalFieldConstraint = new java.awt.GridBagConstraints();
			age_incomeFederalFieldConstraint.gridy = INDEX_LINE;
			age_incomeFederalFieldConstraint.gridx = VALUE_FOUR;
			age_incomeFederalFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			java.awt.GridBagConstraints age_incomeFieldConstraint = new java.awt.GridBagConstraints();
			age_incomeFieldConstraint.gridy = INDEX_LINE;
			age_incomeFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			age_incomeFieldConstraint.gridx = VALUE_FIVE;
			// Row 40, other-deductions total; values fill horizontally.
			INDEX_LINE++;
			otherDeductionsTotalLabel = new javax.swing.JLabel();
			otherDeductionsTotalLabel.setText("Totale altre deduzioni");
			java.awt.GridBagConstraints other42TOTFederal = new java.awt.GridBagConstraints();
			other42TOTFederal.gridx = 0;
			other42TOTFederal.gridwidth = 4;
			other42TOTFederal.gridy = INDEX_LINE;
			other42TOTFederal.insets = new java.awt.Insets(4, 4, 0, 0);
			other42TOTFederal.anchor = java.awt.GridBagConstraints.WEST;
			java.awt.GridBagConstraints other42TOTFederalField = new java.awt.GridBagConstraints();
			other42TOTFederalField.gridy = INDEX_LINE;
			other42TOTFederalField.insets = new java.awt.Insets(4, 4, 0, 0);
			other42TOTFederalField.gridx = VALUE_FOUR;
			other42TOTFederalField.fill = java.awt.GridBagConstraints.HORIZONTAL;
			java.awt.GridBagConstraints other42TOTField = new java.awt.GridBagConstraints();
			other42TOTField.gridy = INDEX_LINE;
			other42TOTField.insets = new java.awt.Insets(4, 4, 0, 4);
			other42TOTField.gridx = VALUE_FIVE;
			other42TOTField.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// Row 41, total of all deductions; the label itself is fetched later through
			// getTotalDeductionsLabel.
			INDEX_LINE++;
			java.awt.GridBagConstraints debtLabelConstraint = new java.awt.GridBagConstraints();
			debtLabelConstraint.gridx = 0;
			debtLabelConstraint.gridwidth = 4;
			debtLabelConstraint.gridy = INDEX_LINE;
			debtLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			debtLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			java.awt.GridBagConstraints debtFieldConstraint = new java.awt.GridBagConstraints();
			debtFieldConstraint.gridy = INDEX_LINE;
			debtFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			debtFieldConstraint.gridx = VALUE_FOUR;
			debtFieldConstraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
			java.awt.GridBagConstraints debtFederalFieldConstraint = new java.awt.GridBagConstraints();
			debtFederalFieldConstraint.gridy = INDEX_LINE;
			debtFederalFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			debtFederalFieldConstraint.gridx = VALUE_FIVE;
			debtFederalFieldConstraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// Row 42, intermediate net income; values fill horizontally.
			INDEX_LINE++;
			intermediateNetIncomeLabel = new javax.swing.JLabel();
			intermediateNetIncomeLabel.setText("Reddito netto intermedio");
			java.awt.GridBagConstraints saved10PCLabelConstraint = new java.awt.GridBagConstraints();
			saved10PCLabelConstraint.gridx = 0;
			saved10PCLabelConstraint.gridwidth = 4;
			saved10PCLabelConstraint.gridy = INDEX_LINE;
			saved10PCLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			saved10PCLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			java.awt.GridBagConstraints saved10PCFieldConstraint = new java.awt.GridBagConstraints();
			saved10PCFieldConstraint.gridy = INDEX_LINE;
			saved10PCFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			saved10PCFieldConstraint.gridx = VALUE_FOUR;
			saved10PCFieldConstraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
			java.awt.GridBagConstraints saved10PCFederalFieldConstraint = new java.awt.GridBagConstraints();
			saved10PCFederalFieldConstraint.gridy = INDEX_LINE;
			saved10PCFederalFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			saved10PCFederalFieldConstraint.gridx = VALUE_FIVE;
			saved10PCFederalFieldConstraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// Row 43, heading of the supplementary-deductions block.
			INDEX_LINE++;
			supplementaryDeductionsLabel = new javax.swing.JLabel();
			supplementaryDeductionsLabel.setText("Deduzioni supplementari");
			java.awt.GridBagConstraints additionalDeductionsLabelConstraint = new java.awt.GridBagConstraints();
			additionalDeductionsLabelConstraint.gridx = 0;
			additionalDeductionsLabelConstraint.gridwidth = 4;
			additionalDeductionsLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			additionalDeductionsLabelConstraint.gridy = INDEX_LINE;
			additionalDeductionsLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			// Row 44: the small IC and IFD headings sit at columns 1 and 2 only, over the medical
			// figures of rows 45 and 46.
			INDEX_LINE++;
			icLabel = new javax.swing.JLabel();
			icLabel.setText("IC");
			java.awt.GridBagConstraints extraDeductionsICLabelConstraint = new java.awt.GridBagConstraints();
			extraDeductionsICLabelConstraint.gridx = 1;
			extraDeductionsICLabelConstraint.gridy = INDEX_LINE;
			extraDeductionsICLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			ifdLabel = new javax.swing.JLabel();
			ifdLabel.setText("IFD");
			java.awt.GridBagConstraints extraDeductionsIFDLabelConstraint = new java.awt.GridBagConstraints();
			extraDeductionsIFDLabelConstraint.gridx = 2;
			extraDeductionsIFDLabelConstraint.gridy = INDEX_LINE;
			extraDeductionsIFDLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			// Row 45, medical and accident costs: the label uses one column with weightx 1.0, and
			// its two values sit at columns 1 and 2, inside the span that other rows' labels
			// cover, left of the main value columns.
			INDEX_LINE++;
			medicalExpensesLabel = new javax.swing.JLabel();
			medicalExpensesLabel.setText("Spese per malattia e infortunio");
			java.awt.GridBagConstraints luLabelConstraint = new java.awt.GridBagConstraints();
			luLabelConstraint.gridx = 0;
			luLabelConstraint.gridy = INDEX_LINE;
			luLabelConstraint.weightx = 1.0;
			luLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			luLabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			java.awt.GridBagConstraints luFederalLabelConstraint = new java.awt.GridBagConstraints();
			luFederalLabelConstraint.gridx = 1;
			luFederalLabelConstraint.gridy = INDEX_LINE;
			luFederalLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			java.awt.GridBagConstraints grossLuLabelConstraint = new java.awt.GridBagConstraints();
			grossLuLabelConstraint.gridx = 2;
			grossLuLabelConstraint.gridy = INDEX_LINE;
			grossLuLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			// Row 46, the 5% excess line: same layout as row 45, values at columns 1 and 2.
			INDEX_LINE++;
			franchiseLabel = new javax.swing.JLabel();
			franchiseLabel.setText("./. franchigia 5%");
			java.awt.GridBagConstraints polsaLabelConstraint = new java.awt.GridBagConstraints();
			polsaLabelConstraint.gridx = 0;
			polsaLabelConstraint.gridy = INDEX_LINE;
			polsaLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			polsaLabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			java.awt.GridBagConstraints polsaFederalLabelConstraint = new java.awt.GridBagConstraints();
			polsaFederalLabelConstraint.gridx = 1;
			polsaFederalLabelConstraint.gridy = INDEX_LINE;
			polsaFederalLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			java.awt.GridBagConstraints polsaLabel_1Constraint = new java.awt.GridBagConstraints();
			polsaLabel_1Constraint.gridx = 2;
			polsaLabel_1Constraint.gridy = INDEX_LINE;
			polsaLabel_1Constraint.insets = new java.awt.Insets(4, 4, 0, 0);
			// Row 47, resulting medical deduction: back to values at columns 4 and 5.
			INDEX_LINE++;
			medicalDeductionLabel = new javax.swing.JLabel();
			medicalDeductionLabel.setText("Deduzione per spese per malattia e infortunio");
			java.awt.GridBagConstraints abzugKrankLabelConstraint = new java.awt.GridBagConstraints();
			abzugKrankLabelConstraint.gridx = 0;
			abzugKrankLabelConstraint.gridwidth = 4;
			abzugKrankLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			abzugKrankLabelConstraint.gridy = INDEX_LINE;
			abzugKrankLabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			java.awt.GridBagConstraints abzugKrankFieldConstraint = new java.awt.GridBagConstraints();
			abzugKrankFieldConstraint.gridy = INDEX_LINE;
			abzugKrankFieldConstraint.gridx = VALUE_FOUR;
			abzugKrankFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			java.awt.GridBagConstraints abzugKrankFederalFieldConstraint = new java.awt.GridBagConstraints();
			abzugKrankFederalFieldConstraint.gridy = INDEX_LINE;
			abzugKrankFederalFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			abzugKrankFederalFieldConstraint.gridx = VALUE_FIVE;
			// Row 48, disability costs.
			INDEX_LINE++;
			disabilityLabel = new javax.swing.JLabel();
			disabilityLabel.setText("Spese per disabilit\u00e0");
			java.awt.GridBagConstraints disabilityLabelConstraint = new java.awt.GridBagConstraints();
			disabilityLabelConstraint.gridx = 0;
			disabilityLabelConstraint.gridwidth = 4;
			disabilityLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			disabilityLabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			disabilityLabelConstraint.gridy = INDEX_LINE;
			java.awt.GridBagConstraints disabilityFederalFieldConstraint = new java.awt.GridBagConstraints();
			disabilityFederalFieldConstraint.gridy = INDEX_LINE;
			disabilityFederalFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			disabilityFederalFieldConstraint.gridx = VALUE_FOUR;
			java.awt.GridBagConstraints disabilityFieldConstraint = new java.awt.GridBagConstraints();
			disabilityFieldConstraint.gridy = INDEX_LINE;
			disabilityFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			disabilityFieldConstraint.gridx = VALUE_FIVE;
			// Row 49, donations to public-benefit bodies.
			INDEX_LINE++;
			donationsLabel = new javax.swing.JLabel();
			donationsLabel.setText("Liberalit\u00e0 a enti di pubblica utilit\u00e0");
			java.awt.GridBagConstraints donationsLabelConstraint = new java.awt.GridBagConstraints();
			donationsLabelConstraint.gridx = 0;
			donationsLabelConstraint.gridwidth = 4;
			donationsLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			donationsLabelConstraint.gridy = INDEX_LINE;
			donationsLabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			java.awt.GridBagConstraints donationsFederalFieldConstraint = new java.awt.GridBagConstraints();
			donationsFederalFieldConstraint.gridy = INDEX_LINE;
			donationsFederalFieldConstraint.gridx = VALUE_FOUR;
			donationsFederalFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			java.awt.GridBagConstraints donationsFederalField = new java.awt.GridBagConstraints();
			donationsFederalField.gridy = INDEX_LINE;
			donationsFederalField.insets = new java.awt.Insets(4, 4, 0, 4);
			donationsFederalField.gridx = VALUE_FIVE;
			// Row 50, supplementary total; values fill horizontally.
			INDEX_LINE++;
			supplementaryDeductionsTotalLabel = new javax.swing.JLabel();
			supplementaryDeductionsTotalLabel.setText("Totale deduzioni supplementari");
			java.awt.GridBagConstraints totalAdditionalDeductionsLabelConstraint = new java.awt.GridBagConstraints();
			totalAdditionalDeductionsLabelConstraint.gridx = 0;
			totalAdditionalDeductionsLabelConstraint.gridwidth = 4;
			totalAdditionalDeductionsLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			totalAdditionalDeductionsLabelConstraint.gridy = INDEX_LINE;
			totalAdditionalDeductionsLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			java.awt.GridBagConstraints totalAdditionalDeductionsFederalFieldConstraint = new java.awt.GridBagConstraints();
			totalAdditionalDeductionsFederalFieldConstraint.gridy = INDEX_LINE;
			totalAdditionalDeductionsFederalFieldConstraint.gridx = VALUE_FOUR;
			totalAdditionalDeductionsFederalFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			totalAdditionalDeductionsFederalFieldConstraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
			java.awt.GridBagConstraints totalAdditionalDeductionsFieldConstraint = new java.awt.GridBagConstraints();
			totalAdditionalDeductionsFieldConstraint.gridy = INDEX_LINE;
			totalAdditionalDeductionsFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			totalAdditionalDeductionsFieldConstraint.gridx = VALUE_FIVE;
			totalAdditionalDeductionsFieldConstraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// Row 51, heading of the social-deductions block.
			INDEX_LINE++;
			java.awt.GridBagConstraints socialDeductionsLabelConstraint = new java.awt.GridBagConstraints();
			socialDeductionsLabelConstraint.gridx = 0;
			socialDeductionsLabelConstraint.gridwidth = 4;
			socialDeductionsLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			socialDeductionsLabelConstraint.gridy = INDEX_LINE;
			socialDeductionsLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			socialDeductionsLabel = new javax.swing.JLabel();
			socialDeductionsLabel.setText("Deduzioni sociali");
			// Row 52, deduction per dependent child.
			INDEX_LINE++;
			childDeductionLabel = new javax.swing.JLabel();
			childDeductionLabel.setText("Deduzione per ogni figlio a carico (IC fino a 28 anni)");
			java.awt.GridBagConstraints abzugChildrenLabelConstraint = new java.awt.GridBagConstraints();
			abzugChildrenLabelConstraint.gridx = 0;
			abzugChildrenLabelConstraint.gridwidth = 4;
			abzugChildrenLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			abzugChildrenLabelConstraint.gridy = INDEX_LINE;
			abzugChildrenLabelConstraint.gridwidth = 4;
			abzugChildrenLabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			java.awt.GridBagConstraints abzugChildrenFederalFieldConstraint = new java.awt.GridBagConstraints();
			abzugChildrenFederalFieldConstraint.gridy = INDEX_LINE;
			abzugChildrenFederalFieldConstraint.gridx = VALUE_FOUR;
			abzugChildrenFederalFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			java.awt.GridBagConstraints abzugChildrenFieldConstraint = new java.awt.GridBagConstraints();
			abzugChildrenFieldConstraint.gridy = INDEX_LINE;
			abzugChildrenFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			abzugChildrenFieldConstraint.gridx = VALUE_FIVE;
			// Row 53, deduction per child in education: only a column-4 value; column 5 stays
			// blank.
			INDEX_LINE++;
			studentDeductionLabel = new javax.swing.JLabel();
			studentDeductionLabel.setText("Deduzione per ogni figlio agli studi");
			java.awt.GridBagConstraints abzugChildrenStuditiesLabelConstraint = new java.awt.GridBagConstraints();
			abzugChildrenStuditiesLabelConstraint.gridx = 0;
			abzugChildrenStuditiesLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			abzugChildrenStuditiesLabelConstraint.gridwidth = 4;
			abzugChildrenStuditiesLabelConstraint.gridy = INDEX_LINE;
			abzugChildrenStuditiesLabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			java.awt.GridBagConstraints abzugBundDependentPersonsField = new java.awt.GridBagConstraints();
			abzugBundDependentPersonsField.gridy = INDEX_LINE;
			abzugBundDependentPersonsField.gridx = VALUE_FOUR;
			abzugBundDependentPersonsField.insets = new java.awt.Insets(4, 4, 0, 0);
			// Row 54, deduction per dependent person: the label constraint leaves gridx at its
			// RELATIVE default, so its column depends on the order in which this row's components
			// are added.
			INDEX_LINE++;
			dependentPersonLabel = new javax.swing.JLabel();
			dependentPersonLabel.setText("Deduzione per ogni persona bisognosa a carico");
			java.awt.GridBagConstraints abzugDependentPersonsLabelConstraint = new java.awt.GridBagConstraints();
			abzugDependentPersonsLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			abzugDependentPersonsLabelConstraint.gridwidth = 4;
			abzugDependentPersonsLabelConstraint.gridy = INDEX_LINE;
			abzugDependentPersonsLabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			java.awt.GridBagConstraints abzugDependentPersonsFieldConstraint = new java.awt.GridBagConstraints();
			abzugDependentPersonsFieldConstraint.gridy = INDEX_LINE;
			abzugDependentPersonsFieldConstraint.gridx = VALUE_FOUR;
			abzugDependentPersonsFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			java.awt.GridBagConstraints abzugDependentPersonsFederalFieldConstraint = new java.awt.GridBagConstraints();
			abzugDependentPersonsFederalFieldConstraint.gridy = INDEX_LINE;
			abzugDependentPersonsFederalFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			abzugDependentPersonsFederalFieldConstraint.gridx = VALUE_FIVE;
			// Row 55, social total: label gridx also left RELATIVE; values fill horizontally.
			INDEX_LINE++;
			socialDeductionsTotalLabel = new javax.swing.JLabel();
			socialDeductionsTotalLabel.setText("Totale deduzioni sociali");
			java.awt.GridBagConstraints totalSocialDeductionsLabelConstraint = new java.awt.GridBagConstraints();
			totalSocialDeductionsLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			totalSocialDeductionsLabelConstraint.gridwidth = 4;
			totalSocialDeductionsLabelConstraint.gridy = INDEX_LINE;
			totalSocialDeductionsLabelConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			java.awt.GridBagConstraints totalSocialDeductionsFederalFieldConstraint = new java.awt.GridBagConstraints();
			totalSocialDeductionsFederalFieldConstraint.gridy = INDEX_LINE;
			totalSocialDeductionsFederalFieldConstraint.gridx = VALUE_FOUR;
			totalSocialDeductionsFederalFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			totalSocialDeductionsFederalFieldConstraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
			java.awt.GridBagConstraints totalSocialDeductionsFieldConstraint = new java.awt.GridBagConstraints();
			totalSocialDeductionsFieldConstraint.gridy = INDEX_LINE;
			totalSocialDeductionsFieldConstraint.gridx = VALUE_FIVE;
			totalSocialDeductionsFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 4);
			totalSocialDeductionsFieldConstraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// Row 56, net income.
			INDEX_LINE++;
			netIncomeLabel = new javax.swing.JLabel();
			netIncomeLabel.setText("Reddito netto");
			java.awt.GridBagConstraints tOtherIncomeFederalConstraint = new java.awt.GridBagConstraints();
			tOtherIncomeFederalConstraint.gridy = INDEX_LINE;
			tOtherIncomeFederalConstraint.gridx = 0;
			tOtherIncomeFederalConstraint.gridwidth = 4;
			tOtherIncomeFederalConstraint.anchor = java.awt.GridBagConstraints.WEST;
			tOtherIncomeFederalConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			java.awt.GridBagConstraints tOtherIncomeFederal = new java.awt.GridBagConstraints();
			tOtherIncomeFederal.gridy = INDEX_LINE;
			tOtherIncomeFederal.gridx = VALUE_FOUR;
			tOtherIncomeFederal.insets = new java.awt.Insets(4, 4, 0, 0);
			java.awt.GridBagConstraints tOtherIncomeFederalField = new java.awt.GridBagConstraints();
			tOtherIncomeFederalField.gridy = INDEX_LINE;
			tOtherIncomeFederalField.gridx = VALUE_FIVE;
			tOtherIncomeFederalField.insets = new java.awt.Insets(4, 4, 0, 4);
			// Row 57, third-party care of children under 14; column 5 gets the Bund-bound field.
			INDEX_LINE++;
			childcareLabel = new javax.swing.JLabel();
			childcareLabel.setText("Cura prestata da terzi a figli con meno di 14 anni");
			java.awt.GridBagConstraints taker3LabelConstraint = new java.awt.GridBagConstraints();
			taker3LabelConstraint.gridy = INDEX_LINE;
			taker3LabelConstraint.gridx = 0;
			taker3LabelConstraint.gridwidth = 4;
			taker3LabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			taker3LabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			java.awt.GridBagConstraints tOtherIncome = new java.awt.GridBagConstraints();
			tOtherIncome.gridy = INDEX_LINE;
			tOtherIncome.gridx = VALUE_FIVE;
			tOtherIncome.insets = new java.awt.Insets(4, 4, 0, 4);
			java.awt.GridBagConstraints taker3Fields = new java.awt.GridBagConstraints();
			taker3Fields.gridy = INDEX_LINE;
			taker3Fields.gridx = VALUE_FOUR;
			taker3Fields.insets = new java.awt.Insets(4, 4, 0, 0);
			// Row 58, exempt share for AVS-AI recipients: label gridx left RELATIVE, and only a
			// column-4 value.
			INDEX_LINE++;
			ahvQuotaLabel = new javax.swing.JLabel();
			ahvQuotaLabel.setText("Quota esente per beneficiari AVS-AI");
			java.awt.GridBagConstraints quota_AHV_IV_LabelConstraint = new java.awt.GridBagConstraints();
			quota_AHV_IV_LabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			quota_AHV_IV_LabelConstraint.gridwidth = 4;
			quota_AHV_IV_LabelConstraint.gridy = INDEX_LINE;
			quota_AHV_IV_LabelConstraint.insets = new java.awt.Insets(4, 20, 0, 0);
			java.awt.GridBagConstraints quota_AHV_IV_FederalFieldConstraint = new java.awt.GridBagConstraints();
			quota_AHV_IV_FederalFieldConstraint.gridy = INDEX_LINE;
			quota_AHV_IV_FederalFieldConstraint.gridx = VALUE_FOUR;
			quota_AHV_IV_FederalFieldConstraint.insets = new java.awt.Insets(4, 4, 0, 0);
			// Row 59, taxable income, the last row: every cell adds a bottom inset of 4, the only
			// bottom gap in the grid.
			INDEX_LINE++;
			taxableIncomeLabel = new javax.swing.JLabel();
			taxableIncomeLabel.setText("Reddito imponibile");
			java.awt.GridBagConstraints einkommenLabelConstraint = new java.awt.GridBagConstraints();
			einkommenLabelConstraint.gridy = INDEX_LINE;
			einkommenLabelConstraint.gridx = 0;
			einkommenLabelConstraint.gridwidth = 4;
			einkommenLabelConstraint.anchor = java.awt.GridBagConstraints.WEST;
			einkommenLabelConstraint.insets = new java.awt.Insets(4, 4, 4, 0);
			java.awt.GridBagConstraints einkommenFederal = new java.awt.GridBagConstraints();
			einkommenFederal.gridy = INDEX_LINE;
			einkommenFederal.gridx = VALUE_FOUR;
			einkommenFederal.fill = java.awt.GridBagConstraints.HORIZONTAL;
			einkommenFederal.insets = new java.awt.Insets(4, 4, 4, 0);
			java.awt.GridBagConstraints einkommenLabel = new java.awt.GridBagConstraints();
			einkommenLabel.gridy = INDEX_LINE;
			einkommenLabel.gridx = VALUE_FIVE;
			einkommenLabel.fill = java.awt.GridBagConstraints.HORIZONTAL;
			einkommenLabel.insets = new java.awt.Insets(4, 4, 4, 4);
			// Panel and layout are created only after all constraints, so nothing is added until
			// every row index is fixed.
			detailPanel = new javax.swing.JPanel();
			detailPanel.setLayout(new java.awt.GridBagLayout());
			// Adds components row by row. Constraint variable names do not follow the field names,
			// so only the gridx in each constraint decides a field's column.
			detailPanel.add(totalIncomeLabel, totalIncomeFieldLabelConstraint);
			detailPanel.add(getIncomeField(), totalIncomeFieldConstraint);
			detailPanel.add(getIncomeFederalField(), totalIncomeFederalFieldConstraint);
			detailPanel.add(lotteryWinningsLabel, lotteryWinningsLabelConstraint);
			detailPanel.add(getTot21Field(), lotteryWinningsFieldConstraint);
			detailPanel.add(plusLabel, gridBagConstraint37);
			detailPanel.add(totalComprehensiveIncomeLabel, totalComprehensiveIncomeLabelConstraint);
			detailPanel.add(getTotaleComplessivoFederalField(), totalComprehensiveIncomeFieldConstraint);
			detailPanel.add(getIncomeSecondField(), totalComprehensiveIncomeFederalFieldConstraint);
			detailPanel.add(deductionsLabel, deductionsLabelConstraint);
			detailPanel.add(employeeProfessionalLabel, expensesProfessionalEmployeesLabelConstraint);
			detailPanel.add(taxpayerLabel, takerLabelConstraint);
			detailPanel.add(transportLabel, grossTransportLabelConstraint);
			detailPanel.add(getTransportExpenses41Field(), grossTransportFederalField);
			detailPanel.add(getTransportExpenses41FederalField(), gridBagConstraint59);
			detailPanel.add(doubleHouseholdLabel, suppdExpensesDoubleHouseholdFieldConstraint);
			detailPanel.add(getExpenses41_3FederalField(), extraExpensesDomesticFederalField);
			detailPanel.add(getExpenses41_3Field(), extraExpensesDomesticField);
			detailPanel.add(weeklyReturnLabel, suppdExpensesWeeklyReturnFieldConstraint);
			detailPanel.add(getDeduction41_4Field(), extraExpensesWeeklyFederalField);
			detailPanel.add(getDeduction41_4FederalField(), extraExpensesWeeklyField);
			detailPanel.add(getDeduction41_5SharedField(), expensesProfessionalizingGrossField);
			detailPanel.add(getDeduction41_5Field(), expensesProfessionalizingGrossFederalField);
			detailPanel.add(otherProfessionalTotalLabel, expensesProfessionalizingFieldConstraint);
			detailPanel.add(trainingExpensesTotalLabel, trainingExpensesLabelConstraint);
			detailPanel.add(getDeduction41_6Field(), trainingExpensesFieldConstraint);
			detailPanel.add(getDeduction41_6FederalField(), trainingExpensesFederalFieldConstraint);
			detailPanel.add(accessoryActivityTotalLabel, accestoryActivityLabelConstraint);
			detailPanel.add(getNebenAbzug41Field(), accestoryActivityFederalFieldConstraint);
			detailPanel.add(getNebenAbzug41FederalField(), accestoryActivityFieldConstraint);
			detailPanel.add(taxpayerExpensesTotalLabel, totalEmployeesExpensesLabelConstraint);
			detailPanel.add(getDeduction41Field(), totalExpensesFederalFieldConstraint);
			detailPanel.add(getDeduction41SharedField(), totalExpensesGrossFieldConstraint);
			detailPanel.add(partnerLabel, berufLabelConstraint);
			detailPanel.add(transportFederalLabel, grossTransport42LabelConstraint);
			detailPanel.add(getTransportExpenses42Field(), grossTransport42FederalField);
			detailPanel.add(getTransportExpenses42FederalField(), grossTransport42Field);
			detailPanel.add(partnerDoubleHouseholdLabel, suppdExpensesDoubleHousehold42FieldConstraint);
			detailPanel.add(getExpenses42_3FederalField(), extraExpensesDomestic42FederalField);
			detailPanel.add(getExpenses42_3Field(), extraExpensesDomestic42Field);
			detailPanel.add(partnerWeeklyReturnLabel, suppdExpensesWeeklyReturn42FieldConstraint);
			detailPanel.add(getDeduction42_4Field(), extraExpensesWeekly42FederalField);
			detailPanel.add(getDeduction42_4FederalField(), extraExpensesWeekly42Field);
			detailPanel.add(getDeduction42_5SharedField(), expensesProfessionalizing42GrossFieldConstraint);
			detailPanel.add(getDeduction42_5Field(), expensesProfessionalizing42Federal);
			detailPanel.add(otherProfessionalLabel, expensesProfessionalizing42LabelConstraint);
			detailPanel.add(trainingExpensesLabel, trainingExpenses42LabelConstraint);
			detailPanel.add(getDeduction42_6Field(), trainingExpenses42FieldConstraint);
			detailPanel.add(getDeduction42_6FederalField(), trainingExpenses42FederalFieldConstraint);
			detailPanel.add(accessoryActivityLabel, accestoryActivity42LabelConstraint);
			detailPanel.add(getNebenAbzug42FederalField(), accestoryActivity42FieldConstraint);
			detailPanel.add(getNebenAbzug42Field(), accestoryActivity42FederalFieldConstraint);
			detailPanel.add(partnerExpensesTotalLabel, totalEmployeesExpenses42LabelConstraint);
			detailPanel.add(getDeduction42Field(), totalExpenses42FederalFieldConstraint);
			detailPanel.add(getDeduction42FederalField(), totalExpenses42GrossFieldConstraint);
			detailPanel.add(legalContributionsLabel, legalContributionsLabelConstraint);
			detailPanel.add(getContributionsSumField(), legalContributionsField);
			detailPanel.add(getContributionsSumFederalField(), legalContributionsFederalField);
			detailPanel.add(getPillar3aField(), contribution3aField);
			detailPanel.add(getPillar3aFederalField(), contribution3aFederalField);
			detailPanel.add(pillar3aLabel, contribution3aImportLabelConstraint);
			detailPanel.add(spouseDeductionLabel, abzugBundLabelConstraint);
			detailPanel.add(getAbzugConiugatiFederalField(), contribution3A_2Field);
			detailPanel.add(pillar2DeductionLabel, pillar2DeductionLabelConstraint);
			detailPanel.add(getDeduzioniFederalField(), abzugBundFederalField);
			detailPanel.add(insuranceLabel, insuranceLabelConstraint);
			detailPanel.add(perTaxpayerLabel, tPerTakerLabelConstraint);
			detailPanel.add(getForfaitBField(), forfatBFieldConstraint);
			detailPanel.add(getForfaitCField(), forfatCFieldConstraint);
			detailPanel.add(perChildLabel, tPerChildLabelConstraint);
			detailPanel.add(getOnereFigliField(), gridBagConstraint64);
			detailPanel.add(insuranceTotalLabel, gridBagConstraint65);
			detailPanel.add(getDeduction61FederalField(), gridBagConstraint105);
			detailPanel.add(getTotalField(), gridBagConstraint90);
			detailPanel.add(substanceLabel, substanceLabelConstraint);
			detailPanel.add(assetManagementLabel, ownerLabelConstraint42);
			detailPanel.add(getTotSummeField(), gridBagConstraint80);
			detailPanel.add(getTotSummeFederalField(), gridBagConstraint91);
			detailPanel.add(securitiesAdministrationLabel, wertesEditLabelConstraint);
			detailPanel.add(getWertschriftenFederalField(), wertsEditFederalField);
			detailPanel.add(getWertschriftenField(), wertsEditGrossField);
			detailPanel.add(privateInterestLabel, privateDebtLabelConstraint);
			detailPanel.add(getASummeField(), privateDebtFederalField);
			detailPanel.add(getASummeFederalField(), privateDebtGrossField);
			detailPanel.add(businessInterestLabel, pKWDebtLabelConstraint);
			detailPanel.add(getBSummeFederalField(), pKWDebtFieldConstraint);
			detailPanel.add(getBSummeField(), pKWDebtFederalField);
			detailPanel.add(substanceDeductionsTotalLabel, grossDebtTakerLabelConstraint);
			detailPanel.add(getSubstanceDeductionsField(), tot42FederalConstraint);
			detailPanel.add(getSubstanceDeductionsFederalField(), tot42FieldConstraint);
			detailPanel.add(inheritanceDeductionsLabel, domesticHeritageLabelConstraint);
			detailPanel.add(getTotDeduzioneField(), domesticHeritageGrossFieldConstraint);
			detailPanel.add(getTotDeduzioneSecondField(), domesticHeritageFederalFieldConstraint);
			detailPanel.add(alimentiLabel, alimentiLabelConstraint);
			detailPanel.add(getAlimentiField(), alimentiFederalFieldConstraint);
			detailPanel.add(getAlimentiFederalField(), alimentiFieldConstraint);
			detailPanel.add(otherDeductionsLabel, otherDeductionsLabelConstraint);
			detailPanel.add(dualIncomeLabel, workIncomeLabelConstraint);
			detailPanel.add(getDoppelverdienerField(), workIncomeFederalFieldConstraint);
			detailPanel.add(getDoppelverdienerFederalField(), workIncomeFieldConstraint);
			detailPanel.add(annuityLabel, age_incomeLabelConstraint);
			detailPanel.add(getRente41Field(), age_incomeFieldConstraint);
			detailPanel.add(getRenteField(), age_incomeFederalFieldConstraint);
			detailPanel.add(otherDeductionsTotalLabel, other42TOTFederal);
			detailPanel.add(getOtherDeductionsTotalField(), other42TOTFederalField);
			detailPanel.add(getOtherDeductionsTotalFederalField(), other42TOTField);
			// Label fetched through its lazy getter; this call is what creates
			// totalDeductionsLabel before beforeBinding reads the field.
			detailPanel.add(getTotalDeductionsLabel(), debtLabelConstraint);
			detailPanel.add(getTotaleDelleDeduzioniFederalField(), debtFederalFieldConstraint);
			detailPanel.add(getTotaleDelleDeduzioniField(), debtFieldConstraint);
			detailPanel.add(intermediateNetIncomeLabel, saved10PCLabelConstraint);
			detailPanel.add(getIntermediateNetIncomeField(), saved10PCFieldConstraint);
			detailPanel.add(getIntermediateNetIncomeFederalField(), saved10PCFederalFieldConstraint);
			detailPanel.add(supplementaryDeductionsLabel, additionalDeductionsLabelConstraint);
			detailPanel.add(icLabel, extraDeductionsICLabelConstraint);
			detailPanel.add(ifdLabel, extraDeductionsIFDLabelConstraint);
			detailPanel.add(medicalExpensesLabel, luLabelConstraint);
			detailPanel.add(getSpeseSostenuteField(), luFederalLabelConstraint);
			detailPanel.add(getSpeseSostenuteFederalField(), grossLuLabelConstraint);
			detailPanel.add(franchiseLabel, polsaLabelConstraint);
			detailPanel.add(getFranchigiaField(), polsaFederalLabelConstraint);
			detailPanel.add(getFranchigiaFederalField(), polsaLabel_1Constraint);
			detailPanel.add(medicalDeductionLabel, abzugKrankLabelConstraint);
			detailPanel.add(getAbzug211Field(), abzugKrankFieldConstraint);
			detailPanel.add(getAbzug211FederalField(), abzugKrankFederalFieldConstraint);
			detailPanel.add(disabilityLabel, disabilityLabelConstraint);
			detailPanel.add(getGrandTotalField(), disabilityFieldConstraint);
			detailPanel.add(getGrandTotalFederalField(), disabilityFederalFieldConstraint);
			detailPanel.add(donationsLabel, donationsLabelConstraint);
			detailPanel.add(getAbzug212FederalField(), donationsFederalField);
			detailPanel.add(getAbzug212Field(), donationsFederalFieldConstraint);
			detailPanel.add(supplementaryDeductionsTotalLabel, totalAdditionalDeductionsLabelConstraint);
			detailPanel.add(getAbzugSupplementariField(), totalAdditionalDeductionsFederalFieldConstraint);
			detailPanel.add(getAbzugSupplementariFederalField(), totalAdditionalDeductionsFieldConstraint);
			detailPanel.add(socialDeductionsLabel, socialDeductionsLabelConstraint);
			detailPanel.add(childDeductionLabel, abzugChildrenLabelConstraint);
			detailPanel.add(getAbzug221FederalField(), abzugChildrenFieldConstraint);
			detailPanel.add(getAbzug221Field(), abzugChildrenFederalFieldConstraint);
			detailPanel.add(studentDeductionLabel, abzugChildrenStuditiesLabelConstraint);
			detailPanel.add(getAbzug222Field(), abzugBundDependentPersonsField);
			// Added before both row-54 values; with gridx RELATIVE, GridBagLayout places the label
			// after what the row already holds, which is nothing, so it lands at the row's start.
			detailPanel.add(dependentPersonLabel, abzugDependentPersonsLabelConstraint);
			detailPanel.add(getAbzug223FederalField(), abzugDependentPersonsFederalFieldConstraint);
			detailPanel.add(getAbzug223Field(), abzugDependentPersonsFieldConstraint);
			// Added ahead of its two values for the same reason as the row-54 label.
			detailPanel.add(socialDeductionsTotalLabel, totalSocialDeductionsLabelConstraint);
			detailPanel.add(getSozialAbzuegeField(), totalSocialDeductionsFederalFieldConstraint);
			detailPanel.add(getSozialAbzuegeFederalField(), totalSocialDeductionsFieldConstraint);
			detailPanel.add(netIncomeLabel, tOtherIncomeFederalConstraint);
			detailPanel.add(getNettoField(), tOtherIncomeFederal);
			detailPanel.add(getNettoFederalField(), tOtherIncomeFederalField);
			detailPanel.add(childcareLabel, taker3LabelConstraint);
			detailPanel.add(getFremdbetreuungField(), taker3Fields);
			detailPanel.add(getFremdbetreuungFederalField(), tOtherIncome);
			// Added ahead of its single value, again because its gridx is RELATIVE.
			detailPanel.add(ahvQuotaLabel, quota_AHV_IV_LabelConstraint);
			detailPanel.add(getQuoteAhvField(), quota_AHV_IV_FederalFieldConstraint);
			detailPanel.add(taxableIncomeLabel, einkommenLabelConstraint);
			detailPanel.add(getIncomeBField(), einkommenLabel);
			detailPanel.add(getEinkommenKTextField(), einkommenFederal);
		}
		return detailPanel;
	}

	/**
	 * Column-5 cell of row 26, model id F61_ForfaitB, update mode 1, eight columns; its column-4
	 * neighbour is the forfait C field.
	 */
	private com.calbetra.swing.IFIntegerField getForfaitBField() {
		if (forfaitBField == null) {
			forfaitBField = new com.calbetra.swing.IFIntegerField();
			forfaitBField.setEditable(false);
			forfaitBField.setUpdateMode(1);
			forfaitBField.setColumns(8);
			forfaitBField.setModelId("F61_ForfaitB");
		}
		return forfaitBField;
	}

	/**
	 * Column-4 cell of row 26, model id F61_ForfaitC, update mode 1. Because the instance is
	 * cached, getDetailPanel and both placeholder getters receive this very component, so any
	 * change to it here affects all three uses.
	 */
	private com.calbetra.swing.IFIntegerField getForfaitCField() {
		if (forfaitCField == null) {
			forfaitCField = new com.calbetra.swing.IFIntegerField();
			forfaitCField.setEditable(false);
			forfaitCField.setColumns(8);
			forfaitCField.setUpdateMode(1);
			forfaitCField.setModelId("F61_ForfaitC");
		}
		return forfaitCField;
	}

	/**
	 * Column-5 cell of row 22, third-pillar contributions, update mode 1. It shares model id
	 * F13_12Saeule3a with getPillar3aFederalField in column 4; no column count is set, so fill
	 * HORIZONTAL in its constraint sizes it to the column.
	 */
	private com.calbetra.swing.IFIntegerField getPillar3aField() {
		if (pillar3aField == null) {
			pillar3aField = new com.calbetra.swing.IFIntegerField();
			pillar3aField.setEditable(false);
			pillar3aField.setUpdateMode(1);
			pillar3aField.setModelId("F13_12Saeule3a");
		}
		return pillar3aField;
	}

	/**
	 * Column-4 cell of row 22, bound to the same id F13_12Saeule3a as getPillar3aField; its model
	 * id carries no Bund suffix. beforeBinding restyles both cells.
	 */
	private com.calbetra.swing.IFIntegerField getPillar3aFederalField() {
		if (pillar3aFederalField == null) {
			pillar3aFederalField = new com.calbetra.swing.IFIntegerField();
			pillar3aFederalField.setEditable(false);
			pillar3aFederalField.setUpdateMode(1);
			pillar3aFederalField.setModelId("F13_12Saeule3a");
		}
		return pillar3aFederalField;
	}

	/**
	 * Column-5 cell of row 21, legal contributions, model id F13_11Summe with update mode 4. Both
	 * contribution cells use this id, so changing it in one getter only would make the two columns
	 * show different model entries.
	 */
	private com.calbetra.swing.IFIntegerField getContributionsSumField() {
		if (contributionsSumField == null) {
			contributionsSumField = new com.calbetra.swing.IFIntegerField();
			contributionsSumField.setEditable(false);
			contributionsSumField.setUpdateMode(4);
			contributionsSumField.setModelId("F13_11Summe");
		}
		return contributionsSumField;
	}

	/**
	 * Column-4 cell of row 21, same id F13_11Summe and mode 4 as getContributionsSumField;
	 * beforeBinding restyles both values while the row label is left as it is.
	 */
	private com.calbetra.swing.IFIntegerField getContributionsSumFederalField() {
		if (contributionsSumFederalField == null) {
			contributionsSumFederalField = new com.calbetra.swing.IFIntegerField();
			contributionsSumFederalField.setEditable(false);
			contributionsSumFederalField.setUpdateMode(4);
			contributionsSumFederalField.setModelId("F13_11Summe");
		}
		return contributionsSumFederalField;
	}

	/**
	 * Taxpayer transport costs, row 6, column 4: model id F41_speseTrasporto, update mode 4, eight
	 * columns. F41 ids fill the taxpayer block of rows 6 to 12, F42 ids the partner block of rows
	 * 14 to 20.
	 */
	private com.calbetra.swing.IFIntegerField getTransportExpenses41Field() {
		if (transportExpenses41Field == null) {
			transportExpenses41Field = new com.calbetra.swing.IFIntegerField();
			transportExpenses41Field.setEditable(false);
			transportExpenses41Field.setUpdateMode(4);
			transportExpenses41Field.setColumns(8);
			transportExpenses41Field.setModelId("F41_speseTrasporto");
		}
		return transportExpenses41Field;
	}

	/**
	 * Column-5 cell of row 6 with the same id F41_speseTrasporto and the same settings as
	 * getTransportExpenses41Field; the two differ only in position.
	 */
	private com.calbetra.swing.IFIntegerField getTransportExpenses41FederalField() {
		if (transportExpenses41FederalField == null) {
			transportExpenses41FederalField = new com.calbetra.swing.IFIntegerField();
			transportExpenses41FederalField.setEditable(false);
			transportExpenses41FederalField.setUpdateMode(4);
			transportExpenses41FederalField.setColumns(8);
			transportExpenses41FederalField.setModelId("F41_speseTrasporto");
		}
		return transportExpenses41FederalField;
	}

	/**
	 * Partner transport costs, row 14, column 4: model id F42_speseTrasporto, mode 4, eight
	 * columns, mirroring getTransportExpenses41Field.
	 */
	private com.calbetra.swing.IFIntegerField getTransportExpenses42Field() {
		if (transportExpenses42Field == null) {
			transportExpenses42Field = new com.calbetra.swing.IFIntegerField();
			transportExpenses42Field.setEditable(false);
			transportExpenses42Field.setUpdateMode(4);
			transportExpenses42Field.setColumns(8);
			transportExpenses42Field.setModelId("F42_speseTrasporto");
		}
		return transportExpenses42Field;
	}

	/**
	 * Column-5 cell of row 14, same id F42_speseTrasporto and settings as
	 * getTransportExpenses42Field.
	 */
	private com.calbetra.swing.IFIntegerField getTransportExpenses42FederalField() {
		if (transportExpenses42FederalField == null) {
			transportExpenses42FederalField = new com.calbetra.swing.IFIntegerField();
			transportExpenses42FederalField.setEditable(false);
			transportExpenses42FederalField.setUpdateMode(4);
			transportExpenses42FederalField.setColumns(8);
			transportExpenses42FederalField.setModelId("F42_speseTrasporto");
		}
		return transportExpenses42FederalField;
	}

	/**
	 * Taxpayer weekly-return costs, row 8, column 4: model id F41_4Abzug, update mode 4, eight
	 * columns.
	 */
	private com.calbetra.swing.IFIntegerField getDeduction41_4Field() {
		if (deduction41_4Field == null) {
			deduction41_4Field = new com.calbetra.swing.IFIntegerField();
			deduction41_4Field.setEditable(false);
			deduction41_4Field.setUpdateMode(4);
			deduction41_4Field.setColumns(8);
			deduction41_4Field.setModelId("F41_4Abzug");
		}
		return deduction41_4Field;
	}

	/**
	 * Column-5 cell of row 8, same id F41_4Abzug and settings as getDeduction41_4Field.
	 */
	private com.calbetra.swing.IFIntegerField getDeduction41_4FederalField() {
		if (deduction41_4FederalField == null) {
			deduction41_4FederalField = new com.calbetra.swing.IFIntegerField();
			deduction41_4FederalField.setEditable(false);
			deduction41_4FederalField.setUpdateMode(4);
			deduction41_4FederalField.setColumns(8);
			deduction41_4FederalField.setModelId("F41_4Abzug");
		}
		return deduction41_4FederalField;
	}

	/**
	 * Partner weekly-return costs, row 16, column 4: model id F42_4Abzug, mode 4.
	 */
	private com.calbetra.swing.IFIntegerField getDeduction42_4Field() {
		if (deduction42_4Field == null) {
			deduction42_4Field = new com.calbetra.swing.IFIntegerField();
			deduction42_4Field.setEditable(false);
			deduction42_4Field.setUpdateMode(4);
			deduction42_4Field.setColumns(8);
			deduction42_4Field.setModelId("F42_4Abzug");
		}
		return deduction42_4Field;
	}

	/**
	 * Column-5 cell of row 16, same id F42_4Abzug as getDeduction42_4Field.
	 */
	private com.calbetra.swing.IFIntegerField getDeduction42_4FederalField() {
		if (deduction42_4FederalField == null) {
			deduction42_4FederalField = new com.calbetra.swing.IFIntegerField();
			deduction42_4FederalField.setEditable(false);
			deduction42_4FederalField.setUpdateMode(4);
			deduction42_4FederalField.setColumns(8);
			deduction42_4FederalField.setModelId("F42_4Abzug");
		}
		return deduction42_4FederalField;
	}

	/**
	 * Taxpayer training costs, row 10: this field goes to column 5, while
	 * getDeduction41_6FederalField takes column 4. Both use model id F41_6Abzug and update mode 1.
	 */
	private com.calbetra.swing.IFIntegerField getDeduction41_6Field() {
		if (deduction41_6Field == null) {
			deduction41_6Field = new com.calbetra.swing.IFIntegerField();
			deduction41_6Field.setEditable(false);
			deduction41_6Field.setUpdateMode(1);
			deduction41_6Field.setColumns(8);
			deduction41_6Field.setModelId("F41_6Abzug");
		}
		return deduction41_6Field;
	}

	/**
	 * Column-4 cell of row 10, same id F41_6Abzug and mode 1 as getDeduction41_6Field.
	 */
	private com.calbetra.swing.IFIntegerField getDeduction41_6FederalField() {
		if (deduction41_6FederalField == null) {
			deduction41_6FederalField = new com.calbetra.swing.IFIntegerField();
			deduction41_6FederalField.setEditable(false);
			deduction41_6FederalField.setUpdateMode(1);
			deduction41_6FederalField.setColumns(8);
			deduction41_6FederalField.setModelId("F41_6Abzug");
		}
		return deduction41_6FederalField;
	}

	/**
	 * Partner training costs, row 18, column 5: model id F42_6Abzug, mode 1; its twin in column 4
	 * shares the id.
	 */
	private com.calbetra.swing.IFIntegerField getDeduction42_6Field() {
		if (deduction42_6Field == null) {
			deduction42_6Field = new com.calbetra.swing.IFIntegerField();
			deduction42_6Field.setEditable(false);
			deduction42_6Field.setUpdateMode(1);
			deduction42_6Field.setColumns(8);
			deduction42_6Field.setModelId("F42_6Abzug");
		}
		return deduction42_6Field;
	}

	/**
	 * Column-4 cell of row 18, same id F42_6Abzug as getDeduction42_6Field.
	 */
	private com.calbetra.swing.IFIntegerField getDeduction42_6FederalField() {
		if (deduction42_6FederalField == null) {
			deduction42_6FederalField = new com.calbetra.swing.IFIntegerField();
			deduction42_6FederalField.setEditable(false);
			deduction42_6FederalField.setUpdateMode(1);
			deduction42_6FederalField.setColumns(8);
			deduction42_6FederalField.setModelId("F42_6Abzug");
		}
		return deduction42_6FederalField;
	}

	/**
	 * Partner other professional expenses, row 17, column 5: the Bund id F42_5speseBund, update
	 * mode 1, eight columns.
	 */
	private com.calbetra.swing.IFIntegerField getDeduction42_5SharedField() {
		if (deduction42_5SharedField == null) {
			deduction42_5SharedField = new com.calbetra.swing.IFIntegerField();
			deduction42_5SharedField.setEditable(false);
			deduction42_5SharedField.setUpdateMode(1);
			deduction42_5SharedField.setColumns(8);
			deduction42_5SharedField.setModelId("F42_5speseBund");
		}
		return deduction42_5SharedField;
	}

	/**
	 * Column-4 cell of row 17, bound to F42_5spese, the id without the Bund suffix, beside
	 * getDeduction42_5SharedField.
	 */
	private com.calbetra.swing.IFIntegerField getDeduction42_5Field() {
		if (deduction42_5Field == null) {
			deduction42_5Field = new com.calbetra.swing.IFIntegerField();
			deduction42_5Field.setEditable(false);
			deduction42_5Field.setUpdateMode(1);
			deduction42_5Field.setColumns(8);
			deduction42_5Field.setModelId("F42_5spese");
		}
		return deduction42_5Field;
	}

	/**
	 * Taxpayer other professional expenses, row 9, column 5: Bund id F41_5speseBund, mode 1, eight
	 * columns.
	 */
	private com.calbetra.swing.IFIntegerField getDeduction41_5SharedField() {
		if (deduction41_5SharedField == null) {
			deduction41_5SharedField = new com.calbetra.swing.IFIntegerField();
			deduction41_5SharedField.setEditable(false);
			deduction41_5SharedField.setUpdateMode(1);
			deduction41_5SharedField.setColumns(8);
			deduction41_5SharedField.setModelId("F41_5speseBund");
		}
		return deduction41_5SharedField;
	}

	/**
	 * Column-4 cell of row 9, model id F41_5spese, beside the Bund-bound
	 * getDeduction41_5SharedField.
	 */
	private com.calbetra.swing.IFIntegerField getDeduction41_5Field() {
		if (deduction41_5Field == null) {
			deduction41_5Field = new com.calbetra.swing.IFIntegerField();
			deduction41_5Field.setEditable(false);
			deduction41_5Field.setUpdateMode(1);
			deduction41_5Field.setColumns(8);
			deduction41_5Field.setModelId("F41_5spese");
		}
		return deduction41_5Field;
	}

	/**
	 * Taxpayer total, row 12, column 5: Bund id F41_AbzugBund, mode 1. No column count is set, so
	 * fill HORIZONTAL sizes it; beforeBinding restyles it.
	 */
	private com.calbetra.swing.IFIntegerField getDeduction41SharedField() {
		if (deduction41SharedField == null) {
			deduction41SharedField = new com.calbetra.swing.IFIntegerField();
			deduction41SharedField.setEditable(false);
			deduction41SharedField.setUpdateMode(1);
			deduction41SharedField.setModelId("F41_AbzugBund");
		}
		return deduction41SharedField;
	}

	/**
	 * Partner total, row 20, column 4: model id F42_Abzug with update mode 1, while its column-5
	 * partner getDeduction42FederalField uses mode 4; restyled by beforeBinding.
	 */
	private com.calbetra.swing.IFIntegerField getDeduction42Field() {
		if (deduction42Field == null) {
			deduction42Field = new com.calbetra.swing.IFIntegerField();
			deduction42Field.setEditable(false);
			deduction42Field.setUpdateMode(1);
			deduction42Field.setModelId("F42_Abzug");
		}
		return deduction42Field;
	}

	/**
	 * Taxpayer side-activity expenses, row 11, column 4: model id F41_NebenAbzug, update mode 4,
	 * eight columns.
	 */
	private com.calbetra.swing.IFIntegerField getNebenAbzug41Field() {
		if (nebenAbzug41Field == null) {
			nebenAbzug41Field = new com.calbetra.swing.IFIntegerField();
			nebenAbzug41Field.setEditable(false);
			nebenAbzug41Field.setUpdateMode(4);
			nebenAbzug41Field.setColumns(8);
			nebenAbzug41Field.setModelId("F41_NebenAbzug");
		}
		return nebenAbzug41Field;
	}

	/**
	 * Column-5 cell of row 11: Bund id F41_NebenAbzugBund with update mode 1, unlike the mode 4 of
	 * its column-4 partner.
	 */
	private com.calbetra.swing.IFIntegerField getNebenAbzug41FederalField() {
		if (nebenAbzug41FederalField == null) {
			nebenAbzug41FederalField = new com.calbetra.swing.IFIntegerField();
			nebenAbzug41FederalField.setEditable(false);
			nebenAbzug41FederalField.setUpdateMode(1);
			nebenAbzug41FederalField.setColumns(8);
			nebenAbzug41FederalField.setModelId("F41_NebenAbzugBund");
		}
		return nebenAbzug41FederalField;
	}

	/**
	 * Per-child insurance value, row 27, column 5 only: model id F61_OnerifigliF, mode 1; column 4
	 * of that row stays empty.
	 */
	private com.calbetra.swing.IFIntegerField getOnereFigliField() {
		if (onereFigliField == null) {
			onereFigliField = new com.calbetra.swing.IFIntegerField();
			onereFigliField.setEditable(false);
			onereFigliField.setModelId("F61_OnerifigliF");
			onereFigliField.setUpdateMode(1);
			onereFigliField.setColumns(8);
		}
		return onereFigliField;
	}

	/**
	 * Property maintenance costs, row 30, column 4: model id F72_TotSumme, mode 1, eight columns.
	 */
	private com.calbetra.swing.IFIntegerField getTotSummeField() {
		if (totSummeField == null) {
			totSummeField = new com.calbetra.swing.IFIntegerField();
			totSummeField.setEditable(false);
			totSummeField.setModelId("F72_TotSumme");
			totSummeField.setUpdateMode(1);
			totSummeField.setColumns(8);
		}
		return totSummeField;
	}

	/**
	 * Column-5 cell of row 30, the Bund id F72_TotSummeBund.
	 */
	private com.calbetra.swing.IFIntegerField getTotSummeFederalField() {
		if (totSummeFederalField == null) {
			totSummeFederalField = new com.calbetra.swing.IFIntegerField();
			totSummeFederalField.setEditable(false);
			totSummeFederalField.setModelId("F72_TotSummeBund");
			totSummeFederalField.setUpdateMode(1);
			totSummeFederalField.setColumns(8);
		}
		return totSummeFederalField;
	}

	/**
	 * Securities administration costs, row 31, column 4: model id F13_142Wertschriftenspesen,
	 * update mode 4.
	 */
	private com.calbetra.swing.IFIntegerField getWertschriftenField() {
		if (wertschriftenField == null) {
			wertschriftenField = new com.calbetra.swing.IFIntegerField();
			wertschriftenField.setEditable(false);
			wertschriftenField.setModelId("F13_142Wertschriftenspesen");
			wertschriftenField.setUpdateMode(4);
			wertschriftenField.setColumns(8);
		}
		return wertschriftenField;
	}

	/**
	 * Column-5 cell of row 31 with the same id F13_142Wertschriftenspesen and mode 4.
	 */
	private com.calbetra.swing.IFIntegerField getWertschriftenFederalField() {
		if (wertschriftenFederalField == null) {
			wertschriftenFederalField = new com.calbetra.swing.IFIntegerField();
			wertschriftenFederalField.setEditable(false);
			wertschriftenFederalField.setModelId("F13_142Wertschriftenspesen");
			wertschriftenFederalField.setUpdateMode(4);
			wertschriftenFederalField.setColumns(8);
		}
		return wertschriftenFederalField;
	}

	/**
	 * Private interest, row 32: this field goes to column 5 and getASummeFederalField to column 4;
	 * both use model id F51_ASummeZinssatz.
	 */
	private com.calbetra.swing.IFIntegerField getASummeField() {
		if (aSummeField == null) {
			aSummeField = new com.calbetra.swing.IFIntegerField();
			aSummeField.setEditable(false);
			aSummeField.setUpdateMode(1);
			aSummeField.setColumns(8);
			aSummeField.setModelId("F51_ASummeZinssatz");
		}
		return aSummeField;
	}

	/**
	 * Column-4 cell of row 32, same id F51_ASummeZinssatz and mode 1 as getASummeField.
	 */
	private com.calbetra.swing.IFIntegerField getASummeFederalField() {
		if (aSummeFederalField == null) {
			aSummeFederalField = new com.calbetra.swing.IFIntegerField();
			aSummeFederalField.setEditable(false);
			aSummeFederalField.setModelId("F51_ASummeZinssatz");
			aSummeFederalField.setUpdateMode(1);
			aSummeFederalField.setColumns(8);
		}
		return aSummeFederalField;
	}

	/**
	 * Business interest, row 33, column 4: model id F51_BSummeZinssatz, mode 1, eight columns.
	 */
	private com.calbetra.swing.IFIntegerField getBSummeField() {
		if (bSummeField == null) {
			bSummeField = new com.calbetra.swing.IFIntegerField();
			bSummeField.setEditable(false);
			bSummeField.setUpdateMode(1);
			bSummeField.setColumns(8);
			bSummeField.setModelId("F51_BSummeZinssatz");
		}
		return bSummeField;
	}

	/**
	 * Column-5 cell of row 33, same id F51_BSummeZinssatz as getBSummeField.
	 */
	private com.calbetra.swing.IFIntegerField getBSummeFederalField() {
		if (bSummeFederalField == null) {
			bSummeFederalField = new com.calbetra.swing.IFIntegerField();
			bSummeFederalField.setEditable(false);
			bSummeFederalField.setModelId("F51_BSummeZinssatz");
			bSummeFederalField.setUpdateMode(1);
			bSummeFederalField.setColumns(8);
		}
		return bSummeFederalField;
	}

	/**
	 * Alimony and permanent charges, row 36, column 4: model id F13_15AlimentiTotale, mode 1, no
	 * column count, so fill HORIZONTAL sizes it; restyled by beforeBinding.
	 */
	private com.calbetra.swing.IFIntegerField getAlimentiField() {
		if (alimentiField == null) {
			alimentiField = new com.calbetra.swing.IFIntegerField();
			alimentiField.setEditable(false);
			alimentiField.setUpdateMode(1);
			alimentiField.setModelId("F13_15AlimentiTotale");
		}
		return alimentiField;
	}

	/**
	 * Column-5 cell of row 36, same id F13_15AlimentiTotale; also restyled by beforeBinding.
	 */
	private com.calbetra.swing.IFIntegerField getAlimentiFederalField() {
		if (alimentiFederalField == null) {
			alimentiFederalField = new com.calbetra.swing.IFIntegerField();
			alimentiFederalField.setEditable(false);
			alimentiFederalField.setUpdateMode(1);
			alimentiFederalField.setModelId("F13_15AlimentiTotale");
		}
		return alimentiFederalField;
	}

	/**
	 * Spouses' earned-income deduction, row 38, column 5: Bund id F13_161DoppelverdienerBund, mode
	 * 1.
	 */
	private com.calbetra.swing.IFIntegerField getDoppelverdienerFederalField() {
		if (doppelverdienerFederalField == null) {
			doppelverdienerFederalField = new com.calbetra.swing.IFIntegerField();
			doppelverdienerFederalField.setEditable(false);
			doppelverdienerFederalField.setUpdateMode(1);
			doppelverdienerFederalField.setColumns(8);
			doppelverdienerFederalField.setModelId("F13_161DoppelverdienerBund");
		}
		return doppelverdienerFederalField;
	}

	/**
	 * Column-4 cell of row 38, model id F13_161Doppelverdiener.
	 */
	private com.calbetra.swing.IFIntegerField getDoppelverdienerField() {
		if (doppelverdienerField == null) {
			doppelverdienerField = new com.calbetra.swing.IFIntegerField();
			doppelverdienerField.setEditable(false);
			doppelverdienerField.setUpdateMode(1);
			doppelverdienerField.setColumns(8);
			doppelverdienerField.setModelId("F13_161Doppelverdiener");
		}
		return doppelverdienerField;
	}

	/**
	 * Life-annuity deduction, row 39, column 5: model id F13_162Rente with update mode 6;
	 * getRenteField in column 4 shares the id.
	 */
	private com.calbetra.swing.IFIntegerField getRente41Field() {
		if (rente41Field == null) {
			rente41Field = new com.calbetra.swing.IFIntegerField();
			rente41Field.setEditable(false);
			rente41Field.setUpdateMode(6);
			rente41Field.setColumns(8);
			rente41Field.setModelId("F13_162Rente");
		}
		return rente41Field;
	}

	/**
	 * Column-4 cell of row 39, same id F13_162Rente and mode 6 as getRente41Field.
	 */
	private com.calbetra.swing.IFIntegerField getRenteField() {
		if (renteField == null) {
			renteField = new com.calbetra.swing.IFIntegerField();
			renteField.setEditable(false);
			renteField.setUpdateMode(6);
			renteField.setColumns(8);
			renteField.setModelId("F13_162Rente");
		}
		return renteField;
	}

	/**
	 * Child-care costs, row 57, column 5: Bund id F13_163FremdbetreuungBund, update mode 6.
	 */
	private com.calbetra.swing.IFIntegerField getFremdbetreuungFederalField() {
		if (fremdbetreuungFederalField == null) {
			fremdbetreuungFederalField = new com.calbetra.swing.IFIntegerField();
			fremdbetreuungFederalField.setEditable(false);
			fremdbetreuungFederalField.setUpdateMode(6);
			fremdbetreuungFederalField.setColumns(8);
			fremdbetreuungFederalField.setModelId("F13_163FremdbetreuungBund");
		}
		return fremdbetreuungFederalField;
	}

	/**
	 * Column-4 cell of row 57, model id F13_163Fremdbetreuung, mode 6.
	 */
	private com.calbetra.swing.IFIntegerField getFremdbetreuungField() {
		if (fremdbetreuungField == null) {
			fremdbetreuungField = new com.calbetra.swing.IFIntegerField();
			fremdbetreuungField.setEditable(false);
			fremdbetreuungField.setUpdateMode(6);
			fremdbetreuungField.setColumns(8);
			fremdbetreuungField.setModelId("F13_163Fremdbetreuung");
		}
		return fremdbetreuungField;
	}

	/**
	 * Net income, row 56, column 4: model id F13_23NettoRoh, update mode 6; restyled by
	 * beforeBinding.
	 */
	private com.calbetra.swing.IFIntegerField getNettoField() {
		if (nettoField == null) {
			nettoField = new com.calbetra.swing.IFIntegerField();
			nettoField.setEditable(false);
			nettoField.setUpdateMode(6);
			nettoField.setColumns(8);
			nettoField.setModelId("F13_23NettoRoh");
		}
		return nettoField;
	}

	/**
	 * Column-5 cell of row 56, Bund id F13_23NettoRohBund, mode 6; also restyled.
	 */
	private com.calbetra.swing.IFIntegerField getNettoFederalField() {
		if (nettoFederalField == null) {
			nettoFederalField = new com.calbetra.swing.IFIntegerField();
			nettoFederalField.setEditable(false);
			nettoFederalField.setUpdateMode(6);
			nettoFederalField.setColumns(8);
			nettoFederalField.setModelId("F13_23NettoRohBund");
		}
		return nettoFederalField;
	}

	/**
	 * Medical deduction, row 47, column 5: Bund id F13_211AbzugBund, mode 1.
	 */
	private com.calbetra.swing.IFIntegerField getAbzug211FederalField() {
		if (abzug211FederalField == null) {
			abzug211FederalField = new com.calbetra.swing.IFIntegerField();
			abzug211FederalField.setEditable(false);
			abzug211FederalField.setUpdateMode(1);
			abzug211FederalField.setColumns(8);
			abzug211FederalField.setModelId("F13_211AbzugBund");
		}
		return abzug211FederalField;
	}

	/**
	 * Column-4 cell of row 47, model id F13_211Abzug; this row returns to columns 4 and 5 after
	 * the medical figures in columns 1 and 2.
	 */
	private com.calbetra.swing.IFIntegerField getAbzug211Field() {
		if (abzug211Field == null) {
			abzug211Field = new com.calbetra.swing.IFIntegerField();
			abzug211Field.setEditable(false);
			abzug211Field.setUpdateMode(1);
			abzug211Field.setColumns(8);
			abzug211Field.setModelId("F13_211Abzug");
		}
		return abzug211Field;
	}

	/**
	 * Donations, row 49, column 5: Bund id F13_212AbzugBund, mode 1.
	 */
	private com.calbetra.swing.IFIntegerField getAbzug212FederalField() {
		if (abzug212FederalField == null) {
			abzug212FederalField = new com.calbetra.swing.IFIntegerField();
			abzug212FederalField.setEditable(false);
			abzug212FederalField.setUpdateMode(1);
			abzug212FederalField.setColumns(8);
			abzug212FederalField.setModelId("F13_212AbzugBund");
		}
		return abzug212FederalField;
	}

	/**
	 * Column-4 cell of row 49, model id F13_212Abzug.
	 */
	private com.calbetra.swing.IFIntegerField getAbzug212Field() {
		if (abzug212Field == null) {
			abzug212Field = new com.calbetra.swing.IFIntegerField();
			abzug212Field.setEditable(false);
			abzug212Field.setUpdateMode(1);
			abzug212Field.setColumns(8);
			abzug212Field.setModelId("F13_212Abzug");
		}
		return abzug212Field;
	}

	/**
	 * Per-child deduction, row 52, column 5: Bund id F13_221AbzugBund, mode 1.
	 */
	private com.calbetra.swing.IFIntegerField getAbzug221FederalField() {
		if (abzug221FederalField == null) {
			abzug221FederalField = new com.calbetra.swing.IFIntegerField();
			abzug221FederalField.setEditable(false);
			abzug221FederalField.setUpdateMode(1);
			abzug221FederalField.setColumns(8);
			abzug221FederalField.setModelId("F13_221AbzugBund");
		}
		return abzug221FederalField;
	}

	/**
	 * Column-4 cell of row 52, model id F13_221Abzug.
	 */
	private com.calbetra.swing.IFIntegerField getAbzug221Field() {
		if (abzug221Field == null) {
			abzug221Field = new com.calbetra.swing.IFIntegerField();
			abzug221Field.setEditable(false);
			abzug221Field.setUpdateMode(1);
			abzug221Field.setColumns(8);
			abzug221Field.setModelId("F13_221Abzug");
		}
		return abzug221Field;
	}

	/**
	 * Per-student deduction, row 53, column 4 only: model id F13_222Abzug; no Bund counterpart is
	 * built, so column 5 stays empty.
	 */
	private com.calbetra.swing.IFIntegerField getAbzug222Field() {
		if (abzug222Field == null) {
			abzug222Field = new com.calbetra.swing.IFIntegerField();
			abzug222Field.setEditable(false);
			abzug222Field.setUpdateMode(1);
			abzug222Field.setColumns(8);
			abzug222Field.setModelId("F13_222Abzug");
		}
		return abzug222Field;
	}

	/**
	 * Per-dependent-person deduction, row 54, column 5: Bund id F13_223AbzugBund; it is added
	 * after the row's RELATIVE label.
	 */
	private com.calbetra.swing.IFIntegerField getAbzug223FederalField() {
		if (abzug223FederalField == null) {
			abzug223FederalField = new com.calbetra.swing.IFIntegerField();
			abzug223FederalField.setEditable(false);
			abzug223FederalField.setUpdateMode(1);
			abzug223FederalField.setColumns(8);
			abzug223FederalField.setModelId("F13_223AbzugBund");
		}
		return abzug223FederalField;
	}

	/**
	 * Column-4 cell of row 54, model id F13_223Abzug.
	 */
	private com.calbetra.swing.IFIntegerField getAbzug223Field() {
		if (abzug223Field == null) {
			abzug223Field = new com.calbetra.swing.IFIntegerField();
			abzug223Field.setEditable(false);
			abzug223Field.setUpdateMode(1);
			abzug223Field.setColumns(8);
			abzug223Field.setModelId("F13_223Abzug");
		}
		return abzug223Field;
	}

	/**
	 * Exempt AVS-AI share, row 58, column 4 only: model id F13_24QuoteAhvIv, mode 1; beforeBinding
	 * restyles the label but not this field.
	 */
	private com.calbetra.swing.IFIntegerField getQuoteAhvField() {
		if (quoteAhvField == null) {
			quoteAhvField = new com.calbetra.swing.IFIntegerField();
			quoteAhvField.setEditable(false);
			quoteAhvField.setUpdateMode(1);
			quoteAhvField.setColumns(8);
			quoteAhvField.setModelId("F13_24QuoteAhvIv");
		}
		return quoteAhvField;
	}

	/**
	 * Total income, row 0, column 5: model id F12_9Einkuenfte. Three cells use this id: this one,
	 * getIncomeFederalField in row 0, column 4, and getIncomeSecondField in row 2, column 4.
	 */
	private com.calbetra.swing.IFIntegerField getIncomeField() {
		if (incomeField == null) {
			incomeField = new com.calbetra.swing.IFIntegerField();
			incomeField.setEditable(false);
			incomeField.setUpdateMode(1);
			incomeField.setModelId("F12_9Einkuenfte");
		}
		return incomeField;
	}

	/**
	 * Column-4 cell of row 0, same id F12_9Einkuenfte and mode 1; no column count, so fill
	 * HORIZONTAL sizes it.
	 */
	private com.calbetra.swing.IFIntegerField getIncomeFederalField() {
		if (incomeFederalField == null) {
			incomeFederalField = new com.calbetra.swing.IFIntegerField();
			incomeFederalField.setEditable(false);
			incomeFederalField.setUpdateMode(1);
			incomeFederalField.setModelId("F12_9Einkuenfte");
		}
		return incomeFederalField;
	}

	/**
	 * Total comprehensive income, row 2, column 5: Bund id F13_TotaleComplessivoBund, mode 1;
	 * restyled by beforeBinding.
	 */
	private com.calbetra.swing.IFIntegerField getTotaleComplessivoFederalField() {
		if (totaleComplessivoFederalField == null) {
			totaleComplessivoFederalField = new com.calbetra.swing.IFIntegerField();
			totaleComplessivoFederalField.setEditable(false);
			totaleComplessivoFederalField.setUpdateMode(1);
			totaleComplessivoFederalField.setModelId("F13_TotaleComplessivoBund");
		}
		return totaleComplessivoFederalField;
	}

	/**
	 * Column-4 cell of row 2, bound to F12_9Einkuenfte, the same id as both cells of row 0.
	 */
	private com.calbetra.swing.IFIntegerField getIncomeSecondField() {
		if (incomeSecondField == null) {
			incomeSecondField = new com.calbetra.swing.IFIntegerField();
			incomeSecondField.setEditable(false);
			incomeSecondField.setUpdateMode(1);
			incomeSecondField.setModelId("F12_9Einkuenfte");
		}
		return incomeSecondField;
	}

	/**
	 * Taxable income, row 59, column 5: model id C1_EINKOMMENB, mode 1, sized by fill HORIZONTAL.
	 */
	private com.calbetra.swing.IFIntegerField getIncomeBField() {
		if (incomeBField == null) {
			incomeBField = new com.calbetra.swing.IFIntegerField();
			incomeBField.setEditable(false);
			incomeBField.setUpdateMode(1);
			incomeBField.setModelId("C1_EINKOMMENB");
		}
		return incomeBField;
	}

	/**
	 * Column-4 cell of row 59, model id C1_EinkommenKText, mode 1; restyled by beforeBinding with
	 * its partner.
	 */
	private com.calbetra.swing.IFIntegerField getEinkommenKTextField() {
		if (einkommenKTextField == null) {
			einkommenKTextField = new com.calbetra.swing.IFIntegerField();
			einkommenKTextField.setEditable(false);
			einkommenKTextField.setUpdateMode(1);
			einkommenKTextField.setModelId("C1_EinkommenKText");
		}
		return einkommenKTextField;
	}

	/**
	 * Row 41 label created on first call and cached; getDetailPanel's call is the one that creates
	 * it, and beforeBinding then uses the field.
	 */
	private javax.swing.JLabel getTotalDeductionsLabel() {
		if (totalDeductionsLabel == null) {
			totalDeductionsLabel = new javax.swing.JLabel();
			totalDeductionsLabel.setText("Totale delle deduzioni");
		}
		return totalDeductionsLabel;
	}

	/**
	 * Total of all deductions, row 41, column 5: Bund id F13_TotaleDelleDeduzioniBund, update mode
	 * 6.
	 */
	private com.calbetra.swing.IFIntegerField getTotaleDelleDeduzioniFederalField() {
		if (totaleDelleDeduzioniFederalField == null) {
			totaleDelleDeduzioniFederalField = new com.calbetra.swing.IFIntegerField();
			totaleDelleDeduzioniFederalField.setEditable(false);
			totaleDelleDeduzioniFederalField.setModelId("F13_TotaleDelleDeduzioniBund");
			totaleDelleDeduzioniFederalField.setUpdateMode(6);
		}
		return totaleDelleDeduzioniFederalField;
	}

	/**
	 * Column-4 cell of row 41, model id F13_TotaleDelleDeduzioni, mode 6.
	 */
	private com.calbetra.swing.IFIntegerField getTotaleDelleDeduzioniField() {
		if (totaleDelleDeduzioniField == null) {
			totaleDelleDeduzioniField = new com.calbetra.swing.IFIntegerField();
			totaleDelleDeduzioniField.setEditable(false);
			totaleDelleDeduzioniField.setModelId("F13_TotaleDelleDeduzioni");
			totaleDelleDeduzioniField.setUpdateMode(6);
		}
		return totaleDelleDeduzioniField;
	}

	/**
	 * Partner side-activity expenses, row 19, column 5: Bund id F42_NebenAbzugBund with update
	 * mode 4, where the taxpayer's Bund field in row 11 uses mode 1.
	 */
	private com.calbetra.swing.IFIntegerField getNebenAbzug42FederalField() {
		if (nebenAbzug42FederalField == null) {
			nebenAbzug42FederalField = new com.calbetra.swing.IFIntegerField();
			nebenAbzug42FederalField.setEditable(false);
			nebenAbzug42FederalField.setModelId("F42_NebenAbzugBund");
			nebenAbzug42FederalField.setUpdateMode(4);
			nebenAbzug42FederalField.setColumns(8);
		}
		return nebenAbzug42FederalField;
	}

	/**
	 * Column-4 cell of row 19, model id F42_NebenAbzug, mode 4.
	 */
	private com.calbetra.swing.IFIntegerField getNebenAbzug42Field() {
		if (nebenAbzug42Field == null) {
			nebenAbzug42Field = new com.calbetra.swing.IFIntegerField();
			nebenAbzug42Field.setEditable(false);
			nebenAbzug42Field.setModelId("F42_NebenAbzug");
			nebenAbzug42Field.setUpdateMode(4);
			nebenAbzug42Field.setColumns(8);
		}
		return nebenAbzug42Field;
	}

	/**
	 * Spouse federal deduction, row 23, column 5 only: Bund id F13_17AbzugConiugatiBund, mode 4,
	 * sized by fill HORIZONTAL.
	 */
	private com.calbetra.swing.IFIntegerField getAbzugConiugatiFederalField() {
		if (abzugConiugatiFederalField == null) {
			abzugConiugatiFederalField = new com.calbetra.swing.IFIntegerField();
			abzugConiugatiFederalField.setEditable(false);
			abzugConiugatiFederalField.setModelId("F13_17AbzugConiugatiBund");
			abzugConiugatiFederalField.setUpdateMode(4);
		}
		return abzugConiugatiFederalField;
	}

	/**
	 * Lottery winnings, row 1, column 5 only: model id F21_7Tot, mode 1, eight columns, right of
	 * the "+" label in column 3.
	 */
	private com.calbetra.swing.IFIntegerField getTot21Field() {
		if (tot21Field == null) {
			tot21Field = new com.calbetra.swing.IFIntegerField();
			tot21Field.setColumns(8);
			tot21Field.setModelId("F21_7Tot");
			tot21Field.setUpdateMode(1);
			tot21Field.setEditable(false);
		}
		return tot21Field;
	}

	/**
	 * Second-pillar annuity deduction, row 24, column 5 only: Bund id F12_31DeduzioniBund, update
	 * mode 6.
	 */
	private com.calbetra.swing.IFIntegerField getDeduzioniFederalField() {
		if (deduzioniFederalField == null) {
			deduzioniFederalField = new com.calbetra.swing.IFIntegerField();
			deduzioniFederalField.setUpdateMode(6);
			deduzioniFederalField.setModelId("F12_31DeduzioniBund");
			deduzioniFederalField.setEditable(false);
		}
		return deduzioniFederalField;
	}

	/**
	 * Inheritance deductions, row 34, column 4: model id F21_3TotDeduzione, mode 1.
	 */
	private com.calbetra.swing.IFIntegerField getTotDeduzioneField() {
		if (totDeduzioneField == null) {
			totDeduzioneField = new com.calbetra.swing.IFIntegerField();
			totDeduzioneField.setEditable(false);
			totDeduzioneField.setUpdateMode(1);
			totDeduzioneField.setColumns(8);
			totDeduzioneField.setModelId("F21_3TotDeduzione");
		}
		return totDeduzioneField;
	}

	/**
	 * Column-5 cell of row 34, same id F21_3TotDeduzione as getTotDeduzioneField.
	 */
	private com.calbetra.swing.IFIntegerField getTotDeduzioneSecondField() {
		if (totDeduzioneSecondField == null) {
			totDeduzioneSecondField = new com.calbetra.swing.IFIntegerField();
			totDeduzioneSecondField.setEditable(false);
			totDeduzioneSecondField.setModelId("F21_3TotDeduzione");
			totDeduzioneSecondField.setUpdateMode(1);
			totDeduzioneSecondField.setColumns(8);
		}
		return totDeduzioneSecondField;
	}

	/**
	 * Disability costs, row 48: this field goes to column 5 and getGrandTotalFederalField to
	 * column 4; both use model id F6Z1_GrandTotal.
	 */
	private com.calbetra.swing.IFIntegerField getGrandTotalField() {
		if (grandTotalField == null) {
			grandTotalField = new com.calbetra.swing.IFIntegerField();
			grandTotalField.setEditable(false);
			grandTotalField.setUpdateMode(1);
			grandTotalField.setColumns(8);
			grandTotalField.setModelId("F6Z1_GrandTotal");
		}
		return grandTotalField;
	}

	/**
	 * Column-4 cell of row 48, same id F6Z1_GrandTotal and mode 1 as getGrandTotalField.
	 */
	private com.calbetra.swing.IFIntegerField getGrandTotalFederalField() {
		if (grandTotalFederalField == null) {
			grandTotalFederalField = new com.calbetra.swing.IFIntegerField();
			grandTotalFederalField.setEditable(false);
			grandTotalFederalField.setModelId("F6Z1_GrandTotal");
			grandTotalFederalField.setUpdateMode(1);
			grandTotalFederalField.setColumns(8);
		}
		return grandTotalFederalField;
	}

	/**
	 * Taxpayer double-household costs, row 7, column 5: model id F41_3Abzug, mode 1, eight
	 * columns.
	 */
	private com.calbetra.swing.IFIntegerField getExpenses41_3Field() {
		if (expenses41_3Field == null) {
			expenses41_3Field = new com.calbetra.swing.IFIntegerField();
			expenses41_3Field.setEditable(false);
			expenses41_3Field.setModelId("F41_3Abzug");
			expenses41_3Field.setUpdateMode(1);
			expenses41_3Field.setColumns(8);
		}
		return expenses41_3Field;
	}

	/**
	 * Column-4 cell of row 7, same id F41_3Abzug as getExpenses41_3Field.
	 */
	private com.calbetra.swing.IFIntegerField getExpenses41_3FederalField() {
		if (expenses41_3FederalField == null) {
			expenses41_3FederalField = new com.calbetra.swing.IFIntegerField();
			expenses41_3FederalField.setEditable(false);
			expenses41_3FederalField.setModelId("F41_3Abzug");
			expenses41_3FederalField.setUpdateMode(1);
			expenses41_3FederalField.setColumns(8);
		}
		return expenses41_3FederalField;
	}

	/**
	 * Partner double-household costs, row 15, column 5: model id F42_3Abzug, mode 1.
	 */
	private com.calbetra.swing.IFIntegerField getExpenses42_3Field() {
		if (expenses42_3Field == null) {
			expenses42_3Field = new com.calbetra.swing.IFIntegerField();
			expenses42_3Field.setEditable(false);
			expenses42_3Field.setModelId("F42_3Abzug");
			expenses42_3Field.setUpdateMode(1);
			expenses42_3Field.setColumns(8);
		}
		return expenses42_3Field;
	}

	/**
	 * Column-4 cell of row 15, same id F42_3Abzug as getExpenses42_3Field.
	 */
	private com.calbetra.swing.IFIntegerField getExpenses42_3FederalField() {
		if (expenses42_3FederalField == null) {
			expenses42_3FederalField = new com.calbetra.swing.IFIntegerField();
			expenses42_3FederalField.setEditable(false);
			expenses42_3FederalField.setModelId("F42_3Abzug");
			expenses42_3FederalField.setUpdateMode(1);
			expenses42_3FederalField.setColumns(8);
		}
		return expenses42_3FederalField;
	}

	/**
	 * Insurance total, row 28, column 5: Bund id F61_AbzugBund, mode 1, sized by fill HORIZONTAL;
	 * restyled by beforeBinding.
	 */
	private com.calbetra.swing.IFIntegerField getDeduction61FederalField() {
		if (deduction61FederalField == null) {
			deduction61FederalField = new com.calbetra.swing.IFIntegerField();
			deduction61FederalField.setEditable(false);
			deduction61FederalField.setModelId("F61_AbzugBund");
			deduction61FederalField.setUpdateMode(1);
		}
		return deduction61FederalField;
	}

	/**
	 * Column-4 cell of row 28, model id F61_Tot, mode 1; restyled by beforeBinding.
	 */
	private com.calbetra.swing.IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new com.calbetra.swing.IFIntegerField();
			totalField.setEditable(false);
			totalField.setModelId("F61_Tot");
			totalField.setUpdateMode(1);
		}
		return totalField;
	}

	/**
	 * Partner total, row 20, column 5: Bund id F42_AbzugBund, update mode 4; restyled by
	 * beforeBinding.
	 */
	private com.calbetra.swing.IFIntegerField getDeduction42FederalField() {
		if (deduction42FederalField == null) {
			deduction42FederalField = new com.calbetra.swing.IFIntegerField();
			deduction42FederalField.setEditable(false);
			deduction42FederalField.setUpdateMode(4);
			deduction42FederalField.setModelId("F42_AbzugBund");
		}
		return deduction42FederalField;
	}

	/**
	 * Taxpayer total, row 12, column 4: model id F41_Abzug, update mode 4, while its Bund partner
	 * in column 5 uses mode 1.
	 */
	private com.calbetra.swing.IFIntegerField getDeduction41Field() {
		if (deduction41Field == null) {
			deduction41Field = new com.calbetra.swing.IFIntegerField();
			deduction41Field.setEditable(false);
			deduction41Field.setUpdateMode(4);
			deduction41Field.setModelId("F41_Abzug");
		}
		return deduction41Field;
	}

	/**
	 * Property-block total, row 35, column 4: model id F13_TotaleDeduzioniSostanza, mode 4.
	 */
	private com.calbetra.swing.IFIntegerField getSubstanceDeductionsField() {
		if (substanceDeductionsField == null) {
			substanceDeductionsField = new com.calbetra.swing.IFIntegerField();
			substanceDeductionsField.setEditable(false);
			substanceDeductionsField.setUpdateMode(4);
			substanceDeductionsField.setModelId("F13_TotaleDeduzioniSostanza");
		}
		return substanceDeductionsField;
	}

	/**
	 * Column-5 cell of row 35, Bund id F13_TotaleDeduzioniSostanzaBund, mode 4.
	 */
	private com.calbetra.swing.IFIntegerField getSubstanceDeductionsFederalField() {
		if (substanceDeductionsFederalField == null) {
			substanceDeductionsFederalField = new com.calbetra.swing.IFIntegerField();
			substanceDeductionsFederalField.setEditable(false);
			substanceDeductionsFederalField.setUpdateMode(4);
			substanceDeductionsFederalField.setModelId("F13_TotaleDeduzioniSostanzaBund");
		}
		return substanceDeductionsFederalField;
	}

	/**
	 * Other-deductions total, row 40, column 4: model id F13_TotaleAltreDeduzioni, mode 4.
	 */
	private com.calbetra.swing.IFIntegerField getOtherDeductionsTotalField() {
		if (otherDeductionsTotalField == null) {
			otherDeductionsTotalField = new com.calbetra.swing.IFIntegerField();
			otherDeductionsTotalField.setEditable(false);
			otherDeductionsTotalField.setUpdateMode(4);
			otherDeductionsTotalField.setModelId("F13_TotaleAltreDeduzioni");
		}
		return otherDeductionsTotalField;
	}

	/**
	 * Column-5 cell of row 40, Bund id F13_TotaleAltreDeduzioniBund, mode 4.
	 */
	private com.calbetra.swing.IFIntegerField getOtherDeductionsTotalFederalField() {
		if (otherDeductionsTotalFederalField == null) {
			otherDeductionsTotalFederalField = new com.calbetra.swing.IFIntegerField();
			otherDeductionsTotalFederalField.setEditable(false);
			otherDeductionsTotalFederalField.setUpdateMode(4);
			otherDeductionsTotalFederalField.setModelId("F13_TotaleAltreDeduzioniBund");
		}
		return otherDeductionsTotalFederalField;
	}

	/**
	 * Intermediate net income, row 42, column 4: model id F13_RedditoNettoIntermedio, mode 4.
	 */
	private com.calbetra.swing.IFIntegerField getIntermediateNetIncomeField() {
		if (intermediateNetIncomeField == null) {
			intermediateNetIncomeField = new com.calbetra.swing.IFIntegerField();
			intermediateNetIncomeField.setEditable(false);
			intermediateNetIncomeField.setUpdateMode(4);
			intermediateNetIncomeField.setModelId("F13_RedditoNettoIntermedio");
		}
		return intermediateNetIncomeField;
	}

	/**
	 * Column-5 cell of row 42, Bund id F13_RedditoNettoIntermedioBund, mode 4.
	 */
	private com.calbetra.swing.IFIntegerField getIntermediateNetIncomeFederalField() {
		if (intermediateNetIncomeFederalField == null) {
			intermediateNetIncomeFederalField = new com.calbetra.swing.IFIntegerField();
			intermediateNetIncomeFederalField.setEditable(false);
			intermediateNetIncomeFederalField.setUpdateMode(4);
			intermediateNetIncomeFederalField.setModelId("F13_RedditoNettoIntermedioBund");
		}
		return intermediateNetIncomeFederalField;
	}

	/**
	 * Medical costs incurred, row 45, column 1 under the small IC label: model id
	 * F62_TotSpeseSostenute, mode 4, eight columns.
	 */
	private com.calbetra.swing.IFIntegerField getSpeseSostenuteField() {
		if (speseSostenuteField == null) {
			speseSostenuteField = new com.calbetra.swing.IFIntegerField();
			speseSostenuteField.setEditable(false);
			speseSostenuteField.setUpdateMode(4);
			speseSostenuteField.setColumns(8);
			speseSostenuteField.setModelId("F62_TotSpeseSostenute");
		}
		return speseSostenuteField;
	}

	/**
	 * Column-2 cell of row 45 under the IFD label, same id F62_TotSpeseSostenute.
	 */
	private com.calbetra.swing.IFIntegerField getSpeseSostenuteFederalField() {
		if (speseSostenuteFederalField == null) {
			speseSostenuteFederalField = new com.calbetra.swing.IFIntegerField();
			speseSostenuteFederalField.setEditable(false);
			speseSostenuteFederalField.setUpdateMode(4);
			speseSostenuteFederalField.setColumns(8);
			speseSostenuteFederalField.setModelId("F62_TotSpeseSostenute");
		}
		return speseSostenuteFederalField;
	}

	/**
	 * The 5% excess, row 46, column 1: model id F62_Franchigia, mode 4.
	 */
	private com.calbetra.swing.IFIntegerField getFranchigiaField() {
		if (franchigiaField == null) {
			franchigiaField = new com.calbetra.swing.IFIntegerField();
			franchigiaField.setEditable(false);
			franchigiaField.setUpdateMode(4);
			franchigiaField.setColumns(8);
			franchigiaField.setModelId("F62_Franchigia");
		}
		return franchigiaField;
	}

	/**
	 * Column-2 cell of row 46: Bund id F13_FranchigiaBund, so unlike row 45 the two excess cells
	 * are bound to different ids.
	 */
	private com.calbetra.swing.IFIntegerField getFranchigiaFederalField() {
		if (franchigiaFederalField == null) {
			franchigiaFederalField = new com.calbetra.swing.IFIntegerField();
			franchigiaFederalField.setEditable(false);
			franchigiaFederalField.setUpdateMode(4);
			franchigiaFederalField.setColumns(8);
			franchigiaFederalField.setModelId("F13_FranchigiaBund");
		}
		return franchigiaFederalField;
	}

	/**
	 * Supplementary total, row 50, column 4: model id F13_21AbzugSupplementari, update mode 4.
	 */
	private com.calbetra.swing.IFIntegerField getAbzugSupplementariField() {
		if (abzugSupplementariField == null) {
			abzugSupplementariField = new com.calbetra.swing.IFIntegerField();
			abzugSupplementariField.setEditable(false);
			abzugSupplementariField.setUpdateMode(4);
			abzugSupplementariField.setModelId("F13_21AbzugSupplementari");
		}
		return abzugSupplementariField;
	}

	/**
	 * Column-5 cell of row 50: Bund id F13_21AbzugSupplementariBund with update mode 6, unlike the
	 * mode 4 of its partner.
	 */
	private com.calbetra.swing.IFIntegerField getAbzugSupplementariFederalField() {
		if (abzugSupplementariFederalField == null) {
			abzugSupplementariFederalField = new com.calbetra.swing.IFIntegerField();
			abzugSupplementariFederalField.setEditable(false);
			abzugSupplementariFederalField.setUpdateMode(6);
			abzugSupplementariFederalField.setModelId("F13_21AbzugSupplementariBund");
		}
		return abzugSupplementariFederalField;
	}

	/**
	 * Social total, row 55, column 4: model id F13_22SozialAbzuege, mode 4; restyled by
	 * beforeBinding.
	 */
	private com.calbetra.swing.IFIntegerField getSozialAbzuegeField() {
		if (sozialAbzuegeField == null) {
			sozialAbzuegeField = new com.calbetra.swing.IFIntegerField();
			sozialAbzuegeField.setEditable(false);
			sozialAbzuegeField.setUpdateMode(4);
			sozialAbzuegeField.setModelId("F13_22SozialAbzuege");
		}
		return sozialAbzuegeField;
	}

	/**
	 * Column-5 cell of row 55, Bund id F13_22SozialAbzuegeBund, mode 4; restyled by beforeBinding.
	 */
	private com.calbetra.swing.IFIntegerField getSozialAbzuegeFederalField() {
		if (sozialAbzuegeFederalField == null) {
			sozialAbzuegeFederalField = new com.calbetra.swing.IFIntegerField();
			sozialAbzuegeFederalField.setEditable(false);
			sozialAbzuegeFederalField.setUpdateMode(4);
			sozialAbzuegeFederalField.setModelId("F13_22SozialAbzuegeBund");
		}
		return sozialAbzuegeFederalField;
	}

}
