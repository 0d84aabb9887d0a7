/*
 * Builds an entry panel for one share holding, with two columns. The left column holds the valor
 * number with a search button, purchase and sale dates, quantity, value per unit and a wrapping
 * description; the right column holds a read-only taxable value, gross income in CHF and a
 * two-button choice. Every component sits in a field and is created lazily by its private getter:
 * the first call builds and wires it, and later calls return the same instance. initialize, run by
 * each constructor, assembles the tree through getRightPanel and getLeftPanel, and validateInput
 * reports which of the two mandatory values are still empty.
 */
package com.calbetra.steuertinp2012.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.steuer.valorpayments.SearchButton;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Implements both WVManuellSubIfc interfaces, so one instance can be handed to code expecting
 * either; checkRequiredFields and validateInput give the same answer.
 */
public class WVManuellSubAktien extends IFPanel implements WVManuellSubIfc, com.calbetra.steuertinp2011.dialogs.wertschriften.WVManuellSubIfc {
	private static final long serialVersionUID = -1903615118462082874L;
	/**
	 * Each component field below stays null until its getter first runs, and that getter is the
	 * only place that assigns it, so every caller gets the same component that is already placed
	 * in the layout.
	 */
	private IFDateField purchaseDateField = null;
	private IFFloatField grossIncomeField = null;
	private IFLabel grossIncomeLabel = null;
	private IFTextArea detailsField = null;
	private JLabel detailsLabel = null;
	private IFDateField saleDateField = null;
	private IFRadioButton noButton = null;
	private IFRadioButton yesButton = null;
	private JLabel currencyLabel = null;
	private JLabel currencyLabel2 = null;
	private JPanel taxDeductionPanel = null;
	private JScrollPane detailsScrollPane = null;
	private IFTextField valorNumberField = null;
	private JLabel valorNumberLabel = null;
	private IFIntegerField taxableValueField = null;
	private IFLabel taxableValueLabel = null;
	private IFLabel taxDeductionLabel1 = null;
	private IFLabel taxDeductionLabel2 = null;
	private IFRadioPanel offsetRadioPanel = null;
	private JPanel middleLeftPanel = null;
	private JLabel yearLabel = null;
	private JPanel rightPanel = null;
	private JPanel topRightPanel = null;
	private JPanel leftPanel = null;
	private IFFloatField unitValueField = null;
	private IFLabel unitValueLabel = null;
	private IFFloatField quantityField = null;
	private IFLabel quantityLabel = null;
	private JPanel rightFillerPanel = null;
	private JPanel datePanel = null;
	private JPanel dateLabelPanel = null;
	private JLabel purchaseDateLabel = null;
	private JLabel saleDateLabel = null;
	private SearchButton searchButton = null;
	private IFPanel valorPanel = null;
	private JPanel quantityPanel = null;
	private JPanel unitValuePanel = null;

	/**
	 * Each constructor delegates to the matching IFPanel constructor and then calls initialize,
	 * which builds the whole component tree.
	 */
	public WVManuellSubAktien() {
		super();
		initialize();
	}

	/**
	 * The layout passed in only reaches the superclass, because initialize then calls setLayout
	 * with a new GridBagLayout and replaces it.
	 */
	public WVManuellSubAktien(LayoutManager layout) {
		super(layout);
		initialize();
	}

	public WVManuellSubAktien(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
	}

	/**
	 * Binds to model id "Buy" with update mode 3, like most editable fields here. Zero columns
	 * gives no fixed text width, so the width comes from its GridLayout cell in getDatePanel.
	 * initialize later caps its year with setMaxYear.
	 */
	private IFDateField getPurchaseDateField() {
		if (purchaseDateField == null) {
			purchaseDateField = new IFDateField();
			purchaseDateField.setName("AnfangField");
			purchaseDateField.setModelId("Buy");
			purchaseDateField.setUpdateMode(3);
			purchaseDateField.setColumns(0);
		}
		return purchaseDateField;
	}

	private JLabel getPurchaseDateLabel() {
		if (purchaseDateLabel == null) {
			purchaseDateLabel = new JLabel();
			purchaseDateLabel.setName("AnfangLabel");
			purchaseDateLabel.setText("Data acquisto");
		}
		return purchaseDateLabel;
	}

