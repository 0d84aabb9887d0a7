/*
 * Form panel for voluntary contributions to charitable institutions. It holds a table bound to
 * model id F81_FREIWB, editor buttons, an info button and a read-only total field bound to
 * F81_ZuwendungenTotal. Widgets are created lazily by cached getters and placed by
 * getContentPanel. initialize then connects the column header, the import action, the editor
 * buttons and the info listener to the one table instance. Columns are added only in
 * afterModelSet, once a model is present, and the INFO command opens a separate information
 * dialog.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.s.ExcelImporter;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel2;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AbzugFreiBeitrag extends FormMainPanel {
  private JPanel contentPanel = null;
  private JLabel totalLabel = null;
  private IFIntegerField totalField = null;
  private IFInfoButton infoButton = null;
  private JPanel totalPanel = null;
  private IFTable table = null;
  private JScrollPane tableScroller = null;
  private TableEditorPanel2 editorButtons = null;

  public AbzugFreiBeitrag() {
    super();
    initialize();
  }

  /**
   * This method initializes editorButtons
   * 
   * @return com.calbetra.swing.table.TableEditorPanel2
   */
  private TableEditorPanel2 getEditorButtons() {
    if (editorButtons == null) {
      editorButtons = new TableEditorPanel2();
      editorButtons.setName("EditorButtons");
    }
    return editorButtons;
  }

  /**
   * This method initializes contentPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getContentPanel() {
    if (contentPanel == null) {
      // The editor buttons and the info button share cell (0,0). One is anchored EAST and the
      // other WEST, so both sit in the same row at opposite edges.
      GridBagConstraints constraints2 = new GridBagConstraints();
      constraints2.gridx = 0;
      constraints2.gridy = 0;
      constraints2.anchor = GridBagConstraints.EAST;
      constraints2.insets = new Insets(0, 4, 4, 0);
      GridBagConstraints constraints3 = new GridBagConstraints();
      constraints3.gridx = 0;
      constraints3.gridy = 2;
      constraints3.fill = GridBagConstraints.HORIZONTAL;
      constraints3.insets = new Insets(4, 0, 0, 18);
      GridBagConstraints constraints1 = new GridBagConstraints();
      constraints1.gridx = 0;
      constraints1.gridy = 0;
      constraints1.anchor = GridBagConstraints.WEST;
      constraints1.insets = new Insets(0, 0, 4, 4);
      // Only the table scroller in row 1 has weights, so it takes all extra space as the panel
      // grows. The total panel in row 2 stretches horizontally only, with an 18-pixel right inset.
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.anchor = GridBagConstraints.EAST;
      constraints.weightx = 1.0;
      constraints.weighty = 1.0;
      constraints.insets = new Insets(0, 0, 4, 0);
      contentPanel = new JPanel();
      contentPanel.setName("IFWizardDialogContentPane");
      contentPanel.setLayout(new GridBagLayout());
      contentPanel.add(getTableScroller(), constraints);
      contentPanel.add(getInfoButton(), constraints1);
      contentPanel.add(getTotalPanel(), constraints3);
      contentPanel.add(getEditorButtons(), constraints2);
    }
    return contentPanel;
  }

  /**
   * This method initializes infoButton
   * 
   * @return com.calbetra.swing.IFInfoButton
   */
  private IFInfoButton getInfoButton() {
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
   * @return javax.swing.JLabel
   */
  private JLabel getTotalLabel() {
    if (totalLabel == null) {
      totalLabel = new JLabel();
      totalLabel.setName("JLabel1");
      totalLabel
          .setText("Total der freiwilligen Beiträge an ausschliesslich gemeinnützige Institutionen");
    }
    return totalLabel;
  }

  /**
   * This method initializes totalPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getTotalPanel() {
    if (totalPanel == null) {
      // The label in column 0 has weightx 1.0 and absorbs spare width, which pushes the total
      // field in column 2 to the right edge.
      GridBagConstraints constraints1 = new GridBagConstraints();
      constraints1.gridx = 2;
      constraints1.gridy = 0;
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.weightx = 1.0;
      totalPanel = new JPanel();
      totalPanel.setName("JPanel1");
      totalPanel.setLayout(new GridBagLayout());
      totalPanel.add(getTotalLabel(), constraints);
      totalPanel.add(getTotalField(), constraints1);
    }
    return totalPanel;
  }

  /**
   * This method initializes table
   * 
   * @return com.calbetra.swing.table.IFTable
   */
  private IFTable getTable() {
    if (table == null) {
      table = new IFTable();
      table.setName("Table");
      table.setBounds(0, 0, 160, 120);
      // The model id ties the table to its data in the form model; the total field uses the same
      // update mode 3.
      table.setModelId("F81_FREIWB");
      table.setVisibleRowCount(10);
      table.setUpdateMode(3);
    }
    return table;
  }

  /**
   * This method initializes tableScroller
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getTableScroller() {
    if (tableScroller == null) {
      tableScroller = new JScrollPane();
      tableScroller.setName("TableScroller");
      tableScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      // The field is already set here, so the nested getter returns this pane rather than
      // recursing.
      getTableScroller().setViewportView(getTable());
    }
    return tableScroller;
  }

  /**
   * This method initializes totalField
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getTotalField() {
    if (totalField == null) {
      totalField = new IFIntegerField();
      totalField.setName("Total02");
      // The field is display-only. It shows the value held under F81_ZuwendungenTotal at 8 columns
      // wide.
      totalField.setEditable(false);
      totalField.setColumns(8);
      totalField.setModelId("F81_ZuwendungenTotal");
      totalField.setUpdateMode(3);
    }
    return totalField;
  }

  /**
   * This method initializes this
   * 
   */
  private void initialize() {
    this.setName("AbzugFreiBeitrag");
    this.setSize(718, 463);
    this.setCaption("Freiwillige Beiträge an ausschliesslich gemeinnützige Institutionen");
    // Adding the content panel builds every widget through the getters, so the table already
    // exists when the header is created below.
    this.add(getContentPanel(), BorderLayout.CENTER);
    // The header is built from the table's header model at this point, before afterModelSet adds the
    // columns. It has to stay tied to the same table instance.
    TableHeaderPanel header = new TableHeaderPanel(getTable().getHeaderModel(), getTable());
    setHelpTopic("gemeinnuetzige_anwendungen");
    // The importer is taken from a single shared instance and attached as this table's import
    // action.
    getTable().installImportAction(ExcelImporter.getInstance());
    // The header panel becomes the scroll pane's column header view, so it stays above the table
    // while the table scrolls.
    getTableScroller().setColumnHeaderView(header);
    getEditorButtons().bindTab(getTable());
    // The panel itself listens to the info button; the button's action command INFO is the case
    // matched in executeCommand.
    getInfoButton().addActionListener(this);
  }

  public void afterModelSet() {
    // Spouse data is loaded from the model before any column is added.
    DialogUtilities.loadSpouseData(getModel());
    // Minimum and maximum year are both set to 2009, which restricts the payment date column to a
    // single year.
    DateTableColumn dateColumn = new DateTableColumn("Zahlungsdatum", "F81_FreiwBeitr_ZahlDat", 10);
    dateColumn.setMinYear(2009);
    dateColumn.setMaxYear(2009);
    // Columns appear in the order they are added: payment date, institution, description of
    // donations in kind, and amount. Each one is bound to its own model field id, such as
    // F81_FREIWBEIT02 for the amount.
    getTable().addTableColumn(dateColumn);
    getTable().addTableColumn(
        new TextColumn("Institution", "F81_FREIWBINST", 20));
    getTable().addTableColumn(
        new TextColumn("Bei Sachspenden: genaue Bezeichnung\n(Belege beifügen)", "F81_FREIWBBEZ",
            30));
    getTable().addTableColumn(
        new IntegerColumn("Betrag\n2009", "F81_FREIWBEIT02", 8));
  }

  public void executeCommand(Component source, String command, Object payload) {
    // equals is called on command, so a null command throws here. Each INFO command creates a new
    // info dialog owned by the parent frame; every other command is passed on unchanged to the
    // superclass.
    if (command.equals("INFO")) {
      new InfoAbzugFreiBeitrag(getParentFrame()).setVisible(true);
    } else {
      super.executeCommand(source, command, payload);
    }
  }
}
