/*
 * Builds a form page where the user lists donations in an editable table bound to model id
 * F52_TAB. Below the table, a total and a deduction value appear in two integer fields bound to
 * their own model ids. The constructor calls initialize, which sets the form title, name and page
 * title, adds the grid panel, then adds four mandatory columns to the same table instance the grid
 * already holds. Whenever the form data changes, onFormDataChanged lets the superclass handle it
 * and then registers two extra shadowed ids on the data.
 */
package com.calbetra.steuertice2012.dialogs.zusatz;

public class FreiwilligeZuwendungen extends com.calbetra.forms.swing.FormsMainPanel {

  /*
   * This panel implements a grid for listing "freiwillige Zuwendungen an
   * gemeinnützige Institutionen". The grid data is maintained in the model.
   */

  private static final long serialVersionUID = 5974846312384328718L;

  private javax.swing.JPanel contentPane = null;

  private com.calbetra.swing.table.IFTableEditorPanel donationTable = null;

  private javax.swing.JLabel deductionLabel = null;

  private javax.swing.JLabel totalLabel = null;

  private com.calbetra.swing.IFIntegerField deductionField = null;

  private com.calbetra.swing.IFIntegerField totalField = null;

  public FreiwilligeZuwendungen() {
    initialize();
  }

  /**
   * This method initializes deductionField
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private com.calbetra.swing.IFIntegerField getDeductionField() {
    if (deductionField == null) {
      deductionField = new com.calbetra.swing.IFIntegerField();
      deductionField.setName("FieldDeduzione");
      deductionField.setOpaque(false);
      deductionField.setColumns(10);
      // The transparent background and black disabled text colour keep the number legible if the
      // field is disabled; right alignment lines the digits up with totalField above.
      deductionField.setDisabledTextColor(java.awt.Color.black);
      deductionField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      deductionField.setModelId("F52_UebernBetrag");
      // Update mode 3 matches the value used for the total field and, through setUpdateMode4, for
      // the table.
      deductionField.setUpdateMode(3);
    }
    return deductionField;
  }

  /**
   * This method initializes totalField
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private com.calbetra.swing.IFIntegerField getTotalField() {
    if (totalField == null) {
      totalField = new com.calbetra.swing.IFIntegerField();
      totalField.setName("FieldTotale");
      totalField.setOpaque(false);
      totalField.setColumns(10);
      totalField.setDisabledTextColor(java.awt.Color.black);
      totalField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      totalField.setModelId("F52_SummeBetrag");
      totalField.setUpdateMode(3);
    }
    return totalField;
  }

  /**
   * This method initializes contentPane
   * 
   * @return javax.swing.JPanel
   */
  private javax.swing.JPanel buildContentPane() {
    if (contentPane == null) {
      contentPane = new javax.swing.JPanel();
      contentPane.setName("JWizardDialogContentPane");
      contentPane.setLayout(new java.awt.GridBagLayout());
      java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
      // Labels sit in column 1 with weightx 1.0, so they absorb the spare width and push the
      // fields, placed in column 5 and anchored EAST with an 18-pixel right inset, towards the
      // right.
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.insets = new java.awt.Insets(8, 0, 4, 4);
      java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
      gridBagConstraints1.gridx = 5;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints1.insets = new java.awt.Insets(8, 0, 4, 18);
      java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.weightx = 1.0D;
      gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints2.insets = new java.awt.Insets(0, 0, 0, 4);
      java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
      gridBagConstraints3.gridx = 5;
      gridBagConstraints3.gridy = 2;
      gridBagConstraints3.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints3.insets = new java.awt.Insets(0, 0, 0, 18);
      java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
      gridBagConstraints4.gridx = 1;
      gridBagConstraints4.gridy = 0;
      // The table spans columns 1 to 5 in row 0 and fills both ways. Its weighty 1.0 is the only
      // vertical weight here, so it alone grows when the page gets taller.
      gridBagConstraints4.gridwidth = 5;
      gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints4.weightx = 1.0D;
      gridBagConstraints4.weighty = 1.0D;
      gridBagConstraints4.insets = new java.awt.Insets(0, 0, 4, 0);
      contentPane.add(getTotalLabel(), gridBagConstraints);
      contentPane.add(getTotalField(), gridBagConstraints1);
      contentPane.add(getDeductionLabel(), gridBagConstraints2);
      contentPane.add(getDeductionField(), gridBagConstraints3);
      contentPane.add(getDonationTable(), gridBagConstraints4);
    }
    return contentPane;
  }

