/*
 * Shows a dialog for free shares with a table of one description column and one number column per
 * spouse. Under the table are two read-only totals, one bound to each spouse's model element.
 * initialize places every component directly on the dialog with a GridBagLayout. afterModelSet
 * prepares the model, then adds the columns, whose headers take the spouses' names from
 * DialogUtilities, and sets the importer. handleAction opens an info dialog for the INFO action
 * and passes every other action to the superclass.
 */
package com.calbetra.steuersznp2011.dialogs.einkuenfte;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.NumberColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class ZoomWeitereGA extends FormDialog {
  
  private JLabel totalLabel = null;
  private IFIntegerField totalMannField = null;
  private ColumnTable gratisAktienTable = null;
  private IFIntegerField totalFrauField = null;

  public ZoomWeitereGA() {
    super();
    initialize();
  }
  
  private JLabel getTotalLabel() {
    if (totalLabel == null) {
      totalLabel = new JLabel();
      totalLabel.setName("JLabel1");
      totalLabel.setText("Total Gratis Aktien");
    }
    return totalLabel;
  }
  
  /**
   * The width of 15 matches the husband's number column added in afterModelSet.
   */
  private IFIntegerField getTotalMannField() {
    if (totalMannField == null) {
      totalMannField = new IFIntegerField();
      totalMannField.setName("TotalMann");
      totalMannField.setEditable(false);
      totalMannField.setColumns(15);
      totalMannField.setModelId("K2_GAMannTot");
      totalMannField.setUpdateMode(3);
    }
    return totalMannField;
  }
  
  /**
   * The table starts without columns. afterModelSet adds them once the model is prepared, so the
   * headers can use the spouses' names.
   */
  private ColumnTable getGratisAktienTable() {
    if (gratisAktienTable == null) {
      gratisAktienTable = new ColumnTable();
      gratisAktienTable.setName("GATable");
      gratisAktienTable.setTableId("K2_GratisAktien");
      gratisAktienTable.setUpdateMode(3);
    }
    return gratisAktienTable;
  }

  /**
   * Row 1 holds the table, spanning three columns and filling both directions. Row 2 holds the
   * label, the husband total and the wife total. The label has weightx 1 and so takes the extra
   * width, which pushes both totals to the right edge. The wife total keeps a 25-pixel right
   * inset.
   */
  private void initialize() {
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.gridx = 1;
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.weightx = 1;
    gridBagConstraints1.insets = new Insets(2, 8, 8, 4);
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.fill = GridBagConstraints.BOTH;
    gridBagConstraints2.gridwidth = 3;
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 1;
    gridBagConstraints2.weightx = 1.0;
    gridBagConstraints2.weighty = 1.0;
    gridBagConstraints2.insets = new Insets(8, 8, 2, 8);
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridy = 2;
    gridBagConstraints3.anchor = GridBagConstraints.EAST;
    gridBagConstraints3.insets = new Insets(0, 2, 0, 25);
    gridBagConstraints3.gridx = 2;
    this.setLayout(new GridBagLayout());
    this.setName("GratisAktienZoom");
    this.setSize(521, 300);
    this.setDialogTitle("Gratis Aktien");
    // Each component carries its own gridx and gridy, so the order of these add calls does not
    // change where things appear.
    this.add(getGratisAktienTable(), gridBagConstraints2);
    this.add(getTotalLabel(), gridBagConstraints1);
    this.add(getTotalMannField(), gridBagConstraints);
    this.add(getTotalFrauField(), gridBagConstraints3);
  }

  @Override
  public void afterModelSet() {
    DialogUtilities.prepareModel(getModel());
    getGratisAktienTable().addColumn(new TextColumn("Bezeichnung", "K2_GABezeichnung", 35));
    // The column order is description, husband, wife. This matches the totals below from left to
    // right, husband in grid column 1 and wife in grid column 2.
    getGratisAktienTable().addColumn(new NumberColumn(DialogUtilities.getHusbandName(), "K2_GAMann", 15));
    getGratisAktienTable().addColumn(new NumberColumn(DialogUtilities.getWifeName(), "K2_GAFrau", 15));
    getGratisAktienTable().setImporter(SheetImporter.getInstance());
  }
  
  @Override
  public void handleAction(Component comp, String action, Object params) {
    // equals is called on action itself, so action must not be null here.
    if (action.equals("INFO")) {
      (new InfoUebrigeEinkZoom(getParentFrame())).setVisible(true);
    }
    else {
      // Every action other than INFO gets the superclass's default handling.
      super.handleAction(comp, action, params);
    }
  }

  /**
   * This method initializes totalFrauField	
   * 	
   * @return com.calbetra.swing.IFIntegerField	
   */
  private IFIntegerField getTotalFrauField() {
    // The width of 15 matches the wife's number column. Like the husband total, this field is
    // read-only and is bound only through its model id.
    if (totalFrauField == null) {
      totalFrauField = new IFIntegerField();
      totalFrauField.setColumns(15);
      totalFrauField.setName("TotalFrau");
      totalFrauField.setModelId("K2_GAFrauTot");
      totalFrauField.setUpdateMode(3);
      totalFrauField.setEditable(false);
    }
    return totalFrauField;
  }
  
}
