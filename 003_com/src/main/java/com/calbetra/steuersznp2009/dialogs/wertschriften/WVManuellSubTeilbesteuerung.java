/*
 * Builds a Swing form for one manually entered security position and binds each input to a model
 * element through its model id. A left column holds the valor number, the buy and sell dates, the
 * full title name and a region and DA-1/R-US block. A right column holds the amount, price,
 * exchange rate, tax value, gross yield, netto result, the withholding choice and the DA-1
 * amounts. The constructor runs initComponents, which builds the whole tree once through lazy
 * getters and fills the two combo boxes. After a model is attached, onModelChanged subscribes to
 * five model elements and syncs visibility, and valueChanged keeps it in step.
 * checkMandatoryFields validates required and capped inputs and reports them in one dialog, and
 * executeCommand opens the US withholding info dialog.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.util.QuickSortVector;
import com.calbetra.util.CaseInsensitiveComparator2;
import com.calbetra.calc.NumberMath;
import com.calbetra.model.ValueModel;
import com.calbetra.steuersznp2009.dialogs.wertschriften.darus.SteuerrueckbehaltUSAInfo;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFInfoButton;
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

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/**
 * Implements ValueChangedListener so it can receive the change events it subscribes to in
 * onModelChanged. Its public methods beyond the constructors are validation, model hookup, change
 * handling, command handling and access to the sell-date field.
 */
public class WVManuellSubTeilbesteuerung extends IFPanel implements WVManuellSubIfc, ValueChangedListener {

  /**
   * Both option strings are added as the nominal type combo's items in this order.
   * checkMandatoryFields puts the selected one into its error text, for example "- Stückzahl ist
   * obligatorisch und nicht ausgefüllt." when the amount field is empty.
   */
  protected static final String stammanteilOption = "Stammanteil";
  
  protected static final String stueckzahlOption = "Stückzahl";

  /**
   * Every component field starts null and is created on the first call of its getter. Code that
   * reads such a field directly must run after that getter, as initComponents does for
   * taxValueField and grossYieldField.
   */
  private IFDateField buyDateField = null;
  private IFIntegerField grossYieldField = null;
  private IFLabel grossYieldLabel = null;
  private IFTextArea detailsField = null;
  private JLabel detailsLabel = null;
  private IFDateField endDateField = null;
  private IFRadioButton noButton = null;
  private IFRadioButton yesButton = null;
  private JLabel chfLabel = null;
  private JLabel chfLabel2 = null;
  private JScrollPane detailsScrollPane = null;
  private IFIntegerField taxValueField = null;
  private IFLabel taxValueLabel = null;
  private IFLabel verrechnungsLabel1 = null;
  private IFLabel verrechnungsLabel2 = null;
  private IFRadioPanel verrechnungsRadioPanel = null;
  private JPanel leftIntermediatePanel = null;
  
  private JPanel rightPanel = null;
  private JPanel leftPanel = null;
  private IFFloatField priceField = null;
  private IFLabel priceLabel = null;
  private IFFloatField nominalField = null;
  private JPanel rightFillerPanel = null;
  private JPanel datesPanel = null;
  private JPanel datesLabelPanel = null;
  private JLabel buyDateLabel = null;
  private JLabel sellDateLabel = null;
  
  private WVZoomCommandButton dividendsButton = null;
  private WVZoomCommandButton mutationsButton = null;
  private JPanel valorPanel = null;
  private IFTextField valorNumberField = null;
  private JLabel valorNumberLabel = null;
  private JPanel teilbesteuerungPanel = null;
  private IFRadioPanel regionRadioPanel = null;
  private IFRadioButton kantonRadio = null;
  private IFRadioButton bundRadio = null;
  private IFRadioButton kantonUndBundRadio = null;
  /**
   * nettoErgebnisLabel and chfLabel3 have no getter. getRightPanel creates them, and
   * setNettoVisible uses them directly, so that method throws NullPointerException if it runs
   * before getRightPanel.
   */
  private JLabel nettoErgebnisLabel = null;
  private IFIntegerField nettoErgebnisField = null;
  private JLabel chfLabel3 = null;
  private IFComboBox nominalTypeCombo = null;
  private WVUnitTypeLabel unitTypeLabel = null;
  private IFPanel daRusPanel = null;
  private IFLabel staatLabel = null;
  private IFInfoButton infoUsaButton = null;
  private IFLabel steuerrueckbehaltUsaLabel = null;
  private IFComboBox nationCombo = null;
  private IFInfoButton nettoInfoButton = null;
  private IFLabel fremdwaehrungskursLabel = null;
  private IFFloatField fremdwaehrungskursField = null;
  private IFLabel prozentsatzLabel = null;
  /**
   * da1Label and rUsLabel are created in getRightPanel and placed by getTaxPanel. Their texts head
   * the cap messages in checkMandatoryFields.
   */
  private IFLabel da1Label = null;
  private IFLabel rUsLabel = null;
  private IFIntegerField pauschalProzenteField = null;
  private IFIntegerField da1RueckField = null;
  private IFIntegerField rUsRueckField = null;
  /**
   * updateNationVisibility shows and hides chfLabel5 together with the R-US field. chfLabel4 stays
   * visible with the DA-1 field whenever the tax panel is shown.
   */
  private JLabel chfLabel4 = null;
  private JLabel chfLabel5 = null;
  private JPanel taxPanel = null;
  private JPanel verrechnungPanel = null;
  private JPanel unitCardPanel = null;
  /**
   * The two unit labels become the cards of unitCardPanel, keyed by their names "prozentLabel" and
   * "stkLabel".
   */
  private JLabel percentLabel = null;
  private JLabel perPieceLabel = null;
  
  /**
   * Each constructor ends by calling initComponents. That call replaces any layout passed in with
   * a GridBagLayout and builds the whole component tree, so the layout arguments do not shape the
   * result.
   */
  public WVManuellSubTeilbesteuerung() {
    initComponents();
  }

  public WVManuellSubTeilbesteuerung(LayoutManager layout) {
    super(layout);
    initComponents();
  }

  public WVManuellSubTeilbesteuerung(LayoutManager layout, boolean isDoubleBuffered) {
    super(layout, isDoubleBuffered);
    initComponents();
  }
  
  /**
   * Collects every problem into one German message rather than stopping at the first, so the user
   * sees all corrections in a single dialog. Returns true only when no check failed. The amount
   * and the full title name must be non-null. The DA-1 amount is capped at 35% of the gross yield.
   * When the DA1 flag is true and the nation is "US", the R-US amount is capped at 15%.
   */
  public boolean checkMandatoryFields() {
    boolean result = true;
    // fmd starts with the heading line. Each failing check appends "\n- " and the label of the
    // field at fault, so the dialog lists one item per problem.
    String fmd = "Für diese Vermögensart sind noch folgende Korrekturen notwendig:";
    
    // The item label comes from the combo's current selection, so the message names Stammanteil or
    // Stückzahl, whichever the user picked for the amount.
    if (getNominalField().getValue() == null) {
      fmd += "\n- " + (String) getNominalTypeCombo().getSelectedItem() + " ist obligatorisch und nicht ausgefüllt.";
      result = false;
    }
    if (getDetailsField().getValue() == null) {
      fmd += "\n- " + getDetailsLabel().getText() + " ist obligatorisch und nicht ausgefüllt.";
      result = false;
    }
    
    // The cap is the gross yield times 0.35, passed through the rounding helper. For example, a
    // gross yield of 1000 gives 350 before rounding, so a DA-1 value of 400 fails and 350 passes.
    // If the helper chain returns null, the check below is skipped.
    Number max = NumberMath.roundNumberToTwentieths(NumberMath.multiplyObjects((Number)getGrossYieldField().getValue(), new Float(.35))); 

    if (null != max) {
      Number da1 = (Number)getDa1RueckField().getValue();
      // An empty DA-1 field never fails this check. Both values are compared as floats, so integer
      // and decimal inputs compare alike.
      if (da1 != null && da1.floatValue() > max.floatValue()) {
        fmd += "\n- " + da1Label.getText() + "\n" + "Dieser Wert darf maximal 35% vom Bruttoertrag betragen.";
        result = false;
      }
    }
    
    // Calling equals on a Boolean tolerates a null flag. The R-US cap applies only when the DA1
    // flag is Boolean true and Nation is exactly "US". This matches when the R-US row can be seen:
    // the tax panel needs the flag, and the row itself needs "US".
    if (new Boolean(true).equals(getModel().getValue("DA1")) && "US".equals(getModel().getValue("Nation"))) {
      // The same pattern uses 15%. A gross yield of 1000 gives a cap of 150 before rounding, so an
      // R-US value of 200 fails.
      max = NumberMath.roundNumberToTwentieths(NumberMath.multiplyObjects((Number)getGrossYieldField().getValue(), new Float(.15)));
      
      if (null != max) {
        Number rUs = (Number)getRUsRueckField().getValue();
        if (rUs != null && rUs.floatValue() > max.floatValue()) {
          fmd += "\n- " + rUsLabel.getText() + "\n" + "Dieser Wert darf maximal 15% vom Bruttoertrag betragen.";
          result=false;
        }
      }
    }
    
    // The dialog opens at most once per call, parented to getParentDialog, and only on failure.
    // The boolean result lets the caller decide whether to proceed.
    if (!result) {
      Alert.showErrorDialog(getParentDialog(), fmd);
    }
    return result;
  }

