/*
 * Builds a Swing entry panel whose German-labelled inputs are each tied to a model element through
 * a model id, and whose validateRequiredFields reports which of two mandatory values are still
 * empty. Every constructor runs initialize, which brings the whole component tree into being
 * through lazily creating getters. The right side holds par value, quote price, tax value, gross
 * yield, the withholding choice and two zoom buttons. The left side holds the purchase and sale
 * dates and a details text area. After a model is set, onModelChanged subscribes the panel to the
 * IsKurslistenValor element, and valueChanged then enables or disables the dividends button from
 * that element's value.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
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

/**
 * Fulfils WVManuellSubIfc through validateRequiredFields and onModelChanged, and
 * ValueChangedListener through valueChanged, so one instance both lays out the inputs and reacts
 * to the model flag that governs the dividends button.
 */
public class WVManuellSubPrivDivGmbH extends IFPanel implements WVManuellSubIfc, ValueChangedListener {

  /**
   * Most component fields start as null and are built on the first call to their getter. Code
   * outside a getter should reach a component through that getter unless the getter is known to
   * have run already, as initialize relies on for the tax value and gross yield fields.
   */
  private IFDateField purchaseDateField = null;

  private IFIntegerField grossYieldField = null;

  private IFLabel grossYieldLabel = null;

  private IFTextArea detailsField = null;

  private JLabel detailsLabel = null;

  private IFDateField saleDateField = null;

  private IFRadioButton noRadioButton = null;

  private IFRadioButton yesRadioButton = null;

  private JLabel chfUnitLabel = null;

  private JLabel chfUnitLabel3 = null;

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

  private JLabel chfUnitLabel2 = null;

  private IFFloatField parValueField = null;

  private IFLabel parValueLabel = null;

  private JPanel rightFillPanel = null;

  private JPanel datePanel = null;

  private JPanel dateLabelPanel = null;

  private JLabel purchaseDateLabel = null;

  private JLabel saleDateLabel = null;

  private JPanel emptyPanel = null;

  /**
   * Its enabled state is changed only by valueChanged, and only after onModelChanged has
   * registered this panel as a listener.
   */
  private WVZoomCommandButton dividendsButton = null;

  private WVZoomCommandButton mutationsButton = null;

  /**
   * Unlike most fields here, this one and percentLabel have no lazy getter. Both are assigned
   * inside getTopRightPanel, so they stay null until that panel has been built.
   */
  private IFLabel quotePriceLabel = null;

  private IFFloatField quotePriceField = null;

  private JLabel percentLabel = null;

  /**
   * Each constructor ends by calling initialize, so a newly constructed panel already holds its
   * complete component tree.
   */
  public WVManuellSubPrivDivGmbH() {
    super();
    initialize();
  }

  /**
   * The layout manager handed to the superclass does not last, because initialize replaces it with
   * a GridBagLayout.
   */
  public WVManuellSubPrivDivGmbH(LayoutManager layoutManager) {
    super(layoutManager);
    initialize();
  }

  public WVManuellSubPrivDivGmbH(LayoutManager layoutManager, boolean isDoubleBuffered) {
    super(layoutManager, isDoubleBuffered);
    initialize();
  }

  /**
   * @see com.calbetra.steuersznp2008.dialogs.wertschriften.WVManuellSubIfc#checkRequiredFields()
   */
  public boolean validateRequiredFields() {
    // Collects every empty mandatory field before reporting, so all gaps appear in one dialog.
    // With both par value and details empty, for example, the message ends with the two lines "-
    // Stammanteil" and "- Name der GmbH", and the method returns false.
    boolean ok = true;
    String notYetFilledIn = "Für diese Vermögensart sind folgende obligatorischen Felder\n"
        + "noch nicht ausgefüllt:";

    // Only a null value counts as missing. The label's own text goes into the message, so the
    // message always names fields as they appear on screen.
    if (getParValueField().getValue() == null) {
      notYetFilledIn = notYetFilledIn + "\n- " + getParValueLabel().getText();
      ok = false;
    }

    if (getDetailsField().getValue() == null) {
      notYetFilledIn = notYetFilledIn + "\n- " + getDetailsLabel().getText();
      ok = false;
    }

    // The error dialog appears only on failure; when both values are present the method returns
    // true with no dialog.
    if (!ok) {
      Alert.showErrorDialog(getParentDialog(), notYetFilledIn);
    }

    return ok;
  }

