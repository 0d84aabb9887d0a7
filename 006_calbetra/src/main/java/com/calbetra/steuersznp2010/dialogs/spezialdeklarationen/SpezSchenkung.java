/*
 * Shows a dialog listing gifts and advances on inheritance: a table with date, recipient, type and
 * value, a read-only total below it bound to model id F71_SCHENKUNGTOT, and a note that nothing is
 * carried into the tax return. Components are created lazily by getters and put together by
 * setupDialog at construction. The table's columns and importer are added only in afterModelSet.
 */
package com.calbetra.steuersznp2010.dialogs.spezialdeklarationen;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SpezSchenkung extends FormDialog {
    private JPanel contentPanel = null;
    private JLabel totalLabel = null;
    private IFIntegerField totalField = null;
    private ColumnTable schenkungTable = null;
    private JLabel noteLabel = null;

    /**
     * This is the default constructor
     */
    public SpezSchenkung() {
        super();
        setupDialog();
    }

    /**
     * This method initializes contentPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel() {
        // Three grid rows: the table spans both columns in row 0 and alone takes the extra height.
        // Row 1 holds the Total label and, at column 1, the total field, anchored east with an
        // 18-pixel right inset. Row 2 is the note, spanning the full width and stretching only
        // horizontally.
        if (contentPanel == null) {
            contentPanel = new JPanel();
            contentPanel.setName("IFWizardDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraints6 = new GridBagConstraints();
            constraints6.gridx = 0;
            constraints6.gridy = 0;
            constraints6.gridwidth = 2;
            constraints6.fill = GridBagConstraints.BOTH;
            constraints6.weightx = 1.0;
            constraints6.weighty = 1.0;
            constraints6.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints constraints5 = new GridBagConstraints();
            constraints5.gridx = 0;
            constraints5.gridy = 1;
            constraints5.insets = new Insets(4, 0, 0, 4);
            GridBagConstraints constraints4 = new GridBagConstraints();
            constraints4.gridx = 1;
            constraints4.gridy = 1;
            constraints4.anchor = GridBagConstraints.EAST;
            // Weight 1.0 gives column 1 all the extra width, and the east anchor then pushes the
            // total field to the right edge.
            constraints4.weightx = 1.0;
            constraints4.insets = new Insets(4, 4, 0, 18);
            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.gridx = 0;
            constraints3.gridy = 2;
            constraints3.gridwidth = 2;
            constraints3.fill = GridBagConstraints.HORIZONTAL;
            constraints3.insets = new Insets(6, 0, 0, 0);
            contentPanel.add(getSchenkungTable(), constraints6);
            contentPanel.add(getTotalLabel(), constraints5);
            contentPanel.add(getTotalField(), constraints4);
            contentPanel.add(getNoteLabel(), constraints3);
        }
        return contentPanel;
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
            totalLabel.setText("Total");
        }
        return totalLabel;
    }

    /**
     * This method initializes noteLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getNoteLabel() {
        // The note states that these entries are not transferred into the tax return.
        if (noteLabel == null) {
            noteLabel = new JLabel();
            noteLabel.setName("LabelBemerkung");
            noteLabel.setText("Es erfolgt keine \u00dcbertragung in die Steuererkl\u00e4rung.");
        }
        return noteLabel;
    }

    /**
     * This method initializes schenkungTable
     *
     * @return com.calbetra.swing.table.ColumnTable
     */
    private ColumnTable getSchenkungTable() {
        // The table is identified as F71_SCHENKTAB and has no columns until afterModelSet.
        if (schenkungTable == null) {
            schenkungTable = new ColumnTable();
            schenkungTable.setName("SchenkungTable");
            schenkungTable.setTableId("F71_SCHENKTAB");
            schenkungTable.setUpdateMode(3);
            schenkungTable.setToolTipText("");
        }
        return schenkungTable;
    }

    /**
     * This method initializes totalField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotalField() {
        // The total is display-only: editing is turned off, the value is tied to model id
        // F71_SCHENKUNGTOT, and the field is sized for 8 characters.
        if (totalField == null) {
            totalField = new IFIntegerField();
            totalField.setName("Total");
            totalField.setEditable(false);
            totalField.setColumns(8);
            totalField.setModelId("F71_SCHENKUNGTOT");
            totalField.setUpdateMode(3);
        }
        return totalField;
    }

    /**
     * This method initializes this
     */
    private void setupDialog() {
        this.setSubtitle("spezialdeklarationen");
        // The component name set here is SpezErhaltKapital, not the class name, so any lookup of
        // this dialog by name must use that string.
        this.setName("SpezErhaltKapital");
        this.setSize(462, 406);
        setTitle("Ausgerichtete Schenkungen und Erbvorbez\u00fcge");
        this.add(getContentPanel(), BorderLayout.CENTER);
    }

    /**
     * Adds the four columns in display order, then attaches the shared SheetImporter instance:
     * date (width 10), recipient text (25), type combo and value (10). Nothing checks whether the
     * columns are already present.
     */
    public void afterModelSet() {
        getSchenkungTable().addColumn(new DateColumn("Datum", "F71_SCHENKDAT", 10));
        getSchenkungTable().addColumn(new TextColumn("Ausgerichtet an", "F71_SCHENKAN", 25));

        ComboColumn typeColumn = new ComboColumn("Art", "F71_SCHENKART", 100);

        // The empty first item lets a row leave its type unset; the other choices are Schenkung
        // (gift) and Erbvorbezug (advance on inheritance).
        typeColumn.addItem("");
        typeColumn.addItem("Schenkung");
        typeColumn.addItem("Erbvorbezug");

        getSchenkungTable().addColumn(typeColumn);
        getSchenkungTable().addColumn(new NumberColumn("Wert Fr.", "F71_SCHENKBET", 10));
        getSchenkungTable().setImporter(SheetImporter.getInstance());
    }

}
