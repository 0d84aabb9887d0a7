/*
 * Builds a Swing form panel for entering one manually recorded security: valor number, buy and
 * sell dates, a description, an amount with its type, price, exchange rate, tax value, gross
 * income, an offsetting yes/no choice and an employee-options lock date. Every widget is created
 * lazily by its own getter, and each constructor runs initComponents, which brings the whole
 * widget tree into being through getRightPanel, getLeftPanel and getLockPanel. Each data field is
 * tagged with a model id through setModelId. Once a model is attached, registerListeners
 * subscribes valueChanged to the ValorKind element, which swaps the input verifiers of the tax
 * value and gross income fields. executeCommand opens the mutations dialog for a MUTATION command,
 * and setPeriodIndex derives the year string and periodStart from a period index.
 */
package com.calbetra.steuersznp2007.dialogs.wertschriften;

import com.calbetra.steuersznp2008.dialogs.wertschriften.WVZoomCommandButton;
import com.calbetra.steuersznp2008.dialogs.wertschriften.WVUnitTypeLabel;
import com.calbetra.steuersznp2008.dialogs.wertschriften.WVManuellSubIfc;
import com.calbetra.steuersznp2008.dialogs.wertschriften.WVNotToSmallChecker;
import com.calbetra.steuer.securities.SecurityModel;
import com.calbetra.steuer.securities.ModelCommandButton;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Acts as the sub-panel for manual entries through WVManuellSubIfc and as the listener for changes
 * of the ValorKind model value.
 */
public class WVManuellSubOptionen extends IFPanel implements WVManuellSubIfc, ValueChangedListener {

	/**
	 * Set only by setPeriodIndex and null until then, so code reading it must run after a period
	 * has been chosen.
	 */
	protected Calendar periodStart = null;
	/**
	 * The three option strings are added to the amount type combo in this order, so their combo
	 * indices are 0, 1 and 2.
	 */
	protected static final String nominalValueOption = "Nennwert";
	protected static final String quantityOption = "Stückzahl";
	protected static final String balanceOption = "Saldo";
	protected static Number defaultPercent = new Double(100.0);

	/**
	 * Stays -1 until setPeriodIndex is called; yearString and periodStart are derived from it
	 * there.
	 */
	private int periodIndex = -1;
	private String yearString = null;
	private IFDateField buyDateField = null;
	private IFIntegerField grossIncomeField = null;
	private IFLabel grossIncomeLabel = null;
	private IFTextArea detailsField = null;
	private JLabel detailsLabel = null;
	private IFDateField endDateField = null;
	private IFRadioButton noButton = null;
	private IFRadioButton yesButton = null;
	private JLabel currencyLabel = null;
	private JLabel currencyLabel2 = null;
	private JPanel offsettingPanel = null;
	private JScrollPane detailsScrollPane = null;
	private IFTextField valorNumberField = null;
	private JLabel valorNumberLabel = null;
	private IFIntegerField taxValueField = null;
	private IFLabel taxValueLabel = null;
	private IFLabel offsettingLabel1 = null;
	private IFLabel offsettingLabel2 = null;
	private IFRadioPanel offsettingRadioPanel = null;
	private JPanel leftIntermediatePanel = null;
	private JPanel rightPanel = null;
	private JPanel topRightPanel = null;
	private JPanel leftPanel = null;
	private IFFloatField priceField = null;
	private IFLabel priceLabel = null;
	private IFFloatField nominalValueField = null;
	private JPanel rightFillPanel = null;
	private JPanel dateRangePanel = null;
	private JPanel labelsPanel = null;
	private JLabel startLabel = null;
	private JLabel endLabel = null;
	private IFComboBox amountTypeCombo = null;
	private IFFloatField exchangeRateField = null;
	private IFLabel exchangeRateLabel = null;
	private WVUnitTypeLabel unitTypeLabel = null;
	private ModelCommandButton advancedSearchButton = null;
	private WVZoomCommandButton dividendsButton = null;
	private WVZoomCommandButton mutationsButton = null;
	private IFPanel lockPanel = null;
	private IFCheckBox employeeOptionsCheckBox = null;
	private IFLabel lockLabel = null;
	private IFDateField lockDateField = null;

	/**
	 * All three constructors finish with initComponents, so every widget exists once construction
	 * returns.
	 */
	public WVManuellSubOptionen() {
		initComponents();
	}

	/**
	 * Passes the layout manager to the superclass, but initComponents then replaces it with a
	 * GridBagLayout.
	 */
	public WVManuellSubOptionen(LayoutManager manager) {
		super(manager);
		initComponents();
	}