  /**
   * This method initializes purchaseDateField
   * 
   * @return com.calbetra.swing.IFDateField
   */
  private IFDateField getPurchaseDateField() {
    // Bound through model id Buy, just as saleDateField is bound through Sell. The two date fields
    // sit side by side in datePanel.
    if (purchaseDateField == null) {
      purchaseDateField = new IFDateField();
      purchaseDateField.setName("AnfangField");
      purchaseDateField.setUpdateMode(3);
      purchaseDateField.setModelId("Buy");
    }
    return purchaseDateField;
  }

  /**
   * This method initializes purchaseDateLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getPurchaseDateLabel() {
    if (purchaseDateLabel == null) {
      purchaseDateLabel = new JLabel();
      purchaseDateLabel.setName("AnfangLabel");
      purchaseDateLabel.setText("Kaufdatum");
    }
    return purchaseDateLabel;
  }

  /**
   * This method initializes grossYieldField
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getGrossYieldField() {
    // Eight columns, the same width hint as the tax value, par value and quote price fields, so
    // the number inputs share one preferred width.
    if (grossYieldField == null) {
      grossYieldField = new IFIntegerField();
      grossYieldField.setName("BruttoertragField");
      grossYieldField.setColumns(8);
      grossYieldField.setModelId("ReturnCHF");
      grossYieldField.setUpdateMode(3);
    }
    return grossYieldField;
  }

  /**
   * This method initializes grossYieldLabel
   * 
   * @return com.calbetra.swing.IFLabel
   */
  private IFLabel getGrossYieldLabel() {
    if (grossYieldLabel == null) {
      grossYieldLabel = new IFLabel();
      grossYieldLabel.setName("BruttoertragLabel");
      grossYieldLabel.setText("Bruttoerträge");
    }
    return grossYieldLabel;
  }

  /**
   * This method initializes detailsField
   * 
   * @return com.calbetra.swing.IFTextArea
   */
  private IFTextArea getDetailsField() {
    // Two wrapped rows of thirty columns, bound through model id ValorInfo. Word wrap combined
    // with the scroll pane's disabled horizontal bar makes long text flow onto new lines instead
    // of widening the panel.
    if (detailsField == null) {
      detailsField = new IFTextArea();
      detailsField.setName("DetailsField");
      detailsField.setLineWrap(true);
      detailsField.setWrapStyleWord(true);
      detailsField.setColumns(30);
      detailsField.setMandatory(true);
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
      // This text is also the entry for this field in the validateRequiredFields message, so
      // changing it changes that message.
      detailsLabel.setText("Name der GmbH");
    }
    return detailsLabel;
  }

  /**
   * This method initializes saleDateField
   * 
   * @return com.calbetra.swing.IFDateField
   */
  private IFDateField getSaleDateField() {
    if (saleDateField == null) {
      saleDateField = new IFDateField();
      saleDateField.setName("EndeField");
      saleDateField.setUpdateMode(3);
      saleDateField.setModelId("Sell");
    }
    return saleDateField;
  }

