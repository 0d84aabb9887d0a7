/*
 * Builds a form page for other business debts. It holds a table of creditors, each row with a debt
 * and an interest amount, and above the table a header description field and a creditor stock
 * caption and amount. The constructor runs buildLayout, whose getters create each component on
 * first call and return the same instance afterwards. buildLayout wires the table, a custom column
 * header and a button panel together. Table columns are not added there; afterModelSet adds them,
 * because addTableColumns first reads the data model.
 */
package com.calbetra.steuersznp2008.dialogs.selbststaendig;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TableEditorPanel2;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AndereGeschSchulden extends FormMainPanel {
    private JLabel titleLabel = null;
    private JPanel contentPanel = null;
    private IFTable debtTable = null;
    private TableEditorPanel2 tableButtons = null;
    private JScrollPane tableScroller = null;
    private JPanel headerPanel = null;
    private JLabel headerLabel = null;
    /**
     * Like amountLabel, this label has no getter and is created inside getContentPanel, so both
     * stay null until that method has run once.
     */
    private JLabel creditorLabel = null;
    private IFTextField creditorField = null;
    private IFIntegerField amountField = null;
    private IFTextField descriptionField = null;
    private JLabel amountLabel = null;

    /**
     * Builds the whole component tree at once, but the table has no columns yet afterwards; they
     * come only from afterModelSet.
     */
    public AndereGeschSchulden() {
        this.buildLayout();
    }

    private JLabel getTitleLabel() {
        if(this.titleLabel == null) {
            this.titleLabel = new JLabel();
            this.titleLabel.setName("JLabel");
            this.titleLabel.setText("Zus\u00e4tzliche Gesch\u00e4ftsschulden");
        }

        return this.titleLabel;
    }

    /**
     * Lays the page out as a grid. Row 0 holds the header panel over columns 2 to 4, row 1 the
     * creditor and amount captions, and row 2 their fields. Row 3 has the title on the left and
     * the buttons to its right, and row 4 the table across columns 0 to 4. The panel is built only
     * on the first call, so the two labels created inline here are made once.
     */
    private JPanel getContentPanel() {
        if(this.contentPanel == null) {
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 4;
            constraints.insets = new Insets(4, 0, 0, 0);
            constraints.gridy = 1;
            this.amountLabel = new JLabel();
            this.amountLabel.setText("Betrag");
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.fill = GridBagConstraints.NONE;
            constraints1.gridy = 2;
            constraints1.insets = new Insets(4, 2, 0, 0);
            constraints1.gridx = 4;
            GridBagConstraints constraints2 = new GridBagConstraints();
            // With weightx 1 the creditor field takes the spare width, while the amount field
            // (fill NONE) keeps its 12-column size.
            constraints2.fill = GridBagConstraints.HORIZONTAL;
            constraints2.gridy = 2;
            constraints2.weightx = 1.0D;
            constraints2.insets = new Insets(4, 0, 0, 0);
            constraints2.gridx = 2;
            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.gridx = 2;
            constraints3.insets = new Insets(4, 0, 0, 0);
            constraints3.anchor = GridBagConstraints.WEST;
            constraints3.gridy = 1;
            this.creditorLabel = new JLabel();
            this.creditorLabel.setName("LabelKreditoren");
            this.creditorLabel.setText("Kreditorenbestand per 31.12.2008 (Bezeichnung)");
            GridBagConstraints constraints4 = new GridBagConstraints();
            constraints4.gridx = 2;
            constraints4.fill = GridBagConstraints.HORIZONTAL;
            constraints4.gridwidth = 3;
            constraints4.gridy = 0;
            GridBagConstraints constraints5 = new GridBagConstraints();
            constraints5.gridx = 3;
            constraints5.gridy = 1;
            this.contentPanel = new JPanel();
            this.contentPanel.setName("JPanel");
            this.contentPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraints6 = new GridBagConstraints();
            constraints6.gridx = 0;
            constraints6.gridy = 4;
            constraints6.gridwidth = 5;
            // This is the only constraint with a vertical weight, so the table takes all extra
            // height when the page grows.
            constraints6.fill = GridBagConstraints.BOTH;
            constraints6.weightx = 1.0D;
            constraints6.weighty = 1.0D;
            GridBagConstraints constraints7 = new GridBagConstraints();
            constraints7.gridx = 3;
            constraints7.gridy = 3;
            // The buttons sit at the right end of row 3, spanning columns 3 to 5.
            constraints7.anchor = GridBagConstraints.EAST;
            constraints7.gridwidth = 3;
            constraints7.insets = new Insets(0, 4, 8, 0);
            GridBagConstraints constraints8 = new GridBagConstraints();
            constraints8.gridx = 2;
            constraints8.gridy = 3;
            constraints8.anchor = GridBagConstraints.WEST;
            constraints8.insets = new Insets(0, 2, 2, 2);
            // Placement comes from each constraint's gridx and gridy, not from the order of these
            // add calls.
            this.contentPanel.add(this.getTableScroller(), constraints6);
            this.contentPanel.add(this.getTitleLabel(), constraints8);
            this.contentPanel.add(this.getTableButtons(), constraints7);
            this.contentPanel.add(this.getHeaderPanel(), constraints4);
            this.contentPanel.add(this.creditorLabel, constraints3);
            this.contentPanel.add(this.getCreditorField(), constraints2);
            this.contentPanel.add(this.getAmountField(), constraints1);
            this.contentPanel.add(this.amountLabel, constraints);
        }

        return this.contentPanel;
    }

    /**
     * Created empty: its columns arrive later through addTableColumns, after buildLayout has
     * already built a header from its column model.
     */
    private IFTable getDebtTable() {
        if(this.debtTable == null) {
            this.debtTable = new IFTable();
            this.debtTable.setName("SchuldTable");
            this.debtTable.setBounds(0, 0, 670, 295);
            this.debtTable.setModelId("F104.._AndereGeschaeftsSchulden");
            this.debtTable.setUpdateMode(3);
        }

        return this.debtTable;
    }

    private TableEditorPanel2 getTableButtons() {
        if(this.tableButtons == null) {
            this.tableButtons = new TableEditorPanel2();
            this.tableButtons.setName("TableButtons");
        }

        return this.tableButtons;
    }

    private JScrollPane getTableScroller() {
        if(this.tableScroller == null) {
            this.tableScroller = new JScrollPane();
            this.tableScroller.setName("TableScroller");
            // The viewport width stays the same whether or not the rows overflow.
            this.tableScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            // The field was assigned just above, so this inner getter call returns the same
            // scroller rather than creating a second one.
            this.getTableScroller().setViewportView(this.getDebtTable());
        }

        return this.tableScroller;
    }

    /**
     * Every getter called here creates its part on demand. These steps make sure the header, the
     * scroller and the button panel all refer to the one table instance that getDebtTable returns.
     */
    private void buildLayout() {
        this.setName("AndereGeschSchulden");
        this.setSize(595, 357);
        this.setCaption("Andere Gesch\u00e4ftsschulden");
        // The header is built from the column model while that model still has no columns, since
        // addTableColumns runs only after a data model is set.
        TableHeaderPanel columnHeader = new TableHeaderPanel(this.getDebtTable().getColumnModel(), this.getDebtTable());
        this.setHelpTopic("schuldverzeichnis");
        this.add(this.getContentPanel(), "Center");
        this.getTableScroller().setColumnHeaderView(columnHeader);
        this.getTableButtons().bindTab(this.getDebtTable());
    }

    /**
     * Reads spouse information from the data model first, then appends three columns. One is a
     * text column for the creditor's name and address, added with addColumn. The other two are
     * integer columns for debt at year end and interest, both added with addMandatoryColumn. Each
     * call appends these three again; nothing here removes columns added earlier.
     */
    public void addTableColumns() {
        DialogUtilities.loadSpouseInfo(this.getDataModel());
        TextAreaColumn nameColumn = new TextAreaColumn("Name, Vorname und Adresse des Gl\u00e4ubigers", "F104.._ANDEREGESNAME", 30);
        this.getDebtTable().addColumn(nameColumn);
        IntegerColumn debtColumn = new IntegerColumn("Schulden\nam\n31.12.2008", "F104.._ANDEREGESSCHULD02", 8);
        this.getDebtTable().addMandatoryColumn(debtColumn);
        IntegerColumn interestColumn = new IntegerColumn("Schuld-\nzinsen\n2008", "F104.._ANDEREGESZINS02", 8);
        this.getDebtTable().addMandatoryColumn(interestColumn);
    }

    /**
     * Runs once a data model has been set, which addTableColumns needs for its first step.
     */
    protected void afterModelSet() {
        addTableColumns();
    }

    /**
     * The label sits in column 0 with an 8-pixel right gap. The description field sits in column 3
     * and, being the only part with weight, takes the remaining width. Columns 1 and 2 hold
     * nothing, so they take no width.
     */
    private JPanel getHeaderPanel() {
        if(this.headerPanel == null) {
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.gridy = 0;
            constraints.weightx = 1.0D;
            constraints.gridx = 3;
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.anchor = GridBagConstraints.WEST;
            constraints1.gridy = 0;
            constraints1.insets = new Insets(0, 0, 0, 8);
            constraints1.gridx = 0;
            this.headerLabel = new JLabel();
            this.headerLabel.setName("JLabel8");
            this.headerLabel.setText("Geschaeft");
            this.headerPanel = new JPanel();
            this.headerPanel.setLayout(new GridBagLayout());
            this.headerPanel.setName("JPanel");
            this.headerPanel.add(this.headerLabel, constraints1);
            this.headerPanel.add(this.getDescriptionField(), constraints);
        }

        return this.headerPanel;
    }

    private IFTextField getCreditorField() {
        if(this.creditorField == null) {
            this.creditorField = new IFTextField();
            this.creditorField.setModelId("F104.._KreditorenBestand");
            this.creditorField.setUpdateMode(3);
        }

        return this.creditorField;
    }

    private IFIntegerField getAmountField() {
        if(this.amountField == null) {
            this.amountField = new IFIntegerField();
            this.amountField.setName("LiegenschaftsHandelMann");
            this.amountField.setModelId("F104.._KreditorenBestandBetrag");
            this.amountField.setUpdateMode(3);
            this.amountField.setColumns(12);
        }

        return this.amountField;
    }

    /**
     * Same column count, update mode and model id, F101.._Bezeichnung, as the description field on
     * the capital account page.
     */
    private IFTextField getDescriptionField() {
        if(this.descriptionField == null) {
            this.descriptionField = new IFTextField();
            this.descriptionField.setColumns(30);
            this.descriptionField.setUpdateMode(3);
            this.descriptionField.setModelId("F101.._Bezeichnung");
        }

        return this.descriptionField;
    }
}
