/*
 * Builds the form page for property-secured business debts: a business name field at the top and
 * an editable debt table with a row of totals below it. Each widget is created lazily by its
 * getter and cached in a field, so repeated calls reuse the same instance. The constructor
 * assembles the layout once. The table's columns are added later, on the first model change,
 * through onModelChanged and populateFields. Every widget is bound to a model id and given update
 * mode 3.
 */
package com.calbetra.steuersznp2009.dialogs.selbststaendig;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TableEditorPanel2;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class GrundpfandGeschSchulden extends FormMainPanel {
  private JPanel         totalPanel         = null;

  private IFTable        schuldTable        = null;

  private TableEditorPanel2          tableButtons       = null;

  private JScrollPane              tableScroller      = null;

  private JPanel         businessPanel      = null;
  private JLabel         businessLabel      = null;
  private IFTextField       bezeichnungField   = null;
  private JLabel         totalLabel         = null;
  private IFIntegerField totalZinsenField   = null;
  private IFIntegerField totalSchuldenField = null;
  /**
   * Starts false and is set to true by the first populateFields call, so the table columns are
   * added only once per panel instance.
   */
  private boolean        columnsAdded       = false;

  public GrundpfandGeschSchulden() {
    super();
    initialize();
  }

  /**
   * Lays out a GridBagLayout with the table buttons in row 1, the scrolling table in row 3 and the
   * totals in row 4. The remaining rows and columns stay empty.
   */
  private JPanel createTotalPanel() {
    if (totalPanel == null) {

      // The two total fields share row 4. Debts sit in column 1 and interest in column 2, matching
      // the order of the two integer table columns. Column 1 has weightx 1, so it takes the spare
      // width and its field is pushed right against column 2.
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.fill = GridBagConstraints.NONE;
      gridBagConstraints18.gridy = 4;
      gridBagConstraints18.weightx = 1.0;
      gridBagConstraints18.anchor = GridBagConstraints.EAST;
      gridBagConstraints18.insets = new Insets(8, 0, 4, 2);
      gridBagConstraints18.gridx = 1;
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.fill = GridBagConstraints.NONE;
      gridBagConstraints17.gridy = 4;
      gridBagConstraints17.weightx = 0.0;
      gridBagConstraints17.anchor = GridBagConstraints.EAST;
      gridBagConstraints17.insets = new Insets(8, 2, 4, 17);
      gridBagConstraints17.gridx = 2;
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.gridx = 0;
      gridBagConstraints16.gridy = 4;
      totalLabel = new JLabel();
      totalLabel.setText("Total");
      totalPanel = new JPanel();
      totalPanel.setName("JPanel");
      totalPanel.setLayout(new GridBagLayout());
      // The table area spans all four columns and has weightx and weighty of 1, so it absorbs the
      // extra space when the panel is resized.
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.gridwidth = 4;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      // The buttons span columns 1 and 2 and are anchored east, so they sit above the right end of
      // the table.
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridx = 1;
      gridBagConstraints12.gridy = 1;
      gridBagConstraints12.anchor = GridBagConstraints.EAST;
      gridBagConstraints12.gridwidth = 2;
      gridBagConstraints12.insets = new Insets(8, 4, 4, 0);
      totalPanel.add(getTableScroller(), gridBagConstraints);
      totalPanel.add(getTableButtons(), gridBagConstraints12);
      totalPanel.add(totalLabel, gridBagConstraints16);
      totalPanel.add(getTotalZinsenField(), gridBagConstraints17);
      totalPanel.add(getTotalSchuldenField(), gridBagConstraints18);
    }
    return totalPanel;
  }

  private IFTable getSchuldTable() {
    if (schuldTable == null) {
      schuldTable = new IFTable();
      schuldTable.setName("SchuldTable");
      schuldTable.setBounds(0, 0, 670, 295);
      // Binds the table rows to this model id. Each column then binds its own cell id, such as
      // F104.._GRUNDGESNAME.
      schuldTable.setModelId("F104.._GrundpfandGeschaeftsSchulden");
      schuldTable.setUpdateMode(3);
    }
    return schuldTable;
  }

  private TableEditorPanel2 getTableButtons() {
    if (tableButtons == null) {
      tableButtons = new TableEditorPanel2();
      tableButtons.setName("TableButtons");
    }
    return tableButtons;
  }

  private JScrollPane getTableScroller() {
    if (tableScroller == null) {
      tableScroller = new JScrollPane();
      tableScroller.setName("TableScroller");
      // With the vertical scroll bar always shown, the viewport width does not change when the
      // rows start to overflow.
      tableScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      // tableScroller is already assigned at this point, so this nested getter call returns the
      // same instance and does not recurse.
      getTableScroller().setViewportView(getSchuldTable());
    }
    return tableScroller;
  }

  private void initialize() {
    setName("AndereGeschSchulden");
    setSize(449, 367);
    setCaption("Grundpfandschulden des Geschäftes");

    // Creates the header from the table's column model while the model still has no columns. The
    // columns are only added later, in populateFields.
    TableHeaderPanel headerPanel = new TableHeaderPanel(getSchuldTable().getColumnModel(), getSchuldTable());

    setHelpTopic("schuldverzeichnis");
    // createTotalPanel creates the scroller here, before the header is installed on it and before
    // the buttons are bound to the table in the next steps.
    add(createTotalPanel(), BorderLayout.CENTER);
    add(createBusinessPanel(), BorderLayout.NORTH);
    getTableScroller().setColumnHeaderView(headerPanel);
    getTableButtons().bindTab(getSchuldTable());
  }

  /**
   * The column header texts use "\n" for multi-line headers. Columns are added on the first call
   * only, so later calls do not duplicate them.
   */
  public void populateFields() {
    // Runs before the columnsAdded check, so the spouse data is reloaded on every call, not only
    // the first.
    DialogUtilities.loadSpouseData(getModel3());
    if (columnsAdded) {
      return;
    }
    // The flag is set before the columns are added. A second call returns early even if adding a
    // column threw an exception.
    columnsAdded = true;

    getSchuldTable().addColumn(new TextAreaColumn("Name, Vorname und Adresse des Gläubigers", "F104.._GRUNDGESNAME", 30));
    getSchuldTable().addColumn(new TextAreaColumn("GB-,\nKat.-Nr.", "F104.._GBKatNr", 8));
    // Only the two amount columns are added as mandatory. The creditor and land register text
    // columns are added as plain columns.
    getSchuldTable().addMandatoryColumn(new IntegerColumn("Schulden\nam\n31.12.2009", "F104.._GRUNDGESSCHULD02", 8));
    getSchuldTable().addMandatoryColumn(new IntegerColumn("Schuld-\nzinsen\n2009", "F104.._GRUNDGESZINS02", 8));

  }

  /**
   * This method initializes businessPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel createBusinessPanel() {
    if (businessPanel == null) {
      // Puts the "Geschäft" label in column 0 and the name field in column 1 of row 2. The field
      // fills horizontally and takes all extra width.
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints14.gridy = 2;
      gridBagConstraints14.weightx = 1.0;
      gridBagConstraints14.gridx = 1;
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.anchor = GridBagConstraints.WEST;
      gridBagConstraints13.gridy = 2;
      gridBagConstraints13.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints13.gridx = 0;
      businessLabel = new JLabel();
      businessLabel.setName("JLabel8");
      businessLabel.setText("Geschäft");
      businessPanel = new JPanel();
      businessPanel.setLayout(new GridBagLayout());
      businessPanel.setName("JPanel");
      businessPanel.add(businessLabel, gridBagConstraints13);
      businessPanel.add(getBezeichnungField(), gridBagConstraints14);
    }
    return businessPanel;
  }

  /**
   * This method initializes bezeichnungField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getBezeichnungField() {
    if (bezeichnungField == null) {
      bezeichnungField = new IFTextField();
      bezeichnungField.setUpdateMode(3);
      // Reads the business name from an F101 model id, while every other binding on this panel
      // uses an F104 id.
      bezeichnungField.setModelId("F101.._Bezeichnung");
    }
    return bezeichnungField;
  }

  /**
   * This method initializes totalZinsenField
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getTotalZinsenField() {
    if (totalZinsenField == null) {
      totalZinsenField = new IFIntegerField();
      totalZinsenField.setColumns(8);
      totalZinsenField.setUpdateMode(3);
      totalZinsenField.setModelId("F104.._GrundpfandSchuldZinsenTotal");
      // The user cannot type into either total, because both total fields are set non-editable.
      totalZinsenField.setEditable(false);
    }
    return totalZinsenField;
  }

  /**
   * This method initializes totalSchuldenField
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getTotalSchuldenField() {
    if (totalSchuldenField == null) {
      totalSchuldenField = new IFIntegerField();
      totalSchuldenField.setColumns(8);
      totalSchuldenField.setModelId("F104.._GrundpfandSchuldenTotal");
      totalSchuldenField.setUpdateMode(3);
      totalSchuldenField.setEditable(false);
    }
    return totalSchuldenField;
  }


	/**
	 * The superclass handling runs first, then populateFields. This reloads the spouse data and
	 * adds the table columns if they are still missing.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		populateFields();
	}
}
