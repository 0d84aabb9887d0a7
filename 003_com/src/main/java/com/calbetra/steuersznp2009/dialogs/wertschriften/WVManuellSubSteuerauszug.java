/*
 * Builds a Swing panel for entering one manually captured tax statement for a securities account:
 * account number, opening and closing dates, bank name, and amounts by category. Every component
 * is created lazily by a private getter that caches it in a field. The constructors call
 * buildLayout, which assembles a left column of identifying data and a right column of amounts,
 * then attaches limit verifiers and resets some minimum values. Most input components get a model
 * id and update mode 3, which ties them to a data model outside this class. Before saving,
 * checkMandatoryFields checks the number and details fields and reports what is missing.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.common.PlatformUtils;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFMarkablePanel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class WVManuellSubSteuerauszug extends IFPanel implements WVManuellSubIfc {

  /**
   * Each component field stays null until its getter first runs; later getter calls return the
   * same instance, so a component is built and configured only once.
   */
  private IFDateField openingDateField = null;
  private IFIntegerField grossIncomeFieldA = null;
  private IFLabel grossIncomeLabel = null;
  private IFTextArea detailsArea = null;
  private JLabel detailsLabel = null;
  private IFDateField endDateField = null;
  private JLabel chfLabel1 = null;
  private JLabel chfLabel2 = null;
  private JScrollPane detailsScrollPane = null;
  private IFTextField numberField = null;
  private JLabel numberLabel = null;
  private IFIntegerField taxValueFieldA = null;
  private IFLabel taxValueLabel = null;
  private IFRadioPanel withholdingRadioPanel = null;
  private JPanel leftIntermediatePanel = null;
  private JPanel rightPanel = null;
  private JPanel topRightPanel = null;
  private JPanel leftPanel = null;
  private JPanel dateFieldPanel = null;
  private JPanel dateLabelPanel = null;
  private JLabel openingDateLabel = null;
  private JLabel endDateLabel = null;
  private IFLabel infoLabel = null;
  private JLabel hintLabel1 = null;
  private JLabel hintLabel2 = null;
  private IFIntegerField taxValueFieldB = null;
  private IFIntegerField grossIncomeFieldB = null;
  /**
   * ruleALabel, ruleBLabel, withholdingTaxLabel and da1Label have no getters; getRightPanel
   * assigns them, and labelColumnPanel reads them directly.
   */
  private IFLabel ruleALabel = null;
  private IFLabel ruleBLabel = null;
  private IFLabel withholdingTaxLabel = null;
  private IFLabel da1Label = null;
  private IFIntegerField taxValueFieldDA = null;
  private IFIntegerField grossIncomeFieldDA = null;
  /**
   * chfLabel3 to chfLabel5, lumpSumLabel and usaWithholdingLabel are also assigned only inside
   * getRightPanel, so they stay null until that method runs.
   */
  private JLabel chfLabel5 = null;
  private IFIntegerField lumpSumField = null;
  private IFIntegerField usaWithholdingField = null;
  private JLabel chfLabel4 = null;
  private JLabel chfLabel3 = null;
  private IFLabel lumpSumLabel = null;
  private IFLabel usaWithholdingLabel = null;
  private IFMarkablePanel taxableCHFPanel = null;
  private IFMarkablePanel returnCHFPanel = null;
  private JPanel chfColumnPanel = null;
  private JPanel labelColumnPanel = null;

  /**
   * All three constructors call buildLayout, so every instance is fully assembled once
   * construction finishes.
   */
  public WVManuellSubSteuerauszug() {
    super();
    buildLayout();
  }

  /**
   * Any layout manager passed here is replaced, because buildLayout sets a new GridBagLayout on
   * this panel.
   */
  public WVManuellSubSteuerauszug(LayoutManager mgr) {
    super(mgr);
    buildLayout();
  }

  public WVManuellSubSteuerauszug(LayoutManager mgr, boolean a) {
    super(mgr, a);
    buildLayout();
  }

  /**
   * Returns true only when both the account number and the bank name are non-null; other fields
   * are not checked. If either is missing, it shows one info alert and returns false, so callers
   * should save only on true.
   */
  public boolean checkMandatoryFields() {
    boolean allOk = true;
    // The message grows one line per missing field and uses each field's visible label text. If
    // both are null it ends with "- Depotnummer" and then "- Bankname".
    String mandFields = "Um diesen Eintrag zu speichern sind folgende Angaben zwingend:";
    // check mandatory fields
    if (getNumberField().getValue() == null) {
      allOk = false;
      mandFields += "\n- " + getNumberLabel().getText();
    }
    if (getDetailsArea().getValue() == null) {
      allOk = false;
      mandFields += "\n- " + getDetailsLabel().getText();
    }
    // The alert is shown only after both checks, so the user sees every missing field in a single
    // dialog.
    if (! allOk) {
      Alert.showInfo(getParentDialog(), mandFields);
    }
    return allOk;
  }

  /**
   * This method initializes openingDateField
   *
   * @return com.calbetra.swing.IFDateField
   */
  private IFDateField getOpeningDateField() {
    if (openingDateField == null) {
      openingDateField = new IFDateField();
      openingDateField.setName("AnfangField");
      // The opening date is bound to the model under the id "Buy"; the end date below uses "Sell".
      openingDateField.setModelId("Buy");
      openingDateField.setUpdateMode(3);
    }
    return openingDateField;
  }

  /**
   * This method initializes openingDateLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getOpeningDateLabel() {
    if (openingDateLabel == null) {
      openingDateLabel = new JLabel();
      openingDateLabel.setName("AnfangLabel");
      openingDateLabel.setText("Eröffnungsdatum");
    }
    return openingDateLabel;
  }

  /**
   * This method initializes grossIncomeFieldA
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getGrossIncomeFieldA() {
    if (grossIncomeFieldA == null) {
      grossIncomeFieldA = new IFIntegerField();
      grossIncomeFieldA.setName("BruttoertragFieldA");
      grossIncomeFieldA.setModelId("ReturnCHFA");
      grossIncomeFieldA.setUpdateMode(3);
      grossIncomeFieldA.setColumns(8);
      // Only the category A gross income keeps this minimum of zero. buildLayout resets the
      // minimum on the other fields it touches, but not on this one.
      grossIncomeFieldA.setMinimumValue(0.0);
    }
    return grossIncomeFieldA;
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
   * This method initializes detailsArea
   *
   * @return com.calbetra.swing.IFTextArea
   */
  private IFTextArea getDetailsArea() {
    if (detailsArea == null) {
      detailsArea = new IFTextArea();
      detailsArea.setName("DetailsField");
      // Word wrapping together with the scroll pane's never-show horizontal bar keeps long bank
      // names inside the visible width.
      detailsArea.setLineWrap(true);
      detailsArea.setWrapStyleWord(true);
      detailsArea.setColumns(30);
      detailsArea.setTabTraversal(true);
      // Two rows by thirty columns sets the preferred size that the scroll pane shows before it
      // needs a vertical bar.
      detailsArea.setRows(2);
      detailsArea.setUpdateMode(3);
      detailsArea.setModelId("ValorInfo");
      detailsArea.setBounds(0, 0, 160, 120);
    }
    return detailsArea;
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
      // checkMandatoryFields uses this text when it lists the bank name as missing.
      detailsLabel.setText("Bankname");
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
      endDateField = new IFDateField();
      endDateField.setName("EndeField");
      endDateField.setModelId("Sell");
      endDateField.setUpdateMode(3);
    }
    return endDateField;
  }

  /**
   * This method initializes endDateLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getEndDateLabel() {
    if (endDateLabel == null) {
      endDateLabel = new JLabel();
      endDateLabel.setName("EndeLabel");
      // getEndLabelText passes this text on to callers outside the panel.
      endDateLabel.setText("Datum der Depotauflösung");
    }
    return endDateLabel;
  }

  /**
   * This method initializes hintLabel1
   *
   * @return javax.swing.JLabel
   */
  private JLabel getHintLabel1() {
    if (hintLabel1 == null) {
      hintLabel1 = new JLabel();
      hintLabel1.setName("HinweisLabel1");
      // The hint is split across two labels, which topRightPanel stacks in two rows beside the
      // info icon.
      hintLabel1.setText("Bitte detaillierte Steuer-");
    }
    return hintLabel1;
  }

  /**
   * This method initializes hintLabel2
   *
   * @return javax.swing.JLabel
   */
  private JLabel getHintLabel2() {
    if (hintLabel2 == null) {
      hintLabel2 = new JLabel();
      hintLabel2.setName("HinweisLabel2");
      hintLabel2.setText("auszüge beilegen.");
    }
    return hintLabel2;
  }

  /**
   * This method initializes chfLabel1
   *
   * @return javax.swing.JLabel
   */
  private JLabel getChfLabel1() {
    if (chfLabel1 == null) {
      chfLabel1 = new JLabel();
      chfLabel1.setName("JLabel");
      chfLabel1.setText("CHF");
    }
    return chfLabel1;
  }

  /**
   * This method initializes infoLabel
   *
   * @return com.calbetra.swing.IFLabel
   */
  private IFLabel getInfoLabel() {
    if (infoLabel == null) {
      infoLabel = new IFLabel();
      infoLabel.setName("JLabel1");
      // The label shows only an icon and has empty text. In topRightPanel it spans both hint rows.
      infoLabel.setIconName("about");
      infoLabel.setText("");
    }
    return infoLabel;
  }

  /**
   * This method initializes chfLabel2
   *
   * @return javax.swing.JLabel
   */
  private JLabel getChfLabel2() {
    if (chfLabel2 == null) {
      chfLabel2 = new JLabel();
      chfLabel2.setName("JLabel5");
      chfLabel2.setText("CHF");
    }
    return chfLabel2;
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
      dateLabelPanel.setLayout(createDateLabelLayout());
      // The recursive getDateLabelPanel call is safe because the field was assigned two lines
      // earlier, so it returns the same panel and does not recurse again.
      getDateLabelPanel().add(getOpeningDateLabel(), getOpeningDateLabel().getName());
      getDateLabelPanel().add(getEndDateLabel(), getEndDateLabel().getName());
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
      dateFieldPanel.setName("JPanel1");
      dateFieldPanel.setLayout(createDateFieldLayout());
      // These fields are added in the same order as the labels in dateLabelPanel, and both panels
      // use identical one-by-two grids, so each date field sits under its own label.
      getDateFieldPanel().add(getOpeningDateField(), getOpeningDateField().getName());
      getDateFieldPanel().add(getEndDateField(), getEndDateField().getName());
    }
    return dateFieldPanel;
  }

  /**
   * This method creates the layout of the date field panel
   *
   * @return java.awt.GridLayout
   */
  private GridLayout createDateFieldLayout() {
    // One row, two columns and a 4-pixel gap split the width equally between the opening date and
    // end date. createDateLabelLayout uses the same settings so the labels line up.
    GridLayout gridLayout1 = new GridLayout();
    gridLayout1.setRows(1);
    gridLayout1.setColumns(2);
    gridLayout1.setHgap(4);
    return gridLayout1;
  }

  /**
   * This method initializes rowsPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getRowsPanel() {
    // The panel gets a two-row grid but no children here. In the right panel it fills row 8,
    // column 0, to the left of the radio buttons.
    if (rowsPanel == null) {
      rowsPanel = new JPanel();
      rowsPanel.setName("JPanel3");
      rowsPanel.setLayout(createRowsLayout());
    }
    return rowsPanel;
  }

  /**
   * This method creates the layout of the rows panel
   *
   * @return java.awt.GridLayout
   */
  private GridLayout createRowsLayout() {
    GridLayout gridLayout3 = new GridLayout();
    // With the column count left at its default of zero, GridLayout derives the columns from the
    // number of children and lays them out in two rows.
    gridLayout3.setRows(2);
    return gridLayout3;
  }

  /**
   * This method creates the layout of the date label panel
   *
   * @return java.awt.GridLayout
   */
  private GridLayout createDateLabelLayout() {
    GridLayout gridLayout = new GridLayout();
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
      // As in getDateLabelPanel, this recursive call returns the field just assigned.
      getDetailsScrollPane().setViewportView(getDetailsArea());
    }
    return detailsScrollPane;
  }

  /**
   * This method initializes numberField
   *
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getNumberField() {
    if (numberField == null) {
      numberField = new IFTextField();
      numberField.setName("NummerField");
      numberField.setUpdateMode(3);
      // The account number is bound as "ValorNumber"; checkMandatoryFields treats a null value
      // here as missing.
      numberField.setModelId("ValorNumber");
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
      // checkMandatoryFields uses this text as the first entry it can list as missing.
      numberLabel.setText("Depotnummer");
    }
    return numberLabel;
  }

  /**
   * This method initializes leftPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getLeftPanel() {
    // Lays out rows 0 to 6, top to bottom: number label, number field, date labels, date fields,
    // an empty intermediate panel, details label, and the details scroll pane. The components are
    // added in a different order, but gridy alone decides where each one sits.
    if (leftPanel == null) {
      leftPanel = new JPanel();
      leftPanel.setName("PanelLinks");
      leftPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      // SOUTH anchoring, with one pixel of bottom inset, keeps the label close to the field below
      // it.
      gridBagConstraints.anchor = GridBagConstraints.SOUTH;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(0,0,1,0);
      getLeftPanel().add(getNumberLabel(), gridBagConstraints);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(0,0,3,0);
      getLeftPanel().add(getNumberField(), gridBagConstraints);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      // The empty intermediate panel and the details scroll pane both have weighty 2.0 and fill
      // BOTH, so they share any extra height equally.
      gridBagConstraints.weighty = 2.0;
      gridBagConstraints.insets = new java.awt.Insets(0,0,3,0);
      getLeftPanel().add(getLeftIntermediatePanel(), gridBagConstraints);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 5;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(0,0,1,0);
      getLeftPanel().add(getDetailsLabel(), gridBagConstraints);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 6;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weighty = 2.0;
      getLeftPanel().add(getDetailsScrollPane(), gridBagConstraints);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(0,0,3,0);
      getLeftPanel().add(getDateFieldPanel(), gridBagConstraints);
      gridBagConstraints = new GridBagConstraints();
      // This cell starts at column 1, while every other row in this panel starts at column 0.
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(0,0,1,0);
      getLeftPanel().add(getDateLabelPanel(), gridBagConstraints);
    }
    return leftPanel;
  }

  /**
   * This method initializes topRightPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getTopRightPanel() {
    // Column 0 holds the info icon, spanning rows 0 and 1; column 1 holds the two hint lines,
    // anchored WEST so they stay left-aligned.
    if (topRightPanel == null) {
      topRightPanel = new JPanel();
      topRightPanel.setName("PanelObenRechts");
      topRightPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.gridheight = 2;
      gridBagConstraints.insets = new java.awt.Insets(0,0,0,2);
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 1;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      // A separate constraints object is used for each hint label, so the icon's gridheight of 2
      // does not carry over to them.
      topRightPanel.add(getInfoLabel(), gridBagConstraints);
      getTopRightPanel().add(getHintLabel1(), gridBagConstraints1);
      gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 1;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      getTopRightPanel().add(getHintLabel2(), gridBagConstraints1);
    }
    return topRightPanel;
  }

  /**
   * This method initializes rightPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getRightPanel() {
    // Builds a grid of up to four columns: row labels, tax value, gross income, and CHF units. Row
    // 0 holds the hint area, row 2 the column headings, rows 3 to 5 the A, B and DA amounts, rows
    // 6 and 7 the lump-sum and USA withholding amounts, and row 8 the radio buttons.
    if (rightPanel == null) {
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.insets = new java.awt.Insets(0,0,12,0);
      gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints2.gridy = 5;
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 3;
      gridBagConstraints1.gridheight = 3;
      gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints1.insets = new java.awt.Insets(0,0,12,0);
      gridBagConstraints1.gridy = 3;
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridheight = 3;
      gridBagConstraints.insets = new java.awt.Insets(0,0,12,2);
      gridBagConstraints.gridy = 3;
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 1;
      gridBagConstraints11.gridheight = 3;
      gridBagConstraints11.insets = new java.awt.Insets(0,0,12,1);
      gridBagConstraints11.gridy = 3;
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.gridx = 0;
      // A gridwidth of 2 lets the long label span columns 0 and 1, so its amount field starts in
      // the gross income column.
      gridBagConstraints21.gridwidth = 2;
      gridBagConstraints21.anchor = GridBagConstraints.WEST;
      gridBagConstraints21.insets = new java.awt.Insets(0,0,0,4);
      gridBagConstraints21.gridy = 7;
      // The labels created inline here must exist before getChfColumnPanel and getLabelColumnPanel
      // run below, because those methods add the fields directly instead of calling a getter.
      usaWithholdingLabel = new IFLabel();
      usaWithholdingLabel.setText("Steuerrückbehalt USA");
      GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
      gridBagConstraints20.gridx = 0;
      gridBagConstraints20.gridwidth = 2;
      gridBagConstraints20.anchor = GridBagConstraints.WEST;
      gridBagConstraints20.insets = new java.awt.Insets(0,0,1,4);
      gridBagConstraints20.gridy = 6;
      lumpSumLabel = new IFLabel();
      lumpSumLabel.setText("Betrag pauschale Steueranrechnung");
      GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      gridBagConstraints19.gridx = 3;
      gridBagConstraints19.gridy = 7;
      chfLabel3 = new JLabel();
      chfLabel3.setName("JLabel");
      chfLabel3.setText("CHF");
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.gridx = 3;
      gridBagConstraints18.insets = new java.awt.Insets(0,0,1,0);
      gridBagConstraints18.gridy = 6;
      chfLabel4 = new JLabel();
      chfLabel4.setName("JLabel");
      chfLabel4.setText("CHF");
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.gridy = 7;
      // The lump-sum and USA fields sit in column 2, under the gross income heading, and their CHF
      // labels sit in column 3.
      gridBagConstraints17.weightx = 1.0;
      gridBagConstraints17.insets = new java.awt.Insets(0,0,0,2);
      gridBagConstraints17.gridx = 2;
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.gridy = 6;
      gridBagConstraints16.weightx = 1.0;
      gridBagConstraints16.insets = new java.awt.Insets(0,0,1,2);
      gridBagConstraints16.gridx = 2;
      chfLabel5 = new JLabel();
      chfLabel5.setName("JLabel");
      chfLabel5.setText("CHF");
      da1Label = new IFLabel();
      da1Label.setText("DA1/R-US");
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.gridx = 0;
      gridBagConstraints15.insets = new java.awt.Insets(0,0,2,4);
      gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints15.anchor = GridBagConstraints.WEST;
      gridBagConstraints15.gridy = 2;
      withholdingTaxLabel = new IFLabel();
      withholdingTaxLabel.setText("Verrechnungssteuer");
      ruleBLabel = new IFLabel();
      ruleBLabel.setText("Rubrik B (ohne Abzug)");
      ruleALabel = new IFLabel();
      ruleALabel.setText("Rubrik A (mit Abzug)");
      rightPanel = new JPanel();
      rightPanel.setName("PanelRechts");
      rightPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      // The tax value and gross income headings sit in row 2 above their columns. SOUTH anchoring
      // keeps them close to the first amount row.
      gridBagConstraints5.gridx = 1;
      gridBagConstraints5.gridy = 2;
      gridBagConstraints5.fill = GridBagConstraints.NONE;
      gridBagConstraints5.anchor = GridBagConstraints.SOUTH;
      gridBagConstraints5.insets = new java.awt.Insets(0,0,2,1);
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 2;
      gridBagConstraints4.gridy = 2;
      gridBagConstraints4.fill = GridBagConstraints.NONE;
      gridBagConstraints4.anchor = GridBagConstraints.SOUTH;
      gridBagConstraints4.insets = new java.awt.Insets(0,0,2,2);
      GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
      gridBagConstraints31.gridx = 0;
      gridBagConstraints31.gridy = 8;
      gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints31.anchor = GridBagConstraints.WEST;
      gridBagConstraints31.insets = new java.awt.Insets(0,0,0,4);
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 1;
      gridBagConstraints3.gridy = 8;
      gridBagConstraints3.gridwidth = 2;
      gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints3.weightx = 1.0;
      gridBagConstraints3.insets = new java.awt.Insets(2,0,0,0);
      rightPanel.add(getTaxValueLabel(), gridBagConstraints5);
      rightPanel.add(getGrossIncomeLabel(), gridBagConstraints4);
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.gridy = 0;
      // The hint area spans columns 0 to 2 and has weight in both directions, so it takes up extra
      // space above the amount grid.
      gridBagConstraints6.gridwidth = 3;
      gridBagConstraints6.fill = GridBagConstraints.BOTH;
      gridBagConstraints6.weightx = 1.0;
      gridBagConstraints6.weighty = 1.0;
      gridBagConstraints6.insets = new java.awt.Insets(0,0,6,0);
      rightPanel.add(getRowsPanel(), gridBagConstraints31);
      rightPanel.add(getWithholdingRadioPanel(), gridBagConstraints3);
      // getRightPanel is called again while still under construction. This is safe because
      // rightPanel is already assigned and is returned at once.
      getRightPanel().add(getTopRightPanel(), gridBagConstraints6);
      rightPanel.add(withholdingTaxLabel, gridBagConstraints15);
      rightPanel.add(getLumpSumField(), gridBagConstraints16);
      rightPanel.add(getUsaWithholdingField(), gridBagConstraints17);
      rightPanel.add(chfLabel4, gridBagConstraints18);
      rightPanel.add(chfLabel3, gridBagConstraints19);
      rightPanel.add(lumpSumLabel, gridBagConstraints20);
      rightPanel.add(usaWithholdingLabel, gridBagConstraints21);
      // The three stacked panels span rows 3 to 5 side by side, and each uses the same three inner
      // rows with weighty 1.0, so the A, B and DA rows line up across the columns.
      rightPanel.add(getTaxableCHFPanel(), gridBagConstraints11);
      rightPanel.add(getReturnCHFPanel(), gridBagConstraints);
      rightPanel.add(getChfColumnPanel(), gridBagConstraints1);
      // The label column takes a single cell at row 5 and fills vertically, while the amount
      // columns span rows 3 to 5.
      rightPanel.add(getLabelColumnPanel(), gridBagConstraints2);
    }
    return rightPanel;
  }

  /**
   * This method initializes taxValueFieldA
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getTaxValueFieldA() {
    // No minimum is set here. buildLayout sets it to NaN afterwards and attaches the large-limit
    // verifier.
    if (taxValueFieldA == null) {
      taxValueFieldA = new IFIntegerField();
      taxValueFieldA.setName("SteuerwertFieldA");
      taxValueFieldA.setUpdateMode(3);
      taxValueFieldA.setModelId("TaxableCHFA");
      taxValueFieldA.setColumns(8);
    }
    return taxValueFieldA;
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
   * This method initializes withholdingRadioPanel
   *
   * @return com.calbetra.swing.IFRadioPanel
   */
  private IFRadioPanel getWithholdingRadioPanel() {
    if (withholdingRadioPanel == null) {
      withholdingRadioPanel = new IFRadioPanel();
      withholdingRadioPanel.setName("VerrechnungsRadioButtons");
      // Orientation 1 is passed on to IFRadioPanel as given. The radio panel is bound to the model
      // as "Rubrik" and sits beside rowsPanel in row 8.
      withholdingRadioPanel.setOrientation(1);
      withholdingRadioPanel.setLayout(new GridBagLayout());
      withholdingRadioPanel.setUpdateMode(3);
      withholdingRadioPanel.setModelId("Rubrik");
    }
    return withholdingRadioPanel;
  }

  /**
   * This method initializes leftIntermediatePanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getLeftIntermediatePanel() {
    // The panel has a layout but no children. In leftPanel it only takes a share of the extra
    // height.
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
  private void buildLayout() {
    // The name given to the panel differs from the class name. Only this explicit setting decides
    // what getName returns.
    this.setName("WVManuellSubKonti");
    this.setLayout(new GridBagLayout());
    // This size applies until a parent layout resizes the panel.
    this.setSize(573, 351);
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.gridheight = 7;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    gridBagConstraints1.insets = new java.awt.Insets(0,12,0,0);
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    // Adding the right panel first builds it, and with it the inline labels and all amount fields,
    // before the left panel is built.
    this.add(getRightPanel(), gridBagConstraints1);
    this.add(getLeftPanel(), gridBagConstraints);
    // attach the limit checkers
    getTaxValueFieldA().setInputVerifier(WVNotToSmallChecker.bigLimitChecker);
    getTaxValueFieldB().setInputVerifier(WVNotToSmallChecker.bigLimitChecker);
    getGrossIncomeFieldB().setInputVerifier(WVNotToSmallChecker.smallLimitChecker);
    // reset the minimum values
    this.taxValueFieldA.setMinimumValue(Double.NaN);
    this.taxValueFieldB.setMinimumValue(Double.NaN);
    this.grossIncomeFieldB.setMinimumValue(Double.NaN);
    // hint labels use the platform's default font
    this.getHintLabel1().setFont(PlatformUtils.getDefaultFont());
    this.getHintLabel2().setFont(PlatformUtils.getDefaultFont());

  }

  /**
   * This method initializes taxValueFieldB
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getTaxValueFieldB() {
    // This is the category B tax value, bound as "TaxableCHFB". It sits in the middle row of
    // taxableCHFPanel.
    if (taxValueFieldB == null) {
      taxValueFieldB = new IFIntegerField();
      taxValueFieldB.setName("SteuerwertFieldB");
      taxValueFieldB.setModelId("TaxableCHFB");
      taxValueFieldB.setUpdateMode(3);
      taxValueFieldB.setColumns(8);
    }
    return taxValueFieldB;
  }

  /**
   * This method initializes grossIncomeFieldB
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getGrossIncomeFieldB() {
    // This is the category B gross income, bound as "ReturnCHFB". It is the only gross income
    // field given the small-limit verifier.
    if (grossIncomeFieldB == null) {
      grossIncomeFieldB = new IFIntegerField();
      grossIncomeFieldB.setName("BruttoertragFieldB");
      grossIncomeFieldB.setModelId("ReturnCHFB");
      grossIncomeFieldB.setUpdateMode(3);
      grossIncomeFieldB.setColumns(8);
    }
    return grossIncomeFieldB;
  }

  /**
   * This method initializes taxValueFieldDA
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getTaxValueFieldDA() {
    // The DA row's tax value is bound as "TaxableCHFD", in the bottom row of taxableCHFPanel. It
    // has neither a minimum nor a verifier set in this class.
    if (taxValueFieldDA == null) {
      taxValueFieldDA = new IFIntegerField();
      taxValueFieldDA.setName("SteuerwertFieldDA");
      taxValueFieldDA.setModelId("TaxableCHFD");
      taxValueFieldDA.setUpdateMode(3);
      taxValueFieldDA.setColumns(8);
    }
    return taxValueFieldDA;
  }

  /**
   * This method initializes grossIncomeFieldDA
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getGrossIncomeFieldDA() {
    // The DA row's gross income is bound as "ReturnCHFD", in the bottom row of returnCHFPanel.
    if (grossIncomeFieldDA == null) {
      grossIncomeFieldDA = new IFIntegerField();
      grossIncomeFieldDA.setName("BruttoertragFieldDA");
      grossIncomeFieldDA.setModelId("ReturnCHFD");
      grossIncomeFieldDA.setUpdateMode(3);
      grossIncomeFieldDA.setColumns(8);
    }
    return grossIncomeFieldDA;
  }

  /**
   * This method initializes lumpSumField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getLumpSumField() {
    // Here the component name and the model id are the same string.
    if (lumpSumField == null) {
      lumpSumField = new IFIntegerField();
      lumpSumField.setModelId("Pauschal");
      lumpSumField.setUpdateMode(3);
      lumpSumField.setName("Pauschal");
      lumpSumField.setColumns(8);
    }
    return lumpSumField;
  }

  /**
   * This method initializes usaWithholdingField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getUsaWithholdingField() {
    // Bound as "BehaltUSA" and placed in row 7 of the right panel, next to its label and a CHF
    // label.
    if (usaWithholdingField == null) {
      usaWithholdingField = new IFIntegerField();
      usaWithholdingField.setName("BehaltUSA");
      usaWithholdingField.setModelId("BehaltUSA");
      usaWithholdingField.setUpdateMode(3);
      usaWithholdingField.setColumns(8);
    }
    return usaWithholdingField;
  }

  /**
   * Lets callers reuse the visible caption of the end date, for example in their own messages,
   * without reaching the private label.
   */
  public String getEndLabelText() {
    return getEndDateLabel().getText();
  }

  /**
   * Moves keyboard focus to the end date field, for example when a caller has rejected that date.
   */
  public void focusEndField() {
    getEndDateField().grabFocus();
  }

	/**
	 * Declared here but first used by getRowsPanel, which builds it when getRightPanel adds it to
	 * row 8.
	 */
	private JPanel rowsPanel = null;

	/**
	 * This method initializes taxableCHFPanel
	 * 
	 * @return com.calbetra.swing.IFMarkablePanel
	 */
	private IFMarkablePanel getTaxableCHFPanel() {
		// Stacks the A, B and DA tax value fields in rows 0, 1 and 2. The one-pixel bottom insets
		// on the first two rows match those in returnCHFPanel and the two column panels, so all
		// four columns line up.
		if (taxableCHFPanel == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.insets = new java.awt.Insets(0,0,0,0);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.insets = new java.awt.Insets(0,0,1,0);
			GridBagConstraints gridBagConstraints0 = new GridBagConstraints();
			gridBagConstraints0.anchor = GridBagConstraints.WEST;
			gridBagConstraints0.insets = new java.awt.Insets(0,0,1,0);
			gridBagConstraints0.gridx = 0;
			gridBagConstraints0.gridy = 0;
			gridBagConstraints0.weightx = 1.0;
			taxableCHFPanel = new IFMarkablePanel();
			taxableCHFPanel.setLayout(new GridBagLayout());
			// The group panel has its own model id, "TaxableCHF", separate from the ids of the
			// three fields it holds.
			taxableCHFPanel.setModelId("TaxableCHF");
			taxableCHFPanel.add(getTaxValueFieldA(), gridBagConstraints0);
			taxableCHFPanel.add(getTaxValueFieldB(), gridBagConstraints5);
			taxableCHFPanel.add(getTaxValueFieldDA(), gridBagConstraints6);
		}
		return taxableCHFPanel;
	}

	/**
	 * This method initializes returnCHFPanel
	 * 
	 * @return com.calbetra.swing.IFMarkablePanel
	 */
	private IFMarkablePanel getReturnCHFPanel() {
		// Mirrors taxableCHFPanel for gross income, using the same row order and insets, so each
		// gross income value sits beside its tax value.
		if (returnCHFPanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.insets = new java.awt.Insets(0,0,0,0);
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.gridy = 1;
			gridBagConstraints51.weightx = 1.0;
			gridBagConstraints51.insets = new java.awt.Insets(0,0,1,0);
			GridBagConstraints gridBagConstraints01 = new GridBagConstraints();
			gridBagConstraints01.anchor = GridBagConstraints.WEST;
			gridBagConstraints01.insets = new java.awt.Insets(0,0,1,0);
			gridBagConstraints01.gridx = 0;
			gridBagConstraints01.gridy = 0;
			gridBagConstraints01.weightx = 1.0;
			returnCHFPanel = new IFMarkablePanel();
			returnCHFPanel.setLayout(new GridBagLayout());
			// This group model id is separate from the ids "ReturnCHFA", "ReturnCHFB" and
			// "ReturnCHFD" of its fields.
			returnCHFPanel.setModelId("ReturnCHF");
			returnCHFPanel.add(getGrossIncomeFieldA(), gridBagConstraints01);
			returnCHFPanel.add(getGrossIncomeFieldB(), gridBagConstraints51);
			returnCHFPanel.add(getGrossIncomeFieldDA(), gridBagConstraints7);
		}
		return returnCHFPanel;
	}

	/**
	 * This method initializes chfColumnPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getChfColumnPanel() {
		// Holds three CHF labels in rows 0 to 2 with weighty 1.0, matching the three amount rows
		// next to it. Together with the right panel it spans rows 3 to 5.
		if (chfColumnPanel == null) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.insets = new java.awt.Insets(0,0,0,0);
			gridBagConstraints8.gridy = 2;
			gridBagConstraints8.weighty = 1.0;
			gridBagConstraints8.gridx = 0;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.insets = new java.awt.Insets(0,0,1,0);
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.weighty = 1.0;
			gridBagConstraints10.gridx = 0;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.insets = new java.awt.Insets(0,0,1,0);
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.weighty = 1.0;
			gridBagConstraints9.gridx = 0;
			chfColumnPanel = new JPanel();
			chfColumnPanel.setLayout(new GridBagLayout());
			chfColumnPanel.add(getChfLabel2(), gridBagConstraints9);
			chfColumnPanel.add(getChfLabel1(), gridBagConstraints10);
			// chfLabel5 is read directly, so getRightPanel must assign it before this panel is
			// built.
			chfColumnPanel.add(chfLabel5, gridBagConstraints8);
		}
		return chfColumnPanel;
	}

	/**
	 * This method initializes labelColumnPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLabelColumnPanel() {
		// Stacks the Rubrik A, Rubrik B and DA1/R-US captions, right-aligned, against the three
		// amount rows. The 4-pixel right inset separates them from the tax value column.
		if (labelColumnPanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.anchor = GridBagConstraints.EAST;
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 2;
			gridBagConstraints11.weighty = 1.0;
			gridBagConstraints11.insets = new java.awt.Insets(0,0,0,4);
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.anchor = GridBagConstraints.EAST;
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.gridy = 1;
			gridBagConstraints41.weighty = 1.0;
			gridBagConstraints41.insets = new java.awt.Insets(0,0,1,4);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weighty = 1.0;
			gridBagConstraints3.insets = new java.awt.Insets(0,0,1,4);
			labelColumnPanel = new JPanel();
			labelColumnPanel.setLayout(new GridBagLayout());
			// These three labels come straight from fields that getRightPanel fills in before it
			// calls this method.
			labelColumnPanel.add(ruleALabel, gridBagConstraints3);
			labelColumnPanel.add(ruleBLabel, gridBagConstraints41);
			labelColumnPanel.add(da1Label, gridBagConstraints11);
		}
		return labelColumnPanel;
	}

}