	public WVManuellSubOptionen(LayoutManager manager, boolean isDoubleBuffered) {
		super(manager, isDoubleBuffered);
		initComponents();
	}

	/**
	 * Does not check any field and always reports the input as complete, so no save is blocked
	 * from here.
	 */
	public boolean validateRequiredFields() {
		return true;
	}
	/**
	 * This method initializes buyDateField
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getBuyDateField() {

		// The same lazy pattern is used by every getter below: the widget is built and configured
		// on the first call, and later calls return that same instance.
		if (buyDateField == null) {

			buyDateField = new IFDateField();
			// The component name "AnfangField" is also passed as the add constraint in
			// getDateRangePanel; GridLayout ignores that string, so only the order of the add
			// calls decides the cell.
			buyDateField.setName("AnfangField");
			buyDateField.setUpdateMode(3);
			buyDateField.setModelId("Buy");
		}
		return buyDateField;
	}
	/**
	 * This method initializes startLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getStartLabel() {

		if (startLabel == null) {

			startLabel = new JLabel();
			startLabel.setName("AnfangLabel");
			startLabel.setText("Kaufdatum/Emission");
		}
		return startLabel;
	}
	/**
	 * This method initializes grossIncomeField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getGrossIncomeField() {

		// Holds gross income as an integer field; initComponents later sets its empty value to
		// NaN, and valueChanged sets or removes its input verifier.
		if (grossIncomeField == null) {

			grossIncomeField = new IFIntegerField();
			grossIncomeField.setName("BruttoertragField");
			grossIncomeField.setUpdateMode(3);
			grossIncomeField.setModelId("ReturnCHF");
			grossIncomeField.setColumns(8);
		}
		return grossIncomeField;
	}
	/**
	 * This method initializes grossIncomeLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getGrossIncomeLabel() {

		if (grossIncomeLabel == null) {

			grossIncomeLabel = new IFLabel();
			grossIncomeLabel.setName("BruttoertragLabel");
			grossIncomeLabel.setText("Bruttoerträge");
		}
		return grossIncomeLabel;
	}
	/**
	 * This method initializes detailsField
	 * 
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getDetailsField() {

		if (detailsField == null) {

			// Details text goes in a two-row, thirty-column area that wraps at word boundaries;
			// getDetailsScrollPane puts it inside a scroll pane that never scrolls sideways.
			detailsField = new IFTextArea();
			detailsField.setName("DetailsField");
			detailsField.setLineWrap(true);
			detailsField.setWrapStyleWord(true);
			detailsField.setColumns(30);
			detailsField.setMultiline(true);
			detailsField.setRows(2);
			detailsField.setUpdateMode(3);
			detailsField.setModelId("ValorInfo");
			detailsField.setBounds(0, 0, 160, 120);
		}
		return detailsField;
	}
	/**
	 * This method initializes detailsLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getDetailsLabel() {
		if (detailsLabel == null) {
			detailsLabel = new JLabel();
			detailsLabel.setName("DetailsLabel");
			detailsLabel.setText("Bezeichnung");
		}
		return detailsLabel;
	}
	/**
	 * This method initializes endDateField
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getEndDateField() {

		if (endDateField == null) {

			// Pairs with buyDateField: both are placed side by side in getDateRangePanel, under
			// the start and end labels of getLabelsPanel.
			endDateField = new IFDateField();
			endDateField.setName("EndeField");
			endDateField.setUpdateMode(3);
			endDateField.setModelId("Sell");
		}
		return endDateField;
	}
	/**
	 * This method initializes endLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getEndLabel() {
		if (endLabel == null) {
			endLabel = new JLabel();
			endLabel.setName("EndeLabel");
			endLabel.setText("Verkauf/Verfall");
		}
		return endLabel;
	}
	/**
	 * This method initializes exchangeRateField
	 * 
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getExchangeRateField() {

		if (exchangeRateField == null) {

			// Exchange rates keep up to four fraction digits, one more than the price field's
			// three.
			exchangeRateField = new IFFloatField();
			exchangeRateField.setName("FremdwaehrungskursField");
			exchangeRateField.setMaxFractionDigits(4);
			exchangeRateField.setUpdateMode(3);
			exchangeRateField.setModelId("ConversionFactor");
			exchangeRateField.setColumns(8);
		}
		return exchangeRateField;
	}
	/**
	 * This method initializes exchangeRateLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getExchangeRateLabel() {
		if (exchangeRateLabel == null) {
			exchangeRateLabel = new IFLabel();
			exchangeRateLabel.setName("FremdwaehrungskursLabel");
			exchangeRateLabel.setText("Fremdwährungskurs");
		}
		return exchangeRateLabel;
	}
	/**
	 * This method initializes noButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getNoButton() {

		// Together with yesButton, this button is placed in offsettingRadioPanel, which carries
		// the model id for the offsetting choice; the buttons have no model id of their own.
		if (noButton == null) {
			noButton = new IFRadioButton();
			noButton.setName("IFRadioButton1");
			noButton.setText("Nein");
		}
		return noButton;
	}
	/**
	 * This method initializes yesButton
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getYesButton() {

		if (yesButton == null) {
			yesButton = new IFRadioButton();
			yesButton.setName("IFRadioButton2");
			yesButton.setText("Ja");
		}
		return yesButton;
	}
	/**
	 * This method initializes currencyLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getCurrencyLabel() {

		// Shown to the right of the gross income field; currencyLabel2 does the same for the tax
		// value field.
		if (currencyLabel == null) {
			currencyLabel = new JLabel();
			currencyLabel.setName("JLabel");
			currencyLabel.setText("CHF");
		}
		return currencyLabel;
	}
	/**
	 * This method initializes currencyLabel2
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getCurrencyLabel2() {

		if (currencyLabel2 == null) {
			currencyLabel2 = new JLabel();
			currencyLabel2.setName("JLabel5");
			currencyLabel2.setText("CHF");
		}
		return currencyLabel2;
	}
	/**
	 * This method initializes labelsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getLabelsPanel() {

		if (labelsPanel == null) {

			// Uses the same one-row, two-column grid with a 4-pixel gap as the date range panel,
			// so the start and end labels line up above the buy and sell date fields.
			labelsPanel = new JPanel();
			labelsPanel.setName("JPanel");
			labelsPanel.setLayout(createLabelLayout());

			// The recursive getLabelsPanel call ends at once because labelsPanel was assigned
			// above; the start label lands in the left cell and the end label in the right cell
			// because it is added first.
			getLabelsPanel().add(getStartLabel(), getStartLabel().getName());
			getLabelsPanel().add(getEndLabel(), getEndLabel().getName());
		}
		return labelsPanel;
	}
	/**
	 * This method initializes dateRangePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDateRangePanel() {

		if (dateRangePanel == null) {

			// The buy date field goes in the left cell and the sell date field in the right cell,
			// matching the label order in getLabelsPanel.
			dateRangePanel = new JPanel();
			dateRangePanel.setName("JPanel2");

			dateRangePanel.setLayout(createDateLayout());
			getDateRangePanel().add(getBuyDateField(), getBuyDateField().getName());
			getDateRangePanel().add(getEndDateField(), getEndDateField().getName());
		}
		return dateRangePanel;
	}
	/**
	 * Builds the one-row, two-column grid with a 4-pixel horizontal gap; createLabelLayout builds
	 * an identical one, and keeping the two the same keeps labels and date fields aligned.
	 */
	private GridLayout createDateLayout(){
		GridLayout layout = null;
		layout = new GridLayout(1,2);
		layout.setHgap(4);
		return layout;
	}
	/**
	 * This method initializes offsettingPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getOffsettingPanel() {
		if (offsettingPanel == null) {
			// Stacks the two halves of the label "Verrechnungs-" and "steuerabzug" one above the
			// other, so the long word takes two short lines beside the radio buttons.
			offsettingPanel = new JPanel();
			offsettingPanel.setName("JPanel3");
			offsettingPanel.setLayout(createOffsettingLayout());

			getOffsettingPanel().add(getOffsettingLabel1(), getOffsettingLabel1().getName());
			getOffsettingPanel().add(getOffsettingLabel2(), getOffsettingLabel2().getName());
		}
		return offsettingPanel;
	}
	/**
	 * A default GridLayout has one row and zero columns; setting two rows with zero columns lets
	 * GridLayout compute the column count, so two labels give one column of two rows.
	 */
	private GridLayout createOffsettingLayout(){
		GridLayout layout = null;
		layout= new java.awt.GridLayout();
		layout.setRows(2);
		return layout;
	}
	private GridLayout createLabelLayout(){
		GridLayout layout = null;
		layout = new GridLayout(1,2);
		layout.setHgap(4);
		return layout;
	}
	/**
	 * This method initializes detailsScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getDetailsScrollPane() {
		if (detailsScrollPane == null) {
			detailsScrollPane = new JScrollPane();
			detailsScrollPane.setName("JScrollPane1");
			// With word wrap enabled on the details area, long text wraps instead of scrolling
			// sideways.
			detailsScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			// Nesting the details area here is what puts it inside the left panel; getLeftPanel
			// adds only this scroll pane, not the area itself.
			getDetailsScrollPane().setViewportView(getDetailsField());
		}
		return detailsScrollPane;
	}
	/**
	 * This method initializes priceField
	 * 
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getPriceField() {
		if (priceField == null) {
			// Price has at most three fraction digits and is tagged with the model id UnitTaxable.
			priceField = new IFFloatField();
			priceField.setName("KurswertField");
			priceField.setColumns(8);
			priceField.setUpdateMode(3);
			priceField.setModelId("UnitTaxable");
			priceField.setMaxFractionDigits(3);
		}

		return priceField;
	}
	/**
	 * This method initializes priceLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getPriceLabel() {
		if (priceLabel == null) {
			priceLabel = new IFLabel();
			priceLabel.setName("KurswertLabel");
			priceLabel.setText("Kurswert");
		}
		return priceLabel;
	}
	/**
	 * This method initializes amountTypeCombo
	 * 
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getAmountTypeCombo() {

		if (amountTypeCombo == null) {
			// Its items are not added here but in initComponents, after the panels are built;
			// default index 0 therefore selects the nominal value option.
			amountTypeCombo = new IFComboBox();
			amountTypeCombo.setName("NennwertCombo");
			amountTypeCombo.setModelId("AmountType");
			// the amount type is kept as its index
			amountTypeCombo.setSelectionMode(0);
			amountTypeCombo.setDefaultIndex(0);
			amountTypeCombo.setUpdateMode(3);
		}
		return amountTypeCombo;
	}
	/**
	 * This method initializes nominalValueField
	 * 
	 * @return com.calbetra.swing.IFFloatField
	 */
	private IFFloatField getNominalValueField() {
		if (nominalValueField == null) {
			// With minimum fraction digits 0 and maximum 4, a whole amount such as 1000 has no
			// decimal part, while fractional amounts keep at most four digits; an empty field is
			// given NaN as its empty value.
			nominalValueField = new IFFloatField();
			nominalValueField.setName("NennwertField");
			nominalValueField.setUpdateMode(3);
			nominalValueField.setModelId("Amount");
			nominalValueField.setMinFractionDigits(0);
			nominalValueField.setColumns(8);
			nominalValueField.setMaxFractionDigits(4);
			nominalValueField.setEmptyValue(Double.NaN);
		}

		return nominalValueField;
	}
	/**
	 * This method initializes valorNumberField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getValorNumberField() {

		if (valorNumberField == null) {
			// Holds the valor number as free text under the model id ValorNumber; its label sits
			// above it in row 0 of the left panel.
			valorNumberField = new IFTextField();
			valorNumberField.setName("NummerField");
			valorNumberField.setModelId("ValorNumber");
			valorNumberField.setUpdateMode(3);
		}

		return valorNumberField;
	}
	/**
	 * This method initializes valorNumberLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getValorNumberLabel() {
		if (valorNumberLabel == null) {
			valorNumberLabel = new JLabel();
			valorNumberLabel.setName("NummerLabel");
			valorNumberLabel.setText("Valorennummer");
		}
		return valorNumberLabel;
	}
	/**
	 * This method initializes leftPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getLeftPanel() {
		if (leftPanel == null) {
			// The constraints objects gridBagConstraints15 and gridBagConstraints16 built here are
			// not passed to any add call below.
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.gridwidth = 2;
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 5;
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.insets = new Insets(0, 0, 1, 0);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.BOTH;
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 6;
			gridBagConstraints12.weighty = 2.0D;
			gridBagConstraints12.gridwidth = 5;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.anchor = GridBagConstraints.EAST;
			gridBagConstraints15.gridy = 0;
			gridBagConstraints15.weightx = 1.0D;
			gridBagConstraints15.insets = new Insets(4, 0, 0, 0);
			gridBagConstraints15.gridx = 3;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.gridwidth = 1;
			gridBagConstraints16.gridx = 4;
			gridBagConstraints16.gridy = 0;
			gridBagConstraints16.weightx = 1.0D;
			gridBagConstraints16.insets = new Insets(4, 4, 0, 0);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 4;
			gridBagConstraints17.gridy = 1;
			// Rows of this grid bag, from top: 0 valor label, 1 valor field with the advanced
			// search button in column 4, 2 start and end labels, 3 date fields, 4 the empty
			// intermediate panel, 5 details label, 6 details scroll pane.
			leftPanel = new JPanel();
			leftPanel.setName("PanelLinks");
			leftPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints0 = new GridBagConstraints();
			gridBagConstraints0.gridx = 0;
			gridBagConstraints0.gridy = 0;
			gridBagConstraints0.gridwidth = 2;
			gridBagConstraints0.fill = GridBagConstraints.NONE;
			gridBagConstraints0.anchor = GridBagConstraints.WEST;
			gridBagConstraints0.weightx = 1.0D;
			gridBagConstraints0.insets = new Insets(0, 0, 1, 0);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints.weightx = 1.0D;
			leftPanel.add(getValorNumberLabel(), gridBagConstraints0);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 4;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weighty = 2.0D;
			gridBagConstraints1.insets = new Insets(0, 0, 3, 0);
			leftPanel.add(getValorNumberField(), gridBagConstraints);
			// The panel was assigned at the start of this block, so this getLeftPanel call returns
			// it instead of recursing again.
			getLeftPanel().add(getLeftIntermediatePanel(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(0, 0, 3, 0);
			getLeftPanel().add(getDateRangePanel(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.insets = new Insets(3, 0, 1, 0);
			leftPanel.add(getLabelsPanel(), gridBagConstraints3);
			leftPanel.add(getAdvancedSearchButton(), gridBagConstraints17);
			// The scroll pane spans five columns and shares spare height with the intermediate
			// panel through weighty 2, so the details area grows when the form is made taller.
			leftPanel.add(getDetailsScrollPane(), gridBagConstraints12);
			// Added last but placed in row 5 by its constraints; in a GridBagLayout the
			// constraints, not the add order, decide the position.
			leftPanel.add(getDetailsLabel(), gridBagConstraints13);
		}
		return leftPanel;
	}
	/**
	 * This method initializes topRightPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTopRightPanel() {
		if (topRightPanel == null) {
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.anchor = GridBagConstraints.EAST;
			gridBagConstraints10.insets = new Insets(0, 0, 4, 4);
			gridBagConstraints10.gridy = 1;
			GridBagConstraints gridBagConstraints110 = new GridBagConstraints();
			gridBagConstraints110.gridx = 3;
			gridBagConstraints110.insets = new Insets(0, 4, 4, 0);
			gridBagConstraints110.gridy = 2;
			// Rows of this grid, from top: 1 amount type combo, mutations button and nominal value
			// field; 2 price label, price field and unit type label; 3 exchange rate label and
			// field; 4 an empty fill panel. Row 0 has no components.
			topRightPanel = new JPanel();
			topRightPanel.setName("PanelObenRechts");
			topRightPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 2;
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.gridwidth = 2;
			gridBagConstraints14.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 2;
			gridBagConstraints23.gridy = 1;
			gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.weightx = 1.0D;
			gridBagConstraints23.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 2;
			gridBagConstraints24.gridy = 2;
			gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints24.weightx = 1.0D;
			gridBagConstraints24.insets = new Insets(0, 0, 4, 0);
			topRightPanel.add(getPriceLabel(), gridBagConstraints14);
			// The amount entered here is read according to the type chosen in the combo to its
			// left, one of nominal value, quantity or balance.
			topRightPanel.add(getNominalValueField(), gridBagConstraints23);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 4;
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.weighty = 1.0D;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.insets = new Insets(4, 4, 4, 4);
			topRightPanel.add(getPriceField(), gridBagConstraints24);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(0, 0, 4, 4);
			// The fill panel has weights 1 in both directions, so it takes the spare space and
			// keeps the rows above it packed at the top.
			topRightPanel.add(getRightFillPanel(), gridBagConstraints7);
			// Returns the panel created above rather than recursing, because topRightPanel is
			// already set.
			getTopRightPanel().add(getAmountTypeCombo(), gridBagConstraints9);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.insets = new Insets(0, 0, 4, 0);
			topRightPanel.add(getExchangeRateLabel(), gridBagConstraints);
			topRightPanel.add(getExchangeRateField(), gridBagConstraints4);
			topRightPanel.add(getUnitTypeLabel(), gridBagConstraints110);
			topRightPanel.add(getMutationsButton(), gridBagConstraints10);
		}
		return topRightPanel;
	}
	/**
	 * This method initializes rightPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getRightPanel() {
		if (rightPanel == null) {
			GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
			gridBagConstraints101.gridx = 1;
			gridBagConstraints101.gridy = 3;
			// Rows of this grid, from top: 0 the whole topRightPanel over five columns; 2 tax
			// value label, field and currency label; 3 gross income label, dividends button, field
			// and currency label; 4 the two-line offsetting label and the yes/no radio panel.
			rightPanel = new JPanel();
			rightPanel.setName("PanelRechts");
			rightPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 3;
			gridBagConstraints17.gridy = 2;
			gridBagConstraints17.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 0, 4, 4);
			rightPanel.add(getCurrencyLabel2(), gridBagConstraints17);
			getRightPanel().add(getTaxValueLabel(), gridBagConstraints6);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 3;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(0, 0, 4, 4);
			rightPanel.add(getTaxValueField(), gridBagConstraints5);
			getRightPanel().add(getGrossIncomeLabel(), gridBagConstraints8);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.insets = new Insets(0, 4, 4, 0);
			rightPanel.add(getGrossIncomeField(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 0, 4);
			// The currency label uses the constraints built earlier for column 3 of row 3, so it
			// sits to the right of the gross income field.
			rightPanel.add(getCurrencyLabel(), gridBagConstraints3);
			getRightPanel().add(getOffsettingPanel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.gridy = 4;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.insets = new Insets(2, 0, 0, 0);
			GridBagConstraints gridBagConstraints102 = new GridBagConstraints();
			gridBagConstraints102.gridx = 0;
			gridBagConstraints102.gridy = 0;
			gridBagConstraints102.gridwidth = 5;
			gridBagConstraints102.fill = GridBagConstraints.BOTH;
			gridBagConstraints102.weightx = 1.0D;
			gridBagConstraints102.weighty = 1.0D;
			gridBagConstraints102.insets = new Insets(0, 0, 6, 0);
			rightPanel.add(getOffsettingRadioPanel(), gridBagConstraints11);
			// With weighty 1 and a 6-pixel bottom inset, the top-right block takes most of the
			// spare height in the right panel.
			rightPanel.add(getTopRightPanel(), gridBagConstraints102);
			rightPanel.add(getDividendsButton(), gridBagConstraints101);
		}
		return rightPanel;
	}
	/**
	 * This method initializes rightFillPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getRightFillPanel() {

		if (rightFillPanel == null) {

			// An empty panel with no layout manager, used only to take up spare space in the
			// top-right grid.
			rightFillPanel = new JPanel();
			rightFillPanel.setName("RechtsFuellPanel");
			rightFillPanel.setLayout(null);
		}
		return rightFillPanel;
	}
	/**
	 * This method initializes taxValueField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTaxValueField() {

		if (taxValueField == null) {

			// The tax value field cannot be edited by the user; it is filled through the model id
			// TaxableCHF.
			taxValueField = new IFIntegerField();
			taxValueField.setName("SteuerwertField");
			taxValueField.setEditable(false);
			taxValueField.setUpdateMode(3);
			taxValueField.setModelId("TaxableCHF");
			taxValueField.setColumns(8);
		}
		return taxValueField;
	}
	/**
	 * This method initializes taxValueLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getTaxValueLabel() {
		if (taxValueLabel == null) {
			taxValueLabel = new IFLabel();
			taxValueLabel.setName("SteuerwertLabel");
			taxValueLabel.setText("Steuerwert");
		}
		return taxValueLabel;
	}
	/**
	 * This method initializes offsettingLabel1
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getOffsettingLabel1() {
		if (offsettingLabel1 == null) {
			offsettingLabel1 = new IFLabel();
			offsettingLabel1.setName("Verrechnungslabel1");
			offsettingLabel1.setText("Verrechnungs-");
		}
		return offsettingLabel1;
	}
	/**
	 * This method initializes offsettingLabel2
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getOffsettingLabel2() {
		if (offsettingLabel2 == null) {
			offsettingLabel2 = new IFLabel();
			offsettingLabel2.setName("Verrechnungslabel2");
			offsettingLabel2.setText("steuerabzug");
		}
		return offsettingLabel2;
	}
	/**
	 * This method initializes offsettingRadioPanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getOffsettingRadioPanel() {
		if (offsettingRadioPanel == null) {

			// Groups the Nein and Ja buttons and carries the model id Rubrik, so the offsetting
			// choice is stored through this panel and not through the buttons themselves.
			offsettingRadioPanel = new IFRadioPanel();
			offsettingRadioPanel.setName("VerrechnungsRadioButtons");
			offsettingRadioPanel.setValueType(1);
			offsettingRadioPanel.setLayout(new GridBagLayout());
			offsettingRadioPanel.setUpdateMode(3);
			offsettingRadioPanel.setModelId("Rubrik");
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.insets = new Insets(0, 4, 0, 0);
			// No is placed in column 0 and Yes in column 1; only Yes has weightx 1, so spare width
			// goes to its right and both buttons stay left-aligned.
			getOffsettingRadioPanel().add(getNoButton(), gridBagConstraints);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 4, 0, 0);
			getOffsettingRadioPanel().add(getYesButton(), gridBagConstraints1);
		}
		return offsettingRadioPanel;
	}
	/**
	 * This method initializes leftIntermediatePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getLeftIntermediatePanel() {
		if (leftIntermediatePanel == null) {
			leftIntermediatePanel = new JPanel();
			leftIntermediatePanel.setName("ZwischenPanelLinks");
			leftIntermediatePanel.setLayout(new GridBagLayout());
		}
		return leftIntermediatePanel;
	}
	/**
	 * This method initializes this
	 * 
	 */
	private void initComponents() {
		// Lays the panel out as a left block in column 0, the right block in column 2 spanning
		// seven rows with a 12-pixel gap, and the lock row under the left block.
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints11.gridy = 1;
		this.setName("WVManuellSubKonti");
		this.setLayout(new GridBagLayout());
		// Gives an initial size of 573 by 314 pixels; a parent layout may still resize the panel.
		this.setSize(573, 314);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.gridheight = 7;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.weighty = 1.0D;
		gridBagConstraints1.insets = new Insets(0, 12, 0, 0);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		// The right panel must be built before the two setEmptyValue calls below, because those
		// calls read taxValueField and grossIncomeField directly, and both are only created inside
		// getRightPanel.
		this.add(getRightPanel(), gridBagConstraints1);
		// Both blocks have weightx and weighty 1, so spare space is shared between the left and
		// right halves.
		this.add(getLeftPanel(), gridBagConstraints);
		this.add(getLockPanel(), gridBagConstraints11);

		// Tax value and gross income get NaN as their empty value, the same setting the nominal
		// value field receives in its getter.
		taxValueField.setEmptyValue(Double.NaN);
		grossIncomeField.setEmptyValue(Double.NaN);
		// The item order fixes the meaning of the stored index: 0 nominal value, 1 quantity, 2
		// balance.
		getAmountTypeCombo().addItem(nominalValueOption);
		getAmountTypeCombo().addItem(quantityOption);
		getAmountTypeCombo().addItem(balanceOption);
		getMutationsButton().addActionListener(this);

	}
	/**
	 * Must be called after a model is attached, since it looks up the ValorKind element through
	 * getModel; until then, valueChanged never runs and neither field gets a verifier from here.
	 */
	public void registerListeners() {
		this.getModel().findElement("ValorKind").addValueChangedListener(this);
	}
	/**
	 * Handles only the MUTATION command itself and passes every other command id to the superclass
	 * handler.
	 */
	public void executeCommand(Component component, String commandId, Object body) {
		if ("MUTATION".equals(commandId)) {
			// The cast requires the attached model to be a SecurityModel, otherwise a
			// ClassCastException is thrown here.
			SecurityModel model = (SecurityModel)this.getModel();
			model.showMutationsDialog(this.getParentFrame());
		} else {
			super.executeCommand(component, commandId, body);
		}
	}
	/**
	 * Ignores the event contents and reads the current ValorKind value from the model, so the
	 * result is the same no matter which change fired it.
	 */
	public void valueChanged(ValueChangedEvent e) {
		Object o = this.getModel().getValue("ValorKind");
		// options of kind "OP" are not checked for too small values
		if ("OP".equals(o)) {
			// The null casts pick the IFInputVerifier overload of setInputVerifier and remove any
			// verifier set earlier, so switching a security to kind OP also drops earlier checks.
			this.getTaxValueField().setInputVerifier((com.calbetra.swing.IFInputVerifier) null);
			this.getGrossIncomeField().setInputVerifier((com.calbetra.swing.IFInputVerifier) null);
		} else {
			// For every kind other than OP, including a null value, the tax value field gets the
			// thousand-limit checker and gross income the hundred-limit checker.
			this.getTaxValueField().setInputVerifier(WVNotToSmallChecker.THOUSAND_LIMIT_CHECKER);
			this.getGrossIncomeField().setInputVerifier(WVNotToSmallChecker.HUNDRED_LIMIT_CHECKER);
		}
	}
	/**
	 * The year string must be derived before periodStart, which parses it; a year Y gives
	 * periodStart as January 1 of year Y + 1, since month 0 is January in GregorianCalendar.
	 */
	public void setPeriodIndex(int index) {
		this.periodIndex = index;
		this.yearString = DialogUtilities.getYearString(periodIndex);
		this.periodStart = new GregorianCalendar(DialogUtilities.parseYear(yearString) + 1, 0, 1);
	}
	/**
	 * Shown in column 3 of the price row of the top-right panel; it has no model id or text set
	 * here.
	 */
	private WVUnitTypeLabel getUnitTypeLabel() {
		if (unitTypeLabel == null) {
			unitTypeLabel = new WVUnitTypeLabel();
		}
		return unitTypeLabel;
	}
	/**
	 * Placed in column 4 of row 1 of the left panel, next to the valor number field, with the
	 * action command SEARCH.
	 */
	private ModelCommandButton getAdvancedSearchButton() {
		if (advancedSearchButton == null) {
			advancedSearchButton = new ModelCommandButton();
			advancedSearchButton.setActionCommand("SEARCH");
			advancedSearchButton.setText("Erweiterte Suche");
		}
		return advancedSearchButton;
	}
	/**
	 * Sits between the gross income label and field in the right panel and sends the action
	 * command DIVIDENDS.
	 */
	private WVZoomCommandButton getDividendsButton() {
		if (dividendsButton == null) {
			dividendsButton = new WVZoomCommandButton();
			dividendsButton.setActionCommand("DIVIDENDS");
			dividendsButton.setIconSize(0);
		}
		return dividendsButton;
	}
	/**
	 * Built with the action command MUTATIONS; initComponents also registers this panel as an
	 * action listener on it.
	 */
	private WVZoomCommandButton getMutationsButton() {
		if (mutationsButton == null) {
			mutationsButton = new WVZoomCommandButton();
			mutationsButton.setActionCommand("MUTATIONS");
			mutationsButton.setIconSize(0);
		}
		return mutationsButton;
	}
	private IFPanel getLockPanel() {
		// All three children share row 3 with empty columns between them, and those columns have
		// no width in a GridBagLayout, so the check box sits at the left and the lock label and
		// date field follow it.
		if (lockPanel == null) {
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints26.gridx = 5;
			gridBagConstraints26.gridy = 3;
			gridBagConstraints26.weightx = 1.0D;
			gridBagConstraints26.insets = new Insets(4, 4, 0, 0);
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			// The lock label and date field both have weightx 1, so they split spare width; the
			// label is anchored east so it stays next to the date field.
			gridBagConstraints25.anchor = GridBagConstraints.EAST;
			gridBagConstraints25.gridy = 3;
			gridBagConstraints25.weightx = 1.0D;
			gridBagConstraints25.insets = new Insets(4, 0, 0, 0);
			gridBagConstraints25.gridx = 4;
			// The lock label is created inline and has no getter of its own, unlike the other
			// widgets.
			lockLabel = new IFLabel();
			lockLabel.setText("Sperrfrist bis");
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.insets = new Insets(4, 0, 0, 0);
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.gridy = 3;
			gridBagConstraints24.gridwidth = 1;
			lockPanel = new IFPanel();
			lockPanel.setLayout(new GridBagLayout());
			lockPanel.add(getEmployeeOptionsCheckBox(), gridBagConstraints24);
			lockPanel.add(lockLabel, gridBagConstraints25);
			lockPanel.add(getLockDateField(), gridBagConstraints26);
		}
		return lockPanel;
	}
	private IFCheckBox getEmployeeOptionsCheckBox() {
		if (employeeOptionsCheckBox == null) {
			// Tied to the model id MitarbeiterAnteile; the check box is placed at the left of the
			// lock row, and the lock date field is on the same row.
			employeeOptionsCheckBox = new IFCheckBox();
			employeeOptionsCheckBox.setModelId("MitarbeiterAnteile");
			employeeOptionsCheckBox.setText("Mitarbeiteroptionen");
			employeeOptionsCheckBox.setUpdateMode(3);
		}
		return employeeOptionsCheckBox;
	}
	private IFDateField getLockDateField() {
		if (lockDateField == null) {
			// The lock date uses the model id Sperrfrist, which is also its component name; eight
			// columns match the width of the other numeric fields.
			lockDateField = new IFDateField();
			lockDateField.setName("Sperrfrist");
			lockDateField.setModelId("Sperrfrist");
			lockDateField.setUpdateMode(3);
			lockDateField.setColumns(8);
		}
		return lockDateField;
	}
}
