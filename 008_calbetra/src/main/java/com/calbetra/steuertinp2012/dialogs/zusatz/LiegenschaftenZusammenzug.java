/*
 * Builds a summary panel that lists properties in a read-only table, with buttons to add or remove
 * a property row, a button column that opens a per-row detail dialog, and a note column. Getter
 * methods create the components lazily, and initialize assembles them, builds the column model and
 * registers the panel as the selection and button listener. bindModel later connects the table to
 * lists found in the data model. From then on executeCommand handles add and remove, and each
 * command or selection change recomputes whether the remove button is enabled.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.model.IFList;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.event.TableButtonListener;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.CommandListener;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFTableSelectionModel;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TableColumnModel;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.util.Alert;
import com.calbetra.util.PlatformUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class LiegenschaftenZusammenzug extends FormsMainPanel
    implements IFTableSelectionListener, CommandListener {

  private JLabel instructionLabel = null;
  private JPanel textPanel = null;

  /**
   * Root panel placed in the center of this panel; it stacks the text row, the button row and the
   * table scroller from top to bottom.
   */
  private JPanel wizardContentPane = null;
  private IFLabel zoomIcon = null;
  private JButton addButton = null;
  private JPanel buttonPanel = null;
  private JButton removeButton = null;
  private IFTable table = null;
  private JScrollPane tableScroller = null;

  public LiegenschaftenZusammenzug() {
    super();
    initialize();
  }

  /**
   * Lazily creates the add button; its action command is one of the two strings executeCommand
   * compares against, here the one that appends a row.
   */
  private JButton getAddButton() {
    if (addButton == null) {
      addButton = new JButton();
      addButton.setName("AddButton");
      addButton.setText("Aggiungi immobile");
      addButton.setActionCommand("TAB_ADD_ROW");
    }
    return addButton;
  }

  private JPanel getButtonPanel() {
    if (buttonPanel == null) {
      buttonPanel = new JPanel();
      buttonPanel.setName("JPanel1");
      buttonPanel.setLayout(createButtonLayout());
      // The nested getButtonPanel() calls return the field assigned a few lines above, so they do
      // not recurse.
      getButtonPanel().add(getAddButton(), getAddButton().getName());
      getButtonPanel().add(getRemoveButton(), getRemoveButton().getName());
    }
    return buttonPanel;
  }

  /**
   * GridLayout keeps its default single row, so both buttons sit side by side with 4 pixels
   * between them; with a non-zero row count GridLayout ignores the column setting.
   */
  private GridLayout createButtonLayout() {
    GridLayout result = null;
    result = new GridLayout();
    result.setHgap(4);
    result.setColumns(2);
    return result;
  }

  /**
   * Its action command makes executeCommand ask for confirmation before deleting the selected row.
   */
  private JButton getRemoveButton() {
    if (removeButton == null) {
      removeButton = new JButton();
      removeButton.setName("RemoveButton");
      removeButton.setText("Rimuovi immobile");
      removeButton.setActionCommand("TAB_DEL_ROW");
    }
    return removeButton;
  }

  private IFTable getTable() {
    if (table == null) {
      table = new IFTable();
      table.setName("Table");
      table.setVisibleRowCount(5);
      table.setBounds(0,0,770,302);
    }
    return table;
  }

  private JScrollPane getTableScroller() {
    if (tableScroller == null) {
      tableScroller = new JScrollPane();
      tableScroller.setName("TableScroller");
      // Keeping the vertical bar always visible stops the viewport width from changing when rows
      // are added and the bar would otherwise appear.
      tableScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      getTableScroller().setViewportView(getTable());
    }
    return tableScroller;
  }

  private JLabel getInstructionLabel() {
    if (instructionLabel == null) {
      instructionLabel = new JLabel();
      instructionLabel.setName("textZeile1");
      instructionLabel.setText("Per compilare i dati per immobile, cliccare la vista di dettaglio");
    }
    return instructionLabel;
  }

  private JPanel getTextPanel() {
    if (textPanel == null) {
      textPanel = new JPanel();
      textPanel.setName("TextZusammenzug");
      textPanel.setLayout(new GridBagLayout());

      GridBagConstraints iconConstraints = new GridBagConstraints();
      iconConstraints.gridx = 1;
      iconConstraints.gridy = 0;
      // A gridheight of 0 equals GridBagConstraints.REMAINDER, making the icon the last cell in
      // its column.
      iconConstraints.gridheight = 0;
      iconConstraints.anchor = GridBagConstraints.WEST;
      // The icon column takes all spare width; anchored west, the icon stays right next to the
      // label instead of moving to the far right.
      iconConstraints.weightx = 1.0;
      iconConstraints.insets = new Insets(0,8,0,2);
      getTextPanel().add(getZoomIcon(), iconConstraints);

      GridBagConstraints labelConstraints = new GridBagConstraints();
      labelConstraints.gridx = 0;
      labelConstraints.gridy = 0;
      labelConstraints.anchor = GridBagConstraints.WEST;
      labelConstraints.insets = new Insets(4,2,4,4);
      getTextPanel().add(getInstructionLabel(), labelConstraints);
    }
    return textPanel;
  }

  private JPanel getWizardContentPane() {
    if (wizardContentPane == null) {
      wizardContentPane = new JPanel();
      wizardContentPane.setName("WizardDialogContentPane");
      wizardContentPane.setLayout(new GridBagLayout());

      GridBagConstraints textConstraints = new GridBagConstraints();
      textConstraints.gridx = 0;
      textConstraints.gridy = 0;
      textConstraints.fill = GridBagConstraints.BOTH;
      textConstraints.weightx = 1.0;
      textConstraints.insets = new Insets(12,12,4,12);
      getWizardContentPane().add(getTextPanel(), textConstraints);

      GridBagConstraints buttonConstraints = new GridBagConstraints();
      buttonConstraints.gridx = 0;
      buttonConstraints.gridy = 1;
      // With no fill, the button panel keeps its preferred size and is pushed against the right
      // edge.
      buttonConstraints.anchor = GridBagConstraints.EAST;
      buttonConstraints.insets = new Insets(4,12,4,12);
      getWizardContentPane().add(getButtonPanel(), buttonConstraints);

      GridBagConstraints tableConstraints = new GridBagConstraints();
      tableConstraints.gridx = 0;
      tableConstraints.gridy = 2;
      tableConstraints.fill = GridBagConstraints.BOTH;
      tableConstraints.weightx = 1.0;
      // Only the table row has a vertical weight, so it takes all extra height when the panel is
      // resized.
      tableConstraints.weighty = 1.0;
      tableConstraints.insets = new Insets(4,12,4,12);
      getWizardContentPane().add(getTableScroller(), tableConstraints);
    }
    return wizardContentPane;
  }

  private IFLabel getZoomIcon() {
    if (zoomIcon == null) {
      zoomIcon = new IFLabel();
      zoomIcon.setName("ZoomInIcon");
      zoomIcon.setIconName("view");
      zoomIcon.setIconSize(0);
      zoomIcon.setText("");
    }
    return zoomIcon;
  }

  private void initialize() {
    this.setName("LiegenschaftenZusammenzug");
    this.setWantsShadowModel(false);
    this.setResizable(true);
    this.setSize(644,287);
    this.setTitle("Immobili - Riepilogo");
    this.setFormTitle("sost_immob");
    add(getWizardContentPane(), BorderLayout.CENTER);
    getAddButton().setDefaultCapable(false);
    getRemoveButton().setDefaultCapable(false);

    // The header and the table share this one column model, so every column added below appears in
    // both.
    TableColumnModel columnModel = new TableColumnModel();
    IFTableHeader header = null;
    IFTableSelectionModel selectionModel = null;

    header = new IFTableHeader(columnModel, getTable());
    getTableScroller().setColumnHeaderView(header);

    getTable().setColumnModel(columnModel);
    selectionModel = new IFTableSelectionModel(false);
    getTable().setSelectionModel(selectionModel);
    // Selection events reach selectionChanged, which keeps the remove button state current.
    selectionModel.addSelectionListener(this);
    // Both buttons report their action commands to this panel.
    getAddButton().addActionListener(this);
    getRemoveButton().addActionListener(this);

    IFTableColumn rowNumberColumn = new NumberColumn("", -1, 3);
    rowNumberColumn.setReadonly(true);
    // The row number column opens the detail dialog of the clicked property
    ButtonColumn rowButtonColumn = new ButtonColumn("No.", -1, new ImageIcon(getClass()
        .getResource(PlatformUtils.getIconPath("view", 0, true))), new TableButtonListener() {
      public void onButtonEvent(TableButtonEvent event) {
        // The clicked row index becomes the dialog's shadow index, and the dialog receives the
        // same model object that getModel() returns here.
        LiegenschaftAngaben angaben = new LiegenschaftAngaben(LiegenschaftenZusammenzug.this.getFrame());
        angaben.setShadowIndex(event.getRow());
        angaben.setDataModel(LiegenschaftenZusammenzug.this.getModel());
        angaben.setVisible(true);
      }
    }, 
        rowNumberColumn);
    rowButtonColumn.setRenderMode(ButtonColumn.RENDER_TEXT);
    rowButtonColumn.setReadonly(true);
    columnModel.addColumn(rowButtonColumn);

    // Every data column is read-only; only the note column at the end is not marked read-only by
    // this code.
    IFTableColumn comuneColumn = new TextColumn("Comune", -1, 10);
    comuneColumn.setReadonly(true);
    columnModel.addColumn(comuneColumn);

    IFTableColumn cantoneColumn = new TextColumn("Cantone/Stato", -1, 9);
    cantoneColumn.setReadonly(true);
    columnModel.addColumn(cantoneColumn);

    IFTableColumn registroColumn = new TextColumn("No. registro fondiario", -1, 9);
    registroColumn.setReadonly(true);
    columnModel.addColumn(registroColumn);

    IFTableColumn stimaColumn = new NumberColumn("Stima ufficiale al 31.12.2012", -1, 9);
    stimaColumn.setReadonly(true);
    columnModel.addColumn(stimaColumn);

    IFTableColumn valoreLocativoColumn = new NumberColumn("Valore locativo/\naffitti 2012", -1, 9);
    valoreLocativoColumn.setReadonly(true);
    columnModel.addColumn(valoreLocativoColumn);

    IFTableColumn speseColumn = new NumberColumn("Spese gestione e\nmanutenzione\n2012", -1, 12);
    speseColumn.setReadonly(true);
    columnModel.addColumn(speseColumn);

    NoteButtonColumn noteButtonColumn = new NoteButtonColumn("", 7, "NotaImmobili", true);
    columnModel.addColumn(noteButtonColumn);

    // A null background makes the table take its parent's background colour.
    getTable().setBackground(null);
  }

  @Override
  public void bindModel() {
    // The lists are added in the same order as the columns built in initialize, starting with the
    // index list for the numbered button column, and the note text is bound by name to the
    // NotaImmobili column.
    LiegenschaftenTableModel tableModel = new LiegenschaftenTableModel(
        (FormsetNode)getModel().findElement("F7"), "F71");
    tableModel.addList((IFList)getModel().findElement("F71_INDEX"));

    tableModel.addList((IFList)getModel().findElement("F71_1Comune"));
    tableModel.addList((IFList)getModel().findElement("F71_1Cantone"));
    tableModel.addList((IFList)getModel().findElement("F71_1NoRegistro"));

    tableModel.addList((IFList)getModel().findElement("F71_2Tot"));
    tableModel.addList((IFList)getModel().findElement("F71_3Tot"));
    tableModel.addList((IFList)getModel().findElement("F72_Riporto"));
    tableModel.bindDomSource("Note", "NotaImmobili");
    getTable().setTableModel(tableModel);
    // Recomputed after binding because the new model may start with or without rows.
    updateRemoveButtonState();
  }

  @Override
  public void executeCommand(Component component, String actionCommand, Object param) {
    // Deletion runs only when the confirmation dialog returns 0; any other result leaves the table
    // unchanged.
    if (actionCommand.equals("TAB_DEL_ROW")) {
      if (Alert.showOkCancelText(getFrame(), "Rimuovi immobile",
          "È sicuro di voler rimuovere l'intero immobile e tutti i dati che lo riguardano?") == 0) {
        getTable().deleteRow();
      }
    } else if (actionCommand.equals("TAB_ADD_ROW"))
      getTable().appendRow();
    else {
      // Commands this panel does not handle go to the superclass.
      super.executeCommand(component, actionCommand, param);
    }
    // Runs after every branch, including delegated commands, because adding or deleting rows
    // changes the entry count and the selection.
    updateRemoveButtonState();
  }

  /**
   * Enabled only when there is at least one row and a row is selected; an empty table gives false
   * even if the selection index were not -1.
   */
  private void updateRemoveButtonState() {
    getRemoveButton().setEnabled(
        (getTable().getEntryCount() > 0) && (getTable().getSelectedRowIndex() != -1));
  }

  public void selectionChanged(IFTableSelectionEvent e) {
    updateRemoveButtonState();
  }
}
