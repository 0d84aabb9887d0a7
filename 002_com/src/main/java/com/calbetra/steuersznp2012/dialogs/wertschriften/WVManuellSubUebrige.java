/*
 * Builds a form panel for entering one position by hand. The left column holds an account or valor
 * number with its kind selector, buy and sell dates, an interest rate and a description. The right
 * column holds an amount type and amount, a unit price, a conversion factor, a zoom button, a
 * read-only tax value, gross income and a yes/no withholding choice. Each input is created lazily
 * by its getter and tied to a model field through its model id, and initialize() pulls them all
 * into place through the two column panels. Once a model arrives, afterModelSet() connects the
 * components and listens to the model field ValorKind, whose value switches the limit verifiers on
 * the tax value and gross income fields.
 */
package com.calbetra.steuersznp2012.dialogs.wertschriften;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuer.wv.ValorContext;
import com.calbetra.steuer.wv.CommandButton;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubIfc;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVNotToSmallChecker;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFInputVerifier;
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
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import com.calbetra.steuersznp2011.dialogs.wertschriften.WVZoomCommandButton;

/**
 * Acts both as the form and as its own ValueChangedListener, so valueChanged() below is the
 * callback that afterModelSet() registers for ValorKind.
 */
public class WVManuellSubUebrige extends FormDialog implements WVManuellSubIfc, ValueChangedListener {

  /**
   * initialize() adds these three captions to the amount-type combo in this order: position 0 is
   * the nominal value, 1 the piece count and 2 the balance/tax value. Reordering the addItem calls
   * changes which position each caption holds.
   */
  protected static final String NOMINAL_VALUE_LABEL = "Nennwert";
  protected static final String PIECES_LABEL = "St\u00fcckzahl";
  protected static final String BALANCE_LABEL = "Saldo/Steuerwert";

  /**
   * Captions for the account/valor combo. initialize() pairs each one with a code in a static
   * combo model, VAL for the valor caption and ACC for the account caption.
   */
  protected static final String VALOR_LABEL = "Valor";
  protected static final String ACCOUNT_LABEL = "Konto";


  /**
   * Every component field starts as null and is built by its getter on the first call. Code that
   * reads a field directly must run after that getter, as initialize() does for the tax value and
   * gross income fields.
   */
  private IFDateField buyDateField = null;

  private IFIntegerField grossIncomeField = null;

  private IFLabel grossIncomeLabel = null;

  private IFTextArea detailsField = null;

  private JLabel detailsLabel = null;

  private IFTextArea remarksField = null;

  private JLabel remarksLabel = null;

  private IFDateField sellDateField = null;

  private IFRadioButton noRadioButton = null;

  private IFRadioButton yesRadioButton = null;

  private JLabel currencyLabel = null;

  private JLabel currencyLabel2 = null;

  private JPanel withholdingPanel = null;

  private IFTextField numberField = null;

  private JLabel numberLabel = null;

  private IFIntegerField taxValueField = null;

  private IFLabel taxValueLabel = null;

  private IFLabel withholdingLabel1 = null;

  private IFLabel withholdingLabel2 = null;

  private IFRadioPanel withholdingRadioPanel = null;

  private JPanel rightPanel = null;

  private JPanel topRightPanel = null;

  private JPanel leftPanel = null;

  private IFFloatField unitPriceField = null;

  private IFLabel unitPriceLabel = null;

  /**
   * Sits right of amountTypeCombo in the same grid row of the top right panel, so the combo's
   * selected caption labels this value.
   */
  private IFFloatField amountField = null;

  /**
   * Empty spacer with no layout manager. It fills the weighted last row of the top right panel, so
   * extra height goes there and the input rows stay packed at the top.
   */
  private JPanel rightFillPanel = null;

  private IFFloatField interestField = null;

  private JLabel interestLabel = null;

  private JLabel buyDateLabel = null;

  private JLabel sellDateLabel = null;

  /**
   * Its three entries are added by initialize(), not by the getter.
   */
  private IFComboBox amountTypeCombo = null;

  private IFFloatField conversionFactorField = null;

  private IFLabel conversionFactorLabel = null;

  private WVZoomCommandButton zoomButton = null;

  private IFPanel numberPanel = null;

  /**
   * Its entries come from the static combo model that initialize() installs, not from addItem
   * calls.
   */
  private IFComboBox accountValorCombo = null;
  
  private JScrollPane remarksScrollPane = null;

  /**
   * This is the default constructor
   */
  public WVManuellSubUebrige() {
    // Lets FormDialog set its defaults, then builds and lays out every component.
    // connectComponents() runs only later, in afterModelSet().
    super();
    initialize();
  }

  public WVManuellSubUebrige(LayoutManager layout) {
    super();
    // The given layout is set first. initialize() then installs its own GridBagLayout on this
    // form.
    setLayout(layout);
    initialize();
  }

  public WVManuellSubUebrige(LayoutManager layout, boolean isDoubleBuffered) {
    super();
    setLayout(layout);
    // Double buffering is applied before any component is built or added.
    setDoubleBuffered(isDoubleBuffered);
    initialize();
  }
  
  /**
   * Returns true unconditionally, so this form never reports a missing mandatory field.
   */
  public boolean checkMandatoryFields() { return(true);}

