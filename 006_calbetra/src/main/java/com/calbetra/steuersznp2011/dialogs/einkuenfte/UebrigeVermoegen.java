/*
 * Shows a dialog for listing other assets in a two-column table of description and tax value, with
 * a read-only total underneath. The constructor builds the Swing layout through lazy getters, each
 * of which creates its component once, caches it in a field and returns that same instance on
 * later calls. initializeModel works on getModel(), so a model must be present before it runs. It
 * prepares that model, adds the table's columns and importer, and registers a listener. The
 * listener copies the sum of the tax-value column into the total field.
 */
package com.calbetra.steuersznp2011.dialogs.einkuenfte;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.NumberColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class UebrigeVermoegen extends FormDialog {

  private JPanel mainPanel = null;
  private JLabel totalLabel = null;
  private ColumnTable vermoegenTable = null;
  private IFIntegerField totalField = null;
  private JPanel totalPanel = null;

  public UebrigeVermoegen() {
    super();
    initialize();
  }

  private JLabel getTotalLabel() {
    if (totalLabel == null) {
      totalLabel = new JLabel();
      totalLabel.setName("JLabel1");
      totalLabel.setText("Total");
    }
    return totalLabel;
  }
  
  /**
   * The total field sits in column 1, row 0 of this panel's own grid. The panel is then placed as
   * one cell of the main panel.
   */
  private JPanel getTotalPanel() {
    if (totalPanel == null) {
      totalPanel = new JPanel();
      totalPanel.setName("JPanel1");
      totalPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      // The nested getTotalPanel() call returns the panel assigned just above, because the field
      // is no longer null, so it does not create a second panel.
      getTotalPanel().add(getTotalField(), gridBagConstraints);
    }
    return totalPanel;
  }

  /**
   * Row 0 holds the table, which spans three columns and takes all spare space in both directions
   * (weights 1.0, fill BOTH). Row 1 has the label anchored west in column 0. Next to it, the total
   * panel is anchored east in column 1, with weightx 1.0 and an 18-pixel right inset.
   */
  private JPanel getMainPanel() {
    if (mainPanel == null) {
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 1;
      gridBagConstraints11.gridy = 1;
      gridBagConstraints11.insets = new Insets(4, 4, 0, 18);
      gridBagConstraints11.weightx = 1.0;
      gridBagConstraints11.anchor = GridBagConstraints.EAST;
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.gridx = 0;
      gridBagConstraints21.gridy = 1;
      gridBagConstraints21.insets = new Insets(4, 0, 0, 4);
      gridBagConstraints21.anchor = GridBagConstraints.WEST;
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.gridwidth = 3;
      gridBagConstraints1.weightx = 1.0D;
      gridBagConstraints1.weighty = 1.0D;
      gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints1.anchor = GridBagConstraints.EAST;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      mainPanel = new JPanel();
      mainPanel.setName("JWizardDialogContentPane");
      mainPanel.setLayout(new GridBagLayout());
      mainPanel.add(getVermoegenTable(), gridBagConstraints1);
      mainPanel.add(getTotalLabel(), gridBagConstraints21);
      mainPanel.add(getTotalPanel(), gridBagConstraints11);
    }
    return mainPanel;
  }

  /**
   * The model id binds this field to a model element. initializeModel uses the same id to find the
   * element it listens on, so changing the id here also moves that listener.
   */
  private IFIntegerField getTotalField() {
    if (totalField == null) {
      totalField = new IFIntegerField();
      totalField.setName("Total02");
      totalField.setEditable(false);
      totalField.setColumns(8);
      totalField.setModelId("K4_UEVWTOT02");
      totalField.setUpdateMode(3);
    }
    return totalField;
  }

  /**
   * Columns are not added here. initializeModel adds them, after the model is prepared.
   */
  private ColumnTable getVermoegenTable() {
    if (vermoegenTable == null) {
      vermoegenTable = new ColumnTable();
      vermoegenTable.setName("VermoegenTable");
      vermoegenTable.setTableId("ZK4UEVTAB");
      vermoegenTable.setUpdateMode(3);
      vermoegenTable.setCaption("");
    }
    return vermoegenTable;
  }

  /**
   * The main panel fills the CENTER region of the dialog's BorderLayout, inside a starting size of
   * 521 by 340 pixels.
   */
  private void initialize() {
    this.setName("LebensVersicherung");
    this.setSize(521, 340);
    this.setDialogTitle("Übrige Vermögenswerte");
    this.add(getMainPanel(), BorderLayout.CENTER);
  }
  
  @Override
  public void initializeModel() {
    DialogUtilities.prepareModel(getModel());
    // The text column becomes column 0 and the tax-value column column 1. The listener finds the
    // tax-value column by its id, not by its position.
    getVermoegenTable().addColumn(new TextColumn("Übrige Vermögenswerte", "K4_UEVBEZ", 40));
    getVermoegenTable().setImporter(SheetImporter.getInstance());
    getVermoegenTable().addColumn(new NumberColumn("Steuerwert", "K4_UEVW02", 10));
    // Recompute the total whenever the total element changes
    getModel().findElement(getTotalField().getModelId()).addValueChangedListener(new ValueChangedListener() {
      public void valueChanged(ValueChangedEvent e) {
        // Looking the column up by id keeps the total correct even if the column order changes.
        // Renaming "K4_UEVW02" therefore has to be done both here and where the column is added.
        IFTableModel tableModel = getVermoegenTable().getTableModel();
        int steuerwertColumn = tableModel.getColumnIndex("K4_UEVW02");
        // getTotal() on the tax-value column gives the sum of its rows. That sum is written into
        // the total field through setImportValue.
        getTotalField().setImportValue(tableModel.getColumn(steuerwertColumn).getTotal());
      }
    });
  }
  
}
