/*
 * Builds a Swing dialog that shows a table of further deductions, each with a description and an
 * amount, and a read-only total field below it. The constructor sets the size and title and places
 * a lazily built GridBagLayout content pane in the centre. Every getter creates its component on
 * first call and hands back that same instance afterwards, so the table, the scroll pane and the
 * row-editor panel stay linked to each other. Column headers, row-editor binding and the two table
 * columns are only set up when the caller invokes setupColumns after construction.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ColumnHeader;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TextFieldColumn;
import com.calbetra.swing.table.TableRowEditorPanel;
import com.calbetra.swing.table.NumberColumn3;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog whose table is bound to the model identifier "K3_WABZTAB" and whose total field is bound
 * to "K3_WABZ02".
 */
public class UnterhaltZoomWeitere extends FormDialog {
    private JPanel contentPane = null;
    private JLabel totalLabel = null;
    private JPanel emptyPanel = null;
    private IFIntegerField totalField = null;
    private JPanel totalPanel = null;
    private JPanel spacerPanel = null;
    private JScrollPane tableScrollPane = null;
    private IFTable weitereTable = null;
    private JPanel buttonPanel = null;
    private IFInfoButton infoButton = null;
    /**
     * Row-editor panel in the button bar; setupColumns attaches it to the table and turns its
     * editing off.
     */
    private TableRowEditorPanel lossPanel = null;

    /**
     * Only the layout is built here; the table still has no columns until setupColumns is called.
     */
    public UnterhaltZoomWeitere() {
        super();
        initLayout();
    }

    /**
     * This method initializes contentPane	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getContentPane() {
        // Built once; later calls hand back the cached panel with all children already placed.
        if (contentPane == null) {
            // Button bar sits in row 0 and spans all three grid columns, above the table.
            GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
            gridBagConstraints51.gridx = 0;
            gridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints51.gridwidth = 3;
            gridBagConstraints51.anchor = GridBagConstraints.WEST;
            gridBagConstraints51.gridy = 0;
            // Table scroll pane fills columns 1 and 2 of row 1 and takes all extra width and
            // height, so resizing the dialog grows only the table.
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.weighty = 1.0;
            gridBagConstraints1.gridwidth = 2;
            gridBagConstraints1.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints1.gridx = 1;
            // Spacer in row 2 of column 2, with the same 18-pixel right inset as the total panel
            // in row 3, keeping that column's right edge in line.
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 2;
            gridBagConstraints10.anchor = GridBagConstraints.EAST;
            gridBagConstraints10.insets = new Insets(0, 0, 0, 18);
            gridBagConstraints10.gridy = 2;
            // The field is assigned before any child is added, so the nested getContentPane call
            // below finds it non-null and hands back this panel instead of building a second one.
            contentPane = new JPanel();
            contentPane.setName("IFDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            // Empty panel at column 0 of row 1, to the left of the table.
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 1;
            getContentPane().add(getEmptyPanel(), gridBagConstraints11);
            // Total label in row 3, column 1; its horizontal weight pushes the total panel to the
            // right edge.
            GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
            gridBagConstraints41.gridx = 1;
            gridBagConstraints41.gridy = 3;
            gridBagConstraints41.anchor = GridBagConstraints.WEST;
            gridBagConstraints41.weightx = 1.0;
            gridBagConstraints41.insets = new Insets(0, 0, 0, 4);
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 2;
            gridBagConstraints12.gridy = 3;
            gridBagConstraints12.fill = GridBagConstraints.BOTH;
            gridBagConstraints12.anchor = GridBagConstraints.EAST;
            gridBagConstraints12.insets = new Insets(0, 0, 0, 18);
            contentPane.add(getTotalLabel(), gridBagConstraints41);
            contentPane.add(getSpacerPanel(), gridBagConstraints10);
            contentPane.add(getTotalPanel(), gridBagConstraints12);
            contentPane.add(getTableScrollPane(), gridBagConstraints1);
            contentPane.add(getButtonPanel(), gridBagConstraints51);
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
     * This method initializes emptyPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getEmptyPanel() {
        if (emptyPanel == null) {
            emptyPanel = new JPanel();
            emptyPanel.setName("JPanel");
            emptyPanel.setLayout(new GridBagLayout());
        }
        return emptyPanel;
    }

    /**
     * This method initializes totalPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getTotalPanel() {
        if (totalPanel == null) {
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 2;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
            totalPanel = new JPanel();
            totalPanel.setName("JPanel1");
            totalPanel.setLayout(new GridBagLayout());
            totalPanel.add(getTotalField(), gridBagConstraints3);
        }
        return totalPanel;
    }

    /**
     * This method initializes totalField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getTotalField() {
        if (totalField == null) {
            totalField = new IFIntegerField();
            totalField.setName("Total02");
            // Read-only: the total is shown here and cannot be typed in.
            totalField.setEditable(false);
            totalField.setColumns(8);
            totalField.setModelId("K3_WABZ02");
            totalField.setUpdateMode(3);
        }
        return totalField;
    }

    /**
     * This method initializes this
     * 
     */
    private void initLayout() {
        this.setName("UnterhaltZoomWeitere");
        // Fixed starting size in pixels, width 584 by height 344.
        this.setSize(584, 344);
        this.setTitle("Weitere Abz\u00fcge");
        this.add(getContentPane(), BorderLayout.CENTER);
    }

