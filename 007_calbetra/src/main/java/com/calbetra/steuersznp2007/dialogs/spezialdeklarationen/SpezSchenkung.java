/*
 * Builds a Swing dialog where gifts and advance inheritances are entered as rows of a table
 * editor, with a read-only total field and a fixed note below it. The constructor calls
 * initialize, which adds the content panel to the dialog. Each getter builds its component on
 * first use and caches it in its field. The table gets its columns only when onModelChanged runs,
 * not while the dialog is being built.
 */
package com.calbetra.steuersznp2007.dialogs.spezialdeklarationen;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.LookupColumn;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextFieldColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * An input dialog window for gift and etc.
 */
public class SpezSchenkung extends FormDialog {
    /**
     * Every component field starts null and is filled by its getter on first call, so each
     * component is created once and reused afterwards.
     */
    private JPanel contentPane = null;
    private JLabel totalLabel = null;
    private IFIntegerField totalField = null;
    private TableEditorPanel schenkungTable = null;
    private JLabel remarkLabel = null;

    /**
     * Default constructor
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
    private JPanel getContentPanel() {
        if (contentPane == null) {
            contentPane = new JPanel();
            contentPane.setName("IFWizardDialogContentPane");
            // Three grid rows: the table in row 0, the total label and field in row 1, and the
            // remark in row 2.
            contentPane.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            // The table spans both grid columns with weights of 1.0 and fill BOTH, so it takes all
            // extra space when the dialog is resized.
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
            // The total field is anchored EAST with weightx 1.0, which keeps it at the right edge;
            // the 18 pixel right inset holds it away from the border.
            gridBagConstraints2.anchor = GridBagConstraints.EAST;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.insets = new Insets(4, 4, 0, 18);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 2;
            gridBagConstraints3.gridwidth = 2;
            // The remark spans both columns and fills horizontally, so its text is left-aligned
            // under the whole table.
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.insets = new Insets(6, 0, 0, 0);
            // Each getter called here creates its component on this first call.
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
     * @return JLabel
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
     * @return JLabel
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
     * @return com.calbetra.swing.table.TableEditorPanel
     */
    private TableEditorPanel getSchenkungTable() {
        if (schenkungTable == null) {
            schenkungTable = new TableEditorPanel();
            schenkungTable.setName("SchenkungTable");
            // The table rows are bound to model data under this identifier; onModelChanged adds
            // the per-column identifiers.
            schenkungTable.setModelIdentifier("F71_SCHENKTAB");
            schenkungTable.setUpdateMode2(3);
            schenkungTable.setTitle("");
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
            // The field is read-only; its value comes through the model id set below rather than
            // from typing.
            totalField.setEditable(false);
            // Eight columns sizes the field's preferred width to about eight characters.
            totalField.setColumns(8);
            totalField.setModelId("F71_SCHENKUNGTOT");
            totalField.setUpdateMode(3);
        }
        return totalField;
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        this.setFormId("spezialdeklarationen");
        this.setName("SpezErhaltKapital");
        // The size is given in pixels as width 462 and height 406.
        this.setSize(462, 406);
        this.setDialogTitle("Ausgerichtete Schenkungen und Erbvorzüge");
        // The panel goes in the CENTER region of the dialog's border layout, so it gets all space
        // not used by other regions.
        this.add(getContentPanel(), BorderLayout.CENTER);
    }

    /**
     * Column addition.
     */
    public void onModelChanged() {
        // Each column pairs a header caption with a model identifier, in the order date,
        // recipient, kind and value.
        getSchenkungTable().addColumn(new DateColumn2("Datum", "F71_SCHENKDAT", 10));
        getSchenkungTable().addColumn(new TextFieldColumn("Ausgerichtet an", "F71_SCHENKAN", 25));
        LookupColumn column = new LookupColumn("Art", "F71_SCHENKART", 100);
        // An empty first lookup entry lets a row be left with no kind chosen.
        column.addLookupValue("");
        column.addLookupValue("Schenkung");
        column.addLookupValue("Erbvorbezug");
        getSchenkungTable().addColumn(column);
        getSchenkungTable().addColumn(new NumberColumn3("Wert Fr.", "F71_SCHENKBET", 10));
    }

}
