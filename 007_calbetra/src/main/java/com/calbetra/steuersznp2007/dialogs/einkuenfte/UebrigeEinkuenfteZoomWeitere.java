/*
 * Zoom page for further income and gains: an editable table of entries with an amount for each
 * spouse, fields for corporate benefits and family allowances, and two read-only totals, all bound
 * by model id to the model handed in by the opening page. initialize places every component on a
 * GridBagLayout at construction, but the table only gets its columns in onModelChanged, after
 * spouse info has been loaded from the model, so that the amount columns can be headed with the
 * spouses' names. The info button is wired up in onModelChanged as well and reaches
 * executeCommand, which opens a separate info window.
 */
package com.calbetra.steuersznp2007.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextFieldColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * This is the "Weitere" dialog that is opened from the
 * UebrigeEinkuenfte dialog.
 */
public class UebrigeEinkuenfteZoomWeitere extends FormDialog {
  private JLabel totalLabel = null;
  private IFIntegerField totalField = null;
  private TableEditorPanel otherIncomeTable = null;
  private IFInfoButton infoButton = null;
  private IFIntegerField totalEfField = null;
  private JLabel familyAllowanceLabel = null;
  private IFIntegerField familyAllowanceField = null;
  private JLabel corporateLabel = null;
  private IFIntegerField corporateField = null;
  private JLabel acquirerLabel = null;
  public UebrigeEinkuenfteZoomWeitere() {
    super();
    initialize();
  }
  /**
   * This method initializes infoButton
   *
   */
  private IFInfoButton getInfoButton() {
    // The INFO action command set here is what executeCommand matches; the listener is attached in
    // onModelChanged, not in this getter.
    if (infoButton == null) {
      infoButton = new IFInfoButton();
      infoButton.setName("InfoButton");
      infoButton.setActionCommand("INFO");
    }
    return infoButton;
  }
  /**
   * This method initializes totalLabel
   *
   */
  private JLabel getTotalLabel() {
    if (totalLabel == null) {
      totalLabel = new JLabel();
      totalLabel.setName("JLabel1");
      totalLabel.setText("Total der weiteren Einkünfte und Gewinne");
    }
    return totalLabel;
  }
  /**
   * This method initializes totalField
   *
   */
  private IFIntegerField getTotalField() {
    // Read-only; bound to K2_WeitereEinkuenfteEM02 and placed in row 5, column 1, next to
    // totalEfField in column 2.
    if (totalField == null) {
      totalField = new IFIntegerField();
      totalField.setName("Total02");
      totalField.setEditable(false);
      totalField.setColumns(15);
      totalField.setModelId("K2_WeitereEinkuenfteEM02");
      totalField.setUpdateMode(3);
    }
    return totalField;
  }
  /**
   * This method initializes otherIncomeTable
   *
   */
  private TableEditorPanel getOtherIncomeTable() {
    // Bound to the table model K2_AufstellungWeitere. It starts without columns; onModelChanged
    // adds them.
    if (otherIncomeTable == null) {
      otherIncomeTable = new TableEditorPanel();
      otherIncomeTable.setName("WeitereTable");
      otherIncomeTable.setModelIdentifier("K2_AufstellungWeitere");
      otherIncomeTable.setUpdateMode2(3);
    }
    return otherIncomeTable;
  }
  /**
   * Builds the page grid: row 0 has the info button at the right, row 1 the table across all three
   * columns, row 2 corporate benefits, rows 3 and 4 the two-line family allowance caption, and row
   * 5 the totals.
   */
  private void initialize() {
    GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
    gridBagConstraints14.gridx = 0;
    gridBagConstraints14.insets = new Insets(0, 8, 8, 0);
    gridBagConstraints14.weightx = 1.0D;
    gridBagConstraints14.anchor = GridBagConstraints.WEST;
    gridBagConstraints14.gridy = 4;
    // The three plain labels are created here rather than by lazy getters, so they exist before
    // the add calls at the end of this method use the fields directly.
    acquirerLabel = new JLabel();
    acquirerLabel.setName("JLabel1");
    acquirerLabel.setText("erwerbender, sofern nicht im Lohnausweis enthalten");
    GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
    gridBagConstraints13.fill = GridBagConstraints.NONE;
    gridBagConstraints13.gridy = 2;
    gridBagConstraints13.insets = new Insets(0, 0, 0, 0);
    gridBagConstraints13.anchor = GridBagConstraints.EAST;
    gridBagConstraints13.gridx = 1;
    GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
    gridBagConstraints12.gridx = 0;
    gridBagConstraints12.anchor = GridBagConstraints.WEST;
    gridBagConstraints12.insets = new Insets(0, 8, 8, 4);
    gridBagConstraints12.gridy = 2;
    corporateLabel = new JLabel();
    corporateLabel.setName("JLabel1");
    corporateLabel.setText("Korporations- und Genossennutzen");
    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.fill = GridBagConstraints.NONE;
    gridBagConstraints8.gridy = 3;
    gridBagConstraints8.gridwidth = 1;
    gridBagConstraints8.anchor = GridBagConstraints.EAST;
    gridBagConstraints8.insets = new Insets(0, 0, 0, 0);
    // gridheight 2 lets the allowance field span rows 3 and 4, so it sits level with the caption
    // that continues in acquirerLabel.
    gridBagConstraints8.gridheight = 2;
    gridBagConstraints8.gridx = 1;
    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 0;
    gridBagConstraints7.insets = new Insets(0, 8, 0, 0);
    gridBagConstraints7.gridwidth = 1;
    gridBagConstraints7.anchor = GridBagConstraints.WEST;
    gridBagConstraints7.weightx = 1.0D;
    gridBagConstraints7.gridy = 3;
    familyAllowanceLabel = new JLabel();
    familyAllowanceLabel.setName("JLabel1");
    familyAllowanceLabel.setText("Familien-, Geburts- und Kinderzulagen Unselbstständig-");
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.anchor = GridBagConstraints.EAST;
    gridBagConstraints4.gridy = 5;
    gridBagConstraints4.gridx = 1;
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.anchor = GridBagConstraints.WEST;
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 5;
    gridBagConstraints3.weightx = 1.0D;
    gridBagConstraints3.insets = new Insets(0, 8, 8, 4);
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.gridwidth = 3;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    // The table alone has weighty 1.0, so when the dialog is resized the table grows and the rows
    // below stay at their preferred height.
    gridBagConstraints.insets = new Insets(8, 8, 2, 8);
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.anchor = GridBagConstraints.EAST;
    gridBagConstraints6.gridx = 2;
    gridBagConstraints6.gridy = 0;
    gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridy = 5;
    gridBagConstraints5.anchor = GridBagConstraints.EAST;
    // The right inset of 25 keeps the second total away from the right edge of the page.
    gridBagConstraints5.insets = new Insets(0, 2, 0, 25);
    gridBagConstraints5.gridx = 2;
    this.setLayout(new GridBagLayout());
    this.setName("UebrigeEinkuenfteZoom");
    this.setSize(521, 300);
    setDialogTitle("Weitere Einkünfte und Gewinne");
    add(getInfoButton(), gridBagConstraints6);
    add(getOtherIncomeTable(), gridBagConstraints);
    add(getTotalLabel(), gridBagConstraints3);
    add(getTotalField(), gridBagConstraints4);
    add(getTotalEfField(), gridBagConstraints5);
    add(familyAllowanceLabel, gridBagConstraints7);
    add(getFamilyAllowanceField(), gridBagConstraints8);
    add(corporateLabel, gridBagConstraints12);
    add(getCorporateField(), gridBagConstraints13);
    add(acquirerLabel, gridBagConstraints14);
  }
/**
 * Spouse info is loaded first, and only then are the name getters read for the column headers. The
 * columns added are a description (width 35) and one amount column per spouse (width 15 each),
 * bound to K2_WeitereBetragEM and K2_WeitereBetragEF.
 */
public void onModelChanged() {
  DialogUtilities.loadSpouseInfo(getModel());
  
  //add the columns to the table, headed by the spouses' names
  getOtherIncomeTable().addColumn(new TextFieldColumn("Bezeichnung", "K2_WeitereBezeichnung", 35));
  getOtherIncomeTable().addColumn(new NumberColumn3(DialogUtilities.getHusbandName(),
  	"K2_WeitereBetragEM", 15));
  getOtherIncomeTable().addColumn(new NumberColumn3(DialogUtilities.getWifeName(),
  	"K2_WeitereBetragEF", 15));
  // Makes this dialog the info button's listener, so its INFO command reaches executeCommand.
  getInfoButton().addActionListener(this);
}
/**
 * INFO opens InfoUebrigeEinkZoom owned by the parent frame; any other command goes to FormDialog.
 */
public void executeCommand(Component comp, String command, Object argument) {
  if (command.equals("INFO")) {
    InfoUebrigeEinkZoom info = new InfoUebrigeEinkZoom(getParentFrame());
    info.setVisible(true);
  } else super.executeCommand(comp, command, argument);
}
/**
 * This method initializes totalEfField
 *
 */
  private IFIntegerField getTotalEfField() {
    // Read-only counterpart of totalField, bound to K2_WeitereEinkuenfteEF02 and shown in column 2
    // of the totals row.
    if (totalEfField == null) {
      totalEfField = new IFIntegerField();
      totalEfField.setColumns(15);
      totalEfField.setName("TotalEF02");
      totalEfField.setModelId("K2_WeitereEinkuenfteEF02");
      totalEfField.setUpdateMode(3);
      totalEfField.setEditable(false);
    }
    return totalEfField;
  }
/**
 * This method initializes familyAllowanceField
 *
 */
  private IFIntegerField getFamilyAllowanceField() {
    // Unlike the totals this field is editable; it holds the allowance amount described by the
    // two-line caption in rows 3 and 4.
    if (familyAllowanceField == null) {
      familyAllowanceField = new IFIntegerField();
      familyAllowanceField.setName("GebFamKindZulagen");
      familyAllowanceField.setColumns(15);
      familyAllowanceField.setModelId("K2_KindFamGebZulagen");
      familyAllowanceField.setUpdateMode(3);
    }
    return familyAllowanceField;
  }
/**
 * This method initializes corporateField
 *
 */
  private IFIntegerField getCorporateField() {
    // Editable amount for corporate and cooperative benefits, placed in row 2 at the right of its
    // label.
    if (corporateField == null) {
      corporateField = new IFIntegerField();
      corporateField.setName("Korporation02");
      corporateField.setModelId("K2_KorporationsNutzen");
      corporateField.setUpdateMode(3);
      corporateField.setColumns(15);
    }
    return corporateField;
  }
}
