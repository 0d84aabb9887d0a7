/*
 * Shows a dialog that lists other persons in a column table bound to F91_AllgAndere. updateView
 * loads marital data, defines Name, Vorname and Wohnort text columns, and attaches the shared
 * sheet importer. The layout is a table filling the top grid row, with an empty panel below, and
 * the table's data model is what addDataChangedListener observes.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class AbzugKrankheitUnfallAndere extends FormDialog implements ObservedDataContainer {
    private JPanel contentPanel = null;
    private ColumnTable personTable = null;
    private JPanel emptyPanel = null;
    public AbzugKrankheitUnfallAndere() {
        initLayout();
    }
    /**
     * The table takes all extra space, with a 12-pixel gap below it. The empty panel in row 1 has
     * no weight, so it only fills its own cell.
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            GridBagConstraints constraints = new GridBagConstraints();
            contentPanel = new JPanel();
            contentPanel.setName("IFDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.gridx = 0;
            constraints1.gridy = 0;
            constraints1.fill = GridBagConstraints.BOTH;
            constraints1.weightx = 1.0;
            constraints1.weighty = 1.0;
            constraints1.insets = new Insets(0, 0, 12, 0);
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.insets = new Insets(0, 0, 0, 18);
            constraints.fill = GridBagConstraints.BOTH;
            contentPanel.add(getPersonTable(), constraints1);
            contentPanel.add(getEmptyPanel(), constraints);
        }
        return contentPanel;
    }
    private ColumnTable getPersonTable() {
        if (personTable == null) {
            personTable = new ColumnTable();
            personTable.setName("AndereTable");
            personTable.setTableUpdateMode(3);
            personTable.setTableModelId("F91_AllgAndere");
        }
        return personTable;
    }
    /**
     * A fixed 631 by 346 dialog that the user cannot resize.
     */
    private void initLayout() {
        this.setResizable(false);
        this.setName("anderePers");
        this.setSize(631, 346);
        this.setDialogTitle("Andere Personen");
        this.add(getContentPanel(), BorderLayout.CENTER);
    }
    /**
     * Column definitions are added on every call. The third TextColumn argument is 30 for Name and
     * 15 for the other two columns.
     */
    public void updateView() {
        DialogUtilities.loadMaritalData(getModel());
        getPersonTable().addColumnDefinition(
                new TextColumn("Name", "F91_name", 30));
        getPersonTable().addColumnDefinition(
                new TextColumn("Vorname", "F91_vorname", 15));
        getPersonTable().addColumnDefinition(
                new TextColumn("Wohnort", "F91_wohnort", 15));
        getPersonTable().setImporter(SheetImporter.getInstance());
    }
    private JPanel getEmptyPanel() {
        if (emptyPanel == null) {
            emptyPanel = new JPanel();
            emptyPanel.setLayout(new GridBagLayout());
        }
        return emptyPanel;
    }
    /**
     * Only the person table's data model is observed, since this dialog has no other inputs.
     */
    public void addDataChangedListener(DataChangedListener l) {
        getPersonTable().getDataModel().addModelListener(l);
    }
}
