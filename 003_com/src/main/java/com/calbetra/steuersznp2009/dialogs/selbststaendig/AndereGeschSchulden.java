/*
 * Builds a Swing form panel for entering additional business debts: a business-name row, a
 * creditor balance row, an editable debt table with editor buttons, and a row of two read-only
 * totals. Every component is created lazily by its private getter and cached in a field, so
 * getDebtPanel, reached once from the constructor through initialize, assembles the whole tree on
 * first use. Each input is bound to the form model through a model id string and update mode 3.
 * The table's columns are not created during construction but in addColumns, which afterModelSet
 * calls, so the table stays without these columns until that hook runs.
 */
package com.calbetra.steuersznp2009.dialogs.selbststaendig;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.table.TableEditorPanel2;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Andere Geschäftsschulden
 */
public class AndereGeschSchulden extends FormMainPanel {

    /**
     * Component fields start null; each getter fills its field on the first call and returns the
     * same instance on every later call.
     */
    private JLabel titleLabel = null;
    private JPanel debtPanel = null;
    private IFTable schuldTable = null;
    private TableEditorPanel2 tableButtons = null;
    private JScrollPane tableScroller = null;
    private JPanel businessPanel = null;
    private JLabel businessLabel = null;
    private JLabel creditorsLabel = null;
    private IFTextField creditorsField = null;
    private IFIntegerField creditorsAmountField = null;
    private IFTextField nameField = null;
    /**
     * amountHeaderLabel and totalLabel have no getters; they are created inside getDebtPanel and
     * stay null until that method first runs.
     */
    private JLabel amountHeaderLabel = null;
    private JLabel totalLabel = null;
    private IFIntegerField interestTotalField = null;
    private IFIntegerField debtTotalField = null;

    /**
     * This is the default constructor
     */
    public AndereGeschSchulden() {
        super();
        // initialize runs inside the constructor, so the full component tree exists as soon as the
        // panel is created.
        initialize();
    }

    /**
     * Lazily creates the heading label that sits left of the table buttons in row 3 of the debt
     * panel.
     */
    private JLabel getTitleLabel() {
        if (titleLabel == null) {
            titleLabel = new JLabel();
            titleLabel.setName("JLabel");
            titleLabel.setText("Zusätzliche Geschäftsschulden");
        }
        return titleLabel;
    }