  /**
   * lazy-initialization of buyDateField
   */
  private IFDateField getBuyDateField() {
    // Bound to the model element "Buy". getDatesPanel places it in the left cell, under the
    // "Kaufdatum" label.
    if (buyDateField == null) {
      buyDateField = new IFDateField();
      buyDateField.setName("AnfangField");
      buyDateField.setUpdateMode(3);
      buyDateField.setModelId("Buy");
    }
    return buyDateField;
  }

  /**
   * lazy-initialization of buyDateLabel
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
   * lazy-initialization of grossYieldField
   */
  private IFIntegerField getGrossYieldField() {
    if (grossYieldField == null) {
      grossYieldField = new IFIntegerField();
      grossYieldField.setName("BruttoertragField");
      grossYieldField.setColumns(10);
      grossYieldField.setModelId("ReturnCHF");
      grossYieldField.setUpdateMode(3);
    }
    return grossYieldField;
  }

  /**
   * lazy-initialization of grossYieldLabel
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
   * lazy-initialization of detailsField
   */
  private IFTextArea getDetailsField() {
    // A word-wrapping text area two rows high, bound to "ValorInfo". A null value here fails the
    // "Vollständiger Titelname" mandatory check.
    if (detailsField == null) {
      detailsField = new IFTextArea();
      detailsField.setName("DetailsField");
      detailsField.setLineWrap(true);
      detailsField.setWrapStyleWord(true);
      detailsField.setColumns(30);
      detailsField.setTabTransfersFocus(true);
      detailsField.setRows(2);
      detailsField.setModelId("ValorInfo");
      detailsField.setUpdateMode(3);
      detailsField.setBounds(0, 0, 160, 120);
    }
    return detailsField;
  }

  /**
   * lazy-initialization of detailsLabel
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
   * lazy-initialization of endDateField
   */
  private IFDateField getEndDateField() {
    // Bound to "Sell". focusEndField moves the focus here, and getEndLabelText returns the text of
    // the label above it.
    if (endDateField == null) {
      endDateField = new IFDateField();
      endDateField.setName("EndeField");
      endDateField.setUpdateMode(3);
      endDateField.setModelId("Sell");
    }
    return endDateField;
  }

  /**
   * lazy-initialization of sellDateLabel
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
   * lazy-initialization of noButton
   */
  private IFRadioButton getNoButton() {
    if (noButton == null) {
      noButton = new IFRadioButton();
      noButton.setName("IFRadioButton1");
      noButton.setText("Nein");
    }
    return noButton;
  }
  
  /**
   * lazy-initialization of yesButton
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
   * lazy-initialization of chfLabel
   */
  private JLabel getChfLabel() {
    if (chfLabel == null) {
      chfLabel = new JLabel();
      chfLabel.setName("JLabel");
      chfLabel.setText("CHF");
    }
    return chfLabel;
  }

  /**
   * lazy-initialization of chfLabel2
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
   * get datesLabelPanel, lazy
   *
   * @return javax.swing.JPanel
   */
  private javax.swing.JPanel getDatesLabelPanel() {
    // The getDatesLabelPanel() calls inside this block return the field assigned just above.
    // Assigning the field before those calls keeps them from recursing without end. getDatesPanel,
    // getDetailsScrollPane, getLeftPanel and getVerrechnungsRadioPanel rely on the same order.
    if (datesLabelPanel == null) {
      datesLabelPanel = new JPanel();
      datesLabelPanel.setName("JPanel");
      datesLabelPanel.setLayout(getDatesLabelLayout());
      getDatesLabelPanel().add(getBuyDateLabel(), getBuyDateLabel().getName());
      getDatesLabelPanel().add(getSellDateLabel(), getSellDateLabel().getName());
    }
    return datesLabelPanel;
  }

  /**
   * lazy-initialization of datesPanel
   *
   * @return javax.swing.JPanel
   */
  private javax.swing.JPanel getDatesPanel() {
    if (datesPanel == null) {
      datesPanel = new JPanel();
      datesPanel.setName("JPanel2");
      datesPanel.setLayout(getDatesLayout());
      getDatesPanel().add(getBuyDateField(), getBuyDateField().getName());
      getDatesPanel().add(getEndDateField(), getEndDateField().getName());
    }
    return datesPanel;
  }

  /**
   * Uses the same one-row, two-column grid with a 4-pixel gap as getDatesLabelLayout. Matching
   * grids put each label directly above its date field, buy on the left and sell on the right.
   * Each call returns a new layout, so each panel gets its own.
   */
  private GridLayout getDatesLayout() {
    java.awt.GridLayout zzzGridLayout;
    zzzGridLayout = new java.awt.GridLayout(1,2);
    zzzGridLayout.setHgap(4);
    return zzzGridLayout;
  }

  private GridLayout getDatesLabelLayout() {
    java.awt.GridLayout zzzGridLayout;
    zzzGridLayout = new java.awt.GridLayout(1,2);
    zzzGridLayout.setHgap(4);
    return zzzGridLayout;
  }

  /**
   * lazy-initialization of detailsScrollPane
   *
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getDetailsScrollPane() {
    // Horizontal scrolling is switched off because the text area wraps at word boundaries. A long
    // title therefore grows downward and gets a vertical bar instead.
    if (detailsScrollPane == null) {
      detailsScrollPane = new JScrollPane();
      detailsScrollPane.setName("JScrollPane1");
      detailsScrollPane.setHorizontalScrollBarPolicy(
        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      getDetailsScrollPane().setViewportView(getDetailsField());
    }
    return detailsScrollPane;
  }

  /**
   * lazy-initialization of priceField
   */
  private IFFloatField getPriceField() {
    // Bound to "UnitTaxable" and shown with three fraction digits. getRightPanel places it in row
    // 2 beside the unit type label.
    if (priceField == null) {
      priceField = new IFFloatField();
      priceField.setName("KurswertField");
      priceField.setColumns(10);
      priceField.setModelId("UnitTaxable");
      priceField.setUpdateMode(3);
      priceField.setFractionDigits(3);
    }
    return priceField;
  }

  /**
   * lazy-initialization of priceLabel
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
   * lazy-initialization of nominalField
   */
  private IFFloatField getNominalField() {
    // Allows up to four fraction digits and requires none, so both 12 and 12.3456 display as
    // entered. A null value here is the first mandatory failure in checkMandatoryFields.
    if (nominalField == null) {
      nominalField = new IFFloatField();
      nominalField.setName("NennwertField");
      nominalField.setModelId("Amount");
      nominalField.setUpdateMode(3);
      nominalField.setFractionDigits(4);
      nominalField.setMinFractionDigits(0);
      nominalField.setColumns(10);
    }
    return nominalField;
  }

