/*
 * Builds a form dialog in which the user lists voluntary contributions to charitable institutions
 * in a table and sees their read-only total. Each component is created lazily by its getter on
 * first access. initialize places the components in a GridBag content pane, attaches a column
 * header and the row editor buttons to the table, and makes the dialog the listener of the info
 * button. Table columns are added only in onModelChanged, after spouse info is loaded from the
 * dialog model. executeCommand opens an info dialog for the INFO command and passes every other
 * command to FormDialog.
 */
package com.calbetra.steuersznp2007.dialogs.abzuege;

import com.calbetra.steuersznp2008.dialogs.abzuege.InfoAbzugFreiBeitrag;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ColumnHeader;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TextFieldColumn;
import com.calbetra.swing.table.TableRowEditorPanel;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.NumberColumn3;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AbzugFreiBeitrag extends FormDialog {

    /**
     * Each component field stays null until its getter first runs; after that, the getter returns
     * the same instance on every call.
     */
    private JPanel wizardContentPane = null;
    private JLabel totalLabel = null;
    private IFIntegerField totalField = null;
    private IFInfoButton infoButton = null;
    private JPanel labelPanel = null;
    private IFTable table = null;
    private JScrollPane tableScroller = null;
    private TableRowEditorPanel editorButtons = null;

    /**
     * Default constructor
     */
    public AbzugFreiBeitrag() {
        super();
        initialize();
    }
    /**
     * This method initializes editorButtons
     *
     * @return TableRowEditorPanel
     */
    private TableRowEditorPanel getEditorButtons() {
        if (editorButtons == null) {
            editorButtons = new TableRowEditorPanel();
            editorButtons.setName("EditorButtons");

        }
        return editorButtons;
    }

    /**
     * This method initializes wizardContentPane
     *
     * @return JPanel
     */
    private JPanel getWizardContentPane() {
        if (wizardContentPane == null) {
            wizardContentPane = new JPanel();
            wizardContentPane.setName("IFWizardDialogContentPane");
            wizardContentPane.setLayout(new GridBagLayout());
            // The table scroller sits in row 1 and is the only cell in this pane with weights, so
            // it takes all extra space when the dialog is resized.
            GridBagConstraints gridBagConstraints = new GridBagConstraints(); //insets, anchor
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.weighty = 1.0D;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 0);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints3.insets = new java.awt.Insets(0, 0, 4, 4);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints(); // insets, fill, ganzen Breite
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.insets = new java.awt.Insets(4, 0, 0, 18);
            // The info button and the editor buttons share cell (0,0). Their WEST and EAST anchors
            // place them at opposite ends of that row instead of on top of each other.
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints(); // insets, anchor
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.anchor = GridBagConstraints.EAST;
            gridBagConstraints1.insets = new java.awt.Insets(0, 4, 4, 0);
            wizardContentPane.add(getTableScroller(), gridBagConstraints);
            wizardContentPane.add(getInfoButton(), gridBagConstraints3);
            wizardContentPane.add(getLabelPanel(), gridBagConstraints2);
            wizardContentPane.add(getEditorButtons(), gridBagConstraints1);
        }
        return wizardContentPane;
    }

    /**
     * This method initializes infoButton
     *
     * @return IFInfoButton
     */
    private IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setName("InfoButton");
            // The command INFO is the string that executeCommand matches to open the info dialog.
            infoButton.setActionCommand("INFO");
        }
        return infoButton;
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
            totalLabel.setText("Total der freiwilligen Beiträge an ausschliesslich gemeinnützige Institutionen");
        }
        return totalLabel;
    }
    /**
     * This method initializes labelPanel
     *
     * @return JPanel
     */
    private JPanel getLabelPanel() {
        if (labelPanel == null) {
            labelPanel = new JPanel();
            labelPanel.setName("JPanel1");
            labelPanel.setLayout(new GridBagLayout());
            // Only the label has horizontal weight, so it absorbs the extra width and the total
            // field stays at the right edge.
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints4.weightx = 1.0D;
            // Calling getLabelPanel() during its own initialization does not recurse, because
            // labelPanel is already assigned above and the getter simply returns it.
            getLabelPanel().add(getTotalLabel(), gridBagConstraints4);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 2;
            gridBagConstraints5.gridy = 0;
            getLabelPanel().add(getTotalField(), gridBagConstraints5);
        }
        return labelPanel;
    }

    /**
     * This method initializes table
     *
     * @return IFTable
     */
    private IFTable getTable() {
        if (table == null) {
            table = new IFTable();
            table.setName("Table");
            table.setBounds(0, 0, 160, 120);
            // The table is bound to the F81_FREIWB model id, but its columns are added separately
            // in onModelChanged.
            table.setModelId("F81_FREIWB");
            table.setUpdateMode(3);
        }
        return table;
    }

    /**
     * This method initializes tableScroller
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getTableScroller() {
        if (tableScroller == null) {
            tableScroller = new JScrollPane();
            tableScroller.setName("TableScroller");
            tableScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            // As in getLabelPanel, this inner call returns the field assigned just above and does
            // not build a second scroller.
            getTableScroller().setViewportView(getTable());
        }
        return tableScroller;
    }

    /**
     * This method initializes totalField
     *
     * @return IFIntegerField
     */
    private IFIntegerField getTotalField() {
        if (totalField == null) {
            totalField = new IFIntegerField();
            totalField.setName("Total02");
            // The field is read-only and only displays the model value F81_ZuwendungenTotal.
            totalField.setEditable(false);
            totalField.setColumns(8);
            totalField.setModelId("F81_ZuwendungenTotal");
            totalField.setUpdateMode(3);
        }
        return totalField;
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        setName("AbzugFreiBeitrag");
        setSize(718, 463);
        setDialogTitle("Freiwillige Beiträge an ausschliesslich gemeinnützige Institutionen");
        add(getWizardContentPane(), BorderLayout.CENTER);

        // The column header is built from the table's column model, which receives its columns
        // later in onModelChanged.
        ColumnHeader ch = new ColumnHeader(getTable().getColumnModel(), getTable());
        setFormId("gemeinnuetzige_anwendungen");
        getTableScroller().setColumnHeaderView(ch);
        // The editor panel receives the same table instance that the scroller shows, so its
        // buttons work on the visible table.
        getEditorButtons().setTableModel(getTable());
        // The dialog itself receives the info button's action events.
        getInfoButton().addActionListener(this);
    }
    /**
     * Spouse info is loaded from the dialog model before the four columns are added. Each column
     * pairs a header text with a model field id and a number.
     */
    public void onModelChanged() {
        DialogUtilities.loadSpouseInfo(getDialogModel());
        getTable().addColumn(new DateColumn2("Zahlungsdatum", "F81_FreiwBeitr_ZahlDat", 10));
    	getTable().addColumn(new TextFieldColumn("Institution", "F81_FREIWBINST", 20));
    	getTable().addColumn(new TextFieldColumn("Bei Sachspenden: genaue Bezeichnung\n(Belege beifügen)", "F81_FREIWBBEZ", 30));
    	getTable().addColumn(new NumberColumn3("Betrag\n2007", "F81_FREIWBEIT02", 8));
    }
    public void executeCommand(Component source, String action, Object object) {
        // Only INFO is handled here; every other command falls through to FormDialog.
        if (action.equals("INFO")) {
            // The info dialog is owned by this dialog's parent frame, not by the dialog itself.
            InfoAbzugFreiBeitrag infoDialog = new InfoAbzugFreiBeitrag(getParentFrame());
            infoDialog.setVisible(true);
        } else {
            super.executeCommand(source, action, object);
        }
    }
}