  /**
   * This method initializes saleDateLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getSaleDateLabel() {
    if (saleDateLabel == null) {
      saleDateLabel = new JLabel();
      saleDateLabel.setName("EndeLabel");
      saleDateLabel.setText("Verkaufsdatum");
    }
    return saleDateLabel;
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
    if (yesRadioButton == null) {
      yesRadioButton = new IFRadioButton();
      yesRadioButton.setName("IFRadioButton2");
      yesRadioButton.setText("Ja");
    }
    return yesRadioButton;
  }

  /**
   * This method initializes chfUnitLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getChfUnitLabel() {
    if (chfUnitLabel == null) {
      chfUnitLabel = new JLabel();
      chfUnitLabel.setName("JLabel");
      chfUnitLabel.setText("CHF");
    }
    return chfUnitLabel;
  }

  /**
   * This method initializes chfUnitLabel2
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getChfUnitLabel2() {
    if (chfUnitLabel2 == null) {
      chfUnitLabel2 = new JLabel();
      chfUnitLabel2.setName("JLabel2");
      chfUnitLabel2.setText("CHF");
    }
    return chfUnitLabel2;
  }

  /**
   * This method initializes chfUnitLabel3
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getChfUnitLabel3() {
    if (chfUnitLabel3 == null) {
      chfUnitLabel3 = new JLabel();
      chfUnitLabel3.setName("JLabel5");
      chfUnitLabel3.setText("CHF");
    }
    return chfUnitLabel3;
  }

  /**
   * This method initializes dateLabelPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getDateLabelPanel() {
    if (dateLabelPanel == null) {
      dateLabelPanel = new JPanel();
      dateLabelPanel.setName("JPanel");
      dateLabelPanel.setLayout(getDateLabelLayout());
      // The nested getDateLabelPanel call returns the panel under construction, because the field
      // was assigned just above. Moving that assignment below this call would recurse without end.
      getDateLabelPanel().add(getPurchaseDateLabel(), getPurchaseDateLabel().getName());
      getDateLabelPanel().add(getSaleDateLabel(), getSaleDateLabel().getName());
    }
    return dateLabelPanel;
  }

  /**
   * This method initializes datePanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getDatePanel() {
    if (datePanel == null) {
      datePanel = new JPanel();
      datePanel.setName("JPanel2");
      datePanel.setLayout(getDateLayout());
      // Purchase date comes first and sale date second, matching the label order in
      // getDateLabelPanel so that each field lands below its label.
      getDatePanel().add(getPurchaseDateField(), getPurchaseDateField().getName());
      getDatePanel().add(getSaleDateField(), getSaleDateField().getName());
    }
    return datePanel;
  }

  /**
   * This method initializes dateLayout
   * 
   * @return java.awt.GridLayout
   */
  private GridLayout getDateLayout() {
    // Uses the same one-row, two-column grid with a 4-pixel gap as getDateLabelLayout. Keeping the
    // two layouts identical keeps each date label aligned over its field.
    GridLayout dateLayout = null;
    dateLayout = new GridLayout(1, 2);
    dateLayout.setHgap(4);
    return dateLayout;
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
      withholdingPanel.setLayout(getWithholdingLayout());
      // The two labels, stacked by the two-row grid, spell the caption "Verrechnungs-" over
      // "steuerabzug", which keeps the label column narrow.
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
    GridLayout withholdingLayout = null;
    // A default GridLayout has one row and zero columns. Setting two rows with zero columns makes
    // the grid derive the column count from the number of components, so the two labels here fill
    // one column, one per row.
    withholdingLayout = new GridLayout();
    withholdingLayout.setRows(2);
    return withholdingLayout;
  }

