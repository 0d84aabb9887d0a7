/*
 * Builds a Swing input panel for one manually entered share position. It covers quantity, price
 * per piece, exchange rate, tax value, gross income, a withholding choice, buy, sell and lock
 * dates, and an employee-shares flag. Each component is created lazily by its own getter, and most
 * are bound to a model element through setModelId. The panel's own code reads values only in
 * validateRequiredFields and valueChanged. The constructors call initialize, which pulls in every
 * field, label and button through the left and right container getters. After a model is attached,
 * onModelChanged subscribes to IsKurslistenValor so that valueChanged can switch the dividends
 * button.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.model.ValueModel;
import com.calbetra.steuer.wv.CommandButton;
import com.calbetra.steuer.wv.ConvertButton;
import com.calbetra.swing.IFCheckBox;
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
 * Acts as its own ValueChangedListener, registered in onModelChanged; in this class that listener
 * role only drives the enabled state of the dividends button.
 */
public class WVManuellSubAktien extends IFPanel implements WVManuellSubIfc, ValueChangedListener {
  /**
   * Every component field starts null and is created on the first call of its getter, and later
   * calls return the same instance, so each component is added to its parent panel only once.
   */
  private IFDateField buyDateField = null;
  private IFIntegerField grossIncomeField = null;
  private IFLabel grossIncomeLabel = null;
  private IFTextArea detailsField = null;
  private JLabel detailsLabel = null;
  private IFDateField sellDateField = null;
  private IFRadioButton noRadioButton = null;
  private IFRadioButton yesRadioButton = null;
  private JLabel chfLabel = null;

  private JLabel chfLabelRight = null;
  private JPanel withholdingPanel = null;
  private JScrollPane detailsScrollPane = null;
  private IFTextField valorNumberField = null;
  private JLabel valorNumberLabel = null;
  private IFIntegerField taxValueField = null;
  private IFLabel taxValueLabel = null;
  private IFLabel withholdingLabel1 = null;
  private IFLabel withholdingLabel2 = null;
  private IFRadioPanel withholdingRadioPanel = null;
  private JPanel middleLeftPanel = null;
  private JPanel rightPanel = null;
  private JPanel topRightPanel = null;
  private JPanel leftPanel = null;
  private JLabel piecesLabel = null;
  private IFFloatField unitPriceField = null;
  private IFLabel unitPriceLabel = null;
  private IFFloatField nominalValueField = null;
  private IFLabel nominalValueLabel = null;
  private JPanel rightFillPanel = null;
  private JPanel dateRowPanel = null;
  private JLabel buyDateLabel = null;
  private JLabel sellDateLabel = null;
  private IFFloatField conversionFactorField = null;
  private IFLabel conversionFactorLabel = null;
  private CommandButton searchButton = null;
  private WVZoomCommandButton dividendsButton = null;
  private WVZoomCommandButton mutationsButton = null;
  private IFDateField lockDateField = null;
  /**
   * Unlike the other components, this label has no getter; getLeftPanel creates it, and
   * getLockPanel reads the field directly.
   */
  private IFLabel lockDateLabel = null;
  private IFCheckBox employeeSharesCheckBox = null;
  private IFPanel lockPanel = null;
  private IFPanel dateLabelPanel = null;

  /**
   * Calls initialize after the superclass constructor, so the whole component tree exists as soon
   * as the object does.
   */
  public WVManuellSubAktien() {
    super();
    initialize();
  }

  /**
   * The layout passed here does not last, because initialize replaces it with a GridBagLayout.
   */
  public WVManuellSubAktien(LayoutManager layout) {
    super(layout);
    initialize();
  }

  /**
   * As with the other constructors, initialize replaces the layout argument with its own
   * GridBagLayout.
   */
  public WVManuellSubAktien(LayoutManager layout, boolean isDoubleBuffered) {
    super(layout, isDoubleBuffered);
    initialize();
  }

