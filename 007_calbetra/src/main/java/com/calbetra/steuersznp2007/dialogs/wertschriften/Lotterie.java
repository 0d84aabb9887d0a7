/*
 * Builds a form dialog for lottery, sports-toto and lotto winnings: an editable table bound to the
 * model element "W1_LottoTable", four read-only integer totals bound to their own model ids, and
 * an info button. The constructor runs initialize, which builds the whole component tree through
 * lazy getters, each of which creates its component once and caches it in a field. The table gets
 * no columns until onModelChanged is first called; that call loads the spouse info and then adds
 * the five columns exactly once, guarded by columnsAdded. The static createTableView builds a
 * separate CopyTable over the same "W1_LottoTable" element for use outside this dialog.
 */
package com.calbetra.steuersznp2007.dialogs.wertschriften;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2007.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.LookupColumn;
import com.calbetra.swing.table.TextFieldColumn;
import com.calbetra.swing.table.CopyTable;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.NumberColumn3;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class Lotterie extends FormDialog {

  private JPanel contentPanel = null;
  private JLabel taxedGainsLabel = null;
  private JLabel totalGrossLabel = null;
  private JLabel taxFreeDeductionLabel = null;
  private JLabel withholdingTaxLabel = null;
  private TableEditorPanel lotteryTable = null;
  private IFIntegerField deductionField = null;
  private IFIntegerField totalGrossField = null;
  private IFIntegerField withholdingBurdenField = null;
  private IFIntegerField withholdingTaxField = null;
  private IFInfoButton infoButton = null;
  /**
   * Set to true by onModelChanged after the first call to addTableColumns, so later model changes
   * do not append a second set of the same five columns.
   */
  private boolean columnsAdded = false;

  /**
  * Default-Constructor.
  */
  public Lotterie() {
    // The table built here starts with no columns; they appear only after the first
    // onModelChanged.
    initialize();
  }

  /**
  * Fuegt die Tabellenspalten hinzu.
  */
  private void addTableColumns() {
    // Spalte "mit VSt" hinzufuegen
    LookupColumn yesNoColumn = new LookupColumn("mit VSt.", "W1_VST", 50);
    // The yes/no choices are filled into the lookup before the column is handed to the table, so
    // the column is complete when it is added.
    ComboUtilities.fillYesNoChoices(yesNoColumn);
    getLotteryTable().addColumn(yesNoColumn);

    // Spalte "Name der Gesellschaft" hinzufuegen
    getLotteryTable().addColumn(
      new TextFieldColumn("Name der Gesellschaft", "W1_NAMEGESELL", 15));

    // Spalte "Losnummer" hinzufuegen
    getLotteryTable().addColumn(
      new TextFieldColumn("Losnummer", "W1_LOSNR", 10));

    // Spalte "Datum der Ziehung" hinzufuegen
    int startYear = DialogUtilities.parseYear("2007");
    // Both bounds are parsed from the same string, so the minimum and maximum year set below are
    // equal and the date column's year range is a single year.
    int endYear = DialogUtilities.parseYear("2007");

    DateColumn2 dateColumn = new DateColumn2("Datum der Ziehung", "W1_DATUM",
        10);
    dateColumn.setMinYear(startYear);
    dateColumn.setMaxYear(endYear);
    getLotteryTable().addColumn(dateColumn);

    // Spalte "Bruttogewinn" hinzufuegen
    getLotteryTable().addColumn(
      new NumberColumn3("Bruttogewinn\n2007", "W1_BRUTGEWINN02", 10));
  }

  /**
  * Gibt eine initialisierte AbzugVerrechnungsfrei02-Instanz zurueck.
  *
  * @return com.calbetra.swing.IFIntegerField
  */
  private IFIntegerField getDeductionField() {
    // Lazy creation: the first call builds and configures the field and later calls return the
    // cached instance; getContentPanel relies on this to add each component exactly once.
    if (deductionField == null) {
      deductionField = new IFIntegerField();
      deductionField.setName("AbzugVerrechnungsfrei02");
      // Not editable because its value comes from the model id set below rather than from typing.
      deductionField.setEditable(false);
      deductionField.setColumns(10);
      deductionField.setModelId("W1_OHNEVSTTOTAL02");
      // The four total fields all use update mode 3, and the table uses the same value through
      // setUpdateMode2.
      deductionField.setUpdateMode(3);
    }

    return deductionField;
  }

  /**
  * Gibt eine initialisierte FormsInfoButton2-Instanz zurueck.
  *
  * @return com.calbetra.swing.IFInfoButton
  */
  private IFInfoButton getInfoButton() {
    if (infoButton == null) {
      infoButton = new IFInfoButton();
      infoButton.setName("FormsInfoButton2");
      // The info button sits in column 1 of row 4, next to the withholding tax label, so this text
      // appears beside that row.
      infoButton.setInfoText(
        "Kantonal wird eine Sondersteuer von 15 % der verrechnungssteuerbelasteten Gewinne abgezogen.");
    }

    return infoButton;
  }

  /**
  * Gibt eine initialisierte JButton1-Instanz zurueck.
  *
  * @return javax.swing.JLabel
  */
  private JLabel getTaxedGainsLabel() {
    if (taxedGainsLabel == null) {
      taxedGainsLabel = new JLabel();
      taxedGainsLabel.setName("JButton1");
      taxedGainsLabel.setText("Verrechnungssteuerbelastete Gewinne");
    }

    return taxedGainsLabel;
  }

  /**
  * Gibt eine initialisierte JLabel2-Instanz zurueck.
  *
  * @return javax.swing.JLabel
  */
  private JLabel getTotalGrossLabel() {
    if (totalGrossLabel == null) {
      totalGrossLabel = new JLabel();
      totalGrossLabel.setName("JLabel2");
      totalGrossLabel.setText("Total Bruttogewinn");
    }

    return totalGrossLabel;
  }

  /**
  * Gibt eine initialisierte JLabel4-Instanz zurueck.
  *
  * @return javax.swing.JLabel
  */
  private JLabel getTaxFreeDeductionLabel() {
    if (taxFreeDeductionLabel == null) {
      taxFreeDeductionLabel = new JLabel();
      taxFreeDeductionLabel.setName("JLabel4");
      taxFreeDeductionLabel.setText("abz\u00fcglich verrechnungssteuerfreie Gewinne");
    }

    return taxFreeDeductionLabel;
  }

  /**
  * Gibt eine initialisierte JLabel5-Instanz zurueck.
  *
  * @return javax.swing.JLabel
  */
  private JLabel getWithholdingTaxLabel() {
    if (withholdingTaxLabel == null) {
      withholdingTaxLabel = new JLabel();
      withholdingTaxLabel.setName("JLabel5");
      withholdingTaxLabel.setText("Verrechnungssteuer");
    }

    return withholdingTaxLabel;
  }

  /**
  * Gibt das Hauptpanel mit Tabelle und Summenfeldern zurueck.
  *
  * @return JPanel
  */
  private JPanel getContentPanel() {
    if (contentPanel == null) {
      contentPanel = new JPanel();
      contentPanel.setName("JPanel1");
      contentPanel.setLayout(new GridBagLayout());

      // Row 0 holds the table across six grid columns, rows 1 to 4 put a label in column 0 and its
      // total field in column 4, and the info button takes column 1 of row 4.
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.gridwidth = 6;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      // This is the only constraint with nonzero weighty, so all extra vertical space goes to the
      // table, which fills it in both directions.
      gridBagConstraints.weighty = 1;
      gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);

      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.gridwidth = 2;
      gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      // The first summary row has a top inset of 4 and the rows below it use 2, which gives a
      // slightly larger gap between the table and the totals.
      gridBagConstraints1.insets = new java.awt.Insets(4, 0, 0, 4);

      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 2;
      // Rows 1 to 3 let the label span columns 0 and 1, while the row 4 label only takes column 0
      // so that column 1 stays free for the info button.
      gridBagConstraints2.gridwidth = 2;
      gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.anchor = GridBagConstraints.EAST;
      gridBagConstraints2.insets = new java.awt.Insets(2, 0, 0, 4);

      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 3;
      gridBagConstraints3.gridwidth = 2;
      gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.insets = new java.awt.Insets(2, 0, 0, 4);

      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 4;
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      gridBagConstraints4.insets = new java.awt.Insets(2, 0, 0, 4);

      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 4;
      gridBagConstraints5.gridy = 1;
      gridBagConstraints5.anchor = GridBagConstraints.EAST;
      // With weightx 1 and an EAST anchor, the total fields take the horizontal slack and stay
      // aligned to the right edge; the right inset of 18 keeps them off the border.
      gridBagConstraints5.weightx = 1;
      gridBagConstraints5.insets = new java.awt.Insets(4, 0, 0, 18);

      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 4;
      gridBagConstraints6.gridy = 2;
      gridBagConstraints6.anchor = GridBagConstraints.EAST;
      gridBagConstraints6.weightx = 1;
      gridBagConstraints6.insets = new java.awt.Insets(2, 0, 0, 18);

      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 4;
      gridBagConstraints7.gridy = 3;
      gridBagConstraints7.anchor = GridBagConstraints.EAST;
      gridBagConstraints7.weightx = 1;
      gridBagConstraints7.insets = new java.awt.Insets(2, 0, 0, 18);

      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 4;
      gridBagConstraints8.gridy = 4;
      gridBagConstraints8.anchor = GridBagConstraints.EAST;
      gridBagConstraints8.weightx = 1;
      gridBagConstraints8.insets = new java.awt.Insets(2, 0, 0, 18);

      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 1;
      gridBagConstraints9.gridy = 4;
      gridBagConstraints9.anchor = GridBagConstraints.WEST;
      gridBagConstraints9.insets = new java.awt.Insets(2, 2, 0, 2);
      // The add order does not decide placement, since each component's constraints set its grid
      // cell, and every getter call here creates its component on first use.
      contentPanel.add(getLotteryTable(), gridBagConstraints);
      contentPanel.add(getTotalGrossLabel(), gridBagConstraints1);
      contentPanel.add(getTaxFreeDeductionLabel(), gridBagConstraints2);
      contentPanel.add(getTaxedGainsLabel(), gridBagConstraints3);
      contentPanel.add(getWithholdingTaxLabel(), gridBagConstraints4);
      contentPanel.add(getTotalGrossField(), gridBagConstraints5);
      contentPanel.add(getDeductionField(), gridBagConstraints6);
      contentPanel.add(getWithholdingBurdenField(), gridBagConstraints7);
      contentPanel.add(getWithholdingTaxField(), gridBagConstraints8);
      contentPanel.add(getInfoButton(), gridBagConstraints9);
    }

    return contentPanel;
  }

  /**
  * Gibt eine initialisierte LotterieTable-Instanz zurueck.
  *
  * @return com.calbetra.swing.table.TableEditorPanel
  */
  private TableEditorPanel getLotteryTable() {
    if (lotteryTable == null) {
      lotteryTable = new TableEditorPanel();
      lotteryTable.setName("LotterieTable");
      // The table shows at least five rows even when the model holds fewer entries.
      lotteryTable.setMinimumRows(5);
      lotteryTable.setTitle("Lotterie-, Sporttoto- und Lottogewinne");
      // This identifier is the same one that createTableView passes to findElement, so both views
      // address the same model element.
      lotteryTable.setModelIdentifier("W1_LottoTable");
      lotteryTable.setUpdateMode2(3);
    }

    return lotteryTable;
  }

  /**
  * Erstellt die Tabellenansicht der Lotteriegewinne.
  *
  * @param hasChildsCanton
  * @param model
  * @param hasSpouse
  * @param isSpecialExe
  * @return CopyTable
  */
  public static CopyTable createTableView(boolean hasChildsCanton, ModelContext model,
                                          boolean hasSpouse, boolean isSpecialExe) {
    CopyTable view;
    // Only hasChildsCanton picks the flag pair: true gives CopyTable(table, true, false), false
    // gives CopyTable(table, false, true).
    if (hasChildsCanton) {
      // The found element is cast to IFTableModel, and an element of any other type makes the cast
      // throw ClassCastException.
      view = new CopyTable((IFTableModel) model.findElement(
          "W1_LottoTable"), true, false);
    } else {
      view = new CopyTable((IFTableModel) model.findElement(
          "W1_LottoTable"), false, true);
    }

    return view;
  }

  /**
  * Gibt eine initialisierte TotalBruttogewinn02-Instanz zurueck.
  *
  * @return com.calbetra.swing.IFIntegerField
  */
  private IFIntegerField getTotalGrossField() {
    if (totalGrossField == null) {
      totalGrossField = new IFIntegerField();
      totalGrossField.setName("TotalBruttogewinn02");
      totalGrossField.setEditable(false);
      totalGrossField.setColumns(10);
      totalGrossField.setModelId("W1_TOTLOTTERIEBRUT02");
      totalGrossField.setUpdateMode(3);
    }

    return totalGrossField;
  }

  /**
  * Gibt eine initialisierte Verrechnungsbelastend02-Instanz zurueck.
  *
  * @return com.calbetra.swing.IFIntegerField
  */
  private IFIntegerField getWithholdingBurdenField() {
    if (withholdingBurdenField == null) {
      withholdingBurdenField = new IFIntegerField();
      withholdingBurdenField.setName("Verrechnungsbelastend02");
      withholdingBurdenField.setEditable(false);
      withholdingBurdenField.setColumns(10);
      withholdingBurdenField.setModelId("W1_VERRECHBELASTEND02");
      withholdingBurdenField.setUpdateMode(3);
    }

    return withholdingBurdenField;
  }

  /**
  * Gibt eine initialisierte Verrechnungssteuer02-Instanz zurueck.
  *
  * @return com.calbetra.swing.IFIntegerField
  */
  private IFIntegerField getWithholdingTaxField() {
    if (withholdingTaxField == null) {
      withholdingTaxField = new IFIntegerField();
      withholdingTaxField.setName("Verrechnungssteuer02");
      withholdingTaxField.setEditable(false);
      withholdingTaxField.setColumns(10);
      withholdingTaxField.setModelId("W1_VERRECHSTEUER02");
      withholdingTaxField.setUpdateMode(3);
    }

    return withholdingTaxField;
  }

  /**
  * Inititialisiert den Dialog.
  */
  private void initialize() {
    // The form id ties this dialog to its form.
    setFormId(
      "wertschriften_und_guthabenverzeichnis_mit_verrechnungssteuer");
    setName("Lottoerie");
    // This sets the initial size to 624 by 272 pixels, and the table takes up any height beyond
    // what the summary rows need.
    setSize(624, 272);
    add(getContentPanel(), "Center");
    setDialogTitle("Lotterie-, Sporttoto- und Lottogewinne");
  }

  /**
   * The spouse info is loaded before the columns are added; columns are added on the first call
   * only, so later calls keep the existing columns.
   */
  public void onModelChanged() {
    // The spouse info is reloaded from the current model on every call, including calls after the
    // columns already exist.
    DialogUtilities.loadSpouseInfo(getModel());
    if (!columnsAdded) {
      addTableColumns();
      columnsAdded = true;
    }
  }
}
