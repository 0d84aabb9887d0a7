/*
 * Builds a Swing form panel that lists supported persons in a TableEditorPanel bound to model id
 * K4_UnterstuetztePersonen, with a fixed note about supporting documents below it. The constructor
 * only lays out the table panel and the note, through lazy getters called from initialize(). The
 * table gets its seven columns only when populate() runs, which first loads spouse information
 * from getModel().
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class UnterstuetztePersonen extends FormMainPanel {
    /**
     * Each field stays null until its getter builds it, and initialize() builds both children
     * through the content pane getter. The ifjTable field holds the whole TableEditorPanel, not a
     * bare table.
     */
    private JPanel ifjContentPane = null;
    private TableEditorPanel ifjTable = null;
    private JLabel ifjLabel = null;
    /**
     * This is the default constructor
     */
    public UnterstuetztePersonen() {
        super();
        initialize();
    }
    /**
     * This method initializes ifjContentPane
     * 
     * @return JPanel
     */
    private JPanel getIfjContentPane() {
        // Row 0 holds the table editor, filling both ways with weights 1, so it takes all extra
        // space. Row 1 holds the note at its preferred size, anchored west, 4 pixels below the
        // table.
        if (ifjContentPane == null) {
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(4, 0, 0, 0);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new Insets(0, 0, 0, 0);
            ifjContentPane = new JPanel();
            ifjContentPane.setName("IFWizardDialogContentPane");
            ifjContentPane.setLayout(new GridBagLayout());
            ifjContentPane.add(getIfjTable(), gridBagConstraints);
            ifjContentPane.add(getIfjLabel(), gridBagConstraints3);
        }
        return ifjContentPane;
    }
    /**
     * This method initializes ifjLabel
     * 
     * @return JLabel
     */
    private JLabel getIfjLabel() {
        if (ifjLabel == null) {
            ifjLabel = new JLabel();
            ifjLabel.setName("JLabel1");
            ifjLabel.setText("Die Unterstützungszahlungen sind durch Belege auszuweisen");
        }
        return ifjLabel;
    }
    /**
     * This method initializes ifjTable
     * 
     * @return TableEditorPanel
     */
    private TableEditorPanel getIfjTable() {
        // The model binding goes through setModelId2 and setUpdateMode2 on the panel itself.
        // Columns are not defined here but in populate().
        if (ifjTable == null) {
            ifjTable = new TableEditorPanel();
            ifjTable.setName("UnterStuetzTable");
            ifjTable.setColumnIndex(5);
            ifjTable.setTitle("Beiträge an erwerbsunfähige oder beschränkt erwerbsfähige Personen");
            ifjTable.setModelId2("K4_UnterstuetztePersonen");
            ifjTable.setUpdateMode2(3);
        }
        return ifjTable;
    }
    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        this.setName("UnterstuetztePersonen");
        this.setSize(426, 240);
        this.setDialogTitle("Unterstützungsbedürftige Personen");
        this.add(getIfjContentPane(), java.awt.BorderLayout.CENTER);
    }

    /**
     * Loads spouse information first, then appends seven columns from left to right. Each column
     * pairs a header text with a model field id and a size argument; the birth date uses a date
     * column and the contribution an integer column, so contributions are whole numbers.
     */
    public void populate() {
        DialogUtilities.loadSpouseInfo(getModel());
        getIfjTable().addColumn(new TextAreaColumn("Name","K4_Name", 8));
        getIfjTable().addColumn(new TextAreaColumn("Vorname","K4_Vorname", 8));
        getIfjTable().addColumn(new DateTableColumn("Geb.Datum","K4_GebDat", 8));
        getIfjTable().addColumn(new TextAreaColumn("Verwandtschaftsgrad","K4_GradVerwandtschaft", 16));
        getIfjTable().addColumn(new TextAreaColumn("Ort","K4_Strasse", 12));
        getIfjTable().addColumn(new TextAreaColumn("Land","K4_Land", 10));
        getIfjTable().addColumn(new IntegerColumn("Beitrag","K4_UBPBEITRAG02", 8));
    }
}
