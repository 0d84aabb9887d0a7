/*
 * Builds a form dialog with a header text field, a row holding a description text field and an
 * integer amount field, and an editable table with row-editing buttons, each bound to the form
 * model by a model id. The constructor calls initialize, which builds every component through lazy
 * getters, puts the content panel in the dialog, installs a ColumnHeader over the table and hands
 * the table to the button panel. The table gets its columns later, in onModelChanged, and only on
 * its first call. The columnsAdded flag holds that state across calls.
 */
package com.calbetra.steuersznp2007.dialogs.selbststaendig;

import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.table.ColumnHeader;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TextAreaTableColumn;
import com.calbetra.swing.table.TableRowEditorPanel;
import com.calbetra.swing.table.NumberColumn3;

/**
 * Each component getter creates its component on the first call and returns the cached instance
 * afterwards. Layout code can therefore call a getter more than once without building a second
 * component. All getters are first reached from initialize during construction.
 */
public class AndereGeschSchulden extends com.calbetra.forms.swing.FormDialog {

    private javax.swing.JLabel titleLabel = null;

    private javax.swing.JPanel contentPanel = null;

    /**
     * This one table instance is shared by the scroller viewport, the ColumnHeader and the row
     * button panel. Replacing it after initialize would leave those three pointing at the old
     * table.
     */
    private IFTable schuldTable = null;

    private TableRowEditorPanel tableButtons = null;

    private javax.swing.JScrollPane tableScroller = null;

    private javax.swing.JPanel geschaeftPanel = null;

    private javax.swing.JLabel geschaeftLabel = null;

    private javax.swing.JLabel kreditorenLabel = null;

    private IFTextField kreditorenBestandField = null;

    private IFIntegerField kreditorenBetragField = null;

    private IFTextField bezeichnungField = null;

    private javax.swing.JLabel betragLabel = null;

    /**
     * Set to true on the first onModelChanged and never reset, so columns are added at most once
     * per dialog instance.
     */
    private boolean columnsAdded = false;

    /**
	 * This is the default constructor
	 */
    public AndereGeschSchulden() {
        super();
        // Builds the whole component tree now, so every lazy field except those the getters skip
        // is non-null once the constructor returns.
        initialize();
    }

    /**
	 * This method initializes titleLabel
	 * 
	 * @return javax.swing.JLabel
	 */
    private javax.swing.JLabel getTitleLabel() {
        // Created on first use only, so the label is added to the content panel once even if the
        // getter is called again.
        if (titleLabel == null) {
            titleLabel = new javax.swing.JLabel();
            titleLabel.setName("JLabel");
            titleLabel.setText("Zusätzliche Geschäftsschulden");
        }
        return titleLabel;
    }

