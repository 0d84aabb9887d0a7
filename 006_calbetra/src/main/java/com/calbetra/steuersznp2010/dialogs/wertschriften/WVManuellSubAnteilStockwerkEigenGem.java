/*
 * Builds a Swing form for entering one holding by hand: a valor or account number, purchase and
 * sale dates, an interest rate, an amount with a Nennwert/Stückzahl/Saldo choice, Kurswert,
 * foreign exchange rate, a read-only Steuerwert, gross income and a Ja/Nein withholding-tax
 * choice. Each input is bound to a data model entry through setModelId and is created lazily by
 * its own getter. The container getters nest these inputs into a left column (number, dates,
 * interest, description) and a right column (amounts, values, withholding tax). The constructors
 * call initialize, which assembles both columns. afterModelSet must run once a model is attached
 * so that valueChanged can later switch the input checks on Steuerwert and Bruttoertrag by the
 * ValorKind value.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften;

import com.calbetra.steuersznp2009.dialogs.wertschriften.WVManuellSubIfc;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2009.dialogs.wertschriften.WVNotToSmallChecker;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFPlaceholderPanel;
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
import javax.swing.SwingConstants;

/**
 * Subdialog fuer die manuelle Erfassung eines Anteils an einer Stockwerkeigentuemergemeinschaft
 */

