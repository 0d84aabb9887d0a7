/*
 * Shows the attachments page as two tabs. The first holds the suggested attachments: two fixed
 * checked items above a table of vouchers. The second holds the user's own attachments in an
 * editable table with an editor panel. All components are built lazily by getters, reached from
 * initialize() through getContentPanel() and getTabbedPane(). The tables get their data only in
 * initTables(), which onModelChanged() calls after each model change: the suggested table is
 * rebuilt from the root model's voucher table node, while the own table's two columns and the
 * editor binding are set up once, guarded by ownColumnsAdded.
 */
package com.calbetra.steuersznp2009.dialogs.beilagen;

import com.calbetra.model.ModelContext;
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
import java.awt.Font;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class BeilagenDialog extends FormMainPanel implements
		InputValueListener {
    private JPanel contentPanel = null;
    private JTabbedPane tabbedPane = null;
    private JPanel suggestedPanel = null;
    private JPanel fullFormPanel = null;
    private JPanel barcodePanel = null;
    private JCheckBox fullFormCheckBox = null;
    private JCheckBox barcodeCheckBox = null;
    private JLabel fullFormLabel = null;
    private JLabel fullFormHintLabel = null;
    private JLabel barcodeLabel = null;
    private JLabel barcodeHintLabel = null;
    private JPanel ownPanel = null;
    private JScrollPane ownScrollPane = null;
    private IFTable ownTable = null;
    private JScrollPane suggestedScrollPane = null;
    private IFTable suggestedTable = null;
    /**
     * Editor panel shown above the own table. It is bound to that table in initTables(), not when
     * it is created.
     */
    private TableEditorPanel2 tableSupport = null;
    /**
     * Set on the first initTables() call. It guards the column adds and the binding, which
     * onModelChanged() would otherwise repeat on every model change, adding the columns again each
     * time.
     */
    private boolean ownColumnsAdded = false;

	/**
	 * This is the default constructor
	 */
	public BeilagenDialog() {
        super();
        initialize();
	}

    /**
     * This method initializes contentPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel() {
        // Only the tabbed pane is added. It sits at row 2 spanning two rows, and with both weights
        // 1 and fill BOTH it takes all the space of the content panel.
        if (contentPanel == null) {
            java.awt.GridBagConstraints constraints3;
            { 
                constraints3 = new java.awt.GridBagConstraints();  
                constraints3.fill = java.awt.GridBagConstraints.BOTH;  
                constraints3.gridy = 2;  
                constraints3.weightx = 1.0D;  
                constraints3.weighty = 1.0D;  
                constraints3.insets = new java.awt.Insets(0,0,0,0);  
                constraints3.gridwidth = 1;  
                constraints3.gridheight = 2;  
                constraints3.gridx = 0;  
            }
            java.awt.GridBagConstraints constraints1;
            { 
                constraints1 = new java.awt.GridBagConstraints();  
                constraints1.gridx = 0;  
                constraints1.gridy = 1;
            }
            contentPanel = new JPanel();
            contentPanel.setName("JWizardDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());
            
            {
            	contentPanel.add(getTabbedPane(), constraints3);
            }
        }
        return contentPanel;
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize() {
        this.setName("Beilagen");
        this.setFooterVisible(false);
        this.setSize(615, 645);
        this.setHeading("Beilagen");
        this.add(getContentPanel(), BorderLayout.CENTER);
        // Every row of the suggested table is created as a VoucherTableRow with the table's
        // default height; the row index passed in is ignored.
        getSuggestedTable().setRowFactory(new IFTableRowFactory() {
            public IFTableRow createRow(IFTable table, int index, int defaultHeight) {
                return new VoucherTableRow(table, defaultHeight);
            }
        });
    }

    public void inputValueChanged(InputValueEvent event) {
    }

    /**
     * This method initializes tabbedPane
     *
     * @return javax.swing.JTabbedPane
     */
    private JTabbedPane getTabbedPane() {
        // Tab 0 holds the suggested attachments and tab 1 the own ones; insertTab with explicit
        // indexes fixes this order.
        if (tabbedPane == null) {
            tabbedPane = new JTabbedPane();
            tabbedPane.setName("");
            tabbedPane.insertTab("Vorgeschlagene Beilagen", null, getSuggestedPanel(), null, 0);
            tabbedPane.insertTab("Eigene Beilagen", null, getOwnPanel(), null, 1);
        }
        return tabbedPane;
    }

    /**
     * This method initializes suggestedPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getSuggestedPanel() {
        // Rows: the full form item at 0 and the barcode item at 1, both left aligned with a 4 px
        // indent. The table scroll pane is at row 2 and, with weights 1 and fill BOTH, takes all
        // remaining space.
        if (suggestedPanel == null) {
            java.awt.GridBagConstraints constraints8;
            { 
                constraints8 = new java.awt.GridBagConstraints();  
                constraints8.fill = java.awt.GridBagConstraints.BOTH;  
                constraints8.gridy = 2;  
                constraints8.weightx = 1.0D;  
                constraints8.weighty = 1.0D;  
                constraints8.insets = new java.awt.Insets(4,8,8,8);  
                constraints8.gridx = 0;  
            }
            java.awt.GridBagConstraints constraints7;
            { 
                constraints7 = new java.awt.GridBagConstraints();  
                constraints7.gridx = 0;  
                constraints7.anchor = java.awt.GridBagConstraints.WEST;  
                constraints7.insets = new java.awt.Insets(0,4,0,0);  
                constraints7.gridy = 1;
            }
            java.awt.GridBagConstraints constraints5;
            { 
                constraints5 = new java.awt.GridBagConstraints();  
                constraints5.gridx = 0;  
                constraints5.anchor = java.awt.GridBagConstraints.WEST;  
                constraints5.insets = new java.awt.Insets(0,4,0,0);  
                constraints5.gridy = 0;
            }
            suggestedPanel = new JPanel();
            suggestedPanel.setLayout(new GridBagLayout());
            
            {
            	suggestedPanel.add(getFullFormPanel(), constraints5);
            }
            {
            	suggestedPanel.add(getBarcodePanel(), constraints7);
            }
            {
            	suggestedPanel.add(getSuggestedScrollPane(), constraints8);
            }
        }
        return suggestedPanel;
    }

    /**
     * This method initializes fullFormPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getFullFormPanel() {
        // Check box, label and italic hint sit side by side in columns 0, 1 and 2, with 2 px
        // before the hint. There are no weights, so the row keeps its natural width and the outer
        // WEST anchor holds it at the left.
        if (fullFormPanel == null) {
            java.awt.GridBagConstraints constraints2;
            { 
                constraints2 = new java.awt.GridBagConstraints();  
                constraints2.gridx = 2;  
                constraints2.insets = new java.awt.Insets(0,2,0,0);  
                constraints2.gridy = 0;
            }
            java.awt.GridBagConstraints constraints11;
            { 
                constraints11 = new java.awt.GridBagConstraints();  
                constraints11.gridx = 1;  
                constraints11.gridy = 0;
            }
            java.awt.GridBagConstraints constraints4;
            { 
                constraints4 = new java.awt.GridBagConstraints();  
                constraints4.insets = new java.awt.Insets(0,0,0,0);  
                constraints4.gridy = 0;  
                constraints4.gridx = 0;
            }
            fullFormHintLabel = new JLabel();
            fullFormHintLabel.setText("(Ausdruck)");
            fullFormHintLabel.setFont(new Font("MS Sans Serif", Font.ITALIC, 11));
            fullFormLabel = new JLabel();
            fullFormLabel.setText("Steuererklärung mit allen Zusatzblättern");
            fullFormPanel = new JPanel();
            fullFormPanel.setLayout(new GridBagLayout());
            
            {
            	fullFormPanel.add(getFullFormCheckBox(), constraints4);
            }
            {
            	fullFormPanel.add(fullFormLabel, constraints11);
            }
            {
            	fullFormPanel.add(fullFormHintLabel, constraints2);
            }
        }
        return fullFormPanel;
    }

    /**
     * This method initializes barcodePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getBarcodePanel() {
        // Same three-column layout as the full form item, here for the barcode sheet.
        if (barcodePanel == null) {
            java.awt.GridBagConstraints constraints9;
            { 
                constraints9 = new java.awt.GridBagConstraints();  
                constraints9.gridx = 2;  
                constraints9.insets = new java.awt.Insets(0,2,0,0);  
                constraints9.gridy = 0;
            }
            java.awt.GridBagConstraints constraints10;
            { 
                constraints10 = new java.awt.GridBagConstraints();  
                constraints10.gridx = 1;  
                constraints10.gridy = 0;
            }
            java.awt.GridBagConstraints constraints6;
            { 
                constraints6 = new java.awt.GridBagConstraints();  
                constraints6.insets = new java.awt.Insets(0,0,0,0);  
                constraints6.gridy = 0;  
                constraints6.gridx = 0;
            }
            barcodeHintLabel = new JLabel();
            barcodeHintLabel.setText("(Ausdruck)");
            barcodeHintLabel.setFont(new Font("MS Sans Serif", Font.ITALIC, 11));
            barcodeLabel = new JLabel();
            barcodeLabel.setText("Barcodeblatt");
            barcodePanel = new JPanel();
            barcodePanel.setLayout(new GridBagLayout());
            
            {
            	barcodePanel.add(getBarcodeCheckBox(), constraints6);
            }
            {
            	barcodePanel.add(barcodeLabel, constraints10);
            }
            {
            	barcodePanel.add(barcodeHintLabel, constraints9);
            }
        }
        return barcodePanel;
    }

    /**
     * This method initializes fullFormCheckBox
     *
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getFullFormCheckBox() {
        // Disabled and selected, so the item shows as checked and the user cannot clear it.
        if (fullFormCheckBox == null) {
            fullFormCheckBox = new JCheckBox();
            fullFormCheckBox.setEnabled(false);
            fullFormCheckBox.setSelected(true);
        }
        return fullFormCheckBox;
    }

    /**
     * This method initializes barcodeCheckBox
     *
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getBarcodeCheckBox() {
        // Same fixed, checked and disabled state as the full form check box.
        if (barcodeCheckBox == null) {
            barcodeCheckBox = new JCheckBox();
            barcodeCheckBox.setSelected(true);
            barcodeCheckBox.setEnabled(false);
        }
        return barcodeCheckBox;
    }

    /**
     * Must run after the page has a model, because getModel3() provides the attachment table. The
     * two columns of the own table are added and bound only on the first call.
     */
    public void initTables() {
        // The voucher table is read from the return itself, behind the dialog's shadow model.
        ModelContext document = getRootModel();
        // Each call builds a new FormTableModel2, so the suggested table shows the voucher table
        // of the current root model. The cast throws ClassCastException if the element named
        // "Beilagen_VoucherTable" is of another type.
        getSuggestedTable().setModel3(new FormTableModel2(document, (VoucherTableNode)document.findElement("Beilagen_VoucherTable")));
        ((FormTableModel2)this.getSuggestedTable().getModel()).updateLazy(true);
        if (!ownColumnsAdded) {
            ownColumnsAdded = true;
            // The check box column comes first, then the text column; 21 and 74 are passed along
            // with their ids.
            getOwnTable().addColumn(new CheckBoxColumn(null, "Beilagen_CBColumn", 21));
            getOwnTable().addColumn(new TextColumn(null, "Beilagen_TextColumn", 74));
            // Links the editor panel's controls to the own table; this happens once, together with
            // the columns.
            getTableSupport().bindTab(getOwnTable());
        }
        // Scrolls the rebuilt suggested table back to its top row, so a new model does not open at
        // the old scroll position.
        getSuggestedScrollPane().getVerticalScrollBar().setValue(0);
    }
    private JPanel getOwnPanel() {
        // The own table's scroll pane is at row 1 and fills all extra space, with 8 px side and
        // bottom margins. The editor panel sits above it at row 0, anchored right.
        if (ownPanel == null) {
            java.awt.GridBagConstraints constraints13;
            { 
                constraints13 = new java.awt.GridBagConstraints();  
                constraints13.fill = java.awt.GridBagConstraints.BOTH;  
                constraints13.gridy = 1;  
                constraints13.weightx = 1.0D;  
                constraints13.weighty = 1.0D;  
                constraints13.insets = new java.awt.Insets(0,8,8,8);  
                constraints13.gridx = 0;  
            }
            java.awt.GridBagConstraints constraints12;
            { 
                constraints12 = new java.awt.GridBagConstraints();  
                constraints12.gridx = 0;  
                constraints12.anchor = java.awt.GridBagConstraints.EAST;  
                constraints12.insets = new java.awt.Insets(8,0,0,8);  
                constraints12.gridy = 0;
            }
            ownPanel = new JPanel();
            ownPanel.setLayout(new GridBagLayout());
            
            {
            	ownPanel.add(getOwnScrollPane(), constraints13);
            }
            {
            	ownPanel.add(getTableSupport(), constraints12);
            }
        }
        return ownPanel;
    }

    /**
     * This method initializes ownScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getOwnScrollPane() {
        if (ownScrollPane == null) {
            ownScrollPane = new JScrollPane();
            // The vertical scroll bar shows even when all rows fit, so the viewport width does not
            // change as rows are added.
            ownScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            ownScrollPane.setViewportView(getOwnTable());
        }
        return ownScrollPane;
    }

    /**
     * This method initializes ownTable
     *
     * @return com.calbetra.swing.table.IFTable
     */
    private IFTable getOwnTable() {
        // The table is tied to the model entry named by this id. Its columns are added in
        // initTables(), not here.
        if (ownTable == null) {
            ownTable = new IFTable();
            ownTable.setVisibleRowCount(20);
            ownTable.setModelId("Beilagen_EigeneBeilagen");
            ownTable.setUpdateMode(2);
        }
        return ownTable;
    }

    /**
     * This method initializes suggestedScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getSuggestedScrollPane() {
        if (suggestedScrollPane == null) {
            suggestedScrollPane = new JScrollPane();
            // Only vertical scrolling is offered. The preferred size of 400 by 362 px is what the
            // layout starts from before the weights share out extra space.
            suggestedScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            suggestedScrollPane.setPreferredSize(new java.awt.Dimension(400,362));
            suggestedScrollPane.setBackground(Color.white);
            suggestedScrollPane.setViewportView(getSuggestedTable());
            suggestedScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        }
        return suggestedScrollPane;
    }

    /**
     * This method initializes suggestedTable
     *
     * @return com.calbetra.swing.table.IFTable
     */
    private IFTable getSuggestedTable() {
        // Grid lines are off and the first row is selected; the visible row count is 20, as for
        // the own table.
        if (suggestedTable == null) {
            suggestedTable = new IFTable();
            suggestedTable.setVisibleRowCount(20);
            suggestedTable.setSelectedIndex(0);
            suggestedTable.setGridVisible(false);
        }
        return suggestedTable;
    }

    /**
     * This method initializes tableSupport
     *
     * @return com.calbetra.swing.table.TableEditorPanel2
     */
    private TableEditorPanel2 getTableSupport() {
        if (tableSupport == null) {
            tableSupport = new TableEditorPanel2();
        }
        return tableSupport;
    }

	/**
	 * super runs first, so the base class has handled the model change before the tables are
	 * rebuilt from getRootModel(). This is the path by which initTables() runs on each model
	 * change.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		initTables();
	}
}
