/*
 * Builds the attachments page of a tax return as two tabs. The first tab lists suggested
 * attachments: two fixed, always-ticked lines for the printed return and the barcode sheet,
 * followed by a voucher table whose rows come from the VoucherTableRow factory installed in init.
 * The second tab holds a table of the user's own attachments with a TableEditorPanel2 above it.
 * onModelChanged links the page to the current model. It rebuilds the voucher table model from the
 * underlying document, sets up the own table's columns once, and scrolls the voucher list back to
 * the top.
 */
package com.calbetra.steuersznp2008.dialogs.beilagen;

import com.calbetra.forms.model.VoucherTableNode;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.table.FormTableModel2;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.CheckBoxColumn;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.swing.table.IFTableRowFactory;
import com.calbetra.swing.table.TableEditorPanel2;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;

public class BeilagenDialog extends FormMainPanel implements InputValueListener
{

    /**
     * Each component field stays null until its getter builds it. The statement and barcode labels
     * are created inside getStatementPanel and getBarcodePanel, so they stay null until those
     * methods run.
     */
    private JPanel mainPanel = null;

    private JTabbedPane tabbedPane = null;

    private JPanel suggestedPanel = null;

    private JPanel statementPanel = null;

    private JPanel barcodePanel = null;

    private JCheckBox statementCheckBox = null;

    private JCheckBox barcodeCheckBox = null;

    private JLabel statementLabel = null;

    private JLabel statementPrintLabel = null;

    private JLabel barcodeLabel = null;

    private JLabel barcodePrintLabel = null;

    private JPanel ownPanel = null;

    private JScrollPane ownScroll = null;

    private IFTable ownTable = null;

    private JScrollPane tableScroll = null;

    private IFTable voucherTable = null;

    private TableEditorPanel2 tableHelper = null;

    /**
     * Guards the own table's setup so that repeated onModelChanged calls do not add the checkbox
     * and text columns, or bind the editor panel, a second time.
     */
    private boolean ownColumnsAdded = false;

    public BeilagenDialog()
    {
        super();
        init();
    }

    /**
     * This method initializes mainPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getMainPanel()
    {
        if (mainPanel == null) {
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            // The tabbed pane fills its cell, and weights of 1.0 give it all extra width and
            // height, so it grows with the page.
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.gridy = 2;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.weighty = 1.0;
            gridBagConstraints1.gridheight = 2;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints1.gridwidth = 1;
            gridBagConstraints1.gridx = 0;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            mainPanel = new JPanel();
            mainPanel.setName("JWizardDialogContentPane");
            mainPanel.setLayout(new GridBagLayout());
            mainPanel.add(getTabbedPane(), gridBagConstraints1);
        }
        return mainPanel;
    }

    /**
     * This method initializes this
     * 
     */
    private void init()
    {
        this.setName("Beilagen");
        this.setCollapsible(false);
        this.setSize(615, 645);
        this.setTitle("Beilagen");
        this.add(getMainPanel(), BorderLayout.CENTER);
        // The factory is installed before any model arrives, so every row the voucher table builds
        // is a VoucherTableRow for that row index. The column argument is ignored.
        getVoucherTable().setRowFactory(new IFTableRowFactory() {
            public IFTableRow createRow(IFTable table, int column, int row)
            {
                return new VoucherTableRow(table, row);
            }
        });
    }

    public void inputValueChanged(InputValueEvent event)
    {
    }

    /**
     * This method initializes tabbedPane
     * 
     * @return javax.swing.JTabbedPane
     */
    private JTabbedPane getTabbedPane()
    {
        if (tabbedPane == null) {
            tabbedPane = new JTabbedPane();
            tabbedPane.setName("");
            // Inserting at explicit indices 0 and 1 puts the suggested tab first, which makes it
            // the tab shown initially.
            tabbedPane.insertTab(
                    "Vorgeschlagene Beilagen",
                    null,
                    getSuggestedPanel(),
                    null,
                    0);
            tabbedPane.insertTab("Eigene Beilagen", null, getOwnPanel(), null, 1);
        }
        return tabbedPane;
    }

