/*
 * Builds a dialog that lists life and pension insurance policies in an editable table, with an
 * info button above it. Each getter creates its component on first call and caches it in a field,
 * so later calls return the same instance. The constructor assembles the pane and registers the
 * dialog as the button's listener. Columns are added separately through setupTable, which loads
 * marital data into the form model and then adds the text, year, checkbox and amount columns keyed
 * by model field names before attaching the shared sheet importer.
 */
package com.calbetra.steuersznp2010.dialogs.einkuenfte;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.table.CheckboxColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class LebensVersicherung extends FormDialog {
  private JPanel contentPane = null;
  private ColumnTable versTable = null;
  private IFInfoButton infoButton = null;

  public LebensVersicherung() {
    super();
    initComponents();
  }

  /**
   * The button's text is empty and its margins are zero, so it sits compactly above the table; its
   * action command "INFO" is what the dialog receives once initComponents registers itself as
   * listener.
   */
  private IFInfoButton getInfoButton() {
    if (infoButton == null) {
      infoButton = new IFInfoButton();
      infoButton.setName("InfoButton");
      infoButton.setText("");
      infoButton.setActionCommand("INFO");
      infoButton.setMargin(new Insets(0, 0, 0, 0));
      infoButton.setInfoText("Der Vermögenssteuerwert von Lebensversicherungen richtet sich nach dem Rückkaufswert "
          + "inkl. Überschussbeteiligung. Dabei ist auf den von der Versicherungsgesellschaft bescheinigten "
          + "Wert abzustellen. Diese Bescheinigung ist mit der Steuererklärung einzureichen.");
    }
    return infoButton;
  }

  /**
   * The table at row 1 fills both directions and takes all spare space because it has weight 1.0
   * on both axes. The button at row 0 has no vertical weight and is anchored north-west, so it
   * stays pinned at the top-left corner.
   */
  private JPanel getWizardContentPane() {
    if (contentPane == null) {
      contentPane = new JPanel();
      contentPane.setName("JWizardDialogContentPane");
      contentPane.setLayout(new GridBagLayout());
      GridBagConstraints gridbagconstraints = new GridBagConstraints();
      gridbagconstraints.gridx = 0;
      gridbagconstraints.gridy = 1;
      gridbagconstraints.fill = GridBagConstraints.BOTH;
      gridbagconstraints.weightx = 1.0;
      gridbagconstraints.weighty = 1.0;
      gridbagconstraints.insets = new Insets(0, 0, 0, 0);
      GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
      gridbagconstraints1.gridx = 0;
      gridbagconstraints1.gridy = 0;
      gridbagconstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridbagconstraints1.weightx = 1.0;
      gridbagconstraints1.insets = new Insets(0, 0, 0, 0);
      contentPane.add(getVersTable(), gridbagconstraints);
      contentPane.add(getInfoButton(), gridbagconstraints1);
    }
    return contentPane;
  }

  /**
   * The table is given the model id "ZK41T" and shows 15 rows, which determines its preferred
   * height within the dialog.
   */
  private ColumnTable getVersTable() {
    if (versTable == null) {
      versTable = new ColumnTable();
      versTable.setName("VersTable");
      versTable.setUpdateMode(3);
      versTable.setModelId("ZK41T");
      versTable.setVisibleRowCount(15);
      versTable.setToolTipText("");
    }
    return versTable;
  }

  /**
   * Initializes the dialog.
   */
  private void initComponents() {
    this.setName("LebensVersicherung");
    this.setHelpTopic("berechnung_des_vermoegens_lebens_rentenversicherungen");
    this.setSize(544, 303);
    this.setDialogTitle("Lebens- und Rentenversicherungen");
    this.add(getWizardContentPane(), java.awt.BorderLayout.CENTER);
    // Registering this dialog as listener compiles only because FormDialog is an ActionListener,
    // so button clicks are handled by the dialog's own actionPerformed.
    this.getInfoButton().addActionListener(this);
  }

  /** The table gets its columns once bound to the model. */
  protected void setupTable() {
    addColumns();
  }

  public void addColumns() {
    // Marital data is loaded into the form model before any column is created.
    DialogUtilities.loadMaritalData(getFormModel());

    getVersTable().addColumn(new TextColumn("Versicherer", "K4_LRGES", 17));

    NumberColumn abschlussColumn = new NumberColumn("Abschluss-\njahr", "K4_LRAJ", 8);
    // Digit grouping is turned off so a year is not shown with separators.
    abschlussColumn.setGrouping(false);
    // Entries outside 1890 to 2100 fall outside the column's allowed range, and the same limits
    // apply to the expiry year.
    abschlussColumn.setMinValue(1890.0);
    abschlussColumn.setMaxValue(2100.0);
    getVersTable().addColumn(abschlussColumn);

    NumberColumn ablaufColumn = new NumberColumn("Ablaufs-\njahr", "K4_LRBJ", 8);
    ablaufColumn.setGrouping(false);
    ablaufColumn.setMinValue(1890.0);
    ablaufColumn.setMaxValue(2100.0);
    getVersTable().addColumn(ablaufColumn);

    CheckboxColumn checkboxColumn = new CheckboxColumn("Leibrenten- oder\n Rentenversicherung", "K4_LR", 15);
    checkboxColumn.setAlignment(0);
    getVersTable().addColumn(checkboxColumn);
    getVersTable().addColumn(new NumberColumn("Versicherungs-\nsumme", "K4_LRBET", 15));
    getVersTable().addColumn(new NumberColumn("Steuerwert\n2010", "K4_LR_Steuerwert02", 8));
    // The importer is set only after every column exists.
    getVersTable().setImporter(SheetImporter.getInstance());
  }
}