  /**
   * lazy-initialization of leftPanel
   */
  private JPanel getLeftPanel() {
    // Stacks the rows from top to bottom: valor panel in row 0, date labels in row 2, date fields
    // in row 3, the empty intermediate panel in row 4, the details label in row 5 and the details
    // scroll pane in row 6. The region and DA-1 panel sits in row 7, starting at column 1. Spare
    // height is shared by the weights 2, 2 and 1 of rows 4, 6 and 7, so 100 spare pixels give
    // about 40, 40 and 20.
    if (leftPanel == null) {
      java.awt.GridBagConstraints tPanelGridBag;
      tPanelGridBag = new java.awt.GridBagConstraints();
      tPanelGridBag.gridx = 1;
      tPanelGridBag.weighty = 1.0;
      tPanelGridBag.weightx = 1.0;
      tPanelGridBag.fill = java.awt.GridBagConstraints.HORIZONTAL;
      tPanelGridBag.gridy = 7;
      java.awt.GridBagConstraints zzzLabelDatesGridBagConstraints;
      zzzLabelDatesGridBagConstraints = new java.awt.GridBagConstraints();
      zzzLabelDatesGridBagConstraints.gridx = 1;
      zzzLabelDatesGridBagConstraints.gridy = 1;
      java.awt.GridBagConstraints gridBagConstraints;
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridwidth = 3;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.gridy = 0;
      leftPanel = new JPanel();
      leftPanel.setName("PanelLinks");
      leftPanel.setLayout(new java.awt.GridBagLayout());
      java.awt.GridBagConstraints zzzLeftIntermediatePanelGridBagConstraints;
      zzzLeftIntermediatePanelGridBagConstraints = new java.awt.GridBagConstraints();
      zzzLeftIntermediatePanelGridBagConstraints.gridx = 0;
      zzzLeftIntermediatePanelGridBagConstraints.gridy = 4;
      zzzLeftIntermediatePanelGridBagConstraints.gridwidth = 2;
      zzzLeftIntermediatePanelGridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      zzzLeftIntermediatePanelGridBagConstraints.weighty = 2.0D;
      zzzLeftIntermediatePanelGridBagConstraints.insets = new java.awt.Insets(0, 0, 3, 0);
      // The intermediate panel has no children here, so it only takes up its share of the spare
      // height above the details label.
      getLeftPanel().add(getLeftIntermediatePanel(), zzzLeftIntermediatePanelGridBagConstraints);
      java.awt.GridBagConstraints gridBagConstraints1;
      gridBagConstraints1 = new java.awt.GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 5;
      gridBagConstraints1.gridwidth = 2;
      gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.weightx = 1.0;
      gridBagConstraints1.insets = new java.awt.Insets(0, 0, 1, 0);
      java.awt.GridBagConstraints gridBagConstraints2;
      gridBagConstraints2 = new java.awt.GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 6;
      gridBagConstraints2.gridwidth = 2;
      gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints2.weighty = 2.0D;
      leftPanel.add(getDetailsLabel(), gridBagConstraints1);
      getLeftPanel().add(getDetailsScrollPane(), gridBagConstraints2);
      java.awt.GridBagConstraints gridBagConstraints3;
      gridBagConstraints3 = new java.awt.GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 3;
      gridBagConstraints3.gridwidth = 3;
      gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints3.weightx = 1.0;
      gridBagConstraints3.insets = new java.awt.Insets(0, 0, 3, 0);
      java.awt.GridBagConstraints zzzLabelDatesGridBagConstraints1;
      zzzLabelDatesGridBagConstraints1 = new java.awt.GridBagConstraints();
      zzzLabelDatesGridBagConstraints1.gridx = 0;
      zzzLabelDatesGridBagConstraints1.gridy = 2;
      zzzLabelDatesGridBagConstraints1.gridwidth = 2;
      zzzLabelDatesGridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
      zzzLabelDatesGridBagConstraints1.weightx = 1.0D;
      zzzLabelDatesGridBagConstraints1.insets = new java.awt.Insets(3, 0, 1, 0);
      leftPanel.add(getDatesPanel(), gridBagConstraints3);
      leftPanel.add(getDatesLabelPanel(), zzzLabelDatesGridBagConstraints1);
      leftPanel.add(getValorPanel(), gridBagConstraints);
      leftPanel.add(getTeilbesteuerungPanel(), tPanelGridBag);
    }
    return leftPanel;
  }