    /**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
    private javax.swing.JPanel getContentPanel() {
        // Grid layout: row 0 holds the geschaeft panel across columns 2 to 4. Row 1 holds the two
        // labels at columns 2 and 4, and row 2 holds their fields below them. Row 3 holds the
        // title label and the buttons, and row 4 holds the table scroller across columns 0 to 4.
        if (contentPanel == null) {
            java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
            gridBagConstraints8.gridx = 4;
            gridBagConstraints8.insets = new java.awt.Insets(4, 0, 0, 0);
            gridBagConstraints8.gridy = 1;
            // betragLabel and kreditorenLabel have no getters and are created only here, so both
            // fields stay null until this method has run.
            betragLabel = new javax.swing.JLabel();
            betragLabel.setText("Betrag");
            java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
            gridBagConstraints5.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints5.gridy = 2;
            gridBagConstraints5.insets = new java.awt.Insets(4, 2, 0, 0);
            gridBagConstraints5.gridx = 4;
            java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
            gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.gridy = 2;
            // weightx 1.0 makes this text field take all spare width in row 2, so the amount field
            // at column 4 keeps its preferred size.
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.insets = new java.awt.Insets(4, 0, 0, 0);
            gridBagConstraints4.gridx = 2;
            java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
            gridBagConstraints3.gridx = 2;
            gridBagConstraints3.insets = new java.awt.Insets(4, 0, 0, 0);
            gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints3.gridy = 1;
            kreditorenLabel = new javax.swing.JLabel();
            kreditorenLabel.setName("LabelKreditoren");
            kreditorenLabel.setText("Kreditorenbestand per 31.12.2007 (Bezeichnung)");
            java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
            gridBagConstraints9.gridx = 2;
            gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
            // gridwidth 3 starting at column 2 lets the header panel span the same columns as the
            // label and field rows below it.
            gridBagConstraints9.gridwidth = 3;
            gridBagConstraints9.gridy = 0;
            java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
            gridBagConstraints10.gridx = 3;
            gridBagConstraints10.gridy = 1;
            contentPanel = new javax.swing.JPanel();
            contentPanel.setName("JPanel");
            contentPanel.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 4;
            gridBagConstraints7.gridwidth = 5;
            gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints7.weightx = 1.0;
            // This is the only constraint in the panel with weighty set, so the table scroller
            // receives all extra height when the dialog grows.
            gridBagConstraints7.weighty = 1.0;
            java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
            gridBagConstraints6.gridx = 3;
            gridBagConstraints6.gridy = 3;
            gridBagConstraints6.anchor = java.awt.GridBagConstraints.EAST;
            // The buttons start at column 3 and are anchored EAST, which keeps them at the right
            // edge opposite the title label on the same row.
            gridBagConstraints6.gridwidth = 3;
            gridBagConstraints6.insets = new java.awt.Insets(0, 4, 8, 0);
            java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
            gridBagConstraints2.gridx = 2;
            gridBagConstraints2.gridy = 3;
            gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints2.insets = new java.awt.Insets(0, 2, 2, 2);
            // Children are added after all constraints are built. Each add takes its constraints
            // object, so the order of these calls does not decide placement.
            contentPanel.add(getTableScroller(), gridBagConstraints7);
            contentPanel.add(getTitleLabel(), gridBagConstraints2);
            contentPanel.add(getTableButtons(), gridBagConstraints6);
            contentPanel.add(getGeschaeftPanel(), gridBagConstraints9);
            contentPanel.add(kreditorenLabel, gridBagConstraints3);
            contentPanel.add(getKreditorenBestandField(), gridBagConstraints4);
            contentPanel.add(getKreditorenBetragField(), gridBagConstraints5);
            contentPanel.add(betragLabel, gridBagConstraints8);
        }
        return contentPanel;
    }

    /**
	 * This method initializes schuldTable
	 * 
	 * @return IFTable
	 */
    private IFTable getSchuldTable() {
        if (schuldTable == null) {
            schuldTable = new IFTable();
            schuldTable.setName("SchuldTable");
            // The table's model id ties its rows to the form model, the same way the single fields
            // are bound.
            schuldTable.setBounds(0, 0, 670, 295);
            schuldTable.setModelId("F104.._AndereGeschaeftsSchulden");
            schuldTable.setUpdateMode(3);
        }
        return schuldTable;
    }

    /**
	 * This method initializes tableButtons
	 * 
	 * @return TableRowEditorPanel
	 */
    private TableRowEditorPanel getTableButtons() {
        if (tableButtons == null) {
            tableButtons = new TableRowEditorPanel();
            tableButtons.setName("TableButtons");
        }
        return tableButtons;
    }

    /**
	 * This method initializes tableScroller
	 * 
	 * @return javax.swing.JScrollPane
	 */
    private javax.swing.JScrollPane getTableScroller() {
        if (tableScroller == null) {
            tableScroller = new javax.swing.JScrollPane();
            tableScroller.setName("TableScroller");
            tableScroller.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            // This nested getter call returns the scroll pane assigned just above, because the
            // field is no longer null. It does not recurse.
            getTableScroller().setViewportView(getSchuldTable());
        }
        return tableScroller;
    }

    /**
	 * This method initializes this
	 * 
	 * @return void
	 */
    private void initialize() {
        this.setName("AndereGeschSchulden");
        this.setSize(595, 357);
        this.setDialogTitle("Andere Geschäftsschulden");
        // The header is built from the table's header column model before the content panel is
        // added, then installed on the scroller further down.
        ColumnHeader header = new ColumnHeader(getSchuldTable().getHeaderColumnModel(), getSchuldTable());
        this.setFormId("schuldverzeichnis");
        this.add(getContentPanel(), java.awt.BorderLayout.CENTER);
        // Setting the column header view replaces whatever header the scroller held, so the
        // ColumnHeader built above is the one shown above the table.
        getTableScroller().setColumnHeaderView(header);
        // The button panel receives the same table instance that the scroller shows, so its row
        // operations act on the visible table.
        getTableButtons().setTableModel(getSchuldTable());
    }