  /**
   * This method initializes deductionLabel
   * 
   * @return javax.swing.JLabel
   */
  private javax.swing.JLabel getDeductionLabel() {
    if (deductionLabel == null) {
      deductionLabel = new javax.swing.JLabel();
      deductionLabel.setName("LabelDeduzione");
      deductionLabel
              .setText("Deduzione (complessivamente almeno Fr. 100.-, massimo 10% del reddito netto intermedio)");
    }
    return deductionLabel;
  }

  /**
   * This method initializes totalLabel
   * 
   * @return javax.swing.JLabel
   */
  private javax.swing.JLabel getTotalLabel() {
    if (totalLabel == null) {
      totalLabel = new javax.swing.JLabel();
      totalLabel.setName("LabelTotale");
      totalLabel.setText("Totale liberalità a enti di pubblica utilità");
    }
    return totalLabel;
  }

  /*
   * Return the table
   */
  private com.calbetra.swing.table.IFTableEditorPanel getDonationTable() {
    if (donationTable == null) {
      donationTable = new com.calbetra.swing.table.IFTableEditorPanel();
      donationTable.setName("TableFreiwilligeZuwendungen");
      donationTable.setTitle("Liberalità a enti di pubblica utilità:");
      // Binds the table to model id F52_TAB; the columns are added afterwards by initialize, not
      // here.
      donationTable.setModelId4("F52_TAB");
      donationTable.setUpdateMode4(3);
      donationTable.setInfoTitle("Liberalità a enti di pubblica utilità");
      // The info title and text belong to the table panel itself and are separate from the page
      // title set in initialize.
      donationTable
              .setInfoText("Le liberalità ad enti di pubblica utilità vengono sommate agli interessi passivi e dedotte al punto 4.3 della dichiarazione d'imposta.");
    }
    return donationTable;
  }

  /*
   * Initialize the main table
   */
  private void initialize() {
    setFormTitle("enti_pubblica");
    // Fetching the table here creates it before buildContentPane runs. The later call inside
    // buildContentPane gets this same instance, so the columns added below land on the table shown
    // in the grid.
    com.calbetra.swing.table.IFTableEditorPanel tableEditor = getDonationTable();

    setName("FreiwilligeZuwendungen");
    setTitle("Liberalità a enti di pubblica utilità");
    add(buildContentPane(), java.awt.BorderLayout.CENTER);

    // create the columns
    com.calbetra.swing.table.DateColumn dateColumn = new com.calbetra.swing.table.DateColumn(
            "Data del\npagamento", "F52_Datum", 9);
    // All four columns are flagged mandatory and added in this order: payment date, party-donation
    // checkbox, recipient name and address, amount.
    dateColumn.setMandatory(true);
    tableEditor.addColumn(dateColumn);

    com.calbetra.swing.table.CheckboxColumn checkboxColumn = new com.calbetra.swing.table.CheckboxColumn(
            "Versamenti a\npartiti politici", "F52_Parteizuwendungen", 20);
    checkboxColumn.setMandatory(true);
    checkboxColumn.setAlignment(0);
    tableEditor.addColumn(checkboxColumn);

    // The variable is typed as IFTableColumn so it can hold this TextColumn and then be reused for
    // the NumberColumn below.
    com.calbetra.swing.table.IFTableColumn column = new com.calbetra.swing.table.TextColumn(
            "Generalità e indirizzo \ndell'istituzione beneficiaria", "F52_NameAdresse", 40);
    column.setMandatory(true);
    tableEditor.addColumn(column);

    column = new com.calbetra.swing.table.NumberColumn("Liberalità\n2012 in Fr.", "F52_Betrag", 10);
    column.setMandatory(true);
    tableEditor.addColumn(column);
  }

  /*
   * Add two additional summation fields as shadow id's
   */
  @Override
  public void onFormDataChanged(com.calbetra.model.list.ExtendedFormData formData) {
    // The superclass handles the change first. The two ids are then added on every call, not only
    // the first time data arrives.
    super.onFormDataChanged(formData);
    formData.addShadowedId("F22_TotRedditoLordoRoh");
    formData.addShadowedId("F23_TotRedditoLordoB");
  }

}
