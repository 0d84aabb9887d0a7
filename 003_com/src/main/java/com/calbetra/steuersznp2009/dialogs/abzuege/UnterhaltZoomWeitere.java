/*
 * Builds the "Weitere Abzüge" form: a scrolling IFTable bound to "K3_WABZTAB", a TableEditorPanel2
 * placed above it, and a read-only total field bound to "K3_WABZ02". Components are created lazily
 * by their getters and laid out once in initialize. onModelChanged calls populateTables, which on
 * the first call installs a custom column header, binds the editor panel to the table and adds two
 * columns, and on every call reloads spouse data. The tablesPopulated flag carries the first-call
 * state between those steps.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TableEditorPanel2;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class UnterhaltZoomWeitere extends FormMainPanel
{

    private JPanel mainPanel = null;
    private JLabel totalLabel = null;
    private JPanel spacerPanel = null;
    private IFIntegerField totalField = null;
    private JPanel totalPanel = null;
    private JPanel sidePanel = null;
    private JScrollPane scrollPane = null;
    private IFTable weitereTable = null;
    private JPanel tablePanel = null;
    /**
     * Sits in the table panel above the table; populateTables binds it to weitereTable and
     * disables its buttons.
     */
    private TableEditorPanel2 totalRowTable = null;
    /**
     * Shared by both first-call blocks in populateTables and set only after the columns are added.
     */
    private boolean tablesPopulated = false;

    /**
     * This is the default constructor
     */
    public UnterhaltZoomWeitere()
    {
        super();
        initialize();
    }

    /**
     * This method initializes mainPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getMainPanel()
    {
        if (mainPanel == null)
        {
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            // Row 0 spans three columns and carries the table panel with the editor panel.
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.gridwidth = 3;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.gridy = 0;
            // The scroll pane takes row 1 at columns 1 and 2 with both weights 1.0, so it receives
            // all extra space on resize.
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.weighty = 1.0D;
            gridBagConstraints3.gridwidth = 2;
            gridBagConstraints3.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints3.gridx = 1;
            // Row 2 column 2 holds an empty side panel; row 3 puts the total label at column 1
            // (weightx 1.0) and the total panel at column 2, east.
            gridBagConstraints2.gridx = 2;
            gridBagConstraints2.anchor = GridBagConstraints.EAST;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 18);
            gridBagConstraints2.gridy = 2;
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.gridy = 3;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.weightx = 1.0D;
            gridBagConstraints4.insets = new Insets(0, 0, 0, 4);
            mainPanel = new JPanel();
            mainPanel.setName("IFDialogContentPane");
            mainPanel.setLayout(new GridBagLayout());
            // The spacer goes to column 0 of row 1, left of the scroll pane.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;

            // getMainPanel() re-enters the getter, but mainPanel is already assigned above, so it
            // returns the same panel; before that assignment this call would recurse without end.
            getMainPanel().add(getSpacerPanel(), gridBagConstraints);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 2;
            gridBagConstraints5.gridy = 3;
            gridBagConstraints5.fill = GridBagConstraints.BOTH;
            gridBagConstraints5.anchor = GridBagConstraints.EAST;
            gridBagConstraints5.insets = new Insets(0, 0, 0, 18);
            mainPanel.add(getTotalLabel(), gridBagConstraints4);
            mainPanel.add(getSidePanel(), gridBagConstraints2);
            mainPanel.add(getTotalPanel(), gridBagConstraints5);
            mainPanel.add(getScrollPane(), gridBagConstraints3);
            mainPanel.add(getTablePanel(), gridBagConstraints6);
        }
        return mainPanel;
    }

    /**
     * Returns the label leading to the field with the total amount.
     *
     * @return A label
     */
    private JLabel getTotalLabel()
    {
        if (totalLabel == null)
        {
            totalLabel = new JLabel();
            totalLabel.setName("JLabel1");
            totalLabel.setText("Total");
        }
        return totalLabel;
    }

    private JPanel getSpacerPanel()
    {
        if (spacerPanel == null)
        {
            spacerPanel = new JPanel();
            spacerPanel.setName("JPanel");
            spacerPanel.setLayout(new GridBagLayout());
        }
        return spacerPanel;
    }

    /**
     * Returns the panel containing the total field.
     *
     * @return A panel
     */
    private JPanel getTotalPanel()
    {
        if (totalPanel == null)
        {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            totalPanel = new JPanel();
            totalPanel.setName("JPanel1");
            totalPanel.setLayout(new GridBagLayout());
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(0, 0, 0, 0);
            // Re-entering getTotalPanel() returns the panel assigned just above rather than
            // building a new one.
            getTotalPanel().add(getTotalField(), gridBagConstraints);
        }
        return totalPanel;
    }

    /**
     * Returns the field containing the total amount of deductions.
     *
     * @return a text field
     */
    private IFIntegerField getTotalField()
    {
        if (totalField == null)
        {
            totalField = new IFIntegerField();
            totalField.setName("Total02");
            totalField.setEditable(false);
            totalField.setColumns(8);
            // The field cannot be edited; it only shows the value the model holds under
            // "K3_WABZ02".
            totalField.setModelId("K3_WABZ02");
            totalField.setUpdateMode(3);
        }
        return totalField;
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize()
    {
        this.setName("UnterhaltZoomWeitere");
        this.setSize(584, 344);
        this.setDialogTitle("Weitere Abz\u00FCge");
        this.add(getMainPanel(), java.awt.BorderLayout.CENTER);
    }

    public void populateTables()
    {
        // Header and binding are set up before spouse data is loaded and before any columns exist;
        // since tablesPopulated stays false until the end of the method, this block and the column
        // block run together only on the first call.
        if (!tablesPopulated)
        {
            // A TableHeaderPanel built over the table's column model replaces the scroll pane's
            // column header view.
            TableHeaderPanel header = new TableHeaderPanel(getWeitereTable()
                    .getColumnModel(), getWeitereTable());
            getScrollPane().setColumnHeaderView(header);

            // bindTab links the editor panel to weitereTable, after which its buttons are turned
            // off.
            this.getTotalRowTable().bindTab(getWeitereTable());
            getTotalRowTable().setButtonsEnabled(false);
        }
        // Runs on every call, unlike the two guarded blocks around it.
        DialogUtilities.loadSpouseData(getModel());
        // Text column width 40 for the name and 8 for the amount; the columns are added only on
        // the first call.
        if (!tablesPopulated)
        {
            getWeitereTable().addColumn(
                    new TextColumn("Weitere Abz\u00FCge f\u00FCr", "K3_WABZNAME",
                            40));
            getWeitereTable().addColumn(
                    new IntegerColumn("Betrag", "K3_WABZBET02", 8));
            // Set last, so if adding a column throws, the next call runs both first-call blocks
            // again, including the header and the binding.
            tablesPopulated = true;
        }
    }

    /**
     * This method initializes sidePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getSidePanel()
    {
        if (sidePanel == null)
        {
            sidePanel = new JPanel();
            sidePanel.setLayout(new GridBagLayout());
            sidePanel.setName("JPanel1");
        }
        return sidePanel;
    }

    /**
     * This method initializes scrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getScrollPane()
    {
        if (scrollPane == null)
        {
            scrollPane = new JScrollPane();
            // Showing the vertical scroll bar always keeps the viewport width fixed when rows grow
            // past the visible height.
            scrollPane
                    .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            // The table is the viewport view; its column header slot is filled in populateTables.
            scrollPane.setViewportView(getWeitereTable());
        }
        return scrollPane;
    }

    private IFTable getWeitereTable()
    {
        if (weitereTable == null)
        {
            weitereTable = new IFTable();
            // Binds the table to the model element "K3_WABZTAB" with update mode 3, as the total
            // field uses.
            weitereTable.setModelId("K3_WABZTAB");
            weitereTable.setUpdateMode(3);
        }
        return weitereTable;
    }

    /**
     * This method initializes tablePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getTablePanel()
    {
        if (tablePanel == null)
        {
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            // weightx 1.0 with anchor EAST pushes the editor panel to the right edge of the table
            // panel.
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.anchor = GridBagConstraints.EAST;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.gridy = 0;
            tablePanel = new JPanel();
            tablePanel.setLayout(new GridBagLayout());
            tablePanel.add(getTotalRowTable(), gridBagConstraints1);
        }
        return tablePanel;
    }

    /**
     * This method initializes totalRowTable
     *
     * @return com.calbetra.swing.table.TableEditorPanel2
     */
    private TableEditorPanel2 getTotalRowTable()
    {
        if (totalRowTable == null)
        {
            totalRowTable = new TableEditorPanel2();
        }
        return totalRowTable;
    }


	/**
	 * Superclass handling runs first, then populateTables reloads spouse data and, on the first
	 * change only, sets up the header, binding and columns.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		populateTables();
	}
}
