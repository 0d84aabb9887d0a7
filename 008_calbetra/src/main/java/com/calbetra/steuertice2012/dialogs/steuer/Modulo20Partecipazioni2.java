/*
 * Edits the list of participating persons kept in the table F204_TableParte, with an entry form
 * above and the table below in a vertical split pane. Selecting a row loads it into the form
 * through loadRow, and Add or Change writes the form back through commitRow; the last table row
 * serves as the blank row for new entries. Entering a share percentage fills the four amount
 * fields keyed 16, 24, 37 and 45 as that percentage of a matching form total. A typed amount is
 * instead marked overridden in red and kept in a per-key OR column, which afterModelSet restores
 * and afterSave uses when writing amounts back.
 */
package com.calbetra.steuertice2012.dialogs.steuer;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuer.instrument.InstrumentConstants;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFNonFocussingButton;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.FloatColumn;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.util.Alert;
import com.calbetra.util.PlatformUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * One instance receives events from its own table, split pane and input fields, since it
 * implements all these listener interfaces itself. It overrides the FormsMainPanel hooks
 * afterModelSet, afterSave, validateMandatory, onFormDataChanged and executeCommand.
 */
public class Modulo20Partecipazioni2 extends FormsMainPanel 
    implements InstrumentConstants, IFTableModelListener, IFTableSelectionListener, 
    PropertyChangeListener, InputValueListener {

    private static final long serialVersionUID = 1898117105389121778L;

    /**
     * True while toggleDivider has collapsed the upper panel; only toggleDivider changes it, so
     * dragging the divider by hand does not update it.
     */
    private boolean dividerCollapsed = false;

    // Track whether the user has changed any of the data fields.
    private boolean changed = false;

    /**
     * Keys of the four amount fields. Each key selects a field in fieldFor, a form total in
     * totalFor, and the table columns F204_QuotaParte<key> and F204_QuotaParte<key>OR; quotaFlags
     * uses the same order.
     */
    private static String[] quotaKeys = { "16", "24", "37", "45" };
    /**
     * Override flags for the values now in the form, in quotaKeys order, so quotaFlags[2] belongs
     * to key "37". A true flag means the user typed the amount, and share changes leave it alone.
     */
    private boolean[] quotaFlags = new boolean[4];

    private JPanel contentPane = null;
    /**
     * Upper half of the split pane: the entry fields, the amount panels and the Add/Change
     * buttons.
     */
    private JPanel switchedPanel = null;
    private JPanel topPanel = null;
    private JPanel bottomPanel = null;
    private JPanel tablePanel = null;
    private EditorButtons tableButtons = null;
    private JScrollPane tableScroll = null;
    private JLabel tableTitle = null;
    private IFTable table = null;
    private IFNonFocussingButton maximizeButton = null;
    private JSplitPane splitPane = null;
    private JLabel numberLabel = null;
    private IFTextField numberField = null;
    private JLabel nameLabel = null;
    private IFTextField nameField = null;
    private JLabel addressLabel = null;
    private IFTextField addressField = null;
    private JLabel shareLabel = null;
    private IFFloatField shareField = null;
    private JPanel attivoPanel = null;
    private JLabel attivoLabel = null;
    private JPanel sostanzaPanel = null;
    private JPanel quotaPanel = null;
    private JPanel passivoPanel = null;
    private JLabel passivoLabel = null;
    private JLabel quotaLabel = null;
    private JLabel percent16Label = null;
    private IFFloatField percent16Field = null;
    private JLabel quotaLabel2 = null;
    private JLabel percent24Label = null;
    private IFFloatField percent24Field = null;
    private JPanel reddittoPanel = null;
    private JLabel reddittoLabel = null;
    private JLabel percent37Label = null;
    private IFFloatField percent37Field = null;
    private IFFloatField percent45Field = null;
    private JLabel percent45Label = null;
    private JLabel deduzioniLabel = null;
    private JLabel sostanzaLabel = null;
    private JLabel sostanzaNoteLabel = null;
    private JPanel buttonsPanel = null;
    private JButton addButton = null;
    private JButton changeButton = null;

    /**
     * Builds every component in initComponents; row loading and the selection listener wait until
     * afterModelSet.
     */
    public Modulo20Partecipazioni2() {
        super();

        initComponents();
    }

    /**
     * Resets the form to a blank entry. Text and share fields become null, and each amount field
     * is emptied, unflagged and shown in black again, so the next share entry recomputes all four
     * amounts.
     */
    private void clearFields() {
        getNumberField().setValue(null);
        getNameField().setValue(null);
        getAddressField().setValue(null);
        getShareField().setValue(null);

        for (int i = 0; i < quotaKeys.length; i++) {
            fieldFor(quotaKeys[i]).setValue(null);
            setQuotaFlag(quotaKeys[i], false);
            fieldFor(quotaKeys[i]).setForeground(Color.black);
        }
    }

    /**
     * This method initializes topPanel
     */
    private JPanel getTopPanel() {
        // Built once; wraps the switched panel so it fills the top half with a 4-pixel margin on
        // the sides and bottom.
        if (topPanel == null) {
            topPanel = new JPanel();
            topPanel.setName("JPanel1");
            topPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new java.awt.Insets(0, 4, 4, 4);

            topPanel.add(getSwitchedPanel(), gridBagConstraints);
        }
        return topPanel;
    }

    /**
     * This method initializes bottomPanel
     */
    private JPanel getBottomPanel() {
        // Built once; the table block fills the whole lower half of the split pane.
        if (bottomPanel == null) {
            bottomPanel = new JPanel();
            bottomPanel.setName("JPanel2");
            bottomPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();

            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
            // bottomPanel is already assigned at this point, so the nested getBottomPanel() call
            // returns it instead of building a second panel; the same pattern recurs in the other
            // getters.
            getBottomPanel().add(getTableButtonsPanel(), gridBagConstraints);
        }
        return bottomPanel;
    }

    /**
     * This method initializes tablePanel
     */
    private JPanel getTableButtonsPanel() {
        // Row 0 holds the title at the left, the maximize button and the editor buttons. Row 1
        // holds the table scroll pane, which spans all three columns and takes the spare space.
        if (tablePanel == null) {
            tablePanel = new JPanel();
            tablePanel.setName("JPanel4");
            tablePanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints;
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new java.awt.Insets(0, 4, 4, 0);
            getTableButtonsPanel().add(getTableButtons(), gridBagConstraints);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.gridwidth = 3;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            getTableButtonsPanel().add(getScrollPane(), gridBagConstraints);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 4);

            getTableButtonsPanel().add(getTableTitle(), gridBagConstraints);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.NORTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new java.awt.Insets(0, 4, 4, 4);
            getTableButtonsPanel().add(getMaximizeButton(), gridBagConstraints);
        }
        return tablePanel;
    }

    /**
     * This method initializes contentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getContentPane() {
        // Holds only the split pane, with a 12-pixel margin on the top and sides and none at the
        // bottom.
        if (contentPane == null) {
            contentPane = new JPanel();
            contentPane.setName("JWizardDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new Insets(12, 12, 0, 12);
            getContentPane().add(getSplitPane(), gridBagConstraints);
        }
        return contentPane;
    }

    /**
     * updateMaximizeButton switches this button between Ingrandire with navigate_up and Ridurre
     * with navigate_down. The look set here is the one for an expanded upper panel.
     */
    private IFNonFocussingButton getMaximizeButton() {
        if (maximizeButton == null) {
            maximizeButton = new IFNonFocussingButton();
            maximizeButton.setName("MaximizeButton");
            maximizeButton.setIconName("navigate_up");
            maximizeButton.setText("Ingrandire");
            maximizeButton.setMargin(new Insets(1, 2, 1, 4));
            maximizeButton.setIconSize(0);
            // We'll listen for the ActionCommand ...
            maximizeButton.setActionCommand("TABLE");
        }
        return maximizeButton;
    }

    /**
     * This method initializes splitPane
     */
    private JSplitPane getSplitPane() {
        // Built once, with the entry form on top and the table block below; toggleDivider and
        // propertyChange both work on this pane.
        if (splitPane == null) {
            // Standard vertical split pane ...
            splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            splitPane.setName("SplitPane");
            getSplitPane().add(getTopPanel(), JSplitPane.TOP);
            getSplitPane().add(getBottomPanel(), JSplitPane.BOTTOM);
        }
        return splitPane;
    }

    /**
     * This method initializes switchedPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getSwitchedPanel() {
        // Creates the four field labels as a side effect, and initComponents sets their fonts only
        // after this has run. Grid rows: 0 register number, 1 name, 2 domicile, 3 share, 4 the
        // Attivo/Passivo panel, 5 the income panel, 6 the buttons aligned right in column 1.
        if (switchedPanel == null) {
            GridBagConstraints gridBagConstraints = null;
            GridBagConstraints gridBagConstraints1 = null;
            GridBagConstraints gridBagConstraints2 = null;
            shareLabel = new JLabel();
            addressLabel = new JLabel();
            nameLabel = new JLabel();
            numberLabel = new JLabel();
            GridBagConstraints gridBagConstraints14 = null;
            GridBagConstraints gridBagConstraints3 = null;
            GridBagConstraints gridBagConstraints4 = null;
            GridBagConstraints gridBagConstraints5 = null;
            GridBagConstraints gridBagConstraints6 = null;
            GridBagConstraints gridBagConstraints7 = null;
            GridBagConstraints gridBagConstraints13 = null;
            GridBagConstraints gridBagConstraints8 = null;
            GridBagConstraints gridBagConstraints9 = null;
            switchedPanel = new JPanel();
            switchedPanel.setName("Switched");
            switchedPanel.setLayout(new GridBagLayout());
            numberLabel.setName("jLabel");
            numberLabel.setText("Numero registro");
            gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.gridy = 0;
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints14.insets = new java.awt.Insets(8, 0, 4, 0);
            gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.insets = new java.awt.Insets(0, 0, 4, 0);
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            nameLabel.setText("Cognome, nome, anno di nascita");
            gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.gridy = 1;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new java.awt.Insets(0, 10, 4, 0);
            gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.fill = GridBagConstraints.NONE;
            gridBagConstraints6.insets = new java.awt.Insets(8, 10, 4, 0);
            gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 2;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.insets = new java.awt.Insets(0, 0, 4, 0);
            addressLabel.setText("Domicilio (località, via., n.)");
            gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 1;
            gridBagConstraints13.gridy = 2;
            gridBagConstraints13.weightx = 1.0;
            gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints13.insets = new java.awt.Insets(0, 10, 4, 0);
            gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 3;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.insets = new java.awt.Insets(0, 0, 4, 0);
            shareLabel.setText("Quota di partecipazione in %");
            gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.gridy = 3;
            gridBagConstraints9.weightx = 1.0;
            gridBagConstraints9.fill = GridBagConstraints.NONE;
            gridBagConstraints9.insets = new java.awt.Insets(0, 10, 4, 0);
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 4;
            gridBagConstraints2.gridwidth = 2;
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.insets = new java.awt.Insets(8, 0, 4, 0);
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 5;
            gridBagConstraints1.gridwidth = 2;
            gridBagConstraints1.insets = new java.awt.Insets(8, 0, 8, 0);
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 6;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            switchedPanel.add(numberLabel, gridBagConstraints14);
            switchedPanel.add(nameLabel, gridBagConstraints3);
            switchedPanel.add(getNumberField(), gridBagConstraints6);
            switchedPanel.add(getNameField(), gridBagConstraints5);
            switchedPanel.add(addressLabel, gridBagConstraints7);
            switchedPanel.add(getAddressField(), gridBagConstraints13);

            switchedPanel.add(shareLabel, gridBagConstraints8);
            switchedPanel.add(getShareField(), gridBagConstraints9);
            // getReddittoPanel also creates reddittoLabel, deduzioniLabel and the 3.7 and 4.5
            // fields, which initComponents uses later.
            switchedPanel.add(getReddittoPanel(), gridBagConstraints1);
            // getAttivoPanel builds the sostanza, quota and passivo sub-panels, which create the
            // 1.6 and 2.4 fields.
            switchedPanel.add(getAttivoPanel(), gridBagConstraints2);
            switchedPanel.add(getButtonsPanel(), gridBagConstraints);
        }
        return switchedPanel;
    }

    /**
     * The editor buttons are attached to the same table shown below, so their row operations act
     * on the table model this form reads and writes.
     */
    private EditorButtons getTableButtons() {
        if (tableButtons == null) {
            tableButtons = new EditorButtons();
            tableButtons.setName("TableButtons");
            // Associate these buttons with our table
            tableButtons.setTable(getTable());
            tableButtons.setVisible(true);
        }
        return tableButtons;
    }

    /**
     * This method initializes tableScroll
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getScrollPane() {
        // The vertical scroll bar is always shown, so the viewport width stays the same whether or
        // not the rows overflow.
        if (tableScroll == null) {
            tableScroll = new JScrollPane();
            tableScroll.setName("TableScrollpane");
            tableScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            tableScroll.setRequestFocusEnabled(false);
            getScrollPane().setViewportView(getTable());
        }
        return tableScroll;
    }

    /**
     * This method initializes tableTitle
     */
    private JLabel getTableTitle() {
        if (tableTitle == null) {
            tableTitle = new JLabel();
            tableTitle.setName("TableTitel");
            tableTitle.setText("Persone interessate");
        }
        return tableTitle;
    }

    /**
     * This method initializes table
     * 
     * @return com.calbetra.swing.table.IFTable
     */
    private IFTable getTable() {
        // Bound to the model id F204_TableParte, the same id afterSave and afterModelSet look up
        // in the form model. Four rows are visible before scrolling.
        if (table == null) {
            table = new IFTable();
            table.setModelId("F204_TableParte");
            table.setUpdateMode(2);
            table.setName("Table");
            table.setVisibleRowCount(4);
            table.setBounds(0, 0, 160, 120);
        }
        return table;
    }

    /**
     * This method initializes this
     */
    private void initComponents() {
        this.setName("WerteOhneVerrechnungssteuerabzug");
        this.setResizable(true);
        this.setSize(845, 645);
        this.setTitle("Persone interessate");
        // getContentPane builds the whole component tree. This must come first, because the lines
        // below reach labels and buttons directly through fields that are assigned only while
        // their panels are built.
        this.add(getContentPane(), java.awt.BorderLayout.CENTER);

        // These labels are read as fields, not through getters, so they are non-null only because
        // getContentPane above has built their panels.
        reddittoLabel.setFont(PlatformUtils.getDefaultFont());
        deduzioniLabel.setFont(PlatformUtils.getDefaultFont());
        sostanzaLabel.setFont(PlatformUtils.getDefaultFont());
        sostanzaNoteLabel.setFont(PlatformUtils.getDefaultFont());
        nameLabel.setFont(PlatformUtils.getDefaultFont());
        numberLabel.setFont(PlatformUtils.getDefaultFont());
        addressLabel.setFont(PlatformUtils.getDefaultFont());
        shareLabel.setFont(PlatformUtils.getDefaultFont());
        
        // Each input field reports to inputValueChanged, which sets changed. The share and the
        // four amount fields also drive the recomputation and override logic there.
        getPercent16Field().addInputValueListener(this);
        getPercent24Field().addInputValueListener(this);
        getPercent37Field().addInputValueListener(this);
        getPercent45Field().addInputValueListener(this);
        getShareField().addInputValueListener(this);

        getNumberField().addInputValueListener(this);
        getNameField().addInputValueListener(this);
        getAddressField().addInputValueListener(this);

        // The header is built from the table's own column model and set on the scroll pane
        // explicitly.
        getScrollPane().setColumnHeaderView(new IFTableHeader(getTable().getTableColumnModel(), getTable()));

        // ------------------------------------
        getTable().setBackground(null);

        // The visible columns are read-only, so rows are edited through the form and commitRow,
        // not in the cells. The amount and OR columns that commitRow writes are not added here as
        // visible columns.
        IFTableColumn column = new TextColumn("No. registro", "F204_Registro", 10);
        column.setReadonly(true);
        getTable().addTableColumn(column);

	    IFTableColumn cognome = new TextColumn("Nome, anno di nascita", "F204_Nome", 25);
        cognome.setReadonly(true);
	    getTable().addTableColumn(cognome);

        IFTableColumn domicilio = new TextColumn("Domicilio", "F204_Domicilio", 25);
        domicilio.setReadonly(true);
	    getTable().addTableColumn(domicilio);

	    // Limited to 0 to 100, the same range as shareField.
	    IFTableColumn percentage = new FloatColumn("Quota di part.", "F204_QuotaParte", 5);
        percentage.setReadonly(true);
        ((FloatColumn) percentage).setMaxValue(100.0);
        ((FloatColumn) percentage).setMinValue(0.0);
	    getTable().addTableColumn(percentage);

        // A note button column bound to the same id as the table model.
        IFTableColumn noteColumn = new NoteButtonColumn("", "F204_TableParte");
	    getTable().addTableColumn(noteColumn);

	    // ------------------------------------
        getMaximizeButton().addActionListener(this);
        // addButton and changeButton can be read as fields here because getButtonsPanel has
        // already created them. Their commands ADD and CHANGE, like TABLE on the maximize button,
        // match branches of executeCommand.
        addButton.addActionListener(this);
        changeButton.addActionListener(this);
        // Listens only to lastDividerLocation, which propertyChange uses to switch the maximize
        // button between its two looks.
        getSplitPane().addPropertyChangeListener("lastDividerLocation", this);
    }

    /**
     * Runs two checks before closing. First, if changed is set, a yes/no/cancel question follows:
     * 0 commits the form into the selected row, 2 keeps the dialog open, and any other answer
     * drops the edits. Second, the column totals are compared after rounding to two decimals.
     */
    @Override
    public boolean validateMandatory() {
        // Nappe nicht actualisierte Daten durch
        if (changed) {
            // Fragen, ob die Daten nun in die Tabelle aufgenommen werden sollen
            int result = Alert.showYesNoCancelDialog(this, "Dati mancanti",
                    "Il dialogo contiene ancora dati non immessi. Desidera completare l'immissione prima di chiudere?");
            if (result == 0) {
                commitRow(false);
            } else if (result == 2) {
                return false;
            }
        }
        
        // Because && binds tighter than ||, the warning shows when the share total is neither 100
        // nor 0, or when any amount column total differs from its form total. Example: shares 60
        // and 40, with 1.6 amounts of 6,000 and 4,000 against an F202_TotaleAttivo of 10,000, pass
        // the share test and the 1.6 test.
        IFTableModel tableModel = getTable().getTableModel();
        if (toRoundedDouble(tableModel.getColumnTotal(tableModel.getColumnIndex("F204_QuotaParte"))) != 100 &&
            toRoundedDouble(tableModel.getColumnTotal(tableModel.getColumnIndex("F204_QuotaParte"))) != 0
         || (toRoundedDouble(tableModel.getColumnTotal(tableModel.getColumnIndex("F204_QuotaParte16"))) != 
                    toRoundedDouble(getModel().getValue("F202_TotaleAttivo")))
         || (toRoundedDouble(tableModel.getColumnTotal(tableModel.getColumnIndex("F204_QuotaParte24"))) != 
                    toRoundedDouble(getModel().getValue("F202_TotalePassivo")))
         || (toRoundedDouble(tableModel.getColumnTotal(tableModel.getColumnIndex("F204_QuotaParte37"))) != 
                    toRoundedDouble(getModel().getValue("F203_TotaleReddito")))
         || (toRoundedDouble(tableModel.getColumnTotal(tableModel.getColumnIndex("F204_QuotaParte45"))) != 
                    toRoundedDouble(getModel().getValue("F203_TotalePassivo")))) {
            
            // Answer 0 accepts the mismatch and lets the dialog close; any other answer keeps it
            // open.
            int result = Alert.showYesNoDialog(this, "Totale non corrisponde",
                "Il totale delle quote di partecipizazione non corrisponde\nal 100 % o al totale alle cifre 1.6, 2.4, 3.7 o 4.5.\nVuole continuare ugualmente?");

            if (result == 0) return true;
            else return false;
        }

        return true;
    }
    
    /**
     * Rounds a total to two decimals and turns a NaN result into 0.0, so a total that gives NaN
     * compares equal to zero. Example: three shares of 33.333333 sum to 99.999999, which rounds to
     * 100.0 and passes the 100 % test.
     */
    private double toRoundedDouble(Object total) {
        double dbl = NumberMath.roundToDecimals(NumberMath.toDoubleOrNaN(total), 2);
        
        if (Double.isNaN(dbl))
            dbl = 0.0;
        
        return dbl;
    }

    /**
     * Copies amounts into the form model's F204_TableParte element for each stored row. Only
     * overridden amounts keep a value and the rest are written as null, so the saved table holds
     * just the amounts the user typed. Override state comes from the OR columns that commitRow
     * filled.
     */
    @Override
    public void afterSave() {
        IFTableModel tableModel = getTable().getTableModel();
        // Counts only the stored rows, leaving out the working rows.
        int rows = tableModel.getRowCount() - tableModel.getWorkingRowCount();
        // Found in the form model under the table's own id. Its column indexes are resolved on
        // this model, while values are read from the table model.
        IFTableModel model = (IFTableModel) getModel().findElement("F204_TableParte");

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < quotaKeys.length; j++) {
                if (!isRowOverridden(i, quotaKeys[j])) {
                    model.setValue(i, model.getColumnIndex("F204_QuotaParte" + quotaKeys[j]), null);
                } else {
                    model.setValue(i, model.getColumnIndex("F204_QuotaParte" + quotaKeys[j]),
                            tableModel.getValue(i, quotaColumnIndex(quotaKeys[j])));
                }
            }
        }
    }
    
    /**
     * After the base handling, registers four ids as shadowed on the new form data.
     */
    @Override
    public void onFormDataChanged(ExtendedFormData formData) {
        super.onFormDataChanged(formData);
        
        formData.addShadowedId("F22_TotValoreImponibileA");
        formData.addShadowedId("F23_TotValoreImponibileB");
        formData.addShadowedId("F22_TotRedditoLordoRoh");
        formData.addShadowedId("F23_TotRedditoLordoB");
    }
    
    /**
     * Rebuilds the override marks for the stored rows. For each row and key, the form model's
     * isOverridden result becomes a Boolean in the table's OR column, where isRowOverridden later
     * reads it. The selection listener is added only afterwards, so rows selected from then on
     * load with the marks in place.
     */
    @Override
    public void afterModelSet() {
        IFTableModel tableModel = getTable().getTableModel();
        
        // Example: 4 rows with 1 working row give 3, so rows 0 to 2 get their marks and row 3, the
        // blank row, is selected afterwards.
        int rows = tableModel.getRowCount() - tableModel.getWorkingRowCount();
        IFTableModel model = (IFTableModel) getModel().findElement("F204_TableParte");

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < quotaKeys.length; j++) {
                // Merke die Nachbearbeitung
                tableModel.setValue(i, overrideColumnIndex(quotaKeys[j]), new Boolean(model
                        .isOverridden(i, model.getColumnIndex("F204_QuotaParte" + quotaKeys[j]))));
            }
        }

        // Melde den Dialog an der Tabelle an
        getTable().getSelectionModel().addSelectionListener(this);

        // SChalte die Maske auf die leere Zeile
        getTable().selectRow(rows);
        
        // Passe den "Übernehmen"-Knopf an
        updateChangeButton();
    }

    /**
     * Index of the Boolean column that holds a key's override mark, e.g. F204_QuotaParte37OR for
     * "37".
     */
    private int overrideColumnIndex(String key) {
        return getTable().getTableModel().getColumnIndex("F204_QuotaParte" + key + "OR");
    }

    /**
     * Index of a key's amount column, e.g. F204_QuotaParte16 for "16".
     */
    private int quotaColumnIndex(String key) {
        return getTable().getTableModel().getColumnIndex("F204_QuotaParte" + key);
    }

    /**
     * Reads the row's OR column through NumberMath.isTrue; afterModelSet and commitRow store
     * Boolean values there.
     */
    private boolean isRowOverridden(int row, String key) {
        return NumberMath.isTrue(getTable().getTableModel().getValue(row, overrideColumnIndex(key)));
    }

    /**
     * Finds the key's position in quotaKeys by linear search; a key not in the list gives false.
     */
    private boolean getQuotaFlag(String key) {
        for (int i = 0; i < quotaKeys.length; i++) {
            if (quotaKeys[i].equals(key))
                return quotaFlags[i];
        }

        return false;
    }

    /**
     * Sets the flag at the key's position; an unknown key changes nothing.
     */
    private void setQuotaFlag(String key, boolean nv) {
        for (int i = 0; i < quotaKeys.length; i++) {
            if (quotaKeys[i].equals(key)) {
                quotaFlags[i] = nv;
                break;
            }
        }
    }

    /**
     * Fills the form from a table row, and ignores -1 (no selection). Rows before the last are
     * copied field by field, with each amount's override mark loaded into quotaFlags and shown in
     * red or black. The last row is the blank entry row and clears the form instead; with 3 rows,
     * rows 0 and 1 load and row 2 clears.
     */
    public void loadRow(int row) {
        if (row == -1) {
            return;
        }

        IFTableModel model = getTable().getTableModel();

        if (row < model.getRowCount() - 1) {
            getNumberField().setValue(model.getValue(row, model.getColumnIndex("F204_Registro")));
            getNameField().setValue(model.getValue(row, model.getColumnIndex("F204_Nome")));
            getAddressField().setValue(model.getValue(row, model.getColumnIndex("F204_Domicilio")));
            getShareField().setValue(model.getValue(row, model.getColumnIndex("F204_QuotaParte")));

            // Lade die Felder
            for (int i = 0; i < quotaKeys.length; i++) {

                fieldFor(quotaKeys[i]).setValue(model.getValue(row, quotaColumnIndex(quotaKeys[i])));
                // The flag comes from the row's OR column, so later share changes in the form skip
                // amounts that were overridden when the row was saved.
                setQuotaFlag(quotaKeys[i], isRowOverridden(row, quotaKeys[i]));

                fieldFor(quotaKeys[i]).setForeground(getQuotaFlag(quotaKeys[i]) ? Color.red : Color.black);
            }
        } else {
            // Neue Zeile
            clearFields();
        }

    }

    /**
     * Maps a quota key to its amount field; any other key gives null, so callers pass only entries
     * of quotaKeys.
     */
    private IFFloatField fieldFor(String key) {
        if ("16".equals(key))
            return getPercent16Field();
        if ("24".equals(key))
            return getPercent24Field();
        if ("37".equals(key))
            return getPercent37Field();
        if ("45".equals(key))
            return getPercent45Field();

        return null;
    }

    /**
     * Versteckt das obere Panel oder bringt es in den sichtbaren Zustand.
     */
    protected void toggleDivider() {
        // Collapsing moves the divider to 0 and hides the top panel. Expanding restores
        // getLastDividerLocation, the position the divider had before the collapse.
        if (isDividerCollapsed()) {
            getSplitPane().setDividerLocation(getSplitPane().getLastDividerLocation());
            dividerCollapsed = false;
        } else {
            getSplitPane().setDividerLocation(0);
            dividerCollapsed = true;
        }
    }

    @Override
    public void executeCommand(Component comp, String cmd, Object data) {
        // ADD and CHANGE commit the form, CANCEL asks for confirmation only when changed is set,
        // TABLE toggles the upper panel, and any other command goes to the base class.
        if (cmd.equals("ADD")) {
            // ADD always writes into the last row, the blank one, whatever row is selected.
            commitRow(true);
        } else if (cmd.equals("CHANGE")) {
            // CHANGE writes into the selected row, or nothing when no row is selected.
            commitRow(false);
        } else if (cmd.equals("CANCEL")) {
            if (changed) {
                int result = Alert.showOkCancelText(this, "Attenzione",
                        "È sicuro di voler chiudere l'elenco titoli senza salvare le modifiche?");

                // Result 0 is the OK answer; only then does the base class's CANCEL handling run.
                if (result == 0) {
                    super.executeCommand(comp, cmd, data);
                }
            } else {
                super.executeCommand(comp, cmd, data);
            }
        } else if (cmd.equals("TABLE")) {
            // Klappe das obere Panel weg oder fahre es aus.

            // Deaktiviere den Knopf waehrend der Operation.
            getMaximizeButton().setEnabled(false);
            toggleDivider();
            getMaximizeButton().setEnabled(true);
        } else {
            super.executeCommand(comp, cmd, data);
        }
    }

    /**
     * Handles lastDividerLocation changes of the split pane. A divider location under the pane's
     * minimum switches the button to Ridurre with the down icon; any other location switches it to
     * Ingrandire with the up icon.
     */
    public void propertyChange(PropertyChangeEvent e) {
        if (e.getSource() == getSplitPane()) {
            if (getSplitPane().getDividerLocation() < getSplitPane().getMinimumDividerLocation()) {
                updateMaximizeButton(false);
            } else {
                updateMaximizeButton(true);
            }
        }
    }

    /**
     * Counts as an unsaved change only when the event comes from this table's model.
     */
    public void rowsInserted(IFTableModelEvent e) {
        if (e.getSource() == getTable().getTableModel()) {
            changed = true;
        }
    }

    public void rowsDeleted(IFTableModelEvent e) {
    }

    /**
     * Unlike the row events, any tableChanged event sets changed, whatever its source.
     */
    public void tableChanged(IFTableModelEvent e) {
        changed = true;
    }

    public void rowsUpdated(IFTableModelEvent e) {
        if (e.getSource() == getTable().getTableModel()) {
            changed = true;
        }
    }

    /**
     * Writes the form into a table row: the selected row, or the last (blank) row when add is
     * true. It stores text, share, each amount and each override flag, then clears changed. With
     * no selection and add false nothing is written. It returns true in every case.
     */
    public boolean commitRow(boolean add) {
        int row = getTable().getSelectedRowIndex();

        if (add) {
            // With add set, the selection is ignored and the data fills the blank last row.
            row = getTable().getTableModel().getRowCount() - 1;
        }

        // Nur bei angewaehlter Zeile
        if (row != -1) {
            IFTableModel model = getTable().getTableModel();

            model.setValue(row, model.getColumnIndex("F204_Registro"), getNumberField().getValue());
            model.setValue(row, model.getColumnIndex("F204_Nome"), getNameField().getValue());
            model.setValue(row, model.getColumnIndex("F204_Domicilio"), getAddressField().getValue());
            model.setValue(row, model.getColumnIndex("F204_QuotaParte"), getShareField().getValue());

            // Speichere die aktuellen Werte
            for (int i = 0; i < quotaKeys.length; i++) {
                // Each flag is stored as a Boolean next to its amount, so reselecting the row
                // brings back the red mark and afterSave knows to keep the value.
                model.setValue(row, quotaColumnIndex(quotaKeys[i]), fieldFor(quotaKeys[i]).getValue());
                model.setValue(row, overrideColumnIndex(quotaKeys[i]), new Boolean(getQuotaFlag(quotaKeys[i])));
            }

            // Erledigt
            changed = false;
        }

        // Bei einer neuen Zeile wechsle in die leere Zeile und loesche alle
        // Eingabefelder
        if (add) {
            // Reads the row count again after the writes. The form is then cleared for the next
            // entry, and updateChangeButton disables Change while the blank row is selected.
            getTable().selectRow(getTable().getTableModel().getRowCount() - 1);

            clearFields();

            updateChangeButton();
        }

        return true;
    }

    /**
     * Loads the newly selected row, refreshes the Change button and reopens a collapsed upper
     * panel so the loaded form is visible. changed is then reset, so the values loadRow just set
     * do not count as edits.
     */
    public void selectionChanged(IFTableSelectionEvent e) {
        int row = getTable().getSelectedRowIndex();

        if (row != -1) {
            loadRow(row);
        }

        updateChangeButton();

        if (this.isDividerCollapsed()) {
            this.toggleDivider();
        }

        changed = false;
    }

    /**
     * Enabled for every row except the last one, the blank entry row. With 3 rows, selecting row 2
     * disables Change; no selection (-1) enables it.
     */
    private void updateChangeButton() {
        getChangeButton().setEnabled(getTable().getSelectedRowIndex() != getTable().getTableModel().getRowCount() - 1);
    }

    /**
     * Passt die Darstellung des Maximieren/Minimieren-Knopfs an.
     */
    protected void updateMaximizeButton(boolean maximize) {
        // true gives the up icon and Ingrandire, false the down icon and Ridurre; the repaint
        // shows the new look at once.
        String icon = maximize ? "navigate_up" : "navigate_down";
        String text = maximize ? "Ingrandire" : "Ridurre";

        getMaximizeButton().setIconName(icon);
        getMaximizeButton().setText(text);
        getMaximizeButton().repaint();
    }

    /**
     * Testet, ob der Splitter verborgen ist.
     */
    protected boolean isDividerCollapsed() {
        return dividerCollapsed;
    }

    /**
     * This method initializes numberField
     */
    private IFTextField getNumberField() {
        // Lazy creation means the field placed in getSwitchedPanel is the same instance that
        // initComponents registers and that loadRow and commitRow use.
        if (numberField == null) {
            numberField = new IFTextField();
            numberField.setColumns(15);
        }
        return numberField;
    }

    /**
     * This method initializes nameField
     */
    private IFTextField getNameField() {
        if (nameField == null) {
            nameField = new IFTextField();
        }
        return nameField;
    }

    /**
     * This method initializes addressField
     */
    private IFTextField getAddressField() {
        if (addressField == null) {
            addressField = new IFTextField();
        }
        return addressField;
    }

    /**
     * This method initializes shareField
     */
    private IFFloatField getShareField() {
        // The share is a percentage from 0 to 100, shown with six fraction digits;
        // inputValueChanged reads it to compute each unflagged amount.
        if (shareField == null) {
            shareField = new IFFloatField();
            shareField.setColumns(10);
            shareField.setMaxValue(100.0);
            shareField.setMinFractionDigits(6);
            shareField.setFractionDigits(6);
            shareField.setMinValue(0.0);

        }
        return shareField;
    }

    /**
     * This method initializes attivoPanel
     */
    private JPanel getAttivoPanel() {
        // Places the sostanza labels, the Attivo block with the 1.6 field and the Passivo block
        // with the 2.4 field side by side; only the last column takes spare width.
        if (attivoPanel == null) {
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            // attivoLabel is created here but placed in quotaPanel, so it must exist before
            // getQuotaPanel runs below, because adding a null component throws a
            // NullPointerException.
            attivoLabel = new JLabel();
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();

            attivoPanel = new JPanel();
            attivoPanel.setLayout(new GridBagLayout());
            attivoLabel.setText("Attivo");
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 0;
            gridBagConstraints11.insets = new Insets(0, 0, 4, 10);
            gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints11.weightx = 0.0D;
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.gridy = 0;
            gridBagConstraints12.insets = new Insets(0, 10, 0, 10);
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.fill = 0;
            gridBagConstraints12.weightx = 0.0D;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.gridx = 2;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.weightx = 1.0D;

            attivoPanel.add(getSostanzaPanel(), gridBagConstraints11);
            attivoPanel.add(getQuotaPanel(), gridBagConstraints12);

            attivoPanel.add(getPassivoPanel(), gridBagConstraints3);
        }
        return attivoPanel;
    }

    /**
     * This method initializes sostanzaPanel
     */
    private JPanel getSostanzaPanel() {
        // Two stacked, left-aligned labels; initComponents sets their fonts later.
        if (sostanzaPanel == null) {
            sostanzaNoteLabel = new JLabel();
            sostanzaLabel = new JLabel();
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();

            sostanzaPanel = new JPanel();
            sostanzaPanel.setLayout(new GridBagLayout());
            sostanzaLabel.setText("Sostanza al 31.12.2012");
            sostanzaNoteLabel.setText("(risp. alla fine dell'assoggettamento)");
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 0;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 1;
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            sostanzaPanel.add(sostanzaLabel, gridBagConstraints9);
            sostanzaPanel.add(sostanzaNoteLabel, gridBagConstraints10);
        }
        return sostanzaPanel;
    }

    /**
     * This method initializes quotaPanel
     */
    private JPanel getQuotaPanel() {
        // Stacks attivoLabel, the quota caption, the 1.6 caption and the 1.6 amount field in a
        // single column.
        if (quotaPanel == null) {
            percent16Label = new JLabel();
            quotaLabel = new JLabel();
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();

            quotaPanel = new JPanel();
            quotaPanel.setLayout(new GridBagLayout());
            quotaLabel.setText("Quota di partecipazione");
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 1;
            gridBagConstraints7.insets = new Insets(0, 0, 0, 0);
            percent16Label.setText("in % della cifra 1.6");
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 2;
            gridBagConstraints8.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 3;
            gridBagConstraints9.weightx = 1.0;
            gridBagConstraints9.fill = GridBagConstraints.NONE;
            gridBagConstraints9.insets = new Insets(4, 0, 4, 0);
            quotaPanel.add(attivoLabel, gridBagConstraints6);
            quotaPanel.add(quotaLabel, gridBagConstraints7);
            quotaPanel.add(percent16Label, gridBagConstraints8);

            quotaPanel.add(getPercent16Field(), gridBagConstraints9);
        }
        return quotaPanel;
    }

    /**
     * This method initializes passivoPanel
     */
    private JPanel getPassivoPanel() {
        // Same single-column layout as quotaPanel, for the Passivo caption and the 2.4 amount
        // field.
        if (passivoPanel == null) {
            percent24Label = new JLabel();
            quotaLabel2 = new JLabel();
            passivoLabel = new JLabel();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();

            passivoPanel = new JPanel();
            passivoPanel.setLayout(new GridBagLayout());
            passivoLabel.setText("Passivo");
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 1;
            quotaLabel2.setText("Quota di partecipazione");
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 2;
            percent24Label.setText("in % della cifra 2.4");
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 3;
            gridBagConstraints8.weightx = 1.0;
            gridBagConstraints8.fill = GridBagConstraints.NONE;
            gridBagConstraints8.insets = new Insets(4, 0, 4, 0);

            passivoPanel.add(passivoLabel, gridBagConstraints2);
            passivoPanel.add(quotaLabel2, gridBagConstraints4);
            passivoPanel.add(percent24Label, gridBagConstraints5);

            passivoPanel.add(getPercent24Field(), gridBagConstraints8);
        }
        return passivoPanel;
    }

    /**
     * This method initializes percent16Field
     */
    private IFFloatField getPercent16Field() {
        // Amount field for key "16", reached through fieldFor; unlike shareField, it has no range
        // limits.
        if (percent16Field == null) {
            percent16Field = new IFFloatField();
            percent16Field.setColumns(10);
        }
        return percent16Field;
    }

    /**
     * This method initializes percent24Field
     */
    private IFFloatField getPercent24Field() {
        if (percent24Field == null) {
            percent24Field = new IFFloatField();
            percent24Field.setColumns(10);
        }
        return percent24Field;
    }

    /**
     * This method initializes reddittoPanel
     */
    private JPanel getReddittoPanel() {
        // Row 0 holds reddittoLabel, the 3.7 caption and the 3.7 field. Row 1 holds
        // deduzioniLabel, the 4.5 caption and the 4.5 field.
        if (reddittoPanel == null) {
            deduzioniLabel = new JLabel();
            percent45Label = new JLabel();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            reddittoLabel = new JLabel();
            percent37Label = new JLabel();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();

            reddittoPanel = new JPanel();
            reddittoPanel.setLayout(new GridBagLayout());
            reddittoLabel.setText("Reddito lordo");
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 8);
            percent37Label.setText("(2012, Quota di partecipazione in % delle cifra 3.7)");
            gridBagConstraints3.gridx = 2;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.fill = GridBagConstraints.NONE;
            gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 1;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new Insets(0, 0, 0, 4);
            gridBagConstraints5.gridx = 2;
            gridBagConstraints5.gridy = 1;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.fill = GridBagConstraints.NONE;
            gridBagConstraints5.insets = new Insets(0, 0, 0, 4);
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.gridy = 1;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.gridy = 1;
            gridBagConstraints7.insets = new Insets(0, 0, 0, 8);
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            percent45Label.setText("(2012, Quota di partecipazione in % delle cifra 4.5)");
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 1;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            deduzioniLabel.setText("Deduzioni");

            reddittoPanel.add(reddittoLabel, gridBagConstraints1);
            reddittoPanel.add(percent37Label, gridBagConstraints2);
            reddittoPanel.add(getPercent37Field(), gridBagConstraints3);

            reddittoPanel.add(getPercent45Field(), gridBagConstraints5);
            reddittoPanel.add(percent45Label, gridBagConstraints7);

            reddittoPanel.add(deduzioniLabel, gridBagConstraints8);
        }
        return reddittoPanel;
    }

    /**
     * This method initializes percent37Field
     */
    private IFFloatField getPercent37Field() {
        if (percent37Field == null) {
            percent37Field = new IFFloatField();
            percent37Field.setColumns(10);
        }
        return percent37Field;
    }

    /**
     * This method initializes percent45Field
     */
    private IFFloatField getPercent45Field() {
        if (percent45Field == null) {
            percent45Field = new IFFloatField();
            percent45Field.setColumns(10);
        }
        return percent45Field;
    }

    /**
     * This method initializes buttonsPanel
     */
    private JPanel getButtonsPanel() {
        // Add in column 0 and Change in column 1; updateChangeButton enables or disables Change.
        if (buttonsPanel == null) {
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();

            buttonsPanel = new JPanel();
            buttonsPanel.setLayout(new GridBagLayout());
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 0;
            gridBagConstraints10.insets = new java.awt.Insets(5, 5, 5, 5);
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.gridy = 0;
            buttonsPanel.add(getAddButton(), gridBagConstraints10);
            buttonsPanel.add(getChangeButton(), gridBagConstraints4);
        }
        return buttonsPanel;
    }

    /**
     * This method initializes addButton
     */
    private JButton getAddButton() {
        if (addButton == null) {
            addButton = new JButton();
            addButton.setText("Aggiungi");
            // executeCommand handles ADD with commitRow(true).
            addButton.setActionCommand("ADD");
        }
        return addButton;
    }

    /**
     * This method initializes changeButton
     */
    private JButton getChangeButton() {
        if (changeButton == null) {
            changeButton = new JButton();
            changeButton.setText("Modifica");
            // executeCommand handles CHANGE with commitRow(false), which targets the selected row.
            changeButton.setActionCommand("CHANGE");
        }
        return changeButton;
    }

    /**
     * A share change recomputes each unflagged amount as total / 100 * share: an F202_TotaleAttivo
     * of 50,000 and a share of 25 put 12,500 in the 1.6 field, and overridden amounts keep their
     * typed values. An edit in an amount field marks it overridden, or restores the computed value
     * when the field is emptied. Edits in the number, name and address fields only set changed.
     */
    public void inputValueChanged(InputValueEvent e) {
        // Read before branching, because both branches compute amounts from the current share.
        Object shareValue = getShareField().getValue();

        // Was the share value changed?
        if (e.getSource() == getShareField()) {
            // Recompute all linked values without overriden values.
            for (int i = 0; i < quotaKeys.length; i++) {
                if (!getQuotaFlag(quotaKeys[i])) {
                    fieldFor(quotaKeys[i]).setValue(
                            NumberMath.multiplyObjects(NumberMath
                                    .divideObjects(totalFor(quotaKeys[i]), new Double(100)), shareValue));
                }
            }
        } else {
            // This seems to be an override.
            Object removedValue = null;
            for (int i = 0; i < quotaKeys.length; i++) {
                if (e.getSource() == fieldFor(quotaKeys[i])) {
                    IFFloatField f = fieldFor(quotaKeys[i]);

                    if (f.getValue() == null) {
                        // The user removed the overriden value.
                        
                        // Recompute the value from the share
                        fieldFor(quotaKeys[i]).setValue(
                                NumberMath.multiplyObjects(NumberMath
                                        .divideObjects(totalFor(quotaKeys[i]), new Double(100)), shareValue));
                        // Clearing the flag after the recompute lets later share changes update
                        // this field again.
                        setQuotaFlag(quotaKeys[i], false);
                        f.setForeground(Color.black);
                    } else {
                        // Mark the value as overriden and update the flag to
                        // remember that for our table.
                        setQuotaFlag(quotaKeys[i], true);
                        // Red marks an amount that share changes leave untouched; loadRow uses the
                        // same colour for overridden rows.
                        f.setForeground(Color.red);
                    }

                    // Only one field can be the event's source, so the search stops at the first
                    // match.
                    break;
                }
            }
        }

        // Set for every source, including number, name and address, so validateMandatory and
        // CANCEL treat the form as edited.
        changed = true;
    }

    /**
     * Returns the form total each amount is a percentage of: 16 is F202_TotaleAttivo, 24
     * F202_TotalePassivo, 37 F203_TotaleReddito and 45 F203_TotalePassivo. validateMandatory
     * checks the column totals against these same values. Any other key gives null.
     */
    private Object totalFor(String key) {
        if ("16".equals(key))
            return getModel().getValue("F202_TotaleAttivo");
        if ("24".equals(key))
            return getModel().getValue("F202_TotalePassivo");
        if ("37".equals(key))
            return getModel().getValue("F203_TotaleReddito");
        if ("45".equals(key))
            return getModel().getValue("F203_TotalePassivo");

        return null;
    }

}