    /**
     * This method initializes suggestedPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getSuggestedPanel()
    {
        if (suggestedPanel == null) {
            // The scroll pane of the voucher table in row 2 takes all remaining space. The
            // statement and barcode lines in rows 0 and 1 are left-aligned with a 4-pixel indent.
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.BOTH;
            gridBagConstraints5.gridy = 2;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.weighty = 1.0;
            gridBagConstraints5.insets = new Insets(
                    4,
                    8,
                    8,
                    8);
            gridBagConstraints5.gridx = 0;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new Insets(0, 4, 0, 0);
            gridBagConstraints4.gridy = 1;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(0, 4, 0, 0);
            gridBagConstraints3.gridy = 0;
            suggestedPanel = new JPanel();
            suggestedPanel.setLayout(new GridBagLayout());
            suggestedPanel.add(getStatementPanel(), gridBagConstraints3);
            suggestedPanel.add(getBarcodePanel(), gridBagConstraints4);
            suggestedPanel.add(getTableScroll(), gridBagConstraints5);
        }
        return suggestedPanel;
    }

    /**
     * This method initializes statementPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getStatementPanel()
    {
        if (statementPanel == null) {
            // The checkbox, the caption and the italic hint sit in columns 0, 1 and 2 of one row,
            // with 2 pixels of space before the hint.
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 2;
            gridBagConstraints2.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints2.gridy = 0;
            statementPrintLabel = new JLabel();
            statementPrintLabel.setText("(Ausdruck)");
            statementPrintLabel.setFont(new Font(
                    "MS Sans Serif",
                    Font.ITALIC,
                    11));
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 0;
            statementLabel = new JLabel();
            statementLabel
                    .setText("Steuererklärung mit allen Zusatzblättern");
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridx = 0;
            statementPanel = new JPanel();
            statementPanel.setLayout(new GridBagLayout());
            statementPanel.add(getStatementCheckBox(), gridBagConstraints);
            statementPanel.add(statementLabel, gridBagConstraints1);
            statementPanel.add(statementPrintLabel, gridBagConstraints2);
        }
        return statementPanel;
    }

    /**
     * This method initializes barcodePanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getBarcodePanel()
    {
        if (barcodePanel == null) {
            // Uses the same three-column layout as the statement line, here for the barcode sheet.
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 2;
            gridBagConstraints5.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints5.gridy = 0;
            barcodePrintLabel = new JLabel();
            barcodePrintLabel.setText("(Ausdruck)");
            barcodePrintLabel.setFont(new Font(
                    "MS Sans Serif",
                    Font.ITALIC,
                    11));
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.gridy = 0;
            barcodeLabel = new JLabel();
            barcodeLabel.setText("Barcodeblatt");
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.gridx = 0;
            barcodePanel = new JPanel();
            barcodePanel.setLayout(new GridBagLayout());
            barcodePanel.add(getBarcodeCheckBox(), gridBagConstraints3);
            barcodePanel.add(barcodeLabel, gridBagConstraints4);
            barcodePanel.add(barcodePrintLabel, gridBagConstraints5);
        }
        return barcodePanel;
    }

    /**
     * This method initializes statementCheckBox
     * 
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getStatementCheckBox()
    {
        if (statementCheckBox == null) {
            statementCheckBox = new JCheckBox();
            // Shown ticked, and disabled so the user cannot untick it.
            statementCheckBox.setEnabled(false);
            statementCheckBox.setSelected(true);
        }
        return statementCheckBox;
    }

    /**
     * This method initializes barcodeCheckBox
     * 
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getBarcodeCheckBox()
    {
        if (barcodeCheckBox == null) {
            barcodeCheckBox = new JCheckBox();
            barcodeCheckBox.setSelected(true);
            barcodeCheckBox.setEnabled(false);
        }
        return barcodeCheckBox;
    }

    public void onModelChanged()
    {
        // The voucher table is read from the return itself, behind the dialog's shadow model.
        com.calbetra.model.ModelContext document = getModel() instanceof com.calbetra.model.list.ExtendedFormData ? ((com.calbetra.model.list.ExtendedFormData) getModel()).getSource() : getModel();
        // A new FormTableModel2 is created on every call, so the table reflects the current
        // document. The cast throws ClassCastException if the element found under
        // Beilagen_VoucherTable is not a VoucherTableNode.
        getVoucherTable().setModel2(
                new FormTableModel2(
                        document,
                        (VoucherTableNode) document.findElement(
                                "Beilagen_VoucherTable")));
        ((FormTableModel2) getVoucherTable().getModel()).updateLazy(true);
        if (!ownColumnsAdded) {
            // The own table gets a checkbox column and a text column, each with its model key and
            // a width value. The editor panel is bound only after both columns exist.
            getOwnTable().addColumn(
                    new CheckBoxColumn(
                            null,
                            "Beilagen_CBColumn",
                            21));
            getOwnTable().addColumn(
                    new TextColumn(
                            null,
                            "Beilagen_TextColumn",
                            74));

            getTableHelper().bindTab(getOwnTable());
            ownColumnsAdded = true;
        }
        // Moves the voucher list back to its top each time a model arrives, so an earlier scroll
        // position does not carry over.
        getTableScroll().getVerticalScrollBar().setValue(0);
    }

    /**
     * This method initializes ownPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getOwnPanel()
    {
        if (ownPanel == null) {
            // The editor panel sits in row 0 at the right edge, with 8 pixels of space above it
            // and to its right. The own table's scroll pane fills row 1 and takes all spare space.
            GridBagConstraints gridBagEditorPanel = new GridBagConstraints();
            gridBagEditorPanel.gridx = 0;
            gridBagEditorPanel.anchor = GridBagConstraints.EAST;
            gridBagEditorPanel.insets = new Insets(
                    8,
                    0,
                    0,
                    8);
            gridBagEditorPanel.gridy = 0;
            GridBagConstraints gridBagScrollPane = new GridBagConstraints();
            gridBagScrollPane.fill = GridBagConstraints.BOTH;
            gridBagScrollPane.gridy = 1;
            gridBagScrollPane.weightx = 1.0;
            gridBagScrollPane.weighty = 1.0;
            gridBagScrollPane.insets = new Insets(
                    0,
                    8,
                    8,
                    8);
            gridBagScrollPane.gridx = 0;
            ownPanel = new JPanel();
            ownPanel.setLayout(new GridBagLayout());
            ownPanel.add(getOwnScroll(), gridBagScrollPane);
            ownPanel.add(getTableHelper(), gridBagEditorPanel);
        }
        return ownPanel;
    }

    /**
     * This method initializes ownScroll
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getOwnScroll()
    {
        if (ownScroll == null) {
            ownScroll = new JScrollPane();
            // An always-visible vertical bar keeps the viewport width the same whether or not the
            // rows overflow.
            ownScroll
                    .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            ownScroll.setViewportView(getOwnTable());
        }
        return ownScroll;
    }

    /**
     * This method initializes ownTable
     * 
     * @return com.calbetra.swing.table.IFTable
     */
    private IFTable getOwnTable()
    {
        if (ownTable == null) {
            ownTable = new IFTable();
            // Twenty visible rows set the table's preferred viewport height. The model id
            // Beilagen_EigeneBeilagen and update mode 2 link the table to the form model.
            ownTable.setVisibleRowCount(20);
            ownTable.setModelId("Beilagen_EigeneBeilagen");
            ownTable.setUpdateMode(2);
        }
        return ownTable;
    }

