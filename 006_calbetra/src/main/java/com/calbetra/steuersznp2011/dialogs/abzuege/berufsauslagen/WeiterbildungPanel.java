/*
 * Builds a form for one spouse's further-training and retraining costs. It shows a table of paid
 * invoices above three amounts: a read-only subtotal, an editable field for contributions
 * received, and a read-only total. setParameters picks the spouse from the "partner" parameter,
 * and setPrefix prepends F42_ or F42_EF to the table id and to the three model ids fixed in the
 * getters. afterModelSet then adds four columns whose ids carry the same prefix and attaches the
 * sheet importer. applyDefaultTexts loads the marital data and titles the dialog with the chosen
 * spouse's name.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.AppSettings;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextAreaColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class WeiterbildungPanel extends FormDialog {

  private JPanel wbPanel;

  private ColumnTable wbTable;

  private JLabel wbLabel;

  private IFIntegerField beitragField;

  private IFIntegerField totalField;

  private IFIntegerField zwischenField;

  private JLabel zwischenLabel;

  private JLabel beitragLabel;

  private JLabel totalLabel;

  private JPanel wbInnerPanel;

  /**
   * Null until setPrefix runs. addColumns concatenates it into every column id, so it must be set
   * before afterModelSet.
   */
  private String prefix;

  /** 0 for the husband, 1 for the wife */
  private int partnerIndex = 0;

  /**
   * This is the default constructor
   */
  public WeiterbildungPanel() {
    super();
    initialize();
  }

  /**
   * This method initializes this
   * 
   * @return void
   */
  private void initialize() {
    // Row 0 holds the heading, stretched only horizontally. Row 1 holds wbPanel, which takes all
    // spare width and height.
    GridBagConstraints gridBagConstraints1;
    GridBagConstraints gridBagConstraints;
    this.setName("WeiterbildungPanel");
    this.setLayout(new GridBagLayout());
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.insets = new Insets(8, 8, 4, 4);
    this.add(getWbLabel(), gridBagConstraints);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints1.weightx = 1.0D;
    gridBagConstraints1.weighty = 1.0D;
    gridBagConstraints1.insets = new Insets(4, 8, 8, 8);
    this.add(getWbPanel(), gridBagConstraints1);
  }

  /**
   * This method initializes wbLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getWbLabel() {
    if (wbLabel == null) {
      wbLabel = new JLabel();
      wbLabel.setName("WBLabel");
      wbLabel.setText("Weiterbildungs- und Umschulungskosten");
    }
    return wbLabel;
  }

  /**
   * This method initializes wbTable
   * 
   * @return com.calbetra.swing.table.ColumnTable
   */
  private ColumnTable getWbTable() {
    if (wbTable == null) {
      wbTable = new ColumnTable();
      wbTable.setName("WBTable");
      wbTable
        .setHintText("Rechnungskopien mit Angaben über Art und Dauer der Weiterbildung bzw. Umschulung sind der Steuererklärung beizulegen.");
      // Base id without prefix; one setPrefix call turns it into, for example,
      // F42_UmschWeitTabelle for the husband.
      wbTable.setTableId("UmschWeitTabelle");
      wbTable.setUpdateMode(3);
    }
    return wbTable;
  }

  /**
   * This method initializes wbPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getWbPanel() {
    if (wbPanel == null) {
      GridBagConstraints gridBagConstraints3;
      GridBagConstraints gridBagConstraints2;
      wbPanel = new JPanel();
      wbPanel.setName("JPanel2");
      wbPanel.setLayout(new GridBagLayout());
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints2.weightx = 1.0D;
      gridBagConstraints2.insets = new Insets(8, 0, 0, 18);
      // getWbPanel returns the field assigned just above, so this nested call adds to the same
      // panel without recursing.
      this.getWbPanel().add(getWbInnerPanel(), gridBagConstraints2);
      gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 0;
      gridBagConstraints3.fill = GridBagConstraints.BOTH;
      gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints3.weightx = 1.0D;
      gridBagConstraints3.weighty = 1.0D;
      gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
      // The table in row 0 takes all spare height, and the amounts panel below it stretches only
      // horizontally.
      wbPanel.add(getWbTable(), gridBagConstraints3);
    }
    return wbPanel;
  }

  /**
   * This method initializes wbInnerPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getWbInnerPanel() {
    // Labels go in column 0 with all spare width and fields go in column 2, across rows 1 to 3:
    // subtotal, contributions, total. Column 1 is left empty.
    if (wbInnerPanel == null) {
      GridBagConstraints gridBagConstraints7;
      GridBagConstraints gridBagConstraints6;
      GridBagConstraints gridBagConstraints5;
      GridBagConstraints gridBagConstraints4;
      GridBagConstraints gridBagConstraints3;
      GridBagConstraints gridBagConstraints2;
      wbInnerPanel = new JPanel();
      wbInnerPanel.setName("JPanel4");
      wbInnerPanel.setLayout(new GridBagLayout());
      gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 1;
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      gridBagConstraints4.weightx = 1.0D;
      gridBagConstraints4.insets = new Insets(0, 0, 2, 4);
      // As in getWbPanel, the field is already assigned, so this getter just returns the panel
      // under construction.
      this.getWbInnerPanel().add(getZwischenLabel(), gridBagConstraints4);
      gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 2;
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      gridBagConstraints5.weightx = 1.0D;
      gridBagConstraints5.insets = new Insets(0, 0, 2, 4);
      this.getWbInnerPanel().add(getBeitragLabel(), gridBagConstraints5);
      gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.gridy = 3;
      gridBagConstraints6.anchor = GridBagConstraints.WEST;
      gridBagConstraints6.weightx = 1.0D;
      gridBagConstraints6.insets = new Insets(0, 0, 0, 4);
      this.getWbInnerPanel().add(getTotalLabel(), gridBagConstraints6);
      gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 2;
      gridBagConstraints7.gridy = 1;
      gridBagConstraints7.insets = new Insets(0, 4, 2, 0);
      this.getWbInnerPanel().add(getZwischenField(), gridBagConstraints7);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 2;
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.insets = new Insets(0, 4, 2, 0);
      this.getWbInnerPanel().add(getBeitragField(), gridBagConstraints2);
      gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 2;
      gridBagConstraints3.gridy = 3;
      gridBagConstraints3.insets = new Insets(0, 4, 0, 0);
      this.getWbInnerPanel().add(getTotalField(), gridBagConstraints3);
    }
    return wbInnerPanel;
  }

  /**
   * This method initializes totalField
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getTotalField() {
    if (totalField == null) {
      totalField = new IFIntegerField();
      totalField.setName("TotalWeiterbildung02");
      // Read-only, because the total is shown rather than typed.
      totalField.setEditable(false);
      totalField.setColumns(8);
      totalField.setModelId("totalAbzugsfaehig02");
      totalField.setUpdateMode(3);
    }
    return totalField;
  }

  /**
   * This method initializes beitragField
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getBeitragField() {
    if (beitragField == null) {
      beitragField = new IFIntegerField();
      beitragField.setName("BeitragArbgebUndCo02");
      beitragField.setUpdateMode(3);
      // The only editable amount in this block: contributions received are entered by hand and
      // then affect the total.
      beitragField.setModelId("erhalteneBeitraege02");
      beitragField.setColumns(8);
    }
    return beitragField;
  }

  /**
   * This method initializes zwischenField
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getZwischenField() {
    if (zwischenField == null) {
      zwischenField = new IFIntegerField();
      zwischenField.setName("WeiterbildZwischenTot02");
      // Read-only subtotal, shown above the contributions line.
      zwischenField.setEditable(false);
      zwischenField.setColumns(8);
      zwischenField.setModelId("zwischenTotal02");
      zwischenField.setUpdateMode(3);
    }
    return zwischenField;
  }

  /**
   * This method initializes zwischenLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getZwischenLabel() {
    if (zwischenLabel == null) {
      zwischenLabel = new JLabel();
      zwischenLabel.setName("JLabel11");
      zwischenLabel.setText("Zwischentotal");
    }
    return zwischenLabel;
  }

  /**
   * This method initializes beitragLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getBeitragLabel() {
    if (beitragLabel == null) {
      beitragLabel = new JLabel();
      beitragLabel.setName("JLabel14");
      beitragLabel
        .setText("abzüglich erhaltene Beiträge (Arbeitgeber, Stipendien, ALV usw.)");
    }
    return beitragLabel;
  }

  /**
   * This method initializes totalLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getTotalLabel() {
    if (totalLabel == null) {
      totalLabel = new JLabel();
      totalLabel.setName("JLabel15");
      totalLabel.setText("Total Ausgaben für Weiterbildung und Umschulung");
    }
    return totalLabel;
  }

  /**
   * @see com.calbetra.gui.dialog.FormDialog#afterModelSet()
   */
  @Override
  public void applyDefaultTexts() {
    getWbLabel().setFont(AppSettings.getFont());
    // Must run before the title is built, because the title reads husbandName or wifeName from
    // DialogUtilities. partnerIndex 0 picks the husband's name and 1 the wife's.
    DialogUtilities.loadMaritalData(this.getDataModel());
    this.setDialogTitle(
      "Weiterbildung - " + (partnerIndex == 0 ? DialogUtilities.husbandName
        : DialogUtilities.wifeName));
    this.setHelpTopic("berufsauslagen_uebrige");
    this.setSectionTitle("B. Berufsauslagen");
    HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
  }

  @Override
  public void setParameters(Hashtable params) {
    // Any partner value other than HUSBAND, including a null value, selects the wife and sets
    // partnerIndex to 1. Without a partner key, the ids stay unprefixed and partnerIndex stays 0.
    if (params.containsKey("partner")) {
      if ("HUSBAND".equals(params.get("partner"))) {
        setPrefix("F42_");
      }
      else {
        setPrefix("F42_EF");
        partnerIndex = 1;
      }
    }
  }

  /**
   * Prepends to whatever id each widget currently holds, so every call adds another prefix. One
   * call with F42_EF turns zwischenTotal02 into F42_EFzwischenTotal02; a second call would give
   * F42_EFF42_EFzwischenTotal02.
   */
  public void setPrefix(String prefix) {
    this.prefix = prefix;
    getWbTable().setTableId(this.prefix + getWbTable().getTableId());
    getZwischenField().setModelId(this.prefix + getZwischenField().getModelId());
    getBeitragField().setModelId(this.prefix + getBeitragField().getModelId());
    getTotalField().setModelId(this.prefix + getTotalField().getModelId());
  }

  /**
   * Builds the four invoice columns with ids taken from prefix, for example F42_Datum and
   * F42_Kosten02 for the husband.
   */
  private void addColumns() {
    DateColumn dateColumn =
      new DateColumn("Zahlungs-\nDatum", prefix + "Datum", 10);
    // Payment dates are limited to the year 2011 at both ends.
    dateColumn.setMinYear(2011);
    dateColumn.setMaxYear(2011);
    getWbTable().addColumn(dateColumn);
    TextAreaColumn issuerColumn =
      new TextAreaColumn("Rechnungssteller /\nZahlungsempfänger", prefix
        + "Rechnungssteller", 30);
    // Allows multi-line entries in the issuer cell, matching the two-line header text.
    issuerColumn.setLinebreaksAllowed(true);
    getWbTable().addColumn(issuerColumn);
    TextAreaColumn typeColumn =
      new TextAreaColumn("Art der Weiterbildung /\nUmschulung bzw. der Kosten", prefix
        + "WeiterbArt", 26);
    typeColumn.setLinebreaksAllowed(true);
    getWbTable().addColumn(typeColumn);
    getWbTable().addColumn(
      new NumberColumn("Betrag\n2011", prefix + "Kosten02", 8));
  }

  /**
   * @see com.calbetra.gui.dialog.FormDialog#afterModelSet()
   */
  @Override
  protected void afterModelSet() {
    addColumns();
    // Lets the table take rows from the shared sheet importer once the columns exist.
    getWbTable().setImporter(SheetImporter.getInstance());
  }
}