    /**
     * Lays out the debt panel on a GridBagLayout with columns 0 to 3 and six rows: row 0 the
     * business panel, row 1 the creditor label and the "Betrag" header, row 2 the creditor text
     * and amount, row 3 the title and table buttons, row 4 the scrolled table, and row 5 the
     * "Total" label and the two totals. All constraint objects are built first and the components
     * added at the end; the add order does not decide placement, because each constraint sets
     * gridx and gridy explicitly.
     */
    private JPanel getDebtPanel() {
        if (debtPanel == null) {

            // Debt total goes to column 2 of row 5; weightx 1.0 with anchor EAST lets this cell
            // take extra width while keeping the field pressed to its right edge.
            GridBagConstraints constraintsDebtTotalLabel = new GridBagConstraints();
            constraintsDebtTotalLabel.fill = GridBagConstraints.NONE;
            constraintsDebtTotalLabel.gridy = 5;
            constraintsDebtTotalLabel.weightx = 1.0;
            constraintsDebtTotalLabel.anchor = GridBagConstraints.EAST;
            constraintsDebtTotalLabel.insets = new Insets(8, 0, 4, 2);
            constraintsDebtTotalLabel.gridx = 2;

            // Interest total goes to column 3 of row 5, right of the debt total, following the
            // table's column order of debts then interest; the 17-pixel right inset keeps it off
            // the panel edge.
            GridBagConstraints constraintsTotalLabel = new GridBagConstraints();
            constraintsTotalLabel.fill = GridBagConstraints.NONE;
            constraintsTotalLabel.gridy = 5;
            constraintsTotalLabel.anchor = GridBagConstraints.EAST;
            constraintsTotalLabel.insets = new Insets(8, 0, 4, 17);
            constraintsTotalLabel.gridx = 3;

            // "Total" label, left-aligned in column 0 of the totals row.
            GridBagConstraints constraintsDebtTotalLabel23 = new GridBagConstraints();
            constraintsDebtTotalLabel23.gridx = 0;
            constraintsDebtTotalLabel23.anchor = GridBagConstraints.WEST;
            constraintsDebtTotalLabel23.gridy = 5;
            totalLabel = new JLabel();
            totalLabel.setText("Total");
            // "Betrag" header in column 3 of row 1, above the right end of the amount field.
            GridBagConstraints gridBagConstraints63 = new GridBagConstraints();
            gridBagConstraints63.gridx = 3;
            gridBagConstraints63.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints63.gridy = 1;
            amountHeaderLabel = new JLabel();
            amountHeaderLabel.setText("Betrag");

            // Amount field spans columns 2 and 3 of row 2 without stretching, anchored EAST so it
            // lines up under the "Betrag" header.
            GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
            gridBagConstraints62.fill = GridBagConstraints.NONE;
            gridBagConstraints62.gridy = 2;
            gridBagConstraints62.insets = new Insets(4, 2, 0, 0);
            gridBagConstraints62.gridwidth = 2;
            gridBagConstraints62.anchor = GridBagConstraints.EAST;
            gridBagConstraints62.gridx = 2;
            // Creditor text spans columns 0 to 2, stretches horizontally, and its 16-pixel right
            // inset leaves a gap before the amount field.
            GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
            gridBagConstraints61.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints61.gridy = 2;
            gridBagConstraints61.weightx = 1.0;
            gridBagConstraints61.insets = new Insets(4, 0, 0, 16);
            gridBagConstraints61.gridwidth = 3;
            gridBagConstraints61.gridx = 0;
            // Creditor label spans columns 0 to 2 of row 1 and uses the same right inset as the
            // text field below it.
            GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
            gridBagConstraints59.gridx = 0;
            gridBagConstraints59.insets = new Insets(0, 0, 0, 16);
            gridBagConstraints59.anchor = GridBagConstraints.WEST;
            gridBagConstraints59.gridwidth = 3;
            gridBagConstraints59.gridy = 1;
            creditorsLabel = new JLabel();
            creditorsLabel.setName("LabelKreditoren");
            creditorsLabel.setText("Kreditorenbestand per 31.12.2009 (Bezeichnung)");
            // Business panel covers all four columns of row 0, stretches horizontally and keeps 8
            // pixels below it.
            GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
            gridBagConstraints57.gridx = 0;
            gridBagConstraints57.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints57.gridwidth = 4;
            gridBagConstraints57.insets = new Insets(0, 0, 8, 0);
            gridBagConstraints57.gridy = 0;
            GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
            gridBagConstraints38.gridx = 3;
            gridBagConstraints38.gridy = 1;
            debtPanel = new JPanel();
            debtPanel.setName("JPanel");
            debtPanel.setLayout(new GridBagLayout());

            // The scroller spans all four columns and is the only cell with weighty set, so all
            // extra vertical space of the panel goes to the table.
            GridBagConstraints gridBagConstraintsTableScroller = new GridBagConstraints();
            gridBagConstraintsTableScroller.gridx = 0;
            gridBagConstraintsTableScroller.gridy = 4;
            gridBagConstraintsTableScroller.gridwidth = 4;
            gridBagConstraintsTableScroller.fill = GridBagConstraints.BOTH;
            gridBagConstraintsTableScroller.weightx = 1;
            gridBagConstraintsTableScroller.weighty = 1;

            // Table buttons take columns 2 and 3 of row 3, anchored EAST above the table's right
            // side.
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 2;
            constraints.gridy = 3;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.gridwidth = 2;
            constraints.insets = new Insets(8, 4, 4, 0);

            // Title label sits in column 0 of row 3, left of the buttons.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(8, 0, 4, 8);

            debtPanel.add(getTableScroller(), gridBagConstraintsTableScroller);
            debtPanel.add(getTitleLabel(), gridBagConstraints);
            debtPanel.add(getTableButtons(), constraints);
            debtPanel.add(getBusinessPanel(), gridBagConstraints57);

            debtPanel.add(creditorsLabel, gridBagConstraints59);

            debtPanel.add(getCreditorsField(), gridBagConstraints61);
            debtPanel.add(getCreditorsAmountField(), gridBagConstraints62);
            debtPanel.add(amountHeaderLabel, gridBagConstraints63);
            debtPanel.add(totalLabel, constraintsDebtTotalLabel23);
            debtPanel.add(getInterestTotalField(), constraintsTotalLabel);
            debtPanel.add(getDebtTotalField(), constraintsDebtTotalLabel);
        }
        return debtPanel;
    }

    /**
     * Lazily creates the debt table bound to its model id; its columns are added later by
     * addColumns, not here.
     */
    private IFTable getSchuldTable() {
        if (schuldTable == null) {
            schuldTable = new IFTable();
            schuldTable.setName("SchuldTable");
            schuldTable.setModelId("F104.._AndereGeschaeftsSchulden");
            schuldTable.setUpdateMode(3);
        }
        return schuldTable;
    }

    private TableEditorPanel2 getTableButtons() {
        if (tableButtons == null) {
            tableButtons = new TableEditorPanel2();
            tableButtons.setName("TableButtons");
        }
        return tableButtons;
    }

    /**
     * Wraps the debt table in a scroll pane whose vertical scroll bar is always shown, so the
     * viewport width does not change as rows are added or removed.
     */
    private JScrollPane getTableScroller() {
        if (tableScroller == null) {
            tableScroller = new JScrollPane();
            tableScroller.setViewportView(getSchuldTable());
            tableScroller.setName("TableScroller");
            tableScroller.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            // This nested getter call returns at once because tableScroller is already assigned
            // above, so no second scroller is created.
            getTableScroller().setViewportView(getSchuldTable());
        }
        return tableScroller;
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        this.setName("AndereGeschSchulden");
        this.setSize(389, 357);
        setHeading("Andere Geschäftsschulden");

        // The header panel receives the table's column model object now; addColumns later appends
        // its columns to that same model.
        TableHeaderPanel tableHeaderPanel = new TableHeaderPanel(getSchuldTable().getColumnModel(), getSchuldTable());
        setHelpTopic("schuldverzeichnis");

        add(getDebtPanel(), BorderLayout.CENTER);
        // Installs the header panel as the scroll pane's column header view; the scroller already
        // exists inside the debt panel added just above.
        getTableScroller().setColumnHeaderView(tableHeaderPanel);
        // bindTab links the editor buttons to the debt table; getTableButtons returns the instance
        // already placed in row 3.
        getTableButtons().bindTab(getSchuldTable());

    }

