/*
 * Builds a form page where the user lists rent payments in an editable table. Each row holds a
 * 2012 rent amount and the owner's name and address, and both columns are mandatory. The table is
 * bound to model id F11OV3TAB, each column has its own model id, and the editor buttons are bound
 * to the table's actions. The constructor runs buildContent once; the private getters create each
 * component on first call and cache it, so later calls return the same instance.
 */
package com.calbetra.steuertinp2012.dialogs.personalien;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class InformazioniComplementari extends FormsMainPanel {

    private static final long serialVersionUID = -6461739312008867895L;
    private IFTable table = null;
    private JPanel contentPanel = null;
    private JScrollPane scrollPane = null;
    private JLabel rentLabel = null;
    private EditorButtons tableButtons = null;

    /**
     * This is the default constructor
     */
    public InformazioniComplementari() {
        super();
        buildContent();
    }

    /**
     * This method initializes table
     *
     * @return com.calbetra.swing.table.IFTable
     */
    private IFTable getTable() {
        // Update mode 3 and six visible rows are passed straight to IFTable, and the model id ties
        // the table's rows to F11OV3TAB.
        if (table == null) {
            table = new IFTable();
            table.setName("Table");
            table.setVisibleRowCount(6);
            table.setUpdateMode(3);
            table.setModelId("F11OV3TAB");
        }
        return table;
    }

    /**
     * This method initializes rentLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getRentLabel() {
        if (rentLabel == null) {
            rentLabel = new JLabel();
            rentLabel.setName("VinciteLabel");
            rentLabel.setText("<html>Se abita in casa di affitto: pigione annua 2012 (senza spese<br>accessorie)</html>");
        }
        return rentLabel;
    }

    /**
     * This method initializes scrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getScrollPane() {
        if (scrollPane == null) {
            scrollPane = new JScrollPane();
            scrollPane.setName("Scroller");
            // With the vertical bar always shown, the viewport width stays the same whether or not
            // the rows overflow the six visible ones.
            scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPane.setViewportView(getTable());
        }
        return scrollPane;
    }

    /**
     * This method initializes tableButtons
     *
     * @return com.calbetra.swing.table.EditorButtons
     */
    private EditorButtons getTableButtons() {
        if (tableButtons == null) {
            tableButtons = new EditorButtons();
            tableButtons.setName("tableButtons");
        }
        return tableButtons;
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void buildContent() {
        setFormTitle("informazioni_compl");
        setSize(501, 320);
        setName("ErfassungKinder");
        setTitle("Informazioni complementari");
        add(getContentPanel(), BorderLayout.CENTER);
        // The header receives both the table's column model and the table itself. It is placed in
        // the scroll pane's column header slot, above the viewport that shows the table.
        final IFTableHeader tableHeader = new IFTableHeader(getTable().getTableColumnModel(),
                        getTable());
        getScrollPane().setColumnHeaderView(tableHeader);
        getTableButtons().bindTableActions(getTable());

        // Columns appear in the order of the addColumn calls: first the numeric rent column under
        // F11_AffPigione, then the text column under F11_AffProp. Each column is marked mandatory
        // before it is added.
        final IFTableColumn pensionColumn = new NumberColumn("Pigione 2012", "F11_AffPigione", 10);
        pensionColumn.setMandatory(true);
        getTable().addColumn(pensionColumn);

        final IFTableColumn opePens = new TextColumn("Generalità e indirizzo del proprietario dello stabile",
                                                     "F11_AffProp", 40);
        opePens.setMandatory(true);

        getTable().addColumn(opePens);

    }

    /**
     * This method initializes contentPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel() {
        // Places the rent label at column 0, row 0. The editor buttons go at column 2, anchored
        // bottom-right and spanning rows 0 and 1 through gridheight 2. The scroll pane goes in row
        // 2, spanning three columns and filling its cell in both directions.
        if (contentPanel == null) {
            contentPanel = new JPanel();
            contentPanel.setName("contentPane");
            contentPanel.setLayout(new GridBagLayout());
            final GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.insets = new Insets(0, 0, 0, 0);
            final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 2;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.anchor = GridBagConstraints.SOUTHEAST;
            gridBagConstraints1.insets = new Insets(0, 4, 4, 0);
            final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.gridwidth = 3;
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.insets = new Insets(0, 0, 4, 0);
            final GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints1.gridheight = 2;
            gridBagConstraints3.gridx = 2;
            gridBagConstraints3.gridy = 3;
            gridBagConstraints3.gridwidth = 1;
            gridBagConstraints3.anchor = GridBagConstraints.EAST;
            gridBagConstraints3.insets = new Insets(0, 4, 0, 18);
            contentPanel.add(getRentLabel(), gridBagConstraints);
            contentPanel.add(getTableButtons(), gridBagConstraints1);
            contentPanel.add(getScrollPane(), gridBagConstraints2);
        }
        return contentPanel;
    }
}