    /**
     * Must run after construction and before the dialog is used. It reuses the single cached
     * table, so the header view, the row editor and the added columns all act on the table shown
     * in the scroll pane.
     */
    public void setupColumns() {
        // A ColumnHeader built from the table's header model replaces the scroll pane's default
        // column header view.
        ColumnHeader headerRenderer = new ColumnHeader(getTable().getColumnHeaderModel(), getTable());
        getTableScrollPane().setColumnHeaderView(headerRenderer);
        // Binds the row editor to this table but disables its editing.
        getLossPanel().setTable(getTable());
        getLossPanel().setEditingEnabled(false);
        DialogUtilities.initDialog(getDialog());
        // Columns appear in the order they are added: description first, amount second. Each pairs
        // a header text with an identifier string and a width argument.
        getTable().addTableColumn(new TextFieldColumn("Weitere Abz\u00fcge f\u00fcr", "K3_WABZNAME", 40));
        getTable().addTableColumn(new NumberColumn3("Betrag", "K3_WABZBET02", 8));
    }

    /**
     * This method initializes spacerPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getSpacerPanel() {
        if (spacerPanel == null) {
            spacerPanel = new JPanel();
            spacerPanel.setLayout(new GridBagLayout());
            spacerPanel.setName("JPanel1");
        }
        return spacerPanel;
    }

    /**
     * This method initializes tableScrollPane	
     * 	
     * @return javax.swing.JScrollPane	
     */
    private JScrollPane getTableScrollPane() {
        if (tableScrollPane == null) {
            tableScrollPane = new JScrollPane();
            // The vertical scrollbar is always shown, even when every row fits.
            tableScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            // The table becomes the viewport view, so it scrolls inside this pane.
            tableScrollPane.setViewportView(getTable());
        }
        return tableScrollPane;
    }

    /**
     * This method initializes weitereTable	
     * 	
     * @return com.calbetra.swing.table.IFTable	
     */
    private IFTable getTable() {
        if (weitereTable == null) {
            weitereTable = new IFTable();
            // The table is tied to its data through this model identifier, with the same update
            // mode value as the total field.
            weitereTable.setModelId("K3_WABZTAB");
            weitereTable.setUpdateMode(3);
        }
        return weitereTable;
    }

    /**
     * This method initializes buttonPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            // Info button in column 0 gets all the horizontal weight and is anchored west, which
            // pushes the row-editor panel in column 1 to the right.
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.gridy = 0;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.weighty = 1.0;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.gridx = 0;
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());
            buttonPanel.add(getInfoButton(), gridBagConstraints2);
            buttonPanel.add(getLossPanel(), gridBagConstraints6);
        }
        return buttonPanel;
    }

    /**
     * This method initializes infoButton	
     * 	
     * @return com.calbetra.swing.IFInfoButton	
     */
    private IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setName("FormsInfoButton1");
            // Help text shown through the info button.
            infoButton.setInfoText("Hier k\u00f6nnen Sie die noch nicht geltend gemachten Gesch\u00e4ftsverluste aus den vorangegangenen Steuerperioden geltend machen (Details siehe Wegleitung)");
        }
        return infoButton;
    }

    /**
     * This method initializes lossPanel	
     * 	
     * @return com.calbetra.swing.table.TableRowEditorPanel	
     */
    private TableRowEditorPanel getLossPanel() {
        if (lossPanel == null) {
            lossPanel = new TableRowEditorPanel();
        }
        return lossPanel;
    }

}
