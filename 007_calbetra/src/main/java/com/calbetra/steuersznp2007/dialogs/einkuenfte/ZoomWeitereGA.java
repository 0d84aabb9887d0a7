/*
 * Builds a Swing form dialog titled "Gratis Aktien" that shows an editable table with a read-only
 * total field beside each of two number columns underneath. The constructor lays out the widgets
 * at once, and each lazy getter creates its widget on first use and binds it to a model
 * identifier. The table's columns are added only later, in onModelChanged, because their headers
 * need spouse names that are read from the model. executeCommand handles the INFO action itself
 * and hands every other action to FormDialog.
 */
package com.calbetra.steuersznp2007.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextFieldColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class ZoomWeitereGA extends FormDialog {

    private JLabel totalLabel = null;

    private IFIntegerField totalMannField = null;

    private TableEditorPanel gratisAktienTable = null;

    private IFIntegerField totalFrauField = null;

    public ZoomWeitereGA() {
        super();
        // Only the widgets and grid are built here; the table is still columnless until
        // onModelChanged runs with a model.
        layoutComponents();
    }

    /**
     * This method initializes jLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getTotalLabel() {
        // The null check makes the label a single instance, so repeated getter calls never create
        // a second component.
        if (totalLabel == null) {
            totalLabel = new JLabel();
            totalLabel.setName("JLabel1");
            totalLabel.setText("Total Gratis Aktien");
        }
        return totalLabel;
    }

    /**
     * This method initializes totalMannField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalMannField() {
        if (totalMannField == null) {
            totalMannField = new IFIntegerField();
            totalMannField.setName("TotalMann");
            // The total is not typed by the user; its value comes from the model entry named
            // below.
            totalMannField.setEditable(false);
            totalMannField.setColumns(15);
            totalMannField.setModelId("K2_GAMannTot");
            totalMannField.setUpdateMode(3);
        }
        return totalMannField;
    }

    /**
     * This method initializes gratisAktienTable
     * 
     * @return com.calbetra.swing.table.TableEditorPanel
     */
    private TableEditorPanel getGratisAktienTable() {
        if (gratisAktienTable == null) {
            gratisAktienTable = new TableEditorPanel();
            gratisAktienTable.setName("GATable");
            gratisAktienTable.setModelIdentifier("K2_GratisAktien");
            gratisAktienTable.setUpdateMode2(3);
        }
        return gratisAktienTable;
    }

    /**
     * This is a utility method which constructs the gui.
     */
    private void layoutComponents() {
        // Grid: row 1 holds the table across all three columns, and row 2 holds the label in
        // column 0, the first total in column 1 and the second total in column 2.
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.anchor = GridBagConstraints.EAST;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.gridx = 1;
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        // Giving the label column all horizontal weight lets it absorb spare width, so the two
        // totals stay packed at the right edge as the dialog widens.
        gridBagConstraints2.weightx = 1.0D;
        gridBagConstraints2.insets = new Insets(2, 8, 8, 4);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        // The table fills its cell and holds all vertical weight, so any extra height from
        // resizing goes to the table rather than the totals row.
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.weightx = 1.0D;
        gridBagConstraints1.weighty = 1.0D;
        gridBagConstraints1.insets = new Insets(8, 8, 2, 8);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        // The 25-pixel right inset keeps the last total field clear of the dialog's right border.
        gridBagConstraints.insets = new Insets(0, 2, 0, 25);
        gridBagConstraints.gridx = 2;
        this.setLayout(new GridBagLayout());
        this.setName("GratisAktienZoom");
        this.setSize(521, 300);
        this.setTitle("Gratis Aktien");
        this.add(getGratisAktienTable(), gridBagConstraints1);
        this.add(getTotalLabel(), gridBagConstraints2);
        this.add(getTotalMannField(), gridBagConstraints3);
        this.add(getTotalFrauField(), gridBagConstraints);
    }

    public void onModelChanged() {
        // Spouse info must be loaded first, because the two name getters below supply the headers
        // of the number columns.
        DialogUtilities.loadSpouseInfo(getModel());
        // Columns appear in call order: description (width 35), then the first spouse's amount,
        // then the second spouse's amount (width 15 each).
        getGratisAktienTable().addColumn(new TextFieldColumn("Bezeichnung", "K2_GABezeichnung",
                35));
        getGratisAktienTable().addColumn(new NumberColumn3(
                DialogUtilities.getHusbandName(), "K2_GAMann", 15));
        getGratisAktienTable().addColumn(new NumberColumn3(DialogUtilities.getWifeName(),
                "K2_GAFrau", 15));

    }

    /**
     * Opens the info dialog for the INFO action, all other actions are passed on to the
     * superclass.
     */
    public void executeCommand(java.awt.Component component, java.lang.String action,
            java.lang.Object state) {
        // The action must be non-null, since equals is called on it; a match opens an info dialog
        // owned by this dialog's parent frame.
        if (action.equals("INFO"))
            new InfoUebrigeEinkZoom(getParentFrame()).setVisible(true);
        else
            super.executeCommand(component, action, state);
    }

    /**
     * This method initializes totalFrauField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalFrauField() {
        if (totalFrauField == null) {
            totalFrauField = new IFIntegerField();
            // Same settings as the other total field: 15 columns wide, read-only and bound to its
            // own model entry.
            totalFrauField.setColumns(15);
            totalFrauField.setName("TotalFrau");
            totalFrauField.setModelId("K2_GAFrauTot");
            totalFrauField.setUpdateMode(3);
            totalFrauField.setEditable(false);
        }
        return totalFrauField;
    }

}