    /**
     * Columns are added here rather than in initialize, on the first call only, so the table gets
     * its three columns once. Spouse info is loaded from the form model before the columns are set up.
     */
    public void onModelChanged() {
        // Runs on every model change, before the guard, so spouse data is reloaded even after the
        // columns exist.
        DialogUtilities.loadSpouseInfo(getModel());
        if (columnsAdded) {
            return;
        }
        columnsAdded = true;
        // Call order fixes the column order from left to right: one text-area column with width
        // 30, then two mandatory number columns with width 8 each.
        getSchuldTable().addTextAreaColumn(new TextAreaTableColumn("Name, Vorname und Adresse des Gläubigers", "F104.._ANDEREGESNAME", 30));
        getSchuldTable().addMandatoryColumn(new NumberColumn3("Schulden\nam\n31.12.2007", "F104.._ANDEREGESSCHULD02", 8));
        getSchuldTable().addMandatoryColumn(new NumberColumn3("Schuld-\nzinsen\n2007", "F104.._ANDEREGESZINS02", 8));
    }

    /**
	 * This method initializes geschaeftPanel
	 * 
	 * @return javax.swing.JPanel
	 */
    private javax.swing.JPanel getGeschaeftPanel() {
        // The label sits at column 0 with an 8-pixel right inset. The text field is at column 3
        // with horizontal fill and weightx 1.0, so it stretches. The empty columns 1 and 2 take no
        // width.
        if (geschaeftPanel == null) {
            java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
            gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints13.gridy = 0;
            gridBagConstraints13.weightx = 1.0;
            gridBagConstraints13.gridx = 3;
            java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
            gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints14.gridy = 0;
            gridBagConstraints14.insets = new java.awt.Insets(0, 0, 0, 8);
            gridBagConstraints14.gridx = 0;
            geschaeftLabel = new javax.swing.JLabel();
            geschaeftLabel.setName("JLabel8");
            geschaeftLabel.setText("Geschaeft");
            geschaeftPanel = new javax.swing.JPanel();
            geschaeftPanel.setLayout(new java.awt.GridBagLayout());
            geschaeftPanel.setName("JPanel");
            geschaeftPanel.add(geschaeftLabel, gridBagConstraints14);
            geschaeftPanel.add(getBezeichnungField(), gridBagConstraints13);
        }
        return geschaeftPanel;
    }

    /**
	 * This method initializes kreditorenBestandField
	 * 
	 * @return IFTextField
	 */
    private IFTextField getKreditorenBestandField() {
        if (kreditorenBestandField == null) {
            kreditorenBestandField = new IFTextField();
            // Bound to the model by id, like every input in this dialog. No component name is set
            // here, unlike the amount field.
            kreditorenBestandField.setModelId("F104.._KreditorenBestand");
            kreditorenBestandField.setUpdateMode(3);
        }
        return kreditorenBestandField;
    }

    /**
	 * This method initializes kreditorenBetragField
	 * 
	 * @return IFIntegerField
	 */
    private IFIntegerField getKreditorenBetragField() {
        if (kreditorenBetragField == null) {
            kreditorenBetragField = new IFIntegerField();
            // The component name is this string, not the field name, so any lookup by getName()
            // must use it.
            kreditorenBetragField.setName("LiegenschaftsHandelMann");
            kreditorenBetragField.setModelId("F104.._KreditorenBestandBetrag");
            kreditorenBetragField.setUpdateMode(3);
            // Twelve columns set the preferred width. The field keeps it because its grid cell has
            // no horizontal fill.
            kreditorenBetragField.setColumns(12);
        }
        return kreditorenBetragField;
    }

    /**
	 * This method initializes bezeichnungField
	 * 
	 * @return IFTextField
	 */
    private IFTextField getBezeichnungField() {
        if (bezeichnungField == null) {
            bezeichnungField = new IFTextField();
            bezeichnungField.setColumns(30);
            bezeichnungField.setUpdateMode(3);
            // Uses the same model id as the bezeichnung field in AngabenKapitalkonto.
            bezeichnungField.setModelId("F101.._Bezeichnung");
        }
        return bezeichnungField;
    }
}
