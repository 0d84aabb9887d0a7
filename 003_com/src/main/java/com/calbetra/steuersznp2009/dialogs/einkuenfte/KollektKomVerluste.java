/*
 * Edits the losses carried forward from 2002 to 2008 for one firm row of the parent's partnership
 * table, with separate Kanton and Bund amounts. Fourteen integer fields form a grid of seven year
 * rows by two columns. Each field's model id is also the name of a column in the shared
 * IFTableModel, so loadValue and saveValue copy a value between a field and the cell at rowIndex
 * in that column. The parent passes the table model to the constructor and calls setRowIndex
 * before showing the dialog. onModelChanged then fills the fields and the firm-name label, and
 * afterSave writes every field back into the same row.
 */
package com.calbetra.steuersznp2009.dialogs.einkuenfte;

import com.calbetra.common.BoldFonts;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableModel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class KollektKomVerluste extends FormMainPanel {

  /**
   * The number in each field name counts back from 2009: kantonNField and bundNField hold the
   * losses of year 2009 minus N, so field 1 is 2008 and field 7 is 2002.
   */
  private IFIntegerField kanton1Field = null;

  private JLabel titleLabel = null;

  /**
   * Only label2008 is built by its own lazy getter; the 2002 to 2007 labels are created directly
   * inside getLossPanel.
   */
  private JLabel label2008 = null;

  private JPanel lossPanel = null;

  private JLabel label2007 = null;

  private JLabel label2006 = null;

  private JLabel label2005 = null;

  private JLabel label2004 = null;

  private JLabel label2003 = null;

  private JLabel label2002 = null;

  /**
   * Example: kanton7Field holds 2009 − 7 = 2002 and sits in grid row 12, beside label2002.
   */
  private IFIntegerField kanton2Field = null;

  private IFIntegerField kanton3Field = null;

  private IFIntegerField kanton4Field = null;

  private IFIntegerField kanton5Field = null;

  private IFIntegerField kanton6Field = null;

  private IFIntegerField kanton7Field = null;

  /**
   * The Bund fields use grid column 3, one column to the right of the Kanton field for the same
   * year.
   */
  private IFIntegerField bund1Field = null;

  private IFIntegerField bund2Field = null;

  private IFIntegerField bund3Field = null;

  private IFIntegerField bund4Field = null;

  private IFIntegerField bund5Field = null;

  private IFIntegerField bund6Field = null;

  private IFIntegerField bund7Field = null;

  /**
   * The two header labels, tableTitleLabel and firmNameLabel are created only in getLossPanel,
   * which initialize calls from both constructors. This is why loadValues can use them without
   * null checks.
   */
  private JLabel kantonHeaderLabel = null;

  private JLabel bundHeaderLabel = null;

  private JLabel tableTitleLabel = null;

  private JLabel firmNameLabel = null;

  /**
   * Stays null with the no-argument constructor; loadValues and saveValues dereference it, so they
   * need an instance built with the table-model constructor.
   */
  private IFTableModel tableModel;

  /**
   * Remains -1 until setRowIndex is called; the parent's button listener sets it from the clicked
   * row.
   */
  private int rowIndex = -1; // index of the firm currently being edited

  //-------------------------------------------------------------------------
  //  Constructors

  /**
   * This is the default constructor
   */
  public KollektKomVerluste() {
    super();
    initialize();
  }

  /**
   * Used by the parent's button column, which passes the model of its firm table so this dialog
   * edits that table's rows in place.
   */
  public KollektKomVerluste(IFTableModel tableModel) {
    super();
    initialize();
    // Assigned after initialize, which only builds components and never reads the model.
    this.tableModel = tableModel;
  }

  /**
   *  Sets the current row index. This is used to look up the name of the firm
   *  currently being edited, and to store verrechenbare Verluste fields.
   */
  public void setRowIndex(int rowIndex) {
    // Must be called before the values load, because loadValue and saveValue address this row.
    this.rowIndex = rowIndex;
  }


  //-------------------------------------------------------------------------
  //  Private methods

  /**
   * This method initializes kanton1Field
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getKanton1Field() {
    // All fourteen field getters follow this pattern: lazy creation, an eight-column width, update
    // mode 3, and a model id that names the table column the field is mapped to.
    if (this.kanton1Field == null) {
      this.kanton1Field = new IFIntegerField();
      this.kanton1Field.setUpdateMode(3);
      this.kanton1Field.setModelId("E1_VerlustKanton1");
      this.kanton1Field.setColumns(8);
    }
    return this.kanton1Field;
  }

  /**
   * This method initializes titleLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getTitleLabel() {
    if (titleLabel == null) {
      titleLabel = new JLabel();
      titleLabel.setName("JLabel1");
      titleLabel.setText("Geschäftsverluste für die Jahre 2002 bis 2008");
    }
    return titleLabel;
  }

  /**
   * This method initializes lossPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getLossPanel() {
    // Grid rows 0 to 2 hold the table title, the firm name, and the section title with the Kanton
    // and Bund headers. Rows 4, 6 to 10 and 12 each hold one year from 2008 down to 2002, with the
    // label in column 0, the Kanton field in column 2 and the Bund field in column 3. Rows 3, 5
    // and 11 and column 1 stay empty, and GridBagLayout gives empty rows and columns no size.
    if (lossPanel == null) {
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 0;
      // The 20-pixel bottom inset separates the firm name from the loss table below it.
      gridBagConstraints13.insets = new java.awt.Insets(4, 4, 20, 0);
      gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints13.gridy = 1;
      // Created without text; loadValues fills it from the firm column of the current row.
      firmNameLabel = new JLabel();
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.gridx = 0;
      gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints14.insets = new java.awt.Insets(0, 0, 4, 0);
      gridBagConstraints14.gridy = 0;
      tableTitleLabel = new JLabel();
      tableTitleLabel.setText("Aufstellung der Verlustvorträge");
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 3;
      gridBagConstraints7.weightx = 1.0D;
      gridBagConstraints7.anchor = java.awt.GridBagConstraints.CENTER;
      gridBagConstraints7.insets = new java.awt.Insets(0, 0, 6, 0);
      gridBagConstraints7.gridy = 2;
      bundHeaderLabel = new JLabel();
      bundHeaderLabel.setName("LabelFrau");
      bundHeaderLabel.setText("Bund");
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 2;
      gridBagConstraints6.anchor = java.awt.GridBagConstraints.CENTER;
      gridBagConstraints6.insets = new java.awt.Insets(0, 0, 6, 0);
      gridBagConstraints6.gridy = 2;
      kantonHeaderLabel = new JLabel();
      kantonHeaderLabel.setName("LabelMann");
      kantonHeaderLabel.setText("Kanton");
      // These year-field constraints all use fill NONE with a CENTER anchor, so each field keeps
      // its preferred width and is centered in its cell.
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints18.gridy = 12;
      gridBagConstraints18.weightx = 1.0D;
      gridBagConstraints18.anchor = java.awt.GridBagConstraints.CENTER;
      gridBagConstraints18.insets = new java.awt.Insets(0, 0, 0, 0);
      gridBagConstraints18.gridx = 3;
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints17.gridy = 10;
      gridBagConstraints17.weightx = 1.0D;
      gridBagConstraints17.anchor = java.awt.GridBagConstraints.CENTER;
      gridBagConstraints17.insets = new java.awt.Insets(0, 0, 0, 0);
      gridBagConstraints17.gridx = 3;
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints16.gridy = 9;
      gridBagConstraints16.weightx = 1.0D;
      gridBagConstraints16.anchor = java.awt.GridBagConstraints.CENTER;
      gridBagConstraints16.insets = new java.awt.Insets(0, 0, 0, 0);
      gridBagConstraints16.gridx = 3;
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints15.gridy = 8;
      gridBagConstraints15.weightx = 1.0D;
      gridBagConstraints15.anchor = java.awt.GridBagConstraints.CENTER;
      gridBagConstraints15.insets = new java.awt.Insets(0, 0, 0, 0);
      gridBagConstraints15.gridx = 3;
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints12.gridy = 7;
      gridBagConstraints12.weightx = 1.0D;
      gridBagConstraints12.anchor = java.awt.GridBagConstraints.CENTER;
      gridBagConstraints12.insets = new java.awt.Insets(0, 0, 0, 0);
      gridBagConstraints12.gridx = 3;
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints11.gridy = 6;
      gridBagConstraints11.weightx = 1.0D;
      gridBagConstraints11.anchor = java.awt.GridBagConstraints.CENTER;
      gridBagConstraints11.insets = new java.awt.Insets(0, 0, 0, 0);
      gridBagConstraints11.gridx = 3;
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints10.gridy = 4;
      gridBagConstraints10.weightx = 1.0D;
      gridBagConstraints10.anchor = java.awt.GridBagConstraints.CENTER;
      gridBagConstraints10.insets = new java.awt.Insets(0, 0, 0, 0);
      gridBagConstraints10.gridx = 3;
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints9.gridy = 12;
      gridBagConstraints9.weightx = 1.0D;
      gridBagConstraints9.insets = new java.awt.Insets(0, 0, 0, 0);
      gridBagConstraints9.anchor = java.awt.GridBagConstraints.CENTER;
      gridBagConstraints9.gridx = 2;
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints8.gridy = 10;
      gridBagConstraints8.weightx = 1.0D;
      gridBagConstraints8.insets = new java.awt.Insets(0, 0, 0, 0);
      gridBagConstraints8.anchor = java.awt.GridBagConstraints.CENTER;
      gridBagConstraints8.gridx = 2;
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints5.gridy = 9;
      gridBagConstraints5.weightx = 1.0D;
      gridBagConstraints5.insets = new java.awt.Insets(0, 0, 0, 0);
      gridBagConstraints5.anchor = java.awt.GridBagConstraints.CENTER;
      gridBagConstraints5.gridx = 2;
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints4.gridy = 8;
      gridBagConstraints4.weightx = 1.0D;
      gridBagConstraints4.insets = new java.awt.Insets(0, 0, 0, 0);
      gridBagConstraints4.anchor = java.awt.GridBagConstraints.CENTER;
      gridBagConstraints4.gridx = 2;
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints3.gridy = 7;
      gridBagConstraints3.weightx = 1.0D;
      gridBagConstraints3.insets = new java.awt.Insets(0, 0, 0, 0);
      gridBagConstraints3.anchor = java.awt.GridBagConstraints.CENTER;
      gridBagConstraints3.gridx = 2;
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints2.gridy = 6;
      gridBagConstraints2.weightx = 1.0D;
      gridBagConstraints2.insets = new java.awt.Insets(0, 0, 0, 0);
      gridBagConstraints2.anchor = java.awt.GridBagConstraints.CENTER;
      gridBagConstraints2.gridx = 2;
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints1.insets = new java.awt.Insets(4, 4, 4, 4);
      gridBagConstraints1.gridy = 12;
      // Row 12, not 11, so the 2002 line follows the 2003 line at row 10 with the empty row 11
      // between them.
      label2002 = new JLabel();
      label2002.setText("Verrechenbare Verluste vom Jahr 2002");
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
      gridBagConstraints.gridy = 10;
      label2003 = new JLabel();
      label2003.setText("Verrechenbare Verluste vom Jahr 2003");
      GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
      gridBagConstraints20.gridx = 0;
      gridBagConstraints20.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints20.insets = new java.awt.Insets(4, 4, 4, 4);
      gridBagConstraints20.gridy = 9;
      label2004 = new JLabel();
      label2004.setText("Verrechenbare Verluste vom Jahr 2004");
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.gridx = 0;
      gridBagConstraints21.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints21.insets = new java.awt.Insets(4, 4, 4, 4);
      gridBagConstraints21.gridy = 8;
      label2005 = new JLabel();
      label2005.setText("Verrechenbare Verluste vom Jahr 2005");
      GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
      gridBagConstraints22.gridx = 0;
      gridBagConstraints22.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints22.insets = new java.awt.Insets(4, 4, 4, 4);
      gridBagConstraints22.gridy = 7;
      label2006 = new JLabel();
      label2006.setText("Verrechenbare Verluste vom Jahr 2006");
      GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
      gridBagConstraints23.gridx = 0;
      gridBagConstraints23.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints23.insets = new java.awt.Insets(4, 4, 4, 4);
      gridBagConstraints23.gridy = 6;
      label2007 = new JLabel();
      label2007.setText("Verrechenbare Verluste vom Jahr 2007");
      lossPanel = new JPanel();
      lossPanel.setName("JPanel1");
      lossPanel.setLayout(new GridBagLayout());
      // Row 4 is the 2008 line: label2008 uses these constraints, and kanton1Field uses
      // gridBagConstraints24 in column 2.
      GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      gridBagConstraints19.gridx = 0;
      gridBagConstraints19.gridy = 4;
      gridBagConstraints19.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints19.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints19.insets = new java.awt.Insets(4, 4, 4, 4);
      gridBagConstraints19.weightx = 1.0D;
      GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
      gridBagConstraints24.gridx = 2;
      gridBagConstraints24.gridy = 4;
      gridBagConstraints24.anchor = java.awt.GridBagConstraints.CENTER;
      gridBagConstraints24.insets = new java.awt.Insets(0, 0, 0, 0);
      GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
      gridBagConstraints25.gridx = 0;
      gridBagConstraints25.gridy = 2;
      gridBagConstraints25.gridwidth = 1;
      gridBagConstraints25.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints25.weightx = 1.0D;
      gridBagConstraints25.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints25.insets = new java.awt.Insets(0, 0, 6, 0);
      // Components are added only after all constraints exist. Each field and label must share a
      // gridy to line up; for example, getKanton3Field with gridBagConstraints3 and label2006 with
      // gridBagConstraints22 both use row 7.
      lossPanel.add(getTitleLabel(), gridBagConstraints25);
      lossPanel.add(getLabel2008(), gridBagConstraints19);
      lossPanel.add(label2007, gridBagConstraints23);
      lossPanel.add(label2006, gridBagConstraints22);
      lossPanel.add(label2005, gridBagConstraints21);
      lossPanel.add(label2004, gridBagConstraints20);
      lossPanel.add(label2003, gridBagConstraints);
      lossPanel.add(label2002, gridBagConstraints1);
      lossPanel.add(getKanton1Field(), gridBagConstraints24);
      lossPanel.add(getKanton2Field(), gridBagConstraints2);
      lossPanel.add(getKanton3Field(), gridBagConstraints3);
      lossPanel.add(getKanton4Field(), gridBagConstraints4);
      lossPanel.add(getKanton5Field(), gridBagConstraints5);
      lossPanel.add(getKanton6Field(), gridBagConstraints8);
      lossPanel.add(getKanton7Field(), gridBagConstraints9);
      lossPanel.add(getBund1Field(), gridBagConstraints10);
      lossPanel.add(getBund2Field(), gridBagConstraints11);
      lossPanel.add(getBund3Field(), gridBagConstraints12);
      lossPanel.add(getBund4Field(), gridBagConstraints15);
      lossPanel.add(getBund5Field(), gridBagConstraints16);
      lossPanel.add(getBund6Field(), gridBagConstraints17);
      lossPanel.add(getBund7Field(), gridBagConstraints18);
      lossPanel.add(kantonHeaderLabel, gridBagConstraints6);
      lossPanel.add(bundHeaderLabel, gridBagConstraints7);
      lossPanel.add(tableTitleLabel, gridBagConstraints14);
      lossPanel.add(firmNameLabel, gridBagConstraints13);
    }
    return lossPanel;
  }

  /**
   * This method initializes label2008
   *
   * @return javax.swing.JLabel
   */
  private JLabel getLabel2008() {
    if (label2008 == null) {
      label2008 = new JLabel();
      label2008.setText("Verrechenbare Verluste vom Jahr 2008");
    }
    return label2008;
  }

  /**
   * This method initializes this
   *
   * @return void
   */
  private void initialize() {
    this.setName("VorjaehrigeGeschaeftsVerluste");
    // The seven preceding business years named in the footer match the seven year rows 2002 to
    // 2008.
    this.setFooter("Es können Verluste aus den der Steuerperiode vorangegangenen sieben Geschäftsjahren abgezogen werden, soweit sie bei der Berechnung des steuerbaren Einkommens dieser Jahre nicht berücksichtigt wurden.");
    setResizable(false);
    // The size is fixed and the dialog cannot be resized, so any added row must still fit within
    // 495 by 269.
    setSize(495, 269);
    add(getLossPanel(), BorderLayout.CENTER);
    setTitle("Verrechenbare Verluste aus Vorjahren");
  }

  //-------------------------------------------------------------------------
  //  FormMainPanel overrides

  public void loadValues() {
    // The bold fonts are reapplied on every load.
    this.kantonHeaderLabel.setFont(BoldFonts.getBoldFont());
    this.bundHeaderLabel.setFont(BoldFonts.getBoldFont());
    this.firmNameLabel.setFont(BoldFonts.getBoldFont());
    // Cleared first so that a previous firm's name is not left behind when the row is unset or its
    // name cell is null.
    this.firmNameLabel.setText("");
    // Only the firm-name lookup is guarded; the field loads below pass rowIndex to the model
    // unchanged.
    if (rowIndex != -1) {
      // The name comes from the parent's E1_KommanditFirma column of the same row; the cast
      // expects that cell to hold a String or null.
      String firmName = (String)this.tableModel.getValue(rowIndex, this.tableModel.getColumnIndex("E1_KommanditFirma"));
      if (firmName != null) {
        this.firmNameLabel.setText(firmName);
      }
    }
    // load the values
    this.loadValue(this.getKanton1Field());
    this.loadValue(this.getBund1Field());
    this.loadValue(this.getKanton2Field());
    this.loadValue(this.getBund2Field());
    this.loadValue(this.getKanton3Field());
    this.loadValue(this.getBund3Field());
    this.loadValue(this.getKanton4Field());
    this.loadValue(this.getBund4Field());
    this.loadValue(this.getKanton5Field());
    this.loadValue(this.getBund5Field());
    this.loadValue(this.getKanton6Field());
    this.loadValue(this.getBund6Field());
    this.loadValue(this.getKanton7Field());
    this.loadValue(this.getBund7Field());
  }

  /**
   * Example: for kanton1Field with model id E1_VerlustKanton1 and rowIndex 3, the model's value at
   * row 3 in the column named E1_VerlustKanton1 becomes the field's value.
   */
  private void loadValue(IFComponent component) {
    component.setValue(this.tableModel.getValue(rowIndex,
      this.tableModel.getColumnIndex(component.getModelId())));
  }

  /**
   * Mirrors loadValues except for the firm name, which this dialog only displays and never writes.
   */
  public void saveValues() {
    this.saveValue(this.getKanton1Field());
    this.saveValue(this.getBund1Field());
    this.saveValue(this.getKanton2Field());
    this.saveValue(this.getBund2Field());
    this.saveValue(this.getKanton3Field());
    this.saveValue(this.getBund3Field());
    this.saveValue(this.getKanton4Field());
    this.saveValue(this.getBund4Field());
    this.saveValue(this.getKanton5Field());
    this.saveValue(this.getBund5Field());
    this.saveValue(this.getKanton6Field());
    this.saveValue(this.getBund6Field());
    this.saveValue(this.getKanton7Field());
    this.saveValue(this.getBund7Field());
  }

  /**
   * The reverse of loadValue: stores the field's current value in row rowIndex of the column named
   * by the field's model id.
   */
  private void saveValue(IFComponent component) {
    this.tableModel.setValue(rowIndex,
      this.tableModel.getColumnIndex(component.getModelId()),
      component.getValue());
  }

  /**
   * This method initializes kanton2Field
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getKanton2Field() {
    // Kanton amount for 2007, placed in grid row 6.
    if (kanton2Field == null) {
      kanton2Field = new IFIntegerField();
      kanton2Field.setColumns(8);
      kanton2Field.setModelId("E1_VerlustKanton2");
      kanton2Field.setUpdateMode(3);
    }
    return kanton2Field;
  }

  /**
   * This method initializes kanton3Field
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getKanton3Field() {
    // Kanton amount for 2006, placed in grid row 7.
    if (kanton3Field == null) {
      kanton3Field = new IFIntegerField();
      kanton3Field.setColumns(8);
      kanton3Field.setModelId("E1_VerlustKanton3");
      kanton3Field.setUpdateMode(3);
    }
    return kanton3Field;
  }

  /**
   * This method initializes kanton4Field
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getKanton4Field() {
    // Kanton amount for 2005, placed in grid row 8.
    if (kanton4Field == null) {
      kanton4Field = new IFIntegerField();
      kanton4Field.setColumns(8);
      kanton4Field.setModelId("E1_VerlustKanton4");
      kanton4Field.setUpdateMode(3);
    }
    return kanton4Field;
  }

  /**
   * This method initializes kanton5Field
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getKanton5Field() {
    // Kanton amount for 2004, placed in grid row 9.
    if (kanton5Field == null) {
      kanton5Field = new IFIntegerField();
      kanton5Field.setColumns(8);
      kanton5Field.setModelId("E1_VerlustKanton5");
      kanton5Field.setUpdateMode(3);
    }
    return kanton5Field;
  }

  /**
   * This method initializes kanton6Field
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getKanton6Field() {
    // Kanton amount for 2003, placed in grid row 10.
    if (kanton6Field == null) {
      kanton6Field = new IFIntegerField();
      kanton6Field.setColumns(8);
      kanton6Field.setModelId("E1_VerlustKanton6");
      kanton6Field.setUpdateMode(3);
    }
    return kanton6Field;
  }

  /**
   * This method initializes kanton7Field
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getKanton7Field() {
    // Kanton amount for 2002, placed in grid row 12.
    if (kanton7Field == null) {
      kanton7Field = new IFIntegerField();
      kanton7Field.setColumns(8);
      kanton7Field.setModelId("E1_VerlustKanton7");
      kanton7Field.setUpdateMode(3);
    }
    return kanton7Field;
  }

  /**
   * This method initializes bund1Field
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getBund1Field() {
    // Bund amount for 2008, placed in row 4, column 3, beside kanton1Field.
    if (bund1Field == null) {
      bund1Field = new IFIntegerField();
      bund1Field.setColumns(8);
      bund1Field.setModelId("E1_VerlustBund1");
      bund1Field.setUpdateMode(3);
    }
    return bund1Field;
  }

  /**
   * This method initializes bund2Field
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getBund2Field() {
    // Bund amount for 2007, placed in grid row 6.
    if (bund2Field == null) {
      bund2Field = new IFIntegerField();
      bund2Field.setColumns(8);
      bund2Field.setModelId("E1_VerlustBund2");
      bund2Field.setUpdateMode(3);
    }
    return bund2Field;
  }

  /**
   * This method initializes bund3Field
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getBund3Field() {
    // Bund amount for 2006, placed in grid row 7.
    if (bund3Field == null) {
      bund3Field = new IFIntegerField();
      bund3Field.setColumns(8);
      bund3Field.setModelId("E1_VerlustBund3");
      bund3Field.setUpdateMode(3);
    }
    return bund3Field;
  }

  /**
   * This method initializes bund4Field
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getBund4Field() {
    // Bund amount for 2005, placed in grid row 8.
    if (bund4Field == null) {
      bund4Field = new IFIntegerField();
      bund4Field.setColumns(8);
      bund4Field.setModelId("E1_VerlustBund4");
      bund4Field.setUpdateMode(3);
    }
    return bund4Field;
  }

  /**
   * This method initializes bund5Field
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getBund5Field() {
    // Bund amount for 2004, placed in grid row 9.
    if (bund5Field == null) {
      bund5Field = new IFIntegerField();
      bund5Field.setColumns(8);
      bund5Field.setModelId("E1_VerlustBund5");
      bund5Field.setUpdateMode(3);
    }
    return bund5Field;
  }

  /**
   * This method initializes bund6Field
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getBund6Field() {
    // Bund amount for 2003, placed in grid row 10.
    if (bund6Field == null) {
      bund6Field = new IFIntegerField();
      bund6Field.setColumns(8);
      bund6Field.setModelId("E1_VerlustBund6");
      bund6Field.setUpdateMode(3);
    }
    return bund6Field;
  }

  /**
   * This method initializes bund7Field
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getBund7Field() {
    // Bund amount for 2002, placed in grid row 12.
    if (bund7Field == null) {
      bund7Field = new IFIntegerField();
      bund7Field.setColumns(8);
      bund7Field.setModelId("E1_VerlustBund7");
      bund7Field.setUpdateMode(3);
    }
    return bund7Field;
  }

	/**
	 * Each model change reloads the firm name and all fourteen amounts from the current table row.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		loadValues();
	}

	/**
	 * The base-class save runs first, then every field value is copied into the table row, so the
	 * parent's table model holds the edited losses after this dialog saves.
	 */
	public void afterSave() {
		super.afterSave();
		saveValues();
	}
}