  /**
   * This method initializes buyDateField	
   * 	
   * @return com.calbetra.swing.IFDateField	
   */
  private IFDateField getBuyDateField() {
    // Created once and reused afterwards. The model id Buy ties it to the model field of that
    // name. Left alignment and 12 columns match the sell date field beside it.
    if (buyDateField == null) {
      buyDateField = new IFDateField();
      buyDateField.setName("AnfangField");
      buyDateField.setUpdateMode(3);
      buyDateField.setHorizontalAlignment(SwingConstants.LEFT);
      buyDateField.setColumns(12);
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
      buyDateLabel.setText("Kaufdatum/Emission");
    }
    return buyDateLabel;
  }

  /**
   * This method initializes grossIncomeField	
   * 	
   * @return com.calbetra.swing.IFIntegerField	
   */
  private IFIntegerField getGrossIncomeField() {
    // Integer input bound to ReturnCHF. Its empty value is set in initialize() and its verifier in
    // valueChanged(), not here.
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
    // Placed in row 3 of the right panel, left of the gross income field, with a CHF label to its
    // right.
    if (grossIncomeLabel == null) {
      grossIncomeLabel = new IFLabel();
      grossIncomeLabel.setName("BruttoertragLabel");
      grossIncomeLabel.setText("Bruttoertr\u00e4ge");
    }
    return grossIncomeLabel;
  }

