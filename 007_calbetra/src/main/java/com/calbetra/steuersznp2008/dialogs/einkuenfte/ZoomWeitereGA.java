/*
 * A form dialog shows a table of free-share rows, each with a description and two number columns,
 * and two read-only totals beneath it. The constructor lays out all components through lazy
 * getters, so each widget is created once. A later call to setupTableColumns binds the form model
 * and adds the table's columns. handleCommand intercepts the "INFO" command and passes every other
 * command to the superclass.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextFieldColumn;
import com.calbetra.swing.table.NumberColumn3;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class ZoomWeitereGA extends FormDialog {

    private JLabel totalLabel = null;
    private IFIntegerField totalMannField = null;
    private TableEditorPanel gaTable = null;
    private IFIntegerField totalFrauField = null;

    /**
     * The layout is built here, so the table panel already sits in the dialog before
     * setupTableColumns adds columns to it.
     */
    public ZoomWeitereGA() {
        super();
        initLayout();
    }

    private JLabel getTotalLabel() {
        if (totalLabel == null) {
            totalLabel = new JLabel();
            totalLabel.setName("JLabel1");
            totalLabel.setText("Total Gratis Aktien");
        }
        return totalLabel;
    }

    /**
     * Read-only total bound to model id K2_GAMannTot. It is not editable, so it only displays the
     * value held under that id.
     */
    private IFIntegerField getTotalMannField() {
        if (totalMannField == null) {
            totalMannField = new IFIntegerField();
            totalMannField.setName("TotalMann");
            totalMannField.setEditable(false);
            totalMannField.setColumns(15);
            totalMannField.setModelId("K2_GAMannTot");
            totalMannField.setUpdateMode(3);
        }
        return totalMannField;
    }

    /**
     * Lazy getter that always returns the same panel, so columns added in setupTableColumns reach
     * the instance placed in the layout.
     */
    private TableEditorPanel getGaTable() {
        if (gaTable == null) {
            gaTable = new TableEditorPanel();
            gaTable.setName("GATable");
            gaTable.setModelIdentifier("K2_GratisAktien");
            gaTable.setUpdateMode2(3);
        }
        return gaTable;
    }

    /**
     * Row 1 holds the table, which spans three columns and takes all extra width and height. Row 2
     * holds the label in column 0, whose weightx of 1 pushes the two totals to the right edge. The
     * totals sit in columns 1 and 2, matching the table's two number columns.
     */
    private void initLayout() {

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridx = 1;

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(2, 8, 8, 4);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.gridwidth = 3;
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.weightx = 1.0D;
        gridBagConstraints2.weighty = 1.0D;
        gridBagConstraints2.insets = new Insets(8, 8, 2, 8);

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.anchor = GridBagConstraints.EAST;
        gridBagConstraints3.insets = new Insets(0, 2, 0, 25);
        gridBagConstraints3.gridx = 2;
        this.setLayout(new GridBagLayout());
        this.setName("GratisAktienZoom");
        this.setSize(521, 300);
        this.setFormTitle("Gratis Aktien");
        this.add(getGaTable(), gridBagConstraints2);
        this.add(getTotalLabel(), gridBagConstraints);
        this.add(getTotalMannField(), gridBagConstraints1);
        this.add(getTotalFrauField(), gridBagConstraints3);
    }

    /**
     * prepareModel runs before any column is added. The columns are appended left to right: a
     * description of width 35, then two number columns of width 15 bound to K2_GAMann and
     * K2_GAFrau.
     */
    public void setupTableColumns() {
        DialogUtilities.prepareModel(getFormModel());
        getGaTable().addColumn(new TextFieldColumn("Bezeichnung", "K2_GABezeichnung", 35));
        getGaTable().addColumn(new NumberColumn3(DialogUtilities.getMannColumnTitle(), "K2_GAMann", 15));
        getGaTable().addColumn(new NumberColumn3(DialogUtilities.getFrauColumnTitle(), "K2_GAFrau", 15));
    }

    /**
     * c must be non-null, because equals is called on it. "INFO" opens InfoUebrigeEinkZoom, owned
     * by this dialog's owner window.
     */
    public void handleCommand(Component source, String c, Object arg) {
        if (c.equals("INFO"))
            new InfoUebrigeEinkZoom(getOwnerWindow()).setVisible(true);
        else
            super.handleCommand(source, c, arg);
    }

    /**
     * Counterpart of the TotalMann field, bound to K2_GAFrauTot and also read-only.
     */
    private IFIntegerField getTotalFrauField() {
        if (totalFrauField == null) {
            totalFrauField = new IFIntegerField();
            totalFrauField.setColumns(15);
            totalFrauField.setName("TotalFrau");
            totalFrauField.setModelId("K2_GAFrauTot");
            totalFrauField.setUpdateMode(3);
            totalFrauField.setEditable(false);
        }
        return totalFrauField;
    }
}