    /**
     * Passes this.getModel() to DialogUtilities.loadSpouseData, then appends three columns: a
     * text-area column for the creditor's name and address, followed by two integer columns, debts
     * and interest, both added through addMandatoryColumn. Each call appends the columns again,
     * and within this class only afterModelSet calls it.
     */
    public void addColumns() {

        DialogUtilities.loadSpouseData(this.getModel());

        getSchuldTable().addColumn(new TextAreaColumn("Name, Vorname und Adresse des Gläubigers", "F104.._ANDEREGESNAME", 30));
        // Header texts contain newline characters, splitting them into three parts such as
        // "Schulden", "am" and "31.12.2009".
        getSchuldTable().addMandatoryColumn(new IntegerColumn("Schulden\nam\n31.12.2009", "F104.._ANDEREGESSCHULD02", 10));
        getSchuldTable().addMandatoryColumn(new IntegerColumn("Schuld-\nzinsen\n2009", "F104.._ANDEREGESZINS02", 10));
    }

    /**
     * Hook override that defers column creation to addColumns, so the columns and the spouse-data
     * load wait until this hook runs.
     */
    protected void afterModelSet() {
        addColumns();
    }

    /**
     * This method initializes businessPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getBusinessPanel() {
        // Business row: the "Geschäft" label sits in column 0 with an 8-pixel gap, and the name
        // field in column 3 is stretched horizontally by weightx 1.0; columns 1 and 2 hold
        // nothing.
        if (businessPanel == null) {
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.gridy = 0;
            gridBagConstraints8.weightx = 1.0;
            gridBagConstraints8.gridx = 3;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.gridy = 0;
            gridBagConstraints7.insets = new Insets(0, 0, 0, 8);
            gridBagConstraints7.gridx = 0;
            businessLabel = new JLabel();
            businessLabel.setName("JLabel8");
            businessLabel.setText("Geschäft");
            businessPanel = new JPanel();
            businessPanel.setLayout(new GridBagLayout());
            businessPanel.setName("JPanel");
            businessPanel.add(businessLabel, gridBagConstraints7);
            businessPanel.add(getNameField(), gridBagConstraints8);
        }
        return businessPanel;
    }

    /**
     * This method initializes creditorsField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getCreditorsField() {
        // Creditor description; it gets no setName and no column count, so its width comes from
        // the horizontal fill set in getDebtPanel.
        if (creditorsField == null) {
            creditorsField = new IFTextField();
            creditorsField.setModelId("F104.._KreditorenBestand");
            creditorsField.setUpdateMode(3);
        }
        return creditorsField;
    }

    /**
     * This method initializes creditorsAmountField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getCreditorsAmountField() {
        // Amount beside the creditor description, 12 columns wide; it keeps its preferred size
        // because its cell uses fill NONE.
        if (creditorsAmountField == null) {
            creditorsAmountField = new IFIntegerField();
            creditorsAmountField.setName("LiegenschaftsHandelMann");
            creditorsAmountField.setModelId("F104.._KreditorenBestandBetrag");
            creditorsAmountField.setUpdateMode(3);
            creditorsAmountField.setColumns(12);

        }
        return creditorsAmountField;
    }

    /**
     * This method initializes nameField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getNameField() {
        // Business name bound to "F101.._Bezeichnung", the same model id string the nameField in
        // AngabenKapitalkonto uses.
        if (nameField == null) {
            nameField = new IFTextField();
            nameField.setColumns(30);
            nameField.setUpdateMode(3);
            nameField.setModelId("F101.._Bezeichnung");
        }
        return nameField;
    }

    /**
     * This method initializes interestTotalField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getInterestTotalField() {
        // Read-only interest total under the table's interest column; setEditable(false) leaves it
        // showing only the value bound from the model.
        if (interestTotalField == null) {
            interestTotalField = new IFIntegerField();
            interestTotalField.setColumns(10);
            interestTotalField.setUpdateMode(3);
            interestTotalField.setModelId("F104.._AndereGeschaeftsSchuldZinsenTotal");
            interestTotalField.setEditable(false);
        }
        return interestTotalField;
    }

    /**
     * This method initializes debtTotalField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getDebtTotalField() {
        // Read-only debt total, placed in column 2 of the totals row left of the interest total.
        if (debtTotalField == null) {
            debtTotalField = new IFIntegerField();
            debtTotalField.setModelId("F104.._AndereGeschaeftsSchuldenTotal");
            debtTotalField.setColumns(10);
            debtTotalField.setEditable(false);
            debtTotalField.setUpdateMode(3);
        }
        return debtTotalField;
    }

}