    /**
     * This method initializes tableScroll
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getTableScroll()
    {
        if (tableScroll == null) {
            tableScroll = new JScrollPane();
            // With no horizontal bar, the voucher table is held to the viewport width. The
            // preferred size of 400 by 362 pixels sizes this area before the layout weights share
            // out extra space.
            tableScroll
                    .setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            tableScroll.setPreferredSize(new java.awt.Dimension(400, 362));
            tableScroll.setBackground(Color.white);
            tableScroll.setViewportView(getVoucherTable());
            tableScroll
                    .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        }
        return tableScroll;
    }

    /**
     * This method initializes voucherTable
     * 
     * @return com.calbetra.swing.table.IFTable
     */
    private IFTable getVoucherTable()
    {
        if (voucherTable == null) {
            voucherTable = new IFTable();
            // No model id is set here; the model comes later through setModel2 in onModelChanged.
            // Row 0 starts out selected and grid lines are hidden.
            voucherTable.setVisibleRowCount(20);
            voucherTable.setSelectedRow(0);
            voucherTable.setGridVisible(false);
        }
        return voucherTable;
    }

    /**
     * This method initializes tableHelper
     * 
     * @return com.calbetra.swing.table.TableEditorPanel2
     */
    private TableEditorPanel2 getTableHelper()
    {
        if (tableHelper == null) {
            // Created empty, and bound to the own table only in onModelChanged, after its columns
            // exist.
            tableHelper = new TableEditorPanel2();
        }
        return tableHelper;
    }

}