	private IFFloatField getGrossIncomeField() {
		if (grossIncomeField == null) {
			grossIncomeField = new IFFloatField();
			grossIncomeField.setName("BruttoertragField");
			grossIncomeField.setModelId("ReturnCHF");
			grossIncomeField.setUpdateMode(3);
			grossIncomeField.setColumns(8);
		}
		return grossIncomeField;
	}

	private IFLabel getGrossIncomeLabel() {
		if (grossIncomeLabel == null) {
			grossIncomeLabel = new IFLabel();
			grossIncomeLabel.setName("BruttoertragLabel");
			grossIncomeLabel.setText("Reddito lordo");
		}
		return grossIncomeLabel;
	}

	/**
	 * Multi-line description bound to "ValorInfo" and marked mandatory; validateInput rejects the
	 * panel while its value is null. Thirty columns by two rows set its preferred size inside the
	 * scroll pane.
	 */
	private IFTextArea getDetailsField() {
		if (detailsField == null) {
			detailsField = new IFTextArea();
			detailsField.setName("DetailsField");
			// Line wrapping at word boundaries keeps every line within the viewport width, which
			// matches the scroll pane's rule of never showing a horizontal scroll bar.
			detailsField.setLineWrap(true);
			detailsField.setWrapStyleWord(true);
			detailsField.setMandatory(true);
			detailsField.setColumns(30);
			detailsField.setRawValue(true);
			detailsField.setRows(2);
			detailsField.setModelId("ValorInfo");
			detailsField.setUpdateMode(3);
			detailsField.setBounds(0, 0, 160, 120);
		}
		return detailsField;
	}

	private JLabel getDetailsLabel() {
		if (detailsLabel == null) {
			detailsLabel = new JLabel();
			detailsLabel.setName("DetailsLabel");
			detailsLabel.setText("Società e descrizione titolo");
		}
		return detailsLabel;
	}

	/**
	 * Mirrors the purchase date field but binds to "Sell"; initialize gives it the same year cap.
	 */
	private IFDateField getSaleDateField() {
		if (saleDateField == null) {
			saleDateField = new IFDateField();
			saleDateField.setName("EndeField");
			saleDateField.setUpdateMode(3);
			saleDateField.setModelId("Sell");
			saleDateField.setColumns(0);
		}
		return saleDateField;
	}

	private JLabel getSaleDateLabel() {
		if (saleDateLabel == null) {
			saleDateLabel = new JLabel();
			saleDateLabel.setName("EndeLabel");
			saleDateLabel.setText("Data vendita");
		}
		return saleDateLabel;
	}

	/**
	 * The two buttons are placed side by side in getOffsetRadioPanel, "No" at grid column 0 and
	 * "Si" at column 1.
	 */
	private IFRadioButton getNoButton() {
		if (noButton == null) {
			noButton = new IFRadioButton();
			noButton.setName("IFRadioButton1");
			noButton.setText("No");
		}
		return noButton;
	}

	private IFRadioButton getYesButton() {
		if (yesButton == null) {
			yesButton = new IFRadioButton();
			yesButton.setName("IFRadioButton2");
			yesButton.setText("Si");
		}
		return yesButton;
	}

