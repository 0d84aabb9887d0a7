/*
 * Builds a Swing entry form for one security holding and binds each input to a named element of
 * the panel's value model through setModelId. Every component is created lazily by its own getter.
 * The constructors call initialize, which creates the whole tree by adding a left panel (number,
 * dates, interest, details) and a right panel (amount, price, exchange rate, tax value, income,
 * settlement choice). Once a model is present, onModelChanged registers the panel as a listener,
 * and valueChanged then enables or disables the dividends button from the IsKurslistenValor
 * element. checkMandatoryFields reports the two required fields that are still empty, and
 * getEndLabelText and focusEndField expose the end-date label text and focus.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.model.ValueModel;
import com.calbetra.steuer.wv.CommandButton;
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

public class WVManuellSubDerivate extends IFPanel implements WVManuellSubIfc, ValueChangedListener {

  /**
   * initialize adds these three strings to the amount-type combo in this order, so they take
   * positions 0 (Nennwert), 1 (Stückzahl) and 2 (Saldo); reordering the addItem calls changes
   * those positions.
   */
  protected static final String nominalValueItem = "Nennwert";
  protected static final String pieceCountItem = "Stückzahl";
  protected static final String balanceItem = "Saldo";

  /**
   * Every component field starts as null and is built and cached on the first call of its getter;
   * code should reach components through the getters, because a direct field access before the
   * getter has run sees null.
   */
  private IFDateField buyDateField = null;
  private IFIntegerField grossIncomeField = null;
  private IFLabel grossIncomeLabel = null;
  private IFTextArea detailsField = null;
  private JLabel detailsLabel = null;
  private IFDateField endDateField = null;

  private IFRadioButton noRadioButton = null;
  private IFRadioButton yesRadioButton = null;
  private JLabel chfLabel = null;
  private JLabel chfUnitLabel = null;

  private JPanel taxLabelPanel = null;
  private JScrollPane detailsScrollPane = null;
  private IFTextField numberField = null;
  private JLabel numberLabel = null;
  private IFIntegerField taxValueField = null;
  private IFLabel taxValueLabel = null;
  private IFLabel settlementLabel1 = null;
  private IFLabel settlementLabel2 = null;
  private IFRadioPanel settlementRadioPanel = null;
  private JPanel leftIntermediatePanel = null;
  private JPanel rightPanel = null;
  private JPanel topRightPanel = null;
  private JPanel leftPanel = null;
  private IFFloatField priceField = null;
  private IFLabel priceLabel = null;
  private IFFloatField nominalValueField = null;
  private JPanel rightFillPanel = null;
  private IFFloatField interestField = null;
  private JLabel interestLabel = null;
  private JPanel datePanel = null;
  private JPanel endDatePanel = null;
  private JLabel buyDateLabel = null;
  private JLabel endDateLabel = null;
  private IFComboBox nominalTypeCombo = null;
  private WVUnitTypeLabel unitTypePanel = null;
  private IFFloatField exchangeRateField = null;
  private IFLabel exchangeRateLabel = null;
  private JPanel numberPanel = null;
  private CommandButton advancedSearchButton = null;
  private WVZoomCommandButton dividendsButton = null;
  private WVZoomCommandButton mutationsButton = null;
  private JPanel nominalUnitPanel = null;
  private JLabel nominalUnitLabel = null;
  private JPanel interestPanel = null;
  private IFFloatField nominalUnitField = null;

  /**
   * Each constructor calls initialize after super, so the component tree and the combo items exist
   * as soon as the object is constructed.
   */
  public WVManuellSubDerivate() {
    super();
    initialize();
  }

  /**
   * initialize calls setLayout with a new GridBagLayout, so the layout passed here does not stay
   * the panel's layout after construction.
   */
  public WVManuellSubDerivate(LayoutManager layout) {
    super(layout);
    initialize();
  }

  /**
   * As with the other constructors, the GridBagLayout that initialize sets replaces the layout
   * argument.
   */
  public WVManuellSubDerivate(LayoutManager layout, boolean isDoubleBuffered) {
    super(layout, isDoubleBuffered);
    initialize();
  }
  
  // Warns about mandatory fields that are still empty
  public boolean checkMandatoryFields() {
    // valid starts true, and each missing field both sets it to false and appends a line "- <label
    // text>" to the message, so one dialog lists every gap; with both fields empty the message
    // gets two lines, end date first, then details.
    boolean valid = true;
    String s = "Für diese Vermögensart sind folgende obligatorischen Felder\n" +
                "noch nicht ausgefüllt:";

    // Only a null value counts as missing here; the label's current text is copied into the
    // message, so changing a label's text also changes the dialog wording.
    if (getEndDateField().getValue() == null) {
      s += "\n- " + getEndDateLabel().getText();
      valid = false;
    }

    if (getDetailsField().getValue() == null) {
      s += "\n- " + getDetailsLabel().getText();
      valid = false;
    }

    // The dialog appears only on failure, parented to getParentDialog(); the result is returned in
    // both cases, so the caller decides whether to go on.
    if (!valid) {
      Alert.showErrorDialog(getParentDialog(), s);
    }

    return valid;
  }

  /**
   * Purchase or issue date, bound to the model element Buy; unlike the end date, it is not among
   * the mandatory checks.
   */
  private IFDateField getBuyDateField() {
    if(buyDateField == null) {
      buyDateField = new IFDateField();
      buyDateField.setName("AnfangField");
      buyDateField.setUpdateMode(3);
      buyDateField.setModelId("Buy");
    }
    return buyDateField;
  }

  private JLabel getBuyDateLabel() {
    if(buyDateLabel == null) {
      buyDateLabel = new JLabel();
      buyDateLabel.setName("AnfangLabel");
      buyDateLabel.setText("Kaufdatum/Emission");
    }
    return buyDateLabel;
  }

  /**
   * Gross income as an integer field bound to ReturnCHF; initialize gives it smallLimitChecker as
   * its input verifier and NaN as its empty value.
   */
  private IFIntegerField getGrossIncomeField() {
    if(grossIncomeField == null) {
      grossIncomeField = new IFIntegerField();
      grossIncomeField.setName("BruttoertragField");
      grossIncomeField.setUpdateMode(3);
      grossIncomeField.setModelId("ReturnCHF");
      grossIncomeField.setColumns(8);
    }
    return grossIncomeField;
  }

  private IFLabel getGrossIncomeLabel() {
    if(grossIncomeLabel == null) {
      grossIncomeLabel = new IFLabel();
      grossIncomeLabel.setName("BruttoertragLabel");
      grossIncomeLabel.setText("Bruttoerträge");
    }
    return grossIncomeLabel;
  }

  /**
   * Free text for title and bank name, bound to ValorInfo; word wrap is on and the enclosing
   * scroll pane never scrolls horizontally, so long text breaks into lines instead of running
   * sideways. This is one of the two fields checkMandatoryFields requires.
   */
  private IFTextArea getDetailsField() {
    if(detailsField == null) {
      detailsField = new IFTextArea();
      detailsField.setName("DetailsField");
      detailsField.setLineWrap(true);
      detailsField.setWrapStyleWord(true);
      detailsField.setColumns(30);
      detailsField.setLineWrap(true);
      detailsField.setRows(2);
      detailsField.setUpdateMode(3);
      detailsField.setModelId("ValorInfo");
      detailsField.setBounds(0, 0, 160, 120);
    }
    return detailsField;
  }

  private JLabel getDetailsLabel() {
    if(detailsLabel == null) {
      detailsLabel = new JLabel();
      detailsLabel.setName("DetailsLabel");
      detailsLabel.setText("Titel und Bankname");
    }
    return detailsLabel;
  }

  /**
   * End date, bound to Sell; checkMandatoryFields requires it, and focusEndField moves the
   * keyboard focus here.
   */
  private IFDateField getEndDateField() {
    if(endDateField == null) {
      endDateField = new IFDateField();
      endDateField.setName("EndeField");
      endDateField.setUpdateMode(3);
      endDateField.setModelId("Sell");
    }
    return endDateField;
  }

  private JLabel getEndDateLabel() {
    if(endDateLabel == null) {
      endDateLabel = new JLabel();
      endDateLabel.setName("EndeLabel");
      endDateLabel.setText("Verfalls-/Verkaufsdatum");
    }
    return endDateLabel;
  }

  /**
   * Exchange rate bound to ConversionFactor, allowing up to six fraction digits, more than the
   * price field (3) or the amount field (4).
   */
  private IFFloatField getExchangeRateField() {
    if(exchangeRateField == null) {
      exchangeRateField = new IFFloatField();
      exchangeRateField.setName("FremdwaehrungskursField");
      exchangeRateField.setMaximumFractionDigits(6);
      exchangeRateField.setUpdateMode(3);
      exchangeRateField.setModelId("ConversionFactor");
      exchangeRateField.setColumns(8);
    }
    return exchangeRateField;
  }

  private IFLabel getExchangeRateLabel() {
    if(exchangeRateLabel == null) {
      exchangeRateLabel = new IFLabel();
      exchangeRateLabel.setName("FremdwaehrungskursLabel");
      exchangeRateLabel.setText("Fremdwährungskurs");
    }
    return exchangeRateLabel;
  }

  /**
   * The Nein and Ja buttons go into settlementRadioPanel, which carries the model binding
   * (Rubrik); the buttons themselves have no model id.
   */
  private IFRadioButton getNoRadioButton() {
    if(noRadioButton == null) {
      noRadioButton = new IFRadioButton();
      noRadioButton.setName("IFRadioButton1");
      noRadioButton.setText("Nein");
    }
    return noRadioButton;
  }

  private IFRadioButton getYesRadioButton() {
    if(yesRadioButton == null) {
      yesRadioButton = new IFRadioButton();
      yesRadioButton.setName("IFRadioButton2");
      yesRadioButton.setText("Ja");
    }
    return yesRadioButton;
  }

  /**
   * In getRightPanel, chfLabel sits beside the gross income field and chfUnitLabel beside the tax
   * value field; apart from their names the two labels are built the same way.
   */
  private JLabel getChfLabel() {
    if(chfLabel == null) {
      chfLabel = new JLabel();
      chfLabel.setName("JLabel");
      chfLabel.setText("CHF");
    }
    return chfLabel;
  }

  private JLabel getChfUnitLabel() {
    if(chfUnitLabel == null) {
      chfUnitLabel = new JLabel();
      chfUnitLabel.setName("JLabel5");
      chfUnitLabel.setText("CHF");
    }
    return chfUnitLabel;
  }

  /**
   * Holds the buy-date and end-date labels in a one-row, two-column grid with the same gap as
   * createDateLayout, so each label lines up above its field in getDatePanel; both panels must
   * keep the same column count and gap to stay aligned.
   */
  private JPanel getEndDatePanel() {
    if(endDatePanel == null) {
      endDatePanel = new JPanel();
      endDatePanel.setName("JPanel");
      endDatePanel.setLayout(createEndDateLayout());
      endDatePanel.add(getBuyDateLabel(), getBuyDateLabel().getName());
      endDatePanel.add(getEndDateLabel(), getEndDateLabel().getName());
    }
    return endDatePanel;
  }

  /**
   * Field counterpart of getEndDatePanel: buy date in the first column and end date in the second,
   * the same order as the labels.
   */
  private JPanel getDatePanel() {
    if(datePanel == null) {
      datePanel = new JPanel();
      datePanel.setName("JPanel2");
      datePanel.setLayout(createDateLayout());
      datePanel.add(getBuyDateField(), getBuyDateField().getName());
      datePanel.add(getEndDateField(), getEndDateField().getName());
    }
    return datePanel;
  }

  /**
   * GridLayout(1, 2) gives one row of two equal-width cells; the 4-pixel horizontal gap matches
   * createEndDateLayout.
   */
  private GridLayout createDateLayout() {
    GridLayout layout = null;
    layout = new GridLayout(1, 2);
    layout.setHgap(4);
    return layout;
  }

  /**
   * Stacks the two halves of the settlement label, Verrechnungs- over steuerabzug, so the long
   * word takes two lines in the label column of the right panel.
   */
  private JPanel getTaxLabelPanel() {
    if(taxLabelPanel == null) {
      taxLabelPanel = new JPanel();
      taxLabelPanel.setName("JPanel3");
      taxLabelPanel.setLayout(createTaxLabelLayout());
      taxLabelPanel.add(getSettlementLabel1(), getSettlementLabel1().getName());
      taxLabelPanel.add(getSettlementLabel2(), getSettlementLabel2().getName());
    }
    return taxLabelPanel;
  }

  /**
   * The no-argument GridLayout starts with one row and zero columns; after setRows(2) the column
   * count is derived from the component count, (2 + 2 - 1) / 2 = 1, so the two labels sit one
   * above the other.
   */
  private GridLayout createTaxLabelLayout() {
    GridLayout layout = null;
    layout = new GridLayout();
    layout.setRows(2);
    return layout;
  }

  private GridLayout createEndDateLayout() {
    GridLayout layout = null;
    layout = new GridLayout(1, 2);
    layout.setHgap(4);
    return layout;
  }

  /**
   * With the horizontal scroll bar disabled, the wrapped text area can grow only vertically. The
   * getDetailsScrollPane() call inside the null check returns the pane already assigned to the
   * field, so no second pane is built.
   */
  private JScrollPane getDetailsScrollPane() {
    if(detailsScrollPane == null) {
      detailsScrollPane = new JScrollPane();
      detailsScrollPane.setName("JScrollPane1");
      detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      getDetailsScrollPane().setViewportView(getDetailsField());
    }
    return detailsScrollPane;
  }

  /**
   * Unit price bound to UnitTaxable with up to three fraction digits; it sits to the right of the
   * Kurswert label in the top-right panel.
   */
  private IFFloatField getPriceField() {
    if(priceField == null) {
      priceField = new IFFloatField();
      priceField.setName("KurswertField");
      priceField.setColumns(8);
      priceField.setUpdateMode(3);
      priceField.setModelId("UnitTaxable");
      priceField.setMaximumFractionDigits(3);
    }
    return priceField;
  }

  private IFLabel getPriceLabel() {
    if(priceLabel == null) {
      priceLabel = new IFLabel();
      priceLabel.setName("KurswertLabel");
      priceLabel.setText("Kurswert");
    }
    return priceLabel;
  }

  /**
   * Amount-type selector bound to AmountType; its three items are added in initialize, not here,
   * so the combo stays empty until initialize has run.
   */
  private IFComboBox getNominalTypeCombo() {
    if(nominalTypeCombo == null) {
      nominalTypeCombo = new IFComboBox();
      nominalTypeCombo.setName("NennwertCombo");
      nominalTypeCombo.setSelectionMode(0);
      nominalTypeCombo.setModelId("AmountType");
      nominalTypeCombo.setUpdateMode(3);
    }
    return nominalTypeCombo;
  }

  /**
   * Amount bound to Amount; with a minimum of 0 and a maximum of 4 fraction digits, whole numbers
   * need no decimals while up to four decimals are allowed.
   */
  private IFFloatField getNominalValueField() {
    if(nominalValueField == null) {
      nominalValueField = new IFFloatField();
      nominalValueField.setName("NennwertField");
      nominalValueField.setUpdateMode(3);
      nominalValueField.setModelId("Amount");
      nominalValueField.setMaximumFractionDigits(4);
      nominalValueField.setMinimumFractionDigits(0);
      nominalValueField.setColumns(8);
    }
    return nominalValueField;
  }

  /**
   * Security number text bound to ValorNumber; getNumberPanel places it next to the
   * advanced-search button.
   */
  private IFTextField getNumberField() {
    if(numberField == null) {
      numberField = new IFTextField();
      numberField.setName("NummerField");
      numberField.setUpdateMode(3);
      numberField.setModelId("ValorNumber");
    }
    return numberField;
  }

  private JLabel getNumberLabel() {
    if(numberLabel == null) {
      numberLabel = new JLabel();
      numberLabel.setName("NummerLabel");
      numberLabel.setText("Valorennummer");
    }
    return numberLabel;
  }

  /**
   * Grid rows follow gridy, not the order of the add calls: 0 number label, 1 number field with
   * search button, 2 date labels, 3 date fields, 4 interest and nominal-unit labels, 5 their
   * fields, 6 details label, 7 details text. Only rows 5 and 7 have weighty (2.0 each), so they
   * share any extra height while the other rows keep their preferred height. The number panel and
   * the date-label panel start at gridx 1, and the other rows start at gridx 0 with width 2.
   */
  private JPanel getLeftPanel() {
    if (leftPanel == null) {
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 0;
      gridBagConstraints9.gridwidth = 2;
      gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints9.gridy = 4;
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 1;
      gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints6.gridy = 1;
      leftPanel = new JPanel();
      leftPanel.setName("PanelLinks");
      leftPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.gridwidth = 2;
      gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.anchor = GridBagConstraints.SOUTH;
      gridBagConstraints1.weightx = 1.0;
      gridBagConstraints1.insets = new Insets(0, 0, 1, 0);
      leftPanel.add(getNumberLabel(), gridBagConstraints1);
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 5;
      gridBagConstraints3.gridwidth = 2;
      gridBagConstraints3.fill = GridBagConstraints.BOTH;
      gridBagConstraints3.weighty = 2.0;
      gridBagConstraints3.insets = new Insets(0, 0, 3, 0);
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 6;
      gridBagConstraints4.gridwidth = 2;
      gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints4.weightx = 1.0;
      gridBagConstraints4.insets = new Insets(0, 0, 1, 0);
      leftPanel.add(getNumberPanel(), gridBagConstraints6);
      leftPanel.add(getLeftIntermediatePanel(), gridBagConstraints3);
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.gridy = 7;
      gridBagConstraints7.gridwidth = 2;
      gridBagConstraints7.fill = GridBagConstraints.BOTH;
      gridBagConstraints7.weighty = 2.0;
      leftPanel.add(getDetailsLabel(), gridBagConstraints4);
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.gridwidth = 2;
      gridBagConstraints2.fill = GridBagConstraints.BOTH;
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.insets = new Insets(0, 0, 3, 0);
      leftPanel.add(getDetailsScrollPane(), gridBagConstraints7);
      // getLeftPanel() here returns the leftPanel already assigned above, so this adds to the same
      // panel as the direct leftPanel.add calls.
      getLeftPanel().add(getDatePanel(), gridBagConstraints2);
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 1;
      gridBagConstraints8.gridy = 2;
      gridBagConstraints8.gridwidth = 2;
      gridBagConstraints8.fill = GridBagConstraints.BOTH;
      gridBagConstraints8.weightx = 1.0D;
      gridBagConstraints8.insets = new Insets(3, 0, 1, 0);
      getLeftPanel().add(getEndDatePanel(), gridBagConstraints8);
      leftPanel.add(getNominalUnitPanel(), gridBagConstraints9);
    }
    return leftPanel;
  }

  /**
   * Rows follow gridy: row 1 holds the amount-type combo, the mutations button anchored east and
   * the amount field; row 2 holds the Kurswert label across two columns, the price field and the
   * unit-type label in column 3; row 3 holds the exchange-rate label and field; row 4 holds the
   * empty fill panel across columns 0 and 1. Only the fill panel has weighty, so it absorbs extra
   * height and keeps the rows above packed at the top.
   */
  private JPanel getTopRightPanel() {
    if (topRightPanel == null) {
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.gridx = 1;
      gridBagConstraints16.insets = new Insets(0, 0, 4, 4);
      gridBagConstraints16.anchor = GridBagConstraints.EAST;
      gridBagConstraints16.gridy = 1;
      topRightPanel = new JPanel();
      topRightPanel.setName("PanelObenRechts");
      topRightPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 2;
      gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      gridBagConstraints4.gridwidth = 2;
      gridBagConstraints4.insets = new Insets(0, 0, 4, 4);
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 2;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      gridBagConstraints1.weightx = 1.0;
      gridBagConstraints1.insets = new Insets(0, 0, 4, 0);
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(0, 0, 4, 0);
      topRightPanel.add(getPriceLabel(), gridBagConstraints4);
      topRightPanel.add(getNominalValueField(), gridBagConstraints1);
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.gridx = 0;
      gridBagConstraints10.gridy = 4;
      gridBagConstraints10.fill = GridBagConstraints.BOTH;
      gridBagConstraints10.weightx = 1.0D;
      gridBagConstraints10.weighty = 1.0D;
      gridBagConstraints10.gridwidth = 2;
      gridBagConstraints10.insets = new Insets(4, 4, 4, 4);
      topRightPanel.add(getPriceField(), gridBagConstraints);
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.gridx = 0;
      gridBagConstraints17.gridy = 1;
      gridBagConstraints17.anchor = GridBagConstraints.WEST;
      gridBagConstraints17.insets = new Insets(0, 0, 4, 4);
      topRightPanel.add(getRightFillPanel(), gridBagConstraints10);
      getTopRightPanel().add(getNominalTypeCombo(), gridBagConstraints17);
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 3;
      gridBagConstraints11.gridy = 2;
      gridBagConstraints11.fill = GridBagConstraints.BOTH;
      gridBagConstraints11.insets = new Insets(0, 4, 4, 0);
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.gridx = 0;
      gridBagConstraints18.gridy = 3;
      gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints18.gridwidth = 2;
      gridBagConstraints18.insets = new Insets(0, 0, 4, 4);
      topRightPanel.add(getUnitTypePanel(), gridBagConstraints11);
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 2;
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.insets = new Insets(0, 0, 4, 0);
      topRightPanel.add(getExchangeRateLabel(), gridBagConstraints18);
      topRightPanel.add(getExchangeRateField(), gridBagConstraints2);
      topRightPanel.add(getMutationsButton(), gridBagConstraints16);
    }
    return topRightPanel;
  }

  /**
   * Row 0 is the top-right panel across all four columns with weighty 1.0, taking any extra
   * height; row 2 holds the tax value label, field and CHF label; row 3 holds the gross income
   * label, the dividends button in column 1, the field and the CHF label; row 4 holds the split
   * settlement label and the Nein/Ja panel across columns 2 and 3. No component uses gridy 1.
   */
  private JPanel getRightPanel() {
    if (rightPanel == null) {
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 1;
      gridBagConstraints5.gridy = 3;
      rightPanel = new JPanel();
      rightPanel.setName("PanelRechts");
      rightPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 3;
      gridBagConstraints6.gridy = 2;
      gridBagConstraints6.insets = new Insets(0, 4, 4, 0);
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.gridx = 0;
      gridBagConstraints10.gridy = 2;
      gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints10.anchor = GridBagConstraints.WEST;
      gridBagConstraints10.insets = new Insets(0, 0, 4, 4);
      rightPanel.add(getChfUnitLabel(), gridBagConstraints6);
      getRightPanel().add(getTaxValueLabel(), gridBagConstraints10);
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 2;
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.insets = new Insets(0, 0, 4, 0);
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 0;
      gridBagConstraints11.gridy = 3;
      gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints11.anchor = GridBagConstraints.WEST;
      gridBagConstraints11.insets = new Insets(0, 0, 4, 4);
      rightPanel.add(getTaxValueField(), gridBagConstraints2);
      getRightPanel().add(getGrossIncomeLabel(), gridBagConstraints11);
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 2;
      gridBagConstraints3.gridy = 3;
      gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.weightx = 1.0;
      gridBagConstraints3.insets = new Insets(0, 0, 4, 0);
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 3;
      gridBagConstraints9.gridy = 3;
      gridBagConstraints9.insets = new Insets(0, 4, 4, 0);
      rightPanel.add(getGrossIncomeField(), gridBagConstraints3);
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 0;
      gridBagConstraints8.gridy = 4;
      gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints8.anchor = GridBagConstraints.WEST;
      gridBagConstraints8.insets = new Insets(0, 0, 0, 4);
      rightPanel.add(getChfLabel(), gridBagConstraints9);
      getRightPanel().add(getTaxLabelPanel(), gridBagConstraints8);
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 2;
      gridBagConstraints7.gridy = 4;
      gridBagConstraints7.gridwidth = 2;
      gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints7.weightx = 1.0;
      gridBagConstraints7.insets = new Insets(2, 0, 0, 0);
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.gridwidth = 4;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(0, 0, 6, 0);
      rightPanel.add(getSettlementRadioPanel(), gridBagConstraints7);
      rightPanel.add(getTopRightPanel(), gridBagConstraints);
      rightPanel.add(getDividendsButton(), gridBagConstraints5);
    }
    return rightPanel;
  }

  /**
   * An empty panel with no layout manager, used only as a stretchable filler in row 4 of the
   * top-right panel.
   */
  private JPanel getRightFillPanel() {
    if(rightFillPanel == null) {
      rightFillPanel = new JPanel();
      rightFillPanel.setName("RechtsFuellPanel");
      rightFillPanel.setLayout(null);
    }
    return rightFillPanel;
  }

  /**
   * The tax value is display-only (not editable) and bound to TaxableCHF, so its content comes
   * from the model; initialize gives it bigLimitChecker and a NaN empty value.
   */
  private IFIntegerField getTaxValueField() {
    if(taxValueField == null) {
      taxValueField = new IFIntegerField();
      taxValueField.setName("SteuerwertField");
      taxValueField.setEditable(false);
      taxValueField.setUpdateMode(3);
      taxValueField.setModelId("TaxableCHF");
      taxValueField.setColumns(8);
    }
    return taxValueField;
  }

  private IFLabel getTaxValueLabel() {
    if(taxValueLabel == null) {
      taxValueLabel = new IFLabel();
      taxValueLabel.setName("SteuerwertLabel");
      taxValueLabel.setText("Steuerwert");
    }
    return taxValueLabel;
  }

  /**
   * Named StkProzSwitchPanel and placed in column 3 next to the price field of the top-right
   * panel.
   */
  private WVUnitTypeLabel getUnitTypePanel() {
    if(unitTypePanel == null) {
      unitTypePanel = new WVUnitTypeLabel();
      unitTypePanel.setName("StkProzSwitchPanel");
    }
    return unitTypePanel;
  }

  private IFLabel getSettlementLabel1() {
    if(settlementLabel1 == null) {
      settlementLabel1 = new IFLabel();
      settlementLabel1.setName("Verrechnungslabel1");
      settlementLabel1.setText("Verrechnungs-");
    }
    return settlementLabel1;
  }

  private IFLabel getSettlementLabel2() {
    if(settlementLabel2 == null) {
      settlementLabel2 = new IFLabel();
      settlementLabel2.setName("Verrechnungslabel2");
      settlementLabel2.setText("steuerabzug");
    }
    return settlementLabel2;
  }

  /**
   * Carries the settlement-withholding choice for the model element Rubrik with value type 1; Nein
   * goes in column 0 and Ja in column 1. Ja's weightx of 1.0 gives column 1 all extra width, so
   * Nein keeps its natural width at the left edge.
   */
  private IFRadioPanel getSettlementRadioPanel() {
    if(settlementRadioPanel == null) {
      settlementRadioPanel = new IFRadioPanel();
      settlementRadioPanel.setName("VerrechnungsRadioButtons");
      settlementRadioPanel.setValueType(1);
      settlementRadioPanel.setLayout(new GridBagLayout());
      settlementRadioPanel.setUpdateMode(3);
      settlementRadioPanel.setModelId("Rubrik");
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridx = 0;
      gridBagConstraints12.gridy = 0;
      gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints12.insets = new Insets(0, 4, 0, 0);
      getSettlementRadioPanel().add(getNoRadioButton(), gridBagConstraints12);
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 1;
      gridBagConstraints13.gridy = 0;
      gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints13.weightx = 1.0;
      gridBagConstraints13.insets = new Insets(0, 4, 0, 0);
      getSettlementRadioPanel().add(getYesRadioButton(), gridBagConstraints13);
    }
    return settlementRadioPanel;
  }

  /**
   * Interest rate bound to Interest; the minimum and maximum fraction digits are both 4, asking
   * for exactly four decimals, and the text is left-aligned like nominalUnitField beside it.
   */
  private IFFloatField getInterestField() {
    if(interestField == null) {
      interestField = new IFFloatField();
      interestField.setName("ZinssatzField");
      interestField.setMinimumFractionDigits(4);
      interestField.setMaximumFractionDigits(4);
      interestField.setModelId("Interest");
      interestField.setUpdateMode(3);
      interestField.setHorizontalAlignment(SwingConstants.LEFT);
    }
    return interestField;
  }

  private JLabel getInterestLabel() {
    if(interestLabel == null) {
      interestLabel = new JLabel();
      interestLabel.setName("ZinssatzLabel");
      interestLabel.setText("Zinssatz");
    }
    return interestLabel;
  }

  /**
   * Wraps the interest row so it stays at the top of its cell: row 5 of the left panel receives
   * extra height through weighty 2.0, and the NORTH anchor with horizontal-only fill keeps the
   * fields at their preferred height instead of stretching or centring them.
   */
  private JPanel getLeftIntermediatePanel() {
    if (leftIntermediatePanel == null) {
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.gridx = 0;
      gridBagConstraints14.anchor = GridBagConstraints.NORTH;
      gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints14.weighty = 1.0D;
      gridBagConstraints14.weightx = 1.0D;
      gridBagConstraints14.gridy = 0;
      leftIntermediatePanel = new JPanel();
      leftIntermediatePanel.setName("ZwischenPanelLinks");
      leftIntermediatePanel.setLayout(new GridBagLayout());
      leftIntermediatePanel.add(getInterestPanel(), gridBagConstraints14);
    }
    return leftIntermediatePanel;
  }

  /**
   * The right panel goes in column 1, spanning seven rows with a 12-pixel left inset, and the left
   * panel goes in column 0; both have weight 1.0 in each direction, so they split any extra space.
   */
  private void initialize() {
    setName("WVManuellSubKonti");
    setLayout(new GridBagLayout());
    setSize(573, 314);
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 1;
    gridBagConstraints2.gridy = 0;
    gridBagConstraints2.gridheight = 7;
    gridBagConstraints2.fill = GridBagConstraints.BOTH;
    gridBagConstraints2.weightx = 1.0D;
    gridBagConstraints2.weighty = 1.0D;
    gridBagConstraints2.insets = new Insets(0, 12, 0, 0);
    add(getRightPanel(), gridBagConstraints2);
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    add(getLeftPanel(), gridBagConstraints);
    // These getter calls create taxValueField and grossIncomeField if needed; the two
    // setEmptyValue lines below use the fields directly and depend on that, so they must stay
    // after the getters.
    getTaxValueField().setInputVerifier(WVNotToSmallChecker.bigLimitChecker);
    getGrossIncomeField().setInputVerifier(WVNotToSmallChecker.smallLimitChecker);
    taxValueField.setEmptyValue(Double.NaN);
    grossIncomeField.setEmptyValue(Double.NaN);
    // The items are appended in the order that fixes positions 0, 1 and 2 of the combo, matching
    // the constant declarations.
    getNominalTypeCombo().addItem(nominalValueItem);
    getNominalTypeCombo().addItem(pieceCountItem);
    getNominalTypeCombo().addItem(balanceItem);
  }
  
  /**
   * Registers this panel on the IsKurslistenValor and AmountType elements of the current model; if
   * findElement returns null for either name, the chained call throws a NullPointerException.
   */
  public void onModelChanged() {
    getModel().findElement("IsKurslistenValor").addValueChangedListener(this);
    getModel().findElement("AmountType").addValueChangedListener(this);
  }
  
  /**
   * The element is looked up again on every event and compared by identity with the event source,
   * so only events from IsKurslistenValor change anything here; events from other sources,
   * AmountType included, have no effect in this method. The dividends button is enabled only when
   * the current value equals Boolean.TRUE: true enables it, while false, null or any non-Boolean
   * value disables it, because equals returns false for them.
   */
  public void valueChanged(ValueChangedEvent changedEvent) {
    ValueModel isKurslisteContainer = getModel().findElement("IsKurslistenValor");
    if (isKurslisteContainer == changedEvent.getSource()) {
      getDividendsButton().setEnabled(new Boolean(true).equals(isKurslisteContainer.getCurrentValue()));
    }
  }

  /**
   * The number field takes all extra width (weightx 1.0 with horizontal fill), and the search
   * button keeps its preferred size to its right.
   */
  private JPanel getNumberPanel() {
    if (numberPanel == null) {
      GridBagConstraints gridBagConstraints131 = new GridBagConstraints();
      gridBagConstraints131.gridx = 1;
      gridBagConstraints131.gridy = 0;
      GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
      gridBagConstraints61.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints61.gridx = 0;
      gridBagConstraints61.gridy = 0;
      gridBagConstraints61.weightx = 1.0D;
      numberPanel = new JPanel();
      numberPanel.setLayout(new GridBagLayout());
      numberPanel.add(getNumberField(), gridBagConstraints61);
      numberPanel.add(getAdvancedSearchButton(), gridBagConstraints131);
    }
    return numberPanel;
  }

  /**
   * Emits the action command SEARCH and carries no model binding.
   */
  private CommandButton getAdvancedSearchButton() {
    if (advancedSearchButton == null) {
      advancedSearchButton = new CommandButton();
      advancedSearchButton.setText("Erweiterte Suche");
      advancedSearchButton.setActionCommand("SEARCH");
    }
    return advancedSearchButton;
  }

  /**
   * Created without a model id; within this class, its enabled state is set only by valueChanged,
   * from IsKurslistenValor.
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
   * Unlike the dividends button, it is bound to the model element MUTATIONSButton with the same
   * update mode as the fields, and it emits MUTATIONS.
   */
  private WVZoomCommandButton getMutationsButton() {
    if (mutationsButton == null) {
      mutationsButton = new WVZoomCommandButton();
      mutationsButton.setIconSize(0);
      mutationsButton.setModelId("MUTATIONSButton");
      mutationsButton.setUpdateMode(3);
      mutationsButton.setActionCommand("MUTATIONS");
    }
    return mutationsButton;
  }

  /**
   * Creates nominalUnitLabel inline rather than through a getter, so that field stays null until
   * this method runs. The interest label and the nominal-unit label share a one-row, two-column
   * grid with a 4-pixel gap, matching getInterestPanel so each label sits above its field.
   */
  private JPanel getNominalUnitPanel() {
    if (nominalUnitPanel == null) {
      nominalUnitLabel = new JLabel();
      nominalUnitLabel.setName("nominalUnitLabel");
      nominalUnitLabel.setText("Nennwert (Fremdwährung)");
      GridLayout gridLayout = new GridLayout();
      gridLayout.setRows(1);
      gridLayout.setColumns(2);
      gridLayout.setHgap(4);
      nominalUnitPanel = new JPanel();
      nominalUnitPanel.setLayout(gridLayout);
      nominalUnitPanel.add(getInterestLabel(), null);
      nominalUnitPanel.add(nominalUnitLabel, null);
    }
    return nominalUnitPanel;
  }

  /**
   * Holds the interest field, then the nominal-unit field, in the same column order as the labels
   * in getNominalUnitPanel.
   */
  private JPanel getInterestPanel() {
    if (interestPanel == null) {
      GridLayout gridLayout1 = new GridLayout();
      gridLayout1.setRows(1);
      gridLayout1.setColumns(2);
      gridLayout1.setHgap(4);
      interestPanel = new JPanel();
      interestPanel.setLayout(gridLayout1);
      interestPanel.add(getInterestField(), null);
      interestPanel.add(getNominalUnitField(), null);
    }
    return interestPanel;
  }

  /**
   * Field under the Nennwert (Fremdwährung) label, bound to UnitNominal; unlike the other float
   * fields, it sets no fraction-digit limits.
   */
  private IFFloatField getNominalUnitField() {
    if (nominalUnitField == null) {
      nominalUnitField = new IFFloatField();
      nominalUnitField.setName("nominalUnitValue");
      nominalUnitField.setModelId("UnitNominal");
      nominalUnitField.setUpdateMode(3);
      nominalUnitField.setHorizontalAlignment(SwingConstants.LEFT);
    }
    return nominalUnitField;
  }

  /**
   * Returns the same label text that checkMandatoryFields lists for a missing end date.
   */
  public String getEndLabelText() {
    return getEndDateLabel().getText();
  }
  
  /**
   * grabFocus requests the keyboard focus for the end-date field directly.
   */
  public void focusEndField() {
    getEndDateField().grabFocus();
  }
}
