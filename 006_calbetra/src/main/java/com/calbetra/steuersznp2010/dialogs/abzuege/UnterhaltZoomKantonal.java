/*
 * Dialog for cantonal non-taxable income. It holds a table bound to K3_KNSTBARTAB, a read-only
 * total bound to K3_KNSTBAR02, and two note lines above the table. The constructor builds the
 * layout through lazy getters. afterModelSet loads marital data from the model, then gives the
 * table a description combo column, a 2010 amount column and an importer. The static
 * createTableModel separately wraps the same table element for callers.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.ModelContext;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.NumberColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class UnterhaltZoomKantonal extends FormDialog {

  private ColumnTable einkunftTable = null;
  private JPanel contentPane = null;
  private JLabel totalLabel = null;
  private IFIntegerField totalField = null;
  private JPanel totalPanel = null;
  private JPanel spacerPanel = null;
  private JPanel emptyPanel = null;
  private JLabel firstNoteLabel = null;
  private JLabel secondNoteLabel = null;

  public UnterhaltZoomKantonal() {
    super();
    initialize();
  }

  /**
   * Wraps the K3_KNSTBARTAB element of dataModel; fixed selects the flag pair (true, false), and
   * otherwise (false, true) is passed. The cast throws ClassCastException if that element is not
   * an IFTableModel.
   */
  public static BaseTableModel createTableModel(boolean fixed, ModelContext dataModel, boolean editable, boolean sortable) {
    BaseTableModel tableModel = null;
    if (fixed)
    {
      tableModel = new BaseTableModel((IFTableModel)dataModel.findElement("K3_KNSTBARTAB"), true, 
          false);
    }
    else
    {
      tableModel = new BaseTableModel((IFTableModel)dataModel.findElement("K3_KNSTBARTAB"), 
          false, true);
    }

    return tableModel;
  }

  /**
   * This method initializes einkunftTable	
   * 	
   * @return com.calbetra.swing.table.ColumnTable	
   */
  private ColumnTable getEinkunftTable() {
    if (einkunftTable == null) {
      einkunftTable = new ColumnTable();
      einkunftTable.setName("EinkunftTable");
      // Binds the table to the same element that createTableModel wraps; the columns are added
      // later, in afterModelSet.
      einkunftTable.setTableModelId("K3_KNSTBARTAB");
      einkunftTable.setTableUpdateMode(3);
    }
    return einkunftTable;
  }

  /**
   * This method initializes contentPane	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getDialogContentPane() {
    // Rows: the two notes at 0 and 1, the table at 2, and the total label and field at row 6 in
    // columns 0 and 1.
    if(contentPane == null) {
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.gridx = 0;
      gridBagConstraints10.gridwidth = 2;
      gridBagConstraints10.anchor = GridBagConstraints.WEST;
      gridBagConstraints10.insets = new Insets(2, 0, 8, 4);
      gridBagConstraints10.gridy = 1;
      secondNoteLabel = new JLabel();
      secondNoteLabel.setText("Liegenschaftenhandel bereits als SE-Einkommen deklariert wurde.");
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 0;
      gridBagConstraints9.gridwidth = 2;
      gridBagConstraints9.anchor = GridBagConstraints.WEST;
      gridBagConstraints9.insets = new Insets(4, 0, 0, 4);
      gridBagConstraints9.gridy = 0;
      firstNoteLabel = new JLabel();
      // This sentence continues in secondNoteLabel, one row below.
      firstNoteLabel.setText("Diese Beträge werden in Abzug gebracht, in der Annahme, dass der gewerbsmässige");
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      contentPane = new JPanel();
      contentPane.setName("IFDialogContentPane");
      contentPane.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.gridwidth = 2;
      // BOTH fill with weights of 1 in both directions lets the table grow with the dialog in
      // width and height.
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.weighty = 1.0D;
      gridBagConstraints.insets = new Insets(0, 0, 4, 0);
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 6;
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      gridBagConstraints1.weightx = 1.0D;
      gridBagConstraints1.insets = new Insets(4, 0, 0, 4);
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.gridy = 6;
      // EAST with a right inset of 18 keeps the total field at the right edge of its column.
      gridBagConstraints2.anchor = GridBagConstraints.EAST;
      gridBagConstraints2.insets = new Insets(4, 8, 0, 18);
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 1;
      gridBagConstraints3.gridy = 2;
      gridBagConstraints3.anchor = GridBagConstraints.EAST;
      gridBagConstraints3.insets = new Insets(2, 8, 0, 18);
      gridBagConstraints8.gridx = 1;
      gridBagConstraints8.gridy = 3;
      gridBagConstraints8.fill = GridBagConstraints.NONE;
      gridBagConstraints8.insets = new Insets(2, 8, 0, 18);
      contentPane.add(getEinkunftTable(), gridBagConstraints);
      contentPane.add(getTotalLabel(), gridBagConstraints1);
      contentPane.add(getTotalPanel(), gridBagConstraints2);
      contentPane.add(getSpacerPanel(), gridBagConstraints3);
      contentPane.add(getEmptyPanel(), gridBagConstraints8);
      contentPane.add(firstNoteLabel, gridBagConstraints9);
      contentPane.add(secondNoteLabel, gridBagConstraints10);
    }
    return contentPane;
  }

  /**
   * This method initializes totalLabel	
   * 	
   * @return javax.swing.JLabel	
   */
  private JLabel getTotalLabel() {
    if(totalLabel == null) {
      totalLabel = new JLabel();
      totalLabel.setName("JLabel1");
      totalLabel.setText("Total");
    }
    return totalLabel;
  }

  /**
   * This method initializes spacerPanel	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getSpacerPanel() {
    if(spacerPanel == null) {
      spacerPanel = new JPanel();
      spacerPanel.setName("JPanel");
      spacerPanel.setLayout(new GridBagLayout());
    }
    return spacerPanel;
  }

  /**
   * This method initializes totalPanel	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getTotalPanel() {
    if(totalPanel == null) {
      // Assigned before the add below, so that line's getTotalPanel() call returns this panel
      // instead of entering the null branch again.
      totalPanel = new JPanel();
      totalPanel.setName("JPanel1");
      totalPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 1;
      gridBagConstraints4.gridy = 0;
      gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints4.insets = new Insets(0, 2, 0, 0);
      getTotalPanel().add(getTotalField(), gridBagConstraints4);
    }
    return totalPanel;
  }

  /**
   * This method initializes totalField	
   * 	
   * @return com.calbetra.swing.IFIntegerField	
   */
  private IFIntegerField getTotalField() {
    if(totalField == null) {
      totalField = new IFIntegerField();
      totalField.setName("Total02");
      // Read-only: the total is shown, not typed.
      totalField.setEditable(false);
      totalField.setColumns(8);
      totalField.setModelId("K3_KNSTBAR02");
      totalField.setUpdateMode(3);
    }
    return totalField;
  }

  /**
   * @return the value of the total field
   */
  public Number getTotalValue() {
    // Returns null when the field holds null; any value that is not a Number throws
    // ClassCastException.
    return (Number)getTotalField().getValue();
  }

  /**
   * This method initializes this
   * 
   */
  private void initialize() {
    this.setName("UnterhaltZoomKantonal");
    this.setSize(453, 338);
    setDialogTitle("Kantonal nicht steuerbare Einkünfte");
    // "Center" is passed as the layout constraint for the content pane.
    add(getDialogContentPane(), "Center");
  }

  public void afterModelSet() {
    // Reads from the current model first, then adds the description and amount columns in display
    // order.
    DialogUtilities.loadMaritalData(getModel());
    ComboColumn combocolumn = new ComboColumn("Bezeichnung", 
        "K3_KNSTBARBEZ", 300);
    // Fills the description combo's choices before the column is added to the table.
    ComboUtilities.addSpecialIncomeTypes(combocolumn);
    getEinkunftTable().addColumn(combocolumn);
    getEinkunftTable().addColumn(new NumberColumn("Betrag 2010", "K3_KNSTBARBET02", 12));
    // The table's imports go through SheetImporter's shared instance.
    getEinkunftTable().setImporter(SheetImporter.getInstance());
  }

  /**
   * This method initializes emptyPanel	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getEmptyPanel() {
    if(emptyPanel == null) {
      emptyPanel = new JPanel();
      emptyPanel.setLayout(new GridBagLayout());
    }
    return emptyPanel;
  }

}