  /**
   * Treats two fields as mandatory, the quantity and the full title name, and tests each for a
   * null value. Each missing field appends a line holding its label's current text, so renaming a
   * label changes the alert. Example: with both empty, the message is the header plus "-
   * Stückzahl" and "- Vollständiger Titelname", one alert is shown, and the result is false. With
   * both filled, nothing is shown and the result is true.
   */
  public boolean validateRequiredFields() {
    boolean result = true;
    // The header is always built but only shown when at least one check fails.
    String message =
            "Für diese Vermögensart sind folgende obligatorischen Felder\n" + "noch nicht ausgefüllt:";
    if (getNominalValueField().getValue() == null) {
      message += "\n- " + getNominalValueLabel().getText();
      result = false;
    }
    if (getDetailsField().getValue() == null) {
      message += "\n- " + getDetailsLabel().getText();
      result = false;
    }

    // The alert comes after all checks, so a single dialog lists every missing field together
    // instead of one dialog per field.
    if (!result)
      Alert.showInfo(getParentDialog(), message);

    return result;
  }

  /**
   * This method initializes buyDateField
   * 
   * @return com.calbetra.swing.IFDateField
   */
  private IFDateField getBuyDateField() {
    // Bound to the model element "Buy"; it sits in the left cell of dateRowPanel, below the
    // Kaufdatum label in dateLabelPanel.
    if (buyDateField == null) {
      buyDateField = new IFDateField();
      buyDateField.setName("AnfangField");
      buyDateField.setUpdateMode(3);
      buyDateField.setColumns(0);
      buyDateField.setModelId("Buy");
    }
    return buyDateField;
  }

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
    // Bound to "ReturnCHF". Its value checker and empty value are set later in initialize, not
    // here.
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
    // Bound to "ValorInfo" and shown only inside detailsScrollPane, never added to a panel
    // directly. validateRequiredFields treats a null value here as a missing title name.
    if (detailsField == null) {
      detailsField = new IFTextArea();
      detailsField.setName("DetailsField");
      detailsField.setLineWrap(true);
      detailsField.setWrapStyleWord(true);
      detailsField.setColumns(30);
      detailsField.setTabTraversal(true);
      // Two rows by thirty columns set the area's preferred size; longer text wraps and grows
      // inside the scroll pane.
      detailsField.setRows(2);
      detailsField.setModelId("ValorInfo");
      detailsField.setUpdateMode(3);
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
    // Bound to "Sell"; it shares the one-row grid with the buy date, so both date fields get the
    // same width.
    if (sellDateField == null) {
      sellDateField = new IFDateField();
      sellDateField.setName("EndeField");
      sellDateField.setUpdateMode(3);
      sellDateField.setColumns(0);
      sellDateField.setModelId("Sell");
    }
    return sellDateField;
  }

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
   * This method initializes conversionFactorField
   * 
   * @return com.calbetra.swing.IFFloatField
   */
  private IFFloatField getConversionFactorField() {
    // Bound to "ConversionFactor" and allows up to six fraction digits, twice the three allowed by
    // the unit price field.
    if (conversionFactorField == null) {
      conversionFactorField = new IFFloatField();
      conversionFactorField.setName("FremdwaehrungskursField");
      conversionFactorField.setMaximumFractionDigits(6);
      conversionFactorField.setModelId("ConversionFactor");
      conversionFactorField.setUpdateMode(3);
      conversionFactorField.setColumns(8);
    }
    return conversionFactorField;
  }

  /**
   * This method initializes conversionFactorLabel
   * 
   * @return com.calbetra.swing.IFLabel
   */
  private IFLabel getConversionFactorLabel() {
    if (conversionFactorLabel == null) {
      conversionFactorLabel = new IFLabel();
      conversionFactorLabel.setName("FremdwaehrungskursLabel");
      conversionFactorLabel.setText("Fremdwährungskurs");
    }
    return conversionFactorLabel;
  }

  /**
   * This method initializes noRadioButton
   * 
   * @return com.calbetra.swing.IFRadioButton
   */
  private IFRadioButton getNoRadioButton() {
    // The button has no model id of its own; the enclosing withholdingRadioPanel carries the
    // "Rubrik" binding for both choices.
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
    if (yesRadioButton == null) {
      yesRadioButton = new IFRadioButton();
      yesRadioButton.setName("IFRadioButton2");
      yesRadioButton.setText("Ja");
    }
    return yesRadioButton;
  }

