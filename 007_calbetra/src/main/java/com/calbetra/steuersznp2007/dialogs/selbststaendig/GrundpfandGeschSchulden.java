/*
 * Builds a dialog for editing a table of business debt rows, bound to the model entry
 * "F104.._GrundpfandGeschaeftsSchulden", with a text field for the business designation above it.
 * Each component is created once by its lazy getter, and initialize wires them together. The table
 * goes into a scroll pane with a custom column header, and a row editor panel is tied to the
 * table. onModelChanged later loads spouse information and adds the table's four columns:
 * creditor, GB/Kat. number, debt at year end and interest.
 */
package com.calbetra.steuersznp2007.dialogs.selbststaendig;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.table.ColumnHeader;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.TableRowEditorPanel;
import com.calbetra.swing.table.TextAreaTableColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class GrundpfandGeschSchulden extends FormDialog {

  /**
   * Built on first use by getTablePanel and holds the scroller and the row buttons; the other
   * component fields are likewise null until their getters run.
   */
  private JPanel tablePanel = null;

  /**
   * Has no columns right after construction; they are added only in onModelChanged.
   */
  private IFTable schuldTable = null;

  private TableRowEditorPanel tableButtons = null;

  private JScrollPane tableScroller = null;

  private JPanel geschaeftPanel = null;

  private JLabel geschaeftLabel = null;

  private IFTextField geschaeftField = null;


  /**
   * This is the default constructor
   */
  public GrundpfandGeschSchulden() {
    super();
    initialize();
  }

  /**
   * This method initializes tablePanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getTablePanel() {
    // Builds the panel on the first call; later calls return the same instance.
    if (tablePanel == null) {
      // The scroller sits in row 3, spans four columns and takes all extra width and height
      // (weights 1.0, fill BOTH), so resizing the dialog grows the table.
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.gridwidth = 4;
      gridBagConstraints2.fill = GridBagConstraints.BOTH;
      gridBagConstraints2.weightx = 1.0D;
      gridBagConstraints2.weighty = 1.0D;
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      // The buttons sit in column 3 of row 1, anchored right with an 8-pixel gap below. Rows 0 and
      // 2 hold nothing, so GridBagLayout gives them no height, and the buttons end up directly
      // above the table's right end.
      gridBagConstraints1.gridx = 3;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.anchor = GridBagConstraints.EAST;
      gridBagConstraints1.insets = new Insets(0, 4, 8, 0);
      tablePanel = new JPanel();
      tablePanel.setName("JPanel");
      tablePanel.setLayout(new GridBagLayout());
      tablePanel.add(getTableScroller(), gridBagConstraints2);
      tablePanel.add(getTableButtons(), gridBagConstraints1);
    }
    return tablePanel;
  }

  /**
   * This method initializes schuldTable
   *
   * @return com.calbetra.swing.table.IFTable
   */
  private IFTable getSchuldTable() {
    if (schuldTable == null) {
      schuldTable = new IFTable();
      schuldTable.setName("SchuldTable");
      schuldTable.setBounds(0, 0, 670, 295);
      // Binds the table to the model entry with this id.
      schuldTable.setModelId("F104.._GrundpfandGeschaeftsSchulden");
      schuldTable.setUpdateMode(3);
    }
    return schuldTable;
  }

  /**
   * This method initializes tableButtons
   *
   * @return com.calbetra.swing.table.TableRowEditorPanel
   */
  private TableRowEditorPanel getTableButtons() {
    if (tableButtons == null) {
      tableButtons = new TableRowEditorPanel();
      tableButtons.setName("TableButtons");
    }
    return tableButtons;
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
      // Showing the vertical bar at all times keeps the visible table width steady when the rows
      // outgrow the view.
      tableScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      tableScroller.setViewportView(getSchuldTable());
    }
    return tableScroller;
  }

  /**
   * Initializes the dialog's components
   */
  private void initialize() {
    this.setName("AndereGeschSchulden");
    this.setSize(641, 326);
    setDialogTitle("Grundpfandschulden des Gesch\u00e4ftes");
    // The header is built from the table's own header model and is later installed on the scroller
    // in place of the default header. getSchuldTable creates the table here if needed.
    ColumnHeader ch = new ColumnHeader(getSchuldTable().getColumnHeaderModel(), getSchuldTable());
    setFormId("schuldverzeichnis");

    // The table panel takes the centre and the designation panel the top edge.
    this.add(getTablePanel(), java.awt.BorderLayout.CENTER);
    this.add(getGeschaeftPanel(), java.awt.BorderLayout.NORTH);
    getTableScroller().setColumnHeaderView(ch);
    // Hands the table to the row editor panel so that the panel works on this table.
    getTableButtons().setTableModel(getSchuldTable());
  }

  /*
  * (non-Javadoc)
  *
  * @see com.calbetra.forms.swing.FormDialog#initFormContent()
  */
  public void onModelChanged() {
    // Spouse information is loaded into the current model before any columns are added.
    DialogUtilities.loadSpouseInfo(getModel());

    // The two free-text columns come first. The two amount columns after them go through
    // addMandatoryColumn instead of addTableColumn, and the line breaks in their text split their
    // headings.
    getSchuldTable().addTableColumn(
    new TextAreaTableColumn("Name, Vorname und Adresse des Gl\u00e4ubigers",
    "F104.._GRUNDGESNAME", 30));
    getSchuldTable().addTableColumn(
    new TextAreaTableColumn("GB-,\nKat.-Nr.", "F104.._GBKatNr", 8));
    getSchuldTable().addMandatoryColumn(
    new NumberColumn3("Schulden\nam\n31.12.2007",
    "F104.._GRUNDGESSCHULD02", 8));
    getSchuldTable().addMandatoryColumn(
    new NumberColumn3("Schuld-\nzinsen\n2007",
    "F104.._GRUNDGESZINS02", 8));
  }

  /**
   * This method initializes geschaeftPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getGeschaeftPanel() {
    if (geschaeftPanel == null) {
      // The label and field share row 2, which is the panel's only row. The field in column 1
      // fills horizontally with weight 1.0 and takes all extra width. The label keeps its
      // preferred size, with an 8-pixel gap to its right.
      GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
      gridBagConstraints81.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints81.gridy = 2;
      gridBagConstraints81.weightx = 1.0D;
      gridBagConstraints81.gridx = 1;
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.anchor = GridBagConstraints.WEST;
      gridBagConstraints7.gridy = 2;
      gridBagConstraints7.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints7.gridx = 0;
      geschaeftLabel = new JLabel();
      geschaeftLabel.setName("JLabel8");
      geschaeftLabel.setText("Geschaeft");
      geschaeftPanel = new JPanel();
      geschaeftPanel.setLayout(new GridBagLayout());
      geschaeftPanel.setName("JPanel");
      geschaeftPanel.add(geschaeftLabel, gridBagConstraints7);
      geschaeftPanel.add(getGeschaeftField(), gridBagConstraints81);
    }
    return geschaeftPanel;
  }

  /**
   * This method initializes geschaeftField
   *
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getGeschaeftField() {
    if (geschaeftField == null) {
      geschaeftField = new IFTextField();
      geschaeftField.setColumns(30);
      geschaeftField.setUpdateMode(3);
      // Binds the field to the model's designation entry and uses the same update mode as the
      // table.
      geschaeftField.setModelId("F101.._Bezeichnung");
    }
    return geschaeftField;
  }

}