  /**
   * This method initializes detailsField	
   * 	
   * @return com.calbetra.swing.IFTextArea	
   */
  private IFTextArea getDetailsField() {
    // Wraps at word boundaries within a two-row starting height. Its cell in the left panel has
    // weight 1 in both directions, so this area grows with the form.
    if (detailsField == null) {
      detailsField = new IFTextArea();
      detailsField.setName("DetailsField");
      detailsField.setLineWrap(true);
      detailsField.setWrapStyleWord(true);
      detailsField.setColumns(30);
      detailsField.setTabTransfersFocus(true);
      detailsField.setRows(2);
      detailsField.setUpdateMode(3);
      // Bound to the model field ValorInfo.
      detailsField.setModelId("ValorInfo");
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
   * Remarks Label
   */
  private JLabel getRemarksLabel() {
    if (remarksLabel == null) {
      remarksLabel = new JLabel();
      remarksLabel.setName("RemarksLabel");
      remarksLabel.setText("<html>Eigene Bemerkungen:</html>");
    }
    return remarksLabel;
  }
  
  /**
   * Remarks Field
   */
  private IFTextArea getRemarksField() {
    if (remarksField == null) {
      remarksField = new IFTextArea();
      remarksField.setName("RemarksField");
      remarksField.setLineWrap(true);
      remarksField.setWrapStyleWord(true);
      remarksField.setColumns(30);
      remarksField.setTabTransfersFocus(true);
      remarksField.setRows(2);
      remarksField.setModelId("RemarksUser");
      remarksField.setUpdateMode(3);
    }
    return remarksField;
  }
  
  /**
   * This method initializes sellDateField	
   * 	
   * @return com.calbetra.swing.IFDateField	
   */
  private IFDateField getSellDateField() {
    // Mirrors the buy date field: same alignment, width and update mode, bound to the model field
    // Sell.
    if (sellDateField == null) {
      sellDateField = new IFDateField();
      sellDateField.setName("EndeField");
      sellDateField.setUpdateMode(3);
      sellDateField.setHorizontalAlignment(SwingConstants.LEFT);
      sellDateField.setColumns(12);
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
      // getEndLabelText() hands this caption to callers, so changing it here changes what they
      // receive.
      sellDateLabel.setText("Verkauf / Verfall / Sald.");
    }
    return sellDateLabel;
  }


  /**
   * This method initializes conversionFactorField	
   * 	
   * @return com.calbetra.swing.IFFloatField	
   */
  private IFFloatField getConversionFactorField() {
    // Allows up to six fraction digits, finer than the three of the unit price field, and is bound
    // to ConversionFactor.
    if (conversionFactorField == null) {
      conversionFactorField = new IFFloatField();
      conversionFactorField.setName("FremdwaehrungskursField");
      conversionFactorField.setMaximumFractionDigits(6);
      conversionFactorField.setUpdateMode(3);
      conversionFactorField.setModelId("ConversionFactor");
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
      conversionFactorLabel.setText("Fremdw\u00e4hrungskurs");
    }
    return conversionFactorLabel;
  }

  /**
   * This method initializes noRadioButton	
   * 	
   * @return com.calbetra.swing.IFRadioButton	
   */
  private IFRadioButton getNoRadioButton() {
    // Placed left of the yes button inside withholdingRadioPanel; the radio panel, not the button,
    // carries the model id Rubrik.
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
   * This method initializes currencyLabel	
   * 	
   * @return javax.swing.JLabel	
   */
  private JLabel getCurrencyLabel() {
    // CHF suffix for the gross income row; currencyLabel2 serves the tax value row.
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
   * This method initializes withholdingPanel	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getWithholdingPanel() {
    // Stacks the two halves of the withholding caption on two lines. GridLayout ignores the
    // component name passed as the constraint, so only the order of the two add calls decides
    // which label goes on top.
    if (withholdingPanel == null) {
      withholdingPanel = new JPanel();
      withholdingPanel.setName("JPanel3");
      withholdingPanel.setLayout(getWithholdingLayout());
      // getWithholdingPanel() returns the field assigned just above, so this nested call does not
      // recurse.
      getWithholdingPanel().add(getWithholdingLabel1(), getWithholdingLabel1().getName());
      getWithholdingPanel().add(getWithholdingLabel2(), getWithholdingLabel2().getName());
    }
    return withholdingPanel;
  }

  /**
   * This method initializes withholdingLayout	
   * 	
   * @return java.awt.GridLayout	
   */
  private GridLayout getWithholdingLayout() {
    // Returns a fresh GridLayout on each call. The default constructor gives one row and zero
    // columns. With setRows(2) and zero columns, the column count follows the component count: two
    // labels give (2 + 2 - 1) / 2 = 1 column, so the labels stand one above the other.
    java.awt.GridLayout withholdingLayout = null;
    withholdingLayout = new GridLayout();
    withholdingLayout.setRows(2);
    return withholdingLayout;
  }

  /**
   * This method initializes unitPriceField	
   * 	
   * @return com.calbetra.swing.IFFloatField	
   */
  private IFFloatField getUnitPriceField() {
    // Bound to UnitTaxable and allows up to three fraction digits. It sits in row 2 of the top
    // right panel, with the unit price label spanning the two columns to its left.
    if (unitPriceField == null) {
      unitPriceField = new IFFloatField();
      unitPriceField.setName("KurswertField");
      unitPriceField.setColumns(8);
      unitPriceField.setUpdateMode(3);
      unitPriceField.setModelId("UnitTaxable");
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
      unitPriceLabel.setText("Kurswert");
    }
    return unitPriceLabel;
  }

  /**
   * This method initializes amountTypeCombo	
   * 	
   * @return com.calbetra.swing.IFComboBox	
   */
  private IFComboBox getAmountTypeCombo() {
    // Bound to AmountType; the nominal, piece and balance captions are added in initialize(),
    // after the getter has run.
    if (amountTypeCombo == null) {
      amountTypeCombo = new IFComboBox();
      amountTypeCombo.setName("NennwertCombo");
      amountTypeCombo.setModelId("AmountType");
      amountTypeCombo.setSelectionMode(0);
      amountTypeCombo.setUpdateMode(3);
    }
    return amountTypeCombo;
  }

  /**
   * This method initializes amountField	
   * 	
   * @return com.calbetra.swing.IFFloatField	
   */
  private IFFloatField getAmountField() {
    // Bound to Amount. Minimum 0 and maximum 4 fraction digits let a whole amount show without
    // decimals while still allowing up to four.
    if (amountField == null) {
      amountField = new IFFloatField();
      amountField.setName("NennwertField");
      amountField.setUpdateMode(3);
      amountField.setModelId("Amount");
      amountField.setMaximumFractionDigits(4);
      amountField.setMinimumFractionDigits(0);
      amountField.setColumns(8);
    }
    return amountField;
  }

  /**
   * This method initializes numberField	
   * 	
   * @return com.calbetra.swing.IFTextField	
   */
  private IFTextField getNumberField() {
    // Shares numberPanel with accountValorCombo; both cells there carry weight 1, so they split
    // the panel's extra width.
    if (numberField == null) {
      numberField = new IFTextField();
      numberField.setName("NummerField");
      numberField.setModelId("ValorNumber");
      numberField.setColumns(19);
      numberField.setUpdateMode(3);
    }
    return numberField;
  }

  /**
   * This method initializes numberLabel	
   * 	
   * @return javax.swing.JLabel	
   */
  private JLabel getNumberLabel() {
    if (numberLabel == null) {
      numberLabel = new JLabel();
      numberLabel.setName("NummerLabel");
      numberLabel.setText("Konto-/Valorennummer");
    }
    return numberLabel;
  }

  /**
   * This method initializes leftPanel	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getLeftPanel() {
    // The left column is a GridBagLayout with rows 0 number label, 1 number panel, 3 buy/sell date
    // labels, 4 buy/sell date fields, 5 interest label, 6 interest field, 8 details label and 9
    // details field. The date pair sits in columns 0 and 1; most other rows span both columns.
    if (leftPanel == null) {
      java.awt.GridBagConstraints gridBagConstraints12 = null;
      gridBagConstraints12 = new GridBagConstraints();
      // Buy date label in row 3, column 0, above the buy date field.
      gridBagConstraints12.gridx = 0;
      gridBagConstraints12.ipadx = 0;
      gridBagConstraints12.ipady = 0;
      gridBagConstraints12.fill = GridBagConstraints.NONE;
      gridBagConstraints12.weightx = 0.0;
      gridBagConstraints12.weighty = 0.0;
      gridBagConstraints12.anchor = GridBagConstraints.WEST;
      gridBagConstraints12.insets = new java.awt.Insets(4, 0, 0, 0);
      gridBagConstraints12.gridy = 3;
      java.awt.GridBagConstraints gridBagConstraints7 = null;
      gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.fill = GridBagConstraints.BOTH;
      // The details field in row 9 spans both columns. Its weights of 1.0 in both directions make
      // it the only cell that takes extra height in this panel.
      gridBagConstraints7.gridy = 9;
      gridBagConstraints7.weightx = 1.0;
      gridBagConstraints7.weighty = 1.0;
      gridBagConstraints7.gridwidth = 2;
      gridBagConstraints7.gridx = 0;
      java.awt.GridBagConstraints gridBagConstraints4 = null;
      gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.ipadx = 0;
      gridBagConstraints4.ipady = 0;
      gridBagConstraints4.fill = GridBagConstraints.NONE;
      gridBagConstraints4.weightx = 0.0;
      gridBagConstraints4.weighty = 0.0;
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      gridBagConstraints4.insets = new java.awt.Insets(4, 0, 0, 4);
      // Interest field in row 6, column 0, at natural size and anchored west.
      gridBagConstraints4.gridy = 6;
      java.awt.GridBagConstraints gridBagConstraints3 = null;
      gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.ipadx = 0;
      gridBagConstraints3.ipady = 0;
      gridBagConstraints3.gridwidth = 2;
      // Interest label in row 5 spans both columns and stretches horizontally.
      gridBagConstraints3.gridy = 5;
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.insets = new java.awt.Insets(4, 0, 0, 0);
      gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
      java.awt.GridBagConstraints gridBagConstraints1 = null;
      gridBagConstraints1 = new GridBagConstraints();
      // Buy date field in row 4, column 0.
      gridBagConstraints1.gridy = 4;
      gridBagConstraints1.fill = GridBagConstraints.NONE;
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      gridBagConstraints1.insets = new java.awt.Insets(4, 0, 0, 0);
      gridBagConstraints1.gridx = 0;
      java.awt.GridBagConstraints gridBagConstraints21 = null;
      gridBagConstraints21 = new GridBagConstraints();
      // Sell date field in row 4, column 1. The 10-pixel left inset keeps it apart from the buy
      // date field.
      gridBagConstraints21.gridy = 4;
      gridBagConstraints21.fill = GridBagConstraints.NONE;
      gridBagConstraints21.anchor = GridBagConstraints.WEST;
      gridBagConstraints21.insets = new java.awt.Insets(4, 10, 0, 0);
      gridBagConstraints21.gridx = 1;
      java.awt.GridBagConstraints gridBagConstraints6 = null;
      gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 1;
      gridBagConstraints6.fill = GridBagConstraints.NONE;
      gridBagConstraints6.anchor = GridBagConstraints.WEST;
      gridBagConstraints6.insets = new java.awt.Insets(4, 10, 0, 0);
      // Sell date label in row 3, column 1, with the same 10-pixel left inset as its field so the
      // two line up.
      gridBagConstraints6.gridy = 3;
      java.awt.GridBagConstraints gridBagConstraints5 = null;
      gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.ipadx = 0;
      gridBagConstraints5.ipady = 0;
      gridBagConstraints5.gridwidth = 2;
      gridBagConstraints5.gridheight = 1;
      gridBagConstraints5.fill = GridBagConstraints.NONE;
      gridBagConstraints5.weightx = 0.0;
      gridBagConstraints5.weighty = 0.0;
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      // Number panel in row 1 spans both columns at its natural size, anchored west.
      gridBagConstraints5.gridy = 1;
      leftPanel = new JPanel();
      leftPanel.setName("PanelLinks");
      leftPanel.setLayout(new GridBagLayout());
      java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.ipadx = 0;
      gridBagConstraints2.ipady = 0;
      // Number label in row 0 is anchored south with a 1-pixel bottom gap, so it sits right on top
      // of the number panel. Its weightx of 1 gives the left column its horizontal share.
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.gridwidth = 2;
      gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.anchor = GridBagConstraints.SOUTH;
      gridBagConstraints2.weightx = 1.0D;
      gridBagConstraints2.insets = new java.awt.Insets(0, 0, 1, 0);
      java.awt.GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      gridBagConstraints19.gridx = 0;
      // Details label in row 8, column 0, just above the details field.
      gridBagConstraints19.gridy = 8;
      gridBagConstraints19.gridwidth = 1;
      gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints19.insets = new java.awt.Insets(4, 0, 1, 0);
      // Rows 2 and 7 hold no component, and GridBagLayout gives empty rows no height, so only the
      // 4-pixel top insets separate the groups. Each constraint fixes its cell explicitly, so the
      // order of these add calls does not matter.
      leftPanel.add(getNumberLabel(), gridBagConstraints2);
      leftPanel.add(getDetailsLabel(), gridBagConstraints19);
      leftPanel.add(getNumberPanel(), gridBagConstraints5);
      leftPanel.add(getSellDateLabel(), gridBagConstraints6);
      leftPanel.add(getSellDateField(), gridBagConstraints21);
      leftPanel.add(getBuyDateField(), gridBagConstraints1);
      leftPanel.add(getInterestLabel(), gridBagConstraints3);
      leftPanel.add(getInterestField(), gridBagConstraints4);
      leftPanel.add(getDetailsField(), gridBagConstraints7);
      leftPanel.add(getBuyDateLabel(), gridBagConstraints12);
      java.awt.GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
      gridBagConstraints20.gridx = 0;
      gridBagConstraints20.gridy = 11;
      gridBagConstraints20.gridwidth = 5;
      gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints20.weightx = 1.000000;
      gridBagConstraints20.insets = new java.awt.Insets(0, 0, 1, 0);
      java.awt.GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
      gridBagConstraints25.gridx = 0;
      gridBagConstraints25.gridy = 12;
      gridBagConstraints25.gridwidth = 8;
      gridBagConstraints25.fill = GridBagConstraints.BOTH;
      gridBagConstraints25.insets = new java.awt.Insets(0, 0, 3, 0);
      gridBagConstraints25.weighty = 1.000000;
    }
    return leftPanel;
  }

  /**
   * This method initializes topRightPanel	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getTopRightPanel() {
    // The top right block is a GridBagLayout. Row 1 holds the amount-type combo, the zoom button
    // and the amount field. Row 2 holds the unit price, row 3 the conversion factor and row 4 the
    // spacer. Labels span columns 0 and 1, and values sit in column 2.
    if (topRightPanel == null) {
      java.awt.GridBagConstraints gridBagConstraints;
      gridBagConstraints = new GridBagConstraints();
      // Zoom button cell: column 1 of row 1, anchored east, so the button sits right against the
      // amount field.
      gridBagConstraints.gridx = 1;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 4);
      gridBagConstraints.gridy = 1;
      topRightPanel = new JPanel();
      topRightPanel.setName("PanelObenRechts");
      topRightPanel.setLayout(new GridBagLayout());
      java.awt.GridBagConstraints gridBagConstraints15;
      gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.gridx = 0;
      gridBagConstraints15.gridy = 2;
      gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints15.anchor = GridBagConstraints.WEST;
      gridBagConstraints15.gridwidth = 2;
      gridBagConstraints15.insets = new java.awt.Insets(0, 0, 4, 4);
      java.awt.GridBagConstraints gridBagConstraints23;
      gridBagConstraints23 = new GridBagConstraints();
      // Amount field in column 2 of row 1. Its weightx of 1 makes the value column take the extra
      // width in this block.
      gridBagConstraints23.gridx = 2;
      gridBagConstraints23.gridy = 1;
      gridBagConstraints23.ipadx = 0;
      gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints23.anchor = GridBagConstraints.WEST;
      gridBagConstraints23.weightx = 1.0D;
      gridBagConstraints23.insets = new java.awt.Insets(0, 0, 4, 0);
      java.awt.GridBagConstraints gridBagConstraints24;
      gridBagConstraints24 = new GridBagConstraints();
      // Unit price field in column 2 of row 2, stretched like the amount field.
      gridBagConstraints24.gridx = 2;
      gridBagConstraints24.gridy = 2;
      gridBagConstraints24.ipadx = 0;
      gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints24.weightx = 1.0D;
      gridBagConstraints24.insets = new java.awt.Insets(0, 0, 4, 0);
      topRightPanel.add(getUnitPriceLabel(), gridBagConstraints15);
      topRightPanel.add(getAmountField(), gridBagConstraints23);
      java.awt.GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
      gridBagConstraints26.gridx = 0;
      gridBagConstraints26.gridy = 4;
      // Spacer cell in row 4 with weights of 1.0, so leftover height collects below the conversion
      // factor row.
      gridBagConstraints26.fill = GridBagConstraints.BOTH;
      gridBagConstraints26.weightx = 1.000000;
      gridBagConstraints26.weighty = 1.000000;
      gridBagConstraints26.gridwidth = 2;
      gridBagConstraints26.insets = new java.awt.Insets(4, 4, 4, 4);
      topRightPanel.add(getUnitPriceField(), gridBagConstraints24);
      java.awt.GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 0;
      gridBagConstraints13.gridy = 1;
      gridBagConstraints13.anchor = GridBagConstraints.WEST;
      gridBagConstraints13.insets = new java.awt.Insets(0, 0, 4, 4);
      topRightPanel.add(getRightFillPanel(), gridBagConstraints26);
      // getTopRightPanel() returns the field already assigned above, so this call adds to the same
      // panel without recursing.
      getTopRightPanel().add(getAmountTypeCombo(), gridBagConstraints13);
      java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 0;
      gridBagConstraints8.gridy = 3;
      gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints8.gridwidth = 2;
      gridBagConstraints8.insets = new java.awt.Insets(0, 0, 4, 4);
      java.awt.GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      // Conversion factor field in column 2 of row 3, matching the amount and unit price fields.
      gridBagConstraints9.gridx = 2;
      gridBagConstraints9.gridy = 3;
      gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints9.weightx = 1.000000;
      gridBagConstraints9.insets = new java.awt.Insets(0, 0, 4, 0);
      topRightPanel.add(getConversionFactorLabel(), gridBagConstraints8);
      topRightPanel.add(getConversionFactorField(), gridBagConstraints9);
      topRightPanel.add(getZoomButton(), gridBagConstraints);
    }
    return topRightPanel;
  }

  /**
   * This method initializes rightPanel	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getRightPanel() {
    // The right column is a GridBagLayout. Row 0 holds the top right block across three columns.
    // Rows 2 and 3 hold the tax value and gross income as label, field and CHF. Row 4 holds the
    // two-line withholding caption and the yes/no radio panel. Row 1 is empty and takes no height.
    if (rightPanel == null) {
      rightPanel = new JPanel();
      rightPanel.setName("PanelRechts");
      rightPanel.setLayout(new GridBagLayout());
      java.awt.GridBagConstraints gridBagConstraints17;
      gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.gridx = 2;
      gridBagConstraints17.ipadx = 0;
      gridBagConstraints17.ipady = 0;
      gridBagConstraints17.gridy = 2;
      gridBagConstraints17.insets = new java.awt.Insets(0, 4, 4, 0);
      // As in getWithholdingPanel(), the nested getter returns the field assigned above.
      getRightPanel().add(getCurrencyLabel2(), gridBagConstraints17);
      java.awt.GridBagConstraints gridBagConstraints18;
      gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.gridx = 0;
      gridBagConstraints18.ipadx = 0;
      gridBagConstraints18.ipady = 0;
      gridBagConstraints18.gridy = 2;
      gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints18.anchor = GridBagConstraints.WEST;
      gridBagConstraints18.insets = new java.awt.Insets(0, 0, 4, 4);
      getRightPanel().add(getTaxValueLabel(), gridBagConstraints18);
      java.awt.GridBagConstraints gridBagConstraints22;
      gridBagConstraints22 = new GridBagConstraints();
      gridBagConstraints22.gridx = 1;
      gridBagConstraints22.ipadx = 0;
      gridBagConstraints22.ipady = 0;
      gridBagConstraints22.gridy = 2;
      gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints22.anchor = GridBagConstraints.WEST;
      // Tax value field in column 1 of row 2. With weightx 1 it takes the row's extra width, so
      // the CHF label stays right beside it.
      gridBagConstraints22.weightx = 1.0D;
      gridBagConstraints22.insets = new java.awt.Insets(0, 0, 4, 0);
      getRightPanel().add(getTaxValueField(), gridBagConstraints22);
      java.awt.GridBagConstraints gridBagConstraints27;
      gridBagConstraints27 = new GridBagConstraints();
      gridBagConstraints27.gridx = 0;
      gridBagConstraints27.ipadx = 0;
      gridBagConstraints27.ipady = 0;
      gridBagConstraints27.gridy = 3;
      gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints27.anchor = GridBagConstraints.WEST;
      gridBagConstraints27.insets = new java.awt.Insets(0, 0, 4, 4);
      getRightPanel().add(getGrossIncomeLabel(), gridBagConstraints27);
      java.awt.GridBagConstraints gridBagConstraints275;
      gridBagConstraints275 = new GridBagConstraints();
      gridBagConstraints275.gridx = 1;
      gridBagConstraints275.ipadx = 0;
      gridBagConstraints275.ipady = 0;
      gridBagConstraints275.gridy = 3;
      gridBagConstraints275.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints275.anchor = GridBagConstraints.WEST;
      gridBagConstraints275.weightx = 1.0D;
      gridBagConstraints275.insets = new java.awt.Insets(0, 0, 4, 0);
      getRightPanel().add(getGrossIncomeField(), gridBagConstraints275);
      java.awt.GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
      gridBagConstraints28.gridx = 2;
      gridBagConstraints28.ipadx = 0;
      gridBagConstraints28.ipady = 0;
      gridBagConstraints28.gridy = 3;
      gridBagConstraints28.insets = new java.awt.Insets(0, 4, 4, 0);
      // CHF for the gross income row, in column 2 with a 4-pixel left gap like currencyLabel2 in
      // row 2.
      getRightPanel().add(getCurrencyLabel(), gridBagConstraints28);
      java.awt.GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
      gridBagConstraints29.gridx = 0;
      gridBagConstraints29.ipadx = 0;
      gridBagConstraints29.ipady = 0;
      gridBagConstraints29.gridy = 4;
      gridBagConstraints29.anchor = GridBagConstraints.WEST;
      gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints29.insets = new java.awt.Insets(0, 0, 0, 4);
      getRightPanel().add(getWithholdingPanel(), gridBagConstraints29);
      java.awt.GridBagConstraints gridBagConstraints210 = new GridBagConstraints();
      gridBagConstraints210.gridx = 1;
      gridBagConstraints210.ipadx = 0;
      gridBagConstraints210.ipady = 0;
      gridBagConstraints210.gridy = 4;
      gridBagConstraints210.fill = GridBagConstraints.NONE;
      // The radio panel keeps its natural size at the top left of its cell, while weightx 1 still
      // lets column 1 take extra width.
      gridBagConstraints210.weightx = 1.000000;
      gridBagConstraints210.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints210.insets = new java.awt.Insets(2, 0, 0, 0);
      java.awt.GridBagConstraints gridBagConstraints211 = new GridBagConstraints();
      gridBagConstraints211.gridx = 0;
      gridBagConstraints211.ipadx = 0;
      gridBagConstraints211.ipady = 0;
      gridBagConstraints211.gridy = 0;
      gridBagConstraints211.gridwidth = 3;
      // The top right block spans all three columns and has both weights, so it takes the extra
      // height of the right column above the tax rows.
      gridBagConstraints211.fill = GridBagConstraints.BOTH;
      gridBagConstraints211.weightx = 1.000000;
      gridBagConstraints211.weighty = 1.000000;
      gridBagConstraints211.insets = new java.awt.Insets(0, 0, 6, 0);
      // Adding the top right block last is harmless, because GridBagLayout places each component
      // by its own constraints rather than by insertion order.
      rightPanel.add(getWithholdingRadioPanel(), gridBagConstraints210);
      getRightPanel().add(getTopRightPanel(), gridBagConstraints211);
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
    // Read-only for the user: setEditable(false) leaves the model field TaxableCHF as the only
    // source of its content.
    if (taxValueField == null) {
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
    // Bound to the model field Rubrik. It holds the Nein and Ja buttons in one GridBagLayout row.
    // The Ja cell has weightx 1, so free space falls to the right of Ja and both buttons stay at
    // the left.
    if (withholdingRadioPanel == null) {
      withholdingRadioPanel = new IFRadioPanel();
      withholdingRadioPanel.setName("VerrechnungsRadioButtons");
      withholdingRadioPanel.setOrientation(1);
      withholdingRadioPanel.setLayout(new GridBagLayout());
      withholdingRadioPanel.setUpdateMode(3);
      withholdingRadioPanel.setValueRange(7);
      withholdingRadioPanel.setModelId("Rubrik");
      java.awt.GridBagConstraints gridBagConstraints110 = new GridBagConstraints();
      gridBagConstraints110.gridx = 0;
      gridBagConstraints110.ipadx = 0;
      gridBagConstraints110.ipady = 0;
      gridBagConstraints110.gridy = 0;
      gridBagConstraints110.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints110.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints110.insets = new java.awt.Insets(0, 4, 0, 0);
      getWithholdingRadioPanel().add(getNoRadioButton(), gridBagConstraints110);
      java.awt.GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
      gridBagConstraints111.gridx = 1;
      gridBagConstraints111.ipadx = 0;
      gridBagConstraints111.ipady = 0;
      gridBagConstraints111.gridy = 0;
      gridBagConstraints111.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints111.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints111.weightx = 1.000000;
      gridBagConstraints111.insets = new java.awt.Insets(0, 4, 0, 0);
      getWithholdingRadioPanel().add(getYesRadioButton(), gridBagConstraints111);
    }
    return withholdingRadioPanel;
  }

  /**
   * This method initializes interestField	
   * 	
   * @return com.calbetra.swing.IFFloatField	
   */
  private IFFloatField getInterestField() {
    // Minimum and maximum fraction digits are both 4, so the field always works with exactly four
    // decimals. It is bound to the model field Interest.
    if (interestField == null) {
      interestField = new IFFloatField();
      interestField.setName("ZinssatzField");
      interestField.setMinimumFractionDigits(4);
      interestField.setMaximumFractionDigits(4);
      interestField.setModelId("Interest");
      interestField.setUpdateMode(3);
      interestField.setColumns(12);
      interestField.setHorizontalAlignment(SwingConstants.LEFT);
    }
    return interestField;
  }

  /**
   * This method initializes interestLabel	
   * 	
   * @return javax.swing.JLabel	
   */
  private JLabel getInterestLabel() {
    if (interestLabel == null) {
      interestLabel = new JLabel();
      interestLabel.setName("ZinssatzLabel");
      interestLabel.setText("Zinssatz");
    }
    return interestLabel;
  }

  /**
   * This method initializes JScrollPane	
   * 	
   * @return javax.swing.JScrollPane	
   */
  private JScrollPane getRemarksScrollPane() {
    // Wraps remarksField. The horizontal scrollbar is turned off because the text area already
    // wraps long lines at word boundaries.
    if (remarksScrollPane == null) {
      remarksScrollPane = new JScrollPane();
      remarksScrollPane.setName("JScrollPaneRemarks");
      remarksScrollPane.setViewportView(getRemarksField());
      remarksScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    }
    return remarksScrollPane;
  }  
  
  /**
   * This method initializes this	
   *
   */
  private void initialize() {
    // The right column goes into grid column 1, spans seven rows and sits 12 pixels from the left
    // column. Both columns have weightx 1, so extra width is split evenly between them.
    GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
    gridBagConstraints14.gridx = 1;
    gridBagConstraints14.gridy = 0;
    gridBagConstraints14.gridheight = 7;
    gridBagConstraints14.fill = GridBagConstraints.BOTH;
    gridBagConstraints14.weightx = 1.0;
    gridBagConstraints14.weighty = 1.0;
    gridBagConstraints14.insets = new java.awt.Insets(0, 12, 0, 0);
    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.gridx = 0;
    gridBagConstraints10.gridy = 0;
    gridBagConstraints10.fill = GridBagConstraints.BOTH;
    gridBagConstraints10.weightx = 1.0;
    gridBagConstraints10.weighty = 1.0;
    this.setName("WVManuellSubKonti");
    this.setLayout(new GridBagLayout());
    // Initial size only; the GridBagLayout of a parent container can still resize the form.
    this.setSize(628, 314);
    // Building the right panel here creates taxValueField and grossIncomeField through their
    // getters. The two setEmptyValue calls below read those fields directly and would throw a
    // NullPointerException if moved above these add calls.
    this.add(getRightPanel(), gridBagConstraints14);
    this.add(getLeftPanel(), gridBagConstraints10);
    // Both integer fields get NaN as their empty value, set once here and never changed by
    // valueChanged().
    this.taxValueField.setEmptyValue(Double.NaN);
    this.grossIncomeField.setEmptyValue(Double.NaN);
    // The amount-type captions go in a fixed order: nominal value, piece count, then balance/tax
    // value.
    getAmountTypeCombo().addItem(NOMINAL_VALUE_LABEL);
    getAmountTypeCombo().addItem(PIECES_LABEL);
    getAmountTypeCombo().addItem(BALANCE_LABEL);
    
    // Maps each shown caption to a short code, Valor to VAL and Konto to ACC, for the
    // account/valor combo.
    IFStaticComboModel model = new IFStaticComboModel();
    model.addEntry(VALOR_LABEL, "VAL");
    model.addEntry(ACCOUNT_LABEL, "ACC");
    
    getAccountValorCombo().setModel(model);
    
    // Registers this form as an action listener of the zoom button, whose action command is set in
    // getZoomButton().
    getZoomButton().addActionListener(this);

  }

  @Override
  public void afterModelSet() {
      // the dialog hands the model over unconnected; the fields bind to it first
      connectComponents();
    // From here on, valueChanged() runs on every ValorKind change. Nothing in this class calls it
    // for the value already present, so the verifiers keep their earlier state until the first
    // change arrives.
    getModel().getField("ValorKind").addValueChangedListener(this);
    
  }
  
  /**
   * Handles only the command MUTATION itself, by calling the model's executeCommand with
   * ValorContext.MUTATIONS and the same target and parameter. The cast requires the model to be a
   * ValorContext, or a ClassCastException follows. Every other command, including null, goes to
   * FormDialog.
   */
  @Override
  public void handleCommand(Component target, String cmd, Object param){
    if("MUTATION".equals(cmd)){
       ((ValorContext) getModel()).executeCommand(target, ValorContext.MUTATIONS, param);
    }else{
       super.handleCommand(target,cmd,param);
    }
  }

  /**
   * Called for every change of the model field "ValorKind", once afterModelSet() has run.
   * Before that, neither field carries a value verifier set by this class.
   */
  public void valueChanged(ValueChangedEvent e) {
    // Reads ValorKind from the model rather than from the event. For OP or UE, both fields lose
    // their value verifier. Any other value, including null (the equals calls on the constants
    // then return false), installs the big-limit checker on the tax value and the small-limit
    // checker on the gross income.
    if("OP".equals(getModel().getValue("ValorKind")) || "UE".equals(getModel().getValue("ValorKind"))){
      // Disable not to small checking for these values
      getTaxValueField().setValueVerifier((IFInputVerifier)null);
      getGrossIncomeField().setValueVerifier((IFInputVerifier)null);
    }else{
      // Enable not to small checking
      getTaxValueField().setInputVerifier(WVNotToSmallChecker.bigLimitChecker);
      getGrossIncomeField().setInputVerifier(WVNotToSmallChecker.smallLimitChecker);
    }
    
  }
  
  /**
   * This method initializes zoomButton	
   * 	
   * @return WVZoomCommandButton	
   */
  private WVZoomCommandButton getZoomButton() {
    // Placed in the top right panel between the amount-type combo and the amount field;
    // initialize() adds this form as its action listener.
    if (zoomButton == null) {
      zoomButton = new WVZoomCommandButton();
      zoomButton.setActionCommand("MUTATIONS");
      zoomButton.setButtonStyle(0);
    }
    return zoomButton;
  }

  /**
   * This method initializes numberPanel	
   * 	
   * @return com.calbetra.swing.IFPanel	
   */
  private IFPanel getNumberPanel() {
    // Holds the account/valor combo in column 0, anchored east, and the number field in column 1
    // spanning two columns with a 4-pixel gap. Both cells have weightx 1, and the panel's minimum
    // size is 30 by 60 pixels.
    if (numberPanel == null) {
      java.awt.GridBagConstraints gridBagConstraints11;
      gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints11.gridx = 1;
      gridBagConstraints11.gridy = 0;
      gridBagConstraints11.weightx = 1.0;
      gridBagConstraints11.insets = new java.awt.Insets(0, 4, 0, 0);
      gridBagConstraints11.gridwidth = 2;
      java.awt.GridBagConstraints gridBagConstraints41;
      gridBagConstraints41 = new GridBagConstraints();
      gridBagConstraints41.fill = GridBagConstraints.NONE;
      gridBagConstraints41.gridx = 0;
      gridBagConstraints41.gridy = 0;
      gridBagConstraints41.weightx = 1.0D;
      gridBagConstraints41.anchor = GridBagConstraints.EAST;
      gridBagConstraints41.insets = new java.awt.Insets(0, 0, 0, 0);
      numberPanel = new IFPanel();
      numberPanel.setLayout(new GridBagLayout());
      numberPanel.setMinimumSize(new java.awt.Dimension(30,60));
      numberPanel.add(getAccountValorCombo(), gridBagConstraints41);
      numberPanel.add(getNumberField(), gridBagConstraints11);
    }
    return numberPanel;
  }

  /**
   * This method initializes accountValorCombo	
   * 	
   * @return com.calbetra.swing.IFComboBox	
   */
  private IFComboBox getAccountValorCombo() {
    // Bound to the model field AccountValor. The combo model with the VAL and ACC entries is set
    // in initialize() after this getter has run.
    if (accountValorCombo == null) {
      accountValorCombo = new IFComboBox();
      accountValorCombo.setUpdateMode(3);
      accountValorCombo.setModelId("AccountValor");
      accountValorCombo.setSelectionMode(1);
    }
    return accountValorCombo;
  }  
  
  
  public String getEndLabelText() {
    // Returns the sell date caption, Verkauf / Verfall / Sald., as set in getSellDateLabel().
    return this.getSellDateLabel().getText();
  }
  
  public void focusBuyDateField() {
    // The getter builds the field if needed, although initialize() has normally created it already
    // through the left panel.
    this.getBuyDateField().grabFocus();
  }
  
  public void focusEndField() {
    // Same as focusBuyDateField(), but for the sell date field in column 1 of the date rows.
    this.getSellDateField().grabFocus();
  }
}