  /**
   * This method initializes chfLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getChfLabel() {
    // Currency suffix for the gross income row, at column 3, row 3 of rightPanel; chfLabelRight
    // serves the same role for the tax value row.
    if (chfLabel == null) {
      chfLabel = new JLabel();
      chfLabel.setName("JLabel");
      chfLabel.setText("CHF");
    }
    return chfLabel;
  }

  /**
   * This method initializes piecesLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getPiecesLabel() {
    // Unit suffix placed to the right of the quantity field, in row 1, column 3 of topRightPanel.
    if (piecesLabel == null) {
      piecesLabel = new JLabel();
      piecesLabel.setName("JLabel2");
      piecesLabel.setText("Stk");
    }
    return piecesLabel;
  }

  /**
   * This method initializes chfLabelRight
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getChfLabelRight() {
    if (chfLabelRight == null) {
      chfLabelRight = new JLabel();
      chfLabelRight.setName("JLabel5");
      chfLabelRight.setText("CHF");
    }
    return chfLabelRight;
  }

  /**
   * This method initializes dateRowPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getDateRowPanel() {
    if (dateRowPanel == null) {
      // A one-row GridLayout with no fixed column count gives each added component an equal share
      // of the width. The two date fields therefore each get half, with 4 pixels between them.
      // dateLabelPanel uses the same layout so its labels line up over these fields.
      GridLayout gridLayout4 = new GridLayout();
      gridLayout4.setRows(1);
      gridLayout4.setHgap(4);
      dateRowPanel = new JPanel();
      dateRowPanel.setName("JPanel2");
      dateRowPanel.setLayout(gridLayout4);
      // GridLayout ignores the name strings passed as constraints, so the add order alone decides
      // the position: the buy date goes left and the sell date right.
      dateRowPanel.add(getBuyDateField(), getBuyDateField().getName());
      dateRowPanel.add(getSellDateField(), getSellDateField().getName());
    }
    return dateRowPanel;
  }

  /**
   * Stacks the two halves of the withholding caption, "Verrechnungs-" above "steuerabzug", in
   * column 0, row 4 of rightPanel.
   */
  private JPanel getWithholdingPanel() {
    if (withholdingPanel == null) {
      withholdingPanel = new JPanel();
      withholdingPanel.setName("JPanel3");
      // The field is assigned before the nested getWithholdingPanel() calls below, so those calls
      // return this same panel instead of creating another one.
      withholdingPanel.setLayout(getWithholdingLayout());
      getWithholdingPanel().add(getWithholdingLabel1(), getWithholdingLabel1().getName());
      getWithholdingPanel().add(getWithholdingLabel2(), getWithholdingLabel2().getName());
    }
    return withholdingPanel;
  }

  /**
   * Not cached: every call returns a new GridLayout. With two rows and GridLayout's default of
   * zero columns, the column count comes from the component count. Two labels give (2 + 2 - 1) / 2
   * = 1 column, so they stack vertically.
   */
  private java.awt.GridLayout getWithholdingLayout() {
    GridLayout gridLayout5 = null;
    gridLayout5 = new java.awt.GridLayout();
    gridLayout5.setRows(2);
    return gridLayout5;
  }

