/*
 * Shows the securities and deposits register as a resizable dialog page: an input mask (WVManuell)
 * in the top half of a split pane, and a read-only table of captured entries with totals below it.
 * One SZnPWVData object carries the entry being edited. Selecting a table row copies that row into
 * it with readRow, and saving copies it back with writeRow, both using the column prefix "WX2_".
 * Table-model events mark the page dirty and recompute the totals. As selection controller, the
 * page asks whether to save unsaved edits before the selection changes. The last table row stands
 * for a new entry, which decides between ADD_ENTRY and MODIFY_ENTRY. initialize, reached through
 * onModelChanged, must run before saves or table events, because it creates the data object, the
 * columns, tableModel and every listener.
 */
package com.calbetra.steuersznp2007.dialogs.wertschriften;

import com.calbetra.font.Dialogs;
import com.calbetra.util.ErrorLog;
import com.calbetra.forms.analyse.ProblemWizard;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.model.ModelContext;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuer.valorpayments.MarkDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFMarkablePanel;
import com.calbetra.swing.IFNonFocussingButton;
import com.calbetra.swing.IFWizardDialog;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.IFTableSelectionController;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ColumnHeader;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TextFieldColumn;
import com.calbetra.swing.table.NumberColumn2;
import com.calbetra.swing.table.TextAreaTableColumn;
import com.calbetra.swing.table.TableRowEditorPanel;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.BooleanUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Wertschriften- und Guthabenverzeichnis
 */