public class WVManuellSubAnteilStockwerkEigenGem extends FormDialog
  implements WVManuellSubIfc, ValueChangedListener {


  /**
   * Entries of the amount-type combo box; initialize adds them in this order, so they take
   * positions 0, 1 and 2.
   */
  protected static final String NENNWERT = "Nennwert";
  protected static final String STUECKZAHL = "St\u00fcckzahl";
  protected static final String SALDO = "Saldo";

  /**
   * Date field bound to model entry "Buy"; it sits in the left column under the first date label.
   */
  private IFDateField anfangField = null;
  private IFIntegerField bruttoertragField = null;
  private IFLabel bruttoertragLabel = null;
  private IFTextArea detailsField = null;
  private JLabel detailsLabel = null;
  private IFDateField endeField = null;
  /**
   * The Nein radio button; jButton2 is the Ja button, and both live inside
   * verrechnungsRadioButtons.
   */
  private IFRadioButton jButton1 = null;
  private IFRadioButton jButton2 = null;
  /**
   * CHF unit label placed after the Bruttoertrag field; jLabel5 is the one placed after the
   * Steuerwert field.
   */
  private JLabel jLabel = null;
  private JLabel jLabel5 = null;
  /**
   * Two-row panel holding the split label "Verrechnungs-" / "steuerabzug" to the left of the
   * Ja/Nein buttons.
   */
  private JPanel jPanel3 = null;
  private JScrollPane jScrollPane1 = null;
  private IFTextField nummerField = null;
  private JLabel nummerLabel = null;
  /**
   * Read-only integer field bound to "TaxableCHF"; its empty value is set in initialize and its
   * input check in valueChanged.
   */
  private IFIntegerField steuerwertField = null;
  private IFLabel steuerwertLabel = null;
  private IFLabel verrechnungsLabel1 = null;
  private IFLabel verrechnungsLabel2 = null;
  private IFRadioPanel verrechnungsRadioButtons = null;
  private JPanel zwischenPanelLinks = null;
  private JPanel panelRechts = null;
  private JPanel panelObenRechts = null;
  private JPanel panelLinks = null;
  /**
   * Sits beside the interest field in ZwischenPanelLinks and is given that field as its reference
   * component.
   */
  private IFPlaceholderPanel placeholderPanel = null;
  private IFFloatField kurswertField = null;
  private IFLabel kurswertLabel = null;
  private IFFloatField nennwertField = null;
  /**
   * Empty panel with null layout at the bottom of the upper right panel; with weight 1 in both
   * directions it absorbs spare space, so the rows above keep their natural height.
   */
  private JPanel rechtsFuellPanel = null;
  private IFFloatField zinssatzField = null;
  private JLabel zinssatzLabel = null;
  private JPanel datumPanel = null;
  private JPanel labelsPanel = null;
  private JLabel anfangLabel = null;
  private JLabel endeLabel = null;
  /**
   * Amount-type choice whose entries come from the three constants above.
   */
  private IFComboBox nennwertCombo = null;
  private IFFloatField fremdwaehrungskursField = null;
  private IFLabel fremdwaehrungskursLabel = null;
  /**
   * Placed in column 1 between the amount-type combo and the amount field in the upper right
   * panel.
   */
  private WVUnitTypeLabel unitTypeLabel = null;
  private WVZoomCommandButton zoomCommandButton = null;

  /**
   * Default-Konstruktor
   */
  public WVManuellSubAnteilStockwerkEigenGem() {
	   // Every constructor ends in initialize, because the components are only built on demand and
	   // initialize is where they are built and added.
	   super();
	   initialize();
  }

  public WVManuellSubAnteilStockwerkEigenGem(LayoutManager layout) {
	   super();
			// initialize sets a GridBagLayout after this call, so that is the layout the panel
			// ends up with, and the layout passed here does not stay in effect.
			setLayout(layout);
	   initialize();
  }

  public WVManuellSubAnteilStockwerkEigenGem(LayoutManager layout,
                        boolean isDoubleBuffered) {
	   super();
			setLayout(layout);
			// initialize does not touch double buffering, so the value given here stays in effect.
			setDoubleBuffered(isDoubleBuffered);
	   initialize();
  }

  /**
   * Nothing is mandatory here.
   */
  public boolean checkMandatoryFields() {
    // Returning true reports the check as passed, whatever the fields contain.
    return true;
  }



  /**
   * Like every getter below, this one creates its component on the first call and returns the same
   * instance afterwards, so repeated calls never build a second copy with different settings.
   */
  private IFDateField getAnfangField() {
    if (this.anfangField == null) {
      this.anfangField = new IFDateField();
      this.anfangField.setName("AnfangField");
      // Update mode 3 is used by every model-bound input in this form.
      this.anfangField.setUpdateMode(3);
      this.anfangField.setModelId("Buy");
    }
    return this.anfangField;
  }

  private JLabel getAnfangLabel() {
    if (this.anfangLabel == null) {
      this.anfangLabel = new JLabel();
      this.anfangLabel.setName("AnfangLabel");
      this.anfangLabel.setText("Kaufdatum/Emission");
    }
    return this.anfangLabel;
  }

  private IFIntegerField getBruttoertragField() {
    if (this.bruttoertragField == null) {
      this.bruttoertragField = new IFIntegerField();
      this.bruttoertragField.setName("BruttoertragField");
      this.bruttoertragField.setUpdateMode(3);
      // Bound to "ReturnCHF"; eight columns give it the same width as the Steuerwert field in the
      // row above.
      this.bruttoertragField.setModelId("ReturnCHF");
      this.bruttoertragField.setColumns(8);
    }
    return this.bruttoertragField;
  }

  private IFLabel getBruttoertragLabel() {
    if (this.bruttoertragLabel == null) {
      this.bruttoertragLabel = new IFLabel();
      this.bruttoertragLabel.setName("BruttoertragLabel");
      this.bruttoertragLabel.setText("Bruttoertr\u00e4ge");
    }
    return this.bruttoertragLabel;
  }

  /**
   * Multi-line description bound to "ValorInfo", shown under the "Bezeichnung" label inside a
   * scroll pane.
   */
  private IFTextArea getDetailsField() {
    if (this.detailsField == null) {
      this.detailsField = new IFTextArea();
      this.detailsField.setName("DetailsField");
      // Word wrapping, together with a scroll pane that never shows a horizontal bar, breaks long
      // descriptions onto new lines instead of scrolling sideways; two rows give the preferred
      // height.
      this.detailsField.setLineWrap(true);
      this.detailsField.setWrapStyleWord(true);
      this.detailsField.setColumns(30);
      this.detailsField.setLineWrap(true);
      this.detailsField.setRows(2);
      this.detailsField.setUpdateMode(3);
      this.detailsField.setModelId("ValorInfo");
      this.detailsField.setBounds(0, 0, 160, 120);
    }
    return this.detailsField;
  }

  private JLabel getDetailsLabel() {
    if (this.detailsLabel == null) {
      this.detailsLabel = new JLabel();
      this.detailsLabel.setName("DetailsLabel");
      this.detailsLabel.setText("Bezeichnung");
    }
    return this.detailsLabel;
  }

  private IFDateField getEndeField() {
    if (this.endeField == null) {
      this.endeField = new IFDateField();
      this.endeField.setName("EndeField");
      this.endeField.setUpdateMode(3);
      this.endeField.setModelId("Sell");
    }
    return this.endeField;
  }

  private JLabel getEndeLabel() {
    if (this.endeLabel == null) {
      this.endeLabel = new JLabel();
      this.endeLabel.setName("EndeLabel");
      this.endeLabel.setText("Verkauf / Verfall / Sald.");
    }
    return this.endeLabel;
  }

  private IFFloatField getFremdwaehrungskursField() {
    if (this.fremdwaehrungskursField == null) {
      this.fremdwaehrungskursField = new IFFloatField();
      this.fremdwaehrungskursField.setName("FremdwaehrungskursField");
      // Up to six fraction digits are kept here, more than the other number fields: Kurswert
      // allows 3, Nennwert 4 and Zinssatz 4.
      this.fremdwaehrungskursField.setMaximumFractionDigits(6);
      this.fremdwaehrungskursField.setUpdateMode(3);
      this.fremdwaehrungskursField.setModelId("ConversionFactor");
      this.fremdwaehrungskursField.setColumns(8);
    }
    return this.fremdwaehrungskursField;
  }

  private IFLabel getFremdwaehrungskursLabel() {
    if (this.fremdwaehrungskursLabel == null) {
      this.fremdwaehrungskursLabel = new IFLabel();
      this.fremdwaehrungskursLabel.setName("FremdwaehrungskursLabel");
      this.fremdwaehrungskursLabel.setText("Fremdw\u00e4hrungskurs");
    }
    return this.fremdwaehrungskursLabel;
  }

  /**
   * Held in jButton1 and named "IFRadioButton1"; it is added first, so it appears to the left of
   * the Ja button.
   */
  private IFRadioButton getNeinButton() {
    if (this.jButton1 == null) {
      this.jButton1 = new IFRadioButton();
      this.jButton1.setName("IFRadioButton1");
      this.jButton1.setText("Nein");
    }
    return this.jButton1;
  }

  private IFRadioButton getJaButton() {
    if (this.jButton2 == null) {
      this.jButton2 = new IFRadioButton();
      this.jButton2.setName("IFRadioButton2");
      this.jButton2.setText("Ja");
    }
    return this.jButton2;
  }

  private JLabel getChfLabel() {
    if (this.jLabel == null) {
      this.jLabel = new JLabel();
      this.jLabel.setName("JLabel");
      this.jLabel.setText("CHF");
    }
    return this.jLabel;
  }

  private JLabel getChfLabel2() {
    if (this.jLabel5 == null) {
      this.jLabel5 = new JLabel();
      this.jLabel5.setName("JLabel5");
      this.jLabel5.setText("CHF");
    }
    return this.jLabel5;
  }

  private JPanel getLabelsPanel() {
    if (this.labelsPanel == null) {
      this.labelsPanel = new JPanel();
      this.labelsPanel.setName("JPanel");
      this.labelsPanel.setLayout(createLabelsLayout());
      // The self-call works because labelsPanel was assigned just above, so the null check fails
      // and no second panel is made. GridLayout ignores the name passed as constraint, so the
      // order of these two add calls decides which cell each label takes.
      this.getLabelsPanel().add(this.getAnfangLabel(), this.getAnfangLabel().getName());
      this.getLabelsPanel().add(this.getEndeLabel(), this.getEndeLabel().getName());
    }
    return this.labelsPanel;
  }

  private IFPlaceholderPanel getPlaceholderPanel() {
    if (this.placeholderPanel == null) {
      this.placeholderPanel = new IFPlaceholderPanel();
      this.placeholderPanel.setName("JPanel1");
      // With a null layout the placeholder does not arrange any children itself.
      this.placeholderPanel.setLayout(null);
      this.placeholderPanel.setReferenceComponent(this.getZinssatzField());
    }
    return this.placeholderPanel;
  }

  private JPanel getDatumPanel() {
    if (this.datumPanel == null) {
      this.datumPanel = new JPanel();
      this.datumPanel.setName("JPanel2");
      this.datumPanel.setLayout(createDatumLayout());
      // As in the labels panel, the add order decides the cells: the Buy date first and the Sell
      // date second, matching the label order.
      this.getDatumPanel().add(this.getAnfangField(), this.getAnfangField().getName());
      this.getDatumPanel().add(this.getEndeField(), this.getEndeField().getName());
    }
    return this.datumPanel;
  }

  private GridLayout createDatumLayout() {
    GridLayout layout = null;
    // One row of two equal cells with a 4-pixel gap; createLabelsLayout uses the same values, so
    // labels and date fields line up column by column.
    layout = new GridLayout(1, 2);
    layout.setHgap(4);
    return layout;
  }

  private JPanel getVerrechnungsPanel() {
    if (this.jPanel3 == null) {
      this.jPanel3 = new JPanel();
      this.jPanel3.setName("JPanel3");
      this.jPanel3.setLayout(createVerrechnungsLayout());
      this.getVerrechnungsPanel().add(this.getVerrechnungsLabel1(), this.getVerrechnungsLabel1().getName());
      this.getVerrechnungsPanel().add(this.getVerrechnungsLabel2(), this.getVerrechnungsLabel2().getName());
    }
    return this.jPanel3;
  }

  private GridLayout createVerrechnungsLayout() {
    GridLayout layout = null;
    // The no-argument GridLayout starts with one row and zero columns; after setRows(2) the column
    // count is derived from the component count, so two labels give 2 rows by (2+1)/2 = 1 column,
    // one label above the other.
    layout = new GridLayout();
    layout.setRows(2);
    return layout;
  }


  private GridLayout createLabelsLayout() {
    GridLayout layout = null;
    layout = new GridLayout(1, 2);
    layout.setHgap(4);
    return layout;
  }

  /**
   * Wraps the description area and fills row 6 of the left column.
   */
  private JScrollPane getDetailsScrollPane() {
    if (this.jScrollPane1 == null) {
      this.jScrollPane1 = new JScrollPane();
      this.jScrollPane1.setName("JScrollPane1");
      // With horizontal scrolling off and line wrap on, the text area follows the viewport width.
      this.jScrollPane1.setHorizontalScrollBarPolicy(
              JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      this.getDetailsScrollPane().setViewportView(this.getDetailsField());
    }
    return this.jScrollPane1;
  }

  private IFFloatField getKurswertField() {
    if (this.kurswertField == null) {
      this.kurswertField = new IFFloatField();
      this.kurswertField.setName("KurswertField");
      this.kurswertField.setColumns(8);
      this.kurswertField.setUpdateMode(3);
      this.kurswertField.setModelId("UnitTaxable");
      this.kurswertField.setMaximumFractionDigits(3);
    }
    return this.kurswertField;
  }

  private IFLabel getKurswertLabel() {
    if (this.kurswertLabel == null) {
      this.kurswertLabel = new IFLabel();
      this.kurswertLabel.setName("KurswertLabel");
      this.kurswertLabel.setText("Kurswert");
    }
    return this.kurswertLabel;
  }

  private IFComboBox getNennwertCombo() {
    if (this.nennwertCombo == null) {
      this.nennwertCombo = new IFComboBox();
      this.nennwertCombo.setName("NennwertCombo");
      this.nennwertCombo.setModelId("AmountType");
      // MODE_INDEX selects by position, so reordering the addItem calls in initialize changes
      // which position each entry has.
      this.nennwertCombo.setSelectionMode(IFComboBox.MODE_INDEX);
      this.nennwertCombo.setUpdateMode(3);
    }
    return this.nennwertCombo;
  }

  private IFFloatField getNennwertField() {
    if (this.nennwertField == null) {
      this.nennwertField = new IFFloatField();
      this.nennwertField.setName("NennwertField");
      this.nennwertField.setUpdateMode(3);
      this.nennwertField.setModelId("Amount");
      // Up to four fraction digits with a minimum of zero, so whole amounts can appear without
      // decimals.
      this.nennwertField.setMaximumFractionDigits(4);
      this.nennwertField.setMinimumFractionDigits(0);
      this.nennwertField.setColumns(8);
    }
    return this.nennwertField;
  }

  /**
   * Free-text number field bound to "ValorNumber"; no format limits are set on it here.
   */
  private IFTextField getNummerField() {
    if (this.nummerField == null) {
      this.nummerField = new IFTextField();
      this.nummerField.setName("NummerField");
      this.nummerField.setModelId("ValorNumber");
      this.nummerField.setUpdateMode(3);
    }
    return this.nummerField;
  }

  private JLabel getNummerLabel() {
    if (this.nummerLabel == null) {
      this.nummerLabel = new JLabel();
      this.nummerLabel.setName("NummerLabel");
      this.nummerLabel.setText("Konto-/Valorennummer Stockwerk");
    }
    return this.nummerLabel;
  }

  private JPanel getPanelLinks() {
    if (this.panelLinks == null) {
      this.panelLinks = new JPanel();
      this.panelLinks.setName("PanelLinks");
      this.panelLinks.setLayout(new GridBagLayout());
      // Rows from top: 0 number label, 1 number field, 2 date labels, 3 date fields, 4 interest
      // block, 5 description label, 6 description. The add calls below follow a different order,
      // but only gridy decides the position.
      GridBagConstraints gridBagConstraints;

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      // SOUTH anchoring keeps the label against the number field below if this row gets taller.
      gridBagConstraints.anchor = GridBagConstraints.SOUTH;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(0, 0, 1, 0);

      this.getPanelLinks().add(this.getNummerLabel(), gridBagConstraints);


      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;

      this.getPanelLinks().add(this.getNummerField(), gridBagConstraints);


      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      // The interest block and the description scroll pane both have weighty 2.0, so spare height
      // is split equally between them. The label and field rows have no vertical weight and keep
      // their preferred height.
      gridBagConstraints.weighty = 2.0;
      gridBagConstraints.insets = new Insets(0, 0, 3, 0);

      this.getPanelLinks().add(this.getZwischenPanelLinks(), gridBagConstraints);


      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 5;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(0, 0, 1, 0);

      this.getPanelLinks().add(this.getDetailsLabel(), gridBagConstraints);


      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 6;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weighty = 2.0;

      this.getPanelLinks().add(this.getDetailsScrollPane(), gridBagConstraints);


      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1;
      gridBagConstraints.insets = new Insets(0, 0, 3, 0);

      this.getPanelLinks().add(this.getDatumPanel(), gridBagConstraints);


      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1;
      // The top inset of 3 separates the date labels from the number field above them.
      gridBagConstraints.insets = new Insets(3, 0, 1, 0);

      // The date labels start at gridx 0 like the date fields in row 3 and span the same two
      // columns, so each label sits above its field.
      this.getPanelLinks().add(this.getLabelsPanel(), gridBagConstraints);
    }
    return this.panelLinks;
  }

  private JPanel getPanelObenRechts() {
    if (this.panelObenRechts == null) {
      // Constraints 3 and 2 are prepared before the panel exists and used last, for the zoom
      // button and the unit label.
      GridBagConstraints gridBagConstraints3;
      gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 1;
      gridBagConstraints3.anchor = GridBagConstraints.EAST;
      gridBagConstraints3.insets = new Insets(0, 0, 4, 4);
      gridBagConstraints3.gridy = 1;
      GridBagConstraints gridBagConstraints2;
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 3;
      gridBagConstraints2.insets = new Insets(0, 4, 4, 0);
      gridBagConstraints2.gridy = 2;
      this.panelObenRechts = new JPanel();
      this.panelObenRechts.setName("PanelObenRechts");
      // Rows inside this panel: 1 holds the amount-type combo, zoom button and amount field; 2 the
      // Kurswert label, Kurswert field and unit label; 3 the exchange-rate label and field; 4 the
      // filler. No component uses row 0, and an empty GridBagLayout row takes no height.
      this.panelObenRechts.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints;

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      // The Kurswert label spans columns 0 and 1, covering the width of the combo plus the zoom
      // button in the row above.
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.insets = new Insets(0, 0, 4, 4);


      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 2;
      gridBagConstraints11.gridy = 1;
      gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints11.anchor = GridBagConstraints.WEST;
      // The input fields in column 2 get horizontal weight 1, so they stretch when the panel
      // widens.
      gridBagConstraints11.weightx = 1.0;
      gridBagConstraints11.insets = new Insets(0, 0, 4, 0);


      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridx = 2;
      gridBagConstraints12.gridy = 2;
      gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints12.weightx = 1.0;
      gridBagConstraints12.insets = new Insets(0, 0, 4, 0);

      this.panelObenRechts.add(this.getKurswertLabel(), gridBagConstraints);
      this.panelObenRechts.add(this.getNennwertField(), gridBagConstraints11);

      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.gridy = 4;
      gridBagConstraints7.fill = GridBagConstraints.BOTH;
      gridBagConstraints7.weightx = 1.0;
      gridBagConstraints7.weighty = 1.0;
      gridBagConstraints7.gridwidth = 2;
      gridBagConstraints7.insets = new Insets(4, 4, 4, 4);

      this.panelObenRechts.add(this.getKurswertField(), gridBagConstraints12);
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 0;
      gridBagConstraints13.gridy = 1;
      gridBagConstraints13.anchor = GridBagConstraints.WEST;
      gridBagConstraints13.insets = new Insets(0, 0, 4, 4);
      this.panelObenRechts.add(this.getRechtsFuellPanel(), gridBagConstraints7);
      // panelObenRechts is already assigned at this point, so this self-call returns the panel
      // under construction.
      this.getPanelObenRechts().add(this.getNennwertCombo(), gridBagConstraints13);
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.gridx = 0;
      gridBagConstraints14.gridy = 3;
      gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints14.gridwidth = 2;
      gridBagConstraints14.insets = new Insets(0, 0, 4, 4);
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.gridx = 2;
      gridBagConstraints15.gridy = 3;
      gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints15.weightx = 1.0;
      gridBagConstraints15.insets = new Insets(0, 0, 4, 0);
      this.panelObenRechts.add(this.getFremdwaehrungskursLabel(), gridBagConstraints14);
      this.panelObenRechts.add(this.getFremdwaehrungskursField(), gridBagConstraints15);
      // The unit label sits in column 3, right of the Kurswert field, with a 4-pixel gap on its
      // left.
      this.panelObenRechts.add(this.getUnitTypeLabel(), gridBagConstraints2);
      // Anchored EAST in column 1, the zoom button lies directly against the amount field in
      // column 2.
      this.panelObenRechts.add(this.getZoomCommandButton(), gridBagConstraints3);
    }
    return this.panelObenRechts;
  }

  private JPanel getPanelRechts() {
    if (this.panelRechts == null) {
      this.panelRechts = new JPanel();
      this.panelRechts.setName("PanelRechts");
      this.panelRechts.setLayout(new GridBagLayout());
      // Rows: 0 is the upper right panel across all three columns, 2 is Steuerwert, 3 is
      // Bruttoertrag and 4 is the withholding tax; row 1 is unused and takes no height. Column 2
      // holds the CHF labels.
      GridBagConstraints gridBagConstraints;

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.insets = new Insets(0, 4, 4, 0);

      // The second CHF label belongs to the Steuerwert row; getChfLabel belongs to the
      // Bruttoertrag row.
      this.getPanelRechts().add(this.getChfLabel2(), gridBagConstraints);


      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.gridy = 2;
      gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints6.anchor = GridBagConstraints.WEST;
      gridBagConstraints6.insets = new Insets(0, 0, 4, 4);

      this.getPanelRechts().add(this.getSteuerwertLabel(), gridBagConstraints6);


      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 1;
      gridBagConstraints7.gridy = 2;
      gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints7.anchor = GridBagConstraints.WEST;
      gridBagConstraints7.weightx = 1.0;
      gridBagConstraints7.insets = new Insets(0, 0, 4, 0);

      this.getPanelRechts().add(this.getSteuerwertField(), gridBagConstraints7);


      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 0;
      gridBagConstraints11.gridy = 3;
      gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints11.anchor = GridBagConstraints.WEST;
      gridBagConstraints11.insets = new Insets(0, 0, 4, 4);

      this.getPanelRechts().add(this.getBruttoertragLabel(), gridBagConstraints11);


      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridx = 1;
      gridBagConstraints12.gridy = 3;
      gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints12.anchor = GridBagConstraints.WEST;
      gridBagConstraints12.weightx = 1.0;
      gridBagConstraints12.insets = new Insets(0, 0, 4, 0);

      this.getPanelRechts().add(this.getBruttoertragField(), gridBagConstraints12);


      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 2;
      gridBagConstraints13.gridy = 3;
      gridBagConstraints13.insets = new Insets(0, 4, 4, 0);

      this.getPanelRechts().add(this.getChfLabel(), gridBagConstraints13);


      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.gridx = 0;
      gridBagConstraints14.gridy = 4;
      gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints14.anchor = GridBagConstraints.WEST;
      gridBagConstraints14.insets = new Insets(0, 0, 0, 4);

      this.getPanelRechts().add(this.getVerrechnungsPanel(), gridBagConstraints14);


      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.gridx = 1;
      gridBagConstraints15.gridy = 4;
      // NONE fill with NORTHWEST anchoring keeps the radio buttons at natural size in the top left
      // of their cell, near the top of the two-line label.
      gridBagConstraints15.fill = GridBagConstraints.NONE;
      gridBagConstraints15.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints15.weightx = 1.0;
      gridBagConstraints15.insets = new Insets(2, 0, 0, 0);


      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.gridx = 0;
      gridBagConstraints16.gridy = 0;
      gridBagConstraints16.gridwidth = 3;
      gridBagConstraints16.fill = GridBagConstraints.BOTH;
      gridBagConstraints16.weightx = 1;
      // Only this cell has vertical weight, so extra height in the right column goes to the upper
      // panel and, inside it, to its filler, while the rows below stay compact.
      gridBagConstraints16.weighty = 1;
      gridBagConstraints16.insets = new Insets(0, 0, 6, 0);
      this.panelRechts.add(this.getVerrechnungsRadioButtons(), gridBagConstraints15);
      // This first call builds the amount, Kurswert and exchange-rate components, together with
      // the zoom button and unit label.
      this.getPanelRechts().add(this.getPanelObenRechts(), gridBagConstraints16);
    }
    return this.panelRechts;
  }

  private JPanel getRechtsFuellPanel() {
    if (this.rechtsFuellPanel == null) {
      this.rechtsFuellPanel = new JPanel();
      this.rechtsFuellPanel.setName("RechtsFuellPanel");
      this.rechtsFuellPanel.setLayout(null);
    }
    return this.rechtsFuellPanel;
  }

  private IFIntegerField getSteuerwertField() {
    if (this.steuerwertField == null) {
      this.steuerwertField = new IFIntegerField();
      this.steuerwertField.setName("SteuerwertField");
      // Not editable, so the value is shown from the model entry "TaxableCHF" rather than typed
      // in.
      this.steuerwertField.setEditable(false);
      this.steuerwertField.setUpdateMode(3);
      this.steuerwertField.setModelId("TaxableCHF");
      this.steuerwertField.setColumns(8);
    }
    return this.steuerwertField;
  }

  private IFLabel getSteuerwertLabel() {
    if (this.steuerwertLabel == null) {
      this.steuerwertLabel = new IFLabel();
      this.steuerwertLabel.setName("SteuerwertLabel");
      this.steuerwertLabel.setText("Steuerwert");
    }
    return this.steuerwertLabel;
  }

  private IFLabel getVerrechnungsLabel1() {
    if (this.verrechnungsLabel1 == null) {
      this.verrechnungsLabel1 = new IFLabel();
      this.verrechnungsLabel1.setName("Verrechnungslabel1");
      this.verrechnungsLabel1.setText("Verrechnungs-");
    }
    return this.verrechnungsLabel1;
  }

  private IFLabel getVerrechnungsLabel2() {
    if (this.verrechnungsLabel2 == null) {
      this.verrechnungsLabel2 = new IFLabel();
      this.verrechnungsLabel2.setName("Verrechnungslabel2");
      this.verrechnungsLabel2.setText("steuerabzug");
    }
    return this.verrechnungsLabel2;
  }

  private IFRadioPanel getVerrechnungsRadioButtons() {
    if (this.verrechnungsRadioButtons == null) {
      this.verrechnungsRadioButtons = new IFRadioPanel();
      this.verrechnungsRadioButtons.setName("VerrechnungsRadioButtons");
      this.verrechnungsRadioButtons.setSelectionMode(1);
      this.verrechnungsRadioButtons.setLayout(new GridBagLayout());
      this.verrechnungsRadioButtons.setUpdateMode(3);
      // This Ja/Nein choice for the withholding tax is stored in the model entry "Rubrik".
      // Selection mode 1 lets only one of the two buttons be chosen at a time.
      this.verrechnungsRadioButtons.setValorKind(7);
      this.verrechnungsRadioButtons.setModelId("Rubrik");
      GridBagConstraints gridBagConstraintsP;

      // Nein goes into column 0 without weight and Ja into column 1 with weightx 1, so both stay
      // packed to the left and the extra width falls after Ja.
      gridBagConstraintsP = new GridBagConstraints();
      gridBagConstraintsP.gridx = 0;
      gridBagConstraintsP.gridy = 0;
      gridBagConstraintsP.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraintsP.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraintsP.insets = new Insets(0, 4, 0, 0);
      this.getVerrechnungsRadioButtons().add(this.getNeinButton(), gridBagConstraintsP);
      GridBagConstraints gridBagConstraintsPP = new GridBagConstraints();
      gridBagConstraintsPP.gridx = 1;
      gridBagConstraintsPP.gridy = 0;
      gridBagConstraintsPP.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraintsPP.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraintsPP.weightx = 1.0;
      gridBagConstraintsPP.insets = new Insets(0, 4, 0, 0);
      this.getVerrechnungsRadioButtons().add(this.getJaButton(), gridBagConstraintsPP);
    }
    return this.verrechnungsRadioButtons;
  }

  private IFFloatField getZinssatzField() {
    if (this.zinssatzField == null) {
      this.zinssatzField = new IFFloatField();
      this.zinssatzField.setName("ZinssatzField");
      // The minimum and maximum fraction digits are both 4, which fixes the number of decimals of
      // the interest rate at four.
      this.zinssatzField.setMinimumFractionDigits(4);
      this.zinssatzField.setMaximumFractionDigits(4);
      this.zinssatzField.setModelId("Interest");
      this.zinssatzField.setUpdateMode(3);
      this.zinssatzField.setHorizontalAlignment(SwingConstants.LEFT);
    }
    return this.zinssatzField;
  }

  private JLabel getZinssatzLabel() {
    if (this.zinssatzLabel == null) {
      this.zinssatzLabel = new JLabel();
      this.zinssatzLabel.setName("ZinssatzLabel");
      this.zinssatzLabel.setText("Zinssatz");
    }
    return this.zinssatzLabel;
  }

  private JPanel getZwischenPanelLinks() {
    if (this.zwischenPanelLinks == null) {
      this.zwischenPanelLinks = new JPanel();
      this.zwischenPanelLinks.setName("ZwischenPanelLinks");
      this.zwischenPanelLinks.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints;

      // The interest label spans both columns of row 0. In row 1 the interest field and the
      // placeholder both have weightx 1, so they share spare width equally.
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(0, 0, 1, 0);

      this.getZwischenPanelLinks().add(this.getZinssatzLabel(), gridBagConstraints);


      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 0;
      gridBagConstraints8.gridy = 1;
      gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints8.weightx = 1.0;
      gridBagConstraints8.insets = new Insets(0, 0, 0, 4);

      this.getZwischenPanelLinks().add(this.getZinssatzField(), gridBagConstraints8);


      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 1;
      gridBagConstraints9.gridy = 1;
      gridBagConstraints9.fill = GridBagConstraints.BOTH;
      gridBagConstraints9.weightx = 1.0;
      gridBagConstraints9.weighty = 1.0;

      this.getZwischenPanelLinks().add(this.getPlaceholderPanel(), gridBagConstraints9);
    }
    return this.zwischenPanelLinks;
  }

  private void initialize() {

    this.setName("WVManuellSubKonti");
    this.setLayout(new GridBagLayout());
    // Initial size of 573 by 314 pixels; the GridBagLayout arranges the two columns within
    // whatever size the container gets later.
    this.setSize(573, 314);

    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    // The right panel spans rows 0 to 6, while the left panel occupies only row 0. With weightx 1
    // on both, extra width is shared equally between the columns.
    gridBagConstraints1.gridheight = 7;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1;
    gridBagConstraints1.weighty = 1;
    gridBagConstraints1.insets = new Insets(0, 12, 0, 0);

    // The right panel is built first, which creates steuerwertField and bruttoertragField through
    // their getters.
    this.add(this.getPanelRechts(), gridBagConstraints1);

    GridBagConstraints gridBagConstraints;
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;

    this.add(this.getPanelLinks(), gridBagConstraints);

    // These lines read the fields directly instead of through the getters, so they depend on
    // getPanelRechts having created them above; placed before that call, they would throw a
    // NullPointerException.
    this.steuerwertField.setEmptyValue(Double.NaN);
    this.bruttoertragField.setEmptyValue(Double.NaN);
    // Added in this order, with MODE_INDEX the entries get Nennwert index 0, Stückzahl 1 and Saldo
    // 2.
    this.getNennwertCombo().addItem(NENNWERT);
    this.getNennwertCombo().addItem(STUECKZAHL);
    this.getNennwertCombo().addItem(SALDO);
  } // initialize

  /**
   * Must run after a model is attached, because it looks up the model element "ValorKind" and
   * registers this form so that later changes of the kind reach valueChanged.
   */
  public void afterModelSet() {
    // Auf Aenderungen der Valorenart reagieren
    this.getModel().findElement("ValorKind").addValueChangedListener(this);
  }

  /**
   * Re-evaluates the checks on each ValorKind change. For the value "OP", both verifiers are
   * removed. Any other value, including null because "OP".equals(null) is false, gives Steuerwert
   * the bigLimitChecker and Bruttoertrag the smallLimitChecker. Before the first event, this class
   * has set no verifier on either field.
   */
  public void valueChanged (ValueChangedEvent e ) {
      // Bei Valorenart "OP" werden Steuerwert und Bruttoertrag nicht geprueft
      if ( "OP".equals( this.getDataModel().getValue("ValorKind")) ) {
          // The cast fixes the parameter type for the null argument, so the IFInputVerifier
          // variant of setInputVerifier is chosen.
          this.getSteuerwertField().setInputVerifier((com.calbetra.swing.IFInputVerifier) null);
          this.getBruttoertragField().setInputVerifier((com.calbetra.swing.IFInputVerifier) null);
      } else {
        // Both checkers are static instances shared from WVNotToSmallChecker; Steuerwert gets the
        // big limit and Bruttoertrag the small one.
        this.getSteuerwertField().setInputVerifier(WVNotToSmallChecker.bigLimitChecker);
        this.getBruttoertragField().setInputVerifier( WVNotToSmallChecker.smallLimitChecker);
      }
  }

  private WVUnitTypeLabel getUnitTypeLabel() {
    if (this.unitTypeLabel == null) {
      // Created with default settings; it sits right of the Kurswert field in the upper right
      // panel.
      this.unitTypeLabel = new WVUnitTypeLabel();
    }
    return this.unitTypeLabel;
  }

  private WVZoomCommandButton getZoomCommandButton() {
    if (this.zoomCommandButton == null) {
      this.zoomCommandButton = new WVZoomCommandButton();
      // "MUTATIONS" is the action command that listeners of this button receive when it is
      // pressed.
      this.zoomCommandButton.setActionCommand("MUTATIONS");
      // VK_UNDEFINED leaves the button without a keyboard mnemonic.
      this.zoomCommandButton.setMnemonic(java.awt.event.KeyEvent.VK_UNDEFINED);
    }
    return this.zoomCommandButton;
  }

  /**
   * Returns the text set in getEndeLabel, "Verkauf / Verfall / Sald.", unless it was changed
   * elsewhere; the label is created first if needed.
   */
  public String getEndLabelText() {
    return this.getEndeLabel().getText();
  }

  /**
   * Moves keyboard focus to the Sell date field; the field is the same instance that initialize
   * placed in the date panel.
   */
  public void focusEndField() {
    this.getEndeField().grabFocus();
  }
}
