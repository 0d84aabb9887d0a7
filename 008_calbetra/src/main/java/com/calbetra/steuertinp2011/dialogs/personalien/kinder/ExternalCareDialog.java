/*
 * Shows the external care table, with the child's name, year of birth, care provider, paid amount
 * and a note column, plus a total field. Each model change gives the table a new
 * ExternalCareTableModel built on the form model. The provider button column opens the main dialog
 * through MainDialogOpener. The amount button column opens the per-row detail dialog through
 * ExternalCareDetailDialogOpener. setDipData may name a main table row and whether the dependent
 * dialog may open. afterModelSet later selects the care row with the same id as that main row, or
 * else the last row.
 */
package com.calbetra.steuertinp2011.dialogs.personalien.kinder;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.ExternalCareColCode;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.MainColCode;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.TableCode;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.models.ExternalCareTableModel;
import com.calbetra.swing.IFCommandFilter;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.util.PlatformUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class ExternalCareDialog extends FormsMainPanel {
  private static final long serialVersionUID = -2830849855244294720L;
  private JLabel titleLabel = null;
  private JLabel totalLabel = null;
  private IFIntegerField totalField;
  private IFTable table = null;
  private EditorButtons toolbar = null;
  private JScrollPane scrollPane = null;
  private IFInfoButton infoButton;
  private MainDialogOpener mainDialogOpener;
  /**
   * Index of a row in the main table, not in this table; -1 means no row was requested.
   */
  private int selectedRow = -1;

  public ExternalCareDialog() {
    super();
    initLayout();
  }

  /**
   * This method initializes this dialog
   * 
   * @return void
   */
  private void initLayout() {
    this.setLayout(new GridBagLayout());
    setTitle("Cura prestata da terzi");
    // Row 0 holds the title, info button and toolbar. Row 1 holds the table across all three
    // columns. Row 2 holds the total label at the left and the total field in column 2.
    GridBagConstraints constraintsTitleLabel = new GridBagConstraints();
    constraintsTitleLabel.gridx = 0;
    constraintsTitleLabel.gridy = 0;
    constraintsTitleLabel.weightx = 1.0D;
    constraintsTitleLabel.fill = GridBagConstraints.HORIZONTAL;
    constraintsTitleLabel.anchor = GridBagConstraints.WEST;
    constraintsTitleLabel.insets = new Insets(0, 0, 8, 0);
    this.add(getTitleLabel(), constraintsTitleLabel);
    GridBagConstraints constraintsInfoButton = new GridBagConstraints();
    constraintsInfoButton.gridx = 1;
    constraintsInfoButton.gridy = 0;
    constraintsInfoButton.anchor = GridBagConstraints.WEST;
    constraintsInfoButton.insets = new Insets(0, 0, 8, 0);
    this.add(getInfoButton(), constraintsInfoButton);
    GridBagConstraints constraintsToolbar = new GridBagConstraints();
    constraintsToolbar.gridx = 2;
    constraintsToolbar.gridy = 0;
    constraintsToolbar.anchor = GridBagConstraints.EAST;
    constraintsToolbar.insets = new Insets(0, 0, 8, 0);
    this.add(getToolbar(), constraintsToolbar);
    GridBagConstraints constraints2 = new GridBagConstraints();
    constraints2.gridx = 0;
    constraints2.gridy = 1;
    constraints2.fill = GridBagConstraints.BOTH;
    constraints2.weighty = 1.0;
    constraints2.gridwidth = 3;
    this.add(getScrollPane(), constraints2);
    GridBagConstraints constraintsTotalLabel = new GridBagConstraints();
    constraintsTotalLabel.gridx = 0;
    constraintsTotalLabel.gridy = 2;
    constraintsTotalLabel.anchor = GridBagConstraints.WEST;
    constraintsTotalLabel.insets = new Insets(8, 0, 8, 0);
    constraintsTotalLabel.fill = GridBagConstraints.HORIZONTAL;
    this.add(getTotalLabel(), constraintsTotalLabel);
    GridBagConstraints constraintsTotalField = new GridBagConstraints();
    constraintsTotalField.gridx = 2;
    constraintsTotalField.gridy = 2;
    constraintsTotalField.anchor = GridBagConstraints.EAST;
    constraintsTotalField.insets = new Insets(8, 0, 8, 30);
    this.add(getTotalField(), constraintsTotalField);
    initColumns();
  }

  private void initColumns() {
    IFTableHeader header = new IFTableHeader(getTable().getColumnModel(), getTable());
    getScrollPane().setColumnHeaderView(header);
    getToolbar().setFocusable(true);

    TextColumn column;

    column = new TextColumn("Nome figlio", ExternalCareColCode.NAME.getModelId(), 20);
    getTable().addColumn(column);
    
    NumberColumn yearOfBirthColumn = new NumberColumn("Anno di\nnascita", ExternalCareColCode.YEAR_OF_BIRTH.getModelId(), 6);
    yearOfBirthColumn.setMode(2);
    yearOfBirthColumn.setMinValue(1998.0);
    yearOfBirthColumn.setMaxValue(2100.0);
    yearOfBirthColumn.setHighlighted(true);
    getTable().addColumn(yearOfBirthColumn);
    
    // One icon is shared by the provider and amount button columns.
    ImageIcon icon = new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("view", 0, false)));
    // Provider button column with no wrapped column; its clicks go to the shared MainDialogOpener,
    // whose permission setDipData controls.
    ButtonColumn buttonColumn = new ButtonColumn("", ExternalCareColCode.CARE_PROVIDER.getModelId(),
        icon, getMainDialogOpener(), null);
    getTable().addColumn(buttonColumn);
    
    column = new TextColumn("Generalit\u00E0 e indirizzo del prestatore di cura", ExternalCareColCode.CARE_PROVIDER.getModelId(), 30);
    getTable().addColumn(column);
    
    NumberColumn amountColumn = new NumberColumn("Importo pagato\nfr.", ExternalCareColCode.CARE_AMOUNT.getModelId(), 8);    
    // Wraps the amount number column in a button column, so the cell shows the amount next to a
    // button that opens the detail dialog for that row.
    ButtonColumn button = new ButtonColumn("Importo pagato\nfr.",
        ExternalCareColCode.CARE_AMOUNT.getModelId(), icon,
        new ExternalCareDetailDialogOpener(), amountColumn);
    button.setCellLayoutFlag(false);
    getTable().addColumn(button);
    
    NoteButtonColumn noteButtonColumn = new NoteButtonColumn("", TableCode.EXTERNAL_CARE.getModelId());
    getTable().addColumn(noteButtonColumn);
    
    // Adding rows is always enabled. Unlike the detail dialog, move commands follow the default
    // filter.
    getTable().setCommandFilter(new IFCommandFilter() {
      @Override public boolean isCommandEnabled(String aName, boolean editing) {
        if("TAB_ADD_ROW".equals(aName)) {
          return true;
        }
        return super.isCommandEnabled(aName, editing);
      }
    });
  }

  private JLabel getTitleLabel() {
    if (titleLabel == null) {
      titleLabel = new JLabel();
      titleLabel
          .setText("16.3 Deduzione cura prestata da terzi a figli di et\u00E0 inferiore ai 14 anni (solo per IFD)");
    }
    return titleLabel;
  }

  /**
   * This method initializes table
   * 
   * @return com.calbetra.swing.table.IFTable
   */
  private IFTable getTable() {
    if (table == null) {
      table = new IFTable();
      table.setModelId(TableCode.EXTERNAL_CARE.getModelId());
      table.setSelfExtending(false);
    }
    return table;
  }

  /**
   * This method initializes scrollPane
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getScrollPane() {
    if (scrollPane == null) {
      scrollPane = new JScrollPane();
      scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      scrollPane.setViewportView(getTable());
    }
    return scrollPane;
  }

  /**
   * This method initializes toolbar
   * 
   * @return com.calbetra.swing.table.EditorButtons
   */
  private EditorButtons getToolbar() {
    if (toolbar == null) {
      toolbar = new EditorButtons();
      toolbar.setTable(getTable());
    }
    return toolbar;
  }

  private IFInfoButton getInfoButton() {
    if (infoButton == null) {
      infoButton = new IFInfoButton();
      infoButton.setIconSize(SwingConstants.NORTH);
      infoButton.setTitle("Cura prestata da terzi");
      infoButton.setInfo("Per ogni figlio che non ha ancora compiuto i 14 anni e solo\n"
          + "per l'imposta federale diretta viene concessa una\n"
          + "deduzione per le spese di cura prestate da terzi fino ad un\n"
          + "importo massimo di 10\'000.- fr.\n" + "\n"
          + "Se per il figlio si ha diritto anche alla deduzione per figli a\n"
          + "carico compilare prima il relativo dialogo (cliccare sulla\n"
          + "lente della colonna Nome figlio). In caso contrario inserire i\n"
          + "dati del figlio e la relativa propria quota parte della\n"
          + "deduzione, al massimo 5000.- fr.");
    }
    return infoButton;
  }

  private JLabel getTotalLabel() {
    if (totalLabel == null) {
      totalLabel = new JLabel();
      totalLabel.setText("Totale da riportare alla cifra 16.3");
    }
    return totalLabel;
  }

  private IFIntegerField getTotalField() {
    if (totalField == null) {
      totalField = new IFIntegerField();
      totalField.setColumns(8);
      // The total is bound to a fixed model id in the form model.
      totalField.setModelId("F61_TotalExternalCareSum");
      totalField.setUpdateMode(3);
    }
    return totalField;
  }

  public MainDialogOpener getMainDialogOpener() {
    if (mainDialogOpener == null) {
      mainDialogOpener = new MainDialogOpener();
    }
    return mainDialogOpener;
  }

  @Override public void onModelChanged() {
    super.onModelChanged();
    // A new table model wrapping the current form model is installed on each model change.
    getTable().setModel3(new ExternalCareTableModel(model));
  }

  /**
   * @param dipData if not null, must be a Hashtable containing values for the following keys : <br/>
   *          - DialogParams.selectedRowIndexKey : if not set, the last row is selected<br/>
   *          - DialogParams.openDependentDialogAllowedKey : if not set, the dependent dialog
   *          can be opened; otherwise it is not allowed to be opened if set to false<br/>
   *          You can find more details about each key in the DialogParams class
   */
  @Override public void setDipData(Hashtable dipData) {
    // A null map keeps the defaults: no row requested, and the opener's permission unchanged.
    if (dipData != null) {
      if(dipData.containsKey(DialogParams.selectedRowIndexKey)) {
        // The index must be a Number, or the cast throws ClassCastException.
        selectedRow = ((Number) dipData.get(DialogParams.selectedRowIndexKey)).intValue();
      }
      // Only an explicit Boolean.FALSE blocks the dependent dialog; a missing key gives null,
      // which is not FALSE, so opening stays allowed.
      getMainDialogOpener().setOpenDependentDialogAllowed(
          !Boolean.FALSE.equals(dipData.get(DialogParams.openDependentDialogAllowedKey)));
    }
  }

  @Override protected void afterModelSet() {
    // Selects the row whose id matches the main table row given by this.selectedRow,
    // otherwise the last row
    SwingUtilities.invokeLater(new Runnable() {
      // Deferred with invokeLater, so the selection runs after the events already queued on the
      // event thread.
      @Override public void run() {
        boolean found = false;
        if (selectedRow != -1) {
          IFTableModel mainModel = (IFTableModel) getModel().findElement(TableCode.MAIN.getModelId());
          // Reads the id of the requested main table row, then scans the care rows for the first
          // row with an equal id.
          Object mainId = mainModel.getValue(selectedRow, mainModel.getColumnIndex(MainColCode.ID.getModelId()));
          IFTableModel careModel = getTable().getModel();
          int ix = careModel.getColumnIndex(ExternalCareColCode.ID.getModelId());
          for (int i = 0; i < careModel.getRowCount(); i++) {
            // A null main id never matches, so selection falls back to the last row.
            if (mainId != null && mainId.equals(careModel.getValue(i, ix))) {
              getTable().selectRow(i);
              found = true;
              break;
            }
          }
        }
        // With 4 rows and no match, row 3 is selected; an empty table gets no selection.
        if (!found && getTable().getRowCount2() > 0) {
          getTable().selectRow(getTable().getRowCount2() - 1);
        }
        getTable().requestFocusInWindow();
      }
    });
    // Runs at once, before the deferred selection above.
    getTable().updateActionStates();
  }
}