  /**
   * lazy-initialization of rightPanel
   */
  private JPanel getRightPanel() {
    // Builds the right column and also creates the label fields that have no getter: the CHF
    // labels 3 to 5, the R-US, DA-1, percentage, netto and exchange-rate labels. getTaxPanel,
    // setNettoVisible, updateNationVisibility and checkMandatoryFields read those fields directly,
    // so this method must run before any of them, which initComponents ensures.
    if (rightPanel == null) {
      java.awt.GridBagConstraints zzzTaxLabelsGridBagConstraints;
      zzzTaxLabelsGridBagConstraints = new java.awt.GridBagConstraints();
      zzzTaxLabelsGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      zzzTaxLabelsGridBagConstraints.gridy = 3;
      zzzTaxLabelsGridBagConstraints.gridx = 0;
      java.awt.GridBagConstraints zzzTaxRadioPanelGridBagConstraints;
      zzzTaxRadioPanelGridBagConstraints = new java.awt.GridBagConstraints();
      zzzTaxRadioPanelGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      zzzTaxRadioPanelGridBagConstraints.gridwidth = 2;
      zzzTaxRadioPanelGridBagConstraints.gridx = 0;
      zzzTaxRadioPanelGridBagConstraints.gridy = 2;
      zzzTaxRadioPanelGridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 4);
      java.awt.GridBagConstraints zzzDa1TaxFieldGridBagConstraints;
      zzzDa1TaxFieldGridBagConstraints = new java.awt.GridBagConstraints();
      zzzDa1TaxFieldGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      zzzDa1TaxFieldGridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 4);
      zzzDa1TaxFieldGridBagConstraints.gridx = 0;
      zzzDa1TaxFieldGridBagConstraints.gridy = 1;
      zzzDa1TaxFieldGridBagConstraints.weightx = 1.0;
      zzzDa1TaxFieldGridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
      java.awt.GridBagConstraints zzzRUsTaxFieldGridBagConstraints;
      zzzRUsTaxFieldGridBagConstraints = new java.awt.GridBagConstraints();
      zzzRUsTaxFieldGridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
      zzzRUsTaxFieldGridBagConstraints.gridx = 1;
      zzzRUsTaxFieldGridBagConstraints.gridy = 1;
      zzzRUsTaxFieldGridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 4);
      java.awt.GridBagConstraints zzz2ndTaxFieldGridBagConstraints;
      zzz2ndTaxFieldGridBagConstraints = new java.awt.GridBagConstraints();
      zzz2ndTaxFieldGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      zzz2ndTaxFieldGridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 0);
      zzz2ndTaxFieldGridBagConstraints.gridx = 2;
      zzz2ndTaxFieldGridBagConstraints.gridy = 1;
      zzz2ndTaxFieldGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      java.awt.GridBagConstraints zzzPercentLabelGridBagConstraints;
      zzzPercentLabelGridBagConstraints = new java.awt.GridBagConstraints();
      zzzPercentLabelGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      zzzPercentLabelGridBagConstraints.gridx = 2;
      zzzPercentLabelGridBagConstraints.gridy = 2;
      zzzPercentLabelGridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 0);
      java.awt.GridBagConstraints zzzTaxLabelGridBagConstraints;
      zzzTaxLabelGridBagConstraints = new java.awt.GridBagConstraints();
      zzzTaxLabelGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      zzzTaxLabelGridBagConstraints.gridy = 3;
      zzzTaxLabelGridBagConstraints.gridx = 2;
      java.awt.GridBagConstraints zzzChf5LabelGridBagConstraints;
      zzzChf5LabelGridBagConstraints = new java.awt.GridBagConstraints();
      zzzChf5LabelGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      zzzChf5LabelGridBagConstraints.gridx = 3;
      zzzChf5LabelGridBagConstraints.gridy = 2;
      zzzChf5LabelGridBagConstraints.insets = new java.awt.Insets(0, 4, 4, 0);
      java.awt.GridBagConstraints gridBagConstraints;
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
      java.awt.GridBagConstraints zzzUsRueckLabelGridBagConstraints;
      zzzUsRueckLabelGridBagConstraints = new java.awt.GridBagConstraints();
      zzzUsRueckLabelGridBagConstraints.gridx = 0;
      zzzUsRueckLabelGridBagConstraints.gridwidth = 3;
      zzzUsRueckLabelGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      zzzUsRueckLabelGridBagConstraints.gridy = 8;
      java.awt.GridBagConstraints taxPanelGridBagConstraints;
      taxPanelGridBagConstraints = new java.awt.GridBagConstraints();
      taxPanelGridBagConstraints.gridx = 0;
      taxPanelGridBagConstraints.gridwidth = 4;
      taxPanelGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      taxPanelGridBagConstraints.gridy = 9;
      // These labels must exist before getTaxPanel is called further down. That method adds them
      // to its panel, and Container.add throws NullPointerException for a null component.
      chfLabel5 = new JLabel();
      chfLabel5.setName("JLabel");
      chfLabel5.setText("CHF");
      chfLabel4 = new JLabel();
      chfLabel4.setName("JLabel");
      chfLabel4.setText("CHF");
      rUsLabel = new IFLabel();
      rUsLabel.setName("BruttoertragLabel");
      rUsLabel.setText("R-US Rückbehalt");
      java.awt.GridBagConstraints grossYieldLabelGB;
      grossYieldLabelGB = new java.awt.GridBagConstraints();
      grossYieldLabelGB.gridx = 0;
      grossYieldLabelGB.anchor = java.awt.GridBagConstraints.WEST;
      grossYieldLabelGB.insets = new java.awt.Insets(0, 0, 4, 0);
      grossYieldLabelGB.gridy = 2;
      da1Label = new IFLabel();
      da1Label.setName("DA1Label");
      da1Label.setText("DA-1 nicht rückforderbar");
      prozentsatzLabel = new IFLabel();
      prozentsatzLabel.setName("DA1Label");
      prozentsatzLabel.setText("Prozentsatz");
      java.awt.GridBagConstraints nettoInfoButtonGridBagConstraints;
      nettoInfoButtonGridBagConstraints = new java.awt.GridBagConstraints();
      nettoInfoButtonGridBagConstraints.gridx = 1;
      nettoInfoButtonGridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 0);
      nettoInfoButtonGridBagConstraints.gridy = 7;
      java.awt.GridBagConstraints nettoErgebnisLabelGridBagConstraints;
      nettoErgebnisLabelGridBagConstraints = new java.awt.GridBagConstraints();
      nettoErgebnisLabelGridBagConstraints.gridx = 3;
      nettoErgebnisLabelGridBagConstraints.insets = new java.awt.Insets(0, 4, 4, 0);
      nettoErgebnisLabelGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      nettoErgebnisLabelGridBagConstraints.gridy = 7;
      chfLabel3 = new JLabel();
      chfLabel3.setText("CHF");
      java.awt.GridBagConstraints nettoErgebnisFieldGridBagConstraints;
      nettoErgebnisFieldGridBagConstraints = new java.awt.GridBagConstraints();
      nettoErgebnisFieldGridBagConstraints.gridy = 7;
      nettoErgebnisFieldGridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 0);
      nettoErgebnisFieldGridBagConstraints.gridx = 2;
      java.awt.GridBagConstraints nettoErgebnisLabelGridBagConstraints1;
      nettoErgebnisLabelGridBagConstraints1 = new java.awt.GridBagConstraints();
      nettoErgebnisLabelGridBagConstraints1.gridx = 0;
      nettoErgebnisLabelGridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
      nettoErgebnisLabelGridBagConstraints1.insets = new java.awt.Insets(0, 0, 4, 0);
      nettoErgebnisLabelGridBagConstraints1.gridy = 7;
      nettoErgebnisLabel = new JLabel();
      nettoErgebnisLabel.setText("Netto-Ergebnis");
      java.awt.GridBagConstraints nettoErgebnisGridBagConstraints;
      nettoErgebnisGridBagConstraints = new java.awt.GridBagConstraints();
      nettoErgebnisGridBagConstraints.gridx = 1;
      nettoErgebnisGridBagConstraints.gridy = 6;
      rightPanel = new JPanel();
      rightPanel.setName("PanelRechts");
      rightPanel.setLayout(new java.awt.GridBagLayout());
      java.awt.GridBagConstraints fremdwaehrungskursFieldGridBagConstraints;
      fremdwaehrungskursFieldGridBagConstraints = new java.awt.GridBagConstraints();
      fremdwaehrungskursFieldGridBagConstraints.gridx = 3;
      fremdwaehrungskursFieldGridBagConstraints.gridy = 5;
      fremdwaehrungskursFieldGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      fremdwaehrungskursFieldGridBagConstraints.insets = new java.awt.Insets(0, 4, 4, 0);
      java.awt.GridBagConstraints taxFieldGridBagConstraints;
      taxFieldGridBagConstraints = new java.awt.GridBagConstraints();
      taxFieldGridBagConstraints.gridx = 0;
      taxFieldGridBagConstraints.gridy = 5;
      taxFieldGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      taxFieldGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      taxFieldGridBagConstraints.weightx = 1.0D;
      taxFieldGridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 4);
      java.awt.GridBagConstraints taxLabelGridBagConstraints;
      taxLabelGridBagConstraints = new java.awt.GridBagConstraints();
      taxLabelGridBagConstraints.gridx = 2;
      taxLabelGridBagConstraints.gridy = 5;
      taxLabelGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      taxLabelGridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 0);
      java.awt.GridBagConstraints fremdwaehrungskursLabelGridBagConstraints;
      fremdwaehrungskursLabelGridBagConstraints = new java.awt.GridBagConstraints();
      fremdwaehrungskursLabelGridBagConstraints.gridx = 0;
      fremdwaehrungskursLabelGridBagConstraints.gridy = 6;
      fremdwaehrungskursLabelGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      fremdwaehrungskursLabelGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      fremdwaehrungskursLabelGridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 4);
      java.awt.GridBagConstraints zzzChf2GridBagConstraints;
      zzzChf2GridBagConstraints = new java.awt.GridBagConstraints();
      zzzChf2GridBagConstraints.gridx = 2;
      zzzChf2GridBagConstraints.gridy = 6;
      zzzChf2GridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      zzzChf2GridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 0);
      java.awt.GridBagConstraints zzzTaxValueFieldGridBagConstraints2;
      zzzTaxValueFieldGridBagConstraints2 = new java.awt.GridBagConstraints();
      zzzTaxValueFieldGridBagConstraints2.gridx = 3;
      zzzTaxValueFieldGridBagConstraints2.gridy = 6;
      zzzTaxValueFieldGridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
      zzzTaxValueFieldGridBagConstraints2.insets = new java.awt.Insets(0, 4, 4, 0);
      fremdwaehrungskursLabel = new IFLabel();
      fremdwaehrungskursLabel.setName("FremdwaehrungskursLabel");
      fremdwaehrungskursLabel.setText("Fremdwährungskurs");
      // Each component's cell comes from the fields of the constraints object passed with it, not
      // from that variable's name. The resulting rows are as follows. Row 1 holds the amount type
      // combo, mutations button and amount. Row 2 holds the price label, price and unit type
      // label. Row 3 holds the exchange-rate label and field, and row 4 the filler. Row 5 holds
      // the tax value label, field and CHF. Row 6 holds the gross yield label, dividends button,
      // field and CHF. Row 7 holds the netto label, info button, field and CHF. Row 8 holds the
      // withholding panel and row 9 the DA-1 panel.
      rightPanel.add(getChfLabel2(), fremdwaehrungskursFieldGridBagConstraints);
      rightPanel.add(getTaxValueLabel(), taxFieldGridBagConstraints);
      rightPanel.add(getTaxValueField(), taxLabelGridBagConstraints);
      rightPanel.add(getGrossYieldLabel(), fremdwaehrungskursLabelGridBagConstraints);
      rightPanel.add(getGrossYieldField(), zzzChf2GridBagConstraints);
      rightPanel.add(getChfLabel(), zzzTaxValueFieldGridBagConstraints2);
      rightPanel.add(getDividendsButton(), nettoErgebnisGridBagConstraints);
      rightPanel.add(nettoErgebnisLabel, nettoErgebnisLabelGridBagConstraints1);
      rightPanel.add(getNettoErgebnisField(), nettoErgebnisFieldGridBagConstraints);
      rightPanel.add(chfLabel3, nettoErgebnisLabelGridBagConstraints);
      rightPanel.add(getNettoInfoButton(), nettoInfoButtonGridBagConstraints);
      rightPanel.add(getTaxPanel(), taxPanelGridBagConstraints);
      rightPanel.add(getVerrechnungPanel(), zzzUsRueckLabelGridBagConstraints);
      // The filler in row 4 is the only component with weighty, so all spare height goes there.
      // This opens the gap between the exchange-rate row and the tax value row, while the other
      // rows keep their preferred height.
      rightPanel.add(getRightFillerPanel(), gridBagConstraints);
      rightPanel.add(getUnitTypeLabel(), zzzChf5LabelGridBagConstraints);
      rightPanel.add(getFremdwaehrungskursField(), zzzTaxLabelGridBagConstraints);
      rightPanel.add(getPriceField(), zzzPercentLabelGridBagConstraints);
      rightPanel.add(getNominalField(), zzz2ndTaxFieldGridBagConstraints);
      rightPanel.add(getMutationsButton(), zzzRUsTaxFieldGridBagConstraints);
      rightPanel.add(getNominalTypeCombo(), zzzDa1TaxFieldGridBagConstraints);
      rightPanel.add(getPriceLabel(), zzzTaxRadioPanelGridBagConstraints);
      rightPanel.add(fremdwaehrungskursLabel, zzzTaxLabelsGridBagConstraints);
    }
    return rightPanel;
  }

  /**
   * lazy-initialization of rightFillerPanel
   */
  private JPanel getRightFillerPanel() {
    // Has a null layout and no children, so it only serves as the spacer that absorbs the right
    // column's spare height.
    if (rightFillerPanel == null) {
      rightFillerPanel = new JPanel();
      rightFillerPanel.setName("RechtsFuellPanel");
      rightFillerPanel.setLayout(null);
    }
    return rightFillerPanel;
  }

  /**
   * lazy-initialization of taxValueField
   */
  private IFIntegerField getTaxValueField() {
    // Not editable here, and it shows the "TaxableCHF" model value. initComponents attaches
    // WVNotToSmallChecker.bigLimitChecker to it and sets its minimum through the field directly.
    if (taxValueField == null) {
      taxValueField = new IFIntegerField();
      taxValueField.setName("SteuerwertField");
      taxValueField.setEditable(false);
      taxValueField.setColumns(10);
      taxValueField.setModelId("TaxableCHF");
      taxValueField.setUpdateMode(3);
    }
    return taxValueField;
  }

  /**
   * lazy-initialization of taxValueLabel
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
   * lazy-initialization of verrechnungsLabel1
   */
  private IFLabel getVerrechnungsLabel1() {
    if (verrechnungsLabel1 == null) {
      verrechnungsLabel1 = new IFLabel();
      verrechnungsLabel1.setName("Verrechnungslabel1");
      verrechnungsLabel1.setText("Verrechnungs-");
    }
    return verrechnungsLabel1;
  }

  /**
   * lazy-initialization of verrechnungsLabel2
   */
  private IFLabel getVerrechnungsLabel2() {
    if (verrechnungsLabel2 == null) {
      verrechnungsLabel2 = new IFLabel();
      verrechnungsLabel2.setName("Verrechnungslabel2");
      verrechnungsLabel2.setText("steuerabzug");
    }
    return verrechnungsLabel2;
  }

  /**
   * lazy-initialization of verrechnungsRadioPanel
   */
  private IFRadioPanel getVerrechnungsRadioPanel() {
    // Bound to the model element "Rubrik", with "Nein" first and "Ja" second. The weightx on the
    // "Ja" button pushes spare width to its right, keeping both buttons left-aligned. The
    // enclosing panel is hidden while the DA1 flag is true.
    if (verrechnungsRadioPanel == null) {
      verrechnungsRadioPanel = new IFRadioPanel();
      verrechnungsRadioPanel.setName("VerrechnungsRadioButtons");
      verrechnungsRadioPanel.setValueType(1);
      verrechnungsRadioPanel.setModelId("Rubrik");
      verrechnungsRadioPanel.setUpdateMode(3);
      verrechnungsRadioPanel.setLayout(new java.awt.GridBagLayout());
      java.awt.GridBagConstraints noButtonGridBagConstraints;
      noButtonGridBagConstraints = new java.awt.GridBagConstraints();
      noButtonGridBagConstraints.gridx = 0;
      noButtonGridBagConstraints.gridy = 0;
      noButtonGridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      noButtonGridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
      getVerrechnungsRadioPanel().add(getNoButton(), noButtonGridBagConstraints);
      java.awt.GridBagConstraints yesButtonGridBagConstraints;
      yesButtonGridBagConstraints = new java.awt.GridBagConstraints();
      yesButtonGridBagConstraints.gridx = 1;
      yesButtonGridBagConstraints.gridy = 0;
      yesButtonGridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      yesButtonGridBagConstraints.weightx = 1.0;
      yesButtonGridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
      getVerrechnungsRadioPanel().add(getYesButton(), yesButtonGridBagConstraints);
    }
    return verrechnungsRadioPanel;
  }

  /**
   * lazy-initialization of leftIntermediatePanel
   */
  private JPanel getLeftIntermediatePanel() {
    // An empty GridBagLayout panel. getLeftPanel gives it weighty 2 so it shares the left column's
    // spare height with the details area.
    if (leftIntermediatePanel == null) {
      leftIntermediatePanel = new JPanel();
      leftIntermediatePanel.setName("ZwischenPanelLinks");
      leftIntermediatePanel.setLayout(new java.awt.GridBagLayout());
    }
    return leftIntermediatePanel;
  }

  /**
   * initializes all components which are not lazy-initialized.
   */
  private void initComponents() {
    // Builds the right panel before the left one. getRightPanel creates the label fields that the
    // visibility methods and getTaxPanel use directly. The fixed size of 573 by 314 is only the
    // starting size before any layout by a parent.
    setName("WVManuellSubKonti");
    setLayout(new java.awt.GridBagLayout());
    setSize(573, 314);
    java.awt.GridBagConstraints rightPanelGridBag;
    rightPanelGridBag = new java.awt.GridBagConstraints();
    // The right panel has no weightx, so the left panel, with weightx 1, takes all spare width.
    // The right panel spans seven rows of column 1 with a 12-pixel gap on its left.
    rightPanelGridBag.gridx = 1;
    rightPanelGridBag.gridy = 0;
    rightPanelGridBag.gridheight = 7;
    rightPanelGridBag.fill = java.awt.GridBagConstraints.BOTH;
    rightPanelGridBag.weighty = 1.0D;
    rightPanelGridBag.insets = new java.awt.Insets(0, 12, 0, 0);
    java.awt.GridBagConstraints leftPanelGridBag;
    leftPanelGridBag = new java.awt.GridBagConstraints();
    leftPanelGridBag.gridx = 0;
    leftPanelGridBag.gridy = 0;
    leftPanelGridBag.fill = java.awt.GridBagConstraints.BOTH;
    leftPanelGridBag.weightx = 1.0;
    leftPanelGridBag.weighty = 1.0;
    add(getRightPanel(), rightPanelGridBag);
    add(getLeftPanel(), leftPanelGridBag);
    // The checkers are set through the getters. The next two lines use the fields directly, which
    // are non-null only because these getters have just run.
    getTaxValueField().setValueChecker(WVNotToSmallChecker.bigLimitChecker);
    getGrossYieldField().setValueChecker(WVNotToSmallChecker.smallLimitChecker);
    taxValueField.setMinValue(Double.NaN);
    grossYieldField.setMinValue(Double.NaN);
    // The items are added in the order Stammanteil, then Stückzahl. checkMandatoryFields reads the
    // selected item back as the label of the amount field.
    getNominalTypeCombo().addItem(stammanteilOption);
    getNominalTypeCombo().addItem(stueckzahlOption);
    // This panel becomes the button's action listener. executeCommand holds the branch for its
    // command string "InfoSteuerUSA".
    getInfoUsaButton().addActionListener(this);
    // countryNamesBundle is a static field of WVManuellSubDARUS, so it is loaded on the first
    // construction and then reused by every later instance. ResourceBundle.getBundle throws
    // MissingResourceException when the bundle cannot be found, and this call lies outside the try
    // below.
    if (null==WVManuellSubDARUS.countryNamesBundle) {
    	String s = "config/laenderKuerzelDaRus2009";
    	WVManuellSubDARUS.countryNamesBundle = ResourceBundle.getBundle(s);
    }
    // Collects every display name from the bundle, maps each name back to its key, sorts the names
    // with the given comparator, and then adds entries in sorted order with the key as the second
    // argument. For example, keys "Z" to "Alpha" and "A" to "Beta" give entries ("Alpha", "Z") and
    // ("Beta", "A"), ordered by name rather than by key.
    QuickSortVector sortedNames;
    try {
    sortedNames = new QuickSortVector(new CaseInsensitiveComparator2());
    Enumeration e = WVManuellSubDARUS.countryNamesBundle.getKeys();
    Hashtable ht = new Hashtable();
    String t;
    while (e.hasMoreElements()) {
    	String s = String.valueOf(e.nextElement());
    	t = WVManuellSubDARUS.countryNamesBundle.getString(s);
    	sortedNames.add(t);
    	// If two keys share a display name, the later put wins. Both combo entries for that name
    	// then carry the same key.
    	ht.put(t, s);
    }
    sortedNames.sort();
    
    IFStaticComboModel comboModel = new IFStaticComboModel();
    Enumeration en = sortedNames.elements();
    while (en.hasMoreElements()) {
    	String na = (String)en.nextElement();
        comboModel.addEntry(na, ht.get(na));
    }
    // The nation combo receives its model only after the whole loop succeeds. A
    // MissingResourceException from getString skips this step, yet construction still finishes.
    getNationCombo().setStaticModel(comboModel);
    } catch (MissingResourceException e) {
    	// a missing entry leaves the nation combo without a model
    }
  }

  /**
   * Subscribes to the five elements and then applies their current values. A freshly attached
   * model therefore shows the right rows without waiting for a change. The dividends button's
   * enabled state is not set here; only valueChanged sets it, when IsKurslistenValor fires.
   */
  public void onModelChanged() {
    getModel().findElement("IsKurslistenValor").addValueChangedListener(this);
    getModel().findElement("Region").addValueChangedListener(this);
    getModel().findElement("Code").addValueChangedListener(this);
    getModel().findElement("DA1").addValueChangedListener(this);
    getModel().findElement("Nation").addValueChangedListener(this);
    
    updateRegionVisibility(getModel().getValue("Region"), (String)getModel().getValue("Code"));
    updateDA1Visibility(getModel().getValue("DA1"));
    updateNationVisibility(getModel().getValue("Nation"));
  }
  
  /**
   * Reads Code and Region from the model on every event, so a change to one is combined with the
   * current value of the other. A Region event is handled by the first if and matches none of the
   * else-if chain. For example, Code changing to "G" while Region holds Long 1 shows the netto
   * row.
   */
  public void valueChanged(ValueChangedEvent e) {
    ValueModel vc = (ValueModel)e.getSource();
    String code = (String)getModel().getValue("Code");
    Object region = getModel().getValue("Region");
    ValueModel kurslistenVC = getModel().findElement("IsKurslistenValor");
    // The IsKurslistenValor source is identified by object identity, not by instance name. The
    // button is enabled only when the value is Boolean true, so null or false disables it.
    if (kurslistenVC == vc) {
      getDividendsButton().setEnabled(new Boolean(true).equals(kurslistenVC.getCurrentValue()));
    }
    if ("Region".equals(vc.getInstanceName())) {
      updateRegionVisibility(vc.getCurrentValue(), code);
    }
    if ("Code".equals(vc.getInstanceName())) {
      updateRegionVisibility(region, (String)vc.getCurrentValue());
    } else if ("DA1".equals(vc.getInstanceName())) {
      updateDA1Visibility(vc.getCurrentValue());
    } else if ("Nation".equals(vc.getInstanceName())) {
      updateNationVisibility(vc.getCurrentValue());
    }
  }

  /**
   * Boolean.TRUE shows the DA-1/R-US panel and the tax panel and hides the withholding panel.
   * False or null does the reverse, so the two sets are never visible together.
   */
  private void updateDA1Visibility(Object value) {
    getDaRusPanel().setVisible(Boolean.TRUE.equals(value));
    getTaxPanel().setVisible(Boolean.TRUE.equals(value));
    getVerrechnungPanel().setVisible(!Boolean.TRUE.equals(value));
  }
  
  /**
   * Shows the netto row only when the code is "G" and the region is 1 or 2. An Integer region is
   * compared with the SZnPWVData constants, and a Long region with 1L and 2L. For example, "G"
   * with Long 2 shows the row, while "G" with Long 3, or code "H", hides it. A null region or one
   * of any other type leaves the visibility unchanged.
   */
  private void updateRegionVisibility(Object value, String code) {
    if (value instanceof Integer) {
      if ("G".equals(code) && (SZnPWVData.REGION_ONE.equals(value) || SZnPWVData.REGION_TWO.equals(value))) {
        setNettoVisible(true);
      } else {
        setNettoVisible(false);
      }
    } else if (value instanceof Long) {
      if ("G".equals(code) && (value.equals(new Long(1L)) || value.equals(new Long(2L)))) {
        setNettoVisible(true);
      } else {
        setNettoVisible(false);
      }
    }
   }

  /**
   * Switches the four parts of the netto row together: field, info button, label and CHF unit.
   */
  private void setNettoVisible(boolean b) {
    getNettoErgebnisField().setVisible(b);
    getNettoInfoButton().setVisible(b);
    nettoErgebnisLabel.setVisible(b);
    chfLabel3.setVisible(b);
  }

  /**
   * lazy-initialization of dividendsButton
   */
  private WVZoomCommandButton getDividendsButton() {
    // Its command "DIVIDENDS" has no branch in executeCommand here, so it is passed to the
    // superclass. valueChanged sets its enabled state from IsKurslistenValor.
    if (dividendsButton == null) {
      dividendsButton = new WVZoomCommandButton();
      dividendsButton.setIconSize(0);
      dividendsButton.setActionCommand("DIVIDENDS");
    }
    return dividendsButton;
  }

  /**
   * lazy-initialization of mutationsButton
   */
  private WVZoomCommandButton getMutationsButton() {
    // Its command "MUTATIONS" also falls through to the superclass's executeCommand. getRightPanel
    // places it in row 1, between the amount type combo and the amount.
    if (mutationsButton == null) {
      mutationsButton = new WVZoomCommandButton();
      mutationsButton.setIconSize(0);
      mutationsButton.setActionCommand("MUTATIONS");
    }
    return mutationsButton;
  }

  /**
   * lazy-initialization of valorPanel
   */
  private JPanel getValorPanel() {
    // The label sits in row 0, anchored left, and the field sits in row 1, stretching across the
    // full width. With zero columns, the field's width comes from the layout rather than from a
    // column count.
    if (valorPanel == null) {
      java.awt.GridBagConstraints gridBagConstraints5;
      gridBagConstraints5 = new java.awt.GridBagConstraints();
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints5.gridy = 0;
      valorNumberLabel = new JLabel();
      valorNumberLabel.setName("ValorenNr");
      valorNumberLabel.setText("Valorennummer");
      java.awt.GridBagConstraints gridBagConstraints5a;
      gridBagConstraints5a = new java.awt.GridBagConstraints();
      gridBagConstraints5a.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints5a.gridx = 0;
      gridBagConstraints5a.weightx = 1.0;
      gridBagConstraints5a.gridwidth = 1;
      gridBagConstraints5a.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints5a.gridy = 1;
      valorPanel = new JPanel();
      valorPanel.setLayout(new java.awt.GridBagLayout());
      valorPanel.add(getValorNumberField(), gridBagConstraints5a);
      valorPanel.add(valorNumberLabel, gridBagConstraints5);
    }
    return valorPanel;
  }

  /**
   * lazy-initialization of valorNumberField
   */
  private IFTextField getValorNumberField() {
    if (valorNumberField == null) {
      valorNumberField = new IFTextField();
      valorNumberField.setName("NummerField");
      valorNumberField.setUpdateMode(3);
      valorNumberField.setColumns(0);
      valorNumberField.setModelId("ValorNumber");
    }
    return valorNumberField;
  }

  /**
   * lazy-initialization of teilbesteuerungPanel
   */
  private JPanel getTeilbesteuerungPanel() {
    // The region radios in column 0 take the spare width. The DA-1/R-US panel in column 1 is
    // anchored to the top and stretches vertically. While the DA1 flag is not true, that panel is
    // hidden and the radios stand alone.
    if (teilbesteuerungPanel == null) {
      java.awt.GridBagConstraints disterFillerGridBagConstraints;
      disterFillerGridBagConstraints = new java.awt.GridBagConstraints();
      disterFillerGridBagConstraints.gridx = 1;
      disterFillerGridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
      disterFillerGridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
      disterFillerGridBagConstraints.gridy = 0;
      java.awt.GridBagConstraints disterGridBagConstraints;
      disterGridBagConstraints = new java.awt.GridBagConstraints();
      disterGridBagConstraints.gridx = 0;
      disterGridBagConstraints.weightx = 1.0;
      disterGridBagConstraints.weighty = 1.0;
      disterGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      disterGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      disterGridBagConstraints.gridy = 0;
      teilbesteuerungPanel = new JPanel();
      teilbesteuerungPanel.setLayout(new java.awt.GridBagLayout());
      teilbesteuerungPanel.add(getRegionRadioPanel(), disterGridBagConstraints);
      teilbesteuerungPanel.add(getDaRusPanel(), disterFillerGridBagConstraints);
    }
    return teilbesteuerungPanel;
  }

  /**
   * lazy-initialization of regionRadioPanel
   */
  private IFRadioPanel getRegionRadioPanel() {
    // Stacks the three radio buttons with an 8-pixel left indent inside a titled border. It is
    // bound to "Region", the same element that onModelChanged watches to drive
    // updateRegionVisibility.
    if (regionRadioPanel == null) {
      java.awt.GridBagConstraints kantonUndBundRadioGridBagConstraints;
      kantonUndBundRadioGridBagConstraints = new java.awt.GridBagConstraints();
      kantonUndBundRadioGridBagConstraints.gridx = 0;
      kantonUndBundRadioGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      kantonUndBundRadioGridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 0);
      kantonUndBundRadioGridBagConstraints.gridy = 2;
      java.awt.GridBagConstraints bundRadioGridBagConstraints;
      bundRadioGridBagConstraints = new java.awt.GridBagConstraints();
      bundRadioGridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 0);
      bundRadioGridBagConstraints.gridy = 1;
      bundRadioGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      bundRadioGridBagConstraints.gridx = 0;
      java.awt.GridBagConstraints kantonRadioGridBagConstraints;
      kantonRadioGridBagConstraints = new java.awt.GridBagConstraints();
      kantonRadioGridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 0);
      kantonRadioGridBagConstraints.gridy = 0;
      kantonRadioGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      kantonRadioGridBagConstraints.weightx = 1.0;
      kantonRadioGridBagConstraints.gridx = 0;
      regionRadioPanel = new IFRadioPanel();
      regionRadioPanel.setLayout(new java.awt.GridBagLayout());
      regionRadioPanel.setUpdateMode(3);
      regionRadioPanel.setBorder(BorderFactory.createTitledBorder(null, "Teilbesteuerung gilt für...", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(0, 70, 213)));
      regionRadioPanel.setModelId("Region");
      regionRadioPanel.add(getKantonRadio(), kantonRadioGridBagConstraints);
      regionRadioPanel.add(getBundRadio(), bundRadioGridBagConstraints);
      regionRadioPanel.add(getKantonUndBundRadio(), kantonUndBundRadioGridBagConstraints);
    }
    return regionRadioPanel;
  }

  /**
   * lazy-initialization of kantonRadio
   */
  private IFRadioButton getKantonRadio() {
    if (kantonRadio == null) {
      kantonRadio = new IFRadioButton();
      kantonRadio.setText("Kanton");
      kantonRadio.setMargin(new java.awt.Insets(0, 0, 0, 0));
    }
    return kantonRadio;
  }

  /**
   * lazy-initialization of bundRadio
   */
  private IFRadioButton getBundRadio() {
    if (bundRadio == null) {
      bundRadio = new IFRadioButton();
      bundRadio.setText("Bund");
      bundRadio.setMargin(new java.awt.Insets(0, 0, 0, 0));
    }
    return bundRadio;
  }

  /**
   * lazy-initialization of kantonUndBundRadio
   */
  private IFRadioButton getKantonUndBundRadio() {
    if (kantonUndBundRadio == null) {
      kantonUndBundRadio = new IFRadioButton();
      kantonUndBundRadio.setText("Kanton und Bund");
      kantonUndBundRadio.setMargin(new java.awt.Insets(0, 0, 0, 0));
    }
    return kantonUndBundRadio;
  }

  /**
   * lazy-initialization of nettoErgebnisField
   */
  private IFIntegerField getNettoErgebnisField() {
    // Bound to "NettoErgebnisBund". updateRegionVisibility shows it only for code "G" with region
    // 1 or 2.
    if (nettoErgebnisField == null) {
      nettoErgebnisField = new IFIntegerField();
      nettoErgebnisField.setColumns(10);
      nettoErgebnisField.setUpdateMode(3);
      nettoErgebnisField.setModelId("NettoErgebnisBund");
    }
    return nettoErgebnisField;
  }

  /**
   * lazy-initialization of nominalTypeCombo
   */
  private IFComboBox getNominalTypeCombo() {
    // Bound to "AmountType". Its two items are added in initComponents, not here.
    if (nominalTypeCombo == null) {
      nominalTypeCombo = new IFComboBox();
      nominalTypeCombo.setName("NennwertCombo");
      nominalTypeCombo.setSelectionMode(0);
      nominalTypeCombo.setModelId("AmountType");
      nominalTypeCombo.setUpdateMode(3);
    }
    return nominalTypeCombo;
  }

  /**
   * lazy-initialization of unitTypeLabel
   */
  private WVUnitTypeLabel getUnitTypeLabel() {
    if (unitTypeLabel == null) {
      unitTypeLabel = new WVUnitTypeLabel();
    }
    return unitTypeLabel;
  }

  /**
   * These two methods let code outside this panel name the sell-date field by its label text and
   * move the focus to it, through grabFocus.
   */
  public String getEndLabelText() {
    return getSellDateLabel().getText();
  }

  public void focusEndField() {
    getEndDateField().grabFocus();
  }
  
  /**
   * Row 0 holds the "Staat" label and the nation combo. Row 3 holds the info button and the
   * "Steuerrückbehalt USA" label. The combo has weightx 1 but fill NONE, so it keeps its preferred
   * width and stays anchored left.
   */
  private IFPanel getDaRusPanel() {
    if (daRusPanel == null) {
      java.awt.GridBagConstraints gridBagConstraints36a;
      gridBagConstraints36a = new java.awt.GridBagConstraints();
      gridBagConstraints36a.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints36a.insets = new java.awt.Insets(0, 0, 0, 4);
      gridBagConstraints36a.gridx = 1;
      gridBagConstraints36a.gridy = 0;
      gridBagConstraints36a.weightx = 1.0;
      gridBagConstraints36a.fill = java.awt.GridBagConstraints.NONE;
      java.awt.GridBagConstraints gridBagConstraints35a;
      gridBagConstraints35a = new java.awt.GridBagConstraints();
      gridBagConstraints35a.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints35a.gridy = 3;
      gridBagConstraints35a.gridx = 1;
      steuerrueckbehaltUsaLabel = new IFLabel();
      steuerrueckbehaltUsaLabel.setText("Steuerrückbehalt USA");
      java.awt.GridBagConstraints gridBagConstraints34a;
      gridBagConstraints34a = new java.awt.GridBagConstraints();
      gridBagConstraints34a.gridx = 0;
      gridBagConstraints34a.gridy = 3;
      java.awt.GridBagConstraints gridBagConstraints33a;
      gridBagConstraints33a = new java.awt.GridBagConstraints();
      gridBagConstraints33a.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints33a.gridx = 0;
      gridBagConstraints33a.gridy = 0;
      gridBagConstraints33a.insets = new java.awt.Insets(0, 0, 0, 0);
      staatLabel = new IFLabel();
      staatLabel.setText("Staat");
      daRusPanel = new IFPanel();
      daRusPanel.setLayout(new java.awt.GridBagLayout());
      daRusPanel.setBorder(BorderFactory.createTitledBorder(null, "DA-1 / R-US", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(0, 70, 213)));
      daRusPanel.add(staatLabel, gridBagConstraints33a);
      daRusPanel.add(getInfoUsaButton(), gridBagConstraints34a);
      daRusPanel.add(steuerrueckbehaltUsaLabel, gridBagConstraints35a);
      daRusPanel.add(getNationCombo(), gridBagConstraints36a);
    }
    return daRusPanel;
  }

  /**
   * lazy-initialization of infoUsaButton
   */
  private IFInfoButton getInfoUsaButton() {
    // Carries the command "InfoSteuerUSA", which matches the branch in executeCommand.
    // initComponents registers this panel as its action listener.
    if (infoUsaButton == null) {
      infoUsaButton = new IFInfoButton();
      infoUsaButton.setActionCommand("InfoSteuerUSA");
      
    }
    return infoUsaButton;
  }
  
  /**
   * Bound to "Nation". initComponents gives it a static model built from the bundle.
   * updateNationVisibility and checkMandatoryFields compare the model's Nation value with "US".
   */
  private IFComboBox getNationCombo() {
    if (nationCombo == null) {
      nationCombo = new IFComboBox();
      nationCombo.setModelId("Nation");
      nationCombo.setUpdateMode(3);
    }
    return nationCombo;
  }

  /**
   * Shares the command "InfoSteuerUSA" with infoUsaButton, so the same executeCommand branch
   * matches it. It also carries its own info text, set inline below.
   */
  private IFInfoButton getNettoInfoButton() {
    if (nettoInfoButton == null) {
      nettoInfoButton = new IFInfoButton();
      nettoInfoButton.setActionCommand("InfoSteuerUSA");
      nettoInfoButton.setInfoText(
        "Netto-Ergebnis aus Beteiligungsrechten gemäss Spartenrechnung (für die Direkte Bundessteuer)\n\nDas Kreisschreiben Nr. 23 der Eidg. Steuerverwaltung über die Teilbesteuerung der Einkünfte aus Beteiligungen im Geschäftsvermögen kann unter www.sz.ch/documents/1-023-D-2008-d.pdf und die entsprechende Spartenrechnung unter www.sz.ch/documents/1-023-D-2008-d-Beilage.xls aufgerufen werden.\n\nDie Spartenrechnung ist der Steuererklärung beizulegen."
      );
      nettoInfoButton.setIconSize(0);
    }
    return nettoInfoButton;
  }
  
  /**
   * lazy-initialization of fremdwaehrungskursField
   */
  private IFFloatField getFremdwaehrungskursField() {
    // Bound to "ConversionFactor" and shown with six fraction digits. It sits in row 3 of the
    // right column.
    if (fremdwaehrungskursField == null) {
      fremdwaehrungskursField = new IFFloatField();
      fremdwaehrungskursField.setName("FremdwaehrungskursField");
      fremdwaehrungskursField.setModelId("ConversionFactor");
      fremdwaehrungskursField.setFractionDigits(6);
      fremdwaehrungskursField.setUpdateMode(3);
      fremdwaehrungskursField.setColumns(10);
    }
    return fremdwaehrungskursField;
  }

  /**
   * lazy-initialization of pauschalProzenteField
   */
  private IFIntegerField getPauschalProzenteField() {
    // Bound to "PauschalProzente" with a maximum of 35. updateNationVisibility fills in 15 when
    // the nation becomes "US" and the value is still empty. Its unit card sits beside it in the
    // tax panel.
    if (pauschalProzenteField == null) {
      pauschalProzenteField = new IFIntegerField();
      pauschalProzenteField.setName("PauschalProzente");
      pauschalProzenteField.setModelId("PauschalProzente");
      pauschalProzenteField.setMaxValue(35d);
      pauschalProzenteField.setUpdateMode(3);
      pauschalProzenteField.setColumns(5);
    }
    return pauschalProzenteField;
  }
  
  /**
   * lazy-initialization of da1RueckField
   */
  private IFIntegerField getDa1RueckField() {
    // Bound to "Pauschal". The field itself sets no upper limit; the 35%-of-gross-yield cap is
    // checked only in checkMandatoryFields.
    if (da1RueckField == null) {
      da1RueckField = new IFIntegerField();
      da1RueckField.setName("DA1Rueck");
      da1RueckField.setModelId("Pauschal");
      da1RueckField.setMinValue(Integer.MIN_VALUE);
      da1RueckField.setUpdateMode(3);
      da1RueckField.setColumns(10);
    }
    return da1RueckField;
  }
  
  /**
   * lazy-initialization of rUsRueckField
   */
  private IFIntegerField getRUsRueckField() {
    // Bound to "BehaltUSA". It is visible only while the nation is "US", and its 15% cap is
    // checked in checkMandatoryFields.
    if (rUsRueckField == null) {
      rUsRueckField = new IFIntegerField();
      rUsRueckField.setName("RUSRueck");
      rUsRueckField.setModelId("BehaltUSA");
      rUsRueckField.setUpdateMode(3);
      rUsRueckField.setColumns(10);
    }
    return rUsRueckField;
  }

  /**
   * lazy-initialization of taxPanel
   */
  private JPanel getTaxPanel() {
    // Lays out a three-by-three grid. Row 1 holds the percentage label, field and unit card. Row 2
    // holds the DA-1 label, field and CHF. Row 3 holds the R-US label, field and CHF. It adds
    // label fields created in getRightPanel, so it must first be called after them, which happens
    // inside getRightPanel.
    if (taxPanel == null) {
      java.awt.GridBagConstraints gridBagConstraints33;
      gridBagConstraints33 = new java.awt.GridBagConstraints();
      gridBagConstraints33.gridx = 2;
      gridBagConstraints33.gridy = 1;
      java.awt.GridBagConstraints gridBagConstraints31;
      gridBagConstraints31 = new java.awt.GridBagConstraints();
      gridBagConstraints31.gridx = 2;
      gridBagConstraints31.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints31.gridy = 3;
      java.awt.GridBagConstraints gridBagConstraints30;
      gridBagConstraints30 = new java.awt.GridBagConstraints();
      gridBagConstraints30.gridx = 2;
      gridBagConstraints30.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints30.gridy = 2;
      java.awt.GridBagConstraints gridBagConstraints29;
      gridBagConstraints29 = new java.awt.GridBagConstraints();
      gridBagConstraints29.gridx = 1;
      gridBagConstraints29.gridy = 3;
      gridBagConstraints29.insets = new java.awt.Insets(0, 0, 0, 4);
      java.awt.GridBagConstraints gridBagConstraints28;
      gridBagConstraints28 = new java.awt.GridBagConstraints();
      gridBagConstraints28.gridy = 2;
      gridBagConstraints28.insets = new java.awt.Insets(0, 0, 4, 4);
      gridBagConstraints28.gridx = 1;
      java.awt.GridBagConstraints gridBagConstraints27;
      gridBagConstraints27 = new java.awt.GridBagConstraints();
      gridBagConstraints27.gridy = 1;
      gridBagConstraints27.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints27.insets = new java.awt.Insets(0, 0, 4, 4);
      gridBagConstraints27.gridx = 1;
      java.awt.GridBagConstraints gridBagConstraints26;
      gridBagConstraints26 = new java.awt.GridBagConstraints();
      gridBagConstraints26.gridx = 0;
      gridBagConstraints26.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints26.weightx = 1.0;
      gridBagConstraints26.insets = new java.awt.Insets(0, 0, 4, 0);
      gridBagConstraints26.gridy = 1;
      java.awt.GridBagConstraints gridBagConstraints25;
      gridBagConstraints25 = new java.awt.GridBagConstraints();
      gridBagConstraints25.gridx = 0;
      gridBagConstraints25.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints25.insets = new java.awt.Insets(0, 0, 4, 0);
      gridBagConstraints25.gridy = 2;
      java.awt.GridBagConstraints gridBagConstraints24;
      gridBagConstraints24 = new java.awt.GridBagConstraints();
      gridBagConstraints24.gridx = 0;
      gridBagConstraints24.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints24.insets = new java.awt.Insets(0, 0, 4, 0);
      gridBagConstraints24.gridy = 3;
      taxPanel = new JPanel();
      taxPanel.setLayout(new java.awt.GridBagLayout());
      taxPanel.add(prozentsatzLabel, gridBagConstraints26);
      taxPanel.add(da1Label, gridBagConstraints25);
      taxPanel.add(rUsLabel, gridBagConstraints24);
      taxPanel.add(getPauschalProzenteField(), gridBagConstraints27);
      taxPanel.add(getDa1RueckField(), gridBagConstraints28);
      taxPanel.add(getRUsRueckField(), gridBagConstraints29);
      taxPanel.add(chfLabel4, gridBagConstraints30);
      taxPanel.add(chfLabel5, gridBagConstraints31);
      taxPanel.add(getUnitCardPanel(), gridBagConstraints33);
    }
    return taxPanel;
  }

  /**
   * lazy-initialization of verrechnungPanel
   */
  private JPanel getVerrechnungPanel() {
    // Splits the label over two lines in column 0, "Verrechnungs-" above "steuerabzug". The radio
    // panel sits in column 1 and spans both rows. The whole panel is hidden while the DA1 flag is
    // true.
    if (verrechnungPanel == null) {
      java.awt.GridBagConstraints gridBagConstraints18;
      gridBagConstraints18 = new java.awt.GridBagConstraints();
      gridBagConstraints18.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints18.insets = new java.awt.Insets(0, 0, 0, 0);
      gridBagConstraints18.gridx = 1;
      gridBagConstraints18.gridy = 0;
      gridBagConstraints18.gridheight = 2;
      gridBagConstraints18.fill = java.awt.GridBagConstraints.HORIZONTAL;
      java.awt.GridBagConstraints gridBagConstraints17;
      gridBagConstraints17 = new java.awt.GridBagConstraints();
      gridBagConstraints17.gridx = 0;
      gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints17.gridy = 1;
      java.awt.GridBagConstraints gridBagConstraints15;
      gridBagConstraints15 = new java.awt.GridBagConstraints();
      gridBagConstraints15.gridx = 0;
      gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints15.weightx = 1.0;
      gridBagConstraints15.gridy = 0;
      verrechnungPanel = new JPanel();
      verrechnungPanel.setLayout(new java.awt.GridBagLayout());
      verrechnungPanel.add(getVerrechnungsLabel1(), gridBagConstraints15);
      verrechnungPanel.add(getVerrechnungsLabel2(), gridBagConstraints17);
      verrechnungPanel.add(getVerrechnungsRadioPanel(), gridBagConstraints18);
    }
    return verrechnungPanel;
  }
  
  /**
   * lazy-initialization of unitCardPanel
   */
  private JPanel getUnitCardPanel() {
    // CardLayout shows the first card added, percentLabel with "%". That stays until show is
    // called with "stkLabel". Each card's key is its component name.
    if (unitCardPanel == null) {
      perPieceLabel = new JLabel();
      perPieceLabel.setText("je Stk");
      perPieceLabel.setName("stkLabel");
      percentLabel = new JLabel();
      percentLabel.setText("%");
      percentLabel.setName("prozentLabel");
      unitCardPanel = new JPanel();
      unitCardPanel.setLayout(new CardLayout());
      unitCardPanel.add(percentLabel, percentLabel.getName());
      unitCardPanel.add(perPieceLabel, perPieceLabel.getName());
    }
    return unitCardPanel;
    
  }
  
  /**
   * For example, switching to "US" while PauschalProzente is empty writes Long 15 to the model,
   * but a value of 20 already there stays 20. Switching away hides the R-US row but keeps its
   * value in the model. checkMandatoryFields then skips that value, since Nation is no longer
   * "US".
   */
  private void updateNationVisibility(Object value) {
    if ("US".equals(value)) {
      getRUsRueckField().setVisible(true);
      rUsLabel.setVisible(true);
      chfLabel5.setVisible(true);
      if (getModel().getValue("PauschalProzente") == null) {
        getModel().setValue("PauschalProzente", new Long(15L));
      }
    } else {
      getRUsRueckField().setVisible(false);
      rUsLabel.setVisible(false);
      chfLabel5.setVisible(false);
    }
  }

  /**
   * "InfoSteuerUSA" opens a new SteuerrueckbehaltUSAInfo dialog on each call, owned by the parent
   * frame. Every other command is handed to IFPanel's executeCommand unchanged.
   */
  public void executeCommand(Component source, String command, Object param) {
    if (command.equals("InfoSteuerUSA")) {
      SteuerrueckbehaltUSAInfo info = new SteuerrueckbehaltUSAInfo(getParentFrame());
      info.setVisible(true);
    } else {
      super.executeCommand(source, command, param);
    }
  }

}