public class Wertschriften extends FormDialog implements IFTableModelListener,
        IFTableSelectionController, IFTableSelectionListener, PropertyChangeListener {

    /**
     * Written only by updateMaximizeButton, which sets it to true when the split divider sits
     * below its minimum and the mask is hidden; isTableMaximized returns it unchanged.
     */
    private boolean tableCollapsed = false; // ist die Tabelle vergrössert (Eingabemaske eingeklappt)
    /**
     * Set by findComponent while it jumps to a marked table cell. isSelectionAllowed then allows
     * the change without the save prompt.
     */
    private boolean inTableEdit = false; // läuft gerade die Navigation zu einem markierten Feld der Tabelle?
    /**
     * Set only by selectRow for the duration of its setSelectedRow call. selectionChanged then
     * skips loadRow and endUpdate, because saveEntry reads the row itself. A finally block resets
     * the flag.
     */
    private boolean settingRow = false; // guard, um Neuladen der Maske bei programmatischer Auswahl zu vermeiden.
    /**
     * Set by every table-model event. Together with wertschriftenData.isUpdating() it decides
     * hasChanges() and whether CANCEL asks for confirmation.
     */
    private boolean dirty = false; // Hat sich die Tabelle geändert.
    /**
     * Null until initialize fetches it from the table view. updateErtragTotals checks for null, so
     * model events fired earlier do not fail there.
     */
    private IFTableModel tableModel; // Model für die Wertschriftentabelle
    /**
     * loadData replaces this object each time it runs and hands the same instance to the mask.
     * Mask input, commitInput, readRow and writeRow therefore all act on one shared object.
     */
    private SZnPWVData wertschriftenData; // Wertschriftenliste
    private JLabel labelTotalA = null;
    private JLabel labelTotalB = null;
    private JPanel totalsPanel = null;
    /**
     * All four total fields are non-editable and disabled, with black disabled text so the numbers
     * stay readable. Only updateErtragTotals and updateSteuerwertTotals write them.
     */
    private IFIntegerField fieldErtragA = null;
    private IFIntegerField fieldErtragB = null;
    private IFIntegerField fieldSteuerwertA = null;
    private IFIntegerField fieldSteuerwertB = null;

    private JPanel bottomPanel = null;
    private WVManuell manuellPanel = null;
    private IFIntegerField fieldVSt = null;
    private JPanel vstPanel = null;
    private JLabel labelVSt = null;
    private JPanel tablePanel = null;
    private TableRowEditorPanel tableButtons = null;
    private JScrollPane tableScrollPane = null;
    private JLabel tableTitle = null;
    private IFTable tableView = null;
    private IFNonFocussingButton maximizeButton = null;
    private JSplitPane splitPane = null;
    private IFButton updateButton = null;
    private IFIntegerField fieldPauschAnrechnung = null;
    private IFIntegerField fieldRueckbehalt = null;
    private JLabel labelPauschAnrechnung = null;
    private JLabel labelRueckbehalt = null;
    private IFMarkablePanel steuerwertPanel = null;

    /**
     * The mode is applied after configure() so the title suffix from initMode lands after
     * setDialogTitle in configure. The data model and table are only set up later in initialize().
     */
    public Wertschriften() {
        // Unlike the int constructor, this one adds no spouse suffix to the title and never calls
        // setMode on the input panel.
        configure();
    }

    public Wertschriften(int mode) {
        super();
        configure();
        initMode(mode);
    }

    /**
     * Every getX method builds its component once, on first call, and returns the same instance
     * afterwards. Whichever getter is called first decides the build order, and configure's
     * getSplitPane call builds the whole tree.
     */
    private JLabel getLabelTotalA() {
        if (labelTotalA == null) {
            labelTotalA = new JLabel();
            labelTotalA.setName("JLabel1");
            labelTotalA.setText("Total Rubrik A (mit VSt)");
        }
        return labelTotalA;
    }

    private JLabel getLabelVSt() {
        if (labelVSt == null) {
            labelVSt = new JLabel();
            labelVSt.setName("JLabel2");
            labelVSt.setText("VSt Guthaben");
        }
        return labelVSt;
    }

    private JLabel getLabelTotalB() {
        if (labelTotalB == null) {
            labelTotalB = new JLabel();
            labelTotalB.setName("JLabel6");
            labelTotalB.setText("Total Rubrik B (ohne VSt)");
        }
        return labelTotalB;
    }

    /**
     * The table panel sits in row 0 with both weights at 1, so it takes all extra height. The
     * totals panel sits in row 1 and only stretches horizontally.
     */
    private JPanel getBottomPanel() {
        if (bottomPanel == null) {
            bottomPanel = new JPanel();
            bottomPanel.setName("JPanel2");
            bottomPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraintsTP = new GridBagConstraints();
            constraintsTP.gridx = 0;
            constraintsTP.gridy = 1;
            constraintsTP.fill = GridBagConstraints.HORIZONTAL;
            constraintsTP.insets = new Insets(0, 4, 4, 4);
            // Calling getBottomPanel here does not recurse: the field was already assigned above,
            // so the call returns the panel under construction.
            getBottomPanel().add(getTotalsPanel(), constraintsTP);

            GridBagConstraints bigPanelConstraints = new GridBagConstraints();
            bigPanelConstraints.gridy = 0;
            bigPanelConstraints.fill = GridBagConstraints.BOTH;
            bigPanelConstraints.weightx = 1.0;
            bigPanelConstraints.weighty = 1.0;
            bigPanelConstraints.insets = new Insets(4, 4, 4, 4);
            bigPanelConstraints.gridx = 0;
            getBottomPanel().add(getTablePanel(), bigPanelConstraints);
        }
        return bottomPanel;
    }

    /**
     * Label in row 0, anchored west, above the read-only VSt field in row 1.
     */
    private JPanel getVstPanel() {
        if (vstPanel == null) {
            vstPanel = new JPanel();
            vstPanel.setName("JPanel3");
            vstPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraintsF = new GridBagConstraints();
            constraintsF.gridx = 0;
            constraintsF.gridy = 1;
            constraintsF.weightx = 1.0D;
            getVstPanel().add(getFieldVSt(), constraintsF);
            GridBagConstraints constraintsL = new GridBagConstraints();
            constraintsL.gridx = 0;
            constraintsL.gridy = 0;
            constraintsL.anchor = GridBagConstraints.WEST;
            constraintsL.weightx = 1.0;
            constraintsL.insets = new Insets(0, 0, 1, 0);
            getVstPanel().add(getLabelVSt(), constraintsL);
        }
        return vstPanel;
    }

    /**
     * Row 1 holds the title, update button, maximize button and row-editor buttons in columns 0 to
     * 3. Row 2 holds the scroll pane, spanning all four columns with both weights, so the table
     * grows with the dialog.
     */
    private JPanel getTablePanel() {
        if (tablePanel == null) {
            GridBagConstraints constraintsUP = new GridBagConstraints();
            constraintsUP.gridx = 1;
            constraintsUP.gridy = 1;
            constraintsUP.insets = new Insets(0, 4, 4, 4);
            constraintsUP.anchor = GridBagConstraints.NORTH;
            GridBagConstraints constraintsST2 = new GridBagConstraints();
            constraintsST2.gridx = 2;
            constraintsST2.gridy = 1;
            constraintsST2.anchor = GridBagConstraints.NORTH;
            constraintsST2.weightx = 1.0;
            constraintsST2.insets = new Insets(0, 4, 4, 4);
            GridBagConstraints constraintsST = new GridBagConstraints();
            constraintsST.gridx = 0;
            constraintsST.gridy = 1;
            constraintsST.anchor = GridBagConstraints.WEST;
            constraintsST.weightx = 1.0;
            constraintsST.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints constraintsScroll = new GridBagConstraints();
            constraintsScroll.gridx = 0;
            constraintsScroll.gridy = 2;
            constraintsScroll.gridwidth = 4;
            constraintsScroll.fill = GridBagConstraints.BOTH;
            constraintsScroll.weightx = 1.0;
            constraintsScroll.weighty = 1.0;
            GridBagConstraints constraintsBut = new GridBagConstraints();
            constraintsBut.gridx = 3;
            constraintsBut.gridy = 1;
            constraintsBut.anchor = GridBagConstraints.SOUTHEAST;
            constraintsBut.weightx = 1.0;
            constraintsBut.insets = new Insets(0, 4, 4, 0);
            tablePanel = new JPanel();
            tablePanel.setName("JPanel4");
            tablePanel.setLayout(new GridBagLayout());
            tablePanel.add(getTableTitle(), constraintsST);
            tablePanel.add(getTableButtons(), constraintsBut);
            tablePanel.add(getTableScrollPane(), constraintsScroll);
            tablePanel.add(getMaximizeButton(), constraintsST2);
            tablePanel.add(getUpdateButton(), constraintsUP);
        }

        return tablePanel;
    }

    private WVManuell getManuellPanel() {
        if (manuellPanel == null) {
            manuellPanel = new WVManuell();
            manuellPanel.setName("ManuellPanel");
        }
        return manuellPanel;
    }

    /**
     * The "TABLE" command is handled in executeCommand. Its listener is only added in initialize,
     * so before that a click does nothing here.
     */
    private IFNonFocussingButton getMaximizeButton() {
        if (maximizeButton == null) {
            maximizeButton = new IFNonFocussingButton();
            maximizeButton.setName("MaximizeButton");
            maximizeButton.setText("Tabelle vergr\u00f6ssern");
            maximizeButton.setMargin(new Insets(1, 2, 1, 4));
            maximizeButton.setIconName("navigate_up");
            maximizeButton.setIconAlignment(0);
            maximizeButton.setActionCommand("TABLE");
        }
        return maximizeButton;
    }

    /**
     * add with the constraint "bottom" equals JSplitPane.BOTTOM, so the bottom panel becomes the
     * lower component beneath the mask.
     */
    private JSplitPane getSplitPane() {
        if (splitPane == null) {
            splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            splitPane.setName("SplitPane");
            splitPane.setTopComponent(getManuellPanel());
            getSplitPane().add(getBottomPanel(), "bottom");
        }
        return splitPane;
    }

    /**
     * Bound to the table view, so its row buttons act on the same table this page listens to.
     */
    private TableRowEditorPanel getTableButtons() {
        if (tableButtons == null) {
            tableButtons = new TableRowEditorPanel();
            tableButtons.setName("TableButtons");
            tableButtons.setTable(getTableView());
            tableButtons.setShowLabels(true);
        }
        return tableButtons;
    }

    /**
     * The vertical scrollbar is always shown. The column header is attached later in initialize,
     * once the column set exists.
     */
    private JScrollPane getTableScrollPane() {
        if (tableScrollPane == null) {
            tableScrollPane = new JScrollPane();
            tableScrollPane.setName("TableScrollpane");
            tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            tableScrollPane.setRequestFocusEnabled(false);
            getTableScrollPane().setViewportView(getTableView());
        }
        return tableScrollPane;
    }

    private JLabel getTableTitle() {
        if (tableTitle == null) {
            tableTitle = new JLabel();
            tableTitle.setName("TableTitel");
            tableTitle.setText("Erfasste Wertschriften");
        }
        return tableTitle;
    }

    /**
     * The model id "WX2_TABLE" is the marker key that findComponent intercepts. The column ids
     * built in createColumns share the same "WX2_" prefix.
     */
    private IFTable getTableView() {
        if (tableView == null) {
            tableView = new IFTable();
            tableView.setName("TableUI");
            getTableView().setModelId("WX2_TABLE");
            getTableView().setUpdateMode(6);
            tableView.setVisibleRows(4);
            tableView.setBounds(0, 0, 160, 120);
            tableView.setAutoFit(true);
        }
        return tableView;
    }

    private IFIntegerField getFieldErtragA() {
        if (fieldErtragA == null) {
            fieldErtragA = new IFIntegerField();
            fieldErtragA.setName("TotalErtragA");
            fieldErtragA.setOpaque(false);
            fieldErtragA.setColumns(10);
            fieldErtragA.setDisabledTextColor(Color.black);
            fieldErtragA.setEditable(false);
            fieldErtragA.setHorizontalAlignment(SwingConstants.RIGHT);
            fieldErtragA.setEnabled(false);
        }
        return fieldErtragA;
    }

    private IFIntegerField getFieldErtragB() {
        if (fieldErtragB == null) {
            fieldErtragB = new IFIntegerField();
            fieldErtragB.setName("TotalErtragB");
            fieldErtragB.setOpaque(false);
            fieldErtragB.setColumns(10);
            fieldErtragB.setDisabledTextColor(Color.black);
            fieldErtragB.setEditable(false);
            fieldErtragB.setHorizontalAlignment(SwingConstants.RIGHT);
            fieldErtragB.setEnabled(false);
        }
        return fieldErtragB;
    }

    /**
     * Labels go in column 0 and the lump-sum credit and USA retention fields in column 1, one row
     * each. The VSt panel spans two rows in column 2 and takes the spare width. The Steuerwert
     * panel spans three rows in column 3. Unlike the other labels, the two labels here are created
     * inside this method.
     */
    private JPanel getTotalsPanel() {
        if (totalsPanel == null) {
            GridBagConstraints constraintsSW = new GridBagConstraints();
            constraintsSW.gridx = 3;
            constraintsSW.gridheight = 3;
            constraintsSW.gridy = 0;
            GridBagConstraints constraintsLR = new GridBagConstraints();
            constraintsLR.gridx = 0;
            constraintsLR.anchor = GridBagConstraints.WEST;
            constraintsLR.gridy = 1;
            labelRueckbehalt = new JLabel();
            labelRueckbehalt.setText("Total R\u00fcckbehalt USA");
            GridBagConstraints constraintsLP = new GridBagConstraints();
            constraintsLP.gridx = 0;
            constraintsLP.insets = new Insets(0, 0, 2, 4);
            constraintsLP.gridy = 0;
            labelPauschAnrechnung = new JLabel();
            labelPauschAnrechnung.setText("Total pausch. Anrechnung");
            GridBagConstraints constraintsFR = new GridBagConstraints();
            constraintsFR.fill = GridBagConstraints.VERTICAL;
            constraintsFR.gridy = 1;
            constraintsFR.anchor = GridBagConstraints.WEST;
            constraintsFR.gridx = 1;
            GridBagConstraints constraintsFP = new GridBagConstraints();
            constraintsFP.fill = GridBagConstraints.VERTICAL;
            constraintsFP.gridy = 0;
            constraintsFP.anchor = GridBagConstraints.WEST;
            constraintsFP.insets = new Insets(0, 0, 2, 0);
            constraintsFP.gridx = 1;
            totalsPanel = new JPanel();
            totalsPanel.setName("TotalsPanel");
            totalsPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraintsVSt = new GridBagConstraints();
            constraintsVSt.gridx = 2;
            constraintsVSt.gridy = 0;
            constraintsVSt.gridheight = 2;
            constraintsVSt.fill = GridBagConstraints.VERTICAL;
            constraintsVSt.anchor = GridBagConstraints.NORTHEAST;
            constraintsVSt.weightx = 1.0;
            constraintsVSt.insets = new Insets(0, 4, 0, 20);
            totalsPanel.add(getVstPanel(), constraintsVSt);
            totalsPanel.add(getFieldPauschAnrechnung(), constraintsFP);
            totalsPanel.add(getFieldRueckbehalt(), constraintsFR);
            totalsPanel.add(labelPauschAnrechnung, constraintsLP);
            totalsPanel.add(labelRueckbehalt, constraintsLR);
            totalsPanel.add(getSteuerwertPanel(), constraintsSW);
        }
        return totalsPanel;
    }

    private IFIntegerField getFieldSteuerwertA() {
        if (fieldSteuerwertA == null) {
            fieldSteuerwertA = new IFIntegerField();
            fieldSteuerwertA.setName("TotalSteuerwertA");
            fieldSteuerwertA.setOpaque(false);
            fieldSteuerwertA.setColumns(10);
            fieldSteuerwertA.setDisabledTextColor(Color.black);
            fieldSteuerwertA.setEditable(false);
            fieldSteuerwertA.setHorizontalAlignment(SwingConstants.RIGHT);
            fieldSteuerwertA.setUpdateMode(3);
            fieldSteuerwertA.setEnabled(false);
        }
        return fieldSteuerwertA;
    }

    private IFIntegerField getFieldSteuerwertB() {
        if (fieldSteuerwertB == null) {
            fieldSteuerwertB = new IFIntegerField();
            fieldSteuerwertB.setName("TotalSteuerwertB");
            fieldSteuerwertB.setOpaque(false);
            fieldSteuerwertB.setColumns(10);
            fieldSteuerwertB.setDisabledTextColor(Color.black);
            fieldSteuerwertB.setEditable(false);
            fieldSteuerwertB.setHorizontalAlignment(SwingConstants.RIGHT);
            fieldSteuerwertB.setUpdateMode(3);
            fieldSteuerwertB.setEnabled(false);
        }
        return fieldSteuerwertB;
    }

    private IFIntegerField getFieldVSt() {
        if (fieldVSt == null) {
            fieldVSt = new IFIntegerField();
            fieldVSt.setName("VStField");
            fieldVSt.setOpaque(false);
            fieldVSt.setColumns(10);
            fieldVSt.setDisabledTextColor(Color.black);
            fieldVSt.setEditable(false);
            fieldVSt.setHorizontalAlignment(SwingConstants.RIGHT);
            fieldVSt.setEnabled(false);
        }
        return fieldVSt;
    }

    /**
     * Runs from both constructors and only builds and sizes the UI. The update button's listener
     * is registered here, while the maximize button and table listeners wait for initialize.
     */
    private void configure() {
        setResizableDialog(true);
        setFormId("wertschriften_und_guthabenverzeichnis_mit_verrechnungssteuer");
        setName("WerteOhneVerrechnungssteuerabzug");
        setMarkingEnabled(true);
        setSize(845, 645);
        add(getSplitPane(), "Center");
        setDialogTitle("Wertschriftenverzeichnis");
        setButtonLayout(1);
        getUpdateButton().addActionListener(this);
    }

    /**
     * Reuses askSaveChanges with close-specific wording. It returns true when nothing is pending
     * or the user discards. It returns false on cancel or when saving fails validation.
     */
    public boolean canClose() {
        return askSaveChanges("Sie haben einen neuen Eintrag erfasst, aber noch nicht gesichert.\nM\u00f6chten Sie den Eintrag erfassen, bevor Sie den Dialog schliessen?",
                "Sie haben einen Eintrag ver\u00e4ndert, aber noch nicht gesichert\nM\u00f6chten Sie die \u00c4nderung sichern, bevor Sie den Dialog schliessen?");
    }

    /**
     * Each call discards the previous data object.
     */
    protected void loadData() {
        wertschriftenData = new SZnPWVData(2007);
        // The price-list connection check runs later on the event queue, so the warning dialog
        // opens only after the current initialization has finished.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // ohne Verbindung zur Kursliste den Benutzer informieren
                if (!Wertschriften.this.wertschriftenData.hasConnection()) {
                    IFDialog dialog = new KurslisteFehlt(Wertschriften.this.getParentFrame());
                    dialog.setModel2(Wertschriften.this.getModel());
                    dialog.pack();
                    dialog.pack();
                    dialog.setVisible(true);
                }
            }
        });
        // The mask gets the new data object right away, before the deferred connection check runs.
        getManuellPanel().setData(wertschriftenData);
    }

    /**
     * Adds six read-only columns, each bound to "WX2_" plus a field name, such as
     * "WX2_TaxClasses". Because every column is read-only, rows change only through saveEntry and
     * updateKurslistenwerte, which write via the data object. rowsUpdated compares event columns
     * against the ids built here.
     */
    private void createColumns() {
        String prefix = "WX2_";
        IFTableColumn rubrikColumn = new TextFieldColumn("Rubrik",
                new StringBuffer(String.valueOf(prefix)).append("TaxClasses").toString(), 5);
        rubrikColumn.setReadonly(true);
        getTableView().addTableColumn(rubrikColumn);
        IFTableColumn valorColumn = new TextFieldColumn("Konto/Valor",
                new StringBuffer(String.valueOf(prefix)).append("ValorNumber").toString(), 9);
        valorColumn.setReadonly(true);
        getTableView().addTableColumn(valorColumn);
        IFTableColumn kindColumn = new TextFieldColumn("Art",
                new StringBuffer(String.valueOf(prefix)).append("ValorKind").toString(), 3);
        kindColumn.setReadonly(true);
        getTableView().addTableColumn(kindColumn);
        IFTableColumn nameColumn = new TextAreaTableColumn("Bezeichnung",
                new StringBuffer(String.valueOf(prefix)).append("ValorName").toString(), 52);
        nameColumn.setReadonly(true);
        getTableView().addTableColumn(nameColumn);
        IFTableColumn taxableColumn = new NumberColumn2("Steuerwert",
                new StringBuffer(String.valueOf(prefix)).append("TaxableCHF").toString(), 12,
                new String[]{"A", "B", "D"});
        taxableColumn.setReadonly(true);
        getTableView().addTableColumn(taxableColumn);
        IFTableColumn returnColumn = new NumberColumn2("Bruttoertrag",
                new StringBuffer(String.valueOf(prefix)).append("ReturnCHF").toString(), 12,
                new String[]{"A", "B", "D"});
        returnColumn.setReadonly(true);
        getTableView().addTableColumn(returnColumn);
    }

    /**
     * Registers dependencies on W22_TaxClassViewAB and W32_TaxClassViewDARUS so the model keeps
     * those values in step with this page: the views wait while the page's rows are written and
     * then list them.
     */
    public void attachModel(ModelContext model) {
        // The model must be an ExtendedFormData, or the casts below throw ClassCastException.
        // super runs first, so the base attachment is complete before the ids are added.
        super.attachModel(model);
        ((ExtendedFormData) model).addPersistentId("W22_TaxClassViewAB");
        ((ExtendedFormData) model).addPersistentId("W32_TaxClassViewDARUS");
    }

    /** The document's model is set: the page loads its position and table. */
    public void onModelChanged() {
        initialize();
    }

    /**
     * The order matters. loadData must come first, because the debug line dereferences
     * wertschriftenData. Columns and listeners must be in place before the last row is selected,
     * so that selection runs selectionChanged and loads that row into the mask. The totals need
     * tableModel to be assigned.
     */
    public void initialize() {
        loadData();
        ErrorLog.debug(new StringBuffer(String.valueOf(getClass().getName())).append(": has connection? ")
                .append(wertschriftenData.hasConnection()).toString());
        DialogUtilities.loadSpouseInfo(getModel());
        getTableScrollPane().setColumnHeaderView(new ColumnHeader(getTableView().getColumnSet(), getTableView()));
        // A null background makes the table inherit its parent's background.
        getTableView().setBackground(null);
        createColumns();
        getTableView().setVisibleRows(4);
        getMaximizeButton().addActionListener(this);
        getSplitPane().addPropertyChangeListener("lastDividerLocation", this);
        tableModel = getTableView().getTableModel();
        getTableView().getSelectionManager().addSelectionListener((IFTableSelectionListener) this);
        getTableView().getSelectionManager().addSelectionController((IFTableSelectionController) this);
        tableModel.addModelListener(this);
        validate();
        // Selects the last row, the new-entry row. With three captured entries and four rows, row
        // 3 is selected and updateEntryCommand then yields ADD_ENTRY.
        getTableView().setSelectedRow(tableModel.getRowCount() - 1);
        updateSteuerwertTotals();
        updateErtragTotals();
        updateEntryCommand(getTableView().getSelectedRowIndex());
    }

    /**
     * Copies the given table row into the shared data object, which the mask displays.
     */
    public void loadRow(int row) {
        wertschriftenData.readRow(getTableView().getTableModel(), row, "WX2_");
    }

    /**
     * When maximized, restores the divider to its last location, but never below the minimum.
     * Example: last location 300 and minimum 50 give 300. Otherwise it sets the divider to 0,
     * hiding the mask. Each move fires "lastDividerLocation", and propertyChange then updates the
     * button and tableCollapsed.
     */
    protected void toggleTableSize() {
        if (isTableMaximized()) {
            getSplitPane().setDividerLocation(
                    Math.max(getSplitPane().getMinimumDividerLocation(), getSplitPane().getLastDividerLocation()));
        } else {
            getSplitPane().setDividerLocation(0);
        }
    }

    /**
     * "MARK" is compared null-safely, but the later branches call command.equals, so any other
     * null command throws a NullPointerException. Commands not handled here go to the base class.
     */
    public void executeCommand(Component source, String command, Object value) {
        if ("MARK".equals(command)) {
            MarkDialog markDialog = new MarkDialog(getParentFrame());
            markDialog.pack();
            markDialog.pack();
            markDialog.setOwnerWindow(getParentDialog());
            markDialog.setVisible(true);
        } else if (command.equals("ADD_ENTRY")) {
            saveEntry(true, false, true);
        } else if (command.equals("MODIFY_ENTRY")) {
            saveEntry(false, false, true);
        } else if (command.equals("CANCEL")) {
            // Only dirty is tested here. Option 0 ("Verwerfen") passes CANCEL on to the base
            // class; any other answer keeps the dialog open.
            if (dirty) {
                if (Dialogs.showOptions(this, "Warnung",
                        "M\u00f6chten Sie wirklich Ihre \u00c4nderungen im Wertschriftenverzeichnis verwerfen?",
                        new String[]{"Verwerfen", "Abbrechen"}) == 0) {
                    super.executeCommand(source, command, value);
                }
            } else {
                super.executeCommand(source, command, value);
            }
        } else if (command.equals("TABLE")) {
            getMaximizeButton().setEnabled(false);
            toggleTableSize();
            getMaximizeButton().setEnabled(true);
        } else if (command.equals("UpdateKurslistenEintraege")) {
            // Option 0 ("Ersetzen") starts the refresh. "Abbrechen" or closing the prompt leaves
            // the table untouched.
            if (Dialogs.showOptions(this, "Sicherheitsabfrage",
                    "M\u00f6chten Sie bei allen Wertschriften mit g\u00fcltiger Valor-Nummer, \nden aktuellen Steuerwert und Ertrag einsetzen?\n\nBereits vorhandene Eintr\u00e4ge werden dadurch ersetzt.",
                    new String[]{"Ersetzen", "Abbrechen"}) == 0) {
                updateKurslistenwerte();
            }
        } else {
            super.executeCommand(source, command, value);
        }
    }

    /**
     * A divider below the minimum means the mask is hidden, so the button switches to offering
     * "verkleinern". At or above the minimum it offers "vergrössern" again.
     */
    public void propertyChange(PropertyChangeEvent event) {
        if (event.getSource() == getSplitPane()) {
            if (getSplitPane().getDividerLocation() < getSplitPane().getMinimumDividerLocation()) {
                updateMaximizeButton(false);
            } else {
                updateMaximizeButton(true);
            }
        }
    }

    /**
     * Ignores events from other models. Inserted rows can change every sum, so both total groups
     * are refreshed.
     */
    public void rowsInserted(IFTableModelEvent event) {
        if (event.getSource() == tableModel) {
            dirty = true;
            updateSteuerwertTotals();
            updateErtragTotals();
        }
    }

    /**
     * A tax-class change refreshes both total groups. A taxable-value change refreshes only the
     * Steuerwert group, and a return change refreshes only the Ertrag and VSt fields. Column -1
     * refreshes both groups.
     */
    public void rowsUpdated(IFTableModelEvent event) {
        if (event.getSource() == tableModel) {
            dirty = true;
            if (event.getColumn() == tableModel.getColumnIndex("WX2_TaxClasses")) {
                updateSteuerwertTotals();
                updateErtragTotals();
            } else if (event.getColumn() == tableModel.getColumnIndex("WX2_TaxableCHF")) {
                updateSteuerwertTotals();
            } else if (event.getColumn() == tableModel.getColumnIndex("WX2_ReturnCHF")) {
                updateErtragTotals();
            }
            if (event.getColumn() == -1) {
                updateSteuerwertTotals();
                updateErtragTotals();
            }
        }
    }

    /**
     * Unlike the row events, this handler neither checks the source nor recomputes totals.
     */
    public void tableChanged(IFTableModelEvent event) {
        dirty = true;
    }

    public void rowsDeleted(IFTableModelEvent event) {
        if (event.getSource() == tableModel) {
            dirty = true;
            updateSteuerwertTotals();
            updateErtragTotals();
        }
    }

    /**
     * commitInput moves the mask's pending input into the data object before validation. When
     * validation fails, the method returns false and the table stays unchanged. skipValidation is
     * true only for the save inside findComponent.
     */
    public boolean saveEntry(boolean asNewEntry, boolean skipValidation, boolean selectNewRow) {
        wertschriftenData.commitInput();
        if (!skipValidation && !validateMandatory()) {
            return false;
        }
        // Read before writing, so the modify path writes to the row the user has selected. The
        // value is -1 when nothing is selected.
        int row = getTableView().getSelectedRowIndex();
        String prefix = "WX2_";
        if (asNewEntry) {
            // A new entry is always written into the current last row.
            wertschriftenData.writeRow(tableModel, tableModel.getRowCount() - 1, prefix);
            if (selectNewRow) {
                // The row count is read again after writeRow, so if writing grows the model, the
                // new last row is selected. selectRow suppresses selectionChanged, so the row is
                // read back into the data object here.
                row = tableModel.getRowCount() - 1;
                selectRow(row);
                wertschriftenData.readRow(tableModel, row, prefix);
            }
        } else {
            wertschriftenData.writeRow(tableModel, row, prefix);
            if (selectNewRow) {
                row = tableModel.getRowCount() - 1;
                selectRow(row);
                wertschriftenData.readRow(tableModel, row, prefix);
            }
        }
        updateEntryCommand(row);
        updateSteuerwertTotals();
        updateErtragTotals();
        // Reports a change to the form even though dirty is also set by the resulting table
        // events.
        setChanged(true);
        return true;
    }

    /**
     * Runs after the selection controller has allowed the switch. Row -1 loads nothing and clears
     * the entry command. A maximized table is restored so the loaded entry is visible in the mask.
     * endUpdate runs after loading; isUpdating is what askSaveChanges and hasChanges test.
     */
    public void selectionChanged(IFTableSelectionEvent event) {
        if (!settingRow) {
            int row = getTableView().getSelectedRowIndex();
            if (row != -1) {
                loadRow(row);
            }
            updateEntryCommand(row);
            if (isTableMaximized()) {
                toggleTableSize();
            }
            wertschriftenData.endUpdate();
        }
    }

    public boolean isSelectionAllowed() {
        // During findComponent the switch is allowed without asking, because findComponent saves
        // the current row itself.
        if (inTableEdit) {
            return true;
        }
        return askSaveChanges("Sie haben einen neuen Eintrag erstellt, aber noch nicht gesichert\nM\u00f6chten Sie den Eintrag erfassen, bevor Sie die Anzeige wechseln?",
                "Sie haben einen Eintrag ver\u00e4ndert, aber noch nicht gesichert.\nM\u00f6chten Sie die \u00c4nderungen sichern, bevor Sie die Anzeige wechseln?");
    }

    /**
     * Asks only while the data object reports isUpdating. Otherwise it returns true at once.
     */
    private boolean askSaveChanges(String newEntryMessage, String changedEntryMessage) {
        if (wertschriftenData.isUpdating()) {
            int row = getTableView().getSelectedRowIndex();
            // die letzte Zeile der Tabelle ist die Zeile für einen neuen Eintrag
            int isNewEntry = row >= 0 && row != getTableView().getTotalRowCount() - 1 ? 0 : 1;
            String message;
            if (isNewEntry != 0) {
                message = newEntryMessage;
            } else {
                message = changedEntryMessage;
            }
            // The default is option 2 ("Abbrechen"). Saving uses selectNewRow false, so the
            // pending switch or close decides the next selection, and a failed validation returns
            // false to block it. Discarding returns true without touching the data. Any other
            // answer returns false.
            int choice = Dialogs.showOptionsWithDefault(this, "Ungesicherter Eintrag", message,
                    new String[]{"\u00c4nderungen sichern", "Verwerfen", "Abbrechen"}, 2);
            if (choice == 0) {
                if (isNewEntry != 0) {
                    return saveEntry(true, false, false);
                }
                return saveEntry(false, false, false);
            }
            if (choice == 1) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Mandatory-field checks are fully delegated to the input panel.
     */
    public boolean validateMandatory() {
        return getManuellPanel().isInputValid();
    }

    /**
     * True when either the table changed or the mask holds an entry still in its updating state.
     */
    public boolean hasChanges() {
        if (!dirty && !wertschriftenData.isUpdating()) {
            return false;
        }
        return true;
    }

    private void selectRow(int row) {
        try {
            settingRow = true;
            getTableView().setSelectedRow(row);
            updateEntryCommand(row);
        } finally {
            settingRow = false;
        }
    }

    /**
     * Example: true gives "navigate_up", "Tabelle vergrössern" and tableCollapsed false. false
     * gives "navigate_down", "Tabelle verkleinern" and tableCollapsed true.
     */
    protected void updateMaximizeButton(boolean maximizable) {
        String iconName = new StringBuffer("navigate_").append(maximizable ? "up" : "down").toString();
        String text = new StringBuffer("Tabelle ").append(maximizable ? "vergr\u00f6ssern" : "verkleinern").toString();
        getMaximizeButton().setIconName(iconName);
        getMaximizeButton().setText(text);
        getMaximizeButton().repaint();
        tableCollapsed = !maximizable;
    }

    /**
     * configure has already set the base title, so the result reads "Wertschriftenverzeichnis"
     * followed by the spouse name for the mode.
     */
    private void initMode(int mode) {
        setDialogTitle(new StringBuffer(String.valueOf(getDialogTitle())).append(" ")
                .append(DialogUtilities.getSpouseName(mode)).toString());
        getManuellPanel().setMode(mode);
    }

    protected boolean isTableMaximized() {
        return tableCollapsed;
    }

    /**
     * Tells the form which save command applies: none for -1, ADD_ENTRY for the last row,
     * MODIFY_ENTRY for other rows. Inside the wizard of the problems analysis, nothing is
     * changed.
     */
    public void updateEntryCommand(int row) {
        // Inside a ProblemWizard the method returns before computing anything, leaving the mask's
        // command as it was.
        IFDialog dialog = getParentDialog();
        if (dialog instanceof IFWizardDialog && ((IFWizardDialog) dialog).getWizard() instanceof ProblemWizard) {
            return;
        }
        String lCommand;
        // With 4 model rows, row 3 gives ADD_ENTRY, rows 0 to 2 give MODIFY_ENTRY, and -1 gives
        // null.
        if (row == -1) {
            lCommand = null;
        } else if (row == tableModel.getRowCount() - 1) {
            lCommand = "ADD_ENTRY";
        } else {
            lCommand = "MODIFY_ENTRY";
        }
        // The mask is updated later on the event thread, after the current selection or save
        // handling completes.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Wertschriften.this.getManuellPanel().setEntryCommand(lCommand);
            }
        });
    }

    /**
     * Skipped until initialize assigns tableModel. The VSt field shows the Rubrik-A return passed
     * through BooleanUtil.scale with factor 0.35, so it moves with every Ertrag refresh.
     */
    private void updateErtragTotals() {
        if (tableModel != null) {
            Object ertragA = wertschriftenData.sumReturnA(tableModel, "WX2_");
            getFieldErtragA().setValue(ertragA);
            getFieldVSt().setValue(BooleanUtil.scale(ertragA, 0.35));
            getFieldErtragB().setValue(wertschriftenData.sumReturnB(tableModel, "WX2_"));
        }
    }

    /**
     * The guard checks getModel(), not tableModel. Events that arrive before initialize
     * therefore still depend on the data model being absent.
     */
    private void updateSteuerwertTotals() {
        if (getModel() != null) {
            getFieldSteuerwertA().setValue(wertschriftenData.sumTaxableA(tableModel, "WX2_"));
            getFieldSteuerwertB().setValue(wertschriftenData.sumTaxableB(tableModel, "WX2_"));
            // The lump-sum credit and USA retention totals are refreshed with the Steuerwert
            // group, so an event that updates only the return column leaves them unchanged.
            getFieldPauschAnrechnung().setValue(wertschriftenData.sumPauschalD(tableModel, "WX2_"));
            getFieldRueckbehalt().setValue(wertschriftenData.getTotalRueckbehalt(tableModel, "WX2_"));
        }
    }

    private IFButton getUpdateButton() {
        if (updateButton == null) {
            updateButton = new IFButton();
            updateButton.setText("Kurslistenwerte aktualisieren");
            updateButton.setActionCommand("UpdateKurslistenEintraege");
        }
        return updateButton;
    }

    /**
     * Works on a separate SZnPWVData, so the entry in the mask is not overwritten. Only captured
     * rows are processed, because working rows are subtracted from the count. Each row is read and
     * then written back in place, and a row counts as updated when the data reports a result set.
     */
    void updateKurslistenwerte() {
        String prefix = "WX2_";
        SZnPWVData data = new SZnPWVData(2007);
        IFTableModel model = getTableView().getTableModel();
        int entryCount = model.getRowCount() - model.getWorkingRowCount();
        StringBuffer listedEntries = new StringBuffer();
        StringBuffer otherEntries = new StringBuffer();
        int updatedEntries = 0;
        // Example: 5 rows with 1 working row give entryCount 4, covering indices 0 to 3. Each
        // writeRow can raise rowsUpdated, which marks the page dirty and refreshes the totals.
        for (int row = 0; row < entryCount; row++) {
            data.readRow(model, row, prefix);
            data.writeRow(model, row, prefix);
            if (data.hasResultSet()) {
                updatedEntries++;
                if (data.isUnchanged()) {
                    appendListItem(listedEntries, data.getDisplayName());
                } else {
                    appendListItem(otherEntries, data.getDisplayName());
                }
            }
        }
        StringBuffer message = new StringBuffer();
        message.append("Die Kurslistenwerte wurden aktualisiert.");
        // A single checked row gets the singular sentence, and any other count, including 0, uses
        // the plural form with the number.
        if (entryCount == 1) {
            message.append(" Es wurde ein Eintrag \u00fcberpr\u00fcft.");
        } else {
            message.append(" Es wurden ").append(entryCount).append(" Eintr\u00e4ge \u00fcberpr\u00fcft.");
        }
        // This is the number of entries that were found in the price list.
        int updatedCount = updatedEntries;
        message.append(new StringBuffer(" Es wurden ").append(updatedCount).append(" Eintr\u00e4ge aktualisiert.").toString());
        Dialogs.showMessage(this, message.toString());
        // Marks the form changed whenever the refresh ran, even when no row was updated.
        setChanged(true);
    }

    /**
     * Inserts ", " before every item except the first. Example: appending "A" and then "B" gives
     * "A, B".
     */
    private void appendListItem(StringBuffer buffer, Object item) {
        if (buffer.length() > 0) {
            buffer.append(", ");
        }
        buffer.append(item);
    }

    /**
     * Handles only markers keyed to this table; every other key goes to the base class.
     * inTableEdit stays true for the whole jump, and a finally block resets it.
     */
    public IFComponent findComponent(TooltipSpec marker) {
        if (!"WX2_TABLE".equals(marker.getKey())) {
            return super.findComponent(marker);
        }
        try {
            inTableEdit = true;
            int selectedRow = getTableView().getSelectedRowIndex();
            int markerRow = marker.getOrder();
            if (selectedRow != markerRow) {
                // Saves the current row without validation, but only when it is a captured row.
                // Example: 5 total rows with 1 working row save indices 0 to 3 and skip the
                // new-entry row 4.
                if (selectedRow >= 0 && selectedRow < getTableView().getTotalRowCount() - getTableView().getWorkingRowCount()) {
                    saveEntry(false, true, false);
                }
                // settingRow is false here, so selectionChanged loads the marked row into the
                // mask.
                getTableView().setSelectedRow(markerRow);
            }
            // translateMarker changes formula, key and order, so the clone keeps the caller's
            // marker intact.
            TooltipSpec panelMarker = (TooltipSpec) marker.clone();
            translateMarker(panelMarker);
            return getManuellPanel().findComponent(panelMarker);
        } finally {
            inTableEdit = false;
        }
    }

    /**
     * A null formula leaves the marker unchanged. A known four-character prefix is stripped, and
     * order and key are cleared so the mask looks the name up as a plain field. Example:
     * "W22_TaxableCHF" becomes "TaxableCHF".
     */
    protected void translateMarker(TooltipSpec marker) {
        String fieldName = marker.getFormula();
        if (fieldName == null) {
            return;
        }
        if (fieldName.startsWith("WX1_") || fieldName.startsWith("W21_") || fieldName.startsWith("W31_")
                || fieldName.startsWith("WX2_") || fieldName.startsWith("W22_") || fieldName.startsWith("W32_")) {
            fieldName = fieldName.substring(4);
            marker.setOrder(-1);
            marker.setKey(null);
        }
        // Only two names change: "ValorInfo" becomes "ValorName" and "MainTaxClass" becomes
        // "Rubrik". The other listed names map to themselves, and unlisted names pass through
        // unchanged.
        if ("Currency".equals(fieldName)) {
            fieldName = "Currency";
        } else if ("Amount".equals(fieldName)) {
            fieldName = "Amount";
        } else if ("Interest".equals(fieldName)) {
            fieldName = "Interest";
        } else if ("ValorNumber".equals(fieldName)) {
            fieldName = "ValorNumber";
        } else if ("Code".equals(fieldName)) {
            fieldName = "Code";
        } else if ("ValorKind".equals(fieldName)) {
            fieldName = "ValorKind";
        } else if ("ValorInfo".equals(fieldName)) {
            fieldName = "ValorName";
        } else if ("Buy".equals(fieldName)) {
            fieldName = "Buy";
        } else if ("Sell".equals(fieldName)) {
            fieldName = "Sell";
        } else if ("UnitTaxable".equals(fieldName)) {
            fieldName = "UnitTaxable";
        } else if ("TaxableCHF".equals(fieldName)) {
            fieldName = "TaxableCHF";
        } else if ("ReturnCHF".equals(fieldName)) {
            fieldName = "ReturnCHF";
        } else if ("MainTaxClass".equals(fieldName)) {
            fieldName = "Rubrik";
        }
        marker.setFormula(fieldName);
    }

    public Dimension getPreferredSize() {
        return super.getPreferredSize();
    }

    /**
     * Unlike the other total fields, this field and the retention field stay enabled and keep
     * their default look. setEditable(false) alone keeps them read-only.
     */
    private IFIntegerField getFieldPauschAnrechnung() {
        if (fieldPauschAnrechnung == null) {
            fieldPauschAnrechnung = new IFIntegerField();
            fieldPauschAnrechnung.setColumns(10);
            fieldPauschAnrechnung.setEditable(false);
        }
        return fieldPauschAnrechnung;
    }

    private IFIntegerField getFieldRueckbehalt() {
        if (fieldRueckbehalt == null) {
            fieldRueckbehalt = new IFIntegerField();
            fieldRueckbehalt.setColumns(10);
            fieldRueckbehalt.setEditable(false);
        }
        return fieldRueckbehalt;
    }

    /**
     * Lays out a two-row grid: row 0 for Rubrik A and row 1 for Rubrik B, with columns for label,
     * Steuerwert and Ertrag. The panel carries the model id "W22_TotalSteuerwertABOhnePrivDiv" for
     * the markable-panel mechanism.
     */
    private IFMarkablePanel getSteuerwertPanel() {
        if (steuerwertPanel == null) {
            GridBagConstraints constraintsEB = new GridBagConstraints();
            constraintsEB.insets = new Insets(0, 0, 0, 0);
            constraintsEB.gridy = 1;
            constraintsEB.weighty = 1.0;
            constraintsEB.anchor = GridBagConstraints.CENTER;
            constraintsEB.fill = GridBagConstraints.VERTICAL;
            constraintsEB.gridx = 2;
            GridBagConstraints constraintsSB = new GridBagConstraints();
            constraintsSB.gridx = 1;
            constraintsSB.weighty = 1.0;
            constraintsSB.insets = new Insets(0, 0, 0, 1);
            constraintsSB.fill = GridBagConstraints.VERTICAL;
            constraintsSB.gridy = 1;
            GridBagConstraints constraintsLB = new GridBagConstraints();
            constraintsLB.anchor = GridBagConstraints.EAST;
            constraintsLB.gridx = 0;
            constraintsLB.gridy = 1;
            constraintsLB.weighty = 1.0;
            constraintsLB.insets = new Insets(0, 0, 0, 2);
            GridBagConstraints constraintsEA = new GridBagConstraints();
            constraintsEA.fill = GridBagConstraints.VERTICAL;
            constraintsEA.gridx = 2;
            constraintsEA.gridy = 0;
            constraintsEA.weightx = 1.0;
            constraintsEA.insets = new Insets(0, 0, 2, 0);
            GridBagConstraints constraintsSA = new GridBagConstraints();
            constraintsSA.fill = GridBagConstraints.VERTICAL;
            constraintsSA.gridx = 1;
            constraintsSA.gridy = 0;
            constraintsSA.weightx = 1.0;
            constraintsSA.insets = new Insets(0, 0, 2, 1);
            GridBagConstraints constraintsLA = new GridBagConstraints();
            constraintsLA.insets = new Insets(0, 0, 2, 4);
            constraintsLA.gridy = 0;
            constraintsLA.gridx = 0;
            steuerwertPanel = new IFMarkablePanel();
            steuerwertPanel.setLayout(new GridBagLayout());
            steuerwertPanel.setModelId("W22_TotalSteuerwertABOhnePrivDiv");
            steuerwertPanel.add(getLabelTotalA(), constraintsLA);
            steuerwertPanel.add(getFieldSteuerwertA(), constraintsSA);
            steuerwertPanel.add(getFieldErtragA(), constraintsEA);
            steuerwertPanel.add(getLabelTotalB(), constraintsLB);
            steuerwertPanel.add(getFieldSteuerwertB(), constraintsSB);
            steuerwertPanel.add(getFieldErtragB(), constraintsEB);
        }
        return steuerwertPanel;
    }
}