  /**
   * This method initializes dateLabelLayout
   * 
   * @return java.awt.GridLayout
   */
  private GridLayout getDateLabelLayout() {
    GridLayout dateLabelLayout = null;
    dateLabelLayout = new GridLayout(1, 2);
    dateLabelLayout.setHgap(4);
    return dateLabelLayout;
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
      // With horizontal scrolling switched off, the wrapping text area keeps the width of the
      // viewport, and only vertical scrolling remains.
      detailsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      getDetailsScrollPane().setViewportView(getDetailsField());
    }
    return detailsScrollPane;
  }

  /**
   * This method initializes parValueField
   * 
   * @return com.calbetra.swing.IFFloatField
   */
  private IFFloatField getParValueField() {
    if (parValueField == null) {
      parValueField = new IFFloatField();
      parValueField.setName("NennwertField");
      parValueField.setModelId("Amount");
      parValueField.setUpdateMode(3);
      // Accepts from zero up to four fraction digits, for example 100 or 12.3456. That is one more
      // digit than the quote price field allows.
      parValueField.setMaxFractionDigits(4);
      parValueField.setMinFractionDigits(0);
      parValueField.setColumns(8);
    }
    return parValueField;
  }

  /**
   * This method initializes parValueLabel
   * 
   * @return com.calbetra.swing.IFLabel
   */
  private IFLabel getParValueLabel() {
    if (parValueLabel == null) {
      parValueLabel = new IFLabel();
      parValueLabel.setName("NennwertLabel");
      // This text is also the entry for this field in the validateRequiredFields message, so
      // changing it changes that message.
      parValueLabel.setText("Stammanteil");
    }
    return parValueLabel;
  }

  /**
   * This method initializes leftPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getLeftPanel() {
    if (leftPanel == null) {
      // Builds a stack of rows. Row 1 holds emptyPanel at grid column 1, row 2 the date labels,
      // row 3 the date fields, row 4 the intermediate panel, row 5 the details label and row 6 the
      // details scroll pane; rows 2 to 6 span both columns.
      GridBagConstraints constraints_5 = new GridBagConstraints();
      GridBagConstraints constraints_4 = new GridBagConstraints();
      GridBagConstraints constraints_3 = new GridBagConstraints();
      GridBagConstraints constraints_2 = new GridBagConstraints();
      GridBagConstraints constraints_1 = new GridBagConstraints();
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.gridy = 1;
      leftPanel = new JPanel();
      leftPanel.setName("PanelLinks");
      leftPanel.setLayout(new GridBagLayout());
      constraints_1.gridx = 0;
      constraints_1.gridy = 4;
      constraints_1.gridwidth = 2;
      constraints_1.fill = GridBagConstraints.BOTH;
      // Rows 4 and 6 both carry weighty 2, so spare height is split evenly between the
      // intermediate panel and the details scroll pane, while the other rows keep their preferred
      // height.
      constraints_1.weighty = 2.0D;
      constraints_1.insets = new Insets(0, 0, 3, 0);
      // getLeftPanel is called again while the panel is still being built and returns the field
      // assigned above instead of recursing.
      getLeftPanel().add(getLeftIntermediatePanel(), constraints_1);
      constraints_2.gridx = 0;
      constraints_2.gridy = 5;
      constraints_2.gridwidth = 2;
      constraints_2.fill = GridBagConstraints.HORIZONTAL;
      constraints_2.weightx = 1.0D;
      constraints_2.insets = new Insets(0, 0, 1, 0);
      constraints_3.gridx = 0;
      constraints_3.gridy = 6;
      constraints_3.gridwidth = 2;
      constraints_3.fill = GridBagConstraints.BOTH;
      constraints_3.weighty = 2.0D;
      leftPanel.add(getDetailsLabel(), constraints_2);
      getLeftPanel().add(getDetailsScrollPane(), constraints_3);
      constraints_4.gridx = 0;
      constraints_4.gridy = 3;
      constraints_4.gridwidth = 2;
      constraints_4.fill = GridBagConstraints.BOTH;
      constraints_4.weightx = 1.0D;
      constraints_4.insets = new Insets(0, 0, 3, 0);
      getLeftPanel().add(getDatePanel(), constraints_4);
      constraints_5.gridx = 0;
      constraints_5.gridy = 2;
      constraints_5.gridwidth = 2;
      constraints_5.fill = GridBagConstraints.BOTH;
      constraints_5.weightx = 1.0D;
      constraints_5.insets = new Insets(3, 0, 1, 0);
      leftPanel.add(getDateLabelPanel(), constraints_5);
      leftPanel.add(getEmptyPanel(), constraints);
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
      // Lays out a grid with three rows. Row 1 holds the par value label, mutations button, par
      // value field and CHF unit in columns 0 to 3. Row 2 holds the quote price label, field and
      // percent sign in columns 0, 2 and 3. Row 4 holds a fill panel.
      GridBagConstraints constraints_10 = new GridBagConstraints();
      GridBagConstraints constraints_13 = new GridBagConstraints();
      GridBagConstraints constraints_2 = new GridBagConstraints();
      GridBagConstraints constraints_4 = new GridBagConstraints();
      GridBagConstraints constraints_3 = new GridBagConstraints();
      GridBagConstraints constraints_14 = new GridBagConstraints();
      GridBagConstraints constraints_21 = new GridBagConstraints();
      GridBagConstraints constraints_15 = new GridBagConstraints();
      GridBagConstraints constraints_1 = new GridBagConstraints();
      constraints_10.gridx = 3;
      constraints_10.insets = new Insets(0, 0, 4, 0);
      constraints_10.gridy = 2;
      percentLabel = new JLabel();
      percentLabel.setName("JLabel2");
      percentLabel.setText("%");
      constraints_13.fill = GridBagConstraints.HORIZONTAL;
      constraints_13.gridy = 2;
      constraints_13.weightx = 1.0D;
      constraints_13.insets = new Insets(0, 0, 4, 0);
      constraints_13.gridx = 2;
      constraints_2.gridx = 0;
      constraints_2.insets = new Insets(0, 0, 4, 0);
      constraints_2.anchor = GridBagConstraints.WEST;
      constraints_2.gridy = 2;
      quotePriceLabel = new IFLabel();
      quotePriceLabel.setName("KurswertLabel");
      quotePriceLabel.setText("Kurswert");
      constraints_4.gridx = 1;
      constraints_4.insets = new Insets(0, 0, 4, 4);
      constraints_4.anchor = GridBagConstraints.EAST;
      constraints_4.gridy = 1;
      constraints_3.gridx = 1;
      constraints_3.anchor = GridBagConstraints.EAST;
      constraints_3.insets = new Insets(0, 0, 4, 4);
      constraints_3.gridy = 1;
      constraints_14.gridx = 0;
      constraints_14.gridy = 1;
      constraints_14.fill = GridBagConstraints.HORIZONTAL;
      constraints_14.anchor = GridBagConstraints.WEST;
      constraints_14.insets = new Insets(0, 0, 4, 4);
      topRightPanel = new JPanel();
      topRightPanel.setName("PanelObenRechts");
      topRightPanel.setLayout(new GridBagLayout());
      getTopRightPanel().add(getParValueLabel(), constraints_14);
      constraints_21.gridx = 2;
      constraints_21.gridy = 1;
      constraints_21.fill = GridBagConstraints.HORIZONTAL;
      constraints_21.anchor = GridBagConstraints.WEST;
      constraints_21.weightx = 1.0D;
      constraints_21.insets = new Insets(0, 0, 4, 0);
      topRightPanel.add(getParValueField(), constraints_21);
      constraints_15.gridx = 3;
      constraints_15.gridy = 1;
      constraints_15.anchor = GridBagConstraints.WEST;
      constraints_15.insets = new Insets(0, 4, 4, 0);
      constraints_1.gridx = 0;
      constraints_1.gridy = 4;
      constraints_1.fill = GridBagConstraints.BOTH;
      constraints_1.weightx = 1.0D;
      // The fill panel is the only component here with weighty, so it takes all extra height and
      // keeps rows 1 and 2 packed at the top.
      constraints_1.weighty = 1.0D;
      constraints_1.gridwidth = 2;
      constraints_1.insets = new Insets(4, 4, 4, 4);
      topRightPanel.add(getChfUnitLabel2(), constraints_15);
      topRightPanel.add(getRightFillPanel(), constraints_1);
      topRightPanel.add(getMutationsButton(), constraints_3);
      topRightPanel.add(quotePriceLabel, constraints_2);
      topRightPanel.add(getQuotePriceField(), constraints_13);
      topRightPanel.add(percentLabel, constraints_10);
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
      // Places topRightPanel in row 0 across all four columns. Below it come tax value in row 2
      // and gross yield in row 3, each as label, field and CHF in columns 0, 2 and 3. The
      // withholding caption and radio buttons fill row 4, and the dividends button sits in column
      // 1 of the gross yield row.
      GridBagConstraints constraints_3 = new GridBagConstraints();
      GridBagConstraints constraints_17 = new GridBagConstraints();
      GridBagConstraints constraints_6 = new GridBagConstraints();
      GridBagConstraints constraints_20 = new GridBagConstraints();
      GridBagConstraints constraints_10 = new GridBagConstraints();
      GridBagConstraints constraints_2 = new GridBagConstraints();
      GridBagConstraints constraints_1 = new GridBagConstraints();
      GridBagConstraints constraints_18 = new GridBagConstraints();
      GridBagConstraints constraints_5 = new GridBagConstraints();
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 3;
      rightPanel = new JPanel();
      rightPanel.setName("PanelRechts");
      rightPanel.setLayout(new GridBagLayout());
      constraints_1.gridx = 3;
      constraints_1.gridy = 2;
      constraints_1.insets = new Insets(0, 4, 4, 0);
      constraints_2.gridx = 0;
      constraints_2.gridy = 2;
      constraints_2.fill = GridBagConstraints.HORIZONTAL;
      constraints_2.anchor = GridBagConstraints.WEST;
      constraints_2.insets = new Insets(0, 0, 4, 4);
      rightPanel.add(getChfUnitLabel3(), constraints_1);
      getRightPanel().add(getTaxValueLabel(), constraints_2);
      constraints_5.gridx = 2;
      constraints_5.gridy = 2;
      constraints_5.fill = GridBagConstraints.HORIZONTAL;
      constraints_5.anchor = GridBagConstraints.WEST;
      constraints_5.weightx = 1.0D;
      constraints_5.insets = new Insets(0, 0, 4, 0);
      constraints_18.gridx = 0;
      constraints_18.gridy = 3;
      constraints_18.fill = GridBagConstraints.HORIZONTAL;
      constraints_18.anchor = GridBagConstraints.WEST;
      constraints_18.insets = new Insets(0, 0, 4, 4);
      rightPanel.add(getTaxValueField(), constraints_5);
      getRightPanel().add(getGrossYieldLabel(), constraints_18);
      constraints_20.gridx = 2;
      constraints_20.gridy = 3;
      constraints_20.fill = GridBagConstraints.HORIZONTAL;
      constraints_20.anchor = GridBagConstraints.WEST;
      constraints_20.weightx = 1.0D;
      constraints_20.insets = new Insets(0, 0, 4, 0);
      constraints_10.gridx = 3;
      constraints_10.gridy = 3;
      constraints_10.insets = new Insets(0, 4, 4, 0);
      rightPanel.add(getGrossYieldField(), constraints_20);
      constraints_6.gridx = 0;
      constraints_6.gridy = 4;
      constraints_6.fill = GridBagConstraints.HORIZONTAL;
      constraints_6.anchor = GridBagConstraints.WEST;
      constraints_6.insets = new Insets(0, 0, 0, 4);
      rightPanel.add(getChfUnitLabel(), constraints_10);
      getRightPanel().add(getWithholdingPanel(), constraints_6);
      constraints_17.gridx = 2;
      constraints_17.gridy = 4;
      constraints_17.gridwidth = 2;
      constraints_17.fill = GridBagConstraints.HORIZONTAL;
      constraints_17.anchor = GridBagConstraints.NORTHWEST;
      constraints_17.weightx = 1.0D;
      constraints_17.insets = new Insets(2, 0, 0, 0);
      constraints_3.gridx = 0;
      constraints_3.gridy = 0;
      constraints_3.gridwidth = 4;
      constraints_3.fill = GridBagConstraints.BOTH;
      constraints_3.weightx = 1.0D;
      // topRightPanel is the only child of rightPanel with weighty, so it absorbs extra height
      // while rows 2 to 4 stay at their preferred height.
      constraints_3.weighty = 1.0D;
      constraints_3.insets = new Insets(0, 0, 6, 0);
      rightPanel.add(getWithholdingRadioPanel(), constraints_17);
      rightPanel.add(getTopRightPanel(), constraints_3);
      rightPanel.add(getDividendsButton(), constraints);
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
      // A null layout with no children leaves this panel empty; it only fills the cell its
      // constraints give it in topRightPanel.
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
      taxValueField = new IFIntegerField();
      taxValueField.setName("SteuerwertField");
      // The field is read-only for the user, yet it is still bound through model id TaxableCHF and
      // still receives a limit checker in initialize.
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
      GridBagConstraints constraints_8 = new GridBagConstraints();
      GridBagConstraints constraints_7 = new GridBagConstraints();
      withholdingRadioPanel = new IFRadioPanel();
      withholdingRadioPanel.setName("VerrechnungsRadioButtons");
      withholdingRadioPanel.setDefaultSelection(1);
      withholdingRadioPanel.setModelId("Rubrik");
      withholdingRadioPanel.setUpdateMode(3);
      withholdingRadioPanel.setLayout(new GridBagLayout());
      // No goes in column 0 and Yes in column 1. Only Yes has weightx, so extra width gathers to
      // its right and both buttons stay left-aligned next to each other.
      constraints_7.gridx = 0;
      constraints_7.gridy = 0;
      constraints_7.anchor = GridBagConstraints.NORTHWEST;
      constraints_7.insets = new Insets(0, 4, 0, 0);
      getWithholdingRadioPanel().add(getNoRadioButton(), constraints_7);
      constraints_8.gridx = 1;
      constraints_8.gridy = 0;
      constraints_8.anchor = GridBagConstraints.NORTHWEST;
      constraints_8.weightx = 1.0D;
      constraints_8.insets = new Insets(0, 4, 0, 0);
      getWithholdingRadioPanel().add(getYesRadioButton(), constraints_8);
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
      // Receives no children. Its weighty-2 cell in getLeftPanel makes it a vertical spacer
      // between the date fields and the details label.
      leftIntermediatePanel = new JPanel();
      leftIntermediatePanel.setName("ZwischenPanelLinks");
      leftIntermediatePanel.setLayout(new GridBagLayout());
    }
    return leftIntermediatePanel;
  }

  /**
   * This method initializes this
   */
  private void initialize() {
    GridBagConstraints constraints_1 = new GridBagConstraints();
    GridBagConstraints constraints = new GridBagConstraints();
    this.setName("WVManuellSubKonti");
    this.setLayout(new GridBagLayout());
    this.setSize(573, 314);
    // The right panel takes column 1, spanning seven rows behind a 12-pixel left inset, and the
    // left panel takes column 0. Both have weightx and weighty of 1, so spare space is shared
    // equally between them.
    constraints.gridx = 1;
    constraints.gridy = 0;
    constraints.gridheight = 7;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1.0D;
    constraints.weighty = 1.0D;
    constraints.insets = new Insets(0, 12, 0, 0);
    this.add(getRightPanel(), constraints);
    constraints_1.gridx = 0;
    constraints_1.gridy = 0;
    constraints_1.fill = GridBagConstraints.BOTH;
    constraints_1.weightx = 1.0D;
    constraints_1.weighty = 1.0D;
    this.add(getLeftPanel(), constraints_1);

    // add limit checkers
    getTaxValueField().setInputVerifier(WVNotToSmallChecker.THOUSAND_LIMIT_CHECKER);
    getGrossYieldField().setInputVerifier(WVNotToSmallChecker.HUNDRED_LIMIT_CHECKER);

    // Reading the fields directly works here because getRightPanel and the two getter calls above
    // have already created them; doing this before those calls would throw a NullPointerException.
    // NaN is passed as the empty value for both integer fields.
    taxValueField.setEmptyValue(Double.NaN);
    grossYieldField.setEmptyValue(Double.NaN);
  }

  /**
   * @see com.calbetra.steuersznp2008.dialogs.wertschriften.WVManuellSubIfc#onModelChanged()
   */
  public void onModelChanged() {
    // Listen for kurslistenvalor
    getModel().findElement("IsKurslistenValor").addValueChangedListener(this);
  }

  /**
   * 
   * @see com.calbetra.swing.event.ValueChangedListener#valueChanged(com.calbetra.swing.event.ValueChangedEvent)
   */
  public void valueChanged(ValueChangedEvent e) {
    // The element is looked up again on every event and compared by identity, so events from any
    // other source are ignored.
    ValueModel valueContainer = getModel().findElement("IsKurslistenValor");

    // Only a current value equal to Boolean.TRUE enables the button. FALSE, null or any
    // non-Boolean value disables it, and because equals is called on the true Boolean, a null
    // value cannot throw.
    if (valueContainer == e.getSource()) {
      // enable the dividends button
      getDividendsButton().setEnabled(new Boolean(true).equals(valueContainer.getCurrentValue()));
    }
  }

  /**
   * This method initializes emptyPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getEmptyPanel() {
    // An empty placeholder placed in row 1, column 1 of the left panel, stretched horizontally by
    // its constraints.
    if (emptyPanel == null) {
      emptyPanel = new JPanel();
      emptyPanel.setLayout(new GridBagLayout());
    }
    return emptyPanel;
  }

  /**
   * This method initializes dividendsButton
   * 
   * @return com.calbetra.steuersznp2008.dialogs.wertschriften.WVZoomCommandButton
   */
  private WVZoomCommandButton getDividendsButton() {
    if (dividendsButton == null) {
      // The action command DIVIDENDS tells this button's events apart from those of the mutations
      // button, which is built the same way with MUTATIONS.
      dividendsButton = new WVZoomCommandButton();
      dividendsButton.setIconSize(0);
      dividendsButton.setActionCommand("DIVIDENDS");
    }
    return dividendsButton;
  }

  /**
   * This method initializes mutationsButton
   * 
   * @return com.calbetra.steuersznp2008.dialogs.wertschriften.WVZoomCommandButton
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
   * This method initializes quotePriceField
   * 
   * @return com.calbetra.swing.IFFloatField
   */
  private IFFloatField getQuotePriceField() {
    if (quotePriceField == null) {
      quotePriceField = new IFFloatField();
      quotePriceField.setName("KurswertField");
      quotePriceField.setModelId("UnitTaxable");
      // Accepts up to three fraction digits with no minimum set, and is shown beside a percent
      // sign in topRightPanel.
      quotePriceField.setMaxFractionDigits(3);
      quotePriceField.setUpdateMode(3);
      quotePriceField.setColumns(8);
    }
    return quotePriceField;
  }

}
