/*
 * Builds a form dialog for gifts and advances on inheritance that have been made. It has one
 * editable table, a read-only total below it and a note saying the entries are not transferred
 * into the tax return. Components are created on first request by getters and cached in fields.
 * The constructor calls initialize, which builds the layout through getContentPane, and
 * afterModelSet later adds the four table columns and the importer. The total field is bound to
 * its own model id and is not computed anywhere in this class.
 */
package com.calbetra.steuersznp2011.dialogs.spezialdeklarationen;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.ComboColumn;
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

    /**
     * Each field stays null until its getter first runs, then holds the single instance that every
     * later call returns.
     */
    private JPanel contentPane = null;
    private JLabel totalLabel = null;
    private IFIntegerField totalField = null;
    private ColumnTable schenkungTable = null;
    private JLabel remarkLabel = null;

    /**
     * This is the default constructor
     */
    public SpezSchenkung() {
        super();
        initialize();
    }

    /**
     * This method initializes contentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getContentPane() {
        if (contentPane == null) {
            contentPane = new JPanel();
            contentPane.setName("IFWizardDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            // Row 0 holds the table, which spans both columns and takes all extra space. Row 1
            // puts the Total label in column 0 and the total field in column 1, anchored east with
            // an 18-pixel right inset. Row 2 holds the remark across the full width.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.insets = new Insets(4, 0, 0, 4);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.anchor = GridBagConstraints.EAST;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.insets = new Insets(4, 4, 0, 18);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 2;
            gridBagConstraints3.gridwidth = 2;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.insets = new Insets(6, 0, 0, 0);
            // The order of these add calls does not affect placement, because each constraints
            // object fixes its own cell.
            contentPane.add(getSchenkungTable(), gridBagConstraints);
            contentPane.add(getTotalLabel(), gridBagConstraints1);
            contentPane.add(getTotalField(), gridBagConstraints2);
            contentPane.add(getRemarkLabel(), gridBagConstraints3);
        }
        return contentPane;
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
     * This method initializes remarkLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getRemarkLabel() {
        if (remarkLabel == null) {
            remarkLabel = new JLabel();
            remarkLabel.setName("LabelBemerkung");
            remarkLabel.setText("Es erfolgt keine Übertragung in die Steuererklärung.");
        }
        return remarkLabel;
    }

    /**
     * This method initializes schenkungTable
     *
     * @return com.calbetra.swing.table.ColumnTable
     */
    private ColumnTable getSchenkungTable() {
        if (schenkungTable == null) {
            schenkungTable = new ColumnTable();
            schenkungTable.setName("SchenkungTable");
            // The table's model id and the total field's id F71_SCHENKUNGTOT both start with
            // F71_SCHENK, the prefix also used by the column ids in afterModelSet.
            schenkungTable.setModelId("F71_SCHENKTAB");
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
        if (totalField == null) {
            totalField = new IFIntegerField();
            totalField.setName("Total");
            // The total is shown but cannot be typed into; its value comes only through the model
            // binding.
            totalField.setEditable(false);
            // Eight character columns set the field's preferred width, and the east anchor keeps
            // it aligned to the right.
            totalField.setColumns(8);
            totalField.setModelId("F71_SCHENKUNGTOT");
            totalField.setUpdateMode(3);
        }
        return totalField;
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize() {
        setTitleText("Schenkungen, Erbvorbezüge, Erbschaften");
        // Registers the main help entry for this dialog through the shared HelpUtils instance.
        HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
        setName("SpezErhaltKapital");
        // Sets a fixed starting size of 462 by 406 pixels.
        setSize(462, 406);
        setHeaderText("Ausgerichtete Schenkungen und Erbvorbezüge");
        // This first call to getContentPane creates the table, label, field and remark, and places
        // the panel in the centre region.
        add(getContentPane(), BorderLayout.CENTER);
    }


    @Override
    public void afterModelSet() {
        // Columns are added in display order: date, recipient, kind and value. Each column id
        // shares the F71_SCHENK prefix with the table's model id.
        getSchenkungTable().addColumn(new DateColumn("Datum", "F71_SCHENKDAT", 10));
        getSchenkungTable().addColumn(new TextColumn("Ausgerichtet an", "F71_SCHENKAN", 25));
        ComboColumn comboColumn = new ComboColumn("Art", "F71_SCHENKART", 100);
        // The empty first item lets a row have no kind selected.
        comboColumn.addItem("");
        comboColumn.addItem("Schenkung");
        comboColumn.addItem("Erbvorbezug");
        getSchenkungTable().addColumn(comboColumn);
        getSchenkungTable().addColumn(new NumberColumn("Wert Fr.", "F71_SCHENKBET", 10));
        // Sets the same SheetImporter singleton that the Nachbesteuerung tables use.
        getSchenkungTable().setImporter(SheetImporter.getInstance());
    }

}
