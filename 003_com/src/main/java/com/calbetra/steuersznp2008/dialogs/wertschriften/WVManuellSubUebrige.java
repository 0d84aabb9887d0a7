/*
 * Builds a Swing input panel for one securities or account entry: a left block with number, dates,
 * interest rate and description, and a right block with amount, price, exchange rate, tax value,
 * gross income and a yes/no choice. Every component is created lazily by its own getter, and each
 * constructor calls buildLayout to assemble the getters' output into nested GridBagLayout panels.
 * Once a model is attached, onModelChanged subscribes to the model element "ValorKind", and
 * valueChanged sets the lower-limit checks on the tax value and gross income fields to match that
 * kind. The zoom button carries the action command "MUTATION", which executeCommand turns into
 * opening the Valor model's mutations dialog. buildLayout must run before valueChanged, because
 * valueChanged reads the two field references directly and does not go through their getters.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.steuer.wv.Valor;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class WVManuellSubUebrige extends IFPanel implements WVManuellSubIfc, ValueChangedListener {
	/**
	 * buildLayout adds NOMINAL_VALUE_ITEM, QUANTITY_ITEM and BALANCE_ITEM to the nominal-value
	 * combo, in that order, and the strings are shown as they stand.
	 */
	protected static final String NOMINAL_VALUE_ITEM = "Nennwert";
	protected static final String QUANTITY_ITEM = "Stückzahl";
	protected static final String BALANCE_ITEM = "Saldo";
	protected static final String VALOR_ITEM = "Valor";
	protected static final String ACCOUNT_ITEM = "Konto";
	/**
	 * Each component field starts as null and is filled the first time its getter runs. Code that
	 * reads one of these fields directly, as buildLayout and valueChanged do, depends on that
	 * getter having already been called.
	 */
	private IFDateField purchaseDateField = null;
	private IFIntegerField grossIncomeField = null;
	private IFLabel grossIncomeLabel = null;
	private IFTextArea detailsField = null;
	private JLabel detailsLabel = null;
	private IFDateField endDateField = null;
	private IFRadioButton noRadioButton = null;
	private IFRadioButton yesRadioButton = null;
	private JLabel chfLabel1 = null;
	private JLabel chfLabel2 = null;
	private JPanel settlementTaxPanel = null;
	private IFTextField numberField = null;
	private JLabel numberLabel = null;
	private IFIntegerField taxValueField = null;
	private IFLabel taxValueLabel = null;
	private IFLabel settlementLabel1 = null;
	private IFLabel settlementLabel2 = null;
	private IFRadioPanel settlementRadioPanel = null;
	private JPanel rightPanel = null;
	private JPanel topRightPanel = null;
	private JPanel leftPanel = null;
	private IFFloatField priceField = null;
	private IFLabel priceLabel = null;
	private IFFloatField nominalValueField = null;
	private JPanel rightFillPanel = null;
	private IFFloatField interestRateField = null;
	private JLabel interestRateLabel = null;
	private JLabel purchaseDateLabel = null;
	private JLabel endDateLabel = null;
	private IFComboBox nominalValueCombo = null;
	private IFFloatField exchangeRateField = null;
	private IFLabel exchangeRateLabel = null;
	private WVZoomCommandButton zoomButton = null;
	private IFPanel accountPanel = null;
	private IFComboBox accountValorCombo = null;
	/**
	 * This is the default constructor
	 */
	public WVManuellSubUebrige() {
		// buildLayout builds the whole component tree, so every constructor has to call it once.
		super();
		buildLayout();
	}
	/**
	 * @param layout
	 */
	public WVManuellSubUebrige( LayoutManager layout) {
		// buildLayout later calls setLayout with a new GridBagLayout, so the layout passed in here
		// is replaced.
		super( layout);
		buildLayout();
	}
	/**
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public WVManuellSubUebrige( LayoutManager layout, boolean isDoubleBuffered) {
		super( layout, isDoubleBuffered);
		buildLayout();
	}
	
	/**
	 * Returns true unconditionally, so this panel never reports a missing required field through
	 * this check.
	 */
	public boolean validateRequiredFields() {
		return true;
	}
	/**
	 * This method initializes purchaseDateField
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getPurchaseDateField() {
		// The component is created only on the first call, and every later call returns the same
		// instance, so the settings below are applied once.
		if ( purchaseDateField == null) {
			purchaseDateField = new IFDateField();
			purchaseDateField.setName( "AnfangField");
			// The model-bound inputs in this panel all use update mode 3.
			purchaseDateField.setUpdateMode( 3);
			purchaseDateField.setHorizontalAlignment(SwingConstants.LEFT);
			purchaseDateField.setColumns( 12);
			// Each input gets its own model id. This one is "Buy", and the matching end-date field
			// uses "Sell".
			purchaseDateField.setModelId( "Buy");
		}
		return purchaseDateField;
	}
	/**
	 * This method initializes purchaseDateLabel	
	 * 	
	 * @return javax.swing.JLabel
	 */
	private JLabel getPurchaseDateLabel() {
		if ( purchaseDateLabel == null) {
			purchaseDateLabel = new JLabel();
			purchaseDateLabel.setName( "AnfangLabel");
			purchaseDateLabel.setText( "Kaufdatum/Emission");
		}
		return purchaseDateLabel;
	}
	/**
	 * This method initializes grossIncomeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getGrossIncomeField() {
		// An integer field for gross income with model id "ReturnCHF". buildLayout sets its empty
		// value to Double.NaN, and valueChanged changes its verifier according to the valor kind.
		if ( grossIncomeField == null) {
			grossIncomeField = new IFIntegerField();
			grossIncomeField.setName( "BruttoertragField");
			grossIncomeField.setUpdateMode( 3);
			grossIncomeField.setModelId( "ReturnCHF");
			grossIncomeField.setColumns( 8);
		}
		return grossIncomeField;
	}
	/**
	 * This method initializes grossIncomeLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getGrossIncomeLabel() {
		if ( grossIncomeLabel == null) {
			grossIncomeLabel = new IFLabel();
			grossIncomeLabel.setName( "BruttoertragLabel");
			grossIncomeLabel.setText( "Bruttoerträge");
		}
		return grossIncomeLabel;
	}
	/**
	 * This method initializes detailsField	
	 * 	
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getDetailsField() {
		if ( detailsField == null) {
			detailsField = new IFTextArea();
			detailsField.setName( "DetailsField");
			// Line wrapping at word boundaries keeps long descriptions inside the 30 columns and 2
			// rows set below.
			detailsField.setLineWrap( true);
			detailsField.setWrapStyleWord( true);
			detailsField.setColumns( 30);
			detailsField.setRawValue( true);
			// In leftPanel this area gets fill BOTH and weight 1.0 in both directions, so it takes
			// up any extra space in that panel.
			detailsField.setRows( 2);
			detailsField.setUpdateMode( 3);
			detailsField.setModelId( "ValorInfo");
		}
		return detailsField;
	}
	/**
	 * This method initializes detailsLabel	
	 * 	
	 * @return javax.swing.JLabel
	 */
	private JLabel getDetailsLabel() {
		if ( detailsLabel == null) {
			detailsLabel = new JLabel();
			detailsLabel.setName( "DetailsLabel");
			detailsLabel.setText( "Bezeichnung");
		}
		return detailsLabel;
	}
	/**
	 * This method initializes endDateField	
	 * 	
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getEndDateField() {
		if ( endDateField == null) {
			endDateField = new IFDateField();
			endDateField.setName( "EndeField");
			endDateField.setUpdateMode( 3);
			endDateField.setHorizontalAlignment(SwingConstants.LEFT);
			endDateField.setColumns( 12);
			endDateField.setModelId( "Sell");
		}
		return endDateField;
	}
	/**
	 * This method initializes endDateLabel	
	 * 	
	 * @return javax.swing.JLabel
	 */
	private JLabel getEndDateLabel() {
		if ( endDateLabel == null) {
			endDateLabel = new JLabel();
			endDateLabel.setName( "EndeLabel");
			endDateLabel.setText( "Verkauf / Verfall / Sald.");
		}
		return endDateLabel;
	}
	/**
	 * This method initializes exchangeRateField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getExchangeRateField() {
		if ( exchangeRateField == null) {
			exchangeRateField = new IFFloatField();
			exchangeRateField.setName( "FremdwaehrungskursField");
			// This field allows up to six fraction digits, compared with three for the price field
			// and four for the nominal value field.
			exchangeRateField.setMaxFractionDigits( 6);
			exchangeRateField.setUpdateMode( 3);
			exchangeRateField.setModelId( "ConversionFactor");
			exchangeRateField.setColumns( 8);
		}
		return exchangeRateField;
	}
	/**
	 * This method initializes exchangeRateLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getExchangeRateLabel() {
		if ( exchangeRateLabel == null) {
			exchangeRateLabel = new IFLabel();
			exchangeRateLabel.setName( "FremdwaehrungskursLabel");
			exchangeRateLabel.setText( "Fremdwährungskurs");
		}
		return exchangeRateLabel;
	}
	/**
	 * This method initializes noRadioButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getNoRadioButton() {
		if ( noRadioButton == null) {
			noRadioButton = new IFRadioButton();
			noRadioButton.setName( "IFRadioButton1");
			noRadioButton.setText( "Nein");
		}
		return noRadioButton;
	}
	/**
	 * This method initializes yesRadioButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getYesRadioButton() {
		if ( yesRadioButton == null) {
			yesRadioButton = new IFRadioButton();
			yesRadioButton.setName( "IFRadioButton2");
			yesRadioButton.setText( "Ja");
		}
		return yesRadioButton;
	}
	/**
	 * This method initializes chfLabel1	
	 * 	
	 * @return javax.swing.JLabel
	 */
	private JLabel getChfLabel1() {
		if ( chfLabel1 == null) {
			chfLabel1 = new JLabel();
			chfLabel1.setName( "JLabel");
			chfLabel1.setText( "CHF");
		}
		return chfLabel1;
	}
	/**
	 * This method initializes chfLabel2	
	 * 	
	 * @return javax.swing.JLabel
	 */
	private JLabel getChfLabel2() {
		if ( chfLabel2 == null) {
			chfLabel2 = new JLabel();
			chfLabel2.setName( "JLabel5");
			chfLabel2.setText( "CHF");
		}
		return chfLabel2;
	}
	/**
	 * This method initializes settlementTaxPanel	
	 * 	
	 * @return javax.swing.JPanel
	 */
	private JPanel getSettlementTaxPanel() {
		// The field is assigned before the two add calls, so getSettlementTaxPanel() returns this
		// same panel and does not recurse.
		if ( settlementTaxPanel == null) {
			settlementTaxPanel = new JPanel();
			settlementTaxPanel.setName( "JPanel3");
			settlementTaxPanel.setLayout( createSettlementLayout());
			// GridLayout ignores the name passed as the constraint. The labels fill the two rows
			// in the order they are added: "Verrechnungs-" on top and "steuerabzug" below.
			getSettlementTaxPanel().add( getSettlementLabel1(), getSettlementLabel1().getName());
			getSettlementTaxPanel().add( getSettlementLabel2(), getSettlementLabel2().getName());
		}
		return settlementTaxPanel;
	}
	/**
	 * Sets rows to 2 and leaves columns at the default of 0, so the number of columns follows the
	 * component count. The two labels here give a 2×1 grid.
	 */
	private GridLayout createSettlementLayout() {
		GridLayout gridLayout = null;
		gridLayout = new GridLayout();
		gridLayout.setRows( 2);
		return gridLayout;
	}
	/**
	 * This method initializes priceField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getPriceField() {
		// Price field with model id "UnitTaxable" and at most three fraction digits.
		if ( priceField == null) {
			priceField = new IFFloatField();
			priceField.setName( "KurswertField");
			priceField.setColumns( 8);
			priceField.setUpdateMode( 3);
			priceField.setModelId( "UnitTaxable");
			priceField.setMaxFractionDigits( 3);
		}
		return priceField;
	}
	/**
	 * This method initializes priceLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getPriceLabel() {
		if ( priceLabel == null) {
			priceLabel = new IFLabel();
			priceLabel.setName( "KurswertLabel");
			priceLabel.setText( "Kurswert");
		}
		return priceLabel;
	}
	/**
	 * This method initializes nominalValueCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getNominalValueCombo() {
		// A combo for choosing the amount type, with model id "AmountType". buildLayout fills it
		// with the three item constants.
		if ( nominalValueCombo == null) {
			nominalValueCombo = new IFComboBox();
			nominalValueCombo.setName( "NennwertCombo");
			nominalValueCombo.setModelId( "AmountType");
			nominalValueCombo.setSelectionMode( 0);
			nominalValueCombo.setUpdateMode( 3);
		}
		return nominalValueCombo;
	}
	/**
	 * This method initializes nominalValueField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getNominalValueField() {
		// Amount field with model id "Amount", allowing between 0 and 4 fraction digits.
		if ( nominalValueField == null) {
			nominalValueField = new IFFloatField();
			nominalValueField.setName( "NennwertField");
			nominalValueField.setUpdateMode( 3);
			nominalValueField.setModelId( "Amount");
			nominalValueField.setMaxFractionDigits( 4);
			nominalValueField.setMinFractionDigits( 0);
			nominalValueField.setColumns( 8);
		}
		return nominalValueField;
	}
	/**
	 * This method initializes numberField	
	 * 	
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getNumberField() {
		// Account or valor number with model id "ValorNumber". It sits beside the Valor/Konto
		// combo inside accountPanel.
		if ( numberField == null) {
			numberField = new IFTextField();
			numberField.setName( "NummerField");
			numberField.setModelId( "ValorNumber");
			numberField.setColumns( 19);
			numberField.setUpdateMode( 3);
		}
		return numberField;
	}
	/**
	 * This method initializes numberLabel	
	 * 	
	 * @return javax.swing.JLabel
	 */
	private JLabel getNumberLabel() {
		if ( numberLabel == null) {
			numberLabel = new JLabel();
			numberLabel.setName( "NummerLabel");
			numberLabel.setText( "Konto-/Valorennummer");
		}
		return numberLabel;
	}
	/**
	 * This method initializes leftPanel	
	 * 	
	 * @return javax.swing.JPanel
	 */
	private JPanel getLeftPanel() {
		// GridBag rows in this panel: row 0 holds the number label across two columns; row 1 holds
		// accountPanel; row 3 holds the purchase-date label (column 0) and end-date label (column
		// 1); row 4 holds the two date fields; row 5 the interest label; row 6 the interest field;
		// row 8 the description label; row 9 the description area. Rows 2 and 7 stay empty and
		// take no height.
		if ( leftPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints8.insets = new java.awt.Insets( 4,0,0,0);
			gridBagConstraints8.gridy = 3;
			java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints7.gridy = 9;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.weighty = 1.0;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.gridx = 0;
			java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints6.insets = new java.awt.Insets( 4,0,0,4);
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 6;
			java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints5.insets = new java.awt.Insets( 4,0,0,0);
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 5;
			gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
			java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridy = 4;
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints4.insets = new java.awt.Insets( 4,0,0,0);
			gridBagConstraints4.gridx = 0;
			java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 4;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints3.insets = new java.awt.Insets( 4,10,0,0);
			java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints2.insets = new java.awt.Insets( 4,10,0,0);;
			java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.gridheight = 1;
			gridBagConstraints1.weightx = 0.0;
			gridBagConstraints1.weighty = 0.0;
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 1;
			leftPanel = new JPanel();
			leftPanel.setName( "PanelLinks");
			leftPanel.setLayout( new GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new java.awt.Insets( 0,0,1,0);
			java.awt.GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 8;
			gridBagConstraints9.gridwidth = 1;
			gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.insets = new java.awt.Insets( 4,0,1,0);
			// The order of these add calls does not change where components appear, because gridx
			// and gridy fix each cell. Each constraint object belongs to exactly one component.
			leftPanel.add( getNumberLabel(), gridBagConstraints);
			leftPanel.add( getDetailsLabel(), gridBagConstraints9);
			leftPanel.add( getAccountPanel(), gridBagConstraints1);
			leftPanel.add( getEndDateLabel(), gridBagConstraints2);
			leftPanel.add( getEndDateField(), gridBagConstraints3);
			leftPanel.add( getPurchaseDateField(), gridBagConstraints4);
			leftPanel.add( getInterestRateLabel(), gridBagConstraints5);
			leftPanel.add( getInterestRateField(), gridBagConstraints6);
			leftPanel.add( getDetailsField(), gridBagConstraints7);
			leftPanel.add( getPurchaseDateLabel(), gridBagConstraints8);
		}
		return leftPanel;
	}
	/**
	 * This method initializes topRightPanel	
	 * 	
	 * @return javax.swing.JPanel
	 */
	private JPanel getTopRightPanel() {
		// GridBag rows in this panel: row 1 holds the amount-type combo (column 0), the zoom
		// button (column 1) and the amount field (column 2); row 2 holds the price label and
		// field; row 3 the exchange-rate label and field; row 4 the empty fill panel. Column 2 has
		// weightx 1.0, so the fields stretch sideways.
		if ( topRightPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints.insets = new java.awt.Insets( 0,0,4,4);
			gridBagConstraints.gridy = 1;
			topRightPanel = new JPanel();
			topRightPanel.setName( "PanelObenRechts");
			topRightPanel.setLayout( new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.insets = new java.awt.Insets( 0,0,4,4);
			java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.insets = new java.awt.Insets( 0,0,4,0);
			java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.insets = new java.awt.Insets( 0,0,4,0);
			topRightPanel.add( getPriceLabel(), gridBagConstraints4);
			topRightPanel.add( getNominalValueField(), gridBagConstraints5);
			java.awt.GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 4;
			// The fill panel spans columns 0–1 with weight 1.0 in both directions and absorbs
			// surplus space, which keeps the rows above it packed toward the top.
			gridBagConstraints10.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.weighty = 1.0;
			gridBagConstraints10.gridwidth = 2;
			gridBagConstraints10.insets = new java.awt.Insets( 4,4,4,4);
			topRightPanel.add( getPriceField(), gridBagConstraints6);
			java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints11.insets = new java.awt.Insets( 0,0,4,4);
			topRightPanel.add( getRightFillPanel(), gridBagConstraints10);
			// topRightPanel is already assigned at this point, so this self-call returns the panel
			// under construction.
			getTopRightPanel().add( getNominalValueCombo(), gridBagConstraints11);
			java.awt.GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 3;
			gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.gridwidth = 2;
			gridBagConstraints12.insets = new java.awt.Insets( 0,0,4,4);
			java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 3;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new java.awt.Insets( 0,0,4,0);
			topRightPanel.add( getExchangeRateLabel(), gridBagConstraints12);
			topRightPanel.add( getExchangeRateField(), gridBagConstraints1);
			topRightPanel.add( getZoomButton(), gridBagConstraints);
		}
		return topRightPanel;
	}
	/**
	 * This method initializes rightPanel	
	 * 	
	 * @return javax.swing.JPanel
	 */
	private JPanel getRightPanel() {
		// GridBag rows in this panel: row 0 holds topRightPanel across three columns; row 2 holds
		// the tax-value label, field and a CHF label; row 3 holds the gross-income label, field
		// and a CHF label; row 4 holds the stacked settlement labels and the radio panel spanning
		// columns 1–2. topRightPanel is the only component here with vertical weight.
		if ( rightPanel == null) {
			rightPanel = new JPanel();
			rightPanel.setName( "PanelRechts");
			rightPanel.setLayout( new GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 2;
			gridBagConstraints10.gridy = 2;
			gridBagConstraints10.insets = new java.awt.Insets( 0,4,4,0);
			// rightPanel is already assigned, so getRightPanel() here returns this same panel.
			getRightPanel().add( getChfLabel2(), gridBagConstraints10);
			java.awt.GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 2;
			gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints9.insets = new java.awt.Insets( 0,0,4,4);
			getRightPanel().add( getTaxValueLabel(), gridBagConstraints9);
			java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 2;
			gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.insets = new java.awt.Insets( 0,0,4,0);
			getRightPanel().add( getTaxValueField(), gridBagConstraints8);
			java.awt.GridBagConstraints gridBagConstraintsRightSub1 = new GridBagConstraints();
			gridBagConstraintsRightSub1.gridx = 0;
			gridBagConstraintsRightSub1.gridy = 3;
			gridBagConstraintsRightSub1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraintsRightSub1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraintsRightSub1.insets = new java.awt.Insets( 0,0,4,4);
			getRightPanel().add( getGrossIncomeLabel(), gridBagConstraintsRightSub1);
			java.awt.GridBagConstraints gridBagConstraintsRightSub2 = new GridBagConstraints();
			gridBagConstraintsRightSub2.gridx = 1;
			gridBagConstraintsRightSub2.gridy = 3;
			gridBagConstraintsRightSub2.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraintsRightSub2.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraintsRightSub2.weightx = 1.0D;
			gridBagConstraintsRightSub2.insets = new java.awt.Insets( 0,0,4,0);
			getRightPanel().add( getGrossIncomeField(), gridBagConstraintsRightSub2);
			java.awt.GridBagConstraints gridBagConstraintsRightSub3 = new GridBagConstraints();
			gridBagConstraintsRightSub3.gridx = 2;
			gridBagConstraintsRightSub3.gridy = 3;
			gridBagConstraintsRightSub3.insets = new java.awt.Insets( 0,4,4,0);
			getRightPanel().add( getChfLabel1(), gridBagConstraintsRightSub3);
			java.awt.GridBagConstraints gridBagConstraintsRightSub4 = new GridBagConstraints();
			gridBagConstraintsRightSub4.gridx = 0;
			gridBagConstraintsRightSub4.gridy = 4;
			gridBagConstraintsRightSub4.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraintsRightSub4.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraintsRightSub4.insets = new java.awt.Insets( 0,0,0,4);
			getRightPanel().add( getSettlementTaxPanel(), gridBagConstraintsRightSub4);
			java.awt.GridBagConstraints gridBagConstraintsRightSub5 = new GridBagConstraints();
			gridBagConstraintsRightSub5.gridx = 1;
			gridBagConstraintsRightSub5.gridy = 4;
			gridBagConstraintsRightSub5.gridwidth = 2;
			gridBagConstraintsRightSub5.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraintsRightSub5.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraintsRightSub5.weightx = 1.0D;
			gridBagConstraintsRightSub5.insets = new java.awt.Insets( 2,0,0,0);
			getRightPanel().add( getSettlementRadioPanel(), gridBagConstraintsRightSub5);
			java.awt.GridBagConstraints gridBagConstraints10s = new GridBagConstraints();
			gridBagConstraints10s.gridx = 0;
			gridBagConstraints10s.gridy = 0;
			gridBagConstraints10s.gridwidth = 3;
			gridBagConstraints10s.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints10s.weightx = 1.0;
			gridBagConstraints10s.weighty = 1.0;
			gridBagConstraints10s.insets = new java.awt.Insets( 0,0,6,0);
			getRightPanel().add( getTopRightPanel(), gridBagConstraints10s);
		}
		return rightPanel;
	}
	/**
	 * This method initializes rightFillPanel	
	 * 	
	 * @return javax.swing.JPanel
	 */
	private JPanel getRightFillPanel() {
		// An empty spacer panel with no layout and no children. Its only job is to take up extra
		// space in topRightPanel.
		if ( rightFillPanel == null) {
			rightFillPanel = new JPanel();
			rightFillPanel.setName( "RechtsFuellPanel");
			rightFillPanel.setLayout( null);
		}
		return rightFillPanel;
	}
	/**
	 * This method initializes taxValueField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTaxValueField() {
		// A read-only tax value field with model id "TaxableCHF". Like gross income, it gets a NaN
		// empty value in buildLayout and a kind-dependent verifier in valueChanged.
		if ( taxValueField == null) {
			taxValueField = new IFIntegerField();
			taxValueField.setName( "SteuerwertField");
			taxValueField.setEditable( false);
			taxValueField.setUpdateMode( 3);
			taxValueField.setModelId( "TaxableCHF");
			taxValueField.setColumns( 8);
		}
		return taxValueField;
	}
	/**
	 * This method initializes taxValueLabel	
	 * 	
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getTaxValueLabel() {
		if ( taxValueLabel == null) {
			taxValueLabel = new IFLabel();
			taxValueLabel.setName( "SteuerwertLabel");
			taxValueLabel.setText( "Steuerwert");
		}
		return taxValueLabel;
	}
	/**
	 * This method initializes settlementLabel1	
	 * 	
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getSettlementLabel1() {
		if ( settlementLabel1 == null) {
			settlementLabel1 = new IFLabel();
			settlementLabel1.setName( "Verrechnungslabel1");
			settlementLabel1.setText( "Verrechnungs-");
		}
		return settlementLabel1;
	}
	/**
	 * This method initializes settlementLabel2	
	 * 	
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getSettlementLabel2() {
		if ( settlementLabel2 == null) {
			settlementLabel2 = new IFLabel();
			settlementLabel2.setName( "Verrechnungslabel2");
			settlementLabel2.setText( "steuerabzug");
		}
		return settlementLabel2;
	}
	/**
	 * This method initializes settlementRadioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getSettlementRadioPanel() {
		// The "Nein" and "Ja" buttons sit side by side in row 0, under model id "Rubrik". Only
		// "Ja" has weightx 1.0, so any surplus width goes to its right and both buttons stay on
		// the left.
		if ( settlementRadioPanel == null) {
			settlementRadioPanel = new IFRadioPanel();
			settlementRadioPanel.setName( "VerrechnungsRadioButtons");
			settlementRadioPanel.setSelectionMode( 1);
			settlementRadioPanel.setLayout( new GridBagLayout());
			settlementRadioPanel.setUpdateMode( 3);
			settlementRadioPanel.setModelId( "Rubrik");
			java.awt.GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints10.insets = new java.awt.Insets( 0,4,0,0);
			// settlementRadioPanel is assigned above, so this self-call returns the panel being
			// built.
			getSettlementRadioPanel().add( getNoRadioButton(), gridBagConstraints10);
			java.awt.GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.insets = new java.awt.Insets( 0,4,0,0);
			getSettlementRadioPanel().add( getYesRadioButton(), gridBagConstraints9);
		}
		return settlementRadioPanel;
	}
	/**
	 * This method initializes interestRateField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getInterestRateField() {
		if ( interestRateField == null) {
			interestRateField = new IFFloatField();
			interestRateField.setName( "ZinssatzField");
			// Setting both the minimum and maximum to 4 fixes the interest rate at four fraction
			// digits.
			interestRateField.setMinFractionDigits( 4);
			interestRateField.setMaxFractionDigits( 4);
			interestRateField.setModelId( "Interest");
			interestRateField.setUpdateMode( 3);
			interestRateField.setColumns( 12);
			interestRateField.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return interestRateField;
	}
	/**
	 * This method initializes interestRateLabel	
	 * 	
	 * @return javax.swing.JLabel
	 */
	private JLabel getInterestRateLabel() {
		if ( interestRateLabel == null) {
			interestRateLabel = new JLabel();
			interestRateLabel.setName( "ZinssatzLabel");
			interestRateLabel.setText( "Zinssatz");
		}
		return interestRateLabel;
	}
	/**
	 * Places rightPanel in column 1 with gridheight 7 and a 12-pixel left inset, and leftPanel in
	 * column 0. Both have weight 1.0 in both directions, so they share extra space.
	 */
	private void buildLayout() {
		java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 1;
		gridBagConstraints11.gridy = 0;
		gridBagConstraints11.gridheight = 7;
		gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints11.weightx = 1.0;
		gridBagConstraints11.weighty = 1.0;
		gridBagConstraints11.insets = new java.awt.Insets( 0,12,0,0);
		java.awt.GridBagConstraints gridBagConstraints01 = new GridBagConstraints();
		gridBagConstraints01.gridx = 0;
		gridBagConstraints01.gridy = 0;
		gridBagConstraints01.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints01.weightx = 1.0;
		gridBagConstraints01.weighty = 1.0;
		setName( "WVManuellSubKonti");
		setLayout( new java.awt.GridBagLayout());
		setSize( 628, 314);
		// getRightPanel creates taxValueField and grossIncomeField through its getters. The NaN
		// lines below read those fields directly, so they must stay after this call.
		add( getRightPanel(), gridBagConstraints11);
		add( getLeftPanel(), gridBagConstraints01);
		
		// An empty tax value or gross income field is represented as Double.NaN.
		taxValueField.setEmptyValue( Double.NaN);
		grossIncomeField.setEmptyValue( Double.NaN);
		// The add order gives combo indices 0, 1 and 2 to Nennwert, Stückzahl and Saldo.
		getNominalValueCombo().addItem( NOMINAL_VALUE_ITEM);
		getNominalValueCombo().addItem( QUANTITY_ITEM);
		getNominalValueCombo().addItem( BALANCE_ITEM);
		
		// Pairs "Valor" with "VAL" and "Konto" with "ACC" in the static model of the combo with
		// model id "AccountValor".
		IFStaticComboModel model = new IFStaticComboModel();	
		model.addEntry( "Valor", "VAL");
		model.addEntry( "Konto", "ACC");
		
		getAccountValorCombo().setStaticModel( model);
		// The panel registers itself as the zoom button's listener. The button's action command
		// "MUTATION" is the command executeCommand handles.
		getZoomButton().addActionListener( this);
	} // buildLayout
	/**
	 * Subscribes this panel to changes of the model element "ValorKind", then calls
	 * valueChanged(null) at once so the verifiers match the current kind before any change event
	 * arrives. getModel() must be set and must contain "ValorKind".
	 */
	public void onModelChanged() {
		getModel().findElement( "ValorKind").addValueChangedListener( this);
		valueChanged( null);
	}
	/**
	 * Handles only "MUTATION": the model is cast to Valor and its mutations dialog is opened over
	 * the parent frame. Every other command is passed to the superclass.
	 */
	public void executeCommand( Component sender, String command, Object paramsObject) {
		if ( "MUTATION".equals( command)) { //$NON-NLS-1$
			((Valor)getModel()).openMutationsDialog( getParentFrame());
		} else {
			super.executeCommand( sender, command, paramsObject);
		} // if
	} // dispatchCommand
	/**
	 * Ignores evt and reads "ValorKind" from the model, which is why the null call from
	 * onModelChanged works. For "OP" or "UE", setInputVerifier(null) is called on both fields. For
	 * any other kind, including null, value verifiers are set: tax value with the -1000 limit and
	 * gross income with the -100 limit. For example, kind "XY" with tax value -1500 fails, since
	 * -1500 < -1000.
	 */
	public void valueChanged( ValueChangedEvent evt) {
		if ( "OP".equals( getModel().getValue( "ValorKind")) || "UE".equals( getModel().getValue( "ValorKind"))) {
			taxValueField.setInputVerifier((com.calbetra.swing.IFInputVerifier) null);
			grossIncomeField.setInputVerifier((com.calbetra.swing.IFInputVerifier) null);
		} else {
			taxValueField.setValueVerifier( WVNotToSmallChecker.THOUSAND_LIMIT_CHECKER);
			grossIncomeField.setValueVerifier( WVNotToSmallChecker.HUNDRED_LIMIT_CHECKER);
		}
	}

	/**
	 * This method initializes zoomButton	
	 * 	
	 * @return WVZoomCommandButton
	 */
	private WVZoomCommandButton getZoomButton() {
		// The "MUTATION" action command set below is the string executeCommand matches.
		if ( zoomButton == null) {
			zoomButton = new WVZoomCommandButton();
			zoomButton.setActionCommand( "MUTATION"); //$NON-NLS-1$
			zoomButton.setIconSize( 0);
		}
		return zoomButton;
	}

	/**
	 * This method initializes accountPanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel
	 */
	private IFPanel getAccountPanel() {
		// Row 0 of this panel: the Valor/Konto combo in column 0, anchored east and not stretched,
		// and the number field spanning columns 1–2 and filling sideways. Both have weightx 1.0,
		// so extra width is split between them.
		if ( accountPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new java.awt.Insets( 0,4,0,0);
			gridBagConstraints.gridwidth = 2;
			java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints1.insets = new java.awt.Insets( 0,0,0,0);
			accountPanel = new IFPanel();
			accountPanel.setLayout( new java.awt.GridBagLayout());
			accountPanel.setMinimumSize( new Dimension( 30, 60));
			accountPanel.add( getAccountValorCombo(), gridBagConstraints1);
			accountPanel.add( getNumberField(), gridBagConstraints);
		}
		return accountPanel;
	}

	/**
	 * This method initializes accountValorCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getAccountValorCombo() {
		// Model id "AccountValor". Its entries come from the static model that buildLayout
		// installs.
		if ( accountValorCombo == null) {
			accountValorCombo = new IFComboBox();
			accountValorCombo.setUpdateMode( 3);
			accountValorCombo.setModelId( "AccountValor"); //$NON-NLS-1$
			accountValorCombo.setSelectionMode( 1);
		}
		return accountValorCombo;
	}

}
