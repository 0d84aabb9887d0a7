/*
 * Shows one table of cash, gold and precious-metal entries with a read-only total below it. The
 * constructor builds the layout through lazy getters. The table's two columns are attached later,
 * in afterModelSet, after marital data has been loaded from the model. The table and the total are
 * bound by model ids to the form data. The amount column's id, K4_BargeldBetrag, appears with a
 * ".0" suffix as the model id of a field in BewegPrivVermoegen.
 */
package com.calbetra.steuersznp2011.dialogs.einkuenfte;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BargeldGoldEdelmetalle extends FormDialog {
    private JPanel contentPanel = null;
    private JLabel totalLabel = null;
    private ColumnTable table = null;
    private IFIntegerField totalField = null;
    /**
     * Set once afterModelSet has added the columns, so later calls do not append a second
     * description and amount column to the same table.
     */
    private boolean columnsAdded = false;

    public BargeldGoldEdelmetalle() {
        super();
        initLayout();
        // This runs after initLayout, so this text replaces the subtitle initLayout sets and is
        // the one that remains.
        setSubtitle("Bargeld, Gold und andere Edelmetalle");
    }

    private void addColumns() {
        // Columns appear in the order added, description first and amount second; each column id
        // names the form data its cells read and write.
        getTable().addColumn(new TextColumn("Bezeichnung", "K4_BargeldBezeichnung", 40));
        getTable().addColumn(new NumberColumn("Betrag", "K4_BargeldBetrag", 10));
        // Rows can also be filled from a spreadsheet through the importer that
        // SheetImporter.getInstance() returns.
        getTable().setImporter(SheetImporter.getInstance());
    }

    private JLabel getTotalLabel() {
        if (totalLabel == null) {
            totalLabel = new JLabel();
            totalLabel.setName("JLabel2");
            totalLabel.setText("Total");
        }
        return totalLabel;
    }

    private JPanel getPanel() {
        if (contentPanel == null) {
            contentPanel = new JPanel();
            contentPanel.setName("JPanel1");
            contentPanel.setLayout(new GridBagLayout());

            // Row 0: the table spans six grid columns and, with fill BOTH and weighty 1.0, takes
            // all extra height of the panel.
            final GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 6;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new Insets(0, 0, 0, 0);

            // Row 1, columns 0 and 1: weightx 1.0 gives the label all spare width, but fill NONE
            // with anchor EAST pushes the text right, next to the total.
            final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.gridwidth = 2;
            gridBagConstraints1.fill = GridBagConstraints.NONE;
            gridBagConstraints1.anchor = GridBagConstraints.EAST;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.insets = new Insets(4, 0, 0, 4);
            // Row 1, column 4: the total field at its preferred width, 18 pixels in from the right
            // edge.
            final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 4;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.anchor = GridBagConstraints.EAST;
            gridBagConstraints2.insets = new Insets(4, 0, 0, 18);
            contentPanel.add(getTable(), gridBagConstraints);
            contentPanel.add(getTotalLabel(), gridBagConstraints1);
            contentPanel.add(getTotalField(), gridBagConstraints2);
        }
        return contentPanel;
    }

    private ColumnTable getTable() {
        if (table == null) {
            table = new ColumnTable();
            table.setName("LotterieTable");
            table.setVisibleRows(5);
            table.setTitle("Bargeld, Gold und andere Edelmetalle");
            // The table's rows are held under the model element K4_BargeldTable, and the view is
            // sized to show five rows.
            table.setModelId("K4_BargeldTable");
            table.setUpdateMode(3);
        }
        return table;
    }

    private IFIntegerField getTotalField() {
        if (totalField == null) {
            totalField = new IFIntegerField();
            totalField.setName("TotalBruttogewinn02");
            // Display only: the user cannot type in the total held under K4_BARGOLD02.
            totalField.setEditable(false);
            totalField.setColumns(10);
            totalField.setModelId("K4_BARGOLD02");
            totalField.setUpdateMode(3);
        }
        return totalField;
    }

    /**
     * This method initializes this dialog.
     */
    private void initLayout() {
        this.setTitle("8.2 Bargeld, Gold und andere Edelmetalle");
        HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
        this.setName("Lotterie");
        this.setSize(624, 272);
        this.add(getPanel(), BorderLayout.CENTER);
        this.setSubtitle("Lotterie-, Sporttoto- und Lottogewinne");
    }

    @Override
    public void afterModelSet() {
        // Columns are added on the first show, after the model is shown; a dialog shown more than
        // once keeps the columns it already has.
        DialogUtilities.loadMaritalData(getModel());
        if (!columnsAdded) {
            addColumns();
            columnsAdded = true;
        }
    }
}
