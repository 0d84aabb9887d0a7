/*
 * Shows a form dialog for other private debts: a 15-row table of creditor, debt and interest
 * entries above a panel of read-only totals, and a button that opens a separate mortgage-debt
 * dialog on the same model. The constructor only builds the layout, using lazy getters that create
 * each component on first call and return the cached one afterwards. Columns, the importer and the
 * model listener are attached later, in onDataLoaded. From then on, each of the four table
 * listener callbacks marks the dialog as modified. The button's command is matched in
 * handleCommand, and every other command falls through to the superclass.
 */
package com.calbetra.steuersznp2010.dialogs.schulden;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.NumberColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AnderePrivSchulden
  extends FormDialog
  implements IFTableModelListener
{
  /**
   * Each component stays null until its getter first runs. The only exceptions are the two labels,
   * which initLayout and getBottomPanel build inline.
   */
  private ColumnTable schuldTable = null;
  private JPanel bottomPanel = null;
  private JLabel carryOverLabel = null;
  private IFIntegerField subtotalField = null;
  private IFDialogButton grundpfandButton = null;
  private IFIntegerField totalInterestField = null;
  private JLabel totalLabel = null;
  private IFIntegerField intermediateTotalField = null;
  private IFIntegerField totalPrivateDebtField = null;
  
  public AnderePrivSchulden()
  {
    // Builds the layout only. The model-bound columns are added later, in onDataLoaded.
    initLayout();
  }
  
  private ColumnTable getSchuldTable()
  {
    if (this.schuldTable == null)
    {
      // Binds the table to the model key F31_ANDEREPRIV and sizes it for 15 visible rows. No
      // columns are created here; onDataLoaded adds them.
      this.schuldTable = new ColumnTable();
      this.schuldTable.setName("SchuldTable");
      this.schuldTable.setToolTipText("");
      this.schuldTable.setModelId("F31_ANDEREPRIV");
      this.schuldTable.setVisibleRows(15);
      this.schuldTable.setUpdateMode(3);
    }
    return this.schuldTable;
  }
  
  private void initLayout()
  {
    // The carry-over label must exist before getBottomPanel runs, because that method adds the
    // field directly without a getter. Adding a null component to the panel would fail.
    this.carryOverLabel = new JLabel();
    this.carryOverLabel.setText("Übertrag Grundpfandschulden");
    setHelpId("schuldverzeichnis");
    setName("ArbeitsUnterbruch");
    setSize(532, 376);
    add(getSchuldTable(), "Center");
    setFormTitle("Andere Privatschulden");
    add(getBottomPanel(), "South");
    // Registers this dialog for the button's events. The button carries the command
    // GRUNDPFANDSCHULDEN, which handleCommand checks for.
    getGrundpfandButton().addActionListener(this);
  }
  
  public void onDataLoaded()
  {
    // Loads marital data into the model first, then builds three columns, each bound to its own
    // model key: a 30-wide text area for the creditor's name and address, and two 10-wide number
    // columns for the year-end debt and the year's interest. The number headings contain embedded
    // newlines so they split over several lines.
    DialogUtilities.loadMaritalData(getModel());
    getSchuldTable().addColumn(new TextAreaColumn("Name, Vorname und Adresse des Gläubigers", "F31_ANDEREPRIVNAME", 30));
    getSchuldTable().addColumn(new NumberColumn("Schulden" + "\nam\n" + "31.12.2010", "F31_ANDEREPRIVSCHULD02", 10));
    getSchuldTable().addColumn(new NumberColumn("Schuld-" + "\nzinsen\n" + "2010", "F31_ANDEREPRIVZINS02", 10));
    getSchuldTable().setImporter(SheetImporter.getInstance());
    // From here on, any insert, delete, update or structural change in the table model reaches the
    // callbacks below.
    getSchuldTable().getModel().addModelListener(this);
  }
  
  private JPanel getBottomPanel()
  {
    if (this.bottomPanel == null)
    {
      // Lays the panel out as two rows on a four-column grid. Row 0 holds the carry-over label,
      // the mortgage button, the intermediate total and the subtotal. Row 1 holds the total label,
      // the total private debt and the total interest, so columns 2 and 3 line up across both
      // rows. Only the carry-over label has weightx 1, so column 0 takes all extra width and
      // pushes the fields to the right. The fields in column 3 keep a 16-pixel right inset.
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.fill = GridBagConstraints.NONE;
      gridBagConstraints11.gridy = 1;
      gridBagConstraints11.insets = new Insets(4, 4, 4, 4);
      gridBagConstraints11.gridx = 2;
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.fill = GridBagConstraints.NONE;
      gridBagConstraints10.gridy = 0;
      gridBagConstraints10.insets = new Insets(4, 4, 0, 4);
      gridBagConstraints10.gridx = 2;
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 0;
      gridBagConstraints9.insets = new Insets(4, 4, 4, 0);
      gridBagConstraints9.anchor = GridBagConstraints.WEST;
      gridBagConstraints9.gridy = 1;
      this.totalLabel = new JLabel();
      this.totalLabel.setText("Total Privatschulden");
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.fill = GridBagConstraints.NONE;
      gridBagConstraints8.gridy = 1;
      gridBagConstraints8.weightx = 0.0D;
      gridBagConstraints8.insets = new Insets(4, 4, 4, 16);
      gridBagConstraints8.gridx = 3;
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 1;
      gridBagConstraints7.insets = new Insets(4, 0, 0, 0);
      gridBagConstraints7.gridy = 0;
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.fill = GridBagConstraints.NONE;
      gridBagConstraints6.gridx = 3;
      gridBagConstraints6.gridy = 0;
      gridBagConstraints6.insets = new Insets(4, 4, 0, 16);
      gridBagConstraints6.weightx = 0.0D;
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.insets = new Insets(4, 4, 4, 0);
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.gridy = 0;
      this.bottomPanel = new JPanel();
      this.bottomPanel.setLayout(new GridBagLayout());
      this.bottomPanel.add(this.carryOverLabel, gridBagConstraints);
      this.bottomPanel.add(getSubtotalField(), gridBagConstraints6);
      this.bottomPanel.add(getGrundpfandButton(), gridBagConstraints7);
      this.bottomPanel.add(getTotalInterestField(), gridBagConstraints8);
      this.bottomPanel.add(this.totalLabel, gridBagConstraints9);
      this.bottomPanel.add(getIntermediateTotalField(), gridBagConstraints10);
      this.bottomPanel.add(getTotalPrivateDebtField(), gridBagConstraints11);
    }
    return this.bottomPanel;
  }
  
  private IFIntegerField getSubtotalField()
  {
    if (this.subtotalField == null)
    {
      // Read-only total, 8 columns wide, bound to F31_ZwischenTotInklBaukredit02. It sits in
      // column 3 of row 0, and the user cannot type into it.
      this.subtotalField = new IFIntegerField();
      this.subtotalField.setColumns(8);
      this.subtotalField.setModelId("F31_ZwischenTotInklBaukredit02");
      this.subtotalField.setEditable(false);
      this.subtotalField.setUpdateMode(6);
    }
    return this.subtotalField;
  }
  
  private IFDialogButton getGrundpfandButton()
  {
    if (this.grundpfandButton == null)
    {
      // Keep this command string identical to the one compared in handleCommand; otherwise the
      // command falls through to super.handleCommand.
      this.grundpfandButton = new IFDialogButton();
      this.grundpfandButton.setIconSize(0);
      this.grundpfandButton.setActionCommand("GRUNDPFANDSCHULDEN");
    }
    return this.grundpfandButton;
  }
  
  private IFIntegerField getTotalInterestField()
  {
    if (this.totalInterestField == null)
    {
      // Read-only total bound to F31_TotalPrivSchuldZinsInklBaukredit02, in column 3 of row 1
      // under the subtotal. It stays enabled, but setEditable(false) blocks typing.
      this.totalInterestField = new IFIntegerField();
      this.totalInterestField.setColumns(8);
      this.totalInterestField.setModelId("F31_TotalPrivSchuldZinsInklBaukredit02");
      this.totalInterestField.setEnabled(true);
      this.totalInterestField.setEditable(false);
      this.totalInterestField.setUpdateMode(6);
    }
    return this.totalInterestField;
  }
  
  public void handleCommand(Component source, String cmd, Object data)
  {
    // The constant comes first in the comparison, so a null cmd returns false here and goes to the
    // superclass instead of throwing.
    if ("GRUNDPFANDSCHULDEN".equals(cmd))
    {
      // The mortgage dialog is requested by its fully qualified class name as a plain string, so
      // the compiler does not check it against the class. The new dialog gets this dialog's model
      // through setModel2 and is then shown.
      IFDialog dialog = DialogFactory.createDialog("com.calbetra.steuersznp2010.dialogs.schulden.PrivGrundpfandSchulden", getFrame());
      dialog.setModel2(getModel());
      dialog.setVisible(true);
      dialog.getAccepted();
    }
    else
    {
      super.handleCommand(source, cmd, data);
    }
  }
  
  public void rowsInserted(IFTableModelEvent evt)
  {
    // Each of these four callbacks ignores the event details and only sets the modified flag, so
    // every kind of table change counts as an unsaved edit.
    setModified(true);
  }
  
  public void rowsDeleted(IFTableModelEvent evt)
  {
    setModified(true);
  }
  
  public void tableChanged(IFTableModelEvent evt)
  {
    setModified(true);
  }
  
  public void rowsUpdated(IFTableModelEvent evt)
  {
    setModified(true);
  }
  
  private IFIntegerField getIntermediateTotalField()
  {
    if (this.intermediateTotalField == null)
    {
      // Read-only total bound to F31_ZWTOTPVTSCHULD02, in column 2 of row 0 above the total
      // private debt field.
      this.intermediateTotalField = new IFIntegerField();
      this.intermediateTotalField.setEditable(false);
      this.intermediateTotalField.setModelId("F31_ZWTOTPVTSCHULD02");
      this.intermediateTotalField.setUpdateMode(6);
      this.intermediateTotalField.setColumns(8);
    }
    return this.intermediateTotalField;
  }
  
  private IFIntegerField getTotalPrivateDebtField()
  {
    if (this.totalPrivateDebtField == null)
    {
      // Read-only total bound to F31_TOTPVTSCHULD02, in column 2 of row 1 under the intermediate
      // total.
      this.totalPrivateDebtField = new IFIntegerField();
      this.totalPrivateDebtField.setEnabled(true);
      this.totalPrivateDebtField.setColumns(8);
      this.totalPrivateDebtField.setModelId("F31_TOTPVTSCHULD02");
      this.totalPrivateDebtField.setUpdateMode(6);
      this.totalPrivateDebtField.setEditable(false);
    }
    return this.totalPrivateDebtField;
  }
}