  /**
   * This method initializes detailsScrollPane
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getDetailsScrollPane() {
    // Only this scroll pane is placed in leftPanel; the text area is reached through its viewport.
    if (detailsScrollPane == null) {
      detailsScrollPane = new JScrollPane();
      detailsScrollPane.setName("JScrollPane1");
      detailsScrollPane.setViewportView(getDetailsField());
      // The text area wraps at word boundaries, so long titles grow downward instead of sideways.
      detailsScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    }
    return detailsScrollPane;
  }

  /**
   * This method initializes unitPriceField
   * 
   * @return com.calbetra.swing.IFFloatField
   */
  private IFFloatField getUnitPriceField() {
    // Bound to "UnitTaxable" with up to three fraction digits; it sits beside the Kurswert je Stk
    // label in row 2 of topRightPanel.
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
    // Bound to "Amount" under the label Stückzahl. It allows between zero and four fraction
    // digits, so a whole piece count needs no decimal part. validateRequiredFields requires a
    // non-null value here.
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
   * This method initializes valorNumberField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getValorNumberField() {
    // Bound to "ValorNumber"; it sits in row 1 of leftPanel, with the search button in the next
    // column.
    if (valorNumberField == null) {
      valorNumberField = new IFTextField();
      valorNumberField.setName("NummerField");
      valorNumberField.setUpdateMode(3);
      valorNumberField.setModelId("ValorNumber");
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
      // Rows of this grid: 0 valor label; 1 valor field and search button; 3 date labels; 4 date
      // fields; 5 middleLeftPanel; 6 details label; 7 details scroll pane; 8 lock panel. Row 2
      // stays empty. The constraint objects are all built first and matched to components in the
      // add calls at the end, so their numbering does not follow the row order.
      GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
      gridBagConstraints20.gridx = 0;
      gridBagConstraints20.gridwidth = 2;
      gridBagConstraints20.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints20.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints20.gridy = 8;
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.gridx = 0;
      gridBagConstraints18.gridwidth = 2;
      gridBagConstraints18.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints18.weightx = 1.0;
      gridBagConstraints18.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints18.gridy = 3;
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints12.gridx = 0;
      gridBagConstraints12.gridy = 1;
      gridBagConstraints12.weightx = 1.0;
      gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints12.gridwidth = 1;
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 1;
      gridBagConstraints8.gridwidth = 1;
      gridBagConstraints8.gridy = 1;
      // getLockPanel uses this field directly, so the label must be created here, before
      // getLockPanel() is called in the add sequence below.
      lockDateLabel = new IFLabel();
      lockDateLabel.setText("Gesperrt bis");
      leftPanel = new JPanel();
      leftPanel.setName("PanelLinks");
      leftPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.gridwidth = 1;
      gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.insets = new java.awt.Insets(0, 0, 1, 0);
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 5;
      gridBagConstraints2.gridwidth = 3;
      gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
      // Only this cell and the details scroll pane carry vertical weight, both 2. Spare height
      // therefore splits evenly between them: 40 extra pixels give 20 to each.
      gridBagConstraints2.weighty = 2.0D;
      gridBagConstraints2.insets = new java.awt.Insets(0, 0, 3, 0);
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 6;
      gridBagConstraints4.gridwidth = 5;
      gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints4.weightx = 1.0;
      gridBagConstraints4.insets = new java.awt.Insets(0, 0, 1, 0);
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 7;
      gridBagConstraints5.gridwidth = 8;
      gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints5.insets = new java.awt.Insets(0, 0, 3, 0);
      gridBagConstraints5.weighty = 2.0D;
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.gridy = 4;
      gridBagConstraints6.gridwidth = 3;
      gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints6.weightx = 1.0D;
      gridBagConstraints6.anchor = java.awt.GridBagConstraints.CENTER;
      gridBagConstraints6.insets = new java.awt.Insets(0, 0, 3, 0);
      leftPanel.add(getValorNumberLabel(), gridBagConstraints);
      leftPanel.add(getMiddleLeftPanel(), gridBagConstraints2);
      leftPanel.add(getDetailsLabel(), gridBagConstraints4);
      leftPanel.add(getDetailsScrollPane(), gridBagConstraints5);
      leftPanel.add(getDateRowPanel(), gridBagConstraints6);
      leftPanel.add(getSearchButton(), gridBagConstraints8);
      leftPanel.add(getValorNumberField(), gridBagConstraints12);
      leftPanel.add(getDateLabelPanel(), gridBagConstraints18);
      leftPanel.add(getLockPanel(), gridBagConstraints20);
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
      // Cells of this grid: row 1 has the quantity label in column 0, the mutations button in
      // column 1, the quantity field in column 2 and Stk in column 3. Row 2 holds the unit price
      // label and field, row 3 the conversion label and field, and row 4 rightFillPanel.
      GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
      gridBagConstraints23.gridx = 1;
      gridBagConstraints23.insets = new java.awt.Insets(0, 0, 4, 4);
      gridBagConstraints23.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints23.gridy = 1;
      GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
      gridBagConstraints22.gridx = 1;
      gridBagConstraints22.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints22.insets = new java.awt.Insets(0, 0, 4, 4);
      gridBagConstraints22.gridy = 1;
      topRightPanel = new JPanel();
      topRightPanel.setName("PanelObenRechts");
      topRightPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints1.insets = new java.awt.Insets(0, 0, 4, 4);
      // topRightPanel is already assigned, so this nested getter call returns the panel under
      // construction.
      getTopRightPanel().add(getNominalValueLabel(), gridBagConstraints1);
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.gridx = 0;
      gridBagConstraints10.gridy = 2;
      gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints10.gridwidth = 2;
      gridBagConstraints10.insets = new java.awt.Insets(0, 0, 4, 4);
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 2;
      gridBagConstraints9.gridy = 1;
      gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints9.weightx = 1.0;
      gridBagConstraints9.insets = new java.awt.Insets(0, 0, 4, 0);
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 0);
      topRightPanel.add(getUnitPriceLabel(), gridBagConstraints10);
      topRightPanel.add(getNominalValueField(), gridBagConstraints9);
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 3;
      gridBagConstraints3.gridy = 1;
      gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints3.insets = new java.awt.Insets(0, 4, 4, 0);
      // This uses the local gridBagConstraints (column 2, row 2), not gridBagConstraints3, which
      // is built next for the Stk label.
      topRightPanel.add(getUnitPriceField(), gridBagConstraints);
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.gridy = 4;
      gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints7.weightx = 1.0D;
      gridBagConstraints7.weighty = 1.0D;
      gridBagConstraints7.gridwidth = 2;
      gridBagConstraints7.insets = new java.awt.Insets(4, 4, 4, 4);
      topRightPanel.add(getPiecesLabel(), gridBagConstraints3);
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 0;
      gridBagConstraints11.gridy = 3;
      gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints11.gridwidth = 2;
      gridBagConstraints11.insets = new java.awt.Insets(0, 0, 4, 4);
      GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
      gridBagConstraints24.gridx = 2;
      gridBagConstraints24.gridy = 3;
      gridBagConstraints24.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints24.weightx = 1.0;
      gridBagConstraints24.insets = new java.awt.Insets(0, 0, 4, 0);
      // rightFillPanel has the only vertical weight in this grid, so it absorbs all spare height
      // and keeps rows 1 to 3 packed at the top.
      topRightPanel.add(getRightFillPanel(), gridBagConstraints7);
      topRightPanel.add(getConversionFactorLabel(), gridBagConstraints11);
      topRightPanel.add(getConversionFactorField(), gridBagConstraints24);
      // Sits in column 1 of row 1, between the quantity label and the quantity field, anchored
      // east.
      topRightPanel.add(getMutationsButton(), gridBagConstraints23);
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
      // Rows here: 0 topRightPanel across four columns; 2 tax value label, field and CHF; 3 gross
      // income label, field and CHF, plus the dividends button in column 1 and the converter in
      // column 4; 4 withholding caption and radio buttons. Row 1 stays empty.
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.gridx = 1;
      gridBagConstraints21.gridy = 3;
      rightPanel = new JPanel();
      rightPanel.setName("PanelRechts");
      rightPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      gridBagConstraints19.gridx = 3;
      gridBagConstraints19.gridy = 2;
      gridBagConstraints19.insets = new java.awt.Insets(0, 4, 4, 0);
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 0;
      gridBagConstraints13.gridy = 2;
      gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints13.insets = new java.awt.Insets(0, 0, 4, 4);
      rightPanel.add(getChfLabelRight(), gridBagConstraints19);
      // rightPanel is already assigned, so getRightPanel() returns it rather than building a
      // second panel.
      getRightPanel().add(getTaxValueLabel(), gridBagConstraints13);
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.gridx = 2;
      gridBagConstraints16.gridy = 2;
      gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints16.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints16.weightx = 1.0;
      gridBagConstraints16.insets = new java.awt.Insets(0, 0, 4, 0);
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.gridx = 0;
      gridBagConstraints15.gridy = 3;
      gridBagConstraints15.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints15.insets = new java.awt.Insets(0, 0, 4, 4);
      rightPanel.add(getTaxValueField(), gridBagConstraints16);
      getRightPanel().add(getGrossIncomeLabel(), gridBagConstraints15);
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.gridx = 2;
      gridBagConstraints17.gridy = 3;
      gridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints17.weightx = 1.0;
      gridBagConstraints17.insets = new java.awt.Insets(0, 0, 4, 0);
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.gridx = 3;
      gridBagConstraints14.gridy = 3;
      gridBagConstraints14.insets = new java.awt.Insets(0, 4, 4, 0);
      rightPanel.add(getGrossIncomeField(), gridBagConstraints17);
      GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
      gridBagConstraints25.gridx = 0;
      gridBagConstraints25.gridy = 4;
      gridBagConstraints25.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints25.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints25.insets = new java.awt.Insets(0, 0, 0, 4);
      rightPanel.add(getChfLabel(), gridBagConstraints14);
      getRightPanel().add(getWithholdingPanel(), gridBagConstraints25);
      GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
      gridBagConstraints26.gridx = 2;
      gridBagConstraints26.gridy = 4;
      gridBagConstraints26.gridwidth = 2;
      gridBagConstraints26.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints26.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints26.weightx = 1.0;
      gridBagConstraints26.insets = new java.awt.Insets(2, 0, 0, 0);
      GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
      gridBagConstraints27.gridx = 0;
      gridBagConstraints27.gridy = 0;
      gridBagConstraints27.gridwidth = 4;
      gridBagConstraints27.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints27.weightx = 1.0D;
      gridBagConstraints27.weighty = 1.0D;
      // topRightPanel has the only vertical weight in rightPanel, so it takes all spare height.
      // The tax, income and withholding rows keep their preferred height below it.
      gridBagConstraints27.insets = new java.awt.Insets(0, 0, 6, 0);
      rightPanel.add(getWithholdingRadioPanel(), gridBagConstraints26);
      rightPanel.add(getTopRightPanel(), gridBagConstraints27);
      // The dividends button's enabled state is changed only in valueChanged; here it is added in
      // whatever state it was created with.
      rightPanel.add(getDividendsButton(), gridBagConstraints21);
      // the currency converter of a foreign position's gross return, beside its field
      ConvertButton converter = new ConvertButton();
      // No field keeps a reference to the converter; the panel sets it up only through its
      // "ReturnCHFButton" model id.
      converter.setModelId("ReturnCHFButton");
      // The full constructor places it at column 4, row 3, in one cell. It has no weights and no
      // fill, is anchored west, and has 4 pixels of left and bottom inset, to the right of the CHF
      // label of the gross income row.
      rightPanel.add(converter, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, new java.awt.Insets(0, 4, 4, 0), 0, 0));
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
      // An empty panel with no layout manager that only fills spare space in row 4 of
      // topRightPanel.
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
    // Not editable, so the user sees the "TaxableCHF" value but cannot type into it. Its
    // thousand-limit checker and NaN empty value are set in initialize.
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
      // Bound as a whole to "Rubrik"; it holds Nein in column 0 and Ja in column 1 of its own
      // grid.
      withholdingRadioPanel = new IFRadioPanel();
      withholdingRadioPanel.setName("VerrechnungsRadioButtons");
      withholdingRadioPanel.setSelectedIndex(1);
      withholdingRadioPanel.setModelId("Rubrik");
      withholdingRadioPanel.setUpdateMode(3);
      withholdingRadioPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
      gridBagConstraints29.gridx = 0;
      gridBagConstraints29.gridy = 0;
      gridBagConstraints29.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints29.insets = new java.awt.Insets(0, 4, 0, 0);
      getWithholdingRadioPanel().add(getNoRadioButton(), gridBagConstraints29);
      GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
      gridBagConstraints28.gridx = 1;
      gridBagConstraints28.gridy = 0;
      gridBagConstraints28.anchor = java.awt.GridBagConstraints.NORTHWEST;
      // Only the Ja cell has horizontal weight, so spare width collects to its right and both
      // buttons stay packed at the left.
      gridBagConstraints28.weightx = 1.0D;
      gridBagConstraints28.insets = new java.awt.Insets(0, 4, 0, 0);
      getWithholdingRadioPanel().add(getYesRadioButton(), gridBagConstraints28);
    }
    return withholdingRadioPanel;
  }

  /**
   * This method initializes middleLeftPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getMiddleLeftPanel() {
    if (middleLeftPanel == null) {
      // An empty GridBagLayout panel; in leftPanel it shares spare height equally with the details
      // scroll pane.
      middleLeftPanel = new JPanel();
      middleLeftPanel.setName("ZwischenPanelLinks");
      middleLeftPanel.setLayout(new GridBagLayout());
    }
    return middleLeftPanel;
  }

  /**
   * This method initializes this
   * 
   * @return void
   */
  private void initialize() {
    // Places rightPanel in column 1, spanning seven rows with a 12-pixel left gap, and leftPanel
    // in column 0, row 0. Both have a horizontal weight of 1, so spare width is split evenly: 100
    // extra pixels give 50 to each side.
    GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
    GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
    this.setName("WVManuellSubKonti");
    this.setLayout(new GridBagLayout());
    // This is only an initial size; a parent's layout manager may still resize the panel.
    this.setSize(662, 314);
    gridBagConstraints29.gridx = 1;
    gridBagConstraints29.gridy = 0;
    gridBagConstraints29.gridheight = 7;
    gridBagConstraints29.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints29.weightx = 1.0D;
    gridBagConstraints29.weighty = 1.0D;
    gridBagConstraints29.insets = new java.awt.Insets(0, 12, 0, 0);
    gridBagConstraints30.gridx = 0;
    gridBagConstraints30.gridy = 0;
    gridBagConstraints30.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints30.weightx = 1.0D;
    gridBagConstraints30.weighty = 1.0D;
    // Right is added before left, but the grid coordinates, not the add order, decide where each
    // ends up.
    this.add(getRightPanel(), gridBagConstraints29);
    this.add(getLeftPanel(), gridBagConstraints30);

    // This runs after both panels are built, so the getters return instances already placed in the
    // layout. The next two lines can use the fields directly because those getters have already
    // filled them.
    getTaxValueField().setValueChecker(WVNotToSmallChecker.THOUSAND_LIMIT_CHECKER);
    getGrossIncomeField().setValueChecker(WVNotToSmallChecker.HUNDRED_LIMIT_CHECKER);
    // Both computed fields use Double.NaN as their empty value instead of a number, which keeps an
    // empty field distinct from zero.
    taxValueField.setEmptyValue(Double.NaN);
    grossIncomeField.setEmptyValue(Double.NaN);
  }

  /**
   * Must run after a model is attached, since it reads getModel(). The listener it adds is what
   * lets valueChanged react, and each call passes this panel to addValueChangedListener.
   */
  public void onModelChanged() {
    getModel().findElement("IsKurslistenValor").addValueChangedListener(this);
  }

  /**
   * Looks up IsKurslistenValor again and compares it with the event source by reference, so events
   * from any other element are ignored. The dividends button is enabled only when the current
   * value equals Boolean true. A value of false, null, or a non-Boolean such as the string "true"
   * disables it.
   */
  public void valueChanged(ValueChangedEvent event) {
    ValueModel vc3 = getModel().findElement("IsKurslistenValor");
    if (vc3 == event.getSource()) {
      getDividendsButton().setEnabled((new Boolean(true)).equals(vc3.getCurrentValue()));
    }
  }

  /**
   * This method initializes searchButton
   * 
   * @return com.calbetra.steuer.wv.CommandButton
   */
  private CommandButton getSearchButton() {
    // Only the text and the action command "SEARCH" are set; this panel attaches no action
    // listener.
    if (searchButton == null) {
      searchButton = new CommandButton();
      searchButton.setText("Erweiterte Suche");
      searchButton.setActionCommand("SEARCH");
    }
    return searchButton;
  }

  /**
   * This method initializes dividendsButton
   * 
   * @return WVZoomCommandButton
   */
  private WVZoomCommandButton getDividendsButton() {
    // Action command "DIVIDENDS"; this is the only button whose enabled state this panel changes,
    // through valueChanged.
    if (dividendsButton == null) {
      dividendsButton = new WVZoomCommandButton();
      dividendsButton.setIconSize(0);
      dividendsButton.setActionCommand("DIVIDENDS");
    }
    return dividendsButton;
  }

  /**
   * This method initializes mutationsButton
   * 
   * @return WVZoomCommandButton
   */
  private WVZoomCommandButton getMutationsButton() {
    // Action command "MUTATIONS"; this panel never enables or disables it.
    if (mutationsButton == null) {
      mutationsButton = new WVZoomCommandButton();
      mutationsButton.setIconSize(0);
      mutationsButton.setActionCommand("MUTATIONS");
    }
    return mutationsButton;
  }

  /**
   * This method initializes lockDateField
   * 
   * @return com.calbetra.swing.IFDateField
   */
  private IFDateField getLockDateField() {
    // Bound to "Sperrfrist", the same string used as its component name; it sits after the
    // Gesperrt bis label in lockPanel.
    if (lockDateField == null) {
      lockDateField = new IFDateField();
      lockDateField.setName("Sperrfrist");
      lockDateField.setModelId("Sperrfrist");
      lockDateField.setUpdateMode(3);
      lockDateField.setColumns(8);
    }
    return lockDateField;
  }

  /**
   * This method initializes employeeSharesCheckBox
   * 
   * @return com.calbetra.swing.IFCheckBox
   */
  private IFCheckBox getEmployeeSharesCheckBox() {
    // Bound to "MitarbeiterAnteile"; it takes the first cell of lockPanel's single row.
    if (employeeSharesCheckBox == null) {
      employeeSharesCheckBox = new IFCheckBox();
      employeeSharesCheckBox.setModelId("MitarbeiterAnteile");
      employeeSharesCheckBox.setText("Mitarbeiteraktien");
      employeeSharesCheckBox.setUpdateMode(3);
    }
    return employeeSharesCheckBox;
  }

  /**
   * This method initializes lockPanel
   * 
   * @return com.calbetra.swing.IFPanel
   */
  private IFPanel getLockPanel() {
    // All three cells share row 3 of their own grid. The label and the date field both have
    // horizontal weight 1, so spare width is split between them. The east-anchored label stays
    // right against the date field.
    if (lockPanel == null) {
      GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
      gridBagConstraints31.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints31.gridx = 5;
      gridBagConstraints31.gridy = 3;
      gridBagConstraints31.weightx = 1.0;
      gridBagConstraints31.insets = new java.awt.Insets(0, 4, 0, 0);
      GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
      gridBagConstraints20.gridx = 4;
      gridBagConstraints20.weightx = 1.0D;
      gridBagConstraints20.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints20.gridy = 3;
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.insets = new java.awt.Insets(0, 0, 0, 0);
      gridBagConstraints21.gridy = 3;
      gridBagConstraints21.gridwidth = 1;
      gridBagConstraints21.gridx = 0;
      lockPanel = new IFPanel();
      lockPanel.setLayout(new GridBagLayout());
      lockPanel.add(getEmployeeSharesCheckBox(), gridBagConstraints21);
      // The field is non-null only because getLeftPanel creates it before calling this getter.
      lockPanel.add(lockDateLabel, gridBagConstraints20);
      lockPanel.add(getLockDateField(), gridBagConstraints31);
    }
    return lockPanel;
  }

  /**
   * This method initializes dateLabelPanel
   * 
   * @return com.calbetra.swing.IFPanel
   */
  private IFPanel getDateLabelPanel() {
    // Same one-row, 4-pixel-gap grid as dateRowPanel, so Kaufdatum and Verkaufsdatum sit directly
    // above the buy and sell fields.
    if (dateLabelPanel == null) {
      GridLayout gridLayout = new GridLayout();
      gridLayout.setRows(1);
      gridLayout.setHgap(4);
      dateLabelPanel = new IFPanel();
      dateLabelPanel.setLayout(gridLayout);
      // Null constraints are fine here because GridLayout places components by add order, buy
      // label first.
      dateLabelPanel.add(getBuyDateLabel(), null);
      dateLabelPanel.add(getSellDateLabel(), null);
    }
    return dateLabelPanel;
  }

}