	/**
	 * Centered text so it sits over the middle of the value column, above the taxable value and
	 * gross income fields in getRightPanel.
	 */
	private JLabel getYearLabel() {
		if (yearLabel == null) {
			yearLabel = new JLabel();
			yearLabel.setName("JahrLabel");
			yearLabel.setText("2012");
			yearLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return yearLabel;
	}

	/**
	 * Two separate CHF labels are needed because a Swing component can have only one parent; one
	 * sits beside gross income and the other beside the taxable value.
	 */
	private JLabel getCurrencyLabel() {
		if (currencyLabel == null) {
			currencyLabel = new JLabel();
			currencyLabel.setName("JLabel");
			currencyLabel.setText("CHF");
		}
		return currencyLabel;
	}

	private JLabel getCurrencyLabel2() {
		if (currencyLabel2 == null) {
			currencyLabel2 = new JLabel();
			currencyLabel2.setName("JLabel5");
			currencyLabel2.setText("CHF");
		}
		return currencyLabel2;
	}

	/**
	 * Holds the two date captions in the same order as getDatePanel holds the fields, purchase
	 * first and sale second.
	 */
	private JPanel getDateLabelPanel() {
		if (dateLabelPanel == null) {
			dateLabelPanel = new JPanel();
			dateLabelPanel.setName("JPanel");
			dateLabelPanel.setLayout(getDateLabelPanelLayout());
			// This inner call to getDateLabelPanel does not rebuild anything: the field was
			// assigned above, so the call returns the panel under construction.
			getDateLabelPanel().add(getPurchaseDateLabel(), getPurchaseDateLabel().getName());
			getDateLabelPanel().add(getSaleDateLabel(), getSaleDateLabel().getName());
		}
		return dateLabelPanel;
	}

	private JPanel getDatePanel() {
		if (datePanel == null) {
			datePanel = new JPanel();
			datePanel.setName("JPanel2");
			datePanel.setLayout(getDatePanelLayout());
			getDatePanel().add(getPurchaseDateField(), getPurchaseDateField().getName());
			getDatePanel().add(getSaleDateField(), getSaleDateField().getName());
		}
		return datePanel;
	}

	/**
	 * Returns a fresh one-row, two-column grid with a 4-pixel gap each time it is called;
	 * getDatePanel calls it only once, inside its null check.
	 */
	private GridLayout getDatePanelLayout() {
		GridLayout datePanelLayout = null;
		datePanelLayout = new GridLayout(1, 2);
		datePanelLayout.setHgap(4);
		return datePanelLayout;
	}

	private JPanel getTaxDeductionPanel() {
		if (taxDeductionPanel == null) {
			taxDeductionPanel = new JPanel();
			taxDeductionPanel.setName("JPanel3");
			taxDeductionPanel.setLayout(getTaxDeductionPanelLayout());
			getTaxDeductionPanel().add(getTaxDeductionLabel1(), getTaxDeductionLabel1().getName());
			getTaxDeductionPanel().add(getTaxDeductionLabel2(), getTaxDeductionLabel2().getName());
		}
		return taxDeductionPanel;
	}

	/**
	 * The no-argument GridLayout starts with one row and zero columns; setRows(2) with zero
	 * columns gives a grid that grows by columns, so the two caption labels end up stacked, 2 rows
	 * by 1 column.
	 */
	private GridLayout getTaxDeductionPanelLayout() {
		GridLayout taxDeductionPanelLayout = null;
		taxDeductionPanelLayout = new GridLayout();
		taxDeductionPanelLayout.setRows(2);
		return taxDeductionPanelLayout;
	}

	private GridLayout getDateLabelPanelLayout() {
		GridLayout dateLabelPanelLayout = null;
		dateLabelPanelLayout = new GridLayout(1, 2);
		dateLabelPanelLayout.setHgap(4);
		return dateLabelPanelLayout;
	}

	/**
	 * Wraps the description area so extra lines scroll vertically; the area itself is created
	 * through getDetailsField and shown as the viewport view.
	 */
	private JScrollPane getDetailsScrollPane() {
		if (detailsScrollPane == null) {
			detailsScrollPane = new JScrollPane();
			detailsScrollPane.setName("JScrollPane1");
			detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			getDetailsScrollPane().setViewportView(getDetailsField());
		}
		return detailsScrollPane;
	}

	/**
	 * Bound to "UnitTaxable" and limited to three fraction digits, so a per-unit value such as
	 * 12.345 can be entered in full.
	 */
	private IFFloatField getUnitValueField() {
		if (unitValueField == null) {
			unitValueField = new IFFloatField();
			unitValueField.setName("KurswertField");
			unitValueField.setMaxFractionDigits(3);
			unitValueField.setModelId("UnitTaxable");
			unitValueField.setUpdateMode(3);
			unitValueField.setColumns(8);
		}
		return unitValueField;
	}

	private IFLabel getUnitValueLabel() {
		if (unitValueLabel == null) {
			unitValueLabel = new IFLabel();
			unitValueLabel.setName("KurswertLabel");
			unitValueLabel.setText("Valore imponibile per titolo");
		}
		return unitValueLabel;
	}

	/**
	 * Bound to "Amount" and marked mandatory; validateInput lists its label when the value is
	 * null.
	 */
	private IFFloatField getQuantityField() {
		if (quantityField == null) {
			quantityField = new IFFloatField();
			quantityField.setName("NennwertField");
			quantityField.setMandatory(true);
			quantityField.setUpdateMode(3);
			quantityField.setModelId("Amount");
			quantityField.setColumns(8);
		}
		return quantityField;
	}

	private IFLabel getQuantityLabel() {
		if (quantityLabel == null) {
			quantityLabel = new IFLabel();
			quantityLabel.setName("NennwertLabel");
			quantityLabel.setText("Quantità");
		}
		return quantityLabel;
	}

	/**
	 * Free-text field bound to "ValorNumber"; getValorPanel places it next to the search button.
	 */
	private IFTextField getValorNumberField() {
		if (valorNumberField == null) {
			valorNumberField = new IFTextField();
			valorNumberField.setName("NummerField");
			valorNumberField.setModelId("ValorNumber");
			valorNumberField.setUpdateMode(3);
		}
		return valorNumberField;
	}

	private JLabel getValorNumberLabel() {
		if (valorNumberLabel == null) {
			valorNumberLabel = new JLabel();
			valorNumberLabel.setName("NummerLabel");
			valorNumberLabel.setText("Numero valore");
		}
		return valorNumberLabel;
	}

	/**
	 * Lays out the left column on a GridBagLayout by row: 1 valor panel, 2 date captions, 3 date
	 * fields, 4 quantity, 5 unit value, 6 an empty middle panel, 7 the description caption, 8 the
	 * description scroll pane. Rows 1, 2, 4 and 5 start at grid column 1, while rows 3 and 6 to 8
	 * start at column 0 and span two columns.
	 */
	private JPanel getLeftPanel() {
		if (leftPanel == null) {
			GridBagConstraints utilityConstraints5 = new GridBagConstraints();
			utilityConstraints5.gridx = 1;
			utilityConstraints5.fill = GridBagConstraints.HORIZONTAL;
			utilityConstraints5.gridy = 5;
			GridBagConstraints utilityConstraints4 = new GridBagConstraints();
			utilityConstraints4.gridx = 1;
			utilityConstraints4.fill = GridBagConstraints.HORIZONTAL;
			utilityConstraints4.gridy = 4;
			GridBagConstraints utilityConstraints3 = new GridBagConstraints();
			utilityConstraints3.gridx = 1;
			utilityConstraints3.fill = GridBagConstraints.HORIZONTAL;
			utilityConstraints3.gridy = 1;
			leftPanel = new JPanel();
			leftPanel.setName("PanelLinks");
			leftPanel.setLayout(new GridBagLayout());
			GridBagConstraints utilityConstraints = new GridBagConstraints();
			utilityConstraints.gridx = 0;
			utilityConstraints.gridy = 6;
			utilityConstraints.gridwidth = 2;
			utilityConstraints.fill = GridBagConstraints.BOTH;
			// Rows 6 and 8 both have weighty 2.0 and every other row has none, so they share spare
			// height equally; with 100 extra pixels, the empty middle panel and the description
			// each grow by 50.
			utilityConstraints.weighty = 2.0D;
			utilityConstraints.insets = new Insets(0, 0, 3, 0);
			GridBagConstraints utilityConstraints1 = new GridBagConstraints();
			utilityConstraints1.gridx = 0;
			utilityConstraints1.gridy = 7;
			utilityConstraints1.gridwidth = 2;
			utilityConstraints1.fill = GridBagConstraints.HORIZONTAL;
			utilityConstraints1.weightx = 1.0D;
			utilityConstraints1.insets = new Insets(0, 0, 1, 0);
			GridBagConstraints utilityConstraints2 = new GridBagConstraints();
			utilityConstraints2.gridx = 0;
			utilityConstraints2.gridy = 8;
			utilityConstraints2.gridwidth = 2;
			utilityConstraints2.fill = GridBagConstraints.BOTH;
			utilityConstraints2.weighty = 2.0D;
			leftPanel.add(getMiddleLeftPanel(), utilityConstraints);
			GridBagConstraints gridBagConstraints120 = new GridBagConstraints();
			gridBagConstraints120.gridx = 0;
			gridBagConstraints120.gridy = 3;
			gridBagConstraints120.gridwidth = 2;
			gridBagConstraints120.fill = GridBagConstraints.BOTH;
			gridBagConstraints120.weightx = 1.0D;
			gridBagConstraints120.insets = new Insets(0, 0, 3, 0);
			leftPanel.add(getDetailsLabel(), utilityConstraints1);
			leftPanel.add(getDetailsScrollPane(), utilityConstraints2);
			// getLeftPanel is called again here while the panel is being built; the field is
			// already set, so the call returns the same panel.
			getLeftPanel().add(getDatePanel(), gridBagConstraints120);
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 1;
			gridBagConstraints20.gridy = 2;
			gridBagConstraints20.gridwidth = 2;
			gridBagConstraints20.fill = GridBagConstraints.BOTH;
			gridBagConstraints20.weightx = 1.0D;
			gridBagConstraints20.insets = new Insets(3, 0, 1, 0);
			getLeftPanel().add(getDateLabelPanel(), gridBagConstraints20);
			leftPanel.add(getValorPanel(), utilityConstraints3);
			leftPanel.add(getQuantityPanel(), utilityConstraints4);
			leftPanel.add(getUnitValuePanel(), utilityConstraints5);

		}
		return leftPanel;
	}

	/**
	 * Contains only the filler panel, which fills all the space with weight 1.0 in both directions
	 * and a 4-pixel inset on every side.
	 */
	private JPanel getTopRightPanel() {
		if (topRightPanel == null) {
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.gridx = 0;
			gridBagConstraints36.gridy = 3;
			gridBagConstraints36.fill = GridBagConstraints.BOTH;
			gridBagConstraints36.weightx = 1.0D;
			gridBagConstraints36.weighty = 1.0D;
			gridBagConstraints36.gridwidth = 3;
			gridBagConstraints36.insets = new Insets(4, 4, 4, 4);
			topRightPanel = new JPanel();
			topRightPanel.setName("PanelObenRechts");
			topRightPanel.setLayout(new GridBagLayout());
			topRightPanel.add(getRightFillerPanel(), gridBagConstraints36);
		}
		return topRightPanel;
	}

	/**
	 * Lays out the right column by row: 0 the expanding top panel spanning three columns, 1 the
	 * year caption, 2 taxable value label, field and CHF, 3 gross income label, field and CHF, 4
	 * the two stacked captions and the radio panel spanning columns 1 and 2. Only the field column
	 * has weightx, so labels and currency texts keep their natural width.
	 */
	private JPanel getRightPanel() {
		if (rightPanel == null) {
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.gridx = 2;
			gridBagConstraints34.gridy = 2;
			gridBagConstraints34.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.gridy = 3;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.weightx = 1.0D;
			gridBagConstraints21.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 4;
			gridBagConstraints6.gridwidth = 2;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.insets = new Insets(2, 0, 0, 0);
			// Row 0 is the only row with weighty, so every extra pixel of height goes to the top
			// panel and the value rows stay packed at the bottom of the column.
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.gridwidth = 3;
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.weighty = 1.0D;
			gridBagConstraints7.insets = new Insets(0, 0, 6, 0);
			rightPanel = new JPanel();
			rightPanel.setName("PanelRechts");
			rightPanel.setLayout(new GridBagLayout());
			getRightPanel().add(getCurrencyLabel2(), gridBagConstraints34);
			getRightPanel().add(getYearLabel(), gridBagConstraints3);
			getRightPanel().add(getTaxableValueLabel(), gridBagConstraints2);
			getRightPanel().add(getTaxableValueField(), gridBagConstraints1);
			getRightPanel().add(getGrossIncomeLabel(), gridBagConstraints);
			getRightPanel().add(getGrossIncomeField(), gridBagConstraints21);
			getRightPanel().add(getCurrencyLabel(), gridBagConstraints4);
			getRightPanel().add(getTaxDeductionPanel(), gridBagConstraints5);
			getRightPanel().add(getOffsetRadioPanel(), gridBagConstraints6);
			getRightPanel().add(getTopRightPanel(), gridBagConstraints7);
		}
		return rightPanel;
	}

	/**
	 * With a null layout and no children it draws nothing and only takes up the space that its
	 * parent's constraints give it.
	 */
	private JPanel getRightFillerPanel() {
		if (rightFillerPanel == null) {
			rightFillerPanel = new JPanel();
			rightFillerPanel.setName("RechtsFuellPanel");
			rightFillerPanel.setLayout(null);
		}
		return rightFillerPanel;
	}

	/**
	 * Display-only integer field bound to "TaxableCHF": setEditable(false) blocks typing, and its
	 * update mode is 6 rather than the 3 used by the editable fields.
	 */
	private IFIntegerField getTaxableValueField() {
		if (taxableValueField == null) {
			taxableValueField = new IFIntegerField();
			taxableValueField.setName("SteuerwertField");
			taxableValueField.setEditable(false);
			taxableValueField.setUpdateMode(6);
			taxableValueField.setModelId("TaxableCHF");
			taxableValueField.setColumns(8);
		}
		return taxableValueField;
	}

	private IFLabel getTaxableValueLabel() {
		if (taxableValueLabel == null) {
			taxableValueLabel = new IFLabel();
			taxableValueLabel.setName("SteuerwertLabel");
			taxableValueLabel.setText("Valore imponibile");
		}
		return taxableValueLabel;
	}

	private IFLabel getTaxDeductionLabel1() {
		if (taxDeductionLabel1 == null) {
			taxDeductionLabel1 = new IFLabel();
			taxDeductionLabel1.setName("Verrechnungslabel1");
			taxDeductionLabel1.setText("Deduzione imposta");
		}
		return taxDeductionLabel1;
	}

	private IFLabel getTaxDeductionLabel2() {
		if (taxDeductionLabel2 == null) {
			taxDeductionLabel2 = new IFLabel();
			taxDeductionLabel2.setName("Verrechnungslabel2");
			taxDeductionLabel2.setText("preventiva (IP)");
		}
		return taxDeductionLabel2;
	}

	/**
	 * Radio group bound to model id "Rubrik" with value type 0; it uses its own GridBagLayout to
	 * place the two buttons.
	 */
	private IFRadioPanel getOffsetRadioPanel() {
		if (offsetRadioPanel == null) {
			offsetRadioPanel = new IFRadioPanel();
			offsetRadioPanel.setName("VerrechnungsRadioButtons");
			offsetRadioPanel.setValueType(0);
			offsetRadioPanel.setLayout(new GridBagLayout());
			offsetRadioPanel.setUpdateMode(3);
			offsetRadioPanel.setModelId("Rubrik");
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.gridy = 0;
			gridBagConstraints18.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints18.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 1;
			gridBagConstraints19.gridy = 0;
			gridBagConstraints19.anchor = GridBagConstraints.NORTHWEST;
			// Only the second button carries weightx, so spare width collects to its right and
			// both buttons stay packed at the left edge.
			gridBagConstraints19.weightx = 1.0D;
			gridBagConstraints19.insets = new Insets(0, 4, 0, 0);
			getOffsetRadioPanel().add(getNoButton(), gridBagConstraints18);
			getOffsetRadioPanel().add(getYesButton(), gridBagConstraints19);
		}
		return offsetRadioPanel;
	}

	/**
	 * Empty panel whose only role in getLeftPanel is to take half of the spare height in row 6.
	 */
	private JPanel getMiddleLeftPanel() {
		if (middleLeftPanel == null) {
			middleLeftPanel = new JPanel();
			middleLeftPanel.setName("ZwischenPanelLinks");
			middleLeftPanel.setLayout(new GridBagLayout());
		}
		return middleLeftPanel;
	}

	/**
	 * Puts the left panel in column 0 and the right panel in column 1 of this panel; both have
	 * weightx 1.0, so spare width is split evenly. The right panel spans seven rows and keeps a
	 * 12-pixel gap on its left, and the starting size is 573 by 314 pixels.
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 7;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.insets = new Insets(0, 12, 0, 0);
		GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
		gridBagConstraints19.gridx = 0;
		gridBagConstraints19.gridy = 0;
		gridBagConstraints19.fill = GridBagConstraints.BOTH;
		gridBagConstraints19.weightx = 1.0D;
		gridBagConstraints19.weighty = 1.0D;
		this.setName("WVManuellSubKonti");
		this.setLayout(new GridBagLayout());
		this.setSize(573, 314);
		// getRightPanel and getLeftPanel build every child on their first call, so after these two
		// adds the whole component tree exists.
		this.add(getRightPanel(), gridBagConstraints);
		this.add(getLeftPanel(), gridBagConstraints19);
		// Both date fields accept no year later than 2012. The getters return the instances
		// already placed in getDatePanel, so the cap applies to the visible fields.
		getPurchaseDateField().setMaxYear(2012);
		getSaleDateField().setMaxYear(2012);
	}

	/**
	 * Sets only the text, the action command and the margin; a listener's ActionEvent carries
	 * "SEARCH" as its command string, and the 7-pixel side margins keep the long caption from
	 * touching the border.
	 */
	private SearchButton getSearchButton() {
		if(searchButton == null) {
			searchButton = new SearchButton();
			searchButton.setText("Ricerca manuale nel listino dei corsi");
			searchButton.setActionCommand("SEARCH");
			searchButton.setMargin(new Insets(0, 7, 0, 7));
		}
		return searchButton;
	}

	/**
	 * The caption sits in row 0 above the text field. The field in row 1 takes all spare width and
	 * height, and the search button stays at its natural size to its right in column 2.
	 */
	private IFPanel getValorPanel() {
		if(valorPanel == null) {
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.gridx = 1;
			gridBagConstraints36.anchor = GridBagConstraints.WEST;
			gridBagConstraints36.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints36.insets = new Insets(0, 0, 1, 0);
			gridBagConstraints36.gridy = 0;
			GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
			gridBagConstraints37.gridx = 2;
			gridBagConstraints37.gridy = 1;
			GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
			gridBagConstraints38.fill = GridBagConstraints.BOTH;
			gridBagConstraints38.gridx = 1;
			gridBagConstraints38.gridy = 1;
			gridBagConstraints38.weightx = 1.0;
			gridBagConstraints38.weighty = 1.0;
			valorPanel = new IFPanel();
			valorPanel.setLayout(new GridBagLayout());
			valorPanel.add(getValorNumberField(), gridBagConstraints38);
			valorPanel.add(getSearchButton(), gridBagConstraints37);
			valorPanel.add(getValorNumberLabel(), gridBagConstraints36);
		}
		return valorPanel;
	}

	/**
	 * One-row, two-column grid with a 4-pixel gap, so the quantity caption and field each get half
	 * of the row width.
	 */
	private JPanel getQuantityPanel() {
		if(quantityPanel == null) {
			GridLayout quantityPanelLayout = new GridLayout(1, 2);
			quantityPanelLayout.setHgap(4);
			quantityPanel = new JPanel();
			quantityPanel.setLayout(quantityPanelLayout);
			quantityPanel.setName("JPanel2");
			quantityPanel.add(getQuantityLabel(), null);
			quantityPanel.add(getQuantityField(), null);
		}
		return quantityPanel;
	}

	/**
	 * Same grid as the quantity panel, so the unit value caption and field line up with the
	 * quantity row above.
	 */
	private JPanel getUnitValuePanel() {
		if(unitValuePanel == null) {
			GridLayout unitValuePanelLayout = new GridLayout(1, 2);
			unitValuePanelLayout.setHgap(4);
			unitValuePanel = new JPanel();
			unitValuePanel.setLayout(unitValuePanelLayout);
			unitValuePanel.setName("JPanel2");
			unitValuePanel.add(getUnitValueLabel(), null);
			unitValuePanel.add(getUnitValueField(), null);
		}
		return unitValuePanel;
	}

	// Checks the mandatory fields and lists the missing ones in a dialog.
	public boolean validateInput() {
		boolean ok = true;
		// The message grows by one line per missing value, quantity first and description second.
		// If only the quantity is null, it ends with "\n- Quantità" and the method returns false;
		// if both are null, both captions follow in that order.
		String msg = "Per questo tipo di titolo si deve \ninserire il/i seguente/i dato/i:";

		if(getQuantityField().getValue() == null) {
			msg += "\n- " + getQuantityLabel().getText();
			ok = false;
		}

		if(getDetailsField().getValue() == null) {
			msg += "\n- " + getDetailsLabel().getText();
			ok = false;
		}

		// The error dialog opens only when a value is missing, using getParentDialog() as its
		// owner; when both values are present, nothing is shown and true is returned.
		if(!ok)
			Alert.showErrorDialog(getParentDialog(), msg);

		return ok;
	}

	/** The securities list of 2011 checks its detail panels under this name. */
	public boolean checkRequiredFields() {
		// Delegates directly, so checking by either name gives the same result and the same error
		// dialog.
		return validateInput();
	}
}
