/*
 * A Swing form panel that shows an editable "Gratis Aktien" table with a description column and
 * one integer column per spouse, plus two read-only total fields beneath it, each bound to the
 * form model by a model id. The constructor builds a GridBag layout whose add calls create each
 * component through its lazy getter. Table columns are added only once a model is set, because the
 * per-spouse column headers are read from DialogUtilities after loading spouse info from that
 * model. Commands named "INFO" open an info dialog; all other commands go to the superclass.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class ZoomWeitereGA extends FormMainPanel {

  /**
   * The four component fields stay null until their getter first runs; code should always go
   * through the getters.
   */
  private JLabel totalGratisAktienLabel = null;
  private IFIntegerField totalMannField = null;
  private TableEditorPanel gratisAktienTable = null;
  private IFIntegerField totalFrauField = null;

  /**
   * This is the default constructor
   */
  public ZoomWeitereGA() {
    super();
    buildLayout();
  }

  /**
   * This method initializes totalGratisAktienLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getTotalGratisAktienLabel() {
    // Creating the component only when the field is null makes every later call return the same
    // instance.
    if (totalGratisAktienLabel == null) {
      totalGratisAktienLabel = new JLabel();
      totalGratisAktienLabel.setName("JLabel1");
      totalGratisAktienLabel.setText("Total Gratis Aktien");
    }
    return totalGratisAktienLabel;
  }

  /**
   * This method initializes totalMannField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getTotalMannField() {
    if (totalMannField == null) {
      totalMannField = new IFIntegerField();
      totalMannField.setName("TotalMann");
      // Not editable, so the value is shown from model id K2_GAMannTot rather than typed in.
      totalMannField.setEditable(false);
      totalMannField.setColumns(15);
      totalMannField.setModelId("K2_GAMannTot");
      // The same update mode 3 is used for the table and for both total fields.
      totalMannField.setUpdateMode(3);
    }
    return totalMannField;
  }

  /**
   * This method initializes gratisAktienTable
   *
   * @return com.calbetra.swing.table.TableEditorPanel
   */
  private TableEditorPanel getGratisAktienTable() {
    if (gratisAktienTable == null) {
      gratisAktienTable = new TableEditorPanel();
      gratisAktienTable.setName("GATable");
      gratisAktienTable.setTableModelId("K2_GratisAktien");
      gratisAktienTable.setTableUpdateMode(3);
    }
    return gratisAktienTable;
  }

  /**
   * This method initializes ZoomWeitereGA layout
   */
  private void buildLayout() {
    // Grid plan: row 1 holds the table across columns 0 to 2; row 2 holds the label in column 0,
    // the husband total in column 1 and the wife total in column 2. Row 0 stays empty.
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.anchor = GridBagConstraints.EAST;
    gridBagConstraints6.gridy = 2;
    gridBagConstraints6.gridx = 1;
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.anchor = GridBagConstraints.WEST;
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 2;
    // Weight 1.0 lets the label cell take the spare width in row 2, which pushes the two
    // east-anchored totals to the right.
    gridBagConstraints5.weightx = 1.0D;
    gridBagConstraints5.insets = new Insets(2, 8, 8, 4);
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    // Filling both ways with weighty 1.0 lets the table take all vertical growth, so the totals
    // row stays at the bottom.
    gridBagConstraints4.fill = GridBagConstraints.BOTH;
    gridBagConstraints4.gridwidth = 3;
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 1;
    gridBagConstraints4.weightx = 1.0D;
    gridBagConstraints4.weighty = 1.0D;
    gridBagConstraints4.insets = new Insets(8, 8, 2, 8);
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridy = 2;
    gridBagConstraints3.anchor = GridBagConstraints.EAST;
    // The 25-pixel right inset keeps the wife total away from the panel's right edge.
    gridBagConstraints3.insets = new Insets(0, 2, 0, 25);
    gridBagConstraints3.gridx = 2;
    this.setLayout(new GridBagLayout());
    this.setName("GratisAktienZoom");
    this.setSize(521, 300);
    this.setPanelTitle("Gratis Aktien");
    this.add(getGratisAktienTable(), gridBagConstraints4);
    this.add(getTotalGratisAktienLabel(), gridBagConstraints5);
    this.add(getTotalMannField(), gridBagConstraints6);
    this.add(getTotalFrauField(), gridBagConstraints3);

  }

  /**
   * Adds the description column and one column per spouse to the table
   */
  public void addTableColumns() {
    // This must run before the two name lookups below, so the column headers come from the current
    // model.
    DialogUtilities.loadSpouseInfo(getModel());
    // Preferred widths are 35 for the description and 15 for each spouse column.
    getGratisAktienTable().addColumn(new TextColumn("Bezeichnung", "K2_GABezeichnung", 35));
    getGratisAktienTable().addColumn(new IntegerColumn(DialogUtilities.getHusbandName(), "K2_GAMann", 15));
    getGratisAktienTable().addColumn(new IntegerColumn(DialogUtilities.getWifeName(), "K2_GAFrau", 15));
  }

  protected void afterModelSet() {
    // Columns are built here rather than in the constructor because the model is needed for the
    // spouse names.
    addTableColumns();
  }

  /**
   * handles showing info dialog
   *
   * @see com.calbetra.forms.swing.FormMainPanel#handleCommand(java.awt.Component, java.lang.String, java.lang.Object)
   */
  public void executeCommand(Component comp, String name, Object data) {
    if (name.equals("INFO")) {
      InfoUebrigeEinkZoom infoDialog = new InfoUebrigeEinkZoom(getOwnerFrame());
      infoDialog.setVisible(true);
    } else {
      // Any command other than "INFO" keeps the inherited handling.
      super.executeCommand(comp, name, data);
    }
  }

  /**
   * This method initializes totalFrauField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getTotalFrauField() {
    if (totalFrauField == null) {
      totalFrauField = new IFIntegerField();
      // Set up like totalMannField, but bound to K2_GAFrauTot.
      totalFrauField.setColumns(15);
      totalFrauField.setName("TotalFrau");
      totalFrauField.setModelId("K2_GAFrauTot");
      totalFrauField.setUpdateMode(3);
      totalFrauField.setEditable(false);
    }
    return totalFrauField;
  }

}
