/*
 * Shows a dialog for other persons as a single editable table with the columns name, first name
 * and place of residence, bound to "F91_AllgAndere". The constructor builds the layout with the
 * table over an empty panel. afterModelSet() loads marital data, then adds the columns and a sheet
 * importer. setDataSource() attaches a listener to the table model.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.util.DialogHost;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.common.InputTableListener;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class AbzugKrankheitUnfallAndere extends FormDialog implements DialogHost {

  private JPanel contentPanel = null;
  private ColumnTable otherPersonsTable = null;

  private JPanel spacerPanel = null;

  /**
   * The table fills row 0 and takes all extra space, with a 12-pixel gap below it. The empty panel
   * in row 1 only fills the space under it, with an 18-pixel right inset.
   */
  private JPanel getContentPanel() {
    if (contentPanel == null) {
      GridBagConstraints gridBagConstraints1 =
          new GridBagConstraints();

      contentPanel = new JPanel();
      contentPanel.setName("IFDialogContentPane");
      contentPanel.setLayout(new GridBagLayout());

      GridBagConstraints tableGridBagConstraints =
          new GridBagConstraints();
      tableGridBagConstraints.gridx = 0;
      tableGridBagConstraints.gridy = 0;
      tableGridBagConstraints.fill = GridBagConstraints.BOTH;
      tableGridBagConstraints.weightx = 1.0;
      tableGridBagConstraints.weighty = 1.0;
      tableGridBagConstraints.insets = new Insets(0, 0, 12, 0);
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.insets = new Insets(0, 0, 0, 18);
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      contentPanel.add(getOtherPersonsTable(),
          tableGridBagConstraints);
      contentPanel.add(getSpacerPanel(), gridBagConstraints1);
    }
    return contentPanel;
  }

  /**
   * This method initializes otherPersonsTable
   * 
   * @return com.calbetra.swing.table.ColumnTable
   */
  private ColumnTable getOtherPersonsTable() {
    if (otherPersonsTable == null) {
      otherPersonsTable = new ColumnTable();
      otherPersonsTable.setName("AndereTable");
      otherPersonsTable.setEditMode(3);
      otherPersonsTable.setDataId("F91_AllgAndere");
    }
    return otherPersonsTable;
  }

  public AbzugKrankheitUnfallAndere() {
    super();
    initialize();
  }

  private void initialize() {
    // Scrolling is turned off; the dialog opens at 631 by 346 pixels, with the content panel in
    // the BorderLayout center.
    setScrollable(false);
    this.setName("anderePers");
    this.setSize(631, 346);
    setDialogTitle("Andere Personen");
    this.add(getContentPanel(), BorderLayout.CENTER);
  }

  @Override
  public void afterModelSet() {
    DialogUtilities.loadMaritalData(getDataStore());

    // The columns are added here, after the marital data is loaded, and not when the table is
    // built. Each TextColumn names its header, its data key and a third argument of 30, 15 or 15.
    getOtherPersonsTable()
        .addColumn(new TextColumn("Name", "F91_name", 30));
    getOtherPersonsTable()
        .addColumn(new TextColumn("Vorname", "F91_vorname", 15));
    getOtherPersonsTable().addColumn(
        new TextColumn("Wohnort", "F91_wohnort", 15));
    // Attaches the SheetImporter singleton to the table.
    getOtherPersonsTable().setImporter(
        SheetImporter.getInstance());
  }

  /**
   * This method initializes spacerPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getSpacerPanel() {
    if (spacerPanel == null) {
      spacerPanel = new JPanel();
      spacerPanel.setLayout(new GridBagLayout());
    }
    return spacerPanel;
  }

  public void setDataSource(InputTableListener listener) {
    // The listener is attached to the table model, so it receives the changes made to the table's
    // rows.
    getOtherPersonsTable().getTableModel().addModelListener(listener);
  }
}
