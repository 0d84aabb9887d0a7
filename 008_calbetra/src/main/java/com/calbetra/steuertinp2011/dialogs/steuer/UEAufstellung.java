/*
 * Shared panel for listing employment income: a table of workplace or activity rows with a
 * net-salary column, and a read-only total underneath. The constructor only builds the layout,
 * with the table on top taking all free space and a label and total row below, pushed to the
 * right. The table's model id, its two columns, the total's model id and the real title are left
 * unset until configureActivity fills them. Each subclass calls configureActivity once from its
 * constructor with a fixed pair of flags, which picks one of four model bindings.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

public class UEAufstellung extends FormsMainPanel {

    /**
     * Read-only total; its model id is set only in configureActivity.
     */
    private IFIntegerField tfTotal = null;
    private javax.swing.JLabel jLabel1 = null;
    private javax.swing.JPanel jPanel2 = null;
    /**
     * Built by getTable without a name or title; configureActivity supplies its model id and
     * columns.
     */
    private IFTableEditorPanel table = null;

    /**
     * This is the default constructor
     */
    public UEAufstellung()
    {
        super();
        // After this the table has no columns and the title is the placeholder "title"; a subclass
        // has to call configureActivity to supply them.
        initialize();
    }

    /**
     * This method initializes tfTotal
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTfTotal() {
        if (tfTotal == null) {
            try {
                tfTotal = new IFIntegerField();
                tfTotal.setName("FieldTotal");
                tfTotal.setOpaque(false);
                // The total is for display: it cannot be edited, and because it is not opaque its
                // background is not painted.
                tfTotal.setEditable(false);
                tfTotal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
                tfTotal.setUpdateMode(3);
                tfTotal.setColumns(10);
            } catch (Throwable e) {
                logError(e);
            }
        }
        return tfTotal;
    }

    /**
     * This method initializes jPanel2
     *
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanel2() {
        if (jPanel2 == null) {
            try {
                jPanel2 = new javax.swing.JPanel();
                jPanel2.setName("JPanel2");
                jPanel2.setLayout(new java.awt.GridBagLayout());
                java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 1;
                // The label in column 0 has weightx 1 and an east anchor, so it takes all spare
                // width and sits right next to the total in column 1.
                gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
                gridBagConstraints.weightx = 1.0D;
                gridBagConstraints.insets = new java.awt.Insets(0,0,0,4);
                java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
                gridBagConstraints1.gridx = 1;
                gridBagConstraints1.gridy = 1;
                gridBagConstraints1.insets = new java.awt.Insets(0,4,0,18);
                jPanel2.add(getJLabel1(), gridBagConstraints);
                jPanel2.add(getTfTotal(), gridBagConstraints1);
            } catch (Throwable e) {
                logError(e);
            }
        }
        return jPanel2;
    }

    /**
     * This method initializes jLabel1
     *
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getJLabel1() {
        if (jLabel1 == null) {
            try {
                jLabel1 = new javax.swing.JLabel();
                jLabel1.setName("LabelTotal");
                jLabel1.setText("Totale");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return jLabel1;
    }

    @Override
    protected void logError(Throwable e) {
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize() {
        try {
            java.awt.GridBagConstraints gbc1 = new java.awt.GridBagConstraints();
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            // This panel sets its own GridBagLayout and adds with grid constraints, unlike
            // Sitzungsgelder, which adds its content with BorderLayout.CENTER.
            this.setLayout(new java.awt.GridBagLayout());
            this.setName("HaupterwerbMannOderAlleinstehende");
            this.setResizable(true);
            // Placeholder only; every branch of configureActivity overwrites it.
            this.setTitle("title");
            this.setHelpText("Note");
            this.setFooterText("UnselbstErwerbDialog");
            gbc1.gridx = 0;
            gbc1.gridy = 0;
            gbc1.weightx = 1.0;
            gbc1.weighty = 1.0;
            // Row 0: the table fills the cell and takes all extra space in both directions.
            gbc1.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
            // Row 1: the total row keeps its preferred size, is anchored to the right and sits 4
            // pixels below the table.
            gridBagConstraints.insets = new java.awt.Insets(4,0,0,0);
            this.add(getTable(), gbc1);
            this.add(getJPanel2(), gridBagConstraints);
        } catch (Throwable e) {
            logError(e);
        }
    }

    /**
     * Binds the panel to one of four model sets. isWife picks the EF-suffixed ids over the
     * EM-suffixed ones, and isTwoActivity picks the secondary activity (12, Nebenberuf,
     * activity-type column) over the main one (11, Hauptberuf/Arbeitgeber, workplace column).
     * Example: (false, true) gives the title "Attività accessoria - Contribuente", table
     * F12OV12EMTab, columns F11_NebenberufEM and F12_12NebenberufEMBetrag, and total
     * F12_12NebenberufEM. Each call creates two new columns and passes them to addColumn.
     */
    public void configureActivity(boolean isWife, boolean isTwoActivity)
    {
        IFTableColumn column1;
        IFTableColumn column2;

        if (isWife) {
            if (isTwoActivity) {
                setTitle("Attività accessoria - Moglie/ Partner registrato");
                getTable().setModelId4("F12OV12EFTab");
                column1 = new TextColumn("Tipo di attività", "F11_NebenberufEF", 25);
                column2 = new NumberColumn("Salario netto", "F12_12NebenberufEFBetrag", 10);
                getTfTotal().setModelId("F12_12NebenberufEF");
            } else {
                setTitle("Attività principale - Moglie/ Partner registrato");
                getTable().setModelId4("F12OV11EFTab");
                column1 = new TextColumn("Luogo di lavoro", "F11_ArbeitgeberEF", 25);
                column2 = new NumberColumn("Salario netto", "F12_11HauptberufEFBetrag", 10);
                getTfTotal().setModelId("F12_11HauptberufEF");
            }
        }
        else {
            if (isTwoActivity){
                setTitle("Attività accessoria - Contribuente");
                getTable().setModelId4("F12OV12EMTab");
                column1 = new TextColumn("Tipo di attività", "F11_NebenberufEM", 25);
                column2 = new NumberColumn("Salario netto", "F12_12NebenberufEMBetrag", 10);
                getTfTotal().setModelId("F12_12NebenberufEM");
            } else {
                setTitle("Attività principale - Contribuente");
                getTable().setModelId4("F12OV11EMTab");
                column1 = new TextColumn("Luogo di lavoro", "F11_ArbeitgeberEM", 25);
                column2 = new NumberColumn("Salario netto", "F12_11HauptberufEMBetrag", 10);
                getTfTotal().setModelId("F12_11HauptberufEM");
            }
        }

        // Both columns are mandatory in every branch, and the text column is added before the
        // amount column.
        column1.setMandatory(true);
        getTable().addColumn(column1);
        column2.setMandatory(true);
        getTable().addColumn(column2);
    }


    /**
     * This method initializes table
     *
     * @return com.calbetra.swing.table.IFTableEditorPanel
     */
    private IFTableEditorPanel getTable() {
        // Unlike the other getters this one has no try/catch, so a failure while building the
        // table reaches the caller.
        if (table == null) {
            table = new IFTableEditorPanel();
            table.setUpdateMode4(3);
        }
        return table;
    }

}
