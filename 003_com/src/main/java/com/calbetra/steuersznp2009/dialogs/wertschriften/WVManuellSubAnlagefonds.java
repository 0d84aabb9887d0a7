/*
 * Builds a Swing form for entering one securities holding by hand and binds each input to an
 * element of the panel's model through its model id. The left side holds a valor number with a
 * search button, buy and sell dates, and a wrapped text area for the full title. The right side
 * holds quantity, price per unit, exchange rate, a read-only tax value, gross income and a yes/no
 * withholding choice, plus two zoom buttons. Every component is created lazily by its getter, and
 * the constructors run initComponents, which pulls the whole tree into existence by calling the
 * two top-level panel getters. After a model is attached, onModelChanged must register the panel
 * as a listener so that valueChanged can enable or disable the dividends button;
 * checkMandatoryFields is the public check that quantity and title are filled in.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.model.ValueModel;
import com.calbetra.steuer.wv.CommandButton;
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

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Implements ValueChangedListener only to follow the "IsKurslistenValor" model element;
 * WVManuellSubIfc is satisfied by the public methods below (checkMandatoryFields, onModelChanged,
 * getEndLabelText, focusEndField).
 */
public class WVManuellSubAnlagefonds
  extends IFPanel
  implements WVManuellSubIfc, ValueChangedListener {
  /**
   * Zoom button sent with action command "DIVIDENDS", placed in the right panel at column 1, row
   * 3; its enabled state is driven only by valueChanged.
   */
  private WVZoomCommandButton dividendsButton;
  /**
   * Zoom button sent with action command "MUTATIONS", placed in the top-right panel at column 1,
   * row 1, between the quantity label and the quantity field.
   */
  private WVZoomCommandButton mutationsButton;

	/**
	 * Each constructor lets IFPanel set itself up first and only then builds the child components,
	 * so the lazy getters never run before the superclass is ready.
	 */
	public WVManuellSubAnlagefonds() {
		super();
		initComponents();
	}

	/**
	 * The layout passed here does not last: initComponents replaces it with a GridBagLayout right
	 * after construction.
	 */
	public WVManuellSubAnlagefonds(LayoutManager arg0) {
		super(arg0);
		initComponents();
	}

	/**
	 * arg1 is handed unchanged to IFPanel; the layout argument is again overwritten by
	 * initComponents.
	 */
	public WVManuellSubAnlagefonds(LayoutManager arg0, boolean arg1) {
		super(arg0, arg1);
		initComponents();
	}

  /**
   * Collects every missing mandatory field into one message instead of stopping at the first, so
   * the user sees all gaps at once; with both empty the text ends in "\n- Stückzahl\n-
   * Vollständiger Titelname". The field names come from the labels' current text, so relabelling a
   * field changes the alert too. Returns false whenever at least one field is empty, and true
   * otherwise without showing anything.
   */
  public boolean checkMandatoryFields() {
    String msg = "Für diese Vermögensart sind folgende obligatorischen Felder\n" +
                 "noch nicht ausgefüllt:";

    boolean fields_ok = true;

    // A field counts as missing only when getValue() returns null; quantity is the "Amount" model
    // value.
    if (getNominalValueField().getValue() == null) {
      msg += "\n- " + getNominalValueLabel().getText();
      fields_ok = false;
    }

    if (getDetailsField().getValue() == null) {
      msg += "\n- " + getDetailsLabel().getText();
      fields_ok = false;
    }

    // The alert is shown at most once per call, after all checks, with the dialog from
    // getParentDialog() as its owner.
    if (!fields_ok) {
      Alert.showInfo(getParentDialog(), msg);
    }

    return fields_ok;
  }

  /**
   * All component fields start as null and are filled only by their getters; code that reads a
   * field directly, as initComponents does at the end, relies on the getter having run before.
   */
  private IFDateField buyDateField = null;
  private IFIntegerField grossIncomeField = null;
  private IFLabel grossIncomeLabel = null;
  private IFTextArea detailsField = null;
  private JLabel detailsLabel = null;
  private IFDateField sellDateField = null;
  private IFRadioButton noRadioButton = null;
  private IFRadioButton yesRadioButton = null;
  private JLabel grossIncomeCurrencyLabel = null;
  private JLabel taxValueCurrencyLabel = null;
  private JPanel withholdingPanel = null;
  private JScrollPane detailsScrollPane = null;
  private IFIntegerField taxValueField = null;
  private IFLabel taxValueLabel = null;
  private IFLabel withholdingLabel1 = null;
  private IFLabel withholdingLabel2 = null;
  private IFRadioPanel withholdingRadioPanel = null;
  private JPanel leftIntermediatePanel = null;
  private JPanel rightPanel = null;
  private JPanel topRightPanel = null;
  private JPanel leftPanel = null;
  private JLabel unitLabel = null;
  private IFFloatField unitPriceField = null;
  private IFLabel unitPriceLabel = null;
  private IFFloatField nominalValueField = null;
  private IFLabel nominalValueLabel = null;
  private JPanel rightFillerPanel = null;
  private IFFloatField foreignExchangeRateField = null;
  private IFLabel foreignExchangeRateLabel = null;
  /**
   * This method initializes buyDateField
   *
   * @return com.calbetra.swing.IFDateField
   */
  private IFDateField getBuyDateField() {
    if (buyDateField == null) {
      buyDateField = new IFDateField();
      buyDateField.setName("AnfangField");
      buyDateField.setUpdateMode(3);
      buyDateField.setModelId("Buy");
    }
    return buyDateField;
  }

  /**
   * Created on first call of getBuyDateLabel and placed in the first cell of the date label row.
   */
  private JLabel buyDateLabel = null;
  /**
   * This method initializes buyDateLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getBuyDateLabel() {
    if (buyDateLabel == null) {
      buyDateLabel = new JLabel();
      buyDateLabel.setName("AnfangLabel");
      buyDateLabel.setText("Kaufdatum");
    }
    return buyDateLabel;
  }

  /**
   * This method initializes grossIncomeField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getGrossIncomeField() {
    if (grossIncomeField == null) {
      grossIncomeField = new IFIntegerField();
      grossIncomeField.setName("BruttoertragField");
      grossIncomeField.setColumns(8);
      grossIncomeField.setModelId("ReturnCHF");
      grossIncomeField.setUpdateMode(3);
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
      detailsField = new IFTextArea();
      detailsField.setName("DetailsField");
      detailsField.setLineWrap(true);             
      detailsField.setWrapStyleWord(true);         
      detailsField.setColumns(30);
      detailsField.setRawValue(true);
      detailsField.setRows(2);
      detailsField.setModelId("ValorInfo");
      detailsField.setUpdateMode(3);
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
      detailsLabel.setText("Vollständiger Titelname");
    }
    return detailsLabel;
  }

  /**
   * This method initializes sellDateField
   *
   * @return com.calbetra.swing.IFDateField
   */
  private IFDateField getSellDateField() {
    // Bound to "Sell"; focusEndField and getEndLabelText give outside code access to this field
    // and its label.
    if (sellDateField == null) {
      sellDateField = new IFDateField();
      sellDateField.setName("EndeField");
      sellDateField.setUpdateMode(3);
      sellDateField.setModelId("Sell");

    }
    return sellDateField;
  }

  private JLabel sellDateLabel = null;
  /**
   * This method initializes sellDateLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getSellDateLabel() {
    if (sellDateLabel == null) {
      sellDateLabel = new JLabel();
      sellDateLabel.setName("EndeLabel");
      sellDateLabel.setText("Verkaufsdatum");
    }
    return sellDateLabel;
  }

  /**
   * This method initializes foreignExchangeRateField
   *
   * @return com.calbetra.swing.IFFloatField
   */
  private IFFloatField getForeignExchangeRateField() {
    if (foreignExchangeRateField == null) {
      foreignExchangeRateField = new IFFloatField();
      foreignExchangeRateField.setName("FremdwaehrungskursField");
      foreignExchangeRateField.setMaximumFractionDigits(6);
      foreignExchangeRateField.setModelId("ConversionFactor");
      foreignExchangeRateField.setUpdateMode(3);
      foreignExchangeRateField.setColumns(8);
    }
    return foreignExchangeRateField;
  }

  /**
   * This method initializes foreignExchangeRateLabel
   *
   * @return com.calbetra.swing.IFLabel
   */
  private IFLabel getForeignExchangeRateLabel() {
    if (foreignExchangeRateLabel == null) {
      foreignExchangeRateLabel = new IFLabel();
      foreignExchangeRateLabel.setName("FremdwaehrungskursLabel");
      foreignExchangeRateLabel.setText("Fremdwährungskurs");
    }
    return foreignExchangeRateLabel;
  }

  /**
   * This method initializes noRadioButton
   *
   * @return com.calbetra.swing.IFRadioButton
   */
  private IFRadioButton getNoRadioButton() {
    if (noRadioButton == null) {
      noRadioButton = new IFRadioButton();
      noRadioButton.setName("IFRadioButton1");
      noRadioButton.setText("Nein");
    }
    return noRadioButton;
  }

  /**
   * This method initializes yesRadioButton
   *
   * @return com.calbetra.swing.IFRadioButton
   */
  private IFRadioButton getYesRadioButton() {
    // Added second, at column 1 of the radio panel, with horizontal weight so both buttons stay
    // packed to the left.
    if (yesRadioButton == null) {
      yesRadioButton = new IFRadioButton();
      yesRadioButton.setName("IFRadioButton2");
      yesRadioButton.setText("Ja");
    }
    return yesRadioButton;
  }

  /**
   * This method initializes grossIncomeCurrencyLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getGrossIncomeCurrencyLabel() {
    // Static "CHF" unit shown to the right of the gross income field, column 3 of row 3 in the
    // right panel.
    if (grossIncomeCurrencyLabel == null) {
      grossIncomeCurrencyLabel = new JLabel();
      grossIncomeCurrencyLabel.setName("JLabel");
      grossIncomeCurrencyLabel.setText("CHF");
    }
    return grossIncomeCurrencyLabel;
  }

  /**
   * This method initializes unitLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getUnitLabel() {
    // Static "Stk" unit shown to the right of the quantity field, column 3 of row 1 in the
    // top-right panel.
    if (unitLabel == null) {
      unitLabel = new JLabel();
      unitLabel.setName("JLabel2");
      unitLabel.setText("Stk");
    }
    return unitLabel;
  }

  /**
   * This method initializes taxValueCurrencyLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getTaxValueCurrencyLabel() {
    // Static "CHF" unit shown to the right of the tax value field, column 3 of row 2 in the right
    // panel.
    if (taxValueCurrencyLabel == null) {
      taxValueCurrencyLabel = new JLabel();
      taxValueCurrencyLabel.setName("JLabel5");
      taxValueCurrencyLabel.setText("CHF");
    }
    return taxValueCurrencyLabel;
  }

  /**
   * This method initializes withholdingPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getWithholdingPanel() {
    if (withholdingPanel == null) {
      withholdingPanel = new JPanel();
      withholdingPanel.setName("JPanel3");
      withholdingPanel.setLayout(createWithholdingLayout());
      getWithholdingPanel().add(getWithholdingLabel1(), getWithholdingLabel1().getName());
      getWithholdingPanel().add(getWithholdingLabel2(), getWithholdingLabel2().getName());
    }
    return withholdingPanel;
  }

  /**
   * With rows set to 2 and columns left at 0, GridLayout derives the column count from the
   * components: two labels give ceil(2/2) = 1 column, so the labels sit one above the other.
   */
  private GridLayout createWithholdingLayout() {
    GridLayout gridLayout = null;
    gridLayout = new GridLayout();
    gridLayout.setRows(2);
    return gridLayout;
  }

  /**
   * This method initializes unitPriceField
   *
   * @return com.calbetra.swing.IFFloatField
   */
  private IFFloatField getUnitPriceField() {
    if (unitPriceField == null) {
      unitPriceField = new IFFloatField();
      unitPriceField.setName("KurswertField");
      unitPriceField.setColumns(8);
      unitPriceField.setModelId("UnitTaxable");
      unitPriceField.setUpdateMode(3);
      unitPriceField.setMaximumFractionDigits(3);
    }
    return unitPriceField;
  }

  /**
   * This method initializes unitPriceLabel
   *
   * @return com.calbetra.swing.IFLabel
   */
  private IFLabel getUnitPriceLabel() {
    if (unitPriceLabel == null) {
      unitPriceLabel = new IFLabel();
      unitPriceLabel.setName("KurswertLabel");
      unitPriceLabel.setText("Kurswert je Stk");
    }
    return unitPriceLabel;
  }

  /**
   * This method initializes nominalValueField
   *
   * @return com.calbetra.swing.IFFloatField
   */
  private IFFloatField getNominalValueField() {
    if (nominalValueField == null) {
      nominalValueField = new IFFloatField();
      nominalValueField.setName("NennwertField");
      nominalValueField.setModelId("Amount");
      nominalValueField.setUpdateMode(3);
      nominalValueField.setMaximumFractionDigits(4);
      nominalValueField.setMinimumFractionDigits(0);
      nominalValueField.setColumns(8);
    }
    return nominalValueField;
  }

  /**
   * This method initializes nominalValueLabel
   *
   * @return com.calbetra.swing.IFLabel
   */
  private IFLabel getNominalValueLabel() {
    if (nominalValueLabel == null) {
      nominalValueLabel = new IFLabel();
      nominalValueLabel.setName("NennwertLabel");
      nominalValueLabel.setText("Stückzahl");
    }
    return nominalValueLabel;
  }

  /**
   * This method initializes leftPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getLeftPanel() {
	  if (leftPanel == null) {
      GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
      gridBagConstraints31.gridx = 1;
      gridBagConstraints31.weightx = 1.0D;
      gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints31.gridy = 0;
		leftPanel = new JPanel();
		leftPanel.setName("PanelLinks");
		leftPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 4;
			constraints.gridwidth = 2;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weighty = 2.0D;
			constraints.insets = new Insets(0, 0, 3, 0);
			// The intermediate panel has no children; its only job is to absorb half of the spare
			// height, keeping the dates near the top and the title block lower down.
			getLeftPanel().add(getLeftIntermediatePanel(), constraints);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 5;
			gridBagConstraints8.gridwidth = 2;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.insets = new Insets(0, 0, 1, 0);
	      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
	      gridBagConstraints10.gridx = 0;
	      gridBagConstraints10.gridy = 6;
	      gridBagConstraints10.gridwidth = 2;
	      gridBagConstraints10.fill = GridBagConstraints.BOTH;
	      gridBagConstraints10.weighty = 2.0D;
			leftPanel.add(getDetailsLabel(), gridBagConstraints8);
			getLeftPanel().add(getDetailsScrollPane(), gridBagConstraints10);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 3;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.insets = new Insets(0, 0, 3, 0);
			getLeftPanel().add(getDateFieldPanel(), gridBagConstraints11);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.gridwidth = 2;
			gridBagConstraints12.fill = GridBagConstraints.BOTH;
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.insets = new Insets(3, 0, 1, 0);
			getLeftPanel().add(getDateLabelPanel(), gridBagConstraints12);
		// The valor number panel takes row 0, column 1, stretching horizontally with weightx 1.
		leftPanel.add(getValorNumberPanel(), gridBagConstraints31);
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
		GridBagConstraints constraints16 = new GridBagConstraints();
		constraints16.gridx = 1;
		constraints16.insets = new Insets(0, 0, 4, 4);
		constraints16.anchor = GridBagConstraints.EAST;
		constraints16.gridy = 1;
		GridBagConstraints constraints7 = new GridBagConstraints();
		constraints7.gridx = 1;
		constraints7.anchor = GridBagConstraints.EAST;
		constraints7.insets = new Insets(0, 0, 4, 4);
          constraints7.gridy = 1;
		topRightPanel = new JPanel();
		topRightPanel.setName("PanelObenRechts");
		topRightPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 1;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(0, 0, 4, 4);
			getTopRightPanel().add(getNominalValueLabel(), gridBagConstraints13);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 2;
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.gridwidth = 2;
			gridBagConstraints14.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 2;
			gridBagConstraints15.gridy = 1;
			gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.weightx = 1.0D;
			gridBagConstraints15.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 2;
			gridBagConstraints16.gridy = 2;
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.weightx = 1.0D;
			gridBagConstraints16.insets = new Insets(0, 0, 4, 0);
			topRightPanel.add(getUnitPriceLabel(), gridBagConstraints14);
			topRightPanel.add(getNominalValueField(), gridBagConstraints15);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 3;
			gridBagConstraints17.gridy = 1;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.insets = new Insets(0, 4, 4, 0);
			topRightPanel.add(getUnitPriceField(), gridBagConstraints16);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.gridy = 4;
			gridBagConstraints18.fill = GridBagConstraints.BOTH;
			gridBagConstraints18.weightx = 1.0D;
			gridBagConstraints18.weighty = 1.0D;
			gridBagConstraints18.gridwidth = 2;
			gridBagConstraints18.insets = new Insets(4, 4, 4, 4);
			topRightPanel.add(getUnitLabel(), gridBagConstraints17);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.gridy = 3;
			gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints19.gridwidth = 2;
			gridBagConstraints19.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 2;
			gridBagConstraints20.gridy = 3;
			gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints20.weightx = 1.0D;
			gridBagConstraints20.insets = new Insets(0, 0, 4, 0);
			// The filler spans columns 0 to 1 in row 4 and is the only component with vertical
			// weight here, so it takes all spare height and keeps rows 1 to 3 packed at the top.
			topRightPanel.add(getRightFillerPanel(), gridBagConstraints18);
			topRightPanel.add(getForeignExchangeRateLabel(), gridBagConstraints19);
			topRightPanel.add(getForeignExchangeRateField(), gridBagConstraints20);
	    // constraints16 puts the mutations button at column 1, row 1, right-aligned next to the
	    // quantity label.
	    topRightPanel.add(getMutationsButton(), constraints16);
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
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 3;
		rightPanel = new JPanel();
		rightPanel.setName("PanelRechts");
		rightPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 3;
			gridBagConstraints25.gridy = 2;
			gridBagConstraints25.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 0;
			gridBagConstraints26.gridy = 2;
			gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints26.anchor = GridBagConstraints.WEST;
			gridBagConstraints26.insets = new Insets(0, 0, 4, 4);
			rightPanel.add(getTaxValueCurrencyLabel(), gridBagConstraints25);
			getRightPanel().add(getTaxValueLabel(), gridBagConstraints26);
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 2;
			gridBagConstraints27.gridy = 2;
			gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints27.anchor = GridBagConstraints.WEST;
			gridBagConstraints27.weightx = 1.0D;
			gridBagConstraints27.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 0;
			gridBagConstraints28.gridy = 3;
			gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints28.anchor = GridBagConstraints.WEST;
			gridBagConstraints28.insets = new Insets(0, 0, 4, 4);
			rightPanel.add(getTaxValueField(), gridBagConstraints27);
			getRightPanel().add(getGrossIncomeLabel(), gridBagConstraints28);
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 2;
			gridBagConstraints29.gridy = 3;
			gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints29.anchor = GridBagConstraints.WEST;
			gridBagConstraints29.weightx = 1.0D;
			gridBagConstraints29.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 3;
			gridBagConstraints30.gridy = 3;
			gridBagConstraints30.insets = new Insets(0, 4, 4, 0);
			rightPanel.add(getGrossIncomeField(), gridBagConstraints29);
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.gridy = 4;
			gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			gridBagConstraints31.insets = new Insets(0, 0, 0, 4);
			rightPanel.add(getGrossIncomeCurrencyLabel(), gridBagConstraints30);
			getRightPanel().add(getWithholdingPanel(), gridBagConstraints31);
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 2;
			gridBagConstraints32.gridy = 4;
			gridBagConstraints32.gridwidth = 2;
			gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints32.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints32.weightx = 1.0D;
			gridBagConstraints32.insets = new Insets(2, 0, 0, 0);
			GridBagConstraints constraints7 = new GridBagConstraints();
			constraints7.gridx = 0;
			constraints7.gridy = 0;
			constraints7.gridwidth = 4;
			constraints7.fill = GridBagConstraints.BOTH;
			constraints7.weightx = 1.0D;
			constraints7.weighty = 1.0D;
			constraints7.insets = new Insets(0, 0, 6, 0);
			// The radio buttons span columns 2 and 3 and anchor to the north-west, so they line up
			// under the input fields rather than under the units.
			rightPanel.add(getWithholdingRadioPanel(), gridBagConstraints32);
			rightPanel.add(getTopRightPanel(), constraints7);
		// Places the dividends button at column 1, row 3, between the gross income label and its
		// field.
		rightPanel.add(getDividendsButton(), constraints);
	  }
	  return rightPanel;
  }

  /**
   * This method initializes rightFillerPanel
   *
   * @return javax.swing.JPanel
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
   * This method initializes taxValueField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getTaxValueField() {
    if (taxValueField == null) {
      taxValueField = new IFIntegerField();
      taxValueField.setName("SteuerwertField");
      taxValueField.setEditable(false);
      taxValueField.setColumns(8);
      taxValueField.setModelId("TaxableCHF");
      taxValueField.setUpdateMode(3);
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
   * This method initializes withholdingLabel1
   *
   * @return com.calbetra.swing.IFLabel
   */
  private IFLabel getWithholdingLabel1() {
    if (withholdingLabel1 == null) {
      withholdingLabel1 = new IFLabel();
      withholdingLabel1.setName("Verrechnungslabel1");
      withholdingLabel1.setText("Verrechnungs-");
    }
    return withholdingLabel1;
  }

  /**
   * This method initializes withholdingLabel2
   *
   * @return com.calbetra.swing.IFLabel
   */
  private IFLabel getWithholdingLabel2() {
    if (withholdingLabel2 == null) {
      withholdingLabel2 = new IFLabel();
      withholdingLabel2.setName("Verrechnungslabel2");
      withholdingLabel2.setText("steuerabzug");
    }
    return withholdingLabel2;
  }

  /**
   * This method initializes withholdingRadioPanel
   *
   * @return com.calbetra.swing.IFRadioPanel
   */
  private IFRadioPanel getWithholdingRadioPanel() {
    if (withholdingRadioPanel == null) {
      withholdingRadioPanel = new IFRadioPanel();
      withholdingRadioPanel.setName("VerrechnungsRadioButtons");
      withholdingRadioPanel.setDefaultSelection(1);
      withholdingRadioPanel.setModelId("Rubrik");
      withholdingRadioPanel.setUpdateMode(3);
      withholdingRadioPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
        gridBagConstraints33.gridx = 0;
        gridBagConstraints33.gridy = 0;
        gridBagConstraints33.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints33.insets = new Insets(0, 4, 0, 0);
        getWithholdingRadioPanel().add(getNoRadioButton(), gridBagConstraints33);
        GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
        gridBagConstraints34.gridx = 1;
        gridBagConstraints34.gridy = 0;
        gridBagConstraints34.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints34.weightx = 1.0D;
        gridBagConstraints34.insets = new Insets(0, 4, 0, 0);
        getWithholdingRadioPanel().add(getYesRadioButton(), gridBagConstraints34);
    }
    return withholdingRadioPanel;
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
   * Builds the layout of this panel.
   */
  private void initComponents() {
    this.setName("WVManuellSubKonti");
        this.setLayout(new GridBagLayout());
        this.setSize(573, 314);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(0, 12, 0, 0);
        this.add(getRightPanel(), gridBagConstraints);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0D;
        gridBagConstraints1.weighty = 1.0D;
        this.add(getLeftPanel(), gridBagConstraints1);
      getTaxValueField().setValueChecker(WVNotToSmallChecker.bigLimitChecker);
      getGrossIncomeField().setValueChecker(WVNotToSmallChecker.smallLimitChecker);
      taxValueField.setEmptyValue(Double.NaN);
      grossIncomeField.setEmptyValue(Double.NaN);

  }

  /**
   * Must run after a model is attached; until it does, valueChanged gets no events and the
   * dividends button keeps whatever enabled state it was created with.
   */
  public void onModelChanged() {
    getModel().findElement("IsKurslistenValor").addValueChangedListener(this);
  }

  /**
   * Reacts only when the event source is the same "IsKurslistenValor" element the model returns
   * now, so events from other elements are ignored. The button is enabled only for Boolean true:
   * false, null or any non-Boolean value disables it, since Boolean.equals returns false for
   * those.
   */
  public void valueChanged(ValueChangedEvent e) {
    ValueModel cont = getModel().findElement("IsKurslistenValor");
    if (cont == e.getSource()) {
      getDividendsButton().setEnabled(new Boolean(true).equals(cont.getCurrentValue()));
    }
  }

  /**
   * This method initializes dividendsButton
   *
   * @return com.calbetra.steuersznp2009.dialogs.wertschriften.WVZoomCommandButton
   */
  private WVZoomCommandButton getDividendsButton() {
    if (dividendsButton == null) {
      dividendsButton = new WVZoomCommandButton();
      dividendsButton.setIconSize(0);
      dividendsButton.setActionCommand("DIVIDENDS");
    } 
    return dividendsButton;
  }
  
  /**
   * Same setup as the dividends button, with command "MUTATIONS"; nothing in this panel ever
   * changes its enabled state.
   */
  private WVZoomCommandButton getMutationsButton() {
    if (mutationsButton == null) {
      mutationsButton = new WVZoomCommandButton();
      mutationsButton.setIconSize(0);
      mutationsButton.setActionCommand("MUTATIONS");
    } 
    return mutationsButton;
  }

  /**
   * These fields are filled by getValorNumberPanel and its helpers; valorNumberLabel has no getter
   * of its own and stays null until that panel is built.
   */
  private JPanel valorNumberPanel = null;
  private IFTextField valorNumberField = null;
  private CommandButton extendedSearchButton = null;
  private JLabel valorNumberLabel = null;

  /**
   * This method initializes valorNumberPanel	
   * 	
   * @return javax.swing.JPanel
   */
  private JPanel getValorNumberPanel() {
    if (valorNumberPanel == null) {
      GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
      gridBagConstraints81.gridx = 0;
      gridBagConstraints81.anchor = GridBagConstraints.WEST;
      gridBagConstraints81.gridy = 0;
      valorNumberLabel = new JLabel();
      valorNumberLabel.setName("AnfangLabel");
      valorNumberLabel.setText("Valorennummer");
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 1;
      gridBagConstraints7.gridy = 1;
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 1;
      gridBagConstraints5.weightx = 1.0;
      valorNumberPanel = new JPanel();
      valorNumberPanel.setLayout(new GridBagLayout());
      valorNumberPanel.add(getValorNumberField(), gridBagConstraints5);
      valorNumberPanel.add(getExtendedSearchButton(), gridBagConstraints7);
      valorNumberPanel.add(valorNumberLabel, gridBagConstraints81);
    }
    return valorNumberPanel;
  }


  /**
   * This method initializes valorNumberField	
   * 	
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getValorNumberField() {
	if (valorNumberField == null) {
      valorNumberField = new IFTextField();
      valorNumberField.setName("NummerField");
      valorNumberField.setUpdateMode(3);
      valorNumberField.setModelId("ValorNumber");
	 }
	return valorNumberField;
  }

  /**
   * This method initializes extendedSearchButton	
   * 	
   * @return com.calbetra.steuer.wv.CommandButton
   */
  private CommandButton getExtendedSearchButton() {
    if (extendedSearchButton == null) {
      extendedSearchButton = new CommandButton();
      extendedSearchButton.setActionCommand("SEARCH");
      extendedSearchButton.setText("Erweiterte Suche");
    }
    return extendedSearchButton;
  }
  
  /**
   * Returns the sell-date label's current text, "Verkaufsdatum" as set here, so outside code can
   * name that field in its own messages.
   */
  public String getEndLabelText() {
    return getSellDateLabel().getText();
  }

  /**
   * Uses the lazy getter, so it works even if the field has not been built yet, though it only
   * gets focus once it is on screen.
   */
  public void focusEndField() {
    getSellDateField().grabFocus();
  }

  /**
   * dateFieldPanel and dateLabelPanel use identical 1 x 2 grids so each label stays above its date
   * field.
   */
  private JPanel dateFieldPanel = null;
  private JPanel dateLabelPanel = null;
  /**
   * This method initializes dateLabelPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getDateLabelPanel() {
    if (dateLabelPanel == null) {
      dateLabelPanel = new JPanel();
      dateLabelPanel.setName("JPanel");
      dateLabelPanel.setLayout(createDateLabelLayout());
      dateLabelPanel.add(getBuyDateLabel(), getBuyDateLabel().getName());
      dateLabelPanel.add(getSellDateLabel(), getSellDateLabel().getName());
    }
    return dateLabelPanel;
  }
  /**
   * This method initializes dateFieldPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getDateFieldPanel() {
    if (dateFieldPanel == null) {
      dateFieldPanel = new JPanel();
      dateFieldPanel.setName("JPanel2");
      dateFieldPanel.setLayout(createDateFieldLayout());
      dateFieldPanel.add(getBuyDateField(), getBuyDateField().getName());
      dateFieldPanel.add(getSellDateField(), getSellDateField().getName());
    }
    return dateFieldPanel;
  }
  /**
   * One row, two equal columns with a 4-pixel gap. createDateLabelLayout builds the same grid, and
   * the two must stay identical or the labels drift out of line with their fields.
   */
  private GridLayout createDateFieldLayout() {
    GridLayout gridLayout = null;
    gridLayout = new GridLayout();
    gridLayout.setRows(1);
    gridLayout.setColumns(2);
    gridLayout.setHgap(4);
    return gridLayout;
  }
  /**
   * Must match createDateFieldLayout exactly, for example both at 2 columns and 4-pixel gap, so
   * each caption sits over its own field.
   */
  private GridLayout createDateLabelLayout() {
    GridLayout gridLayout = null;
    gridLayout = new GridLayout();
    gridLayout.setRows(1);
    gridLayout.setColumns(2);
    gridLayout.setHgap(4);
    return gridLayout;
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
      detailsScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      getDetailsScrollPane().setViewportView(getDetailsField());
	}
	return detailsScrollPane;
  }
}
