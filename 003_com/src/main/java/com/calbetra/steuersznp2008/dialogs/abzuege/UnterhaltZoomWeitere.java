/*
 * Builds a Swing form panel that lists further deductions as rows of a model-bound table and shows
 * a read-only total, bound to its own model field, beneath it. The constructor calls initialize(),
 * which pulls in the content pane; that getter in turn creates the header, table scroll pane, side
 * panel, total label and total panel, each through its own lazy getter. The custom table header,
 * the editor binding, the spouse information and the table columns are set up only in
 * afterModelSet(), not in the constructor path.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TableEditorPanel2;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog for further deductions: a table of named amounts bound to model "K3_WABZTAB", with a
 * read-only total below it. Child components are built lazily by their getters, so each exists
 * once and is shared by the layout and afterModelSet().
 */
public class UnterhaltZoomWeitere extends FormMainPanel {
    /**
     * All component fields start null and are filled by their getters. After the constructor's
     * initialize() call every one of them exists, because the content pane getter reaches each
     * other getter, either directly or through the header and total panels.
     */
    private JPanel ifjContentPane = null;
    private JLabel ifjTotalLabel = null;
    private JPanel ifjSpacerPanel = null;
    private IFIntegerField ifjTotal02Field = null;
    private JPanel ifjTotalPanel = null;
    private JPanel ifjSidePanel = null;
    private JScrollPane ifjTableScrollPane = null;
    private IFTable ifjTable = null;
    private JPanel ifjHeaderPanel = null;
    private IFInfoButton ifjInfoButton = null;
    private TableEditorPanel2 ifjTableEditor = null;
    /**
     * This is the default constructor
     */
    public UnterhaltZoomWeitere() {
        super();
        // Builds the whole component tree here, so afterModelSet() can rely on the table and scroll
        // pane already existing.
        initialize();
    }
    /**
     * This method initializes ifjContentPane
     * 
     * @return JPanel
     */
    private JPanel getIfjContentPane() {
        // Grid plan: row 0 holds the header panel across columns 0–2. Row 1 holds the empty spacer
        // in column 0 and the table scroll pane over columns 1–2. Row 2 holds the side panel in
        // column 2, and row 3 holds the Total label in column 1 and the total panel in column 2.
        // The scroll pane fills both ways with weightx and weighty 1, so it takes the extra height
        // when the dialog grows.
        if (ifjContentPane == null) {
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.gridwidth = 3;
            gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints6.gridy = 0;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.weighty = 1.0;
            gridBagConstraints2.gridwidth = 2;
            gridBagConstraints2.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints2.gridx = 1;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 2;
            gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
            // The 18-pixel right inset here and on the total panel's constraints keeps both
            // right-column cells at the same distance from the right edge.
            gridBagConstraints4.insets = new Insets(0, 0, 0, 18);
            gridBagConstraints4.gridy = 2;
            ifjContentPane = new JPanel();
            ifjContentPane.setName("IFDialogContentPane");
            ifjContentPane.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 1;
            ifjContentPane.add(getIfjSpacerPanel(), gridBagConstraints7);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 3;
            gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
            // With the label anchored west and the total panel anchored east, extra width opens
            // space between the label and the total rather than stretching the total.
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(0, 0, 0, 18);
            // Add order only sets the children's z-order. Each cell comes entirely from its own
            // explicit gridx/gridy constraints, so these add calls can be reordered without moving
            // anything on screen.
            ifjContentPane.add(getIfjTotalLabel(), gridBagConstraints1);
            ifjContentPane.add(getIfjSidePanel(), gridBagConstraints4);
            ifjContentPane.add(getIfjTotalPanel(), gridBagConstraints);
            ifjContentPane.add(getIfjTableScrollPane(), gridBagConstraints2);
            ifjContentPane.add(getIfjHeaderPanel(), gridBagConstraints6);
        }
        return ifjContentPane;
    }
    /**
     * This method initializes ifjTotalLabel
     * 
     * @return JLabel
     */
    private JLabel getIfjTotalLabel() {
        if (ifjTotalLabel == null) {
            ifjTotalLabel = new JLabel();
            ifjTotalLabel.setName("JLabel1");
            ifjTotalLabel.setText("Total");
        }
        return ifjTotalLabel;
    }
    /**
     * This method initializes ifjSpacerPanel
     * 
     * @return JPanel
     */
    private JPanel getIfjSpacerPanel() {
        // The spacer is an empty panel in column 0 of row 1. No constraints give that column
        // weight, so the table starts just to its right.
        if (ifjSpacerPanel == null) {
            ifjSpacerPanel = new JPanel();
            ifjSpacerPanel.setName("JPanel");
            ifjSpacerPanel.setLayout(new GridBagLayout());
        }
        return ifjSpacerPanel;
    }
    /**
     * This method initializes ifjTotalPanel
     * 
     * @return JPanel
     */
    private JPanel getIfjTotalPanel() {
        if (ifjTotalPanel == null) {
            ifjTotalPanel = new JPanel();
            ifjTotalPanel.setName("JPanel1");
            ifjTotalPanel.setLayout(new GridBagLayout());
            // Wraps the total field in its own GridBagLayout panel. The field gets no weights
            // there, so it keeps its 8-column preferred width instead of stretching with the
            // dialog.
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 2;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
            ifjTotalPanel.add(getIfjTotal02Field(), gridBagConstraints5);
        }
        return ifjTotalPanel;
    }
    /**
     * This method initializes ifjTotal02Field
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getIfjTotal02Field() {
        if (ifjTotal02Field == null) {
            ifjTotal02Field = new IFIntegerField();
            ifjTotal02Field.setName("Total02");
            // The field is read-only, so the user cannot type a total. Whatever it shows arrives
            // through its binding to model id K3_WABZ02, not from code in this class.
            ifjTotal02Field.setEditable(false);
            ifjTotal02Field.setColumns(8);
            ifjTotal02Field.setModelId("K3_WABZ02");
            ifjTotal02Field.setUpdateMode(3);
        }
        return ifjTotal02Field;
    }
    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        this.setName("UnterhaltZoomWeitere");
        this.setSize(584, 344);
        setDialogTitle("Weitere Abzüge");
        this.add(getIfjContentPane(), java.awt.BorderLayout.CENTER);
    }
    /* (non-Javadoc)
     * @see com.calbetra.swing.IFPanel#afterModelSet()
     */
    public void afterModelSet() {
        // Replaces the scroll pane's column header view with a TableHeaderPanel built from the
        // table and its column model.
        TableHeaderPanel ifp=new TableHeaderPanel(getIfjTable().getColumnModel(), getIfjTable());
        getIfjTableScrollPane().setColumnHeaderView(ifp);
        // Ties the header row's editor panel to this table. Before this call the editor was
        // created bare and had no table.
        getIfjTableEditor().bindTab(getIfjTable());
        getIfjTableEditor().setButtonsEnabled(false);
        // Takes getModel(), so it sits here with the other model-dependent setup rather than in
        // the constructor path.
        DialogUtilities.loadSpouseInfo(getModel());
        // Each column pairs a header text with a model field id and a size argument. The name is a
        // text column and the amount an IntegerColumn, so amounts are whole numbers.
        getIfjTable().addColumn(new TextColumn("Weitere Abzüge für","K3_WABZNAME",40));
        getIfjTable().addColumn(new IntegerColumn("Betrag","K3_WABZBET02", 8));
    }
    /**
     * This method initializes ifjSidePanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getIfjSidePanel() {
        if (ifjSidePanel == null) {
            ifjSidePanel = new JPanel();
            ifjSidePanel.setLayout(new GridBagLayout());
            ifjSidePanel.setName("JPanel1");
        }
        return ifjSidePanel;
    }
    /**
     * This method initializes ifjTableScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getIfjTableScrollPane() {
        if (ifjTableScrollPane == null) {
            ifjTableScrollPane = new JScrollPane();
            // Keeping the vertical scroll bar always visible stops the viewport width from jumping
            // when enough rows are added to need scrolling.
            ifjTableScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            ifjTableScrollPane.setViewportView(getIfjTable());
        }
        return ifjTableScrollPane;
    }
    /**
     * This method initializes ifjTable
     * 
     * @return com.calbetra.swing.table.IFTable
     */
    private IFTable getIfjTable() {
        // Rows come from model id K3_WABZTAB. No columns are defined here; they are added in
        // afterModelSet().
        if (ifjTable == null) {
            ifjTable = new IFTable();
            ifjTable.setModelId("K3_WABZTAB");
            ifjTable.setUpdateMode(3);
        }
        return ifjTable;
    }
    /**
     * This method initializes ifjHeaderPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getIfjHeaderPanel() {
        // The info button sits in column 0 with weightx 1 and a west anchor, so it absorbs the
        // extra width. That pushes the table editor in column 1 to the right end of the header
        // row.
        if (ifjHeaderPanel == null) {
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.gridy = 0;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints8.gridy = 0;
            gridBagConstraints8.weighty = 1.0;
            gridBagConstraints8.weightx = 1.0;
            gridBagConstraints8.gridx = 0;
            ifjHeaderPanel = new JPanel();
            ifjHeaderPanel.setLayout(new GridBagLayout());
            ifjHeaderPanel.add(getIfjInfoButton(), gridBagConstraints8);
            ifjHeaderPanel.add(getIfjTableEditor(), gridBagConstraints9);
        }
        return ifjHeaderPanel;
    }
    /**
     * This method initializes ifjInfoButton
     * 
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getIfjInfoButton() {
        if (ifjInfoButton == null) {
            ifjInfoButton = new IFInfoButton();
            ifjInfoButton.setName("FormsInfoButton1");
            ifjInfoButton.setInfoText("Hier können Sie die noch nicht geltend gemachten Geschäftsverluste aus den vorangegangenen Steuerperioden geltend machen (Details siehe Wegleitung)");
        }
        return ifjInfoButton;
    }
    /**
     * This method initializes ifjTableEditor
     * 
     * @return com.calbetra.swing.table.TableEditorPanel2
     */
    private TableEditorPanel2 getIfjTableEditor() {
        if (ifjTableEditor == null) {
            // Created without any configuration. Its only link to the table is the bindTab() call
            // in afterModelSet().
            ifjTableEditor = new TableEditorPanel2();
        }
        return ifjTableEditor;
    }
}
